/*
 * Write-once rule that accepts only assignment, task, team, baseline or project objects. typeCheck
 * returns the object itself when its type matches, and otherwise returns an ERR_34 error naming
 * the rejected type.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;

public class ObjectRefBaselineDetail extends WriteOnceRule
{
	public ObjectRefBaselineDetail()
	{
		super("ObjectRefBaselineDetail","");
	}

	protected IABTValue  typeCheck(String className, IABTObject obj, String methodName, String pattern)
	{
		String objType = obj.getObjectType();
		if (objType.equals(OBJ_ASSIGNMENT)||
			objType.equals(OBJ_TASK)||
			objType.equals(OBJ_TEAM)||
			objType.equals(OBJ_BASELINE)||
			objType.equals(OBJ_PROJECT))
			return obj;
		else return new ABTError(className,methodName,com.calrevex.hub.errorMessages.ERR_34,"The bad type is "+objType);
	}
}
