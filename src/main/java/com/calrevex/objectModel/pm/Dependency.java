package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValue;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * The Dependency Rule represents the relationship between a predecessor task and a
 * successor task.<p>
 * A dependency keeps itself registered in the successor dependencies of its predecessor
 * task, in the predecessor dependencies of its successor task and in the all-dependencies
 * sets of the projects of both tasks. When the two tasks belong to different projects the
 * dependency is an inter-project dependency (IPD).
 * <p>
 */
public class Dependency extends PMRule
{
	/** serialVersionUID */
	private static final long serialVersionUID = 2841109302168276336L;

	/**
	 * These are property keys for getPropertyKey: 2 asks whether an attribute is updateable and 1
	 * whether it is virtual. They are used in revertIn's copy loop.
	 */
	private static ABTInteger		_updateable = new ABTInteger(2);
	private static ABTInteger		_virtual = new ABTInteger(1);

	private static transient IABTAttribute prop_OFD_PROJECT_SUCC = null;
	private static transient IABTAttribute prop_OFD_PROJECT_PRED = null;
	private static transient IABTAttribute prop_OFD_ISIPD = null;
	private static transient IABTAttribute prop_OFD_PREDTASK = null;
	private static transient IABTAttribute prop_OFD_SUCCTASK = null;
	private static transient IABTAttribute prop_task_OFD_PROJECT = null;
	private static transient IABTAttribute prop_proj_OFD_ALLDEPENDENCIES = null;

	private final static transient ABTString m_str_OFD_REVERTIN = new ABTString(OFD_REVERTIN);
	private final static transient ABTString m_str_OFD_PREDTASK = new ABTString(OFD_PREDTASK);
	private final static transient ABTString m_str_OFD_SUCCTASK = new ABTString(OFD_SUCCTASK);
	private final static transient ABTString m_str_OFD_RESOLVEIPD = new ABTString(OFD_RESOLVEIPD);

	/**
	 * Adding to a Dependency's sets is not allowed; this always returns an error.
	 *
	 * @param session The remote or local session to get and set data
	 * @param dependencies The object set attached to this rule
	 * @param value The value to be added
	 * @param notify Whether or not to notify all other interested objects of this action
	 * @return an error
	 */
	@Override
	protected IABTValue onAdd(IABTUserSession session, IABTObjectSet dependencies, IABTValue value, boolean notify)
	{
		// A dependency is never added directly. Links are made only through onInitialize and
		// revertIn.
		return new ABTErrorRules("pm.Dependency->onAdd", errorMessages.ERR_3, null);
	}

	/**
	 * Clearing a Dependency set is not allowed; this always returns an error.
	 *
	 * @param session The remote or local session containing the set
	 * @param dependencies The set to be cleared
	 * @return an error
	 */
	@Override
	protected IABTValue onClear(IABTUserSession session, IABTObjectSet dependencies)
	{
		return new ABTErrorRules("pm.Dependency->onClear", errorMessages.ERR_46, null);
	}

	/**
	 * This method cleans up the sets and attributes of all objects
	 * affected by the Dependency being deleted.
	 *
	 * @param session the remote or local session
	 * @param dependency the object being deleted
	 */
	@Override
	protected IABTValue onDelete(IABTUserSession session, IABTObject dependency)
	{
		IABTValue retVal;
		IABTObject tempObj;

		// Remove the dependency from the sets on the two tasks corresponding to the
		// attributes predTask and succTask.

		// For the successor task...
		retVal = dependency.getValue(session, OFD_SUCCTASK, null);
		if(ABTError.isError(retVal))
			return (ABTError)retVal;
		if(ABTValueUtil.isNull(retVal))
			return new ABTErrorRules("pmDependency->onDelete", errorMessages.ERR_35, null);

		tempObj = (IABTObject)retVal;
		retVal = tempObj.getValue(session, OFD_PREDDEPENDENCIES, null);
		if(ABTError.isError(retVal))
			return (ABTError)retVal;
		// A null predecessor-dependency set is tolerated here. The successor-dependency set of the
		// predecessor task is cast without a null check.
		if(!ABTValueUtil.isNull(retVal))
		{
			retVal = ((IABTObjectSet)retVal).dirtyRemove(session, dependency, 0);
			if(ABTError.isError(retVal))
				return retVal;
		}

		// and for the predecessor task.
		retVal = dependency.getValue(session, OFD_PREDTASK, null);
		if(ABTError.isError(retVal))
			return (ABTError)retVal;
		if(ABTValueUtil.isNull(retVal))
			return new ABTErrorRules("pmDependency->onDelete", errorMessages.ERR_32, null);

		tempObj = (IABTObject)retVal;
		retVal = tempObj.getValue(session, OFD_SUCCDEPENDENCIES, null);
		if(ABTError.isError(retVal))
			return (ABTError)retVal;
		retVal = ((IABTObjectSet)retVal).dirtyRemove(session, dependency, 0);
		if(ABTError.isError(retVal))
			return retVal;
		// For the successor project if any remove dependency there.
		retVal = dependency.getValue(session, OFD_PROJECT_SUCC);
		if(ABTError.isError(retVal))
			return retVal;
		if(!ABTValueUtil.isNull(retVal))
		{
			retVal = ((IABTObject)retVal).getValue(session, OFD_ALLDEPENDENCIES);
			if(ABTError.isError(retVal))
				return retVal;
			retVal = ((IABTObjectSet)retVal).dirtyRemove(session, dependency, 0);
			if(ABTError.isError(retVal))
				return retVal;
		}
		// For the predecessor project if any remove dependency there.
		retVal = dependency.getValue(session, OFD_PROJECT_PRED);
		if(ABTError.isError(retVal))
			return retVal;
		if(!ABTValueUtil.isNull(retVal))
		{
			retVal = ((IABTObject)retVal).getValue(session, OFD_ALLDEPENDENCIES);
			if(ABTError.isError(retVal))
				return retVal;
			retVal = ((IABTObjectSet)retVal).dirtyRemove(session, dependency, 0);
			if(ABTError.isError(retVal))
				return retVal;
		}

		// and finally remove the inter-project links associated with the Dependency.
		retVal = dirtyRead(session, dependency, OFD_ISIPD);
		if(ABTError.isError(retVal))
			return retVal;
		if((!ABTValueUtil.isNull(retVal)) && (retVal.booleanValue() == true))
			removeIPD(session, dependency);

		// Everything is unlinked, so let the superclass
		// do the deletion and clean up.
		return deleteObject(session, dependency);
	}

