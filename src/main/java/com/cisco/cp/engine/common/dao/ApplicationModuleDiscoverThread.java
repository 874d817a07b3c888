/*
 * Discovers one service module of a network device on its own thread, filling a ServiceEngine with
 * the host-side view of the module interface and a ServiceEngineModule subtype with the module's
 * application, addressing and status. run first reads the device configuration and the supplied
 * interface status text for the module interface, its addressing and any IP unnumbered source
 * interface, then runs the module status command, picks the module subclass from the module type
 * or reported application name, and walks a chain of checks. Most checks set a status code, online
 * flag, error message and status details and return at the first failure. Only when all checks
 * pass are show commands run inside the module and the returned prompt classified as online,
 * offline, post-install or reloading.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.datamodel.AXPModule;
import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.common.datamodel.GalaticaModule;
import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.datamodel.SwitchingModule;
import com.cisco.cp.engine.common.datamodel.WAASModule;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleStatusUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;

/**
 * Discovery thread for the module exists in the Network Module Collection
 * It creates ServiceEngine, ServiceEngineModule or CUEModule & AXPModule,
 * etc depends upon the module type
 */
public final class ApplicationModuleDiscoverThread extends Thread {
	
	public static final CPLogger logger = new CPLogger(ApplicationModuleDiscoverThread.class.getName());

    /**
     * IOS Device instance
     */
    private final DeviceConfig deviceConfig;
    /**
     * Device taken from the configuration; both the engine and the chosen module are bound to it,
     * and module commands are sent through it.
     */
    private final CPNetworkEntity device;
    private final CPCommonModule module;

    /**
     * Assigned a newly created subclass instance by performServiceEngineModuleDiscovery on every
     * run; null before that unless set through setServiceEngineModule.
     */
    private ServiceEngineModule seModule;
    /**
     * Built in the constructor with device and module name; IOS discovery fills its interface,
     * addressing and shutdown flags, and module discovery reads them back to decide the status.
     */
    private ServiceEngine seEngine;
    /**
     * Each thread instance creates its own helper objects, so these are not shared between
     * concurrent discoveries.
     */
    private ApplicationModuleDiscoveryUtil util = new ApplicationModuleDiscoveryUtil();
    private ApplicationModuleStatusUtil statusUtil = new ApplicationModuleStatusUtil();
    private String moduleDisplayName;
    /**
     * Raw show interface status output from the caller; it is only searched for the shutdown state
     * of the module interface and of its unnumbered source interface, and is never refreshed here.
     */
    private String showInterfaceStatus;
    /**
     * Only computed for SM modules; it stays false for other types, and also keeps its previous
     * value if the check throws.
     */
    private boolean isSupportMGF;

    /**
     * Constructor
     *
     * @param mod
     *            Service Module instance
     * @param config
     *            Device configuration
     * @param showIntfCLI
     *            Output of show interface status
     */
    public ApplicationModuleDiscoverThread(CPCommonModule mod, DeviceConfig config,
            String showIntfCLI) {
        // Naming the thread after the module ties each concurrent discovery to its module; mod and
        // config must be non-null because both are dereferenced here before any field is set.
        super(mod.getDisplayName());
        moduleDisplayName = mod.getDisplayName();
        deviceConfig = config;
        device = config.getDevice();
        module = mod;
        this.showInterfaceStatus = showIntfCLI;
        seEngine = new ServiceEngine();
        seEngine.setDevice(device);
        seEngine.setServiceEngineName(moduleDisplayName);
        // SM, ISM and EagleEye modules are marked as transformers engines before any discovery
        // runs, so the flag is present even if later discovery steps fail.
        if (CPModuleHelperUtil.isSMModule(module) || 
        		CPModuleHelperUtil.isISMModule(module) || CPModuleHelperUtil.isEagleEyeModule(module)) {
            seEngine.setTransformersServiceEngine(true);
        }

        logger.debug("Discovery thread instance for the module " +
                           moduleDisplayName + " created.");
    }

    /**
     * Replaces the engine built by the constructor; run does not set device or service engine
     * name, so a replacement must already carry them, since the name is used in every status
     * message.
     */
    public void setServiceEngine(ServiceEngine se) {
        seEngine = se;
    }

