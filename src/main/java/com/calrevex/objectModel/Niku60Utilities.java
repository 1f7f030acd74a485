package com.calrevex.objectModel;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.blob.ABTSegmentList;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.IABTValue;

/**
 * Converts curves and totals between the stored units and the unit a caller asks for: 0 days,
 * 1 hours, 2 cost (usage times the team rate), 3 quantity. Labour is stored in work-seconds.
 */
public class Niku60Utilities {

	/** The time-based resource types 0 and 1 are measured in hours; the others in their own unit. */
	public static short convertResTypeToUnit(short resType) { return timeBased(resType) ? 1 : resType; }

	/** The stored value in the unit use; null when that unit does not fit the resource type. */
	public static IABTValue getUnitOfMeasure60(IABTValue value, short use, short resType, IABTValue rate, ABTHashtable parameters, ABTCalendar calendar) {
		return convert(value, use, resType, rate, calendar, false);
	}

	/** A value given in the unit use, made a stored one; null when that unit does not fit. */
	public static IABTValue setUnitOfMeasure60(IABTValue value, short use, short resType, ABTCurve rate, ABTHashtable parameters, ABTCalendar calendar) {
		return convert(value, use, resType, rate, calendar, true);
	}

	/**
	 * Values other than curves and doubles come back unchanged. toInternal multiplies by the
	 * unit's factor and the reverse divides, so 2.5 hours becomes 9000 work-seconds.
	 */
	private static IABTValue convert(IABTValue value, short use, short resType, IABTValue rate, ABTCalendar calendar, boolean toInternal) {
		if (!(value instanceof ABTCurve || value instanceof ABTDouble)) return value;
		// a type of -1 is an unknown resource, which any unit fits
		boolean time = resType < 0 || timeBased(resType);
		double factor;
		switch (use) {
			case 0:
				if (!time) return null;
				double hours = calendar.getHoursPerDay();
				// A calendar with 0 hours per day counts as 24, so the factor is never 0. With 8
				// hours, 2 days store as 57600 work-seconds.
				factor = 3600.0 * (hours == 0 ? 24.0 : hours);
				break;
			case 1:
				if (!time) return null;
				factor = 3600.0;
				break;
			case 2:
				// without a team rate there is no cost
				if (rate == null) return null;
				if (value instanceof ABTDouble) {
					// A rate curve is read at the current time to give a single rate for a total.
					// Dividing by a zero rate gives 0 instead of infinity.
					double r = rate instanceof ABTCurve ? ((ABTCurve)rate).getRate(ABTTime.now()) : rate.doubleValue();
					return new ABTDouble(toInternal ? (r == 0 ? 0 : value.doubleValue() / r) : value.doubleValue() * r);
				}
				ABTCurve cost = ((ABTCurve)value).clone();
				// A cost curve is scaled by the rate when leaving storage and by the reciprocal
				// rate when entering it.
				if (rate instanceof ABTCurve)
					cost.scaleCurve(toInternal ? reciprocal((ABTCurve)rate) : (ABTCurve)rate);
				else
					cost.scaleRate(toInternal ? inverse(rate.doubleValue()) : rate.doubleValue());
				return cost;
			case 3:
				return resType < 0 || resType == 3 ? value : null;
			default:
				return value;
		}
		if (value instanceof ABTDouble)
			return new ABTDouble(toInternal ? value.doubleValue() * factor : value.doubleValue() / factor);
		ABTCurve curve = ((ABTCurve)value).clone();
		curve.scaleRate(toInternal ? factor : 1 / factor);
		return curve;
	}

	/** True for the time-based resource types 0 and 1. */
	static boolean timeBased(short resType) { return resType == 0 || resType == 1; }

	/** A rate curve of 1 / rate, with 0 where the rate is 0. */
	private static ABTCurve reciprocal(ABTCurve rate) {
		// A zero rate, in the base rate or in any segment, stays 0 in the reciprocal.
		ABTCurve r = new ABTCurve(1, inverse(rate.getBaseRate()));
		ABTSegmentList segments = rate.getSegments();
		for (int i = 0; i < segments.size(); i++)
			r.setSegment(segments.at(i).getStart(), segments.at(i).getFinish(), inverse(segments.at(i).getRate()), null);
		return r;
	}

	private static double inverse(double r) { return r == 0 ? 0 : 1 / r; }
}
