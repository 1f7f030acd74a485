/*
 * Checks how a subproject link turns a task into a proxy for another project or for one of its
 * tasks. It also checks how a dependency between tasks of two projects builds read-only links and
 * proxy tasks on both sides. A dependency can instead be queued on a project's resolve table and
 * resolved later by setting the resolve property. That either completes the links or, when it
 * fails, leaves no proxies behind. Deletes are checked for what they take with them.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;

import org.junit.Test;

/** Subproject links and inter-project dependencies. */
public class SubprojectTest extends ProjectFixture {

	/**
	 * A second project, made afresh for each test, for targets and dependencies.
	 */
	IABTObject other = create(OBJ_PROJECT);

	IABTObject taskOf(IABTObject owner) { return create(OBJ_TASK, OFD_PROJECT, owner); }

	@Test
	public void linksToAProjectOrATaskOfAnother() {
		IABTObject t = task(null), third = create(OBJ_PROJECT), x = taskOf(third);
		t.setValue(s, "TargetTaskUID", new ABTString("R-1"));
		assertEquals("R-1", get(t, "TargetTaskUID").stringValue());
		// Before any link, the task is listed once among the project's candidates for an
		// inter-project link.
		assertEquals("a candidate for an inter-project link", 1, ((ABTArray)get(project, OFD_IPDCANDIDATE)).count(t));
		IABTObject link = create(OBJ_SUBPROJECTLINK, OFD_TASK, t);
		assertSame(link, get(t, OFD_SUBPROJECTLINK));
		assertTrue(set(project, OFD_SUBPROJECTLINKS).contains(s, link));
		// A link makes its task a proxy but not an inter-project dependency.
		assertTrue(get(t, OFD_ISPROXY).booleanValue());
		assertFalse(get(link, OFD_ISIPD).booleanValue());

		link.setValue(s, OFD_SUBPROJECT, other);
		assertTrue(set(other, OFD_SUBPROJECTLINKREFERENCESET).contains(s, link));
		// Targeting a whole project gives type 2 and registers the link with that project.
		assertEquals(2, get(link, OFD_SUBPROJECTTYPE).intValue());
		assertSame(link, link.setValue(s, OFD_SUBTASK, x));
		// Retargeting to a task of a third project gives type 3 and clears the project target. The
		// other project, now unreferenced, is deleted, and the proxy's target uid becomes x's
		// unique id.
		assertEquals(3, get(link, OFD_SUBPROJECTTYPE).intValue());
		assertNull(get(link, OFD_SUBPROJECT));
		assertTrue("the old target, left unreferenced, goes", other.isDeleted(s));
		assertEquals(x.getRemoteID().getUniqueId(), get(t, "TargetTaskUID").stringValue());

		IABTObject back = create(OBJ_SUBPROJECTLINK, OFD_TASK, x), away = create(OBJ_PROJECT), awayTask = taskOf(away);
		back.setValue(s, OFD_SUBTASK, awayTask);
		// This change is refused with ERR_6, and the refusal keeps the earlier target.
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_6, back.setValue(s, OFD_SUBPROJECT, project));
		assertTrue("a refused change leaves the old target", !away.isDeleted(s) && get(back, OFD_SUBTASK) == awayTask);

