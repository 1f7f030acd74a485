package com.calrevex.hub;

import com.calrevex.core.IABTValue;

/**
 * An ordered set of objects of one type. add, remove and clear go through the rule of the
 * element type, which does the change with addToSet, removeFromSet and clearSet; the dirty
 * forms change the set without the rule. Holders registered with addReference are notified
 * after each change.
 */
public interface IABTObjectSet extends IABTValue {

	/**
	 * Goes through the element type's isValid, then onAdd; the result can be an ABTError.
	 */
	public IABTValue add(IABTUserSession session, IABTValue value);

	public IABTValue remove(IABTUserSession session, IABTObject value);

	public IABTValue clear(IABTUserSession session);

	/**
	 * The change itself, for onAdd to call. valid is what isValid returned.
	 */
	public IABTValue addToSet(IABTUserSession session, IABTValue value, boolean valid);

	/**
	 * For onRemove to call, with the index it received.
	 */
	public IABTValue removeFromSet(IABTUserSession session, IABTValue value, int index);

	/**
	 * For onClear to call.
	 */
	public IABTValue clearSet(IABTUserSession session);

	/**
	 * Adds without isValid or onAdd.
	 */
	public IABTValue dirtyAdd(IABTUserSession session, IABTValue value, boolean valid);

	/** Removes the value wherever it stands; a value the set does not hold is ignored. */
	public IABTValue dirtyRemove(IABTUserSession session, IABTValue value, int index);

	/**
	 * Clears without onClear.
	 */
	public IABTValue dirtyClear(IABTUserSession session);

	public boolean contains(IABTUserSession session, IABTValue value);

	public int size(IABTUserSession session);

	public boolean isEmpty(IABTUserSession session);

	/** Element i, or null out of range. */
	public IABTValue at(IABTUserSession session, int index);

	public IABTValue get(IABTUserSession session, int index);

	/** The elements as they stand now; the set may change while they are enumerated. */
	public ABTObjectSetSortedEnumerator elements(IABTUserSession session);

	/**
	 * The element type's name; createObjectSet builds new sets of this type from it.
	 */
	public String getObjectSetType();

	/** Registers holder's property holderProperty as depending on this set. */
	public void addReference(IABTUserSession session, IABTObject holder, IABTAttribute holderProperty, Object watched);
}
