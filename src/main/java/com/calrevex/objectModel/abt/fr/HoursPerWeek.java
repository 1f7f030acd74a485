package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Reads the hours per week from the calendar and sets it through the hours per day.
 *
 */
public class HoursPerWeek extends SiteFieldRule {

	static final long serialVersionUID = 2694815971446282760L;

	public HoursPerWeek() {
		super();
	}

	protected IABTValue onGet (final IABTUserSession userSession,
									  final IABTObject       object,
									  final IABTAttribute    attribute,
									  final IABTValue        value,
									  final ABTHashtable     globalFunctionParmValues) {

		IABTValue calendarValue = object.getValue(userSession, OFD_CALENDAR, globalFunctionParmValues);

		if (ABTError.isError(calendarValue)) {
			return calendarValue;
		}

		ABTCalendar calendar = (ABTCalendar) calendarValue;

		return new ABTDouble(calendar.getHoursPerWeek());
	}

	/**
	 * Sets the hoursPerDay value to the new hours per week divided by the number of workdays.
	 */
	protected IABTValue onSet (final IABTUserSession  userSession,
									  final IABTObject       object,
									  final IABTAttribute    attribute,
									  final IABTValue        oldValue,
									  final IABTValue        newValue,
									  final ABTHashtable     globalFunctionParmValues) {

		IABTValue calendarValue          = object.getValue(userSession, OFD_CALENDAR, globalFunctionParmValues);

		if (ABTError.isError(calendarValue)) {
			return calendarValue;
		}

		ABTCalendar calendar             = (ABTCalendar)calendarValue;
		int         dayOfWeek;
		int         numWorkdays          = 0;

		// Days are numbered 1 to 7, matching the loop used by HoursPerDay.
		for (dayOfWeek = 1; dayOfWeek <= 7; dayOfWeek++) {
			if (calendar.isWorkday(dayOfWeek)) {
				numWorkdays++;
			}
		}

		// Spread the weekly hours evenly over the workdays
		double newHoursPerDay = newValue.doubleValue() / numWorkdays;

		// Setting HoursPerDay runs its own rule, which rebuilds the shifts and stores the
		// calendar.
		return object.setValue(userSession, OFD_HOURSPERDAY, new ABTDouble(newHoursPerDay), globalFunctionParmValues);

	}
}