    public ServiceEngine getServiceEngine() {
    	return seEngine;
    }

    /**
     * A module set here before the thread runs is discarded, because module discovery always
     * assigns a new subclass instance.
     */
    public void setServiceEngineModule(ServiceEngineModule sem) {
        seModule = sem;
    }

    /**
     * Returns null until run has reached the subclass selection; afterwards it is the same object
     * whose status fields the later checks keep updating.
     */
    public ServiceEngineModule getServiceEngineModule() {
    	return seModule;
    }

    /**
     * The order matters: IOS discovery sets the interface name the status command is sent for,
     * plus the addressing and shutdown flags that module discovery tests. Being synchronized only
     * serialises repeated run calls on one instance; the getters do not take this lock.
     */
    public synchronized void run() {
        logger.debug("Discovery thread for the module " +
        		moduleDisplayName + " started");

    	performServiceEngineIOSDiscovery();

    	performServiceEngineModuleDiscovery();
    }

    /**
     * Fills the engine from the host side: interface name and slot from the module, shutdown state
     * from the interface status text, then IP address, mask and any IP unnumbered source interface
     * from the running configuration.
     */
    private void performServiceEngineIOSDiscovery() {
        ConfigValues configValue = this.deviceConfig.getConfigValues();
        util.setInterfaceNameAndSlotNumber(module, seEngine);

        // Holds whatever isInterfaceShutdown returns; the value is passed straight to
        // setInterfaceShutdown, and the later shutdown check treats a true flag as a shut-down
        // interface.
        boolean isInterfaceUp = true;
        try {

            // check if this interface is shutdown
            isInterfaceUp = util.isInterfaceShutdown(
                    	seEngine.getInterfaceName(),
                    	showInterfaceStatus);
            seEngine.setInterfaceShutdown(isInterfaceUp);

            // read module interface ip address and net mask
            // also checks whether the interface is an IP unnumbered interface
            util.readModuleInterfaceConfiguration(configValue, seEngine);
            String ipUnnumberedInterface = seEngine.getUnnumberedInterfaceName();
            // Only an IP unnumbered interface has a second interface to inspect; otherwise the
            // unnumbered shutdown flag is not set here.
            if (ipUnnumberedInterface != null) {

                // read IP unnumbered IP address
                util.setIPUnnumberedIPAddress(configValue, seEngine);
                isInterfaceUp = util.isInterfaceShutdown(
                		seEngine.getUnnumberedInterfaceName(),
                		showInterfaceStatus);
                seEngine.setUnnumberedInterfaceShutdown(isInterfaceUp);
            }
            ServiceEngineUtil.logServiceEngineModule(seEngine);
        } catch (CPException e) {
            // A CPException skips the remaining reads but is only logged; module discovery still
            // runs with whatever the engine holds, and missing addressing then surfaces as a
            // not-configured status.
            logger.error("Exception occured while reading the Service Engine data", e);
        }
    }

