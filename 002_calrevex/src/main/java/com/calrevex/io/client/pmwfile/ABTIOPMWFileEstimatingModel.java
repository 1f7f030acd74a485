package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Reads a project's estimating models from the intermediate table into objects, and writes them
 * back. They come in before the tasks, whose estimates refer to them.
 */
public class ABTIOPMWFileEstimatingModel extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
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

		ABTObjectSetIDList ids = (ABTObjectSetIDList)idList;
		reqparms.putItemByString(OFD_PROJECT, (IABTObject)parms.get(OFD_PROJECT));
		int count = 0;
		for (Enumeration e = ids.getActiveIDs(); e.hasMoreElements();) {
			if (continue_ == false) {
				reportProgressAbort(STAT_LOADING_ABORT_BY_USER);
				return new ABTError(getClass(), "populate", STAT_LOADING_ABORT_BY_USER, null);
			}
			IABTLocalID id = (IABTLocalID)e.nextElement();
			if (lookup(id) == null)
				createFromFile(type_, id, reqparms);
			reportProgress(statMsg_, ++count, ids.size());
		}
		reportProgressFinal(statMsg_);
		return null;
	}

	/**
	 * Writes the project's estimating models.
	 */
	public IABTValue save(Hashtable parms) throws ABTException
	{
		IABTObjectSet models = getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_ESTMODELS);

		for (int index = 0; index < size(models); index++) {
			if (continue_ == false) {
				reportProgressAbort(STAT_SAVING_ABORT_BY_USER);
				return new ABTError(getClass(), "save", STAT_SAVING_ABORT_BY_USER, null);
			}
			IABTObject model = at(models, index);
			if (!model.getObjectType().equals(type_))
				processError(1, type_, "", EXC_INVALID_OBJ_TYPE);
			putValues(model, false);
			reportProgress(statMsg_, index + 1, size(models));
		}
		reportProgressFinal(statMsg_);
		return null;
	}
}
