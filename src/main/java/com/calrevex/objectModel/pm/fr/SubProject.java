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
 * Field rule for the "SubProject" field. Moves the link from the sub project
 * link reference set of the old project to that of the new project.
 */
public class SubProject extends PMFieldRule
{
	/**
	 * Sets the sub project of the link. The link is removed from the old
	 * project's reference set (the old project is deleted if nothing else
	 * references it and it was not explicitly of interest), the sub task is
	 * cleared, and the link is added to the new project's reference set.
	 * <P>
	 * @param object			the IABTObject instance being referenced.
	 * @param property			the IABTAttribute of the field being referenced.
	 * @param oldValue			the current value of the field.
	 * @param value				the new value for the field.
	 * @param parameters		an ABTHashtable of parameters that are specific to
	 *							the implementation.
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
			Object        	none = null;
			IABTObject    	possiblyNewProject, oldProject, newProject;
			IABTValue     	temp;
			IABTObjectSet 	subprojectLinkReferences;

            if (ABTValueUtil.isNull(value))
				return value;

			// A null old value is the signal to look up the old project through the sub task
			// instead, since a link holds either a sub project or a sub task.
			possiblyNewProject = (IABTObject)(ABTValueUtil.isNull(oldValue) ? none :
										 				             oldValue);
			newProject = (IABTObject)value;

			if (ABTValueUtil.isNull(possiblyNewProject))
			{
				// No old value, so take the old project from the sub task

				temp = object.getValue(session, OFD_SUBTASK,
									  (ABTHashtable)null);

				// An error reading the sub task aborts the set before anything is removed or
				// written.
				if (ABTError.isError(temp))
					return temp;

				if ((!ABTValueUtil.isNull(temp))
				   &&
					(temp instanceof IABTObject))
				{
					// The old project of a sub task link is the project that owns that sub task.
					temp = ((IABTObject)temp).getValue(session, OFD_PROJECT,
													  (ABTHashtable)null);

					if (temp instanceof IABTObject)
						possiblyNewProject = (IABTObject)temp;
					else
						possiblyNewProject = null;
				}
				else
					possiblyNewProject = null;
			}

			// Remove the link reference from the old project.

			if ((!ABTValueUtil.isNull(possiblyNewProject))
				&&
				(!newProject.equals(possiblyNewProject)))
			{
				// Reached only when an old project exists and differs from the new one; re-setting
				// the same project skips the removal and delete.
				oldProject = possiblyNewProject;

				subprojectLinkReferences = (IABTObjectSet)dirtyRead(session,
															oldProject,
															OFD_SUBPROJECTLINKREFERENCESET);

				// The link is removed before the size check, so a size of zero means this link was
				// the last reference.
				temp = subprojectLinkReferences.dirtyRemove(session, object, -1);

				// Now, we don't want to stay interested in an old project, if
				// we have nothing else in that project to be interested in
				if (subprojectLinkReferences.size(session) == 0)
				{
					temp = oldProject.getValue(session, OFD_EXPLICITINTEREST,
											   (ABTHashtable)null);

					// Explicit interest is set to true just before delete, so this branch runs
					// only for projects loaded implicitly through links.
					if (!((ABTBoolean)temp).booleanValue())
					{
						temp = oldProject.setValue(session, OFD_EXPLICITINTEREST,
												   ABTBoolean.True());
						temp = oldProject.delete(session);
					}
				}
			}

			// Clear the sub task first
			temp = dirtyWrite(session, object, OFD_SUBTASK, null);

            // Refuses a new project from which the link's own task can be reached, which would
            // form a cycle; the sub task is already cleared at this point.
            if (isProjectReachable(session, newProject,
								   (IABTObject)dirtyRead(session, object,OFD_TASK)))
			{
				return new ABTError(this.getClass(), "onSet", errorMessages.ERR_6,
									"Invalid circular reference to new sub-project");
        	}

            temp = dirtyWrite(session, object, OFD_SUBPROJECT, newProject);
            // Type 2 marks a link that targets a whole project; SubTask writes 3 for a task
            // target.
            temp = dirtyWrite(session, object, OFD_SUBPROJECTTYPE,
							  new ABTShort((short)2));

			// Now add it to the new reference set...
			return ((IABTObjectSet)dirtyRead(session, newProject,
											 OFD_SUBPROJECTLINKREFERENCESET)).
																dirtyAdd(session,
	 										 							 object, false);
		}
		catch(Exception e)
		{
			// Any exception, including a failed cast, comes back as an error value instead of
			// propagating.
			return new ABTError(this.getClass(),"onSet",
								errorMessages.ERR_82, e);
      	}
	}
}
