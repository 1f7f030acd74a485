/*
 * Returns the unique id of the object's OFD_SUBTASK as a string, read from the subtask's
 * OFD_REMOTEID value.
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

public class RefTaskUID extends PMFieldRule implements IABTRuleConstants,IABTPMRuleConstants,ABTNames
{
	private static final long serialVersionUID = -656740382425294503L;

	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue methodInvocation, ABTHashtable parameters)
	{
		IABTValue subtask = object.getValue(session,OFD_SUBTASK, parameters);
		// A null subtask is returned as is rather than as an error, and an error value passes
		// straight through.
		if (ABTError.isNull(subtask))
			return subtask;
		if (ABTError.isError(subtask))
			return subtask;		
		// Only a non-null value that is not an object leads to the ERR_32 error.
		if (subtask instanceof IABTObject)
		{
			subtask = (ABTRemoteID)((IABTObject)subtask).getValue(session,OFD_REMOTEID);
			return new ABTString(((ABTRemoteID)subtask).getUniqueId());
		}
		else
			return new ABTErrorRules("RefTaskUID->onGet",errorMessages.ERR_32,"Parent object has no OFD_SUBTASK");
	}
}
