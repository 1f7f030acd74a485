/*
 * Decides editability and visibility of plan-related financial properties by attribute name. For
 * property key index 9, each static set ties attribute names to one or two object flags. The rule
 * returns false when a matching flag is true, and true otherwise. For index 22, the forecast names
 * return true when IS_FCST_EQ_BDGT is set. Names in no set, and all other indexes, are passed to
 * the parent rule.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

import java.util.HashSet;
import java.util.Set;

public class HasPlan extends PMFieldRule
{
    /**
     * Filled once in the static block and only read afterwards. No name is in more than one of the
     * index-9 sets, so the order of the checks in onPropertyKey never changes a result.
     */
    private static final Set<String> planDisabledProperties = new HashSet<String>();
    private static final Set<String> bdgtSybcDisabledProperties = new HashSet<String>();
    private static final Set<String> bdgtDisabledProperties = new HashSet<String>();
    private static final Set<String> fcstDisabledProperties = new HashSet<String>();
    private static final Set<String> icpiDisabledProperties = new HashSet<String>();
    /**
     * These forecast names also sit in the forecast and NPV sets. Those sets are consulted for
     * index 9 and this one for index 22, so a forecast name answers under both indexes.
     */
    private static final Set<String> ifebHiddenProperties = new HashSet<String>();
    static
    {
        planDisabledProperties.add("CURRENCY_CODE");
        bdgtSybcDisabledProperties.add("PLANNED_CST_START");
        bdgtSybcDisabledProperties.add("PLANNED_CST_FINISH");
        bdgtDisabledProperties.add("IS_CALC_PV_INFO");
        bdgtDisabledProperties.add("Budget");
        bdgtDisabledProperties.add("BUDGET_CST_TOTAL");
        bdgtDisabledProperties.add("BUDGET_CST_START");
        bdgtDisabledProperties.add("BUDGET_CST_FINISH");
        bdgtDisabledProperties.add("BUDGET_REV_TOTAL");
        bdgtDisabledProperties.add("BUDGET_REV_START");
        bdgtDisabledProperties.add("BUDGET_REV_FINISH");
        bdgtDisabledProperties.add("PLANNED_CST_TOTAL");
        bdgtDisabledProperties.add("PLANNED_BEN_TOTAL");
        bdgtDisabledProperties.add("PLANNED_BEN_START");
        bdgtDisabledProperties.add("PLANNED_BEN_FINISH");
        fcstDisabledProperties.add("IS_FCST_EQ_BDGT");
        fcstDisabledProperties.add("FORECAST_CST_TOTAL");
        fcstDisabledProperties.add("FORECAST_CST_START");
        fcstDisabledProperties.add("FORECAST_CST_FINISH");
        fcstDisabledProperties.add("FORECAST_REV_TOTAL");
        fcstDisabledProperties.add("FORECAST_REV_START");
        fcstDisabledProperties.add("FORECAST_REV_FINISH");
        icpiDisabledProperties.add("BUDGET_NPV");
        icpiDisabledProperties.add("BUDGET_ROI");
        icpiDisabledProperties.add("BUDGET_BREAKEVEN");
        icpiDisabledProperties.add("FORECAST_NPV");
        icpiDisabledProperties.add("FORECAST_ROI");
        icpiDisabledProperties.add("FORECAST_BREAKEVEN");
        icpiDisabledProperties.add("PLANNED_NPV");
        icpiDisabledProperties.add("PLANNED_ROI");
        icpiDisabledProperties.add("PLANNED_BREAKEVEN");
        
        ifebHiddenProperties.add("FORECAST_CST_TOTAL");
        ifebHiddenProperties.add("FORECAST_CST_START");
        ifebHiddenProperties.add("FORECAST_CST_FINISH");
        ifebHiddenProperties.add("FORECAST_REV_TOTAL");
        ifebHiddenProperties.add("FORECAST_REV_START");
        ifebHiddenProperties.add("FORECAST_REV_FINISH");
        ifebHiddenProperties.add("FORECAST_NPV");
        ifebHiddenProperties.add("FORECAST_ROI");
        ifebHiddenProperties.add("FORECAST_BREAKEVEN");
    }
    @Override
    public IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute attr, int ndxProp, IABTValue value)
    {
        if(ndxProp == 9)
        {
            // Currency code reports false when either budget or forecast planning is on. It
            // reports true only when both flags are empty or false.
            if (planDisabledProperties.contains(attr.getName()))
            {
                IABTValue hasPlanBdgt = object.getValue(session, "has_plan_bdgt");
                IABTValue hasPlanFcst = object.getValue(session, "has_plan_fcst");
                // Each flag is checked with ABTError.isEmpty before booleanValue, so a flag
                // reported as empty counts as false.
                if((!ABTError.isEmpty(hasPlanBdgt) && hasPlanBdgt.booleanValue()) || (!ABTError.isEmpty(hasPlanFcst) && hasPlanFcst.booleanValue()))
                    return ABTBoolean.False();
                else
                    return ABTBoolean.True();
            }
            else if (bdgtSybcDisabledProperties.contains(attr.getName()))
            {
                // Planned cost start and finish report false when budget planning is on or when
                // SYNC_INV_N_BDG_DATES is set.
                IABTValue hasPlanBdgt = object.getValue(session, "has_plan_bdgt");
                IABTValue syncInvBdgDates = object.getValue(session, "SYNC_INV_N_BDG_DATES");
                if((!ABTError.isEmpty(hasPlanBdgt) && hasPlanBdgt.booleanValue()) || (!ABTError.isEmpty(syncInvBdgDates) && syncInvBdgDates.booleanValue()))
                    return ABTBoolean.False();
                else
                    return ABTBoolean.True();
            }
            else if (bdgtDisabledProperties.contains(attr.getName()))
            {
                // The budget figures and the planned totals depend on has_plan_bdgt alone.
                IABTValue hasPlanBdgt = object.getValue(session, "has_plan_bdgt");
                if(!ABTError.isEmpty(hasPlanBdgt) && hasPlanBdgt.booleanValue())
                    return ABTBoolean.False();
                else
                    return ABTBoolean.True();
            }
            else if (fcstDisabledProperties.contains(attr.getName()))
            {
                // The forecast figures and IS_FCST_EQ_BDGT depend on has_plan_fcst alone.
                IABTValue hasPlanFcst = object.getValue(session, "has_plan_fcst");
                if(!ABTError.isEmpty(hasPlanFcst) && hasPlanFcst.booleanValue())
                    return ABTBoolean.False();
                else
                    return ABTBoolean.True();
            }
            else if (icpiDisabledProperties.contains(attr.getName()))
            {
                // NPV, ROI and breakeven report false only when IS_CALC_PV_INFO is true. That flag
                // is in turn governed by has_plan_bdgt through the budget set.
                IABTValue calcPvInfo = object.getValue(session, "IS_CALC_PV_INFO");
                if(!ABTError.isEmpty(calcPvInfo) && calcPvInfo.booleanValue())
                    return ABTBoolean.False();
                else
                    return ABTBoolean.True();
            }
        }
        else if(ndxProp == 22)
        {
            // For index 22 the polarity is reversed: a listed name returns true when
            // IS_FCST_EQ_BDGT is set, and false otherwise.
            if (ifebHiddenProperties.contains(attr.getName()))
            {
                IABTValue isFcstEqBdgt = object.getValue(session, "IS_FCST_EQ_BDGT");
                if(!ABTError.isEmpty(isFcstEqBdgt) && isFcstEqBdgt.booleanValue())
                    return ABTBoolean.True();
                else
                    return ABTBoolean.False();
            }
        }
        // Every case not decided above returns the parent rule's answer. This includes unmatched
        // names under indexes 9 and 22.
        return super.onPropertyKey(session, object, attr, ndxProp, value);
    } 
}
