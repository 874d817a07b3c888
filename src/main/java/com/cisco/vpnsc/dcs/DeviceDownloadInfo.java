/*
 * Pairs a DeviceHelper with the DeviceConfiglet meant for it, and the getters return whatever the
 * constructor or setters last stored.
 */
package com.cisco.vpnsc.dcs;

public class DeviceDownloadInfo {
    DeviceHelper devHelper;
    DeviceConfiglet configlet;

    public DeviceDownloadInfo( DeviceHelper dh,
	                       DeviceConfiglet clet){
	devHelper = dh;
	configlet = clet;
    }

    /**
     * Both fields stay null until the setters are called.
     */
    public DeviceDownloadInfo(){
	devHelper = null;
	configlet = null;
    }

    public void setDeviceHelper(DeviceHelper dh){
	devHelper = dh;
    }

    public void setDeviceConfiglet( DeviceConfiglet clet){
	configlet = clet;
    }

    public DeviceHelper getDeviceHelper(){
	return devHelper;
    }

    public DeviceConfiglet getDeviceConfiglet(){
	return configlet;
    }
}
