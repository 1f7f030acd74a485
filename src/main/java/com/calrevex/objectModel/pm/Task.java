/*
 * Enforces the rules for task objects in a project model. Creating a task appends it to a doubly
 * linked list of siblings under a parent task or the project. Deleting a task cascades to its
 * children and dependent records and repairs that list, and static helpers validate tasks and
 * their assignments. Attribute handles and template sets are static fields filled by
 * createDefaultObject, so every hook that reads them relies on that method having run first.
 * Failures are passed back as returned error values, which each step tests with ABTError.isError
 * before going on.
 */
package com.calrevex.objectModel.pm;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * Rule hooks for the task type (add, remove, clear, delete, initialize and property-key queries),
 * plus static helpers that take the session and the task as explicit arguments.
 */
public class Task extends PMRule 
{
  /**
   * Attribute handles looked up once by name in createDefaultObject and shared by every task
   * instance; they stay null until that method has run.
   */
  private static IABTAttribute  prop_OFD_ISMILESTONE;
  private static IABTAttribute  prop_OFD_ASSIGNMENTS;
  private static IABTAttribute  prop_OFD_PROJECT;
  private static IABTAttribute  prop_OFD_PARENTTASK;
  private static IABTAttribute  prop_OFD_FIRSTCHILDTASK;
  private static IABTAttribute  prop_OFD_NEXTTASK;
  private static IABTAttribute  prop_OFD_PREVIOUSTASK;
  private static IABTAttribute  prop_OFD_FINISH;
  private static IABTAttribute  prop_OFD_SUBPROJECTLINK;
  private static IABTAttribute  prop_OFD_LASTCHILDTASK;
  private static IABTAttribute  prop_OFD_ISTASK;
  private static IABTAttribute  prop_OFD_TASKESTIMATES;
  private static IABTAttribute  prop_OFD_NOTES;
  private static IABTAttribute  prop_OFD_DELIVERABLES;
  private static IABTAttribute  prop_OFD_CONSTRAINTS;
  private static IABTAttribute  prop_OFD_PRIORITY;
  private static IABTAttribute  prop_OFD_CUSTFIELDVALUES;
  private static IABTAttribute  prop_OFD_PREDDEPENDENCIES;
  private static IABTAttribute  prop_OFD_SUCCDEPENDENCIES;
  private static IABTAttribute  prop_OFD_START;
  private static IABTAttribute  prop_OFD_ISFIXED;
  private static IABTAttribute  prop_OFD_EARLYSTART;
  private static IABTAttribute  prop_OFD_LATEFINISH;
  private static IABTAttribute  prop_OFD_TEAMS;
  private static IABTAttribute  prop_OFD_BASELINE_DETAILS;
  /**
   * Project-side handles for the project's first and last child pointers, filled lazily by the
   * first onInitialize call from whatever project object it receives.
   */
  private static IABTAttribute prop_PROJECT_OFD_LASTCHILDTASK;
  private static IABTAttribute prop_PROJECT_OFD_FIRSTCHILDTASK;

