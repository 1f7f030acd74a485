/*
 * Passes every set of the child roles attribute straight to write with a false flag and adds no
 * checks of its own.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ChildRoles extends SiteFieldRule
{

	public ChildRoles()
	{
	}

	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   IABTValue newValue,
							   ABTHashtable hashtable )
	{
		return write(userSession, object, attribute, value, newValue, false);
	}
}
