/*
 * Holds one set of voice level values (input gain, output attenuation, impedance, idle voltage and
 * an applied flag) as a persistable object. Every field access goes through a read or write hook,
 * which uses the plain field while no FieldHandler is attached and defers to the handler
 * otherwise. Each public setter first passes the new value to a lazily built
 * VoiceLevelSettingsHelper, which compares it with the current value and records any change, and
 * only then stores the value. The constructors write through the hooks directly, so their defaults
 * leave no change records.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoiceLevelSettings extends CounterPointObject implements FieldHandled {
	/**
	 * Impedance choices. Both constructors take index 1 as the default, and new String gives each
	 * instance its own copy of that text.
	 */
	private static final String[] AVAILABLE_IMPEDANCE = new String[] { "600c",
			"600r", "900c", "complex1", "complex2"
	};
	
	/**
	 * Codes for the idle voltage value. New instances start at LOW_VOLTAGE (0).
	 */
	public static final int LOW_VOLTAGE = 0;
	public static final int HIGH_VOLTAGE = 1;

	private static final int INPUT_GAIN_VALUE = 1;
	private static final int OUTPUT_ATTENUATION_VALUE = 2;
	private static final int VOICELEVEL_IMPEDANCE = 3;
	private static final int IDLE_VOLTAGE = 4;
	private static final String Test = "ABC";

	private int inputGainValue;
	private int outputAttenuationValue;
	private String impedance;
	private int idleVoltage;

	/**
	 * Starts false in both constructors and takes part in equals and hashCode.
	 */
	private boolean initApplied;

	/**
	 * Attached from outside through setFieldHandler; while it is null, every hook falls back to
	 * the plain field. Being transient, it is not serialized.
	 */
	private transient FieldHandler fieldHandler;

	/**
	 * Writes the defaults through the hooks rather than the setters, so no helper is built and no
	 * change is recorded: gain 0, attenuation 3, impedance index 1, idle voltage LOW_VOLTAGE and
	 * flag false.
	 */
	public VoiceLevelSettings(){
		super();
		// default values
		this.$javassist_write_inputGainValue(0);
		this.$javassist_write_outputAttenuationValue(3);
		this.$javassist_write_impedance(new String(AVAILABLE_IMPEDANCE[1]));
		this.$javassist_write_idleVoltage(LOW_VOLTAGE);
		this.$javassist_write_initApplied(false);
	}

	/**
	 * Creates settings with the given values; the impedance keeps its default.
	 * 
	 * @param inputGainValue
	 * @param outputAttenuationValue
	 * @param idleVoltage
	 */
	public VoiceLevelSettings(int inputGainValue, int outputAttenuationValue, int idleVoltage){
		super();
		// default values
		this.$javassist_write_inputGainValue(0);
		this.$javassist_write_outputAttenuationValue(3);
		this.$javassist_write_impedance(new String(AVAILABLE_IMPEDANCE[1]));
		this.$javassist_write_idleVoltage(LOW_VOLTAGE);
		this.$javassist_write_initApplied(false);
		
		// overwrite with given values
		this.$javassist_write_inputGainValue(inputGainValue);
		this.$javassist_write_outputAttenuationValue(outputAttenuationValue);
		this.$javassist_write_idleVoltage(idleVoltage);
	}

	public int getInputGainValue() {
		return this.$javassist_read_inputGainValue();
	}

	public void setInputGainValue(int inputGainValue) {
		// The helper must run before the field is written, because it reads the current value
		// through the getter as the old value. Swapping these two lines would make old and new
		// equal, and no change would be recorded.
		this.getHelper().setAttribute(ATTRIBUTE.INPUTGAINVALUE.ordinal(),
				inputGainValue);
		this.$javassist_write_inputGainValue(inputGainValue);
	}

	public int getOutputAttenuationValue() {
		return this.$javassist_read_outputAttenuationValue();
	}

	public void setOutputAttenuationValue(int outputAttenuationValue) {
		this.getHelper().setAttribute(
				ATTRIBUTE.OUTPUTATTENUATIONVALUE.ordinal(),
				outputAttenuationValue);
		this.$javassist_write_outputAttenuationValue(outputAttenuationValue);
	}

	public String getImpedance() {
		return this.$javassist_read_impedance();
	}

	public void setImpedance(String impedance) {
		this.getHelper().setAttribute(ATTRIBUTE.IMPEDANCE.ordinal(), impedance);
		this.$javassist_write_impedance(impedance);
	}

	public int getIdleVoltage() {
		return this.$javassist_read_idleVoltage();
	}
	
	public void setIdleVoltage(int idleVoltage) {
		this.getHelper().setAttribute(ATTRIBUTE.IDLEVOLTAGE.ordinal(),
				idleVoltage);
		this.$javassist_write_idleVoltage(idleVoltage);
	}
	
	public boolean isInitApplied() {
		return this.$javassist_read_initApplied();
	}
	
	public void setInitApplied(boolean initApplied) {
		// The boolean is boxed to Boolean for setAttribute, which compares it with
		// isInitApplied().
		this.getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(),
				initApplied);
		this.$javassist_write_initApplied(initApplied);
	}

	// Custom equals() and hashCode() based on the settings values.
	
	public boolean equals (Object obj) {
		// Fields are compared in the same order that hashCode mixes them. Impedance is compared
		// null-safely, and two nulls count as equal.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass () != obj.getClass()) {
			return false;
		}
		VoiceLevelSettings rhs = (VoiceLevelSettings) obj;
		if (this.$javassist_read_inputGainValue() != rhs.$javassist_read_inputGainValue()) {
			return false;
		}
		if (this.$javassist_read_outputAttenuationValue() != rhs.$javassist_read_outputAttenuationValue()) {
			return false;
		}
		if (null == this.$javassist_read_impedance()) {
			if (null != rhs.$javassist_read_impedance()) {
				return false;
			}
		}
		else 
			if (!this.$javassist_read_impedance().equals (rhs.$javassist_read_impedance())) {
				return false;
			}
		if (this.$javassist_read_idleVoltage() != rhs.$javassist_read_idleVoltage()) {
			return false;
		} 
		if (this.$javassist_read_initApplied() != rhs.$javassist_read_initApplied()) {
			return false;
		}
		
		// Even when all five values match, the objects are equal only if their hash codes agree.
		// hashCode starts from super.hashCode(), so the result also depends on what the superclass
		// hash gives for each object.
		return this.hashCode () == obj.hashCode ();
	}
	
	/**
	 * Folds each value into a running result with multiplier 31, starting from super.hashCode();
	 * int overflow simply wraps. With superclass hash h and the default values, the first two
	 * steps give 31*h and then 961*h + 3.
	 */
	public 	int hashCode () {
		final int PRIME = 31;
		int result = super.hashCode ();
		result = PRIME * result + this.$javassist_read_inputGainValue();
		result = PRIME * result + this.$javassist_read_outputAttenuationValue();
		result = PRIME * result + ((this.$javassist_read_impedance() == null) ? 0 : this.$javassist_read_impedance().hashCode ());
		result = PRIME * result + this.$javassist_read_idleVoltage();
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = PRIME * result + (this.$javassist_read_initApplied() ? 1231 : 1237);
		
		return result;
	}
	
	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	
	}

	/**
	 * Builds the helper on first use by reflection, calling its constructor that takes this
	 * object, and caches it so later calls reuse it.
	 */
	private CounterPointObjectHelper getHelper() {
		if (this.$javassist_read_VoiceLevelSettingsHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceLevelSettingsHelper";
			Object obj = null;
			// Some reflection failures are printed and others ignored. Either way obj stays null
			// and the check below throws RuntimeException, so a setter fails before its field is
			// written.
			try {
				obj = Class.forName(helperName)
				.getConstructor(VoiceLevelSettings.class).newInstance(this);
			}catch (InstantiationException e1) {
			} catch (IllegalAccessException e1) {
			} catch (ClassNotFoundException e1) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (obj instanceof CounterPointObjectHelper)
				this.$javassist_write_VoiceLevelSettingsHelper((CounterPointObjectHelper) obj);
			else
				throw new RuntimeException ("Could not find class " +helperName);

		}
		return this.$javassist_read_VoiceLevelSettingsHelper();
	}
	/**
	 * Transient, so after deserialization it is null and getHelper builds a new one.
	 */
	private transient CounterPointObjectHelper VoiceLevelSettingsHelper;

	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	// Field access hooks for Hibernate's javassist bytecode enhancement:
	// reads and writes go through the field handler when one is set.

	public int $javassist_read_inputGainValue() {
		int inputGainValue = this.inputGainValue;
		if (this.getFieldHandler() == null) {
			return inputGainValue;
		}
		// The handler is given the field's current value, and its result is returned in place of
		// that value.
		return this.getFieldHandler().readInt(this, "inputGainValue", inputGainValue);
	}

	public void $javassist_write_inputGainValue(int inputGainValue) {
		if (this.getFieldHandler() == null) {
			this.inputGainValue = inputGainValue;
			return;
		}
		// The handler receives the old and the new value, and whatever it returns is what gets
		// stored.
		this.inputGainValue = this.getFieldHandler().writeInt(this,
				"inputGainValue", this.inputGainValue, inputGainValue);
	}

	public int $javassist_read_outputAttenuationValue() {
		int outputAttenuationValue = this.outputAttenuationValue;
		if (this.getFieldHandler() == null) {
			return outputAttenuationValue;
		}
		return this.getFieldHandler().readInt(this, "outputAttenuationValue",
				outputAttenuationValue);
	}

	public void $javassist_write_outputAttenuationValue(int outputAttenuationValue) {
		if (this.getFieldHandler() == null) {
			this.outputAttenuationValue = outputAttenuationValue;
			return;
		}
		this.outputAttenuationValue = this.getFieldHandler().writeInt(this,
				"outputAttenuationValue", this.outputAttenuationValue,
				outputAttenuationValue);
	}

	public String $javassist_read_impedance() {
		String impedance = this.impedance;
		if (this.getFieldHandler() == null) {
			return impedance;
		}
		return (String) this.getFieldHandler().readObject(this, "impedance", impedance);
	}

	public void $javassist_write_impedance(String impedance) {
		if (this.getFieldHandler() == null) {
			this.impedance = impedance;
			return;
		}
		this.impedance = (String) this.getFieldHandler().writeObject(this,
				"impedance", this.impedance, impedance);
	}

	public int $javassist_read_idleVoltage() {
		int idleVoltage = this.idleVoltage;
		if (this.getFieldHandler() == null) {
			return idleVoltage;
		}
		return this.getFieldHandler().readInt(this, "idleVoltage", idleVoltage);
	}

	public void $javassist_write_idleVoltage(int idleVoltage) {
		if (this.getFieldHandler() == null) {
			this.idleVoltage = idleVoltage;
			return;
		}
		this.idleVoltage = this.getFieldHandler().writeInt(this,
				"idleVoltage", this.idleVoltage, idleVoltage);
	}

	public boolean $javassist_read_initApplied() {
		boolean initApplied = this.initApplied;
		if (this.getFieldHandler() == null) {
			return initApplied;
		}
		return this.getFieldHandler().readBoolean(this, "initApplied", initApplied);
	}

	public void $javassist_write_initApplied(boolean initApplied) {
		if (this.getFieldHandler() == null) {
			this.initApplied = initApplied;
			return;
		}
		this.initApplied = this.getFieldHandler().writeBoolean(this,
				"initApplied", this.initApplied, initApplied);
	}

	public CounterPointObjectHelper $javassist_read_VoiceLevelSettingsHelper() {
		CounterPointObjectHelper helper = this.VoiceLevelSettingsHelper;
		if (this.getFieldHandler() == null) {
			return helper;
		}
		return (CounterPointObjectHelper) this.getFieldHandler().readObject(this,
				"VoiceLevelSettingsHelper", helper);
	}

	public void $javassist_write_VoiceLevelSettingsHelper(CounterPointObjectHelper helper) {
		if (this.getFieldHandler() == null) {
			this.VoiceLevelSettingsHelper = helper;
			return;
		}
		this.VoiceLevelSettingsHelper = (CounterPointObjectHelper) this.getFieldHandler()
				.writeObject(this, "VoiceLevelSettingsHelper",
						this.VoiceLevelSettingsHelper, helper);
	}
	
	 
	/**
	 * The ordinals are the attribute keys that the helper dispatches on and stores in change
	 * records, from INPUTGAINVALUE 0 to INITAPPLIED 4. Reordering or inserting constants therefore
	 * changes those keys.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		INPUTGAINVALUE, OUTPUTATTENUATIONVALUE, IMPEDANCE, IDLEVOLTAGE, INITAPPLIED;
		
		/**
		 * Each constant is a single shared instance, so a handler set here applies to every user
		 * of that constant.
		 */
		private transient FieldHandler fieldHandler;
		public FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}
		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	}
	
	/**
	 * Each name equals the field name string passed to the field handler in the hooks above.
	 */
	public static final String INPUTGAINVALUE = "inputGainValue";
	public static final String OUTPUTATTENUATIONVALUE = "outputAttenuationValue";
	public static final String IMPEDANCE = "impedance";
	public static final String IDLEVOLTAGE = "idleVoltage";
	public static final String INITAPPLIED = "initApplied";

}
