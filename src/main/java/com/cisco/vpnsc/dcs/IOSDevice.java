/*
 * Sends IOS device operations to one of two back ends: when the helper has both an IE2100 address
 * and a CNS id, upload, download, single commands and enable-mode download go to a new
 * CNSDeviceImpl from getCns, and otherwise to the IOSDeviceImpl held in _iosDevImpl. Batch
 * commands, reload, write memory and ping always use _iosDevImpl, whatever the helper holds.
 * Device-complex operations throw code -3 when the helper is set up for CNS. Opening, closing and
 * switching config mode act only on _iosDevImpl, not on the CNS back end or the separate instance
 * that executeInteractiveCommands builds.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.vpnsc.dcs.cnsutil.CNSDeviceImpl;

public class IOSDevice implements DeviceConfiguration, IOSConfiguration {

    // Delegate most of the apis to the IOSDeviceImpl.
    protected IOSDeviceImpl _iosDevImpl = new IOSDeviceImpl();


    public IOSDevice() {
    }

    /**
     * Builds a new CNSDeviceImpl on each call, so each CNS-routed operation runs on its own
     * instance.
     */
    protected CNSDeviceImpl getCns() {
        return new com.cisco.vpnsc.dcs.cnsutil.CNSDeviceImpl();
    }

    public DeviceResponse[] executeInteractiveCommands(DeviceHelper devHelper) throws DCSException {
        // Transport protocol 3 is not handled by this API
        DCSLogger.info("DCS: deviceType= IOS, operation= executeInteractiveCommands");

        // Rejects protocol 3 with code 7005 before any instance is built; every other protocol
        // value goes on.
        if (devHelper.getDeviceConnectTransportProtocol() == 3)
            throw new DCSException(7005, " Not supported executeInteractiveCommands API");

        // simply re-use the IOSDeviceImpl to do this job !!
        IOSDeviceImpl interactiveImpl = new IOSDeviceImpl();

        // Runs on a new IOSDeviceImpl, not on _iosDevImpl, so a session opened with
        // openDeviceSession is not the one used here.
        DeviceResponse[] resp = interactiveImpl.executeInteractiveCommands(devHelper);
        DCSLogger.info("DCS: executeInteractiveCommands Successful");
        return resp;
    }


    /*** DeviceConfiguration interface implementation */


    public DeviceResponse uploadConfiguration(DeviceHelper devHelper)
            throws DCSException {

        // CNS is chosen only when both values are non-null; if either is null the call goes to
        // _iosDevImpl, e.g. a helper with a CNS id but no IE2100 address is handled over IOS.
        // downloadConfiguration and executeCommand use the same test.
        if (devHelper.getIE2100IPAddress() != null &&
                devHelper.getCnsId() != null)
            return getCns().uploadConfiguration(devHelper);
        else
            return _iosDevImpl.uploadConfiguration(devHelper);
    }

    public DeviceResponse downloadConfiguration(DeviceHelper devHelper,
                                                DeviceConfiglet configLet)
            throws DCSException {

        if (devHelper.getIE2100IPAddress() != null &&
                devHelper.getCnsId() != null)
            return getCns().downloadConfiguration(devHelper, configLet);
        else
            return _iosDevImpl.downloadConfiguration(devHelper, configLet);

    }

    public DeviceResponse executeCommand(DeviceHelper devHelper, String command)
            throws DCSException {

        if (devHelper.getIE2100IPAddress() != null &&
                devHelper.getCnsId() != null)
            return getCns().executeCommand(devHelper, command);
        else
            return _iosDevImpl.executeCommand(devHelper, command);

    }

    /**
     * There is no CNS test here or in reloadDevice, writeMemory or pingDevice, so these go to
     * _iosDevImpl even for a helper set up for CNS.
     */
    public DeviceResponse[] executeCommands(DeviceHelper devHelper, String[] commands) throws DCSException {
        return _iosDevImpl.executeCommands(devHelper, commands);
    }

    public DeviceResponse reloadDevice(DeviceHelper devHelper) throws DCSException {
        return _iosDevImpl.reloadDevice(devHelper);
    }

    public DeviceResponse writeMemory(DeviceHelper devHelper) throws DCSException {
        return _iosDevImpl.writeMemory(devHelper);
    }


    /*** end DeviceConfiguration interface implementation */


    /* Ping device */
    public int pingDevice(DeviceHelper devHelper,
                          String sourceIPAddress,
                          String targetIPAddress,
                          int repeatCount, int datagramSizeInBytes,
                          int timeOutInSecs, String vrfName) throws DCSException {
        // simply re-use the IOSDeviceImpl to do ping
        return _iosDevImpl.pingDevice(devHelper,
                sourceIPAddress,
                targetIPAddress,
                repeatCount,
                datagramSizeInBytes,
                timeOutInSecs,
                vrfName);
    }

    /*** IOSConfiguration interface implementation */

    /**
     * This method will download configuration to the device
     * in the enable mode. Over CNS only the config mode
     * commands of the configlet are sent.
     */

    public DeviceResponse downloadConfigurationInEnableMode(DeviceHelper devHelper,
                                                            DeviceConfiglet config) throws DCSException {
        // The CNS path uses the same both-non-null test and then sends the reduced configlet
        // through the ordinary CNS downloadConfiguration.
        if (devHelper.getIE2100IPAddress() != null &&
                devHelper.getCnsId() != null) {

            DeviceConfiglet newdeviceConfiglet =
                    new DeviceConfiglet(DCSUtil.extractConfigModeCommands(config.getConfiglet()));
            return getCns().downloadConfiguration(devHelper, newdeviceConfiglet);

        } else {
            // simply re-use the IOSDeviceImpl to do job !!
            return _iosDevImpl.downloadConfigurationInEnableMode(devHelper, config);
        }
    }

    /**
     * Device complex operations are delegated to the IOSDeviceImpl;
     * CNS is not supported for device complexes.
     */

    public DeviceResponse downloadConfigToDeviceComplex(DeviceComplex devComplex) throws DCSException {

        // Only the complex's parent helper decides; the two methods below use the same test and
        // throw the same code -3 that NullDeviceImpl uses.
        DeviceHelper devHelper = devComplex.getParent();
        if (devHelper.getIE2100IPAddress() != null && devHelper.getCnsId() != null) {
            throw new com.cisco.vpnsc.dcs.DCSException(-3,
                    "CNS not supported for device complexes");
        } else
            // simply re-use the IOSDeviceImpl.
            return _iosDevImpl.downloadConfigToDeviceComplex(devComplex);
    }

    public DeviceResponse uploadConfigFromDeviceComplex(DeviceComplex devComplex) throws DCSException {

        DeviceHelper devHelper = devComplex.getParent();
        if (devHelper.getIE2100IPAddress() != null && devHelper.getCnsId() != null) {
            throw new com.cisco.vpnsc.dcs.DCSException(-3,
                    "CNS not supported for device complexes");
        } else
            // simply re-use the IOSDeviceImpl.
            return _iosDevImpl.uploadConfigFromDeviceComplex(devComplex);
    }

    public DeviceResponse[] executeCommandsOnDeviceComplex(DeviceComplex devComplex) throws DCSException {

        DeviceHelper devHelper = devComplex.getParent();
        if (devHelper.getIE2100IPAddress() != null && devHelper.getCnsId() != null) {
            throw new com.cisco.vpnsc.dcs.DCSException(-3,
                    "CNS not supported for device complexes");
        } else
            // simply re-use the IOSDeviceImpl.
            return _iosDevImpl.executeCommandsOnDeviceComplex(devComplex);
    }

    /**
     * Opens a session to the device
     */
    public void openDeviceSession(DeviceHelper deviceHelper) throws DCSException {
        DCSLogger.println("->IOSDevice.openDeviceSession");

        // The null check makes the session methods do nothing if a subclass sets the protected
        // field to null; the other delegating methods have no such check and would throw
        // NullPointerException instead.
        if (_iosDevImpl != null)
            _iosDevImpl.openDeviceSession(deviceHelper);
        DCSLogger.println("<-IOSDevice.openDeviceSession");
    }


    /**
     * Closes the session to the device
     */
    public void closeDeviceSession() {
        // Closes only the _iosDevImpl session; instances built by getCns or
        // executeInteractiveCommands are not touched.
        if (_iosDevImpl != null)
            _iosDevImpl.closeDeviceSession();
    }


    /**
     * Enters configuration mode
     */
    public void enableConfigurationMode() throws DCSException {
        if (_iosDevImpl != null)
            _iosDevImpl.enableConfigurationMode();
    }


    /**
     * Leaves configuration mode
     */
    public void disableConfigurationMode() throws DCSException {
        if (_iosDevImpl != null)
            _iosDevImpl.disableConfigurationMode();
    }

    /*inner class definition for cns-not-supported*/

    class NullDeviceImpl {

        /**
         * Every method calls nope, which always throws, so the return null statements are there
         * only to satisfy the compiler and are never reached.
         */
        DeviceResponse executeCommand(DeviceHelper devHelper, String command) throws DCSException {
            nope();
            return null;
        }

        DeviceResponse uploadConfiguration(DeviceHelper devHelper) throws DCSException {
            nope();
            return null;
        }

        DeviceResponse downloadConfiguration(DeviceHelper devHelper, DeviceConfiglet configLet) throws DCSException {
            nope();
            return null;
        }

        /**
         * Always throws code -3 and never returns normally.
         */
        void nope() throws DCSException {
            throw new com.cisco.vpnsc.dcs.DCSException(-3,
                    "CNS not supported in DCS Standalone package");
        }

    }


}
