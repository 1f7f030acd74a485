package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTPropertySet;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Hashtable;

/**
 * Reads a task's assignments from the intermediate table into objects, and writes back those of a
 * project. An assignment comes in after the project's team, which holds its resource.
 */
public class ABTIOPMWFileAssignment extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	/**
	 * Shared by every assignment of a populate call. OFD_TASK is set once per call, and
	 * OFD_RESOURCE is set again before each create.
	 */
	IABTHashTable reqparms;

	ABTIOPMWFileAssignment(ABTIOPMWFileDriver driver)
	{
		super(driver);
		type_ = OBJ_ASSIGNMENT;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes an assignment of OFD_TASK for each ID of the list under OFD_ASSIGNMENTS, then its
	 * notes; anything else under OFD_ASSIGNMENTS means the task has none.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		Object idList = parms.get(OFD_ASSIGNMENTS);
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		reqparms.putItemByString(OFD_TASK, (IABTObject)parms.get(OFD_TASK));
		IABTPropertySet properties = getProperties(type_);
		return populateEach((ABTObjectSetIDList)idList, id -> {
			// An ID already in the lookup table is not made a second time.
			if (lookup(id) != null)
				return;
			IABTArray valueArray = driver_.intermediateTableGet(id);
			// The resource is looked up before the assignment is created. A resource not yet in
			// the lookup table reads as null here.
			reqparms.putItemByString(OFD_RESOURCE, lookup(getHashValue(valueArray, properties, OFD_RESOURCE)));
			IABTObject assignment = createFromFile(type_, id, reqparms);
			// Notes are read only once the assignment exists, so they have an object to attach to.
			new ABTIOPMWFileNote((ABTIOPMWFileDriver)driver_, null, null).populate(assignment, getHashValue(valueArray, properties, OFD_NOTES));
		});
	}

	/**
	 * Writes the project's assignments.
	 */
	public void save(Hashtable parms) throws ABTException
	{
		saveEach(getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_ALLASSIGNMENTS), false);
	}
}
