/*
 * Supplies a requirement's name and one property for it. A stored name wins; otherwise the name of
 * the linked resource is read. For property key 9, the answer is the resource's OFD_ISROLE value.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class RequirementName extends PMFieldRule
{
	private static final long serialVersionUID = 2791577326816464307L;

	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue methodInvocation, ABTHashtable parameters)
	{
		// Use the stored value if there is one.
		if (!ABTValueUtil.isNull(methodInvocation))
			return methodInvocation;
		// The resource is read with dirtyRead instead of a normal getValue.
		IABTValue result = dirtyRead(session, object, OFD_RESOURCE);
		if (ABTError.isError(result))
			return result;
		// With no resource, the stored null value is returned, so the name stays null.
		if (ABTValueUtil.isNull(result))
			return methodInvocation;
		// Use the name of the resource.
		IABTObject Resource = (IABTObject) result;
		result = Resource.getValue(session, OFD_NAME);
		return result;
	}

	protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute field, int key, IABTValue value)
	{
		// For key 9, a missing resource or a read error gives false; otherwise the resource's
		// OFD_ISROLE value is returned as is.
		if (key == 9)
		{
			//Make the Requirement Readonly if the Resource isRole.
			IABTValue result = object.getValue(session,OFD_RESOURCE, null);
			if (ABTValueUtil.isNull(result) || ABTError.isError(result))
				return ABTBoolean.False();
			result = ((IABTObject)result).getValue(session,OFD_ISROLE);
			return result;
		}
		// Every other key keeps the value it came in with.
		return value;
	}
}
