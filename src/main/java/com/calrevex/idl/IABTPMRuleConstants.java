/*
 * Names the project-manager object types, properties and parameter keys as String constants, on
 * top of the shared names inherited from IABTRuleConstants. Every value is the interned form of
 * its literal, so any two of these with equal text are the same reference and == agrees with
 * equals. Since each initializer calls intern(), none is a compile-time constant: the compiler
 * does not copy the text into classes that use it, and no field can serve as a case label. Text is
 * matched by case, so OBJ_ESTMODEL ("Estmodel") and OFD_ESTMODEL ("EstModel") are different
 * strings.
 */
package com.calrevex.idl;

/**
 * Names of the project-manager object types, properties and parameter keys; interned.
 */
public interface IABTPMRuleConstants extends IABTRuleConstants {

	// Object types
	public static final String OBJ_PROJECT = "Project".intern();
	/**
	 * OBJ_PROJECT, OBJ_TASK, OBJ_TEAM and OBJ_BASELINE have the same text as OFD_PROJECT,
	 * OFD_TASK, OFD_TEAM and OFD_BASELINE below, so each pair is one interned string and a table
	 * keyed only by text cannot tell the type from the property.
	 */
	public static final String OBJ_TASK = "Task".intern();
	public static final String OBJ_ASSIGNMENT = "Assignment".intern();
	public static final String OBJ_TEAM = "Team".intern();
	public static final String OBJ_DEPENDENCY = "Dependency".intern();
	public static final String OBJ_CONSTRAINT = "Constraint".intern();
	public static final String OBJ_DELIVERABLE = "Deliverable".intern();
	/**
	 * Its text "Subprojectlink" differs only in case from the property OFD_SUBPROJECTLINK,
	 * "SubProjectLink", so neither equals nor == treats the two as one name.
	 */
	public static final String OBJ_SUBPROJECTLINK = "Subprojectlink".intern();
	public static final String OBJ_BASELINE = "Baseline".intern();
	public static final String OBJ_BASELINE_DETAIL = "BaselineDetail".intern();
	/**
	 * "Custfieldvalue" and "Taskestimate" differ in case, not only in the final s, from the plural
	 * properties OFD_CUSTFIELDVALUES ("CustFieldValues") and OFD_TASKESTIMATES ("TaskEstimates"),
	 * so a property name cannot be built from a type name by adding an s.
	 */
	public static final String OBJ_CUSTFIELDVALUE = "Custfieldvalue".intern();
	public static final String OBJ_TASKESTIMATE = "Taskestimate".intern();
	/** The estimating model; the same type as OBJ_ESTMODEL. */
	public static final String OBJ_ESTIMATINGMODEL = OBJ_ESTMODEL;

	// Project
	public static final String OFD_PROJECT = "Project".intern();
	public static final String OFD_PROJECTS = "Projects".intern();
	/**
	 * Each All* text differs from the plain name of the same kind: OFD_ALLTASKS is "AllTasks" but
	 * OFD_TASKS is "Tasks", and OFD_ALLDEPENDENCIES is "AllDependencies" but OFD_DEPENDENCIES is
	 * "Dependencies", so the two are looked up as different properties.
	 */
	public static final String OFD_ALLTASKS = "AllTasks".intern();
	public static final String OFD_ALLASSIGNMENTS = "AllAssignments".intern();
	public static final String OFD_ALLDEPENDENCIES = "AllDependencies".intern();
	public static final String OFD_ALLDELIVERABLES = "AllDeliverables".intern();
	public static final String OFD_ALLTASKESTIMATES = "AllTaskEstimates".intern();
	/**
	 * The underscore is part of the text, "AllBaseline_Details", matching OFD_BASELINE_DETAILS,
	 * yet field names do not map to text by one rule, since OFD_ALLTASKESTIMATES has no underscore
	 * in its text and gives "AllTaskEstimates".
	 */
	public static final String OFD_ALLBASELINE_DETAILS = "AllBaseline_Details".intern();
	public static final String OFD_TEAMRESOURCES = "TeamResources".intern();
	public static final String OFD_TEAM_HASH = "Team_Hash".intern();
	/**
	 * Both ExtIDArray names put "_ExtIDArray" after the type, while the site indexes in
	 * IABTRuleConstants end in "Array" with no underscore, as in "ResourceArray".
	 */
	public static final String OFD_TASK_EXTIDARRAY = "Task_ExtIDArray".intern();
	public static final String OFD_DELIVERABLE_EXTIDARRAY = "Deliverable_ExtIDArray".intern();
	public static final String OFD_DEFAULTTASKSTART = "DefaultTaskStart".intern();
	public static final String OFD_DEFAULTTASKFINISH = "DefaultTaskFinish".intern();
	public static final String OFD_STARTIMPOSED = "StartImposed".intern();
	public static final String OFD_FINISHIMPOSED = "FinishImposed".intern();
	public static final String OFD_TRACKINGSCALE = "TrackingScale".intern();
	public static final String OFD_WEEKSTART = "WeekStart".intern();
	public static final String OFD_FISCALSTART = "FiscalStart".intern();
	public static final String OFD_PENDINGSTART = "PendingStart".intern();
	public static final String OFD_PENDINGFINISH = "PendingFinish".intern();
	public static final String OFD_ASOF = "AsOf".intern();
	public static final String OFD_APPROVEDTIME = "ApprovedTime".intern();
	public static final String OFD_CLOSEDTIME = "ClosedTime".intern();
	public static final String OFD_DESCRIPTION = "Description".intern();
	public static final String OFD_DOCUMENT = "Document".intern();
	public static final String OFD_CANDIDATEDELETIONSET = "CandidateDeletionSet".intern();
	public static final String OFD_EXPLICITINTEREST = "ExplicitInterest".intern();
	/**
	 * "Prj_PctComplete" is a different property from the task's OFD_PCTCOMPLETE, "PctComplete",
	 * and from OFD_PCTCOMPLETE_METHOD, "PctComplete_Method".
	 */
	public static final String OFD_PRJ_PCTCOMPLETE = "Prj_PctComplete".intern();
	public static final String OFD_PCTCOMPLETE_METHOD = "PctComplete_Method".intern();
	public static final String OFD_LABOR_ACTUALS = "Labor_Actuals".intern();
	public static final String OFD_LABOR_ESTIMATES = "Labor_Estimates".intern();
	/** Read-only flag of a project; the same property as OFD_ISREADONLY. */
	public static final String OFD_READONLY = OFD_ISREADONLY;

