/*
 * Returns earned value over budget, reading BCWP and then BAC through the object with the caller's
 * hints, and returns either read's error value unchanged.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/** Percent complete field rule computed as BCWP / BAC */
public class PerformancePctComplete extends PMFieldRule
{
    @Override
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, ABTHashtable hints)
    {
        IABTValue bcwp = object.getValue(session, OFD_BCWP, hints);
        if (ABTError.isError(bcwp)) return bcwp;
        IABTValue bac = object.getValue(session, OFD_BAC, hints);
        if (ABTError.isError(bac)) return bac;
        // A null or zero budget yields 0, avoiding a division by zero. For example, BCWP 50 over
        // BAC 200 gives 0.25.
        if (ABTValueUtil.isNull(bac) || (bac.doubleValue() == 0d))
        {
            return new ABTDouble(0);
        }
        else
        {
            double bcwpValue = bcwp.doubleValue();
            double bacValue = bac.doubleValue();
            return new ABTDouble(bcwpValue / bacValue);
        }
    }
}
