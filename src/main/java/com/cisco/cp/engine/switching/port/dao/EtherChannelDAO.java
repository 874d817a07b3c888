/*
 * Turns an EtherChannel change command into device CLI. generateConfiguration reads the operation
 * type and sends the channel to create, update or delete. Each of these fills a ConfigValues tree
 * of CmdValues, where an interface command holds its mode sub-commands, and has the shared
 * CliBuilder render that tree into command strings wrapped in a CLIDeviceConfiglet. Member-port
 * lines come from associateSubCommands, which create and update both use, so a port's switchport,
 * priority and channel-group lines are built the same way in both paths. For CPCommonNMModule and
 * CPCommonWICModule devices the rendered commands are then wrapped in session commands, and
 * handleError reduces a failed command's transport error to the device's response text.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.ModeLACP;
import com.cisco.cp.engine.switching.port.datamodel.ModeOn;
import com.cisco.cp.engine.switching.port.datamodel.ModePAgp;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class EtherChannelDAO implements DeviceWriter, DAOErrorHandler{
	
	/**
	 * Set anew by each generateConfiguration call for that command's device. create, update and
	 * delete read it, so they must run only after it is set, and the instance keeps the builder of
	 * the last device it served.
	 */
	private CliBuilder _cliBuilder = null;
	private final static CPLogger CP_LOGGER = new CPLogger(EtherChannelDAO.class.getName());
    /**
     * Tags that associateSubCommands stores to record which mode type a port has; they are
     * compared with equals, so only the string content matters.
     */
    private final String  PAGP = "PAGP";
    private final String  LACP = "LACP";
    private final String  ON = "ON";
    /**
     * Layer values compared with EtherChannel.getLayer(); any other layer value gets no switchport
     * line from the methods below.
     */
    private final int LAYER2 = 2;
	private final int LAYER3 = 3;
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException{

		//  The Device instance is extracted from the Command instance
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// One slot is enough for CREATE and UPDATE; DELETE replaces the whole array with its own
		// one-element array.
		DeviceConfiglet[] config = new DeviceConfiglet[1];

		// The builder is fetched for this device and kept in the field for the helper methods
		// below.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);

		// For this DAO the managed resource is the EtherChannel itself; any other resource type
		// fails this cast with a ClassCastException.
		EtherChannel etherChannel = (EtherChannel) command.getManagedResource();

		CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, false);

		//  We need to generate different CLIDeviceConfiglet based on the
		//  operation being performed
		switch (command.getOperationType()) {
			case CREATE :
				config[0] = create(etherChannel,device);
				break;
			case DELETE :
				config = delete(etherChannel, device);
				break;
			case UPDATE :
				config[0] = update(etherChannel, device);
				break;		
			// Other operation types add nothing to the array.
			default :
				break;
		}
		
		// For module devices the already rendered commands are passed, with the root entity, to
		// createSessionCommands, and its configlet replaces the first slot; only config[0] is
		// wrapped.
		if(device instanceof CPCommonNMModule) {
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonNMModule)device, device.getRootNE(), config[0].getCLICommands());
		}
		if(device instanceof CPCommonWICModule) {
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)device, device.getRootNE(), config[0].getCLICommands());
		}
		return config;

	}
	
	/**
     * This is just a helper to determine if the entity is the EtherSwitch entity.
     */
	private boolean isEtherSwitch(CPNetworkEntity device) {
		// True for both module kinds; create and update skip every switchport line when this is
		// true.
		if (device instanceof CPCommonNMModule) return true; 
		else if (device instanceof CPCommonWICModule) return true;
		else return false;
	}
	
	/**
	 * Builds one "port-channel N" interface command with action 1, then one interface block per
	 * member port. Example: group 4, layer 3, on a device that is not a module, gives port-channel
	 * 4 with a switchport sub-command of action 2, and each member gets the same switchport line
	 * plus a channel-group 4 line. A builder failure becomes a CommandGenerationException with a
	 * localized message.
	 */
	private DeviceConfiglet create(EtherChannel etherChannel, CPNetworkEntity device) throws DataAccessException {

		 ConfigValues configValues = new ConfigValues();
		 Iterator it = etherChannel.getPortAssociation().iterator();
		 int group = etherChannel.getGroupNo();
		 int layer = etherChannel.getLayer();       
		 CmdValues cmd = new CmdValues("interface");
		 cmd.addValue("interfacename", ("port-channel " + group));
		 cmd.setAction(1);
		 configValues.addCmdValues(cmd);
		 ConfigValues subCfg1 = new ConfigValues();
		 cmd.setModeCmdsValues(subCfg1);
		 if(layer == LAYER3 && !isEtherSwitch(device)) {
			 CmdValues cmdLayer = new CmdValues("switchport");
			 cmdLayer.setAction(2);
			 subCfg1.addCmdValues(cmdLayer);
		 }
		 // Member blocks follow the port-channel block in configValues, in the iteration order of
		 // getPortAssociation.
		 while(it.hasNext()) {                
			 PortAssociation portAssociation = (PortAssociation)it.next();	         
			 associateSubCommands(configValues, layer, group, portAssociation, device);
		 }                
		 Vector clis = null;
		 try{
			 clis = _cliBuilder.getClis(configValues);
		 } catch(CliGPBException e) {
			 String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
			 "clicomgenfailed", new Object[] { "EtherChannel",
			 "Creation"});
			 throw new CommandGenerationException(errorMessage, e);
		 }
		 // The rendered lines are copied into a String array in the order the builder returned
		 // them.
		 String[] commands = (String[])clis.toArray(new String[0]); 
		 return new CLIDeviceConfiglet(device, commands);
	}
	
        /**
         * Appends one interface block for a member port to configValues. The block holds the
         * layer's switchport line, a PAgP or LACP port-priority line when a priority was read, and
         * a channel-group line for the given group whose mode depends on the port's mode object.
         */
        private void associateSubCommands(ConfigValues configValues,int layer, int group, PortAssociation portAssociation,CPNetworkEntity device) {                  
        String interfaceName = (portAssociation.getPort()).getInterfaceName();
		// -1 marks a value that was not read; a ModeOn port or an unknown mode type keeps priority
		// at -1, so no priority line is written for it.
		int priority = -1;
		int mode = -1;
		boolean inOn = false;
		String modeObject = "";
		if(portAssociation.getMode() instanceof ModePAgp) {        
                 ModePAgp modePagp = (ModePAgp)portAssociation.getMode();
		         mode = modePagp.getPagpModevalue();
	   	         priority = modePagp.getPagpPortPriority();
		         modeObject = PAGP;
		} else if (portAssociation.getMode() instanceof ModeLACP) {
                 ModeLACP modeLacp = (ModeLACP)portAssociation.getMode();
		         mode = modeLacp.getLACPModevalue();
		         priority = (int)modeLacp.getLACPPortPriority();
		         modeObject = LACP;
		} else if (portAssociation.getMode() instanceof ModeOn) {
		           ModeOn modeOn = (ModeOn)portAssociation.getMode();
		           inOn = modeOn.isOnvalue(); 
		           // Mode stays -1 for ModeOn so the numeric mode table below is skipped and only
		           // the inOn flag decides the mode.
		           modeObject = ON; mode = -1;				 
		}
        CmdValues cmdint = new CmdValues("interface");
		cmdint.addValue("interfacename", interfaceName);
		cmdint.setAction(1);
		ConfigValues subCfg = new ConfigValues();
		cmdint.setModeCmdsValues(subCfg);
		configValues.addCmdValues(cmdint);
		// Layer 3 gets switchport with action 2 and layer 2 gets switchport with action 1; module
		// devices get neither.
		if(layer == LAYER3 && !isEtherSwitch(device) ) {           
          CmdValues cmdLayer = new CmdValues("switchport");
		  cmdLayer.setAction(2);
		  subCfg.addCmdValues(cmdLayer);			 
		}
		if(layer == LAYER2 && !isEtherSwitch(device)  ) {           
          CmdValues cmdLayer =  new CmdValues("switchport");
          cmdLayer.setAction(1);
          subCfg.addCmdValues(cmdLayer);
		}       
		// The channel-group command is created here but added last, so it follows any priority
		// line in the interface's sub-commands.
		CmdValues cmd1 = new CmdValues("channel-group");
		cmd1.addValue("channelgroup", (group+""));
		// A priority of -1 counts as unset; the tag check keeps a PAgP priority from being written
		// as an LACP line and the reverse.
		if(priority!=-1 && modeObject.equals(this.PAGP)) {
			CmdValues cmd2 = new CmdValues("pagp");
			cmd2.addValue("port-priority",  "port-priority");
			cmd2.addValue("priority", (priority+""));
			cmd2.setAction(1);
			subCfg.addCmdValues(cmd2);
		}
		if(priority!=-1 && modeObject.equals(this.LACP)) {
			CmdValues cmd2 = new CmdValues("lacp");
			cmd2.addValue("port-priority",  "port-priority");
			cmd2.addValue("priority", (priority+""));
			cmd2.setAction(1);
			subCfg.addCmdValues(cmd2);
		}        	      
		// Mode values 0 to 5 map to auto, auto non-silent, desirable, desirable non-silent, active
		// and passive. Example: a PAgP port with mode 3 and priority 10 in group 5 gets "pagp
		// port-priority 10" and then "channel-group 5 mode desirable non-silent", both with action
		// 1.
		if(mode==0 || mode==1 || mode==2 || mode==3 || mode==4 || mode==5) {
			if(mode==0) { cmd1.addValue("mode", "mode"); cmd1.addValue("modevalue", "auto"); }
			else if(mode==1) { cmd1.addValue("mode", "mode"); cmd1.addValue("modevalue", "auto");cmd1.addValue("modeOption", "non-silent");}
			else if(mode==2) { cmd1.addValue("mode", "mode"); cmd1.addValue("modevalue", "desirable"); }
			else if(mode==3) { cmd1.addValue("mode", "mode"); cmd1.addValue("modevalue", "desirable");cmd1.addValue("modeOption", "non-silent");}
			else if(mode==4) { cmd1.addValue("mode", "mode"); cmd1.addValue("modevalue", "active"); }
			else if(mode==5) { cmd1.addValue("mode", "mode"); cmd1.addValue("modevalue", "passive"); }               
			cmd1.setAction(1);
		} else if(inOn) {
			cmd1.addValue("mode", "mode");
		    cmd1.addValue("modevalue", "on");
		    cmd1.setAction(1);
		}
        subCfg.addCmdValues(cmd1);
	}
		
	/**
	 * Reads the entity's changesets and picks one of three forms: a rebuild under a new group
	 * number, a rebuild for a new layer, or per-port edits for added and removed member
	 * associations. A group change takes precedence over a layer change, and either one stops the
	 * per-port handling.
	 */
	private DeviceConfiglet update(EtherChannel etherChannel, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		boolean isGroupChanged = false;
		boolean isLayerChanged = false;
		int priority = -1;
		int mode = -1;
		// oldGroup stays 0 unless a GROUPNO change is found.
		int  oldGroup = 0;
		int  newGroup = 0;
		boolean inOn = false;
		String modeObject = "";
		int group = etherChannel.getGroupNo();
		int layer = etherChannel.getLayer();
		ArrayList<String> list = new ArrayList<String> ();
		Iterator it = etherChannel.getPortAssociation().iterator();
		Changeset[] changes = null;
		try {                
			// A changeset failure is reported with the original exception message placed inside
			// the localized text.
			changes = ChangesetUtil.getChangeset(etherChannel);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
			"clicomgenfaileddueto", new Object[] { "EtherChannel", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
		CmdValues subCmd = null;
		for(Changeset change : changes) {
			// Attributes are matched by the ordinal of EtherChannel.ATTRIBUTE, so the changeset's
			// attribute id must follow that enum's order.
			if(EtherChannel.ATTRIBUTE.GROUPNO.ordinal() == change.getAttrId()) {
				isGroupChanged = true;
				// The old value's string form must parse as an integer, or a NumberFormatException
				// leaves the method.
				oldGroup = Integer.parseInt(change.getOldValue().toString());
				newGroup = group;           		                 
			}
			if(EtherChannel.ATTRIBUTE.LAYER.ordinal() == change.getAttrId()) {                                      
                isLayerChanged = true;
			}
			if(EtherChannel.ATTRIBUTE.PORTASSOCIATION.ordinal() == change.getAttrId()) { 
			   // This break leaves the whole for loop, so later changesets are not read; a group
			   // or layer change is only noticed here if it comes before the first association
			   // change in the array.
			   if((isLayerChanged || isGroupChanged))
			   	 break;
               CollectionChangeset collectionChange = (CollectionChangeset)change;
               // An added association is emitted the same way as a member in create, using the
               // current layer and group.
               if(collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD ) {
            	   if(change.getNewValue() != null) {
            		    PortAssociation portAssociation = (PortAssociation)change.getNewValue();
            		    associateSubCommands(configValues,etherChannel.getLayer(), group, portAssociation,device);
                	}
               } 
               // For a removed association both values are checked; each non-null one yields an
               // interface block that removes channel-group with action 2 under the current group
               // number.
               if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                   if(change.getNewValue() != null) {
                      PortAssociation portAssociation = (PortAssociation)change.getNewValue();
                   	  String interfaceName = (portAssociation.getPort()).getInterfaceName();
                      portAssociation.getMode();
                      CmdValues cmd = new CmdValues("interface");
                      cmd.addValue("interfacename", interfaceName);
                      cmd.setAction(1);
                      ConfigValues subCfg = new ConfigValues();
                      cmd.setModeCmdsValues(subCfg);
                      configValues.addCmdValues(cmd);                         
                      CmdValues cmd1 = new CmdValues("channel-group");
                      cmd1.addValue("channelgroup", (group+""));
                      cmd1.setAction(2);
                      subCfg.addCmdValues(cmd1);
                   }
                   // The old association also gets its PAgP or LACP priority line with action 2; a
                   // ModeOn port gets only the channel-group line.
                   if(change.getOldValue() != null) {
                      PortAssociation portAssociation = (PortAssociation)change.getOldValue();
                      String interfaceName = (portAssociation.getPort()).getInterfaceName();
                      portAssociation.getMode();
                      CmdValues cmddel = new CmdValues("interface");
                      cmddel.addValue("interfacename", interfaceName);
                      cmddel.setAction(1);
                      ConfigValues subCfg1 = new ConfigValues();
                      cmddel.setModeCmdsValues(subCfg1);
                      configValues.addCmdValues(cmddel);
                      CmdValues cmdn = new CmdValues("channel-group");
                      cmdn.addValue("channelgroup", (group+""));
                      cmdn.setAction(2);
                      subCfg1.addCmdValues(cmdn);
                      if(portAssociation.getMode() instanceof ModePAgp) {        
                         ModePAgp modePagp = (ModePAgp)portAssociation.getMode();
                   	     mode = modePagp.getPagpModevalue();
				         priority = modePagp.getPagpPortPriority();
				         CmdValues cmdVal = new CmdValues("pagp");
						 cmdVal.addValue("port-priority",  "port-priority");
						 cmdVal.addValue("priority", (priority+""));                              
						 cmdVal.setAction(2);
						 subCfg1.addCmdValues(cmdVal);
                      }
				      else if(portAssociation.getMode() instanceof ModeLACP) {
                           ModeLACP modeLacp = (ModeLACP)portAssociation.getMode();
                     	   mode = modeLacp.getLACPModevalue();
				           priority = (int)modeLacp.getLACPPortPriority();
				           CmdValues cmdVal = new CmdValues("lacp");
						   cmdVal.addValue("port-priority",  "port-priority");
						   cmdVal.addValue("priority", (priority+""));
						   cmdVal.setAction(2);
						   subCfg1.addCmdValues(cmdVal);
				      }                                  
                   } 
                }
            }
		}                                                                                                                    
		// Example: with old group 3 and new group 7, port-channel3 is given action 2, then
		// port-channel 7 is added with the layer's switchport line, and every current member is
		// emitted again against group 7.
		if(isGroupChanged) {               	              	    
			CmdValues cmdValues = new CmdValues("interface");            	
			cmdValues.addValue("interfacename", ("port-channel" + oldGroup ));            	            
			cmdValues.setAction(2);
			configValues.addCmdValues(cmdValues);                
			CmdValues cmdport = new CmdValues("interface");
			cmdport.addValue("interfacename", ("port-channel " + group));
			cmdport.setAction(1);
			configValues.addCmdValues(cmdport);
		    Iterator itn = etherChannel.getPortAssociation().iterator();
		    ConfigValues subCfg1 = new ConfigValues();
            cmdport.setModeCmdsValues(subCfg1);
            // The switchport command is always built but is only added for layer 2 or 3 on
            // non-module devices.
            CmdValues cmdLayer = new CmdValues("switchport");
            if(layer == LAYER3 && !isEtherSwitch(device)) {
		  	    cmdLayer.setAction(2);
				subCfg1.addCmdValues(cmdLayer);
            }else if(layer == LAYER2 && !isEtherSwitch(device)) {
			    cmdLayer.setAction(1);
				subCfg1.addCmdValues(cmdLayer);
			}
			while(itn.hasNext()) {
				PortAssociation portAssociation = (PortAssociation)itn.next();
				associateSubCommands(configValues,layer, group, portAssociation, device);
			}	                
		} else if(isLayerChanged) {
	        CmdValues cmdValues = new CmdValues("interface");
	        cmdValues.addValue("interfacename", ("port-channel" + group ));
	        cmdValues.setAction(2);
	        configValues.addCmdValues(cmdValues);
	        Iterator itport = etherChannel.getPortAssociation().iterator();
	        // For layer 2 the port-channel gets no sub-commands of its own; the members carry
	        // switchport with action 1.
	        if(layer == LAYER2) {
			   CmdValues cmdport = new CmdValues("interface");
			   cmdport.addValue("interfacename", ("port-channel " + group));
			   cmdport.setAction(1);
			   configValues.addCmdValues(cmdport);
			   itport = etherChannel.getPortAssociation().iterator();
			   while(itport.hasNext()) {
				  PortAssociation portAssociation = (PortAssociation)itport.next();
				  associateSubCommands(configValues,layer, group, portAssociation, device);                       
			   }
			}
		    else if(layer == LAYER3) {
			    CmdValues cmdport = new CmdValues("interface");
			    cmdport.addValue("interfacename", ("port-channel " + group));
			    cmdport.setAction(1);
			    configValues.addCmdValues(cmdport);
			    ConfigValues subCfg1 = new ConfigValues();
			    cmdport.setModeCmdsValues(subCfg1);
			    if(!isEtherSwitch(device)) {
			  	  CmdValues cmdLayer = new CmdValues("switchport");
			  	  cmdLayer.setAction(2);
			  	  subCfg1.addCmdValues(cmdLayer);
				}
			    itport = etherChannel.getPortAssociation().iterator();
			    while(itport.hasNext()) {
				    PortAssociation portAssociation = (PortAssociation)itport.next();
				    associateSubCommands(configValues,layer, group, portAssociation, device);                       
			    }
		   }	                	            
		}

		// When no group, layer or association change was handled, configValues is still empty when
		// it is passed to the builder.
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch(CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
			"clicomgenfailed", new Object[] { "EtherChannel",
			"Updation"});
			throw new CommandGenerationException(errorMessage, e);
		}
		String[] commands = (String[])clis.toArray(new String[0]);                        
		return new CLIDeviceConfiglet(device,commands);   
	}
	//  Delete removes the port-channel interface and clears the PAgP/LACP
	//  port priority on each member port.
	private DeviceConfiglet[] delete(EtherChannel etherChannel, CPNetworkEntity device) throws DataAccessException {              
		// Entry and exit trace lines bracket the whole body, and the exit line sits in finally so
		// it is logged on error too.
		CP_LOGGER.trace("EtherChannelDAO.delete:->");
		try {                	
			ConfigValues configValues = new ConfigValues();                	
			Iterator it = etherChannel.getPortAssociation().iterator();
			CmdValues cmdValues = new CmdValues("interface");
			// The port-channel command with action 2 comes first, before any member blocks.
			cmdValues.addValue("interfacename", ("port-channel" + etherChannel.getGroupNo() ));
			cmdValues.setAction(2);
			configValues.addCmdValues(cmdValues);
			while(it.hasNext()) {
				PortAssociation pAssociate = (PortAssociation)it.next();
				int priority = -1;
				int mode = -1;
				// Only PAgP and LACP members produce a block, which gives their port-priority line
				// action 2; ModeOn and other members add nothing.
				if(pAssociate.getMode() instanceof ModePAgp) {            		  
					String interfaceName = (pAssociate.getPort()).getInterfaceName();
					CmdValues cmd2 = new CmdValues("interface");
					cmd2.addValue("interfacename", interfaceName);
					cmd2.setAction(1);
					configValues.addCmdValues(cmd2);
					ConfigValues subCfg = new ConfigValues();
					cmd2.setModeCmdsValues(subCfg);   
					ModePAgp modePagp = (ModePAgp)pAssociate.getMode();
					mode = modePagp.getPagpModevalue();
					priority = modePagp.getPagpPortPriority();
					CmdValues cmdVal = new CmdValues("pagp");
					cmdVal.addValue("port-priority",  "port-priority");
					cmdVal.addValue("priority", (priority+""));
					cmdVal.setAction(2);
					subCfg.addCmdValues(cmdVal);                    	
				}
				else if(pAssociate.getMode() instanceof ModeLACP) {
					String interfaceName = (pAssociate.getPort()).getInterfaceName();
					CmdValues cmd2 = new CmdValues("interface");
					cmd2.addValue("interfacename", interfaceName);
					cmd2.setAction(1);
					configValues.addCmdValues(cmd2);
					ConfigValues subCfg = new ConfigValues();
					cmd2.setModeCmdsValues(subCfg);                       
					ModeLACP modeLacp = (ModeLACP)pAssociate.getMode();
					mode = modeLacp.getLACPModevalue();
					priority = (int)modeLacp.getLACPPortPriority();
					CmdValues cmdVal = new CmdValues("lacp");
					cmdVal.addValue("port-priority",  "port-priority");
					cmdVal.addValue("priority", (priority+""));
					cmdVal.setAction(2);
					subCfg.addCmdValues(cmdVal);
				}                                              
			}
			Vector clis = null;
			try {
				clis = _cliBuilder.getClis(configValues);
			} catch(CliGPBException e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
				"clicomgenfailed", new Object[] { "EtherChannel",
				"Deletion"});
				throw new CommandGenerationException(errorMessage, e);
			}
			String[] commands = (String[])clis.toArray(new String[0]);
			CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device,commands);
			DeviceConfiglet[] config = new DeviceConfiglet[1];
			config[0] = cliConfig;
			return config;

		} catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
			"clicomgenfailed", new Object[] { "EtherChannel",
			"deletion"});
			throw new DataAccessException(errorMessage, e);
		} finally {
			CP_LOGGER.trace("TrunkGroupDeviceDAO.delete:<-");
		}
	}
	/**
    * Retrieves the ports of the given device from the database.
    */
	private List<Port> getAllPortsFromDB(CPNetworkEntity device) throws DatabaseException{
		// Selects, in the current database session, the Port rows whose device matches this
		// device's OID.
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("from " + Port.class.getName() + " where device = " + device.getOID());
		if(queryResult != null){
			return (List<Port>)queryResult;
		}
		// A null result is logged and passed on as null, so callers must check for it.
		CP_LOGGER.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
		return null;
	}
  
  /**
   * Handle Error seen in executing a command
   */
  @Override
  public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException {
  	// The error text is taken from the cause of the transport exception, not from the exception's
  	// own message.
  	CPTransportException cpte = daoErrorInfo.getCpTransportException();
  	Throwable cause = cpte.getCause();
  	
	// get only the error information from the message. 	
  	if(cause != null){
  		String causeStr = cause.toString();
  		int strBegin = causeStr.indexOf("resp=[");
  		int len = causeStr.length();
  		// Keeps the text between "resp=[" and the last character. For example, "Err resp=[%
  		// Invalid input]" yields "% Invalid input". If the marker is absent, or nothing follows
  		// it, the whole cause text is kept.
  		String errorMsg = causeStr;
  		if(strBegin >= 0 && (strBegin+6) <= (len-1)) {
  			errorMsg = causeStr.substring((strBegin+6), (len-1));
  		}
  		// The new exception carries only the extracted text, not the original cause.
  		throw new CPTransportException(errorMsg);
  	}
  	// False is returned only when the transport exception has no cause.
  	return false;
  }
}
