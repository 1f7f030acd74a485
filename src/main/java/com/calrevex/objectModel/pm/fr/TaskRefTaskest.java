/*
 * Field rule that, when a task estimate's task reference is set, checks that the value is a task
 * inside a project. It then adds the estimate to the task's estimates set and writes the
 * reference. It returns the task on success, otherwise the first error value.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.pm.Task;

public class TaskRefTaskest extends PMFieldRule {
    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, IABTValue oldValue,
            ABTHashtable optinHash) {
        IABTValue error = setOperationCheck(OBJ_TASK, oldValue, value, "RULES", "pm.TaskRefTaskest->onSet");
        if (ABTError.isError(error))
            return error;

        // Check that the task belongs to a project
        error = Task.taskInProject(session, (IABTObject) oldValue, "pm.TaskRefTaskest->onSet");
        if (ABTError.isError(error))
            return error;

        IABTValue estimatetask = ((IABTObject) oldValue).getValue(session, OFD_TASKESTIMATES, optinHash);
        if (ABTError.isError(estimatetask))
            return estimatetask;

        IABTObjectSet taskEstimateSet = (IABTObjectSet) estimatetask;
        // The add happens before the write, so if the write fails the estimate is already in the
        // task's set.
        error = taskEstimateSet.dirtyAdd(session, thisObject, true);
        if (ABTError.isError(error))
            return error;

        error = write(session, thisObject, nextValue, value, oldValue, false);
        if (ABTError.isError(error))
            return error;

        return oldValue;
    }
}
