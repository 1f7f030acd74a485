package com.calrevex.core;

import java.time.LocalDate;
import java.util.Calendar;

/**
 * A calendar day, numbered from 1899-12-30 (day 0); 2024-01-08 is day 45299.
 */
public class ABTDate extends ABTValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Day numbers are offsets from this epoch day, so 1970-01-01 is day 25569.
	 */
	private static final long EPOCH = LocalDate.of(1899, 12, 30).toEpochDay();

	public static final ABTDate MAX_VALUE = new ABTDate(9999, 12, 31);

	private final int julian_;

	public ABTDate(int julian) { julian_ = julian; }

	/** month runs from 1 to 12 */
	public ABTDate(int year, int month, int day) { this((int)(LocalDate.of(year, month, day).toEpochDay() - EPOCH)); }

	public static ABTDate today() {
		LocalDate d = LocalDate.now();
		return new ABTDate(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
	}

	/** The days from b to a. */
	public static int diff(ABTDate a, ABTDate b) { return a.julian_ - b.julian_; }

	public int getJulian() { return julian_; }

	/** 1 = Sunday .. 7 = Saturday */
	public int getDayOfWeek() { return Math.floorMod(julian_ - 1, 7) + 1; }

	public ABTDate next() { return new ABTDate(julian_ + 1); }

	public ABTDate prev() { return new ABTDate(julian_ - 1); }

	/** This day at the given seconds after midnight, in a zone-free (UTC) calendar. */
	public Calendar toCalendar(int seconds) { return new ABTTime(this, 0, 0, seconds).toCalendar(); }

	/**
	 * A date has no time of day, so asFinish changes nothing.
	 */
	public ABTDate dateValue(boolean asFinish) { return this; }

	public ABTTime timeValue() { return new ABTTime(this, 0); }

	/**
	 * Compared as 00:00 of the day, so it compares equal to an ABTTime at midnight, though equals
	 * says otherwise.
	 */
	public int compareTo(Object o) { return timeValue().compareTo(o); }

	public boolean equals(Object o) { return o instanceof ABTDate && ((ABTDate)o).julian_ == julian_; }

	public int hashCode() { return julian_; }

	public String toString() { return LocalDate.ofEpochDay(EPOCH + julian_).toString(); }
}
