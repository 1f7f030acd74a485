package com.calrevex.objectModel.abt;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * Rule for TypeCode objects: each one must name its Site on creation, and TypeCode objects cannot
 * be deleted.
 */
public class TypeCode extends SiteRule {

	/**
	 * @serial
	 */
	static final long serialVersionUID = 8258210875206668900L;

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
	    // Add the object to the Site -> TypeCode list.
	    return setReqParm(aSession,anObject,fields,OFD_SITE,OFD_TYPECODES, "abt.TypeCode->onInitialize");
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
     * Deleting TypeCode objects is denied.
     * 
     * @param aSession com.calrevex.hub.IABTUserSession
     * @param anObject com.calrevex.hub.IABTObject
     * @return com.calrevex.core.IABTValue
     */    
    protected IABTValue onDelete(IABTUserSession aSession, IABTObject anObject) {
       // Deletion is always refused, so the site's TypeCodes list only grows through the rules.
       return new ABTError("TypeCode", "onDelete", errorMessages.ERR_ACCESS_DENIED, "Cannot delete TypeCode objects");
    }
}
