package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * Field-rule helpers for tasks: aggregating dates over children or assignments, relinking tasks in
 * the sibling chain, and deciding read-only state.
 */
public class TaskFieldRule extends PMFieldRule
{

	/**
	 * Leaf task: min or max of the attribute over its assignments; summary task: min or max over
	 * the direct children. Returns null when there is nothing to aggregate.
	 */
	protected IABTValue getMinMaxAssignment(
		IABTUserSession session,
		IABTObject theTask,
		IABTAttribute theAttribute,
		ABTHashtable theParams,
        boolean theMinimum)
	{
		IABTValue				tempValue		=	null;
		IABTValue				attributeValue	=	null;
		IABTObjectSet			assignments		=	null;
		Enumeration				assignmentEnum	=	null;
		ABTTime					resultValue		=	null;
		ABTTime					tempTime		=	null;

		// Whether children exist is read with dirtyRead, so the check does not go through the
		// first-child attribute's own get rule.
		if( hasFirstChildTask(session, theTask ) == false )
		{
			tempValue = dirtyRead(session, theTask, OFD_ASSIGNMENTS);
			if( ABTValueUtil.isNull(tempValue) == false && (ABTError.isError(tempValue)) == false && tempValue instanceof IABTObjectSet )
				assignments = (IABTObjectSet) tempValue;
	
			if( ABTValueUtil.isNull(assignments) == true )
				return null;

			// take the minimum or maximum over all assignments...
			assignmentEnum = assignments.elements(session);

			while( assignmentEnum.hasMoreElements() )
			{
				tempValue = ((IABTObject)assignmentEnum.nextElement()).getValue(session, theAttribute.getName(), theParams);
				if( ABTValueUtil.isNull(tempValue) == false && (ABTError.isError(tempValue)) == false )
				{
					// if we have a time 
					if( tempValue instanceof ABTTime )
					{
						if( theMinimum )
							resultValue = ABTTime.min(resultValue, (ABTTime)tempValue);
						else
							resultValue = ABTTime.max(resultValue, (ABTTime)tempValue);
					}
					// if we have a date then the time is determined by the argument
					else if( tempValue instanceof ABTDate )
					{
						if( theMinimum )
						{
							// For a minimum, a plain date counts from its start of day (hour 0);
							// for a maximum, from 23:59:59, so a date-only assignment covers the
							// whole day.
							tempTime = new ABTTime((ABTDate) tempValue, 0);
							resultValue = ABTTime.min(resultValue, tempTime);
						}
						else
						{
							tempTime = new ABTTime((ABTDate) tempValue, 23, 59, 59);
							resultValue = ABTTime.max(resultValue, tempTime);
						}
					}
				}
			}
		}
		else
		{
			// Children are walked through the next-task chain from the first child, so only direct
			// children are visited, in sibling order.
			tempValue = theTask.getValue(session, OFD_FIRSTCHILDTASK, theParams);
			if( (tempValue == null) || (ABTError.isError(tempValue)) || !(tempValue instanceof IABTObject) )
				return null;

			while( true )
			{
				if( ABTValueUtil.isNull(tempValue) || !(tempValue instanceof IABTObject) )
					break;
	
				attributeValue = ((IABTObject)tempValue).getValue(session, theAttribute.getName(), theParams);
				if( (ABTError.isError(attributeValue) == false) && (ABTValueUtil.isNull(attributeValue) == false) )
				{
					// Child values are cast to ABTTime without a type check, so the attribute on
					// child tasks must hold times.
					if( theMinimum )
						resultValue = ABTTime.min(resultValue, (ABTTime)attributeValue);
					else
						resultValue = ABTTime.max(resultValue, (ABTTime)attributeValue);
				}
	
	
				tempValue = ((IABTObject)tempValue).getValue(session, OFD_NEXTTASK, theParams);
				// An error while following the chain is returned in place of the partial result.
				if( ABTError.isError(tempValue) )
					return tempValue;
			}
		}

		return resultValue;
	}