	/**
	 * This method is used to initialize an object when it's first created.<p>
	 * <a name="properties"><h3>Properties:</h3></a>
	 * The following Properties are requested by the Dependency:
	 * <ul>
	 * <li><b>OFD_REVERTIN</b> (optional):  revert data; if present the dependency is reverted in from it
	 * <li><b>OFD_PREDTASK</b> (required):  the object to link as predTask
	 * <li><b>OFD_SUCCTASK</b> (required):  the object to link as succTask
	 * <li><b>OFD_RESOLVEIPD</b> (optional):  when false, an inter-project dependency is recorded in the
	 * resolve lists of both projects instead of being resolved right away
	 * </ul>
	 *
	 * @param session The remote or local session
	 * @param dependency The to-be Dependency
	 * @param initProps The hashtable of initial parameters
	 */
	@Override
	protected IABTValue onInitialize(IABTUserSession session, IABTObject dependency, ABTHashtable initProps)
	{
		Object tempObj;
		IABTValue		retVal;
		IABTObject		tempSuccProj, tempPredProj, tempSuccTask, tempPredTask;

		if (initProps == null) return new ABTErrorRules("pm.Dependency->onInitialize", errorMessages.ERR_31, null);

		retVal = initProps.get(m_str_OFD_REVERTIN);
		if ( retVal != null )
		{
			// Revert data takes precedence: when present, none of the other properties are read.
			return revertIn(session, dependency, retVal);
		}

		tempObj     = initProps.get(m_str_OFD_PREDTASK);
		if( tempObj == null )
		{
			ABTErrorRules errorObj = new ABTErrorRules("pm.Dependency->onInitialize", errorMessages.ERR_30, null);
			return errorObj;
		}
		tempPredTask = (IABTObject)tempObj;
		tempObj     = initProps.get(m_str_OFD_SUCCTASK);
		if( tempObj == null )
		{
			ABTErrorRules errorObj = new ABTErrorRules("pm.Dependency->onInitialize", errorMessages.ERR_19, null);
			return errorObj;
		}
		tempSuccTask = (IABTObject)tempObj;
		// Only one dependency may link the same predecessor to the same successor.
		retVal = dependencyIsUnique( session, tempPredTask, tempSuccTask, dependency );
		if(ABTError.isError(retVal))
			return retVal;
		if(!retVal.booleanValue())
			return new ABTErrorRules("pm.Dependency->onInitialize", errorMessages.ERR_DEPENDENCY_NOT_UNIQUE, null);

		// An explicit false for OFD_RESOLVEIPD defers the resolution of the IPD.
		retVal = initProps.get(m_str_OFD_RESOLVEIPD);
		// resolveIPD becomes true only when OFD_RESOLVEIPD is an ABTBoolean false. A missing
		// value, a true value or a value of another type all leave it false, and createIPD then
		// sets OFD_RESOLVEIPD on the predecessor project instead.
		boolean resolveIPD = false;
		if(retVal instanceof ABTBoolean)
		{
			if(!retVal.booleanValue())
				resolveIPD = true;
		}

		retVal = dependency.setValue(session, prop_OFD_PREDTASK, tempPredTask, initProps);
		if( ABTError.isError(retVal) )
			return retVal;
		retVal = dependency.setValue(session, prop_OFD_SUCCTASK, tempSuccTask, initProps);
		if( ABTError.isError(retVal) )
			return retVal;

		// This loads the static task attribute lazily from the first task seen. It must precede
		// the getValue that uses prop_task_OFD_PROJECT.
		CheckTaskStatics( session, tempSuccTask );
		retVal = tempSuccTask.getValue( session, prop_task_OFD_PROJECT, initProps);
		if(ABTError.isError(retVal))
			return retVal;
		tempSuccProj = (IABTObject)retVal;
		retVal = dirtyWrite( session, dependency, prop_OFD_PROJECT_SUCC, tempSuccProj );
		if( ABTError.isError(retVal) )
			return retVal;

		retVal = tempPredTask.getValue( session, prop_task_OFD_PROJECT, initProps);
		if(ABTError.isError(retVal))
			return retVal;
		tempPredProj = (IABTObject)retVal;
		retVal = dirtyWrite( session, dependency, prop_OFD_PROJECT_PRED, tempPredProj );
		if( ABTError.isError(retVal) )
			return retVal;

		// Put the dependency on allDependencies of the involved projects.
		if( !tempPredProj.equals( tempSuccProj ) )
		{
			// the projects are different, so this is an inter-project dependency.
			retVal = createIPD(session, dependency, tempPredProj, tempPredTask, tempSuccProj, tempSuccTask, resolveIPD, initProps);
			if( ABTError.isError(retVal) )
				return retVal;
			// Now, handle the addition to the successor project dependencies.
			CheckProjectStatics( session, tempSuccProj );
			retVal = tempSuccProj.getValue( session, prop_proj_OFD_ALLDEPENDENCIES, initProps);
			if(ABTError.isError(retVal))
				return retVal;
			retVal = ((IABTObjectSet)retVal).dirtyAdd(session, dependency, true);
			if( ABTError.isError(retVal) )
				return retVal;
			// Now, handle the addition to the predecessor project dependencies.
			retVal = tempPredProj.getValue( session, prop_proj_OFD_ALLDEPENDENCIES, initProps);
			if(ABTError.isError(retVal))
				return retVal;
			retVal = ((IABTObjectSet)retVal).dirtyAdd(session, dependency, true);
			if( ABTError.isError(retVal) )
				return retVal;
		}
		else // same exact project.
		{
			retVal = dirtyWrite( session, dependency, prop_OFD_ISIPD, ABTBoolean.False());
			if( ABTError.isError(retVal) )
				return retVal;

			// Now, handle the addition to the successor project dependencies.
			CheckProjectStatics( session, tempSuccProj );
			retVal = tempSuccProj.getValue( session, prop_proj_OFD_ALLDEPENDENCIES, initProps);
			if(ABTError.isError(retVal))
				return retVal;
			retVal = ((IABTObjectSet)retVal).dirtyAdd(session, dependency, true);
			if( ABTError.isError(retVal) )
				return retVal;
		}
		// The project references are written again after the IPD handling and set updates, so they
		// hold these projects at the end of initialization.
		retVal = dirtyWrite( session, dependency, prop_OFD_PROJECT_SUCC, tempSuccProj );
		if( ABTError.isError(retVal) )
			return retVal;
		retVal = dirtyWrite( session, dependency, prop_OFD_PROJECT_PRED, tempPredProj );
		if( ABTError.isError(retVal) )
			return retVal;
		return null; // everything went ok here.
	}

