package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * This class provides the resource's calendar, parented to its base calendar
 */

public class ResourceCalendar extends SiteFieldRule
{
        // Serial version over rides

    static final long serialVersionUID = 4895590321905982436L;

     /**
     * Right before any value is returned to the user - we set the value of
     * the resource's base calendar as the parent of this calendar
     */
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, ABTHashtable limits)
    {
        // Builds the resource calendar on every read, with the base calendar's blob as its parent.
        ABTCalendar             calendar;
        IABTValue               retval;
        IABTValue               baseCalendar;
        IABTValue               newCalendar;

        if(ABTValueUtil.isNull(currentValue) == true)
        {
            // A resource without a stored calendar gets a fresh empty one, so the parent can still
            // be attached.
            currentValue = new ABTCalendar();
        }

        calendar = (ABTCalendar)currentValue;

        baseCalendar = object.getValue(session, OFD_BASECALENDAR, limits);

        if(ABTError.isError(baseCalendar) == true)
            return baseCalendar;

        // A missing base calendar is an error here, because the calendar cannot be built without a
        // parent.
        if(ABTValueUtil.isNull(baseCalendar) == true)
        {
            retval = new ABTError("ResourceCalendar", "onGet", errorMessages.ERR_BASE_CALENDAR, "Base calendar object is null or empty");

            return retval;
        }

        newCalendar = ((IABTObject)baseCalendar).getValue(session, OFD_VALUE, limits);

        if(ABTError.isError(newCalendar) == true)
            return newCalendar;

        // The base calendar object must hold a calendar blob; a null or empty blob is an error.
        if(newCalendar == null || newCalendar instanceof ABTEmpty)
        {
            retval = new ABTError("ResourceCalendar", "onGet", errorMessages.ERR_BASE_CALENDAR, "Base calendar value (blob) is null or empty");

            return retval;
        }

        // The parent is set again on every read, so a change to the base calendar shows up at the
        // next get.
        calendar.setParent((ABTCalendar)newCalendar);

        return calendar;
    }

    /**
     * Field rule processing for when one attempts to set the Calendar field on
     * a resource
     */

    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, IABTValue newValue, ABTHashtable limits)
    {
        return onSetCalendarValue(session, object, attribute, currentValue, newValue, limits);
    }

}
