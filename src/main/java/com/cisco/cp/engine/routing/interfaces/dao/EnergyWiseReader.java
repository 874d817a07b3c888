/*
 * Builds and refreshes an EnergyWisePlatform model of a device by running CLI show commands on the
 * device and its service modules and parsing the text they return. getManagedResources and
 * updateManagedResource first call getModuleShowOutput, which runs a command batch on each module
 * and stores the outputs in slot-keyed maps alongside the module objects. getEntity then reads the
 * energywise running-config commands into the platform and walks the platform's "show energywise
 * children" table to attach modules and PoE interfaces, calling itself again for each module.
 * refreshModuleDataModel rebuilds a single module through delModule followed by addModule inside
 * one persistence transaction. The device field and the slot-keyed maps are instance state shared
 * by these methods, so getModuleShowOutput must fill them before getEntity reads them, and results
 * leave as Command objects carrying the platform with CREATE or UPDATE.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseModule;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWisePlatform;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseSchedule;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EnergyWiseReader implements DeviceReader,
        UpdateReader,
        SwitchingModuleCLIIF,
        EnergyWiseKeys,
        ModuleRefreshReader
{
    /**
     * Static so that the static CLI helpers further down can log through the same logger as the
     * instance methods.
     */
    public static final CPLogger cpLogger = new CPLogger(EnergyWiseReader.class.getName());

    /** the device for which to handle command request */
    private CPNetworkEntity device = null;

    /**
     * Location-keyed schedule lists, filled by EnergyWiseUtil.getAllSchedules in
     * getManagedResources from the parsed configurations held in configValuesMap; no other method
     * in this class reads it.
     */
    private HashMap<String, HashMap<String, List<EnergyWiseSchedule>>> entityScheduleLookupMap
            = new HashMap<String, HashMap<String, List<EnergyWiseSchedule>>>();

    /**
     * Parsed running configurations keyed by location: "Platform" for the device itself and the
     * slot prefix (such as "2" from slot number "2/0") for each module, written by getEntity and
     * getRefreshedModule and handed to getAllSchedules.
     */
    private HashMap<String, ConfigValues> configValuesMap = new HashMap<String, ConfigValues>();

    /**
     * Raw "show run" text per module slot prefix, written by populateShowMaps and read by
     * getEntity when it builds a module's ConfigValues.
     */
    private HashMap<String, String> moduleShowRunMap = new HashMap<String, String>();

    /**
     * Raw "show energywise children" text per slot prefix; getEntity hands a module's entry to
     * parseModuleChildren to build that module's ports.
     */
    private HashMap<String, String> moduleShowEWMap = new HashMap<String, String>();

    /**
     * "show energywise version" text per slot prefix, used to decide whether a session-capable
     * module is supported and to extract its version; getEntity also reads a "Platform" key here
     * for the platform's own version.
     */
    private HashMap<String, String> moduleShowVerMap = new HashMap<String, String>();

    /**
     * "show ip interface brief" text per slot prefix, parsed by getDomainInterfaces into a
     * module's interface and address lists.
     */
    private HashMap<String, String> moduleShowIpMap = new HashMap<String, String>();

    /**
     * "show ntp status" text per slot prefix, used for a module's NTP status check when its domain
     * command is present.
     */
    private HashMap<String, String> moduleShowNtpMap = new HashMap<String, String>();

    /**
     * Modules reported as Mirage by CPModuleHelperUtil, replaced on each getModuleShowOutput call;
     * parsePlatformChildren adds one EnergyWiseModule per entry even when the children table did
     * not list it.
     */
    private List<CPCommonModule> mirageModuleList = new ArrayList<CPCommonModule>();

    /**
     * Service engine records by slot prefix for non-ISM modules, supplying online, steady-state,
     * status code and error message to the module entity.
     */
    private HashMap<String, ServiceEngineModule> serviceEngineModuleMap = new HashMap<String, ServiceEngineModule>();

    /**
     * Every module that has a service-module interface name, keyed by slot prefix, ISM ones
     * included; used to pick module display names as types and handed to
     * EnergyWiseUtil.getCPCommonDevice for NTP checks.
     */
    private HashMap<String, CPCommonModule> cpCommonModuleMap = new HashMap<String, CPCommonModule>();

    /**
     * Builds the full platform for a discovery: the device field is set first because every later
     * helper reads it, then module outputs are collected, the platform and its children are
     * parsed, schedules are gathered and feature support is decided. The result is a one-element
     * array holding a CREATE command for the platform, or an empty array in offline or demo mode.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException
    {
        cpLogger.debug("-> getManagedResources");

        Command[] cmdArray = null;

        // Must precede every helper call, since getModuleShowOutput casts this field to
        // CPCommonDevice and getEntity builds DeviceConfig objects from it.
        device = deviceConfig.getDevice();

        // Create EnergyWisePlatform
        EnergyWisePlatform platform = new EnergyWisePlatform();
        platform.setDevice(device);
        platform.setDescription("Platform");
        // The device type comes from the device attribute map; the cast requires that attribute to
        // hold a String or be absent.
        platform.setType((String)device.getAttribute("_cpcd._ATTR_DEVICE_TYPE"));

        // In offline or demo mode no CLI is run and the platform built above is discarded, so the
        // caller receives zero commands rather than a platform.
        if(CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode)
        {
            cmdArray = new Command[0];
            return cmdArray;
        }

        try {
            // false selects the full pass: module caches run the whole command batch and getEntity
            // parses every field, not only usage and level.
            boolean refresh = false;

            // Check for iOS support
            boolean iosSupported = EnergyWiseUtil.isIosSupported(platform, moduleShowVerMap);
            // The isIosSupported result is stored on the platform before parsing so
            // isFeatureSupported can return early on it later.
            platform.setIosSupported(iosSupported);

            // Order matters: getModuleShowOutput fills the slot-keyed output maps and module maps
            // that getEntity then reads for every module it finds in the children table.
            getModuleShowOutput(refresh);
            // The device's own parsed config is passed in, so getEntity does not fetch "show run"
            // again for the platform.
            getEntity(deviceConfig.getConfigValues(), platform, refresh);

            // Runs after getEntity because getEntity stores the parsed configs for "Platform" and
            // each module in configValuesMap, which getAllSchedules reads.
            EnergyWiseUtil.getAllSchedules(platform, configValuesMap, entityScheduleLookupMap);

            // check if the image supports the feature.
            boolean featureSupport = isFeatureSupported(platform);
            // Decided after getEntity so that support flags set on modules during parsing are
            // taken into account.
            platform.setFeatureSupported(featureSupport);

        } catch (Exception e) {
            // Any failure, whether from CLI transport or parsing, surfaces as DataAccessException
            // carrying only the original message; the cause is not chained.
            throw new DataAccessException(e.getMessage());
        }

        // One CREATE command holds the whole platform tree; modules and interfaces travel as its
        // associations.
        cmdArray = new Command[1];
        cmdArray[0] = new Command();
        cmdArray[0].setManagedResource(platform);
        cmdArray[0].setOperationType(Command.OPERATION_TYPE.CREATE);

        cpLogger.debug("<- getManagedResources");
        return cmdArray;
    }

    /**
     * Returns the value of the feature support.
     *
     * @param platform - platform to return feature support for
     * @return - the value of feature support.
     */
    private boolean isFeatureSupported(EnergyWisePlatform platform)
    {

        //check for platform first
        if (platform.isIosSupported())
        {
            // Platform support alone decides the result; modules are checked only when the
            // platform flag is false.
            return true;
        }

        if (platform.getModule() != null)
        {
          // Returns true at the first associated module that reports support; a null or empty
          // module collection gives false. Example: platform false, modules reporting false then
          // true returns true at the second entry.
          for (int i=0; i<platform.getModule().size(); i++)
          {
            EnergyWiseModule mod = (EnergyWiseModule)platform.getModule().toArray()[i];

            if (mod.isIosSupported())
            {
                return true;
            }
          }
        }

        return false;
    }

