/*
 * Computes estimate at completion from ACWP, BCWP, BAC and CPI read off the same object with the
 * caller's hints, returning an ABTDouble. Any error read is returned at once. Missing values
 * default to 0, except CPI, which defaults to 1.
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

public class EAC extends PMFieldRule
{

    protected IABTValue onGet(IABTUserSession In_Session, 
                    IABTObject In_Object, 
                    IABTAttribute In_Property, 
                    IABTValue In_Value, 
                    ABTHashtable In_Hints)

    {
        IABTValue l_Value;
        // ACWP 
        double l_acwp = 0.0; // Actual Cost
        l_Value = In_Object.getValue(In_Session, OFD_ACWP, In_Hints);
        if (ABTError.isError(l_Value))
            return l_Value;
        // A null ACWP counts as 0, so an object with no actual cost still gets an estimate.
        if (!ABTValueUtil.isNull(l_Value))
            l_acwp = l_Value.doubleValue();

        // BCWP 
        double l_bcwp = 0.0; // Budgeted Cost of Work Performed
        l_Value = In_Object.getValue(In_Session, OFD_BCWP, In_Hints);
        if (ABTError.isError(l_Value))
            return l_Value;
        if (!ABTValueUtil.isNull(l_Value))
            l_bcwp = l_Value.doubleValue();
        
        // BAC
        double l_bac = 0.0; // Budgeted Cost
        l_Value = In_Object.getValue(In_Session, OFD_BAC, In_Hints);
        if (ABTError.isError(l_Value))
            return l_Value;
        if (!ABTValueUtil.isNull(l_Value))
            l_bac = l_Value.doubleValue();

        // CPI
        double l_cpi = 1.0; // Cost Performance Index
        // With CPI missing the default of 1.0 makes the formula ACWP + BAC - BCWP.
        l_Value = In_Object.getValue(In_Session, OFD_CPI, In_Hints);
        if (ABTError.isError(l_Value))
            return l_Value;
        if (!ABTValueUtil.isNull(l_Value))
            l_cpi = l_Value.doubleValue();

        // EAC
        double l_eac = 0.0; // Estimate At Completion
        // ACWP + (BAC - BCWP) / CPI; for ACWP 50, BAC 200, BCWP 40 and CPI 0.8 that is 50 + 160 /
        // 0.8 = 250; a CPI of 0 leaves the estimate at 0 instead of dividing.
        if (l_cpi != 0.0)
            l_eac = l_acwp + ((l_bac - l_bcwp) / l_cpi);
        return new ABTDouble(l_eac);
    }
}
