/*
 * Builds, for one project object, a table of every related object set keyed by object type name,
 * so callers can reach the project's whole object graph from one value. Of the rule hooks, only
 * onGet and onPropertyKey do work. The others return null. onGet reads each collection through
 * GetValue, which turns an error value into an ABTException. It then builds new sets by walking
 * tasks, assignments, team entries and subproject links, and any exception on the way comes back
 * as one ABTError instead of the table. The sets read from the object are put into the table as
 * returned; the constraint, custom field, note, resource and project sets are assembled fresh on
 * each call.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTFieldRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;

import java.util.Enumeration;

/**
 * Extends ABTFieldRule directly and takes the OFD_ property names and OBJ_ type names used below
 * from IABTPMRuleConstants.
 */
public class Document extends ABTFieldRule implements IABTPMRuleConstants
{

/************************************************************************************
*********************************** Core Rule Methods *******************************
************************************************************************************/

    protected IABTValue onSet(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_Property,
                            IABTValue In_OldValue,
                            IABTValue In_NewValue,
                            ABTHashtable In_Hints)
    {
        // Returns null for every change; none of the arguments are read.
        return null;
    }

    protected IABTValue isValid(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTValue In_Value,
                            ABTHashtable In_Hints)
    {
        // Returns null for every value passed in, without looking at the object or hints.
        return null;
    }

    protected IABTValue onPropertyKey(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_Property,
                            int In_PropertyIndex,
                            IABTValue In_Value)
    {
        // Answers with the attribute's own default value whatever index or value is passed, so the
        // key never depends on the object's data.
        return In_Property.getDefaultValue();
    }

    protected IABTValue onInitialize(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_Property,
                            IABTValue In_Value,
                            ABTHashtable In_Hints)
    {
        return null;
    }

    protected ABTError notifyReferenceAdd(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_ReferenceProperty,
                            IABTObjectSet In_ObjectSet,
                            IABTValue In_Value,
                            boolean In_Store,
                            boolean In_Dirty)
    {
        // This and the other reference notifications in this class return no ABTError for any
        // argument combination, so adds, removes, clears, child sets, reference sets and deletes
        // go through with no reaction here.
        return null;
    }

    protected ABTError notifyReferenceRemove(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_ReferenceProperty,
                            IABTObjectSet In_ObjectSet,
                            IABTValue In_Value,
                            boolean  In_HardDelete)
    {
        return null;
    }

    protected ABTError notifyReferenceClear(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_ReferenceProperty,
                            IABTObjectSet In_ObjectSet,
                            boolean In_HardDelete)
    {
        return null;
    }

    protected ABTError notifyReferenceChildSet(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_ReferenceProperty,
                            IABTObjectSet In_ObjectSet,
                            IABTObject In_Child,
                            IABTAttribute In_ChildProperty,
                            IABTValue In_OldValue,
                            IABTValue In_NewValue,
                            boolean In_Load)
    {
        return null;
    }

    protected ABTError notifyReferenceSet(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_ReferenceProperty,
                            IABTObject In_OldReference,
                            IABTAttribute In_OldReferenceProperty,
                            IABTValue In_Id,
                            IABTValue In_Index,
                            boolean In_Load)
    {
        return null;
    }

    protected ABTError notifyReferenceDelete(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_ReferenceProperty,
                            IABTObject In_Reference,
                            boolean In_HardDelete)
    {
        return null;
    }

 /************************************************************************************
*********************************** Internal Methods ********************************
************************************************************************************/

    private IABTValue GetValue(IABTUserSession In_Session, IABTObject In_Object,
                            String In_Property, ABTHashtable In_Hints)
                            throws ABTException
    {
        IABTValue l_val;
        // Reads the named property with the given hints; onGet passes null hints for every call it
        // makes through here.
        l_val = In_Object.getValue(In_Session, In_Property, In_Hints);
        // An error value is thrown rather than returned, so one failed read in onGet lands in its
        // catch and aborts the whole table.
        if (ABTError.isError(l_val))
            throw new ABTException((ABTError)l_val);
        // An ABTEmpty value is reported as plain null, so callers see a single form for "no
        // value".
        if (l_val instanceof ABTEmpty)
            l_val = null;
        return l_val;
    }

/************************************************************************************
*********************************** Overridden Methods *******************************
************************************************************************************/

