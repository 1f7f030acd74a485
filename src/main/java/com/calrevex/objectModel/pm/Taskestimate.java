/*
 * Enforces the rules for task estimate objects, each tied to one task and one estimate model and
 * listed in the owning project's all-estimates set. Direct add, remove and clear on a set are
 * refused. Initialization checks for both the task and the model, stores them, and adds the
 * estimate to the project's set. Deletion removes the estimate from the model's estimates, the
 * task's estimates and the project's all-estimates, in that order, before deleting the object, and
 * the first error returned stops the chain.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class Taskestimate extends PMRule {

    // SerialID
    private static final long serialVersionUID = 2977680285329038776L;

    @Override
    public String toString() {
        return OBJ_TASKESTIMATE;
    }

    @Override
    protected IABTValue onAdd(IABTUserSession session, IABTObjectSet set, IABTValue values, boolean appendAtEnd) {
        return new ABTErrorRules("pm.Taskestimate->onAdd", errorMessages.ERR_3, null);
    }

    @Override
    protected IABTValue onRemove(IABTUserSession session, IABTObjectSet set, IABTValue values, int operation) {
        return new ABTErrorRules("pm.Taskestimate->onRemove", errorMessages.ERR_5, null);
    }

    @Override
    protected IABTValue onClear(IABTUserSession session, IABTObjectSet set) {
        return new ABTErrorRules("pm.Taskestimate->onClear", errorMessages.ERR_46, null);
    }

    @Override
    protected IABTValue onDelete(IABTUserSession session, IABTObject object) {
        IABTValue err;
        IABTValue taskValue, vset, estModelValue;

        // checks
        estModelValue = object.getValue(session, OFD_ESTMODEL, null);
        if (ABTError.isError(estModelValue))
            return estModelValue;
        // A missing model gives ERR_57, reported before any set is changed.
        if (ABTValueUtil.isNull(estModelValue))
            return new ABTErrorRules("pm.Taskestimate->onDelete", errorMessages.ERR_57, null);
        // The model's estimate set is updated first. If a later step fails, this removal has
        // already happened.
        vset = ((IABTObject) estModelValue).getValue(session, OFD_TASKESTIMATES, null);
        if (ABTError.isError(vset))
            return vset;

        // operation
        err = ((IABTObjectSet) vset).dirtyRemove(session, object, 0);
        if (ABTError.isError(err))
            return err;

        // checks
        taskValue = object.getValue(session, OFD_TASK, null);
        if (ABTError.isError(taskValue))
            return taskValue;
        // A missing task gives the same ERR_57, but by this point the model's set has already been
        // changed.
        if (ABTValueUtil.isNull(taskValue))
            return new ABTErrorRules("pm.Taskestimate->onDelete", errorMessages.ERR_57, null);
        vset = ((IABTObject) taskValue).getValue(session, OFD_TASKESTIMATES, null);
        if (ABTError.isError(vset))
            return vset;

        // operation
        err = ((IABTObjectSet) vset).dirtyRemove(session, object, 0);
        if (ABTError.isError(err))
            return err;

        // checks
        taskValue = ((IABTObject) taskValue).getValue(session, OFD_PROJECT);
        if (ABTError.isError(taskValue))
            return taskValue;
        // taskValue now holds the task's project, and that project's all-estimates set is the last
        // one the estimate is removed from.
        vset = ((IABTObject) taskValue).getValue(session, OFD_ALLTASKESTIMATES);
        if (ABTError.isError(vset))
            return vset;

        // operation
        err = ((IABTObjectSet) vset).dirtyRemove(session, object, 0);
        if (ABTError.isError(err))
            return err;

        // delete
        return deleteObject(session, object);
    }

    /**
     * Missing attributes or a missing task give ERR_56, and a missing estimate model gives ERR_55.
     * Both are checked before either one is written.
     */
    @Override
    protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable attributes) {
        IABTValue err;
        IABTObject task, estModel;
        IABTValue val, vobj;

        // checks
        if (attributes == null) {
            return new ABTErrorRules("pm.Taskestimate->onInitialize", errorMessages.ERR_56, null);
        }
        val = attributes.get(new ABTString(OFD_TASK));
        if (val == null) {
            return new ABTErrorRules("pm.Taskestimate->onInitialize", errorMessages.ERR_56, null);
        } else
            task = (IABTObject) val;
        val = attributes.get(new ABTString(OFD_ESTMODEL));
        if (val == null) {
            return new ABTErrorRules("pm.Taskestimate->onInitialize", errorMessages.ERR_55, null);
        } else
            estModel = (IABTObject) val;

        // operation
        err = object.setValue(session, OFD_TASK, task, attributes);
        if (ABTError.isError(err))
            return err;
        err = object.setValue(session, OFD_ESTMODEL, estModel, attributes);
        if (ABTError.isError(err))
            return err;

        // The estimate is added to the all-estimates set of the project that owns its task;
        // onDelete removes it from the same set.
        vobj = task.getValue(session, OFD_PROJECT, attributes);
        if (ABTError.isError(vobj))
            return vobj;
        vobj = ((IABTObject) vobj).getValue(session, OFD_ALLTASKESTIMATES, attributes);
        if (ABTError.isError(vobj))
            return vobj;
        err = ((IABTObjectSet) vobj).dirtyAdd(session, object, true);
        if (ABTError.isError(err))
            return err;

        return null;
    }
}
