package com.calrevex.io.client.pmwfile;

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

import java.util.Hashtable;

/**
 * Reads custom field values from the intermediate table into objects, and writes back those of a
 * project and of its tasks. The custom field a value is for goes into the file too; it belongs to
 * the site, so one the space already holds under the same remote ID is used again, and a field
 * that several values use is written once.
 */
public class ABTIOPMWFileCustomFieldValue extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	IABTHashTable reqparms;

	ABTIOPMWFileCustomFieldValue(ABTIOPMWFileDriver driver, IABTProgressListener progressListener, ABTErrorCode errorCode)
	{
		super(driver, progressListener, errorCode);
		type_ = OBJ_CUSTFIELDVALUE;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes a value for each ID of the list under CUSTOMFIELD_ID, owned by TARGET_OBJ (the project
	 * or a task); anything else under CUSTOMFIELD_ID means the owner has none.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		Object idList = parms.get(CUSTOMFIELD_ID);
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		IABTObject owner = (IABTObject)parms.get(TARGET_OBJ);
		// The owner key is OFD_TASK or OFD_PROJECT, so this is cleared first; without it a task's
		// values could also carry the previous call's project entry.
		reqparms.clear();
		reqparms.putItemByString(owner.getObjectType().equals(OBJ_TASK) ? OFD_TASK : OFD_PROJECT, owner);
		return populateEach((ABTObjectSetIDList)idList, id -> {
			if (lookup(id) == null) {
				IABTValue fieldID = getHashValue(driver_.intermediateTableGet(id), getProperties(type_), OFD_CUSTOMFIELD);
				// The field is resolved per value and overwrites the previous one, so each value
				// gets its own field.
				reqparms.putItemByString(OFD_CUSTOMFIELD, customField(fieldID, (IABTObject)parms.get(OFD_PROJECT)));
				createFromFile(type_, id, reqparms);
			}
		});
	}

	/**
	 * The custom field of the file's ID id: the one already made from it, the one of the space
	 * with its remote ID, or a new one on the site of the project.
	 */
	private IABTObject customField(IABTValue id, IABTObject project) throws ABTException
	{
		if (!(id instanceof IABTLocalID))
			throw new ABTException("A custom field value has no custom field.");
		IABTObject field = findSiteObject(OBJ_CUSTOMFIELD, (IABTLocalID)id);
		// A field found on the site is used again; only a miss creates one under the project's
		// site.
		return (field != null) ? field : createSiteObject(OBJ_CUSTOMFIELD, (IABTLocalID)id, project);
	}

	/**
	 * Writes the custom field values of the project and of its tasks, each with its field.
	 */
	public IABTValue save(Hashtable parms) throws ABTException
	{
		IABTObject project = (IABTObject)parms.get(OFD_PROJECT);
		IABTObjectSet tasks = getObjectSet(project, OFD_ALLTASKS);

		// the project's own values first (index -1), then those of each task
		for (int index = -1; index < size(tasks); index++) {
			// The abort check runs once per owner, so a stop takes effect between owners, not
			// between values.
			if (continue_ == false)
				return abortByUser("save", STAT_SAVING_ABORT_BY_USER);
			IABTObjectSet values = getObjectSet((index < 0) ? project : at(tasks, index), OFD_CUSTFIELDVALUES);
			for (int i = 0; i < size(values); i++) {
				IABTObject value = at(values, i);
				saveObject(value, false);
				IABTValue field = getValue(value, OFD_CUSTOMFIELD);
				if (field instanceof IABTObject)
					putValues((IABTObject)field, true);
			}
			// Steps run from 1 to size plus one: with 3 tasks the project is 1/4 and the tasks 2/4
			// to 4/4.
			reportProgress(statMsg_, index + 2, size(tasks) + 1);
		}
		reportProgressFinal(statMsg_);
		return null;
	}
}
