package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * <p>
 * CurrentBaselineCode Field Rule Class.<br>
 * Used by Project objects to set the current baseline given the code 
 * of the baseline.  Sets all the subprojects of a plan to be the 
 * same as the parent projects baseline code.
 * <li>Also forces dirty write to the current baseline reference so change is 
 * reflected in subprojects.
 * </p>
 * 
 */
public class CurrentBaselineCode extends PMFieldRule
{
	/**
	 * Sets the value of this field for the object.  The current Baseline
	 * reference is set to the baseline whose code matches the new value.
	 * If no baseline matches, the code is set to null.
	 *
	 * @param session the current user session
	 * @param object our object
	 * @param attr our attribute
	 * @param oldObjectValue the old value for this attribute
	 * @param newObjectValue the new value 
	 * @param valCache hashTable used to cache object values
	 */
	protected IABTValue onSet( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue oldObjectValue, IABTValue newObjectValue, ABTHashtable valCache )
	{
		// Records whether any baseline's code matched, so an unmatched code can be stored as null
		// instead of a code with no baseline behind it.
		boolean bFound = false;

		// Check if we have a new code to set as the current baseline to find baseline
		if(newObjectValue != null)
		{	
			// Get the value of the Baseline List
			IABTValue baselineList = object.getValue(session, OFD_BASELINES);
			// An error from reading the baseline list is returned before anything is written, so a
			// failed read leaves both the code and the reference unchanged.
			if(ABTError.isError(baselineList))
				return baselineList;

			// Look at all the baselines in the List to set the current baseline
			IABTObjectSet baselines = (IABTObjectSet)baselineList;
			// This is a linear scan. When two baselines share a code, the first one in list order
			// wins because of the break below.
			for(int i=0; i<baselines.size(session); i++)
			{
				// Get the baseline from the list
				IABTValue oValue = baselines.get(session, i);
				if(ABTError.isError(oValue))
					return oValue;

				IABTObject baseline = (IABTObject)oValue;

				// Get the baseline code
				if(newObjectValue.equals(baseline.getValue(session, OFD_CODE)))			
				{
					// Got the baseline set it's code
					bFound = true;			 
					// Do a dirty write since other attributes care about this value changing

					IABTValue status = dirtyWrite(session, object, OFD_CURRENT_BASELINE, baseline);
					if(ABTError.isError(status))
						return status;
					// Stops at the first match, so the reference is dirty-written exactly once per
					// set.
					break;
				}
			}
			// Couldn't find the correct Baseline
			if(!bFound)
			{
				newObjectValue = null;
				IABTValue status = dirtyWrite(session, object, OFD_CURRENT_BASELINE, null);
				if(ABTError.isError(status))
					return status;
			}
		}
		else
		{
			// A null code clears the reference, so the code and the reference never disagree after
			// a clear.
			IABTValue status = dirtyWrite(session, object, OFD_CURRENT_BASELINE, null);
			if(ABTError.isError(status))
				return status;
		}

		// Keep track of object list
		if(valCache == null)
			valCache = new ABTHashtable();
		
		//Add ourself to the list.	
		if(valCache.get(object.getValue(session, OFD_REMOTEID)) == null)
			valCache.put(object.getValue(session, OFD_REMOTEID), object);

		// Propagate the code to our subprojects
		setSubProjectCodes(object, session, newObjectValue, valCache);
		
		// Passes the possibly nulled code, so an unknown code is stored as null rather than as the
		// value the caller gave.
		return write( session, object, attr, oldObjectValue, newObjectValue, false );
	}

	/**
	 * Method that sets the values of all the projects subprojects, skipping
	 * links of type 1 and IPD links.  Uses a hashtable to keep track of what objects
	 * have been looked at already to prevent infinite loops.<p> 
	 * <b>NOTE:</b> This method only updates the Baseline Code String of the subprojects.
	 * It does not actually work with references to baseline objects.  You should use
	 * this method when you cannot get the Baseline reference and therefore use the
	 * String code to get the proper baseline
	 *
	 * @param object an object
	 * @param session the current user session
	 * @param code the String Code value of the baseline
	 * @param valCache hash table to use for cache storage
	 */
	private void setSubProjectCodes(IABTObject object, IABTUserSession session, IABTValue code, ABTHashtable valCache)
	{
		// Get the sublinks
		IABTValue subProjectLinks = object.getValue(session, OFD_SUBPROJECTLINKS);
		// The cast assumes the sublinks read never returns an error value, because it is not
		// checked here.
		IABTObjectSet links = (IABTObjectSet)subProjectLinks;

		// The cache is keyed by remote id and holds every project already visited, which stops
		// cycles between parent and subprojects. Each setValue below re-enters onSet with the same
		// cache.
		for(int i=0; i<links.size(session); i++)
		{
			// Get each subProject link
			IABTObject subProjectLink = (IABTObject)links.get(session, i);
			// Only types 1 and 3 get special handling. Any other type falls through to the direct
			// subproject reference.
			short subProjectType = subProjectLink.getValue(session, OFD_SUBPROJECTTYPE).shortValue();

			// Skip links of type 1 and IPD links
			if(subProjectType == 1 || subProjectLink.getValue(session, OFD_ISIPD).booleanValue())
				continue;

			// The project is reached differently depending on the link type, but both paths must
			// end at a project object.
			IABTObject subProject = null;
			// Links of type 3 reach their project through the subtask
			if(subProjectType == 3)
			{
				// For type 3 links the subtask is assumed to be present; a null here would throw
				// when its project is read.
				IABTObject subTask = (IABTObject)subProjectLink.getValue(session, OFD_SUBTASK);					
				subProject = (IABTObject)subTask.getValue(session, OFD_PROJECT);
			}
			else	
				subProject = (IABTObject)subProjectLink.getValue(session, OFD_SUBPROJECT);

			// A project is marked as visited before its setValue call recurses, so the recursion
			// can never come back and update it a second time.
			if(valCache.get(subProject.getValue(session, OFD_REMOTEID)) == null)
			{
				//Add subproject to list
				valCache.put(subProject.getValue(session, OFD_REMOTEID), subProject);	
				// Set the subproject's baseline code to ours
				subProject.setValue(session, OFD_CURRENT_BASELINE_CODE, code, valCache);			
			}	
		}									
	}	

}
