/*
 * Computes a ratio on read by dividing the object's OFD_BCWP value by its OFD_BCWS value. An error
 * from either read is returned unchanged, and a null or zero OFD_BCWS gives 0.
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

public class SPI extends PMFieldRule
{
    protected IABTValue onGet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable recurseCheck) {

		IABTValue bcwp = object.getValue(session, OFD_BCWP);
		if(ABTError.isError(bcwp)) return bcwp;

		IABTValue bcws = object.getValue(session, OFD_BCWS);
		if(ABTError.isError(bcws)) return bcws;

		// Guard against division by zero. For example, OFD_BCWS 0 yields 0.0 rather than infinity
		// or NaN, while OFD_BCWP 50 with OFD_BCWS 40 yields 1.25.
		if (ABTValueUtil.isNull(bcws)||bcws.doubleValue()==0){
		   return new ABTDouble(0);
		}
		double dBCWP = bcwp.doubleValue();
		double dBCWS = bcws.doubleValue();
		return new ABTDouble(dBCWP/dBCWS);
    }
}
