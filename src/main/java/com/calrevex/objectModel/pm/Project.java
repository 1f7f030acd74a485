/*
 * Rule logic for project objects: it sets up a new project's collections and default dates, and
 * handles deletion. On the first onInitialize, initializeProperties caches attribute handles and
 * object set templates in fields. Each later call uses those fields to give the instance fresh
 * empty sets and hashtables, plus default task start and finish times. The times come from the
 * site calendar and are recomputed through resetDate when needed. onDelete checks and decrements a
 * per-session explicit reference count, then removes every project in the candidate deletion set,
 * clearing each project's child objects before the project itself.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

public class Project extends PMRule
{
	private static final long serialVersionUID = -5847872669080078516L;

	/**
	 * Attribute handles looked up once in initializeProperties and reused by every later
	 * onInitialize call, so the property lookups are not repeated for each new project.
	 */
	IABTAttribute prop_OFD_CUSTFIELDVALUES;
  IABTAttribute prop_OFD_ESTMODELS;
  IABTAttribute prop_OFD_NOTES;
  IABTAttribute prop_OFD_SUBPROJECTLINKS;
  IABTAttribute prop_OFD_IPDS;
  IABTAttribute prop_OFD_TEAMRESOURCES;
  IABTAttribute prop_OFD_ALLTASKS;
  IABTAttribute prop_OFD_ALLDELIVERABLES;
  IABTAttribute prop_OFD_ALLDEPENDENCIES;
  IABTAttribute prop_OFD_ALLASSIGNMENTS;
  IABTAttribute prop_OFD_ALLTASKESTIMATES;
  IABTAttribute prop_OFD_SUBPROJECTLINKREFERENCESET;
  IABTAttribute prop_OFD_EXPLICITREFERENCECOUNT;
  IABTAttribute prop_OFD_TEAM_HASH;
  IABTAttribute prop_OFD_DEFAULTTASKFINISH;
  IABTAttribute prop_OFD_DEFAULTTASKSTART;
  IABTAttribute prop_OFD_FINISH;
  IABTAttribute prop_OFD_START;
  IABTAttribute prop_OFD_TRACKINGSCALE;
  IABTAttribute prop_OFD_BASELINES;
  IABTAttribute prop_OFD_BASELINE_DETAILS;
  IABTAttribute prop_OFD_ALLBASELINE_DETAILS;

  /**
   * Object set values made by initializeProperties and passed to createObjectSet in onInitialize,
   * where each one types the empty collection that a new project receives. onInitialize treats a
   * null os_OBJ_CUSTFIELDVALUE as meaning these fields are not yet set up.
   */
  IABTValue os_OBJ_CUSTFIELDVALUE;
  IABTValue os_OBJ_ESTIMATINGMODEL;
  IABTValue os_OBJ_NOTE;
  IABTValue os_OBJ_SUBPROJECTLINK;
  IABTValue os_OBJ_TEAM;
  IABTValue os_OBJ_TASK;
  IABTValue os_OBJ_DELIVERABLE;
  IABTValue os_OBJ_DEPENDENCY;
  IABTValue os_OBJ_ASSIGNMENT;
  IABTValue os_OBJ_TASKESTIMATE;
  IABTValue os_OBJ_BASELINE;
  IABTValue os_OBJ_ALLBASELINE_DETAILS;

  /**
   * Default task start and finish, cached on the rule and shared by all instances this rule
   * initializes until resetDate replaces them.
   */
  ABTTime todayStart;
  ABTTime basicToday;
  ABTTime todayFinish;

  /**
   * The site object and the moment the default times were computed; onInitialize compares against
   * both to decide whether the times are stale.
   */
  IABTObject site;
  Date today;

protected void setDefaultProperties()
{
}

