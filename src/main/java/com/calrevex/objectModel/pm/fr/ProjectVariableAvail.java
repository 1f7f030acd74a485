/*
 * Answers whether an availability curve exists for a project and a resource passed in the
 * parameters, returned as an ABTBoolean. The resource's OFD_AVAILCURVE is checked first, and the
 * project's OFD_ALLOCCURVE only when the resource has none. An error from either read is returned
 * in place of the answer.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ProjectVariableAvail extends PMFieldRule
{

	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue methodInvocation, ABTHashtable parameters)
	{
		if (!object.getObjectType().equals(OBJ_PROJECT))
			return new ABTErrorRules("ProjectAvailability->onGet",errorMessages.ERR_37,"Parent object must be of type OBJ_PROJECT");
		
		if ( parameters == null )
			return new ABTErrorRules("ProjectAvailability->onGet",errorMessages.ERR_38,"Missing hash table");
		
		IABTValue resource = parameters.get(new ABTString(OFD_RESOURCE) );
		if ( resource==null )
			return new ABTErrorRules("ProjectAvailability->onGet",errorMessages.ERR_72,"Missing Resource object parameter");		
		
		// The parameter must be an object of type OBJ_RESOURCE; a value of any other kind gives
		// ERR_71 with no message text.
		if ( !(resource instanceof IABTObject) || !((IABTObject)resource).getObjectType().equals(OBJ_RESOURCE))
			return new ABTErrorRules("ProjectAvailability->onGet",errorMessages.ERR_71,null);

		IABTObject displayFilter = (IABTObject)resource;
		
		//We only need to know if there is an availability curve.
		boolean exists = false;
		
		//See if the Resource can provide a curve.
		IABTValue myValue = displayFilter.getValue(session, OFD_AVAILCURVE, parameters );
		if (ABTError.isError(myValue))
			return myValue;
		// A curve counts only if the value is an ABTCurve with at least one segment. An empty
		// curve or any other value counts as absent.
		if ( myValue instanceof ABTCurve && ((ABTCurve)myValue).getSegments().size() > 0 )
			exists = true;
		
		//If the Resource did not have a AvailCurve, then this Project may have one
		if (!exists)
		{
			// This read uses the project object, not the resource, with the same parameters.
			myValue = object.getValue(session, OFD_ALLOCCURVE, parameters );
			if (ABTError.isError(myValue))
				return myValue;
			if ( myValue instanceof ABTCurve && ((ABTCurve)myValue).getSegments().size() > 0 )
				exists = true;
		}
		
		//Return whether a curve exists.
		myValue = new ABTBoolean(exists);
	
		return myValue;
	}

}
