package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 *
 * Field rule class for the field CustomField in the 
 * object CUSTOM_FIELD_VALUE
 * exposes dependencies between the attribute and the references in the linked list
 * <li><code>CustomField</code> - CUSTFLD_TO_CUSTOM_FIELD_VALUE </li>
 * 
 */
public class CustomField  extends PMFieldRule
{
	/**
	 * Automatically generated Serial Version UID for this class
	 */
	static final long serialVersionUID = -256896913045162481L;
	
	
	/**
	 * onSet behavior for CustomField field. Performs the dirty write, which
	 * will allow other attributes to make use of the link.  
	 * Also updates the name and the field ID.
	 * 
	 * @param session userSession handle
	 * @param object object whose attribute is being set
	 * @param attr the attribute being written
	 * @param oldObjectValue the old value for the attribute
	 * @param newObjectValue the new value for the attribute
	 * @param valCache map which contains objects affected, so we can avoid duplicating effort
	 */
	protected IABTValue onSet( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue oldObjectValue, IABTValue newObjectValue, ABTHashtable valCache )
	{		
		// Going from null to null is a no-op, so no links or name/id fields are touched.
		if ( ABTValueUtil.isNull( oldObjectValue ) && ABTValueUtil.isNull( newObjectValue ) )
			return newObjectValue;  
		
		// The old field's back-list is unlinked first, so that this value never appears in two
		// fields' lists at once.
		if ( !ABTValueUtil.isNull( oldObjectValue ) )
		{
			// Nothing to do if the value does not change
			if ( !ABTValueUtil.isNull( newObjectValue ) && oldObjectValue.equals(newObjectValue) )
				return newObjectValue;

			// Update the old
			IABTValue oldCustFieldValues = dirtyRead( session, (IABTObject)oldObjectValue, OFD_CUSTFIELDVALUES );
			// When any step fails, its error is returned straight away, and the writes already
			// made in the session stay in place.
			if(ABTError.isError(oldCustFieldValues))
				return oldCustFieldValues;
			IABTObjectSet oldValues = (IABTObjectSet)oldCustFieldValues;

			// The contains check means a missing back-link is tolerated rather than causing an
			// error.
			if(oldValues.contains(session, object))
			{
				// Remove the reference from the old value
				IABTValue status = oldValues.dirtyRemove(session, object, 0);
				if(ABTError.isError(status))
					return status;
				// The edited back-list has to be written back to the old field before the change
				// takes effect.
				status = dirtyWrite(session, (IABTObject)oldObjectValue, OFD_CUSTFIELDVALUES, oldValues);
				if(ABTError.isError(status))
					return status;
			}	
			// Wipe out the old Field Name and ID
			IABTValue status = dirtyWrite(session, object, OFD_FIELDID, null );
			// The cached ID and name are cleared before the new ones are copied in. If the new
			// value is null they stay cleared.
			if(ABTError.isError(status))
				return status;
			status = dirtyWrite(session, object, OFD_FIELDNAME, null );
			if(ABTError.isError(status))
				return status;															
		}

		// The new field gets this value added to its back-list, and its ID and name are copied in.
		if(!ABTValueUtil.isNull( newObjectValue ))
		{
			// Get the dirty value of the new
			IABTValue custFieldValues = dirtyRead( session, (IABTObject)newObjectValue, OFD_CUSTFIELDVALUES );
			if(ABTError.isError(custFieldValues))
				return custFieldValues;
			IABTObjectSet newValues = (IABTObjectSet)custFieldValues;

			// The contains check stops the same value from being added twice to the new field's
			// list.
			if(!newValues.contains(session, object))
			{
				IABTValue status = newValues.dirtyAdd(session, object, true);
				if(ABTError.isError(status))
					return status;
				// Writes the grown list back onto the new field.
				status = dirtyWrite(session, (IABTObject)newObjectValue, OFD_CUSTFIELDVALUES, newValues);
				if(ABTError.isError(status))
					return status;
			}
			// Set the new Field ID and Name
			IABTValue value = dirtyRead(session, (IABTObject)newObjectValue, OFD_ID);
			// The ID and name are dirty-read from the new field, so values it has not yet
			// committed are still copied.
			if(ABTError.isError(value))
				return value;
			IABTValue status = dirtyWrite(session, object, OFD_FIELDID, value);
			if(ABTError.isError(status))
				return status;

			// The name is copied the same way as the ID.
			value = dirtyRead(session, (IABTObject)newObjectValue, OFD_NAME);
			if(ABTError.isError(value))
				return value;
			status = dirtyWrite(session, object, OFD_FIELDNAME, value);
			if(ABTError.isError(status))
				return status;															
		}  
	
		// Do a write of the object to update the correct links		
		return write( session, object, attr, oldObjectValue, newObjectValue, false );
	}
}
