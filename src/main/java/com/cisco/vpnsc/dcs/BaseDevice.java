package com.cisco.vpnsc.dcs;

import java.util.Iterator;
import java.util.List;

/**
 * Drives the parent of a DeviceComplex and its module children. This object acts as the parent,
 * and each child gets a new PIXDeviceImpl or IOSDeviceImpl that is handed this object's
 * communicator. Steps therefore run in sequence through that communicator, and the order of mode
 * changes matters.
 */
public abstract class BaseDevice implements DCSConstants {

    protected DCSConfigParams _dcsConfigParams = null;
    protected DeviceHelper _devHelper = null;

    protected StringBuffer _commLog;
    
    protected DCSTimer _operationTimer;

    /**
     * _commLog and _operationTimer are per instance, so each child implementation created below
     * has its own.
     */
    public BaseDevice() {
        _dcsConfigParams = DCSConfigParams.getInstance();
        _commLog = new StringBuffer();
        _operationTimer = new DCSTimer();
    }

    /**
     * Receive a device complex object and execute the commands on it. A device
     * complex is essentially a two level tree e.g. MWAM -> IOS Module, MWAM ->
     * FWSM (child can only be a leaf node)
     * 
     * @param complex
     * @return DeviceReponse[]
     * @throws DCSException
     */
    public DeviceResponse[] executeCommandsOnDeviceComplex(DeviceComplex complex)
        throws DCSException {
        // Order: parent, then the optional second parent, then the single child. The child's
        // commands go through the communicator of this parent.
        DeviceResponse[] devResp = null;

        // connect to parent device first
        connectToParent(complex);

        // if there is a second parent connect to it too
        if (complex.getSecondParent() != null) {
            connectToSecondParent(complex);
        }

        // make sure only 1 child
        // MWAM's child can be FWSM or IOS module and IOS Module's child can only be IOS module
        List children = complex.getChildren();
        // Exactly one child is accepted. Extra children are rejected, not ignored.
        if (children.size() != 1) {
            throw new DCSException(-3,
                "DeviceComplex should have exactly one child");
        }

        DeviceHelper childDevHelper = (DeviceHelper) children.get(0);
        if (childDevHelper == null) {
            // descend enable mode to unconnected state
            exitEnableModeToUnconnectedState();
            throw new DCSException(-3,
                "child device helper is null");
        }

        // set the parent device type e.g. MWAM or non-VPN in the child's devHelper
        setParentType(childDevHelper, complex);

        // call appropriate subclass based on the target device class
        if (childDevHelper instanceof PIXDeviceHelper) {
            // The PIX child takes no session-to-slot step here; the IOS child below does.
            PIXDeviceImpl fwsm = new PIXDeviceImpl();
            fwsm.setDevHelper((PIXDeviceHelper)childDevHelper);
            devResp = execCmdOnChild(fwsm, childDevHelper);
        }
        else if (childDevHelper instanceof IOSDeviceHelper) {
            IOSDeviceImpl mwam = new IOSDeviceImpl();
            mwam.setDevHelper((IOSDeviceHelper) childDevHelper);
            mwam.setDeviceCommunicator(this.getDeviceComm());
            mwam.establishConnection();
            // enter session mode to slot and then enable mode
            enterSessionToSlotModeFromEnableMode();
            mwam.enterEnableModeFromUserMode();
            devResp = execCmdOnChild(mwam, childDevHelper );
            // descend from session mode to enable mode
            exitSessionModeToParentEnableMode();
        }
        else {
            exitEnableModeToUnconnectedState();
            throw new DCSException(-3,
                "unsupported devHelper type=" + childDevHelper.getClass().getName());
        }

        // descend enable mode to unconnected state
        exitEnableModeToUnconnectedState();

        return devResp;
    }

