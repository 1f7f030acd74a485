/*
 * Runs the site model rules through a new object space: the default site with its standard
 * calendar and currencies, calendars and working hours, custom fields with enumerations and
 * values, resources with availability, calendars and hire and termination dates, the role
 * hierarchy and its pick list, role sets, and names unique within the site. The helpers build
 * parameter tables from name-value pairs and read properties through one session, and assertError
 * checks that a result is an ABTError with a given code.
 */
package com.calrevex.objectModel.abt;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTCurrency;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTObjectSpace;
import com.calrevex.hub.IABTExtendedAttributeList;
import com.calrevex.hub.IABTAttributeSet;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;

import org.junit.Test;

/** The site model, from a new object space with the real schema. */
public class SiteModelTest implements IABTRuleConstants, IABTPMRuleConstants {

	/**
	 * JUnit makes a new instance for each test, so every test starts with its own space, session
	 * and default site.
	 */
	ABTObjectSpace space = new ABTObjectSpace();
	IABTUserSession s = space.startSession(null);
	IABTObject site = (IABTObject)space.executeFunction(s, OBJ_SITE, "GetDefaultSite", null);

	/**
	 * pairs alternates property names and values; an odd count ends in an
	 * ArrayIndexOutOfBoundsException.
	 */
	ABTHashtable params(Object... pairs) {
		ABTHashtable table = new ABTHashtable();
		for (int i = 0; i < pairs.length; i += 2)
			table.putItemByString((String)pairs[i], (IABTValue)pairs[i + 1]);
		return table;
	}

	IABTObject create(String type, Object... pairs) { return (IABTObject)space.createObject(s, type, null, params(pairs)); }

	IABTObjectSet set(IABTObject object, String property) { return (IABTObjectSet)object.getValue(s, property); }

	IABTValue get(IABTObject object, String property) { return object.getValue(s, property); }

	/**
	 * The value itself is the failure message, so a wrong result shows what came back.
	 */
	static void assertError(ABTErrorCode code, IABTValue value) {
		assertTrue(String.valueOf(value), value instanceof ABTError);
		assertEquals(code, ((ABTError)value).getErrorCode());
	}

	/** A resource of the site, with a name. */
	IABTObject resource(String name) {
		// Both the site and a name are set.
		IABTObject resource = create(OBJ_RESOURCE);
		resource.setValue(s, OFD_SITE, site);
		resource.setValue(s, OFD_NAME, new ABTString(name));
		return resource;
	}

	@Test
	public void defaultSiteWithStandardCalendarCurrenciesAndCodes() {
		assertEquals(1, ((IABTObjectSet)space.getObjects(s, OBJ_SITE)).size(s));
		assertEquals("Default", get(site, OFD_BUSINESSUNIT).stringValue());
		IABTObject standard = (IABTObject)get(site, OFD_STDCALENDAR);
		assertEquals("Standard", get(standard, OFD_NAME).stringValue());
		assertEquals(1, set(site, OFD_CALENDARS).size(s));
		assertTrue(set(site, OFD_CALENDARS).contains(s, standard));
		assertEquals(0, set(site, OFD_RESOURCES).size(s) + set(site, OFD_CHILDROLES).size(s) + set(site, OFD_ESTMODELS).size(s));
		// Given a parameter table, even an empty one, GetDefaultSite returns null.
		assertNull(space.executeFunction(s, OBJ_SITE, "GetDefaultSite", new ABTHashtable()));

		// Setting the code returns the stored value and switches the site's currency; the
		// currencies table holds others such as USD, and an unknown code is refused.
		assertEquals("EUR", site.setValue(s, "CurrencyCode", new ABTString("EUR")).stringValue());
		assertEquals("EUR", get(site, "CurrencyCode").stringValue());
		assertEquals("EUR", ((ABTCurrency)get(site, OFD_CURRENCY)).getIntlSymbol());
		assertEquals("USD", ((ABTCurrency)((ABTHashtable)get(site, OFD_CURRENCIES)).getItemByString("USD")).getIntlSymbol());
		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_INVALID_VALUE, site.setValue(s, "CurrencyCode", new ABTString("XYZ")));

