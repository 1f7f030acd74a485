/*
 * Drives the project model through a fixture in which Ann is on the team. It checks the values
 * worked out after each setValue: the pending tracking period under each tracking scale, task
 * start, finish and duration over the standard working week, status and percent complete under
 * each completion method, and float, critical flags and baseline variances. The helpers date tasks
 * in January 2024 and give assignments curves in seconds. Each assertion reads the derived dates
 * and numbers back with get and number, right after the edits that feed them and in the order
 * written.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.objectModel.pm.fr.errorMessages;

import org.junit.Test;

/** The tracking period, task dates and status, percent complete and roll-ups, schedule analysis. */
public class ScheduleTest extends WorkFixture {

	/** A time in January 2024, whose 8th is a Monday. */
	static ABTTime jan(int day, int hour) { return new ABTTime(new ABTDate(2024, 1, day), hour); }

	/** A task starting on a January day at 08:00 that lasts so many workdays. */
	IABTObject task(IABTObject parent, int day, int days) {
		// The start is set before the duration, so the finish is counted from 08:00 on that day;
		// day 8 with 3 days ends at 17:00 on the 10th.
		IABTObject task = task(parent);
		task.setValue(s, OFD_START, jan(day, 8));
		task.setValue(s, OFD_DURATION, new ABTDouble(days));
		return task;
	}

	/** Ann assigned to the task with an estimate and actuals, in hours. */
	IABTObject assign(IABTObject task, double estimate, double actuals) { return assign(task, ann, estimate, actuals); }

	IABTObject assign(IABTObject task, IABTObject resource, double estimate, double actuals) {
		// Also used directly for Bob, who is put on the team before his assignment.
		IABTObject assignment = create(OBJ_ASSIGNMENT, OFD_TASK, task, OFD_RESOURCE, resource);
		assignment.setValue(s, OFD_ESTCURVE, hours(estimate));
		// Only positive actuals give the assignment an actual curve.
		if (actuals > 0)
			assignment.setValue(s, OFD_ACTCURVE, hours(actuals));
		return assignment;
	}

	/**
	 * Joins the two values with a space, the "start finish" form the assertions compare.
	 */
	String dates(IABTObject object, String start, String finish) { return get(object, start) + " " + get(object, finish); }

	/**
	 * Both ends are checked, because setting one end can move the other.
	 */
	void setPeriod(String property, ABTDate date, String expected) {
		project.setValue(s, property, date);
		assertEquals(expected, dates(project, OFD_PENDINGSTART, OFD_PENDINGFINISH));
	}

	@Test
	public void trackingPeriod() {
		// With week start 2 on the weekly scale (code 1), Wednesday 6 March falls in the week from
		// Monday 4 to Sunday 10.
		site.setValue(s, OFD_WEEKSTART, new ABTInteger(2));
		project.setValue(s, OFD_START, new ABTTime(new ABTDate(2024, 3, 6)));
		project.setValue(s, OFD_TRACKINGSCALE, code(1));
		assertEquals("2024-03-04 2024-03-10", dates(project, OFD_PENDINGSTART, OFD_PENDINGFINISH));
		// A later start inside the week keeps the finish and gives a shorter period.
		setPeriod(OFD_PENDINGSTART, new ABTDate(2024, 3, 5), "2024-03-05 2024-03-10");
		// A start that would stretch the period past a week pulls the finish to six days after it.
		setPeriod(OFD_PENDINGSTART, new ABTDate(2024, 3, 1), "2024-03-01 2024-03-07");
		// Setting only the finish moves the start to six days before it.
		setPeriod(OFD_PENDINGFINISH, new ABTDate(700), "1901-11-24 1901-11-30");
	}

