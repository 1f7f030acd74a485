package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule IsTask, a property of the IABTObject object type, if 
 * set false sets itself as well as IsMilestone to false, 
 * if true, sets itself to true
 */
public class IsTask extends FirstTaskDependancy {
  
  /**
   * A task with no stored value defaults to true, and that default is written back on first read.
   */
  protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue localValue, ABTHashtable extras) {
    if (ABTValueUtil.isNull(localValue)) {
      return write(session, object, property, localValue, ABTBoolean.True(), false);
    }
    return localValue;
  } //onGet
  
  
  protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue localValue, IABTValue value, ABTHashtable extras) {
    // Null or empty values are refused, so IsTask always holds a boolean.
    if (value == null || value instanceof ABTEmpty) {
      return new ABTErrorRules("isTask->onSet", errorMessages.ERR_OPERATION_DENIED, "Null set is not allowed");
    }
    
    if (value.booleanValue() == false) {
      //If set to false, then IsMilestone is automatically false
      IABTValue ismile = object.setValue(session, OFD_ISMILESTONE, ABTBoolean.False(), extras);
      if (ABTError.isError(ismile)) return ismile;
    }
    
    // The stored value is normalised to the shared True or False instance.
    return write(session, object, property, localValue, 
      (value.booleanValue() ? 
        ((IABTValue) ABTBoolean.True()) : 
        ((IABTValue) ABTBoolean.False()) ), false);
  } //onSet

}
