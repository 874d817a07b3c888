/*
 * Feature-discovery module for IOS routers, where discoverFeature is the only lifecycle step with
 * an effect. For a CPCommonIOSRouter it stores the common rule-package URLs on the device through
 * CPCommonEngineCallback and then asks that callback to register the common features. Load,
 * preDiscovery, postDiscovery, shutdown and invalidateDiscovery only log and return null or true.
 * Private helpers pick SRE service modules by display name and cache each one's service-module
 * interface label and slot as module attributes. They also attach the output of its service-module
 * status CLI command the same way.
 */
package com.cisco.cp.engine.common.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * CPCommonFeatureDM
 * 
 */
public class CPCommonFeatureDM implements CPFeatureDiscoveryModule {

    /**
     * Start, stop and abort bracket each lifecycle method; abort marks the early-return paths.
     */
    private static final CPPLogger _cpLogger = new CPPLogger(
            CPCommonFeatureDM.class.getName());
    // SRE module identifiers to register common facility features
    public static final String _MODULE_TYPE_VEGA_ISM_SRE_300_K9 = "ISM-SRE-300-K9";
    public static final String _MODULE_TYPE_VEGA_ISM_SRE_400_K9 = "ISM-SRE-400-K9";
    /**
     * The first two names make a module ISM in isISMModule and these two make it SM in isSMModule;
     * matching is exact and case-sensitive.
     */
    public static final String _MODULE_TYPE_ZETA_SM_SRE_700_K9 = "SM-SRE-700-K9";
    public static final String _MODULE_TYPE_ZETA_SM_SRE_900_K9 = "SM-SRE-900-K9";


    /**
     * CPCommonFeatureDM
     */
    public CPCommonFeatureDM() {

        super();

    }
    /**
     * load
     * 
     * @param cpPluginConfigs
     * @return CPPluginConnector
     * @throws Exception
     */
    @Override
    public CPPluginConnector load(CPPluginConfigs cpPluginConfigs)
            throws Exception {

        _cpLogger.start("CPCommonFeatureDM.load");

        _cpLogger.stop("CPCommonFeatureDM.load");

        // No connector is created; callers get null.
        return null;

    }

    /**
     * shutdown
     * 
     * @param cppluginConnector
     * @return boolean
     * @throws Exception
     */
    @Override
    public boolean shutdown(CPPluginConnector cppluginConnector)
            throws Exception {

        _cpLogger.start("CPCommonFeatureDM.shutdown");

        _cpLogger.stop("CPCommonFeatureDM.shutdown");

        return true;

    }

    /**
     * preDiscovery
     * 
     * @param cpNetworkEntity
     * @return CPNEFeature
     * @throws CPFDMException
     */
    @Override
    public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {

        _cpLogger.start("CPCommonFeatureDM.preDiscovery");

        // analyze the passed object
        if (null == cpNetworkEntity) {
            _cpLogger.abort("CPCommonFeatureDM.preDiscovery");
            return null;
        }

        // An entity that is not a CPCommonIOSRouter is turned away the same way as null.
        if (false == (cpNetworkEntity instanceof CPCommonIOSRouter)) {
            _cpLogger.abort("CPCommonFeatureDM.preDiscovery");
            return null;
        }

        // nothing else to do
        _cpLogger.stop("CPCommonFeatureDM.preDiscovery");

        // Even a valid router yields null; preDiscovery only validates and logs.
        return null;

    }

	/**
	 * Requires the device to be a CPCommonDevice because of the casts. ISM modules come first in
	 * the combined list, then SM modules, and each is processed in that order.
	 */
	private void readAllSREModules(CPNetworkEntity device)
			throws CPFDMException {

		List<CPCommonModule> allModules = new ArrayList<CPCommonModule>();

		//get ISM type of module
		List ismModules = this.getAllISMModules((CPCommonDevice) device);
		// getAllISMModules and getAllSMModules return null rather than an empty list when the
		// device has no modules, so both forms are checked.
		if (ismModules != null && !ismModules.isEmpty()) {
			for (Object module : ismModules) {
				CPCommonModule commonModule = (CPCommonModule) module;
				allModules.add(commonModule);
			}

		}
		//get SM type of module
		List smModules = this.getAllSMModules((CPCommonDevice) device);
		//add to one list of modules
		if (smModules != null && !smModules.isEmpty()) {
			for (Object module : smModules) {
				CPCommonModule commonModule = (CPCommonModule) module;
				allModules.add(commonModule);
			}
		}
		
		if(allModules.isEmpty()){
			return;
		}
		
		for(CPCommonModule mod : allModules){
			
			// Null entries are skipped. For the rest the interface is cached first, because the
			// status command is built from the interface name that step stores.
			if(mod == null){
				continue;
			}
			//get the interface details for the slot
			updateInterfaceNameAndSlotNumber(mod);
			//update the output of the service-module slot status command to module
			updateSREStatusCommandOutput(device, mod);
			
			
		}
	}


