/*
 * Declares the error codes of this package as shared ABTErrorCode constants, each built from
 * Package, a key equal to its field name, and a third argument of 2. The sibling errorResources
 * gives each code its English text, keyed by the constant's getCode.
 */
package com.calrevex.io.siterepo;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Error codes of this package; each key has a row in errorResources.
 */
public interface errorMessages extends IABTErrorPriorities {
	/**
	 * An interned literal that matches the package declaration; because a method call sets it, it
	 * is not a compile-time constant.
	 */
	public final String Package = "com.calrevex.io.siterepo".intern();

	/**
	 * ERR_ERROR_OCCURRED, ERR_INVALID_TYPE and ERR_DUPLICATE_DETECTED also exist under the same
	 * names in other packages' errorMessages. Each carries a different Package, so they are
	 * distinct codes, and callers must name this interface to get these ones.
	 */
	ABTErrorCode ERR_ERROR_OCCURRED      = new ABTErrorCode(Package, "ERR_ERROR_OCCURRED",      2);
	ABTErrorCode ERR_INVALID_ID          = new ABTErrorCode(Package, "ERR_INVALID_ID",          2);
	ABTErrorCode ERR_INSUFFICIENT_RIGHT  = new ABTErrorCode(Package, "ERR_INSUFFICIENT_RIGHT",  2);
	ABTErrorCode ERR_INVALID_KEY         = new ABTErrorCode(Package, "ERR_INVALID_KEY",         2);
	ABTErrorCode ERR_INVALID_SOURCE      = new ABTErrorCode(Package, "ERR_INVALID_SOURCE",      2);
	ABTErrorCode ERR_INVALID_PROPERTYSET = new ABTErrorCode(Package, "ERR_INVALID_PROPERTYSET", 2);
	ABTErrorCode ERR_INVALID_HASH        = new ABTErrorCode(Package, "ERR_INVALID_HASH",        2);
	ABTErrorCode ERR_UNABLE_TO_CONNECT   = new ABTErrorCode(Package, "ERR_UNABLE_TO_CONNECT",   2);
	ABTErrorCode ERR_CURSOR_ERROR        = new ABTErrorCode(Package, "ERR_CURSOR_ERROR",        2);
	ABTErrorCode ERR_RECORD_NOT_FOUND    = new ABTErrorCode(Package, "ERR_RECORD_NOT_FOUND",    2);
	ABTErrorCode ERR_INVALID_TABLE       = new ABTErrorCode(Package, "ERR_INVALID_TABLE",       2);
	ABTErrorCode ERR_INVALID_TYPE        = new ABTErrorCode(Package, "ERR_INVALID_TYPE",        2);
	ABTErrorCode ERR_OBJECT_NOT_FOUND    = new ABTErrorCode(Package, "ERR_OBJECT_NOT_FOUND",    2);
	ABTErrorCode ERR_OBJECTSET_NOT_FOUND = new ABTErrorCode(Package, "ERR_OBJECTSET_NOT_FOUND", 2);
	ABTErrorCode ERR_DUPLICATE_DETECTED  = new ABTErrorCode(Package, "ERR_DUPLICATE_DETECTED",  2);
	ABTErrorCode ERR_SELECT_ERROR        = new ABTErrorCode(Package, "ERR_SELECT_ERROR",        2);
	ABTErrorCode ERR_UNABLE_TO_LOGIN     = new ABTErrorCode(Package, "ERR_UNABLE_TO_LOGIN",     2);
	ABTErrorCode ERR_PROPERTY_NOT_FOUND  = new ABTErrorCode(Package, "ERR_PROPERTY_NOT_FOUND",  2);
}
