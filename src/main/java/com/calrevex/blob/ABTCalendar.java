package com.calrevex.blob;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValue;

/**
 * A working calendar: a shift list for each weekday (1 = Sunday .. 7 = Saturday). A day the
 * calendar does not set comes from its parent, and at the top of the chain from the standard
 * week: Monday to Friday, 08:00-12:00 and 13:00-17:00. Times are counted in seconds.
 */
public class ABTCalendar extends ABTValue {

	private static final long serialVersionUID = 1L;

	private static final int DAY = 86400;

	/**
	 * These are two shifts, 08:00-12:00 and 13:00-17:00 in seconds: 8 working hours a day, 40 a
	 * week over Monday to Friday.
	 */
	private static final ABTShiftList WORKDAY = new ABTShiftList(2, new int[] {28800, 46800}, new int[] {43200, 61200});
	private static final ABTShiftList DAYOFF = new ABTShiftList(0, new int[0], new int[0]);

	/** This calendar's own shifts, by day of week; null where the day is inherited. */
	private final ABTShiftList[] shifts_ = new ABTShiftList[8];
	private ABTCalendar parent_;

	public void setParent(ABTCalendar parent) { parent_ = parent; }

	/** The day's effective shifts, or with effective false this calendar's own ones (or null). */
	public ABTShiftList getShifts(int dayOfWeek, boolean effective) {
		if (!effective) return shifts_[dayOfWeek];
		// a depth limit keeps a calendar that is its own ancestor from looping
		int depth = 0;
		for (ABTCalendar c = this; c != null && depth < 32; c = c.parent_, depth++)
			if (c.shifts_[dayOfWeek] != null) return c.shifts_[dayOfWeek];
		// This is the standard week, used when no calendar in the chain sets the day.
		return dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY ? DAYOFF : WORKDAY;
	}

	/**
	 * dayOfWeek is the index, 1..7 as in java.util.Calendar; index 0 is never used by day().
	 */
	public void setShifts(int dayOfWeek, ABTShiftList shifts) { shifts_[dayOfWeek] = shifts; }

	public boolean isWorkday(int dayOfWeek) { return getShifts(dayOfWeek, true).getDuration() > 0; }

	public boolean isWorkday(ABTDate date) { return isWorkday(date.getDayOfWeek()); }

	public double getHoursPerWeek() { return weekSeconds() / 3600.0; }

	/** The average over the workdays of the week; 0 without a workday. */
	public double getHoursPerDay() {
		int days = workdays();
		return days == 0 ? 0.0 : getHoursPerWeek() / days;
	}

	/** The working seconds in [from, to); negative when to comes first. */
	public long diffWorktime(ABTTime from, ABTTime to) { return work(from.getSeconds(), to.getSeconds()); }

	/** The workdays from the earlier date through the later one, both included. */
	public int diffWorkday(ABTDate a, ABTDate b) {
		// Whole weeks count workdays() each, and the n % 7 days left are counted one by one at the
		// top end. Monday through the Wednesday after next on the standard week: n = 10, one week
		// gives 5, then Mon, Tue and Wed add 3, so 8 in all.
		long lo = Math.min(a.getJulian(), b.getJulian()), hi = Math.max(a.getJulian(), b.getJulian());
		long n = hi - lo + 1;
		long count = n / 7 * workdays();
		for (long d = hi - n % 7 + 1; d <= hi; d++)
			if (day(d).getDuration() > 0) count++;
		return (int)count;
	}

	/** n workdays on (n > 0) or back (n < 0), each step to the next workday strictly after or before. */
	public ABTDate addWorkday(ABTDate date, int n) {
		long d = date.getJulian();
		int perWeek = workdays();
		// without any workday a step is a day, so nothing loops
		if (n == 0 || perWeek == 0) return new ABTDate((int)(d + n));
		int step = n > 0 ? 1 : -1;
		long left = Math.abs((long)n);
		// any seven days hold every workday of the week once
		long weeks = (left - 1) / perWeek;
		d += step * 7 * weeks;
		left -= weeks * perWeek;
		while (left > 0) {
			d += step;
			if (day(d).getDuration() > 0) left--;
		}
		return new ABTDate((int)d);
	}

	public ABTDate nextWorkday(ABTDate date) { return addWorkday(date, 1); }

	public ABTDate prevWorkday(ABTDate date) { return addWorkday(date, -1); }

	/** The first working instant at or after t; t itself when no day of the week has work. */
	public ABTTime nextWorktime(ABTTime t) {
		// floorDiv keeps the second of the day in [0, 86400), even for times before day 0.
		long s = t.getSeconds(), d = Math.floorDiv(s, DAY), sod = s - d * DAY;
		// Eight days cover the rest of today and a full week, enough to meet every weekday's
		// shifts.
		for (int i = 0; i <= 7; i++, d++, sod = 0) {
			ABTShiftList l = day(d);
			for (int k = 0; k < l.getSize(); k++)
				if (l.getFinish(k) > sod) return at(t, d * DAY + Math.max(sod, l.getStart(k)));
		}
		return t;
	}

