/*
 * Returns BCWP. For a project, it is the sum of the BCWP of each task in the chain that starts at
 * OFD_FIRSTCHILDTASK and follows OFD_NEXTTASK. Otherwise it is BAC times percent complete.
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

public class BCWP extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		if (obj.getObjectType().equals(OBJ_PROJECT))
		{
			double result = 0;
			value = obj.getValue(sess, OFD_FIRSTCHILDTASK);

			// An error value is not null, so it enters the loop and is returned by the first
			// check.
			while (!ABTValueUtil.isNull(value))
			{
				if (ABTError.isError(value))
					return value;

				IABTObject childtask = (IABTObject)value;
				// Each child's own BCWP read runs this rule again for that child, usually through
				// the BAC path.
				value = childtask.getValue(sess, OFD_BCWP);

				if (ABTError.isError(value))
					return value;

				result += value.doubleValue();
				value = childtask.getValue(sess, OFD_NEXTTASK);
			}

			return new ABTDouble(result);
		}
		else
		{
			value = obj.getValue(sess, OFD_BAC, params);
 
			if (ABTError.isError(value))
				return value;

			IABTValue pctComplete = obj.getValue(sess, OFD_PCTCOMPLETE, params);
 
			if (ABTError.isError(pctComplete))
				return pctComplete;

			// A null BAC or percent gives 0 rather than an error.
			if (value == null || pctComplete == null)
				return new ABTDouble(0.0);

			// BAC 1000 with a percent complete of 0.4 gives 400.
			return new ABTDouble(value.doubleValue() * pctComplete.doubleValue());
		}
	}
}
