/*
 * Field rule for a task's start time. onSet checks that the new value is a time, moves the finish
 * and the default task start and finish forward via the site calendar when needed, marks the start
 * as imposed, and writes the new start last. onGet returns the stored start when it is imposed.
 * Otherwise, for a task with children it recomputes the start from their aggregate, pulls it back
 * before an imposed finish, and writes it back. onPropertyKey answers key 4 from
 * OFD_DEFAULTTASKSTART.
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

public class Start extends TaskFieldRule
{
    /**
     * Liefert fuer den Property-Key 4 den Wert von OFD_DEFAULTTASKSTART.
     * 
     * @see     IABTFieldRule#onPropertyKey(	IABTUserSession, 
												IABTObject, 
												IABTAttribute, 
												int,
												IABTValue)
     */
    protected IABTValue onPropertyKey(	IABTUserSession session,
										IABTObject object,
										IABTAttribute attribute,
										int  key,
										IABTValue value) {

		// Only key 4 is answered here; any other key returns the incoming value unchanged.
		switch(key){
			case 4:
				return dirtyRead(session, object, OFD_DEFAULTTASKSTART);
			default:       
				return value;
		}
    }


    protected IABTValue onSet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue currentValue,
								IABTValue newValue,
								ABTHashtable recurseCheck) {

		// A null start is returned at once, skipping every finish, flag and default adjustment
		// below.
		if(ABTValueUtil.isNull(newValue))return newValue;

		if(!(newValue instanceof ABTTime)){
			return new ABTError(this.getClass(), 
								"onSet",
								errorMessages.ERR_50,
								newValue);
		}
		
		ABTTime newStart 	= (ABTTime)newValue;

		IABTValue ch = object.getValue(session, OFD_FIRSTCHILDTASK, recurseCheck);
		if(ABTError.isError(ch)) return ch;

		// A non-null OFD_FIRSTCHILDTASK marks a task with children.
		boolean hasD = (!ABTValueUtil.isNull(ch));

		ABTTime defStart  = null;
		ABTTime defFinish = null;

		// DefaultTaskSTART auslesen
		IABTValue buf = dirtyRead(session, object, OFD_DEFAULTTASKSTART);
		// A missing or non-time default start falls back to the current moment, so the comparison
		// further down always has a value.
		defStart = (!ABTError.isError(buf)&&buf instanceof ABTTime)?(ABTTime)buf:new ABTTime(Calendar.getInstance());

		// pr&uuml;fen, ob Finish gesetzt ist
		// Maybe fixed Finish ...
		IABTValue objFinish  = object.getValue(session, OFD_FINISHIMPOSED, recurseCheck);
		if(ABTError.isError(objFinish))return objFinish;
		boolean fixFinish = ABTValueUtil.isNull(objFinish)?false:objFinish.booleanValue();

		// Chooses the finish to compare against. A task with children and no imposed finish uses
		// the aggregate date that getAggregateDate returns for the OFD_FINISH property. Every
		// other case uses the stored finish.
		if(hasD && !fixFinish){ 
			// Time-Line 
			// start newStart origFinish
			objFinish = getAggregateDate(	session, 
											object, 
											object.getRule().getProperty(session, OFD_FINISH), 
											null, 
											recurseCheck, 
											ABTBoolean.True());
			if(ABTError.isError(objFinish))return objFinish;
		}else{
			// Time-Line 
			// start origFinish newStart
			objFinish = dirtyRead(session, object, OFD_FINISH);
			if(ABTError.isError(objFinish))return objFinish;
		}

		// BEGIN: if(newStart >= origFinish)
		if(objFinish != null && ((ABTTime)objFinish).compareTo(newStart)<=0){
			// First: set FINISH to first worktime next to newStart
			ABTCalendar cal = (ABTCalendar)getSite(session, OFD_CALENDAR);
			ABTTime temp = cal.finishWorktime(cal.nextWorktime(newStart).dateValue(false));

			buf = dirtyWrite(session, object, OFD_FINISH, temp);
			if (ABTError.isError(buf)) return buf;

			buf = dirtyWrite(session, object, OFD_STARTIMPOSED, ABTBoolean.True());
			if (ABTError.isError(buf)) return buf;
		}
		// END if


		// Third: update STARTIMPOSED
		buf = dirtyWrite(session, object, OFD_STARTIMPOSED, ABTBoolean.True());
		if (ABTError.isError(buf)) return buf;

		// BEGIN: if(defaultStart < newStart)
		if(defStart.compareTo(newStart)<0){

			// First ... update DEFAULTTASKSTART
			ABTCalendar cal = (ABTCalendar)getSite(session, OFD_CALENDAR);
			buf = dirtyWrite(session, 
							 object, 
							 OFD_DEFAULTTASKSTART, 
							 cal.startWorktime(cal.nextWorktime(newStart).dateValue(false)));

			// pr&uuml;fen DEFAULTTASKFINISH first
			buf = dirtyRead(session, object, OFD_DEFAULTTASKFINISH);
			defFinish = (!ABTError.isError(buf)&&buf instanceof ABTTime)?(ABTTime)buf:new ABTTime(Calendar.getInstance());

			if(newStart.compareTo(defFinish)>0){
				// Second: update DEFAULTTASKFINISH
				buf = dirtyWrite(session, 
								 object, 
								 OFD_DEFAULTTASKFINISH, 
								 cal.finishWorktime(cal.nextWorktime(newStart).dateValue(false)));
			}
		}
		// END if

		// Fourth: update Start
		return dirtyWrite(session, object, OFD_START, newStart);
    }

    protected IABTValue onGet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue value,
								ABTHashtable recurseCheck) {

		// An error in the stored value is passed through before any other property is read.
		if(ABTError.isError(value)) return value;

		IABTValue buf = object.getValue(session, OFD_STARTIMPOSED, recurseCheck);
		if(ABTError.isError(buf)) return buf;
		boolean fixStart = ABTValueUtil.isNull(buf)?false:buf.booleanValue();
		// An imposed start is returned exactly as stored, with no aggregation.
		if(fixStart) return value;

		ABTTime start = null;
		ABTTime finish= null;

		IABTValue ch = object.getValue(session, OFD_FIRSTCHILDTASK, recurseCheck);
		if(ABTError.isError(ch)) return ch;

		boolean hasD = (!ABTValueUtil.isNull(ch));

		// Only tasks with children are recomputed; a task without children returns the stored
		// value at the end.
		if(hasD){
			IABTValue objStart = getAggregateDate(	session, 
													object, 
													attribute, 
													value, 
													recurseCheck, 
													ABTBoolean.False());
			if(ABTError.isError(objStart))return objStart;
			// When the aggregate is null, the stored value serves as the start.
			start = ABTValueUtil.isNull(objStart)?(ABTTime)value:(ABTTime)objStart;

			// fixFinish??
			IABTValue objFinish  = object.getValue(session, OFD_FINISHIMPOSED, recurseCheck);
			if(ABTError.isError(objFinish))return objFinish;
			boolean fixFinish = ABTValueUtil.isNull(objFinish)?false:objFinish.booleanValue();

			// fixFinish? Die Finish-Zeit is vor der neuen Start-Zeit?
			if(	fixFinish ){ 

				objFinish  = dirtyRead(session, object, OFD_FINISH);
				if(ABTError.isError(objFinish))return objFinish;
				finish = (ABTTime)objFinish;

				// Time-Line 
				// origStart origFinish newStart
				if(finish.compareTo(start)<=0){
					ABTCalendar cal = (ABTCalendar)getSite(session, OFD_CALENDAR);
					ABTTime temp = cal.startWorktime(cal.prevWorktime(finish).dateValue(false));
					if(ABTError.isError(objFinish))return objFinish;

					// start = temp
					start=temp;
				}
			}
			// The recomputed start is written back, and the result of that write is returned as
			// the value read.
			objFinish = dirtyWrite(session, object, OFD_START, start);
			return objFinish;
		}
		return value;
    }

}
