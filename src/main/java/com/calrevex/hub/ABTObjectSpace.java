package com.calrevex.hub;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The object space in memory. It reads its object types from the schema resource schema.txt
 * (its format is described at the top of that file), makes the rule of each type and the field
 * rule of each property, and creates the default objects. Objects stay in the space when they
 * are deleted, marked as such.
 */
public class ABTObjectSpace implements IABTObjectSpace {

	/** The property every type has first: the object's remote id. */
	static final String REMOTEID = "ABTRemoteID";

	private static final String RULE_PACKAGE = "com.calrevex.objectModel.";
	/**
	 * The groups are 1 the property, 2 the .ABTRemoteID suffix, 3 the text after '=', and 4 the
	 * 'not ' of 'is not null'. Matching is case-insensitive, so 'IS NULL' works too.
	 */
	private static final Pattern QUERY = Pattern.compile("(\\w+)(\\.ABTRemoteID)?\\s*(?:=\\s*(.*)|is\\s+(not\\s+)?null)", Pattern.CASE_INSENSITIVE);

	private final Map<String, ABTAttributeSet> types_ = new LinkedHashMap<String, ABTAttributeSet>();
	private final Map<String, ABTRule> rules_ = new LinkedHashMap<String, ABTRule>();
	/**
	 * Every object created, by type, deleted ones included; live() filters them.
	 */
	private final Map<String, List<ABTObject>> objects_ = new HashMap<String, List<ABTObject>>();
	/**
	 * This counter is never reset, so ids are not reused even when a creation is rolled back.
	 */
	private long lastId_;

	/**
	 * Reads the schema, makes the rules and field rules, calls each rule's setDefaultProperties,
	 * then each rule's createDefaultObject, in the order of the schema.
	 */
	public ABTObjectSpace() {
		readSchema();
		for (ABTAttributeSet type : types_.values()) {
			// A type without a rule class gets ABTDefaultRule, so every type's rule_ is set.
			type.rule_ = type.ruleClass_ == null ? new ABTDefaultRule() : (ABTRule)make(type.ruleClass_);
			type.rule_.space_ = this;
			type.rule_.type_ = type;
			rules_.put(type.name_, type.rule_);
			// Each type needs its list before any createDefaultObject, since createObject adds to
			// it.
			objects_.put(type.name_, new ArrayList<ABTObject>());
		}
		// All defaults are set before any default object is made, so a rule that creates objects
		// of other types sees their defaults.
		for (ABTRule rule : rules_.values())
			rule.setDefaultProperties();
		IABTUserSession session = startSession(null);
		for (ABTRule rule : rules_.values())
			rule.createDefaultObject(session);
		endSession(session);
	}

	// === Schema ==========================================================================

