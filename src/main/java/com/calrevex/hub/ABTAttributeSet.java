/*
 * Holds the properties of one object type in the order they are added, with a name index beside
 * the list. add gives each property its position as its row, so at(row) and indexForName agree.
 */
package com.calrevex.hub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object type of the schema: its name, its rule and its properties in row order.
 */
public class ABTAttributeSet implements IABTAttributeSet {

	final String name_;
	final String ruleClass_;
	ABTRule rule_;
	final List<ABTAttribute> list_ = new ArrayList<ABTAttribute>();
	private final Map<String, ABTAttribute> byName_ = new HashMap<String, ABTAttribute>();

	ABTAttributeSet(String name, String ruleClass) {
		name_ = name;
		ruleClass_ = ruleClass;
	}

	ABTAttribute add(String name, String kind) {
		// The row is the list size before adding, so rows run 0, 1, 2 in add order.
		ABTAttribute attribute = new ABTAttribute(name, list_.size(), kind);
		list_.add(attribute);
		// A repeated name adds a second entry, and the name index keeps only the newest.
		byName_.put(name, attribute);
		return attribute;
	}

	/** The property, or null. */
	ABTAttribute get(String name) { return byName_.get(name); }

	/**
	 * -1 for a name that was never added.
	 */
	public int indexForName(String name) { return byName_.containsKey(name) ? byName_.get(name).row_ : -1; }

	public IABTAttribute at(int index) { return list_.get(index); }

	public Enumeration elements() { return Collections.enumeration(list_); }
}
