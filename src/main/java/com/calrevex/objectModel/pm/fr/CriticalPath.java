package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * A field rule for calculating a task's critical path
 *
 * A task is said to be on the critical path for the project if
 * its total float is less than or equal 0.
 *
 */

public class CriticalPath extends PMFieldRule
{
	/**
	 * Calculate the critical path <b>boolean</b> based on Float Times.
	 */
	protected IABTValue onGet(
					IABTUserSession session,
					IABTObject invokingObject,
					IABTAttribute callingAttribute,
					IABTValue storedValue,
					ABTHashtable token)
	{
		/* Get the task's total float */
		IABTValue value = invokingObject.getValue(session, OFD_TOTALFLOAT, token);
		if(ABTError.isError(value))
		{
			return value;
		}

		/* If total float isn't set yet, the task isn't managed by the CPM engine 
		 * and therefore not on the critical path, return False
		 */
		if(ABTValueUtil.isNull(value))
		{
			// A null total float means the task is not scheduled and so not critical.
			return new ABTBoolean(false);
		}

		/* On the critical path if the total float is not positive */
		return new ABTBoolean(value.doubleValue() <= 0);
	}
}
