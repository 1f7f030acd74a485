package com.calrevex.idl;

import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.IABTValue;

/**
 * A client's view of the object space, bound to the client's session.
 */
public interface IABTObjectSpace {

	/** Creates an object through the rules of its type; remoteID null gives a new identity. */
	IABTValue createObject(String type, ABTRemoteID remoteID, IABTHashTable parameters);

	IABTValue createNewObject(String type, IABTHashTable parameters);

	IABTValue createObjectSet(String type);

	/** The first live object of the type whose property equals value, or null. */
	IABTValue findObject(String type, String property, IABTValue value);

	IABTPropertySet getProperties(String type);

	IABTHashTable newABTHashTable();

	IABTArray newABTArray();

	/**
	 * The order of properties fixes which element of the values array each one takes in
	 * IABTPattern.setValue: the i-th property gets the i-th element.
	 */
	IABTPattern newABTPattern(String type, String[] properties);
}
