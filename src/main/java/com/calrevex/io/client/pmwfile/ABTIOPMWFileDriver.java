package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSpace;
import com.calrevex.io.client.ABTFileDriver;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The project-file driver. A host opens a file, populates a project from it, saves projects to
 * files and closes the driver; each call takes a table of arguments:
 * <ul>
 * <li>open: FILE_NAME (ABTString), READ_ONLY (ABTBoolean, optional). Returns null or an ABTError.
 * <li>populate: POPULATE_COMMAND (ABTInteger: 1 the project and everything in it, 3 the project
 * alone, 4 the project and its tasks, 6 revert the project to the file; 1 when absent),
 * PROJECT_ID (the file's root project when absent), KEY_PROGRESS (an IABTProgressListener,
 * optional). Returns the project or an ABTError.
 * <li>save: PROJECT_OBJ (the project), FILE_NAME (when absent, the open file, else the project's
 * FromFile), KEY_PROGRESS. Returns null or an ABTError. The file holds the project with its
 * subprojects; the driver then holds that file as if it had opened it.
 * <li>close: drops what the driver holds.
 * </ul>
 * A file is read into the intermediate table, which stays until the next open, save or close;
 * the lookup table remembers the objects made from it, so that a later populate finds them.
 */
public class ABTIOPMWFileDriver extends ABTFileDriver implements IABTIOPMWFileConstants, errorMessages {

	private String fileName_ = null;
	/** The target while a save runs. */
	private String saveFileName_ = null;
	private boolean readOnly_ = false;
	private IABTLocalID rootId_ = null;
	private final Vector savedProjects_ = new Vector();

	public ABTIOPMWFileDriver(IABTObjectSpace space) {
		super(space);
	}

	public IABTValue open(IABTHashTable args) {
		// Closing first means a failed read leaves the driver with no file, table or root, not the
		// previous one.
		close();
		String fileName = args.getItemByString(FILE_NAME).stringValue();
		try {
			read(fileName);
		} catch (ABTException e) {
			return error("open", e);
		}
		fileName_ = fileName;
		IABTValue readOnly = args.getItemByString(READ_ONLY);
		// Read-only only when READ_ONLY is present and true; absent or null gives false.
		readOnly_ = !ABTValueUtil.isNull(readOnly) && readOnly.booleanValue();
		return null;
	}

	public IABTValue populate(IABTHashTable args) {
		boolean loaded = false;
		try {
			// The caller's table is changed: PROJECT_ID is filled with the root, which is null
			// when no file is open.
			if (args.getItemByString(PROJECT_ID) == null)
				args.putItemByString(PROJECT_ID, rootId_);
			// a revert reloads the project as the file on disk holds it
			if (getPopulateCommand(args) == 6)
				read(fileName_);
			IABTValue id = args.getItemByString(PROJECT_ID);
			// An ID the file does not hold is returned as an error rather than thrown; a non-local
			// ID passes this check.
			if (id instanceof IABTLocalID && intermediateTableGet((IABTLocalID)id) == null)
				return new ABTError(getClass(), "populate", ERR_NOT_IN_LIST, id);
			IABTValue project = new ABTIOPMWFileProject(this).populator(args);
			loaded = !ABTError.isError(project);
			return project;
		} catch (ABTException e) {
			return error("populate", e);
		} finally {
			// the dependencies between projects of the file wait for their links (see
			// ABTIOPMWFileDependency); a load stopped by an error leaves no project of the file in process
			for (Enumeration e = lookupTable_.elements(); e.hasMoreElements();) {
				Object object = e.nextElement();
				if (object instanceof IABTObject && ((IABTObject)object).getObjectType().equals(OBJ_PROJECT) && !((IABTObject)object).isDeleted()) {
					// Links are resolved only after a successful load; InProcess is cleared even
					// after an error.
					if (loaded)
						((IABTObject)object).setValue(OFD_RESOLVEIPD, null);
					((IABTObject)object).setValue(OFD_INPROCESS, ABTBoolean.False());
				}
			}
		}
	}

