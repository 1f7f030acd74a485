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
  The PendEstSum contains methods that define what
  should be done when
  a ABTDouble is read from the PendEstSum field or
  written to it.
*/
public class PendEstSum extends PMFieldRule 
{	

	protected IABTValue onGet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue value, ABTHashtable param) 
	{
		double est_sum;
		
		// When nothing is stored the value is derived as the estimate curve sum minus the pending
		// actual sum, e.g. 40 minus 15 gives 15... that is 25.
		if (ABTValueUtil.isNull(value))
		{
			
			IABTValue estValue = obj.getValue(session, OFD_ESTCURVE,param);
			if (ABTError.isError(estValue))
			{
				return estValue;
			}

			if (!ABTValueUtil.isNull(estValue)&&(estValue instanceof ABTCurve))
			{
				est_sum=((ABTCurve)(estValue)).getSum();
				estValue = obj.getValue(session, OFD_PENDACTSUM,param);
				if (ABTError.isError(estValue))
					return estValue;
	
				if (!ABTValueUtil.isNull(estValue)&&(estValue instanceof ABTDouble))
					est_sum = est_sum - estValue.doubleValue();
			
				// Pending actuals above the estimate clamp the result to zero, e.g. 10 minus 12
				// gives 0.
				if (est_sum < 0.0)//Make sure we do not return a negative number
					return new ABTDouble(0.0);
				return new ABTDouble(est_sum);
			}
		}

		// convert value back to user's preferred unit of measure
		return (getUnitOfMeasure(session, obj,value,param));
	}
	/**
	 * Null is written straight through; other values are converted to the base unit first and a
	 * null conversion result is an error.
	 */
	protected IABTValue onSet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue prev, IABTValue src, ABTHashtable param) 
	{
		if (ABTValueUtil.isNull(src))
			return write(session, obj, key, prev, src, false);
		// convert value to base unit of measure
		IABTValue value = setUnitOfMeasure(session, obj,src,param);
		if (ABTError.isError(value)) return value;
		else if (value != null) return write(session, obj, key, prev, value, false);
		else return new ABTErrorRules("UnitSensitive->onSet", errorMessages.ERR_81, "conversion failed");
	}
}
