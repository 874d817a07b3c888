package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.PortParameter;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Class to prepare the commands for Port Parameter updation
 *
 */
public class PortParameterWriter implements DeviceWriter {

    /**
     * Reassigned for the target device on every generateConfiguration call; buildCli reads it, so
     * it must be set before update runs.
     */
    private CliBuilder _cliBuilder = null;
    /**
     * Zero-length array handed to toArray so the result is typed String[]; toArray then allocates
     * an array of the right size.
     */
    private final String[] CLI_STR = new String[0];

    /**
     * {@inheritDoc}
     */

    public DeviceConfiglet[] generateConfiguration(Command command)
                             throws DataAccessException {

        CPNetworkEntity device = command.getManagedResource().getDevice();
        
        // Intializing the CliBuilder instance
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        
        // One slot only; it stays null for any operation other than UPDATE.
        DeviceConfiglet config[] = new DeviceConfiglet[1];

        // Only UPDATE produces commands; CREATE, DELETE and others fall through and return an
        // array holding null.
        switch (command.getOperationType()) {
            case UPDATE:
                config[0] = update((PortParameter) command.
                        getManagedResource(), device);
                break;
            default:
                break;
        }
        
        // special handling for module settings
        // wrap the CLI under 'session' configuration mode
        if (config[0] != null && device instanceof CPCommonWICModule) {
            // Module devices need the generated lines wrapped in a session; skipped when nothing
            // was generated.
            config[0] = SwitchingModuleReader.createSessionCommands(
                    (CPCommonWICModule) device, device.getRootNE(),
                    config[0].getCLICommands());
        }
        
        return config;
    }

