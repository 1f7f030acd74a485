/*
 * Base field rule for the project-management object model. It supplies default extension hooks
 * that subclasses override, plus helpers that walk task trees through their first-child and
 * next-sibling links and walk projects through their subproject links. Each walk hands every
 * reached object to a small visitor that accumulates into a result object owned by the caller,
 * such as an array, a sorted array or a curve; the caller reads that result once the walk returns
 * null, or gets back the first error met. Unit-of-measure conversion combines parameter settings,
 * the team rate, the resource unit and a calendar before delegating to Niku60Utilities.
 * Calendar-period day counts and reachability checks round it out. The only state shared between
 * calls is three static attribute handles, filled on first use.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.blob.ABTSegment;
import com.calrevex.blob.ABTSegmentList;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDefaultComparator;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTSequenceNode;
import com.calrevex.core.ABTSortedArray;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValue;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTFieldRule;
import com.calrevex.hub.ABTObjectComparator;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTRuleConstants;
import com.calrevex.objectModel.Niku60Utilities;
import com.calrevex.objectModel.pm.IABTPMRuleConstants;

import java.util.Calendar;
import java.util.Enumeration;

/**
 * Apart from the three static attribute caches, the helpers keep no instance state between calls;
 * each helper builds its own visitor and accumulator on every call.
 */
