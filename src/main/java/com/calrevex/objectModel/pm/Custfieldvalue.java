package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * A Custfieldvalue object instance represents a custom field value.
 */
public class Custfieldvalue extends PMRule
{
    /**
     * Rule class for a custom field value, which links one custom field to a task, or to a project
     * when no task is given.
     */
    private static final long serialVersionUID = 3628802843979407222L;
	/**
	 * Cached on the first initialize and shared by every later call on this rule instance.
	 */
	IABTAttribute prop_OFD_NOTES;
	IABTValue os_OBJ_NOTE;

	/**
	 * Rule called when the object is initialized.
	 *
	 * @param  session              The user session.
	 * @param  thisObject						The object to be initialized.
	 * @param  parameters           Initialization attributes.
	 * @return                      Void when there's no error.
	 * @return                      An ABTError when an error is encountered.
	 */
	protected IABTValue onInitialize (IABTUserSession session, IABTObject thisObject,
		ABTHashtable parameters)
	{
		IABTValue r;
		IABTValue customFieldValue;
		IABTObject customFieldPropRef;
		IABTObject objectPropRef = null;
		if (parameters == null)
			return (new ABTErrorRules ("pm.Custfieldvalue->onInitialize",
				errorMessages.ERR_MISSING_CUSTOM_FIELD, null));
		// The custom field may be passed directly, or found by name in the object space; anything
		// other than an object found by that name is treated as missing.
		r = parameters.get (new ABTString (OFD_CUSTOMFIELD));
		if (r == null)
		{
			r = parameters.get (new ABTString (OFD_FIELDNAME));
			if (r == null)
				return (new ABTErrorRules ("pm.Custfieldvalue->onInitialize",
					errorMessages.ERR_MISSING_CUSTOM_FIELD, null));
			r = getObjectSpace ().findObject (session,
							OBJ_CUSTOMFIELD, OFD_NAME, r);
			if (!(r instanceof IABTObject))
				return (new ABTErrorRules ("pm.Custfieldvalue->onInitialize",
					errorMessages.ERR_MISSING_CUSTOM_FIELD, null));
		}
		customFieldPropRef = ((IABTObject)r);
		objectPropRef = null;
		IABTObject thisObjectPropRef = null;
		// A task takes precedence; the project is read only when no task is given.
		r = parameters.get (new ABTString (OFD_TASK));
		if (r != null)
		{
			objectPropRef = (IABTObject) r;
		}
		else
		{
			// may have a project passed in
			r = parameters.get (new ABTString (OFD_PROJECT));
			if (r == null)
				return (new ABTErrorRules ("pm.Custfieldvalue->onInitialize",
					errorMessages.ERR_MISSING_PROJECT_OR_TASK, null));
			objectPropRef = (IABTObject)r;
		}
		// The notes property and the note set template are looked up only once, then reused.
		if (os_OBJ_NOTE == null)
		{
			this.prop_OFD_NOTES = getProperty (session, OFD_NOTES);
			this.os_OBJ_NOTE = getObjectSpace ().createObjectSet (session, OBJ_NOTE);
		}

		// create the notes object set
		customFieldValue = createObjectSet (session, (IABTObjectSet)os_OBJ_NOTE);
		if (ABTError.isError(customFieldValue))
			return customFieldValue;
		r = dirtyWrite (session, thisObject, prop_OFD_NOTES,
				customFieldValue);
		if (ABTError.isError(r))
			return r;
		r = thisObject.setValue (session, OFD_CUSTOMFIELD, customFieldPropRef);
		if (ABTError.isError(r))
			return r;
		// thisObjectPropRef is always null here, so the task or the project is used as the owner.
		r = dirtyRead (session, ((thisObjectPropRef!= null) ? (thisObjectPropRef) : (objectPropRef)),
			OFD_CUSTFIELDVALUES);
		if (ABTError.isError(r))
			return r;
		IABTObjectSet custFieldValues = (IABTObjectSet)r;
		r = custFieldValues.dirtyAdd (session, thisObject, true);
		if (ABTError.isError(r))
			return r;
		// The owner's value set is written back after the add.
		r = dirtyWrite (session, ((thisObjectPropRef!= null) ? (thisObjectPropRef) : (objectPropRef)),
			OFD_CUSTFIELDVALUES, custFieldValues);
		if (ABTError.isError(r))
			return r;
		// References are added to both the custom field and the owner, under their value set
		// properties.
		thisObject.addReference(session, customFieldPropRef,
			customFieldPropRef.getProperty(session, OFD_CUSTFIELDVALUES), null);
		if (thisObjectPropRef!= null)
		{
			thisObject.addReference(session, thisObjectPropRef,
				thisObjectPropRef.getProperty(session, OFD_CUSTFIELDVALUES), null);
		}
			else
		{
			thisObject.addReference(session, objectPropRef,
				objectPropRef.getProperty(session, OFD_CUSTFIELDVALUES), null);
		}
		return null;
	}

