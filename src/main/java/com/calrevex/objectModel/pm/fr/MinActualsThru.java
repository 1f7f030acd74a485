package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule, MinActualsThru, which returns the minimum actuals through date for a task
 */
public class MinActualsThru extends PMFieldRule {
  
  //when MinActualsThru is fetched
  //the minimum ActThru value is returned   
  protected IABTValue onGet(IABTUserSession session, 
                            IABTObject object, 
                            IABTAttribute property, 
                            IABTValue localValue, 
                            ABTHashtable extras) 
  {
    // The true flag asks the shared helper for the earliest ActThru date rather than the latest.
    return getActuals(session, object, true, OFD_ACTTHRU);
  } //onGet
  
} // class MinActualsThru
