package com.calrevex.idl;

import com.calrevex.core.IABTValue;

/**
 * A table of values that a client hands to the object space. A string key stands as an ABTString:
 * getItemByString(k) and getItemByKey(new ABTString(k)) find the same entry. Putting null removes
 * the key.
 */
public interface IABTHashTable {

	IABTValue getItemByKey(IABTValue key);

	IABTValue getItemByString(String key);

	/**
	 * A null value removes the key instead of storing a null entry.
	 */
	void putItemByString(String key, IABTValue value);

	void clear();
}
