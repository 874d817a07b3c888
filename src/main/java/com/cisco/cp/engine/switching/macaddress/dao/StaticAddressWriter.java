/*
 * Turns a static MAC address entry into CLI configuration for a device. generateConfiguration is
 * the only entry point. It stores the target device and a CliBuilder for that device in fields,
 * then dispatches on the command's operation to create, update or delete. Each of those fills a
 * ConfigValues with one or two "mac" entries and renders them through buildCli, which uses the
 * stored builder. The private builders therefore only work after generateConfiguration has set
 * _cliBuilder. For NM and WIC modules, the rendered lines are wrapped with session commands before
 * the configlets are returned.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.StaticAddress;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;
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

import java.util.Vector;

public class StaticAddressWriter implements DeviceWriter {
	
	/**
	 * Set at the start of each generateConfiguration call and read by buildCli. Because it is
	 * instance state, two calls running at once on one writer would overwrite each other's
	 * builder.
	 */
	private CliBuilder _cliBuilder;
	public static final CPLogger cpLogger = new CPLogger(
	"com.cisco.cp.engine.switching.macaddress.dao.StaticAddressWriter"); //$NON-NLS-1$
	
	/**
	 * Holds the device of the latest command and is overwritten on every call; the private
	 * builders receive the device as a parameter instead.
	 */
	CPNetworkEntity device = null;
	
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {

		device = command.getManagedResource().getDevice();

        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        DeviceConfiglet[] config = new DeviceConfiglet[1];

        StaticAddress staticAddress = (StaticAddress) command.getManagedResource();
        // Runs before the dispatch, so batching mode is turned off for every operation, including
        // ones that later throw.
        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, false);
        // CREATE and UPDATE fill the single slot of config, while DELETE replaces the array with
        // the one-element array that delete builds. Any other operation type throws an unchecked
        // RuntimeException rather than a DataAccessException.
        switch (command.getOperationType()) {
          case CREATE:
            config[0] = create(staticAddress,device);
            break;
          case DELETE:
            config =delete(staticAddress,device);
            break;
          case UPDATE:
            config[0] = update(staticAddress,device);
            break;
          default:
            throw new RuntimeException("DeviceDAO - unhandled operation type");
        }
        // set the session commands if applicable
        if ((config[0] != null) &&(device instanceof CPCommonNMModule)) {
        	// Replaces config[0] with a configlet built from the module, its root entity and the
        	// already rendered CLI lines, so only the first configlet is wrapped.
        	config[0] = SwitchingModuleReader.createSessionCommands((CPCommonNMModule)device, 
        			 device.getRootNE(),config[0].getCLICommands());
        }
        // Same wrapping for WIC modules; the null check skips it when no configlet was produced.
        if ((config[0] != null) && (device instanceof CPCommonWICModule)) {
        	config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)device, 
        			 device.getRootNE(),config[0].getCLICommands());
        }

        return config;
	}
	
   /**
    * Builds the "no" form of the entry from the current values. Any exception in the try block,
    * including the CommandGenerationException raised for a CliGPBException, ends up wrapped in a
    * DataAccessException by the outer catch.
    */
   private DeviceConfiglet[] delete(StaticAddress staticAddress, CPNetworkEntity device)
		throws DataAccessException {
		
		// The numeric VLAN id becomes text for the CLI value, for example 10 becomes "10".
		String vlanId = String.valueOf(staticAddress.getVlanId());
	    String outputInterface = staticAddress
							     .getOutputInterface();
	    String staticAddr = staticAddress.getStaticAddress();
	    
		ConfigValues _configValues = new ConfigValues();
		
		try {
		 	 
			// Each addValue pairs a parser key with a token. "aging" carries the literal "static",
			// and "agingTime" carries the MAC address itself.
			CmdValues cmdStaticAddress = new CmdValues("mac");
			
			cmdStaticAddress.addValue("addressTable", "address-table");
			
			cmdStaticAddress.addValue("aging", "static");
			
			cmdStaticAddress.addValue("agingTime", staticAddr);
			
			cmdStaticAddress.addValue("vlan", "vlan");
			
			cmdStaticAddress.addValue("vlanId", vlanId);
			
			cmdStaticAddress.addValue("interface", "interface");
			
			cmdStaticAddress.addValue("interfaceName", outputInterface);
			
			// 2 = "no" form of the command
			cmdStaticAddress.setAction(2);
			_configValues.addCmdValues(cmdStaticAddress);
			
		
			String[] commands = null;
			try {
				// Rendering depends on _cliBuilder having been set for this device by
				// generateConfiguration.
				commands = buildCli(_configValues);
			} catch (CliGPBException ce) {
				String errorMessage = ExceptionHandlerUtil.
									  getL10NMessage("DataAccess_ErrorMessages"
									  		, "clicomgenfailed",
									  		new Object[] { "RegularExtension" , "updation" });
				throw new CommandGenerationException(errorMessage, ce);
			}
							
			CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device,
										commands);
			
			DeviceConfiglet[] config = new DeviceConfiglet[1];
			config[0] = cliConfig;
			
			return config;
				
				
		} catch(Exception e){
			String errorMessage = ExceptionHandlerUtil.
								  getL10NMessage("DataAccess_ErrorMessages"
										,"clicomgenfailed",
										new Object[] { "EtherChannel" , "deletion" });
			throw new DataAccessException(errorMessage, e);
		}
   }

	/**
	 * Replaces a changed entry by removing the old one and adding the new one. For each of the
	 * address, VLAN and interface, the old value comes from the changeset when that attribute
	 * changed, and otherwise from the current value.
	 */
	private DeviceConfiglet update(StaticAddress staticAddress, CPNetworkEntity device) 
	    throws DataAccessException {
		
		String old_staticAddr ="";
		String old_vlanId ="";
		String old_outputInterface = "";
		
        String vlanId = String.valueOf(staticAddress.getVlanId());
	    String outputInterface = staticAddress
							     .getOutputInterface();
	    String staticAddr = staticAddress.getStaticAddress();
	    
		ConfigValues _configValues = new ConfigValues();
		
	    Changeset[] changes_static = null;
	    
		try {
			// A ChangesetProcessException here becomes a CommandGenerationException whose message
			// includes the cause's message.
			changes_static = ChangesetUtil.getChangeset(staticAddress);
			
			for (Changeset change : changes_static)
			{
				// Attribute ids are matched against the enum ordinals, so reordering the
				// StaticAddress.ATTRIBUTE constants would change which changesets match.
				if (StaticAddress.ATTRIBUTE.STATICADDRESS.ordinal() == change
						.getAttrId()) 
				{
					SimpleChangeset simpleChange = (SimpleChangeset) change;
					old_staticAddr = (String) simpleChange
							.getOldValue();
				}
				
				if (StaticAddress.ATTRIBUTE.VLANID.ordinal() == change
						.getAttrId()) 
				{
					SimpleChangeset simpleChange = (SimpleChangeset) change;
					// String.valueOf turns the old VLAN value into text, whatever its runtime
					// type.
					old_vlanId = String.valueOf(simpleChange
							.getOldValue());
				}
				
				if (StaticAddress.ATTRIBUTE.OUTPUTINTERFACE.ordinal() == change
						.getAttrId()) 
				{
					SimpleChangeset simpleChange = (SimpleChangeset) change;
					old_outputInterface = (String) simpleChange
							.getOldValue();
				}
			}
			
			// An empty string means the attribute did not change, so the current value stands in.
			// For example, if only the VLAN changed from 10 to 20, the removal uses the current
			// address, VLAN 10 and the current interface, and the addition uses VLAN 20.
			if(old_staticAddr.equals("")){
				old_staticAddr = staticAddr;
			}
			
			if(old_vlanId.equals("")){
				old_vlanId = vlanId;
			}
			
			if(old_outputInterface.equals("")){
				old_outputInterface = outputInterface;
			}
			
			// remove the old entry and add the new one, once for any change
			if (changes_static.length > 0)
			{
			  // The removal is added before the addition, so the rendered lines remove the old
			  // entry first.
			  CmdValues cmdNoStaticAddress = new CmdValues("mac");
			  
			  cmdNoStaticAddress.addValue("addressTable", "address-table");
				
			  cmdNoStaticAddress.addValue("aging", "static");
				
			  cmdNoStaticAddress.addValue("agingTime", old_staticAddr);
				
			  cmdNoStaticAddress.addValue("vlan", "vlan");
				
			  cmdNoStaticAddress.addValue("vlanId", old_vlanId);
				
			  cmdNoStaticAddress.addValue("interface", "interface");
				
			  cmdNoStaticAddress.addValue("interfaceName", old_outputInterface);
				
			  cmdNoStaticAddress.setAction(2);
			  _configValues.addCmdValues(cmdNoStaticAddress);			  
			  
			  CmdValues cmdStaticAddress = new CmdValues("mac");
			
			    cmdStaticAddress.addValue("addressTable", "address-table");
				
			    cmdStaticAddress.addValue("aging", "static");
				
			    cmdStaticAddress.addValue("agingTime", staticAddr);
				
			    cmdStaticAddress.addValue("vlan", "vlan");
				
			    cmdStaticAddress.addValue("vlanId", vlanId);
				
			    cmdStaticAddress.addValue("interface", "interface");
				
			    cmdStaticAddress.addValue("interfaceName", outputInterface);
				
			    // 1 selects the normal form, as in create.
			    cmdStaticAddress.setAction(1);
			    _configValues.addCmdValues(cmdStaticAddress);
			}
			
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.
			  getL10NMessage("DataAccess_ErrorMessages"
					,"clicomgenfaileddueto",
					new Object[] { "Static Address" , "updation", e.getMessage()});
			throw new CommandGenerationException(errorMessage, e);
		}
		
		String[] commands = null;
		try {
			commands = buildCli(_configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.
								  getL10NMessage("DataAccess_ErrorMessages"
										,"clicomgenfailed",
										new Object[] { "RegularExtension" , "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}

		
		CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device,
					commands);
		
		return cliConfig;
	}

	/**
	 * Builds a single normal-form entry from the current address, VLAN and interface.
	 */
	private DeviceConfiglet create(StaticAddress staticAddress, CPNetworkEntity device) 
	    throws DataAccessException {

		String staticAddr = staticAddress.getStaticAddress();
		String vlanId = String.valueOf(staticAddress.getVlanId());
		String outputInterface = String.valueOf(staticAddress.getOutputInterface());

		ConfigValues _configValues = new ConfigValues();
		
		CmdValues cmdStaticAddress = new CmdValues("mac");
		
		cmdStaticAddress.addValue("addressTable", "address-table");

		cmdStaticAddress.addValue("aging", "static");

		cmdStaticAddress.addValue("agingTime", staticAddr);

		cmdStaticAddress.addValue("vlan", "vlan");

		cmdStaticAddress.addValue("vlanId", vlanId);

		cmdStaticAddress.addValue("interface", "interface");

		cmdStaticAddress.addValue("interfaceName", outputInterface);

		// 1 = normal form of the command
		cmdStaticAddress.setAction(1);
		_configValues.addCmdValues(cmdStaticAddress);
		
		String[] commands = null;
		try {
			commands = buildCli(_configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.
								  getL10NMessage("DataAccess_ErrorMessages"
										,"clicomgenfailed",
										new Object[] { "RegularExtension" , "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}

		
		CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device,
					commands);
		
		return cliConfig;
	}
	
	/**
	 * getClis returns a Vector of rendered lines, which is copied into a String array. A
	 * CliGPBException is left for the caller, which wraps it with a localized message.
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {

        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(new String[0]);
    }
}
