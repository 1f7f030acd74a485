/*
 * Rule for assignment objects, which tie a task to a resource through the project's team entry for
 * that resource. onInitialize checks the task and resource arguments and finds the team through
 * the project's resource-to-team table. Unless the call is marked trusted, it rejects a second
 * assignment of the same resource on the task. It then links the assignment into the project and
 * gives it an empty notes set and baseline table. onDelete undoes those links across task, project
 * and team before deleting the object. Attribute handles live in static fields that
 * initializeProperties fills on the first onInitialize and that the other methods read.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

public class Assignment extends PMRule {
	private static final long serialVersionUID = -2986352056109522469L;
	/**
	 * Lookup keys for the task, resource and trusted entries of the onInitialize argument table,
	 * built once and shared by all instances.
	 */
	private final static transient ABTString taskKey = new ABTString(OFD_TASK);
	private final static transient ABTString resourceKey = new ABTString(OFD_RESOURCE);
	private final static transient ABTString trustedKey = new ABTString(kTRUSTED);

	/**
	 * Attribute handles shared by every instance and null until initializeProperties runs.
	 * onInitialize triggers that while prop_OFD_TASK is still null, so the other methods rely on
	 * one initialization having run first.
	 */
	private static IABTAttribute prop_OFD_TASK = null;
	private static IABTAttribute prop_OFD_TEAM = null;
	private static IABTAttribute prop_OFD_NOTES = null;
	private static IABTAttribute prop_OFD_RESOURCE = null;
	private static IABTAttribute prop_OFD_BASELINE_DETAILS = null;

	private static IABTAttribute prop_TEAM_OFD_ASSIGNMENTS = null;
	private static IABTAttribute prop_TEAM_OFD_RESOURCE = null;

	private static IABTAttribute prop_TASK_OFD_ASSIGNMENTS = null;
	private static IABTAttribute prop_TASK_OFD_PROJECT = null;
	private static IABTAttribute prop_TASK_OFD_TEAMS = null;
	private static IABTAttribute prop_TASK_OFD_ISMILESTONE = null;

	private static IABTAttribute prop_PROJECT_OFD_ALLASSIGNMENTS = null;
	private static IABTAttribute prop_PROJECT_OFD_TEAM_HASH = null;
	private static IABTAttribute prop_PROJECT_OFD_TEAMRESOURCES = null;

/**
 * Always answers with a rules error (ERR_5), so no assignment is removed from a set through this
 * hook; onDelete unlinks it with dirtyRemove instead.
 */
protected IABTValue onRemove(
	IABTUserSession session,
	IABTObjectSet role,
	IABTValue notused,
	int key) {

	return new ABTErrorRules(
		"pm.Assignment->onRemove",
		errorMessages.ERR_5,
		null		);
}

/**
 * Always answers with a rules error (ERR_3); the dirtyAdd in onInitialize is how this rule puts a
 * new assignment into the project's set.
 */
protected IABTValue onAdd(
	IABTUserSession session,
	IABTObjectSet role,
	IABTValue notused,
	boolean isDirtyAdd) {

	return new ABTErrorRules(
		"pm.Assignment->onAdd",
		errorMessages.ERR_3,
		null		);
}

/**
 * Unlinks the assignment from task, project and team and then deletes it, stopping at and
 * returning the first error. A missing task or project gives ERR_2 and a missing team gives ERR_1;
 * links already removed before such a return stay removed.
 */
