/*
 * Keeps an Integer tag as a managed resource; setTag forwards each new value to a helper class,
 * found by name and built once through its constructor that takes this object, before storing the
 * value in the field.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class OrphanHuntGroupTags extends ManagedResource {

	public static final String TAG = "tag";

	private Integer tag;

	public Integer getTag() {
		return tag;
	}

	public void setTag(Integer tag) {
		// Called while tag still holds the previous value, so the helper can compare old and new;
		// a null argument is passed through unchanged.
		getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
		this.tag = tag;
	}
	
	public enum ATTRIBUTE {
        /**
         * Its ordinal, 0, is the attribute key given to the helper.
         */
        TAG
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		OrphanHuntGroupTags rhs = (OrphanHuntGroupTags) obj;
		if (tag == null) {
			if (rhs.tag != null)
				return false;
		} else if (!tag.equals(rhs.tag))
			return false;
		// Compares hash codes as a final step, so equal tags alone are not enough when
		// super.hashCode() differs.
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Example: super.hashCode() of 7 and tag 5 (Integer hash 5) give 31*7+5 = 222; a null tag
		// adds 0.
		result = PRIME * result + ((tag == null) ? 0 : tag.hashCode());
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Transient, so after deserialization it is null and the next getHelper call loads it again.
	 */
	private transient CounterPointObjectHelper OrphanHuntGroupTagsHelper;
	
	private CounterPointObjectHelper getHelper() {
		if (OrphanHuntGroupTagsHelper == null) {
			Object obj = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.OrphanHuntGroupTagsHelper";
			try {
				Class<?> helperClass = Class.forName(helperName);
				Constructor<?> cons = helperClass
						.getConstructor(OrphanHuntGroupTags.class);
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
			// Reflective lookup or construction failures leave obj null and end in the
			// RuntimeException, as does a loaded class that is not a CounterPointObjectHelper.
			if (obj instanceof CounterPointObjectHelper) {
				OrphanHuntGroupTagsHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return OrphanHuntGroupTagsHelper;
	}
}