	/**
	 * does a "min" or "max" on any attribute... depending on sortOrder parameter for comparison
	 * @param aValue can be null
	 */
	protected IABTValue getAggregateDate(IABTUserSession session, IABTObject theTaskOrProject, IABTAttribute theAttribute,
		IABTValue aValue, ABTHashtable theParams, IABTValue theSortOrder)
	{
		IABTValue		actualValue		=	null;
		boolean 		ascending		=	true;
		boolean			currentLEDate	=	true;
		IABTValue		currentTask		=	null;
		IABTValue		tempValue		=	null;
		IABTObject		tempObj 		=   null;
		boolean			skipThisTask	=	false;

		// extract the sort order 
		if( ABTValueUtil.isNull(theSortOrder) == false && theSortOrder.booleanValue() == true )
			ascending = false;

		if( hasFirstChildTask(session, theTaskOrProject ) == true )
		{
			currentTask = theTaskOrProject.getValue(session, OFD_FIRSTCHILDTASK, theParams);
			if( (currentTask == null) || (ABTError.isError(currentTask)) || !(currentTask instanceof IABTObject) )
				return null;

			while( true )
			{
				if( ABTValueUtil.isNull(currentTask) )
					break;

				tempValue = ((IABTObject)currentTask).getValue(session, theAttribute.getName(), theParams);
				if( (tempValue != null) && (ABTError.isError(tempValue) == false) && (ABTValueUtil.isEmpty(tempValue) == false) )
				{
					// a proxy task is only used when it links to a subproject that is not an IPD
					skipThisTask = false;
					// A proxy task counts only when its subproject link exists and is not an IPD;
					// otherwise its value is left out.
					if( ((IABTObject)currentTask).getValue(session, OFD_ISPROXY).booleanValue() == true )
					{
						tempObj = (IABTObject) ((IABTObject)currentTask).getValue(session, OFD_SUBPROJECTLINK);
						if( tempObj != null && tempObj.getValue(session, OFD_ISIPD).booleanValue() == false )
							skipThisTask = false;
						else
							skipThisTask = true;
					}

					if( skipThisTask == false )
					{
						// The first usable child value seeds the result; later values replace it
						// only if strictly smaller (ascending) or larger (descending), so ties
						// keep the earlier child.
						if( actualValue == null )
							actualValue = tempValue;
		
						else
						{

							// if ascending sort
							if( ascending )
							{
								currentLEDate = actualValue.compareTo(tempValue) > 0;
								if( currentLEDate == true )
									actualValue = tempValue;
							}
							else
							{
								currentLEDate = actualValue.compareTo(tempValue) < 0;
								if( currentLEDate == true )
									actualValue = tempValue;
							}
						}
					}
				}
		
				currentTask = ((IABTObject)currentTask).getValue(session, OFD_NEXTTASK, theParams);
				// A chain error ends the walk and returns the value found so far.
				if( ABTError.isError(currentTask) )
					return actualValue;
			}
		}
		else			// retrieve the attribute from the task/project
		{
			if( ABTValueUtil.isEmpty(aValue) )
				return null;
			else
				return aValue;
		}

		return actualValue;
	}

	protected boolean hasFirstChildTask(IABTUserSession session, IABTObject theTaskOrProject)
	{
		IABTValue		tempValue	=	null;

		// Any non-null, non-error first-child value counts as having children.
		tempValue = dirtyRead(session, theTaskOrProject, OFD_FIRSTCHILDTASK);

		if( ABTValueUtil.isNull(tempValue) == false && (ABTError.isError(tempValue)) == false )
			return true;

		return false;
	}

