/*
 * Handles setting a baseline's code. It rejects blank codes and codes already used by a baseline
 * of the same project. It then moves the baseline details, keyed by code, of each object
 * referenced through OFD_BASELINE_DETAILS from the old code to the new one. Finally it writes the
 * trimmed code.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class BaselineCode extends PMFieldRule
{
	protected IABTValue onSet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue oldVal, IABTValue newVal,
		ABTHashtable params)
	{
		// A null or blank new value keeps the current code.
		if (newVal == null)
			return oldVal;

		// Surrounding spaces are removed, so " B1 " is stored and compared as "B1".
		String str = newVal.stringValue().trim();

		if (str.equals(""))
			return oldVal;

		ABTString code = new ABTString(str);

		IABTValue project = obj.getValue(sess, OFD_PROJECT);

		if (ABTError.isError(project))
			return project;

		IABTValue baselines = ((IABTObject)project).getValue(sess, OFD_BASELINES);

		if (ABTError.isError(baselines))
			return baselines;

		IABTObjectSet bases = (IABTObjectSet)baselines;

		// Keep the old code if another baseline already uses the new one
		for (int i = 0; i < bases.size(sess); i++)
			if (((IABTObject)bases.get(sess, i)).getValue(sess, OFD_CODE).equals(code))
				return oldVal;

		IABTValue baselineDetails = obj.getValue(sess, OFD_BASELINE_DETAILS);

		if (ABTError.isError(baselineDetails))
			return baselineDetails;

		IABTObjectSet detailsObjSet = (IABTObjectSet)baselineDetails;

		for (int i = 0; i < detailsObjSet.size(sess); i++)
		{
			IABTValue detailsObj = ((IABTObject)detailsObjSet.get(sess, i)).getValue(sess, OFD_OBJECT);

			if (ABTError.isError(detailsObj))
				return detailsObj;

			IABTObject obj1 = (IABTObject)detailsObj;
			IABTValue ohash = obj1.getValue(sess, OFD_BASELINE_DETAILS);

			if (ABTError.isError(ohash))
				return ohash;

			ABTHashtable hash = (ABTHashtable)ohash;

			// The entry under the old code is removed and put back under the new code in one step.
			hash.putItemByKey(code, hash.remove(oldVal));
			// The changed table is written back so the object sees the new key.
			obj1.setValue(sess, OFD_BASELINE_DETAILS, hash);
		}

		// The code is written only after every referenced object has been re-keyed, so an error
		// partway returns before the code changes.
		return write(sess, obj, attr, oldVal, code, false);
	}
}
