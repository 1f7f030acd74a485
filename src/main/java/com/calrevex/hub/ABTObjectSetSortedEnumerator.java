package com.calrevex.hub;

import java.util.Enumeration;

/**
 * Enumerates the elements an object set held when the enumeration began.
 */
public class ABTObjectSetSortedEnumerator implements Enumeration {

	private final Object[] elements_;
	private int next_;

	/**
	 * The array is held as given; ABTObjectSet.elements passes a toArray copy.
	 */
	ABTObjectSetSortedEnumerator(Object[] elements) { elements_ = elements; }

	public boolean hasMoreElements() { return next_ < elements_.length; }

	public Object nextElement() { return elements_[next_++]; }
}