    /**
     * No establishConnection or enterEnableModeFromUserMode call is made for the child here.
     * Commands go over this parent's communicator as it stands.
     */
    protected DeviceResponse[] execCmdOnChild(BaseDevice device, DeviceHelper childDevHelper)
        throws DCSException {
        DeviceResponse[] devResp = null;

        device.setDeviceCommunicator(this.getDeviceComm());
        DCSLogger.info("Executing Command on child device");
        // A non-null getCmd wins over getCmdArray. Either way the result is an array, of one
        // element in the single-command case.
        if (childDevHelper.getCmd() != null) {
            devResp = new DeviceResponse[] { device.executeCommand(childDevHelper, childDevHelper
                .getCmd()) };

        }
        else {
            devResp = device.executeCommands(childDevHelper, childDevHelper.getCmdArray());
        }

        // Reached only when the command calls return without throwing.
        device.sessionCompletePrepareToExit();
        return devResp;
    }

    /**
     * Get configuration from devices. The device complex object is essentially a two level tree
     * e.g. MWAM -> IOS Module, MWAM -> FWSM (child can only be a leaf node). Child can only be FWSM
     * or IOS module and IOS Module's child can only be IOS module
     * 
     * @param complex
     * @return
     * @throws DCSException
     */
    public DeviceResponse uploadConfigFromDeviceComplex(DeviceComplex complex)
        throws DCSException {
        // Same connection order as executeCommandsOnDeviceComplex, but the parent is brought back
        // to unconnected after a successful upload.
        DeviceResponse devResp = null;

        // connect to parent device first
        connectToParent(complex);

        // if there is a second parent connect to it too
        if (complex.getSecondParent() != null) {
            connectToSecondParent(complex);
        }

        // only two levels in the hierarchy so child can have no more children
        // MWAM's child can be FWSM or IOS module and IOS Module's child can only be IOS module
        List children = complex.getChildren();
        // Only one child; a complex with several children fails here before any upload.
        if (children.size() != 1) {
            throw new DCSException(-3,
                "DeviceComplex should have exactly one child");
        }

        DeviceHelper childDevHelper = (DeviceHelper) children.get(0);
        if (childDevHelper == null) {
            // descend enable mode to unconnected state
            exitEnableModeToUnconnectedState();
            throw new DCSException(-3,
                "child device helper is null");
        }

        // set the parent device type e.g. MWAM or non-VPN in the child's devHelper
        setParentType(childDevHelper, complex);

        // call appropriate subclass based on the target device class
        if (childDevHelper instanceof PIXDeviceHelper) {
            devResp = uploadFromFWSM((PIXDeviceHelper) childDevHelper);
        }
        else if (childDevHelper instanceof IOSDeviceHelper) {
            devResp = uploadFromIosModule((IOSDeviceHelper) childDevHelper);
        }
        else {
            // descend enable mode to unconnected state
            exitEnableModeToUnconnectedState();
            // An unsupported child type gives code 7001 here and in download, but -3 in
            // executeCommandsOnDeviceComplex. Callers that match on codes see different values.
            throw new DCSException(7001,
                "unsupported devHelper type=" + childDevHelper.getClass().getName());
        }

        // descend enable mode to unconnected state
        exitEnableModeToUnconnectedState();

        return devResp;
    }

    /**
     * Upload from FWSM.
     * 
     * @param devHelper , DeviceHelper
     * @return DeviceResponse
     * @throws DCSException
     */
    protected DeviceResponse uploadFromFWSM(PIXDeviceHelper devHelper)
        throws DCSException {
        // create FWSM object to upload config
        PIXDeviceImpl fwsm = new PIXDeviceImpl();
        // Connection setup and enable run on the child object over the parent's communicator. No
        // session step is made on the parent for FWSM.
        fwsm.setDevHelper(devHelper);
        fwsm.setDeviceCommunicator(this.getDeviceComm());
        fwsm.establishConnection();
        fwsm.enterEnableModeFromUserMode();
        DCSLogger.info("Uploading configuration");

        // upload config
        String newConfig = fwsm.uploadConfigUsingTerminalProtocol();

        // Called after the upload, so the configuration text is already captured.
        fwsm.sessionCompletePrepareToExit();

        // return results
        DeviceResponse devResp = new DeviceResponse(0);
        // The response carries status 0, the child's request id and the uploaded configuration
        // text only.
        devResp.setRequestId(devHelper.getRequestId());
        devResp.setDeviceCurrentConfiguration(newConfig);

        return devResp;
    }

