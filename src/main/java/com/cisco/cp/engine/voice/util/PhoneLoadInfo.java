package com.cisco.cp.engine.voice.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * This is an JavaBean like class which encapsulates information related to a
 * phone load.
 * </p>
 * 
 *  
 */
public class PhoneLoadInfo {

	/**
	 * the name of the phone load file
	 */
	private String loadFileName;

	/**
	 * the name of the load
	 */
	private String loadName;

	/**
	 * List of files belonging to this load
	 */
	private List files = new ArrayList();

	public PhoneLoadInfo() {
		super();
	}

	/**
	 * @return the name of the phone load file
	 */
	public String getLoadFileName() {
		return loadFileName;
	}

	/**
	 * @param loadFileName
	 *            The name of the phone Load
	 */
	public void setLoadFileName(String loadFileName) {
		// The load file itself is also appended to the file list, so getFiles includes it. Each
		// call appends again, even for null.
		this.loadFileName = loadFileName;
		files.add(loadFileName);
	}

	/**
	 * @return Returns the loadName.
	 */
	public String getLoadName() {
		return loadName;
	}

	/**
	 * @param loadName
	 *            The loadName to set.
	 */
	public void setLoadName(String loadName) {
		this.loadName = loadName;
	}

	/**
	 * @param file
	 */
	public void addToFileList(String file) {
		// Null and empty names are skipped here, unlike in setLoadFileName.
		if (file == null || file.length() == 0)
			return;

		files.add(file);
	}

	/**
	 * @return the list of files belonging to this load
	 */
	public List getFiles() {
		return files;
	}
}
