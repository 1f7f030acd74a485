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
 * <p>
 * TaskID <code>DependencySuccTaskExtID</code> is used by the Dependency object<br>
 * to determine the external id of task that it points to.
 * </p>
 * 
 */
public class DependencySuccTaskExtID extends PMFieldRule
	implements IABTRuleConstants, IABTPMRuleConstants, ABTNames
{

	/**
	 * This serial UID is shared with the predecessor rules.
	 */
	private static final long serialVersionUID = -656740382425294503L;

	/**
	 * <code>onGet</code><br>
	 * TaskID <code>DependencySuccTaskExtID</code> is used by the Dependency object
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
		// Only dependency objects are handled.
		if ( !object.getObjectType().equals(OBJ_DEPENDENCY) )
			return new ABTErrorRules( "DependencySuccTaskExtID->onGet" , errorMessages.ERR_37 , "Parent object must be of type OBJ_DEPENDENCY" );
	
		// Follows the successor link, with the cache carried through nested reads.
		IABTValue value = object.getValue( session, OFD_SUCCTASK, valCache );
		// Read errors are passed back unchanged.
		if ( ABTError.isError( value ) )
			return value;
		
		// A missing successor is reported as an error instead of being dereferenced.
		IABTObject succOb = null;
		// Only a real object can give an external id.
		if ( value instanceof IABTObject )
			succOb = ( IABTObject ) value;
		else
			return new ABTErrorRules( "DependencySuccTaskExtID->onGet" , errorMessages.ERR_37 , "Dependency has no successor Task" );
		
		// Returns the successor's external id as it is stored.
		return succOb.getValue( session, OFD_EXTERNALID );
	}
}
