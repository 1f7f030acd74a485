/*
 * Supplies the message text for every error code declared in errorMessages, as a
 * ListResourceBundle keyed by each code's getCode() value. Java's ResourceBundle machinery finds
 * this class by its fully qualified name, calls getContents, and loads the rows into a lookup map.
 * A getString or getObject call with a code key then returns the sentence paired with that key
 * here. The table is built once, when the class is initialized, and reading the first ERR_
 * constant in it initializes errorMessages. Each constant in errorMessages has exactly one row,
 * though several rows share identical text, such as ERR_4 and ERR_8.
 */
package com.calrevex.objectModel.pm;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages is what lets the table below refer to ERR_0 and the other constants
 * without a prefix. Locale-specific variants would be sibling classes whose names add a locale
 * suffix to errorResources, and this class serves as their parent.
 */
public class errorResources extends ListResourceBundle implements errorMessages {
  /**
   * Each row is a two-element array holding the key and then the message, in the form
   * ListResourceBundle expects. Row order does not affect lookup, and one source line can hold
   * more than one row, as with ERR_39 and ERR_40. Texts split with + are joined at compile time,
   * so ERR_18 carries two spaces where its halves meet. ERR_44's text ends in a space that is
   * stored as part of the message. A null key or value makes the bundle fail when it loads. A code
   * with no row makes a lookup throw MissingResourceException unless a parent bundle supplies it.
   */
  static final Object[][] contents = {

    { ERR_0.getCode(), "Missing Parameters the assignment cannot be created without a task and resource" },
    { ERR_1.getCode(), "Integrity Error the assignment does not have a team" },
    { ERR_2.getCode(), "Integrity Error the assignment does not have a task" },
    { ERR_3.getCode(), "Operation Denied Cannot add the record, this is done by the rules" },
    { ERR_4.getCode(), "Incompatible type" },
    { ERR_5.getCode(), "Accessed Denied, An element cannot be removed from this set.  Use the delete() method instead" },
    { ERR_6.getCode(), "Integrity Leak" },
    { ERR_7.getCode(), "The resource is not part of the project" },
    { ERR_8.getCode(), "Incompatible type" },
    { ERR_9.getCode(), "Attempt to set to a null value" },
    { ERR_10.getCode(), "Error, assignment already exists" },
    { ERR_11.getCode(), "Operation Denied items cannot removed from this list." },
    { ERR_12.getCode(), "Missing Parameter the subprojectlink cannot be created without a task" },
    { ERR_13.getCode(), "Operation Denied items must be individually deleted from this list." },
    { ERR_14.getCode(), "Operation Denied items cannot be added to this list." },
    { ERR_15.getCode(), "Missing Parameters the estimating model cannot be created without a project" },
    { ERR_16.getCode(), "Integrity Error the estimating model does not have a project reference set" },
    { ERR_17.getCode(), "Accessed Denied these items must be individually deleted." },
    { ERR_18.getCode(), "Task Property is read-only successor task - predecessor dependancy " +
                " property is read only" },
    { ERR_19.getCode(), "Missing Parameter the dependency cannot be created without a successor task" },
    { ERR_20.getCode(), "Value has been previously set" },
    { ERR_21.getCode(), "Error"               },
    { ERR_22.getCode(), "Task Property is read-only" },
    { ERR_23.getCode(), "Add failed" },
    { ERR_24.getCode(), "Invalid type" },
    { ERR_25.getCode(), "Integrity Error" },
    { ERR_26.getCode(), "Missing Parameters" },
    { ERR_27.getCode(), "Operation Disallowed" },
    { ERR_28.getCode(), "Operation Denied" },
    { ERR_29.getCode(), "Accessed Denied, An element cannot be added to this set." },
    { ERR_30.getCode(), "Missing Parameter the dependency cannot be created without a predecessor task" },
    { ERR_31.getCode(), "Missing Parameters the dependency cannot be created without a predecessor task" +
                        " successor task, and a type" },
    { ERR_32.getCode(), "Integrity Error the dependency does not have a predecessor task" },
    { ERR_33.getCode(), "Task Property is read-only predecessor task property is read only" },
    { ERR_34.getCode(), "Task Property is read-only successor task property is read only" },
    { ERR_35.getCode(), "Integrity Error the dependency does not have a successor task" },
    { ERR_36.getCode(), "Missing Parameter the deliverable cannot be created without a project" },
    { ERR_37.getCode(), "Operation Denied attempt to add a null or empty value to the list" },
    { ERR_38.getCode(), "Operation Denied a custom field value cannot be deleted. This may be temporary, " +
                "but for now, you must explicitly remove the object from the list" },
    { ERR_39.getCode(), "Add failed attempting to add a record that is already in the list" },    { ERR_40.getCode(), "No explicit interest has been expressed for this project therefore it is not possible to " +
                "delete it." },
    { ERR_41.getCode(), "Cannot remove subprojectlink representing active dependencies" },
    { ERR_42.getCode(), "Integrity Error the team object does not belong to a project" },
    { ERR_43.getCode(), "Operation Denied attempt to add a null or empty value to the list" },        
    { ERR_44.getCode(), "Invalid type the bad type is " },
    { ERR_45.getCode(), "Missing Parameters the constraint cannot be created without a task"},
    { ERR_46.getCode(), "Operation Denied the items from this list must be individually deleted" },
    { ERR_47.getCode(), "Operation Denied cannot add the record, this is done by the rules" },
    { ERR_48.getCode(), "Accessed Denied items from this list must be individually deleted" },
    { ERR_49.getCode(), "Invalid assignment the resource is already assigned in this task"},
    { ERR_50.getCode(), "Missing Parameter the resource couldn't be found in this project team"},
    { ERR_51.getCode(), "Missing Parameters the assignment cannot be created without a resource."},
    { ERR_52.getCode(), "Missing Parameters the assignment cannot be created without a task."},
    { ERR_53.getCode(), "Missing Parameter the team cannot be created without a resource" },
    { ERR_54.getCode(), "Missing Parameters the team cannot be created without a project and resource"},
    { ERR_55.getCode(), "Missing Parameters, the task estimate cannot be created without an estimating model"},
    { ERR_56.getCode(), "Missing Parameters, the task estimate cannot be created without a task and estimating model"},
    { ERR_57.getCode(), "Operation Denied the task estimate must contain a reference to the estimating model"},
    { ERR_58.getCode(), "Missing Parameter the task cannot be created without a project"},
    { ERR_59.getCode(), "Integrity Leak task does not have a parent"},
    { ERR_60.getCode(), "Operation Denied adding to this list is not allowed"},
    { ERR_61.getCode(), "The resource is not part of the project"},
    { ERR_62.getCode(), "Operation Denied the task has not been added to the project"},

    { ERR_INVALID_PARAMETER.getCode(),          "Invalid input hashtable parameter" },
    { ERR_TASK_PROPERTY_READONLY.getCode(),     "Task property is readonly"},
    { ERR_INVALID_TYPE.getCode(),               "Invalid type"},
    { ERR_MISSING_PARENT.getCode(),             "Missing parent"},
    { ERR_INVALID_PROPERTY.getCode(),           "Invalid property"},
    { ERR_INVALID_VALUE.getCode(),              "Invalid value"},

    { ERR_INVALID_RULE.getCode(),               "Error loading default rule object" },
    { ERR_REVERTIN_FAILED.getCode(),            "Error collecting data for revert" },
    { ERR_REVERTOUT_FAILED.getCode(),           "Error revert from supplied data"},

    { ERR_DEPENDENCY_NOT_UNIQUE.getCode(),      "The Dependency cannot be created because another Dependency refers to the same predecessor and successor tasks."},
    { ERR_MISSING_CUSTOM_FIELD.getCode(),       "Missing Parameter:  the custom field value object cannot be created without a global custom field object."},
    { ERR_MISSING_PROJECT_OR_TASK.getCode(),    "Missing Parameter:  the custom field value object cannot be created without an associated task object reference, or without an associated project object reference." }

  };

  /**
   * ListResourceBundle calls this method to get its rows. It returns the same static array on
   * every call rather than a fresh copy, so any change a caller makes to that array is seen by
   * later calls.
   */
  public Object[][] getContents() {
    // The bundle copies this array into its own lookup map the first time a key is needed. After
    // that, changes to the array do not alter messages already loaded into that bundle instance.
    return contents;  }
}
