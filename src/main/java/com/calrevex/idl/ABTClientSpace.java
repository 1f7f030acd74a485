package com.calrevex.idl;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTAttributeSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * The client view of an object space, bound to one session: every call is the object space's
 * call in that session. A host makes it with new ABTClientSpace(space, session) and hands it to
 * a driver. Values cross over converted: the space's objects, object sets and arrays come out as
 * client views (toClient), and go back in as the space's own (toHub).
 */
public class ABTClientSpace implements IABTObjectSpace {

	/**
	 * Every call below goes to this space in session_.
	 */
	final com.calrevex.hub.IABTObjectSpace space_;
	final IABTUserSession session_;

	public ABTClientSpace(com.calrevex.hub.IABTObjectSpace space, IABTUserSession session) {
		space_ = space;
		session_ = session;
	}

	/** The client view of a value of the space; other values as they are. */
	public IABTValue toClient(IABTValue value) {
		// Each call makes a new view; compare views with equals, not ==.
		if (value instanceof com.calrevex.hub.IABTObject)
			return new ABTClientObject(this, (com.calrevex.hub.IABTObject)value);
		if (value instanceof com.calrevex.hub.IABTObjectSet)
			return new ABTClientObjectSet(this, (com.calrevex.hub.IABTObjectSet)value);
		// A client array is already a view. A plain array is copied into a new view, so puts on
		// the view leave the space's array unchanged.
		if (value instanceof ABTArray && !(value instanceof ABTClientArray))
			return new ABTClientArray(this, (ABTArray)value);
		return value;
	}

	/** The space's own value behind a client view; other values as they are. */
	public static IABTValue toHub(IABTValue value) {
		// Arrays are not unwrapped: a client array is itself an ABTArray holding the space's
		// values.
		if (value instanceof ABTClientObject)
			return ((ABTClientObject)value).object_;
		if (value instanceof ABTClientObjectSet)
			return ((ABTClientObjectSet)value).set_;
		return value;
	}

	/**
	 * Only a cast: the table must be an ABTHashtable, such as one from newABTHashTable. null stays
	 * null.
	 */
	static ABTHashtable toHub(IABTHashTable parameters) {
		return (ABTHashtable)parameters;
	}

	public IABTValue createObject(String type, ABTRemoteID remoteID, IABTHashTable parameters) {
		return toClient(space_.createObject(session_, type, remoteID, toHub(parameters)));
	}

	public IABTValue createNewObject(String type, IABTHashTable parameters) {
		// A null remote id makes the space create a new one.
		return createObject(type, null, parameters);
	}

	public IABTValue createObjectSet(String type) {
		return toClient(space_.createObjectSet(session_, type));
	}

	public IABTValue findObject(String type, String property, IABTValue value) {
		return toClient(space_.findObject(session_, type, property, toHub(value)));
	}

	public IABTPropertySet getProperties(String type) {
		IABTAttributeSet attributes = space_.getProperties(type);
		// Null when the space has no properties for the type.
		if (attributes == null)
			return null;
		// Each call of the returned set starts a new enumeration of the type's properties.
		return () -> {
			Enumeration e = attributes.elements();
			return new IABTEnumerator() {
				public boolean hasMoreElements() { return e.hasMoreElements(); }
				public Object nextElement() { return new Property((IABTAttribute)e.nextElement()); }
			};
		};
	}

	public IABTHashTable newABTHashTable() {
		return new ABTClientHashTable(this);
	}

	public IABTArray newABTArray() {
		return new ABTClientArray(this, new ABTArray());
	}

	/** Sets the properties on each object of a set in turn, as far as there are values. */
	public IABTPattern newABTPattern(String type, String[] properties) {
		// For each object, property p gets value p. Extra values are ignored, and properties
		// beyond the values are left alone. For example, 3 properties with 2 values set only the
		// first two on each object. Without stopOnError, errors are passed over.
		return (objects, values, stopOnError) -> {
			for (int i = 0; i < objects.size(); i++)
				for (int p = 0; p < properties.length && p < values.size(); p++)
					if (com.calrevex.core.ABTError.isError(objects.at(i).setValue(properties[p], values.get(p))) && stopOnError)
						return;
		};
	}

	/** A property as the schema describes it. */
	static class Property implements IABTProperty, IABTPropertyType {

		private final IABTAttribute attribute_;

		Property(IABTAttribute attribute) { attribute_ = attribute; }

		public String getName() { return attribute_.getName(); }

		public int getType() {
			String kind = attribute_.getKind();
			// Checked before the kind, so any property holding a reference name is an object or an
			// object set, whatever its kind string.
			if (attribute_.getReferenceName() != null)
				return attribute_.isScalar() ? PROP_OBJECT : PROP_OBJECTSET;
			switch (kind) {
				case "string": return PROP_STRING;
				case "boolean": return PROP_BOOLEAN;
				case "short": return PROP_SHORT;
				case "int": return PROP_INTEGER;
				// Currency is reported as a double.
				case "double": case "currency": return PROP_DOUBLE;
				case "date": return PROP_DATE;
				case "time": return PROP_TIME;
				case "remoteid": return PROP_REMOTEID;
				// Every other kind, among them hashtable, array, curve and calendar, is a blob.
				default: return PROP_BLOB;
			}
		}

		public boolean isVirtual() { return key(1); }

		/** A book-keeping property: the rules rebuild it. */
		public boolean isTransient() { return attribute_.isInternal(); }

		/**
		 * Visible unless key 22 holds true; an absent key counts as visible.
		 */
		public boolean isVisible() { return !key(22); }

		public boolean isUpdatable() { return key(2); }

		/**
		 * A key that is absent or not an IABTValue counts as false.
		 */
		private boolean key(int key) {
			Object value = attribute_.getPropertyKey(key);
			return value instanceof IABTValue && ((IABTValue)value).booleanValue();
		}
	}
}
