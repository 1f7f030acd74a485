package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTShiftList;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * This field rule reads and writes the hours per day of the calendar. Note that HoursPerDay
 * applies only to workdays of the week. Whenever HoursPerDay is changed, all workdays get
 * the same new shift list, built from the longest day of the week. If HoursPerDay is
 * increased, the added time is taken from the gaps working backward from the end of the
 * day; if it is decreased, time is removed from the shifts working backward from the end
 * of the day.
 *
 */
public class HoursPerDay extends SiteFieldRule  {

	static final long serialVersionUID = -4707805049479473603L;

	public HoursPerDay() {
		super();
	}

	// @see SiteFieldRule
	protected IABTValue onGet (final IABTUserSession userSession,
									  final IABTObject       object,
									  final IABTAttribute    attribute,
									        IABTValue        value,
									  final ABTHashtable     globalFunctionParmValues) {

		IABTValue calendarValue = object.getValue(userSession, OFD_CALENDAR, globalFunctionParmValues);

		if (ABTError.isError(calendarValue)) {
			return calendarValue;
		}

		ABTCalendar calendar = (ABTCalendar) calendarValue;

		return new ABTDouble(calendar.getHoursPerDay());
	}

	/**
	 * Adjusts the workday shifts of the calendar to the new hours per day value and
	 * stores the calendar in the standard calendar object. Only days the calendar
	 * reports as workdays are adjusted; other days are left unchanged.
	 *
	 */
	protected IABTValue onSet (final IABTUserSession  userSession,
									  final IABTObject       object,
									  final IABTAttribute    attribute,
									  final IABTValue        oldValue,
									  final IABTValue        newValue,
									  final ABTHashtable     globalFunctionParmValues) {

		// Range check comes before the calendar is read, so a bad value leaves the calendar
		// untouched; 0 is rejected and 24 is allowed.
		if (newValue.doubleValue() > 24 || newValue.doubleValue() <= 0) {
			return new ABTError("HoursPerDay", "onSet", errorMessages.ERR_INVALID_VALUE, "HoursPerDay must be > 0 and <= 24");
		}

		IABTValue   calendarValue    = object.getValue(userSession, OFD_CALENDAR, globalFunctionParmValues);

		if (ABTError.isError(calendarValue)) {
			return calendarValue;
		}

		ABTCalendar calendar         = (ABTCalendar)calendarValue;
		// Fractions below a second are truncated, e.g. 7.5 hours gives 27000 seconds.
		int         newOpenInSeconds = (int)(newValue.doubleValue() * 3600);

		// determine the day with the longest open time; its shift list
		// serves as the template for all workdays

		int             openInSeconds = 0;
		int             maxDayOpenInSeconds = 0;
		ABTShiftList    shifts;
		ABTShiftList    newShifts;
		ABTShiftList    newCalendarShifts = null;
		int             dayOfWeek;

		// Only a strictly longer day replaces the template, so on a tie the earliest such day
		// wins; if every day is empty the template stays null.
		for (dayOfWeek = 1; dayOfWeek <= 7; dayOfWeek++) {
			shifts = calendar.getShifts(dayOfWeek, true);
			if ((openInSeconds = shifts.getDuration()) > maxDayOpenInSeconds) {
				maxDayOpenInSeconds = openInSeconds;
				newCalendarShifts = shifts;
			}
		}

		newShifts = makeShifts(newCalendarShifts, maxDayOpenInSeconds, newOpenInSeconds);

		// Now set all of the days with the new set of shifts
		for (dayOfWeek = 1; dayOfWeek <= 7; dayOfWeek++) {
			// Non-workdays keep their own shifts even when they were the longest day used as
			// template.
			if (calendar.isWorkday(dayOfWeek)) {
				calendar.setShifts(dayOfWeek, newShifts);
			}
		}

		IABTValue stdCalendarValue = object.getValue(userSession, OFD_STDCALENDAR, globalFunctionParmValues);

		if (ABTError.isError(stdCalendarValue)) {
			return stdCalendarValue;
		}

		// The changed calendar only takes effect once it is written to the Value of the standard
		// calendar object.
		return ((IABTObject) stdCalendarValue).setValue(userSession, OFD_VALUE, calendar, globalFunctionParmValues);
	}

	/**
	 * Creates a shift list with the new open time, either as a single shift ending at
	 * midnight or by expanding or shrinking the original shift list by the difference.
	 *
	 */
	private ABTShiftList makeShifts(ABTShiftList calendarShifts, int calendarDuration, int newOpenInSeconds) {

		int[] starts     = new int[1];
		int[] finishes   = new int[1];
		int   difference = 0;

		// if there is no template, or the new open time no longer fits between the first
		// start and midnight, use a single shift that ends at midnight
		if (calendarShifts == null || newOpenInSeconds >= (86400 - calendarShifts.getStart(0))) {
			// Example: 20 hours on a template starting at 08:00 (28800, leaving 57600 to midnight)
			// gives one shift from 14400 to 86400.
			starts[0]   = 86400 - newOpenInSeconds;
			finishes[0] = 86400;
			return new ABTShiftList(1, starts, finishes);
		}

		// expand or shrink the shift list by the difference
		difference = newOpenInSeconds - calendarDuration;
		// A difference of zero goes to shrink, which then returns the template shifts unchanged.
		if (difference > 0) {
			return expand(calendarShifts, difference);
		}

		return shrink(calendarShifts, -difference);
	}

