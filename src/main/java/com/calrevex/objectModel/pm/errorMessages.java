/*
 * Declares a fixed set of error-code constants for one package. Each constant is an ABTErrorCode
 * built from the same package string, a code string and the number 2. Because they live in an
 * interface, the constants are implicitly public, static and final, so they are created once when
 * the interface is first initialized and are shared by every reader. The errorResources bundle
 * uses these constants to map each one to its message text, so a constant and its table row must
 * be added or renamed together.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Any class that implements this interface, such as errorResources, can name these constants
 * without qualification, and it also inherits whatever IABTErrorPriorities declares.
 */
public interface errorMessages extends IABTErrorPriorities {
	/**
	 * Java already interns string literals, so intern() returns that same instance. Every constant
	 * below passes this one package string as its first argument.
	 */
	public final String	Package = "com.calrevex.objectModel.pm".intern();
	/**
	 * The numbered codes run from ERR_0 to ERR_62 with no gaps. In each one the code string equals
	 * the field name; for example, ERR_9 passes "ERR_9". Because of this, the code string alone
	 * identifies which field it came from.
	 */
	ABTErrorCode ERR_0 = new ABTErrorCode(Package, "ERR_0",2);
	ABTErrorCode ERR_1 = new ABTErrorCode(Package, "ERR_1",2);
	ABTErrorCode ERR_2 = new ABTErrorCode(Package, "ERR_2",2);
	ABTErrorCode ERR_3 = new ABTErrorCode(Package, "ERR_3",2);
	ABTErrorCode ERR_4 = new ABTErrorCode(Package, "ERR_4",2);
	ABTErrorCode ERR_5 = new ABTErrorCode(Package, "ERR_5",2);
	ABTErrorCode ERR_6 = new ABTErrorCode(Package, "ERR_6",2);
	ABTErrorCode ERR_7 = new ABTErrorCode(Package, "ERR_7",2);
	ABTErrorCode ERR_8 = new ABTErrorCode(Package, "ERR_8",2);
	ABTErrorCode ERR_9 = new ABTErrorCode(Package, "ERR_9",2);
	ABTErrorCode ERR_10 = new ABTErrorCode(Package, "ERR_10",2);
	ABTErrorCode ERR_11 = new ABTErrorCode(Package, "ERR_11",2);
	ABTErrorCode ERR_12 = new ABTErrorCode(Package, "ERR_12",2);
	ABTErrorCode ERR_13 = new ABTErrorCode(Package, "ERR_13",2);
	ABTErrorCode ERR_14 = new ABTErrorCode(Package, "ERR_14",2);
	ABTErrorCode ERR_15 = new ABTErrorCode(Package, "ERR_15",2);
	ABTErrorCode ERR_16 = new ABTErrorCode(Package, "ERR_16",2);
	ABTErrorCode ERR_17 = new ABTErrorCode(Package, "ERR_17",2);
	ABTErrorCode ERR_18 = new ABTErrorCode(Package, "ERR_18",2);
	ABTErrorCode ERR_19 = new ABTErrorCode(Package, "ERR_19",2);
	ABTErrorCode ERR_20 = new ABTErrorCode(Package, "ERR_20",2);
	ABTErrorCode ERR_21 = new ABTErrorCode(Package, "ERR_21",2);
	ABTErrorCode ERR_22 = new ABTErrorCode(Package, "ERR_22",2);
	ABTErrorCode ERR_23 = new ABTErrorCode(Package, "ERR_23",2);
	ABTErrorCode ERR_24 = new ABTErrorCode(Package, "ERR_24",2);
	ABTErrorCode ERR_25 = new ABTErrorCode(Package, "ERR_25",2);
	ABTErrorCode ERR_26 = new ABTErrorCode(Package, "ERR_26",2);
	ABTErrorCode ERR_27 = new ABTErrorCode(Package, "ERR_27",2);
	ABTErrorCode ERR_28 = new ABTErrorCode(Package, "ERR_28",2);
	ABTErrorCode ERR_29 = new ABTErrorCode(Package, "ERR_29",2);
	ABTErrorCode ERR_30 = new ABTErrorCode(Package, "ERR_30",2);
	ABTErrorCode ERR_31 = new ABTErrorCode(Package, "ERR_31",2);
	ABTErrorCode ERR_32 = new ABTErrorCode(Package, "ERR_32",2);
	ABTErrorCode ERR_33 = new ABTErrorCode(Package, "ERR_33",2);
	/**
	 * The trailing whitespace on this line and the next few lines has no effect, because each
	 * declaration still ends at its semicolon.
	 */
	ABTErrorCode ERR_34 = new ABTErrorCode(Package, "ERR_34",2);
	ABTErrorCode ERR_35 = new ABTErrorCode(Package, "ERR_35",2);
	ABTErrorCode ERR_36 = new ABTErrorCode(Package, "ERR_36",2);
	ABTErrorCode ERR_37 = new ABTErrorCode(Package, "ERR_37",2);
	ABTErrorCode ERR_38 = new ABTErrorCode(Package, "ERR_38",2);
	ABTErrorCode ERR_39 = new ABTErrorCode(Package, "ERR_39",2);
	ABTErrorCode ERR_40 = new ABTErrorCode(Package, "ERR_40",2);
	ABTErrorCode ERR_41 = new ABTErrorCode(Package, "ERR_41",2);
	ABTErrorCode ERR_42 = new ABTErrorCode(Package, "ERR_42",2);
	ABTErrorCode ERR_43 = new ABTErrorCode(Package, "ERR_43",2);	
	ABTErrorCode ERR_44 = new ABTErrorCode(Package, "ERR_44",2);	
	ABTErrorCode ERR_45 = new ABTErrorCode(Package, "ERR_45",2);	
	ABTErrorCode ERR_46 = new ABTErrorCode(Package, "ERR_46",2);	
	ABTErrorCode ERR_47 = new ABTErrorCode(Package, "ERR_47",2);	
	ABTErrorCode ERR_48 = new ABTErrorCode(Package, "ERR_48",2);	
	ABTErrorCode ERR_49 = new ABTErrorCode(Package, "ERR_49",2);	
	ABTErrorCode ERR_50 = new ABTErrorCode(Package, "ERR_50",2);
	ABTErrorCode ERR_51 = new ABTErrorCode(Package, "ERR_51",2);
	ABTErrorCode ERR_52 = new ABTErrorCode(Package, "ERR_52",2);
	ABTErrorCode ERR_53 = new ABTErrorCode(Package, "ERR_53",2);
	ABTErrorCode ERR_54 = new ABTErrorCode(Package, "ERR_54",2);
	ABTErrorCode ERR_55 = new ABTErrorCode(Package, "ERR_55",2);
	ABTErrorCode ERR_56 = new ABTErrorCode(Package, "ERR_56",2);
	ABTErrorCode ERR_57 = new ABTErrorCode(Package, "ERR_57",2);
	ABTErrorCode ERR_58 = new ABTErrorCode(Package, "ERR_58",2);
	ABTErrorCode ERR_59 = new ABTErrorCode(Package, "ERR_59",2);
	ABTErrorCode ERR_60 = new ABTErrorCode(Package, "ERR_60",2);
	ABTErrorCode ERR_61 = new ABTErrorCode(Package, "ERR_61",2);
	ABTErrorCode ERR_62 = new ABTErrorCode(Package, "ERR_62",2);

