package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule for a subproject link's task reference: the task's project must exist and must not
 * already hold this link.
 */
public class TaskRefSubprojectlink extends PMFieldRule {
    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, IABTValue oldValue,
            ABTHashtable optinHash) {
        // Check info is given and is a task
        IABTValue error = setOperationCheck(OBJ_TASK, oldValue, value, "RULES", "TaskRefSubprojectlink->onSet");
        if (ABTError.isError(error))
            return error;

        // Grab project from task
        IABTObject task = (IABTObject) oldValue;
        IABTValue projectObject = task.getValue(session, OFD_PROJECT, optinHash);
        if (ABTError.isError(projectObject))
            return projectObject;

        if (ABTValueUtil.isNull(projectObject))
            return new ABTErrorRules("TaskRefSubprojectlink->onSet", errorMessages.ERR_7, null);

        // Grab list of subprojectlinks from the project
        IABTValue templateObject = ((IABTObject) projectObject).getValue(session, OFD_SUBPROJECTLINKS, optinHash);
        if (ABTError.isError(templateObject))
            return templateObject;

        // A project with no subproject link set counts as an error, not as an empty set.
        if (ABTValueUtil.isNull(templateObject))
            return new ABTErrorRules("TaskRefSubprojectlink->onSet", errorMessages.ERR_13, null);

        IABTObjectSet links = (IABTObjectSet) templateObject;

        // Check to see if this link is already one of the subproject links
        if (links.contains(session, thisObject))
            return new ABTErrorRules("TaskRefSubprojectlink->onSet", errorMessages.ERR_11, null);

        // this subproject wasnt set so dirty set it
        error = dirtyWrite(session, task, OFD_SUBPROJECTLINK, thisObject);
        if (ABTError.isError(error))
            return error;

        // Write the reference in our object
        error = write(session, thisObject, nextValue, value, oldValue, false);
        if (ABTError.isError(error))
            return error;

        error = links.dirtyAdd(session, thisObject, true);
        if (ABTError.isError(error))
            return error;

        return oldValue;
    }
}
