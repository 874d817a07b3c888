package com.cisco.cp.engine.datamodel;

import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Reads and writes of device go through the accessors below, like the fields of
 * CounterPointObject.
 */
public abstract class ManagedResource extends CounterPointObject implements FieldHandled {
	public void setDevice(CPNetworkEntity dev) {
		$javassist_write_device(dev);
	}

	/**
	 * Returns the entity found in the device cache, not the stored device: first by host IP
	 * attribute, then by slot number under the stored device's root. Gives null if no device is
	 * set or neither lookup matches.
	 */
	public CPNetworkEntity getDevice() {
		CPNetworkEntity cpne = null;
		if ($javassist_read_device() != null) {
			//check the device cache for NE using the IP Address
			String ipAddress = (String)$javassist_read_device().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
			if (ipAddress != null) cpne = cpDevMgr.getDeviceByIPAddress(ipAddress);
			if (cpne == null) {
				//check the device cache for NE using the slot number, if not found in the device cache by ip address
				String relativePosition = (String)$javassist_read_device().getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
				if (relativePosition != null) cpne = cpDevMgr.getModuleBySlotNumber($javassist_read_device().getRootNE(), relativePosition);		
			}
		}
		return cpne;
	}
	/** CPD Device corresponding to the <code>ManagedResource</code> */
	private CPNetworkEntity device;

	/**
	 * One manager shared by all instances, taken when the class is loaded.
	 */
	private static final CPDeviceManager cpDevMgr = CPDeviceManager.getInstance();

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	/**
	 * Adds the device OID to the base hash; a missing device or OID adds 0. For example, not
	 * deleted with no device gives 31 * 1268 = 39308.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_device() != null && $javassist_read_device().getOID() != null) ? $javassist_read_device().getOID().hashCode() : 0);
		return result;
	}

	/**
	 * Overridden with this class's own field, so the inherited accessors of CounterPointObject
	 * also use the handler set here.
	 */
	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field access goes through the handler when one is installed (lazy loading)
	public CPNetworkEntity $javassist_read_device() {
		CPNetworkEntity device = this.device;
		if (getFieldHandler() == null) {
			return device;
		}
		return (CPNetworkEntity) getFieldHandler().readObject(this, "device", device);
	}

	public void $javassist_write_device(CPNetworkEntity device) {
		if (getFieldHandler() == null) {
			this.device = device;
			return;
		}
		this.device = (CPNetworkEntity) getFieldHandler().writeObject(this, "device", this.device, device);
	}
}