protected IABTValue onInitialize(IABTUserSession session, IABTObject instance, ABTHashtable context)
{
    // Runs initializeProperties only while the templates are unset, so the lookups happen on the
    // first call and are skipped afterwards.
    if(os_OBJ_CUSTFIELDVALUE == null)
    {
        ABTError error;
        if((error = initializeProperties(session, instance)) != null)
            return error;
    }
    
    // Every collection property gets its own new empty set. On the first failure the error is
    // returned at once, which leaves the properties written so far in place.
    IABTObjectSet os = createObjectSet(session, os_OBJ_CUSTFIELDVALUE);
    if (ABTError.isError(os))
        return os;
    
    IABTValue prevOS = dirtyWrite(session, instance, prop_OFD_CUSTFIELDVALUES, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_ESTIMATINGMODEL);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_ESTMODELS, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_NOTE);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_NOTES, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_SUBPROJECTLINK);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_SUBPROJECTLINKS, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    // The IPDS property and, further down, the subproject link reference set use the same
    // subproject link template as the subproject links property, but each is a separate set.
    os = createObjectSet(session, os_OBJ_SUBPROJECTLINK);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_IPDS, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_TEAM);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_TEAMRESOURCES, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_TASK);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_ALLTASKS, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_DELIVERABLE);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_ALLDELIVERABLES, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_DEPENDENCY);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_ALLDEPENDENCIES, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_ASSIGNMENT);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_ALLASSIGNMENTS, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_TASKESTIMATE);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_ALLTASKESTIMATES, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_BASELINE);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance,  prop_OFD_BASELINES, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_SUBPROJECTLINK);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_SUBPROJECTLINKREFERENCESET, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    // Baseline details get a hashtable rather than an object set. The all-baseline-details set
    // that follows is built from the template created from OBJ_BASELINE_DETAIL.
    ABTHashtable h = new ABTHashtable();
    if (ABTError.isError(h))
        return h;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_BASELINE_DETAILS, h);
    if (ABTError.isError(prevOS))
        return prevOS;

    os = createObjectSet(session, os_OBJ_ALLBASELINE_DETAILS);
    if (ABTError.isError(os))
        return os;
    
    prevOS = dirtyWrite(session, instance, prop_OFD_ALLBASELINE_DETAILS, os);
    if (ABTError.isError(prevOS))
        return prevOS;

    // Each project starts with empty per-session maps. getExplicitReferenceCount and
    // decrementExplicitReferenceCount later read and change the reference-count map.
    h = new ABTHashtable();
    prevOS = dirtyWrite(session, instance, prop_OFD_EXPLICITREFERENCECOUNT, h);
    if (ABTError.isError(prevOS))
        return prevOS;

    h = new ABTHashtable();
    prevOS = dirtyWrite(session, instance, prop_OFD_TEAM_HASH, h);
    if (ABTError.isError(prevOS))
        return prevOS;

    // Recompute the default task dates when the date or the site has changed
    boolean setDefaultDate = false;

    // resetDate runs unless the current Date equals the cached one and getSite still returns the
    // same site object; the site check is by reference identity.
    if((new Date()).equals(today) == true)
    {
        if(getSite(session) != site)
            setDefaultDate = true;
    }
    else
        setDefaultDate = true;

    if(setDefaultDate)
        resetDate(session);

    // Every instance receives the shared cached default times, whether they were recomputed just
    // now or left from an earlier call.
    prevOS = dirtyWrite(session, instance, prop_OFD_DEFAULTTASKFINISH, todayFinish);
    if (ABTError.isError(prevOS))
        return prevOS;

    prevOS = dirtyWrite(session, instance, prop_OFD_DEFAULTTASKSTART, todayStart);
    if (ABTError.isError(prevOS))
        return prevOS;

    // Start, finish and tracking scale are read from the instance's property keys and written
    // back. Tracking scale goes through setValue while the other two use dirtyWrite.
    IABTValue value = instance.getPropertyKey(session,OFD_START,4);
    if (ABTError.isError(value))
        return value;

    prevOS = dirtyWrite(session, instance, prop_OFD_START, value);
    if (ABTError.isError(prevOS))
        return prevOS;

    value = instance.getPropertyKey(session,OFD_FINISH,4);
    if (ABTError.isError(value))
        return value;

    prevOS = dirtyWrite(session, instance, prop_OFD_FINISH, value);
    if (ABTError.isError(prevOS))
        return prevOS;

    value = instance.getPropertyKey(session,OFD_TRACKINGSCALE,4);
    if (ABTError.isError(value))
        return value;

    prevOS = instance.setValue(session, prop_OFD_TRACKINGSCALE, value);
    if (ABTError.isError(prevOS))
        return prevOS;

    return null;
}

