package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTDriverConstants;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Field rule for calculating the CandidateDeletionSet.
 */
public class CandidateDeletionSet extends PMFieldRule
{
	/**
	 * Returns the projects that may be deleted with this one: every project reachable through
	 * subproject links, less those also reachable from a project that has another live reference.
	 */
	protected IABTValue onGet(
					IABTUserSession session,
					IABTObject objectBeingDeleted,
					IABTAttribute calledFrom,
					IABTValue storedValue,
					ABTHashtable token)
	{
		boolean unlock = false;
		if(token != null)
		{
			// The unlock flag defaults to false when there is no token or the entry is not a
			// boolean.
			IABTValue value = token.getItemByString(IABTDriverConstants.KEY_UNLOCK);
			if(ABTError.isError(value))
			{
				return value;
			}
			
	
			if(value instanceof ABTBoolean)
			{
				unlock = value.booleanValue();
			}
		}
		
		
		/* 
		 * Release this session's explicit reference while the set is determined;
		 * it is restored below.
		 */
		IABTValue value = decrementExplicitReferenceCount(session, objectBeingDeleted);
		// Returning here leaves the count unchanged, because the decrement writes only after both
		// checks pass.
		if(ABTError.isError(value))
		{
			return value;
		}
		
		
		/* Find the set of projects that depend on the one being deleted */
		ABTArray dependencySet = new ABTArray();
		// The deleted project itself is the first entry of its own dependency set.
		value = determineDependencySet(session, objectBeingDeleted, dependencySet, false);
		if(ABTError.isError(value))
		{
			incrementExplicitReferenceCount(session, objectBeingDeleted);
			return value;
		}
		
		
		/* Some of these dependent projects may have subproject references from tasks
		 * that are not dependent on the project being deleted. Determine this set of
		 * projects.
		 */
		ABTArray externalReferenceSet = new ABTArray();
		value = determineExternalReferenceSet(session, dependencySet, externalReferenceSet, unlock);
		if(ABTError.isError(value))
		{
			incrementExplicitReferenceCount(session, objectBeingDeleted);
			return value;		
		}
		
		/*
		 * Find the set of projects that depend on that set of projects. We need
		 * to exclude these items because an entry point onto them exists via a non-dependent
		 * item.
		 */
		ABTArray externalDependencySet = new ABTArray();
		// Errors after the decrement restore it before returning, so the count is left as it was.
		value = determineExternalReferenceDependencySet(session, externalDependencySet, externalReferenceSet, unlock);
		if(ABTError.isError(value))
		{
			incrementExplicitReferenceCount(session, objectBeingDeleted);
			return value;
		}
 
		/*
		 * Construct the candidate-deletion set by taking the difference of the dependencySet
		 * and the intersection of the dependencySet and the externalDependencySet.
		 */
		ABTArray candidateDeletionSet = difference(dependencySet, intersection(dependencySet, externalDependencySet));
		
		
		/* 
		 * Increment the OFD_EXPLICITREFERENCECOUNT to indicate that the object is still being referenced.
		 */
		value = incrementExplicitReferenceCount(session, objectBeingDeleted);
		if(ABTError.isError(value))
		{
			return value;
		}
		
		return candidateDeletionSet;
	}
	
	/**
	 * Adds 1 to the session's value in the OFD_EXPLICITREFERENCECOUNT hashtable.
	 * If it does not have a value it adds one.
	 * 
	 * The hashtable is a map of IABTUserSession to ABTInteger.
	 * Each entry indicates the reference count for this object.
	 */
	private IABTValue incrementExplicitReferenceCount(IABTUserSession session, IABTObject object)
	{
		// The value read is assumed to be a hashtable; a missing map would fail on containsKey.
		ABTHashtable explicitCountValue = (ABTHashtable)dirtyRead(session, object, OFD_EXPLICITREFERENCECOUNT);
		
		if(explicitCountValue.containsKey(session))
		{
			IABTValue count = (ABTInteger)explicitCountValue.get(session);
			explicitCountValue.put(session, new ABTInteger(count.intValue() + 1));
		}
		else
		{
			explicitCountValue.put(session, new ABTInteger(1));
		}

		return dirtyWrite(session, object, OFD_EXPLICITREFERENCECOUNT, explicitCountValue);

	}

