package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule for the "SubTask" field. Moves the link from the sub project
 * link reference set of the old project to that of the new sub task's project.
 */
public class SubTask extends PMFieldRule
{
	/**
	 * Sets the sub task of the link. The link is removed from the old
	 * project's reference set (the old project is deleted if nothing else
	 * references it and it was not explicitly of interest), the sub project is
	 * cleared, and the link is added to the reference set of the new sub
	 * task's project.
	 * <P>
	 * @param object			the IABTObject instance being referenced.
	 * @param property			the IABTAttribute of the field being referenced.
	 * @param oldValue			the current value of the field.
	 * @param value				the new value for the field.
	 * @param parameters		an ABTHashtable of parameters that are specific to the 
	 *							implementation.
	 * @return					the result of adding the link to the new project's
	 *							reference set, or an error.
	 * @see						com.calrevex.hub.IABTAttribute
	 * @see						com.calrevex.hub.IABTObjectSet
	 */
    protected IABTValue	onSet(IABTUserSession session, IABTObject object,
                              IABTAttribute property, IABTValue oldValue,
                              IABTValue value, ABTHashtable parameters)
    {
        try
        {
			IABTObject    	oldProject, newProject;
			IABTObject    	oldSubtask, newSubtask;
			IABTValue     	temp;
			IABTObjectSet 	subtaskLinkReferences;

            if (ABTValueUtil.isNull(value))
				return value;

			// This is the new sub task!
			newSubtask = (IABTObject)value;

			// Now get the project that this subtask belongs to
			newProject = (IABTObject)newSubtask.getValue(session, OFD_PROJECT,
														(ABTHashtable)null);

			oldSubtask = (IABTObject)(ABTValueUtil.isNull(oldValue) ? null : oldValue);
			oldProject = null;

			// With no old sub task, the link may have pointed at a project directly, so that
			// project is the one to detach from.
			if (ABTValueUtil.isNull(oldSubtask))
			{
				// No old sub task, so take the old project from the sub project field

				temp = dirtyRead(session, object, OFD_SUBPROJECT);

				if ((!ABTValueUtil.isEmpty(temp))
				    &&
					(temp instanceof IABTObject))
				{
					oldProject = (IABTObject)temp;
				}
			}
			else
			{
				// Otherwise the old project is the one owning the old sub task.
				temp = oldSubtask.getValue(session, OFD_PROJECT,
										   (ABTHashtable)null);

				if ((!ABTValueUtil.isEmpty(temp))
					&&
					(temp instanceof IABTObject))
				{
					oldProject = (IABTObject)temp;
				}
			}

			// Now, remove link reference from old.

			if ((!ABTValueUtil.isNull(oldProject))
				&&
				(!newProject.equals(oldProject)))
			{
				subtaskLinkReferences = (IABTObjectSet)dirtyRead(session, oldProject,
																 OFD_SUBPROJECTLINKREFERENCESET);

				// Remove the link
				temp = subtaskLinkReferences.dirtyRemove(session, object, -1);

				// Now, we don't want to stay interested in an old project,
				// if we have nothing else in that project to be interested in
				if (subtaskLinkReferences.size(session) == 0)
				{
					temp = oldProject.getValue(session, OFD_EXPLICITINTEREST,
											   (ABTHashtable)null);

					// True is written just before delete, so this branch runs only for projects
					// not explicitly of interest.
					if (!((ABTBoolean)temp).booleanValue())
					{
						temp = oldProject.setValue(session, OFD_EXPLICITINTEREST,
												   ABTBoolean.True());
						temp = oldProject.delete(session);
					}
				}
			}

			// Clear the sub project first
			temp = dirtyWrite(session, object, OFD_SUBPROJECT, null);

            // Refuses a sub task from which the link's own task can be reached, which would form a
            // cycle.
            if (isChildReachable(session, newSubtask,
								 (IABTObject)dirtyRead(session, object, OFD_TASK)))
			{
				return new ABTError(this.getClass(), "onSet", errorMessages.ERR_6,
									"Invalid circular reference to new sub-project");
        	}

    		// When the SubTask is set, also set the link type
            temp = dirtyWrite(session, object, OFD_SUBTASK, newSubtask);
            // Type 3 marks a link that targets a single task; SubProject writes 2.
            temp = dirtyWrite(session, object, OFD_SUBPROJECTTYPE,
							  new ABTShort((short)3));

			// Now add it to the new sub task's project reference set...
			return ((IABTObjectSet)dirtyRead(session, newProject,
											 OFD_SUBPROJECTLINKREFERENCESET)).
																dirtyAdd(session,
	 										 							 object, false);
		}
		catch(Exception e)
		{
			return new ABTError(this.getClass(),"onSet", errorMessages.ERR_82, e);
      	}
	}
}
