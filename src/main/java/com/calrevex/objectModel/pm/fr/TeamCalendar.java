/*
 * Derived read of a team's calendar: it follows the team's resource reference and returns that
 * resource's calendar value.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class TeamCalendar extends PMFieldRule {
    @Override
    protected IABTValue onGet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, ABTHashtable optionHash) {
        // Read the value from the Resource reference
        IABTValue resObject = thisObject.getValue(session, OFD_RESOURCE, optionHash);
        // A read error passes up unchanged, and a missing resource gives ERR_5 instead of an empty
        // calendar.
        if (ABTError.isError(resObject))
            return resObject;

        // We should check to see if the value actually exists
        if (ABTValueUtil.isNull(resObject))
            return new ABTErrorRules("TeamCalendar->onGet", errorMessages.ERR_5, null);

        // Whatever the resource returns, including an error or null, is handed back as is.
        return ((IABTObject) resObject).getValue(session, OFD_CALENDAR, optionHash);
    }
}