	/**
	 * Scans the module's interfaces for the first whose endpoint type is exactly ISM or SM. It
	 * stores that interface's endpoint label as the interface name and its endpoint location as
	 * the slot number, then stops. With no such interface, neither attribute is written.
	 */
	private void updateInterfaceNameAndSlotNumber(CPCommonModule module) {

		String endPointLabel = null;
		String slotNumber = null;
		
		// The cast needs CPNEHelper.getAllInterface to return a LinkedList; any other List type
		// throws ClassCastException.
		LinkedList interfaceList = (LinkedList) CPNEHelper.getAllInterface(
				module, null);

		Iterator intIterator = interfaceList.iterator();
		while (intIterator.hasNext()) {

			CPCommonInterface cinterface = (CPCommonInterface) intIterator
					.next();
			String endPoint = cinterface.getEndpointType();
			// Interfaces without an endpoint type are passed over.
			if (endPoint != null
					&& (endPoint.equals("ISM") || endPoint.equals("SM"))) {
				endPointLabel = cinterface.getEndpointLabel();
				_cpLogger.debug("Service Engine end point location = "
						+ endPointLabel);
				module.addAttribute(
						"_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME",
						endPointLabel);
				slotNumber = cinterface.getEndpointLocation();
				_cpLogger.debug("Service Engine interface name = "
						+ slotNumber);
				module.addAttribute(
						"_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER",
						slotNumber);
				// Only the first matching interface counts.
				break;
			}
		}

	}
	
