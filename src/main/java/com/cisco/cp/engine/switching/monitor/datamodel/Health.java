/*
 * Holds five health readings of a managed resource as strings and records every change to them.
 * Each setter first hands the attribute's enum ordinal and the new value to a HealthHelper. That
 * helper is found by name and built by reflection on first use. Only then does the setter store
 * the value, so the helper can still read the old one. equals compares the five strings in a
 * null-safe way and also requires equal hash codes. hashCode mixes the inherited hash with the
 * five strings.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Declares no constructor of its own, so every reading starts as null until its setter runs.
 */
public class Health extends ManagedResource {

	public static final String BANDWIDTHUTIL = "bandWidthUtil";
	public static final String PACKERRRATE = "packErrRate";
	public static final String TEMPERATURE = "Temperature";
	public static final String CPUUTILIZATION = "cpuUtilization";
	public static final String MEMUTILIZATION = "memUtilization";

	/**
	 * Enum identifiers for all Attributes in Health
	 */
	public enum ATTRIBUTE {
		/**
		 * This order fixes the ordinals used as change keys, from BANDWIDTHUTIL at 0 to
		 * MEMUTILIZATION at 4. HealthHelper compares against these same ordinals, so inserting or
		 * reordering entries changes the keys that get recorded.
		 */
		BANDWIDTHUTIL, PACKERRRATE, TEMPERATURE, CPUUTILIZATION, MEMUTILIZATION
	}

	/**
	 * The bandWidthUtil
	 */
	private String bandWidthUtil;

	/**
	 * The packErrRate
	 */
	private String packErrRate;

	/**
	 * The Temperature
	 */
	private String Temperature;

	/**
	 * The cpuUtilization
	 */
	private String cpuUtilization;

	/**
	 * The memUtilization
	 */
	private String memUtilization;

	/* Class helper for setters and changeset */
	private transient CounterPointObjectHelper HealthHelper;

	/**
	 * get the bandWidthUtil
	 * 
	 * @return The bandWidthUtil
	 *         
	 */
	public String getBandWidthUtil() {
		return this.bandWidthUtil;
	}

	/**
	 * set the bandWidthUtil
	 * 
	 * @param bandWidthUtil
	 *            The bandWidthUtil
	          
	 */
	public void setBandWidthUtil(final String bandWidthUtil) {
		// The helper is called before the assignment because it reads the current value through
		// the getter as the old side of the change. Swapping the two lines would make old and new
		// equal. If building the helper fails, the exception is thrown here and the field keeps
		// its previous value.
		getHelper().setAttribute(ATTRIBUTE.BANDWIDTHUTIL.ordinal(), bandWidthUtil);
		this.bandWidthUtil = bandWidthUtil;
	}

	/**
	 * get the packErrRate
	 * 
	 * @return The packErrRate
	 *         
	 */
	public String getPackErrRate() {
		return this.packErrRate;
	}

	/**
	 * set the packErrRate
	 * 
	 * @param packErrRate
	 *            The packErrRate
	          
	 */
	public void setPackErrRate(final String packErrRate) {
		getHelper().setAttribute(ATTRIBUTE.PACKERRRATE.ordinal(), packErrRate);
		this.packErrRate = packErrRate;
	}

	/**
	 * get the Temperature
	 * 
	 * @return The Temperature
	 *         
	 */
	public String getTemperature() {
		return this.Temperature;
	}

	/**
	 * set the Temperature
	 * 
	 * @param Temperature
	 *            The Temperature
	          
	 */
	public void setTemperature(final String Temperature) {
		getHelper().setAttribute(ATTRIBUTE.TEMPERATURE.ordinal(), Temperature);
		this.Temperature = Temperature;
	}

	/**
	 * get the cpuUtilization
	 * 
	 * @return The cpuUtilization
	 *         
	 */
	public String getCpuUtilization() {
		return this.cpuUtilization;
	}

	/**
	 * set the cpuUtilization
	 * 
	 * @param cpuUtilization
	 *            The cpuUtilization
	          
	 */
	public void setCpuUtilization(final String cpuUtilization) {
		getHelper().setAttribute(ATTRIBUTE.CPUUTILIZATION.ordinal(), cpuUtilization);
		this.cpuUtilization = cpuUtilization;
	}

