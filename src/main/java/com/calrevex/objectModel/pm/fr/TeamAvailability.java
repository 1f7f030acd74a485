/*
 * Keeps a team's availability window ordered when either end is set. The attribute name picks the
 * branch: OFD_AVAILSTART is handled as the start and any other name as the finish. A null value,
 * or a value whose opposite end is unset, is written as given. Otherwise, if the new end crosses
 * the other, the other end is first moved to the adjacent date. Any exception, such as a failed
 * cast to ABTTime, becomes an ERR_82 error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class TeamAvailability extends PMFieldRule {

    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject thisObject, IABTAttribute nextValue, IABTValue oldValue, IABTValue newValue,
            ABTHashtable optionHash) {
        try {

            if (nextValue.getName().equals(OFD_AVAILSTART)) {
                if (ABTValueUtil.isNull(newValue)) {
                    return dirtyWrite(session, thisObject, OFD_AVAILSTART, newValue);
                } else {
                    IABTValue checkValue = thisObject.getValue(session, OFD_AVAILFINISH, optionHash);
                    if (ABTValueUtil.isNull(checkValue)) {
                        return dirtyWrite(session, thisObject, OFD_AVAILSTART, newValue);
                    } else {
                        // Only a strictly later start moves the finish; equal times are left
                        // alone. Example: finish on the 10th and start set to the 12th makes
                        // finish the 13th.
                        if (((ABTTime) newValue).compareTo((ABTTime) checkValue) > 0) {
                            IABTValue error = dirtyWrite(session, thisObject, OFD_AVAILFINISH, ((ABTTime) newValue).dateValue(false).next()
                                    .timeValue());
                            // If moving the finish fails, the new start is not written.
                            if (ABTError.isError(error))
                                return error;
                        }

                        return dirtyWrite(session, thisObject, OFD_AVAILSTART, newValue);
                    }
                }
            } else {
                if (ABTValueUtil.isNull(newValue)) {
                    return dirtyWrite(session, thisObject, OFD_AVAILFINISH, newValue);
                } else {
                    IABTValue checkValue = thisObject.getValue(session, OFD_AVAILSTART, optionHash);
                    if (ABTValueUtil.isNull(checkValue)) {
                        return dirtyWrite(session, thisObject, OFD_AVAILFINISH, newValue);
                    } else {
                        // Mirror case: a finish set strictly before the start pulls the start back
                        // to the date before the new finish.
                        if (((ABTTime) newValue).compareTo((ABTTime) checkValue) < 0) {
                            IABTValue error = dirtyWrite(session, thisObject, OFD_AVAILSTART, ((ABTTime) newValue).dateValue(false).prev()
                                    .timeValue());
                            // If moving the start fails, the new finish is not written.
                            if (ABTError.isError(error))
                                return error;
                        }

                        return dirtyWrite(session, thisObject, OFD_AVAILFINISH, newValue);
                    }
                }
            }
        } catch (Exception e) {
            return new ABTError(getClass(), "onSet", errorMessages.ERR_82, e);
        }
    }
}