	/**
	 * The command is the two constants around the cached interface name, so a name N gives
	 * "service-module N status"; its output is stored on the module.
	 */
	private void updateSREStatusCommandOutput(CPNetworkEntity device,
			CPCommonModule module) throws CPFDMException {
		
		final String COMMAND = "service-module "; 
		final String STATUS =  " status"; 
		String interfaceName = (String) module
				.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
		String statusExecCommand = COMMAND + interfaceName + STATUS;
		
		String statusCommand = null;
		try {
			// Only TransportException is converted, into a CPFDMException carrying the same
			// message and cause.
			statusCommand = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device, statusExecCommand);
		} catch (TransportException te) {
			throw new CPFDMException(te.getMessage(), te);
		}
		//End of getting output of CLI
		module.addAttribute(
				"_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP",
				statusCommand);
		
	}

    /**
     * discoverFeature
     * 
     * @param cpNetworkEntity
     * @return CPNEFeature
     * @throws CPFDMException
     */
    @Override
    public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {

        // Start.
        _cpLogger.start("CPCommonFeatureDM.discoverFeature");

        // analyze the passed object
        if (null == cpNetworkEntity) {
            _cpLogger.abort("CPCommonFeatureDM.discoverFeature");
            return null;
        }

        if (false == (cpNetworkEntity instanceof CPCommonIOSRouter)) {
            _cpLogger.abort("CPCommonFeatureDM.discoverFeature");
            return null;
        }

        // get default rule files before registering features
        CPCommonEngineCallback cpCommonEngineCallback = new CPCommonEngineCallback();

        // addDefaultCommonEngineCallbackAttributes logs and returns when the root directory is
        // unset, and it also logs its own read errors, so this catch sees only what escapes it.
        // Such failures are logged, the call is aborted and a CPFDMException is thrown.
        try {

            // get rule files into cpRouter
            cpCommonEngineCallback
                    .addDefaultCommonEngineCallbackAttributes(cpNetworkEntity);

        } catch (Exception e) {

            // log the error
            _cpLogger.error(e.getMessage(), e);
            _cpLogger.abort("CPCommonFeatureDM.discoverFeature");
            throw new CPFDMException(e.getMessage(), e);
        }

        // now register common engine features.
        cpCommonEngineCallback.registerIfSupported(cpNetworkEntity);

        // Stop.
        _cpLogger.stop("CPCommonFeatureDM.discoverFeature");

        // Returns null; the rule-file map stays on the device as an attribute.
        return null;

    }

    /**
     * postDiscovery
     * 
     * @param cpNetworkEntity
     * @return CPNEFeature
     * @throws CPFDMException
     */
    @Override
    public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {

        _cpLogger.start("CPCommonFeatureDM.postDiscovery");
        // nothing to do at this moment

        _cpLogger.stop("CPCommonFeatureDM.postDiscovery");

        return null;

    }

    /**
     * invalidateDiscovery
     * 
     * @param cpNetworkEntity
     * @return boolean
     * @throws CPFDMException
     */
    @Override
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {

        _cpLogger.start("CPCommonFeatureDM.invalidateDiscovery");

        _cpLogger.stop("CPCommonFeatureDM.invalidateDiscovery");

        // Reports success without touching the entity.
        return true;

    }

    /**
     * Returns null if the device has no module list or an empty one; otherwise it returns a new,
     * possibly empty LinkedList of the modules isISMModule accepts. Example: modules
     * [ISM-SRE-300-K9, ISM-SRE-400-K9, another card] give a list of the first two, provided both
     * are CPCommonNMModule instances.
     */
    private List<CPCommonModule> getAllISMModules(CPCommonDevice device) {

        List moduleList = CPModuleHelper.getAllModules(device);

        if (null == moduleList) {
            return null;
        }

        int listSize = moduleList.size();

        if (0 == listSize) {
            return null;
        }

        CPCommonModule module;
        List<CPCommonModule> ismModuleList = new LinkedList<CPCommonModule>();

        // Modules are read by index in list order, so the result keeps the device's module order.
        for (int index = 0; index < listSize; index++) {

            module = (CPCommonModule) moduleList.get(index);

            if (isISMModule(module)) {
                ismModuleList.add(module);
            }

        }

        return ismModuleList;

    }

    /**
     * True only for a CPCommonNMModule whose display name is one of the two ISM names; a null
     * display name gives false.
     */
    private boolean isISMModule(CPCommonModule module) {

        if (module instanceof CPCommonNMModule) {

            String moduleType = module.getDisplayName();

            if ((null != moduleType)
                    && (_MODULE_TYPE_VEGA_ISM_SRE_300_K9.equals(moduleType) || _MODULE_TYPE_VEGA_ISM_SRE_400_K9
                            .equals(moduleType))) {

                return true;

            }

        }

        return false;

    }
    
    
    /**
     * Same as getAllISMModules but filtered by isSMModule; it returns null for a missing or empty
     * module list.
     */
    private List<CPCommonModule> getAllSMModules(CPCommonDevice device) {

        List moduleList = CPModuleHelper.getAllModules(device);

        if (null == moduleList) {
            return null;
        }

        int listSize = moduleList.size();

        if (0 == listSize) {
            return null;
        }

        CPCommonModule module;
        List<CPCommonModule> ismModuleList = new LinkedList<CPCommonModule>();

        for (int index = 0; index < listSize; index++) {

            module = (CPCommonModule) moduleList.get(index);

            if (isSMModule(module)) {
                ismModuleList.add(module);
            }

        }

        return ismModuleList;

    }

    /**
     * True only for a CPCommonNMModule whose display name is SM-SRE-700-K9 or SM-SRE-900-K9.
     */
    private boolean isSMModule(CPCommonModule module) {

        if (module instanceof CPCommonNMModule) {

            String moduleType = module.getDisplayName();

            if ((null != moduleType)
                    && (_MODULE_TYPE_ZETA_SM_SRE_700_K9.equals(moduleType) || _MODULE_TYPE_ZETA_SM_SRE_900_K9
                            .equals(moduleType))) {

                return true;

            }

        }

        return false;

    }
}
