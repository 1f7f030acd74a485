/*
 * Handles setting a deliverable's project reference. After setOperationCheck accepts the new
 * project, the deliverable is added to that project's OFD_ALLDELIVERABLES set, and then the
 * reference itself is written. The set is changed before the attribute write, so an error from
 * write comes back after the add has already been made.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class ProjectRefDeliverable extends PMFieldRule
{
	
	protected IABTValue onSet(
							   IABTUserSession session,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue oldValue,
							   IABTValue newValue,
							   ABTHashtable parameters )
	{
		IABTValue value = setOperationCheck(OBJ_PROJECT, newValue, oldValue, "RULES", "ProjectRefEstmodel->onSet");
		if (ABTError.isError(value)) return value;
		
		// The cast relies on setOperationCheck having passed; the set is read using the caller's
		// parameters.
		value = ((IABTObject)newValue).getValue(session, OFD_ALLDELIVERABLES, parameters);
		if (ABTError.isError(value)) return value;
		
		
		IABTObjectSet deliverableSet = (IABTObjectSet) value;
		
		// Outside driver mode, a deliverable already in the set is refused with ERR_23; in driver
		// mode the add goes ahead without that check.
		if (!session.isDriverMode())
		{
			if (deliverableSet.contains(session, object))
			{
				return new ABTErrorRules("ProjectRefDeliverable->onSet", errorMessages.ERR_23,null);
			}
		}
		
		value = deliverableSet.dirtyAdd( session, object, true);
		if (ABTError.isError(value)) return value;
		
		value = write( session, object, attribute, oldValue, newValue, false );
		if (ABTError.isError(value)) return value;
		
		return newValue;
	}
}
