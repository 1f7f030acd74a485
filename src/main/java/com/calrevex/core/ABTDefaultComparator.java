package com.calrevex.core;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders values by their own compareTo; other objects must be Comparable.
 */
public class ABTDefaultComparator implements Comparator<Object>, Serializable {

	private static final long serialVersionUID = 1L;

	private static final ABTDefaultComparator INSTANCE = new ABTDefaultComparator();

	public static ABTDefaultComparator getInstance() { return INSTANCE; }

	public int compare(Object a, Object b) {
		// A null a, or one that is not Comparable, throws.
		return (a instanceof IABTValue) ? ((IABTValue)a).compareTo(b) : ((Comparable)a).compareTo(b);
	}
}
