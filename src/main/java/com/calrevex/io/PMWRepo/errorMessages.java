/*
 * Declares this package's error and status codes as ABTErrorCode constants, each built once, in
 * text order, when the interface is first initialized. Every code pairs the package name held in
 * Package with a key string that repeats its field name letter for letter, and every one passes 2
 * as its third argument. ERR_ and STAT_ entries are built the same way, so only the key tells them
 * apart. Classes that implement errorMessages reach the codes by simple name and also see the
 * fields of IABTErrorPriorities.
 */
package com.calrevex.io.PMWRepo;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Error codes of this package; each key has a row in errorResources.
 */
public interface errorMessages extends IABTErrorPriorities {
	/**
	 * Its text equals this file's package declaration, and each code below passes it, so changing
	 * it moves every code to another package name at once; interface fields are implicitly public,
	 * static and final whether or not the modifiers are written.
	 */
	public final String Package = "com.calrevex.io.PMWRepo".intern();

	/**
	 * The key string, not the field name, is what the resource row has to match, so keep the two
	 * the same when renaming, as every entry here does.
	 */
	ABTErrorCode ERR_REPO_NAME_NULL                      = new ABTErrorCode(Package, "ERR_REPO_NAME_NULL",                      2);
	ABTErrorCode ERR_NEW_RESOURCES                       = new ABTErrorCode(Package, "ERR_NEW_RESOURCES",                       2);
	ABTErrorCode ERR_WBSSEQUENCE_NULL                    = new ABTErrorCode(Package, "ERR_WBSSEQUENCE_NULL",                    2);
	/**
	 * ERR_PROJECT_NOT_FROM_REPO, ERR_PROJECT_NOT_FOUND and ERR_PROJECT_NOT_FOUND_IN_REPOSITORY are
	 * three instances with three keys, and so three resource rows.
	 */
	ABTErrorCode ERR_PROJECT_NOT_FROM_REPO               = new ABTErrorCode(Package, "ERR_PROJECT_NOT_FROM_REPO",               2);
	ABTErrorCode ERR_TEAM_NO_RESOURCE                    = new ABTErrorCode(Package, "ERR_TEAM_NO_RESOURCE",                    2);
	ABTErrorCode ERR_IPD_PREDTASK_NOT_FOUND              = new ABTErrorCode(Package, "ERR_IPD_PREDTASK_NOT_FOUND",              2);
	ABTErrorCode ERR_IPD_SUCCTASK_NOT_FOUND              = new ABTErrorCode(Package, "ERR_IPD_SUCCTASK_NOT_FOUND",              2);
	ABTErrorCode ERR_NO_VIEW_RIGHT                       = new ABTErrorCode(Package, "ERR_NO_VIEW_RIGHT",                       2);
	ABTErrorCode ERR_NO_VIEWABLE_PROJECTS                = new ABTErrorCode(Package, "ERR_NO_VIEWABLE_PROJECTS",                2);
	/**
	 * Codes with LOCK in their names are spread through the list: ERR_PROJECT_LOCKED_BY_ANOTHER
	 * through ERR_LOCK_NOT_HELD here, and ERR_NOT_LOCKED, ERR_COULD_NOT_GET_LOCK,
	 * ERR_SUBPROJECT_LOCK and ERR_CANNOT_OBTAIN_LOCK below, each with a key of its own.
	 */
	ABTErrorCode ERR_PROJECT_LOCKED_BY_ANOTHER           = new ABTErrorCode(Package, "ERR_PROJECT_LOCKED_BY_ANOTHER",           2);
	ABTErrorCode ERR_INVALID_LOCK_TYPE                   = new ABTErrorCode(Package, "ERR_INVALID_LOCK_TYPE",                   2);
	ABTErrorCode ERR_UNABLE_TO_CONNECT                   = new ABTErrorCode(Package, "ERR_UNABLE_TO_CONNECT",                   2);
	ABTErrorCode ERR_LOCK_STILL_HELD                     = new ABTErrorCode(Package, "ERR_LOCK_STILL_HELD",                     2);
	ABTErrorCode ERR_LOCK_NOT_HELD                       = new ABTErrorCode(Package, "ERR_LOCK_NOT_HELD",                       2);
	ABTErrorCode ERR_EXTIDS_ARG                          = new ABTErrorCode(Package, "ERR_EXTIDS_ARG",                          2);
	ABTErrorCode ERR_INPUT_OBJECT_MISSING                = new ABTErrorCode(Package, "ERR_INPUT_OBJECT_MISSING",                2);
	ABTErrorCode ERR_SAVEAS_NULL_EXTID                   = new ABTErrorCode(Package, "ERR_SAVEAS_NULL_EXTID",                   2);
	ABTErrorCode ERR_PROJECT_EXTID_MISSING               = new ABTErrorCode(Package, "ERR_PROJECT_EXTID_MISSING",               2);
	ABTErrorCode ERR_PROJECT_READONLY                    = new ABTErrorCode(Package, "ERR_PROJECT_READONLY",                    2);
	/**
	 * Three separate codes begin ERR_TARGET_EXISTS, told apart only by the rest of their keys.
	 */
	ABTErrorCode ERR_TARGET_EXISTS_SPACE                 = new ABTErrorCode(Package, "ERR_TARGET_EXISTS_SPACE",                 2);
	ABTErrorCode ERR_TARGET_EXISTS_REPO                  = new ABTErrorCode(Package, "ERR_TARGET_EXISTS_REPO",                  2);
	ABTErrorCode ERR_TARGET_EXISTS_REPO_MGMT_NOT_ENABLE  = new ABTErrorCode(Package, "ERR_TARGET_EXISTS_REPO_MGMT_NOT_ENABLE",  2);
	ABTErrorCode ERR_NO_SAVEAS_RIGHTS                    = new ABTErrorCode(Package, "ERR_NO_SAVEAS_RIGHTS",                    2);
	ABTErrorCode ERR_NOT_LOCKED                          = new ABTErrorCode(Package, "ERR_NOT_LOCKED",                          2);
	ABTErrorCode ERR_NO_REPO_SESSION                     = new ABTErrorCode(Package, "ERR_NO_REPO_SESSION",                     2);
	ABTErrorCode ERR_BAD_VERSIONS                        = new ABTErrorCode(Package, "ERR_BAD_VERSIONS",                        2);
	ABTErrorCode ERR_BAD_TYPE                            = new ABTErrorCode(Package, "ERR_BAD_TYPE",                            2);
	/**
	 * The ERR_NO_TASK_FOR_* codes and ERR_NO_EST_MODEL differ only in key; their other constructor
	 * arguments are those of every entry here.
	 */
	ABTErrorCode ERR_NO_TASK_FOR_CONSTRAINT              = new ABTErrorCode(Package, "ERR_NO_TASK_FOR_CONSTRAINT",              2);
	ABTErrorCode ERR_NO_EST_MODEL                        = new ABTErrorCode(Package, "ERR_NO_EST_MODEL",                        2);
	ABTErrorCode ERR_NO_TASK_FOR_TASK_EST                = new ABTErrorCode(Package, "ERR_NO_TASK_FOR_TASK_EST",                2);
	ABTErrorCode ERR_NO_TASK_FOR_CUSTOM_FIELD            = new ABTErrorCode(Package, "ERR_NO_TASK_FOR_CUSTOM_FIELD",            2);
	ABTErrorCode ERR_NO_TASK_FOR_NOTE                    = new ABTErrorCode(Package, "ERR_NO_TASK_FOR_NOTE",                    2);
	ABTErrorCode ERR_NOT_IMPLEMENTED                     = new ABTErrorCode(Package, "ERR_NOT_IMPLEMENTED",                     2);
	ABTErrorCode ERR_COULD_NOT_GET_LOCK                  = new ABTErrorCode(Package, "ERR_COULD_NOT_GET_LOCK",                  2);
	ABTErrorCode ERR_PROJECT_NOT_FOUND                   = new ABTErrorCode(Package, "ERR_PROJECT_NOT_FOUND",                   2);
	ABTErrorCode ERR_NO_PROJECTS_MEET_SELECTION_CRITERIA = new ABTErrorCode(Package, "ERR_NO_PROJECTS_MEET_SELECTION_CRITERIA", 2);
	/**
	 * Key word order is not uniform: ERR_MISSING_TASK_EXTID puts MISSING first while
	 * ERR_PROJECT_EXTID_MISSING and ERR_TYPE_MISSING put it last, so search the list rather than
	 * build a name by pattern.
	 */
	ABTErrorCode ERR_MISSING_TASK_EXTID                  = new ABTErrorCode(Package, "ERR_MISSING_TASK_EXTID",                  2);
	ABTErrorCode ERR_MISSING_PROJECT_IDS                 = new ABTErrorCode(Package, "ERR_MISSING_PROJECT_IDS",                 2);
	ABTErrorCode ERR_ASSIGNMENT_RESOURCE_NOT_FOUND       = new ABTErrorCode(Package, "ERR_ASSIGNMENT_RESOURCE_NOT_FOUND",       2);
	ABTErrorCode ERR_INVALID_POPULATE_TYPE               = new ABTErrorCode(Package, "ERR_INVALID_POPULATE_TYPE",               2);
	ABTErrorCode ERR_ORIG_REPONAME_NULL                  = new ABTErrorCode(Package, "ERR_ORIG_REPONAME_NULL",                  2);
	ABTErrorCode ERR_OBJECT_SPACE_MISSING                = new ABTErrorCode(Package, "ERR_OBJECT_SPACE_MISSING",                2);
	ABTErrorCode ERR_USER_SESSION_MISSING                = new ABTErrorCode(Package, "ERR_USER_SESSION_MISSING",                2);
	ABTErrorCode ERR_ARGS_MISSING                        = new ABTErrorCode(Package, "ERR_ARGS_MISSING",                        2);
	ABTErrorCode ERR_TYPE_MISSING                        = new ABTErrorCode(Package, "ERR_TYPE_MISSING",                        2);
	ABTErrorCode ERR_SUBPROJECT_LOCK                     = new ABTErrorCode(Package, "ERR_SUBPROJECT_LOCK",                     2);
	ABTErrorCode ERR_INVALID_REFRESH_TYPE                = new ABTErrorCode(Package, "ERR_INVALID_REFRESH_TYPE",                2);
	ABTErrorCode ERR_CANNOT_OBTAIN_LOCK                  = new ABTErrorCode(Package, "ERR_CANNOT_OBTAIN_LOCK",                  2);
	ABTErrorCode ERR_SAVE_TO_DIFFERENT_REPO              = new ABTErrorCode(Package, "ERR_SAVE_TO_DIFFERENT_REPO",              2);
	/**
	 * The STAT_ codes are ABTErrorCode instances too, made with the same package and third
	 * argument as the errors; nothing but the STAT_ prefix of the key sets them apart.
	 */
	ABTErrorCode STAT_LOADING_TASKS                      = new ABTErrorCode(Package, "STAT_LOADING_TASKS",                      2);
	ABTErrorCode STAT_LOADING_ASSIGNMENTS                = new ABTErrorCode(Package, "STAT_LOADING_ASSIGNMENTS",                2);
	ABTErrorCode STAT_LOADING_PROJECT                    = new ABTErrorCode(Package, "STAT_LOADING_PROJECT",                    2);
	ABTErrorCode STAT_LOADING_TEAMS                      = new ABTErrorCode(Package, "STAT_LOADING_TEAMS",                      2);
	ABTErrorCode STAT_LOADING_DEPENDENCIES               = new ABTErrorCode(Package, "STAT_LOADING_DEPENDENCIES",               2);
	/**
	 * ERR_INVALID_TYPE, ERR_BAD_TYPE and ERR_TYPE_MISSING are three distinct keys.
	 */
	ABTErrorCode ERR_INVALID_SOURCE                      = new ABTErrorCode(Package, "ERR_INVALID_SOURCE",                      2);
	ABTErrorCode ERR_INVALID_TYPE                        = new ABTErrorCode(Package, "ERR_INVALID_TYPE",                        2);
	ABTErrorCode ERR_SELECT_ERROR                        = new ABTErrorCode(Package, "ERR_SELECT_ERROR",                        2);
	/**
	 * STAT_SAVING_TASKS_PASS_ONE and STAT_SAVING_TASKS_PASS_TWO are two separate codes, with the
	 * other STAT_SAVING_ codes declared between them.
	 */
	ABTErrorCode STAT_SAVING_TASKS_PASS_ONE              = new ABTErrorCode(Package, "STAT_SAVING_TASKS_PASS_ONE",              2);
	ABTErrorCode STAT_SAVING_ASSIGNMENTS                 = new ABTErrorCode(Package, "STAT_SAVING_ASSIGNMENTS",                 2);
	ABTErrorCode STAT_SAVING_TEAMS                       = new ABTErrorCode(Package, "STAT_SAVING_TEAMS",                       2);
	ABTErrorCode STAT_SAVING_DEPENDENCIES                = new ABTErrorCode(Package, "STAT_SAVING_DEPENDENCIES",                2);
	ABTErrorCode STAT_SAVING_TASKS_PASS_TWO              = new ABTErrorCode(Package, "STAT_SAVING_TASKS_PASS_TWO",              2);
	ABTErrorCode ERR_EXTERNAL_REFERENCES                 = new ABTErrorCode(Package, "ERR_EXTERNAL_REFERENCES",                 2);
	ABTErrorCode ERR_PROJECT_NOT_FOUND_IN_REPOSITORY     = new ABTErrorCode(Package, "ERR_PROJECT_NOT_FOUND_IN_REPOSITORY",     2);
	ABTErrorCode ERR_NO_PROJECT_MANAGER_RIGHT            = new ABTErrorCode(Package, "ERR_NO_PROJECT_MANAGER_RIGHT",            2);
	ABTErrorCode ERR_NONUNIQUE_EXTERNALID                = new ABTErrorCode(Package, "ERR_NONUNIQUE_EXTERNALID",                2);
	/**
	 * The last entry; a new code goes in as another field of this form, and its key then needs its
	 * own row in errorResources.
	 */
	ABTErrorCode ERR_NEW_GLOBALS                         = new ABTErrorCode(Package, "ERR_NEW_GLOBALS",                         2);
}
