package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTEnumerator;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.idl.IABTProperty;
import com.calrevex.idl.IABTPropertySet;
import com.calrevex.idl.IABTPropertyType;
import com.calrevex.idl.IABTRuleConstants;
import com.calrevex.io.client.ABTFileHelper;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Enumeration;

public abstract class ABTIOPMWFileHelper extends ABTFileHelper implements IABTPMRuleConstants, IABTPropertyType, errorMessages, com.calrevex.io.errorMessages {

	/**
	 * Save targets use the same numbering as the load sources below: 0 file, 1 repository, 2
	 * master.
	 */
	static final int SAVETOFILE_ = 0;
	static final int SAVETOREPO_ = 1;
	static final int SAVETOMASTER_ = 2;

	static final int LOADFROMFILE_ = 0;
	static final int LOADFROMREPO_ = 1;
	static final int LOADFROMMASTER_ = 2;

	protected String type_;

	ABTIOPMWFileHelper(ABTIOPMWFileDriver driver) {
		super(driver);
	}

	ABTIOPMWFileHelper(ABTIOPMWFileDriver driver, IABTProgressListener progressListener, ABTErrorCode statMsg_) {
		super(driver, progressListener);
		this.statMsg_ = statMsg_;
	}

	/**
	 * Every helper is built with a file driver, so the cast always holds for helpers created
	 * through these constructors.
	 */
	public int processError(int type, String hostMsg, String hostCode, String line) throws ABTException {
		return ((ABTIOPMWFileDriver) driver_).processError(type, hostMsg, hostCode, line);
	}

	public void trace() throws ABTException {
		Object ABTFileObject = null;
		Object myFactory = null;
	}

	protected void printProperties(IABTPropertySet props, IABTArray arr) {
		try {
			if (arr == null || props == null) { throw new Exception("printProperties()  arr is null"); }
			// get the properties
			IABTEnumerator expo = props.getElements();
			// get the values
			IABTEnumerator expoValues = arr.getElements();
			// Test the elements in the propertySet
			while (expo.hasMoreElements() == true) {
				IABTProperty element = (IABTProperty) expo.nextElement();

				System.out.print(" " + element.getName());
				if (element.isVirtual() == true) {
					System.out.print(" is Virtual!");
					continue;
				} else if (element.isTransient() == true) {
					System.out.print(" is Transient!");
					continue;
				}
				// If the value array is shorter than the property set, the remaining properties
				// are printed by name only.
				if (expoValues.hasMoreElements() == true) {
					IABTValue iv = null;
					Object obj = expoValues.nextElement();
					if (obj == null) {
						System.out.print(" = THE VALUE IS null ");
						continue;
					}

					else if (obj instanceof IABTValue) {
						iv = (IABTValue) obj;
					} else {
						// Any non-value element ends the whole listing. It is caught below and
						// printed as a stack trace, never rethrown to the caller.
						throw new ABTException(" Wrong casting ");
					}

					// Types without a case below only print their type name.
					switch (element.getType()) {
						case PROP_STRING : {
							System.out.print(" String");
							{
								System.out.print(" = " + iv.stringValue());
							}
							break;
						}
						case PROP_INTEGER : {
							System.out.print(" Integer ");
							{
								System.out.print(" " + iv.intValue());
							}
							break;
						}
						case PROP_OBJECT : {
							System.out.print(" Object ");
							{
								if (iv instanceof IABTLocalID) {
									IABTLocalID or = (IABTLocalID) iv;
									Object tmp = null;
									ABTInteger intVal = new ABTInteger(or.getLocal());
									System.out.print(" OBJECT  ID = " + intVal.intValue() + " ");
								} else {
									System.out.print(" = OBJECT not instance of ID ");
								}
							}
							break;
						}
						case PROP_OBJECTSET : {
							System.out.print(" =  OBJECTSET ");
							{
								// Only active IDs are listed. Entries that are not local IDs are
								// reported but do not stop the loop.
								if (iv instanceof ABTObjectSetIDList) {
									ABTObjectSetIDList objList = (ABTObjectSetIDList) iv;
									Enumeration enum_ = objList.getActiveIDs();
									int i = 0;
									while (enum_.hasMoreElements()) {
										i++;
										iv = (IABTValue) enum_.nextElement();
										if (iv instanceof IABTLocalID) {
											IABTLocalID or = (IABTLocalID) iv;
											Object tmp = null;
											ABTInteger intVal = new ABTInteger(or.getLocal());
											System.out.print(" OBJECT  ID = " + intVal.intValue() + " ");
										} else {
											System.out.print(" = OBJECT not instance of ID in OBJECTSET ");
										}
									}
								}
							}
							break;
						}
						case PROP_LONG : {
							System.out.print(" Long ");
							break;
						}
						case PROP_REMOTEID : {
							System.out.print(" Remote ID ");
							break;
						}
						case PROP_SHORT : {
							System.out.print(" Short ");
							{
								System.out.print(" =  " + iv.shortValue());
							}
							break;
						}
						case PROP_TIME : {
							System.out.print(" Time ");
							{
								System.out.print(" = " + iv.timeValue());
							}
							break;
						}
						case PROP_TIMESTAMP : {
							System.out.print(" TimeStamp ");
							break;
						}
						case PROP_BOOLEAN : {
							System.out.print(" Boolean ");
							{
								System.out.print(" = " + iv.booleanValue());
							}
							break;
						}
						case PROP_DATE : {
							System.out.print(" Date ");
							break;
						}
						case PROP_DOUBLE : {
							System.out.print(" Double ");
							{
								System.out.print(" = " + iv.doubleValue());
							}
							break;
						}
						case PROP_BLOB : {
							System.out.print(" Blob ");
							break;
						}
						default : {
							System.out.print(" Unknown ");
						}
					}
				}
			}
		} catch (Exception ne) {
			ne.printStackTrace();
		}
	}

