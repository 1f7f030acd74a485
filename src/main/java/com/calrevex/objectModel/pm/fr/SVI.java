/*
 * Computes a ratio on read by dividing OFD_SV by OFD_BCWS, both read with the caller's recursion
 * check. Errors pass through, and a null or zero OFD_BCWS gives 0.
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

public class SVI extends PMFieldRule
{
    protected IABTValue onGet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable recurseCheck) {

		IABTValue SV  = object.getValue(session, OFD_SV, recurseCheck);
		if(ABTError.isError(SV ))return SV;

		IABTValue BWS = object.getValue(session, OFD_BCWS, recurseCheck);
		if(ABTError.isError(BWS))return BWS;

		// Example: OFD_SV -30 with OFD_BCWS 150 gives -0.2, and OFD_BCWS 0 gives 0.0 instead of
		// dividing by zero.
		if (ABTValueUtil.isNull(BWS)||BWS.doubleValue()==0)
		   return new ABTDouble(0);
		else
		   return new ABTDouble(SV.doubleValue()/BWS.doubleValue());
    }
}
