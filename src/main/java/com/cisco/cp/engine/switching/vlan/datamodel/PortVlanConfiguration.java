/*
 * Holds one port's VLAN settings (operating mode, administrative and operational encapsulation,
 * trunk and access VLAN strings) together with links to a Port and a native VLANSettings, and
 * reports each change to a helper built on first use. Each setter first passes the new value to
 * the helper under that attribute's ATTRIBUTE ordinal and only then stores it, so the helper can
 * still read the old value through the getter. Associations are reported as collection adds and
 * removals rather than as attribute changes. Equality and hashing cover the value fields and the
 * port, but not the native VLAN.
 */
package com.cisco.cp.engine.switching.vlan.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.switching.port.datamodel.Port;

import java.lang.reflect.InvocationTargetException;

public class PortVlanConfiguration extends CounterPointObject {

	/**
	 * Codes for admEncapsulation; setAdmEncapsulation accepts any int and does not check it
	 * against these three.
	 */
	public static final int ADM_ENCAP_802_1Q	= 0 ;
	public static final int NEGOTIATE			= 1 ;
	public static final int ISL					= 2 ;
	
	/**
	 * The ordinal of each constant is the integer key the helper receives, so reordering or
	 * inserting constants changes which attribute a recorded change refers to.
	 */
	public static enum ATTRIBUTE  {
		OPERATINGMODE,
		ADMENCAPSULATION,
		TRUNKVLAN,
		ACCESSVLAN,
		OPERENCAPSULATION,
		PORT,
		NATIVEVLAN
	}
	
	public static final String OPERATINGMODE = "operatingMode";
	public static final String ADMENCAPSULATION = "admEncapsulation";
	public static final String TRUNKVLAN = "trunkVlan";
	public static final String ACCESSVLAN = "accessVlan";
	public static final String OPERENCAPSULATION = "operEncapsulation";
	public static final String PORT = "port";
	public static final String NATIVEVLAN = "nativeVlan";

	public String operatingMode; 

	public int admEncapsulation; 

	public String trunkVlan; 

	public String accessVlan; 

	public String operEncapsulation; 

	public Port port; 

	public VLANSettings nativeVlan; 

	/**
	 * @return the operatingMode
	 */
	
	public String getOperatingMode() {
		return operatingMode;
	}
	
	/**
	 * @param operatingMode the operatingMode to set
	 */
	
	public void setOperatingMode(String operatingMode) {
		// The change is reported before the field is assigned because the helper compares against
		// getOperatingMode(), which must still return the old value here; with the two lines
		// swapped, every change would look like a no-op.
		getHelper().setAttribute(ATTRIBUTE.OPERATINGMODE.ordinal(), operatingMode);
		this.operatingMode = operatingMode;
	}

	/**
	 * @return the admEncapsulation
	 */
	
	public int getAdmEncapsulation() {
		return admEncapsulation;
	}
	
	/**
	 * @param admEncapsulation the admEncapsulation to set
	 */
	
	public void setAdmEncapsulation(int admEncapsulation) {
		// The int is autoboxed to Integer for the helper, which then records old and new as boxed
		// values, for example 0 to 2.
		getHelper().setAttribute(ATTRIBUTE.ADMENCAPSULATION.ordinal(), admEncapsulation);
		this.admEncapsulation = admEncapsulation;
	}

	/**
	 * @return the trunkVlan
	 */
	
	public String getTrunkVlan() {
		return trunkVlan;
	}
	
	/**
	 * @param trunkVlan the trunkVlan to set
	 */
	
	public void setTrunkVlan(String trunkVlan) {
		getHelper().setAttribute(ATTRIBUTE.TRUNKVLAN.ordinal(), trunkVlan);
		this.trunkVlan = trunkVlan;
	}

	/**
	 * @return the accessVlan
	 */
	
	public String getAccessVlan() {
		return accessVlan;
	}
	
	/**
	 * @param accessVlan the accessVlan to set
	 */
	
	public void setAccessVlan(String accessVlan) {
		getHelper().setAttribute(ATTRIBUTE.ACCESSVLAN.ordinal(), accessVlan);
		this.accessVlan = accessVlan;
	}

	/**
	 * @return the operEncapsulation
	 */
	
	public String getOperEncapsulation() {
		return operEncapsulation;
	}
	
	/**
	 * @param operEncapsulation the operEncapsulation to set
	 */
	
	public void setOperEncapsulation(String operEncapsulation) {
		getHelper().setAttribute(ATTRIBUTE.OPERENCAPSULATION.ordinal(), operEncapsulation);
		this.operEncapsulation = operEncapsulation;
	}

	public Port getPort() {
		return port;
	}

