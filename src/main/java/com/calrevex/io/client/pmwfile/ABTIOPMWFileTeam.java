package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Hashtable;

/**
 * Reads a project's team from the intermediate table into objects, and writes it back. Each team
 * member's resource comes in first, so that the team can be made for it.
 */
public class ABTIOPMWFileTeam extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	IABTHashTable reqparms;

	ABTIOPMWFileTeam(ABTIOPMWFileDriver driver, IABTProgressListener progressListener, ABTErrorCode errorCode)
	{
		super(driver, progressListener, errorCode);
		type_ = OBJ_TEAM;
		reqparms = getSpace().newABTHashTable();
	}

	/**
	 * Makes a team object for each ID of the list under OFD_TEAMRESOURCES; anything else there
	 * means the project has no team.
	 */
	public IABTValue populate(Hashtable parms) throws ABTException
	{
		IABTObject project = (IABTObject)parms.get(OFD_PROJECT);
		Object idList = parms.get(OFD_TEAMRESOURCES);
		if (!(idList instanceof ABTObjectSetIDList))
			return null;

		return populateEach((ABTObjectSetIDList)idList, id -> create(project, id));
	}

	private IABTObject create(IABTObject project, IABTLocalID id) throws ABTException
	{
		IABTObject team = lookup(id);
		if (team != null)
			return team;

		IABTValue resourceID = getHashValue(driver_.intermediateTableGet(id), getProperties(type_), OFD_RESOURCE);
		// A team entry with no resource ID throws, which stops the team populate at that entry.
		if (!(resourceID instanceof IABTLocalID))
			throw new ABTException("Team " + id + " has no resource.");

		// The table is not cleared; each call overwrites both of its keys.
		reqparms.putItemByString(OFD_PROJECT, project);
		// The resource object is made from its ID before the team, because the team needs it as
		// OFD_RESOURCE.
		reqparms.putItemByString(OFD_RESOURCE, new ABTIOPMWFileResource((ABTIOPMWFileDriver)driver_).create((IABTLocalID)resourceID, project));
		return createFromFile(type_, id, reqparms);
	}

	/**
	 * Writes the project's team members.
	 */
	public IABTValue save(Hashtable parms) throws ABTException
	{
		// Writes the same set that populate reads its ID list from, OFD_TEAMRESOURCES.
		return saveEach(getObjectSet((IABTObject)parms.get(OFD_PROJECT), OFD_TEAMRESOURCES), false);
	}
}
