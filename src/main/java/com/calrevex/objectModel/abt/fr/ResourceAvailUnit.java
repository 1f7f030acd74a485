package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule for a resource's availability unit. Reads always report 0, and writes store only 0, 1
 * or 2.
 */
public class ResourceAvailUnit extends SiteFieldRule
{
        // Serial version over rides

    static final long serialVersionUID = -6424887877906751977L;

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
        short                   availUnit;

                // Always report unit 0

        availUnit = 0;

        // Any stored value is ignored, so a read gives 0 even when onSet wrote 1 or 2.
        return new ABTShort(availUnit);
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
     *
     */

    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, IABTValue newValue, ABTHashtable limits)
    {
        short                   availUnit;

        // A null or empty new value stores 0 rather than clearing the field.
        availUnit = 0;

        if(ABTValueUtil.isNull(newValue) == false)
        {
            availUnit = newValue.shortValue();

            // An out-of-range value such as 5 or -1 falls back to 0 and raises no error.
            if(availUnit != 0 && availUnit != 1 && availUnit != 2)
                availUnit = 0;
        }

        // The final false is passed straight to write; its meaning is set by the base class.
        return write(session, object, attribute, currentValue, new ABTShort(availUnit), false);
    }
}
