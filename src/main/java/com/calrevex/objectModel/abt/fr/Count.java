/*
 * The count attribute always reads as a fresh 1.0 whatever is stored. A set is still checked and
 * stored with dirtyWrite, so a non-zero value can be saved even though reads never show it.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class Count extends SiteFieldRule
{
	// Unique serial version UID
	private static final long serialVersionUID = -656740382425294503L;

	public Count()
	{
	}

	// The count always reads as one.
	protected IABTValue onGet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   ABTHashtable context )
	{
		return new ABTDouble(1.0);
	}

	// Null keeps the old value; zero is rejected.
	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue oldValue,
							   IABTValue newValue,
							   ABTHashtable context )
	{
		IABTValue result;

		if (ABTValueUtil.isNull(newValue))
			result = oldValue;
		else
		{
			// This is an exact comparison, so 0.0 and -0.0 are rejected while a small value such
			// as 0.001 is written.
			if (newValue.doubleValue() == 0) {
				result = new ABTError(	getClass(),
										"onSet",
										errorMessages.ERR_INVALID_VALUE,
										newValue);
			}
			else
				result = dirtyWrite(userSession, object, attribute.getName(), newValue);
		}

		return result;
	}
}
