/*
 * Holds a dialer configuration whose changes are tracked. Each setter, and the
 * associate/dissociate pair, first reports the change to a helper and only then updates the field.
 * The helper is loaded by reflection on first use and bound to this object. It turns each report
 * into a changeset entry keyed by an ATTRIBUTE ordinal and reads old values back through the
 * getters, which is why the call order matters. Equality and hashing cover the five scalar fields,
 * and clearAllChangeset also reaches the members of the dialer string set.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class InterfaceDialerConfig extends CounterPointObject {
	public static final String DDRPARITY = "ddrParity";

	public static final String IDLETIMEOUT = "idleTimeout";

	public static final String TIMEOUTRESETOPTION = "timeoutResetOption";

	public static final String DIALERGROUP = "dialerGroup";

	public static final String INBANDCONFIG = "inBandConfig";

	public static final String DIALERSTRCONFIG = "dialerStrConfig";

	private String ddrParity;

	/**
	 * Starts at 120, so a new object reports 120 and the first setIdleTimeout call is compared
	 * against 120.
	 */
	private int idleTimeout = 120;

	private String timeoutResetOption;

	private String dialerGroup;

	private boolean inBandConfig = false;

	/**
	 * Created lazily by associateDialerStrConfig, so it stays null until the first association,
	 * and getDialerStrConfig can return null.
	 */
	private Set dialerStrConfig;

	/**
	 * Transient, so it is not serialized; after deserialization it is null and getHelper rebuilds
	 * it on next use.
	 */
	private transient CounterPointObjectHelper InterfaceDialerConfigHelper;

	public InterfaceDialerConfig() {
	}

	/**
	 * @return the ddrParity
	 */
	public String getDdrParity() {
		return ddrParity;
	}

	public void setDdrParity(String ddrParity) {
		// The helper runs while the field still holds its old value, because it reads that value
		// through getDdrParity. Swapping these two lines would make old and new equal and lose the
		// change.
		this.getHelper().setAttribute(ATTRIBUTE.DDRPARITY.ordinal(), ddrParity);
		this.ddrParity = ddrParity;
	}

	/**
	 * @return the idleTimeout
	 */
	public int getIdleTimeout() {
		return idleTimeout;
	}

	public void setIdleTimeout(int idleTimeout) {
		// The int is autoboxed to Integer for the Object parameter, and the helper boxes the old
		// value the same way before comparing.
		this.getHelper().setAttribute(ATTRIBUTE.IDLETIMEOUT.ordinal(),
				idleTimeout);
		this.idleTimeout = idleTimeout;
	}

	/**
	 * @return the timeoutResetOption
	 */
	public String getTimeoutResetOption() {
		return timeoutResetOption;
	}

	public void setTimeoutResetOption(String timeoutResetOption) {
		this.getHelper().setAttribute(ATTRIBUTE.TIMEOUTRESETOPTION.ordinal(),
				timeoutResetOption);
		this.timeoutResetOption = timeoutResetOption;
	}

	/**
	 * @return the dialerGroup
	 */
	public String getDialerGroup() {
		return dialerGroup;
	}

	public void setDialerGroup(String dialerGroup) {
		this.getHelper().setAttribute(ATTRIBUTE.DIALERGROUP.ordinal(),
				dialerGroup);
		this.dialerGroup = dialerGroup;
	}

	/**
	 * @return the inBandConfig
	 */
	public boolean isInBandConfig() {
		return inBandConfig;
	}

	public void setInBandConfig(boolean inBandConfig) {
		this.getHelper().setAttribute(ATTRIBUTE.INBANDCONFIG.ordinal(),
				inBandConfig);
		this.inBandConfig = inBandConfig;
	}

	/**
	 * @return the dialerStrConfig
	 */
	public Set getDialerStrConfig() {
		return dialerStrConfig;
	}

	public void associateDialerStrConfig(DialerStringConfig dialerStringConfig) {

		// A TreeSet orders its elements by natural ordering, so every DialerStringConfig added
		// must be comparable with the others. Elements that compare as zero count as the same for
		// contains.
		if (dialerStrConfig == null) {
			dialerStrConfig = new TreeSet();

		}

		// Null and already-present entries are skipped, so neither adds a set member nor a
		// changeset entry. The change is recorded before the set is updated.
		if (dialerStringConfig != null
				&& !dialerStrConfig.contains(dialerStringConfig)) {

			this.getHelper().addToCollection(
					ATTRIBUTE.DIALERSTRCONFIG.ordinal(), dialerStringConfig);
			dialerStrConfig.add(dialerStringConfig);

		}

	}

	public void dissociateDialerStrConfig(DialerStringConfig dialerStringConfig) {

		// Removal is reported only for an entry actually in the set. A null set, a null argument
		// or an absent entry does nothing.
		if ((dialerStrConfig != null) && (dialerStringConfig != null)
				&& dialerStrConfig.contains(dialerStringConfig)) {

			this.getHelper().removeFromCollection(
					ATTRIBUTE.DIALERSTRCONFIG.ordinal(), dialerStringConfig);
			dialerStrConfig.remove(dialerStringConfig);

		}

	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final InterfaceDialerConfig rhs = (InterfaceDialerConfig) obj;
		if (ddrParity == null) {
			if (rhs.ddrParity != null)
				return false;
		} else if (!ddrParity.equals(rhs.ddrParity))
			return false;
		if (idleTimeout != rhs.idleTimeout) {
			return false;
		}
		if (timeoutResetOption == null) {
			if (rhs.timeoutResetOption != null)
				return false;
		} else if (!timeoutResetOption.equals(rhs.timeoutResetOption))
			return false;
		if (dialerGroup == null) {
			if (rhs.dialerGroup != null)
				return false;
		} else if (!dialerGroup.equals(rhs.dialerGroup))
			return false;
		if (inBandConfig != rhs.inBandConfig) {
			return false;
		}
		// All five scalar fields already match here, so this check also requires the
		// super.hashCode() part folded into hashCode to agree. dialerStrConfig plays no part in
		// equality.
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((ddrParity == null) ? 0 : ddrParity.hashCode());
		// Zero maps to zero, so this term is always idleTimeout itself. With the default 120 the
		// step is result = 31 * result + 120.
		result = PRIME * result + ((idleTimeout==0) ? 0 : idleTimeout);
		result = PRIME * result + ((timeoutResetOption == null) ? 0 : timeoutResetOption.hashCode());
		result = PRIME * result + ((dialerGroup == null) ? 0 : dialerGroup.hashCode());
		// Uses the same constants as Boolean.hashCode: true adds 1231 and false adds 1237.
		result = PRIME * result + (inBandConfig ? 1231 : 1237);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// The object's own changes are cleared first. Then each CounterPointObject in the dialer
		// string set is wrapped in a fresh bridge and cleared, so one call resets the object and
		// its set entries.
		super.clearAllChangeset();
		Object cpObj = null;
		if (this.getDialerStrConfig() != null) {
			for (Iterator iter = this.getDialerStrConfig().iterator(); iter
					.hasNext();) {
				cpObj = iter.next();
				if (cpObj instanceof CounterPointObject && cpObj != null) {
					bridge = new BridgeCounterPointObject(
							(CounterPointObject) cpObj);
					bridge.clearAllChangeset();
				}
			}
		}
	}

	/**
	 * Creates the helper by reflection on the first call, passing this object to its one-argument
	 * constructor, and caches it. Any failure, printed or silently caught, leaves obj null. The
	 * instanceof check turns that into a RuntimeException naming the class, so callers never
	 * receive a null helper.
	 */
	private CounterPointObjectHelper getHelper() {
		if (InterfaceDialerConfigHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceDialerConfigHelper";
			Object obj = null;
			try {
				Constructor cons;
				cons = Class.forName(helperName).getConstructor(InterfaceDialerConfig.class);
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
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class "
						+ helperName);
			}
			InterfaceDialerConfigHelper = (CounterPointObjectHelper) obj;
		}
		return InterfaceDialerConfigHelper;
	}

	public enum ATTRIBUTE {

		/**
		 * Ordinals serve as the helper's attribute keys, from DDRPARITY at 0 to DIALERSTRCONFIG at
		 * 5. Reordering or inserting constants changes those keys.
		 */
		DDRPARITY, IDLETIMEOUT, TIMEOUTRESETOPTION, DIALERGROUP, INBANDCONFIG, DIALERSTRCONFIG;
	}
}
