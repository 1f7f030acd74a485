package com.calrevex.objectModel.pm;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTTime;
import com.calrevex.hub.IABTObject;

/** Ann on the team, tasks in March 2024 (the 11th is a Monday) and her assignments: what the schedule, estimate, earned-value and baseline tests share. */
abstract class WorkFixture extends ProjectFixture {

	/**
	 * Curve amounts are in seconds, so H turns hours into them.
	 */
	static final double H = 3600, E = 1e-6;

	/**
	 * Ann is on the team of the fixture's project before any test assigns her.
	 */
	IABTObject ann = resource("Ann"), team = create(OBJ_TEAM, OFD_PROJECT, project, OFD_RESOURCE, ann);

	static ABTTime at(int day, int hour) { return new ABTTime(new ABTDate(2024, 3, day), hour); }

	static ABTDouble hours(double hours) { return new ABTDouble(hours * H); }

	static ABTShort code(int value) { return new ABTShort((short)value); }

	/** The amount spread over the working hours of the standard week between the times. */
	static ABTCurve spread(double amount, ABTTime start, ABTTime finish) {
		ABTCurve curve = new ABTCurve();
		// The default calendar is the standard week. Eight hours from 08:00 to 17:00 on one day
		// fill that day.
		curve.setSegment(start, finish, amount, new ABTCalendar());
		return curve;
	}

	/** A top task from 08:00 on the first day to 17:00 on the last, fixed so that it keeps those dates. */
	IABTObject task(int first, int last) {
		IABTObject task = task(null);
		task.setValue(s, OFD_FINISH, at(last, 17));
		task.setValue(s, OFD_START, at(first, 8));
		// Fixing comes after both dates are set, so they are in place when the task is fixed.
		task.setValue(s, OFD_ISFIXED, ABTBoolean.True());
		return task;
	}

	/** Ann's assignment to the task, with an estimate of so many hours. */
	IABTObject assign(IABTObject task, double estimate) {
		IABTObject assignment = create(OBJ_ASSIGNMENT, OFD_TASK, task, OFD_RESOURCE, ann);
		assignment.setValue(s, OFD_ESTCURVE, hours(estimate));
		return assignment;
	}

	/**
	 * This throws ClassCastException if the property is not a curve.
	 */
	double sum(IABTObject object, String curve) { return ((ABTCurve)get(object, curve)).getSum(); }

	/**
	 * A property with no value makes this throw NullPointerException, so test for null with get.
	 */
	double number(IABTObject object, String property) { return get(object, property).doubleValue(); }
}
