package com.calrevex.hub;

import com.calrevex.core.IABTValue;

/**
 * A property of an object type, as the schema describes it.
 */
public interface IABTAttribute {

	/**
	 * The name also serves as the property's key; getIndex returns it.
	 */
	public String getName();

	/** The kind the schema gives: a scalar type, ref:Type, set:Type, hashtable, array, curve or calendar. */
	public String getKind();

	/** The object type a reference or an object set holds, or null. */
	public String getReferenceName();

	/** The key of the property in its object: its name. */
	public String getIndex();

	/** The slot of the property in a row of stored values (revertOut), where the remote id is at 1. */
	public int getRowIndex();

	/** False for object sets and tables. */
	public boolean isScalar();

	/** True for book-keeping properties. */
	public boolean isInternal();

	/** The schema value of a property key; key 7 gives the IABTExtendedAttributeList of enum names. */
	public Object getPropertyKey(int key);

	public IABTValue getDefaultValue();

	/** The value of enum entry index, or an ABTError out of range. */
	public IABTValue getMappedValue(int index);

	/** The index of the enum entry holding the value, or null. */
	public IABTValue getMappedValueIndex(IABTValue value);

	/** The index of the enum entry with the name, or null. */
	public IABTValue getMappedValueIndexByDescription(IABTValue name);

	/**
	 * Removes every enum entry, so the lookups below find nothing until entries are added.
	 */
	public void clearMappedValues();

	/**
	 * getMappedValue, getMappedValueIndex and getMappedValueIndexByDescription look entries up by
	 * this index, value and name.
	 */
	public void addMappedValue(int index, IABTValue value, IABTValue name);
}
