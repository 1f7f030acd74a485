/*
 * Ignores the stored value and the options on every read, returning whatever getExternal gives for
 * the object.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class InterprojectDependencies extends PMFieldRule
  {
  protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue value, ABTHashtable options)
  {
    return(getExternal(session, object));
  }
}
