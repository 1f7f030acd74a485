/*
 * Builds a variance curve as the aggregated base curve minus the EAC curve, both read from the
 * same object with the caller's params. A null base gives the EAC curve negated, or an empty curve
 * if EAC is null too. A null EAC gives the base curve unchanged.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AggVarianceCurve extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		value = obj.getValue(sess, OFD_AGG_BASE_CURVE, params);

		if (ABTError.isError(value))
			return value;

		ABTCurve base = ABTValueUtil.isNull(value) ? null : (ABTCurve)value;

		value = obj.getValue(sess, OFD_EACCURVE, params);

		if (ABTError.isError(value))
			return value;

		ABTCurve eac = ABTValueUtil.isNull(value) ? null : (ABTCurve)value;

		if (base == null)
		{
			if (eac instanceof ABTCurve)
			{
				// With no base, the variance is 0 minus EAC, so the EAC values go onto a new curve
				// scaled by -1; a rate of 5 becomes -5.
				ABTCurve result = new ABTCurve();

				result.setCurve(eac);
				result.scaleRate(-1.0);

				return result;
			}

			return new ABTCurve(); // 0 curve
		}

		if (eac == null)
			return base;

		// The result of subCurve is not kept and base is returned, so the difference is taken on
		// base itself.
		base.subCurve(eac);

		return base;
	}
}
