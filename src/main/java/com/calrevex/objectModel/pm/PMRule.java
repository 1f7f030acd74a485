/*
 * Base rule with permissive defaults: add, clear and remove pass straight to the set's own
 * methods, the get and set hooks hand back the value they are given, initialization and reference
 * notifications return null, and isValid always answers true. Subclasses such as Estmodel override
 * these hooks to refuse operations or to add cascading steps. Type enforcement is on and
 * uniqueness enforcement off. deleteBaselineDetails is a shared helper that deletes the objects
 * held in a hashtable attribute.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTReferenceSource;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * Rule base class for all Project Manager rules.
 */
public class PMRule
	extends ABTRule
	implements IABTPMRuleConstants
{

	private static final long serialVersionUID = 4353049903021254066L;


protected void setDefaultProperties() {
}

/**
 * Accepts any pattern; nothing is checked.
 */
protected IABTValue isValid(IABTUserSession session, IABTObjectSet array, IABTValue pattern, ABTHashtable vector) {
	 return new ABTBoolean(true);
}

/**
 * Returns null, meaning no error, whether or not this was the last reference.
 */
public ABTError notifyReferenceDelete(IABTUserSession userSession, IABTObjectSet referencedSet, IABTReferenceSource reference, boolean lastReference) {
	// Base rule for reference delete notification.
	return null;
}

protected ABTError notifyReferenceSet(IABTUserSession userSession, IABTObjectSet referencedSet, IABTReferenceSource referenceSource, IABTAttribute referenceAttribute, IABTValue oldContext, IABTValue newContext, boolean append) {
	// Base rule for reference set notification.
	return null;
}

protected IABTValue onAdd(IABTUserSession session, IABTObjectSet objectSet, IABTValue pattern, boolean horizontal) {

	return objectSet.addToSet(session, pattern, horizontal);
}

protected IABTValue onClear(IABTUserSession session, IABTObjectSet objectSet) {
	return objectSet.clearSet(session);
}

/**
 * The default delete has no cascading steps.
 */
protected IABTValue onDelete(IABTUserSession session, IABTObject object) {
	return deleteObject(session, object);
}

/**
 * Returns the stored value unchanged.
 */
protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue value, ABTHashtable vector) {
	return value;
}

protected IABTValue onGet(IABTUserSession session, IABTObjectSet objectSet, IABTObject element, int position, ABTHashtable vector) {
	return element;
}

protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable vector) {
	return null;
}

protected IABTValue onInitialize(IABTUserSession userSession, IABTObject newObject, IABTAttribute attribute, IABTValue oldContext, ABTHashtable initialValues) {
	return null;
}

protected IABTValue onRemove(IABTUserSession session, IABTObjectSet objectSet, IABTValue pattern, int horizontal) {
	return objectSet.removeFromSet(session, pattern,horizontal);
}

/**
 * Accepts the new value as given; oldValue is ignored.
 */
protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue oldValue, IABTValue newValue, ABTHashtable vector) {
	return newValue;
}

public String toString() {
	return "PMRule";
}

protected boolean enforceType() {
	return true;
}

protected boolean enforceUniqueness() {
	return false;
}

/**
 * The attribute must hold an ABTHashtable of objects, each of which is deleted. The first failed
 * delete is returned at once and the table is not cleared: with three entries where the second
 * fails, the first is gone and the table still holds all three references. On success the emptied
 * table is returned.
 */
protected IABTValue deleteBaselineDetails(IABTUserSession session, IABTObject object, IABTAttribute attrib) {
	//deletes Baseline(Task/Resource)Details
	IABTValue retVal;
	IABTValue result = object.getValue(session,attrib);
	if (ABTError.isError(result))
		return (ABTError)result;
	Enumeration enumeration = ((ABTHashtable)result).elements();
	while (enumeration.hasMoreElements()) {
		IABTObject obj = (IABTObject)enumeration.nextElement();
		retVal = obj.delete(session);
		if (ABTError.isError(retVal))
			return retVal;
	}
	((ABTHashtable)result).clear();
	return result;
}
}
