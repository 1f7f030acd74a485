/*
 * Sets the estimating model that a task estimate refers to, and registers the task estimate with
 * that model. onSet runs setOperationCheck on the new and old values, adds the object to the new
 * model's OFD_TASKESTIMATES set, and then writes the attribute. It stops at the first error and
 * returns it.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class EstmodelRefTaskest extends PMFieldRule
{
    //-----------------------------------------------------------------
    protected IABTValue onSet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              IABTValue       newValue,
                              ABTHashtable    methodContext)
    {
        IABTValue        result  = null;

        // Test if we may set a new value
        result = setOperationCheck(OBJ_ESTIMATINGMODEL, newValue, oldValue,
                                "RULES", "pm.EstmodelRefTaskest->onSet");
        // The check runs first, so a value that fails it is never cast to IABTObject below.
        if(ABTError.isError(result)) { return result; }

        // add to new values TaskEstimate set
        result = ((IABTObject)newValue).getValue(userSession, OFD_TASKESTIMATES, methodContext);
        if(ABTError.isError(result)) {return result;}

        // check the result and also store
        result = ((IABTObjectSet)result).dirtyAdd(userSession, object, true);
        // dirtyAdd is given true as its last argument. The attribute is written only after the
        // object has been added to the new model's set.
        if(ABTError.isError(result)) { return result; }

        // write result
        result = write(userSession, object, attribute, oldValue, newValue, false);
        if(ABTError.isError(result)) { return result; }

        return newValue;

    } // end onSet()

    //-----------------------------------------------------------------

}
