/*
 * Computes an object's value as its BCWS minus its ACWP, both read through getValue.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule AV
 */

//IABTObject.getValue, OFD_AV
public class AV extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession session, IABTObject thisObj, IABTAttribute prop, IABTValue oldValue, ABTHashtable dtProps)
	{
		// BCWS is read first, and an error from that read is returned unchanged, so ACWP is not
		// read at all.
		IABTValue bcws = thisObj.getValue(session, OFD_BCWS, dtProps);
		if (ABTError.isError(bcws))
			return bcws;
		
		IABTValue acwp = thisObj.getValue(session, OFD_ACWP, dtProps);
		if (ABTError.isError(acwp))
			return acwp;
		
		double dBCWS = bcws.doubleValue();
		double dACWP = acwp.doubleValue();
		
		// For example, BCWS 1200 and ACWP 1500 give -300; the result is negative when ACWP exceeds
		// BCWS.
		return new ABTDouble(dBCWS - dACWP);				
	}
}
