/*
 * Computes the difference between an object's finish and its late finish as a double, using the
 * object's calendar and the shared calcSpecialDiffWorkday helper. onGet reads the late finish,
 * then the finish, then the calendar, and returns any error value from these reads unchanged. An
 * unset late finish yields null, while an unset finish or calendar yields a missing-information
 * rule error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class EndVsLateEnd extends PMFieldRule
{
    //-----------------------------------------------------------------
    protected IABTValue onGet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              ABTHashtable    methodContext)
    {
        ABTCalendar  theCalendar;
        ABTTime       theFinish, theLateFinish;
        IABTValue     theLatFinVal      = null;
        IABTValue     theFinishVal    = null;
        IABTValue     theCalendarVal    = null;

        theLatFinVal  = object.getValue(userSession, OFD_LATEFINISH,    methodContext);
        if(ABTError.isError(theLatFinVal)) return theLatFinVal;
        // With no late finish there is nothing to compare, so the field reads as null rather than
        // as an error.
        if(ABTValueUtil.isNull(theLatFinVal)) return null;

        theLateFinish = (ABTTime)theLatFinVal;

        theFinishVal = object.getValue(userSession, OFD_FINISH,    methodContext);
        if(ABTError.isError(theFinishVal)) return theFinishVal;
        if(ABTValueUtil.isNull(theFinishVal)) return new ABTErrorRules("EndVsLateEnd->onGet", errorMessages.ERR_MISSING_INFO, "The " + OFD_FINISH + " property is not initialized");

        theFinish = (ABTTime)theFinishVal;

        // Get Calendar for this assignment.
        theCalendarVal = object.getValue(userSession, OFD_CALENDAR, methodContext);
        if(ABTError.isError(theCalendarVal)) return theCalendarVal;
        if(ABTValueUtil.isNull(theCalendarVal))
        {
            return new ABTErrorRules("EndVsLateEnd->onGet", errorMessages.ERR_MISSING_INFO, "The " + OFD_CALENDAR + " property is not initialized");
        }
        theCalendar = (ABTCalendar)theCalendarVal;

        // The helper takes the calendar first, then the finish, then the late finish.
        return new ABTDouble(calcSpecialDiffWorkday(theCalendar, theFinish, theLateFinish));

    } // end onGet
}
