package com.calrevex.idl;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;

/**
 * The client view of a table of parameters: it holds the object space's own values, so that the
 * space reads it as it is, and shows them as client views.
 */
public class ABTClientHashTable extends ABTHashtable implements IABTHashTable {

	private static final long serialVersionUID = 1L;

	private final transient ABTClientSpace space_;

	ABTClientHashTable(ABTClientSpace space) {
		space_ = space;
	}

	/**
	 * The stored values are the space's own; they are converted only on the way out.
	 */
	public IABTValue getItemByKey(IABTValue key) { return space_.toClient(super.getItemByKey(key)); }

	public IABTValue getItemByString(String key) { return space_.toClient(super.getItemByString(key)); }

	/**
	 * Stored as the space's own value, so the space reads the table as it is.
	 */
	public void putItemByString(String key, IABTValue value) { super.putItemByString(key, ABTClientSpace.toHub(value)); }
}
