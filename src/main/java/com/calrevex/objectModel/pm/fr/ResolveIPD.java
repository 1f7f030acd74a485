package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * Field rule on a project that creates interproject dependencies once the projects they join are
 * present. Pending ones are kept in the ResolveIPD list.
 */
public class ResolveIPD extends PMFieldRule
{
	/**
	 * With a null new value, the pending interproject dependencies on the
	 * ResolveIPD list are created, the list is cleared and the subproject
	 * links are cleaned up. With an object as new value, its ResolveIPD list
	 * is merged into this one and then cleared. With an array as new value,
	 * a single interproject dependency is created from its elements.
	 */
	protected IABTValue onSet(IABTUserSession s, IABTObject o, IABTAttribute a,  IABTValue v, IABTValue nV, ABTHashtable cacheHashArg)
	{
		// A null new value means "resolve everything pending". The later branches test the type of
		// the same value, so only one branch can run per call.
		if (ABTValueUtil.isNull(nV))
		{
			// Resolve any InterProject dependencies that were not created before.
			IABTValue rIPD = dirtyRead(s, o, OFD_RESOLVEIPDLIST);
			if (ABTError.isError(rIPD)) return rIPD;

			ABTHashtable iPDList = null;

			// If the list holds anything other than a hashtable, nothing is pending, and the code
			// goes straight to clearing the list.
			if (!ABTValueUtil.isNull(rIPD) && rIPD instanceof ABTHashtable)
			{
				iPDList = (ABTHashtable)rIPD;

				Enumeration enum1 = iPDList.elements();

				while (enum1.hasMoreElements())
				{
					// Each entry holds five objects in this order: dependency, source project,
					// visible task, interproject, subproject task. createIPD takes them in the
					// same order.
					ABTArray args = (ABTArray)enum1.nextElement();

					// A dependency deleted since it was queued is skipped, not linked.
					if (((IABTObject)args.at(0)).isDeleted (s))	continue;

					// Each dependency gets its own transaction. A failure rolls back only that
					// dependency, and the loop carries on with the rest.
					s.startTransaction();

					IABTValue createIPDError = createIPD(s, (IABTObject)args.at(0), (IABTObject)args.at(1), (IABTObject)args.at(2), (IABTObject)args.at(3), (IABTObject)args.at(4), cacheHashArg);

					if (ABTError.isError(createIPDError))
						s.rollbackTransaction();
					else
						s.commitTransaction();
				}
			}

			// The list is cleared even when some creations failed, so those entries are not
			// retried.
			IABTValue dirtyWriteError = dirtyWrite(s, o, OFD_RESOLVEIPDLIST, null);

			if (ABTError.isError(dirtyWriteError))
				return dirtyWriteError;

			// This runs after the list is cleared so that links left without dependencies are
			// deleted. Its errors are only printed.
			cleanupSPL(s, o);
		}

		// The other object's pending entries are moved into this list. Where keys collide, the
		// other object's entry replaces this one's.
		if (nV instanceof IABTObject)
		{
			IABTValue rIPD = dirtyRead(s, (IABTObject)nV, OFD_RESOLVEIPDLIST);

			if (ABTError.isError(rIPD)) return rIPD;

			ABTHashtable othIPDList = null;

			// The other object has nothing pending, so neither list is touched.
			if (ABTValueUtil.isNull(rIPD) || !(rIPD instanceof ABTHashtable))
				return null;
			else
				othIPDList = (ABTHashtable)rIPD;

			// Merge lists and set
			rIPD = dirtyRead(s, o, OFD_RESOLVEIPDLIST);

			if (ABTError.isError(rIPD)) return rIPD;

			ABTHashtable iPDList = null;

			// With no list here, the other object's hashtable itself is stored on this object.
			if (ABTValueUtil.isNull(rIPD) || !(rIPD instanceof ABTHashtable))
			{
				// set the outgoing
				IABTValue dirtyWriteError = dirtyWrite(s, o, OFD_RESOLVEIPDLIST, othIPDList);

				if (ABTError.isError(dirtyWriteError))
					return dirtyWriteError;
			}
			else
			{
				iPDList = (ABTHashtable)rIPD;

				Enumeration enumeration = othIPDList.keys();

				while (enumeration.hasMoreElements())
				{
					IABTValue nKey = (IABTValue)enumeration.nextElement();

					iPDList.put(nKey, othIPDList.get(nKey));
				}

				IABTValue dirtyWriteError = dirtyWrite(s, o, OFD_RESOLVEIPDLIST, iPDList);

				if (ABTError.isError(dirtyWriteError))
					return dirtyWriteError;
			}

			// The source list is cleared last, so the entries remain only on this object.
			IABTValue dirtyWriteError = dirtyWrite(s, (IABTObject)nV, OFD_RESOLVEIPDLIST, null);

			if (ABTError.isError(dirtyWriteError))
				return dirtyWriteError;
		}

		if (nV instanceof ABTArray)
		{
			// The array must hold the same five objects in the same order as a pending entry. It
			// runs without a transaction of its own.
			ABTArray args = (ABTArray)nV;

			return createIPD(s, (IABTObject)args.at(0), (IABTObject)args.at(1), (IABTObject)args.at(2), (IABTObject)args.at(3), (IABTObject)args.at(4), cacheHashArg);
		}

		return null;
	}

