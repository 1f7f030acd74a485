package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 *
 * The CustFieldValues field rule handles operations that require linking list attributes.
 * Most of the functionality in this rule is supplied by the PMFieldRule and FieldRule
 * superclasses - these methods do the work of adding objects to lists and removing them.
 * 
 */
public class CustFieldValues extends PMFieldRule
{

	/**
	 * The behavior when an object being referenced in the CustFieldValues list is deleted.
	 * 
	 * @param session The current session.
	 * @param object The object which is being deleted.
	 * @param attr The reference attribute to the object being deleted.
	 * @param refObject The deleted object.
	 * @param bDeletingMasterObject Whether the master object is being deleted.
	 */
	protected ABTError notifyReferenceDelete( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTObject refObject, boolean bDeletingMasterObject) 
	{
		//Get the dirty value of the object's CustFieldValues list.
		IABTValue dirtyValue = dirtyRead( session, object, OFD_CUSTFIELDVALUES );
		// The dirty value is read so the removal sees edits that are still pending in this
		// session.
		if(ABTError.isError(dirtyValue))
			return (ABTError)dirtyValue;
		// After the error check, the value is taken to be an object set.
		IABTObjectSet custFieldValues = (IABTObjectSet)dirtyValue;
			
		//Make sure the rule is necessary
		if(custFieldValues.contains(session, refObject))
		{
			//Remove the deleted object from the list
			IABTValue status = custFieldValues.dirtyRemove(session, refObject, 0);
			// The removal happens on the dirty set, and the result must still be written back
			// below for the object to see it.
			if(ABTError.isError(status))
				return (ABTError)status;	
	
			//Write the updated list back to the object
			status = dirtyWrite(session, object, OFD_CUSTFIELDVALUES, custFieldValues);
			// The cleaned list is written only when the deleted object was actually in it, so
			// unrelated deletes cause no write.
			if(ABTError.isError(status))
				return (ABTError)status;			
		}		
	
		// Null means success. Callers treat any non-null return as an error.
		return null;
	}

}
