/*
 * Turns pending changesets on an EnergyWisePlatform and on its modules, interfaces and schedules
 * into device CLI for an update operation. generateConfiguration checks the command, gets a
 * CliBuilder for the device and hands off to update. update picks one platform-level command list:
 * platform entity settings first, else interface settings, else hardware-module settings.
 * Separately, it builds per-module session command lists keyed by slot. The populate* helpers turn
 * changeset entries into CmdValues, with action 1 on set entries and action 2 on removal entries,
 * and getCLICommands renders them to strings. Index 0 of the result holds the platform CLI and
 * index i+1 the interactive configlet for moduleList entry i, with the cliBuilder field and the
 * static sessionCommandsFound flag carrying state between these steps.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseModule;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWisePlatform;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseSchedule;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseTimeRange;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This class implements DeviceWriter to generate CLI for IP based EnergyWise.
 */
public class EnergyWiseDAO implements DeviceWriter, DAOErrorHandler, EnergyWiseKeys{

    public static final CPLogger cpLogger = new CPLogger(EnergyWiseDAO.class.getName());
    /**
     * Modules of the device gathered by update, in SM, Mirage, EagleEye group order. Each module's
     * index in this list decides where its session configlet lands in the result array, at index +
     * 1. The list is rebuilt on every update call, so it only describes the device of the current
     * call.
     */
    private List<CPCommonModule> moduleList = null;
    /**
     * Builder for the device being configured. generateConfiguration assigns it before update
     * runs, and update reads it here to render both the platform commands and each module's
     * session commands.
     */
    private CliBuilder cliBuilder = null;
    /**
     * Static, so one value is shared by every instance of this class. update resets it to false
     * and populateModuleSessionConfigs sets it to true when any module yields commands. update
     * then reads it twice: to decide whether module configlets are built, and whether a null
     * platform result still returns an array.
     */
    private static boolean sessionCommandsFound = false;

    /**
     * Entry point for the DeviceWriter contract; only UPDATE produces configuration. CREATE,
     * DELETE and any other type throw inside the try block and leave as a DataAccessException with
     * the localized "clicomgenfailed" message and the original exception as cause. A
     * DataAccessException raised by update passes through unchanged. The returned array is
     * update's result and may be null when there is nothing to send.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

        cpLogger.debug("-> generateConfiguration");
        DeviceConfiglet[] config = null;
        try{

            // The checks run left to right, so each later getter is only called on a non-null
            // result. A failure here is a plain Exception and is wrapped by the generic catch
            // below.
            if(command == null || command.getManagedResource() == null ||
                    command.getManagedResource().getDevice() == null){
                cpLogger.error("Command or managed resource or device is null");
                throw new Exception("Command or managed resource or device is null");
            }

            // Only these two managed resource types are accepted. Anything else is rejected before
            // batching mode is touched or a builder is fetched.
            if(!(command.getManagedResource() instanceof EnergyWisePlatform ||
                    (command.getManagedResource() instanceof EnergyWiseTimeRange))){
                String msg = "Managed resource is not of type EnergyWisePlatform or EnergyWiseTimeRange";
                cpLogger.error("Managed resource is not of type EnergyWisePlatform or EnergyWiseTimeRange");
                throw new Exception (msg);
            }

            CPNetworkEntity device = command.getManagedResource().getDevice();
            EnergyWisePlatform platform = (EnergyWisePlatform)command.getManagedResource();
            if(null != platform.getModule()){
                config =  new DeviceConfiglet[1 + platform.getModule().size()];
            }else{
                config =  new DeviceConfiglet[1];
            }
            // Batching config mode is switched on for the device before any CLI is built. This
            // happens even when the operation type below is then rejected.
            CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, true);
            // Kept in the field because update reads the builder through the instance rather than
            // as a parameter. This assignment must therefore happen before the call to update.
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            switch( command.getOperationType() ) {
                case CREATE:
                    // Create operation is not valid for EnergyWisePlatform.
                    cpLogger.error("Create command operation type not supposed to be called");
                    throw new Exception("Create command operation type not supposed to be called");
                case UPDATE:
                    // Replaces the array sized above with update's own array, whose length is
                    // moduleList.size() + 1, or with null when update found nothing to send.
                    config = update(platform,device);
                    cpLogger.debug("EnergyWiseDAO.generateConfiguration:<-");
                    break;
                case DELETE:
                    // Delete operation is not valid for EnergyWisePlatform.
                    cpLogger.error("Delete command operation type not supposed to be called");
                    throw new Exception("Delete command operation type not supposed to be called");
                default:
                    cpLogger.debug("Unknown command operation type");
                    throw new Exception("Unknown command operation type");
            }
        }catch(DataAccessException da){
            cpLogger.error(da.getMessage(), da);
            throw da;
        }catch(Exception e){
            cpLogger.error(e.getMessage(), e);
            // The message always names EnergyWisePlatform as the failing type, whatever managed
            // resource type the command carried.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", 
                    "clicomgenfailed", new Object[]{"EnergyWisePlatform", ""});
            throw new DataAccessException(errorMessage,e);
        }
        cpLogger.debug("<- generateConfiguration");
        return config;
    }

    /**
     * Generate CLI for command type update on EnergyWisePlatform.
     * If some CliBuilder exception occurs then Device re-discovery may be required.
     * 
     * @param platform EnergyWisePlatform instance.
     * @param device CP network entity.
     * @return An array of DeviceConfiglet ordered by top down for EnergyWiseModule.
     * @throws DataAccessException
     */
    private DeviceConfiglet[] update(EnergyWisePlatform platform,CPNetworkEntity device) throws
    DataAccessException {
        cpLogger.debug("-> update");
        DeviceConfiglet[] devConfigletArray  = null;
        DeviceConfiglet modDeviceConfiglet  = null;
        String location = null;
        try{

            // A fresh list on each call, so modules from an earlier update cannot shift the
            // indexes used for the configlet array.
            moduleList = new ArrayList<CPCommonModule>();
            // Cleared before populateModuleSessionConfigs runs. The flag is static and would
            // otherwise keep a true value left by an earlier call or another instance.
            sessionCommandsFound = false;

            // Each group is fetched twice, once for the null test and once to add it. The order
            // SM, Mirage, EagleEye fixes each module's index and so its position in
            // devConfigletArray.
            if(CPModuleHelperUtil.getAllSMModules((CPCommonDevice) device) != null){
                moduleList.addAll(CPModuleHelperUtil.getAllSMModules((CPCommonDevice) device));
            }
            if(CPModuleHelperUtil.getAllMirageModules((CPCommonDevice) device) != null){
                moduleList.addAll(CPModuleHelperUtil.getAllMirageModules((CPCommonDevice) device));
            }
            if(CPModuleHelperUtil.getAllEagleEyeModules((CPCommonDevice) device) != null){
                moduleList.addAll(CPModuleHelperUtil.getAllEagleEyeModules((CPCommonDevice) device));
            }

            if (null == moduleList){  
                return null;
            }

            // Position 0 is for platform CLI and positions 1..n for the modules. Any module
            // without session commands leaves its position null.
            devConfigletArray = new DeviceConfiglet[moduleList.size() + 1];

            String[] platformCommands = null;
            ConfigValues platformConfigValues = new ConfigValues();


            // Changes recorded on the platform object itself; the nested modules and interfaces
            // read their own changesets inside the helpers.
            Changeset[] changes = ChangesetUtil.getChangeset(platform);
            List<CmdValues> modCmdValues = new ArrayList<CmdValues>();
            List<CmdValues> intfCmdValues= new ArrayList<CmdValues>();
            List<CmdValues> platformConfigCliSet = new ArrayList<CmdValues>();
            HashMap<String, List<CmdValues>> moduleSessionCmdValuesMap = 
                    new HashMap<String, List<CmdValues>>();
            // Precedence starts here. For a platform with IOS support, platform entity settings
            // win, and interface settings are only tried when they yield nothing.
            // populateInterfaceConfigs returns an entry for each referenced interface even when
            // its sub-mode is empty, so any referenced interface makes that list non-empty.
            if(platform.isIosSupported()){
                platformConfigCliSet = populateEntityConfigs(changes,platform,device);
                if(platformConfigCliSet.isEmpty()){
                    intfCmdValues = populateInterfaceConfigs(platform);
                }
            }
            // Hardware-module and module-session commands are built only when no interface
            // commands were produced. For a platform without IOS support, both lists above stay
            // empty, so only module session commands are gathered.
            if(intfCmdValues.isEmpty()){
                if(platform.isIosSupported()){
                    modCmdValues = populateHwModuleConfigs(platform);
                }
                moduleSessionCmdValuesMap = populateModuleSessionConfigs(platform,device);
            }

            // Only the first non-empty list of the three is copied into platformConfigValues. For
            // example, when entity commands exist, modCmdValues is still computed but ignored.
            if(!platformConfigCliSet.isEmpty()){
                Iterator<CmdValues> it = platformConfigCliSet.iterator();
                while(it.hasNext()){
                    platformConfigValues.addCmdValues(it.next());
                }
            }else if(!intfCmdValues.isEmpty()){
                Iterator<CmdValues> it = intfCmdValues.iterator();
                while(it.hasNext()){
                    platformConfigValues.addCmdValues(it.next());
                }
            }else if (!modCmdValues.isEmpty()){
                Iterator<CmdValues> it = modCmdValues.iterator();
                while(it.hasNext()){
                    platformConfigValues.addCmdValues(it.next());
                }
            }

            // Module configlets are built only when populateModuleSessionConfigs reported at least
            // one module with commands in this call.
            if (sessionCommandsFound) {
                // Module based CLI starts with index 1.
                for (int i = 0; i < moduleList.size(); i++) {
                    CPCommonModule mod = moduleList.get(i);
                    // The key computed here must equal the slot key that
                    // populateModuleSessionConfigs derived from the EnergyWiseModule description.
                    // For a Mirage module the cached interface name is shortened, e.g.
                    // "GigabitEthernet0/1" becomes "Gi 0/1" and "FastEthernet0/2" becomes "Fa
                    // 0/2". Other prefixes are left as they are.
                    if(CPModuleHelperUtil.isMirageModule(mod)) {
                        location = (String)mod.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
                        if (location.contains("GigabitEthernet")){
                            location = location.replace("GigabitEthernet","Gi ");
                        }else if (location.contains("FastEthernet")){
                            location = location.replace("FastEthernet","Fa ");
                        }
                    }else{
                        // For other modules the first two characters are dropped, which matches
                        // positions written as "0/n". A position "0/1" gives key "1", matching a
                        // module description such as "SM 1", whose text after the first space is
                        // "1".
                        location = ((mod.getDeviceAbsolutePosition()).substring("0/".length()));
                    }
                    // A module with no entry under its key gets no configlet, and its array
                    // position stays null.
                    List<CmdValues> modSessionCmdValue = moduleSessionCmdValuesMap.get(location);
                    ConfigValues modConfigValues = new ConfigValues();
                    if (null != modSessionCmdValue){
                        for(int j = 0; j < modSessionCmdValue.size(); j++){
                            modConfigValues.addCmdValues(modSessionCmdValue.get(j));
                        }
                        // Rendered with the same builder as the platform commands, then wrapped in
                        // an interactive configlet bound to this module and stored one past its
                        // list index.
                        String[] moduleCommands = getCLICommands(cliBuilder, modConfigValues);
                        modDeviceConfiglet = createSessionCommands(mod, device, moduleCommands);
                        devConfigletArray[i+1] = modDeviceConfiglet;
                    }
                }
            }

            // Rendered even when platformConfigValues holds no commands. getCLICommands returns
            // null only when the builder hands back no vector at all.
            platformCommands = getCLICommands(cliBuilder, platformConfigValues);
            // Position 0 is filled in every successful run, even when the platform command array
            // is null.
            devConfigletArray[0] = new CLIDeviceConfiglet(device, platformCommands);

            cpLogger.debug("<- update");
            // Null is returned only when the builder produced no platform vector and no module had
            // session commands. An empty vector from the builder still leads to a returned array.
            if(platformCommands == null && sessionCommandsFound == false){
                return null;
            }
            return devConfigletArray;
        } catch(DataAccessException da){
            cpLogger.error(da.getMessage(), da);
            throw da;
        } catch(Exception e){
            cpLogger.error(e.getMessage(), e);
            String errorMessage = "EnergyWiseDAO.update: An error has occurred in generating configuration for device. " +
                    "Device re-discovery may be required.";
            throw new DataAccessException(errorMessage,e);
        }



    }

