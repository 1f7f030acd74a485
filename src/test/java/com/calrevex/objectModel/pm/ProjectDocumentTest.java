/*
 * Checks a project's document, which is a table of its related objects keyed by type name, and the
 * rules for explicit interest, deletion and new remote IDs. A delete is refused until interest is
 * set. The candidate deletion set then holds the project and each subproject that no other project
 * links to, and the delete removes those with what they own. NewIdentity with true gives the
 * project and its contents new remote IDs but leaves its subprojects' IDs alone. With false it
 * commits the open transactions instead.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.idl.IABTDriverConstants;

import org.junit.Test;

/** The project document, explicit interest, deleting a project with the subprojects only it references, new identities. */
public class ProjectDocumentTest extends ProjectFixture {

	IABTObject a = task(null), b = task(null);

	/**
	 * Makes a new task in the owner project and links it to the target, so each call adds one task
	 * to the owner.
	 */
	IABTObject linkTo(IABTObject owner, IABTObject target) {
		IABTObject link = create(OBJ_SUBPROJECTLINK, OFD_TASK, create(OBJ_TASK, OFD_PROJECT, owner));
		link.setValue(s, OFD_SUBPROJECT, target);
		return link;
	}

	/**
	 * Reads one type's set from the document by type name.
	 */
	IABTObjectSet part(ABTHashtable document, String type) { return (IABTObjectSet)document.getItemByString(type); }

	@Test
	public void documentInterestDeleteAndNewIdentity() {
		IABTObject ann = resource("Ann");
		IABTObject team = create(OBJ_TEAM, OFD_PROJECT, project, OFD_RESOURCE, ann);
		IABTObject assignment = create(OBJ_ASSIGNMENT, OFD_TASK, a, OFD_RESOURCE, ann);
		IABTObject constraint = create(OBJ_CONSTRAINT, OFD_TASK, b), note = create(OBJ_NOTE);
		IABTObject value = create(OBJ_CUSTFIELDVALUE, OFD_CUSTOMFIELD, create(OBJ_CUSTOMFIELD), OFD_TASK, a);
		set(a, OFD_NOTES).add(s, note);
		create(OBJ_DEPENDENCY, OFD_PREDTASK, a, OFD_SUCCTASK, b);
		// The project links to both sub and shared; other also links to shared, so shared is not
		// the project's alone.
		IABTObject sub = create(OBJ_PROJECT), shared = create(OBJ_PROJECT), other = create(OBJ_PROJECT);
		IABTObject link = linkTo(project, sub);
		linkTo(project, shared);
		linkTo(other, shared);

		ABTHashtable document = (ABTHashtable)get(project, OFD_DOCUMENT);
		// There are 15 type entries. The project part counts the project and its two linked
		// subprojects but not other. The task part counts a, b and the two link tasks made in this
		// project.
		assertEquals(15, document.size());
		IABTObjectSet projects = part(document, OBJ_PROJECT);
		assertTrue(projects.size(s) == 3 && projects.contains(s, project) && projects.contains(s, sub) && projects.contains(s, shared));
		assertEquals(4, part(document, OBJ_TASK).size(s));
		assertTrue(part(document, OBJ_RESOURCE).contains(s, ann) && part(document, OBJ_TEAM).contains(s, team));
		assertTrue(part(document, OBJ_NOTE).contains(s, note) && part(document, OBJ_CONSTRAINT).contains(s, constraint));
		assertTrue(part(document, OBJ_ASSIGNMENT).contains(s, assignment) && part(document, OBJ_SUBPROJECTLINK).contains(s, link));
		assertTrue("a task's value, not put in the project's own", part(document, OBJ_CUSTOMFIELD).contains(s, value) && set(project, OFD_CUSTFIELDVALUES).isEmpty(s));

		// Without explicit interest the delete is refused and the project stays.
		assertError(errorMessages.ERR_40, project.delete(s));
		assertFalse(project.isDeleted(s) || get(project, OFD_EXPLICITINTEREST).booleanValue());
		project.setValue(s, OFD_EXPLICITINTEREST, ABTBoolean.True());
		project.setValue(s, OFD_EXPLICITINTEREST, ABTBoolean.False());
		assertFalse("false takes the interest back", get(project, OFD_EXPLICITINTEREST).booleanValue());
		project.setValue(s, OFD_EXPLICITINTEREST, ABTBoolean.True());
		// The candidates are the project and sub; shared stays out because other also links to it.
		ABTArray candidates = (ABTArray)get(project, OFD_CANDIDATEDELETIONSET);
		assertTrue(candidates.size() == 2 && candidates.count(project) == 1 && candidates.count(sub) == 1);

		// The last ID is the subproject's, which is checked on its own because it must not change.
		ABTRemoteID[] old = {project.getRemoteID(), a.getRemoteID(), team.getRemoteID(), link.getRemoteID(), sub.getRemoteID()};
		// NewIdentity with true returns true and gives the project, its tasks, team and links new
		// remote IDs.
		assertEquals(ABTBoolean.True(), project.setValue(s, "NewIdentity", ABTBoolean.True()));
		ABTRemoteID[] now = {project.getRemoteID(), a.getRemoteID(), team.getRemoteID(), link.getRemoteID(), sub.getRemoteID()};
		for (int i = 0; i < 4; i++)
			assertNotEquals(old[i], now[i]);
		assertEquals("a subproject keeps its own", old[4], now[4]);

		// With interest set, the delete succeeds and goes on to the project's tasks, team,
		// assignment, constraint, note, link and sub; shared, other and the site resource stay.
		assertNull(project.delete(s));
		for (IABTObject gone : new IABTObject[] {project, a, b, team, assignment, constraint, note, link, sub})
			assertTrue(gone.toString(), gone.isDeleted(s));
		assertFalse(shared.isDeleted(s) || other.isDeleted(s) || ann.isDeleted(s));
	}

