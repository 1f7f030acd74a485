package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Hashtable;

/**
 * Reads a project's estimating models from the intermediate table into objects, and writes them
 * back. They come in before the tasks, whose estimates refer to them.
 */
public class ABTIOPMWFileEstimatingModel extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	/**
	 * One parameter table is reused for every model this helper creates, and it only ever carries
	 * the project.
	 */
	IABTHashTable reqparms;

	ABTIOPMWFileEstimatingModel(ABTIOPMWFileDriver driver, IABTProgressListener progressListener, ABTErrorCode errorCode)
	{
		super(driver, progressListener, errorCode);
		type_ = OBJ_ESTMODEL;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes a model for each ID of the list under OFD_ESTMODELS; anything else there means the
	 * project has none.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		Object idList = parms.get(OFD_ESTMODELS);
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		// The project is put in before the loop, so each createFromFile call sees it. A second
		// populate replaces it.
		reqparms.putItemByString(OFD_PROJECT, (IABTObject)parms.get(OFD_PROJECT));
		return populateEach((ABTObjectSetIDList)idList, id -> {
			// An ID already in the lookup table is skipped, so a model reached earlier is not
			// created twice.
			if (lookup(id) == null)
				createFromFile(type_, id, reqparms);
		});
	}

	/**
	 * Writes the project's estimating models.
	 */
	public IABTValue save(Hashtable parms) throws ABTException
	{
		return saveEach(getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_ESTMODELS), false);
	}
}