    /**
     * Upload from IOS Modue.
     * 
     * @param devHelper , DeviceHelper
     * @return DeviceResponse
     * @throws DCSException
     */
    protected DeviceResponse uploadFromIosModule(IOSDeviceHelper devHelper)
        throws DCSException {
        // create IOS Module object to upload config
        IOSDeviceImpl iosModule = new IOSDeviceImpl();
        iosModule.setDevHelper(devHelper);
        iosModule.setDeviceCommunicator(this.getDeviceComm());

        // The child reads its connection state first, and only then does the parent open the
        // session to the slot. The session call is made on this parent object, not on iosModule.
        iosModule.establishConnection();

        // enter session mode to slot and then enable mode
        enterSessionToSlotModeFromEnableMode();

        // Must follow the parent's session step, so the module is reached through the slot
        // session.
        iosModule.enterEnableModeFromUserMode();

        DCSLogger.info("Uploading configuration");

        // upload config
        String newConfig = iosModule.uploadConfigUsingTerminalProtocol();

        // After this, the parent has to leave session mode so it is back in enable mode for the
        // next child or the final exit.
        iosModule.sessionCompletePrepareToExit();

        // descend from session mode to enable mode
        exitSessionModeToParentEnableMode();

        // return results
        DeviceResponse devResp = new DeviceResponse(0);
        devResp.setRequestId(devHelper.getRequestId());
        devResp.setDeviceCurrentConfiguration(newConfig);

        return devResp;
    }

    /**
     * Loads the deviceComplex with configuration, does not write but does copy to startup-config if
     * copy to startup is set
     * 
     * @param complex
     * @return
     * @throws DCSException
     */
    public DeviceResponse downloadConfigToDeviceComplex(DeviceComplex complex)
        throws DCSException {
        // Unlike upload, several children are allowed. They are handled one by one, and only the
        // last child's response is returned.
        DeviceResponse devResp = null;

        // connect to parent device first
        connectToParent(complex);

        // if there is a second parent connect to it too
        if (complex.getSecondParent() != null) {
            connectToSecondParent(complex);
        }

        // there may be multiple children
        // but there will not be any deeper levels to the hierarchy
        List children = complex.getChildren();
        // An empty child list is rejected; a non-empty list is not limited in size.
        if (children.size() == 0) {
            throw new DCSException(-3,
                "DeviceComplex has no children");
        }

        Iterator it = children.iterator();
        while (it.hasNext()) {
            DeviceHelper childDevHelper = (DeviceHelper) it.next();
            if (childDevHelper == null) {
                // descend enable mode to unconnected state
                exitEnableModeToUnconnectedState();
                throw new DCSException(-3,
                    "child device helper is null");
            }

            DeviceConfiglet childDevCfg = childDevHelper.getConfiglet();
            // A missing configlet text, not just a missing configlet object, aborts the whole
            // complex. Earlier children in the list have already been configured by then.
            if ((childDevCfg == null) || (childDevCfg.getConfiglet() == null)) {
                // descend enable mode to unconnected state
                exitEnableModeToUnconnectedState();
                throw new DCSException(-3,
                    "child device configlet is null");
            }

            DCSLogger.info("downloadConfigToDeviceComplex devSubType="
                + childDevHelper.getTargetDeviceSubType());
            // set the parent device type e.g. MWAM or non-VPN in the child's devHelper
            setParentType(childDevHelper, complex);

            // call appropriate subclass based on the target device class
            if (childDevHelper instanceof PIXDeviceHelper) {
                devResp = downloadToFWSM((PIXDeviceHelper) childDevHelper, childDevCfg
                    .getConfiglet());
            }
            else if (childDevHelper instanceof IOSDeviceHelper) {
                devResp = downloadToIosModule((IOSDeviceHelper) childDevHelper, childDevCfg
                    .getConfiglet());
            }
            else {
                // descend enable mode to unconnected state
                exitEnableModeToUnconnectedState();
                throw new DCSException(7001,
                    "unsupported devHelper type=" + childDevHelper.getClass().getName());
            }
        }

        // descend enable mode to unconnected state
        exitEnableModeToUnconnectedState();

        return devResp;
    }

