/*
 * Keeps a single string tag as a managed resource and records each change to it: setTag passes the
 * new value to a helper, created lazily by reflection, which compares it with the current tag and
 * appends a SimpleChangeset of old and new values when they differ.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class OrphanEphoneTags extends ManagedResource {

    public static final String TAG = "tag";

    private String tag;

    public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		// The helper takes the old value from getTag, so it must be called before the field
		// changes; setting an equal string again records nothing.
		getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
		this.tag = tag;
	}

	public enum ATTRIBUTE {
    	/**
    	 * Its ordinal, 0, is the key this class passes to the helper.
    	 */
    	TAG,
    }
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		OrphanEphoneTags rhs = (OrphanEphoneTags) obj;	
		if (tag == null) {
			if (rhs.tag != null)
				return false;
		} else if (!tag.equals(rhs.tag))
			return false;
		// Besides equal tags, an equal hashCode is required, and that includes super.hashCode().
		return hashCode() == obj.hashCode();
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Example: super.hashCode() of 7 and tag "a" (hash 97) give 31*7+97 = 314.
		result = PRIME * result + ((tag == null) ? 0 : tag.hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Transient, so it is null after deserialization; getHelper builds it again on the next
	 * setTag.
	 */
	private transient CounterPointObjectHelper OrphanEphoneTagsHelper;
	private CounterPointObjectHelper getHelper() {
		if (OrphanEphoneTagsHelper == null) {
			Object obj = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.OrphanEphoneTagsHelper";
			try {
				Class<?> helperClass = Class.forName(helperName);
				Constructor<?> cons = helperClass
						.getConstructor(OrphanEphoneTags.class);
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
			if (obj instanceof CounterPointObjectHelper) {
				OrphanEphoneTagsHelper = (CounterPointObjectHelper) obj;
			} else {
				// Reached when lookup, construction or the type check fails, since each caught
				// exception leaves obj null.
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return OrphanEphoneTagsHelper;
	}
}
