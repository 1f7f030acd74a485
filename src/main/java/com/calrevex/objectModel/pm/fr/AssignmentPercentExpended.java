/*
 * Returns the fraction of an assignment's EAC that has been spent, as the sum of its actual curve
 * divided by the sum of its EAC curve. A null curve or a zero EAC sum gives the attribute's
 * default value, and an error from either read is returned as is.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AssignmentPercentExpended extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		value = obj.getValue(sess, OFD_ACTCURVE, params);

		if (!ABTError.isError(value))
		{
			if (ABTValueUtil.isNull(value))
				return attr.getDefaultValue();

			ABTCurve act = (ABTCurve)value;
			
			value = obj.getValue(sess, OFD_EACCURVE, params);

			if (!ABTError.isError(value))
			{
				if (ABTValueUtil.isNull(value))
					return attr.getDefaultValue();

				double eac = ((ABTCurve)value).getSum();

				if (eac == 0)
					return attr.getDefaultValue();

				// The result is a fraction, not a percent: actual 30 against EAC 120 gives 0.25.
				return new ABTDouble(act.getSum() / eac);
			}
		}

		// Only an error value reaches this line.
		return value;
	}
}
