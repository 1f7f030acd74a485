/*
 * Tests project baselines: which one is current, what setting a baseline copies onto tasks,
 * assignments, the team and the project, how each object's details are keyed by baseline code, and
 * what clearing, editing, renaming and deleting do. The project, team, tasks and assignments come
 * from WorkFixture.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.hub.IABTObject;

import org.junit.Test;

/** Baselines of a project and the details that keep each object's base values. */
public class BaselineTest extends WorkFixture {

	/**
	 * Made anew for each test, so every test begins with baselines B1 and B2 on the project.
	 */
	IABTObject b1 = baseline("B1"), b2 = baseline("B2");

	IABTObject baseline(String code) { return create(OBJ_BASELINE, OFD_PROJECT, project, OFD_CODE, new ABTString(code)); }

	ABTHashtable details(IABTObject object) { return (ABTHashtable)get(object, OFD_BASELINE_DETAILS); }

	@Test
	public void baselinesAndTheirDetails() {
		assertTrue(set(project, OFD_BASELINES).contains(s, b1) && set(b1, OFD_BASELINE_DETAILS).isEmpty(s));
		b2.setValue(s, OFD_CURRENT_REVISION, ABTBoolean.True());
		// One baseline is current at a time: marking B1 clears B2 and makes B1 the project's
		// current one.
		b1.setValue(s, OFD_CURRENT_REVISION, ABTBoolean.True());
		assertEquals("B1", get(project, OFD_CURRENT_BASELINE_CODE).stringValue());
		assertSame(b1, get(project, OFD_CURRENT_BASELINE));
		assertFalse(get(b2, OFD_CURRENT_REVISION).booleanValue());

		team.setValue(s, OFD_RATE, new ABTCurve(1, 0.01));
		IABTObject task = task(11, 15), assignment = assign(task, 40);
		assign(task(18, 19), 8);
		assertFalse(get(task, "Baselined").booleanValue());
		// Setting the project's baseline copies start, finish, duration, work and cost onto the
		// tasks, the team and the project; the project runs Thursday 11 to Friday 19, 2 + 5 = 7
		// workdays, and the team's work is both assignments, 40 + 8.
		project.setValue(s, OFD_SETBASELINE, ABTBoolean.True());
		assertEquals(at(11, 8), get(task, OFD_BASESTART));
		assertEquals(at(15, 17), get(task, OFD_BASEFINISH));
		assertEquals(5, number(task, OFD_BASEDURATION), 0);
		assertEquals(40 * H, sum(task, OFD_BASECURVE), E);
		assertEquals(1440, sum(task, OFD_BASECOSTCURVE), E);
		assertEquals(48 * H, sum(team, OFD_BASECURVE), E);
		assertEquals(at(19, 17), get(project, OFD_BASEFINISH));
		assertEquals(7, number(project, OFD_BASEDURATION), 0);
		assertTrue(get(task, "Baselined").booleanValue());
		assertEquals(6, set(b1, OFD_BASELINE_DETAILS).size(s));
		// Details are keyed by the baseline's code and point back at their object.
		IABTObject detail = (IABTObject)details(task).get(new ABTString("B1"));
		assertSame(task, get(detail, OFD_OBJECT));
		assertEquals("B1", get(detail, OFD_CODE).stringValue());

		// Clearing a task's baseline removes its base values and deletes its detail.
		task.setValue(s, OFD_SETBASELINE, ABTBoolean.False());
		assertNull(get(task, OFD_BASESTART));
		assertTrue(detail.isDeleted(s) && details(task).isEmpty());
		task.setValue(s, OFD_SETBASELINE, ABTBoolean.True());
		assertEquals(40 * H, sum(assignment, OFD_BASECURVE), E);
		// Editing a base curve needs the can-edit parameter; halving the work halves the base cost
		// from 1440 to 720 and sums up to the task (20), the team and the project (20 + 8).
		assignment.setValue(s, OFD_BASECURVE, hours(20), params(OFD_CAN_EDIT_BASELINE, ABTBoolean.True()));
		assertEquals(720, sum(assignment, OFD_BASECOSTCURVE), E);
		assertNotNull(get(assignment, OFD_BASETIME));
		assertEquals(20 * H, sum(task, OFD_BASECURVE), E);
		assertEquals(28 * H, sum(team, OFD_BASECURVE), E);
		assertEquals(28 * H, sum(project, OFD_BASECURVE), E);

		// Renaming the baseline rekeys the details, and making it current again shows its values.
		b1.setValue(s, OFD_CODE, new ABTString("B9"));
		assertTrue(details(task).containsKey(new ABTString("B9")) && details(project).containsKey(new ABTString("B9")));
		project.setValue(s, OFD_CURRENT_BASELINE_CODE, new ABTString("B9"));
		assertEquals(at(11, 8), get(task, OFD_BASESTART));

		// Deleting the current baseline clears the current code and every detail.
		assertNull(b1.delete(s));
		assertNull(get(project, OFD_CURRENT_BASELINE_CODE));
		assertTrue(details(task).isEmpty() && set(project, OFD_ALLBASELINE_DETAILS).isEmpty(s));
		assertEquals(1, set(project, OFD_BASELINES).size(s));
		assertError(errorMessages.ERR_45, space.createObject(s, OBJ_BASELINE, null, params(OFD_PROJECT, project)));
	}

