package com.cisco.cp.featuretrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used in all the UPO classes. Subclasses must inherit this class
 * and write UPO's data into UsageActivityRecord. If this UPO object contains
 * child objects, then get the child objects' UATRecordEntryHolder objects and
 * call their writeToUAT() recursively.
 *
 */

public class UATRecordEntryHolder {

	/**
	 * These child holders will write UPO's data(inclucing data in its children)
	 * to UsageActivityRecord.
	 */
	private List childHolders;

	/**
	 * Subclass must set this name if there's any child objects.
	 */
	private String tagName;

	/**
	 * When false, writeToUAT writes nothing for this holder or any of its children.
	 */
	protected boolean hasInput = true;

	/**
	 * Both constructors create the child list, which addChild, hasChild and
	 * writeToUAT all use.
	 */
	public UATRecordEntryHolder(String tag) {

		tagName = tag;
		childHolders = new ArrayList();
	}

	public UATRecordEntryHolder() {

		childHolders = new ArrayList();
	}

	public void addChild(UATRecordEntryHolder child) {

		// Null children are ignored rather than stored.
		if (child != null) {
			childHolders.add(child);
		}
	}

	public boolean hasChild() {
		return !childHolders.isEmpty();
	}

	/**
	 * Instructs tracker to start an entity.
	 * 
	 * @param tracker
	 *            is to write data
	 * @param tag
	 *            tag of the entity to start
	 */
	public void startEntity(UsageActivityTracker tracker, String tag) {
		tracker.startEntity(tag);
	}

	/**
	 * Instructs tracker to end the entity.
	 * 
	 * @param tracker
	 */
	public void endEntity(UsageActivityTracker tracker) {
		tracker.endEntity();
	}

	/**
	 * Child classes should implement this method to add data to
	 * UsageActivityRecord.
	 * 
	 * @param tracker
	 */
	protected void writeAttributes(UsageActivityTracker tracker) {
	}

	/**
	 * Adds an attribute with the key - value pair.
	 * 
	 * @param attr
	 * @param value
	 * @param tracker
	 */
	protected void addAttribute(String attr, String value,
			UsageActivityTracker tracker) {
		tracker.addAttribute(attr, value);
	}

	/*
	 * Sometimes the data belonging an entity is too big, we need to chunk them
	 * into multiple entities.
	 */
	protected void addChunk(String inputData, UsageActivityTracker tracker) {
		tracker.addChunk(inputData);
	}

	/**
	 * This is the main method that gets called to translate the fields in UPO
	 * to fields in a UsageActivityRecord
	 * 
	 * @param tracker
	 */
	public void writeToUAT(UsageActivityTracker tracker) {
		// Skips the whole subtree, not just this holder's attributes.
		if (!hasInput)
			return;

		// write the attributes to this entity
		writeAttributes(tracker);

		// start each child entity and its attributes
		Iterator iter = childHolders.iterator();

		// Children are written depth-first, in the order added, after this holder's own
		// attributes. Each child checks its own hasInput.
		while (iter.hasNext()) {
			UATRecordEntryHolder child = (UATRecordEntryHolder) iter.next();

			// call writeToUAT method recursively
			child.writeToUAT(tracker);
		}
	}
}
