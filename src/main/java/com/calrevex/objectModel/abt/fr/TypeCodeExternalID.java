/*
 * Sets a type code's external ID through the inherited uniqueness helper, which compares the value
 * within a set of objects reached from the object.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Make sure that no other object reference the same type code
 */

public class TypeCodeExternalID extends SiteFieldRule {

	static final long serialVersionUID = 8638055792352625590L;

		protected IABTValue onSet(IABTUserSession uSession, IABTObject obj, IABTAttribute attr, IABTValue currentValue, IABTValue newValue, ABTHashtable evaluationData) {

			// OFD_SITE and OFD_TYPECODE_ARRAY name the fields that lead to the objects compared.
			// The helper's result is returned in place of newValue.
			return setMakeUniqueInObjectSet (uSession, obj, attr, currentValue, newValue, OFD_SITE, OFD_TYPECODE_ARRAY);

		}

}
