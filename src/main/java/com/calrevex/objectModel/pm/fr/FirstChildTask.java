/*
 * Rule for a task's first-child link. Reads turn an empty link into null, and property index 2
 * reports true when the task is read-only. Setting the link hands the new value to moveTaskTo,
 * with a tag built from the object type plus "->setFirstChildTask".
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class FirstChildTask extends TaskFieldRule
  {


   protected IABTValue onGet(
     IABTUserSession session,
     IABTObject	object,
     IABTAttribute	attr,
     IABTValue	value,
     ABTHashtable	options
  )
  {
    // Empty values become null, so callers can test for "no children" with a single null check.
    if (ABTValueUtil.isEmpty(value))
    {
      return(null);
    }
    else
    {
      return(value);
    }
  }
  protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object,
                                    IABTAttribute attr, int ndxProp, IABTValue value)
  {
    if ((ndxProp == 2) && isReadOnly(session, object))
    {
      return(ABTBoolean.True());
    }
    else
    {
      return(value);
    }
  }

   protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue oldValue, IABTValue newValue, ABTHashtable options)
   {
         // The old value is not consulted, and moveTaskTo's result is returned as the result of
         // the set.
         return moveTaskTo(object.getObjectType() + "->setFirstChildTask", session, newValue, null, object, options);
   } 
  }
