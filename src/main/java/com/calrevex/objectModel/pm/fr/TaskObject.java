/*
 * Derives a task's start, finish, duration, status, percent complete and several flags from its
 * stored fields, its child tasks, its proxy link and its assignments' actual and estimate curves.
 * The four protected dispatchers look up a per-attribute PMFieldRule in static tables filled once
 * in the static initializer. Each table entry wraps the object in a fresh TaskObject and calls one
 * private getter, setter, property-key or initializer method, returning any ABTException as an
 * error value. Seven modification flags act as dirty markers: the reference notifications set them
 * true, a getter recomputes only when its flag is set, and the commit writers clear it. Attribute
 * handles used by the notifications are static and resolved lazily on first use.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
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
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTObjectSpace;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;
import java.util.Hashtable;

    /**
     * Instances built with the three-argument constructor carry the session, task object and
     * object space that every private helper reads through session_, object_ and space_; the
     * no-argument constructor leaves these unset, so only the dispatchers, which receive session
     * and object as arguments, use such an instance.
     */
    public class TaskObject extends PMFieldRule
    {
		/**
		 * Status codes as stored in OFD_STATUS; status_() reports STATUS_NOT_STARTED when nothing
		 * is stored, and summaryTaskStatus_ and assignmentStatus_ also produce only these three
		 * values.
		 */
		protected static final short STATUS_NOT_STARTED = 0;
		protected static final short STATUS_STARTED = 1;
		protected static final short STATUS_COMPLETE = 2;

		public TaskObject () {}

		public TaskObject (IABTUserSession session, IABTObject object, IABTObjectSpace space)
		{	
			this.session_ = session;
			this.object_ = object;
			this.space_ = space;
		}
        
		//Functional Field Rule implementation. These functions
		//are dispatched to from the PMFieldRule class.
		protected IABTValue onGet ( IABTUserSession session,
									IABTObject object,
									IABTAttribute attr,
									IABTValue value,
									ABTHashtable context)
		{
			// An attribute with no entry in onGetFunctionTable_ falls back to the PMFieldRule
			// default; otherwise the anonymous rule registered in the static block handles it.
			PMFieldRule rule = null;
			rule = (PMFieldRule)onGetFunctionTable_.get (attr.getName());
			return (rule == null) ? super.onGet (session, object, attr, value, context)
								  : rule.onGet (session, object, attr, value, context);
		}

		protected IABTValue onSet ( IABTUserSession session,
									IABTObject object,
									IABTAttribute attr,
									IABTValue old_value,
									IABTValue new_value,
									ABTHashtable context)	
		{
			// A null new value returns null before the context or the tables are consulted, so no
			// field is written in that case.
			PMFieldRule rule = null;
			boolean overRide = false;

			// a trusted context writes the value directly,
			// bypassing the field rules.
			if (ABTValueUtil.isNull(new_value))
				return null;
			// Only a non-empty context is probed, so a null or empty context always reaches the
			// per-attribute table below.
			if (context != null) {
				if (context.size() != 0) {
					// Presence of the hasTrusted key is enough; its stored value is not examined.
					overRide = (context.get(hasTrusted) != null) ? true : false;
					if (overRide)
						return write (session,object,attr,old_value,new_value,false);
				}
			}

			// Attributes without a registered setter (everything except start, duration, finish,
			// status and percent complete) go to the PMFieldRule default.
			rule = (PMFieldRule)onSetFunctionTable_.get (attr.getName());
			return (rule == null) ? super.onSet (session, object, attr, old_value, new_value, context)
								   : rule.onSet (session, object, attr, old_value, new_value, context);
		}

		protected IABTValue onPropertyKey (	IABTUserSession session,
											IABTObject object,
											IABTAttribute attr,
											int key,
											IABTValue value)		
		{
			// Property-key queries are dispatched by attribute name in the same way; the
			// registered handlers answer key 9 (editability) and, for duration, key 6.
			PMFieldRule rule = null;
			rule = (PMFieldRule)onPropertyKeyFunctionTable_.get (attr.getName());
			return (rule == null) ? super.onPropertyKey (session, object, attr, key, value)
								  : rule.onPropertyKey (session, object, attr, key, value);
		}

		protected IABTValue onInitialize (	IABTUserSession session,
											IABTObject object,
											IABTAttribute attr,
											IABTValue value,
											ABTHashtable context)
		{
			// Only start, finish, status and percent complete have initializers; their values come
			// from the project defaults or fixed starting values.
			PMFieldRule rule = null;
			rule = (PMFieldRule)onInitializeFunctionTable_.get (attr.getName());
			return (rule == null) ? super.onInitialize (session, object, attr, value, context)
								  : rule.onInitialize (session, object, attr, value, context);
		}

		private static transient boolean arePropertiesInitailized = false;

		// Static collaborator and property pointers
		private static transient IABTAttribute prop_OFD_START = null;
		/**
		 * Handles for the seven modification flags written by the reference notifications; they
		 * are static, so one lookup serves every task of the class, and CheckTaskStatics fills
		 * them.
		 */
		private static transient IABTAttribute prop_OFD_STARTMODIFICATION = null;
		private static transient IABTAttribute prop_OFD_FINISHMODIFICATION = null;
		private static transient IABTAttribute prop_OFD_DURATIONMODIFICATION = null;
		private static transient IABTAttribute prop_OFD_FLOATMODIFICATION = null;
		private static transient IABTAttribute prop_OFD_PCTEXPENDEDMODIFICATION = null;
		private static transient IABTAttribute prop_OFD_PCTCOMPLETEMODIFICATION = null;
		private static transient IABTAttribute prop_OFD_STATUSMODIFICATION = null;

		/**
		 * Handles for the assignment curve attributes that a task's start is made to depend on in
		 * notifyReferenceAdd; filled by CheckAssignStatics from the assignment's own rule.
		 */
		private static transient IABTAttribute prop_Assign_OFD_ACTCURVE = null;
		private static transient IABTAttribute prop_Assign_OFD_ESTCURVE = null;

		/**
		 * prop_OFD_START doubles as the "already resolved" marker: the eight lookups run only
		 * while it is null and an object is supplied, so a null object leaves every handle null.
		 */
		private final void CheckTaskStatics(IABTUserSession s, IABTObject o){
			if(null == TaskObject.prop_OFD_START && null != o){
				prop_OFD_START = o.getRule().getProperty(s,OFD_START);
				prop_OFD_STARTMODIFICATION = o.getRule().getProperty(s,OFD_STARTMODIFICATION);
				prop_OFD_FINISHMODIFICATION = o.getRule().getProperty(s,OFD_FINISHMODIFICATION);
				prop_OFD_DURATIONMODIFICATION = o.getRule().getProperty(s,OFD_DURATIONMODIFICATION);
				prop_OFD_FLOATMODIFICATION = o.getRule().getProperty(s,OFD_FLOATMODIFICATION);
				prop_OFD_PCTEXPENDEDMODIFICATION = o.getRule().getProperty(s,OFD_PCTEXPENDEDMODIFICATION);
				prop_OFD_PCTCOMPLETEMODIFICATION = o.getRule().getProperty(s,OFD_PCTCOMPLETEMODIFICATION);
				prop_OFD_STATUSMODIFICATION = o.getRule().getProperty(s,OFD_STATUSMODIFICATION);
			}
		}

		/**
		 * Same lazy pattern keyed on prop_Assign_OFD_ACTCURVE, but the handles are looked up on
		 * the assignment passed in rather than on the task.
		 */
		private final void CheckAssignStatics(IABTUserSession s, IABTObject o){
			if(null == prop_Assign_OFD_ACTCURVE && null != o){
				prop_Assign_OFD_ACTCURVE = o.getRule().getProperty(s,OFD_ACTCURVE);
				prop_Assign_OFD_ESTCURVE = o.getRule().getProperty(s,OFD_ESTCURVE);
			}
		}

		//
		// Multiple Resolver obligations
		protected ABTError notifyReferenceAdd ( IABTUserSession s,IABTObject o, IABTAttribute prop, IABTObjectSet l, IABTValue val, boolean fRecursive, boolean fDoCascade ) {
			// The added value is the assignment; the two addReference calls tie the task's
			// OFD_START to the assignment's actual and estimate curves, so later curve changes
			// arrive through notifyReferenceSet. Both static groups must be resolved first, since
			// the calls and writes use their handles.
			IABTObject resolver = (IABTObject)val; // assignment
			CheckTaskStatics(s,o);
			CheckAssignStatics(s,resolver);

			resolver.addReference(s,o,prop_OFD_START,prop_Assign_OFD_ACTCURVE);
			resolver.addReference(s,o,prop_OFD_START,prop_Assign_OFD_ESTCURVE);

			// In driver mode the flags are left as they are, so getters keep returning stored
			// values until something else marks them modified.
			if (!s.isDriverMode()) {

				dirtyWrite(s,o,prop_OFD_STARTMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,o,prop_OFD_FINISHMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,o,prop_OFD_DURATIONMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,o,prop_OFD_FLOATMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,o,prop_OFD_PCTEXPENDEDMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,o,prop_OFD_PCTCOMPLETEMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,o,prop_OFD_STATUSMODIFICATION,ABTBoolean.True());

			}
			return null;	
		}

		protected ABTError notifyReferenceRemove (	IABTUserSession s, IABTObject referenceHolder,
												  IABTAttribute prop, IABTObjectSet l,
												  IABTValue val, boolean fDoCascade) {
			
			// Removing an assignment marks all seven flags regardless of driver mode, so start,
			// finish, duration, float, percent complete and status are all recomputed on their
			// next read; the removed value is not used.
			CheckTaskStatics(s,referenceHolder);
			dirtyWrite(s,referenceHolder,prop_OFD_STARTMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_FINISHMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_DURATIONMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_FLOATMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_PCTEXPENDEDMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_PCTCOMPLETEMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_STATUSMODIFICATION,ABTBoolean.True());
			return null;
		}

		protected ABTError notifyReferenceClear (	IABTUserSession s, IABTObject referenceHolder,
												  IABTAttribute prop, IABTObjectSet l,
												  boolean fDoCascade ) {
			
			// Clearing the reference set has the same effect as a removal: every flag is set true
			// unconditionally.
			CheckTaskStatics(s,referenceHolder);
			dirtyWrite(s,referenceHolder,prop_OFD_STARTMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_FINISHMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_DURATIONMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_FLOATMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_PCTEXPENDEDMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_PCTCOMPLETEMODIFICATION,ABTBoolean.True());
			dirtyWrite(s,referenceHolder,prop_OFD_STATUSMODIFICATION,ABTBoolean.True());
			return null;
		
		}

		protected ABTError notifyReferenceSet (	IABTUserSession s, IABTObject referenceHolder,
												IABTAttribute referenceAttr, IABTObject to,
												IABTAttribute toProp, IABTValue x,
												IABTValue old, boolean doCascade ) {
			// toProp names the attribute that changed on the referenced object; outside driver
			// mode, early start or late finish changes touch only the float flag, start or finish
			// changes touch duration and float, and anything else falls through to mark all seven.
			CheckTaskStatics(s,referenceHolder);
			// treat a refset as if its a reference add except when propogating changes from the 
			// assignment curves.
			boolean needsUpdate = true;
			if (!s.isDriverMode()) {
				if (toProp.getName().equals(OFD_EARLYSTART) || toProp.getName().equals(OFD_LATEFINISH)) {
					dirtyWrite(s,referenceHolder,prop_OFD_FLOATMODIFICATION,ABTBoolean.True());
					return null;
				}
				if (toProp.getName().equals(OFD_START) || toProp.getName().equals(OFD_FINISH)) {
					dirtyWrite(s,referenceHolder,prop_OFD_DURATIONMODIFICATION,ABTBoolean.True());
					dirtyWrite(s,referenceHolder,prop_OFD_FLOATMODIFICATION,ABTBoolean.True());
					return null;
				}
			}
			
			// In driver mode a start flag already true means the task is already pending
			// recomputation, so needsUpdate becomes false and no flags are written; a missing flag
			// leaves needsUpdate true.
			if (s.isDriverMode()) {
				IABTValue r = dirtyRead(s,referenceHolder,OFD_STARTMODIFICATION);
				if (!ABTValueUtil.isNull(r))
					needsUpdate = !r.booleanValue();
			}
			if (needsUpdate) {
				dirtyWrite(s,referenceHolder,prop_OFD_STARTMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,referenceHolder,prop_OFD_FINISHMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,referenceHolder,prop_OFD_DURATIONMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,referenceHolder,prop_OFD_FLOATMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,referenceHolder,prop_OFD_PCTEXPENDEDMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,referenceHolder,prop_OFD_PCTCOMPLETEMODIFICATION,ABTBoolean.True());
				dirtyWrite(s,referenceHolder,prop_OFD_STATUSMODIFICATION,ABTBoolean.True());
			}
			return null;
		}

    /**
     * Task whose fields the helpers read and write, and the session used for every read, write and
     * calendar lookup; both are set only by the three-argument constructor.
     */
    IABTUserSession         session_;

    IABTObject              object_;

    /**
     * Key looked up in the onSet context; its presence routes the write straight to write().
     */
    private static ABTString        hasTrusted       = new ABTString(kTRUSTED);


	/**
	 * Builds a new AssignmentObject around an assignment with this instance's session and space;
	 * nothing is cached, so callers that call it twice on the same assignment build two wrappers.
	 */
	private AssignmentObject AssignmentObject (IABTObject ao) 
	{
		return new AssignmentObject(session_,ao,space_);
	}

	/**
	 * Wraps a child task so the summary rollups can call its getters, which may recurse further
	 * down the hierarchy.
	 */
	private TaskObject getTaskObject (IABTObject ao) 
	{
		return new TaskObject(session_,ao,space_);
	}

	private boolean isNull (IABTValue v)
	{
		return ABTValueUtil.isNull(v);
	}

	/**
	 * Reads the raw field through dirtyRead, turns an error result into a thrown ABTException and
	 * an ABTEmpty into null, so callers only need to test for null.
	 */
	private IABTValue DirtyRead (String attrName) throws ABTException {
		IABTValue v = dirtyRead(session_,object_,attrName);
		if (ABTError.isError(v))
			throw new ABTException((ABTError)v);
		if (v instanceof ABTEmpty)
			v = null;
		return v;
	}

	/**
	 * Same normalisation as the single-argument form, applied to a field of another object such as
	 * an assignment.
	 */
	private IABTValue DirtyRead (IABTObject obj, String attrName) throws ABTException {
		IABTValue v = dirtyRead(session_, obj, attrName);
		if (com.calrevex.core.ABTError.isError(v))
			throw new ABTException((ABTError)v);
		if (v instanceof com.calrevex.core.ABTEmpty)
			v = null;
		return v;
	}

	/**
	 * Returns whatever dirtyWrite hands back after the same error and empty normalisation; the
	 * setters and commit helpers pass this on as the field's resulting value.
	 */
	private IABTValue DirtyWrite (String attrName,IABTValue val) throws ABTException {
		IABTValue v = dirtyWrite(session_,object_,attrName,val);
		if (ABTError.isError(v))
			throw new ABTException((ABTError)v);
		if (v instanceof ABTEmpty)
			v = null;
		return v;
	}

	/**
	 * Reads through the object's getValue with the given context rather than dirtyRead, then
	 * applies the same error and empty normalisation.
	 */
	private IABTValue GetValue (String attrName, ABTHashtable context) throws ABTException {
		IABTValue v = object_.getValue(session_,attrName,context);
		if (ABTError.isError(v))
			throw new ABTException((ABTError)v);
		if (v instanceof ABTEmpty)
			v = null;
		return v;
	}

	private IABTValue GetValue (IABTObject obj, String attrName, ABTHashtable context) throws ABTException {
		IABTValue v = obj.getValue(session_,attrName,context);
		if (ABTError.isError(v))
			throw new ABTException((ABTError)v);
		if (v instanceof ABTEmpty)
			v = null;
		return v;
	}


	//
	// Utility methods
	private boolean startNotModified_ () {
		try {
			return !DirtyRead(OFD_STARTMODIFICATION).booleanValue();
		}
		catch (Exception e) {
			return false;
		}
	}

	private boolean finishNotModified_ () {
		try {
			return !DirtyRead(OFD_FINISHMODIFICATION).booleanValue();
		}
		catch (Exception e) {
			return false;
		}
	}

	private boolean durationNotModified_ () {
		try {
			return !DirtyRead(OFD_DURATIONMODIFICATION).booleanValue();
		}
		catch (Exception e) {
			return false;
		}
	}

	private boolean pctCompleteNotModified_ () {
		try {
			return !DirtyRead(OFD_PCTCOMPLETEMODIFICATION).booleanValue();
		}
		catch (Exception e) {
			return false;
		}
	}
	
	private boolean statusNotModified_ () {
		try {
			return !DirtyRead(OFD_STATUSMODIFICATION).booleanValue();
		}
		catch (Exception e) {
			return false;
		}
	}

	/**
	 * Raw stored start, with no recomputation; null when the field is empty.
	 */
	private ABTTime start_ () throws ABTException {
		return (ABTTime)DirtyRead(OFD_START);
	}

	/**
	 * Writing through start_ sets the start flag true, so the value stays marked modified and the
	 * next getStart recomputes it instead of returning it as is.
	 */
	private ABTTime start_ (ABTTime start) throws ABTException {
		DirtyWrite(OFD_STARTMODIFICATION,ABTBoolean.True());
		return (ABTTime)DirtyWrite(OFD_START, start);
	}

	/**
	 * Commit form: clears the start flag first, so the next getStart returns this value directly
	 * via startNotModified_.
	 */
	private ABTTime start_commit_ (ABTTime start) throws ABTException {
		DirtyWrite(OFD_STARTMODIFICATION,ABTBoolean.False());
		return (ABTTime)DirtyWrite(OFD_START, start);
	}

	private ABTTime finish_ () throws ABTException {
		return (ABTTime)DirtyRead(OFD_FINISH);
	}

	/**
	 * Same pairing as start_: this form leaves the finish flag true, finish_commit_ below clears
	 * it.
	 */
	private ABTTime finish_ (ABTTime finish) throws ABTException {
		DirtyWrite(OFD_FINISHMODIFICATION,ABTBoolean.True());
		return (ABTTime)DirtyWrite(OFD_FINISH, finish);
	}

	private ABTTime finish_commit_ (ABTTime finish) throws ABTException {
		DirtyWrite(OFD_FINISHMODIFICATION,ABTBoolean.False());
		return (ABTTime)DirtyWrite(OFD_FINISH, finish);
	}

	/**
	 * Caches the computed duration in OFD_DURATION; no modification flag is involved.
	 */
	private ABTDouble duration_ (ABTDouble duration) throws ABTException {
		return (ABTDouble)DirtyWrite(OFD_DURATION, duration);
	}

	/**
	 * A missing status reads as STATUS_NOT_STARTED; otherwise a new ABTShort is built from the
	 * stored short.
	 */
	private ABTShort status_ () throws ABTException {
		IABTValue val = DirtyRead(OFD_STATUS);
		if (val == null) {
			return new ABTShort(STATUS_NOT_STARTED);
		}
		else {
		    return new ABTShort(val.shortValue());
		}
	}

	/**
	 * Unlike start_ and finish_, both status writers clear the status flag, so any status they
	 * write is returned unchanged until a notification marks it again.
	 */
	private ABTShort status_ (ABTShort status) throws ABTException {
		DirtyWrite(OFD_STATUSMODIFICATION,ABTBoolean.False());
		return (ABTShort)DirtyWrite(OFD_STATUS, status);
	}

	private ABTShort status_ (short status) throws ABTException {
		DirtyWrite(OFD_STATUSMODIFICATION,ABTBoolean.False());
		return (ABTShort)DirtyWrite(OFD_STATUS, new ABTShort(status));
	}

	/**
	 * A missing percent complete reads as 0.0.
	 */
	private ABTDouble pctComplete_ () throws ABTException {
		IABTValue val = DirtyRead(OFD_PCTCOMPLETE);
		return (val == null)?
		    new ABTDouble(0.0):new ABTDouble(val.doubleValue());
	}

	/**
	 * Clears the percent-complete flag along with the write, so pctCompleteNotModified_ then
	 * returns true.
	 */
	private ABTDouble pctComplete_ (ABTDouble pctComplete) throws ABTException {
		DirtyWrite(OFD_PCTCOMPLETEMODIFICATION,ABTBoolean.False());
		return (ABTDouble)DirtyWrite(OFD_PCTCOMPLETE, pctComplete);
	}

	/**
	 * A null or empty assignment set yields an empty enumeration, so every assignment loop below
	 * simply runs zero times.
	 */
	private Enumeration assignments_ () throws ABTException {
		IABTObjectSet l = (IABTObjectSet)DirtyRead(OFD_ASSIGNMENTS);
		if (isNull(l))
			return (new ABTArray()).elements();
		return l.elements(session_);
	}

	/**
	 * Earliest assignment start, folded with ABTTime.min from a null seed; with no assignments the
	 * result is null, which callers read as "no assignment dates".
	 */
	private ABTTime assignmentStart_ () throws ABTException {
		ABTTime rval = null;
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			rval = ABTTime.min(AssignmentObject(assignment).getStart(null),rval);
		}
		return rval;
	}

	/**
	 * Latest assignment finish, folded with ABTTime.max; null with no assignments.
	 */
	private ABTTime assignmentFinish_ () throws ABTException {
		ABTTime rval = null;
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			rval = ABTTime.max(AssignmentObject(assignment).getFinish(null),rval);
		}
		return rval;
	}

	/**
	 * A task counts as a summary exactly when it has a first child task.
	 */
	private boolean summaryTasks_ () throws ABTException {
		return !isNull(DirtyRead(OFD_FIRSTCHILDTASK));
	}
	
	/**
	 * Returns the linked subproject's or subtask's start only for a proxy task with a link of type
	 * 2 or 3; every other case returns null, which getStart reads as "continue with the task's own
	 * dates". The linked start is read through getValue, so the linked object's own rules compute
	 * it.
	 */
	private ABTTime proxyStart_ () throws ABTException {
		
		short subProjectType;

		if (!((ABTBoolean)GetValue(OFD_ISPROXY,null)).booleanValue())
			return null;

		IABTValue val = GetValue(OFD_SUBPROJECTLINK, null);
		if (ABTValueUtil.isNull(val))
			return null;

		IABTObject subprojectlink = (IABTObject)val;

		IABTValue typeValue = GetValue(subprojectlink, OFD_SUBPROJECTTYPE, null);
		if (typeValue == null)
			return null;

		subProjectType = typeValue.shortValue();

		// type 2 links a subproject
		if (subProjectType == 2) {
		
			IABTObject subProject = (IABTObject)GetValue(subprojectlink, OFD_SUBPROJECT,null );
			
			return (ABTTime)GetValue(subProject,OFD_START, null);

		}

		// type 3 links a subtask
		else if (subProjectType == 3) {

			IABTObject subTask = (IABTObject)GetValue(subprojectlink, OFD_SUBTASK, null);

			return (ABTTime)GetValue(subTask, OFD_START, null);
		}
			
		return null;
	}

	/**
	 * True only when the task is a proxy, has a link, and the link's OFD_ISIPD is true; the
	 * summary start and finish rollups skip such children.
	 */
	private boolean isIPD () throws ABTException {
		
		if (!((ABTBoolean)GetValue(OFD_ISPROXY,null)).booleanValue())
			return false;

		IABTValue val = GetValue(OFD_SUBPROJECTLINK, null);

		if (ABTValueUtil.isNull(val))
			return false;

		IABTObject subprojectlink = (IABTObject)val;

		IABTValue ret = GetValue(subprojectlink,OFD_ISIPD,null);
		if (ret == null)
			return false;
		else
			return ret.booleanValue();

	}

	/**
	 * Mirror of proxyStart_ that reads OFD_FINISH from the linked subproject or subtask.
	 */
	private ABTTime proxyFinish_ () throws ABTException {
		
		short subProjectType;

		if (!((ABTBoolean)GetValue(OFD_ISPROXY,null)).booleanValue())
			return null;

		com.calrevex.core.IABTValue val = GetValue(OFD_SUBPROJECTLINK, null);
		if (ABTValueUtil.isNull(val))
			return null;

		IABTObject subprojectlink = (IABTObject)val;

		IABTValue typeValue = GetValue(subprojectlink, OFD_SUBPROJECTTYPE, null);
		if (typeValue == null)
			return null;

		subProjectType = typeValue.shortValue();

		// type 2 links a subproject
		if (subProjectType == 2) {

			IABTObject subProject = (IABTObject)GetValue(subprojectlink,OFD_SUBPROJECT, null);
			
			return (ABTTime)GetValue(subProject,OFD_FINISH, null);

		}

		// type 3 links a subtask
		else if (subProjectType == 3) {

			IABTObject subTask = (IABTObject)GetValue(subprojectlink, OFD_SUBTASK, null);

			return (ABTTime)GetValue(subTask, OFD_FINISH, null);
		}
			
		return null;

	}

	/**
	 * Walks the child chain from OFD_FIRSTCHILDTASK along OFD_NEXTTASK, taking the earliest start
	 * of the non-IPD children; each child's getStart may itself roll up its own children. Children
	 * starting on day 4 and day 2 give day 2; null when no child counts.
	 */
	private ABTTime summaryTaskStart_ () throws ABTException {
		ABTTime rval = null;
		IABTObject child;
		for (child = (IABTObject)DirtyRead(OFD_FIRSTCHILDTASK);
			 !isNull(child);
			 child = (IABTObject)GetValue(child,OFD_NEXTTASK, null)) {
			 TaskObject task = getTaskObject(child);
			 if(task.isIPD())
			 	continue;
			 else
			 	rval = ABTTime.min(rval,task.getStart(null));
		}
		return rval;
	}

	/**
	 * Latest finish over the non-IPD children, walking the same chain; it builds a separate
	 * wrapper for the IPD test and for getFinish.
	 */
	private ABTTime summaryTaskFinish_ () throws ABTException {
		ABTTime rval = null;
		IABTObject child;
		for (child = (IABTObject)DirtyRead(OFD_FIRSTCHILDTASK);
			 !isNull(child);
			 child = (IABTObject)GetValue(child,OFD_NEXTTASK, null)) {
			if (getTaskObject(child).isIPD())
				continue;
			rval = ABTTime.max(rval, getTaskObject(child).getFinish(null));
		}
		return rval;
	}

	/**
	 * Largest estimate-curve total over all assignments, with a missing curve counting as 0; since
	 * maxSum starts at 0 the result is never negative. Sums 8, 20 and 12 give 20.
	 */
	private double assignmentEstSumMax_ () throws ABTException {
		double sum = 0;
		double maxSum = 0;

		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			ABTCurve estCurve = (ABTCurve)DirtyRead(assignment,OFD_ESTCURVE);
			sum = (!isNull(estCurve)) ? estCurve.getSum() : 0;
			maxSum = ((sum - maxSum) > 0) ? sum : maxSum;
		}
		
		return maxSum;
	}

	/**
	 * Earliest start of any actual curve; an assignment without one contributes null to the fold.
	 */
	private ABTTime assignmentActStart_ () throws ABTException {
		ABTTime rval = null;
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			ABTCurve actCurve = (ABTCurve)DirtyRead(assignment,OFD_ACTCURVE);
			rval = ABTTime.min((!isNull(actCurve)) ? actCurve.getStart() : null, rval);
		}
		return rval;
	}

	/**
	 * True at the first assignment whose actual curve exists and is not zero; false with no
	 * assignments.
	 */
	private boolean assignmentHasActuals_ () throws ABTException {
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			ABTCurve actCurve = (ABTCurve)DirtyRead(assignment,OFD_ACTCURVE);
			if (!isNull(actCurve) && !actCurve.isZero())
				return true;
		}
		return false;
	}

	/**
	 * Same test on estimate curves; a task whose estimates are all missing or zero reports false.
	 */
	private boolean assignmentHasEstimates_ () throws ABTException {
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			ABTCurve estCurve = (ABTCurve)DirtyRead(assignment,OFD_ESTCURVE);
			if (!isNull(estCurve) && !estCurve.isZero())
				return true;
		}
		return false;
	}

	/**
	 * Latest finish of any actual curve, folded with ABTTime.max.
	 */
	private ABTTime assignmentActFinish_ () throws ABTException {
		ABTTime rval = null;
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			ABTCurve actCurve = (ABTCurve)DirtyRead(assignment,OFD_ACTCURVE);
			rval = ABTTime.max((!isNull(actCurve)) ? actCurve.getFinish() : null ,rval);
		}
		return rval;
	}

	/**
	 * Earliest start over the pattern-1 assignments only; null when none exists.
	 */
	private ABTTime assignmentFixedStart_ () throws ABTException {
		ABTTime rval = null;
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			// estimate pattern 1 is a fixed estimate curve
			if (AssignmentObject(assignment).getEstPattern().shortValue() == 1 )
			    rval = ABTTime.min(AssignmentObject(assignment).getStart(null),rval);
		}
		return rval;
	}

	/**
	 * Latest finish over the pattern-1 assignments only.
	 */
	private ABTTime assignmentFixedFinish_ () throws ABTException {
		ABTTime rval = null;
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			if (AssignmentObject(assignment).getEstPattern().shortValue() == 1 )	
			    rval = ABTTime.max(AssignmentObject(assignment).getFinish(null),rval);
		}
		return rval;
	}

	/**
	 * Any STARTED child returns STARTED at once. Otherwise completed stays true only while no
	 * child is COMPLETE and notstarted only while no child is NOT_STARTED: no complete child gives
	 * NOT_STARTED, all complete gives COMPLETE, a mix gives STARTED. Children COMPLETE and
	 * NOT_STARTED both clear their flag, so the result is STARTED; no children gives NOT_STARTED.
	 */
	private ABTShort summaryTaskStatus_ () throws ABTException {
		IABTObject childt;
		boolean completed = true, notstarted = true;
		for (childt = (IABTObject)DirtyRead(OFD_FIRSTCHILDTASK);
			 !isNull(childt);
			 childt = (IABTObject)GetValue(childt,OFD_NEXTTASK, null)) {
			ABTShort status = getTaskObject(childt).getStatus(null);
			if (status.shortValue() == STATUS_STARTED)
				return new ABTShort(STATUS_STARTED);
			if (status.shortValue() == STATUS_COMPLETE && completed)
				completed = false;
			if (status.shortValue() == STATUS_NOT_STARTED && notstarted)
				notstarted = false;
		}

		return (completed) ? new ABTShort(STATUS_NOT_STARTED) :
				((notstarted) ? new ABTShort(STATUS_COMPLETE) :
				new ABTShort(STATUS_STARTED));
	}

	/**
	 * Minimum child percent complete, seeded with 1, so a summary with no children reports 1.0;
	 * children at 0.5 and 0.8 give 0.5. IPD children are included here, unlike in the date
	 * rollups.
	 */
	private ABTDouble summaryPctComplete_ () throws ABTException {
		double min = 1;
		IABTObject childt;
		for (childt = (IABTObject)DirtyRead(OFD_FIRSTCHILDTASK);
			 !isNull(childt);
			 childt = (IABTObject)GetValue(childt,OFD_NEXTTASK, null)) {
			ABTDouble pctComplete = getTaskObject(childt).getPctComplete(null);
			if (min > pctComplete.doubleValue())
				min = pctComplete.doubleValue();
		}
		return new ABTDouble(min);
	}

	/**
	 * The project's OFD_PCTCOMPLETE, or 0.0 when unset; used as the starting percent when a task
	 * moves from not started to started.
	 */
	private ABTDouble defaultPctComplete_ () throws ABTException {
		IABTObject project = (IABTObject)DirtyRead(OFD_PROJECT);
		IABTValue val = GetValue(project,OFD_PCTCOMPLETE, null);
		if (ABTValueUtil.isNull(val))
			return new ABTDouble(0.0);
		return new ABTDouble(val.doubleValue());
	}

	/**
	 * No actuals gives NOT_STARTED, actuals with no remaining estimates gives COMPLETE, both gives
	 * STARTED; a task without assignments is NOT_STARTED.
	 */
	private ABTShort assignmentStatus_ () throws ABTException {
		return (!assignmentHasActuals_()) ? new ABTShort(STATUS_NOT_STARTED) :
						(!assignmentHasEstimates_()) ? new ABTShort(STATUS_COMPLETE) :
						new ABTShort(STATUS_STARTED);
	}

	/**
	 * Only a leaf task whose assignments give no start date can be turned into a milestone by
	 * setDuration(0).
	 */
	private boolean milestoneConvertible_ () throws ABTException {
		return !summaryTasks_() && assignmentStart_() == null;
	}

	private boolean isMilestone_ () throws ABTException {
		return GetValue(OFD_ISMILESTONE, null).booleanValue();
	}

	private IABTObject project_ () throws ABTException {
		return (IABTObject)GetValue(OFD_PROJECT, null);
	}
	
	//-----------------------------------------------------------------
	protected ABTBoolean getHasNonCostResource(ABTHashtable context) throws ABTException
	{
		// when the context sets OFD_IGNORE_ESTCURVE, the estimate curve is
		// not required when deciding whether the task has a non-cost resource.
		boolean	bIgnoreEstCurve = false;
		// OFD_IGNORE_ESTCURVE is honoured only when it is present and is an ABTBoolean; any other
		// value leaves the estimate-curve check on.
		if	(context	!=	null)
		{
			IABTValue			o	=	context.getItemByString( OFD_IGNORE_ESTCURVE );
			if	(o	!=	null && o	instanceof	ABTBoolean)
			{
				bIgnoreEstCurve	=	((ABTBoolean)o).booleanValue();
			}
		}
		
		Enumeration e;
		// Each assignment is followed to its team, then the team's resource, then the resource's
		// unit; the first assignment that qualifies returns True, and no assignments gives False.
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			IABTObject team = (IABTObject)GetValue(assignment, OFD_TEAM, null);
			IABTObject resource = (IABTObject)GetValue(team, OFD_RESOURCE, null);

			// unit 2 marks a cost resource
			ABTShort unit = (ABTShort)GetValue(resource, OFD_UNIT, null);
			
			if	( !bIgnoreEstCurve ) {
				ABTCurve estcurve = (ABTCurve)GetValue(assignment, OFD_ESTCURVE, null);
				if ((unit.shortValue()!=2) && (estcurve!=null))
					return ABTBoolean.True();
			}
			else if (unit.shortValue()!=2)
				return ABTBoolean.True();
		}
		return ABTBoolean.False();
	}
	//-----------------------------------------------------------------
	
	
	//-----------------------------------------------------------------
	// Task has fixed assignment
	//
	
	private ABTBoolean getHasFixedAssignment(ABTHashtable context) throws ABTException {
		
		// True at the first pattern-1 assignment; the context argument is not consulted.
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) 
		{
			AssignmentObject assn = AssignmentObject((IABTObject)e.nextElement());
			if(assn.getEstPattern().shortValue() == 1)
				return ABTBoolean.True();
		}
		return ABTBoolean.False();
	}

	private boolean getIsTask () throws ABTException {
		// A missing OFD_ISTASK reads as false.
		IABTValue val =  GetValue(OFD_ISTASK, null);
		return (val == null) ? false : val.booleanValue();
	}
	
	protected boolean getIsFixed () throws ABTException {
		// A missing OFD_ISFIXED reads as false; a true value makes getStart and getFinish combine
		// the stored date with the assignment dates instead of replacing it.
		IABTValue val = GetValue(OFD_ISFIXED, null);
		return (val == null) ? false : val.booleanValue();
	}
	
	protected ABTBoolean getOverCommitted(ABTHashtable context) throws ABTException
	{
		Enumeration e;
		ABTTime start = null;
		ABTTime finish = null;
	
		// Task start and finish are fetched once, lazily, and only after an assignment has passed
		// the EAC and cost-resource checks, so a task with no such assignment never computes its
		// dates here.
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			ABTCurve assignmentEac = AssignmentObject(assignment).getEACCurve();
			if(isNull(assignmentEac))
				continue;
			
			// skip assignments of cost resources
			if (GetValue((IABTObject)GetValue((IABTObject)GetValue(assignment,OFD_TEAM,null),OFD_RESOURCE,null),OFD_UNIT,null).shortValue() == 2)
				continue;
			// determine availability for lifetime of the task
			if (start == null) 
				start = getStart(null);
			if (finish == null)
				finish = getFinish(null);
			ABTCurve availability = AssignmentObject(assignment).getAvailability(start,finish);
			
			if (availability == null)
				continue;
			// find out if the resource is over allocated
			double value = assignmentEac.getSum() - availability.getSum(start, finish);
			// Only an excess over availability larger than 1e-05 counts: an EAC total of 40
			// against 32 available gives 8 and returns True, while 40 against 40 gives 0 and moves
			// on to the next assignment.
			if (value > 1e-05)
			{
					return ABTBoolean.True();
			}
		}
		return ABTBoolean.False();
	}
	//-----------------------------------------------------------------
	
	
	//
	// Functional interface
	// (Note on return values:  We return ABTErrors when doing
	// assignment operations to indicate a value like startEditable is false)
	private ABTTime initializeStart ( ABTHashtable context ) throws ABTException {
		// New tasks start at the project's OFD_DEFAULTTASKSTART.
		return (ABTTime)GetValue(project_(),OFD_DEFAULTTASKSTART, null);
	}

	/**
	 * Start is reported editable only when startIsEditable allows it and the task has no children;
	 * any other key returns the incoming property value unchanged.
	 */
	private IABTValue getStartPropertyKey ( int key, IABTValue propValue) throws ABTException {

		// key 9 asks whether the field is editable
		if ( key == 9 )
			return (startIsEditable().booleanValue() && !summaryTasks_()) ?
				ABTBoolean.True() : ABTBoolean.False();
		return propValue;
	}

	/**
	 * Start is locked only when all three hold: assignments have actuals, the task is not fixed,
	 * and an assignment start exists. A fixed task with actuals therefore stays editable.
	 */
	private ABTBoolean startIsEditable ( ) throws ABTException {
		return (assignmentStatus_().shortValue() != STATUS_NOT_STARTED &&
				!getIsFixed() &&
				assignmentStart_() != null) ? ABTBoolean.False() : ABTBoolean.True();
	}
	
	/**
	 * Order of precedence: summary rollup (written with the flag left set), then proxy date
	 * (returned without writing), then stored value when the flag is clear, then recomputation
	 * that commits and clears the flag. For a fixed task the earlier of stored and assignment
	 * start wins: stored day 10 against assignments on day 12 gives day 10.
	 */
	protected ABTTime getStart (ABTHashtable notused) throws ABTException
	{
		if (summaryTasks_()) {
			ABTTime summaryTaskStart = summaryTaskStart_();
			return (summaryTaskStart == null) ? start_() : start_(summaryTaskStart);
		}
		ABTTime p = proxyStart_();
		if (p != null)
			return p;
		if (startNotModified_())
			return start_();
		ABTTime assignmentStart = assignmentStart_();
		if (getIsFixed()) {
			ABTTime fixedStart = start_();
			if (assignmentStart == null)
				return start_commit_(fixedStart);
			return (fixedStart.compareTo(assignmentStart) <= 0) ?
					start_commit_(fixedStart) : start_commit_(assignmentStart);
		}
		// A non-fixed task takes the assignment start outright and keeps its stored start only
		// when it has no assignment dates.
		return (assignmentStart == null) ? start_commit_(start_()) :
			start_commit_(assignmentStart);
	}

	private ABTTime setStart (ABTTime start, ABTHashtable context) throws ABTException
	{
		ABTHashtable						setStartContext	=	context;
		// A context holding kMAINTAIN_DURATION switches to the shifting path, which keeps the
		// duration and moves the finish with the start.
		if( setStartContext	!=	null	&&	setStartContext.getItemByString ( kMAINTAIN_DURATION )	!=	null	)
			return setStartWithFixedDuration( start, setStartContext );
		// The thrown exception is turned into a returned ABTError by the table entry, so a locked
		// start reaches the caller as an error value.
		if (!startIsEditable().booleanValue())
			throw new ABTException(new ABTError(this.getClass(),"setStart",errorMessages.ERR_START_NOT_EDITABLE,null));

		// A milestone keeps start equal to finish, so both are written with the new value and
		// nothing else is adjusted.
		if (isMilestone_()) {
			finish_(start);
			return start_(start);
		}
		
		// The requested start may not fall after the earliest actual or fixed-assignment start:
		// asking for day 8 when actuals began on day 5 gives day 5.
		ABTTime a = ABTTime.min(assignmentActStart_(),assignmentFixedStart_());
		start = (!isNull(a) && a.compareTo(start) < 0) ? a : start;
		
		// Finish and duration are read before start_ writes, so the duration comes from the old
		// dates.
		ABTTime finish = getFinish(null);
		int duration = getDuration(null).intValue();
	
		// When the new start reaches the finish, the finish is moved: for a positive duration to
		// the end of working time on the next workday after the start, or the next worktime if
		// that is still not later; for zero duration it equals the start. All estimate curves are
		// then re-spread over the new range.
		if (finish.compareTo(start) <= 0) {
			ABTCalendar calendar = (ABTCalendar)getSiteCalendar(session_);
			if (duration > 0) {
				finish = calendar.finishWorktime(calendar.nextWorkday(start.dateValue(false)));
				finish = (start.compareTo(finish) >= 0) ? calendar.nextWorktime(finish).dateValue(false).timeValue() : finish;
			}
			else
				finish = start;
			finish_(finish);
			start_(start);
			resetAssignmentEstimates(start,finish);
		}
		else {
			// When the finish stays later, only the start moves and estimates that begin before it
			// are cut back.
			start_(start);
			truncateAssignmentEstimatesWithStart(start);
		}

		return start;
	}

	protected ABTShort getStartWeekday (ABTHashtable context) throws ABTException
	{
		// Day of week of the start's date, or null when the task has no start.
		ABTTime start = getStart(context);
		if(start != null)
		{
			ABTDate day = start.dateValue(false);
			return new ABTShort((short)day.getDayOfWeek());
		}
		else
			return null;
	}
	/**
	 * Pattern-1 assignments keep their curves; every other assignment with an estimate curve gets
	 * it rebuilt over the new start and finish with the same total.
	 */
	private void resetAssignmentEstimates (ABTTime start, ABTTime finish) throws ABTException {
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignmento = (IABTObject)e.nextElement();
			if (AssignmentObject(assignmento).getEstPattern().shortValue() == 1)
				continue;
			
			ABTCurve estCurve = (ABTCurve)DirtyRead(assignmento, OFD_ESTCURVE);
			if (!isNull(estCurve))
				AssignmentObject(assignmento).setEstCurve(
					new ABTDouble(estCurve.getSum()), start, finish, null);
		}
	}

	/**
	 * Only curves that begin before the new start are rebuilt, over the new start to the current
	 * finish, keeping their totals; pattern-1 assignments are skipped.
	 */
	private void truncateAssignmentEstimatesWithStart (ABTTime start) throws ABTException {
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			
			if (AssignmentObject(assignment).getEstPattern().shortValue() == 1)
				continue;
			
			ABTCurve estCurve = (ABTCurve)DirtyRead(assignment,OFD_ESTCURVE);
			if (!isNull(estCurve)) {
				if (start.compareTo(estCurve.getStart()) > 0)
					AssignmentObject(assignment).setEstCurve(
						new ABTDouble(estCurve.getSum()), start, getFinish(null), null);
			}
		}
	}

	private ABTTime setStartWithFixedDuration ( ABTTime start, ABTHashtable context ) throws ABTException
	{
		// Old start and duration are captured before start_ writes, because the curve shift and
		// the new finish are both computed from them.
		if( !startIsEditable().booleanValue() )
			throw new ABTException( new ABTError(this.getClass(), "setStart", errorMessages.ERR_START_NOT_EDITABLE, null ) );
		
		ABTTime			oldStart		=	getStart(null);
		int				duration		=	getDuration(null).intValue();
		ABTCalendar		calendar		=	(ABTCalendar)getSiteCalendar( session_ );
		
		ABTTime			a				=	assignmentActStart_();
		// As in setStart, a requested start later than the earliest actual start is replaced by
		// that actual start; fixed-assignment starts are not considered on this path.
		start	=	( !isNull(a) && start.compareTo(a) > 0 ) ? a : start;
		
		ABTTime			finish			=	null;

		start_( start );
		shiftAssignmentEstimateCurves( oldStart, start );
		// The finish is recomputed only for fixed tasks or tasks without assignment dates;
		// otherwise it is left to follow the shifted assignment curves.
		if( getIsFixed()  ||  assignmentStart_() == null )
		{
			if(duration > 0)			
			{
				// The finish becomes the worktime just before the point that lies the captured
				// number of workdays after the new start, then is pushed to at least the latest
				// actual or fixed-assignment finish, and to the next day if it is still not after
				// the start.
				finish	=	calendar.prevWorktime(calendar.addWorkday(start.dateValue( false ),duration).timeValue());
				ABTTime		acFinish	=	ABTTime.max( assignmentActFinish_(), assignmentFixedFinish_() );
				finish	=	( !isNull( acFinish ) && finish.compareTo( acFinish ) < 0 ) ? acFinish : finish;
				finish	=	( start.compareTo( finish ) >= 0 ) ? start.dateValue( false ).next().timeValue() : finish;
			}
			else
				finish	=	start;

			finish_( finish );
			truncateAssignmentEstimatesWithFinish( finish );
		}
		return	start;
	}

	/**
	 * Only not-started assignments move; each estimate curve is shifted by the signed working time
	 * between the old and new start and written back through setEstCurve.
	 */
	private void shiftAssignmentEstimateCurves ( ABTTime oldStart, ABTTime start ) throws ABTException
	{
		Enumeration e;
		ABTCalendar calendar = (ABTCalendar)getSiteCalendar(session_);

		for (e = assignments_(); e.hasMoreElements();)
		{
			IABTObject assignment = (IABTObject)e.nextElement();
			if( AssignmentObject(assignment).getStatus(null).shortValue() == STATUS_NOT_STARTED )
			{
				// A later start shifts forward by diffWorktime(oldStart, start); an earlier or
				// equal start shifts by the negated diffWorktime(start, oldStart), so the
				// arguments to diffWorktime are always in earlier-then-later order.
				if( start.compareTo( oldStart ) > 0 )
				{
					ABTCurve estCurve = (ABTCurve)DirtyRead( assignment, OFD_ESTCURVE );
					if( !isNull( estCurve ) )
					{
						estCurve.shift( calendar, calendar.diffWorktime( oldStart, start ) );
						AssignmentObject(assignment).setEstCurve( estCurve, null );
					}
				}
				else
				{
					ABTCurve estCurve = (ABTCurve)DirtyRead( assignment, OFD_ESTCURVE );
					if( !isNull( estCurve ) )
					{
						estCurve.shift( calendar, -1 * calendar.diffWorktime( start, oldStart ) );
						AssignmentObject(assignment).setEstCurve( estCurve, null );
					}
				}
			}
		}
	}



	private ABTTime initializeFinish (ABTHashtable context ) throws ABTException {
		// New tasks finish at the project's OFD_DEFAULTTASKFINISH.
		return (ABTTime)GetValue(project_(),OFD_DEFAULTTASKFINISH, null);
	}

	private IABTValue getFinishPropertyKey ( int key,IABTValue propValue) throws ABTException {
		if ( key == 9 )
			return (finishIsEditable().booleanValue() && !summaryTasks_()) ?
				ABTBoolean.True() : ABTBoolean.False();
		return propValue;
	}

	/**
	 * Finish is locked only when assignments are COMPLETE, the task is not fixed and an assignment
	 * finish exists; start, by contrast, locks as soon as any actuals exist.
	 */
	private ABTBoolean finishIsEditable ( ) throws ABTException {
		return (assignmentStatus_().shortValue() == STATUS_COMPLETE &&
				!getIsFixed() &&
				assignmentFinish_() != null) ? ABTBoolean.False() : ABTBoolean.True();
	}

	/**
	 * Same precedence as getStart; for a fixed task the later of stored and assignment finish
	 * wins, so stored day 20 against assignments ending on day 18 keeps day 20.
	 */
	protected ABTTime getFinish (ABTHashtable notused) throws ABTException
	{
		if (summaryTasks_()) {
			ABTTime summaryTaskFinish = summaryTaskFinish_();
			return (summaryTaskFinish == null) ? finish_() : finish_(summaryTaskFinish);
		}
		ABTTime p = proxyFinish_();
		if (p != null)
			return p;
		if (finishNotModified_())
			return finish_();
		ABTTime assignmentFinish = assignmentFinish_();
		if (getIsFixed()) {
			ABTTime fixedFinish = finish_();
			if (assignmentFinish == null)
				return finish_commit_(fixedFinish);
			return (assignmentFinish.compareTo(fixedFinish) <= 0) ?
					finish_commit_(fixedFinish) : finish_commit_(assignmentFinish);
		}
		return (assignmentFinish == null) ? finish_commit_(finish_()) :
			finish_commit_(assignmentFinish);
	}

	private ABTTime setFinish (ABTTime finish, ABTHashtable context) throws ABTException
	{
		// There is no kMAINTAIN_DURATION path here: the finish always moves alone, and the start
		// follows only when it would otherwise reach the finish.
		if (!finishIsEditable().booleanValue())
			throw new ABTException(new ABTError(this.getClass(),"setFinish",errorMessages.ERR_FINISH_NOT_EDITABLE,null));

		if (isMilestone_()) {
			start_(finish);
			return finish_(finish);	
		}

		// The requested finish may not fall before the latest actual or fixed-assignment finish.
		ABTTime a = ABTTime.max(assignmentActFinish_(),assignmentFixedFinish_());
		finish = ( !isNull(a) && a.compareTo(finish) > 0) ? a : finish;

		ABTTime start = getStart(null);
		int duration = getDuration(null).intValue();

		// When the start is not before the new finish, the start is pulled back: for a positive
		// duration to the next worktime after the previous workday before the finish, falling back
		// to that date's start of day if still too late; for zero duration it equals the finish.
		if (start.compareTo(finish) >= 0) {
			ABTCalendar calendar = (ABTCalendar)getSiteCalendar(session_);
			if(duration > 0) {
				start = calendar.nextWorktime(calendar.prevWorkday(finish.dateValue(true)).timeValue());
				start = (start.compareTo(finish) >= 0) ? start.dateValue(false).timeValue() : start;
			}
			else {
				start = finish;
			}
			start_(start);
		}

		finish_(finish);
		truncateAssignmentEstimatesWithFinish(finish);

		return finish;
	}

	/**
	 * Every non-fixed curve that has a finish is rebuilt from getStart to the new finish with its
	 * total unchanged; getStart is evaluated again for each assignment.
	 */
	private void truncateAssignmentEstimatesWithFinish (ABTTime finish) throws ABTException {
		Enumeration e;
		for (e = assignments_(); e.hasMoreElements();) {
			IABTObject assignment = (IABTObject)e.nextElement();
			
			if (AssignmentObject(assignment).getEstPattern().shortValue() == 1)
				continue;
			
			ABTCurve estCurve = (ABTCurve)DirtyRead(assignment,OFD_ESTCURVE);
			if (!isNull(estCurve) && estCurve.getFinish() != null) {
				AssignmentObject(assignment).setEstCurve(
					new ABTDouble(estCurve.getSum()), getStart(null), finish, null);
			}
		}
	}

	private IABTValue getDurationPropertyKey ( int key, IABTValue propValue) throws ABTException {
		// Duration is editable exactly when finish is, since setDuration moves the finish; key 6
		// answers with the number of workdays from the start date to ABTDate.MAX_VALUE.
		if (key == 9)
			return new ABTBoolean(finishIsEditable().booleanValue() && !summaryTasks_());
		// key 6 asks for the largest allowed duration
		if (key == 6)
			return new ABTDouble(((ABTCalendar)getSiteCalendar(session_)).diffWorkday(getStart(null).dateValue(false), ABTDate.MAX_VALUE));
		return propValue;
	}

	private ABTDouble getDuration (ABTHashtable notused) throws ABTException
	{
		ABTTime start = getStart(null);
		ABTTime finish = getFinish(null);
		// Equal start and finish mean a zero duration; otherwise the site calendar counts workdays
		// between the two dates, and the result is cached in OFD_DURATION.
		if (finish.compareTo(start) == 0)
			return duration_(new ABTDouble(0));
		return duration_(new ABTDouble(((ABTCalendar)getSiteCalendar(session_)).diffWorkday(start.dateValue(false), finish.dateValue(true)))); 
	}

	private ABTDouble setDuration (ABTDouble duration, ABTHashtable notused) throws ABTException
	{
		ABTCalendar calendar = (ABTCalendar)getSiteCalendar(session_);
		ABTTime start = getStart(null);
		ABTTime finish = getFinish(null);
		// A zero duration is applied only to a task that milestoneConvertible_ accepts; otherwise
		// the current duration is returned and nothing changes, without an error.
		if (duration.intValue() == 0) {
			if (!milestoneConvertible_())
				return getDuration(null);
		
			// Conversion moves the start onto the finish; only fixed tasks also get
			// OFD_ISMILESTONE set here.
			start_(finish);
			if (getIsFixed())
				DirtyWrite(OFD_ISMILESTONE,ABTBoolean.True());
			return duration_(duration);
		}

		// intValue truncates, so a requested 2.7 workdays is applied as 2; the finish becomes the
		// worktime just before the point that many workdays after the start date, or the next day
		// if that is not after the start.
		finish = calendar.prevWorktime(calendar.addWorkday(start.dateValue(false),duration.intValue()).timeValue());

		finish = (start.compareTo(finish) >= 0) ? start.dateValue(false).next().timeValue() : finish;

		DirtyWrite(OFD_ISMILESTONE,ABTBoolean.False());
		// Routing through setFinish applies its editability check and its actual-finish clamp, so
		// the stored duration and the resulting dates can differ when the clamp moves the finish.
		setFinish(finish, null);
		return duration_(duration);
	}

	private ABTShort initializeStatus ( ABTHashtable context) throws ABTException {
		// New tasks begin NOT_STARTED, with the status flag cleared.
		return status_(new ABTShort(STATUS_NOT_STARTED));
	}

	protected ABTShort getStatus(ABTHashtable notused) throws ABTException
	{
		ABTShort pctCompleteMethod = getPctCompleteMethod();

		// Summary tasks roll up their children's status unless the project's percent-complete
		// method is 0, in which case they are treated like leaf tasks.
		if (summaryTasks_() && 
			pctCompleteMethod.compareTo((short)0) != 0)
		{
			return summaryTaskStatus_();
		}

		if (statusNotModified_())
			return status_();

		// Without assignment dates a non-milestone task keeps its stored status, except that
		// method 1 forces NOT_STARTED.
		if (assignmentStart_() == null && !isMilestone_()) {
			if (pctCompleteMethod.compareTo((short)1) == 0)
				return status_(STATUS_NOT_STARTED);
			return status_();
		}

		short assignmentStatus = assignmentStatus_().shortValue();
		if (assignmentStatus==STATUS_COMPLETE)
		{
		    // Completed assignments do not mark the task complete: a not-started task moves to
		    // STARTED with the project's default percent, while any other stored status is kept.
		    if (status_().shortValue()==STATUS_NOT_STARTED)
		    {
				pctComplete_(defaultPctComplete_());
				return status_(STATUS_STARTED);
		    }
		    else
				return status_();
		}
		else if (assignmentStatus==STATUS_NOT_STARTED)
		{
			return status_();
		}
		else
			return status_(STATUS_STARTED);
	}

	protected ABTShort setStatus (ABTShort status, ABTHashtable notused) throws ABTException
	{
		// Tasks with assignment dates reject NOT_STARTED while actuals exist and COMPLETE while
		// estimates remain; both come back as returned errors through the table entry.
		if (assignmentStart_() != null) {
			if (status.shortValue() == STATUS_NOT_STARTED && assignmentHasActuals_())
				throw new ABTException(new ABTError(this.getClass(),"setStatus",errorMessages.ERR_STATUS_REJECT_NOTSTARTED,null));
			if (status.shortValue() == STATUS_COMPLETE && assignmentHasEstimates_())
				throw new ABTException(new ABTError(this.getClass(),"setStatus",errorMessages.ERR_STATUS_REJECT_COMPLETE,null));
		}

		// NOT_STARTED and COMPLETE also pin percent complete to 0 and 1.
		if (status.shortValue() == STATUS_NOT_STARTED) {
			pctComplete_(new ABTDouble(0));
			return status_(STATUS_NOT_STARTED);
		}

		if (status.shortValue() == STATUS_COMPLETE) {
			pctComplete_(new ABTDouble(1));
			return status_(STATUS_COMPLETE);
		}

		// Moving from NOT_STARTED to STARTED seeds the project's default percent; a value outside
		// the three codes is stored as given.
		if (status.shortValue() == STATUS_STARTED && status_().shortValue() == STATUS_NOT_STARTED) {
			pctComplete_(defaultPctComplete_());
			return status_(status);
		}

		return status_(status);
	}

	private IABTValue getPCTPropertyKey ( int key, IABTValue propValue) throws ABTException {
		// Percent complete is editable only on tasks without children, since summaries report the
		// children's minimum.
		if ( key == 9 )
			return new ABTBoolean( !summaryTasks_() );
		return propValue;
	}

	private IABTValue getStatusPropertyKey ( int key, IABTValue propValue) throws ABTException {
		// With the project's method at 1, status is reported read-only; other methods and keys
		// return the incoming property value.
		if ( key == 9 && getPctCompleteMethod().compareTo((short)1) == 0 )
			return new ABTBoolean(false);
		return propValue;
	}

	private ABTShort getPctCompleteMethod () throws ABTException {
		// Read from the task's project on every call; getStatus and getStatusPropertyKey both
		// depend on it.
		return (ABTShort)GetValue(project_(),OFD_PCTCOMPLETE_METHOD, null);
	}

	private ABTDouble initializePctComplete ( ABTHashtable context) throws ABTException {
		// New tasks begin at 0 percent with the flag cleared.
		return pctComplete_(new ABTDouble(0.0));
	}

	private ABTDouble getPctComplete (ABTHashtable notused) throws ABTException
	{
		// Summary tasks return the children's minimum without storing it.
		if (summaryTasks_())
			return summaryPctComplete_();

		if (pctCompleteNotModified_())
			return pctComplete_();

		// Derived from the status: COMPLETE stores 1, NOT_STARTED stores 0, STARTED keeps the
		// stored value. getStatus may itself write the default percent before this read.
		short status = getStatus(null).shortValue();
		if (status == STATUS_COMPLETE)
			return pctComplete_(new ABTDouble(1));
		if (status == STATUS_NOT_STARTED)
			return pctComplete_(new ABTDouble(0));
		
		return pctComplete_();
	}

	private ABTDouble setPctComplete (ABTDouble pctcomplete, ABTHashtable notused) throws ABTException
	{
		double value = pctcomplete.doubleValue();		
		// Dropping below 1 on a complete task reopens it as STARTED, and rising above 0 on a
		// not-started task starts it; 1 does not complete a task and 0 does not reset it.
		if (value < 1 && getStatus(null).shortValue() == STATUS_COMPLETE)
			setStatus(new ABTShort(STATUS_STARTED),null);

		if (value > 0 && getStatus(null).shortValue() == STATUS_NOT_STARTED)
			setStatus(new ABTShort(STATUS_STARTED),null);

		// For 0.4 on a not-started task, setStatus first writes the project default and STARTED,
		// then this line overwrites the percent with 0.4.
		return pctComplete_(pctcomplete);
	}
	
	private ABTDouble baseDuration_ (ABTDouble baseduration) throws ABTException {
		return (ABTDouble)DirtyWrite(OFD_BASEDURATION, baseduration);
	}

	private ABTDouble getBaseDuration (ABTHashtable context) throws ABTException
	{
		// Missing baseline start or finish stores and returns an empty base duration; equal dates
		// give 0; otherwise workdays are counted as in getDuration.
		ABTTime baseStart	=	(ABTTime)GetValue(OFD_BASESTART,	context);
		ABTTime baseFinish	=	(ABTTime)GetValue(OFD_BASEFINISH,	context);

		if(baseFinish == null || baseStart == null)
			return baseDuration_(null);

		else if (baseFinish.compareTo(baseStart) == 0)
			return baseDuration_(new ABTDouble(0));

		else
		{
			ABTCalendar calendar = (ABTCalendar)getSiteCalendar(session_);
			return baseDuration_(new ABTDouble(calendar.diffWorkday(baseStart.dateValue(false),baseFinish.dateValue(true))));
		}
	}

	
	/**
	 * Keyed by attribute name and shared by every instance; filled once when the class loads and
	 * only read afterwards by the four dispatchers.
	 */
	static Hashtable	onGetFunctionTable_ = new Hashtable();
	static Hashtable	onSetFunctionTable_ = new Hashtable();
	static Hashtable	onPropertyKeyFunctionTable_ = new Hashtable();
	static Hashtable	onInitializeFunctionTable_ = new Hashtable();

	static
	{
		// OnGet
		onGetFunctionTable_.put( OFD_START,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										// Each call builds a new wrapper from the object's rule
										// and object space, so no computed value survives between
										// field reads other than what was written back to the
										// object.
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getStart( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onGetFunctionTable_.put( OFD_STARTWEEKDAY,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getStartWeekday( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		
		onGetFunctionTable_.put( OFD_DURATION,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getDuration( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onGetFunctionTable_.put( OFD_BASEDURATION,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getBaseDuration( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onGetFunctionTable_.put( OFD_FINISH,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getFinish( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onGetFunctionTable_.put( OFD_STATUS,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getStatus( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onGetFunctionTable_.put( OFD_PCTCOMPLETE,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getPctComplete( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onGetFunctionTable_.put( OFD_OVERCOMMITTED,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getOverCommitted( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
				
		onGetFunctionTable_.put( OFD_HAS_NON_COSTRESOURCE,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getHasNonCostResource( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onGetFunctionTable_.put( OFD_HAS_FIXED_ASSIGNMENT,
							new PMFieldRule() {
								public IABTValue onGet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getHasFixedAssignment( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		// OnSet
		onSetFunctionTable_.put( OFD_START,
							new PMFieldRule() {
								public IABTValue onSet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue oldValue,
															IABTValue newValue,
															ABTHashtable
															context )	{
									try	{
										// The context is forwarded so a kMAINTAIN_DURATION entry
										// reaches setStart; the new value is cast to ABTTime
										// without checking.
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).setStart( (ABTTime)newValue, context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		
		onSetFunctionTable_.put( OFD_DURATION,
							new PMFieldRule() {
								public IABTValue onSet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue oldValue,
															IABTValue newValue,
															ABTHashtable
															context )	{
									try	{
										// Only the numeric value of the new duration is kept,
										// copied into a fresh ABTDouble.
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).setDuration( new ABTDouble( newValue.doubleValue() ), context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		
		onSetFunctionTable_.put( OFD_FINISH,
							new PMFieldRule() {
								public IABTValue onSet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue oldValue,
															IABTValue newValue,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).setFinish( (ABTTime)newValue, context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		

		onSetFunctionTable_.put( OFD_STATUS,
							new PMFieldRule() {
								public IABTValue onSet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue oldValue,
															IABTValue newValue,
															ABTHashtable
															context )	{
									try	{
										// The new status is reduced to its short value before
										// setStatus applies its checks.
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).setStatus( new ABTShort( newValue.shortValue() ), context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		

		onSetFunctionTable_.put( OFD_PCTCOMPLETE,
							new PMFieldRule() {
								public IABTValue onSet (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue oldValue,
															IABTValue newValue,
															ABTHashtable
															context )	{
									try	{
										// Copied to an ABTDouble; setPctComplete may change the
										// status before storing it.
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).setPctComplete( new ABTDouble( newValue.doubleValue() ), context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		// OnPropertyKey
		onPropertyKeyFunctionTable_.put( OFD_START,
							new PMFieldRule() {
								public IABTValue
								onPropertyKey ( IABTUserSession
															session, IABTObject obj,
															IABTAttribute attr,
															int key, IABTValue value )	{
									try	{
										// Property-key handlers compute editability on demand, so
										// the answer follows the task's current assignments and
										// children.
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getStartPropertyKey(key, value );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		
		onPropertyKeyFunctionTable_.put( OFD_FINISH,
							new PMFieldRule() {
								public IABTValue
								onPropertyKey ( IABTUserSession
															session, IABTObject obj,
															IABTAttribute attr,
															int key, IABTValue value )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getFinishPropertyKey( key, value );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		
		onPropertyKeyFunctionTable_.put( OFD_DURATION,
							new PMFieldRule() {
								public IABTValue
								onPropertyKey ( IABTUserSession
															session, IABTObject obj,
															IABTAttribute attr,
															int key, IABTValue value )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getDurationPropertyKey( key, value );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onPropertyKeyFunctionTable_.put( OFD_PCTCOMPLETE,
							new PMFieldRule() {
								public IABTValue
								onPropertyKey ( IABTUserSession
															session, IABTObject obj,
															IABTAttribute attr,
															int key, IABTValue value )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getPCTPropertyKey( key, value );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		onPropertyKeyFunctionTable_.put( OFD_STATUS,
							new PMFieldRule() {
								public IABTValue
								onPropertyKey ( IABTUserSession
															session, IABTObject obj,
															IABTAttribute attr,
															int key, IABTValue value )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).getStatusPropertyKey( key, value );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );

		// OnInitialize
		onInitializeFunctionTable_.put( OFD_START,
							new PMFieldRule() {
								public IABTValue onInitialize (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).initializeStart( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		
		onInitializeFunctionTable_.put( OFD_FINISH,
							new PMFieldRule() {
								public IABTValue onInitialize (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).initializeFinish( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		
		onInitializeFunctionTable_.put( OFD_STATUS,
							new PMFieldRule() {
								public IABTValue onInitialize (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										// Initializers write through status_ and pctComplete_, so
										// the initial values are stored with their modification
										// flags cleared.
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).initializeStatus( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
		
		onInitializeFunctionTable_.put( OFD_PCTCOMPLETE,
							new PMFieldRule() {
								public IABTValue onInitialize (	IABTUserSession
															session,
															IABTObject obj,
															IABTAttribute attr,
															IABTValue value,
															ABTHashtable
															context )	{
									try	{
										return new TaskObject( session,obj,obj.getRule().getObjectSpace() ).initializePctComplete( context );
									}
									catch( ABTException	e )	{
										return e.getError();
									}
								}
							} );
	}
}
