package com.calrevex.idl;

import com.calrevex.core.IABTValue;

/**
 * A client's view of an object set of the object space.
 */
public interface IABTObjectSet extends IABTValue {

	/**
	 * Only indexes 0 to size()-1 name an object; at gives null for any other.
	 */
	int size();

	/** The object at index, or null out of range. */
	IABTObject at(int index);

	/** Adds the object through the rules of the set's type; returns null or an ABTError. */
	IABTValue add(IABTObject object);

	boolean contains(IABTObject object);
}
