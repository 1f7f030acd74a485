/*
 * Describes one property of an object type: its name, its row, a kind string that tells sets and
 * hashtables from scalars and carries any referenced type name, a table of property keys, and enum
 * entries kept as two parallel lists of values and names. Callers read a key through
 * getPropertyKey, map between an entry's index and its value or name, and fill the entries with
 * addMappedValue.
 */
package com.calrevex.hub;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTValue;
import com.calrevex.core.IABTValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A property of an object type, as the schema gives it: its kind, its field rule, its property
 * keys and its enum entries (value and name, by index).
 */
public class ABTAttribute implements IABTAttribute {

	final String name_;
	final int row_;
	/** The kind in the schema: a scalar type, ref:Type, set:Type, hashtable, array, curve or calendar. */
	final String kind_;
	ABTFieldRule rule_;
	boolean internal_;
	IABTValue default_;
	final Map<Integer, IABTValue> keys_ = new HashMap<Integer, IABTValue>();
	final List<IABTValue> values_ = new ArrayList<IABTValue>();
	final List<IABTValue> names_ = new ArrayList<IABTValue>();

	ABTAttribute(String name, int row, String kind) {
		name_ = name;
		row_ = row;
		kind_ = kind;
		// Keys 1, 2, 9, 11, 22 and 27 start with these boolean values; any other key reads null
		// until it is put in keys_.
		keys_.put(1, ABTBoolean.False());
		keys_.put(2, ABTBoolean.True());
		keys_.put(9, ABTBoolean.True());
		keys_.put(11, ABTBoolean.False());
		keys_.put(22, ABTBoolean.False());
		keys_.put(27, ABTBoolean.False());
	}

	public String getName() { return name_; }

	public String getKind() { return kind_; }

	/**
	 * The text after the first colon: "ref:Task" and "set:Task" both give "Task", and "integer"
	 * gives null.
	 */
	public String getReferenceName() { return kind_.indexOf(':') < 0 ? null : kind_.substring(kind_.indexOf(':') + 1); }

	public String getIndex() { return name_; }

	/**
	 * row_ counts from 0, so the first property reports row 1.
	 */
	public int getRowIndex() { return row_ + 1; }

	/**
	 * Only set kinds and hashtable are not scalar; ref:, array, curve and calendar kinds all count
	 * as scalar.
	 */
	public boolean isScalar() { return !kind_.startsWith("set:") && !kind_.equals("hashtable"); }

	public boolean isInternal() { return internal_; }

	boolean isSet() { return kind_.startsWith("set:"); }

	/**
	 * Keys 4 and 7 are computed here and never read from keys_.
	 */
	public Object getPropertyKey(int key) {
		if (key == 4)
			return default_;
		// Each call makes a new view over names_, so entries added later show in it.
		if (key == 7)
			return new Names();
		return keys_.get(key);
	}

	public IABTValue getDefaultValue() { return default_; }

	public IABTValue getMappedValue(int index) {
		// An index out of range gives an error value rather than an exception; a gap left by
		// addMappedValue gives null.
		if (index < 0 || index >= values_.size())
			return new ABTError("ABTAttribute", "getMappedValue", errorMessages.ERR_INVALID_ENUM, name_ + " has no entry " + index);
		return values_.get(index);
	}

	public IABTValue getMappedValueIndex(IABTValue value) { return indexIn(values_, value); }

	public IABTValue getMappedValueIndexByDescription(IABTValue name) { return indexIn(names_, name); }

	/**
	 * The index of the first entry equal to value, or null when value is null or nothing matches.
	 */
	private static IABTValue indexIn(List<IABTValue> list, IABTValue value) {
		for (int i = 0; i < list.size(); i++)
			if (value != null && value.equals(list.get(i)))
				return new ABTInteger(i);
		return null;
	}

	public void clearMappedValues() {
		values_.clear();
		names_.clear();
	}

	public void addMappedValue(int index, IABTValue value, IABTValue name) {
		// Both lists grow together with nulls so they keep the same length; index 3 on empty lists
		// adds four nulls, then fills slot 3.
		while (values_.size() <= index) {
			values_.add(null);
			names_.add(null);
		}
		values_.set(index, value);
		names_.set(index, name);
	}

	public String toString() { return name_; }

	/** The names of the enum entries (property key 7). */
	class Names extends ABTValue implements IABTExtendedAttributeList {

		public int size() { return names_.size(); }

		public IABTValue get(int index) { return names_.get(index); }
	}
}
