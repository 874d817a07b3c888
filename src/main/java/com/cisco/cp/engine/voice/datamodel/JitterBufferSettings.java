package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * This class represents the object for storing generic jitter settings.
 * 
 * The settings included in this class are for controlling the jitter buffer behaviour.
 * 
 */

public class JitterBufferSettings extends CounterPointObject implements FieldHandled {

	/** BEGIN Static Constants definitions */ 

	/* Constants for playout jitter buffer mode. */
	public static final int ADAPTIVE_MODE = 0;

	public static final int FIXED_MODE = 1;

	public static final int DEFAULT_MODE = 2;

	/* Constants for playout jitter buffer value. */
	public static final int NOMINAL_DELAY = 0;

	/**
	 * MINIMUM_DELAY is 2 and MAXIMUM_DELAY is 1, so these values do not rise with the delay they
	 * name. Compare against the constants, not by size.
	 */
	public static final int MINIMUM_DELAY = 2;

	public static final int MAXIMUM_DELAY = 1;

	/**
	 * DEFAULT_DELAY, LOW_DELAY and HIGH_DELAY reuse 0, 1 and 2, the same numbers as the group
	 * above. A stored value alone does not tell which group it came from.
	 */
	public static final int DEFAULT_DELAY = 0;

	public static final int LOW_DELAY = 1;

	public static final int HIGH_DELAY = 2;

	private static final int DEFAULT_DELAY_IN_MILLISECONDS = 40;

	/** Constant names for attributes */
	/* Jitter buffer mode */
	private static final int PLAYOUT_DELAY_MODE = 1;

	/* Jitter buffer values */
	private static final int PLAYOUT_DELAY_VALUE = 2;

	/* Jitter buffer delay */
	private static final int PLAYOUT_DELAY = 3;

	/* This attribute represents mode for playout delay */

	public static final String PLAYOUTDELAYMODE = "playoutDelayMode";

	/* This attribute represents value for playout delay. */
	public static final String PLAYOUTDELAYVALUE = "playoutDelayValue";

	/* This attribute represents delay in playout. */
	public static final String PLAYOUTDELAY = "playoutDelay";

	/* This attribute indicates whether the initial settings have been applied. */
	public static final String INITAPPLIED = "initApplied";

	/**
	 * Each constant's ordinal is the attribute key passed to the helper and stored in every
	 * recorded change, so the order must stay as is. Inserting or reordering constants changes the
	 * keys. The keys run 0 to 3 and are not the private PLAYOUT_DELAY_* values.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		PLAYOUTDELAYMODE, PLAYOUTDELAYVALUE, PLAYOUTDELAY, INITAPPLIED;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}

	/** BEGIN Dbattribute definitions */


	/**
	 * Database attribute definition for <b> playoutDelayMode </b> .
	 */
	private int playoutDelayMode;

	/**
	 * Database attribute definition for <b> playoutDelayValue </b> .
	 */
	private int playoutDelayValue;

	/**
	 * Database attribute definition for <b> playoutDelay </b> .
	 */
	private int playoutDelay;

	/**
	 * Database attribute definition for <b> initApplied </b> .
	 */
	private boolean initApplied;

	/**
	 * Default constructor.
	 */
	public JitterBufferSettings() {
		// Initial values go through the write accessors, not the setters. A new object therefore
		// starts with no recorded changes and does not create its helper.
		super();
		$javassist_write_playoutDelayMode(ADAPTIVE_MODE);
		$javassist_write_playoutDelayValue(60);
		$javassist_write_playoutDelay(DEFAULT_DELAY);
		$javassist_write_initApplied(false);
	}

	/**
	 * Get the value of playoutDelayMode.
	 */
	public int getPlayoutDelayMode() {
		return $javassist_read_playoutDelayMode();
	}