	@Test
	public void eachScaleAndItsEnds() {
		project.setValue(s, OFD_START, new ABTTime(new ABTDate(2024, 8, 17)));
		// With no week start set and a start on Saturday 17 August, the expected periods are:
		// scale 0, a single day on the next Monday; scale 1, Sunday 11 to Saturday 17; scale 2,
		// two weeks; scale 3, the month; scale 4, the quarter; scale 5, the half year; scale 6,
		// the year.
		String[] periods = { "2024-08-19 2024-08-19", "2024-08-11 2024-08-17", "2024-08-11 2024-08-24", "2024-08-01 2024-08-31",
			"2024-07-01 2024-09-30", "2024-07-01 2024-12-31", "2024-01-01 2024-12-31" };
		for (int scale = 0; scale < periods.length; scale++) {
			project.setValue(s, OFD_TRACKINGSCALE, code(scale));
			assertEquals("scale " + scale, periods[scale], dates(project, OFD_PENDINGSTART, OFD_PENDINGFINISH));
		}
		// An unlisted code is stored as given but yields the same period as scale 6.
		project.setValue(s, OFD_TRACKINGSCALE, code(9));
		assertEquals(9, get(project, OFD_TRACKINGSCALE).shortValue());
		assertEquals(periods[6], dates(project, OFD_PENDINGSTART, OFD_PENDINGFINISH));
		project.setValue(s, OFD_TRACKINGSCALE, code(3));
		// On the month scale, a finish inside the month keeps the start on the 1st.
		setPeriod(OFD_PENDINGFINISH, new ABTDate(2024, 8, 20), "2024-08-01 2024-08-20");
		// A finish of 15 September moves the start to 16 August, a month less a day before it.
		setPeriod(OFD_PENDINGFINISH, new ABTDate(2024, 9, 15), "2024-08-16 2024-09-15");
		setPeriod(OFD_PENDINGSTART, new ABTDate(2024, 7, 31), "2024-07-31 2024-08-30");
	}

	@Test
	public void taskDatesDurationAndStatus() {
		IABTObject summary = task(null), a = task(summary, 8, 3), b = task(summary, 10, 5);
		// Three workdays from Monday the 8th end on Wednesday the 10th; b's five workdays from the
		// 10th skip the weekend and end on Tuesday the 16th.
		assertEquals("2024-01-08 08:00:00 2024-01-10 17:00:00", dates(a, OFD_START, OFD_FINISH));
		assertEquals(2, get(a, OFD_STARTWEEKDAY).shortValue());
		assertEquals("2024-01-08 08:00:00 2024-01-16 17:00:00", dates(summary, OFD_START, OFD_FINISH));
		// The summary spans a's start to b's finish, the 8th to the 16th, which is seven workdays.
		assertEquals(7, number(summary, OFD_DURATION), 0);

		a.setValue(s, OFD_PCTCOMPLETE, new ABTDouble(0.5));
		// Half complete gives status 1, and status 2 sets full completion.
		assertEquals(1, get(a, OFD_STATUS).shortValue());
		b.setValue(s, OFD_STATUS, code(2));
		assertEquals(1, number(b, OFD_PCTCOMPLETE), 0);
		assign(a, 24, 8);
		// With an assignment of 24 hours, 8 of them done, status 2 is refused and the status stays
		// 1.
		assertError(errorMessages.ERR_STATUS_REJECT_COMPLETE, a.setValue(s, OFD_STATUS, code(2)));
		assertEquals(1, get(a, OFD_STATUS).shortValue());
	}

