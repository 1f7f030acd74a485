/*
 * Field rule run when an assignment's task reference is set. It checks the task, copies the task's
 * project onto the assignment, adds the assignment to the task, mirrors the task's milestone flag
 * and finally writes the reference. onSet takes these steps in order and returns the first error
 * value it meets. notifyReferenceSet keeps the milestone flag in step afterwards. The four
 * attribute handles are static, so every instance shares them, and they are filled once from the
 * first task and assignment seen.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.pm.Task;

public class TaskRefAssignment extends PMFieldRule {
    /**
     * Task-side handles, looked up by name on the first onSet and reused by every later call.
     */
    private static transient IABTAttribute prop_task_OFD_PROJECT;
    private static transient IABTAttribute prop_task_OFD_ISMILESTONE;

    /**
     * Assignment-side handles, filled in the same block as the task-side ones.
     */
    private static transient IABTAttribute prop_assign_OFD_PROJECT;
    private static transient IABTAttribute prop_assign_OFD_TASKMILESTONE;

    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject thisObject, IABTAttribute updateFormat, IABTValue oldValue, IABTValue newValue,
            ABTHashtable optionHash) {
        // Both task checks run before this rule writes anything, so a rejected task leaves the
        // assignment's fields as they were.
        IABTValue error = Task.validateTask(oldValue, (IABTObject) newValue, "pm.TaskRefAssignment->onSet");
        if (ABTError.isError(error))
            return error;

        error = Task.taskInProject(session, (IABTObject) newValue, "pm.TaskRefAssignment->onSet");
        if (ABTError.isError(error))
            return error;

        // All four handles are set together, so testing one of them is enough to know the cache is
        // filled.
        if (null == prop_task_OFD_PROJECT) {
            prop_task_OFD_PROJECT = ((IABTObject) newValue).getProperty(session, OFD_PROJECT);
            prop_task_OFD_ISMILESTONE = ((IABTObject) newValue).getProperty(session, OFD_ISMILESTONE);

            prop_assign_OFD_PROJECT = thisObject.getProperty(session, OFD_PROJECT);
            prop_assign_OFD_TASKMILESTONE = thisObject.getProperty(session, OFD_TASKMILESTONE);
        }

        // get the task's project and set it in our object's project
        IABTObject task = (IABTObject) newValue;
        // The project is taken from the task itself, so the assignment is placed in its task's
        // project.
        IABTObject project = (IABTObject) task.getValue(session, prop_task_OFD_PROJECT, optionHash);

        error = dirtyWrite(session, thisObject, prop_assign_OFD_PROJECT, project);
        if (ABTError.isError(error))
            return error;

        // Add this assignment to the task
        error = Task.addAssignment(session, task, thisObject, "pm.TaskRefAssignment->onSet");
        if (ABTError.isError(error))
            return (ABTError) error;

        // if the task is a milestone, set it in our task milestone
        if (Task.isMilestone(session, task, "pm.TaskRefAssignment->onSet")) {
            error = dirtyWrite(session, thisObject, prop_assign_OFD_TASKMILESTONE, ABTBoolean.True());
            if (ABTError.isError(error))
                return error;
        }

        // Registers the assignment against the task's milestone property; notifyReferenceSet below
        // copies the value it receives into the assignment's milestone field.
        task.addReference(session, thisObject, updateFormat, prop_task_OFD_ISMILESTONE);

        // The reference itself is written only after every earlier step returned no error.
        return write(session, thisObject, updateFormat, oldValue, newValue, false);
    }

    @Override
    protected ABTError notifyReferenceSet(IABTUserSession session, IABTObject currentObject, IABTAttribute updateFormat, IABTObject referencedObject,
            IABTAttribute referencedUpdateFormat, IABTValue oldValue, IABTValue newValue, boolean masterChanged) {
        // null signals success; any error from the write is returned as an ABTError.
        IABTValue error = dirtyWrite(session, currentObject, OFD_TASKMILESTONE, newValue);
        return ABTError.isError(error) ? (ABTError) error : null;
    }
}
