/*
 * Turns edits to a CPPromptsScripts file entry into SimpleChangeset records on a
 * BridgeCounterPointObject wrapping that entry. Each setter of CPPromptsScripts calls setAttribute
 * with the attribute's ordinal before assigning its field. The getter read here therefore still
 * returns the old value to compare against.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper for <code>CPPromptsScripts</code> class
 *  
 */
public class CPPromptsScriptsHelper extends CounterPointObjectHelper {
	
	/**
	 * Instance the data model object
	 */
	private CPPromptsScripts cPPromptsScripts;
	
	/**
	 * Store the operation that happened CPPromptsScripts
	 */
	private BridgeCounterPointObject bridge;
	
	/**
	 * Constuctor
	 * @param cPPromptsScripts
	 *               CPPromptsScripts value that need to be initilized
	 */
	public CPPromptsScriptsHelper(CPPromptsScripts cPPromptsScripts) {
		// This constructor must keep its single CPPromptsScripts parameter.
		// CPPromptsScripts.getHelper finds it reflectively with
		// getConstructor(CPPromptsScripts.class) and throws a RuntimeException when no helper
		// instance results.
		this.cPPromptsScripts = cPPromptsScripts;
		bridge = new BridgeCounterPointObject(cPPromptsScripts);
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	public void mergeChangeset(CounterPointObject cpObj1, Changeset[] changeset) {
	}
	/**
	 * Collection edits record nothing here, since all four CPPromptsScripts attributes are scalar
	 * values.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
	}
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	public void setAttribute(int attrKey, Object newValue) {
		// attrKey is an ordinal of CPPromptsScripts.ATTRIBUTE (NAME 0, LASTMODIFIED 1, SIZE 2,
		// DIRECTORYNAME 3); any other key is ignored.
		if (CPPromptsScripts.ATTRIBUTE.NAME.ordinal() == attrKey) {
			Object newName = newValue;
			Object oldName = cPPromptsScripts.getName();
			if (!DatamodelHelperUtil.isEquals(newName,oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldName,newName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if (CPPromptsScripts.ATTRIBUTE.LASTMODIFIED.ordinal() == attrKey) {
			Object newLastModified = newValue;
			Object oldLastModified = cPPromptsScripts.getLastModified();
			if (!DatamodelHelperUtil.isEquals(newLastModified,oldLastModified)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldLastModified,newLastModified);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if (CPPromptsScripts.ATTRIBUTE.SIZE.ordinal() == attrKey) {
			Object newSize = newValue;
			Object oldSize = cPPromptsScripts.getSize();
			// For example, setSize(2048) on an entry whose size is 1024 records SimpleChangeset(2,
			// 1024, 2048), while setSize(1024) records nothing.
			if (!DatamodelHelperUtil.isEquals(newSize,oldSize)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldSize,newSize);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if (CPPromptsScripts.ATTRIBUTE.DIRECTORYNAME.ordinal() == attrKey) {
			Object newDirectoryName = newValue;
			Object oldDirectoryName = cPPromptsScripts.getDirectoryName();
			if (!DatamodelHelperUtil.isEquals(newDirectoryName,oldDirectoryName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldDirectoryName,newDirectoryName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
	}
}
