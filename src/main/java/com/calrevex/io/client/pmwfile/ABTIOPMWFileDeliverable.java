package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTEnumerator;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.idl.IABTProperty;
import com.calrevex.idl.IABTPropertySet;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads deliverables from the driver's intermediate table into objects, and writes a project's
 * deliverables back into that table.
 */
public class ABTIOPMWFileDeliverable extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	/**
	 * Static and replaced by every constructor, so all instances share the IDs gathered by the
	 * most recent save.
	 */
	static Vector deliverableVector_ = null;
	IABTHashTable reqparms;

	ABTIOPMWFileDeliverable(ABTIOPMWFileDriver driver)
	{
		super(driver);
		type_ = OBJ_DELIVERABLE;
		deliverableVector_ = new Vector();
		reqparms = getSpace().newABTHashTable();
	}

	ABTIOPMWFileDeliverable(ABTIOPMWFileDriver driver, IABTProgressListener hListener, ABTErrorCode errorCode)
	{
		super(driver, hListener, errorCode);
		type_ = OBJ_DELIVERABLE;
		deliverableVector_ = new Vector();
		reqparms = getSpace().newABTHashTable();
	}

	public IABTValue populate(Hashtable parms) throws ABTException
    {
		IABTValue retVal = null;
		ABTObjectSetIDList ids = null;
		IABTObject project = null;
		Enumeration e = null;

		try {

			Object proj = null;

		 // get project
			proj = parms.get(OFD_PROJECT);

			if(proj instanceof IABTObject)
				project = (IABTObject) proj;

			// get ID LIST
			Object idList = parms.get(DELIVERABLE_ID);
			if(idList instanceof ABTObjectSetIDList)
				ids = (ABTObjectSetIDList) idList;

			// This throws if the parameters hold no ID list, and the catch below turns that into
			// an ABTException with the same message.
			e = ids.getActiveIDs();
			int max = ids.size();
			int count = 0;

			for (; e.hasMoreElements();)
			{
				// stop if the user aborted
				if (continue_ == false) {
					reportProgressAbort(STAT_LOADING_ABORT_BY_USER);
					return new ABTError(getClass(),
							"populate",
							STAT_LOADING_ABORT_BY_USER,
							null);
				}

				count++;
				Hashtable parms2 = new Hashtable();
				parms2.put(OFD_PROJECT, project);
				parms2.put(DELIVERABLE_ID, (IABTLocalID) e.nextElement());
				create(parms2);
				// Progress is reported as count of max, so with 4 IDs the steps are 1/4 through
				// 4/4.
				reportProgress(statMsg_, count, max);
			}

			reportProgressFinal(statMsg_);

		} catch (Exception ex) {
			throw new ABTException(ex.getMessage());

		}

	return retVal;
	}
//------------------------------------------------------------------------------
/**
 * Create a object of type deliverable.
 * @param parms hash table that contains objects needed for create().
 * @return IABTObject representing an deliverable.
 * @throws ABTException.
 */
	public IABTValue create(Hashtable parms) throws ABTException {
		IABTObject retVal = null;
		IABTLocalID id = null;
		IABTObject project = null;
		IABTPropertySet properties = null;
		IABTArray valueArray = null;
		IABTValue value = null;

	// get ID of object
		Object o = null;

		o = parms.get(DELIVERABLE_ID);
		if (o instanceof IABTLocalID) {
			id = (IABTLocalID) o;
		}

	// check is object to be created exists
		o = ((ABTIOPMWFileDriver)driver_).lookupTableGet(id);
		if (o != null) {
			if (o instanceof IABTObject) {
				return (IABTObject) o;
			}
		}

	// get the Project
		o = parms.get(OFD_PROJECT);

		if (o instanceof IABTObject) {
			project = (IABTObject) o;
		}

	// get deliverable values
		o = ((ABTIOPMWFileDriver)driver_).intermediateTableGet(id);

		if (o instanceof IABTArray) {
			valueArray = (IABTArray) o;
		}

	// get deliverable properties
		properties = getProperties(type_);
		// The hash table is shared by every create call on this helper, so each call overwrites
		// the project entry.
		reqparms.putItemByString(OFD_PROJECT, project);
	// if objects remote id is not null create it
		value = getHashValue(valueArray, properties, "ABTRemoteID");
		// A remote ID marks an object that already has a remote identity; a null value creates a
		// new object; any other type is rejected.
		if(value instanceof ABTRemoteID) {
			retVal = createObject(type_, (ABTRemoteID)value, reqparms	);
		} else if(ABTValueUtil.isNull(value)) {
	  // create new object of type deliverable and fill it with the values provided
			retVal = createObject(type_, (ABTRemoteID)null, reqparms);
		} else {
			throw new ABTException(" WRONG TYPE CAST");
		}
		setScalarValues(properties, valueArray, retVal);

	// put deliverable into lookup table

		((ABTIOPMWFileDriver)driver_).lookupTablePut(id, (IABTValue)retVal);


	return (IABTValue)retVal;
	}