	/**
	 * unlinks the task from its siblings; unless skipChildren is set, its children take its place
	 */
	protected IABTValue moveTaskFrom(
		String theContext,
		IABTUserSession session,
		IABTObject theTarget,
        boolean skipChildren )
	{
		ABTArray		childTasks			=	null;
		IABTObject		tempObject			=	null;
		IABTObject		previousTask		=	null;
		IABTObject		nextTask			=	null;		
		IABTObject		tempTarget			=	null;		// either 'project' or 'parent task'
		IABTValue		tempValue			=	null;
		IABTObject		parentTask			=	null;
		boolean			childrenMoved		=	false;
	
		// retrieve project from task
		tempValue = theTarget.getValue(session, OFD_PROJECT);
		if( ABTError.isError(tempValue) )
			return tempValue;

		if( ABTValueUtil.isNull(tempValue) || !(tempValue instanceof IABTObject) )
			return new ABTErrorRules(theContext, errorMessages.ERR_68, theTarget);
		else
			tempTarget = (IABTObject) tempValue;

		// retrieve the next task for later
		tempValue = theTarget.getValue(session, OFD_NEXTTASK);
		if( ABTError.isError(tempValue) )
			return tempValue;

		if( ABTValueUtil.isNull(tempValue) == false && tempValue instanceof IABTObject )
			nextTask = ((IABTObject)tempValue);
		else
			nextTask = null;



		// if this task has a previous task...then save...
		tempValue = theTarget.getValue(session, OFD_PREVIOUSTASK);
		if( ABTError.isError(tempValue) )
			return tempValue;

		if( ABTValueUtil.isNull(tempValue) == false && tempValue instanceof IABTObject )
			previousTask = ((IABTObject)tempValue);
		else
			previousTask = null;



		// if the task to move has a parent task, the siblings are relinked under that parent
		tempValue = theTarget.getValue(session, OFD_PARENTTASK);
		if( ABTError.isError(tempValue) )
			return tempValue;

		if( ABTValueUtil.isNull(tempValue) == false && tempValue instanceof IABTObject )
		{
			parentTask = ((IABTObject)tempValue);
			tempTarget = parentTask;
		}
		
		// With children spliced in, the chain becomes previous, child1 ... childN, next; e.g.
		// A,T(c1,c2),B becomes A,c1,c2,B.
		if( skipChildren == false )
		{
			// get list of all child tasks
			childTasks = getChildren(session, theTarget );


			// implies we have some children... the children take the place of the task
			// we are moving between its previous and next task
			if( childTasks.size() > 0 )
			{

				// reparent each child of the task to be moved 
				for( int count = 0; count < childTasks.size(); count++ )
				{
					// retrieve the specific object reference to update 
					try{
						tempObject = (IABTObject) childTasks.at(count);
					}catch(Exception lException){
						return new ABTErrorRules(theContext, errorMessages.ERR_INVALID_CHILD_REFS, lException);
					}

					// children take over our parent, reset the wbs level
					tempValue = dirtyWrite(session, tempObject, OFD_PARENTTASK, parentTask);
					if( ABTError.isError(tempValue) )
						return tempValue;

					// Minus1 marks the WBS level as unset; the children now sit one level higher.
					tempValue = dirtyWrite(session, tempObject, OFD_WBSLEVEL, ABTShort.Minus1());
					if( ABTError.isError(tempValue) )
						return tempValue;
				}


				// get the first task of our children set
				tempObject = ((IABTObject)childTasks.at(0));
		
			
				// the first child follows our previous task
				tempValue = dirtyWrite(session, tempObject, OFD_PREVIOUSTASK, previousTask);
				if( ABTError.isError(tempValue) )
					return tempValue;
		
				
				// if a prev task existed then that task should have this as it's next
				if( ABTValueUtil.isNull(previousTask) == false )
				{
					tempValue = dirtyWrite(session, previousTask, OFD_NEXTTASK, tempObject);
					if( ABTError.isError(tempValue) )
						return tempValue;
				}
				else					// no prev task so assign as firstChild of `tempTarget'
				{
					tempValue = dirtyWrite(session, tempTarget, OFD_FIRSTCHILDTASK, tempObject);
					if( ABTError.isError(tempValue) )
						return tempValue;
				}
		
		
		
				// now get the last task of our children set, the nextTask may be null
				tempObject = ((IABTObject)childTasks.at(childTasks.size()-1));
		
				// the last child precedes our next task
				tempValue = dirtyWrite(session, tempObject, OFD_NEXTTASK, nextTask);
				if( ABTError.isError(tempValue) )
					return tempValue;
		
		
				// if a next task existed then that task should have this as it's previous
				if( ABTValueUtil.isNull(nextTask) == false )
				{
					tempValue = dirtyWrite(session, nextTask, OFD_PREVIOUSTASK, tempObject);
					if( ABTError.isError(tempValue) )
						return tempValue;
				}
				else					// no next task so assign as lastChild of `tempTarget'
				{
					tempValue = dirtyWrite(session, tempTarget, OFD_LASTCHILDTASK, tempObject);
					if( ABTError.isError(tempValue) )
						return tempValue;
				}

				childrenMoved = true;
				
				// finally mark our task as a leaf task
				tempValue = dirtyWrite(session, theTarget, OFD_ISTASK, ABTBoolean.True());
				if( ABTError.isError(tempValue) )
					return tempValue;;

				
				// we have no children anymore... clear out first/lastChild
				tempValue = dirtyWrite(session, theTarget, OFD_FIRSTCHILDTASK, null);
				if( ABTError.isError(tempValue) )
					return tempValue;;
	
				tempValue = dirtyWrite(session, theTarget, OFD_LASTCHILDTASK, null);
				if( ABTError.isError(tempValue) )
					return tempValue;;
			}			  
		}

		// Without spliced children the neighbours are joined directly; a null neighbour moves the
		// parent's first or last child link instead.
		if( childrenMoved == false )		// if no children to move, then act normally
		{
			// link the previous task to our next task
			if( ABTValueUtil.isNull(previousTask) == false )
			{
				tempValue = dirtyWrite(session, previousTask, OFD_NEXTTASK, nextTask);
				if( ABTError.isError(tempValue) )
					return tempValue;
			}
			else
			{
				// with no prev task, our next task becomes the first child of the parent
				tempValue = dirtyWrite(session, tempTarget, OFD_FIRSTCHILDTASK, nextTask);
				if( ABTError.isError(tempValue) )
					return tempValue;
			}


			// link the next task back to our previous task
			if( ABTValueUtil.isNull(nextTask) == false )
			{
				tempValue = dirtyWrite(session, nextTask, OFD_PREVIOUSTASK, previousTask);
				if( ABTError.isError(tempValue) )
					return tempValue;
			}
			else
			{
				// with no next task, our previous task becomes the last child of the parent
				tempValue = dirtyWrite(session, tempTarget, OFD_LASTCHILDTASK, previousTask);
				if( ABTError.isError(tempValue) )
					return tempValue;
			}

		}

		// clear up the moved task...
		tempValue = dirtyWrite(session, theTarget, OFD_NEXTTASK, null);
		if( ABTError.isError(tempValue) )
			return tempValue;

		tempValue = dirtyWrite(session, theTarget, OFD_PREVIOUSTASK, null);
		if( ABTError.isError(tempValue) )
			return tempValue;

		return theTarget;
	}