	// Loading and saving
	public static final String OFD_FILE_READONLY = "File_ReadOnly".intern();
	public static final String OFD_INPROCESS = "InProcess".intern();
	public static final String OFD_ISFULLYPOPULATED = "IsFullyPopulated".intern();
	public static final String OFD_REVERT = "Revert".intern();
	public static final String OFD_REVERTIN = "RevertIn".intern();
	public static final String OFD_REVERTOUT = "RevertOut".intern();

	// Task
	public static final String OFD_TASK = "Task".intern();
	public static final String OFD_TASKS = "Tasks".intern();
	public static final String OFD_PARENTTASK = "ParentTask".intern();
	public static final String OFD_PREVIOUSTASK = "PreviousTask".intern();
	public static final String OFD_NEXTTASK = "NextTask".intern();
	public static final String OFD_FIRSTCHILDTASK = "FirstChildTask".intern();
	public static final String OFD_LASTCHILDTASK = "LastChildTask".intern();
	public static final String OFD_ISTASK = "IsTask".intern();
	public static final String OFD_ISMILESTONE = "IsMilestone".intern();
	public static final String OFD_ISFIXED = "IsFixed".intern();
	public static final String OFD_ISPROXY = "IsProxy".intern();
	public static final String OFD_WBSLEVEL = "WBSLevel".intern();
	public static final String OFD_WBSSEQUENCE = "WBSSequence".intern();
	public static final String OFD_PRIORITY = "Priority".intern();
	public static final String OFD_START = "Start".intern();
	public static final String OFD_FINISH = "Finish".intern();
	public static final String OFD_STARTWEEKDAY = "StartWeekday".intern();
	public static final String OFD_DURATION = "Duration".intern();
	public static final String OFD_STATUS = "Status".intern();
	/**
	 * The text "PctComplete" also begins OFD_PCTCOMPLETE_METHOD and OFD_PCTCOMPLETEMODIFICATION,
	 * so a match by prefix would catch all three names; compare whole strings.
	 */
	public static final String OFD_PCTCOMPLETE = "PctComplete".intern();
	public static final String OFD_PCTEXPENDED = "PctExpended".intern();
	public static final String OFD_EARLYSTART = "EarlyStart".intern();
	public static final String OFD_LATEFINISH = "LateFinish".intern();
	public static final String OFD_TOTALFLOAT = "TotalFloat".intern();
	public static final String OFD_OVERCOMMITTED = "OverCommitted".intern();
	public static final String OFD_HAS_NON_COSTRESOURCE = "Has_Non_CostResource".intern();
	public static final String OFD_HAS_FIXED_ASSIGNMENT = "Has_Fixed_Assignment".intern();
	public static final String OFD_IGNORE_ESTCURVE = "Ignore_EstCurve".intern();
	public static final String OFD_CONSTRAINTS = "Constraints".intern();
	public static final String OFD_DELIVERABLES = "Deliverables".intern();
	public static final String OFD_TASKESTIMATES = "TaskEstimates".intern();
	public static final String OFD_TEAMS = "Teams".intern();
	public static final String OFD_PREDDEPENDENCIES = "PredDependencies".intern();
	public static final String OFD_SUCCDEPENDENCIES = "SuccDependencies".intern();
	/**
	 * "Interproject_Dependencies" is a separate name from OFD_PREDDEPENDENCIES,
	 * OFD_SUCCDEPENDENCIES and OFD_IPDS ("IPDs").
	 */
	public static final String OFD_INTERPROJECT_DEPENDENCIES = "Interproject_Dependencies".intern();
	public static final String OFD_CHARGECODEID = "ChargeCodeID".intern();

