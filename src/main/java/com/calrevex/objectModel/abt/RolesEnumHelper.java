package com.calrevex.objectModel.abt;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTAttributeSet;
import com.calrevex.hub.IABTExtendedAttributeList;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSpace;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.idl.IABTPMRuleConstants;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

/**
 Provides static methods to override system roles enumerated provider
 with a resource specific list.
 */
public class RolesEnumHelper implements IABTRuleConstants, errorMessages
{
	/**
	 * Generate the enumerated list by calling the other method with non-specifivc information
	 */
	public static IABTValue refreshEnums(IABTUserSession iABTUserSess, IABTObjectSpace iABTObjSpace)
	{
		// The context is null here, so the name check in overrideRolesEnums never passes. No list
		// is changed and the result is always null.
		IABTValue ret = null; 
		ret = RolesEnumHelper.overrideRolesEnums(iABTUserSess, iABTObjSpace, null, false);
		
		return ret;
	}

	/**
	 * Rebuild the enumerated role lists with respect to the context object provided.
	 * <p>
	 * If excludeObject is false, the context object is inserted into the list in name order.
	 * If excludeObject is true, the context object is removed from the list.
	 * Nothing is changed if the context object is missing or has no string name.
	 */
	public static IABTValue overrideRolesEnums(
	   IABTUserSession iABTUserSess, IABTObjectSpace iABTObjSpace, IABTObject iABTObjContext, boolean excludeObject)
	{
		final String METHOD = "overrideRolesEnums";
		final String CLASS = "Resoure";

		// Stays null on success. The caller gets an ABTError only when one of the three loads
		// throws.
		IABTValue iABTError = null;
		try
		{
			IABTValue iABTResFuncVal = null;		
			if (iABTObjContext != null)
			{
				iABTResFuncVal = iABTObjContext.getValue(iABTUserSess, OFD_NAME);
			}
			// The name must be an ABTString. A null context or a non-string name leaves all three
			// lists untouched.
			boolean process = (iABTResFuncVal instanceof ABTString);
			IABTAttributeSet IABTObjAttr;
			// The same context is applied to the Resource, Team and Assignment role lists, in that
			// order. A failure partway leaves the earlier lists already rebuilt.
			if (process)
			{
				IABTObjAttr = iABTObjSpace.getProperties(OBJ_RESOURCE);
				RolesEnumHelper.loadRolesAttribute(iABTUserSess, IABTObjAttr, iABTObjContext, OFD_ROLES, excludeObject);

				IABTObjAttr = iABTObjSpace.getProperties(IABTPMRuleConstants.OBJ_TEAM);
				RolesEnumHelper.loadRolesAttribute(iABTUserSess, IABTObjAttr, iABTObjContext, OFD_PROJECT_ROLES, excludeObject);

				IABTObjAttr = iABTObjSpace.getProperties(IABTPMRuleConstants.OBJ_ASSIGNMENT);
				RolesEnumHelper.loadRolesAttribute(iABTUserSess, IABTObjAttr, iABTObjContext, OFD_ASSIGNMENT_ROLES, excludeObject);
			}
		}
		catch (Exception e)
		{
			String errMsg = "Could not add add role to enumerated list: " + e.getMessage();
			iABTError = new ABTError(CLASS, METHOD, errorMessages.ERR_ADD_FAILED, errMsg);
		}	
				
		return iABTError;
	}

