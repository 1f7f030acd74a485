/*
 * Keeps a task's finish date consistent with its start and its child tasks. onSet takes a new
 * finish and works out the task's current start. That start is aggregated from the children when
 * the task has any and its start is not imposed; otherwise the stored start is used. If that start
 * falls after the new finish, the start is pulled back using the site calendar before the finish
 * is stored and marked imposed. onGet leaves an imposed finish alone, but for a parent task it
 * recomputes the finish from the children and writes it back, keeping it past an imposed start.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

import java.util.Calendar;


public class Finish extends TaskFieldRule
{
   protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object
                                   , IABTAttribute attr, int ndxProp, IABTValue value)
   {
       // Only index 4 is overridden. It reports the uncommitted default task finish instead of the
       // incoming value, and every other index passes the value through unchanged.
       switch (ndxProp)
       {
           case 4 :
               return dirtyRead(session, object, OFD_DEFAULTTASKFINISH);
               
           default :
               return value;
       }
   }
    protected IABTValue onSet(
       IABTUserSession session,
       IABTObject      object,
       IABTAttribute   attr,
       IABTValue       oldValue,
       IABTValue       newValue,
       ABTHashtable    options
    )
    {
        // A null finish is returned as is, with no date checks and no write of the imposed flag.
        if (ABTValueUtil.isNull(newValue))
        {
            return newValue;
        }
        
        // Any non-null value that is not a time is rejected with ERR_50, and nothing is written.
        if (!(newValue instanceof ABTTime))
        {
            return new ABTError(this.getClass(), "onSet", errorMessages.ERR_50, newValue);
        }
        
        ABTCalendar calendar = null;
        ABTTime defaultTaskStart;
        IABTValue tmpDefaultTaskStart = dirtyRead(session, object, OFD_DEFAULTTASKSTART);

        // If the default start reads as an error or as a non-time, the current moment is used
        // instead, so the later comparison against the new start always has a value.
        if (ABTError.isError(tmpDefaultTaskStart) || !(tmpDefaultTaskStart instanceof ABTTime))
            defaultTaskStart = new ABTTime(Calendar.getInstance());
        else
            defaultTaskStart = (ABTTime) tmpDefaultTaskStart;

        ABTTime date = (ABTTime) newValue;
        ABTTime start;

        IABTValue firstChildTaskValue = object.getValue(session, OFD_FIRSTCHILDTASK, options);
        if (ABTError.isError(firstChildTaskValue))
        {
            return firstChildTaskValue;
        }

        boolean hasFirstChild = !ABTValueUtil.isNull(firstChildTaskValue);
        IABTValue startImposedValue = object.getValue(session, OFD_STARTIMPOSED, options);
        if (ABTError.isError(startImposedValue))
        {
            return startImposedValue;
        }

        boolean startImposed = ABTValueUtil.isNull(startImposedValue) ? false : startImposedValue.booleanValue();
        
        // A parent whose start is not imposed takes its start from its children's aggregate,
        // called with False here against True for the finish in onGet. Every other task uses the
        // stored start.
        if(hasFirstChild && !startImposed) {
            IABTValue calculatedStart = getAggregateDate(session, object, object.getRule().getProperty(session, OFD_START), null, options, ABTBoolean.False());
            if (ABTError.isError(calculatedStart))
            {
                return calculatedStart;
            }
            start = (ABTTime)calculatedStart;
        } else {
            IABTValue startValue = dirtyRead(session, object, OFD_START);
            if (ABTError.isError(startValue))
                return startValue;
            
            start = (ABTTime) startValue;
        }
        
        // Only a start strictly after the new finish forces a change, and an equal start takes the
        // else branch. For example, a start on day 10 against a new finish on day 8 gives
        // compareTo > 0, so the start moves to the start of the working time that prevWorktime
        // finds from day 8's date.
        if ( start != null && start.compareTo(date) > 0 ) {
            calendar =  (ABTCalendar)getSiteCalendar(session);
            ABTTime newStart = calendar.startWorktime(calendar.prevWorktime(date).dateValue(false));
            // The default start and default finish are touched only when the moved start is later
            // than the current default start. The default start itself is rewritten only for an
            // imposed start.
            if ( defaultTaskStart.compareTo(newStart) < 0 ) {
                if(startImposed)
                    dirtyWrite(session, object, OFD_DEFAULTTASKSTART, newStart);
                ABTTime defaultTaskFinish;

                IABTValue tmpDefaultTaskFinish = dirtyRead(session, object, OFD_DEFAULTTASKFINISH);
                if (ABTError.isError(tmpDefaultTaskFinish) || !(tmpDefaultTaskFinish instanceof ABTTime))
                    defaultTaskFinish = new ABTTime(Calendar.getInstance());
                else
                    defaultTaskFinish = (ABTTime) tmpDefaultTaskFinish;

                // If the moved start lies past the default finish, the default finish is pushed to
                // the end of the next working time after the new start, so the default finish
                // stays after the start.
                if ( newStart.compareTo(defaultTaskFinish) > 0 )
                {
                    dirtyWrite(session, object, OFD_DEFAULTTASKFINISH, calendar.finishWorktime(calendar.nextWorktime(newStart).dateValue(false)));
                }
            }

            // The start is written first, then the imposed flag, then the finish. Each write is
            // checked in turn, and the first error is returned without attempting the later
            // writes.
            IABTValue ret = dirtyWrite(session, object, OFD_START, newStart);
            if (ABTError.isError(ret))
                return ret;

            ret = dirtyWrite(session, object, OFD_FINISHIMPOSED, ABTBoolean.True());
            if (ABTError.isError(ret))
                return ret;

            return dirtyWrite(session, object, OFD_FINISH, date);
        } else {
            // When the start does not need moving, only the imposed flag and the finish are
            // written.
            IABTValue ret = dirtyWrite(session, object, OFD_FINISHIMPOSED, ABTBoolean.True());
            if (ABTError.isError(ret))
                return ret;

            return dirtyWrite(session, object, OFD_FINISH, date);
        }
   }

   protected IABTValue onGet(
      IABTUserSession session,
      IABTObject      object,
      IABTAttribute   attr,
      IABTValue       value,
      ABTHashtable    options
   )
   {
       // An error already carried in the value is passed straight back before any other reads.
       if (ABTError.isError(value))
       {
           return value;
       }

       IABTValue finishImposedValue = object.getValue(session, OFD_FINISHIMPOSED, options);

       if (ABTError.isError(finishImposedValue))
       {
           return finishImposedValue;
       }

       boolean finishImposed = ABTValueUtil.isNull(finishImposedValue) ? false : finishImposedValue.booleanValue();

       // An imposed finish is returned without any recomputation from children.
       if (finishImposed)
           return value;

       IABTValue firstChildTaskValue = object.getValue(session, OFD_FIRSTCHILDTASK, options);
       if (ABTError.isError(firstChildTaskValue))
       {
           return firstChildTaskValue;
       }

       boolean hasFirstChild = !ABTValueUtil.isNull(firstChildTaskValue);
       
       // Only parent tasks get a derived finish. Tasks without a first child return the stored
       // value.
       if (hasFirstChild)
       {
           IABTValue calculatedFinish = getAggregateDate(session, object, attr, value, options, ABTBoolean.True());
           if (ABTError.isError(calculatedFinish))
           {
               return calculatedFinish;
           }
           
           // When the children give no aggregate, the stored value stands as the computed finish.
           ABTTime calculatedFinishTime = (ABTTime)(ABTValueUtil.isNull(calculatedFinish) ? value : calculatedFinish);
           
           IABTValue startImposedValue = object.getValue(session, OFD_STARTIMPOSED, options);

           if (ABTError.isError(startImposedValue))
           {
               return startImposedValue;
           }

           boolean startImposed = ABTValueUtil.isNull(startImposedValue) ? false : startImposedValue.booleanValue();
           
           if (startImposed)
           {
               IABTValue startValue = dirtyRead(session, object, OFD_START);
               
               if(ABTError.isError(startValue))
               {
                   return startValue;
               }
               
               ABTTime start = (ABTTime)startValue;
               
               // If an imposed start is on or after the computed finish, the finish becomes the
               // end of the next working time after the start on the site calendar. This keeps the
               // finish later than the start.
               if (start.compareTo(calculatedFinishTime) >= 0)
               {
                   ABTCalendar calendar = (ABTCalendar)getSiteCalendar(session);
                   calculatedFinishTime = calendar.finishWorktime(calendar.nextWorktime(start).dateValue(false));
                   return dirtyWrite(session, object, OFD_FINISH, calculatedFinishTime);
               }
           }
           
           // The computed finish is written back through dirtyWrite, so each read of a non-imposed
           // parent refreshes the stored finish.
           return dirtyWrite(session, object, OFD_FINISH, calculatedFinishTime);
       }
       
       return value;
   }
}
