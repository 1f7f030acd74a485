/*
 * Checks how an assignment's estimate, actuals and pending values shape its start, finish, status
 * and curves, and how the task, team and project sum them. Each test starts from a task and a
 * 20-hour assignment made by the field initializers. It then changes the loading pattern, actuals,
 * pending values or tracking mode and reads the derived values back.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTString;
import com.calrevex.hub.IABTObject;
import com.calrevex.objectModel.pm.fr.errorMessages;

import org.junit.Test;

/** Estimates and actuals of an assignment and the curves summed from them. */
public class EstimateTest extends WorkFixture {

	IABTObject task = task(11, 15), assignment = assign(task, 20);

	@Test
	public void estimatesActualsAndAggregates() {
		ABTCurve estimate = (ABTCurve)get(assignment, OFD_ESTCURVE);
		// The 20 hours are spread over the task's days, giving 4 hours on the first day.
		assertEquals(4 * H, estimate.getSum(at(11, 0), at(12, 0)), E);
		assertEquals(at(15, 17), get(assignment, OFD_FINISH));
		// Loading pattern code 4 moves the start to the 13th at 13:00, and code 0 brings it back
		// to the 11th at 08:00.
		assignment.setValue(s, OFD_ESTPATTERN, code(4));
		assertEquals(at(13, 13), get(assignment, OFD_START));
		assignment.setValue(s, OFD_ESTPATTERN, code(0));
		assertEquals(at(11, 8), get(assignment, OFD_START));
		assertEquals(20 * H, sum(assignment, OFD_ESTCURVE), E);
		assertEquals(0, get(assignment, OFD_STATUS).shortValue());
		assertError(errorMessages.ERR_74, assignment.setValue(s, OFD_ESTCURVE, new ABTDouble(-5)));

		// Eight hours of actuals move actuals-through to the 12th at 17:00 and cut the remaining
		// estimate to 20 − 8 = 12 hours. They set status 1, keep EAC at 8 + 12 = 20 and give
		// percent expended 8 / 20 = 0.4.
		assignment.setValue(s, OFD_ACTCURVE, hours(8));
		assertEquals(at(12, 17), get(assignment, OFD_ACTTHRU));
		assertEquals(12 * H, sum(assignment, OFD_ESTCURVE), E);
		assertEquals(1, get(assignment, OFD_STATUS).shortValue());
		assertEquals(20 * H, sum(assignment, OFD_EACCURVE), E);
		assertEquals(0.4, number(assignment, OFD_PCTEXPENDED), E);
		assertEquals(-20 * H, sum(assignment, "VarianceCurve"), E);

		// With a pending finish and a pending actual sum of 15 hours, the figures fit a new EAC of
		// 8 + 15 = 23 hours and a pending variance of 20 − 23 = −3 hours.
		project.setValue(s, OFD_PENDINGFINISH, new ABTDate(2024, 3, 20));
		assignment.setValue(s, OFD_PENDACTSUM, hours(15));
		assertTrue(get(assignment, "IsPendActSumSet").booleanValue());
		assertEquals(0, number(assignment, OFD_PENDESTSUM), 0);
		assertEquals(23 * H, number(assignment, OFD_NEW_EAC_SUM), E);
		assertEquals(-3 * H, number(assignment, "PendingVariance"), E);
		assertEquals(8 * H, number(assignment, "EstInActualsPeriod"), E);

		// Team, task and project totals equal the single assignment's, and the task also carries
		// its pending flag and its actuals-through as the earliest one.
		assertEquals(20 * H, sum(team, OFD_EACCURVE), E);
		assertEquals(20 * H, sum(task, OFD_EACCURVE), E);
		assertEquals(8 * H, sum(task, OFD_ACTCURVE), E);
		assertEquals(12 * H, sum(project, OFD_ESTCURVE), E);
		assertEquals(23 * H, number(project, OFD_NEW_EAC_SUM), E);
		assertTrue(get(task, "IsPendActSumSet").booleanValue());
		assertEquals(at(12, 17), get(task, "MinActualsThru"));
		assertEquals(-20 * H, sum(task, "AggVarianceCurve"), E);
		// Reads the EAC curve at three dates in unit code 1; the values rise and reach the full 20
		// hours by the 16th, after the finish on the 15th.
		ABTArray days = new ABTArray();
		for (int day : new int[] {11, 13, 16})
			days.add(new ABTDate(2024, 3, day));
		assertEquals("[8.0, 12.0, 20.0]", project.getValue(s, "TimeScaleValues", params(kASSIGNMENTSET, get(project, OFD_ALLASSIGNMENTS),
			kCURVETYPE, new ABTString(OFD_EACCURVE), kTIMEARRAY, days, OFD_UNIT, code(1))).toString());

		// Clearing actuals-through drops both actual curves and gives the estimate back its full
		// 20 hours and status 0.
		assignment.setValue(s, OFD_ACTTHRU, null);
		assertNull(get(assignment, OFD_ACTCURVE));
		assertNull(get(assignment, OFD_ACTCOSTCURVE));
		assertEquals(20 * H, sum(assignment, OFD_ESTCURVE), E);
		assertEquals(0, get(assignment, OFD_STATUS).shortValue());
	}

