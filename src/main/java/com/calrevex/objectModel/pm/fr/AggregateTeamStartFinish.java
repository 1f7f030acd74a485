/*
 * Returns the team start and finish for the attribute being read by passing its name and a
 * resource to getTeamStartFinish. The resource must be given as the OFD_RESOURCE entry of params,
 * so a null table, a missing entry or an entry that is not a resource object each return an error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AggregateTeamStartFinish extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		if (params == null)
			return new ABTErrorRules("AggregateTeamStartFinish->onGet", errorMessages.ERR_38, "Missing hash table");

		value = params.get(new ABTString(OFD_RESOURCE));

		if (value == null)
			return new ABTErrorRules("AggregateTeamStartFinish->onGet", errorMessages.ERR_72,
				"Missing Resource object parameter");

		// This check follows the null check, so the cast below only ever sees a resource object.
		if (!(value instanceof IABTObject) || !((IABTObject)value).getObjectType().equals(OBJ_RESOURCE))
			 return new ABTErrorRules("AggregateTeamStartFinish->onGet", errorMessages.ERR_71, null);

		IABTObject resource = (IABTObject)value;

		return getTeamStartFinish(sess, obj, attr.getName(), params, resource);
	}
}
