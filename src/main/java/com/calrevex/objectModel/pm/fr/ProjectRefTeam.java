/*
 * Handles setting a team entry's project reference. Once setOperationCheck accepts the new
 * project, the entry is added to that project's OFD_TEAMRESOURCES set, which is read with the
 * caller's parameters, and the reference is then written.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class ProjectRefTeam extends PMFieldRule
{
	
	protected IABTValue onSet(
							   IABTUserSession session,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue oldValue,
							   IABTValue newValue,
							   ABTHashtable parameters )
	{
		IABTValue value = setOperationCheck(OBJ_PROJECT, newValue, oldValue, "RULES", "ProjectRefTeam->onSet");
		if (ABTError.isError(value)) return value;
		
		value = ((IABTObject)newValue).getValue(session, OFD_TEAMRESOURCES, parameters);
		if (ABTError.isError(value)) return value;
		
		
		IABTObjectSet teamSet = (IABTObjectSet) value;
		
		// Outside driver mode, an entry already in the team set is refused with ERR_21; in driver
		// mode it is added without the check.
		if (!session.isDriverMode())
		{
			if (teamSet.contains(session, object))
			{
				return new ABTErrorRules("ProjectRefTeam->onSet", errorMessages.ERR_21,null);
			}
		}
		
		value = teamSet.dirtyAdd( session, object, true);
		if (ABTError.isError(value)) return value;
		
		// write runs only after the add succeeds; if it fails, its error is returned with the set
		// already changed.
		value = write( session, object, attribute, oldValue, newValue, false );
		if (ABTError.isError(value)) return value;
		
		return newValue;
	}
}
