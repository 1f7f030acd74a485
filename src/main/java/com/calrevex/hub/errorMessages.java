/*
 * Declares the package's error codes as constants; each is built from the package name, its own
 * key string and the same third argument, 2.
 */
package com.calrevex.hub;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Error codes of this package; each key has a row in errorResources.
 */
public interface errorMessages extends IABTErrorPriorities {
	/**
	 * intern() returns the canonical String instance, so every code shares one package-name
	 * object.
	 */
	public final String Package = "com.calrevex.hub".intern();

	ABTErrorCode ERR_34           = new ABTErrorCode(Package, "ERR_34",           2);
	ABTErrorCode ERR_INVALID_ENUM = new ABTErrorCode(Package, "ERR_INVALID_ENUM", 2);
	ABTErrorCode ERR_INVALID_PROPERTY = new ABTErrorCode(Package, "ERR_INVALID_PROPERTY", 2);
	ABTErrorCode ERR_INVALID_VALUE = new ABTErrorCode(Package, "ERR_INVALID_VALUE", 2);
	ABTErrorCode ERR_DUPLICATE_VALUE = new ABTErrorCode(Package, "ERR_DUPLICATE_VALUE", 2);
	ABTErrorCode ERR_INVALID_FUNCTION = new ABTErrorCode(Package, "ERR_INVALID_FUNCTION", 2);
	ABTErrorCode ERR_INVALID_QUERY = new ABTErrorCode(Package, "ERR_INVALID_QUERY", 2);
}
