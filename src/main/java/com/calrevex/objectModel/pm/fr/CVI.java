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
 * A field rule for calculating a task's CVI (cost variance index).
 *
 * The CVI for a task is calculated as follows:
 *
 * 	CVI = CV / BCWP
 *
 */

public class CVI extends PMFieldRule
{
	/**
	 * Calculate the CVI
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
		if(ABTError.isError(bcwpObj))
		{
			return bcwpObj;
		}

		/* If BCWP is not yet initialized or equal to 0, return 0 for CVI */
		if(ABTValueUtil.isNull(bcwpObj) || bcwpObj.doubleValue() == 0.0)
		{
			return new ABTDouble(0.0);
		}

		// CV is read only after the zero check, so a zero or null BCWP never triggers a CV lookup.
		IABTValue cvObj = invokingObject.getValue(session, OFD_CV, token);
		if(ABTError.isError(cvObj))
		{
			return cvObj;
		}

		
		/* Calculate the CVI */
		double bcwp = bcwpObj.doubleValue();
		double cv = cvObj.doubleValue();

		// Example: a CV of 30 over a BCWP of 150 gives a CVI of 0.2.
		return new ABTDouble(cv/bcwp);
	}
}