	/**
	 * Inserts a task already unlinked by moveTaskFrom after theNewPreviousTask, or first under the
	 * parent when that is null. The parent may be a project or a task, and must be in the target's
	 * project.
	 */
	protected IABTValue moveTaskTo(
		String theContext,
		IABTUserSession session,
		IABTObject  theTarget,
		IABTObject  theNewPreviousTask,
		IABTObject  theNewParentTask,
        boolean skipChildren)
	{
		IABTObject	previousTask	=	null;		// previous current task (not param value)
		IABTObject	nextNextTask	=	null;
		IABTValue 	tempValue		=	null;		// temporary assignment point
		IABTObject  oldParent		=	null;
		IABTObject 	project			=	null;

		// determine the project of the new parent (a project or a task)
		if( theNewParentTask.getObjectType().equals(OBJ_PROJECT) )
		{
			project = theNewParentTask;
			// a project is not a parent task
			theNewParentTask = null;
		}
		else if( theNewParentTask.getObjectType().equals(OBJ_TASK) )
		{
			tempValue = theNewParentTask.getValue(session, OFD_PROJECT);
			if( ABTError.isError(tempValue) )
				return tempValue;

			if( ABTValueUtil.isNull(tempValue) || !(tempValue instanceof IABTObject) )
				return new ABTErrorRules(theContext, errorMessages.ERR_66, theNewParentTask);
			else
				project = (IABTObject)tempValue;
		}
		else
		{
			// new parent task isn't recognized
			return new ABTErrorRules(theContext, errorMessages.ERR_67, theNewParentTask);
		}


		// perform the project link compare of the project param and project link of target
		tempValue = theTarget.getValue(session, OFD_PROJECT);
		if( ABTError.isError(tempValue) )
			return tempValue;

		if( ABTValueUtil.isNull(tempValue) || !(tempValue instanceof IABTObject) )
			return new ABTErrorRules(theContext, errorMessages.ERR_66, theTarget);

		// Moving across projects is refused; only the same project passes.
		if( project.compareTo((IABTObject)tempValue) != 0 )
			return new ABTErrorRules(theContext, errorMessages.ERR_65, theTarget);
			

		tempValue = theTarget.getValue(session, OFD_PARENTTASK);
		if( ABTError.isError(tempValue) )
			return tempValue;

		if( ABTValueUtil.isNull(tempValue) == false && tempValue instanceof IABTObject )
			oldParent = (IABTObject)tempValue;
		else
			oldParent = null;


		// Parent link and WBS level are rewritten only when the parent really changes, null to
		// task, task to null, or task to another task.
		if(		(
					(theNewParentTask == null && oldParent != null)
				||	(theNewParentTask != null && oldParent == null)
				||	(theNewParentTask != null && oldParent != null && theNewParentTask.compareTo(oldParent) != 0)
				)
			)
		{
			/*
			 * Reset the WBS level
			 */
			tempValue = dirtyWrite(session, theTarget, OFD_WBSLEVEL, ABTShort.Minus1());
			if( ABTError.isError(tempValue) )
				return tempValue;

			// link the target to its new parent task
			tempValue = dirtyWrite(session, theTarget, OFD_PARENTTASK, theNewParentTask);
			if( ABTError.isError(tempValue) )
				return tempValue;

			// the new parent task is no longer a leaf task
			if( theNewParentTask != null )
			{
				tempValue = dirtyWrite(session, theNewParentTask, OFD_ISTASK, ABTBoolean.False());
				if( ABTError.isError(tempValue) )
					return tempValue;
			}
		}




		// After this point the container is never null: either the parent task or the project.
		if( theNewParentTask == null )
			// if the new parent is not a task, the project is the parent
			theNewParentTask = project;


		// link the target to its new previous task
		tempValue = dirtyWrite(session, theTarget, OFD_PREVIOUSTASK, theNewPreviousTask);
		if( ABTError.isError(tempValue) )
			return tempValue;

		// without a new previous task the target becomes the first child of the parent
		if( ABTValueUtil.isNull(theNewPreviousTask) )
		{
			// the current first child becomes the next task of the target
			tempValue = theNewParentTask.getValue(session, OFD_FIRSTCHILDTASK);
			if(ABTError.isError(tempValue) == true)
				return tempValue;

			if(ABTValueUtil.isNull(tempValue) == false)
				previousTask = (IABTObject)tempValue;
			else
				previousTask = null;

			tempValue = dirtyWrite(session, theTarget, OFD_NEXTTASK, previousTask);
			if(ABTError.isError(tempValue) == true)
				return tempValue;

			// the target becomes the first child of the parent
			tempValue = dirtyWrite(session, theNewParentTask, OFD_FIRSTCHILDTASK, theTarget);
			if( ABTError.isError(tempValue) )
				return tempValue;

			// a parent task is no longer a leaf task
			if(theNewParentTask.getObjectType().equals(OFD_TASK) == true)
			{
				tempValue = theNewParentTask.setValue(session, OFD_ISTASK, ABTBoolean.False());
				if( ABTError.isError(tempValue) )
					return tempValue;
			}

			// setting the prev task of "the previous first task" as Target task 
			if( previousTask != null )
			{
				tempValue = dirtyWrite(session, previousTask, OFD_PREVIOUSTASK, theTarget);
				if( ABTError.isError(tempValue) )
					return tempValue;
			}
			else
			{
				// The container had no children, so the target is both its first and last child.
				tempValue = dirtyWrite(session, theNewParentTask, OFD_LASTCHILDTASK, theTarget);
				if( ABTError.isError(tempValue) )
					return tempValue;
			}
				
			return theTarget;
		}



			
		// if there is a prev task value...then theTarget must be the next of prev task...

		// we can traverse the "next task" logic from our new previous task 
		tempValue = theNewPreviousTask.getValue(session, OFD_NEXTTASK);
		if( ABTError.isError(tempValue) )
			return tempValue;

		if( ABTValueUtil.isNull(tempValue) == false )
			nextNextTask = (IABTObject)tempValue;
		else
			nextNextTask = null;




	
			// we can set the target's next to be the prior `next' of our new prev
		tempValue = dirtyWrite(session, theTarget, OFD_NEXTTASK, nextNextTask);
		if( ABTError.isError(tempValue) )
			return tempValue;

		if( nextNextTask != null )		// if we had the existing next then we can update the back vector
		{
			// the next task's previous is now the target
			tempValue = dirtyWrite(session, nextNextTask, OFD_PREVIOUSTASK, theTarget);
			if( ABTError.isError(tempValue) )
				return tempValue;
		}
		else
		{
			// no next task, so the target is the last child of the parent
			tempValue = dirtyWrite(session, theNewParentTask, OFD_LASTCHILDTASK, theTarget);
			if( ABTError.isError(tempValue) )
				return tempValue;
		}
			
		// now we can reset the newPrevious so that it's "next" is synchronized with our new previous
		tempValue = dirtyWrite(session, theNewPreviousTask, OFD_NEXTTASK, theTarget);
		if( ABTError.isError(tempValue) )
			return tempValue;

		
		return theTarget;
	}

