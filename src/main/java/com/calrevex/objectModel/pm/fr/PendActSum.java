/*
 * Handles a unit-sensitive numeric field. Reads convert a non-null stored value with
 * getUnitOfMeasure. Writes convert the incoming value with setUnitOfMeasure before calling write.
 * Property code 9 is answered from the linked resource's role flag. The remaining hooks do
 * nothing.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
  The PendActSum contains methods that define what
  should be done when
  a ABTDouble is read from the PendActSum field
  or written to it.
*/

public class PendActSum extends PMFieldRule 
{
	
	/**
	 * These hooks do no work and return null.
	 */
	protected IABTValue isValid(IABTUserSession session, IABTObject obj, IABTValue key, ABTHashtable param) { return null; }
	protected IABTValue onInitialize(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue source, ABTHashtable param) { return null; } 	
	protected ABTError notifyReferenceAdd(IABTUserSession session, IABTObject obj, IABTAttribute attr, IABTObjectSet refSet, IABTValue key, boolean append, boolean failInverse) { return null; }
	protected ABTError notifyReferenceRemove(IABTUserSession session, IABTObject obj, IABTAttribute attr, IABTObjectSet refSet, IABTValue key, boolean failInverse) { return null; }
	protected ABTError notifyReferenceClear(IABTUserSession session, IABTObject obj, IABTAttribute attr, IABTObjectSet refSet, boolean failInverse) { return null; }
	protected ABTError notifyReferenceChildSet(IABTUserSession session, IABTObject key, IABTAttribute attr, IABTObjectSet remainder,  IABTObject obj, IABTAttribute val, IABTValue oldObj, IABTValue newObj, boolean failInverse) { return null; } 
	protected ABTError notifyReferenceSet(IABTUserSession session, IABTObject key, IABTAttribute attr, IABTObject obj, IABTAttribute otherAttr, IABTValue oldObj, IABTValue newObj, boolean failInverse) { return null; }
	protected ABTError notifyReferenceDelete(IABTUserSession session, IABTObject key, IABTAttribute attr, IABTObject obj, boolean failInverse) { return null; }
	// For property code 9 the result is false when the resource is a role, true otherwise.
	protected IABTValue onPropertyKey(IABTUserSession session, IABTObject obj, IABTAttribute key, int code, IABTValue param)
	{
		// Every code other than 9 returns the incoming param unchanged.
		if (code == 9)
		{
			IABTValue owner = obj.getValue(session, OFD_RESOURCE);
			// If the resource cannot be read or is null, the incoming param is returned as it is
			// instead of a boolean.
			if ((!ABTError.isError(owner))&&(!ABTValueUtil.isNull(owner)))
			{
				IABTValue isRole = ((IABTObject)owner).getValue(session,OFD_ISROLE);
				// An error or null role flag also falls back to returning param.
				if ((!ABTError.isError(isRole))&&(!ABTValueUtil.isNull(isRole)))
				{
					if (isRole.booleanValue() == true) 
						return ABTBoolean.False();						
					
					return ABTBoolean.True();
				}
				else
					return param;
			}
			else
				return param; 
		}
		else
			return param;
	}	


	protected IABTValue onGet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue value, ABTHashtable param) 
	{
		// A null stored value is returned with no unit conversion.
		if (ABTValueUtil.isNull(value))
			return value;
		


		// convert the value to the user's preferred unit of measure
		return (getUnitOfMeasure(session, obj,value,param));

	}
	protected IABTValue onSet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue prev, IABTValue src, ABTHashtable param) 
	{
		// A null write skips conversion and is passed straight to write.
		if (ABTValueUtil.isNull(src))
			return write(session, obj, key, prev, src, false);
		

	
		// setUnitOfMeasure can return an error, which is passed back, or null. Null means the
		// conversion failed: an ERR_81 error is returned and nothing is written.
		IABTValue value = setUnitOfMeasure(session, obj,src,param);
		if (ABTError.isError(value))
			return value;
		else if (value != null)
			return write(session, obj, key, prev, value, false);
		else
			return new ABTErrorRules("UnitSensitive->onSet", errorMessages.ERR_81, "conversion failed");

	}
}
