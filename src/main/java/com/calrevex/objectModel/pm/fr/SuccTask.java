package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
* Sets the successor task and adds this object to the successor's
* predecessor dependencies.
*/
public class SuccTask extends PMFieldRule
{
	protected IABTValue onSet (IABTUserSession session,
							 IABTObject object,
							 IABTAttribute property,
							 IABTValue oldValue,
							 IABTValue newValue,
							 ABTHashtable parameters)
	{
		IABTValue temp;
		IABTObjectSet predRefs;
		IABTObject succTask = (IABTObject)newValue;

		// Only tasks may be successors; a null new value is refused too.
		if(succTask == null || !succTask.getObjectType().equals (OBJ_TASK)) 
		{
			return new ABTErrorRules("pm.SuccTask->onSet",errorMessages.ERR_78,null);
		}

		temp = succTask.getValue( session, OFD_PREDDEPENDENCIES, parameters );
		if(ABTError.isError(temp))
	 		return(temp);

		predRefs = (IABTObjectSet)temp;
		// The result of adding to the predecessor set is not checked, and the add happens before
		// the write, so a failed write leaves this object in the set.
		temp = predRefs.dirtyAdd( session, object, true );

		temp = write( session, object, property, oldValue, newValue, false );
		if(ABTError.isError( temp ) ) 
			return ( temp );

		return newValue;
	}
}
