/*
 * For property key indexes 2 and 9, reports false whenever the task has a first child task.
 * Otherwise, as for every other index, it returns the incoming value unchanged.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class FirstTaskDependancy extends TaskFieldRule 
{
  protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object,
                                    IABTAttribute attr, int ndxProp, IABTValue value)
  {
    // Indexes 2 and 9 follow the identical rule, each checking for a first child on every call.
    if (ndxProp == 2)
    {
      if (hasFirstChildTask(session, object))
      {
        return(ABTBoolean.False());
      }

      return(value);
    }

    if (ndxProp == 9)
    {
      if (hasFirstChildTask(session, object))
      {
        return(ABTBoolean.False());
      }

      return(value);
    }

    return(value);
  }
}
