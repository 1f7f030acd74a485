package com.calrevex.io.client;

import com.calrevex.core.ABTValue;
import com.calrevex.idl.IABTLocalID;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The members of an object set as a list of local IDs, the form in which a file keeps an object
 * set property.
 */
public class ABTObjectSetIDList extends ABTValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Vector keeps insertion order and takes duplicates and nulls as given.
	 */
	private final Vector ids_ = new Vector();

	public void add(IABTLocalID id) { ids_.addElement(id); }

	public int size() { return ids_.size(); }

	/** The IDs of the members, in the order of the set. */
	public Enumeration getActiveIDs() { return ids_.elements(); }

	public String toString() { return ids_.toString(); }
}
