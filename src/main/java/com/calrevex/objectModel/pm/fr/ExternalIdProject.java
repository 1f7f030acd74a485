/*
 * Sets a project's external ID through setUniqueInObjectSpace. Unlike the deliverable and task
 * variants, this helper is given the method context and no project or array attribute.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ExternalIdProject extends PMFieldRule
{
    protected IABTValue onSet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              IABTValue       newValue,
                              ABTHashtable    methodContext)
    {
        return setUniqueInObjectSpace(userSession, object, attribute, oldValue, newValue, methodContext);

    }
}
