/*
 * Sets a deliverable's external ID by delegating to setMakeUniqueInObjectSet with OFD_PROJECT and
 * OFD_DELIVERABLE_EXTIDARRAY, the same helper that task external IDs and estimating model names
 * use with their own array attributes.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class ExternalIdDeliverable extends PMFieldRule
{
    protected IABTValue onSet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              IABTValue       newValue,
                              ABTHashtable    methodContext)
    {
        return setMakeUniqueInObjectSet(userSession, object, attribute, oldValue, newValue,
                                            OFD_PROJECT, OFD_DELIVERABLE_EXTIDARRAY);

    }
}