    /**
     * Download to FWSM.
     * 
     * @param devHelper , DeviceHelper
     * @param configlet ,
     *            String
     * @return DeviceResponse
     * @throws DCSException
     */
    protected DeviceResponse downloadToFWSM(PIXDeviceHelper devHelper,
                                            String configlet)
        throws DCSException {

        PIXDeviceImpl fwsm = new PIXDeviceImpl();
        fwsm.setDevHelper(devHelper);
        fwsm.setDeviceCommunicator(this.getDeviceComm());
        fwsm.establishConnection();

        fwsm.enterEnableModeFromUserMode();
        // Config mode is entered from enable mode and left back to enable mode before writeMem
        // runs.
        fwsm.enterConfigModeFromEnableMode();
        DCSLogger.info("downloading config to: slot " + devHelper.getSlotNum());

        fwsm.downloadConfigurationInConfigTermMode(configlet);

        fwsm.exitConfigTermModeToEnableMode();

        // The running config is saved only when copy-to-startup is set and getConfigTarget() is
        // not 2. Either way the configuration is uploaded afterwards.
        if ( (devHelper.isCopyRunningConfigToStartupConfigSet())
            && (devHelper.getConfigTarget() != 2)) {
            fwsm.writeMem();
        }

        DCSLogger.info("uploading new configuration");

        // Uploaded after the download, so the response holds the configuration as it stands after
        // the change.
        String newConfig = fwsm.uploadConfigUsingTerminalProtocol();
        fwsm.sessionCompletePrepareToExit();

        DeviceResponse devResp = new DeviceResponse(0);
        devResp.setRequestId(devHelper.getRequestId());
        devResp.setDeviceCurrentConfiguration(newConfig);

        return devResp;
    }

    /**
     * Download to IOS module.
     * 
     * @param devHelper , DeviceHelper
     * @param configlet ,
     *            String
     * @return DeviceResponse
     * @throws DCSException
     */
    protected DeviceResponse downloadToIosModule(IOSDeviceHelper devHelper,
                                                 String configlet)
        throws DCSException {

        DeviceResponse devResp = null;

        IOSDeviceImpl iosModule = new IOSDeviceImpl();
        iosModule.setDevHelper(devHelper);
        iosModule.setDeviceCommunicator(this.getDeviceComm());
        iosModule.establishConnection();

        // enter session mode to slot and then config mode
        enterSessionToSlotModeFromEnableMode();
        // Same order as uploadFromIosModule: the module's connection setup, then the parent's slot
        // session, then the module's enable and config modes.
        iosModule.enterEnableModeFromUserMode();
        iosModule.enterConfigModeFromEnableMode();
        DCSLogger.info("downloading config to: slot " + devHelper.getSlotNum() + " processor "
            + devHelper.getProcessorNum());

        iosModule.downloadConfigurationInConfigTermMode(configlet);

        iosModule.exitConfigTermModeToEnableMode();

        // Same save rule as downloadToFWSM.
        if ( (devHelper.isCopyRunningConfigToStartupConfigSet())
            && (devHelper.getConfigTarget() != 2)) {
            iosModule.writeMem();
        }

        // upload
        DCSLogger.info("uploading new configuration");

        String newConfig = iosModule.uploadConfigUsingTerminalProtocol();

        // close the connection
        iosModule.sessionCompletePrepareToExit();

        // descend from session mode to enable mode
        exitSessionModeToParentEnableMode();

        // return results
        devResp = new DeviceResponse(0);
        devResp.setRequestId(devHelper.getRequestId());
        devResp.setDeviceCurrentConfiguration(newConfig);

        return devResp;
    }

    // connect to the parent of the deviceComplex
    protected void connectToParent(DeviceComplex complex)
        throws DCSException {

        // Switches this object's helper to the parent before connecting, so every later call on
        // this object acts on the parent. A null parent throws here, before any connection.
        DeviceHelper devHelper = complex.getParent();
        if (devHelper == null) {
            throw new DCSException(-3,
                "Parent deviceHelper is null");
        }

        setDevHelper(devHelper);
        DCSLogger.debug("Connecting to device complex parent");
        establishConnection();
        enterEnableModeFromUserMode();
    }

