/*
 * Sets up the inherited WriteOnceRule with this rule's name and the OBJ_PROJECT type.
 */
package com.calrevex.objectModel.pm.fr;

public class ProjectRefDependency extends WriteOnceRule
{
	public ProjectRefDependency()
	{
		super("ProjectRefDependency",OBJ_PROJECT);
	}
}