/**
 * Deletion is refused with ERR_40 unless this session holds an explicit reference count above
 * zero. With a count of 1, for example, the decrement drops the entry, and each project in the
 * candidate deletion set that is not already deleted is then torn down.
 */
protected IABTValue onDelete(IABTUserSession session, IABTObject instance)
{
    IABTValue value = getExplicitReferenceCount(session, instance);
    if(ABTError.isError(value))
        return value;

    ABTInteger count = (ABTInteger)value;
    if(count == null)
        return new ABTError(getClass(), "onDelete", errorMessages.ERR_40, null);
    
    if(count.intValue() == 0)
        return new ABTError(getClass(), "onDelete", errorMessages.ERR_40, null);

    value = instance.getValue(session, OFD_CANDIDATEDELETIONSET);
    if(ABTError.isError(value))
        return value;

    ABTArray candidateDeletionSet = (ABTArray)value;
    // The count is lowered before any project is deleted. If a later deleteProject call returns an
    // error, the decrement is not rolled back.
    value = decrementExplicitReferenceCount(session, instance);
    if(ABTError.isError(value))
        return value;

    for(Iterator it = candidateDeletionSet.begin(); it.hasNext();)
    {
        IABTObject project = (IABTObject)it.next();
        if(project.isDeleted(session) == false)
        {
            value = deleteProject(session, project);
            if(ABTError.isError(value))
                return value;
        }
    }

    return null;
}

/**
 * Looks the session up in the explicit reference count map stored on the instance. It returns the
 * stored count, or null when this session has no entry.
 */
private IABTValue getExplicitReferenceCount(IABTUserSession session, IABTObject instance)
{
    ABTHashtable h = (ABTHashtable)dirtyRead(session, instance, OFD_EXPLICITREFERENCECOUNT);
    if(h.containsKey(session) == true)
        return h.get(session);

    return null;
}

/**
 * Expects the session to have an entry, which onDelete checks first. A count of 3 is stored back
 * as 2. A count of 1 falls to 0 and the entry is removed instead of storing zero, so
 * getExplicitReferenceCount then returns null.
 */
private IABTValue decrementExplicitReferenceCount(IABTUserSession session, IABTObject instance)
{
    ABTHashtable h = (ABTHashtable)dirtyRead(session, instance, OFD_EXPLICITREFERENCECOUNT);
    ABTInteger count = (ABTInteger)h.get(session);
    count = new ABTInteger(count.intValue() - 1);
    if(count.intValue() == 0)
        h.remove(session);
    else
        h.put(session, count);

    // The changed hashtable is written back to the instance so the new count is recorded on the
    // property.
    IABTValue value = dirtyWrite(session, instance, OFD_EXPLICITREFERENCECOUNT, h);
    return value;
}

/**
 * A null set is a no-op. Members are deleted in enumeration order, and the first error stops the
 * loop and is returned, leaving the remaining members in place.
 */
private IABTValue deleteObjects(IABTUserSession session, IABTObjectSet os)
{
    if(os != null)
    {
        for (Enumeration enumeration = os.elements(session); enumeration.hasMoreElements(); )
        {
            IABTValue value = deleteObject(session, (IABTObject)enumeration.nextElement());
            if(ABTError.isError(value))
                return value;
        }
    }

    return null;
}

/**
 * Child objects are found through the project's document hashtable, keyed by type name as an
 * ABTString. A type with no entry yields null, which deleteObjects skips.
 */
