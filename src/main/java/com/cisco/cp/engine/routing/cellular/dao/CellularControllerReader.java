/*
 * Reads parsed device configuration and rebuilds cellular controller objects from it.
 * getManagedResources asks getAllControllers for every "controller" command of type Cellular,
 * binds each result to the device and wraps it in a CREATE command. For each controller,
 * setCellularControllerAttribs scans the mode sub-commands named gsm or lte. It turns each
 * recognized form into its own GSMSimObject attached to the controller. Primary slot, profile and
 * failover settings absent from the configuration are filled with fixed defaults; authentication
 * gets no default.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularController;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMSimObject;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class CellularControllerReader implements DeviceReader
{

    protected static final CPPLogger _cpLogger = new CPPLogger(CellularControllerReader.class.getName());

    /**
     * Returns one CREATE command per cellular controller found, in configuration order, or an
     * empty array when none exist. A DataAccessException is logged, marked as aborted and
     * rethrown. Any other failure, including the null checks below, is rethrown as a
     * RuntimeException.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException
    {
        Command[] cmdArray = null;
        CPNetworkEntity device = deviceConfig.getDevice();
        try
        {
            if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null)
            {
                _cpLogger.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            List<ManagedResource> controllers = getAllControllers(deviceConfig.getConfigValues(), device);
            // getAllControllers as shown builds and returns a fresh list, so this branch runs even
            // when no controller was found.
            if (controllers != null)
            {
                int cntrlSize = controllers.size();
                cmdArray = new Command[cntrlSize];
                for (int i = 0; i < cntrlSize; i++)
                {
                    CellularController cellContrl = (CellularController) controllers.get(i);
                    // The device is set here because the parsed controller objects are built
                    // without one. The writer rejects commands whose managed resource has no
                    // device.
                    cellContrl.setDevice(device);
                    cmdArray[i] = new Command();
                    cmdArray[i].setManagedResource(cellContrl);
                    // Every controller read from the device is reported as CREATE. The writer
                    // produces no CLI for that operation.
                    cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                } 
            }
        }
        catch (DataAccessException e)
        {
            _cpLogger.error(e.getMessage(), e);
            _cpLogger.abort("CellularControllerReader.getManagedResources");
            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException("Error while reading Controller Cellular:", e);
        }
        return cmdArray;
    }

    /**
     * Returns a list that is possibly empty and never null. Null entries and commands whose
     * controllerType is not "Cellular" (case ignored) are skipped, so the list can be shorter than
     * the number of controller commands.
     */
    public List<ManagedResource> getAllControllers(ConfigValues configValues, CPNetworkEntity device) throws Exception
    {
        CellularController cellController = null;
        List<ManagedResource> controllers = new ArrayList<ManagedResource>();

        // Get all controllers commands
        //controller Cellular 1/0
        ConfigValues controllerConfigValues = configValues.getCmds("controller", "controllerType", ".*", false);
        // The ".*" pattern matches every controller type; only Cellular controllers are turned
        // into CellularController objects below.
        if (controllerConfigValues != null)
        {
            int numCmds = controllerConfigValues == null ? 0 : controllerConfigValues.numCmds();
            CmdValues cmdValues = null;
            for (int i = 0; i < numCmds; i++)
            {
                cmdValues = controllerConfigValues.getCmdValues(i);
                // A new object is built for every command, but only cellular ones reach the list;
                // the rest are dropped.
                cellController = new CellularController();
                // Null entries and non-cellular controllers are skipped, so the list can be shorter than numCmds.
                if (cmdValues != null && "Cellular".equalsIgnoreCase(cmdValues.getValue("controllerType")))
                {
                    createControllerFromCmd(cellController, cmdValues);
                    ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                    setCellularControllerAttribs(cellController,modeConfigValues, device);                  
                    controllers.add(cellController);
                }
            }
        }

        return controllers;
    }

    /**
     * Stores the type text exactly as found in the configuration as the controller name, for
     * example "Cellular", and copies the location alongside it.
     */
    private void createControllerFromCmd(CellularController cellController, CmdValues cmdValues)
    {
        _cpLogger.debug("->CellularControllerReader.createControllerFromCmd:");
        String controllerName = cmdValues.getValue("controllerType");
        cellController.setControllerName(controllerName);
        String controllerLocation = cmdValues.getValue("controllerLocation");
        cellController.setControllerLocation(controllerLocation);
        _cpLogger.debug("<-CellularControllerReader.createControllerFromCmd:");
    }
    
    /**
     * Each sub-command is tested against all four forms independently. One line carrying, for
     * example, both primary and profile keys would add two SIM objects. Flags record which forms
     * appeared. After the loop, each missing form among primary, profile and failover gets a
     * default SIM object. A null or empty mode block returns early, so such a controller gets no
     * SIM objects at all, not even the defaults.
     */
    private void setCellularControllerAttribs(CellularController cellController, 
                                            ConfigValues modeConfigValues, CPNetworkEntity device) throws Exception
    {
        boolean bPrimaryConfigured = false;
        boolean bProfileNumberConfigured = false;
        boolean bFailOverTimeOutConfigured = false;
        
        _cpLogger.debug("->CellularControllerReader.setCellularControllerAttribs:");
        if (modeConfigValues == null || modeConfigValues.numCmds() == 0)
        {
            _cpLogger.info("Mode config values for controller cellular is null.");
            return;
        }

        CmdValues subCmdValues = null;
        int numCmds = modeConfigValues.numCmds();
        for (int i = 0; i < numCmds; i++)
        {
            subCmdValues = modeConfigValues.getCmdValues(i);
            if (subCmdValues != null)
            {
                //set GSM SIM Authentication parameters
                if( (subCmdValues.getCmdName().equals("gsm") || subCmdValues.getCmdName().equals("lte")) && 
                        subCmdValues.containsKey("sim") && subCmdValues.containsKey("authenticate") )
                {
                    setGSMSimAuthenticationCode(cellController, subCmdValues);
                }
                //Set GSM Primary SIM parameters
                if( (subCmdValues.getCmdName().equals("gsm") || subCmdValues.getCmdName().equals("lte")) && 
                        subCmdValues.containsKey("sim") && subCmdValues.containsKey("primary") )
                {
                    bPrimaryConfigured = true;
                    setGSMPrimarySIM(cellController, subCmdValues);
                }
                //Set GSM Profile to SIM Slot parameters
                if( (subCmdValues.getCmdName().equals("gsm") || subCmdValues.getCmdName().equals("lte")) && 
                        subCmdValues.containsKey("sim") && subCmdValues.containsKey("profile") )
                {
                    bProfileNumberConfigured = true;
                    setGSMProfileToSIMSlot(cellController, subCmdValues);
                }
                //Set GSM FailOver parameters
                if ((subCmdValues.getCmdName().equals("gsm") || subCmdValues.getCmdName().equals("lte")) && 
                        subCmdValues.containsKey("failovertimer"))
                {
                    bFailOverTimeOutConfigured = true;
                    setGSMFailOverTime(cellController, subCmdValues);
                }                
            }
            else
            {
                  _cpLogger.error(" subCmdValues for controller cellular is null.");
            }
        }
        //set default values
        if(!bPrimaryConfigured)
        {
            setDefaultGSMPrimarySIM(cellController);
        }
        if(!bProfileNumberConfigured)
        {
            setDefaultGSMProfileToSIMSlot(cellController);
        }
        if(!bFailOverTimeOutConfigured)
        {
            setDefaultGSMFailOverTime(cellController);
        }
    }
    
    /**
     * Copies the encryption type, code and slot when present. Missing keys leave those fields as a
     * new GSMSimObject has them.
     */
    private void setGSMSimAuthenticationCode(CellularController cellController, CmdValues subCmdValues)
    {
        _cpLogger.debug("->CellularControllerReader.setSimAuthenticationCode:");
        GSMSimObject gsmSimObject = new GSMSimObject();
        if (subCmdValues.getValue("encryptionType") != null)
        {
            String encryptionType = subCmdValues.getValue("encryptionType");
            gsmSimObject.setEncryptionType(encryptionType);
        }
        if (subCmdValues.getValue("chv1Code") != null)
        {
            String chv1Code = subCmdValues.getValue("chv1Code");
            gsmSimObject.setChv1Code(chv1Code);
        }
        if (subCmdValues.getValue("simSlot") != null)
        {
            String simSlot = subCmdValues.getValue("simSlot");
            gsmSimObject.setSimSlot(simSlot);
        }

        cellController.associateGsmSIMObject(gsmSimObject);
        _cpLogger.debug("<-CellularControllerReader.setSimAuthenticationCode:");
    }
    
    /**
     * isPrimary is set to true only when the primary key carries a value. The slot is copied when
     * present.
     */
    private void setGSMPrimarySIM(CellularController cellController, CmdValues subCmdValues)
    {
        _cpLogger.debug("->CellularControllerReader.setGSMPrimarySIM:");
        GSMSimObject gsmSimObject = new GSMSimObject();
        if (subCmdValues.getValue("primary") != null)
        {
            String primaryValue = subCmdValues.getValue("primary");
            if(primaryValue != null)
            {
                gsmSimObject.setIsPrimary(true);
            }
        }
        if (subCmdValues.getValue("simSlot") != null)
        {
            String simSlot = subCmdValues.getValue("simSlot");
            gsmSimObject.setSimSlot(simSlot);
        }
        cellController.associateGsmSIMObject(gsmSimObject);
        _cpLogger.debug("<-CellularControllerReader.setGSMPrimarySIM:");
    }
    
    /**
     * Used only when no primary line was seen: a primary SIM on slot "0".
     */
    private void setDefaultGSMPrimarySIM(CellularController cellController)
    {
        _cpLogger.debug("->CellularControllerReader.setGSMPrimarySIM:");
        GSMSimObject gsmSimObject = new GSMSimObject();
        gsmSimObject.setIsPrimary(true);
        gsmSimObject.setSimSlot("0");
        cellController.associateGsmSIMObject(gsmSimObject);
        _cpLogger.debug("<-CellularControllerReader.setGSMPrimarySIM:");
    }
    
    /**
     * Copies the profile number and slot when present, each independently of the other.
     */
    private void setGSMProfileToSIMSlot(CellularController cellController, CmdValues subCmdValues)
    {
        _cpLogger.debug("->CellularControllerReader.setGSMProfileToSIMSlot:");
        GSMSimObject gsmSimObject = new GSMSimObject();
        if (subCmdValues.getValue("profileNo") != null)
        {
            String profileNumber = subCmdValues.getValue("profileNo");
            gsmSimObject.setProfileNumber(profileNumber);
        }
        if (subCmdValues.getValue("simSlot") != null)
        {
            String simSlot = subCmdValues.getValue("simSlot");
            gsmSimObject.setSimSlot(simSlot);
        }
        cellController.associateGsmSIMObject(gsmSimObject);
        _cpLogger.debug("<-CellularControllerReader.setGSMProfileToSIMSlot:");
    }
    
    /**
     * Used only when no profile line was seen: profile "1" on slot "0".
     */
    private void setDefaultGSMProfileToSIMSlot(CellularController cellController)
    {
        _cpLogger.debug("->CellularControllerReader.setGSMProfileToSIMSlot:");
        GSMSimObject gsmSimObject = new GSMSimObject();
        gsmSimObject.setProfileNumber("1");
        gsmSimObject.setSimSlot("0");
        cellController.associateGsmSIMObject(gsmSimObject);
        _cpLogger.debug("<-CellularControllerReader.setGSMProfileToSIMSlot:");
    }
    
    /**
     * The failover object carries only the timeout value and no slot, matching the command the
     * writer builds.
     */
    private void setGSMFailOverTime(CellularController cellController, CmdValues subCmdValues)
    {
        _cpLogger.debug("->CellularControllerReader.setGSMFailOverTime:");
        GSMSimObject gsmSimObject = new GSMSimObject();
        if (subCmdValues.getValue("failoverTimeout") != null)
        {
            String failOverTimeout = subCmdValues.getValue("failoverTimeout");
            gsmSimObject.setFailOverTime(failOverTimeout);
        }
        cellController.associateGsmSIMObject(gsmSimObject);        
        _cpLogger.debug("<-CellularControllerReader.setGSMFailOverTime:");
    }
    
    /**
     * Used only when no failovertimer line was seen: a failover value of "2" with no slot.
     */
    private void setDefaultGSMFailOverTime(CellularController cellController)
    {
        _cpLogger.debug("->CellularControllerReader.setGSMFailOverTime:");
        GSMSimObject gsmSimObject = new GSMSimObject();
        gsmSimObject.setFailOverTime("2");
        cellController.associateGsmSIMObject(gsmSimObject);        
        _cpLogger.debug("<-CellularControllerReader.setGSMFailOverTime:");
    }
}
