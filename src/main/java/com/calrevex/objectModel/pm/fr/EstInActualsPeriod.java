/*
 * Returns how much of an assignment's estimate curve falls inside the project's pending period.
 * onGet reads the curve from the object and reaches the project through the object's task. It then
 * reads the project's pending start and finish, followed by the object's start, finish and
 * OFD_ACTTHRU times, and returns any error from these reads unchanged. The lower bound is the
 * latest of pending start, start and OFD_ACTTHRU, and the upper bound is the earlier of the
 * pending period's end and the finish. The curve is summed between these two bounds.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class EstInActualsPeriod extends PMFieldRule
{
    protected IABTValue onGet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              ABTHashtable    methodContext)
    {

        IABTValue   theEstCurveVal   = null;
        IABTValue   theTaskVal       = null;
        IABTValue   theProjectVal    = null;
        IABTValue   thePendFinVal    = null;
        IABTValue   thePStartVal     = null;
        IABTValue   theACTThruVal    = null;
        IABTValue   theFinishVal     = null;
        IABTValue   theStartVal      = null;

        theEstCurveVal = object.getValue(userSession, OFD_ESTCURVE, methodContext);
        if(ABTError.isError(theEstCurveVal))
        {
            return theEstCurveVal;
        }

        // If the EstCurve was not set yet
        // it should return 0 and not empty.

        if(ABTValueUtil.isNull(theEstCurveVal))
        {
            return new ABTDouble(0);
        }

        ABTCurve theEstCurve = (ABTCurve)theEstCurveVal;
        theTaskVal  = object.getValue(userSession, OFD_TASK, methodContext);

        if(ABTError.isError(theTaskVal))
        {
            return theTaskVal;
        }

        theProjectVal = ((IABTObject)theTaskVal).getValue(userSession, OFD_PROJECT, methodContext);
        if(ABTError.isError(theProjectVal))
        {
            return theProjectVal;
        }

        IABTObject theProject = (IABTObject)theProjectVal;
        // get the pending finish value
        thePendFinVal = theProject.getValue(userSession, OFD_PENDINGFINISH, methodContext);
        if(ABTError.isError(thePendFinVal))
        {
            return thePendFinVal;
        }

        // Without both pending dates there is no period to measure, so the result is empty rather
        // than zero, unlike the missing-curve case above.
        if(ABTValueUtil.isNull(thePendFinVal) || ABTValueUtil.isEmpty(thePendFinVal))
        {
            return ABTEmpty.getEmpty();
        }

        // The pending period ends at the start of the day after the pending finish
        ABTTime thePendfinish = thePendFinVal.dateValue(false).next().timeValue();

        // get the pending start value
        thePStartVal = theProject.getValue(userSession, OFD_PENDINGSTART, methodContext);
        if(ABTError.isError(thePStartVal))
        {
            return thePStartVal;
        }

        if(ABTValueUtil.isNull(thePStartVal) || ABTValueUtil.isEmpty(thePStartVal))
        {
            return ABTEmpty.getEmpty();
        }

        // Converting the pending start to a date and back to a time gives a day-level bound,
        // matching the way the pending finish is handled.
        ABTTime thePendstart = thePStartVal.dateValue(false).timeValue();

        // get the finish Value for this assignment
        theFinishVal = object.getValue(userSession, OFD_FINISH, methodContext);
        if(ABTError.isError(theFinishVal))
        {
            return theFinishVal;
        }

        ABTTime theFinish = (ABTTime)theFinishVal;

        // get the start Value for this assignment
        theStartVal = object.getValue(userSession, OFD_START, methodContext);
        if(ABTError.isError(theStartVal))
        {
            return theStartVal;
        }
        ABTTime theStart = (ABTTime)theStartVal;

        // get the actthru Value for this assignment
        theACTThruVal = object.getValue(userSession, OFD_ACTTHRU, methodContext);
        if(ABTError.isError(theACTThruVal))
        {
            return theACTThruVal;
        }
        ABTTime theACTThru = (ABTTime)theACTThruVal;

        ABTTime lower_period, upper_period;

        // Example: a pending start on the 10th, a start on the 12th and an OFD_ACTTHRU on the 15th
        // give a lower bound of the 15th. A null OFD_ACTTHRU would leave the bound at the 12th.
        lower_period = thePendstart.compareTo(theStart) > 0 ?  thePendstart : theStart;
        if(theACTThru != null)
        {
            lower_period = lower_period.compareTo(theACTThru) > 0 ? lower_period : theACTThru;
        }

        // With a pending finish on the 20th, the period ends at the start of the 21st. A finish on
        // the 30th leaves that as the upper bound, so the curve is summed from the 15th to the
        // start of the 21st.
        upper_period = thePendfinish.compareTo(theFinish) < 0 ? thePendfinish : theFinish;

        // An empty or inverted window, as when the assignment finishes before the pending period
        // starts, gives zero without calling getSum.
        if(lower_period.compareTo(upper_period) < 0)
        {
            return new ABTDouble(theEstCurve.getSum(lower_period, upper_period));
        }
        else
        {
            return new ABTDouble(0);
        }

    }
}
