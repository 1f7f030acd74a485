package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class WBSLevel extends TaskFieldRule
{
    /* (non-Javadoc)
     * @see com.calrevex.objectModel.rules.IABTCalculatedFieldRule#onGet(IABTUserSession, IABTObject, IABTAttribute, IABTValue, ABTHashtable)
     */
    @Override
    protected IABTValue onGet(IABTUserSession session, IABTObject task, IABTAttribute attr, IABTValue baseLevel, ABTHashtable parameters)
    {
        short wbsLevel = -1;
        int result = -1;
        short currLevel = 0;
        boolean inList = false;
        IABTValue parentTask;

        // A stored level above -1 is a cached value; -1 or null means it must be recomputed.
        if (!ABTValueUtil.isNull(baseLevel) && (baseLevel.shortValue() > -1))
        {
            wbsLevel = baseLevel.shortValue();
        }

        IABTValue lastType = null;

        // Iterate backwards up the tree until you get to the Project,
        // which has no PARENTTASK to continue past.
        ABTArray orderedTasks = new ABTArray();
        // Parents are gathered from the task upward, so the last array entry is the top ancestor.
        parentTask = task.getValue(session, OFD_PARENTTASK, parameters);
        while (!ABTError.isError(parentTask) && !ABTValueUtil.isNull(parentTask) && (parentTask instanceof IABTObject))
        {
            orderedTasks.add(parentTask);
            parentTask = ((IABTObject)parentTask).getValue(session, OFD_PARENTTASK);
        }

        // return an error met while walking the parents
        if (ABTError.isError(parentTask))
            return parentTask;

        // We have an array of parents.
        // Walk the list of parents to determine the level.
        int asize = orderedTasks.size();
        // Walks from the top ancestor down; a valid stored level resets the count until the first
        // invalid one, after which every lower level adds one. Levels 1, -1, -1 give a count of 3.
        for (int n = asize - 1; n >= 0 ; n--)
        {
            IABTObject nextTask = (IABTObject)orderedTasks.at(n);
            lastType = dirtyRead(session, nextTask, OFD_WBSLEVEL);
            if (ABTError.isError(lastType))
                return lastType;

            // once a parent has no valid level, count every remaining level
            if (ABTValueUtil.isNull(lastType) || (lastType.shortValue() <= -1) || inList)
            {
                inList = true;
                currLevel++;
            }
            else
            {
                currLevel = lastType.shortValue();
            }
        }

        // A valid cached level with all parents valid is returned without a write.
        if (!inList && (wbsLevel != -1))
        {
            // we merely need to return our value correctly
            return baseLevel;
        }

        // Set the wbsLevel of this task to parent level + 1.
        wbsLevel = (short)(currLevel + 1);
        ABTShort retVal = new ABTShort(wbsLevel);

        // The computed level is cached so later reads skip the walk.
        IABTValue writeResult = dirtyWrite(session, task, OFD_WBSLEVEL, retVal);

        if (ABTError.isError(writeResult))
            return writeResult;

        // if we have a first child, need to set its leveling to dirty
        if (hasFirstChildTask(session, task))
        {
            IABTValue child = dirtyRead(session, task, OFD_FIRSTCHILDTASK);

            // walk the children and mark each one dirty
            while (!ABTError.isError(child) && !ABTValueUtil.isNull(child) && (child instanceof IABTObject))
            {
                // Children get -1 so each recomputes its level from this new value on its next
                // read.
                IABTValue setDirty = dirtyWrite(session, (IABTObject)child, OFD_WBSLEVEL, ABTShort.Minus1());
                if (ABTError.isError(setDirty))
                {
                    // An error is stored in child so the loop stops and the error is returned
                    // below.
                    child = setDirty;
                }
                else
                {
                    child = dirtyRead(session, (IABTObject)child, OFD_NEXTTASK);
                }
            }

            if (ABTError.isError(child))
                return child;
        }

        // Return the new WBS level.
        return retVal;
    }
}