/**
 * Add the specified module to the platform, as well as any associated children & grandchildren
 * objects.
 *
 * @param   device  network entity to which the module is associated
 * @param   cpCommonModule  module to add to platform & generate energywise objects from
 * @param   platform  platform to which to add module
 * @return  array of Command objects to apply to platform
 * @throws  Exception  throws Exception where platform or getEntity method can result in exception
 */
    public Command[] addModule(CPNetworkEntity device, CPCommonModule cpCommonModule, EnergyWisePlatform platform) throws Exception {
        // Rebuilds one module on an existing platform: it resolves the module's slot prefix, runs
        // the full command batch on it if online, reads its cached outputs, then scans the
        // platform's children table for rows whose location equals that slot and builds a new
        // EnergyWiseModule from each. Mirage modules, which may have no row in that table, are
        // built from their interface name instead. Returns an UPDATE command for the platform, or
        // null when the module type is unsupported or platform CLI output is unavailable.
        cpLogger.debug("-> addModule");
        ServiceEngineModule seModule = null;
        String serviceEngineInterfaceName = null;
        String slotKey = null;

        boolean isMirage = CPModuleHelperUtil.isMirageModule(cpCommonModule);

        // The interface name attribute is the key for looking up the service engine record, and
        // the slot number from that record is what links the module to rows in the children table.
        serviceEngineInterfaceName = (String) cpCommonModule
                .getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");

        if (serviceEngineInterfaceName != null) {
            try {
                seModule = ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(
                    device, serviceEngineInterfaceName);
            } catch (DatabaseException e) {
                String errorMessage = "EnergyWiseReader.addModule: An error has occurred "
                        + "updating IP for module. Device re-discovery may be required.";

                // Database failures become DataAccessException with the original exception chained
                // as the cause.
                throw new DataAccessException(errorMessage, e);
            }
        }

        // Requires a service engine record. The slot prefix is everything before the first "/", so
        // "2/0" gives "2"; a slot number without "/" makes substring throw.
        String fullSlotNumber = seModule.getServiceEngine().getSlotNumber();
        slotKey = fullSlotNumber.substring(0, fullSlotNumber.indexOf("/"));

        // Only EagleEye, Mirage and SM modules are rebuilt; any other kind is logged and null
        // returned, so the caller persists nothing for it.
        if (CPModuleHelperUtil.isEagleEyeModule(cpCommonModule)
                || CPModuleHelperUtil.isMirageModule(cpCommonModule)
                || CPModuleHelperUtil.isSMModule(cpCommonModule)) {
            ;
        } else {
            cpLogger.error("Module passed to addModule isn't any of the supported types.");
            return null;
        }

        CPModuleHelper modHelper = CPModuleHelper.getInstance(cpCommonModule);
        // initial sh run to trigger initialization
        if (seModule.isOnline()) {
            String showRunOutput = executeAllSwitchingModuleCommands(cpCommonModule);
            if (checkShRunCmdOutput(showRunOutput)) {
                cpLogger.debug(cpCommonModule.getDisplayName() + " is initialized.");
            }
        }


        // get module output for relevant commands
        String showRunOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                   "show run");
        String showEWOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                  "show energywise children");
        String showModVerOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                      "show energywise version");
        String showIpOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                  "show ip interface brief");
        String showNtpOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                      "show ntp status");

        // declare tertiary objects required by child submethods
        HashMap<String, String> keywordsMap = new HashMap<String, String>();
        HashMap<String, Boolean> activityCheckMap = new HashMap<String, Boolean>();
        HashMap<String, Boolean> allowSetMap = new HashMap<String, Boolean>();
        HashMap<String, Boolean> allowSaveMap = new HashMap<String, Boolean>();

        // pull platform config
        String platformShowRun = EnergyWiseUtil.getPlatformShow("show run", device);

        if (platformShowRun == null) {
            return null;
        }
        DeviceConfig devConfig = new DeviceConfig(device, platformShowRun);
        ConfigValues platformConfig = devConfig.getConfigValues();

        // map running-config attributes
        EnergyWiseUtil.getRunningConfigAttributes(platformConfig, platform, keywordsMap,
                                                  activityCheckMap, allowSetMap, allowSaveMap);

        try {
            String mirageInterface = null;
            String id = null;
            String location = null;
            String type = null;

            // get platform's EnergyWiseChildRecords
            String recData = EnergyWiseUtil.getPlatformShow("show energywise children",
                                                            platform.getDevice());

            // Without the children table the module cannot be located, so null is returned and
            // nothing is persisted.
            if (recData == null) {
                return null;
            }

            if (recData != null) {
                cpLogger.debug("Received data String List : " + recData.toString());
                // Same fixed-width table walk as parsePlatformChildren: the dashed separator line
                // sets the column starts, the next line is the parent (skipped here), and every
                // later line long enough to reach the type column is a child row.
                String[] recDataList = recData.split("\\n");

                int i = 1;
                int idStart = 0;
                int roleStart = 0;
                int nameStart = 0;
                int usageStart = 0;
                int levelStart = 0;
                int importanceStart = 0;
                int typeStart = 0;
                String trimmedLine = null;

                // EnergyWiseChildRecord fields
                String role = null;
                String name = null;
                String usage = null;
                String level = null;
                String importance = null;
                String usageRaw = null;

                // parsing helper flags
                boolean isParentLine = false;
                boolean isChildrenLine = false;

                for (String line : recDataList) {
                    // A line no longer than typeStart is skipped, which drops blank and trailing
                    // lines that cannot hold a type cell.
                    if (isChildrenLine && line.length() > typeStart) {
                        role = line.substring(roleStart, nameStart).trim();
                        name = line.substring(nameStart, usageStart).trim();
                        importance = line.substring(importanceStart, typeStart).trim();
                        id = line.substring(idStart, roleStart).trim();
                        type = line.substring(typeStart).trim();
                        level = line.substring(levelStart, importanceStart).trim();
                        usageRaw = line.substring(usageStart, levelStart).trim();

                        // The usage cell is cut just before "(W)" and not trimmed again, so "12.5
                        // (W)" yields "12.5 " with its trailing space; a cell without "(W)" makes
                        // substring throw.
                        usage = usageRaw.substring(0, usageRaw.indexOf("(W)"));

                        // Only module and attached rows can be the module being added. Their
                        // location is the id text after the first space, so an id such as "X 2"
                        // gives "2", and an id with no space gives the whole id.
                        if (type.equalsIgnoreCase("module") || type.equalsIgnoreCase("attached")) {
                            location = id.substring(id.indexOf(" ") + 1);

                            // Rows for other slots are ignored, leaving the platform's other
                            // modules untouched.
                            if (location.equals(slotKey)) {
                                // instantiate object as needed
                                EnergyWiseModule module = new EnergyWiseModule();
                                module.setDescription(id);
                                module.setUsage(usage);

                                // update attribute w/ config file information
                                if (keywordsMap.get(id) != null) {
                                    module.setEWkeywords(keywordsMap.get(id));
                                }

                                if (activityCheckMap.get(id) != null) {
                                    module.setActivitycheck(activityCheckMap.get(id));
                                }

                                if (allowSetMap.get(id) != null) {
                                    module.setAllowset(allowSetMap.get(id));
                                }

                                if (allowSaveMap.get(id) != null) {
                                    module.setAllowsave(allowSaveMap.get(id));
                                }

                                if (id.contains("PVDM"))
                                    type="PVDM";

                                // update type based on the module's display name
                                type = cpCommonModule.getDisplayName();

                                // update attribute with parsed show EW children output
                                module.setLocation(location);
                                module.setModuleType(type);
                                module.setDescription(id);
                                module.setEWrole(role);
                                module.setEWname(name);
                                // The importance cell must be a plain integer; anything else
                                // throws NumberFormatException, which the catch below logs and
                                // rethrows.
                                module.setEWimportance(Integer.parseInt(importance));

                                // refresh the module
                                getRefreshedModule(platformConfig, module, showIpOutput, showRunOutput,
                                    showEWOutput, showModVerOutput, showNtpOutput);

                                // associate the module
                                platform.associateModule(module);
                                // Level and usage from the table row are applied last, so they
                                // take precedence over anything set during the refresh above.
                                module.setLevel(Integer.parseInt(level));
                                module.setUsage(usage);
                            }
                        }

                        i++;
                    } else if (isParentLine) {
                        // ignore output, since we're only updating the module
                        isChildrenLine = true;
                        isParentLine = false;
                    } else if (line.contains("-----")) {
                        // Column starts come from the dashed separator: each is first found
                        // relative to the previous column, then summed into an absolute offset.
                        // Example: a separator starting at column 0 whose first two dash runs are
                        // 5 and 4 long gives roleStart 6, then a relative 5, so nameStart becomes
                        // 11.
                        idStart = line.indexOf("-");
                        trimmedLine = line.substring(idStart);
                        roleStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(roleStart);
                        nameStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(nameStart);
                        usageStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(usageStart);
                        levelStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(levelStart);
                        importanceStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(importanceStart);
                        typeStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(typeStart);
                        // A separator with more than seven dashed columns is only logged; the
                        // extra text stays inside the type column.
                        if (trimmedLine.contains(" -")) {
                            cpLogger.debug("show energywise children parsing error; extra attribute found.");
                        }
                        roleStart = roleStart + idStart;
                        nameStart = nameStart + roleStart;
                        usageStart = usageStart + nameStart;
                        levelStart = levelStart + usageStart;
                        importanceStart = importanceStart + levelStart;
                        typeStart = typeStart + importanceStart;
                        isParentLine = true;
                    }
                }

                // handle mirage
                if (isMirage) {
                    mirageInterface = (String) cpCommonModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
                    if (null != mirageInterface) {
                        if (mirageInterface.contains("GigabitEthernet")) {
                            // "GigabitEthernet1/0" becomes id "Gi 1/0" and location "1", the text
                            // between the space and the first "/"; "FastEthernet0/1" likewise
                            // gives "Fa 0/1" and "0".
                            id = "Gi " + mirageInterface.substring("GigabitEthernet".length());
                            location = id.substring("Gi".length() + 1, id.indexOf("/"));
                        } else if (mirageInterface.contains("FastEthernet")) {
                            id = "Fa " + mirageInterface.substring("FastEthernet".length());
                            location = id.substring("Fa".length() + 1, id.indexOf("/"));
                        } else {
                            cpLogger.error("Interface name cannot be parsed: " + mirageInterface);
                        }

                        // Looks for a module already associated under this id, so a repeat updates
                        // that object instead of creating a second one.
                        EnergyWiseModule module = EnergyWiseUtil.getModule(id, platform);

                        if (module == null) {
                            module = new EnergyWiseModule();
                        }
                        // With no children-table row, role, name, importance and level are not set
                        // here; only config-derived flags, location, type and the refreshed fields
                        // are.
                        module.setDescription(id);

                        // for children not recorded by actual parsing, there isn't a role name or importance etc
                        //set apply info from config
                        if (keywordsMap.get(id) != null) {
                            module.setEWkeywords(keywordsMap.get(id));
                        }
                        if (activityCheckMap.get(id) != null) {
                            module.setActivitycheck(activityCheckMap.get(id));
                        }
                        if (allowSetMap.get(id) != null) {
                            module.setAllowset(allowSetMap.get(id));
                        }
                        if (allowSaveMap.get(id) != null) {
                            module.setAllowsave(allowSaveMap.get(id));
                        }

                        // update type based on the module's display name
                        type = cpCommonModule.getDisplayName();

                        // update attribute with parsed show EW children output
                        module.setLocation(location);
                        module.setModuleType(type);
                        module.setDescription(id);

                        // refresh the module
                        getRefreshedModule(platformConfig, module, showIpOutput, showRunOutput,
                                showEWOutput, showModVerOutput, showNtpOutput);

                        platform.associateModule(module);

                    }
                }
            }

            // Returned as UPDATE so the caller persists the changed associations of the existing
            // platform rather than creating a new one.
            Command[] cmdArray = null;
            cmdArray = new Command[1];
            cmdArray[0] = new Command();
            cmdArray[0].setManagedResource(platform);
            cmdArray[0].setOperationType(Command.OPERATION_TYPE.UPDATE);

            return cmdArray;

        } catch (Exception e) {
            // Errors are logged and rethrown unchanged, unlike getManagedResources, which wraps
            // them.
            cpLogger.error(e.getMessage());
            throw e;
        }
    }

