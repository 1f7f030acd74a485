/*
 * Gets the guideline URL through the shared getGuidelineURL helper, given the object's type, the
 * guidelines, site and guideline-URL attributes, and the client parameters; the stored value is
 * not used.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ProjectGuidelineURL extends PMFieldRule {

protected IABTValue onGet( IABTUserSession session, IABTObject object, IABTAttribute ofd, IABTValue hub_value, ABTHashtable clientParams ) {

	return getGuidelineURL( object.getObjectType(), session, object, 
				 		    OFD_GUIDELINES, OFD_SITE, null, OFD_GUIDELINE_URL, clientParams);
}
}