	/**
	 * Set the value of playoutDelayMode.
	 * 
	 * @param playoutDelayMode - The playout delay mode.
	 */
	public void setPlayoutDelayMode(int playoutDelayMode) {
		// The helper must run before the field write because it reads the current value through
		// the getter as the old value. Writing first would make old and new equal, and no change
		// would be recorded.
		getHelper().setAttribute(ATTRIBUTE.PLAYOUTDELAYMODE.ordinal(),
				playoutDelayMode);
		$javassist_write_playoutDelayMode(playoutDelayMode);
	}

	/**
	 * Get the value of playoutDelayValue.
	 */
	public int getPlayoutDelayValue() {
		return $javassist_read_playoutDelayValue();
	}

	/**
	 * Set the value of playoutDelayValue.
	 * 
	 * @param playoutDelayValue - The playout delay value.
	 */
	public void setPlayoutDelayValue(int playoutDelayValue) {
		// Same order as setPlayoutDelayMode: record the change, then write.
		getHelper().setAttribute(ATTRIBUTE.PLAYOUTDELAYVALUE.ordinal(),
				playoutDelayValue);
		$javassist_write_playoutDelayValue(playoutDelayValue);
	}

	/**
	 * Get the value of playoutDelay.
	 */
	public int getPlayoutDelay() {
		return $javassist_read_playoutDelay();
	}

	/**
	 * Set the value of playoutDelay.
	 * 
	 * @param playoutDelay - The playout delay.
	 */
	public void setPlayoutDelay(int playoutDelay) {
		// Same order as setPlayoutDelayMode: record the change, then write.
		getHelper().setAttribute(ATTRIBUTE.PLAYOUTDELAY.ordinal(), playoutDelay);
		$javassist_write_playoutDelay(playoutDelay);
	}

	/**
	 * Get the value of initApplied.
	 */
	public boolean isInitApplied() {
		return $javassist_read_initApplied();
	}

