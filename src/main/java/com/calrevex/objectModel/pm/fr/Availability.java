/*
 * Returns a team's availability curve as the per-resource availability curve scaled by the count
 * of its resource. Objects other than teams get an error.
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

public class Availability extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		if (!obj.getObjectType().equals(OBJ_TEAM))
			return new ABTErrorRules("TeamAvailability->onGet", errorMessages.ERR_37,
				"Parent object must be of type OBJ_TEAM");

		value = obj.getValue(sess, OFD_EACH_AVAIL, params);
 
		// An error or null availability is returned unchanged.
		if (!ABTError.isError(value) && !ABTValueUtil.isNull(value))
		{
			ABTCurve result = (ABTCurve)value;

			value = obj.getValue(sess, OFD_RESOURCE, params);
 
			if (ABTError.isError(value))
				return value;

			value = ((IABTObject)value).getValue(sess, OFD_COUNT, params);
 
			if (ABTError.isError(value))
				return value;

			// The rate is multiplied by the count: a rate of 8 with a count of 3 gives 24.
			result.scaleRate(value.doubleValue());

			return result;
		}

		return value;
	}
}
