/*
 * Answers each read of this field by delegating to the inherited getGuidelineURL, passing the
 * subject's object type and the attribute names for guidelines, parent task, project and guideline
 * URL.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class TaskGuidelineURL extends PMFieldRule
{

	@Override
	protected IABTValue onGet(
		IABTUserSession session,
		IABTObject theSubject,
		IABTAttribute theAttribute,
		IABTValue theValue,
		ABTHashtable theParams)
	{
		// The incoming value is ignored, so the result comes only from this lookup.
		return getGuidelineURL(	theSubject.getObjectType(),
							session,
							theSubject,
							OFD_GUIDELINES,
							OFD_PARENTTASK,
							OFD_PROJECT,
							OFD_GUIDELINE_URL,
							theParams	);
	}
}
