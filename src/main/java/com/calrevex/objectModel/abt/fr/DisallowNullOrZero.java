/*
 * Refuses empty or zero values before an attribute is stored. Null, blank strings, integer or
 * short zero and double zero each return an invalid-value error naming the attribute. Every other
 * value, including types with no zero check, goes to write.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class DisallowNullOrZero extends SiteFieldRule
{
	public DisallowNullOrZero()
	{
	}

	// Unique serial version UID
	static final long serialVersionUID = -6343486080667412848L;

	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue oldValue,
							   IABTValue newValue,
							   ABTHashtable context )
	{
		String attributeName = attribute.getName();
		// The message is built once and shared by all four rejecting branches.
		String errorMessage = attributeName + " cannot be null, empty, blank, or zero";

		if (ABTValueUtil.isNull(newValue))
			return new ABTError("DisallowNullOrZero", "onSet", errorMessages.ERR_INVALID_VALUE, errorMessage);
		else
		if (newValue instanceof ABTString)
		{
			// Because of the trim, a string of spaces only, such as "   ", counts as blank.
			if (newValue.stringValue().trim().length() == 0)
				return new ABTError("DisallowNullOrZero", "onSet", errorMessages.ERR_INVALID_VALUE, errorMessage);
		}
		else
		if (newValue instanceof ABTInteger || newValue instanceof ABTShort)
		{
			if (newValue.intValue() == 0)
				return new ABTError("DisallowNullOrZero", "onSet", errorMessages.ERR_INVALID_VALUE, errorMessage);
		}
		else
		if (newValue instanceof ABTDouble)
		{
			if (newValue.doubleValue() == 0)
				return new ABTError("DisallowNullOrZero", "onSet", errorMessages.ERR_INVALID_VALUE, errorMessage);
		}

		return write(userSession, object, attribute, oldValue, newValue, false);
	}

}
