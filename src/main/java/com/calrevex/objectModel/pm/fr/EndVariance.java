/*
 * Computes an object's end variance as a signed count of workdays between its finish and its base
 * finish, measured on the object's own calendar. onGet reads the finish, the base finish and the
 * calendar in that order. It passes back any error value it meets and returns null when no base
 * finish is set. Same-day finishes that both fall on non-workdays give zero. Any exception becomes
 * an ERR_82 error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class EndVariance extends PMFieldRule
{
    //-----------------------------------------------------------------
    protected IABTValue onGet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              ABTHashtable    methodContext)
    {

        ABTCalendar   aCal;
        ABTTime       theFinish, theBaseFinish;
        IABTValue     theBaseFinishVal  = null;
        IABTValue     theCalendarVal    = null;

        try
        {
            theFinish = (ABTTime)object.getValue(userSession, OFD_FINISH, methodContext);

            theBaseFinishVal  = object.getValue(userSession, OFD_BASEFINISH,    methodContext);
            if(ABTError.isError(theBaseFinishVal)) {return theBaseFinishVal;}
            if(ABTValueUtil.isNull(theBaseFinishVal)) {return null;}
            // A base finish held as another value type is converted through the ABTTime
            // constructor instead of being cast.
            theBaseFinish = (theBaseFinishVal instanceof ABTTime) ? (ABTTime)theBaseFinishVal : new ABTTime(theBaseFinishVal);

            // Get Calendar for this assignment.
            theCalendarVal = object.getValue(userSession, OFD_CALENDAR, methodContext);
            if(ABTError.isError(theCalendarVal)) {return theCalendarVal;}
            // A missing calendar is reported as a missing-information rule error, not as null,
            // because no workday count can be made without one.
            if(ABTValueUtil.isNull(theCalendarVal))
                return new ABTErrorRules("EndVariance->onGet", errorMessages.ERR_MISSING_INFO, "The " + OFD_CALENDAR + " property is not initialized");

            aCal = (ABTCalendar)theCalendarVal;

            // Same date and neither date is a workday: no variance.
            if(ABTDate.diff(theFinish.dateValue(true), theBaseFinish.dateValue(true)) == 0)
            {
                // When the dates match but at least one of them is a workday, control falls
                // through to the general calculation below.
                if(!aCal.isWorkday(theFinish.dateValue(true)) && 
                   !aCal.isWorkday(theBaseFinish.dateValue(true)))
                {
                    return new ABTDouble(0);
                }
            }
            // because you have to substract the returning value
            // with one because the actual workdays 
            // between the finish untill basefinish is one less.

            int temp = ABTDate.diff(theFinish.dateValue(true), theBaseFinish.dateValue(true)) 
                        > 0 ? aCal.diffWorkday(theFinish.dateValue(true), theBaseFinish.dateValue(true))
                            : aCal.diffWorkday(theBaseFinish.dateValue(true), theFinish.dateValue(true));

            // diffWorkday gets the finish first when ABTDate.diff is positive and the base finish
            // first otherwise, and the sign is restored here. For example, if diffWorkday yields 4
            // and the diff is negative, the result is -3.0; with a non-negative diff it is 3.0.
            return ABTDate.diff(theFinish.dateValue(true), theBaseFinish.dateValue(true)) >= 0 ? new ABTDouble(temp-1) : new ABTDouble(-1*(temp-1));

        }
        catch (Exception e)
        {
            // Failures such as a value of an unexpected type in a cast come back as an error value
            // instead of an exception.
            return new ABTError(this.getClass(), "onGet", errorMessages.ERR_82, e);
        }

    } // end onGet
}
