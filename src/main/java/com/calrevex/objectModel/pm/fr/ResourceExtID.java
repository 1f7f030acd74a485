package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTRuleConstants;
import com.calrevex.repository.ABTNames;

/**
 * This class grabs the ExtID off the resource associated with an
 * assignment and returns it to the caller.
 */
public class ResourceExtID extends PMFieldRule implements IABTRuleConstants, IABTPMRuleConstants, ABTNames
{
	private static final long serialVersionUID = -656740382425294503L;

	public ResourceExtID()
	{
	}

	/**
	 * This method uses the resource on the assignment and returns its
	 * external ID value.
	 */
	protected IABTValue onGet(IABTUserSession s, IABTObject o, IABTAttribute a, IABTValue v, ABTHashtable cacheHashArg)
	{
		// An error from the resource lookup is passed on unchanged.
		IABTValue theValue = o.getValue(s, OFD_RESOURCE, null);
		if (ABTError.isError(theValue)) return theValue;
		// An assignment without a resource object yields a rule error, not null.
		if (theValue instanceof IABTObject)
			return ((IABTObject)theValue).getValue(s, OFD_EXTERNALID, null);
		else
			return new ABTErrorRules( "AssignmentResourceExtID->onGet", errorMessages.ERR_37, "Assignment has no Resource");
	}
}
