package com.calrevex.hub;

import java.util.Comparator;

/**
 * Orders objects by the order they were created in, so each object compares equal to itself
 * only.
 */
public class ABTObjectComparator implements Comparator {

	public ABTObjectComparator() {}

	/**
	 * Both arguments are cast; ids come from the space's counter, so objects created earlier sort
	 * first.
	 */
	public int compare(Object a, Object b) { return Long.compare(((ABTObject)a).id_, ((ABTObject)b).id_); }
}
