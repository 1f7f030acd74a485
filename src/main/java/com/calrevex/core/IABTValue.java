package com.calrevex.core;

/**
 * A value the rules read and write: a scalar, a time, a table, an object or an error. Each
 * conversion a type does not support throws UnsupportedOperationException.
 */
public interface IABTValue {

	/**
	 * Any nonzero number is true.
	 */
	default boolean booleanValue() { return doubleValue() != 0; }

	/**
	 * A narrowing cast: 70000 becomes 4464.
	 */
	default short shortValue() { return (short)intValue(); }

	/**
	 * Truncates toward zero: 2.9 gives 2, -2.9 gives -2, NaN gives 0.
	 */
	default int intValue() { return (int)doubleValue(); }

	default double doubleValue() { throw unsupported("doubleValue"); }

	default String stringValue() { return toString(); }

	/** The date of this value; with asFinish, an instant at 00:00 belongs to the day before. */
	default ABTDate dateValue(boolean asFinish) { throw unsupported("dateValue"); }

	default ABTTime timeValue() { throw unsupported("timeValue"); }

	/** -1, 0 or 1; o may be another value or a boxed Java number. */
	default int compareTo(Object o) { throw unsupported("compareTo"); }

	private UnsupportedOperationException unsupported(String member) {
		// The message names the class and the member.
		return new UnsupportedOperationException(getClass().getName() + "." + member);
	}
}
