/*
 * Implements a reversible hand-off of a project's cross-project state, in two directions. onGet
 * (revert out) runs only when the cache table carries the RevertOut key: it claims the session's
 * explicit reference count, reverts out the subproject links and the dependencies of interproject
 * links, then empties the link reference set. onGet returns a three-slot array that onSet (revert
 * in) expects back, gated by the RevertIn key, to restore the count, revert the links in and
 * recreate the dependencies. Both directions load the subproject-link and dependency rules first
 * and fail before changing anything if either is missing.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTObjectSpace;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

public class RevertProject extends PMFieldRule
{
	/**
	 * Slot positions in the array onGet builds; onSet reads the same order at 613 to 617, so the
	 * two must change together.
	 */
	private final static int RESULT_INDEX_IPDS = 0;
	private final static int RESULT_INDEX_SPLS = 1;
	private final static int RESULT_INDEX_EXPLICIT_INTEREST = 2;
	private final static int RESULT_MAX_ITEMS = 3;

	/**
	 * Reverts a project in from the array produced by onGet: restores the
	 * explicit reference count, reverts the subproject links in and recreates
	 * the interproject dependencies. Only active when the cache table
	 * carries the RevertIn key.
	 */
    protected IABTValue onSet(IABTUserSession session, IABTObject owner, IABTAttribute attribute, IABTValue o, IABTValue p, ABTHashtable cacheHashArg)
    {
		ABTString s = new ABTString(OFD_REVERTIN);
		
		// A missing RevertIn key and a null cache table, which throws here, both make the call a
		// no-op.
		try{if (cacheHashArg.get(s) == null) return null;} catch (Exception e){
			return null;
			}

		ABTRule pR = null;
		Object rOJ = null;
        
		rOJ = loadRule(owner,OBJ_SUBPROJECTLINK);
		
		if (rOJ instanceof ABTRule )
			pR = (ABTRule) rOJ;
		else
			return new ABTError( getClass(), "revert-In", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't load Project Rule");

		ABTRule tR =  null;
		Object rRO = null;
		rRO = loadRule(owner,OBJ_DEPENDENCY);
		if (rRO instanceof ABTRule)
			tR = (ABTRule) rRO;
		else
			return new ABTError( getClass(), "revert-In", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't load Task Rule");

		IABTObjectSpace space_ = owner.getRule().getObjectSpace();
		
		ABTInteger iRefCount = null;
		ABTArray sLinks, tL = null;
		
		try
		{
			// A non-array value or a missing slot throws and is reported as an invalid handle; a
			// null or empty array means there is nothing to revert.
			ABTArray uArg = (ABTArray)p;
            
			if (uArg == null||uArg.size()==0)
				return null;
				
            sLinks = (ABTArray)uArg.at(0);
            
            tL = (ABTArray)uArg.at(1);
            
			iRefCount = (ABTInteger)uArg.at(2);
		}

		catch(Exception E2)
		{
			return new ABTError(getClass(), "onGet", errorMessages.ERR_REVERTIN_FAILED,"Invalid array handle provided");
		}

		// The count is restored for this session only; other sessions' entries are kept. A count of
		// 0 is no entry, as onDelete and ExplicitInterest read it.
		if (iRefCount != null && iRefCount.intValue() != 0)
		{
			ABTHashtable aHT = (ABTHashtable)dirtyRead(session, owner, OFD_EXPLICITREFERENCECOUNT);
			aHT.put(session, iRefCount);
			dirtyWrite(session, owner, OFD_EXPLICITREFERENCECOUNT, aHT);
		}

		ABTArray subprojectLinks_ = tL;
		
		ABTHashtable atCol = new ABTHashtable();
	
		if (subprojectLinks_ != null && subprojectLinks_.size() > 0)
		{
			Enumeration subprojectLinksElements = subprojectLinks_.elements();
			
			while (subprojectLinksElements.hasMoreElements())
			{
				try{
							
					// Each link is reverted in through the subproject link rule. An error ends the
					// call with earlier links already reverted, while an exception, such as an
					// element that is not an object, only skips that link.
					IABTValue rT = revertIn(session, pR, (IABTObject)subprojectLinksElements.nextElement(), null);
					
					if (ABTError.isError(rT)) return rT;
					
				}catch(Exception E1){
					continue;
				}
			}
		}

		//==========================================================================
		//================================ now recreate the dependencies ===========
		// a remote id in the second element is replaced by an empty value
		//==========================================================================
		ABTArray sV = null;

		if (sLinks != null && sLinks.size() > 0)
		{
			Enumeration subProjectEnum = sLinks.elements();
			
				while (subProjectEnum.hasMoreElements())
				{
				try{
				sV= (ABTArray)subProjectEnum.nextElement();
					ABTRemoteID globID = null;
					// Slot 1 of each dependency array may hold a remote id; it is replaced by an
					// empty value before creation.
					IABTValue iVal = ((IABTValue)sV.at(1));
						if (!ABTValueUtil.isNull(iVal) &&
							iVal instanceof ABTRemoteID)
							sV.put(1, ABTEmpty.getEmpty());
				// The same attribute table is reused for every dependency, so each iteration
				// overwrites the single RevertIn entry with the current array; the dependency rule
				// receives its data under that key.
				atCol.put(s, sV);
				space_.createObject(session, OBJ_DEPENDENCY, globID, atCol);
				}catch(Exception E2){
						continue;
				}
				}
		}

		return null;

    }

	/**
	 * This method resolves an outgoing revert request.
	 * It reverts the subproject links in the reference set and the dependencies
	 * of the interproject links out, and returns an array holding the reverted
	 * dependencies, the subproject links and the previous explicit reference
	 * count. Only active when the cache table carries the RevertOut key.
	 */
	protected IABTValue onGet(IABTUserSession session, IABTObject owner, IABTAttribute a, IABTValue v, ABTHashtable cacheHashArg)
	{
		ABTRule pR = null;
		Object rOJ = null;

		// Same gating as onSet, keyed on RevertOut; a null cache table also returns null.
		try{if (cacheHashArg.get(new com.calrevex.core.ABTString(OFD_REVERTOUT)) == null) return null;
		}catch (Exception EA){ return null;}
				
		rOJ = loadRule(owner,OBJ_SUBPROJECTLINK);

		if (rOJ instanceof ABTRule )
			pR = (ABTRule) rOJ;
			else
			return new ABTError( getClass(), "revert-In", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't load Project Rule");

		ABTRule tR =  null;
		Object rRO = null;

		rRO = loadRule(owner,OBJ_DEPENDENCY);
		if (rRO instanceof ABTRule)
		tR = (ABTRule) rRO;
		else
		return new ABTError( getClass(), "revert-In", errorMessages.ERR_REVERTOUT_FAILED, "Couldn't load Task Rule");

		ABTArray finalArray = new ABTArray();
		finalArray.setSize(RESULT_MAX_ITEMS);

		try
		{
			ABTInteger iRefCount = null;
			ABTHashtable aHT2 = (ABTHashtable)dirtyRead(session, owner, OFD_EXPLICITREFERENCECOUNT);
			
			// Revert out is refused when any other session holds interest: for example, {A:2}
			// called by A passes, while {A:1, B:1} returns an error.
			if (aHT2.size()!=0)
			{
				if (aHT2.size()==1 && aHT2.containsKey(session))
				{
				}
				else
				{
					return new ABTError( getClass(), "onGet", errorMessages.ERR_REVERTOUT_FAILED, null);
				}
			}
			// An empty table yields a previous count of 0, which onSet treats as no entry and does
			// not restore.
			iRefCount = new ABTInteger(0);
								
			if (aHT2.size()>0) iRefCount = (ABTInteger)aHT2.get(session);

						finalArray.put(RESULT_INDEX_EXPLICIT_INTEREST, new ABTInteger(iRefCount));
			// The caller's count is set to 1 after its old value is saved in the result.
			aHT2.put(session, new ABTInteger(1));
			
			dirtyWrite(session, owner, OFD_EXPLICITREFERENCECOUNT, aHT2);
		}
		catch (Exception E)
		{
			return new ABTError( getClass(), "onGet", errorMessages.ERR_REVERTOUT_FAILED, E);
		}

		//==========================================================================
		//doing the subordinate dependencies

		IABTObjectSet subprojectLinks = (IABTObjectSet)owner.getValue(session, OFD_SUBPROJECTLINKREFERENCESET);
		ABTArray dSets    = new ABTArray();
		ABTArray sLinks    = new ABTArray();
		ABTArray H = new ABTArray();
	
		// With no links, the dependency and link slots stay unset and the reference set is not
		// replaced.
		if (subprojectLinks.size(session) > 0)
		{	
			Enumeration subProjectEnum = subprojectLinks.elements(session);
			
			while (subProjectEnum.hasMoreElements())
			{
		IABTObject subHandle = (IABTObject)subProjectEnum.nextElement();
				// Deleted links are neither reverted nor returned.
				if (subHandle.isDeleted(session)) continue;
				
				IABTValue tR2 = revertOut(session, pR, subHandle);
				
				if (ABTError.isError(tR2)) return(tR2);
				
						sLinks.add(subHandle);
				
						IABTValue iVal = subHandle.getValue(session, OFD_ISIPD);
				
						// Only links flagged as interproject contribute dependencies; deleted
						// dependencies on them are skipped.
						if (!ABTValueUtil.isNull(iVal) && iVal.booleanValue())
						{
								// skip deleted dependencies
								Enumeration isIPD = ((IABTObjectSet)subHandle.getValue(session, OFD_DEPENDENCIES)).elements(session);
				
								while (isIPD.hasMoreElements())
								{
										IABTObject dependency = (IABTObject)isIPD.nextElement();
										if (dependency.isDeleted(session)) continue;
										else dSets.add(dependency);
								}
						}
			}
				
			ABTArray dependencies = new ABTArray();
				
			 Enumeration dependenciesEnum = dSets.elements();
				
			while (dependenciesEnum.hasMoreElements())
			{
				IABTObject externalDepObj = (IABTObject)dependenciesEnum.nextElement();

				// Dependencies are reverted out through the dependency rule; a null result is
				// dropped, so the returned list can be shorter than the collected set.
				IABTValue element = revertOut(session, tR, externalDepObj);
										
				if (ABTError.isError(element)) return (element);
					
				if (element != null)
				{
					dependencies.add(element);
				}
			}
			
			finalArray.put(RESULT_INDEX_IPDS, dependencies);
			finalArray.put(RESULT_INDEX_SPLS, sLinks);
				
			// the reference set of the project is replaced by an empty set
			try{
			// The reference set is replaced by a fresh empty set only after every link and
			// dependency was reverted out; a failure here is printed and does not stop the result
			// from being returned.
			IABTObjectSet pR2 =  (IABTObjectSet)space_.createObjectSet(session, OBJ_SUBPROJECTLINK);
			dirtyWrite(session, owner, OFD_SUBPROJECTLINKREFERENCESET, pR2);
			}catch (Exception E){
			System.out.println( "Whoops in removing subprojectlink referenceset!!!!! Call Jordan Miller");
			}
			}
		
		return finalArray;
	}
}
