/*
 * Passes a rule label and OBJ_BASELINE to WriteOnceRule, which supplies all behaviour.
 */
package com.calrevex.objectModel.pm.fr;

public class BaselineRefBaselineDetail extends WriteOnceRule
{
	public BaselineRefBaselineDetail()
	{
		super("BaselineRefBaselinedetail", OBJ_BASELINE);
	}
}