    /**
     * Generates the cliCommands to update Port Parameter data
     * based on the changed data in the dataModel
     *
     * @param portParameter dataModel to update the Port Parameter data
     * @param device of NetworkEntity associated with the datamodel
     * @return DeviceConfiglet containing commands for updation
     * @throws DataAccessException on error
     */
    private DeviceConfiglet update(PortParameter portParameter, CPNetworkEntity device)
                            throws DataAccessException {
        // Current model values are read once up front, so every generated command carries the
        // present value, not the value recorded in the changeset.
        String port=portParameter.getPort();
        String priority=portParameter.getPriority();
        String portFast=portParameter.getPortFast();
        String pathCost=portParameter.getPathCost();
        String vlanID=portParameter.getVlanID();
        String guard=portParameter.getGuard();
        String linkType=portParameter.getLinkType();

        // Config cli Value to be builded and sent to the router for execution
        ConfigValues configValues = new ConfigValues();

        // changeset objects
        Changeset[] changes_bridge = null;
        try{
         
        // get all the changes from Data Model
        changes_bridge = ChangesetUtil.getChangeset(portParameter);
        // Each changed attribute emits its own "interface" command followed by its setting, so two
        // changes on one port repeat the interface line. Output order follows changeset order.
        for (Changeset change : changes_bridge) {
            if(PortParameter.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId()){
            // Creating the cli "interface <interfacename>" object value
      	        CmdValues cmd_main = new CmdValues(STPCLIKeys.INTERFACE_CMD);
      	        
      	        // Adding the all the keys,values to the cli "interface <interfacename>" cliobject
      		    cmd_main.addValue(STPCLIKeys.INTERFACE_NAME, port);

                
                // Creating the cli "spanning-tree vlan <vlanID> port-priority <priority>" object value
                CmdValues cmd_priority = new CmdValues(STPCLIKeys.STP_STATUS_CMD);
                // Example: vlanID "10", priority "128" gives "spanning-tree vlan 10 port-priority
                // 128".
                cmd_priority.addValue(STPCLIKeys.VLAN_KEY, STPCLIKeys.VLAN_STR);
                cmd_priority.addValue(STPCLIKeys.VLAN_ID_KEY, vlanID);
                cmd_priority.addValue(STPCLIKeys.ATTR_KEY, STPCLIKeys.PORT_PRIORITY_STR);
                cmd_priority.addValue(STPCLIKeys.ATTR_ID_KEY, priority);
                cmd_priority.setAction(3);

                // Adding the cli "spanning-tree vlan <vlanID> port-priority <priority>" cliobject
                configValues.addCmdValues(cmd_main);
                configValues.addCmdValues(cmd_priority);
            }   
            
            // Same layout as the priority block; only the attribute token and value differ, e.g.
            // vlan "10", cost "19" gives "spanning-tree vlan 10 cost 19".
            if(PortParameter.ATTRIBUTE.PATHCOST.ordinal() == change.getAttrId()){

            // Creating the cli "interface <interfacename>" object value
                CmdValues cmd_main = new CmdValues(STPCLIKeys.INTERFACE_CMD);
                
                // Adding the all the keys,values to the cli "interface <interfacename>" cliobject
                cmd_main.addValue(STPCLIKeys.INTERFACE_NAME, port);

                
                // Creating the cli "spanning-tree vlan <vlanID> cost <PathCost>" object value
                CmdValues cmd_priority = new CmdValues(STPCLIKeys.STP_STATUS_CMD);
                cmd_priority.addValue(STPCLIKeys.VLAN_KEY, STPCLIKeys.VLAN_STR);
                cmd_priority.addValue(STPCLIKeys.VLAN_ID_KEY, vlanID);
                cmd_priority.addValue(STPCLIKeys.ATTR_KEY, STPCLIKeys.COST_STR);
                cmd_priority.addValue(STPCLIKeys.ATTR_ID_KEY, pathCost);
                cmd_priority.setAction(3);

                // Adding the all the keys,values to the cli "spanning-tree vlan <vlanID> cost <PathCost>" cliobject
                configValues.addCmdValues(cmd_main);
                configValues.addCmdValues(cmd_priority);
            }   
            
            
            // The model's "enabled"/"disabled" are mapped to the device tokens "trunk"/"disable";
            // any other value is sent as is. A null portFast throws NullPointerException here.
            if(PortParameter.ATTRIBUTE.PORTFAST.ordinal() == change.getAttrId()){
                if(portFast.equals("enabled")){
                    portFast="trunk";
                }
                else if(portFast.equals("disabled")){
                    portFast="disable";
                }
            // Creating the cli "interface <interfacename>" object value
                CmdValues cmd_main = new CmdValues(STPCLIKeys.INTERFACE_CMD);
                
                // Adding the all the keys,values to the cli "interface <interfacename>" cliobject
                cmd_main.addValue(STPCLIKeys.INTERFACE_NAME, port);

                
                // Creating the cli "spanning-tree portfast <portFast>" object value
                CmdValues cmd_priority = new CmdValues(STPCLIKeys.STP_STATUS_CMD);
                // The VLAN slots of the spanning-tree grammar are reused: the first holds
                // "portfast", the second the mode, giving e.g. "spanning-tree portfast trunk".
                cmd_priority.addValue(STPCLIKeys.VLAN_KEY, STPCLIKeys.PORT_FAST_STR);
                cmd_priority.addValue(STPCLIKeys.VLAN_ID_KEY, portFast);
                cmd_priority.setAction(3);

                // Adding the all the keys,values to the cli "spanning-tree portfast <portFast>" cliobject
                configValues.addCmdValues(cmd_main);
                configValues.addCmdValues(cmd_priority);
            }   
           
            if(PortParameter.ATTRIBUTE.GUARD.ordinal() == change.getAttrId()){
            // Creating the cli "interface <interfacename>" object value
                CmdValues cmd_main = new CmdValues(STPCLIKeys.INTERFACE_CMD);
                
                // Adding the all the keys,values to the cli "interface <interfacename>" cliobject
                cmd_main.addValue(STPCLIKeys.INTERFACE_NAME, port);

                
                // Creating the cli "spanning-tree guard <guard>" object value
                CmdValues cmd_guard = new CmdValues(STPCLIKeys.STP_STATUS_CMD);
                // Same slot reuse as portfast: "spanning-tree guard <guard>", with guard passed
                // through unmapped.
                cmd_guard.addValue(STPCLIKeys.VLAN_KEY, STPCLIKeys.ST_GUARD_STR);
                cmd_guard.addValue(STPCLIKeys.VLAN_ID_KEY, guard);
                cmd_guard.setAction(3);

                // Adding the all the keys,values to the cli "spanning-tree guard <guard>" cliobject
                configValues.addCmdValues(cmd_main);
                configValues.addCmdValues(cmd_guard);
            }   
            if(PortParameter.ATTRIBUTE.LINKTYPE.ordinal() == change.getAttrId()){
            // Creating the cli "interface <interfacename>" object value
                CmdValues cmd_main = new CmdValues(STPCLIKeys.INTERFACE_CMD);
                
                // Adding the all the keys,values to the cli "interface <interfacename>" cliobject
                cmd_main.addValue(STPCLIKeys.INTERFACE_NAME, port);

                
                // Creating the cli "spanning-tree link-type <linkType>" object value
                CmdValues cmd_linkType = new CmdValues(STPCLIKeys.STP_STATUS_CMD);
                // Same slot reuse: "spanning-tree link-type <linkType>", value passed through
                // unmapped.
                cmd_linkType.addValue(STPCLIKeys.VLAN_KEY, STPCLIKeys.ST_LINK_TYPE_STR);
                cmd_linkType.addValue(STPCLIKeys.VLAN_ID_KEY, linkType);
                cmd_linkType.setAction(3);

                // Adding the all the keys,values to the cli "spanning-tree link-type <linkType>" cliobject
                configValues.addCmdValues(cmd_main);
                configValues.addCmdValues(cmd_linkType);
            }
              
            // Unlike the other attributes, the udld command is nested under the interface command
            // as a mode sub-command instead of being added as a sibling.
            if(PortParameter.ATTRIBUTE.UDLD.ordinal()==change.getAttrId()) {
           	  CmdValues cmd_main = new CmdValues(STPCLIKeys.INTERFACE_CMD);
           	  cmd_main.addValue(STPCLIKeys.INTERFACE_NAME, port);
          // The interface command itself gets action 3 here, which the other blocks leave unset.
          cmd_main.setAction(3);
          configValues.addCmdValues(cmd_main);

	          // "udld port aggressive" goes under the interface configuration mode
	          ConfigValues udld_sub_cfg = new ConfigValues();
	          cmd_main.setModeCmdsValues(udld_sub_cfg);

	          CmdValues  cmd_linkType = new CmdValues(STPCLIKeys.UDLD_KEY);
	          cmd_linkType.addValue(STPCLIKeys.PORT_KEY, STPCLIKeys.PORT_STR);
	          cmd_linkType.addValue(STPCLIKeys.AGGR_KEY, STPCLIKeys.AGGR_STR);
	         
	         // The udld line carries no value; its on/off state is expressed only through the
	         // action, 3 when isUdld is true, 2 otherwise.
	         if(portParameter.isUdld()) {
	        	 cmd_linkType.setAction(3);
	         }else{
	        	 cmd_linkType.setAction(2);
	         }
	         
	          udld_sub_cfg.addCmdValues(cmd_linkType);
              
	          
            }
        }
        }catch(ChangesetProcessException e){
            // The changeset failure text is passed into the localized message so the cause stays
            // visible to the user.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "DataAccess_ErrorMessages","clicomgenfaileddueto",
                new Object[]{"Port Parameter", "updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }
        // commands value
        String[] commands = null;

        // builds and returns the cliCommands
        try{
            // An empty configValues (no matching changes) still goes through the builder.
            commands = buildCli(configValues);
        }catch(CliGPBException ce){
            // Builder failures are rethrown as CommandGenerationException with the original as
            // cause.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "DataAccess_ErrorMessages","clicomgenfailed",new Object[]{"RegularExtension", "updation"});
            throw new CommandGenerationException(errorMessage, ce);
        }

        // returns the DeviceConfiglet
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
    * Generates the cliCommands from the CLI GPB
    *
    * @param configValues ConfigValues object
    * @return cli commands from the gpb
    * @throws CliGPBException on error
    */	
    private String[] buildCli(ConfigValues configValues)
    throws CliGPBException{
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        // Raw Vector cast; an element that is not a String would fail with ArrayStoreException.
        return (String []) clis.toArray(CLI_STR);
    }
}
