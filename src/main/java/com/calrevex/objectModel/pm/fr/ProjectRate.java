/*
 * Reads a project's rate attribute for one resource. After checking that the owner is a project
 * and that a resource object was passed in the parameters, it delegates to getTeamCurves with the
 * attribute's name. Each failed check returns an ABTErrorRules with its own error code in place of
 * a value.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ProjectRate extends PMFieldRule
{
	
	protected IABTValue onGet(
							   IABTUserSession session,
							   IABTObject object,
							   IABTAttribute prop,
							   IABTValue dbValue,
							   ABTHashtable parameters )
	{
		if (!object.getObjectType().equals(OBJ_PROJECT))
		{
			
			
			return new ABTErrorRules("ProjectRate->onGet", errorMessages.ERR_37, "Parent object must be of type OBJ_PROJECT");
		}
		
		if (parameters == null)
		{
			
			
			return new ABTErrorRules("ProjectRate->onGet", errorMessages.ERR_38, "Missing hash table");
		}
		
		// The resource arrives in the parameters table under OFD_RESOURCE, wrapped as an ABTString
		// key.
		IABTValue value = parameters.get(new ABTString(OFD_RESOURCE));
		if (value == null)
		{
			
			
			return new ABTErrorRules("ProjectRate->onGet", errorMessages.ERR_72, "Missing Resource object parameter");
		}
		// A non-null entry that is not an object, or is an object of another type, is refused with
		// ERR_71.
		if (!(value instanceof IABTObject) || !((IABTObject)value).getObjectType().equals(OBJ_RESOURCE))
		{
			
			
			return new ABTErrorRules("ProjectRate->onGet", errorMessages.ERR_71,null);
		}
		
		IABTObject resourceObject = (IABTObject)value;
	
		return getTeamCurves(session, object, prop.getName(), parameters, resourceObject);
	}
}