	/** The last working boundary at or before t: t inside (start, finish] of a shift, else the latest finish before it. */
	public ABTTime prevWorktime(ABTTime t) {
		long s = t.getSeconds(), d = Math.floorDiv(s, DAY), sod = s - d * DAY;
		// Earlier days count whole, so sod becomes the end of the day.
		for (int i = 0; i <= 7; i++, d--, sod = DAY) {
			ABTShiftList l = day(d);
			for (int k = l.getSize() - 1; k >= 0; k--)
				if (l.getStart(k) < sod) return at(t, d * DAY + Math.min(sod, l.getFinish(k)));
		}
		return t;
	}

	/** The start of the day's first shift; 00:00 on a day off. */
	public ABTTime startWorktime(ABTDate date) {
		ABTShiftList l = day(date.getJulian());
		return new ABTTime(date, 0, 0, l.getSize() == 0 ? 0 : l.getStart(0));
	}

	/** The finish of the day's last shift; 00:00 on a day off. */
	public ABTTime finishWorktime(ABTDate date) {
		ABTShiftList l = day(date.getJulian());
		return new ABTTime(date, 0, 0, l.getSize() == 0 ? 0 : l.getFinish(l.getSize() - 1));
	}

	/** The working intervals inside [a, b), in seconds; touching ones are joined. */
	List<long[]> intervals(long a, long b) {
		ArrayList<long[]> out = new ArrayList<>();
		// Touching shifts join into one interval, such as one ending at midnight and the next
		// day's starting at 0.
		for (long d = Math.floorDiv(a, DAY); d * DAY < b; d++) {
			ABTShiftList l = day(d);
			for (int k = 0; k < l.getSize(); k++) {
				long s = Math.max(a, d * DAY + l.getStart(k)), f = Math.min(b, d * DAY + l.getFinish(k));
				if (s >= f) continue;
				if (!out.isEmpty() && out.get(out.size() - 1)[1] == s) out.get(out.size() - 1)[1] = f;
				else out.add(new long[] {s, f});
			}
		}
		return out;
	}

	/** The working seconds in [a, b), whole weeks counted at once. */
	long work(long a, long b) {
		if (a > b) return -work(b, a);
		long da = Math.floorDiv(a, DAY), db = Math.floorDiv(b, DAY);
		if (da == db) return day(da).workIn(a - da * DAY, b - da * DAY);
		long w = day(da).workIn(a - da * DAY, DAY) + day(db).workIn(0, b - db * DAY);
		long n = db - da - 1;
		// The n days strictly between are counted as whole weeks at weekSeconds each, then the n %
		// 7 days just before db.
		w += n / 7 * weekSeconds();
		for (long d = db - n % 7; d < db; d++) w += day(d).getDuration();
		return w;
	}

	/** The instant at which work seconds of working time have passed after t (before it when negative). */
	long advance(long t, long work) {
		long week = weekSeconds();
		// with no working time the move is in elapsed time
		if (work == 0 || week == 0) return t + work;
		int step = work > 0 ? 1 : -1;
		long left = Math.abs(work);
		// The (left - 1) weeks leave a positive remainder, so the search below ends inside a
		// shift. An exact fit returns that shift's finish, not the next shift's start.
		long weeks = (left - 1) / week;
		t += step * weeks * 7 * DAY;
		left -= weeks * week;
		long d = Math.floorDiv(t, DAY), sod = t - d * DAY;
		// This loop ends because week > 0, so some day in any seven has a shift.
		for (;; d += step, sod = step > 0 ? 0 : DAY) {
			ABTShiftList l = day(d);
			for (int i = 0; i < l.getSize(); i++) {
				int k = step > 0 ? i : l.getSize() - 1 - i;
				// Going back, each shift counts only its part before sod, starting from the day's
				// latest shift.
				long from = step > 0 ? Math.max(sod, l.getStart(k)) : l.getStart(k);
				long to = step > 0 ? l.getFinish(k) : Math.min(sod, l.getFinish(k));
				if (from >= to) continue;
				if (left <= to - from) return d * DAY + (step > 0 ? from + left : to - left);
				left -= to - from;
			}
		}
	}

	/**
	 * floorMod keeps the weekday in 1..7 for negative day numbers too.
	 */
	private ABTShiftList day(long julian) { return getShifts((int)Math.floorMod(julian - 1, 7L) + 1, true); }

	private int workdays() {
		int n = 0;
		for (int d = 1; d <= 7; d++) if (isWorkday(d)) n++;
		return n;
	}

	private long weekSeconds() {
		long s = 0;
		for (int d = 1; d <= 7; d++) s += getShifts(d, true).getDuration();
		return s;
	}

	/** t itself when s is its own second, else the time at s. */
	private static ABTTime at(ABTTime t, long s) { return s == t.getSeconds() ? t : new ABTTime(s); }
}
