package com.calrevex.blob;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.calrevex.core.ABTSortedArray;

/**
 * The ordered, non-overlapping segments of a curve. It is the curve's own list: a segment removed
 * here is gone from the curve, whose base rate then shows in its place.
 */
public class ABTSegmentList implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<ABTSegment> list_ = new ArrayList<>();

	public int size() { return list_.size(); }

	public ABTSegment at(int i) { return list_.get(i); }

	/** Removes each segment of the array, found by identity. */
	public void remove(ABTSortedArray segments) {
		for (int i = 0; i < segments.size(); i++) {
			Object o = segments.at(i);
			// Matching is by identity, not equals, so an equal copy of a segment stays in place.
			list_.removeIf(s -> s == o);
		}
	}

	List<ABTSegment> list() { return list_; }

	/**
	 * The given list is copied, so later changes to it do not reach the curve.
	 */
	void set(List<ABTSegment> segments) { list_ = new ArrayList<>(segments); }
}
