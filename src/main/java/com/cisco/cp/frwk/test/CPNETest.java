/*
 * Builds an in-memory tree of network entities and logs it. The tree is a router with two slot
 * modules, a card under the first module and two ports on that card. Every child is attached in
 * the same order: a helper creates it with its label, then its parent is set, its position key is
 * taken, it is added to the parent's embedded entities under that key, and it is registered with
 * the CPNEManager. After that, each registered entity is fetched back from the manager and written
 * to the debug log.
 */
package com.cisco.cp.frwk.test;

import com.cisco.cp.frwk.ne.CPCommonCUEModule;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonVICModule;
import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.frwk.ne.CPNEManager;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class CPNETest {

    /**
     * One static logger shared by every method here; all output goes to it at debug level.
     */
    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk.test.CPNETest");

    /**
     * Sets the display name to the type string and stores the label under the device-label
     * attribute key. Parent and position are left unset for the caller to fill in.
     */
    private static CPCommonNMModule addNewCommonNMModule(String newModuleType, String newModuleLabel) {
        CPCommonNMModule commonNMModule = new CPCommonNMModule(newModuleType);
        commonNMModule.setDisplayName(newModuleType);
        commonNMModule.addAttribute("_cpcd._ATTR_DEVICE_LABEL", newModuleLabel);
        return commonNMModule;
    }

    private static CPCommonCUEModule addNewCommonCUEModule(String newModuleType, String newModuleLabel) {
        CPCommonCUEModule commonCUEModule = new CPCommonCUEModule(newModuleType);
        commonCUEModule.setDisplayName(newModuleType);
        commonCUEModule.addAttribute("_cpcd._ATTR_DEVICE_LABEL", newModuleLabel);
        return commonCUEModule;
    }

    private static CPCommonVICModule addNewCommonVICModule(String newModuleType, String newModuleLabel) {
        CPCommonVICModule commonVICModule = new CPCommonVICModule(newModuleType);
        commonVICModule.setDisplayName(newModuleType);
        commonVICModule.addAttribute("_cpcd._ATTR_DEVICE_LABEL", newModuleLabel);
        return commonVICModule;
    }

    /**
     * Same pattern as the module helpers, but the label goes under the endpoint-label attribute
     * key instead of the device-label key.
     */
    private static CPCommonInterface addNewCommonInterface(String newInterfaceType, String newInterfaceLabel) {
        CPCommonInterface cpCommonInterface = new CPCommonInterface(newInterfaceType);
        cpCommonInterface.setDisplayName(newInterfaceType);
        cpCommonInterface.addAttribute("_cpce._ATTR_ENDPOINT_LABEL", newInterfaceLabel);
        return cpCommonInterface;
    }

    /**
     * Ignores args; the whole tree is fixed in code, so changing the test means editing the values
     * below.
     */
    public static void main(String[] args) {
        _cpLogger.debug("-> CPNETest.start");

        CPNEManager cpNEManager = new CPNEManager();

        String newHostIPAddress = "172.27.105.196";

        // Create an IOS router.
        String newDeviceType = "2821";
        // The router is the root. It has no parent and is registered before any child that names
        // it as parent.
        CPCommonIOSRouter commonIOSRouter = new CPCommonIOSRouter(newDeviceType, newHostIPAddress);
        commonIOSRouter.setDisplayName(newDeviceType);
        commonIOSRouter.addAttribute("_cpcd._ATTR_DEVICE_LABEL", "Cisco 2821");
        commonIOSRouter.setDevicePosition(0);
        cpNEManager.addNE(commonIOSRouter);

        // Motherboard
        String nm0Type = "C2821";
        String nm0Label = "C2821 Motherboard";
        CPCommonNMModule nm0 = addNewCommonNMModule(nm0Type, nm0Label);
        nm0.setParentNE(commonIOSRouter);

        // setDevicePosition(0) must be called or slot 0 will be ignored
        String nm0AbsoluteDevicePosition = nm0.setDevicePosition(0);
        // The key is the string returned by setDevicePosition, not the raw slot number, so later
        // lookups must use that returned form.
        commonIOSRouter.addEmbeddedNE(nm0AbsoluteDevicePosition, nm0);
        cpNEManager.addNE(nm0);

        // VIC-4FXS
        String vic0Type = "VIC-4FXS/DID";
        String vic0Label = "4-Port FXS/DID Card";
        CPCommonVICModule vic0 = addNewCommonVICModule(vic0Type, vic0Label);
        vic0.setParentNE(nm0);

        // setDevicePosition(0) must be called or slot 0 will be ignored
        String vic0AbsoluteDevicePosition = vic0.setDevicePosition(0);
        nm0.addEmbeddedNE(vic0AbsoluteDevicePosition, vic0);
        cpNEManager.addNE(vic0);

        // FXS-DID Post-Dialing
        String fxs0Type = "FXS-DID";
        String fxs0Label = "voice-port0/0/0";
        CPCommonInterface fxs0 = addNewCommonInterface(fxs0Type, fxs0Label);
        fxs0.setParentNE(vic0);

        // setEndpointPosition(0) must be called or port 0 will be ignored
        String fxs0AbsoluteEndpointPosition = fxs0.setEndpointPosition(0);
        // Both ports share vic0 as parent and differ only in label and endpoint position (0 and
        // 1), so vic0 ends up holding two embedded entries.
        vic0.addEmbeddedNE(fxs0AbsoluteEndpointPosition, fxs0);
        cpNEManager.addNE(fxs0);

        // FXS-DID Post-Dialing
        String fxs1Type = "FXS-DID";
        String fxs1Label = "voice-port0/0/1";
        CPCommonInterface fxs1 = addNewCommonInterface(fxs1Type, fxs1Label);
        fxs1.setParentNE(vic0);

        // setEndpointPosition(1) must be called or port 1 will be ignored
        String fxs1AbsoluteEndpointPosition = fxs1.setEndpointPosition(1);
        vic0.addEmbeddedNE(fxs1AbsoluteEndpointPosition, fxs1);
        cpNEManager.addNE(fxs1);

        // CUE Modules
        String newModuleType = "NM-CUE";
        // This module is attached directly to the router at slot 1, making it a sibling of nm0
        // rather than its child.
        CPCommonCUEModule nm1 = addNewCommonCUEModule(newModuleType, "Cisco Unity Express Network Module");
        nm1.setParentNE(commonIOSRouter);

        // setDevicePosition(1) must be called or slot 1 will be ignored
        String nm1AbsoluteDevicePosition = nm1.setDevicePosition(1);
        commonIOSRouter.addEmbeddedNE(nm1AbsoluteDevicePosition, nm1);
        cpNEManager.addNE(nm1);

        // TESTING to examine log messages:

        CPNEList cpNEList = cpNEManager.getAllNEs();
        for (int index = 0; index < cpNEList.size(); index ++) {
            // The cast is needed because the list element must be treated as CPNetworkEntity for
            // the instanceof test and logging.
            CPNetworkEntity cpNE = (CPNetworkEntity)(cpNEList.get(index));
            if (cpNE instanceof CPCommonIOSRouter) {
                // For a router entry this prints the local commonIOSRouter variable, not the list
                // element cpNE.
                _cpLogger.debug("-. CPNETest." + index + ".commonIOSRouter=" + commonIOSRouter);
            } else {
                _cpLogger.debug("-. CPNETest." + index + ".cpne=" + cpNE);
            }
        }

        _cpLogger.debug("<- CPNETest.end");
    }

}
