package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

public class CustomExtType extends SiteFieldRule
{
	// Unique serial version UID
	private static final long serialVersionUID = -4536370798972693554L;

	public CustomExtType()
	{
	}

	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   IABTValue newValue,
							   ABTHashtable context )
	{
		IABTValue result = null;

		// A null type skips the enum cleanup and is written through write.
		if (newValue == null || ABTValueUtil.isNull(newValue))
		{
			result = write(userSession, object, attribute, value, newValue, false);
		}
		else
		{
			// If they are changing the type, we want to get rid of any mmCustomEnum
			// objects that were already created.
			if (newValue.shortValue() != 5)
			{
				IABTValue itemValue = object.getValue(userSession, OFD_CUSTOMENUMS);
				if (ABTError.isError(itemValue))
				{
					result = itemValue;
				}
				else
				{
					ABTArray delItems = new ABTArray();
					Enumeration iterator;

					// we can't delete items while iterating over the set,
					// so build a list first
					iterator = ((IABTObjectSet)itemValue).elements(userSession);
					while (iterator.hasMoreElements()) {
						delItems.pushBack((IABTValue)iterator.nextElement());
					}

					iterator = delItems.elements();

					// iterate and delete mmCustomEnum objects
					while (iterator.hasMoreElements()) {
						IABTObject item = (IABTObject)iterator.nextElement();
						IABTValue status = item.delete(userSession);
						// The first failed delete stops the loop, leaving earlier deletions done,
						// and the type is not written.
						if (ABTError.isError(status)) {
							result = status;
							break;
						}
					}
				}
			}

			// write value
			if (result == null)
				result = dirtyWrite(userSession, object, attribute.getName(), newValue);
		}

		return result;
	}
}
