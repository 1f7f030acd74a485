/*
 * Gives ListResourceBundle the English text for each code in the sibling errorMessages, keyed by
 * getCode of the constants.
 */
package com.calrevex.objectModel.abt.fr;

import java.util.ListResourceBundle;

/**
 * English messages for the codes in errorMessages; the translated bundles are its locale variants.
 */
public class errorResources extends ListResourceBundle implements errorMessages {

	/**
	 * Twelve rows in declaration order, one per code; a null key or value makes the bundle throw
	 * NullPointerException when it loads the table.
	 */
	static final Object[][] contents = {
		{ ERR_INVALID_VALUE.getCode(),                   "Invalid value" },
		{ ERR_OPERATION_DENIED.getCode(),                "Operation denied" },
		{ ERR_INVALID_TYPE.getCode(),                    "Invalid type" },
		{ ERR_BASE_CALENDAR.getCode(),                   "Error accessing the base calendar value" },
		{ ERR_DUPLICATE_DETECTED.getCode(),              "Duplicate detected" },
		{ ERR_DOH_DOT.getCode(),                         "Date of hire and date of termination must be an ABTDate or an ABTTime" },
		{ ERR_GUIDELINE.getCode(),                       "Error building the guideline" },
		{ ERR_CIRCULAR_REFERENCE.getCode(),              "Circular reference error" },
		{ ERR_DATA_CONVERSION.getCode(),                 "Data conversion failed" },
		{ ERR_SITE_ACCESS.getCode(),                     "Error accessing the site" },
		{ ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(), "The specified interval is invalid." },
		{ ERR_CALENDAR_WORKDAY.getCode(),                "The calendar must have at least one workday" }
	};

	/**
	 * Returns the shared static table, not a copy; the bundle builds its lookup from it when it is
	 * first asked for a key.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
