package com.calrevex.core;

/**
 * A string value.
 */
public class ABTString extends ABTValue {

	private static final long serialVersionUID = 1L;

	private final String value_;

	public ABTString(String value) { value_ = value; }

	public ABTString(ABTString value) { value_ = value.value_; }

	/** The text as a quoted query literal: 'it''s'. */
	public static String normalizeQuotes(String text) { return "'" + text.replace("'", "''") + "'"; }

	public String stringValue() { return value_; }

	public int compareTo(Object o) {
		if (o == null) return 1;
		// Other objects compare by their string form, cut to -1, 0 or 1.
		return Integer.signum(value_.compareTo(o instanceof IABTValue ? ((IABTValue)o).stringValue() : o.toString()));
	}

	/** Equal to an ABTString or a String of the same text. */
	public boolean equals(Object o) { return (o instanceof ABTString || o instanceof String) && o.toString().equals(value_); }

	/**
	 * Same hash as a String of the same text, matching equals.
	 */
	public int hashCode() { return value_.hashCode(); }

	public String toString() { return value_; }
}
