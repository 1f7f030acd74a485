package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * This class defines the interface that must be fulfilled in order to perform
 * calculations on WBS object hierarchies.
 */
public interface WBSDetailFunction
{
    /**
     * @param session UserSession.
     * @param detail WBS object with business details.
     * @param type The WBS object type determined for detail.
     * @param parameters The parameters passed in by the calling code.
     */
    void calculateDetail(IABTUserSession session, IABTObject detail, WBSObjectType type, ABTHashtable parameters) throws ABTException;
}
