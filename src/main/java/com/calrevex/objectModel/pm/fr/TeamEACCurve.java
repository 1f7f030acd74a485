/*
 * Computes a team's estimate-at-completion curve on read. For each of the team's assignments, the
 * actual curve and the estimated curve are added together, and the totals are summed across
 * assignments. The sum then goes through getUnitOfMeasure. Set, validate, initialise and every
 * reference notification are overridden to do nothing and return null, and onPropertyKey hands
 * back oldValue unchanged. onGet calls getAssignmentEACCurve once per assignment and folds the
 * results into one curve.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class TeamEACCurve extends PMFieldRule {
    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, IABTValue oldValue,
            ABTHashtable optionHash) {
        // Nothing is stored on set; onGet recomputes the value from the assignments each time it
        // is read.
        return null;
    }

    @Override
    protected IABTValue isValid(IABTUserSession session, IABTObject thisObject, IABTValue oldValue, ABTHashtable optionHash) {
        return null;
    }

    @Override
    protected IABTValue onPropertyKey(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, int index, IABTValue oldValue) {
        // The key value passes through unchanged whatever the index.
        return oldValue;
    }

    @Override
    protected IABTValue onInitialize(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, ABTHashtable optionHash) {
        return null;
    }

    /**
     * This class caches nothing, so each notification has no work to do and returns null.
     */
    @Override
    protected ABTError notifyReferenceAdd(IABTUserSession session, IABTObject thisObject, IABTAttribute updateFormat, IABTObjectSet objects,
            IABTValue oldValue, boolean isTop, boolean addToOld) {
        return null;
    }

    @Override
    protected ABTError notifyReferenceRemove(IABTUserSession session, IABTObject thisObject, IABTAttribute updateFormat, IABTObjectSet objects,
            IABTValue oldValue, boolean remFromOld) {
        return null;
    }

    @Override
    protected ABTError notifyReferenceClear(IABTUserSession session, IABTObject thisObject, IABTAttribute updateFormat, IABTObjectSet objects,
            boolean remFromOld) {
        return null;
    }

    @Override
    protected ABTError notifyReferenceChildSet(IABTUserSession session, IABTObject thisObject, IABTAttribute updateFormat, IABTObjectSet objects,
            IABTObject masterObject, IABTAttribute updateFormatM, IABTValue oldValue, IABTValue newValue, boolean masterChanged) {
        return null;
    }

    @Override
    protected ABTError notifyReferenceSet(IABTUserSession session, IABTObject currentObject, IABTAttribute updateFormat, IABTObject referencedObject,
            IABTAttribute referencedUpdateFormat, IABTValue oldValue, IABTValue newValue, boolean masterChanged) {
        return null;
    }

    @Override
    protected ABTError notifyReferenceDelete(IABTUserSession session, IABTObject currentObject, IABTAttribute updateFormat, IABTObject referencedObject,
            boolean masterChanged) {
        return null;
    }

    /**
     * Returns null when neither curve is set, a clone of the one curve when only one is set, and
     * otherwise the actual clone with the estimated curve added into it.
     */
    IABTValue getAssignmentEACCurve(IABTUserSession session, IABTObject assignment) {
        ABTCurve actual = null;
        // Both curves are read with dirtyRead and cloned before any addition.
        IABTValue aCurve = dirtyRead(session, assignment, OFD_ACTCURVE);
        if (!ABTValueUtil.isNull(aCurve))
            actual = ((ABTCurve) aCurve).clone();

        ABTCurve estimated = null;

        IABTValue eCurve = dirtyRead(session, assignment, OFD_ESTCURVE);

        if (!ABTValueUtil.isNull(eCurve))
            estimated = ((ABTCurve) eCurve).clone();

        if (actual == null)
            return estimated;
        else if (estimated == null)
            return actual;
        else {
            // The curves are copies, so the sum leaves the assignment's curves as they are.
            actual.addCurve(estimated);
            return actual;
        }
    }

    @Override
    protected IABTValue onGet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue value, ABTHashtable optionHash) {
        ABTCurve allTeamsEAC = null;
        // An empty assignments set leaves allTeamsEAC null, and that null is passed on to
        // getUnitOfMeasure.
        IABTObjectSet assignments = (IABTObjectSet) dirtyRead(session, thisObject, OFD_ASSIGNMENTS);
        int numAssignments = assignments.size(session);
        for (int i = 0; i < numAssignments; i++) {
            IABTObject assignment = (IABTObject) assignments.at(session, i);

            IABTValue teamEAC = getAssignmentEACCurve(session, assignment);

            if (!ABTValueUtil.isNull(teamEAC)) {
                ABTCurve realEAC = (ABTCurve) teamEAC;
                // The first non-null curve becomes the running total. getAssignmentEACCurve always
                // returns clones, so adding the later curves into it changes no assignment's
                // stored curves.
                if (allTeamsEAC == null)
                    allTeamsEAC = realEAC;
                else
                    allTeamsEAC.addCurve(realEAC);
            }
        }

        // The summed curve is converted by getUnitOfMeasure, which uses thisObject and optionHash.
        return getUnitOfMeasure(session, thisObject, allTeamsEAC, optionHash);
    }
}
