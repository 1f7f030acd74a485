package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTRuleConstants;
import com.calrevex.repository.ABTNames;

/**
 *
 * TaskID <code>DependencyPredTaskExtID</code> is used by the Dependency object
 * to determine the external id of task that it points to.
 * 
 */
public class DependencyPredTaskExtID extends PMFieldRule
	implements IABTRuleConstants, IABTPMRuleConstants, ABTNames
{
    
	/**
	 * Every dependency rule here declares this same serial UID.
	 */
	private static final long serialVersionUID = -656740382425294503L;

	/**
	 * TaskID <code>DependencyPredTaskExtID</code> is used by the Dependency object
	 * to determine the external id of task that it points to via in-bound reference.
	 * 
	 * @param session The current user session.
	 * @param object The current object being acted on.
	 * @param attr The current attribute.
	 * @param objectValue The object value.
	 * @param valCache The hashtable cache to be used.
	 */
	protected IABTValue onGet( IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue objectValue, ABTHashtable valCache )
	{
		// Only dependency objects can hold a predecessor link.
		if ( !object.getObjectType().equals(OBJ_DEPENDENCY) )
			return new ABTErrorRules( "DependencyPredTaskExtID->onGet" , errorMessages.ERR_37 , "Parent object must be of type OBJ_DEPENDENCY" );
	
		// The cache is passed along so that nested reads do not read the same object twice.
		IABTValue value = object.getValue( session, OFD_PREDTASK, valCache );
		// Errors from the predecessor read are passed back unchanged.
		if ( ABTError.isError( value ) )
			return value;
		
		// A null or non-object value is reported as "no predecessor" and is not dereferenced.
		IABTObject predOb = null;
		// Only a real object can be asked for its external id.
		if ( value instanceof IABTObject )
			predOb = ( IABTObject ) value;
		else
			return new ABTErrorRules( "DependencyPredTaskExtID->onGet" , errorMessages.ERR_37 , "Dependency has no predecessor Task" );
		
		// The external id comes straight from the predecessor task.
		return predOb.getValue( session, OFD_EXTERNALID );
	}
}