	/**
	 * The base version loads nothing and returns null. Subclasses override it for their own object
	 * types.
	 */
	public IABTValue populate(ABTArray arr) throws ABTException {
		return null;
	}

	protected IABTValue populate() throws ABTException {
		return null;
	}

	/**
	 * The base version writes nothing.
	 */
	public void save(ABTArray arr) throws ABTException {
	}

	protected IABTValue create(ABTArray arr) throws ABTException {
		return null;
	}

	protected IABTValue update(ABTArray arr) throws ABTException {
		return null;
	}

	/** What a populate does with one ID of the file's list. */
	interface IABTIDAction {
		void run(IABTLocalID id) throws ABTException;
	}

	/**
	 * Runs action on each ID of ids and tells the listener how many are through. Returns null, or
	 * an ABTError when the listener has asked to stop.
	 */
	protected IABTValue populateEach(ABTObjectSetIDList ids, IABTIDAction action) throws ABTException {
		int count = 0;
		for (Enumeration e = ids.getActiveIDs(); e.hasMoreElements();) {
			if (continue_ == false)
				return abortByUser("populate", STAT_LOADING_ABORT_BY_USER);
			action.run((IABTLocalID)e.nextElement());
			reportProgress(statMsg_, ++count, ids.size());
		}
		reportProgressFinal(statMsg_);
		return null;
	}

	/**
	 * Puts each object of the set into the intermediate table (saveObject) and tells the listener
	 * how many are through. Returns null, or an ABTError when the listener has asked to stop.
	 */
	protected IABTValue saveEach(IABTObjectSet objects, boolean shared) throws ABTException {
		for (int index = 0; index < size(objects); index++) {
			if (continue_ == false)
				return abortByUser("save", STAT_SAVING_ABORT_BY_USER);
			saveObject(at(objects, index), shared);
			reportProgress(statMsg_, index + 1, size(objects));
		}
		reportProgressFinal(statMsg_);
		return null;
	}

