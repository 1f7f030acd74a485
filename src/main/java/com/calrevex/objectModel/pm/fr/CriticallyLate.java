package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * A field rule for calculating a task's CriticallyLate Property.
 *
 * A task is said to be criticallyLate if its latefinish date is less than or
 * equal to its finish date.
 *
 */

public class CriticallyLate extends PMFieldRule
{
	/**
	 * Calculate the CriticallyLate Property
	 */
	protected IABTValue onGet(
					IABTUserSession session,
					IABTObject invokingObject,
					IABTAttribute callingAttribute,
					IABTValue storedValue,
					ABTHashtable token)
	{
		/* Get the task's late finish property */
		IABTValue lfValue = invokingObject.getValue(session, OFD_LATEFINISH, token);
		if(ABTError.isError(lfValue))
		{
			return lfValue;
		}

		/* If late finish isn't set yet, the task isn't managed by the CPM engine
		 * and therefore not critically late, return False
		 */
		if(ABTValueUtil.isNull(lfValue))
		{
			// A null late finish means the task is not scheduled and so not late.
			return ABTBoolean.False();
		}

		ABTTime latefinish = (ABTTime)lfValue;

		/* Get the task's finish property */
		IABTValue finishValue = invokingObject.getValue(session, OFD_FINISH, token);
		if(ABTError.isError(finishValue))
		{
			return finishValue;
		}

		// Unlike a missing late finish, a missing finish is an error, not false.
		if(ABTValueUtil.isNull(finishValue))
		{
			/* Finish time is normally set, but it may not be while the
			 * task is under construction. Return an error.
			 */
			return new ABTErrorRules("CriticallyLate->onGet", errorMessages.ERR_OPERATION_DENIED,
				"The "+OFD_FINISH+" property is not initialized");
		}

		ABTTime finish = (ABTTime)finishValue;

		/* Return true if late finish is less than finish time */
		ABTTime min = ABTTime.min(latefinish, finish);

		// Compares references, so the result relies on ABTTime.min returning its first argument
		// when the times are equal or late finish is earlier.
		return new ABTBoolean(min == latefinish);
	}
}
