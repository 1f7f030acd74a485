/*
 * Derives a priority when the stored one is empty. A project falls back to the attribute's default
 * value. Any other object takes the priority of its parent task, or of its project when it has no
 * parent task. Writes store the new value directly under the priority attribute.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class Priority extends PMFieldRule {

protected IABTValue onGet( IABTUserSession session, IABTObject object, IABTAttribute ofd, IABTValue value, ABTHashtable clientParams ) {
	IABTValue aValue = value;
	// Errors and non-empty values are returned unchanged, so only an empty priority is ever
	// derived.
	if( !(ABTError.isError( aValue )) && ABTValueUtil.isNull(aValue) ) {
		if( object.getObjectType().equals( OBJ_PROJECT) ) {
			if( ABTValueUtil.isNull(aValue) ) 
				aValue = ofd.getDefaultValue();
		}
		else {
			IABTValue parent = object.getValue( session, OFD_PARENTTASK, clientParams );
			if( ABTValueUtil.isNull(parent) )
				parent = object.getValue( session, OFD_PROJECT, clientParams );
			// An error or an empty parent is returned as the priority itself.
			if( !(ABTError.isError( parent ) ) && parent instanceof IABTObject )
				aValue = ((IABTObject)parent).getValue( session, OFD_PRIORITY, clientParams );
			else
				aValue = parent;
		}
	}
	return aValue;
}

protected IABTValue onSet( IABTUserSession session, IABTObject object, IABTAttribute ofd, IABTValue oldValue, IABTValue newValue, ABTHashtable clientParams ) {
	return dirtyWrite( session, object, OFD_PRIORITY, newValue );
}
}
