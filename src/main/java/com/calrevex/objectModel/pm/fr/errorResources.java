/*
 * Supplies the English text for the error codes declared in errorMessages, as a Java resource
 * bundle keyed by each code's string form. The codes come into scope through the implemented
 * interface, and the table pairs each code's getCode() result with one message. ResourceBundle
 * lookups under this class's fully qualified base name reach getContents, which hands the table to
 * ListResourceBundle. That class loads the table into its own key map on the first lookup and
 * answers later getString or getObject calls from that map.
 */
package com.calrevex.objectModel.pm.fr;

import java.util.ListResourceBundle;

/**
 * The name has no locale suffix, so ResourceBundle treats this class as the base bundle for its
 * family: a lookup for any locale without a more specific sibling class or properties file ends
 * here. Implementing errorMessages adds no methods, only unqualified access to the ERR_ constants
 * and Package. The priority number each constant carries plays no part in choosing the text.
 */
public class errorResources extends ListResourceBundle
	implements errorMessages
{
	/**
	 * Each row is a two-element pair of key and message, and the row order does not matter for
	 * lookup. ListResourceBundle requires every key to be a non-null String and every message to
	 * be non-null, otherwise loading throws; if two rows shared a key, the later row would replace
	 * the earlier one. The keys are whatever getCode() returns for each constant, so a message is
	 * found only when the caller looks it up with that same string. Some texts begin or end with a
	 * space, such as the rows for ERR_46 and ERR_47, and that space is part of the returned
	 * string.
	 */
	static final Object[][] contents = 
	{
		{ ERR_0.getCode(), "Missing Data the base curve is required, but is not initialized" },
		{ ERR_1.getCode(), "Missing Info the assignment must have a project" },
		{ ERR_2.getCode(), "Missing Info the assignment must have an associated task" },
		{ ERR_3.getCode(), "Cannot set team reference to null or empty explicit delete is required" },
		{ ERR_4.getCode(), "Property not found" },
		{ ERR_5.getCode(), "Integrity Error the team does not reference a resource" },
		{ ERR_6.getCode(), "Circular Reference Error" },
		{ ERR_7.getCode(), "Integrity Error the task is not a member of a project" },
		{ ERR_8.getCode(), "Invalid project" },
		{ ERR_9.getCode(), "Error the task reference is not in the project" },
		{ ERR_10.getCode(), "Operation Disallowed" },
		{ ERR_11.getCode(), "Duplicate Value the subproject link has already been assigned" },
		{ ERR_12.getCode(), "Invalid Type" },
		{ ERR_13.getCode(), "Internal Error the subproject link list in the project does not exist" },
		{ ERR_14.getCode(), "Cannot Process" },
		{ ERR_15.getCode(), "Error the parent task is not a member of a project" },
		{ ERR_16.getCode(), "property not updatable" },
		{ ERR_17.getCode(), "Duplicate Detected"},
		{ ERR_18.getCode(), "Illegal Value" },
		{ ERR_19.getCode(), "Not implemented yet" },
		{ ERR_20.getCode(), "Invalid Object Reference couldn't find team record"},
		{ ERR_21.getCode(), "Duplicate Detected the team resource is already in the project"},
		{ ERR_22.getCode(), "Duplicate Detected the estimating model is already in the project"},	
		{ ERR_23.getCode(), "Duplicate Detected the deliverable is already in the project"},	
		{ ERR_24.getCode(), "Missing Data"},
		{ ERR_25.getCode(), "Site Access Error the site calendar cannot be found"},			
		{ ERR_26.getCode(), "Invalid Argument"},
		{ ERR_27.getCode(), "Invalid Arggument cannot set isFixed to null"},
		{ ERR_28.getCode(), "Data Element Error"},
		{ ERR_29.getCode(), "Duplicate Detected Attempting to set the externalid to an existing value"},		
		{ ERR_30.getCode(), "Missing Parameter" },
		{ ERR_31.getCode(), "Illegal Value attempting to set the externalid to null or empty" },
		{ ERR_32.getCode(), "Not Found" },		
		{ ERR_33.getCode(), "Missing Data the estimate-to-complete curve is required, but is not initialized"},
		{ ERR_34.getCode(), "Integrity Error"},
		{ ERR_35.getCode(), "Missing Data the actuals curve is required, but is not initialized"},
		{ ERR_36.getCode(), "Operation Denied"},
		{ ERR_37.getCode(), "Invalid parent type"},
		{ ERR_38.getCode(), "Missing Info" },
		{ ERR_39.getCode(), "Error" },
		{ ERR_40.getCode(), "Explicit reference cannot be decremented - current count is null or 0" },
		{ ERR_41.getCode(), "Operation Denied the deliverable is not part of the project" },
		{ ERR_42.getCode(), "Integrity Error the parent task is not part of a project" },
		{ ERR_43.getCode(), "Data Element Error an element in the deliverable list is in error" },
		{ ERR_44.getCode(), "Missing Parameter a deliverable list cannot be retreived without providing a locale separator deliverable list cannot be retreived without providing a locale separator" },
		{ ERR_45.getCode(), "Not Found the estimating model reference does not exist in the project" },			
		{ ERR_46.getCode(), " property is not initialized" },
		{ ERR_47.getCode(), "Missing Info the property " },
		{ ERR_48.getCode(), "Error computation causes a division by zero error" },
		{ ERR_49.getCode(), "Integrity Error the assignment does not reference a resource" },
		{ ERR_50.getCode(), "The value passed in is of unknown type" },
		{ ERR_51.getCode(), "The value passed in is false, this is not a permissible value, true is the only permissible value" },			
		{ ERR_52.getCode(), "The value passed in is null, a boolean value set to true is the only permissible value" },	
		{ ERR_53.getCode(), "Users are not permitted to set property" },
		{ ERR_54.getCode(), "Operation Denied the elements must be individually deleted" },
		{ ERR_55.getCode(), "Users are not permitted to get property" },			
		{ ERR_56.getCode(), "Operation Denied removing from this list is not allowed" },	
		{ ERR_57.getCode(), "Invalid operation - assignment loadingpattern is fixed " },
		{ ERR_58.getCode(), "Operation Denied adding to this list is not allowed" },			
		{ ERR_59.getCode(), "Finish date cannot be earlier than earliest possible finish" },	
		{ ERR_60.getCode(), " must be initialized with the project" },	
		{ ERR_61.getCode(), "Start date cannot be later than latest possible start" },	
		{ ERR_62.getCode(), "Missing Info the property " },	
		{ ERR_63.getCode(), "kFROM_DATE is not <= kTO_DATE" },	
		{ ERR_64.getCode(), "Error computation causes a division by zero error" },
		{ ERR_65.getCode(), "Task and target task do not belong to the same project" },	
		{ ERR_66.getCode(), "Target Task does not have a valid parent" },	
		{ ERR_67.getCode(), "Target Task not valid" },	
		{ ERR_68.getCode(), "Task does not have a valid parent" },	
		{ ERR_69.getCode(), "kTO_DATE must be an object of type ABTTime or ABTDate" },	
		{ ERR_70.getCode(), "kFROM_DATE must be an object of type ABTTime or ABTDate" },	
		{ ERR_71.getCode(), "Object in parameter hash table is not an IABTObject of type OBJ_RESOURCE" },	
		{ ERR_72.getCode(), "Cannot calculate Availability without a Resource object" },	
		{ ERR_73.getCode(), "Invalid Status Value"},
		{ ERR_74.getCode(), "Invalid Value"},
		{ ERR_75.getCode(), "Invalid Object Type"},
		{ ERR_76.getCode(), "Cannot set team reference to null or empty"},  
		{ ERR_77.getCode(), "Attempting to set a reference to a null or empty value"},  
		{ ERR_78.getCode(), "Invalid reference type while attempting to set the successor task."},  
		{ ERR_79.getCode(), "Operation Disallowed attempting to overwrite a value that can only be set once"},  
		{ ERR_80.getCode(), "Duplicate Value"},
		{ ERR_81.getCode(), "Invalid Value Attempting to set to a null or empty value"},  
		{ ERR_82.getCode(), "Internal Error"},  
		{ ERR_83.getCode(), "Missing Data the total usage curve is required, but is not initialized"},  
		{ ERR_84.getCode(), "Invalid Object Reference"},
		{ ERR_85.getCode(), "Site Access Error"},           
		{ ERR_86.getCode(), "Invalid reference type while attempting to set the predecessor task."},  
		{ ERR_87.getCode(), "Invalid Object"},
        { ERR_88.getCode(), "Invalid Operation"},  

	{ ERR_INVALID_CHILD_REFS.getCode(),			"Invalid child references" },					
	{ ERR_MISSING_INFO.getCode(),				"Missing information" },						
	{ ERR_DUPLICATE_DETECTED.getCode(),			"Duplicate detected" },							
	{ ERR_OPERATION_DENIED.getCode(),			"Operation denied" },							
			
	{ ERR_START_NOT_EDITABLE.getCode(),			"It is not possible to edit the start time for a task - " + 
													"start is editable if the tasks assignment status is not started or " +
													"the task is fixed or it has no assignments." },					
	{ ERR_FINISH_NOT_EDITABLE.getCode(),		"It is not possible to edit the finish time for a task - " + 
													"finish is editable if the tasks assignment status is not complete or " +
													"the task is fixed or it has no assignments." },				
	{ ERR_STATUS_REJECT_NOTSTARTED.getCode(),	"Cannot set task status to not started if any assignments are started." },	
	{ ERR_STATUS_REJECT_COMPLETE.getCode(),		"Cannot set task status to complete if any assignments are incomplete." },	
	{ ERR_ESTCURVE_LOADINGPATTERN_FIXED.getCode(),	"Cannot set est curve through a double if the loading pattern is fixed." },
	{ ERR_ESTCURVE_ACTHRU_CONFLICT.getCode(),	"Est curve start cannot be set before the actThru time." },
	{ ERR_ASSIGNMENT_TRACKED.getCode(),		"The act curve is currently tracked." },
	{ ERR_REVERTIN_FAILED.getCode(),			"Error collecting data for revert" },			
	{ ERR_REVERTOUT_FAILED.getCode(),			"Error revert from supplied data" },			
	{ ERR_AVAIL_START.getCode(),				"Avail start time must precede avail finish time." },
	{ ERR_ESTCURVE_INVALID_UOM.getCode(),		"Unit of measure conversion is invalid." },
	{ ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(), 
												"The period specified is invalid, either the fromTime is before the " +
												"toTime or neither time was provided." 
	},
	{ ERR_MILESTONE_NOT_SETTABLE.getCode(),		"The task cannot be set to a milestone because it is a summary task " +
												"or it contains actuals or it contains fixed assignments." },
	{ ERR_DURATION_TOO_LARGE.getCode(),			"The duration entered exceeds the max value allowed for the task." }
	
	};



	/**
	 * Returns the shared static table itself rather than a copy, so anything that alters its rows
	 * changes it for every later caller of this method. ListResourceBundle calls this once per
	 * bundle instance, when it first builds its lookup map, so changing the array after that first
	 * lookup does not change what getString returns from that instance. A new code therefore needs
	 * its own row in the table, and a code with no row here makes getString throw
	 * MissingResourceException for that key unless a parent bundle supplies the text.
	 */
	public Object[][] getContents() 
	{ return contents; }

}
