/*
 * Tells whether a project is open. With no resource in the client parameters the stored value is
 * returned unchanged. With a valid resource object the answer comes from the project's team
 * booleans for this attribute. Objects that are not projects are rejected before the parameters
 * are read.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ProjectIsOpen extends PMFieldRule {

protected IABTValue onGet( IABTUserSession session,
				 IABTObject object,
				 IABTAttribute ofd,
				 IABTValue hub_value,
				 ABTHashtable clientParams ) {
	
	ABTHashtable aHashTable = clientParams;
	if( !object.getObjectType().equals( OBJ_PROJECT ) ) {
		return new ABTErrorRules("ProjectIsOpen->onGet", errorMessages.ERR_37,
									"Parent object must be of type OBJ_PROJECT");
	}

	// Replacing a null table with an empty one lets a missing table take the same path as a
	// missing resource.
	if( aHashTable == null )
		aHashTable = new ABTHashtable();

	IABTValue aValue = aHashTable.get(new ABTString(OFD_RESOURCE));
	if( aValue == null ) {
		// without a resource parameter the stored value is returned
		return(hub_value);
	}

	if( !(aValue instanceof IABTObject) || !((IABTObject)aValue).getObjectType().equals( OBJ_RESOURCE ) ) {
		return new ABTErrorRules("ProjectIsOpen->onGet", errorMessages.ERR_71, null );
	}

	IABTObject resource = (IABTObject)aValue;

	// The possibly newly created table is passed on, so getTeamBooleans never receives null.
	IABTValue booleans = getTeamBooleans(session, object, ofd.getName(), aHashTable, resource );
	return booleans;
}
}
