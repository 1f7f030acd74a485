package com.calrevex.blob;

import java.io.Serializable;

import com.calrevex.core.ABTTime;

/**
 * One piece of a curve: a constant rate per second over [start, finish). Segments never change;
 * they sort by start, then finish.
 */
public class ABTSegment implements Comparable<ABTSegment>, Serializable {

	private static final long serialVersionUID = 1L;

	final long start_;
	final long finish_;
	final double rate_;

	ABTSegment(long start, long finish, double rate) {
		start_ = start;
		finish_ = finish;
		rate_ = rate;
	}

	public double getRate() { return rate_; }

	public ABTTime getStart() { return new ABTTime(start_); }

	public ABTTime getFinish() { return new ABTTime(finish_); }

	/** This segment cut down to [start, finish). */
	ABTSegment cut(long start, long finish) { return start == start_ && finish == finish_ ? this : new ABTSegment(start, finish, rate_); }

	/**
	 * Segments order by start, then finish. On a curve's non-overlapping segments the start alone
	 * decides.
	 */
	public int compareTo(ABTSegment o) {
		return start_ != o.start_ ? Long.compare(start_, o.start_) : Long.compare(finish_, o.finish_);
	}

	public String toString() { return getStart() + ".." + getFinish() + " " + rate_; }
}
