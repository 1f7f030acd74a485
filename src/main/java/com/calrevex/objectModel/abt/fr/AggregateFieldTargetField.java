/*
 * Deletes the object when the field it targets is deleted, or when that field's type or external
 * type changes. Both notification methods report back by returning null, whether or not they
 * delete.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class AggregateFieldTargetField extends DisallowReset
{
	// Unique serial version UID
	static final long serialVersionUID = 7201216526444982236L;

	public AggregateFieldTargetField()
	{
	}

	protected ABTError notifyReferenceDelete( IABTUserSession userSession,
											  IABTObject object,
											  IABTAttribute attribute,
											  IABTObject owningObject,
											  boolean logicalDelete )
	{
		// Only a notification through the target-field attribute deletes the object; references
		// through other attributes are ignored.
		if (attribute.getName().equals(OFD_TARGETFIELD))
		{
			object.delete(userSession);
		}

		return null;
	}

	protected ABTError notifyReferenceSet( IABTUserSession userSession,
										   IABTObject object,
										   IABTAttribute attribute,
										   IABTObject owningObject,
										   IABTAttribute owningAttribute,
										   IABTValue oldValue,
										   IABTValue newValue,
										   boolean logicalDelete )
	{
		if (attribute.getName().equals(OFD_TARGETFIELD))
		{
			String targetAttribName = owningAttribute.getName();

			// Changes to any other attribute of the target field leave this object alone. Setting
			// the type to the value it already has, or null over null, also deletes nothing.
			if (targetAttribName.equals(OFD_TYPE) || targetAttribName.equals(OFD_EXTTYPE))
			{
				// The target field's type changed, so this object is deleted
				if (newValue == null ? oldValue != null : !newValue.equals(oldValue))
					object.delete(userSession);
			}
		}

		return null;
	}

}
