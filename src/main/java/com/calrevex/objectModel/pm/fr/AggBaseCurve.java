package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule AggBaseCurve
 */

//IABTObject.getValue, OFD_BASECURVE
public class AggBaseCurve extends PMFieldRule
{

	protected IABTValue onGet(IABTUserSession session, IABTObject thisObj, IABTAttribute prop, IABTValue oldValue, ABTHashtable dtProps)
		{
			// Passes through the stored base curve, or the error of its read.
			IABTValue iabtValue = thisObj.getValue(session, OFD_BASECURVE, dtProps);
			return iabtValue;
		}
}
