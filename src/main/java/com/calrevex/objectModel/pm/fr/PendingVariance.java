/*
 * Computes the pending variance each time the field is read, as the EAC curve's sum minus the new
 * EAC sum field. The stored value is ignored.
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

/**
  The PendingVariance contains methods that define what
  should be done when
  a ABTDouble is read from the PendingVariance field
*/
public class PendingVariance extends PMFieldRule 
{
	protected IABTValue onGet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue value, ABTHashtable param) 
	{
		double margin = 0.0;
		IABTValue eacValue = obj.getValue(session,OFD_EACCURVE,param);
		if (ABTError.isError(eacValue))
			return eacValue;

		// Without an EAC curve the result is null, not zero.
		if (ABTValueUtil.isNull(eacValue) || !(eacValue instanceof ABTCurve))
			return null;
		
		ABTCurve eacCurve = (ABTCurve) eacValue;
		value = obj.getValue(session, OFD_NEW_EAC_SUM,param);
		if (ABTError.isError(value))
			return value;

		// A null new EAC sum counts as zero, so a curve summing to 40 gives 40.
		if (!ABTValueUtil.isNull(value))
			margin = value.doubleValue();
	
		margin = eacCurve.getSum() - margin;
		// Differences smaller than 0.00001 in magnitude become 0.0, so 40.000004 minus 40 reads as
		// 0.0.
		if (Math.abs(margin) < .00001) margin = 0.0;
		return new ABTDouble(margin);
	}
}
