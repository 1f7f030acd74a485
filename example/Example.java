/*
 * Runs a host session end to end against the object space: it reads and changes the default site,
 * builds a resource, a project with a two-level task outline, a team member and an assignment, and
 * prints values the rules derive from what was set. Several parameter hashtables are filled and
 * reused, so the order of puts matters. The project then goes through a client-space wrapper to
 * the file driver: it is saved to a temporary file, and that file is opened and populated into a
 * second, empty object space. Reading values back from the second space shows what the file
 * carried.
 */
import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.hub.ABTObjectSpace;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.ABTClientSpace;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.io.client.pmwfile.ABTIOPMWFileDriver;
import com.calrevex.io.client.pmwfile.IABTIOPMWFileConstants;

import java.io.File;
import java.nio.file.Files;

/**
 * Does what a host does: opens the object space, starts a session, sets some input and prints
 * what the rules compute; saves the project to a file and loads it into a fresh space. Run it
 * after the build: java -cp target/classes example/Example.java
 */
public class Example implements IABTPMRuleConstants {

	public static void main(String[] args) throws Exception {
		ABTObjectSpace space = new ABTObjectSpace();
		IABTUserSession session = space.startSession(new ABTString("example"));

		// The site supplies the standard calendar and the hours per day read below, so it is
		// fetched before anything else.
		IABTObject site = (IABTObject)space.executeFunction(session, OBJ_SITE, "GetDefaultSite", null);
		IABTObject standard = (IABTObject)site.getValue(session, OFD_STDCALENDAR);
		System.out.println("Site " + site.getValue(session, OFD_BUSINESSUNIT) + ", calendar " + standard.getValue(session, OFD_NAME)
			+ ": " + site.getValue(session, OFD_HOURSPERDAY) + " hours a day, " + site.getValue(session, "HoursPerWeek") + " a week");
		// HoursPerWeek is read again right after this write, so the second print shows the week
		// total as the rules derive it from the new daily hours.
		site.setValue(session, OFD_HOURSPERDAY, new ABTDouble(7.5));
		System.out.println("Set 7.5 hours a day: " + site.getValue(session, "HoursPerWeek") + " hours a week");

		IABTObject resource = (IABTObject)space.createObject(session, OBJ_RESOURCE, null, null);
		resource.setValue(session, OFD_SITE, site);
		resource.setValue(session, OFD_NAME, new ABTString("Ann"));
		resource.setValue(session, OFD_RESOURCE_TYPE, new ABTShort((short)1));
		// With no shifts of its own and no parent, getHoursPerDay falls to the built-in week: two
		// four-hour shifts on five weekdays, so 40 / 5 = 8.
		ABTCalendar calendar = (ABTCalendar)resource.getValue(session, OFD_CALENDAR);
		ABTHashtable week = new ABTHashtable();
		// The window and unit travel in one table to the value query; the table is reused later
		// for the team availability, with the resource added.
		week.putItemByString(kFROM_DATE, new ABTDate(2024, 1, 8));
		week.putItemByString(kTO_DATE, new ABTDate(2024, 1, 14));
		week.putItemByString(OFD_UNIT, new ABTShort((short)1));
		// getSum adds rate times length in seconds over every segment and ignores the base rate.
		System.out.println("Resource " + resource.getValue(session, OFD_NAME) + " on " + ((IABTObject)resource.getValue(session, OFD_BASECALENDAR)).getValue(session, OFD_NAME)
			+ ": " + calendar.getHoursPerDay() + " hours a day, available " + ((ABTCurve)resource.getValue(session, OFD_EACH_AVAIL, week)).getSum()
			+ " hours in the week of 2024-01-08");

		IABTObject project = (IABTObject)space.createObject(session, OBJ_PROJECT, null, null);
		project.setValue(session, OFD_NAME, new ABTString("Office move"));
		ABTHashtable params = new ABTHashtable();
		params.putItemByString(OFD_PROJECT, project);
		// Only the project is in params here, so Plan is created at the top of the outline.
		IABTObject plan = (IABTObject)space.createObject(session, OBJ_TASK, null, params);
		plan.setValue(session, OFD_NAME, new ABTString("Plan"));
		// Plan must exist before it is put in as parent; Pack, created with the same table, lands
		// under it.
		params.putItemByString(OFD_PARENTTASK, plan);
		IABTObject pack = (IABTObject)space.createObject(session, OBJ_TASK, null, params);
		pack.setValue(session, OFD_NAME, new ABTString("Pack"));
		System.out.println("Project " + project.getValue(session, OFD_NAME) + ", tasks from " + project.getValue(session, OFD_DEFAULTTASKSTART) + ":");
		// The array is read after both tasks exist, so it lists them in outline order with their
		// levels.
		ABTArray outline = (ABTArray)project.getValue(session, OFD_WBSSEQUENCE);
		for (int i = 0; i < outline.size(); i++) {
			IABTObject task = (IABTObject)outline.at(i);
			System.out.println("  WBS level " + task.getValue(session, OFD_WBSLEVEL) + " " + task.getValue(session, OFD_NAME)
				+ (task.getValue(session, OFD_ISTASK).booleanValue() ? "" : " (summary)"));
		}
		pack.setValue(session, OFD_DURATION, new ABTDouble(3));
		pack.setValue(session, OFD_PCTCOMPLETE, new ABTDouble(0.5));
		System.out.println("Pack takes " + pack.getValue(session, OFD_DURATION) + " workdays, to " + pack.getValue(session, OFD_FINISH) + "; " + pack.getValue(session, OFD_PCTCOMPLETE) + " complete");

		// A new table keeps the parent task out of the team and assignment creation.
		params = new ABTHashtable();
		params.putItemByString(OFD_PROJECT, project);
		params.putItemByString(OFD_RESOURCE, resource);
		IABTObject team = (IABTObject)space.createObject(session, OBJ_TEAM, null, params);
		// The resource goes into the same week table, so the team query covers the window used
		// above.
		week.putItemByString(OFD_RESOURCE, resource);
		System.out.println("Team member " + team.getValue(session, OFD_NAME) + ": available " + ((ABTCurve)team.getValue(session, OFD_AVAILABILITY, week)).getSum()
			+ " hours in that week, " + ((IABTObjectSet)project.getValue(session, OFD_TEAMRESOURCES)).size(session) + " on the project's team");
		params = new ABTHashtable();
		params.putItemByString(OFD_TASK, pack);
		params.putItemByString(OFD_RESOURCE, resource);
		IABTObject assignment = (IABTObject)space.createObject(session, OBJ_ASSIGNMENT, null, params);
		System.out.println("Assignment of " + ((IABTObject)assignment.getValue(session, OFD_RESOURCE)).getValue(session, OFD_NAME) + " to "
			+ ((IABTObject)assignment.getValue(session, OFD_TASK)).getValue(session, OFD_NAME) + ", task UID " + assignment.getValue(session, "TaskUID"));
		// A type 1 curve with no segments is its base rate everywhere, here 50 / 3600 ≈ 0.0139 per
		// second, which is 50 an hour.
		team.setValue(session, OFD_RATE, new ABTCurve(1, 50.0 / 3600));
		// 4 × 3600 = 14400 seconds of work.
		assignment.setValue(session, OFD_ACTCURVE, new ABTDouble(4 * 3600));
		// The finish is read after the duration was set, so the as-of point follows that duration.
		project.setValue(session, OFD_ASOF, pack.getValue(session, OFD_FINISH));
		System.out.println("4 hours done from " + assignment.getValue(session, OFD_START) + " at 50 an hour; actual cost of work performed by "
			+ project.getValue(session, OFD_ASOF) + ": " + project.getValue(session, "ACWP"));

		// save the project to a file, then load the file into a fresh object space
		File file = Files.createTempDirectory("example").resolve("office-move.pmw").toFile();
		// The wrapper pairs the hub space with the session; the file driver and the client-side
		// table work only through it.
		ABTClientSpace client = new ABTClientSpace(space, session);
		IABTHashTable fileArgs = client.newABTHashTable();
		fileArgs.putItemByString(IABTIOPMWFileConstants.PROJECT_OBJ, client.toClient(project));
		fileArgs.putItemByString(IABTIOPMWFileConstants.FILE_NAME, new ABTString(file.getPath()));
		// A null result from save counts as success in this print.
		System.out.println("Saved to " + file + ": " + (new ABTIOPMWFileDriver(client).save(fileArgs) == null ? "ok" : "failed"));
		ABTObjectSpace fresh = new ABTObjectSpace();
		IABTUserSession loader = fresh.startSession(new ABTString("example"), true);
		ABTIOPMWFileDriver driver = new ABTIOPMWFileDriver(new ABTClientSpace(fresh, loader));
		// The same argument table is reused, so open and populate read the file just written; open
		// comes first.
		driver.open(fileArgs);
		// populate returns a client-side object; toHub turns it back into a hub object readable
		// with the loader session.
		IABTObject loaded = (IABTObject)ABTClientSpace.toHub(driver.populate(fileArgs));
		// Index 0 is taken because only one assignment was created.
		IABTObject assigned = (IABTObject)((IABTObjectSet)loaded.getValue(loader, OFD_ALLASSIGNMENTS)).at(loader, 0);
		System.out.println("Loaded into a fresh space: project " + loaded.getValue(loader, OFD_NAME) + ", " + ((IABTObjectSet)loaded.getValue(loader, OFD_ALLTASKS)).size(loader)
			+ " tasks, " + ((IABTObject)assigned.getValue(loader, OFD_RESOURCE)).getValue(loader, OFD_NAME) + " assigned to " + ((IABTObject)assigned.getValue(loader, OFD_TASK)).getValue(loader, OFD_NAME));
		driver.close();
		space.endSession(session);
	}
}
