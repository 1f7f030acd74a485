package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * The <code>BaselineDetail</code> class represents a baseline detail.
 */
public class BaselineDetail extends PMRule
{
    /**
     * Rule class for a baseline detail, which sits in three places at once: its baseline's detail
     * set, the project's set of all baseline details, and a table on the object it records, keyed
     * by the baseline code.
     */
    private static final long serialVersionUID = 504395584688288784L;

    /**
     * Returns a string representation of this class.
     *
     * @return   a string representation of this class
     */
	public String toString ()
	{
		return OBJ_BASELINE_DETAIL;
	}

    /**
     * Rule called when items are removed from the object set.
     *
     * @param session       The user session.
     * @param objectSet     The object set.
     * @param item          The item to be removed.
     * @param chosenIndex   The index to be used.
     * @return              Void when there's no error.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onRemove (IABTUserSession session,
		IABTObjectSet objectSet, IABTValue item, int chosenIndex)
	{
		// Removal through the set is always rejected; a detail leaves its sets only when the
		// detail itself is deleted, in onDelete.
		return new ABTErrorRules ("pm.BaselineDetail", errorMessages.ERR_5,
			null);

	}

    /**
     * Rule called when items are added to the object set.
     *
     * @param session       The user session.
     * @param objectSet     The object set.
     * @param value         The object to be added.
     * @param checkUnique   Whether or not the object being added is a valid unique object.
     * @return              The resulting object which was just added.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onAdd (IABTUserSession session, IABTObjectSet objectSet,
		IABTValue value, boolean checkUnique)
	{
		// Details join their sets only through onInitialize, so any direct add is always rejected.
		return new ABTErrorRules ("pm.BaselineDetail->onAdd", errorMessages.ERR_47,
			null);
	}

    /**
     * Rule called when the object set is cleared.
     *
     * @param session       The user session.
     * @param objectSet     The object set.
     * @return              Void when there's no error.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onClear (IABTUserSession session, IABTObjectSet objectSet)
	{
		// Clearing the set is always rejected, for the same reason as adding and removing.
		return new ABTErrorRules ("pm.BaselineDetail->onClear",
			errorMessages.ERR_46,null);
	}

    /**
     * Rule called when object is deleted.
     *
     * @param session       The user session.
     * @param thisObject    The object being deleted.
     * @return              Void when there's no error.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onDelete (IABTUserSession session, IABTObject thisObject)
	{
		// Deletion unlinks the detail from all three places before the object goes; an error at
		// any step returns at once, with the earlier unlinks already done.
		IABTValue baseline = thisObject.getValue (session, OFD_BASELINE, null);
		if (ABTError.isError(baseline))
			return (ABTError)baseline;
		// A detail with no baseline cannot be unlinked, so deletion fails here before anything is
		// changed.
		if (baseline == null || ABTValueUtil.isEmpty(baseline))
			return (new ABTErrorRules ("pm.BaselineDetail->onDelete", errorMessages.ERR_2,null));
		IABTObject baselineObject = ((IABTObject)baseline);
		IABTValue allBaselineDetails = baselineObject.getValue (session, OFD_BASELINE_DETAILS, null);
		if (ABTError.isError(allBaselineDetails))
			return (ABTError)allBaselineDetails;
		// Removed from the baseline's own detail set first.
		IABTValue r = ((IABTObjectSet)allBaselineDetails).dirtyRemove (session, thisObject, 0);
		if (ABTError.isError(r))
			return (ABTError)r;
		// The project is reached through the baseline, so the baseline link must still be readable
		// at this point.
		IABTValue project = baselineObject.getValue (session, OFD_PROJECT, null);
		if (ABTError.isError(project))
			return (ABTError)project;
		allBaselineDetails = ((IABTObject)project).getValue (session,
										OFD_ALLBASELINE_DETAILS, null);
		if (ABTError.isError(allBaselineDetails))
			return (ABTError)allBaselineDetails;
		r = ((IABTObjectSet)allBaselineDetails).dirtyRemove (session, thisObject, 0);
		if (ABTError.isError(r))
			return (ABTError)r;
		// An empty object link fails here, after both set removals have already happened.
		IABTValue obj = thisObject.getValue (session, OFD_OBJECT, null);
		if (ABTError.isError(obj))
			return (ABTError)obj;
		if (obj == null || ABTValueUtil.isEmpty(obj))
			return (new ABTErrorRules ("pm.BaselineDetail->onDelete", errorMessages.ERR_2,null));
		IABTObject thisBaselineObject = ((IABTObject)obj);
		IABTValue detailSet = thisBaselineObject.getValue (session, OFD_BASELINE_DETAILS, null);
		if (ABTError.isError(detailSet))
			return (ABTError)detailSet;
		ABTHashtable detailTable = (ABTHashtable)detailSet;
		// The table is keyed by the baseline's code, the same key onInitialize used when adding,
		// so the code must not change while the detail exists.
		r = detailTable.remove (baselineObject.getValue(session, OFD_CODE));
		if (ABTError.isError(r))
			return (ABTError) r;
		// The changed table is written back to the object's property after the remove.
		r = thisBaselineObject.setValue (session, OFD_BASELINE_DETAILS, detailTable);
		if (ABTError.isError(r))
			return (ABTError) r;
		// The object is deleted only after every link to it is gone.
		return deleteObject (session, thisObject);

	}

    /**
     * Rule called when the object is initialized.
     *
     * @param session       The user session.
     * @param thisObject    The object to be initialized.
     * @param parameters    Initialization attributes.
     * @return              Void when there's no error.
     * @return              ABTError when there's an error.
     */
	protected IABTValue onInitialize (IABTUserSession session,
		IABTObject thisObject, ABTHashtable parameters)
	{
		// Both the baseline and the object must be passed in the parameters; either one missing is
		// an error.
		IABTValue r;
		if (parameters == null)
			return (new ABTErrorRules ("pm.BaselineDetail->onInitialize", errorMessages.ERR_52,null));
		r = parameters.get (new ABTString (OFD_BASELINE));
		if (r == null)
			return (new ABTErrorRules ("pm.BaselineDetail->onInitialize", errorMessages.ERR_45,null));
		IABTObject baselineObject = ((IABTObject)r);
		r = thisObject.setValue (session, OFD_BASELINE, baselineObject,
									parameters);
		if (ABTError.isError(r))
			return r;
		// After the baseline is set, the detail is added to the baseline's detail set and to the
		// project's set of all baseline details, mirroring the first two steps of onDelete.
		IABTValue detailSet = baselineObject.getValue (session, OFD_BASELINE_DETAILS, parameters);
		if (ABTError.isError(detailSet))
			return detailSet;
		((IABTObjectSet)detailSet).dirtyAdd (session, thisObject, true);
		IABTValue ProjectVal;
		ProjectVal = baselineObject.getValue (session, OFD_PROJECT, parameters);
		if (ABTError.isError(ProjectVal))
			return ProjectVal;
		IABTValue r2 = ((IABTObject)ProjectVal).getValue (session, OFD_ALLBASELINE_DETAILS, parameters);
		((IABTObjectSet)r2).dirtyAdd (session, thisObject, true);

		// A missing object is found only after the detail has been added to both sets, so those
		// additions stay in place when this error is returned.
		r = parameters.get (new ABTString (OFD_OBJECT));
		if (r == null)
			return (new ABTErrorRules ("pm.BaselineDetail->onInitialize", errorMessages.ERR_45,null));
		IABTObject thisBaselineObject = ((IABTObject)r);
		r = thisObject.setValue (session, OFD_OBJECT, thisBaselineObject,
									parameters);
		if (ABTError.isError(r))
			return r;
		detailSet = thisBaselineObject.getValue (session, OFD_BASELINE_DETAILS, parameters);
		if (ABTError.isError(detailSet))
			return detailSet;
		ABTHashtable detailTable = (ABTHashtable)detailSet;
		r = baselineObject.getValue (session, OFD_CODE);
		if (ABTError.isError(r))
			return r;

		// The baseline code is cast to ABTString and used as the key; putting a second detail
		// under the same code takes the first detail's slot in the table.
		detailTable.putItemByKey ((ABTString) r, thisObject);
		r = thisBaselineObject.setValue (session, OFD_BASELINE_DETAILS, detailTable, parameters);
		if (ABTError.isError(r))
			return r;
		// The creation date is stamped last, so it is set only when every link succeeded.
		r = thisObject.setValue (session, OFD_CREATED_DATE, ABTTime.now(), parameters);
		if (ABTError.isError(r))
			return r;
		return null;
	}
}
