package com.calrevex.objectModel.abt;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTObjectSetSortedEnumerator;
import com.calrevex.hub.ABTRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTReferenceSource;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * @description The "root" rule.
 */
public class SiteRule extends ABTRule implements IABTRuleConstants, errorMessages {

/**
 * No default properties are set by this rule.
 */
protected void setDefaultProperties() {}
/**
 * Changes the string representation of a Rule to its name.
 * 
 * @return java.lang.String
 */
public String toString() {return getName();}
/**
 * The onGet class is used by the ABTRule's get function
 * when a property is accessed.
 * 
 * The default behavior is to do nothing other than pass
 * the current value back to the caller.
 * 
 * @param  aSession com.calrevex.hub.IABTUserSession
 * @param  anObject com.calrevex.hub.IABTObject
 * @param  anAttribute com.calrevex.hub.IABTAttribute
 * @param  value com.calrevex.hub.IABTValue
 * @param  fields com.calrevex.core.ABTHashtable 
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue onGet(IABTUserSession aSession, IABTObject anObject, IABTAttribute anAttribute, IABTValue value, ABTHashtable fields) {
   // Properties pass through unchanged; a subclass overrides this to compute or filter a value on
   // read.
   return value;
}
/**
 * @param  aSession com.calrevex.hub.IABTUserSession
 * @param  anObjectSet com.calrevex.hub.IABTObjectSet
 * @param  value com.calrevex.hub.IABTObject
 * @param  index int
 * @param  fields com.calrevex.core.ABTHashtable 
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue onGet(IABTUserSession aSession, IABTObjectSet anObjectSet, IABTObject value, int index, ABTHashtable fields) {
   // Elements of an object set are returned as stored, with no filtering by index.
   return value;
}
/**
 * The isValid class is used by the ABTRule's add function
 * in order to determine whether the value to be added
 * is valid.
 * 
 * The default behavior returns True.
 * 
 * @param  aSession com.calrevex.hub.IABTUserSession
 * @param  anObjectSet com.calrevex.hub.IABTObjectSet
 * @param  value com.calrevex.core.IABTValue
 * @param  fields com.calrevex.core.ABTHashtable 
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue isValid(IABTUserSession aSession, IABTObjectSet anObjectSet, IABTValue value, ABTHashtable fields) {
   // Every add is accepted here, so any rejection has to come from onAdd or a subclass.
   return ABTBoolean.True();
}
/**
 * The onSet class is used by the ABTRule's set function
 * when a property is set.
 *
 * @param aSession com.calrevex.hub.IABTUserSession
 * @param anObject com.calrevex.hub.IABTObject
 * @param anAttribute com.calrevex.hub.IABTAttribute
 * @param oldValue com.calrevex.core.IABTValue
 * @param newValue com.calrevex.core.IABTValue
 * @param fields com.calrevex.core.ABTHashtable
 */
protected IABTValue onSet(IABTUserSession aSession, IABTObject anObject, IABTAttribute anAttribute, IABTValue oldValue, IABTValue newValue, ABTHashtable fields) {
   return newValue;
}
/**
 *
 *
 * @param aSession com.calrevex.hub.IABTUserSession
 * @param anObject com.calrevex.hub.IABTObject
 * @param anAttribute com.calrevex.hub.IABTAttribute
 * @param value com.calrevex.core.IABTValue
 * @param fields com.calrevex.core.ABTHashtable
 */
protected IABTValue onInitialize(IABTUserSession aSession, IABTObject anObject, IABTAttribute anAttribute, IABTValue value, ABTHashtable fields) {
   // Returning null signals success with nothing to report; a subclass that needs per-attribute
   // defaults overrides this.
   return null;
}
/**
 *
 *
 * @param aSession com.calrevex.hub.IABTUserSession
 * @param anObject com.calrevex.hub.IABTObject
 * @param fields com.calrevex.core.ABTHashtable
 */
protected IABTValue onInitialize(IABTUserSession aSession, IABTObject anObject, ABTHashtable fields) {
   // Null means the new object was accepted; subclasses return an ABTError to reject creation.
   return null;
}
/**
 * @param  aSession com.calrevex.hub.IABTUserSession
 * @param  anObject com.calrevex.hub.IABTObject
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue onDelete(IABTUserSession aSession, IABTObject anObject) {
   // Deletion is allowed by default and goes straight to the base rule's deleteObject.
   return deleteObject(aSession,anObject);
}
/**
 * Cannot add to an object set of this type since
 * additions are done by the rules.
 * 
 * @param aSession com.calrevex.hub.IABTUserSession
 * @param anObjectSet com.calrevex.hub.IABTObjectSet
 * @param value com.calrevex.core.IABTValue
 * @param valid boolean
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue onAdd(IABTUserSession aSession, IABTObjectSet anObjectSet, IABTValue value, boolean valid) {
   // Direct adds are refused because membership is set up by the rules themselves, for example
   // setReqParm calling addToList during onInitialize.
   return new ABTError("SiteRule","onAdd", ERR_OPERATION_DENIED, "Cannot add object to object set of type " + anObjectSet.getObjectSetType() + ". This is done by the rules");
}
/**
 * Default implementation is to deny the operation. A rule
 * must override this method and perform the delete in order
 * to delete objects. The other solution is to get the objects
 * and delete them manually by calling their delete. This guarantees
 * that the delete behavior will be executed.
 * 
 * @param  aSession com.calrevex.hub.IABTUserSession
 * @param  anObjectSet com.calrevex.hub.IABTObjectSet
 * @param  value com.calrevex.core.IABTValue
 * @param  index int
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue onRemove(IABTUserSession aSession, IABTObjectSet anObjectSet, IABTValue value, int index) {
   // Removal is refused so that an object leaves a set only through delete(), which runs its
   // delete behaviour.
   return new ABTError("SiteRule","onRemove", ERR_ACCESS_DENIED, "Cannot remove object from object set of type " + anObjectSet.getObjectSetType() + ". Use the delete() method instead.");
}
/**
 * Default implementation is to deny the operation. A rule
 * must override this method and perform the delete in order
 * to delete objects. The other solution is to get the objects
 * and delete them manually by calling their delete. This guarantees
 * that the delete behavior will be executed.
 * 
 * @param  aSession com.calrevex.hub.IABTUserSession
 * @param  anObjectSet com.calrevex.hub.IABTObjectSet
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue onClear(IABTUserSession aSession, IABTObjectSet anObjectSet) {
   // Clearing is refused for the same reason as onRemove: each object must go through its own
   // delete().
   return new ABTError("SiteRule","onClear", ERR_ACCESS_DENIED, "Cannot clear objects from object set of type " + anObjectSet.getObjectSetType() + ". Use the delete() method instead.");
}
/**
 * The notifyReferenceSet function is called
 * by the object space whenever an attribute of an
 * object that is pointed to by a RefInfo is set.
 * 
 * @param aSession com.calrevex.hub.IABTUserSession
 * @param anObjectSet com.calrevex.hub.IABTObjectSet
 * @param src IABTReferenceSource
 * @param refinfo IABTAttribute
 * @param oldValue IABTValue
 * @param newValue IABTValue
 * @param duringAdd boolean
 * @return com.calrevex.hub.ABTError
 */
protected ABTError notifyReferenceSet(IABTUserSession aSession, IABTObjectSet anObjectSet, IABTReferenceSource src, IABTAttribute refinfo, IABTValue oldValue, IABTValue newValue, boolean duringAdd) {
   // Null means no objection to the referenced attribute change.
   return null;
}
/**
 * The notifyReferenceDelete function is called
 * by the object space whenever an object that
 * is pointed to by a RefInfo is deleted.
 * 
 * @param aSession com.calrevex.hub.IABTUserSession
 * @param anObjectSet com.calrevex.hub.IABTObjectSet
 * @param src IABTReferenceSource
 * @param duringDelete boolean
 * @return com.calrevex.hub.ABTError
 */
public ABTError notifyReferenceDelete(IABTUserSession aSession, IABTObjectSet anObjectSet, IABTReferenceSource src, boolean duringDelete ) {
   // Null means no objection to the referenced object being deleted.
   return null;
}
/**
 * Utility function used to create an object set and attach
 * it to the object. Typically used during initialization.
 *
 * @param aSession com.calrevex.hub.IABTUserSession
 * @param anObject com.calrevex.hub.IABTObject
 * @param objSetType java.lang.String
 * @param propertyName java.lang.String
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue createObjectSet(IABTUserSession aSession, IABTObject anObject, String objSetType, String propertyName, String source) {
   // The set is created in the object space of the object's own rule, so it belongs to the same
   // space as the object.
   IABTValue set = anObject.getRule().getObjectSpace().createObjectSet(aSession, objSetType);
   if (ABTError.isError(set))
   {
      // An error from creation is passed back as is, and nothing is written to the object.
      return set;
   }

   // The result is whatever dirtyWrite returns for the property, not the set itself.
   return dirtyWrite(aSession, anObject, propertyName, (IABTObjectSet)set);
}
/**
 * Utility function used to set a reference. Returns 
 * an error if the required parameter doesn't exist in the hash table
 * otherwise returns the newly set value.
 *
 * @param aSession com.calrevex.hub.IABTUserSession
 * @param anObject com.calrevex.hub.IABTObject
 * @param fields com.calrevex.core.ABTHashtable
 * @param AttrName String
 */
protected IABTValue setReqParm(IABTUserSession aSession, IABTObject anObject, ABTHashtable fields, String AttrName, String listName, String method)
{
   IABTValue error;
   IABTAttribute attr;
	IABTObject value;

    // With no field table at all, the required parameter counts as missing.
    if (fields == null)
    {
        error = new ABTError(method,"setReqParm", ERR_MISSING_REQ_PARM, "Object cannot be created without a " + AttrName);
        return error;
    }

    // Find the required parm
    IABTValue obj = fields.getItemByString(AttrName);
    // A key that is absent counts as missing, the same as a null table.
    if (obj == null)
    {
        error = new ABTError(method,"setReqParm", ERR_MISSING_REQ_PARM, "Object cannot be created without a " + AttrName);
        return error;
    }

    // The cast assumes the field holds an object; a non-object value here throws
    // ClassCastException instead of returning an error.
    value = (IABTObject)obj;

    attr = anObject.getProperty(aSession,AttrName);
    if (attr == null)
    {
        // The message names the type of the passed-in value, not of anObject.
        error = new ABTError(method,"setReqParm", ERR_INVALID_PROPERTY, AttrName + " is not a property of object " + value.getObjectType());
        return error;
    }

    // Check the type of the object being passed in.
    String refName = attr.getReferenceName();
    // The value's type must match the attribute's reference type exactly, so a different type is
    // refused even if it is related.
    if (refName.equals(value.getObjectType()) == false)
    {
        error = new ABTError(method,"setReqParm", ERR_INVALID_TYPE, "The expected type is " + refName + "; The bad type is " + value.getObjectType());
        return error;
    }

    // The reference is written before the list add, so if addToList then fails, the reference
    // stays set.
    error = dirtyWrite(aSession,anObject,AttrName,value);
    if (ABTError.isError(error))
    {
        return error;
    }
    
    // Add the object to the list.
    if( listName == null)
    {
        // With no list name, only the reference is set, and the dirtyWrite result is returned
        // instead of the value.
        return error;
    }
    
    // The result of addToList is ignored, so a type mismatch or duplicate there still ends in
    // success.
    addToList(aSession, anObject, value, listName, method);
    return value;
}
/**
 * Adds an object to the list of the other object. If the
 * list is not new, this method checks the type of the list
 * to ensure its valid, and checks to ensure the object
 * does not already exist in the list.
 *
 * @param aSession comb.calrevex.hub.IABTUserSession
 * @param value com.calrevex.hub.IABTValue
 * @param anObject com.calrevex.hub.IABTObject
 * @param listName java.lang.String
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue addToList(IABTUserSession aSession, IABTObject value, IABTObject anObject, String listName, String method)
{
    IABTValue error;

    // Put the object in the specified list.
    // Get the target list
    error = anObject.getValue(aSession, listName);
    if (ABTError.isError(error))
    {
        return error;
    }
    // The cast assumes listName names an object-set property on the owning object.
    IABTObjectSet set = (IABTObjectSet)error;    
    
    // The value's type is read before the null check below, so a null reference fails here first.
    String valType = value.getObjectType();
    // Check the type of the list
    if (valType.equals(set.getObjectSetType()) == false)
    {
        // The set's declared type must equal the value's type exactly.
        error = new ABTError(method,"addToList", ERR_INVALID_TYPE, "The expected type is " + set.getObjectSetType() + "; The bad type is " + valType);
        return error;
    }            
    
    // Make sure the new value is valid
    if( ABTValueUtil.isNull( value ) )
    {
        return new ABTError( method, "addToList", ERR_OPERATION_DENIED,
                                   "Attempt to add a null or empty value to the list");
    }
    
    // Check to ensure an object doesn't exist in the list twice.
    if( set.contains( aSession, value ) )
    {
        // Duplicates are refused, so each object appears in a given list at most once.
        return new ABTError( method, "addToList", ERR_OBJECT_ALREADY_EXISTS,
                                   "Object already exists in " + listName);
    }                
    
    // dirtyAdd is used because onAdd refuses direct adds for rule-managed sets.
    return set.dirtyAdd(aSession, value, true);         
}
/**
 * Removes an object from a list
 *
 * @param aSession comb.calrevex.hub.IABTUserSession
 * @param anObject com.calrevex.hub.IABTObject
 * @param listName java.lang.String
 * @param list java.lang.String
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue removeFromList(IABTUserSession aSession, IABTObject anObject, String listName, String list, String method)
{
    IABTValue error;

    // Get the object that owns the list.
    error = anObject.getValue(aSession, listName, null);
    if (ABTError.isError(error))
    {
        return (ABTError)error;
    }

    // A missing owner means the back-reference is broken, so this is reported as an integrity
    // error.
    if (ABTValueUtil.isNull(error))
    {
        // This is an integrity error..for some reason this object
        // is not in the specified list
        error = new ABTError(method, "removeFromList",
                ERR_INTEGRITY_ERROR, anObject.getObjectType() +
                " does not have a " + listName);
        return error;
    }
    
    IABTObject value = (IABTObject)error;

    error = value.getValue(aSession, list, null);
    if (ABTError.isError(error))
    {
        return (ABTError)error;
    }

    IABTObjectSet set = (IABTObjectSet)error;
    
    // dirtyRemove goes around onRemove, which refuses ordinary removals.
    return set.dirtyRemove(aSession,anObject, 0);
}
/**
 * Removes an object from a list
 *
 * @param aSession comb.calrevex.hub.IABTUserSession
 * @param anObject com.calrevex.hub.IABTObject
 * @param value com.calrevex.hub.IABTObject
 * @param listName java.lang.String
 * @return com.calrevex.core.IABTValue
 */
protected IABTValue removeFromList(IABTUserSession aSession, IABTObject anObject, IABTObject value, String listName, String method)
{
    IABTValue error;

    // Get the list from the owning object.
    error = value.getValue(aSession, listName, null);
    if (ABTError.isError(error))
    {
        return (ABTError)error;
    }

    IABTObjectSet set = (IABTObjectSet)error;
    
    // dirtyRemove goes around onRemove, which refuses ordinary removals.
    return set.dirtyRemove(aSession,anObject, 0);
}

/**
 * Deletes every object in a list
 *
 * @param aSession comb.calrevex.hub.IABTUserSession
 * @param value com.calrevex.hub.IABTObject
 * @param listName java.lang.String
 */
protected IABTValue deleteList(IABTUserSession aSession, IABTObject value, String listName, String method)
{
    IABTValue error;

    // Get the specified list.
    error = value.getValue(aSession, listName, null);
    if (ABTError.isError(error))
    {
        return error;
    }

    // A property that is not an object set is reported as an integrity error rather than being
    // skipped.
    if (error instanceof IABTObjectSet)
    {
        ABTObjectSetSortedEnumerator elements = ((IABTObjectSet)error).elements(aSession);
        while ( ((Enumeration)elements).hasMoreElements() )
        {
            IABTObject nextElement = (IABTObject)((Enumeration)elements).nextElement();
            // Each element goes through its own delete() so that its delete rules run. The first
            // failure stops the loop and leaves the earlier deletions in place.
            error = nextElement.delete(aSession);
            if (ABTError.isError(error) )
            {
                return error;
            }
        }
    }
    else
    {
        return new ABTError(method, "deleteList", ERR_INTEGRITY_ERROR,
                listName + " is not an object set.");
    }

    // Null means every element was deleted, and is also the result for an empty list.
    return null;
}
/**
 * Utility function to determine if value types need to be checked.
 * 
 * Returns true by default.
 * 
 * @return boolean
 */
protected boolean enforceType()
{
   // Type checks are on by default; subclasses can override this to turn them off.
   return true;
}

/**
 * Utility function to determine if uniqueness needs to be enforced
 * on non-list attribute modifications.
 * 
 * Returns false by default.
 * 
 * @return boolean
 */
protected boolean enforceUniqueness()
{
   // Uniqueness on plain attribute sets is off by default; subclasses can override this to turn it
   // on.
   return false;
}
/**
 * Checks to ensure an object is not referenced by
 * another object.
 */
protected IABTValue checkReference(IABTUserSession aSession,
                                   IABTObject anObject,
                                   String attr,
                                   String refrenceName)
{
   IABTValue error;
   
    // Get the remote ID of the object being deleted.
    error = dirtyRead(aSession, anObject, OFD_REMOTEID);
    if ( ABTError.isError(error) )
    {
        return error;
    }
   
   // The unique id is quote-normalized before it is embedded in the query text.
   String remID = ((ABTRemoteID)error).getUniqueId();
   remID = ABTString.normalizeQuotes(remID);
   // The query matches objects whose attr reference points at this object's remote id.
   String qry = attr + ".ABTRemoteID = " + remID;  
   
   error = anObject.getRule().getObjectSpace().findObject(aSession, refrenceName, qry);
   if ( ABTError.isError(error) )
   {
      return error;
   }
   
   // There should not be any objects referencing the object
   if ( ((IABTObjectSet)error).size(aSession) > 0 )
   {
      // Any match at all blocks the operation, and the matching set is attached to the error.
      return new ABTError("SiteRule", "checkReference",ERR_OBJECT_REFERENCED, error);
   }
   
   // Null means no object of type refrenceName refers to anObject.
   return null;
   
} // checkReference
/**
 * Returns the site object associated witht the current rule
 * 
 * @return com.calrevex.hub.IABTObject
 */
protected IABTObject getSite(IABTUserSession aSession) {
   // Only the first site object is used; null comes back when the space has none.
   IABTObjectSet set = (IABTObjectSet) getObjectSpace().getObjects(aSession, OBJ_SITE);
   
   if ( set.isEmpty(aSession) )
   {
      return null;
   }
   
   return (IABTObject) set.at(aSession, 0);
}
}
