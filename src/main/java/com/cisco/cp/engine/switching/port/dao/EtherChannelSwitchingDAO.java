/*
 * Turns a changed Switching object into device CLI. generateConfiguration creates a CliBuilder for
 * the device, and create then reads the object's changeset. A gateway change becomes an "ip"
 * command with a default-gateway value, and the load-balance setting becomes a "port-channel"
 * command. Both are rendered into one CLI configlet, which network-module and WIC devices then
 * wrap in session commands. The builder is kept in a field between these calls, so create and
 * buildCli depend on generateConfiguration having set it first.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.datamodel.Switching;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * @see com.cisco.cp.engine.dao.DeviceWriter
 */
public class EtherChannelSwitchingDAO implements DeviceWriter {

    /**
     * Replaced on every generateConfiguration call with a builder for the current device, and read
     * later by create and buildCli. Two calls running at the same time on one instance would share
     * it.
     */
    private CliBuilder _cliBuilder = null;
    
    /** Enable CP_LOGGER to capture all the trace messages */
    private static final CPLogger CP_LOGGER = new CPLogger(EtherChannelDAO.class
            .getName());

    /**
     *
     * This method generates the device configurations
     *
     * @param etherCmd
     *            command carrying the Switching managed object
     * @return DeviceConfiglet[] device configlets for the commands
     * @throws CommandGenerationException
     *             when the generateConfiguration method fails
     */
    public DeviceConfiglet[] generateConfiguration(Command etherCmd) throws DataAccessException {
    
        CPNetworkEntity device = etherCmd.getManagedResource().getDevice();
        
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
  
        ConfigValues configValues = new ConfigValues();

        // One configlet per command, so the array always has length one.
        DeviceConfiglet config[] = new DeviceConfiglet[1];
        Switching switching = (Switching) etherCmd.getManagedResource();

        // CREATE and UPDATE both go through create. Any other operation type leaves config[0]
        // null, and that null is returned in the array.
        switch (etherCmd.getOperationType()) {
        case CREATE:
            config[0] = create( switching,device);
            break;
        case UPDATE:
            config[0] = create(switching,device); 
            break;        
        }
        
        // For module devices, SwitchingModuleReader wraps the generated lines using the root
        // network element. The null check skips operations that produced nothing.
        if(device instanceof CPCommonNMModule && config[0] != null)
          config[0] = SwitchingModuleReader.createSessionCommands((CPCommonNMModule) device, device.getRootNE(), config[0].getCLICommands());
        if(device instanceof CPCommonWICModule && config[0] != null)
            config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) device, device.getRootNE(), config[0].getCLICommands());
        
     return config;
    }

    /**
     * 
     * Method to get the CLI from the Switching managed object
     * 
     * @param switching
     *            - Switching object containing the CM values
     * @param device
     *            - the device the CLI is generated for
     * @return the configlet holding the generated CLI
     * @throws CommandGenerationException
     */

    private DeviceConfiglet create(Switching switching,CPNetworkEntity device) throws DataAccessException {

        // flag records a gateway change, and loadBalanceChanged records a load-balance change.
        boolean flag =false;
        boolean loadBalanceChanged =false;
        
        ConfigValues confValues = new ConfigValues();
        String cmds[] = null;
        try
        {
       
          // Only attributes listed in the changeset are considered. A failure to read the
          // changeset becomes a CommandGenerationException.
          Changeset[] changes = ChangesetUtil.getChangeset(switching);
          
          for(Changeset change:changes)
          {
            if((Switching.ATTRIBUTE.GATEWAY.ordinal())==change.getAttrId())
            {
              String gateway = switching.getGateway();
              CmdValues cmd_IP = new CmdValues("ip");
              cmd_IP.addValue("default-gateway","default-gateway");
              cmd_IP.addValue("hostIPAddress",gateway);
                
              // An empty gateway selects action 2. Any other value, including null, selects action
              // 1 on the same command.
              if("".equals(gateway))
                cmd_IP.setAction(2);
              else
                cmd_IP.setAction(1);
            
              confValues.addCmdValues(cmd_IP);
              flag=true;
            }
            else if((Switching.ATTRIBUTE.LOADBALANCE.ordinal())==change.getAttrId())
              loadBalanceChanged=true;

          }
        }
        catch (ChangesetProcessException e)
        {
              String errorMessage = ExceptionHandlerUtil.getL10NMessage(
              "DataAccess_ErrorMessages", "clicomgenfaileddueto",
              new Object[] { "Updation", "IPAddress", e.getMessage() });
              throw new CommandGenerationException(errorMessage,                   e);
        }
          
        
        try
        {
          // Renders the gateway command on its own. The result is used only when the gateway
          // changed and load balance did not.
          cmds = buildCli(confValues);
               
        }
        catch (CliGPBException ce)
        {

          String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                  "DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
                          "IPAddress", "updation" });  
          throw new CommandGenerationException(errorMessage,ce);

        } 
        
        // When only the gateway changed, the configlet holds only the gateway CLI. When load-balance
        // changed too, its CLI is built after the gateway CLI in the same configlet.
        if(flag && !loadBalanceChanged)
           return new CLIDeviceConfiglet(device, cmds);
        
        // Execution reaches here either when load balance changed or when the gateway did not. In
        // both cases a load-balance command is generated, and a changed gateway's command is
        // reused from confValues.
        ConfigValues configValues = flag ? confValues : new ConfigValues();

        
        int loadBalance = switching.getLoadBalance();
        
        String loadBalanceString = "";
        // Reverses the parsing in EtherChannelSwitchingReader: 0 is src-mac, 1 dst-mac, 2
        // src-dst-mac, 3 src-ip, 4 dst-ip and 5 src-dst-ip. Any other value leaves an empty
        // string.
        if(loadBalance == 0)
              loadBalanceString = "src-mac";
        else if(loadBalance == 1)
              loadBalanceString = "dst-mac";
        else if(loadBalance == 2)
              loadBalanceString = "src-dst-mac";
        else if(loadBalance == 3)
              loadBalanceString = "src-ip";
        else if(loadBalance == 4)
              loadBalanceString = "dst-ip";
        else if(loadBalance == 5)
              loadBalanceString = "src-dst-ip";
       
        
        CmdValues cmd1 = new CmdValues("port-channel");
        cmd1.addValue("load-balance","load-balance");
        cmd1.addValue("loadBalance",loadBalanceString);
        // Action 1 is the same value the gateway command uses for a non-empty gateway.
        cmd1.setAction(1);
        configValues.addCmdValues(cmd1);
       
        
        Vector clis = null;
        
        try {
            // The builder renders every command in configValues in a single call, gateway and load
            // balance together.
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] {"Switching", "Updation"});
            throw new CommandGenerationException(errorMessage, e);
        
        }
        String[] commands = (String[])clis.toArray(new String[0]);

        return new CLIDeviceConfiglet(device, commands);
    }
    
    /**
     * Uses the builder that generateConfiguration set. A CliGPBException passes to the caller,
     * which turns it into a CommandGenerationException.
     */
    private String [] buildCli(ConfigValues configValues) throws CliGPBException {
         
        Vector clis = null;
        
    
          clis = _cliBuilder.getClis(configValues);
     
        String[] commands = (String[])clis.toArray(new String[0]);
       
        return commands;
    }

}
