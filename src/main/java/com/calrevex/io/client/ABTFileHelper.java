package com.calrevex.io.client;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTValue;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTEnumerator;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTObjectSpace;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.idl.IABTProperty;
import com.calrevex.idl.IABTPropertySet;

import java.util.Map;

/**
 * Base of the helpers that move one kind of object between the object space and a file driver's
 * intermediate table.
 * <p>
 * An object's entry in the table is an array with one slot per property of its type, in the
 * order of the type's property set. A slot holds the stored value, an object's local ID for an
 * object property, an ABTObjectSetIDList for an object set property, or null for a property that
 * is not stored, is unset or holds a table or array the rules rebuild.
 */
public abstract class ABTFileHelper {

	protected ABTFileDriver driver_;
	protected IABTProgressListener progress_;
	/** What reportProgress tells the listener is being done; may be null. */
	protected ABTErrorCode statMsg_;
	/** Cleared when the listener asks to stop. */
	protected boolean continue_ = true;

	protected ABTFileHelper(ABTFileDriver driver) {
		this(driver, null);
	}

	protected ABTFileHelper(ABTFileDriver driver, IABTProgressListener progress) {
		driver_ = driver;
		progress_ = progress;
	}

	protected IABTObjectSpace getSpace() {
		return driver_.getSpace();
	}

	protected IABTPropertySet getProperties(String type) {
		return getSpace().getProperties(type);
	}

	/**
	 * The value in the slot of the named property, or null when there is no array, no such
	 * property or nothing in its slot.
	 */
	protected IABTValue getHashValue(IABTArray values, IABTPropertySet properties, String name) {
		if (values == null || properties == null)
			return null;
		IABTEnumerator e = properties.getElements();
		// Slots are matched to properties by position, so the array must follow the property set's
		// order. The loop stops at whichever runs out first, so a property past the end of a
		// shorter array reads as null.
		for (int i = 0; e.hasMoreElements() && i < values.size(); i++) {
			if (((IABTProperty)e.nextElement()).getName().equals(name))
				return values.get(i);
		}
		return null;
	}

	/** Creates an object through the rules; an error the rules return is thrown. */
	protected IABTObject createObject(String type, ABTRemoteID remoteID, IABTHashTable parameters) throws ABTException {
		// The rules hand back an error as a value rather than throwing it.
		IABTValue value = getSpace().createObject(type, remoteID, parameters);
		if (ABTError.isError(value))
			throw new ABTException((ABTError)value);
		return (IABTObject)value;
	}

	/** The object made from the file's ID id (an IABTLocalID), or null. */
	protected IABTObject lookup(IABTValue id) {
		// Anything that is not a local ID, such as null, an empty value or a stored scalar, finds
		// no object.
		Object object = (id instanceof IABTLocalID) ? driver_.lookupTableGet((IABTLocalID)id) : null;
		return (object instanceof IABTObject) ? (IABTObject)object : null;
	}

	/**
	 * Makes an object of the type from the file's entry id: the rules create it with the file's
	 * remote ID and the creation parameters params, its stored values are set, and the lookup
	 * table then knows it.
	 */
	protected IABTObject createFromFile(String type, IABTLocalID id, IABTHashTable params) throws ABTException {
		IABTArray values = driver_.intermediateTableGet(id);
		if (values == null)
			throw new ABTException(type + " " + id + " is not in the file");
		IABTPropertySet properties = getProperties(type);
		IABTValue remoteID = getHashValue(values, properties, IABTPMRuleConstants.OFD_REMOTEID);
		// An unset remote ID gives a new object with none. A slot of any other type means the
		// entry does not fit the type's layout.
		if (!ABTValue.isNull(remoteID) && !(remoteID instanceof ABTRemoteID))
			throw new ABTException(" WRONG TYPE CAST");
		IABTObject object = createObject(type, ABTValue.isNull(remoteID) ? null : (ABTRemoteID)remoteID, params);
		setScalarValues(properties, values, object);
		// The object enters the lookup table last, so when createObject throws, the ID stays
		// unknown and later lookups find nothing.
		driver_.lookupTablePut(id, object);
		return object;
	}

	/**
	 * Puts the object's values into the intermediate table under its ID. An ID already there is an
	 * error, unless the object is shared: one that several projects of the file hold is written
	 * once.
	 */
	protected void putValues(IABTObject object, boolean shared) throws ABTException {
		// The driver must have made its table before any object is written.
		if (driver_.isIntermediateTableNull())
			throw new ABTException("The Intermediate Hash Table is null.");
		// A shared object already written keeps its first values.
		if (shared && driver_.intermediateTableGet(object.getID()) != null)
			return;
		// Hashtable.put returns the array kept before, so a non-null result means the ID was
		// already written. By then the new values have replaced the old ones.
		if (driver_.intermediateTablePut(object.getID(), loadObjectPropertyValues(object)) != null)
			throw new ABTException("The " + object.getObjectType() + " ID " + object.getID() + " already exists.");
	}

	/** The object of the given type made from the file's ID id, or null. */
	protected IABTValue findObjectInSpace(ABTFileDriver driver, IABTLocalID id, String type) {
		Object object = driver.lookupTableGet(id);
		if (object instanceof IABTObject && ((IABTObject)object).getObjectType().equals(type))
			return (IABTObject)object;
		return null;
	}

	/** The value of a property; an unset property reads as ABTEmpty. */
	protected IABTValue getValue(IABTObject object, String property) {
		return getValue(object, property, null);
	}

