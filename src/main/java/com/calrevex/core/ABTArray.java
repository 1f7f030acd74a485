package com.calrevex.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * A growable array of values.
 */
public class ABTArray extends ABTValue {

	private static final long serialVersionUID = 1L;

	private final ArrayList<Object> items_ = new ArrayList<>();

	public void add(Object item) { items_.add(item); }

	/**
	 * Same as add: appends at the end.
	 */
	public void pushBack(Object item) { items_.add(item); }

	public Object at(int index) { return items_.get(index); }

	/** Sets the item at index, growing the array as needed. */
	public void put(int index, Object item) {
		// An index past the end pads with nulls first: put(5, x) on two items leaves six, with 2
		// to 4 null.
		if (index >= items_.size()) setSize(index + 1);
		items_.set(index, item);
	}

	/**
	 * Removes only the first item equal to item; no match changes nothing.
	 */
	public void remove(Object item) { items_.remove(item); }

	public void clear() { items_.clear(); }

	public int size() { return items_.size(); }

	/** Cuts the array down, or fills it up with nulls, to size items. */
	public void setSize(int size) {
		while (items_.size() > size) items_.remove(items_.size() - 1);
		while (items_.size() < size) items_.add(null);
	}

	/** How many items equal item. */
	public int count(Object item) { return Collections.frequency(items_, item); }

	/**
	 * Both walk the live list, so changing the array while walking throws
	 * ConcurrentModificationException.
	 */
	public Enumeration elements() { return Collections.enumeration(items_); }

	public Iterator begin() { return items_.iterator(); }

	public String toString() { return items_.toString(); }
}
