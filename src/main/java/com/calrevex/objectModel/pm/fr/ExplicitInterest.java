/*
 * Exposes a per-session interest flag backed by the table stored under OFD_EXPLICITREFERENCECOUNT,
 * which is keyed by user session and holds a count for each session. Setting true raises the
 * calling session's count and setting false lowers it. Reading reports whether any session
 * currently holds a count. Both methods reach the table through dirtyRead and dirtyWrite.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ExplicitInterest extends PMFieldRule
{

    protected IABTValue onGet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              ABTHashtable    methodContext)

    {

        ABTHashtable theExplRefHashtable;

        theExplRefHashtable = (ABTHashtable)dirtyRead(userSession, object, OFD_EXPLICITREFERENCECOUNT);

        // onSet keeps only positive counts in the table, so any entry from any session makes this
        // read true.
        if (theExplRefHashtable.size() > 0) {
            return ABTBoolean.True();
        } else {
            return ABTBoolean.False();
        }

    }

    //-----------------------------------------------------------------
    protected IABTValue onSet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              IABTValue       newValue,
                              ABTHashtable    methodContext)
    {

        try
        {
            if(ABTValueUtil.isNull(newValue))
            {
                // A null value is rejected with ERR_52 rather than treated as false.
                return new ABTError(this.getClass(), "onSet", errorMessages.ERR_52, null);
            }

            ABTHashtable theExplRefHashtable;
            ABTHashtable result;

            theExplRefHashtable = (ABTHashtable)dirtyRead(userSession, object, OFD_EXPLICITREFERENCECOUNT);

            // true increments this session's count; false decrements it, and the key is
            // removed once the count reaches zero.
            if (theExplRefHashtable.containsKey(userSession))
            {
                ABTInteger numOfRefs = (ABTInteger)theExplRefHashtable.get(userSession);
                if(newValue.booleanValue()) {
                    numOfRefs = new ABTInteger(numOfRefs.intValue() + 1);
                } else {
                    numOfRefs = new ABTInteger(numOfRefs.intValue() - 1);
                }
                if (numOfRefs.intValue() > 0) {
                    theExplRefHashtable.put(userSession, numOfRefs);
                } else {
                    // Example: a session holding 1 that sets false drops to 0 and its key is
                    // removed. onGet then returns false once no other session has an entry.
                    theExplRefHashtable.remove(userSession);
                }
            } else if(newValue.booleanValue()) {
                // Setting false for a session with no entry changes nothing, while setting true
                // starts its count at 1.
                theExplRefHashtable.put(userSession, new ABTInteger(1));
            }

            // store the updated reference counts

            result = (ABTHashtable)dirtyWrite(userSession, object, OFD_EXPLICITREFERENCECOUNT, theExplRefHashtable);

            return newValue;
        }
        catch (Exception e)
        {
            // Failures such as a table entry of an unexpected type come back as an ERR_82 error.
            return new ABTError(this.getClass(), "onSet", errorMessages.ERR_82, e);
        }
    }
    //-----------------------------------------------------------------

}
