/*
 * Holds SRST configuration values (date and time format, IP address, system message, extension and
 * phone limits, license settings and an optional RouterMode) and records every change made through
 * its public setters. Each setter first reports the new value to a CounterPointObjectHelper, keyed
 * by an ATTRIBUTE ordinal, and then stores it. All field access goes through paired read and write
 * accessors: these use the plain field while no FieldHandler is installed and otherwise hand the
 * read or write to the handler. The helper is looked up by reflection on first use and cached in a
 * transient field.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implements FieldHandled, so a FieldHandler can be attached afterwards with setFieldHandler; from
 * then on every accessor below routes through it.
 */
public class SRST extends ManagedResource implements FieldHandled {

	/**
	 * Values meant for timeFormat; the constructor starts it at the twelve-hour value "12".
	 */
	public static final String TWELVE_HR_CLOCK = "12";
	public static final String TWENTY_FOUR_HR_CLOCK = "24";

	/**
	 * Element 0, "mm-dd-yy", is the default dateFormat the constructor assigns.
	 */
	public static final String[] DATE_FORMATS = { "mm-dd-yy", "dd-mm-yy",
			"yy-dd-mm", "yy-mm-dd" };

	/**
	 * Each string spells the name of the matching field, which is the same name the accessors pass
	 * to the FieldHandler.
	 */
	public final static String DATEFORMAT = "dateFormat";
	public final static String TIMEFORMAT = "timeFormat";
	public final static String SRSTIPADDRESS = "srstIPAddress";
	public final static String SYSTEMMESSAGE = "systemMessage";
	public final static String MAXEXTENSIONS = "maxExtensions";
	public final static String MAXPHONES = "maxPhones";
	public final static String DUALLINEMAXEXTENSIONS = "dualLineMaxExtensions";
	public final static String LICENSERESPONSE = "licenseResponse";
	public final static String DEVICELICENSECHECK = "deviceLicenseCheck";
	public final static String ROUTERMODE = "routerMode";

	/**
	 * @uml.property name="dateFormat"
	 */
	private String dateFormat;

	/**
	 * @uml.property name="timeFormat"
	 */
	private String timeFormat;

	/**
	 * @uml.property name="srstIPAddress"
	 */
	private String srstIPAddress;

	/**
	 * @uml.property name="systemMessage"
	 */
	private String systemMessage;

	/**
	 * @uml.property name="maxExtensions"
	 */
	private String maxExtensions;

	/**
	 * @uml.property name="maxPhones"
	 */
	private int maxPhones;

	/**
	 * @uml.property name="dualLineMaxExtensions"
	 */
	private boolean dualLineMaxExtensions;

	/**
	 * @uml.property name="licenseResponse"
	 */
	public String licenseResponse;

	/**
	 * @uml.property name="deviceLicenseCheck"
	 */
	public boolean deviceLicenseCheck;

	/**
	 * @uml.property name="routerMode"
	 * @uml.associationEnd multiplicity="(0 1)"
	 */
	private RouterMode routerMode;

	/**
	 * No handler can be attached yet, so these writes land straight in the fields. They bypass the
	 * setters, so the defaults are not recorded by the helper and the helper is not created.
	 * maxExtensions, srstIPAddress, systemMessage and routerMode stay null, and maxPhones stays 0.
	 */
	public SRST() {
		$javassist_write_dateFormat(new String(DATE_FORMATS[0]));
		$javassist_write_timeFormat(new String(TWELVE_HR_CLOCK));
		$javassist_write_dualLineMaxExtensions(false);
		$javassist_write_licenseResponse(new String("no"));
		$javassist_write_deviceLicenseCheck(false);

	}

	public String getDateFormat() {
		return $javassist_read_dateFormat();
	}

	/**
	 * The same pattern holds for each setter below: the value goes to the helper under its
	 * ATTRIBUTE ordinal before the field is written. If the helper cannot be created, getHelper
	 * throws and the field keeps its old value.
	 */
	public void setDateFormat(String dateFormat) {
		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.DATEFORMAT.ordinal(), dateFormat);