private IABTValue deleteProject(IABTUserSession session, IABTObject instance)
{
    IABTValue value = instance.getValue(session, OFD_DOCUMENT);
    if(ABTError.isError(value))
        return value;

    ABTHashtable documentData = (ABTHashtable)value;
    IABTObjectSet tasks = (IABTObjectSet)documentData.get(new ABTString(OBJ_TASK));
    IABTObjectSet assignments = (IABTObjectSet)documentData.get(new ABTString(OBJ_ASSIGNMENT));
    IABTObjectSet deliverables = (IABTObjectSet)documentData.get(new ABTString(OBJ_DELIVERABLE));
    IABTObjectSet teams = (IABTObjectSet)documentData.get(new ABTString(OBJ_TEAM));
    IABTObjectSet taskEstimates = (IABTObjectSet)documentData.get(new ABTString(OBJ_TASKESTIMATE));
    IABTObjectSet estModels = (IABTObjectSet)documentData.get(new ABTString(OBJ_ESTMODEL));
    IABTObjectSet customFields = (IABTObjectSet)documentData.get(new ABTString(OBJ_CUSTOMFIELD));
    IABTObjectSet dependencies = (IABTObjectSet)documentData.get(new ABTString(OBJ_DEPENDENCY));
    IABTObjectSet subprojectLinks = (IABTObjectSet)documentData.get(new ABTString(OBJ_SUBPROJECTLINK));
    IABTObjectSet constraints = (IABTObjectSet)documentData.get(new ABTString(OBJ_CONSTRAINT));
    IABTObjectSet notes = (IABTObjectSet)documentData.get(new ABTString(OBJ_NOTE));
    IABTObjectSet baselines = (IABTObjectSet)documentData.get(new ABTString(OBJ_BASELINE));
    IABTObjectSet baselineDetails = (IABTObjectSet)documentData.get(new ABTString(OBJ_BASELINE_DETAIL));

    // Children are removed in this fixed order, and any error stops the teardown. The project
    // object itself is deleted last, only after all its child sets are cleared.
    value = deleteObjects(session, customFields);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, tasks);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, assignments);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, deliverables);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, teams);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, taskEstimates);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, estModels);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, dependencies);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, subprojectLinks);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, constraints);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, notes);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, baselines);
    if(ABTError.isError(value))
        return value;

    value = deleteObjects(session, baselineDetails);
    if(ABTError.isError(value))
        return value;

    return deleteObject(session, instance);
}

/**
 * Reports whether any team member of the project refers to the given resource, comparing by
 * reference identity. An error while reading the team resources counts as false.
 */
public static boolean resourceExists(IABTUserSession session, IABTObject instance, IABTObject resource)
{
    IABTValue value = instance.getValue(session, OFD_TEAMRESOURCES, null);
    if(ABTError.isError(value))
        return false;

    IABTObjectSet resourceSet = (IABTObjectSet)value;
    for (Enumeration enumeration = resourceSet.elements(session); enumeration.hasMoreElements(); )
        if(((IABTObject)enumeration.nextElement()).getValue(session, OFD_RESOURCE, null) == resource)
            return true;

    return false;
}

/**
 * Returns the project object type name, not any per-instance data.
 */
public String toString()
{
    return OBJ_PROJECT;
}

/**
 * Caches all property handles and object set templates, then computes the first default dates. The
 * results of getProperty and createObjectSet are not checked, and the method always returns null.
 */
