package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/** 
 * Set PredDependencyToTask field rule
 */
public class PredTask extends PMFieldRule
{
    /**
     * Add new pred.  Create succ dependency on task pointed to by pred
     * Call normal 'long' setter.
     */
    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, IABTValue newValue, ABTHashtable hints) 
    {
        IABTObject obj = (IABTObject)newValue;
        
        // Only tasks can be predecessors; anything else, null too, returns error 86.
        if (obj == null || !obj.getObjectType().equals(OBJ_TASK))
            return new ABTErrorRules ("pm.PredTask->onSet", errorMessages.ERR_86, null);
        
        IABTValue value2 = obj.getValue(session, OFD_SUCCDEPENDENCIES, hints);
        if (ABTError.isError(value2)) return value2;
        // add this dependency to the task's successor dependencies
        ((IABTObjectSet)value2).dirtyAdd(session, object, true);
        
        // write ref into predecessorTasks
        IABTValue ret = write(session, object, prop, value, newValue,false);
        if (ABTError.isError(ret)) return ret;

        // Returns the new task rather than the write result.
        return newValue;
    }
}
