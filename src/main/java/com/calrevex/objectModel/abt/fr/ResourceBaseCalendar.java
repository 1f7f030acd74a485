package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * This class simply returns the calendar from our parent's site, if the Base Calendar
 * field on this resource is NULL
 */

public class ResourceBaseCalendar extends SiteFieldRule
{
        // Serial version over rides

    static final long serialVersionUID = 9064872091022633527L;

     /**
     * Right before any value is returned to the user - we get the
     * calendar from the site for this resource if the Calendar field is NULL
     */
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, ABTHashtable limits)
    {
        // Returns the resource's own base calendar when one is set, and otherwise the site's
        // standard calendar.
        IABTValue               retval;
        IABTValue               site;

        if(ABTValueUtil.isNull(currentValue) == false)
            return currentValue;

        // Errors from the site lookup are passed back to the caller unchanged.
        site = object.getValue(session, OFD_SITE, limits);

        if(ABTError.isError(site))
                return site;

        // No null check is made on the site here, so a resource without a site reaches this cast.
        retval = ((IABTObject)site).getValue(session, OFD_STDCALENDAR, limits);

        return retval;
    }
}
