package com.calrevex.idl;

/**
 * The properties of one object type, in a fixed order.
 */
public interface IABTPropertySet {

	/** The IABTProperty elements, always in the same order. */
	IABTEnumerator getElements();
}
