/*
 * Runs a project through the file driver from save to load. build() fills the fixture's project
 * Move with tasks, a team, an assignment, estimates, notes, links, a sub-project and a baseline,
 * and ends with freshSpace(), which gives each test an empty space, session ls and loader. Most
 * tests first call save() through saver, then open the file with loader and populate it by command
 * number, comparing what comes back with what was built. Other tests rewrite the file's table
 * through ABTIOPMWFileStore to copy older or foreign files. get, set and at read with s or ls
 * depending on the object's space, so they work on both sides.
 */
package com.calrevex.io.client.pmwfile;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTObjectSpace;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.ABTClientSpace;
import com.calrevex.idl.ABTLocalID;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.objectModel.pm.ProjectFixture;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/** Project files through the driver: load, save, revert; then the error paths they rest on. */
public class ABTIOPMWFileDriverTest extends ProjectFixture implements IABTIOPMWFileConstants {

	// the fixture's project is Move, named before its tasks are made
	{
		project.setValue(s, OFD_NAME, new ABTString("Move"));
	}
	/**
	 * Field initializers run in textual order after the block above, so the tasks go into a named
	 * project. Creation order A, A1, A2, B is the outline order, and the tests count on it when
	 * they index OFD_ALLTASKS: 1 is A1, 2 is A2, 3 is B.
	 */
	IABTObject a = task("A", null), a1 = task("A1", a), a2 = task("A2", a), b = task("B", null);
	/**
	 * Kept as a field so loadProjectFromFile can compare the loaded curve with it through
	 * toString.
	 */
	ABTCurve estimate = new ABTCurve();
	/** Move's outline; the dependency of S1 on B gave it a proxy task for S1. */
	static final String OUTLINE = "A 1, A1 2, A2 2, B 1, Proxy To Interproject Dependency 1";
	String file;
	/**
	 * Bound to the fixture's own space and session s. It is also the driver that
	 * revertThroughTheDriver populates, to undo edits made after a save.
	 */
	ABTIOPMWFileDriver saver = new ABTIOPMWFileDriver(new ABTClientSpace(space, s));

	/** The space a file is loaded into: a fresh one, in a driver-mode session. */
	ABTObjectSpace loaded;
	IABTUserSession ls;
	ABTClientSpace client;
	ABTIOPMWFileDriver loader;
	IABTHashTable largs;

	/**
	 * The project Move: the outline A (A1, A2), B; Ann on its team, assigned to B with an estimate
	 * curve; a model with an estimate of A1; custom field values of Move and A1; notes of Move, A1,
	 * the assignment and Ann; a deliverable of A1; A1 before B; a constraint of A2; A2 linked to
	 * the project Sub, whose task S1 comes after B; a baseline B1 with a detail of A1.
	 */
	@Before
	public void build() throws IOException {
		// A temp file whose path is shared by save() and by the loader's FILE_NAME in
		// freshSpace().
		File f = File.createTempFile("project", ".pmw");
		f.deleteOnExit();
		file = f.getPath();
		IABTObject ann = named(OBJ_RESOURCE, "Ann");
		ann.setValue(s, OFD_SITE, site);
		ann.setValue(s, OFD_RESOURCE_TYPE, new ABTShort((short)1));
		create(OBJ_TEAM, OFD_PROJECT, project, OFD_RESOURCE, ann);
		IABTObject assignment = create(OBJ_ASSIGNMENT, OFD_TASK, b, OFD_RESOURCE, ann);
		estimate.addSegment(new ABTTime(new ABTDate(2024, 1, 8)), new ABTTime(new ABTDate(2024, 1, 10)), 16 * 3600, new ABTCalendar());
		assignment.setValue(s, OFD_ESTCURVE, estimate);
		create(OBJ_TASKESTIMATE, OFD_TASK, a1, OFD_ESTMODEL, named(OBJ_ESTIMATINGMODEL, "Hours", OFD_PROJECT, project));
		IABTObject field = named(OBJ_CUSTOMFIELD, "Risk");
		field.setValue(s, OFD_SITE, site);
		create(OBJ_CUSTFIELDVALUE, OFD_CUSTOMFIELD, field, OFD_PROJECT, project).setValue(s, OFD_VALUE, new ABTString("High"));
		create(OBJ_CUSTFIELDVALUE, OFD_CUSTOMFIELD, field, OFD_TASK, a1).setValue(s, OFD_VALUE, new ABTString("Low"));
		// Note i goes to owners[i], and its text holds i, so the load test can match each note to
		// its owner by the same index.
		IABTObject[] owners = {project, a1, assignment, ann};
		for (int i = 0; i < owners.length; i++) {
			IABTObject note = create(OBJ_NOTE);
			note.setValue(s, "Text", new ABTString("note " + i));
			set(owners[i], OFD_NOTES).add(s, note);
		}
		set(named(OBJ_DELIVERABLE, "Plan", OFD_PROJECT, project), OFD_TASKS).add(s, a1);
		// A1 before B, both in Move; after loading it is found as the first successor dependency
		// of A1.
		create(OBJ_DEPENDENCY, OFD_PREDTASK, a1, OFD_SUCCTASK, b);
		create(OBJ_CONSTRAINT, OFD_TASK, a2).setValue(s, OFD_TYPE, new ABTShort((short)4));
		IABTObject sub = named(OBJ_PROJECT, "Sub");
		create(OBJ_SUBPROJECTLINK, OFD_TASK, a2).setValue(s, OFD_SUBPROJECT, sub);
		// This cross-project dependency on the sub-project's task S1 gives Move its proxy task,
		// the last entry of OUTLINE.
		create(OBJ_DEPENDENCY, OFD_PREDTASK, b, OFD_SUCCTASK, named(OBJ_TASK, "S1", OFD_PROJECT, sub));
		IABTObject baseline = create(OBJ_BASELINE, OFD_PROJECT, project, OFD_CODE, new ABTString("B1"));
		create(OBJ_BASELINE_DETAIL, OFD_BASELINE, baseline, OFD_OBJECT, a1);
		// The loading side is set up after the build, so every test starts with an empty space and
		// a largs holding only FILE_NAME.
		freshSpace();
	}

