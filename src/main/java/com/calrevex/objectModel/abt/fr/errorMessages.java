/*
 * Declares the error codes of the fr field rules as shared ABTErrorCode constants of this package,
 * each with its own key and a third argument of 2. Their English text is in the sibling
 * errorResources. SiteFieldRule names these codes without qualification, which resolves to this
 * interface because it shares the package.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Error codes of this package; each key has a row in errorResources.
 */
public interface errorMessages extends IABTErrorPriorities {
	/**
	 * An interned literal equal to the package name, read at run time because a method call sets
	 * it.
	 */
	public final String Package = "com.calrevex.objectModel.abt.fr".intern();

	ABTErrorCode ERR_INVALID_VALUE                   = new ABTErrorCode(Package, "ERR_INVALID_VALUE",                   2);
	ABTErrorCode ERR_OPERATION_DENIED                = new ABTErrorCode(Package, "ERR_OPERATION_DENIED",                2);
	ABTErrorCode ERR_INVALID_TYPE                    = new ABTErrorCode(Package, "ERR_INVALID_TYPE",                    2);
	ABTErrorCode ERR_BASE_CALENDAR                   = new ABTErrorCode(Package, "ERR_BASE_CALENDAR",                   2);
	ABTErrorCode ERR_DUPLICATE_DETECTED              = new ABTErrorCode(Package, "ERR_DUPLICATE_DETECTED",              2);
	ABTErrorCode ERR_DOH_DOT                         = new ABTErrorCode(Package, "ERR_DOH_DOT",                         2);
	ABTErrorCode ERR_GUIDELINE                       = new ABTErrorCode(Package, "ERR_GUIDELINE",                       2);
	ABTErrorCode ERR_CIRCULAR_REFERENCE              = new ABTErrorCode(Package, "ERR_CIRCULAR_REFERENCE",              2);
	ABTErrorCode ERR_DATA_CONVERSION                 = new ABTErrorCode(Package, "ERR_DATA_CONVERSION",                 2);
	/**
	 * SiteFieldRule.getSite returns an ABTError with this code and the property name when there is
	 * no default site.
	 */
	ABTErrorCode ERR_SITE_ACCESS                     = new ABTErrorCode(Package, "ERR_SITE_ACCESS",                     2);
	ABTErrorCode ERR_INVALID_TIME_INTERVAL_SPECIFIED = new ABTErrorCode(Package, "ERR_INVALID_TIME_INTERVAL_SPECIFIED", 2);
	/**
	 * SiteFieldRule.onSetCalendarValue returns this code, before anything is written, when none of
	 * days 1 to 7 of a new ABTCalendar is a workday.
	 */
	ABTErrorCode ERR_CALENDAR_WORKDAY                = new ABTErrorCode(Package, "ERR_CALENDAR_WORKDAY",                2);
}
