/*
 * Derives an approved flag on read from the approved time. A non-null time gives true and a null
 * time gives false. An error from reading the time is returned in place of a flag.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class IsApproved extends PMFieldRule
{
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue value, ABTHashtable options)
    {
        IABTValue approvedTime = object.getValue(session, OFD_APPROVEDTIME, options);
        if (ABTError.isError(approvedTime))
        {
            return approvedTime;
        }
        return new ABTBoolean(!ABTValueUtil.isNull(approvedTime));
    }
}
