/*
 * Derives a task's WBS type code: -1 for a milestone, -2 when the task flag is false, and
 * otherwise the task's WBS level. The two fixed codes pass through write for this attribute before
 * being returned. An error from reading either flag is returned as is.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class WBSType extends PMFieldRule
{
	/* (non-Javadoc)
	 * @see com.calrevex.objectModel.rules.IABTCalculatedFieldRule#onGet(IABTUserSession, IABTObject, IABTAttribute, IABTValue, ABTHashtable)
	 */
	protected IABTValue onGet(
			IABTUserSession session,
			IABTObject task,
			IABTAttribute attr,
			IABTValue value,
			ABTHashtable parameters)
	{
		IABTValue milestoneFlag = task.getValue(session, OFD_ISMILESTONE, parameters);
		if (ABTError.isError(milestoneFlag))
			return milestoneFlag;
		// A null or empty milestone flag counts as not a milestone, so the task flag is checked
		// next.
		if (milestoneFlag != null && !ABTValueUtil.isEmpty(milestoneFlag) && milestoneFlag.booleanValue())
		{
			return write(session, task, attr, value, new ABTShort((short)-1), false);
		} 
		else
		{
			IABTValue isTaskFlag = task.getValue(session, OFD_ISTASK, parameters);
			if (ABTError.isError(isTaskFlag))
				return isTaskFlag;
			// A null task flag falls through to the WBS level, so only an explicit false gives -2.
			if ((!ABTValueUtil.isNull(isTaskFlag)) && !isTaskFlag.booleanValue())
			{
				return write(session, task, attr, value, new ABTShort((short)-2), false);
			} 
			else
			{
				return task.getValue(session,OFD_WBSLEVEL, parameters);
			}
		}
	}
}
