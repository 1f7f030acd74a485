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
 * The Deliverables field rule handles operations that require linking list attributes.
 * Most of the functionality in this rule is supplied by the PMFieldRule and FieldRule
 * superclasses - these methods do the work of adding tasks to deliverable lists and
 * removing them.
 *
 */
public class Deliverables extends PMFieldRule
{
	/**
	 * <p>
	 * &#64;override <code>notifyReferenceAdd</code><br>
	 * This method is called when the dirty read of a reference is about to change.
	 * </p>
	 * 
	 * @param session The current user session.
	 * @param object The object whose attribute is being read.
	 * @param attr The attribute given to <code>IABTObject.getValue()</code>.
	 * @param refObjects The reference list.
	 * @param refObject The object that is being modified by this operation.
	 * @param bMaintainPositions whether positions are maintained.
	 * @param bFromInverse whether the call comes from the inverse reference.
	 * 
	 * @return An <code>IABTError</code> object is the operation fails, <code>null</code> otherwise.
	 */
	protected ABTError notifyReferenceAdd( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTObjectSet refObjects, IABTValue refObject, boolean bMaintainPositions, boolean bFromInverse )
	{	
		// An add from the inverse side is already mirrored, so returning here stops the two lists
		// from re-adding to each other.
		if(bFromInverse) return null;
	
		//Get the deliverables parent project
		IABTValue value = object.getValue(session, OFD_PROJECT);
		// The check needs the task's parent project.
		if(ABTError.isError(value))
		{
		    // Errors from the project read are passed back unchanged.
		    return (ABTError)value;
		}
		// Without a parent project there is no AllDeliverables list, so the add is refused.
		if(ABTValueUtil.isNull(value))
		{
			// Rejects a task that has no parent project.
			return new ABTErrorRules( "Deliverables->notifyReferenceAdd" , errorMessages.ERR_42, null );
		}	

		//Get the dirty value of the Parent Project's All Deliverables list
		IABTValue dirtyValue = ((IABTObject)value).getValue(session, OFD_ALLDELIVERABLES);
		// Fails if the AllDeliverables list cannot be read.
		if(ABTError.isError(dirtyValue))
			return (ABTError)dirtyValue;
		// The project's AllDeliverables list limits which deliverables can be linked.
		IABTObjectSet allDeliverables = (IABTObjectSet)dirtyValue;

		//Make sure the Deliverable we're adding to the list is in the
		//Task's Parent Projects's All Deliverable list.
		if(!allDeliverables.contains(session,(IABTObject) refObject))
		{
			// Rejects a deliverable from outside the task's project.
			return new ABTErrorRules( "Deliverables->notifyReferenceAdd" , errorMessages.ERR_41, null );
		}

		//Get the dirty value of the added Deliverable's Tasks.
		dirtyValue = ((IABTObject)refObject).getValue(session, OFD_TASKS);
		// Fails if the deliverable's task list cannot be read.
		if(ABTError.isError(dirtyValue))
			return (ABTError)dirtyValue;
		// The deliverable's task list is the inverse side.
		IABTObjectSet deliverableTasks = (IABTObjectSet)dirtyValue;
	
		//Add the task to the deliverable's tasks
		dirtyValue = deliverableTasks.dirtyAdd(session, object, true);
		// A failure on the inverse add vetoes the whole add.
		if(ABTError.isError(dirtyValue))
			return (ABTError)dirtyValue;	

		// Null lets the add go ahead.
		return null;
	}

	/**
	 * <p>
	 * &#64;override <code>notifyReferenceRemove</code><br>
	 * This method is called when the dirty read of a reference is about to have its value changed.
	 * </p>
	 * 
	 * @param session The current user session.
	 * @param object The object whose attribute is being read.
	 * @param attr The attribute given to <code>IABTObject.getValue()</code>.
	 * @param refObjects The reference list.
	 * @param refObject The object that is being modified by this operation.
	 * @param bIsClear Whether this remove operation is part of a clear call.
	 * 
	 * @return An <code>IABTError</code> object is the operation fails, <code>null</code> otherwise.
	 */
	protected ABTError notifyReferenceRemove( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTObjectSet refObjects, IABTValue refObject, boolean bIsClear )
	{
		//Get the dirty value of the removed Deliverable's Tasks.
		IABTValue dirtyValue = ((IABTObject)refObject).getValue(session, OFD_TASKS);
		// Unlike DeliverableTasks, this also runs during a clear, so clears are mirrored onto the
		// inverse lists.
		if(ABTError.isError(dirtyValue))
			return (ABTError)dirtyValue;
		// Removes this task from the deliverable's list.
		IABTObjectSet deliverableTasks = (IABTObjectSet)dirtyValue;
	
		// The inverse entry is removed unconditionally.
		IABTValue status = deliverableTasks.dirtyRemove(session, object, 0);
		// A failed inverse removal vetoes the removal here.
		if(ABTError.isError(status))
			return (ABTError)status;

		// Null lets the removal go ahead.
		return null;
	}

	
	/**
	 * <p>
	 * &#64;override <code>notifyReferenceClear</code><br>
	 * This method is called when the dirty read of a reference is about to be cleared
	 * </p>
	 * 
	 * @param session The current user session.
	 * @param object The object whose attribute is being read.
	 * @param attr The attribute given to <code>IABTObject.getValue()</code>.
	 * @param refObjects The reference list.
	 * @param bIsClear Whether this is part of a clear call.
	 * 
	 * @return An <code>IABTError</code> object is the operation fails, <code>null</code> otherwise.
	 */
	protected ABTError notifyReferenceClear( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTObjectSet refObjects, boolean bIsClear )
	{
		// A clear is left entirely to the superclass.
		return super.notifyReferenceClear( session, object, attr, refObjects, bIsClear );
	}
}
