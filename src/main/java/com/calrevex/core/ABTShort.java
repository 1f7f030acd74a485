package com.calrevex.core;

/**
 * A short value; it equals and compares with other numbers by value.
 */
public class ABTShort extends ABTNumber {

	private static final long serialVersionUID = 1L;

	private final short value_;

	public ABTShort(short value) { value_ = value; }

	/**
	 * A new instance on each call, so compare with equals.
	 */
	public static ABTShort Minus1() { return new ABTShort((short)-1); }

	public short shortValue() { return value_; }

	public int intValue() { return value_; }

	public double doubleValue() { return value_; }

	public String toString() { return String.valueOf(value_); }
}
