/*
 * Builds a project's availability curve for one resource passed in the client parameters under the
 * resource key. A Unit entry holding the short value 2 switches to team curves. Any other Unit
 * entry, or none, takes the project's each-availability curve and scales its rate by the
 * resource's count. Each lookup passes the same client parameters on, and any error it returns is
 * handed back at once.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValue;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ProjectAvailability extends PMFieldRule {

protected IABTValue onGet( IABTUserSession session, IABTObject object, IABTAttribute ofd, IABTValue hub_value, ABTHashtable clientParams ) {
	IABTValue avail;
	
	// Type and parameter checks come before any curve is read, so callers always get a rules error
	// rather than a cast failure.
	if( !object.getObjectType().equals( OBJ_PROJECT ) ) {
		return new ABTErrorRules("ProjectAvailability->onGet", errorMessages.ERR_37,
								 "Parent object must be of type OBJ_PROJECT");
	}

	if( clientParams == null ) {
		return new ABTErrorRules("ProjectAvailability->onGet", errorMessages.ERR_38, "Missing hash table" );
	}
	
	IABTValue aValue = clientParams.get(new ABTString(OFD_RESOURCE));
	if( aValue == null )
		return new ABTErrorRules("ProjectAvailability->onGet", errorMessages.ERR_72, "Missing Resource object parameter" );

	// A value that is present but is not a resource object is rejected with its own error code,
	// separate from the missing-parameter case.
	if( !(aValue instanceof IABTObject) || !((IABTObject)aValue).getObjectType().equals( OBJ_RESOURCE ) ) {
		return new ABTErrorRules("ProjectAvailability->onGet", errorMessages.ERR_71, null );
	}
	
	IABTObject resource = (IABTObject)aValue;

	IABTValue unit = clientParams.get(new ABTString(OFD_UNIT));
	// Only an ABTShort with value 2 selects team curves; a Unit of another type, or 2 stored as
	// some other numeric type, falls through to the scaled single-resource curve.
	if( unit != null && unit instanceof ABTShort  && ((ABTValue)unit).intValue() == 2 ) 
		avail = getTeamCurves(session, object, ofd.getName(), clientParams, resource);  
	else {
		IABTValue eachAvail = object.getValue( session, OFD_EACH_AVAIL, clientParams ); 
		if( ABTError.isError( eachAvail ) )
			return eachAvail;

		ABTCurve eachAvailCurve = (ABTCurve)eachAvail;

		IABTValue count = resource.getValue( session, OFD_COUNT, clientParams );
		if( ABTError.isError( count ) )
			return count;

		double countAsDouble = count.doubleValue();

		// An empty curve is returned as is; otherwise scaleRate is given the count, for example
		// 3.0 for a count of 3.
		if( !ABTValueUtil.isNull(eachAvailCurve ) )
		 	eachAvailCurve.scaleRate( countAsDouble );
					
		avail = eachAvailCurve;
	}
	return avail;		

}
}
