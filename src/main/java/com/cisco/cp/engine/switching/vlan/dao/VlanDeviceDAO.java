/*
 * Turns a VLAN create, update or delete command into CLI configlets for one device.
 * generateConfiguration reads the device from the command, gets a CLI builder for it, switches
 * batching mode off, and dispatches on the operation type. create, update and delete each build a
 * tree of CmdValues inside ConfigValues, and the builder renders that tree into command strings.
 * The builder is kept in a field that generateConfiguration sets, so the private methods depend on
 * it having run first in the same call. handleError turns the text of a device transport failure
 * into a plain exception message.
 */
package com.cisco.cp.engine.switching.vlan.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.switching.vlan.datamodel.PortVlanConfiguration;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class VlanDeviceDAO implements DeviceWriter, DAOErrorHandler {
    /**
     * Set on every generateConfiguration call and read by buildCli and delete, so a later call
     * replaces the builder an earlier one used.
     */
    private CliBuilder _cliBuilder;
    public static final CPLogger cpLogger = new CPLogger(VlanDeviceDAO.class.getName());
    /**
     * Overwritten on each generateConfiguration call. create, update and delete take the device as
     * a parameter, which hides this field inside them.
     */
    CPNetworkEntity device = null;
    
    public VlanDeviceDAO() {}

    
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
    	device = command.getManagedResource().getDevice();
    	_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        DeviceConfiglet [] config = new DeviceConfiglet[1];
        // The cast assumes the command's managed resource is a VLANSettings. Any other type throws
        // ClassCastException before any CLI is built.
        VLANSettings vlan = (VLANSettings) command.getManagedResource();
        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, false);        
        
        switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(vlan, device);
                break;
            case DELETE:
				config = delete(vlan, device);
                break;
            case UPDATE:
				config[0] = update(vlan, device);
                break;
            default:
                // Operation types other than CREATE, DELETE and UPDATE fail with an unchecked
                // exception instead of a DataAccessException.
                throw new RuntimeException("DeviceDAO - unhandled operation type");
        }
        // Commands for a module are wrapped into a session on the root device
        if(((device instanceof CPCommonNMModule) && (config[0] != null)) && (config[0].getCLICommands().length != 0))
        {
            // The null and zero-length checks leave an empty configlet unwrapped, for example an
            // update with no renderable changes.
            config[0] = com.cisco.cp.engine.switching.dao.SwitchingModuleReader.createSessionCommands((CPCommonNMModule)device,device.getRootNE(),config[0].getCLICommands() );
        }
        if(((device instanceof com.cisco.cp.frwk.ne.CPCommonWICModule) && (config[0] != null)) && (config[0].getCLICommands().length != 0))
        {
        	config[0] = com.cisco.cp.engine.switching.dao.SwitchingModuleReader.createSessionCommands((com.cisco.cp.frwk.ne.CPCommonWICModule)device,device.getRootNE(),config[0].getCLICommands() );
        }
        return config;
    }


    /**
     * Builds a "vlan <id>" mode command with action 1 (the value also used for adding in update).
     * Its sub-mode holds the name and, on the branch where isSurge returns 0, the uni-vlan type.
     * The result is rendered into a single configlet.
     */
    private DeviceConfiglet create(VLANSettings vlan, CPNetworkEntity device) throws DataAccessException {
        String[] commands = null;
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("vlan");
        cmd.addValue("vlanId",Integer.toString(vlan.getVlanId()));
        cmd.setAction(1);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        
        CmdValues subCmd = null;
        	
        // A null name adds no name sub-command. An empty string is still passed on as the name
        // value.
        if (vlan.getName() != null) {
            subCmd = new CmdValues("name");
            subCmd.addValue("vlanName",vlan.getName());
            subCmd.setAction(1);
            subCfg.addCmdValues(subCmd);
        }

        // When isSurge returns 0, exactly one uni-vlan command is added: "isolated" if isType is
        // true, otherwise "community". Any other return value adds no type command.
        if (DeviceTypeUtil.isSurge(device) == 0) {
	        if (vlan.isType()) {
	            subCmd = new CmdValues("uni-vlan");
	            subCmd.addValue("type", "isolated");
	            subCmd.setAction(1);
	            subCfg.addCmdValues(subCmd);	            
	        } 
	        else if (!vlan.isType()) {
	            subCmd = new CmdValues("uni-vlan");
	            subCmd.addValue("type", "community");
	            subCmd.setAction(1);
	            subCfg.addCmdValues(subCmd);
	        }
        }
        configValues.addCmdValues(cmd);
        
        try{
        	// A builder failure is rethrown as CommandGenerationException, with a localized
        	// message naming VLANSettings creation.
        	commands = buildCli(configValues);
        }
        catch (com.cisco.nm.xms.cliparser.CliGPBException ce){
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] { "VLANSettings","creation"});
            throw new CommandGenerationException(errorMessage, ce);        	
        }
        return new CLIDeviceConfiglet(device,commands);
    }
    
    
    /**
     * Builds up to three groups, in this order: an "interface vlan<id>" mode with an ip address
     * command, then one interface mode per port change, then the "vlan <id>" mode with name and
     * type changes. All of them are rendered together into one configlet.
     */
    private DeviceConfiglet update(VLANSettings vlan, CPNetworkEntity device) throws DataAccessException {
    	
    	Changeset [] changes = null;
    	PortVlanConfiguration portVlanConf = null;
    	CmdValues subCmd = null;
    	CmdValues cmd = null;
    	CmdValues vlancmd = null;
    	CmdValues vlancmds = null;    	
    	ConfigValues subCfg = null;
    	ConfigValues vlansubCfg = null;
        List<CmdValues> cmdList = new ArrayList<CmdValues>();
        ConfigValues configValues = new ConfigValues();
        String[] commands = null;
        // IP address and subnet changes are applied on the VLAN interface.
    	boolean flag = false;
        String ipaddress = vlan.getIpAddress();
        String vlanId = String.valueOf(vlan.getVlanId());
        String subnet = vlan.getSubnet();
        // These two hold the old values taken from the changeset, not the current ones. They are
        // only used when the address is being removed.
        String subnetnew = "";
        String ipaddressnew = "";
        ConfigValues confValues = new ConfigValues();
        CmdValues cmdMain = new CmdValues("interface");
        cmdMain.setAction(3); // For updating ip address of VLAN we need to create another (sub)mode.
        cmdMain.addValue("interfacename","vlan" + vlanId);
        ConfigValues subConf = new ConfigValues();
        
        try{
        	Changeset[] changes_IP = ChangesetUtil.getChangeset(vlan);
        	// The first pass reads the old subnet and IP address from any matching changes. That
        	// way the removal branch below has both values, whichever change comes first.
        	for (Changeset change : changes_IP) {
        		if (VLANSettings.ATTRIBUTE.SUBNET.ordinal() == change.getAttrId()){
        			SimpleChangeset simpleChange = (SimpleChangeset)change;
        			subnetnew = (String)simpleChange.getOldValue();
        		}
        		if (VLANSettings.ATTRIBUTE.IPADDRESS.ordinal() == change.getAttrId()){
        			SimpleChangeset simpleChange = (SimpleChangeset)change;
        			ipaddressnew = (String)simpleChange.getOldValue();
        		}
        	}
            // The loop stops at the first IP or subnet change. If both attributes changed, one ip
            // address command is still added, built from both values.
            for (Changeset change_IP : changes_IP) {    
        		if (VLANSettings.ATTRIBUTE.IPADDRESS.ordinal() == change_IP.getAttrId() 
        				|| VLANSettings.ATTRIBUTE.SUBNET.ordinal() == change_IP.getAttrId()){
        			
        			CmdValues cmd_IP = new CmdValues("ip");            
        			cmd_IP.addValue("address","address");
        			// When the current IP and subnet are both empty, the address is removed
        			// (action 2) using the old values. Otherwise the current pair is set with
        			// action 1.
        			if ("".equals(ipaddress) && "".equals(subnet)){ // delete case
        				cmd_IP.addValue("interfaceIP", ipaddressnew);
        				cmd_IP.addValue("interfaceSubnet", subnetnew);
        				cmd_IP.setAction(2);    							                		    		            
        			}
        			else{
        				cmd_IP.addValue("interfaceIP", ipaddress);
        				cmd_IP.addValue("interfaceSubnet", subnet);        			
        				cmd_IP.setAction(1);        			
        			}
        			subConf.addCmdValues(cmd_IP);
        			flag = true;
        			break;
        		}
            }
        }
        catch (com.cisco.cp.engine.exception.ChangesetProcessException e){
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[] { "Updation", "IPAddress", e.getMessage() });
            // Changeset read failures become CommandGenerationException with a localized message
            // that includes the original exception's message.
            throw new CommandGenerationException(errorMessage, e);
        }
        
        // Any IP or subnet change adds the VLAN interface command; name, type and port changes
        // in the same changeset are generated below as well.
        if(flag){
        	cmdMain.setModeCmdsValues(subConf);
        	confValues.addCmdValues(cmdMain);
        }
        String [] cmds = null;
        try{
        	// Renders the interface command by itself, so a builder failure here reports an
        	// IPAddress-specific message. The returned strings only serve as a non-null check
        	// further down.
        	cmds = buildCli(confValues);
        }
        catch (com.cisco.nm.xms.cliparser.CliGPBException ce){
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] { "IPAddress","updation"});
            throw new CommandGenerationException(errorMessage, ce);        	
        }
        if(flag){
        	// The interface command goes first into the final ConfigValues, so its CLI comes
        	// before the port and vlan commands.
        	configValues.addCmdValues(cmdMain);
        }
        
    	// The changeset is read again here for the name, type and port changes.
    	try {
    		// The vlan mode command uses action 3, the same action given to interface modes that
    		// only wrap sub-commands. It is added at the end only if name or type changes put
    		// something into vlansubCfg.
    		changes = ChangesetUtil.getChangeset(vlan);
        	vlancmd = new CmdValues("vlan");
        	vlancmd.addValue("vlanId", Integer.toString(vlan.getVlanId()));
        	vlansubCfg = new ConfigValues();
        	vlancmd.setAction(3);
        	vlancmd.setModeCmdsValues(vlansubCfg);
        }
        catch (com.cisco.cp.engine.exception.ChangesetProcessException e){
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[] { "EtherChannel", "updation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }
                	
    	for (Changeset change : changes) {
    		if (VLANSettings.ATTRIBUTE.PORTVLANCONFIGURATIONS.ordinal() == change.getAttrId()) {
    			CollectionChangeset collectionChange = (CollectionChangeset)change;
    			// A removed port gets an interface mode that removes "switchport trunk native vlan
    			// <this id>" (action 2). Its access and allowed settings are left as they are.
    			if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
    				portVlanConf = (PortVlanConfiguration)collectionChange.getOldValue();
    				cmd = deletePortConf(portVlanConf);
    				subCfg = new ConfigValues();
    				cmd.setAction(3);
    				cmd.setModeCmdsValues(subCfg);
    				subCmd = new CmdValues("switchport");
    				subCmd.addValue("trunk", "trunk");
    				subCmd.addValue("native", "native");
    				subCmd.addValue("vlan", "vlan");
    				subCmd.addValue("nativeVlan", Integer.toString(vlan.getVlanId()));
    				subCmd.setAction(2);
    				subCfg.addCmdValues(subCmd);	  				
    			} else if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
    				// An added port gets an interface mode with access vlan, trunk allowed vlan
    				// and trunk native vlan set to this VLAN's id. For example, accessVlan "0" and
    				// trunkVlan "10,20" on VLAN 5 give only the allowed and native commands.
    				portVlanConf = (PortVlanConfiguration)collectionChange.getNewValue();
    				cmd = deletePortConf(portVlanConf);
    				subCfg = new ConfigValues();
    				cmd.setAction(3);
    				cmd.setModeCmdsValues(subCfg);   				
    				//switchport access vlan x command 
    				subCmd = new CmdValues("switchport");
    				subCmd.addValue("access", "access");
    				subCmd.addValue("vlan", "vlan");
    				subCmd.addValue("accessVlan", portVlanConf.getAccessVlan());
    				subCmd.setAction(1);
    				// An access VLAN of 0 skips the access command. A non-numeric value makes
    				// parseInt throw NumberFormatException, which is unchecked and not turned into
    				// a DataAccessException.
    				if(Integer.parseInt(portVlanConf.getAccessVlan())!=0)
    				subCfg.addCmdValues(subCmd);
    				//"switchport trunk allowed vlan x" command
    				subCmd = new CmdValues("switchport");
    				subCmd.addValue("trunk", "trunk");
    				subCmd.addValue("allowed", "allowed");
    				subCmd.addValue("vlan", "vlan");
    				subCmd.addValue("trunkVlan", portVlanConf.getTrunkVlan());
    				subCmd.setAction(1);
    				subCfg.addCmdValues(subCmd);
    				//"switchport trunk native vlan xx" command
    				subCmd = new CmdValues("switchport");
    				subCmd.addValue("trunk", "trunk");
    				subCmd.addValue("native", "native");
    				subCmd.addValue("vlan", "vlan");
    				subCmd.addValue("nativeVlan", Integer.toString(vlan.getVlanId()));
    				subCmd.setAction(1);
    				subCfg.addCmdValues(subCmd);
    			}
    			// Each port change adds one interface command, and these are emitted in changeset
    			// order.
    			cmdList.add(cmd);
    		} else {
    			// configure command non-trunk port(s): "name" 'and/or' "type"
    			if (VLANSettings.ATTRIBUTE.NAME.ordinal() == change.getAttrId()) {
    				subCmd = new CmdValues("name");
    				// Uses the VLAN's current name, not a value from the changeset.
    				subCmd.addValue("vlanName",vlan.getName());
    				subCmd.setAction(1);
    				vlansubCfg.addCmdValues(subCmd);    				
    			}
    			
    			if (VLANSettings.ATTRIBUTE.TYPE.ordinal() == change.getAttrId()) {
    				// A type change is ignored unless isSurge returns 0. On that branch the value
    				// is always isolated or community with action 1.
    				if (DeviceTypeUtil.isSurge(device) == 0) {
    					subCmd = new CmdValues("uni-vlan");
    					boolean type = vlan.isType(); 
        				if (type){
        					subCmd.addValue("type", "isolated");
        					subCmd.setAction(1);	
        				} else if (!type){
        					subCmd.addValue("type", "community");
        					subCmd.setAction(1);
       				}    				
        				vlansubCfg.addCmdValues(subCmd);	 
    				}
    			}
    		}
    	}
    	if (cmdList.size() > 0) {
    		Iterator it = cmdList.iterator();
    		while (it.hasNext()) {    			
    			vlancmds = (CmdValues)it.next();
    			// cmds is non-null whenever the earlier rendering returned, because toArray never
    			// yields null. Port commands are therefore appended after the interface command.
    			if (cmds != null) {
    				configValues.addCmdValues(vlancmds);
    			}	
    		}   		
    	}    		
    	// With no name or type change the vlan mode is left out entirely, so a port-only update
    	// emits no "vlan <id>" line.
    	if (!vlansubCfg.isEmpty()) {
    		configValues.addCmdValues(vlancmd);
    	}
    	try{
    		// Renders the whole update in one call. An update with no relevant changes produces an
    		// empty command array.
    		commands = buildCli(configValues);
    	}
    	catch (com.cisco.nm.xms.cliparser.CliGPBException ce){
    		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
    				"clicomgenfailed",
    				new Object[] { "VLANSettings","updation"});
    		throw new CommandGenerationException(errorMessage, ce);    		
    	}        
        CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, commands);
        return cliConfig;
    }
    
    
    /**
     * Builds only "vlan <id>" with action 2 (removal), so port and interface settings referring to
     * the VLAN are not touched here. It calls the builder directly, with the same effect as
     * buildCli.
     */
    private DeviceConfiglet[] delete(VLANSettings vlan, CPNetworkEntity device) throws DataAccessException{
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("vlan");
        cmd.addValue("vlanId",Integer.toString(vlan.getVlanId()));   
        cmd.setAction(2);

        configValues.addCmdValues(cmd);
        
        Vector vlanClis = null;
        try{
        vlanClis = _cliBuilder.getClis(configValues);
        }
        catch (com.cisco.nm.xms.cliparser.CliGPBException e){
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] {"VLANSettings", "Deletion"});
            throw new CommandGenerationException(errorMessage, e);        	
        }
		// The builder's Vector is copied into a String array, so each element must be a String or
		// the copy throws ArrayStoreException.
		String[] commands =(String[]) vlanClis.toArray(new String[0]);
        
        CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device,commands);
        DeviceConfiglet [] config = new DeviceConfiglet[1];
    	config[0] = cliConfig;
        return config;
    }
    
    
    /**
     * Returns only the "interface <name>" header without any action. Callers set action 3 and
     * attach the switchport sub-commands, for both added and removed ports.
     */
    private static final CmdValues deletePortConf(PortVlanConfiguration portConf) {
        CmdValues cmd = new CmdValues("interface");
        cmd.addValue("interfacename",portConf.getPort().getInterfaceName());   
        return cmd;
    }
    
    /**
     * Needs _cliBuilder to be set by generateConfiguration first, otherwise the call throws
     * NullPointerException.
     */
    private String [] buildCli(ConfigValues configValues) throws com.cisco.nm.xms.cliparser.CliGPBException {
    	Vector clis = null;
    	clis = _cliBuilder.getClis(configValues); 
    	return (String[])clis.toArray(new String[0]);    
    }
    
    @Override
    public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException {
    	  // Assumes the error info always carries a transport exception; a null one would throw
    	  // NullPointerException on the next line.
    	  CPTransportException cpte = daoErrorInfo.getCpTransportException();
    	  Throwable cause = cpte.getCause();
    	  
    	  if(cause != null) {
    		  // When a cause exists the method always throws a new CPTransportException carrying
    		  // the cleaned device response, so it never returns true.
    		  String causeStr = cause.toString();
    		  int strBegin = causeStr.indexOf("resp=[");
    		  int len = causeStr.length();
    		  // Takes the text after "resp=[" and drops the last character, so "x resp=[%
    		  // Bad\r\n]" gives "% Bad\r\n". If the marker is absent, the whole text is used.
    		  String details = (strBegin >= 0 && strBegin+6 <= len-1) ? causeStr.substring(strBegin+6, len-1) : causeStr; 
    		  //end of each line is \r\n
    		  String details_edited = details.replace("\r\n", "\n");
    		  //% is added before every error message
    		  String errorStr = details_edited.replace("%", "");
    		  //Throw exception with custom message
    		  throw new CPTransportException(errorStr); 
    	  }
    	  // Without a cause the method returns false and throws nothing, leaving the original
    	  // failure to the caller.
    	  return false; 
    }
    
}
