/*
 * Holds five string settings for a T1/E1 port: framing, line code, clock source, switch type and
 * priority. It also publishes arrays of accepted values for some of these settings. Each setter
 * first passes the new value to a helper under the matching ATTRIBUTE ordinal and only then stores
 * it, so the helper is called while the field still holds the old value. The helper is created by
 * reflection on first use and cached in a transient field. Every field read and write goes through
 * accessors that defer to a FieldHandler when one is set, and equals and hashCode are built from
 * the same five fields.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Class : This class represent the logical resources as per the CP data model
 * for port configurations .This class stores detail T1E1 port configuration
 *
 */
@SuppressWarnings("serial")
public class T1E1DetailConfiguration extends CounterPointObject implements FieldHandled {

	/**
	 * Lists of accepted values for callers to offer or check. The setters themselves store any
	 * string without comparing it against these arrays.
	 */
	public static final String[] SUPPORTED_SWITCHTYPES = { "e&m-delay-dial ",
			"e&m-fgd ", "e&m-immediate-start", "e&m-wink-start ", "ext-sig",
			"fgd-eana", "fxo-ground-start", "fxo-loop-start",
			"fxs-ground-start", "fxs-loop-start" };

	public static final String[] CLOCK_SOURCE = { "line", "internal" };

	/**
	 * T1 and E1 use different line-code and framing sets. The constructor's defaults, esf framing
	 * and b8zs line code, are taken from the T1 lists.
	 */
	public static final String[] T1_SUPPORTED_LINECODE = { "ami", "b8zs" };

	public static final String[] T1_SUPPORTED_FRAMING = { "esf", "sf" };

	public static final String[] E1_SUPPORTED_LINECODE = { "ami", "hdb3" };

	public static final String[] E1_SUPPORTED_FRAMING = { "crc4", "no-crc4" };

	/**
	 * These names match the field names that the accessors pass to the FieldHandler, e.g.
	 * "lineCode" for the lineCode field.
	 */
	public static final String FRAMING = "framing";
	public static final String LINECODE = "lineCode";
	public static final String CLOCKSOURCE = "clockSource";
	public static final String SWITCHTYPE = "switchType";
	public static final String PRIORITY = "priority";

	/**
	 * framing of type string
	 */
	public String framing;

	/**
	 * linecode of type string
	 */
	public String lineCode;

	/**
	 * clockSource of type string
	 */
	public String clockSource;

	/**
	 * switchType of type string
	 */
	public String switchType;

	/**
	 * priority of type string
	 */
	public String priority;


	/**
	 * Initializes the detail configuration with default values.
	 */
	public T1E1DetailConfiguration() {
		// Defaults are stored through the write accessors rather than the setters. As a result
		// getHelper is never called during construction, no helper is created here, and nothing
		// reaches a changeset. Switch type and priority start as empty strings, not null.
		super();
		this.$javassist_write_framing(new String("esf"));
		this.$javassist_write_lineCode(new String("b8zs"));
		this.$javassist_write_clockSource(new String("line"));
		this.$javassist_write_switchType(new String(""));
		this.$javassist_write_priority(new String(""));
	}

	/**
	 * Method to return the framing attribute of an object
	 *
	 */
	public String getFraming() {
		return this.$javassist_read_framing();
	}

	/**
	 * Method to set framing attribute of an object
	 *
	 * @param framing :
	 *            type of String is passed
	 */
	public void setFraming(String framing) {
		// The helper receives the new value while the field still holds the old one, and only then
		// is the field written. Every setter below keeps this same order.
		this.getHelper().setAttribute(ATTRIBUTE.FRAMING.ordinal(), framing);
		this.$javassist_write_framing(framing);
	}

	/**
	 * Method to return the lineCode attribute of an object
	 *
	 */
	public String getLineCode() {
		return this.$javassist_read_lineCode();
	}

	/**
	 * Method to set lineCode attribute of an object
	 *
	 * @param lineCode :
	 *            type of String is passed
	 */
	public void setLineCode(String lineCode) {
		this.getHelper().setAttribute(ATTRIBUTE.LINECODE.ordinal(), lineCode);
		this.$javassist_write_lineCode(lineCode);
	}

	/**
	 * Method to return the clockSource attribute of an object
	 *
	 */
	public String getClockSource() {
		return this.$javassist_read_clockSource();
	}

	/**
	 * Method to set clockSource attribute of an object
	 *
	 * @param clockSource :
	 *            type of String is passed
	 */
	public void setClockSource(String clockSource) {
		this.getHelper().setAttribute(ATTRIBUTE.CLOCKSOURCE.ordinal(),
				clockSource);
		this.$javassist_write_clockSource(clockSource);
	}

	/**
	 * Method to return the switchType attribute of an object
	 *
	 */
	public String getSwitchType() {
		return this.$javassist_read_switchType();
	}

