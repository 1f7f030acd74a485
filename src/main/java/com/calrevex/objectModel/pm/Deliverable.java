package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * The <code>Deliverable</code> class represents a entity of which a
 * <code>Task</code> is made.
 */
public class Deliverable extends PMRule
{
    /**
     * Rule class for a deliverable, which belongs to one project and is linked to tasks in both
     * directions.
     */
    private static final long serialVersionUID = 7531046552249228407L;

    /**
     * Rule called when items are added to the object set.
     *
     * @param  session      The user session.
     * @param  objectSet    The object set.
     * @param  value        The object to be added.
     * @param  checkUnique  Indicates whether or not an object's uniqueness is being checked.
     * @return              The resulting object added.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onAdd (IABTUserSession session, IABTObjectSet objectSet,
		IABTValue value, boolean checkUnique)
	{
		// Adding and removing through the set apply no checks of their own.
		return objectSet.addToSet (session, value, checkUnique);
	}

    /**
     * Rule called when items are removed from the object set.
     *
     * @param  session      The user session.
     * @param  objectSet    The object set.
     * @param  item         The item to be removed.
     * @param  chosenIndex  The index to remove the item from.
     * @return              Void when there's no error.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onRemove (IABTUserSession session, IABTObjectSet objectSet,
    								IABTValue item, int chosenIndex)
	{
		return objectSet.removeFromSet (session, item, chosenIndex);
	}

    /**
     * Rule called when object is deleted.
     *
     * @param  session      The user session.
     * @param  thisObject   The object being deleted.
     * @return              Void when there's no error.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onDelete (IABTUserSession session, IABTObject thisObject)
	{
		// The deliverable is unlinked from each task's deliverable set, then from the project's
		// set and its external id array, and only then deleted; the first error stops partway
		// through.
		IABTValue r;
		IABTValue value = thisObject.getValue (session, OFD_TASKS);
		if (ABTError.isError(value))
			return value;
		IABTObjectSet deliverableTasks = (IABTObjectSet)value;
		IABTValue task;
		IABTObject deleteTask;
		Enumeration eDTs = deliverableTasks.elements (session);
		while (eDTs.hasMoreElements ())
		{
			task = (IABTValue) (eDTs.nextElement ());
			deleteTask = ((IABTObject)task);
			task = deleteTask.getValue(session, OFD_DELIVERABLES);// this removes itself from the task's deliverable list
			if (ABTError.isError(task))
				return task;
			r = ((IABTObjectSet)task).dirtyRemove (session, thisObject, 0);
			if (ABTError.isError(r))
				return r;
		}
		value = thisObject.getValue (session, OFD_PROJECT);
		if (ABTError.isError(value))
			{return value;}

		IABTObject project = (IABTObject)value;
		value = project.getValue (session, OFD_ALLDELIVERABLES);
		if (ABTError.isError(value))
			{return value;}

		IABTObjectSet allDeliverables = (IABTObjectSet)value;

		// The result of this contains call is not used.
		allDeliverables.contains (session, thisObject);
		r = allDeliverables.dirtyRemove (session, thisObject, 0);
		if (ABTError.isError(r))
			{return r;}
		r = removeFromArray (session, thisObject, OFD_PROJECT, OFD_DELIVERABLE_EXTIDARRAY, OFD_EXTERNALID);
		if (ABTError.isError(r))
			return r;
		return deleteObject (session, thisObject);
	}

    /**
     * Rule called when the object is initialized.
     *
     * @param  session      The user session.
     * @param  thisObject   The object to be initialized.
     * @param  parameters   Initialization attributes.
     * @return              Void when there's no error.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onInitialize (IABTUserSession session,
		IABTObject thisObject, ABTHashtable parameters)
	{
		// A project is required; a missing parameter table and a missing project give the same
		// error.
		IABTValue r;
		if (parameters == null)
			return (new ABTErrorRules ("pm.Deliverable->onInitialize", errorMessages.ERR_36,null));
		r = parameters.get (new ABTString (OFD_PROJECT));
		if (r == null)
			return (new ABTErrorRules ("pm.Deliverable->onInitialize", errorMessages.ERR_36,null));
		IABTObject projectObject = (IABTObject)r;
		// write the owning object
		r = dirtyWrite (session, thisObject, OFD_PROJECT, projectObject);
		if (ABTError.isError(r))
			return r;
		// get our owners deliverable list
		r = projectObject.getValue (session, OFD_ALLDELIVERABLES, parameters);
		if (ABTError.isError(r))
			return r;
		r = ((IABTObjectSet)r).dirtyAdd (session, thisObject, true);
		if (ABTError.isError(r))
			return r;
		// The deliverable starts with an empty task set of its own.
		IABTObjectSet tasks = (IABTObjectSet)thisObject.getRule().getObjectSpace().createObjectSet (session, OBJ_TASK);
		if (ABTError.isError(tasks))
			return tasks;
		r = dirtyWrite (session, thisObject, OFD_TASKS, tasks);
		if (ABTError.isError(r))
			return r;
		// The reference is added only when dirtyWrite returns the set it wrote.
		if (r instanceof IABTObjectSet)
			((IABTObjectSet)r).addReference (session, thisObject, thisObject.getRule().getProperty(session, OFD_TASKS), null);
		return null;
	}

    /**
     * Returns a string representation of this class.
     *
     * @return   a string representation of this class
     */
	public String toString ()
	{
		return OBJ_DELIVERABLE;
	}
}