    /**
     * Populates CLI for hardware modules(SM, ISM and Mirage).
     * 
     * @param platform EnergyWisePlatform instance
     * @return List of CmdValues CLI for hardware modules
     * @throws ChangesetProcessException
     */
    private static List<CmdValues> populateHwModuleConfigs(EnergyWisePlatform platform)
    throws ChangesetProcessException{

        List<CmdValues> cmds = new ArrayList<CmdValues>();
        cpLogger.debug("-> populateHwModuleConfigs");
        //iterate over all EnergyWiseModules
        for(Iterator it = platform.getModule().iterator();it.hasNext();){
            EnergyWiseModule mod = (EnergyWiseModule)it.next();

            Changeset[] changes = ChangesetUtil.getChangeset(mod);
            String description = mod.getDescription();

            CmdValues modCmd = null;
            //instantiate cli builder command object depending upon module type
            if (EnergyWiseUtil.isMirageType(mod)){
                modCmd = new CmdValues("interface");
                modCmd.addValue("interfacename",EnergyWiseUtil.getFullInterface(mod.getDescription()));
            }
            else{
                modCmd = new CmdValues("hw-module");
                // "ISM" is tested before "SM" because "ISM" contains "SM"; otherwise a description
                // such as "ISM 0" would be named SM. A description containing none of the three
                // strings gets no module-name value.
                if (description.contains("ISM")){
                    modCmd.addValue("module-name","ISM");
                }else if (description.contains("SM")){
                    modCmd.addValue("module-name","SM");
                }else if (description.contains("PVDM")){
                    modCmd.addValue("module-name","PVDM");
                }
                // Location is the text after the first space, e.g. "SM 1/0" gives "1/0". With no
                // space, indexOf returns -1 and the whole description is used.
                modCmd.addValue("mod-location", description.substring(description.indexOf(" ")+1));
            }
            //modAttributesSubCmdValues will hold the subcommands that result from attribute changes and will be
            //added to modCmd as the moduleCmdsValues.
            ArrayList<Integer> processedOIDs = new ArrayList<Integer>();

            // Attribute and schedule-removal entries come first and modified-schedule entries
            // second, and that order is kept inside the module's sub-mode.
            List<CmdValues> modAttributesSubConfigValues = populateAddRemoveConfigs(changes,mod, processedOIDs);
            List<CmdValues> modSchedulesConfigValues = populateModifyScheduleConfigs(mod,processedOIDs);
            ConfigValues subConfigValues = new ConfigValues();

            boolean modified = false;
            for(int i=0;i<modAttributesSubConfigValues.size();i++){
                subConfigValues.addCmdValues(modAttributesSubConfigValues.get(i));
                modified = true;
            }
            for(int i=0;i<modSchedulesConfigValues.size();i++){
                subConfigValues.addCmdValues(modSchedulesConfigValues.get(i));
                modified = true;
            }
            // The mode command is added only when at least one sub-command exists, so an unchanged
            // module adds nothing to the result.
            if (modified){
                cmds.add(modCmd);
                modCmd.setModeCmdsValues(subConfigValues);
            }
        }
        cpLogger.debug("<- populateHwModuleConfigs");
        return cmds;
    }

    /**
     * Generate CLI for the modlue interfaces.
     * 
     * @param mod EnergyWiseModule instance
     * @return List of CmdValues as module interface CLI.
     * @throws ChangesetProcessException
     * 
     */
    private static List<CmdValues> populateModuleInterfaceConfigs(EnergyWiseModule mod) throws
    ChangesetProcessException{
        cpLogger.debug("-> populateModuleInterfaceConfigs");
        List<CmdValues> cmds = new ArrayList<CmdValues>();
        // Works like populateHwModuleConfigs, but for each interface referenced by the module.
        // Interface mode is entered with the name EnergyWiseUtil.getInterfaceFullId builds from
        // the description.
        for(Iterator it = mod.getRefInterface().iterator();it.hasNext();){
            EnergyWiseInterface intf = (EnergyWiseInterface)it.next();
            Changeset[] changes = ChangesetUtil.getChangeset(intf);
            String description = intf.getDescription();
            String interfaceFullId= EnergyWiseUtil.getInterfaceFullId(description);
            CmdValues intfCmd = new CmdValues("interface");
            intfCmd.addValue("interfacename",interfaceFullId);

            //modAttributesSubCmdValues will hold the subcommands that result from attribute changes and will be
            //added to modCmd as the moduleCmdsValues.
            ArrayList<Integer> processedOIDs = new ArrayList<Integer>();
            List<CmdValues> modAttributesSubConfigValues = populateAddRemoveConfigs(changes,intf,processedOIDs);
            List<CmdValues> modSchedulesConfigValues = populateModifyScheduleConfigs(intf,processedOIDs);
            ConfigValues subConfigValues = new ConfigValues();
            boolean modified = false;
            for(int i=0;i<modAttributesSubConfigValues.size();i++){
                subConfigValues.addCmdValues(modAttributesSubConfigValues.get(i));
                modified= true;
            }
            for(int i=0;i<modSchedulesConfigValues.size();i++){
                subConfigValues.addCmdValues(modSchedulesConfigValues.get(i));
                modified = true;
            }
            // Interfaces with no resulting sub-commands are left out. An empty result therefore
            // tells populateModuleSessionConfigs that the module's interfaces changed nothing.
            if (modified){
                cmds.add(intfCmd);
                intfCmd.setModeCmdsValues(subConfigValues);
            }
        }
        cpLogger.debug("<- populateModuleInterfaceConfigs");
        return cmds;
    }

