package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * <p>
 * The DetailBaselineCode Field Rule class.<br>
 * Returns the Baseline Code of the referenced baseline.
 * </p>
 * 
 */
public class DetailBaselineCode extends PMFieldRule
{

	/**
	 * <code>onGet</code><br>
	 * This field rule is called before the value of this field is returned.  
	 * The code is read from the baseline referenced by the object.
	 * 
	 * @param session The current user session.
	 * @param object The object whose attribute is being read.
	 * @param attribute The attribute given to getValue().
	 * @param objectValue The current value of the attribute, or null if the value is not cached.
	 * @param valCache The current cache of objects read in this call.  This is used for nested reads, and ensures that no object is read twice durning a single call to getValue.
	 */

	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue objectValue, ABTHashtable valCache)
	{
		// Get the referenced baseline
		IABTValue oValue = dirtyRead(session, object, OFD_BASELINE);
		// The dirty read returns a baseline that is still uncommitted in this session.
		if( ABTError.isError(oValue) )
			return oValue;
		// No baseline is referenced, so there is no code to return.
		if( !(oValue instanceof IABTObject) )
			return null;

		//Get the code from the baseline
		oValue = dirtyRead(session, (IABTObject)oValue, OFD_CODE);
		// A failure to read the code is passed back unchanged.
		if(ABTError.isError(oValue))
			return oValue;

		// The baseline's code is returned without any change.
		return oValue;
	}

}
