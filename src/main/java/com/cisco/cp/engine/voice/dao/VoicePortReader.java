/*
 * Reads a device's parsed configuration and turns each voice-port command into a VoicePort model,
 * then into three CREATE commands. getManagedResources calls getVoicePorts, which selects the
 * voice-port commands and the interface commands whose name contains BRI. processConfigValues then
 * builds each port with populateVoicePortFields, which takes the trunk type from the device's
 * interface inventory by location. FXO, FXS and FXS-DID ports are then completed by the shared
 * readerUtil. The isOnlyDIDCard field carries state from populateVoicePortFields into the
 * readerUtil calls and is reset after each port.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.router.base.InterfaceUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.BRIPortReaderUtil;
import com.cisco.cp.engine.voice.dao.util.VoicePortReaderUtil;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.List;

public class VoicePortReader 
    implements
    DeviceReader
{

    public static final CPLogger cpLogger = new CPLogger( VoicePortReader.class.getName() );

    private static final String BRI_INTERFACE = "BRI";

    /**
     * A single helper is reused for every port; processConfigValues calls
     * initializeCounterPointObjects before each FXO/FXS port so that data from one port does not
     * carry into the next.
     */
    private  VoicePortReaderUtil readerUtil= new VoicePortReaderUtil();
    private  BRIPortReaderUtil briReaderUtil =new BRIPortReaderUtil();
    /**
     * Set true by populateVoicePortFields when the port's hardware model contains DID but not FXS.
     * It is read by the readerUtil calls for the same port and reset to false once that port is
     * done.
     */
    private  boolean isOnlyDIDCard= false;
    
    
    /**
	 *
	 * implement getManagedResources for given device
      * inputs: DeviceConfig
	 * return: array of commands built from the voice ports
	 */
	
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException
	{
		// The empty list is replaced by the result of getVoicePorts, which is null when the
		// configuration has no voice-port commands.
		List<VoicePort> _voicePort = new ArrayList<VoicePort>();
		List<Command>  commandArray = new ArrayList<Command>();
		 _voicePort =  getVoicePorts(deviceConfig);
		 if(_voicePort != null)
			 commandArray = getAllCommandsFromVoicePort(_voicePort, commandArray);
		  
		// Yields an empty array when no voice ports were found.
		return commandArray.toArray(new Command[commandArray.size()]);
	}

	/**
	 * Appends three commands per port, in the order physical port config, voice port config, then
	 * the port itself. Any exception is rethrown unchecked, so it escapes getManagedResources
	 * outside its declared DataAccessException.
	 */
	private List<Command> getAllCommandsFromVoicePort(List<VoicePort> voiceport, List<Command> commandArray) {
		Command[] cmdArray = null;
		try {
			for(int i=0; i<voiceport.size(); i++){
			 cmdArray = new Command[3];
				 cmdArray = persistCommands(voiceport.get(i), Command.OPERATION_TYPE.CREATE );
				 if(null != cmdArray) {
					 commandArray.add(cmdArray[0]);
				 	 commandArray.add(cmdArray[1]);
					 commandArray.add(cmdArray[2]);
			 }
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			throw new RuntimeException(e);
			
		}
		return commandArray;
	}

	/**
	 * Matches only commands whose name is exactly "voice-port". The static instance at the next
	 * line is the one passed to getCmds in getVoicePorts.
	 */
	public static class VoicePortFilter implements FilterIf 
    {
		private static VoicePortFilter voicePortFilter = new VoicePortFilter();
        
        /**
         * Decides whether the current object needs to be filtered out or not
         */
        public boolean accept( CmdValues cmdVals )
        {
            boolean done = false; 
            
            if ( cmdVals != null && cmdVals.getCmdName() != null && cmdVals.getCmdName().equals( "voice-port" ) )
            {
                done = true;
            }
            
            return done;
          }
    }

	/**
     * getVoicePorts - get the CPE voicePorts 
     * @param dev
     *                  - device's config is in this object
     */
    public List<VoicePort> getVoicePorts( DeviceConfig dev )
        throws DataAccessException
    {
        List<VoicePort> voiceport = null;
        ConfigValues voicePortConfigs = null;
        ConfigValues briConfigs = null;
        
        final ConfigValues deviceConfig = dev.getConfigValues();        
        // Both queries share one try block, so a failure in either surfaces as a
        // DataAccessException.
        try 
        {
        	 voicePortConfigs = deviceConfig.getCmds( VoicePortFilter.voicePortFilter );
        	 // Fetches every interface command (name pattern ".*"); getBRIConfigValues then
        	 // narrows these to BRI interfaces.
        	 briConfigs = deviceConfig.getCmds( "interface", ".*", false );
        	 
        }
        catch( final Exception ce ) 
        {
            cpLogger.error( "Error while getting commands from voiceport device config" );
            throw new DataAccessException( "VoicePortReader", ce );
        }
        
        // Stays null when there are no interface commands, and is passed on as null to the BRI
        // population code.
        List<CmdValues> briConfValues = null;
        if(null != briConfigs) {
         briConfValues = getBRIConfigValues(briConfigs);
        }
        
        // Without voice-port commands the method returns null rather than an empty list;
        // getManagedResources checks for that.
        if( null != voicePortConfigs ) 
        {
        	 voiceport = processConfigValues(voicePortConfigs, briConfValues,dev,null);
        }
        return voiceport;
    }
    
    
    /**
     * get all BRI configs
     * @param confValue
     * @return interface commands whose name contains BRI
     */
    private static List<CmdValues> getBRIConfigValues(ConfigValues confValue){
    	 List<CmdValues> cmdValue = new ArrayList<CmdValues>();
    	CmdValues commandValue = null;
    	for (int i = 0; i < confValue.numCmds(); ++i) 
    	{
    		commandValue = confValue.getCmdValues(i);
    		// This is a case-sensitive substring test, so names such as "BRI0/0" or "BRI1/1" are
    		// kept and all other interfaces are dropped.
    		if(commandValue.getValue("interfacename").contains(BRI_INTERFACE)){
    			cmdValue.add(commandValue);
    		}
        }
    	return cmdValue;
    }
    
    /**
     * processConfigValues - process the CPE voicePorts 
     * @param confValues 
     *                  - containts voice-port config CmdValues
     */
    private List<VoicePort> processConfigValues( ConfigValues confValues,List<CmdValues> briConfigs, DeviceConfig dev,String mode)throws DataAccessException{
      List<VoicePort> voiceport = null;
      voiceport = new ArrayList<VoicePort>(confValues.numCmds());
      CmdValues cmdValues = null;
      try{
      for ( int i = 0; i < confValues.numCmds(); ++i ) 
      {
          cmdValues = confValues.getCmdValues( i );
          //initialize the VoicePortConfiguration model
           VoicePort _voiceport  =new VoicePort();
           // Passes null as the mode, so the PRI branch in populateVoicePortFields is not taken
           // from this path.
           _voiceport = populateVoicePortFields(_voiceport,cmdValues, briConfigs, dev.getDevice(),null);
          //check if mode xisits
          if(cmdValues.getModeCmdsValues().numCmds() == 0)
          {
          _voiceport.setIsday0config(true);
          }
          
          if(_voiceport.getTrunkType() != null &&  _voiceport != null ){
          //find trunkType and update models
          if("FXO".equals(_voiceport.getTrunkType()) || "FXS".equals(_voiceport.getTrunkType()) || "FXS-DID".equals(_voiceport.getTrunkType())){
        	  
        	  // Steps run in this order: reset the helper, set up managed resources, read the
        	  // sub-commands, apply defaults if needed, then build the managed resource for the
        	  // type.
        	  readerUtil.initializeCounterPointObjects();
     		 readerUtil.initializeManagedResources(_voiceport,  cmdValues,isOnlyDIDCard);
     		 readerUtil.populateAllCounterpointDataModels(cmdValues);
     		 //populate the default values
     		 if(cmdValues.getModeCmdsValues().numCmds() == 0 || !isSignalConfiguration(cmdValues))
     		 {
     			_voiceport =  readerUtil.populateManatoryDefaultValues(_voiceport,  cmdValues, isOnlyDIDCard);
     			  //check if mode xisits
     			 if(cmdValues.getModeCmdsValues().numCmds() == 0)
     	         {
     				 _voiceport.setIsday0config(true);
     	         }
     		 }
     		_voiceport = readerUtil.createMRFromType(cmdValues,  _voiceport, dev, isOnlyDIDCard);
          }
          _voiceport.setDevice(dev.getDevice());
          if(_voiceport != null){
          voiceport.add(_voiceport);
          }
          // Clears the DID flag so it cannot leak into the next port, which may sit on a different
          // card.
          isOnlyDIDCard = false;
        } 

       }
      return voiceport;
      }catch(Exception e)
      {
           // Any failure while building a port, including runtime exceptions, aborts the whole
           // read.
           throw new DataAccessException("Trunks RFR Error:",e);
           
           }
    }
  
    /**
     * To populate the values to the voice-port object
     * @param voicePortObj - object to be populated
     * @param cmdValues - command value being read
     * @param briConfigs - BRI config values
     * @param device - Network entity
     * @return VoicePort object
     */
    public VoicePort populateVoicePortFields(VoicePort voicePortObj, CmdValues cmdValues,
    		List<CmdValues> briConfigs,CPNetworkEntity device,String mode){
        String location = cmdValues.getValue("voicePortLocation");
        String phrase = null;
        boolean flag = false;
        boolean logicalPort = false;
        phrase = cmdValues.getCmdName();
        voicePortObj.setLocation(location);
        // The live device is found through the device manager by the host IP attribute of the
        // network entity, and its interface list drives the type lookup.
        String ipAddress = (String)device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
        CPCommonDevice cpDevice = CPDeviceManager.getInstance().getDeviceByIPAddress( ipAddress );
        //get the trunk type from location
        List list = null;
        String trunkType = null;
        String hwModel = null;
        list = CPNEHelper.getAllInterface(cpDevice, list);
        if(null != list){
        	trunkType = CPNEHelper.getInterfaceTypeByLocation(list, location, phrase);
        	hwModel   = CPNEHelper.getHardwareModelByLocation(list, location);
        }
        
        //To handle FXS-DID on C18 series devices
        if(cpDevice.getDeviceType().startsWith("C18") && "FXS-DID".equals(trunkType)){
        	trunkType = "FXS";
        }
        
        // For example, a hardware model containing "DID" but not "FXS" sets the flag, while one
        // containing both leaves it unchanged.
        if(null != hwModel && hwModel.contains("DID") && !hwModel.contains("FXS")){
        	isOnlyDIDCard = true;
        }
        //check if the interface is of type BRI-NT/TE
        //check if the e-m is a voice card on 4BRI
        if(null == trunkType){
        	trunkType = CPNEHelper.getInterfaceTypeByLocation(list, location, BRI_INTERFACE);
        }
        if(null == trunkType){
        	flag = InterfaceUtil.isPortInEM_4BRI(device, location);
        }
        if(trunkType != null){
        	voicePortObj.setTrunkType(trunkType);
        	voicePortObj.setHardwareModel(hwModel);
        }
        // Ports here are typed BRI, or PRI with logicalPort true when mode is "PRI", and are
        // populated from the BRI interface commands. The device is set only if the helper returns
        // a non-null port.
        if("BRI-NT/TE".equals(trunkType) || true == flag || null != mode){
        	voicePortObj.setTrunkType("BRI");
        	if("PRI".equals(mode)){
        		voicePortObj.setTrunkType("PRI");
        		logicalPort =true;
        	}
            voicePortObj = briReaderUtil.populateBRIDataModels(voicePortObj,cmdValues, briConfigs,device, logicalPort);
            if(null != voicePortObj) {
            	voicePortObj.setDevice(device);
            }
        }
        
        // Clearing the E-M type makes processConfigValues skip the FXO/FXS handling for this port.
        if("E-M".equals(trunkType)){
        	voicePortObj.setTrunkType(null);
        }
        
        ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
        // In effect the loop runs whenever the looked-up trunkType is non-null. It tests this
        // local value, not the type stored on the port, so a port typed BRI only through the 4BRI
        // check does not get its name or shutdown flag read here.
        if(("BRI" != trunkType || "PRI" != trunkType) && null != trunkType){
        for(int i =0;i<modeConfigValues.numCmds();i++){
        	CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
        	// If several description sub-commands exist, the last one with a label sets the name.
        	if(subCmdValues.getCmdName().equals("description")){
        		String description = subCmdValues.getValue("voicePortLabel");
        		if(description!=null){
        			voicePortObj.setName(description);
        		}
        	}
        	if(subCmdValues.getCmdName().equals("shutdown")){
        		voicePortObj.setShutDownFlag(true);
        	}
        }
        }
        
    	return voicePortObj;
    	
    }
    
    /**
     * Returns a new three-element array that is never null. The slot order is relied on by
     * getAllCommandsFromVoicePort.
     */
    private static Command[] persistCommands( VoicePort updatedPort, Command.OPERATION_TYPE oType  ) 
    throws CPException
    	{
		
    Command[] commands= new Command[3];	
    
    // create command for physical port config
    Command cmdOne = new Command();
    cmdOne.setManagedResource( updatedPort.getPhysicalPortConfiguration() );
    cmdOne.setOperationType( oType );
    commands[0] = cmdOne;
    // create command for the voiceportConfig
    Command cmdtwo = new Command();
    cmdtwo.setManagedResource( updatedPort.getVoicePortConfiguration() );
    cmdtwo.setOperationType( oType );
    commands[1] = cmdtwo;
    // create command for the VoicePort    
    Command cmdThree = new Command();
    cmdThree.setManagedResource( updatedPort );
    cmdThree.setOperationType( oType );
    commands[2] = cmdThree;
    return commands;    	
    	}
    
    /**
     * Returns true at the first sub-command named "signal" in the port's mode, and false when the
     * mode is empty.
     */
    private static boolean isSignalConfiguration(CmdValues cmdValue){
    	boolean flag =false;
    	CmdValues subCmdValues=null;
    	ConfigValues modeConfig = cmdValue.getModeCmdsValues();
    	for(int index=0;index<modeConfig.numCmds();index++){
    		subCmdValues=modeConfig.getCmdValues(index);
    		if(subCmdValues.getCmdName().equals("signal")){
    			flag = true;
    			break;
    		}
    	}
    	return flag;
    }
    
}
