package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
* This rule is installed on the Resource attribute of the Assignment table and
* reads the resource through the team reference of the assignment.
*/

public class ResourceRefAssignment extends PMFieldRule
{
	/**
	 * Simply retrieve the resource from the team reference on the
	 * Assignment table then return the value
	 */
	protected IABTValue onGet(IABTUserSession s, IABTObject o, IABTAttribute a, IABTValue v, ABTHashtable cacheHashArg)
	{
		// The team value is read as stored, without running its rules.
		IABTValue tR = dirtyRead(s, o, OFD_TEAM);
		if (ABTError.isError(tR)) return tR;
		// A missing team gives an error value rather than null.
		if (ABTValueUtil.isNull(tR)) return new ABTErrorRules( "ResourceRefAssignment->onGet", errorMessages.ERR_20, null);
		return ((IABTObject)tR).getValue(s, OFD_RESOURCE, cacheHashArg);
	} // onGet()
}
