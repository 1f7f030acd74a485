package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTShort;
import com.calrevex.core.ABTString;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTObjectSpace;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

/** A new object space with the real schema, a session and a project: what the project-model tests share. */
public abstract class ProjectFixture implements IABTPMRuleConstants {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own space, session and
	 * project.
	 */
	protected ABTObjectSpace space = new ABTObjectSpace();
	protected IABTUserSession s = space.startSession(new ABTString("tester"));
	/**
	 * Resources and custom fields are attached to this default site.
	 */
	protected IABTObject site = (IABTObject)space.executeFunction(s, OBJ_SITE, "GetDefaultSite", null);
	protected IABTObject project = create(OBJ_PROJECT);

	/**
	 * Arguments come in name and value pairs. An odd count runs off the array, and a non-string
	 * name or non-value throws ClassCastException.
	 */
	ABTHashtable params(Object... pairs) {
		ABTHashtable table = new ABTHashtable();
		for (int i = 0; i < pairs.length; i += 2)
			table.putItemByString((String)pairs[i], (IABTValue)pairs[i + 1]);
		return table;
	}

	protected IABTObject create(String type, Object... pairs) {
		// Creation reports failure as an error value, not an exception, so the check below shows
		// that value when it fails.
		IABTValue object = space.createObject(s, type, null, params(pairs));
		assertTrue(String.valueOf(object), object instanceof IABTObject);
		return (IABTObject)object;
	}

	/** A task of the project, under the parent task if one is given. */
	IABTObject task(IABTObject parent) {
		return parent == null ? create(OBJ_TASK, OFD_PROJECT, project) : create(OBJ_TASK, OFD_PROJECT, project, OFD_PARENTTASK, parent);
	}

	/** A resource of the site, with a name and a type (that gives it its availability). */
	IABTObject resource(String name) {
		IABTObject resource = create(OBJ_RESOURCE);
		resource.setValue(s, OFD_SITE, site);
		resource.setValue(s, OFD_NAME, new ABTString(name));
		resource.setValue(s, OFD_RESOURCE_TYPE, new ABTShort((short)1));
		return resource;
	}

	IABTValue get(IABTObject object, String property) { return object.getValue(s, property); }

	IABTObjectSet set(IABTObject object, String property) { return (IABTObjectSet)object.getValue(s, property); }

	/**
	 * The value must be an error carrying exactly this code.
	 */
	protected static void assertError(ABTErrorCode code, IABTValue value) {
		assertTrue(String.valueOf(value), value instanceof ABTError);
		assertEquals(code, ((ABTError)value).getErrorCode());
	}
}
