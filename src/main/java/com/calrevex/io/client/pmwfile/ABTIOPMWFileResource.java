package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTException;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;

import java.util.Hashtable;

/**
 * Reads the resources of a project's teams from the intermediate table and writes them into it.
 * A resource belongs to the site, not to a project: one the space already holds under the same
 * remote ID is used again, and a resource on the teams of several projects of a file is written
 * once.
 */
public class ABTIOPMWFileResource extends ABTIOPMWFileHelper implements IABTPMRuleConstants, IABTIOPMWFileConstants
{
	ABTIOPMWFileResource(ABTIOPMWFileDriver driver)
	{
		super(driver);
		type_ = OBJ_RESOURCE;
	}

	/**
	 * The resource of the file's ID id: the one already made from it, the one of the space with
	 * its remote ID, or a new one with its values and notes, on the site of the project.
	 */
	IABTObject create(IABTLocalID id, IABTObject project) throws ABTException
	{
		// A resource found here is returned untouched, so the file's notes are attached only once,
		// when the resource is first created.
		IABTObject resource = findSiteObject(type_, id);
		if (resource != null)
			return resource;

		resource = createSiteObject(type_, id, project);
		// The notes come from the intermediate table row of the same ID the resource was created
		// from.
		new ABTIOPMWFileNote((ABTIOPMWFileDriver)driver_, null, null).populate(resource, getHashValue(driver_.intermediateTableGet(id), getProperties(type_), OFD_NOTES));
		return resource;
	}

	/**
	 * Writes the resource of every team of the project.
	 */
	public void save(Hashtable parms) throws ABTException
	{
		IABTObject project = (IABTObject)parms.get(OFD_PROJECT);
		IABTObjectSet teams = getObjectSet(project, OFD_TEAMRESOURCES);

		for (int index = 0; index < size(teams); index++) {
			IABTValue value = getValue(at(teams, index), OFD_RESOURCE);
			// A team entry whose resource value is not an object, null included, is skipped rather
			// than failing the save.
			if (!(value instanceof IABTObject))
				continue;
			saveObject((IABTObject)value, true);
		}
	}
}
