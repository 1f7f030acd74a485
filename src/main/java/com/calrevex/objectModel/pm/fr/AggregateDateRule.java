package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AggregateDateRule extends TaskFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		// The property key at index 11 for this attribute is passed to getAggregateDate as the
		// compare code.
		IABTValue compareCode = obj.getPropertyKey(sess, attr.getIndex(), 11);

		return getAggregateDate(sess, obj, attr, value, params, compareCode);
	}
}
