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

import java.util.Hashtable;

/**
 * Reads a project's subproject links from the intermediate table into objects, and writes them
 * back. A link's target, a project or a task of another project, is in the same file: a save
 * writes each target project there too, and a populate makes it from there when it is not made
 * yet, before the link is pointed at it.
 */
public class ABTIOPMWFileSubProject extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	/**
	 * One table is reused for every link; create clears it first, so no key of an earlier link
	 * carries over.
	 */
	IABTHashTable reqparms;

	ABTIOPMWFileSubProject(ABTIOPMWFileDriver driver, IABTProgressListener progressListener, ABTErrorCode errorCode)
	{
		super(driver, progressListener, errorCode);
		type_ = OBJ_SUBPROJECTLINK;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes a link for each ID of the list under OFD_SUBPROJECTLINKS; anything else there means
	 * the project has none. params are the populate arguments of the project.
	 */
	public IABTValue populate(Hashtable parms, IABTHashTable params) throws ABTException
	{
		Object idList = parms.get(OFD_SUBPROJECTLINKS);
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		return populateEach((ABTObjectSetIDList)idList, id -> create(id, params));
	}

	private IABTObject create(IABTLocalID id, IABTHashTable params) throws ABTException
	{
		IABTObject link = lookup(id);
		if (link != null)
			return link;

		IABTArray valueArray = driver_.intermediateTableGet(id);
		IABTPropertySet properties = getProperties(type_);
		reqparms.clear();
		// The link is given the task object made from that ID, not the ID itself.
		reqparms.putItemByString(OFD_TASK, lookup(getHashValue(valueArray, properties, OFD_TASK)));
		reqparms.putItemByString(OFD_ISIPD, getHashValue(valueArray, properties, OFD_ISIPD));
		link = createFromFile(type_, id, reqparms);

		IABTValue target = getHashValue(valueArray, properties, OFD_SUBPROJECT);
		if (target instanceof IABTLocalID)
			setValue(link, OFD_SUBPROJECT, project(target, params));
		target = getHashValue(valueArray, properties, OFD_SUBTASK);
		if (target instanceof IABTLocalID) {
			// A target task that is not made yet is reached through its project: populating the
			// project named in the task's own values makes the task, which is then looked up
			// again.
			if (lookup(target) == null)
				project(getHashValue(driver_.intermediateTableGet((IABTLocalID)target), getProperties(OBJ_TASK), OFD_PROJECT), params);
			setValue(link, OFD_SUBTASK, lookup(target));
		}
		return link;
	}

	/**
	 * The project of the file's ID id: the one made from it already (the project that links to it,
	 * when links go round), or one made now with everything it holds.
	 */
	private IABTObject project(IABTValue id, IABTHashTable params) throws ABTException
	{
		// A project already made is returned as it is, so links that go round end at the existing
		// object.
		IABTObject project = lookup(id);
		if (project != null)
			return project;

		IABTHashTable subParams = getSpace().newABTHashTable();
		subParams.putItemByString(PROJECT_ID, id);
		// The nested populate sees this key as present, whatever its value, and loads the project
		// as a subproject.
		subParams.putItemByString(IS_SUBPROJECT, ABTBoolean.True());
		subParams.putItemByString(KEY_PROGRESS, params.getItemByString(KEY_PROGRESS));
		IABTValue retVal = new ABTIOPMWFileProject((ABTIOPMWFileDriver)driver_).fullPopulate(subParams);
		// A failed nested populate is thrown, which ends the populate of this project's links.
		if (ABTError.isError(retVal))
			throw new ABTException((ABTError)retVal);
		return (IABTObject)retVal;
	}

	/**
	 * Writes the project's links, and after each the project it leads to, unless the file holds
	 * that project already. propertyTable are the save arguments of the project.
	 */
	public IABTValue save(Hashtable parms, IABTHashTable propertyTable) throws ABTException
	{
		IABTObjectSet links = getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_SUBPROJECTLINKS);

		for (int index = 0; index < size(links); index++) {
			// The cancel flag is checked before each link, so a cancel stops between links and
			// leaves the rest unwritten.
			if (continue_ == false)
				return abortByUser("save", STAT_SAVING_ABORT_BY_USER);
			IABTObject link = at(links, index);
			saveObject(link, false);

			IABTValue target = getValue(link, OFD_SUBPROJECT);
			// A link leads to a project or to a task. For a task, the project that holds the task
			// is the one written.
			if (!(target instanceof IABTObject)) {
				target = getValue(link, OFD_SUBTASK);
				if (target instanceof IABTObject)
					target = getValue((IABTObject)target, OFD_PROJECT);
			}
			// A target whose ID the table holds already is not written a second time.
			if (target instanceof IABTObject && driver_.intermediateTableGet(((IABTObject)target).getID()) == null) {
				Hashtable subParms = new Hashtable();
				subParms.put(PROJECT_OBJ, target);
				subParms.put(PROJECT_ID, ((IABTObject)target).getID());
				IABTHashTable subTable = getSpace().newABTHashTable();
				subTable.putItemByString(IS_SUBPROJECT, ABTBoolean.True());
				subTable.putItemByString(KEY_PROGRESS, propertyTable.getItemByString(KEY_PROGRESS));
				IABTValue retVal = new ABTIOPMWFileProject((ABTIOPMWFileDriver)driver_).save(subParms, subTable);
				if (ABTError.isError(retVal))
					return retVal;
			}
			reportProgress(statMsg_, index + 1, size(links));
		}
		reportProgressFinal(statMsg_);
		return null;
	}
}
