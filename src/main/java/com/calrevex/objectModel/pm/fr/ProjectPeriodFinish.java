/*
 * Stores a project's period finish and keeps the pending start in step with it. Every validation,
 * initialization and reference-notification hook returns null, and property keys pass through
 * unchanged. Reads return the stored value. A non-empty write is stored as a date. The pending
 * start is then moved to the start of the tracking period that ends on the new finish, unless the
 * new finish still lies between the current pending start and the old finish.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class ProjectPeriodFinish extends PMFieldRule {

protected IABTValue isValid(IABTUserSession session, IABTObject object, IABTValue value, ABTHashtable clientParams) {
	return null;
}

protected IABTValue onPropertyKey( IABTUserSession session, IABTObject object,
		     					   IABTAttribute ofd, int keyType, IABTValue property ) {
	return property;
}

protected IABTValue onInitialize(IABTUserSession session, IABTObject object, IABTAttribute ofd,
							     IABTValue value, ABTHashtable clientParams) {
	return null;
}

protected ABTError notifyReferenceAdd( IABTUserSession session, IABTObject object,
									   IABTAttribute ofd, IABTObjectSet relation,	// -this object side-
									   IABTValue property, 
									   boolean isForward, boolean dirtyParent ) {
	return null;
}

protected ABTError notifyReferenceRemove( IABTUserSession session, IABTObject object,
		  					  			  IABTAttribute ofd, IABTObjectSet relation,	// -this object side-
		  					  			  IABTValue property, 
		  					  			  boolean isForward) {
	return null;
}

protected ABTError notifyReferenceClear( IABTUserSession session, IABTObject object,
						   				 IABTAttribute ofd, IABTObjectSet relation,	// -this object side-
						   				 boolean isForward ) {
	return null;
}

protected ABTError notifyReferenceChildSet( IABTUserSession session, IABTObject object,
		   									IABTAttribute ofd, IABTObjectSet relation,	// -this object side-
		   									IABTObject change_object, 					// what changed
		   									IABTAttribute hub_relation,
		   									IABTValue property,
		   									IABTValue property1, boolean isForward) {
	return null;
}

protected ABTError notifyReferenceSet( IABTUserSession session, IABTObject object,
		 							   IABTAttribute ofd, IABTObject change_object, 
		 							   IABTAttribute hub_relation, IABTValue property, 
		 							   IABTValue property1, boolean isForward) {
	return null;
}

protected ABTError notifyReferenceDelete( IABTUserSession session, IABTObject object,
		   								  IABTAttribute ofd, IABTObject change_object,
		   								  boolean isForward) {
	return null;
}

protected IABTValue onGet( IABTUserSession session, IABTObject object, IABTAttribute ofd, IABTValue hub_value, ABTHashtable clientParams) {
	return hub_value;
}

protected IABTValue onSet( IABTUserSession session, IABTObject object, IABTAttribute ofd, 
						   IABTValue oldValue, IABTValue newValue, ABTHashtable clientParams) {
	// An empty value is returned without any write, so neither the finish nor the pending start
	// changes.
	if( ABTValueUtil.isNull( newValue ) ) {
		return newValue;
	}

	// ABTTime values are cut to their date, so both the stored finish and the Julian arithmetic
	// below work on whole days.
	if( newValue instanceof ABTTime )
		newValue = newValue.dateValue(false);

	IABTValue doWrite = dirtyWrite( session, object, ofd, newValue );
	if( ABTError.isError( doWrite ) )
		return doWrite;

	// oldValue and the pending start may be empty on the first set; the pending start is then recomputed.
	int newDate = newValue.dateValue(false).getJulian();

	IABTValue	aValue = object.getValue( session, OFD_PENDINGSTART );
	// The pending start is kept when pendingStart <= newDate <= oldDate. For example, with pending
	// start 994, old finish 1000 and new finish 997, only the finish changes.
	if( !ABTValueUtil.isNull( oldValue ) && !ABTValueUtil.isNull( aValue ) ) {
		int oldDate = oldValue.dateValue(false).getJulian();
		int pendingStart = aValue.dateValue(false).getJulian();
		if ((pendingStart <= newDate) && (newDate <= oldDate))
			return newValue;
	}

	// Tracking scale values 0 to 6 each rewrite the pending start; any other value leaves it as it
	// was.
	IABTValue trackScale = object.getValue( session, OFD_TRACKINGSCALE );
	if( ABTError.isError( trackScale ) )
		return trackScale;
	int tracking = trackScale.shortValue();
	// move the pending start back by one tracking period
	switch( tracking ) {
		case 0:
			doWrite = dirtyWrite( session, object, OFD_PENDINGSTART, newValue );
			if( ABTError.isError( doWrite ) )
				return doWrite;
		 	break;

		// Six days back gives a seven-day period counted inclusively; for example, finish 1000
		// gives a pending start of 994.
		case 1:
			int x = newValue.dateValue(false).getJulian();
			doWrite = dirtyWrite( session, object, OFD_PENDINGSTART, new ABTDate(x-6) );
			if( ABTError.isError( doWrite ) )
				return doWrite;
		 	break;

		// Thirteen days back gives an inclusive fourteen-day period.
		case 2:
			x = newValue.dateValue(false).getJulian();
			doWrite = dirtyWrite( session, object, OFD_PENDINGSTART, new ABTDate(x-13) );
			if( ABTError.isError( doWrite ) )
				return doWrite;
		 	break;

		// The helper gets the day after the finish. If it returns 30, the pending start is x-29,
		// so the period spans 30 days including the finish. Cases 4 to 6 follow the same pattern
		// with quarter, half-year and year helpers.
		case 3:
			x = newValue.dateValue(false).getJulian();
			doWrite = dirtyWrite( session, object, OFD_PENDINGSTART, new ABTDate(x-(getDaysInPreviousMonth(x+1)-1)));
			if( ABTError.isError( doWrite ) )
				return doWrite;
		 	break;
 
		case 4:
			x = newValue.dateValue(false).getJulian();
			doWrite = dirtyWrite( session, object, OFD_PENDINGSTART, new ABTDate(x-(getDaysInPreviousQuarter(x+1)-1)));
			if( ABTError.isError( doWrite ) )
				return doWrite;
		 	break;

		case 5:
			x = newValue.dateValue(false).getJulian();
			doWrite = dirtyWrite( session, object, OFD_PENDINGSTART, new ABTDate(x-(getDaysInPreviousBiAnnual(x+1)-1)));
			if( ABTError.isError( doWrite ) )
				return doWrite;
		 	break;

		case 6:
			x = newValue.dateValue(false).getJulian();
			doWrite = dirtyWrite( session, object, OFD_PENDINGSTART, new ABTDate(x-(getDaysInPreviousAnnual(x+1)-1)));
			if( ABTError.isError( doWrite ) )
				return doWrite;
		 	break;
 		}

	return newValue;
}
}