protected IABTValue onDelete(
	IABTUserSession session,
	IABTObject role) {
	IABTValue val = null;
	String method = "pm.Assignment->onDelete";

	//task
	IABTObject task = null;
	IABTObjectSet assignments = null;

	//project
	IABTObject project = null;
	IABTObjectSet allAssignments = null;

	//team
	IABTObject team = null;
	IABTObjectSet teamAssignments = null;

	IABTObjectSet schedRemarks = null;

	// The task comes first because it also leads to the project; the task drops its reference to
	// this assignment before its assignment set removes it.
	if (ABTError.isError(val = role.getValue(session, prop_OFD_TASK)))
		return val;
	if (val == null || ABTValueUtil.isEmpty(val)) {
		return new ABTErrorRules(method, errorMessages.ERR_2, null);
	} else {
		task = (IABTObject) val;
		if (ABTError.isError(val = task.getValue(session, prop_TASK_OFD_ASSIGNMENTS)))
			return val;
		assignments = (IABTObjectSet) val;
		task.removeReference(session, role);
		if (ABTError.isError(val = assignments.dirtyRemove(session, role, 0)))
			return val;
	}

	// The project is reached through the task read above, so this step must follow it; it removes
	// the assignment from the project-wide set.
	if (ABTError.isError(val = task.getValue(session, prop_TASK_OFD_PROJECT)))
		return val;
	if (val == null || ABTValueUtil.isEmpty(val)) {
		return new ABTErrorRules(method, errorMessages.ERR_2, null);
	} else {
		project = (IABTObject) val;
		if (ABTError.isError(val = project.getValue(session, prop_PROJECT_OFD_ALLASSIGNMENTS)))
			return val;
		allAssignments = (IABTObjectSet) val;
		if (ABTError.isError(val = allAssignments.dirtyRemove(session, role, 0)))
			return val;
	}

	// The team read here is also needed below, where it is taken off the task's team set.
	if (ABTError.isError(val = role.getValue(session, prop_OFD_TEAM)))
		return val;
	if (val == null || ABTValueUtil.isEmpty(val)) {
		return new ABTErrorRules(method, errorMessages.ERR_1, null);
	} else {
		team = (IABTObject) val;
		if (ABTError.isError(val = team.getValue(session, prop_TEAM_OFD_ASSIGNMENTS)))
			return val;
		teamAssignments = (IABTObjectSet) val;
		if (ABTError.isError(val = teamAssignments.dirtyRemove(session, role, 0)))
			return val;
	}

	// This step depends on the team found in the block above, so it cannot move ahead of it.
	if (ABTError.isError(val = task.getValue(session, prop_TASK_OFD_TEAMS)))
		return val;
	IABTObjectSet teams = (IABTObjectSet) val;
	if (ABTError.isError(val = teams.dirtyRemove(session, team, 0)))
		return val;

	// Each note in the assignment's notes set is removed one by one; an error on any note stops
	// the delete, with the notes before it already gone.
	if (ABTError.isError(val = role.getValue(session, prop_OFD_NOTES)))
		return val;
	schedRemarks = (IABTObjectSet) val;
	Enumeration e = schedRemarks.elements(session);
	while (e.hasMoreElements()) {
		Object obj = e.nextElement();
		if (ABTError.isError(val = schedRemarks.remove(session, (IABTObject) obj)))
			return val;
	}

	// Baseline details are cleared before the object itself is deleted.
	if (ABTError.isError(val = deleteBaselineDetails(session, role, prop_OFD_BASELINE_DETAILS)))
		return val;

	// When deleteObject succeeds, its own result rather than null is what the caller gets.
	if (ABTError.isError(val = deleteObject(session, role)))
		return val;
	
	return val;
}

/**
 * Needs initargs holding the task (ERR_52 if absent) and the resource (ERR_51 if absent); a null
 * table gives ERR_0. Returns null on success or the first error met.
 */