	@Test
	public void milestonesFixedTasksAndGuards() {
		IABTObject milestone = task(null);
		milestone.setValue(s, OFD_ISMILESTONE, ABTBoolean.True());
		// A milestone gets zero duration and is marked fixed.
		assertEquals(0, number(milestone, OFD_DURATION), 0);
		assertTrue(get(milestone, OFD_ISFIXED).booleanValue() && get(milestone, OFD_ISTASK).booleanValue());
		milestone.setValue(s, OFD_ISFIXED, ABTBoolean.False());
		// Clearing fixed gives it one day and drops the milestone flag.
		assertEquals(1, number(milestone, OFD_DURATION), 0);
		assertFalse(get(milestone, OFD_ISMILESTONE).booleanValue());
		IABTObject empty = task(null, 8, 3);
		empty.setValue(s, OFD_DURATION, new ABTDouble(0));
		// A zero duration keeps the old finish and moves the start onto it.
		assertEquals("2024-01-10 17:00:00 2024-01-10 17:00:00", dates(empty, OFD_START, OFD_FINISH));

		// assignments set the dates of a task, and a fixed task's own start where it is earlier
		IABTObject a = task(null, 8, 5), fixed = task(null, 10, 2);
		ABTCurve tuesday = spread(8 * H, jan(9, 8), jan(9, 17)), thursday = spread(8 * H, jan(11, 8), jan(11, 17));
		assign(a, 8, 0).setValue(s, OFD_ESTCURVE, tuesday);
		IABTObject bob = resource("Bob");
		create(OBJ_TEAM, OFD_PROJECT, project, OFD_RESOURCE, bob);
		assign(a, bob, 8, 0).setValue(s, OFD_ESTCURVE, thursday);
		// The dates follow the assignments, from Ann's Tuesday to Bob's Thursday, rather than the
		// task's own start on the 8th and five days.
		assertEquals("2024-01-09 08:00:00 2024-01-11 17:00:00", dates(a, OFD_START, OFD_FINISH));
		fixed.setValue(s, OFD_ISFIXED, ABTBoolean.True());
		assign(fixed, 8, 0).setValue(s, OFD_ESTCURVE, tuesday);
		// The fixed task, set for the 10th to the 11th, has its start pulled back to Ann's earlier
		// Tuesday and keeps its finish.
		assertEquals("2024-01-09 08:00:00 2024-01-11 17:00:00", dates(fixed, OFD_START, OFD_FINISH));
		assertError(errorMessages.ERR_MILESTONE_NOT_SETTABLE, a.setValue(s, OFD_ISMILESTONE, ABTBoolean.True()));
		// Its three workdays, the 9th to the 11th, are kept, so a start on Monday the 15th ends on
		// the 17th.
		fixed.setValue(s, OFD_START, jan(15, 8), params(kMAINTAIN_DURATION, ABTBoolean.True()));
		assertEquals("2024-01-15 08:00:00 2024-01-17 17:00:00", dates(fixed, OFD_START, OFD_FINISH));

		// actuals make a started task: its start is locked and it cannot go back to not started
		IABTObject started = task(null, 10, 2);
		IABTObject assignment = assign(started, 16, 4);
		// Four hours of actuals make the task started, status 1.
		assertEquals(1, get(started, OFD_STATUS).shortValue());
		assertFalse(started.getPropertyKey(s, OFD_START, 9).booleanValue());
		assertError(errorMessages.ERR_START_NOT_EDITABLE, started.setValue(s, OFD_START, jan(11, 8)));
		assertError(errorMessages.ERR_STATUS_REJECT_NOTSTARTED, started.setValue(s, OFD_STATUS, code(0)));
		assertFalse(get(started, OFD_OVERCOMMITTED).booleanValue());
		assignment.setValue(s, OFD_ESTCURVE, hours(40));
		// Forty hours in a task of two eight-hour workdays overcommit it; sixteen did not.
		assertTrue(get(started, OFD_OVERCOMMITTED).booleanValue());
	}

	@Test
	public void summaryStatusAndProjectDates() {
		project.setValue(s, OFD_PCTCOMPLETE_METHOD, code(2));
		IABTObject summary = task(null), a = task(summary, 8, 3), b = task(summary, 10, 2);
		a.setValue(s, OFD_STATUS, code(2));
		// Under method 2, one complete child gives the summary status 1, and both give 2.
		assertEquals(1, get(summary, OFD_STATUS).shortValue());
		b.setValue(s, OFD_STATUS, code(2));
		assertEquals(2, get(summary, OFD_STATUS).shortValue());

		assertEquals("2024-01-08 08:00:00 2024-01-11 17:00:00", dates(project, OFD_START, OFD_FINISH));
		project.setValue(s, OFD_START, jan(20, 8));
		// A start set on the project is flagged as imposed, and its finish moves with it.
		assertEquals("2024-01-20 08:00:00 2024-01-22 17:00:00", dates(project, OFD_START, OFD_FINISH));
		assertTrue(get(project, OFD_STARTIMPOSED).booleanValue());
		project.setValue(s, OFD_FINISH, jan(19, 8));
		assertEquals("2024-01-18 08:00:00 2024-01-19 08:00:00", dates(project, OFD_START, OFD_FINISH));
		assertError(errorMessages.ERR_50, project.setValue(s, OFD_START, new ABTString("Monday")));
	}

