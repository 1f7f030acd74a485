/*
 * Answers every read with the site calendar for the session, ignoring the stored value, the object
 * and the client parameters.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ProjectCalendar extends PMFieldRule {
	
protected IABTValue onGet( IABTUserSession session, IABTObject object, IABTAttribute ofd, IABTValue value, ABTHashtable clientParams ) {
	return getSiteCalendar( session );
}
}