/**
 * Generates a refreshed EnergyWiseModule object.
 *
 * @param   platformConfig  config values associated with the platform
 * @param   entity  object to refresh output for
 * @param   showIpOutput  module's sh ip int br
 * @param   modShowRun module's sh run
 * @param   showEWOutput  module's show energywise children
 * @param   showVersionOutput  module's show energywise version
 * @param   showNtpOutput  module's show ntp status
 * @throws  Exception  exceptions thrown by called methods
 */
    private void getRefreshedModule(ConfigValues platformConfig, EnergyWiseModule entity,
                                    String showIpOutput, String modShowRun,
                                    String showEWOutput, String showVersionOutput,
                                    String showNtpOutput) throws Exception
    {
        // Module branch of getEntity, driven by outputs the caller already fetched: "show run", IP
        // and children text come from the parameters, while the version text comes from
        // moduleShowVerMap for the module's location, and the NTP text is replaced from
        // moduleShowNtpMap unless the domain uses the NTP shared secret. Every setter below runs
        // only when a running config was parsed, so a module without "show run" output keeps its
        // prior field values.
        try {
            cpLogger.debug("-> getRefreshedModule");

            //declare object local scope flags
            ConfigValues entityConfig = null;
            boolean online = true;
            boolean steadyState = true;
            boolean ntpStatus = false;
            boolean activityCheck = false;
            boolean iosSupported = false;
            boolean sessionCapable = false;
            boolean encrypted = false;
            boolean ntp = false;
            boolean enabled = false;
            boolean allowSet = true;
            boolean allowSave = false;
            boolean endPointEncrypted = false;
            // Defaults used when no service engine record exists for the slot: online and steady
            // state true, status code 2, and management port 43440.
            int statusCode = 2;
            int mgmtport = 43440;
            String errorMessage = null;
            String location = "";
            String ewVersion = "";
            String domain = "";
            String pw = "";
            String interfaceId = "";
            String ipAddress = "";
            String keywords = "";
            String mgmtpw = "";
            String endPointSecurityMode = "none";
            String endPointSharedPw = "";

            // local scope helper objects
            HashMap<String, String> keywordsMap = new HashMap<String, String>();
            HashMap<String, Boolean> activityCheckMap = new HashMap<String, Boolean>();
            HashMap<String, Boolean> allowSetMap = new HashMap<String, Boolean>();
            HashMap<String, Boolean> allowSaveMap = new HashMap<String, Boolean>();
            HashMap<String, List<EnergyWiseSchedule>> schedulesMap = new HashMap<String, List<EnergyWiseSchedule>>();

            // local scope attribute lists
            List <String> ipAddressesList = new ArrayList<String>();
            List <String> interfacesList = new ArrayList<String>();
            List <String> neighborList = new ArrayList<String>();
            List <String> neighborPorts = new ArrayList <String>();
            List <String> addressList = new ArrayList<String>();
            List <String> udpPortList = new ArrayList<String>();

            // grab module location data
            location = entity.getLocation();

            // A module that is not session-capable skips all CLI-derived parsing: it is marked
            // enabled and supported locally, but since no config is parsed for it none of the
            // setters below run.
            sessionCapable = EnergyWiseUtil.IsSessionCapable(entity);
            // The version text passed in is replaced by the cached entry for this location, so a
            // location missing from moduleShowVerMap skips the support and version checks.
            showVersionOutput = moduleShowVerMap.get(location);

            if (sessionCapable) {
                if (null != showVersionOutput) {
                    iosSupported = EnergyWiseUtil.isIosSupported(entity, moduleShowVerMap);
                    // An unsupported module, or one whose version output contains "Disabled", is
                    // disabled, which clears its level, importance and ports; parsing continues
                    // and may set enabled again if a domain is configured.
                    if (!iosSupported
                        || showVersionOutput
                           .contains("Disabled")) {
                        disableEntity(entity);
                    }
                    ewVersion = EnergyWiseUtil.parseEwVersion(showVersionOutput);
                }

                if (null != showIpOutput) {
                    getDomainInterfaces(showIpOutput, ipAddressesList, interfacesList);
                }

                // process sh run output as needed
                if (modShowRun != null) {
                    // The module's parsed config is recorded under its location so getAllSchedules
                    // can find module schedules.
                    DeviceConfig modDevConfig = new DeviceConfig(device, modShowRun);
                    entityConfig = modDevConfig.getConfigValues();
                    configValuesMap.put(location, entityConfig);
                }

                ServiceEngineModule smModel = serviceEngineModuleMap.get(location);
                if (smModel != null) {
                    online = smModel.isOnline();
                    steadyState = smModel.isSteadyState();
                    statusCode = smModel.getCurrentStatusCode();
                    errorMessage = smModel.getErrorMessage();
                    // truncate long error messages
                    if (errorMessage != null && errorMessage.length() > 400) {
                        errorMessage = errorMessage.substring(0, 398);
                    }

                }
            } else {
                enabled = true;
                iosSupported = true;
            }

            if (null != entityConfig) {
                // get active domain if configured
                ConfigValues domainConfigValues = entityConfig.getCmds("energywise",
                                                                       "domain", ".*", false);
                if (domainConfigValues != null) {
                    enabled = true;

                    CmdValues cmdValues = null;
                    cmdValues = domainConfigValues.getCmdValues(0);

                    // from sh run, update domain, pw, interfaceId, ipAddress fields
                    domain = cmdValues.getValue("domain-name");
                    pw = cmdValues.getValue("sharedpw");

                    // UDP port defaults to 43440 unless the domain line carries udp-port; a
                    // non-numeric value throws NumberFormatException.
                    int port = 43440;
                    if (cmdValues.containsKey("udp-port")) {
                        port = Integer.parseInt(cmdValues.getValue("udp-port"));
                    }

                    if (cmdValues.containsKey("interface-id")) {
                        interfaceId = cmdValues.getValue("interface-id");
                    }

                    if (cmdValues.containsKey("ip-address")) {
                        ipAddress = cmdValues.getValue("ip-address");
                    }

                    // ntp is true only when the secret equals "ntp-shared-secret" ignoring case;
                    // in that case the NTP text passed in is kept, otherwise the slot's cached NTP
                    // output replaces it.
                    if (cmdValues.getValue("secret")
                                  .equalsIgnoreCase("ntp-shared-secret")) {
                        ntp = true;
                    } else if (entity instanceof EnergyWiseModule) {
                        // reset show ntp output to module if necessary
                        showNtpOutput = moduleShowNtpMap.get(location);
                    }

                    // ntpStatus comes from checkNTPConfiguration, given the module's
                    // CPCommonDevice looked up through cpCommonModuleMap and the chosen NTP text.
                    if (EnergyWiseUtil.checkNTPConfiguration(
                        EnergyWiseUtil.getCPCommonDevice(entity, cpCommonModuleMap),
                            showNtpOutput)) {
                        ntpStatus = true;
                    } else {
                        ntpStatus = false;
                    }

                    entity.setInterfaceId(interfaceId);
                    entity.setIpAddress(ipAddress);
                    entity.setPort(port);
                    entity.setDomain(domain);
                    entity.setSharedpw(pw);
                    // encrypted stays false here, and the neighbor lists set in this block are
                    // empty; the parsed neighbor lists replace them further down.
                    entity.setEncrypted(encrypted);
                    entity.setNtp(ntp);
                    entity.setNeighborList(neighborList);
                    entity.setNeighborPorts(neighborPorts);
                    entity.setVersionEw(ewVersion);
                    entity.setNtpStatus(ntpStatus);

                } else {
                    // Without a domain the entity is disabled, and since enabled stays false the
                    // management, endpoint, neighbor, allow, activity check and keyword blocks are
                    // skipped.
                    disableEntity(entity);
                }

                if (enabled) {
                    // get management config values
                    ConfigValues mgmtConfigValues = entityConfig.getCmds("energywise",
                                                                         "management", ".*", false);
                    if (mgmtConfigValues != null) {
                        CmdValues cmdValues = null;
                        cmdValues = mgmtConfigValues.getCmdValues(0);

                        // retrieve management password
                        mgmtpw = cmdValues.getValue("management-pw");

                        // retrieve management-port if present
                        if (null != cmdValues.getValue("management-port")) {
                            mgmtport = Integer.parseInt(cmdValues.getValue("management-port"));
                        }
                    }

                    // get endpoint environment & security info
                    ConfigValues endPointCmd = entityConfig.getCmds("energywise",
                                                                    "endpoint", ".*", false);
                    if (endPointCmd != null) {
                        CmdValues cmdValues = null;
                        cmdValues = endPointCmd.getCmdValues(0);

                        // set endpoint env data as needed
                        if (cmdValues.containsKey("endpoint-encrypted")) {
                            // Any endpoint-encrypted value other than "0" counts as encrypted.
                            endPointEncrypted = !(cmdValues.getValue("endpoint-encrypted")
                                                  .equals("0"));
                        }
                        if (cmdValues.containsKey("endpoint-sharedpw")) {
                            endPointSharedPw = cmdValues.getValue("endpoint-sharedpw");
                        }
                        if (cmdValues.containsKey("endpoint-secret")) {
                            endPointSecurityMode = cmdValues.getValue("endpoint-secret");
                        }
                    }

                    // get neighbor values
                    ConfigValues neighborConfigValues = entityConfig.getCmds("energywise",
                                                                             "neighbor", ".*", false);
                    if (neighborConfigValues != null) {
                        // Each neighbor command adds one address and one port at the same index; a
                        // command missing either is skipped, keeping the two lists aligned.
                        for (int i=0; i < neighborConfigValues.numCmds(); i++) {
                            CmdValues cmdValues = null;
                            cmdValues = neighborConfigValues.getCmdValues(i);

                            // set neighbor ip address and UDP port
                            String address = cmdValues.getValue("neighbor-address");
                            String udpPort = cmdValues.getValue("neighbor-udp-port");
                            if (address != null && udpPort != null) {
                                addressList.add(address);
                                udpPortList.add(udpPort);
                            }
                        }
                    }

                    // get allowSet & allowSave configurations
                    ConfigValues allowConfigValues = entityConfig.getCmds("energywise",
                                                                          "allow", ".*", false);
                    if (allowConfigValues != null) {
                        // Across all allow commands, any "set" clears allowSet (default true) and
                        // any "save" sets allowSave (default false), so their order does not
                        // matter.
                        for (int i=0; i < allowConfigValues.numCmds(); i++) {
                            CmdValues cmdValues = null;
                            cmdValues = allowConfigValues.getCmdValues(i);

                            if (cmdValues.getValue("saveset").equals("set")) {
                                allowSet = false;
                            }
                            if (cmdValues.getValue("saveset").equals("save")) {
                                allowSave = true;
                            }
                        }
                    }

                    // get activity Check configuration
                    ConfigValues activityCheckConfigValues = entityConfig.getCmds("energywise",
                                                                                  "activitycheck", ".*", false);
                    // Activity check is on when any activitycheck command exists, whatever its
                    // arguments.
                    if (activityCheckConfigValues != null) {
                        activityCheck = true;
                    }

                    // get keyword configuration
                    ConfigValues keywordsConfigValues = entityConfig.getCmds("energywise",
                                                                             "keywords", ".*", false);
                    if (keywordsConfigValues != null) {
                        CmdValues cmdValues = null;
                        cmdValues = keywordsConfigValues.getCmdValues(0);

                        keywords = cmdValues.getValue("keywords-value");
                    }

                    // update energywise objects with data from sh run/config maps
                    EnergyWiseUtil.getRunningConfigAttributes(entityConfig, entity,
                                                              keywordsMap, activityCheckMap,
                                                              allowSetMap, allowSaveMap);
                }

                entity.setActivitycheck(activityCheck);
                entity.setAllowset(allowSet);
                entity.setAllowsave(allowSave);
                entity.setEWkeywords(keywords);

                // update parsed sh run object values across object types
                entity.setNeighborList(addressList);
                entity.setNeighborPorts(udpPortList);
                entity.setEndPointSecurityMode(endPointSecurityMode);
                entity.setEndPointEncrypted(endPointEncrypted);
                entity.setEndPointSecret(endPointSharedPw);
                entity.setManagementport(mgmtport);
                entity.setManagementpw(mgmtpw);
                entity.setEnabled(enabled);
                entity.setSessionCapable(sessionCapable);
                entity.setIosSupported(iosSupported);
                entity.setStatusCode(statusCode);
                entity.setOnline(online);
                entity.setSteadyState(steadyState);
                entity.setErrorMessage(errorMessage);
                entity.setIpAddresses(ipAddressesList);
                entity.setInterfaces(interfacesList);

                // parse module children as needed
                if (null != showEWOutput) {
                    parseModuleChildren(showEWOutput, entity, allowSetMap, activityCheckMap, keywordsMap, false);
                }
            }
        } catch (Exception e) {
            cpLogger.error(e.getMessage());
            throw e;
        }

        cpLogger.debug("<- getEntity");

    }