		$javassist_write_dateFormat(dateFormat);
	}

	public String getTimeFormat() {
		return $javassist_read_timeFormat();
	}

	public void setTimeFormat(String timeFormat) {

		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.TIMEFORMAT.ordinal(), timeFormat);

		$javassist_write_timeFormat(timeFormat);
	}

	public String getSrstIPAddress() {
		return $javassist_read_srstIPAddress();
	}

	public void setSrstIPAddress(String srstIPAddress) {
		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.SRSTIPADDRESS.ordinal(),
				srstIPAddress);

		$javassist_write_srstIPAddress(srstIPAddress);
	}

	public String getSystemMessage() {
		return $javassist_read_systemMessage();
	}

	public void setSystemMessage(String systemMessage) {
		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.SYSTEMMESSAGE.ordinal(),
				systemMessage);

		$javassist_write_systemMessage(systemMessage);
	}

	public String getMaxExtensions() {
		return $javassist_read_maxExtensions();
	}

	public void setMaxExtensions(String maxExtensions) {
		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.MAXEXTENSIONS.ordinal(),
				maxExtensions);

		$javassist_write_maxExtensions(maxExtensions);
	}

	public int getMaxPhones() {
		return $javassist_read_maxPhones();
	}

	/**
	 * maxPhones is the only int attribute; the raw int goes to the helper as it is.
	 */
	public void setMaxPhones(int maxPhones) {

		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.MAXPHONES.ordinal(), maxPhones);

		$javassist_write_maxPhones(maxPhones);
	}

	public boolean isDualLineMaxExtensions() {
		return $javassist_read_dualLineMaxExtensions();
	}

	public void setDualLineMaxExtensions(boolean dualLineMaxExtensions) {

		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.DUALLINEMAXEXTENSIONS.ordinal(),
				dualLineMaxExtensions);

		$javassist_write_dualLineMaxExtensions(dualLineMaxExtensions);
	}

	public String getLicenseResponse() {
		return $javassist_read_licenseResponse();
	}

	public void setLicenseResponse(String licenseResponse) {

		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.LICENSERESPONSE.ordinal(),
				licenseResponse);

		$javassist_write_licenseResponse(licenseResponse);
	}

	public boolean isDeviceLicenseCheck() {
		return $javassist_read_deviceLicenseCheck();
	}

	public void setDeviceLicenseCheck(boolean deviceLicenseCheck) {

		// Update the changeset
		getHelper().setAttribute(ATTRIBUTE.DEVICELICENSECHECK.ordinal(),
				deviceLicenseCheck);

		$javassist_write_deviceLicenseCheck(deviceLicenseCheck);
	}

	public RouterMode getRouterMode() {
		return $javassist_read_routerMode();
	}

	/**
	 * A null argument is ignored, so this can never clear the link. Any mode held before is not
	 * removed from the helper's collection here; only dissociateRouterMode removes it.
	 */
	public void associateRouterMode(RouterMode routerMode) {
		if (routerMode != null) {
			getHelper().addToCollection(ATTRIBUTE.ROUTERMODE.ordinal(),
					routerMode);
			$javassist_write_routerMode(routerMode);
		}
	}

	/**
	 * Does nothing when no mode is held. Otherwise it removes the current mode from the helper's
	 * collection under ROUTERMODE and then nulls the field.
	 */
	public void dissociateRouterMode() {
		if ($javassist_read_routerMode() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.ROUTERMODE.ordinal(),
					$javassist_read_routerMode());
			$javassist_write_routerMode(null);
		}
	}

	/**
	 * Two objects are equal only if they are of the exact same runtime class and agree on all nine
	 * scalar attributes, with two nulls counting as equal. routerMode is not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SRST rhs = (SRST) obj;
		if ($javassist_read_dateFormat() == null) {
			if (rhs.$javassist_read_dateFormat() != null) {
				return false;
			}
		} else if (!$javassist_read_dateFormat().equals(rhs.$javassist_read_dateFormat())) {
			return false;
		}

		if ($javassist_read_timeFormat() == null) {
			if (rhs.$javassist_read_timeFormat() != null) {
				return false;
			}
		} else if (!$javassist_read_timeFormat().equals(rhs.$javassist_read_timeFormat())) {
			return false;
		}

		if ($javassist_read_srstIPAddress() == null) {
			if (rhs.$javassist_read_srstIPAddress() != null) {
				return false;
			}
		} else if (!$javassist_read_srstIPAddress().equals(rhs.$javassist_read_srstIPAddress())) {
			return false;
		}

		if ($javassist_read_systemMessage() == null) {
			if (rhs.$javassist_read_systemMessage() != null) {
				return false;
			}
		} else if (!$javassist_read_systemMessage().equals(rhs.$javassist_read_systemMessage())) {
			return false;
		}

		if ($javassist_read_maxExtensions() == null) {
			if (rhs.$javassist_read_maxExtensions() != null) {
				return false;
			}
		} else if (!$javassist_read_maxExtensions().equals(rhs.$javassist_read_maxExtensions())) {
			return false;
		}

		// Primitive attributes are compared by value; Strings are compared with equals after the
		// null check above.
		if ($javassist_read_maxPhones() != rhs.$javassist_read_maxPhones()) {
			return false;
		}

		if ($javassist_read_dualLineMaxExtensions() != rhs.$javassist_read_dualLineMaxExtensions()) {
			return false;
		}

		if ($javassist_read_licenseResponse() == null) {
			if (rhs.$javassist_read_licenseResponse() != null) {
				return false;
			}
		} else if (!$javassist_read_licenseResponse().equals(rhs.$javassist_read_licenseResponse())) {
			return false;
		}

		if ($javassist_read_deviceLicenseCheck() != rhs.$javassist_read_deviceLicenseCheck()) {
			return false;
		}

		// The last step compares hash codes. hashCode starts from super.hashCode(), so two objects
		// that agree on every field here are still unequal if the inherited hash differs.
		return hashCode() == obj.hashCode();
	}

	/**
	 * Starts from the inherited hash and folds in each attribute in a fixed order as result = 31 *
	 * result + h, where h is 0 for a null String. Example: if super.hashCode() is 1, after
	 * dateFormat "x" (hash 120) the result is 31 * 1 + 120 = 151. routerMode and the helper are
	 * left out.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_dateFormat() == null) ? 0 : $javassist_read_dateFormat().hashCode());
		result = PRIME * result + (($javassist_read_timeFormat() == null) ? 0 : $javassist_read_timeFormat().hashCode());
		result = PRIME * result + (($javassist_read_srstIPAddress() == null) ? 0 : $javassist_read_srstIPAddress().hashCode());
		result = PRIME * result + (($javassist_read_systemMessage() == null) ? 0 : $javassist_read_systemMessage().hashCode());
		result = PRIME * result + (($javassist_read_maxExtensions() == null) ? 0 : $javassist_read_maxExtensions().hashCode());
		result = PRIME * result + $javassist_read_maxPhones();
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = PRIME * result + ($javassist_read_dualLineMaxExtensions() ? 1231 : 1237);
		result = PRIME * result + (($javassist_read_licenseResponse() == null) ? 0
				: $javassist_read_licenseResponse().hashCode());
		result = PRIME * result + ($javassist_read_deviceLicenseCheck() ? 1231 : 1237);
		return result;
	}

	/**
	 * Adds nothing to the inherited behaviour beyond delegating to super.
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();

		return;
	}

	/**
	 * Get the helper class
	 * 
	 * @return CounterPointObjectHelper
	 */
	private CounterPointObjectHelper getHelper() {
		// Creates the helper on the first setter or association call and caches it, so later calls
		// reuse the same instance.
		if ($javassist_read_SRSTHelper() == null) {
			Object obj = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.SRSTHelper";

			try {
				// Needs a class with this exact name and a public constructor that takes an SRST;
				// this object is passed as the helper's owner.
				Class helperClass = Class.forName(helperName);
				Constructor helper = helperClass
						.getConstructor(new Class[] { SRST.class });
				obj = helper.newInstance(new Object[] { this });
			} catch (InstantiationException ie) {
			} catch (IllegalAccessException iae) {
			} catch (ClassNotFoundException cnfe) {
			} catch (IllegalArgumentException e) {
				// Only these four exception types print a stack trace. The three catches above
				// swallow their exception silently. In every case obj stays null and the check
				// below throws.
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// A missing class, a failed constructor, or an object that is not a
			// CounterPointObjectHelper all end in this RuntimeException, so the calling setter
			// never writes its field.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			} else {
				$javassist_write_SRSTHelper((CounterPointObjectHelper) obj);
			}
		}

		return $javassist_read_SRSTHelper();
	}

	// javassist instrumentation
	private transient CounterPointObjectHelper SRSTHelper;

	/**
	 * The ordinals of these constants are the attribute indexes passed to the helper, so adding,
	 * removing or reordering constants changes which index each attribute is recorded under. The
	 * order follows the field declarations, with ROUTERMODE as 9.
	 */
	public static enum ATTRIBUTE implements FieldHandled{
		DATEFORMAT,

		TIMEFORMAT,

		SRSTIPADDRESS,

		SYSTEMMESSAGE,

		MAXEXTENSIONS,

		MAXPHONES,

		DUALLINEMAXEXTENSIONS,

		LICENSERESPONSE,

		DEVICELICENSECHECK,

		ROUTERMODE;
		
		// javassist instrumentation
		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
		
		/**
		 * The enum carries its own handler slot, separate from the one on SRST objects.
		 */
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;

		}
	}

	// javassist instrumentation
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * Every read and write accessor calls this on each access, so attaching or removing a handler
	 * takes effect on the next access.
	 */
	public FieldHandler getFieldHandler() {
		return this.$JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/**
	 * Each read accessor follows this shape: without a handler it returns the field. With a
	 * handler it passes the current field value and returns what the handler gives back, which may
	 * differ from the stored field.
	 */
	public String $javassist_read_dateFormat() {
		if (getFieldHandler() == null)
			return this.dateFormat;
		return (String) getFieldHandler().readObject(this,
				"dateFormat", this.dateFormat);
	}

	/**
	 * Each write accessor follows this shape: without a handler it stores the value directly. With
	 * a handler it passes the old and new values and stores whatever the handler returns.
	 */
	public void $javassist_write_dateFormat(String value) {
		if (getFieldHandler() == null) {
			this.dateFormat = value;
			return;
		}
		this.dateFormat = (String) getFieldHandler()
				.writeObject(this, "dateFormat", this.dateFormat, value);
	}

	public String $javassist_read_timeFormat() {
		if (getFieldHandler() == null)
			return this.timeFormat;
		return (String) getFieldHandler().readObject(this,
				"timeFormat", this.timeFormat);
	}

	public void $javassist_write_timeFormat(String value) {
		if (getFieldHandler() == null) {
			this.timeFormat = value;
			return;
		}
		this.timeFormat = (String) getFieldHandler()
				.writeObject(this, "timeFormat", this.timeFormat, value);
	}

	public String $javassist_read_srstIPAddress() {
		if (getFieldHandler() == null)
			return this.srstIPAddress;
		return (String) getFieldHandler().readObject(this,
				"srstIPAddress", this.srstIPAddress);
	}

	public void $javassist_write_srstIPAddress(String value) {
		if (getFieldHandler() == null) {
			this.srstIPAddress = value;
			return;
		}
		this.srstIPAddress = (String) getFieldHandler()
				.writeObject(this, "srstIPAddress", this.srstIPAddress, value);
	}

	public String $javassist_read_systemMessage() {
		if (getFieldHandler() == null)
			return this.systemMessage;
		return (String) getFieldHandler().readObject(this,
				"systemMessage", this.systemMessage);
	}

	public void $javassist_write_systemMessage(String value) {
		if (getFieldHandler() == null) {
			this.systemMessage = value;
			return;
		}
		this.systemMessage = (String) getFieldHandler()
				.writeObject(this, "systemMessage", this.systemMessage, value);
	}

	public String $javassist_read_maxExtensions() {
		if (getFieldHandler() == null)
			return this.maxExtensions;
		return (String) getFieldHandler().readObject(this,
				"maxExtensions", this.maxExtensions);
	}

	public void $javassist_write_maxExtensions(String value) {
		if (getFieldHandler() == null) {
			this.maxExtensions = value;
			return;
		}
		this.maxExtensions = (String) getFieldHandler()
				.writeObject(this, "maxExtensions", this.maxExtensions, value);
	}

	/**
	 * The int and boolean accessors use the typed readInt, writeInt, readBoolean and writeBoolean
	 * handler calls, so no boxing or casts are needed.
	 */
	public int $javassist_read_maxPhones() {
		if (getFieldHandler() == null)
			return this.maxPhones;
		return getFieldHandler().readInt(this, "maxPhones",
				this.maxPhones);
	}

	public void $javassist_write_maxPhones(int value) {
		if (getFieldHandler() == null) {
			this.maxPhones = value;
			return;
		}
		this.maxPhones = getFieldHandler().writeInt(this,
				"maxPhones", this.maxPhones, value);
	}

	public boolean $javassist_read_dualLineMaxExtensions() {
		if (getFieldHandler() == null)
			return this.dualLineMaxExtensions;
		return getFieldHandler().readBoolean(this,
				"dualLineMaxExtensions", this.dualLineMaxExtensions);
	}

	public void $javassist_write_dualLineMaxExtensions(boolean value) {
		if (getFieldHandler() == null) {
			this.dualLineMaxExtensions = value;
			return;
		}
		this.dualLineMaxExtensions = getFieldHandler()
				.writeBoolean(this, "dualLineMaxExtensions",
						this.dualLineMaxExtensions, value);
	}

	public String $javassist_read_licenseResponse() {
		if (getFieldHandler() == null)
			return this.licenseResponse;
		return (String) getFieldHandler().readObject(this,
				"licenseResponse", this.licenseResponse);
	}

	public void $javassist_write_licenseResponse(String value) {
		if (getFieldHandler() == null) {
			this.licenseResponse = value;
			return;
		}
		this.licenseResponse = (String) getFieldHandler()
				.writeObject(this, "licenseResponse", this.licenseResponse,
						value);
	}

	public boolean $javassist_read_deviceLicenseCheck() {
		if (getFieldHandler() == null)
			return this.deviceLicenseCheck;
		return getFieldHandler().readBoolean(this,
				"deviceLicenseCheck", this.deviceLicenseCheck);
	}

	public void $javassist_write_deviceLicenseCheck(boolean value) {
		if (getFieldHandler() == null) {
			this.deviceLicenseCheck = value;
			return;
		}
		this.deviceLicenseCheck = getFieldHandler()
				.writeBoolean(this, "deviceLicenseCheck",
						this.deviceLicenseCheck, value);
	}

	public RouterMode $javassist_read_routerMode() {
		if (getFieldHandler() == null)
			return this.routerMode;
		return (RouterMode) getFieldHandler().readObject(this,
				"routerMode", this.routerMode);
	}

	public void $javassist_write_routerMode(RouterMode value) {
		if (getFieldHandler() == null) {
			this.routerMode = value;
			return;
		}
		this.routerMode = (RouterMode) getFieldHandler()
				.writeObject(this, "routerMode", this.routerMode, value);
	}

	/**
	 * Even the cached helper is read and written through the handler under the name "SRSTHelper".
	 * A handler that returns null here makes getHelper create a new helper on every call.
	 */
	public CounterPointObjectHelper $javassist_read_SRSTHelper() {
		if (getFieldHandler() == null)
			return this.SRSTHelper;
		return (CounterPointObjectHelper) getFieldHandler()
				.readObject(this, "SRSTHelper", this.SRSTHelper);
	}

	public void $javassist_write_SRSTHelper(CounterPointObjectHelper value) {
		if (getFieldHandler() == null) {
			this.SRSTHelper = value;
			return;
		}
		this.SRSTHelper = (CounterPointObjectHelper) getFieldHandler()
				.writeObject(this, "SRSTHelper", this.SRSTHelper, value);
	}
}
