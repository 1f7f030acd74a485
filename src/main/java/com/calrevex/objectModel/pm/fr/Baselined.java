package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 *	A field rule for determining the 'Baselined' field of a
 *	task or project. A task or project is said to be
 *	baselined if ABTTask.BaseStart contains a value
 */
public class Baselined extends PMFieldRule
{
	/**
	 * 	Calculate the baselined field
	 */
	protected IABTValue onGet(
							IABTUserSession session,
							IABTObject invokingObject,
							IABTAttribute callingAttribute,
							IABTValue storedValue,
							ABTHashtable token)
	{
		// An error from reading BaseStart is passed back unchanged rather than reported as not
		// baselined.
		IABTValue value = invokingObject.getValue(session,
						OFD_BASESTART,
						token);
		if(ABTError.isError(value))
		{
			return value;
		}
		// Any non-null BaseStart counts as baselined; the value itself is never inspected.
		return (ABTValueUtil.isNull(value) ?
				new ABTBoolean(false) :
				new ABTBoolean(true));
	}
}
