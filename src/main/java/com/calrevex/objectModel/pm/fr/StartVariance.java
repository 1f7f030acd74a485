/*
 * Computes on read how many working days OFD_START lies after (positive) or before (negative)
 * OFD_BASESTART, counting workdays with the object's OFD_CALENDAR. A missing base start yields
 * null, and a missing calendar yields an ERR_MISSING_INFO error. Any exception during the
 * calculation, including a failed cast, is returned as an ERR_82 error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Diese Fieldrule-Klasse behandelt:
 * <ul>
 * 		<li>StartVariance</li>
 * </ul>
 * 
 * @see     com.calrevex.hub.IABTFieldRule
 * @see     com.calrevex.hub.IABTAttribute
 */
public class StartVariance extends PMFieldRule
{
    /**
     * onGet: berechnet die Abweichung zwischen Start und Basis-Start in Arbeitstagen.
	 * 
     * @see     IABTFieldRule#onGet(IABTUserSession, 
									IABTObject, 
									IABTAttribute, 
									IABTValue, 
									ABTHashtable)
     */
    protected IABTValue onGet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable recurseCheck) {
		try {
			// The cast requires OFD_START to hold a time; anything else throws and is caught at
			// the end.
			ABTTime startDate = (ABTTime)object.getValue(session, OFD_START, recurseCheck);
			IABTValue base = object.getValue(session, OFD_BASESTART, recurseCheck);
			if (ABTError.isError(base)) return base;
			if (ABTValueUtil.isNull(base)) return null;
			ABTTime baseDate;	
			if (base instanceof ABTTime)
				baseDate = (ABTTime) base;
			else
				baseDate = new ABTTime(base);

			IABTValue calendarRet = object.getValue(session, OFD_CALENDAR, recurseCheck);
			if (ABTError.isError(calendarRet)) return calendarRet;
			if (ABTValueUtil.isNull(calendarRet)){
				return new ABTErrorRules("StartVariance->onGet", 
										errorMessages.ERR_MISSING_INFO, 
										"The "+OFD_CALENDAR+" property is not initialized");
			}
			ABTCalendar workCal = (ABTCalendar)calendarRet;
			// Start and base on the same calendar date, with that date a non-workday in this
			// calendar, is reported directly as 0.
			if ( (ABTDate.diff(startDate.dateValue(false), baseDate.dateValue(false)) == 0) &&
				 !workCal.isWorkday(startDate.dateValue(false)) && 
				 !workCal.isWorkday(baseDate.dateValue(false)))
				return new ABTDouble(0.0);
			// The date arguments are swapped according to the sign of the date difference, so
			// diffWorkday receives them in a fixed relation either way.
			int days = ABTDate.diff(startDate.dateValue(false), baseDate.dateValue(false)) > 0 ? 
						workCal.diffWorkday(startDate.dateValue(false), baseDate.dateValue(false)) :
						workCal.diffWorkday(baseDate.dateValue(false), startDate.dateValue(false));
			// The count is reduced by one and negated when the date difference is negative. For
			// example, if diffWorkday returns 3, the result is 2.0 for a zero or positive
			// difference and -2.0 for a negative one.
			return (ABTDate.diff(startDate.dateValue(false), baseDate.dateValue(false)) >=0)? 
						new ABTDouble(days-1) : new ABTDouble(-1*(days-1));
		} catch (Exception e) {
			return new ABTError(this.getClass(), 
								"onSet",
								errorMessages.ERR_82,
								e);
		}
    }
}
