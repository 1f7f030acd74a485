/*
 * Exposes as a boolean whether PendEstSum holds a value. onGet reads PendEstSum with dirtyRead and
 * answers true when it is not null. onSet can only clear it: false writes null into PendEstSum,
 * while true or null leaves it alone.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/** Field rule IsPendEstSumSet, 
 * which determines if PendEstSum is set
 */
public class IsPendEstSumSet extends PMFieldRule {
  
  protected IABTValue onSet(IABTUserSession session, 
                            IABTObject object, 
                            IABTAttribute property, 
                            IABTValue localValue, 
                            IABTValue value, 
                            ABTHashtable extras) 
  {
    // Setting true cannot create a pending estimate, so only an explicit false has an effect.
    if (!ABTValueUtil.isNull(value) && !value.booleanValue()) {
      //Unset Est Pending
      value = dirtyWrite(session, object, OFD_PENDESTSUM, null);
    }

    // After clearing, the caller receives the dirtyWrite result instead of the input, which may be
    // an error.
    return value;
  } //onSet
  
  
  protected IABTValue onGet(IABTUserSession session, 
                            IABTObject object,
                            IABTAttribute property,
                            IABTValue localValue,
                            ABTHashtable extras)
  {
    IABTValue pendest = dirtyRead(session, object, OFD_PENDESTSUM);
    // The answer comes from PendEstSum alone; localValue is ignored.
    if (!ABTValueUtil.isNull(pendest))
       return ABTBoolean.True();  //Pend Est Set
    else
       return ABTBoolean.False();  //Pend Est not Set
  } //onGet
  
} // class IsPendEstSumSet