	/**
	 * Creates the object from the property pairs, then sets its name.
	 */
	IABTObject named(String type, String name, Object... pairs) {
		IABTObject object = create(type, pairs);
		object.setValue(s, OFD_NAME, new ABTString(name));
		return object;
	}

	IABTObject task(String name, IABTObject parent) {
		// A null parent leaves OFD_PARENTTASK unset.
		return parent == null ? named(OBJ_TASK, name, OFD_PROJECT, project) : named(OBJ_TASK, name, OFD_PROJECT, project, OFD_PARENTTASK, parent);
	}

	/**
	 * Objects of the fixture's space are read with s, and all others with the loader's session ls.
	 */
	IABTValue get(IABTObject object, String property) { return object.getValue(object.getObjectSpace() == space ? s : ls, property); }

	IABTObjectSet set(IABTObject object, String property) { return (IABTObjectSet)get(object, property); }

	IABTObject at(IABTObject object, String property, int index) { return (IABTObject)set(object, property).at(object.getObjectSpace() == space ? s : ls, index); }

	String name(IABTValue object) { return get((IABTObject)object, OFD_NAME).stringValue(); }

	/** Saves the project to the file through the saving driver: null or an ABTError. */
	IABTValue save() {
		// Wraps the project for the driver through a new client space on s. The result is null on
		// success, which each test asserts before it loads.
		ABTClientSpace saving = new ABTClientSpace(space, s);
		IABTHashTable args = saving.newABTHashTable();
		args.putItemByString(PROJECT_OBJ, saving.toClient(project));
		args.putItemByString(FILE_NAME, new ABTString(file));
		return saver.save(args);
	}

	void freshSpace() {
		loaded = new ABTObjectSpace();
		ls = loaded.startSession(new ABTString("loader"), true);
		client = new ABTClientSpace(loaded, ls);
		loader = new ABTIOPMWFileDriver(client);
		largs = client.newABTHashTable();
		// largs lives until the next freshSpace(), so the POPULATE_COMMAND and PROJECT_ID keys
		// that tests add stay in it between calls.
		largs.putItemByString(FILE_NAME, new ABTString(file));
	}

	/** Populates with the command from the file the loader has open: the space's project, or an ABTError. */
	IABTValue populate(ABTIOPMWFileDriver driver, IABTHashTable args, int command) {
		args.putItemByString(POPULATE_COMMAND, new ABTInteger(command));
		// The driver answers in client form; toHub turns that back into the hub object or error,
		// so assertSame can compare it with objects in the loaded space.
		return ABTClientSpace.toHub(driver.populate(args));
	}

