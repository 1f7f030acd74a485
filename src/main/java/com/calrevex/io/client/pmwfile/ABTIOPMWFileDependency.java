package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.idl.IABTPropertySet;
import com.calrevex.io.client.ABTObjectSetIDList;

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

		// The property set is fetched once and shared by every row read below.
		IABTPropertySet properties = getProperties(type_);
		return populateEach((ABTObjectSetIDList)idList, id -> {
			// Both tasks are looked up among objects already made, so the tasks of both projects
			// must be populated first.
			IABTArray valueArray = driver_.intermediateTableGet(id);
			IABTObject predecessor = lookup(getHashValue(valueArray, properties, OFD_PREDTASK));
			IABTObject successor = lookup(getHashValue(valueArray, properties, OFD_SUCCTASK));
			// Looking up the ID first keeps a dependency listed by two projects from being made
			// twice.
			if (lookup(id) == null && predecessor != null && successor != null) {
				// The entries are overwritten each time, so no task of an earlier dependency
				// carries over.
				reqparms.putItemByString(OFD_PREDTASK, predecessor);
				reqparms.putItemByString(OFD_SUCCTASK, successor);
				reqparms.putItemByString(OFD_RESOLVEIPD, ABTBoolean.False());
				createFromFile(type_, id, reqparms);
			}
		});
	}

	/**
	 * Writes the project's dependencies.
	 */
	public IABTValue save(Hashtable parms) throws ABTException
	{
		return saveEach(getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_ALLDEPENDENCIES), true);
	}
}
