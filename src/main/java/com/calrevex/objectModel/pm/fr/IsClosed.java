/*
 * Derives a closed flag on read from the closed time. A non-null time gives true and a null time
 * gives false. An error from reading the time is returned instead of a flag.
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

public class IsClosed extends PMFieldRule
{
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue value, ABTHashtable options)
    {
        IABTValue closedTime = object.getValue(session, OFD_CLOSEDTIME, options);
        if (ABTError.isError(closedTime))
        {
            return closedTime;
        }
        return new ABTBoolean(!ABTValueUtil.isNull(closedTime));
    }
}
