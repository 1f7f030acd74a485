package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class VariableAvail extends PMFieldRule
{
	/* (non-Javadoc)
	 * @see com.calrevex.objectModel.pm.fr.PMFieldRule#onGet(IABTUserSession, IABTObject, IABTAttribute, IABTValue, ABTHashtable)
	 */
	protected IABTValue onGet(
		IABTUserSession session,
		IABTObject object,
		IABTAttribute attr,
		IABTValue value,
		ABTHashtable parameters)
	{
		boolean boolHasVariable = false;
		// check for allocation and availability curves
		IABTValue alloc = object.getValue(session, OFD_ALLOCCURVE, parameters);
		if (ABTError.isError(alloc))
			return alloc;		
		// Only a curve with at least one segment counts as variable; a null or empty curve does
		// not.
		if ((alloc instanceof ABTCurve) && (((ABTCurve)alloc).getSegments().size() > 0))
			boolHasVariable = true;
		
		// The resource's availability is read only when the allocation curve gives no answer.
		if (!boolHasVariable)
		{
			// The resource is read raw; a task without a resource gives a non-object value, which
			// counts as not variable.
			IABTValue resource = dirtyRead(session, object, OFD_RESOURCE);
			if (ABTError.isError(resource))
				return resource;
			if (!(resource instanceof IABTObject))
				return new ABTBoolean(false);
			IABTValue avail = ((IABTObject)resource).getValue(session, OFD_AVAILCURVE, parameters);
			if (ABTError.isError(avail))
				return avail;						
			if ((avail instanceof ABTCurve) && (((ABTCurve)avail).getSegments().size() > 0))
				boolHasVariable = true;
		}
		return new ABTBoolean(boolHasVariable);
	}
}
