package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Gives the resource's availability over the interval set by kFROM_DATE and kTO_DATE in limits.
 */
public class ResourceEachAvail extends SiteFieldRule
{
        // Serial version over rides

    static final long serialVersionUID = 3660234635998106195L;

    /**
     * Get the current value of the attribute.
     *
     * @param  session                       The IABTUserSession to be used for this method. If it's
     *                                       <code>null</code>, <i>session</i> of the parent object
     *                                       is used instead.
     * @param  object                        The object being manipulated.
     * @param  attribute                     The attribute being manipulated.
     * @param  currentValue                  The previous value associated to the attribute.
     * @param  limits                        Any limits that should be applied to the property. If <code>null</code>,
     *                                       no limits will be enforced.
     *
     * @return                               The updated value.
     */
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, ABTHashtable limits)
    {
        ABTTime                 fromTime;
        ABTTime                 toTime;
        IABTValue               temp;
        ABTCurve                resAvailCurve;
        IABTValue               unitOfMeasure;
        ABTCalendar             calendar;

                // Get the days to work from and to,
                // if none specified then return an error

        if(limits == null)
        {
            unitOfMeasure = new ABTError(((Object)this).getClass(), "OnGet", errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

            return unitOfMeasure;
        }

        temp = limits.getItemByString(kFROM_DATE);

        if(ABTValueUtil.isNull(temp) == true)
        {
            unitOfMeasure = new ABTError(((Object)this).getClass(), "OnGet", errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

            return unitOfMeasure;
        }

        if(!(temp instanceof ABTTime) && !(temp instanceof ABTDate))
        {
            unitOfMeasure = new ABTError(((Object)this).getClass(), "OnGet", errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

            return unitOfMeasure;
        }

        // A from date counts from the start of that day.
        fromTime = ((temp instanceof ABTTime) ? (ABTTime)temp : ((ABTDate)temp).timeValue());

        temp = limits.getItemByString(kTO_DATE);

        if(ABTValueUtil.isNull(temp) == true)
        {
            unitOfMeasure = new ABTError(((Object)this).getClass(), "OnGet", errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

            return unitOfMeasure;
        }

        if(!(temp instanceof ABTTime) && !(temp instanceof ABTDate))
        {
            unitOfMeasure = new ABTError(((Object)this).getClass(), "OnGet", errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

            return unitOfMeasure;
        }

        // A to date counts through the end of that day, by taking the next day's start. For
        // example, the 5th to the 5th covers one full day.
        toTime = ((temp instanceof ABTTime) ? (ABTTime)temp : ((ABTDate)temp).next().timeValue());

        // An empty interval, with from equal to to, passes this check; only a reversed one is
        // rejected.
        if(fromTime.compareTo(toTime) > 0)
        {
            unitOfMeasure = new ABTError(((Object)this).getClass(), "OnGet", errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

            return unitOfMeasure;
        }

        // Get and scale the avail curve based on the from and to time

        temp = object.getValue(session, OFD_AVAILCURVE, null);

        if(ABTError.isError(temp) == true)
            return temp;

        resAvailCurve = (ABTCurve)temp;

        if(resAvailCurve == null)
        {
            ABTError.ConsoleDebugOut("ResourceEachAvail.onGet() - resAvailCurve == 0");

            // A missing availability curve gives null, not an error, and the message is only
            // logged.
            return null;
        }

        temp = object.getValue(session, OFD_CALENDAR, limits);

        if(ABTError.isError(temp) == true)
            return temp;

        calendar = (ABTCalendar)temp;

        ABTCurve availCurve = null;

        // A unit curve set to 1.0 across the interval on the resource calendar, then scaled by the
        // availability curve, gives the availability inside the interval only.
        availCurve = new ABTCurve(1, 0.0);

        availCurve.setSegment(fromTime, toTime, 1.0, calendar);

        availCurve.scaleCurve(resAvailCurve);

        // The result is converted into the resource's unit of measure by the base class.
        temp = getUnitOfMeasure(session, object, availCurve, object, limits);

        return temp;
    }
}
