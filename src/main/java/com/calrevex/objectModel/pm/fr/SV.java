/*
 * Derives the schedule variance on read as OFD_BCWP minus OFD_BCWS, both read fresh from the
 * object each time. The incoming stored value is ignored, and an error from either read is
 * returned unchanged.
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
 * Diese Fieldrule-Klasse behandelt:
 * <ul><li>Schedule Variance (SV)<br></li></ul>
 * 
 * @see     com.calrevex.hub.IABTFieldRule
 * @see     com.calrevex.hub.IABTAttribute
 */

public class SV extends PMFieldRule
{
    /**
     * onGet: SV aktualisieren:<br>
	 * ABTS_SCHEDULEVARIANCE = ABTS_BUDGETWORKPERFORMED - 
	 *							ABTS_BUDGETWORKSCHEDULED;<br>
	 * 
	 * @see     IABTFieldRule#onGet(	IABTUserSession, 
										IABTObject, 
										IABTAttribute, 
										IABTValue,
										ABTHashtable)
	 */
    protected IABTValue onGet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable recurseCheck) {

		IABTValue bcwp = object.getValue(session, OFD_BCWP,recurseCheck);
		if(ABTError.isError(bcwp))return bcwp;

		IABTValue bcws = object.getValue(session, OFD_BCWS);
		if(ABTError.isError(bcws))return bcws;

		// Worked example: OFD_BCWP 120 and OFD_BCWS 150 give -30.0, so a negative result means
		// less budgeted work performed than scheduled.
		return new ABTDouble(bcwp.doubleValue() - bcws.doubleValue());
    }
}
