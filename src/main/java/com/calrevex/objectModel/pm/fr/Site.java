/*
 * Resolves a site on read by asking the rule's object space for site objects matching "Calendar is
 * not null" and returning the first one. The stored value is never consulted.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * Diese Fieldrule-Klasse behandelt:<br>
 * <ul><li>Site ... </li></ul>
 * 
 * @see     com.calrevex.hub.IABTFieldRule
 * @see     com.calrevex.hub.IABTAttribute
 */

public class Site extends TaskFieldRule
{
	protected IABTValue onGet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable recurseCheck) {

		try {
			IABTObjectSet os = (IABTObjectSet)object.getRule().getObjectSpace().findObject(session, OBJ_SITE, "Calendar is not null");
			return (IABTObject)os.at(session,0);
		} catch (Exception e) {
			return new ABTErrorRules("Project.getSite", errorMessages.ERR_85, e);
		}

    }
}
