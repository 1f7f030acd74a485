package com.calrevex.core;

/**
 * Carries an error value out of code that cannot return one.
 */
public class ABTException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ABTError error_;

	public ABTException(ABTError error) {
		// The message is the error's text, or "null" for a null error.
		super(String.valueOf(error));
		error_ = error;
	}

	public ABTException(String message) {
		super(message);
		// A message alone carries no error value.
		error_ = null;
	}

	/** The error carried, or null when the exception was made from a message. */
	public IABTValue getError() { return error_; }
}
