package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * Field rule ACWP
 */
//ACWP value of the object.
public class ACWP extends PMFieldRule
{
	/**
	 * These attribute handles are static, so they are shared by every ACWP instance and looked up
	 * once.
	 */
	private static IABTAttribute prop_TASK_OFD_ASSIGNMENTS = null;
	private static IABTAttribute prop_TASK_OFD_FIRSTCHILDTASK = null;
	private static IABTAttribute prop_TASK_OFD_NEXTTASK = null;

	/**
	 * Helper function to load the defaults.
	 *
	 */
	private boolean loadDefaults(IABTUserSession session, IABTObject thisObj)
	{
		// Returns early once the handles are loaded. Only the assignments handle is checked, so
		// all three must always be loaded together.
		if(prop_TASK_OFD_ASSIGNMENTS != null)
			return true;
		
		prop_TASK_OFD_ASSIGNMENTS = loadProperty(session, thisObj, OBJ_TASK, OFD_ASSIGNMENTS);
		prop_TASK_OFD_FIRSTCHILDTASK = loadProperty(session, thisObj, OBJ_TASK, OFD_FIRSTCHILDTASK);
		prop_TASK_OFD_NEXTTASK = loadProperty(session, thisObj, OBJ_TASK, OFD_NEXTTASK);
		
		return true;
	}
	
	/********
	 *
	 * Calculate value for get for ACWP.
	 *
	 * @param session the IABTUserSession
	 * @param thisObj the calling object
	 * @param prop the calling property
	 * @param oldValue the old Value
	 * @param dtProps a Hashtable of data items (see rules for details)
	 * @return the ACWP value
	 */
	protected IABTValue onGet(	IABTUserSession session, IABTObject thisObj, IABTAttribute prop, IABTValue oldValue, 
								ABTHashtable dtProps)
	{
		loadDefaults(session, thisObj);
		
		// A project is its own root; any other object reaches its project through OFD_PROJECT.
		IABTObject proj = (thisObj.getObjectType().equals(OBJ_PROJECT) ? thisObj : (IABTObject)thisObj.getValue(session, OFD_PROJECT, dtProps));
		
		IABTValue asOfValue = proj.getValue(session, OFD_ASOF, dtProps);
		
		if (ABTError.isError(asOfValue))
			return asOfValue;
		
		ABTTime today;
		// A null or non-time as-of value falls back to the current time.
		if(ABTValueUtil.isNull(asOfValue) || !(asOfValue instanceof ABTTime))
			today = new ABTTime(ABTTime.now());
		else
			today = (ABTTime) asOfValue;
		
		// if today is Ole zero (ie unset), just use zero
		if (today.getJulian() == 0)
			return new ABTDouble(0);

		// otherwise, do the calculation
		return getACWP(session, thisObj, today, dtProps);
	}
	
	/********
	 *
	 * calculate the ACWP for an Assignment
	 *
	 * @param session the IABTUserSession
	 * @param thisObj the IABTObject
	 * @param today the as-of time
	 * @param dtProps the data properties
	 * @return the a serialized ABTDouble ACWP
	 */
	private IABTValue getAssignmentACWP(IABTUserSession session, IABTObject thisObj, ABTTime today, 
										ABTHashtable dtProps)
	{
		ABTDouble retVal = new ABTDouble(0.0);
		
		// first, look for actual cost curve
		IABTValue iabtValue = thisObj.getValue(session, OFD_ACTCOSTCURVE, dtProps);
		if (ABTError.isError(iabtValue))
			return iabtValue;
		// A stored actual cost curve takes precedence over computing cost from the actual curve
		// and the rate.
		if(!ABTValueUtil.isNull(iabtValue))
		{
			ABTCurve costCurve=(ABTCurve)iabtValue;
			// Sums cost from the start of the curve through the as-of date.
			retVal = new ABTDouble(costCurve.getSum(null, today));
		}			
			
		else
		{
			// Nope, so fall back and look for ActCurve.
			iabtValue = thisObj.getValue(session, OFD_ACTCURVE, dtProps);
			// This fallback read is checked for an error, as is the cost curve read above.
			if (ABTError.isError(iabtValue))
				return iabtValue;				
			if(!ABTValueUtil.isNull(iabtValue))
			{
				ABTCurve actCurve = (ABTCurve)iabtValue;
			
				// get the rate for the worker
				iabtValue = thisObj.getValue(session, OFD_RESOURCE, dtProps);
				if (ABTError.isError(iabtValue))
					return iabtValue;
				
				IABTValue rateValue = getTeamRate(session, thisObj, (IABTObject)iabtValue, dtProps);
				if (ABTError.isError(rateValue))
					return rateValue;
				
				// The rate curve is cloned so that clipping and scaling do not change the team's
				// shared rate curve.
				ABTCurve rateCurve = ((ABTCurve)rateValue).clone();
			
				// clip the rate curve to the start of assignment thru today
				rateCurve.clipSegment(actCurve.getStart(), today);
			
				// now scale that by the rate curve
				ABTCurve costCurve = actCurve.clone();
				costCurve.scaleCurve(rateCurve);
					
				// add up all the costs thru today.
				retVal = new ABTDouble(costCurve.getSum(null, today));
			}
		}

		// Returns 0.0 when there is neither a cost curve nor an actual curve.
		return retVal;
	}


