package com.calrevex.core;

/**
 * Checks on values. Null and empty mean the same: Java null or ABTEmpty.
 */
public class ABTValueUtil {

	public static boolean isNull(IABTValue value) { return ABTValue.isNull(value); }

	/**
	 * The same check as isNull.
	 */
	public static boolean isEmpty(IABTValue value) { return ABTValue.isNull(value); }
}