/**
 * Remove the specified module from the platform.
 *
 * @param   device  network entity to which the module is associated
 * @param   cpCommonModule  module to remove from platform
 * @param   platform  platform from which to remove module
 * @return  array of Command objects to apply to platform
 * @throws  DataAccessException  database access exception
 */
    public Command[] delModule(CPNetworkEntity device, CPCommonModule cpCommonModule,
                               EnergyWisePlatform platform) throws DataAccessException
    {
        // Finds the platform's module whose location equals this module's slot prefix and
        // dissociates it. Returns an UPDATE command for the platform even when nothing matched, so
        // the caller can persist unconditionally.
        cpLogger.debug("-> delModule");
        ServiceEngineModule seModule = null;
        String serviceEngineInterfaceName = null;
        String slotKey = null;

        serviceEngineInterfaceName = (String) cpCommonModule
                .getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");

        if (serviceEngineInterfaceName != null) {
            try {
                seModule = ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(
                    device, serviceEngineInterfaceName);
            } catch (DatabaseException e) {
                String errorMessage = "EnergyWiseReader.delModule: An error has occurred "
                        + "updating IP for module. Device re-discovery may be required.";

                throw new DataAccessException(errorMessage, e);
            }
        }

        // Requires a service engine record whose slot number contains "/"; "3/0" gives slot key
        // "3".
        String fullSlotNumber = seModule.getServiceEngine().getSlotNumber();
        slotKey = fullSlotNumber.substring(0, fullSlotNumber.indexOf("/"));

        if (platform.getModule() != null) {
            for (int i=0; i < platform.getModule().size(); i++) {
                EnergyWiseModule mod = (EnergyWiseModule)
                    platform.getModule().toArray()[i];

                // Each associated module must have a non-null location, since equals is called on
                // it.
                if (mod.getLocation().equals(slotKey)) {
                    platform.dissociateModule(mod);
                    // Stops at the first match, so at most one module is dissociated per call.
                    break;
                }
            }
        }

        // Generate return command
        Command[] cmdArray = null;
        cmdArray = new Command[1];
        cmdArray[0] = new Command();
        cmdArray[0].setManagedResource(platform);
        cmdArray[0].setOperationType(Command.OPERATION_TYPE.UPDATE);

        cpLogger.debug("<- getManagedResources");
        return cmdArray;
    }

    /**
     * Get all show commands for relevant SM modules
     */
    private void getModuleShowOutput(boolean refresh) throws Exception {

        // Collects module outputs into the slot-keyed maps before getEntity runs. SM, Mirage and
        // EagleEye modules run their CLI batch and are cached; ISM modules only enter
        // cpCommonModuleMap, so they can supply a display name but contribute no show output. The
        // refresh flag is passed through to choose between the short and the full command batch.
        cpLogger.debug("-> getModuleShowOutput");

        // device must be a CPCommonDevice, or these casts throw ClassCastException.
        List<CPCommonModule> smModuleList = CPModuleHelperUtil
                .getAllSMModules((CPCommonDevice) device);
        List<CPCommonModule> ismModuleList = CPModuleHelperUtil
                .getAllISMModules((CPCommonDevice) device);
        List<CPCommonModule> eeModuleList = CPModuleHelperUtil
                .getAllEagleEyeModules((CPCommonDevice) device);
        // Assigned to the field because parsePlatformChildren later walks this list to add Mirage
        // modules.
        mirageModuleList = CPModuleHelperUtil
                .getAllMirageModules((CPCommonDevice) device);

        try {
            if (smModuleList != null) {
                populateShowMaps(smModuleList, refresh);
            }

            if (mirageModuleList != null)
            {
                populateShowMaps(mirageModuleList, refresh);
            }

            // ism modules are only introduced into the module map
            if (ismModuleList != null) {
                for (CPCommonModule cpCommonModule : ismModuleList) {
                    // true keeps ISM modules out of serviceEngineModuleMap, so their status fields
                    // stay at getEntity's defaults.
                    populateCpCommonModuleMap(cpCommonModule, true);
                }
            }

            if (eeModuleList != null) {
                populateShowMaps(eeModuleList, refresh);
            }
        } catch (DatabaseException e) {
            cpLogger.fatal("Exception occured while retriving seModule", e);
            // A database failure while resolving a service engine is rethrown as
            // CPTransportException carrying the message only.
            throw new CPTransportException(e.getMessage());
        }

        cpLogger.debug("<- getModuleShowOutput");
    }

    /**
     * Map cpCommonModule/show output to location string
     *
     * @param moduleList - list of modules to populate maps
     * @throws Exception - generic exception
     */
    private void populateShowMaps(List<CPCommonModule> moduleList, boolean refresh) throws Exception {
        // For each module with a service engine record, runs commands if the module is online,
        // then reads the five cached outputs and stores them under its slot prefix. An offline
        // module still gets map entries from whatever is in its helper cache, which may be null.
        String showRunOutput;
        String showEWOutput;
        String slotKey;
        ServiceEngineModule seModule;
        String showModVerOutput;
        String showIpOutput;
        String showNtpOutput;

        String fullSlotNumber;
        CPModuleHelper modHelper;

        cpLogger.debug("-> populateShowMaps");

        try {
            for (CPCommonModule cpCommonModule : moduleList) {
                // Also registers the module in cpCommonModuleMap and, since it is not ISM, in
                // serviceEngineModuleMap; null means the module has no interface name attribute
                // and is skipped.
                seModule = populateCpCommonModuleMap(cpCommonModule, false);
                if (seModule != null) {
                    fullSlotNumber = seModule
                            .getServiceEngine().getSlotNumber();
                    slotKey = fullSlotNumber.substring(0, fullSlotNumber.indexOf("/"));

                    modHelper = CPModuleHelper.getInstance(cpCommonModule);

                    // On refresh only the short command list is sent; otherwise the full batch
                    // runs, with "show run" retried once if its output came back missing.
                    if (refresh) {
                        // on refresh only "sh en child" is executed again
                        if (seModule.isOnline()) {
                            showEWOutput = executeShowEnergyWiseSwitchingModuleCommands(cpCommonModule);
                            if (checkShEWOutput(showEWOutput)) {
                                cpLogger.debug(cpCommonModule.getDisplayName() + " successfully executed show energywise children.");
                             }
                        }
                    } else {
                        // initial sh run to trigger initialization
                        if (seModule.isOnline()) {
                            showRunOutput = executeAllSwitchingModuleCommands(cpCommonModule);
                            if (checkShRunCmdOutput(showRunOutput)) {
                                cpLogger.debug(cpCommonModule.getDisplayName() + " is initialized.");
                            }
                        }
                    }

                    // Read back from the cache after execution, so each map receives the text left
                    // by the run above or by an earlier one.
                    showRunOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                        "show run");
                    showEWOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                       "show energywise children");
                    showModVerOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                       "show energywise version");
                    showIpOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                       "show ip interface brief");
                    showNtpOutput = modHelper.getCachedCLICommandOutput(cpCommonModule,
                                                                       "show ntp status");

                    // introduce into maps
                    moduleShowNtpMap.put(slotKey, showNtpOutput);
                    moduleShowRunMap.put(slotKey, showRunOutput);
                    moduleShowEWMap.put(slotKey, showEWOutput);
                    moduleShowVerMap.put(slotKey, showModVerOutput);
                    moduleShowIpMap.put(slotKey, showIpOutput);

                }
            }
        } catch (Exception e) {
            cpLogger.error(e.getMessage());
            throw e;
        }

        cpLogger.debug("<- populateShowMaps");
    }

/**
 * populate cpcommon module map for retrieval later; returns service engine module for call-specific operations.
 *
 * @param   cpCommonModule  the module to be introduced to the cpCommonModuleMap
 * @param   isIsmModule  flag for whether module is an ISM dev module
 * @return  returns service engine module for additional method-specific info
 * @throws  Exception  exception can originate from ApplicationModuleInstanceFactory method
 */
    private ServiceEngineModule populateCpCommonModuleMap(CPCommonModule cpCommonModule, boolean isIsmModule) throws Exception {
        // Resolves the module's service engine through its interface name attribute and registers
        // the module under its slot prefix. Returns null, with no map change, when the attribute
        // is missing; database errors are logged and rethrown.
        ServiceEngineModule seModule = null;
        String serviceEngineInterfaceName = null;

        cpLogger.debug("-> populateCpCommonModuleMap");

        try {
            serviceEngineInterfaceName = (String) cpCommonModule
                    .getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");

            if (serviceEngineInterfaceName != null) {
                try {
                    seModule = ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(
                        device, serviceEngineInterfaceName);
                } catch (DatabaseException e) {
                    cpLogger.error(e.getMessage());
                    throw e;
                }

                // The slot prefix is the text before the first "/", and it is the key that links
                // the CLI output maps, the module maps and the module locations parsed from the
                // children table.
                String fullSlotNumber = seModule.getServiceEngine().getSlotNumber();
                String slotKey = fullSlotNumber.substring(0, fullSlotNumber.indexOf("/"));
                cpCommonModuleMap.put(slotKey, cpCommonModule);

                // ISM modules are excluded from serviceEngineModuleMap
                if (!isIsmModule) {
                    serviceEngineModuleMap.put(slotKey, seModule);
                }
                cpLogger.debug("<- populateCpCommonModuleMap");
            }

            return seModule;

        } catch (Exception e) {
            cpLogger.error(e.getMessage());
            throw e;
        }

    }

    /**
     * Check SM output for the command execution.
     *
     * @param resultDescription - output from shell session
     * @return - true if successful otherwise false
     */
    private boolean checkShEWOutput(String resultDescription) {

        // The children table has a dashed separator, so seven consecutive dashes anywhere in the
        // text count as success; null or transport error text counts as failure. In
        // populateShowMaps the result only affects logging.
        cpLogger.debug("-> checkShEWOutput");

        if (resultDescription == null) {
            return false;
        }

        // look for the table separator to prove successful execution
        if (resultDescription.indexOf("-------") > -1) {
            cpLogger
                    .debug("SwitchingModule sh energywise children command execute successfully. Returning true.");
            return true;
        }

        cpLogger
                .debug("SwitchingModule sh energywise children command execution failed. Returning false.");
        cpLogger.debug("<- checkShEWOutput");
        return false;
    }

    /**
     * Short refresh path: sends REFRESH_CMD_LIST as one interactive batch, stores the results in
     * the module helper's cache, and returns the cached "show energywise children" text. A failed
     * transport returns the result description instead, and a missing helper returns null.
     */
    private String executeShowEnergyWiseSwitchingModuleCommands(CPCommonModule module) {
        cpLogger.debug("-> executeShowEnergyWiseSwitchingModuleCommands");
        List<String> execCommand = Arrays.asList(REFRESH_CMD_LIST);

        cpLogger.debug("Executing following cue exec commands " + execCommand);
        InteractiveCommandValues staticCommands = generateSwitchingModuleExecCommands(execCommand);

        // set max wait time for interactive commands
        staticCommands.setMaxWaitingTime(100);

        InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
        invCommands[0] = staticCommands;
        TransportResult result = null;

        CPModuleHelper modHelper = CPModuleHelper.getInstance(module);
        if (null != modHelper) {
            // send the commands for execution and return the result
            result = modHelper.sendCLIInteractiveCommands(module, invCommands);
        }

        String shRunCmdOp = null;
        if (result != null) {
            if (result.getResultCode() == 0) {
                cpLogger.debug("Transport result is ok");
                InteractiveCommandResults[] invResult = result.getInteractiveCommandResult();
                // populate cached cli command output with results
                if (invResult != null && invResult.length > 0) {
                    if (invResult[0] != null) {
                        // The cache is written for every non-empty name in CMD_LIST, each taking
                        // whatever output the single batch result holds for that name.
                        for (int iCount = 0; iCount < CMD_LIST.length; iCount++) {
                            if (CMD_LIST[iCount] != null && !CMD_LIST[iCount].equalsIgnoreCase("") && null != modHelper) {
                                modHelper.setCachedCLICommandOutput(module,
                                                                    CMD_LIST[iCount],
                                                                    invResult[0].getCommandOutput(CMD_LIST[iCount]));
                            }
                        }

                        if (null != modHelper) {
                            shRunCmdOp = modHelper.getCachedCLICommandOutput(module, "show energywise children");
                        }
                    }
                }
            } else {
                cpLogger.debug("Transport result is not ok");
                shRunCmdOp = result.getResultDescription();
            }
        }

        cpLogger.debug("<- executeShowEnergyWiseSwitchingModuleCommands");
        return shRunCmdOp;
    }


    /**
     * Check SM output for the command execution.
     *
     * @param resultDescription - output from shell session
     * @return - true if successful otherwise false
     */
    public static boolean checkShRunCmdOutput(String resultDescription) {

        // Success means the text contains "Generating configuration" or "Building configuration";
        // null or transport error text fails. Callers in this class use the result only for
        // logging after a module batch.
        cpLogger.debug("-> checkShRunCmdOutput");

        if (resultDescription == null) {
            return false;
        }

        if (resultDescription.indexOf("Generating configuration") > -1
            || resultDescription.indexOf("Building configuration") > -1) {
            cpLogger.debug("SwitchingModule sh run command execute successfully. Returning true.");
            return true;
        }

        cpLogger.debug("SwitchingModule sh run command execution failed. Returning false.");
        cpLogger.debug("<- checkShRunCmdOutput");
        return false;
    }

    /**
     * Builds the interactive exec commands for a switching module.
     *
     * @param commands - commands to be executed on the blade.
     *
     * @return the switching module exec commands
     */
    public static InteractiveCommandValues generateSwitchingModuleExecCommands(List<String> commands) {
        // Wraps the command list in one InteractiveCommandValues with a default wait of 30, adding
        // one reply pair per command keyed on SM_PROMPT with count 1. Callers in this class raise
        // the wait to 100 afterwards.
        cpLogger.debug("-> generateSwitchingModuleExecCommands");
        InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);

        cpLogger.debug("######## Generating SwitchingModule Exec commands object for the commands = " + commands);
        for (int iCount = 0; iCount < commands.size(); iCount++)
        {
            command.setReplyPair(SM_PROMPT, commands.get(iCount), 1);
        }
        cpLogger.debug("<- generateSwitchingModuleExecCommands");
        return command;
    }

    /**
     * Execute all the commands required to collect data for the provided switching modules.
     *
     * @param module - switching module name.
     *
     * @throws CPTransportException - Transport Exception with the network
     *
     * @return - string corresponding to the command output
     */
    public static String executeAllSwitchingModuleCommands(CPCommonModule module)
            throws CPTransportException {
        // Full path: sends every CMD_LIST command as one batch, caches each non-empty command's
        // output in the module helper, and returns the cached "show run" text. On a nonzero result
        // code the transport's description is returned instead, which checkShRunCmdOutput treats
        // as failure unless it contains a configuration banner. With no helper the result is null.
        cpLogger.debug("-> executeAllSwitchingModuleCommands");
        List<String> execCommand = Arrays.asList(CMD_LIST);

        cpLogger.debug("Executing following cue exec commands " + execCommand);
        InteractiveCommandValues staticCommands = generateSwitchingModuleExecCommands(execCommand);

        // set max wait time for interactive commands
        staticCommands.setMaxWaitingTime(100);

        InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
        invCommands[0] = staticCommands;
        TransportResult result = null;
        if (null != CPModuleHelper.getInstance(module)) {
            // send the commands for execution and return the result
            result = CPModuleHelper.getInstance(module).sendCLIInteractiveCommands(module,
                                                                                   invCommands);
        }

        String shRunCmdOp = null;
        if (result != null) {
            if (result.getResultCode() == 0)
            {
                cpLogger.debug("Transport result is ok");
                InteractiveCommandResults[] invResult = result.getInteractiveCommandResult();
                // populate cached cli command output with results
                if (invResult != null && invResult.length > 0) {
                    if (invResult[0] != null) {
                        for (int iCount = 0; iCount < CMD_LIST.length; iCount++) {
                            if (CMD_LIST[iCount] != null &&
                                !CMD_LIST[iCount].equalsIgnoreCase("")) {
                                CPModuleHelper.getInstance(module).
                                        setCachedCLICommandOutput(module,
                                                                  CMD_LIST[iCount],
                                                                  invResult[0].getCommandOutput(CMD_LIST[iCount]));
                            }
                        }

                        shRunCmdOp = CPModuleHelper.getInstance(module).
                                getCachedCLICommandOutput(module, "show run");
                        // run sh run again if its output is missing
                        if (null == shRunCmdOp) {
                            executeShowRun(module);
                            shRunCmdOp = CPModuleHelper.getInstance(module).
                                    getCachedCLICommandOutput(module, "show run");
                        }
                    }
                }
            } else {
                cpLogger.debug("Transport result is not ok");
                shRunCmdOp = result.getResultDescription();
            }
        }

        cpLogger.debug("<- executeAllSwitchingModuleCommands");
        return shRunCmdOp;
    }

    /**
     * Execute sh run command from NE Modules and cache the output.
     *
     * @param module - switching module name.
     */
    private static void executeShowRun(CPCommonModule module) {

        // Sends CACHED_CMD_LIST as a batch and, on success, writes the cache for each CMD_LIST
        // name using the output of the CACHED_CMD_LIST command at the same index. The two arrays
        // must be index-aligned, with CACHED_CMD_LIST at least as long as CMD_LIST. A failed or
        // missing result leaves the cache unchanged.
        cpLogger.debug("-> executeShowRun");
        InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
        List<String> execCommand = Arrays.asList(CACHED_CMD_LIST);
        InteractiveCommandValues staticCommands = generateSwitchingModuleExecCommands(execCommand);

        // set max wait time for interactive commands
        staticCommands.setMaxWaitingTime(100);

        invCommands = new InteractiveCommandValues[1];
        invCommands[0] = staticCommands;

        // send the commands for execution and return the result
        TransportResult result = null;
        CPModuleHelper modHelper = CPModuleHelper.getInstance(module);
        if (null != modHelper) {
            result = modHelper.sendCLIInteractiveCommands(module, invCommands);
        }

        if (result != null) {
            if (result.getResultCode() == 0) {
                cpLogger.debug("Transport result is ok");
                InteractiveCommandResults[] invResult = result.getInteractiveCommandResult();
                // populate cached cli command output with results
                if (invResult != null && invResult.length > 0) {
                    if (invResult[0] != null) {
                        for (int iCount = 0; iCount < CMD_LIST.length; iCount++) {
                            if (CMD_LIST[iCount] != null && !CMD_LIST[iCount].equalsIgnoreCase("")) {
                                // Stored under the CMD_LIST name so that readers asking for that
                                // name, such as executeAllSwitchingModuleCommands, find it.
                                modHelper.setCachedCLICommandOutput(module,
                                    CMD_LIST[iCount],
                                    invResult[0].getCommandOutput(CACHED_CMD_LIST[iCount]));
                            }
                        }
                    }
                }
            }
        }
        cpLogger.debug("<- executeShowRun");
    }

    /**
     * Re-reads the platform's state from the device, taking the device field from the entity first
     * because updatePlatform and its helpers read it. DataAccessException passes through
     * unchanged; any other failure is wrapped with a re-discovery message and its cause chained.
     * The entity is updated in place.
     */
    @Override
    public void updateManagedResource(ManagedResource mr) throws DataAccessException {
        cpLogger.debug("-> updateManagedResource");
        // The managed resource must be an EnergyWisePlatform, or this cast throws
        // ClassCastException.
        EnergyWisePlatform entity = (EnergyWisePlatform)mr;
        try {
            device = entity.getDevice();
            updatePlatform(entity);
        } catch (DataAccessException e) {
            cpLogger.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            cpLogger.error(e.getMessage(), e);
            String errorMessage = "EnergyWiseDAO.update: An error has occurred in "
                                + "generating configuration for device. Device re-discovery may be required.";
            throw new DataAccessException(errorMessage, e);
        }
        cpLogger.debug("<- updateManagedResource");
    }

