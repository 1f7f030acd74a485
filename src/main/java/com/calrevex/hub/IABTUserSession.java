package com.calrevex.hub;

import com.calrevex.core.IABTValue;

/**
 * A session of one user in the object space. Changes made while a transaction is open can be
 * rolled back.
 */
public interface IABTUserSession {

	/** True for a driver (loader) session, in which rules skip their duplicate checks. */
	public boolean isDriverMode();

	/**
	 * Opens inside any transaction already open.
	 */
	public void startTransaction();

	/**
	 * Closes the innermost transaction. An enclosing rollback can still undo its changes.
	 */
	public void commitTransaction();

	/** Undoes what was changed since the innermost open transaction started. */
	public void rollbackTransaction();

	/** The number of open transactions less one: -1 when none is open. */
	public int getTransactionLevel();

	/**
	 * Closes every open transaction; nothing can be rolled back afterwards.
	 */
	public void commitAll();

	/** The user the session was started for. */
	public IABTValue getABTUser();
}