	// Flags that record which task value was set last
	public static final String OFD_STARTMODIFICATION = "StartModification".intern();
	public static final String OFD_FINISHMODIFICATION = "FinishModification".intern();
	public static final String OFD_DURATIONMODIFICATION = "DurationModification".intern();
	/**
	 * FloatModification is the one flag whose text, less "Modification", names no constant here:
	 * the others pair with OFD_START, OFD_FINISH, OFD_DURATION, OFD_PCTCOMPLETE, OFD_PCTEXPENDED
	 * and OFD_STATUS, while the only float name here is OFD_TOTALFLOAT, "TotalFloat".
	 */
	public static final String OFD_FLOATMODIFICATION = "FloatModification".intern();
	public static final String OFD_PCTCOMPLETEMODIFICATION = "PctCompleteModification".intern();
	public static final String OFD_PCTEXPENDEDMODIFICATION = "PctExpendedModification".intern();
	public static final String OFD_STATUSMODIFICATION = "StatusModification".intern();

	// Assignment and team
	public static final String OFD_TEAM = "Team".intern();
	public static final String OFD_ISROLE = "IsRole".intern();
	public static final String OFD_TASKMILESTONE = "TaskMilestone".intern();
	public static final String OFD_UNIT = "Unit".intern();
	public static final String OFD_RATE = "Rate".intern();
	public static final String OFD_TRACKMODE = "TrackMode".intern();
	public static final String OFD_ESTPATTERN = "EstPattern".intern();
	public static final String OFD_ESTMAX = "EstMax".intern();
	/**
	 * Curve names follow no single pattern: this block has "EstCurve", "ActCurve", "ActCostCurve",
	 * "EACCurve" and "AllocCurve", and the baseline block has "BaseCurve", "Agg_Base_Curve" and
	 * "Detail_Usage_Curve".
	 */
	public static final String OFD_ESTCURVE = "EstCurve".intern();
	public static final String OFD_ACTCURVE = "ActCurve".intern();
	public static final String OFD_ACTCOSTCURVE = "ActCostCurve".intern();
	public static final String OFD_EACCURVE = "EACCurve".intern();
	public static final String OFD_ACTTHRU = "ActThru".intern();
	/**
	 * "New_EAC_Sum" keeps underscores while "PendEstSum" and "PendActSum" below have none, so the
	 * text must come from the constant rather than be built from the field name.
	 */
	public static final String OFD_NEW_EAC_SUM = "New_EAC_Sum".intern();
	public static final String OFD_PENDESTSUM = "PendEstSum".intern();
	public static final String OFD_PENDACTSUM = "PendActSum".intern();
	public static final String OFD_ALLOCCURVE = "AllocCurve".intern();
	public static final String OFD_AVAILABILITY = "Availability".intern();
	public static final String OFD_AVAILSTART = "AvailStart".intern();
	public static final String OFD_AVAILFINISH = "AvailFinish".intern();

	// Dependencies and subprojects
	public static final String OFD_DEPENDENCIES = "Dependencies".intern();
	public static final String OFD_PREDTASK = "PredTask".intern();
	public static final String OFD_SUCCTASK = "SuccTask".intern();
	public static final String OFD_PROJECT_PRED = "Project_Pred".intern();
	public static final String OFD_PROJECT_SUCC = "Project_Succ".intern();
	public static final String OFD_ISIPD = "IsIPD".intern();
	public static final String OFD_IPDS = "IPDs".intern();
	public static final String OFD_IPDCANDIDATE = "IPDCandidate".intern();
	public static final String OFD_RESOLVEIPD = "ResolveIPD".intern();
	public static final String OFD_RESOLVEIPDLIST = "ResolveIPDList".intern();
	/**
	 * Spelled "SubProjectLink" with capitals, unlike the type OBJ_SUBPROJECTLINK; the plural and
	 * the _Pred and _Succ forms keep the same capitals.
	 */
	public static final String OFD_SUBPROJECTLINK = "SubProjectLink".intern();
	public static final String OFD_SUBPROJECTLINKS = "SubProjectLinks".intern();
	public static final String OFD_SUBPROJECTLINK_PRED = "SubProjectLink_Pred".intern();
	public static final String OFD_SUBPROJECTLINK_SUCC = "SubProjectLink_Succ".intern();
	public static final String OFD_SUBPROJECT = "SubProject".intern();
	public static final String OFD_SUBTASK = "SubTask".intern();
	/** 2 for a linked project, 3 for a linked task. */
	public static final String OFD_SUBPROJECTTYPE = "SubProjectType".intern();
	public static final String OFD_INCLUDERES = "IncludeRes".intern();
	/**
	 * Neither ref name is the shared remote-id property: OFD_REMOTEID's text is "ABTRemoteID",
	 * while these are "ProjRefRemoteID" and "TaskRefRemoteID".
	 */
	public static final String OFD_PROJREFREMOTEID = "ProjRefRemoteID".intern();
	public static final String OFD_TASKREFREMOTEID = "TaskRefRemoteID".intern();

