package com.calrevex.objectModel.abt;

/**
 * The rule names that the site rules see; all of them are shared and declared in the idl set.
 */
public interface IABTRuleConstants extends com.calrevex.idl.IABTRuleConstants {
}