protected ABTError initializeProperties(IABTUserSession session, IABTObject instance)
{
    prop_OFD_CUSTFIELDVALUES = getProperty(session, OFD_CUSTFIELDVALUES);
    prop_OFD_ESTMODELS = getProperty(session, OFD_ESTMODELS);
    prop_OFD_NOTES = getProperty(session, OFD_NOTES);
    prop_OFD_SUBPROJECTLINKS = getProperty(session, OFD_SUBPROJECTLINKS);
    prop_OFD_IPDS = getProperty(session, OFD_IPDS);
    prop_OFD_TEAMRESOURCES = getProperty(session, OFD_TEAMRESOURCES);
    prop_OFD_ALLTASKS = getProperty(session, OFD_ALLTASKS);
    prop_OFD_ALLDELIVERABLES = getProperty(session, OFD_ALLDELIVERABLES);
    prop_OFD_ALLDEPENDENCIES = getProperty(session, OFD_ALLDEPENDENCIES);
    prop_OFD_ALLASSIGNMENTS = getProperty(session, OFD_ALLASSIGNMENTS);
    prop_OFD_ALLTASKESTIMATES = getProperty(session, OFD_ALLTASKESTIMATES);
    prop_OFD_SUBPROJECTLINKREFERENCESET = getProperty(session, OFD_SUBPROJECTLINKREFERENCESET);
    prop_OFD_EXPLICITREFERENCECOUNT = getProperty(session, OFD_EXPLICITREFERENCECOUNT);
    prop_OFD_TEAM_HASH = getProperty(session, OFD_TEAM_HASH);
    prop_OFD_DEFAULTTASKFINISH = getProperty(session, OFD_DEFAULTTASKFINISH);
    prop_OFD_DEFAULTTASKSTART = getProperty(session, OFD_DEFAULTTASKSTART);
    prop_OFD_FINISH = getProperty(session, OFD_FINISH);
    prop_OFD_START = getProperty(session, OFD_START);
    prop_OFD_TRACKINGSCALE = getProperty(session, OFD_TRACKINGSCALE);
    prop_OFD_BASELINES = getProperty(session, OFD_BASELINES);
    prop_OFD_BASELINE_DETAILS = getProperty(session, OFD_BASELINE_DETAILS);
    prop_OFD_ALLBASELINE_DETAILS = getProperty(session, OFD_ALLBASELINE_DETAILS);
    os_OBJ_CUSTFIELDVALUE = getObjectSpace().createObjectSet(session, OBJ_CUSTFIELDVALUE);
    os_OBJ_ESTIMATINGMODEL = getObjectSpace().createObjectSet(session, OBJ_ESTIMATINGMODEL);
    os_OBJ_NOTE = getObjectSpace().createObjectSet(session, OBJ_NOTE);
    os_OBJ_SUBPROJECTLINK = getObjectSpace().createObjectSet(session, OBJ_SUBPROJECTLINK);
    os_OBJ_TEAM = getObjectSpace().createObjectSet(session, OBJ_TEAM);
    os_OBJ_TASK = getObjectSpace().createObjectSet(session, OBJ_TASK);
    os_OBJ_DELIVERABLE = getObjectSpace().createObjectSet(session, OBJ_DELIVERABLE);
    os_OBJ_DEPENDENCY = getObjectSpace().createObjectSet(session, OBJ_DEPENDENCY);
    os_OBJ_ASSIGNMENT = getObjectSpace().createObjectSet(session, OBJ_ASSIGNMENT);
    os_OBJ_TASKESTIMATE = getObjectSpace().createObjectSet(session, OBJ_TASKESTIMATE);
    os_OBJ_BASELINE = getObjectSpace().createObjectSet(session, OBJ_BASELINE);
    os_OBJ_ALLBASELINE_DETAILS = getObjectSpace().createObjectSet(session, OBJ_BASELINE_DETAIL);
    resetDate(session);
    
    return null;
}

/**
 * Default times start as the current instant. They are then replaced by the start and finish of
 * the working time on the day the site calendar's nextWorkday returns for today. Any exception,
 * such as a missing site or calendar, is swallowed and the current-instant values are kept.
 */
private void resetDate(IABTUserSession session)
{
    today = new Date();
    todayStart = new ABTTime(Calendar.getInstance());
    todayFinish = new ABTTime(Calendar.getInstance());
    try
    {
        // site is assigned before the calendar is read, so a calendar failure still records the
        // new site. A failure inside getSite keeps the previous site.
        site = getSite(session);
        ABTCalendar calendar = (ABTCalendar)site.getValue(session, OFD_CALENDAR);
        todayStart = calendar.startWorktime(calendar.nextWorkday(ABTDate.today()));
        todayFinish = calendar.finishWorktime(calendar.nextWorkday(ABTDate.today()));
    }
    catch(Exception exception) { }
}

/**
 * Takes the first object of type OBJ_SITE in the object space, at index 0, as the site.
 */
private IABTObject getSite(IABTUserSession session)
{
    IABTObjectSet siteOS = (IABTObjectSet)getObjectSpace().getObjects(session, OBJ_SITE);
    return (IABTObject)siteOS.at(session, 0);
}

}