    protected IABTValue onGet(IABTUserSession In_Session,
                              IABTObject In_Object,
                              IABTAttribute In_Property,
                              IABTValue In_Value,
                              ABTHashtable In_Hints)
    {
        // Everything inside is guarded by one catch, so an ABTException from GetValue, a failed
        // cast or a null set being walked all come back as the same ERR_39 error instead of a
        // partial table.
        try
        {
            
                // These sets are placed into the result as returned.
                IABTObjectSet l_TasksSet = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_ALLTASKS, null);
                IABTObjectSet l_Assignments = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_ALLASSIGNMENTS, null);
                IABTObjectSet l_Deliverables = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_ALLDELIVERABLES, null);
                IABTObjectSet l_TeamSet = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_TEAMRESOURCES, null);
                IABTObjectSet l_TaskEstimates = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_ALLTASKESTIMATES, null);
                IABTObjectSet l_EstModels = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_ESTMODELS, null);
                // A fresh set of the object's own custom field values; those of every task are added
                // later, so the entry under OBJ_CUSTOMFIELD holds both and the object's set is left as is.
                IABTObjectSet l_CustomFields = (IABTObjectSet) In_Object.getRule().getObjectSpace().createObjectSet(In_Session, OBJ_CUSTFIELDVALUE);
                // Goes through GetValue, so an error on the object's own custom field values
                // aborts the get, unlike the per-task reads further down, which drop bad elements
                // one by one.
                for (Enumeration l_Own = ((IABTObjectSet) GetValue(In_Session, In_Object, OFD_CUSTFIELDVALUES, null)).elements(In_Session); l_Own.hasMoreElements();)
                    l_CustomFields.dirtyAdd(In_Session, (IABTObject) l_Own.nextElement(), false);
                IABTObjectSet l_Dependencies = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_ALLDEPENDENCIES, null);
                IABTObjectSet l_SubProjLinks = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_SUBPROJECTLINKS, null);
                IABTObjectSet l_Baselines = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_BASELINES, null);
                IABTObjectSet l_Baseline_Details = (IABTObjectSet) GetValue(In_Session, In_Object, OFD_ALLBASELINE_DETAILS, null);
                // Fresh constraint set, filled only from the tasks' constraint lists in the loop
                // below.
                IABTObjectSet l_Constraints = (IABTObjectSet) In_Object.getRule().getObjectSpace().createObjectSet(In_Session, OBJ_CONSTRAINT);
                
                //Collect the Constraints first
                IABTObject l_Task;
                IABTValue l_Element;
                // One pass over the tasks fills both the constraint set and the custom field set;
                // with task A holding 1 constraint and task B holding 2, the constraint set ends
                // with 3 entries.
                Enumeration l_Enum = l_TasksSet.elements(In_Session);
                while (l_Enum.hasMoreElements())
                {
                    l_Task = (IABTObject) l_Enum.nextElement();
                    // Task properties are read without hints, and the result is cast straight to
                    // an object set.
                    IABTObjectSet l_Constraints2 = (IABTObjectSet)l_Task.getValue(In_Session, OFD_CONSTRAINTS);
                    Enumeration l_Enum2 = l_Constraints2.elements(In_Session);
                    while (l_Enum2.hasMoreElements())
                    {
                        l_Element = (IABTValue) l_Enum2.nextElement();
                        // Error and null elements are skipped so a single bad entry does not stop
                        // the collection.
                        if (!ABTError.isError(l_Element) && !ABTValueUtil.isNull(l_Element))
                            l_Constraints.dirtyAdd(In_Session, (IABTObject)l_Element, false);
                    }
                    //Next the customfieldvalue
                    l_Constraints2 = (IABTObjectSet)l_Task.getValue(In_Session, OFD_CUSTFIELDVALUES);
                    l_Enum2 = l_Constraints2.elements(In_Session);
                    while (l_Enum2.hasMoreElements())
                    {
                        l_Element = (IABTValue) l_Enum2.nextElement();
                        if (!ABTError.isError(l_Element) && !ABTValueUtil.isNull(l_Element))
                            l_CustomFields.dirtyAdd(In_Session, (IABTObject)l_Element, false);
                    }
                }
                
                //Collect all the task notes
                IABTObjectSet l_Notes = (IABTObjectSet) In_Object.getRule().getObjectSpace().createObjectSet(In_Session, OBJ_NOTE);
                // Second walk over the same task set, this time for notes; notes come from tasks
                // first, then assignments, then the project itself, all into the one l_Notes set.
                l_Enum = l_TasksSet.elements(In_Session);
                while (l_Enum.hasMoreElements())
                {
                    l_Task = (IABTObject) l_Enum.nextElement();
                    IABTObjectSet l_Notes2 = (IABTObjectSet)l_Task.getValue(In_Session, OFD_NOTES);
                    Enumeration l_Enum2 = l_Notes2.elements(In_Session);
                    IABTValue l_Note;
                    while (l_Enum2.hasMoreElements())
                    {
                        l_Note = (IABTValue) l_Enum2.nextElement();
                        if (!ABTError.isError(l_Note) && !ABTValueUtil.isNull(l_Note))
                            l_Notes.dirtyAdd(In_Session, (IABTObject)l_Note, false);
                    }
                }

                //Collect all the assignment notes
                l_Enum = l_Assignments.elements(In_Session);
                while (l_Enum.hasMoreElements())
                {
                    // l_Task is reused here to hold an assignment; each assignment's notes are
                    // read and added the same way as a task's.
                    l_Task = (IABTObject) l_Enum.nextElement();
                    IABTObjectSet l_Notes2 = (IABTObjectSet)l_Task.getValue(In_Session, OFD_NOTES);
                    Enumeration l_Enum2 = l_Notes2.elements(In_Session);
                    IABTValue l_Note;
                    while (l_Enum2.hasMoreElements())
                    {
                        l_Note = (IABTValue) l_Enum2.nextElement();
                        if (!ABTError.isError(l_Note) && !ABTValueUtil.isNull(l_Note))
                            l_Notes.dirtyAdd(In_Session, (IABTObject)l_Note, false);
                    }
                }
                
                //Collect all the document notes
                IABTObjectSet ln_Set2 = (IABTObjectSet)In_Object.getValue(In_Session, OFD_NOTES);
                // The project's own notes are read directly rather than through GetValue, so an
                // error here is not turned into an ABTException.
                l_Enum = ln_Set2.elements(In_Session);
                IABTValue l_NewNote;
                while (l_Enum.hasMoreElements())
                {
                    l_NewNote = (IABTValue) l_Enum.nextElement();
                    // Same filter as for task notes: an error or null entry is skipped.
                    if (!ABTError.isError(l_NewNote) && !ABTValueUtil.isNull(l_NewNote))                  		
                        l_Notes.dirtyAdd(In_Session, (IABTObject)l_NewNote, false);
                }
                
                //Collect all the probable resources
                IABTObjectSet l_Resources = (IABTObjectSet) In_Object.getRule().getObjectSpace().createObjectSet(In_Session, OBJ_RESOURCE);
                // Resources are not read from the project but taken from its team entries, one per
                // entry that has a resource set.
                IABTObject l_TeamResource;
                l_Enum = l_TeamSet.elements(In_Session);
                while (l_Enum.hasMoreElements())
                {
                    l_TeamResource = (IABTObject) l_Enum.nextElement();
                    // Each team entry's OFD_RESOURCE points to a resource; a team with three
                    // entries of which one has no resource yields two resources.
                    l_Element = l_TeamResource.getValue(In_Session, OFD_RESOURCE);
                    if (!ABTError.isError(l_Element) && !ABTValueUtil.isNull(l_Element))
                        l_Resources.dirtyAdd(In_Session, (IABTObject)l_Element, false);
                }
                
                //Collect all the projects
                IABTObjectSet l_Projects = (IABTObjectSet) In_Object.getRule().getObjectSpace().createObjectSet(In_Session, OBJ_PROJECT);
                IABTObject l_SubProjectLink;
                IABTValue l_SubProject;
                // The project itself is always the first member of the project set, so the set is
                // never empty even with no subproject links.
                l_Projects.dirtyAdd(In_Session, In_Object, false);
                l_Enum = l_SubProjLinks.elements(In_Session);
                while (l_Enum.hasMoreElements())
                {
                    l_SubProjectLink = (IABTObject) l_Enum.nextElement();
                    // The link type decides how the linked project is found; a link with an error
                    // or null type, or any type other than 2 or 3, adds nothing.
                    l_Element = l_SubProjectLink.getValue(In_Session, OFD_SUBPROJECTTYPE);
                    if (ABTError.isError(l_Element) || ABTValueUtil.isNull(l_Element))
                        continue;
                    else
                        // link to a whole project
                        if (l_Element.shortValue() == 2)
                        {
                            l_SubProject = l_SubProjectLink.getValue(In_Session, OFD_SUBPROJECT);
                            if (ABTError.isError(l_SubProject) || ABTValueUtil.isNull(l_SubProject))
                                continue;
                            // Deleted subprojects are left out of the project set.
                            if (((IABTObject)l_SubProject).isDeleted(In_Session))
                                continue;
                            l_Projects.dirtyAdd(In_Session, (IABTObject)l_SubProject, false);
                        }
                        else
                        	// link to a task of another project
                        	if (l_Element.shortValue() == 3)
                        	{
                         		IABTValue l_SubTask = l_SubProjectLink.getValue(In_Session, OFD_SUBTASK);
                        		if (ABTError.isError(l_SubTask) || ABTValueUtil.isNull(l_SubTask))
                                	continue;
                        		if (((IABTObject)l_SubTask).isDeleted(In_Session))
                                	continue;
                         		// For a link to a task, the project added is the one owning that
                         		// task, after skipping deleted or missing tasks.
                         		IABTValue l_TaskProject = ((IABTObject)l_SubTask).getValue(In_Session, OFD_PROJECT);
                         		if (ABTError.isError(l_TaskProject) || ABTValueUtil.isNull(l_TaskProject))
                                	continue;
                         		l_Projects.dirtyAdd(In_Session, (IABTObject)l_TaskProject, false);
                        	}
                }
                // The result maps the type name, wrapped in ABTString, to its set; 15 entries are
                // put, one per object type collected above.
                ABTHashtable l_Result = new ABTHashtable();
                
                l_Result.put(new ABTString(OBJ_PROJECT), l_Projects);
                l_Result.put(new ABTString(OBJ_TASK), l_TasksSet);
                l_Result.put(new ABTString(OBJ_ASSIGNMENT), l_Assignments);
                l_Result.put(new ABTString(OBJ_DELIVERABLE), l_Deliverables);
                l_Result.put(new ABTString(OBJ_TEAM), l_TeamSet);
                l_Result.put(new ABTString(OBJ_TASKESTIMATE), l_TaskEstimates);
                l_Result.put(new ABTString(OBJ_ESTMODEL), l_EstModels);
                l_Result.put(new ABTString(OBJ_CUSTOMFIELD), l_CustomFields);
                l_Result.put(new ABTString(OBJ_DEPENDENCY), l_Dependencies);
                l_Result.put(new ABTString(OBJ_SUBPROJECTLINK), l_SubProjLinks);
                l_Result.put(new ABTString(OBJ_CONSTRAINT), l_Constraints);
                l_Result.put(new ABTString(OBJ_NOTE), l_Notes);
                l_Result.put(new ABTString(OBJ_RESOURCE), l_Resources);
                l_Result.put(new ABTString(OBJ_BASELINE), l_Baselines);
                l_Result.put(new ABTString(OBJ_BASELINE_DETAIL), l_Baseline_Details);
                return l_Result;
        }
        catch (Exception e) 
        {
            // Any exception caught above is wrapped with this class and method name under ERR_39,
            // and the partial sets are discarded.
            return new ABTError(this.getClass(), "onGet", errorMessages.ERR_39,e);
        }
    }
}
