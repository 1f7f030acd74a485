/*
 * Computes and stores baseline values for project objects, kept on baseline detail objects that
 * are keyed by the project's current baseline code. Two static tables map attribute names to
 * anonymous PMFieldRule handlers; onGet and onSet look a handler up by attribute name and fall
 * back to the superclass. Each handler builds a fresh BaselineRule bound to the session, the
 * object and its rule's object space, so instance state lasts for one call. Setting
 * OFD_SETBASELINE walks a project's or summary task's WBS sequence, using two Vector stacks and a
 * team list to add each assignment's usage and cost curves into its ancestors and teams, then
 * fills their dates and durations. Errors travel as ABTError values; errorCheck turns them into
 * ABTException, which each handler turns back into an error value.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTEmpty;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValue;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTObjectSpace;
import com.calrevex.hub.IABTUserSession;

import java.util.Hashtable;
import java.util.Vector;

public class BaselineRule extends PMFieldRule {

    /**
     * Handler tables keyed by attribute name, shared by every instance and filled once in the
     * static block below; only the get and set tables receive entries in this class.
     */
    static Hashtable onGetFunctionTable_ = new Hashtable();
    static Hashtable onSetFunctionTable_ = new Hashtable();
    static Hashtable onPropertyKeyFunctionTable_ = new Hashtable();
    static Hashtable onInitializeFunctionTable_ = new Hashtable();

    /**
     * Bound by the three-argument constructor; instances made with the no-argument constructor
     * leave both null and only dispatch through onGet and onSet, which receive the session and
     * object as arguments.
     */
    private IABTUserSession session_;
    private IABTObject object_;

    /**
     * Scratch curves for the assignment being processed, written by setAssignmentUsage or
     * setBaseCurve and then read by updateParents and updateTeam, so they must be computed before
     * those roll-ups run.
     */
    private ABTCurve usage_ = null;
    private ABTCurve costOfUsage_ = null;
    /**
     * Stacks kept in Vectors with the top at index 0; parents_ holds every ancestor of the node
     * being processed, and each assignment's curves are added to all of them.
     */
    private Vector parents_ = null;
    private Vector projects_ = null;
    /**
     * Teams met during a project pass, in order; unlike the stacks it is only appended to, so
     * every team can be finished after all nodes are processed.
     */
    private Vector teams_ = null;
    /**
     * Reset by setBaseline so every detail written during one pass gets the same modification
     * time.
     */
    private ABTTime baselineTimeNow_ = ABTTime.now();
    /**
     * The project's current baseline, loaded before any WBS walk; matchCurrentBaseline reads its
     * code, name and description, so it must be set before clearNode or processNode reach a
     * subproject.
     */
    private IABTObject primaryBaseline_ = null;
    /**
     * Set from the kUPGRADE argument; when true, modification times are copied from each object's
     * existing OFD_BASETIME and assignment usage comes from its stored OFD_BASECURVE, instead of
     * from baselineTimeNow_ and the live curves.
     */
    private boolean upgrading_ = false;
    /**
     * Key whose presence in the set arguments makes onSet write the value straight through; built
     * once at the end of the static block.
     */
    private static ABTString hasTrusted;

    static {
        // Each get handler makes a BaselineRule for this one call, taking the object space from
        // the object's rule, and turns any ABTException into the error value it carries.
        onGetFunctionTable_.put(OFD_BASETIME, new PMFieldRule() {
            public IABTValue onGet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).getBaseTime();
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onGetFunctionTable_.put(OFD_BASEDURATION, new PMFieldRule() {
            public IABTValue onGet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).getBaseDuration();
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onGetFunctionTable_.put(OFD_BASESTART, new PMFieldRule() {
            public IABTValue onGet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).getBaseStart();
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onGetFunctionTable_.put(OFD_BASEFINISH, new PMFieldRule() {
            public IABTValue onGet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).getBaseFinish();
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onGetFunctionTable_.put(OFD_BASECURVE, new PMFieldRule() {
            public IABTValue onGet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, ABTHashtable args) {
                try {
                    // Only the usage-curve getter passes the arguments on, because they drive the
                    // unit-of-measure conversion of the stored curve.
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).getBaseCurve(args);
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onGetFunctionTable_.put(OFD_BASECOSTCURVE, new PMFieldRule() {
            public IABTValue onGet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).getBaseCostCurve();
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        // A curve value goes to the curve overload; any other value is turned into an ABTDouble
        // through doubleValue and goes to the scalar overload, which spreads it over the base
        // dates, while null stays null and clears the curve.
        onSetFunctionTable_.put(OFD_BASECURVE, new PMFieldRule() {
            public IABTValue onSet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, IABTValue newValue, ABTHashtable args) {
                try {
                    return newValue instanceof ABTCurve ? (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseCurve((ABTCurve)newValue, args) : (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseCurve(newValue == null ? (ABTDouble)newValue : new ABTDouble(newValue.doubleValue()), args);
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        // Same routing as the usage curve: curves to the curve overload, numbers as ABTDouble to
        // the scalar overload, null passed on as a null ABTDouble.
        onSetFunctionTable_.put(OFD_BASECOSTCURVE, new PMFieldRule() {
            public IABTValue onSet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, IABTValue newValue, ABTHashtable args) {
                try {
                    return newValue instanceof ABTCurve ? (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseCostCurve((ABTCurve)newValue, args) : (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseCostCurve(newValue == null ? (ABTDouble)newValue : new ABTDouble(newValue.doubleValue()), args);
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onSetFunctionTable_.put(OFD_BASESTART, new PMFieldRule() {
            public IABTValue onSet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, IABTValue newValue, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseStart((ABTTime)newValue, args);
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onSetFunctionTable_.put(OFD_BASEFINISH, new PMFieldRule() {
            public IABTValue onSet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, IABTValue newValue, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseFinish((ABTTime)newValue, args);
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onSetFunctionTable_.put(OFD_BASEDURATION, new PMFieldRule() {
            public IABTValue onSet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, IABTValue newValue, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseDuration(newValue == null ? (ABTDouble)newValue : new ABTDouble(newValue.doubleValue()), args);
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        onSetFunctionTable_.put(OFD_BASEFINISH, new PMFieldRule() {
            public IABTValue onSet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, IABTValue newValue, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseFinish((ABTTime)newValue, args);
                } catch (ABTException e) {
                    return e.getError();
                }
            }
        });
        // A true value sets the baseline and false or null clears it; the exception is also sent
        // to debug output before its error is returned.
        onSetFunctionTable_.put(OFD_SETBASELINE, new PMFieldRule() {
            public IABTValue onSet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, IABTValue newValue, ABTHashtable args) {
                try {
                    return (new BaselineRule(session, self, self.getRule().getObjectSpace())).setBaseline(newValue == null ? false : newValue.booleanValue(), args);
                } catch (ABTException e) {
                    ABTError.debugOut(e);
                    return e.getError();
                }
            }
        });
        hasTrusted = new ABTString(kTRUSTED);
    }

    /**
     * Instances built this way only dispatch; the handlers they call construct bound instances.
     */
    public BaselineRule() {

    }

    /**
     * space_ is not declared here and is assigned on the inherited field.
     */
    public BaselineRule(IABTUserSession session, IABTObject object, IABTObjectSpace space) {
        session_ = session;
        object_ = object;
        space_ = space;
    }

    /**
     * Looks the handler up by attribute name; attributes with no entry keep the superclass
     * behaviour.
     */
    protected IABTValue onGet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, ABTHashtable args) {
        PMFieldRule rule;

        rule = (PMFieldRule)onGetFunctionTable_.get(attribute.getName());
        return rule == null ? super.onGet(session, self, attribute, transform, args) : rule.onGet(session, self, attribute, transform, args);
    }

    protected IABTValue onSet(IABTUserSession session, IABTObject self, IABTAttribute attribute, IABTValue transform, IABTValue newValue, ABTHashtable args) {
        PMFieldRule rule;

        // When the arguments are non-empty and hold the trusted key, the value is written directly
        // through write with false and no set handler runs; a null value is returned as is without
        // any write.
        if (args != null && args.size() != 0 && args.get(hasTrusted) != null)
            return newValue == null ? newValue : write(session, self, attribute, transform, newValue, false);

        // Untrusted sets go through the table, so for example a set of OFD_SETBASELINE reaches
        // setBaseline, and names not in the table fall back to the superclass.
        rule = (PMFieldRule)onSetFunctionTable_.get(attribute.getName());
        return rule == null ? super.onSet(session, self, attribute, transform, newValue, args) : rule.onSet(session, self, attribute, transform, newValue, args);
    }

    //Helpers
    private ABTCurve getUnitOfMeasure_(ABTCurve curve, ABTHashtable args) throws ABTException {
        IABTValue result;

        result = getUnitOfMeasure(session_, object_, curve, args);
        if (ABTError.isError(result))
            throw new ABTException((ABTError)result);
        return result instanceof ABTEmpty ? (ABTCurve)null : (ABTCurve)result;
    }

    /**
     * Scalar counterpart of the curve conversion, with the same error and empty handling.
     */
    private ABTDouble getUnitOfMeasure_(ABTDouble value, ABTHashtable args) throws ABTException {
        IABTValue result;

        result = getUnitOfMeasure(session_, object_, value, args);
        if (ABTError.isError(result))
            throw new ABTException((ABTError)result);
        return result instanceof ABTEmpty ? (ABTDouble)null : (ABTDouble)result;
    }

    /**
     * Converts a curve from the units given in the arguments into stored units; callers treat a
     * null result as a unit that could not be applied.
     */
    private ABTCurve setUnitOfMeasure_(ABTCurve curve, ABTHashtable args) throws ABTException {
        IABTValue result;

        result = setUnitOfMeasure(session_, object_, curve, args);
        if (ABTError.isError(result))
            throw new ABTException((ABTError)result);
        return result instanceof ABTEmpty ? (ABTCurve)null : (ABTCurve)result;
    }
   
    /**
     * Raw read of a field of the bound object through dirtyRead; errors become exceptions and
     * ABTEmpty becomes null.
     */
    private IABTValue DirtyRead(String ofd) throws ABTException {
        IABTValue result;

        result = dirtyRead(session_, object_, ofd);
        errorCheck(result);
        return result instanceof ABTEmpty ? null : result;
    }

    /**
     * Same raw read for another object, used to read a task's current start and finish.
     */
    private IABTValue DirtyRead(IABTObject object, String ofd) throws ABTException {
        IABTValue result;

        result = dirtyRead(session_, object, ofd);
        errorCheck(result);
        return result instanceof ABTEmpty ? null : result;
    }

    /**
     * Raw write of a field of the bound object, returning null when the write yields ABTEmpty.
     */
    private IABTValue DirtyWrite(String ofd, IABTValue value) throws ABTException {
        IABTValue result;

        result = dirtyWrite(session_, object_, ofd, value);
        errorCheck(result);
        return result instanceof ABTEmpty ? null : result;
    }

    /**
     * Normal getValue read with arguments, using the same error and empty handling as the raw
     * reads.
     */
    private IABTValue GetValue(String ofd, ABTHashtable args) throws ABTException {
        IABTValue result;

        result = object_.getValue(session_, ofd, args);
        errorCheck(result);
        return result instanceof ABTEmpty ? null : result;
    }

    private IABTValue GetValue(IABTObject object, String ofd, ABTHashtable args) throws ABTException {
        IABTValue result;

        result = object.getValue(session_, ofd, args);
        errorCheck(result);
        return result instanceof ABTEmpty ? null : result;
    }

    /**
     * The detail is found through the project: a project is its own container, any other object
     * uses its OFD_PROJECT. When the project has no current baseline code the result is null and
     * nothing is created. Otherwise the object's own OFD_BASELINE_DETAILS table is searched by
     * that code, and a missing entry is created only when create is true, so reads never add
     * details but writes do.
     */
    private IABTValue getCurrentBaselineDetail(IABTObject object, boolean create) throws ABTException {
        IABTValue detail = null;
        IABTValue container;
        IABTValue code;
        IABTValue details;

        container = object.getObjectType().equals(OBJ_PROJECT) ? object : object.getValue(session_, OFD_PROJECT);
        errorCheck(container);
        container = (IABTObject)container;
        code = ((IABTObject)container).getValue(session_, OFD_CURRENT_BASELINE_CODE);
        errorCheck(code);
        if (!ABTEmpty.isNull(code)) {
            code = (ABTString)code;
            details = object.getValue(session_, OFD_BASELINE_DETAILS);
            errorCheck(details);
            detail = ((ABTHashtable)details).getItemByKey((ABTString)code);
            if (ABTEmpty.isNull(detail) && create) {
                // The detail doesn't exist, so create it.
                detail = createDetail(object, (IABTObject)container);
            }
        }
        return detail;
    }
  
    /**
     * The new detail is linked to the container's current baseline object and to the object it
     * describes, both passed as creation arguments.
     */
    private IABTObject createDetail(IABTObject object, IABTObject container) throws ABTException {
        IABTValue result;
        ABTHashtable args;

        args = new ABTHashtable();
        result = container.getValue(session_, OFD_CURRENT_BASELINE);
        errorCheck(result);
        args.putItemByString(OFD_BASELINE, result);
        args.putItemByString(OFD_OBJECT, object);
        result = space_.createObject(session_, OBJ_BASELINE_DETAIL, null, args);
        errorCheck(result);
        return (IABTObject)result;
    }
    
    /**
     * These paired accessors read or write the object's own OFD_BASE fields through raw access, in
     * contrast to the getBase methods, which read the current baseline detail.
     */
    private ABTTime baseTime_() throws ABTException {
        IABTValue value;

        value = DirtyRead(OFD_BASETIME);
        return (ABTTime)value;
    }
    
    private ABTTime baseTime_(ABTTime time) throws ABTException {
        IABTValue value;

        value = DirtyWrite(OFD_BASETIME, time);
        return (ABTTime)value;
    }
    
    private ABTTime baseStart_() throws ABTException {
        IABTValue value;

        value = DirtyRead(OFD_BASESTART);
        return (ABTTime)value;
    }
    
    private ABTTime baseStart_(ABTTime time) throws ABTException {
        IABTValue value;

        value = DirtyWrite(OFD_BASESTART, time);
        return (ABTTime)value;
    }
 
    private ABTTime baseFinish_() throws ABTException {
        IABTValue value;

        value = DirtyRead(OFD_BASEFINISH);
        return (ABTTime)value;
    }

    private ABTTime baseFinish_(ABTTime time) throws ABTException {
        IABTValue value;

        value = DirtyWrite(OFD_BASEFINISH, time);
        return (ABTTime)value;
    }
    
    /**
     * An empty or missing duration reads as 0 rather than null.
     */
    private ABTDouble baseDuration_() throws ABTException {
        IABTValue value;

        value = DirtyRead(OFD_BASEDURATION);
        return value == null ? new ABTDouble(0) : new ABTDouble(value.doubleValue());
    }
    
    private ABTDouble baseDuration_(ABTDouble dur) throws ABTException {
        IABTValue value;

        value = DirtyWrite(OFD_BASEDURATION, dur);
        return (ABTDouble)value;
    }
    
    /**
     * Usage and cost curves live on the current baseline detail; reading never creates a detail,
     * while the one-argument setters create it when missing.
     */
    private ABTCurve baseCurve_() throws ABTException {
        IABTValue value;

        value = (ABTCurve)getDetailField(object_, OFD_DETAIL_USAGE_CURVE);
        return (ABTCurve)value;
    }
    
    private ABTCurve baseCurve_(ABTCurve curve) throws ABTException {
        IABTValue value;

        value = setDetailField(object_, OFD_DETAIL_USAGE_CURVE, curve);
        return (ABTCurve)value;
    }
    
    private ABTCurve baseCostCurve_() throws ABTException {
        IABTValue value;

        value = (ABTCurve)getDetailField(object_, OFD_DETAIL_COST_CURVE);
        return (ABTCurve)value;
    }

    private ABTCurve baseCostCurve_(ABTCurve curve) throws ABTException {
        IABTValue value;

        value = setDetailField(object_, OFD_DETAIL_COST_CURVE, curve);
        return (ABTCurve)value;
    }
    
    /**
     * Each getBase method reads one field of the current baseline detail and yields null when
     * there is no detail or the field is empty; the base time is the detail's OFD_MODTIME.
     */
    private IABTValue getBaseTime() throws ABTException {
        IABTValue value;

        value = getDetailField(object_, OFD_MODTIME);
        return value;
    }

    private IABTValue getBaseDuration() throws ABTException {
        IABTValue value;

        value = getDetailField(object_, OFD_DETAIL_DURATION);
        return value;
    }

    private IABTValue getBaseStart() throws ABTException {
        IABTValue value;

        value = getDetailField(object_, OFD_DETAIL_START);
        return value;
    }
    
    private IABTValue getBaseFinish() throws ABTException {
        IABTValue value;

        value = getDetailField(object_, OFD_DETAIL_FINISH);
        return value;
    }
    
    /**
     * The stored usage curve is converted into the caller's units on the way out; the cost curve
     * is returned as stored.
     */
    private IABTValue getBaseCurve(ABTHashtable args) throws ABTException {
        return getUnitOfMeasure_(baseCurve_(), args);
    }

    private IABTValue getBaseCostCurve() throws ABTException {
        return baseCostCurve_();
    }

    /**
     * Stores a new baseline usage curve given in the caller's units. A curve with no start or a
     * zero sum clears the baseline; otherwise it is converted to stored units, and a failed
     * conversion raises ERR_ESTCURVE_INVALID_UOM. The previous curve is read first so the
     * difference can be moved into the parents.
     */
    protected ABTCurve setBaseCurve(ABTCurve curve, ABTHashtable args) throws ABTException {
        boolean canEditBaseline = false;
        ABTCurve existingUsage = null;
        ABTCurve usageCurve = null;
        IABTValue tmp = null;
        
        if (args != null) {
            tmp = args.getItemByKey(new ABTString(OFD_CAN_EDIT_BASELINE));
        }
        // The edit flag comes from the arguments under OFD_CAN_EDIT_BASELINE; a missing or null
        // entry means no edit.
        canEditBaseline = ABTEmpty.isNull(tmp) ? false : tmp.booleanValue();
        // get the existing curve in the currency of measure 
        existingUsage = (ABTCurve)errorCheck(getBaseCurve(args));
        // scale the input curve by the input units of measure
        if (curve != null && (curve.getStart() == null || curve.getSum() == 0)) 
            usageCurve = null;
        else {
            usageCurve = setUnitOfMeasure_(curve, args);
            if (usageCurve == null)
                throw new ABTException(new ABTError(this.getClass(), "setBaseCurve", errorMessages.ERR_ESTCURVE_INVALID_UOM, null));
        }
        // Only an assignment with the edit flag gets its cost, dates and modification time
        // recomputed and its change moved into its team and task chain; any other object only has
        // its usage curve stored at the end.
        if (canEditBaseline && object_.getObjectType().equals(OBJ_ASSIGNMENT)) {
            costOfUsage_ = null;
            IABTObject team = (IABTObject)errorCheck(object_.getValue(session_, OFD_TEAM));
            // normalized curve
            if (!ABTEmpty.isNull(usageCurve)) { 
                usage_ = usageCurve;
                ABTCurve teamCurrency = (ABTCurve)errorCheck(team.getValue(session_, OFD_RATE));
                // cost of usage baseline curve
                if (!ABTEmpty.isNull(teamCurrency)) {
                    // Cost is the usage scaled by the team rate after the rate is clipped to the
                    // usage span; with no rate the cost stays null.
                    costOfUsage_ = usage_.clone();
                    teamCurrency.clipSegment(usage_.getStart(), usage_.getFinish());                    
                    // scales the usage to the cost
                    costOfUsage_.scaleCurve(teamCurrency);
                }
            }
            if (usageCurve != null) {
                setDetailField(object_, OFD_DETAIL_START, usageCurve.getStart());
                setDetailField(object_, OFD_DETAIL_FINISH, usageCurve.getStart());
            }
            // During an upgrade the assignment's existing OFD_BASETIME is kept, or null when it is
            // not a time; otherwise the instance's current time is used.
            ABTTime modTime = null;
            // for upgrades, we want to keep the baseline ModTime from the upgrade time
            if (upgrading_) {
                IABTValue result = errorCheck(dirtyRead(session_, object_, OFD_BASETIME));
                if (result instanceof ABTTime) {
                    modTime = (ABTTime)result;
                }
            }
            else {
                modTime = baselineTimeNow_;
            }
            // Set the cost curve
            ABTCurve oldCostOfUsage = (ABTCurve)getDetailField(object_, OFD_DETAIL_COST_CURVE);
            setDetailField(object_, OFD_DETAIL_COST_CURVE, costOfUsage_);
            setDetailField(object_, OFD_DETAIL_START, usageCurve == null ? (ABTTime)null : usageCurve.getStart());
            setDetailField(object_, OFD_DETAIL_FINISH, usageCurve == null ? (ABTTime)null : usageCurve.getFinish());
            setDetailField(object_, OFD_MODTIME, modTime);
            // Update the team / task also
            updateParent(team, setUnitOfMeasure_(existingUsage, args), usageCurve, oldCostOfUsage, costOfUsage_);
            updateParent((IABTObject)errorCheck(object_.getValue(session_, OFD_TASK)), setUnitOfMeasure_(existingUsage, args), usageCurve, oldCostOfUsage, costOfUsage_);
        }
        return baseCurve_(usageCurve);
    }
    
    /**
     * Builds a usage curve from one number, spread by setSegment across the base start and finish,
     * falling back to the object's current dates. For an editable assignment that has neither, the
     * task's current dates are used. The resource calendar shapes the spread, and a null value
     * leaves the curve null, which clears it.
     */
    protected ABTCurve setBaseCurve(ABTDouble value, ABTHashtable args) throws ABTException {
        boolean canEditBaseline = false;
        ABTCurve existingUsage = null;
        ABTCurve usageCurve = null;
        IABTValue tmp = null;
        
        if (args != null) {
            tmp = args.getItemByKey(new ABTString(OFD_CAN_EDIT_BASELINE));
        }
        canEditBaseline = ABTEmpty.isNull(tmp) ? false : tmp.booleanValue();
        // get the existing curve in the currency of measure 
        existingUsage = (ABTCurve)errorCheck(getBaseCurve(args));
        // scale the input curve by the input units of measure
        if (value != null) {
            ABTCurve segment = new ABTCurve();
            ABTTime start = (ABTTime)object_.getValue(session_, OFD_BASESTART, args);
            if (start == null)
                start = (ABTTime)object_.getValue(session_, OFD_START, args);
            ABTTime finish = (ABTTime)object_.getValue(session_, OFD_BASEFINISH, args);
            if (finish == null)
                finish = (ABTTime)object_.getValue(session_, OFD_FINISH, args);
            // there are no base dates, so use the task's dates
            if (canEditBaseline && object_.getObjectType().equals(OBJ_ASSIGNMENT) && start == null && finish == null) {
                IABTObject task = (IABTObject)errorCheck(object_.getValue(session_, OFD_TASK));
                start = (ABTTime)task.getValue(session_, OFD_START, args);
                finish = (ABTTime)task.getValue(session_, OFD_FINISH, args);
            }
            ABTCalendar calendar = getResourceCalendar();
            segment.setSegment(start, finish, value.doubleValue(), calendar);
            usageCurve = setUnitOfMeasure_(segment, args); 
        }
        // Same detail updates and parent changes as the curve overload, except that the cost is
        // only replaced when both a team rate and a usage curve exist; on a fresh instance it
        // otherwise stays null.
        if (canEditBaseline && object_.getObjectType().equals(OBJ_ASSIGNMENT)) {
            IABTObject team = (IABTObject)errorCheck(object_.getValue(session_, OFD_TEAM));
            ABTCurve teamCurrency = (ABTCurve)errorCheck(team.getValue(session_, OFD_RATE));
            // cost of usage baseline curve
            if (!ABTEmpty.isNull(teamCurrency) && !ABTEmpty.isNull(usageCurve)) {
                costOfUsage_ = usageCurve.clone();
                teamCurrency.clipSegment(usageCurve.getStart(), usageCurve.getFinish());
                // scales the usage to the cost
                costOfUsage_.scaleCurve(teamCurrency);
            }
            ABTTime modTime = null;
            // for upgrades, we want to keep the baseline ModTime from the upgrade time
            if (upgrading_) {
                IABTValue result = errorCheck(dirtyRead(session_, object_, OFD_BASETIME));
                if (result instanceof ABTTime) {
                    modTime = (ABTTime)result;
                }
            }
            else {
                modTime = baselineTimeNow_;
            }
            setDetailField(object_, OFD_DETAIL_START, usageCurve == null ? (ABTTime)null : usageCurve.getStart());
            setDetailField(object_, OFD_DETAIL_FINISH, usageCurve == null ? (ABTTime)null : usageCurve.getFinish());
            // Set the cost curve
            ABTCurve oldCostOfUsage = (ABTCurve)getDetailField(object_, OFD_DETAIL_COST_CURVE);
            setDetailField(object_, OFD_DETAIL_COST_CURVE, costOfUsage_);
            setDetailField(object_, OFD_MODTIME, modTime);
            // Update the team / task also
            updateParent(team, setUnitOfMeasure_(existingUsage, args), usageCurve, oldCostOfUsage, costOfUsage_);
            updateParent((IABTObject)errorCheck(object_.getValue(session_, OFD_TASK)), setUnitOfMeasure_(existingUsage, args), usageCurve, oldCostOfUsage, costOfUsage_);
        }
        return baseCurve_(usageCurve);
    }
    
    /**
     * Moves one change into a parent's detail, creating the detail if needed: the stored total
     * minus the old curve plus the new one, or just the new curve when nothing is stored. For
     * example, a stored 10 with old 4 and new 6 gives 12. A result with no start or a sum below
     * 1e-5 in size becomes null. The same is done for cost, then dates, working-day duration and
     * modification time are rewritten.
     */
    private void updateParent(IABTObject parent, ABTCurve oldUsage, ABTCurve usage, ABTCurve oldCost, ABTCurve costOfUsage) throws ABTException {
        IABTValue result;
        IABTObject detail;
        ABTCurve parentUsage;
        ABTCurve parentCost;
        ABTTime start = null;
        ABTTime finish = null;
        double dur = 0;
        ABTCalendar calendar;

        if (!ABTValue.isNull(parent)) {
            // get the detail for this object
            result = getCurrentBaselineDetail(parent, true);
            if (!ABTEmpty.isNull(result)) {
                detail = (IABTObject)result;
                // get the existing usage curve from the detail for addition.
                result = errorCheck(getDetailField(parent, OFD_DETAIL_USAGE_CURVE));
                if (result == null)
                    // no old curve, so use the new one.
                    parentUsage = usage;
                else {
                    // replace the old curve with the new one.
                    parentUsage = (ABTCurve)result;
                    parentUsage.subCurve(oldUsage);
                    parentUsage.addCurve(usage);
                }
                // The tolerance absorbs rounding left by subtract-then-add, so a parent whose
                // assignments now cancel out is cleared instead of keeping a near-zero curve.
                if (parentUsage != null && (parentUsage.getStart() == null || Math.abs(parentUsage.getSum()) < 1e-5))
                    parentUsage = (ABTCurve)null;
                // get the existing cost curve from the detail for addition
                result = errorCheck(getDetailField(parent, OFD_DETAIL_COST_CURVE));
                if (result == null)
                    // no old curve, so use the new one
                    parentCost = costOfUsage;
                else {
                    // replace the old curve with the new one
                    parentCost = (ABTCurve)result;
                    parentCost.subCurve(oldCost);
                    parentCost.addCurve(costOfUsage);
                }
                if (parentCost != null && (parentCost.getStart() == null || Math.abs(parentCost.getSum()) < 1e-5))
                    parentCost = (ABTCurve)null;
                ABTTime modTime = null;
                if (parentUsage != null) {
                    start = parentUsage.getStart();
                    finish = parentUsage.getFinish();
                }
                // Duration is counted in working days on the site calendar, with the start date
                // taken with false and the finish date with true; without both dates it stays 0.
                if (!ABTEmpty.isNull(start) && !ABTEmpty.isNull(finish)) {
                    calendar = (ABTCalendar)getSiteCalendar(session_);
                    dur = calendar.diffWorkday(start.dateValue(false), finish.dateValue(true));
                }
                // for upgrades, we want to keep the baseline ModTime from the upgrade time
                if (upgrading_) {
                    IABTValue tmp = errorCheck(dirtyRead(session_, parent, OFD_BASETIME));
                    if (tmp instanceof ABTTime) {
                        modTime = (ABTTime)tmp;
                    }
                }
                else {
                    modTime = baselineTimeNow_;
                }                
                // set the new cost curve
                errorCheck(detail.setValue(session_, OFD_DETAIL_COST_CURVE, parentCost));
                // set the new usage curve
                errorCheck(detail.setValue(session_, OFD_DETAIL_USAGE_CURVE, parentUsage));
                errorCheck(detail.setValue(session_, OFD_DETAIL_START, start));
                errorCheck(detail.setValue(session_, OFD_DETAIL_FINISH, finish));
                errorCheck(detail.setValue(session_, OFD_DETAIL_DURATION, new ABTDouble(dur)));
                errorCheck(detail.setValue(session_, OFD_MODTIME, modTime));
            }
            // update the parent if this is a task.
            if (parent.getObjectType().equals(OBJ_TASK)) {
                // continue updating up the parent chain
                result = errorCheck(parent.getValue(session_, OFD_PARENTTASK));
                if (ABTEmpty.isEmpty(result)) {
                    result = errorCheck(parent.getValue(session_, OFD_PROJECT));
                    if (!ABTEmpty.isEmpty(result))
                        updateParent((IABTObject)result, oldUsage, usage, oldCost, costOfUsage);
                }
                else
                    updateParent((IABTObject)result, oldUsage, usage, oldCost, costOfUsage);
            }
        }
    }
    
    /**
     * Assignments and resources use their own calendar; any other object gets a new default
     * ABTCalendar.
     */
    protected ABTCalendar getResourceCalendar() throws ABTException {
        if (object_.getObjectType().equals(OBJ_ASSIGNMENT) || object_.getObjectType().equals(OBJ_RESOURCE))
            return (ABTCalendar)object_.getValue(session_, OFD_CALENDAR, null);
        else
            return new ABTCalendar();
    }
    
    /**
     * A curve with no start clears the stored cost curve; otherwise it is converted to stored
     * units, and a failed conversion raises ERR_ESTCURVE_INVALID_UOM.
     */
    protected ABTCurve setBaseCostCurve(ABTCurve curve, ABTHashtable args) throws ABTException {
        ABTCurve teamCurrency = null;
    
        if (curve.getStart() == null) {
            return baseCostCurve_(null);
        }
        else {            
            teamCurrency = setUnitOfMeasure_(curve, args);
            if (teamCurrency == null) {
                throw new ABTException(new ABTError(this.getClass(), "setBaseCostCurve", errorMessages.ERR_ESTCURVE_INVALID_UOM, null));
            }
            return baseCostCurve_(teamCurrency);
        }
    }

    /**
     * A null cost clears the stored cost curve; a non-null number leaves it as it is and returns
     * null.
     */
    protected ABTCurve setBaseCostCurve(ABTDouble cost, ABTHashtable args) throws ABTException {
        if (cost == null) {
            return baseCostCurve_(null);
        }
        return (ABTCurve)null;
    }

    /**
     * A null start leaves the detail untouched and returns null; otherwise the detail is created
     * if needed and its start written.
     */
    protected ABTTime setBaseStart(ABTTime start, ABTHashtable args) throws ABTException {
        if (start != null)
            return (ABTTime)setDetailField(object_, OFD_DETAIL_START, start);
        return (ABTTime)null;
    }
    

    /**
     * Same rule as setBaseStart, for the finish date.
     */
    protected ABTTime setBaseFinish(ABTTime finish, ABTHashtable args) throws ABTException {
        if (finish != null)
            return (ABTTime)setDetailField(object_, OFD_DETAIL_FINISH, finish);
        return (ABTTime)null;
    }
    
    protected ABTDouble setBaseDuration(ABTDouble dur, ABTHashtable args) throws ABTException {
        return (ABTDouble)null;
    }
    
    /**
     * Returns the value unchanged when it is not an error, so calls can be wrapped inline.
     */
    private IABTValue errorCheck(IABTValue value) throws ABTException {
        if (ABTError.isError(value))
            throw new ABTException((ABTError)value);
        return value;
    }
    
    // Sets or clears the current baseline for a whole project or task in one pass.
    private IABTValue setBaseline(boolean canSet, ABTHashtable args) throws ABTException {
        IABTValue result = null;
        IABTValue canEditBaseline = null;

        // The time is taken once here so every detail written in this pass shares it. Only
        // projects and tasks are processed; any other object type does nothing, and True is
        // returned whenever no exception escapes.
        baselineTimeNow_ = ABTTime.now();
        if (args != null) {
            result = args.getItemByString(kUPGRADE);
            upgrading_ = result == null ? false : result.booleanValue();
            canEditBaseline = args.getItemByKey(new ABTString(OFD_CAN_EDIT_BASELINE));
        }
        boolean canEdit = ABTEmpty.isNull(canEditBaseline) ? false : canEditBaseline.booleanValue();
        if (object_.getObjectType().equals(OBJ_PROJECT)) 
            doProjectBaseline(canSet, canEdit);
        else if (object_.getObjectType().equals(OBJ_TASK))
            doTaskBaseline(canSet, canEdit);
        return ABTBoolean.True();
    }
    
    /**
     * Chooses set or clear for a task; doProjectBaseline makes the same choice for a project.
     */
    private void doTaskBaseline(boolean canSet, boolean canEdit) throws ABTException {
        if (canSet)
            setTaskBaseline(canEdit);
        else
            clearTaskBaseline();
    }
    
    /**
     * A task with OFD_ISTASK true clears only its assignments and itself. Otherwise the task's
     * subtree is located in the project's WBS sequence and cleared from the task's own index, so
     * the summary is cleared together with its descendants.
     */
    private void clearTaskBaseline() throws ABTException {
        IABTObject project;
        ABTArray wbsNodes;
        int taskIndex;
        int nextNodeIndex;

        if ((object_.getValue(session_, OFD_ISTASK)).booleanValue())
            clearTaskBaseline(object_);
        else {
            project = (IABTObject)errorCheck(object_.getValue(session_, OFD_PROJECT));
            initSummaryTaskStacks(object_, project);
            wbsNodes = (ABTArray)errorCheck(project.getValue(session_, OFD_WBSSEQUENCE));
            primaryBaseline_ = (IABTObject)errorCheck(project.getValue(session_, OFD_CURRENT_BASELINE));
            taskIndex = findTask(wbsNodes, object_); 
            nextNodeIndex = findNextNode(wbsNodes, object_, taskIndex + 1);
            // A task missing from the sequence gives index -1, findNextNode is then asked to start
            // at 0 and returns -1, so nothing is cleared.
            if (nextNodeIndex > 0) {
                clearNode(taskIndex, nextNodeIndex, wbsNodes);
            }
        }
    }    

    /**
     * For a task with OFD_ISTASK true, the task is both the only project and the only parent, so
     * each assignment's curves go only into it before its dates are set. A summary task sits at
     * the bottom of the parent stack while its descendants, which start one past its own index,
     * are processed; the remaining parents are then finished from the top down.
     */
    private void setTaskBaseline(boolean canEdit) throws ABTException {
        IABTObject project;
        ABTArray wbsNodes;
        int taskIndex;
        int nextNodeIndex;
        IABTObjectSet assignments;
        int numAssignments;
        int ii;
        
        if ((object_.getValue(session_, OFD_ISTASK)).booleanValue()) {
            initStacks(object_);
            assignments = (IABTObjectSet)errorCheck(object_.getValue(session_, OFD_ASSIGNMENTS));
            numAssignments = assignments.size(session_);
            for (ii = 0; ii < numAssignments; ii++) {
                setAssignmentBaseline((IABTObject)assignments.get(session_, ii), canEdit);
                updateParents();
            }
            updateParentCostDatesDuration(object_);
        }
        else {
            project = (IABTObject)errorCheck(object_.getValue(session_, OFD_PROJECT));
            initSummaryTaskStacks(object_, project);
            wbsNodes = (ABTArray)errorCheck(project.getValue(session_, OFD_WBSSEQUENCE));
            primaryBaseline_ = (IABTObject)errorCheck(project.getValue(session_, OFD_CURRENT_BASELINE));
            taskIndex = findTask(wbsNodes, object_); 
            nextNodeIndex = findNextNode(wbsNodes, object_, taskIndex + 1);
            if (nextNodeIndex > 0) {
                processNode(taskIndex + 1, nextNodeIndex, wbsNodes, canEdit, false);
            }
            // Each parent still on the stack gets its dates and duration finished before it is
            // popped; an empty stack gives null and ends the loop.
            while (peekParent() != null) {
                updateParentCostDatesDuration(peekParent());
                popParent();
            }
        }
    }    
    
    /**
     * Finds where the task's subtree ends: the first node at or after currIndex whose project is
     * the task's project and whose WBS level is no deeper than the task's. For example, a level-1
     * task followed by nodes at levels 2, 3 and 1 gets the index of that later level-1 node. A
     * currIndex of 0 or less gives -1.
     */
    private int findNextNode(ABTArray wbsSeq, IABTObject task, int currIndex) throws ABTException {
        int nextIndex = -1;
        int projectLevel;
        IABTObject proxyProjectLink;
        IABTObject proxyProject;
        int ii;
        int numNodes;
        IABTObject currProject;
        int wbsLevel;

        if (currIndex > 0) {
            proxyProjectLink = (IABTObject)errorCheck(task.getValue(session_, OFD_PROJECT));
            projectLevel =  (task.getValue(session_, OFD_WBSLEVEL)).intValue();
            for (ii = currIndex, numNodes = wbsSeq.size(); ii < numNodes; ii++) {
                currProject = (IABTObject)wbsSeq.at(ii);
                proxyProject = (IABTObject)errorCheck(currProject.getValue(session_, OFD_PROJECT));  
                wbsLevel = (currProject.getValue(session_, OFD_WBSLEVEL)).intValue();
                if (proxyProjectLink.equals(proxyProject) && wbsLevel <= projectLevel) {
                    break;
                }
            }
            // the end of the sequence when no later node closes the task
            nextIndex = ii;
        }
        return nextIndex;
    }

    /**
     * Linear search by equals that returns the first matching index, or -1 when the task is
     * absent.
     */
    private int findTask(ABTArray wbsSeq, IABTObject task) {
        int taskIndex = -1;
        int ii;
        int numNodes;

        for (ii = 0, numNodes = wbsSeq.size(); ii < numNodes; ii++) {
            if (task.equals((IABTObject)wbsSeq.at(ii))) {
                taskIndex = ii;
                break;
            }
        }
        return taskIndex;
    }    

    private void doProjectBaseline(boolean canSet, boolean canEdit) throws ABTException {
        if (canSet)
            setProjectBaseline(canEdit);
        else
            clearProjectBaseline();
    }
        
    /**
     * The primary baseline must be loaded before clearNode, which matches subproject baselines
     * against it. Team details are removed first, then every WBS node, and the project's own
     * detail last.
     */
    private void clearProjectBaseline() throws ABTException {
        ABTArray wbsSeq;

        primaryBaseline_ = (IABTObject)errorCheck(object_.getValue(session_, OFD_CURRENT_BASELINE));
        wbsSeq = (ABTArray)errorCheck(object_.getValue(session_, OFD_WBSSEQUENCE));
        clearTeams(object_);
        clearNode(0, wbsSeq.size(), wbsSeq);
        deleteDetail(object_);
    }
    
    /**
     * Clears nodes from ii up to but not including numNodes. A tracker link with OFD_ISIPD true
     * skips itself and the next node with nothing cleared. Any other tracker link matches the
     * baseline of its subtask's project and skips clearing the proxy node itself. A plain link
     * matches its subproject's baseline and removes that subproject's team and project details
     * before the proxy node is cleared like a task.
     */
    private void clearNode(int ii, int numNodes, ABTArray wbsSeq) throws ABTException {
        IABTObject currObject;
        IABTObject proxyProjectLink;
        IABTObject project;
        short projectType;

        while (ii < numNodes) {
            currObject = (IABTObject)wbsSeq.at(ii);
            if (((errorCheck(currObject.getValue(session_, OFD_ISPROXY))).booleanValue())) {
                proxyProjectLink =  (IABTObject)errorCheck(currObject.getValue(session_, OFD_SUBPROJECTLINK));
                projectType = ((errorCheck(proxyProjectLink.getValue(session_, OFD_SUBPROJECTTYPE))).shortValue());  
                switch (projectType) {
                    case 1: //task link
                        break;
                        
                    case 3: //tracker link
                        if ((errorCheck(proxyProjectLink.getValue(session_, OFD_ISIPD))).booleanValue()) {
                            ii += 2;
                            continue;
                        }
                        project = (IABTObject)errorCheck(((IABTObject)errorCheck(proxyProjectLink.getValue(session_, OFD_SUBTASK))).getValue(session_, OFD_PROJECT));
                        matchCurrentBaseline(project);
                        ii++;
                        continue;
                        
                    default: //plain link
                        project = (IABTObject)errorCheck(proxyProjectLink.getValue(session_, OFD_SUBPROJECT));
                        matchCurrentBaseline(project);
                        clearTeams(project);
                        deleteDetail(project);
                        break;
                }
            }
            clearTaskBaseline(currObject);
            ii++;
        }
    }

    /**
     * Removes the current-baseline detail of each team resource of the project.
     */
    private void clearTeams(IABTObject project) throws ABTException {
        int ii;
        IABTObjectSet teamSet;
        int numTeams;
        
        teamSet = (IABTObjectSet)errorCheck(project.getValue(session_, OFD_TEAMRESOURCES));
        numTeams = teamSet.size(session_);
        for (ii = 0; ii < numTeams; ii++) {
            deleteDetail((IABTObject)teamSet.at(session_, ii));
        }
    }

    /**
     * Assignment details are removed only for objects with OFD_ISTASK true; the object's own
     * detail is always removed.
     */
    private void clearTaskBaseline(IABTObject currObject) throws ABTException {
        int ii;
        IABTObjectSet assignmentSet;
        int numAssignments;

        if ((errorCheck(currObject.getValue(session_, OFD_ISTASK))).booleanValue() ) {
            assignmentSet = (IABTObjectSet)errorCheck(currObject.getValue(session_, OFD_ASSIGNMENTS));
            numAssignments = assignmentSet.size(session_);
            for (ii = 0; ii < numAssignments; ii++) {
                deleteDetail((IABTObject)assignmentSet.get(session_, ii));
            }
        }
        deleteDetail(currObject);
    }
    
    /**
     * The project starts as the bottom of both stacks and its teams are reset and recorded before
     * the walk, so team curves can be added during it. The walk runs with isProject true so teams
     * receive assignment curves. Afterwards the remaining parents, and then every recorded team,
     * get their dates and duration.
     */
    private void setProjectBaseline(boolean canEdit) throws ABTException {
        ABTArray wbsSeq;

        wbsSeq = (ABTArray)errorCheck(object_.getValue(session_, OFD_WBSSEQUENCE));
        primaryBaseline_ = (IABTObject)errorCheck(object_.getValue(session_, OFD_CURRENT_BASELINE));
        initStacks(object_);
        initTeams(object_);
        processNode(0, wbsSeq.size(), wbsSeq, canEdit, true);
        while (peekParent() != null) {
            updateParentCostDatesDuration(peekParent());
            popParent();
        }
        for ( int ii = 0; ii < teams_.size(); ii++)
            updateParentCostDatesDuration((IABTObject)teams_.get(ii));
    }
    
    /**
     * Walks the WBS sequence, keeping parents_ as the chain of ancestors of the current node, so
     * each assignment's curves go to every ancestor and each parent is finished when the walk
     * leaves its subtree.
     */
    private void processNode(int ii, int numNodes, ABTArray wbsSeq, boolean canEdit, boolean isProject) throws ABTException
    {
        IABTObject currObject;
        IABTObject proxyProjectLink;
        IABTObject project;
        short projectType;
        boolean skipAssignments;
        IABTObjectSet assignmentSet;
        int numAssignments;
        IABTObject assignment;
        IABTObject parentProject;
        IABTObject poppedProject;

        while (ii < numNodes) { //process all the objects in the wbs sequence
            currObject = (IABTObject)wbsSeq.at(ii);
            skipAssignments = false;
            parentProject = (IABTObject)errorCheck(currObject.getValue(session_, OFD_PROJECT));
            // The projects are compared by reference. A node from a different project than the top
            // of the project stack means a subproject has been left, so that project is popped and
            // every parent belonging to it is finished and popped.
            if (parentProject != peekProject()) { //is the current object's project in the stack
                poppedProject = popProject();
                parentProject = (IABTObject)(peekParent().getObjectType().equals(OBJ_PROJECT) ? peekParent() :
                                errorCheck((peekParent()).getValue(session_, OFD_PROJECT)));
                while (parentProject == poppedProject) { // pop all the objects and their parents if in
                    // the popped project
                    updateParentCostDatesDuration(peekParent());  // update the cost & dates of the parent
                    popParent();
                    parentProject = (IABTObject)(peekParent().getObjectType().equals(OBJ_PROJECT) ? peekParent() : 
                                    errorCheck((peekParent()).getValue(session_, OFD_PROJECT)));
                }
            }
            else {
                // In the same project, parents at the node's WBS level or deeper are finished and
                // popped. For example, with tasks at levels 3, 2 and 1 on top, a level-2 node pops
                // the level-3 and level-2 tasks and stops at level 1.
                while ((currObject.getValue(session_, OFD_WBSLEVEL)).intValue() <= (peekParent().getValue(session_, OFD_WBSLEVEL)).intValue()) { //peek at each parent
                    updateParentCostDatesDuration(peekParent());  // update the cost & dates of the parent
                    popParent();
                }
            }
            if (((errorCheck(currObject.getValue(session_, OFD_ISPROXY))).booleanValue())) {  //if the current object is a proxy
                proxyProjectLink = (IABTObject)errorCheck(currObject.getValue(session_, OFD_SUBPROJECTLINK));
                projectType = (errorCheck(proxyProjectLink.getValue(session_, OFD_SUBPROJECTTYPE))).shortValue();
                switch (projectType) {
                    case 1: //task link
                        break;
                        
                    // A tracker link only pushes its subtask's project, so later nodes of that
                    // project do not trigger the popping above; the proxy node itself gets no
                    // parent entry and no assignments.
                    case 3: //tracker link
                        if ((errorCheck(proxyProjectLink.getValue(session_, OFD_ISIPD))).booleanValue()) {
                            ii += 2; // skip this object and the next one
                            continue;
                        }
                        else {
                            // this is a tracker link, and the object whose project we want to set is
                            // the subtask's in the link.
                            project = (IABTObject)errorCheck(((IABTObject)errorCheck(proxyProjectLink.getValue(session_, OFD_SUBTASK))).getValue(session_, OFD_PROJECT));
                            matchCurrentBaseline(project);
                            pushProject(project);
                            ii++;
                            continue;
                        }
                        
                    // pushProject returns its argument, so from here on the subproject itself is
                    // reset and pushed as a parent in place of the proxy node; its teams are
                    // recorded, and the proxy has no assignments to walk.
                    default: //plain link
                        project = (IABTObject)errorCheck(proxyProjectLink.getValue(session_, OFD_SUBPROJECT));
                        matchCurrentBaseline(project);
                        currObject = pushProject(project);
                        initTeams(project);
                        skipAssignments = true;
                        break;
                }
            }
            else {
                // Non-proxy nodes walk assignments only when OFD_ISTASK is true.
                skipAssignments = (errorCheck(currObject.getValue(session_, OFD_ISTASK))).booleanValue() ? false : true; 
            }
            // The node's curves are reset before it becomes a parent, so the first addition from
            // an assignment starts from nothing.
            initParent(currObject);
            pushParent(currObject);                   
            if (!skipAssignments) {
                assignmentSet = (IABTObjectSet)errorCheck(currObject.getValue(session_, OFD_ASSIGNMENTS));
                numAssignments = assignmentSet.size(session_);
                for (int jj = 0; jj < numAssignments; jj++) {
                    assignment = (IABTObject)assignmentSet.get(session_, jj);
                    // The baseline must be computed before the roll-up, because it sets usage_ and
                    // costOfUsage_, which are then added to the current node and all its ancestors
                    // and, in a project pass, to the assignment's team.
                    setAssignmentBaseline(assignment, canEdit);

                    updateParents();
                    if (isProject) {
                        updateTeam(assignment);
                    }
                }
            }
            ii++;
        }
    }

    /**
     * Makes the subproject's baseline with the primary baseline's code its current revision. The
     * project's current baseline is used if its code matches; otherwise the project's baselines
     * are searched by code. When the project has no current baseline or nothing matches, a new
     * OBJ_BASELINE is created with that project and code, and the primary's name and description
     * are copied onto it.
     */
    private void matchCurrentBaseline(IABTObject project) throws ABTException {
        IABTObject match = null;
        IABTValue curBaseCode = primaryBaseline_.getValue(session_, OFD_CODE);
        IABTValue result = errorCheck(project.getValue(session_, OFD_CURRENT_BASELINE));
        IABTObjectSet baselines;
        int ii;
        int numBaselines;
        IABTObject currBaseline;
        ABTString currCode;
        ABTHashtable args;

        if (!ABTEmpty.isNull(result)) {
            match = (IABTObject)result;
            currCode = (ABTString)errorCheck(match.getValue(session_, OFD_CODE));
            if (!curBaseCode.equals(currCode)) {
                //the project's baseline manager's current baseline is not matched
                //to the primary baseline code, so look through all the baselines
                //to see if there's a match.
                match = (IABTObject)null;
                baselines = (IABTObjectSet)errorCheck(project.getValue(session_, OFD_BASELINES));
                for (ii = 0, numBaselines = baselines.size(session_); ii < numBaselines; ii++) {
                    currBaseline = (IABTObject)baselines.get(session_, ii);
                    currCode = (ABTString)errorCheck(currBaseline.getValue(session_, OFD_CODE));
                    if (curBaseCode.equals(currCode)) {
                        match = currBaseline;
                        break;
                    }
                }
            }
        }
        if (match == null) {
            args = new ABTHashtable();
            args.putItemByString(OFD_PROJECT, project);
            args.putItemByString(OFD_CODE, curBaseCode);
            match = (IABTObject)errorCheck(space_.createObject(session_, OBJ_BASELINE, null, args));
            match.setValue(session_, OFD_NAME, primaryBaseline_.getValue(session_, OFD_NAME));
            match.setValue(session_, OFD_DESCRIPTION, primaryBaseline_.getValue(session_, OFD_DESCRIPTION));
        }
        match.setValue(session_, OFD_CURRENT_REVISION, ABTBoolean.True());
    }

    /**
     * Finishes a parent's detail, creating it if needed. A team takes its dates from the detail's
     * usage curve; anything else uses its own current start and finish. Duration is counted in
     * working days on the site calendar, or 0 for a milestone task or when either date is missing.
     * Nothing is written when no detail exists.
     */
    private void updateParentCostDatesDuration(IABTObject parent) throws ABTException {
        IABTValue result;
        IABTObject detail = null;
        ABTCalendar calendar = null;
        double duration;
        IABTValue milestone;
        ABTTime modTime = null;
        ABTTime start = null;
        ABTTime finish = null;
        boolean ismilestone = false;

        // get the detail for the object
        result = getCurrentBaselineDetail(parent, true);
        if (!ABTEmpty.isNull(result))
            detail = (IABTObject)result;
        if(!ABTEmpty.isNull(detail) && (parent.getObjectType()).equals(OBJ_TEAM)) {
            // get the dates from the usage curve
            result = errorCheck(detail.getValue(session_, OFD_DETAIL_USAGE_CURVE));
            if (!ABTEmpty.isNull(result)) {
                start = ((ABTCurve)result).getStart();
                finish = ((ABTCurve)result).getFinish();
            }
        }
        else {
            start = (ABTTime)errorCheck(parent.getValue(session_, OFD_START));
            finish = (ABTTime)errorCheck(parent.getValue(session_, OFD_FINISH));
        }
        if (!ABTEmpty.isNull(start) && !ABTEmpty.isNull(finish)) {
            if ((parent.getObjectType()).equals(OBJ_TASK)) {
                milestone = errorCheck(parent.getValue(session_, OFD_ISMILESTONE));
                if (milestone != null)
                    ismilestone = milestone.booleanValue();
            }
            // get the calendar
            if (!ismilestone) {
                calendar = (ABTCalendar)getSiteCalendar(session_);
                duration = calendar.diffWorkday(start.dateValue(false), finish.dateValue(true));
            }
            else
                duration = 0;
        }
        else
            duration = 0;
        // for upgrades, we want to keep the baseline ModTime from the upgrade time
        if (upgrading_) {
            IABTValue tmp = errorCheck(dirtyRead(session_, parent, OFD_BASETIME));
            if (tmp instanceof ABTTime) {
                modTime = (ABTTime)tmp;
            }
        }
        else {
            modTime = baselineTimeNow_;
        }
        if (!ABTEmpty.isNull(detail)) {
            errorCheck(detail.setValue(session_, OFD_DETAIL_START, start));
            errorCheck(detail.setValue(session_, OFD_DETAIL_FINISH, finish ));
            errorCheck(detail.setValue(session_, OFD_DETAIL_DURATION, new ABTDouble(duration)));
            errorCheck(detail.setValue(session_, OFD_MODTIME, modTime));
        }
    }

    /**
     * Nulls the object's baseline usage and cost curves through its own setValue, so
     * updateParentCurve later finds them empty and starts each total from a copy of the first
     * curve added.
     */
    private void initParent(IABTObject parent) throws ABTException {
        errorCheck(parent.setValue(session_, OFD_BASECURVE, null));
        errorCheck(parent.setValue(session_, OFD_BASECOSTCURVE, null));
    }
    
    /**
     * Adds the current assignment's usage and cost curves into its team's baseline curves.
     */
    private void updateTeam(IABTObject assignment) throws ABTException {
        IABTObject team;

        team = (IABTObject)errorCheck(assignment.getValue(session_, OFD_TEAM));
        updateParentCurve(team, usage_, OFD_BASECURVE);
        updateParentCurve(team, costOfUsage_, OFD_BASECOSTCURVE);
    }
    
    /**
     * Every object on the parent stack, from the current node down to the bottom entry, receives
     * the same curves, which gives each ancestor the sum of its descendants' assignments.
     */
    private void updateParents() throws ABTException {
        IABTObject parent;
        
        for (int ii = 0; ii < parents_.size(); ii++) {
            parent = (IABTObject)parents_.get(ii);
            updateParentCurve(parent, usage_, OFD_BASECURVE);
            updateParentCurve(parent, costOfUsage_, OFD_BASECOSTCURVE);
        }
    }

    /**
     * A null curve adds nothing. Otherwise it is added into the parent's existing curve, or copied
     * when the parent has none, so the parent never holds the assignment's own curve object; the
     * result is optimized and written back.
     */
    private void updateParentCurve(IABTObject parent, ABTCurve curve, String origin) throws ABTException {
        IABTValue currCurve;
        IABTValue result;

        if (!ABTEmpty.isNull(curve)) {
            result = errorCheck(parent.getValue(session_, origin));
            if (!ABTEmpty.isNull(result)) {
                currCurve = result;
                ((ABTCurve)currCurve).addCurve(curve);
            }
            else
                currCurve = curve.clone(); 
            if (currCurve != null) {
                if (currCurve instanceof ABTCurve)
                    ((ABTCurve)currCurve).optimize();
            }
            errorCheck(parent.setValue(session_, origin, currCurve));
        }
    }

    /**
     * Fresh stacks with the project at the bottom of the project stack and the summary task as the
     * only parent, whose curves are reset.
     */
    private void initSummaryTaskStacks(IABTObject task, IABTObject project) throws ABTException {
        projects_ = new Vector(32);
        parents_ = new Vector(32);
        teams_ = new Vector(32);
        pushProject(project);
        pushParent(task);
        initParent(task);
    }

    /**
     * The same object serves as both bottom project and bottom parent: the project in a project
     * pass, the task in a leaf-task pass.
     */
    private void initStacks(IABTObject object) throws ABTException {
        projects_ = new Vector(32);
        parents_ = new Vector(32);
        teams_ = new Vector(32);
        pushProject(object);
        pushParent(object);
        initParent(object);
    }

    /**
     * Each team resource of the project is reset and appended to teams_, including those of
     * subprojects reached through plain links.
     */
    private void initTeams(IABTObject project) throws ABTException {
        IABTObjectSet teamSet;
        int ii;
        int numTeams;
        IABTObject team;

        teamSet = (IABTObjectSet)errorCheck(project.getValue(session_, OFD_TEAMRESOURCES));
        for (ii = 0, numTeams = teamSet.size(session_); ii < numTeams; ii++) {
            team = (IABTObject)teamSet.at(session_, ii);
            initParent(team);
            teams_.add(team);
        }
    }
    
    /**
     * Stack operations work at index 0. Popping or peeking at the project stack when it is empty
     * throws from Vector, while peekParent returns null on an empty stack.
     */
    private IABTObject pushProject(IABTObject project) {
        projects_.insertElementAt(project, 0);
        return project;
    }
    
    private IABTObject popProject() {
        return (IABTObject)projects_.remove(0);
    }

    private IABTObject peekProject() {
        return (IABTObject)projects_.elementAt(0);
    }

    private IABTObject pushParent(IABTObject parent) {
        parents_.insertElementAt(parent, 0);
        return parent;
    }
    
    private IABTObject popParent() {
        return (IABTObject)parents_.remove(0);
    }
    
    private IABTObject peekParent() {
        IABTObject parent = null;
        if (parents_.size() > 0)
            parent = (IABTObject)parents_.elementAt(0);
        return parent;
    }
    
    /**
     * Looks the detail up without creating one, so objects with no detail or no current baseline
     * code are skipped.
     */
    private void deleteDetail(IABTObject object) throws ABTException {
        IABTObject detail;

        detail = (IABTObject)errorCheck(getCurrentBaselineDetail(object, false));
        if (detail != null)
            errorCheck(detail.delete(session_));
    }
    
    /**
     * The detail is created if needed; usage must be computed before cost, dates and duration,
     * because the second step reads usage_ and costOfUsage_ set by the first.
     */
    private void setAssignmentBaseline(IABTObject assignment, boolean canEdit) throws ABTException {
        IABTObject detail;

        // get the detail for the current assignment
        detail = (IABTObject)errorCheck(getCurrentBaselineDetail(assignment, true));
        setAssignmentUsage(assignment, canEdit, detail);
        setAssignmentCostDatesDuration(assignment, detail);
    }
    
    /**
     * Picks the assignment's baseline usage. During an upgrade it is the stored OFD_BASECURVE.
     * With edit permission, an existing baseline curve is kept, but if its sum is non-zero it is
     * respread over the task's current start and finish on the assignment's calendar; for example,
     * 40 units move onto the new dates. With no existing curve, or without edit permission, it is
     * the OFD_EACCURVE.
     */
    private void setAssignmentUsage(IABTObject assignment, boolean canEdit, IABTObject detail) throws ABTException {
        IABTValue result;
        IABTObject task;
        IABTObject resource;
        ABTCurve segment;
        short resourceType;
        ABTCurve teamCurrency;
        ABTCurve estimatedCurve;

        if (!ABTEmpty.isNull(detail)) {
            usage_ = null;
            costOfUsage_ = null;
            result = null;
            if (upgrading_)
                // getting the usage curve
                result = errorCheck(dirtyRead(session_, assignment, OFD_BASECURVE));
            else if (canEdit) {
                result = getDetailField(assignment, OFD_DETAIL_USAGE_CURVE);
                if (result != null) {
                    double sum;
                    //generate the curve for the sum of the old curve
                    sum = ((ABTCurve)result).getSum();
                    if (sum != 0) {
                        segment = new ABTCurve();
                        task = (IABTObject)errorCheck(assignment.getValue(session_, OFD_TASK));
                        segment.setSegment((ABTTime)errorCheck(DirtyRead(task, OFD_START)), (ABTTime)errorCheck(DirtyRead(task, OFD_FINISH)), sum, (ABTCalendar)assignment.getValue(session_, OFD_CALENDAR, null));
                        result = segment;
                    }
                }
                else
                    result = errorCheck(assignment.getValue(session_, OFD_EACCURVE));
            }
            else
                result = errorCheck(assignment.getValue(session_, OFD_EACCURVE));
            // Cost uses the team rate. With actual costs, it is those costs plus the estimate
            // curve scaled by the rate clipped to the usage span; without them, it is the usage
            // scaled by the rate. With no rate, costOfUsage_ stays null.
            if (!ABTEmpty.isNull(result)) {
                usage_ = (ABTCurve)result;
                //set the cost curve
                teamCurrency = (ABTCurve)errorCheck(((IABTObject)errorCheck(assignment.getValue(session_, OFD_TEAM))).getValue(session_, OFD_RATE));
                result = errorCheck(assignment.getValue(session_, OFD_ACTCOSTCURVE));
                
                ABTCurve actualCosts = null;
                if (!ABTEmpty.isNull(result)) {
                    actualCosts = (ABTCurve)result;
                }
                if (!ABTEmpty.isNull(teamCurrency))  {
                    if (!ABTEmpty.isNull(actualCosts) ) {
                        costOfUsage_ = actualCosts.clone();
                        estimatedCurve = (ABTCurve)errorCheck(assignment.getValue(session_, OFD_ESTCURVE));
                        if (estimatedCurve != null) {
                            // add the cost of the estimate to the actual costs
                            ABTCurve tCurrency = estimatedCurve.clone();
                            teamCurrency.clipSegment(usage_.getStart(), usage_.getFinish());
                            tCurrency.scaleCurve(teamCurrency);
                            costOfUsage_.addCurve(tCurrency);
                        }
                    } else {
                        costOfUsage_ = usage_.clone();
                        teamCurrency.clipSegment(usage_.getStart(), usage_.getFinish());
                        //scales the usage to the cost
                        costOfUsage_.scaleCurve(teamCurrency);
                    }
                }
            }
            // A curve with no segments is stored as null rather than as an empty curve.
            if (usage_ != null && usage_.getSegments().size() > 0)
                usage_.optimize();
            else
                usage_ = (ABTCurve)null;
            //set the usage curve
            errorCheck(detail.setValue(session_, OFD_DETAIL_USAGE_CURVE, usage_));
            // The detail has already received the real usage, so replacing usage_ here only
            // changes what is added into parents and used for dates. A resource whose type is
            // neither 0 nor 1 therefore contributes zero usage to its ancestors over the same
            // span.
            if (!ABTEmpty.isNull(usage_)) {
                resource = (IABTObject)errorCheck(assignment.getValue(session_, OFD_RESOURCE));
                resourceType = (errorCheck(dirtyRead(session_, resource, OFD_RESOURCE_TYPE))).shortValue();
                if (resourceType != 0 && resourceType != 1)
                    // other resource types get a zero-valued usage over the same dates
                    makeFakeUsage(usage_.getStart(), usage_.getFinish());
            }
        }
    }

    /**
     * Builds a zero-valued curve over the given span on the site calendar.
     */
    private void makeFakeUsage(ABTTime start, ABTTime finish) {
        usage_ = new ABTCurve();
        usage_.setSegment(start, finish, 0, (ABTCalendar)getSiteCalendar(session_));
    }

    /**
     * Dates come from usage_, so an assignment with no usage gets null dates and a duration of 0;
     * the duration is whole working days on the site calendar. Cost is optimized before being
     * stored, and a null cost clears it.
     */
    private void setAssignmentCostDatesDuration(IABTObject assignment, IABTObject detail) throws ABTException {
        ABTTime start = null;
        ABTTime finish = null;
        int duration = 0;
        ABTCalendar calendar;
        ABTTime modTime;
        IABTValue tmp;

        if (!ABTEmpty.isNull(detail)) {
            // Get the start, finish, and duration if there is a usage
            if (usage_ != null) {
                start = usage_.getStart();
                finish = usage_.getFinish();
                if (start != null && finish != null) {
                    calendar = (ABTCalendar)getSiteCalendar(session_);
                    duration = calendar.diffWorkday(start.dateValue(false), finish.dateValue(true));
                }
            }
            // for upgrades, we want to keep the baseline ModTime from the upgrade time
            modTime = null;
            if (upgrading_) {
                tmp = errorCheck(dirtyRead(session_, assignment, OFD_BASETIME));
                if (tmp instanceof ABTTime) {
                    modTime = (ABTTime)tmp;
                }
            }
            else {
                modTime = baselineTimeNow_;
            }
            // optimize the cost curve
            if (costOfUsage_ != null)
                costOfUsage_.optimize();
                
            //update the detail
            errorCheck(detail.setValue(session_, OFD_DETAIL_START, start));
            errorCheck(detail.setValue(session_, OFD_DETAIL_FINISH, finish));
            errorCheck(detail.setValue(session_, OFD_DETAIL_DURATION, new ABTDouble(duration)));
            errorCheck(detail.setValue(session_, OFD_DETAIL_COST_CURVE, costOfUsage_));
            errorCheck(detail.setValue(session_, OFD_MODTIME, modTime));
        }
    }
    
    /**
     * Never creates a detail: returns null when there is no current-baseline detail or when the
     * field is empty.
     */
    IABTValue getDetailField(IABTObject object, String ofd) throws ABTException {
        IABTValue result = null;
        IABTValue detail;

        detail = getCurrentBaselineDetail(object, false);
        if (!ABTEmpty.isNull(detail)) {
            result = errorCheck(((IABTObject)detail).getValue(session_, ofd));  
            if (ABTEmpty.isEmpty(result)) {
                result = (IABTValue)null;
            }
        }
        return result;
    }

    /**
     * Creates the detail if needed and returns the setValue result, or null when the project has
     * no current baseline code.
     */
    IABTValue setDetailField(IABTObject object, String ofd, IABTValue value) throws ABTException {
        IABTValue result = null;
        IABTValue detail;

        detail = getCurrentBaselineDetail(object, true);
        if (!ABTEmpty.isNull(detail)) {
            result = errorCheck(((IABTObject)detail).setValue(session_, ofd, value));  
        }
        return result;
    }

}
