/*
 * Returns the aggregated curve for the attribute being read by passing its name to getCurves,
 * after refusing a non-null kUSE_RESOURCE parameter with an error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AggregateCurve extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		// A missing table is treated like an absent key, so a null params table passes this check.
		IABTValue kUSE_RESOURCE = params == null ? null : params.get(new ABTString("kUSE_RESOURCE"));

		if (!ABTValueUtil.isNull(kUSE_RESOURCE))
			return new ABTError(getClass(), "onGet", errorMessages.ERR_36,
				"kUSE_RESOURCE is not a valid parameter.");

		// getCurves always receives a table, even when the caller passed none.
		if (params == null)
			params = new ABTHashtable();

		return getCurves(session, object, attr.getName(), params);
	}
}
