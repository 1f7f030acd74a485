/*
 * Field rule that attaches a constraint to a task when the constraint's task reference is set.
 * onSet checks that the value is a task and that the task has a project, then reads its
 * constraints set. It writes the reference and adds the constraint to that set. It returns the
 * task on success, otherwise the first error value.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class TaskRefConstraint extends PMFieldRule {
    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, IABTValue oldValue,
            ABTHashtable optinHash) {
        // The task being set arrives in oldValue; every later step casts and uses that argument.
        IABTValue error = setOperationCheck(OBJ_TASK, oldValue, value, "RULES", "pm.TaskRefConstraint->onSet");
        if (ABTError.isError(error))
            return error;

        IABTObject task = (IABTObject) oldValue;

        IABTValue taskObject = task.getValue(session, OFD_PROJECT, optinHash);
        if (ABTError.isError(taskObject))
            return taskObject;

        // A task with no project is rejected with ERR_9 before anything is written.
        if (ABTValueUtil.isNull(taskObject))
            return new ABTErrorRules("FRTaskRefConstraint->onSet", errorMessages.ERR_9, null);

        IABTValue constraints = task.getValue(session, OFD_CONSTRAINTS, optinHash);
        if (ABTError.isError(constraints))
            return constraints;

        IABTObjectSet set = (IABTObjectSet) constraints;

        // The reference is written before the add, so a failed write leaves the constraints set
        // untouched.
        error = write(session, thisObject, nextValue, value, oldValue, false);
        if (ABTError.isError(error))
            return error;

        set.dirtyAdd(session, thisObject, true);

        return oldValue;
    }
}