	@Test
	public void percentCompleteByMethod() {
		ann.setValue(s, OFD_RESOURCE_TYPE, code(0));
		IABTObject summary = task(null), a = task(summary, 8, 10), b = task(summary, 8, 30);
		assign(a, 70, 30);
		project.setValue(s, OFD_PCTCOMPLETE, new ABTDouble(0.3));
		assertEquals(0.3, number(project, OFD_PCTCOMPLETE), 0);

		project.setValue(s, OFD_PCTCOMPLETE_METHOD, code(1));
		// Method 1 counts labour hours: 30 actual and 40 remaining of the 70 estimated, so a and
		// the project are 30 / 70 complete.
		assertEquals(30, number(a, OFD_LABOR_ACTUALS), 1e-9);
		assertEquals(40, number(project, OFD_LABOR_ESTIMATES), 1e-9);
		assertEquals(0.3 / 0.7, number(a, OFD_PCTCOMPLETE), 1e-9);
		assertEquals(0.3 / 0.7, number(project, OFD_PRJ_PCTCOMPLETE), 1e-9);

		project.setValue(s, OFD_PCTCOMPLETE_METHOD, code(2));
		a.setValue(s, OFD_PCTCOMPLETE, new ABTDouble(0.5));
		b.setValue(s, OFD_PCTCOMPLETE, new ABTDouble(1));
		// Method 2 weights by duration: a is half of 10 days and b all of 30 days, so 35 of 40
		// days gives 0.875.
		assertEquals(0.875, number(summary, OFD_PCTCOMPLETE), 1e-9);
		assertEquals(0.875, number(project, OFD_PCTCOMPLETE), 1e-9);
		assertEquals(35, number(project, "ActualDuration"), 1e-9);
		assertEquals(40, number(summary, "TotalDuration"), 1e-9);
		// Percent expended still comes from the hours, 30 / 70.
		assertEquals(0.3 / 0.7, number(summary, OFD_PCTEXPENDED), 1e-9);
	}

	@Test
	public void keysMilestonesAndLabourOnly() {
		IABTObject summary = task(null), a = task(summary, 8, 2), milestone = task(null);
		milestone.setValue(s, OFD_ISMILESTONE, ABTBoolean.True());
		milestone.setValue(s, OFD_PCTCOMPLETE, new ABTDouble(0.2));
		a.setValue(s, OFD_STATUS, code(1));
		assign(a, 16, 4);
		String[] editable = { "true true true", "false false true", "false true true" };
		for (int method = 0; method < 3; method++) {
			project.setValue(s, OFD_PCTCOMPLETE_METHOD, code(method));
			assertEquals("method " + method, editable[method], summary.getPropertyKey(s, OFD_PCTCOMPLETE, 9) + " "
				+ a.getPropertyKey(s, OFD_PCTCOMPLETE, 9) + " " + milestone.getPropertyKey(s, OFD_PCTCOMPLETE, 9));
			// On the summary, key 27 is the inverse of key 9 under each method.
			assertEquals(!editable[method].startsWith("true"), summary.getPropertyKey(s, OFD_PCTCOMPLETE, 27).booleanValue());
		}
		project.setValue(s, OFD_PCTCOMPLETE_METHOD, code(1));
		assertEquals(0.2, number(milestone, OFD_PCTCOMPLETE), 0);
		assertEquals(0, number(a, OFD_PCTCOMPLETE), 0);
		// Until Ann's type is 0, her 4 actual hours count as no labour actuals, so a stays at 0.
		assertEquals(0, number(a, OFD_LABOR_ACTUALS), 0);
		assertNull(a.setValue(s, OFD_PCTCOMPLETE, null));
		ann.setValue(s, OFD_RESOURCE_TYPE, code(0));
		assertEquals(4, number(summary, OFD_LABOR_ACTUALS), 1e-9);
		// With type 0, the 4 of 16 hours roll up to the summary and give a 0.25.
		assertEquals(0.25, number(a, OFD_PCTCOMPLETE), 1e-9);
	}

