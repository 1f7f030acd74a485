/*
 * Computes, stores and flags percent complete for tasks and projects, choosing the formula from
 * the percent-complete method stored on the owning project (manual, effort or duration). A static
 * block fills three tables that map property names to anonymous handlers. The instance onGet,
 * onSet and onPropertyKey overrides look up the property name in these tables and fall back to the
 * superclass when no handler is found. Each handler builds a fresh PercentComplete for the target
 * object. Its constructor fills the shared static attribute handles once and classifies the
 * object. In duration mode, summary items are walked by WBSDetailCalculator, which calls back
 * calculateDetail to accumulate totals in this instance's fields.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSpace;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.objectModel.pm.PMRule;

import java.util.Hashtable;

public class PercentComplete extends PMFieldRule implements WBSDetailFunction
{
	// constants
	public static final short MANUAL = 0;
	/**
	 * Values of the project's percent-complete method attribute, matched by the switches in
	 * getPctCompletePropertyKey and getPctComplete.
	 */
	public static final short EFFORT = 1;
	public static final short DURATION = 2;
	
	// static data
	private static Hashtable<String, PMFieldRule> onGetFunctionTable_ = new Hashtable<String, PMFieldRule>();
	/**
	 * Set and property-key handler tables, keyed by property name like the get table. They are
	 * filled in the static block and only read by the dispatching overrides.
	 */
	private static Hashtable<String, PMFieldRule> onSetFunctionTable_ = new Hashtable<String, PMFieldRule>();
	private static Hashtable<String, PMFieldRule> onPropertyKeyFunctionTable_ = new Hashtable<String, PMFieldRule>();
	/**
	 * Attribute handles shared by all instances. They stay null until the first constructor call
	 * runs initProperties.
	 */
	private static IABTAttribute prop_OFD_PRJ_PCTCOMPLETE = null;
	private static IABTAttribute prop_OFD_PCTCOMPLETE_METHOD = null;
	private static IABTAttribute prop_OFD_PROJECT = null;
	private static IABTAttribute prop_task_OFD_PCT_EXPENDED = null;
	private static IABTAttribute prop_task_OFD_DURATION = null;
	private static IABTAttribute prop_OFD_PCTCOMPLETE = null;
	private static IABTAttribute prop_OFD_STATUS = null;
	private static IABTAttribute prop_OFD_PCTCOMPLETEMODIFICATION = null;
	private static IABTAttribute prop_prj_OFD_PCT_EXPENDED = null;
	private static IABTAttribute prop_prj_OFD_DURATION = null;
	/**
	 * Hint key that makes onSet write the new value directly, skipping the handler tables and any
	 * status side effects.
	 */
	private static ABTString hasTrusted = new ABTString(kTRUSTED);

	
	static
	{
		// Handlers are registered only for the method, task percent-complete and project
		// percent-complete properties. Every other property name goes to the superclass.
		onGetFunctionTable_.put(OFD_PCTCOMPLETE_METHOD, new PMFieldRule()
		{
			@Override
            public IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, ABTHashtable hints)
			{
				try
				{
					// A new instance per call keeps the duration totals and the object/type state
					// from leaking between calls and objects.
					return new PercentComplete(session, object, object.getRule().getObjectSpace()).getPctCompleteMethod();
				}
				catch (ABTException e)
				{
					// Exceptions are turned into returned error values, because the hub callbacks
					// do not declare ABTException.
					return e.getError();
				}
			}
		});
		onGetFunctionTable_.put(OFD_PCTCOMPLETE, new PMFieldRule()
		{
			@Override
            public IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, ABTHashtable hints)
			{
				try
				{
					return new PercentComplete(session, object, object.getRule().getObjectSpace()).getPctComplete();
				}
				catch (ABTException e)
				{
					return e.getError();
				}
			}
		});
		// Shares the task handler's logic, because getPctCompleteAttribute picks the project
		// attribute whenever isProject is true.
		onGetFunctionTable_.put(OFD_PRJ_PCTCOMPLETE, new PMFieldRule()
		{
			@Override
            public IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, ABTHashtable hints)
			{
				try
				{
					return new PercentComplete(session, object, object.getRule().getObjectSpace()).getPctComplete();
				}
				catch (ABTException e)
				{
					return e.getError();
				}
			}
		});

		onSetFunctionTable_.put(OFD_PCTCOMPLETE_METHOD, new PMFieldRule()
		{
			@Override
            public IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, IABTValue newValue, ABTHashtable hints)
			{
				try
				{
					// newValue is never null here, because onSet returns early on null before
					// dispatching.
					return new PercentComplete(session, object, object.getRule().getObjectSpace()).setPctCompleteMethod(new ABTShort(newValue.shortValue()));
				}
				catch (ABTException e)
				{
					return e.getError();
				}
			}
		});
		onSetFunctionTable_.put(OFD_PCTCOMPLETE, new PMFieldRule()
		{
			@Override
            public IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, IABTValue newValue, ABTHashtable hints)
			{
				try
				{
					// The incoming value is converted to double, so any numeric value type can be
					// accepted before the status adjustment in setPctComplete.
					return new PercentComplete(session, object, object.getRule().getObjectSpace()).setPctComplete(new ABTDouble(newValue.doubleValue()));
				}
				catch (ABTException e)
				{
					return e.getError();
				}
			}
		});
		onSetFunctionTable_.put(OFD_PRJ_PCTCOMPLETE, new PMFieldRule()
		{
			@Override
            public IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, IABTValue newValue, ABTHashtable hints)
			{
				try
				{
					return new PercentComplete(session, object, object.getRule().getObjectSpace()).setPctComplete(new ABTDouble(newValue.doubleValue()));
				}
				catch (ABTException e)
				{
					return e.getError();
				}
			}
		});

		// Property-key overrides exist only for the two percent-complete properties. Other keys
		// and properties pass through unchanged.
		onPropertyKeyFunctionTable_.put(OFD_PCTCOMPLETE, new PMFieldRule()
		{
			@Override
            public IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute prop, int key, IABTValue value)
			{
				try
				{
					return new PercentComplete(session, object, object.getRule().getObjectSpace()).getPctCompletePropertyKey(key, value);
				}
				catch (ABTException e)
				{
					return e.getError();
				}
			}
		});
		onPropertyKeyFunctionTable_.put(OFD_PRJ_PCTCOMPLETE, new PMFieldRule()
		{
			@Override
            public IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute prop, int key, IABTValue value)
			{
				try
				{
					return new PercentComplete(session, object, object.getRule().getObjectSpace()).getPctCompletePropertyKey(key, value);
				}
				catch (ABTException e)
				{
					return e.getError();
				}
			}
		});
	}
	
	// member data
    IABTUserSession session;
    IABTObject object;
    /**
     * Set once in the constructor. isProject chooses between the project and task attribute
     * variants throughout.
     */
    WBSObjectType type;
    boolean isProject;
    /**
     * Running sums for duration-weighted completion. getDurationPctComplete resets them and
     * calculateDetail adds to them.
     */
    double totalDuration = 0;
    double totalActualDuration = 0;

    /**
     * Leaves session, object and type null, so only the dispatching overrides, which take
     * everything as parameters, work on such an instance.
     */
    public PercentComplete()
    {
    }
    
    public PercentComplete(IABTUserSession session_, IABTObject object_, IABTObjectSpace space_) throws ABTException
    {
        this.session = session_;
        this.object = object_;
        // space_ must be assigned before initProperties, which reads the task and project rules
        // from it.
        this.space_ = space_;
         	
        initProperties();
        
        type = WBSObjectType.getObjectType(session_, object_);
        isProject = WBSObjectType.isProject(type);
    }
    
    private void initProperties()
    {
        // All ten handles are filled together, and this one field acts as the once-only guard.
        if (prop_OFD_PCTCOMPLETE == null)
        {
            // task properties
        	PMRule taskRule = (PMRule)space_.getRules().get(OBJ_TASK);
        	prop_OFD_PCTCOMPLETE = taskRule.getProperty(session, OFD_PCTCOMPLETE);
        	prop_OFD_STATUS= taskRule.getProperty(session, OFD_STATUS);
        	prop_OFD_PCTCOMPLETEMODIFICATION = taskRule.getProperty(session, OFD_PCTCOMPLETEMODIFICATION);
        	prop_OFD_PROJECT = taskRule.getProperty(session, OFD_PROJECT);
            prop_task_OFD_PCT_EXPENDED = taskRule.getProperty(session, OFD_PCTEXPENDED);
            prop_task_OFD_DURATION = taskRule.getProperty(session, OFD_DURATION);
            
            // project properties
            PMRule projectRule = (PMRule)space_.getRules().get(OBJ_PROJECT);
        	prop_OFD_PRJ_PCTCOMPLETE = projectRule.getProperty(session, OFD_PRJ_PCTCOMPLETE);
        	prop_OFD_PCTCOMPLETE_METHOD= projectRule.getProperty(session, OFD_PCTCOMPLETE_METHOD);
        	prop_prj_OFD_PCT_EXPENDED = projectRule.getProperty(session, OFD_PCTEXPENDED);
            prop_prj_OFD_DURATION = projectRule.getProperty(session, OFD_DURATION);
        }
    }
    
    /**
     * Key 9 yields True for manual, the object's detail status for duration, and milestone status
     * otherwise. Key 27 yields the opposite in each case, and other keys return value unchanged.
     * For example, under the effort method a milestone gets true for key 9 and false for key 27.
     */
    private IABTValue getPctCompletePropertyKey(int key, IABTValue value) throws ABTException
    {
    	IABTValue result = value;
    	if (key == 9)
    	{
    		switch (getPctCompleteMethod().shortValue())
    		{
				case MANUAL :
					result = ABTBoolean.True();
					break;
				case DURATION :
					result = new ABTBoolean(WBSObjectType.isDetail(type));
					break;
                default :
                    result = new ABTBoolean(type == WBSObjectType.MILESTONE);
			}
    	}
    	else if (key == 27)
    	{
    		switch (getPctCompleteMethod().shortValue())
    		{
				case MANUAL :
					result = ABTBoolean.False();
					break;
				case DURATION :
					result = new ABTBoolean(!WBSObjectType.isDetail(type));
					break;
                default :
                    result = new ABTBoolean(type != WBSObjectType.MILESTONE);
			}
    	}
    	return result;
    }
    
    /**
     * Computed methods write their result back into the stored attribute, so later manual-style
     * reads see the latest value. A null result is reported as 0.
     */
    protected ABTDouble getPctComplete() throws ABTException
    {
    	IABTValue retServer = null;
    	short method = getPctCompleteMethod().shortValue();

        switch (method)
        {
            case DURATION:
                retServer = getDurationPctComplete();
            	break;
            case EFFORT:
                retServer = getExpendedPctComplete();
            	break;
            case MANUAL:
                // Manual mode returns the stored value as is, with no write.
                retServer = dirtyRead(getPctCompleteAttribute(isProject));
            	break;
            default:
            	break;
        }

        if (method != MANUAL)
        	retServer = dirtyWrite(session, object, getPctCompleteAttribute(isProject), retServer);
        
        return ABTValueUtil.isNull(retServer) ? new ABTDouble(0) : (ABTDouble)retServer;
    }

    /**
     * Effort completion is actuals/(actuals+remaining) labor. For example, 30 actual and 70
     * remaining gives 0.3. A zero total gives 0, and a milestone keeps its stored percentage.
     * Error values from either read are returned instead of a ratio.
     */
    private IABTValue getExpendedPctComplete() throws ABTException
    {
    	IABTValue result = null;
        
        if (type == WBSObjectType.MILESTONE)
        	return new ABTDouble(dirtyRead(prop_OFD_PCTCOMPLETE).doubleValue());

        IABTValue actuals = object.getValue(session, OFD_LABOR_ACTUALS);
        
        if (ABTError.isError(actuals))
            return actuals;
        
        IABTValue remaining = object.getValue(session, OFD_LABOR_ESTIMATES);
        if (ABTError.isError(remaining))
        	return remaining;
        
        double currentTotal =  actuals.doubleValue() + remaining.doubleValue();
        result = new ABTDouble(currentTotal == 0 ? 0 : (actuals.doubleValue() / currentTotal));

        return result;
    }


    /**
     * Detail tasks use their stored percentage. Summaries get a duration-weighted average of their
     * details, sum(pct×duration)/sum(duration). For example, details of 10 days at 0.5 and 30 days
     * at 1.0 give (5+30)/40 = 0.875.
     */
    private ABTDouble getDurationPctComplete() throws ABTException
    {
    	ABTDouble preRetServer = null;
        // Reset before the walk so repeated calls on one instance do not add to earlier totals.
        totalDuration = 0;
        totalActualDuration = 0;
        WBSDetailCalculator dc = null;
        
        if (WBSObjectType.isDetail(type))
        {
        	preRetServer = new ABTDouble(dirtyRead(prop_OFD_PCTCOMPLETE).doubleValue());
        }
        else
        {
            dc = new WBSDetailCalculator();
            // The calculator calls back calculateDetail on this instance for each item, filling
            // totalDuration and totalActualDuration.
            dc.calculate(session, object, null, this);
            preRetServer = new ABTDouble(totalDuration == 0 ? 0 : (totalActualDuration / totalDuration));
        }
        
    	return preRetServer;
    }

    @Override
    public void calculateDetail(IABTUserSession session, IABTObject theObject, WBSObjectType entityType, ABTHashtable hints) throws ABTException
    {
        // Null items contribute nothing.
        if (ABTValueUtil.isNull(theObject))
            return;  
        double duration = getDuration(theObject, WBSObjectType.isProject(entityType));
        
        // Zero-duration items are left out of both sums, so they cannot affect the weighting.
        if (duration == 0)
            return;
        totalDuration += duration;
        ABTDouble pctCompleteValue = (ABTDouble)dirtyRead(theObject, getPctCompleteAttribute(WBSObjectType.isProject(entityType)));
        // The duration is already counted, so an item with no percentage counts as 0% complete and
        // pulls the average down.
        if (ABTValueUtil.isNull(pctCompleteValue))
            return;
        totalActualDuration += pctCompleteValue.doubleValue() * duration;        
    }

    /**
     * The method lives only on the project, so a task follows its project reference. A project
     * reads its own value.
     */
    protected ABTShort getPctCompleteMethod() throws ABTException
	{
    	IABTObject getProject = isProject ? this.object : (IABTObject)object.getValue(session, prop_OFD_PROJECT);

		return (ABTShort) dirtyRead(session, getProject, prop_OFD_PCTCOMPLETE_METHOD);
	}

    /**
     * Converts an error value into a thrown ABTException, so the WBS walk below stops at the first
     * failed read.
     */
    private IABTValue errorCheck(IABTValue retServer) throws ABTException
    {
        if (ABTError.isError(retServer))
            throw new ABTException((ABTError)retServer);
    	return retServer;
    }

    /**
     * Writes the method. When the method becomes EFFORT, it also sets the status-modification flag
     * on every item in this project's WBS sequence that the project owns and that is not a proxy.
     */
    private ABTShort setPctCompleteMethod(ABTShort v) throws ABTException
	{
    	ABTShort retServer = (ABTShort)dirtyWrite(prop_OFD_PCTCOMPLETE_METHOD, v);

    	if (v.compareTo(EFFORT) == 0) 
		{
    		// Update status modification on all details
    		ABTArray wbsdetails = (ABTArray)errorCheck(this.object.getValue(session, OFD_WBSSEQUENCE));

            for (int i = 0; i < wbsdetails.size(); i++)
            {
                IABTObject theObject = (IABTObject) wbsdetails.at(i);
                
            	// Items owned by another project, and proxies, are skipped, so only this project's
            	// own details are flagged.
            	if ( !((IABTObject)errorCheck(theObject.getValue(session, OFD_PROJECT))).equals(this.object) ||
            		 errorCheck(theObject.getValue(session, OFD_ISPROXY)).booleanValue()) 
            		continue; // skip proxies
            	
            	theObject.getValue(session, OFD_STATUS);
            	theObject.setValue(session, OFD_STATUSMODIFICATION, ABTBoolean.True());
        	}
		}

    	return retServer;
	}

    /**
     * For tasks, the status read before any write is adjusted: below 1 on status 2 drops to 1, and
     * above 0 on status 0 rises to 1. For example, 1.0 on status 0 becomes status 1 and 0.4 on
     * status 2 becomes status 1. The modification flag is cleared, then the value is stored in the
     * task or project attribute.
     */
    private ABTDouble setPctComplete(ABTDouble newValue) throws ABTException
    {
    	if(!isProject)
    	{
    		double currentValue = newValue.doubleValue();
    		short status = object.getValue(session, prop_OFD_STATUS).shortValue();
    		
    		// status 0, 1 and 2 go from not started over active to complete
    		if(currentValue < 1 && status == 2)
				dirtyWrite(session, object, prop_OFD_STATUS, new ABTShort((short)1));

    		if(currentValue > 0 && status == 0)
				dirtyWrite(session, object, prop_OFD_STATUS, new ABTShort((short)1));
    		
    		dirtyWrite(prop_OFD_PCTCOMPLETEMODIFICATION, ABTBoolean.False());    		
    	}

    	return (ABTDouble)dirtyWrite(getPctCompleteAttribute(isProject), newValue);
	}

    /**
     * Projects measure workdays between start and finish on the site calendar. Tasks read their
     * stored duration, and a null read gives 0.
     */
    private double getDuration(IABTObject theObject, boolean isProject) throws ABTException 
    {
    	IABTValue get;
		if (isProject)
        {
        	ABTTime start = (ABTTime)dirtyRead(session, theObject, OFD_START);
        	ABTTime finish = (ABTTime)dirtyRead(session, theObject, OFD_FINISH);
        	ABTCalendar siteCal = (ABTCalendar) getSiteCalendar(session);
        	get = new ABTDouble(siteCal.diffWorkday(start.dateValue(false), finish.dateValue(true)));
        }
        else
        {
        	get = dirtyRead(theObject, getDurationAttribute(false));
        }
		
		return get == null ? 0 : get.doubleValue();
	}

	/**
	 * Attribute selectors keep the task and project variants in one place for the shared code
	 * paths.
	 */
	private IABTAttribute getPctCompleteAttribute(boolean isProject) 
	{
		return isProject ? prop_OFD_PRJ_PCTCOMPLETE : prop_OFD_PCTCOMPLETE;
	}

	private IABTAttribute getDurationAttribute(boolean isProject) 
    {
    	return isProject ? prop_prj_OFD_DURATION : prop_task_OFD_DURATION;
    }

    private IABTAttribute getPctExpendedAttribute(boolean isProject) 
    {
    	return isProject ? prop_prj_OFD_PCT_EXPENDED : prop_task_OFD_PCT_EXPENDED;
    }

    /**
     * Dispatches by property name to the registered handler, otherwise to the superclass.
     */
    @Override
    protected IABTValue onGet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, ABTHashtable hints) 
    {
        PMFieldRule rule = onGetFunctionTable_.get(prop.getName());
        
        return rule == null ? super.onGet(session, object, prop, value, hints) : rule.onGet(session, object, prop, value, hints);
	}

    @Override
    protected IABTValue onSet(IABTUserSession session, IABTObject object, IABTAttribute prop, IABTValue value, IABTValue newValue, ABTHashtable hints)
    {
    	// A null new value is dropped without writing and returns null.
    	if (ABTValueUtil.isNull(newValue))
    		return null;
    	
    	// With the trusted hint present, the value is written directly and no handler or status
    	// logic runs.
    	if (hints != null)
    		if (hints.size() != 0)
    			if(hints.get(hasTrusted) != null)
    			{
    				IABTValue ret = write(session, object, prop, value, newValue, false);
    				return ret;
    			}
        PMFieldRule rule = onSetFunctionTable_.get(prop.getName());
        
        return rule == null ? super.onSet(session, object, prop, value, newValue, hints) : rule.onSet(session, object, prop, value, newValue, hints);
	}

    @Override
    protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute prop, int key, IABTValue value)
	{
        // Only the two percent-complete properties are intercepted, and others use the superclass
        // key handling.
        PMFieldRule rule = onPropertyKeyFunctionTable_.get(prop.getName());
        
        return rule == null ? super.onPropertyKey(session, object, prop, key, value) : rule.onPropertyKey(session, object, prop, key, value);
	}


	/**
	 * Write wrapper on this object: an error result becomes an exception, and an ABTEmpty result
	 * becomes null.
	 */
	private IABTValue dirtyWrite(IABTAttribute property, IABTValue value) throws ABTException
	{
		IABTValue retServer = dirtyWrite(session, object, property, value);

		if (ABTError.isError(retServer))
			throw new ABTException((ABTError)retServer);

		return retServer instanceof ABTEmpty ? null : retServer;
    }

	/**
	 * Read wrapper for any object with the same error-to-exception and empty-to-null mapping,
	 * which lets calculateDetail check for null.
	 */
	private IABTValue dirtyRead(IABTObject theObject, IABTAttribute prop)
    throws ABTException
	{
    	   IABTValue retServer = dirtyRead(session, theObject, prop);
    	
        if (ABTError.isError(retServer))
            throw new ABTException((ABTError)retServer);

        return retServer instanceof ABTEmpty ? null : retServer;
    }

	/**
	 * Unlike the two-argument form, it neither checks for errors nor maps empty values. Its result
	 * is returned exactly as the inherited read gives it.
	 */
	private IABTValue dirtyRead(IABTAttribute property) throws ABTException
	{
	    IABTValue retServer = dirtyRead(session, object, property);
	    return retServer;
    }
}
