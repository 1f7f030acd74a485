package com.calrevex.hub;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;

import java.util.HashMap;
import java.util.Map;

/**
 * The rule of an object type. The object space makes one for each type of its schema and calls
 * its hooks when an object of the type is created, read, set or deleted, and when an object set
 * of the type changes.
 */
public abstract class ABTRule {

	/**
	 * Neither is set by the constructor. getName, the dirty helpers and findObject throw a
	 * NullPointerException until the space has filled them in.
	 */
	ABTObjectSpace space_;
	ABTAttributeSet type_;
	/**
	 * Keyed by function name; a second function with the same name replaces the first.
	 */
	private final Map<String, ABTFunction> functions_ = new HashMap<String, ABTFunction>();

	public ABTRule() {}

	// === Hooks ===========================================================================

	/** A property of the object is read; value is what the field rule gave. Returns the value read. */
	protected abstract IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue value, ABTHashtable params);

	/** Element index of an object set of this type is read. Returns the element. */
	protected abstract IABTValue onGet(IABTUserSession session, IABTObjectSet set, IABTObject element, int index, ABTHashtable params);

	/** A property is set, before its field rule. Returns the value to go on with, or an ABTError. */
	protected abstract IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue oldValue, IABTValue newValue, ABTHashtable params);

	/** A new object is created. An ABTError refuses it. */
	protected abstract IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable params);

	/** Each property of a new object, after the object's onInitialize. A value other than null is stored. */
	protected abstract IABTValue onInitialize(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue value, ABTHashtable params);

	/** The object is deleted; the rule calls deleteObject to delete it. */
	protected abstract IABTValue onDelete(IABTUserSession session, IABTObject object);

	/** Asked before add; an ABTError refuses, a boolean is handed to onAdd. */
	protected abstract IABTValue isValid(IABTUserSession session, IABTObjectSet set, IABTValue value, ABTHashtable params);

	/** A value is added to a set of this type; the rule adds it with addToSet. */
	protected abstract IABTValue onAdd(IABTUserSession session, IABTObjectSet set, IABTValue value, boolean valid);

	/** A value is removed from a set of this type; the rule removes it with removeFromSet. */
	protected abstract IABTValue onRemove(IABTUserSession session, IABTObjectSet set, IABTValue value, int index);

	/** A set of this type is cleared; the rule clears it with clearSet. */
	protected abstract IABTValue onClear(IABTUserSession session, IABTObjectSet set);

	protected abstract ABTError notifyReferenceSet(IABTUserSession session, IABTObjectSet set, IABTReferenceSource source, IABTAttribute property, IABTValue oldValue, IABTValue newValue, boolean duringAdd);

	public abstract ABTError notifyReferenceDelete(IABTUserSession session, IABTObjectSet set, IABTReferenceSource source, boolean duringDelete);

	protected abstract boolean enforceType();

	protected abstract boolean enforceUniqueness();

	/** Called once, when the space has made the rule. */
	protected abstract void setDefaultProperties();

	/** A property key is read; value is the schema's, after the field rule. Null keeps it. */
	protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute property, int key, IABTValue value) { return null; }

	/** Called once at the start of the space, when every rule is made. */
	protected void createDefaultObject(IABTUserSession session) {}

	/** The stored values of the object, an ABTArray by row index: the type's name, then the remote id (1) and the properties. */
	protected IABTValue revertOut(IABTUserSession session, IABTObject object) {
		// The object must be an ABTObject, or the cast throws a ClassCastException.
		IABTValue[] values = ((ABTObject)object).values_;
		ABTArray row = new ABTArray();
		// The row is one slot longer than the stored values, and is sized before put. Slot 0 holds
		// the type name and values[i] goes to slot i + 1. For example, 3 stored values give a row
		// of size 4.
		row.setSize(values.length + 1);
		row.put(0, new ABTString(getName()));
		for (int i = 0; i < values.length; i++)
			row.put(i + 1, values[i]);
		return row;
	}

	/**
	 * By default nothing is read back from data and null is returned.
	 */
	protected IABTValue revertIn(IABTUserSession session, IABTObject object, IABTValue data) { return null; }

	// === Helpers =========================================================================

	public String getName() { return type_.name_; }

	public IABTObjectSpace getObjectSpace() { return space_; }

	/** The property of this rule's type, or null. */
	public IABTAttribute getProperty(IABTUserSession session, String property) { return type_.get(property); }

	/**
	 * The object's own type answers, which can differ from this rule's type.
	 */
	protected IABTAttribute getProperty(IABTUserSession session, IABTObject object, String property) { return object.getProperty(session, property); }

	protected IABTAttributeSet getProperties() { return type_; }

	/**
	 * A null key throws a NullPointerException.
	 */
	protected IABTValue getPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute property, ABTInteger key) {
		return object.getPropertyKey(session, property.getName(), key.intValue());
	}

	/** The stored value, without any rule. */
	protected IABTValue dirtyRead(IABTUserSession session, IABTObject object, String property) { return ((ABTObject)object).read(property); }

	/**
	 * Reads by the property's name, so the name must exist in the object's type.
	 */
	protected IABTValue dirtyRead(IABTUserSession session, IABTObject object, IABTAttribute property) { return dirtyRead(session, object, property.getName()); }

	/** Stores the value without the rules of the property; returns it. */
	protected IABTValue dirtyWrite(IABTUserSession session, IABTObject object, String property, IABTValue value) { return space_.store(session, object, property, value); }

	/**
	 * Writes by the property's name, like the string form.
	 */
	protected IABTValue dirtyWrite(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue value) { return dirtyWrite(session, object, property.getName(), value); }

	/** Deletes the object: notifies those that hold a reference to it, then marks it deleted. */
	protected IABTValue deleteObject(IABTUserSession session, IABTObject object) { return space_.deleteObject(session, (ABTObject)object); }

	/** A new empty object set of the element type of the template set. */
	protected IABTObjectSet createObjectSet(IABTUserSession session, IABTValue template) {
		// The template must be an IABTObjectSet. The new set belongs to this rule's space, not to
		// the template's.
		return new ABTObjectSet(space_, ((IABTObjectSet)template).getObjectSetType());
	}

	/** The rule of the type in the space of the object. */
	protected Object loadRule(IABTObject context, String type) { return context.getObjectSpace().getRules().get(type); }

	/** The live object of this rule's type whose property equals the key, or null. */
	public IABTValue findExistingObject(IABTUserSession session, String property, IABTValue key) {
		return space_.findObject(session, getName(), property, key);
	}

	/**
	 * The same lookup as findExistingObject.
	 */
	public IABTValue findObject(IABTUserSession session, String property, IABTValue value) {
		return space_.findObject(session, getName(), property, value);
	}

	/**
	 * Takes the object out of the uniqueness table arrayProperty of its owner (the object's
	 * ownerProperty), where setMakeUniqueInObjectSet put it under its keyProperty.
	 */
	protected IABTValue removeFromArray(IABTUserSession session, IABTObject object, String ownerProperty, String arrayProperty, String keyProperty) {
		// Both values are read as stored, so no rule runs during the removal.
		IABTValue owner = dirtyRead(session, object, ownerProperty);
		IABTValue key = dirtyRead(session, object, keyProperty);
		// Nothing to remove when the owner is not an object or the key is unset.
		if (!(owner instanceof IABTObject) || key == null)
			return null;
		IABTValue table = dirtyRead(session, (IABTObject)owner, arrayProperty);
		// Removed only when the entry is this very object, so another object under the same key
		// stays. A table that is not an ABTHashtable is left alone.
		if (table instanceof ABTHashtable && ((ABTHashtable)table).get(key) == object)
			((ABTHashtable)table).remove(key);
		// Always null, whether or not an entry was removed.
		return null;
	}

	/** Registers a function that executeFunction runs by its name. */
	protected void addFunction(ABTFunction function) { functions_.put(function.getName(), function); }

	/**
	 * Null when no function of that name was registered.
	 */
	ABTFunction getFunction(String name) { return functions_.get(name); }
}
