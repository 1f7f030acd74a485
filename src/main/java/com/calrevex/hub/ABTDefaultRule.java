/*
 * A rule with no logic of its own. Reads return the value or element unchanged, a set stores the
 * new value, and set additions, removals and clears go straight to the set's own methods.
 * Initialization, validity checks and reference notices all return null, and deletion goes to
 * deleteObject.
 */
package com.calrevex.hub;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;

/**
 * The rule of an object type that has no rule class of its own: values pass through, set
 * changes and deletions are done as asked.
 */
public class ABTDefaultRule extends ABTRule {

	/**
	 * The stored value, null included, is returned unchanged.
	 */
	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue value, ABTHashtable params) { return value; }

	protected IABTValue onGet(IABTUserSession session, IABTObjectSet set, IABTObject element, int index, ABTHashtable params) { return element; }

	/**
	 * The new value is returned as given, whatever the old value was.
	 */
	protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue oldValue, IABTValue newValue, ABTHashtable params) { return newValue; }

	protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable params) { return null; }

	protected IABTValue onInitialize(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue value, ABTHashtable params) { return null; }

	/**
	 * No checks of its own before deleteObject.
	 */
	protected IABTValue onDelete(IABTUserSession session, IABTObject object) { return deleteObject(session, object); }

	protected IABTValue isValid(IABTUserSession session, IABTObjectSet set, IABTValue value, ABTHashtable params) { return null; }

	/**
	 * The valid flag passes through to the set unchanged.
	 */
	protected IABTValue onAdd(IABTUserSession session, IABTObjectSet set, IABTValue value, boolean valid) { return set.addToSet(session, value, valid); }

	/**
	 * Both the value and its index go to the set, which decides what is removed.
	 */
	protected IABTValue onRemove(IABTUserSession session, IABTObjectSet set, IABTValue value, int index) { return set.removeFromSet(session, value, index); }

	protected IABTValue onClear(IABTUserSession session, IABTObjectSet set) { return set.clearSet(session); }

	/**
	 * Returns null for every reference change, whatever the old and new values.
	 */
	protected ABTError notifyReferenceSet(IABTUserSession session, IABTObjectSet set, IABTReferenceSource source, IABTAttribute property, IABTValue oldValue, IABTValue newValue, boolean duringAdd) { return null; }

	public ABTError notifyReferenceDelete(IABTUserSession session, IABTObjectSet set, IABTReferenceSource source, boolean duringDelete) { return null; }

	/**
	 * Type checking stays on for this rule, while uniqueness checking stays off.
	 */
	protected boolean enforceType() { return true; }

	protected boolean enforceUniqueness() { return false; }

	protected void setDefaultProperties() {}
}
