package com.calrevex.core;

import java.util.ArrayList;

/**
 * The position of a task in its outline: the sibling index on each level, innermost first.
 */
public class ABTSequenceNode {

	private final ArrayList<Short> levels_ = new ArrayList<>();

	/**
	 * Callers add levels innermost first; nothing reorders them, so index 0 is the task's own
	 * sibling index.
	 */
	public void addLevel(short level) { levels_.add(level); }

	public String toString() { return levels_.toString(); }
}
