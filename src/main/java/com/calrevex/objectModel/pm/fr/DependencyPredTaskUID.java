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
 * TaskID <code>DependencyPredTaskUID</code> is used by the Dependency object<br>
 * to determine the <code>UniqueID</code> of task that it points to.
 * </p>
 * 
 */
public class DependencyPredTaskUID extends PMFieldRule
	implements IABTRuleConstants, IABTPMRuleConstants, ABTNames
{

	/**
	 * This serial UID is shared with the other dependency rules.
	 */
	private static final long serialVersionUID = -656740382425294503L;

	/**
	 * <code>onGet</code><br>
	 * TaskID <code>DependencyPredTaskUID</code> is used by the Dependency object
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
			return new ABTErrorRules( "DependencyPredTaskUID->onGet" , errorMessages.ERR_37 , "Parent object must be of type OBJ_DEPENDENCY" );
	
		// Passing the cache along avoids re-reading objects during nested reads.
		IABTValue value = object.getValue( session, OFD_PREDTASK, valCache );
		// Read errors are returned unchanged.
		if ( ABTError.isError( value ) )
			return value;
		
		// A missing predecessor becomes an error instead of a null pointer.
		IABTObject predOb = null;
		// Only a real object has a remote id.
		if ( value instanceof IABTObject )
			predOb = ( IABTObject ) value;
		else
			return new ABTErrorRules( "DependencyPredTaskUID->onGet" , errorMessages.ERR_37 , "Dependency has no predecessor Task" );
		
		// The UID comes from the task's remote id and not from a field on the task.
		ABTRemoteID id = predOb.getRemoteID( session );
		// The unique id is wrapped as a string value.
		return new ABTString( id.getUniqueId() );
	}
}