    protected void connectToSecondParent(DeviceComplex complex)
        throws DCSException {
        // Only a PIX second parent is supported; any other helper type throws. Callers check for
        // null first, so a null second parent never reaches this method.
        DeviceHelper devHelper = complex.getSecondParent();
        setParentType(devHelper, complex);

        // call appropriate subclass based on the target device class
        if (devHelper instanceof PIXDeviceHelper) {
            DCSLogger.debug("Connecting to device complex second parent");

            PIXDeviceImpl pixImpl = new PIXDeviceImpl();
            pixImpl.setDevHelper((PIXDeviceHelper) devHelper);
            pixImpl.setDeviceCommunicator(this.getDeviceComm());
            pixImpl.establishConnection();
            pixImpl.enterEnableModeFromUserMode();

        }
        else{
            throw new DCSException(-3,
                "device complex second parent type unknown");
        }
    }

    // set the parent device type e.g. MWAM or non-VPN in the devHelper
    protected void setParentType(DeviceHelper devHelper, DeviceComplex complex)
        throws DCSException {
        // Every child and the second parent get the first parent's target device type, never the
        // second parent's. getParent() is non-null here because connectToParent has already thrown
        // otherwise.
        int parentType = complex.getParent().getTargetDeviceType();
        devHelper.setParentDeviceType(parentType);
    }

    /**
     * Do what is necessary to establish the connection with the device. Typically entails reading
     * the capability of the device, setting the prompts etc.
     * 
     * @return int
     */
    protected abstract int establishConnection()
        throws DCSException;

    /**
     * Enter enable mode from unconnected state. This is the state to be in before commands can be
     * executed on the device.
     * 
     * @return
     * @throws DCSException
     */
    protected abstract int enterEnableModeFromUserMode()
        throws DCSException;

    /**
     * Return to the unconnected state does bye etc..
     * 
     * @return
     * @throws DCSException
     */
    protected abstract int exitEnableModeToUnconnectedState()
        throws DCSException;

    /**
     * Enter session mode from enable mode for downloading to/uploading from MWAM's slot
     * 
     * @return
     * @throws DCSException
     */
    protected abstract int enterSessionToSlotModeFromEnableMode()
        throws DCSException;

    /**
     * Exit session mode to parent's enable mode
     * 
     * @return
     * @throws DCSException
     */
    protected abstract int exitSessionModeToParentEnableMode()
        throws DCSException;

    /**
     * Cleanup before closing the connection to the device.
     * 
     * @return
     * @throws DCSException
     */
    protected abstract int sessionCompletePrepareToExit()
        throws DCSException;


    protected abstract void setDevHelper(DeviceHelper devHelper);

    protected abstract void setDeviceCommunicator(DeviceCommunicator devComm);

    /**
     * Every child implementation created in this class is handed the result of this call.
     */
    protected abstract DeviceCommunicator getDeviceComm();

    /**
     * Uploads the device configuration; subclasses must override.
     * 
     * @return
     * @throws DCSException
     */
    protected String uploadConfigUsingTerminalProtocol()
        throws DCSException {
        // A subclass that does not override this throws UnsupportedOperationException, not
        // DCSException.
        throw new UnsupportedOperationException("Subclass must override this method");
    }

    /**
     * @param devHelper
     * @param command
     * @return
     * @throws DCSException
     */
    public DeviceResponse executeCommand(DeviceHelper devHelper,
                                         String command)
        throws DCSException {
        // execCmdOnChild calls this and executeCommands on the child, so a child type without an
        // override fails there with UnsupportedOperationException.
        throw new UnsupportedOperationException("Subclass must override this method");

    }

    /**
     * @param devHelper
     * @param cmdArray
     * @return
     * @throws DCSException
     */
    public DeviceResponse[] executeCommands(DeviceHelper devHelper,
                                            String[] cmdArray)
        throws DCSException {
        throw new UnsupportedOperationException("Subclass must override this method");
    }
}
