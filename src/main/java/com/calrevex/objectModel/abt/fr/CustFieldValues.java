/*
 * Keeps the object's custom field values set in step when one of its members is deleted. On a
 * delete notification it reads the set, removes the deleted owning object if the set holds it, and
 * writes the set back.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class CustFieldValues extends SiteFieldRule {

	public CustFieldValues()
	{
	}

	// Removes the deleted object from the custom field values set.
	protected ABTError notifyReferenceDelete( IABTUserSession userSession,
											  IABTObject object,
											  IABTAttribute attribute,
											  IABTObject owningObject,
											  boolean logicalDelete )
	{
		ABTError result = null;

		IABTValue custFieldValuesSet = dirtyRead(userSession, object, OFD_CUSTFIELDVALUES);

		if (ABTError.isError(custFieldValuesSet)) {
			result = (ABTError)custFieldValuesSet;
		}
		else {
			IABTObjectSet custFieldValues = (IABTObjectSet)custFieldValuesSet;
			// If the deleted object is not in the set, nothing is written and null is returned.
			if (custFieldValues.contains(userSession, owningObject)) {
				// An error from the removal is returned at once and skips the write-back. An error
				// from the write-back is also returned.
				IABTValue removeResult = custFieldValues.dirtyRemove(userSession, owningObject, 0);
				if (ABTError.isError(removeResult)) {
					result = (ABTError)removeResult;
				}
				else {
					removeResult = dirtyWrite(userSession, object, OFD_CUSTFIELDVALUES, custFieldValues);
					if (ABTError.isError(removeResult)) {
						result = (ABTError)removeResult;
					}
				}
			}
		}

		return result;
	}
}
