/*
 * Gives ListResourceBundle the English text of each code in the sibling errorMessages, keyed by
 * getCode of the constants it inherits by implementing that interface.
 */
package com.calrevex.io.siterepo;

import java.util.ListResourceBundle;

/**
 * English messages for the codes in errorMessages; the translated bundles are its locale variants.
 */
public class errorResources extends ListResourceBundle implements errorMessages {

	/**
	 * Eighteen rows, one per code and in the same order; a null key or value makes the bundle's
	 * load fail with NullPointerException.
	 */
	static final Object[][] contents = {
		{ ERR_ERROR_OCCURRED.getCode(),      "An error occurred" },
		{ ERR_INVALID_ID.getCode(),          "Invalid ID" },
		{ ERR_INSUFFICIENT_RIGHT.getCode(),  "Insufficient rights" },
		{ ERR_INVALID_KEY.getCode(),         "Invalid key" },
		{ ERR_INVALID_SOURCE.getCode(),      "Invalid source" },
		{ ERR_INVALID_PROPERTYSET.getCode(), "Invalid property set" },
		{ ERR_INVALID_HASH.getCode(),        "Invalid hash table" },
		{ ERR_UNABLE_TO_CONNECT.getCode(),   "Unable to connect to the repository" },
		{ ERR_CURSOR_ERROR.getCode(),        "Cursor error" },
		{ ERR_RECORD_NOT_FOUND.getCode(),    "Record not found" },
		{ ERR_INVALID_TABLE.getCode(),       "Invalid table" },
		{ ERR_INVALID_TYPE.getCode(),        "Invalid type" },
		{ ERR_OBJECT_NOT_FOUND.getCode(),    "Object not found" },
		{ ERR_OBJECTSET_NOT_FOUND.getCode(), "Object set not found" },
		{ ERR_DUPLICATE_DETECTED.getCode(),  "Duplicate detected" },
		{ ERR_SELECT_ERROR.getCode(),        "Select error" },
		{ ERR_UNABLE_TO_LOGIN.getCode(),     "Unable to log in" },
		{ ERR_PROPERTY_NOT_FOUND.getCode(),  "Property not found" }
	};

	/**
	 * Returns the shared static array rather than a copy; ListResourceBundle reads it the first
	 * time it is asked for a key.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
