/*
 * For a task, follows its subproject link to the linked sub project and returns that project's
 * remote unique id as an ABTString. A non-task object gets an ERR_37 error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
Returns the unique id of the sub project referenced by the task's
sub project link.
*/
public class TargetProjectUID extends PMFieldRule
{
	protected IABTValue onGet (IABTUserSession session, IABTObject object,
							 IABTAttribute property, IABTValue value,
							 ABTHashtable parameters)
	{
		if (!(object.getObjectType().equals (OBJ_TASK) ))
			return new ABTErrorRules ("IsProxyTask->onGet",
									errorMessages.ERR_37,
									"Parent object must be of type OBJ_TASK");
		
		IABTValue temp = object.getValue( session, OFD_SUBPROJECTLINK ,
									parameters );
		if( ABTError.isError( temp ) )
			return temp;

		// If there is no link object, the stored field value is returned unchanged; if there is a
		// link but no sub project object, null is returned.
		if(temp instanceof  IABTObject )
		{
			temp = ((IABTObject)temp).getValue( session, OFD_SUBPROJECT , parameters );
			if( ABTError.isError( temp ) )
				return temp;
			if( temp instanceof IABTObject )
			{
				ABTRemoteID remoteID = ((IABTObject)temp).getRemoteID(session);
				return new ABTString(remoteID.getUniqueId());
			} 
			else
				return null;
		} 
		else
			return value;

	}
}
