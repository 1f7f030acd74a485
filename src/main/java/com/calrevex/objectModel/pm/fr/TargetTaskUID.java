/*
 * onGet follows a task's subproject link to its sub task and returns the sub task's remote unique
 * id as an ABTString. It follows the same pattern as TargetProjectUID. onSet, given a string
 * value, appends the object to its project's IPD candidate array and then writes the value.
 * Subprojectlink's onSet later removes the object from that same array once a link is set.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
This field rule returns the unique id of the SUBTASK referenced by the
task's sub project link.
The onSet adds the object to the project's IPD candidates when a string
is set, and then forwards the value to the write method.
*/
public class TargetTaskUID extends PMFieldRule
{
	protected IABTValue onGet (IABTUserSession session, IABTObject object,
							 IABTAttribute property, IABTValue value,
							 ABTHashtable parameters)
	{
		if (!(object.getObjectType().equals (OBJ_TASK) ))
			return new ABTErrorRules ("IsProxyTask->onGet",
									errorMessages.ERR_37,
									"Parent object must be of type OBJ_TASK");
		
		IABTValue temp = object.getValue( session, OFD_SUBPROJECTLINK , parameters );

		if(ABTError.isError(temp))
			return temp;

		// If there is no link object, the stored field value passes through unchanged; if there is
		// a link but no sub task object, the result is null.
		if(temp instanceof IABTObject) 
		{
			temp = ((IABTObject)temp).getValue(session,OFD_SUBTASK, parameters);
			if(ABTError.isError(temp))
				return temp;

			if (temp instanceof IABTObject ) 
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

	protected IABTValue onSet(IABTUserSession session, IABTObject object,
							 IABTAttribute property, IABTValue oldValue,
							 IABTValue value, ABTHashtable parameters)
	{
		IABTObject project;
		IABTValue temp;
		IABTValue ipdProjects;

		// Values that are not strings, null included, skip the candidate bookkeeping and are only
		// written.
		if (value instanceof ABTString ) 
		{
			temp = object.getValue( session, OFD_PROJECT , parameters );
			if(ABTError.isError( temp ) ) 
				return temp;

			project = (IABTObject)temp;

			ipdProjects = project.getValue( session, OFD_IPDCANDIDATE, parameters );
			if( ABTError.isError( ipdProjects ) ) 
				return ipdProjects;

			// A project whose candidate field is not yet an array gets a new ABTArray, so the
			// first string set starts the list.
			if(!(ipdProjects instanceof ABTArray))
				ipdProjects = new ABTArray();

			((ABTArray)ipdProjects).add(object);
			dirtyWrite( session, project, OFD_IPDCANDIDATE, ipdProjects );
		}	
		// The write happens whether or not the candidate step ran, and its result is what the
		// caller receives.
		return write( session, object, property, oldValue, value, false );

	}
}
