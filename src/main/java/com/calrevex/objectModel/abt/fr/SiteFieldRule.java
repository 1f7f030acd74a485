package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTFieldRule;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.Niku60Utilities;
import com.calrevex.objectModel.abt.IABTRuleConstants;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base of the site model's field rules: the hooks pass values through and a set writes the
 * value; the helpers find the default site, store calendars, convert units and take URLs apart.
 */
public class SiteFieldRule extends ABTFieldRule implements IABTRuleConstants
{
	public SiteFieldRule()
	{
	}

	/**
	 * The default get hands back the stored value unchanged; subclasses override this to derive or
	 * replace it.
	 */
	protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue value, ABTHashtable params) { return value; }

	/**
	 * The default set writes the new value as given, with no check.
	 */
	protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue oldValue, IABTValue newValue, ABTHashtable params) {
		return write(session, object, attribute, oldValue, newValue, false);
	}

	protected IABTValue onInitialize(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue value, ABTHashtable params) { return value; }

	protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute attribute, int key, IABTValue value) { return value; }

	/**
	 * Every value passes unless a subclass overrides this.
	 */
	protected IABTValue isValid(IABTUserSession session, IABTObject object, IABTValue value, ABTHashtable params) { return ABTBoolean.True(); }

	/**
	 * Each reference notification returns null and does nothing here.
	 */
	protected ABTError notifyReferenceAdd(IABTUserSession session, IABTObject holder, IABTAttribute attribute, IABTObjectSet set, IABTValue value, boolean valid, boolean dirty) { return null; }

	protected ABTError notifyReferenceRemove(IABTUserSession session, IABTObject holder, IABTAttribute attribute, IABTObjectSet set, IABTValue value, boolean partOfClear) { return null; }

	protected ABTError notifyReferenceClear(IABTUserSession session, IABTObject holder, IABTAttribute attribute, IABTObjectSet set, boolean dirty) { return null; }

	protected ABTError notifyReferenceChildSet(IABTUserSession session, IABTObject holder, IABTAttribute attribute, IABTObjectSet set, IABTObject child, IABTAttribute childAttribute, IABTValue oldValue, IABTValue newValue, boolean dirty) { return null; }

	protected ABTError notifyReferenceSet(IABTUserSession session, IABTObject holder, IABTAttribute attribute, IABTObject referenced, IABTAttribute referencedAttribute, IABTValue oldValue, IABTValue newValue, boolean dirty) { return null; }

	protected ABTError notifyReferenceDelete(IABTUserSession session, IABTObject holder, IABTAttribute attribute, IABTObject deleted, boolean dirty) { return null; }

	/** The default site, or null when there is none. */
	protected IABTObject getSite(IABTUserSession session) {
		// Any result that is not an object, an error included, is reported as no site.
		IABTValue site = space_.executeFunction(session, OBJ_SITE, "GetDefaultSite", null);
		return site instanceof IABTObject ? (IABTObject)site : null;
	}

	/** The value of the default site's property, or an ABTError when there is no site. */
	protected IABTValue getSite(IABTUserSession session, String attribute) {
		IABTObject site = getSite(session);
		// The error carries the attribute name so the caller can see which site property was
		// wanted.
		if (site == null)
			return new ABTError("SiteFieldRule", "getSite", errorMessages.ERR_SITE_ACCESS, attribute);
		return site.getValue(session, attribute);
	}

	/** Stores a calendar value; a calendar with no workday is refused. */
	protected IABTValue onSetCalendarValue(IABTUserSession session, IABTObject object, IABTAttribute attribute, IABTValue oldValue, IABTValue newValue, ABTHashtable params) {
		if (newValue instanceof ABTCalendar) {
			boolean workday = false;
			// Days 1 to 7 are checked; a single workday is enough to accept the calendar.
			for (int day = 1; day <= 7; day++)
				workday |= ((ABTCalendar)newValue).isWorkday(day);
			if (!workday)
				return new ABTError("SiteFieldRule", "onSetCalendarValue", errorMessages.ERR_CALENDAR_WORKDAY, attribute.getName());
		}
		return write(session, object, attribute, oldValue, newValue, false);
	}

	/**
	 * The value in the unit the params ask for (OFD_UNIT), from the resource's type and
	 * calendar; without a unit the value as it is.
	 */
	protected IABTValue getUnitOfMeasure(IABTUserSession session, IABTObject object, IABTValue value, IABTObject resource, ABTHashtable params) {
		// Null params are allowed and mean no unit was asked for.
		IABTValue unit = params == null ? null : params.getItemByString(com.calrevex.idl.IABTPMRuleConstants.OFD_UNIT);
		if (ABTValueUtil.isNull(unit))
			return value;
		IABTValue type = resource.getValue(session, OFD_RESOURCE_TYPE, params);
		if (ABTError.isError(type))
			return type;
		IABTValue calendar = resource.getValue(session, OFD_CALENDAR, params);
		if (ABTError.isError(calendar))
			return calendar;
		// A missing resource type is passed as -1.
		return Niku60Utilities.getUnitOfMeasure60(value, unit.shortValue(), ABTValueUtil.isNull(type) ? -1 : type.shortValue(), null, params, (ABTCalendar)calendar);
	}

	/** The URL, trimmed, if it can be read as one (with its protocol read as http). */
	protected ABTString URLValidate(ABTString url) throws MalformedURLException {
		new URL(convertProtocolToHttp(url).stringValue());
		return new ABTString(url.stringValue().trim());
	}

	/** The protocol of the URL without its colon, or "". */
	protected ABTString getProtocol(ABTString url) {
		String text = url.stringValue().trim();
		int colon = text.indexOf(':');
		return new ABTString(colon > 0 && text.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*") ? text.substring(0, colon) : "");
	}

	/** The URL with http for its protocol. */
	protected ABTString convertProtocolToHttp(ABTString url) {
		String protocol = getProtocol(url).stringValue();
		String text = url.stringValue().trim();
		return new ABTString(protocol.isEmpty() ? text : "http" + text.substring(protocol.length()));
	}
}
