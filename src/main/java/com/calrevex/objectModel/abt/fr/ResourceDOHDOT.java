package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule shared by the DOH and DOT dates, which keeps DOH no later than DOT.
 */
public class ResourceDOHDOT extends SiteFieldRule
{
    static final long serialVersionUID = -2969805518712539114L;

    /**
     * Field rule processing.
     *
     * @param  session		    The IABTUserSession to be used for this method. If it's
     *				                <code>null</code>, the <i>session</i> object associated to
     *				                <i>object</i> will be used instead.
     * @param  object	        The object being manipulated.
     * @param  attribute	      The attribute being manipulated.
     * @param  currentValue   The previous value associated to the attribute.
     * @param  newValue	      The new value being associated to the attribute.
     * @param  limits		      Any limits that should be applied to the property. If <code>null</code>,
     *				                no limits will be enforced.
     *
     * @return			            Either a value relative to the associated attribute or an ABTError object if an
     *				                error has occured.
     *
     */
    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute,
                        IABTValue currentValue, IABTValue newValue, ABTHashtable limits)
    {
        IABTValue               retval;
        ABTTime                 indexTime;
        IABTValue               indexValue;
        ABTDate                 date;

        if(ABTValueUtil.isNull(newValue) == false)
        {
            // Only ABTTime or ABTDate values are accepted; any other type gives ERR_DOH_DOT.
            if((newValue instanceof ABTTime) == false && (newValue instanceof ABTDate) == false)
            {
                return  new ABTError("ResourceDOHDOT", "onSet", errorMessages.ERR_DOH_DOT, "");
            }

            // An ABTDate is widened to an ABTTime so both forms compare the same way.
            indexTime = ((newValue instanceof ABTTime) ? (ABTTime)newValue : new ABTTime((ABTDate)newValue));

            date = indexTime.dateValue(false);

            ABTCalendar calendar;
            boolean isDOH;
            IABTValue site;
            IABTValue calendarValue;

            isDOH = false;

            // Any attribute not named OFD_DOH is treated as DOT.
            if(attribute.getName().equals(OFD_DOH) == true)
                isDOH = true;

            site = object.getValue(session, OFD_SITE, limits);

            if(ABTError.isError(site) == true)
                return site;

            calendarValue = ((IABTObject)site).getValue(session, OFD_CALENDAR, limits);

            if(ABTError.isError(calendarValue) == true)
                return calendarValue;

            // The site calendar gives the working-day bounds used when the other date has to move.
            calendar = (ABTCalendar)calendarValue;

            if(isDOH == true)
            {
                indexValue = object.getValue(session, OFD_DOT, limits);

                if(ABTError.isError(indexValue) == true)
                    return indexValue;

                if(ABTValueUtil.isNull(indexValue) == false)
                {
                    ABTTime otherTime;

                    otherTime = ((indexValue instanceof ABTTime) ? (ABTTime)indexValue : new ABTTime((ABTDate)indexValue));

                    // The new DOH is later than DOT, so DOT is pushed out to at least the end of
                    // that day's work time.
                    if(indexTime.compareTo(otherTime) > 0)
                    {
                        // The new value lies past DOT, so move DOT forward

                        ABTTime newIndexTime;

                        // DOT becomes the later of the new time and the calendar's finish of work
                        // on that date.
                        newIndexTime = ABTTime.max(indexTime, calendar.finishWorktime(date));

                        retval = write(session, object, object.getProperty(session, OFD_DOT), otherTime, newIndexTime, false);

                        if(ABTError.isError(retval) == true) return retval;
                    }
                }
            }
            else
            {
                indexValue = object.getValue(session, OFD_DOH, limits);

                if(ABTError.isError(indexValue) == true)
                    return indexValue;

                if(ABTValueUtil.isNull(indexValue) == false)
                {
                    ABTTime otherTime;

                    otherTime = ((indexValue instanceof ABTTime) ? (ABTTime)indexValue : new ABTTime((ABTDate)indexValue));

                    // The new DOT is earlier than DOH, so DOH is pulled back to at least the start
                    // of that day's work time.
                    if(indexTime.compareTo(otherTime) < 0)
                    {
                        // The new value lies before DOH, so move DOH back

                        ABTTime newIndexTime;

                        // DOH becomes the earlier of the new time and the calendar's start of work
                        // on that date.
                        newIndexTime = ABTTime.min(indexTime, calendar.startWorktime(date));

                        retval = write(session, object, object.getProperty(session, OFD_DOH), otherTime, newIndexTime, false);

                        if(ABTError.isError(retval) == true) return retval;
                    }
                }
            }
        }
        else
        {
            // An ABTEmpty value is stored as null, so clearing the date leaves no empty marker.
            if(newValue instanceof ABTEmpty)
                newValue = null;
        }

        // The other date is written first; if that write fails, this attribute stays unchanged.
        return write(session, object, attribute, currentValue, newValue, false);
    }
}