	/**
	 * Changes the Roles attribute.
	 * <p>
	 * If bExcludeObject is false, the object is inserted into the list in name order.
	 * If bExcludeObject is true, the object is removed from the list.
	 * 
	 * @param iABTUserSessInput the user session
	 * @param IABTAttrSetInput the attribute set holding the roles attribute
	 * @param iABTObjInput the context object
	 * @param sAttributeName the name of the roles attribute
	 * @param bExcludeObject true to remove the object, false to add it
	 */	 		 
	public static void loadRolesAttribute(IABTUserSession iABTUserSessInput, 
	   IABTAttributeSet IABTAttrSetInput,	IABTObject iABTObjInput, String sAttributeName, boolean bExcludeObject)
	{
		int iEnumeratedAttributeIndex = -1;

		iEnumeratedAttributeIndex = 
		   IABTAttrSetInput.indexForName(sAttributeName);
		// if the attribute was found in the object space
		// get the enumerated list of acceptable values for this attribute
		    
		if (iEnumeratedAttributeIndex > -1)
		{
			IABTAttribute iABTAttr = IABTAttrSetInput.at(iEnumeratedAttributeIndex);    

			// property key 7 holds the list of mapped values
			IABTExtendedAttributeList iABTExtPropAttrubutes =
			   (IABTExtendedAttributeList)iABTAttr.getPropertyKey(7);
			LinkedList lstSeeminglySorted = new LinkedList();
			
			IABTValue iABTParentContextAttrVal  = null;
			if (iABTObjInput != null)
			{
				iABTParentContextAttrVal = iABTObjInput.getValue(iABTUserSessInput, OFD_NAME);
			}
			// Without a string name the context is neither inserted nor excluded, and no list is
			// rebuilt.
			boolean bProcess = (iABTParentContextAttrVal instanceof ABTString);
			IABTValue iABTCurEnumContextVal = null;
			if (bProcess)
			{
				iABTCurEnumContextVal = iABTAttr.getMappedValueIndex(iABTObjInput);
			}

			// When adding, skip if the mapped value found for the object is a different object
			if (!bExcludeObject && !ABTError.isNull(iABTCurEnumContextVal) && !ABTError.isError(iABTCurEnumContextVal) && iABTObjInput.compareTo(iABTCurEnumContextVal) != 0)
			{
				bProcess = false;
			}

			if (bProcess)
			{
				// Flag to help insert context scope object if needed
				boolean bAdded = false;	
				int iEnumPropSize = iABTExtPropAttrubutes.size();  
				int iEnumMapIndex;

				// Entries are copied in their existing order. The insertion below assumes that
				// order is already ascending by name.
				for(iEnumMapIndex = 0; iEnumMapIndex < iEnumPropSize; iEnumMapIndex++)
				{
					iABTExtPropAttrubutes.get(iEnumMapIndex);
                    
					// Skip null and empty entries
                    if (ABTError.isNull(iABTExtPropAttrubutes.get(iEnumMapIndex)))
                    {
                        continue;
                    }
					if (ABTError.isEmpty(iABTExtPropAttrubutes.get(iEnumMapIndex)))
					{
						continue;
					}

					// if this is the first name/value pair
					if (iEnumMapIndex == 0)
					{
						// the first entry is mapped to 0
						NVPair currNVP = 
						   new NVPair(iABTExtPropAttrubutes.get(0), new ABTShort((short)0));
						lstSeeminglySorted.add(currNVP);
					}
					else
					{
						IABTObject iABTObj = 
						   (IABTObject)iABTAttr.getMappedValue(iEnumMapIndex);
						IABTValue iABTSysContextAttrVal = iABTObj.getValue(iABTUserSessInput, OFD_NAME);

						// The entry matching the context object is left out; when adding, the context is inserted by name
						if ((iABTObjInput == null) ||
						  (iABTObjInput.getRemoteID(iABTUserSessInput).compareTo(iABTObj.getRemoteID(iABTUserSessInput)) != 0))
						{

						// insert the context object before the first entry whose name sorts after it
						if (!bExcludeObject)
						{
							// The context goes in once, just before the first entry whose name
							// compares greater. With names A, C, D and context B, the result is A,
							// B, C, D.
							if ((!bAdded) && (iABTObjInput != null) && (iABTSysContextAttrVal.compareTo(iABTParentContextAttrVal) > 0))
							{    
								bAdded = true;
								NVPair currNVP = new NVPair(iABTParentContextAttrVal, iABTObjInput);
								lstSeeminglySorted.add(currNVP);
							}
						}
						// add the mapped name/value pair
						NVPair currNVP = new NVPair(iABTSysContextAttrVal, iABTObj);
							lstSeeminglySorted.add(currNVP);
						} // if the item should not be added
					} // if this is the first name/value pair
				}	// foreach current name/value pair

				// Still not added...the context object sorts after all others
				if (!bExcludeObject)
				{
					// No entry sorted after the context, so it is appended last. For an empty
					// list, the context becomes the only entry.
					if ((!bAdded) && (iABTObjInput != null))
					{
						NVPair currNVP = new NVPair(iABTParentContextAttrVal, iABTObjInput);
						lstSeeminglySorted.add(currNVP);
					}
				}
				// The mapped values are replaced wholesale and renumbered from 0 with no gaps. Old
				// indices are not preserved.
				iABTAttr.clearMappedValues();
				int nIndex = 0;
				for (Iterator iter = lstSeeminglySorted.iterator(); iter.hasNext(); )
				{
					NVPair currNVP = (NVPair)iter.next();
					// addMappedValue takes the value before the name, which is the reverse of the
					// NVPair constructor order.
					iABTAttr.addMappedValue(nIndex, currNVP.getValue(), currNVP.getName());
					nIndex++;
 				}
			}
		}	// end if the attribute was found in the object space
	}

