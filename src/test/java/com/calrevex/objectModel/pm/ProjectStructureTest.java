package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.hub.IABTObject;

import org.junit.Test;

/** A project and its task outline (J7, J9, J10), ids and URLs (J29, J30), property keys and guards (J31). */
public class ProjectStructureTest extends ProjectFixture {

	@Test
	public void j7ProjectCollectionsDefaultDatesAndFlags() {
		for (String name : new String[] {OFD_CUSTFIELDVALUES, OFD_ESTMODELS, OFD_NOTES, OFD_SUBPROJECTLINKS, OFD_IPDS, OFD_TEAMRESOURCES, OFD_ALLTASKS,
				OFD_ALLDELIVERABLES, OFD_ALLDEPENDENCIES, OFD_ALLASSIGNMENTS, OFD_ALLTASKESTIMATES, OFD_BASELINES, OFD_SUBPROJECTLINKREFERENCESET, OFD_ALLBASELINE_DETAILS})
			assertTrue(name, set(project, name).isEmpty(s));
		for (String name : new String[] {OFD_BASELINE_DETAILS, OFD_TEAM_HASH})
			assertTrue(name, ((ABTHashtable)get(project, name)).isEmpty());
		ABTCalendar calendar = (ABTCalendar)get(site, OFD_CALENDAR);
		ABTDate workday = calendar.nextWorkday(ABTDate.today());
		assertEquals(calendar.startWorktime(workday), get(project, OFD_DEFAULTTASKSTART));
		assertEquals(calendar.finishWorktime(workday), get(project, OFD_DEFAULTTASKFINISH));
		assertEquals(get(project, OFD_DEFAULTTASKSTART), get(project, OFD_START));

		project.setValue(s, OFD_START, new ABTTime(new ABTDate(2015, 3, 10)));
		assertEquals(new ABTDate(2015, 1, 1), get(project, OFD_FISCALSTART));
		assertFalse(get(project, "IsApproved").booleanValue());
		project.setValue(s, OFD_APPROVEDTIME, ABTTime.now());
		assertTrue(get(project, "IsApproved").booleanValue());
		project.setValue(s, OFD_CLOSEDTIME, ABTTime.now());
		assertTrue(get(project, "IsClosed").booleanValue());
		assertEquals(project.getProperty(s, OFD_PRIORITY).getDefaultValue(), get(project, OFD_PRIORITY));

		IABTObject task = task(null);
		assertSame(project, get(task, OFD_PROJECT));
		assertError(com.calrevex.objectModel.pm.fr.errorMessages.ERR_10, task.setValue(s, OFD_PROJECT, create(OBJ_PROJECT)));
	}

	@Test
	public void j9TaskOutline() {
		IABTObject t1 = task(null), t2 = task(null), c = task(t1), g = task(c);
		assertSame(t1, get(project, OFD_FIRSTCHILDTASK));
		assertSame(t2, get(project, OFD_LASTCHILDTASK));
		assertSame(t2, get(t1, OFD_NEXTTASK));
		assertSame(t1, get(t2, OFD_PREVIOUSTASK));
		assertSame(c, get(t1, OFD_FIRSTCHILDTASK));
		assertSame(c, get(t1, OFD_LASTCHILDTASK));
		assertSame(t1, get(c, OFD_PARENTTASK));
		assertEquals(4, set(project, OFD_ALLTASKS).size(s));
		assertFalse(get(t1, OFD_ISTASK).booleanValue());
		assertTrue(get(t2, OFD_ISTASK).booleanValue());
		assertEquals(1, get(t1, OFD_WBSLEVEL).intValue());
		assertEquals(3, get(g, OFD_WBSLEVEL).intValue());
		assertEquals("[" + t1 + ", " + c + ", " + g + ", " + t2 + "]", get(project, OFD_WBSSEQUENCE).toString());
		assertEquals(-2, get(g, "WBSType").intValue());
		assertEquals(2, get(c, "WBSType").intValue());

		t2.setValue(s, OFD_PARENTTASK, t1);
		assertSame(t1, get(project, OFD_LASTCHILDTASK));
		assertNull(get(t1, OFD_NEXTTASK));
		assertSame(t2, get(t1, OFD_LASTCHILDTASK));
		assertSame(c, get(t2, OFD_PREVIOUSTASK));
		assertEquals(2, get(t2, OFD_WBSLEVEL).intValue());

		IABTObject t3 = task(null);
		t1.delete(s);
		for (IABTObject task : new IABTObject[] {t1, c, g, t2})
			assertTrue(task.isDeleted(s));
		assertSame(t3, get(project, OFD_FIRSTCHILDTASK));
		assertNull(get(t3, OFD_PREVIOUSTASK));
		assertEquals(1, set(project, OFD_ALLTASKS).size(s));
		assertError(errorMessages.ERR_58, space.createObject(s, OBJ_TASK, null, new ABTHashtable()));
	}

	@Test
	public void j10PriorityAndChargeCodesInherited() {
		IABTObject parent = task(null), child = task(parent);
		project.setValue(s, OFD_PRIORITY, new ABTInteger(300));
		assertEquals(300, get(child, OFD_PRIORITY).intValue());
		parent.setValue(s, OFD_PRIORITY, new ABTInteger(5));
		assertEquals(5, get(child, OFD_PRIORITY).intValue());
		assertFalse(get(child, "IsPrioritySet").booleanValue());
		assertTrue(get(parent, "IsPrioritySet").booleanValue());

		for (IABTObject object : new IABTObject[] {project, child}) {
			object.getProperty(s, "ChargeCodes").addMappedValue(1, new ABTShort((short)7), new ABTString("Design"));
			object.getProperty(s, "ChargeCodes").addMappedValue(2, new ABTShort((short)9), new ABTString("Build"));
		}
		project.setValue(s, OFD_CHARGECODEID, new ABTShort((short)7));
		assertEquals(1, get(child, "ChargeCodes").intValue());
		assertEquals("Design", get(child, "ChargeCodesText").stringValue());
		child.setValue(s, "ChargeCodesText", new ABTString("Build"));
		assertEquals(9, get(child, OFD_CHARGECODEID).intValue());
		child.setValue(s, "ChargeCodes", new ABTShort((short)1));
		assertEquals(7, get(child, OFD_CHARGECODEID).intValue());
		assertError(com.calrevex.hub.errorMessages.ERR_INVALID_ENUM, child.setValue(s, "ChargeCodesText", new ABTString("Test")));
	}
}
