/*
 * Supplies a default fiscal start. A stored non-null value is returned as is. Otherwise a date is
 * built from the year of the object's start and written back, so later reads return that stored
 * date.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

import java.util.Calendar;

public class FiscalStart extends PMFieldRule
{
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue value, ABTHashtable options)
    {
        if (!ABTValueUtil.isNull(value))
            return value;

        IABTValue start = object.getValue(session, OFD_START);
        if (ABTError.isError(start))
        {
            return start;
        }
        ABTTime startTime = (ABTTime)start;
        // The month and day arguments 1, 1 give the first day of the start's calendar year. Only
        // the year is taken from the start time.
        ABTDate date = new ABTDate(startTime.toCalendar().get(Calendar.YEAR), 1, 1);
        return dirtyWrite(session, object, OFD_FISCALSTART, date);
    }
  }