    /**
     * Chooses the module subclass and sets its final status; the status code, online flag, error
     * message and details are written together in each outcome, and most failure branches return
     * so the first failing check decides the state.
     */
    private void performServiceEngineModuleDiscovery() {
        ConfigValues configValue = this.deviceConfig.getConfigValues();
        String statusop = null;

        // A transport failure is logged and leaves statusop null; the subclass is still chosen and
        // switch port configuration still read, and the null output then ends discovery at the
        // empty-status check.
        try{
        	statusop = util.executeStatusCommand(device, seEngine.getInterfaceName());
        }catch(TransportException te){
        	logger.error(te.getMessage(),te);
        }

        logger.debug("Status out for the module = " + moduleDisplayName + " \n" + statusop);

        ServiceEngineModule tempSEModule = new ServiceEngineModule();
        // Parses application name, other name and version into a scratch module because the
        // concrete subclass is not known yet; the values are copied to the real module after
        // selection.
        if (statusop!=null)
            util.setApplicationNameAndVersion(statusop, tempSEModule);

        String application = tempSEModule.getApplicationName();

        // Normalised to empty so the equalsIgnoreCase comparisons below cannot throw; the scratch
        // module itself keeps its null name.
        if(application == null)
            application = "";

        // Exceptions from the MGF check are discarded without logging, leaving isSupportMGF and
        // the engine flag unchanged.
        try {
        	if (CPModuleHelperUtil.isSMModule(module)) {	       
        		isSupportMGF = util.isSupportMGFConfig(seEngine);
        		seEngine.setIsSupportMgf(isSupportMGF);
        		logger.debug("support mgf configuration= " + isSupportMGF);
        	}
        } catch (Exception e) {}
        
        // The first matching branch wins, so module type checks take precedence in this order; for
        // example a Mirage module becomes a SwitchingModule even if it reports Cisco Unity
        // Express. AXP, WAAS and CUE application names match on any module, while the Argus, Pano,
        // ISS and SRE-V names are only honoured on SM modules.
        if (CPModuleHelperUtil.isMirageModule(module) || 
        		CPModuleHelperUtil.isEagleEyeModule(module) || CPModuleHelperUtil.isWanapumModule(module)) {
            seModule = new SwitchingModule();
        } else if (CPModuleHelperUtil.isAXPModule(module) ||
                     application.equalsIgnoreCase("Application eXtension Platform")) {
            seModule = new AXPModule();
        } else if (CPModuleHelperUtil.isWAASModule(module) ||
                     application.equalsIgnoreCase("Cisco Wide Area Application Services")) {
            seModule = new WAASModule();
        } else if (CPModuleHelperUtil.isCUEModule(module) ||
        			  application.equalsIgnoreCase("Cisco Unity Express")) {
            seModule = new CUEModule();
            // SRSV is detected from the other application name text; a null other name counts as
            // disabled.
            if(tempSEModule.getApplicationOtherName() != null && tempSEModule
                .getApplicationOtherName().contains(
                                                    "Survivable Remote Site Voicemail")) {
                logger.info("Survivable Remote Site Voicemail is enabled on CUE.");
                ((CUEModule) seModule).setSrsvEnabled(true);
            } else {
                ((CUEModule) seModule).setSrsvEnabled(false);
            }
            // Forces the canonical application name so a module recognised by type alone still
            // reports it even when the status output gave none; the Argus, Pano, ISS and Galatica
            // branches do the same.
            tempSEModule.setApplicationName("Cisco Unity Express");
        } else if (CPModuleHelperUtil.isArgusModule(module) ||
                     (CPModuleHelperUtil.isSMModule(module) &&
            		 (application.equalsIgnoreCase("Video Management and Storage System") ||
                          application.equalsIgnoreCase("Cisco Foundation")))) {
            seModule = new ArgusModule();
            // Cisco Foundation is reported under the video storage name, so both application names
            // map to one ArgusModule view.
            tempSEModule.setApplicationName("Video Management and Storage System");
        } else if (CPModuleHelperUtil.isPanoModule(module) ||
                     (CPModuleHelperUtil.isSMModule(module) &&
            		 application.equalsIgnoreCase("Cisco IPVS"))) {
            seModule = new PanoModule();
            tempSEModule.setApplicationName("Cisco IPVS");
        } else if (CPModuleHelperUtil.isISSModule(module) ||
                (CPModuleHelperUtil.isSMModule(module) && 
               application.equalsIgnoreCase("Integrated Storage System"))) {
            seModule = new ISSModule();
            tempSEModule.setApplicationName("Integrated Storage System");
        }  else if (CPModuleHelperUtil.isSMModule(module) && 
        		application.equalsIgnoreCase("Cisco SRE-V Software")) {
            seModule = new GalaticaModule();
            tempSEModule.setApplicationName("Cisco SRE-V Software");
        } else {
            // A module matching no known type or application falls back to the generic module
            // class.
            seModule = new ServiceEngineModule();
        }

        seModule.setDevice(device);
        seModule.associateServiceEngine(seEngine);

        // Copies the parsed values, including names forced above; for switching, AXP, WAAS and
        // generic modules the name stays as parsed and may be null.
        seModule.setApplicationName(tempSEModule.getApplicationName());
        seModule.setApplicationOtherName(tempSEModule.getApplicationOtherName());
        seModule.setApplicationVersion(tempSEModule.getApplicationVersion());

        // read other module pointers
        util.readDataFromConfigValue(seEngine, configValue);

        try {
            // Switch port configuration errors are printed to standard error rather than logged,
            // and do not stop discovery.
            util.readSwitchPortConfig(configValue, seModule);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // A failed or empty status command marks the module offline and not steady with code 1;
        // returning here also means the status output is never cached on the module.
        if (statusop == null || statusop.equals("")) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                     "modulestatuscommandfailed",null);
            seModule.setCurrentStatusCode(1);
            seModule.setErrorMessage(errorMessage);
            seModule.setOnline(false);
            seModule.setSteadyState(false);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages",
                    "moduleStatusDetailsCmdFail", null));

            return;
        }

        // Caches the raw status output on the module under a fixed attribute key, only once it is
        // known to be non-empty.
        module.addAttribute("_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP", statusop);

        //check if the module is in shutdown state
        if (statusop.indexOf("Service Module is Shutdown") > -1 ||
        		statusop.indexOf("Service Module is being Shutdown") > -1) {
            // A shut-down module, or one being shut down, gets code 8, which no other branch in
            // this method uses.
            seModule.setCurrentStatusCode(8);
            String errMessage = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","moduleShutdown",
                    new Object[] {seEngine.getServiceEngineName()});
            seModule.setErrorMessage(errMessage);
            seModule.setOnline(false);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
            		"OOB_ErrorMessages",
            		"moduleStatusDetailsShut",
            		new Object[] {seEngine.getServiceEngineName()}));

            seModule.setSteadyState(false);

            return;
        }

        // Install markers come from the shared pattern list; the loop returns at the first marker
        // found, so one message is reported even if several appear.
        for (String message : ServiceEngineIF.INSTALL_PROGRESS_PATTERNS) {
            if (statusop.indexOf(message) > -1) {
                String errMessage = ExceptionHandlerUtil.getL10NMessage(
                        "OOB_ErrorMessages","sremoduleappinstallationgoingon",
                        new Object[] {seEngine.getServiceEngineName()});
                seModule.setCurrentStatusCode(1);
                seModule.setErrorMessage(errMessage);
                seModule.setOnline(false);
                seModule.setSteadyState(false);
                seModule.setStatusDetails(errMessage);
                return;
            }
        }

        // Uninstall reuses code 1 with its own message; the status details repeat the error
        // message.
        if (statusop.indexOf(
                "Uninstall in progress") > -1) {
            String errMessage = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","sremoduleappuninstallationgoingon",
                    new Object[] {seEngine.getServiceEngineName()});
            seModule.setCurrentStatusCode(1);
            seModule.setErrorMessage(errMessage);
            seModule.setOnline(false);
            seModule.setSteadyState(false);
            seModule.setStatusDetails(errMessage);

            return;
        }

        // SM and ISM modules are taken as steady without reading the text; other modules need the
        // exact steady-state phrase, so output lacking it, such as a recovering module, falls into
        // the not-steady branch.
        if (CPModuleHelperUtil.isSMModule(module) || CPModuleHelperUtil.isISMModule(module)) {
        	seModule.setSteadyState(true);
        } else {
        	if (statusop.indexOf("Service Module is in Steady state") > -1) {
        		seModule.setSteadyState(true);
        	} else {
        		seModule.setSteadyState(false);
        	}
        }

        // check if this service module is in steady state
        // exit the thread if the module is not in steady state
        if (!seModule.isSteadyState()) {
            seModule.setCurrentStatusCode(1);
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","moduleisnotinsteadystate",
                    new Object[] {seEngine.getServiceEngineName()});

            seModule.setErrorMessage(message);

            seModule.setOnline(false);
            seModule.setSteadyState(false);
            // Details separate a module trying to recover from any other non-steady state.
            if (statusop.indexOf("Service Module is trying to recover") != -1) {
                seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                              "OOB_ErrorMessages",
                                              "moduleStatusDetailsRecover",
                                              new Object[] {seEngine.getServiceEngineName()}));
            } else {
                seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                              "OOB_ErrorMessages",
                                              "moduleStatusDetailsFailed",
                                              new Object[] {seEngine.getServiceEngineName()}));
            }

            return;
        } else {
            seModule.setSteadyState(true);
        }

        // get the service module line number
        String lineNo = util.getModuleLineNumber(statusop);
        // The vty line number is stored even when null or blank, so the engine reflects exactly
        // what the status output held.
        seEngine.setVtyLineNumber(lineNo);

        // If lineNo is equal to null, then dont perform line configuration
        if (lineNo == null || lineNo.trim().equals("")) {
            // Without a line number the login-local check below has no line to look up, so
            // discovery stops with code 1.
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","modulelinenocouldnotbefound",
                    new Object[] {seEngine.getServiceEngineName()});
            seModule.setCurrentStatusCode(1);
            seModule.setErrorMessage(message);
            seModule.setOnline(false);
            seModule.setSteadyState(false);
            seModule.setStatusDetails(message);
            return;
        }

        boolean isLoginLocalEnabled = false;
        // On CPTransportException the failure status is set but the method does not return, so the
        // steps below still run and may replace the code, online flag and messages written here.
        try {
            isLoginLocalEnabled = util.isModuleLineLoginLocalEnabled(configValue, lineNo);
            seEngine.setVtyLineEnabled(isLoginLocalEnabled);
        } catch(CPTransportException e) {
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","modulelinenocouldnotbefound",
                    new Object[] {seEngine.getServiceEngineName()});
            seModule.setCurrentStatusCode(1);
            seModule.setErrorMessage(message);
            seModule.setOnline(false);
            seModule.setSteadyState(false);
            seModule.setStatusDetails(message);
            ServiceEngineUtil.logServiceEngineModuleDataModel(seModule, message);
        }

        // Runs for every module that gets past the line number check, before the application and
        // addressing checks.
        ApplicationModuleHelperUtil.cacheSessionAndClearCommand(module, seModule);

        // By Java precedence this reads (not SM and not ISM) or application name present: other
        // module types always get the version check, while SM and ISM modules get it only when a
        // name was parsed or forced above. An SM or ISM module without an application is reported
        // online with code 2 and discovery ends.
        if (!CPModuleHelperUtil.isSMModule(module) && !CPModuleHelperUtil.isISMModule(module) || 
        		seModule.getApplicationName() != null) {
        	ApplicationModuleHelperUtil.supportedVersionCheck(seModule);
        } else {
            // SM/ISM module without an installed application
            seModule.setCurrentStatusCode(2);
            seModule.setOnline(true);
            ServiceEngineUtil.logServiceEngineModuleDataModel(seModule,
            		moduleDisplayName + " do not have any application installed");
            return;
        }

        // Switching modules are judged only on the private address; the unnumbered and module
        // address checks in the else branches never apply to them. The not-configured error
        // message is set before the test and is kept even when the module is then marked online.
        if (seModule instanceof SwitchingModule) {
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","serviceengineinterfacenotconfigured",
                    new String[] {seEngine.getServiceEngineName()});

            seModule.setErrorMessage(message);

            // Only both values missing counts as unconfigured; a switching module with either one
            // set passes.
            if (seEngine.getPrivateIPAddress() == null &&
                seEngine.getPrivateIPSubnetMask() == null) {
                logger.error("The Mirage/EagleEye interface does not have an ipaddress and subnet mask configured");
                seModule.setCurrentStatusCode(3);
                seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                              "OOB_ErrorMessages",
                                              "moduleStatusDetailsNoIP",
                                              new String[] {seEngine.getServiceEngineName()}));
                return;
            }
            // Online and code 2 here are provisional: execution continues, and the shutdown checks
            // and prompt classification below can override them.
            seModule.setOnline(true);
            seModule.setCurrentStatusCode(2);
        } else if (seEngine.getUnnumberedInterfaceName() == null &&
                     seEngine.getPrivateIPAddress() == null &&
                 	seEngine.getPrivateIPSubnetMask() == null) {
            // A module with no unnumbered interface and neither private address nor mask has no
            // host-side addressing, so it is offline with code 3.
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","serviceenginenotconfigured", null);
            seModule.setOnline(false);
            seModule.setErrorMessage(message);
            seModule.setCurrentStatusCode(3);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                          "OOB_ErrorMessages",
                                          "moduleStatusDetailsNoIP", null));
            return;
        } else if (seEngine.getModuleIPAddress() == null ||
                     	seEngine.getModuleSubnetMask() == null ||
                     	seEngine.getModuleDefaultGateway() == null) {
            // Host-side addressing exists, but any one of module address, mask or default gateway
            // being null is enough to report the module-side setup as not configured.
            logger.info("Either module IP Address, Subnet mask ip address or Serve-Engine value is" +
                    	" null. Creating module Post install data model");
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","serviceenginenotconfigured", null);
            seModule.setErrorMessage(message);
            seModule.setOnline(false);
            seModule.setCurrentStatusCode(3);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                          "OOB_ErrorMessages",
                                          "moduleStatusDetailsNoIP", null));
            return;
        }

        // check if this interface is shutdown
        if (seEngine.isInterfaceShutdown()) {
            // A shut-down host interface is reported with code 3 before any command is sent into
            // the module, naming both interface and module in the message.
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","moduleinterfaceisshutdown",
                    new String[] {seEngine.getInterfaceName(),seEngine.getServiceEngineName()});
            seModule.setCurrentStatusCode(3);
            seModule.setOnline(false);
            seModule.setErrorMessage(message);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                          "OOB_ErrorMessages",
                                          "moduleStatusDetailsIntfShut",
                                          new String[] {seEngine.getInterfaceName()}));
            return;
        }
        // This flag is only set during IOS discovery, when an IP unnumbered source interface
        // exists.
        if (seEngine.isUnnumberedInterfaceShutdown()) {
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","moduleinterfaceisshutdown",
                    new String[] {seEngine.getUnnumberedInterfaceName(),seEngine.getServiceEngineName()});
            seModule.setCurrentStatusCode(3);
            seModule.setOnline(false);
            seModule.setErrorMessage(message);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                          "OOB_ErrorMessages",
                                          "moduleStatusDetailsUnnumberShut",
                                          new String[] {seEngine.getUnnumberedInterfaceName()}));
            return;
        }
        // Update show run cli list with applications resources list
        ApplicationModuleHelperUtil.doAppSpecificDiscovery(seModule);

        String shRunResult = null;

        //check if module is in online/offline/postinstall prompt
        String[] cmdList = null;
        //This show cli is to make sure the prompt returned is the actual
        //prompt, i.e show cmd run is successful
        String shrunCmd = "show run";
        // Galatica modules get a timeout of 30. All other modules keep -1.
        int timeout = -1;

        // AXP modules get their own command list and the piped show run variant as probe command;
        // WAAS gets its own list with plain show run; Galatica uses the common list with a timeout
        // of 30 instead of -1, and every other module uses the common list unchanged.
        if (seModule instanceof AXPModule) {
            cmdList = ApplicationModulesCLIIF.AXP_CMD_LIST;
            shrunCmd = "show run |";
        } else if (seModule instanceof WAASModule) {
        	cmdList = ApplicationModulesCLIIF.WAAS_CMD_LIST;
        } else if (seModule instanceof GalaticaModule) {
        	// longer timeout for Galatica modules
        	cmdList = ApplicationModulesCLIIF.CMD_LIST;
        	timeout = 30;
        } else {
            cmdList = ApplicationModulesCLIIF.CMD_LIST;
        }

        try {
            // Runs the command list inside the module through the device; the returned text is
            // what the prompt checks below classify.
            shRunResult = ApplicationModuleDiscoveryUtil.executeModuleShowCommands(
            		device,
            		module, cmdList, shrunCmd, timeout);
        } catch (CPTransportException e) {
            // trying to execute command on module but module is in reloading status or switch module is unavailable
            seModule.setCurrentStatusCode(1);
            seModule.setOnline(false);
            seModule.setErrorMessage(e.getMessage());
            ServiceEngineUtil.logServiceEngineModuleDataModel(seModule, e.getMessage());
            // Both cases use code 1 with the exception text as error message; switching modules
            // get a switch-unavailable detail, all others a reloading detail.
            if (seModule instanceof SwitchingModule) {
                seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                              "OOB_ErrorMessages",
                                              "moduleStatusDetailsSwitch",
                                              new String[] {seEngine.getServiceEngineName()}));
            } else {
                seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                              "OOB_ErrorMessages",
                                              "moduleStatusDetailsReloading",
                                              new String[] {seEngine.getServiceEngineName()}));
            }

            return;
        }

        String logMessage = null;
        // No output at all is treated as reloading with code 4; this branch does not set the
        // online flag.
        if (shRunResult == null) {
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","modulereloadmessage",
                    new Object[] {seEngine.getServiceEngineName()});
            seModule.setCurrentStatusCode(4);
            seModule.setErrorMessage(message);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                          "OOB_ErrorMessages",
                                          "moduleStatusDetailsReloading",
                                          new String[] {seEngine.getServiceEngineName()}));
            return;
        }

        // Prompt checks run in order online, offline or bootloader, post-install, and the first
        // match decides; only online mode yields code 2 with online true.
        if (statusUtil.isModuleInOnlineMode(shRunResult,seModule)) {
            logMessage = moduleDisplayName +
                         " is in online mode...sh run cli execution successful";
            seModule.setCurrentStatusCode(2);
            seModule.setOnline(true);
        } else if (statusUtil.isModuleInOfflinePrompt(shRunResult) ||
                     statusUtil.isModuleInBootloaderPrompt(shRunResult)) {
            logMessage =
                moduleDisplayName + " is in offline mode...sh run cli execution failed";
            // Offline and bootloader prompts share code 5 and the same messages.
            seModule.setCurrentStatusCode(5);

            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","cueisinofflineprompt",
                    new Object[] {seEngine.getServiceEngineName()});
            seModule.setErrorMessage(message);

            seModule.setOnline(false);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                          "OOB_ErrorMessages",
                                          "moduleStatusDetailsOffline",
                                          new String[] {seEngine.getServiceEngineName()}));
        } else if (statusUtil.isModuleInPostInstallPrompt(shRunResult)) {
            logMessage = moduleDisplayName + " is in post install mode...sh run cli execution failed";
            // A post-install prompt gives code 3, the same code as the missing-addressing and
            // interface shutdown branches above.
            seModule.setCurrentStatusCode(3);
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","moduleisinpostinstallprompt",
                    new Object[] {seEngine.getServiceEngineName()});
            seModule.setErrorMessage(message);

            seModule.setOnline(false);
            seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                    "OOB_ErrorMessages","moduleStatusDetailsPostInstall",
                            new String[] {seEngine.getServiceEngineName()}));
        } else {
            // Unrecognised output: switching modules get code 1 with the error message copied from
            // the details text, while all other modules are treated as reloading with code 4.
            if (seModule instanceof SwitchingModule) {
                seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                              "OOB_ErrorMessages",
                                              "moduleStatusDetailsSwitch",
                                              new String[] {seEngine.getServiceEngineName()}));
                seModule.setCurrentStatusCode(1);
                seModule.setOnline(false);
                seModule.setErrorMessage(seModule.getStatusDetails());
            } else {
                String message = ExceptionHandlerUtil.getL10NMessage(
                        "OOB_ErrorMessages","modulereloadmessage",
                        new Object[] {seEngine.getServiceEngineName()});
                logMessage =
                    moduleDisplayName + " is in reloading mode...sh run cli execution failed";
                // Only this branch writes a log line, with the raw show output appended to it.
                logger.error(logMessage + shRunResult);
                seModule.setCurrentStatusCode(4);

                seModule.setOnline(false);
                seModule.setErrorMessage(message);
                seModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage(
                                              "OOB_ErrorMessages",
                                              "moduleStatusDetailsReloading", null));
            }
        }
    }
}