		IABTObject typeCode = create(OBJ_TYPECODE, OFD_SITE, site);
		IABTObject timePeriod = create(OBJ_TIMEPERIOD, OFD_SITE, site);
		assertTrue(set(site, OFD_TYPECODES).contains(s, typeCode) && set(site, OFD_TIMEPERIODS).contains(s, timePeriod));
		// Type codes and time periods cannot be deleted, and a type code needs a site to be
		// created.
		assertError(errorMessages.ERR_ACCESS_DENIED, typeCode.delete(s));
		assertError(errorMessages.ERR_ACCESS_DENIED, timePeriod.delete(s));
		assertError(errorMessages.ERR_MISSING_REQ_PARM, space.createObject(s, OBJ_TYPECODE, null, new ABTHashtable()));
	}

	@Test
	public void secondSiteAndDeleteRefused() {
		// A second site is refused and the one site cannot be deleted.
		assertError(errorMessages.ERR_OPERATION_DENIED, space.createObject(s, OBJ_SITE, null, new ABTHashtable()));
		assertError(errorMessages.ERR_ACCESS_DENIED, site.delete(s));
		assertEquals(1, ((IABTObjectSet)space.getObjects(s, OBJ_SITE)).size(s));
		assertFalse(site.isDeleted(s));
	}

	@Test
	public void calendarsAndWorkingHours() {
		IABTObject standard = (IABTObject)get(site, OFD_STDCALENDAR);
		IABTObject calendar = create(OBJ_CALENDAR, OFD_SITE, site);
		assertTrue(set(site, OFD_CALENDARS).contains(s, calendar));
		calendar.setValue(s, OFD_BASECALENDAR, standard);

		assertEquals(8.0, get(site, OFD_HOURSPERDAY).doubleValue(), 0);
		// 7.5 hours a day becomes 27000 seconds on each of Monday (2) to Friday (6) of the
		// standard calendar, and the calendar based on it follows.
		site.setValue(s, OFD_HOURSPERDAY, new ABTDouble(7.5));
		ABTCalendar standardValue = (ABTCalendar)get(standard, OFD_VALUE);
		for (int day = 2; day <= 6; day++)
			assertEquals(27000, standardValue.getShifts(day, true).getDuration());
		assertEquals(7.5, ((ABTCalendar)get(calendar, OFD_VALUE)).getHoursPerDay(), 1e-9);
		// 40 hours a week over five workdays sets 8 hours a day; 25 is refused and leaves 8.
		site.setValue(s, "HoursPerWeek", new ABTDouble(40));
		assertEquals(8.0, get(site, OFD_HOURSPERDAY).doubleValue(), 1e-9);

		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_INVALID_VALUE, site.setValue(s, OFD_HOURSPERDAY, new ABTDouble(25)));
		assertEquals(8.0, get(site, OFD_HOURSPERDAY).doubleValue(), 1e-9);

		// The standard calendar, referenced by the site and as the new calendar's base, cannot be
		// deleted; the new one deletes with a null result and leaves the site's set.
		assertError(errorMessages.ERR_OBJECT_REFERENCED, standard.delete(s));
		assertNull(calendar.delete(s));
		assertTrue(calendar.isDeleted(s));
		assertFalse(set(site, OFD_CALENDARS).contains(s, calendar));
	}

	@Test
	public void customFieldsAndTheirValues() {
		IABTObject field = create(OBJ_CUSTOMFIELD);
		field.setValue(s, OFD_SITE, site);
		field.setValue(s, OFD_NAME, new ABTString("Risk"));
		// Type 3 is refused; type 5 takes enumerations, each of which needs its field to be
		// created.
		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_INVALID_VALUE, field.setValue(s, OFD_TYPE, new ABTShort((short)3)));
		field.setValue(s, OFD_TYPE, new ABTShort((short)5));
		for (int i = 0; i < 3; i++)
			create("CustomEnum", OFD_CUSTOMFIELD, field);
		assertEquals(3, set(field, OFD_CUSTOMENUMS).size(s));
		assertError(errorMessages.ERR_MISSING_REQ_PARM, space.createObject(s, "CustomEnum", null, new ABTHashtable()));

		IABTObject value = create(OBJ_CUSTFIELDVALUE, OFD_CUSTOMFIELD, field, OFD_PROJECT, create("CustomProjects"));
		// The value reads its field name from the field, so the rename shows through.
		field.setValue(s, OFD_NAME, new ABTString("Risk2"));
		assertEquals("Risk2", get(value, OFD_FIELDNAME).stringValue());

		IABTObject aggregate = create(OBJ_CUSTOMFIELD);
		aggregate.setValue(s, OFD_TARGETFIELD, field);
		// Changing the extended type to 4 drops the enumerations and deletes the field that
		// targets it.
		field.setValue(s, OFD_EXTTYPE, new ABTShort((short)4));
		assertEquals(0, set(field, OFD_CUSTOMENUMS).size(s));
		assertEquals(4, get(field, OFD_EXTTYPE).intValue());
		assertTrue(aggregate.isDeleted(s));

		value.delete(s);
		assertEquals(0, set(field, OFD_CUSTFIELDVALUES).size(s));
	}

	@Test
	public void resource() {
		IABTObject resource = resource("Ann");
		// Type 2 gives unit 2 and an availability rate of 1 now, type 0 gives unit 1, and a count
		// of 0 is refused.
		resource.setValue(s, OFD_RESOURCE_TYPE, new ABTShort((short)2));
		assertEquals(1.0, ((ABTCurve)get(resource, OFD_AVAILCURVE)).getRate(ABTTime.now()), 0);
		assertEquals(2, get(resource, OFD_UNIT).intValue());
		resource.setValue(s, OFD_RESOURCE_TYPE, new ABTShort((short)0));
		assertEquals(1, get(resource, OFD_UNIT).intValue());
		assertEquals(1.0, get(resource, OFD_COUNT).doubleValue(), 0);
		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_INVALID_VALUE, resource.setValue(s, OFD_COUNT, new ABTDouble(0)));

		ABTDate monday = new ABTDate(45299);
		// Availability needs a date range: Monday alone gives 8 hours and nothing on Tuesday,
		// Monday to Tuesday gives 16, and no range is an invalid interval.
		ABTCurve each = (ABTCurve)resource.getValue(s, OFD_EACH_AVAIL, params(kFROM_DATE, monday, kTO_DATE, monday));
		assertEquals(8 * 3600, each.getSum(), 1e-6);
		assertEquals("none outside the days asked for", 0, each.getSum(monday.next().timeValue(), monday.next().next().timeValue()), 0);
		ABTCurve availability = (ABTCurve)resource.getValue(s, OFD_AVAILABILITY, params(kFROM_DATE, monday, kTO_DATE, monday.next()));
		assertEquals(16 * 3600, availability.getSum(), 1e-6);
		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, get(resource, OFD_EACH_AVAIL));

		// Without a calendar of its own the resource takes the site's standard calendar as its
		// base.
		assertSame(get(site, OFD_STDCALENDAR), get(resource, OFD_BASECALENDAR));
		assertEquals(8.0, ((ABTCalendar)get(resource, OFD_CALENDAR)).getHoursPerDay(), 0);

		// A hire date after the termination date moves the termination to 17:00 of the hire day; a
		// string for the hire date is refused.
		resource.setValue(s, OFD_DOT, new ABTTime(new ABTDate(2024, 6, 28)));
		resource.setValue(s, OFD_DOH, new ABTTime(new ABTDate(2024, 7, 15)));
		assertEquals(new ABTTime(new ABTDate(2024, 7, 15), 17, 0, 0), get(resource, OFD_DOT));
		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_DOH_DOT, resource.setValue(s, OFD_DOH, new ABTString("2024-07-15")));
	}

	/**
	 * Reads key 7 of the Roles property, a list of names, and joins them with spaces.
	 */
	String roleNames() {
		IABTAttributeSet properties = space.getProperties(OBJ_RESOURCE);
		IABTExtendedAttributeList names = (IABTExtendedAttributeList)properties.at(properties.indexForName(OFD_ROLES)).getPropertyKey(7);
		String text = "";
		for (int i = 0; i < names.size(); i++)
			text += names.get(i) + " ";
		return text.trim();
	}

	@Test
	public void roleHierarchyAndPickLists() {
		IABTObject parent = resource("Planner"), child = resource("Analyst"), member = resource("Ann");
		// Roles without a parent belong to the site, and the pick list starts with None.
		parent.setValue(s, OFD_ISROLE, ABTBoolean.True());
		child.setValue(s, OFD_ISROLE, ABTBoolean.True());
		assertTrue(set(site, OFD_CHILDROLES).contains(s, parent));
		assertEquals("None Analyst Planner", roleNames());
		// A parent moves the child from the site's roles to the parent's; making the parent a
		// child of its own child is refused and it stays with the site.
		child.setValue(s, OFD_PARENTROLE, parent);
		assertTrue(set(parent, OFD_CHILDROLES).contains(s, child));
		assertFalse(set(site, OFD_CHILDROLES).contains(s, child));
		assertError(com.calrevex.objectModel.abt.fr.errorMessages.ERR_CIRCULAR_REFERENCE, parent.setValue(s, OFD_PARENTROLE, child));
		assertTrue(set(site, OFD_CHILDROLES).contains(s, parent));

		// Choosing 2 picks Planner, third in "None Analyst Planner", and sets it as the member's
		// role.
		member.setValue(s, OFD_ROLES, new ABTShort((short)2));
		assertSame(parent, get(member, OFD_ROLE));
		assertEquals(2, get(member, OFD_ROLES).intValue());

		// Clearing the flag drops Planner from the list and returns its child to the site with no
		// parent.
		parent.setValue(s, OFD_ISROLE, ABTBoolean.False());
		assertTrue(set(site, OFD_CHILDROLES).contains(s, child));
		assertNull(get(child, OFD_PARENTROLE));
		assertEquals("None Analyst", roleNames());

		IABTObject first = create(OBJ_ROLESET), second = create(OBJ_ROLESET);
		for (IABTObject roleSet : new IABTObject[] {first, second}) {
			roleSet.setValue(s, OFD_RESOURCE, member);
			set(member, OFD_ROLESETS).add(s, roleSet);
			// Marking the second set primary clears the flag on the first, so the one marked last
			// keeps it.
			roleSet.setValue(s, OFD_ISPRIMARY, ABTBoolean.True());
		}
		assertFalse(get(first, OFD_ISPRIMARY).booleanValue());
		assertTrue(get(second, OFD_ISPRIMARY).booleanValue());
	}

	@Test
	public void namesAndExternalIdsUniqueInTheSite() {
		IABTObject first = resource("A"), second = resource("B");
		first.setValue(s, OFD_EXTERNALID, new ABTString("R1"));
		// A taken external id gets " (2)" appended; once the first resource frees it, it is taken
		// as given.
		assertEquals("R1 (2)", second.setValue(s, OFD_EXTERNALID, new ABTString("R1")).stringValue());
		assertEquals("R1 (2)", get(second, OFD_EXTERNALID).stringValue());
		first.setValue(s, OFD_EXTERNALID, new ABTString("R9"));
		assertEquals("R1", second.setValue(s, OFD_EXTERNALID, new ABTString("R1")).stringValue());

		// Each of these types makes its name or external id unique within the site the same way.
		for (String type : new String[] {OBJ_ADJRULE, OBJ_CHARGECODE, OBJ_CUSTOMFIELD, OBJ_TYPECODE}) {
			String property = type == OBJ_ADJRULE || type == OBJ_CUSTOMFIELD ? OFD_NAME : OFD_EXTERNALID;
			IABTObject one = create(type, OFD_SITE, site), two = create(type, OFD_SITE, site);
			one.setValue(s, OFD_SITE, site);
			two.setValue(s, OFD_SITE, site);
			one.setValue(s, property, new ABTString("X"));
			assertEquals(type, "X (2)", two.setValue(s, property, new ABTString("X")).stringValue());
		}
	}
}
