/*
 * Error value for rule failures, built on ABTError; the three-argument constructor fills in the
 * name "RULES" itself.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;

public class ABTErrorRules extends ABTError {

	private static final long serialVersionUID = 6959139521168514286L;

	public ABTErrorRules(String name, String message, ABTErrorCode errorCode, Object cause) {
		super(name, message, errorCode, cause);
	}

	public ABTErrorRules(String message, ABTErrorCode errorCode, Object cause) {
		super("RULES", message, errorCode, cause);
	}

}
