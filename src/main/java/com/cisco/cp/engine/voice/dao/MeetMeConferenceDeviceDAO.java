/*
 * Turns a meet-me conference model into CLI configlets for a telephony device. Each create, update
 * and delete call fills one or more ConfigValues trees and turns each into CLI text with the
 * inherited getCLICommands. It then wraps each set of commands in a CLIDeviceConfiglet and returns
 * the list in the order it was built. Create always emits the hardware-conference commands and
 * then an ephone-dn block for every extension. Update emits the hardware commands only for a
 * matching telephony system, and then ephone-dn additions and removals taken from the model's
 * changeset. Delete emits only the removals, and returns an empty array when there are none.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.CallConference;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Handles MeetMeConference models only, matching getSupportedDatamodel; each public entry casts
 * the incoming CallConference without checking its type.
 */
public class MeetMeConferenceDeviceDAO extends CallConferenceDeviceDAO {

    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.dao.MeetMeConferenceDeviceDAO");
    private InteractiveDeviceConfiglet interactiveDeviceConfig = null;

    private static final double CME_VERSION_4_3 = 4.3;
    
    @Override
    protected DeviceConfiglet[] create(CallConference conf, CPNetworkEntity device)
        throws DataAccessException {

        // Order in this list is the order of configlets in the returned array.
        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        
        cpLogger.debug("MeetMeConferenceDeviceDAO.create meetMe conf: ");

        MeetMeConference meetmeConf = (MeetMeConference)conf;
        // The hardware-conference enable commands form the first configlet, so they come before
        // the extension commands in the result.
        ConfigValues configValues = CallConferenceUtil.enableHardwareConference(device);
        String[] commands = null;
		try {
			// A CliGPBException from CLI generation is logged with its cause and rethrown as a
			// CommandGenerationException carrying a localized message, so callers see only
			// DataAccessException subtypes.
			commands = getCLICommands(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				    "DataAccess_ErrorMessages",
				    "clicomgenfailed",
				    new Object[] {"conference hardware", "CLI" });
			
			cpLogger.error("AdhocCallConferenceDeviceDAO.enableHardwareConference:"
					+ "Error in generating CLI." + ce.getMessage(), ce);

			throw new CommandGenerationException(errorMessage, ce);
		}
        configList.add(new CLIDeviceConfiglet(device, commands)); 

    	// Now create the details for the conference extensions.
		// Each object data goes into a different ConfigValues object.

    	configValues = new ConfigValues();
		// Each extension adds its own ephone-dn mode command to this fresh ConfigValues, so all
		// extensions end up in one configlet.
		populateMeetMeConfDetails(configValues, meetmeConf);
                commands = null;
		try {
			commands = getCLICommands(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				    "DataAccess_ErrorMessages",
				    "clicomgenfailed",
				    new Object[] {"MeetMeConference", "Creation" });
			
			cpLogger.error("MeetMeConference.create:"
					+ "Error in generating CLI." + ce.getMessage(), ce);

			throw new CommandGenerationException(errorMessage, ce);
		}
        configList.add(new CLIDeviceConfiglet(device, commands)); 

        // Switches the device to batching config mode after the configlets are built; the cast
        // requires the device to be a CPCommonDevice and throws ClassCastException otherwise.
        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);

        cpLogger.debug("MeetMeConferenceDeviceDAO.create: end");

