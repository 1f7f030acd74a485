/*
 * Keeps an assignment's estimate curve, actual curve, actual-through time and actual cost curve
 * consistent with each other and with the owning task's status. Three static tables map attribute
 * names to anonymous handlers for get, set and property-key events. Each handler builds a fresh
 * AssignmentObject bound to the event's session, object and the object's rule space, then calls
 * the matching getter or setter. Any ABTException thrown along the way is returned as its ABTError
 * value. Raw fields go through wrappers that turn ABTError into exceptions and ABTEmpty into null,
 * with unit conversion applied on the way in and out.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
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
import com.calrevex.hub.IABTObjectSpace;
import com.calrevex.hub.IABTUserSession;

import java.util.Hashtable;

/**
 * onGet, onSet and onPropertyKey look up the attribute name in the static tables and fall back to
 * the PMFieldRule behaviour when no handler is registered for that name.
 */
public class AssignmentObject extends PMFieldRule
{

	// online and dynamic properties
	static Hashtable onGetFunctionTable_		= new Hashtable();
	static Hashtable onSetFunctionTable_		= new Hashtable();
	/**
	 * Only OFD_ACTCURVE and OFD_ACTTHRU get property-key handlers.
	 */
	static Hashtable onPropertyKeyFunctionTable_	= new Hashtable();

	// static initialization table
	static Hashtable onInitializeFunctionTable_	= new Hashtable();

	// Context object
	IABTUserSession session_;
	IABTObject object_;

	// estimate loading patterns
	protected static final short ESTPATTERN_UNIFORM = 0;
	protected static final short ESTPATTERN_FIXED = 1;
	protected static final short ESTPATTERN_CONTOUR = 2;
	protected static final short ESTPATTERN_FRONTLOADED = 3;
	protected static final short ESTPATTERN_BACKLOADED = 4;

	// task status values
	protected static final short STATUS_NOT_STARTED = 0;
	protected static final short STATUS_STARTED = 1;
	protected static final short STATUS_COMPLETE = 2;

