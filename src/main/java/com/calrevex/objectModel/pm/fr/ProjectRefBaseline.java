/*
 * Sets up the inherited WriteOnceRule with this rule's name and the OBJ_PROJECT type.
 */
package com.calrevex.objectModel.pm.fr;

public class ProjectRefBaseline extends WriteOnceRule
{
	public ProjectRefBaseline()
	{
		super("ProjectRefBaseline",OBJ_PROJECT);
	}
}
