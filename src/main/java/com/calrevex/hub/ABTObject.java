package com.calrevex.hub;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.IABTValue;

import java.util.ArrayList;
import java.util.List;

/**
 * An object of the object space: its type, its stored values by row and the references other
 * objects registered on it. Objects are equal only to themselves.
 */
public class ABTObject implements IABTObject {

	final ABTObjectSpace space_;
	final ABTAttributeSet type_;
	final long id_;
	final IABTValue[] values_;
	boolean deleted_;
	/** The registrations on this object. */
	final List<ABTReference> references_ = new ArrayList<ABTReference>();

	ABTObject(ABTObjectSpace space, ABTAttributeSet type, long id) {
		space_ = space;
		type_ = type;
		id_ = id;
		// There is one slot per property of the type, indexed by the property's row; slot 0 holds
		// the remote id.
		values_ = new IABTValue[type.list_.size()];
	}

	/** The error for a property the type does not have. */
	private ABTError noProperty(String name) {
		return new ABTError("ABTObject", "getProperty", errorMessages.ERR_INVALID_PROPERTY, name + " is not a property of " + type_.name_);
	}

	/** The stored value of the property. */
	IABTValue read(String name) {
		ABTAttribute attribute = type_.get(name);
		return attribute == null ? noProperty(name) : values_[attribute.row_];
	}

	public IABTValue getValue(IABTUserSession session, String name) { return getValue(session, name, null); }

	public IABTValue getValue(IABTUserSession session, IABTAttribute property) { return getValue(session, property.getName(), null); }

	public IABTValue getValue(IABTUserSession session, IABTAttribute property, ABTHashtable params) { return getValue(session, property.getName(), params); }

	/** The stored value, then the field rule's onGet, then the object rule's onGet. */
	public IABTValue getValue(IABTUserSession session, String name, ABTHashtable params) {
		ABTAttribute attribute = type_.get(name);
		if (attribute == null)
			return noProperty(name);
		IABTValue value = values_[attribute.row_];
		if (attribute.rule_ != null)
			value = attribute.rule_.onGet(session, this, attribute, value, params);
		// The object rule's onGet always runs after the field rule, and it gets the field rule's
		// result.
		value = type_.rule_.onGet(session, this, attribute, value, params);
		// A curve goes out as a copy, as a value handed to a client does: rules change the curves they read.
		return value instanceof ABTCurve ? ((ABTCurve)value).clone() : value;
	}

	public IABTValue setValue(IABTUserSession session, String name, IABTValue value) { return setValue(session, name, value, null); }

	public IABTValue setValue(IABTUserSession session, IABTAttribute property, IABTValue value) { return setValue(session, property.getName(), value, null); }

	public IABTValue setValue(IABTUserSession session, IABTAttribute property, IABTValue value, ABTHashtable params) { return setValue(session, property.getName(), value, params); }

	/**
	 * Runs set in a transaction of the session and rolls it back when the result is an ABTError,
	 * so that a refused change leaves nothing of what the rules did before they refused it.
	 */
	public IABTValue setValue(IABTUserSession session, String name, IABTValue value, ABTHashtable params) {
		session.startTransaction();
		IABTValue result = set(session, name, value, params);
		if (ABTError.isError(result))
			session.rollbackTransaction();
		else
			session.commitTransaction();
		return result;
	}

	/**
	 * The field rule's isValid, the object rule's onSet (which gives the value to go on with),
	 * then the field rule's onSet, which stores it; without a field rule the space stores it.
	 */
	private IABTValue set(IABTUserSession session, String name, IABTValue value, ABTHashtable params) {
		ABTAttribute attribute = type_.get(name);
		if (attribute == null)
			return noProperty(name);
		if (attribute.rule_ != null) {
			// isValid sees the value as passed in, not the result of the object rule's onSet.
			IABTValue valid = attribute.rule_.isValid(session, this, value, params);
			if (ABTError.isError(valid))
				return valid;
			// Only an ABTBoolean false refuses; null or any other value lets the set go on.
			if (valid instanceof ABTBoolean && !valid.booleanValue())
				return new ABTError("ABTObject", "setValue", errorMessages.ERR_INVALID_VALUE, name + " = " + value);
		}
		IABTValue oldValue = values_[attribute.row_];
		IABTValue newValue = type_.rule_.onSet(session, this, attribute, oldValue, value, params);
		if (ABTError.isError(newValue))
			return newValue;
		// With a field rule, storing is left to its onSet, and nothing is stored here.
		if (attribute.rule_ != null)
			return attribute.rule_.onSet(session, this, attribute, oldValue, newValue, params);
		return space_.store(session, this, name, newValue);
	}

	/**
	 * This is the stored value only: no rule's onGet runs.
	 */
	public IABTValue getRowValue(IABTUserSession session, IABTAttribute property) { return read(property.getName()); }

	public IABTAttribute getProperty(IABTUserSession session, String name) { return type_.get(name); }

	/** The schema's value of the key, then the field rule's onPropertyKey, then the object rule's (null keeps the value). */
	public IABTValue getPropertyKey(IABTUserSession session, String name, int key) {
		ABTAttribute attribute = type_.get(name);
		if (attribute == null)
			return noProperty(name);
		IABTValue value = (IABTValue)attribute.getPropertyKey(key);
		// A null from the field rule replaces the schema's value; only a null from the object rule
		// keeps it.
		if (attribute.rule_ != null)
			value = attribute.rule_.onPropertyKey(session, this, attribute, key, value);
		IABTValue ruleValue = type_.rule_.onPropertyKey(session, this, attribute, key, value);
		return ruleValue != null ? ruleValue : value;
	}

	/**
	 * A deleted object returns null without reaching the rule's onDelete.
	 */
	public IABTValue delete(IABTUserSession session) { return deleted_ ? null : type_.rule_.onDelete(session, this); }

	public boolean isDeleted(IABTUserSession session) { return deleted_; }

	public String getObjectType() { return type_.name_; }

	public ABTRule getRule() { return type_.rule_; }

	public IABTObjectSpace getObjectSpace() { return space_; }

	/**
	 * A new ABTLocalID is made on each call.
	 */
	public ABTLocalID getID() { return new ABTLocalID(id_); }

	public ABTRemoteID getRemoteID(IABTUserSession session) { return getRemoteID(); }

	public ABTRemoteID getRemoteID() { return (ABTRemoteID)values_[0]; }

	/**
	 * This goes straight to store: no rule is asked and no transaction is started here, though
	 * store records the old value.
	 */
	public IABTValue setRemoteID(IABTUserSession session, ABTRemoteID remoteID) { return space_.store(session, this, ABTObjectSpace.REMOTEID, remoteID); }

	public void addReference(IABTUserSession session, IABTObject holder, IABTAttribute holderProperty, IABTAttribute watched) {
		// Duplicates are kept, and each registration is notified on its own.
		references_.add(new ABTReference(holder, holderProperty, watched));
	}

	/**
	 * Drops every registration of that holder, matched by identity.
	 */
	public void removeReference(IABTUserSession session, IABTObject holder) { references_.removeIf(r -> r.holder_ == holder); }

	/** 0 for this object only. */
	public int compareTo(Object other) {
		// Ids are unique within one space; anything that is not an ABTObject sorts before this
		// one.
		return other instanceof ABTObject ? Long.compare(id_, ((ABTObject)other).id_) : 1;
	}

	public String toString() { return type_.name_ + " " + id_; }
}
