package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule, LaborOnly, which returns the sum of the labor for a task.
 */
public class LaborOnly extends PMFieldRule implements WBSDetailFunction {

  /**
   * These fields carry state between onGet and the calculateDetail callbacks, so one instance must
   * not run two calculations at the same time.
   */
  private IABTAttribute property;
  private double total;
 
  protected IABTValue onGet(IABTUserSession session, 
                            IABTObject object,
                            IABTAttribute property,
                            IABTValue localValue,
                            ABTHashtable extras)
  {
    //if this is an assignment
    if (object.getObjectType().equals(OBJ_ASSIGNMENT)) {
      return getAssignmentLabor(session, object, property, extras);
    }

    // The total is reset on every get because the instance is reused.
    total = 0;
    this.property = property;

    //
    //The sum is not stored, so let WBSDetailCalculator walk the hierarchy,
    // calling back to calculateDetail to accumulate the individual values.

    try {
      WBSDetailCalculator calculator = new WBSDetailCalculator();
      // The calculator calls calculateDetail for each object it visits; an ABTException from a
      // callback becomes the returned error.
      calculator.calculate(session, object, null, this);

    } catch(ABTException theErrorException) {
      return theErrorException.getError();
    }

    return new ABTDouble(total);
    
  } //onGet
 
  /**
   * Call back from WBSDetailCalculator for each object visited.
   * 
   * assignment: get and add the value
   */
  public void calculateDetail(IABTUserSession session, IABTObject object, WBSObjectType type, ABTHashtable hashtable) throws ABTException {

    // If this is not set, get out.
    if( ABTValueUtil.isNull(object) ) return;

    IABTObjectSet oset;

    IABTValue value;

    // If this is a project, we have to go get all assignments in the entire
    //  WBS hierachy

    if(object.getObjectType().equals(OBJ_PROJECT)) {
      // A project collects assignments from its whole hierarchy, so its total does not depend on
      // visiting each task.
      oset = (IABTObjectSet)dirtyRead(session, object, OFD_ALLASSIGNMENTS);

    // Otherwise just get the assignments directly from the task
    } else {
      oset = (IABTObjectSet)dirtyRead(session, object, OFD_ASSIGNMENTS);
    }

    // If we really have an assignment set, iterate over it adding up
    // the total labor in each.

    if( !ABTValueUtil.isNull(oset) ) {

      int i;

      for(i=0; i<oset.size(session); i++) {

        // Extras are not passed for hierarchy members, only for a direct assignment get.
        value = getAssignmentLabor(session, (IABTObject)oset.get(session, i), property, null);

        if(ABTError.isError(value)) {
          throw(new ABTException( (ABTError) value));
        }

        total+=value.doubleValue();
      }
    }
  } //calculateDetail

  /**
   * Private helper method calculating the labor for an assignment (does not deal with resources)
   * @returns  Double or an Error indicating why the calculation failed.
   */
  private IABTValue getAssignmentLabor(IABTUserSession x, IABTObject assignment, IABTAttribute property, ABTHashtable extras) {
      IABTValue value;
      ABTCurve curve;

      // Get the unit type from the resource. Only care if it is Labor.
      value = assignment.getValue(x, OFD_RESOURCE);
      if(ABTError.isError(value)) {
        return(value);
      }

      IABTObject resource =(IABTObject) value;

      value = resource.getValue(x, OFD_RESOURCE_TYPE);
      if(ABTError.isError(value)) {
          return(value);
      }

      // If it IS labor then get either the Estimate or Actual curve and add up that
      if(value.shortValue() == 0) {

        // The LaborActuals property sums the actual curve; every other property sums the estimate
        // curve.
        value = assignment.getValue(x, 
          property.getName().equals(OFD_LABOR_ACTUALS)?OFD_ACTCURVE:OFD_ESTCURVE, extras);

        if(!ABTValueUtil.isNull(value)) {
          curve = (ABTCurve) value;
          // The curve sum is divided by 3600, so a sum of 7200 gives 2.0.
          return (new ABTDouble(curve.getSum()/3600.0));
        }
      } 

      return(new ABTDouble(0.0));
  }
             

 
} // class LaborOnly
