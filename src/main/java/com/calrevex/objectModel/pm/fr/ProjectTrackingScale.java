/*
 * Derives a pending tracking period from the object's start date whenever the tracking scale field
 * is set. onSet first reads the calendar and start date, then dirty-writes the new scale. It then
 * branches on the scale's short value and writes the matching first and last day to
 * OFD_PENDINGSTART and OFD_PENDINGFINISH: one workday, one week, two weeks, month, quarter, half
 * year or year. Every step stops at the first error value, and the other hooks here only return
 * null or the value they were given.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Calendar;

public class ProjectTrackingScale extends PMFieldRule
{
	
	/**
	 * Returns null for every proposed key; no check is made here.
	 */
	protected IABTValue isValid(IABTUserSession session, IABTObject object, IABTValue proposedKey, ABTHashtable parameters) { return null; }
	
	/**
	 * Hands back the incoming value unchanged for every key.
	 */
	protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute field, int key, IABTValue value) { return value; }
	protected IABTValue onInitialize(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue value, ABTHashtable parameters) { return null; }

	/**
	 * Each reference notification below returns null without acting on the change.
	 */
	protected ABTError notifyReferenceAdd(IABTUserSession session, IABTObject object, IABTAttribute field, IABTObjectSet refSet, IABTValue refSetValue, boolean local, boolean remote) { return null; }
	protected ABTError notifyReferenceRemove(IABTUserSession session, IABTObject object, IABTAttribute field, IABTObjectSet refSet, IABTValue refSetValue, boolean remote) { return null; }
	protected ABTError notifyReferenceClear(IABTUserSession session, IABTObject object, IABTAttribute field, IABTObjectSet refSet, boolean remote) { return null; }
	protected ABTError notifyReferenceChildSet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTObjectSet refSet, IABTObject childObject, IABTAttribute childField, IABTValue oldValue, IABTValue newValue, boolean remote) { return null; }
	protected ABTError notifyReferenceSet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTObject refObject, IABTAttribute refField, IABTValue oldValue, IABTValue newValue, boolean remote) { return null; }
	protected ABTError notifyReferenceDelete(IABTUserSession session, IABTObject object, IABTAttribute field, IABTObject deletingObject, boolean remote) { return null; }

	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue methodInvocation, ABTHashtable parameters) { return methodInvocation; }
	/**
	 * Values outside 0 to 6 fall through the switch, so only the field itself is written and the
	 * pending dates keep their old values.
	 */
	protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue oldValue, IABTValue newValue, ABTHashtable parameters) 
	{ 
		// The calendar is only consulted by the workday search in case 0.
		ABTCalendar c = (ABTCalendar)getSite(session,OFD_CALENDAR);
		IABTValue start = object.getValue(session, OFD_START);
		// An error start date is returned before the field is written, so a failed read leaves the
		// scale unchanged.
		if (ABTError.isError(start))
			return start;
		// d anchors every case; case 0 walks it forward, and the other cases derive a period
		// containing it.
		ABTDate d = start.dateValue(false);
		
		int i,recWeek;
		ABTDate sd,ed;
		
		//Do the normal dirty write
		IABTValue value = dirtyWrite(session, object, field, newValue);
		// If this write fails, neither pending date is touched.
		if (ABTError.isError(value))
			return value;

			switch (newValue.shortValue())
			{
				case 0:
					//find the first workday on or after the start date.
					i = 0;
					// Steps forward one Julian day at a time until the calendar reports a workday;
					// a start that is already a workday is kept. With Saturday and Sunday off, a
					// Saturday start becomes Sunday, then Monday.
					while (!c.isWorkday(d))
					{
						i = d.getJulian();
						i++;
						d = new ABTDate(i);
					}
					// The same day is written as both pending start and pending finish, so the
					// period is one day long.
					value = dirtyWrite(session, object, OFD_PENDINGSTART, d.dateValue(false) );
					if (ABTError.isError(value))
						return value;
						
					value = dirtyWrite(session, object, OFD_PENDINGFINISH, d.dateValue(false) );
					if (ABTError.isError(value))
						return value;					

					break;

				case 1:
					// one week starting on the site's week start day
					Calendar cal = d.toCalendar(0);
					// DAY_OF_WEEK numbers Sunday as 1 through Saturday as 7, and the site's week
					// start is compared in that same numbering; a null setting falls back to
					// Sunday.
					int currentdayint = cal.get(Calendar.DAY_OF_WEEK);
					IABTValue menustring = getSite(session,OFD_WEEKSTART);
					int week;
					if (ABTError.isError(menustring))
						return menustring;
					if (ABTValueUtil.isNull(menustring))
						week = Calendar.SUNDAY;
					else
						week = menustring.intValue();
					int recTempdaysInt = d.getJulian();
					// Backs up to the latest week start on or before d. With d a Wednesday (4) and
					// a Monday (2) start, recWeek is J minus 4 plus 2, or J minus 2. With a Friday
					// (6) start, it is J minus 4 plus 6 minus 7, or J minus 5, the previous
					// Friday.
					if (week <= currentdayint)
						recWeek = (recTempdaysInt) - (currentdayint) + (week);
					else
						// week > currentDay
						recWeek = (recTempdaysInt) - (currentdayint) + (week)
								- 7;
					sd = new ABTDate(recWeek);

					value = dirtyWrite(session, object, OFD_PENDINGSTART, sd );
					if (ABTError.isError(value))
						return value;

					int recSunday = sd.dateValue(false).getJulian();
					// Adding 6 gives a seven-day span counted inclusively, e.g. Monday through
					// Sunday.
					recSunday += 6;
					ed = new ABTDate(recSunday);
					
					value = dirtyWrite(session, object, OFD_PENDINGFINISH, ed );
					if (ABTError.isError(value))
						return value;					
					break;

				case 2:
					// two weeks starting on the site's week start day
					cal = d.toCalendar(0);
					currentdayint = cal.get(Calendar.DAY_OF_WEEK);
					menustring = getSite(session,OFD_WEEKSTART);
					if (ABTError.isError(menustring))
						return menustring;
					if (ABTValueUtil.isNull(menustring))
						week = Calendar.SUNDAY;
					else
						week = menustring.intValue();
					recTempdaysInt = d.getJulian();
					if (week <= currentdayint)
						recWeek = (recTempdaysInt) - (currentdayint) + (week);
					else
						// week > currentDay
						recWeek = (recTempdaysInt) - (currentdayint) + (week)
								- 7;
					sd = new ABTDate(recWeek);
					
					value = dirtyWrite(session, object, OFD_PENDINGSTART, sd );
					if (ABTError.isError(value))
						return value;					
					
					recWeek = sd.dateValue(false).getJulian();
					// Adding 13 makes a fourteen-day inclusive span from the week start.
					recWeek += 13;
					ed  = new ABTDate(recWeek);						
					
					value = dirtyWrite(session, object, OFD_PENDINGFINISH, ed );
					if (ABTError.isError(value))
						return value;					
					break;

				case 3:
					// month
					cal = d.toCalendar(0);
					// Calendar.MONTH counts from zero, so 1 is added to get the 1-to-12 month that
					// ABTDate(year, month, day) takes.
					int nMonth = cal.get(Calendar.MONTH) + 1;
					int nYear = cal.get(Calendar.YEAR);
					sd = new ABTDate(nYear, nMonth, 1);

					value = dirtyWrite(session, object, OFD_PENDINGSTART, sd );
					if (ABTError.isError(value))
						return value;
					recWeek = sd.dateValue(false).getJulian();
					// The finish is the first of the month plus the day count minus one, e.g. 31
					// days gives the 31st.
					i = getDaysInCurrentMonth(recWeek) - 1;
					recWeek += i;
					ed = new ABTDate(recWeek);
					value = dirtyWrite(session, object, OFD_PENDINGFINISH, ed );
					if (ABTError.isError(value))
						return value;
					break;

				case 4:
					// quarter
					cal = d.toCalendar(0);
					nMonth = cal.get(Calendar.MONTH) + 1;
					nYear = cal.get(Calendar.YEAR);
					// Rounds down to the first month of the quarter: August (8) becomes 7, then 2,
					// then 6, then 7 (July), and March (3) becomes 2, then 0, then 0, then 1
					// (January).
					nMonth--;
					nMonth /= 3;
					nMonth *= 3;
					nMonth++;
					sd = new ABTDate(nYear, nMonth, 1);
					value = dirtyWrite(session, object, OFD_PENDINGSTART, sd );
					if (ABTError.isError(value))
						return value;
					recWeek = sd.dateValue(false).getJulian();
					i = getDaysInCurrentQuarter(recWeek) - 1;
					recWeek += i;
					ed = new ABTDate(recWeek);
					value = dirtyWrite(session, object, OFD_PENDINGFINISH, ed );
					if (ABTError.isError(value))
						return value;
					break;

				case 5:
					// half year
					cal = d.dateValue(false).toCalendar(0);
					nMonth = cal.get(Calendar.MONTH) + 1;
					nYear = cal.get(Calendar.YEAR);
					// The same rounding by six: August (8) becomes 7, then 1, then 6, then 7
					// (July), and May (5) becomes 4, then 0, then 0, then 1.
					nMonth--;
					nMonth /= 6;
					nMonth *= 6;
					nMonth++;
					sd = new ABTDate(nYear, nMonth, 1);
					
					value = dirtyWrite(session, object, OFD_PENDINGSTART, sd );
					if (ABTError.isError(value))
						return value;
					
					recWeek = sd.dateValue(false).getJulian();
					i = getDaysInCurrentBiAnnual(recWeek) - 1;
					recWeek += i;
					ed = new ABTDate(recWeek);
					
					value = dirtyWrite(session, object, OFD_PENDINGFINISH, ed );
					if (ABTError.isError(value))
						return value;
					
					break;

				case 6:
					// year
					cal = d.dateValue(false).toCalendar(0);
					nYear = cal.get(Calendar.YEAR);
					sd = new ABTDate(nYear, 1, 1);
					value = dirtyWrite(session, object, OFD_PENDINGSTART, new ABTDate(nYear, 1, 1) );
					if (ABTError.isError(value))
						return value;
					recWeek = sd.dateValue(false).getJulian();
					// A 365-day year gives January 1 plus 364, which is December 31.
					i = getDaysInCurrentAnnual(recWeek) - 1;
					recWeek += i;
					ed = new ABTDate(recWeek);

					value = dirtyWrite(session, object, OFD_PENDINGFINISH, ed );
					if (ABTError.isError(value))
						return value;
					
					break;
			}

		// The caller gets newValue back, not the result of the dirty writes.
		return newValue; 
	}
}
