package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * A field rule for handling the CurrentBaseline property of an ABTBaseline. 
 * Setting it to true makes this baseline's code the parent Project's
 * CurrentBaseline code and clears the flag on the other baselines. Setting it
 * to false clears the Project's CurrentBaseline code if it was this baseline's.
 */


public class CurrentBaseline extends PMFieldRule
{
	/**
	 * Returns the stored value for every property key
	 */
	protected IABTValue onPropertyKey(
			IABTUserSession session,
			IABTObject invokingObject,
			IABTAttribute callingAttribute,
			int propertyKey,
			IABTValue storedValue )
	{
		switch( propertyKey )
		{
			case 9:
				return storedValue;
		}
		return storedValue;
	}
	
	protected IABTValue onSet(
					IABTUserSession session,
					IABTObject dataObject,
					IABTAttribute calledFrom,
					IABTValue storedValue,
					IABTValue value,
					ABTHashtable token )
	{
		// A null value is treated as false.
		if ( value == null )
		{
			value = ABTBoolean.False();
		}
		
		IABTValue projectValue = dataObject.getValue( session, OFD_PROJECT );
		if ( ABTError.isError( projectValue ) )
		{	return projectValue;	}
		
		IABTObject projectObject = (IABTObject)projectValue;
		
		IABTValue baselineCode = dataObject.getValue( session, OFD_CODE );
		IABTObjectSet baselines;
		
		IABTValue current = projectObject.getValue( session, OFD_CURRENT_BASELINE_CODE );
		
		baselines = (IABTObjectSet)projectObject.getValue( session, OFD_BASELINES );
		
		int len = baselines.size( session );

		// Setting true makes this baseline current on the project and clears the flag on every
		// other baseline by direct write, so their own rules do not run.
		if ( value.booleanValue() == true )
		{
			projectObject.setValue( session, OFD_CURRENT_BASELINE_CODE, baselineCode );
			for ( int i=0; i < len; i++ )
			{
				IABTObject b = (IABTObject)baselines.get( session, i );
				if ( !dataObject.equals( b ) )
				{
					dirtyWrite( session, b, calledFrom, ABTBoolean.False() );
				}
			}
		}
		else if ( (!ABTEmpty.isNull( current )) && (current.equals( baselineCode )) )
		{			
			projectObject.setValue( session, OFD_CURRENT_BASELINE_CODE, null );
		}

		// The flag is stored last, after the project and sibling baselines are updated.
		value = write( session, dataObject, calledFrom, storedValue, value, false );
		
		return value;
	}
}
