/*
 * Returns BAC minus EAC as a double, reading BAC first and returning the first error met.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class VAC extends PMFieldRule
{
	/* (non-Javadoc)
	 * @see com.calrevex.objectModel.pm.fr.PMFieldRule#onGet(IABTUserSession, IABTObject, IABTAttribute, IABTValue, ABTHashtable)
	 */
	protected IABTValue onGet(
			IABTUserSession session,
			IABTObject object,
			IABTAttribute attr,
			IABTValue value,
			ABTHashtable parameters)
	{
		IABTValue bac = object.getValue(session, OFD_BAC, parameters);
		if (ABTError.isError(bac))
			return bac;
		IABTValue eac = object.getValue(session, OFD_EAC, parameters);
		if (ABTError.isError(eac))
			return eac;		
		double dblBAC = bac.doubleValue();
		double dblEAC = eac.doubleValue();
		// For example, a BAC of 100 and an EAC of 120 give -20.
		return new ABTDouble(dblBAC-dblEAC);
	}

}