	/**
	 * Puts an object of this helper's type into the intermediate table (putValues); one of another
	 * type is reported, and put in all the same.
	 */
	protected void saveObject(IABTObject object, boolean shared) throws ABTException {
		if (!object.getObjectType().equals(type_))
			processError(1, type_, "", IABTIOPMWFileConstants.EXC_INVALID_OBJ_TYPE);
		putValues(object, shared);
	}

	/** Tells the listener that the user stopped the load or save, and returns the error that says so. */
	protected IABTValue abortByUser(String method, ABTErrorCode message) {
		reportProgressAbort(message);
		return new ABTError(getClass(), method, message, null);
	}

	/**
	 * An object of the site (a resource, a custom field) for the file's ID id: the one already made
	 * from it, or the one the space holds under its remote ID, which the lookup table then knows;
	 * null when there is neither.
	 */
	protected IABTObject findSiteObject(String type, IABTLocalID id) {
		IABTObject object = lookup(id);
		if (object != null)
			return object;
		IABTValue remoteID = getHashValue(driver_.intermediateTableGet(id), getProperties(type), OFD_REMOTEID);
		IABTValue found = ABTValueUtil.isNull(remoteID) ? null : getSpace().findObject(type, OFD_REMOTEID, remoteID);
		if (!(found instanceof IABTObject))
			return null;
		driver_.lookupTablePut(id, found);
		return (IABTObject)found;
	}

	/** Makes the site's object of the file's ID id, on the site of project when the file gives it a site. */
	protected IABTObject createSiteObject(String type, IABTLocalID id, IABTObject project) throws ABTException {
		IABTObject object = createFromFile(type, id, null);
		if (getHashValue(driver_.intermediateTableGet(id), getProperties(type), OFD_SITE) instanceof IABTLocalID)
			setValue(object, OFD_SITE, getValue(project, OFD_SITE));
		return object;
	}

	///////////////////////////////////////// INTERNAL CLASSES

	class internalLoadInstruction {
		/**
		 * where to load the object
		 */
		int source = LOADFROMMASTER_;

		/**
		 * true, if explicit locking is used.
		 */
		boolean locked = false;

		/**
		 * true, if a delayed relaxed locking is used
		 */
		boolean relaxed = false;

		/**
		 * The name of the file to open, if source = 0
		 */
		String filename = null;

		/**
		 * The name of the repository to open, if source = 1
		 */
		String reponame = null;
		/**
		 * The external id to populate, if any
		 */
		String externalid = null;

		/**
		 * readonly option for load
		 */
		boolean readonly = true;

		/**
		 * Internal Use only trying to load from master
		 */
		internalLoadInstruction fallback = null;

		/**
		 * Any failure reading the property is reported as null. Callers cannot tell a missing
		 * property from a null value.
		 */
		private IABTValue getMyValue(IABTObject ob, String p) {
			try {
				return getValue(ob, p);
			} catch (Exception e) {
				return null;
			}
		}

		private internalLoadInstruction(int s, boolean l, boolean r, String f, String rn, boolean ro, internalLoadInstruction fb, String extid) {
			source = s;
			locked = l;
			relaxed = r;
			filename = f;
			reponame = rn;
			readonly = ro;
			externalid = extid;
			fallback = fb;
		}

