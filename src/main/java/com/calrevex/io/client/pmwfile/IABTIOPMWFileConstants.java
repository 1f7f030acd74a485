package com.calrevex.io.client.pmwfile;

/**
 * Parameter keys and messages of the project-file helpers; keys are interned and name themselves.
 */
public interface IABTIOPMWFileConstants extends com.calrevex.idl.IABTPMRuleConstants {

	// Keys of the driver's argument table
	public static final String KEY_PROGRESS = "KEY_PROGRESS".intern();
	/** Present (whatever its value) when the project is loaded or saved as a subproject. */
	public static final String IS_SUBPROJECT = "IS_SUBPROJECT".intern();
	/** The file to open, or to save to (ABTString). */
	public static final String FILE_NAME = "FILE_NAME".intern();
	/** Whether the file is opened read-only (ABTBoolean). */
	public static final String READ_ONLY = "READ_ONLY".intern();
	/** What populate loads (ABTInteger): 1 everything, 3 the project alone, 4 the project and its tasks, 6 a revert. */
	public static final String POPULATE_COMMAND = "POPULATE_COMMAND".intern();

	// Keys of the tables handed from helper to helper; a key stored as its own value means "none yet"
	public static final String PROJECT_ID = "PROJECT_ID".intern();
	/**
	 * In a save, the project object itself; PROJECT_ID holds its ID alongside it.
	 */
	public static final String PROJECT_OBJ = "PROJECT_OBJ".intern();
	public static final String TASK_ID = "TASK_ID".intern();
	public static final String PARENT_OBJ = "PARENT_OBJ".intern();
	/**
	 * The last child of a level's parent, where the NextTask chain of that level stops; absent at
	 * the top level.
	 */
	public static final String PARENTLASTCHILD_ID = "PARENTLASTCHILD_ID".intern();
	/**
	 * The ID list of every task in the project; its size is the progress total for tasks.
	 */
	public static final String ALLTASK_ID = "ALLTASK_ID".intern();
	/**
	 * The set of task objects that a task save writes.
	 */
	public static final String ALLTASK_OBJ = "ALLTASK_OBJ".intern();
	/**
	 * Present when only the project and its tasks are populated; tasks are then made without their
	 * assignments and other parts.
	 */
	public static final String UPDATE = "UPDATE".intern();
	/**
	 * The object that notes and custom field values attach to, for example a task.
	 */
	public static final String TARGET_OBJ = "TARGET_OBJ".intern();
	public static final String CUSTOMFIELD_ID = "CUSTOMFIELD_ID".intern();
	public static final String DELIVERABLE_ID = "DELIVERABLE_ID".intern();
	public static final String DEPENDENCIES_ID = "DEPENDENCIES_ID".intern();
	public static final String BASELINE_ID = "BASELINE_ID".intern();
	public static final String BASELINE_DETAIL_ID = "BASELINE_DETAIL_ID".intern();

	// Lines passed to processError
	public static final String EXC_INVALID_OBJ_TYPE = "Invalid object type".intern();
	/**
	 * These lines are passed to processError as they are, with no lookup in a resource bundle.
	 */
	public static final String EXC_TASK_OSET_NOT_FOUND = "The project's task object set was not found".intern();
}
