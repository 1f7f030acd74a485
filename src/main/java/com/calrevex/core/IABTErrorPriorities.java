package com.calrevex.core;

/**
 * Priorities an error code may carry; the errorMessages interfaces extend it.
 */
public interface IABTErrorPriorities {
	/**
	 * ABTErrorCode drops the priority it is given, so these values change nothing it does.
	 */
	public static final int WARNING = 1;
	public static final int ERROR = 2;
}
