package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.abt.RolesEnumHelper;

import java.util.Enumeration;

/**
 * This field rule is used to enforce maintenance of a Roles hierarchy.
 *
 * When IsRole is set to true, the object is added to the ChildRoles set of
 * its ParentRole, or of the Site when it has no ParentRole.
 *
 * When IsRole is set to false, the object is removed from that set, its
 * child roles are moved up one level and its ParentRole is cleared.
 *
 * In both cases the role enumeration attributes are updated unless
 * globals are being loaded.
 *
 */
public class IsRole extends SiteFieldRule {

	public IsRole() {
		super();
	}

	protected IABTValue onSet (final IABTUserSession  userSession,
									  final IABTObject       object,
									  final IABTAttribute    attribute,
									  final IABTValue        oldValue,
									  final IABTValue        newValue,
									  final ABTHashtable     globalFunctionParmValues) {

		boolean     isNoParent = false;
		IABTValue   temp;
		IABTValue   parentRoleValue;
		IABTObject  parentRole;

		// If old and new are identical, nothing has changed.
		if (newValue.equals(oldValue)) {
			return newValue;
		}

		// Find the parent role; roles without one belong to the Site.
		parentRoleValue = dirtyRead(userSession, object, OFD_PARENTROLE);

		if (ABTError.isError(parentRoleValue)) {
			return parentRoleValue;
		}

		if (ABTValueUtil.isNull(parentRoleValue)) {
			isNoParent = true;
			// A role without ParentRole is held in the Site's ChildRoles, so the Site stands in as
			// parent.
			parentRole    = getSite(userSession);
		}
		else {
			parentRole    = (IABTObject)parentRoleValue;
		}

		// update the attribute ChildRoles on the parentRole.

		IABTObjectSet childRoles       = (IABTObjectSet) dirtyRead(userSession, parentRole, OFD_CHILDROLES);

		if (newValue.booleanValue()) {
			if (!childRoles.contains(userSession, object)) {
				// Add this object to the set
				temp = childRoles.dirtyAdd(userSession, object, true);

				if (ABTError.isError(temp)) {
					return temp;
				}

				// Now, save it.
				temp = dirtyWrite(userSession, parentRole, OFD_CHILDROLES, childRoles);

				if (ABTError.isError(temp)) {
					return temp;
				}
			}
		}
		else {
			// Isn't a Role so remove the role from Parent Roles ChildRoles array
			if (childRoles.contains(userSession, object)) {
				temp = childRoles.dirtyRemove(userSession, object, 0);

				if (ABTError.isError(temp)) {
					return temp;
				}

				// Write the changed set back to the parent
				temp = dirtyWrite(userSession, parentRole, OFD_CHILDROLES, childRoles);

				if (ABTError.isError(temp)) {
					return temp;
				}
			}

			// Assign this role's children to its parent (null when the parent is the Site).
			temp = moveChildrenUpOneLevel(userSession, object, isNoParent ? null : parentRole);

			if (ABTError.isError(temp)) {
				return temp;
			}

			// Take away the parent role.
			temp = dirtyWrite(userSession, object, OFD_PARENTROLE, null);

			if (ABTError.isError(temp)) {
				return temp;
			}
		}

		// Update the role enumeration attributes, unless globals are being loaded
		// (LOADING_GLOBALS is set to true in the globalFunctionParmValues).
		boolean doNotSet = false;

		if (globalFunctionParmValues != null) {
			IABTValue doNotSetValue = globalFunctionParmValues.getItemByString(LOADING_GLOBALS);
			if (doNotSetValue instanceof ABTBoolean) {
				if (((ABTBoolean) doNotSetValue).booleanValue()) {
					doNotSet = true;
				}
			}
		}

		if (!doNotSet) {
			temp = RolesEnumHelper.overrideRolesEnums(
				 								userSession,
				 								getSite(userSession).getObjectSpace(),
				 								object,
				 								!newValue.booleanValue());
			if (ABTError.isError(temp)) {
				return temp;
			}
		}

		return write(userSession, object, attribute, oldValue, newValue, false);
	}

	private IABTValue moveChildrenUpOneLevel(final IABTUserSession userSession, final IABTObject role, final IABTObject newParent) {

		IABTValue           temp;
		IABTValue           rolesValue    = dirtyRead(userSession, role, OFD_CHILDROLES);

		if (ABTError.isError(rolesValue)) {
			return rolesValue;
		}

		IABTObjectSet  children         = (IABTObjectSet) rolesValue;

		if (children.size(userSession) > 0) {
			// copy the children first, since changing their parent alters the set
			ABTArray childrenArray = new ABTArray();

			Enumeration e = (Enumeration) children.elements(userSession);

			while (e.hasMoreElements()) {
				childrenArray.add((IABTObject)e.nextElement());
			}

			Enumeration elements = childrenArray.elements();

			while (elements.hasMoreElements()) {
				// setValue, not a dirty write, so each child's ParentRole rule moves it between
				// ChildRoles sets.
				temp = ((IABTObject) elements.nextElement()).setValue(userSession, OFD_PARENTROLE, newParent);

				if (ABTError.isError(temp)) {
					return temp;
				}
			}
		}

		return null;
	}
}
