/*
 * Computes percent expended as actual usage divided by estimate-at-completion usage, summed over
 * the detail tasks beneath an object. onGet adds a unit hint, resets the two totals and runs
 * WBSDetailCalculator, which calls back calculateDetail for each item. Results for anything other
 * than a project are also stored, and the modification flag is cleared.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class PercentExpended extends PMFieldRule implements WBSDetailFunction
{
    /**
     * Running sums filled by calculateDetail and reset at the start of each onGet.
     */
    private double totalUsage;
    
    private double actuals;

    
    @Override
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, ABTHashtable hints)
    {
        if (hints == null) hints = new ABTHashtable();
        // The unit hint with value 2 is added to the caller's map, or to a new map if none was
        // passed, and is passed to the calculator.
        hints.put(new ABTString(OFD_UNIT), new ABTShort((short)2));

        IABTValue retServer = null;

        try
        {
            totalUsage = 0;
            actuals = 0;

            retServer = new ABTDouble(0);
            WBSDetailCalculator dc = new WBSDetailCalculator();
            dc.calculate(session, object, hints, this);

            // A usage of zero or less leaves the result at 0 and writes nothing. For example, 40
            // actual over 160 total gives 0.25.
            if (totalUsage > 0)
            {
                retServer = new ABTDouble(actuals / totalUsage);
                // Projects get the ratio returned but not stored.
                if (!object.getObjectType().equals(PMFieldRule.OBJ_PROJECT))
                {
                    dirtyWrite(session, object, OFD_PCTEXPENDEDMODIFICATION, ABTBoolean.False());
                    retServer = dirtyWrite(session, object, prop, retServer);
                }
            }
        }
        catch (ABTException e)
        {
            retServer = e.getError();
        }

        return retServer;
    }
   
    @Override
    public void calculateDetail(IABTUserSession session, IABTObject theObject,WBSObjectType entityType, ABTHashtable hints) throws ABTException
    {
    	// Only detail tasks contribute, adding the sums of their actual and EAC curves. A null
    	// curve adds nothing, and an error read stops the walk.
    	if(entityType == WBSObjectType.DETAIL_TASK)
        {
    		IABTValue value = theObject.getValue(session, OFD_ACTCURVE, null);
    		
            if (ABTError.isError(value))
                throw new ABTException((ABTError)value);
            
            if (!ABTValueUtil.isNull(value))
                actuals += ((ABTCurve)value).getSum();

            value =  theObject.getValue(session, OFD_EACCURVE, null);
            
            if (ABTError.isError(value))
                throw new ABTException((ABTError)value);
            
            if (!ABTValueUtil.isNull(value))
                totalUsage += ((ABTCurve)value).getSum();
        }
    }   
}