    /**
     * Generate CLI for delta changes - attributes changes, schedule add/remove.
     * 
     * @param changes Changes are retrieved from Change set, regarding changes between the 
     *            two DB entries.
     * @param entity CounterPointObject instance
     * @param processedOIDs the object will be added with OIDs during schedule processing.  This
     *          allows the OIDs to be referred to later on for child-entity processing
     * @return List of CmdValues as delta CLI
     */
    private static List<CmdValues> populateAddRemoveConfigs (Changeset[] changes, 
            CounterPointObject entity, ArrayList<Integer> processedOIDs) {
        cpLogger.debug("-> populateAddRemoveConfigs");
        ArrayList<CmdValues> cmdValues = new ArrayList<CmdValues>();
        CmdValues subCmdValues;

        // For each change, at most one attribute branch below fires, chosen by matching getAttrId
        // against the entity's own ATTRIBUTE ordinals. The schedule test further down is a
        // separate if and also runs for the same change. Entities that are neither
        // EnergyWiseModule nor EnergyWiseInterface match no branch and give an empty list.
        for (Changeset change: changes){
            //add change level if entity is a module
            if ((entity instanceof EnergyWiseModule) &&
                    EnergyWiseModule.ATTRIBUTE.LEVEL.ordinal()==change.getAttrId())
            {
                // A level change adds its command and then moves on to the next change.
                int newLevel = ((Number)change.getNewValue()).intValue();
                subCmdValues = new CmdValues("energywise");
                subCmdValues.addValue("level","level");
                subCmdValues.addValue("level-value",Integer.toString(newLevel));
                subCmdValues.setAction(1);
                cmdValues.add(subCmdValues);
                continue;
            }
            //add change level if entity is an interface
            if ((entity instanceof EnergyWiseInterface) &&
                    EnergyWiseInterface.ATTRIBUTE.LEVEL.ordinal()==change.getAttrId())
            {
                // The interface form of the level entry. The new value may be any Number; intValue
                // truncates it, and it is always sent with action 1.
                int newLevel = ((Number)change.getNewValue()).intValue();
                subCmdValues = new CmdValues("energywise");
                subCmdValues.addValue("level","level");
                subCmdValues.addValue("level-value",Integer.toString(newLevel));
                subCmdValues.setAction(1);
                cmdValues.add(subCmdValues);
                continue;
            }
            //add change activitycheck in pvdm module
            else if(((entity instanceof EnergyWiseModule) && 
                    (((EnergyWiseModule)entity).getDescription().contains("PVDM")) &&
                    (EnergyWiseModule.ATTRIBUTE.ACTIVITYCHECK.ordinal()==change.getAttrId())) ||
                    ((entity instanceof EnergyWiseInterface) &&
                            EnergyWiseInterface.ATTRIBUTE.ACTIVITYCHECK.ordinal()==change.getAttrId()))
            {
                Boolean activityCheck = (Boolean)change.getNewValue();
                subCmdValues = new CmdValues("energywise");
                subCmdValues.addValue("activitycheck","activitycheck");
                if (activityCheck){
                    subCmdValues.setAction(1);
                }else{
                    subCmdValues.setAction(2);
                }
                cmdValues.add(subCmdValues);
            }
            //add allow set to module
            else if(((entity instanceof EnergyWiseModule) &&
                    EnergyWiseModule.ATTRIBUTE.ALLOWSET.ordinal()==change.getAttrId())||
                    ((entity instanceof EnergyWiseInterface) &&
                            EnergyWiseInterface.ATTRIBUTE.ALLOWSET.ordinal()==change.getAttrId()))
            {
                // The Boolean maps to action 1 when true and action 2 when false. The other toggle
                // branches in this class use the same mapping.
                Boolean allowSet = (Boolean)change.getNewValue();

                subCmdValues = new CmdValues("energywise");
                subCmdValues.addValue("allow","allow");
                subCmdValues.addValue("query","query");
                subCmdValues.addValue("saveset","set");
                if (allowSet){
                    subCmdValues.setAction(1);
                }else{
                    subCmdValues.setAction(2);
                }
                cmdValues.add(subCmdValues);
            }
            //add allow save to module
            else if(((entity instanceof EnergyWiseModule)&&
                    EnergyWiseModule.ATTRIBUTE.ALLOWSAVE.ordinal()==change.getAttrId())||
                    ((entity instanceof EnergyWiseInterface) &&
                            EnergyWiseInterface.ATTRIBUTE.ALLOWSET.ordinal()==change.getAttrId()))
            {
                // Same shape as the allow-set entry, but with "save" as the saveset value. The new
                // Boolean again chooses action 1 or 2.
                Boolean allowSet = (Boolean)change.getNewValue();
                subCmdValues = new CmdValues("energywise");
                subCmdValues.addValue("allow","allow");
                subCmdValues.addValue("query","query");
                subCmdValues.addValue("saveset","save");
                if (allowSet){
                    subCmdValues.setAction(1);
                }else{
                    subCmdValues.setAction(2);
                }
                cmdValues.add(subCmdValues);
            }
            //add keywords
            else if(((entity instanceof EnergyWiseModule) &&
                    EnergyWiseModule.ATTRIBUTE.EWKEYWORDS.ordinal()==change.getAttrId())||
                    ((entity instanceof EnergyWiseInterface) &&
                            EnergyWiseInterface.ATTRIBUTE.EWKEYWORDS.ordinal()==change.getAttrId()))
            {
                // The old and new keyword strings go to generateKeywordCli, which returns the
                // removal of the old keywords before the addition of the new ones.
                String newKeyword = (String)change.getNewValue();
                String oldKeyword = (String)change.getOldValue();
                ArrayList<CmdValues> keywordsCmds = generateKeywordCli(newKeyword,oldKeyword);
                cmdValues.addAll(keywordsCmds);
            }
            //change ewname
            else if(((entity instanceof EnergyWiseModule) &&
                    EnergyWiseModule.ATTRIBUTE.EWNAME.ordinal()==change.getAttrId())||
                    ((entity instanceof EnergyWiseInterface) &&
                            EnergyWiseInterface.ATTRIBUTE.EWNAME.ordinal()==change.getAttrId()))
            {
                // A non-empty new name is set with action 1. An empty new name gives the removal
                // form only when the old name was non-empty, so clearing an already empty name
                // emits nothing. Example: old "pc1", new "" gives one action-2 entry with no
                // name-value.
                if (!((String)change.getNewValue()).equals("")){
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("name","name");
                    cmd.addValue("name-value",(String)change.getNewValue());
                    cmd.setAction(1);
                    cmdValues.add(cmd);
                }else if ((((String)change.getOldValue())!=null) && !(((String)change.getOldValue()).equals(""))){
                    CmdValues noCmd = new CmdValues("energywise");
                    noCmd.addValue("name","name");
                    noCmd.setAction(2);
                    cmdValues.add(noCmd);
                }
            }
            //change ewrole
            else if(((entity instanceof EnergyWiseModule) &&
                    EnergyWiseModule.ATTRIBUTE.EWROLE.ordinal()==change.getAttrId())||
                    ((entity instanceof EnergyWiseInterface) &&
                            EnergyWiseInterface.ATTRIBUTE.EWROLE.ordinal()==change.getAttrId()))
            {
                // Role follows the same rule as name: set when non-empty, removed only when it
                // goes from non-empty to empty.
                if (!((String)change.getNewValue()).equals("")){
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("role","role");
                    cmd.addValue("role-value",(String)change.getNewValue());
                    cmd.setAction(1);
                    cmdValues.add(cmd);
                }else if ((((String)change.getOldValue())!=null) && !(((String)change.getOldValue()).equals(""))){
                    CmdValues noCmd = new CmdValues("energywise");
                    noCmd.addValue("role","role");
                    noCmd.setAction(2);
                    cmdValues.add(noCmd);
                }
            }
            else if(((entity instanceof EnergyWiseModule) &&
                    EnergyWiseModule.ATTRIBUTE.EWIMPORTANCE.ordinal()==change.getAttrId())||
                    ((entity instanceof EnergyWiseInterface) &&
                            EnergyWiseInterface.ATTRIBUTE.EWIMPORTANCE.ordinal()==change.getAttrId()))
            {
                // Only positive importances produce an entry; a change to 0 or below is dropped
                // without any removal. Example: a new value of 50 gives importance-value "50".
                int newImportance = ((Number)change.getNewValue()).intValue();

                if (newImportance > 0){
                    subCmdValues = new CmdValues("energywise");
                    subCmdValues.addValue("importance","importance");
                    subCmdValues.addValue("importance-value",Integer.toString(newImportance));
                    subCmdValues.setAction(1);
                    cmdValues.add(subCmdValues);
                }
            }
            //schedule add/removal.
            if((entity instanceof EnergyWiseModule && EnergyWiseModule.ATTRIBUTE.SCHEDULE.ordinal()==change.getAttrId()) ||
                    (entity instanceof EnergyWiseInterface && EnergyWiseInterface.ATTRIBUTE.SCHEDULE.ordinal()==change.getAttrId()))
            {
                EnergyWiseSchedule oldSchedule = (EnergyWiseSchedule)change.getOldValue();
                EnergyWiseSchedule newSchedule = (EnergyWiseSchedule)change.getNewValue();
                //if new value is null then schedule was removed
                if ((oldSchedule!=null) && (newSchedule==null)){
                    CmdValues addRemoveScheduleCmdValues = EnergyWiseUtil.populateScheduleAddRemove(oldSchedule,newSchedule);
                    if (change.getOldValue() != null){
                        processedOIDs.add(oldSchedule.getOID());
                    }
                    cmdValues.add(addRemoveScheduleCmdValues);
                }
            }

        }
        cpLogger.debug("<- populateAddRemoveConfigs");
        return cmdValues;
    }

    /**
     * Generate CLI for domain attribute -keywords.
     * 
     * @param newKeyword keyword rendered on the UI.
     * @param  oldKeyword which loaded to UI initially for update operation.
     * @return List of cli CmdValues
     */
    private static ArrayList<CmdValues> generateKeywordCli(String newKeyword,String oldKeyword){
        cpLogger.debug("-> generateKeywordCli");
        ArrayList <CmdValues> cmdValues = new ArrayList<CmdValues>();// remove old words
        // The removal entry carries the whole old string and always comes before the addition
        // entry. Null or empty values are skipped, so both empty gives an empty list. Equal old
        // and new values still produce both entries.
        if ((oldKeyword != null) && (oldKeyword.length() > 0)){
            CmdValues noCmd = new CmdValues("energywise");
            noCmd.addValue("keywords","keywords");
            noCmd.addValue("keywords-value",oldKeyword);
            noCmd.setAction(2);
            cmdValues.add(noCmd);
        }
        // add new ones
        if ((newKeyword != null) && (newKeyword.length() > 0)){
            CmdValues cmd = new CmdValues("energywise");
            cmd.addValue("keywords","keywords");
            cmd.addValue("keywords-value",newKeyword);
            cmd.setAction(1);
            cmdValues.add(cmd);
        }
        cpLogger.debug("<- generateKeywordCli");
        return cmdValues;
    }

    /**
     * Generate CLI for sub interface and sub module for session capable modules.
     * 
     * @param platform EnergyWisePlatform instance
     * @param device CP network entity.
     * @return List of module level CLI CmdValues
     * @throws Exception
     */
    private static HashMap<String, List<CmdValues>> populateModuleSessionConfigs(EnergyWisePlatform platform,
            CPNetworkEntity device) throws Exception{
        cpLogger.debug("-> populateModuleSessionConfigs");
        HashMap<String, List<CmdValues>> moduleSessionConfigMap = new HashMap<String, List<CmdValues>>();
        // Every module of the platform is visited, but only session-capable ones can produce
        // commands.
        for(Iterator it = platform.getModule().iterator();it.hasNext();){
            List<CmdValues> cmds = new ArrayList<CmdValues>();
            EnergyWiseModule mod = (EnergyWiseModule)it.next();
            Changeset[] changes = ChangesetUtil.getChangeset(mod);
            String slot = null;
            // Key derivation: a description containing "Fa" or "Gi" is used whole (e.g. "Gi 0/1").
            // Otherwise the text after the first space is used ("SM 2" gives "2"). update must
            // derive the same key from the matching CPCommonModule for its lookup to succeed.
            if(mod.getDescription().contains("Fa") || mod.getDescription().contains("Gi")){
                slot = mod.getDescription();
            }else{
                slot = mod.getDescription().substring(mod.getDescription().indexOf(" ")+1);
            }           
            List<CmdValues> intfCmdValues = new ArrayList<CmdValues>();
            // Module entity settings take precedence. The module's interface commands are built
            // only when the module itself yields none.
            if (mod.isSessionCapable()){
                cmds = populateEntityConfigs(changes,mod,device);
                if(cmds.isEmpty()){
                    intfCmdValues = populateModuleInterfaceConfigs(mod);
                } 
            }
            // Setting the shared static flag is what makes update build module configlets at all.
            // Two modules with the same key overwrite each other, and the later one in iteration
            // order wins.
            if (!cmds.isEmpty()){
                moduleSessionConfigMap.put(slot, cmds);
                sessionCommandsFound = true;
            }
            else if (!intfCmdValues.isEmpty()){
                moduleSessionConfigMap.put(slot, intfCmdValues);
                sessionCommandsFound = true;
            }
        }
        cpLogger.debug("<- populateModuleSessionConfigs");
        return moduleSessionConfigMap;
    }

