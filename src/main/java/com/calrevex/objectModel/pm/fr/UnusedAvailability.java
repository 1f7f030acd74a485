/*
 * Computes a team's unused availability curve as its availability curve minus its EAC curve. A
 * non-team object gets an error value. An error or null availability is returned as is, before the
 * EAC curve is read.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class UnusedAvailability extends PMFieldRule
{
	/* (non-Javadoc)
	 * @see com.calrevex.objectModel.rules.IABTCalculatedFieldRule#onGet(IABTUserSession, IABTObject, IABTAttribute, IABTValue, ABTHashtable)
	 */
	protected IABTValue onGet(
			IABTUserSession session,
			IABTObject object,
			IABTAttribute attr,
			IABTValue value,
			ABTHashtable parameters)
	{
		// The object type is checked before either curve is read.
		if (!object.getObjectType().equals(OBJ_TEAM))
			return new ABTErrorRules("TeamUnusedAvailability->onGet", errorMessages.ERR_37,"Parent object must be of type OBJ_TEAM");
		IABTValue availability = object.getValue(session, OFD_AVAILABILITY, parameters);
		if (ABTError.isError(availability) || ABTValueUtil.isNull(availability))
			return availability; 
		ABTCurve result = (ABTCurve)availability;
		// subtract the eac curve from the availability
		IABTValue cumEAC = object.getValue(session, OFD_EACCURVE, parameters);
		if (ABTError.isError(cumEAC))
			return cumEAC;			
		// subCurve is called on the availability value itself, and that same object is returned.
		result.subCurve( (ABTCurve)cumEAC );
		return result;
	}
}
