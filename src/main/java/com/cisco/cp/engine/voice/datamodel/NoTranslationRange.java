/*
 * Range subtype with no fields of its own, so its equality and hash code come from Range. It also
 * has a change-tracking helper that is created lazily by reflection and cached in a transient
 * field.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class NoTranslationRange extends Range{

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class match means a plain Range or another Range subclass is never equal to
		// this one, even when the range fields are identical.
		if (getClass() != obj.getClass())
			return false;
		NoTranslationRange rhs = (NoTranslationRange) obj;

		// With no fields of its own, two instances of this class are equal exactly when
		// Range.equals says so.
		return super.equals(rhs);
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;

		// Delegates to Range, so instances that equals treats as equal share a hash code.
		return super.hashCode();
	}
	
	private transient CounterPointObjectHelper NoTranslationRangeHelper;
	
	protected void clearAllChangeset() 
	{
		BridgeCounterPointObject bridge = null; 
		super.clearAllChangeset();
	}

	// Lazily creates the change-tracking helper by reflection
	private CounterPointObjectHelper getHelper(){
		// Builds the helper only once per instance; if the class or its constructor taking a
		// NoTranslationRange cannot be used, obj stays null and a RuntimeException follows.
		if( NoTranslationRangeHelper == null  ){
			String helperName="com.cisco.cp.engine.voice.datamodel.NoTranslationRangeHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
						NoTranslationRange.class).newInstance(this);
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

			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			NoTranslationRangeHelper = (CounterPointObjectHelper) obj;
		}
		return NoTranslationRangeHelper;
	}
	
	public enum ATTRIBUTE {
		/**
		 * No constants, so this class adds no attribute keys of its own.
		 */
		;
	}

}
