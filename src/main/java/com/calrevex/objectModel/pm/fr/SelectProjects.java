/*
 * On assignment, takes an array of project objects and returns a table that maps each project to
 * the matching custom field entries. The object being set has its own custom field values loaded
 * into a sorted lookup of ABTTmpCFV wrappers, ordered by field name and then value. Each project's
 * custom field values are wrapped the same way and searched for in that lookup. Projects whose
 * values are null, unreadable, not an object set, or without any match are left out of the table.
 */
package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTDefaultComparator;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTSortedArray;
import com.calrevex.core.ABTValue;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;

import java.util.Enumeration;

/**
 * FieldRule fuer ABTOS_SELECTPROJECTS.
 * <p>
 *
 *
 * @see     com.calrevex.hub.IABTFieldRule
 * @see     com.calrevex.hub.IABTAttribute
 */

public class SelectProjects extends PMFieldRule
{
    /**
     * onSet: Ordnet jedem Projekt die passenden Custom-Field-Werte zu.
     * 
     * @see     IABTFieldRule#onSet(	IABTUserSession, 
										IABTObject, 
										IABTAttribute, 
										IABTValue,
										IABTValue, 
										ABTHashtable)
     */
    protected IABTValue onSet(	IABTUserSession session,
								IABTObject object,
								IABTAttribute attribute,
								IABTValue oldValue,
								IABTValue newValue,
								ABTHashtable recurseCheck) {

		if(ABTValueUtil.isNull(newValue))
			return new ABTErrorRules("SelectProjects->onSet", 
									errorMessages.ERR_28, 
									"new value is null!");

		if(!(newValue instanceof ABTArray))
			return new ABTErrorRules("SelectProjects->onSet", 
									 errorMessages.ERR_28, 
									 "new value is not an array!");

		ABTArray projects = (ABTArray)newValue;
		IABTValue buf = dirtyRead(session, object, OFD_CUSTFIELDVALUES);
		if(ABTError.isError(buf)) return buf;
		if(ABTValueUtil.isNull(buf)){
			return new ABTErrorRules("SelectProjects->onSet", 
									errorMessages.ERR_24, 
									"CustomField-Values not set");
		}
		// Sorted by ABTTmpCFV.compareTo, so indexOf finds an entry only when both field name and
		// value are equal.
		ABTSortedArray lookup = new ABTSortedArray(ABTDefaultComparator.getInstance());
		IABTObjectSet cfvs=(IABTObjectSet)buf;
		for(Enumeration e = cfvs.elements(session); e.hasMoreElements();){
			IABTObject cfv=(IABTObject)e.nextElement();
			lookup.add(new ABTTmpCFV(	session, 
										cfv, 
										dirtyRead(session, cfv, OFD_FIELDNAME), 
										dirtyRead(session, cfv, OFD_VALUE)));
		}
		ABTHashtable selection=new ABTHashtable();
		// Any exception inside this loop ends the whole operation with an ERR_24 error rather than
		// a partial table, including an element that is not an object failing the cast.
		try{
			for(int i=0;i<projects.size();i++){
				IABTObject project = (IABTObject)projects.at(i);
				buf = dirtyRead(session, project, OFD_CUSTFIELDVALUES);
				if(ABTValueUtil.isNull(buf)||ABTError.isError(buf))continue;
				if(!(buf instanceof IABTObjectSet))continue;
				cfvs=(IABTObjectSet)buf;

				ABTArray ary= new ABTArray();

				for(Enumeration e = cfvs.elements(session); e.hasMoreElements();){
					IABTObject cfv=(IABTObject)e.nextElement();
					int ind=lookup.indexOf(
								new ABTTmpCFV(	session, 
												cfv, 
												dirtyRead(session, cfv, OFD_FIELDNAME), 
												dirtyRead(session, cfv, OFD_VALUE)));
					// The stored entry is the lookup's wrapper, so its object field refers to the
					// custom field value of the object being set, not the project's.
					if(ind>-1)ary.add(lookup.at(ind));
				}
				if(ary.size()>0){
					selection.put(project,ary);
				}
			}
		}catch(Exception e){
			return new ABTErrorRules("SelectProjects->onSet", 
									errorMessages.ERR_24, 
									e);
		}
		return selection;
    }

	/**
	 * A comparison key pairing a custom field value object with its field name as text and its
	 * value, so that pairs read from different objects can be matched.
	 */
	class ABTTmpCFV extends ABTValue{
		public String fieldName;
		public IABTValue value;
		public IABTValue object;

		ABTTmpCFV(	IABTUserSession session,
					IABTObject obj,
					IABTValue name, 
					IABTValue val){
			object=obj;
			fieldName=name.stringValue();
			value=val;
		}
		/**
		 * Orders by field name first and compares values only when the names are equal, so
		 * ("Color","Red") sorts before ("Color","Zed") and both sort before ("Size","A"). Anything
		 * that is not an ABTTmpCFV counts as greater.
		 */
		public int compareTo(Object o){
			if(o instanceof ABTTmpCFV){
				int b=fieldName.compareTo(((ABTTmpCFV)o).fieldName);
				if(b==0)return value.compareTo(((ABTTmpCFV)o).value);
				return b;
			}
			return -1;
		}
	}
}
