/*
 * Makes the attribute refuse every change to its references: the add, remove and clear
 * notifications each return an error with their own error code.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class AllDeliverables extends PMFieldRule
{
	/**
	 * The add is refused whatever objects or top flag are passed.
	 */
	protected ABTError notifyReferenceAdd(IABTUserSession sess, IABTObject obj, IABTAttribute attr,
		IABTObjectSet refBy, IABTValue objs, boolean top)
	{
		return new ABTErrorRules("AllDeliverables->notifyReferenceAdd", errorMessages.ERR_58, null);
	}

	/**
	 * The remove is refused whatever objects are passed.
	 */
	protected ABTError notifyReferenceRemove(IABTUserSession sess, IABTObject obj, IABTAttribute attr,
		IABTObjectSet refBy, IABTValue objs)
	{
		return new ABTErrorRules("AllDeliverables->notifyReferenceRemove", errorMessages.ERR_56, null);
	}

	/**
	 * The clear is refused without looking at refBy.
	 */
	protected ABTError notifyReferenceClear(IABTUserSession sess, IABTObject obj, IABTAttribute attr,
		IABTObjectSet refBy)
	{
		return new ABTErrorRules("AllDeliverables->notifyReferenceClear", errorMessages.ERR_54, null);
	}
}