	/**
	 * A null port is ignored. A non-null port is recorded as an ADD and overwrites any earlier
	 * port without a DELETE being recorded for it, so call dissociatePort first if the swap should
	 * appear as a removal and an add.
	 */
	public void associatePort(Port port) {
		if (port != null) {
			getHelper().addToCollection(ATTRIBUTE.PORT.ordinal(), port);
			this.port = port;
		}
		
	}
	
	public void dissociatePort() {
		// Does nothing when no port is set; otherwise the DELETE carries the current port, so the
		// record says which one was removed.
		if (this.port != null) {
			getHelper().removeFromCollection(ATTRIBUTE.PORT.ordinal(), this.port);
			this.port = null;
		}
	}

	public VLANSettings getNativeVlan() {
		return nativeVlan;
	}
	
	/**
	 * Follows the same pattern as associatePort: null is ignored, and an existing native VLAN is
	 * overwritten with only an ADD recorded.
	 */
	public void associateNativeVlan(VLANSettings nativeVlan) {
		if (nativeVlan != null) {
			getHelper().addToCollection(ATTRIBUTE.NATIVEVLAN.ordinal(), nativeVlan);
			this.nativeVlan = nativeVlan;
		}
	}
	
	public void dissociateNativeVlan() {
		if (this.nativeVlan != null) {
			getHelper().removeFromCollection(ATTRIBUTE.NATIVEVLAN.ordinal(), this.nativeVlan);
			this.nativeVlan = null;
		}
	}
	
	@Override
    public boolean equals(Object obj) {
		// Compares fields with null-safe checks; nativeVlan takes no part in equality.
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final PortVlanConfiguration rhs = (PortVlanConfiguration) obj;
		if (operatingMode == null) {
			if (rhs.operatingMode != null) return false;
		} else if (!operatingMode.equals(rhs.operatingMode)) return false;
		if (admEncapsulation != rhs.admEncapsulation) return false;
		if (trunkVlan == null) {
			if (rhs.trunkVlan != null) return false;
		} else if (!trunkVlan.equals(rhs.trunkVlan)) return false;
		if (accessVlan == null) {
			if (rhs.accessVlan != null) return false;
		} else if (!accessVlan.equals(rhs.accessVlan)) return false;
		if (operEncapsulation == null) {
			if (rhs.operEncapsulation != null) return false;
		} else if (!operEncapsulation.equals(rhs.operEncapsulation)) return false;
		if (port == null) {
			if (rhs.port != null) return false;
		} else if (!port.equals(rhs.port)) return false;
		// The final hash comparison also includes super.hashCode(), so two objects whose fields
		// all match can still be unequal if the base class hashes them differently.
		if (hashCode() != obj.hashCode()) return false;
		return true;
	}

	@Override
    public int hashCode() {
		final int PRIME = 31;
		// Uses the 31-multiplier accumulation starting from the base hash h, with each null field
		// adding 0; with all fields null and admEncapsulation 1 the result is 31^6·h + 31^4 =
		// 887503681·h + 923521, wrapping on int overflow.
		int result = super.hashCode();
		result = PRIME * result + ((operatingMode == null) ? 0 : operatingMode.hashCode());
		result = PRIME * result + admEncapsulation;
		result = PRIME * result + ((trunkVlan == null) ? 0 : trunkVlan.hashCode());
		result = PRIME * result + ((accessVlan == null) ? 0 : accessVlan.hashCode());
		result = PRIME * result + ((operEncapsulation == null) ? 0 : operEncapsulation.hashCode());
		result = PRIME * result + ((port == null) ? 0 : port.hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// Clears only this object's own change records through the base class; the linked port and
		// native VLAN are not cleared here.
		super.clearAllChangeset();
	}

	/**
	 * Created on first use by getHelper. Because the field is transient it is not serialized, and
	 * it comes back null after deserialization, so getHelper rebuilds it.
	 */
	private transient CounterPointObjectHelper PortVlanConfigurationHelper;
	
	private CounterPointObjectHelper getHelper() {
		if (PortVlanConfigurationHelper == null) {
			// The change-tracking helper is created reflectively by class name
			String helperName = "com.cisco.cp.engine.switching.vlan.datamodel.PortVlanConfigurationHelper";
			Object obj = null;
			try {
				// Loads PortVlanConfigurationHelper by name and calls its one-argument constructor
				// with this object, giving the helper the back-reference it uses to read current
				// values.
				obj = (Class.forName(helperName).getConstructor(new Class[]{PortVlanConfiguration.class})).newInstance(new Object[]{this});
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
			 // Any caught failure above leaves obj null, which fails this test, so a missing or
			 // unconstructible helper surfaces as a RuntimeException on the first setter or
			 // association call.
			 if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			PortVlanConfigurationHelper = (CounterPointObjectHelper) obj;
		}
		return PortVlanConfigurationHelper;
	}

	
}
