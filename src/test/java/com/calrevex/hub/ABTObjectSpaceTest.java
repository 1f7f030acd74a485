/*
 * Shows that rolling back the outer of two nested transactions undoes all done inside it: a
 * calendar created in an inner, committed transaction, the name set on it and the change to the
 * site's standard calendar.
 */
package com.calrevex.hub;

import static org.junit.Assert.*;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.idl.IABTRuleConstants;

import org.junit.Test;

/** The transactions the rules open (ResolveIPD, NewIdentity) undo what was done in them. */
public class ABTObjectSpaceTest implements IABTRuleConstants {

	@Test
	public void rollbackUndoesCreationsSetChangesAndWrites() {
		ABTObjectSpace space = new ABTObjectSpace();
		IABTUserSession s = space.startSession(null);
		IABTObject site = (IABTObject)space.executeFunction(s, OBJ_SITE, "GetDefaultSite", null);
		ABTHashtable params = new ABTHashtable();
		params.putItemByString(OFD_SITE, site);

		s.startTransaction();
		s.startTransaction();
		IABTObject calendar = (IABTObject)space.createObject(s, OBJ_CALENDAR, null, params);
		s.commitTransaction();
		calendar.setValue(s, OFD_NAME, new ABTString("Night"));
		site.setValue(s, OFD_STDCALENDAR, calendar);
		// The level counts from −1 outside any transaction: two starts and one commit leave it at
		// 0, inside the outer one.
		assertEquals(0, s.getTransactionLevel());
		s.rollbackTransaction();

		assertEquals(-1, s.getTransactionLevel());
		// The new calendar ends up deleted and the site is left with only its Standard calendar.
		assertTrue(calendar.isDeleted(s));
		assertEquals(1, ((IABTObjectSet)space.getObjects(s, OBJ_CALENDAR)).size(s));
		assertEquals(1, ((IABTObjectSet)site.getValue(s, OFD_CALENDARS)).size(s));
		assertEquals("Standard", ((IABTObject)site.getValue(s, OFD_STDCALENDAR)).getValue(s, OFD_NAME).stringValue());
	}
}