	/**
	 * Replace the system provided enumerated list with information based on the input list
	 * The list will be sorted off name field, alphabetically ascend.
	 */	
	public static IABTValue overrideRolesEnums(
	   IABTUserSession iABTUserSess, IABTObjectSpace iABTObjSpace, LinkedList lstOperationalObjects)
	{
		String errMsg;
		String METHOD = "overrideRolesEnums, the list";
		String CLASS = "Resoure";

		IABTValue iABTError = null;
		try
		{
			IABTAttributeSet iABTPropSet;
			// Changes the roles attribute of Resource object
			iABTPropSet = iABTObjSpace.getProperties(OBJ_RESOURCE);
			loadRolesAttribute(iABTUserSess, iABTPropSet, lstOperationalObjects, OFD_ROLES);
			// Changes the project role attribute of Team object
			iABTPropSet = iABTObjSpace.getProperties(IABTPMRuleConstants.OBJ_TEAM);
			loadRolesAttribute(iABTUserSess, iABTPropSet, lstOperationalObjects, OFD_PROJECT_ROLES);
			// Changes the assignment role attribute of Assignment object
			iABTPropSet = iABTObjSpace.getProperties(IABTPMRuleConstants.OBJ_ASSIGNMENT);
			loadRolesAttribute(iABTUserSess, iABTPropSet, lstOperationalObjects, OFD_ASSIGNMENT_ROLES);
		}
		catch (Exception e)
		{
			errMsg  = "Could not add add role to enumerated list: " + e.getMessage();
			iABTError = new ABTError(CLASS, METHOD, errorMessages.ERR_ADD_FAILED, errMsg);
		}	

		return iABTError;
	}

	/**
	 * Replace the system provided list with user defined values.
	 * The first existing entry is kept, followed by the listed objects sorted by name.
	 * 
	 * @param iABTUserSessInput the user session
	 * @param IABTAttrSetInput the attribute set holding the roles attribute
	 * @param lstListedObjects the objects to list
	 * @param sAttributeName the name of the roles attribute
	 */	 		 
	public static void loadRolesAttribute(IABTUserSession iABTUserSessInput, 
	   IABTAttributeSet IABTAttrSetInput,	LinkedList lstListedObjects, String sAttributeName)
	{
		int iEnumeratedAttributeIndex = -1;

		iEnumeratedAttributeIndex = 
		   IABTAttrSetInput.indexForName(sAttributeName);
		// if the attribute was found in the object space
		// get the enumerated list of acceptable values for this attribute
		    
		if ((iEnumeratedAttributeIndex > -1) && (lstListedObjects.size() > 0))
		{
			IABTAttribute iABTAttr = IABTAttrSetInput.at(iEnumeratedAttributeIndex);    

			// property key 7 holds the list of mapped values
			IABTExtendedAttributeList iABTExtPropAttrubutes = 
			   (IABTExtendedAttributeList)iABTAttr.getPropertyKey(7);
			// The TreeSet orders pairs by name through NVPair.compareTo. A second object with a
			// name equal to one already added is dropped by TreeSet.add.
			TreeSet tsSorted = new TreeSet();
			
			// Iterate through list and add in the values to mapped values
			for (Iterator iter = lstListedObjects.iterator(); iter.hasNext(); )
			{
				IABTObject iABTObj  = (IABTObject)iter.next();

				IABTValue iABTSysContextAttrVal = iABTObj.getValue(iABTUserSessInput, OFD_NAME);
				NVPair currNVP = new NVPair(iABTSysContextAttrVal, iABTObj);
				tsSorted.add(currNVP);
			}
				
			// Iterate in sorted order to preserve sort order

			NVPair currNVP  = new NVPair(iABTExtPropAttrubutes.get(0), new ABTShort((short)0));
			iABTAttr.clearMappedValues();
			iABTAttr.addMappedValue(0, currNVP.getValue(), currNVP.getName());
			int nIndex = 1;
			for (Iterator iter = tsSorted.iterator(); iter.hasNext(); )
			{
				currNVP = (NVPair)iter.next();
				iABTAttr.addMappedValue(nIndex, currNVP.getValue(), currNVP.getName());
				nIndex++;
 			}
		}	// end if the attribute was found in the object space
	}
	
	/**
	 * Holds a display name and its mapped value. Ordering depends only on the name.
	 */
	static class NVPair implements Comparable
	{
		private IABTValue name_ ;
		private IABTValue value_ ; 
		
		NVPair(IABTValue name, IABTValue value)
		{
			name_ = name;
			value_ = value;
		}
		
		IABTValue getName()
	 	{
			return name_;
	 	}
	 	
	 	IABTValue getValue()
	 	{
			return value_;	
	 	}
	 	
		public int compareTo(Object obj)
		{
			if (obj instanceof NVPair)
			{
				return name_.compareTo(((NVPair)obj).getName());
			}
			else
			{
				// Any non-NVPair compares as greater than this pair.
				return -1;
			}
		}
	}
}
