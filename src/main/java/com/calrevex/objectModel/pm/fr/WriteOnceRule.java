/*
 * Set rule for a reference field that may be assigned only once. The new value must be a non-null
 * object of the configured type, the field must still be null, and the target must not be deleted.
 * A failed check returns an error value and nothing is written; otherwise the value is written and
 * then returned.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class WriteOnceRule extends PMFieldRule
{
	private String caller_;
	private String objectType_; 
	public WriteOnceRule(String caller, String objType)
	{
		// The caller name gets "->onSet" appended, and every error value here carries it.
		caller_ = caller +"->onSet";
		objectType_ = objType;
	}
	
	/* (non-Javadoc)
	 * @see com.calrevex.objectModel.pm.fr.PMFieldRule#onSet(IABTUserSession, IABTObject, IABTAttribute, IABTValue, IABTValue, ABTHashtable)
	 */
	protected IABTValue onSet(
		IABTUserSession session,
		IABTObject object,
		IABTAttribute attr,
		IABTValue oldValue,
		IABTValue newValue,
		ABTHashtable parameters)
	{
		
		// Null is rejected first, so the reference can never be cleared through this rule.
		if (ABTValueUtil.isNull(newValue))
			return new ABTErrorRules(caller_, errorMessages.ERR_64," Type : " + objectType_);
				
		// This instanceof check must come before the cast and typeCheck below.
		if (!(newValue instanceof IABTObject))
			return new ABTErrorRules(caller_, errorMessages.ERR_8, " provided value not an IABTObject");
		
		IABTObject project = (IABTObject) newValue;
		IABTValue res = typeCheck(objectType_,project,"RULES",caller_);
		if (ABTError.isError(res))
			return res;
			
		// Any existing non-null value blocks the set, even one equal to the new value.
		if (!ABTValueUtil.isNull(oldValue) )
			return new ABTErrorRules(caller_, errorMessages.ERR_10, "Attempting to overwrite a reference that can only be set once");
		if (project.isDeleted(session))
			return new ABTErrorRules(caller_, errorMessages.ERR_84,"Attempting to set a reference to a deleted object");
		
		res = write(session, object, attr, oldValue, newValue,false);
		if (ABTError.isError(res))
			return res;		
		return newValue;
	}
}
