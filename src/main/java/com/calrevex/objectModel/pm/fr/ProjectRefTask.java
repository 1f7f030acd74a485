/*
 * Sets up the inherited WriteOnceRule with this rule's name and the OBJ_PROJECT type.
 */
package com.calrevex.objectModel.pm.fr;

public class ProjectRefTask extends WriteOnceRule
{
	public ProjectRefTask()
	{
		super("ProjectRefTask",OBJ_PROJECT);
	}
}