	// Baselines
	public static final String OFD_BASELINE = "Baseline".intern();
	public static final String OFD_BASELINES = "Baselines".intern();
	public static final String OFD_BASELINE_DETAILS = "Baseline_Details".intern();
	public static final String OFD_CURRENT_BASELINE = "Current_Baseline".intern();
	public static final String OFD_CURRENT_BASELINE_CODE = "Current_Baseline_Code".intern();
	public static final String OFD_CURRENT_REVISION = "Current_Revision".intern();
	public static final String OFD_CAN_EDIT_BASELINE = "Can_Edit_Baseline".intern();
	public static final String OFD_SETBASELINE = "SetBaseline".intern();
	public static final String OFD_CODE = "Code".intern();
	public static final String OFD_OBJECT = "Object".intern();
	public static final String OFD_CREATED_DATE = "Created_Date".intern();
	public static final String OFD_BASETIME = "BaseTime".intern();
	/**
	 * The Base* names (BaseStart, BaseFinish, BaseDuration) and the Detail_* names below are
	 * separate properties, and the Detail_* texts keep an underscore after "Detail".
	 */
	public static final String OFD_BASESTART = "BaseStart".intern();
	public static final String OFD_BASEFINISH = "BaseFinish".intern();
	public static final String OFD_BASEDURATION = "BaseDuration".intern();
	public static final String OFD_BASECURVE = "BaseCurve".intern();
	public static final String OFD_BASECOSTCURVE = "BaseCostCurve".intern();
	public static final String OFD_AGG_BASE_CURVE = "Agg_Base_Curve".intern();
	public static final String OFD_DETAIL_START = "Detail_Start".intern();
	public static final String OFD_DETAIL_FINISH = "Detail_Finish".intern();
	public static final String OFD_DETAIL_DURATION = "Detail_Duration".intern();
	public static final String OFD_DETAIL_USAGE_CURVE = "Detail_Usage_Curve".intern();
	public static final String OFD_DETAIL_COST_CURVE = "Detail_Cost_Curve".intern();

	// Earned value
	public static final String OFD_ACWP = "ACWP".intern();
	/**
	 * From OFD_ACWP to OFD_SV each text is the field name without its OFD_ prefix, all in
	 * capitals, unlike the mixed-case property names above.
	 */
	public static final String OFD_BAC = "BAC".intern();
	public static final String OFD_BCWP = "BCWP".intern();
	public static final String OFD_BCWS = "BCWS".intern();
	public static final String OFD_CPI = "CPI".intern();
	public static final String OFD_CV = "CV".intern();
	public static final String OFD_EAC = "EAC".intern();
	public static final String OFD_SV = "SV".intern();

	// Estimating models and custom field values
	public static final String OFD_ESTMODEL = "EstModel".intern();
	/**
	 * "ID" is neither the remote id (OFD_REMOTEID, "ABTRemoteID") nor OFD_EXTERNALID
	 * ("ExternalID"), and "FieldID" is another separate name.
	 */
	public static final String OFD_ID = "ID".intern();
	public static final String OFD_FIELDID = "FieldID".intern();

	// Parameter keys
	public static final String kUSE_RESOURCE = "kUSE_RESOURCE".intern();
	/**
	 * Unlike the property names, each parameter key's text is its field name letter for letter,
	 * kUSE_RESOURCE included, so a key found in a table names its own constant.
	 */
	public static final String kMAINTAIN_DURATION = "kMAINTAIN_DURATION".intern();
	public static final String kASSIGNMENTSET = "kASSIGNMENTSET".intern();
	public static final String kCURVETYPE = "kCURVETYPE".intern();
	public static final String kTIMEARRAY = "kTIMEARRAY".intern();
	public static final String kNO_TIMESCALE_SUM = "kNO_TIMESCALE_SUM".intern();
}
