/*
 * Handles setting an estimate pattern code while keeping the estimate curve in step with it.
 * Unless the method context carries the kTRUSTED key, onSet reads the new value as a short. Codes
 * 0, 2, 3 and 4 are stored, and the curve's current total is then set back on OFD_ESTCURVE. Code 1
 * is only stored, and any other code is returned without being stored. Trusted calls skip all of
 * this and go straight through write.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class EstPattern extends PMFieldRule
{
    //-----------------------------------------------------------------
    protected IABTValue onSet(IABTUserSession userSession,
                              IABTObject      object,
                              IABTAttribute   attribute,
                              IABTValue       oldValue,
                              IABTValue       newValue,
                              ABTHashtable    methodContext)
    {

        int patVal;

        if(ABTValueUtil.isNull(newValue))
        {
            // A null pattern is handed back without being stored.
            return newValue;
        }

        if (methodContext == null || methodContext.size() == 0 ||
            methodContext.get(new ABTString(kTRUSTED)) == null) {

            patVal = newValue.shortValue();
            switch(patVal)
            {
               // Store the pattern and reapply the curve's sum with it

               case 0:
               {
                   IABTValue eCurveVal    = null;
                  IABTValue result;

                  // The pattern is stored before the curve is touched, so it is already in place
                  // when OFD_ESTCURVE is set below.
                  result = dirtyWrite(userSession, object, attribute.getName(), newValue);
                  if(ABTError.isError(result))
                     return result;

                                  eCurveVal      = object.getValue(userSession, OFD_ESTCURVE);
                  if(ABTError.isError(eCurveVal)) {return eCurveVal;}
                  // If no curve exists yet there is nothing to reset, so only the pattern is kept.
                  if(ABTValueUtil.isNull(eCurveVal)) return newValue;

                  double sum = ((ABTCurve)eCurveVal).getSum();

                  // The curve attribute is set to a plain double holding its current total rather
                  // than to the curve itself; for example, a curve whose sum is 40 is set as 40.0.
                  IABTValue setRes = object.setValue(userSession, OFD_ESTCURVE, new ABTDouble(sum));
                  if(ABTError.isError(setRes))
                      return setRes;
                   break;
               }

               case 2:
               case 3:
               case 4:
               {
                  IABTValue result;

                  // Codes 2, 3 and 4 follow the same steps as code 0: store the pattern, then set
                  // the curve's total back.
                  result = dirtyWrite(userSession, object, attribute.getName(), newValue);
                  if(ABTError.isError(result))
                     return result;

                  IABTValue eCurveVal    = null;
                  IABTValue setRes = null;

                  eCurveVal      = object.getValue(userSession, OFD_ESTCURVE);
                  if(ABTError.isError(eCurveVal)) {return eCurveVal;}
                  if(ABTValueUtil.isNull(eCurveVal)) return newValue;

                  double sum = ((ABTCurve)eCurveVal).getSum();

                  setRes = object.setValue(userSession, OFD_ESTCURVE, new ABTDouble(sum));
                  if(ABTError.isError(setRes))
                      return setRes;
                   break;
               }
               case 1:
               {
                  IABTValue result;

                  // Code 1 only stores the pattern and leaves the existing curve as it is.
                  result = dirtyWrite(userSession, object, attribute.getName(), newValue);
                  if(ABTError.isError(result))
                     return result;
                   break;
               }

               // Other codes write nothing, yet the new value is still returned to the caller.
               default: {break;}
        }
        return newValue;
        } else {
           // A trusted context stores the value directly, with no curve update.
           return write(userSession, object, attribute, oldValue, newValue, false);
        }

    }
}
