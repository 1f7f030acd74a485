package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
  The ParentTask rule class is triggered every time a IABTValue 
  ABTInteger, ABTString
  is written to the ParentTask field of a Task Object.
*/

public class ParentTask extends TaskFieldRule 
{
	protected IABTValue onSet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue prev, IABTValue newValue, ABTHashtable param) 
	{
		try // must detect if param has a key 2 and if key 2 is false 
		{
			// Key 2 of param controls the move; only an explicit false value selects the plain
			// move without a position.
			IABTValue key2Value = param.get(new ABTInteger(2));
			if (!(ABTValueUtil.isNull(key2Value))&&!(key2Value.booleanValue()))
				return moveTaskTo(obj.getObjectType()+"->setParentTask",session, obj, null, newValue, param);
		}
		catch(Exception fast) 
		{
		// without a usable key 2 it is treated as true
		}
		// Otherwise the task is placed after the new parent's current last child.
		IABTValue relatedTaskVal=null;
		try
		{
			// A new value that is not an object, including null, fails the cast and is reported as
			// an error.
			relatedTaskVal=((IABTObject)newValue).getValue(session,OFD_LASTCHILDTASK,param);
		}
		catch(Exception ferror)
		{
			return new ABTErrorRules("Task->setParentTask", errorMessages.ERR_26, newValue);
		}
		if (ABTError.isError(relatedTaskVal)) return relatedTaskVal;
		return moveTaskTo(obj.getObjectType()+"->setParentTask", session, obj, relatedTaskVal, newValue, param);
	}
}
