package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * A reference that is set once and never reset. The object gets the changes and the deletion
 * of the object it refers to through notifyReferenceSet and notifyReferenceDelete.
 */
public class DisallowReset extends SiteFieldRule
{
	public DisallowReset()
	{
	}

	/**
	 * Only the first non-null value is accepted. Passing the very same instance again succeeds;
	 * any other value after one is set fails with ERR_VALUE_HAS_BEEN_SET.
	 */
	protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue oldValue, IABTValue newValue, ABTHashtable params) {
		if (ABTValueUtil.isNull(newValue))
			return new ABTError("DisallowReset", "onSet", com.calrevex.objectModel.abt.errorMessages.ERR_NULL_VALUE, attribute.getName());
		if (!ABTValueUtil.isNull(oldValue) && oldValue != newValue)
			return new ABTError("DisallowReset", "onSet", com.calrevex.objectModel.abt.errorMessages.ERR_VALUE_HAS_BEEN_SET, attribute.getName());
		// The reference is added only on the first set, so a repeated set of the same object adds
		// no second reference.
		if (newValue instanceof IABTObject && ABTValueUtil.isNull(oldValue))
			((IABTObject)newValue).addReference(session, object, attribute, null);
		return write(session, object, attribute, oldValue, newValue, false);
	}
}
