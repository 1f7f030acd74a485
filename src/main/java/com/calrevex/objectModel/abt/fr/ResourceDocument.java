/*
 * Builds, on read, a hashtable that gathers a resource together with the objects tied to it, each
 * held in an object set keyed by its object type name. onGet reads the notes and role sets
 * straight from the resource through GetValue, and wraps the type code, base calendar, site and
 * the resource itself in new object sets created from the rule's object space. Every other hook
 * returns null without reading or changing anything.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTFieldRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTRuleConstants;

public  class ResourceDocument extends ABTFieldRule implements IABTRuleConstants
{

    // Over rides

    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, IABTValue newValue, ABTHashtable limits)
    {
        // This hook and the ones below it, through notifyReferenceDelete, return null without
        // touching the object, session or attribute.
        return null;
    }

    protected IABTValue isValid(IABTUserSession session, IABTObject object, IABTValue proposedValue, ABTHashtable limits)
    {
        return null;
    }

    protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute attribute, int key, IABTValue data)
    {
        return null;
    }

    protected IABTValue onInitialize(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, ABTHashtable limits)
    {
        return null;
    }

    protected ABTError notifyReferenceAdd(IABTUserSession session, IABTObject parentObject, IABTAttribute attribute, IABTObjectSet parentMT, IABTValue newValue, boolean force, boolean isLinkedParent)
    {
        return null;
    }

    protected ABTError notifyReferenceRemove(IABTUserSession session, IABTObject parentObject, IABTAttribute attribute, IABTObjectSet parentMT, IABTValue value, boolean force)
    {
        return null;
    }

    protected ABTError notifyReferenceClear(IABTUserSession session, IABTObject parentObject, IABTAttribute attribute, IABTObjectSet parentMT, boolean force)
    {
        return null;
    }

    protected ABTError notifyReferenceChildSet(IABTUserSession session, IABTObject parent, IABTAttribute parentAttribute, IABTObjectSet parentMT, IABTObject modifiedObject, IABTAttribute modifiedAttribute, IABTValue oldValue, IABTValue newValue, boolean force)
    {
        return null;
    }

    protected ABTError notifyReferenceSet(IABTUserSession session, IABTObject modifiedObject, IABTAttribute modifiedAttribute, IABTObject parent, IABTAttribute parentAttribute, IABTValue oldValue, IABTValue newValue, boolean force)
    {
        return null;
    }

    protected ABTError notifyReferenceDelete(IABTUserSession session, IABTObject parentObject, IABTAttribute attribute, IABTObject childObject, boolean force)
    {
        return null;
    }

    /**
     * Turns an ABTError into a thrown ABTException so that onGet can handle every lookup failure
     * in its single catch. It also maps ABTEmpty to null, so callers can cast the result to
     * IABTObjectSet without getting an ABTEmpty.
     */
    private IABTValue GetValue(IABTUserSession session, IABTObject object, String iAttrb, ABTHashtable limits) throws ABTException
    {
        IABTValue value = null;

        value = object.getValue(session, iAttrb, limits);
        if (ABTError.isError(value))
            throw new ABTException((ABTError)value);
        if (value instanceof ABTEmpty)
            value = null;

        return value;
    }

    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue currentValue, ABTHashtable limits)
    {
        ABTHashtable retValue = null;
        IABTObjectSet notes = null;
        IABTObjectSet roleSets = null;
        IABTObjectSet resSet = null;
        IABTObjectSet typeCodeSet = null;
        IABTObjectSet baseCalSet = null;
        IABTObjectSet siteObjSet = null;

        try
        {
            // Both reads pass null limits. A failure here aborts the whole call through the catch,
            // unlike the three lookups below.
            notes = (IABTObjectSet)GetValue(session, object, OFD_NOTES, null);
            roleSets = (IABTObjectSet)GetValue(session, object, OFD_ROLESETS, null);

                // add the type code object

            typeCodeSet = (IABTObjectSet)object.getRule().getObjectSpace().createObjectSet(session, OBJ_TYPECODE);
            // An error or a null value from this lookup does not fail the call; the type code set
            // is simply left empty. The base calendar and site lookups below follow the same rule.
            IABTValue typeCode = object.getValue(session, OFD_TYPECODE);
            if (!ABTError.isError(typeCode))
            {
                if (!ABTValueUtil.isNull(typeCode))
                    typeCodeSet.dirtyAdd(session, (IABTObject)typeCode, false);
            }

                // add the base calendar object

            baseCalSet = (IABTObjectSet)object.getRule().getObjectSpace().createObjectSet(session, OBJ_CALENDAR);
            IABTValue baseCal = object.getValue(session, OFD_BASECALENDAR);
            if (!ABTError.isError(baseCal))
            {
                if (!ABTValueUtil.isNull(baseCal))
                    baseCalSet.dirtyAdd(session, (IABTObject)baseCal, false);
            }

                // add the site object

            siteObjSet = (IABTObjectSet)object.getRule().getObjectSpace().createObjectSet(session, OBJ_SITE);
            IABTValue site = object.getValue(session, OFD_SITE);
            if (!ABTError.isError(site))
            {
                if (!ABTValueUtil.isNull(site))
                    siteObjSet.dirtyAdd(session, (IABTObject)site, false);
            }

                // add the resource object to the result

            resSet = (IABTObjectSet)object.getRule().getObjectSpace().createObjectSet(session, OBJ_RESOURCE);
            // The resource itself is always added, so the OBJ_RESOURCE set is the only one that is
            // never left empty.
            resSet.dirtyAdd(session, object, false);

            // The result has six entries, keyed by ABTString type names. The role set and note
            // values are the raw sets from GetValue, so they are null when the resource held
            // ABTEmpty for them.
            retValue = new ABTHashtable();
            retValue.put(new ABTString(OBJ_RESOURCE), resSet);
            retValue.put(new ABTString(OBJ_SITE), siteObjSet);
            retValue.put(new ABTString(OBJ_CALENDAR), baseCalSet);
            retValue.put(new ABTString(OBJ_TYPECODE), typeCodeSet);
            retValue.put(new ABTString(OBJ_ROLESET), roleSets);
            retValue.put(new ABTString(OBJ_NOTE), notes);
            return retValue;
        }
        catch (Exception ee)
        {
            // This catches the ABTException raised by GetValue, and also any failed cast, such as
            // a site that is not an IABTObject. Every such failure is reported with
            // ERR_INVALID_TYPE and carries the caught exception.
            return new ABTError(((Object)this).getClass(), "onGet", errorMessages.ERR_INVALID_TYPE, ee);
        }
    }
}
