/*
 * Computes a task's EAC curve by summing the EAC curves of the task's assignments, each converted
 * to a requested unit, and adding the curves of every descendant task. onGet derives hours per day
 * from a calendar, then calls aggregateTaskEACCurve. That method recurses through child tasks and
 * calls getEACCurve for each task, and getEACCurve calls unitOfMeasureConversion for each
 * assignment. Attribute handles are cached in static fields by loadDefaults, which must run before
 * any of these reads. The other hooks do nothing and return null, or the key unchanged.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
* Computes the EAC curve for the Task object.
*/
public class TaskEACCurve extends PMFieldRule
{
	/**
	 * These handles are shared by every instance and session. They stay null until loadDefaults
	 * fills them on the first onGet.
	 */
	private static IABTAttribute 	prop_TASK_OFD_ASSIGNMENTS = null;
	private static IABTAttribute 	prop_TASK_OFD_FIRSTCHILDTASK = null;
	private static IABTAttribute 	prop_TASK_OFD_NEXTTASK = null;
	
	private static IABTAttribute    prop_ASSIGNMENT_OFD_EACCURVE = null;
	private static IABTAttribute    prop_ASSIGNMENT_OFD_RESOURCE = null;
	private static IABTAttribute    prop_ASSIGNMENT_OFD_TEAM = null;
	
	private static IABTAttribute    prop_RESOURCE_OFD_TYPE = null;
	
	private static IABTAttribute    prop_TEAM_OFD_RATE = null;			

	private boolean loadDefaults(IABTUserSession session, IABTObject object)
	{
		// This field is the loaded marker. Once it is set, every later call returns at once
		// without reloading any handle.
		if (prop_TASK_OFD_ASSIGNMENTS != null)
			return true;

		// Task properties
		prop_TASK_OFD_ASSIGNMENTS = loadProperty( session, object, OBJ_TASK, OFD_ASSIGNMENTS);
		prop_TASK_OFD_FIRSTCHILDTASK = loadProperty( session, object, OBJ_TASK, OFD_FIRSTCHILDTASK);			
		prop_TASK_OFD_NEXTTASK = loadProperty( session, object, OBJ_TASK, OFD_NEXTTASK);
		
		// Assignment properties		
		prop_ASSIGNMENT_OFD_EACCURVE = loadProperty( session, object, OBJ_ASSIGNMENT, OFD_EACCURVE);
		prop_ASSIGNMENT_OFD_RESOURCE = loadProperty( session, object, OBJ_ASSIGNMENT, OFD_RESOURCE);				
		prop_ASSIGNMENT_OFD_TEAM = loadProperty( session, object, OBJ_ASSIGNMENT, OFD_TEAM);
		
		// Resource Properties
		prop_RESOURCE_OFD_TYPE= loadProperty(session, object, OBJ_RESOURCE, OFD_RESOURCE_TYPE);		
		
		// Team properties
		prop_TEAM_OFD_RATE = loadProperty( session, object, OBJ_TEAM, OFD_RATE);			
		
		// The result is always true and onGet ignores it.
		return true;
	}

	/**
	* Not implemented.
	*/
 	protected IABTValue onSet(IABTUserSession session,
							  IABTObject object,
							  IABTAttribute property,
							  IABTValue oldValue,
							  IABTValue value,
							  ABTHashtable parameters)
  	{
		return null;
	}

	/**
	* Not implemented.
	*/
	protected IABTValue	isValid(IABTUserSession session,
								IABTObject object,
								IABTValue value,
								ABTHashtable parameters)
	{
		return( null );
	}

	/**
	* Returns the key unchanged.
	*/
	protected IABTValue	onPropertyKey(IABTUserSession session,
							IABTObject object,
						    IABTAttribute property,
							int propertyType,
							IABTValue key)
	{
		return( key );
	}

   	/**
   	* Not implemented.
   	*/
	protected IABTValue	onInitialize(IABTUserSession session,
									IABTObject object,
									IABTAttribute property,
									IABTValue value,
									ABTHashtable parameters)
	{
		return( null );
	}

	/**
	* Not implemented.
	*/
  	protected ABTError	notifyReferenceAdd(IABTUserSession session, 
									IABTObject object,
									IABTAttribute property, 
									IABTObjectSet newRefs,
									IABTValue value, 
									boolean committing, 
									boolean endDuplicate)
    {
		return null;
	}

	/**
	* Not implemented.
	*/
   	protected ABTError	notifyReferenceRemove(IABTUserSession session, 
									IABTObject object,
									IABTAttribute property, 
									IABTObjectSet newRefs,
									IABTValue value, 
									boolean committing)
    {
		return null;
	}

