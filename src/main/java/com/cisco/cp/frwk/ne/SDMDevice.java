package com.cisco.cp.frwk.ne;

import com.cisco.xdm.data.base.SDMNetworkModule;

/**
 * Representation of the SDM Device
 * 
 * 
 */
public class SDMDevice {

	private Integer deviceOID;

	private Integer OID;

	private SDMNetworkModule sdmDevice;

	private String ipAddress;

	/**
	 * @return the deviceOID
	 */
	public Integer getDeviceOID() {
		return deviceOID;
	}

	/**
	 * @param deviceOID
	 *            the device OID to set
	 */

	public void setDeviceOID(Integer deviceOID) {
		this.deviceOID = deviceOID;
	}

	/**
	 * @return the oID
	 */
	public Integer getOID() {
		return OID;
	}

	/**
	 * @param oid
	 *            the OID to set
	 */

	public void setOID(Integer oid) {
		OID = oid;
	}

	/**
	 * @return the sdmDevice
	 */
	public SDMNetworkModule getSdmDevice() {
		return sdmDevice;
	}

	/**
	 * @param sdmDevice
	 *            the sdmDevice to set
	 */
	public void setSdmDevice(SDMNetworkModule sdmDevice) {
		this.sdmDevice = sdmDevice;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress
	 *            the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

}
