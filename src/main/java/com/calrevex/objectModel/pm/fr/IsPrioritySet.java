package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule, IsPrioritySet, which tests to see if priority is set. 
 */
public class IsPrioritySet extends PMFieldRule {
  
  //when IsPrioritySet is fetched
  // priority value is tested to see if set
  protected IABTValue onGet(IABTUserSession session, 
                            IABTObject object, 
                            IABTAttribute property, 
                            IABTValue localValue, 
                            ABTHashtable extras) 
  {
    // Priority is read without its field rules, and an error is returned instead of a boolean.
    IABTValue priority = dirtyRead(session, object, OFD_PRIORITY);
    if (ABTError.isError(priority)) return priority;
    
    return (ABTValueUtil.isNull(priority)? 
      (IABTValue) ABTBoolean.False() : (IABTValue) ABTBoolean.True());     
    } //onGet
  
} // class IsPrioritySet
