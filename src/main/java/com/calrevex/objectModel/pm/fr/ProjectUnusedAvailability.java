/*
 * Computes, for a project and a resource passed in the parameters, the project's availability
 * curve with its EAC curve subtracted. The parameters table must hold a resource object under the
 * OFD_RESOURCE name, and the object must be a project. Each missing or wrongly typed input gives
 * its own rule error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ProjectUnusedAvailability extends PMFieldRule
{

	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute field, IABTValue methodInvocation, ABTHashtable parameters)
	{
		if (!object.getObjectType().equals(OBJ_PROJECT))
			return new ABTErrorRules("ProjectUnusedAvailability->onGet",errorMessages.ERR_37,"Parent object must be of type OBJ_PROJECT");
		
		if ( parameters == null )
			return new ABTErrorRules("ProjectUnusedAvailability->onGet",errorMessages.ERR_38,"Missing hash table");
		
		// The resource is looked up by the OFD_RESOURCE name wrapped as an ABTString. It is
		// checked for type but never read, and the same parameters are passed on to both curve
		// reads.
		IABTValue resource = parameters.get(new ABTString(OFD_RESOURCE) );
		if ( resource==null )
			return new ABTErrorRules("ProjectUnusedAvailability->onGet",errorMessages.ERR_72,"Missing Resource object parameter");		
		
		if ( !(resource instanceof IABTObject) || !((IABTObject)resource).getObjectType().equals(OBJ_RESOURCE))
			return new ABTErrorRules("ProjectUnusedAvailability->onGet",errorMessages.ERR_71,null);

		IABTObject displayFilter = (IABTObject)resource;

		IABTValue availability = object.getValue(session, OFD_AVAILABILITY, parameters );
		if (ABTError.isError(availability))
			return availability;
		ABTCurve availabilityCurve = (ABTCurve)availability;

		IABTValue eacCurve = object.getValue(session, OFD_EACCURVE, parameters );
		if (ABTError.isError(eacCurve))
			return eacCurve;
		ABTCurve eac = (ABTCurve)eacCurve;							

		// subCurve is called on the availability curve itself, and that same curve is returned. A
		// null availability is returned as is, without subtracting the EAC curve.
		if (!ABTValueUtil.isNull(availabilityCurve))
			availabilityCurve.subCurve(eac);

		return availabilityCurve;
	}

}
