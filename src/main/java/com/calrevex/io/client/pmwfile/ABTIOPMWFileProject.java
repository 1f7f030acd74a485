package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTPattern;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.idl.IABTPropertySet;
import com.calrevex.idl.IABTRuleConstants;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Hashtable;

public class ABTIOPMWFileProject extends ABTIOPMWFileHelper
	implements IABTPMRuleConstants, IABTRuleConstants, IABTIOPMWFileConstants, errorMessages, com.calrevex.io.errorMessages
{			
	ABTIOPMWFileProject(ABTIOPMWFileDriver driver)
	{
		super(driver, null, null);
		this.type_ = OBJ_PROJECT;

	}

	/**
	 * The entry point chosen by the driver. PROJECT_ID must be an IABTLocalID, or an exception is
	 * thrown before any work is done.
	 */
	public IABTValue populator(IABTHashTable params) throws ABTException
	{
		IABTValue retVal = null;
		IABTLocalID projectId = null;
		IABTValue projectIdValue = null;
		IABTPropertySet propSet = null;
	
		propSet = getProperties(this.type_);

		int populateCommand = ((ABTIOPMWFileDriver)this.driver_).getPopulateCommand(params);
		
		projectIdValue = params.getItemByKey(new ABTString(PROJECT_ID));
		
		if(projectIdValue instanceof IABTLocalID) {
			projectId = (IABTLocalID)projectIdValue;
		}else
			throw new ABTException(" projectId in project populator() is not of type IABTLocalID ");

		// The populate command picks the depth of loading: 1 means everything, 3 means the project
		// alone, 4 means the project and its tasks, and 6 means revert. Any other value returns an
		// ABTError instead of throwing.
		switch(populateCommand) {
			case 1: // full populate
				retVal = fullPopulate(params);
				break;
			case 3: // project only
		        retVal = projectOnlyPopulate(projectId);
				break;
			case 4: // project and tasks
		        retVal = projectTaskPopulate(projectId);
				break;
			case 6: // revert
				IABTValue fromObject = findObjectInSpace(this.driver_, projectId, this.type_);
				if(fromObject != null)
				{
					// If a non-object value is stored under this id, the id itself is returned and
					// nothing is reverted.
					if(fromObject instanceof IABTObject)
						retVal = revertProject((IABTObject)fromObject, params);
					else
						retVal = projectId;
				}
				else
					throw new ABTException("project populator() did not find the projec in order to revert it");
				break;
			default:
				retVal = new ABTError(getClass(), "populator", errorMessages.ERR_INVALID_POPULATE_TYPE, null);
				break;
		}
		
		return retVal;		
	}


	/**
	 * Builds the whole project tree from the intermediate table. The order is: the project, teams,
	 * estimating models, custom fields, tasks, deliverables, notes, subprojects, dependencies,
	 * baselines and baseline details. Any child error is returned at once.
	 */
	public IABTValue fullPopulate(IABTHashTable params) throws ABTException
	{			
		IABTValue retVal = null;
		IABTLocalID projectId = null;
		IABTValue projectIdValue = null;
		IABTArray intermediateMapArray = null;
		IABTPropertySet propSet = null;

		IABTObject targetObject = null;
		IABTValue idValue = null;
		IABTValue value = null;

		ABTRemoteID remId = null;

		boolean hadOldBaselineData = false;

		projectIdValue = params.getItemByKey(new ABTString(PROJECT_ID));
		
		if(projectIdValue instanceof IABTLocalID) {
			projectId = (IABTLocalID)projectIdValue;
		}else
			throw new ABTException(" projectId in project fullPopulate() is not of type IABTLocalID ");

		// keep the current progress listener unless a new one is passed in
		IABTValue progressValue = params.getItemByString(KEY_PROGRESS);
		if(progressValue instanceof IABTProgressListener)
			this.progress_ = (IABTProgressListener)progressValue;

		// get array with all the values from the intermediate table
		if (projectId != null)
		{
			intermediateMapArray = ((ABTIOPMWFileDriver)this.driver_).intermediateTableGet(projectId);
		}
		else
		{
			retVal = new ABTError(getClass(), "populate", errorMessages.ERR_PROJ_ID_NULL, null);
		}

		propSet = getProperties(this.type_);		
		// populate the project object itself

		idValue = getHashValue(intermediateMapArray, propSet, "ABTRemoteID");

		ABTError.ConsoleDebugOut(this.getClass()+"-Populating project");
		if (ABTValueUtil.isNull(idValue))  // create new 
		{
			targetObject = createObject(this.type_, (ABTRemoteID) null, null);
		}
		else if(idValue instanceof ABTRemoteID) {
			remId = (ABTRemoteID)idValue;		
			targetObject = createObject(this.type_, remId, null);
		}else
			new ABTException(this.getClass() + "- received invalid project id");	

		remId = null;
		// already being populated further up the call chain
		value = this.getValue(targetObject, OFD_INPROCESS);
		if(!ABTValueUtil.isNull(value) && value.booleanValue())
			return targetObject;
			
		// set this right away with the actual ipd local id so that, if it gets called through again, it will return this object
		((ABTIOPMWFileDriver)this.driver_).lookupTablePut(projectId, targetObject);

		// remember the original read-only flag of the object
		boolean orig_readOnly = false;
		// The read-only flag is read before setScalarValues runs, because that call may overwrite
		// it with the value stored in the file.
		orig_readOnly = this.getValue(targetObject, OFD_FILE_READONLY).booleanValue();

		// project vals 
		setScalarValues(propSet, intermediateMapArray, targetObject);
		this.setValue(targetObject, OFD_INPROCESS, ABTBoolean.True());
		this.setValue(targetObject, OFD_ISFULLYPOPULATED, ABTBoolean.True());

		// don't want subproject to overwrite owner's information
		if(params.getItemByString(IS_SUBPROJECT) == null)
		{
			this.setValue(targetObject, OFD_FROMFILE, new ABTString(((ABTIOPMWFileDriver)this.driver_).getFileName()));
		}
		// The driver's read-only flag is applied only when the object was already read-only before
		// this load.
		if(orig_readOnly)
			this.setValue(targetObject, OFD_FILE_READONLY, new ABTBoolean(((ABTIOPMWFileDriver)this.driver_).getReadOnlyFlag()));

		//populate the team resources of this project
		idValue = getHashValue(intermediateMapArray, propSet, OFD_TEAMRESOURCES);
		Hashtable teamParams = new Hashtable(); 
			teamParams.put(OFD_PROJECT, targetObject);
		if(idValue == null) {
			// When the intermediate table has no value, the key is stored as its own value,
			// because Hashtable rejects null values. Populators receiving these tables treat key
			// == value as "none". The same pattern is used for models, notes, subprojects,
			// dependencies and baselines below.
			teamParams.put(OFD_TEAMRESOURCES, OFD_TEAMRESOURCES);
		}else {
			teamParams.put(OFD_TEAMRESOURCES, idValue);
		}

		ABTError.ConsoleDebugOut(this.getClass()+"-Populating team");

		retVal = (new ABTIOPMWFileTeam((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_LOADING_TEAMS)).populate(teamParams);

		if(ABTError.isError(retVal))
		{
			return retVal;
		}

		Hashtable modelParams = new Hashtable(); 
		idValue = getHashValue(intermediateMapArray, propSet, OFD_ESTMODELS);
			modelParams.put(OFD_PROJECT, targetObject);
		if(idValue == null) {
				modelParams.put(OFD_ESTMODELS, OFD_ESTMODELS);
		}else {
			modelParams.put(OFD_ESTMODELS, idValue);
		}
		ABTError.ConsoleDebugOut(this.getClass()+"-Populating estModel");
		retVal = (new ABTIOPMWFileEstimatingModel((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_LOADING_ESTIMATING_MODELS)).populate(modelParams);
		if(ABTError.isError(retVal))
		{
			return retVal;
		}

		//populate the custom fields for the projects
		idValue = getHashValue(intermediateMapArray, propSet, OFD_CUSTFIELDVALUES);

		// Custom field values are populated only when the project has some. Deliverables below
		// follow the same rule, unlike notes or baselines, which always run their populator.
		if(idValue != null)
		{
			ABTError.ConsoleDebugOut(this.getClass()+"-Populating custom field values");

			ABTIOPMWFileCustomFieldValue customFieldValuePopulator = new ABTIOPMWFileCustomFieldValue((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_LOADING_CUSTOM_FIELDS);
			Hashtable customFieldsTable = new Hashtable();
				customFieldsTable.put(OFD_PROJECT, targetObject);
				customFieldsTable.put(CUSTOMFIELD_ID, idValue);
				customFieldsTable.put(TARGET_OBJ, targetObject);

			retVal = customFieldValuePopulator.populate(customFieldsTable);
			if(ABTError.isError(retVal))
			{
				return retVal;
			}
		}
	
		// populate the tasks of this project
		Hashtable taskParams = new Hashtable();

		// if there is a task, then we need to recursively populate them
		IABTLocalID firstTaskID = null;
		IABTLocalID lastTaskID = null;

		idValue = getHashValue(intermediateMapArray, propSet, OFD_FIRSTCHILDTASK);
		if(idValue instanceof IABTLocalID) {
			firstTaskID = (IABTLocalID)idValue;
		}
		
		idValue = getHashValue(intermediateMapArray, propSet, OFD_LASTCHILDTASK);
		if(idValue instanceof IABTLocalID) {
			lastTaskID = (IABTLocalID)idValue;
		}

		// need to pass the allTaskIdsValue to this routine
		idValue = getHashValue(intermediateMapArray, propSet, OFD_ALLTASKS);
		ABTObjectSetIDList allTaskIdsOSetIds = null;
		if(idValue instanceof ABTObjectSetIDList) {
			allTaskIdsOSetIds = (ABTObjectSetIDList)idValue;
		}

		// Tasks are populated only when the first child, the last child and the full task id list
		// are all present; a project without tasks skips this whole step.
		if((firstTaskID != null) && (lastTaskID != null) && (allTaskIdsOSetIds != null))
		{
			// now populate up the information in the _task
			taskParams.put(TASK_ID, firstTaskID);
			taskParams.put(OFD_PROJECT, targetObject);
			// PARENT_OBJ is stored under its own key to mean that the project itself, not a task,
			// is the parent of these top-level tasks.
			taskParams.put(PARENT_OBJ, PARENT_OBJ);
			taskParams.put(PARENTLASTCHILD_ID, lastTaskID);
			taskParams.put(ALLTASK_ID, allTaskIdsOSetIds);
		
			ABTError.ConsoleDebugOut(this.getClass()+"-Populating tasks");

			ABTIOPMWFileTask taskPopulator = new ABTIOPMWFileTask((ABTIOPMWFileDriver)this.driver_, false, this.progress_, STAT_LOADING_TASKS);
			IABTValue taskVal = taskPopulator.populate(taskParams);	
			
			if(ABTError.isError(taskVal))
			{
				return taskVal;
			}

			// This is read only when tasks were populated; if the project has no tasks it stays
			// false and no upgrade happens.
			hadOldBaselineData = taskPopulator.hasOldBaselineData_;
		}

		//populate deliverables if any
		idValue = getHashValue(intermediateMapArray, propSet, OFD_ALLDELIVERABLES);
		if(idValue != null) {

			ABTError.ConsoleDebugOut(this.getClass()+"-Populating deliverables");

			ABTIOPMWFileDeliverable deliverablePopulator = new ABTIOPMWFileDeliverable((ABTIOPMWFileDriver)this.driver_,this.progress_, STAT_LOADING_DELIVERABLES);
			Hashtable deliverableTable = new Hashtable();
				deliverableTable.put(OFD_PROJECT, targetObject);
				deliverableTable.put(DELIVERABLE_ID, idValue);

			retVal = deliverablePopulator.populate(deliverableTable);
			if(ABTError.isError(retVal))
			{
				return retVal;
			}
		}

		//populate notes of project
		idValue = getHashValue(intermediateMapArray, propSet, OFD_NOTES);
		ABTError.ConsoleDebugOut(this.getClass()+"-Populating notes");

		ABTIOPMWFileNote notePopulator = new ABTIOPMWFileNote((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_LOADING_NOTES);
		Hashtable noteTable = new Hashtable();
			noteTable.put(OFD_PROJECT, targetObject);
		if(idValue == null)	{
			noteTable.put(OFD_NOTES, OFD_NOTES);
		}else {
			noteTable.put(OFD_NOTES, idValue);
		}
		noteTable.put(TARGET_OBJ, targetObject);
		retVal = notePopulator.populate(noteTable);
		if(ABTError.isError(retVal))
		{
			return retVal;
		}

		//populate subprojects of this project
		Hashtable subprojectTable = new Hashtable();
		idValue = getHashValue(intermediateMapArray, propSet, OFD_SUBPROJECTLINKS);
			subprojectTable.put(OFD_PROJECT, targetObject);
		if(idValue == null)	{
			subprojectTable.put(OFD_SUBPROJECTLINKS, OFD_SUBPROJECTLINKS);
		}else {
			subprojectTable.put(OFD_SUBPROJECTLINKS, idValue);
		}

		ABTError.ConsoleDebugOut(this.getClass()+"-Populating subproject Links");
		retVal = (new ABTIOPMWFileSubProject((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_LOADING_SUBPROJECTS)).populate(subprojectTable, params);
		if(ABTError.isError(retVal))
		{
			return retVal;
		}
		
		//populate all dependencies of this project
		Hashtable dependencyTable = new Hashtable();
		idValue = getHashValue(intermediateMapArray, propSet, OFD_ALLDEPENDENCIES);
			dependencyTable.put(OFD_PROJECT, targetObject);
		if(idValue == null)	{
			dependencyTable.put(DEPENDENCIES_ID, DEPENDENCIES_ID);
		}else	{
			dependencyTable.put(DEPENDENCIES_ID, idValue);
		}
		ABTError.ConsoleDebugOut(this.getClass()+"-Populating dependencies");

		retVal = (new ABTIOPMWFileDependency((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_LOADING_DEPENDENCIES)).populate(dependencyTable);
		if(ABTError.isError(retVal))
		{
			return retVal;
		}
		
		//populate baselines of this project
		Hashtable baselineTable = new Hashtable();
		idValue = getHashValue(intermediateMapArray, propSet, OFD_BASELINES);
			baselineTable.put(OFD_PROJECT, targetObject);
		if(idValue == null)	{
			baselineTable.put(BASELINE_ID, BASELINE_ID);
		}else	{
			baselineTable.put(BASELINE_ID, idValue);
		}
		ABTError.ConsoleDebugOut(this.getClass()+"-Populating baselines");

		ABTIOPMWFileBaseline baselinePopulator = new ABTIOPMWFileBaseline((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_LOADING_BASELINES);
		retVal = baselinePopulator.populate(baselineTable);
		if(ABTError.isError(retVal))
		{
			return retVal;
		}
		
		//populate baselinedetails of this project
		Hashtable baselineDetailTable = new Hashtable();
		idValue = getHashValue(intermediateMapArray, propSet, OFD_ALLBASELINE_DETAILS);
			baselineDetailTable.put(OFD_PROJECT, targetObject);
		if(idValue == null)	{
			baselineDetailTable.put(BASELINE_DETAIL_ID, BASELINE_DETAIL_ID);
		}else	{
			baselineDetailTable.put(BASELINE_DETAIL_ID, idValue);
		}
		ABTError.ConsoleDebugOut(this.getClass()+"-Populating baselinedetails");

		retVal = (new ABTIOPMWFileBaselineDetail((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_LOADING_BASELINE_DETAILS)).populate(baselineDetailTable);
		if(ABTError.isError(retVal))
		{
			return retVal;
		}
			
		// The in-process flag is cleared here after every child populator has succeeded, and by the
		// driver after an early error return above.
		this.setValue(targetObject, OFD_INPROCESS, ABTBoolean.False());
		
		// The upgrade runs only when tasks carried baseline data in the old format and the
		// baseline populator found no baselines in the new format, so files that already have new
		// baselines are left as they are.
		if (hadOldBaselineData && !baselinePopulator.hasNewBaselines_)
		{
			upgradeBaselineData(targetObject);
		}
	
		// set the modification properties back to false
		try
		{
			IABTValue taskOSetV = targetObject.getValue(OFD_ALLTASKS);
			if (!ABTValueUtil.isNull(taskOSetV))
			{
				if (taskOSetV instanceof IABTObjectSet)
				{
					String props[] = new String[7];
					props[0] = OFD_FLOATMODIFICATION; 
					props[1] = OFD_STARTMODIFICATION; 
					props[2] = OFD_DURATIONMODIFICATION;
					props[3] = OFD_FINISHMODIFICATION;
					props[4] = OFD_PCTEXPENDEDMODIFICATION;
					props[5] = OFD_PCTCOMPLETEMODIFICATION;
					props[6] = OFD_STATUSMODIFICATION;
						
					IABTPattern tPat = getSpace().newABTPattern(OBJ_TASK, props);
					IABTArray tArray = getSpace().newABTArray();
					
					// Seven boolean flags are appended in the same order as props; the pattern
					// matches values to properties by position.
					for(int index=0; index<7; index++)
					{
						tArray.add(ABTBoolean.False());
					}
					// Slots 4 and 5 (percent expended and percent complete modification) end up
					// true, so only those two stay marked as modified after a full load; the other
					// five are reset to false.
					tArray.put(4, ABTBoolean.True());
					tArray.put(5, ABTBoolean.True());
					tPat.setValue((IABTObjectSet)taskOSetV, tArray, false);
				}
			}
		}
		catch(Exception e)
		{
			ABTError.ConsoleDebugOut("Error in resetting modification parameters");
			ABTError.ConsoleDebugOut(e);
		}

		ABTError.ConsoleDebugOut(this.getClass()+"-Populating project done");
		
		return targetObject; 

	} // fullPopulate()

	/*****************
	 * This routine upgrades the baseline data to the new baselining model.
	 *****************/
	private void upgradeBaselineData(IABTObject projectObject)
	{
		// The upgraded baseline is named "Baseline1"; the same string is used for its code, name
		// and description.
		ABTString baseName = new ABTString("Baseline1");

		IABTHashTable paramTab = getSpace().newABTHashTable();
		paramTab.putItemByString(OFD_PROJECT, projectObject);
		paramTab.putItemByString(OFD_CODE, new ABTString(baseName));
		IABTValue bRetV = getSpace().createNewObject(OBJ_BASELINE, paramTab);
		// The error is only logged, so the cast below fails when the baseline could not be
		// created.
		if(ABTError.isError(bRetV))
		{
			ABTError.ConsoleDebugOut(this.getClass() + "-Error while trying to create baseline for upgrade - " + bRetV);
		}

		IABTObject bObject = (IABTObject)bRetV;
			bObject.setValue(OFD_NAME, baseName);
			bObject.setValue(OFD_DESCRIPTION, baseName);
			bObject.setValue(OFD_CURRENT_REVISION, ABTBoolean.True());

		paramTab.clear();
		// kUPGRADE tells the OFD_SETBASELINE rule that this baseline comes from migrating old
		// data, not from a user action.
		paramTab.putItemByString(kUPGRADE, ABTBoolean.True());
		projectObject.setWithParameters(OFD_SETBASELINE, ABTBoolean.True(), paramTab);
	
		return;
	}



	/*****************
	 * Populates only the project object itself, without its tasks.
	 *****************/
	public IABTValue projectOnlyPopulate(IABTLocalID projectId) throws ABTException
	{
		IABTObject targetObject = null;
		ABTRemoteID remId = null;
		IABTValue idValue = null;
		IABTArray intermediateMapArray = null;
		
		IABTPropertySet propSet = null;

		// First look at the object space to see if this object is already in the space
		IABTValue value = findObjectInSpace(this.driver_, projectId, this.type_);
		if((value != null) && (value instanceof IABTObject)) {
			targetObject = (IABTObject)value;
			return targetObject;
		}

		// get array with all the values from the intermediate table
		if (projectId != null)
		{
			intermediateMapArray = ((ABTIOPMWFileDriver)this.driver_).intermediateTableGet(projectId);
		}
		else
		{
			new ABTError(this.getClass(), "populate", errorMessages.ERR_PROJ_ID_NULL, null);
		}

		propSet = getProperties(this.type_);
		
		// now we have an array and needs to get it to the object
		idValue = getHashValue(intermediateMapArray, propSet, "ABTRemoteID"); // the remote ID may exist on this project
		if(ABTValueUtil.isNull(idValue)) {
			targetObject = createObject(this.type_, (ABTRemoteID)null, null);
		}
		else if (idValue instanceof ABTRemoteID) {
			remId = (ABTRemoteID)idValue;		
			targetObject = createObject(this.type_, remId, null);
		}else
			new ABTException(" WRONG TYPE CAST");

		// set this right away with the actual ipd local id so that, if it gets called through again, it will return this object
		((ABTIOPMWFileDriver)this.driver_).lookupTablePut(projectId, targetObject);
		
		// project vals 
		setScalarValues(propSet, intermediateMapArray, targetObject);
		// The object is marked not fully populated, so a later full or project-and-tasks populate
		// still loads its children.
		this.setValue(targetObject, OFD_ISFULLYPOPULATED, ABTBoolean.False());
		
		this.setValue(targetObject, OFD_FROMFILE, new ABTString(((ABTIOPMWFileDriver)this.driver_).getFileName()));
		this.setValue(targetObject, OFD_FILE_READONLY, new ABTBoolean(((ABTIOPMWFileDriver)this.driver_).getReadOnlyFlag()));
		
		return targetObject;
		
	} // projectOnlyPopulate()
	
	
	// populates the project object together with its tasks
public IABTValue projectTaskPopulate(IABTLocalID projectId) throws ABTException
{
	IABTObject targetObject = null;
	ABTRemoteID remId = null;
	IABTValue idValue = null;
	IABTArray intermediateMapArray = null;
	ABTBoolean isFullyPopulated = null;
	
	IABTPropertySet propSet = null;

	// First look at the object space to see if this object is already in the space

	IABTValue value = findObjectInSpace(this.driver_, projectId, this.type_);

	if((value != null) && (value instanceof IABTObject)) {
		targetObject = (IABTObject)value;

		value = this.getValue(targetObject, OFD_ISFULLYPOPULATED);
		if(value instanceof ABTBoolean)
			isFullyPopulated = (ABTBoolean)value;

		// if this object is already fully populated, move right through
		if(isFullyPopulated.booleanValue())
			return targetObject;

		// if it is not fully populated, we still have to populate it with any tasks there
		if(!isFullyPopulated.booleanValue()) {
			// An existing project that is only partly loaded gets its tasks in non-update mode,
			// and it stays marked as not fully populated.
			taskPopulate(projectId, false, true);
			this.setValue(targetObject, OFD_ISFULLYPOPULATED, ABTBoolean.False());
			this.setValue(targetObject, OFD_FROMFILE, new ABTString(((ABTIOPMWFileDriver)this.driver_).getFileName()));
			this.setValue(targetObject, OFD_FILE_READONLY, new ABTBoolean(((ABTIOPMWFileDriver)this.driver_).getReadOnlyFlag()));
		}

		return targetObject;

	}
	else if(value == null)
	{
		// get array with all the values from the intermediate table
		if (projectId != null)
		{
			intermediateMapArray = ((ABTIOPMWFileDriver)this.driver_).intermediateTableGet(projectId);
		}
		else
		{
			new ABTError(this.getClass(), "populate", errorMessages.ERR_PROJ_ID_NULL, null);
		}

		propSet = getProperties(type_);
		
		// now we have an array and needs to get it to the object
		idValue = getHashValue(intermediateMapArray, propSet, "ABTRemoteID"); // get the remote ID value of the project
		if(ABTValueUtil.isNull(idValue)) {
			targetObject = createObject(this.type_, (ABTRemoteID)null, null);
		}
		else if (idValue instanceof ABTRemoteID) {
			remId = (ABTRemoteID)idValue;		
			targetObject = createObject(this.type_, remId, null);
		}else
			new ABTException(" WRONG TYPE CAST");

		// remove any earlier lookup entry first
		((ABTIOPMWFileDriver)this.driver_).lookupTableRemove(projectId);
		// set this right away with the actual ipd local id so that, if it gets called through again, it will return this object
		((ABTIOPMWFileDriver)this.driver_).lookupTablePut(projectId, targetObject);
		
		// project vals 
		setScalarValues(propSet, intermediateMapArray, targetObject);
		this.setValue(targetObject, OFD_ISFULLYPOPULATED, ABTBoolean.False());

		this.setValue(targetObject, OFD_FROMFILE, new ABTString(((ABTIOPMWFileDriver)this.driver_).getFileName()));
		this.setValue(targetObject, OFD_FILE_READONLY, new ABTBoolean(((ABTIOPMWFileDriver)this.driver_).getReadOnlyFlag()));

		// Update mode is used because the project object was created just now in this call.
		taskPopulate(projectId, true, true);

		// finish up with the modified parameters
		try
		{
			IABTValue taskOSetV = targetObject.getValue(OFD_ALLTASKS);
			if (!ABTValueUtil.isNull(taskOSetV))
			{
				if (taskOSetV instanceof IABTObjectSet)
				{
					String props[] = new String[7];
					props[0] = OFD_FLOATMODIFICATION; 
					props[1] = OFD_STARTMODIFICATION; 
					props[2] = OFD_DURATIONMODIFICATION;
					props[3] = OFD_FINISHMODIFICATION;
					props[4] = OFD_PCTEXPENDEDMODIFICATION;
					props[5] = OFD_PCTCOMPLETEMODIFICATION;
					props[6] = OFD_STATUSMODIFICATION;
						
					IABTPattern tPat = getSpace().newABTPattern(OBJ_TASK, props);
					IABTArray tArray = getSpace().newABTArray();
					// Only one false value is supplied here, against seven property names, so this
					// reset does not match the seven-value array built in fullPopulate.
					tArray.add(ABTBoolean.False());
					tPat.setValue((IABTObjectSet)taskOSetV, tArray, false);
				}
			}
		}
		catch(Exception e)
		{
			ABTError.ConsoleDebugOut("Error in resetting modification parameters");
			ABTError.ConsoleDebugOut(e);
		}

		return targetObject;
	}

	// This is reached only when something that is not an IABTObject is found in the space for this
	// id.
	return null;
}
	
	public IABTValue taskPopulate(IABTLocalID projectId, boolean updateMode, boolean populatePCTcompleteRules) throws ABTException
	{
		IABTObject targetObject = null;
		IABTValue idValue = null;
		IABTArray intermediateMapArray = null;
	
		IABTPropertySet propSet = null;
	
		// First look at the object space to see if this object is already in the space
		IABTValue value = findObjectInSpace(this.driver_, projectId, this.type_);
	
		if((value != null) && (value instanceof IABTObject))
			targetObject = (IABTObject)value;
	
		// get array with all the values from the intermediate table
		if (projectId != null)
		{
			intermediateMapArray = ((ABTIOPMWFileDriver)this.driver_).intermediateTableGet(projectId);
		}
		else
		{
			new ABTError(this.getClass(), "taskPopulate", errorMessages.ERR_PROJ_ID_NULL, null);
		}
	
		propSet = getProperties(type_);
		
		Hashtable taskParams = new Hashtable();
	
		// if there is a task, then we need to recursively populate them
		IABTLocalID firstTaskID = null;
		IABTLocalID lastTaskID = null;
		
		idValue = getHashValue(intermediateMapArray, propSet, OFD_FIRSTCHILDTASK);
		if(idValue instanceof IABTLocalID) {
			firstTaskID = (IABTLocalID)idValue;
		}
		
		idValue = getHashValue(intermediateMapArray, propSet, OFD_LASTCHILDTASK);
		if(idValue instanceof IABTLocalID) {
			lastTaskID = (IABTLocalID)idValue;
		}
	
		// need to pass the allTaskIdsValue to this routine
		idValue = getHashValue(intermediateMapArray, propSet, OFD_ALLTASKS);
		ABTObjectSetIDList allTaskIdsOSetIds = null;
		if(idValue instanceof ABTObjectSetIDList) {
			allTaskIdsOSetIds = (ABTObjectSetIDList)idValue;
		}
	
		// The boolean parameter is converted to an ABTBoolean because the task populator reads
		// UPDATE out of the params table.
		ABTBoolean isUpdateVal = ABTBoolean.True();
		if(updateMode == false) {
			isUpdateVal = ABTBoolean.False();
		}
	
		if((firstTaskID != null) && (lastTaskID != null) && (allTaskIdsOSetIds != null)) {
			// now populate up the information in the _task
			taskParams.put(TASK_ID, firstTaskID);
			taskParams.put(OFD_PROJECT, targetObject);
			taskParams.put(PARENT_OBJ, PARENT_OBJ);
			taskParams.put(PARENTLASTCHILD_ID, lastTaskID);
			taskParams.put(ALLTASK_ID, allTaskIdsOSetIds);
			taskParams.put(UPDATE, isUpdateVal);

			// This populator is built without a progress listener, and its result is ignored, so
			// task errors here are not reported.
			ABTIOPMWFileTask taskPopulator = new ABTIOPMWFileTask((ABTIOPMWFileDriver)this.driver_, populatePCTcompleteRules);
			taskPopulator.populate(taskParams);	
		}
		
		return targetObject;

	}
	
/**
 * Writes the project and all its children into the intermediate table. It returns null on success,
 * or the first child error that is checked.
 */
public IABTValue save(Hashtable params, IABTHashTable propertyTable) throws ABTException
{
	IABTObject inProcessProject = null;
	try
	{
		IABTValue ret = null;
		IABTLocalID projectTableId = null;
		IABTObject projObject = null;
		IABTValue value = null;

		// keep the current progress listener unless a new one is passed in
		IABTValue progressValue = propertyTable.getItemByString(KEY_PROGRESS);
		if(progressValue instanceof IABTProgressListener)
			this.progress_ = (IABTProgressListener)progressValue;

		// get the project object
		projObject = (params.get(PROJECT_OBJ) instanceof IABTObject ? (IABTObject)params.get(PROJECT_OBJ) : null);

		// A project that is already being saved returns at once. This stops recursion when
		// subprojects lead back to their owner.
		value = this.getValue(projObject, OFD_INPROCESS);
		if(!ABTValueUtil.isNull(value) && value.booleanValue())
		{
			// the project is already in process 
			return null;
		}
		
		this.setValue(projObject, OFD_INPROCESS, ABTBoolean.True());
		inProcessProject = projObject;

	    // project vals saved out
		boolean isSubproject = false;
	    if(propertyTable.getItemByString(IS_SUBPROJECT) == null)	{
		    this.setValue(projObject, OFD_FROMFILE, new ABTString(((ABTIOPMWFileDriver)this.driver_).getFileName()));
	    }	else	{
	    	isSubproject = true;
		}

		this.setValue(projObject, OFD_FILE_READONLY, new ABTBoolean(((ABTIOPMWFileDriver)this.driver_).getReadOnlyFlag()));
		this.setValue(projObject, OFD_ISFULLYPOPULATED, ABTBoolean.True());
		
		projectTableId = null;
		Object hashValue = params.get(PROJECT_ID);

		// projectTableId can be null or be actually set
		if(hashValue ==	PROJECT_ID)
		{
			projectTableId = null;
		}
		
		if(hashValue instanceof IABTLocalID) {
			projectTableId = (IABTLocalID)hashValue;
		}
		
		// if this object is not in the desired type, then return an error
		if (!projObject.getObjectType().equals(this.type_)) {
			this.processError(1, this.type_, "", EXC_INVALID_OBJ_TYPE);
		}

		// get array with all the values for this object
		IABTArray tableArray = loadObjectPropertyValues(projObject);

		// put in the map table for the project
		if(!((ABTIOPMWFileDriver)this.driver_).isIntermediateTableNull())
			((ABTIOPMWFileDriver)this.driver_).intermediateTablePut(projectTableId, tableArray);
		else
			throw new ABTException("The intermediate Hash table is null");

		// Set IABTResource to save off
		ABTIOPMWFileResource resourceSaver = new ABTIOPMWFileResource((ABTIOPMWFileDriver)this.driver_);
		Hashtable pParams = new Hashtable();
		pParams.put(OFD_PROJECT, projObject);
		resourceSaver.save(pParams);
		
		// get all the task objects (recursively as well)
		ABTIOPMWFileTask taskSaver = new ABTIOPMWFileTask((ABTIOPMWFileDriver)this.driver_, false,this.progress_, STAT_SAVING_TASKS);


		// get the allTask OSet 
		IABTValue taskOSetV = this.getValue(projObject, OFD_ALLTASKS);
		
		// construct what we pass to the task save method
		Hashtable taskParams = new Hashtable();
		taskParams.put(OFD_PROJECT, projObject);
		if(taskOSetV instanceof IABTObjectSet)
		{
			taskParams.put(ALLTASK_OBJ, (IABTObjectSet)taskOSetV);										
		}
		else if(taskOSetV == null)
		{
			// No task set is marked by the key stored as its own value, and the task saver treats
			// that as empty.
			taskParams.put(ALLTASK_OBJ, ALLTASK_OBJ); //assuming that the set is empty right now
		}
		else
		{
			processError(1, "", "", EXC_TASK_OSET_NOT_FOUND);
		}
		
		ret = taskSaver.save(taskParams);
		
		if(ABTError.isError(ret))
		{
			return ret;
		}
			
		// Set team objects with Data first    
		ABTIOPMWFileTeam teamSaver = new ABTIOPMWFileTeam((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_SAVING_TEAMS);
		Hashtable tParams = new Hashtable();
		tParams.put(OFD_PROJECT, projObject);
		ret = teamSaver.save(tParams);

		if(ABTError.isError(ret))
		{
			return ret;
		}

		// Set assignments
		ABTIOPMWFileAssignment assignmentSaver = new ABTIOPMWFileAssignment((ABTIOPMWFileDriver)this.driver_);
		Hashtable aParams = new Hashtable();
		aParams.put(OFD_PROJECT, projObject);
		assignmentSaver.save(aParams);
		
		ABTIOPMWFileEstimatingModel modelSaver = new ABTIOPMWFileEstimatingModel((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_SAVING_ESTIMATING_MODELS);
		Hashtable mParams = new Hashtable();
		mParams.put(OFD_PROJECT, projObject);
		ret = modelSaver.save(mParams);
		if(ABTError.isError(ret))
		{
			return ret;
		}

		ABTIOPMWFileDependency dependencySaver = new ABTIOPMWFileDependency((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_SAVING_DEPENDENCIES);
		Hashtable dParams = new Hashtable();
		dParams.put(OFD_PROJECT, projObject);
		ret = dependencySaver.save(dParams);
		if(ABTError.isError(ret))
		{
			return ret;
		}

		ABTIOPMWFileConstraint constraintSaver = new ABTIOPMWFileConstraint((ABTIOPMWFileDriver)this.driver_);
		Hashtable cParams = new Hashtable();
		cParams.put(OFD_PROJECT, projObject);
		constraintSaver.save(cParams);

		ABTIOPMWFileCustomFieldValue customFieldSaver = new ABTIOPMWFileCustomFieldValue((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_SAVING_CUSTOM_FIELDS);
		Hashtable cfParams = new Hashtable();
		cfParams.put(OFD_PROJECT, projObject);
		ret = customFieldSaver.save(cfParams);
		if(ABTError.isError(ret))
		{
			return ret;
		}

		ABTIOPMWFileDeliverable deliverableSaver = new ABTIOPMWFileDeliverable((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_SAVING_DELIVERABLES);
		Hashtable deliverableParams = new Hashtable();
		deliverableParams.put(OFD_PROJECT, projObject);

		ret = deliverableSaver.save(deliverableParams);
		if(ABTError.isError(ret))
		{
			return ret;
		}

		ABTIOPMWFileTaskEstimate taskEstimateSaver = new ABTIOPMWFileTaskEstimate((ABTIOPMWFileDriver)this.driver_);
		Hashtable tEParams = new Hashtable();
		tEParams.put(OFD_PROJECT, projObject);
		taskEstimateSaver.save(tEParams);

		// save the sub-projects of this project
		ABTIOPMWFileSubProject subProjectSaver = new ABTIOPMWFileSubProject((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_SAVING_SUBPROJECTS);
		Hashtable sParams = new Hashtable();
		sParams.put(OFD_PROJECT, projObject);
		// The subproject flag is passed on so subproject saving knows whether this project is
		// itself a subproject.
		sParams.put(IS_SUBPROJECT, new ABTBoolean(isSubproject));

		ret = subProjectSaver.save(sParams, propertyTable);

		if(ABTError.isError(ret))
		{
			return ret;
		}

		ABTIOPMWFileNote noteSaver = new ABTIOPMWFileNote((ABTIOPMWFileDriver)this.driver_, this.progress_,STAT_SAVING_NOTES);
		Hashtable nParams = new Hashtable();
			nParams.put(OFD_PROJECT, projObject);
		ret = noteSaver.save(nParams);
		if(ABTError.isError(ret))
		{
			return ret;
		}

		// Set IABTBaseline objects with Data first    
		ABTIOPMWFileBaseline baselineSaver = new ABTIOPMWFileBaseline((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_SAVING_BASELINES);
		Hashtable bParams = new Hashtable();
			bParams.put(OFD_PROJECT, projObject);

		baselineSaver.save(bParams);

		ABTIOPMWFileBaselineDetail baselineDetailSaver = new ABTIOPMWFileBaselineDetail((ABTIOPMWFileDriver)this.driver_, this.progress_, STAT_SAVING_BASELINE_DETAILS);
		Hashtable bParams1 = new Hashtable();
			bParams1.put(OFD_PROJECT, projObject);

		baselineDetailSaver.save(bParams1);
			
		// The in-process flag is cleared here on success, and in the finally block on an early
		// error return.
		this.setValue(projObject, OFD_INPROCESS, ABTBoolean.False());
		
		// register the saved project with the driver
		((ABTIOPMWFileDriver)this.driver_).addSavedProject(projObject);

		// idNum is only used for the debug output below.
		int idnum = -1;
		if(projObject instanceof IABTObject)
		{
			idnum = projObject.getID().getLocal();
		}
		ABTError.debugOut("Adding project ID = " + idnum);

		return null;
	}
	catch(ABTException e)
	{
		// This rethrows with the message alone, so the original stack trace and any ABTError
		// payload are lost.
		throw new ABTException(e.getMessage());
	}
	finally
	{
		if(inProcessProject != null)
			this.setValue(inProcessProject, OFD_INPROCESS, ABTBoolean.False());
	}
} // save()

	/**
	 * Revert first captures the project's changes, then deletes the project, reloads it from disk
	 * and replays the captured data. The order matters: the data must be read out before the
	 * delete, and the reload must finish before the data is set back.
	 */
	private IABTValue revertProject(IABTObject projectObject, IABTHashTable params) throws ABTException
	{
		IABTValue ret = null;
		IABTHashTable projParams = null;
		IABTArray revertData = null;
		
		if(projectObject instanceof IABTObject)
		{
			// we need to revert the data first and get a huge array with all this information in it
			// (note: the revert mode needs to be set so that the revert is populated to the array)	
			projParams = getSpace().newABTHashTable();
				// OFD_REVERTOUT makes the OFD_REVERT getter return its data as an array instead of
				// doing the revert in place.
				projParams.putItemByString(OFD_REVERTOUT, ABTBoolean.True());

			ret = this.getValue(projectObject, OFD_REVERT, projParams);
			
			if(ABTError.isError(ret)) 
			{
				throw new ABTException((ABTError)ret);
			}
			else
			{
				revertData = (IABTArray)ret;
			}			
	
			// now delete off the completed project object
			ret = projectObject.delete();
			
			if(ABTError.isError(ret)) 
			{
				throw new ABTException((ABTError)ret);
			}
			else
			{
				ret = null;
			}			
		}
		
		// This uses the same params as the original populate call, so the project is reloaded with
		// its original id and from the same file.
		ret = fullPopulate(params);  // this will bring in the project with fully populated data from the disk
				
		if(ABTError.isError(ret))
		{
			return ret;
		}

		if(ret instanceof IABTObject)
			((IABTObject)ret).setValue(OFD_RESOLVEIPD, null); // resets _ipd

		if(revertData != null)
		{
			// so now set the information we have in the revert data
			projParams.clear();
				// OFD_REVERTIN tells the setter that revertData is the array produced by the
				// earlier REVERTOUT read.
				projParams.putItemByString(OFD_REVERTIN, ABTBoolean.True());
				
				// takes the out data as input to set the backend value correctly
			IABTValue setRet = this.setValue((IABTObject)ret, OFD_REVERT, revertData, projParams);
							
			if(ABTError.isError(setRet))
			{
				throw new ABTException((ABTError)setRet);
			}
		}
		
		return ret;
	} // revertProject();	

	/**
	 * On top of the base scalar values, the imposed start and finish are set through
	 * setValueSpecial. A failure is only logged, so a bad imposed date does not stop the populate.
	 */
	@Override
	protected void setScalarValues(IABTPropertySet propSet, IABTArray intermediateMapArray, IABTObject targetObject) throws ABTException
	{
		IABTValue idValue = null; 

		super.setScalarValues(propSet, intermediateMapArray, targetObject);
		
		idValue = getHashValue(intermediateMapArray, propSet, OFD_STARTIMPOSED);
		if(this.setValueSpecial(targetObject, OFD_STARTIMPOSED, idValue) instanceof ABTError)
			ABTError.debugOut(" An error in setting the Field: " + OFD_STARTIMPOSED);

		idValue = getHashValue(intermediateMapArray, propSet, OFD_FINISHIMPOSED);
		if(this.setValueSpecial(targetObject, OFD_FINISHIMPOSED, idValue) instanceof ABTError)
			ABTError.debugOut(" An error in setting the Field: " + OFD_FINISHIMPOSED);
	} // setScalarValues()


}
