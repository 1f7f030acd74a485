/*
 * Holds a set's elements in a list and routes changes two ways. add, remove and clear go through
 * the element type's rule. addToSet, dirtyAdd, removeFromSet, dirtyRemove, clearSet and dirtyClear
 * change the list directly and notify each registered holder whose field rule can refuse the
 * change. A change no holder refuses records a step with the session that reverses it.
 */
package com.calrevex.hub;

import com.calrevex.core.ABTError;
import com.calrevex.core.IABTValue;

import java.util.ArrayList;
import java.util.List;

/**
 * An object set: its element type, its elements in order and the holders registered on it.
 */
public class ABTObjectSet implements IABTObjectSet {

	private final ABTObjectSpace space_;
	private final String type_;
	final List<IABTValue> elements_ = new ArrayList<IABTValue>();
	/** The registrations on this set. */
	private final List<ABTReference> holders_ = new ArrayList<ABTReference>();

	ABTObjectSet(ABTObjectSpace space, String type) {
		space_ = space;
		type_ = type;
	}

	/**
	 * The rule is looked up in the space by the element type's name on each call.
	 */
	private ABTRule rule() { return space_.getRules().get(type_); }

	public String getObjectSetType() { return type_; }

	/** The element type's isValid, then its onAdd. */
	public IABTValue add(IABTUserSession session, IABTValue value) {
		IABTValue valid = rule().isValid(session, this, value, null);
		if (ABTError.isError(valid))
			return valid;
		// A null from isValid counts as valid. Any other non-error result passes its booleanValue
		// on, so a false reaches onAdd as the flag rather than refusing the add here.
		return rule().onAdd(session, this, value, valid == null || valid.booleanValue());
	}

	/**
	 * The index comes from an identity search and is -1 when the value is not an element.
	 */
	public IABTValue remove(IABTUserSession session, IABTObject value) { return rule().onRemove(session, this, value, indexOf(value)); }

	public IABTValue clear(IABTUserSession session) { return rule().onClear(session, this); }

	public IABTValue addToSet(IABTUserSession session, IABTValue value, boolean valid) { return insert(session, value, valid, false); }

	public IABTValue dirtyAdd(IABTUserSession session, IABTValue value, boolean valid) { return insert(session, value, valid, true); }

	public IABTValue removeFromSet(IABTUserSession session, IABTValue value, int index) { return erase(session, value, false); }

	public IABTValue dirtyRemove(IABTUserSession session, IABTValue value, int index) { return erase(session, value, false); }

	public IABTValue clearSet(IABTUserSession session) { return empty(session, false); }

	public IABTValue dirtyClear(IABTUserSession session) { return empty(session, true); }

	private int indexOf(IABTValue value) {
		for (int i = 0; i < elements_.size(); i++)
			if (elements_.get(i) == value)
				return i;
		return -1;
	}

	/** Appends the value, then notifies the holders; an ABTError from one takes it out again. */
	private IABTValue insert(IABTUserSession session, IABTValue value, boolean valid, boolean dirty) {
		elements_.add(value);
		for (ABTReference holder : holders()) {
			ABTError error = holder.property_.rule_.notifyReferenceAdd(session, holder.holder_, holder.property_, this, value, valid, dirty);
			if (error != null) {
				// The appended element is the last one equal to the value, so lastIndexOf finds it
				// even when an equal value appears earlier.
				elements_.remove(elements_.lastIndexOf(value));
				return error;
			}
		}
		// On rollback this takes the appended element back out.
		ABTUserSession.record(session, () -> elements_.remove(elements_.lastIndexOf(value)));
		return value;
	}

	/** Takes the value out, then notifies the holders; an ABTError from one puts it back. */
	private IABTValue erase(IABTUserSession session, IABTValue value, boolean partOfClear) {
		int index = indexOf(value);
		// A value that is not an element returns null and notifies no holder.
		if (index < 0)
			return null;
		elements_.remove(index);
		for (ABTReference holder : holders()) {
			ABTError error = holder.property_.rule_.notifyReferenceRemove(session, holder.holder_, holder.property_, this, value, partOfClear);
			if (error != null) {
				elements_.add(index, value);
				return error;
			}
		}
		// On rollback the value goes back at the index it was taken from, e.g. index 2 of [a, b,
		// v, c].
		ABTUserSession.record(session, () -> elements_.add(index, value));
		return value;
	}

	/** Asks the holders, then takes out every element. */
	private IABTValue empty(IABTUserSession session, boolean dirty) {
		// Any holder's error stops the clear before a single element is removed.
		for (ABTReference holder : holders()) {
			ABTError error = holder.property_.rule_.notifyReferenceClear(session, holder.holder_, holder.property_, this, dirty);
			if (error != null)
				return error;
		}
		// Iterates a copy because erase shortens elements_. An error part-way leaves the earlier
		// elements removed, each with its reversing step recorded.
		for (IABTValue value : new ArrayList<IABTValue>(elements_)) {
			IABTValue error = erase(session, value, true);
			if (ABTError.isError(error))
				return error;
		}
		return null;
	}

	/** The registrations whose holder is live and has a field rule on the property. */
	private List<ABTReference> holders() {
		List<ABTReference> live = new ArrayList<ABTReference>();
		for (ABTReference holder : holders_)
			if (holder.rule() != null)
				live.add(holder);
		return live;
	}

	public boolean contains(IABTUserSession session, IABTValue value) { return indexOf(value) >= 0; }

	public int size(IABTUserSession session) { return elements_.size(); }

	public boolean isEmpty(IABTUserSession session) { return elements_.isEmpty(); }

	/** Element index, through the element type's onGet; null out of range. */
	public IABTValue at(IABTUserSession session, int index) {
		if (index < 0 || index >= elements_.size())
			return null;
		// The element is passed to onGet as an IABTObject, so the cast assumes the stored elements
		// are objects.
		return rule().onGet(session, this, (IABTObject)elements_.get(index), index, null);
	}

	public IABTValue get(IABTUserSession session, int index) { return at(session, index); }

	/**
	 * toArray takes a snapshot, so later adds and removes don't change what the enumerator
	 * returns.
	 */
	public ABTObjectSetSortedEnumerator elements(IABTUserSession session) { return new ABTObjectSetSortedEnumerator(elements_.toArray()); }

	public void addReference(IABTUserSession session, IABTObject holder, IABTAttribute holderProperty, Object watched) {
		holders_.add(new ABTReference(holder, holderProperty, null));
	}

	public String toString() { return type_ + " " + elements_; }
}