	/** 
	 * Decrements a session's explicit reference count.
	 * 
	 * If it has none a PM error is returned.
	 */
	private IABTValue decrementExplicitReferenceCount(IABTUserSession session, IABTObject object)
	{
		ABTHashtable explicitCountValue = (ABTHashtable)dirtyRead(session, object, OFD_EXPLICITREFERENCECOUNT);

		ABTInteger value = (ABTInteger)explicitCountValue.get(session);
		// No entry and a zero entry are both treated as ERR_40.
		if(value == null)
		{
			return new ABTError(
						this.getClass(),
						"onDelete",
						errorMessages.ERR_40,
						null
						);   
		}
		
		if(value.intValue() == 0)
		{
			return new ABTError(
						this.getClass(),
						"onDelete",
						errorMessages.ERR_40,
						null
						);
		}
		
		//
		// HACK: we have a session-centric referenceCount that needs
		// to last beyond the death of the calling session. However, we
		// are required to dirty write the new count. Discard the value if it
		// reads 0.
		//
		
		
		ABTInteger v = new ABTInteger(value.intValue() - 1);
		// A count reaching zero is removed, not stored, so a missing key and a zero count mean the
		// same.
		if(v.intValue() == 0)
		{
			explicitCountValue.remove(session);
		}
		else
		{
			explicitCountValue.put(session, v);	// decrement the explicit reference count
		}
		
		return dirtyWrite(session, object, OFD_EXPLICITREFERENCECOUNT, explicitCountValue);
	}
	
	
	/**
	 * collects into dependencySet the dependency sets of all projects in the
	 * externalReferenceSet.
	 */
	private IABTValue determineExternalReferenceDependencySet(
						IABTUserSession session,
						ABTArray dependencySet,
						ABTArray externalReferenceSet,
						boolean unlock)
	{
		// All projects go into the one shared array, so the cycle check also skips projects
		// already collected from an earlier entry.
		for(Iterator iterator = externalReferenceSet.begin(); iterator.hasNext();)
		{
			IABTObject externalReference = (IABTObject)iterator.next();
			IABTValue value = determineDependencySet(session, externalReference, dependencySet, unlock);
			if(ABTError.isError(value))
			{
				return value;
			}
		}
		// Null means success; only an error value is ever returned otherwise.
		return null;
	}
	
	
	/**
	 * determines the subset of projects in the dependencySet that referenced by any
	 * SubprojectLinkReference / SubprojectLink other than the direct dependencies of the 
	 * one being deleted.
	 *
	 * Note: this set also includes projects whose OFD_EXPLICITREFERENCECOUNT hashtable
	 * indicates that the object is referenced.
	 */
	private IABTValue determineExternalReferenceSet(
					IABTUserSession session, 
					ABTArray dependencySet, 
					ABTArray externalReferenceSet,
					boolean unlock)
	{
		for(Iterator iterator = dependencySet.begin(); iterator.hasNext();)
		{
			IABTObject project = (IABTObject)iterator.next();
			
			/* look at the subproject link references */
			IABTObjectSet value = (IABTObjectSet) project.getValue(session, OFD_SUBPROJECTLINKREFERENCESET);
			
			// A link reference counts as external only when its task's project lies outside the
			// dependency set.
			if(value.size(session) > 0)
			{
				for(Enumeration objects = value.elements(session); objects.hasMoreElements();)
				{
					IABTObject obj = (IABTObject)objects.nextElement();
					if(obj.isDeleted(session))
					{
						continue;
					}
					
					// Any exception reading the task or project skips only that reference.
					try
					{
						
						/* when unlocking, skip read-only subproject link references */
						if(unlock)
						{
							IABTValue readOnly = obj.getValue(session, OFD_ISREADONLY);
							if(ABTError.isError(readOnly))
							{
								return readOnly;
							}
							
							if(readOnly instanceof ABTBoolean)
							{
								if(readOnly.booleanValue())
								{
									continue;
								}
							}
						}
						
						IABTObject task = (IABTObject)obj.getValue(session, OFD_TASK);
						IABTObject subProject = (IABTObject)task.getValue(session, OFD_PROJECT);
						
						int index = dependencySet.count(subProject);
						if(index != 0)
						{
							continue;
						}
						
						// if not already there, add
						if(externalReferenceSet.count(project) == 0)
						{
							externalReferenceSet.pushBack(project);
						}
					}
					catch(Exception e)
					{
						/* the subprojectlink's task is deleted or not accessible
						 * ignore
						 */
						continue;
					}
				}
			}
		}


		// A project referenced explicitly by this session is also external; the deleted one was
		// released at the start, so it is only caught here if the session held more than one
		// reference to it.
		for(Iterator iterator = dependencySet.begin(); iterator.hasNext();)
		{
			IABTObject project = (IABTObject)iterator.next();
		
			ABTInteger value = (ABTInteger)getExplicitReferenceCount(session, project);
			if(ABTError.isError(value))
			{
				return value;
			}
			
			if(value != null)
			{
				if(value.intValue() != 0)
				{
					if(externalReferenceSet.count(project) == 0)
					{
						externalReferenceSet.pushBack(project);
					}
				}
			}
		}

		return null;
	}
	