	/**
	 * Removing from a Dependency's sets is not allowed; this always returns an error.
	 *
	 * @param session The remote or local session containing the set
	 * @param dependencies The set that the Dependency belongs to
	 * @param obj The object to remove
	 * @param index The index in the set where the object resides
	 * @return an error
	 */
	@Override
	protected IABTValue onRemove(IABTUserSession session, IABTObjectSet dependencies, IABTValue obj, int index)
	{
		return new ABTErrorRules("pm.Dependency->onRemove", errorMessages.ERR_5, null);
	}

	/**
	 * Gets a string representation of the Dependency, using its OBJ_DEPENDENCY name.
	 * @return The instance's OBJ_DEPENDENCY
	 */
	@Override
	public String toString()
	{
		return OBJ_DEPENDENCY;
	}

	// Records the inter-project dependency: either in the resolve lists of both
	// projects (resolveIPD) or by setting OFD_RESOLVEIPD on the predecessor project.
	private IABTValue createIPD(IABTUserSession session, IABTObject dependency, IABTObject tempPredProj, IABTObject tempPredTask,
			IABTObject tempSuccProj, IABTObject tempSuccTask, boolean resolveIPD, ABTHashtable initProps)
	{
		IABTValue        retVal  = null;

		// The array order is the same in both branches: dependency, predecessor project,
		// predecessor task, successor project, successor task.
		ABTArray	 	arrayForHash = new ABTArray();
		arrayForHash.add(dependency);
		arrayForHash.add(tempPredProj);
		arrayForHash.add(tempPredTask);
		arrayForHash.add(tempSuccProj);
		arrayForHash.add(tempSuccTask);

		if(resolveIPD)
		{
			retVal = dirtyRead(session, tempPredProj, OFD_RESOLVEIPDLIST);
			if(ABTError.isError(retVal))
				return retVal;

			ABTHashtable pHT = null;
			// A missing or non-hashtable list is replaced by a new table. The same array is then
			// keyed by the dependency in both projects' lists, and adding it again overwrites the
			// earlier entry.
			if(!ABTValueUtil.isNull(retVal) && retVal instanceof ABTHashtable)
				pHT = (ABTHashtable)retVal;
			else
				pHT = new ABTHashtable();

			pHT.put(dependency, arrayForHash);

			// write the list back into the project
			retVal = dirtyWrite( session,tempPredProj, OFD_RESOLVEIPDLIST, pHT);
			if(ABTError.isError(retVal))
				return retVal;

			retVal = dirtyRead(session, tempSuccProj, OFD_RESOLVEIPDLIST);
			if(ABTError.isError(retVal))
				return retVal;

			ABTHashtable sHT = null;
			if(!ABTValueUtil.isNull(retVal) && retVal instanceof ABTHashtable)
				sHT = (ABTHashtable)retVal;
			else
				sHT = new ABTHashtable();

			sHT.put(dependency, arrayForHash);

			return dirtyWrite( session,tempSuccProj, OFD_RESOLVEIPDLIST, sHT);
		}
		else
		{
			return tempPredProj.setValue( session, OFD_RESOLVEIPD, arrayForHash, initProps);
		}
	}

