package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * A field rule for calculating a task's CV (cost variance).
 *
 * The CV for a task is calculated as follows:
 *
 * 	CV = BCWP - ACWP
 *
 */

public class CV extends PMFieldRule
{
	/**
	 * Calculate the CV
	 */
	protected IABTValue onGet(
					IABTUserSession session,
					IABTObject invokingObject,
					IABTAttribute callingAttribute,
					IABTValue storedValue,
					ABTHashtable token)
	{
		/* Get objects that this attribute is dependent on */
		IABTValue bcwpObj = invokingObject.getValue(session, OFD_BCWP, token);
		// Errors are passed back before any arithmetic so callers see the failing field.
		if(ABTError.isError(bcwpObj))
		{
			return bcwpObj;
		}

		IABTValue acwpObj = invokingObject.getValue(session, OFD_ACWP, token);
		if(ABTError.isError(acwpObj))
		{
			return acwpObj;
		}

		// Neither value is checked for null, so the result depends on what doubleValue gives for a
		// null value.
		double bcwp = bcwpObj.doubleValue();
		double acwp = acwpObj.doubleValue();
								
		// Example: BCWP 150 minus ACWP 100 gives a CV of 50.
		return new ABTDouble(bcwp - acwp);
	}
}