	public IABTValue save(IABTHashTable args) {
		IABTValue value = args.getItemByString(PROJECT_OBJ);
		if (!(value instanceof IABTObject) || !((IABTObject)value).getObjectType().equals(OBJ_PROJECT))
			return new ABTError(getClass(), "save", ERR_EXPECTED_IABTOBJECT, PROJECT_OBJ);
		IABTObject project = (IABTObject)value;
		value = args.getItemByString(FILE_NAME);
		// With no FILE_NAME, the open file wins; the project's FromFile is used only when no file
		// is open.
		if (ABTValueUtil.isNull(value) && fileName_ == null)
			value = project.getValue(OFD_FROMFILE);
		String fileName = ABTValueUtil.isNull(value) ? fileName_ : value.stringValue();
		if (fileName == null)
			return new ABTError(getClass(), "save", ERR_INVALID_COMMAND, FILE_NAME);

		// the file's IDs are the saved objects' own, so the save fills a table of its own
		Hashtable loaded = intermediateTable_;
		// The loaded table is kept aside and restored on an exception or error result, so a failed
		// save leaves the open file as it was.
		intermediateTable_ = new Hashtable();
		// Reset per save; the project helper adds each project it writes.
		savedProjects_.removeAllElements();
		saveFileName_ = fileName;
		try {
			Hashtable params = new Hashtable();
			params.put(PROJECT_OBJ, project);
			params.put(PROJECT_ID, project.getID());
			IABTValue ret = new ABTIOPMWFileProject(this).save(params, args);
			// a project still marked InProcess is passed over, and a file without it is no file
			if (ret == null && intermediateTableGet(project.getID()) == null)
				ret = new ABTError(getClass(), "save", ERR_OBJ_INACCESSIBLE, OFD_INPROCESS);
			if (ret != null) {
				intermediateTable_ = loaded;
				return ret;
			}
			new ABTIOPMWFileStore(project.getID(), intermediateTable_).write(fileName);
		} catch (ABTException e) {
			intermediateTable_ = loaded;
			return error("save", e);
		} finally {
			saveFileName_ = null;
		}
		// From here the driver treats the written file as open; the lookup table holds only the
		// saved projects.
		fileName_ = fileName;
		rootId_ = project.getID();
		lookupTable_.clear();
		for (Enumeration e = savedProjects_.elements(); e.hasMoreElements();) {
			IABTObject saved = (IABTObject)e.nextElement();
			lookupTablePut(saved.getID(), saved);
		}
		return null;
	}

	public void close() {
		intermediateTable_ = null;
		lookupTable_.clear();
		fileName_ = null;
		rootId_ = null;
		readOnly_ = false;
	}

	private void read(String fileName) throws ABTException {
		ABTIOPMWFileStore store = ABTIOPMWFileStore.read(fileName);
		intermediateTable_ = store.table_;
		rootId_ = store.root_;
	}

	private IABTValue error(String method, ABTException e) {
		IABTValue error = e.getError();
		// An exception carrying its own error returns that; otherwise its message is wrapped.
		return (error != null) ? error : new ABTError(getClass(), method, ERR_EXCEPTION, e.getMessage());
	}

	/** Logs a fault a helper met; the helper goes on. Returns type. */
	public int processError(int type, String hostMsg, String hostCode, String line) {
		ABTError.debugOut(line + ": " + hostMsg + " " + hostCode);
		return type;
	}

	public int getPopulateCommand(IABTHashTable params) {
		IABTValue command = params.getItemByString(POPULATE_COMMAND);
		return ABTValueUtil.isNull(command) ? 1 : command.intValue();
	}

	/** The open file, or the target of the save under way. */
	public String getFileName() {
		return (saveFileName_ != null) ? saveFileName_ : fileName_;
	}

	public boolean getReadOnlyFlag() {
		return readOnly_;
	}

	/** Called for the root project and each subproject a save puts in the file. */
	public void addSavedProject(IABTObject project) {
		savedProjects_.addElement(project);
	}
}
