/*
 * Enforces the rules for team objects, each pairing one resource with one project. Initialization
 * requires both and stores them. It then gives the team an empty assignment set, records the team
 * in the project's team hash under its resource, and sets up a rate curve, an empty
 * baseline-details table and, when the resource has a role, the team's role. Deletion deletes the
 * team's assignments and baseline details, then removes the team from the project's team resources
 * and team hash before deleting the object. Direct add, remove and clear on a set are refused.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;
import java.util.Vector;

public class Team extends PMRule {

    private static final long serialVersionUID = -1876934637104435241L;

    @Override
    public String toString() {
        return OBJ_TEAM;
    }

    @Override
    protected IABTValue onAdd(IABTUserSession session, IABTObjectSet set, IABTValue value, boolean append) {
        return (new ABTErrorRules("Team->onAdd", errorMessages.ERR_14, null));
    }

    @Override
    protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable attributes) {
        IABTValue err;
        IABTObject project, resource;
        IABTValue val;

        // Missing attributes give ERR_54, a missing project ERR_58 and a missing resource ERR_53.
        // All three are checked before anything is written.
        if (attributes == null)
            return new ABTErrorRules("pm.Team->onInitialize", errorMessages.ERR_54, null);
        val = attributes.get(new ABTString(OFD_PROJECT));
        if (val == null)
            return new ABTErrorRules("pm.Team->onInitialize", errorMessages.ERR_58, null);
        else
            project = (IABTObject) val;
        val = attributes.get(new ABTString(OFD_RESOURCE));
        if (val == null)
            return new ABTErrorRules("pm.Team->onInitialize", errorMessages.ERR_53, null);
        else
            resource = (IABTObject) val;

        err = object.setValue(session, OFD_PROJECT, project, attributes);
        if (ABTError.isError(err))
            return err;

        err = object.setValue(session, OFD_RESOURCE, resource, attributes);
        if (ABTError.isError(err))
            return err;

        IABTObjectSet vset = (IABTObjectSet) object.getRule().getObjectSpace().createObjectSet(session,
                OBJ_ASSIGNMENT);
        if (ABTError.isError(vset))
            return vset;
        err = (dirtyWrite(session, object, OFD_ASSIGNMENTS, vset));
        if (ABTError.isError(err))
            return err;

        // project.Team_Hash
        val = dirtyRead(session, project, OFD_TEAM_HASH);
        if (ABTError.isError(val))
            return val;

        // The entry is keyed by resource so that onDelete can remove it using the team's resource.
        // The updated table is then written back to the project.
        err = ((ABTHashtable) val).put(resource, object);
        if (ABTError.isError(err))
            return err;

        err = dirtyWrite(session, project, OFD_TEAM_HASH, val);
        if (ABTError.isError(err))
            return err;

        // initialize rate
        ABTCurve hr = (new ABTCurve(1, 0.0));
        // Every new team starts with a fresh rate curve built from the same fixed arguments.
        err = object.setValue(session, OFD_RATE, hr, attributes);
        if (ABTError.isError(err))
            return err;
        val = resource.getValue(session, OFD_ROLE);
        // The role is copied only when the resource has one; otherwise the team's role is left
        // unset.
        if (!ABTEmpty.isNull(val)) {
            err = dirtyWrite(session, object, OFD_ROLE, val);
            if (ABTError.isError(err))
                return err;
        }

        // Each team gets its own empty baseline-details table.
        ABTHashtable baselineDetails = new ABTHashtable();
        if (ABTError.isError(baselineDetails))
            return baselineDetails;
        err = dirtyWrite(session, object, OFD_BASELINE_DETAILS, baselineDetails);
        if (ABTError.isError(err))
            return err;

        return null;
    }

    @Override
    protected IABTValue onRemove(IABTUserSession session, IABTObjectSet objectSet, IABTValue value, int operation) {
        return (new ABTErrorRules("pm.Team->onRemove", errorMessages.ERR_5, null));
    }

    @Override
    protected IABTValue onClear(IABTUserSession session, IABTObjectSet set) {
        return (new ABTErrorRules("Subprojectlink->onClear", errorMessages.ERR_46, null));
    }

    @Override
    protected IABTValue onDelete(IABTUserSession session, IABTObject team) {
        String source = "pm.Team->onDelete";
        String integrityError = "Integrity Error";
        IABTValue projectObject, vset, vobj;

        projectObject = team.getValue(session, OFD_PROJECT, null);
        if (ABTError.isError(projectObject)) {
            return projectObject;
        }
        // A null or empty project gives ERR_42 before any cleanup starts.
        if ((projectObject) == null || ABTValueUtil.isEmpty(projectObject)) {
            return (new ABTErrorRules(source, errorMessages.ERR_42, null));
        }
        IABTObject project = (IABTObject) projectObject;

        // assignments
        vset = team.getValue(session, OFD_ASSIGNMENTS, null);
        if (ABTError.isError(vset))
            return vset;
        // A null assignment set is skipped, and otherwise each assignment is deleted through
        // deleteAssignments.
        if (!ABTValueUtil.isNull(vset))
            deleteAssignments(session, (IABTObjectSet) vset);

        // baseline details
        vobj = deleteBaselineDetails(session, team, getProperty(session, OFD_BASELINE_DETAILS));
        if (ABTError.isError(vobj))
            return vobj;

        // project.TeamResources
        vset = project.getValue(session, OFD_TEAMRESOURCES, null);
        if (ABTError.isError(vset))
            return vset;
        // The project's team-resources set no longer lists the team after this step.
        vobj = ((IABTObjectSet) vset).dirtyRemove(session, team, 0);
        if (ABTError.isError(vobj))
            return vobj;

        // project.Team_Hash
        vobj = dirtyRead(session, project, OFD_TEAM_HASH);
        if (ABTError.isError(vobj))
            return vobj;
        vset = vobj; // Hashtable
        // The team's resource is the key onInitialize used in the team hash. Removing that key and
        // writing the table back keeps the hash in step with the project's teams.
        vobj = dirtyRead(session, team, OFD_RESOURCE);
        if (ABTError.isError(vobj))
            return vobj;
        ((ABTHashtable) vset).remove((IABTObject) vobj);
        vobj = dirtyWrite(session, project, OFD_TEAM_HASH, vset);
        if (ABTError.isError(vobj))
            return vobj;

        // The team object is deleted last, after its assignments, its baseline details and the
        // project's references to it have been dealt with.
        return deleteObject(session, team);
    }

    /* Removes assignements for the event of a delete on the team object. */
    private IABTValue deleteAssignments(IABTUserSession session, IABTObjectSet assignments) {
        IABTValue val;
        Enumeration e;
        // The assignments are copied into a separate vector before any is deleted, so the deletes
        // walk a fixed snapshot rather than the live set.
        Vector v = new Vector();

        e = assignments.elements(session);
        while (e.hasMoreElements()) {
            v.addElement((IABTObject) e.nextElement());
        }
        e = v.elements();
        IABTObject item = null;
        while (e.hasMoreElements()) {
            item = (IABTObject) e.nextElement();
            // The loop stops at the first failed delete and returns its error; assignments already
            // deleted stay deleted.
            val = item.delete(session);
            if (ABTError.isError(val))
                return val;
        }
        item = null;
        return null;
    }
}
