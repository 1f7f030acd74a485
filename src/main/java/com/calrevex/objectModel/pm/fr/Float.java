/*
 * Computes a task's total float on read while the float-modification flag is set. Float is the
 * calendar-based working-day difference between early start and late finish, minus the duration.
 * It is stored into the total float through setValue, after which the flag is cleared. While the
 * flag is null or false, reads return the incoming value.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class Float extends PMFieldRule
  {
   protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute	attr, IABTValue value, ABTHashtable options)
   {
       IABTValue check = dirtyRead(session, object, OFD_FLOATMODIFICATION);
       if (ABTError.isError(check))
       {
           return check;
       }

       // A null flag counts as false, so no recomputation happens.
       if (ABTValueUtil.isNull(check) || !check.booleanValue())
           return value;
       
       IABTValue tmpCalendar = object.getValue(session, OFD_CALENDAR, options);
       if (ABTError.isError(tmpCalendar))
       {
           return tmpCalendar;
       }
       
       // A missing calendar or duration is reported as a missing-info error. A missing early start
       // or late finish, by contrast, just yields null, since float needs both ends.
       if (ABTValueUtil.isNull(tmpCalendar))
       {
           String errm= "The " + OFD_CALENDAR + " property is not initialized";
           return new ABTErrorRules("Float->onGet", errorMessages.ERR_MISSING_INFO, errm);
       }
       
       ABTCalendar calendar = (ABTCalendar)tmpCalendar;
       
       IABTValue tmpEarlyStart = object.getValue(session, OFD_EARLYSTART, options);
       if (ABTError.isError(tmpEarlyStart))
       {
           return tmpEarlyStart;
       }
       
       if (ABTValueUtil.isNull(tmpEarlyStart))
           return(null);
       
       ABTTime earlyStart = (ABTTime)tmpEarlyStart;
       
       IABTValue tmpLateFinish = object.getValue(session, OFD_LATEFINISH, options);
       if (ABTError.isError(tmpLateFinish))
       {
           return tmpLateFinish;
       }
       
       if (ABTValueUtil.isNull(tmpLateFinish))
           return(null);
       
       ABTTime latestFinish = (ABTTime)tmpLateFinish;
       
       IABTValue tmpDuration = object.getValue(session, OFD_DURATION, options);
       if (ABTError.isError(tmpDuration))
       {
           return tmpDuration;
       }

       if (ABTValueUtil.isNull(tmpDuration))
       {
           String errm= "The " + OFD_DURATION + " property is not initialized";
           return new ABTErrorRules("Float->onGet", errorMessages.ERR_MISSING_INFO, errm);
       }
       
       double totalDuration = tmpDuration.doubleValue();
       // For example, if calcSpecialDiffWorkday returns 12 and the duration is 10, the float is 2.
       // A negative result is stored as it comes, with no clamping.
       IABTValue float_ = new ABTDouble(calcSpecialDiffWorkday(calendar, earlyStart, latestFinish) - totalDuration);
       float_ = object.setValue(session, OFD_TOTALFLOAT, float_);
       if (ABTError.isError(float_))
       {
           return float_;
       }
       
       // The flag is cleared only after setValue succeeds, so a failed store leaves it set and the
       // next read tries again.
       dirtyWrite(session, object, OFD_FLOATMODIFICATION, ABTBoolean.False());
       
       return float_;
   }
}
