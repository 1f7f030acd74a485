/*
 * Field rule whose only behaviour is onSet, which forwards the change to the inherited
 * setMakeUniqueInObjectSet along with OFD_SITE and OFD_ESTMODEL_ARRAY.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * This field rule ensures that every EstModel name is unique within site
 *
 */
public class EstModelName extends SiteFieldRule {

	/**
	 * Keeps the serialized form of this rule stable across builds.
	 */
	static final long serialVersionUID = 209408578121050620L;

	public EstModelName() {
		super();
	}

	// @see SiteFieldRule
	protected IABTValue onSet (final IABTUserSession  userSession,
									  final IABTObject       object,
								      final IABTAttribute    attribute,
									  final IABTValue        oldValue,
									  final IABTValue        value,
									  final ABTHashtable     globalFunctionParmValues) {

		// Whatever the helper returns, including an error value, goes straight back to the caller
		// unchanged.
		return setMakeUniqueInObjectSet(userSession, object, attribute, oldValue, value, OFD_SITE, OFD_ESTMODEL_ARRAY);
	}
}