    /**
     * The named codes follow the same pattern as the numbered ones: the code string repeats the
     * field name, and the third argument is 2, as it is for every constant in this interface.
     */
    ABTErrorCode ERR_INVALID_PARAMETER             = new ABTErrorCode(Package, "ERR_INVALID_PARAMETER",             2);
    ABTErrorCode ERR_TASK_PROPERTY_READONLY        = new ABTErrorCode(Package, "ERR_TASK_PROPERTY_READONLY",        2);
    ABTErrorCode ERR_INVALID_TYPE                  = new ABTErrorCode(Package, "ERR_INVALID_TYPE",                  2);
    ABTErrorCode ERR_MISSING_PARENT                = new ABTErrorCode(Package, "ERR_MISSING_PARENT",                2);
    ABTErrorCode ERR_INVALID_PROPERTY              = new ABTErrorCode(Package, "ERR_INVALID_PROPERTY",              2);
    ABTErrorCode ERR_INVALID_VALUE                 = new ABTErrorCode(Package, "ERR_INVALID_VALUE",                 2);

    /**
     * These codes, like every other constant here, each have one row in errorResources. A code
     * added here without a row there has no message in that bundle.
     */
    ABTErrorCode ERR_INVALID_RULE                  = new ABTErrorCode(Package, "ERR_INVALID_RULE",                  2);
    ABTErrorCode ERR_REVERTIN_FAILED               = new ABTErrorCode(Package, "ERR_REVERTIN_FAILED",               2);
    ABTErrorCode ERR_REVERTOUT_FAILED              = new ABTErrorCode(Package, "ERR_REVERTOUT_FAILED",              2);
    
    /**
     * If two constants here produced the same getCode() value, their rows in errorResources would
     * collide in the map that ListResourceBundle builds, and the later row would replace the
     * earlier one.
     */
    ABTErrorCode ERR_DEPENDENCY_NOT_UNIQUE         = new ABTErrorCode(Package, "ERR_DEPENDENCY_NOT_UNIQUE",         2);
    ABTErrorCode ERR_MISSING_CUSTOM_FIELD          = new ABTErrorCode(Package, "ERR_MISSING_CUSTOM_FIELD",          2);
    ABTErrorCode ERR_MISSING_PROJECT_OR_TASK       = new ABTErrorCode(Package, "ERR_MISSING_PROJECT_OR_TASK",       2);
}
