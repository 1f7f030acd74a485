/*
 * Makes the attribute behind OFD_EXPLICITREFERENCECOUNT unreadable and unsettable through its
 * rule, while ExplicitInterest reaches the same table through dirtyRead and dirtyWrite. onGet
 * sends a diagnostic about the table and the calling session's entry to ABTError.debugOut and then
 * returns an ERR_55 error in every case. onSet always returns ERR_53.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

// ------------------------------------------------------------------------------
//
//  CLASS ExplicitReferenceCount
//
// ------------------------------------------------------------------------------
public class ExplicitReferenceCount extends PMFieldRule
{
    //--------------------------------------------------------------------------------
    // METHODS
    protected IABTValue onGet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              ABTHashtable    methodContext)

    {
        StringBuffer errBuff;
        errBuff = new StringBuffer();
        ABTHashtable theExplRefHashtable;

        theExplRefHashtable = (ABTHashtable)dirtyRead(userSession, object, OFD_EXPLICITREFERENCECOUNT);

        // The message reports the first case that applies: no table, no key for this session, a
        // null entry, or the session's count. For example, a count of 2 is reported in the
        // message.
        if (theExplRefHashtable == null) {
            errBuff.append("ExplicitReference hashtable does not exist");
        } else {
            if(theExplRefHashtable.containsKey(userSession)) {
                ABTInteger sessionReferenceCount = (ABTInteger)theExplRefHashtable.get(userSession);
                if(sessionReferenceCount == null) {
                    errBuff.append("ExplicitReference session entry is null");
                } else {
                    errBuff.append("ExplicitReference for session is: " + sessionReferenceCount);
                }
            } else {
                errBuff.append("ExplicitReference hashtable doesn't contain session key");
            }
        }
        ABTError.debugOut(new Throwable(errBuff.toString()));
        // The diagnostic is only logged; the caller receives the error no matter what the table
        // holds.
        return new ABTError(this.getClass(), "onGet", errorMessages.ERR_55, null);
    }

    //-----------------------------------------------------------------
    protected IABTValue onSet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              IABTValue       newValue,
                              ABTHashtable    methodContext)
    {
        // Counts are changed through ExplicitInterest.onSet, which writes the table directly.
        return new ABTError(this.getClass(), "onSet", errorMessages.ERR_53, null);

    }

    //-----------------------------------------------------------------

}