	/**
	 * Method to set switchType attribute of an object
	 *
	 * @param switchType :
	 *            type of String is passed
	 */
	public void setSwitchType(String switchType) {
		this.getHelper().setAttribute(ATTRIBUTE.SWITCHTYPE.ordinal(),
				switchType);
		this.$javassist_write_switchType(switchType);
	}

	/**
	 * Method to return the priority attribute of an object
	 *
	 */
	public String getPriority() {
		return this.$javassist_read_priority();
	}

	/**
	 * Method to set priority attribute of an object
	 *
	 * @param priority :
	 *            type of String is passed
	 */
	public void setPriority(String priority) {
		this.getHelper().setAttribute(ATTRIBUTE.PRIORITY.ordinal(), priority);
		this.$javassist_write_priority(priority);
	}

	@Override
	public boolean equals(Object obj) {
		// Fields are compared null-safely one at a time. The exact class match means an instance
		// of a subclass never equals an instance of this class.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		final T1E1DetailConfiguration rhs = (T1E1DetailConfiguration) obj;
		if (this.$javassist_read_framing() == null) {
			if (rhs.$javassist_read_framing() != null)
				return false;
		} else if (!this.$javassist_read_framing().equals(rhs.$javassist_read_framing()))
			return false;
		if (this.$javassist_read_lineCode() == null) {
			if (rhs.$javassist_read_lineCode() != null)
				return false;
		} else if (!this.$javassist_read_lineCode().equals(rhs.$javassist_read_lineCode()))
			return false;
		if (this.$javassist_read_clockSource() == null) {
			if (rhs.$javassist_read_clockSource() != null)
				return false;
		} else if (!this.$javassist_read_clockSource().equals(rhs.$javassist_read_clockSource()))
			return false;
		if (this.$javassist_read_switchType() == null) {
			if (rhs.$javassist_read_switchType() != null)
				return false;
		} else if (!this.$javassist_read_switchType().equals(rhs.$javassist_read_switchType()))
			return false;
		if (this.$javassist_read_priority() == null) {
			if (rhs.$javassist_read_priority() != null)
				return false;
		} else if (!this.$javassist_read_priority().equals(rhs.$javassist_read_priority()))
			return false;
		// Once all five fields match, the hash codes must agree as well. hashCode is seeded with
		// super.hashCode(), so whatever the superclass hashes also has to match for equals to
		// return true.
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		// Uses a multiply-by-31 fold seeded with super.hashCode(), where a null field contributes
		// 0. For example, with seed s and all five fields null, the result is 31^5 * s, computed
		// in wrapping int arithmetic.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((this.$javassist_read_framing() == null) ? 0 : this.$javassist_read_framing().hashCode());
		result = PRIME * result + ((this.$javassist_read_lineCode() == null) ? 0 : this.$javassist_read_lineCode().hashCode());
		result = PRIME * result + ((this.$javassist_read_clockSource() == null) ? 0 : this.$javassist_read_clockSource().hashCode());
		result = PRIME * result + ((this.$javassist_read_switchType() == null) ? 0 : this.$javassist_read_switchType().hashCode());
		result = PRIME * result + ((this.$javassist_read_priority() == null) ? 0 : this.$javassist_read_priority().hashCode());
		return result;
	}

	/**
	 * Set all changeset variables to null (since they are transient variables)
	 */
	@SuppressWarnings("unused")
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * The ordinals of these constants are the attribute keys handed to the helper, so reordering
	 * the constants or inserting one changes the keys. FRAMING is 0 and PRIORITY is 4.
	 */
	public enum ATTRIBUTE implements FieldHandled {

		FRAMING, LINECODE, CLOCKSOURCE, SWITCHTYPE, PRIORITY;

		@Override
		public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}

		public void setFieldHandler(
				org.hibernate.bytecode.javassist.FieldHandler handler) {
			this.fieldHandler = handler;
		}

