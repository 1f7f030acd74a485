package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Error codes for the object model package, shared by the code that raises them and by
 * errorResources, which maps each code string to its message text. Implementing
 * IABTErrorPriorities brings its priority constants into scope for implementers, although the
 * entries below pass bare numbers.
 */
public interface errorMessages extends IABTErrorPriorities
{
	/**
	 * The package name is the first argument of every code, so a code is identified by package
	 * plus name together, and the same name in another package is a different code. Interning
	 * makes every use share one canonical String instance.
	 */
	public static final String
		Package = "com.calrevex.objectModel.pm.fr".intern();

	public static final ABTErrorCode

		// A base curve is required but is not initialized.
		ERR_0 = new ABTErrorCode(Package, "ERR_0",
			2),

		// A project must be associated with every assignment.
		ERR_1 = new ABTErrorCode(Package, "ERR_1",
			2),

		// A task must be associated with every assignment.
		ERR_2 = new ABTErrorCode(Package, "ERR_2",
			2),

		// Cannot set team reference to null or empty - explicit delete is required.
		ERR_3 = new ABTErrorCode(Package, "ERR_3",
			2),

		// This property was not found.
		ERR_4 = new ABTErrorCode(Package, "ERR_4",
			2),

		//The team does not reference a resource.
		ERR_5 = new ABTErrorCode(Package, "ERR_5",
			2),

		// A circular reference was encountered.
		ERR_6 = new ABTErrorCode(Package, "ERR_6",
			2),

		// A task does not belong to a project.
		ERR_7 = new ABTErrorCode(Package, "ERR_7",
			2),

		// Invalid project.
		ERR_8 = new ABTErrorCode(Package, "ERR_8",
			2),

		// The task reference cannot be located inside the project.
		ERR_9 = new ABTErrorCode(Package, "ERR_9",
			2),
		
		// The operation requested is not allowed.
		ERR_10 = new ABTErrorCode(Package, "ERR_10",
			2),
		
		// The subproject link has already been assigned.
		ERR_11 = new ABTErrorCode(Package, "ERR_11",
			2),
		
		// An invalid type was encountered.
		ERR_12 = new ABTErrorCode(Package, "ERR_12",
			2),
		
		// Cannot find the subproject link list in the project.
		ERR_13 = new ABTErrorCode(Package, "ERR_13",
			2),
	
		// The request cannot be processed.
		ERR_14 = new ABTErrorCode(Package, "ERR_14",
			2),

		// The parent task is not a member of a project.
		ERR_15 = new ABTErrorCode(Package, "ERR_15",
			2),

		// The property is not updatable.
		ERR_16 = new ABTErrorCode(Package, "ERR_16",
			2),
		
		// Duplicate values are not allowed.
		ERR_17 = new ABTErrorCode(Package, "ERR_17",
			2),

		// An illegal or invalid value was encountered.
		ERR_18 = new ABTErrorCode(Package, "ERR_18",
			2),

		// The method is not implemented yet
		ERR_19 = new ABTErrorCode(Package, "ERR_19",
			2),
		
		// Cannot locate the team record
		ERR_20 = new ABTErrorCode(Package, "ERR_20",
			2),
		
		// The team resource is already associated with the project
		ERR_21 = new ABTErrorCode(Package, "ERR_21",
			2),
		
		// The model is already associated with the project
		ERR_22 = new ABTErrorCode(Package, "ERR_22",
			2),

		// The deliverable is already associated with the project
		ERR_23 = new ABTErrorCode(Package, "ERR_23",
			2),
		
		// Missing Data information to complete request 
		ERR_24 = new ABTErrorCode(Package, "ERR_24",
			2),

	    // The site calendar could not be found
		ERR_25 = new ABTErrorCode(Package, "ERR_25",
			2),

		// The argument passed to the routine is not supported
		ERR_26 = new ABTErrorCode(Package, "ERR_26",
			2),
			
		// Cannot set isFixed to null
		ERR_27 = new ABTErrorCode(Package, "ERR_27",
			2),
			
		// A bad data element has been encountered
		ERR_28 = new ABTErrorCode(Package, "ERR_28",
			2),
			
		// Attempting to set the externalid to an existing value
		ERR_29 = new ABTErrorCode(Package, "ERR_29",
			2),
			
		// A required parameter is missing
		ERR_30 = new ABTErrorCode(Package, "ERR_30",
			2),

