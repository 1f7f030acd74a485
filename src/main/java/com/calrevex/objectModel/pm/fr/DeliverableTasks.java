package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 *
 * The DeliverableTasks field rule handles operations that require linking list attributes.
 * Most of the functionality in this rule is supplied by the PMFieldRule and FieldRule
 * superclasses - these methods do the work of adding tasks to deliverable lists and
 * removing them.
 *
 */
public class DeliverableTasks extends PMFieldRule
{

	/**
	 * The module of this attribute used to determine what component in a running
	 * multi-component product produced an error.
	 */
	private static String component_ = "DeliverableTasks";

	/**
	 * This method is called when the dirty read of a reference is about to change.
	 *
	 * @param session the current user session.
	 * @param object the object whose attribute is being read.
	 * @param attr the attribute given to <code>IABTObject.getValue()</code>.
	 * @param refObjects the reference list.
	 * @param refObject the object that is being modified by this operation.
	 * @param bMaintainPositions whether positions are maintained.
	 * @param bFromInverse whether the call comes from the inverse reference.
	 * @return an <code>IABTError</code> object is the operation fails, <code>null</code> otherwise.
	 */
	protected ABTError notifyReferenceAdd( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTObjectSet refObjects, IABTValue refObject, boolean bMaintainPositions, boolean bFromInverse )
	{
		// When the add arrives from the inverse side, the other list has already been updated, so
		// returning here avoids a second add and endless mutual calls.
		if(bFromInverse) return null;

		//Get the deliverable's Parent Project.
		IABTValue value = object.getValue(session, OFD_PROJECT);
		// A task can be linked only through a deliverable that has a parent project.
		if(ABTError.isError(value))
		    return (ABTError)value;

		// With no project there is no AllTasks list to check against, so the add is refused.
		if(ABTValueUtil.isNull(value))
		    return new ABTError(component_, "notifyReferenceAdd", errorMessages.ERR_MISSING_INFO, "The parent project is null");

		// From here on, the project is known to be neither an error nor null.
		IABTObject parentProj = (IABTObject)value;

		//Get the Parent Project's All Tasks list
		value = parentProj.getValue(session, OFD_ALLTASKS);
		// Fails if the project's AllTasks list cannot be read.
		if(ABTError.isError(value))
			return (ABTError)value;

		//Make sure the Task we're adding to the list is in the
		//Deliverable's parent's All Tasks list.
		if(!((IABTObjectSet)value).contains(session, (IABTObject)refObject))
		{
            // The project name is read only to build the message, and a failure to read it is
            // returned as the error.
            value = parentProj.getValue(session, OFD_NAME);
			if(ABTError.isError(value))
			  return (ABTError)value;
            // stringValue is called only after the error check has passed.
            String parentName = value.stringValue();
			// Refuses tasks that do not belong to the deliverable's own project.
			return new ABTError(component_, "notifyReferenceAdd", errorMessages.ERR_OPERATION_DENIED, "Task is not in the AllTasks list of project " + parentName);
		}

		//Get the added Task's Deliverables.
		value = ((IABTObject)refObject).getValue(session, OFD_DELIVERABLES);
		// Fails if the task's deliverables list cannot be read.
		if(ABTError.isError(value))
			return (ABTError)value;

		// The task's own deliverables list is the inverse side that has to be kept in step.
		IABTObjectSet taskDeliverables = (IABTObjectSet)value;

		//Make sure the rule is necessary and that the task doesn't have us already in its
		//deliverables.
		if(taskDeliverables.contains(session, object))
		{
			// If the inverse list already holds this deliverable, the add counts as a duplicate
			// and is refused.
			return new ABTError(component_, "notifyReferenceAdd", errorMessages.ERR_DUPLICATE_DETECTED, "Task object already exists in Deliverables list.");
		}

		//Add the Deliverable to the Task's deliverables
		value = taskDeliverables.dirtyAdd(session, object, true);
		// The dirty add keeps the task's list symmetric with this one.
		if(ABTError.isError(value))
			return (ABTError)value;

		// Null tells the caller the add may go ahead.
		return null;
	}

	/**
	 * This method is called when the dirty read of a reference is about to have its value changed.
	 *
	 * @param session the current user session.
	 * @param object the object whose attribute is being read.
	 * @param attr the attribute given to <code>IABTObject.getValue()</code>.
	 * @param refObjects the reference list.
	 * @param refObject the object that is being modified by this operation.
	 * @param bIsClear Whether this remove operation is part of a clear call.
	 *
	 * @return an <code>IABTError</code> object is the operation fails, <code>null</code> otherwise.
	 */
	protected ABTError notifyReferenceRemove( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTObjectSet refObjects, IABTValue refObject, boolean bIsClear )
	{
		// A clear has already emptied the lists, so removing the inverse entry here would remove
		// it twice.
		if(bIsClear) return null;//so we don't delete it again.

		//Get the removed Task's Deliverables.
		IABTValue value = ((IABTObject)refObject).getValue(session, OFD_DELIVERABLES);
		// Fails if the removed task's deliverables list cannot be read.
		if(ABTError.isError(value))
			return (ABTError)value;

		// Removes this deliverable from the task's list to mirror the removal on this side.
		IABTObjectSet taskDeliverables = (IABTObjectSet)value;

		// Nothing is checked before the removal.
		value = taskDeliverables.dirtyRemove(session, object, 0);
		// Any failure from the removal is passed back to the caller.
		if(ABTError.isError(value))
			return (ABTError)value;

		// Null lets the removal go ahead.
		return null;
	}

	/**
	 * This method is called when the dirty read of a reference is about to be cleared
	 *
	 * @param session the current user session.
	 * @param object the object whose attribute is being read.
	 * @param attr the attribute given to <code>IABTObject.getValue()</code>.
	 * @param refObjects the reference list.
	 * @param bIsClear whether this is part of a clear call.
	 *
	 * @return an <code>IABTError</code> object is the operation fails, <code>null</code> otherwise.
	 */
	protected ABTError notifyReferenceClear( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTObjectSet refObjects, boolean bIsClear )
	{
		// A bulk clear is always refused, so every entry must go through notifyReferenceRemove and
		// keep the inverse lists in step.
		return new ABTError(component_, "notifyReferenceClear", errorMessages.ERR_19, "Explicity remove all of the items from this list");
	}
}
