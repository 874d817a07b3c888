package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.BRIPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.BRITrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.OverlapReceiving;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This class will generate CLI to send to the Device for a requested changes to
 * BRI physical Ports
 * 
 */
public class BRIDeviceDAO extends VoicePortDeviceDAO implements DeviceWriter {
	/**
	 * Replaced on every generateConfiguration call and read later by create, so each create uses
	 * the builder of the device passed in the same call.
	 */
	private CliBuilder _cliBuilder;

	/**
	 * Generates and returns a configlet for a given Voice Port.
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		
		CPNetworkEntity device = command.getManagedResource().getDevice();
		//get cliBuilder object
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		DeviceConfiglet[] config=new DeviceConfiglet[1];
		// Only CREATE fills the array; for any other operation the caller gets a one-element array
		// holding null.
		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create((VoicePort) command.getManagedResource(), device);
			break;

		default:
		}

		return config;
	}

	/**
	 * Generates and returns a configlet for creating a VoicePort
	 * 
	 * @param voiceport
	 *            represents a VoicePort to be created.
	 * @param device
	 * 
	 * @return DeviceConfiglet a configlet which has a CLI to create
	 */
	private DeviceConfiglet create(VoicePort voiceport, CPNetworkEntity device) {
		
		// create config cli
		ConfigValues configValues = new ConfigValues();
		configValues=setDefaultConfiguration(voiceport);
		Vector clis=null;
		 try
			{
			 clis = _cliBuilder.getClis(configValues);
			} catch (CliGPBException e)
			{
				// A builder failure leaves as an unchecked exception, not as the
				// DataAccessException that generateConfiguration declares.
				throw new RuntimeException(e);
			}

			String[] commands = (String[]) clis.toArray(new String[0]);
			return new CLIDeviceConfiglet(device, commands);
	}

	
	/**
	 * This method sets  default configuration.
	 * @param voiceport
	 */
	private ConfigValues setDefaultConfiguration(VoicePort voiceport){
		ConfigValues confValues = new ConfigValues();
		ConfigValues subCfg = new ConfigValues();
		boolean flag = false;
		// Assumes a BRI physical configuration; any other subtype throws ClassCastException here.
		BRIPhysicalPortConfig physicalPortConfig = (BRIPhysicalPortConfig)voiceport.getPhysicalPortConfiguration();
		if(null != voiceport.getLocation() && physicalPortConfig != null){
				
				CmdValues cmd = new CmdValues("interfacename");
				cmd.addValue("interface", "bri");
				cmd.addValue("briLocation", voiceport.getLocation());
				cmd.setAction(1);
				CmdValues noIp = new CmdValues("no");
				noIp.addValue("ipTag","ip");
				noIp.addValue("addressTag","address");
				subCfg.addCmdValues(noIp);
				cmd.setModeCmdsValues(subCfg);
				confValues.addCmdValues(cmd);
		}
		BRITrunkConfiguration briTrunkConfig = (BRITrunkConfiguration)voiceport.getVoicePortConfiguration();
		
		setSwitchType(physicalPortConfig,subCfg);
		setLayer1Emulation(briTrunkConfig ,subCfg);
		setProtocolMode(briTrunkConfig , subCfg);
		// Needs a non-null physical configuration. When its switch type is supported, the trunk
		// configuration and its overlap-receiving settings must be non-null too, or this throws
		// NullPointerException.
		flag = isOverlapRevSupported(physicalPortConfig.getSwitchType());
		if(flag){
			OverlapReceiving overlapReceiv = briTrunkConfig.getOverlapReceiving();
			setOverlapReceiving(overlapReceiv,subCfg);
		}
		setCompandingType(voiceport,confValues);
		return confValues;
	}

	/**
	 * This method will generate the c.l.i. for the switch type
	 * @param briCfg
	 * @param subCfg
	 */
	public static void setSwitchType(BRIPhysicalPortConfig briCfg,ConfigValues subCfg){
		boolean overLapFlag = false;
		// The switch type is passed through unmapped, so briCfg must be non-null and hold the
		// token the CLI grammar expects.
		CmdValues cmd = new CmdValues("isdn");
		cmd.addValue("isdnSwitchType",briCfg.getSwitchType());
		subCfg.addCmdValues(cmd);
		
	}
	