	/**
	* Not implemented.
	*/
   	protected ABTError	notifyReferenceClear(IABTUserSession session, 
									IABTObject object,
									IABTAttribute property, 
									IABTObjectSet newRefs,
									boolean committing)
    {
		return null;
	}

	/**
	* Not implemented.
	*/
   	protected ABTError	notifyReferenceChildSet(IABTUserSession session, 
									IABTObject object,
									IABTAttribute property, 
									IABTObjectSet newRefs,
									IABTObject child, 
									IABTAttribute propertyChild, 
									IABTValue oldValue,
									IABTValue value, 
									boolean committing)
    {
		return null;
	}

	/**
	* Not implemented.
	*/
   	protected ABTError	notifyReferenceSet (IABTUserSession session, 
									IABTObject referent,
									IABTAttribute property, 
									IABTObject object,
									IABTAttribute objectProperty, 
									IABTValue oldValue,
									IABTValue newValue, 
									boolean committing)
    {
		return null;
	}

	/**
	* Not implemented.
	*/
 	protected ABTError	notifyReferenceDelete(IABTUserSession session, 
														IABTObject object,
														IABTAttribute property, 
														IABTObject newRefs,
														boolean committing)
    {
		return null;
	}

	/** 
	Converts the curve to the requested unit.
	Returns the scaled curve, or null if the resource type does not
	fit the requested unit.
	*/

	private ABTCurve unitOfMeasureConversion(IABTUserSession session,
									ABTCurve curve,
									short unit,
									short resourceType,
									IABTObject parent,
									double hoursPerDay,
									ABTHashtable parameters)
	{
		// A unit of -1 (none requested) falls to the default branch, so the curve comes back
		// unscaled. Case 0 scales by 1/(3600 * hoursPerDay); with 8 hours per day that is 1/28800.
		// Case 1 scales by 1/3600 whatever the hours per day are.
		switch(unit)
		{
			case 0:
				if(resourceType != 0 && resourceType != 1)
					return null;

				curve.scaleRate(1/(3600.0 * hoursPerDay));
			break;
			case 1:
				if(resourceType != 0 && resourceType != 1)
					return null;

				curve.scaleRate( 1.0/3600.0 );
			break;
			case 2:
				{
					// scale by the team rate
					if(parent == null)
						return null;
					// The parent here is the assignment's team. If the team is missing, its rate
					// is an error, or the rate is null, the result is null and the assignment is
					// dropped.
					IABTValue slope = parent.getValue(session, prop_TEAM_OFD_RATE);
					if(ABTError.isError(slope))
						return null;
					if(ABTValueUtil.isNull(slope))
						return null;
					curve.scaleCurve((ABTCurve)slope);
				}
			break;
			case 3:
				// Case 3 accepts only resource type 3 and leaves the curve unscaled.
				if(resourceType != 3)
					return null;
			break;
			default:
			break;
		}

		// Callers treat a null return as "skip this assignment", not as an error.
		return curve;
	}

    private ABTCurve getEACCurve(IABTUserSession session,
                                 IABTObject 	parent,
								 double hoursPerDay,
								 ABTHashtable parameters)
    {
		IABTObjectSet assignments;
		IABTObject assignment;
		ABTCurve 	sum = null;
		ABTCurve	temp;
		IABTObject  team;
		short       unit = -1;

		assignments = (IABTObjectSet)parent.getValue(session, prop_TASK_OFD_ASSIGNMENTS);

		//Get the Unit the Curve has been requested, if available;
		if(parameters != null && parameters.size() != 0)
		{
			// The unit comes from the OFD_UNIT parameter. It stays -1 when the parameter is absent
			// or null.
			IABTValue unitV  = parameters.get(new ABTString(OFD_UNIT));
			if(!ABTValueUtil.isNull(unitV))
				unit = unitV.shortValue();
		}

		for (Enumeration tempElems = assignments.elements(session);
					tempElems.hasMoreElements();)
		{
			assignment = (IABTObject)tempElems.nextElement();
			//EAC Curve
			temp = (ABTCurve)assignment.getValue(session, prop_ASSIGNMENT_OFD_EACCURVE);

			// An assignment with no EAC curve adds nothing to the sum.
			if(temp != null)
			{
				// resource type
				ABTShort resType = (ABTShort)((IABTObject)assignment.getValue(session, prop_ASSIGNMENT_OFD_RESOURCE)).getValue(session, prop_RESOURCE_OFD_TYPE);
				short restypeid = resType.shortValue();
				// The team is passed to the conversion because case 2 takes its scaling curve from
				// the team rate.
				team = (IABTObject)assignment.getValue(session, prop_ASSIGNMENT_OFD_TEAM);

				//do UNIT CONVERSION ON THIS CURVE
				//for the requested unit, if available
				temp = unitOfMeasureConversion(session,
				temp,
				unit,
				restypeid,
				team,
				hoursPerDay,
				parameters);

				// Assignments whose resource type does not fit the unit are left out of the sum
				// rather than failing the whole task.
				if(temp == null)
					continue;

				// The sum is created only when the first usable curve arrives, so a task with no
				// usable assignments returns null.
				if(sum == null)
				{   // instantiate the counter curve
					sum = new ABTCurve();
				}

				sum.addCurve(temp);
			}
		}

		return sum;

    }