	/**
	 * Rule called when items are added to the object set.
	 *
	 * @param  session     The user session.
	 * @param  objectSet   The object set.
	 * @param  value       The object to be added.
	 * @param  checkUnique Is this object to check uniqueness?
	 * @return             The resulting object which was just added.
	 * @return             ABTError when there's an error.
	 */
	protected IABTValue onAdd (IABTUserSession session, IABTObjectSet objectSet,
		IABTValue value, boolean checkUnique)
	{
		if (value == null)
		{
			return (new ABTErrorRules ("pm.Custfieldvalue->onAdd",
				errorMessages.ERR_43,null));
		}
		String errorSrc = ((IABTObject)value).getObjectType ();
		if (!errorSrc.equals (OBJ_CUSTFIELDVALUE))
		{
			return new ABTErrorRules ("pm.Custfieldvalue->onAdd",
				errorMessages.ERR_44, errorSrc);
		}
		// The null test always passes at this point; only the empty check matters.
		if (value == null || ABTValueUtil.isEmpty(value))
		{
			return (new ABTErrorRules ("pm.Custfieldvalue->onAdd",
				errorMessages.ERR_43,null));
		}
		// is the object in the set?
		if (objectSet.contains (session, ((IABTObject)value)))
		{
			return (
				new ABTErrorRules ("pm.Custfieldvalue->onAdd", errorMessages.ERR_39, null));
		}
		// add object
		return objectSet.addToSet (session, value, checkUnique);
	}

	/**
	 * Rule called when object is deleted.
	 *
	 * @param  session      The user session.
	 * @param  thisObject   The object being deleted.
	 * @return              Void when there's no error.
	 * @return              An ABTError when an error is encountered.
	 */
	protected IABTValue onDelete (IABTUserSession session, IABTObject thisObject)
	{
		return super.onDelete (session, thisObject);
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
		// The custom field link is cleared before the value leaves the set and is deleted.
		IABTValue r = ((IABTObject)item).setValue ( session,
			OFD_CUSTOMFIELD, null );
		if (ABTError.isError(r))
		{
			return r;
		}
		r = objectSet.removeFromSet (session, item, chosenIndex);
		if (ABTError.isError(r))
		{
			return r;
		  }
		return deleteObject (session, ((IABTObject)item));
	}

	/**
	 * Rule called when the object set is cleared.
	 *
	 * @param  session         The user session.
	 * @param  objectSet       The object set.
	 * @return                 Void when there's no error.
	 * @return                 ABTError when there's an error.
	 */
	protected IABTValue onClear (IABTUserSession session, IABTObjectSet objectSet)
	{
		IABTValue r = null;
		IABTValue item = null;
		// Items are taken from the end, so the index stays valid as the set shrinks; the first
		// error stops the loop and leaves the remaining items in place.
		while (objectSet.size (session) > 0)
		{
			item = objectSet.at (session, objectSet.size (session) - 1);
			r = ((IABTObject)item).setValue (session,
				OFD_CUSTOMFIELD, null );
			if (ABTError.isError(r))
					return r;
			r = objectSet.removeFromSet (session, item, objectSet.size (session) - 1);
			if (ABTError.isError(r))
					return r;
			r = deleteObject (session, ((IABTObject)item));
			if (ABTError.isError(r))
					return r;
		}
		return null;
	}

	/**
	 * Returns a string representation of this class.
	 *
	 * @return   a string representation of this class
	 */
	public String toString ()
	{
		return OBJ_CUSTFIELDVALUE;
	}
}
