/*
 * Sums the duration of every detail object under a WBS object. onGet clears a running total, hands
 * itself to WBSDetailCalculator as the per-detail callback, then returns the total as a double.
 * The total is an instance field shared by the two methods, so it must be cleared before each
 * walk.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class TotalDuration extends PMFieldRule implements WBSDetailFunction
{
	 /**
	  * Running sum that calculateDetail adds to during one walk; onGet resets it to zero at the
	  * start.
	  */
	 private double totalDuration;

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
        totalDuration = 0;

        try
        {
            new WBSDetailCalculator().calculate(session, object, null, this);
        }
        catch (ABTException exception)
        {
            // An error on any detail stops the walk, and that error is returned instead of a
            // partial total.
            return exception.getError();
        }

		return new ABTDouble(totalDuration);
	}

    public void calculateDetail(IABTUserSession session, IABTObject detail, WBSObjectType type, ABTHashtable parameters) throws ABTException
    {
		IABTValue duration = detail.getValue(session, OFD_DURATION, parameters);
		if (ABTError.isError(duration))
        {
            throw new ABTException((ABTError)duration);
        }

		// Null durations are skipped, so details of 3.0, null and 2.5 add up to 5.5.
		if ( !ABTValueUtil.isNull(duration))
        {
            totalDuration += duration.doubleValue();
        }
    }
}
