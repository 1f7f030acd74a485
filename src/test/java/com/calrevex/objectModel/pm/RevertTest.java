/*
 * Checks that reverting out a target project saves and detaches what points into it from the
 * fixture project, so it can be deleted and made again under its old remote IDs. It then checks
 * that reverting in restores the subproject link and the inter-project dependency. The second test
 * shows when either direction is refused.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

import org.junit.Test;

/** Reverting a project as the file driver does (populate command 6): links into it and its inter-project dependencies out, the project deleted and made again, then back in. */
public class RevertTest extends ProjectFixture {

	/**
	 * target is the project being reverted; t holds the link to it, and a is the predecessor of a
	 * dependency on b, which lies in target.
	 */
	IABTObject target = create(OBJ_PROJECT), t = task(null), a = task(null), b = create(OBJ_TASK, OFD_PROJECT, target);

	@Test
	public void linksAndDependenciesSurviveADeleteAndReload() {
		// These IDs are kept so target and b can be made again under the same identity.
		ABTRemoteID targetID = target.getRemoteID(), bID = b.getRemoteID();
		IABTObject link = create(OBJ_SUBPROJECTLINK, OFD_TASK, t);
		link.setValue(s, OFD_SUBPROJECT, target);
		IABTObject d = create(OBJ_DEPENDENCY, OFD_PREDTASK, a, OFD_SUCCTASK, b);
		project.setValue(s, OFD_EXPLICITINTEREST, ABTBoolean.True());

		// The returned data has one entry in its first part and two in its second; the dependency
		// is deleted and the link keeps only target's remote ID.
		ABTArray data = (ABTArray)target.getValue(s, OFD_REVERT, params(OFD_REVERTOUT, ABTBoolean.True()));
		assertEquals(1, ((ABTArray)data.at(0)).size());
		assertEquals(2, ((ABTArray)data.at(1)).size());
		assertTrue(d.isDeleted(s) && set(a, OFD_SUCCDEPENDENCIES).isEmpty(s));
		assertNull(get(link, OFD_SUBPROJECT));
		assertEquals(targetID, get(link, "ProjRefRemoteID"));
		assertTrue(set(target, OFD_SUBPROJECTLINKREFERENCESET).isEmpty(s));
		// With nothing pointing into it, target can be deleted, and its task b goes with it.
		assertNull(target.delete(s));
		assertTrue(b.isDeleted(s) && !project.isDeleted(s));

		// Recreating under the saved IDs and resolving inter-project dependencies before the
		// revert-in lets the data find the new objects.
		IABTObject again = (IABTObject)space.createObject(s, OBJ_PROJECT, targetID, params());
		IABTObject b2 = (IABTObject)space.createObject(s, OBJ_TASK, bID, params(OFD_PROJECT, again));
		again.setValue(s, OFD_RESOLVEIPD, null);
		// Reverting in reattaches the link and clears its stored ID. It also makes a new
		// dependency on b2 that is marked inter-project and listed in again and in the project's
		// IPDs.
		assertNull(again.setValue(s, OFD_REVERT, data, params(OFD_REVERTIN, ABTBoolean.True())));
		assertSame(again, get(link, OFD_SUBPROJECT));
		assertNull(get(link, "ProjRefRemoteID"));
		assertTrue(set(again, OFD_SUBPROJECTLINKREFERENCESET).contains(s, link));
		IABTObject d2 = (IABTObject)set(a, OFD_SUCCDEPENDENCIES).at(s, 0);
		assertSame(b2, get(d2, OFD_SUCCTASK));
		assertTrue(get(d2, OFD_ISIPD).booleanValue() && set(again, OFD_ALLDEPENDENCIES).contains(s, d2));
		assertEquals(1, set(project, OFD_IPDS).size(s));
		assertSame(b2, get((IABTObject)set(project, OFD_IPDS).at(s, 0), OFD_SUBTASK));
		assertFalse("no interest before, none after", get(again, OFD_EXPLICITINTEREST).booleanValue());
	}

	@Test
	public void refusedReverts() {
		assertNull("no RevertOut key, nothing to do", target.getValue(s, OFD_REVERT, params()));
		// Another session's interest in target makes revert-out fail, and revert-in while creating
		// a dependency fails as well.
		IABTUserSession another = space.startSession(null);
		target.setValue(another, OFD_EXPLICITINTEREST, ABTBoolean.True());
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_REVERTOUT_FAILED, target.getValue(s, OFD_REVERT, params(OFD_REVERTOUT, ABTBoolean.True())));
		assertError(errorMessages.ERR_REVERTIN_FAILED, space.createObject(s, OBJ_DEPENDENCY, null, params(OFD_REVERTIN, ABTBoolean.True())));
	}
}