		assertNull(link.delete(s));
		// Deleting the link also deletes its proxy task and the third project it reached.
		assertTrue(t.isDeleted(s) && third.isDeleted(s));
		assertFalse(set(project, OFD_SUBPROJECTLINKS).contains(s, link));
		assertError(errorMessages.ERR_12, space.createObject(s, OBJ_SUBPROJECTLINK, null, params()));
	}

	@Test
	public void interProjectDependencyResolvedAtOnceOrLater() {
		IABTObject a = task(null), b = taskOf(other);
		IABTObject d = create(OBJ_DEPENDENCY, OFD_PREDTASK, a, OFD_SUCCTASK, b);
		assertTrue(get(d, OFD_ISIPD).booleanValue());
		// a's successor is a proxy whose read-only link, without resources, targets b and holds
		// the dependency; a matching proxy heads other's tasks and links back to a.
		IABTObject proxy = (IABTObject)get(a, OFD_NEXTTASK), link = (IABTObject)get(proxy, OFD_SUBPROJECTLINK);
		assertEquals("Proxy To Interproject Dependency", get(proxy, OFD_NAME).stringValue());
		assertSame(b, get(link, OFD_SUBTASK));
		assertTrue(get(link, OFD_ISREADONLY).booleanValue() && !get(link, OFD_INCLUDERES).booleanValue() && set(link, OFD_DEPENDENCIES).contains(s, d));
		assertTrue(set(project, OFD_IPDS).contains(s, link));
		IABTObject otherProxy = (IABTObject)get(other, OFD_FIRSTCHILDTASK);
		IABTObject otherLink = (IABTObject)get(otherProxy, OFD_SUBPROJECTLINK);
		assertTrue(get(otherLink, OFD_ISREADONLY).booleanValue() && set(other, OFD_IPDS).contains(s, otherLink));
		assertSame(a, get(otherLink, OFD_SUBTASK));
		assertTrue(get(b, OFD_INTERPROJECT_DEPENDENCIES).booleanValue());

		IABTObject a2 = task(null), b2 = taskOf(other);
		// With resolve false, the dependency is not linked but queued in the successor project's
		// resolve table.
		IABTObject queued = create(OBJ_DEPENDENCY, OFD_PREDTASK, a2, OFD_SUCCTASK, b2, OFD_RESOLVEIPD, ABTBoolean.False());
		assertFalse(get(queued, OFD_ISIPD).booleanValue());
		assertTrue(((ABTHashtable)get(other, OFD_RESOLVEIPDLIST)).containsKey(queued));
		// Pointing resolve at other moves its queued entries here; setting it to null then
		// resolves them, adding a second inter-project link.
		assertNull(project.setValue(s, OFD_RESOLVEIPD, other));
		assertNull("the entries move over", get(other, OFD_RESOLVEIPDLIST));
		assertNull(project.setValue(s, OFD_RESOLVEIPD, null));
		assertTrue(get(queued, OFD_ISIPD).booleanValue());
		assertNull(get(project, OFD_RESOLVEIPDLIST));
		assertEquals(2, set(project, OFD_IPDS).size(s));

		// A link built by a dependency can be neither deleted nor added to the plain links
		// directly.
		assertError(errorMessages.ERR_41, link.delete(s));
		assertError(errorMessages.ERR_14, set(project, OFD_SUBPROJECTLINKS).add(s, link));
		// Deleting the dependency takes both proxies and the link, but not b.
		assertNull(d.delete(s));
		assertTrue(proxy.isDeleted(s) && link.isDeleted(s) && otherProxy.isDeleted(s));
		assertEquals(1, set(project, OFD_IPDS).size(s));
		assertFalse(b.isDeleted(s));
	}

	@Test
	public void resolvingAQueuedEntryThatFailsRollsItBack() {
		IABTObject a = task(null), b = taskOf(other);
		// b already stands for this project through its own link.
		create(OBJ_SUBPROJECTLINK, OFD_TASK, b).setValue(s, OFD_SUBPROJECT, project);
		IABTObject queued = create(OBJ_DEPENDENCY, OFD_PREDTASK, a, OFD_SUCCTASK, b, OFD_RESOLVEIPD, ABTBoolean.False());
		// Resolution fails here: the dependency stays plain, only a and b remain as tasks, and
		// neither project keeps an inter-project link.
		assertNull(project.setValue(s, OFD_RESOLVEIPD, null));
		assertFalse("the proxy would reach its own project", get(queued, OFD_ISIPD).booleanValue());
		assertEquals(2, ((IABTObjectSet)space.getObjects(s, OBJ_TASK)).size(s));
		assertNull(get(a, OFD_NEXTTASK));
		assertTrue(set(project, OFD_IPDS).isEmpty(s) && set(other, OFD_IPDS).isEmpty(s));
	}
}
