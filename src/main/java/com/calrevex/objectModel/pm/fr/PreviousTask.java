package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/** 
 * get_prev_task field rule 
 */
public class PreviousTask extends TaskFieldRule
{
    @Override
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, ABTHashtable hints)
    {
        // An empty stored value is reported as null.
        if (ABTValueUtil.isEmpty(value)) value = null;
        return value;

    }

    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, IABTValue newValue, ABTHashtable hints)
    {
        if (!ABTValueUtil.isNull(newValue) && newValue instanceof IABTObject)
        {
            // We are moving a task to a given location
            return moveTaskTo(object.getObjectType()+"->setNextTask", session, object, newValue, null, hints);
        }
        else
        {
            // The given new value is not an object, therefore we are not moving a task.
            // We are simply connecting the task in the wbsSequence.
            IABTValue value2 = object.getValue(session, OFD_PARENTTASK, hints);
            if (ABTError.isError(value2)) return value2;
            // A task with no parent is linked as the first child of its project instead.
            if (ABTValueUtil.isNull(value2) || value2 == null)
            {
                value2 = object.getValue(session, OFD_PROJECT, hints);
                if (ABTError.isError(value2)) return value2;
            }
            // The task itself becomes the first child of its parent or project.
            return ((IABTObject)value2).setValue(session, OFD_FIRSTCHILDTASK, object, hints);
        }
    }
}
