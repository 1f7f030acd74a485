/*
 * Builds a time-scaled total over a set of assignments. onGet reads the assignments, curve type,
 * unit and flags from the parameters, samples each assignment's curve over the time array,
 * optionally converts the samples to the requested unit, and adds them into one running
 * ABTTimeScaleValues. For OFD_EACCURVE it combines each assignment's actual and estimated curves;
 * for any other type it reads the attribute named by the curve type. Cost output scales curves by
 * the team rate from getRateCurve, and time units are converted from seconds using the calendar's
 * hours per day.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.blob.ABTTimeScaleValues;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class ProjectTimeScaleEvaluation extends PMFieldRule
{
	
	
	/**
	 * Attribute handles are looked up lazily from the first object that needs them, then reused by
	 * every later call in any instance, since the fields are static.
	 */
	private static transient IABTAttribute prop_res_OFD_UNIT = null;
	private static transient IABTAttribute prop_team_OFD_RATE = null;
	private static transient IABTAttribute prop_assignment_OFD_TEAM = null;
	
	/**
	 * Unit codes compared against both the requested unit and the resource's own OFD_UNIT value.
	 */
	private static final short		CONVERSION_UNIT_DAYS = 0;
	private static final short		CONVERSION_UNIT_HOURS = 1;
	private static final short		CONVERSION_UNIT_COST = 2;
	private static final short		CONVERSION_UNIT_QUANTITY = 3;
	
	/**
	 * Parameter keys are wrapped once in the static block, so each onGet lookup reuses the same
	 * ABTString.
	 */
	private static final transient ABTString  m_str_kASSIGNMENTSET;
	private static final transient ABTString  m_str_kCURVETYPE;
	private static final transient ABTString  m_str_OFD_UNIT;
	private static final transient ABTString  m_str_OFD_CALENDAR;
	private static final transient ABTString  m_str_kUSE_RESOURCE;
	private static final transient ABTString  m_str_kTIMEARRAY;
	private static final transient ABTString  m_str_kNO_TIMESCALE_SUM; 
	
	private static transient IABTAttribute prop_assign_OFD_ESTCURVE = null;
	private static transient IABTAttribute prop_assign_OFD_ACTCURVE = null;
	private static transient IABTAttribute prop_assign_OFD_RESOURCE = null;
	
	
	static
	{
		m_str_kASSIGNMENTSET= new ABTString(kASSIGNMENTSET);
		m_str_kCURVETYPE = new ABTString(kCURVETYPE);
		m_str_OFD_UNIT = new ABTString(OFD_UNIT);
		m_str_OFD_CALENDAR = new ABTString(OFD_CALENDAR);
		m_str_kUSE_RESOURCE = new ABTString(kUSE_RESOURCE);
		m_str_kTIMEARRAY = new ABTString(kTIMEARRAY);
		m_str_kNO_TIMESCALE_SUM = new ABTString(kNO_TIMESCALE_SUM);
	}
	
	/**
	 * Follows the assignment's OFD_TEAM reference to the team's OFD_RATE curve; an error or null
	 * at either step yields null, which onGet treats as no rate scaling.
	 */
	private ABTCurve getRateCurve(IABTUserSession session, IABTObject assignment)
	{
		
		if (null==prop_assignment_OFD_TEAM)  prop_assignment_OFD_TEAM = assignment.getProperty(session, OFD_TEAM);
		
		IABTValue value = assignment.getValue(session, prop_assignment_OFD_TEAM);
		
		
		if (ABTError.isError(value)) return null;
		if ( ABTValueUtil.isNull(value)) return null;
		IABTObject teamObject = (IABTObject)value;
		if (null==prop_team_OFD_RATE)  prop_team_OFD_RATE = teamObject.getProperty(session, OFD_RATE);
		value = teamObject.getValue(session, prop_team_OFD_RATE);
		if (ABTError.isError(value)) return null;
		if ( ABTValueUtil.isNull(value)) return null;
		
		return (ABTCurve)value;
	}
	
	/**
	 * Scales the sampled values in place to the requested unit, or to the resource's own unit when
	 * useResource is set, and returns them. A null return marks a unit the resource cannot supply;
	 * a resource with no unit gets its values back unconverted.
	 */
	private ABTTimeScaleValues unitOfMeasureConversion(IABTUserSession session, ABTTimeScaleValues value, IABTObject resource, short unit, double hoursInDay, boolean useResource, ABTArray timeArray, IABTObject assignmentObject)
	{
		short resUnit;
		
		if (null==prop_res_OFD_UNIT) prop_res_OFD_UNIT = resource.getProperty(session, OFD_UNIT);
		
		IABTValue unitValue =  resource.getValue(session, prop_res_OFD_UNIT);
		
		
		if (ABTValueUtil.isNull( unitValue)) return value;
		
		resUnit = unitValue.shortValue();
		if ( useResource)  unit = resUnit;
		
		switch (unit)
		{
			case 0:
				
				// seconds to days
				if (!(resUnit == CONVERSION_UNIT_DAYS  || resUnit == CONVERSION_UNIT_HOURS)) return null;
				// Example: with 8 hours per day, 28800 seconds scale by 1/28800 to give 1 day.
				value.scale(1.0/(3600.0*hoursInDay));
				return value;
				
			case 1:
				
				// seconds to hours
				if (!(resUnit == CONVERSION_UNIT_DAYS  || resUnit == CONVERSION_UNIT_HOURS)) return null;
				// Example: 7200 seconds scale to 2 hours.
				value.scale((1.0/3600.0));
				return value;
				
			// Cost values pass through here; any rate scaling was already applied to the curves in
			// onGet.
			case 2:
				
				return value;
				
			case 3:
				
				
				// Quantity output is allowed only for a resource whose own unit is quantity.
				if (!(resUnit == CONVERSION_UNIT_QUANTITY)) return null;
				return value;
		}
		// Any other unit code leaves the values untouched.
		return value;
		
	}
	
	protected IABTValue onGet(
							   IABTUserSession session,
							   IABTObject object,
							   IABTAttribute prop,
							   IABTValue dbValue,
							   ABTHashtable parameters )
	{
		
		
		
		// Without parameters, an assignment set or a curve type there is nothing to sum, so null
		// is returned.
		if (parameters == null ) return null;
		
		IABTValue value = parameters.get(m_str_kASSIGNMENTSET);
		if ( value == null ) return null;
		value = parameters.get(m_str_kCURVETYPE);
		if ( value == null ) return null;
		value = parameters.get(m_str_OFD_UNIT);
		// A unit of -1 means no unit was asked for, which skips conversion below unless
		// useResource is set.
		short unit = -1;
		
		double hoursInDay = 24.0;
		
		if (!ABTValueUtil.isNull( value))   unit = value.shortValue();
		
		ABTCalendar calendar = null;
		value = parameters.get(m_str_OFD_CALENDAR);
		
		// The calendar comes from the parameters, or else from the site; when neither supplies
		// one, 24 hours per day is kept.
		if ( !ABTValueUtil.isNull( value))  calendar = (ABTCalendar)value;
		else
		{
			
			value = getSite(session, OFD_CALENDAR);
			if ( !ABTError.isError( value)) calendar = (ABTCalendar)value;
		}
		if (calendar != null)
		{
			hoursInDay =  calendar.getHoursPerDay();
			// A calendar that reports zero hours falls back to 24, so the seconds-to-days scale
			// never divides by zero.
			if (hoursInDay == 0.0) hoursInDay = 24.0;
		}
		boolean useResource = false;
		value = parameters.get(m_str_kUSE_RESOURCE);
		if (!ABTValueUtil.isNull( value) && value.booleanValue())   useResource = true;
		
		boolean no_ts_sum = false;
		value = parameters.get(m_str_kNO_TIMESCALE_SUM);
		// kNO_TIMESCALE_SUM makes every curve below be sampled with getValuesNoSum instead of
		// getValues.
		if (!ABTValueUtil.isNull( value) && value.booleanValue()) no_ts_sum = true;
		
		value = parameters.get(m_str_kASSIGNMENTSET);
		// The assignments may come as a plain ABTArray or as an object set; both are walked by
		// index below.
		boolean assignSetIsArray = value instanceof ABTArray;
		ABTArray assignArray = null;
		IABTObjectSet assignSet = null;
		ABTTimeScaleValues tSValues = null;
		ABTTimeScaleValues tSValuesAssign;
		
		if (assignSetIsArray)
		{
			assignArray = (ABTArray)value;
		}
		else
		{
			assignSet = (IABTObjectSet)value;
		}
		
		int count = assignSetIsArray?assignArray.size():assignSet.size(session);
		
		ABTArray timeArray = (ABTArray)parameters.get(m_str_kTIMEARRAY);
		
		IABTObject assignment;
		ABTString curveType;
		
		curveType = (ABTString) parameters.get(m_str_kCURVETYPE);
		
		
		// Estimate at completion: each assignment contributes its actual curve plus its estimate
		// curve.
		if (curveType.equals(OFD_EACCURVE))
		{
			
			for (int i=0; i < count; ++i)
			{
				assignment = assignSetIsArray?(IABTObject)assignArray.at(i):(IABTObject)assignSet.at(session, i);
				
				// The three assignment attribute handles are fetched together from the first
				// assignment ever seen.
				if (null==prop_assign_OFD_ESTCURVE)
				{
					prop_assign_OFD_ESTCURVE = assignment.getProperty(session, OFD_ESTCURVE);
					prop_assign_OFD_ACTCURVE = assignment.getProperty(session, OFD_ACTCURVE);
					prop_assign_OFD_RESOURCE = assignment.getProperty(session, OFD_RESOURCE);
					
				}
				
				value = assignment.getValue(session, prop_assign_OFD_ESTCURVE);
				if ( ABTValueUtil.isNull( value)) value = null;
				ABTCurve estCurve = (ABTCurve) value;
				
				value =  assignment.getValue(session, prop_assign_OFD_ACTCURVE);
				if ( ABTValueUtil.isNull( value)) value = null;
				ABTCurve actCurve = (ABTCurve) value;
				
				// An assignment with neither curve adds nothing.
				if ((actCurve == null) && (estCurve == null)) continue;
				
				ABTTimeScaleValues tempValues = null;
				
				// For cost output, each curve is scaled by the team rate before sampling; with no
				// rate curve the values stay unscaled.
				if (unit == CONVERSION_UNIT_COST)
				{
					ABTCurve rateCurve = getRateCurve(session, assignment);
					if ((rateCurve != null) && (estCurve != null)) estCurve.scaleCurve(rateCurve); 
					if ((rateCurve != null) && (actCurve != null)) actCurve.scaleCurve(rateCurve);  
				}
				
				tSValuesAssign = null;
				
				// When both curves are present, the samples are summed bucket by bucket, so 3
				// actual and 5 estimate give 8.
				if (estCurve == null)
				{
					tSValuesAssign = no_ts_sum?actCurve.getValuesNoSum(timeArray):actCurve.getValues(timeArray);
				}
				else
				{
					if (actCurve == null)
					{
						tSValuesAssign = no_ts_sum?estCurve.getValuesNoSum(timeArray):estCurve.getValues(timeArray);
					}
					else
					{
						tSValuesAssign = no_ts_sum?actCurve.getValuesNoSum(timeArray):actCurve.getValues(timeArray);
						
						tempValues = no_ts_sum?estCurve.getValuesNoSum(timeArray):estCurve.getValues(timeArray);
						
						tSValuesAssign.add(tempValues);
					}
				}
				
				
				// The resource is read from the assignment's OFD_RESOURCE attribute and passed to
				// the conversion.
				if ((unit != -1 ) || useResource )
				{
					tSValuesAssign = unitOfMeasureConversion(session, tSValuesAssign, (IABTObject)assignment.getValue(session, prop_assign_OFD_RESOURCE), unit, hoursInDay, useResource, timeArray, assignment);
				}
				
				// The first contribution becomes the running total, and later ones are added into
				// it.
				if (tSValues == null)
				{
					tSValues = tSValuesAssign;
				}
				else
				{
					tSValues.add(tSValuesAssign);
				}
			}
		}
		else
		{
			// Other curve types read the attribute whose name is the curve type string.
			IABTAttribute attr = null;
			
			for (int i=0; i < count; ++i)
			{
				assignment = assignSetIsArray?(IABTObject)assignArray.at(i):(IABTObject)assignSet.at(session, i);
				
				// attr is looked up once per call from the first assignment and reused for the
				// rest.
				if (null==attr)
				{
					attr = assignment.getProperty(session, curveType.stringValue());
					if (null==prop_assign_OFD_RESOURCE) prop_assign_OFD_RESOURCE = assignment.getProperty(session, OFD_RESOURCE);
				}
				
				value = assignment.getValue(session, attr);
				
				if ( ABTValueUtil.isNull( value)) continue;
				ABTCurve curve = (ABTCurve) value;
				
				// Cost output scales by the team rate, except for OFD_ACTCOSTCURVE.
				if ((unit == CONVERSION_UNIT_COST) && !(curveType.equals(OFD_ACTCOSTCURVE)))
				{
					ABTCurve rateCurve = getRateCurve(session, assignment);
					if ((rateCurve != null) && (curve != null))	curve.scaleCurve(rateCurve);  
				}
				
				ABTTimeScaleValues tempValues = no_ts_sum?curve.getValuesNoSum(timeArray):curve.getValues(timeArray);
				if (unit != -1 || useResource)tempValues = unitOfMeasureConversion(session, tempValues, (IABTObject)assignment.getValue(session, prop_assign_OFD_RESOURCE), unit, hoursInDay, useResource, timeArray, assignment);
				
				if (tSValues == null)
				{
					tSValues = tempValues;
				}
				else
				{
					tSValues.add(tempValues);
				}
			}
		}
		// Null when the count is zero or no assignment has a curve.
		return tSValues;
	}
}
