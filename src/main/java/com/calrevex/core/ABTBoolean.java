/*
 * Wraps a boolean as a rule value, with shared true and false instances, a numeric reading of 1 or
 * 0, and an order against other values and boxed Booleans in which false comes before true.
 */
package com.calrevex.core;

/**
 * A boolean value; false sorts before true.
 */
public class ABTBoolean extends ABTValue {

	private static final long serialVersionUID = 1L;

	private static final ABTBoolean TRUE = new ABTBoolean(true);
	private static final ABTBoolean FALSE = new ABTBoolean(false);

	private final boolean value_;

	public ABTBoolean(boolean value) { value_ = value; }

	public static ABTBoolean True() { return TRUE; }

	public static ABTBoolean False() { return FALSE; }

	public boolean booleanValue() { return value_; }

	public double doubleValue() { return value_ ? 1 : 0; }

	public int compareTo(Object o) {
		// Null sorts first, so any boolean compares greater than null.
		if (o == null) return 1;
		// A boxed Boolean is read directly; any other object is cast to IABTValue and read through
		// booleanValue, so a number value reads false only when it is 0.
		boolean b = (o instanceof Boolean) ? (Boolean)o : ((IABTValue)o).booleanValue();
		return Boolean.compare(value_, b);
	}

	/**
	 * Equality needs another ABTBoolean, so a Boolean never equals this value even when compareTo
	 * gives 0.
	 */
	public boolean equals(Object o) { return o instanceof ABTBoolean && ((ABTBoolean)o).value_ == value_; }

	public int hashCode() { return Boolean.hashCode(value_); }

	public String toString() { return String.valueOf(value_); }
}
