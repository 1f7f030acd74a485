/*
 * Reports false for property key index 2 on any task that has a first child task. Every other case
 * returns the incoming value untouched.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class FirstTaskUtility extends TaskFieldRule
  {

  protected IABTValue onPropertyKey(IABTUserSession session, IABTObject	object,
                                    IABTAttribute	attr, int	ndxProp, IABTValue	value)
  {
    if ((ndxProp == 2) && hasFirstChildTask(session, object))
    {
      return(ABTBoolean.False());
    }
    else
    {
      return(value);
    }
  }
  }
