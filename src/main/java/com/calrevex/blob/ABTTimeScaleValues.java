package com.calrevex.blob;

import java.util.Arrays;

import com.calrevex.core.ABTValue;

/**
 * The values of a curve over the periods of a time grid, one per period, followed by their total
 * when the values were taken with a sum.
 */
public class ABTTimeScaleValues extends ABTValue {

	private static final long serialVersionUID = 1L;

	private final double[] values_;

	/**
	 * The array is kept, not copied, so scale and add change the caller's array as well.
	 */
	ABTTimeScaleValues(double[] values) { values_ = values; }

	/**
	 * Multiplies every entry in place, the total included.
	 */
	public void scale(double factor) {
		for (int i = 0; i < values_.length; i++) values_[i] *= factor;
	}

	/** Adds other value by value over the common length; a null other adds nothing. */
	public void add(ABTTimeScaleValues other) {
		if (other == null) return;
		// Entries past the shorter length keep their values.
		for (int i = 0; i < Math.min(values_.length, other.values_.length); i++) values_[i] += other.values_[i];
	}

	public String toString() { return Arrays.toString(values_); }
}
