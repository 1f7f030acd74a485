/*
 * Exercises curves as amounts spread over time: spreading an estimate over a calendar's working
 * hours, reading sums and per-period values, finding when an amount is reached, pouring an amount
 * into availability, combining curves point by point, merging segments and shifting by working
 * time. All amounts are seconds on the standard week of 2024-01-08.
 */
package com.calrevex.blob;

import static com.calrevex.blob.ABTCalendarTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTTime;

/** Curves on the standard week of 2024-01-08. */
public class ABTCurveTest {

	private final ABTCalendar std = new ABTCalendar();

	/** 24 hours over Monday 08:00 to Wednesday 17:00. */
	private ABTCurve estimate() {
		ABTCurve c = new ABTCurve();
		// 86400 seconds over three 8-hour days is a rate of 1 per working second, and each day
		// splits into a morning and an afternoon segment around lunch, hence 6 segments.
		c.setSegment(at(8, 8), at(10, 17), 86400, std);
		return c;
	}

	/** One full-time unit from Monday to Saturday 00:00. */
	private ABTCurve availability() {
		ABTCurve a = new ABTCurve(1, 1.0);
		a.setSegment(at(8, 0), at(13, 0), 1.0, std);
		return a;
	}

	@Test
	public void spreadGivesEightHoursADay() {
		ABTCurve c = estimate();
		assertEquals(86400, c.getSum(), 1e-6);
		assertEquals(6, c.getSegments().size());
		assertEquals(at(8, 8), c.getStart());
		assertEquals(at(10, 17), c.getFinish());
		ABTArray days = new ABTArray();
		for (int d = 8; d <= 11; d++) days.add(ABTCalendarTest.day(d));
		// Four dates bound three days; getValues appends the total as a fourth entry, which
		// getValuesNoSum leaves out.
		ABTTimeScaleValues v = c.getValues(days);
		v.scale(1 / 3600.0);
		assertEquals("[8.0, 8.0, 8.0, 24.0]", v.toString());
		assertEquals("[28800.0, 28800.0, 28800.0]", c.getValuesNoSum(days).toString());
		// A null start counts from the curve's start: Monday's 8 hours plus Tuesday 08:00 to 12:00
		// make 12 hours, 43200.
		assertEquals(43200, c.getSum(null, at(9, 12)), 1e-6);
		assertEquals(0.0, c.getRate(new ABTTime(ABTCalendarTest.day(8), 12, 30, 0)), 0);
	}

	@Test
	public void worktimeFindsWhereAnAmountIsReached() {
		ABTCurve c = estimate();
		// Twelve hours from the start are reached Tuesday 12:00, four hours back from the finish
		// is Wednesday 13:00, and more than the curve holds gives null.
		assertEquals(at(9, 12), c.addWorktime(null, 43200));
		assertEquals(at(10, 13), c.subWorktime(null, 14400));
		assertNull(c.addWorktime(null, 90000));
		c.clipSegment(null, at(9, 12));
		assertEquals(43200, c.getSum(), 1e-6);
		ABTCurve rest = estimate();
		// Removing everything up to Tuesday 12:00 leaves a curve that starts after lunch, at
		// 13:00.
		rest.resetSegment(null, at(9, 12));
		assertEquals(at(9, 13), rest.getStart());
		assertEquals(43200, rest.getSum(), 1e-6);
	}

	@Test
	public void waterPoursAnAmountIntoAvailability() {
		ABTCurve a = availability();
		assertEquals(144000, a.getSum(at(8, 0), at(13, 0)), 1e-6);
		// 72000 over 144000 available seconds fills half of each day, so Wednesday gets 4 hours,
		// 14400.
		ABTCurve uniform = a.water(at(8, 8), at(12, 17), 72000, std);
		assertEquals(14400, uniform.getSum(at(10, 0), at(11, 0)), 1e-6);
		assertEquals(at(12, 17), uniform.getFinish());

		// Twenty available hours from Monday 08:00, 8 + 8 + 4, end Wednesday 12:00; counted back
		// from Friday 17:00 they begin Wednesday 13:00.
		assertEquals(at(10, 12), a.addWorktime(at(8, 8), 72000));
		assertEquals(at(10, 13), a.subWorktime(at(12, 17), 72000));

		// Without availability the amount spreads evenly over the five workdays: 180000 / 5 =
		// 36000 on Friday.
		ABTCurve none = new ABTCurve().water(at(8, 8), at(12, 17), 180000, std);
		assertEquals(36000, none.getSum(at(12, 0), at(13, 0)), 1e-6);
	}

	@Test
	public void curvesCombinePointByPoint() {
		// A curve built with (1, 2.0) has rate 2 wherever no segment is set, as the cost of 2 + 3
		// + 2 on three days of 28800 shows.
		ABTCurve rate = new ABTCurve(1, 2.0);
		rate.setSegment(at(9, 0), at(10, 0), 3.0, null);
		ABTCurve cost = estimate();
		cost.scaleCurve(rate);
		assertEquals(28800 * (2 + 3 + 2), cost.getSum(), 1e-6);
		assertEquals(at(8, 8), cost.getStart());

		ABTCurve variance = estimate();
		variance.subCurve(cost);
		// 86400 − 201600 = −115200, four days' worth; adding null leaves the curve as it was.
		assertEquals(-28800 * 4, variance.getSum(), 1e-6);
		variance.addCurve(null);
		assertEquals(-28800 * 4, variance.getSum(), 1e-6);

		ABTCurve actuals = estimate();
		actuals.clipSegment(null, at(9, 0));
		ABTCurve extra = new ABTCurve();
		extra.addSegment(at(9, 8), at(9, 17), 3600, std);
		// setCurve keeps Monday's 28800 and takes in the extra hour on Tuesday.
		actuals.setCurve(extra);
		assertEquals(28800 + 3600, actuals.getSum(), 1e-6);

		ABTCurve max = availability();
		// The 0.5 rate wins outside working hours and the availability's 1 inside them; ceil then
		// lifts the 0.5 parts to 1, so all five whole days count 86400 × 5.
		max.maxRateCurve(new ABTCurve(1, 0.5));
		assertEquals(144000 + 0.5 * 86400 * 5 - 0.5 * 144000, max.getSum(at(8, 0), at(13, 0)), 1e-6);
		max.ceil(null, null, 1);
		assertEquals(86400 * 5, max.getSum(at(8, 0), at(13, 0)), 1e-6);

		ABTCurve merged = estimate();
		// The added lunch hour has the same rate of 1, so optimize joins Monday's morning, lunch
		// and afternoon into one segment: 7 becomes 5.
		merged.addSegment(at(8, 12), at(8, 13), 3600, null);
		assertEquals(7, merged.getSegments().size());
		merged.optimize();
		assertEquals(5, merged.getSegments().size());
		assertEquals(90000, merged.getSum(), 1e-6);
	}

	@Test
	public void shiftMovesByWorkingTime() {
		ABTCurve c = estimate();
		// 28800 is one working day, moving Monday–Wednesday to Tuesday–Thursday; going back three
		// weeks of 144000 plus a day lands on Monday 18 December.
		c.shift(std, 28800);
		assertEquals(at(9, 8), c.getStart());
		assertEquals(at(11, 17), c.getFinish());
		assertEquals(86400, c.getSum(), 1e-6);
		c.shift(std, -3 * 144000 - 28800);
		assertEquals(new ABTTime(new ABTDate(2023, 12, 18), 8), c.getStart());
		assertEquals(new ABTTime(new ABTDate(2023, 12, 20), 17), c.getFinish());
		assertEquals(86400, c.getSum(), 1e-6);
	}
}
