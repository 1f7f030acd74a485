/*
 * Classifies a WBS object into one of these types and offers tests over groups of types.
 * getObjectType decides in order. A project is SUMMARY_PROJECT if it has a first child task, else
 * DETAIL_PROJECT. A proxy is SUBPROJECT_PROXY unless its link is flagged as IPD. Any other object
 * is a summary task if it has a first child, otherwise a milestone or detail task. Failed raw
 * reads surface as ABTException through dirtyRead.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.pm.IABTPMRuleConstants;

/**
 * WBS object types.
 */
public enum WBSObjectType implements IABTPMRuleConstants
{
	/**
	 * Top-level summary task.
	 */
    SUMMARY_PROJECT,
    
    /**
     * Detail level project, i.e., single page project.
     */
    DETAIL_PROJECT,
    
    /**
     * Proxy task whose subproject link is not flagged as IPD; WBSDetailCalculator follows it into
     * the linked task or project.
     */
    SUBPROJECT_PROXY,
    /**
     * Summary task with children.
     */
    SUMMARY_TASK,
    
    /**
     * Detail level task.
     */
    DETAIL_TASK,
    
    /**
     * Task with no duration.
     */
    MILESTONE,
    
    /**
     * IPD Proxy task owned by a parent project.
     */
    IPD_PROXY;

    static WBSObjectType getObjectType(IABTUserSession session, IABTObject object) throws ABTException 
    {
        boolean isProject = isProject(object);
        // Each later check runs only when the earlier ones fail, so a project is never read for
        // the proxy flag and a proxy is never checked for children.
        boolean isProxy = isProject ? false : isProxy(session, object);
        boolean isSummary = isProxy ? false : hasTasks(session, object);

        WBSObjectType type;
        if (isProject)
        {
            // For example, a project with a first child task is SUMMARY_PROJECT, and one without
            // is DETAIL_PROJECT.
            type = isSummary ? SUMMARY_PROJECT : WBSObjectType.DETAIL_PROJECT;
        }
        else if (isProxy)
        {
            type = isSubProjectProxy(session, object) ? SUBPROJECT_PROXY : IPD_PROXY;
        }
        else
        {
            // The milestone flag is read only for tasks without children, so a summary task
            // flagged as a milestone is still SUMMARY_TASK.
            type = isSummary ? SUMMARY_TASK : ((isMilestone(session, object)) ? MILESTONE : DETAIL_TASK);
        }

        return type;
    }

    public static boolean isProject(WBSObjectType type)
    {
        return  (type == SUMMARY_PROJECT) || (type == DETAIL_PROJECT);

    }

    public static boolean isDetail(WBSObjectType type)
    {
        return  (type == DETAIL_TASK) || (type == MILESTONE);
    }

    public static boolean isProxy(WBSObjectType type)
    {
        return  (type == IPD_PROXY) || (type == SUBPROJECT_PROXY);
    }

    private static boolean isMilestone(IABTUserSession session, IABTObject task)
    {
        return task.getValue(session, OFD_ISMILESTONE).booleanValue();
    }

    private static boolean isProject(IABTObject object)
    {
        return object.getObjectType().equals(OBJ_PROJECT);
    }

    private static boolean hasTasks(IABTUserSession session, IABTObject project) throws ABTException
    {
        // The first-child field is read as the stored row value, not through getValue.
        return ((!ABTValueUtil.isNull(project)) && (!ABTValueUtil.isNull(dirtyRead(session, project, OFD_FIRSTCHILDTASK))));
    }

    private static boolean isSubProjectProxy(IABTUserSession session, IABTObject proxy) throws ABTException
    {
        boolean isSubProject = false;
        if (!ABTValueUtil.isNull(proxy))
        {
            boolean isIPDProxy = isProxy(session, proxy);
            if (isIPDProxy)
            {
                IABTObject link = (IABTObject)proxy.getValue(session, OFD_SUBPROJECTLINK, null);
                IABTValue isIPDValue = link.getValue(session, OFD_ISIPD, null);
                // A missing IPD value counts as false, so the proxy is typed as a subproject
                // proxy.
                boolean isIPD = (isIPDValue != null) && isIPDValue.booleanValue();
                isSubProject = !isIPD;
            }
        }
        return isSubProject;
    }

    private static boolean isProxy(IABTUserSession session, IABTObject task) throws ABTException
    {
        boolean isProxy = false;
        if (!ABTValueUtil.isNull(task))
        {
            isProxy = ((ABTBoolean)task.getValue(session, OFD_ISPROXY, null)).booleanValue();
        }
        return isProxy;
    }

    private static IABTValue dirtyRead(IABTUserSession session, IABTObject object, String fieldName) throws ABTException
    {
        // Reads the stored row value for the named property and turns an error value into an
        // ABTException.
        IABTValue value = object.getRowValue(session, object.getProperty(session, fieldName));
        if (ABTError.isError(value))
            throw new ABTException( (ABTError) value);
        return value;
    }
}
