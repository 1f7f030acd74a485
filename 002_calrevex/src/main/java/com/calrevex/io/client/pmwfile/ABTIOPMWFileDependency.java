package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.idl.IABTPropertySet;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Reads a project's dependencies from the intermediate table into objects, and writes them back.
 * They come in after the tasks of the project and of its subprojects: a dependency between two
 * projects of the file is in the dependencies of both, made by whichever comes first and written
 * once. Its links between the projects are in the file too, so it is made with their resolution
 * left till the whole file is in (OFD_RESOLVEIPD false), when the driver resolves it onto them.
 */
public class ABTIOPMWFileDependency extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	IABTHashTable reqparms;

	ABTIOPMWFileDependency(ABTIOPMWFileDriver driver, IABTProgressListener progressListener, ABTErrorCode errorCode)
	{
		super(driver, progressListener, errorCode);
		type_ = OBJ_DEPENDENCY;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes a dependency for each ID of the list under DEPENDENCIES_ID; anything else there means
	 * the project has none. A dependency on a task the file does not hold is left out.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		Object idList = parms.get(DEPENDENCIES_ID);
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		ABTObjectSetIDList ids = (ABTObjectSetIDList)idList;
		IABTPropertySet properties = getProperties(type_);
		int count = 0;
		for (Enumeration e = ids.getActiveIDs(); e.hasMoreElements();) {
			if (continue_ == false) {
				reportProgressAbort(STAT_LOADING_ABORT_BY_USER);
				return new ABTError(getClass(), "populate", STAT_LOADING_ABORT_BY_USER, null);
			}
			IABTLocalID id = (IABTLocalID)e.nextElement();
			IABTArray valueArray = driver_.intermediateTableGet(id);
			IABTObject predecessor = lookup(getHashValue(valueArray, properties, OFD_PREDTASK));
			IABTObject successor = lookup(getHashValue(valueArray, properties, OFD_SUCCTASK));
			if (lookup(id) == null && predecessor != null && successor != null) {
				reqparms.putItemByString(OFD_PREDTASK, predecessor);
				reqparms.putItemByString(OFD_SUCCTASK, successor);
				reqparms.putItemByString(OFD_RESOLVEIPD, ABTBoolean.False());
				createFromFile(type_, id, reqparms);
			}
			reportProgress(statMsg_, ++count, ids.size());
		}
		reportProgressFinal(statMsg_);
		return null;
	}

	/**
	 * Writes the project's dependencies.
	 */
	public IABTValue save(Hashtable parms) throws ABTException
	{
		IABTObjectSet dependencies = getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_ALLDEPENDENCIES);

		for (int index = 0; index < size(dependencies); index++) {
			if (continue_ == false) {
				reportProgressAbort(STAT_SAVING_ABORT_BY_USER);
				return new ABTError(getClass(), "save", STAT_SAVING_ABORT_BY_USER, null);
			}
			IABTObject dependency = at(dependencies, index);
			if (!dependency.getObjectType().equals(type_))
				processError(1, type_, "", EXC_INVALID_OBJ_TYPE);
			putValues(dependency, true);
			reportProgress(statMsg_, index + 1, size(dependencies));
		}
		reportProgressFinal(statMsg_);
		return null;
	}
}
