package com.calrevex.idl;

/**
 * A property of an object type, as a client sees it.
 */
public interface IABTProperty {

	/**
	 * Compare with the OFD_ constants by equals; == holds only if this string is interned too.
	 */
	String getName();

	/** One of the codes of IABTPropertyType. */
	int getType();

	/** Computed by the rules, never stored. */
	boolean isVirtual();

	/** Stored, but only for the life of the space. */
	boolean isTransient();

	boolean isVisible();

	boolean isUpdatable();
}
