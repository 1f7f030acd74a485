/*
 * Derives a Baseline Detail's object UID when the field is read instead of using the stored value.
 * It follows the OFD_OBJECT reference and returns that object's remote unique ID as an ABTString.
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

/**
  The ObjectUID rule class is triggered every time a  IABTValue 
  ABTInteger, ABTString is read from the ObjectUID field of a Baseline Detail.
*/

public class ObjectUID extends PMFieldRule implements IABTRuleConstants, IABTPMRuleConstants, ABTNames 
{
	protected IABTValue onGet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue value, ABTHashtable param)
	{
		IABTValue val1;
		IABTObject inst=null;
		
		// The value passed in is ignored, and an error from reading OFD_OBJECT is returned
		// unchanged.
		val1 = obj.getValue(session,OFD_OBJECT,param);
		if (ABTError.isError(val1))
		{
			return val1;	
		}
		
		if (val1 instanceof IABTObject)
		{
			inst=(IABTObject)val1;
			ABTRemoteID struid = inst.getRemoteID(session);
			return new ABTString(struid.getUniqueId());
		}
		else
		{
			// A null or non-object reference produces an ERR_37 rule error rather than null.
			return new ABTErrorRules("ObjectUID->onGet", errorMessages.ERR_37, "Baseline Detail  has no object");
		}
	}
}
