/*
 * Derived read-only value: the unique id of the task that the owning object refers to, returned as
 * an ABTString. Read errors pass through, and a missing task or remote id gives an ERR_37 rules
 * error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTRuleConstants;
import com.calrevex.repository.ABTNames;

public class TaskUID extends PMFieldRule implements IABTRuleConstants, IABTPMRuleConstants, ABTNames {
    private static final long serialVersionUID = -656740382425294503L;

    @Override
    protected IABTValue onGet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, ABTHashtable optionHash) {
        IABTValue task = thisObject.getValue(session, OFD_TASK, optionHash);
        if (ABTError.isError(task))
            return task;

        // A task value that is not an object, such as an unset reference, falls through to the
        // final error.
        if (task instanceof IABTObject) {
            // A task whose remote id is not an ABTRemoteID yields an error value.
            IABTValue rid = ((IABTObject) task).getValue(session, OFD_REMOTEID);
            if (rid instanceof ABTRemoteID)
                return new ABTString(((ABTRemoteID) rid).getUniqueId());
            // An error from reading the remote id is passed up unchanged rather than replaced by
            // ERR_37.
            if (ABTError.isError(rid))
                return rid;
            return new ABTErrorRules("TaskUID->onGet", errorMessages.ERR_37, "Task has no OFD_REMOTEID");
        }

        return new ABTErrorRules("TaskUID->onGet", errorMessages.ERR_37, "Parent object has no OFD_TASK");
    }
}
