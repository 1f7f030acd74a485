package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * Handles ChildRoles for IsRole. Ensures that the indicated
 * ParentRole has the given object in its ChildRoles.
 */
public class ParentRole extends SiteFieldRule {

	public ParentRole() {
		super();
	}

	protected IABTValue onSet (final IABTUserSession userSession,
									  final IABTObject       object,
									  final IABTAttribute    attribute,
									  final IABTValue        oldValue,
									  final IABTValue        newValue,
									  final ABTHashtable     globalFunctionParmValues) {

		IABTValue   temp;
		IABTObject  oldParent = null;
		IABTObject  newParent = null;

	    // Both null means the role stays under the Site, so nothing has to move.
	    if (ABTValueUtil.isNull(newValue) && ABTValueUtil.isNull(oldValue)) {
			return newValue;
		}

		// delete from ChildRoles set
		if (ABTValueUtil.isNull(oldValue)) {
			// then the old parent was Site
			temp = removeChildRoleFromSet(userSession, getSite(userSession), object);

			if (ABTError.isError(temp)) {
				return temp;
			}
		}
		else {
			temp = removeChildRoleFromSet(userSession, (IABTObject) oldValue, object);

			if (ABTError.isError(temp)) {
				return temp;
			}
		}

		// add to ChildRoles of the new parent; circular references are rejected there
		if (ABTValueUtil.isNull(newValue)) {
			// then the new parent is site
			temp = addChildRoleToSet(userSession, getSite(userSession), object);

			if (ABTError.isError(temp)) {
				return temp;
			}
		}
		else {
			temp = addChildRoleToSet(userSession, (IABTObject) newValue, object);

			if (ABTError.isError(temp)) {
				return temp;
			}
		}

		return write(userSession, object, attribute, oldValue, newValue, false);
	}

	private IABTValue removeChildRoleFromSet (final IABTUserSession userSession, final IABTObject parent, final IABTObject child) {

		IABTValue   temp;
		IABTValue   rolesValue        = dirtyRead(userSession, parent, OFD_CHILDROLES);

		if (ABTError.isError(rolesValue)) {
			return rolesValue;
		}

		IABTObjectSet  childRoles      = (IABTObjectSet)rolesValue;

		if (childRoles.contains(userSession, child)) {

			temp = childRoles.dirtyRemove(userSession, child, 0);

			if (ABTError.isError(temp)) {
				return temp;
			}

			// Write the changed set back to the parent
			temp = dirtyWrite(userSession, parent, OFD_CHILDROLES, childRoles);

			if (ABTError.isError(temp)) {
				return temp;
			}
		}

		return null;
	}

	/**
	 * Adds the child to the ChildRoles of the parent, unless that would
	 * create a circular reference in the role hierarchy.
	 */
	private IABTValue addChildRoleToSet (final IABTUserSession userSession, final IABTObject parent, final IABTObject child) {

		IABTValue temp = circularReferenceExists(userSession, parent, child);

		if (ABTError.isError(temp)) {
			return temp;
		}

		// The check runs before any change, so a rejected parent leaves its ChildRoles untouched.
		if (temp.booleanValue()) {
			return new ABTError("ParentRole", "addChildRoleToSet", errorMessages.ERR_CIRCULAR_REFERENCE, 
									 "A circular reference exists in the role hierarchy chain; parent extID = " +
									 parent.getValue(userSession, OFD_EXTERNALID) + "; child extID = " +
									 child.getValue(userSession,OFD_EXTERNALID));
		}

		IABTValue   rolesValue = dirtyRead(userSession, parent, OFD_CHILDROLES);

		if (ABTError.isError(rolesValue)) {
			return rolesValue;
		}

		IABTObjectSet  childRoles       = (IABTObjectSet) rolesValue;

		if (!childRoles.contains(userSession, child)) {
			// add this object to the set of Child Roles if not already present
			temp = childRoles.dirtyAdd(userSession, child, true);

			if (ABTError.isError(temp)) {
				return temp;
			}

			// Write the changed set back to the parent
			temp = dirtyWrite(userSession, parent, OFD_CHILDROLES, childRoles);

			if (ABTError.isError(temp)) {
				return temp;
			}
		}

		return null;
	}

	private IABTValue circularReferenceExists(final IABTUserSession userSession, final IABTObject parent, final IABTObject child) {

		IABTValue           temp;
		IABTObject          nextParent  = parent;
		IABTValue           parentValue;

		// A role cannot be its own parent.
		if (child.equals(parent)) {
			return ABTBoolean.True();
		}

		parentValue    = dirtyRead(userSession, parent, OFD_PARENTROLE);

		if (ABTError.isError(parentValue)) {
			return parentValue;
		}

		// The walk follows ParentRole up to a top-level role; it ends only if the existing chain
		// has no loop, which this check keeps true for every accepted change.
		while (!(ABTValueUtil.isNull(parentValue))) {
			// test above guarantee parentValue is not null
			nextParent = (IABTObject)parentValue;

			// stop if we hit the child among its own ancestors
			if (child.equals(parentValue)) {
				return ABTBoolean.True();
			}

			temp = dirtyRead(userSession, nextParent, OFD_PARENTROLE);

			if (ABTError.isError(temp)) {
				return temp;
			}

			parentValue = temp;
		}

		return ABTBoolean.False();
	}
}
