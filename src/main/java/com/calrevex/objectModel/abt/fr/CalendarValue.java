package com.calrevex.objectModel.abt.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class CalendarValue extends SiteFieldRule
{
	// Unique serial version UID
	static final long serialVersionUID = -1255640160586007001L;

	public CalendarValue()
	{
	}

	//
	// Resolve the base calendar by setting the parent of our new calendar to the base
	// calendar's value.
	//
	protected IABTValue onGet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   ABTHashtable context )
	{
		ABTCalendar thisCalendar;

		// A null stored value yields a fresh calendar each read, so parent changes on it are not
		// stored.
		if (ABTValueUtil.isNull(value))
			thisCalendar = new ABTCalendar();
		else
			thisCalendar = (ABTCalendar)value;

		IABTValue baseCalendarValue = null;
		IABTValue baseCalendar = null;

		baseCalendar = object.getValue(userSession, OFD_BASECALENDAR, context);

		if (ABTError.isError(baseCalendar))
			return baseCalendar;

		// With no base calendar, any earlier parent is cleared rather than kept.
		if (baseCalendar == null || baseCalendar instanceof ABTEmpty)
			thisCalendar.setParent(null);
		else
		{
			baseCalendarValue = ((IABTObject)baseCalendar).getValue(userSession, OFD_VALUE, context);

			if (ABTError.isError(baseCalendarValue))
				return baseCalendarValue;

			// A base calendar without a value is reported as an error instead of
			// clearing our parent.
			if (baseCalendarValue == null || baseCalendarValue instanceof ABTEmpty)
			{
				return new ABTError(	"CalendarValue",
										"onGet",
										errorMessages.ERR_BASE_CALENDAR,
										"Base calendar value is null or empty");
			}

			thisCalendar.setParent((ABTCalendar)baseCalendarValue);
		}

		return thisCalendar;
	}

	//
	// Setting the calendar value is handled by onSetCalendarValue.
	//
	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   IABTValue calendar,
							   ABTHashtable context )
	{
		// Storing is delegated to onSetCalendarValue, which is not in this class.
		return onSetCalendarValue(userSession, object, attribute, value, calendar, context);
	}
}
