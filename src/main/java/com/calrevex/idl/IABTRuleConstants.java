/*
 * Names the object types, common and site properties, calendar, resource, role and custom-field
 * properties, and parameter keys that all rules share, as String constants; IABTPMRuleConstants
 * builds on them. Each value is an interned literal, so equal texts are one reference and ==
 * agrees with equals. The intern() call keeps these fields from being compile-time constants, so
 * their text is read at run time and none can be a case label.
 */
package com.calrevex.idl;

/**
 * Names of the object types, properties and parameter keys that all rules share; interned.
 */
public interface IABTRuleConstants {

	// Object types
	public static final String OBJ_SITE = "Site".intern();
	/**
	 * OBJ_SITE, OBJ_CALENDAR, OBJ_RESOURCE, OBJ_TYPECODE and OBJ_CUSTOMFIELD share their text with
	 * OFD_SITE, OFD_CALENDAR, OFD_RESOURCE, OFD_TYPECODE and OFD_CUSTOMFIELD, so a type name and a
	 * property name can be the same string.
	 */
	public static final String OBJ_CALENDAR = "Calendar".intern();
	public static final String OBJ_RESOURCE = "Resource".intern();
	public static final String OBJ_ROLESET = "RoleSet".intern();
	public static final String OBJ_TYPECODE = "TypeCode".intern();
	public static final String OBJ_TIMEPERIOD = "TimePeriod".intern();
	public static final String OBJ_CUSTOMFIELD = "CustomField".intern();
	public static final String OBJ_CHARGECODE = "ChargeCode".intern();
	public static final String OBJ_ADJRULE = "AdjRule".intern();
	/** Estimating models, of the site and of a project (the same type as OBJ_ESTIMATINGMODEL). */
	public static final String OBJ_ESTMODEL = "Estmodel".intern();
	/**
	 * "Note" is singular while the property OFD_NOTES is "Notes"; likewise OBJ_ROLESET, "RoleSet",
	 * against OFD_ROLESETS, "RoleSets".
	 */
	public static final String OBJ_NOTE = "Note".intern();

	// Properties of every object
	public static final String OFD_NAME = "Name".intern();
	/** The remote id; the file helpers read it under this literal name. */
	public static final String OFD_REMOTEID = "ABTRemoteID".intern();
	/**
	 * "ExternalID" is a separate name from the remote id above and from IABTPMRuleConstants'
	 * OFD_ID, "ID".
	 */
	public static final String OFD_EXTERNALID = "ExternalID".intern();
	public static final String OFD_TYPE = "Type".intern();
	public static final String OFD_VALUE = "Value".intern();
	public static final String OFD_SITE = "Site".intern();
	public static final String OFD_NOTES = "Notes".intern();
	public static final String OFD_ASSIGNMENTS = "Assignments".intern();
	public static final String OFD_MODBY = "ModBy".intern();
	public static final String OFD_MODTIME = "ModTime".intern();
	public static final String OFD_GUIDELINES = "Guidelines".intern();
	public static final String OFD_GUIDELINE_URL = "GuidelineURL".intern();
	/** Read-only flag of a project (OFD_READONLY is the same property). */
	public static final String OFD_ISREADONLY = "IsReadOnly".intern();
	public static final String OFD_REPONAME = "RepoName".intern();
	public static final String OFD_FROMFILE = "FromFile".intern();

	// Site
	public static final String OFD_BUSINESSUNIT = "BusinessUnit".intern();
	public static final String OFD_STDCALENDAR = "StdCalendar".intern();
	public static final String OFD_CALENDARS = "Calendars".intern();
	public static final String OFD_RESOURCES = "Resources".intern();
	public static final String OFD_CHILDROLES = "ChildRoles".intern();
	public static final String OFD_TYPECODES = "TypeCodes".intern();
	public static final String OFD_TIMEPERIODS = "TimePeriods".intern();
	public static final String OFD_CUSTOMFIELDS = "CustomFields".intern();
	public static final String OFD_CHARGECODES = "ChargeCodes".intern();
	public static final String OFD_ADJRULES = "AdjRules".intern();
	public static final String OFD_ESTMODELS = "EstModels".intern();
	public static final String OFD_CURRENCIES = "Currencies".intern();
	public static final String OFD_CURRENCY = "Currency".intern();
	public static final String OFD_HOURSPERDAY = "HoursPerDay".intern();

