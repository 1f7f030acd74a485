package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule IsPendActSumSet, which determines if PendActSum is set.
 */
public class IsPendActSumSet extends PMFieldRule {
  
  /**
   * True when PendActSum reads as non-null through the normal getter with extras, so its own field
   * rules run; an error value is also non-null and reads as true.
   */
  protected IABTValue onGet(IABTUserSession session, 
                            IABTObject object, 
                            IABTAttribute property, 
                            IABTValue localValue, 
                            ABTHashtable extras) 
  {
    IABTValue pendact = object.getValue(session,OFD_PENDACTSUM, extras);
    if (!ABTValueUtil.isNull(pendact))
       return ABTBoolean.True();  //Pend Act Set
    else
       return ABTBoolean.False();  //Pend Act not Set   
    
  } //onGet
  
} // class IsPendActSumSet
