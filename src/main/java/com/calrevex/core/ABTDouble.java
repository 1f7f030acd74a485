package com.calrevex.core;

/**
 * A double value; it equals and compares with other numbers by value.
 */
public class ABTDouble extends ABTNumber {

	private static final long serialVersionUID = 1L;

	private final double value_;

	/**
	 * equals and hashCode come from ABTNumber, so 2.0 equals ABTInteger 2.
	 */
	public ABTDouble(double value) { value_ = value; }

	public double doubleValue() { return value_; }

	public String toString() { return String.valueOf(value_); }
}
