package com.calrevex.idl;

import com.calrevex.core.ABTArray;
import com.calrevex.core.IABTValue;

/**
 * The client view of an array: it holds the object space's own values, so that it can be handed
 * back to the space as it is, and shows them as client views. A file keeps one in its table.
 */
public class ABTClientArray extends ABTArray implements IABTArray {

	private static final long serialVersionUID = 1L;

	/** The space whose views get shows; none in an array read from a file, which holds plain values. */
	private transient ABTClientSpace space_;

	/**
	 * Copies the space's values as they are, bypassing the toHub conversion of add.
	 */
	ABTClientArray(ABTClientSpace space, ABTArray values) {
		space_ = space;
		for (int i = 0; i < values.size(); i++)
			super.add(values.at(i));
	}

	/**
	 * With no space, as after deserialization, the stored plain value is returned.
	 */
	public IABTValue get(int index) {
		IABTValue value = (IABTValue)at(index);
		return space_ == null ? value : space_.toClient(value);
	}

	/**
	 * Stores the space's own value, so the array can be handed back to the space unchanged.
	 */
	public void add(IABTValue value) { super.add(ABTClientSpace.toHub(value)); }

	public void put(int index, IABTValue value) { super.put(index, ABTClientSpace.toHub(value)); }

	/**
	 * Reads through get, so elements come out as client views. The size is read at each step.
	 */
	public IABTEnumerator getElements() {
		return new IABTEnumerator() {
			int next_ = 0;
			public boolean hasMoreElements() { return next_ < size(); }
			public Object nextElement() { return get(next_++); }
		};
	}
}
