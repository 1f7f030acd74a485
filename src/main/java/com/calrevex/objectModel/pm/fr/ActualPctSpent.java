/*
 * Computes ACWP divided by BAC for an object, returning the first read error unchanged.
 */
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
 * Field rule ActualPctSpent
 */

//IABTObject.getValue, OFD_ACTPCTSPENT
public class ActualPctSpent extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession session, IABTObject thisObj, IABTAttribute prop, IABTValue oldValue, ABTHashtable dtProps)
	{
		IABTValue acwp = thisObj.getValue(session, OFD_ACWP, dtProps);
		if (ABTError.isError(acwp))
			return acwp;
		
		IABTValue bac = thisObj.getValue(session, OFD_BAC, dtProps);
		if (ABTError.isError(bac))
			return bac;
				
		// This guards the division. A null or zero BAC yields 0.0 instead of an infinite or NaN
		// result.
		if(ABTValueUtil.isNull(bac) || bac.doubleValue() == 0)
			return new ABTDouble(0.0);
		else
		{
			double dACWP = acwp.doubleValue();
			double dBAC = bac.doubleValue();
			// For example, ACWP 250 over BAC 1000 gives 0.25, which is a fraction, not a percent.
			return new ABTDouble(dACWP/dBAC);
		}
	}
}