		public internalLoadInstruction(IABTObject ob, IABTPropertySet ps, IABTArray ra, IABTPropertySet pdas, IABTLocalID local, IABTArray raa, boolean forwrite) {
			Object unused = null;
			try {
				// If the read-only flag cannot be read, readonly keeps its field default of true.
				// This yields the read-only, unlocked path below.
				readonly = getHashValue(ra, ps, OFD_ISREADONLY).booleanValue();
			} catch (Exception e) {
			}

			try {

				IABTValue temp = getHashValue(raa, pdas, OFD_REPONAME);
				// Anything other than a string, including a failed lookup, leaves the name null. A
				// null name means that source is not used.
				if (temp != null && temp instanceof ABTString)
					reponame = temp.stringValue();
				else
					reponame = null;
			} catch (Exception e) {
			}

			try {
				IABTValue temp = getHashValue(raa, pdas, OFD_FROMFILE);
				if (temp != null && temp instanceof ABTString)
					filename = temp.stringValue();
				else
					filename = null;
			} catch (Exception e) {
			}

			try {
				IABTValue temp = getHashValue(raa, pdas, OFD_EXTERNALID);
				if (temp != null && temp instanceof ABTString)
					externalid = temp.stringValue();
				else
					externalid = null;
			} catch (Exception e) {
			}

			// A file name takes precedence over a repository name. The repository is only
			// considered when no file name was found.
			if (filename != null) {
				// Read-only loads never lock. They carry a fallback instruction that loads the
				// same names from the master. The fallback has no fallback of its own, so the
				// chain is at most one step long.
				if (readonly == true) {
					source = LOADFROMFILE_;
					locked = false;
					fallback = new internalLoadInstruction(LOADFROMMASTER_, false, false, filename, reponame, readonly, null, externalid);
					return;
				} else if (forwrite == true) {
					source = LOADFROMFILE_;
					locked = true;
					relaxed = true;
					return;
				} else {
					source = LOADFROMFILE_;
					locked = false;
				}
			} else if (reponame != null) {
				if (readonly == true) {
					source = LOADFROMREPO_;
					locked = false;
					fallback = new internalLoadInstruction(LOADFROMMASTER_, false, false, filename, reponame, readonly, null, externalid);
					return;
				} else if (forwrite == true) {
					source = LOADFROMREPO_;
					locked = true;
					relaxed = true;
					return;
				} else {
					source = LOADFROMREPO_;
					locked = false;
				}
			} else {
				source = LOADFROMMASTER_;
			}
		}

	}

	class internalSaveInstruction {
		/**
		 * where to save the object
		 */
		int target = SAVETOMASTER_;
		/**
		 * The name of the file to open, if target = 0
		 */
		String filename = null;
		/**
		 * The name of the repository to open, if target = 1
		 */
		String reponame = null;

		/**
		 * Same lookup as in the load instruction. An exception becomes a null value.
		 */
		private IABTValue getMyValue(IABTObject ob, String p) {
			try {
				return getValue(ob, p);
			} catch (Exception e) {
				return null;
			}
		}

		public internalSaveInstruction(IABTObject create, IABTObject ro, boolean newObject) {
			boolean checkrepository = true;
			IABTValue temp = null;

			reponame = null;
			temp = getMyValue(create, IABTRuleConstants.OFD_REPONAME);
			if (!ABTValueUtil.isNull(temp) && temp instanceof ABTString)
				reponame = temp.stringValue();

			// Only an existing object whose repository name is longer than two characters can
			// reach the repository target below. New objects, or those with no or a shorter name,
			// never do.
			if (newObject == false && reponame != null && reponame.length() > 2) {
				checkrepository = false;
			}

			// A read-only flag overrides every other setting. It sends the save to the master even
			// when a file or repository name is present.
			temp = getMyValue(ro, IABTRuleConstants.OFD_ISREADONLY);
			if (!ABTValueUtil.isNull(temp) && temp.booleanValue() == true) {
				target = SAVETOMASTER_;
				return;
			}

			// A non-null file name wins over the repository check. It is taken as a string as it
			// stands.
			temp = getMyValue(create, IABTRuleConstants.OFD_FROMFILE);
			if (!ABTValueUtil.isNull(temp)) {
				target = SAVETOFILE_;
				filename = temp.stringValue();
				return;
			}
			if (checkrepository == true) {
				target = SAVETOFILE_;
				return;
			} else {
				if (reponame != null) {
					target = SAVETOREPO_;
					return;
				} else {
					target = SAVETOMASTER_;
					return;
				}
			}
		}
	}

   
   
}
