/*
 * Enforces the rules for subproject link objects in the pm model. Direct add, remove and clear on
 * a set are refused, so links are wired up only in onInitialize and torn down in onDelete.
 * Initialization binds the link to its task, gives it an empty dependency set and, when flagged
 * in-place, adds it to the owning project's in-place set. Deletion undoes that wiring, deletes the
 * owning task, and can delete the linked subproject once no link refers to it. revertOut replaces
 * the subtask and subproject references with their remote IDs, and revertIn looks those IDs up
 * among existing objects and restores the references.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTRule;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class Subprojectlink extends PMRule {
    private static final long serialVersionUID = -1881385366533696901L;

    @Override
    protected IABTValue onAdd(IABTUserSession session, IABTObjectSet objectSet, IABTValue value, boolean isPersistent) {
        // Adding a link to a set directly is refused; links are connected to their task and
        // project in onInitialize instead.
        return new ABTErrorRules("Subprojectlink->onAdd", errorMessages.ERR_14, null);
    }

    @Override
    protected IABTValue onClear(IABTUserSession session, IABTObjectSet objectSet) {
        return new ABTErrorRules("Subprojectlink->onClear", errorMessages.ERR_13, null);
    }

    @Override
    protected IABTValue onDelete(IABTUserSession session, IABTObject subProjectLink) {
        // Returning null for a link that is already deleted makes a second delete call a no-op.
        if (subProjectLink.isDeleted(session))
            return null;
        IABTObject task;
        IABTObject subproject = null;
        boolean isInPlace = false;
        // The in-place flag is read before anything is changed, because an in-place link that
        // still has dependencies must block the whole delete.
        IABTValue isInPlaceValue = dirtyRead(session, subProjectLink, OFD_ISIPD);
        if (ABTError.isError(isInPlaceValue))
            return isInPlaceValue;
        // A null flag counts as not in place.
        if (!ABTValueUtil.isNull(isInPlaceValue) && isInPlaceValue.booleanValue()) {
            isInPlace = true;
            IABTValue dependenciesValue = dirtyRead(session, subProjectLink, OFD_DEPENDENCIES);
            // Any exception while casting or sizing the dependency set is ignored, and the delete
            // goes on.
            try {
                IABTObjectSet dependencies = (IABTObjectSet) dependenciesValue;
                // Example: an in-place link with one dependency stops here with ERR_41 before any
                // field has been written.
                if (dependencies.size(session) > 0)
                    return new ABTErrorRules("Subprojectlink->onClear", errorMessages.ERR_41, null);
            } catch (Exception exp) {
            }
        }
        IABTValue projectFromTaskValue, integErr,
                taskValue = dirtyRead(session, subProjectLink, OFD_TASK);
        if (ABTError.isError(taskValue))
            return taskValue;
        task = (IABTObject) taskValue;
        // The task's back-reference to this link is cleared first, while the task is still live.
        IABTValue rval = dirtyWrite(session, task, OFD_SUBPROJECTLINK, null);
        if (ABTError.isError(rval))
            return rval;
        // The project is reached through the task, so this must run before the task is deleted
        // further down.
        projectFromTaskValue = task.getValue(session, OFD_PROJECT);
        if (ABTError.isError(projectFromTaskValue))
            return projectFromTaskValue;
        IABTObject project = (IABTObject) projectFromTaskValue;
        IABTValue subProjectLinksValue = project.getValue(session, OFD_SUBPROJECTLINKS);
        if (ABTError.isError(subProjectLinksValue))
            return subProjectLinksValue;
        if (!ABTValueUtil.isNull(subProjectLinksValue)) {
            IABTObjectSet subProjectLinks = (IABTObjectSet) subProjectLinksValue;
            // The link is dropped from the project's subproject link set; a null set means there
            // is nothing to remove.
            subProjectLinks.dirtyRemove(session, subProjectLink, -1);
        }
        if (isInPlace) {
            // onInitialize adds only in-place links to the project's in-place set, so only those
            // are removed from it here.
            IABTValue inPlaceProjectsValue = project.getValue(session, OFD_IPDS);
            if (ABTError.isError(inPlaceProjectsValue))
                return inPlaceProjectsValue;
            if (!ABTValueUtil.isNull(inPlaceProjectsValue) && !ABTError.isError(inPlaceProjectsValue)) {
                IABTObjectSet inPlaceProjects = (IABTObjectSet) inPlaceProjectsValue;
                inPlaceProjects.dirtyRemove(session, subProjectLink, -1);
            }
        }
        // The target subproject is resolved now, before the link is deleted below.
        IABTValue subProjectTypeValue = subProjectLink.getValue(session, OFD_SUBPROJECTTYPE, null);
        if (ABTError.isError(subProjectTypeValue))
            return subProjectTypeValue;
        if (!ABTValueUtil.isNull(subProjectTypeValue)) {
            // Type 2 reads the subproject straight from the link, and type 3 takes the project
            // that owns the linked subtask. Any other type, or a null or non-object value, leaves
            // subproject null, and the reference cleanup at the end is then skipped.
            if (subProjectTypeValue.shortValue() == 2) {
                IABTValue subProjectValue = subProjectLink.getValue(session, OFD_SUBPROJECT, null);
                if (ABTError.isError(subProjectValue))
                    return subProjectValue;
                if (!ABTValueUtil.isNull(subProjectValue) && subProjectValue instanceof IABTObject)
                    subproject = (IABTObject) subProjectValue;
            } else if (subProjectTypeValue.shortValue() == 3) {
                IABTValue subTaskValue = subProjectLink.getValue(session, OFD_SUBTASK, null);
                if (ABTError.isError(subTaskValue))
                    return subTaskValue;
                if (!ABTValueUtil.isNull(subTaskValue) && subTaskValue instanceof IABTObject) {
                    projectFromTaskValue = ((IABTObject) subTaskValue).getValue(session, OFD_PROJECT, null);
                    if (ABTError.isError(projectFromTaskValue))
                        return projectFromTaskValue;
                    if (!ABTValueUtil.isNull(projectFromTaskValue) && projectFromTaskValue instanceof IABTObject)
                        subproject = (IABTObject) projectFromTaskValue;
                }
            }
        }
        // The link is deleted before its task. Each result is checked, and a failure stops the
        // remaining steps.
        rval = deleteObject(session, subProjectLink);
        if (ABTError.isError(rval))
            return rval;
        rval = task.delete(session);
        if (ABTError.isError(rval))
            return rval;
        // Without a live subproject there is no reference set to update, so the delete is
        // finished.
        if (ABTValueUtil.isNull(subproject) || (subproject.isDeleted(session)))
            return null;
        // The subproject keeps a set of the links that refer to it, and this link is removed from
        // that set.
        integErr = dirtyRead(session, subproject, OFD_SUBPROJECTLINKREFERENCESET);
        if (ABTError.isError(integErr))
            return integErr;
        IABTObjectSet refSet = (IABTObjectSet) integErr;
        rval = refSet.dirtyRemove(session, subProjectLink, -1);
        if (ABTError.isError(rval))
            return rval;
        // Example: if this was the last referring link (the size drops from 1 to 0) and the
        // subproject's explicit interest is false, explicit interest is set to true and the
        // subproject itself is deleted. If explicit interest was already true, the subproject is
        // kept.
        if (refSet.size(session) == 0) {
            IABTValue explicitInterest = subproject.getValue(session, OFD_EXPLICITINTEREST, null);
            if (ABTError.isError(explicitInterest))
                return explicitInterest;
            if (!((ABTBoolean) explicitInterest).booleanValue()) {
                rval = subproject.setValue(session, OFD_EXPLICITINTEREST, ABTBoolean.True());
                if (ABTError.isError(rval))
                    return rval;
                return subproject.delete(session);
            }
        }
        return null;
    }

    /**
     * Builds a new link from the attribute table. A revert-in entry hands off to revertIn;
     * otherwise a task is required, the link gets an empty dependency set, and the in-place flag
     * decides whether it joins the project's in-place set. The first error is returned, and null
     * means success.
     */
    @Override
    protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable attributes) {
        boolean isInPlace = false;
        if (attributes == null) {
            return new ABTErrorRules("pm.Subprojectlink->onInitialize", errorMessages.ERR_12, null);
        }

        // When the attributes carry a revert-in value, the link is restored from its stored remote
        // IDs, and none of the setup below runs.
        IABTValue revertInValue = attributes.get(new ABTString(OFD_REVERTIN));
        if (revertInValue != null) {
            return revertIn(session, object, revertInValue);
        }

        IABTValue taskValue = attributes.get(new ABTString(OFD_TASK));
        // A task is required: missing attributes and a missing task both give ERR_12.
        if (taskValue == null) {
            return new ABTErrorRules("pm.Subprojectlink->onInitialize", errorMessages.ERR_12, null);
        }
        IABTObject task = (IABTObject) taskValue;

        IABTValue isInPlaceValue = attributes.get(new ABTString(OFD_ISIPD));
        // An absent flag leaves isInPlace false, so the link is stored as not in place.
        if (isInPlaceValue != null)
            isInPlace = isInPlaceValue.booleanValue();

        IABTValue err = object.setValue(session, OFD_TASK, task, attributes);
        if (ABTError.isError(err))
            return err;
        // Each link starts with its own empty set of dependency objects. onDelete refuses to
        // delete an in-place link while this set is non-empty.
        IABTObjectSet subprojectlinkSet = (IABTObjectSet) object.getRule().getObjectSpace().createObjectSet(session,
                OBJ_DEPENDENCY);
        if (ABTError.isError(subprojectlinkSet))
            return subprojectlinkSet;
        err = dirtyWrite(session, object, OFD_DEPENDENCIES, subprojectlinkSet);
        if (ABTError.isError(err))
            return err;

        if (isInPlace) { // register this link in the project's in-place set
            IABTValue project = null;
            // The in-place set belongs to the project that owns the link's task.
            project = task.getValue(session, OFD_PROJECT); // get the project;
            if (ABTError.isError(project))
                return project;
            IABTValue ipvalue = dirtyRead(session, (IABTObject) project, OFD_IPDS);
            if (ABTError.isError(ipvalue))
                return ipvalue;
            IABTObjectSet ip = (IABTObjectSet) ipvalue;
            err = ip.dirtyAdd(session, object, true);
            if (ABTError.isError(err))
                return err;
            err = dirtyWrite(session, object, OFD_ISIPD, ABTBoolean.True());
            if (ABTError.isError(err))
                return err;
            // In-place links are always stored with include-resources set to false.
            err = dirtyWrite(session, object, OFD_INCLUDERES, ABTBoolean.False());
            if (ABTError.isError(err))
                return err;
        } else {
            // The flag is always written, true or false, so the stored value matches what was
            // requested.
            err = dirtyWrite(session, object, OFD_ISIPD, ABTBoolean.False());
            if (ABTError.isError(err))
                return err;
        }
        return null;
    }

    @Override
    protected IABTValue onRemove(IABTUserSession session, IABTObjectSet objectSet, IABTValue value, int operation) {
        // Removing a link from a set directly is refused; onDelete does its own removals with
        // dirtyRemove.
        return new ABTErrorRules("Subprojectlink->onRemove", errorMessages.ERR_11, null);
    }

    @Override
    public String toString() {
        return OBJ_SUBPROJECTLINK;
    }

    /**
     * Stores the subtask's remote ID, or clears it when there is no subtask, then stores the
     * subproject's remote ID when one is found, and finally clears both object references. The
     * subproject is taken from the link itself only when there is no subtask; otherwise it is the
     * subtask's project.
     */
    @Override
    protected IABTValue revertOut(IABTUserSession session, IABTObject object) {
        IABTObject subTask = null;
        IABTObject subProject = null;
        IABTValue subTaskValue;
        IABTValue subProjectValue;

        try {
            subTaskValue = dirtyRead(session, object, OFD_SUBTASK);
            if (!ABTValueUtil.isNull(subTaskValue) && (subTaskValue instanceof IABTObject)) {
                subTask = (IABTObject) subTaskValue;
                dirtyWrite(session, object, OFD_TASKREFREMOTEID, subTask.getValue(session, OFD_REMOTEID));
            } else {
                // Clearing the stored task ID means revertIn finds no task and falls back to
                // restoring the subproject.
                dirtyWrite(session, object, OFD_TASKREFREMOTEID, null);
            }
            if (subTask == null) {
                subProjectValue = dirtyRead(session, object, OFD_SUBPROJECT);
                if (!ABTValueUtil.isNull(subProjectValue) && (subProjectValue instanceof IABTObject)) {
                    subProject = (IABTObject) subProjectValue;
                }
            } else // subTask is not null
            {
                IABTValue taskProject = subTask.getValue(session, OFD_PROJECT);
                if (!ABTValueUtil.isNull(taskProject) && (taskProject instanceof IABTObject)) {
                    subProject = (IABTObject) taskProject;
                }
            }
            // If no subproject is found, any project remote ID already stored is left as it was.
            if (subProject != null) {
                dirtyWrite(session, object, OFD_PROJREFREMOTEID, subProject.getValue(session, OFD_REMOTEID));
            }
            dirtyWrite(session, object, OFD_SUBPROJECT, null);
            dirtyWrite(session, object, OFD_SUBTASK, null);
        } catch (Exception ex) {
            return new ABTError(this.getClass(), "revert-Out", errorMessages.ERR_REVERTOUT_FAILED,
                    "Couldn't access " + OFD_SUBTASK + " property");
        }
        return null;
    }

    /**
     * Loads the project and task rules, looks up the stored project remote ID among existing
     * projects, and looks up the stored task remote ID only when that project was found. A found
     * task is restored as the subtask; otherwise a found project is restored as the subproject.
     * The remote ID that matches the restored reference is then cleared.
     */
    protected IABTValue revertIn(IABTUserSession session, IABTObject object, IABTValue attributes) {
        Object loadedObj = loadRule(object, OBJ_PROJECT);
        // Both rules are needed for the lookups, so failing to load either one returns
        // ERR_REVERTIN_FAILED before the link is touched.
        if (!(loadedObj instanceof ABTRule))
            return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED,
                    "Couldn't load Project Rule");
        ABTRule projectRule = (ABTRule) loadedObj;

        loadedObj = loadRule(object, OBJ_TASK);
        if (!(loadedObj instanceof ABTRule))
            return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED,
                    "Couldn't load Task Rule");
        ABTRule taskRule = (ABTRule) loadedObj;

        IABTObject task = null;
        IABTObject project = null;
        IABTValue prop;
        try {
            prop = dirtyRead(session, object, OFD_PROJREFREMOTEID);
            if (!ABTValueUtil.isNull(prop) && prop instanceof ABTRemoteID) {
                ABTRemoteID ridSubProject = (ABTRemoteID) prop;
                prop = projectRule.findExistingObject(session, OFD_REMOTEID, ridSubProject);
                if (!ABTValueUtil.isNull(prop) && prop instanceof IABTObject) {
                    project = (IABTObject) prop;
                }
            }
        } catch (Exception ex) {
            return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED,
                    "Couldn't access " + OFD_SUBPROJECT + " property");
        }

        // With no project found, neither reference is restored and both stored IDs stay.
        if (project != null) {
            try {
                prop = dirtyRead(session, object, OFD_TASKREFREMOTEID);
                if (!ABTValueUtil.isNull(prop) && prop instanceof ABTRemoteID) {
                    ABTRemoteID ridSubTask = (ABTRemoteID) prop;
                    prop = taskRule.findExistingObject(session, OFD_REMOTEID, ridSubTask);
                    if (!ABTValueUtil.isNull(prop) && prop instanceof IABTObject) {
                        task = (IABTObject) prop;
                    }
                }
            } catch (Exception ex) {
                return new ABTError(this.getClass(), "revert-In", errorMessages.ERR_REVERTIN_FAILED,
                        "Couldn't access " + OFD_SUBTASK + " property");
            }
        }
        // Example: if both IDs resolve, the subtask is set and only the task remote ID is cleared.
        // The project remote ID stays stored, and the subproject field is not set.
        if (task != null) {
            object.setValue(session, OFD_SUBTASK, task);
            object.setValue(session, OFD_TASKREFREMOTEID, null);
        } else if (project != null) {
            object.setValue(session, OFD_SUBPROJECT, project);
            object.setValue(session, OFD_PROJREFREMOTEID, null);
        }
        return null;
    }
}
