package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Hashtable;

/**
 * Reads notes from the intermediate table into objects, and writes back the notes of a project,
 * of its tasks, of their assignments and of its team's resources. A note belongs to the object
 * whose Notes set holds it; each owner's populate brings in its own notes.
 */
public class ABTIOPMWFileNote extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	ABTIOPMWFileNote(ABTIOPMWFileDriver driver, IABTProgressListener progressListener, ABTErrorCode errorCode)
	{
		super(driver, progressListener, errorCode);
		type_ = OBJ_NOTE;
	}

	/**
	 * Makes a note for each ID of the list under OFD_NOTES and puts it in the Notes set of
	 * TARGET_OBJ; anything else under OFD_NOTES means the owner has none.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		// TARGET_OBJ names the owner. OFD_PROJECT is not read here.
		return populate((IABTObject)parms.get(TARGET_OBJ), parms.get(OFD_NOTES));
	}

	/** Makes a note for each ID of idList and puts it in owner's Notes set; anything else means none. */
	IABTValue populate(IABTObject owner, Object idList) throws ABTException
	{
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		// The owner's Notes set is fetched once, before the loop, and every note is added to that
		// same set.
		IABTObjectSet notes = getObjectSet(owner, OFD_NOTES);
		return populateEach((ABTObjectSetIDList)idList, id -> {
			// A note already in the lookup table is reused rather than created again.
			IABTObject note = lookup(id);
			if (note == null)
				note = createFromFile(type_, id, null);
			// The contains check keeps the set free of duplicates when the same owner is populated
			// twice.
			if (!notes.contains(note))
				add(notes, note);
		});
	}

	/**
	 * Writes the notes of the project, of its tasks, of their assignments and of the resources of
	 * its team; a resource on the teams of several projects of the file has its notes written once.
	 */
	public IABTValue save(Hashtable parms) throws ABTException
	{
		IABTObject project = (IABTObject)parms.get(OFD_PROJECT);

		saveNotes(project, false);
		// Progress is reported once per group, not per note.
		reportProgressFinal(STAT_SAVING_PROJECT_NOTES);

		IABTObjectSet tasks = getObjectSet(project, OFD_ALLTASKS);
		for (int index = 0; index < size(tasks); index++)
			saveNotes(at(tasks, index), false);
		reportProgressFinal(STAT_SAVING_TASK_NOTES);

		IABTObjectSet assignments = getObjectSet(project, OFD_ALLASSIGNMENTS);
		for (int index = 0; index < size(assignments); index++)
			saveNotes(at(assignments, index), false);
		reportProgressFinal(STAT_SAVING_ASSIGNMENT_NOTES);

		IABTObjectSet teams = getObjectSet(project, OFD_TEAMRESOURCES);
		for (int index = 0; index < size(teams); index++) {
			IABTValue resource = getValue(at(teams, index), OFD_RESOURCE);
			if (resource instanceof IABTObject)
				saveNotes((IABTObject)resource, true);
		}
		reportProgressFinal(STAT_SAVING_RESOURCE_NOTES);

		// The stop request is only looked at after all four groups are written.
		return (continue_ == false) ? abortByUser("save", STAT_SAVING_ABORT_BY_USER) : null;
	}

	private void saveNotes(IABTObject owner, boolean shared) throws ABTException
	{
		IABTObjectSet notes = getObjectSet(owner, OFD_NOTES);
		for (int index = 0; index < size(notes); index++)
			saveObject(at(notes, index), shared);
	}
}
