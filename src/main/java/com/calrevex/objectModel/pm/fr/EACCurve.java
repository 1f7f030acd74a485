/*
 * Combines the actual curve and the estimated curve into one curve and passes it through
 * getUnitOfMeasure with the caller's hints. Both curves are read without hints. An error from
 * either read is returned at once.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class EACCurve extends PMFieldRule
{

    protected IABTValue onGet(IABTUserSession In_Session, 
                    IABTObject In_Object, 
                    IABTAttribute In_Property, 
                    IABTValue In_Value, 
                    ABTHashtable In_Hints)
    {
        IABTValue l_Value;
        ABTCurve l_actualcurve = null;
        ABTCurve l_estcurve = null;
        l_Value = In_Object.getValue(In_Session, OFD_ACTCURVE);
        if (ABTError.isError(l_Value))
            return l_Value;
        if (!ABTValueUtil.isNull(l_Value))
            l_actualcurve = (ABTCurve) l_Value;
        l_Value = In_Object.getValue(In_Session, OFD_ESTCURVE);
        if (ABTError.isError(l_Value))
            return l_Value;
        if (!ABTValueUtil.isNull(l_Value))
            l_estcurve = (ABTCurve) l_Value;
        // With no actual curve the estimated curve alone is converted; if both are missing,
        // getUnitOfMeasure is called with null.
        if (l_actualcurve == null)
            return getUnitOfMeasure(In_Session, In_Object, l_estcurve, In_Hints);

        if (l_estcurve == null)
            return getUnitOfMeasure(In_Session, In_Object, l_actualcurve, In_Hints);

        // The estimate is added into the actual-curve object, and that same object is what gets
        // converted and returned.
        l_actualcurve.addCurve(l_estcurve);
        return getUnitOfMeasure(In_Session, In_Object, l_actualcurve, In_Hints);
    }
}
