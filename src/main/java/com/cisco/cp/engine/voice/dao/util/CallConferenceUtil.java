package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.router.base.HWConfig;
import com.cisco.cp.engine.router.parser.PVDMInfo;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.engine.voice.dao.CallConferenceSCCPUtil;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class CallConferenceUtil 
{
	public static final CPLogger cpLogger = new CPLogger(CallConferenceUtil.class.getName());
	private static final String SH_DSPFARM_ALL = "sh dspfarm all";
	public static final String SH_DSPFARM_PROFILE_CMD = "show dspfarm profile ";
	
	//InteractiveCommand Constants
	public static final String CONFIGURE_TERMINAL = "Config Terminal";
	
	private static final int CHANNELS_PER_DSP = 16;
	private static final String IOS_124_15T = "12.4(15)T";
	private static final String IOS_124_11XJ = "12.4(11)XJ";
	private static final String IOS_124_11XV = "12.4(11)XV";
	private static final String IOS_124_11XW = "12.4(11)XW";
	private static final String MOTHERBOARD_PVDM_SLOT = "0";
	
	private static HashMap<CPNetworkEntity, PVDMInfo[]> pvdmMap = new HashMap<CPNetworkEntity, PVDMInfo[]>();
	
	/**
	 * Returns the PVDM array cached for this device, or null if none was ever found. The first
	 * non-empty array seen is kept, and later hardware data never replaces it.
	 */
	public static PVDMInfo[] getPVDMSlots(CPNetworkEntity cpne)
	{
		HWConfig hwConfig = (HWConfig)cpne.getAttribute("DiscoveryUtil._ATTR_HW_CONFIG");
		
		if (hwConfig != null)
		{
			Vector pvdms = hwConfig._PVDMInfo;
			
			if (pvdms != null && pvdms.size() > 0)
			{
				PVDMInfo[] pvdmArray = new PVDMInfo[pvdms.size()];
				pvdms.copyInto(pvdmArray);
				
				// Only the first lookup per device is stored. A device whose hardware data later
				// vanishes still gets its cached array.
				if (!pvdmMap.containsKey(cpne))
				{
					pvdmMap.put(cpne, pvdmArray);
				}
			}
		}
		
		return pvdmMap.get(cpne);
	}

	/**
	 * @param cpne
	 * This method will get the pvdm cards for the device and
	 * check whether it is populated or not
	 * @return
	 * @throws DataAccessException 
	 */
	public static boolean hasPVDMs(CPNetworkEntity cpne) throws DataAccessException
	{
		// True as soon as one non-deleted PVDMCard row exists for the device.
		boolean pvdmExists = false;
		
		//check for PVDMCards
		List list = ServiceAccessInterface.getInstance().Query(" from " + PVDMCard.class.getName()+ " where isDeleted = false and device = " + cpne.getOID());
		                                                   
		if(null != list && list.size() > 0)
		    pvdmExists = true;
		
		return pvdmExists;
	}
	
	/**
	 * 
	 * @param cpne
	 * @return false if the IOS Version of the device is less than 12.4(15)T
	 * and is not one of the 12.4(11)XJ, XV or XW releases
	 */
	public static boolean isSupportedIOSVersion(CPNetworkEntity cpne)
	{
		IOSVersion currentIOS = IOSVersion.getInstance((String)cpne.getAttribute("_cpcid._ATTR_IOS_VERSION"));
		// Supported means 12.4(15)T or later, or any name that begins with one of the three
		// 12.4(11) release prefixes, whatever follows the prefix.
		if(currentIOS.compareWith(IOS_124_15T) >= 0 || 
		   currentIOS.getName().startsWith(IOS_124_11XJ)||
				currentIOS.getName().startsWith(IOS_124_11XV) ||
				currentIOS.getName().startsWith(IOS_124_11XW)	)
		    return true;
		else
			return false;
	}

	/*
	 * This will return the Telephony-service mode configvalues
	 */
	public static ConfigValues getTelephonyConfig(ConfigValues configValues) throws DataAccessException {
		// A null input, a parse with no telephony-service block, or a block without mode commands
		// all give null. Only a parse failure throws.
		if (configValues == null)
			return null;

		ConfigValues telephonyConfig = null;
		try {
			telephonyConfig = configValues.getCmds("telephony-service",".*", false);

		} 
		catch (CliGPBException exception) 
		{
			if (cpLogger.isDebugEnabled())
			cpLogger.debug("Error in reading Telephony Service configuration from device.");
			
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",new Object[]{"telephony-service"});
			throw new DataAccessException(errorMessage,exception);
		}

		if (telephonyConfig == null) {
			if (cpLogger.isDebugEnabled())
			cpLogger.debug("Telephony Service configValues is null.");
			return null;
		}

		// Only the first telephony-service command is used. Its mode commands are returned, not
		// the command itself.
		CmdValues cmdValues = telephonyConfig.getCmdValues(0);
		if (cmdValues == null) {
			if (cpLogger.isDebugEnabled())
			cpLogger.debug("Telephony Service cmdValues is null.");
			return null;
		}

		ConfigValues telephonyConfigValues = cmdValues.getModeCmdsValues();
		if (telephonyConfigValues == null) {
			if (cpLogger.isDebugEnabled())
			cpLogger.debug("Telephony service ModeCmdsValues is null.");
			return null;
		}
		
		return telephonyConfigValues;
	}

	/*
	 * This will return the DSPFarm profile mode configvalues
	 */
	public static ConfigValues getDSPFarmProfileConfig(ConfigValues configValues) throws DataAccessException {
		ConfigValues dspfarmProfileConfigs = null;
		try{
			// Unlike getTelephonyConfig, this returns the matched dspfarm commands themselves
			// rather than their mode values.
			dspfarmProfileConfigs = configValues.getCmds("dspfarm", ".*", false);
		
		}catch(CliGPBException exception){
			if(cpLogger.isDebugEnabled())
				cpLogger.error(" CallConferenceReader - Error in reading dspfarms from the device "+exception.getMessage());
			String errorMessage= ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",new Object[]{"CallConferenceReader"});
			throw new DataAccessException(errorMessage,exception);
		}
		return dspfarmProfileConfigs;
		
	}
	
	 /**
	  * Runs "sh dspfarm all" on the device and turns each table row into a ConfiguredDSP. Returns
	  * null when the device sent no output, and an empty list when the table header never appears.
	  */
	 static ArrayList<ConfiguredDSP> getAllConfiguredDspfarmProfile(CPNetworkEntity cpne) throws DataAccessException, IOException
	 {
         String cmds = null;
		 
		DeviceConfiglet config = new CLIDeviceConfiglet(cpne, new String[] {SH_DSPFARM_ALL});
		TransportResult transResult = CPTransportUtil.pushExecConfigToDevice(cpne, config);
		if(transResult != null){	
			TransportContent content = transResult.getReturnedTransportContent();				 
			if(content != null && content.getRecvData() != null)
				 cmds = content.getRecvData().toString();
		}
		
		ConfiguredDSP configuredDSP = null;
		ArrayList<ConfiguredDSP> configuredDspList = new ArrayList<ConfiguredDSP>();
		
		
		if(cmds != null && !"".equals(cmds)) {
			
		BufferedReader bfr = new BufferedReader(new StringReader(cmds));
		String line = null;
		String token = null;
		boolean parseTable = false;
		
		while ((line = bfr.readLine()) != null) {
			
			// Rows are read only after this header line. Text before it is ignored.
			if ((line.toUpperCase().startsWith("SLOT DSP VERSION  STATUS CHNL USE   TYPE"))) 
			{
				parseTable = true;
				continue;
			}
			if (parseTable) 
			{
				StringTokenizer st = new StringTokenizer(line, " ");
				
				// reset the element
				configuredDSP = new ConfiguredDSP();
				int i = 0;
				
				for(i= 0 ; i<=st.countTokens() +1 ; i++)
				{
					if(st.countTokens() > 0 && st.hasMoreTokens())
					{

					token = st.nextElement().toString().trim();
					// The summary line starting with "Total" ends the table, so no later line is
					// parsed as a row.
					if(token.equals("Total"))//Stopping parsing at last line of Show Dspfarm all
					{
						parseTable = false;
						break;
					}
					
					
					// Columns are positional: 0 slot, 1 DSP number, 2 version, 3 status, 6 type.
					// Columns 4 and 5 are skipped.
					switch (i) 
					{
					case 0: 
					{
						configuredDSP.slotNo = token;
						break;
					}
					case 1: 
					{
						if(token != null)
							configuredDSP.dspNumber = new Integer(token);
						break;
					}
					case 2: 
					{
						configuredDSP.version = token;
						break;
					}
					case 3: 
					{
						configuredDSP.status = (token.equalsIgnoreCase("UP"))? true: false;
						break;
					}
					case 6: 
					{
						configuredDSP.type = token;
						break;
					}
					default:
						break;
					}
				}		
				}
				
				if(i > 6 && configuredDSP.slotNo != null)
				{
					configuredDspList.add(configuredDSP);
				}
				
			}// if

		}// while

		
		bfr.close();
	
		  return configuredDspList;
	}
	else
	{ 
		 return null;
	}
		
	 }
											    
	/**
	 * This method verifies that the supplied parameters are correct by calculating
	 * the number of dsps required by total number of sessions passed in and checking
	 * that many number of already configured dsps on the device
	 * 
	 * @param dspProfile
	 * @return
	 * @throws DataAccessException
	 * @throws IOException
	 * @throws ImproperInputException 
	 */
	public static boolean dspfarmCalculator( DSPFarmProfileConference dspProfile) throws DataAccessException, IOException, ImproperInputException 
	{
		CPNetworkEntity cpne = dspProfile.getDevice();
		// Calculate the total DSP resources on the box
		PVDMInfo[] pvdmInfo = getPVDMSlots(cpne);
		
		int totalNumberOfDSPs = 0;
		int availableDSPResource = 0;
		
		/* Hardcoding the slot number for motherboard PVDM slot to 0 for
		 * finding out proper pvdm card */

	    for(int i = 0; pvdmInfo != null && i < pvdmInfo.length; i++) 
	    {        
	    	if(pvdmInfo[i].slotNo.trim().equals(MOTHERBOARD_PVDM_SLOT))
	    	{      
	    		// Each slot has channel number and each dsp supports 16 conference channels
	    		totalNumberOfDSPs += pvdmInfo[i].channel / CHANNELS_PER_DSP;
	    	}
	    }
		
	    // In offline mode the device is not queried and a fixed pool of 64 is assumed.
	    if (!"OFFLINE".equals(CPSettings.getInstance().getCPMode(cpne).toString()))
	    {
	    	ArrayList<ConfiguredDSP> allConfiguredDsps = getAllConfiguredDspfarmProfile(cpne);
	    	HashSet<ConfiguredDSP> configuredDspList = (allConfiguredDsps != null) ? new HashSet<ConfiguredDSP>(allConfiguredDsps) : new HashSet<ConfiguredDSP>();

	    	int numberOfConfiguredDsps = configuredDspList.size();
	    	int dspConfiguredForConference = 0;

	    	Iterator iter = configuredDspList.iterator();

	    	while (iter.hasNext())
	    	{
	    		ConfiguredDSP element = (ConfiguredDSP) iter.next();
	    		if (element != null && element.type.equalsIgnoreCase("conf"))
	    		{
	    			dspConfiguredForConference++;
	    			}
	    	}
	    	
	    	// DSPs already used for conferencing are added back, because they can serve the
	    	// profile being checked. For example, 4 on the box, 3 configured and 1 of them conf
	    	// gives 4 - 3 + 1 = 2.
	    	availableDSPResource = totalNumberOfDSPs - numberOfConfiguredDsps + dspConfiguredForConference;
	    	
	    }
	    else
	    {
	    	availableDSPResource = 64;
	    }
	  
		    if(dspProfile == null){
		       return true;
		    }
		
		    // With no session limit, or a limit of 0, there is nothing to size, so the profile is
		    // accepted.
		    if ((dspProfile.getMaxSessions() == null) || (dspProfile.getMaxSessions() != null && (dspProfile.getMaxSessions()).intValue() == 0)) 
		    {
		    	return true;
		    }
		
		    // Channels required = (max conference participants x max sessions) / channels per DSP
		    int channelsReqdForConferencing = (dspProfile.getMaxConferenceParticipants() * (dspProfile.getMaxSessions()).intValue()) / CHANNELS_PER_DSP;
		    
		    boolean isG729Supported = false;
		
		    Set codecType = dspProfile.getCodecType();
		    // One g729 codec anywhere in the set is enough to apply the g729 rule.
		    for(Iterator iter = codecType.iterator(); iter.hasNext();){
		    	String element = (String) iter.next();
		    	if(element.startsWith("g729"))
		    	{
		    		isG729Supported = true;
		    		break;
		    	}
		    }
		
		    if( isG729Supported )
		    {
		        // should be divided by 4 for g729
		        if( channelsReqdForConferencing <= availableDSPResource/4 )
		            return true;
		    }
		    else
		    {
		       // should NOT be divided by 4 for g711
		       if( channelsReqdForConferencing <= availableDSPResource )
		           return true;
		    }
		
	    return false;
	}
	
	/**
	 * Polls "show dspfarm profile <tag>" until the output shows "Status : DOWN". It sleeps 2 s,
	 * then 4 s, then 6 s, and returns normally even if DOWN never appears.
	 */
	public final static void checkDspfarmProfileStatus(CPNetworkEntity device, DSPFarmProfile dspProf) throws DataAccessException
	{
		try
		{
			int timeout = 8000;
			int retryInterval = 2000;
			
			for (int time = retryInterval; time < timeout; time = time + retryInterval)
			{
				// Output comes from the device on every attempt, so each pass costs a round trip.
				String dspProfileStr = CallConferenceUtil.getDspfarmProfileConfig(device, dspProf.getTag().toString());
				System.out.println(dspProfileStr);
				if (dspProfileStr != null && dspProfileStr.contains("Status : DOWN"))
					break;
				Thread.sleep(time);
			}
		}
		catch (InterruptedException ie)
		{
			cpLogger.debug("Exception occured while making the sleep call. " + ie.toString());
			throw new CommandGenerationException("Could not get the DSPFarm Profile Status.",ie);
		}
	}
		
	/**
	 * This method will create a hashmap for each conference extension with its associated
	 * Conference Extensions
	 * 
	 * @param conferenceExtensions
	 * @return
	 */
	public static HashMap<String, ArrayList> getConferenceExtensionsPerConferenceType(CallConferenceExtension [] conferenceExtensions){
		// Groups extensions by their number, keeping input order within each group. A null or
		// empty array gives an empty map.
		HashMap<String, ArrayList> hm = new HashMap<String, ArrayList>();
		
		if(null != conferenceExtensions && conferenceExtensions.length > 0){
			for(int i = 0; i < conferenceExtensions.length; i++){
				CallConferenceExtension confExtn = conferenceExtensions[i];
				String extnNo = confExtn.getNumber().getNumber();
				if(hm.containsKey(extnNo)){
					ArrayList list = hm.get(extnNo);
					list.add(confExtn);
					hm.remove(extnNo);
					hm.put(extnNo, list);
				}
				else{
					ArrayList<CallConferenceExtension> list = new ArrayList<CallConferenceExtension>();
					list.add(confExtn);
					hm.put(extnNo, list);
				}
			}
		}
		
		return hm;
	}
	
	/**
	 * This method returns the maximum number of participants for any of the conference
	 * extension.
	 * 
	 * If multiple conference extension has the same conference extension number then the
	 * participants is the sum of participants extensions added.
	 * 
	 * @param conferenceExtensions
	 * @return
	 */
	public static int getNumberOfConferenceParticipants(CallConferenceExtension [] conferenceExtensions){
		// Default when there are no extensions at all.
		int numberOfParticipants = 4;

		HashMap<String, ArrayList> hm = getConferenceExtensionsPerConferenceType(conferenceExtensions);
		
		if(null != hm && hm.size() > 0){
			int [] numberOfParticipantsArray = new int[hm.size()];
			int noOfChannels = 0;
			int num = 0;
			for(Iterator itr = hm.entrySet().iterator(); itr.hasNext();){
				noOfChannels = 0;
				Map.Entry entry = (Map.Entry)itr.next();	
				ArrayList extnList = (ArrayList)entry.getValue();
				for(Iterator<CallConferenceExtension> iter = extnList.iterator(); iter.hasNext();){
					CallConferenceExtension confExtn = iter.next();
					// Line type 2 adds 2 and line type 3 adds 8. Any other type adds nothing. For
					// example, one of each under the same number gives 10.
					if(confExtn.getLineType() == 2)
						noOfChannels = noOfChannels + 2;
					else if(confExtn.getLineType() == 3)
						noOfChannels = noOfChannels + 8;
				}
				numberOfParticipantsArray[num] = noOfChannels;
				num++;
			}
			
			// The number of participants should be the Maximum value from the array
			Arrays.sort(numberOfParticipantsArray);
			numberOfParticipants = numberOfParticipantsArray[numberOfParticipantsArray.length-1];
		}
		
		return numberOfParticipants;
	}
	
	/**
	 * This method returns sum of all the participants for a particular conference extension
	 * 
	 * @param confExtnList
	 * @return
	 */
	public static int getNumberOfParticipantsForAConferenceExtension(List<CallConferenceExtension> confExtnList){
		// Same weights as getNumberOfConferenceParticipants: type 2 adds 2, type 3 adds 8, others
		// 0. A null or empty list gives 0.
		int noOfParticipants = 0;
		if(null != confExtnList && confExtnList.size() > 0){
			for(Iterator iterator = confExtnList.iterator(); iterator.hasNext();){
				Object extn = iterator.next();
				CallConferenceExtension confExtn = (CallConferenceExtension)extn;
				if(confExtn.getLineType() == 2){
					noOfParticipants = noOfParticipants + 2;
				}
				else if(confExtn.getLineType() == 3){
					noOfParticipants = noOfParticipants + 8;
				}
			}
		}
		
		return noOfParticipants;
	}
 
	
	// Enables DSP farm services on the motherboard PVDM slot
	public final static void enableDSPServicesOnPVDMs(ConfigValues configValues, CPNetworkEntity cpne) {
		
		// Adds one "voice-card" block with "dsp services dspfarm" for every PVDM entry in slot 0.
		// Several slot-0 entries add several blocks.
		PVDMInfo[] pvdms = getPVDMSlots(cpne);
		
		for (int i=0;pvdms != null && i<pvdms.length;i++)
		{
			if(pvdms[i].slotNo.trim().equals(MOTHERBOARD_PVDM_SLOT))
			{
				CmdValues cmd = new CmdValues("voice-card");
				cmd.addValue("slotNo", pvdms[i].slotNo);
				cmd.setAction(1);
				configValues.addCmdValues(cmd);

				ConfigValues subCfg = new ConfigValues();
				cmd.setModeCmdsValues(subCfg); 

				CmdValues subCmd = new CmdValues("dsp");
				subCmd.addValue("services", "services");
				subCmd.addValue("dspfarm", "dspfarm");
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			}	
		
		}
		
	}
	
	
	/*
	 * This will populate the dspfarm profile command.
	 */
	public final static CmdValues populateDSPFarmProfile(DSPFarmProfile dspProf){
		String profileType = null;
		// A type other than 1, 2 or 3 leaves the profile type value null.
		if(dspProf.getType() == 1) profileType = "conference";
		else if(dspProf.getType() == 2) profileType = "transcode";
		else if (dspProf.getType() == 3)profileType = "mtp"; 
		
		CmdValues cmd = new CmdValues("dspfarm");
		cmd.addValue("profile", "profile");
		cmd.addValue("tag", dspProf.getTag().toString());
		cmd.addValue("dspfarmProfileType", profileType);
		return cmd;
	}
	
	/*
	 * This will populate the description command for the dsp farm profile.
	 */
	public final static CmdValues populateDescription(String description){
		CmdValues cmd = new CmdValues("description");
		if(description != null)
		  cmd.addValue("description", description);
		return cmd;
	}
	
	/*
	 * This will populate the codec type for the DSPFarm profile.
	 */
	
	public final static CmdValues populateCodecTypes(String codecType){
		CmdValues cmd = new CmdValues("codec");
		cmd.addValue("codecType", codecType);
		return cmd;
	}
	
	/*
	 * This will populate the application to sccp for DSPFarm Profile application. 
	 */
	public final static CmdValues populateSCCPApplication(){
		CmdValues cmd = new CmdValues("associate");
		cmd.addValue("application", "application");
		cmd.addValue("sccp", "sccp");
		return cmd;
	}
	
 	/*
 	 * This will populated the maximum session values.
 	 */
	public final static CmdValues populateMaxSessions(Integer maxSessions){
		CmdValues cmd = new CmdValues("maximum");
		cmd.addValue("sessions", "sessions");
		// Without a value the command carries only the "sessions" keyword.
		if(maxSessions != null) cmd.addValue("maxValue", maxSessions.toString());
		return cmd;
	}
		
	/**
	 * This is the method to enable the DSP Farm Profile.
	 * Use the method in the interactive command utility to disable
	 * the DSP Farm Profile 
	 * 
	 */
	public final static CmdValues enableDSPFarmProfile(){
		CmdValues cmd = new CmdValues("shutdown");
		return cmd;
	}
	
	/*
	 * This will populate the command to read the DSP Farm Profile configuration from
	 * the device.
	 */
	public final static String getDspfarmProfileConfig(CPNetworkEntity cpne,String dspProfileID) throws DataAccessException{
		// Returns the raw device output, or null if there was no transport result or no received
		// data.
		String dspFarmProfileCmd = null;
		
		DeviceConfiglet config = new CLIDeviceConfiglet(cpne, new String[] {SH_DSPFARM_PROFILE_CMD+dspProfileID});
		//pushing 'show dspfarm profile' to the device and storing the outcome in TransportContent
		TransportResult transResult = CPTransportUtil.pushExecConfigToDevice(cpne, config);
		if(transResult != null){	
			TransportContent content = transResult.getReturnedTransportContent();
			if(content != null && content.getRecvData() != null)
				dspFarmProfileCmd = content.getRecvData().toString();
		}
		return dspFarmProfileCmd;
	}
	
	/**
	 * This is the Method for disabling the DSPFarm Profile
	 * @param dspfarmProf 
	 */
	public final static InteractiveDeviceConfiglet disableDSPFarmProfile(CPNetworkEntity device, DSPFarmProfile dspfarmProf){
		InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
		InteractiveCommandValues commands = new InteractiveCommandValues();
		String dspFarmProfCmd = getDSPFarmProfileCmd(dspfarmProf);
		
		// Order matters: enter config mode, open the profile at the ")#" prompt, shut it down,
		// confirm with "yes", then leave with "end".
		commands.setDelay(5000L);
		commands.setCommand(CONFIGURE_TERMINAL);
		commands.setReplyPair(new String[]{")#"}, dspFarmProfCmd, 1);
		commands.setReplyPair(new String[]{")#"}, "shutdown", 1);
		commands.setReplyPair(new String[]{"continue ? [yes/no]"}, "yes", 1);
		commands.setReplyPair(new String[]{")#"}, "end", 1);
		
		deviceConfiguration.setInteractiveCommand(commands);
		return deviceConfiguration;
	}
	
	/**
	 * @param dspfarmProf
	 * @return
	 */
	public final static String getDSPFarmProfileCmd(DSPFarmProfile dspfarmProf) {
		String dspfarmTag = dspfarmProf.getTag().toString();
		// Unlike populateDSPFarmProfile, an unknown type falls back to "conference" here.
		String dspfarmProfType = "conference";
		
		if(dspfarmProf.getType() == 1) dspfarmProfType = "conference";
		else if(dspfarmProf.getType() == 2) dspfarmProfType = "transcode";
		else if (dspfarmProf.getType() == 3) dspfarmProfType = "mtp"; 
		
		StringBuffer dspfarmProfCmd = new StringBuffer("dspfarm");
		
		dspfarmProfCmd.append(" profile");
		dspfarmProfCmd.append(" "+dspfarmTag);
		dspfarmProfCmd.append(" "+dspfarmProfType);
		
		return dspfarmProfCmd.toString();
	}
	
	/*
	 * This will populate the max conference participants in dspfarm profile
	 */
	public final static CmdValues populateMaxConfParticipants(DSPFarmProfileConference dspfarmProf){
		CmdValues cmd = new CmdValues("maximum");
		// Reuses the "maximum" command layout of populateMaxSessions. The keyword slot holds
		// "conference-participants" instead of "sessions".
		cmd.addValue("sessions","conference-participants");
		cmd.addValue("maxValue", (new Integer(dspfarmProf.getMaxConferenceParticipants())).toString());
		return cmd;
	}
	
	public static ConfigValues enableHardwareConference(CPNetworkEntity device) throws DataAccessException{
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues("telephony-service");
		cmd.setAction(3);
		configValues.addCmdValues(cmd);
		
		ConfigValues subCfg = new ConfigValues ();
		cmd.setModeCmdsValues(subCfg);
		
		CmdValues subCmd = new CmdValues ("conference");
		subCmd.addValue("hardware", "hardware");
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);
	    
		//Setting the Max-DN value (if there is any)
	    List list = CounterPointDBDAO.executeQueryInCurrentSession(" from " + TelephonySystem.class.getName() + " where isDeleted = false and device = "+device.getOID());
	                                                      
	    // Only the first non-deleted TelephonySystem row is used. A max-extensions value of 0 adds
	    // no max-dn command.
	    if(null != list && list.size() > 0)
	    {
		   TelephonySystem ts = (TelephonySystem)list.get(0);
		   if(0 != ts.getMaxExtensions())
		    {
			    subCmd = new CmdValues("max-dn");
			    subCmd.setAction(3);   
			    String maxDn = Integer.toString(ts.getMaxExtensions());
			    subCmd.addValue("telservMaxDn", maxDn);
			    subCfg.addCmdValues(subCmd);
		    }
	    }
	    return configValues;
	}
	
	
	//To Get the next highest range of Conference Participants
	public static int getConferenceParticipants(int maxParticipants){
		int participants = 0;
		if(maxParticipants <= 8){ participants = 8;  }
		else if(maxParticipants > 8 && maxParticipants <= 16){ participants = 16; }
		else if(maxParticipants > 16 && maxParticipants <= 32){ participants = 32; }
		else if(maxParticipants > 32 && maxParticipants <= 64){ participants = 64; }
		return participants;
	}
	
	//Check for the existence of sccp configs on this device
	public static boolean sccpConfigurationExists(DSPFarmProfileConference confProf) throws DataAccessException {
		return new CallConferenceSCCPUtil(confProf.getDevice()).sccpConfigExists(confProf);
	}
	
	public static boolean checkTelephonySystem(CPNetworkEntity cpne) throws DataAccessException
	{
		// True as soon as one non-deleted TelephonySystem row exists for the device.
		boolean tsExists = false;
		//check for Telephony System
	    List list = CounterPointDBDAO.executeQueryInCurrentSession(" from " + TelephonySystem.class.getName()+ " where isDeleted = false and device = "+cpne.getOID());
	                                                          
		if(null != list && list.size() > 0)
		    tsExists = true;
		
		return tsExists;
	}
	
}
