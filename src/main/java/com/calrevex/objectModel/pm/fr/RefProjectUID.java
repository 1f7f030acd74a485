/*
 * Returns the unique id of the referenced project as a string. The project comes from
 * OFD_SUBPROJECT, or from the project of OFD_SUBTASK when the subproject is null, and its id is
 * taken from the OFD_REMOTEID value.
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

public class RefProjectUID extends PMFieldRule implements IABTRuleConstants,IABTPMRuleConstants,ABTNames
{
	private static final long serialVersionUID = -656740382425294503L;

	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue methodInvocation, ABTHashtable parameters)
	{
		//Snag the subproject.
		IABTValue subproject = object.getValue(session,OFD_SUBPROJECT,parameters);
		// The subtask fallback runs only for a null subproject; a non-null value of any kind is
		// used as it stands.
		if (ABTError.isNull(subproject))
		{
			subproject = object.getValue(session,OFD_SUBTASK,parameters);
			// The subtask's project is read without the parameters table; a null or error subtask
			// is left in place and then fails the object test below.
			if (!ABTError.isNull(subproject) && !ABTError.isError(subproject))
				subproject = ((IABTObject)subproject).getValue(session,OFD_PROJECT);
		}
		// Anything that is not an object at this point becomes an ERR_32 rule error.
		if (subproject instanceof IABTObject)
		{
			subproject = (ABTRemoteID)((IABTObject)subproject).getValue(session,OFD_REMOTEID);
			return new ABTString(((ABTRemoteID)subproject).getUniqueId());
		}
		else
			return new ABTErrorRules("RefProjectUID->onGet",errorMessages.ERR_32,"Parent object has no SubProject");
	}
}
