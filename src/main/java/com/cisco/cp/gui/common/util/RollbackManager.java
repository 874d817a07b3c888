/*
 * Keeps one RollbackDeviceUtil per device host IP address for the life of the process, and builds
 * each one on first request from a RollbackInfo for that device. The single instance registers as
 * an observer of CPSettings when created. When a settings notification carries an IOS device, that
 * device's entry is dropped, so the next lookup builds a fresh one.
 */
package com.cisco.cp.gui.common.util;

import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.RollbackInfo;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Caches the device specific RollbackDeviceUtil's during entire UI session.
 */
public class RollbackManager implements Observer {

    private static RollbackManager rollbackManager = null;
    /**
     * Keyed by host IP address; both lookup methods fill it and update empties it one device at a
     * time.
     */
    private HashMap<String,RollbackDeviceUtil> deviceRollbackInfoMap = null;

    private RollbackManager() {
        CPSettings cpSettings = CPSettings.getInstance();
        cpSettings.addObserver(this);
        deviceRollbackInfoMap = new HashMap<String, RollbackDeviceUtil>();
    }

    public static RollbackManager getInstance() {
        if (rollbackManager == null) {
            rollbackManager = new RollbackManager();
        }
        return rollbackManager;
    }

    /**
     * A cache hit returns the stored object, and a miss creates and stores one, so repeated calls
     * for the same IP share state.
     */
    public RollbackDeviceUtil getRollbackDeviceUtil(CPCommonDevice device) {

        RollbackDeviceUtil rollbackUtil =
                this.deviceRollbackInfoMap.get(device.getHostIPAddress());

        if (rollbackUtil == null) {
            RollbackInfo rollbackInfo = new RollbackInfo(device);
            rollbackUtil = new RollbackDeviceUtil(rollbackInfo);
            this.deviceRollbackInfoMap.put(device.getHostIPAddress(), rollbackUtil);
        }

        return rollbackUtil;
    }

    public RollbackDeviceUtil getRollbackDeviceUtil(String deviceIP) {
        CPCommonDevice device = null;
        // A null IP means the device currently selected in the UI, and its address then serves as
        // the key.
        if (deviceIP == null) {
            device = UIUtils.getDevice();
            deviceIP = device.getHostIPAddress();
        }

        RollbackDeviceUtil rollbackUtil =
                this.deviceRollbackInfoMap.get(deviceIP);

        if (rollbackUtil == null) {
            // Reached only when an IP was passed in, so the device is first resolved through
            // CPDeviceManager before the RollbackInfo is built.
            if (device == null) {
                CPDeviceManager cpDM = CPDeviceManager.getInstance();
                device = cpDM.getDeviceByIPAddress(deviceIP);
            }
            RollbackInfo rollbackInfo = new RollbackInfo(device);
            rollbackUtil = new RollbackDeviceUtil(rollbackInfo);
            this.deviceRollbackInfoMap.put(device.getHostIPAddress(), rollbackUtil);
        }

        return rollbackUtil;
    }

    @Override
    public void update(Observable cpSettingsObject, Object dev) {
        // Other notification arguments are ignored; removing the entry forces a rebuild from the
        // current settings on the next request.
        if (dev instanceof CPCommonIOSDevice) {
            CPCommonIOSDevice device = (CPCommonIOSDevice)dev;
            RollbackDeviceUtil rollbackUtil =
                this.deviceRollbackInfoMap.remove(device.getHostIPAddress());
            rollbackUtil = null;
        }
    }

}
