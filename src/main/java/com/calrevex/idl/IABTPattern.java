package com.calrevex.idl;

/**
 * A list of properties of one object type, set in one step on many objects.
 */
public interface IABTPattern {

	/**
	 * Sets the pattern's i-th property to values' i-th element on every object of the set; a
	 * property with no value left in the array is not set. With stopOnError, the first ABTError
	 * ends the walk.
	 */
	void setValue(IABTObjectSet objects, IABTArray values, boolean stopOnError);
}
