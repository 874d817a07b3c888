/*
 * Keeps a list of tags as a managed resource and records each change to it: setTags hands the new
 * list to a helper, created once by reflection, which appends a SimpleChangeset of old and new
 * lists to the object's changeset when they differ.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class OrphanEphoneDnTags extends ManagedResource{

	public static final String TAGS = "tags";
	
	private List tags;

	public OrphanEphoneDnTags() {
		super();
		// Starts empty, so getTags returns null only after setTags(null).
		this.tags = new ArrayList();
	}

	public List getTags() {
		return tags;
	}

	public void setTags(List tags) {
		// Must run before the assignment: the helper reads the old list from this object, so
		// assigning first would make old and new match and record no change.
		getHelper().setAttribute(ATTRIBUTE.TAGS.ordinal(), tags);
		this.tags = tags;
	}

	public enum ATTRIBUTE {
		/**
		 * Its ordinal is the attribute key passed to the helper and stored in changesets.
		 */
		TAGS,
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (getClass() != obj.getClass())
			return false;

		OrphanEphoneDnTags rhs = (OrphanEphoneDnTags) obj;
		if (tags == null) {
			if (rhs.tags != null)
				return false;
		} else if (!tags.equals(rhs.tags))
			return false;
		// Equality also needs an equal hashCode, which includes super.hashCode().
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Example: super.hashCode() of 7 and an empty list (hash 1) give 31*7+1 = 218; a null list
		// adds 0.
		result = PRIME * result + ((tags == null) ? 0 : tags.hashCode());
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	private transient CounterPointObjectHelper OrphanEphoneDnTagsHelper;
	
	private CounterPointObjectHelper getHelper() {
		if (OrphanEphoneDnTagsHelper == null) {
			Object obj = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.OrphanEphoneDnTagsHelper";
			try {
				Class<?> helperClass = Class.forName(helperName);
				Constructor<?> cons = helperClass
						.getConstructor(OrphanEphoneDnTags.class);
				obj = cons.newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Each caught reflective failure leaves obj null, so it ends in the RuntimeException;
			// the transient field is also rebuilt here after deserialization.
			if (obj instanceof CounterPointObjectHelper) {
				OrphanEphoneDnTagsHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return OrphanEphoneDnTagsHelper;
	}
}
