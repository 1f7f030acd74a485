/*
 * Governs a task's milestone flag. milestoneConvertible allows the flag only when no assignment
 * has positive estimated or actual labor and the task has no first child task; onPropertyKey
 * exposes that result for key indexes 2 and 9. onGet forces the stored flag to false whenever it
 * is null or the task has a child. onSet rejects null or empty input and passes trusted writes
 * straight through. For a real change outside driver mode, it first syncs duration, IsFixed and
 * IsTask, then writes the flag.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

public class IsMilestone extends FirstTaskDependancy {
  private static ABTString hasTrusted = new ABTString(kTRUSTED);
  
  private boolean milestoneConvertible(IABTUserSession s, IABTObject obj) {
    IABTValue assignSet = obj.getValue(s, OFD_ASSIGNMENTS, null);
    // A missing or failed assignment set counts as not convertible, so such a task can never
    // become a milestone.
    if (ABTValueUtil.isNull(assignSet) || ABTError.isError(assignSet)) return false;
    Enumeration enumer = ((IABTObjectSet) assignSet).elements(s);
    while (enumer.hasMoreElements()) {
      IABTObject assignment = (IABTObject) enumer.nextElement();
      IABTValue estc = assignment.getValue(s, OFD_ESTCURVE);
      // Any failed curve read also blocks conversion. An assignment whose estimate curve sums to 0
      // and whose actual curve is null passes on to the next assignment.
      if (ABTError.isError(estc))
        return false;
      if (!ABTValueUtil.isNull(estc) && ((ABTCurve) estc).getSum() > 0) 
        return false;  //Cannot set to ismilestone if labor exists.
      IABTValue actc = assignment.getValue(s, OFD_ACTCURVE);
      if (ABTError.isError(actc))
        return false;
      if (!ABTValueUtil.isNull(actc) && ((ABTCurve) actc).getSum() > 0) 
        return false;  //Cannot set to ismilestone if actuals exists.
    } //while
    
    //Cannot set to ismilestone if children exist.
    return (!hasFirstChildTask(s, obj));
  } //milestoneConvertible
  
  protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute property, int propIndex, IABTValue existingValue) {
    switch (propIndex) {
      case 2:
      case 9:
        return (milestoneConvertible(session, object) ?
          (IABTValue) ABTBoolean.True() : (IABTValue) ABTBoolean.False());
    } //switch
    
    return existingValue;
  } //onPropertyKey
  
  protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue localValue, ABTHashtable extras) {
    // The false value is persisted, not only returned, so later reads see it without running this
    // check again.
    if (ABTValueUtil.isNull(localValue) || hasFirstChildTask(session, object)) {
      localValue = dirtyWrite(session, object, OFD_ISMILESTONE, ABTBoolean.False());  //Set itself to false
      if (ABTError.isError(localValue)) return localValue;
      return ABTBoolean.False();  
    } else {
      return localValue;
    }
  } //onGet
  
  protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue localValue, IABTValue value, ABTHashtable extras) {
    if (value == null || value instanceof ABTEmpty) {
      return new ABTError(getClass(), "onSet", errorMessages.ERR_81, "Attempting to set IsMilestone to null or empty.");
    }
    boolean milestone = value.booleanValue();
    
    // If extras has hasTrusted value, return (dirty) write
    if ((extras != null) && (extras.size() > 0) && (extras.get(hasTrusted) != null)) {
      return dirtyWrite(session, object, property, value);
    }
    
    boolean syncMode = session.isDriverMode();
    // A null local value counts as false, so setting false on it returns early without any write.
    boolean oldValue = (localValue != null) ? localValue.booleanValue() : false;
    
    //Only run this code if the setValue is different from what was there before.
    if (milestone == oldValue) {
      // An ABTEmpty local value is still written, so that a real boolean replaces it even though
      // the flag does not change.
      if (localValue instanceof ABTEmpty) {
        return write(session, object, property, localValue, value, syncMode);
      }
      return value;
    }
    
    // In driver mode, duration, IsFixed and IsTask are left untouched, and syncMode true is passed
    // on to write.
    if (!syncMode) {
      IABTAttribute dprop = object.getProperty(session, OFD_DURATION);
      
      // Checked before any change, so a missing Duration property fails the set without side
      // effects.
      if (dprop == null) {
        return new ABTError(getClass(), "onSet", errorMessages.ERR_4, "Duration is not a property in object " + object.getObjectType());
      }
      
      if (milestone) {
        if (!milestoneConvertible(session, object)) { 
          return new ABTError(getClass(), "onSet", errorMessages.ERR_MILESTONE_NOT_SETTABLE, null);
        }
        
        //Duration == 0 if milestone
        IABTValue zero = new ABTDouble(0.0);
        // Each dependent step returns at the first error, and the steps already done stay in
        // place. Duration goes through setValue, while IsFixed and IsTask use dirtyWrite.
        zero = object.setValue(session, OFD_DURATION, zero, null);
        if (ABTError.isError(zero)) return zero;

        //Is_Fixed == true if milestone
        zero = dirtyWrite(session, object, OFD_ISFIXED, ABTBoolean.True());
        if (ABTError.isError(zero)) return zero;

        //Is_Task == true if IsMilestone is true
        zero = dirtyWrite(session, object, OFD_ISTASK, ABTBoolean.True());
        if (ABTError.isError(zero)) return zero;
      }
      else {
        // Clearing the milestone flag restores Duration to the default value of the Duration
        // property, not to any earlier value.
        IABTValue dcurve = dprop.getDefaultValue();
        IABTValue zero = object.setValue(session, OFD_DURATION, dcurve, null);
        if (ABTError.isError(zero)) return zero;
      }
    }
    
    // Do the set FR wants or better

    return write(session, object, property, localValue, value, syncMode);
  } //onSet

}
