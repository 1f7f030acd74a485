package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
  The NextTask rule class is triggered every time a IABTValue 
  ABTInteger, ABTString
  is read from the NextTask field of a Task object or written to the NextTask field of a Task object
*/

public class NextTask extends TaskFieldRule 
{

	protected IABTValue onGet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue value, ABTHashtable param) 
	{
		// Empty values are reported as null so callers see no next task rather than an empty
		// value.
		if (ABTValueUtil.isEmpty(value))
			return null;
		else
			return value;
	}

	// C O M M E N T S
	// _____________________________________________________________________________________
	//
	//   This triggers when you link or unlink tasks in order.
	//   If you send it a IABTObject, it will assume it is a task to be linked in order.
	//   Otherwise the task is made the last child of its parent task, or of the
	//   project when it has no parent task.
	//
	protected IABTValue onSet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue prev, IABTValue src, ABTHashtable param) 
	{
		IABTObject relatedTask = null; 
		IABTObject theTask = null;
		IABTValue value = src;
		IABTValue relatedTaskVal = null;
		// An object value links this task directly before or after it; any other value, including
		// null, falls through to the parent handling.
		if (!ABTValueUtil.isNull(value) && (value instanceof com.calrevex.hub.IABTObject))
		{
			return moveTaskTo(obj.getObjectType()+"->setNextTask",session, value, obj, null, param);
		}
		relatedTaskVal = obj.getValue(session, OFD_PARENTTASK, param);
		
		if (ABTError.isError(relatedTaskVal))
		{
			return relatedTaskVal;
		}
		
		// A task without a parent task is attached to its project instead.
		if (ABTValueUtil.isNull(relatedTaskVal))
		{
			relatedTaskVal=obj.getValue(session,OFD_PROJECT,param);
			
			if (ABTError.isError(relatedTaskVal))
			{   
				return relatedTaskVal;
			}
		}
		// The task is moved to the end by setting it as the last child of its parent or project,
		// which assumes that value is an object.
		return ((IABTObject) relatedTaskVal).setValue(session, OFD_LASTCHILDTASK,obj, param);
	}
}
