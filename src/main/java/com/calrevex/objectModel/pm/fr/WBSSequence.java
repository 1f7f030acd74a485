/*
 * Field rule whose get returns getWBSSequence for the object; the attribute, incoming value and
 * parameters are not used.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class WBSSequence extends PMFieldRule
{
	/* (non-Javadoc)
	 * @see com.calrevex.objectModel.pm.fr.PMFieldRule#onGet(IABTUserSession, IABTObject, IABTAttribute, IABTValue, ABTHashtable)
	 */
	protected IABTValue onGet(
		IABTUserSession session,
		IABTObject object,
		IABTAttribute attr,
		IABTValue value,
		ABTHashtable parameters)
	{
		return getWBSSequence(session,object);
	}
}
