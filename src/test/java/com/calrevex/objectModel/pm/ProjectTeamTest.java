/*
 * Checks that a team entry joins a site resource to a project and that assignments find their
 * team, project, role and calendar through it. Availability is read in seconds over one
 * Monday-to-Friday week, from the team and from the project, and is then narrowed by a start and
 * finish on the team. The second test ends with refused assignments and a delete that takes the
 * assignment out of every set it joined.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTSortedArray;
import com.calrevex.core.ABTTime;
import com.calrevex.hub.IABTObject;

import org.junit.Test;

/** The project team and assignments through it. */
public class ProjectTeamTest extends ProjectFixture {

	ABTDate monday = new ABTDate(2024, 1, 8);
	/**
	 * The role is itself a resource, set on Ann at the start of each test before her team is made.
	 */
	IABTObject role = resource("Planner"), ann = resource("Ann");

	@Test
	public void teamAndAvailability() {
		ann.setValue(s, OFD_ROLE, role);
		// Creating the team adds it to the project's team set and to the team hash under Ann.
		IABTObject team = create(OBJ_TEAM, OFD_PROJECT, project, OFD_RESOURCE, ann);
		assertTrue(set(project, OFD_TEAMRESOURCES).contains(s, team));
		assertSame(team, ((ABTHashtable)get(project, OFD_TEAM_HASH)).get(ann));
		assertEquals("array", project.getProperty(s, "MasterTeam").getKind());
		assertTrue(((ABTSortedArray)get(project, "MasterTeam")).contains(ann));
		// A new team has a zero rate, takes its role and name from the resource, and has an 8-hour
		// calendar.
		assertEquals(0.0, ((ABTCurve)get(team, OFD_RATE)).getRate(ABTTime.now()), 0);
		assertSame(role, get(team, OFD_ROLE));
		assertEquals("Ann", get(team, OFD_NAME).stringValue());
		assertEquals(8.0, ((ABTCalendar)get(team, OFD_CALENDAR)).getHoursPerDay(), 0);

		// Monday to Friday at 8 hours is 40 × 3600 = 144,000 seconds; with no assignments, each-,
		// total and unused availability all read the full week.
		ABTHashtable week = params(kFROM_DATE, monday, kTO_DATE, new ABTDate(2024, 1, 12), OFD_RESOURCE, ann);
		assertEquals(40 * 3600, ((ABTCurve)team.getValue(s, OFD_EACH_AVAIL, week)).getSum(), 1e-6);
		assertEquals(40 * 3600, ((ABTCurve)team.getValue(s, OFD_AVAILABILITY, week)).getSum(), 1e-6);
		assertEquals(40 * 3600, ((ABTCurve)team.getValue(s, "UnusedAvailability", week)).getSum(), 1e-6);
		assertEquals(40 * 3600, ((ABTCurve)project.getValue(s, OFD_EACH_AVAIL, week)).getSum(), 1e-6);
		assertEquals(40 * 3600, ((ABTCurve)project.getValue(s, OFD_AVAILABILITY, week)).getSum(), 1e-6);
		assertEquals(40 * 3600, ((ABTCurve)project.getValue(s, "UnusedAvailability", week)).getSum(), 1e-6);

		// After a start on the 10th that is later than the finish on the 9th, the finish reads the
		// 11th and only one 8-hour day of the week remains.
		team.setValue(s, OFD_AVAILFINISH, new ABTTime(new ABTDate(2024, 1, 9)));
		team.setValue(s, OFD_AVAILSTART, new ABTTime(new ABTDate(2024, 1, 10)));
		assertEquals(new ABTDate(2024, 1, 11).timeValue(), get(team, OFD_AVAILFINISH));
		assertEquals(8 * 3600, ((ABTCurve)team.getValue(s, OFD_EACH_AVAIL, week)).getSum(), 1e-6);
		// Ann's team in a linked subproject finishes on the 20th, and the project's available
		// finish for Ann is the latest across both teams.
		IABTObject sub = create(OBJ_PROJECT);
		create(OBJ_SUBPROJECTLINK, OFD_TASK, task(null)).setValue(s, OFD_SUBPROJECT, sub);
		create(OBJ_TEAM, OFD_PROJECT, sub, OFD_RESOURCE, ann).setValue(s, OFD_AVAILFINISH, new ABTTime(new ABTDate(2024, 1, 20)));
		assertEquals("the latest of the teams", new ABTTime(new ABTDate(2024, 1, 20)), project.getValue(s, OFD_AVAILFINISH, params(OFD_RESOURCE, ann)));
		// A team without a resource is refused.
		assertError(errorMessages.ERR_53, space.createObject(s, OBJ_TEAM, null, params(OFD_PROJECT, project)));
	}

	@Test
	public void assignmentThroughTheTeam() {
		ann.setValue(s, OFD_ROLE, role);
		IABTObject team = create(OBJ_TEAM, OFD_PROJECT, project, OFD_RESOURCE, ann), task = task(null);
		// The assignment is given only a task and a resource; its team, project, role and calendar
		// are found from them.
		IABTObject assignment = create(OBJ_ASSIGNMENT, OFD_TASK, task, OFD_RESOURCE, ann);
		assertSame(team, get(assignment, OFD_TEAM));
		assertSame(project, get(assignment, OFD_PROJECT));
		assertSame(ann, get(assignment, OFD_RESOURCE));
		assertSame(role, get(assignment, OFD_ROLE));
		assertEquals(8.0, ((ABTCalendar)get(assignment, OFD_CALENDAR)).getHoursPerDay(), 0);
		assertTrue(set(task, OFD_ASSIGNMENTS).contains(s, assignment) && set(team, OFD_ASSIGNMENTS).contains(s, assignment));
		assertTrue(set(project, OFD_ALLASSIGNMENTS).contains(s, assignment) && set(task, OFD_TEAMS).contains(s, team));
		assertFalse(get(assignment, OFD_TASKMILESTONE).booleanValue());
		// The assignment's milestone flag follows the task's.
		task.setValue(s, OFD_ISMILESTONE, ABTBoolean.True());
		assertTrue(get(assignment, OFD_TASKMILESTONE).booleanValue());

		// Refused: a second assignment of Ann to the same task, Bob who has no team in the
		// project, and an assignment with no task.
		assertError(errorMessages.ERR_49, space.createObject(s, OBJ_ASSIGNMENT, null, params(OFD_TASK, task, OFD_RESOURCE, ann)));
		assertError(errorMessages.ERR_50, space.createObject(s, OBJ_ASSIGNMENT, null, params(OFD_TASK, task, OFD_RESOURCE, resource("Bob"))));
		assertError(errorMessages.ERR_52, space.createObject(s, OBJ_ASSIGNMENT, null, params(OFD_RESOURCE, ann)));

		// Delete returns null and takes the assignment out of the task, team and project sets; the
		// team also leaves the task's teams.
		assertNull(assignment.delete(s));
		assertTrue(assignment.isDeleted(s));
		assertTrue(set(task, OFD_ASSIGNMENTS).isEmpty(s) && set(team, OFD_ASSIGNMENTS).isEmpty(s));
		assertTrue(set(project, OFD_ALLASSIGNMENTS).isEmpty(s) && set(task, OFD_TEAMS).isEmpty(s));
	}
}
