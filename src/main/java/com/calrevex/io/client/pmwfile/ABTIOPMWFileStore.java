package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTException;
import com.calrevex.idl.IABTLocalID;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * A project file as this driver writes it: a mark, the ID of the root project and the driver's
 * intermediate table (ID to value array), in Java object serialization. It is not the original
 * binary project format, which nothing here reads.
 */
class ABTIOPMWFileStore {

	private static final String MARK = "CALREVEX-PMW 1";
	/** The classes a project file holds: this program's values and the java.util tables around them. */
	private static final ObjectInputFilter CLASSES = ObjectInputFilter.Config.createFilter("com.calrevex.**;java.util.*;java.lang.*;!*");

	IABTLocalID root_;
	Hashtable table_;

	ABTIOPMWFileStore(IABTLocalID root, Hashtable table) {
		root_ = root;
		table_ = table;
	}

	static ABTIOPMWFileStore read(String fileName) throws ABTException {
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileName)))) {
			in.setObjectInputFilter(CLASSES);
			if (!MARK.equals(in.readUTF()))
				throw new ABTException(fileName + " is not a project file");
			return new ABTIOPMWFileStore((IABTLocalID)in.readObject(), (Hashtable)in.readObject());
		} catch (IOException | ClassNotFoundException e) {
			throw new ABTException(fileName + ": " + e);
		}
	}

	void write(String fileName) throws ABTException {
		try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)))) {
			out.writeUTF(MARK);
			out.writeObject(root_);
			out.writeObject(table_);
		} catch (IOException e) {
			throw new ABTException(fileName + ": " + e);
		}
	}
}
