package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * Constraint class represents the constraint on an instance of a task.
 */
public class Constraint extends PMRule
{
    /**
     * Rule class for a constraint, which belongs to exactly one task and is listed in that task's
     * constraint set.
     */
    private static final long serialVersionUID = -5784351929005314163L;

	/**
	 * Returns a string representation of this class.
	 *
	 * @return   A string representation of this class.
	 */

	public String toString ()
	{
		return OBJ_CONSTRAINT;
	}

	/**
	 * Rule called when items are removed from the object set.
	 *
	 * @param  session      The user session.
	 * @param  objectSet    The object set.
	 * @param  item         The item to be removed.
	 * @param  chosenIndex  The index to be used.
	 *
	 * @return              Void when there's no error.
	 * @return              ABTError when there's an error.
	 */
	protected IABTValue onRemove (IABTUserSession session, IABTObjectSet objectSet,
		IABTValue item, int chosenIndex)
	{
		// Removal through the set is always rejected; a constraint leaves its task's set only when
		// the constraint itself is deleted.
		return new ABTErrorRules ("pm.Constraint", errorMessages.ERR_5,
			null);
	}

	/**
	 * Rule called when items are added to the object set.
	 *
	 * @param  session     	The user session.
	 * @param  objectSet   	The object set.
	 * @param  value						The object to be added.
	 * @param  checkUnique			Is this object to check uniqueness?
	 * @return 							The resulting object which was just added.
	 * @return              ABTError when there's an error.
	 */
	protected IABTValue onAdd (IABTUserSession session, IABTObjectSet objectSet,
		IABTValue value, boolean checkUnique)
	{
		// Adding through the set is always rejected.
		return new ABTErrorRules ("pm.Constraint->onAdd", errorMessages.ERR_47,
			null);
	}

	/**
	 * Rule called when the object set is cleared.
	 *
	 * @param  session      The user session.
	 * @param  objectSet    The object set.
	 *
	 * @return              Void when there's no error.
	 * @return              ABTError when there's an error.
	 */
	protected IABTValue onClear (IABTUserSession session, IABTObjectSet objectSet)
	{
		// Clearing the set is always rejected.
		return new ABTErrorRules ("pm.Constraint->onClear",
			errorMessages.ERR_46,null);
	}

	/**
	 * Rule called when object is deleted.
	 *
	 * @param  session      The user session.
	 * @param  thisObject   The object being deleted.
	 *
	 * @return              Void when there's no error.
	 * @return              ABTError when there's an error.
	 */
	protected IABTValue onDelete (IABTUserSession session, IABTObject thisObject)
	{
		// A constraint with no task cannot be unlinked, so deletion fails before anything changes.
		IABTValue r = thisObject.getValue (session, OFD_TASK, null);
		if (ABTError.isError(r))
			return (ABTError)r;
		if (r == null || ABTValueUtil.isEmpty(r))
			return (new ABTErrorRules ("pm.Constraint->onDelete", errorMessages.ERR_2,null));

		IABTObject reqObject = ((IABTObject)r);

		IABTValue constraintSet = reqObject.getValue (session, OFD_CONSTRAINTS, null);
		if (ABTError.isError(constraintSet))
			return (ABTError)constraintSet;

		// Unlinked from the task's set before the object is deleted, so the set never holds a
		// deleted constraint.
		r = ((IABTObjectSet)constraintSet).dirtyRemove (session, thisObject, 0);
		if (ABTError.isError(r))
			return (ABTError)r;

		return deleteObject (session, thisObject);
	}

	/**
	 * Rule called when the object is initialized.
	 *
	 * @param  session      The user session.
	 * @param  thisObject   The object to be initialized.
	 * @param  parameters   Initialization attributes.
	 *
	 * @return              Void when there's no error.
	 * @return              ABTError when there's an error.
	 */
	protected IABTValue onInitialize (IABTUserSession session,
		IABTObject thisObject, ABTHashtable parameters)
	{
		IABTValue r;

		if (parameters == null)
			return (new ABTErrorRules ("pm.Constraint->onInitialize", errorMessages.ERR_52,null));

		// A task is required; only the back link to the task is written here.
		r = parameters.get (new ABTString (OFD_TASK));
		if (r == null)
			return (new ABTErrorRules ("pm.Constraint->onInitialize", errorMessages.ERR_45,null));

		IABTObject taskObject = (IABTObject)r;
		r = thisObject.setValue (session, OFD_TASK, taskObject, parameters);
		if (ABTError.isError(r))
			return r;

		return null;
	}
}