	/**
	 * Returns the child tasks of a task or project in order.
	 */
	protected ABTArray getChildren(IABTUserSession session, IABTObject theParentTask)
	{
		// Always returns an array, empty when there are no children or the first read fails; a
		// chain error yields the children collected so far.
		ABTArray		childTasks	=	new ABTArray();
		IABTValue		tempValue	=	null;
	
		tempValue = theParentTask.getValue(session, OFD_FIRSTCHILDTASK);
		if( ABTValueUtil.isNull(tempValue) || ABTError.isError(tempValue) )
			return childTasks;

		while( true )
		{
			if( ABTValueUtil.isNull(tempValue) == true )
				break;
	
			childTasks.add(tempValue);
			tempValue = ((IABTObject)tempValue).getValue(session, OFD_NEXTTASK);
			if( ABTError.isError(tempValue) )
				return childTasks;
		}
	
		return childTasks;
	}

	protected IABTValue moveTaskTo(
		String theContext,
		IABTUserSession session,
		IABTValue theTarget,
		IABTValue theNewPreviousTask,
		IABTValue theNewParentTask,
		ABTHashtable theParams)
	{
		boolean skipChildren = false;

		IABTValue tempValue = null;

		if( theParams != null )
		{
			try
			{
				// Key 1 in theParams is the skip-children flag; a missing or unreadable entry
				// keeps the default false.
				tempValue = theParams.get( new ABTInteger( 1 ) );
				if( ABTValueUtil.isNull( tempValue ) == false && tempValue.booleanValue() == true )
					skipChildren = true;
			}
			catch( Exception e )
			{
			}
		}

		return moveTaskTo( theContext, session, theTarget, theNewPreviousTask, theNewParentTask, skipChildren );
	}