		// The externalid must be a non-null value
		ERR_31 = new ABTErrorCode(Package, "ERR_31",
			2),
			
		// The object or data element was not found
		ERR_32 = new ABTErrorCode(Package, "ERR_32",
			2),
					
		// An estimate-to-complete must be set, but is not initialized.
		ERR_33 = new ABTErrorCode(Package, "ERR_33",
			2),
			
		// An integrity error was encountered
		ERR_34 = new ABTErrorCode(Package, "ERR_34",
			2),

		// An actuals curve must be set, but is not initialized.
		ERR_35 = new ABTErrorCode(Package, "ERR_35",
			2),

		// The operation is not permitted
		ERR_36 = new ABTErrorCode(Package, "ERR_36",
			2),
			
		// Invalid parent type when setting the parent reference
		ERR_37 = new ABTErrorCode(Package, "ERR_37",
			2),

		// Missing information
		ERR_38 = new ABTErrorCode(Package, "ERR_38",
			2),

		// General Error
		ERR_39 = new ABTErrorCode(Package, "ERR_39",
			2),
			
		// Unable to decrement the number of references on an explicit
		// reference because the count is null or 0
		ERR_40 = new ABTErrorCode(Package, "ERR_40",
			2),
			
		// Invalid operation - the deliverable is not part of the project
		ERR_41 = new ABTErrorCode(Package, "ERR_41",
			2),
			
		// Integrity Error - the parent task is not part of a project
		ERR_42 = new ABTErrorCode(Package, "ERR_42",
			2),
			
		// Data Element Error - element in deliverable list is in error
		ERR_43 = new ABTErrorCode(Package, "ERR_43",
			2),
						
		// Missing Parameter - deliverable list cannot be retrieved without 
		// providing a locale separator
		ERR_44 = new ABTErrorCode(Package, "ERR_44",
			2),
		
		// Not Found - the estimating model reference does not exist in the project
		ERR_45 = new ABTErrorCode(Package, "ERR_45",
			2),
		
		ERR_46 = new ABTErrorCode(Package, "ERR_46",
			2),
		
		ERR_47 = new ABTErrorCode(Package, "ERR_47",
			2),
		
		ERR_48 = new ABTErrorCode(Package, "ERR_48",
			2),
		
		ERR_49 = new ABTErrorCode(Package, "ERR_49",
			2),
		
		ERR_50 = new ABTErrorCode(Package, "ERR_50",
			2),
		
		ERR_51 = new ABTErrorCode(Package, "ERR_51",
			2),

		ERR_52 = new ABTErrorCode(Package, "ERR_52",
			2),
		
		ERR_53 = new ABTErrorCode(Package, "ERR_53",
			2),

		ERR_54 = new ABTErrorCode(Package, "ERR_54",
			2),

		ERR_55 = new ABTErrorCode(Package, "ERR_55",
			2),

		ERR_56 = new ABTErrorCode(Package, "ERR_56",
			2),

		ERR_57 = 
                 new ABTErrorCode(Package, "ERR_57",
			2),

		ERR_58 = new ABTErrorCode(Package, "ERR_58",
			2),

		ERR_59 = new ABTErrorCode(Package, "ERR_59",
			2),
                            
		ERR_60 = new ABTErrorCode(Package, "ERR_60",
			2),
                            
		ERR_61 = new ABTErrorCode(Package, "ERR_61",
			2),

		ERR_62 = new ABTErrorCode(Package, "ERR_62",
			2),

		ERR_63 = new ABTErrorCode(Package, "ERR_63",
			2),
            
		ERR_64 = new ABTErrorCode(Package, "ERR_64",
			2),
                            
		ERR_65 = new ABTErrorCode(Package, "ERR_65",
			2),
			
		ERR_66 = new ABTErrorCode(Package, "ERR_66",
			2),
		
		ERR_67 = new ABTErrorCode(Package, "ERR_67",
			2),

		ERR_68 = new ABTErrorCode(Package, "ERR_68",
			2),

		ERR_69 = new ABTErrorCode(Package, "ERR_69",
			2),
		
		ERR_70 = new ABTErrorCode(Package, "ERR_70",
			2),

		ERR_71 = new ABTErrorCode(Package, "ERR_71",
			2),

		ERR_72 = new ABTErrorCode(Package, "ERR_72",
			2),

