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
 * Read only field rule, IsProxyTask. Returns true if task has a subproject link and the local value otherwise
 */
public class IsProxyTask extends PMFieldRule {
  
  //when IsProxyTask is fetched
  //Link value is tested to see if set, if not set, the local value is returned   
  protected IABTValue onGet(IABTUserSession session, 
                            IABTObject object,
                            IABTAttribute property,
                            IABTValue localValue,
                            ABTHashtable extras)
  {
    // A non-null subproject link always makes the task a proxy; otherwise the stored value is
    // returned unchanged, even if null.
    IABTValue value = dirtyRead(session, object, OFD_SUBPROJECTLINK);
    if (ABTError.isError(value)) return value;
    if (!ABTValueUtil.isNull(value))
      return ABTBoolean.True();
    else 
      return localValue;
  } //onGet
  
} // class IsProxyTask
