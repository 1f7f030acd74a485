/*
 * Keeps a task's fixed flag consistent with its milestone flag and duration. onPropertyKey reports
 * key index 9 as true when the task has no first child task or is already a milestone. onSet lets
 * calls that carry the trusted key in extras write straight through. Otherwise it adjusts the
 * milestone flag, and sometimes the duration, before it stores the flag.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class IsFixed extends FirstTaskDependancy {
  /**
   * Key looked up in extras; any non-null entry under it makes onSet skip all dependent updates.
   */
  private static ABTString hasTrusted = new ABTString(kTRUSTED);
  
  protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute property, int propIndex, IABTValue existingValue) {
    switch (propIndex) {
      case 9:
        IABTValue ismile = object.getValue(session, OFD_ISMILESTONE);
        // A failed milestone read is returned as the key value rather than treated as false.
        if (ABTError.isError(ismile)) return ismile;
        boolean isms = ismile.booleanValue();
        return ( !hasFirstChildTask(session, object) || isms ) ? 
          (IABTValue) ABTBoolean.True() : (IABTValue) ABTBoolean.False();
    } //switch
    
    return existingValue;
  } //onPropertyKey
  
  protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue localValue, IABTValue value, ABTHashtable extras) {
    if (value == null) return new ABTError("IsFixed", "onSet", errorMessages.ERR_81, "Attempting to set mmTask.IsFixed to null.");
    boolean fixed = value.booleanValue();
    
    // If extras has hasTrusted value, return (dirty) write
    if ((extras != null) && (extras.size() > 0) && (extras.get(hasTrusted) != null)) {
      return dirtyWrite(session, object, property, value);
    }
    
    if (fixed) { //A fixed task with zero duration becomes a milestone
      IABTValue duration = object.getValue(session, OFD_DURATION, extras);
      if (ABTError.isError(duration)) return duration;
      // A null duration is skipped, and only an exact 0.0 makes a milestone: fixing a 0-length
      // task sets IsMilestone true, while a 0.5 duration leaves it alone.
      if (duration != null && duration.doubleValue() == 0.0) {
        duration = dirtyWrite(session, object, OFD_ISMILESTONE, ABTBoolean.True());
        if (ABTError.isError(duration)) return duration;
      }
    } else {
      IABTValue ismile = object.getValue(session, OFD_ISMILESTONE);
      if (ABTError.isError(ismile)) return ismile;
      
      // Unfixing a milestone first sets its duration to 1.0, then clears the flag, so a 0-duration
      // milestone ends as a 1.0-duration ordinary task.
      if (ismile.booleanValue() == true) {
        ismile = object.setValue(session, OFD_DURATION, new ABTDouble(1.0));
        if (ABTError.isError(ismile)) return ismile;
      }
      ismile = dirtyWrite(session, object, OFD_ISMILESTONE, ABTBoolean.False());
      if (ABTError.isError(ismile)) return ismile;
    }
    
    // Do the set FR wants or better
    if (value instanceof ABTBoolean) {
      return write(session, object, property, localValue, value, false);
    } else {
      return write(session, object, property, localValue, new ABTBoolean(fixed), false);
    }
  } //onSet
  
}
