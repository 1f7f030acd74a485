package com.calrevex.core;

/**
 * The value of something that has none; it counts as null and reads as 0, false and "".
 */
public class ABTEmpty extends ABTValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared instance; equals goes by type, so other instances match it too.
	 */
	private static final ABTEmpty EMPTY = new ABTEmpty();

	public static ABTEmpty getEmpty() { return EMPTY; }

	public static boolean isEmpty(IABTValue value) { return isNull(value); }

	public double doubleValue() { return 0; }

	public String stringValue() { return ""; }

	/**
	 * Empty ties with null and sorts before every other value.
	 */
	public int compareTo(Object o) { return o == null || o instanceof ABTEmpty ? 0 : -1; }

	public boolean equals(Object o) { return o instanceof ABTEmpty; }

	public int hashCode() { return 0; }

	public String toString() { return ""; }
}
