package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule, MaxActualsThru, which returns the maximum actuals through date for a task
 */
public class MaxActualsThru extends PMFieldRule {
  
  //when MaxActualsThru is fetched
  //the maximum ActThru value is returned   
  protected IABTValue onGet(IABTUserSession session, 
                            IABTObject object, 
                            IABTAttribute property, 
                            IABTValue localValue, 
                            ABTHashtable extras) 
  {
    // The false flag asks the shared helper for the latest ActThru date rather than the earliest.
    return getActuals(session, object, false, OFD_ACTTHRU);
  } //onGet
  
} // class MaxActualsThru
