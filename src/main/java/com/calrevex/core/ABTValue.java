package com.calrevex.core;

import java.io.Serializable;

/**
 * Base of the value classes. A value is null when it is Java null or ABTEmpty; an ABTError is
 * not null.
 */
public abstract class ABTValue implements IABTValue, Serializable {

	private static final long serialVersionUID = 1L;

	public static boolean isNull(IABTValue value) { return value == null || value instanceof ABTEmpty; }

	/** Numbers compare by value whatever their type; null sorts first. */
	int compareNumber(Object o) {
		if (o == null) return 1;
		double d = (o instanceof Number) ? ((Number)o).doubleValue() : ((IABTValue)o).doubleValue();
		return Double.compare(doubleValue(), d);
	}

	boolean equalsNumber(Object o) {
		return (o instanceof ABTShort || o instanceof ABTInteger || o instanceof ABTDouble) && compareNumber(o) == 0;
	}
}
