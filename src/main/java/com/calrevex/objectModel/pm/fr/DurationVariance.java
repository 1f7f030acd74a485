/*
 * Gives the difference base duration minus current duration, so a task planned at 10 and now at 12
 * yields -2. An error from either read is passed back as is. A missing base duration gives null,
 * while a missing current duration gives an ABTErrorRules error naming the property.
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

public class DurationVariance extends PMFieldRule
{

    protected IABTValue onGet(IABTUserSession In_Session, 
                    IABTObject In_Object, 
                    IABTAttribute In_Property, 
                    IABTValue In_Value, 
                    ABTHashtable In_Hints)
    {
        IABTValue l_Value = In_Object.getValue(In_Session, OFD_BASEDURATION, In_Hints);
        if (ABTError.isError(l_Value))
        {
            return l_Value;
        }
        if (ABTValueUtil.isNull(l_Value))
        {
            // With no base duration there is nothing to compare against, so no value is returned
            // instead of an error.
            return null;
        }
        double l_baseduration = l_Value.doubleValue();
    
        l_Value = In_Object.getValue(In_Session, OFD_DURATION, In_Hints);
        if (ABTError.isError(l_Value))
        {
            return l_Value;
        }
        if (ABTValueUtil.isNull(l_Value))
        {
        	return new ABTErrorRules("DurationVariance->onGet",
                                errorMessages.ERR_MISSING_INFO,
                                "The " + OFD_DURATION + " property is not initialized");
        }                                   

        double l_duration = l_Value.doubleValue();

        // Positive when the current duration is shorter than the base, negative when it has grown.
        return new ABTDouble(l_baseduration - l_duration);
        
    }
}
