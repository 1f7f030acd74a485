/*
 * Reports whether any assignment reached from a task has a true value in the attribute being read,
 * and returns that as a boolean. onGet passes the attribute name to getPending, which refuses
 * objects that are not tasks. getPending then hands iterateTasks a VisitNodePending visitor and a
 * one-slot array that starts at False. For each node it receives, the visitor reads the same-named
 * attribute on that node's assignments and sets the slot to True on any non-null true value. An
 * error returned by iterateTasks is passed back in place of the flag.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTSortedArray;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTObjectComparator;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTRuleConstants;

import java.util.Enumeration;

public class AggIsPendSumSet extends PMFieldRule
{
	protected IABTValue onGet(IABTUserSession sess, IABTObject obj, IABTAttribute attr, IABTValue value, ABTHashtable params)
	{
		return getPending(sess, obj, attr.getName(), attr);
	}

	protected IABTValue getPending(IABTUserSession sess, IABTObject obj, String curveProp, IABTAttribute attribute)
	{
		if (!obj.getObjectType().equals(OBJ_TASK))
			return new ABTErrorRules("AggIsPendSumSet->getPending", errorMessages.ERR_75,
				"Expected " + OBJ_TASK + " but got " + obj.getObjectType());

		VisitNodePending visit = new VisitNodePending(curveProp);
		
		// The one-slot array is the only channel from the visitor back to this method, because
		// exec returns null on success.
		ABTArray data = new ABTArray();
		data.add(ABTBoolean.False());
		ABTSortedArray visited = new ABTSortedArray(new ABTObjectComparator());

		// The visited array is created fresh for each call, so no state carries over between
		// reads.
		IABTValue error = iterateTasks(sess, obj, OFD_FIRSTCHILDTASK,
				OFD_NEXTTASK, OFD_SUBPROJECTLINK, OFD_SUBPROJECT, OFD_SUBTASK, OFD_SUBPROJECTTYPE, 2, 3,
				visit, data, visited);

		if (ABTError.isError(error))
			return error;

		ABTBoolean result = (ABTBoolean)data.at(0);

		data.clear();
		data = null;

		return result;
	}

	/**
	 * Reads curveProp on each assignment of a node, so the same attribute name is read on tasks
	 * and on their assignments.
	 */
	private class VisitNodePending implements IVisitNode
	{
		String curveProp;

		VisitNodePending(String str)
		{
			curveProp = str;
		}

		public IABTValue exec(IABTUserSession sess, IABTObject obj, Object arg)
		{
			IABTValue value = obj.getValue(sess, IABTRuleConstants.OFD_ASSIGNMENTS);

			if (ABTError.isError(value))
				return value;

			Enumeration enumeration = ((IABTObjectSet)value).elements(sess);

			while (enumeration.hasMoreElements())
			{
				value = ((IABTObject)enumeration.nextElement()).getValue(sess, curveProp);

				if (ABTError.isError(value))
					return value;

				// Null values are skipped, so an assignment with no value never sets the flag.
				if (!ABTValueUtil.isNull(value))
				{
					// The flag is only ever raised, never reset, so one true value anywhere makes
					// the result True.
					if (value.booleanValue())
					{
						ABTArray data = (ABTArray)arg;

						data.put(0, ABTBoolean.True());
					}
				}
			}

			return null;
		}
	}
}
