/*
 * Computes how available one resource is to a project over a time interval. It builds a curve with
 * rate 1 across the interval, shaped by the resource's calendar. It then scales that curve by the
 * project's allocation curve and by the resource's availability curve. Outside the project's
 * availability start and finish it sets the curve to 0. The result is converted to the caller's
 * unit of measure. Writes run in the opposite direction: a non-empty value is converted from that
 * unit before it is stored.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ProjectEachAvail extends PMFieldRule {

protected IABTValue onGet( IABTUserSession session, IABTObject object, IABTAttribute ofd, IABTValue hub_value, ABTHashtable clientParams ) {
	// expected parameters: fromDate, toDate, Resource and Unit

	if( !object.getObjectType().equals( OBJ_PROJECT ) ) {
		return new ABTErrorRules("ProjectEachAvail->onGet", errorMessages.ERR_37,
									"Parent object must be of type OBJ_PROJECT");
	}

	// Unlike ProjectAvailability, an empty table is rejected too, because the resource and both
	// interval dates are required.
	if( clientParams == null || clientParams.size() == 0 ) {
		return new ABTError(getClass(), "EachAvail->onGet", errorMessages.ERR_38, "Missing hash table data.");
	}
	
	IABTValue aValue = clientParams.get(new ABTString(OFD_RESOURCE));
	if( aValue == null )
		return new ABTErrorRules("ProjectEachAvail->onGet", errorMessages.ERR_72, "Missing Resource object parameter" );

	if( !(aValue instanceof IABTObject) || !((IABTObject)aValue).getObjectType().equals( OBJ_RESOURCE ) ) {
		return new ABTErrorRules("ProjectEachAvail->onGet", errorMessages.ERR_71, null );
	}

	IABTObject resource = (IABTObject)aValue;

	if( clientParams == null) 
		return new ABTError( getClass(), "OnGet", 
				             errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);  	

	// caller has to pass in fromDate and toDate as ABTTime or ABTDate values,
	// otherwise ErrorInvalidTimeIntervalSpecified is returned

	IABTValue fromDate = clientParams.getItemByString( kFROM_DATE );
	if (ABTValueUtil.isNull(fromDate) || !( fromDate instanceof ABTTime  ||
	fromDate instanceof ABTDate) ) {
		return new ABTError( getClass(), "OnGet", 
				             errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);  	
	}
	// fromDate as an ABTDate becomes the time at the start of that date.
	ABTTime fromTime;
	if (fromDate instanceof ABTTime)
		fromTime = (ABTTime)fromDate;
	else
		fromTime = ((ABTDate)fromDate).timeValue();


	IABTValue toDate = clientParams.getItemByString( kTO_DATE );
	if ( ABTValueUtil.isNull(toDate) || !(toDate instanceof ABTTime  ||
	toDate instanceof ABTDate) )
		return new ABTError( getClass(), "OnGet", 
				             errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);  	
	ABTTime toTime;
	// toDate as an ABTDate is taken as the start of the following day, so the whole end date is
	// inside the interval. For example, an interval from D to D covers one full day, not zero
	// time.
	if (toDate instanceof ABTTime)
		toTime = (ABTTime)toDate;
	else
		toTime = ((ABTDate)toDate).next().timeValue();

	// Equal from and to times pass this check; only a reversed interval is an error.
	if( fromTime.compareTo(toTime) > 0 ) {
		return new ABTError( getClass(), "OnGet", 
				             errorMessages.ERR_INVALID_TIME_INTERVAL_SPECIFIED, null);   	
	}

	IABTValue AllocCurve = object.getValue( session, OFD_ALLOCCURVE, clientParams );
	if( ABTError.isError( AllocCurve ) )
	 	return AllocCurve;
	ABTCurve allocCurve = (ABTCurve)AllocCurve;

	IABTValue calendar = resource.getValue( session, OFD_CALENDAR, clientParams );
	if( ABTError.isError( calendar ) )
		return calendar;
	ABTCalendar cal = (ABTCalendar)calendar;
	
	// The segment's rate of 1.0 is the base that the allocation curve and the resource curve then
	// scale.
	ABTCurve resultCurve = new ABTCurve( 1, 1.00 );
	resultCurve.setSegment( fromTime, toTime, 1.0, cal );
 	resultCurve.scaleCurve( allocCurve );

	// The resource's availability curve is read with no client parameters, so the interval and
	// unit entries do not reach that lookup.
	IABTValue aCurve = resource.getValue( session, OFD_AVAILCURVE, null );
	if( ABTError.isError( aCurve ) )
		return aCurve;
	ABTCurve resourceCurve = (ABTCurve)aCurve;

	resultCurve.scaleCurve(resourceCurve);

	// return 0 for the segment before the resources' availability start date and the segment after its finish date

	IABTValue AvailStart = object.getValue( session, OFD_AVAILSTART, clientParams );
	if(ABTError.isError( AvailStart ) )
		return (AvailStart);
	// An empty availability start or finish stays null here and is passed to ABTTime.max and
	// ABTTime.min as null.
	ABTTime availStartTime = null;
	if(!ABTValueUtil.isNull(AvailStart))
		availStartTime = (ABTTime)AvailStart;
				
	IABTValue AvailFinish = object.getValue( session, OFD_AVAILFINISH, clientParams );
	if(ABTError.isError( AvailFinish ) )
		return (AvailFinish);
	ABTTime availFinishTime = null;
	if(!ABTValueUtil.isNull(AvailFinish))
		availFinishTime = (ABTTime)AvailFinish;

	// When the project's availability starts at or after toTime, no part of the interval can be
	// available.
	if( availStartTime == null || availStartTime.compareTo(toTime) < 0 ) {
		// The curve is clipped to the overlap of the requested interval and the project's
		// availability window. Everything before and after that overlap is then set to rate 0.
		resultCurve.clipSegment( ABTTime.max(fromTime, availStartTime),
								 ABTTime.min(toTime,availFinishTime ) );
		resultCurve.setSegment( ABTTime.MIN_VALUE, ABTTime.max(fromTime, availStartTime), 0.0, cal );
		resultCurve.setSegment( ABTTime.min(toTime,availFinishTime), ABTTime.MAX_VALUE, 0.0, cal );
	}
	else // the availStartTime is not before the toTime so set the resultCurve to all 0's
	{
		resultCurve.setSegment( ABTTime.MIN_VALUE, ABTTime.MAX_VALUE, 0.0, cal );
	}

	return getUnitOfMeasure(session, object, resultCurve, resource, clientParams);
}

/**
 * Clearing a value that is already set is refused. Writing empty over empty is stored directly.
 */
protected IABTValue onSet( IABTUserSession session, IABTObject object, IABTAttribute ofd, 
			                IABTValue oldValue, IABTValue newValue, ABTHashtable clientParams) {
	if( ABTValueUtil.isNull( newValue ) ) {
		if( !(ABTValueUtil.isNull(oldValue)) ) 
			return new ABTErrorRules("UnitSensitive->onSet", errorMessages.ERR_79, newValue);

		return write( session, object, ofd, oldValue, newValue, false);
	} else {
		ABTHashtable params = clientParams; 

		// setUnitOfMeasure is always given a table, even when the caller passed none.
		if( params == null )
			params = new ABTHashtable();

		IABTValue ret = setUnitOfMeasure( session, object, newValue, params);
		if (ABTError.isError(ret))
			return ret;
		else if( ret != null )
		    return write( session, object, ofd, oldValue, ret, false );
		else
			return new ABTErrorRules("UnitSensitive->onSet", errorMessages.ERR_81, "conversion failed");
	}
}

}
