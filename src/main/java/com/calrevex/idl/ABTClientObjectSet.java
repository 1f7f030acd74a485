package com.calrevex.idl;

import com.calrevex.core.IABTValue;

/**
 * The client view of an object set of the object space, bound to the session of its client space.
 */
public class ABTClientObjectSet implements IABTObjectSet {

	final ABTClientSpace space_;
	final com.calrevex.hub.IABTObjectSet set_;

	ABTClientObjectSet(ABTClientSpace space, com.calrevex.hub.IABTObjectSet set) {
		space_ = space;
		set_ = set;
	}

	public int size() { return set_.size(space_.session_); }

	/**
	 * Out of range the set gives null, which comes back as null.
	 */
	public IABTObject at(int index) { return (IABTObject)space_.toClient(set_.at(space_.session_, index)); }

	/**
	 * The client view is unwrapped, so the set holds the space's object.
	 */
	public IABTValue add(IABTObject object) { return space_.toClient(set_.add(space_.session_, ABTClientSpace.toHub(object))); }

	public boolean contains(IABTObject object) { return set_.contains(space_.session_, ABTClientSpace.toHub(object)); }

	public String toString() { return set_.toString(); }
}