	static {
		// online and dynamic properties
		onGetFunctionTable_.put(
		    OFD_START,
		    new PMFieldRule()
		    {

			// The instance is created per call, so no state survives between events; only
			// ABTException is caught and converted, while other runtime exceptions propagate to
			// the caller.
			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getStart(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		onGetFunctionTable_.put(
		    OFD_FINISH,
		    new PMFieldRule()
		    {

			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getFinish(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		// Status is computed from the curves on every read rather than stored by this rule.
		onGetFunctionTable_.put(
		    OFD_STATUS,
		    new PMFieldRule()
		    {

			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getStatus(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		// Returned in the units requested through hTable, not in the stored units.
		onGetFunctionTable_.put(
		    OFD_ESTCURVE,
		    new PMFieldRule()
		    {

			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getEstCurve(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		onGetFunctionTable_.put(
		    OFD_ACTCURVE,
		    new PMFieldRule()
		    {

			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getActCurve(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		onGetFunctionTable_.put(
		    OFD_ACTTHRU,
		    new PMFieldRule()
		    {

			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getActThru(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		// Sum of the actuals, the pending actuals and the pending estimate, all computed on read.
		onGetFunctionTable_.put(
		    OFD_NEW_EAC_SUM,
		    new PMFieldRule()
		    {

			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getNewEacSum(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		onGetFunctionTable_.put(
		    OFD_PENDESTSUM,
		    new PMFieldRule()
		    {

			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getPendingEstSum(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		onGetFunctionTable_.put(
		    OFD_ACTCOSTCURVE,
		    new PMFieldRule()
		    {

			public IABTValue onGet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .getActCostCurve(hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		// A curve value takes the curve overload. Any other non-null value is turned into an
		// ABTDouble through doubleValue and spread by the double overload, and null is passed as a
		// null ABTDouble, which clears the estimate.
		onSetFunctionTable_.put(
		    OFD_ESTCURVE,
		    new PMFieldRule()
		    {

			public IABTValue onSet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    IABTValue newValue, ABTHashtable hTable)
			{

			    try {
				if (newValue instanceof ABTCurve) {
				    return new AssignmentObject(session,
				        object,
				        object.getRule()
				        .getObjectSpace())
				        .setEstCurve((ABTCurve) newValue, hTable);
				}
				else
				    return new AssignmentObject(session,
				        object,
				        object.getRule()
				        .getObjectSpace())
				        .setEstCurve(newValue == null ? (ABTDouble) newValue
				            : new ABTDouble(
				                newValue
				                .doubleValue()),
				            hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		// Same split as the estimate handler; a null value clears the actuals together with
		// actThru and the actual cost curve.
		onSetFunctionTable_.put(
		    OFD_ACTCURVE,
		    new PMFieldRule()
		    {

			public IABTValue onSet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    IABTValue newValue, ABTHashtable hTable)
			{

			    try {
				if (newValue instanceof ABTCurve) {
				    return new AssignmentObject(session,
				        object,
				        object.getRule()
				        .getObjectSpace())
				        .setActCurve((ABTCurve) newValue, hTable);
				}
				else
				    return new AssignmentObject(session,
				        object,
				        object.getRule()
				        .getObjectSpace())
				        .setActCurve(newValue == null ? (ABTDouble) newValue
				            : new ABTDouble(
				                newValue
				                .doubleValue()),
				            hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		// The new value is cast straight to ABTTime, and only ABTException is caught here.
		onSetFunctionTable_.put(
		    OFD_ACTTHRU,
		    new PMFieldRule()
		    {

			public IABTValue onSet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    IABTValue newValue, ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .setActThru((ABTTime) newValue, hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		// A null value leaves the stored maximum unchanged and returns it.
		onSetFunctionTable_.put(
		    OFD_ESTMAX,
		    new PMFieldRule()
		    {

			public IABTValue onSet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    IABTValue newValue, ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session, object,
				    object.getRule().getObjectSpace())
				    .setEstMax(newValue == null ? (ABTDouble) newValue
				        : new ABTDouble(
				            newValue.doubleValue()),
					hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		onSetFunctionTable_.put(
		    OFD_PENDESTSUM,
		    new PMFieldRule()
		    {

			public IABTValue onSet(IABTUserSession session, IABTObject object,
			    IABTAttribute attribute, IABTValue value,
			    IABTValue newValue, ABTHashtable hTable)
			{

			    try {
				return new AssignmentObject(session,
				    object,
				    object.getRule()
				    .getObjectSpace())
				    .setPendingEstSum(
				        newValue == null ? (ABTDouble) newValue
				            : new ABTDouble(
				                newValue
				                .doubleValue()),
				            hTable);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		// The other property-key handlers take the same approach: a bound instance answers, and
		// only the key ID and current property value are passed on.
		onPropertyKeyFunctionTable_.put(
		    OFD_ACTCURVE,
		    new PMFieldRule()
		    {

			public IABTValue onPropertyKey(IABTUserSession session,
			    IABTObject object, IABTAttribute attribute,
			    int iKeyID, IABTValue value)
			{

			    try {

				return new AssignmentObject(session,
				    object,
				    object.getRule()
				    .getObjectSpace())
				    .getActCurvePropertyKey(iKeyID,
				        value);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

		onPropertyKeyFunctionTable_.put(
		    OFD_ACTTHRU,
		    new PMFieldRule()
		    {

			public IABTValue onPropertyKey(IABTUserSession session,
			    IABTObject object, IABTAttribute attribute,
			    int iKeyID, IABTValue value)
			{

			    try {

				return new AssignmentObject(session,
				    object,
				    object.getRule()
				    .getObjectSpace())
				    .getActThruPropertyKey(iKeyID, value);
			    }
			    catch (ABTException e) {
				return e.getError();
			    }
			}

		    } );

	} // static initialize

	/**
	 * Built once and reused as the lookup key when onSet inspects hTable.
	 */
	private static ABTString hasTrusted = new ABTString (kTRUSTED);

	/**
	 * Gives an instance with no session or object, suitable only for the inherited dispatch
	 * methods.
	 */
	public AssignmentObject ()
	{

	}

	public AssignmentObject (IABTUserSession session, IABTObject object, IABTObjectSpace space)
	{

	    this.session_ = session;
	    this.object_ = object;
	    this.space_ = space;

	}

	protected IABTValue onGet (IABTUserSession session, IABTObject object,
	    IABTAttribute attribute, IABTValue value,
	    ABTHashtable hTable)
	{
	    // Attributes without a registered handler keep the base rule's behaviour.
	    PMFieldRule obj = (PMFieldRule) onGetFunctionTable_.get(attribute.getName());
	    return obj == null ? super.onGet(session, object, attribute, value, hTable)
		: obj.onGet(session, object, attribute, value, hTable);
	}

	protected IABTValue onSet (IABTUserSession session, IABTObject object,
	    IABTAttribute attribute, IABTValue oldValue, IABTValue newValue, ABTHashtable hTable)
	{
	    // When hTable is non-empty and holds the hasTrusted key, the set tables are skipped
	    // entirely: a null newValue is returned without any write, and anything else is written
	    // directly with write.
	    if (hTable != null && hTable.size() != 0 && hTable.get(hasTrusted) != null) {
		return newValue == null ? newValue :
		    write(session, object, attribute, oldValue, newValue, false);
	    }

	    PMFieldRule obj = (PMFieldRule) onSetFunctionTable_.get(attribute.getName());

	    return obj == null ? super.onSet(session, object, attribute, oldValue, newValue, hTable) :
		obj.onSet(session, object, attribute, oldValue, newValue, hTable);
	}

	protected IABTValue onPropertyKey (IABTUserSession session, IABTObject object,
				IABTAttribute attribute, int iKeyID, IABTValue value)
	{
	    // Same lookup-or-fallback pattern as onGet, keyed by the attribute name.
	    PMFieldRule obj = (PMFieldRule) onPropertyKeyFunctionTable_.get(attribute.getName());

	    return obj == null ? super.onPropertyKey(session, object, attribute, iKeyID, value) :
			obj.onPropertyKey(session, object, attribute, iKeyID, value);

	}

	private AssignmentObject getAssignmentObject (IABTObject object)
	{
	    // Shares this instance's session and space but binds a different object.
	    return new AssignmentObject(session_, object, space_);
	}

	private TaskObject TaskObject(IABTObject task)
	{

	    // Builds a new TaskObject on each call, so nothing about the task is cached between calls.
	    return new TaskObject(session_, task, space_);
	}

	private boolean isNull(IABTValue value)
	{

	    return ABTValueUtil.isNull(value);
	}

        private IABTValue DirtyRead(String property) throws ABTException
	{

	    // Reads the stored field without running get rules. An ABTError becomes a thrown
	    // ABTException, so callers need only one catch, and ABTEmpty becomes null, so callers need
	    // only null checks.
	    IABTValue aValue = dirtyRead(session_, object_, property);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? null :
		   aValue;
	}

        private IABTValue DirtyRead(IABTObject object, String property) throws ABTException
	{
	    IABTValue aValue = dirtyRead(session_, object, property);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? null :
		   aValue;
	}

	/**
	 * Mirrors DirtyRead for writes and returns whatever dirtyWrite gives back, after the same
	 * error and empty handling.
	 */
	private IABTValue DirtyWrite(String property, IABTValue newValue) throws ABTException
	{

	    IABTValue aValue =
		dirtyWrite(session_, object_, property, newValue);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? null :
		   aValue;
	}

	private IABTValue GetValue(String property, ABTHashtable hTable) throws ABTException
	{

	    // Unlike DirtyRead, this goes through the object's getValue, so that attribute's rules run
	    // and hTable is passed on.
	    IABTValue aValue = object_.getValue(session_, property, hTable);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? null :
		   aValue;
	}

	private IABTValue GetValue(IABTObject object, String property, ABTHashtable hTable) throws ABTException
	{

	    IABTValue aValue = object.getValue(session_, property, hTable);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? null :
		   aValue;
	}

	/**
	 * The one-argument versions write and return the write's result, and the no-argument versions
	 * read. The casts assume the stored value has the named type.
	 */
	private ABTDouble pendEstSum_() throws ABTException
	{
	    return (ABTDouble) DirtyRead(OFD_PENDESTSUM);
	}

	private ABTDouble pendEstSum_(ABTDouble pendingSum) throws ABTException
	{
	    return (ABTDouble) DirtyWrite(OFD_PENDESTSUM, pendingSum);
	}

	private ABTDouble estMax_() throws ABTException
	{
	    return (ABTDouble) DirtyRead(OFD_ESTMAX);
	}

	private ABTDouble estMax_(ABTDouble estMax) throws ABTException
	{
	    return (ABTDouble) DirtyWrite(OFD_ESTMAX, estMax);
	}

	private ABTCurve estCurve_() throws ABTException
	{
	    return (ABTCurve) DirtyRead(OFD_ESTCURVE);
	}

	private ABTCurve estCurve_(ABTCurve estCurve) throws ABTException
	{
	    return (ABTCurve) DirtyWrite(OFD_ESTCURVE, estCurve);
	}

	private ABTCurve actCurve_() throws ABTException
	{
	    return (ABTCurve) DirtyRead(OFD_ACTCURVE);
	}

	private ABTCurve actCurve_(ABTCurve actCurve) throws ABTException
	{
	    return (ABTCurve) DirtyWrite(OFD_ACTCURVE, actCurve);
	}

	private ABTCurve actCostCurve_() throws ABTException
	{
	    return (ABTCurve) DirtyRead(OFD_ACTCOSTCURVE);
	}

	private ABTCurve actCostCurve_(ABTCurve actCostCurve) throws ABTException
	{
	    return (ABTCurve) DirtyWrite(OFD_ACTCOSTCURVE, actCostCurve);
	}

	private ABTCurve baseCurve_() throws ABTException
	{
	    return (ABTCurve) DirtyRead(OFD_BASECURVE);
	}

	private ABTCurve baseCurve_(ABTCurve baseCurve) throws ABTException
	{
	    return (ABTCurve) DirtyWrite(OFD_BASECURVE, baseCurve);
	}

	private ABTTime actThru_() throws ABTException
	{
	    return (ABTTime) DirtyRead(OFD_ACTTHRU);
	}

	private ABTTime actThru_(ABTTime actThru) throws ABTException
	{
	    return (ABTTime) DirtyWrite(OFD_ACTTHRU, actThru);
	}

	private IABTObject task_() throws ABTException
	{
	    return (IABTObject) DirtyRead(OFD_TASK);
	}

	private ABTCurve availability_(ABTTime from, ABTTime to) throws ABTException
	{

	    // Availability comes from the assignment's team, limited to the from/to window passed
	    // under kFROM_DATE and kTO_DATE.
	    IABTObject team = (IABTObject) GetValue(OFD_TEAM, null);

	    ABTHashtable htable = new ABTHashtable();

	    htable.put(new ABTString(kFROM_DATE), from);
	    htable.put(new ABTString(kTO_DATE), to     );

	    ABTCurve avail = null;
	    ABTCurve ratedAvail = (ABTCurve)GetValue(team, OFD_AVAILABILITY, htable);
	    if (ratedAvail != null) {
		// Cloning keeps the team's curve unchanged while its rate is scaled by this assignment's
		// OFD_ESTMAX. A null team curve yields null, and callers then fall back to calendar
		// spreading.
		avail = ratedAvail.clone();
		avail.scaleRate(((ABTDouble)GetValue(OFD_ESTMAX, null)).doubleValue());
	    }
	    return avail;
	}

	private short resourceUnit_() throws ABTException
	{
	    // Callers compare this unit value with 2 and skip availability-based spreading when it
	    // matches.
	    return GetValue((IABTObject) GetValue(OFD_RESOURCE, null), OFD_UNIT, null).shortValue();
	}

	private boolean resourceIsRole_() throws ABTException
	{
	    return GetValue((IABTObject) GetValue(OFD_RESOURCE, null), OFD_ISROLE, null).booleanValue();
	}

	private boolean tracked_() throws ABTException
	{
	    short iResourceTrackMode = GetValue((IABTObject) GetValue(OFD_RESOURCE, null), OFD_TRACKMODE, null).shortValue();
	    short iProjectTrackMode = GetValue((IABTObject) GetValue(task_(), OFD_PROJECT, null), OFD_TRACKMODE, null).shortValue();

	    // True only when both the resource's and the project's track modes are non-zero; for
	    // example, resource mode 1 with project mode 0 gives false.
	    return iResourceTrackMode == 0 || iProjectTrackMode == 0 ? false : true;
	}

	private  ABTDouble setUnitOfMeasure_(ABTDouble value, ABTHashtable hTable) throws ABTException
	{
	    // A result of ABTEmpty comes back as null, which the setters report as
	    // ERR_ESTCURVE_INVALID_UOM.
	    IABTValue aValue = setUnitOfMeasure(session_, object_, value, hTable);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? (ABTDouble) null :
		   (ABTDouble) aValue;

	}

	private ABTCurve setUnitOfMeasure_(ABTCurve value, ABTHashtable hTable) throws ABTException
	{
	    IABTValue aValue = setUnitOfMeasure(session_, object_, value, hTable);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? (ABTCurve) null :
		   (ABTCurve) aValue;

	}

	private ABTCurve getUnitOfMeasure_(ABTCurve value, ABTHashtable hTable) throws ABTException
	{
	    // Converts stored values into the units selected by hTable for reads.
	    IABTValue aValue = getUnitOfMeasure(session_, object_, value, hTable);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? (ABTCurve) null :
		   (ABTCurve) aValue;

	}

	private ABTDouble getUnitOfMeasure_(ABTDouble value, ABTHashtable hTable) throws ABTException
	{
	    IABTValue aValue = getUnitOfMeasure(session_, object_, value, hTable);

	    if (ABTError.isError(aValue))
		throw new ABTException((ABTError)aValue);

	    return (aValue instanceof ABTEmpty)		? (ABTDouble) null :
		   (ABTDouble) aValue;

	}

	protected ABTCalendar getResourceCalendar() throws ABTException
	{
	    return (ABTCalendar) GetValue(
				(IABTObject) GetValue(OFD_RESOURCE, null),
				OFD_CALENDAR, null );

	}

	protected ABTCurve getAvailability(ABTTime from, ABTTime to) throws ABTException
	{
	    return availability_(from, to);

	}

	protected ABTCurve getEACCurve() throws ABTException
	{
	   return ((ABTCurve) GetValue(OFD_EACCURVE, null));
	}

	protected ABTDouble getPendingActSum(ABTHashtable hTable) throws ABTException
	{
	    // A missing pending actual sum is treated as 0 so the sums built from it stay numeric.
	    ABTDouble mybd = ((ABTDouble) GetValue(OFD_PENDACTSUM, hTable));

	    if (mybd == null)
		mybd = new ABTDouble(0.);

	    return mybd;
	}
	protected ABTTime getPendingStart() throws ABTException
	{
	    // The pending window comes from the project of the assignment's task, not from the
	    // assignment.
	    return ((ABTDate)
		    (GetValue((IABTObject)
			      GetValue(task_(), OFD_PROJECT, null),
			      OFD_PENDINGSTART, null))).timeValue();
	}

	protected ABTTime getPendingFinish() throws ABTException
	{
	    // The pending-finish date is advanced with next() before conversion to a time.
	    return ((ABTDate)
		    (GetValue((IABTObject)
			      GetValue(task_(), OFD_PROJECT, null),
			      OFD_PENDINGFINISH, null))).next().timeValue();
	}

	protected ABTDouble getPendingActSum() throws ABTException
	{
	    ABTDouble mybd = ((ABTDouble) GetValue(OFD_PENDACTSUM, null));

	    if (mybd == null)
		    mybd = new ABTDouble(0.);

	    return mybd;
	}

	protected ABTDouble setPendingEstSum(ABTDouble estSum, ABTHashtable hTable) throws ABTException
	{
	    // A null sum clears the stored override; otherwise the value is stored in converted units.
	    if (estSum == null)
		return pendEstSum_(null);
	    else
		return pendEstSum_(setUnitOfMeasure_(estSum, hTable));

	}
	protected ABTDouble getPendingEstSum(ABTHashtable hTable) throws ABTException
	{
	    // An explicitly stored pending estimate always takes precedence over the derived value.
	    if (pendEstSum_() != null)
                return getUnitOfMeasure_(pendEstSum_(), hTable);

	    // A fixed pattern counts only the estimate after the pending period. Pending
	    // actuals are not deducted.
	    if ( getEstPattern().shortValue() == ESTPATTERN_FIXED ) {
		return	estCurve_() == null	    ?	new ABTDouble(0.)
			:	getUnitOfMeasure_(
					new ABTDouble(
					     estCurve_().getSum(getPendingFinish(), null)), hTable);
	    }

	    // With no actThru, the whole pending actual sum is deducted, and the result is floored at
	    // zero; for example, an estimate of 40 with pending actuals of 15 gives 25, and with 50
	    // gives 0.
	    if (actThru_() == null) {
		if ( estCurve_() == null )
			return new ABTDouble(0.);
		return estCurve_().getSum() <= getPendingActSum().doubleValue() ?
		       new ABTDouble(0.) :
		       getUnitOfMeasure_(
			   new ABTDouble(
				estCurve_().getSum() - getPendingActSum().doubleValue()), hTable);
	    } else if (getPendingFinish().compareTo(actThru_()) <= 0 ) {
		       return estCurve_() == null ? new ABTDouble(0.) :
			       getUnitOfMeasure_(
				   new ABTDouble(
					estCurve_().getSum()), hTable);
	    } else if (getPendingStart().compareTo(actThru_()) >= 0 ) {
		if ( estCurve_() == null )
			return new ABTDouble(0.);
		return estCurve_().getSum() <= getPendingActSum().doubleValue() ?
		       new ABTDouble(0.) :
		       getUnitOfMeasure_(
			   new ABTDouble(
				estCurve_().getSum() - getPendingActSum().doubleValue()), hTable);
	    } else {
		// The pending window straddles actThru, so the pending actuals are first spread over that
		// window, and only the part falling between actThru and the pending finish is deducted.
		if ( estCurve_() == null )
			return new ABTDouble(0.);
		ABTCurve bestCurve = new ABTCurve();
		ABTCurve avail = availability_(getPendingStart(), getPendingFinish());
		ABTCalendar calendar = getResourceCalendar();
		// Spreading falls back to setSegment over the calendar when there is no availability, the
		// resource unit is 2, or availability in the window sums to zero, and otherwise follows
		// avail.water.
		if (avail == null || resourceUnit_() == 2)
			bestCurve.setSegment(getPendingStart(), getPendingFinish(),
			    getPendingActSum().doubleValue(), calendar);
		else if (avail.getSum(getPendingStart(), getPendingFinish()) == 0.)
			bestCurve.setSegment(getPendingStart(), getPendingFinish(),
			    getPendingActSum().doubleValue(), calendar);
		else bestCurve = avail.water(getPendingStart(),
			getPendingFinish(),
			getPendingActSum().doubleValue(), calendar);

		// For example, if the spread puts 6 of the pending actuals after actThru and the estimate
		// sum is 20, the result is 14; if that portion reached 20 or more, the result would be 0.
		return estCurve_().getSum() <= bestCurve.getSum(actThru_(),
			getPendingFinish()) ? new ABTDouble(0.) :
			getUnitOfMeasure_(
			    new ABTDouble(
				estCurve_().getSum() - bestCurve.getSum(actThru_(),
					getPendingFinish())), hTable);
	    }
	}

	protected ABTDouble setEstMax(ABTDouble estMax, ABTHashtable hTable) throws ABTException
	{
	    if (estMax == null)
		return estMax_();
	    else
		return estMax_(estMax);
	}

	protected ABTDouble getNewEacSum(ABTHashtable hTable) throws ABTException
	{
	    // A missing actual curve counts as 0.
	    double actSum = getActCurve(hTable)	== null ? 0.	    :
						  getActCurve(hTable).
						  getSum();

	    // For example, actuals of 30, pending actuals of 5 and a pending estimate of 12 give 47.
	    return new ABTDouble(actSum + getPendingActSum(hTable).doubleValue() +
				getPendingEstSum(hTable).doubleValue());

	}

	protected ABTTime getStart(ABTHashtable hTable) throws ABTException
	{
            // hTable is not used; both starts are read with null tables from the stored curves.
            return ABTTime.min(getActStart(null), getEstStart(null));
	}

	protected ABTTime getFinish(ABTHashtable hTable) throws ABTException
	{
            return ABTTime.max(getActFinish(null), getEstFinish(null));
	}

	protected ABTShort getStatus(ABTHashtable hTable) throws ABTException
	{
            // Not started when there is no actual curve or its sum is 0. Otherwise complete when
            // the estimate is missing or sums to 0, and started when it is positive; for example,
            // actuals of 8 with an estimate of 0 give complete.
            return new ABTShort(
	    getActCurve(null) == null ||
	    getActCurve(null).getSum() == 0. ?
		STATUS_NOT_STARTED :
		 getEstCurve(null) == null ? STATUS_COMPLETE :
		    (getEstCurve(null).getSum() > 0. ? STATUS_STARTED :
						       STATUS_COMPLETE));
	}

	protected ABTTime getEstStart(ABTHashtable hTable) throws ABTException
	{

	    ABTCurve est = estCurve_();

	    // An empty estimate has no start, and null is returned.
	    return est == null ? null : est.getStart();
	}

	protected ABTTime getEstFinish(ABTHashtable hTable) throws ABTException
	{

	    ABTCurve est = estCurve_();

	    return est == null ? null : est.getFinish();
	}

	protected ABTCurve getEstCurve(ABTHashtable hTable) throws ABTException
	{
	    return getUnitOfMeasure_(estCurve_(), hTable);
	}

	protected ABTCurve setEstCurve(ABTDouble estDouble, ABTHashtable hTable) throws ABTException
	{
	    // The spreading window is the task's current start and finish.
	    return setEstCurve(estDouble,
			       TaskObject(task_()).getStart(null),
			       TaskObject(task_()).getFinish(null),
			       hTable);
	}

	protected ABTCurve setEstCurve(ABTDouble estDouble, ABTTime start,
					    ABTTime finish, ABTHashtable hTable)
					       throws ABTException
	{
   	    // The calendar is read before any validation, so a failed resource lookup fails even a
   	    // clearing call.
   	    ABTCalendar calendar = getResourceCalendar();

	    // Zero clears the estimate rather than storing an empty curve.
	    if (estDouble == null || estDouble.doubleValue() == 0.0)
		return estCurve_(null);

	    if (estDouble.doubleValue() < 0.0)
		throw new ABTException(new ABTError(this.getClass(), "setEstCurve", errorMessages.ERR_74,
		   estDouble));

	    // Conversion happens before spreading, so the curve is built in stored units.
	    ABTDouble newEstSum = setUnitOfMeasure_(estDouble, hTable);
	    if (newEstSum == null) {
		throw new ABTException(
			      new ABTError(this.getClass(),
					   "setEstCurve",
					   errorMessages.ERR_ESTCURVE_INVALID_UOM,
					   null));
	    }

	    // A fixed pattern cannot be respread from a sum, so the request is rejected.
	    if (getEstPattern().shortValue() == ESTPATTERN_FIXED) {
		throw new ABTException(
			      new ABTError(this.getClass(),
					   "setEstCurve",
					   errorMessages.ERR_ESTCURVE_LOADINGPATTERN_FIXED,
					   null));
	    }

	    ABTCurve newEstCurve = new ABTCurve();

	    // actuals already reach the finish: put the whole estimate on the next working day
	    if (actThru_() != null && actThru_().compareTo(finish) >= 0) {
		// The segment runs from the next working time after actThru to the end of that working
		// day.
		ABTTime nextStart = calendar.nextWorktime(actThru_());
		newEstCurve.setSegment(nextStart,
				   calendar.finishWorktime(nextStart.dateValue(false)),
				   newEstSum.doubleValue(), calendar);
		return setEstCurve(newEstCurve, null);
	    }

		// Availability over the full window is computed once and shared by all the pattern cases;
		// it may be null.
		ABTCurve avail = availability_(start, finish);

		switch (getEstPattern().shortValue()) {

		case ESTPATTERN_CONTOUR:

		case ESTPATTERN_UNIFORM:

		    // Spreading begins at the next working time after the later of start and actThru,
		    // because setEstCurve(ABTCurve) rejects a curve that starts before actThru.
		    ABTTime currentStart = calendar.nextWorktime(ABTTime.max(start, actThru_()));
		    if (avail == null || resourceUnit_() == 2) {
				newEstCurve.setSegment(currentStart, finish,
				    newEstSum.doubleValue(), calendar);
		    } else if (avail.getSum(currentStart, finish) == 0.) {
			// If no working time is left before finish, the segment starts at the later of start
			// and actThru instead, so it does not begin after finish.
			if (currentStart.compareTo(finish) >= 0) {
			   newEstCurve.setSegment(ABTTime.max(start, actThru_()), finish,
			     newEstSum.doubleValue(), calendar);
			} else
			   newEstCurve.setSegment(currentStart, finish, newEstSum.doubleValue(), calendar);
		    }
		    else {
			// With usable availability, the estimate follows the availability shape between
			// currentStart and finish.
			newEstCurve = avail.water(currentStart, finish, newEstSum.doubleValue(), calendar);
		   }

		   // The built curve is stored through the curve overload, which converts units again with
		   // a null table and checks it against actThru.
		   return setEstCurve(newEstCurve, null);
		case ESTPATTERN_FRONTLOADED:

		    currentStart = calendar.nextWorktime(ABTTime.max(start, actThru_()));
		    if (avail == null || resourceUnit_() == 2) {
			if (TaskObject(task_()).getIsFixed()) // auto adjust to finish
			   finish = ABTTime.min(
					calendar.finishWorktime(currentStart.dateValue(false)),
					finish);
			// Without usable availability, the estimate is spread over the whole window unless the
			// fixed-task adjustment above has shortened it.
			newEstCurve.setSegment(currentStart, finish,
				newEstSum.doubleValue(), calendar);
		    } else {
			double availSum = avail.getSum(currentStart,
						       finish);
			ABTTime altFinish;
			// If availability cannot hold the whole estimate, the full window is used; otherwise
			// altFinish is where addWorktime reaches the estimate from currentStart, which packs
			// the work toward the front.
			if (availSum <= newEstSum.doubleValue())
			    altFinish = finish;
			else altFinish = avail.addWorktime(currentStart,
							newEstSum.doubleValue());
			if (currentStart.compareTo(altFinish) >= 0)
			   newEstCurve.setSegment(ABTTime.max(start, actThru_()), altFinish,
				newEstSum.doubleValue(), null);
			else {
			// avail is this call's own clone, so clipping it to the front window does not touch
			// the team's curve.
			avail.clipSegment(currentStart, altFinish);
			newEstCurve = avail.water(currentStart, altFinish,
				availSum < newEstSum.doubleValue() ? availSum :
					newEstSum.doubleValue(), calendar);
			// The shortfall goes into one extra segment at the next working time after the curve's
			// start, capped at finish; for example, an estimate of 20 against availability of 12
			// adds 8 there.
			if (availSum < newEstSum.doubleValue()) {
			       ABTTime nextNext =
				    calendar.nextWorktime(newEstCurve.getStart());
			       newEstCurve.addSegment(nextNext,
				    ABTTime.min(
					  calendar.finishWorktime(nextNext.dateValue(false)),
					  finish),
				    newEstSum.doubleValue() - availSum,
				    calendar);
			      }
			    }
			}

			return setEstCurve(newEstCurve, null);

		    case ESTPATTERN_BACKLOADED:

			currentStart = calendar.nextWorktime(ABTTime.max(start, actThru_()));
			if (avail == null || resourceUnit_() == 2) {
			    // Without usable availability, the whole estimate goes into one segment that ends
			    // at finish and starts at the next working time after finish's date value.
			    newEstCurve.setSegment(calendar.nextWorktime(
						    finish.dateValue(true).timeValue()),
						    finish, newEstSum.doubleValue(),
						    calendar);
			   } else {
			    double availSum = avail.getSum(currentStart, finish);
			    // When availability exceeds the estimate, the start is pulled back from finish
			    // with subWorktime so the work sits at the end of the window.
			    if (availSum > newEstSum.doubleValue())
				currentStart = avail.subWorktime(
						     finish,
						     newEstSum.doubleValue());
			    if (currentStart.compareTo(finish) >= 0)
			       newEstCurve.setSegment(ABTTime.max(start, actThru_()), finish,
				    newEstSum.doubleValue(), null);
			    else {
			    avail.clipSegment(currentStart, finish);
			    newEstCurve = avail.water(currentStart, finish,
				availSum < newEstSum.doubleValue() ? availSum :
				    newEstSum.doubleValue(), calendar);
			    // The shortfall is added in a segment that ends at the working time before the
			    // curve's finish and starts no earlier than actThru.
			    if (availSum < newEstSum.doubleValue()) {
				   ABTTime prevPrev =
					calendar.prevWorktime(newEstCurve.getFinish());
				   newEstCurve.addSegment(
				       ABTTime.max(calendar.nextWorktime(
						    prevPrev.dateValue(true).timeValue()), actThru_()),
						    prevPrev,
						    newEstSum.doubleValue() - availSum,
						    calendar);
			    }
			    }
			}

			return setEstCurve(newEstCurve, null);

		default: throw new RuntimeException("setEstCurve failure : loading pattern unknown");
		}
	}

	protected ABTCurve setEstCurve(ABTCurve estCurve, ABTHashtable hTable) throws ABTException
	{
	    // A curve with no start is treated as empty and clears the estimate.
	    if (estCurve.getStart() == null)
		return estCurve_(null);

	    ABTCurve newCurve = setUnitOfMeasure_(estCurve, hTable);
	    if (newCurve == null) {
		throw new ABTException(
			      new ABTError(this.getClass(),
					   "setEstCurve",
					   errorMessages.ERR_ESTCURVE_INVALID_UOM,
					   null));
	    }

	    // An estimate may not begin before actThru; setActCurve and setActThru move actThru before
	    // storing merged curves so this check passes.
	    if (actThru_() != null && actThru_().compareTo(newCurve.getStart()) > 0)
	       throw new ABTException(new ABTError(this.getClass(), "setEstCurve", errorMessages.ERR_ESTCURVE_ACTHRU_CONFLICT, null));

	    // Adding positive estimate to a completed task sets the task back to started.
	    if (TaskObject(task_()).getStatus(null).shortValue() == STATUS_COMPLETE)
		if (newCurve.getSum() > 0.)
		    TaskObject(task_()).setStatus(new ABTShort(STATUS_STARTED), null);

	    return estCurve_(newCurve);
	}

	protected ABTTime getActStart(ABTHashtable hTable) throws ABTException
	{
	    ABTCurve act = actCurve_();

	    return act == null ? null : act.getStart();
	}

	protected ABTTime getActFinish(ABTHashtable hTable) throws ABTException
	{
	    ABTCurve act = actCurve_();

	    return act == null ? null : act.getFinish();
	}

	private IABTValue getActCurvePropertyKey (int iKeyID, IABTValue aProp) throws ABTException
	{
	    // Only key ID 9 is answered here, with False when the assignment is tracked or its
	    // resource is a role, and True otherwise; every other key returns the incoming property
	    // unchanged.
	    if (iKeyID == 9)
	    {
		  return (tracked_() || resourceIsRole_()) ? ABTBoolean.False() : ABTBoolean.True();
	    }

	    return aProp;
	}

	protected ABTCurve getActCurve(ABTHashtable hTable) throws ABTException
	{
            return	getUnitOfMeasure_(actCurve_(), hTable);
	}

	protected ABTCurve getActCostCurve(ABTHashtable hTable) throws ABTException
	{
		return getUnitOfMeasure_(actCostCurve_(), hTable);
	}

	protected ABTCurve setActCurve(ABTDouble actDouble, ABTHashtable hTable) throws ABTException
	{
	    // Clearing the actuals also clears actThru and the actual cost curve so the three never
	    // disagree.
	    if (actDouble == null) {
		actThru_(null);
		actCostCurve_(null);
		return actCurve_(null);
	    }

	    if (actDouble.doubleValue() < 0.0)
		throw new ABTException(new ABTError(this.getClass(), "setActCurve", errorMessages.ERR_74,
		   actDouble));

	    ABTDouble newActSum = setUnitOfMeasure_(actDouble, hTable);
	    if (newActSum == null) {
		throw new ABTException(
			      new ABTError(this.getClass(),
					   "setActCurve",
					   errorMessages.ERR_ESTCURVE_INVALID_UOM,
					   null));
	    }

	    // The new total is compared with the current stored sum to decide whether work moves from
	    // the estimate into actuals or back.
	    double oldActSum = actCurve_() == null	?
	       0. :
	       actCurve_().getSum();

	    if (newActSum.doubleValue() > oldActSum) {

		ABTCalendar calendar = getResourceCalendar();

		ABTCurve actCurve;

		// With neither curve present, all actuals go on the first working day from the task start.
		if (actCurve_() == null && estCurve_() == null) {
		    actCurve = new ABTCurve();

		    ABTTime currentPeriod = calendar.nextWorktime(TaskObject(task_()).getStart(null));

		    actCurve.setSegment(currentPeriod, calendar.finishWorktime(
			currentPeriod.dateValue(false)), newActSum.doubleValue(), calendar);
		    setActCurve(actCurve, null);
		} else if (actCurve_() != null && estCurve_() == null) {
		    actCurve = actCurve_().clone();
		    // With only actuals and a task that is not fixed, the increase goes into a one-day
		    // segment after the actual finish and is applied with setCurve. A fixed task instead
		    // keeps the existing span and reshapes the actuals to the new total.
		    if (!TaskObject(task_()).getIsFixed()) {
			ABTCurve newestCurve = new ABTCurve();
			ABTTime currentPeriod = calendar.nextWorktime(actCurve_().getFinish());
			newestCurve.addSegment(
			    currentPeriod, calendar.finishWorktime(
					       currentPeriod.dateValue(false)),
			    newActSum.doubleValue() - actCurve.getSum(), calendar);
			actCurve.setCurve(newestCurve);
		    }
		    else {
		      ABTTime aStart  = actCurve.getStart();
		      ABTTime aFinish = actCurve.getFinish();
		      if (actCurve.getSum(aStart, aFinish) == 0.)
			actCurve.setSegment(aStart, aFinish, newActSum.doubleValue(), calendar);
		      else
			actCurve = actCurve.water(aStart, aFinish, newActSum.doubleValue(), calendar);
		    }
		    setActCurve(actCurve, null);
		} else if (actCurve_() == null && estCurve_() != null) {
		    actCurve = new ABTCurve();

		    ABTCurve currCurve = estCurve_().clone();
		    // With only an estimate, the time addWorktime returns for newActSum from the
		    // estimate's start becomes the split point; the estimate up to it becomes the actuals,
		    // and newEstSum keeps what remains.
		    ABTTime actThru = currCurve.addWorktime(null, newActSum.doubleValue());
		    double newEstSum =	  currCurve.getSum() -
		       newActSum.doubleValue();
		    currCurve.clipSegment(null, actThru);
		    actCurve.setCurve(currCurve);
		    // The rescale makes the clipped portion sum to exactly newActSum, and it is skipped
		    // when addWorktime returns null.
		    if (actThru != null)
			actCurve.scaleRate(newActSum.doubleValue() / actCurve.getSum());

		    ABTTime currPeriod = calendar.nextWorktime(actCurve.getFinish());

		    // If the clipped estimate still holds less than the new total, the rest is added on
		    // the following working day, or for a fixed task spread within the existing span.
		    if (actCurve.getSum() < newActSum.doubleValue()) {

			if (!TaskObject(task_()).getIsFixed())
			    actCurve.addSegment(calendar.startWorktime(currPeriod.dateValue(false)),
				calendar.finishWorktime(
				    currPeriod.dateValue(false)),
				newActSum.doubleValue() - actCurve.getSum(), calendar);
			else {
			  ABTTime aStart  = actCurve.getStart();
		          ABTTime aFinish = actCurve.getFinish();
			  if (actCurve.getSum(aStart, aFinish) == 0.)
			    actCurve.setSegment(aStart, aFinish, newActSum.doubleValue(), calendar);
		          else
			    actCurve = actCurve.water(aStart, aFinish, newActSum.doubleValue(), calendar);
			 }
		     }

		    setActCurve(actCurve, null);
		    // Storing the actuals moves actThru through setActThru, which may respread the
		    // estimate; re-reading and scaling it restores the remaining sum computed above. For
		    // example, an estimate of 40 with new actuals of 12 leaves 28.
		    currCurve = estCurve_();

		    if (currCurve != null && currCurve.getSum() > 0.) {
			currCurve.scaleRate(newEstSum / currCurve.getSum());
			currCurve = estCurve_(currCurve);
		    }
		} else {
		    actCurve = actCurve_().clone();

		    ABTCurve currCurve = estCurve_().clone();

		    // With both curves present, only the increase over the current actuals is taken from
		    // the front of the estimate and appended to the actuals.
		    ABTTime actThru = currCurve.addWorktime(null,
						    newActSum.doubleValue() -
						    actCurve.getSum());

		    double newEstSum =	  currCurve.getSum() - (newActSum.doubleValue() -
								 actCurve.getSum());
		    currCurve.clipSegment(null, actThru);
		    actCurve.addCurve(currCurve);

		    if (actThru != null)
			actCurve.scaleRate(newActSum.doubleValue() / actCurve.getSum());

		    ABTTime currPeriod = calendar.nextWorktime(actCurve.getFinish());

		    if (actCurve.getSum() < newActSum.doubleValue()) {
			if (!TaskObject(task_()).getIsFixed())
			    actCurve.addSegment(calendar.startWorktime(currPeriod.dateValue(false)),
				calendar.finishWorktime(
				currPeriod.dateValue(false)),
				newActSum.doubleValue() - actCurve.getSum(), calendar);
			else
			{
			  ABTTime aStart  = actCurve.getStart();
		          ABTTime aFinish = actCurve.getFinish();
			  if (actCurve.getSum(aStart, aFinish) == 0.)
			    actCurve.setSegment(aStart, aFinish, newActSum.doubleValue(), calendar);
		          else
		            actCurve = actCurve.water(aStart, aFinish, newActSum.doubleValue(), calendar);
			}

		    }
		    setActCurve(actCurve, null);

		    currCurve = estCurve_();

		    if (currCurve != null && currCurve.getSum() > 0.) {
			currCurve.scaleRate(newEstSum / currCurve.getSum());
			currCurve = estCurve_(currCurve);
		    }
		}
		setActCurve(actCurve, null);
	    } else if (newActSum.doubleValue() < oldActSum) {
		// On a decrease, returnedTo is where subWorktime lands when the difference is taken back
		// from the end of the actuals.
		ABTTime returnedTo = actCurve_().subWorktime(null, oldActSum -
							    newActSum.doubleValue());

		// actThru moves back first, because the merged estimate below starts at returnedTo and
		// would otherwise fail the actThru check in setEstCurve.
		actThru_(returnedTo);

		ABTCurve actCurve = actCurve_().clone();

		actCurve.clipSegment(returnedTo, null);
		ABTCurve currCurve =
		   (estCurve_() == null ?
		   new ABTCurve() : estCurve_()).clone();

		// The estimate is rescaled to its old sum plus the returned work; for example, actuals cut
		// from 30 to 20 raise an estimate of 50 to 60.
		double oldEstSum = currCurve.getSum() + (oldActSum -
							 newActSum.doubleValue());
		currCurve.addCurve(actCurve);
		if (returnedTo != null)
		    currCurve.scaleRate(oldEstSum / currCurve.getSum());

		setEstCurve(currCurve, null);
		actCurve = actCurve_().clone();
		// The actuals are reset after returnedTo and then scaled back to the new total when
		// anything remains.
		actCurve.resetSegment(returnedTo, null);

		if (returnedTo != null) {
		    double curveSum = actCurve.getSum();

		    if (curveSum > 0.)
			actCurve.scaleRate(newActSum.doubleValue() /
					   curveSum);
		}
		setActCurve(actCurve, null);
	    }
	    return (actCurve_());
	}

	protected ABTCurve setActCurve(ABTCurve actCurve, ABTHashtable hTable) throws ABTException
	{
	    // A null or empty curve clears the actuals, actThru and the actual cost curve together.
	    if (actCurve == null || actCurve.getStart() == null) {
		actThru_(null);
		actCostCurve_(null);
		return actCurve_(null);
	    }

	    ABTCurve newCurve = setUnitOfMeasure_(actCurve, hTable);
	    if (newCurve == null) {
		throw new ABTException(
			      new ABTError(this.getClass(),
					   "setActCurve",
					   errorMessages.ERR_ESTCURVE_INVALID_UOM,
					   null));
	    }

	    actCurve_(newCurve);

	    // actThru only ever advances here, to the new actual finish, and does so through
	    // setActThru so the estimate is adjusted as well.
	    if (actThru_() == null || actThru_().compareTo(newCurve.getFinish()) < 0)
		setActThru(newCurve.getFinish(), null);

	    // Recording any actuals moves a not-started task to started.
	    if (newCurve.getStart() != null)
		if (TaskObject(task_()).getStatus(null).shortValue() == STATUS_NOT_STARTED)
		    TaskObject(task_()).setStatus(new ABTShort(STATUS_STARTED),
		       null);

			// keep the actual cost curve in step with the actuals
			setActCostCurve( newCurve );

			return actCurve_();
	}

		protected ABTCurve setActCostCurve(ABTCurve actCostCurve) throws ABTException
		{
			// A null curve leaves the stored cost curve untouched and returns null.
			ABTCurve actCost = null;
			if ( actCostCurve != null )
			{
				// The clone is scaled by the team's OFD_RATE curve, so the stored actuals are not
				// changed.
				actCost = actCostCurve.clone();
				// Apply the team rate to it
				ABTCurve rate = (ABTCurve) ((IABTObject)GetValue(OFD_TEAM, null)).getValue( session_, OFD_RATE );
				actCost.scaleCurve( rate );
				// set the actcostcurve
				actCostCurve_( actCost );
			}
			return actCost;
		}

	private IABTValue getActThruPropertyKey (int iKeyID, IABTValue aProp) throws ABTException
	{
	    // For key ID 9, this returns False when the assignment is tracked and True otherwise;
	    // other keys pass through.
	    if (iKeyID == 9)
	    {
		  return tracked_() ? ABTBoolean.False() : ABTBoolean.True();
	    }

	    return aProp;
	}

	protected ABTTime getActThru(ABTHashtable hTable) throws ABTException
	{
	    return actThru_();
	}

	/**
	 * Moves the boundary between actuals and estimate. A null value folds all actuals back into
	 * the estimate and clears the actuals and their cost.
	 */
	protected ABTTime setActThru(ABTTime actThru, ABTHashtable hTable)
	    throws ABTException
	{
	    // Clearing actThru first lets the merged curve, which may start where the actuals did,
	    // pass the actThru check in setEstCurve.
	    if (actThru == null) {
               ABTCurve newEstCurve = (estCurve_() == null	?
					new ABTCurve() :
					estCurve_()).clone();

		if (actCurve_() != null)
		     newEstCurve.addCurve(actCurve_().clone());

		actThru_(null);

		setEstCurve(newEstCurve, null);
		actCurve_(null);
		actCostCurve_(null);

		return actThru_();
	    } else {
		// Moving the boundary before the actual finish shifts the actuals after it into the
		// estimate, then resets the actual curve after the boundary and stores it.
		if ( getActFinish( null ) != null &&
		    actThru.compareTo(getActFinish(null)) < 0) {
		    actThru_(actThru);

		    ABTCurve actCurve = actCurve_().clone();

		    actCurve.clipSegment(actThru, null);

		    ABTCurve newEstCurve = (estCurve_() == null	?
						       new ABTCurve() :
						       estCurve_()).clone();

		    newEstCurve.addCurve(actCurve);

		    setEstCurve(newEstCurve, null);
		    actCurve = actCurve_().clone();
		    actCurve.resetSegment(actThru, null);

		    setActCurve(actCurve, null);

		    return actThru_();
		} else if (getEstStart(null) != null) {

				   if (getEstPattern().shortValue() == ESTPATTERN_FIXED) {
					actThru_(actThru);
					ABTCurve newEstCurve = estCurve_().clone();
					newEstCurve.resetSegment(null, actThru);
					setEstCurve(newEstCurve, null);
				   } else {
						// The new sum is the estimate minus the actuals recorded after the old
						// actThru; a result of zero or less becomes 0, which clears the estimate.
						double newEstSum = estCurve_().getSum() -
									(actCurve_() == null ?
								    0. :
								     actCurve_().getSum(actThru_(),
					     (ABTTime) null));

						actThru_(actThru);

						setEstCurve(newEstSum <= 0. ?
						    new ABTDouble(0.) :
						    new ABTDouble(newEstSum), null);
					}
		}
	    }
	    // Paths without an actual or estimate adjustment only store the new value; the estimate
	    // branch also ends here and writes actThru again.
	    return actThru_(actThru);
	}

	protected ABTShort getEstPattern() throws ABTException
	{
	    // Read through getValue, so any rule on the pattern attribute runs first.
	    short iEstPattern = GetValue(OFD_ESTPATTERN, null).shortValue();

	    return new ABTShort(iEstPattern);
	}

	protected ABTCurve getBaseCurve(ABTHashtable hTable) throws ABTException
	{
	    return getUnitOfMeasure_(baseCurve_(), hTable);
	}

	protected ABTCurve setBaseCurve(ABTCurve baseCurve, ABTHashtable hTable) throws ABTException
	{

	    ABTTime start = (baseCurve == null ? null :
		    baseCurve.getStart());
	    // The task's OFD_BASETIME is stamped with the current time on every call, including one
	    // that clears the baseline.
	    task_().setValue(session_, OFD_BASETIME, ABTTime.now());
	    if (start == null) {
		return baseCurve_(null);
	    }

	    ABTTime finish = baseCurve.getFinish();

	    ABTCurve newCurve = setUnitOfMeasure_(baseCurve, hTable);
	    if (newCurve == null) {
		throw new ABTException(
			      new ABTError(this.getClass(),
					   "setBaseCurve",
					   errorMessages.ERR_ESTCURVE_INVALID_UOM,
					   null));
	    }

	    ABTTime baseStart   = (ABTTime) task_().getValue(session_, OFD_BASESTART);

	    // The task's base start and finish only widen; for example, a stored base start later than
	    // the curve's start is replaced, and an earlier one is kept.
	    if (baseStart == null || start.compareTo(baseStart) < 0)
		 task_().setValue(session_, OFD_BASESTART, start);

	    ABTTime baseFinish  = (ABTTime) task_().getValue(session_, OFD_BASEFINISH);

	    if (baseFinish == null || finish.compareTo(baseFinish) > 0)
		 task_().setValue(session_, OFD_BASEFINISH, finish);

	    return baseCurve_(newCurve);
	}

	protected ABTCurve setBaseCurve(ABTDouble baseDouble, ABTHashtable hTable) throws ABTException
	{
	    ABTCurve baseCurve = null;

	    if (baseDouble != null) {
		baseCurve = new ABTCurve();
		IABTObject task = task_();

		// The window uses the task's base start and finish, falling back to its current start and
		// finish when they are missing.
		ABTTime start = (ABTTime) task.getValue(session_, OFD_BASESTART, hTable);
		if (start == null)
		    start = (ABTTime) task.getValue(session_, OFD_START, hTable);

		ABTTime finish = (ABTTime) task.getValue(session_, OFD_BASEFINISH, hTable);
		if (finish == null)
		    finish = (ABTTime) task.getValue(session_, OFD_FINISH, hTable);

		ABTCalendar calendar = getResourceCalendar();

		baseCurve.setSegment(start, finish,
			setUnitOfMeasure_(baseDouble, hTable).doubleValue(), calendar);
	    }

	    // A null baseDouble leaves baseCurve null, which clears the baseline through the curve
	    // overload.
	    return setBaseCurve(baseCurve, null);
	}
}
