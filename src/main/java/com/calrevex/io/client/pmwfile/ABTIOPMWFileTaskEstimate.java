package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.io.client.ABTObjectSetIDList;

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

		// The task is set once for every estimate in this call. The table is not cleared, since
		// both of its keys are overwritten.
		reqparms.putItemByString(OFD_TASK, (IABTObject)parms.get(OFD_TASK));
		return populateEach((ABTObjectSetIDList)idList, id -> {
			// An estimate that is made already is skipped.
			if (lookup(id) != null)
				return;
			IABTValue modelID = getHashValue(driver_.intermediateTableGet(id), getProperties(type_), OFD_ESTMODEL);
			// The model is passed as the object made from its ID, so the estimating models must be
			// populated before this.
			reqparms.putItemByString(OFD_ESTMODEL, lookup(modelID));
			createFromFile(type_, id, reqparms);
		});
	}

	/**
	 * Writes the project's task estimates.
	 */
	public void save(Hashtable parms) throws ABTException
	{
		// Writes the estimates of every task in the project at once, not only those of a single
		// task.
		saveEach(getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_ALLTASKESTIMATES), false);
	}
}
