/*
 * For property key 9, a task with a first child task reports false; other keys, and tasks without
 * one, get the incoming value back unchanged.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class TaskIsLocked extends PMFieldRule
{
	@Override
	protected IABTValue onPropertyKey(
		IABTUserSession session,
		IABTObject theSubject,
		IABTAttribute theAttribute,
		int theKey,
		IABTValue theValue)
	{
		if( theKey == 9 )
		{
			// Any non-null first child link means the task has subtasks.
			if( ABTValueUtil.isNull(theSubject.getValue(session, OFD_FIRSTCHILDTASK)) == false )
				return ABTBoolean.False();
		}

		return theValue;
	}
}
