package com.calrevex.core;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * An instant: seconds since 1899-12-30 00:00 on the wall clock, with no time zone.
 */
public class ABTTime extends ABTValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Seconds in a day.
	 */
	private static final int DAY = 86400;

	/**
	 * Days before the epoch have negative day numbers.
	 */
	public static final ABTTime MIN_VALUE = new ABTTime(new ABTDate(100, 1, 1), 0);
	public static final ABTTime MAX_VALUE = new ABTTime(ABTDate.MAX_VALUE, 23, 59, 59);

	private final long seconds_;

	/** The time seconds after 1899-12-30 00:00. */
	public ABTTime(long seconds) { seconds_ = seconds; }

	/** A copy of an ABTTime, or 00:00 of an ABTDate. */
	public ABTTime(IABTValue value) { this(value.timeValue().seconds_); }

	/** The wall-clock fields of the calendar, whatever its zone. */
	public ABTTime(Calendar c) {
		// Calendar months start at 0, hence the +1. The zone offset is not applied.
		this(new ABTDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
	}

	public ABTTime(ABTDate date, int hour) { this(date, hour, 0, 0); }

	public ABTTime(ABTDate date, int hour, int minute, int second) {
		// The long product matters: day 45299 times 86400 is about 3.9 billion, past the int
		// range.
		this((long)date.getJulian() * DAY + hour * 3600L + minute * 60L + second);
	}

	/**
	 * Uses the default zone's wall clock.
	 */
	public static ABTTime now() { return new ABTTime(Calendar.getInstance()); }

	/** The earlier time; null gives the other one, a tie the first. */
	public static ABTTime min(ABTTime a, ABTTime b) {
		if (a == null) return b;
		// A tie returns a.
		return b == null || a.seconds_ <= b.seconds_ ? a : b;
	}

	/** The later time; null gives the other one, a tie the first. */
	public static ABTTime max(ABTTime a, ABTTime b) {
		if (a == null) return b;
		return b == null || a.seconds_ >= b.seconds_ ? a : b;
	}

	/** The seconds since 1899-12-30 00:00. */
	public long getSeconds() { return seconds_; }

	/**
	 * floorDiv puts one second before day 0 in day -1, not 0.
	 */
	public int getJulian() { return (int)Math.floorDiv(seconds_, DAY); }

	/** A GregorianCalendar in UTC holding this time's wall-clock fields. */
	public Calendar toCalendar() {
		// UTC so no offset shifts the wall-clock fields.
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// Gregorian rules for all dates, as LocalDate uses, so days before 1582 match ABTDate.
		c.setGregorianChange(new Date(Long.MIN_VALUE));
		c.clear();
		// Day 25569 is 1970-01-01, so this gives seconds since the Unix epoch.
		c.setTimeInMillis((seconds_ - (long)new ABTDate(1970, 1, 1).getJulian() * DAY) * 1000);
		return c;
	}

	public ABTDate dateValue(boolean asFinish) {
		// One second back puts an exact midnight in the day before: 2024-01-09 00:00 as a finish
		// gives 2024-01-08.
		return new ABTDate((int)Math.floorDiv(asFinish ? seconds_ - 1 : seconds_, DAY));
	}

	public ABTTime timeValue() { return this; }

	/** Compared with another time or date; null sorts first. */
	public int compareTo(Object o) {
		// Other values compare by timeValue, so a date counts as its 00:00.
		return o == null ? 1 : Long.compare(seconds_, ((IABTValue)o).timeValue().seconds_);
	}

	/**
	 * Only an ABTTime equals, even though a date at midnight compares 0.
	 */
	public boolean equals(Object o) { return o instanceof ABTTime && ((ABTTime)o).seconds_ == seconds_; }

	public int hashCode() { return Long.hashCode(seconds_); }

	public String toString() {
		// floorMod keeps the time of day in 0 to 86399 for negative seconds.
		long s = Math.floorMod(seconds_, DAY);
		return dateValue(false) + String.format(" %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
