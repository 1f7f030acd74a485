package com.calrevex.hub;

/**
 * The id of an object in its object space.
 */
public class ABTLocalID {

	private final long id_;

	ABTLocalID(long id) { id_ = id; }

	/**
	 * The session is not used; the id is written in decimal.
	 */
	public String getUniqueId(IABTUserSession session) { return Long.toString(id_); }

	/** The id as a number (the idl client view's local id). */
	public int getLocal() { return (int)id_; }
}
