package com.calrevex.hub;

import com.calrevex.core.IABTValue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * A session: its user, its driver mode and its open transactions, each a list of the steps
 * that undo what was changed in it.
 */
public class ABTUserSession implements IABTUserSession {

	private final IABTValue user_;
	private final boolean driverMode_;
	/**
	 * Innermost transaction on top. Each list holds undo steps in the order the changes were made.
	 */
	private final Deque<List<Runnable>> transactions_ = new ArrayDeque<List<Runnable>>();

	ABTUserSession(IABTValue user, boolean driverMode) {
		user_ = user;
		driverMode_ = driverMode;
	}

	/** Keeps the step that undoes a change, when a transaction of the session is open. */
	static void record(IABTUserSession session, Runnable undo) {
		// With no open transaction, or a session of another class, the undo step is dropped.
		if (session instanceof ABTUserSession && !((ABTUserSession)session).transactions_.isEmpty())
			((ABTUserSession)session).transactions_.peek().add(undo);
	}

	public boolean isDriverMode() { return driverMode_; }

	public IABTValue getABTUser() { return user_; }

	public void startTransaction() { transactions_.push(new ArrayList<Runnable>()); }

	public void commitTransaction() {
		// Throws NoSuchElementException when no transaction is open.
		List<Runnable> steps = transactions_.pop();
		// A nested commit hands its steps to the enclosing transaction, so a rollback there still
		// undoes them.
		if (!transactions_.isEmpty())
			transactions_.peek().addAll(steps);
	}

	public void rollbackTransaction() {
		List<Runnable> steps = transactions_.pop();
		// Undone in reverse order, so the last change is undone first.
		for (int i = steps.size() - 1; i >= 0; i--)
			steps.get(i).run();
	}

	/**
	 * Returns 0 with one transaction open.
	 */
	public int getTransactionLevel() { return transactions_.size() - 1; }

	/**
	 * Drops every undo step without running it; nothing can be rolled back afterwards.
	 */
	public void commitAll() { transactions_.clear(); }
}
