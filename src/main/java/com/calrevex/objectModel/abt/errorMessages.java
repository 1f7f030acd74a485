/*
 * Declares this package's error codes as shared ABTErrorCode constants, each with its own key and
 * a third argument of 2; the sibling errorResources holds their English text under getCode.
 * DisallowReset names this interface in full, since its own package has a separate errorMessages.
 */
package com.calrevex.objectModel.abt;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.IABTErrorPriorities;

/**
 * Error codes of this package; each key has a row in errorResources.
 */
public interface errorMessages extends IABTErrorPriorities {
	/**
	 * Interned so that it is read at run time rather than inlined as a constant.
	 */
	public final String Package = "com.calrevex.objectModel.abt".intern();

	ABTErrorCode ERR_ACCESS_DENIED         = new ABTErrorCode(Package, "ERR_ACCESS_DENIED",         2);
	ABTErrorCode ERR_INVALID_TYPE          = new ABTErrorCode(Package, "ERR_INVALID_TYPE",          2);
	ABTErrorCode ERR_OPERATION_DENIED      = new ABTErrorCode(Package, "ERR_OPERATION_DENIED",      2);
	ABTErrorCode ERR_ADD_FAILED            = new ABTErrorCode(Package, "ERR_ADD_FAILED",            2);
	/**
	 * DisallowReset returns this code when a set tries to put any object other than the one
	 * already held into a non-null reference. It returns ERR_NULL_VALUE when the new value is
	 * null. Both errors carry the attribute name.
	 */
	ABTErrorCode ERR_VALUE_HAS_BEEN_SET    = new ABTErrorCode(Package, "ERR_VALUE_HAS_BEEN_SET",    2);
	ABTErrorCode ERR_NULL_VALUE            = new ABTErrorCode(Package, "ERR_NULL_VALUE",            2);
	ABTErrorCode ERR_INTEGRITY_ERROR       = new ABTErrorCode(Package, "ERR_INTEGRITY_ERROR",       2);
	ABTErrorCode ERR_MISSING_REQ_PARM      = new ABTErrorCode(Package, "ERR_MISSING_REQ_PARM",      2);
	ABTErrorCode ERR_INVALID_PROPERTY      = new ABTErrorCode(Package, "ERR_INVALID_PROPERTY",      2);
	ABTErrorCode ERR_OBJECT_ALREADY_EXISTS = new ABTErrorCode(Package, "ERR_OBJECT_ALREADY_EXISTS", 2);
	ABTErrorCode ERR_OBJECT_REFERENCED     = new ABTErrorCode(Package, "ERR_OBJECT_REFERENCED",     2);
}
