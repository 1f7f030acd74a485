/*
 * Answers whether a task, or any of its direct children, has a resource that is not a cost
 * resource. A task with no first child is checked itself. For a parent, the loop walks from the
 * first child along next-task links and stops at the first true answer. Each check builds a
 * TaskObject around the object and the rule's space_ and asks it, turning an ABTException into the
 * returned error.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class HasChildNonCostResource extends PMFieldRule
{
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute attr, IABTValue value, ABTHashtable options)
   {
    ABTBoolean aggregateHasChildNonCostResource = new ABTBoolean(false);
    IABTValue tmpHasChildNonCostResource;

    ABTHashtable ignoreCurveOptions;

    // When options are given, the ignore-estimate-curve flag is put into the caller's own table
    // rather than into a new one.
    if (options == null)
    {
        ignoreCurveOptions = new ABTHashtable();
    }
    else
        ignoreCurveOptions = options;

    ignoreCurveOptions.putItemByString(OFD_IGNORE_ESTCURVE,new ABTBoolean(true));

    IABTValue firstChildValue = dirtyRead(session,object, OFD_FIRSTCHILDTASK);
    if (ABTError.isError(firstChildValue))
    {
        return(firstChildValue);
    }
    if (ABTValueUtil.isNull(firstChildValue))
    {
        return hasNonCostResource(session,object,ignoreCurveOptions);
    }

    while (!ABTValueUtil.isNull(firstChildValue))
    {

      IABTObject firstChild = (IABTObject) firstChildValue;

      tmpHasChildNonCostResource = hasNonCostResource(session,firstChild,ignoreCurveOptions);
	 if (ABTError.isError(tmpHasChildNonCostResource))
            return(tmpHasChildNonCostResource);

      // A child answer that is null or not a boolean is skipped, leaving the running result as it
      // was.
      if (!ABTError.isNull(tmpHasChildNonCostResource) && (tmpHasChildNonCostResource instanceof ABTBoolean))
      {
        aggregateHasChildNonCostResource = (ABTBoolean) tmpHasChildNonCostResource;
        if (aggregateHasChildNonCostResource.booleanValue())
        {
          break;
        }
      }

        firstChildValue = dirtyRead(session, firstChild, OFD_NEXTTASK);

    }

    // False is returned when no child reports true, including when every answer was skipped.
    return(aggregateHasChildNonCostResource);
  }
 
    private TaskObject TaskObject(IABTUserSession session, IABTObject object)
    {
        return new TaskObject(session,object,space_);
    }
    
    private IABTValue hasNonCostResource(IABTUserSession session, IABTObject object, ABTHashtable options)
    {
        new ABTBoolean(false);

        try
        {
            // The options argument is not forwarded; getHasNonCostResource receives null.
            return TaskObject(session,object).getHasNonCostResource(null);
        }
        catch (ABTException e)
        {
            return e.getError();
        }
    }
}
