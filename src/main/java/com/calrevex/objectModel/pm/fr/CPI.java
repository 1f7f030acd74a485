package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * A field rule for calculating a task's CPI (cost performance index).
 *
 * The CPI for a task is calculated as follows:
 *
 * 	CPI = BCWP / ACWP
 *
 */

public class CPI extends PMFieldRule
{
	/**
	 * Calculate the CPI
	 */
	protected IABTValue onGet(
					IABTUserSession session,
					IABTObject invokingObject,
					IABTAttribute callingAttribute,
					IABTValue storedValue,
					ABTHashtable token)
	{
		/* Get objects that this attribute is dependent on */
		IABTValue bcwpObj = invokingObject.getValue(session, OFD_BCWP);
		if(ABTError.isError(bcwpObj))
		{
			return bcwpObj;
		}

		// ACWP is read only after BCWP succeeded, so an error on BCWP is the one returned when
		// both fail.
		IABTValue acwpObj = invokingObject.getValue(session, OFD_ACWP);
		if(ABTError.isError(acwpObj))
		{
			return acwpObj;
		}


		/* If ACWP is not yet initialized or equal to 0, return 0 for CPI */
		if(ABTValueUtil.isNull(acwpObj) || acwpObj.doubleValue() == 0.0)
		{
			return new ABTDouble(0.0);
		}

		// A null BCWP is not checked here, so the result depends on what doubleValue gives for a
		// null value.
		double bcwp = bcwpObj.doubleValue();
		double acwp = acwpObj.doubleValue();

		// Example: BCWP 150 over ACWP 100 gives a CPI of 1.5.
		return new ABTDouble(bcwp/acwp);
	}
}
