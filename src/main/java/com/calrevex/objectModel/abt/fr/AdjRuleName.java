package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

//
// AdjRuleName is associated with the adjRuleName attribute.
// It makes sure that rule names are unique within the adjustment rules of the site.
//
public class AdjRuleName extends SiteFieldRule
{
	// Unique serial version UID
	static final long serialVersionUID = -4385602599707209577L;

	public AdjRuleName()
	{
	}

	/**
	 * The check is scoped to the adjustment rule array of the object's site; the returned value is
	 * what gets stored, so it may differ from the requested name.
	 */
	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue ruleName,
							   IABTValue oldValue,
							   ABTHashtable context )
	{
		return setMakeUniqueInObjectSet(userSession, object, attribute, ruleName, oldValue, OFD_SITE, OFD_ADJRULE_ARRAY);
	}

}