/**
 * Parse running config and energywise show data to generate counterpoint objects
 *
 * @param   platformConfig  present running-config values as config values for platform
 * @param   entity  present entity to be set for parsing
 * @param   refresh  flag for partial refresh of object data
 * @throws  Exception  can throw exceptions caught from called methods
 */
    private void getEntity(ConfigValues platformConfig, CounterPointObject entity, boolean refresh) throws Exception
    {
        // Shared parser for the platform and for each module. With refresh false it reads the
        // entity's running config (the platform's, or the module's cached "show run"), status and
        // version data, and sets domain, management, endpoint, neighbor and allow fields. Then, in
        // both modes, it walks the children table: the platform's through parsePlatformChildren,
        // which calls back here for each module, or the module's through parseModuleChildren. Any
        // other entity type is only logged.
        try {
            cpLogger.debug("-> getEntity");
            cpLogger.debug("entity is an instance of " + entity.getCLASS_NAME() + " object");

            //declare object local scope flags
            ConfigValues entityConfig = null;
            boolean online = true;
            boolean steadyState = true;
            boolean ntpStatus = false;
            boolean activityCheck = false;
            boolean iosSupported = false;
            boolean sessionCapable = false;
            boolean encrypted = false;
            boolean ntp = false;
            boolean enabled = false;
            boolean allowSet = true;
            boolean allowSave = false;
            boolean endPointEncrypted = false;
            // Defaults for fields the CLI data does not cover: status code 2, management port
            // 43440, allowSet true, allowSave false and endpoint security mode "none".
            int statusCode = 2;
            int mgmtport = 43440;
            String errorMessage = null;
            String showIpOutput = null;
            String showVersionOutput = null;
            String location = "";
            String ewVersion = "";
            String domain = "";
            String pw = "";
            String interfaceId = "";
            String ipAddress = "";
            String keywords = "";
            String mgmtpw = "";
            String endPointSecurityMode = "none";
            String endPointSharedPw = "";

            // local scope helper objects
            HashMap<String, String> keywordsMap = new HashMap<String, String>();
            HashMap<String, Boolean> activityCheckMap = new HashMap<String, Boolean>();
            HashMap<String, Boolean> allowSetMap = new HashMap<String, Boolean>();
            HashMap<String, Boolean> allowSaveMap = new HashMap<String, Boolean>();
            HashMap<String, List<EnergyWiseSchedule>> schedulesMap = new HashMap<String, List<EnergyWiseSchedule>>();

            // local scope attribute lists
            List <String> ipAddressesList = new ArrayList<String>();
            List <String> interfacesList = new ArrayList<String>();
            List <String> neighborList = new ArrayList<String>();
            List <String> neighborPorts = new ArrayList <String>();
            List <String> addressList = new ArrayList<String>();
            List <String> udpPortList = new ArrayList<String>();

            // With refresh true this block is skipped, and only the children parsers update usage
            // and level.
            if (!refresh) {
                // check for entity type & operate accordingly
                if (entity instanceof EnergyWiseModule) {
                    // grab module location data
                    location = ((EnergyWiseModule)entity).getLocation();

                    // A non-session-capable module gets no config parsing: it is marked enabled
                    // and supported, and since entityConfig stays null its other fields receive
                    // the defaults written below.
                    sessionCapable = EnergyWiseUtil.IsSessionCapable((EnergyWiseModule)entity);
                    showVersionOutput = moduleShowVerMap.get(location);

                    if (sessionCapable) {
                        if (null != showVersionOutput) {
                            iosSupported = EnergyWiseUtil.isIosSupported(entity, moduleShowVerMap);
                            if (!iosSupported
                                || showVersionOutput
                                   .contains("Disabled")) {
                                disableEntity(entity);
                            }
                            ewVersion = EnergyWiseUtil.parseEwVersion(showVersionOutput);
                        }

                        // Interface and address lists come from the cached IP output for this
                        // slot; a missing entry leaves both lists empty.
                        showIpOutput = moduleShowIpMap.get(location);
                        if(null != showIpOutput) {
                            getDomainInterfaces(showIpOutput, ipAddressesList, interfacesList);
                        }

                        // process sh run output as needed
                        String modShowRun = moduleShowRunMap.get(location);
                        if (modShowRun != null) {
                            DeviceConfig modDevConfig = new DeviceConfig(device, modShowRun);
                            entityConfig = modDevConfig.getConfigValues();
                            configValuesMap.put(location, entityConfig);
                        }

                        ServiceEngineModule smModel = serviceEngineModuleMap.get(location);
                        if (smModel != null) {
                            online = smModel.isOnline();
                            steadyState = smModel.isSteadyState();
                            statusCode = smModel.getCurrentStatusCode();
                            errorMessage = smModel.getErrorMessage();
                        }

                    } else {
                        enabled = true;
                        iosSupported = true;
                    }

                } else if (entity instanceof EnergyWisePlatform) {
                    // The platform's device replaces the field here, so the following DeviceConfig
                    // and platform show calls use it.
                    device = ((EnergyWisePlatform)entity).getDevice();

                    // set platform location to "Platform"
                    location = "Platform";

                    // load the platform config if none was passed in
                    ConfigValues newEntityConfig = null;
                    // updatePlatform passes null, so the platform fetches its own "show run" here;
                    // getManagedResources passes the config it already holds.
                    if (platformConfig == null) {
                        DeviceConfig devConfig = new DeviceConfig(device,
                                EnergyWiseUtil.getPlatformShow("show run", device));
                        newEntityConfig = devConfig.getConfigValues();
                        entityConfig = newEntityConfig;
                    } else {
                        entityConfig = platformConfig;
                    }

                    // The platform version comes only from a "Platform" entry in moduleShowVerMap;
                    // without one ewVersion stays "".
                    if (null != moduleShowVerMap.get("Platform")) {
                        ewVersion = EnergyWiseUtil.parseEwVersion(moduleShowVerMap.get("Platform"));
                    }

                    showIpOutput = EnergyWiseUtil.getPlatformShow("show ip interface brief", device);

                    if(null != showIpOutput) {
                        getDomainInterfaces(showIpOutput, ipAddressesList, interfacesList);
                    }

                    // put platform config into map for access via getAllSchedules later
                    configValuesMap.put(location, entityConfig);

                } else {
                    cpLogger.error("getEntity passed the wrong entity type; unable to parse entity config.");
                }

                if (null != entityConfig) {
                    // get active domain if configured
                    ConfigValues domainConfigValues = entityConfig.getCmds("energywise", "domain", ".*", false);
                    if (domainConfigValues != null) {
                        enabled = true;

                        CmdValues cmdValues = null;
                        cmdValues = domainConfigValues.getCmdValues(0);

                        // from sh run, update domain, pw, interfaceId, ipAddress fields
                        domain = cmdValues.getValue("domain-name");
                        pw = cmdValues.getValue("sharedpw");

                        // Default port 43440, replaced by udp-port when present; a non-numeric
                        // value throws NumberFormatException.
                        int port = 43440;
                        if (cmdValues.containsKey("udp-port")) {
                            port = Integer.parseInt(cmdValues.getValue("udp-port"));
                        }

                        if (cmdValues.containsKey("interface-id")) {
                            interfaceId = cmdValues.getValue("interface-id");
                        }

                        if (cmdValues.containsKey("ip-address")) {
                            ipAddress = cmdValues.getValue("ip-address");
                        }

                        // ntp is true only when the secret equals "ntp-shared-secret" ignoring
                        // case.
                        if (cmdValues.getValue("secret").equalsIgnoreCase("ntp-shared-secret")) {
                            ntp = true;
                        }

                        // grab module/platform specific show ntp status output
                        String showNtpOutput = null;
                        // The platform queries the device for NTP status at this point, while a
                        // module uses the text cached for its slot.
                        if (entity instanceof EnergyWisePlatform) {
                            showNtpOutput = EnergyWiseUtil.getPlatformShow("show ntp status", device);
                        } else if (entity instanceof EnergyWiseModule) {
                            showNtpOutput = moduleShowNtpMap.get(location);
                        }

                        if (EnergyWiseUtil.checkNTPConfiguration(
                            EnergyWiseUtil.getCPCommonDevice(entity, cpCommonModuleMap),
                                showNtpOutput)) {
                            ntpStatus = true;
                        } else {
                            ntpStatus = false;
                        }

                        // The neighbor lists set in this block are empty; the parsed neighbor
                        // lists replace them further down.
                        if (entity instanceof EnergyWisePlatform) {
                            ((EnergyWisePlatform)entity).setInterfaceId(interfaceId);
                            ((EnergyWisePlatform)entity).setIpAddress(ipAddress);
                            ((EnergyWisePlatform)entity).setPort(port);
                            ((EnergyWisePlatform)entity).setDomain(domain);
                            ((EnergyWisePlatform)entity).setSharedpw(pw);
                            ((EnergyWisePlatform)entity).setEncrypted(encrypted);
                            ((EnergyWisePlatform)entity).setNtp(ntp);
                            ((EnergyWisePlatform)entity).setNeighborList(neighborList);
                            ((EnergyWisePlatform)entity).setNeighborPorts(neighborPorts);
                            ((EnergyWisePlatform)entity).setVersionEw(ewVersion);
                            ((EnergyWisePlatform)entity).setNtpStatus(ntpStatus);
                        } else if (entity instanceof EnergyWiseModule) {

                            ((EnergyWiseModule)entity).setInterfaceId(interfaceId);
                            ((EnergyWiseModule)entity).setIpAddress(ipAddress);
                            ((EnergyWiseModule)entity).setPort(port);
                            ((EnergyWiseModule)entity).setDomain(domain);
                            ((EnergyWiseModule)entity).setSharedpw(pw);
                            ((EnergyWiseModule)entity).setEncrypted(encrypted);
                            ((EnergyWiseModule)entity).setNtp(ntp);
                            ((EnergyWiseModule)entity).setNeighborList(neighborList);
                            ((EnergyWiseModule)entity).setNeighborPorts(neighborPorts);
                            ((EnergyWiseModule)entity).setVersionEw(ewVersion);
                            ((EnergyWiseModule)entity).setNtpStatus(ntpStatus);
                        }
                    } else {
                        disableEntity(entity);
                    }

                    // Only an enabled entity reads management, endpoint, neighbor, allow,
                    // activitycheck and keywords commands; otherwise the defaults declared above
                    // are written.
                    if (enabled) {
                        // get management config values
                        ConfigValues mgmtConfigValues = entityConfig.getCmds("energywise", "management", ".*", false);
                        if (mgmtConfigValues != null) {
                            CmdValues cmdValues = null;
                            cmdValues = mgmtConfigValues.getCmdValues(0);

                            // retrieve management password
                            mgmtpw = cmdValues.getValue("management-pw");

                            // retrieve management-port if present
                            if (null != cmdValues.getValue("management-port")) {
                                mgmtport = Integer.parseInt(cmdValues.getValue("management-port"));
                            }
                        }

                        // get endpoint environment & security info
                        ConfigValues endPointCmd = entityConfig.getCmds("energywise", "endpoint", ".*", false);
                        if (endPointCmd != null) {
                            CmdValues cmdValues = null;
                            cmdValues = endPointCmd.getCmdValues(0);

                            // set endpoint env data as needed
                            if (cmdValues.containsKey("endpoint-encrypted")) {
                                // Any endpoint-encrypted value other than "0" counts as encrypted.
                                endPointEncrypted = !(cmdValues.getValue("endpoint-encrypted").equals("0"));
                            }
                            if (cmdValues.containsKey("endpoint-sharedpw")) {
                                endPointSharedPw = cmdValues.getValue("endpoint-sharedpw");
                            }
                            if (cmdValues.containsKey("endpoint-secret")) {
                                endPointSecurityMode = cmdValues.getValue("endpoint-secret");
                            }
                        }

                        // get neighbor values
                        ConfigValues neighborConfigValues = entityConfig.getCmds("energywise", "neighbor", ".*", false);
                        if (neighborConfigValues != null) {
                            // Address and port are added together only when both are present,
                            // keeping the two lists index-aligned.
                            for (int i=0; i < neighborConfigValues.numCmds(); i++) {
                                CmdValues cmdValues = null;
                                cmdValues = neighborConfigValues.getCmdValues(i);

                                // set neighbor ip address and UDP port
                                String address = cmdValues.getValue("neighbor-address");
                                String udpPort = cmdValues.getValue("neighbor-udp-port");
                                if (address != null && udpPort != null) {
                                    addressList.add(address);
                                    udpPortList.add(udpPort);
                                }
                            }
                        }

                        // get allowSet & allowSave configurations
                        ConfigValues allowConfigValues = entityConfig.getCmds("energywise", "allow", ".*", false);
                        if (allowConfigValues != null) {
                            // Any "set" command clears allowSet and any "save" sets allowSave, so
                            // the order of the allow commands does not matter.
                            for (int i=0; i < allowConfigValues.numCmds(); i++) {
                                CmdValues cmdValues = null;
                                cmdValues = allowConfigValues.getCmdValues(i);

                                if (cmdValues.getValue("saveset").equals("set")) {
                                    allowSet = false;
                                }
                                if (cmdValues.getValue("saveset").equals("save")) {
                                    allowSave = true;
                                }
                            }
                        }

                        // get activity Check configuration
                        ConfigValues activityCheckConfigValues = entityConfig.getCmds("energywise", "activitycheck", ".*", false);
                        // The presence of any activitycheck command turns activity check on.
                        if (activityCheckConfigValues != null) {
                            activityCheck = true;
                        }

                        // get keyword configuration
                        ConfigValues keywordsConfigValues = entityConfig.getCmds("energywise", "keywords", ".*", false);
                        if (keywordsConfigValues != null) {
                            CmdValues cmdValues = null;
                            cmdValues = keywordsConfigValues.getCmdValues(0);

                            keywords = cmdValues.getValue("keywords-value");
                        }

                        // update energywise objects with data from sh run/config maps
                        EnergyWiseUtil.getRunningConfigAttributes(entityConfig, entity,
                                                                  keywordsMap, activityCheckMap,
                                                                  allowSetMap, allowSaveMap);
                    }

                    // Modules get these four flags here; the platform gets allowSet, allowSave and
                    // keywords in the block below but no activity check flag.
                    if (entity instanceof EnergyWiseModule) {
                        // update parsed module data across all module objects
                        ((EnergyWiseModule)entity).setActivitycheck(activityCheck);
                        ((EnergyWiseModule)entity).setAllowset(allowSet);
                        ((EnergyWiseModule)entity).setAllowsave(allowSave);
                        ((EnergyWiseModule)entity).setEWkeywords(keywords);
                    }
                }

                // update platform data from possibly merged sh run/config values
                if (entity instanceof EnergyWisePlatform) {
                    ((EnergyWisePlatform)entity).setNeighborList(addressList);
                    ((EnergyWisePlatform)entity).setNeighborPorts(udpPortList);
                    ((EnergyWisePlatform)entity).setEndPointSecurityMode(endPointSecurityMode);
                    ((EnergyWisePlatform)entity).setEndPointEncrypted(endPointEncrypted);
                    ((EnergyWisePlatform)entity).setEndPointSecret(endPointSharedPw);
                    ((EnergyWisePlatform)entity).setManagementport(mgmtport);
                    ((EnergyWisePlatform)entity).setManagementpw(mgmtpw);
                    ((EnergyWisePlatform)entity).setEnabled(enabled);
                    ((EnergyWisePlatform)entity).setAllowset(allowSet);
                    ((EnergyWisePlatform)entity).setAllowsave(allowSave);
                    ((EnergyWisePlatform)entity).setEWkeywords(keywords);
                    ((EnergyWisePlatform)entity).setIpAddresses(ipAddressesList);
                    ((EnergyWisePlatform)entity).setInterfaces(interfacesList);

                // update module data from possibly merged sh run/config values
                } else if (entity instanceof EnergyWiseModule) {
                    ((EnergyWiseModule)entity).setNeighborList(addressList);
                    ((EnergyWiseModule)entity).setNeighborPorts(udpPortList);
                    ((EnergyWiseModule)entity).setEndPointSecurityMode(endPointSecurityMode);
                    ((EnergyWiseModule)entity).setEndPointEncrypted(endPointEncrypted);
                    ((EnergyWiseModule)entity).setEndPointSecret(endPointSharedPw);
                    ((EnergyWiseModule)entity).setManagementport(mgmtport);
                    ((EnergyWiseModule)entity).setManagementpw(mgmtpw);
                    ((EnergyWiseModule)entity).setEnabled(enabled);
                    ((EnergyWiseModule)entity).setSessionCapable(sessionCapable);
                    ((EnergyWiseModule)entity).setIosSupported(iosSupported);
                    ((EnergyWiseModule)entity).setStatusCode(statusCode);
                    ((EnergyWiseModule)entity).setOnline(online);
                    ((EnergyWiseModule)entity).setSteadyState(steadyState);
                    // truncate long error messages
                    if (errorMessage != null && errorMessage.length() > 400) {
                        errorMessage = errorMessage.substring(0, 398);
                    }
                    ((EnergyWiseModule)entity).setErrorMessage(errorMessage);
                    ((EnergyWiseModule)entity).setIpAddresses(ipAddressesList);
                    ((EnergyWiseModule)entity).setInterfaces(interfacesList);
                }
            }

            // update interface & module data from "show energywise children" output
            if (entity instanceof EnergyWisePlatform) {
                // The platform's children are parsed only when it is enabled, so a platform
                // without a domain gets no modules or ports. On refresh, the enabled flag left by
                // the previous full pass decides.
                if (((EnergyWisePlatform)entity).isEnabled()) {
                    parsePlatformChildren((EnergyWisePlatform)entity,
                                          platformConfig, keywordsMap, schedulesMap,
                                          allowSaveMap, allowSetMap, activityCheckMap, refresh);
                }
            } else if (entity instanceof EnergyWiseModule) {
                // A module's port rows come from the children output cached for its slot.
                String showEWChildren = moduleShowEWMap.get(location);
                if (null != showEWChildren) {
                    parseModuleChildren(showEWChildren, (EnergyWiseModule)entity,
                                        allowSetMap, activityCheckMap,
                                        keywordsMap, refresh);
                }
            }
        } catch (Exception e) {
            cpLogger.error(e.getMessage());
            throw e;
        }

        cpLogger.debug("<- getEntity");
    }

    /**
     * Disable the energywise entity by setting the energywise enabled flag false.
     *
     * @param  entity  for which power configuration is to be disabled
     */
    private void disableEntity(CounterPointObject entity) {

        // Marks a platform or module as not enabled, with level 10 and importance -1, and detaches
        // all of its ref interfaces, plus all modules in the case of a platform. Other entity
        // types are left unchanged.
        cpLogger.debug("-> disableEntity");
        cpLogger.debug("entity is an instance of " + entity.getCLASS_NAME() + " object");
        boolean enabled = false;
        int level = 10;
        int importance = -1;

        if (entity instanceof EnergyWisePlatform) {
            ((EnergyWisePlatform)entity).setEnabled(enabled);
            ((EnergyWisePlatform)entity).setLevel(level);
            ((EnergyWisePlatform)entity).setEWimportance(importance);

            if (((EnergyWisePlatform)entity).getRefInterface() != null) {
                // Entries are copied into a separate list first, so the dissociate calls run only
                // after iteration over the entity's own collection has finished.
                Iterator it = ((EnergyWisePlatform)entity).getRefInterface().iterator();
                ArrayList<EnergyWiseInterface> listIntf = new ArrayList<EnergyWiseInterface>();

                while (it.hasNext()) {
                    EnergyWiseInterface intf = (EnergyWiseInterface)it.next();
                    listIntf.add(intf);
                }

                for (int i=0; i < listIntf.size(); i++) {
                    ((EnergyWisePlatform)entity).dissociateRefInterface(listIntf.get(i));
                }
            }

            if (((EnergyWisePlatform)entity).getModule() != null) {
                Iterator it = ((EnergyWisePlatform)entity).getModule().iterator();
                ArrayList<EnergyWiseModule> listMods = new ArrayList<EnergyWiseModule>();

                while (it.hasNext()) {
                    EnergyWiseModule mod = (EnergyWiseModule)it.next();
                    listMods.add(mod);
                }

                for (int i=0; i < listMods.size(); i++) {
                    ((EnergyWisePlatform)entity).dissociateModule(listMods.get(i));
                }
            }
        }

        if (entity instanceof EnergyWiseModule) {
            ((EnergyWiseModule)entity).setEnabled(enabled);
            ((EnergyWiseModule)entity).setLevel(level);
            ((EnergyWiseModule)entity).setEWimportance(importance);

            if (((EnergyWiseModule)entity).getRefInterface() != null) {
                Iterator it = ((EnergyWiseModule)entity).getRefInterface().iterator();
                ArrayList<EnergyWiseInterface> listIntf = new ArrayList<EnergyWiseInterface>();

                while (it.hasNext()) {
                    EnergyWiseInterface intf = (EnergyWiseInterface)it.next();
                    listIntf.add(intf);
                }

                for (int i=0; i < listIntf.size(); i++) {
                    ((EnergyWiseModule)entity).dissociateRefInterface(listIntf.get(i));
                }
            }
        }

        cpLogger.debug("<- disableEntity");
    }

