/*
 * Rule for a project's baseline objects. Adding to, removing from or clearing a baseline set
 * through these hooks is always refused with a rules error. onDelete takes the baseline off its
 * project and clears the project's current baseline code if this baseline was the current
 * revision. It then deletes each baseline detail and finally the baseline itself. onInitialize
 * needs the project and code in its arguments, registers the baseline in the project's baselines
 * and gives it an empty detail set.
 */
package com.calrevex.objectModel.pm;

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

public class Baseline extends PMRule {

	private static final long serialVersionUID = -3273736638516725088L;

	public String toString() {

		return OBJ_BASELINE;
	}
	/**
	 * Refuses removal with ERR_5; onDelete takes the baseline off the project's set itself with
	 * dirtyRemove.
	 */
	protected IABTValue onRemove(
		IABTUserSession session,
		IABTObjectSet objset,
		IABTValue key,
		int dirtyOperation) {
		return new ABTErrorRules("pm.Baseline", errorMessages.ERR_5, null);
	}
	/**
	 * Refuses adding with ERR_47; onInitialize adds the new baseline to the project's set with
	 * dirtyAdd.
	 */
	protected IABTValue onAdd(
		IABTUserSession session,
		IABTObjectSet BaselineSet,
		IABTValue val,
		boolean dirty) {
		return new ABTErrorRules("pm.Baselinet->onAdd", errorMessages.ERR_47, null);
	}
	protected IABTValue onClear(IABTUserSession session, IABTObjectSet objset) {
		return new ABTErrorRules("pm.Baseline->onClear", errorMessages.ERR_46, null);
	}

	/**
	 * Returns the first error met, or the result of deleteObject on success; a baseline without a
	 * project gives ERR_2.
	 */
	protected IABTValue onDelete(IABTUserSession session, IABTObject baseline) {
		IABTValue val;

		// remove child objects
		if (ABTError.isError(val = baseline.getValue(session, OFD_PROJECT, null)))
			return val;
		if (val == null || ABTValueUtil.isEmpty(val))
			return new ABTErrorRules("pm.Baseline->onDelete", errorMessages.ERR_2, null);

		IABTObject project = (IABTObject) val;
		if (ABTError.isError(val = project.getValue(session, OFD_BASELINES, null)))
			return val;
		if (ABTError.isError(val = ((IABTObjectSet) val).dirtyRemove(session, baseline, 0)))
			return val;

		// The emptiness check guards booleanValue, so only a baseline whose current-revision flag
		// reads true clears the project's current baseline code.
		val = baseline.getValue(session, OFD_CURRENT_REVISION);
		if (!ABTEmpty.isNull(val) && val.booleanValue())
			project.setValue(session, OFD_CURRENT_BASELINE_CODE, null);

		if (ABTError.isError(val = baseline.getValue(session, OFD_BASELINE_DETAILS, null)))
			return val;
		if (ABTError.isError(val = deleteObjects(baseline, project, session, (IABTObjectSet) val)))
			return val;

		if (ABTError.isError(val = deleteObject(session, baseline)))
			return val;

		return val;
	}
	/**
	 * Deletes each detail of the baseline. Each detail names the object it belongs to, and that
	 * object keeps its details in a hashtable keyed by baseline code. The entry under this
	 * baseline's code is removed and the table written back, then the detail leaves the project's
	 * all-details set and is deleted. A null detail set does nothing; a detail with no object
	 * gives ERR_2.
	 */
	private IABTValue deleteObjects(
		IABTObject baseline,
		IABTObject project,
		IABTUserSession session,
		IABTObjectSet baselineDetails) {
		if (baselineDetails != null) {
			IABTValue val;
			if (ABTError.isError(val = project.getValue(session, OFD_ALLBASELINE_DETAILS)))
				return val;
			IABTObjectSet allBaselineDetails = (IABTObjectSet) val;
			Enumeration e = baselineDetails.elements(session);
			Object obj;

			IABTObject baselineDetail;
			IABTObject object;

			while (e.hasMoreElements()) {
				obj = e.nextElement();
				baselineDetail = (IABTObject) obj;
				if (ABTError.isError(val = baselineDetail.getValue(session, OFD_OBJECT, null)))
					return val;
				if (val == null || ABTValueUtil.isEmpty(val))
					return new ABTErrorRules("pm.Baseline->onDelete", errorMessages.ERR_2, null);

				object = (IABTObject) val;
				if (ABTError.isError(val = object.getValue(session, OFD_BASELINE_DETAILS, null)))
					return val;

				ABTHashtable hash = (ABTHashtable) val;
				if (ABTError.isError(
					val = hash.remove(baseline.getValue(session, OFD_CODE)))) //removes from table
					return val;
				if (ABTError.isError(val = object.setValue(session, OFD_BASELINE_DETAILS, hash)))
					return val;

				allBaselineDetails.dirtyRemove(session, baselineDetail, 0);
				if (ABTError.isError(val = deleteObject(session, baselineDetail)))
					return val;
			}
		}
		return null;
	}
	/**
	 * A null table gives ERR_52, and a missing project or a missing code both give ERR_45. Project
	 * and code are written before the baseline joins the project's baselines. The empty detail set
	 * comes last, created from this rule's object space.
	 */
	protected IABTValue onInitialize(
		IABTUserSession session,
		IABTObject object,
		ABTHashtable initargs) {
		IABTValue val = null;
		IABTObject project;

		if (initargs == null)
			return new ABTErrorRules("pm.Baseline->onInitialize", errorMessages.ERR_52, null);

		if ((val = initargs.get(new ABTString(OFD_PROJECT))) == null)
			return new ABTErrorRules("pm.Baseline->onInitialize", errorMessages.ERR_45, null);
		else {
			project = (IABTObject) val;
			if (ABTError.isError(val = object.setValue(session, OFD_PROJECT, project, initargs)))
				return val;
		}

		if ((val = initargs.get(new ABTString(OFD_CODE))) == null)
			return new ABTErrorRules("pm.Baseline->onInitialize", errorMessages.ERR_45, null);
		else if (ABTError.isError(val = dirtyWrite(session, object, OFD_CODE, val)))
			return val;

		if (ABTError.isError(val = project.getValue(session, OFD_BASELINES, initargs)))
			return val;
		IABTObjectSet baselines = (IABTObjectSet) val;
		baselines.dirtyAdd(session, object, true);

		if (ABTError.isError(val = getObjectSpace().createObjectSet(session, OBJ_BASELINE_DETAIL)))
			return val;

		if (ABTError.isError(val = dirtyWrite(session, object, OFD_BASELINE_DETAILS, (IABTObjectSet) val)))
			return val;

		return null;
	}

}
