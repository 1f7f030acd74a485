/*
 * Returns the aggregated double values for the attribute being read by passing its name and a
 * non-null params table to getCurvesDoubles.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AggregateCurveDouble extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		if (params == null)
			params = new ABTHashtable();

		return getCurvesDoubles(session, object, attr.getName(), params);
	}
}
