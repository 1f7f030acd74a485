package com.calrevex.hub;

/**
 * A registration made with addReference: the holder whose property depends on an object or an
 * object set, and for an object the property watched (null for any).
 */
class ABTReference {

	/**
	 * Cast to ABTObject; the constructor throws a ClassCastException for a holder of another
	 * IABTObject class.
	 */
	final ABTObject holder_;
	/** The holder's property, or null when its type has none of that name. */
	final ABTAttribute property_;
	final String watched_;

	ABTReference(IABTObject holder, IABTAttribute property, IABTAttribute watched) {
		holder_ = (ABTObject)holder;
		// Looked up by name in the holder's own type, so only the name of the given property
		// counts.
		property_ = holder_.type_.get(property.getName());
		// Kept by name; null means any property of the watched object.
		watched_ = watched == null ? null : watched.getName();
	}

	/** The field rule to notify; null when the holder is deleted or its property has none. */
	ABTFieldRule rule() { return holder_.deleted_ || property_ == null ? null : property_.rule_; }

	/** True when a change of the named property concerns the holder. */
	boolean watches(String name) { return watched_ == null || watched_.equals(name); }
}