	@Test
	public void summaryTaskBaselines() {
		b1.setValue(s, OFD_CURRENT_REVISION, ABTBoolean.True());
		IABTObject parent = task(null), child = task(parent);
		child.setValue(s, OFD_FINISH, at(15, 17));
		child.setValue(s, OFD_START, at(11, 8));
		assign(child, 40);
		parent.setValue(s, OFD_SETBASELINE, ABTBoolean.True());
		// Setting a summary's baseline also sets its child's, and clearing it afterwards leaves
		// the project's baseline alone.
		assertEquals("the last task under the summary gets its dates too", at(11, 8), get(child, OFD_BASESTART));
		project.setValue(s, OFD_SETBASELINE, ABTBoolean.True());
		parent.setValue(s, OFD_SETBASELINE, ABTBoolean.False());
		assertEquals("clearing a summary keeps the project's baseline", 40 * H, sum(project, OFD_BASECURVE), E);
	}

	@Test
	public void codesAndGuards() {
		IABTObject task = task(11, 15);
		// With no current baseline, base values are not stored and setValue returns null.
		assertNull(task.setValue(s, OFD_BASESTART, at(11, 8)));
		assertNull(get(task, OFD_BASESTART));
		assertTrue(details(task).isEmpty());
		// A code already taken, or a blank one, is refused and B1 stays; surrounding spaces are
		// trimmed.
		for (String taken : new String[] {"B2", " "}) {
			b1.setValue(s, OFD_CODE, new ABTString(taken));
			assertEquals(taken, "B1", get(b1, OFD_CODE).stringValue());
		}
		b1.setValue(s, OFD_CODE, new ABTString(" B3 "));
		assertEquals("B3", get(b1, OFD_CODE).stringValue());
		// An unknown code leaves no current baseline.
		project.setValue(s, OFD_CURRENT_BASELINE_CODE, new ABTString("ZZ"));
		assertNull(get(project, OFD_CURRENT_BASELINE_CODE));
		project.setValue(s, OFD_CURRENT_BASELINE_CODE, new ABTString("B3"));
		task.setValue(s, OFD_BASESTART, at(12, 8));
		assertEquals(at(12, 8), get(task, OFD_BASESTART));
		// The task's detail under B3 belongs to b1.
		assertSame(b1, get((IABTObject)details(task).get(new ABTString("B3")), OFD_BASELINE));
		// Creating a detail directly, here for ann, is refused, as is adding b2 to the project's
		// baselines set.
		assertError(com.calrevex.hub.errorMessages.ERR_34, space.createObject(s, OBJ_BASELINE_DETAIL, null, params(OFD_BASELINE, b1, OFD_OBJECT, ann)));
		assertError(errorMessages.ERR_47, set(project, OFD_BASELINES).add(s, b2));
	}
}
