/*
 * Returns BCWS as the sum of the object's base cost curve up to the project's as-of time. A
 * project is used as its own project. Other objects reach theirs through OFD_PROJECT.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class BCWS extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		double result = 0;

		IABTValue projectObject = obj.getObjectType().equals(OBJ_PROJECT) ? obj :
			obj.getValue(sess, OFD_PROJECT, params);

		if (ABTError.isError(projectObject))
			return projectObject;

		IABTValue asof = ((IABTObject)projectObject).getValue(sess, OFD_ASOF, params);

		if (ABTError.isError(asof))
			return asof;

		// With no as-of time set, the current time is used, so the result moves forward as time
		// passes.
		if (ABTValueUtil.isNull(asof))
			asof = new ABTTime(ABTTime.now());

		ABTTime to = (ABTTime)asof;

		value = obj.getValue(sess, OFD_BASECOSTCURVE, params);
 
		if (ABTError.isError(value))
			return value;

		// A null curve leaves the sum at 0.
		if (value != null)
		{
			ABTCurve curve = (ABTCurve)value;

			// The curve is summed up to the as-of time, with null passed as the start bound.
			result = curve.getSum(null, to);
		}

		return new ABTDouble(result);
	}
}