/**
 * Parse list of interfaces and UP interfaces from sh ip interface brief.
 *
 * @param   recData  sh interface output
 * @param   ipAddressesList  list of info to populate
 * @param   interfacesList  list of info to populate
 */
    private void getDomainInterfaces(String recData, List ipAddressesList,
                                     List interfacesList) {
        // Scans "show ip interface brief" text. Rows after a header line containing "Interface"
        // are parsed when longer than 59 characters and free of "down". A row is kept when status
        // and protocol are both "up", the OK column is "yes" and the name lacks "NVI"; its name is
        // added, and its address too unless it reads "unassigned".
        cpLogger.debug("-> getDomainInterfaces");
        cpLogger.debug("Received data String List : " + recData.toString());
        String[] recDataList = recData.split("\\n");
        String ip = null;
        String intf = null;
        String status = null;
        String protocol = null;
        String ok = null;
        boolean contentRun = false;
        String trimmedLine = null;

        for (String line : recDataList) {
            // Any line containing "Interface", including a later one, switches parsing on and is
            // itself not parsed.
            if (line.contains("Interface"))
                contentRun = true;
            else {
                // The length threshold skips short lines such as blanks and prompts; a row of 59
                // characters or fewer is ignored even if well formed.
                if (contentRun && (line.length() > 59) && !(line.contains("down"))) {
                    // parse individual fields
                    intf = line.substring(0, line.indexOf(" ")).trim();
                    trimmedLine = line.substring(line.indexOf(" ")).trim();
                    ip = trimmedLine.substring(0, trimmedLine.indexOf(" ")).trim();
                    trimmedLine = trimmedLine.substring(trimmedLine.indexOf(" ")).trim();
                    ok = trimmedLine.substring(0, trimmedLine.indexOf(" ")).trim();
                    trimmedLine = trimmedLine.substring(trimmedLine.indexOf(" ")).trim();
                    trimmedLine = trimmedLine.substring(trimmedLine.indexOf(" ")).trim();
                    status = trimmedLine.substring(0, trimmedLine.indexOf(" ")).trim();
                    trimmedLine = trimmedLine.substring(trimmedLine.indexOf(" ")).trim();
                    protocol = trimmedLine.trim();

                    // add UP domain interfaces to interfaceList
                    if (((status.equalsIgnoreCase("up"))
                        && (protocol.equalsIgnoreCase("up"))
                        && (ok.toLowerCase().equalsIgnoreCase("yes")))
                        && (!(intf.contains("NVI")))) {
                        interfacesList.add(intf);

                        // only assigned addresses go to ipAddressesList
                        if (!(ip.equalsIgnoreCase("unassigned"))) {
                            ipAddressesList.add(ip);
                        }
                    }
                }
            }
        }

        cpLogger.debug("<- getDomainInterfaces");
    }


    /**
     * Parse the energy wise platform.
     *
     * @param platform - the energy wise platform object to be parsed
     * @throws Exception
     */
    private void parsePlatformChildren(EnergyWisePlatform platform, ConfigValues platformConfig,
                                       HashMap<String, String> keywordsMap,
                                       HashMap<String, List<EnergyWiseSchedule>> schedulesMap,
                                       HashMap<String, Boolean> allowSaveMap,
                                       HashMap<String, Boolean> allowSetMap,
                                       HashMap<String, Boolean> activityCheckMap,
                                       boolean refresh) throws Exception
    {
        // Walks the platform's "show energywise children" table. The dashed separator fixes the
        // column positions, the next row must be the parent and sets the platform's own fields,
        // and later rows become modules (type module or attached) or PoE interfaces. On refresh
        // only usage and level are updated and no new objects are associated. Mirage modules are
        // then added from mirageModuleList, since their rows may be absent.
        cpLogger.debug("-> parsePlatformChildren");

        try {
            String mirageInterface = null;
            String id = null;
            String location = null;
            String type = null;

            String recData = EnergyWiseUtil.getPlatformShow("show energywise children",
                                                            platform.getDevice());

            // With no children table nothing is parsed, Mirage modules included.
            if (recData == null) {
                return;
            }

            if (recData != null) {
                cpLogger.debug("Received data String List : " + recData.toString());
                String[] recDataList = recData.split("\\n");

                int i = 1;
                int idStart = 0;
                int roleStart = 0;
                int nameStart = 0;
                int usageStart = 0;
                int levelStart = 0;
                int importanceStart = 0;
                int typeStart = 0;
                String trimmedLine = null;

                // EnergyWiseChildRecord fields
                String role = null;
                String name = null;
                String usage = null;
                String level = null;
                String importance = null;
                String usageRaw = null;

                // parsing helper flags
                boolean isParentLine = false;
                boolean isChildrenLine = false;

                for (String line : recDataList) {
                    // Child rows are positional: each cell is the text between two column starts,
                    // trimmed, so a row that does not extend past typeStart is skipped.
                    if (isChildrenLine && line.length() > typeStart) {
                        // Role, name and importance are read only on a full pass; on refresh they
                        // are not used.
                        if (!refresh) {
                            role = line.substring(roleStart, nameStart).trim();
                            name = line.substring(nameStart, usageStart).trim();
                            importance = line.substring(importanceStart, typeStart).trim();
                        }
                        id = line.substring(idStart, roleStart).trim();
                        type = line.substring(typeStart).trim();
                        level = line.substring(levelStart, importanceStart).trim();
                        usageRaw = line.substring(usageStart, levelStart).trim();

                        // Usage is cut before "(W)" without a second trim, so "3.2 (W)" yields
                        // "3.2 "; a row without "(W)" throws.
                        usage = usageRaw.substring(0, usageRaw.indexOf("(W)"));

                        if (type.equalsIgnoreCase("module")
                            || type.equalsIgnoreCase("attached")) {
                            // Existing modules are looked up by id, so a repeated pass updates the
                            // same object instead of adding another.
                            EnergyWiseModule module = EnergyWiseUtil.getModule(id, platform);
                            if (!refresh) {
                                if (module == null) {
                                    module = new EnergyWiseModule();
                                }
                                module.setDescription(id);
                                module.setUsage(usage);

                                //set apply info from config
                                if (keywordsMap.get(id) != null) {
                                    module.setEWkeywords(keywordsMap.get(id));
                                }
                                if (activityCheckMap.get(id) != null) {
                                    module.setActivitycheck(activityCheckMap.get(id));
                                }
                                if (allowSetMap.get(id) != null) {
                                    module.setAllowset(allowSetMap.get(id));
                                }
                                if (allowSaveMap.get(id) != null) {
                                    module.setAllowsave(allowSaveMap.get(id));
                                }

                                // Location is the id text after the first space, for example "X 2"
                                // gives "2", and it is the key into cpCommonModuleMap.
                                location = id.substring(id.indexOf(" ") + 1);

                                // PVDM rows get the type "PVDM"; others take the display name of
                                // the module registered at this slot prefix, or keep the row's
                                // type column when none is registered.
                                if (id.contains("PVDM")) {
                                    type = "PVDM";
                                } else if (null != cpCommonModuleMap.get(location)) {
                                    type = cpCommonModuleMap.get(location).getDisplayName();
                                }

                                module.setLocation(location);
                                module.setModuleType(type);
                                module.setDescription(id);
                                module.setEWrole(role);
                                module.setEWname(name);
                                module.setEWimportance(Integer.parseInt(importance));

                                // get entity
                                getEntity(platformConfig, module, false);

                                // associate the module
                                platform.associateModule(module);
                            }
                            // Set in both modes, so a refresh updates an existing module's level
                            // and usage.
                            module.setLevel(Integer.parseInt(level));

                            module.setUsage(usage);
                        } else if (type.equalsIgnoreCase("PoE")) {
                            // Each PoE row creates a fresh interface; on a full pass it takes the
                            // row's fields, config flags and any schedules for its id before being
                            // attached to the platform.
                            EnergyWiseInterface poe = new EnergyWiseInterface();
                            if (!refresh) {
                                poe.setDescription(id);
                                poe.setEWrole(role);
                                poe.setEWname(name);
                                poe.setEWimportance(Integer.parseInt(importance));

                                if (keywordsMap.get(id) != null) {
                                    poe.setEWkeywords(keywordsMap.get(id));
                                }

                                if (activityCheckMap.get(id) != null) {
                                    poe.setActivitycheck(activityCheckMap.get(id));
                                }

                                if (allowSetMap.get(id) != null) {
                                    poe.setAllowset(allowSetMap.get(id));
                                }

                                // Schedules listed under the interface id in schedulesMap are
                                // associated one by one, in list order.
                                if (schedulesMap.get(id) != null) {
                                    List<EnergyWiseSchedule> schedulesList = schedulesMap
                                            .get(id);
                                    for (int k = 0; k < schedulesList.size(); k++) {
                                        poe.associateSchedule(schedulesList.get(k));
                                    }
                                }
                                platform.associateRefInterface(poe);
                            }
                            poe.setUsage(usage);
                            poe.setLevel(Integer.parseInt(level));
                        }
                    } else if (isParentLine) {
                        if (!refresh) {
                            role = line.substring(roleStart, nameStart).trim();
                            name = line.substring(nameStart, usageStart).trim();
                            importance = line.substring(importanceStart, typeStart).trim();

                            type = line.substring(typeStart).trim();
                            // The row after the separator must have type "parent"; otherwise
                            // parsing stops with an exception, which the catch below logs and
                            // rethrows.
                            if (!type.equalsIgnoreCase("parent")) {
                                String msg = "show energywise children parsing error; parent entry not found.";
                                cpLogger.error(msg);
                                throw new Exception(msg);
                            }
                            platform.setEWimportance(Integer.parseInt(importance));
                            platform.setEWrole(role);
                            platform.setEWname(name);
                        }

                        usageRaw = line.substring(usageStart, levelStart).trim();
                        usage = usageRaw.substring(0, usageRaw.indexOf("(W)"));

                        level = line.substring(levelStart, importanceStart).trim();

                        // The parent row's level and usage go to the platform in both modes.
                        platform.setLevel(Integer.parseInt(level));
                        platform.setUsage(usage);
                        isChildrenLine = true;
                        isParentLine = false;
                    } else if (line.contains("-----")) {
                        // Same column arithmetic as in addModule: starts are found relative to the
                        // previous column, then summed into absolute offsets. A separator indented
                        // by 2 with first dash runs of 5 and 4 gives roleStart 8 and nameStart 13.
                        idStart = line.indexOf("-");
                        trimmedLine = line.substring(idStart);
                        roleStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(roleStart);
                        nameStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(nameStart);
                        usageStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(usageStart);
                        levelStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(levelStart);
                        importanceStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(importanceStart);
                        typeStart = trimmedLine.indexOf(" -") + 1;
                        trimmedLine = trimmedLine.substring(typeStart);
                        if (trimmedLine.contains(" -")) {
                            cpLogger.debug("show energywise children parsing error; extra attribute found.");
                        }
                        roleStart = roleStart + idStart;
                        nameStart = nameStart + roleStart;
                        usageStart = usageStart + nameStart;
                        levelStart = levelStart + usageStart;
                        importanceStart = importanceStart + levelStart;
                        typeStart = typeStart + importanceStart;
                        isParentLine = true;
                    }

                    i++;
                }
            }

            // handle mirage
            if (mirageModuleList.size() > 0) {
                for (int j = 0; j < mirageModuleList.size(); j++) {
                    CPCommonModule mirage = mirageModuleList.get(j);
                    mirageInterface = (String) mirage
                            .getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
                    if (null != mirageInterface) {
                        if (mirageInterface.contains("GigabitEthernet")) {
                            id = "Gi " + mirageInterface.substring("GigabitEthernet".length());
                            location = id.substring("Gi".length() + 1, id.indexOf("/"));
                        } else if (mirageInterface.contains("FastEthernet")) {
                            id = "Fa " + mirageInterface.substring("FastEthernet".length());
                            location = id.substring("Fa".length() + 1, id.indexOf("/"));
                        } else {
                            cpLogger.error("Interface name cannot be parsed: " + mirageInterface);
                        }

                        // Reuses the module if the children table already produced one under the
                        // same id.
                        EnergyWiseModule module = EnergyWiseUtil.getModule(id, platform);
                        if (!refresh) {
                            if (module == null) {
                                module = new EnergyWiseModule();
                            }
                            module.setDescription(id);

                            // for children not recorded by actual parsing, there isn't a role name or importance etc
                            //set apply info from config
                            if (keywordsMap.get(id) != null) {
                                module.setEWkeywords(keywordsMap.get(id));
                            }
                            if (activityCheckMap.get(id) != null) {
                                module.setActivitycheck(activityCheckMap.get(id));
                            }
                            if (allowSetMap.get(id) != null) {
                                module.setAllowset(allowSetMap.get(id));
                            }
                            if (allowSaveMap.get(id) != null) {
                                module.setAllowsave(allowSaveMap.get(id));
                            }

                            // update type based on cpCommonModuleMap
                            if (null != cpCommonModuleMap.get(location)) {
                                type = cpCommonModuleMap.get(location).getDisplayName();
                            }

                            // update attribute with parsed show EW children output
                            module.setLocation(location);
                            module.setModuleType(type);
                            module.setDescription(id);

                            // get entity
                            getEntity(platformConfig, module, false);

                            platform.associateModule(module);
                        }
                    }
                }
            }

        } catch (Exception e) {
            cpLogger.error(e.getMessage());
            throw e;
        }

        cpLogger.debug("<- parsePlatformChildren");
    }