//------------------------------------------------------------------------------
/**
 * Sets values of each of info fields
 * @param properties IABTPropertySet information objects from Property table
 * @param valueArray IABTArray array of values for objects of given type
 * @param deliverable is IABTObject type deliverable
 * @throws ABTException either on ABT error or wrong cast.
 */
	@Override
	protected void setScalarValues(
		IABTPropertySet properties,
		IABTArray valueArray,
		IABTObject deliverable)
		throws ABTException {

		super.setScalarValues(properties, valueArray, deliverable);

		IABTValue value = null;
		IABTObject task = null;
		IABTObjectSet tasks = (IABTObjectSet)createObjectSet(OBJ_TASK);
		IABTEnumerator e = null;
		int i = 0;

		if (valueArray == null) {
			throw new ABTException("setScalarValues()  valueArray is null");
		}
		if (properties == null) {
			throw new ABTException("setScalarValues()  property set is null");
		}

	// inspect each property (field) and process only noncalculated ones
		IABTProperty property = null;
		String fieldName = null;
		int count = 0;

		count = valueArray.size();
		e = properties.getElements();
		i = 0;

		while (((Enumeration) e).hasMoreElements()) {
		// get the property
			property = (IABTProperty) ((Enumeration) e).nextElement();
			fieldName = property.getName();

			// Each value is read from its property's slot; an empty array is skipped.
			if (property.isVirtual() == false
				&& (i < count)
				&& property.isVisible()
				&& property.isUpdatable()) {
			// value is simple
				value = getHashValue(valueArray, properties, fieldName);

				if (fieldName.equals(OFD_TASKS))
				{
				  // set values for tasks
					if (value instanceof ABTObjectSetIDList) {
						Enumeration ids = ((ABTObjectSetIDList)value).getActiveIDs();
						Object objID = null;
						IABTLocalID taskID = null;

						while (ids.hasMoreElements()) {
							objID = ids.nextElement();

							taskID = null;

							if(objID instanceof IABTLocalID || objID == null){
								taskID = (IABTLocalID) objID;
							}else {
								throw new ABTException("Wrong Cast");
							}


						// lookup task p.o.
							task = null;

							// Each task must already be in the driver lookup table, so tasks have
							// to be created before deliverables; a missing task ends in the "Wrong
							// Cast" exception.
							objID = ((ABTIOPMWFileDriver)driver_).lookupTableGet(taskID);

							if(objID instanceof IABTObject)
								task = (IABTObject) objID;
							else
								throw new ABTException("Wrong Cast");

						// add task p.o. to task set
							add(tasks, task);

						// add p.o. to task deliverable set, check whether it exists
							IABTObjectSet deliverables = (IABTObjectSet)
								getValue(task, OFD_DELIVERABLES);

							// The containment test keeps the link from being added twice when a
							// deliverable is created again for the same task.
							if (!deliverables.contains(deliverable)) {
								add(deliverables, deliverable);
							}
						} // end while ids has Morelements
					} else {
						throw new ABTException("Wrong Cast");}
				}// end if OFD_TASKS

			}

		} // end while

	// The task set is always written, so a deliverable with no tasks entry gets an empty set.
	setValue(deliverable, OFD_TASKS, tasks);

	}

//------------------------------------------------------------------------------
   /**
	* save the deliverables of a project into the intermediate table
	* @param parms hash table that contains objects needed for save.
	* @return null, or an ABTError if the user aborted.
	* @throws ABTException.
	*/
	public IABTValue save(Hashtable parms) throws ABTException
	{
		IABTObject project = null;
		IABTObjectSet deliverables = null;
		IABTArray valuesArray = null;

// for each deliverable of the project, load its property values and
// put them into the intermediate table under the deliverable's ID

	int i = 0;
	int count = 0;

	IABTObject deliverable = null;

	try {

			Object o = parms.get(OFD_PROJECT);
			if(o == OFD_PROJECT)
				project = null;
			if(o instanceof IABTObject)
				project = (IABTObject)o;

		// Uses the all-deliverables set of the project; if the project entry is missing, project
		// stays null here.
		deliverables = getObjectSet(project, OFD_ALLDELIVERABLES);


		count = deliverables.size();
		i = 0;

		int index = 0;
		for (; index < size(deliverables);) {
		// stop if the user aborted

			if (continue_ == false) {

				reportProgressAbort(STAT_SAVING_ABORT_BY_USER);
				return new ABTError(getClass(),
					"save",
					STAT_SAVING_ABORT_BY_USER,
					null); }

			else{
				i++;
				index++;
				// The index is advanced before reading, so the element at index minus one is the
				// one processed this turn.
				deliverable = at(deliverables, index - 1);

			// check that it matches the correct type
				if (!deliverable.getObjectType().equals(type_)) {
					processError(
					    1,
						type_,
				  		"",
						EXC_INVALID_OBJ_TYPE);
				}

			// load value from deliverable object to array
				valuesArray = loadObjectPropertyValues(deliverable);

				if(valuesArray == null)
					throw new ABTException("The arr of deliverable values is null.");

				if(((ABTIOPMWFileDriver)driver_).isIntermediateTableNull())
					throw new ABTException("The Intermediate Hash Table is null.");

			//  get deliverable ID
				IABTLocalID deliverableID = null;

				deliverableID = deliverable.getID();

				if (deliverableID == null) {
					throw new ABTException("deliverable ID is null.");
				}else {

					// A non-null result means the ID was already in the table; the exception stops
					// the save at that point.
					if (((ABTIOPMWFileDriver)driver_).intermediateTablePut(deliverableID, valuesArray) != null) {
						throw new ABTException("The deliverable ID already exist.");
					}
				} // end if-else

				reportProgress(statMsg_, i, count);

				// The ID is recorded only after its values are stored in the table.
				deliverableVector_.addElement(deliverableID);

	  		}// end else
	  } // end for

		reportProgressFinal(statMsg_);

		} catch(ABTException ex) {
			ex.printStackTrace();
			throw ex;
		}

		// Reached only when every deliverable was saved.
		return null;
	}
//-----------
}
