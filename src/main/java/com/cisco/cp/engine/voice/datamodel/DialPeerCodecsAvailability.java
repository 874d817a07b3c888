/*
 * Holds a dial peer's codec capabilities: the supported codecs, the DTMF relay types, a feature
 * map, a max-participants flag and a tag limit. It also records changes made through the setters.
 * Each setter first passes an ATTRIBUTE ordinal and the new value to a helper, which is loaded by
 * reflection on first use, and only then writes the field, so the helper can read the still-old
 * value through the getter. Fields are read and written through $javassist_read_/$javassist_write_
 * accessors, which defer to a FieldHandler when one is installed and touch the field directly
 * otherwise. The constructors write defaults through those accessors without the helper, so
 * building an object records no changes.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class DialPeerCodecsAvailability extends ManagedResource implements
		FieldHandled {

	/******************* Feature Name Constants ***************/
	public static final String IS_BIND_SUPPORTED = "_IS_BIND_SUPPORTED";
	public static final String IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED = "_IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED";
	public static final String IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTED = "_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl";
	/******************* Feature Name Constants ***************/
	private List supportedCodecs;
	private boolean maxParticipantsAvailable;
	private List supportedDtmfRelayTypes;
	/**
	 * This field and dialPeerTagMaxLimit are public, so direct assignment bypasses both the
	 * FieldHandler and the helper's change recording; only the setters produce a changeset entry.
	 */
	public Map supportedFeaturesTable;
	public Integer dialPeerTagMaxLimit;
	/**
	 * This is the cached helper built by getHelper(). Because it is transient, Java serialization
	 * leaves it null, and the next setter call builds a fresh helper.
	 */
	private transient CounterPointObjectHelper DialPeerCodecsAvailabilityHelper;

	/**
	 * The ordinals 0 to 4, in this declared order, are the attribute keys the helper's
	 * setAttribute matches on. Reordering or inserting constants changes which key maps to which
	 * attribute.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		SUPPORTEDCODECS, MAXPARTICIPANTSAVAILABLE, SUPPORTEDDTMFRELAYTYPES, SUPPORTEDFEATURESTABLE, DIALPEERTAGMAXLIMIT;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}

	}

	/**
	 * These strings equal the field names, which are also the literal names the accessors pass to
	 * the FieldHandler.
	 */
	public static final String SUPPORTEDCODECS = "supportedCodecs";

	public static final String MAXPARTICIPANTSAVAILABLE = "maxParticipantsAvailable";

	public static final String SUPPORTEDDTMFRELAYTYPES = "supportedDtmfRelayTypes";

	public static final String SUPPORTEDFEATURESTABLE = "supportedFeaturesTable";

	public static final String DIALPEERTAGMAXLIMIT = "dialPeerTagMaxLimit";

	/**
	 * Sets the defaults: empty list and map, false, and a tag limit of Integer.MAX_VALUE
	 * (2147483647). Writes go through the accessors rather than the setters, so the helper is not
	 * loaded and nothing is recorded.
	 */
	public DialPeerCodecsAvailability() {
		$javassist_write_supportedCodecs(new ArrayList());
		$javassist_write_maxParticipantsAvailable(false);
		$javassist_write_supportedDtmfRelayTypes(new ArrayList());
		$javassist_write_supportedFeaturesTable(new HashMap());
		$javassist_write_dialPeerTagMaxLimit(new Integer(Integer.MAX_VALUE));
	}

	/**
	 * Applies the same defaults, then replaces the two lists with the arguments. A null argument
	 * stays null, which equals treats null-safely and hashCode counts as 0.
	 */
	public DialPeerCodecsAvailability(List supportedCodecs,
			List supportedDtmfRelayTypes) {
		super();
		$javassist_write_supportedCodecs(new ArrayList());
		$javassist_write_maxParticipantsAvailable(false);
		$javassist_write_supportedDtmfRelayTypes(new ArrayList());
		$javassist_write_supportedFeaturesTable(new HashMap());
		$javassist_write_dialPeerTagMaxLimit(new Integer(Integer.MAX_VALUE));
		$javassist_write_supportedCodecs(supportedCodecs);
		$javassist_write_supportedDtmfRelayTypes(supportedDtmfRelayTypes);
	}

	/**
	 * Returns "supportedCodecs" of DialPeerCodecsAvailability
	 */
	public List getSupportedCodecs() {
		return $javassist_read_supportedCodecs();
	}

	/**
	 * Sets "supportedCodecs" of DialPeerCodecsAvailability
	 */
	public void setSupportedCodecs(List supportedCodecs) {
		// The helper call must come before the write, because it reads the current value through
		// the getter as the old value. Writing first would make old equal new, and no change would
		// be recorded.
		getHelper().setAttribute(ATTRIBUTE.SUPPORTEDCODECS.ordinal(),
				supportedCodecs);
		$javassist_write_supportedCodecs(supportedCodecs);
	}

	/**
	 * Returns "maxParticipantsAvailable" of DialPeerCodecsAvailability
	 */
	public boolean isMaxParticipantsAvailable() {
		return $javassist_read_maxParticipantsAvailable();
	}

	/**
	 * Sets "maxParticipantsAvailable" of DialPeerCodecsAvailability
	 */
	public void setMaxParticipantsAvailable(boolean maxParticipantsAvailable) {
		// The boolean is autoboxed to Boolean for setAttribute, which compares it with the old
		// value boxed the same way.
		getHelper().setAttribute(ATTRIBUTE.MAXPARTICIPANTSAVAILABLE.ordinal(),
				maxParticipantsAvailable);
		$javassist_write_maxParticipantsAvailable(maxParticipantsAvailable);
	}

	/**
	 * Returns "supportedDtmfRelayTypes" of DialPeerCodecsAvailability
	 */
	public List getSupportedDtmfRelayTypes() {
		return $javassist_read_supportedDtmfRelayTypes();
	}

	/**
	 * Sets "supportedDtmfRelayTypes" of DialPeerCodecsAvailability
	 */
	public void setSupportedDtmfRelayTypes(List supportedDtmfRelayTypes) {
		getHelper().setAttribute(ATTRIBUTE.SUPPORTEDDTMFRELAYTYPES.ordinal(),
				supportedDtmfRelayTypes);
		$javassist_write_supportedDtmfRelayTypes(supportedDtmfRelayTypes);
	}

	/**
	 * Returns "supportedFeaturesTable" of DialPeerCodecsAvailability
	 */
	public Map getSupportedFeaturesTable() {
		return $javassist_read_supportedFeaturesTable();
	}

	/**
	 * Sets "supportedFeaturesTable" of DialPeerCodecsAvailability
	 */
	public void setSupportedFeaturesTable(Map supportedFeaturesTable) {
		getHelper().setAttribute(ATTRIBUTE.SUPPORTEDFEATURESTABLE.ordinal(),
				supportedFeaturesTable);
		$javassist_write_supportedFeaturesTable(supportedFeaturesTable);
	}

	/**
	 * Returns Integer.MAX_VALUE unless a setter or the FieldHandler changed it, and can return
	 * null if null was set.
	 */
	public Integer getDialPeerTagMaxLimit() {
		return $javassist_read_dialPeerTagMaxLimit();
	}

	public void setDialPeerTagMaxLimit(Integer dialPeerTagMaxLimit) {
		getHelper().setAttribute(ATTRIBUTE.DIALPEERTAGMAXLIMIT.ordinal(),
				dialPeerTagMaxLimit);
		$javassist_write_dialPeerTagMaxLimit(dialPeerTagMaxLimit);
	}

	/**
	 * Requires the exact same runtime class, compares the five attributes with null-safe equality,
	 * and then also requires equal hash codes.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DialPeerCodecsAvailability rhs = (DialPeerCodecsAvailability) obj;
		if ($javassist_read_supportedCodecs() == null) {
			if (rhs.$javassist_read_supportedCodecs() != null)
				return false;
		} else if (!$javassist_read_supportedCodecs().equals(rhs.$javassist_read_supportedCodecs()))
			return false;
		if ($javassist_read_maxParticipantsAvailable() != rhs.$javassist_read_maxParticipantsAvailable())
			return false;
		if ($javassist_read_supportedDtmfRelayTypes() == null) {
			if (rhs.$javassist_read_supportedDtmfRelayTypes() != null)
				return false;
		} else if (!$javassist_read_supportedDtmfRelayTypes().equals(rhs.$javassist_read_supportedDtmfRelayTypes()))
			return false;
		if ($javassist_read_supportedFeaturesTable() == null) {
			if (rhs.$javassist_read_supportedFeaturesTable() != null)
				return false;
		} else if (!$javassist_read_supportedFeaturesTable().equals(rhs.$javassist_read_supportedFeaturesTable()))
			return false;

		if ($javassist_read_dialPeerTagMaxLimit() == null) {
			if (rhs.$javassist_read_dialPeerTagMaxLimit() != null)
				return false;
		} else if (!$javassist_read_dialPeerTagMaxLimit().equals(rhs.$javassist_read_dialPeerTagMaxLimit()))
			return false;

		// hashCode() starts from super.hashCode(), so two objects with equal attributes are still
		// unequal unless their inherited hashes also match.
		if (hashCode() != obj.hashCode()) {
			return false;
		}

		return true;
	}

	/**
	 * Uses the usual multiply-by-31 fold. Example: if super.hashCode() is 1 and the codec list is
	 * empty (an empty List hashes to 1), the result is 31*1+1 = 32. A false flag then gives
	 * 31*32+1237 = 2229.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result
				+ (($javassist_read_supportedCodecs() == null) ? 0 : $javassist_read_supportedCodecs().hashCode());
		// 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
		result = PRIME * result + (($javassist_read_maxParticipantsAvailable()) ? 1231 : 1237);
		result = PRIME
				* result
				+ (($javassist_read_supportedDtmfRelayTypes() == null) ? 0
						: $javassist_read_supportedDtmfRelayTypes().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_supportedFeaturesTable() == null) ? 0
						: $javassist_read_supportedFeaturesTable().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_dialPeerTagMaxLimit() == null) ? 0 : $javassist_read_dialPeerTagMaxLimit()
						.hashCode());
		return result;
	}

	protected void clearAllChangeset() {

		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();

	}

	/**
	 * Builds the helper once by reflection. It looks up the helper's constructor that takes this
	 * class, passes this object to it, and caches the result in the transient field.
	 */
	private CounterPointObjectHelper getHelper() {
		// Get the helper class
		if ($javassist_read_DialPeerCodecsAvailabilityHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.DialPeerCodecsAvailabilityHelper";
			Object obj = null;
			try {
				obj = Class
						.forName(helperName)
						.getConstructor(
								new Class[] { DialPeerCodecsAvailability.class })
						.newInstance(new Object[] { this });
			} catch (InstantiationException e) {
				// nop
			} catch (IllegalAccessException e) {
				// nop
			} catch (ClassNotFoundException e) {
				// nop
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Every caught exception leaves obj null, so any reflective failure, whether silent or
			// printed, ends here in a RuntimeException naming the class.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			$javassist_write_DialPeerCodecsAvailabilityHelper((CounterPointObjectHelper) obj);
		}
		return $javassist_read_DialPeerCodecsAvailabilityHelper();
	}

	/**
	 * The $javassist_ accessors route through this handler when it is set, and read and write the
	 * fields directly when it is null.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/**
	 * When a handler is set, it receives the current field value, and its return value becomes the
	 * read result.
	 */
	public List $javassist_read_supportedCodecs() {
		return getFieldHandler() == null ? this.supportedCodecs
				: (List) getFieldHandler().readObject(this,
						"supportedCodecs", this.supportedCodecs);
	}

	/**
	 * When a handler is set, the field takes whatever writeObject returns, which need not be
	 * addedFile.
	 */
	public void $javassist_write_supportedCodecs(List addedFile) {
		if (getFieldHandler() == null) {
			this.supportedCodecs = addedFile;
			return;
		}
		this.supportedCodecs = (List) getFieldHandler()
				.writeObject(this, "supportedCodecs", this.supportedCodecs,
						addedFile);
	}

	/**
	 * The primitive flag goes through readBoolean/writeBoolean, so this path never boxes it.
	 */
	public boolean $javassist_read_maxParticipantsAvailable() {
		return getFieldHandler() == null ? this.maxParticipantsAvailable
				: getFieldHandler().readBoolean(this,
						"maxParticipantsAvailable",
						this.maxParticipantsAvailable);
	}

	public void $javassist_write_maxParticipantsAvailable(
			boolean addedFile) {
		if (getFieldHandler() == null) {
			this.maxParticipantsAvailable = addedFile;
			return;
		}
		this.maxParticipantsAvailable = getFieldHandler()
				.writeBoolean(this, "maxParticipantsAvailable",
						this.maxParticipantsAvailable, addedFile);
	}

	public List $javassist_read_supportedDtmfRelayTypes() {
		return getFieldHandler() == null ? this.supportedDtmfRelayTypes
				: (List) getFieldHandler().readObject(this,
						"supportedDtmfRelayTypes", this.supportedDtmfRelayTypes);
	}

	public void $javassist_write_supportedDtmfRelayTypes(List addedFile) {
		if (getFieldHandler() == null) {
			this.supportedDtmfRelayTypes = addedFile;
			return;
		}
		this.supportedDtmfRelayTypes = (List) getFieldHandler()
				.writeObject(this, "supportedDtmfRelayTypes",
						this.supportedDtmfRelayTypes, addedFile);
	}

	public Map $javassist_read_supportedFeaturesTable() {
		return getFieldHandler() == null ? this.supportedFeaturesTable
				: (Map) getFieldHandler().readObject(this,
						"supportedFeaturesTable", this.supportedFeaturesTable);
	}

	public void $javassist_write_supportedFeaturesTable(Map addedFile) {
		if (getFieldHandler() == null) {
			this.supportedFeaturesTable = addedFile;
			return;
		}
		this.supportedFeaturesTable = (Map) getFieldHandler()
				.writeObject(this, "supportedFeaturesTable",
						this.supportedFeaturesTable, addedFile);
	}

	public Integer $javassist_read_dialPeerTagMaxLimit() {
		return getFieldHandler() == null ? this.dialPeerTagMaxLimit
				: (Integer) getFieldHandler().readObject(this,
						"dialPeerTagMaxLimit", this.dialPeerTagMaxLimit);
	}

	public void $javassist_write_dialPeerTagMaxLimit(Integer addedFile) {
		if (getFieldHandler() == null) {
			this.dialPeerTagMaxLimit = addedFile;
			return;
		}
		this.dialPeerTagMaxLimit = (Integer) getFieldHandler()
				.writeObject(this, "dialPeerTagMaxLimit",
						this.dialPeerTagMaxLimit, addedFile);
	}

	/**
	 * getHelper() treats a null result from this read as the signal to build and cache a new
	 * helper.
	 */
	public CounterPointObjectHelper $javassist_read_DialPeerCodecsAvailabilityHelper() {
		return getFieldHandler() == null ? this.DialPeerCodecsAvailabilityHelper
				: (CounterPointObjectHelper) getFieldHandler()
						.readObject(this, "DialPeerCodecsAvailabilityHelper",
								this.DialPeerCodecsAvailabilityHelper);
	}

	public void $javassist_write_DialPeerCodecsAvailabilityHelper(
			CounterPointObjectHelper addedFile) {
		if (getFieldHandler() == null) {
			this.DialPeerCodecsAvailabilityHelper = addedFile;
			return;
		}
		this.DialPeerCodecsAvailabilityHelper = (CounterPointObjectHelper) getFieldHandler()
				.writeObject(this, "DialPeerCodecsAvailabilityHelper",
						this.DialPeerCodecsAvailabilityHelper, addedFile);
	}

}
