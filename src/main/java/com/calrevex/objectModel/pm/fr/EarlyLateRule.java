/*
 * Task field rule whose value depends on whether the task has children. For a task with a first
 * child, the property named by the attribute is written as null through dirtyWrite, and that
 * call's result is returned. Any other task gets back the stored value passed in.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class EarlyLateRule extends TaskFieldRule
{    
    protected IABTValue onGet(IABTUserSession In_Session, 
                    IABTObject In_Object,
                    IABTAttribute In_Property,
                    IABTValue In_Value,
                    ABTHashtable In_Hints)
    {
		if (hasFirstChildTask(In_Session, In_Object))
		{
			// Parent tasks get no stored value here; the null is written under the attribute's own
			// name.
			return dirtyWrite(In_Session, In_Object, In_Property.getName(), null);
		}
		else
		{
			return In_Value;
		}		
    }
}
