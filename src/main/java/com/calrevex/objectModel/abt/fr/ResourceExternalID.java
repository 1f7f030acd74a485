package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * ResourceExternalID field rule.
 *
 */
public class ResourceExternalID extends SiteFieldRule
{
        // Serial version over rides

    static final long serialVersionUID = -6904488294538847969L;

    /**
     * Respond to a new value being specified for the attribute.
     *
     * @param  session                       The IABTUserSession to be used for this method. If it's
     *                                       <code>null</code>, <i>session</i> of the parent object
     *                                       is used instead.
     * @param  object                        The object being manipulated.
     * @param  attribute                     The attribute being manipulated.
     * @param  currentValue                  The previous value associated to the attribute.
     * @param  proposedValue                 The new value being associated to the attribute.
     * @param  limits                        Any limits that should be applied to the property. If <code>null</code>,
     *                                       no limits will be enforced.
     *
     * @return                               The new value to be used. If an error occurs, an ABTError object
     *                                       is returned.
     */

    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, IABTValue proposedValue, ABTHashtable limits)
    {
         // Keeps the external ID unique among the resources of this resource's site, using
         // OFD_SITE to find the site and OFD_RESOURCE_ARRAY for its resources.
         return setMakeUniqueInObjectSet(session, object, attribute, currentValue, proposedValue, OFD_SITE, OFD_RESOURCE_ARRAY);
    }
}
