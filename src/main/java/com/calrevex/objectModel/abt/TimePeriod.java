package com.calrevex.objectModel.abt;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * Rule for TimePeriod objects: each one must name its Site on creation, and TimePeriod objects
 * cannot be deleted.
 */
public class TimePeriod extends SiteRule {

	/**
	 * @serial
	 */
	static final long serialVersionUID = 244658000852613554L;

    /**
     * The onInitialize class is called once a new object
     * has been created in the object space. It allows the
     * rule to set default parameters, perform referential
     * integrity checks and the like.
     *
     * @param aSession com.calrevex.hub.IABTUserSession
     * @param anObject com.calrevex.hub.IABTObject
     * @param fields com.calrevex.core.ABTHashtable 
     */
	protected IABTValue onInitialize(IABTUserSession aSession, IABTObject anObject, ABTHashtable fields)
	{
	    IABTValue error;
	
	
	    // Add the object to the Site -> TimePeriod list.
	    error = setReqParm(aSession,anObject,fields,OFD_SITE,OFD_TIMEPERIODS, "abt.TimePeriod->onInitialize");
	    if (ABTError.isError(error))
	    {
	        return error;
	    }
	            
	    // Success returns null rather than the site object that setReqParm returned.
	    return null;
	}
    /**
     * The onAdd class is used by the ABTRule's add function
     * when adding objects to an object set. 
     * 
     * @param aSession com.calrevex.hub.IABTUserSession
     * @param anObjectSet com.calrevex.hub.IABTObjectSet
     * @param value com.calrevex.core.IABTValue
     * @param checked boolean
     * @return com.calrevex.core.IABTValue
     */	
     
    protected IABTValue onAdd(IABTUserSession aSession, IABTObjectSet anObjectSet, IABTValue value, boolean checked) {
       // Unlike SiteRule, adds are allowed and go straight to the set.
       return anObjectSet.addToSet(aSession, value, checked);
    }
    /**
     * Deleting TimePeriod objects is denied.
     * 
     * @param aSession com.calrevex.hub.IABTUserSession
     * @param anObject com.calrevex.hub.IABTObject
     * @return com.calrevex.core.IABTValue
     */    
    protected IABTValue onDelete(IABTUserSession aSession, IABTObject anObject) {
       // Deletion is always refused, so the site's TimePeriods list only grows through the rules.
       return new ABTError("TimePeriod", "onDelete", errorMessages.ERR_ACCESS_DENIED, "Cannot delete TimePeriod objects");
    }
}
