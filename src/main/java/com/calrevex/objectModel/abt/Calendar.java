package com.calrevex.objectModel.abt;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class Calendar extends SiteRule
{
  static final long serialVersionUID = 7177119827336686717L;

	/**
	 * Called to initialize the object: sets the required site and a unique name.
	 * @param session The current user's session.
	 * @param object The object being initialized.
	 * @param props The initialization properties.
	 * @return An IABTError if an error occurred.
	 *
	 */
	protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable props)
	{
		// The site must be set first; on failure the name is never assigned and the error is
		// returned unchanged.
		IABTValue result = setReqParm(session, object, props, OFD_SITE, OFD_CALENDARS, "abt.Calendar->onInitialize");
		if (ABTError.isError(result))
			return result;
		// The name defaults to the object's unique id, so two new calendars never start with the
		// same name.
		result = object.setValue(session, OFD_NAME, new ABTString(object.getID().getUniqueId(session)), props);
		if (ABTError.isError(result))
			return result;
		return null;
	}

	/**
	 * Called when a value is added to an object set; adds it to the set.
	 * @param session The current user's session.
	 * @param objectSet The set being added to.
	 * @param id The value being added.
	 * @param batchMode Passed on to the set's add.
	 * @return The result of the add.
	 */
	protected IABTValue onAdd(IABTUserSession session, IABTObjectSet objectSet, IABTValue id, boolean batchMode)
	{
		return objectSet.addToSet(session, id, batchMode);
	}

	/**
	 * Called when the object is about to be deleted.
	 * @param session The current user's session.
	 * @param object The object being deleted.
	 * @return An IABTError if an error occurred.
	 *
	 */
	protected IABTValue onDelete(IABTUserSession session, IABTObject object)
	{
		// Deletion is refused while the calendar is still a site's standard calendar, the base of
		// another calendar, or a resource's base calendar; each check stops at the first error.
		IABTValue result = checkReference(session, object, OFD_STDCALENDAR, OBJ_SITE);
		if (ABTError.isError(result))
			return result;
		result = checkReference(session, object, OFD_BASECALENDAR, OBJ_CALENDAR);
		if (ABTError.isError(result))
			return result;
		result = checkReference(session, object, OFD_BASECALENDAR, OBJ_RESOURCE);
		if (ABTError.isError(result))
			return result;
		// The calendar is taken out of its site's list only after all reference checks pass, so a
		// refused delete leaves the list untouched.
		result = removeFromList(session, object, OFD_SITE, OFD_CALENDARS, "abt.Calendar->onDelete()");
		if (ABTError.isError(result))
			return result;
		return deleteObject(session, object);
	}

	/**
	 * Creates the default objects, including the standard site calendar.
	 * @param session The current user's session.
	 */
	protected void createDefaultObject(IABTUserSession session)
	{
		super.createDefaultObject(session);
		// A separate session is used for the default objects and must be ended on every path,
		// including the early return.
		IABTUserSession mySession = getObjectSpace().startSession(null);
		ABTHashtable defProps = new ABTHashtable();
		IABTObject site = getSite(mySession);
		if (site == null)
		{
			getObjectSpace().endSession(mySession);
			return;
		}
		defProps.putItemByString(OFD_SITE, site);

		// A null result is treated like an error, so neither the value nor the standard calendar
		// link is set.
		IABTValue result = getObjectSpace().createObject(mySession, OBJ_CALENDAR, null, defProps);
		if (!ABTError.isError(result) && result != null)
		{
			IABTObject calendar = (IABTObject)result;
			// Create default standard site calendar
			calendar.setValue(mySession, OFD_VALUE, new ABTCalendar());
			calendar.setValue(mySession, OFD_NAME, new ABTString("Standard"));
			// Only here does the site get its standard calendar; if creation fails the site is
			// left without one.
			site.setValue(mySession, OFD_STDCALENDAR, calendar);
		}
		else
		{
			ABTError.ConsoleDebugOut("Unable to create default site calendar: " + result);
		}
		getObjectSpace().endSession(mySession);
	}
}
