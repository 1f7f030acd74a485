package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field Rule LastChildTask, a task property. 
 * When fetched, it returns the last child task. When
 * set, it moves the task to the last child position of a task.
 */
public class LastChildTask extends TaskFieldRule {
  
  /**
   * An empty local value is reported as null, meaning there is no last child.
   */
  protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue localValue, ABTHashtable extras) {
    if (ABTValueUtil.isEmpty(localValue)) {
      return null;
    }
    
    return localValue;
  } //onGet
  
  
  protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue localValue, IABTValue value, ABTHashtable extras) {
    // Moving the task is delegated, with an empty current value passed as null and the object type
    // prefixed to the operation name.
    return (moveTaskTo(object.getObjectType() + "->setLastChildTask", session, value, ABTValueUtil.isEmpty(localValue) ? 
      null : localValue, object, extras));
  } //onSet

  
}
