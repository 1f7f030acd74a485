/*
 * Returns the aggregated curve for one resource, taken from the OFD_RESOURCE entry of params, or
 * the plain aggregate curve when that entry is absent. A present entry must be a resource object.
 * When the resource's OFD_ISROLE is false, the team curve is passed through ceil before it is
 * returned.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AggregateTeamCurve extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		// params is required here, unlike the plain aggregate rules, because the resource is
		// looked up in it.
		if (params == null)
			return new ABTErrorRules("AggregateTeamCurve->onGet", errorMessages.ERR_38, "Missing hash table");

		value = params.get(new ABTString(OFD_RESOURCE));

		// Only a present entry is type-checked, so a missing entry reaches the fallback below,
		// while a wrong-typed one is an error.
		if ((value != null) && (!(value instanceof IABTObject) ||
			!((IABTObject)value).getObjectType().equals(OBJ_RESOURCE)))
			 return new ABTErrorRules("AggregateTeamCurve->onGet", errorMessages.ERR_71, null);

		IABTObject resource = (IABTObject)value;

		// Without a resource parameter, fall back to the plain aggregate curve
		if (value == null)
			 return getCurves(sess, obj, attr.getName(), params);

		value = getTeamCurves(sess, obj, attr.getName(), params, resource);

		if (ABTError.isError(value))
			return value;

		// A null team curve is returned as is, before the role check.
		if (ABTValueUtil.isNull(value))
			return value;

		ABTCurve result = (ABTCurve)value;

		value = resource.getValue(sess, OFD_ISROLE, params);

		if (ABTError.isError(value))
			return value;

		// A null OFD_ISROLE skips ceil, as does true, so ceil runs only on an explicit false.
		if (!ABTValueUtil.isNull(value) && !value.booleanValue())
			result.ceil(null, null, 1);

		return result;
	}
}
