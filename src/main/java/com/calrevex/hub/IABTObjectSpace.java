package com.calrevex.hub;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.IABTValue;

import java.util.Map;

/**
 * The object space: it holds the objects of every type, runs their rules and opens the sessions
 * the rules work in.
 */
public interface IABTObjectSpace {

	/** A new object of the type, or the ABTError its rule returned; a null remote id makes a new one. */
	public IABTValue createObject(IABTUserSession session, String type, ABTRemoteID remoteID, ABTHashtable params);

	/** A new empty object set of the element type. */
	public IABTValue createObjectSet(IABTUserSession session, String type);

	/** An object set of the live objects of the type. */
	public IABTValue getObjects(IABTUserSession session, String type);

	/** An object set of the live objects of the type that match the query (see ABTObjectSpace.findObject). */
	public IABTValue findObject(IABTUserSession session, String type, String query);

	/** The first live object of the type whose property equals the value, or null. */
	public IABTValue findObject(IABTUserSession session, String type, String property, IABTValue value);

	/**
	 * The session's changes stay open until endSession or commitAll.
	 */
	public IABTUserSession startSession(Object user);

	/** Commits what the session left open. */
	public void endSession(IABTUserSession session);

	/** Runs a function a rule of the type registered with addFunction. */
	public IABTValue executeFunction(IABTUserSession session, String type, String name, ABTHashtable params);

	/** The properties of the type. */
	public IABTAttributeSet getProperties(String type);

	/** The rule of each type, by type name. */
	public Map<String, ABTRule> getRules();
}
