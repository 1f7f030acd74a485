package com.calrevex.idl;

import com.calrevex.core.IABTValue;

/**
 * The ID of an object within one object space.
 */
public interface IABTLocalID extends IABTValue {

	/**
	 * The number is meaningful only within the object space that issued it.
	 */
	int getLocal();
}
