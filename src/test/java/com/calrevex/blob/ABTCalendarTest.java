/*
 * Checks the default calendar's working-time arithmetic on the week of 2024-01-08: spans in
 * seconds and in workdays, stepping between workdays, snapping to working time around the lunch
 * break and the day's ends, changed shifts seen through a child calendar, and a serialization
 * round trip. JUnit makes a new test instance per test, so each test's shift changes stay inside
 * that test.
 */
package com.calrevex.blob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTTime;

/** The standard week, Monday 2024-01-08 to Friday 2024-01-12, and calendars built on it. */
public class ABTCalendarTest {

	/**
	 * Days of January 2024, where the 8th is a Monday, so the 13th and 14th fall on the weekend.
	 */
	static ABTDate day(int d) { return new ABTDate(2024, 1, d); }

	static ABTTime at(int d, int hour) { return new ABTTime(day(d), hour); }

	private final ABTCalendar std = new ABTCalendar();

	@Test
	public void spanCountsWorkingTimeAndWorkdays() {
		// Monday 08:00 to Wednesday 17:00 is three 8-hour days, 3 × 28800 = 86400 seconds; a full
		// working week counts 144000.
		assertEquals(86400, std.diffWorktime(at(8, 8), at(10, 17)));
		assertEquals(3 * 144000 + 28800, std.diffWorktime(at(8, 8), new ABTTime(new ABTDate(2024, 1, 29), 17)));
		// Both end days count, and swapping the arguments does not change the result.
		assertEquals(3, std.diffWorkday(day(8), day(10)));
		assertEquals(3, std.diffWorkday(day(10), day(8)));
		assertEquals(0, std.diffWorkday(day(13), day(14)));
		assertEquals(2080835, std.diffWorkday(day(8), ABTDate.MAX_VALUE));
	}

	@Test
	public void workdaysStepStrictly() {
		// Twenty workdays from Monday is four full weeks on, landing on Monday 5 February.
		assertEquals(new ABTDate(2024, 2, 5), std.addWorkday(day(8), 20));
		assertEquals(day(15), std.nextWorkday(day(12)));
		assertEquals(day(5), std.prevWorkday(day(8)));
	}

	@Test
	public void worktimeBoundaries() {
		// Saturday moves to Monday's 08:00 start, 12:30 sits in the 12:00 to 13:00 break and moves
		// to 13:00, and the 17:00 finish moves forward to the next day's start but stays put when
		// stepping back.
		assertEquals(at(8, 8), std.nextWorktime(at(6, 10)));
		assertEquals(at(8, 10), std.nextWorktime(at(8, 10)));
		assertEquals(at(8, 13), std.nextWorktime(new ABTTime(day(8), 12, 30, 0)));
		assertEquals(at(9, 8), std.nextWorktime(at(8, 17)));
		assertEquals(at(5, 17), std.prevWorktime(at(8, 8)));
		assertEquals(at(8, 12), std.prevWorktime(new ABTTime(day(8), 12, 30, 0)));
		assertEquals(at(8, 17), std.prevWorktime(at(8, 17)));
		assertEquals(at(8, 8), std.startWorktime(day(8)));
		assertEquals(at(8, 17), std.finishWorktime(day(8)));
	}

	@Test
	public void shiftsSetOnADayChangeTheWeekAndPassToChildren() {
		assertEquals(8.0, std.getHoursPerDay(), 0);
		// Day 2 is Monday, as ABTDate numbers the week; one 08:00 to 18:00 shift makes it 10 hours
		// and day 6, Friday, gets none, so the week is 10 + 3 × 8 = 34 hours over four workdays,
		// 8.5 a day.
		std.setShifts(2, new ABTShiftList(1, new int[] {28800, 0}, new int[] {64800, 0}));
		std.setShifts(6, new ABTShiftList(0, new int[0], new int[0]));
		assertEquals(34.0, std.getHoursPerWeek(), 0);
		assertEquals(8.5, std.getHoursPerDay(), 0);
		assertFalse(std.isWorkday(day(12)));

		ABTCalendar resource = new ABTCalendar();
		resource.setParent(std);
		// With the parent set, the resource calendar follows its 18:00 Monday finish and skips its
		// Friday; dropping the parent brings back the resource's own 40-hour week.
		assertEquals(at(8, 18), resource.finishWorktime(day(8)));
		assertEquals(day(15), resource.addWorkday(day(11), 1));
		resource.setParent(null);
		assertEquals(40.0, resource.getHoursPerWeek(), 0);
	}

	/** A resource's own calendar is saved in a project file. */
	@Test
	public void ownShiftsSurviveSerialization() throws Exception {
		// A 24-hour Monday plus four 8-hour days makes 56 hours, read back from the deserialized
		// copy.
		std.setShifts(2, new ABTShiftList(1, new int[] {0}, new int[] {86400}));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(std);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			assertEquals(56.0, ((ABTCalendar)in.readObject()).getHoursPerWeek(), 0);
		}
	}
}
