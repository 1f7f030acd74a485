/*
 * Computes on read what fraction of OFD_BAC the OFD_BCWS value represents. Errors from either read
 * are returned as they are, and a null or zero OFD_BAC gives 0.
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

public class SchedulePctComplete extends PMFieldRule
{
    protected IABTValue onGet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable recurseCheck) {

		IABTValue bcws = object.getValue(session, OFD_BCWS, recurseCheck);
		if(ABTError.isError(bcws)) return bcws;

		IABTValue bac  = object.getValue(session, OFD_BAC, recurseCheck);
		if(ABTError.isError(bac)) return bac;

		// The result is a fraction, not a percentage: OFD_BCWS 250 with OFD_BAC 1000 gives 0.25.
		if (ABTValueUtil.isNull(bac)||bac.doubleValue()==0)
		   return new ABTDouble(0);
		else
		   return new ABTDouble(bcws.doubleValue()/bac.doubleValue());
    }
}
