package com.calrevex.core;

import java.io.Serializable;

/**
 * Base of the value classes. A value is null when it is Java null or ABTEmpty; an ABTError is
 * not null.
 */
public abstract class ABTValue implements IABTValue, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Errors are not null, so check isError separately.
	 */
	public static boolean isNull(IABTValue value) { return value == null || value instanceof ABTEmpty; }
}
