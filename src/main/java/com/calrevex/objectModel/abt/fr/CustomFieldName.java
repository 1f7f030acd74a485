/*
 * Makes a custom field's name unique within the site's custom fields, then copies that name onto
 * every custom field value tuple of the field. The first error, from naming or from any tuple
 * write, is returned at once, so tuples written before it keep the new name.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTObjectSetSortedEnumerator;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

public class CustomFieldName extends SiteFieldRule
{
	// Unique serial version UID
	static final long serialVersionUID = -2627644112452052561L;

	public CustomFieldName()
	{
	}

	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   IABTValue newValue,
							   ABTHashtable context )
	{
		// The tuples get the value returned here rather than the raw input.
		IABTValue uniqueCustomFieldName = setMakeUniqueInObjectSet(userSession, object, attribute, value, newValue, OFD_SITE, OFD_CUSTOMFIELD_ARRAY);

		if (ABTError.isError(uniqueCustomFieldName))
			return uniqueCustomFieldName;

		ABTString customFieldName = (ABTString)uniqueCustomFieldName;

		// Cascade custom field name to all custom tuples
		IABTValue custFieldValues = dirtyRead(userSession, object, OFD_CUSTFIELDVALUES);
		if (ABTError.isError(custFieldValues))
			return custFieldValues;

		// If the values attribute is not an object set, no tuples are touched and the name is
		// still returned.
		if (custFieldValues instanceof IABTObjectSet)
		{
			ABTObjectSetSortedEnumerator sortedEnum = ((IABTObjectSet)custFieldValues).elements(userSession);
			while (sortedEnum.hasMoreElements())
			{
				IABTObject custTuple = (IABTObject)sortedEnum.nextElement();
				IABTValue status = dirtyWrite(userSession, custTuple, OFD_FIELDNAME, customFieldName);
				if (ABTError.isError(status))
					return status;
			}
		}

		return customFieldName;
	}
}