	/** The outline of a project's own tasks: each task's name and WBS level. */
	String outline(IABTObject project) {
		// WBSSequencePure lists the project's own tasks in outline order; the sub-project's tasks
		// appear only in the sub-project's outline.
		ABTArray sequence = (ABTArray)get(project, "WBSSequencePure");
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < sequence.size(); i++)
			text.append(name((IABTObject)sequence.at(i))).append(' ').append(get((IABTObject)sequence.at(i), OFD_WBSLEVEL)).append(i + 1 < sequence.size() ? ", " : "");
		return text.toString();
	}

	/**
	 * Every stored value of the object and of the objects it refers to, by type, remote ID and
	 * property: an object as its type and remote ID (the site and calendars, which each space has
	 * of its own, as their type alone), a set as its members' remote IDs; objects are collected.
	 */
	static void values(IABTUserSession session, IABTObject object, Map<String, String> values, List<IABTObject> objects) {
		// The objects list guards against cycles and marks what was visited. Site and calendars
		// are skipped because each space makes its own, so they would never match.
		if (objects.contains(object) || object.getObjectType().equals(OBJ_SITE) || object.getObjectType().equals(OBJ_CALENDAR))
			return;
		objects.add(object);
		List<IABTObject> next = new ArrayList<IABTObject>();
		for (Enumeration e = object.getObjectSpace().getProperties(object.getObjectType()).elements(); e.hasMoreElements();) {
			IABTAttribute property = (IABTAttribute)e.nextElement();
			// Properties whose key 1 is true, and internal ones, are left out of the comparison.
			if (((IABTValue)property.getPropertyKey(1)).booleanValue() || property.isInternal())
				continue;
			IABTValue value = object.getValue(session, property.getName());
			// Calendar values compare only as the word "calendar".
			String text = value instanceof ABTCalendar ? "calendar" : String.valueOf(value);
			if (value instanceof IABTObject) {
				next.add((IABTObject)value);
				// A reference is kept as type and remote ID, such as "Task" plus the task's remote
				// ID. Type alone is kept when the value's text starts with the site or calendar
				// type.
				text = ((IABTObject)value).getObjectType() + (text.startsWith(OBJ_SITE) || text.startsWith(OBJ_CALENDAR) ? "" : " " + ((IABTObject)value).getRemoteID());
			}
			else if (value instanceof IABTObjectSet) {
				// Sorting member IDs in a TreeSet makes a set's text independent of member order.
				TreeSet<String> members = new TreeSet<String>();
				for (int i = 0; i < ((IABTObjectSet)value).size(session); i++) {
					next.add((IABTObject)((IABTObjectSet)value).at(session, i));
					members.add(next.get(next.size() - 1).getRemoteID().toString());
				}
				text = members.toString();
			}
			// Keys are "type remoteID property", so before and after can only match if loading
			// keeps remote IDs.
			values.put(object.getObjectType() + " " + object.getRemoteID() + " " + property.getName(), text);
		}
		// Depth-first: referenced objects are walked only after all of this object's properties
		// are recorded.
		for (IABTObject o : next)
			values(session, o, values, objects);
	}

	@Test
	public void loadProjectFromFile() {
		// Command 1 loads the whole project; save and open answer null on success.
		assertNull(save());
		assertNull(loader.open(largs));
		IABTObject moved = (IABTObject)populate(loader, largs, 1);
		assertEquals("Move", name(moved));
		assertEquals(OUTLINE, outline(moved));
		assertTrue(get(moved, OFD_ISFULLYPOPULATED).booleanValue() && !get(moved, OFD_INPROCESS).booleanValue());
		assertEquals(file, get(moved, OFD_FROMFILE).stringValue());
		// Indices follow creation order: 1 is A1, 2 is A2, 3 is B.
		IABTObject a1 = at(moved, OFD_ALLTASKS, 1), a2 = at(moved, OFD_ALLTASKS, 2), b = at(moved, OFD_ALLTASKS, 3);
		IABTObject ann = (IABTObject)get(at(moved, OFD_TEAMRESOURCES, 0), OFD_RESOURCE), assignment = at(b, OFD_ASSIGNMENTS, 0);
		assertEquals("Ann", name(ann));
		assertSame(ann, get(assignment, OFD_RESOURCE));
		assertEquals(estimate.toString(), get(assignment, OFD_ESTCURVE).toString());
		assertEquals("Hours", name(get(at(a1, OFD_TASKESTIMATES, 0), OFD_ESTMODEL)));
		// The task estimate refers to the same model object that is listed on the project, not to
		// a copy.
		assertSame(at(moved, OFD_ESTMODELS, 0), get(at(a1, OFD_TASKESTIMATES, 0), OFD_ESTMODEL));
		assertEquals("High", get(at(moved, OFD_CUSTFIELDVALUES, 0), OFD_VALUE).stringValue());
		assertEquals("Risk Low", name(get(at(a1, OFD_CUSTFIELDVALUES, 0), OFD_CUSTOMFIELD)) + " " + get(at(a1, OFD_CUSTFIELDVALUES, 0), OFD_VALUE));
		IABTObject[] owners = {moved, a1, assignment, ann};
		for (int i = 0; i < owners.length; i++)
			assertEquals("note " + i, get(at(owners[i], OFD_NOTES, 0), "Text").stringValue());
		assertSame(at(moved, OFD_ALLDELIVERABLES, 0), at(a1, OFD_DELIVERABLES, 0));
		assertSame(a1, at(at(moved, OFD_ALLDELIVERABLES, 0), OFD_TASKS, 0));
		assertSame(b, get(at(a1, OFD_SUCCDEPENDENCIES, 0), OFD_SUCCTASK));
		assertEquals(4, get(at(a2, OFD_CONSTRAINTS, 0), OFD_TYPE).intValue());
		IABTObject sub = (IABTObject)get(at(moved, OFD_SUBPROJECTLINKS, 0), OFD_SUBPROJECT);
		// The loaded sub-project holds the proxy task and S1, both at level 1.
		assertEquals("Sub Proxy To Interproject Dependency 1, S1 1", name(sub) + " " + outline(sub));
		assertSame(at(sub, OFD_ALLTASKS, 1), get(at(b, OFD_SUCCDEPENDENCIES, 0), OFD_SUCCTASK));
		assertSame(a2, get(at(moved, OFD_SUBPROJECTLINKS, 0), OFD_TASK));
		assertEquals("B1", get(at(moved, OFD_BASELINES, 0), OFD_CODE).stringValue());
		assertSame(a1, get(at(moved, OFD_ALLBASELINE_DETAILS, 0), OFD_OBJECT));

		// the project alone, then its tasks, in a fresh space
		freshSpace();
		assertNull(loader.open(largs));
		// Command 3 gives the project with no tasks and not fully populated. Command 4 then adds
		// the tasks but no assignments. Command 1 fills in the rest of the same project. Command 2
		// is refused.
		moved = (IABTObject)populate(loader, largs, 3);
		assertEquals("Move", name(moved));
		assertTrue(set(moved, OFD_ALLTASKS).isEmpty(ls) && !get(moved, OFD_ISFULLYPOPULATED).booleanValue());
		assertSame(moved, populate(loader, largs, 4));
		assertEquals(OUTLINE, outline(moved));
		assertTrue(set(moved, OFD_ALLASSIGNMENTS).isEmpty(ls));
		assertSame("the rest of the same project", moved, populate(loader, largs, 1));
		assertEquals(OUTLINE, outline(moved));
		assertEquals(1, set(moved, OFD_ALLASSIGNMENTS).size(ls));
		assertError(errorMessages.ERR_INVALID_POPULATE_TYPE, populate(loader, largs, 2));
	}

	@Test
	public void saveProjectToFile() throws Exception {
		assertNull(save());
		Map<String, String> before = new TreeMap<String, String>(), after = new TreeMap<String, String>();
		List<IABTObject> objects = new ArrayList<IABTObject>();
		// before is taken from the fixture's space with s. objects also collects every object
		// reached, for the table checks below.
		values(s, project, before, objects);
		TreeSet<String> kinds = new TreeSet<String>();
		ABTIOPMWFileStore store = ABTIOPMWFileStore.read(file);
		for (IABTObject object : objects) {
			// Every reached object must have an entry in the file's table, keyed by its local ID.
			assertNotNull(object.toString(), store.table_.get(new ABTLocalID(object.getID().getLocal())));
			kinds.add(object.getObjectType());
		}
		// The exact sorted set of types reached from the project, site and calendars excluded.
		assertEquals("[Assignment, Baseline, BaselineDetail, Constraint, Custfieldvalue, CustomField, Deliverable, Dependency, Estmodel, Note, Project, Resource, Subprojectlink, Task, Taskestimate, Team]", kinds.toString());
		assertEquals(project.getID().getLocal(), store.root_.getLocal());

		assertNull(loader.open(largs));
		// after comes from the loaded space. Equal maps mean every compared value and reference
		// survived the round trip.
		values(ls, (IABTObject)populate(loader, largs, 1), after, new ArrayList<IABTObject>());
		assertEquals(before, after);
		ABTClientSpace saving = new ABTClientSpace(space, s);
		IABTHashTable args = saving.newABTHashTable();
		args.putItemByString(PROJECT_OBJ, saving.toClient(a));
		// A task passed as PROJECT_OBJ is refused with ERR_EXPECTED_IABTOBJECT.
		assertError(errorMessages.ERR_EXPECTED_IABTOBJECT, saver.save(args));
	}

	@Test
	public void revertThroughTheDriver() {
		assertNull(save());
		// Three edits after the save: rename A1, add C under it, delete A1's dependency on B.
		a1.setValue(s, OFD_NAME, new ABTString("Changed"));
		task("C", a1);
		at(a1, OFD_SUCCDEPENDENCIES, 0).delete(s);
		IABTHashTable args = new ABTClientSpace(space, s).newABTHashTable();
		// Command 6 through saver, with no file name in args, deletes the edited project and
		// rebuilds it as saved. The outline drops C, and A1's dependency on B is back.
		IABTObject reverted = (IABTObject)populate(saver, args, 6);
		assertTrue(project.isDeleted(s));
		assertEquals(OUTLINE, outline(reverted));
		assertEquals("B", name(get(at(at(reverted, OFD_ALLTASKS, 1), OFD_SUCCDEPENDENCIES, 0), OFD_SUCCTASK)));
	}

	/** Puts the value into the slot of the object's property in the file's table. */
	void slot(ABTIOPMWFileStore store, IABTObject object, String property, IABTValue value) {
		// The slot is the property's position in the space's property enumeration; the table's
		// value arrays are indexed in that order.
		int slot = 0;
		for (Enumeration e = space.getProperties(object.getObjectType()).elements(); !((IABTAttribute)e.nextElement()).getName().equals(property); slot++);
		((com.calrevex.idl.IABTArray)store.table_.get(new ABTLocalID(object.getID().getLocal()))).put(slot, value);
	}

	@Test
	public void oldBaselineDataBecomesTheCurrentBaseline() throws Exception {
		assertNull(save());
		// the file as an older one holds it: a base time on a task and no baselines
		ABTIOPMWFileStore store = ABTIOPMWFileStore.read(file);
		// Clears both baseline sets and puts a base time on B, then writes the store back to the
		// same file.
		slot(store, project, OFD_BASELINES, null);
		slot(store, project, OFD_ALLBASELINE_DETAILS, null);
		slot(store, b, OFD_BASETIME, ABTTime.now());
		store.write(file);
		assertNull(loader.open(largs));
		IABTObject moved = (IABTObject)populate(loader, largs, 1);
		// On load the base time on B becomes a current baseline coded Baseline1, and B (index 3)
		// gets a base start.
		assertEquals("Baseline1", get(moved, OFD_CURRENT_BASELINE_CODE).stringValue());
		assertNotNull(get(at(moved, OFD_ALLTASKS, 3), OFD_BASESTART));
	}

	@Test
	public void populateRefusesWhatTheFileDoesNotHold() throws Exception {
		assertNull(save());
		assertNull(loader.open(largs));
		// A PROJECT_ID of the wrong kind fails as ERR_EXCEPTION; a local ID the file does not hold
		// fails as ERR_NOT_IN_LIST.
		largs.putItemByString(PROJECT_ID, new ABTString("Move"));
		assertError(errorMessages.ERR_EXCEPTION, populate(loader, largs, 1));
		largs.putItemByString(PROJECT_ID, new ABTLocalID(-1));
		assertError(errorMessages.ERR_NOT_IN_LIST, populate(loader, largs, 1));

		File other = File.createTempFile("other", ".pmw");
		other.deleteOnExit();
		largs.putItemByString(FILE_NAME, new ABTString(other.getPath()));
		// An empty file has no mark to read, so open fails.
		assertError(errorMessages.ERR_EXCEPTION, loader.open(largs));
		Hashtable<Object, Object> foreign = new Hashtable<Object, Object>();
		foreign.put(new ABTLocalID(1), other);
		new ABTIOPMWFileStore(new ABTLocalID(1), foreign).write(other.getPath());
		// This file has the right mark, but its table holds a java.io.File. CLASSES admits only
		// com.calrevex, java.util and java.lang classes, so the read is rejected and open fails.
		assertError(errorMessages.ERR_EXCEPTION, loader.open(largs));
	}
}