    private ABTCurve aggregateTaskEACCurve(IABTUserSession session,
									IABTObject 	parentTask,
									double hoursPerDay,
									ABTHashtable parameters)
	{
		IABTValue temp;
		ABTCurve sum = null;
		ABTCurve temp2;
		IABTObject childTask;

		// A task with no first child is a leaf, and its curve is just its own assignments.
		temp = dirtyRead(session, parentTask, prop_TASK_OFD_FIRSTCHILDTASK);

		if (ABTValueUtil.isNull(temp)) // has no child tasks.
		{
			return getEACCurve(session, parentTask, hoursPerDay, parameters);
		}

		// Children are visited through the first child, then each next-task link in turn. Each
		// child is aggregated recursively, so the whole subtree is included.
		while(!ABTValueUtil.isNull(temp)) 
		{
			childTask = (IABTObject)temp;
			if (sum == null) 
			{
				sum = aggregateTaskEACCurve(session, childTask, hoursPerDay, parameters);
			} 
			else 
			{
				temp2 = aggregateTaskEACCurve(session, childTask, hoursPerDay, parameters);
				sum.addCurve(temp2);
			}
			// The loop ends when a child's next-task link is null.
			temp =dirtyRead(session, childTask, prop_TASK_OFD_NEXTTASK);
      	}

		// A parent's own assignments are added to the children's curve, or used alone when no
		// child produced a curve.
		temp2 = getEACCurve(session, parentTask, hoursPerDay, parameters);
		if (sum != null) 
		{
			sum.addCurve(temp2);
		}
		else
			sum = temp2;

		return sum;
    }

	/**
	Get the EAC curve aggregated over this task and its child tasks.
	Never returns a NULL object
	*/
  	protected IABTValue onGet(IABTUserSession session,
										IABTObject object,
										IABTAttribute property,
										IABTValue value,
										ABTHashtable parameters)
    {
		IABTValue temp;
		ABTCurve sum=null;

		// kUSE_RESOURCE is rejected as a parameter
		temp = parameters==null ?
							null : parameters.get(new ABTString("kUSE_RESOURCE"));

		// A kUSE_RESOURCE parameter makes the whole get fail with ERR_36 before any curve is
		// computed.
		if(!ABTValueUtil.isNull(temp))
			return new ABTError( this.getClass(), "onGet",
								errorMessages.ERR_36,
								"kUSE_RESOURCE is not a valid parameter.");

		double hoursPerDay = 24.0;
		ABTCalendar calendar = null;

		// The handles must be loaded before aggregation, because every read below uses them.
		loadDefaults (session, object);

		//Get the calendar from the parameters, else the site calendar
		temp = (parameters == null ?
							 null : parameters.get(new ABTString(OFD_CALENDAR)) );

		// A calendar parameter takes priority. If it is missing, the site calendar is used. If the
		// site calendar lookup returns an error, the calendar stays null and 24 hours per day is
		// kept.
		if(!ABTValueUtil.isNull(temp))
			calendar = (ABTCalendar)temp;
		else
		{
            temp = getSiteCalendar(session);

			if(!ABTError.isError(temp))
				calendar = (ABTCalendar)temp;
		}

		if(calendar != null )
		{
			hoursPerDay = calendar.getHoursPerDay();
			// Falling back from 0 to 24 keeps the case 0 scaling 1/(3600 * hoursPerDay) from
			// dividing by zero.
			if (hoursPerDay == 0) 
				hoursPerDay = 24.0;
		}

		// A null result here means no task in the subtree had a usable curve, which the next step
		// turns into an empty curve.
		sum = aggregateTaskEACCurve(session, object, hoursPerDay, parameters);

		//if there is no curve, an empty curve is returned;
		if(sum == null)
			return new ABTCurve();

		//else, return the aggregated Curve
		return sum;
	}

}
