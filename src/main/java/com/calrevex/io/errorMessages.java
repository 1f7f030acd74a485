/*
 * Declares the status codes for loading and saving, each a shared ABTErrorCode naming this
 * package, its own key and a third argument of 2. The codes come in two matching runs of eleven,
 * one for loading and one for saving, over the same kinds of data. Each run ends with a code for a
 * cancel by the user. The sibling errorResources keys its text by getCode of these objects.
 */
package com.calrevex.io;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Status codes that the file helpers report; each key has a row in errorResources.
 */
public interface errorMessages extends IABTErrorPriorities {
	/**
	 * Calling intern keeps the pooled string and stops Package from being a compile-time constant,
	 * so other classes read it at run time.
	 */
	public final String Package = "com.calrevex.io".intern();

	/**
	 * The loading run and the saving run list the same kinds in the same order; keep that pairing,
	 * and the matching rows in errorResources, when adding a kind.
	 */
	ABTErrorCode STAT_LOADING_BASELINES         = new ABTErrorCode(Package, "STAT_LOADING_BASELINES",         2);
	ABTErrorCode STAT_LOADING_BASELINE_DETAILS  = new ABTErrorCode(Package, "STAT_LOADING_BASELINE_DETAILS",  2);
	ABTErrorCode STAT_LOADING_CUSTOM_FIELDS     = new ABTErrorCode(Package, "STAT_LOADING_CUSTOM_FIELDS",     2);
	ABTErrorCode STAT_LOADING_DELIVERABLES      = new ABTErrorCode(Package, "STAT_LOADING_DELIVERABLES",      2);
	ABTErrorCode STAT_LOADING_DEPENDENCIES      = new ABTErrorCode(Package, "STAT_LOADING_DEPENDENCIES",      2);
	ABTErrorCode STAT_LOADING_ESTIMATING_MODELS = new ABTErrorCode(Package, "STAT_LOADING_ESTIMATING_MODELS", 2);
	ABTErrorCode STAT_LOADING_NOTES             = new ABTErrorCode(Package, "STAT_LOADING_NOTES",             2);
	ABTErrorCode STAT_LOADING_SUBPROJECTS       = new ABTErrorCode(Package, "STAT_LOADING_SUBPROJECTS",       2);
	ABTErrorCode STAT_LOADING_TASKS             = new ABTErrorCode(Package, "STAT_LOADING_TASKS",             2);
	ABTErrorCode STAT_LOADING_TEAMS             = new ABTErrorCode(Package, "STAT_LOADING_TEAMS",             2);
	/**
	 * This code and STAT_SAVING_ABORT_BY_USER have messages that report a cancel rather than a
	 * step in progress.
	 */
	ABTErrorCode STAT_LOADING_ABORT_BY_USER     = new ABTErrorCode(Package, "STAT_LOADING_ABORT_BY_USER",     2);
	ABTErrorCode STAT_SAVING_BASELINES          = new ABTErrorCode(Package, "STAT_SAVING_BASELINES",          2);
	ABTErrorCode STAT_SAVING_BASELINE_DETAILS   = new ABTErrorCode(Package, "STAT_SAVING_BASELINE_DETAILS",   2);
	ABTErrorCode STAT_SAVING_CUSTOM_FIELDS      = new ABTErrorCode(Package, "STAT_SAVING_CUSTOM_FIELDS",      2);
	ABTErrorCode STAT_SAVING_DELIVERABLES       = new ABTErrorCode(Package, "STAT_SAVING_DELIVERABLES",       2);
	ABTErrorCode STAT_SAVING_DEPENDENCIES       = new ABTErrorCode(Package, "STAT_SAVING_DEPENDENCIES",       2);
	ABTErrorCode STAT_SAVING_ESTIMATING_MODELS  = new ABTErrorCode(Package, "STAT_SAVING_ESTIMATING_MODELS",  2);
	ABTErrorCode STAT_SAVING_NOTES              = new ABTErrorCode(Package, "STAT_SAVING_NOTES",              2);
	ABTErrorCode STAT_SAVING_SUBPROJECTS        = new ABTErrorCode(Package, "STAT_SAVING_SUBPROJECTS",        2);
	ABTErrorCode STAT_SAVING_TASKS              = new ABTErrorCode(Package, "STAT_SAVING_TASKS",              2);
	ABTErrorCode STAT_SAVING_TEAMS              = new ABTErrorCode(Package, "STAT_SAVING_TEAMS",              2);
	ABTErrorCode STAT_SAVING_ABORT_BY_USER      = new ABTErrorCode(Package, "STAT_SAVING_ABORT_BY_USER",      2);
}