	/**
	 * Exact, case-sensitive match against OVERLAP_RECEIVING_SUPPORTED_TYPES. An empty list gives
	 * false; a null switchType throws NullPointerException.
	 */
	public static boolean isOverlapRevSupported(String switchType){
		
		boolean flag = false;
		String[] supportedSwitch = BRIPhysicalPortConfig.OVERLAP_RECEIVING_SUPPORTED_TYPES;
		for(int i=0;i < supportedSwitch.length;i++){
			if(switchType.equals(BRIPhysicalPortConfig.OVERLAP_RECEIVING_SUPPORTED_TYPES[i]) ){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * This method will generate the c.l.i. 
	 * for Layer1 Emulation
	 * @param briCfg
	 * @param confValues
	 */
	public static void setLayer1Emulation(
			BRITrunkConfiguration briCfg, ConfigValues confValues) {
		if(null != briCfg){
			// Mode 1 gives "user" and 2 gives "network"; any other mode puts a null value under
			// isdnLayer1Emu.
			String networkOrUser = getCLIString(briCfg.getLayer1Emulation());
			CmdValues cmd = new CmdValues("isdn");
			cmd.addValue("isdnLayer1Emu",networkOrUser);
			confValues.addCmdValues(cmd);
		}
		
	}
	
	/**
	 * This method will return the correct c.l.i. 
	 * field based on the layerEmu mode passed.
	 * @param mode
	 * @return "user", "network" or null
	 */
	private static String getCLIString(int mode){
		
		// Shared by layer 1 emulation and protocol mode, so both fields use the same 1/2 codes.
		String cliValue = null;
		if(mode == 1){
			cliValue = "user";
		}else if(mode == 2){
			cliValue = "network";
		}
		return cliValue;
	}
	
	/**
	 * This method will generate the c.l.i.
	 * for Protocol Layer
	 * @param briCfg
	 * @param confValues
	 */
	public static void setProtocolMode(BRITrunkConfiguration briCfg,
			ConfigValues confValues) {
		if(null != briCfg){
			// Uses the same 1 = user, 2 = network codes as layer 1 emulation.
			String networkOrUser = getCLIString(briCfg.getProtocolMode());
			CmdValues cmd = new CmdValues("isdn");
			cmd.addValue("isdnProtocolEmu",networkOrUser);
			confValues.addCmdValues(cmd);
		}
		
	}	
	
	/**
	 * This method will genrate cli for
	 * Overlap Receiving field
	 * @param overLapReceiv
	 * @param confValues
	 */
	public static void setOverlapReceiving(OverlapReceiving overLapReceiv, ConfigValues confValues) {
		
			// overLapReceiv must be non-null. Enabled emits overlap-receiving with the T302
			// keyword and timer; disabled emits the "no" form with no timer.
			if(overLapReceiv.isEnabled()){
			CmdValues cmd = new CmdValues("isdn");
			cmd.addValue("isdnOverlapReceiving","overlap-receiving");
			cmd.addValue("isdnT302","T302");
			// The timer is sent as its decimal text; for example 5000 becomes "5000".
			cmd.addValue("isdnT302Timer",Integer.toString(overLapReceiv.getT302Timer()));
			confValues.addCmdValues(cmd);
			
			}else{
			CmdValues cmd = new CmdValues("no");
			cmd.addValue("isdn","isdn");
			cmd.addValue("isdnOverlapReceiving","overlap-receiving");
			confValues.addCmdValues(cmd);
			}	
			
	}
	
	/**
	 * This method will genrate cli for
	 * Companding Type field
	 * @param voiceport
	 * @param confValues
	 */
	public static void setCompandingType(VoicePort voiceport, ConfigValues confValues) {
		BRIPhysicalPortConfig briPhysicalPort = (BRIPhysicalPortConfig)voiceport.getPhysicalPortConfiguration();
		String compandingType = getComandingType(briPhysicalPort.getCompandType());
		if(null != briPhysicalPort){
				
				CmdValues cmd = new CmdValues("voice-port");
				cmd.addValue("voicePortLocation", voiceport.getLocation());
				cmd.setAction(1);
				ConfigValues subConfValues = new ConfigValues();
				CmdValues cubCmd = new CmdValues("compand-type");
				cubCmd.addValue("briCompandType", compandingType);
				subConfValues.addCmdValues(cubCmd);
				cmd.setModeCmdsValues(subConfValues);
				confValues.addCmdValues(cmd);
		}
		
	}
/**
 * This method will return the companding type
 * based on the index passed	
 * @param type
 * @return the companding type, or null for an index out of range
 */
private static String getComandingType(int type){
	String compandingType = null;
	// Only indexes 0 to length - 1 are valid. With a two-entry array, 1 picks the second type,
	// while 2 or -1 give null.
	if((type > -1) && (type < BRIPhysicalPortConfig.AVAILABLE_COMPANDING_TYPES.length)){
		compandingType = BRIPhysicalPortConfig.AVAILABLE_COMPANDING_TYPES[type];
	}
	return compandingType;
}
	
	@Override
	public Class getSupportedDatamodel() {
		// Tells the framework that this writer handles VoicePort resources.
		return VoicePort.class;
	}
}
