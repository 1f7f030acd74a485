package com.calrevex.hub;

import java.util.Enumeration;

/**
 * The properties of an object type.
 */
public interface IABTAttributeSet {

	/** The position of the property, or -1. */
	public int indexForName(String name);

	/**
	 * Takes a position as indexForName gives it.
	 */
	public IABTAttribute at(int index);

	/**
	 * Each element is an IABTAttribute.
	 */
	public Enumeration elements();
}
