package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTRuleConstants;
import com.calrevex.repository.ABTNames;

/**
 * <p>
 * TaskID <code>DependencySuccTaskUID</code> is used by the Dependency object<br>
 * to determine the <code>UniqueID</code> of task that it points to.
 * </p>
 * 
 */
public class DependencySuccTaskUID extends PMFieldRule
	implements IABTRuleConstants, IABTPMRuleConstants, ABTNames
{

	/**
	 * Every dependency rule here uses this same serial UID.
	 */
	private static final long serialVersionUID = -656740382425294503L;

	/**
	 * <code>onGet</code><br>
	 * TaskID <code>DependencySuccTaskUID</code> is used by the Dependency object
	 * to determine the <code>UniqueID</code> of task that it points to via
	 * in-bound reference.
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
			return new ABTErrorRules( "DependencySuccTaskUID->onGet" , errorMessages.ERR_37 , "Parent object must be of type OBJ_DEPENDENCY" );
	
		// Follows the successor link, with the cache carried through.
		IABTValue value = object.getValue( session, OFD_SUCCTASK, valCache );
		// Read errors are returned unchanged.
		if ( ABTError.isError( value ) )
			return value;
		
		// A missing successor becomes an error.
		IABTObject succOb = null;
		// Only a real object has a remote id.
		if ( value instanceof IABTObject )
			succOb = ( IABTObject ) value;
		else
			return new ABTErrorRules( "DependencySuccTaskUID->onGet" , errorMessages.ERR_37 , "Dependency has no successor Task" );
		
		// The UID is taken from the remote id of the successor task.
		ABTRemoteID id = succOb.getRemoteID( session );
		// The unique id is wrapped as a string value.
		return new ABTString( id.getUniqueId() );
	}
}