	private void readSchema() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(ABTObjectSpace.class.getResourceAsStream("schema.txt"), StandardCharsets.UTF_8))) {
			ABTAttributeSet type = null;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// Everything from '#' on is a comment; a blank or comment-only line splits to one
				// empty word.
				String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
				if (words[0].isEmpty())
					continue;
				if (words[0].equals("type")) {
					// Example: 'type Task TaskRule' uses RULE_PACKAGE + TaskRule as the rule
					// class; with no third word the default rule is used.
					type = new ABTAttributeSet(words[1], words.length > 2 ? RULE_PACKAGE + words[2] : null);
					types_.put(type.name_, type);
					// Added before the type's own properties; getRemoteID and createObject read it
					// as values_[0].
					type.add(REMOTEID, "remoteid");
					continue;
				}
				// A property line belongs to the last type line above it, so a type line must come
				// first.
				ABTAttribute property = type.add(words[0], words[1]);
				for (int i = 2; i < words.length; i++) {
					// Example on an int property: 'enum=1:Open,2:Closed' adds 1 with 'Open' and 2
					// with 'Closed' at the next indexes; 'key3=true' sets key 3 to a boolean,
					// since keys are read with no kind.
					String word = words[i];
					// This is the text after the first '='; a word without '=' gives the whole
					// word.
					String value = word.substring(word.indexOf('=') + 1);
					// 'virtual' sets key 1 to true, the same as key1=true, and is checked before
					// the prefixes below.
					if (word.equals("virtual"))
						property.keys_.put(1, ABTBoolean.True());
					else if (word.equals("internal"))
						property.internal_ = true;
					else if (word.startsWith("default="))
						property.default_ = literal(property.kind_, value);
					else if (word.startsWith("enum="))
						for (String entry : value.split(","))
							property.addMappedValue(property.values_.size(), literal(property.kind_, entry.split(":")[0]), new ABTString(entry.split(":")[1]));
					else if (word.startsWith("key"))
						property.keys_.put(Integer.valueOf(word.substring(3, word.indexOf('='))), literal("", value));
					else {
						// Any other word names a field rule class in RULE_PACKAGE; a word starting
						// with 'key' is always read as a key instead.
						property.rule_ = (ABTFieldRule)make(RULE_PACKAGE + word);
						property.rule_.space_ = this;
					}
				}
			}
		}
		catch (IOException e) {
			throw new IllegalStateException("The schema can't be read", e);
		}
	}

	/** A value of the schema: of the property's kind, else a boolean or a string. */
	private static IABTValue literal(String kind, String text) {
		switch (kind) {
			// Text that does not parse for the kind throws NumberFormatException out of the
			// constructor.
			case "short": return new ABTShort(Short.parseShort(text));
			case "int": return new ABTInteger(Integer.parseInt(text));
			case "double": return new ABTDouble(Double.parseDouble(text));
			case "string": return new ABTString(text);
			// For keys and other kinds, 'true' and 'false' become booleans and anything else a
			// string; a string property keeps 'true' as text.
			default: return text.equals("true") || text.equals("false") ? new ABTBoolean(text.equals("true")) : new ABTString(text);
		}
	}

	private static Object make(String className) {
		try {
			// The class needs a no-argument constructor that reflection can reach.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException("The schema names a rule that can't be made: " + className, e);
		}
	}

	// === Sessions ========================================================================

	public IABTUserSession startSession(Object user) { return startSession(user, false); }

	/** A session; a driver-mode one (IABTUserSession.isDriverMode) is for loaders such as the file driver. */
	public IABTUserSession startSession(Object user, boolean driverMode) {
		// A null user stays null and an IABTValue is kept; anything else becomes an ABTString of
		// its toString.
		return new ABTUserSession(user == null || user instanceof IABTValue ? (IABTValue)user : new ABTString(user.toString()), driverMode);
	}

	public void endSession(IABTUserSession session) { session.commitAll(); }

	// === Objects =========================================================================

	/**
	 * Makes the object, with an empty object set in each set property and the schema's default
	 * value in the others, then calls the rule's onInitialize and each property's onInitialize
	 * (object rule, then field rule). An ABTError from any of them undoes the creation and is
	 * returned. A live object of the type that has the remote id already is returned as it is.
	 */
	public IABTValue createObject(IABTUserSession session, String type, ABTRemoteID remoteID, ABTHashtable params) {
		ABTAttributeSet objectType = types_.get(type);
		if (objectType == null)
			return new ABTError("ABTObjectSpace", "createObject", errorMessages.ERR_34, type);
		// Only live objects count, so a deleted object's remote id gets a new object.
		IABTValue existing = remoteID == null ? null : findObject(session, type, REMOTEID, remoteID);
		if (existing != null)
			return existing;
		// The object joins the space before the rules run; on rollback it stays and is only marked
		// deleted.
		ABTObject object = new ABTObject(this, objectType, ++lastId_);
		object.values_[0] = remoteID != null ? remoteID : new ABTRemoteID();
		for (ABTAttribute property : objectType.list_)
			if (property.isSet())
				object.values_[property.row_] = new ABTObjectSet(this, property.getReferenceName());
			else if (property.default_ != null)
				object.values_[property.row_] = property.default_;
		objects_.get(type).add(object);
		session.startTransaction();
		ABTUserSession.record(session, () -> object.deleted_ = true);
		IABTValue result = objectType.rule_.onInitialize(session, object, params);
		// The loop stops at the first ABTError; per property the object rule runs before the field
		// rule, which sees its result.
		for (int i = 0; i < objectType.list_.size() && !ABTError.isError(result); i++) {
			ABTAttribute property = objectType.list_.get(i);
			result = initialize(property, objectType.rule_.onInitialize(session, object, property, object.values_[i], params), object);
			if (property.rule_ != null && !ABTError.isError(result))
				result = initialize(property, property.rule_.onInitialize(session, object, property, object.values_[i], params), object);
		}
		if (ABTError.isError(result)) {
			session.rollbackTransaction();
			return result;
		}
		session.commitTransaction();
		return object;
	}

	private static IABTValue initialize(ABTAttribute property, IABTValue value, ABTObject object) {
		// A null keeps the current value; an ABTError is not stored but ends the loop.
		if (value != null && !ABTError.isError(value))
			object.values_[property.row_] = value;
		return value;
	}

	public IABTValue createObjectSet(IABTUserSession session, String type) {
		if (!types_.containsKey(type))
			return new ABTError("ABTObjectSpace", "createObjectSet", errorMessages.ERR_34, type);
		return new ABTObjectSet(this, type);
	}

	/**
	 * Stores the value of the object's property, then notifies the holders registered on the
	 * object for that property (or for any). Returns the value.
	 */
	IABTValue store(IABTUserSession session, IABTObject target, String name, IABTValue value) {
		ABTObject object = (ABTObject)target;
		ABTAttribute property = object.type_.get(name);
		if (property == null)
			return object.read(name);
		IABTValue oldValue = object.values_[property.row_];
		object.values_[property.row_] = value;
		ABTUserSession.record(session, () -> object.values_[property.row_] = oldValue);
		// This iterates over a copy, since a notified rule may add or remove registrations;
		// results of notifyReferenceSet are not used.
		for (ABTReference reference : new ArrayList<ABTReference>(object.references_))
			if (reference.rule() != null && reference.watches(name))
				reference.rule().notifyReferenceSet(session, reference.holder_, reference.property_, object, property, oldValue, value, false);
		return value;
	}

	/** Notifies the holders registered on the object (an ABTError stops the deletion), then marks it deleted. */
	IABTValue deleteObject(IABTUserSession session, ABTObject object) {
		if (object.deleted_)
			return null;
		for (ABTReference reference : new ArrayList<ABTReference>(object.references_)) {
			// The first ABTError stops the deletion; the holders before it have already been
			// notified.
			ABTError error = reference.rule() == null ? null : reference.rule().notifyReferenceDelete(session, reference.holder_, reference.property_, object, false);
			if (error != null)
				return error;
		}
		object.deleted_ = true;
		ABTUserSession.record(session, () -> object.deleted_ = false);
		return null;
	}

	private List<ABTObject> live(String type) {
		List<ABTObject> live = new ArrayList<ABTObject>();
		for (ABTObject object : objects_.getOrDefault(type, new ArrayList<ABTObject>()))
			if (!object.deleted_)
				live.add(object);
		return live;
	}

	public IABTValue getObjects(IABTUserSession session, String type) {
		ABTObjectSet set = new ABTObjectSet(this, type);
		// The set is filled directly: no rule's onAdd runs and no holder is registered.
		set.elements_.addAll(live(type));
		return set;
	}

	/**
	 * The live objects of the type that match the query, one of
	 * "Prop is null", "Prop is not null", "Prop = 'text'" or "Prop.ABTRemoteID = 'id'"
	 * (the remote id of the object Prop refers to). Prop is read with getValue.
	 */
	public IABTValue findObject(IABTUserSession session, String type, String query) {
		Matcher m = QUERY.matcher(query.trim());
		if (!m.matches())
			return new ABTError("ABTObjectSpace", "findObject", errorMessages.ERR_INVALID_QUERY, query);
		ABTObjectSet found = new ABTObjectSet(this, type);
		for (ABTObject object : live(type)) {
			// The property is read through the rules' onGet, so a computed value can match; an
			// error, such as a missing property, skips the object.
			IABTValue value = object.getValue(session, m.group(1));
			if (ABTError.isError(value))
				continue;
			boolean match;
			// 'is null' matches when isNull is true, and 'is not null' when it is false.
			if (m.group(3) == null)
				match = ABTValueUtil.isNull(value) == (m.group(4) == null);
			else {
				String text = m.group(3).trim();
				// Quotes are optional; inside them '' stands for '. Example: 'a''b' compares as
				// a'b.
				if (text.startsWith("'") && text.endsWith("'") && text.length() > 1)
					text = text.substring(1, text.length() - 1).replace("''", "'");
				// Example: "Owner.ABTRemoteID = '42'" compares the remote id of the object Owner
				// holds; a value that is not an object never matches.
				if (m.group(2) != null)
					value = value instanceof IABTObject ? ((IABTObject)value).getRemoteID() : null;
				// The comparison is as text, through toString.
				match = value != null && text.equals(value.toString());
			}
			if (match)
				found.elements_.add(object);
		}
		return found;
	}

	/** The first live object of the type whose stored property equals the value, or null. */
	public IABTValue findObject(IABTUserSession session, String type, String property, IABTValue value) {
		// This reads stored values with no onGet; a null value never matches.
		for (ABTObject object : live(type))
			if (value != null && value.equals(object.read(property)))
				return object;
		return null;
	}

	public IABTValue executeFunction(IABTUserSession session, String type, String name, ABTHashtable params) {
		// An unknown type and an unknown function give the same error, naming type.name.
		ABTFunction function = rules_.containsKey(type) ? rules_.get(type).getFunction(name) : null;
		if (function == null)
			return new ABTError("ABTObjectSpace", "executeFunction", errorMessages.ERR_INVALID_FUNCTION, type + "." + name);
		return function.execute(session, params);
	}

	public IABTAttributeSet getProperties(String type) { return types_.get(type); }

	public Map<String, ABTRule> getRules() { return rules_; }
}
