package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Bildet die Rolle von Team und Assignment (OFD_ROLE) auf die
 * Enum-Mapping-Werte des Attributs ab.
 * @see     com.calrevex.hub.IABTFieldRule
 * @see     com.calrevex.hub.IABTAttribute
 */

public class Roles extends PMFieldRule
{
    /**
     * Only a null incoming value is resolved; any non-null value is passed through unchanged, so a
     * stored index is never remapped here.
     */
    protected IABTValue onGet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable recurseCheck) {

		IABTValue result = value;
		if(ABTError.isError(result))
			return result;

		// OFD_ROLE wird auf den Enum-Mapping-Index abgebildet,
		// ein fehlender Wert gilt als 0
		if(ABTValueUtil.isNull(result)){

				// For object types other than team and assignment the value stays null and falls
				// through to index 0.
				if(	object.getObjectType().equals(OBJ_TEAM) ||
					object.getObjectType().equals(OBJ_ASSIGNMENT)){

					result = dirtyRead(	session, 
										object, 
										OFD_ROLE);
				}
				if(ABTError.isError(result))
					return result;

				// A missing role is treated as short 0 before mapping, so the getter returns the
				// index of 0, not null.
				if(ABTValueUtil.isNull(result))
					result = new ABTShort((short)0);

				return attribute.getMappedValueIndex(result);
		}
		return result;
    }


    protected IABTValue onSet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								IABTValue newValue,
								ABTHashtable recurseCheck) {

		// Der gemappte Wert des gesetzten Index wird nach
		// OFD_ROLE geschrieben (ABTShort wird als null
		// geschrieben). Im onGet wird der Mapping-Index ermittelt.

	   if(ABTError.isNull(newValue)){
			ABTError.ConsoleDebugOut("Roles.onSet(null)");
		}else{
			// newValue is taken as an index into the attribute's mapping; for example, index 2
			// writes the third mapped value.
			IABTValue result = attribute.getMappedValue(newValue.intValue());
			if(ABTError.isError(result))
				return result;

			// A mapped ABTShort is written as null, so reading it back yields 0 again through the
			// null branch of onGet.
			if(result instanceof ABTShort)result=null;

			IABTValue buf = result;

			if (object.getObjectType().equals(OBJ_TEAM) ||
				object.getObjectType().equals(OBJ_ASSIGNMENT)) {
					ABTError.ConsoleDebugOut(object.getObjectType()+
											": Roles.onSet(): "+ 
											newValue.intValue());
					result = dirtyWrite(session, 
										object, 
										OFD_ROLE, 
										buf);
			}
			if(ABTError.isError(result))
				return result;
		}
		// The index itself is returned, not the mapped value, so the attribute keeps the index.
		return newValue;
    }
}
