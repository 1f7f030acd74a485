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

/**
 * FieldRule ActualDuration
 * <member>ActualDuration</member> is responsible for calculating
 * <member>Task.ActualDuration</member> value.
 * <member>Task.ActualDuration</member> is a summary field and we use
 * WBSDetailCalculator to perform detail calculation, and return the
 * total value.
 * 
 */
public class ActualDuration extends PMFieldRule implements WBSDetailFunction
{
	/*
	 * total actual duration.
	 */
	private double actualDuration;

	/**
	 * On get implementation.
	 * <code>getValue(Task.ActualDuration)</code> will invoke this method.
	 * It uses <member>WBSDetailCalculator</member> to get the total value.
	 * 
	 * 
	 */
	protected IABTValue onGet(IABTUserSession session, IABTObject thisObj,
			IABTAttribute prop, IABTValue oldValue, ABTHashtable dtProps)
	{
		// Reset on each call because the total is kept in an instance field. Concurrent gets on
		// the same rule instance would therefore interfere with each other.
		actualDuration = 0;
		try
		{
			WBSDetailCalculator wbsDetail = new WBSDetailCalculator();
			// The calculator calls calculateDetail back for each task it visits. Errors come back
			// as ABTException and are returned as their ABTError.
			wbsDetail.calculate(session, thisObj, null, this);
		}
		catch (ABTException e)
		{
			return e.getError();
		}
		return new ABTDouble(actualDuration);
	}

	/**
	 * Retrieve duration and percent complete value from the task object.
	 * And calculate ActualDuration of the task. And that value will be
	 * accumlated to <code>actualDuration</code>
	 * 
	 */
	public void calculateDetail(IABTUserSession session, IABTObject t,
			WBSObjectType objType, ABTHashtable dtProps)
			throws ABTException
	{
		IABTValue duration = t.getValue(session, OFD_DURATION, dtProps);
		if (ABTError.isError(duration))
		{
			throw new ABTException((ABTError) duration);
		}

		IABTValue pct = t.getValue(session, OFD_PCTCOMPLETE, dtProps);
		if (ABTError.isError(pct))
		{
			throw new ABTException((ABTError) pct);
		}

		// Tasks with a null duration or null percent are skipped and add nothing.
		if (!ABTValueUtil.isNull(duration) && !ABTValueUtil.isNull(pct))
		{
			// Adds duration times percent complete, for example 10 * 0.4 = 4.
			actualDuration += duration.doubleValue() * pct.doubleValue();
		}
	}
}
