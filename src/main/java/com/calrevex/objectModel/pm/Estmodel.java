/*
 * Rule for the objects it governs: it turns away direct add, clear and remove on sets by returning
 * error values, and on delete detaches the object from its project and deletes its task estimates
 * before deleting the object itself. Initialization needs a project in the initial values and
 * attaches a newly created task-estimate set. Every step checks its result with ABTError.isError
 * and returns the first error, so no later step runs after a failure.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

public class Estmodel extends PMRule {
private static final long serialVersionUID = -783203214469276832L;

/**
 * Always returns an error, so no value is added to a set through this rule.
 */
protected IABTValue onAdd(IABTUserSession session, IABTObjectSet set, IABTValue value, boolean horizontal) {
    return new ABTErrorRules("pm.Estmodel->onAdd",errorMessages.ERR_29,null);
}

protected IABTValue onClear(IABTUserSession session, IABTObjectSet set) {
    return new ABTErrorRules("pm.Estmodel->onClear",errorMessages.ERR_17,null);
}

/**
 * Steps run in order: read the project, take this object out of the project's set, delete each
 * task estimate, remove it from the project's array keyed by name, then delete the object. A null
 * project returns ERR_16 before anything changes, but a failure after the set removal leaves the
 * earlier steps done.
 */
protected IABTValue onDelete(IABTUserSession session, IABTObject object) {
    IABTValue project = object.getValue(session, OFD_PROJECT, null);
    if (ABTError.isError(project))
	return (ABTError)project;
    if (ABTValueUtil.isNull(project))
	return new ABTErrorRules("pm.Estmodel",errorMessages.ERR_16,null);

    IABTValue estmodels = ((IABTObject)project).getValue(session,OFD_ESTMODELS, null);
    if (ABTError.isError(estmodels))
	return (ABTError)estmodels;
    IABTValue retVal = ((IABTObjectSet)estmodels).dirtyRemove(session, object, 0);
    if (ABTError.isError(retVal))
	return (ABTError)retVal;
    //delete all related TaskEstimate objects in this Estmodel's TaskEstimates ObjectSet
    IABTValue taskEstimates = object.getValue(session, OFD_TASKESTIMATES, null);
    if (ABTError.isError(taskEstimates))
	return (ABTError)taskEstimates;
    Enumeration enumeration = ((IABTObjectSet)taskEstimates).elements(session);
    while (enumeration.hasMoreElements()){
	// The loop stops at the first failed delete, leaving the remaining estimates in place.
	IABTValue value = ((IABTObject)enumeration.nextElement()).delete(session);
	if (ABTError.isError(value))
	    return (ABTError)value;
    }

    retVal = removeFromArray(session,object,OFD_PROJECT,OFD_ESTMODEL_ARRAY,OFD_NAME);
    if (ABTError.isError(retVal))
	return retVal;

    return deleteObject(session,object);
}

/**
 * inits must be non-null and hold an entry under the project key; otherwise ERR_15 comes back and
 * the object is left untouched.
 */
protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable inits) {
    if (inits == null)
	return new ABTErrorRules("pm.Estmodel->onInitialize",errorMessages.ERR_15,null);
    IABTValue aValue = inits.get(new ABTString(OFD_PROJECT));
    if (aValue == null)
	return new ABTErrorRules("pm.Estmodel->onInitialize",errorMessages.ERR_15,null);
    IABTObject project = (IABTObject)aValue;
    IABTValue retVal = object.setValue(session, OFD_PROJECT, project, inits);
    if (ABTError.isError(retVal))
	return retVal;

    // The new set comes from the same object space as the object's rule.
    IABTObjectSet taskEstimates = (IABTObjectSet)object.getRule().getObjectSpace().createObjectSet(session, OBJ_TASKESTIMATE);
    if (ABTError.isError(taskEstimates))
	return taskEstimates;

    retVal = dirtyWrite(session,object,OFD_TASKESTIMATES,taskEstimates);
    if (ABTError.isError(retVal))
	return retVal;

    // A null result means success, as in the base rule.
    return null;
}

protected IABTValue onRemove(IABTUserSession session, IABTObjectSet set, IABTValue pattern, int horizontal) {
    return new ABTErrorRules("pm.Estmodel->onRemove",errorMessages.ERR_5,null);
}

public String toString() {
    return OBJ_ESTIMATINGMODEL;
}

}
