/*
 * Returns the budget at completion as the sum of the object's base cost curve, or 0 when that
 * curve is null. An error from reading the curve is returned as is.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class BAC extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		double result = 0;

		IABTValue basecost = obj.getValue(sess, OFD_BASECOSTCURVE, params);
 
		if (ABTError.isError(basecost))
			return basecost;

		if (basecost != null)
		{
			ABTCurve curve = (ABTCurve)basecost;

			result = curve.getSum();
		}

		return new ABTDouble(result);
	}
}
