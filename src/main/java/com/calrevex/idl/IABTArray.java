package com.calrevex.idl;

import com.calrevex.core.IABTValue;

/**
 * An array of values that a client fills and reads; elements may be null.
 */
public interface IABTArray extends IABTValue {

	int size();

	/**
	 * An element may be null, so a null here is not an error by itself.
	 */
	IABTValue get(int index);

	void add(IABTValue value);

	/** Sets the element at index, growing the array as needed. */
	void put(int index, IABTValue value);

	IABTEnumerator getElements();
}