	@Test
	public void unlockingLetsReadOnlyLinksFromElsewhereGo() {
		IABTObject sub = create(OBJ_PROJECT);
		linkTo(project, sub);
		// A read-only link from another project keeps sub out of the candidates until the read is
		// made with the unlock key.
		linkTo(create(OBJ_PROJECT), sub).setValue(s, OFD_ISREADONLY, ABTBoolean.True());
		project.setValue(s, OFD_EXPLICITINTEREST, ABTBoolean.True());
		assertEquals("another project still links to sub", 1, ((ABTArray)get(project, OFD_CANDIDATEDELETIONSET)).size());
		ABTArray unlocked = (ABTArray)project.getValue(s, OFD_CANDIDATEDELETIONSET, params(IABTDriverConstants.KEY_UNLOCK, ABTBoolean.True()));
		assertTrue(unlocked.size() == 2 && unlocked.count(sub) == 1);
	}

	@Test
	public void newIdentityFalseCommitsAndReopensAsManyTransactions() {
		// Two nested transactions hold the rename. NewIdentity with false returns 2 and leaves the
		// session at level 1. The name still reads Kept after two rollbacks, so the rename was
		// committed.
		s.startTransaction();
		s.startTransaction();
		project.setValue(s, OFD_NAME, new ABTString("Kept"));
		assertEquals(new ABTInteger(2), project.setValue(s, "NewIdentity", ABTBoolean.False()));
		assertEquals(1, s.getTransactionLevel());
		s.rollbackTransaction();
		s.rollbackTransaction();
		assertEquals("Kept", get(project, OFD_NAME).stringValue());
	}

	@Test
	public void refusedValues() {
		// Wrong values are refused: a string for NewIdentity, null for interest, any read of the
		// reference count, and a table written to it.
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_51, project.setValue(s, "NewIdentity", new ABTString("yes")));
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_52, project.setValue(s, OFD_EXPLICITINTEREST, null));
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_55, get(project, OFD_EXPLICITREFERENCECOUNT));
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_53, project.setValue(s, OFD_EXPLICITREFERENCECOUNT, new ABTHashtable()));
	}
}
