/*
 * Handles edits to a project's period start: the new start is written, then the pending finish is
 * either kept or recomputed from the tracking scale stored on the object. The other hooks do no
 * work; they return null, or hand back the proposed key or the stored value unchanged. onSet
 * writes the start first and touches OFD_PENDINGFINISH only afterwards, so a failed start write
 * leaves the finish as it was.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class ProjectPeriodStart extends PMFieldRule
{
	
	protected IABTValue isValid(
								IABTUserSession session,
								IABTObject object,
							    IABTValue value,
								ABTHashtable parameters )
	{
		return null;
	}
	protected IABTValue onPropertyKey(
										IABTUserSession session,
										IABTObject object,
										IABTAttribute attribute,
										int propertyKeyIndex,
										IABTValue newPropertyKey )
	{
		return newPropertyKey;
	}
	protected IABTValue onInitialize(
									 IABTUserSession session,
									 IABTObject object,
									 IABTAttribute attribute,
									 IABTValue initialValue,
									 ABTHashtable parameters )
	{
		return null;
	}
	/**
	 * The reference notifications from here down all return null without reading their arguments.
	 */
	protected ABTError notifyReferenceAdd(
										   IABTUserSession session,
										   IABTObject object,
										   IABTAttribute attribute,
										   IABTObjectSet clearedSet,
										   IABTValue oldParentValue,
										   boolean reset,
										   boolean undo )
	{
		return null;
	}
	protected ABTError notifyReferenceRemove(
											  IABTUserSession session,
											  IABTObject object,
											  IABTAttribute attribute,
											  IABTObjectSet clearedSet,
											  IABTValue oldParentValue,
											  boolean undo )
	{
		return null;
	}
	protected ABTError notifyReferenceClear(
											 IABTUserSession session,
											 IABTObject object,
											 IABTAttribute attribute,
											 IABTObjectSet clearedSet,
											 boolean undo )
	{
		return null;
	}
	protected ABTError notifyReferenceChildSet(
										   IABTUserSession session,
										   IABTObject childObject,
										   IABTAttribute childObjectAttribute,
										   IABTObjectSet clearedSet,
										   IABTObject oldParentObject,
										   IABTAttribute oldParentObjectAttribute,
										   IABTValue oldParentObjectKeyValue,
										   IABTValue oldChildObjectValue,
										   boolean reset )
	{
		return null;
	}
	protected ABTError notifyReferenceSet(
										   IABTUserSession session,
										   IABTObject childObject,
										   IABTAttribute childObjectAttribute,
										   IABTObject oldChildObject,
										   IABTAttribute oldChildAttribute,
										   IABTValue oldChildIndex,
										   IABTValue oldChildKeyValue,
										   boolean reset )
	{
		return null;
	}
	protected ABTError notifyReferenceDelete(
											  IABTUserSession session,
											  IABTObject childObject,
											  IABTAttribute childObjectAttribute,
											  IABTObject childObjectOwner,
											  boolean undo )
	{
		return null;
	}
	/**
	 * Hands back the stored value as read, with nothing derived.
	 */
	protected IABTValue onGet(
							   IABTUserSession session,
							   IABTObject object,
							   IABTAttribute prop,
							   IABTValue dbValue,
							   ABTHashtable parameters )
	{
		return dbValue;
	}
	/**
	 * Returns the start as a date, a null start as given, or the first error from any write.
	 */
	protected IABTValue onSet(
							   IABTUserSession session,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue oldValue,
								IABTValue newValue,
							   ABTHashtable parameters )
	{
		IABTValue value = null;
		
		// A null start is returned before any write, so neither the start nor the pending finish
		// is changed by this rule.
		if (ABTValueUtil.isNull(newValue))
		{
			return newValue;
		}
		
		// A time value is cut down to its date, so the stored start and the Julian day comparisons
		// below ignore the time of day.
		if (newValue instanceof ABTTime)
		{
			newValue = newValue.dateValue(false);
		}
		
		// The start is written before the finish is considered; if this write fails its error is
		// returned and the pending finish is left alone.
		value = dirtyWrite( session, object, attribute, newValue );
		
		if (ABTError.isError(value)) return value;
		
		int	newPeriodStart  = newValue.dateValue(false).getJulian();  // getJulian() represents number of days since a determined date
		IABTValue pendingFinish = object.getValue(session, OFD_PENDINGFINISH);
		
		// Moving the start later but not past the finish keeps the current finish; moving it
		// earlier, or past the finish, recomputes it. With no earlier start or finish, it is recomputed.
		if (!ABTValueUtil.isNull(oldValue) && !ABTValueUtil.isNull(pendingFinish))
		{
			int	oldPeriodStart  = oldValue.dateValue(false).getJulian();  // getJulian() represents number of days since a determined date
			int	periodFinish    = pendingFinish.dateValue(false).getJulian(); // getJulian() represents number of days since a determined date
			if (newPeriodStart >= oldPeriodStart && newPeriodStart <= periodFinish)
			{
				return newValue; // The new start lies within the current period; the finish stays.
			}
		}
		
		// The tracking scale sets the length of the recomputed period; an error reading it is
		// returned after the start has already been written.
		value = object.getValue(session, OFD_TRACKINGSCALE);
		if (ABTError.isError(value)) return value;
		
		// Finish days are inclusive, so each case adds the period length minus one to the start
		// day. A scale outside 0 to 7 matches no case and leaves the finish as it was.
		switch (value.shortValue())
		{
			// Scale 0 puts the finish on the same day as the start.
			case 0:
				value = dirtyWrite(session, object, OFD_PENDINGFINISH, newValue);
				if (ABTError.isError(value)) return value;
				break;
			case 1:
				// Example: a start on Julian day 1000 gives a finish on day 1006, which is seven
				// days counted inclusively.
				ABTDate weekStart = new ABTDate(newValue.dateValue(false).getJulian() + 6);
				value = dirtyWrite(session, object, OFD_PENDINGFINISH, weekStart);
				if (ABTError.isError(value)) return value;
				break;
			case 2:
				// Fourteen inclusive days: a start on day 1000 gives a finish on day 1013.
				ABTDate twoWeekStart = new ABTDate(newValue.dateValue(false).getJulian() + 13);
				value = dirtyWrite(session, object, OFD_PENDINGFINISH, twoWeekStart);
				if (ABTError.isError(value)) return value;
				break;
			case 3:
				int julianDate = newValue.dateValue(false).getJulian();
				// newPeriodStart is reused here to hold the finish day; if getDaysInCurrentMonth
				// returns 31 for a start on day 1000, the finish is 1000 + 30 = 1030.
				newPeriodStart = julianDate + (getDaysInCurrentMonth(julianDate) - 1);
				value = dirtyWrite(session, object, OFD_PENDINGFINISH, new ABTDate(newPeriodStart));
				if (ABTError.isError(value)) return value;
				break;
				
			case 4:
				julianDate = newValue.dateValue(false).getJulian();
				// Same pattern with the quarter's day count: a count of 90 from day 1000 gives a
				// finish on day 1089.
				newPeriodStart = julianDate + (getDaysInCurrentQuarter(julianDate) - 1);
				value = dirtyWrite(session, object, OFD_PENDINGFINISH, new ABTDate(newPeriodStart));
				if (ABTError.isError(value)) return value;
				break;
				
			case 5:
				julianDate = newValue.dateValue(false).getJulian();
				// Same pattern, using the day count returned by getDaysInCurrentBiAnnual.
				newPeriodStart = julianDate + (getDaysInCurrentBiAnnual(julianDate) - 1);
				value = dirtyWrite(session, object, OFD_PENDINGFINISH, new ABTDate(newPeriodStart));
				if (ABTError.isError(value)) return value;
				break;
				
			case 6:
				julianDate = newValue.dateValue(false).getJulian();
				// Same pattern with getDaysInCurrentAnnual: a count of 365 from day 1000 gives a
				// finish on day 1364.
				newPeriodStart = julianDate + (getDaysInCurrentAnnual(julianDate) - 1);
				value = dirtyWrite(session, object, OFD_PENDINGFINISH, new ABTDate(newPeriodStart));
				if (ABTError.isError(value)) return value;
				break;
				
			// Scale 7 writes no finish, so the pending finish keeps its old value even when the
			// start has moved past it.
			case 7:
				break;
		}
		
		// The date-only value is returned, not the original time value.
		return newValue;
	}
}
