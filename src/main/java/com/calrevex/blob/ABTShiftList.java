package com.calrevex.blob;

import java.io.Serializable;

/**
 * The working shifts of one weekday: ordered [start, finish) pairs in seconds after midnight,
 * from 0 to 86400. An empty list is a day off.
 */
public class ABTShiftList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int[] starts_;
	private final int[] finishes_;

	/** Copies the first n entries of the two arrays. */
	public ABTShiftList(int n, int[] starts, int[] finishes) {
		starts_ = java.util.Arrays.copyOf(starts, n);
		finishes_ = java.util.Arrays.copyOf(finishes, n);
	}

	public int getSize() { return starts_.length; }

	public int getStart(int i) { return starts_[i]; }

	public int getFinish(int i) { return finishes_[i]; }

	/** The working seconds of the day. */
	public int getDuration() {
		int d = 0;
		for (int i = 0; i < starts_.length; i++) d += finishes_[i] - starts_[i];
		return d;
	}

	/** The working seconds of the day inside [from, to), in seconds after midnight. */
	long workIn(long from, long to) {
		long d = 0;
		for (int i = 0; i < starts_.length; i++) d += Math.max(0, Math.min(to, finishes_[i]) - Math.max(from, starts_[i]));
		return d;
	}
}
