/*
 * A data-model object holding a call pattern, an integer preference and an allowed flag. Each
 * public setter first passes the new value to a helper, which records a change against the current
 * value. The setter then stores the new value. The helper is created by reflection on first use
 * and kept in a transient field. Every field access goes through a $javassist_read_ or
 * $javassist_write_ accessor, which routes the value through the FieldHandler when one is set and
 * otherwise uses the field directly. equals and hashCode combine the three values with the
 * superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CueRestrictionTablePattern extends CounterPointObject  implements FieldHandled {
    /*
     * Attribute keys of this object: each constant's ordinal is compared against the attribute key
     * used in changesets.
     */
	public enum ATTRIBUTE implements FieldHandled {CALLPATTERN, PREFERENCE, ALLOWED, RESTRICTIONTABLE;

		/**
		 * Transient, so a handler attached to an enum constant is not serialized with it.
		 */
		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler()
		{
			return this.fieldHandler;
		}

		public void setFieldHandler(FieldHandler fieldHandler)
		{
			this.fieldHandler = fieldHandler;
		}
	}

	/**
	 * Field names passed to the FieldHandler as the key of each intercepted read or write.
	 */
	public static final String CALLPATTERN = "callPattern";
	public static final String PREFERENCE = "preference";
	public static final String ALLOWED = "allowed";
	public static final String RESTRICTIONTABLE = "restrictionTable";

	private String callPattern;
	private int preference;
	private boolean allowed;

	public CueRestrictionTablePattern() {
		super();
		// New instances start with allowed set to true. This is written through the accessor, not
		// setAllowed, so no change is recorded for the initial value.
		$javassist_write_allowed(true);
	}

	public String getCallPattern() {
		return $javassist_read_callPattern();
	}

	public void setCallPattern(String callPattern) {
		// This must run before the write, because the helper reads the old value through
		// getCallPattern. For example, with old null and new "X", it records a change from null to
		// "X". Reversing the two lines would make old and new the same.
		getHelper().setAttribute(ATTRIBUTE.CALLPATTERN.ordinal(), callPattern);
		$javassist_write_callPattern(callPattern);
	}

	public int getPreference() {
		return $javassist_read_preference();
	}

	public void setPreference(int preference) {
		// The int is boxed to an Integer on its way into setAttribute, which takes an Object.
		getHelper().setAttribute(ATTRIBUTE.PREFERENCE.ordinal(), preference);
		$javassist_write_preference(preference);
	}

	public boolean isAllowed() {
		return $javassist_read_allowed();
	}

	public void setAllowed(boolean allowed) {
		getHelper().setAttribute(ATTRIBUTE.ALLOWED.ordinal(), allowed);
		$javassist_write_allowed(allowed);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CueRestrictionTablePattern other = (CueRestrictionTablePattern) obj;
		if ($javassist_read_callPattern() == null) {
			if (other.$javassist_read_callPattern() != null)
				return false;
		} else if (!$javassist_read_callPattern().equals(other.$javassist_read_callPattern()))
			return false; 

		if ($javassist_read_preference() != other.$javassist_read_preference()) return false;
		if ($javassist_read_allowed() != other.$javassist_read_allowed()) return false;
		// The last check also needs equal hashCode values, which include super.hashCode(). Two
		// objects with equal fields are therefore unequal if their superclass hashes differ.
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31; //arbitrary PRIME number, not 2 or any 2^n value
		int result = super.hashCode();
		// A null call pattern contributes 0, so hashing never dereferences null.
		result = PRIME * result + (($javassist_read_callPattern() == null) ? 0 : $javassist_read_callPattern().hashCode());
		result = PRIME * result + $javassist_read_preference();
		// True contributes 1231 and false 1237, the same constants Boolean.hashCode uses.
		result = PRIME * result + ($javassist_read_allowed() ? 1231 : 1237);
		return result;
	}

	@Override
	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	private CounterPointObjectHelper getHelper(){
		// The helper is built only once and then cached, so every later setter reuses the same
		// helper and its changeset.
		if($javassist_read_CueRestrictionTablePatternHelper()== null){
			final String helperName = "com.cisco.cp.engine.voice.datamodel.CueRestrictionTablePatternHelper";
			Object obj = null;
			try {
				// The helper class must have a public constructor taking a
				// CueRestrictionTablePattern. On any listed exception obj stays null.
				obj = Class.forName(helperName).getConstructor(CueRestrictionTablePattern.class).newInstance(this);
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
			// instanceof is false for null, so any failure above ends in the RuntimeException and
			// no helper is cached.
			if(obj instanceof CounterPointObjectHelper) {
				$javassist_write_CueRestrictionTablePatternHelper((CounterPointObjectHelper)obj);
			}else{
				throw new RuntimeException("Could not find class " + helperName);
			}
		}	
		return $javassist_read_CueRestrictionTablePatternHelper();	
	}      


	/**
	 * Field handler used to intercept field reads and writes.
	 */
	private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler()
	{
		return this.fieldHandler;
	}

	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler)
	{
		this.fieldHandler = fieldHandler;
	}

	/**
	 * Reads callPattern, through the field handler when one is set.
	 */
	public String $javassist_read_callPattern() {
		// The raw field is read first and handed to the handler, which returns either it or a
		// replacement.
		String retValue = this.callPattern;
		if (this.getFieldHandler()== null)
			return retValue;
		else
			return (String) this.getFieldHandler().readObject(this, CALLPATTERN, retValue);
	}


	/**
	 * Writes callPattern, through the field handler when one is set.
	 */
	public void $javassist_write_callPattern(String callPattern) {
		if (this.getFieldHandler()== null)
			this.callPattern = callPattern;
		else
			this.callPattern = (String) this.getFieldHandler().writeObject(this, CALLPATTERN, this.callPattern, callPattern);
	}


	/**
	 * Reads preference, through the field handler when one is set.
	 */
	public int $javassist_read_preference() {
		// Same pattern for the int field, using the handler's readInt.
		int retValue = this.preference;
		if (this.getFieldHandler()== null)
			return retValue;
		else
			return this.getFieldHandler().readInt(this, PREFERENCE, retValue);
	}


	/**
	 * Writes preference, through the field handler when one is set.
	 */
	public void $javassist_write_preference(int preference) {
		if (this.getFieldHandler()== null)
			this.preference = preference;
		else
			this.preference = this.getFieldHandler().writeInt(this, PREFERENCE, this.preference, preference);
	}


	/**
	 * Reads allowed, through the field handler when one is set.
	 */
	public boolean $javassist_read_allowed() {
		// Same pattern for the boolean field, using the handler's readBoolean.
		boolean retValue = this.allowed;
		if (this.getFieldHandler()== null)
			return retValue;
		else
			return this.getFieldHandler().readBoolean(this, ALLOWED, retValue);
	}


	/**
	 * Writes allowed, through the field handler when one is set.
	 */
	public void $javassist_write_allowed(boolean allowed) {
		if (this.getFieldHandler()== null)
			this.allowed = allowed;
		else
			this.allowed = this.getFieldHandler().writeBoolean(this, ALLOWED, this.allowed, allowed);
	}


	/**
	 * Lazily created helper that records attribute changes.
	 */
	private transient CounterPointObjectHelper helper;
	
	/**
	 * The helper accessors use "CueRestrictionTablePatternHelper" as the handler key, not the
	 * field name helper.
	 */
	public CounterPointObjectHelper $javassist_read_CueRestrictionTablePatternHelper() {
		CounterPointObjectHelper retValue = this.helper;
		if (this.getFieldHandler()== null)
			return retValue;
		else
			return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "CueRestrictionTablePatternHelper", retValue);
	}

	public void $javassist_write_CueRestrictionTablePatternHelper(CounterPointObjectHelper helper) {
		if (this.getFieldHandler()== null)
			this.helper = helper;
		else
			this.helper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "CueRestrictionTablePatternHelper", this.helper, helper);
	}
}
