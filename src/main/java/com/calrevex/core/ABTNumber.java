package com.calrevex.core;

/**
 * Base of the number values ABTShort, ABTInteger and ABTDouble: they equal each other by value,
 * and compare by value with each other and with boxed Java numbers.
 */
abstract class ABTNumber extends ABTValue {

	private static final long serialVersionUID = 1L;

	/** Null sorts first. */
	public int compareTo(Object o) {
		if (o == null) return 1;
		// Other values compare by doubleValue; one without a number form throws
		// UnsupportedOperationException.
		double d = (o instanceof Number) ? ((Number)o).doubleValue() : ((IABTValue)o).doubleValue();
		// Double.compare puts NaN above everything and -0.0 below 0.0.
		return Double.compare(doubleValue(), d);
	}

	/**
	 * Class is ignored, so ABTShort 2 equals ABTDouble 2.0; hashCode agrees since both hash the
	 * double.
	 */
	public boolean equals(Object o) { return o instanceof ABTNumber && compareTo(o) == 0; }

	public int hashCode() { return Double.hashCode(doubleValue()); }
}
