/*
 * Works out the guideline URL attribute on read and ignores the stored value. It passes
 * getGuidelineURL the object's own type name, its guidelines and site attributes, and the
 * guideline-URL attribute.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

//
// Returns Guideline URL
//
public class CustomGuidelineURL extends SiteFieldRule
{

	// Unique serial version UID
	static final long serialVersionUID = -4070421464293980781L;

	public CustomGuidelineURL()
	{
	}

	protected IABTValue onGet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   ABTHashtable context )
	{
		String parentTypeName = object.getObjectType();
		return getGuidelineURL(parentTypeName, userSession, object, OFD_GUIDELINES, OFD_SITE, null, OFD_GUIDELINE_URL, context);
	}
}