	/**
	 * Set the value of initApplied.
	 * 
	 * @param initApplied - The init status.
	 */
	public void setInitApplied(boolean initApplied) {
		// Same order as setPlayoutDelayMode: record the change, then write.
		getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(), initApplied);
		$javassist_write_initApplied(initApplied);
	}


	/**
	 * @param obj
	 * @return
	 * 		Returns if two JitterBufferSettings object instances are equal by checking
	 * 		the underlying attributes. If both objects are same it returns true else
	 *         false.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		JitterBufferSettings rhs = (JitterBufferSettings) obj;
		if (this.$javassist_read_playoutDelayMode() != rhs.$javassist_read_playoutDelayMode())
			return false;
		if (this.$javassist_read_playoutDelayValue() != rhs.$javassist_read_playoutDelayValue())
			return false;
		if (this.$javassist_read_playoutDelay() != rhs.$javassist_read_playoutDelay())
			return false;
		if (this.$javassist_read_initApplied() != rhs.$javassist_read_initApplied())
			return false;
		// All four attributes match at this point. This last check also requires equal superclass
		// hash codes, since hashCode() starts from super.hashCode().
		return hashCode() == obj.hashCode();
	}

	/**
	 * @return
	 * 		Returns the hash code for this JitterBufferSettings object instance on
	 * 		the underlying attributes.
	 */
	public int hashCode() {
		final int PRIME = 31;
		// Inherited state feeds the result, and equals() depends on that.
		int result = super.hashCode();
		result = PRIME * result + this.$javassist_read_playoutDelayMode();
		result = PRIME * result + this.$javassist_read_playoutDelayValue();
		result = PRIME * result + this.$javassist_read_playoutDelay();
		// 1231 and 1237 are the values Boolean.hashCode() gives for true and false.
		result = PRIME * result + (this.$javassist_read_initApplied() ? 1231 : 1237);
		return result;
	}

	private transient CounterPointObjectHelper JitterBufferSettingsHelper;

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	protected void clearAllChangeset() {

		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();

	}

	/**
	 * Creates the helper on first use by loading it by name and passing this object to its
	 * constructor. Any failure to load or build it leaves obj null and ends in a RuntimeException
	 * naming the class. A setter therefore never changes a field without a helper.
	 */
	private CounterPointObjectHelper getHelper() {

		if ($javassist_read_JitterBufferSettingsHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.JitterBufferSettingsHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(JitterBufferSettings.class).newInstance(this);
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
				$javassist_write_JitterBufferSettingsHelper((CounterPointObjectHelper) obj);
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}

		return $javassist_read_JitterBufferSettingsHelper();
	}

	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/* Field accessors that go through the field handler when one is set. */

	public int $javassist_read_playoutDelayMode() {
		// With no field handler the plain field is returned. With one, the handler receives the
		// stored value, and whatever it returns is what callers see.
		int playoutDelayMode = this.playoutDelayMode;
		if (getFieldHandler() == null) {
			return playoutDelayMode;
		}
		return getFieldHandler().readInt(this, "playoutDelayMode", playoutDelayMode);
	}

	public void $javassist_write_playoutDelayMode(int playoutDelayMode) {
		if (getFieldHandler() == null) {
			this.playoutDelayMode = playoutDelayMode;
			return;
		}
		// The handler receives the old and the new value, and its return value is what gets
		// stored, which need not equal the argument.
		this.playoutDelayMode = getFieldHandler()
				.writeInt(this, "playoutDelayMode", this.playoutDelayMode, playoutDelayMode);
	}

	public int $javassist_read_playoutDelayValue() {
		int playoutDelayValue = this.playoutDelayValue;
		if (getFieldHandler() == null) {
			return playoutDelayValue;
		}
		return getFieldHandler().readInt(this, "playoutDelayValue", playoutDelayValue);
	}

	public void $javassist_write_playoutDelayValue(int playoutDelayValue) {
		if (getFieldHandler() == null) {
			this.playoutDelayValue = playoutDelayValue;
			return;
		}
		this.playoutDelayValue = getFieldHandler()
				.writeInt(this, "playoutDelayValue", this.playoutDelayValue, playoutDelayValue);
	}

	public int $javassist_read_playoutDelay() {
		int playoutDelay = this.playoutDelay;
		if (getFieldHandler() == null) {
			return playoutDelay;
		}
		return getFieldHandler().readInt(this, "playoutDelay", playoutDelay);
	}

	public void $javassist_write_playoutDelay(int playoutDelay) {
		if (getFieldHandler() == null) {
			this.playoutDelay = playoutDelay;
			return;
		}
		this.playoutDelay = getFieldHandler()
				.writeInt(this, "playoutDelay", this.playoutDelay, playoutDelay);
	}

	public boolean $javassist_read_initApplied() {
		boolean initApplied = this.initApplied;
		if (getFieldHandler() == null) {
			return initApplied;
		}
		return getFieldHandler().readBoolean(this, "initApplied", initApplied);
	}

	public void $javassist_write_initApplied(boolean initApplied) {
		if (getFieldHandler() == null) {
			this.initApplied = initApplied;
			return;
		}
		this.initApplied = getFieldHandler()
				.writeBoolean(this, "initApplied", this.initApplied, initApplied);
	}

	public CounterPointObjectHelper $javassist_read_JitterBufferSettingsHelper() {
		CounterPointObjectHelper helper = JitterBufferSettingsHelper;
		if (getFieldHandler() == null) {
			return helper;
		}
		return (CounterPointObjectHelper) getFieldHandler()
				.readObject(this, "JitterBufferSettingsHelper", helper);
	}

	public void $javassist_write_JitterBufferSettingsHelper(CounterPointObjectHelper helper) {
		if (getFieldHandler() == null) {
			JitterBufferSettingsHelper = helper;
			return;
		}
		JitterBufferSettingsHelper = (CounterPointObjectHelper) getFieldHandler()
				.writeObject(this, "JitterBufferSettingsHelper", JitterBufferSettingsHelper, helper);
	}
}
