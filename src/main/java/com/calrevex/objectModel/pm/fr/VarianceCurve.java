/*
 * Builds a variance curve as the baseline curve minus the EAC curve, and returns an error from
 * either read. Null curves are handled apart: with no baseline the result is the EAC curve
 * negated, or an empty curve if EAC is null too; with no EAC the baseline curve is returned.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class VarianceCurve extends PMFieldRule
{
	/* (non-Javadoc)
	 * @see com.calrevex.objectModel.pm.fr.PMFieldRule#onGet(IABTUserSession, IABTObject, IABTAttribute, IABTValue, ABTHashtable)
	 */
	protected IABTValue onGet(
		IABTUserSession session,
		IABTObject object,
		IABTAttribute attr,
		IABTValue value,
		ABTHashtable parameters)
	{
		IABTValue base = object.getValue(session, OFD_BASECURVE, parameters);
		if (ABTError.isError(base))
			return base;
		ABTCurve baseCurve = ABTValueUtil.isNull(base) ? null : (ABTCurve) base;
		
		IABTValue eac = object.getValue(session, OFD_EACCURVE, parameters);
		if (ABTError.isError(eac))
			return eac;
		ABTCurve eacCurve = ABTValueUtil.isNull(eac) ? null :(ABTCurve) eac;

		if (baseCurve == null)
		{
			if (eacCurve instanceof ABTCurve)
			{
				// A new curve is set from EAC and scaled by -1, so a missing baseline reads as
				// zero minus EAC.
				ABTCurve cloneCurve = new ABTCurve();
				cloneCurve.setCurve( eacCurve );
				cloneCurve.scaleRate(-1.0);
				return cloneCurve;
			}
			return new ABTCurve(); 				
		}
			
		if (eacCurve == null)
			return baseCurve;
			
		// Base minus EAC is computed on a copy of the curve returned for the baseline.
		ABTCurve varCurve = new ABTCurve();
		varCurve.setCurve( baseCurve );
		varCurve.subCurve(eacCurve);
		return varCurve;
	}
}
