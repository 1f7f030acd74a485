package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * Ensures that no more than one role in the collection of roles of a given
 * Resource has the IsPrimary attribute set to TRUE. If the user sets IsPrimary
 * for some Role, then all the other IsPrimary flags for the other roles are
 * set to FALSE.
 */
public class IsPrimary extends SiteFieldRule {

	public IsPrimary() {
		super();
	}

	/**
	 *
	 * Sets any other IsPrimary fields to FALSE.
	 *
	 * Uses dirty reads and writes.
	 */
	protected IABTValue onSet (final IABTUserSession  userSession,
									  final IABTObject       object,
									  final IABTAttribute    attribute,
									  final IABTValue        oldValue,
									  final IABTValue        value,
									  final ABTHashtable     globalFunctionParmValues) {

		IABTValue             temp;
		IABTValue             otherObject;
		IABTValue             resourceValue;
		IABTValue             secSetValue;

		// If IsPrimary is being set to TRUE, find and set all other roles of the Resource to FALSE.
		if (value.booleanValue()) {
			// Find the role set of the Resource
			resourceValue    = dirtyRead(userSession, object, OFD_RESOURCE);

			if (ABTError.isError(resourceValue)) {
				return resourceValue;
			}

			secSetValue      = dirtyRead(userSession, (IABTObject)resourceValue, OFD_ROLESETS);

			if (ABTError.isError(secSetValue)) {
				return secSetValue;
			}

			// For each object other than this one, set the IsPrimary attribute to ABTBoolean.False.
			Enumeration elements = (Enumeration) ((IABTObjectSet)secSetValue).elements(userSession);
			while (elements.hasMoreElements()) {
				otherObject = (IABTObject)elements.nextElement();
				// The object being set is skipped so that its own value is written only by the
				// final write.
				if (!otherObject.equals(object)) {
					// Dirty writes change the other roles directly, without running their
					// IsPrimary rule again.
					temp = dirtyWrite(userSession, (IABTObject)otherObject, OFD_ISPRIMARY, ABTBoolean.False());

					if (ABTError.isError(temp)) {
						return temp;
					}
				}
			}
		}

		return write(userSession, object, attribute, oldValue, value, false);
	}
}
