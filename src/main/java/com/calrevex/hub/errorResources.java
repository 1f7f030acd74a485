/*
 * Supplies a ListResourceBundle whose rows pair each code's key, taken from getCode, with its
 * message, so a ResourceBundle lookup by key finds the text.
 */
package com.calrevex.hub;

import java.util.ListResourceBundle;

/**
 * English messages for the codes in errorMessages.
 */
public class errorResources extends ListResourceBundle implements errorMessages {

	static final Object[][] contents = {
		{ ERR_34.getCode(),           "Invalid object type" },
		{ ERR_INVALID_ENUM.getCode(), "Invalid enumeration value" },
		{ ERR_INVALID_PROPERTY.getCode(), "Invalid property" },
		{ ERR_INVALID_VALUE.getCode(), "Invalid value" },
		{ ERR_DUPLICATE_VALUE.getCode(), "The value is already used" },
		{ ERR_INVALID_FUNCTION.getCode(), "Invalid function" },
		{ ERR_INVALID_QUERY.getCode(), "Invalid query" }
	};

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
