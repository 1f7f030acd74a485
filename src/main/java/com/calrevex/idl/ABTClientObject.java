/*
 * Wraps a hub object for client code: each call forwards to the wrapped object in the client
 * space's session, turning values and parameters into hub ones with toHub and results into client
 * views with toClient.
 */
package com.calrevex.idl;

import com.calrevex.core.IABTValue;

/**
 * The client view of an object of the object space, bound to the session of its client space.
 * Two views are equal when they show the same object.
 */
public class ABTClientObject implements IABTObject {

	final ABTClientSpace space_;
	final com.calrevex.hub.IABTObject object_;

	ABTClientObject(ABTClientSpace space, com.calrevex.hub.IABTObject object) {
		space_ = space;
		object_ = object;
	}

	public String getObjectType() { return object_.getObjectType(); }

	/**
	 * Builds a fresh client local ID from the hub ID's number on every call.
	 */
	public IABTLocalID getID() { return new ABTLocalID(object_.getID().getLocal()); }

	public IABTValue getValue(String property) { return getValue(property, null); }

	public IABTValue getValue(String property, IABTHashTable parameters) {
		return space_.toClient(object_.getValue(space_.session_, property, ABTClientSpace.toHub(parameters)));
	}

	public IABTValue setValue(String property, IABTValue value) { return setWithParameters(property, value, null); }

	public IABTValue setWithParameters(String property, IABTValue value, IABTHashTable parameters) {
		return space_.toClient(object_.setValue(space_.session_, property, ABTClientSpace.toHub(value), ABTClientSpace.toHub(parameters)));
	}

	public IABTValue delete() { return space_.toClient(object_.delete(space_.session_)); }

	public boolean isDeleted() { return object_.isDeleted(space_.session_); }

	/**
	 * Compares the wrapped hub objects by reference, so views made by separate toClient calls for
	 * one object are equal; hashCode uses that object's identity hash to match.
	 */
	public boolean equals(Object o) { return o instanceof ABTClientObject && ((ABTClientObject)o).object_ == object_; }

	public int hashCode() { return System.identityHashCode(object_); }

	public String toString() { return object_.toString(); }
}