        return configList.toArray(new DeviceConfiglet[0]);   	
    }

    @Override
    protected DeviceConfiglet[] update(
            CallConference conf, CPNetworkEntity device)
            throws DataAccessException {

        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();

        cpLogger.debug("MeetMeConferenceDeviceDAO.update MeetMe conf: ");
        
        MeetMeConference meetMeConf = (MeetMeConference)conf;
        meetMeConf.getDspFarmProfileMeetme();
		ConfigValues configValues = null;
        String[] commands = null;

        // The hardware-conference configlet is added only when checkTelephonySystem accepts the
        // device; otherwise the result holds just the extension-change configlet.
        if(CallConferenceUtil.checkTelephonySystem(device))	  {
		configValues = CallConferenceUtil.enableHardwareConference(device);
		try {
			commands = getCLICommands(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				    "DataAccess_ErrorMessages",
				    "clicomgenfailed",
				    new Object[] {"conference hardware", "CLI" });
			
			cpLogger.error("AdhocCallConferenceDeviceDAO.enableHardwareConference:"
					+ "Error in generating CLI." + ce.getMessage(), ce);

			throw new CommandGenerationException(errorMessage, ce);
		}
		configList.add(new CLIDeviceConfiglet(device, commands));  	
	}
	configValues = new ConfigValues();
        // Fills configValues with ephone-dn removals and additions taken from the model's
        // changeset; the configlet below is built from whatever it adds.
        updateDSPFarmProfile(configValues, meetMeConf);
        commands = null;
		try {
			commands = getCLICommands(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				    "DataAccess_ErrorMessages",
				    "clicomgenfailed",
				    new Object[] {"MeetMeConference", "Updation - dspfarm profile commands" });
			
			cpLogger.error("MeetMeConference.update:"
					+ "Error in generating CLI." + ce.getMessage(), ce);

			throw new CommandGenerationException(errorMessage, ce);
		}
        configList.add(new CLIDeviceConfiglet(device, commands)); 
    
        
        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);

	cpLogger.debug("MeetMeConferenceDeviceDAO.update: end");
	return configList.toArray(new DeviceConfiglet[0]);
    }

    /**
     * Reads the changeset recorded on the model and turns each change to its extension collection
     * into CLI. Removed extensions go through ConferenceExtensionUtil, and added ones through
     * createMeetmeCallConferenceExtension. Changes to any other attribute add nothing.
     */
    private void updateDSPFarmProfile(ConfigValues configValues, MeetMeConference meetMeConf)throws DataAccessException {
        CPNetworkEntity device = meetMeConf.getDevice();
        if (null!=meetMeConf) {
            Changeset[] changes = null;
            try {
                // A ChangesetProcessException is rethrown as a CommandGenerationException whose
                // localized message includes the cause's text.
                changes = ChangesetUtil.getChangeset(meetMeConf);
            } catch (ChangesetProcessException e) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages",
                        "clicomgenfaileddueto",
                        new Object[] {"MeetMe Conference", "updation", e.getMessage() });
                throw new CommandGenerationException(errorMessage, e);
            }   
            if (null!=changes) {
                for(Changeset change:changes) {
                    // Changes are matched by comparing the attribute id with the enum ordinal, so
                    // only extension-collection changes pass, and they are cast to
                    // CollectionChangeset.
                    if (MeetMeConference.ATTRIBUTE.CALLCONFERENCEEXTENSIONS.ordinal()==change.getAttrId()) {
                            CollectionChangeset collectionChange = (CollectionChangeset)change;
                            // A DELETE takes the removed extension from the old value and an ADD
                            // takes it from the new value; any other operation is skipped.
                            if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                                CallConferenceExtension extn = (CallConferenceExtension)collectionChange.getOldValue();
                                ConferenceExtensionUtil.deleteCallConferenceExtension(configValues, extn,device);
                                
                            } else if(collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                                CallConferenceExtension extn = (CallConferenceExtension)collectionChange.getNewValue();
                                createMeetmeCallConferenceExtension(configValues,extn, device);

                            }
                    }
                }
            }
        }       
    }

   /**
    * Adds one ephone-dn block per extension in set iteration order. An empty set adds nothing, and
    * the set must not be null because its iterator is called directly.
    */
   private void populateMeetMeConfDetails(ConfigValues configValues, 
			MeetMeConference conf)throws DataAccessException {
        CPNetworkEntity device = conf.getDevice();
		Set extension =  null;
		CallConferenceExtension confExtn = null;

                extension = conf.getCallConferenceExtensions();			
		Iterator itr = extension.iterator();
		while(itr.hasNext()) {
			confExtn = (CallConferenceExtension)itr.next(); 
			createMeetmeCallConferenceExtension(configValues,confExtn, device);
		}   	
	}

	private CmdValues populateHuntstop(CallConferenceExtension conf) {
		CmdValues subCmd = new CmdValues("huntstop");
		int action = 2;
		if (conf.isHuntStop()) {
		    action = 3;
		}
		subCmd.setAction(action);
		return subCmd;
	}

    private void createDSPFarmProfile(ConfigValues configValues, MeetMeConference meetMeConf) {
		
		DSPFarmProfileConference dspfarmProf = meetMeConf.getDspFarmProfileMeetme();
		CmdValues cmd = CallConferenceUtil.populateDSPFarmProfile(dspfarmProf);
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		
		CmdValues subCmd = null;
		subCmd = CallConferenceUtil.populateMaxConfParticipants(dspfarmProf);
		if (null!=subCmd) {
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		
		subCmd = CallConferenceUtil.enableDSPFarmProfile();
		subCmd.setAction(2);
		subCfg.addCmdValues(subCmd);
	}
	
	@Override
	protected DeviceConfiglet[] delete(CallConference conf, CPNetworkEntity device) throws DataAccessException 
    {
		// Removes only the extensions that the changeset marks as deleted; the hardware commands
		// and the remaining extensions are left alone.
		cpLogger.debug("MeetMeConferenceDeviceDAO.delete meetMe conf: -->");
		List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
		ConfigValues configValues = new ConfigValues();

	    MeetMeConference meetMeConf = (MeetMeConference) conf;
        Changeset[] changes = null;
        try {
            // Changeset failures are wrapped the same way as in updateDSPFarmProfile, with
            // "Deletion" as the operation in the message.
            changes = ChangesetUtil.getChangeset(meetMeConf);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[] {"MeetMe Conference", "Deletion", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }   
        if (null!=changes) {
            for(Changeset change:changes) {
                if (MeetMeConference.ATTRIBUTE.CALLCONFERENCEEXTENSIONS.ordinal()==change.getAttrId()) {
                            CollectionChangeset collectionChange = (CollectionChangeset)change;
                            // Only DELETE operations count here; an ADD in the same changeset
                            // produces no commands during delete.
                            if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                                CallConferenceExtension extn = (CallConferenceExtension)collectionChange.getOldValue();
                                ConferenceExtensionUtil.deleteCallConferenceExtension(configValues, extn,device);
                                
                            }
                }
            }
            // When no deletion added a command, no configlet is built and batching mode is not
            // set, so the method returns an empty array.
            if (!configValues.isEmpty()) {
                        String[] commands = null;
                		try {
                			commands = getCLICommands(configValues);
                		} catch (CliGPBException ce) {
                			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                				    "DataAccess_ErrorMessages",
                				    "clicomgenfailed",
                				    new Object[] {"MeetMeConference", "Deletion" });
                			
                			cpLogger.error("MeetMeConference.delete:"
                					+ "Error in generating CLI." + ce.getMessage(), ce);

                			throw new CommandGenerationException(errorMessage, ce);
                		}
                        configList.add(new CLIDeviceConfiglet(device, commands)); 
                        // Batching mode is set only on the path that produced a configlet.
                        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
                 
            }   
        }
        
        cpLogger.debug("@@@@MeetMeConferenceDeviceDAO.delete: end@@@@");
        
        return configList.toArray(new DeviceConfiglet[0]);    	
    }
	
	
	// Builds the ephone-dn commands for a conference extension
	public static final void createMeetmeCallConferenceExtension(ConfigValues configValues, CallConferenceExtension confExtn, CPNetworkEntity device) {

		
		// The ephone-dn command is the parent mode; the number, conference, preference and
		// huntstop commands are nested under it through subCfg.
		CmdValues cmd = populateExtensionTag(confExtn, device);
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		
		// create the extension
		CmdValues subCmd = populateExtensionNumber(confExtn);
		// The number command goes first in the mode, followed by the conference type and then the
		// optional sub-commands.
		subCfg.addCmdValues(subCmd);

		// the type of conference
		subCmd = populateConferenceType(confExtn.getConferenceType());
		subCfg.addCmdValues(subCmd);

		// A preference of 0 emits no preference command; a preference of 2, for example, adds
		// "preference" with preferenceNumber "2".
		if(confExtn.getPreference() != 0){
			subCmd = populatePreferenceValue(confExtn.getPreference());
			subCfg.addCmdValues(subCmd);
            			
		}
	
		// The huntstop command, with action 2, is added only when the extension is not marked
		// hunt-stop; a hunt-stop extension gets no huntstop line here.
		if(!confExtn.isHuntStop()) {
			subCmd = populateHuntStop();
			subCfg.addCmdValues(subCmd);
	
		}
   	}

	/**
	 * Builds the number command with the primary number. When a PSTN number exists, it also adds
	 * the "secondary" keyword value and that number as secondaryNumber.
	 */
	private static final CmdValues populateExtensionNumber(CallConferenceExtension num) {

		CmdValues cmd =  new CmdValues("number"); 
		cmd.addValue("primaryNumber", num.getNumber().getNumber());

		ExtensionNumber secExtn = num.getPstnNumber();
		if (secExtn !=null) {
			cmd.addValue("secondary", "secondary");
			cmd.addValue("secondaryNumber", secExtn.getNumber()); 
		}
		cmd.setAction(1);		
		return cmd;
	}
	private static final CmdValues populateConferenceType(int confType) {
		CmdValues cmd =  new CmdValues("conference"); 
		// Type 1 maps to "ad-hoc" and type 2 to "meetme"; any other value leaves conferenceType
		// unset, giving a bare conference command.
		if (confType==1) {
			cmd.addValue("conferenceType", "ad-hoc"); 
		} 
		else if (confType==2) {
			cmd.addValue("conferenceType", "meetme"); 
		}
		cmd.setAction(1);		
		return cmd;
	}
	private static final CmdValues populatePreferenceValue(int prefValue) {
		CmdValues cmd =  new CmdValues("preference"); 
		// The int is passed as its decimal string, so 5 becomes "5".
		cmd.addValue("preferenceNumber", (new Integer(prefValue)).toString());
		cmd.setAction(1);		
		return cmd;
	}
	private static final CmdValues populateHuntStop() {
		CmdValues cmd =  new CmdValues("huntstop"); 
		cmd.setAction(2);		
		return cmd;
	}
	private static final CmdValues populateExtensionTag(CallConferenceExtension confExtn, CPNetworkEntity device) {
		CmdValues cmd =  new CmdValues("ephone-dn"); 
		// The tag is used through its toString, so getTag must not return null.
		cmd.addValue("ephoneDNTag", confExtn.getTag().toString());

		// Line type 3 selects "octo-line"; every other value, for example 1, falls back to
		// "dual-line".
		if (confExtn.getLineType() == 3) {
               	cmd.addValue("lineType", "octo-line");
		}
		else {
                      cmd.addValue("lineType", "dual-line");
		}
		return cmd;
	}

    /** 
     * Get CME version.
     *
     */
    private static String getCMEVersion(CPNetworkEntity dev) {
        String cmeVersion = null;
        
        cmeVersion = (String) dev.getAttribute("_cpcir._ATTR_CME_VERSION");
        
        return cmeVersion;
    }
    
    private static boolean isOctoLineSupported(CPNetworkEntity device) {
        String cmeVersion = getCMEVersion(device);
        
        if (cmeVersion == null) {
            cpLogger.error("Error while retrieving CME Version");
            return false;
        }
        
        if (Double.parseDouble(cmeVersion.substring(0, 3)) < CME_VERSION_4_3) {
            return false;
        }
        
        return true;
    }

    @Override
    public Class getSupportedDatamodel() {
        // The casts to MeetMeConference in create, update and delete depend on only this model
        // type being routed to this DAO.
        return MeetMeConference.class;
    }
    
}
