/*
 * Declares the package's error and status codes as shared ABTErrorCode constants. Each constant is
 * built from Package, a key equal to its own field name, and the same third argument 2. The
 * sibling errorResources implements this interface and keys its English text by getCode of these
 * same objects, so a code and its message meet only through that call. Adding a code needs a new
 * constant here and a matching row there.
 */
package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Error codes of this package; each key has a row in errorResources.
 */
public interface errorMessages extends IABTErrorPriorities {
	/**
	 * Calling intern returns the pooled instance of the literal. Because a method call sets it,
	 * Package is not a compile-time constant, so other classes read it at run time instead of
	 * copying the text. Its text matches the package declaration above.
	 */
	public final String Package = "com.calrevex.io.client.pmwfile".intern();

	ABTErrorCode ERR_PROJ_ID_NULL                       = new ABTErrorCode(Package, "ERR_PROJ_ID_NULL",                       2);
	ABTErrorCode ERR_EXCEPTION                          = new ABTErrorCode(Package, "ERR_EXCEPTION",                          2);
	ABTErrorCode ERR_FAILED_LINK                        = new ABTErrorCode(Package, "ERR_FAILED_LINK",                        2);
	ABTErrorCode ERR_NOT_IN_LIST                        = new ABTErrorCode(Package, "ERR_NOT_IN_LIST",                        2);
	ABTErrorCode ERR_INVALID_FUNC                       = new ABTErrorCode(Package, "ERR_INVALID_FUNC",                       2);
	ABTErrorCode ERR_OBJ_INACCESSIBLE                   = new ABTErrorCode(Package, "ERR_OBJ_INACCESSIBLE",                   2);
	/**
	 * ERR_6, ERR_7 and ERR_8 map in errorResources to the texts for an invalid property, an
	 * unknown property and an invalid property value.
	 */
	ABTErrorCode ERR_6                                  = new ABTErrorCode(Package, "ERR_6",                                  2);
	ABTErrorCode ERR_7                                  = new ABTErrorCode(Package, "ERR_7",                                  2);
	ABTErrorCode ERR_8                                  = new ABTErrorCode(Package, "ERR_8",                                  2);
	ABTErrorCode ERR_EXPECTED_IABTOBJECT                = new ABTErrorCode(Package, "ERR_EXPECTED_IABTOBJECT",                2);
	ABTErrorCode ERR_SUBTASK_ID_NULL                    = new ABTErrorCode(Package, "ERR_SUBTASK_ID_NULL",                    2);
	ABTErrorCode ERR_INVALID_POPULATE_TYPE              = new ABTErrorCode(Package, "ERR_INVALID_POPULATE_TYPE",              2);
	ABTErrorCode ERR_INVALID_COMMAND                    = new ABTErrorCode(Package, "ERR_INVALID_COMMAND",                    2);
	/**
	 * A code of the same name in siterepo's errorMessages is a separate object with a different
	 * Package, so the interface a caller names decides which code it gets.
	 */
	ABTErrorCode ERR_ERROR_OCCURRED                     = new ABTErrorCode(Package, "ERR_ERROR_OCCURRED",                     2);
	ABTErrorCode ERR_EXPECTED_ABTOBJECTSET              = new ABTErrorCode(Package, "ERR_EXPECTED_ABTOBJECTSET",              2);
	/**
	 * These four STAT_ codes take the same form as the errors, but their texts are progress
	 * phrases about saving notes rather than failures.
	 */
	ABTErrorCode STAT_SAVING_RESOURCE_NOTES             = new ABTErrorCode(Package, "STAT_SAVING_RESOURCE_NOTES",             2);
	ABTErrorCode STAT_SAVING_ASSIGNMENT_NOTES           = new ABTErrorCode(Package, "STAT_SAVING_ASSIGNMENT_NOTES",           2);
	ABTErrorCode STAT_SAVING_TASK_NOTES                 = new ABTErrorCode(Package, "STAT_SAVING_TASK_NOTES",                 2);
	ABTErrorCode STAT_SAVING_PROJECT_NOTES              = new ABTErrorCode(Package, "STAT_SAVING_PROJECT_NOTES",              2);
	ABTErrorCode ERR_INVALID_REPO_POPULATE_RETURN_VALUE = new ABTErrorCode(Package, "ERR_INVALID_REPO_POPULATE_RETURN_VALUE", 2);
	ABTErrorCode ERR_INVALID_CAST_TYPE                  = new ABTErrorCode(Package, "ERR_INVALID_CAST_TYPE",                  2);
	ABTErrorCode ERR_INVALID_SUBPROJECT_ID              = new ABTErrorCode(Package, "ERR_INVALID_SUBPROJECT_ID",              2);
}
