/*
 * Turns a TelephonySystem model into device CLI configlets for the telephony-service block and,
 * when the supported-endpoints value is 1 or 2, the voice register global block.
 * generateConfiguration picks create, update or delete from the command's operation type. Each of
 * these builds a tree of CmdValues under ConfigValues and renders it through the CliBuilder held
 * in _cliBuilder, so generateConfiguration has to run on an instance before any build step can.
 * update walks the model's changesets and emits only the sub-commands whose attributes changed,
 * plus interactive configlets that remove voice register global. handleError reads transport
 * failures, re-pushes cnf-file creation after a delay and maps some device messages to localized
 * exceptions; licenseAccepted pushes an interactive license prompt sequence straight to the
 * device.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.TransitionUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.DialPlanPattern;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.TransferPattern;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Device writer and DAO error handler for the telephony system. Generates the telephony-service
 * and voice register global CLIs for the device.
 */
public class TelephonySystemDeviceDAO implements DeviceWriter, DAOErrorHandler {
	/**
	 * Instance state: generateConfiguration replaces it with the builder for the command's device
	 * on every call. buildCli and buildEncrCli read it, and so does the cnf retry in handleError,
	 * which therefore renders with the builder of the device last passed to generateConfiguration.
	 */
	private CliBuilder _cliBuilder = null;
	private static final CPLogger _cpLogger = new CPLogger(TelephonySystemDeviceDAO.class.getName());
	private static final String OLD_MODE = "OLD_MODE";
	private static final String NEW_MODE = "NEW_MODE";
	/**
	 * Milliseconds handleError sleeps before re-pushing cnf creation, so 10000 is ten seconds.
	 */
	private static final int DELAY = 10000;
	/**
	 * Marker that checkError looks for in device error text; the trailing space matters because
	 * the index just past it is taken as the first character of the user name.
	 */
	private static final String USER_NAME = "Username ";
	/**
	 * Selectors passed to populateTimeout; only their use as distinct switch cases matters.
	 */
	private static final int INTERDIGIT = 0;
	private static final int BUSY = 1;
	private static final int RINGING = 2;
	/**
	 * Selectors passed to populateURL; each of the seven values picks one URL getter and one url
	 * keyword, and they must stay distinct for the switch there.
	 */
	private static final int AUTHENTICATIONURL=0;
	private static final int DIRECTORIESURL=1;
	private static final int INFORMATIONURL=2;
	private static final int MESSAGESURL=3;
	private static final int PROXYSERVERURL=4;
	private static final int SERVICESURL=5;
	private static final int IDLEURL=6;

    /**
     * Generates the command values for commando builder for the given telephony system command and returns
     * the array of device configurations. Operation type inside command indicates whether to generate commands
     * for create/update/delete. Based on operation type generates the command values for commando builder.
     */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		// The managed resource is read twice: once for its device, and again below as the
		// TelephonySystem model itself.
		CPNetworkEntity device = command.getManagedResource().getDevice();

		// Chosen per device and stored in the field, so every later build call in this request
		// renders with the syntax of this device.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);

