package com.calrevex.hub;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;

import java.net.URL;

/**
 * The rule of one property of an object type. The object space makes one for each property
 * the schema gives a field rule, sets its space_ and calls its hooks; onSet stores the value
 * itself, with write or dirtyWrite.
 */
public abstract class ABTFieldRule {

	/**
	 * Set by the object space after construction, so it is null inside the constructor; dirtyWrite
	 * and setUniqueInObjectSpace need it.
	 */
	protected IABTObjectSpace space_;

	public ABTFieldRule() {}

	// === Hooks ===========================================================================

	/** The property is read; value is the stored one (null when unset). Returns the value read. */
	protected abstract IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue value, ABTHashtable params);

	/** The property is set; the rule stores the value and returns what the caller of setValue gets. */
	protected abstract IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue oldValue, IABTValue newValue, ABTHashtable params);

	/** The object is created; a value other than null is stored, an ABTError refuses the object. */
	protected abstract IABTValue onInitialize(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue value, ABTHashtable params);

	/** A property key is read; value is the schema's. Returns the key's value. */
	protected abstract IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute property, int key, IABTValue value);

	/** Asked first when the property is set: null or true lets the set go on. */
	protected abstract IABTValue isValid(IABTUserSession session, IABTObject object, IABTValue value, ABTHashtable params);

	/** The value was added to set, on which holder registered this property; dirty for a dirtyAdd. An ABTError undoes the add. */
	protected abstract ABTError notifyReferenceAdd(IABTUserSession session, IABTObject holder, IABTAttribute property, IABTObjectSet set, IABTValue value, boolean valid, boolean dirty);

	/** The value was removed from set; partOfClear when the set is cleared. An ABTError undoes the removal. */
	protected abstract ABTError notifyReferenceRemove(IABTUserSession session, IABTObject holder, IABTAttribute property, IABTObjectSet set, IABTValue value, boolean partOfClear);

	/** The set is about to be cleared; an ABTError refuses. */
	protected abstract ABTError notifyReferenceClear(IABTUserSession session, IABTObject holder, IABTAttribute property, IABTObjectSet set, boolean dirty);

	protected abstract ABTError notifyReferenceChildSet(IABTUserSession session, IABTObject holder, IABTAttribute property, IABTObjectSet set, IABTObject child, IABTAttribute childProperty, IABTValue oldValue, IABTValue newValue, boolean dirty);

	/** Property referencedProperty of referenced, which holder registered on, was written. */
	protected abstract ABTError notifyReferenceSet(IABTUserSession session, IABTObject holder, IABTAttribute property, IABTObject referenced, IABTAttribute referencedProperty, IABTValue oldValue, IABTValue newValue, boolean dirty);

	/** Object deleted, which holder registered on, is being deleted; an ABTError stops the delete. */
	protected abstract ABTError notifyReferenceDelete(IABTUserSession session, IABTObject holder, IABTAttribute property, IABTObject deleted, boolean dirty);

	// === Helpers =========================================================================

	private ABTObjectSpace space() { return (ABTObjectSpace)space_; }

	/** Stores the value of the property; returns it. */
	protected IABTValue write(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue oldValue, IABTValue newValue, boolean dirty) {
		// Stores like dirtyWrite: oldValue and dirty are ignored and no rule of the property runs.
		return dirtyWrite(session, object, property.getName(), newValue);
	}

	/**
	 * The same as dirtyRead.
	 */
	protected IABTValue read(IABTUserSession session, IABTObject object, IABTAttribute property) { return dirtyRead(session, object, property); }

	/** The stored value, without any rule. */
	protected IABTValue dirtyRead(IABTUserSession session, IABTObject object, String property) { return ((ABTObject)object).read(property); }

	protected IABTValue dirtyRead(IABTUserSession session, IABTObject object, IABTAttribute property) { return dirtyRead(session, object, property.getName()); }

	/** Stores the value without the rules of the property; returns it. */
	protected IABTValue dirtyWrite(IABTUserSession session, IABTObject object, String property, IABTValue value) { return space().store(session, object, property, value); }

	protected IABTValue dirtyWrite(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue value) { return dirtyWrite(session, object, property.getName(), value); }

	/** The property of the type, in the space of the object. */
	protected IABTAttribute loadProperty(IABTUserSession session, IABTObject context, String type, String property) {
		// A property the type lacks gives null.
		return ((ABTAttributeSet)context.getObjectSpace().getProperties(type)).get(property);
	}

	/** The rule of the type, in the space of the object. */
	protected Object loadRule(IABTObject context, String type) { return context.getObjectSpace().getRules().get(type); }

	/** The object, if it is of the type; else an ABTError. */
	protected IABTValue typeCheck(String type, IABTObject object, String module, String method) {
		// Types must match exactly; a null object gives an error naming a null type.
		if (object != null && type.equals(object.getObjectType()))
			return object;
		return new ABTError(module, method, errorMessages.ERR_34, "The expected type is " + type + "; The bad type is " + (object == null ? null : object.getObjectType()));
	}

	/** Null when the new value is a live object of the type; else an ABTError. */
	protected IABTValue setOperationCheck(String type, IABTValue newValue, IABTValue oldValue, String module, String method) {
		// Non-objects and deleted objects fail before the type check; isDeleted gets no session.
		if (!(newValue instanceof IABTObject) || ((IABTObject)newValue).isDeleted(null))
			return new ABTError(module, method, errorMessages.ERR_34, "The expected type is " + type + "; The bad value is " + newValue);
		IABTValue checked = typeCheck(type, (IABTObject)newValue, module, method);
		// Success is null, not the object typeCheck returns.
		return ABTError.isError(checked) ? checked : null;
	}

	/**
	 * Stores the value, made unique among the values of the property in the table arrayProperty
	 * of the object's owner (its ownerProperty): a value another object holds gets a suffix,
	 * "X (2)", "X (3)" ... Returns the value stored.
	 */
	protected IABTValue setMakeUniqueInObjectSet(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue oldValue, IABTValue newValue, String ownerProperty, String arrayProperty) {
		IABTValue owner = dirtyRead(session, object, ownerProperty);
		// An error reading the owner is returned and nothing is stored.
		if (ABTError.isError(owner))
			return owner;
		// Without an owner object the value is stored as given, unchecked.
		if (!(owner instanceof IABTObject))
			return write(session, object, property, oldValue, newValue, false);
		IABTValue table = dirtyRead(session, (IABTObject)owner, arrayProperty);
		if (ABTError.isError(table))
			return table;
		// The table is made on first use and kept on the owner.
		if (table == null)
			table = dirtyWrite(session, (IABTObject)owner, arrayProperty, new ABTHashtable());
		ABTHashtable index = (ABTHashtable)table;
		// Only an entry pointing at this object is freed, so one another object holds stays.
		if (oldValue != null && index.get(oldValue) == object)
			index.remove(oldValue);
		IABTValue value = newValue;
		// Null and empty values stay out of the table, so any number of objects may hold them.
		if (!ABTValueUtil.isEmpty(newValue)) {
			// Suffixes go on the original text, not on the last try: "X", "X (2)", "X (3)". A slot
			// held by this object or a deleted one is taken over.
			for (int n = 2; index.get(value) != null && index.get(value) != object && !((IABTObject)index.get(value)).isDeleted(session); n++)
				value = new ABTString(newValue.stringValue() + " (" + n + ")");
			// This may overwrite the entry of a deleted object.
			index.put(value, object);
		}
		// What is stored may differ from newValue, so callers must use the value returned.
		return write(session, object, property, oldValue, value, false);
	}

	/** Stores the value unless another live object of the type holds it; then an ABTError. */
	protected IABTValue setUniqueInObjectSpace(IABTUserSession session, IABTObject object, IABTAttribute property, IABTValue oldValue, IABTValue newValue, ABTHashtable params) {
		IABTValue other = space().findObject(session, object.getObjectType(), property.getName(), newValue);
		// Null never conflicts, and the object's own match is not a conflict. On conflict nothing
		// is stored.
		if (newValue != null && other != null && other != object)
			return new ABTError("ABTFieldRule", "setUniqueInObjectSpace", errorMessages.ERR_DUPLICATE_VALUE, property.getName() + " = " + newValue);
		return write(session, object, property, oldValue, newValue, false);
	}

	protected IABTValue revertIn(IABTUserSession session, ABTRule rule, IABTObject object, IABTValue data) { return rule.revertIn(session, object, data); }

	protected IABTValue revertOut(IABTUserSession session, ABTRule rule, IABTObject object) { return rule.revertOut(session, object); }

	/**
	 * The guideline URL of the object: its own guidelinesProperty resolved against the
	 * urlProperty of its parent (parentProperty, else parentProperty2), or the parent's URL when
	 * the object has no guideline of its own.
	 */
	protected IABTValue getGuidelineURL(String type, IABTUserSession session, IABTObject object, String guidelinesProperty, String parentProperty, String parentProperty2, String urlProperty, ABTHashtable params) {
		IABTValue parent = object.getValue(session, parentProperty, params);
		// The second parent is tried only when the first is null or empty, not when it is an
		// error.
		if (ABTValueUtil.isNull(parent) && parentProperty2 != null)
			parent = object.getValue(session, parentProperty2, params);
		if (ABTError.isError(parent))
			return parent;
		// A parent that is not an object gives no base.
		IABTValue base = (parent instanceof IABTObject) ? ((IABTObject)parent).getValue(session, urlProperty, params) : null;
		IABTValue guide = object.getValue(session, guidelinesProperty, params);
		// With no guideline of its own (null, empty or blank) or any error in either value, the
		// base is returned, which may itself be an error or null.
		if (ABTError.isError(base) || ABTError.isError(guide) || ABTValueUtil.isNull(guide) || guide.stringValue().trim().length() == 0)
			return base;
		try {
			return ABTValueUtil.isNull(base) || base.stringValue().trim().length() == 0 ? guide : new ABTString(new URL(new URL(base.stringValue()), guide.stringValue()).toExternalForm());
		}
		catch (Exception e) {
			// A malformed URL gives an error value carrying the exception.
			return new ABTError("ABTFieldRule", "getGuidelineURL", errorMessages.ERR_INVALID_VALUE, e);
		}
	}
}