public class PMFieldRule extends ABTFieldRule
    implements IABTPMRuleConstants {

    /**
     * Fixed at true and visible to subclasses as a compile-time constant.
     */
    protected static final boolean USE_CLARITY_EAC_MODEL = true;

    /**
     * Handle for the Site's OFD_CALENDAR property, looked up by getSiteCalendar on first use and
     * then reused by every instance and session, since the field is static.
     */
    protected static IABTAttribute prop_SITE_OFD_CALENDAR = null;
    /**
     * Handle for the Resource OFD_UNIT property, filled through loadProperty by whichever
     * unit-of-measure method runs first and shared afterwards.
     */
    private static IABTAttribute   prop_RESOURCE_OFD_UNIT = null;
    /**
     * Handle for the team OFD_RATE property, taken from the first team object met in a
     * unit-of-measure call and reused for all later teams.
     */
    private static IABTAttribute   prop_team_OFD_RATE     = null;

    // === Utility Functions ===============================================================

    /**
     * Gets the Site, or the value of the named attribute of the Site, in the given session.
     * 
     * @param session IABTUserSession
     * @param attrName name of the Site property to get, or null for the Site object itself
     * @return com.calrevex.core.IABTValue
     */

    protected IABTValue getSite(IABTUserSession session, String attrName) {

        IABTValue ret = null;

        try {
            // Runs the GetDefaultSite function of the site object type. When attrName is null, a
            // null result is returned as is. With an attribute name, a null or non-object result
            // raises an exception that the catch below converts.
            IABTObject siteObj = (IABTObject)space_.executeFunction(session, IABTRuleConstants.OBJ_SITE, "GetDefaultSite", null);
            
            if (attrName == null)
                ret = siteObj;
            else 
                ret = siteObj.getValue(session, attrName);

        }
        catch (Exception err) {
            // Any failure, whether from the function call, the cast or the attribute read, becomes
            // an ABTErrorRules value carrying GetSite, ERR_85 and the exception. Callers therefore
            // test the result with ABTError.isError rather than catching.
            ret = new ABTErrorRules("GetSite", errorMessages.ERR_85, err);
        }

        return ret;
    }

    protected IABTValue getSiteCalendar(IABTUserSession session) {

        IABTValue ret = null;

        try {
            // The cast is inside the try, so a failure to obtain the Site object is also turned
            // into an error value below.
            IABTObject siteObj = (IABTObject)getSite(session, null);
            
            // The property lookup runs only while the static handle is still null; every later
            // call reads the calendar through the cached handle.
            if (prop_SITE_OFD_CALENDAR == null)
                prop_SITE_OFD_CALENDAR = siteObj.getProperty(session, OFD_CALENDAR);
            
            ret = siteObj.getValue(session, prop_SITE_OFD_CALENDAR);
        }
        catch (Exception err) {
            // Reuses the GetSite tag and ERR_85, so a calendar failure is reported exactly like a
            // failure to reach the Site.
            ret = new ABTErrorRules("GetSite", errorMessages.ERR_85, err);
        }

        return ret;
    }

    // === Extension Point Event handlers ==================================================

    protected IABTValue onGet(IABTUserSession session, IABTObject baseObj, IABTAttribute attr, IABTValue ret, ABTHashtable parameters) {
        // Default read hook: the value already fetched is handed back unchanged, and subclasses
        // override it to compute or adjust the value.
        return ret;
    }

    protected IABTValue isValid(IABTUserSession session, IABTObject baseObj, IABTValue ret, ABTHashtable parameters) {
        // Default validation accepts every value.
        return new ABTBoolean(true);
    }

    protected IABTValue onPropertyKey(IABTUserSession session, IABTObject baseObj, IABTAttribute attr, int keyType, IABTValue ret) {

        // Default key hook passes through whatever key value the caller already has.
        return ret;
    }

    protected IABTValue onInitialize(IABTUserSession session, IABTObject baseObj, IABTAttribute attr,IABTValue source, ABTHashtable parameters) {
        // The initial value defaults to the supplied source value.
        return source;
    }

    protected IABTValue onSet(IABTUserSession session,IABTObject baseObj,IABTAttribute attr,IABTValue oldValue,IABTValue newValue,ABTHashtable parameters) {
        // Default set delegates to write with both the old and the new value, and with false as
        // the last argument.
        return write(session, baseObj, attr, oldValue, newValue, false);
    }

    protected ABTError notifyReferenceAdd(IABTUserSession session,IABTObject baseObj,IABTAttribute attr,IABTObjectSet refSet,IABTValue oldValue,boolean post, boolean syncLock) {
        // Reference-change notification that does nothing and returns no error object; this
        // handler and the five below it share the same default.
        return null;
    }

    protected ABTError notifyReferenceRemove(IABTUserSession session, IABTObject baseObj, IABTAttribute attr, IABTObjectSet refSet, IABTValue oldValue, boolean post) {
        return null;
    }

    protected ABTError notifyReferenceClear(IABTUserSession session,IABTObject baseObj,IABTAttribute attr,IABTObjectSet refSet,boolean post) {
        return null;
    }

    protected ABTError notifyReferenceChildSet(IABTUserSession session, IABTObject baseObj, IABTAttribute attr, IABTObjectSet refSet, IABTObject refObject, IABTAttribute thisPropertyInChild, IABTValue oldValueOfRefObjectProperty, IABTValue newValueOfRefObjectProperty,boolean post) {
        return null;
    }

    protected ABTError notifyReferenceSet(IABTUserSession session,IABTObject baseObj,IABTAttribute fkAttr,IABTObject newReferedObj,IABTAttribute reverseLookupAttr,IABTValue oldID,IABTValue newID,boolean post) {
        return null;
    }

    protected ABTError notifyReferenceDelete(IABTUserSession session,IABTObject baseObj,IABTAttribute reverseLookupAttr,IABTObject masterObj,boolean post) {
        return null;
    }

    /************************************************************************/
    /* Utility Methods                                                      */
    /************************************************************************/

    protected IABTValue iterateTasks(IABTUserSession session, 
                                     IABTObject taskObj,
                                     String child_property,
                                     String sibling_property,
                                     String subprojectlink_property,
                                     String subproject_property,
                                     String subtask_property,
                                     String subprojetcttype_property,
                                     int    subproject_value,
                                     int    subtask_value,
                                     IVisitNode node,
                                     Object param,
                                     ABTSortedArray projectCollection) {
        // Only task objects reach the visitor. A project passed as the starting point has its
        // children walked, but the project itself is not visited.
        if (taskObj.getObjectType().equals(OBJ_TASK))
            node.exec(session, taskObj, param);
        
        // child_property gives the first child and sibling_property each next sibling, so the walk
        // is a depth-first pre-order: a task, then its whole subtree, then its next sibling.
        IABTValue retVal = taskObj.getValue(session, child_property);
        if (ABTError.isError(retVal))
            return retVal;
        
        // The loop ends when the sibling read gives a null value. The recursive call's return
        // lands in the loop variable only so that errors can be checked before the variable is
        // reused.
        while (!ABTValueUtil.isNull(retVal)) {
            IABTObject _child = (IABTObject) retVal;
            // The child's whole subtree, including any projects linked beneath it, is processed
            // before the child's own link is examined.
            retVal = iterateTasks(session, _child, child_property, sibling_property, 
                                  subprojectlink_property, subproject_property, 
                                  subtask_property, subprojetcttype_property, 
                                  subproject_value, subtask_value, node, param,projectCollection);

            if (ABTError.isError(retVal))
                return retVal;

            // After the subtree is done, the child's link property is read. A non-null object here
            // means the task points at another project or task whose tasks are walked in place.
            retVal = _child.getValue(session, subprojectlink_property);
            if (ABTValueUtil.isNull(retVal) == false && retVal instanceof IABTObject) { // SPL is not null
                IABTObject _spl = (IABTObject) retVal;
                Object projectToProcess = null;
                // The link type selects the target. A type equal to subproject_value reads
                // subproject_property, a type equal to subtask_value reads subtask_property, and
                // any other type, or an error reading the type, skips the link. The task walks in
                // this file pass 2 and 3 for these values.
                IABTValue retVal2 = _spl.getValue(session, subprojetcttype_property);
                if (ABTError.isError(retVal2) == false) {
                    int spt = retVal2.intValue();
                    if (spt == subproject_value || spt == subtask_value) {
                        if (spt == subproject_value )
                            retVal2 = _spl.getValue(session, subproject_property);
                        else 
                            retVal2 = _spl.getValue(session, subtask_property);

                        if (ABTValueUtil.isNull(retVal2) == false && ABTError.isError(retVal2) == false) { // is targeted project
                            // projectCollection holds every link target already walked, so a
                            // target reached through two links, or a cycle of links, is walked
                            // only once. Example: two tasks both linked to project P give one walk
                            // of P; the second link finds contains() true and is skipped.
                            if (projectCollection.contains(retVal2)) {
                                ABTError.ConsoleDebugOut("Seen this project before...skipping it.");
                            } else {
                                // The target is recorded before the recursion, so a link that
                                // leads back to it from inside its own tree is already marked as
                                // seen.
                                projectCollection.add(retVal2);
                                // For a subtask target, the walk starts at that task: the task is
                                // visited and then its children, but not its siblings, because
                                // each call follows only the child chain of its starting object.
                                IABTValue retVal3 = iterateTasks(session, (IABTObject) retVal2, child_property,
                                                                 sibling_property,
                                                                 subprojectlink_property,
                                                                 subproject_property,
                                                                 subtask_property,
                                                                 subprojetcttype_property,
                                                                 subproject_value,
                                                                 subtask_value, node, param, projectCollection);

                                if (ABTError.isError(retVal3))
                                    return retVal3;
                            }
                        }
                    }
                }
            }
            // Moves on to the next sibling. A link target that could not be read earlier does not
            // stop this step.
            retVal = _child.getValue(session, sibling_property);
            if (ABTError.isError(retVal))
                return retVal;

        }

        // Null signals that the walk finished; any error value met on the way is returned in its
        // place.
        return null;
    }
    /**
     * Non - cross project version of iterate tasks, please try to use the other version...
     * 
     * @param taskObj
     *            Task
     * @param child_property
     *            String
     * @param sibling_property
     *            String
     * @param node
     *            IVisitNode
     * @param param
     *            Object
     */

    protected IABTValue iterateTasks(IABTUserSession session, IABTObject taskObj, String child_property, String sibling_property, IVisitNode node, Object param) {
        // Same pre-order walk without following links, so tasks of linked projects are never
        // visited. getWBSSequencePure and getDependant rely on this narrower scope.
        if (taskObj.getObjectType().equals(OBJ_TASK))
            node.exec(session, taskObj, param);

        IABTValue retVal = taskObj.getValue(session, child_property);
        if (ABTError.isError(retVal))
            return retVal;
        
        
        while (ABTValueUtil.isNull(retVal) == false) {
            IABTObject _child = (IABTObject) retVal;
            // Descends into the child's subtree before moving to the child's sibling, which gives
            // WBS order.
            retVal = iterateTasks(session, _child, child_property, sibling_property, node, param);

            if (ABTError.isError(retVal))
                return retVal;

            retVal = _child.getValue(session, sibling_property);
            if (ABTError.isError(retVal))
                return retVal;
        }

        // Null means success. An error read anywhere in the tree is returned as soon as it is met,
        // which stops the walk.
        return null;
    }

    /**
     * Extracts a WBS sequence order list of all tasks in a given project.
     * 
     * Input: A Global Task Object in the current session.
     * 
     * Return: An ordered collection of ref objects [Tasks] in the order that they appear in a
     * WBS.
     * 
     * @param session
     *            IABTUserSession
     * @param top
     *            com.calrevex.hub.IABTObject
     * @return com.calrevex.core.IABTValue
     */

    protected IABTValue getWBSSequence(IABTUserSession session, IABTObject top) {

        // The visitor appends every visited task to param, so the array order is the visit order:
        // each task followed by its whole subtree, then its next sibling.
        VisitNodeWBSSequence vn = new VisitNodeWBSSequence();
        ABTArray param = new ABTArray();
        // Records linked projects already walked so that each is entered once; objects are
        // compared with ABTObjectComparator.
        ABTSortedArray projects = new ABTSortedArray( new ABTObjectComparator());

        // Codes 2 and 3 tell iterateTasks which link type reads OFD_SUBPROJECT and which reads
        // OFD_SUBTASK. Tasks of linked projects therefore appear in the sequence directly after
        // the subtree of the linking task.
        IABTValue retVal = iterateTasks(session, top, OFD_FIRSTCHILDTASK, OFD_NEXTTASK,
                                        OFD_SUBPROJECTLINK, OFD_SUBPROJECT, OFD_SUBTASK,
                                        OFD_SUBPROJECTTYPE, 2, 3, vn, param, projects);

        if (ABTError.isError(retVal))
            return retVal;

        // Returns the filled array, or the error that stopped the walk. When no task was visited,
        // the array is empty.
        return param;
    }

    /**
     * Link-free variant that lists only the tasks of the given tree, in the same pre-order.
     */
    protected IABTValue getWBSSequencePure(  IABTUserSession session, IABTObject top) {
        VisitNodeWBSSequence vn = new VisitNodeWBSSequence();
        ABTArray param = new ABTArray();
                
        IABTValue retVal = iterateTasks(session, top, OFD_FIRSTCHILDTASK, OFD_NEXTTASK, vn, param);

        if (ABTError.isError(retVal))
            return retVal;

        return param;
    }
    
    
    protected IABTValue getAllSubProjectLinks(IABTUserSession session, IABTObject top) {

        // The visitor reads each visited task's OFD_SUBPROJECTLINK and keeps the distinct link
        // objects.
        VisitNodeSPLSequence vn = new VisitNodeSPLSequence(OFD_SUBPROJECTLINK);
        // The sorted array also acts as a set, because the visitor checks indexOf before adding.
        ABTSortedArray param = new ABTSortedArray( new ABTObjectComparator());
        ABTSortedArray projects = new ABTSortedArray( new ABTObjectComparator());

        // Linked projects are entered too, so links nested inside subprojects are collected as
        // well.
        IABTValue retVal = iterateTasks(session, top, OFD_FIRSTCHILDTASK, OFD_NEXTTASK,
                                        OFD_SUBPROJECTLINK, OFD_SUBPROJECT, OFD_SUBTASK,
                                        OFD_SUBPROJECTTYPE, 2, 3, vn, param, projects);

        if (ABTError.isError(retVal))
            return retVal;

        return param;
    }

    protected IABTValue getMaxSPL(IABTUserSession session, IABTObject top) {
        IABTValue retVal = getAllSubProjectLinks(session, top);
        if (ABTError.isError(retVal))
            return retVal;

        ABTSortedArray arry = (ABTSortedArray) retVal;
        // An empty collection becomes null, so callers can test for the presence of any link
        // without checking the size; a walk error is returned unchanged.
        if (arry.size() > 0)
            return arry;
        else
            return null;

    }

    protected IABTValue getTargetProject(IABTUserSession session, IABTObject spl) {

        IABTObject projectObj = null;
        // An error reading the link type is returned as is. Type 2 yields the OFD_SUBPROJECT
        // object directly, type 3 yields the project that owns the OFD_SUBTASK task, and any other
        // type yields null.
        IABTValue retVal = dirtyRead(session, spl, OFD_SUBPROJECTTYPE);
        if (ABTError.isError(retVal))
            return retVal;

        int spt = retVal.intValue();
        if ((spt == 2 || spt == 3)) {
            if (spt == 2)
                projectObj = ((IABTObject) spl.getValue(session, OFD_SUBPROJECT));
            else {
                retVal = spl.getValue(session, OFD_SUBTASK);
                if (ABTError.isError(retVal))
                    return retVal;

                if (ABTValueUtil.isNull(retVal) == false) {
                    // For a subtask link, the target project is the one the linked task belongs
                    // to; a null subtask leaves the result null.
                    projectObj = (IABTObject) ((IABTObject) retVal).getValue(session, OFD_PROJECT);
                }
            }
        }
        // Null when the type is neither 2 nor 3, or when a type 3 link has no task.
        return projectObj;
    }

    protected IABTValue getDependant(IABTUserSession session, IABTObject obj) {
        VisitNodeGetDependant vn = new VisitNodeGetDependant();
        ABTArray param = new ABTArray();
        // The flag is seeded with false. The visitor reads index 0 first and
        // stops as soon as it holds true, so the seed decides whether any task is examined at all.
        param.add(ABTBoolean.False());
        // Walks only this tree, not linked projects. The visitor sets index 0 to true at the first
        // leaf task that has any predecessor or successor dependency, and then ignores every later
        // task.
        IABTValue retVal = iterateTasks(session, obj, OFD_FIRSTCHILDTASK, OFD_NEXTTASK, vn, param);

        if (ABTError.isError(retVal))
            return retVal;

        // Returns the ABTBoolean flag, which is false when no visited leaf task has a dependency.
        return (IABTValue)param.at(0);
    }

    protected IABTValue getExternal(IABTUserSession session, IABTObject taskObj) {
        // Only tasks are accepted; any other object yields ERR_75 with the object attached.
        if (taskObj.getObjectType().equals(OBJ_TASK) == false) {
            return new ABTErrorRules("PMFieldRule->getExternal", errorMessages.ERR_75, taskObj);
        }

        boolean receives = false;
        IABTValue retVal = taskObj.getValue(session, OFD_PREDDEPENDENCIES);
        if (ABTError.isError(retVal))
            return retVal;

        IABTObjectSet pred = (IABTObjectSet) retVal;
        // Predecessors are scanned from the last to the first, and the loop condition stops at the
        // first dependency whose OFD_ISIPD is true.
        for (int i = pred.size(session) - 1; i >= 0 && receives == false; i--) {
            retVal = pred.at(session, i);

            if (ABTError.isError(retVal))
                return retVal;

            // Null and non-object entries are skipped, and a null OFD_ISIPD counts as false.
            if (ABTValueUtil.isNull(retVal) == false && retVal instanceof IABTObject) {
                retVal = ((IABTObject) retVal).getValue(session, OFD_ISIPD);
                if (ABTError.isError(retVal))
                    return retVal;

                if (ABTValueUtil.isNull(retVal) == false && retVal.booleanValue())
                    receives = true;

            }
        }

        // Successors are read only when no predecessor matched, so a match among the predecessors
        // saves the second set read.
        if (receives == false) {
            retVal = taskObj.getValue(session, OFD_SUCCDEPENDENCIES);
            if (ABTError.isError(retVal))
                return retVal;

            IABTObjectSet succ = (IABTObjectSet) retVal;
            for (int i = succ.size(session) - 1; i >= 0 && receives == false; i--) {
                retVal = succ.at(session, i);

                if (ABTError.isError(retVal))
                    return retVal;

                if (ABTValueUtil.isNull(retVal) == false && retVal instanceof IABTObject) {
                    retVal = ((IABTObject) retVal).getValue(session, OFD_ISIPD);
                    if (ABTError.isError(retVal))
                        return retVal;

                    if (ABTValueUtil.isNull(retVal) == false &&  retVal.booleanValue())
                        receives = true;

                }
            }
        }

        // Example: no predecessors and one successor with OFD_ISIPD true give true; empty sets on
        // both sides give false.
        return new ABTBoolean(receives);

    }

    protected IABTValue getCurves(IABTUserSession session, IABTObject top, String property, ABTHashtable prop_parameters) {
        // A team object has no task tree, so its curves are summed from its own assignments
        // instead.
        if (top.getObjectType().equals(OBJ_TEAM)) 
            return getTeamCurves(session, top, property, prop_parameters);
        

        // The visitor adds the assignment curves of every leaf task into param, giving one running
        // ABTCurve for the whole tree, linked projects included.
        VisitNodeAggCurve vn = new VisitNodeAggCurve(property, prop_parameters);
        ABTCurve param = new ABTCurve();
        ABTSortedArray projects = new ABTSortedArray( new ABTObjectComparator());

        IABTValue retVal = iterateTasks(session, top, OFD_FIRSTCHILDTASK, OFD_NEXTTASK,
                                        OFD_SUBPROJECTLINK, OFD_SUBPROJECT, OFD_SUBTASK,
                                        OFD_SUBPROJECTTYPE, 2, 3, vn, param, projects);

        if (ABTError.isError(retVal))
            return retVal;

        // Returns the summed curve, which stays an empty ABTCurve when no leaf assignment has a
        // curve value.
        return param;
    }

    protected IABTValue getCurvesDoubles(IABTUserSession session, IABTObject top, String property, ABTHashtable prop_parameters) {
        IABTValue retVal = null;

        // Team objects sum the doubles of their own assignments instead of walking tasks.
        if (top.getObjectType().equals(OBJ_TEAM)) 
            return getTeamCurvesDouble(session, top, property, prop_parameters);
        

        VisitNodeAggCurveDouble vn = new VisitNodeAggCurveDouble(property, prop_parameters);
        ABTArray param = new ABTArray();
        // Index 0 must hold a double before the walk starts, because the visitor reads it before
        // every addition.
        param.add(new ABTDouble(0.0));
        
        ABTSortedArray projects = new ABTSortedArray( new ABTObjectComparator());

        retVal = iterateTasks(session, top, OFD_FIRSTCHILDTASK, OFD_NEXTTASK,
                              OFD_SUBPROJECTLINK, OFD_SUBPROJECT, OFD_SUBTASK,
                              OFD_SUBPROJECTTYPE, 2, 3, vn, param, projects);

        if (ABTError.isError(retVal))
            return retVal;

        // Returns the total from index 0, which is 0.0 when no leaf assignment held a double.
        return (IABTValue)param.at(0);

    }

    protected IABTValue getTeamCurvesDouble (IABTUserSession session, IABTObject top, String property, ABTHashtable prop_parameters ) {
        IABTValue ret = null;

        // A missing parameter table is replaced by an empty one, so every assignment read receives
        // a table.
        ABTHashtable _prop_parameters= prop_parameters;
        if (_prop_parameters==null)
            _prop_parameters = new ABTHashtable();
        double curveSum=0.0D;
        
        ret = top.getValue(session, OFD_ASSIGNMENTS, _prop_parameters);
        if (ABTError.isError(ret))
            return ret;

        IABTObjectSet assign = (IABTObjectSet) ret;

        Enumeration items = assign.elements(session);
        while (items.hasMoreElements()) {
            IABTObject item = (IABTObject) items.nextElement();

            ret = item.getValue(session,property,_prop_parameters);
            if (ABTError.isError(ret))
                return ret;
            
            // Null and non-double values are skipped rather than treated as errors, so they add
            // nothing. An error value stops the sum and is returned.
            if (ABTValueUtil.isNull(ret) || !(ret instanceof ABTDouble))
                continue;
            
            // Example: assignments holding 2.5, null and 1.5 give 4.0.
            curveSum += ret.doubleValue();

        }

        return new ABTDouble(curveSum);
    }

    protected IABTValue getTeamCurves(IABTUserSession session, IABTObject top, String property, ABTHashtable prop_parameters) {
        IABTValue ret = null;

        // The accumulator starts empty, and each assignment curve is added into it.
        ABTCurve acc = new ABTCurve();
        ABTHashtable _prop_parameters= prop_parameters;
        if (_prop_parameters==null)
            _prop_parameters = new ABTHashtable();
        
        ret = top.getValue(session, OFD_ASSIGNMENTS, _prop_parameters);
        if (ABTError.isError(ret))
            return ret;

        IABTObjectSet assign = (IABTObjectSet) ret;

        Enumeration items = assign.elements(session);
        while (items.hasMoreElements()) {
            IABTObject item = (IABTObject) items.nextElement();

            ret = item.getValue(session, property, _prop_parameters);
            if (ABTError.isError(ret))
                return ret;
            
            // Null and non-curve values are skipped; an error value ends the loop and is returned
            // instead of the partial sum.
            if (ABTValueUtil.isNull(ret) || !(ret instanceof ABTCurve))
                continue;
            
            acc.addCurve(((ABTCurve) ret));

        }

        // An empty team yields an empty curve, not null.
        return acc;
    }

    protected IABTValue getActuals(IABTUserSession session, IABTObject obj, boolean findmin, String property) {

        // findmin selects the earliest time (true) or the latest time (false) of the property
        // across the assignments of leaf tasks, linked projects included.
        VisitNodeActuals vn = new VisitNodeActuals(findmin, property);
        ABTArray param = new ABTArray();
        ABTSortedArray projects = new ABTSortedArray( new ABTObjectComparator());

        IABTValue retVal = iterateTasks(session, obj, OFD_FIRSTCHILDTASK, OFD_NEXTTASK,
                                        OFD_SUBPROJECTLINK, OFD_SUBPROJECT, OFD_SUBTASK,
                                        OFD_SUBPROJECTTYPE, 2, 3, vn, param, projects);

        if (ABTError.isError(retVal))
            return retVal;

        retVal = null;
        // Index 0 holds the running extreme. The array stays empty when no leaf assignment had a
        // time, and the method then returns null.
        if (param.size() > 0)
            retVal = (ABTTime) param.at(0);

        param.clear();
        vn = null;

        return retVal;
    }

    /**
     * Combines one resource's curve property across the team entries of a project and of every
     * project reached through its links.
     */
    protected IABTValue getTeamCurves(IABTUserSession session, IABTObject top, String property, ABTHashtable prop_parameters, IABTObject spl) {

        ABTHashtable _prop_parameters= prop_parameters;
        if (_prop_parameters==null)
            _prop_parameters = new ABTHashtable();
        
        IVisitNodeCurveAction curveAction = null;

        // The property chooses how the curves combine: OFD_RATE keeps the maximum rate,
        // OFD_AVAILABILITY uses a raw add, and any other property a normal add.
        if (property.compareTo(OFD_RATE) == 0)
            curveAction = new VisitNodeMaxRateCurveAction();
        else if (property.compareTo(OFD_AVAILABILITY) == 0)
            curveAction = new VisitNodeRawAggCurveAction();
        else
            // general
            curveAction = new VisitNodeAggCurveAction();

        // The spl argument becomes the object that each team entry's OFD_RESOURCE is compared
        // against.
        VisitNodeTeamCurve vn = new VisitNodeTeamCurve(property, _prop_parameters, spl, curveAction);
        ABTArray param = new ABTArray();
        // Projects are compared with ABTDefaultComparator here, unlike the task walks, which use
        // ABTObjectComparator.
        ABTSortedArray projects = new ABTSortedArray( ABTDefaultComparator.getInstance());

        // Walks projects rather than tasks, so the visitor runs once for each distinct project.
        IABTValue retVal = iterateProjects(session, top, vn, param, projects);

        if (ABTError.isError(retVal))
            return retVal;

        retVal = null;
        // Index 0 holds the combined curve; the result is null when no matching team entry had a
        // curve.
        if (param.size() > 0)
            retVal = (IABTValue) param.at(0);

        return retVal;
    }

    /**
     * Project visitor for iterateProjects. For each project it finds the team entries of one
     * resource and hands their curves to the chosen combining action.
     */
    class VisitNodeTeamCurve implements IVisitNode {
        String                 curveProp_;
        ABTHashtable           parameters_;
        IABTObject             resourceObj_;
        IVisitNodeCurveAction  curveAction_;

        VisitNodeTeamCurve(String curveProp, ABTHashtable params, IABTObject resource, IVisitNodeCurveAction curveAction) {
            curveProp_ = curveProp;
            parameters_ = params;
            resourceObj_ = resource;
            curveAction_ = curveAction;
        }

        public IABTValue exec(IABTUserSession session, IABTObject subProjObj, Object result) {
            IABTValue teamObj = subProjObj.getValue(session, OFD_TEAMRESOURCES, parameters_);
            if (ABTError.isError(teamObj))
                return teamObj;

            IABTObjectSet teamSet = (IABTObjectSet) teamObj;
            Enumeration teamElems = teamSet.elements(session);
            while (teamElems.hasMoreElements()) {
                IABTObject curr = (IABTObject) teamElems.nextElement();
                IABTValue tmp = curr.getValue(session, OFD_RESOURCE, parameters_);
                if (ABTError.isError(tmp))
                    return tmp;

                // compareTo decides the match, so entries that belong to other resources are
                // skipped.
                if (resourceObj_.compareTo(tmp) != 0)
                    continue;

                tmp = curr.getValue(session, curveProp_, parameters_);
                if (ABTError.isError(tmp))
                    return tmp;

                // Entries whose property is null or not a curve are skipped; a read error is
                // returned.
                if (ABTValueUtil.isNull(tmp) || tmp instanceof ABTCurve == false)
                    continue;

                ABTCurve currCurve = (ABTCurve) tmp;
                // The action places a clone of the first curve at result index 0 and folds each
                // later curve into it.
                curveAction_.doCurveAction(currCurve, (ABTArray) result);
            }
            return null;
        }
    }

    /**
     * Depth-first walk over projects joined by subproject links, in which each project is visited
     * once.
     */
    protected IABTValue iterateProjects(IABTUserSession session, IABTObject current, IVisitNode node, Object result, ABTSortedArray projectHolder) {
        if (current.getObjectType().equals(OBJ_PROJECT) == false)
            return null; // no need to process non-project types

        // check to see if we've process this project before..
        if (projectHolder.indexOf(current) > -1)
            return null;
        
        // process project
        projectHolder.add(current);
        
        // The project is recorded in projectHolder before its visit, so a chain of links that
        // loops back to it stops at the indexOf check above.
        node.exec(session, current, result);

        // travers down the tree and continue
        IABTValue retVal = current.getValue(session, OFD_SUBPROJECTLINKS);
        // A failed link read aborts the whole walk with that error.
        if (ABTError.isError(retVal))
            return retVal;

        IABTObjectSet spl = (IABTObjectSet) retVal;
        Enumeration e = spl.elements(session);
        while (e.hasMoreElements()) {
            IABTObject splLink = (IABTObject) e.nextElement();
            // Deleted links are ignored.
            if (splLink.isDeleted(session))
                continue;

            IABTObject projectOrTask = null;
            retVal = splLink.getValue(session, OFD_SUBPROJECTTYPE);
            if (ABTError.isError(retVal))
                return retVal;

            int t = retVal.intValue();
            retVal = splLink.getValue(session, OFD_ISIPD);
            if (ABTError.isError(retVal))
                return retVal;

            // Links flagged by OFD_ISIPD are passed over, and so are types other than 2 and 3 and
            // links with no target.
            boolean internalPlaceHolder = retVal.booleanValue();
            if (internalPlaceHolder)
                continue; // no need to process internal place holder

            if ((t == 2 || t == 3) == false)
                continue;

            retVal = splLink.getValue(session, (t == 2) ? OFD_SUBPROJECT : OFD_SUBTASK);
            if (ABTError.isError(retVal))
                return retVal;

            if (ABTValueUtil.isNull(retVal))
                continue;
            /* This is the external link */
            projectOrTask = (IABTObject) retVal;

            /* if it's a task, get the corresponding project that subtask belongs to */
            if (t == 3) {
                // A type 3 link points at a task, so the walk continues from the project that task
                // belongs to.
                retVal = (IABTObject) projectOrTask.getValue(session, OFD_PROJECT);
                if (ABTError.isError(retVal))
                    return retVal;

                projectOrTask = (IABTObject) retVal;
            }

            // recursion for this projectOfTask
            retVal = iterateProjects(session, projectOrTask, node, result,projectHolder);

            if (ABTError.isError(retVal))
                return retVal;
        }

        // Null means every reachable project was visited.
        return null;
    }

    /**
     * @param obj
     *            Task
     * @param pos
     *            ABTSequenceNode
     */

    private void getLevel(IABTUserSession session, IABTObject obj, ABTSequenceNode pos) {
        int level = 0;
        IABTValue current = null;
        IABTValue retVal = null;

        // Starting from the task itself, each pass counts its previous siblings and then moves to
        // its parent, so levels are added innermost first.
        IABTValue getNextLevel = obj;

        // walks up the parent tasks, counting the previous siblings on each level
        while (ABTError.isError(getNextLevel) == false && ABTValueUtil.isNull(getNextLevel) == false && getNextLevel instanceof IABTObject) {
            level = 0;
            current = dirtyRead(session, ((IABTObject) getNextLevel), OFD_PREVIOUSTASK);

            // The number of OFD_PREVIOUSTASK steps is the task's zero-based position among its
            // siblings. Example: the third child of the second top-level task adds 2, then 1 for
            // the parent. The climb continues until a parent read gives null, an error or a
            // non-object.
            while (ABTError.isError(current) == false && ABTValueUtil.isNull(current) == false && current instanceof IABTObject) {
                retVal = dirtyRead(session, ((IABTObject) current), OFD_PREVIOUSTASK);
                current = retVal;

                level++;
            }
            pos.addLevel((short) level);
            getNextLevel = dirtyRead(session, ((IABTObject) getNextLevel), OFD_PARENTTASK);
            // go up the parenttask tree
        }
    }
    
    
    
    protected IABTValue getUnitOfMeasure(IABTUserSession session, IABTObject objAtt, IABTValue objVal, ABTHashtable parameters) {
        // With no parameter table, or an empty one, the value comes back unconverted, so
        // conversion happens only when the caller supplies a context.
        IABTValue resource;
        
        // check that there is a parameter hashtable
        if (parameters == null || parameters.size() == 0)
            return objVal;

        // get the resource object
        IABTObject res = null;

        // The resource is read only when the object has an OFD_RESOURCE property. Otherwise
        // conversion proceeds with no resource and depends on the parameters and the team alone.
        IABTAttribute resAtt = objAtt.getProperty(session, OFD_RESOURCE);
        if (resAtt != null) {
            // get the Resource
            resource = objAtt.getValue(session, resAtt, parameters);
            if (ABTError.isError(resource))
                return resource;

            if (ABTValueUtil.isNull(resource) == false)
                res = (IABTObject) resource;
        }
        return getUnitOfMeasure(session, objAtt, objVal, res, parameters);
    }
    
    
    

    protected IABTValue getUnitOfMeasure(IABTUserSession session, IABTObject objAtt, IABTValue objVal, IABTObject res, ABTHashtable parameters) 
    {
        // the team rate, or the single rate derived from it for double values
        IABTValue rate         = null;
        ABTCalendar calendar     = null;
        // use is the unit code to convert with, and type is the resource's own unit; -1 means not
        // known yet.
        short    use          = -1;
        short    type         = -1;
        IABTObject team;
        IABTValue value;

        // get the attribute!
        if (prop_RESOURCE_OFD_UNIT == null)
            prop_RESOURCE_OFD_UNIT = loadProperty(session, objAtt, OBJ_RESOURCE, OFD_UNIT);

        // the check that there is a parameter hashtable
        ABTHashtable _prop_parameters= parameters;
        // A null table is swapped for an empty one so the lookups and the calendar caching below
        // can run.
        if (_prop_parameters==null)
            _prop_parameters = new ABTHashtable();
                
        // get the Assignment's use (comes from Team or Resource
        value = _prop_parameters.get(new ABTString(OFD_UNIT));
        
        // An explicit OFD_UNIT entry in the parameters takes precedence over the resource's unit.
        if (ABTValueUtil.isNull(value) == false )
            use = value.shortValue();

        // get the Team's rate
        team = null;
        // A team read error or a null team leaves rate null, and conversion continues without a
        // rate.
        value = objAtt.getValue(session, OFD_TEAM, _prop_parameters);
        if (ABTError.isError(value) == false   && ABTValueUtil.isNull(value) == false) {
            team = (IABTObject) value;

            // get the Rate attribute from the team
            if (null == prop_team_OFD_RATE)
                prop_team_OFD_RATE = team.getProperty(session, OFD_RATE);

            // get the rate
            value = team.getValue(session, prop_team_OFD_RATE);
            if (ABTError.isError(value)==false &&  ABTValueUtil.isNull(value) == false)
                rate = (ABTCurve) value;
        }

        /*
         * Java doesn't ever want to deal with a rate curve and we don't want to say we use a rate
         * curve, but just in case, this will convert it right now to 1 value.
         */
        if (objVal instanceof ABTDouble && null != rate) {
            // For a double input, the curve's rate at the current time replaces the curve. Since
            // rate is then an ABTDouble, removeZeroRateSegment below leaves it alone.
            rate = new ABTDouble(((ABTCurve) rate).getRate(ABTTime.now()));
        }

        // if we have a resource
        if (ABTValueUtil.isNull(res) == false ) {
            // The resource's unit is read through the cached handle. A read error is ignored and
            // leaves type at -1.
            value = res.getValue(session, prop_RESOURCE_OFD_UNIT, _prop_parameters);
            if (ABTError.isError(value) == false && ABTValueUtil.isNull(value) == false ) {
                type = value.shortValue();

                // if our assignments don't give us use, and we use resources give us use
                if (use < 0) {
                    value = _prop_parameters.get(new ABTString(kUSE_RESOURCE));
                    // The resource's unit is adopted only when the parameters carry kUSE_RESOURCE
                    // as true. Otherwise use stays -1 and the value is returned unconverted.
                    if (ABTValueUtil.isNull(value) == false && value.booleanValue() == true)
                        use = type;
                }
            }
        }

        // if there is none of them...
        if (use < 0)
            return objVal;

        // if it's time based, get the calendar
        if (use == 0) {
            // but wait, if we've done this one before, we'll already have it
            value = _prop_parameters.get(new ABTString(OFD_CALENDAR));
            if (ABTValueUtil.isNull(value) == false )
                calendar = (ABTCalendar) value;
            else {
                // otherwise fall back to the site calendar
                value = getSiteCalendar(session);
                if (ABTError.isError(value))
                    return value;

                calendar = (ABTCalendar) value;
                // The site calendar is stored in the parameter table, so later calls that share
                // the same table skip the site lookup.
                _prop_parameters.put(new ABTString(OFD_CALENDAR), calendar);
            }
        }

        short finalResType = -1;
        if (ABTValueUtil.isNull(res) == false) {
        	// The resource type stays -1 when there is no resource or the read fails. -1 lies
        	// outside 1 to 3, so no segments are removed.
        	value = res.getValue(session, OFD_RESOURCE_TYPE, _prop_parameters);
        	if (ABTError.isError(value) == false && ABTValueUtil.isNull(value) == false) 
        		finalResType = value.shortValue();
        }

        removeZeroRateSegment(finalResType, (ABTValue) rate);

        // Passes on the caller's parameters, the use code, the resource type, the rate and the
        // calendar; the calendar is null unless use is 0.
        return Niku60Utilities.getUnitOfMeasure60(objVal, use, finalResType, rate, parameters, calendar);

    }


    protected IABTValue setUnitOfMeasure(IABTUserSession session, IABTObject objAtt, IABTValue objVal, ABTHashtable parameters) {
        // check that there is a parameter hashtable
        if (parameters == null || parameters.size() == 0)
            return objVal;

        IABTValue resource;

        // get the Resource
        IABTObject res = null;

        // Unlike the getter, the resource is read without first checking that the property exists,
        // and an error from the read is returned as the result.
        resource = objAtt.getValue(session, OFD_RESOURCE, parameters);
        if (ABTError.isError(resource))
            return resource;

        if (ABTValueUtil.isNull(resource) == false)
            res = (IABTObject) resource;

        return setUnitOfMeasure(session, objAtt, objVal, res, parameters);

    }

    protected IABTValue setUnitOfMeasure(IABTUserSession session, IABTObject objAtt, IABTValue objVal, IABTObject res, ABTHashtable parameters) 
    {
        // Rate stays a curve here, because there is no conversion to a single value, so
        // removeZeroRateSegment can prune it for resource types 1 to 3.
        ABTCurve rate         = null;
        ABTCalendar calendar     = null;
        short    use          = -1;
        short    type         = -1;
        IABTObject team;
        IABTValue value;

        // get the attribute!
        if (prop_RESOURCE_OFD_UNIT == null)
            prop_RESOURCE_OFD_UNIT = loadProperty(session, objAtt, OBJ_RESOURCE, OFD_UNIT);

        // the check that there is a parameter hashtable
        ABTHashtable _prop_parameters= parameters;
        if (_prop_parameters==null)
            _prop_parameters = new ABTHashtable();
                
        // get the Assignment's use (comes from Team or Resource
        value = _prop_parameters.get(new ABTString(OFD_UNIT));
        
        // Same precedence as the getter: the OFD_UNIT parameter first, then the resource's unit
        // when kUSE_RESOURCE is true.
        if (ABTValueUtil.isNull(value) == false )
            use = value.shortValue();

        // get the Team's rate
        team = null;
        value = objAtt.getValue(session, OFD_TEAM, _prop_parameters);
        // As in the getter, a missing team or a failed read leaves rate null, and the handle for
        // the team rate is cached on the first team met.
        if (ABTError.isError(value) == false   && ABTValueUtil.isNull(value) == false) {
            team = (IABTObject) value;

            // get the Rate attribute from the team
            if (null == prop_team_OFD_RATE)
                prop_team_OFD_RATE = team.getProperty(session, OFD_RATE);

            // get the rate
            value = team.getValue(session, prop_team_OFD_RATE);
            if (ABTError.isError(value)==false &&  ABTValueUtil.isNull(value) == false)
                rate = (ABTCurve) value;
        }

        // if we have a resource
        if (ABTValueUtil.isNull(res) == false ) {
            value = res.getValue(session, prop_RESOURCE_OFD_UNIT, _prop_parameters);
            if (ABTError.isError(value) == false && ABTValueUtil.isNull(value) == false ) {
                type = value.shortValue();

                // if our assignments don't give us use, and we use resources give us use
                if (use < 0) {
                    // The resource's unit becomes use only when kUSE_RESOURCE is present and true;
                    // with use still -1, the value is returned unchanged below.
                    value = _prop_parameters.get(new ABTString(kUSE_RESOURCE));
                    if (ABTValueUtil.isNull(value) == false && value.booleanValue() == true)
                        use = type;
                }
            }
        }

        // if there is none of them...
        if (use < 0)
            return objVal;

        // if it's time based, get the calendar
        if (use == 0) {
            // but wait, if we've done this one before, we'll already have it
            value = _prop_parameters.get(new ABTString(OFD_CALENDAR));
            if (ABTValueUtil.isNull(value) == false )
                calendar = (ABTCalendar) value;
            else {
                // otherwise fall back to the site calendar
                value = getSiteCalendar(session);
                if (ABTError.isError(value))
                    return value;

                calendar = (ABTCalendar) value;
                // Caches the site calendar in the table, as the getter does.
                _prop_parameters.put(new ABTString(OFD_CALENDAR), calendar);
            }
        }

        short finalResType = -1;
        if (ABTValueUtil.isNull(res) == false) {
        	value = res.getValue(session, OFD_RESOURCE_TYPE, _prop_parameters);
        	if (ABTError.isError(value) == false && ABTValueUtil.isNull(value) == false) 
        		finalResType = value.shortValue();
        }
        
        removeZeroRateSegment(finalResType, rate);

        // Hands setUnitOfMeasure60 the same kinds of inputs that the getter gives
        // getUnitOfMeasure60.
        return Niku60Utilities.setUnitOfMeasure60(objVal, use, finalResType, rate, parameters, calendar);
        
    }

    protected IABTValue getTeamResources(IABTUserSession session, IABTObject obj, ABTHashtable parameters) {

        // The visitor collects each distinct resource named by the team entries of every project
        // reached through links.
        VisitNodeTeamResource vn = new VisitNodeTeamResource(parameters);
        // The sorted result array also serves as the uniqueness check through indexOf.
        ABTSortedArray param = new ABTSortedArray(ABTDefaultComparator.getInstance());

        ABTSortedArray projects = new ABTSortedArray( ABTDefaultComparator.getInstance());

        IABTValue retVal = iterateProjects(session, obj, vn, param, projects);

        if (ABTError.isError(retVal))
            return retVal;

        // Returns the sorted resources without duplicates, or the error from the walk.
        return param;
    }

    /**
     * Project visitor that adds team resources to the shared sorted array; entries whose resource
     * is not an object are skipped.
     */
    class VisitNodeTeamResource implements IVisitNode {
        ABTHashtable parameters;

        VisitNodeTeamResource(ABTHashtable params) {
            parameters = params;
        }

        public IABTValue exec(IABTUserSession session, IABTObject obj, Object result) {
            IABTValue im = obj.getValue(session, OFD_TEAMRESOURCES, parameters);
            if (ABTError.isError(im))
                return im;

            IABTObjectSet aggregate = (IABTObjectSet) im;
            ABTSortedArray uniqueIDs = (ABTSortedArray) result;
            int rc = 0;

            Enumeration e = aggregate.elements(session);
            while (e.hasMoreElements()) {
                im = ((IABTObject) e.nextElement()).getValue(session, OFD_RESOURCE, parameters);
                if (ABTError.isError(im))
                    return im;

                if (im instanceof IABTObject == false)
                    continue;

                IABTObject resource = (IABTObject) im;
                // indexOf gives -1 for a resource not yet seen, which is then added, so each
                // resource appears once however many projects list it.
                rc = uniqueIDs.indexOf(resource);
                if (rc == -1)
                    uniqueIDs.add(resource);
            }
            return null;
        }
    }

    /**
     * Finds the earliest or latest value of the given start/finish property of a resource by
     * searching the team resources of the project and its subprojects. The property key of the
     * property decides whether the latest or the earliest value is returned.
     */

    protected IABTValue getTeamStartFinish(IABTUserSession session, IABTObject obj, String startFinishProperty, ABTHashtable parameters, IABTObject resource) {

        // A null table is replaced so the visitor always has one to pass to its reads.
        ABTHashtable _parameters = parameters;
        if (_parameters==null)
            _parameters = new ABTHashtable();

        VisitNodeAggTeamStartFinish vn = new VisitNodeAggTeamStartFinish(startFinishProperty, _parameters, resource);
        ABTArray param = new ABTArray();
        ABTSortedArray projects = new ABTSortedArray( ABTDefaultComparator.getInstance());

        // Visits the project and each distinct linked project.
        IABTValue retVal = iterateProjects(session, obj, vn, param, projects);
        if (ABTError.isError(retVal))
            return retVal;

        retVal = null;
        // Returns null when no team entry for the resource has a time value.
        if (param.size() > 0)
            retVal = (IABTValue) param.at(0);

        vn = null;

        param = null;

        return retVal;
    }

    /**
     * Keeps the running earliest or latest time of one resource's team entries at index 0 of the
     * result.
     */
    class VisitNodeAggTeamStartFinish implements IVisitNode {

        String       startFinishProp_;
        ABTHashtable parameters_;
        IABTObject   resourceObj_;

        VisitNodeAggTeamStartFinish(String startFinishProp, ABTHashtable parameters, IABTObject resourceObj) {
            startFinishProp_ = startFinishProp;
            parameters_ = parameters;
            resourceObj_ = resourceObj;
        }

        public IABTValue exec(IABTUserSession session, IABTObject subProjObj, Object result) {
            
            IABTValue ret = subProjObj.getValue(session, OFD_TEAMRESOURCES, parameters_);
            if (ABTError.isError(ret))
                return ret;

            IABTObjectSet teamSet = (IABTObjectSet) ret;
            Enumeration teamElems = teamSet.elements(session);

            IABTValue tmp;
            while (teamElems.hasMoreElements()) {
                IABTObject curr = (IABTObject) teamElems.nextElement();
                tmp = curr.getValue(session, OFD_RESOURCE, parameters_);
                if (ABTError.isError(tmp))
                    return tmp;

                // Only entries whose resource compares equal to the requested one count.
                if (resourceObj_.compareTo(tmp) != 0)
                    continue;

                tmp = curr.getValue(session, startFinishProp_, parameters_);

                if (ABTError.isError(tmp))
                    return tmp;

                if (ABTValueUtil.isNull(tmp) || tmp instanceof ABTTime == false)
                    continue;

                ABTTime t = (ABTTime) tmp;

                // The first time found is stored as is, and the property key is not consulted for
                // it. From the second match onward, each new time is compared with the stored one.
                if (((ABTArray) result).size() == 0) {
                    ((ABTArray) result).add(t);
                    continue;
                }

                ABTTime startFinish = (ABTTime) ((ABTArray) result).at(0);

                // The property key of type 11 on the start/finish property supplies the direction;
                // a null or non-boolean key means earliest.
                ret = curr.getPropertyKey(session, startFinishProp_, 11);
                if (ABTError.isError(ret))
                    return ret;

                boolean isLatest = false;
                // Example: with stored time t1 and a later new time t2, a true key keeps t2, while
                // a false or missing key keeps t1.
                if (ABTValueUtil.isNull(ret) == false && ret instanceof ABTBoolean)
                    isLatest = ret.booleanValue();

                ((ABTArray) result).put(0, (isLatest) ? ABTTime.max(t, startFinish) : ABTTime.min(t, startFinish));
            }
            return null;
        }
    }

    /**
     * This function finds and Boolean attributes within the Team object and applies a
     * "Boolean AND" to them.  If any resource in the team has a false value the result will be
     * false.
     */

    protected IABTValue getTeamBooleans(  IABTUserSession session, IABTObject obj, String booleanProperty, ABTHashtable parameters, IABTObject resource) {

        // protects from a null ABTHashtable
        ABTHashtable _parameters = parameters;
        if (_parameters==null)
            _parameters = new ABTHashtable();

        VisitNodeAggTeamBoolean vn = new VisitNodeAggTeamBoolean(booleanProperty, _parameters, resource);
        ABTArray param = new ABTArray();
        ABTSortedArray projects = new ABTSortedArray( ABTDefaultComparator.getInstance());

        // Walks the project and each distinct linked project, combining the property of matching
        // team entries with AND.
        IABTValue retVal = iterateProjects(session, obj, vn, param, projects);

        if (ABTError.isError(retVal))
            return retVal;

        retVal = null;
        // When no project has a matching entry, the result is false rather than null.
        if (param.size() > 0)
            retVal = (IABTValue) param.at(0);
        else
            retVal = ABTBoolean.False();

        vn = null;

        param = null;

        return retVal;
    }

    /**
     * Keeps the AND of one resource's boolean property at index 0 of the result.
     */
    class VisitNodeAggTeamBoolean implements IVisitNode {
        String       booleanProp_;
        ABTHashtable parameters_;
        IABTObject   resourceObj_;

        VisitNodeAggTeamBoolean(String booleanProp, ABTHashtable parameters, IABTObject resourceObj) {
            booleanProp_ = booleanProp;
            parameters_ = parameters;
            resourceObj_ = resourceObj;
        }

        public IABTValue exec(IABTUserSession session, IABTObject subProjObj, Object result) {
            
            // The size is read once on entry; zero means that no earlier project produced a value.
            int findingCollection = ((ABTArray) result).size();

            // Once the stored value is false it can never turn true, so later projects are skipped
            // without reading their teams.
            if (findingCollection > 0) {
                if (((ABTBoolean) ((ABTArray) result).at(0)).booleanValue() == false) {
                    return null;
                }
            }
           
            IABTValue ret = subProjObj.getValue(session, OFD_TEAMRESOURCES, parameters_);
            if (ABTError.isError(ret))
                return ret;

            IABTObjectSet teamSet = (IABTObjectSet) ret;
            Enumeration teamElems = teamSet.elements(session);

            IABTValue tmp;

            while (teamElems.hasMoreElements()) {
                IABTObject curr = (IABTObject) teamElems.nextElement();
                tmp = curr.getValue(session, OFD_RESOURCE, parameters_);
                if (ABTError.isError(tmp))
                    return tmp;

                // compare current resource in team with resourceObj_ can't do a refresh since we
                // are visiting.
                if (resourceObj_.compareTo(tmp) != 0)
                    continue;

                ret = curr.getValue(session, booleanProp_, parameters_);

                if (ABTError.isError(ret))
                    return ret;

                boolean isAnded;
                // A null property value counts as false.
                if (ABTValueUtil.isNull(ret))
                    isAnded = false;
                else 
                    isAnded = ret.booleanValue();

                // Once a value is stored, only false changes it; true values leave it as it is.
                if (findingCollection > 0) {
                    if (isAnded == false)
                        ((ABTArray) result).put(0, ABTBoolean.False());
                } else
                    ((ABTArray) result).add(new ABTBoolean(isAnded));
            }

            return null;
        }
    }

    /**
     * Counts the work days between two times, where a day with any work time at the start or end
     * counts as a whole day. The sign follows the direction from <code>from</code> to
     * <code>to</code>.
     */
    protected int calcSpecialDiffWorkday(ABTCalendar cal, ABTTime from, ABTTime to) {
        // Equal times give 0 before any calendar call.
        if (from.compareTo(to) == 0)
            return 0;

        // start and finish form the ordered pair, and the sign is restored at the end from
        // to.compareTo(from).
        ABTTime start  = from.compareTo(to) > 0 ? to : from;
        ABTTime finish = from.compareTo(to) < 0 ? to : from;

        // startDay is 1 when there is any work time from start to the following midnight.
        // finishDay is 1 when there is any work time from the midnight of the finish day up to
        // finish.
        int startDay  = cal.diffWorktime(start, start.dateValue(false).next().timeValue()) != 0 ? 1 : 0;
        int finishDay = cal.diffWorktime(finish.dateValue(false).timeValue(), finish) != 0 ? 1 : 0;

        // On the same date the result is 0 when no work falls between the times, and otherwise the
        // sign of to against from, so a partial workday counts as one.
        if (start.dateValue(false).equals(finish.dateValue(false))) {
            if (cal.diffWorktime(start, finish) == 0)
                return 0;

            return to.compareTo(from);
        }

        // On adjacent dates only the two partial days count. Example: work remaining after start
        // on the first day and none before finish on the second gives 1, times the sign.
        if (start.dateValue(false).next().equals(finish.dateValue(false)))
            return to.compareTo(from) * (startDay + finishDay);

        // Otherwise the calendar counts the whole workdays strictly between the two dates, and
        // both partial days are added before the sign is applied.
        return to.compareTo(from)
               * (cal.diffWorkday(start.dateValue(false).next(), finish.dateValue(false).prev()) + startDay + finishDay);
    }

    /**
     * Searches the project's task tree, starting at its first child task, for the target object;
     * null, error and non-object inputs give false.
     */
    protected boolean isProjectReachable(IABTUserSession session, IABTValue project, IABTObject target) {
        if (ABTValueUtil.isNull(project) == false && ABTError.isError(project) == false && project instanceof IABTObject)
            return isTaskReachable(session, ((IABTObject) project).getValue(session, OFD_FIRSTCHILDTASK, null), target);

        return false;
    }

    protected boolean isChildReachable(IABTUserSession session, IABTValue task, IABTObject target) {
        boolean reachable = false;
        if (ABTValueUtil.isNull(task) == false && ABTError.isError(task) == false && task instanceof IABTObject) {
            // Identity comparison: the target must be the very same object reference, not merely
            // an equal one.
            if (task == target)
                return true;

            IABTObject taskObj = (IABTObject) task;
            // A linked task is searched through its link first: type 2 enters the linked project,
            // and type 3 enters the linked task and its siblings.
            IABTValue retVal = taskObj.getValue(session, OFD_SUBPROJECTLINK, null);
            if (ABTValueUtil.isNull(retVal) == false && retVal instanceof IABTObject) {
                IABTObject splObj = (IABTObject) retVal;
                IABTValue spt = splObj.getValue(session, OFD_SUBPROJECTTYPE);
                if (ABTError.isError(spt) == false) {
                    int t = spt.intValue();
                    if (t == 2)
                        reachable = isProjectReachable(session, splObj.getValue(session, OFD_SUBPROJECT), target);
                    else if (t == 3)
                        reachable = isTaskReachable(session, splObj.getValue(session, OFD_SUBTASK), target);
                }
            }

            // Only the task's children are searched next; its siblings are not, which keeps a
            // subtask search inside that task's subtree.
            if (reachable == false)
                reachable = isTaskReachable(session, taskObj.getValue(session, OFD_FIRSTCHILDTASK, null), target);

            return reachable;
        }
        return false;
    }

    protected boolean isTaskReachable(IABTUserSession session, IABTValue task, IABTObject target) {
        boolean reachable = false;
        if (ABTValueUtil.isNull(task) == false && ABTError.isError(task) == false && task instanceof IABTObject) {
            if (task == target)
                return true;

            IABTObject taskObj = (IABTObject) task;
            IABTValue retVal = taskObj.getValue(session, OFD_SUBPROJECTLINK, null);
            // Same link handling as isChildReachable, except that a subtask link is searched with
            // isChildReachable, so the linked task's siblings are not entered.
            if (ABTValueUtil.isNull(retVal) == false && retVal instanceof IABTObject) {
                IABTObject splObj = (IABTObject) retVal;
                IABTValue spt = splObj.getValue(session, OFD_SUBPROJECTTYPE);
                if (ABTError.isError(spt) == false) {
                    int t = spt.intValue();
                    if (t == 2)
                        reachable = isProjectReachable(session, splObj.getValue(session, OFD_SUBPROJECT), target);
                    else if (t == 3)
                        reachable = isChildReachable(session, splObj.getValue(session, OFD_SUBTASK), target);
                }
            }

            if (reachable == false)
                reachable = isTaskReachable(session, taskObj.getValue(session, OFD_FIRSTCHILDTASK, null), target);

            // The next sibling is tried last, which by recursion covers the rest of the sibling
            // chain.
            if (reachable == false)
                reachable = isTaskReachable(session, taskObj.getValue(session, OFD_NEXTTASK, null), target);

            return reachable;
        }
        // Null, error and non-object inputs count as unreachable.
        return false;
    }

    /**
     * Task visitor that adds every assignment curve of leaf tasks into the ABTCurve passed as the
     * result.
     */
    class VisitNodeAggCurve implements IVisitNode {

        String       curveProp;
        ABTHashtable param;

        VisitNodeAggCurve(String property, ABTHashtable params) {
            curveProp = property;
            param = params;
            // Substitutes an empty table when none is given, so assignment and curve reads always
            // receive one.
            if (param==null)
                param = new ABTHashtable();
        }

        public IABTValue exec(IABTUserSession session, IABTObject obj, Object result) {
            IABTValue im = obj.getValue(session, OFD_FIRSTCHILDTASK);
            if (ABTError.isError(im))
                return im;

            if (ABTValueUtil.isNull(im) == false)
                 // a reference was returned, is not a leaf
                return null;

            // The same table is passed to the assignment read and to each curve read below.
            IABTValue aggregateValue = obj.getValue(session, OFD_ASSIGNMENTS, param);
            if (ABTError.isError(aggregateValue))
                return aggregateValue;

            IABTObjectSet aggregate = (IABTObjectSet) aggregateValue;

            // sums up the indivdual curves
            ABTCurve nextCurve = null;

            Enumeration e = aggregate.elements(session);
            while (e.hasMoreElements()) {
                IABTValue cv = ((IABTObject) e.nextElement()).getValue(session, curveProp, param);
                if (ABTError.isError(cv))
                    return cv;

                // Null and non-curve values are skipped; an error value stops this visit and is
                // returned.
                if (ABTValueUtil.isNull(cv) || cv instanceof ABTCurve == false)
                    continue;

                nextCurve = (ABTCurve) cv;
                ((ABTCurve) result).addCurve(nextCurve);
            }
            return null;
        }
    }

    /**
     * Leaf-task visitor keeping a running double total at result index 0, which the caller must
     * seed.
     */
    class VisitNodeAggCurveDouble implements IVisitNode {

        String       curveProp;
        ABTHashtable param;

        VisitNodeAggCurveDouble(String property, ABTHashtable params) {
            curveProp = property;
            param = params;
            if (param==null)
                param = new ABTHashtable();
        }

        public IABTValue exec(IABTUserSession session, IABTObject obj, Object result) {
            IABTValue im = obj.getValue(session, OFD_FIRSTCHILDTASK);
            if (ABTError.isError(im))
                return im;

            if (ABTValueUtil.isNull(im) == false)
                return null; // a reference was returned, is not a leaf

            IABTValue aggregateValue = obj.getValue(session, OFD_ASSIGNMENTS, param);
            if (ABTError.isError(aggregateValue))
                return aggregateValue;

            IABTObjectSet aggregate = (IABTObjectSet) aggregateValue;

            // sums up the accumulate values
            double accumulatedValue = 0.0D;
            IABTValue cv2 = null;

            Enumeration e = aggregate.elements(session);
            while (e.hasMoreElements()) {
                cv2 = ((IABTObject) e.nextElement()).getValue(session, curveProp, param);
                if (ABTError.isError(cv2))
                    return cv2;

                if (ABTValueUtil.isNull(cv2) || cv2 instanceof ABTDouble == false)
                    continue;

                // sums up the values
                accumulatedValue = cv2.doubleValue();
                // Reads the total, adds this value and stores a new ABTDouble back. Example: a
                // total of 3.0 and a value of 4.5 leave 7.5 at index 0.
                double val = ((ABTDouble) ((ABTArray) result).at(0)).doubleValue();
                val += accumulatedValue;
                ((ABTArray) result).put(0, new ABTDouble(val));

            }
            return null;
        }
    }

    /**
     * Callback run by iterateTasks or iterateProjects on each visited object. result is the
     * caller's accumulator, which each visitor casts to the type it expects.
     */
    interface IVisitNode {
        public IABTValue exec(IABTUserSession session, IABTObject obj, Object result);
    }

    /**
     * Appends each visited task, so the array follows the visit order.
     */
    class VisitNodeWBSSequence implements IVisitNode {
        public IABTValue exec(IABTUserSession session, IABTObject subObj, Object result) {
            ((ABTArray) result).add(subObj);
            return null;
        }
    }

    /**
     * Collects the distinct values of one link property across visited tasks into a sorted array.
     */
    class VisitNodeSPLSequence implements IVisitNode {

        String _subprojectProperty;

        VisitNodeSPLSequence(String splProp) {
            _subprojectProperty = splProp;
        }

        public IABTValue exec(IABTUserSession session, IABTObject obj, Object result) {
            IABTValue retVal = obj.getValue(session, _subprojectProperty);

            if (ABTError.isError(retVal))
                return retVal;

            // Empty and null link values are skipped, and duplicates are caught by indexOf.
            if (ABTError.isError(retVal) == false && ABTValueUtil.isEmpty(retVal) == false && ABTValueUtil.isNull(retVal) == false) {
                ABTSortedArray sArry = (ABTSortedArray) result;
                int rc = sArry.indexOf((IABTObject) retVal);
                if (rc == -1)
                    sArry.add((IABTObject) retVal);
            }
            return null;
        }
    }

    /**
     * Once index 0 holds true, no further task is examined; until then, leaf tasks are checked for
     * dependencies.
     */
    class VisitNodeGetDependant implements IVisitNode {
        public IABTValue exec(IABTUserSession session, IABTObject obj, Object result) {
            IABTValue retVal;
            boolean hasDependant = false;
            retVal = (IABTValue) ((ABTArray) result).at(0);

            hasDependant = retVal.booleanValue();

            // if we found a depencency stop looking for more
            if (hasDependant)
                return null; // we want to make this function as fast as possible.

            // if this is a container go deeper
            retVal = obj.getValue(session, OFD_FIRSTCHILDTASK);
            if (ABTError.isError(retVal))
                return retVal;

            if (ABTValueUtil.isNull(retVal) == false)
                return null; // there is a child, so just forward the call

            // if no childs then see if there are dependancies
            retVal = obj.getValue(session, OFD_PREDDEPENDENCIES);
            if (ABTError.isError(retVal))
                return retVal;

            IABTObjectSet predSet = (IABTObjectSet) retVal;
            // Any predecessor sets the flag; successors are read only when there are none.
            if (predSet.size(session) > 0) {
                ((ABTArray) result).put(0, ABTBoolean.True());
                return null;// we want to make this function as fast as possible.
            }

            retVal = obj.getValue(session, OFD_SUCCDEPENDENCIES);
            if (ABTError.isError(retVal))
                return retVal;

            IABTObjectSet succSet = (IABTObjectSet) retVal;
            if (succSet.size(session) > 0) {
                ((ABTArray) result).put(0, ABTBoolean.True());
                return null;// we want to make this function as fast as possible.
            }

            return null;
        }
    }

    /**
     * Leaf-task visitor tracking the earliest or latest time at result index 0.
     */
    class VisitNodeActuals implements IVisitNode {
        boolean min;
        String  property;
        /**
         * Becomes true once the first time is stored. The field persists across calls to exec, so
         * every later time is compared with the stored one.
         */
        boolean set = false;

        VisitNodeActuals(boolean minimum, String prop) {
            min = minimum;
            property = prop;
        }

        public IABTValue exec(IABTUserSession session, IABTObject obj, Object result) {
            IABTValue im = obj.getValue(session, OFD_FIRSTCHILDTASK);
            if (ABTError.isError(im))
                return im;

            if (ABTValueUtil.isNull(im) == false)
                 // a reference was returned, is not a leaf
                return null;

            im = obj.getValue(session, OFD_ASSIGNMENTS);
            if (ABTError.isError(im))
                return im;

            IABTObjectSet aggregate = (IABTObjectSet) im;

            // finds the min or max of the property
            ABTTime maxFinish = null;

            Enumeration e = aggregate.elements(session);
            while (e.hasMoreElements()) {
                IABTValue cv = ((IABTObject) e.nextElement()).getValue(session, property);
                if (ABTError.isError(cv))
                    return cv;

                if (ABTValueUtil.isNull(cv) || cv instanceof ABTTime == false)
                    continue;

                ABTTime nextValue = (ABTTime) cv;
                if (set == false) {
                    ((ABTArray) result).add(nextValue);
                    set = true;
                    continue;
                }

                // min picks the earlier time and otherwise the later. Example: with stored t1 and
                // a later next time t2, t1 is kept when min is true and t2 otherwise.
                if (min)
                    maxFinish = ABTTime.min(nextValue, (ABTTime) ((ABTArray) result).at(0));
                else
                    maxFinish = ABTTime.max(nextValue, (ABTTime) ((ABTArray) result).at(0));

                ((ABTArray) result).put(0, maxFinish);

            }
            return null;
        }
    }

    /**
     * Strategy used by VisitNodeTeamCurve to fold a curve into result index 0.
     */
    interface IVisitNodeCurveAction {
        public IABTValue doCurveAction(ABTCurve curve, ABTArray result);
    }

    class VisitNodeAggCurveAction implements IVisitNodeCurveAction {
        public IABTValue doCurveAction(ABTCurve curve, ABTArray result) {
            // The first curve is cloned into the result, and later ones are added into that clone
            // with addCurve.
            if (result.size() == 0)
                result.add(curve.clone());
            else
                ((ABTCurve) result.at(0)).addCurve(curve);
            return null;
        }
    }

    class VisitNodeRawAggCurveAction implements IVisitNodeCurveAction {
        public IABTValue doCurveAction(ABTCurve curve, ABTArray result) {
            // Writes each curve to the debug console before combining; the combination uses
            // rawAddCurve.
            ABTError.ConsoleDebugOut(curve.toString());
            if (result.size() == 0)
                result.add(curve.clone());
            else
                ((ABTCurve) result.at(0)).rawAddCurve(curve);
            return null;
        }
    }

    class VisitNodeMaxRateCurveAction implements IVisitNodeCurveAction {

        public IABTValue doCurveAction(ABTCurve curve, ABTArray result) {
            // Combines with maxRateCurve instead of adding.
            if (result.size() == 0)
                result.add(curve.clone());
            else
                ((ABTCurve) result.at(0)).maxRateCurve(curve);
            return null;
        }
    }
    
       
    /**
     * Methods to get the number of days in a month, quarter, half year and year before, at or
     * after a given julian date.
     * @param jDate Date to get associated month or quarter day count category from
     * @return the number of days
     */
    
    protected int getDaysInCurrentMonth(int jDate)
    {
        // The julian date becomes a Calendar through toCalendar(0). Calendar.MONTH is zero-based,
        // hence the +1 below.
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR) ;
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;
        
        
        // _nextJulianMonth receives the year and _nextJulianDay the month of the following month,
        // so December wraps to January of the next year.
        int _nextJulianMonth = (_currMonth == 12) ? _currYear + 1 : _currYear;
        int _nextJulianDay   = (_currMonth == 12) ? 1 : _currMonth + 1;

        ABTDate _nextMonth = new ABTDate( _nextJulianMonth, _nextJulianDay  , 1);        
        ABTDate _currMonthDate  = new ABTDate( _currYear, _currMonth, 1);  
                
        // The day count is the julian difference between the first of next month and the first of
        // this month. Example: March gives 31, and February of a leap year gives 29.
        return _nextMonth.getJulian() - _currMonthDate.getJulian();
    }
    
    protected int getDaysInPreviousMonth( int jDate)
    {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR) ;
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;
        
        // January steps back to December of the previous year.
        int _prevJulianMonth = (_currMonth == 1) ? _currYear - 1 : _currYear;
        int _prevJulianMonthDay   = (_currMonth == 1) ? 12 : _currMonth - 1;  
        ABTDate _prevMonthDate = new ABTDate(_prevJulianMonth ,_prevJulianMonthDay , 1);        
        // Counts the previous month from its first day.
        return getDaysInCurrentMonth( _prevMonthDate.getJulian());        
    }
    
    
    protected int getDaysInNextMonth( int jDate)
    {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR) ;
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;
        
        // December steps forward to January of the next year.
        int _nextJulianMonth = (_currMonth == 12) ? _currYear + 1 : _currYear;
        int _nextJulianMonthDay   = (_currMonth == 12) ? 1 : _currMonth + 1;    
        ABTDate _nextMonthDate = new ABTDate(_nextJulianMonth , _nextJulianMonthDay , 1);        
        return getDaysInCurrentMonth( _nextMonthDate.getJulian());                 
    }
    
    protected int getDaysInCurrentQuarter( int jDate)
    {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR);
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;        
        // The quarter index runs from 0 to 3: months 1 to 3 give 0, and months 10 to 12 give 3.
        int _currQuarter = (_currMonth - 1 ) / 3 ;

        // Sums the three months of the quarter. Example: August is in quarter 2, months 7, 8 and
        // 9, giving 31 + 31 + 30 = 92.
        return getDaysInCurrentMonth(new ABTDate( _currYear, _currQuarter * 3 + 1 , 1).getJulian()) + 
               getDaysInCurrentMonth(new ABTDate( _currYear, _currQuarter * 3 + 2 , 1).getJulian()) + 
               getDaysInCurrentMonth(new ABTDate( _currYear, _currQuarter * 3 + 3 , 1).getJulian());
    }

    
    protected int getDaysInPreviousQuarter( int jDate)
    {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR);
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;        
        int _currQuarter = (_currMonth - 1 ) / 3 ;
        // Quarter 0 wraps to quarter 3 of the previous year.
        int _prevQuarter = ( _currQuarter == 0) ? 3 : _currQuarter - 1; 
        int _year = ( _currQuarter == 0) ? _currYear - 1 : _currYear;
        
        return getDaysInCurrentQuarter( new ABTDate(_year , _prevQuarter * 3 + 1 , 1).getJulian());

    }
    
    
    protected int getDaysInNextQuarter( int jDate )
    {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR);
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;        
        int _currQuarter = (_currMonth - 1 ) / 3;
        // Quarter 3 wraps to quarter 0 of the next year.
        int _nextQuarter = ( _currQuarter == 3) ? 0 : _currQuarter + 1; 
        int _year = ( _currQuarter == 3) ?_currYear + 1 : _currYear;

        return getDaysInCurrentQuarter( new ABTDate(_year , _nextQuarter * 3 + 1 , 1).getJulian());        
    }
    
    
    protected int getDaysInCurrentBiAnnual( int jDate )
    {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR);
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;        
        // The half index is 0 for months 1 to 6 and 1 for months 7 to 12.
        int _currBiAnnual = (_currMonth - 1) / 6;

        // Adds the quarter that starts at the half's first month and the quarter three months
        // later. Example: the first half of a non-leap year is 90 + 91 = 181 days.
        return getDaysInCurrentQuarter( new ABTDate( _currYear , _currBiAnnual * 6 + 1 , 1).getJulian()) +
               getDaysInCurrentQuarter( new ABTDate( _currYear , _currBiAnnual * 6 + 4 , 1).getJulian()) ;

    }

    
    protected int getDaysInPreviousBiAnnual( int jDate )
    {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR);
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;        
        int _currBiAnnual = (_currMonth - 1 ) / 6 ;
        
        // Half 0 wraps to the second half of the previous year.
        int _prevBiAnnual = ( _currBiAnnual == 0) ? 1 : _currBiAnnual - 1; 
        int _year = ( _currBiAnnual == 0) ? _currYear - 1 : _currYear;

        return getDaysInCurrentBiAnnual( new ABTDate(_year , _prevBiAnnual * 6 + 1 , 1).getJulian());
    }

    
    protected int getDaysInNextBiAnnual( int jDate)
    {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        
        int _currYear = _tmpCal.get(Calendar.YEAR) ;
        int _currMonth= _tmpCal.get(Calendar.MONTH) + 1;
                
        int _currBiAnnual  =  (_currMonth - 1 ) / 6   ;
        // The second half wraps to the first half of the next year.
        int _nextBiAnnual  = ( _currBiAnnual == 1) ? 0 : _currBiAnnual + 1; 
        int _year          = ( _currBiAnnual == 1) ? _currYear + 1 : _currYear;

        return getDaysInCurrentBiAnnual(new ABTDate( _year, _nextBiAnnual*6 + 1 , 1).getJulian() );
                
    }
    
    protected int getDaysInCurrentAnnual( int jDate ) {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);
        int _currYear = _tmpCal.get(Calendar.YEAR) ;

        // Sums both halves, giving 365 or 366.
        return  getDaysInCurrentBiAnnual( new ABTDate( _currYear, 1 , 1).getJulian() ) +
                getDaysInCurrentBiAnnual( new ABTDate( _currYear, 7 , 1).getJulian() );
    }
                
    protected int getDaysInPreviousAnnual( int jDate ) {

        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);        
        // Only the year of the input matters here.
        int _prevYear = _tmpCal.get(Calendar.YEAR) - 1 ;

        return  getDaysInCurrentAnnual( new ABTDate( _prevYear, 1 , 1).getJulian() );
    }
    
    protected int getDaysInNextAnnual( int jDate ) {
        Calendar _tmpCal = new ABTDate(jDate).toCalendar(0);        
        int _nextYear = _tmpCal.get(Calendar.YEAR) + 1 ;

        return  getDaysInCurrentAnnual( new ABTDate( _nextYear, 1 , 1).getJulian() );
    }
    
    protected boolean isTimeBasedUnit( short unitType) {
        // True only for unit codes 0 and 1.
        return unitType == 0 || unitType == 1;
    }
    
    protected boolean isTimeBasedResType( short resType) {
        // True only for resource type codes 0 and 1.
        return  resType == 0 || resType == 1;
    }
    
    protected IABTValue getTeamRate(IABTUserSession session, IABTObject baseObj, IABTObject spl, ABTHashtable parameters){
        // The resource type is read from the spl argument, not from baseObj.
        IABTValue ret = spl.getValue(session, OFD_RESOURCE_TYPE);
        if (ABTError.isError(ret))
            return ret;
        
        
        short resType = ret.shortValue();
        ABTCurve team_Rate;
        // Default rate curve, returned as is for resource type 3 or when the team has no rate.
        team_Rate = new ABTCurve(1, 1.0);
        
        if( 3 != resType) {
            // Any other type takes the rate of baseObj's team, and errors from the team or rate
            // read are returned.
            ret= baseObj.getValue(session, OFD_TEAM, parameters);
            if(ABTError.isError(ret)) return ret;
            
            ret = ((IABTObject) ret).getValue(session, OFD_RATE, parameters);
            if(ABTError.isError(ret)) return ret;
            
            if( ABTValueUtil.isNull(ret) == false )
                 team_Rate = (ABTCurve) ret;
        }
        return team_Rate;                
    }

    // drops the zero rate segments from the rate curve for resource types 1 to 3
    private void removeZeroRateSegment(int resType, ABTValue rate) {
        // Acts only on resource types 1, 2 and 3, and only on a curve; a double rate or null
        // passes through untouched.
        if ((resType == 3 || resType == 2 || resType == 1) && rate instanceof ABTCurve) {
            ABTSegmentList segments = ((ABTCurve) rate).getSegments();
            ABTSortedArray zeroSegments = new ABTSortedArray();
            // Zero segments are gathered first and removed in one call afterwards, so the index
            // loop never runs over a list that is shrinking.
            for (int i = 0; i < segments.size(); i++) {
                ABTSegment segment = segments.at(i);
                // Exact comparison with 0.0, so a tiny nonzero rate is kept.
                if (segment.getRate() == 0.0)
                    zeroSegments.add(segment);
            }
            segments.remove(zeroSegments);
        }
    }

}
