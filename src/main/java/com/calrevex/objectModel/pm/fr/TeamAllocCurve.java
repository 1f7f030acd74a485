/*
 * Field rule for a team's allocation curve. Setting accepts only a non-null ABTCurve of type 1 and
 * otherwise returns an ERR_10 rules error naming the failed check. Getting reads the stored value
 * back unchanged.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class TeamAllocCurve extends PMFieldRule {
    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, IABTValue oldValue,
            ABTHashtable optionHash) {
        // The checks run in the order null, class, type, so the cast in the type test only runs on
        // an ABTCurve.
        if (ABTValueUtil.isNull(oldValue))
            return new ABTErrorRules("AllocCurve->onSet", errorMessages.ERR_10, "AllocCurve cannot be set to null");
        else if (!(oldValue instanceof ABTCurve))
            return new ABTErrorRules("AllocCurve->onSet", errorMessages.ERR_10, "AllocCurve must be an ABTCurve");
        // type 1 is the rate curve
        else if (((ABTCurve) oldValue).getType() != 1)
            return new ABTErrorRules("AllocCurve->onSet", errorMessages.ERR_10, "AllocCurve must be of type RATECURVE");

        // The curve is stored only when all three checks pass.
        return write(session, thisObject, nextValue, value, oldValue, false);
    }

    protected IABTValue onGet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, IABTValue oldValue,
            ABTHashtable optionHash) {
        return read(session, thisObject, nextValue);
    }
}
