package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 *	A field rule for determining the ChargeCodes field of a
 *	task or project.
 */
public class ChargeCodes extends PMFieldRule
{
	/**
	 *	Return the stored value, or derive it from the charge code id
	 *	or from the parent's charge codes.
	 */
	protected IABTValue onGet(
					IABTUserSession session,
					IABTObject invokingObject,
					IABTAttribute callingAttribute,
					IABTValue storedValue,
					ABTHashtable token)
	{
		/* If no value is stored, derive it */
		if( ! ABTError.isError(storedValue) && ABTValueUtil.isNull(storedValue))
		{
			// Read directly so the charge code id is seen without its own rules.
			IABTValue chargeCodeID = dirtyRead(
							session, 
							invokingObject,
							OFD_CHARGECODEID);

			/* Note: there may be no CC's yet for this project, so the
			 * no-charge case should include the no-CC case
			 */
			if(!(invokingObject.getObjectType().equals(OBJ_PROJECT)) 
			   && ((ABTValueUtil.isNull(chargeCodeID)) || 
				chargeCodeID.intValue() == 0))
			{
				/* 
				 * task has 'none' as the charge code.
				 * Retrieve the parent task's or project's charge codes
				 */
				IABTValue value = invokingObject.getValue(session,
					OFD_PARENTTASK,
					token);
				// A top-level task has no parent task, so the project is used.
				if(ABTValueUtil.isNull(value))
				{	
					value = invokingObject.getValue(session, 
						OFD_PROJECT, 
						token);
				}


				/* Verify parent is initialized */
				if(ABTError.isError(value))
				{
					return value;
				}
				else if(value instanceof IABTObject)
				{

					/* Return the parent's charge codes */
					IABTObject obj = (IABTObject)value;
					return obj.getValue(session, 
						OFD_CHARGECODES, 
						token);
				}
				else
				{
					// A null parent is returned as it is, so the result stays null.
					return value;
				}
			}
			else
			{
				/*
				 * Map the charge code id to its index
				 */
				if(ABTValueUtil.isNull(chargeCodeID))
				{
					// A project with no id maps id 0.
					chargeCodeID = new ABTShort((short) 0);
				}
				
				return callingAttribute.getMappedValueIndex(chargeCodeID);
			}
		}
		else
		{
			return storedValue;
		}
	}

	/**
	 * set the ChargeCodeID via the ChargeCodes property
	 */
	protected IABTValue onSet(IABTUserSession session,
				IABTObject object,
				IABTAttribute calledFrom,
				IABTValue storedValue,
				IABTValue newValue,
				ABTHashtable token)
	{
		/* A null value is only logged */
		if(ABTError.isNull(newValue))
		{
			ABTError.ConsoleDebugOut("ChargeCode.onSet(null)");
		}
		else
		{
			/* Get mapped value of new value */
			ABTError.ConsoleDebugOut("ChargeCode.onSet(): " + newValue.intValue());
			// The value set is an index; the matching charge code id is what is stored.
			IABTValue mappedValue = calledFrom.getMappedValue(newValue.intValue());
			if(ABTError.isError(mappedValue))
			{
				return mappedValue;
			}
			IABTValue value = dirtyWrite(
					session,
					object,
					OFD_CHARGECODEID,
					mappedValue);
			if(ABTError.isError(value))
			{
				return value;
			}
		}

		// The index itself is returned; the id goes only to ChargeCodeID.
		return newValue;
	}
}