	// Unlinks the dependency from the subproject links on both sides, deleting
	// a link's task once it has no dependencies left.
	private IABTValue removeIPD(IABTUserSession session, IABTObject dependency)
	{
		IABTValue        retVal     = null;
		IABTObjectSet    depSet     = null;
		IABTObject       tProj      = null;

		retVal = dirtyRead(session, dependency, OFD_SUBPROJECTLINK_SUCC);
		// Errors and null links are skipped silently on each side, so removeIPD always returns
		// null.
		if(!ABTError.isError(retVal))
		{
			if(!ABTValueUtil.isNull(retVal))
			{
				tProj = (IABTObject)retVal;

				retVal = tProj.getValue(session, OFD_DEPENDENCIES);
				if(!ABTError.isError(retVal))
				{
					depSet = (IABTObjectSet)retVal;

					retVal = depSet.dirtyRemove(session, dependency, 0);
					if(!ABTError.isError(retVal))
					{
						retVal = dirtyWrite(session, tProj, OFD_DEPENDENCIES, depSet);
						// When the last dependency leaves a subproject link, the link's task is
						// deleted, provided that task value is an object.
						if(depSet.size(session) == 0)
						{
							retVal = tProj.getValue(session, OFD_TASK);
							if(!ABTError.isError(retVal))
							{
								if(retVal instanceof IABTObject)
								{
									IABTObject t = (IABTObject)retVal;
									t.delete(session);
								}
							}
						}
					}
				}

				// The link reference is cleared even when the set removal failed.
				retVal = dirtyWrite(session, dependency, OFD_SUBPROJECTLINK_SUCC, null);
			}
		}

		retVal = dirtyRead(session, dependency, OFD_SUBPROJECTLINK_PRED);
		if(!ABTError.isError(retVal))
		{
			if(!ABTValueUtil.isNull(retVal))
			{
				tProj = (IABTObject)retVal;

				retVal = tProj.getValue(session, OFD_DEPENDENCIES);
				if(!ABTError.isError(retVal))
				{
					depSet = (IABTObjectSet)retVal;

					retVal = depSet.dirtyRemove(session, dependency, 0);
					if(!ABTError.isError(retVal))
					{
						retVal = dirtyWrite(session, tProj, OFD_DEPENDENCIES, depSet);
						if(depSet.size(session) == 0)
						{
							retVal = tProj.getValue(session, OFD_TASK);
							if(!ABTError.isError(retVal))
							{
								if(retVal instanceof IABTObject)
								{
									IABTObject t = (IABTObject)retVal;
									t.delete(session);
								}
							}
						}
					}
				}

				retVal = dirtyWrite(session, dependency, OFD_SUBPROJECTLINK_PRED, null);
			}
		}

		return null;
	}

