package com.calrevex.hub;

import java.util.ListResourceBundle;

/**
 * English messages for the codes in errorMessages.
 */
public class errorResources extends ListResourceBundle implements errorMessages {

	static final Object[][] contents = {
		{ ERR_34.getCode(),           "Invalid object type" },
		{ ERR_INVALID_ENUM.getCode(), "Invalid enumeration value" }
	};

	public Object[][] getContents() {
		return contents;
	}
}
