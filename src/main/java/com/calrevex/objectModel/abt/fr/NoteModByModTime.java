package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Inserts the executing user reference and the current date into the attributes
 * ModBy and ModTime.
 *
 */
public class NoteModByModTime extends SiteFieldRule {

	static final long serialVersionUID = -2107147699548989404L;

	public NoteModByModTime() {
		super();
	}

	// @see SiteFieldRule
	protected IABTValue onSet (final IABTUserSession  userSession,
									  final IABTObject       object,
									  final IABTAttribute    attribute,
									  final IABTValue        oldValue,
									  final IABTValue        value,
									  final ABTHashtable     globalFunctionParmValues) {

		IABTValue temp;

		// if the old value is not empty, then set the MOD fields
		if (!ABTEmpty.isEmpty(oldValue)) {
			temp = dirtyWrite(userSession, object, OFD_MODBY, userSession.getABTUser());

			if (ABTError.isError(temp)) {
				return temp;
			}

			temp = dirtyWrite(userSession, object, OFD_MODTIME, ABTTime.now());

			if (ABTError.isError(temp)) {
				return temp;
			}
		}
		return write(userSession, object, attribute, oldValue, value, false);
	}
}
