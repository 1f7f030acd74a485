package com.calrevex.io.client;

import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSpace;

import java.util.Hashtable;

/**
 * Base of the file drivers. It holds the client space the helpers work through and two tables:
 * the intermediate table, one value array per object of the file keyed by the object's ID in the
 * file, and the lookup table, which maps an ID in the file to the object made from it.
 */
public abstract class ABTFileDriver {

	private final IABTObjectSpace space_;
	/**
	 * Null until a subclass makes it. intermediateTablePut needs the table, so callers check
	 * isIntermediateTableNull first.
	 */
	protected Hashtable intermediateTable_ = null;
	protected final Hashtable lookupTable_ = new Hashtable();

	protected ABTFileDriver(IABTObjectSpace space) {
		space_ = space;
	}

	public IABTObjectSpace getSpace() {
		return space_;
	}

	/** The value array kept under id, or null. */
	public IABTArray intermediateTableGet(IABTLocalID id) {
		return (id == null || intermediateTable_ == null) ? null : (IABTArray)intermediateTable_.get(id);
	}

	/** Keeps values under id; returns the array kept there before, or null. */
	public Object intermediateTablePut(IABTLocalID id, IABTArray values) {
		// Hashtable takes no null key or value, so a null id or values throws NullPointerException
		// here.
		return intermediateTable_.put(id, values);
	}

	public boolean isIntermediateTableNull() {
		return intermediateTable_ == null;
	}

	/**
	 * The object made from id, or null. An object deleted since (a revert deletes the project it
	 * reloads) no longer counts, so the reload makes a new one.
	 */
	public Object lookupTableGet(IABTLocalID id) {
		Object o = (id == null) ? null : lookupTable_.get(id);
		if (o instanceof IABTObject && ((IABTObject)o).isDeleted()) {
			lookupTable_.remove(id);
			return null;
		}
		return o;
	}

	public void lookupTablePut(IABTLocalID id, IABTValue object) {
		// As with the intermediate table, a null id or object throws NullPointerException.
		lookupTable_.put(id, object);
	}

	public void lookupTableRemove(IABTLocalID id) {
		if (id != null)
			lookupTable_.remove(id);
	}
}
