/*
 * Runs when a boolean is set on an object. False commits every open session transaction and then
 * starts new ones, using the level read beforehand. True gives the object a fresh ABTRemoteID. It
 * then reads the object's OFD_DOCUMENT table and gives a fresh ID to each member of eleven typed
 * object sets, in a fixed order. reIdentify does the per-set work and stops the sequence at the
 * first failure.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTFieldRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;

import java.util.Enumeration;

/**
  The NewIdentity class is triggered every time a  ABTRemoteID is set.
*/

public class NewIdentity extends ABTFieldRule implements IABTPMRuleConstants
{

	/**
	 * These hooks do no work and return null; only onSet acts in this rule.
	 */
	protected IABTValue onGet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue source, ABTHashtable param) { return null; }
	protected IABTValue onGet(IABTUserSession session, IABTObjectSet obj, IABTObject src, int order, ABTHashtable param) { return null; }
	protected IABTValue isValid(IABTUserSession session, IABTObject obj, IABTValue key, ABTHashtable param) { return null; }
	protected IABTValue onPropertyKey(IABTUserSession session, IABTObject obj, IABTAttribute key, int code, IABTValue param) { return null; }
	protected IABTValue onInitialize(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue source, ABTHashtable param) { return null; } 	
	protected ABTError notifyReferenceAdd(IABTUserSession session, IABTObject obj, IABTAttribute attr, IABTObjectSet refSet, IABTValue key, boolean append, boolean failInverse) { return null; }
	protected ABTError notifyReferenceRemove(IABTUserSession session, IABTObject obj, IABTAttribute attr, IABTObjectSet refSet, IABTValue key, boolean failInverse) { return null; }
	protected ABTError notifyReferenceClear(IABTUserSession session, IABTObject obj, IABTAttribute attr, IABTObjectSet refSet, boolean failInverse) { return null; }
	protected ABTError notifyReferenceChildSet(IABTUserSession session, IABTObject key, IABTAttribute attr, IABTObjectSet remainder,  IABTObject obj, IABTAttribute val, IABTValue oldObj, IABTValue newObj, boolean failInverse) { return null; } 
	protected ABTError notifyReferenceSet(IABTUserSession session, IABTObject key, IABTAttribute attr, IABTObject obj, IABTAttribute otherAttr, IABTValue oldObj, IABTValue newObj, boolean failInverse) { return null; }
	protected ABTError notifyReferenceDelete(IABTUserSession session, IABTObject key, IABTAttribute attr, IABTObject obj, boolean failInverse) { return null; }

	// C O M M E N T S
	// ___________________________________________________________________________
	//
	//   The IABTObject is set to an ABTBoolean
	//   if true then a new ABTRemoteID is created, if false then then all
	//   the transactions are completed and the transaction level is set
	//   back to  what it was before the transactions were completed
	//
	protected IABTValue onSet(IABTUserSession session, IABTObject obj, IABTAttribute key, IABTValue prev, IABTValue src, ABTHashtable param)
	{
		// Any value that is not an ABTBoolean is rejected with an ERR_51 error, and nothing is
		// committed or re-identified.
		if (src instanceof ABTBoolean) 
		{
			if (!(src.booleanValue()))
			{
				// The level is read before commitAll so the count is still known after the commit.
				int intendedLevel = session.getTransactionLevel();
				session.commitAll();
				// The loop starts at -1, so startTransaction runs intendedLevel+1 times; for level
				// 2, i takes -1, 0 and 1, giving three calls, and level 0 still gives one.
				for (int i = -1; i < intendedLevel; i++)
				{     
					session.startTransaction();
				}
				ABTError.ConsoleDebugOut("INFO: NewIdentity - call : committed "+intendedLevel+" transactions and reset accordingly");
				// This branch returns the prior level as an ABTInteger instead of a boolean.
				return new ABTInteger(intendedLevel);
			} 
			else 
			{
				try
				{
					// The object itself gets its new ID first; if that fails, the error is
					// returned before any member set is touched.
					IABTValue result= obj.setRemoteID(session, new ABTRemoteID());
					if (ABTError.isError(result)) return result;
					// The document value is cast to an ABTHashtable keyed by ABTString type names,
					// each entry holding an IABTObjectSet.
					IABTValue rstTypes = obj.getValue(session, OFD_DOCUMENT);
					if (ABTError.isError(rstTypes)) return rstTypes;
					ABTHashtable hst = (ABTHashtable) rstTypes;
					// Each set is enumerated through the session and passed to reIdentify, one
					// type at a time in the order written.
					Enumeration su=((IABTObjectSet)hst.get(new ABTString(OBJ_TASK))).elements(session);
					reIdentify(session,su);
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_ASSIGNMENT))).elements(session);
					reIdentify(session,su);
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_DELIVERABLE))).elements(session);
					reIdentify(session,su);
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_TEAM))).elements(session);
					reIdentify(session,su);							
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_TASKESTIMATE))).elements(session);
					reIdentify(session,su);
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_ESTMODEL))).elements(session);
					reIdentify(session,su);					
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_CUSTOMFIELD))).elements(session);
					reIdentify(session,su);
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_DEPENDENCY))).elements(session);
					reIdentify(session,su);
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_SUBPROJECTLINK))).elements(session);
					reIdentify(session,su);
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_CONSTRAINT))).elements(session);
					reIdentify(session,su);
					su=((IABTObjectSet)hst.get(new ABTString(OBJ_NOTE))).elements(session);
					reIdentify(session,su);
					// True is returned only after all eleven sets have been walked without an
					// error.
					return ABTBoolean.True();
				}
				catch (ABTException e)
				{
				// The first failing setRemoteID in reIdentify arrives here as its ABTError. IDs
				// already replaced earlier in the sequence are not restored by this method.
				return e.getError();
				}
			}
		}
		else return new ABTError(this.getClass(), "onSet", errorMessages.ERR_51, null);
	}
	/**
	 * Gives every element of the enumeration a new ABTRemoteID, in enumeration order.
	 */
	private void reIdentify(IABTUserSession session, Enumeration element) throws ABTException
	{
		while (element.hasMoreElements())
		{
			IABTObject obj=(IABTObject)element.nextElement();
			IABTValue result=obj.setRemoteID(session, new ABTRemoteID());
			// Wrapping the error in an exception stops this set and skips all remaining sets,
			// because onSet has a single catch around the whole sequence.
			if (ABTError.isError(result)) throw new ABTException((ABTError)result);
		}

	}
}
