/*
 * Computes the availability curve of one team member over the FROM and TO interval given in the
 * hints. It starts from the resource's own availability curve, optionally scales it by the team's
 * rate when unit 2 is asked for, then always scales it by the team's allocation curve. Finally it
 * zeros every segment outside the part of the interval inside the team's availability start and
 * finish, using the resource calendar. Each bad or missing input returns an error at the point it
 * is found, and a null resource curve is returned unchanged.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValue;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class EachAvail extends PMFieldRule
{
    /**
     * Rate attribute shared by all instances, looked up from the first team object that asks for
     * unit 2 and reused from then on.
     */
    static private IABTAttribute prop_team_OFD_RATE = null;
   
    @Override
    protected IABTValue onGet(IABTUserSession In_Session,
                            IABTObject In_Object,
                            IABTAttribute In_Property,
                            IABTValue In_Value,
                            ABTHashtable In_Hints)
    {
        IABTValue l_Value;
        ABTTime l_FromTime;
        ABTTime l_ToTime;
    
        // verify that the type of the parent is TEAM
        if (!In_Object.getObjectType().equals(OBJ_TEAM)) {
            return new ABTErrorRules("TeamEachAvail->onGet",
                                    errorMessages.ERR_37, 
                                    "Parent object must be of type OBJ_TEAM");
        }  
        
        // validate FROM_DATE and TO_DATE 
        // an error is returned if these parameters do not exist or if they are
        // not valid.
        
        if (In_Hints == null)
            return new ABTError(this.getClass(), "OnGet",
                                errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

        // The start bound must be an ABTTime or an ABTDate; a date is turned into a time with
        // timeValue() as it stands.
        l_Value = In_Hints.getItemByString(kFROM_DATE);
            
        if (ABTValueUtil.isNull(l_Value))
            return new ABTError(this.getClass(), "OnGet",
                                errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);
        if (!(l_Value instanceof ABTTime) && !(l_Value instanceof ABTDate))
            return new ABTError(this.getClass(), "OnGet",
                                errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

        if (l_Value instanceof ABTTime)
            l_FromTime = (ABTTime) l_Value;
        else
            l_FromTime = ((ABTDate) l_Value).timeValue();


        l_Value = In_Hints.getItemByString(kTO_DATE);
        if (ABTValueUtil.isNull(l_Value))
            return new ABTError(this.getClass(), "OnGet",
                                errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);
        if (!(l_Value instanceof ABTTime) && !(l_Value instanceof ABTDate))
            return new ABTError(this.getClass(), "OnGet",
                                errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

        // The end bound follows the same rules, but a date is first moved with next(), so the end
        // lies past the given date rather than at its start.
        if (l_Value instanceof ABTTime)
            l_ToTime = (ABTTime) l_Value;
        else
            l_ToTime = ((ABTDate) l_Value).next().timeValue();


        // Equal bounds are accepted; only a start later than the end is rejected.
        if ( l_FromTime.compareTo(l_ToTime) > 0)
            return new ABTError(this.getClass(), "OnGet",
                                errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);

        // at this point we have l_FromTime and l_ToTime as valid time intervals.

        // First get the resource.

        l_Value = In_Object.getValue(In_Session, OFD_RESOURCE, In_Hints);
        if (ABTError.isError(l_Value))
            return l_Value;
        // The resource is cast without a null check once the read is not an error.
        IABTObject l_Resource = (IABTObject) l_Value;


        ABTValue l_intVal = (ABTValue) In_Hints.getItemByString(OFD_UNIT);
        // For unit value 2 the resource curve is requested with unit -1 and converted below.
        ABTHashtable l_NewHints = new ABTHashtable(In_Hints);

        // Unit 2 is swapped for -1 in the copied hints, and the rate scaling below then produces
        // the unit-2 curve.
        if ((l_intVal != null) && (l_intVal.intValue() == 2))
        	l_NewHints.putItemByString(OFD_UNIT, new ABTShort((short)-1));

        // The resource's curve is requested with the copied hints, which carry the swapped unit.
        l_Value = l_Resource.getValue(In_Session, OFD_EACH_AVAIL, l_NewHints);        
        if (ABTError.isError(l_Value))
            return l_Value;
        // A null curve has nothing to scale or clip and is returned as is.
        if (ABTValueUtil.isNull(l_Value))
            return l_Value;
        
        ABTCurve l_EachAvailCurve = (ABTCurve) l_Value;

        // change the unit of the curve to the one expected.
        if ((l_intVal != null) && (l_intVal.intValue() == 2))
        {
            // Filled once from the object at hand; later calls reuse the cached attribute.
            if (null == prop_team_OFD_RATE)
                prop_team_OFD_RATE = In_Object.getProperty(In_Session, OFD_RATE);

            // The rate is read without hints; an error or null rate leaves the curve unscaled
            // instead of failing the call.
            l_Value = In_Object.getValue(In_Session, prop_team_OFD_RATE); 
            // without a valid rate no unit fix can be done
            if (!ABTError.isError(l_Value) && !ABTValueUtil.isNull(l_Value))
            {
            	ABTCurve l_RateCurve = (ABTCurve) l_Value;
                // scale it by the team's rate curve to get the converted curve.
                l_EachAvailCurve.scaleCurve(l_RateCurve);
            }    
        }
        
        // the resource calendar is used when zeroing the segments outside the availability
        l_Value = l_Resource.getValue(In_Session, OFD_CALENDAR, In_Hints);
        // The calendar is needed by every setSegment call below and is cast without a null check.
        if (ABTError.isError(l_Value))
            return l_Value;
        ABTCalendar l_Calendar = (ABTCalendar) l_Value;

        // scale by allocation also
        l_Value = In_Object.getValue(In_Session, OFD_ALLOCCURVE, In_Hints);
        if (ABTError.isError(l_Value))
            return l_Value;
        ABTCurve l_AllocationCurve = (ABTCurve) l_Value;
        // Allocation scaling applies for every unit, after any rate scaling.
        l_EachAvailCurve.scaleCurve(l_AllocationCurve);

        // clip the segment
        l_Value = In_Object.getValue(In_Session, OFD_AVAILSTART, In_Hints);
        if (ABTError.isError(l_Value))
            return l_Value;
        ABTTime l_AvailStart = null;
        if (!ABTValueUtil.isNull(l_Value))
            l_AvailStart = (ABTTime) l_Value;

        l_Value = In_Object.getValue(In_Session, OFD_AVAILFINISH, In_Hints);
        if (ABTError.isError(l_Value))
            return l_Value;
        ABTTime l_AvailFinish = null;
        if (!ABTValueUtil.isNull(l_Value))
            l_AvailFinish = (ABTTime) l_Value;

        // If availability starts at or after the end of the interval, the whole curve is zeroed.
        if ((l_AvailStart != null) && (l_AvailStart.compareTo(l_ToTime) >= 0))
            l_EachAvailCurve.setSegment(ABTTime.MIN_VALUE, ABTTime.MAX_VALUE, 0,
                                            l_Calendar);
        else
        {
            // clip the segment
            l_EachAvailCurve.clipSegment(ABTTime.max(l_FromTime, l_AvailStart), 
                                            ABTTime.min(l_ToTime, l_AvailFinish));
            // For from day 1, to day 10, availability start day 3 and finish day 8, the curve is
            // clipped to days 3 to 8, then everything before day 3 and after day 8 is set to 0.
            l_EachAvailCurve.setSegment(ABTTime.MIN_VALUE, 
                                        ABTTime.max(l_FromTime, l_AvailStart), 0,
                                        l_Calendar);
            l_EachAvailCurve.setSegment(ABTTime.min(l_ToTime, l_AvailFinish),
                                        ABTTime.MAX_VALUE, 0, l_Calendar);
        }
        return l_EachAvailCurve;
    } // onGet
}
