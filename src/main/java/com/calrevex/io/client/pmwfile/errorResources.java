/*
 * Supplies the English text for each code of the sibling errorMessages through the standard
 * ListResourceBundle lookup, keyed by each code's getCode value. Implementing errorMessages lets
 * the table name the codes without qualifying them.
 */
package com.calrevex.io.client.pmwfile;

import java.util.ListResourceBundle;

/**
 * English messages for the codes in errorMessages; the translated bundles are its locale variants.
 */
public class errorResources extends ListResourceBundle implements errorMessages {

	/**
	 * There is one row per code, in the declaration order of errorMessages. Three texts end
	 * mid-phrase with a space, so keep that space when editing them. ListResourceBundle throws
	 * NullPointerException when it loads the table if any row has a null key or value.
	 */
	static final Object[][] contents = {
		{ ERR_PROJ_ID_NULL.getCode(),                       "The project ID is null" },
		{ ERR_EXCEPTION.getCode(),                          "An exception occurred." },
		{ ERR_FAILED_LINK.getCode(),                        "Unable to link the object for " },
		{ ERR_NOT_IN_LIST.getCode(),                        "Object not in the instance list" },
		{ ERR_INVALID_FUNC.getCode(),                       "Invalid function call" },
		{ ERR_OBJ_INACCESSIBLE.getCode(),                   "Object inaccessible" },
		{ ERR_6.getCode(),                                  "Invalid property" },
		{ ERR_7.getCode(),                                  "Unknown property" },
		{ ERR_8.getCode(),                                  "Invalid value for the property" },
		{ ERR_EXPECTED_IABTOBJECT.getCode(),                "Invalid type (expected IABTObject)" },
		{ ERR_SUBTASK_ID_NULL.getCode(),                    "The subtask ID is null" },
		{ ERR_INVALID_POPULATE_TYPE.getCode(),              "Invalid populate type/subtype " },
		{ ERR_INVALID_COMMAND.getCode(),                    "Invalid command " },
		{ ERR_ERROR_OCCURRED.getCode(),                     "An error occurred" },
		{ ERR_EXPECTED_ABTOBJECTSET.getCode(),              "Invalid type, expected ABTObjectSet" },
		{ STAT_SAVING_RESOURCE_NOTES.getCode(),             "Saving resource notes" },
		{ STAT_SAVING_ASSIGNMENT_NOTES.getCode(),           "Saving assignment notes" },
		{ STAT_SAVING_TASK_NOTES.getCode(),                 "Saving task notes" },
		{ STAT_SAVING_PROJECT_NOTES.getCode(),              "Saving project notes" },
		{ ERR_INVALID_REPO_POPULATE_RETURN_VALUE.getCode(), "Invalid value returned by the repository populate" },
		{ ERR_INVALID_CAST_TYPE.getCode(),                  "Invalid type, cast exception" },
		{ ERR_INVALID_SUBPROJECT_ID.getCode(),              "Invalid subproject external ID on save" }
	};

	/**
	 * Hands ListResourceBundle the shared static table itself, not a copy; the bundle builds its
	 * key map from it on the first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
