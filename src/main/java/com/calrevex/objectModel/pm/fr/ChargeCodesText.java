package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTExtendedAttributeList;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 *	A field rule for determining the ChargeCodesText field of a
 *	task or project. A task/project's ChargeCodesText is obtained from
 *	its associated charge code.
 */
public class ChargeCodesText extends PMFieldRule
{
	/**
	 * Get the description for the task/project's charge code index
	 */
	protected IABTValue onGet(
					IABTUserSession session,
					IABTObject invokingObject,
					IABTAttribute callingAttribute,
					IABTValue storedValue,
					ABTHashtable token)
	{
		IABTValue description = null;
		IABTValue chargeCode = invokingObject.getValue(session,
						OFD_CHARGECODES,
						token);
		
		// If there is no charge code, it means that no charge codes exist yet
		// for this item, or the charge code reference was null. Return a null
		// value for the description.
		if( ABTError.isNull( chargeCode ) || chargeCode.intValue() == 0 )
		{
			// Index 0 and null both give a null description.
			return description;
		}
		else
		{
			// property key 7 holds the descriptions of the charge codes
			IABTExtendedAttributeList chargeCodes = (IABTExtendedAttributeList)invokingObject.getProperty(session, OFD_CHARGECODES).getPropertyKey(7);
			// The list is indexed by the same charge code index ChargeCodes returns.
			return chargeCodes.get(chargeCode.intValue());
		}
	}
	
	/**
	 * set the charge codes via the mapped charge code value
	 */
	protected IABTValue onSet(IABTUserSession session,
				IABTObject object,
				IABTAttribute calledFrom,
				IABTValue storedValue,
				IABTValue newValue,
				ABTHashtable token)
	{
		/* If a null is being set, clear the object's charge code */
		if(ABTError.isNull(newValue))
		{
			IABTValue value = dirtyWrite(
					session,
					object,
					OFD_CHARGECODEID,
					null);
			
			if(ABTError.isError(value))
			{
				return value;
			}
		}
		else
		{
			final IABTAttribute attr = object.getProperty(session, OFD_CHARGECODES);
			
			// The text is looked up among the descriptions; an unknown text gives
			// ERR_INVALID_ENUM.
			final IABTValue index = attr.getMappedValueIndexByDescription( newValue );
			
			if( ABTError.isError( index ) )
			{
				return index;
			}
			else if( ABTError.isNull( index ) )
			{
				return new ABTError( "ABTAttribute->ChargeCodesText", "getMappedValue", 
					com.calrevex.hub.errorMessages.ERR_INVALID_ENUM, newValue);
			}
			else
			{
				IABTValue value = attr.getMappedValue( index.intValue() );
				value = dirtyWrite( session, object, OFD_CHARGECODEID, value );

				if(ABTError.isError(value))
				{
					return value;
				}
			}
		}

		return newValue;
	}
}
