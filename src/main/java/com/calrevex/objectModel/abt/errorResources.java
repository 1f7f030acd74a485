/*
 * Supplies the English text for the codes of the sibling errorMessages to ListResourceBundle,
 * keyed by getCode of each constant.
 */
package com.calrevex.objectModel.abt;

import java.util.ListResourceBundle;

/**
 * English messages for the codes in errorMessages; the translated bundles are its locale variants.
 */
public class errorResources extends ListResourceBundle implements errorMessages {

	/**
	 * Eleven rows in the order of the declarations; neither a key nor a value may be null.
	 */
	static final Object[][] contents = {
		{ ERR_ACCESS_DENIED.getCode(),         "Access denied" },
		{ ERR_INVALID_TYPE.getCode(),          "Invalid type" },
		{ ERR_OPERATION_DENIED.getCode(),      "Operation denied" },
		{ ERR_ADD_FAILED.getCode(),            "Add failed" },
		{ ERR_VALUE_HAS_BEEN_SET.getCode(),    "Value has been previously set" },
		{ ERR_NULL_VALUE.getCode(),            "Attempt to set to a null value" },
		{ ERR_INTEGRITY_ERROR.getCode(),       "Integrity error" },
		{ ERR_MISSING_REQ_PARM.getCode(),      "Missing required parameter" },
		{ ERR_INVALID_PROPERTY.getCode(),      "Invalid property" },
		{ ERR_OBJECT_ALREADY_EXISTS.getCode(), "Object already exists" },
		{ ERR_OBJECT_REFERENCED.getCode(),     "The object is referenced by other objects" }
	};

	/**
	 * Returns the static table itself, which the bundle reads on its first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