	/**
	 * Adds expandSeconds of open time, filling the gaps between shifts working
	 * backward from the end of the day. Assumes that the shifts of calendarShifts
	 * are ordered.
	 *
	 */
	private ABTShiftList expand(ABTShiftList calendarShifts, int expandSeconds) {

		int     lastFinish = 86400;
		int     nextFinish = lastFinish;
		int     numExpandedShifts = calendarShifts.getSize();
		int[]   starts     = new int[numExpandedShifts];
		int[]   finishes   = new int[numExpandedShifts];
		int     start;
		int     finish;
		int     i;
		int     j          = numExpandedShifts - 1;

		// Entries are filled from the end of the arrays; slots left at 0 are dropped later by
		// buildShiftList.
		for (i = numExpandedShifts - 1; i >= 0; i--) {
			start     = calendarShifts.getStart(i);
			finish    = calendarShifts.getFinish(i);

			// Is the gap after this shift larger than the seconds still to add?
			if ((nextFinish - finish) > expandSeconds) {
				// if later gaps were absorbed, cover from the next start up to midnight
				if (expandSeconds != 0 && nextFinish != lastFinish) {
					starts[j]     = nextFinish;
					finishes[j--] = lastFinish;
				}
				// extend this shift by the remaining seconds
				starts[j]   = start;
				finishes[j--] = finish + expandSeconds;
				expandSeconds    = 0;
			}
			// the gap exactly fits the remaining seconds: extend this shift up to midnight
			else if ((nextFinish - finish) == expandSeconds) {
				starts[j]     = start;
				finishes[j--] = lastFinish;
				expandSeconds = 0;
			}
			// the gap is too small: absorb it and continue with the previous shift
			else {
				// The shift is not copied here; its time is merged into the later block written
				// when the seconds run out.
				expandSeconds -= nextFinish - finish;
			}
			// the start of this shift bounds the gap before it
			nextFinish = start;
		}

		return buildShiftList(numExpandedShifts, starts, finishes);
	}

	/**
	 * Removes contractSeconds of open time, working backward from the end of the
	 * day. Assumes that the shifts of calendarShifts are ordered.
	 *
	 */
	private ABTShiftList shrink(ABTShiftList calendarShifts, int contractSeconds) {

		int   numSavedShifts = calendarShifts.getSize();
		int[] starts         = new int[numSavedShifts];
		int[] finishes       = new int[numSavedShifts];
		int   start;
		int   finish;
		int   i;
		int   j              = numSavedShifts - 1;

		// start from the end of the day and move towards the front
		for (i = numSavedShifts - 1; i >= 0; i--) {
			start         = calendarShifts.getStart(i);
			finish        = calendarShifts.getFinish(i);

			// if this shift is longer than the seconds still to remove,
			// shorten it by those seconds and keep it
			if ((finish - start) > contractSeconds) {
				// After contractSeconds reaches 0 this branch keeps each earlier shift unchanged,
				// since any nonzero length exceeds 0.
				starts[j]     = start;
				finishes[j--] = finish - contractSeconds;
				contractSeconds  = 0;
			}
			// otherwise, drop *this* shift and reduce the needed seconds accordingly
			else {
				contractSeconds -= (finish - start);
			}
		}

		return buildShiftList(numSavedShifts, starts, finishes);
	}

	/**
	 * Builds the shift list. When the first entry is unused (start and finish
	 * both 0), all unused entries are dropped.
	 */
	private ABTShiftList buildShiftList(int max, int[] starts, int[] finishes) {

		int[] newStarts;
		int[] newFinishes;

		// A filled first slot means every slot was filled, because slots are written from the end
		// down without gaps.
		if (starts[0] != 0 || finishes[0] != 0) {
			return new ABTShiftList(max, starts, finishes);
		}

		// copy only the entries that were filled
		newStarts   = new int[max];
		newFinishes = new int[max];
        int k = 0;

		// Entries are compacted to the front in their order, so k counts the shifts actually kept.
		for (int i = 0; i < max; i++) {
			if (starts[i] != 0 || finishes[i] != 0) {
				newStarts[k]     = starts[i];
                newFinishes[k++] = finishes[i];
			}
		}

		return new ABTShiftList(k, newStarts, newFinishes);
	}
}
