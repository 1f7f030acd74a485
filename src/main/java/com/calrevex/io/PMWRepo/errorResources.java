/*
 * Supplies the English text for the package's error and status codes as a Java resource bundle:
 * each row of the contents table pairs a code's key, taken from the constants of errorMessages
 * through getCode(), with its message. ResourceBundle.getBundle treats this class as the base of
 * its family, so a locale variant that lacks a key falls back to the text here through the parent
 * chain. ListResourceBundle asks getContents for the table on the first lookup and builds its key
 * map from it, so the rows need no particular order. Rows named ERR_ hold error texts, and rows
 * named STAT_ hold progress texts for the steps of loading and saving.
 */
package com.calrevex.io.PMWRepo;

import java.util.ListResourceBundle;

/**
 * English messages for the codes in errorMessages; the translated bundles are its locale variants.
 */
public class errorResources extends ListResourceBundle implements errorMessages {

	/**
	 * Each row is a key and message pair, and ListResourceBundle casts the key to String, so
	 * getCode() must give a String or the first lookup fails with a ClassCastException. A null key
	 * or message also fails there, with a NullPointerException. When two codes give the same key,
	 * the row further down wins, because the rows are put into the map in order. A new message
	 * needs both a constant in errorMessages and a row here. Until a translated bundle gets a row
	 * for it too, that locale shows this English text.
	 */
	static final Object[][] contents = {
		{ ERR_REPO_NAME_NULL.getCode(),                      "The repository name is null" },
		{ ERR_NEW_RESOURCES.getCode(),                       "New resources prevent the project from being saved" },
		{ ERR_WBSSEQUENCE_NULL.getCode(),                    "The project's OFD_WBSSEQUENCE cannot be null" },
		{ ERR_PROJECT_NOT_FROM_REPO.getCode(),               "The project being saved does not come from a repository. Use Save As instead." },
		{ ERR_TEAM_NO_RESOURCE.getCode(),                    "The resource referenced by a team object was not found in the target repository" },
		{ ERR_IPD_PREDTASK_NOT_FOUND.getCode(),              "Interproject predecessor task not found" },
		{ ERR_IPD_SUCCTASK_NOT_FOUND.getCode(),              "Interproject successor task not found" },
		{ ERR_NO_VIEW_RIGHT.getCode(),                       "The user does not have the right to view the project" },
		{ ERR_NO_VIEWABLE_PROJECTS.getCode(),                "The user cannot view any of the selected projects" },
		{ ERR_PROJECT_LOCKED_BY_ANOTHER.getCode(),           "The project is locked by another user. The project was not populated" },
		{ ERR_INVALID_LOCK_TYPE.getCode(),                   "Invalid lock type" },
		{ ERR_UNABLE_TO_CONNECT.getCode(),                   "Unable to connect to the repository" },
		{ ERR_LOCK_STILL_HELD.getCode(),                     "A lock was released, but the user still holds another lock on the project" },
		{ ERR_LOCK_NOT_HELD.getCode(),                       "The lock is not held by the user" },
		{ ERR_EXTIDS_ARG.getCode(),                          "External ID argument missing or of the wrong value" },
		{ ERR_INPUT_OBJECT_MISSING.getCode(),                "The input object to save is missing or is not an instance of IABTObject" },
		{ ERR_SAVEAS_NULL_EXTID.getCode(),                   "Save As needs a non-null project external ID" },
		{ ERR_PROJECT_EXTID_MISSING.getCode(),               "The project's external ID is missing" },
		{ ERR_PROJECT_READONLY.getCode(),                    "The project is read-only and cannot be saved" },
		{ ERR_TARGET_EXISTS_SPACE.getCode(),                 "The target project for Save As exists in the object space and cannot be saved as a new project" },
		{ ERR_TARGET_EXISTS_REPO.getCode(),                  "The target project for Save As exists in the repository and cannot be saved as a new project" },
		{ ERR_TARGET_EXISTS_REPO_MGMT_NOT_ENABLE.getCode(),  "The target project for Save As already exists. To see the repository's projects when opening or saving projects, enable the management module of the repository." },
		{ ERR_NO_SAVEAS_RIGHTS.getCode(),                    "The user does not have the right to save a project under another name" },
		{ ERR_NOT_LOCKED.getCode(),                          "The user holds no lock on the project" },
		{ ERR_NO_REPO_SESSION.getCode(),                     "No repository session has been established" },
		{ ERR_BAD_VERSIONS.getCode(),                        "The project version in the object space is not higher than the project version in the repository" },
		{ ERR_BAD_TYPE.getCode(),                            "The save type is not of type 'project'" },
		{ ERR_NO_TASK_FOR_CONSTRAINT.getCode(),              "Cannot find the linked task of a constraint object" },
		{ ERR_NO_EST_MODEL.getCode(),                        "Cannot find the linked estimating model of a task estimate object" },
		{ ERR_NO_TASK_FOR_TASK_EST.getCode(),                "Cannot find the linked task of a task estimate object" },
		{ ERR_NO_TASK_FOR_CUSTOM_FIELD.getCode(),            "Cannot find the linked task of a custom task field" },
		{ ERR_NO_TASK_FOR_NOTE.getCode(),                    "Cannot find the linked task of a task note" },
		{ ERR_NOT_IMPLEMENTED.getCode(),                     "Not implemented" },
		{ ERR_COULD_NOT_GET_LOCK.getCode(),                  "Could not get a lock on the project" },
		{ ERR_PROJECT_NOT_FOUND.getCode(),                   "Project not found" },
		{ ERR_NO_PROJECTS_MEET_SELECTION_CRITERIA.getCode(), "No project meets the selection criteria" },
		{ ERR_MISSING_TASK_EXTID.getCode(),                  "Missing task external ID" },
		{ ERR_MISSING_PROJECT_IDS.getCode(),                 "Missing project ID set" },
		{ ERR_ASSIGNMENT_RESOURCE_NOT_FOUND.getCode(),       "The resource of an assignment was not found" },
		{ ERR_INVALID_POPULATE_TYPE.getCode(),               "Invalid populate type" },
		{ ERR_ORIG_REPONAME_NULL.getCode(),                  "The project does not come from a repository. Save is not allowed. Use Save As instead." },
		{ ERR_OBJECT_SPACE_MISSING.getCode(),                "Missing input object space parameter" },
		{ ERR_USER_SESSION_MISSING.getCode(),                "Missing input user session parameter" },
		{ ERR_ARGS_MISSING.getCode(),                        "Missing input arguments hash table" },
		{ ERR_TYPE_MISSING.getCode(),                        "The 'Type' key/value pair is missing from the input arguments" },
		{ ERR_SUBPROJECT_LOCK.getCode(),                     "Getting a lock on a subproject failed. No projects were populated." },
		{ ERR_INVALID_REFRESH_TYPE.getCode(),                "Invalid refresh type specification" },
		{ ERR_CANNOT_OBTAIN_LOCK.getCode(),                  "Cannot get a lock on the project. The project was not populated." },
		{ ERR_SAVE_TO_DIFFERENT_REPO.getCode(),              "A project (or one of its subprojects) was to be saved, and the target repository was not the repository it came from." },
		{ STAT_LOADING_TASKS.getCode(),                      "Loading tasks..." },
		{ STAT_LOADING_ASSIGNMENTS.getCode(),                "Loading assignments..." },
		{ STAT_LOADING_PROJECT.getCode(),                    "Loading project information..." },
		{ STAT_LOADING_TEAMS.getCode(),                      "Loading team and resource information..." },
		{ STAT_LOADING_DEPENDENCIES.getCode(),               "Loading dependency information..." },
		{ ERR_INVALID_SOURCE.getCode(),                      "The source project is missing from the input arguments" },
		{ ERR_INVALID_TYPE.getCode(),                        "Invalid type argument in the input arguments" },
		{ ERR_SELECT_ERROR.getCode(),                        "The request caused an SQL SELECT error" },
		{ STAT_SAVING_TASKS_PASS_ONE.getCode(),              "Saving task information, pass one..." },
		{ STAT_SAVING_ASSIGNMENTS.getCode(),                 "Saving assignments..." },
		{ STAT_SAVING_TEAMS.getCode(),                       "Saving team information..." },
		{ STAT_SAVING_DEPENDENCIES.getCode(),                "Saving dependency information..." },
		{ STAT_SAVING_TASKS_PASS_TWO.getCode(),              "Saving task information, pass two..." },
		{ ERR_EXTERNAL_REFERENCES.getCode(),                 "One or more subprojects (or interproject dependencies) are external. Save/Save As cancelled." },
		{ ERR_PROJECT_NOT_FOUND_IN_REPOSITORY.getCode(),     "Project (or subproject) not found in the repository." },
		{ ERR_NO_PROJECT_MANAGER_RIGHT.getCode(),            "The user does not have project manager rights." },
		{ ERR_NONUNIQUE_EXTERNALID.getCode(),                "A project to be saved has an external ID that is not unique in the repository." },
		{ ERR_NEW_GLOBALS.getCode(),                         "The project cannot be saved because it refers to global objects that do not exist." }
	};

	/**
	 * Hands back the static table itself, not a copy. ListResourceBundle reads it once, on the
	 * first getObject or getString call, and keeps its own map after that. So a change made to a
	 * row of the array later is not seen by a bundle that has already been used.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
