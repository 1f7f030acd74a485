package com.calrevex.objectModel.abt;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class CustomEnum extends SiteRule
{
  static final long serialVersionUID = -2096201573858990854L;

	/**
	 * Called to initialize the object: sets the required custom field.
	 * @param session The current user's session.
	 * @param object The object being initialized.
	 * @param props The initialization properties.
	 * @return An IABTError if an error occurred.
	 *
	 */
	protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable props)
	{
		// The custom field is required; its error, if any, is returned to the caller.
		return super.setReqParm(session, object, props, OFD_CUSTOMFIELD, OFD_CUSTOMENUMS, "abt.CustomEnum->onInitialize");
	}

	/**
	 * Called when the object is about to be deleted.
	 * @param session The current user's session.
	 * @param object The object being deleted.
	 * @return An IABTError if an error occurred.
	 *
	 */
	protected IABTValue onDelete(IABTUserSession session, IABTObject object)
	{
		// The enum is removed from its custom field's list before the object itself is deleted,
		// and a failure there stops the delete.
		IABTValue result = removeFromList(session, object, OFD_CUSTOMFIELD, OFD_CUSTOMENUMS, "abt.CustomEnum->onDelete");
		if (ABTError.isError(result))
			return result;
		return deleteObject(session, object);
	}
}