	/********
	 *
	 * get ACWP for a task - could be an assignment, a task, or project
	 *
	 * @param session the IABTUserSession
	 * @param thisObj the Task Object
	 * @param today the as-of time
	 * @param dtProps - the data properties
	 * @return the serialized IABTDouble ACWP
	 */
	private IABTValue getACWP(IABTUserSession session, IABTObject thisObj, ABTTime today, ABTHashtable dtProps)
	{
		IABTValue iabtValue;
		// A project sums its top-level tasks. A task with no children is a leaf and sums its own
		// assignments.
		if(thisObj.getObjectType().equals(OBJ_PROJECT))
			iabtValue = thisObj.getValue(session, OFD_FIRSTCHILDTASK);
		else // get the thing, either a task
		{
			// The dirty read uses the cached attribute handle to walk children.
			iabtValue = dirtyRead(session, thisObj, prop_TASK_OFD_FIRSTCHILDTASK);
			if (ABTValueUtil.isNull(iabtValue))
				return getTaskACWP(session, thisObj, today, dtProps);
		}

		double amount = 0;
		
		// loop over all tasks and asgt
		for(; !ABTValueUtil.isNull(iabtValue); iabtValue = dirtyRead(session, (IABTObject)iabtValue, prop_TASK_OFD_NEXTTASK))
		{
			// this is a task, so go down to it
			IABTValue retVal = getACWP(session, (IABTObject)iabtValue, today, dtProps);
			if (ABTError.isError(retVal))
				return retVal;

			amount += retVal.doubleValue();
		}
			
		return new ABTDouble(amount);
	}

	/********
	 *
	 * get the ACWP of the task
	 *
	 * @param session the user session
	 * @param thisObj the ifc object
	 * @param endTime the as-of time
	 * @param dtProps the private pm information
	 * @return 0 or a serialized ABTDOuble value
	 */
	private IABTValue getTaskACWP(IABTUserSession session, IABTObject thisObj, ABTTime endTime, ABTHashtable dtProps)
	{
		double dblACWP = 0;
		
		// Assignments are read without dtProps, unlike the other reads in this class.
		IABTValue iabtValue = thisObj.getValue(session, prop_TASK_OFD_ASSIGNMENTS);
		if (ABTError.isError(iabtValue))
			return iabtValue;
		
		IABTObjectSet objset=(IABTObjectSet)iabtValue;
		
		Enumeration e = objset.elements(session);
		
		while(e.hasMoreElements())
		{
			IABTObject asgt = (IABTObject)e.nextElement();
			
			// get the ACWP of the asgt and add it to the list
			iabtValue = getAssignmentACWP(session, asgt, endTime, dtProps);
			if (ABTError.isError(iabtValue))
				return iabtValue;
			
			dblACWP += iabtValue.doubleValue();
		}		
		return new ABTDouble(dblACWP);
	}
}