	/** 
	 * This begins with the top-level package and checks every task's subproject/subtask link
	 * in turn for the existence of a sub-package. The subpackage, if found, is added to the list 
	 * of packages to retrieve the subproject links from.
	 */
	private IABTValue determineDependencySet(
				IABTUserSession session,	
				IABTObject assembly,
				ABTArray dependencySet,
				boolean unlock)
	{
		/* prevent cycles */
		int index = dependencySet.count(assembly);
		// A project already in the set is not walked again, which stops cycles between
		// subprojects.
		if(index != 0)
		{
			return null;
		}
		
		dependencySet.pushBack(assembly);
		
		IABTValue value;
		IABTObjectSet objectSet = (IABTObjectSet)assembly.getValue(session, OFD_SUBPROJECTLINKS, null);
		if(ABTError.isError(objectSet))
		{
			return objectSet;
		}
		
		for(Enumeration objects = objectSet.elements(session); objects.hasMoreElements(); )
		{
			IABTObject obj = (IABTObject)objects.nextElement();
			
			
			if(unlock)
			{
				value = obj.getValue(session, OFD_ISREADONLY);
				if(ABTError.isError(value))
				{
					return value;
				}
				
				if(value instanceof ABTBoolean)
				{
					if(value.booleanValue())
					{
						continue;
					}
				}
			}
			
			// Link type 2 follows the linked subproject; type 3 follows the project of the linked
			// subtask; other types are ignored.
			ABTInteger type = new ABTInteger(obj.getValue(session,OFD_SUBPROJECTTYPE, null).shortValue());
		
			// 2: link to a subproject
			if( type.shortValue() == 2 )
			{
				/* determine the subpackage project linked to for the task and push onto
				 * list of assemblies to get the subproject links for
				 */
				value = obj.getValue(session, OFD_SUBPROJECT, null);
				// A null or non-object subproject leaves value as read, so only an error stops the
				// walk.
				if(!ABTValueUtil.isNull(value) && value instanceof IABTObject)
				{
					value = determineDependencySet(session, (IABTObject)value, dependencySet, unlock);
				}
				
				if(ABTError.isError(value))
				{
					return value;
				}
			}
			// 3: link to a subtask
			else if(type.shortValue() == 3)
			{
				/* determine the subpackage task linked to for the task and push onto
				 * list of assemblies to get the subproject links for
				 */
				value = obj.getValue(session, OFD_SUBTASK, null);
				if(!ABTValueUtil.isNull(value) && value instanceof IABTObject)
				{
					value = ((IABTObject)value).getValue(session, OFD_PROJECT, null);
					if(!ABTValueUtil.isNull(value) && value instanceof IABTObject)
					{
						value = determineDependencySet(session, (IABTObject)value, dependencySet, unlock);
					}
				}
				
				if(ABTError.isError(value))
				{
					return value;
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * return an ABTInteger containing the reference count of this session for this project
	 */
	private IABTValue getExplicitReferenceCount(IABTUserSession session, IABTObject object)
	{
		ABTHashtable explicitCountValue = (ABTHashtable)dirtyRead(session, object, OFD_EXPLICITREFERENCECOUNT);
		if(explicitCountValue.containsKey(session))
		{
			return explicitCountValue.get(session);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * returns a new array containing only the common elements of array1 and array2
	 */
	private ABTArray intersection(ABTArray array1, ABTArray array2)
	{
		ABTArray intersectionArray = new ABTArray();
		for(Iterator iter = array1.begin(); iter.hasNext();)
		{
			Object obj = iter.next();
			int count= array2.count(obj);
			if(count != 0)
			{
				intersectionArray.pushBack(obj);
			}
		}
		return intersectionArray;
	}
	
	/**
	 * returns a new array that has the difference between array1 and array2
	 */
	private ABTArray difference(ABTArray array1, ABTArray array2)
	{
		ABTArray diffArray = new ABTArray();
		for(Iterator iter1 = array1.begin(); iter1.hasNext();)
		{
			Object obj = iter1.next();
			// Keeps elements of array1 not in array2, then those of array2 not in array1, which is
			// a symmetric difference.
			if(array2.count(obj) == 0)
			{
				diffArray.pushBack(obj);
			}
		}
		
		for(Iterator iter1 = array2.begin(); iter1.hasNext();)
		{
			Object obj = iter1.next();
			if(array1.count(obj) == 0)
			{
				diffArray.pushBack(obj);
			}
		}
		
		return diffArray;
	}
	
}
