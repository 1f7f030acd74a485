/*
 * Walks a WBS hierarchy from any starting object and calls a WBSDetailFunction on each detail
 * object it reaches. The public calculate stores the session, parameters and callback in fields,
 * then the private calculate methods dispatch on WBSObjectType. Summary tasks follow their child
 * chain, summary projects iterate all their tasks, and subproject proxies are followed into the
 * linked subproject. Detail projects and detail tasks go to the callback. Each public call
 * overwrites the fields.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.pm.IABTPMRuleConstants;

public class WBSDetailCalculator implements IABTPMRuleConstants
{
    private IABTUserSession session;
    private ABTHashtable parameters;
    private WBSDetailFunction functionObject;

    public WBSDetailCalculator()
    {
    }

    /**
     * Entry point: the session, parameters and callback saved here are used by every later step of
     * the walk.
     */
    public void calculate(IABTUserSession session, IABTObject object, ABTHashtable parameters, WBSDetailFunction functionObject) throws ABTException
    {
        this.session = session;
        this.parameters = parameters;
        this.functionObject = functionObject;

        calculate(object);
    }

    private void calculateProject(IABTObject project) throws ABTException
    {
        // In this loop only DETAIL_TASK and SUBPROJECT_PROXY entries are handled; summary tasks,
        // milestones and IPD proxies in the set are skipped.
        IABTObjectSet taskSet = (IABTObjectSet)project.getValue(session, OFD_ALLTASKS);
        int numTasks = taskSet.size(session);
        for (int n = 0; n < numTasks; n++)
        {
            IABTObject task = (IABTObject)taskSet.get(session, n);
            WBSObjectType type = WBSObjectType.getObjectType(session, task);
            if (type == WBSObjectType.DETAIL_TASK)
            {
                calculateDetail(task, type);
            }
            else if (type == WBSObjectType.SUBPROJECT_PROXY)
            {
                calculateSubProject(task);
            }
        }
    }

    /**
     * Determine the WBS object type and call the appropriate calculate
     * function.
     */
    private void calculate(IABTObject object) throws ABTException
    {
        calculate(object, WBSObjectType.getObjectType(session, object));
    }

    private void calculate(IABTObject object, WBSObjectType type) throws ABTException
    {
        // MILESTONE and IPD_PROXY have no case, so they add nothing to the walk.
        switch (type)
        {
            case DETAIL_PROJECT:
            case DETAIL_TASK:
                calculateDetail(object, type);
                break;

            case SUBPROJECT_PROXY:
                calculateSubProject(object);
                break;

            case SUMMARY_PROJECT:
                calculateProject(object);
                break;

            case SUMMARY_TASK:
                calculateSummary(object);
                break;
        }
    }

    private void calculateSubProject(IABTObject proxy) throws ABTException
    {
        IABTObject subProject = getSubProject(proxy);
        // The subproject can be of any WBS type, so it is typed and dispatched again, which can
        // recurse through further proxies.
        calculate(subProject);
    }

    private void calculateSummary(IABTObject task) throws ABTException
    {
        // Children form a linked list: start at the first child and follow each next-task link
        // until a null is read.
        IABTObject childTask = (IABTObject)task.getValue(session, OFD_FIRSTCHILDTASK, null);
        while (true)
        {
            if (ABTValueUtil.isNull(childTask))
                break;
            calculate(childTask);
            childTask = (IABTObject)childTask.getValue(session, OFD_NEXTTASK, null);
        }
    }

    private void calculateDetail(IABTObject object, WBSObjectType type) throws ABTException
    {
        // A null object is passed over without calling the callback.
        if (!ABTValueUtil.isNull(object))
        {
            functionObject.calculateDetail(session, object, type, parameters);
        }
    }

    private IABTObject getSubProject(IABTObject proxy)
    {
        // The link's subtask is used first; its subproject is used only when the subtask is null.
        IABTObject link = (IABTObject)proxy.getValue(session, OFD_SUBPROJECTLINK, null);
        IABTObject subProject = (IABTObject)link.getValue(session, OFD_SUBTASK);
        if (ABTValueUtil.isNull(subProject))
            subProject = (IABTObject)link.getValue(session, OFD_SUBPROJECT);
        return subProject;
    }
}
