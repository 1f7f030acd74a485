package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * The <code>DelivGuidelineURL</code> rule will retrieve the URL of the related 
 * Guideline object given the deliverable object.
 *
 */
public class DelivGuidelineURL extends PMFieldRule
{
	/**
	 * <p>
	 * &#64;override <code>onGet</code><br>
	 * This field rule is called before the value of this field is returned
	 * </p>
	 * <p>
	 * Returns the URL of the guideline related to the deliverable, which
	 * becomes the value returned by the <code>getValue</code> call.
	 * </p>
	 * 
	 * @param session The current user session.
	 * @param object The object whose attribute is being read.
	 * @param attr The attribute given to <code>IABTObject.getValue()</code>.
	 * @param currentValue The current value of the attribute, or <code>null</code> if the value is not cached.
	 * @param valCache The current cache of objects read in this call. This is used for nested reads, and ensures that no object is read twice durning a single call to <code>getValue</code>.
	 */
	protected IABTValue onGet( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue currentValue, ABTHashtable valCache )
	{
		// Gives the guidelines list, the parent project link and the URL field to the shared
		// helper. The null argument is left as it stands.
		return getGuidelineURL(object.getObjectType(), session, object, OFD_GUIDELINES, OFD_PROJECT, null, OFD_GUIDELINE_URL, valCache);
	}

}