		DeviceConfiglet[] config = null;
		// The cast relies on the framework only sending commands whose managed resource is the
		// type returned by getSupportedDatamodel.
		TelephonySystem telephony = (TelephonySystem) command.getManagedResource();
		// force batching OFF
		CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, false);
		// => all configlets non batched by default.
		switch (command.getOperationType()) {

			// CREATE and DELETE each give exactly one configlet; UPDATE can give several, with
			// interactive configlets ahead of the CLI one.
			case CREATE:
				config = new DeviceConfiglet[1];
				config[0] = create(telephony, device);
				break;
			case DELETE:
				config = new DeviceConfiglet[1];
				config[0] = delete(device);
				break;

			case UPDATE:
				config = update(telephony, device);
				break;

			// Operation types other than the three handled fail with an unchecked RuntimeException
			// rather than a DataAccessException.
			default:
				throw new RuntimeException("DeviceDAO - unhandled operation type");
		}

		return config;
	}

	/**
	 * Returns the class name of the datamodel supported by the DAO implementation.
	 */
    public Class getSupportedDatamodel() {
        return TelephonySystem.class;
    }

	/**
	 * Builds two sub-configs side by side: subCfg for telephony-service and voiceSubCfg for voice
	 * register global. Each block is added to the result only if its sub-config ended up
	 * non-empty, and both render into one CLI configlet. Supported-endpoints value 1 gives only
	 * the voice block, 2 gives both, and any other value gives only telephony-service.
	 */
	private DeviceConfiglet create(TelephonySystem telephony, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd 	= new CmdValues("telephony-service");
        // Create uses action 1 on both parent mode commands, whereas update and the cnf retry use
        // action 3.
        cmd.setAction(1);
        CmdValues voiceCmd 	= new CmdValues("voice");
        voiceCmd.addValue("register", "register");
        voiceCmd.addValue("global", "global");
        voiceCmd.setAction(1);
        ConfigValues voiceSubCfg = new ConfigValues();
        // The sub-configs are attached before they are filled; later additions still reach the
        // parent because it holds the same ConfigValues reference.
        voiceCmd.setModeCmdsValues(voiceSubCfg);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = null;
        CmdValues voiceSubCmd = null;

		// A phone count of zero skips both max-ephones and max-pool. Example: maxPhones 24 with
		// endpoints 2 gives max-ephones 24 under telephony-service and max-pool 24 under voice
		// register global; with endpoints 1 only max-pool 24 is produced.
		if (0 != telephony.getMaxPhones()) {
            if(telephony.getSupportedEndPoints() != 1) {
			    subCmd = populateMaxEphones(telephony);
			    subCfg.addCmdValues(subCmd);
            }
            if (telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2) {
                voiceSubCmd = populateMaxPools(telephony);
                voiceSubCfg.addCmdValues(voiceSubCmd);
            }
		}
		
		// Unlike max-ephones, telephony-service max-dn is emitted for every endpoints value; the
		// voice max-dn, which takes no preference or no-reg options, is only added for 1 or 2.
		if (0 != telephony.getMaxExtensions()) {
		    subCmd = populateMaxDn(telephony);
            subCfg.addCmdValues(subCmd);
            if (telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2) {
                voiceSubCmd = populateVoiceMaxDn(telephony);
                voiceSubCfg.addCmdValues(voiceSubCmd);
            }    
	    }

		// These three are added unconditionally for endpoints 1 or 2, so for those values
		// voiceSubCfg is never empty and the voice register global block is always pushed.
		if(telephony.getSupportedEndPoints()==1 || telephony.getSupportedEndPoints()==2){
		    //Adding voice subcommand
		    voiceSubCmd = new CmdValues("mode");
	        voiceSubCmd.addValue("cme", "cme");
	        voiceSubCmd.setAction(1);
            voiceSubCfg.addCmdValues(voiceSubCmd);
			
			voiceSubCmd = populateTFTPPathFlashCmd();
			voiceSubCfg.addCmdValues(voiceSubCmd);
			
			voiceSubCmd = new CmdValues("create");
	        voiceSubCmd.addValue("profile","profile");
	        voiceSubCmd.setAction(1);
	        voiceSubCfg.addCmdValues(voiceSubCmd);
		}

        // Only reached when flash is enabled, so populatefxo's removal branch is not used on
        // create.
        if ( telephony.isEnableFlash() ) {
            subCmd = populatefxo(telephony);
            subCfg.addCmdValues(subCmd); 
        }
        
        if ( telephony.isEnableHlog() ) {
            subCmd = populateHlog(telephony);
            subCfg.addCmdValues(subCmd); 
        }
        
        // mm-dd-yy is treated as the default and emits nothing on create. Other values go
        // unchanged to telephony-service, while the voice block gets slash notation: for example
        // dd-mm-yy becomes D/M/Y, and any value not matched below falls back to M/D/Y.
        if ( !"mm-dd-yy".equals(telephony.getDateFormat()) ) {
        	subCmd = populateDate(telephony);
        	subCfg.addCmdValues(subCmd);
        	if ( telephony.getSupportedEndPoints() == 1 || ( telephony.getSupportedEndPoints() == 2 ) ) {
        		voiceSubCmd =new CmdValues("date-format");
        		if(telephony.getDateFormat().equals("dd-mm-yy")) {
        			voiceSubCmd.addValue("dateFormat","D/M/Y");
        		} else if(telephony.getDateFormat().equals("yy-dd-mm")) {
        			voiceSubCmd.addValue("dateFormat","Y/D/M");
        		}else if(telephony.getDateFormat().equals("yy-mm-dd")) {
        			voiceSubCmd.addValue("dateFormat","Y/M/D");
        		}else{
        			voiceSubCmd.addValue("dateFormat", "M/D/Y");
        		}
        		voiceSubCmd.setAction(3);
                voiceSubCfg.addCmdValues(voiceSubCmd);
            } 
        }

		// A time format of 12 emits nothing; any other value, for example 24, is copied unchanged
		// into both the telephony-service and the voice time-format commands.
		if ( !"12".equals(telephony.getTimeFormat()) ) {
			subCmd = populateTime(telephony);
            subCfg.addCmdValues(subCmd);
            if ( telephony.getSupportedEndPoints() == 1 || ( telephony.getSupportedEndPoints() == 2 ) ) {
            	voiceSubCmd =new CmdValues("time-format");
            	voiceSubCmd.addValue("timeFormat",telephony.getTimeFormat());
            	voiceSubCmd.setAction(3);
                voiceSubCfg.addCmdValues(voiceSubCmd);
            }
        }

		if (null != telephony.getMaxRedirect()) { //null means not set
			subCmd = populateMaxRedirect(telephony);
            subCfg.addCmdValues(subCmd);  			
		}

		// Zero DSP farm units means no sdspfarm command.
		if (0 != telephony.getSdspfarmUnits()) {
			subCmd = populateDSPFarmUnits(telephony);
			subCfg.addCmdValues(subCmd);
		}
		
		// cnf-file location
		if (telephony.getCnfFileLocation() != null) {
			// Only whether a location is set matters; populateCNFFileLocation always writes flash:
			// whatever the value.
			subCmd = populateCNFFileLocation(telephony);
			subCfg.addCmdValues(subCmd);
		}
		
		// INVALIDEXTN is the sentinel for no voicemail number; getVoicemailNumber must not return
		// null here, since equals is called on it.
		if (!telephony.getVoicemailNumber().equals("INVALIDEXTN")) {
			subCmd = populateVoicemailNumber(telephony);
			subCfg.addCmdValues(subCmd);
		}

        // telephony-service gets the full ip source-address form (secondary IP, rehome timer,
        // match type), while the voice block gets only the address and a port.
        if ( null != telephony.getSourceIPAddress() ) {
            subCmd = populateSourceIPAddress(telephony);
            subCfg.addCmdValues(subCmd);
            // source-address in voice register global mode
            if ( telephony.getSupportedEndPoints() == 1 || ( telephony.getSupportedEndPoints() == 2 ) ) {
                voiceSubCmd =new CmdValues("source-address");
                voiceSubCmd.addValue("sourceIP", telephony.getSourceIPAddress());
                // Port 2000 is left out of the command; for example port 5060 adds the tokens port
                // and 5060.
                if ( telephony.getPortNumber() != 2000 ) {
                    String port = Integer.toString(telephony.getPortNumber());
                    voiceSubCmd.addValue("port", "port");
                    voiceSubCmd.addValue("portNumber", port);
                }
                voiceSubCmd.setAction(3);
                voiceSubCfg.addCmdValues(voiceSubCmd);
            }
        }
        
        // time-zone is the one telephony-service sub-command built with action 1.
        if ( telephony.getTimezoneID() != null) {//null means not set
        	subCmd = populateTimezone(telephony);
            subCfg.addCmdValues(subCmd);
        }

        // Disable auto registration ('no auto-reg-ephone' CLI command)
        subCmd = populateDisableAutoRegistration(device);
        if ( telephony.isAutoRegEphone() && null != subCmd ) {
        	subCmd.setAction(3);
        }
        if (null != subCmd) {
        	subCfg.addCmdValues(subCmd);
        }
                
        // Reset wins over restart when both flags are set. The telephony-service form carries
        // "all" and the voice form does not; either is null when neither flag is set.
        subCmd = populateResetRestart(telephony);
        if (null != subCmd) {
        	subCfg.addCmdValues(subCmd);
        }
        if ( telephony.getSupportedEndPoints() == 1 || ( telephony.getSupportedEndPoints() == 2 ) ) {
        	voiceSubCmd = populateResetRestartVoice(telephony);
        	if(voiceSubCmd != null)
        	    voiceSubCfg.addCmdValues(voiceSubCmd);
        }

        if (null != telephony.getSecondaryDialtone()) {
            Integer secondaryDialtone = telephony.getSecondaryDialtone();
            // Passing a null old value means create only ever sets secondary-dialtone and does not
            // remove it.
            subCmd = populateSecondaryDialtone(secondaryDialtone,null); //oldvalue is intended to be null
            if (null != subCmd) {
                subCfg.addCmdValues(subCmd);
            }
        }                

        // Configlet for Web Admin Credentials only
        subCmd = populateWebAdminCredentials(telephony.getWebAdminUserName(),
 			        telephony.getWebAdminPassword(), "system");
        boolean isWebAdminConfPresent = false;
        if ( subCmd != null ) { // credentials are set
        	subCfg.addCmdValues(subCmd);
			isWebAdminConfPresent = true;
        }
        
        // In create the voice block goes before telephony-service, which is the reverse of update.
        // Dropping empty blocks avoids pushing a bare mode command.
        if( !voiceSubCfg.isEmpty()){
            configValues.addCmdValues(voiceCmd);
        }

        if( !subCfg.isEmpty()) {
            configValues.addCmdValues(cmd);
        }		

		String[] commands = null; // normal and encrypted CLIs
		String[] encrCommands = null; // encrypted-only CLIs

		try {
			// Both arrays come from the same tree; the encrypted-only set is rendered only when
			// web admin credentials are part of it, otherwise encrCommands stays null.
			commands = buildCli(configValues);
			if (isWebAdminConfPresent)
				encrCommands = buildEncrCli(configValues);
		}
		catch (CliGPBException ce) {
			// Builder failures are wrapped in a CommandGenerationException with a localized
			// message naming the object and the step.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "TelephonySystem", "creation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands, encrCommands);
	}
	
	/**
	 * Shared by create, the update TFTPPATH case and populateVoiceCmd, so all three push the same
	 * flash: path.
	 */
	private CmdValues populateTFTPPathFlashCmd() {
		CmdValues cmd = new CmdValues("tftp-path");
		cmd.addValue("option", "flash:");
		cmd.setAction(3);
		return cmd;
		
	}
	/**
	 * Method to populate the CNF file 
	 * @param telephony Telephony
	 * @return CmdValues cnf file subcommand 
	 */
	private CmdValues populateCNFFileLocation(TelephonySystem telephony){
		// The model's location value is not read; presence alone is checked by the callers.
		CmdValues cmd = new CmdValues("cnf-file");
		cmd.addValue("location", "location");
		cmd.addValue("option", "flash:");	
		cmd.setAction(3);		
		return cmd;
	}
	
	/**
	 * Method to populate the per-phone cnf-file command
	 * @return CmdValues
	 */
	private CmdValues populateCNFPhoneSetting() {
		CmdValues cmd = new CmdValues("cnf-file");
		cmd.addValue("option", "perphone");
		cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * Method to populate the max-ephones command 
	 * @param telephony Telephony
	 * @return CmdValues max-ephones subcommand
	 */
	private CmdValues populateMaxEphones(TelephonySystem telephony) {
		// A zero phone count yields the removal form with no value. create checks for zero first,
		// but update and populateTelephonyCmd call this unconditionally, so zero leads to removal
		// there.
		CmdValues cmd = new CmdValues("max-ephones");
		if ( 0 == telephony.getMaxPhones() ) {
			cmd.setAction(2);
        	return cmd;
		}
		cmd.setAction(3);
    	String maxPhones = Integer.toString(telephony.getMaxPhones());
        cmd.addValue("telservMaxEphones", maxPhones);
		return cmd;
	}

	/**
	 * Method to populate the max-dn command 
	 * @param telephony Telephony
	 * @return CmdValues max-dn subcommand
	 */	
	private CmdValues populateMaxDn(TelephonySystem telephony) {
    	// Tokens are added in order: the count, then preference and its number when non-zero, then
    	// no-reg and its type when no-reg is set. Example: 48 extensions, preference 1, no-reg off
    	// gives 48, preference, 1. Zero extensions gives the removal form.
    	CmdValues cmd = new CmdValues("max-dn");
    	if ( 0 == telephony.getMaxExtensions() ) {
    		cmd.setAction(2);
        	return cmd;
    	}
		cmd.setAction(3);
    	String maxDn = Integer.toString(telephony.getMaxExtensions());
        cmd.addValue("telservMaxDn", maxDn);
        
        if ( 0 != telephony.getPreferenceOrder() ) {
        	String preferenceOrder = Integer.toString(telephony.getPreferenceOrder()); 
        	cmd.addValue("preference", "preference");
        	cmd.addValue("preferenceOrder", preferenceOrder);
        }

        if ( telephony.isNoReg() ) {
        	cmd.addValue("no-reg", "no-reg");
        	if ( telephony.getNoRegType() != null) {
        		cmd.addValue("registerNot", telephony.getNoRegType());
        	}
        }
		return cmd;
	}
	/**
	 * Method to populate the max-pool command 
	 * @param telephony Telephony
	 * @return CmdValues max-pool subcommand
	 */
	private CmdValues populateMaxPools(TelephonySystem telephony) {
		// Uses the phone count, so max-pool always matches max-ephones; there is no zero check
		// here, and callers skip the call or accept a 0.
		CmdValues cmd = new CmdValues("max-pool");
    	cmd.setAction(3);
    	String maxPooles = Integer.toString(telephony.getMaxPhones());
    	cmd.addValue("maxPool", maxPooles);
		return cmd;
	}
	
    private CmdValues populateVoiceMaxDn(TelephonySystem telephony) {
   
        CmdValues cmd = new CmdValues("max-dn");    		
        cmd.setAction(3);
        String maxPooles = Integer.toString(telephony.getMaxExtensions());
        cmd.addValue("maxDn", maxPooles);
        
        return cmd;
    }
	
	/**
	 * Method to populate the fxo hook-flash command 
	 * @param telephony Telephony
	 * @return CmdValues fxo subcommand
	 */		
	private CmdValues populatefxo(TelephonySystem telephony) {
		// The action follows the flag: enabled gives the set form with action 3, disabled gives
		// the removal form with action 2.
		CmdValues cmd = new CmdValues("fxo");
		cmd.addValue("hook-flash","hook-flash");
		if ( telephony.isEnableFlash() )				
			cmd.setAction(3);
		else
			cmd.setAction(2);
		return cmd;
	}
	
	
	/**
	 * Method to populate the max-redirect command 
	 * @param telephony Telephony
	 * @return CmdValues max-redirect subcommand
	 */	
	private CmdValues populateMaxRedirect(TelephonySystem telephony) {
		CmdValues cmd = new CmdValues("max-redirect");
		// getMaxRedirect must be non-null because toString is called on it; create checks for null
		// before calling.
		cmd.addValue("maxRedirect",telephony.getMaxRedirect().toString());
		cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * Method to populate the sdspfarm command 
	 * @param telephony Telephony
	 * @return CmdValues sdspfarm subcommand
	 */	
	private CmdValues populateDSPFarmUnits(TelephonySystem telephony) {
		CmdValues cmd = new CmdValues("sdspfarm");
		cmd.addValue("units", "units");
		cmd.addValue("unitValue", Integer.toString(telephony.getSdspfarmUnits()));
		cmd.setAction(3);
		return cmd;
	}

	/**
	 * Method to populate the hunt-group logout HLog command 
	 * @param telephony Telephony
	 * @return CmdValues hunt-group subcommand
	 */		
	private CmdValues populateHlog(TelephonySystem telephony) {
		// Hunt-group logout key HLog; like populatefxo, the flag selects set (3) or removal (2).
		CmdValues cmd = new CmdValues("hunt-group");
        cmd.addValue("logout", "logout");
		cmd.addValue("key", "HLog");
		if ( telephony.isEnableHlog() )				
			cmd.setAction(3);
		else
			cmd.setAction(2);
		return cmd;
	}
	
	
	/**
	 * Method to populate the date-format command
	 * @param telephony Telephony
	 * @return CmdValues date-format subcommand
	 */		
	private CmdValues populateDate(TelephonySystem telephony) {
		
		CmdValues cmd = new CmdValues("date-format");
		// A null or empty date format gives the removal form with no value.
		if ( null == telephony.getDateFormat() || 0 == telephony.getDateFormat().length() ) {
        	cmd.setAction(2);
        	return cmd;
        }
        cmd.addValue("dateFormat", telephony.getDateFormat());
        cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * Method to populate the time-format command
	 * @param telephony Telephony
	 * @return CmdValues time-format subcommand
	 */		
	private CmdValues populateTime(TelephonySystem telephony) {
		CmdValues cmd = new CmdValues("time-format");
		// A null or empty time format gives the removal form with no value.
		if ( null == telephony.getTimeFormat() || 0 == telephony.getTimeFormat().length() ) {
        	cmd.setAction(2);
        	return cmd;
        }
        cmd.addValue("timeFormat", telephony.getTimeFormat());
        cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * Method to populate the ip source-address command
	 * @param telephony Telephony
	 * @return CmdValues ip source-address subcommand
	 */		
	private CmdValues populateSourceIPAddress(TelephonySystem telephony) {
		CmdValues cmd = new CmdValues("ip");
		cmd.addValue("source-address", "source-address");
		// An empty address gives the removal form of ip source-address. Otherwise the optional
		// parts are appended in a fixed order: port (when not 2000), secondary IP with an optional
		// rehome timer (only when non-zero and a secondary is set), then the match type.
		if ( null == telephony.getSourceIPAddress() || 0 == telephony.getSourceIPAddress().length() ) {
        	cmd.setAction(2);
        	return cmd;
        }
        cmd.addValue("sourceIP", telephony.getSourceIPAddress());
        if ( telephony.getPortNumber() != 2000 ) {
            String port = Integer.toString(telephony.getPortNumber()); 
            cmd.addValue("port", "port");
            cmd.addValue("portNumber", port);
        }
        if(telephony.getSecondaryIP() != null) {
        	cmd.addValue("secondary", "secondary");
        	cmd.addValue("secondaryIP", telephony.getSecondaryIP());
        	if ( telephony.getRehomeTimer() != 0 ) {
                String rehomeTimer = Integer.toString(telephony.getRehomeTimer());
                cmd.addValue("rehome", "rehome");
                cmd.addValue("rehomeTimer", rehomeTimer);
            }		
        }
        if(telephony.getMatchType() != null) {
        	cmd.addValue("match",telephony.getMatchType());
        }
        cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * Method to populate the command for reset or restart
	 * @param telephony Telephony
	 * @return CmdValues reset/restart subcommand, or null
	 */		
	private CmdValues populateResetRestart(TelephonySystem telephony) {
		CmdValues cmd = null;
		// Reset is checked first, so it takes precedence; null is returned when neither flag is
		// set.
		if ( telephony.isReset() ) {
			cmd = new CmdValues("reset");
			cmd.addValue("all", "all");
			cmd.setAction(3);
		}
		else if ( telephony.isRestart() ) {
			cmd = new CmdValues("restart");
			cmd.addValue("all", "all");
			cmd.setAction(3);
		}
		return cmd;
	}
	
	/**
	 * Method to populate the in voice for reset or restart
	 * @param telephony Telephony
	 * @return CmdValues subcommand
	 */		
	private CmdValues populateResetRestartVoice(TelephonySystem telephony) {
		// Voice register global variant of reset or restart, without the "all" argument.
		CmdValues cmd = null;
		if(telephony.isReset()) {
			cmd = new CmdValues("reset");
			cmd.setAction(3);
		}
		else if(telephony.isRestart()) {
			cmd = new CmdValues("restart");
			cmd.setAction(3);	
		}
		return cmd;
	}
	
	
	/**
	 * Method to populate the create cnf-files command
	 * @return CmdValues create cnf-files subcommand
	 */		
	private CmdValues populateCreateCNF() {
		// Used by update when cnf creation is requested, by populateTelephonyCmd, and by the cnf
		// retry in prepareCNFConfiglet.
		CmdValues cmd = new CmdValues("create");
		cmd.addValue("cnf-files", "cnf-files");
		cmd.setAction(3);
		return cmd;
	}
	/**
	 * Sets voicemail to the model's number; update uses deleteVoicemailNumber instead when the
	 * number is the INVALIDEXTN sentinel.
	 */
	private CmdValues populateVoicemailNumber(TelephonySystem telephony) {
		CmdValues cmd = new CmdValues("voicemail");
		cmd.addValue("voicemailNumberStr", telephony.getVoicemailNumber());
		cmd.setAction(3);
		return cmd;
	}
	/**
	 * Removal form of voicemail; it carries no number.
	 */
	private CmdValues deleteVoicemailNumber() {
		CmdValues cmd = new CmdValues("voicemail");
		cmd.setAction(2);
		return cmd;
	}
	private CmdValues populateDisableAutoRegistration(CPNetworkEntity device) {
		CmdValues cmd = null;
		
		// As this is not supported in CME releases 3.x and 2.x but will work for future versions,
		// generate this command only for those CME versions which are not 3.x or 2.x .
		String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
		if (cmeVersion !=null)
		if(cmeVersion.startsWith("3.") || cmeVersion.startsWith("2.")){
			return cmd;
		}
		cmd = new CmdValues("auto-reg-ephone");
		cmd.setAction(2);
		
		return cmd;
	}

	/**
	 * Method to populate the web admin credentials
	 * @param username web admin user name
	 * @param password web admin password
	 * @param type admin type ("system" or "customer")
	 * @return CmdValues web credentials subcommand
	 */		
	private CmdValues populateWebAdminCredentials(String username, String password, String type) {
		CmdValues cmd = null;
		// For the customer type, a blank or null user name produces the removal form of web admin
		// customer. The blank check applies only to customer; for system, any non-null name and
		// password pair is set.
		if ( type.equals("customer") &&
				(username == null || username.trim().length() == 0) )
		{
			cmd = new CmdValues("web");
			cmd.addValue("admin", "admin");
			cmd.addValue("adminType", type);
			cmd.setAction(2);
			return cmd;
		}
		// Both values must be non-null to build the set form; otherwise null is returned and
		// callers add nothing.
		if ( !(username == null || password == null) )
		{
			cmd = new CmdValues("web");
			cmd.addValue("admin", "admin");
			cmd.addValue("adminType", type);
			cmd.addValue("name", "name");
			cmd.addValue("adminName", username);
			cmd.addValue("secret", "secret");
			// encryption option 0: the password is given in clear text
			cmd.addValue("encryptionOption", "0");
			cmd.addValue("adminPassword", password);
			cmd.setAction(3);
		}
		return cmd;
	}

	/**
	 * Method to populate the time zone for the telephony
	 * @param telephony Telephony
	 * @return CmdValues time-zone subcommand
	 */		
	private CmdValues populateTimezone(TelephonySystem telephony) {
		// Unlike most sub-commands this one uses action 1.
		CmdValues cmd = new CmdValues("time-zone");
		cmd.addValue("timezoneID", telephony.getTimezoneID());
		cmd.setAction(1);
		return cmd;
	}

	/**
	 * Builds the secondary-dialtone command: created with the new digit when one is given,
	 * otherwise deleted when only the old digit is given.
	 */
	private CmdValues populateSecondaryDialtone(Integer newPstnAccessDigit, Integer oldPstnAccessDigit) {

		// Precondition: at least one of the two digits is non-null. A new digit gives action 1
		// with the digit; only an old digit gives action 2 with no value. Example: old 9, new null
		// gives the removal form.
		Integer pstnAccessDigit = null;
		int subCmdValuesAction = -1;

		if (newPstnAccessDigit != null) { // replace operation
			subCmdValuesAction = 1;
			pstnAccessDigit = newPstnAccessDigit;
		}
		else if (oldPstnAccessDigit != null) { // deletion operation
			subCmdValuesAction = 2;
			pstnAccessDigit = oldPstnAccessDigit;
		}

		CmdValues subCmdValues = new CmdValues("secondary-dialtone");
		if (subCmdValuesAction != 2)
			subCmdValues.addValue("secondaryDialTone", pstnAccessDigit.toString());
		subCmdValues.setAction(subCmdValuesAction);

		return subCmdValues;
	}
	
	/**
	 * Full voice register global sub-config, used by update when supported endpoints go from 0 to
	 * 1 or 2. Every command is unconditional here, so a zero phone count still gives max-pool 0
	 * and a port of 2000 is left out as in create.
	 */
	private ConfigValues populateVoiceCmd(TelephonySystem telephony){
	    ConfigValues configValues = new ConfigValues();    
	        //Adding voice subcommand
        CmdValues cmd = new CmdValues("mode");
        cmd.addValue("cme", "cme");
        cmd.setAction(3);
        configValues.addCmdValues(cmd);

        // source-address
        cmd = new CmdValues("source-address");
        cmd.addValue("sourceIP", telephony.getSourceIPAddress());
        if ( telephony.getPortNumber() != 2000 ) {
            String port = Integer.toString(telephony.getPortNumber()); 
            cmd.addValue("port", "port");
            cmd.addValue("portNumber", port);
        }
        cmd.setAction(3);
        configValues.addCmdValues(cmd);

        // max-pool
        cmd = new CmdValues("max-pool");
        cmd.addValue("maxPool", Integer.toString(telephony.getMaxPhones()));
        cmd.setAction(3);
        configValues.addCmdValues(cmd);

        // max-dn
        cmd = new CmdValues("max-dn");
        cmd.addValue("maxDn", Integer.toString(telephony.getMaxExtensions()));
        cmd.setAction(3);
        configValues.addCmdValues(cmd);

        // tftp-path flash:
        cmd = populateTFTPPathFlashCmd();
        configValues.addCmdValues(cmd);
        
        // create profile
        cmd = populateCreateProfileCmd();
        configValues.addCmdValues(cmd);
        
	       
	    return configValues;
	    
	}
	/**
	 * Shared by this full voice sub-config and by update's cnf creation step.
	 */
	private CmdValues populateCreateProfileCmd() {
	    CmdValues cmd = new CmdValues("create");
	    cmd.addValue("profile","profile");
	    cmd.setAction(3);
	    return cmd;
	    
	}
	/**
	 * Full telephony-service sub-config, used by update when supported endpoints go from 1 to 2.
	 * Zero phone or extension counts turn into removal commands because populateMaxEphones and
	 * populateMaxDn are called without zero checks.
	 */
	private ConfigValues populateTelephonyCmd(TelephonySystem telephony, CPNetworkEntity device) {
	    ConfigValues configValues = new ConfigValues();    
	    CmdValues cmd = null;
        cmd = populateMaxEphones(telephony);
        configValues.addCmdValues(cmd);

        cmd = populateMaxDn(telephony);
        configValues.addCmdValues(cmd);
        cmd = populateSourceIPAddress(telephony);
        configValues.addCmdValues(cmd);
        // create cnf-file
        cmd = populateCreateCNF();
        configValues.addCmdValues(cmd);

        cmd = populateDisableAutoRegistration(device);
        configValues.addCmdValues(cmd);

	    return configValues;
	    
	}
	/**
	 * Method to generate update commands for changeset
	 * @param telephony Telephony
	 * @return DeviceConfiglet
	 */		
    private DeviceConfiglet[] update(TelephonySystem telephony, CPNetworkEntity device) throws DataAccessException {
    	// Collects interactive configlets added during the changeset loop; the single CLI
    	// configlet is appended last.
    	List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd 	= new CmdValues("telephony-service");
        // Update uses action 3 on both parent mode commands, whereas create uses action 1.
        cmd.setAction(3);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues voiceCmd 	= new CmdValues("voice");
        voiceCmd.addValue("register", "register");
        voiceCmd.addValue("global", "global");
        voiceCmd.setAction(3);
        ConfigValues voiceSubCfg = new ConfigValues();
        voiceCmd.setModeCmdsValues(voiceSubCfg);
        // For endpoints 1 or 2 this mode cme entry makes the voice block non-empty, so voice
        // register global is pushed on every update of such a system, even when no voice attribute
        // changed.
        if(telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2){
            CmdValues voiceSubCmd ;
            voiceSubCmd = new CmdValues("mode");
            voiceSubCmd.addValue("cme", "cme");
            voiceSubCmd.setAction(1);
            voiceSubCfg.addCmdValues(voiceSubCmd);
        }
        
        CmdValues subCmd = null;

        CmdValues voiceSubCmd = null;
        Changeset[] changes = null;

        try {
            // No changes gives one configlet with null commands rather than an empty array, and it
            // counts as success.
            changes = ChangesetUtil.getChangeset(telephony); 
            if ( (changes == null) || (changes.length <= 0) )  {
                // No changes detected: no CLIs to push, but at least one (empty) DeviceConfiglet is returned
                return new CLIDeviceConfiglet[] { new CLIDeviceConfiglet(device, null) }; // considered as normal exit, no errors
            }
        }
        catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
                    new Object[] { "TelephonySystem", "Updation", e.getMessage() });
            // The cause's message is passed as a format argument and also appended to the
            // localized text.
            throw new CommandGenerationException(errorMessage + e.getMessage(), e);
        }

        boolean alreadyConfigured = false; // voice sub commands already populated
        boolean isWebAdminConfPresent = false; // track if there are encrypted CLIs
        boolean isPinChanged = false; // if 'defPin' or 'pinOverride' is changed
        String oldPin = null; // if 'defPin' is changed
        boolean isIdleURLConfigured = false; // required in case there are multiple changesets
        boolean isWebSysConfigured = false; // if 'webAdminUserName' or 'webAdminPassword' is changed
        boolean isWebCustConfigured = false;
        // Holds the Integer tags of dial-plan patterns whose command was built in the loop, so
        // processDialPlanPatterns skips them afterwards.
        List dpPatternTagList = new ArrayList(); // used to track the modified patterns in 'dialPlanPatternList'

        for (Changeset change: changes){
		    // Each changeset produces at most one telephony-service and one voice sub-command,
		    // added at the end of the iteration; clearing both stops the previous iteration's
		    // command from being added again.
		    subCmd =null;
            voiceSubCmd = null;
            // to populate telephony-service command and its sub commands
            if(TelephonySystem.ATTRIBUTE.MAXPHONES.ordinal() == change.getAttrId()) {
                // With endpoints 1 no max-ephones is sent; with 2 it goes alongside the voice
                // max-pool.
                if (telephony.getSupportedEndPoints()!= 1)
                    subCmd = populateMaxEphones(telephony);
			    // alreadyConfigured is only set by an endpoints change from 0 to 1 or 2, which
			    // swaps in the populateVoiceCmd set that already holds max-pool. A max-phones
			    // change handled before that swap adds to the set that is replaced, so changeset
			    // order affects what is pushed.
			    if(!alreadyConfigured && (telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2)) {
                    voiceSubCmd = populateMaxPools(telephony);                    
                }
		    }
		    else if(TelephonySystem.ATTRIBUTE.MAXEXTENSIONS.ordinal() == change.getAttrId()) {
		        // Telephony-service max-dn is rebuilt for every endpoints value; the voice max-dn
		        // follows the same alreadyConfigured rule as max-pool.
		        subCmd = populateMaxDn(telephony);
                if(!alreadyConfigured && (telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2)) {
                    voiceSubCmd = populateVoiceMaxDn(telephony);                    
                }
		    }
		    else if(TelephonySystem.ATTRIBUTE.ENABLEFLASH.ordinal() == change.getAttrId()) {
                subCmd = populatefxo(telephony);
		    }
		    else if(TelephonySystem.ATTRIBUTE.ENABLEHLOG.ordinal() == change.getAttrId()) {
		        subCmd = populateHlog(telephony);
		    }
		    else if(TelephonySystem.ATTRIBUTE.DATEFORMAT.ordinal() == change.getAttrId()) {
		    	// Unlike create, update maps mm-dd-yy explicitly to M/D/Y and sends it, so
		    	// changing back to the default is also pushed.
		    	subCmd = populateDate(telephony);
		    	if (telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2) {
		    		voiceSubCmd =new CmdValues("date-format");
		    		if(telephony.getDateFormat().equals("dd-mm-yy")) {
		    			voiceSubCmd.addValue("dateFormat","D/M/Y");
		    		} else if(telephony.getDateFormat().equals("mm-dd-yy")) {
		    			voiceSubCmd.addValue("dateFormat","M/D/Y");
		    		}else if(telephony.getDateFormat().equals("yy-dd-mm")) {
		    			voiceSubCmd.addValue("dateFormat","Y/D/M");
		    		}else if(telephony.getDateFormat().equals("yy-mm-dd")) {
		    			voiceSubCmd.addValue("dateFormat","Y/M/D");
		    		}else{
		    			voiceSubCmd.addValue("dateFormat", "M/D/Y");
		    		}
		    		voiceSubCmd.setAction(3);
		    	}
		    }
		    else if (TelephonySystem.ATTRIBUTE.TIMEFORMAT.ordinal() == change.getAttrId()) {
		    	// Sends the new time format as it is to both blocks; unlike create, 12 is not
		    	// skipped.
		    	subCmd = populateTime(telephony);
		    	if (telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2) {
		    		voiceSubCmd =new CmdValues("time-format");
		    		voiceSubCmd.addValue("timeFormat",telephony.getTimeFormat());
		    		voiceSubCmd.setAction(3);
		    	}
		    }
		    else if (TelephonySystem.ATTRIBUTE.SOURCEIPADDRESS.ordinal() == change.getAttrId()) {
		    	// Same split as in create: the full ip source-address form for telephony-service
		    	// and address plus port for the voice block.
		    	subCmd = populateSourceIPAddress(telephony);
		    	if (telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2) {
		    		voiceSubCmd =new CmdValues("source-address");
		    		voiceSubCmd.addValue("sourceIP", telephony.getSourceIPAddress());
		    		if (telephony.getPortNumber() != 2000) {
		    			String port = Integer.toString(telephony.getPortNumber()); 
		    			voiceSubCmd.addValue("port", "port");
		    			voiceSubCmd.addValue("portNumber", port);
		    		}
		    		voiceSubCmd.setAction(3);
		    	}
		    }
		    else if (TelephonySystem.ATTRIBUTE.MAXREDIRECT.ordinal() == change.getAttrId()) {
		        subCmd = populateMaxRedirect(telephony);
		    }
		    else if ( TelephonySystem.ATTRIBUTE.AUTOREGEPHONE.ordinal() == change.getAttrId() ) {
		    	// Same rule as in create: null for 3.x and 2.x versions, removal form unless
		    	// auto-registration is allowed.
		    	subCmd = populateDisableAutoRegistration(device);
		    	if ( telephony.isAutoRegEphone() && null != subCmd ) {
		    		subCmd.setAction(3);
		    	}
		    }
		    
		    else if ( TelephonySystem.ATTRIBUTE.SUPPORTEDENDPOINTS.ordinal() == change.getAttrId() ) {
                // if old value is none and new value is SIP phones only or internal station only
                if(((Integer)change.getOldValue()).intValue() == 0 && (((Integer)change.getNewValue()).intValue() == 2 || ((Integer)change.getNewValue()).intValue() == 1)) {
                    // We need to add the voice cmds
                    voiceSubCfg = populateVoiceCmd(telephony);

                    //voiceCmd = voice register global and its sub cmds
                    voiceCmd.setModeCmdsValues(voiceSubCfg);
                    //voice sub cmds are already populated, skip them for the remaining changes
                    alreadyConfigured = true;
                    
                }
                
                //if old value is internal station only and new value is SIP phones only
                if ( ((Integer) change.getOldValue()).intValue() == 1 
                        && ((Integer) change.getNewValue()).intValue() == 2 ) {
                    // The full telephony-service sub command set is added to subCfg, after the
                    // sub commands queued by earlier changes. Later changes in the loop, and the
                    // steps after it, add to the same set.
                    ConfigValues telephonyCfg = populateTelephonyCmd(telephony, device);
                    // Each command of the built set is copied by index into subCfg, after anything
                    // earlier changes queued.
                    for (int i = 0; i < telephonyCfg.numCmds(); i++) {
                        subCfg.addCmdValues(telephonyCfg.getCmdValues(i));
                    }

                    //cmd = telephony-service and its sub cmds      
                    cmd.setModeCmdsValues(subCfg);
                }

                //if old value is SIP phones only and new value is none
                if ( ((Integer) change.getOldValue()).intValue() == 2 
                        && ((Integer) change.getNewValue()).intValue() == 0 ) {
                    // The version must be non-null with at least three characters whose prefix
                    // parses as a number. Example: 8.6(1) gives 8.6, which is at most 8.0 is
                    // false, so the second prompt is used; 7.1 gives the first; 10.5 gives 10. and
                    // so 10.0.
                    String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
                    if(Double.parseDouble(cmeVersion.substring(0, 3)) <= 8.0){
                        // Support interactive command for "no voice register global"
                        InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
                        // Sequence: enter config mode, wait for a prompt ending in )#, send the
                        // removal, answer yes to the wipe-out confirmation, then exit. The two
                        // version branches differ only in the confirmation text they wait for.
                        InteractiveCommandValues commands = new InteractiveCommandValues();
                        commands.setCommand("conf t");
                        commands.setReplyPair(new String[] { ")#" }, "no voice register global", 1);
                        commands.setReplyPair(new String[] {
                            "Do you want to wipe out SIP CME config? [yes/no]:" },
                            "yes",
                            1);
                        commands.setReplyPair(new String[] { ")#" }, "exit", 1);
                        deviceConfiguration.setInteractiveCommand(commands);
                        if (null != deviceConfiguration) {
                            configList.add(deviceConfiguration);
                        }
                    }
                    // Newer versions ask a different confirmation question, so a separate reply
                    // pair is needed.
                    if(Double.parseDouble(cmeVersion.substring(0, 3)) > 8.0){
                        // Support interactive command for "no voice register global"
                        InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
                        InteractiveCommandValues commands = new InteractiveCommandValues();
                        commands.setCommand("conf t");
                        commands.setReplyPair(new String[] { ")#" }, "no voice register global", 1);
                        commands.setReplyPair(new String[] {
                            "Are you sure you want to proceed? Yes/No? [no]:" },
                            "yes",
                            1);
                        commands.setReplyPair(new String[] { ")#" }, "exit", 1);
                        deviceConfiguration.setInteractiveCommand(commands);
                        if (null != deviceConfiguration) {
                            configList.add(deviceConfiguration);
                        }
                    }
                }

                //if old value is SIP phones only and new value is internal station only
                if ( ((Integer) change.getOldValue()).intValue() == 2 
                        && ((Integer) change.getNewValue()).intValue() == 1 ) {
                    // Moving from endpoints 2 to 1 removes max-ephones from telephony-service,
                    // matching create, which sends no max-ephones for value 1.
                    subCmd = new CmdValues("max-ephones");
                    subCmd.setAction(2);
                }
            }
            else if ( TelephonySystem.ATTRIBUTE.VOICEMAILNUMBER.ordinal() == change.getAttrId() ) {
            	// INVALIDEXTN marks a cleared number, which gives the voicemail removal form.
            	if(!telephony.getVoicemailNumber().equals("INVALIDEXTN")){
            		subCmd = populateVoicemailNumber(telephony); 
            	}
            	else
            		subCmd = deleteVoicemailNumber();
            }
		    else if(TelephonySystem.ATTRIBUTE.SDSPFARMUNITS.ordinal() == change.getAttrId()){
				subCmd = populateDSPFarmUnits(telephony);
			}
		   else if(TelephonySystem.ATTRIBUTE.TIMEZONEID.ordinal() == change.getAttrId()){
				subCmd = populateTimezone(telephony);
			}
            else if(TelephonySystem.ATTRIBUTE.WEBADMINUSERNAME.ordinal() == change.getAttrId() ||
                    TelephonySystem.ATTRIBUTE.WEBADMINPASSWORD.ordinal() == change.getAttrId() ) {
                // A user name change and a password change are merged into one command that reads
                // both current values. The encrypted flag is set even when the builder returns
                // null because a value is missing.
                if ( !isWebSysConfigured ) {
                    subCmd = populateWebAdminCredentials(telephony.getWebAdminUserName(),
                                    telephony.getWebAdminPassword(), "system");
		            isWebAdminConfPresent = true;
                    isWebSysConfigured = true;
                }
            }
            else if (TelephonySystem.ATTRIBUTE.WEBCUSTUSERNAME.ordinal() == change.getAttrId() ||
                    TelephonySystem.ATTRIBUTE.WEBCUSTPASSWORD.ordinal() == change.getAttrId() ) {
                // Same merging for customer credentials; a blank customer user name produces the
                // removal form.
                if ( !isWebCustConfigured ) {
                   subCmd = populateWebAdminCredentials(telephony.getWebCustUserName(),
                                    telephony.getWebCustPassword(), "customer");
		           isWebAdminConfPresent = true;
                   isWebCustConfigured = true;
                }
            }
            else if(TelephonySystem.ATTRIBUTE.SECONDARYDIALTONE.ordinal() == change.getAttrId()) {
                // The changeset's own values are used: new null with old set gives the removal
                // form; otherwise the new digit is set.
                subCmd = populateSecondaryDialtone((Integer)change.getNewValue(), (Integer)change.getOldValue());
            }
            else if (TelephonySystem.ATTRIBUTE.SYSTEMMESSAGE.ordinal() == change.getAttrId()) {
                subCmd = populateSystemMessage(telephony);
            }
            else if (TelephonySystem.ATTRIBUTE.DIRNAMINGSCHEMA.ordinal() == change.getAttrId()) {
                subCmd = populateDirNamingSchema(telephony);
            }
            else if (TelephonySystem.ATTRIBUTE.MOH.ordinal() == change.getAttrId()) {
                // When a new file replaces an existing one, a moh removal goes into subCfg
                // straight away and the new moh is added at the end of the iteration. Example: old
                // a.au, new b.au gives moh removal, then moh b.au.
                subCmd = populateMoh(telephony);
                String oldMoh = (String) change.getOldValue(); // can be null on 1st modification
                if (subCmd.getAction() == 3 && oldMoh != null) {
                    subCfg.addCmdValues(getNoMohCmd());
                }
            }
            // To support tri-state behaviour
            else if (TelephonySystem.ATTRIBUTE.DEFAULTPIN.ordinal() == change.getAttrId()) {
                // PIN changes are deferred until after the loop, so a default PIN change and an
                // override change together yield one pin command; the old PIN is kept for the
                // removal form.
                isPinChanged = true;
                oldPin = (String) change.getOldValue(); // set the old data for use later
            }
            // To support tri-state behaviour
            else if (TelephonySystem.ATTRIBUTE.PINOVERRIDE.ordinal() == change.getAttrId()) {
                isPinChanged = true;
            }
            else if (TelephonySystem.ATTRIBUTE.TIMEOUTINTERDIGIT.ordinal() == change.getAttrId()) {
                // Each timeout attribute maps to its selector, which populateTimeout turns into
                // the keyword and current value.
                subCmd = populateTimeout(telephony, INTERDIGIT);
            }
            else if (TelephonySystem.ATTRIBUTE.TIMEOUTBUSY.ordinal() == change.getAttrId()) {
                subCmd = populateTimeout(telephony, BUSY);
            }
            else if (TelephonySystem.ATTRIBUTE.TIMEOUTRINGING.ordinal() == change.getAttrId()) {
                subCmd = populateTimeout(telephony, RINGING);
            }
            else if(TelephonySystem.ATTRIBUTE.AUTHENTICATIONURL.ordinal() == change.getAttrId()) {
                  // Each URL attribute maps to its selector; blank values give the removal form
                  // inside populateURL.
                  subCmd = populateURL(telephony, AUTHENTICATIONURL);
            }
            else if(TelephonySystem.ATTRIBUTE.DIRECTORIESURL.ordinal() == change.getAttrId()) {
                  subCmd = populateURL(telephony, DIRECTORIESURL);
            }
            else if(TelephonySystem.ATTRIBUTE.INFORMATIONURL.ordinal() == change.getAttrId()) {
                  subCmd = populateURL(telephony, INFORMATIONURL);
            }
            else if(TelephonySystem.ATTRIBUTE.MESSAGESURL.ordinal() == change.getAttrId()) {
                  subCmd = populateURL(telephony, MESSAGESURL);
            }
            else if(TelephonySystem.ATTRIBUTE.PROXYSERVERURL.ordinal() == change.getAttrId()) {
                  subCmd = populateURL(telephony, PROXYSERVERURL);
            }
            else if(TelephonySystem.ATTRIBUTE.SERVICESURL.ordinal() == change.getAttrId()) {
                  subCmd = populateURL(telephony, SERVICESURL);
            }
            else if(TelephonySystem.ATTRIBUTE.IDLEURL.ordinal() == change.getAttrId() ||
                    TelephonySystem.ATTRIBUTE.IDLEURLTIMEOUT.ordinal() == change.getAttrId()) {
                // IDLEURL and IDLEURLTIMEOUT both go through one command, because populateURL
                // writes the idle URL and its timeout together.
                if ( !isIdleURLConfigured ) {
                    isIdleURLConfigured = true; //Add only once.
                    subCmd = populateURL(telephony, IDLEURL);
                }
            }
            // This is a collection attribute
            else if ( TelephonySystem.ATTRIBUTE.TRANSFERPATTERNLIST.ordinal() == change.getAttrId() ) {
                // Collection changes carry the element: a delete uses the old element with the
                // removal action 2, while adds and modifications use the new element with action
                // 3.
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                TransferPattern transferPattern = null;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    transferPattern = (TransferPattern) collectionChange.getOldValue();
                    subCmd = populateTransferPatternCmd(transferPattern,2);
                }
                else {
                    transferPattern = (TransferPattern) collectionChange.getNewValue();
                    subCmd = populateTransferPatternCmd(transferPattern,3);
                }
            }
            // This is a collection attribute
            else if ( TelephonySystem.ATTRIBUTE.DIALPLANPATTERNLIST.ordinal() == change.getAttrId() ) {
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                DialPlanPattern dpPattern = null;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    // A removal carries only the tag, which populateDialPlanPatternCmd takes from
                    // the old element.
                    dpPattern = (DialPlanPattern) collectionChange.getOldValue();
                    subCmd = populateDialPlanPatternCmd(dpPattern,2);
                }
                else {
                    dpPattern = (DialPlanPattern) collectionChange.getNewValue();
                    subCmd = populateDialPlanPatternCmd(dpPattern,3);
                }
                // A tag is recorded only when a command was built; patterns with a null tag or
                // pattern string produce nothing here and can still be picked up by
                // processDialPlanPatterns.
                if ( null != subCmd ) {
                    dpPatternTagList.add(dpPattern.getTag());
                }
            }
            else if(TelephonySystem.ATTRIBUTE.TFTPPATH.ordinal() == change.getAttrId()){
                // Only the fixed flash: path is sent; the changed value is not read. It is skipped
                // after a 0 to 1 or 2 change because populateVoiceCmd already includes it.
                if (!alreadyConfigured && (telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2)) {
                    voiceSubCmd = populateTFTPPathFlashCmd();                    
                }  
            }
            else if(TelephonySystem.ATTRIBUTE.CNFFILELOCATION.ordinal() == change.getAttrId()){
                // The location value itself is not used; cnf-file location is always set to
                // flash:.
                subCmd = populateCNFFileLocation(telephony);                 
            }
            
            // Sub-commands are appended in changeset order, so the CLI order follows the order in
            // which the changes were reported.
            if(null != subCmd){
                subCfg.addCmdValues(subCmd);
            }
            if(null != voiceSubCmd){
                voiceSubCfg.addCmdValues(voiceSubCmd);
            }
        }
	    
        // To support tri-state behaviour. 
        if ( isPinChanged ) { 
            // One pin command covering every PIN-related change from the loop.
            subCmd = populateDefaultPin(telephony, oldPin);
            subCfg.addCmdValues(subCmd);
        }
        
        // Scan for new and modified dial-plan patterns
        processDialPlanPatterns(telephony.getDialPlanPatternList(), dpPatternTagList, subCfg);
        
        // Cnf creation adds create profile to the voice block for endpoints 1 or 2 and create
        // cnf-files to telephony-service, after the changed settings.
        if (telephony.isCnfCreation()){
            if(telephony.getSupportedEndPoints() == 1 || telephony.getSupportedEndPoints() == 2){
                //Adding create profile 
                voiceSubCmd = populateCreateProfileCmd();
                voiceSubCfg.addCmdValues(voiceSubCmd);
            }
            //add cnf-files command
            subCmd = populateCreateCNF();
            subCfg.addCmdValues(subCmd);            
        }        

		// Reset or restart is added after every other sub-command, so it comes last in each block.
		subCmd = populateResetRestart(telephony);
		if (telephony.getSupportedEndPoints() == 1 || ( telephony.getSupportedEndPoints() == 2 ) ) {
        	voiceSubCmd = populateResetRestartVoice(telephony);
        	if(voiceSubCmd !=null)
        	    voiceSubCfg.addCmdValues(voiceSubCmd);
        }
        
        if (null != subCmd) {
            subCfg.addCmdValues(subCmd);
        }

		// Update puts telephony-service before voice register global, the reverse of create; empty
		// blocks are dropped.
		if( !subCfg.isEmpty())
		    configValues.addCmdValues(cmd);
		
		if( !voiceSubCfg.isEmpty())
            configValues.addCmdValues(voiceCmd);

		String[] commands = null;       // normal and encrypted CLIs
		String[] encrCommands = null;   // encrypted-only CLIs

		try {
			// Same rendering as in create: the encrypted-only set only when credentials were part
			// of the change.
			commands = buildCli(configValues);
			if (isWebAdminConfPresent)
				encrCommands = buildEncrCli(configValues);
		}
		catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "TelephonySystem", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
        // Added after any interactive voice register global removal configlets, so those come
        // first in the returned array.
        configList.add(new CLIDeviceConfiglet(device, commands, encrCommands));
        return configList.toArray(new DeviceConfiglet[0]);
    }

    /**
     * A null or whitespace-only message gives the removal form of system message.
     */
    private CmdValues populateSystemMessage(TelephonySystem telephony) {
        CmdValues cmd 	= new CmdValues("system");
        cmd.addValue("message", "message");
        String sysMessage = telephony.getSystemMessage();
        if (sysMessage == null || sysMessage.trim().length() == 0) {
            cmd.setAction(2);
        }
        else {
	        cmd.addValue("sysMessage", sysMessage);
	        cmd.setAction(3);
        }
		return cmd;
    }

    private CmdValues populateDirNamingSchema(TelephonySystem telephony) {
    	String schema = telephony.getDirNamingSchema();
    	// A blank schema falls back to the first entry of DIR_NAMING_SCHEMA, so directory is
    	// always set, never removed.
    	if (schema == null || schema.trim().length() == 0)
    		schema = TelephonySystem.DIR_NAMING_SCHEMA[0];

        CmdValues cmd 	= new CmdValues("directory");
        cmd.addValue("namingSchema", schema);
        cmd.setAction(3);
		return cmd;
    }

    /**
     * A null or blank file name gives moh removal; otherwise moh is set to the file name.
     */
    private CmdValues populateMoh(TelephonySystem telephony) {
        CmdValues cmd 	= new CmdValues("moh");
        String mohFile = telephony.getMoh();
        if (mohFile == null || mohFile.trim().length() == 0) {
            cmd.setAction(2);
        }
        else {
	        cmd.addValue("mohFileName", mohFile);
	        cmd.setAction(3);
        }
		return cmd;
    }

    /**
     * Bare moh removal that update queues before setting a new file in place of an existing one.
     */
    private CmdValues getNoMohCmd() {
        CmdValues cmd 	= new CmdValues("moh");
        cmd.setAction(2);
		return cmd;
    }

    private CmdValues populateDefaultPin(TelephonySystem telephony, String oldPin) {
        CmdValues cmd 	= new CmdValues("pin");
        String defPIN = telephony.getDefaultPin();
        // Clearing the PIN gives the removal form carrying the old PIN. Otherwise the new PIN is
        // set, followed by override when pinOverride is true; for example 1234 with override gives
        // 1234, override.
        if (defPIN == null || defPIN.trim().length() == 0) {
        	cmd.addValue("defaultPIN", oldPin);
            cmd.setAction(2);
        }
        else {
	        cmd.addValue("defaultPIN", defPIN);
	        if ( telephony.isPinOverride() ) {
	        	 cmd.addValue("override", "override");
	        }
	        cmd.setAction(3);
        }
		return cmd;
    }

    private CmdValues populateTransferPatternCmd(TransferPattern pattern, int action) {
        CmdValues cmd = null;
        String patternStr = pattern.getPattern();
        // A null pattern string gives null and nothing is added; blind is appended only for blind
        // transfers.
        if (null != patternStr) {
            cmd 	= new CmdValues("transfer-pattern");
            cmd.addValue("patternStr", patternStr);
            if (pattern.isIsBlindTransfer()) {
                cmd.addValue("blind", "blind");
            }
            cmd.setAction(action);
        }
		return cmd;
    }

    private CmdValues populateDialPlanPatternCmd(DialPlanPattern pattern, int action) {
        CmdValues cmd = null;
        String patternStr = pattern.getPattern();
        Integer tag = pattern.getTag();
        // Both tag and pattern must be set. The removal form carries only the tag; the set form
        // also carries the pattern, extension-length, an optional extension-pattern and no-reg,
        // and needs a non-null extension length. Example: tag 2, extLength 4 gives tag 2, the
        // pattern, extension-length 4.
        if (null != tag && null != patternStr) {
            cmd 	= new CmdValues("dialplan-pattern");
            cmd.setAction(action);
            cmd.addValue("tag", tag.toString());
            if (action == 2) return cmd; // no need for further parameters

            cmd.addValue("patternValue", patternStr);
            cmd.addValue("extension-length", "extension-length");
            cmd.addValue("extLength", pattern.getExtLength().toString());
            String extPattern = pattern.getExtPattern();
            if (null != extPattern && extPattern.length() != 0) {
	            cmd.addValue("extension-pattern", "extension-pattern");
	            cmd.addValue("extPatternValue", extPattern);
            }
            if (pattern.isNoReg()) {
                cmd.addValue("no-reg", "no-reg");
            }
        }
		return cmd;
    }

    /**
     * For each pattern not already handled as a collection change, checks the pattern's own
     * changeset; a change to its pattern, extension length, extension pattern or no-reg rebuilds
     * the whole command once. Patterns with no such change, and a null set, add nothing.
     */
    private void processDialPlanPatterns(Set<DialPlanPattern> dpPatternSet, List modifiedPatterns, ConfigValues subCfg) throws CommandGenerationException {
        CmdValues cmd = null;
        if (null != dpPatternSet) {
            for (DialPlanPattern dpPattern: dpPatternSet) {
                // skip patterns already handled as collection changes
                if (modifiedPatterns.contains(dpPattern.getTag()))  continue;

                cmd = null;
                Changeset[] changes = null;
                try {
                    // Each element is tracked on its own, so changes inside a pattern do not show
                    // up in the telephony system's changeset.
                    changes = ChangesetUtil.getChangeset(dpPattern); 
                }
                catch (ChangesetProcessException e) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
                            new Object[] { "Telephony dial-plan pattern", "updation", e.getMessage() });
                    throw new CommandGenerationException(errorMessage, e);
                }
        
                for (Changeset change: changes){
                    if (DialPlanPattern.ATTRIBUTE.PATTERN.ordinal() == change.getAttrId() ||
                            DialPlanPattern.ATTRIBUTE.EXTLENGTH.ordinal() == change.getAttrId() ||
                            DialPlanPattern.ATTRIBUTE.EXTPATTERN.ordinal() == change.getAttrId() ||
                            DialPlanPattern.ATTRIBUTE.NOREG.ordinal() == change.getAttrId()) {
                        cmd = populateDialPlanPatternCmd(dpPattern,3);
                        // One change is enough, because the command carries every field; break
                        // stops a pattern from being added twice.
                        break;
                    }
                }
                if (cmd != null) {
                    subCfg.addCmdValues(cmd);
                }
            }
        }
    }

    /**
     * An unknown selector returns null. Otherwise the keyword and current value are set; for
     * example BUSY with 30 gives timeoutType busy and timeoutValue 30.
     */
    private CmdValues populateTimeout(TelephonySystem telephony, int timeoutType) {
        CmdValues cmd 	= null;
        String type = null;
        int timeoutVal = -1;
        switch (timeoutType) {
        case INTERDIGIT:
            timeoutVal = telephony.getTimeoutInterdigit();
            type = "interdigit";
            break;
        case BUSY:
            timeoutVal = telephony.getTimeoutBusy();
            type = "busy";
            break;
        case RINGING:
            timeoutVal = telephony.getTimeoutRinging();
            type = "ringing";
            break;
        default:
            return cmd;
        }
        cmd = new CmdValues("timeouts");
        cmd.addValue("timeoutType", type);
        cmd.addValue("timeoutValue", Integer.toString(timeoutVal));
        cmd.setAction(3);
        return cmd;
    }

    /**
     * An unknown selector returns null before the keyword is added. A blank URL gives the removal
     * form with only the keyword. Extras depend on the type: idle adds idle-timeout,
     * authentication adds credentials, services adds the service name.
     */
    private CmdValues populateURL(TelephonySystem telephony, int urlType) {
        CmdValues cmd = new CmdValues("url");
        String type = null;
        String urlValue = null;
        switch (urlType) {
        case AUTHENTICATIONURL:
            urlValue = telephony.getAuthenticationURL();
            type = "authentication";
            break;
        case DIRECTORIESURL:
            urlValue = telephony.getDirectoriesURL();
            type = "directories";
            break;
        case INFORMATIONURL:
            urlValue = telephony.getInformationURL();
            type = "information";
            break;
        case MESSAGESURL:
            urlValue = telephony.getMessagesURL();
            type = "messages";
            break;
        case PROXYSERVERURL:
            urlValue = telephony.getProxyServerURL();
            type = "proxy-server";
            break;
        case SERVICESURL:
            urlValue = telephony.getServicesURL();
            type = "services";
            break;
        case IDLEURL:
            urlValue = telephony.getIdleURL();
            type = "idle";
            break;
        default:
            return null;
        }
        cmd.addValue(type, type);
        if ( urlValue == null || urlValue.trim().length() == 0 ) {
            cmd.setAction(2);
            return cmd;
        }
        cmd.addValue("urlValue", urlValue);
        if ( urlType == IDLEURL ) {
            String idleTimeout = Integer.toString(telephony.getIdleURLTimeout());
            cmd.addValue("idle-timeout", "idle-timeout");
            cmd.addValue("timeoutVal", idleTimeout);
        }
        else if ( urlType == AUTHENTICATIONURL ) {
            String authUser = telephony.getAuthUserName();
            String authPwd = telephony.getAuthPassword();
            // Credentials are added only as a pair. Any value containing a space is wrapped in
            // double quotes, so help desk is sent as "help desk".
            if (null != authUser && null != authPwd) {
				// Add quotes around username and/or password if it contains whitespaces
				if (authUser.contains(" "))
					authUser = "\""+authUser+"\"";
				if (authPwd.contains(" "))
					authPwd = "\""+authPwd+"\"";
                cmd.addValue("authUserName", authUser);
                cmd.addValue("authPassword", authPwd);
            }
        }
        else if ( urlType == SERVICESURL ) {
            String serviceName = telephony.getServiceURLName();
            if (null != serviceName) {
                cmd.addValue("serviceName", serviceName);
            }
        }
        cmd.setAction(3);
        return cmd;
    }

    /**
     * Method to populate the no-telephony command
     * Utilize commando builder for generating the command
     */

	private DeviceConfiglet delete(CPNetworkEntity device) throws DataAccessException {

        // A null commands array means the configlet pushes nothing; both early returns use it to
        // keep telephony-service on the device.
        String[] commands = null;  
		UnifiedCommunicationsFeatures ucFeatures = null;
        try {
            //Avoid the deletion of telephony-service command during the non matching state.
         ucFeatures = UCFeaturesUtil.getUCFeaturesFromDB(device);
         // For removing configuration for devices with unmanage state.
         if(null == ucFeatures) return new CLIDeviceConfiglet(device, commands);
         Changeset[] changes = ChangesetUtil.getChangeset(ucFeatures);
         for (Changeset change: changes){
	              // When the changeset shows ISCUCMECONFIGURED going from true to false while the
	              // configured features still contain 4, telephony-service is left in place.
	              if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMECONFIGURED.ordinal() == change.getAttrId()
	                      && ((Boolean)change.getOldValue()).booleanValue() 
	                      && !((Boolean)change.getNewValue()).booleanValue()
	                      && ucFeatures.getConfiguredFeatures().contains(4)){
					  return new CLIDeviceConfiglet(device, commands);
	              }
		         
         }
        } catch (CPException cpe) {

            // Any CPException from the database read or the changeset step is rethrown as a
            // DataAccessException with an empty message and the original cause.
            throw new DataAccessException("",  cpe);
        }
        
        
		ConfigValues configValues = new ConfigValues();
		
		// Get the config values
		CmdValues cmd = new CmdValues("telephony-service");
        // Otherwise the removal form of the telephony-service mode command is pushed.
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
        
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] {"Telephony Service", "deletion"});
            throw new CommandGenerationException(errorMessage, ce);
        }
        
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Commando builder method to build the literal CLI for the given configlet. 
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		String[] cliArray = new String[0];
		@SuppressWarnings("rawtypes")
		Vector clis = null;
		// Renders with the builder set by the last generateConfiguration call and turns its raw
		// Vector into a String array.
		clis = _cliBuilder.getClis(configValues);

		return (String[]) clis.toArray(cliArray);
	}

	/**
	 * Commando builder method to build the encrypted literal CLI for the given configlet. 
	 */
	private String[] buildEncrCli(ConfigValues configValues) throws CliGPBException {
		String[] cliArray = new String[0];
		@SuppressWarnings("rawtypes")
		Vector clis = null;
		// Same tree, rendered with both extra flags true; callers store the result as the
		// encrypted-only CLI set.
		clis = _cliBuilder.getClis(configValues, true, true);

		return (String[]) clis.toArray(cliArray);
	}

	/**
	 * Walks the cause chain of the transport exception to the first TransportException and acts
	 * only on that one. A cnf-in-progress message is handled by waiting and re-pushing, returning
	 * true. Otherwise its message and its direct cause's message go through checkError, which may
	 * throw, and false is returned. The exception from daoErrorInfo must be non-null.
	 */
	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException {
		CPTransportException cptex = null;
        Command failedCommand = null;
        cptex = daoErrorInfo.getCpTransportException();
        failedCommand = daoErrorInfo.getFailedCommand();
		Throwable cause = cptex.getCause();

    	while (cause != null) {
    		if (cause instanceof TransportException) {
    			String errorMessage = ((TransportException)cause).getMessage();
    			
    			// cnf-files cannot be created yet: wait and push the cnf creation again
    			if (errorMessage!=null && errorMessage.contains("Post-init cnf creation is in progress")){
    				_cpLogger.debug("Required process to create cnf-files is not yet created. Introducing delay");
    				TelephonySystem ts  = (TelephonySystem) failedCommand.getManagedResource();
    				try{
    					// An interrupted sleep is only logged, and the re-push still goes ahead.
    					Thread.sleep(DELAY);
    				}catch (InterruptedException ie){
    					_cpLogger.error("Exception occurred during Thread.sleep() while updating Telephony", ie);
    				}
    				// The retry renders with _cliBuilder as set by the last generateConfiguration
    				// call, then pushes straight to the device instead of returning the configlet
    				// to the caller.
    				DeviceConfiglet[] cliConfig = new DeviceConfiglet[] { prepareCNFConfiglet(ts.getDevice(), ts) };
    				TransitionUtil.pushCLIs(ts.getDevice(),cliConfig);
    				return true;
    			}
    			// Throws for a web admin user name that is already in use or a failed
    			// dialplan-pattern push; any other message is only logged.
    			checkError(errorMessage);
	        	cause = cause.getCause();
	        	if (null != cause) {
		        	errorMessage = cause.getMessage();
		        	checkError(errorMessage);
	        	}
        		break;
    		}
        	cause = cause.getCause();
    	}
    	return false;
	}
	
	/**
	 * Method to create the delta CLI for cnf creation
	 * 
	 * @param device
	 * @param ts
	 * @return configlet with the cnf creation CLIs
	 * @throws DataAccessException
	 */
	private DeviceConfiglet prepareCNFConfiglet(CPNetworkEntity device,TelephonySystem ts) throws DataAccessException{
		
		// Builds the cnf retry: telephony-service with create cnf-files followed by any reset or
		// restart, plus voice register global only when a voice reset or restart exists.
		ConfigValues configValues = new ConfigValues();

		// Get the config values
		CmdValues cmd 	= new CmdValues("telephony-service");
        cmd.setAction(3);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        
        CmdValues voiceCmd 	= new CmdValues("voice");
        voiceCmd.addValue("register", "register");
        voiceCmd.addValue("global", "global");
        voiceCmd.setAction(3);
        ConfigValues voiceSubCfg = new ConfigValues();
        voiceCmd.setModeCmdsValues(voiceSubCfg);
        CmdValues voiceSubCmd = null;
        // A voice reset or restart is produced only for supported endpoints 1 or 2. Only then is
        // the voice register global block added, after the telephony-service block.
        if (ts.getSupportedEndPoints()==1 || ts.getSupportedEndPoints()==2) {
            voiceSubCmd = populateResetRestartVoice(ts);
            if(voiceSubCmd != null)
                voiceSubCfg.addCmdValues(voiceSubCmd);
        }
        subCfg.addCmdValues(populateCreateCNF());
        
        CmdValues subCmd = null;

		subCmd = populateResetRestart(ts);
		
        if (null != subCmd) {
            subCfg.addCmdValues(subCmd);
        }
		// telephony-service is always present because it holds create cnf-files; the voice block
		// follows only when it has a sub-command.
		configValues.addCmdValues(cmd);
		if(voiceSubCmd != null)
            configValues.addCmdValues(voiceCmd);

		String[] commands = null; // normal and encrypted CLIs

		try {
			commands = buildCli(configValues);
		}
		catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "Telephony", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		// Only the plain CLI set is built; the retry carries no encrypted-only commands.
		return new CLIDeviceConfiglet(device, commands);
	}
	
	private void checkError(String errorMessage) throws CPTransportException {

		// A null message is ignored without logging.
		if (errorMessage != null) {
			String errormsg = null;
			if (errorMessage.contains(USER_NAME) && errorMessage.contains("used by ")) {
				String userName = " ";
				int startIndex = errorMessage.indexOf(USER_NAME);
				startIndex = startIndex + USER_NAME.length();
				int endIndex = errorMessage.indexOf(" ", startIndex);
				
				if (endIndex != -1) {
					// The bounds widen by one on each side. Example: Username admin used by ...
					// gives startIndex 9 and endIndex 14, so substring(8, 15) is " admin " with
					// both spaces. With no space after the name it stays a single space.
					userName = errorMessage.substring(startIndex - 1,
							endIndex + 1);				
					}
					
				errormsg = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
                "webadminusernameinuse", new String[] { userName });
		
				throw new CPTransportException(errormsg);			
				}

			// Both spacings of the dialplan-pattern push error map to one localized message.
			if (errorMessage.contains("error pushing config cmd=[dialplan-pattern") ||
                    errorMessage.contains("error pushing config cmd=[ dialplan-pattern")) {
                errormsg = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
                    "dialplanpatternconfigfailed", null);
                throw new CPTransportException(errormsg);
            }

			// Messages matching neither pattern are logged only, so handleError goes on to return
			// false.
			_cpLogger.error("checkError:" + errorMessage);
		}

	}

	/**
     * Accepts the CME license agreement on the device: in telephony-service mode max-ephone is
     * raised so that the device asks for license acceptance, the prompt is answered with 'yes'
     * and max-ephone is removed again.
	 * @throws DataAccessException 
     */
	public void licenseAccepted(CPNetworkEntity device, TelephonySystem telephony) throws DataAccessException {
		
		// Works outside generateConfiguration: the command sequence is sent straight to the
		// device, and the configlet built here is not returned.
		InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
		InteractiveCommandValues commands = new InteractiveCommandValues();
		String response = "yes";
		try {
			commands.setCommand("conf t");
			commands.setReplyPair(new String[] { ")#" }, "telephony-service", 1);
			// max-ephone is removed first so that setting it to 1 brings up the license prompt;
			// after yes it is removed again, and the two exits leave telephony-service mode and
			// then config mode.
			commands.setReplyPair(new String[] { ")#" }, "no max-ephone", 1);
			commands.setReplyPair(new String[] { ")#" }, "max-ephone 1", 1);
			commands.setReplyPair(new String[] { "ACCEPT? [yes/no]:" }, response, 1);
			commands.setReplyPair(new String[] { ")#" }, "no max-ephone", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit", 1);
			deviceConfiguration.setInteractiveCommand(commands);
			InteractiveCommandValues invCommands[] = new InteractiveCommandValues[1];
			invCommands[0] = commands;

			// push the cli
			CPDeviceHelper.getInstance().sendCLIInteractiveConfigCommands(
                    (CPCommonDevice) device, 
                    invCommands, 
                    true);
		}
		catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "licenseAcceptanceFailed", null);
			throw new CPTransportException(errorMessage);
		}
	}

}
