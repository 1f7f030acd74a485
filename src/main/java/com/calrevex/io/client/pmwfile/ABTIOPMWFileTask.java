package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTValueUtil;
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
 * Reads a project's task outline from the intermediate table into objects, and writes a project's
 * tasks back.
 * <p>
 * The file keeps the outline in each task's NextTask and First/LastChildTask. A populate makes the
 * tasks of one level in the order of that chain, each as the last child of its parent, so the
 * outline comes back as it was; each task's own children follow it. In a full populate each task
 * then gets its assignments, constraints, estimates, notes and custom field values; a populate of
 * the project and its tasks (UPDATE given) makes the tasks alone.
 */
public class ABTIOPMWFileTask extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	/**
	 * Set when a task of the file holds baseline values of the old form, a BaseTime on the task
	 * itself instead of baselines of the project.
	 */
	boolean hasOldBaselineData_ = false;
	/**
	 * This table is shared by every task this populator makes; create clears it before each new
	 * task.
	 */
	IABTHashTable reqparms;
	/** Tasks made by this populator, for the progress it reports. */
	private int count_ = 0;

	/**
	 * The percent-complete rules run as each task's values are set, whatever populate runs, so
	 * populatePCTcompleteRules changes nothing here.
	 */
	ABTIOPMWFileTask(ABTIOPMWFileDriver driver, boolean populatePCTcompleteRules)
	{
		this(driver, populatePCTcompleteRules, null, null);
	}

	ABTIOPMWFileTask(ABTIOPMWFileDriver driver, boolean populatePCTcompleteRules, IABTProgressListener progressListener, ABTErrorCode errorCode)
	{
		super(driver, progressListener, errorCode);
		type_ = OBJ_TASK;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes the tasks from TASK_ID along the NextTask chain up to PARENTLASTCHILD_ID, as children
	 * of PARENT_OBJ (a task, or PARENT_OBJ itself for the top level of OFD_PROJECT). ALLTASK_ID
	 * lists every task of the project.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		IABTObject project = (IABTObject)parms.get(OFD_PROJECT);
		Object parent = parms.get(PARENT_OBJ);
		IABTLocalID id = (IABTLocalID)parms.get(TASK_ID);
		IABTLocalID lastID = (IABTLocalID)parms.get(PARENTLASTCHILD_ID);
		// The progress total is the size of the whole task list, because count_ keeps growing
		// across the nested calls for children.
		int max = ((ABTObjectSetIDList)parms.get(ALLTASK_ID)).size();
		IABTPropertySet properties = getProperties(type_);

		while (id != null) {
			if (continue_ == false)
				return abortByUser("populate", STAT_LOADING_ABORT_BY_USER);
			IABTArray valueArray = driver_.intermediateTableGet(id);
			// UPDATE present means a populate of the project and its tasks only: each task is made
			// without its assignments, constraints and the rest.
			IABTObject task = create(project, (parent instanceof IABTObject) ? (IABTObject)parent : null, id, parms.get(UPDATE) == null);
			reportProgress(statMsg_, ++count_, max);

			IABTValue firstChild = getHashValue(valueArray, properties, OFD_FIRSTCHILDTASK);
			IABTValue lastChild = getHashValue(valueArray, properties, OFD_LASTCHILDTASK);
			// A task gets children only when both its first and its last child are IDs; otherwise
			// it is a leaf.
			if (firstChild instanceof IABTLocalID && lastChild instanceof IABTLocalID) {
				// The table is copied, so the child level's TASK_ID, PARENT_OBJ and
				// PARENTLASTCHILD_ID do not overwrite this level's, while the project, ALLTASK_ID
				// and UPDATE carry over.
				Hashtable children = new Hashtable(parms);
				children.put(TASK_ID, firstChild);
				children.put(PARENT_OBJ, task);
				children.put(PARENTLASTCHILD_ID, lastChild);
				IABTValue retVal = populate(children);
				if (ABTError.isError(retVal))
					return retVal;
			}

			// A level ends at its parent's last child, whatever NextTask holds. At the top level
			// lastID is null, so only a NextTask that is not an ID ends the loop.
			if (id.equals(lastID))
				break;
			IABTValue next = getHashValue(valueArray, properties, OFD_NEXTTASK);
			id = (next instanceof IABTLocalID) ? (IABTLocalID)next : null;
		}

		// Only the top-level call reports final progress; the nested calls for children do not.
		if (!(parent instanceof IABTObject))
			reportProgressFinal(statMsg_);
		return null;
	}

	private IABTObject create(IABTObject project, IABTObject parent, IABTLocalID id, boolean withChildren) throws ABTException
	{
		// a task made by an earlier populate of the project and its tasks gets the rest here
		IABTObject task = lookup(id);
		if (task == null) {
			reqparms.clear();
			reqparms.putItemByString(OFD_PROJECT, project);
			// Top-level tasks are made with no OFD_PARENTTASK.
			if (parent != null)
				reqparms.putItemByString(OFD_PARENTTASK, parent);
			task = createFromFile(type_, id, reqparms);
		}

		IABTArray valueArray = driver_.intermediateTableGet(id);
		IABTPropertySet properties = getProperties(type_);
		if (!ABTValueUtil.isNull(getHashValue(valueArray, properties, OFD_BASETIME)))
			hasOldBaselineData_ = true;
		if (!withChildren)
			return task;

		// one table for all the helpers below, each reading its own list
		Hashtable parms = new Hashtable();
		parms.put(OFD_PROJECT, project);
		parms.put(OFD_TASK, task);
		parms.put(TARGET_OBJ, task);
		putIDs(parms, OFD_ASSIGNMENTS, getHashValue(valueArray, properties, OFD_ASSIGNMENTS));
		putIDs(parms, OFD_CONSTRAINTS, getHashValue(valueArray, properties, OFD_CONSTRAINTS));
		putIDs(parms, OFD_TASKESTIMATES, getHashValue(valueArray, properties, OFD_TASKESTIMATES));
		putIDs(parms, OFD_NOTES, getHashValue(valueArray, properties, OFD_NOTES));
		// Custom field values go in under CUSTOMFIELD_ID, the key that the custom field helper
		// reads.
		putIDs(parms, CUSTOMFIELD_ID, getHashValue(valueArray, properties, OFD_CUSTFIELDVALUES));

		new ABTIOPMWFileAssignment((ABTIOPMWFileDriver)driver_).populate(parms);
		new ABTIOPMWFileConstraint((ABTIOPMWFileDriver)driver_).populate(parms);
		new ABTIOPMWFileTaskEstimate((ABTIOPMWFileDriver)driver_).populate(parms);
		new ABTIOPMWFileNote((ABTIOPMWFileDriver)driver_, null, null).populate(parms);
		new ABTIOPMWFileCustomFieldValue((ABTIOPMWFileDriver)driver_, null, null).populate(parms);
		return task;
	}

	/** A key with no list is stored as its own value, which the helpers take as "none". */
	private void putIDs(Hashtable parms, String key, IABTValue ids)
	{
		// The cast makes the conditional type Object. The key itself then stands for "none", which
		// the helpers' instanceof checks turn away.
		parms.put(key, (ids == null) ? (Object)key : ids);
	}

	/**
	 * Writes the tasks of ALLTASK_OBJ; anything else there means the project has none.
	 */
	public IABTValue save(Hashtable parms) throws ABTException
	{
		Object taskSet = parms.get(ALLTASK_OBJ);
		if (!(taskSet instanceof IABTObjectSet))
			return null;

		return saveEach((IABTObjectSet)taskSet, false);
	}
}
