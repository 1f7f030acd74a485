/*
 * Checks how dependencies, constraints, deliverables, estimates and custom field values link to
 * tasks and to the fixture's project. Each test makes its links, checks that every side's sets
 * list them, and deletes objects to see what goes with them. It then checks that a missing
 * required property is refused with its error code. The last test reads the unique and external
 * IDs that dependencies, assignments and sub-project links report for the objects they refer to.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.hub.IABTObject;

import org.junit.Test;

/** What links to tasks: dependencies, constraints, deliverables, estimates, custom field values; the ids of what they refer to. */
public class TaskLinksTest extends ProjectFixture {

	/**
	 * Two tasks made with the fixture's task(null). JUnit 4 builds a new instance per test, so
	 * each test gets fresh ones.
	 */
	IABTObject a = task(null), b = task(null);

	@Test
	public void dependenciesListedOnBothTasksAndTheProject() {
		// Creating the dependency is enough to list it on the predecessor, the successor and the
		// project.
		IABTObject dependency = create(OBJ_DEPENDENCY, OFD_PREDTASK, a, OFD_SUCCTASK, b);
		assertTrue(set(a, OFD_SUCCDEPENDENCIES).contains(s, dependency));
		assertTrue(set(b, OFD_PREDDEPENDENCIES).contains(s, dependency));
		assertTrue(set(project, OFD_ALLDEPENDENCIES).contains(s, dependency));
		assertFalse(get(dependency, OFD_ISIPD).booleanValue());
		assertFalse(get(b, OFD_INTERPROJECT_DEPENDENCIES).booleanValue());
		// createObject returns the error instead of throwing. A second dependency for the same
		// pair is refused.
		assertError(errorMessages.ERR_DEPENDENCY_NOT_UNIQUE, space.createObject(s, OBJ_DEPENDENCY, null, params(OFD_PREDTASK, a, OFD_SUCCTASK, b)));
		// Clearing either end is refused, and the check below shows both ends unchanged.
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_78, dependency.setValue(s, OFD_SUCCTASK, null));
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_86, dependency.setValue(s, OFD_PREDTASK, null));
		assertTrue(get(dependency, OFD_PREDTASK) == a && get(dependency, OFD_SUCCTASK) == b);

		// Deleting returns null and removes the dependency from all three sets.
		assertNull(dependency.delete(s));
		assertTrue(set(a, OFD_SUCCDEPENDENCIES).isEmpty(s) && set(b, OFD_PREDDEPENDENCIES).isEmpty(s));
		assertTrue(set(project, OFD_ALLDEPENDENCIES).isEmpty(s));
	}

	@Test
	public void constraints() {
		IABTObject constraint = create(OBJ_CONSTRAINT, OFD_TASK, a);
		assertTrue(set(a, OFD_CONSTRAINTS).contains(s, constraint));
		// Property key 11 of Time is false until the type is set to 4.
		assertFalse(constraint.getPropertyKey(s, "Time", 11).booleanValue());
		constraint.setValue(s, OFD_TYPE, new ABTShort((short)4));
		assertTrue(constraint.getPropertyKey(s, "Time", 11).booleanValue());
		assertNull(constraint.delete(s));
		assertTrue(set(a, OFD_CONSTRAINTS).isEmpty(s));
		IABTObject other = create(OBJ_CONSTRAINT, OFD_TASK, a);
		// Deleting the task deletes its remaining constraint too.
		a.delete(s);
		assertTrue(other.isDeleted(s));
		// A constraint with no task is refused with ERR_45.
		assertError(errorMessages.ERR_45, space.createObject(s, OBJ_CONSTRAINT, null, params()));
	}

	@Test
	public void deliverablesLinkedFromBothSides() {
		IABTObject deliverable = create(OBJ_DELIVERABLE, OFD_PROJECT, project);
		assertTrue(set(project, OFD_ALLDELIVERABLES).contains(s, deliverable));
		assertSame(a, set(deliverable, OFD_TASKS).add(s, a));
		assertTrue(set(a, OFD_DELIVERABLES).contains(s, deliverable));
		set(b, OFD_DELIVERABLES).add(s, deliverable);
		assertTrue(set(deliverable, OFD_TASKS).contains(s, b));
		set(a, OFD_DELIVERABLES).remove(s, deliverable);
		assertFalse(set(deliverable, OFD_TASKS).contains(s, a));
		// The deliverable's task set cannot be cleared in one call.
		assertError(errorMessages.ERR_13, set(deliverable, OFD_TASKS).clear(s));

		// Deleting a task keeps the deliverable and only drops the task from it.
		b.delete(s);
		assertFalse(deliverable.isDeleted(s));
		assertTrue(set(deliverable, OFD_TASKS).isEmpty(s));
		IABTObject other = create(OBJ_PROJECT);
		other.setValue(s, OFD_NAME, new ABTString("Other"));
		// A deliverable of another project cannot take this project's task.
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_OPERATION_DENIED, set(create(OBJ_DELIVERABLE, OFD_PROJECT, other), OFD_TASKS).add(s, a));
		deliverable.delete(s);
		assertFalse(set(project, OFD_ALLDELIVERABLES).contains(s, deliverable));
		assertError(errorMessages.ERR_36, space.createObject(s, OBJ_DELIVERABLE, null, params()));
	}

	@Test
	public void estimatingModelsAndTaskEstimates() {
		IABTObject model = create(OBJ_ESTIMATINGMODEL, OFD_PROJECT, project);
		assertTrue(set(project, OFD_ESTMODELS).contains(s, model));
		IABTObject estimate = create(OBJ_TASKESTIMATE, OFD_TASK, a, OFD_ESTMODEL, model);
		assertTrue(set(a, OFD_TASKESTIMATES).contains(s, estimate) && set(model, OFD_TASKESTIMATES).contains(s, estimate));
		assertTrue(set(project, OFD_ALLTASKESTIMATES).contains(s, estimate));
		assertNull(estimate.delete(s));
		assertTrue(set(a, OFD_TASKESTIMATES).isEmpty(s) && set(model, OFD_TASKESTIMATES).isEmpty(s) && set(project, OFD_ALLTASKESTIMATES).isEmpty(s));

		IABTObject second = create(OBJ_TASKESTIMATE, OFD_TASK, b, OFD_ESTMODEL, model);
		// Deleting the model also deletes the task estimates that use it.
		model.delete(s);
		assertTrue(second.isDeleted(s));
		assertFalse(set(project, OFD_ESTMODELS).contains(s, model));
		// A task estimate without a model is refused with ERR_55.
		assertError(errorMessages.ERR_55, space.createObject(s, OBJ_TASKESTIMATE, null, params(OFD_TASK, a)));
	}

	@Test
	public void customFieldValuesAndProjectSelection() {
		IABTObject field = create(OBJ_CUSTOMFIELD);
		field.setValue(s, OFD_SITE, site);
		field.setValue(s, OFD_NAME, new ABTString("Risk"));
		IABTObject onTask = create(OBJ_CUSTFIELDVALUE, OFD_CUSTOMFIELD, field, OFD_TASK, a);
		// This value names its field by OFD_FIELDNAME rather than by object; the count of 2 on the
		// field below shows the name was resolved to the field.
		IABTObject onProject = create(OBJ_CUSTFIELDVALUE, OFD_FIELDNAME, new ABTString("Risk"), OFD_PROJECT, project);
		assertTrue(set(a, OFD_CUSTFIELDVALUES).contains(s, onTask) && set(project, OFD_CUSTFIELDVALUES).contains(s, onProject));
		assertEquals(2, set(field, OFD_CUSTFIELDVALUES).size(s));
		assertEquals("Risk", get(onTask, OFD_FIELDNAME).stringValue());
		onProject.setValue(s, OFD_VALUE, new ABTString("High"));

		IABTObject selector = create("CustomProjects"), other = create(OBJ_PROJECT);
		create(OBJ_CUSTFIELDVALUE, OFD_CUSTOMFIELD, field, OFD_PROJECT, selector).setValue(s, OFD_VALUE, new ABTString("High"));
		ABTArray projects = new ABTArray();
		projects.add(project);
		projects.add(other);
		// The selector's High value on Risk filters the array: only project is kept, because other
		// has no matching value, and it maps to an array of one entry.
		ABTHashtable selected = (ABTHashtable)selector.setValue(s, "SelectProjects", projects);
		assertEquals(1, selected.size());
		assertEquals(1, ((ABTArray)selected.get(project)).size());
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_28, selector.setValue(s, "SelectProjects", null));

		set(a, OFD_CUSTFIELDVALUES).remove(s, onTask);
		// Removing the value from the task's set deletes it. The field still has 2 values, since
		// the selector's value had raised the count to 3.
		assertTrue(onTask.isDeleted(s));
		assertEquals(2, set(field, OFD_CUSTFIELDVALUES).size(s));
		// A custom field value needs a project or a task.
		assertError(errorMessages.ERR_MISSING_PROJECT_OR_TASK, space.createObject(s, OBJ_CUSTFIELDVALUE, null, params(OFD_CUSTOMFIELD, field)));
	}

	@Test
	public void uniqueAndExternalIdsOfReferencedObjects() {
		// An explicit remote ID, which the dependency reports as PredTaskUID. The external ID
		// comes back as PredTaskExtID.
		IABTObject pred = (IABTObject)space.createObject(s, OBJ_TASK, new ABTRemoteID("R-17"), params(OFD_PROJECT, project));
		pred.setValue(s, OFD_EXTERNALID, new ABTString("T-1"));
		IABTObject dependency = create(OBJ_DEPENDENCY, OFD_PREDTASK, pred, OFD_SUCCTASK, a);
		assertEquals("R-17", get(dependency, "PredTaskUID").stringValue());
		assertEquals("T-1", get(dependency, "PredTaskExtID").stringValue());
		assertEquals(a.getRemoteID().getUniqueId(), get(dependency, "SuccTaskUID").stringValue());

		IABTObject role = resource("Planner"), ann = resource("Ann");
		role.setValue(s, OFD_EXTERNALID, new ABTString("PL"));
		ann.setValue(s, OFD_EXTERNALID, new ABTString("A-1"));
		// The assignment below reports Ann's external ID, the external ID of her role, and the
		// unique IDs of the project and the task.
		ann.setValue(s, OFD_ROLE, role);
		create(OBJ_TEAM, OFD_PROJECT, project, OFD_RESOURCE, ann);
		IABTObject assignment = create(OBJ_ASSIGNMENT, OFD_TASK, pred, OFD_RESOURCE, ann);
		assertEquals("A-1", get(assignment, "ResourceExtID").stringValue());
		assertEquals("PL", get(assignment, "RoleExtID").stringValue());
		assertEquals(project.getRemoteID().getUniqueId(), get(assignment, "ProjectUID").stringValue());
		assertEquals("R-17", get(assignment, "TaskUID").stringValue());

		IABTObject link = create(OBJ_SUBPROJECTLINK, OFD_TASK, b);
		// With no referenced task, RefTaskUID is null, but RefProjectUID is an error.
		assertNull(get(link, "RefTaskUID"));
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_32, get(link, "RefProjectUID"));
	}
}