	/*========================================================================================
	method:          removePending
					walks the subproject links of the project, deleting interproject links
					that have no dependencies left, and recurses into the linked projects.
					The list holds the projects already visited.
	========================================================================================*/
	private IABTValue removePending(IABTUserSession s, IABTObject o, ABTArray oL)
	{
		// Projects already visited are skipped, which stops endless recursion on cyclic subproject
		// links.
		if (oL.count(o) != 0) return null;

		oL.pushBack(o);

		ABTInteger sType = null;

		IABTValue fC = null;

		Enumeration enumeration = null;

		try
			{
			IABTValue spl = (IABTObjectSet)o.getValue(s, OFD_SUBPROJECTLINKS, null);

			if(ABTError.isError(spl)) return spl;

			if (spl instanceof IABTObjectSet)
			{
				IABTObjectSet ipds = (IABTObjectSet)spl;

				enumeration = ipds.elements(s);
			}

			if (enumeration == null) return null;

			while (enumeration.hasMoreElements())
			{
                // An exception on one link skips only that link.
                try {
					IABTObject pDel = (IABTObject)(enumeration.nextElement());
					
                        boolean doDelete = false;
                        // Interproject links with no dependencies left are deleted and not
                        // followed any further.
                        IABTValue rI = dirtyRead(s, pDel, OFD_ISIPD);
                        if (!(ABTError.isError(rI)))
                                if ((!ABTValueUtil.isNull(rI)) && (rI.booleanValue()))
                                        if (((IABTObjectSet)dirtyRead(s, pDel, OFD_DEPENDENCIES)).size(s) == 0)
                                        {
                                                doDelete = true;
                                                pDel.delete(s);
                                        }

                        if (doDelete) continue;
					
					// The type is read only for links that were kept.
					sType = new ABTInteger(pDel.getValue(s, OFD_SUBPROJECTTYPE, null).shortValue());
					
					// 2: link to a subproject, 3: link to a task of another project
					if (sType.shortValue() == 2)
					{
						fC = pDel.getValue(s, OFD_SUBPROJECT, null);
						
						if (!ABTValueUtil.isNull(fC))
						{
							if (fC instanceof IABTObject)
							{
								// The recursion result replaces fC, so an error from a linked
								// project is passed up.
								fC = removePending(s, (IABTObject)fC, oL);
								
							}
						}
								
						if (ABTError.isError(fC)) return fC;
					}
						else if (sType.shortValue() == 3)
						{
						fC = pDel.getValue(s, OFD_SUBTASK, null);
						
							if (!ABTValueUtil.isNull(fC))
							{
							if (fC instanceof IABTObject)
								{
							// For type 3, the recursion goes into the project that owns the linked
							// task.
							fC = (IABTObject)((IABTObject)fC).getValue(s, OFD_PROJECT, null);

								if (!ABTValueUtil.isNull(fC) && fC instanceof com.calrevex.hub.IABTObject)
							{
							fC = removePending(s, (IABTObject)fC, oL);
									}
							}
							
							if (ABTError.isError(fC)) return fC;
						}
						}
                } catch (Exception e1) {}
			}
		}

		catch (Exception e)
		{
			// Any failure while reading the link set ends the walk without an error.
			return null;
		}

		return null;
	}
	/**
	 * This method walks the SPL for the project and clears it out.
	 */
	private IABTValue cleanupSPL(IABTUserSession s, IABTObject p)
	{
		// Each cleanup starts with a fresh visited list.
		IABTValue error = removePending(s, p, new ABTArray());

		if (ABTError.isError(error))
		{
			ABTError.debugOut(error);
		}

		// Errors are reported by debug output only, and the caller always gets null.
		return null;
	}
	/**
	 * This method sets the subproject links for the predecessor and the successor
	 * side of the dependency and marks it as an interproject dependency.
	 */
	private IABTValue createIPD(IABTUserSession s, IABTObject dependency, IABTObject sourceProject, IABTObject visibleTask,IABTObject interProject, IABTObject subprojectTask, ABTHashtable cacheHashArg)
	{
		IABTObject spLink = null;
	
		//	----- process the source project
		IABTValue rValue = setSubprojectLink(s, dependency, sourceProject, visibleTask,interProject, subprojectTask, cacheHashArg,true);
		if (ABTError.isError(rValue)) return rValue;
		IABTValue aError =	dirtyWrite(s,dependency,OFD_SUBPROJECTLINK_PRED,rValue);
		if (ABTError.isError(aError)) return aError;

		//	-- process the target project
		rValue = setSubprojectLink(s, dependency, interProject, subprojectTask,sourceProject, visibleTask, cacheHashArg,false);
		if (ABTError.isError(rValue)) return rValue;
		aError =	dirtyWrite(s,dependency,OFD_SUBPROJECTLINK_SUCC,rValue);
		if (ABTError.isError(aError)) return aError;

		// The flag is set only after both links are written. An earlier error leaves it unset.
		aError =	dirtyWrite(s,dependency,OFD_ISIPD,ABTBoolean.True());
		return aError;
	}
	/**
	 * This method sets the subprojectlink for either the prececessor or the successor dependency
	 */
	private IABTValue setSubprojectLink(IABTUserSession s, IABTObject dependency, IABTObject sourceProject, IABTObject visibleTask,IABTObject iProject,IABTObject sTask,ABTHashtable cach, boolean pred)
	{
		IABTObject spLink = null;

		Enumeration enum1 = null;

		boolean tFound = false;

		IABTObjectSet iPDs = null;

		IABTValue rValue = sourceProject.getValue(s, OFD_IPDS, cach);

		if (ABTError.isError(rValue)) return rValue;

		/**
		 * Search the existing interproject links for one to the subproject task.
		 */
		iPDs = (IABTObjectSet)rValue;
		
		ABTRemoteID bTask = null; // remote id of the subproject task
		
		// The remote id is read once and used to match detached links.
		rValue = sTask.getValue(s, OFD_REMOTEID, cach);

		if (!(ABTError.isError(rValue)) && !(ABTValueUtil.isNull(rValue)) && rValue instanceof ABTRemoteID)
			bTask = (ABTRemoteID)rValue;
		
		enum1 = iPDs.elements(s);
		
		// The loop stops at the first match, so the first live matching link is used.
		while (enum1.hasMoreElements() && !tFound)
		{
			spLink = (IABTObject)(enum1.nextElement());

			if (spLink.isDeleted(s)) continue;
			
			IABTValue subtask = spLink.getValue(s, OFD_SUBTASK, cach);

			if (ABTError.isError(subtask)) return subtask;

			// A link that has a subtask is matched by comparing objects. A detached link is
			// matched by the remote id it keeps of its task, and then reattached to the task.
			if (!ABTValueUtil.isNull(subtask))
			{
				/**
				 * Look for already established links locally
				 */
				if (sTask.compareTo((IABTObject)subtask) == 0)
					tFound = true;
			}
			else // now look for detached
			{
				IABTValue remote = spLink.getValue(s,OFD_TASKREFREMOTEID);
				/**
				if the remote id matches, just
				refresh the link.
				 */
				if ((bTask != null)&& !(ABTError.isError(remote)) && !(ABTValueUtil.isNull(remote)) && remote instanceof ABTRemoteID )
				{
					if (bTask.compareTo(remote) == 0)
					{
						IABTValue error = spLink.setValue(s, OFD_SUBTASK, sTask);
						if ( ABTError.isError( error ) )
						return error;
						tFound = true;
					}
				}
			}

		}
		
		// When nothing matches, a proxy task and a new link are created.
		if (!tFound)
		{
			IABTValue newLink = createNewLink(s, dependency, sourceProject, visibleTask, iProject, sTask, cach, pred);
			if (ABTError.isError(newLink)) return newLink;
			spLink = (IABTObject)newLink;
		}

		IABTValue deps = spLink.getValue(s, OFD_DEPENDENCIES,cach);
		if (ABTError.isError(deps)) return deps;
		
		IABTObjectSet dependencies = (IABTObjectSet)deps;

		// The contains check keeps a dependency from being added twice when resolution runs again.
		if (!dependencies.contains(s, dependency))
		{
			IABTValue added = dependencies.dirtyAdd(s, dependency, true);
			if (ABTError.isError(added)) return added;
		}
			
		return spLink;
	}
	/**
	 * Creates a proxy task in the source project next to the visible task and
	 * a read-only interproject subproject link from it to the subproject task.
	 */
	private IABTValue createNewLink(IABTUserSession s, IABTObject dependency, IABTObject sourceProject, IABTObject visibleTask,IABTObject iProject, IABTObject sTask,ABTHashtable cach, boolean pred)
	{
		IABTObject spLink = null;
		IABTObject nTask = null;
		IABTObject privateT;
		
		IABTValue error = null;

		ABTHashtable atCol =  new ABTHashtable();
		
		atCol.put(new com.calrevex.core.ABTString(OFD_PROJECT), sourceProject);
		
		ABTString pPTask = new com.calrevex.core.ABTString(OFD_PARENTTASK);
		
		IABTValue rValue = visibleTask.getValue(s, OFD_PARENTTASK, cach);
		
		if (ABTError.isError(rValue)) return rValue;
		
		// The proxy task gets the same parent as the visible task.
		if (!ABTValueUtil.isNull(rValue)) atCol.put(pPTask, rValue);
		
		rValue = sourceProject.getRule().getObjectSpace().createObject(s, OBJ_TASK, null, atCol);

		if (ABTError.isError(rValue)) return rValue;

		nTask = (IABTObject)rValue;
		
		privateT = nTask;

		rValue = privateT.setValue(s, OFD_NAME, new ABTString("Proxy To Interproject Dependency"), cach);

		// On the predecessor side the proxy follows the visible task. On the successor side it
		// takes the visible task's previous task, or becomes the first child of the parent or the
		// project when the visible task comes first.
		if (pred)
		{
			rValue = privateT.setValue(s, OFD_PREVIOUSTASK, visibleTask, cach);
		}
		else
		{
			rValue = visibleTask.getValue(s, OFD_PREVIOUSTASK);
			if (ABTError.isError(rValue)) return rValue;

			if (ABTValueUtil.isNull(rValue))
			{
				rValue = visibleTask.getValue(s, OFD_PARENTTASK);
				if (ABTError.isError(rValue)) return rValue;

				if (!ABTValueUtil.isNull(rValue))
				{
					rValue = ((IABTObject)rValue).setValue(s, OFD_FIRSTCHILDTASK, privateT, cach);
				}
				else
				{
					rValue = visibleTask.getValue(s, OFD_PROJECT);

					if (ABTError.isError(rValue)) return rValue;

					rValue = ((IABTObject)rValue).setValue(s, OFD_FIRSTCHILDTASK, privateT, cach);
				}
			}
			else
			{
				IABTObject preT = (IABTObject)rValue;
				
				rValue = privateT.setValue(s, OFD_PREVIOUSTASK, preT, cach);
			}
		}

        if (ABTError.isError(rValue)) return rValue;

        atCol.clear();
		atCol.put(new com.calrevex.core.ABTString(OFD_TASK), privateT);
		atCol.put( new com.calrevex.core.ABTString(OFD_ISIPD),ABTBoolean.True());	

		rValue = privateT.getRule().getObjectSpace().createObject(s, OBJ_SUBPROJECTLINK,null,atCol);

        if (ABTError.isError(rValue)) return rValue;

		spLink = (IABTObject)rValue;
		
		error = spLink.setValue(s, OFD_SUBTASK, sTask, cach);
		if ( ABTError.isError(error) )
		return error;
		
		// Type 3 marks a link to a task of another project, the same value removePending tests.
		error = spLink.setValue(s, OFD_SUBPROJECTTYPE, new ABTInteger(3), cach);
		if ( ABTError.isError(error) )
		return error;
		
		// The link is marked read-only.
		error = spLink.setValue(s, OFD_ISREADONLY, ABTBoolean.True(), cach);
		if ( ABTError.isError(error) )
		return error;
		
		return spLink;
	}
	
} // class
