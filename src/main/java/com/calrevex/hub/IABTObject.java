package com.calrevex.hub;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.IABTValue;

/**
 * An object of the object space. Properties are named by their property names; a value read
 * goes through the field rule and the object rule of its type, a value set as well.
 */
public interface IABTObject extends IABTValue {

	/**
	 * The same as passing no params.
	 */
	public IABTValue getValue(IABTUserSession session, String property);

	public IABTValue getValue(IABTUserSession session, String property, ABTHashtable params);

	public IABTValue getValue(IABTUserSession session, IABTAttribute property);

	public IABTValue getValue(IABTUserSession session, IABTAttribute property, ABTHashtable params);

	/**
	 * The result can be an ABTError from the rules instead of the value.
	 */
	public IABTValue setValue(IABTUserSession session, String property, IABTValue value);

	public IABTValue setValue(IABTUserSession session, String property, IABTValue value, ABTHashtable params);

	public IABTValue setValue(IABTUserSession session, IABTAttribute property, IABTValue value);

	public IABTValue setValue(IABTUserSession session, IABTAttribute property, IABTValue value, ABTHashtable params);

	/** The stored value of the property, without any rule. */
	public IABTValue getRowValue(IABTUserSession session, IABTAttribute property);

	/** The property of this object's type, or null. */
	public IABTAttribute getProperty(IABTUserSession session, String property);

	/** The value of a property key (1 virtual, 2 updatable, 4 default, 7 enum list, 9 editable ...). */
	public IABTValue getPropertyKey(IABTUserSession session, String property, int key);

	/** Deletes the object through its rule's onDelete. */
	public IABTValue delete(IABTUserSession session);

	/**
	 * True once deleteObject has marked the object deleted.
	 */
	public boolean isDeleted(IABTUserSession session);

	public String getObjectType();

	/**
	 * The rule of this object's type, whose hooks run on reads, sets and deletion.
	 */
	public ABTRule getRule();

	public IABTObjectSpace getObjectSpace();

	/**
	 * The local id; client views copy its number into their own ABTLocalID.
	 */
	public ABTLocalID getID();

	public ABTRemoteID getRemoteID(IABTUserSession session);

	public ABTRemoteID getRemoteID();

	/**
	 * The remote id sits at row index 1 of the stored values.
	 */
	public IABTValue setRemoteID(IABTUserSession session, ABTRemoteID remoteID);

	/**
	 * Registers that holder's property holderProperty depends on this object: a change of
	 * watched (of any property when null) and the deletion of this object are notified to the
	 * field rule of holderProperty.
	 */
	public void addReference(IABTUserSession session, IABTObject holder, IABTAttribute holderProperty, IABTAttribute watched);

	/** Drops the registrations of the holder on this object. */
	public void removeReference(IABTUserSession session, IABTObject holder);
}