protected IABTValue onInitialize(
	IABTUserSession session,
	IABTObject role,
	ABTHashtable initargs) {

	IABTValue val = null;

	IABTObject task = null;
	IABTObject project = null;

	IABTObject resource = null;
	IABTObject team = null;

	boolean trusted = false;

	if (initargs == null)
		return new ABTErrorRules(
			"pm.Assignment->onInitialize",
			errorMessages.ERR_0,
			null);
	if ((val = initargs.get(taskKey)) == null) {
		return new ABTErrorRules(
			"pm.Assignment->onInitialize",
			errorMessages.ERR_52,
			null		);
	} else {
		task = (IABTObject) val;

		// Only the first initialization resolves the static handles, using this assignment and its
		// task; a failure there aborts with that error.
		if (prop_OFD_TASK == null)
			if (null != (val = initializeProperties(session, role, task)))
				return val;
		//get the resource
		if ((val = initargs.get(resourceKey)) == null) {
			return new ABTErrorRules(
				"pm.Assignment->onInitialize",
				errorMessages.ERR_51,
				null			);
		} else {
			resource = (IABTObject) val;
		}

		//get the project object
		if (ABTError.isError(val = task.getValue(session, prop_TASK_OFD_PROJECT, initargs)))
			return val;
		project = (IABTObject) val;

		// The project's team table maps each resource to its team; a resource with no entry yields
		// a null-like value and ERR_50.
		if (ABTError.isError(val = getTeamUsingHashtable(session, project, resource)))
			return val;

		if (ABTValueUtil.isNull(val))
			return new ABTErrorRules(
				"pm.Assignment->onInitialize",
				errorMessages.ERR_50,
				null)		;

		team = (IABTObject) val;

		// trusted stays false unless the table holds a non-null trusted value, which is then read
		// as a boolean.
		if (null != (val = (initargs.get(trustedKey))) && !ABTValueUtil.isNull(val))
			trusted = val.booleanValue();

		// An untrusted call scans the task's assignments for one whose resource equals the new
		// one. Example: a task assigned to R1 and R2 that gets another R2 returns ERR_49 with
		// nothing written. With trusted set the scan is skipped and a second R2 assignment is
		// built.
		if (!trusted)
			//assignment on this task and for this resource exists.
			if (ABTError.isError(val = task.getValue(session, prop_TASK_OFD_ASSIGNMENTS, initargs)))
				return val;
			else {
				IABTObjectSet assignd = (IABTObjectSet) val;
				boolean exists = false;
				IABTObject assignment = null;
				for (int i = 0, n = assignd.size(session); i < n; i++) {
					assignment = (IABTObject) assignd.at(session, i);
					if ((assignment.getValue(session, prop_OFD_RESOURCE, initargs)).equals(resource)) {
						exists = true;
						break;
					}
				}
				if (exists)
					return new ABTErrorRules(
						"pm.Assignment->onInitialize",
						errorMessages.ERR_49,
						null			);

			} //end else

		// Links are written only after every check passes: task and team on the assignment, then
		// the assignment in the project's all-assignments set.
		if (ABTError.isError(val = role.setValue(session, prop_OFD_TASK, task, initargs)))
			return val;
		if (ABTError.isError(val = role.setValue(session, prop_OFD_TEAM, team, initargs)))
			return val;
		if (ABTError.isError(val = project.getValue(session, prop_PROJECT_OFD_ALLASSIGNMENTS, initargs)))
			return val;
		IABTObjectSet assignments = (IABTObjectSet) val;
		if (ABTError.isError(val = assignments.dirtyAdd(session, role, true)))
			return val;
		// A fresh, empty notes set from the rule's object space and an empty baseline table are
		// written straight onto the assignment with dirtyWrite.
		IABTObjectSet schedRemarks =
			(IABTObjectSet) role.getRule().getObjectSpace().createObjectSet(session, OBJ_NOTE);
		if (ABTError.isError(schedRemarks))
			return schedRemarks;
		if (ABTError.isError(val = dirtyWrite(session, role, prop_OFD_NOTES, schedRemarks)))
			return val;
		ABTHashtable baseline = new ABTHashtable();
		if (ABTError.isError(baseline))
			return baseline;
		if (ABTError.isError(val = dirtyWrite(session, role, prop_OFD_BASELINE_DETAILS, baseline)))
			return val;
		// The team's role is copied onto the assignment only when it is not null; otherwise the
		// assignment's role is left as it is.
		if (!ABTEmpty.isNull(val = team.getValue(session, OFD_ROLE))) {
			if (ABTError.isError(val = dirtyWrite(session, role, OFD_ROLE, val)))
				return val;
		}

	} //end else
	return null;
}

protected IABTValue onClear(IABTUserSession session, IABTObjectSet objset) {

	return new ABTErrorRules(
		"pm.Assignment->onClear",
		errorMessages.ERR_48,
		null		);
}

/**
 * Any other keyword, or a property that is not blocked, falls through to null.
 */
protected IABTValue onPropertyKey(
	IABTUserSession session,
	IABTObject obj,
	IABTAttribute property,
	int keyword,
	IABTValue newval) {

	// a blocked property answers false for keyword 9 and true for keyword 22
	switch (keyword) {
		case 9 :
			if (propertyIsBlocked(session, obj, property))
				return ABTBoolean.False();
			break;
		case 22 :
			if (propertyIsBlocked(session, obj, property))
				return ABTBoolean.True();
			break;
	}

	return null;
}

public String toString() {
	return OBJ_ASSIGNMENT;
}
/**
 * To prevent property access on an assignment contained by a milestone, check the task object. If it is a milestone, then access will
 * not be allowed.
 */
protected boolean parentIsMilestone(IABTUserSession session, IABTObject assignment) {
	// Reads with dirtyRead; a null, error or non-object task counts as not under a milestone.
	IABTValue val = dirtyRead(session, assignment, prop_OFD_TASK);
	if (!ABTValueUtil.isNull(val) && !ABTError.isError(val)) {
		if (!(val instanceof IABTObject))
			return false;
		IABTObject task = (IABTObject) val;
		val = dirtyRead(session, task, prop_TASK_OFD_ISMILESTONE);
		// A null, error or empty milestone flag also counts as false, so access is blocked only
		// when the flag reads true.
		if (val != null && !ABTError.isError(val) && !ABTValueUtil.isEmpty(val))
			return val.booleanValue();
		else
			return false;
	} else {
		return false;
	}
}
/**
 * Only scalar, non-internal properties can be blocked; set-valued and internal ones stay reachable
 * even under a milestone task.
 */
