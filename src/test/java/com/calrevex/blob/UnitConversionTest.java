/*
 * Converts between the values users enter and the stored ones: resource availability in hours or
 * units against hours per day, and estimate curves in seconds to and from days, hours and cost
 * priced by a rate curve.
 */
package com.calrevex.blob;

import static com.calrevex.blob.ABTCalendarTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.calrevex.core.ABTDouble;
import com.calrevex.objectModel.Niku60Utilities;
import com.calrevex.objectModel.ResourceUtil;

/** Availability and estimates between the units a user sees and the stored ones. */
public class UnitConversionTest {

	private final ABTCalendar std = new ABTCalendar();

	@Test
	public void availabilityOfAFullDayIsOneUnit() {
		// At 8 hours a day, 8 hours is one unit; type 2 passes the value through; with the last
		// flag false, 0.5 unit becomes 4 hours.
		assertEquals(1.0, ResourceUtil.convertAvailByType(8, (short)0, 8, true), 0);
		assertEquals(1.0, ResourceUtil.convertAvailByType(1.0, (short)2, 8, true), 0);
		assertEquals(4.0, ResourceUtil.convertAvailByType(0.5, (short)0, 8, false), 0);
	}

	@Test
	public void estimatesConvertToDaysHoursAndCost() {
		ABTCurve est = new ABTCurve();
		est.setSegment(at(8, 8), at(10, 17), 86400, std);
		// The converted curves are new ones: 86400 seconds reads as 3 days or 24 hours while est
		// keeps its own sum.
		assertEquals(3.0, ((ABTCurve)Niku60Utilities.getUnitOfMeasure60(est, (short)0, (short)0, null, null, std)).getSum(), 1e-9);
		assertEquals(24.0, ((ABTCurve)Niku60Utilities.getUnitOfMeasure60(est, (short)1, (short)1, null, null, std)).getSum(), 1e-9);
		assertEquals(86400, est.getSum(), 1e-9);
		assertEquals(86400, Niku60Utilities.setUnitOfMeasure60(new ABTDouble(3), (short)0, (short)0, null, null, std).doubleValue(), 1e-9);
		// This pair of unit arguments has no conversion and gives null.
		assertNull(Niku60Utilities.setUnitOfMeasure60(new ABTDouble(3), (short)1, (short)3, null, null, std));

		ABTCurve rate = new ABTCurve(1, 2.0);
		rate.setSegment(at(9, 0), at(10, 0), 4.0, null);
		// Cost multiplies each day's 28800 seconds by the rate 2, 4, 2; converting back divides
		// the rate out again to 86400.
		ABTCurve cost = (ABTCurve)Niku60Utilities.getUnitOfMeasure60(est, (short)2, (short)0, rate, null, std);
		assertEquals(28800 * (2 + 4 + 2), cost.getSum(), 1e-6);
		assertEquals(86400, ((ABTCurve)Niku60Utilities.setUnitOfMeasure60(cost, (short)2, (short)0, rate, null, std)).getSum(), 1e-6);
	}
}
