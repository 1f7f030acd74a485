/*
 * Converts a role between its stored form and the value shown for the attribute. Reads map a
 * stored short through the attribute's value mapping to an index, and writes map an index back to
 * a stored value. Only resource objects read from or write to the role field itself. Errors from
 * the mapping or from the field access are passed back to the caller instead of the value.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class Roles extends SiteFieldRule
{
    protected IABTValue onGet(IABTUserSession uSession, IABTObject obj, 
                              IABTAttribute attr, IABTValue returnValue, 
                              ABTHashtable evaluationData)
    {
        IABTValue roleValue = returnValue;

        // null check - user not resource
        if (!ABTError.isError(roleValue) &&
            ABTValueUtil.isNull(roleValue))
        {
            // For any other object type roleValue stays null, so it falls to the default below and
            // maps as role 0.
            if(obj.getObjectType().equals(OBJ_RESOURCE))
                roleValue = dirtyRead(uSession, obj, OFD_ROLE);

            if (ABTError.isError(roleValue))
                return roleValue;
            else
            {
                // A resource with no stored role is treated as short 0, so the mapping always gets
                // a value and a read never yields null.
                if (ABTValueUtil.isNull(roleValue))
                    roleValue = new ABTShort((short)0);

                // map internal value to external value
                return attr.getMappedValueIndex(roleValue);
            }
        }
        return roleValue;
    }

    protected IABTValue onSet(IABTUserSession uSession, IABTObject obj, 
                              IABTAttribute attr, IABTValue currentValue, 
                              IABTValue newValue, ABTHashtable evaluationData)
    {
        // A null new value is only logged; no write happens, and the null is returned at the end.
        if (ABTError.isNull(newValue))
            ABTError.ConsoleDebugOut("Roles.onSet(null)");
        else
        {
            // map external value to internal value
            IABTValue returnValue = attr.getMappedValue(newValue.intValue());

            // The external value is turned into an int and looked up in the attribute's mapping; a
            // lookup error stops the set before anything is written.
            if (ABTError.isError(returnValue))
                return returnValue;
            // a short mapping means no role, so write null instead
            else if (returnValue instanceof ABTShort)
                returnValue = null;

            IABTValue roleValue = returnValue;

            // Only resource objects store the role, so for other types the mapped value is just
            // checked and dropped.
            if(obj.getObjectType().equals(OBJ_RESOURCE)) {   
            	  ABTError.ConsoleDebugOut("Resource: Roles.onSet(): " + newValue.intValue());
                returnValue = dirtyWrite(uSession, obj, OFD_ROLE, roleValue);
            }

            if (ABTError.isError(returnValue))
                return returnValue;
        }

        // The caller gets back the external value it passed in, not the internal value that was
        // written.
        return newValue;
    }
}