	/**
	 * Checks the raw arguments, unlinks the target, finds the container, then inserts. Arguments
	 * already holding errors are returned as they are.
	 */
	protected IABTValue moveTaskTo(
		String theContext,
		IABTUserSession session,
		IABTValue theTarget,
		IABTValue theNewPreviousTask,
		IABTValue theNewParentTask,
        boolean skipChildren )
	{
		IABTObject		previousTask	=	null;

		// check the arguments for errors first
		if( ABTError.isError(theTarget) == true )
			return theTarget;
		if( ABTError.isError(theNewPreviousTask) == true )
			return theNewPreviousTask;
		if( ABTError.isError(theNewParentTask) == true )
			return theNewParentTask;


		// first we make sure what our task 'parameter' is 
		if(		ABTValueUtil.isEmpty(theTarget) == true
			||	theTarget instanceof IABTObject == false
			|| !(((IABTObject)theTarget).getObjectType().equals(OBJ_TASK)) )
		{
			return new ABTErrorRules(theContext, errorMessages.ERR_26, "Invalid task argument");
		}

		// can't have both previous and new parent task NULL 
		if(		ABTValueUtil.isNull(theNewPreviousTask) == true
			&&	ABTValueUtil.isNull(theNewParentTask) == true)
		{
			return new ABTErrorRules(theContext, errorMessages.ERR_26, "both new previous task AND new parent are empty");
		}

		// keep the new previous task if it is an object
		if( ABTValueUtil.isNull(theNewPreviousTask) == false && theNewPreviousTask instanceof IABTObject )
			previousTask = (IABTObject)theNewPreviousTask;
		else
			previousTask = null;



		// temporarily "pull out" the target task of this operation, then move it...
		IABTValue lLocalValue = moveTaskFrom(theContext, session, (IABTObject)theTarget, skipChildren);
		if( ABTError.isError(lLocalValue) )
			return lLocalValue;

		// re-establish it's links and members as a child of the parent
		IABTObject lsParentTask = null;
		if ( ABTValueUtil.isNull(theNewParentTask) == false )
			lsParentTask = (IABTObject) theNewParentTask;
		else
		{
			// Without an explicit parent, the container is the previous task's parent task, or its
			// project if it has none.
			if ( previousTask == null )
				return new ABTErrorRules(theContext, errorMessages.ERR_26, "previous task not of right type");

			lLocalValue = previousTask.getValue(session, OFD_PARENTTASK);
			if( ABTError.isError(lLocalValue) )
				return lLocalValue;

			if( ABTValueUtil.isNull(lLocalValue) || !(lLocalValue instanceof IABTObject) )
			{	// look for the project
				lLocalValue = previousTask.getValue(session, OFD_PROJECT);
				if( ABTError.isError(lLocalValue) )
					return lLocalValue;
				if( ABTValueUtil.isNull(lLocalValue) || !(lLocalValue instanceof IABTObject) )
					return new ABTErrorRules(theContext, errorMessages.ERR_66, theNewPreviousTask);
			}

			lsParentTask = (IABTObject) lLocalValue;
		}


		// theNewPreviousTask is cast as is; a null value reaches the target-first branch of the
		// insert.
		return moveTaskTo(theContext, session, (IABTObject)theTarget, (IABTObject)theNewPreviousTask, lsParentTask, skipChildren );
	}

