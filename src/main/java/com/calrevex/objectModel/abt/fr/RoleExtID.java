/*
 * Derives a value on read from the external ID of the role that the object references, and keeps
 * nothing of its own.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTRuleConstants;
import com.calrevex.objectModel.pm.fr.PMFieldRule;
import com.calrevex.repository.ABTNames;

public class RoleExtID extends PMFieldRule implements IABTRuleConstants, IABTPMRuleConstants, ABTNames
{

    public RoleExtID()
    {
        super();
    }

    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, ABTHashtable limits)
    {
        IABTValue extId = null;

        // An error from reading the role is returned unchanged. When the role is null or empty,
        // the result stays null. Otherwise the role's OFD_EXTERNALID is returned as read, error
        // included.
        IABTValue value = object.getValue(session, OFD_ROLE, null);
        if (ABTError.isError(value))
            return value;
        if (!ABTEmpty.isNull(value))
            extId = ((IABTObject)value).getValue(session, OFD_EXTERNALID, null);

        return extId;
    }
}