/**
 * Parse modules for poe/vsem information, including interfaces.
 *
 * @param   showEW  the module's sh energywise children output
 * @param   module  module to update with energywise data
 * @param   allowSetMap  data pulled from running config for allow set
 * @param   activityCheckMap  data pulled from running config for activity check
 * @param   keywordsMap  data pulled from running config for keywords
 * @param   refresh  flag for dynamic data refresh
 * @throws  Exception  exceptions thrown by lower-ranked parsing methods
 */
    private void parseModuleChildren(String showEW, EnergyWiseModule module,
                                     HashMap<String, Boolean> allowSetMap,
                                     HashMap<String, Boolean> activityCheckMap,
                                     HashMap<String, String> keywordsMap, boolean refresh) throws Exception {
        // Walks one module's "show energywise children" table the same positional way: the parent
        // row sets the module's role, name, importance and level, and PoE or attached rows become
        // ports, looked up by id on the module. Any exception is logged and not rethrown, so the
        // module keeps whatever was set before the failing row.
        cpLogger.debug("-> parseModuleChildren");
        try {
            String id = null;
            String role = null;
            String name = null;
            String usage = null;
            String level = null;
            String importance = null;
            String type = null;
            String usageRaw = null;
            String appendedId = null;

            int idStart = 0;
            int roleStart = 0;
            int nameStart = 0;
            int usageStart = 0;
            int levelStart = 0;
            int importanceStart = 0;
            int typeStart = 0;

            boolean isParentLine = false;
            boolean isChildrenLine = false;

            String[] recDataList1 = showEW.split("\\n");
            cpLogger.debug("Received data String List : " + showEW);
            String trimmedLine = null;

            for (String line : recDataList1) {
                // On refresh only the type and usage cells are read here.
                if (isChildrenLine && line.length() > typeStart) {
                    if (!refresh) {
                        id = line.substring(idStart, roleStart).trim();
                        role = line.substring(roleStart, nameStart).trim();
                        name = line.substring(nameStart, usageStart).trim();
                        level = line.substring(levelStart, importanceStart).trim();
                        importance = line.substring(importanceStart, typeStart).trim();
                    }

                    type = line.substring(typeStart).trim();
                    usageRaw = line.substring(usageStart, levelStart).trim();
                    usage = usageRaw.substring(0, usageRaw.indexOf("(W)"));

                    if (type.equalsIgnoreCase("PoE") || type.equalsIgnoreCase("attached")) {
                        // An existing port with this id is reused; otherwise a new interface is
                        // created.
                        EnergyWiseInterface intf = EnergyWiseUtil.getModulePort(id, module);
                        if (intf == null) {
                            intf = new EnergyWiseInterface();
                        }

                        if (!refresh) {
                            // Config maps key a module's ports as the module description, ">",
                            // then the port id, for example "X 2>Gi0/1". When no key matches, the
                            // defaults apply: activity check false, allow set true and keywords
                            // "".
                            appendedId = module.getDescription() + ">" + id;
                            intf.setDescription(id);
                            intf.setEWrole(role);
                            intf.setEWname(name);
                            intf.setEWimportance(Integer.parseInt(importance));

                            if (activityCheckMap.get(appendedId) != null) {
                                intf.setActivitycheck(activityCheckMap.get(appendedId));
                            } else {
                                // set default
                                intf.setActivitycheck(false);
                            }

                            if (allowSetMap.get(appendedId) != null) {
                                intf.setAllowset(allowSetMap.get(appendedId));
                            } else {
                                // set default
                                intf.setAllowset(true);
                            }

                            if (keywordsMap.get(appendedId) != null) {
                                intf.setEWkeywords(keywordsMap.get(appendedId));
                            } else {
                                // set default
                                intf.setEWkeywords("");
                            }

                            // associate the interface with the module
                            module.associateRefInterface(intf);
                        }

                        // Level and usage are written in both modes.
                        intf.setLevel(Integer.parseInt(level));
                        intf.setUsage(usage);

                        module.associateRefInterface(intf);
                    }

                } else if (isParentLine) {
                    // The parent row must have type "parent"; otherwise an exception is thrown
                    // which, being caught below, is only logged.
                    if (!refresh) {
                        role = line.substring(roleStart, nameStart).trim();
                        name = line.substring(nameStart, usageStart).trim();
                        importance = line.substring(importanceStart, typeStart).trim();
                        type = line.substring(typeStart).trim();
                        if (!type.equalsIgnoreCase("parent")) {
                            String msg = "show energywise children parsing error; parent entry not found.";
                            cpLogger.error(msg);
                            throw new Exception(msg);
                        }
                        module.setEWimportance(Integer.parseInt(importance));
                        module.setEWrole(role);
                        module.setEWname(name);
                        isChildrenLine = true;
                        isParentLine = false;
                    }
                    // Only Mirage-type modules take usage from their own table's parent row; other
                    // modules keep the usage set from the platform table.
                    if (EnergyWiseUtil.isMirageType(module)) {
                        usageRaw = line.substring(usageStart, levelStart).trim();
                        usage = usageRaw.substring(0, usageRaw.indexOf("(W)"));
                        module.setUsage(usage);
                    }
                    // The parent row's level is applied to the module.
                    level = line.substring(levelStart, importanceStart).trim();
                    module.setLevel(Integer.parseInt(level));
                } else if (line.contains("-----")) {
                    // Column offsets are computed as in parsePlatformChildren, without the check
                    // for extra columns.
                    idStart = line.indexOf("-");
                    trimmedLine = line.substring(idStart);
                    roleStart = trimmedLine.indexOf(" -") + 1;
                    trimmedLine = trimmedLine.substring(roleStart);
                    nameStart = trimmedLine.indexOf(" -") + 1;
                    trimmedLine = trimmedLine.substring(nameStart);
                    usageStart = trimmedLine.indexOf(" -") + 1;
                    trimmedLine = trimmedLine.substring(usageStart);
                    levelStart = trimmedLine.indexOf(" -") + 1;
                    trimmedLine = trimmedLine.substring(levelStart);
                    importanceStart = trimmedLine.indexOf(" -") + 1;
                    trimmedLine = trimmedLine.substring(importanceStart);
                    typeStart = trimmedLine.indexOf(" -") + 1;

                    roleStart = roleStart + idStart;
                    nameStart = nameStart + roleStart;
                    usageStart = usageStart + nameStart;
                    levelStart = levelStart + usageStart;
                    importanceStart = importanceStart + levelStart;
                    typeStart = typeStart + importanceStart;
                    isParentLine = true;
                }
            }
        } catch (Exception e) {
            cpLogger.error(e.getMessage());
        }
        cpLogger.debug("<- parseModuleChildren");
    }