    /**
     * Generate CLI for interface modules.
     * 
     * @param platform EnergyWisePlatform instance
     * @return List of CLI command as CmdValues.
     * @throws ChangesetProcessException
     */
    private static List<CmdValues> populateInterfaceConfigs(EnergyWisePlatform platform) throws
    ChangesetProcessException{
        cpLogger.debug("-> populateInterfaceConfigs");
        List<CmdValues> cmds = new ArrayList<CmdValues>();
        // Each interface referenced by the platform gets an interface-mode entry named by its full
        // interface name. Unlike populateModuleInterfaceConfigs, the entry is added even when its
        // sub-mode ends up empty.
        for(Iterator it = platform.getRefInterface().iterator();it.hasNext();){
            EnergyWiseInterface intf = (EnergyWiseInterface)it.next();
            String description = intf.getDescription();

            // The name is stored under the "int-location" key here, whereas the Mirage and
            // module-interface paths use "interfacename".
            CmdValues intfCmd = new CmdValues("interface");
            description = EnergyWiseUtil.getFullInterface(description);
            intfCmd.addValue("int-location",description);

            ConfigValues subConfigValues = new ConfigValues();
            // Each interface mode receives only the attribute and schedule commands of its own
            // interface.
            ArrayList<Integer> processedOIDs = new ArrayList<Integer>();
            List<CmdValues> intfAttributesSubConfigValues = populateAddRemoveConfigs(ChangesetUtil.getChangeset(intf),intf,processedOIDs);
            List<CmdValues> intfSchedulesConfigValues = populateModifyScheduleConfigs(intf,processedOIDs);
            for (int i=0;i<intfAttributesSubConfigValues.size();i++){
                subConfigValues.addCmdValues(intfAttributesSubConfigValues.get(i));
            }
            for (int i=0;i<intfSchedulesConfigValues.size();i++){
                subConfigValues.addCmdValues(intfSchedulesConfigValues.get(i));
            }
            intfCmd.setModeCmdsValues(subConfigValues);
            cmds.add(intfCmd);
        }
        cpLogger.debug("<- populateInterfaceConfigs");
        return cmds;
    }

    /**
     * Generate CLI for interface attribute.
     * 
     * @param platform EnergyWisePlatform instance
     * @return List of cli CmdValues
     */
    private static ArrayList<CmdValues> populateInterfaceAttributesConfigs(EnergyWisePlatform platform) throws
    ChangesetProcessException{
        cpLogger.debug("-> populateInterfaceAttributesConfigs");
        ArrayList<CmdValues> cmds = new ArrayList<CmdValues>();
        // Collects attribute changes from every referenced interface into one flat list without
        // any interface-mode wrapper. Entries from different interfaces are therefore not
        // separated by mode.
        for(Iterator it = platform.getRefInterface().iterator();it.hasNext();){
            EnergyWiseInterface intf = (EnergyWiseInterface)it.next();
            Changeset[] changes = ChangesetUtil.getChangeset(intf);
            CmdValues subCmdValues;

            for (Changeset change: changes){
                // Only level, importance, keywords, name and role are handled, and other
                // attributes are ignored. Unlike populateAddRemoveConfigs, name and role are
                // always sent with action 1, even when the new value is empty.
                if (EnergyWiseInterface.ATTRIBUTE.LEVEL.ordinal()==(change.getAttrId()))
                {
                    int newLevel = ((Number)change.getNewValue()).intValue();
                    subCmdValues = new CmdValues("energywise");
                    subCmdValues.addValue("level","level");
                    subCmdValues.addValue("level-value",Integer.toString(newLevel));
                    subCmdValues.setAction(1);
                    cmds.add(subCmdValues);
                }
                //add importance
                else if(EnergyWiseInterface.ATTRIBUTE.EWIMPORTANCE.ordinal()==(change.getAttrId()))
                {
                    int newImportance = ((Number)change.getNewValue()).intValue();

                    // As elsewhere, a zero or negative importance produces no entry.
                    if (newImportance > 0){
                        subCmdValues = new CmdValues("energywise");
                        subCmdValues.addValue("importance","importance");
                        subCmdValues.addValue("importance-value",Integer.toString(newImportance));
                        subCmdValues.setAction(1);
                        cmds.add(subCmdValues);
                    }
                }
                //add keywords
                else if(EnergyWiseInterface.ATTRIBUTE.EWKEYWORDS.ordinal()==(change.getAttrId()))
                {
                    String newKeywords = (String)change.getNewValue();
                    String oldKeywords = (String)change.getOldValue();

                    ArrayList<CmdValues> keywordsCmdValues = generateKeywordCli(newKeywords,oldKeywords);
                    cmds.addAll(keywordsCmdValues);
                }
                //add name
                else if(EnergyWiseInterface.ATTRIBUTE.EWNAME.ordinal()==(change.getAttrId()))
                {
                    String newName = (String)change.getNewValue();
                    subCmdValues = new CmdValues("energywise");
                    subCmdValues.addValue("name","name");
                    subCmdValues.addValue("name-value",newName);
                    subCmdValues.setAction(1);
                    cmds.add(subCmdValues);
                }
                //add role
                else if(EnergyWiseInterface.ATTRIBUTE.EWROLE.ordinal()==(change.getAttrId()))
                {
                    String newRole = (String)change.getNewValue();
                    subCmdValues = new CmdValues("energywise");
                    subCmdValues.addValue("role","role");
                    subCmdValues.addValue("role-value",newRole);
                    subCmdValues.setAction(1);
                    cmds.add(subCmdValues);
                }

            }
        }
        cpLogger.debug("<- populateInterfaceAttributesConfigs");
        return cmds;
    }

    /**
     * Generate CLI for interface schedule.
     * 
     * @param platform EnergyWisePlatfrom instance
     * @return List of cli CmdValues
     * @throws ChangesetProcessException
     */
    private static List<CmdValues> populateInterfaceScheduleConfigs(EnergyWisePlatform platform)
    throws ChangesetProcessException{
        cpLogger.debug("-> populateInterfaceScheduleConfigs");
        List<CmdValues> cmds = new ArrayList<CmdValues>();
        for (Iterator it = platform.getRefInterface().iterator();it.hasNext();){
            EnergyWiseInterface intf = (EnergyWiseInterface)it.next();
            // Each schedule of each referenced interface is rebuilt twice, once with old and once
            // with new values, from its current fields overridden by its changeset.
            Iterator scheduleIterator = (intf.getSchedule()).iterator();
            String oldAction,newAction,oldHour,newHour,
            oldMin,newMin, oldDayOfWeek,newDayOfWeek,
            oldDayOfMonth,newDayOfMonth,oldMonth,newMonth;
            int oldImportance,newImportance;
            String description = intf.getDescription();
            while(scheduleIterator.hasNext()){
                EnergyWiseSchedule sched = (EnergyWiseSchedule)scheduleIterator.next();

                Changeset[] changes = ChangesetUtil.getChangeset(sched);

                // Old and new both start from the schedule's current values, so an attribute
                // missing from the changeset stays the same in both. Example: if only TIMEHOUR
                // changed from "8" to "9", the two rebuilt schedules differ only in hour.
                oldAction = sched.getAction();
                newAction = sched.getAction();
                oldImportance = sched.getImportance();
                newImportance = sched.getImportance();
                oldHour  = sched.getTimeHour();
                newHour = sched.getTimeHour();
                oldMin = sched.getTimeMin();
                newMin = sched.getTimeMin();

                oldDayOfWeek = sched.getDayOfWeek();
                newDayOfWeek = sched.getDayOfWeek();
                oldDayOfMonth = sched.getDayOfMonth();
                newDayOfMonth = sched.getDayOfMonth();
                oldMonth = sched.getMonth();
                newMonth = sched.getMonth();

                // Each recognised attribute overwrites both its old and new value from the change
                // entry. If an attribute appears twice, the later entry wins.
                for(Changeset change: changes){
                    if(EnergyWiseSchedule.ATTRIBUTE.ACTION.ordinal()==(change.getAttrId())){
                        oldAction = (String)change.getOldValue();
                        newAction = (String)change.getNewValue();
                    }else if (EnergyWiseSchedule.ATTRIBUTE.TIMEHOUR.ordinal()==(change.getAttrId())){
                        oldHour = (String)change.getOldValue();
                        newHour = (String)change.getNewValue();
                    }else if (EnergyWiseSchedule.ATTRIBUTE.TIMEMIN.ordinal()==(change.getAttrId())){
                        oldMin = (String)change.getOldValue();
                        newMin = (String)change.getNewValue();
                    }else if (EnergyWiseSchedule.ATTRIBUTE.DAYOFMONTH.ordinal()==(change.getAttrId())){
                        oldDayOfMonth = (String)change.getOldValue();
                        newDayOfMonth = (String)change.getNewValue();
                    }else if (EnergyWiseSchedule.ATTRIBUTE.DAYOFWEEK.ordinal()==(change.getAttrId())){
                        oldDayOfWeek = (String)change.getOldValue();
                        newDayOfWeek = (String)change.getNewValue();
                    }else if (EnergyWiseSchedule.ATTRIBUTE.MONTH.ordinal()==(change.getAttrId())){
                        oldMonth = (String)change.getOldValue();
                        newMonth = (String)change.getNewValue();
                    }else if (EnergyWiseSchedule.ATTRIBUTE.IMPORTANCE.ordinal()==(change.getAttrId())){
                        oldImportance = (Integer)change.getOldValue();
                        newImportance = (Integer)change.getNewValue();
                    }
                }
                // Any changeset entry triggers output, even one for an attribute not handled
                // above. Each changed schedule gets its own interface-mode entry holding the add
                // entry (action 1) then the remove entry (action 2). An interface with two changed
                // schedules therefore appears twice in the result.
                if(changes.length > 0){
                    CmdValues intfCmd = new CmdValues("interface");
                    // The mode is named by the raw description, while populateInterfaceConfigs
                    // first expands it with getFullInterface.
                    intfCmd.addValue("int-location",description);
                    ConfigValues intfSubConfigValues = new ConfigValues();
                    // cli for addition
                    EnergyWiseSchedule newSched = new EnergyWiseSchedule();
                    newSched.setAction(newAction);
                    newSched.setImportance(newImportance);
                    newSched.setTimeHour(newHour);
                    newSched.setTimeMin(newMin);
                    newSched.setMonth(newMonth);
                    newSched.setDayOfMonth(newDayOfMonth);
                    newSched.setDayOfWeek(newDayOfWeek);
                    CmdValues subCmdValuesAdd = EnergyWiseUtil.generateScheduleCmdValues(newSched,1);
                    // cli for removal
                    EnergyWiseSchedule oldSched = new EnergyWiseSchedule();
                    oldSched.setAction(oldAction);
                    oldSched.setImportance(oldImportance);
                    oldSched.setTimeHour(oldHour);
                    oldSched.setTimeMin(oldMin);
                    oldSched.setMonth(oldMonth);
                    oldSched.setDayOfMonth(oldDayOfMonth);
                    oldSched.setDayOfWeek(oldDayOfWeek);
                    CmdValues subCmdValuesRemove = EnergyWiseUtil.generateScheduleCmdValues(oldSched,2);
                    intfSubConfigValues.addCmdValues(subCmdValuesAdd);
                    intfSubConfigValues.addCmdValues(subCmdValuesRemove);
                    intfCmd.setModeCmdsValues(intfSubConfigValues);
                    cmds.add(intfCmd);
                }
            }
        }
        cpLogger.debug("<- populateInterfaceScheduleConfigs");
        return cmds;
    }

