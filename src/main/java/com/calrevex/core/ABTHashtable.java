package com.calrevex.core;

import java.util.Hashtable;

/**
 * A table of values. A string key stands as an ABTString, so getItemByString(k) and
 * get(new ABTString(k)) find the same entry. Putting null removes the key.
 */
public class ABTHashtable extends Hashtable<Object, Object> implements IABTValue {

	private static final long serialVersionUID = 1L;

	public ABTHashtable() { }

	public ABTHashtable(ABTHashtable table) { super(table); }

	/**
	 * Stored values are cast on read; a non-value put here makes get throw ClassCastException.
	 */
	public IABTValue get(Object key) { return (IABTValue)super.get(key); }

	public IABTValue put(Object key, Object value) {
		// Hashtable refuses null values, so null removes the key and returns the old value. A null
		// key still throws.
		return value == null ? remove(key) : (IABTValue)super.put(key, value);
	}

	public IABTValue remove(Object key) { return (IABTValue)super.remove(key); }

	/**
	 * The key hashes and compares by its text.
	 */
	public IABTValue getItemByString(String key) { return get(new ABTString(key)); }

	public void putItemByString(String key, IABTValue value) { put(new ABTString(key), value); }

	public IABTValue getItemByKey(IABTValue key) { return get(key); }

	public void putItemByKey(IABTValue key, IABTValue value) { put(key, value); }
}