	@Test
	public void loadingPatternsActualsThruAndTracking() {
		// Pattern code 3 pulls the finish in to the 13th at noon.
		assignment.setValue(s, OFD_ESTPATTERN, code(3));
		assertEquals(at(13, 12), get(assignment, OFD_FINISH));
		assignment.setValue(s, OFD_ESTPATTERN, code(0));
		assignment.setValue(s, OFD_ACTCURVE, hours(8));
		// This estimate lies wholly inside time that 8 hours of actuals already cover, so it is
		// refused.
		assertError(errorMessages.ERR_ESTCURVE_ACTHRU_CONFLICT, assignment.setValue(s, OFD_ESTCURVE, spread(4 * H, at(11, 8), at(11, 17))));
		// Four hours of actuals end at the 12th at 08:00 and leave 16 of the 20 hours estimated.
		assignment.setValue(s, OFD_ACTCURVE, hours(4));
		assertEquals(at(12, 8), get(assignment, OFD_ACTTHRU));
		assertEquals(16 * H, sum(assignment, OFD_ESTCURVE), E);

		assignment.setValue(s, OFD_ESTPATTERN, code(1));
		assertError(errorMessages.ERR_ESTCURVE_LOADINGPATTERN_FIXED, assignment.setValue(s, OFD_ESTCURVE, hours(10)));
		// A pending finish on the 12th gives a pending estimate of 12 hours, and 4 estimated hours
		// fall in the actuals period.
		project.setValue(s, OFD_PENDINGFINISH, new ABTDate(2024, 3, 12));
		assertEquals(12 * H, number(assignment, OFD_PENDESTSUM), E);
		assertEquals(4 * H, number(assignment, "EstInActualsPeriod"), E);

		// Key 9 of the actual curve and of actuals-through reads false once both the resource and
		// the project use tracking mode code 1.
		assertTrue(assignment.getPropertyKey(s, OFD_ACTCURVE, 9).booleanValue());
		ann.setValue(s, OFD_TRACKMODE, code(1));
		project.setValue(s, OFD_TRACKMODE, code(1));
		assertFalse(assignment.getPropertyKey(s, OFD_ACTCURVE, 9).booleanValue());
		assertFalse(assignment.getPropertyKey(s, OFD_ACTTHRU, 9).booleanValue());
	}

	@Test
	public void aggregateParametersAndCostOnTheTimeScale() {
		// Each aggregate read is refused with its own code: a resource flag on a task, a project
		// EAC curve with no parameters, a task given as the resource, and an empty parameter table
		// for available start.
		assertError(errorMessages.ERR_36, task.getValue(s, OFD_ACTCURVE, params(kUSE_RESOURCE, ABTBoolean.True())));
		assertError(errorMessages.ERR_38, get(project, OFD_EACCURVE));
		assertError(errorMessages.ERR_71, project.getValue(s, OFD_EACCURVE, params(OFD_RESOURCE, task)));
		assertError(errorMessages.ERR_72, project.getValue(s, OFD_AVAILSTART, params()));
		// a named resource's EAC counts whole units: half-time work fills the days
		assertEquals(40 * H, ((ABTCurve)project.getValue(s, OFD_EACCURVE, params(OFD_RESOURCE, ann))).getSum(), E);

		// At a rate of 0.01, 8 hours (28,800 seconds) cost 288; both dates read 288 in unit code
		// 2, the later one after all actuals.
		team.setValue(s, OFD_RATE, new ABTCurve(1, 0.01));
		assignment.setValue(s, OFD_ACTCURVE, hours(8));
		ABTArray days = new ABTArray();
		days.add(new ABTDate(2024, 3, 11));
		days.add(new ABTDate(2024, 3, 16));
		assertEquals("[288.0, 288.0]", project.getValue(s, "TimeScaleValues", params(kASSIGNMENTSET, get(project, OFD_ALLASSIGNMENTS),
			kCURVETYPE, new ABTString(OFD_ACTCOSTCURVE), kTIMEARRAY, days, OFD_UNIT, code(2))).toString());
	}
}
