/*
 * When an assignment's team reference is set, the assignment must already have a task and a
 * project. The rule adds the assignment to the team's assignments set, makes sure the team is in
 * the task's teams set, and then writes the reference. The team arrives in oldValue and is
 * returned on success; otherwise the first error value met is returned. The four attribute handles
 * are static, shared by every instance, and filled lazily from the first objects seen.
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

public class TeamRefAssignment extends PMFieldRule {
    private static transient IABTAttribute prop_task_OFD_TEAMS;
    private static transient IABTAttribute prop_team_OFD_ASSIGNMENTS;
    private static transient IABTAttribute prop_assign_OFD_TASK;
    private static transient IABTAttribute prop_assign_OFD_PROJECT;

    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, IABTValue oldValue,
            ABTHashtable optionHash) {
        // A null team is rejected with ERR_3 before any lookup.
        if (ABTValueUtil.isNull(oldValue))
            return new ABTErrorRules("pm.TeamRefAssignment->onSet", errorMessages.ERR_3, null);

        // The assignment-side handles are cached here together. The task and team handles need
        // those objects, so they are cached later in their own block.
        if (null == prop_assign_OFD_TASK) {
            prop_assign_OFD_TASK = thisObject.getProperty(session, OFD_TASK);
            prop_assign_OFD_PROJECT = thisObject.getProperty(session, OFD_PROJECT);
        }

        IABTValue task = thisObject.getValue(session, prop_assign_OFD_TASK, optionHash);

        // Both null and an empty value count as no task and give ERR_2; an unset project below
        // gives ERR_1.
        if (ABTError.isError(task))
            return task;
        else if (task == null || ABTValueUtil.isEmpty(task))
            return new ABTErrorRules("pm.TeamRefAssignment->onSet", errorMessages.ERR_2, null);

        IABTObject taskObj = (IABTObject) task;

        // Get Project
        IABTValue project = thisObject.getValue(session, prop_assign_OFD_PROJECT, optionHash);
        if (ABTError.isError(project))
            return project;
        else if (ABTValueUtil.isNull(project))
            return new ABTErrorRules("pm.TeamRefAssignment->onSet", errorMessages.ERR_1, null);

        IABTObject projectObj = (IABTObject) project;

        // Cache the task's teams and the team's assignments properties
        if (null == prop_task_OFD_TEAMS) {
            prop_task_OFD_TEAMS = taskObj.getProperty(session, OFD_TEAMS);
            prop_team_OFD_ASSIGNMENTS = ((IABTObject) oldValue).getProperty(session, OFD_ASSIGNMENTS);
        }

        // get the team's assignments appendices and add ourself to it
        IABTValue teamAssignments = ((IABTObject) oldValue).getValue(session, prop_team_OFD_ASSIGNMENTS, optionHash);
        if (ABTError.isError(teamAssignments))
            return teamAssignments;

        // The team side is updated before the task side, and a later failure leaves this add in
        // place.
        IABTValue result = ((IABTObjectSet) teamAssignments).dirtyAdd(session, thisObject, true);
        if (ABTError.isError(result))
            return result;

        // Check the Task to see if We are in There
        IABTValue teams = taskObj.getValue(session, prop_task_OFD_TEAMS);
        if (ABTError.isError(teams))
            return teams;

        IABTObjectSet teamSet = (IABTObjectSet) teams;

        // If we are not a user, just dirty add myself because indexing counts
        // are off
        if (session.isDriverMode()) {
            teams = teamSet.dirtyAdd(session, oldValue, true);
        } else if (!teamSet.contains(session, (IABTObject) oldValue)) {
            teams = teamSet.dirtyAdd(session, oldValue, true);
        }

        if (ABTError.isError(teams))
            return teams;

        // now write the value in us
        IABTValue error = write(session, thisObject, nextValue, value, oldValue, false);
        if (ABTError.isError(error))
            return error;

        return oldValue;
    }
}
