package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.Niku60Utilities;

/**
 * Resource unit derived from the resource type. It is read-only in effect.
 */
public class ResourceUnit extends SiteFieldRule
{
        // Serial version over rides

    static final long serialVersionUID = 4157143938485460536L;

    /**
     * Get the current value of the attribute.
     *
     * @param  session                       The IABTUserSession to be used for this method. If it's
     *                                       <code>null</code>, <i>session</i> of the parent object
     *                                       is used instead.
     * @param  object                        The object being manipulated.
     * @param  attribute                     The attribute being manipulated.
     * @param  currentValue                  The previous value associated to the attribute.
     * @param  limits                        Any limits that should be applied to the property. If <code>null</code>,
     *                                       no limits will be enforced.
     *
     * @return                               The updated value.
     */

    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, ABTHashtable limits)
    {
        short                   type;

        // An error from the type lookup is not checked before shortValue is called.
        type = object.getValue(session, OFD_RESOURCE_TYPE, null).shortValue();

        return new ABTShort(Niku60Utilities.convertResTypeToUnit(type));
    }

    /**
     * Respond to a new value being specified for the attribute.
     *
     * @param  session                       The IABTUserSession to be used for this method. If it's
     *                                       <code>null</code>, <i>session</i> of the parent object
     *                                       is used instead.
     * @param  object                        The object being manipulated.
     * @param  attribute                     The attribute being manipulated.
     * @param  currentValue                  The previous value associated to the attribute.
     * @param  newValue                      The new value being associated to the attribute.
     * @param  limits                        Any limits that should be applied to the property. If <code>null</code>,
     *                                       no limits will be enforced.
     */

    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, IABTValue newValue, ABTHashtable limits)
    {
        // The value is returned without being written, so the unit can change only through the
        // resource type.
        return newValue;
    }

}
