package com.calrevex.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An array kept in the order of its comparator; equal items keep the order they came in.
 */
public class ABTSortedArray extends ABTValue {

	private static final long serialVersionUID = 1L;

	private final ArrayList<Object> items_ = new ArrayList<>();
	/**
	 * Order holds only while the comparator gives the same answers for the items held.
	 */
	private final Comparator comparator_;

	public ABTSortedArray() { this(ABTDefaultComparator.getInstance()); }

	public ABTSortedArray(Comparator comparator) { comparator_ = comparator; }

	public void add(Object item) {
		// Steps past every equal item so the newcomer goes last among them: adding 2 to [1, 2, 2,
		// 3] puts it at index 3.
		int i = search(item);
		while (i < items_.size() && comparator_.compare(items_.get(i), item) == 0) i++;
		items_.add(i, item);
	}

	/** The index of an item that compares equal to item, or -1. */
	public int indexOf(IABTValue item) {
		int i = search(item);
		// search already returns the first equal item, if any.
		return i < items_.size() && comparator_.compare(items_.get(i), item) == 0 ? i : -1;
	}

	public boolean contains(IABTValue item) { return indexOf(item) >= 0; }

	public Object at(int index) { return items_.get(index); }

	public int size() { return items_.size(); }

	/** The first index whose item does not sort before item. */
	private int search(Object item) {
		// binarySearch may land on any of several equal items; stepping back finds the first. A
		// miss gives the insertion point.
		int i = Collections.binarySearch(items_, item, comparator_);
		if (i < 0) return -i - 1;
		while (i > 0 && comparator_.compare(items_.get(i - 1), item) == 0) i--;
		return i;
	}

	public String toString() { return items_.toString(); }
}
