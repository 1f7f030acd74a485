/*
 * Checks the custom type attribute before storing it. A null value, or any code other than 1, 5,
 * 4, 8, 11 or -2, gives an invalid-value error; an accepted value is stored with write.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class CustomType extends SiteFieldRule
{
	// Unique serial version UID
	static final long serialVersionUID = 1122730748934526878L;

	public CustomType()
	{
	}

	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   IABTValue newValue,
							   ABTHashtable context )
	{
		IABTValue result;

		if (ABTValueUtil.isNull(newValue))
		{
			result = new ABTError(	"CustomType",
									"Set",
									errorMessages.ERR_INVALID_VALUE,
									"Attempting to set mmCustom.mmType to null. It must be 1, 5, 4, 8, 11, or -2" );
		}
		else
		{
			short customType = newValue.shortValue();

			// For example, 7 fails this test and its value is included in the error message, while
			// -2 passes and is written.
			if (	customType != 1 &&
					customType != 5 &&
					customType != 4 &&
					customType != 8 &&
					customType != 11  &&
					customType != -2 )
			{
				result = new ABTError(	"CustomType",
										"onSet",
										errorMessages.ERR_INVALID_VALUE,
										"mmCustom.mmType must be 1, 5, 4, 8, 11, or -2. bad value = " + customType);
			}
			else
				result = write(userSession, object, attribute, value, newValue, false);
		}

		return result;
	}
}