	/**
	 * Reverts out an inter-project dependency: the task and project references in the
	 * revert data are replaced by their remote ids, the subproject links and the IPD flag
	 * are emptied, and the dependency is deleted. Returns null for other dependencies.
	 *
	 * @param session The remote or local session
	 * @param dependency The Dependency to revert out
	 */
	@Override
	protected IABTValue revertOut(IABTUserSession session, IABTObject dependency)
	{
		ABTArray         toRet      = null;
		IABTValue        retVal     = null;

		retVal = dirtyRead(session, dependency, OFD_ISIPD);
		if(ABTError.isError(retVal))
			return retVal;
		// A null flag means the dependency is neither reverted out nor deleted, and null is
		// returned.
		if(ABTValueUtil.isNull(retVal))
			return null;

		if(retVal.booleanValue())
		{
			IABTObject        succTask;
			IABTObject        predTask;
			// The superclass row array is indexed by each property's row index. Task and project
			// references are swapped for remote ids so the data can be matched again by revertIn.
			toRet = (ABTArray)super.revertOut(session, dependency);

		  	int rowIndex = 0;
			try
			{
				rowIndex = getProperty(session, dependency, OFD_SUCCTASK).getRowIndex();
				succTask = (IABTObject)toRet.at(rowIndex);
				toRet.put(rowIndex, succTask.getValue(session, OFD_REMOTEID));
			} catch (Exception e) { return new ABTError(this.getClass(), "revert-Out", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't access " + OFD_SUCCTASK + " property");}

			try
			{
				rowIndex = getProperty(session, dependency, OFD_PREDTASK).getRowIndex();
				predTask = (IABTObject)toRet.at(rowIndex);
				toRet.put(rowIndex, predTask.getValue(session, OFD_REMOTEID));
			} catch (Exception e) { return new ABTError(this.getClass(), "revert-Out", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't access " + OFD_PREDTASK + " property");}

			try
			{
				// The successor project is taken from the task, not from the stored
				// OFD_PROJECT_SUCC slot.
				toRet.put(getProperty(session, dependency, OFD_PROJECT_SUCC).getRowIndex(), ((IABTObject)succTask.getValue(session, OFD_PROJECT)).getValue(session, OFD_REMOTEID));
			} catch (Exception e) { return new ABTError(this.getClass(), "revert-Out", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't access " + OFD_PROJECT_SUCC + " property");}

			try
			{
				rowIndex = getProperty(session, dependency, OFD_PROJECT_PRED).getRowIndex();
				predTask.getValue(session, OFD_PROJECT);
				// The predecessor project is taken from its own slot in the array, which still
				// holds the object at this point.
				toRet.put(rowIndex, ((IABTObject)(IABTValue)toRet.at(rowIndex)).getValue(session, OFD_REMOTEID));
			} catch (Exception e) { return new ABTError(this.getClass(), "revert-Out", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't access " + OFD_PROJECT_PRED + " property");}

			try { toRet.put(getProperty(session, dependency, OFD_SUBPROJECTLINK_SUCC).getRowIndex(), ABTEmpty.getEmpty()); }
				catch (Exception e) { return new ABTError(this.getClass(), "revert-Out", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't access " + OFD_SUBPROJECTLINK_SUCC + " property");}

			try { toRet.put(getProperty(session, dependency, OFD_SUBPROJECTLINK_PRED).getRowIndex(), ABTEmpty.getEmpty()); }
				catch (Exception e) { return new ABTError(this.getClass(), "revert-Out", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't access " + OFD_SUBPROJECTLINK_PRED + " property");}

			try { toRet.put(getProperty(session, dependency, OFD_ISIPD).getRowIndex(), ABTEmpty.getEmpty()); }
				catch (Exception e) { return new ABTError(this.getClass(), "revert-Out", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't access " + OFD_ISIPD + " property");}

			// The dependency is deleted only after every slot has been rewritten. Any failure
			// returns an error before the deletion.
			dependency.delete(session);
		}
		return toRet;
	}

	protected IABTValue revertIn(IABTUserSession session, IABTObject thisDep, IABTValue toActOn)
	{
		// Looks up both projects and both tasks by their remote ids and links the
		// dependency (or an already existing equivalent one) to them.
		boolean          interestSet = false;
		ABTArray         tempA;
		ABTRule sucTaskRule, sucProjRule;
		IABTObject succProj, predProj, succTask, predTask;
		IABTValue key;
		IABTValue retVal;
		Object ruleObj;
		Enumeration eTemp; // For enumeration
		boolean anyExistingFound = false;

		if(!(toActOn instanceof ABTArray))
			return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Invalid revert data format passed");
		tempA = (ABTArray)toActOn;

		// first, make sure we have rules loaded:
		ruleObj = loadRule(thisDep, OBJ_PROJECT);
		// The rules are loaded through the dependency. Objects are then found by OFD_REMOTEID, and
		// a missing object fails the whole revert.
		if(!(ruleObj instanceof ABTRule))
		{
			return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't load Project Rule");
		}
		sucProjRule = (ABTRule)ruleObj;

		ruleObj = loadRule(thisDep, OBJ_TASK);
		if(!(ruleObj instanceof ABTRule))
		{
			return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't load Task Rule");
		}
		sucTaskRule = (ABTRule)ruleObj;

		int rowIndex = 0;
		try
		{
			rowIndex = getProperty(session, thisDep, OFD_PROJECT_SUCC).getRowIndex();
			key = (IABTValue)tempA.at(rowIndex);
			// Each reference slot is emptied as soon as its key is read. The generic copy loop
			// further down skips empty values, so it will not overwrite the links set here with
			// raw remote ids.
			tempA.put(rowIndex, ABTEmpty.getEmpty());  // Because they all get reverted here
			succProj = (IABTObject)sucProjRule.findExistingObject(session, OFD_REMOTEID, key);
			if(succProj == null)
				return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't find remote ID  " + (OFD_REMOTEID) + " for succProjKey " + key);
		} catch (Exception e) { return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't access " + OFD_PROJECT_SUCC + " property");}

		try
		{
			rowIndex = getProperty(session, thisDep, OFD_PROJECT_PRED).getRowIndex();
			key = (IABTValue)tempA.at(rowIndex);
			tempA.put(rowIndex, ABTEmpty.getEmpty()); //Because they all get reverted here
			predProj = (IABTObject)sucProjRule.findExistingObject(session, OFD_REMOTEID, key);
			if(predProj == null)
				return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't find remote ID  " + (OFD_REMOTEID) + " for predProjKey " + key);
		} catch (Exception e) { return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't access " + OFD_PROJECT_PRED + " property");}

		// Tasks:
		try
		{
			rowIndex = getProperty(session, thisDep, OFD_SUCCTASK).getRowIndex();
			key = (IABTValue)tempA.at(rowIndex);
			tempA.put(rowIndex, ABTEmpty.getEmpty()); // Because they all get reverted here
			succTask = (IABTObject)sucTaskRule.findExistingObject(session, OFD_REMOTEID, key);
			if(succTask == null)
				return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't find remote ID  " + (OFD_REMOTEID) + " for succTaskKey " + key);
		} catch (Exception e) { return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't access " + OFD_SUCCTASK + " property");}

		try
		{
			rowIndex = getProperty(session, thisDep, OFD_PREDTASK).getRowIndex();
			key = (IABTValue)tempA.at(rowIndex);
			tempA.put(rowIndex, ABTEmpty.getEmpty()); // Because they all get reverted here
			predTask = (IABTObject)sucTaskRule.findExistingObject(session, OFD_REMOTEID, key);
			if(predTask == null)
				return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't find remote ID  " + (OFD_REMOTEID) + " for predTaskKey " + key);
		} catch (Exception e) { return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED, "Couldn't access " + OFD_PREDTASK + " property");}

		// For a cross project dependency look for dependencies between the same two tasks
		// in the successor project: one in the same direction is reused, one in the
		// opposite direction is deleted.
		boolean useResolveIPD = false;
		// The lookup only runs across projects. For a same-project dependency, thisDep is always
		// linked afresh.
		if(!predProj.equals(succProj))
		{
			retVal = succProj.getValue(session, OFD_ALLDEPENDENCIES);
			if(ABTError.isError(retVal))
				return retVal;
			eTemp    = ((IABTObjectSet)retVal).elements(session);
			while(eTemp.hasMoreElements())
			{
				try
				{
					IABTObject aDep = (IABTObject)eTemp.nextElement();
					IABTObject depPred = (IABTObject)aDep.getValue(session, OFD_PREDTASK);
					IABTObject depSucc = (IABTObject)aDep.getValue(session, OFD_SUCCTASK);
					if( ABTError.isError(depPred) || ABTError.isError(depSucc) && ABTValueUtil.isNull(depPred) || ABTValueUtil.isNull(depSucc) )
						continue;
					// A dependency in the same direction is reused: thisDep is replaced by it, and
					// anyExistingFound makes the later steps skip relinking the tasks, re-adding
					// to the project sets and copying the revert values.
					if(depPred.compareTo( predTask ) == 0 && depSucc.compareTo( succTask ) == 0)
					{
						anyExistingFound = true;
						thisDep = aDep;
						continue;
					}
					// Only a dependency running the opposite way, from succTask to predTask, gets
					// past this check. Any unrelated dependency is skipped.
					if(depPred.compareTo( succTask ) != 0 || depSucc.compareTo( predTask ) != 0)
						continue;

					// Deleting a backward dependency resets anyExistingFound, so thisDep is linked
					// as new even if a same-direction match was seen earlier in the loop.
					anyExistingFound = false;
					// Keep both projects alive while the backward dependency is deleted.
					setTemporaryExplicitInterest(session, predProj, succProj);
					interestSet = true;

					retVal = aDep.delete(session);
					if(ABTError.isError(retVal))
						return retVal;
					// At most one backward dependency is deleted per call.
					break;
				} catch (Exception e) { }
			}
		}

		if(!anyExistingFound)
		{
			retVal = thisDep.setValue(session, OFD_PREDTASK, predTask);
			if(ABTError.isError(retVal))
				return retVal;
			retVal = thisDep.setValue(session, OFD_SUCCTASK, succTask);
			if(ABTError.isError(retVal))
				return retVal;
		}

		if( !predProj.equals(succProj) )
		{
			// useResolveIPD is always false here, so createIPD takes its second branch and sets
			// OFD_RESOLVEIPD on the predecessor project with a null property table.
			retVal = createIPD(session, thisDep, predProj, predTask, succProj, succTask, useResolveIPD, null);
			if( ABTError.isError(retVal) )
				return retVal;

			if(!anyExistingFound)
			{
				retVal = succProj.getValue(session, OFD_ALLDEPENDENCIES);
				if(ABTError.isError(retVal))
					return retVal;
				retVal = ((IABTObjectSet)retVal).dirtyAdd(session, thisDep, true);
				if(ABTError.isError(retVal))
					return retVal;

				// Ok, do the other one.
				retVal = predProj.getValue(session, OFD_ALLDEPENDENCIES);
				if(ABTError.isError(retVal))
					return retVal;
				retVal = ((IABTObjectSet)retVal).dirtyAdd(session, thisDep, true);
				if(ABTError.isError(retVal))
					return retVal;
			}
		}
		else
		{
			// They're the same.
			retVal = dirtyWrite(session, thisDep, OFD_ISIPD, ABTBoolean.False());
			if(ABTError.isError(retVal))
				return retVal;

			retVal = succProj.getValue(session, OFD_ALLDEPENDENCIES);
			if(ABTError.isError(retVal))
				return retVal;
			retVal = ((IABTObjectSet)retVal).dirtyAdd(session, thisDep, true);
			if(ABTError.isError(retVal))
				return retVal;
		}

		retVal = dirtyWrite(session, thisDep, OFD_PROJECT_SUCC, succProj);
		if( ABTError.isError(retVal) )
			return retVal;
		retVal = dirtyWrite(session, thisDep, OFD_PROJECT_PRED, predProj);
		if( ABTError.isError(retVal) )
			return retVal;

		// The generic copy runs only for a newly linked dependency. A reused existing dependency
		// keeps its own values.
		if(!anyExistingFound)
		{
			// Copy the remaining updateable, non-virtual values out of the revert data.
			eTemp    = getProperties().elements();
			while(eTemp.hasMoreElements())
			{
				IABTAttribute attribute = (IABTAttribute)eTemp.nextElement();
				// Only attributes flagged updateable and not virtual are copied. Empty slots,
				// including the link slots cleared above, are left unchanged.
				if(getPropertyKey(session, thisDep, attribute, _updateable).booleanValue())
					if(!(getPropertyKey(session, thisDep, attribute, _virtual).booleanValue()))
					{
						IABTValue tVal = (IABTValue)tempA.at(attribute.getRowIndex());
						if(!(ABTValueUtil.isEmpty(tVal)))
							thisDep.setValue(session, attribute.getIndex(), tVal);
					}
			}
		}

		// This balances setTemporaryExplicitInterest. It is skipped on the early error returns
		// after the interest was set.
		if(interestSet)
			resetTemporaryExplicitInterest(session, predProj, succProj);

		return null;
	}


	// Returns False if pred already has a successor dependency to succ, True otherwise.
	private IABTValue dependencyIsUnique(IABTUserSession session, IABTObject pred, IABTObject succ, IABTObject myDep)
	{
		IABTValue tVal          = null;
		IABTObjectSet    tmpASet      = null;
		Enumeration eTemp        = null;
		IABTObject result       = null;

		tVal = pred.getValue(session, OFD_SUCCDEPENDENCIES);
		if(ABTError.isError(tVal))
			return tVal;
		tmpASet = (IABTObjectSet)tVal;
		eTemp = tmpASet.elements(session);
		while(eTemp.hasMoreElements())
		{
			// Only the successor task is compared. myDep is not used, so an already registered
			// copy of this same dependency would also count as a duplicate.
			tVal = (((IABTObject)eTemp.nextElement()).getValue(session, OFD_SUCCTASK));
			if(ABTError.isError(tVal))
				return tVal;
			result = (IABTObject)tVal;
			if(succ.equals(result))
				return ABTBoolean.False();
		}
		return ABTBoolean.True();
	}

	// Debug output of the dependencies in a set and their tasks.
	private void listObjectUIDs(IABTUserSession session, IABTObjectSet depSet)
	{
		// This is debug only. It assumes every dependency has non-null task links.
		ABTError.ConsoleDebugOut( "A list of UIDs of dependency objects and their associated task UIDs follows:" );

		Enumeration depEnm = depSet.elements(session);

		while(depEnm.hasMoreElements())
		{
			IABTObject aDep = (IABTObject)depEnm.nextElement();
			ABTError.ConsoleDebugOut( "Dependency UID = " + aDep.getRemoteID() );

			IABTObject pred = (IABTObject)aDep.getValue(session, OFD_PREDTASK);
			IABTObject succ = (IABTObject)aDep.getValue(session, OFD_SUCCTASK);

			ABTError.ConsoleDebugOut( "  Predecessor Task UID = " + pred.getRemoteID() +
										(pred.isDeleted(session) ? " (DELETED)" : "") );
			ABTError.ConsoleDebugOut( "  Successor Task UID = " + succ.getRemoteID() +
										(succ.isDeleted(session) ? " (DELETED)" : "") );
		}
	}


	// Debug output of all tasks in the object space.
	private void listAllTaskUIDs(	IABTUserSession session)
	{
		IABTValue tasks = getObjectSpace().getObjects(session, OBJ_TASK);
		if( ABTError.isError(tasks) )
		{
			ABTError.ConsoleDebugOut( "listAllTaskUIDs():  Oops! couldn't find any tasks; error = " + (ABTError)tasks );
		}
		else
		{
			ABTError.ConsoleDebugOut( "A list of UIDs of all tasks found in the object space follows:" );
			Enumeration taskEnm = ((IABTObjectSet)tasks).elements(session);
			while(taskEnm.hasMoreElements())
			{
				IABTObject t1 = (IABTObject)taskEnm.nextElement();
				ABTError.ConsoleDebugOut( "  Task with UID = " + t1.getRemoteID(session) + " has name = " + t1.getValue(session, OFD_NAME) );
			}
		}
	}

	// Increments the per-session explicit reference count on both projects.
	private void setTemporaryExplicitInterest(IABTUserSession session, IABTObject projPred, IABTObject projSucc)
	{
		ABTInteger val = null;
		// get oldPredProj Set
		ABTHashtable oldPredS = (ABTHashtable) dirtyRead( session, projPred, OFD_EXPLICITREFERENCECOUNT);
		// This assumes OFD_EXPLICITREFERENCECOUNT already holds a hashtable keyed by session.
		// Counts start at 1 and go up by one per call, for example 2 becomes 3.
		if ( oldPredS.containsKey(session) )
		{
			val = (ABTInteger) oldPredS.get(session);
			val = new ABTInteger ( val.intValue() + 1 );
		}
		else
		{
			val = new ABTInteger ( 1 );
		}
		// set
		oldPredS.put( session, val );
		dirtyWrite( session, projPred, OFD_EXPLICITREFERENCECOUNT, oldPredS );

		// get oldSuccProj Set
		ABTHashtable oldSuccS = (ABTHashtable) dirtyRead( session, projSucc, OFD_EXPLICITREFERENCECOUNT);
		if ( oldSuccS.containsKey(session) )
		{
			val = (ABTInteger) oldSuccS.get(session);
			val = new ABTInteger ( val.intValue() + 1 );
		}
		else
		{
			val = new ABTInteger ( 1 );
		}
		// set
		oldSuccS.put( session, val );
		dirtyWrite( session, projSucc, OFD_EXPLICITREFERENCECOUNT, oldSuccS );

	}

	// Decrements the per-session explicit reference count on both projects,
	// removing the entry once it drops to zero.
	private void resetTemporaryExplicitInterest(IABTUserSession session, IABTObject projPred, IABTObject projSucc)
	{
			// get oldSet
			ABTHashtable oldS = (ABTHashtable) dirtyRead( session, projPred, OFD_EXPLICITREFERENCECOUNT);
			if ( oldS.containsKey(session) )
			{
				ABTInteger val = (ABTInteger) oldS.get(session);
				int newVal = val.intValue() -1;
				// A count of 1 drops to 0 and the session entry is removed, so the table never
				// stores zero or negative counts. A session with no entry is left unchanged.
				if ( newVal <= 0 )
					val = null;
				else
					val = new ABTInteger ( newVal );
				// set
				if ( !ABTValue.isNull(val) )
					oldS.put( session, val );
				else
					oldS.remove( session );
			}
			dirtyWrite( session, projPred, OFD_EXPLICITREFERENCECOUNT, oldS );

			// get oldSucc Set
			oldS = (ABTHashtable) dirtyRead( session, projSucc, OFD_EXPLICITREFERENCECOUNT);
			if ( oldS.containsKey(session) )
			{
				ABTInteger val = (ABTInteger) oldS.get(session);
				int newVal = val.intValue() -1;
				if ( newVal <= 0 )
					val = null;
				else
					val = new ABTInteger ( newVal );
				// set
				if ( !ABTValue.isNull(val) )
					oldS.put( session, val );
				else
					oldS.remove( session );
			}
			dirtyWrite( session, projSucc, OFD_EXPLICITREFERENCECOUNT, oldS );

	}

	/**
	 * Creates the default object and caches the dependency's own properties.
	 *
	 * @param session This is the session object
	 */
	@Override
	protected void createDefaultObject(IABTUserSession session)
	{
		super.createDefaultObject(session);
		// These statics are shared by all instances and are refreshed each time a default object
		// is created. The task and project attributes are instead loaded lazily by
		// CheckTaskStatics and CheckProjectStatics.
		prop_OFD_PROJECT_SUCC = getProperty(session, OFD_PROJECT_SUCC);
		prop_OFD_PROJECT_PRED = getProperty(session, OFD_PROJECT_PRED);
		prop_OFD_PREDTASK = getProperty(session, OFD_PREDTASK);
		prop_OFD_SUCCTASK = getProperty(session, OFD_SUCCTASK);
		prop_OFD_ISIPD  		= getProperty(session, OFD_ISIPD);
	}

	/**
	* This method loads static info from some attributes of Task instances.
	*/
	private static final void CheckTaskStatics(IABTUserSession session, IABTObject objOfTask)
	{
		if ( null == prop_task_OFD_PROJECT )
		{
			prop_task_OFD_PROJECT = objOfTask.getProperty(session, OFD_PROJECT);
		}
	}

	/**
	* This method loads static info from some attributes of Project instances.
	*/
	private static final void CheckProjectStatics(IABTUserSession session, IABTObject objOfProj)
	{
		if ( null == prop_proj_OFD_ALLDEPENDENCIES )
		{
			prop_proj_OFD_ALLDEPENDENCIES = objOfProj.getProperty(session, OFD_ALLDEPENDENCIES);
		}
	}
}