    /**
     * Generate CLI for schedule add/remove.
     * 
     * @param entity CounterPointObject instance
     * @param processedOIDs container for schedule's OID, this helps in scheduling child-object config 
     * processing, whether it requires removal of schedules, or defining the associated schedules
     * @return List of command CmdValues.
     */
    private static ArrayList<CmdValues> populateModifyScheduleConfigs (CounterPointObject entity, ArrayList<Integer> processedOIDs) 
    throws ChangesetProcessException{
        cpLogger.debug("-> populateModifyScheduleConfigs");
        ArrayList<CmdValues> cmdValues = new ArrayList<CmdValues>();
        Set schedules = null;

        // Schedules come from the module or the interface. For any other entity type, schedules
        // stays null and the method returns an empty list.
        if (entity instanceof EnergyWiseModule){
            schedules = ((EnergyWiseModule)entity).getSchedule();
        }else if(entity instanceof EnergyWiseInterface){
            schedules = ((EnergyWiseInterface)entity).getSchedule();
        }
        if (null != schedules){
            Iterator scheduleIterator = schedules.iterator();
            String oldAction,newAction,oldHour,newHour,
            oldMin,newMin,oldDayOfWeek,newDayOfWeek,
            oldDayOfMonth,newDayOfMonth,oldMonth,newMonth;
            int oldImportance,newImportance;
            while(scheduleIterator.hasNext()){
                EnergyWiseSchedule sched = (EnergyWiseSchedule)scheduleIterator.next();

                // Skips schedules that populateAddRemoveConfigs already handled as removals for
                // this same entity.
                if (!processedOIDs.contains(sched.getOID())) {

                    //schedule add/remove CLI.
                    Changeset[] changesSched = ChangesetUtil.getChangeset(sched);
                    // Old and new values start from the schedule's current state and are then
                    // overridden only by attributes present in its changeset.
                    oldAction = sched.getAction();
                    newAction = sched.getAction();
                    oldImportance = sched.getImportance();
                    newImportance = sched.getImportance();
                    oldHour  = sched.getTimeHour();
                    newHour = sched.getTimeHour();
                    oldMin = sched.getTimeMin();
                    newMin = sched.getTimeMin();

                    oldDayOfWeek = sched.getDayOfWeek();
                    newDayOfWeek = sched.getDayOfWeek();
                    oldDayOfMonth = sched.getDayOfMonth();
                    newDayOfMonth = sched.getDayOfMonth();
                    oldMonth = sched.getMonth();
                    newMonth = sched.getMonth();
                    for(Changeset change: changesSched){
                        if(EnergyWiseSchedule.ATTRIBUTE.ACTION.ordinal()==(change.getAttrId())){
                            oldAction = (String)change.getOldValue();
                            newAction = (String)change.getNewValue();
                        }else if (EnergyWiseSchedule.ATTRIBUTE.TIMEHOUR.ordinal()==(change.getAttrId())){
                            oldHour = (String)change.getOldValue();
                            newHour = (String)change.getNewValue();
                        }else if (EnergyWiseSchedule.ATTRIBUTE.TIMEMIN.ordinal()==(change.getAttrId())){
                            oldMin = (String)change.getOldValue();
                            newMin = (String)change.getNewValue();
                        }else if (EnergyWiseSchedule.ATTRIBUTE.DAYOFMONTH.ordinal()==(change.getAttrId())){
                            oldDayOfMonth = (String)change.getOldValue();
                            newDayOfMonth = (String)change.getNewValue();
                        }else if (EnergyWiseSchedule.ATTRIBUTE.DAYOFWEEK.ordinal()==(change.getAttrId())){
                            oldDayOfWeek = (String)change.getOldValue();
                            newDayOfWeek = (String)change.getNewValue();
                        }else if (EnergyWiseSchedule.ATTRIBUTE.MONTH.ordinal()==(change.getAttrId())){
                            oldMonth = (String)change.getOldValue();
                            newMonth = (String)change.getNewValue();
                        }else if (EnergyWiseSchedule.ATTRIBUTE.IMPORTANCE.ordinal()==(change.getAttrId())){
                            oldImportance = (Integer)change.getOldValue();
                            newImportance = (Integer)change.getNewValue();
                        }
                    }
                    // The add entry built from new values is listed before the removal entry built
                    // from old values. Either is left out when
                    // EnergyWiseUtil.generateScheduleCmdValues returns null. Example: an action
                    // change with everything else equal yields an add for the new action and a
                    // removal for the old one.
                    if(changesSched.length > 0){
                        // cli for addition
                        EnergyWiseSchedule newSched = new EnergyWiseSchedule();
                        newSched.setAction(newAction);
                        newSched.setImportance(newImportance);
                        newSched.setTimeHour(newHour);
                        newSched.setTimeMin(newMin);
                        newSched.setDayOfMonth(newDayOfMonth);
                        newSched.setDayOfWeek(newDayOfWeek);
                        newSched.setMonth(newMonth);
                        CmdValues subCmdValuesAdd = EnergyWiseUtil.generateScheduleCmdValues(newSched,1);
                        // cli for removal
                        EnergyWiseSchedule oldSched = new EnergyWiseSchedule();
                        oldSched.setAction(oldAction);
                        oldSched.setImportance(oldImportance);
                        oldSched.setTimeHour(oldHour);
                        oldSched.setTimeMin(oldMin);
                        oldSched.setDayOfMonth(oldDayOfMonth);
                        oldSched.setDayOfWeek(oldDayOfWeek);
                        oldSched.setMonth(oldMonth);
                        CmdValues subCmdValuesRemove = EnergyWiseUtil.generateScheduleCmdValues(oldSched,2);
                        if (subCmdValuesAdd!=null){
                            cmdValues.add(subCmdValuesAdd);
                        }
                        if (subCmdValuesRemove!=null){
                            cmdValues.add(subCmdValuesRemove);
                        }

                    }
                }
            }
        }
        cpLogger.debug("<- populateModifyScheduleConfigs");
        return cmdValues;
    }
    /**
     * Generate CLI for domain, neighbors and attributes of hardware modules.
     * 
     * @param changes Changes are retrieved from Change set, regarding changes between the 
     *            two DB entries.
     * @param entity CounterPointObject instance.
     * @param device CP network entity.
     * @return List of hardware module CmdValues.
     * @throws Exception
     */
    private static List<CmdValues> populateEntityConfigs(Changeset[] changes, 
            CounterPointObject entity, CPNetworkEntity device) throws Exception {
        cpLogger.debug("-> populateEntityConfigs");
        // cmds collects the domain, neighbor, management and endpoint entries. nonDomainCmds
        // collects per-attribute entries that are appended after all of those.
        List<CmdValues> cmds = new ArrayList<CmdValues>();
        List<CmdValues> nonDomainCmds = new ArrayList<CmdValues>();
        String domain = null;
        String oldDomain = null;

        String sharedpw=null;
        String port=null;
        String interfaceId=null;
        String ipAddress=null;
        String mgmtpw=null;
        String mgmtport=null;
        String endPointMode=null;
        String endPointSecret=null;
        String endPointEncrypted=null;
        boolean ntp=false;
        boolean encrypted=false;
        boolean allowSave=false,allowSet=true;
        boolean activityCheck=false;
        boolean mgmtPortChanged = false;
        boolean domainCliChanged = false;
        boolean mgmtPwChanged = false;
        boolean disableEnergyWise = false;
        boolean endPointSecurityChanged =  false;
        boolean enabled = false;
        boolean enableEnergyWise=false;

        List<String> newHosts = new ArrayList<String>();
        List<String> oldHosts = new ArrayList<String>();
        List<String> newPorts = new ArrayList<String>();
        List<String> oldPorts = new ArrayList<String>();


        // Values start from the entity's current state, so a partial changeset can still yield a
        // complete domain or management command. Other entity types keep the defaults above.
        // oldDomain starts equal to the current domain and changes only when DOMAIN itself is in
        // the changeset.
        if(entity instanceof EnergyWisePlatform){
            enabled = ((EnergyWisePlatform)entity).isEnabled();
            domain = ((EnergyWisePlatform)entity).getDomain();
            oldDomain = ((EnergyWisePlatform)entity).getDomain();
            sharedpw = ((EnergyWisePlatform)entity).getSharedpw();
            port = Integer.toString(((EnergyWisePlatform)entity).getPort());
            interfaceId = ((EnergyWisePlatform)entity).getInterfaceId();
            ipAddress = ((EnergyWisePlatform)entity).getIpAddress();
            mgmtpw = ((EnergyWisePlatform)entity).getManagementpw();
            mgmtport = Integer.toString(((EnergyWisePlatform)entity).getManagementport());
            ntp = ((EnergyWisePlatform)entity).isNtp();
            encrypted = ((EnergyWisePlatform)entity).isEncrypted();
            endPointMode =  ((EnergyWisePlatform)entity).getEndPointSecurityMode();
            endPointSecret = ((EnergyWisePlatform)entity).getEndPointSecret();
            allowSave = ((EnergyWisePlatform)entity).isAllowsave();
            allowSet = ((EnergyWisePlatform)entity).isAllowset();
            // The endpoint encryption flag is held as the string "7" when set and "0" otherwise,
            // ready to go straight into the endpoint command.
            endPointEncrypted = (((EnergyWisePlatform)entity).isEndPointEncrypted()? "7" : "0");
        }else if(entity instanceof EnergyWiseModule){
            enabled = ((EnergyWiseModule)entity).isEnabled();
            domain = ((EnergyWiseModule)entity).getDomain();
            oldDomain = ((EnergyWiseModule)entity).getDomain();
            sharedpw = ((EnergyWiseModule)entity).getSharedpw();
            port = Integer.toString(((EnergyWiseModule)entity).getPort());
            interfaceId = ((EnergyWiseModule)entity).getInterfaceId();
            ipAddress = ((EnergyWiseModule)entity).getIpAddress();
            mgmtpw = ((EnergyWiseModule)entity).getManagementpw();
            mgmtport = Integer.toString(((EnergyWiseModule)entity).getManagementport());
            ntp = ((EnergyWiseModule)entity).isNtp();
            encrypted = ((EnergyWiseModule)entity).isEncrypted();
            endPointMode =  ((EnergyWiseModule)entity).getEndPointSecurityMode();
            endPointSecret = ((EnergyWiseModule)entity).getEndPointSecret();
            allowSet = ((EnergyWiseModule)entity).isAllowset();
            allowSave = ((EnergyWiseModule)entity).isAllowsave();
            activityCheck  = ((EnergyWiseModule)entity).isActivitycheck();
            endPointEncrypted = (((EnergyWiseModule)entity).isEndPointEncrypted()? "7" : "0");
        }
        if(entity instanceof EnergyWisePlatform){

            // Settings that belong to the domain command only update the local value and raise
            // domainCliChanged. Toggles such as allow, importance, keywords, name and role produce
            // their own entries at once, in nonDomainCmds.
            for (Changeset change: changes){

                // On the platform, ENABLED sets exactly one of two flags. False requests the
                // disable path. True marks a fresh enable, so the domain command below also
                // carries the protocol, port and interface or IP values.
                if(EnergyWisePlatform.ATTRIBUTE.ENABLED.ordinal()==(change.getAttrId())){
                    if(!(Boolean)change.getNewValue()){
                        disableEnergyWise = true;
                    }else{
                        enableEnergyWise = true;
                    }
                }else if (EnergyWisePlatform.ATTRIBUTE.DOMAIN.ordinal()==(change.getAttrId())){
                    // The previous domain name is kept so that a disable in the same changeset
                    // removes the name the device has now.
                    domain = (String)change.getNewValue();
                    oldDomain = (String)change.getOldValue();
                    domainCliChanged = true;
                }else if (EnergyWisePlatform.ATTRIBUTE.SHAREDPW.ordinal()==(change.getAttrId())){
                    sharedpw = (String)change.getNewValue();
                    domainCliChanged = true;
                }else if (EnergyWisePlatform.ATTRIBUTE.MANAGEMENTPW.ordinal()==(change.getAttrId())){
                    mgmtpw = (String)change.getNewValue();
                    mgmtPwChanged = true;
                }else if (EnergyWisePlatform.ATTRIBUTE.MANAGEMENTPORT.ordinal()==(change.getAttrId())){
                    // Port values arrive as Integer and are kept as strings for the command
                    // builder.
                    mgmtport = ((Integer)change.getNewValue()).toString();
                    mgmtPortChanged = true;
                }
                else if (EnergyWisePlatform.ATTRIBUTE.NTP.ordinal()==(change.getAttrId())){
                    ntp = (Boolean)change.getNewValue();
                    domainCliChanged = true;
                }else if (EnergyWisePlatform.ATTRIBUTE.ENCRYPTED.ordinal()==(change.getAttrId())){
                    encrypted = (Boolean)change.getNewValue();
                    domainCliChanged = true;
                }else if (EnergyWisePlatform.ATTRIBUTE.PORT.ordinal()==(change.getAttrId())){
                    port = ((Integer)change.getNewValue()).toString();
                    domainCliChanged = true;
                }else if (EnergyWisePlatform.ATTRIBUTE.INTERFACEID.ordinal()==(change.getAttrId())){
                    interfaceId = (String)change.getNewValue();
                    domainCliChanged = true;
                }else if (EnergyWisePlatform.ATTRIBUTE.IPADDRESS.ordinal()==(change.getAttrId())){
                    ipAddress = (String)change.getNewValue();
                    domainCliChanged = true;
                }else if(EnergyWisePlatform.ATTRIBUTE.NEIGHBORLIST.ordinal()==(change.getAttrId())){
                    // Copied into new lists because the pairing loop below removes elements from
                    // them.
                    newHosts = new ArrayList((ArrayList)change.getNewValue());
                    oldHosts = new ArrayList((ArrayList)change.getOldValue());
                }else if(EnergyWisePlatform.ATTRIBUTE.NEIGHBORPORTS.ordinal()==(change.getAttrId())){
                    newPorts = new ArrayList((ArrayList)change.getNewValue());
                    oldPorts = new ArrayList((ArrayList)change.getOldValue());
                }else if(EnergyWisePlatform.ATTRIBUTE.ALLOWSAVE.ordinal()==(change.getAttrId())){
                    // Emitted immediately with the new Boolean choosing action 1 or 2, independent
                    // of the domain flags.
                    allowSave = (Boolean)change.getNewValue();
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("allow","allow");
                    cmd.addValue("query","query");
                    cmd.addValue("saveset","save");
                    if (allowSave){
                        cmd.setAction(1);
                    }else{
                        cmd.setAction(2);
                    }
                    nonDomainCmds.add(cmd);
                }else if(EnergyWisePlatform.ATTRIBUTE.ALLOWSET.ordinal()==(change.getAttrId())){
                    allowSet = (Boolean)change.getNewValue();
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("allow","allow");
                    cmd.addValue("query","query");
                    cmd.addValue("saveset","set");
                    if (allowSet){
                        cmd.setAction(1);
                    }else{
                        cmd.setAction(2);
                    }
                    nonDomainCmds.add(cmd);
                }else if(EnergyWisePlatform.ATTRIBUTE.EWIMPORTANCE.ordinal()==(change.getAttrId())){
                    // Unboxed straight from Integer. Only a positive value produces an entry.
                    int newImportance = (Integer)change.getNewValue();

                    if (newImportance > 0){
                        CmdValues cmd = new CmdValues("energywise");
                        cmd.addValue("importance","importance");
                        cmd.addValue("importance-value",Integer.toString(newImportance));
                        cmd.setAction(1);
                        nonDomainCmds.add(cmd);
                    }
                }else if(EnergyWisePlatform.ATTRIBUTE.EWKEYWORDS.ordinal()==(change.getAttrId())){
                    String newKeywords = (String)change.getNewValue();
                    String oldKeywords = (String)change.getOldValue();

                    ArrayList<CmdValues> keywordsCmdValues = generateKeywordCli(newKeywords,oldKeywords);
                    nonDomainCmds.addAll(keywordsCmdValues);
                }else if(EnergyWisePlatform.ATTRIBUTE.EWNAME.ordinal()==(change.getAttrId())){
                    // Same rule as the module and interface paths: set a non-empty name, and
                    // remove it only when going from non-empty to empty.
                    if (!((String)change.getNewValue()).equals("")){
                        CmdValues cmd = new CmdValues("energywise");
                        cmd.addValue("name","name");
                        cmd.addValue("name-value",(String)change.getNewValue());
                        cmd.setAction(1);
                        nonDomainCmds.add(cmd);
                    }else if ((((String)change.getOldValue())!=null)&& !(((String)change.getOldValue()).equals(""))){
                        CmdValues noCmd = new CmdValues("energywise");
                        noCmd.addValue("name","name");
                        noCmd.setAction(2);
                        nonDomainCmds.add(noCmd);
                    }
                }else if(EnergyWisePlatform.ATTRIBUTE.EWROLE.ordinal()==(change.getAttrId())){
                    if (!((String)change.getNewValue()).equals("")){
                        CmdValues cmd = new CmdValues("energywise");
                        cmd.addValue("role","role");
                        cmd.addValue("role-value",(String)change.getNewValue());
                        cmd.setAction(1);
                        nonDomainCmds.add(cmd);
                    }else if ((((String)change.getOldValue())!=null) && !(((String)change.getOldValue()).equals(""))){
                        CmdValues noCmd = new CmdValues("energywise");
                        noCmd.addValue("role","role");
                        noCmd.setAction(2);
                        nonDomainCmds.add(noCmd);
                    }
                }else if (EnergyWisePlatform.ATTRIBUTE.ENDPOINTSECURITYMODE.ordinal()==(change.getAttrId())){
                    // Only two mode transitions are acted on: from null, empty or "none" to
                    // "shared-secret", and from "shared-secret" to "none". Any other pair leaves
                    // endPointMode at the entity's current value, and this branch does not raise
                    // the flag.
                    String newMode = (String)change.getNewValue();
                    String oldMode = (String)change.getOldValue();
                    if ((oldMode==null) || oldMode.equals("") || oldMode.equals("none")){
                        if(newMode.equals("shared-secret")){
                            endPointMode = "shared-secret";
                            endPointSecurityChanged = true;
                        }
                    }	
                    else if (oldMode.equals("shared-secret")){
                        if (newMode.equals("none")){
                            endPointMode = "none";
                            endPointSecurityChanged = true;
                        }
                    }
                }
                else if(EnergyWisePlatform.ATTRIBUTE.ENDPOINTENCRYPTED.ordinal()==(change.getAttrId())){
                    // The new Boolean becomes "7" when it is the TRUE constant and "0" otherwise,
                    // and any change here resends the endpoint command.
                    endPointEncrypted = (((Boolean)change.getNewValue())==Boolean.TRUE? "7":"0");
                    endPointSecurityChanged = true;
                }
                else if(EnergyWisePlatform.ATTRIBUTE.ENDPOINTSECRET.ordinal()==(change.getAttrId())){
                    endPointSecret = (String)change.getNewValue();
                    endPointSecurityChanged = true;
                }	
            }			
        }
        else if(entity instanceof EnergyWiseModule){
            // Mirrors the platform branch with two differences. A true ENABLED never sets
            // enableEnergyWise, so modules never get the protocol, port and address part of the
            // domain command. ACTIVITYCHECK is also handled here.
            for (Changeset change: changes){
                //multiple attribute changes
                if(EnergyWiseModule.ATTRIBUTE.ENABLED.ordinal()==(change.getAttrId())){
                    if(!(Boolean)change.getNewValue()){
                        disableEnergyWise = true;
                    }
                }else if (EnergyWiseModule.ATTRIBUTE.DOMAIN.ordinal()==(change.getAttrId())){
                    domain = (String)change.getNewValue();
                    oldDomain = (String)change.getOldValue();
                    domainCliChanged = true;
                }else if (EnergyWiseModule.ATTRIBUTE.SHAREDPW.ordinal()==(change.getAttrId())){
                    sharedpw = (String)change.getNewValue();
                    domainCliChanged = true;
                }else if (EnergyWiseModule.ATTRIBUTE.MANAGEMENTPW.ordinal()==(change.getAttrId())){
                    mgmtpw = (String)change.getNewValue();
                    mgmtPwChanged = true;
                }else if (EnergyWiseModule.ATTRIBUTE.MANAGEMENTPORT.ordinal()==(change.getAttrId())){
                    mgmtport = ((Integer)change.getNewValue()).toString();
                    mgmtPortChanged = true;
                }
                else if (EnergyWiseModule.ATTRIBUTE.NTP.ordinal()==(change.getAttrId())){
                    ntp = (Boolean)change.getNewValue();
                    domainCliChanged = true;
                }else if (EnergyWiseModule.ATTRIBUTE.ENCRYPTED.ordinal()==(change.getAttrId())){
                    encrypted = (Boolean)change.getNewValue();
                    domainCliChanged = true;
                }else if (EnergyWiseModule.ATTRIBUTE.PORT.ordinal()==(change.getAttrId())){
                    port = ((Integer)change.getNewValue()).toString();
                    domainCliChanged = true;
                }else if (EnergyWiseModule.ATTRIBUTE.INTERFACEID.ordinal()==(change.getAttrId())){
                    interfaceId = (String)change.getNewValue();
                    domainCliChanged = true;
                }else if (EnergyWiseModule.ATTRIBUTE.IPADDRESS.ordinal()==(change.getAttrId())){
                    ipAddress = (String)change.getNewValue();
                    domainCliChanged = true;
                }else if(EnergyWiseModule.ATTRIBUTE.NEIGHBORLIST.ordinal()==(change.getAttrId())){
                    newHosts = (ArrayList)change.getNewValue();
                    oldHosts = (ArrayList)change.getOldValue();
                }else if(EnergyWiseModule.ATTRIBUTE.NEIGHBORPORTS.ordinal()==(change.getAttrId())){

                    newPorts = (ArrayList)change.getNewValue();
                    oldPorts = (ArrayList)change.getOldValue();
                }

                else if(EnergyWiseModule.ATTRIBUTE.EWIMPORTANCE.ordinal()==(change.getAttrId())){
                    int newImportance = (Integer)change.getNewValue();

                    if (newImportance > 0){
                        CmdValues cmd = new CmdValues("energywise");
                        cmd.addValue("importance","importance");
                        cmd.addValue("importance-value",Integer.toString(newImportance));
                        cmd.setAction(1);
                        nonDomainCmds.add(cmd);
                    }
                }else if(EnergyWiseModule.ATTRIBUTE.ALLOWSAVE.ordinal()==(change.getAttrId())){
                    allowSave = (Boolean)change.getNewValue();
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("allow","allow");
                    cmd.addValue("query","query");
                    cmd.addValue("saveset","save");
                    if (allowSave){
                        cmd.setAction(1);
                    }else{
                        cmd.setAction(2);
                    }
                    nonDomainCmds.add(cmd);
                }else if(EnergyWiseModule.ATTRIBUTE.ALLOWSET.ordinal()==(change.getAttrId())){
                    allowSet = (Boolean)change.getNewValue();
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("allow","allow");
                    cmd.addValue("query","query");
                    cmd.addValue("saveset","set");
                    if (allowSet){
                        cmd.setAction(1);
                    }else{
                        cmd.setAction(2);
                    }
                    nonDomainCmds.add(cmd);
                }else if(EnergyWiseModule.ATTRIBUTE.ACTIVITYCHECK.ordinal()==(change.getAttrId())){
                    activityCheck = (Boolean) change.getNewValue();
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("activitycheck","activitycheck");
                    if (activityCheck){
                        cmd.setAction(1);
                    }else{
                        cmd.setAction(2);
                    }
                    nonDomainCmds.add(cmd);
                }else if(EnergyWiseModule.ATTRIBUTE.EWKEYWORDS.ordinal()==(change.getAttrId())){
                    String newKeywords = (String)change.getNewValue();
                    String oldKeywords = (String)change.getOldValue();

                    ArrayList<CmdValues> keywordsCmdValues = generateKeywordCli(newKeywords,oldKeywords);
                    nonDomainCmds.addAll(keywordsCmdValues);
                }else if(EnergyWiseModule.ATTRIBUTE.EWNAME.ordinal()==(change.getAttrId())){
                    if (!((String)change.getNewValue()).equals("")){
                        CmdValues cmd = new CmdValues("energywise");
                        cmd.addValue("name","name");
                        cmd.addValue("name-value",(String)change.getNewValue());
                        cmd.setAction(1);
                        nonDomainCmds.add(cmd);
                    }else if ((((String)change.getOldValue())!=null)&& !(((String)change.getOldValue()).equals(""))){
                        CmdValues noCmd = new CmdValues("energywise");
                        noCmd.addValue("name","name");
                        noCmd.setAction(2);
                        nonDomainCmds.add(noCmd);
                    }
                }else if(EnergyWiseModule.ATTRIBUTE.EWROLE.ordinal()==(change.getAttrId())){
                    if (!((String)change.getNewValue()).equals("")){
                        CmdValues cmd = new CmdValues("energywise");
                        cmd.addValue("role","role");
                        cmd.addValue("role-value",(String)change.getNewValue());
                        cmd.setAction(1);
                        nonDomainCmds.add(cmd);
                    }else if ((((String)change.getOldValue())!=null) && !(((String)change.getOldValue()).equals(""))){
                        CmdValues noCmd = new CmdValues("energywise");
                        noCmd.addValue("role","role");
                        noCmd.setAction(2);
                        nonDomainCmds.add(noCmd);
                    }
                }else if (EnergyWiseModule.ATTRIBUTE.ENDPOINTSECURITYMODE.ordinal()==(change.getAttrId())){
                    String newMode = (String)change.getNewValue();
                    String oldMode = (String)change.getOldValue();

                    if ((oldMode==null) || oldMode.equals("") || oldMode.equals("none")){
                        if(newMode.equals("shared-secret")){
                            endPointMode = "shared-secret";
                            endPointSecurityChanged = true;
                        }
                    }	
                    else if (oldMode.equals("shared-secret")){
                        if (newMode.equals("none")){
                            endPointMode = "none";
                            endPointSecurityChanged = true;
                        }
                    }
                }
                else if(EnergyWiseModule.ATTRIBUTE.ENDPOINTENCRYPTED.ordinal()==(change.getAttrId())){
                    endPointEncrypted = (((Boolean)change.getNewValue()).booleanValue()? "7":"0");
                    endPointSecurityChanged = true;
                }
                else if(EnergyWiseModule.ATTRIBUTE.ENDPOINTSECRET.ordinal()==(change.getAttrId())){
                    endPointSecret = (String)change.getNewValue();
                    endPointSecurityChanged = true;
                }

            }
        }
        // A disable overrides every other change: only the domain removal under the old name is
        // emitted, and all other collected entries, nonDomainCmds included, are dropped. When
        // enabled is false and no disable was requested, the list stays empty.
        if(disableEnergyWise){
            if(oldDomain!=null){
                CmdValues cmd = new CmdValues("energywise");
                cmd.addValue("domain","domain");
                cmd.addValue("domain-name",oldDomain);
                cmd.setAction(2);
                cmds.add(cmd);
            }
        }else if(enabled){
            // The domain command is rebuilt in full from the merged values whenever any
            // domain-related attribute changed. For example, an NTP change alone still resends the
            // domain name, shared password, secret type and encryption flag. Port and address are
            // only added when the same changeset enables the platform.
            if (domainCliChanged){
                CmdValues domainCmd = new CmdValues("energywise");
                domainCmd.setAction(1);
                domainCmd.addValue("domain","domain");
                domainCmd.addValue("domain-name",domain);

                domainCmd.addValue("security","security");
                domainCmd.addValue("sharedpw",sharedpw);

                if(enableEnergyWise){
                    domainCmd.addValue("protocol","protocol");
                    domainCmd.addValue("udp","udp");
                    domainCmd.addValue("port","port");
                    domainCmd.addValue("udp-port",port);

                    // The interface id is preferred. The IP address is used only when no interface
                    // id is set, and neither is added when both are empty.
                    if (interfaceId !=null && !interfaceId.equals("")){
                        domainCmd.addValue("interface","interface");
                        domainCmd.addValue("interface-id",interfaceId);
                    }else if (ipAddress !=null && !ipAddress.equals("")){
                        domainCmd.addValue("ip","ip");
                        domainCmd.addValue("ip-address",ipAddress);
                    }
                }
                // The ntp flag selects "ntp-shared-secret" over "shared-secret", and encrypted
                // maps to "7" or "0".
                if (ntp){
                    domainCmd.addValue("secret","ntp-shared-secret");
                }else{
                    domainCmd.addValue("secret","shared-secret");
                }

                if (encrypted){
                    domainCmd.addValue("encrypted","7");
                }else{
                    domainCmd.addValue("encrypted","0");
                }
                cmds.add(domainCmd);
            }
            // When only hosts changed, both port lists are filled from the entity's current
            // neighbor ports, so hosts and ports can be paired by index. This only lines up when
            // the host lists have as many entries as those ports, which the size check below
            // enforces.
            if (oldPorts.isEmpty() && newPorts.isEmpty() && (!newHosts.isEmpty() || !oldHosts.isEmpty())){ 
                if(entity instanceof EnergyWisePlatform){ 
                    oldPorts=new ArrayList(((EnergyWisePlatform)entity).getNeighborPorts()); 
                }else if(entity instanceof EnergyWiseModule){ 
                    oldPorts=new ArrayList(((EnergyWiseModule)entity).getNeighborPorts()); 
                } 
                newPorts=new ArrayList(oldPorts); 
            } 

            // Remove equivalent old and new elements from the lists.
            for (int i=0; i<newHosts.size(); i++){
                for(int j=0; j<oldHosts.size(); j++){
                    if (newHosts.get(i).equals(oldHosts.get(j)) && newPorts.get(i).equals(oldPorts.get(j))){
                        newHosts.remove(i);
                        newPorts.remove(i);
                        oldHosts.remove(j);
                        oldPorts.remove(j);
                        i--; //decrement the outer loop as well
                        break;
                    }
                }
            }
            // Lists of different lengths cannot be paired by index, so generation stops with a
            // DataAccessException, which generateConfiguration rethrows unchanged.
            if(oldHosts.size() != oldPorts.size() || newHosts.size() != newPorts.size()){
                throw new DataAccessException("An error has occurred generating configuration for neighbors. Close this window and try again.");
            }
            // Removals are emitted before additions. A neighbor whose port changed is therefore
            // removed with its old port, then added with the new one.
            if (oldHosts.size()> 0){
                for (int i=0; i<oldHosts.size(); i++){
                    CmdValues remNeighborCmd = new CmdValues("energywise");
                    remNeighborCmd.addValue("neighbor","neighbor");

                    remNeighborCmd.addValue("neighbor-address",oldHosts.get(i));
                    remNeighborCmd.addValue("neighbor-udp-port",oldPorts.get(i));
                    remNeighborCmd.setAction(2);
                    cmds.add(remNeighborCmd);
                }
            }

            if (newHosts.size()> 0){
                for (int i=0; i<newHosts.size(); i++){
                    // Values that isHostname treats as names are checked by pinging from the
                    // device, which sends a command over the transport while CLI is still being
                    // built. An unreachable name aborts generation with a localized message naming
                    // it. Values without letters are not checked.
                    if(isHostname(newHosts.get(i))){
                        if(!findHost(device,newHosts.get(i))){
                            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "energywiseneighborhosterrormessage", new String[]{newHosts.get(i)});
                            throw new DataAccessException(errorMessage);
                        }
                    }
                    CmdValues neighborCmd = new CmdValues("energywise");
                    neighborCmd.addValue("neighbor","neighbor");
                    neighborCmd.addValue("neighbor-address",newHosts.get(i));
                    neighborCmd.addValue("neighbor-udp-port",newPorts.get(i));
                    neighborCmd.setAction(1);
                    cmds.add(neighborCmd);
                }
            }
            // An empty password with a password change emits only the management removal, and an
            // empty password with only a port change emits nothing. Otherwise the full command
            // carries both password and port, so a port change alone resends the current password.
            if (mgmtPwChanged || mgmtPortChanged){
                if (mgmtpw.length()==0){
                    if (mgmtPwChanged){
                        CmdValues cmd = new CmdValues("energywise");
                        cmd.addValue("management","management");
                        cmd.setAction(2);
                        cmds.add(cmd);
                    }

                }else{
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("management","management");
                    cmd.addValue("security","security");
                    cmd.addValue("shared-secret","shared-secret");
                    // Always send password as a clear text to be encrypted by IOS.
                    cmd.addValue("encrypted","0");
                    cmd.addValue("management-pw",mgmtpw);
                    cmd.addValue("port","port");
                    cmd.addValue("management-port",mgmtport);
                    cmd.setAction(1);
                    cmds.add(cmd);
                }


            }
            // Any change to mode, secret or encryption flag resends the endpoint command. Mode
            // "none" sends the bare none form. Any other mode, including a null one, sends the
            // shared-secret form with the current or changed secret and the "7" or "0" flag.
            if	(endPointSecurityChanged){
                if ("none".equals(endPointMode)){
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("endpoint","endpoint");
                    cmd.addValue("security","security");
                    cmd.addValue("endpoint-secret","none");

                    cmd.setAction(1);
                    cmds.add(cmd);
                }else{
                    CmdValues cmd = new CmdValues("energywise");
                    cmd.addValue("endpoint","endpoint");
                    cmd.addValue("security","security");
                    cmd.addValue("endpoint-secret","shared-secret");
                    cmd.addValue("endpoint-encrypted",endPointEncrypted);
                    cmd.addValue("endpoint-sharedpw",endPointSecret);
                    cmd.setAction(1);
                    cmds.add(cmd);
                }
            }

            // Per-attribute entries go last, after the domain, neighbor, management and endpoint
            // entries. They are only reached when the entity is enabled and not being disabled.
            if(nonDomainCmds.size()>0){
                for (CmdValues cmd : nonDomainCmds){
                    cmds.add(cmd);
                }
            }
        }
        cpLogger.debug("<- populateEntityConfigs");
        return cmds;
    }

    /**
     * @param str
     * @return boolean if the given string is a hostname or not
     */
    private static boolean isHostname(String str){
        boolean isHostname = false;

        int ascii;
        for (int i=0; i<str.length(); i++){
            ascii = str.charAt(i);
            if((ascii < 65) || (ascii > 122)){
                continue;
            }else{
                isHostname = true;
                break;
            }
        }
        return isHostname;
    }

    /**
     * @param device
     * @param host
     * @return boolean to check if host can be reached from the device,
     *                 by pinging the given host from the device.
     */
    public static boolean findHost(CPNetworkEntity device, String host)
    throws CPTransportException{

        // Rejects values that would split into more than one argument of the ping line, so the
        // device runs exactly one ping of one target. A null host skips this test.
        if (host != null && !isSingleToken(host)) {
            return false;
        }
        CLIDeviceConfiglet devConf;
        // Pushed to the device as an exec command. The only failure signal checked is the text
        // "Unrecognized host" in the received data, so any other output, including a ping that
        // gets no replies, counts as found.
        String cli = "ping " + host;
        //Using populateQueryCommand because we need a CLIDeviceConfiglet for CPTransportUtil.
        devConf = populateQueryCommand(device, cli);

        TransportResult result = CPTransportUtil.pushExecConfigToDevice(device, devConf);

        TransportContent transContent = result.getReturnedTransportContent();

        String recData = (String) transContent.getRecvData();
        if (recData.contains("Unrecognized host")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param value
     * @return true if the value holds no whitespace or control characters,
     *         so that it forms a single argument of one command line.
     */
    private static boolean isSingleToken(String value) {
        // Example: "host1" passes, while "host1 x" or a value holding a newline fails at the first
        // such character. An empty string passes.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps one CLI line as a single-command CLIDeviceConfiglet, the form
     * CPTransportUtil.pushExecConfigToDevice accepts.
     */
    public static CLIDeviceConfiglet populateQueryCommand(CPNetworkEntity device, String cli){
        cpLogger.debug("-> populateQueryCommand");
        String[] commands = new String[1];
        commands[0] = cli;
        CLIDeviceConfiglet deviceConf = new CLIDeviceConfiglet(device, commands);
        cpLogger.debug("<- populateQueryCommand");
        return deviceConf;
    }

    /**
     * Create InteractiveDeviceConfiglet for sub modules
     * 
     * @param device
     * @param mod
     * @return instance of InteractiveDeviceConfiglet for <xinterface> configuration
     */
    public static final InteractiveDeviceConfiglet getDeviceConfiglet(CPNetworkEntity device, CPCommonModule mod) throws DataAccessException{
        // Builds a new InteractiveDeviceConfiglet tied to the device and module on every call;
        // nothing is cached between calls.
        cpLogger.debug("-> getDeviceConfiglet");
        InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(device, mod);

        cpLogger.debug("<- getDeviceConfiglet");

        return deviceConfiglet;
    }

    /**
     * Returns the module's interactive configlet. Commands are attached only when the rendered
     * array is non-empty, after EnergyWiseUtil.generateSwitchingModuleConfigCommands turns them
     * into the module's interactive command. With an empty array, the configlet is returned
     * without an interactive command set here.
     */
    private InteractiveDeviceConfiglet createSessionCommands(CPCommonModule mod, CPNetworkEntity device, 
            String[] configCommands)throws DataAccessException{
        cpLogger.debug("-> getDeviceConfiglet");
        InteractiveDeviceConfiglet deviceConfiglet = getDeviceConfiglet(device, mod);

        if (configCommands.length > 0) {
            deviceConfiglet = getDeviceConfiglet(device, mod);
            ArrayList<String> commandList = arrayToList(configCommands);
            deviceConfiglet.setInteractiveCommand(EnergyWiseUtil.generateSwitchingModuleConfigCommands(commandList));
        }

        cpLogger.debug("<- getDeviceConfiglet");
        return deviceConfiglet;
    }

    /**
     * Copies the array into a new list, keeping the original command order.
     */
    private ArrayList<String> arrayToList(String[] strings) {
        //converts String array to List<String>
        cpLogger.debug("-> arrayToList");
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }
        cpLogger.debug("<- arrayToList");
        return list;
    }

    /**
     * Renders every CmdValues in configValues through the builder and copies the resulting Vector
     * into a String array in the same order. Null is returned when the builder returns no Vector,
     * and update reads a null platform result as no platform commands.
     */
    private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception {
        cpLogger.debug("EnergyWiseDAO.getCLICommands:->");
        String[] commands = null;
        Vector clis = builder.getClis(configValues, false);
        if (clis != null) {
            commands = (String[]) clis.toArray(new String[clis.size()]);
        }

        return commands;
    }
    
    /**
     * Checks for an invalid neighbor exception and gives a specific error-msg
     * naming the neighbor host back to the client.
     */
    @Override
    public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException {
        CPTransportException cpte = daoErrorInfo.getCpTransportException();
        String errorMessage;
        
        Throwable cause = cpte.getCause();
        // Only causes whose string form contains both "neighbor" and "Invalid" are handled. The
        // host is read as the token right after the first "neighbor", e.g. "Invalid neighbor host1
        // not reachable" yields "host1".
        if(cause !=null && cause.toString().contains("neighbor") && cause.toString().contains("Invalid")) {
            String hostName = cause.toString().substring(cause.toString().indexOf("neighbor") + "neighbor".length()).trim();
            
            // Cuts at the first space, so the host must be followed by a space in the cause text.
            hostName = hostName.substring(0,hostName.indexOf(" ")).trim();
            errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "energywiseneighborhosterrormessage", new String[]{hostName});
            // Thrown rather than returned, so the localized message naming the neighbor replaces
            // the original transport error for the caller.
            throw new CPTransportException(errorMessage);
        }
        
        // False for every other error, including one with no cause, leaving its handling to the
        // caller.
        return false;
    }
}