protected boolean propertyIsBlocked(
	IABTUserSession session,
	IABTObject obj,
	IABTAttribute property) {
	if (property.isScalar() && !property.isInternal())
		return parentIsMilestone(session, obj);
	else
		return false;
}
/**
 * Finds a resource's team in the project's team table, which is cast to ABTHashtable. The lookup
 * result, possibly null for an unknown resource, goes back for onInitialize to test.
 */
protected IABTValue getTeamUsingHashtable(
	IABTUserSession session,
	IABTObject project,
	IABTObject resource) {

	IABTValue val = dirtyRead(session, project, prop_PROJECT_OFD_TEAM_HASH);
	if (ABTError.isError(val))
		return val;

	ABTHashtable hash = (ABTHashtable) val;
	return hash.get(resource);
}
/**
 * Walks the project's team-resource set and returns the first entry whose resource equals the
 * given one, or null when none matches. This costs one read per entry, unlike the single table
 * lookup above.
 */
protected IABTValue getTeamUsingTeamResources(
	IABTUserSession session,
	IABTObject project,
	IABTObject resource) {

	IABTValue val = project.getValue(session, prop_PROJECT_OFD_TEAMRESOURCES);
	if (ABTError.isError(val))
		return val;

	IABTObjectSet teamResources = (IABTObjectSet) val;
	boolean found = false;
	IABTObject rc = null;
	for (int i = 0, n = teamResources.size(session); i < n; i++) {
		rc = (IABTObject) teamResources.at(session, i);
		if ((rc.getValue(session, prop_TEAM_OFD_RESOURCE)).equals(resource)) {
			found = true;
			break;
		}
	}
	return found ? (IABTValue) rc : (IABTValue) null;
}
/**
 * Resolves the static attribute handles by name. Own properties come from this rule, team and
 * project ones from rules loaded with loadRule, and task ones from the task object itself. Returns
 * an ABTError (ERR_25) if a rule cannot be loaded, otherwise null.
 */
protected ABTError initializeProperties(
	IABTUserSession session,
	IABTObject role,
	IABTObject task) {

	prop_OFD_TASK = getProperty(session, OFD_TASK);
	prop_OFD_TEAM = getProperty(session, OFD_TEAM);
	prop_OFD_NOTES = getProperty(session, OFD_NOTES);
	prop_OFD_RESOURCE = getProperty(session, OFD_RESOURCE);
	prop_OFD_BASELINE_DETAILS = getProperty(session, OFD_BASELINE_DETAILS);

	ABTRule rule = null;
	try {
		rule = (ABTRule) loadRule(role, OBJ_TEAM);
	} catch (Exception e) {
		return new ABTError(getClass(), "initializeStaticProperties-Team", errorMessages.ERR_25, e);
	}

	prop_TEAM_OFD_ASSIGNMENTS = rule.getProperty(session, OFD_ASSIGNMENTS);
	prop_TEAM_OFD_RESOURCE = getProperty(session, OFD_RESOURCE);

	prop_TASK_OFD_ASSIGNMENTS = task.getProperty(session, OFD_ASSIGNMENTS);
	prop_TASK_OFD_PROJECT = task.getProperty(session, OFD_PROJECT);
	prop_TASK_OFD_TEAMS = task.getProperty(session, OFD_TEAMS);
	prop_TASK_OFD_ISMILESTONE = task.getProperty(session, OFD_ISMILESTONE);

	try {
		rule = (ABTRule) loadRule(role, OBJ_PROJECT);
	} catch (Exception e) {
		return new ABTError(getClass(), "initializeStaticProperties-project", errorMessages.ERR_25, e);
	}

	prop_PROJECT_OFD_ALLASSIGNMENTS = rule.getProperty(session, OFD_ALLASSIGNMENTS);
	prop_PROJECT_OFD_TEAM_HASH = rule.getProperty(session, OFD_TEAM_HASH);
	prop_PROJECT_OFD_TEAMRESOURCES = rule.getProperty(session, OFD_TEAMRESOURCES);

	return null;
}
}