	// Uniqueness indexes of the site (value to object)
	public static final String OFD_RESOURCE_ARRAY = "ResourceArray".intern();
	/**
	 * Each index name is a type name followed by "Array", but with its own case:
	 * OFD_ESTMODEL_ARRAY is "EstModelArray" while OBJ_ESTMODEL is "Estmodel", so the index name
	 * cannot be built from the type constant.
	 */
	public static final String OFD_TYPECODE_ARRAY = "TypeCodeArray".intern();
	public static final String OFD_CHARGECODE_ARRAY = "ChargeCodeArray".intern();
	public static final String OFD_ADJRULE_ARRAY = "AdjRuleArray".intern();
	public static final String OFD_CUSTOMFIELD_ARRAY = "CustomFieldArray".intern();
	public static final String OFD_ESTMODEL_ARRAY = "EstModelArray".intern();

	// Calendars
	/** The calendar value of an object; the site query "Calendar is not null" names it. */
	public static final String OFD_CALENDAR = "Calendar".intern();
	public static final String OFD_BASECALENDAR = "BaseCalendar".intern();

	// Resources and roles
	public static final String OFD_RESOURCE = "Resource".intern();
	/**
	 * "ResourceType" is a separate property from the shared OFD_TYPE, "Type".
	 */
	public static final String OFD_RESOURCE_TYPE = "ResourceType".intern();
	public static final String OFD_AVAILCURVE = "AvailCurve".intern();
	public static final String OFD_EACH_AVAIL = "Each_Avail".intern();
	public static final String OFD_COUNT = "Count".intern();
	public static final String OFD_DOH = "DOH".intern();
	public static final String OFD_DOT = "DOT".intern();
	public static final String OFD_TYPECODE = "TypeCode".intern();
	public static final String OFD_ROLE = "Role".intern();
	public static final String OFD_ROLES = "Roles".intern();
	public static final String OFD_PARENTROLE = "ParentRole".intern();
	public static final String OFD_ROLESETS = "RoleSets".intern();
	public static final String OFD_ISPRIMARY = "IsPrimary".intern();
	/**
	 * "Assignment_Roles" and "Project_Roles" keep an underscore, unlike OFD_ROLES ("Roles") and
	 * OFD_CHILDROLES ("ChildRoles").
	 */
	public static final String OFD_ASSIGNMENT_ROLES = "Assignment_Roles".intern();
	public static final String OFD_PROJECT_ROLES = "Project_Roles".intern();

	// Custom fields
	public static final String OFD_CUSTOMFIELD = "CustomField".intern();
	/**
	 * The plural "CustFieldValues" differs in case, as well as by the s, from the type
	 * OBJ_CUSTFIELDVALUE, "Custfieldvalue".
	 */
	public static final String OFD_CUSTFIELDVALUES = "CustFieldValues".intern();
	public static final String OFD_CUSTOMENUMS = "CustomEnums".intern();
	public static final String OFD_FIELDNAME = "FieldName".intern();
	public static final String OFD_EXTTYPE = "ExtType".intern();
	public static final String OFD_TARGETFIELD = "TargetField".intern();

	// Parameter keys
	public static final String kTRUSTED = "kTRUSTED".intern();
	/**
	 * Each parameter key's text equals its field name, k prefix included.
	 */
	public static final String kFROM_DATE = "kFROM_DATE".intern();
	public static final String kTO_DATE = "kTO_DATE".intern();
	public static final String kUPGRADE = "kUPGRADE".intern();
	/**
	 * The one key here without the k prefix; its text still equals the field name.
	 */
	public static final String LOADING_GLOBALS = "LOADING_GLOBALS".intern();
}
