/*
 * Reads the site's standard-calendar object and returns that object's value field. An error from
 * the first read is returned as is, and a missing calendar gives null.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class SiteCalendar extends SiteFieldRule {

	static final long serialVersionUID = 7229203638723366026L;

	protected IABTValue onGet(
	   IABTUserSession uSession,
	   IABTObject obj,
	   IABTAttribute attr,
	   IABTValue returnValue,
	   ABTHashtable evaluationData
	   ) {
		// get the calendar object
		IABTValue calendar = obj.getValue(uSession, OFD_STDCALENDAR, evaluationData);
		if (ABTError.isError(calendar))
			return calendar;

		// The cast to IABTObject relies on the calendar field holding an object whenever it is not
		// null.
		if (!ABTValueUtil.isNull(calendar)) {
			// get the value field
			return (((IABTObject) calendar).getValue(uSession, OFD_VALUE, evaluationData));
		}
		return null;

	}

}