		ERR_73 = new ABTErrorCode(Package, "ERR_73",
			2),

		ERR_74 = new ABTErrorCode(Package, "ERR_74",
			2),

		ERR_75 = new ABTErrorCode(Package, "ERR_75",
			2),

		ERR_76 =  new ABTErrorCode(Package, "ERR_76",
			2),

		ERR_77 =  new ABTErrorCode(Package, "ERR_77",
			2),

		ERR_78 =  new ABTErrorCode(Package, "ERR_78",
			2),

		ERR_79 =  new ABTErrorCode(Package, "ERR_79",
			2),

		ERR_80 =  new ABTErrorCode(Package, "ERR_80",
			2),

		ERR_81 =  new ABTErrorCode(Package, "ERR_81",
			2),
		
		ERR_82 =  new ABTErrorCode(Package, "ERR_82",
			2),

		ERR_83 =  new ABTErrorCode(Package, "ERR_83",
			2),

		ERR_84 =  new ABTErrorCode(Package, "ERR_84",
			2),
			
		ERR_85 =  new ABTErrorCode(Package, "ERR_85",
			2),  	            
		
		ERR_86 =  new ABTErrorCode(Package, "ERR_86",
			2),  	            

		ERR_87 =  new ABTErrorCode(Package, "ERR_87",
			2),
			
		ERR_88 =  new ABTErrorCode(Package, "ERR_88",
			2),  	            


	ERR_INVALID_CHILD_REFS			= new ABTErrorCode(Package, "ERR_INVALID_CHILD_REFS",
								   				 			2),
	ERR_MISSING_INFO				= new ABTErrorCode(Package, "ERR_MISSING_INFO",
								   				 			2),
	ERR_DUPLICATE_DETECTED			= new ABTErrorCode(Package, "ERR_DUPLICATE_DETECTED",
								   				 			2),
	ERR_OPERATION_DENIED			= new ABTErrorCode(Package, "ERR_OPERATION_DENIED",
								   				 			2),

	ERR_START_NOT_EDITABLE			= new ABTErrorCode(Package, "ERR_START_NOT_EDITABLE",
								   				 			1),
	ERR_FINISH_NOT_EDITABLE			= new ABTErrorCode(Package, "ERR_FINISH_NOT_EDITABLE",
								   				 			1),
	ERR_STATUS_REJECT_NOTSTARTED	= new ABTErrorCode(Package, "ERR_STATUS_REJECT_NOTSTARTED",
								   				 			1),
	ERR_STATUS_REJECT_COMPLETE		= new ABTErrorCode(Package, "ERR_STATUS_REJECT_COMPLETE",
								   				 			1),
	ERR_ESTCURVE_LOADINGPATTERN_FIXED	= new ABTErrorCode(Package, "ERR_ESTCURVE_LOADINGPATTERN_FIXED",
								   				 			1),
	ERR_ESTCURVE_ACTHRU_CONFLICT	= new ABTErrorCode(Package, "ERR_ESTCURVE_ACTHRU_CONFLICT",
								   				 			1),
	ERR_ASSIGNMENT_TRACKED			= new ABTErrorCode(Package, "ERR_ASSIGNMENT_TRACKED",
								   				 			1),
	ERR_REVERTIN_FAILED				= new ABTErrorCode(Package, "ERR_REVERTIN_FAILED",
								   				 			2),
	ERR_REVERTOUT_FAILED			= new ABTErrorCode(Package, "ERR_REVERTOUT_FAILED",
								   				 			2),
	ERR_AVAIL_START					= new ABTErrorCode(Package, "ERR_AVAIL_START",
								   				 			1),
	ERR_ESTCURVE_INVALID_UOM		= new ABTErrorCode(Package, "ERR_ESTCURVE_INVALID_UOM",
								   				 			1),
	ERR_INVALID_TIME_INTERVAL_SPECIFIED	= new ABTErrorCode(Package, "ERR_INVALID_TIME_INTERVAL_SPECIFIED",
								   				 			2),
	ERR_MILESTONE_NOT_SETTABLE		= new ABTErrorCode(Package, "ERR_MILESTONE_NOT_SETTABLE",
								   				 			1),
	ERR_DURATION_TOO_LARGE			= new ABTErrorCode(Package, "ERR_DURATION_TOO_LARGE",
								   				 			1);
}
