/*
 * Answers property-key queries for the ConstraintTime attribute. Key 11 is computed from the
 * requesting object's OFD_TYPE value, read with dirtyRead and turned into a short; every other key
 * passes the stored value through.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Class ConstraintTime - definition for <i>ConstraintTime.
 *
 * For property key 11 the value depends on the task type: true for
 * types 3, 4 and 5, false otherwise.
 */
public class ConstraintTime extends PMFieldRule
{
	protected IABTValue onPropertyKey( IABTUserSession session, IABTObject requestedFrom, IABTAttribute calledFrom, int propertyKey, IABTValue storedValue )
	{
		switch( propertyKey )
		{
		case 11:
			{
				IABTValue dirtyRead = dirtyRead( session, requestedFrom, OFD_TYPE );
				ABTShort type = new ABTShort( dirtyRead.shortValue() );
				if ( ABTValueUtil.isNull( type ) || ABTError.isError( type ) )
				{
					return new ABTBoolean( false );
				}
				// Example: a type of 4 falls through the cases for 3 to 5 and yields true, while a
				// type of 2 hits the default and yields false.
				switch( type.shortValue() )
				{
				case 3:
				case 4:
				case 5:
					return new ABTBoolean( true );
				default:
					return new ABTBoolean( false );
				}				
			}
		}

		// Any key other than 11 reaches here and returns the stored value unchanged.
		return storedValue;
	}
}