		/**
		 * Enum constants are single shared instances, so a handler set on one constant is visible
		 * wherever that constant is used.
		 */
		private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
	}

	/**
	 * Method to create and return the correct helper class for this Class.
	 *
	 */
	private CounterPointObjectHelper getHelper() {
		// On the first setter call, loads the helper class by name and invokes its constructor
		// that takes a T1E1DetailConfiguration, passing this object.
		if (this.$javassist_read_T1E1DetailConfigurationHelper() == null) {
			String helperName = new String(
					"com.cisco.cp.engine.voice.datamodel.T1E1DetailConfigurationHelper");
			Object obj = null;
			// Any failure leaves obj null. The first three exception types are swallowed silently
			// and the rest print a stack trace, after which the instanceof check below turns the
			// failure into a RuntimeException.
			try {
				obj = Class.forName(helperName).getConstructor(
						new Class[] { T1E1DetailConfiguration.class })
						.newInstance(new Object[] { this });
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
			// instanceof is false for null, so this single check covers both a failed construction
			// and a loaded class that is not a CounterPointObjectHelper.
			if ((obj instanceof CounterPointObjectHelper) == false)
				throw new RuntimeException("Could not find class " + helperName);
			// Caching the helper means the reflection runs once per instance. Because the field is
			// transient, a deserialized object rebuilds its helper on its next setter call.
			this
					.$javassist_write_T1E1DetailConfigurationHelper((CounterPointObjectHelper) obj);
		}
		return this.$javassist_read_T1E1DetailConfigurationHelper();
	}

	@Override
	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	@Override
	public void setFieldHandler(
			org.hibernate.bytecode.javassist.FieldHandler handler) {
		// Once set, every read and write accessor below consults this handler.
		this.fieldHandler = handler;
	}

	/**
	 * With no handler, returns the raw field. With a handler, readObject gets the field name and
	 * the raw value, and its result is returned. The same pattern repeats for each field below.
	 */
	public String $javassist_read_framing() {
		String returnVal = this.framing;
		if (this.getFieldHandler() == null) {
			return returnVal;
		}
		return (String) this.getFieldHandler().readObject(this, "framing",
				returnVal);
	}

	/**
	 * With a handler, the field takes writeObject's return value for the old and new values. Each
	 * write accessor below follows this pattern.
	 */
	public void $javassist_write_framing(String framing) {
		if (this.getFieldHandler() == null) {
			this.framing = framing;
		} else {
			this.framing = (String) this.getFieldHandler().writeObject(this,
					"framing", this.framing, framing);
		}
	}

	public String $javassist_read_lineCode() {
		String returnVal = this.lineCode;
		if (this.getFieldHandler() == null) {
			return returnVal;
		}
		return (String) this.getFieldHandler().readObject(this, "lineCode",
				returnVal);
	}

	public void $javassist_write_lineCode(String lineCode) {
		if (this.getFieldHandler() == null) {
			this.lineCode = lineCode;
		} else {
			this.lineCode = (String) this.getFieldHandler().writeObject(this,
					"lineCode", this.lineCode, lineCode);
		}
	}

	public String $javassist_read_clockSource() {
		String returnVal = this.clockSource;
		if (this.getFieldHandler() == null) {
			return returnVal;
		}
		return (String) this.getFieldHandler().readObject(this, "clockSource",
				returnVal);
	}

	public void $javassist_write_clockSource(String clockSource) {
		if (this.getFieldHandler() == null) {
			this.clockSource = clockSource;
		} else {
			this.clockSource = (String) this.getFieldHandler().writeObject(
					this, "clockSource", this.clockSource, clockSource);
		}
	}

	public String $javassist_read_switchType() {
		String returnVal = this.switchType;
		if (this.getFieldHandler() == null) {
			return returnVal;
		}
		return (String) this.getFieldHandler().readObject(this, "switchType",
				returnVal);
	}

	public void $javassist_write_switchType(String switchType) {
		if (this.getFieldHandler() == null) {
			this.switchType = switchType;
		} else {
			this.switchType = (String) this.getFieldHandler().writeObject(this,
					"switchType", this.switchType, switchType);
		}
	}

	public String $javassist_read_priority() {
		String returnVal = this.priority;
		if (this.getFieldHandler() == null) {
			return returnVal;
		}
		return (String) this.getFieldHandler().readObject(this, "priority",
				returnVal);
	}

	public void $javassist_write_priority(String priority) {
		if (this.getFieldHandler() == null) {
			this.priority = priority;
		} else {
			this.priority = (String) this.getFieldHandler().writeObject(this,
					"priority", this.priority, priority);
		}
	}

	/**
	 * The helper field goes through the handler as well, under the name
	 * "T1E1DetailConfigurationHelper", so getHelper's null check sees whatever the handler
	 * returns.
	 */
	public CounterPointObjectHelper $javassist_read_T1E1DetailConfigurationHelper() {
		CounterPointObjectHelper returnVal = this.T1E1DetailConfigurationHelper;
		if (this.getFieldHandler() == null) {
			return returnVal;
		}
		return (CounterPointObjectHelper) this.getFieldHandler().readObject(
				this, "T1E1DetailConfigurationHelper", returnVal);
	}

	public void $javassist_write_T1E1DetailConfigurationHelper(
			CounterPointObjectHelper T1E1DetailConfigurationHelper) {
		if (this.getFieldHandler() == null) {
			this.T1E1DetailConfigurationHelper = T1E1DetailConfigurationHelper;
		} else {
			this.T1E1DetailConfigurationHelper = (CounterPointObjectHelper) this
					.getFieldHandler().writeObject(this,
							"T1E1DetailConfigurationHelper",
							this.T1E1DetailConfigurationHelper,
							T1E1DetailConfigurationHelper);
		}
	}

	/**
	 * Transient like the handler, so neither is serialized, and both are null after
	 * deserialization.
	 */
	private transient CounterPointObjectHelper T1E1DetailConfigurationHelper;
	private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
}