	/**
	 * Determines if a project or task is read-only.
	 */
	protected boolean isReadOnly(IABTUserSession session, IABTObject theObject)
	{
		IABTObject		project		=	null;
		IABTValue		tempValue	=	null;

		// get the project...
		if( theObject.getObjectType().equals(OBJ_PROJECT) == true )
			project = theObject;
		else if( theObject.getObjectType().equals(OBJ_TASK) == true )
		{
			tempValue = theObject.getValue(session, OFD_PROJECT, null);
			if( ABTError.isError(tempValue) == true || ABTValueUtil.isNull( tempValue ) == true )
				return false;

			project = (IABTObject)tempValue;
		}
		else
			return false;


		tempValue = project.getValue(session, OFD_READONLY, null);
		if( (ABTError.isError(tempValue) == false) && (ABTValueUtil.isNull(tempValue) == false) && (tempValue.booleanValue() == true) )
			return true;
		
		if( theObject.getObjectType().equals(OBJ_PROJECT) == true )
			return false;

		
		/*
		 * project not read-only; the task is read-only only if it has no
		 * assignments, dependencies or constraints
		 */
		tempValue = dirtyRead(session, theObject, OFD_ASSIGNMENTS);
		try
		{
			if( tempValue == null || (ABTError.isError(tempValue) == true) || ((IABTObjectSet)tempValue).size(session) == 0 )
				tempValue = null;
		}
		catch( Exception e )
		{
			tempValue = null;
		}
		if( tempValue == null )
		{
			/*
			 * no assignments found... checking for successor dependencies
			 */
			tempValue = dirtyRead(session, theObject, OFD_SUCCDEPENDENCIES);
			try
			{
				if( tempValue == null || (ABTError.isError(tempValue) == true) || ((IABTObjectSet)tempValue).size(session) == 0 )
					tempValue = null;
			}
			catch( Exception e )
			{
				tempValue = null;
			}
		}
		if( tempValue == null )
		{
			/*
			 * no successor dependencies found... checking for predecessor dependencies
			 */
			tempValue = dirtyRead(session, theObject, OFD_PREDDEPENDENCIES);
			try
			{
				if( tempValue == null || (ABTError.isError(tempValue) == true) || ((IABTObjectSet)tempValue).size(session) == 0 )
					tempValue = null;
			}
			catch( Exception e )
			{
				tempValue = null;
			}
		}
		if( tempValue == null )
		{
			/*
			 * no predecessor dependencies found... checking for any constraints
			 */
			tempValue = dirtyRead(session, theObject, OFD_CONSTRAINTS);
			try
			{
				if( tempValue == null || (ABTError.isError(tempValue) == true) || ((IABTObjectSet)tempValue).size(session) == 0 )
					tempValue = null;
			}
			catch( Exception e )
			{
				tempValue = null;
			}
		}
		if( tempValue != null )
			return false;
		
		return true;
	}
}
