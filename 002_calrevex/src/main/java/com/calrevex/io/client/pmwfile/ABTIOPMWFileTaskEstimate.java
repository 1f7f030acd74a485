package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Reads a task's estimates from the intermediate table into objects, and writes back those of a
 * project. An estimate comes in after the project's estimating models, one of which it uses.
 */
public class ABTIOPMWFileTaskEstimate extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	IABTHashTable reqparms;

	ABTIOPMWFileTaskEstimate(ABTIOPMWFileDriver driver)
	{
		super(driver);
		type_ = OBJ_TASKESTIMATE;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes an estimate of OFD_TASK for each ID of the list under OFD_TASKESTIMATES; anything else
	 * there means the task has none.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		Object idList = parms.get(OFD_TASKESTIMATES);
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		reqparms.putItemByString(OFD_TASK, (IABTObject)parms.get(OFD_TASK));
		for (Enumeration e = ((ABTObjectSetIDList)idList).getActiveIDs(); e.hasMoreElements();) {
			IABTLocalID id = (IABTLocalID)e.nextElement();
			if (lookup(id) != null)
				continue;
			IABTValue modelID = getHashValue(driver_.intermediateTableGet(id), getProperties(type_), OFD_ESTMODEL);
			reqparms.putItemByString(OFD_ESTMODEL, lookup(modelID));
			createFromFile(type_, id, reqparms);
		}
		return null;
	}

	/**
	 * Writes the project's task estimates.
	 */
	public void save(Hashtable parms) throws ABTException
	{
		IABTObjectSet estimates = getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_ALLTASKESTIMATES);

		for (int index = 0; index < size(estimates); index++) {
			IABTObject estimate = at(estimates, index);
			if (!estimate.getObjectType().equals(type_))
				processError(1, type_, "", EXC_INVALID_OBJ_TYPE);
			putValues(estimate, false);
		}
	}
}
