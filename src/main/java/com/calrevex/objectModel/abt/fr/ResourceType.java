package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.ResourceUtil;

/**
 * Changing the resource type also resets the availability curve to that type's default.
 */
public class ResourceType extends SiteFieldRule
{
        // Serial version over rides

    static final long serialVersionUID = 4157143938485460536L;

    /**
     * Respond to a new value being specified for the attribute.
     *
     * @param  session                       The IABTUserSession to be used for this method. If it's
     *                                       <code>null</code>, <i>session</i> of the parent object
     *                                       is used instead.
     * @param  object                        The object being manipulated.
     * @param  attribute                     The attribute being manipulated.
     * @param  currentValue                  The previous value associated to the attribute.
     * @param  newValue                      The new value being associated to the attribute.
     * @param  limits                        Any limits that should be applied to the property. If <code>null</code>,
     *                                       no limits will be enforced.
     *
     */

    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, IABTValue newValue, ABTHashtable limits)
    {
        short                   previousType;
        short                   newType;
        ABTCurve                curve;
        IABTValue               retval;
        ABTCalendar             calendar;

        // A null new value is returned as is, with no curve change.
        if(ABTValueUtil.isNull(newValue) == true) return newValue;

        // With no stored type, the attribute default is taken as the previous type.
        if(ABTValueUtil.isNull(currentValue) == true)
            previousType = attribute.getDefaultValue().shortValue();
        else
            previousType = currentValue.shortValue();

        newType = newValue.shortValue();

        // Setting the same type again leaves the availability curve untouched.
        if(previousType == newType) return newValue;

                // Change our availability curve based on the new value

        retval = dirtyWrite(session, object,  OFD_RESOURCE_TYPE, new ABTShort(newType));

        if(ABTError.isError(retval) == true)
            return retval;

        retval = getSite(session, OFD_CALENDAR);

        if(ABTError.isError(retval) == true)
            return retval;

        calendar = (ABTCalendar)retval;

        curve = null;

        switch(newType)
        {
            // Update the avail curve with hours per day

            case 0:
            case 1:

                // Types 0 and 1 start from one full day of the site calendar's hours, converted
                // for the type.
                curve = new ABTCurve(1, ResourceUtil.convertAvailByType(calendar.getHoursPerDay(), newType, calendar.getHoursPerDay(), true));

                break;

            // Update the avail curve with 1 resource

            case 2:

                // Type 2 starts from an availability of 1.0, converted for the type.
                curve = new ABTCurve(1, ResourceUtil.convertAvailByType(1.0, newType, calendar.getHoursPerDay(), true));

                break;
        }

        // For any type other than 0, 1 or 2, curve is still null and is written as null.
        retval = dirtyWrite(session, object, OFD_AVAILCURVE, curve);

        if(ABTError.isError(retval) == true)
            return retval;

        return newValue;
    }

}
