/*
 * Returns the calendar of the resource an assignment points to. An error from reading the resource
 * is passed back, and a null resource gives an error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AssignmentCalendar extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		IABTValue resource = obj.getValue(sess, OFD_RESOURCE, params);
 
		if (ABTError.isError(resource))
			return resource;

		if (ABTValueUtil.isNull(resource))
			return new ABTErrorRules("AssignmentCalendar->onGet", errorMessages.ERR_49, null);

		// The calendar is read without the caller's params.
		return ((IABTObject)resource).getValue(sess, OFD_CALENDAR);
	}
}
