package com.calrevex.idl;

import com.calrevex.core.IABTValue;

/**
 * A client's view of one object of the object space, bound to the client's session. Values read
 * through it come back as client views too: objects as IABTObject, object sets as IABTObjectSet,
 * arrays as IABTArray.
 */
public interface IABTObject extends IABTValue {

	String getObjectType();

	/** The object's local ID; IDs of one space are equal when they name the same object. */
	IABTLocalID getID();

	/** The value of a property, or an ABTError. */
	IABTValue getValue(String property);

	/**
	 * Like getValue(property), with a parameter table handed to the rules.
	 */
	IABTValue getValue(String property, IABTHashTable parameters);

	/** Sets a property through the rules; returns what the rules return, or an ABTError. */
	IABTValue setValue(String property, IABTValue value);

	/**
	 * Like setValue, with a parameter table handed to the rules.
	 */
	IABTValue setWithParameters(String property, IABTValue value, IABTHashTable parameters);

	/** Deletes the object through its rule; returns null or an ABTError. */
	IABTValue delete();

	boolean isDeleted();
}
