/*
 * Translates between the enum values stored on an attribute and the index positions seen by
 * callers, using the attribute's own mapping. onGet reads the raw stored value and turns it into
 * an index. onSet turns an index back into its mapped value before storing it. Both methods print
 * the value they handle to the console for debugging.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class CustomizableEnum extends SiteFieldRule
{
	public CustomizableEnum()
	{
		super();
	}

	// Maps the stored enum value to its index; unmapped values read as 0.
	protected IABTValue onGet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue storedEnumValue,
							   ABTHashtable context )
	{
		String attributeName = attribute.getName();
		// The value is read straight from the object; the storedEnumValue argument is not used.
		IABTValue enumValue = dirtyRead( userSession, object, attributeName );

		if( ABTError.isNull( enumValue ) )
		{
			ABTError.ConsoleDebugOut( attributeName + ".onGet() = null" );
		}
		else
		{
			ABTError.ConsoleDebugOut( attributeName + ".onGet() = " + enumValue.intValue() );

			enumValue = attribute.getMappedValueIndex( enumValue );

			if( ABTError.isNull( enumValue ) )
				enumValue = new ABTShort( (short)0 );
		}

		return enumValue;
	}


	// Stores the mapped value for the given index and returns the index.
	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue storedEnumValue,
							   IABTValue uiEnumValue,
							   ABTHashtable context )
	{
		String attributeName = attribute.getName();

		// A null index stores nothing and returns null, so the value already stored is left as it
		// was.
		if( ABTError.isNull( uiEnumValue ) )
		{
			ABTError.ConsoleDebugOut( attributeName + ".onSet( null )" );
		}
		else
		{
			ABTError.ConsoleDebugOut( attributeName + ".onSet(): " + uiEnumValue.intValue() );

			// An index with no mapping returns the error before anything is written.
			IABTValue mappedValue = attribute.getMappedValue( uiEnumValue.intValue() );

			if( ABTError.isError( mappedValue ) )
				return mappedValue;

			IABTValue writeResult = dirtyWrite( userSession, object, attributeName, mappedValue );

			if( ABTError.isError( writeResult ) )
				return writeResult;
		}

		// The caller's index is returned rather than the mapped value, so both reads and writes
		// work in indexes.
		return uiEnumValue;
	}
}