/**
 * Update CounterPointObject hierarchy on object activation via CLI/UI.
 * @param   platform  the platform object to refresh
 * @throws  Exception  exceptions thrown by methods called to refresh platform
 */
    private void updatePlatform(EnergyWisePlatform platform) throws Exception {
        // Full re-read for an existing platform: module outputs are collected first, then
        // getEntity is passed null so it fetches the platform's "show run" itself.
        cpLogger.debug("-> updatePlatform");
        boolean refresh = false;

        getModuleShowOutput(refresh);
        getEntity(null, platform, refresh);
        cpLogger.debug("<- updatePlatform");
    }

    /**
     * Rebuilds one module's part of a persisted platform. It loads the device's non-deleted
     * EnergyWisePlatform, finds the module whose interface name matches, then in one transaction
     * persists delModule's command followed by addModule's. A null config, a failed query or a
     * missing platform ends the call without error.
     */
    @Override
    public void refreshModuleDataModel(DeviceConfig deviceConfig, String serviceEngineInterfaceName) {
        if (deviceConfig == null)
            return;

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        sal.startTransaction();
        CPNetworkEntity device = deviceConfig.getDevice();
        // The query is built by string concatenation with the device OID, and only the first
        // platform returned is used.
        String query = "from " + EnergyWisePlatform.class.getName()
                + " where device = " + device.getOID() + " and isDeleted = false";
        List<EnergyWisePlatform> eneryWiseList = null;
        try {
            eneryWiseList = sal.Query(query);
        } catch (Exception e) {
            cpLogger.debug("exception refreshing energy wise" + e);
        }
        // The query transaction is closed before any CLI work begins; the rebuild opens its own
        // transaction.
        sal.stopTransaction();

        if (eneryWiseList == null || eneryWiseList.size() == 0)
            return;

        EnergyWisePlatform energyWise = eneryWiseList.get(0);
        // find the module and update it.
        List<CPCommonModule> commonModuleList = CPModuleHelper.getAllModules((CPCommonDevice) device);
        if (commonModuleList != null && !commonModuleList.isEmpty()) {
            for (CPCommonModule commonModule : commonModuleList) {
                String moduleIntf = (String) commonModule
                        .getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
                // Only the first module with a matching interface name is rebuilt.
                if (serviceEngineInterfaceName.equals(moduleIntf)) {
                    try {
                        sal.startTransaction();
                        // Delete runs before add, so the module is removed and then recreated
                        // rather than duplicated; each non-null command array is persisted.
                        Command[] cmds = delModule(device, commonModule, energyWise);
                        if (cmds != null)
                                sal.persist(cmds);
                        cmds = addModule(device, commonModule, energyWise);
                        if (cmds != null)
                            sal.persist(cmds);
                        sal.stopTransaction();
                    } catch (Exception e) {
                        // Errors are only logged at debug level, and the transaction is still
                        // stopped so it is not left open.
                        cpLogger.debug("exception refreshing energy wise" + e);
                        sal.stopTransaction();
                    }
                    break;
                }
            }
        }
    }
}
