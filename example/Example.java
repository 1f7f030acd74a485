import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.hub.ABTObjectSpace;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;

/**
 * Does what a host does: opens the object space, starts a session, sets some input and prints
 * what the rules compute. Run it after the build: java -cp target/classes example/Example.java
 */
public class Example implements IABTPMRuleConstants {

	public static void main(String[] args) {
		ABTObjectSpace space = new ABTObjectSpace();
		IABTUserSession session = space.startSession(new ABTString("example"));

		IABTObject site = (IABTObject)space.executeFunction(session, OBJ_SITE, "GetDefaultSite", null);
		IABTObject standard = (IABTObject)site.getValue(session, OFD_STDCALENDAR);
		System.out.println("Site " + site.getValue(session, OFD_BUSINESSUNIT) + ", calendar " + standard.getValue(session, OFD_NAME)
			+ ": " + site.getValue(session, OFD_HOURSPERDAY) + " hours a day, " + site.getValue(session, "HoursPerWeek") + " a week");
		site.setValue(session, OFD_HOURSPERDAY, new ABTDouble(7.5));
		System.out.println("Set 7.5 hours a day: " + site.getValue(session, "HoursPerWeek") + " hours a week");

		IABTObject resource = (IABTObject)space.createObject(session, OBJ_RESOURCE, null, null);
		resource.setValue(session, OFD_SITE, site);
		resource.setValue(session, OFD_NAME, new ABTString("Ann"));
		resource.setValue(session, OFD_RESOURCE_TYPE, new ABTShort((short)1));
		ABTCalendar calendar = (ABTCalendar)resource.getValue(session, OFD_CALENDAR);
		ABTHashtable week = new ABTHashtable();
		week.putItemByString(kFROM_DATE, new ABTDate(2024, 1, 8));
		week.putItemByString(kTO_DATE, new ABTDate(2024, 1, 14));
		week.putItemByString(OFD_UNIT, new ABTShort((short)1));
		System.out.println("Resource " + resource.getValue(session, OFD_NAME) + " on " + ((IABTObject)resource.getValue(session, OFD_BASECALENDAR)).getValue(session, OFD_NAME)
			+ ": " + calendar.getHoursPerDay() + " hours a day, available " + ((ABTCurve)resource.getValue(session, OFD_EACH_AVAIL, week)).getSum()
			+ " hours in the week of 2024-01-08");
		space.endSession(session);
	}
}
