package com.cisco.cp.frwk.ne;

import com.cisco.cp.logger.CPPLogger;

import java.util.HashMap;

/* 
 * Class for all Modes of the application
 */

public class DemoMode {

	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.frwk.ne.DemoMode");

	public static final int DEMO_MODE = 1;

	public static final int OFFLINE_MODE = 2;

	private boolean _traceBug = true;

	private Integer OID;

	private boolean offlineMode;

	private String hostName;

	private String connectionType;

	private String communityName;

	private boolean demoDevice = true;

	private transient CPNetworkEntity tempCPNetworkEntity;

	public static final String demoDevicesList = "'CISCO-887-1', 'CISCO-2921-1', 'CISCO-1861-W'";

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
	 * @return the offlineMode
	 */
	public boolean isOfflineMode() {
		return offlineMode;
	}

	/**
	 * @param connection
	 *            the offlineMode to set
	 */
	public void setOfflineMode(boolean connection) {
		this.offlineMode = connection;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName
	 *            the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * @return the connectionType
	 */
	public String getConnectionType() {
		return connectionType;
	}

	/**
	 * @param connectionType
	 *            the connectionType to set
	 */
	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	/**
	 * @return the communityName
	 */
	public String getCommunityName() {
		return communityName;
	}

	/**
	 * @param communityName
	 *            the communityName to set
	 */
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	/**
	 * @return the demoDevice
	 */
	public boolean isDemoDevice() {
		return demoDevice;
	}

	/**
	 * @param demoDevice
	 *            the demoDevice to set
	 */
	public boolean setDemoDevice(boolean demoDevice) {
		this.demoDevice = demoDevice;
		return demoDevice;
	}

	/**
	 * 
	 * @param command
	 * @return the cached entry for the command, looked up first in the
	 *         demo mode cache and then in its command outputs map
	 */

	public Object getAttributeFromTempCache(String command) throws Exception {

		if (null == command) {
			return null;
		}
		CPNetworkEntity cpne = SerializationHelper.readFomXML(hostName,
				demoDevice);
		HashMap entityMap = (HashMap) cpne.getDemoModeTempCacheMap();
		if (null == entityMap.get(command)) {
			HashMap hm = (HashMap) entityMap
					.get("_cpcd._CACHE_COMMAND_OUTPUTS");
			{
				return hm.get(command);
			}
		}
		return entityMap.get(command);
	}

	/**
	 * @return the tempCPNetworkEntity
	 */
	public CPNetworkEntity getTempCPNetworkEntity() {
		return tempCPNetworkEntity;
	}

	/**
	 * @param tempCPNetworkEntity
	 *            the tempCPNetworkEntity to set
	 */
	public void setTempCPNetworkEntity(CPNetworkEntity tempCPNetworkEntity) {
		this.tempCPNetworkEntity = tempCPNetworkEntity;
	}

}