	protected IABTValue getValue(IABTObject object, String property, IABTHashTable parameters) {
		IABTValue value = object.getValue(property, parameters);
		return (value == null) ? ABTEmpty.getEmpty() : value;
	}

	/** Sets a property; an error is logged. */
	protected void setValue(IABTObject object, String property, Object value) {
		// The value must be an IABTValue; anything else fails the cast with ClassCastException.
		IABTValue result = object.setValue(property, (IABTValue)value);
		if (ABTError.isError(result))
			ABTError.debugOut("setValue " + property + ": " + result);
	}

	protected IABTValue setValue(IABTObject object, String property, IABTArray value, IABTHashTable parameters) {
		return object.setWithParameters(property, value, parameters);
	}

	/**
	 * Writes back a value as the file holds it, after the values whose rules derive it as a side
	 * effect; returns an error instead of throwing.
	 */
	protected IABTValue setValueSpecial(IABTObject object, String property, IABTValue value) {
		return object.setWithParameters(property, value, trusted());
	}

	/** Parameters that tell the rules a value comes as stored (kTRUSTED): they write it as it is. */
	private IABTHashTable trusted() {
		IABTHashTable parameters = getSpace().newABTHashTable();
		parameters.putItemByString(IABTPMRuleConstants.kTRUSTED, ABTBoolean.True());
		return parameters;
	}

	/**
	 * Sets every stored, updatable property from its slot, in the order of the property set, as
	 * stored values (setValueSpecial). Empty slots, references (local IDs and ID lists) and the
	 * remote ID, which createObject takes, are left out; errors are logged and the next property
	 * is set.
	 */
	protected void setScalarValues(IABTPropertySet properties, IABTArray values, IABTObject object) throws ABTException {
		if (values == null || properties == null)
			return;
		// One parameter table serves every property of this object.
		IABTHashTable trusted = trusted();
		IABTEnumerator e = properties.getElements();
		for (int i = 0; e.hasMoreElements() && i < values.size(); i++) {
			IABTProperty property = (IABTProperty)e.nextElement();
			IABTValue value = values.get(i);
			// Local IDs and ID lists name other entries of the file rather than values, so they
			// cannot be set as they stand.
			if (value == null || !isStored(property) || !property.isUpdatable() || value instanceof IABTLocalID
					|| value instanceof ABTObjectSetIDList || value instanceof ABTRemoteID)
				continue;
			IABTValue result = object.setWithParameters(property.getName(), value, trusted);
			if (ABTError.isError(result))
				ABTError.debugOut("setScalarValues " + property.getName() + ": " + result);
		}
	}

	/** The object's values in the layout of the intermediate table. */
	protected IABTArray loadObjectPropertyValues(IABTObject object) throws ABTException {
		IABTArray values = getSpace().newABTArray();
		IABTEnumerator e = getProperties(object.getObjectType()).getElements();
		while (e.hasMoreElements()) {
			IABTProperty property = (IABTProperty)e.nextElement();
			// A property that is not stored still takes a slot, null, so each later slot keeps the
			// index of its property.
			values.add(isStored(property) ? fileValue(object.getValue(property.getName())) : null);
		}
		return values;
	}

	/**
	 * Whether a property's value goes into the file. InProcess only marks a load or save under
	 * way; kept in the file, it would make the project look busy to every later save.
	 */
	private boolean isStored(IABTProperty property) {
		return !property.isVirtual() && !property.isTransient() && !property.getName().equals(IABTPMRuleConstants.OFD_INPROCESS);
	}

	private IABTValue fileValue(IABTValue value) {
		if (value instanceof IABTObject)
			return ((IABTObject)value).getID();
		if (value instanceof IABTObjectSet) {
			IABTObjectSet set = (IABTObjectSet)value;
			// Members are listed in the order of the set, as at() returns them.
			ABTObjectSetIDList ids = new ABTObjectSetIDList();
			for (int i = 0; i < set.size(); i++)
				ids.add(set.at(i).getID());
			return ids;
		}
		// Empty values, errors, arrays and maps are not written. They read back as empty slots,
		// which setScalarValues skips.
		if (value == null || value instanceof ABTEmpty || ABTError.isError(value) || value instanceof IABTArray || value instanceof Map)
			return null;
		return value;
	}

	protected IABTObjectSet getObjectSet(IABTObject object, String property) {
		return (IABTObjectSet)getValue(object, property);
	}

	protected int size(IABTObjectSet set) {
		return set.size();
	}

	protected IABTObject at(IABTObjectSet set, int index) {
		return set.at(index);
	}

	/** Adds an object to a set; an error is logged. */
	protected void add(IABTObjectSet set, IABTObject object) {
		IABTValue result = set.add(object);
		if (ABTError.isError(result))
			ABTError.debugOut("add: " + result);
	}

	protected IABTValue createObjectSet(String type) {
		return getSpace().createObjectSet(type);
	}

	protected void reportProgress(ABTErrorCode message, int done, int total) {
		if (progress_ != null)
			continue_ = progress_.progress(message == null ? null : message.getMessage(), done, total);
	}

	protected void reportProgressFinal(ABTErrorCode message) {
		// Reports with done and total of zero and, like reportProgress, takes the listener's
		// answer.
		reportProgress(message, 0, 0);
	}

	protected void reportProgressAbort(ABTErrorCode message) {
		// Unlike reportProgress, this ignores the listener's answer, so continue_ keeps its value.
		if (progress_ != null)
			progress_.progress(message == null ? null : message.getMessage(), 0, 0);
	}
}
