package com.calrevex.idl;

import com.calrevex.core.ABTValue;

/**
 * A local ID as a plain value: equal when the numbers are equal, and serializable, so that a
 * file can keep it and a later load can look it up again.
 */
public class ABTLocalID extends ABTValue implements IABTLocalID {

	private static final long serialVersionUID = 1L;

	private final int local_;

	public ABTLocalID(int local) { local_ = local; }

	public int getLocal() { return local_; }

	public int intValue() { return local_; }

	public double doubleValue() { return local_; }

	/**
	 * Any object is greater than null. The other object must be an IABTLocalID, or the cast throws
	 * a ClassCastException.
	 */
	public int compareTo(Object o) { return o == null ? 1 : Integer.compare(local_, ((IABTLocalID)o).getLocal()); }

	/**
	 * Equal only to another ABTLocalID with the same number.
	 */
	public boolean equals(Object o) { return o instanceof ABTLocalID && ((ABTLocalID)o).local_ == local_; }

	/**
	 * The number itself, so equal IDs hash alike.
	 */
	public int hashCode() { return local_; }

	public String toString() { return String.valueOf(local_); }
}
