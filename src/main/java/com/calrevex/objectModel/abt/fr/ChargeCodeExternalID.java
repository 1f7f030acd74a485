/*
 * Keeps charge code external IDs unique among the charge codes of the object's site. Each set is
 * handed to setMakeUniqueInObjectSet along with the site and charge-code array attribute names.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ChargeCodeExternalID extends SiteFieldRule
{
	// Unique serial version UID
	static final long serialVersionUID = 3610521678104113559L;

	public ChargeCodeExternalID()
	{
	}

	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue ccExternalID,
							   IABTValue oldValue,
							   ABTHashtable context )
	{
		return setMakeUniqueInObjectSet(userSession, object, attribute, ccExternalID, oldValue, OFD_SITE, OFD_CHARGECODE_ARRAY);
	}

}
