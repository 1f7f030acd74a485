/*
 * Sets a project's subproject link field to a new link value. setOperationCheck validates the
 * change first, then the object's project and that project's subproject link set are looked up. A
 * value already in the set is refused. Otherwise the field is written and the value is added to
 * the set. Last, the object is taken out of the project's IPD candidate array, the array that
 * TargetTaskUID's onSet appends to.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
* Sets the value of the Object Field 'Subproject Link' to the value specified.
*/
public class Subprojectlink extends PMFieldRule
{
	protected IABTValue onSet (IABTUserSession session,
							 IABTObject object,
							 IABTAttribute property,
							 IABTValue oldValue,
							 IABTValue newValue,
							 ABTHashtable parameters)
	{
		IABTObject project;
		IABTObjectSet col;

		// This runs before any read or write, so a rejected change leaves both the object and the
		// project untouched.
		IABTValue temp = setOperationCheck( OBJ_SUBPROJECTLINK,
											newValue,
											oldValue,
											"RULES",
											"FRSubprojectlink->onSet");
        if (ABTError.isError(temp)) 
			return temp;
		
        project = (IABTObject)object.getValue( session, OFD_PROJECT, null );
		if (ABTError.isError(project)) 
			return project;

		if (ABTValueUtil.isNull(project))
		{
			return new ABTErrorRules( "FRSubprojectlink->onSet",errorMessages.ERR_15,null );
		}
			
		col = (IABTObjectSet)project.getValue( session, OFD_SUBPROJECTLINKS, null );
		if(ABTError.isError(col)) 
		{
			return col;
		}

		if(ABTValueUtil.isNull(col))
		{
			return new ABTErrorRules( "FRSubprojectlink->onSet",errorMessages.ERR_13,null );
		}

		// A duplicate link gets ERR_11 before anything is written, so the collection never holds
		// the same link twice.
		if(col.contains(session, (IABTObject)newValue))
		{
			return new ABTErrorRules( "FRSubprojectlink->onSet",errorMessages.ERR_11,null );
		}

		// The field is written before the collection add, so a failed write leaves the collection
		// as it was.
		temp = write(session,
					object,
					property,
					oldValue,
					newValue,
					false );

		if( ABTError.isError( temp ) )
			return temp;

		temp = col.dirtyAdd( session, newValue, true );
		if(ABTError.isError(temp)) 
		{
			return temp;
		}

		//*****************************************
		//If this subproject link was in the IPD Candidate list 
		//in the project it can be removed.
		//*****************************************
		temp = project.getValue( session, OFD_IPDCANDIDATE, parameters );
		// By this point the link is already written and added, so an error reading the candidate
		// list does not fail the set; the new value is still returned.
		if( ABTError.isError( temp ) )
			return newValue;

		// The object is removed and the array written back only when the candidate value is an
		// ABTArray; any other value is left as it is.
		if((temp instanceof ABTArray))
		{
			((ABTArray)temp).remove(object );
			dirtyWrite( session, project, OFD_IPDCANDIDATE,temp );
		}

		return newValue;
	}
}
