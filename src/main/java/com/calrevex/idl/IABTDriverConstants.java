package com.calrevex.idl;

/**
 * Keys of the parameter tables that drivers hand to the rules.
 */
public interface IABTDriverConstants {

	/** An ABTBoolean: true lets the delete of a project give up its lock. */
	public static final String KEY_UNLOCK = "KEY_UNLOCK".intern();
}
