/*
 * Holds the FXO disconnect supervision settings: four boolean flags, an int dual-tone option and
 * an optional ToneFrequencies child object. Each public setter first passes the new value to a
 * helper, which compares it with the current value and records a change; only then is the field
 * written. The helper is created on first use by a reflective lookup and kept in a transient
 * field. Every field is read and written through a read/write accessor pair that goes through the
 * Hibernate FieldHandler when one is set and uses the field directly when it is not. equals and
 * hashCode cover the five scalar fields, and clearAllChangeset also clears the child's change
 * records.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class FXODisconnectSupervisorySettings extends CounterPointObject implements FieldHandled {

	/**
	 * The constructor's default for dualToneOption.
	 */
	public static final int DUAL_TONE_PRECONNECT = 0;
	private static final int DUAL_TONE_MIDCALL = 1;
	private static final int SUPERVISORY_DISCONNECT = 1;
	private static final int ENABLE_ANYTONE_DISCONNECT = 2;
	private static final int ENABLE_DUALTONE_DISCONNECT = 3;
	private static final int DUALTONE_OPTION = 4;
	private static final int TONE_FREQUENCIES = 5;
	
	/**
	 * Field names passed to the FieldHandler by the read/write accessors; each must match its
	 * field's name exactly.
	 */
	public static final String INITAPPLIED = "initApplied";
	public static final String SUPERVISORYDISCONNECT = "supervisoryDisconnect";
	public static final String ENABLEANYTONEDISCONNECT = "enableAnytoneDisconnect";
	public static final String ENABLEDUALTONEDISCONNECT = "enableDualtoneDisconnect";
	public static final String DUALTONEOPTION = "dualToneOption";
	public static final String TONEFREQUENCIES = "toneFrequencies";
	
	private boolean initApplied ;
	private boolean supervisoryDisconnect;
	private boolean enableAnytoneDisconnect;
	private boolean enableDualtoneDisconnect;
	private int dualToneOption;
	/**
	 * Set only through associateToneFrequencies and dissociateToneFrequencies. It is not part of
	 * equals or hashCode.
	 */
	private ToneFrequencies toneFrequencies;
	
	/**
	 * Stays null until getHelper first runs, which happens on the first public setter or
	 * association call.
	 */
	private transient CounterPointObjectHelper FXODisconnectSupervisorySettingsHelper;
	
	/**
	 * Attribute keys used for change tracking
	 */
	public static enum ATTRIBUTE implements FieldHandled{
		/**
		 * The ordinals are the attribute keys sent to the helper: INITAPPLIED is 0 and
		 * TONEFREQUENCIES is 5. Reordering or inserting constants changes every key after that
		 * point, and the helper matches keys by the same ordinals.
		 */
		INITAPPLIED, SUPERVISORYDISCONNECT, ENABLEANYTONEDISCONNECT, 
		ENABLEDUALTONEDISCONNECT, DUALTONEOPTION, TONEFREQUENCIES;
		/**
		 * Enum constants are singletons, so a handler set here is shared by every user of that
		 * constant.
		 */
		private transient FieldHandler fieldHandler;
		@Override
		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}
		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;				
		}		
	}

	// Constructor
	public FXODisconnectSupervisorySettings(){
		//Set attribute defaults in constructor.
		$javassist_write_initApplied(false);
		// Defaults go through the write accessors, not the public setters, so construction creates
		// no helper and records no changes. No handler is set yet, so each write stores straight
		// into the field. toneFrequencies stays null.
		$javassist_write_supervisoryDisconnect(true);
		$javassist_write_enableAnytoneDisconnect(false);
		$javassist_write_enableDualtoneDisconnect(false);
		$javassist_write_dualToneOption(DUAL_TONE_PRECONNECT);
	}
	
	public boolean isInitApplied() {
		return this.$javassist_read_initApplied();
	}

	public void setInitApplied(boolean initApplied) {
		// The helper must be called before the write because it reads the old value through
		// isInitApplied. For example, with a current value of false, setInitApplied(true) records
		// key 0 with old false and new true. If the write came first, old and new would match and
		// no change would be recorded.
		this.getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(), initApplied);
		this.$javassist_write_initApplied(initApplied);
	}

	public boolean isSupervisoryDisconnect() {
		return this.$javassist_read_supervisoryDisconnect();
	}

	public void setSupervisoryDisconnect(boolean supervisoryDisconnect) {
		// Same record-then-write order as setInitApplied, using key 1.
		this.getHelper().setAttribute(ATTRIBUTE.SUPERVISORYDISCONNECT.ordinal(), supervisoryDisconnect);
		this.$javassist_write_supervisoryDisconnect(supervisoryDisconnect);
	}

	public boolean isEnableAnytoneDisconnect() {
		return this.$javassist_read_enableAnytoneDisconnect();
	}

	public void setEnableAnytoneDisconnect(boolean enableAnytoneDisconnect) {
		this.getHelper().setAttribute(ATTRIBUTE.ENABLEANYTONEDISCONNECT.ordinal(), enableAnytoneDisconnect);
		this.$javassist_write_enableAnytoneDisconnect(enableAnytoneDisconnect);
	}

	public boolean isEnableDualtoneDisconnect() {
		return this.$javassist_read_enableDualtoneDisconnect();
	}

	public void setEnableDualtoneDisconnect(boolean enableDualtoneDisconnect) {
		// Key 3. Passing the value the field already holds records nothing, because the helper
		// finds old and new equal.
		this.getHelper().setAttribute(ATTRIBUTE.ENABLEDUALTONEDISCONNECT.ordinal(), enableDualtoneDisconnect);
		this.$javassist_write_enableDualtoneDisconnect(enableDualtoneDisconnect);
	}

	public int getDualToneOption() {
		return this.$javassist_read_dualToneOption();
	}

	public void setDualToneOption(int dualToneOption) {
		// The int is boxed for the helper. Changing 0 to 4, for example, records key 4 with old 0
		// and new 4.
		this.getHelper().setAttribute(ATTRIBUTE.DUALTONEOPTION.ordinal(), dualToneOption);
		this.$javassist_write_dualToneOption(dualToneOption);
	}

	/**
	 * @return the toneFrequencies
	 */
	public ToneFrequencies getToneFrequencies() {
		return this.$javassist_read_toneFrequencies();
	}
	/**
	 * A null argument does nothing and leaves any current child in place. A non-null child is
	 * recorded as an ADD and replaces the reference. No DELETE is recorded for the previous child,
	 * so call dissociateToneFrequencies first if that removal must appear in the changeset.
	 */
	public void associateToneFrequencies(ToneFrequencies toneFrequencies) {				
		if (toneFrequencies != null) {
			this.getHelper().addToCollection(ATTRIBUTE.TONEFREQUENCIES.ordinal(), toneFrequencies);
			this.$javassist_write_toneFrequencies(toneFrequencies);
		}
	}
	/**
	 * With no child this does nothing. Otherwise it records a DELETE carrying the current child as
	 * the old value, then clears the reference.
	 */
	public void dissociateToneFrequencies() {
		if (this.$javassist_read_toneFrequencies() != null) {
			this.getHelper().removeFromCollection(ATTRIBUTE.TONEFREQUENCIES.ordinal(), 
					this.$javassist_read_toneFrequencies());
			this.$javassist_write_toneFrequencies(null);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if (obj == null)
			return false;
		// Objects of different runtime classes, subclasses included, are never equal.
		if(getClass() != obj.getClass())
			return false;
		final FXODisconnectSupervisorySettings rhs = (FXODisconnectSupervisorySettings) obj;
		if(this.$javassist_read_initApplied() != rhs.$javassist_read_initApplied())
			return false;
		if(this.$javassist_read_supervisoryDisconnect() != rhs.$javassist_read_supervisoryDisconnect())
			return false;
		if(this.$javassist_read_enableAnytoneDisconnect() != rhs.$javassist_read_enableAnytoneDisconnect())
			return false;
		if(this.$javassist_read_enableDualtoneDisconnect() != rhs.$javassist_read_enableDualtoneDisconnect())
			return false;
		if(this.$javassist_read_dualToneOption() != rhs.$javassist_read_dualToneOption())
			return false;
		// After the five scalar fields match, equality also requires equal hashCode values. The
		// hash is seeded with super.hashCode(), so the outcome also depends on whatever the
		// superclass hash covers.
		return this.hashCode() == obj.hashCode();
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Each flag adds 1231 when true and 1237 when false, and dualToneOption is added as is.
		// For a seed s with flags false, true, false, false and option 0, the result is
		// ((((s*31+1237)*31+1231)*31+1237)*31+1237)*31+0, with int overflow wrapping silently.
		int result = super.hashCode();
		result = PRIME * result + (this.$javassist_read_initApplied() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_supervisoryDisconnect() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_enableAnytoneDisconnect() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_enableDualtoneDisconnect() ? 1231 : 1237);
		result = PRIME * result + this.$javassist_read_dualToneOption();
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// The object's own changeset is cleared first. If a child exists, its records are cleared
		// through a new BridgeCounterPointObject wrapped around it.
		super.clearAllChangeset();
		if (this.$javassist_read_toneFrequencies() != null) {
			bridge = new BridgeCounterPointObject(this.$javassist_read_toneFrequencies());
			bridge.clearAllChangeset();
		}
	}
	
	/**
	 * Builds the helper by class name and passes this object to its one-argument constructor, then
	 * caches the result so later calls reuse it.
	 */
	private CounterPointObjectHelper getHelper() {
		if (this.$javassist_read_FXODisconnectSupervisorySettingsHelper() == null) {
			// Class which holds all the logic to construct to the change set.
			final String helperName = "com.cisco.cp.engine.voice.datamodel.FXODisconnectSupervisorySettingsHelper";
			Object obj = null;
			try {
				// Instantiation, access and class-not-found failures are dropped without output.
				// The remaining four exceptions print a stack trace. In every failure case obj
				// stays null.
				obj = Class.forName(helperName).getConstructor( 
						FXODisconnectSupervisorySettings.class).newInstance(this);							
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
			// instanceof is also false for null, so any failed lookup ends in this
			// RuntimeException instead of a later NullPointerException.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.$javassist_write_FXODisconnectSupervisorySettingsHelper((CounterPointObjectHelper) obj);
		}
		return this.$javassist_read_FXODisconnectSupervisorySettingsHelper();
	}
	
	/**
	 * Field handler for hibernate to enable lazy initialization
	 */
	private transient FieldHandler fieldHandler;
	/**
	 * While this returns null, every accessor below skips the handler and works on the field
	 * directly.
	 */
	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}
	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;				
	}
	
	//Javassist generated getters and setters

	public boolean $javassist_read_initApplied() {
		// The field is copied first. With a handler set, the handler receives the field name and
		// the current value, and its result is returned instead of the field.
		boolean initApplied = this.initApplied;
		if (this.getFieldHandler() == null) {
			return initApplied;
		}
		initApplied = this.getFieldHandler().readBoolean(this, INITAPPLIED, this.initApplied); 	
		return initApplied;
	}

	public void $javassist_write_initApplied(boolean initApplied) {
		if (this.getFieldHandler() == null) {
			this.initApplied = initApplied;
			return;
		}
		// The handler receives the old and the new value, and the field stores whatever the
		// handler returns, which may differ from the argument.
		this.initApplied = this.getFieldHandler().writeBoolean(this, INITAPPLIED, this.initApplied, initApplied);
	}

	public boolean $javassist_read_supervisoryDisconnect() {
		boolean supervisoryDisconnect = this.supervisoryDisconnect;
		if (this.getFieldHandler() == null) {
			return supervisoryDisconnect;
		}
		supervisoryDisconnect = this.getFieldHandler().readBoolean(this, SUPERVISORYDISCONNECT, this.supervisoryDisconnect); 	
		return supervisoryDisconnect;
	}

	public void $javassist_write_supervisoryDisconnect(boolean supervisoryDisconnect) {
		if (this.getFieldHandler() == null) {
			this.supervisoryDisconnect = supervisoryDisconnect;
			return;
		}
		this.supervisoryDisconnect = this.getFieldHandler().writeBoolean(this, SUPERVISORYDISCONNECT, this.supervisoryDisconnect, supervisoryDisconnect);
	}

	public boolean $javassist_read_enableAnytoneDisconnect() {
		boolean enableAnytoneDisconnect = this.enableAnytoneDisconnect;
		if (this.getFieldHandler() == null) {
			return enableAnytoneDisconnect;
		}
		enableAnytoneDisconnect = this.getFieldHandler().readBoolean(this, ENABLEANYTONEDISCONNECT, this.enableAnytoneDisconnect); 	
		return enableAnytoneDisconnect;
	}

	public void $javassist_write_enableAnytoneDisconnect(boolean enableAnytoneDisconnect) {
		if (this.getFieldHandler() == null) {
			this.enableAnytoneDisconnect = enableAnytoneDisconnect;
			return;
		}
		this.enableAnytoneDisconnect = this.getFieldHandler().writeBoolean(this, ENABLEANYTONEDISCONNECT, this.enableAnytoneDisconnect, enableAnytoneDisconnect);
	}

	public boolean $javassist_read_enableDualtoneDisconnect() {
		boolean enableDualtoneDisconnect = this.enableDualtoneDisconnect;
		if (this.getFieldHandler() == null) {
			return enableDualtoneDisconnect;
		}
		enableDualtoneDisconnect = this.getFieldHandler().readBoolean(this, ENABLEDUALTONEDISCONNECT, this.enableDualtoneDisconnect); 	
		return enableDualtoneDisconnect;
	}

	public void $javassist_write_enableDualtoneDisconnect(boolean enableDualtoneDisconnect) {
		if (this.getFieldHandler() == null) {
			this.enableDualtoneDisconnect = enableDualtoneDisconnect;
			return;
		}
		this.enableDualtoneDisconnect = this.getFieldHandler().writeBoolean(this, ENABLEDUALTONEDISCONNECT, this.enableDualtoneDisconnect, enableDualtoneDisconnect);
	}

	public int $javassist_read_dualToneOption() {
		int dualToneOption = this.dualToneOption;
		if (this.getFieldHandler() == null) {
			return dualToneOption;
		}
		dualToneOption = this.getFieldHandler().readInt(this, DUALTONEOPTION, this.dualToneOption); 	
		return dualToneOption;
	}

	public void $javassist_write_dualToneOption(int dualToneOption) {
		if (this.getFieldHandler() == null) {
			this.dualToneOption = dualToneOption;
			return;
		}
		this.dualToneOption = this.getFieldHandler().writeInt(this, DUALTONEOPTION, this.dualToneOption, dualToneOption);
	}

	public ToneFrequencies $javassist_read_toneFrequencies() {
		ToneFrequencies toneFrequencies = this.toneFrequencies;
		if (this.getFieldHandler() == null) {
			return toneFrequencies;
		}
		// The handler's result is cast back, so it must be a ToneFrequencies or null.
		toneFrequencies = (ToneFrequencies) this.getFieldHandler().readObject(this, TONEFREQUENCIES, this.toneFrequencies); 	
		return toneFrequencies;
	}

	public void $javassist_write_toneFrequencies(ToneFrequencies toneFrequencies) {
		if (this.getFieldHandler() == null) {
			this.toneFrequencies = toneFrequencies;
			return;
		}
		this.toneFrequencies = (ToneFrequencies) this.getFieldHandler().writeObject(this, TONEFREQUENCIES, this.toneFrequencies, toneFrequencies);
	}
	
	public CounterPointObjectHelper $javassist_read_FXODisconnectSupervisorySettingsHelper() {
		CounterPointObjectHelper helper = this.FXODisconnectSupervisorySettingsHelper;
		if (this.getFieldHandler() == null) {
			return helper;
		}
		// The helper field's name is given as a literal string, not as one of the constants above,
		// so renaming the field also means editing this string and the one in the write accessor.
		helper = (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "FXODisconnectSupervisorySettingsHelper", this.FXODisconnectSupervisorySettingsHelper);
		return helper;
	}
	
	public void $javassist_write_FXODisconnectSupervisorySettingsHelper(CounterPointObjectHelper helper) {
		if (this.getFieldHandler() == null) {
			this.FXODisconnectSupervisorySettingsHelper = helper;
			return;
		}
		// This write accessor is called once, from getHelper, to cache the helper it has just
		// built.
		this.FXODisconnectSupervisorySettingsHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "FXODisconnectSupervisorySettingsHelper", this.FXODisconnectSupervisorySettingsHelper, helper);
	}
	
}
