package com.calrevex.hub;

import com.calrevex.core.IABTValue;

/**
 * The names of the enum entries of a property (property key 7).
 */
public interface IABTExtendedAttributeList extends IABTValue {

	/**
	 * The number of enum names.
	 */
	public int size();

	/**
	 * The name of the enum entry at the position.
	 */
	public IABTValue get(int index);
}
