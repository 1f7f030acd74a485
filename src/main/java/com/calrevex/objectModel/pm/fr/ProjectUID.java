/*
 * Returns the unique id of the object's project as a string, read from the project reference's
 * remote id.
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

public class ProjectUID extends PMFieldRule implements IABTRuleConstants,IABTPMRuleConstants,ABTNames
{
	private static final long serialVersionUID = -656740382425294503L;

	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue methodInvocation, ABTHashtable parameters)
	{
		IABTValue result = object.getValue(session,OFD_PROJECT,parameters);
		if (ABTError.isError(result))
			return result;
			
		// Anything other than an object from OFD_PROJECT, for example a null value, becomes an
		// ERR_37 rule error.
		if (result instanceof IABTObject)
		{
			ABTRemoteID remoteID = ((IABTObject)result).getRemoteID(session);
			return new ABTString(remoteID.getUniqueId());
		}
		else
			return new ABTErrorRules("TaskProjectUID->onGet",errorMessages.ERR_37,"Task has no Project");
	}
}
