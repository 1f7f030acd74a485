/*
 * Maps each status code of the sibling errorMessages to its English text for ListResourceBundle,
 * using getCode of the shared constants as keys.
 */
package com.calrevex.io;

import java.util.ListResourceBundle;

/**
 * English messages for the codes in errorMessages.
 */
public class errorResources extends ListResourceBundle implements errorMessages {

	/**
	 * There is one row per code, in declaration order. Each in-progress text ends with an ellipsis
	 * and the two cancel texts do not. A null key or value in any row makes ListResourceBundle
	 * throw NullPointerException when it loads the table.
	 */
	static final Object[][] contents = {
		{ STAT_LOADING_BASELINES.getCode(),         "Loading baselines..." },
		{ STAT_LOADING_BASELINE_DETAILS.getCode(),  "Loading baseline details..." },
		{ STAT_LOADING_CUSTOM_FIELDS.getCode(),     "Loading custom fields..." },
		{ STAT_LOADING_DELIVERABLES.getCode(),      "Loading deliverables..." },
		{ STAT_LOADING_DEPENDENCIES.getCode(),      "Loading dependencies..." },
		{ STAT_LOADING_ESTIMATING_MODELS.getCode(), "Loading estimating models..." },
		{ STAT_LOADING_NOTES.getCode(),             "Loading notes..." },
		{ STAT_LOADING_SUBPROJECTS.getCode(),       "Loading subprojects..." },
		{ STAT_LOADING_TASKS.getCode(),             "Loading tasks..." },
		{ STAT_LOADING_TEAMS.getCode(),             "Loading teams..." },
		{ STAT_LOADING_ABORT_BY_USER.getCode(),     "Loading cancelled by the user" },
		{ STAT_SAVING_BASELINES.getCode(),          "Saving baselines..." },
		{ STAT_SAVING_BASELINE_DETAILS.getCode(),   "Saving baseline details..." },
		{ STAT_SAVING_CUSTOM_FIELDS.getCode(),      "Saving custom fields..." },
		{ STAT_SAVING_DELIVERABLES.getCode(),       "Saving deliverables..." },
		{ STAT_SAVING_DEPENDENCIES.getCode(),       "Saving dependencies..." },
		{ STAT_SAVING_ESTIMATING_MODELS.getCode(),  "Saving estimating models..." },
		{ STAT_SAVING_NOTES.getCode(),              "Saving notes..." },
		{ STAT_SAVING_SUBPROJECTS.getCode(),        "Saving subprojects..." },
		{ STAT_SAVING_TASKS.getCode(),              "Saving tasks..." },
		{ STAT_SAVING_TEAMS.getCode(),              "Saving teams..." },
		{ STAT_SAVING_ABORT_BY_USER.getCode(),      "Saving cancelled by the user" }
	};

	/**
	 * Returns the static table itself; ListResourceBundle builds its lookup from it the first time
	 * a key is asked for.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
