/*
 * Computes the availability attribute on read: it takes the per-unit availability curve and scales
 * its rate by the object's count.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class Availability extends SiteFieldRule
{
	// Unique serial version UID
	static final long serialVersionUID = 4613357248106429542L;

	public Availability()
	{
	}

	// Returns the per-unit availability curve scaled by the count.
	protected IABTValue onGet(	IABTUserSession userSession,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable context )
	{
		IABTValue eachAvail = object.getValue(userSession, OFD_EACH_AVAIL, context);

		// An error or a null per-unit curve is passed back unchanged, so a missing curve reads as
		// no availability.
		if (ABTError.isError(eachAvail) || ABTValueUtil.isNull(eachAvail))
			return eachAvail;

		ABTCurve curve = (ABTCurve)eachAvail;

		IABTValue count = object.getValue(userSession, OFD_COUNT, context);

		if (ABTError.isError(count))
			return count;

		// For example, a count of 3 scales a per-unit rate of 8 to 24.
		curve.scaleRate(count.doubleValue());

		return curve;
	}
}