	/**
	 * get the memUtilization
	 * 
	 * @return The memUtilization
	 *         
	 */
	public String getMemUtilization() {
		return this.memUtilization;
	}

	/**
	 * set the memUtilization
	 * 
	 * @param memUtilization
	 *            The memUtilization
	          
	 */
	public void setMemUtilization(final String memUtilization) {
		getHelper().setAttribute(ATTRIBUTE.MEMUTILIZATION.ordinal(), memUtilization);
		this.memUtilization = memUtilization;
	}

	/*
	 * @inheritDoc
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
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

		final Health rhs = (Health) obj;
		// A null field equals only a null field on the other side; otherwise String.equals
		// decides. The same pattern repeats for each of the five readings.
		if (this.bandWidthUtil == null) {
			if (rhs.bandWidthUtil != null) {
				return false;
			}
		} else if (!this.bandWidthUtil.equals(rhs.bandWidthUtil)) {
			return false;
		}
		if (this.packErrRate == null) {
			if (rhs.packErrRate != null) {
				return false;
			}
		} else if (!this.packErrRate.equals(rhs.packErrRate)) {
			return false;
		}
		if (this.Temperature == null) {
			if (rhs.Temperature != null) {
				return false;
			}
		} else if (!this.Temperature.equals(rhs.Temperature)) {
			return false;
		}
		if (this.cpuUtilization == null) {
			if (rhs.cpuUtilization != null) {
				return false;
			}
		} else if (!this.cpuUtilization.equals(rhs.cpuUtilization)) {
			return false;
		}
		if (this.memUtilization == null) {
			if (rhs.memUtilization != null) {
				return false;
			}
		} else if (!this.memUtilization.equals(rhs.memUtilization)) {
			return false;
		}
		// Reached only when all five strings match. The hash also folds in the inherited hash, so
		// equality further depends on the ManagedResource hashes agreeing.
		if (this.hashCode() != obj.hashCode()) {
			return false;
		}

		return true;

	}

	/*
	 * @inheritDoc
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {

		final int PRIME = 31;
		// Starts from the inherited hash, so the five fields alone do not determine the result.
		int result = super.hashCode();

		// A null field contributes 0. Example: with all five fields null and an inherited hash h,
		// the result is 31^5 * h = 28629151 * h, wrapping on int overflow.
		result = PRIME * result + ((this.bandWidthUtil == null) ? 0 : this.bandWidthUtil.hashCode());
		result = PRIME * result + ((this.packErrRate == null) ? 0 : this.packErrRate.hashCode());
		result = PRIME * result + ((this.Temperature == null) ? 0 : this.Temperature.hashCode());
		result = PRIME * result + ((this.cpuUtilization == null) ? 0 : this.cpuUtilization.hashCode());
		result = PRIME * result + ((this.memUtilization == null) ? 0 : this.memUtilization.hashCode());

		return result;
	}

	/**
	 * technology specific clearChangeSet()
	 * 
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * Creates the helper lazily on the first setter call and caches it in the transient field.
	 * Later calls reuse the same instance and therefore the same bridge.
	 */
	private CounterPointObjectHelper getHelper() {
		if (this.HealthHelper == null) {
			final String helperName = "com.cisco.cp.engine.switching.monitor.datamodel.HealthHelper";

			Object obj = null;
			try {
				// Looks up HealthHelper by its fully qualified name, then calls its constructor
				// that takes a Health, passing this object.
				obj = Class.forName(helperName).getConstructor(
						new Class[] { Health.class }).newInstance(new Object[] { this });
			} catch (InstantiationException ie) {

			} catch (IllegalAccessException iae) {

			} catch (ClassNotFoundException cne) {

			} catch (IllegalArgumentException iea) {
				iea.printStackTrace();
			} catch (SecurityException se) {
				se.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			} catch (NoSuchMethodException nse) {
				nse.printStackTrace();
			}

			// Every caught exception leaves obj null, and null fails instanceof, so any failure,
			// silent or printed, ends in this RuntimeException. A class of that name that is not a
			// CounterPointObjectHelper fails the same way.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}

			this.HealthHelper = (CounterPointObjectHelper) obj;
		}
		return this.HealthHelper;
	}
}