	@Test
	public void switchToEffortRecomputesStatus() {
		IABTObject a = task(null, 8, 2);
		a.setValue(s, OFD_STATUS, code(1));
		assertEquals(1, get(a, OFD_STATUS).shortValue());
		project.setValue(s, OFD_PCTCOMPLETE_METHOD, code(1));
		// Method 1 recomputes the status from work; with no actuals, the status 1 set by hand goes
		// back to 0.
		assertEquals(0, get(a, OFD_STATUS).shortValue());
		assertFalse(a.getPropertyKey(s, OFD_STATUS, 9).booleanValue());
	}

	@Test
	public void floatCriticalPathAndVariances() {
		IABTObject a = task(null, 8, 3);
		a.setValue(s, OFD_EARLYSTART, jan(8, 8));
		// Each row holds late-finish day, total float, critical path, critically late and finish
		// against late finish. Float is the workdays from the finish on the 10th to the late
		// finish: the 12th gives 2, the 10th gives 0 and the 9th gives -1, and zero or less makes
		// the task critical.
		String[] analysis = { "12 2.0 false false 2.0", "10 0.0 true true 0.0", "9 -1.0 true true -1.0" };
		for (String expected : analysis) {
			a.setValue(s, OFD_LATEFINISH, jan(Integer.parseInt(expected.split(" ")[0]), 17));
			assertEquals(expected, expected.split(" ")[0] + " " + get(a, OFD_TOTALFLOAT) + " " + get(a, "CriticalPath") + " "
				+ get(a, "CriticallyLate") + " " + get(a, "EndVsLateEnd"));
		}

		assertNull(get(a, "StartVariance"));
		create(OBJ_BASELINE, OFD_PROJECT, project, OFD_CODE, new ABTString("B1"));
		project.setValue(s, OFD_CURRENT_BASELINE_CODE, new ABTString("B1"));
		// The baseline is taken at a start on the 8th with three days, ending on the 10th.
		a.setValue(s, OFD_SETBASELINE, ABTBoolean.True());
		a.setValue(s, OFD_START, jan(10, 8));
		a.setValue(s, OFD_DURATION, new ABTDouble(4));
		// A start on the 10th with four days ends on Monday the 15th: start variance 2, end
		// variance 3, duration variance 3 minus 4.
		assertEquals("2.0 3.0 -1.0", get(a, "StartVariance") + " " + get(a, "EndVariance") + " " + get(a, "DurationVariance"));
		a.setValue(s, OFD_START, jan(8, 8));
		// Moving the start back keeps the finish on the 15th, so the duration becomes six days and
		// its variance -3.
		assertEquals("0.0 3.0 -3.0", get(a, "StartVariance") + " " + get(a, "EndVariance") + " " + get(a, "DurationVariance"));
	}

	@Test
	public void summariesAndDaysOff() {
		assertEquals("null false", get(task(null), OFD_TOTALFLOAT) + " " + get(task(null), "CriticalPath"));
		IABTObject summary = task(null), a = task(summary, 8, 3);
		summary.setValue(s, OFD_EARLYSTART, jan(8, 8));
		summary.setValue(s, OFD_LATEFINISH, jan(12, 17));
		IABTValue[] analysis = { get(summary, OFD_LATEFINISH), get(summary, OFD_TOTALFLOAT), get(summary, "CriticalPath"),
			get(summary, "CriticallyLate"), get(summary, "EndVsLateEnd") };
		// On a summary, late finish and float stay null and the critical flags stay false, even
		// after early start and late finish are set.
		assertEquals("[null, null, false, false, null]", java.util.Arrays.toString(analysis));

		create(OBJ_BASELINE, OFD_PROJECT, project, OFD_CODE, new ABTString("B1"));
		project.setValue(s, OFD_CURRENT_BASELINE_CODE, new ABTString("B1"));
		a.setValue(s, OFD_BASESTART, jan(13, 10));
		a.setValue(s, OFD_BASEFINISH, jan(14, 10));
		a.setValue(s, OFD_START, jan(13, 10));
		a.setValue(s, OFD_FINISH, jan(14, 10));
		// Baseline and current dates both fall on Saturday the 13th and Sunday the 14th, giving
		// zero variance.
		assertEquals("0.0 0.0", get(a, "StartVariance") + " " + get(a, "EndVariance"));
	}
}