  /**
   * Template sets, one per member type, built in createDefaultObject and passed to createObjectSet
   * in onInitialize to make each new task's empty collections.
   */
  private static IABTValue        os_OBJ_ASSIGNMENT;
  private static IABTValue        os_OBJ_DELIVERABLE;
  private static IABTValue        os_OBJ_CONSTRAINT;
  private static IABTValue        os_OBJ_CUSTFIELDVALUE;
  private static IABTValue        os_OBJ_NOTE;
  private static IABTValue        os_OBJ_DEPENDENCY;
  private static IABTValue        os_OBJ_TASKESTIMATE;
  private static IABTValue        os_OBJ_TEAM;
private static final long serialVersionUID = -8366644758964812151L;
/**
 *  Tells whether the task is flagged as a milestone.
 *  @return boolean
 *  @param session com.calrevex.hub.IABTUserSession
 *  @param task com.calrevex.hub.IABTObject
 */
public static boolean isMilestone( IABTUserSession session, IABTObject task, String sLocation )
{
  IABTValue            result = task.getValue(session, Task.prop_OFD_ISMILESTONE, null );

  // Any value that is not an ABTBoolean, including null or an error value, reads as not a
  // milestone.
  return (result instanceof ABTBoolean) && result.booleanValue();
}
/**
 *  An assignment is being added to a task. Check for a duplicate and then add the assignment to the ASSIGNMENTS set.
 *  @return com.calrevex.core.IABTValue
 *  @param session com.calrevex.hub.IABTUserSession
 *  @param task com.calrevex.hub.IABTObject
 *  @param assignment com.calrevex.hub.IABTObject
 */
public static IABTValue addAssignment( IABTUserSession session, IABTObject task, IABTObject assignment, String location )
{
  IABTValue             returnValue;
  IABTObjectSet        assignmentSet;

  // An error reading the assignments set is passed back unchanged, so the caller sees the original
  // failure.
  returnValue = task.getValue(session, prop_OFD_ASSIGNMENTS, null);
  if ( ABTError.isError(returnValue) )
    return returnValue;
  assignmentSet = (IABTObjectSet) returnValue;

  // Make sure this is not a duplicate
  if (!session.isDriverMode() && assignmentSet.contains(session, assignment) )
    return new ABTErrorRules(location, errorMessages.ERR_10, null );
  
  // In driver mode the duplicate check above is skipped, so a repeated add is not rejected here;
  // on success the assignment itself is returned, not the result of dirtyAdd.
  returnValue = assignmentSet.dirtyAdd(session, assignment, true);
  if ( ABTError.isError(returnValue) )
    return (ABTError) returnValue;

  return assignment;
}
/**
 *  Make sure that we have a task!
 *  @return com.calrevex.core.IABTValue
 *  @param taskObject com.calrevex.core.IABTValue
 */
public static IABTValue validateTask(IABTValue taskObject, IABTObject resultObject, String strLocation)
{
	// The incoming value must be empty; a value already present yields ERR_20 before the result
	// object is even looked at.
	if ( !ABTValueUtil.isEmpty(taskObject) ) 
	{
		return new ABTErrorRules(strLocation, errorMessages.ERR_20, null);
	}
	
	// After that the checks run in order: a null result gives ERR_9, a non-task result gives
	// ERR_4, and otherwise the result object is returned to the caller.
	if (resultObject == null) 
	{
		return new ABTErrorRules(strLocation, errorMessages.ERR_9, null);
	}
	
	if (!(resultObject.getObjectType()).equals( OBJ_TASK)) 
	{
		return new ABTErrorRules(strLocation, errorMessages.ERR_4, null);
	}

	return resultObject;
}
/**
 *  Check to see if the task has been added to a project.
 *  @return com.calrevex.core.IABTValue
 */
public static IABTValue taskInProject(IABTUserSession session, IABTObject theTask, String strLocation)
{
	IABTValue            resultValue;

	resultValue = theTask.getValue(session, prop_OFD_PROJECT, null);
	if (ABTError.isError(resultValue))
		return resultValue;

	// A null return and an empty value both count as not yet in a project and yield ERR_28;
	// otherwise the task itself is returned.
	if ((resultValue == null) || ABTValueUtil.isEmpty(resultValue)) 
	{
		return new ABTErrorRules(strLocation, errorMessages.ERR_28, "The task has not been added to the project");
	}

	return theTask;
}
/**
 *  All resources that are assigned to a task must exist in the project.  Check this!
 *  @return com.calrevex.core.IABTValue
 *  @param session com.calrevex.hub.IABTUserSession
 *  @param task com.calrevex.hub.IABTObject
 */
public static IABTValue validateAssignmentResources(IABTUserSession session, IABTObject task, IABTObject project, String location)
{
	IABTObjectSet			assignmentSet;
	Enumeration				enumer;
	IABTObject				resource;

	assignmentSet = (IABTObjectSet) task.getValue(session, Task.prop_OFD_ASSIGNMENTS, null);
	if (ABTError.isError(assignmentSet))
		return assignmentSet;

	// Reads the resource of each assignment in turn; the first resource that
	// Project.resourceExists rejects ends the walk with ERR_61, and a null return means every
	// resource passed.
	enumer = assignmentSet.elements(session);
	while(enumer.hasMoreElements()) 
	{
		resource = (IABTObject) ((IABTObject) enumer.nextElement()).getValue(session, OFD_RESOURCE, null);
		if (ABTError.isError(resource))
			return resource;
	
		if (!Project.resourceExists(session, project, resource))
			return new ABTErrorRules(location, errorMessages.ERR_61, null);
	}

	// Otherwise we're good!!
	return null;
}
@Override
protected IABTValue onAdd(IABTUserSession session, IABTObjectSet set, IABTValue x, boolean verifyInAnotherSet )
{
	// Adding to a task set delegates straight to the set, with no extra checks here.
	return set.addToSet(session, x, verifyInAnotherSet );
}
/**
 *  Task sets cannot be cleared.
 */
@Override
protected IABTValue onClear(IABTUserSession session, IABTObjectSet set)
{
	// Every clear attempt returns ERR_13 without touching the set.
	return new ABTErrorRules("pm.Task->onClear", errorMessages.ERR_13, null);
}
/**
 *  Deletes the task together with its child tasks, estimates, assignments, constraints and dependencies,
 *  and unlinks it from its siblings, its parent and its project.
 */
@Override
protected IABTValue onDelete(IABTUserSession session, IABTObject object)
{
	IABTValue        task, firstChild, next, prev, temp;
	IABTObject       parentTask;
	Enumeration      enumer;
	boolean          hasParentTask = true;

	// The container is the parent task when one is set, else the project. hasParentTask records
	// which, because only a real parent task has its ISTASK flag restored later. A task with
	// neither yields ERR_6.
	task = object.getValue(session, OFD_PARENTTASK, null );
	if (ABTError.isError(task))
		return task;

    if (ABTValueUtil.isNull(task))
	{
		hasParentTask = false;
		task = object.getValue(session, OFD_PROJECT, null );
		if (ABTError.isError(task))
			return task;
		if (ABTValueUtil.isEmpty(task)) 
		{
			return new ABTErrorRules("pm.Task->onDelete", errorMessages.ERR_6, "Task does not have a parent");
		}
	}
	// parentTask may therefore be a project object; the link writes below use the same
	// child-pointer attribute names on either kind of container.
	parentTask = (IABTObject) task;

	firstChild = object.getValue(session, OFD_FIRSTCHILDTASK );
	next = object.getValue(session, OFD_NEXTTASK );
	prev = object.getValue(session, OFD_PREVIOUSTASK);

	// task has no children and no siblings; read the parent's start and finish
	if (firstChild == null && next == null && prev == null) 
	{
		task = parentTask.getValue(session, OFD_START);
		task = parentTask.getValue(session, OFD_FINISH);
	}

	// A task linked to a subproject is handled by deleting the linked object and returning that
	// result at once, so none of the cascade below runs for it.
	task = object.getValue(session, OFD_SUBPROJECTLINK, null);
	if (ABTError.isError(task))
		return task;

	if (!ABTValueUtil.isNull(task))
	{
		task = ((IABTObject) task).delete(session);
		return task;
	}

	// Get the first child, then clear this task's child pointers because the children are being deleted
	task = object.getValue(session, OFD_FIRSTCHILDTASK, null);
	if (ABTError.isError(task))
		return task;

	// Both child pointers are cleared before the children are deleted, while the first child
	// captured just above still drives the loop.
	temp = dirtyWrite(session, object, OFD_LASTCHILDTASK, null);
	if (ABTError.isError(temp))
		return temp;

	temp = dirtyWrite(session, object, OFD_FIRSTCHILDTASK, null);
	if (ABTError.isError(temp))
		return temp;

	// Each child's NEXTTASK is read before that child is deleted so the walk can continue past it;
	// the walk stops at the child with no next sibling.
	while(task != null) 
	{
		// Fetch the next child to delete
		next = ((IABTObject) task).getValue(session, OFD_NEXTTASK, null);
		if (ABTError.isError(next))
			return next;
		
		// Delete the child
		temp = ((IABTObject) task).delete(session);
		if (ABTError.isError(temp))
			return temp;

		task = next;
	}

	// Unlink the task from its siblings and its parent
	prev = object.getValue(session, OFD_PREVIOUSTASK, null);
	if (ABTError.isError(prev))
		return prev;

	next = object.getValue(session, OFD_NEXTTASK, null);
	if (ABTError.isError(next))
		return next;

	// Example: with siblings A, B, C under P, deleting B sets A.NEXTTASK to C and C.PREVIOUSTASK
	// to A. Deleting A instead sets P.FIRSTCHILDTASK to B and B.PREVIOUSTASK to null.
	if (prev == null) 
	{
		temp = dirtyWrite(session, parentTask, OFD_FIRSTCHILDTASK, next); 
		if (ABTError.isError(temp))
			return temp;

		// When the removed task had neither previous nor next sibling it was the only child, so a
		// parent task gets ISTASK true again; a project container skips this.
		if ( hasParentTask && next == null) 
		{
			temp = dirtyWrite(session, parentTask, OFD_ISTASK, ABTBoolean.True());
			if (ABTError.isError(temp))
				return temp;
		}
	} 
	else 
	{
		temp = dirtyWrite(session, (IABTObject) prev, OFD_NEXTTASK, next);
		if (ABTError.isError(temp))
			return temp;
	}

	// With no next sibling the removed task was last, so the container's LASTCHILDTASK moves back
	// to prev, which is null when it was the only child.
	if (next == null) 
	{
		 temp = dirtyWrite(session, parentTask, OFD_LASTCHILDTASK, prev);
		if (ABTError.isError(temp))
			return temp;
	} 
	else
	{
		temp = dirtyWrite(session, (IABTObject) next, OFD_PREVIOUSTASK, prev);
		if (ABTError.isError(temp))
			return temp;
	}

	// Delete all task estimates
	task = object.getValue(session, OFD_TASKESTIMATES, null);
	if (ABTError.isError(task))
		return task;

	// Estimates, assignments, constraints and both dependency sets have each member deleted. Notes
	// and custom field values are only removed from the task's own sets, and deliverables just
	// drop this task from their TASKS set.
	enumer = ((IABTObjectSet) task).elements(session);
	while(enumer.hasMoreElements()) 
	{
		task = ((IABTObject) enumer.nextElement()).delete(session);
		if (ABTError.isError(task))
			return task;
	}

	// Delete all assignments
	task = object.getValue(session, OFD_ASSIGNMENTS, null);
	if (ABTError.isError(task))
		return task;

	enumer = ((IABTObjectSet) task).elements(session);
	while(enumer.hasMoreElements()) 
	{
		task = ((IABTObject) enumer.nextElement()).delete(session);
		if (ABTError.isError(task))
			return task;
	}

	// Remove all notes
	task = object.getValue(session, OFD_NOTES, null);
	if (ABTError.isError(task))
		return task;

	enumer = ((IABTObjectSet) task).elements(session);
	while(enumer.hasMoreElements()) 
	{
		temp = ((IABTObjectSet) task).remove(session, (IABTObject) enumer.nextElement());
		if (ABTError.isError(temp))
			return temp;
	}

	// Detach the task from its deliverables
	task = object.getValue(session, OFD_DELIVERABLES, null);
	if (ABTError.isError(task))
		return task;
	enumer = ((IABTObjectSet) task).elements(session);
	while(enumer.hasMoreElements()) 
	{
		task = ((IABTObject) enumer.nextElement()).getValue(session, OFD_TASKS);
		if (ABTError.isError(task))
			return task;
		// Deliverables outlive the task; this task is taken out of each deliverable's TASKS set
		// through dirtyRemove with index 0.
		task = ((IABTObjectSet) task).dirtyRemove(session, object, 0);
		if (ABTError.isError(task))
			return task;
	}

	// Delete all constraints
	temp = object.getValue(session, OFD_CONSTRAINTS, null);
	if (ABTError.isError(temp))
		return temp;

	enumer = ((IABTObjectSet) temp).elements(session);
	while(enumer.hasMoreElements()) 
	{
		temp = ((IABTObject) enumer.nextElement()).delete(session);
		if (ABTError.isError(temp))
			return temp;
	}

	// Remove the custom field values
	temp = object.getValue(session, OFD_CUSTFIELDVALUES, null);
	if (ABTError.isError(temp))
		return temp;

	enumer = ((IABTObjectSet) temp).elements(session);
	while(enumer.hasMoreElements()) 
	{
		task = ((IABTObjectSet) temp).remove(session, (IABTObject) enumer.nextElement());
	  	if (ABTError.isError(task))
			return task;
	}

	// Delete all predecessor dependencies
	task = object.getValue(session, OFD_PREDDEPENDENCIES, null);
	if (ABTError.isError(task))
		return task;

	enumer = ((IABTObjectSet) task).elements(session);
	while(enumer.hasMoreElements()) 
	{
		task = ((IABTObject) enumer.nextElement()).delete(session);
		if (ABTError.isError(task))
			return task;
	}

	// Delete all successor dependencies
	task = object.getValue(session, OFD_SUCCDEPENDENCIES, null);
	if (ABTError.isError(task))
		return task;

	enumer = ((IABTObjectSet) task).elements(session);
	while(enumer.hasMoreElements()) 
	{
		task = ((IABTObject) enumer.nextElement()).delete(session);
		if (ABTError.isError(task))
			return task;
	}

	// Delete all baseline details
	task = deleteBaselineDetails(session, object, prop_OFD_BASELINE_DETAILS);
	// Baseline details are cleared through the inherited deleteBaselineDetails, using the cached
	// attribute handle rather than a name.
	if (ABTError.isError(task))
		return task;

	// Remove the task from the all-tasks set
	task = object.getValue(session, OFD_PROJECT, null);
	if (ABTError.isError(task))
		return task;
	// The project is read again here instead of reusing parentTask, since parentTask holds the
	// parent task whenever one exists.
	task = ((IABTObject) task).getValue(session, OFD_ALLTASKS);
	if (ABTError.isError(task))
		return task;

	task = ((IABTObjectSet) task).dirtyRemove(session, object, 0);
	if (ABTError.isError(task))
		return task;

	// Remove from the ext-id array
	task = removeFromArray(session, object, OFD_PROJECT, OFD_TASK_EXTIDARRAY, OFD_EXTERNALID);
	// The task is dropped from the project's external-id array through removeFromArray. Only if
	// that succeeds does deleteObject remove the task itself, and any earlier failure has already
	// returned.
	if (ABTError.isError(task))
		return task;
	else
		return deleteObject(session, object);
}
/**
 *  Initialize the object's values.
 *  @return com.calrevex.core.IABTValue
 *  @param session com.calrevex.hub.IABTUserSession
 *  @param parameters com.calrevex.core.ABTHashtable
 */
@Override
protected IABTValue onInitialize(IABTUserSession session, IABTObject object, ABTHashtable parameters)
{
	IABTValue			    value, set;
	IABTObject		      previousTask, parentTask, projectObject;
	boolean           hasParent = false;
	
	// Parameters must exist and carry the project under the OFD_PROJECT key; either gap yields
	// ERR_58 before anything is written.
	if( parameters == null )
	{
		return new ABTErrorRules("pm.Task->onInitialize", errorMessages.ERR_58, null);
	}
	
	value = parameters.get( new ABTString(OFD_PROJECT));
	if( value == null )
	{
		return new ABTErrorRules("pm.Task->onInitialize", errorMessages.ERR_58, null);
	}
	
	projectObject = (IABTObject) value;
	
	// The project's child-pointer handles are looked up from the first project seen and reused for
	// all later tasks.
	if (prop_PROJECT_OFD_LASTCHILDTASK == null) 
	{
		prop_PROJECT_OFD_LASTCHILDTASK = projectObject.getProperty(session, OFD_LASTCHILDTASK);
		prop_PROJECT_OFD_FIRSTCHILDTASK =  projectObject.getProperty(session, OFD_FIRSTCHILDTASK);
	}
		
	value = object.setValue(session, prop_OFD_PROJECT, projectObject, parameters );
	if (ABTError.isError(value))
		return value;
		
	// Link the start date to the dependent date properties
	object.addReference(session, object, prop_OFD_START, prop_OFD_ISFIXED);
	object.addReference(session, object, prop_OFD_START, prop_OFD_EARLYSTART);
	object.addReference(session, object, prop_OFD_START, prop_OFD_LATEFINISH);
	object.addReference(session, object, prop_OFD_START, prop_OFD_START);
	object.addReference(session, object, prop_OFD_START, prop_OFD_FINISH);

	// Get the parent task - may be null for a top-level task
	value = parameters.get( new ABTString(OFD_PARENTTASK));
	// A parent task is optional. When given it must be an object of the task type, otherwise
	// ERR_INVALID_PARAMETER is returned before any links are written.
	if( value != null )
	{
	    if( !(value instanceof IABTObject) || !((IABTObject) value).getObjectType().equals(OBJ_TASK) )
	    {
		return new ABTErrorRules("pm.Task->onInitialize", errorMessages.ERR_INVALID_PARAMETER, "Parent task reference of wrong type");
	    }
	    
	    parentTask = (IABTObject) value;
	    hasParent = true;
	}
	else
	{
	    parentTask = null;
	}
	    
	// The new task is appended after the current last child of its container: the parent task when
	// given, else the project for a top-level task.
	if( hasParent )
	{
	    value = parentTask.getValue(session, prop_OFD_LASTCHILDTASK, parameters);
	}
	else
	{
	    value = projectObject.getValue(session, prop_PROJECT_OFD_LASTCHILDTASK, parameters );
	}

	if (ABTError.isError(value))
	{
	    return value;
	}
		
	// A null or non-object last child means the container has no children yet, so previousTask is
	// null and the new task becomes the first child too.
	if (!ABTValueUtil.isNull(value) && value instanceof IABTObject)
	{
	    previousTask = (IABTObject) value;
	}
	else
	{
	    previousTask = null;
	}
	    
	value = this.dirtyWrite(session, object, prop_OFD_PREVIOUSTASK, previousTask );
	if (ABTError.isError(value))
	{
	    return value;
	}
	    
	if( hasParent)
	{
	    value = this.dirtyWrite(session, object, prop_OFD_PARENTTASK, parentTask );
	    if (ABTError.isError(value))
	    {
		return value;
	    }
	    
	    // Clear the parent's is-task flag now that it has a child
	    value = parentTask.getValue(session, prop_OFD_ISTASK, parameters );
	    if (ABTError.isError(value))
	    {
		return value;
	    }
	    
	    // A parent whose ISTASK is true is switched to false through setValue; a flag that is
	    // already false or missing is left as is.
	    if (!ABTError.isError(value) && !ABTValueUtil.isNull(value) && value instanceof ABTBoolean && value.booleanValue())
	    {
		parentTask.setValue(session, prop_OFD_ISTASK, ABTBoolean.False(), parameters );
	    }
	}
	    
	// Example: appending C under P, whose children are A then B, makes previousTask B.
	// C.PREVIOUSTASK becomes B, P.LASTCHILDTASK becomes C and B.NEXTTASK becomes C. If P had no
	// children, C becomes both its first and last child.
	if( hasParent )
	{
	    value = dirtyWrite(session, parentTask, prop_OFD_LASTCHILDTASK, object );
	}
	else
	{
	    value = dirtyWrite(session, projectObject, prop_PROJECT_OFD_LASTCHILDTASK, object );
	}
	
	if (ABTError.isError(value))
	{
	    return value;
	}
		
	if (previousTask == null)
	{
	    if( hasParent )
	    {
		value = dirtyWrite(session, parentTask, prop_OFD_FIRSTCHILDTASK, object );
	    }
	    else
	    {
		value = dirtyWrite(session, projectObject, prop_PROJECT_OFD_FIRSTCHILDTASK, object );
	    }
	    
	    if (ABTError.isError(value))
	    {
		return value;
	    }
	}
	else 
	{
	    value = dirtyWrite(session, previousTask, prop_OFD_NEXTTASK, object );
	    if (ABTError.isError(value))
	    {
		return value;
	    }
	}
		
	// Add the task to the project's all-tasks set
	value = projectObject.getValue(session, OFD_ALLTASKS, parameters );
	if (ABTError.isError(value))
	    return value;
	
	// The task joins the project's all-tasks set, the same set onDelete later removes it from.
	value = ((IABTObjectSet) value).dirtyAdd(session, object, true );
	if (ABTError.isError(value))
	    return (ABTError) value;
	
	// Each collection starts as a fresh set built from its template. The dependency template is
	// used twice, giving separate predecessor and successor sets.
	set = createObjectSet(session, (IABTObjectSet) os_OBJ_ASSIGNMENT);
	if (ABTError.isError(set))
	    return set;
	// Once stored, the assignments set, and below it the deliverables set, each get an
	// addReference back to this task.
	set = dirtyWrite(session, object, prop_OFD_ASSIGNMENTS, set );
	if (ABTError.isError(set))
	    return set;
	
	else if (set instanceof IABTObjectSet)
	    ((IABTObjectSet) set).addReference(session, object, prop_OFD_START, null );
		
	set = createObjectSet(session, (IABTObjectSet) os_OBJ_DELIVERABLE);
	if (ABTError.isError(set))
	    return set;
	set = dirtyWrite(session, object, prop_OFD_DELIVERABLES, set );
	if (ABTError.isError(set))
	    return set;	
	else if (set instanceof IABTObjectSet)
	    ((IABTObjectSet) set).addReference(session, object, prop_OFD_DELIVERABLES, null );

	set = createObjectSet(session, (IABTObjectSet) os_OBJ_CONSTRAINT);
	if (ABTError.isError(set))
	    return set;

	set = dirtyWrite(session, object, prop_OFD_CONSTRAINTS, set );
	if (ABTError.isError(set))
	    return set;

	set = createObjectSet(session, (IABTObjectSet) os_OBJ_CUSTFIELDVALUE);
	if (ABTError.isError(set))
	    return set;
	set = dirtyWrite(session, object, prop_OFD_CUSTFIELDVALUES, set );
	if (ABTError.isError(set))
	    return set;	

	// Create the notes
	set = createObjectSet(session, (IABTObjectSet) os_OBJ_NOTE);
	if (ABTError.isError(set))
	    return set;
	set = dirtyWrite(session, object, prop_OFD_NOTES, set );
	if (ABTError.isError(set))
	    return set;
	
	set = createObjectSet(session, (IABTObjectSet) os_OBJ_DEPENDENCY);
	if (ABTError.isError(set))
	    return set;
	set = dirtyWrite(session, object, prop_OFD_PREDDEPENDENCIES, set );
	if (ABTError.isError(set))
	    return set;
	
	set = createObjectSet(session, (IABTObjectSet) os_OBJ_DEPENDENCY);
	if (ABTError.isError(set))
	    return set;
	set = dirtyWrite(session, object, prop_OFD_SUCCDEPENDENCIES, set );
	if (ABTError.isError(set))
	    return set;

	set = createObjectSet(session, (IABTObjectSet) os_OBJ_TASKESTIMATE);
	if (ABTError.isError(set))
	    return set;
	set = dirtyWrite(session, object, prop_OFD_TASKESTIMATES, set );
	if (ABTError.isError(set))
	    return set;

	set = createObjectSet(session, (IABTObjectSet) os_OBJ_TEAM);
	if (ABTError.isError(set))
	    return set;
	set = dirtyWrite(session, object, prop_OFD_TEAMS, set );
	if (ABTError.isError(set))
	    return set;

	// Baseline details are held in a plain hashtable rather than an object set.
	set = (IABTValue) (new ABTHashtable());
	if (ABTError.isError(set))
	    return set;
	
	set = dirtyWrite(session, object, prop_OFD_BASELINE_DETAILS, set );
	if (ABTError.isError(set))
	    return set;

	// Priority starts null; the final null return signals a successful initialization to the
	// caller.
	value = dirtyWrite(session, object, prop_OFD_PRIORITY, null );
	if (ABTError.isError(value))
		return value;
	
	return null;
}
@Override
protected IABTValue onRemove(IABTUserSession session, IABTObjectSet set, IABTValue x, int index )
{
	// Removal delegates straight to the set, passing the index through.
	return set.removeFromSet(session, x, index );
}
/**
 *  For a summary task, property key 9 answers false and property key 22 answers true
 *  on the summary-related properties; everything else answers null.
 */
protected IABTValue onPropertyKey(IABTUserSession session, IABTObject object, IABTAttribute attribute, int superKey, IABTValue oldValue )
{
	if( superKey == 9 )
	{
		if( propertyIsSummaryRelated( session, object, attribute ) )
		{
			return ABTBoolean.False();
		}
		else
		{
			return null;
		}
	}

	else if( superKey == 22 )
	{
		if( propertyIsSummaryRelated( session, object, attribute ) )
		{
			return ABTBoolean.True();
		}
		else
		{
			return null;
		}
	}
	
	return null;
}
/**
 *  Tells whether the object is a summary task and the attribute is one of its dependency or assignment sets.
 *  @return boolean
 *  @param session com.calrevex.hub.IABTUserSession
 *  @param object com.calrevex.hub.IABTObject
 *  @param attribute com.calrevex.hub.IABTAttribute
 */
private boolean propertyIsSummaryRelated(IABTUserSession session, IABTObject object, IABTAttribute attribute)
{
	// A read error counts as not summary-related. Example: a task with a first child asked about
	// ASSIGNMENTS yields true, but asked about NOTES yields false.
	IABTValue value = dirtyRead(session, object, prop_OFD_FIRSTCHILDTASK );
	if (ABTError.isError(value))
		return false;
	
	if( !ABTValueUtil.isNull(value) )  // a task with children is a summary task
	{
		return 		attribute.getName().equals( OFD_PREDDEPENDENCIES ) 
			|| 		attribute.getName().equals( OFD_SUCCDEPENDENCIES )
			|| 		attribute.getName().equals( OFD_INTERPROJECT_DEPENDENCIES )
			||		attribute.getName().equals( OFD_ASSIGNMENTS );			
	}
	
	// not a summary task
	return false;
}
@Override
public String toString() 
{
	// The string form is the type-name constant, identical for every task instance.
	return OBJ_TASK;
}
@Override
protected void createDefaultObject(IABTUserSession session) 
{
	// Superclass setup runs first. Then the shared static handles and templates are filled,
	// overwriting whatever an earlier call stored.
	super.createDefaultObject(session);
	
	prop_OFD_ISMILESTONE = getProperty(session, OFD_ISMILESTONE );
	prop_OFD_ASSIGNMENTS = getProperty(session, OFD_ASSIGNMENTS );
	prop_OFD_PROJECT = getProperty(session, OFD_PROJECT );
	prop_OFD_PARENTTASK = getProperty(session, OFD_PARENTTASK );
	prop_OFD_FIRSTCHILDTASK = getProperty(session, OFD_FIRSTCHILDTASK );
	prop_OFD_NEXTTASK = getProperty(session, OFD_NEXTTASK );
	prop_OFD_PREVIOUSTASK = getProperty(session, OFD_PREVIOUSTASK );
	prop_OFD_FINISH = getProperty(session, OFD_FINISH );
	prop_OFD_SUBPROJECTLINK = getProperty(session, OFD_SUBPROJECTLINK );
	prop_OFD_LASTCHILDTASK = getProperty(session, OFD_LASTCHILDTASK );
	prop_OFD_ISTASK = getProperty(session, OFD_ISTASK );
	prop_OFD_TASKESTIMATES = getProperty(session, OFD_TASKESTIMATES );
	prop_OFD_NOTES = getProperty(session, OFD_NOTES );
	prop_OFD_DELIVERABLES = getProperty(session, OFD_DELIVERABLES );
	prop_OFD_CONSTRAINTS = getProperty(session, OFD_CONSTRAINTS );
	prop_OFD_PRIORITY = getProperty(session, OFD_PRIORITY );
	prop_OFD_CUSTFIELDVALUES = getProperty(session, OFD_CUSTFIELDVALUES );
	prop_OFD_PREDDEPENDENCIES = getProperty(session, OFD_PREDDEPENDENCIES );
	prop_OFD_SUCCDEPENDENCIES = getProperty(session, OFD_SUCCDEPENDENCIES );
	prop_OFD_START = getProperty(session, OFD_START );
	prop_OFD_ISFIXED = getProperty(session, OFD_ISFIXED );
	prop_OFD_EARLYSTART = getProperty(session, OFD_EARLYSTART );
	prop_OFD_LATEFINISH = getProperty(session, OFD_LATEFINISH );
	prop_OFD_TEAMS = getProperty(session, OFD_TEAMS );
	prop_OFD_BASELINE_DETAILS = getProperty(session, OFD_BASELINE_DETAILS );

	// One template set per member type comes from the object space; onInitialize passes these to
	// createObjectSet for each new task.
	os_OBJ_ASSIGNMENT = getObjectSpace().createObjectSet(session, OBJ_ASSIGNMENT);
	os_OBJ_DELIVERABLE = getObjectSpace().createObjectSet(session, OBJ_DELIVERABLE);
	os_OBJ_CONSTRAINT = getObjectSpace().createObjectSet(session, OBJ_CONSTRAINT);
	os_OBJ_CUSTFIELDVALUE = getObjectSpace().createObjectSet(session, OBJ_CUSTFIELDVALUE);
	os_OBJ_NOTE = getObjectSpace().createObjectSet(session, OBJ_NOTE);
	os_OBJ_DEPENDENCY = getObjectSpace().createObjectSet(session, OBJ_DEPENDENCY);
	os_OBJ_TASKESTIMATE = getObjectSpace().createObjectSet(session, OBJ_TASKESTIMATE);
	os_OBJ_TEAM = getObjectSpace().createObjectSet(session, OBJ_TEAM);
}
}
