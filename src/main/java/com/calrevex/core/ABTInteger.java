package com.calrevex.core;

/**
 * An int value; it equals and compares with other numbers by value.
 */
public class ABTInteger extends ABTNumber {

	private static final long serialVersionUID = 1L;

	private final int value_;

	public ABTInteger(int value) { value_ = value; }

	/**
	 * Copies the int; a null value throws NullPointerException.
	 */
	public ABTInteger(ABTInteger value) { value_ = value.value_; }

	public int intValue() { return value_; }

	/**
	 * Number equality and comparison go through this double.
	 */
	public double doubleValue() { return value_; }

	public String toString() { return String.valueOf(value_); }
}
