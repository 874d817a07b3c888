/*
 * A managed resource holding one PSTN access digit. The digit starts at -1 rather than null. The
 * setter first reports the change to a helper, which is created lazily by reflection from a fixed
 * class name, and only then stores the value, so the helper can still read the old value. equals
 * checks the digit and then compares hash codes. hashCode folds the superclass hash together with
 * the digit's hash. Every field access goes through accessors that defer to a Hibernate
 * FieldHandler when one is installed.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Dial plan settings resource data model
 */
public class DialPlanSettings extends ManagedResource implements FieldHandled {
	public static final String PSTN_ACCESS_DIGIT_PROFILE_NAME = "PSTN_ACCESS_DIGIT_PROFILE";
	public static final String CALLER_ID_TRANSLATION_PROFILE_NAME = "CALLER_ID_TRANSLATION_PROFILE";
	public static final String PSTNACCESSDIGIT = "pstnAccessDigit";

	public DialPlanSettings() {
		super();
		// Written through the accessor, not through setPstnAccessDigit, so this initial value
		// creates no changeset entry.
		this.$javassist_write_pstnAccessDigit(new Integer(-1));
	}

	// PSTN Access Digit attribute
	private Integer pstnAccessDigit;
	
	public Integer getPstnAccessDigit() {
		return this.$javassist_read_pstnAccessDigit();
	}

	/**
	 * The order matters: the helper compares the incoming value with the one still stored.
	 * Swapping these two lines would make the two values equal and drop the change.
	 */
	public void setPstnAccessDigit(Integer pstnAccessDigit) {
		this.getHelper().setAttribute(DialPlanSettings.ATTRIBUTE.PSTNACCESSDIGIT.ordinal(), pstnAccessDigit);
		this.$javassist_write_pstnAccessDigit(pstnAccessDigit);
	}


	
	
	// Attributes List Enumeration
	public static enum ATTRIBUTE implements FieldHandled {
		/**
		 * The ordinal of each constant is used as the attribute key in changesets. The only
		 * constant has ordinal 0, and inserting constants before it would shift the keys.
		 */
		PSTNACCESSDIGIT;
		
		@Override
		public FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}
		
		@Override
		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
		
		private transient FieldHandler fieldHandler;
	}

	/**
	 * Equals method.
	 * 
	 * @param obj
	 *            the obj
	 * @return true, if equals
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		
		if (this.getClass() != obj.getClass())
			return false;
		
		final DialPlanSettings rhs = (DialPlanSettings) obj;

		// Null-safe comparison: two null digits match, and a null digit never matches a non-null
		// one.
		if (this.$javassist_read_pstnAccessDigit() == null) {
			if (rhs.$javassist_read_pstnAccessDigit() != null)
				return false;
		} else if (!this.$javassist_read_pstnAccessDigit().equals(rhs.$javassist_read_pstnAccessDigit()))
			return false;

		// The hash also covers superclass state, so two objects with equal digits still differ
		// when ManagedResource's hashCode differs.
		return (this.hashCode() == obj.hashCode());
	}

	
	/**
	 * Hash code method.
	 * 
	 * @return the int
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Example: with a superclass hash of 7 and the default digit -1 (whose Integer hash is
		// -1), the result is 31 * 7 + (-1) = 216. A null digit contributes 0.
		result = PRIME * result
				+ ((this.$javassist_read_pstnAccessDigit() == null) ? 0 : this.$javassist_read_pstnAccessDigit().hashCode());

		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
    
    /**
     * Builds the helper only on first use and caches it in the transient field. A public
     * constructor taking a DialPlanSettings must exist on the named class.
     */
    private CounterPointObjectHelper getHelper() {
            // Lazy instantiate helper object of corresponding class type
            if (this.$javassist_read_DialPlanSettingsHelper() == null) {
				String helperName = "com.cisco.cp.engine.voice.datamodel.DialPlanSettingsHelper";                                                    
            	Object obj = null;
            	try {
					 obj = Class.forName(helperName).getConstructor(DialPlanSettings.class).newInstance(this);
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
            	// Any reflective failure above leaves obj null. This check turns that, or a class
            	// that is not a CounterPointObjectHelper, into a RuntimeException.
            	if (!(obj instanceof CounterPointObjectHelper)) {
            		throw new RuntimeException("Could not find class " + helperName);
            	}
            	this.$javassist_write_DialPlanSettingsHelper((CounterPointObjectHelper) obj);
            }
            return this.$javassist_read_DialPlanSettingsHelper();               
    }




	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;		
	}

	private transient FieldHandler fieldHandler;

	public Integer $javassist_read_pstnAccessDigit() {
		Integer pstnAccessDigit = this.pstnAccessDigit;
		if (this.getFieldHandler() == null) {
			return pstnAccessDigit;
		}
		return (Integer) this.getFieldHandler().readObject(this, "pstnAccessDigit", pstnAccessDigit);
	}

	public void $javassist_write_pstnAccessDigit(Integer pstnAccessDigit) {
		if (this.getFieldHandler() == null) {
			this.pstnAccessDigit = pstnAccessDigit;
		} else {
			this.pstnAccessDigit = (Integer) this.getFieldHandler().writeObject(this, "pstnAccessDigit", this.pstnAccessDigit, pstnAccessDigit);
		}
	}

	/**
	 * Transient and filled lazily by getHelper, so after deserialization the helper is rebuilt on
	 * the next setter call.
	 */
	private transient CounterPointObjectHelper DialPlanSettingsHelper;

	public CounterPointObjectHelper $javassist_read_DialPlanSettingsHelper() {
		CounterPointObjectHelper DialPlanSettingsHelper = this.DialPlanSettingsHelper;
		if (this.getFieldHandler() == null) {
			return DialPlanSettingsHelper;
		}
		return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "DialPlanSettingsHelper", DialPlanSettingsHelper);
	}

	public void $javassist_write_DialPlanSettingsHelper(CounterPointObjectHelper DialPlanSettingsHelper) {
		if (this.getFieldHandler() == null) {
			this.DialPlanSettingsHelper = DialPlanSettingsHelper;
		} else {
			this.DialPlanSettingsHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "DialPlanSettingsHelper", this.DialPlanSettingsHelper, DialPlanSettingsHelper);
		}
	}




}
