package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Hashtable;

/**
 * Reads a task's constraints from the intermediate table into objects, and writes back those of
 * a project's tasks.
 */
public class ABTIOPMWFileConstraint extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	IABTHashTable reqparms;

	ABTIOPMWFileConstraint(ABTIOPMWFileDriver driver)
	{
		super(driver);
		type_ = OBJ_CONSTRAINT;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes a constraint of OFD_TASK for each ID of the list under OFD_CONSTRAINTS; anything else
	 * there means the task has none.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		Object idList = parms.get(OFD_CONSTRAINTS);
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		// The task is set once before the loop, so every constraint of this call is made under the
		// same task.
		reqparms.putItemByString(OFD_TASK, (IABTObject)parms.get(OFD_TASK));
		return populateEach((ABTObjectSetIDList)idList, id -> {
			// An ID already made is skipped, so a repeat populate creates nothing new.
			if (lookup(id) == null)
				createFromFile(type_, id, reqparms);
		});
	}

	/**
	 * Writes the constraints of every task of the project.
	 */
	public void save(Hashtable parms) throws ABTException
	{
		IABTObjectSet tasks = getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_ALLTASKS);

		// A project without tasks writes no constraints.
		for (int index = 0; index < size(tasks); index++)
			saveEach(getObjectSet(at(tasks, index), OFD_CONSTRAINTS), false);
	}
}
