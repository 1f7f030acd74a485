/*
 * Checks rules of a project and its tasks against the real schema. A new project has empty
 * collections and default dates taken from the site calendar. The task outline is kept as first,
 * last, next and previous links with WBS levels. Children take priority and charge codes from
 * above, and guideline URLs resolve against the site and parents. Property keys change with flags,
 * and setters refuse bad values. Each test works on the fixture's fresh project and site.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;

import org.junit.Test;

/** A project and its task outline, ids and URLs, property keys and guards. */
public class ProjectStructureTest extends ProjectFixture {

	@Test
	public void projectCollectionsDefaultDatesAndFlags() {
		// A new project starts with every listed set and both hashtables empty.
		for (String name : new String[] {OFD_CUSTFIELDVALUES, OFD_ESTMODELS, OFD_NOTES, OFD_SUBPROJECTLINKS, OFD_IPDS, OFD_TEAMRESOURCES, OFD_ALLTASKS,
				OFD_ALLDELIVERABLES, OFD_ALLDEPENDENCIES, OFD_ALLASSIGNMENTS, OFD_ALLTASKESTIMATES, OFD_BASELINES, OFD_SUBPROJECTLINKREFERENCESET, OFD_ALLBASELINE_DETAILS})
			assertTrue(name, set(project, name).isEmpty(s));
		for (String name : new String[] {OFD_BASELINE_DETAILS, OFD_TEAM_HASH})
			assertTrue(name, ((ABTHashtable)get(project, name)).isEmpty());
		// The defaults come from the site calendar: the work start and work finish of the day
		// nextWorkday returns for today; the project start equals the default task start.
		ABTCalendar calendar = (ABTCalendar)get(site, OFD_CALENDAR);
		ABTDate workday = calendar.nextWorkday(ABTDate.today());
		assertEquals(calendar.startWorktime(workday), get(project, OFD_DEFAULTTASKSTART));
		assertEquals(calendar.finishWorktime(workday), get(project, OFD_DEFAULTTASKFINISH));
		assertEquals(get(project, OFD_DEFAULTTASKSTART), get(project, OFD_START));

		// A start on 2015-03-10 gives a fiscal start of 2015-01-01.
		project.setValue(s, OFD_START, new ABTTime(new ABTDate(2015, 3, 10)));
		assertEquals(new ABTDate(2015, 1, 1), get(project, OFD_FISCALSTART));
		// IsApproved and IsClosed read true once their time is set.
		assertFalse(get(project, "IsApproved").booleanValue());
		project.setValue(s, OFD_APPROVEDTIME, ABTTime.now());
		assertTrue(get(project, "IsApproved").booleanValue());
		project.setValue(s, OFD_CLOSEDTIME, ABTTime.now());
		assertTrue(get(project, "IsClosed").booleanValue());
		assertEquals(project.getProperty(s, OFD_PRIORITY).getDefaultValue(), get(project, OFD_PRIORITY));

		// A task cannot be moved to another project.
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_10, task(null).setValue(s, OFD_PROJECT, create(OBJ_PROJECT)));
	}

	@Test
	public void taskOutline() {
		// t1 and t2 are top-level tasks, c is under t1 and g is under c.
		IABTObject t1 = task(null), t2 = task(null), c = task(t1), g = task(c);
		assertSame(t1, get(project, OFD_FIRSTCHILDTASK));
		assertSame(t2, get(project, OFD_LASTCHILDTASK));
		assertSame(t2, get(t1, OFD_NEXTTASK));
		assertSame(t1, get(t2, OFD_PREVIOUSTASK));
		assertSame(c, get(t1, OFD_FIRSTCHILDTASK));
		assertSame(c, get(t1, OFD_LASTCHILDTASK));
		assertEquals(4, set(project, OFD_ALLTASKS).size(s));
		// t1 has a child, so it is not a plain task, while t2 is. Levels count from 1 at the top,
		// so g is at 3.
		assertFalse(get(t1, OFD_ISTASK).booleanValue());
		assertTrue(get(t2, OFD_ISTASK).booleanValue());
		assertEquals(1, get(t1, OFD_WBSLEVEL).intValue());
		assertEquals(3, get(g, OFD_WBSLEVEL).intValue());
		// The WBS sequence is depth-first: each task comes before its children, and the children
		// come before the next sibling.
		assertEquals("[" + t1 + ", " + c + ", " + g + ", " + t2 + "]", get(project, OFD_WBSSEQUENCE).toString());
		assertEquals(3, get(g, "WBSType").intValue());
		assertEquals(-2, get(c, "WBSType").intValue());
		// Deleting g leaves c with no children.
		g.delete(s);
		assertTrue("a task whose only child goes is a leaf again", get(c, OFD_ISTASK).booleanValue());

		// Moving t2 under t1 puts it after c. The project's last child becomes t1, and t1 has no
		// next sibling.
		t2.setValue(s, OFD_PARENTTASK, t1);
		assertSame(t1, get(project, OFD_LASTCHILDTASK));
		assertNull(get(t1, OFD_NEXTTASK));
		assertSame(t2, get(t1, OFD_LASTCHILDTASK));
		assertSame(c, get(t2, OFD_PREVIOUSTASK));
		assertEquals(2, get(t2, OFD_WBSLEVEL).intValue());

		IABTObject t3 = task(null);
		// A parent task from another project is refused.
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_65, t3.setValue(s, OFD_PARENTTASK, create(OBJ_TASK, OFD_PROJECT, create(OBJ_PROJECT))));
		// Deleting t1 deletes its whole subtree, including t2, which was moved under it; t3 is
		// then the only top-level task.
		t1.delete(s);
		for (IABTObject task : new IABTObject[] {t1, c, g, t2})
			assertTrue(task.isDeleted(s));
		assertSame(t3, get(project, OFD_FIRSTCHILDTASK));
		assertNull(get(t3, OFD_PREVIOUSTASK));
		assertEquals(1, set(project, OFD_ALLTASKS).size(s));
		// A task created without a project is refused.
		assertError(errorMessages.ERR_58, space.createObject(s, OBJ_TASK, null, new ABTHashtable()));
	}

	@Test
	public void priorityAndChargeCodesInherited() {
		IABTObject parent = task(null), child = task(parent);
		// The child has no priority of its own, so it reads the nearest one above: first the
		// project's 300, then its parent's 5 once that is set.
		project.setValue(s, OFD_PRIORITY, new ABTInteger(300));
		assertEquals(300, get(child, OFD_PRIORITY).intValue());
		parent.setValue(s, OFD_PRIORITY, new ABTInteger(5));
		assertEquals(5, get(child, OFD_PRIORITY).intValue());
		assertFalse(get(child, "IsPrioritySet").booleanValue());
		assertTrue(get(parent, "IsPrioritySet").booleanValue());

		// The project and the child get the same two mapped values: index 1 for id 7 "Design" and
		// index 2 for id 9 "Build".
		for (IABTObject object : new IABTObject[] {project, child}) {
			object.getProperty(s, "ChargeCodes").addMappedValue(1, new ABTShort((short)7), new ABTString("Design"));
			object.getProperty(s, "ChargeCodes").addMappedValue(2, new ABTShort((short)9), new ABTString("Build"));
		}
		// The child takes the project's charge code id 7, which maps to index 1 and the text
		// Design.
		project.setValue(s, OFD_CHARGECODEID, new ABTShort((short)7));
		assertEquals(1, get(child, "ChargeCodes").intValue());
		assertEquals("Design", get(child, "ChargeCodesText").stringValue());
		// Setting the child by text or by index writes the matching id on the child; a text with
		// no mapped value is refused.
		child.setValue(s, "ChargeCodesText", new ABTString("Build"));
		assertEquals(9, get(child, OFD_CHARGECODEID).intValue());
		child.setValue(s, "ChargeCodes", new ABTShort((short)1));
		assertEquals(7, get(child, OFD_CHARGECODEID).intValue());
		assertError(com.calrevex.hub.errorMessages.ERR_INVALID_ENUM, child.setValue(s, "ChargeCodesText", new ABTString("Test")));
	}

	@Test
	public void guidelineUrls() {
		// This base table is passed as a parameter, and the string under key 1 is the base for the
		// site's fragment.
		ABTHashtable base = new ABTHashtable();
		base.put(new ABTInteger(1), new ABTString("http://host/doc/a.htm#x"));
		// With no site guidelines, the project's absolute URL is returned as given.
		project.setValue(s, OFD_GUIDELINES, new ABTString("http://wiki.example.com/mill.htm"));
		assertEquals("a site without guidelines is no base", "http://wiki.example.com/mill.htm", get(project, OFD_GUIDELINE_URL).stringValue());
		// A fragment-only value replaces the fragment of the base URL passed in.
		site.setValue(s, OFD_GUIDELINES, new ABTString("#y"));
		assertEquals("http://host/doc/a.htm#y", site.getValue(s, OFD_GUIDELINE_URL, base).stringValue());
		site.setValue(s, OFD_GUIDELINES, new ABTString("http://host/doc/index.htm"));
		assertEquals("http://host/doc/index.htm", get(site, OFD_GUIDELINE_URL).stringValue());
		// A relative file name resolves against the directory of the site URL. A task's fragment
		// resolves against the project's URL, because the parent task has no guidelines of its
		// own.
		project.setValue(s, OFD_GUIDELINES, new ABTString("plan.htm"));
		assertEquals("http://host/doc/plan.htm", get(project, OFD_GUIDELINE_URL).stringValue());
		IABTObject parent = task(null), child = task(parent);
		child.setValue(s, OFD_GUIDELINES, new ABTString("#step"));
		assertEquals("http://host/doc/plan.htm#step", get(child, OFD_GUIDELINE_URL).stringValue());
		assertEquals("http://host/doc/plan.htm", get(parent, OFD_GUIDELINE_URL).stringValue());
		// Deliverables, and custom fields given the site, resolve relative names the same way.
		IABTObject deliverable = create(OBJ_DELIVERABLE, OFD_PROJECT, project), field = create(OBJ_CUSTOMFIELD);
		deliverable.setValue(s, OFD_GUIDELINES, new ABTString("d.htm"));
		assertEquals("http://host/doc/d.htm", get(deliverable, OFD_GUIDELINE_URL).stringValue());
		field.setValue(s, OFD_SITE, site);
		field.setValue(s, OFD_GUIDELINES, new ABTString("f.htm"));
		assertEquals("http://host/doc/f.htm", get(field, OFD_GUIDELINE_URL).stringValue());
		// A base whose value is not a string is refused.
		base.put(new ABTInteger(1), new ABTInteger(1));
		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_INVALID_VALUE, site.getValue(s, OFD_GUIDELINE_URL, base));
	}

	@Test
	public void propertyKeysAndGuards() {
		// Key 9 of predecessor dependencies is true only for the leaf, and key 22 of assignments
		// only for the summary task.
		IABTObject summary = task(null), leaf = task(summary);
		assertFalse(summary.getPropertyKey(s, OFD_PREDDEPENDENCIES, 9).booleanValue());
		assertTrue(summary.getPropertyKey(s, OFD_ASSIGNMENTS, 22).booleanValue());
		assertFalse(summary.getPropertyKey(s, OFD_CONSTRAINTS, 2).booleanValue());
		assertFalse(summary.getPropertyKey(s, "IsLocked", 9).booleanValue());
		assertTrue(leaf.getPropertyKey(s, OFD_PREDDEPENDENCIES, 9).booleanValue());
		assertFalse(leaf.getPropertyKey(s, OFD_ASSIGNMENTS, 22).booleanValue());

		IABTObject ann = resource("Ann");
		IABTObject team = create(OBJ_TEAM, OFD_PROJECT, project, OFD_RESOURCE, ann);
		IABTObject assignment = create(OBJ_ASSIGNMENT, OFD_TASK, leaf, OFD_RESOURCE, ann);
		assertTrue(assignment.getPropertyKey(s, OFD_ESTPATTERN, 9).booleanValue());
		// Making the task a milestone turns key 9 of the assignment's loading pattern false, while
		// key 22 stays true.
		leaf.setValue(s, OFD_ISMILESTONE, ABTBoolean.True());
		assertFalse(assignment.getPropertyKey(s, OFD_ESTPATTERN, 9).booleanValue());
		assertTrue(assignment.getPropertyKey(s, OFD_ESTPATTERN, 22).booleanValue());
		assertFalse(assignment.getPropertyKey(s, OFD_NOTES, 22).booleanValue());

		assertTrue(project.getPropertyKey(s, "CURRENCY_CODE", 9).booleanValue());
		// Setting has_plan_bdgt turns key 9 of the currency code false; after IS_FCST_EQ_BDGT is
		// set, key 22 of the forecast NPV reads true.
		project.setValue(s, "has_plan_bdgt", ABTBoolean.True());
		assertFalse(project.getPropertyKey(s, "CURRENCY_CODE", 9).booleanValue());
		project.setValue(s, "IS_FCST_EQ_BDGT", ABTBoolean.True());
		assertTrue(project.getPropertyKey(s, "FORECAST_NPV", 22).booleanValue());

		// Each team resource value is refused with its own code, and the codes and values pair by
		// index: another resource, null, and a string.
		ABTErrorCode[] codes = {com.calrevex.objectModel.pm.fr.errorMessages.ERR_10, com.calrevex.objectModel.pm.fr.errorMessages.ERR_64, com.calrevex.objectModel.pm.fr.errorMessages.ERR_8};
		IABTValue[] values = {resource("Bob"), null, new ABTString("Bob")};
		for (int i = 0; i < codes.length; i++)
			assertError(codes[i], team.setValue(s, OFD_RESOURCE, values[i]));
		// A dependency cannot be moved into a project that has been deleted.
		IABTObject dependency = create(OBJ_DEPENDENCY, OFD_PREDTASK, leaf, OFD_SUCCTASK, task(null)), gone = create(OBJ_PROJECT);
		gone.setValue(s, OFD_EXPLICITINTEREST, ABTBoolean.True());
		gone.delete(s);
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_84, dependency.setValue(s, OFD_PROJECT, gone));

		// A name of only spaces is refused.
		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_INVALID_VALUE, project.setValue(s, OFD_NAME, new ABTString("  ")));
		IABTObject note = create(OBJ_NOTE);
		// The first text records no modifier; the second change records the session user and a
		// modification time.
		note.setValue(s, "Text", new ABTString("Call Ann"));
		assertNull("a first text is no change", get(note, OFD_MODBY));
		note.setValue(s, "Text", new ABTString("Call Ann at 9"));
		assertEquals("tester", get(note, OFD_MODBY).stringValue());
		assertNotNull(get(note, OFD_MODTIME));
	}
}
