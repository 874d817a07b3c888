/*
 * Holds an application's mode, its device access mode, its access level and the URL it was created
 * with. The mode starts as UNKNOWN, and setMode ignores null, so appModeEnum is never null and the
 * is* queries cannot throw.
 */
package com.cisco.cpnm.frmwrk.gen.app;

import java.net.URL;

public class AppMode {
	private int accessLevel;
	private DeviceAccessMode accessMode;
	private AppModesEnum appModeEnum;

	private URL url = null;

	public static String NETWORK = "Network";
	public static String CLUSTER = "Cluster";

	public AppMode(URL url) {
		this.url = url;
		this.appModeEnum = AppModesEnum.UNKNOWN;
	}

	/**
	 * Cluster and stand-alone modes both report the CLUSTER label; a community mode reports
	 * "Network", and an unknown mode reports "Unknown".
	 */
	public String getMode() {
		if (appModeEnum.isCluster() || appModeEnum.isStandAlone()) {
			return CLUSTER;
		}

		return appModeEnum.toString();
	}

	public void setMode(AppModesEnum appMode) {
		if (appMode != null) {
			this.appModeEnum = appMode;
		}
	}

	public boolean isCommunity() {
		return appModeEnum.isCommunity();
	}

	public boolean isCluster() {
		return appModeEnum.isCluster();
	}

	public boolean isStandAlone() {
		return appModeEnum.isStandAlone();
	}
	
	public boolean isUnknown() {
		return appModeEnum.isUnknown();
	}


	public void setAccessMode(DeviceAccessMode accessMode) {
		this.accessMode = accessMode;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public DeviceAccessMode getAccessMode() {
		return this.accessMode;
	}

	public URL getUrl() {
		return url;
	}

}
