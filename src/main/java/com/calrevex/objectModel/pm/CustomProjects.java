package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * A CustomProjects instance represents custom project global variables.
 */
public class CustomProjects extends PMRule
{
    /**
     * Rule class for the object that holds custom field values and a project table shared across
     * projects.
     */
    private static final long serialVersionUID = 7080023042105177396L;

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
		// Starts with an empty custom field value set and an empty project table.
		IABTValue objectSet = thisObject.getRule().getObjectSpace()
			.createObjectSet(session, OBJ_CUSTFIELDVALUE);
		if (ABTError.isError(objectSet))
			return objectSet;
		IABTValue r = dirtyWrite (session, thisObject, OFD_CUSTFIELDVALUES, objectSet);
		if (ABTError.isError(r))
			return r;
		ABTHashtable projectList = new ABTHashtable();
		r = dirtyWrite (session, thisObject, OFD_PROJECTS, projectList);
		if (ABTError.isError(r))
			return r;
		return null;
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
		IABTValue r;
		r = dirtyRead (session, thisObject, OFD_CUSTFIELDVALUES);
		if (ABTError.isError(r))
			return r;
		((IABTObjectSet)r).dirtyClear (session);
		r = dirtyRead (session, thisObject, OFD_PROJECTS);
		if (ABTError.isError(r))
			return r;
		((ABTHashtable)r).clear();
		return thisObject;
	}
}
