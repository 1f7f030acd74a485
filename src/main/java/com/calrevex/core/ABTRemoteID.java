package com.calrevex.core;

import java.util.UUID;

/**
 * The identity of an object that lasts across spaces and files.
 */
public class ABTRemoteID extends ABTValue {

	private static final long serialVersionUID = 1L;

	private final String id_;

	/** A new identity, unlike every other. */
	public ABTRemoteID() { this(UUID.randomUUID().toString()); }

	public ABTRemoteID(String id) { id_ = id; }

	public String getUniqueId() { return id_; }

	public int compareTo(Object o) {
		// Ordered by the id text; a non-ID argument throws ClassCastException.
		return o == null ? 1 : Integer.signum(id_.compareTo(((ABTRemoteID)o).id_));
	}

	public boolean equals(Object o) { return o instanceof ABTRemoteID && ((ABTRemoteID)o).id_.equals(id_); }

	public int hashCode() { return id_.hashCode(); }

	public String toString() { return id_; }
}
