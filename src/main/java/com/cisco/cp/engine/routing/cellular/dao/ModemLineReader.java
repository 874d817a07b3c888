/*
 * Reads modem line settings back from a device's parsed configuration. Each usable line command
 * becomes a ModemLine, keyed by its slot string or line number, with its dialer script, modem
 * InOut flag and transport input type taken from the line's mode commands. getManagedResources
 * then wraps each ModemLine in a CREATE Command bound to the device. The command and value names
 * read here are the same ones ModemLineDeviceDAO writes.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.ModemLine;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class ModemLineReader implements DeviceReader {
	
    public static final CPLogger cpLogger = new CPLogger(ModemLineReader.class.getName());
    
    @Override
    /**
     *
     * @param deviceConfig
     * @return new instance of Command[]
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        // Returns null when the parse gave no line configuration at all. It returns an empty array
        // when line commands existed but none had a usable slot or line number.
        Command[] cmdArray = null;
        CPNetworkEntity device = deviceConfig.getDevice();
        List<ModemLine> modelLineList = getModemLines(deviceConfig.getConfigValues());

        if (null != modelLineList) {
        	int size = modelLineList.size();
            cmdArray = new Command[size];
            for(int i=0; i<size; i++) {        	
            	ModemLine mLine = modelLineList.get(i);
            	// Each line is bound to the device it was read from and reported as a CREATE
            	// operation.
            	mLine.setDevice(device);
            	cmdArray[i] = new Command();
            	cmdArray[i].setManagedResource(mLine);
                cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            }
        }

        return cmdArray;
    }
    
    
    /**
     * Gets a list of modemLines object.
     * @param configValues
     * @return
     * @throws DataAccessException
     */
    private List<ModemLine> getModemLines(ConfigValues configValues) throws DataAccessException{

        List<ModemLine> modemLineList = null;
        
        ConfigValues lineConfigs = null;
        
		try {         
			// Selects the line commands using the name pattern ".*". A parse failure becomes a
			// DataAccessException with a localized message.
			lineConfigs = configValues.getCmds("line", ".*", false);
		} catch (CliGPBException exception) {
			if(cpLogger.isDebugEnabled()){
				cpLogger.error("Error in reading line config from device.");
			}
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
            		new Object[] { "line config" });
        	throw new DataAccessException(errorMessage, exception);
		}

		if(lineConfigs == null) {
			if(cpLogger.isDebugEnabled()){
				cpLogger.debug("line configValues is null.");
			}
			return modemLineList;
		}
		modemLineList = new ArrayList<ModemLine>();
		
		for(int i=0; i<lineConfigs.numCmds(); i++){

			CmdValues cmdValues = lineConfigs.getCmdValues(i);
			
			if(cmdValues == null){
				if(cpLogger.isDebugEnabled()){
					cpLogger.debug("line cmdValues is null.");
				}
				continue;
			}

			String key = null;		
			// The slot string is preferred, and the line number is used only when there is no slot
			// string. A line with neither key, or with a null value, is skipped and not added to
			// the list.
			if (cmdValues.containsKey("modemSlotStr")) {
				key = "modemSlotStr";
			}else if(cmdValues.containsKey("lineNo")){
				key = "lineNo";
			}else{
				continue;
			}
			
			String slotStr = cmdValues.getValue(key);
			if(slotStr == null){
				if(cpLogger.isDebugEnabled()){
					cpLogger.error("slot/port or line number value is null.");
				}
				continue;
			}


			ModemLine mLine = new ModemLine();
			mLine.setSlotStr(slotStr);
	
			populateModemLine(cmdValues, mLine);
			
			modemLineList.add(mLine);

		}
        
        return modemLineList;
    }

	/**
	 * Populate modemLine object
	 * @param cmdValues
	 * @param line
	 */
	private void populateModemLine(CmdValues cmdValues, ModemLine line){
		String dialerScript  = null;
		String transportInputType =  null;
		boolean modemInOut=false;
		
		// Without mode commands the method returns early and none of the three setters is called,
		// so the ModemLine keeps whatever values it was created with.
		ConfigValues configValues = cmdValues.getModeCmdsValues();
	

		if(configValues == null){
			if(cpLogger.isDebugEnabled()){
				cpLogger.debug("line ModeCmdsValues is null.");
			}
			return;
		}

		// When several entries are present, the last script dialer or transport input entry wins,
		// and any modem InOut entry sets the flag. Missing entries leave the script and input type
		// null and the flag false.
		for(int i=0; i<configValues.numCmds(); i++){
			
			CmdValues subCmdValues = configValues.getCmdValues(i);
			
			if(subCmdValues == null || subCmdValues.getCmdName() == null){
				continue;
			}
			
			/*
			 * script dialer <scriptName>
			 */
			if ((subCmdValues.getCmdName()).equals("script") && subCmdValues.containsKey("dialer")) {
				dialerScript = subCmdValues.getValue("scriptName");	
			}
			/*
			 * modem InOut
			 */
			else if ((subCmdValues.getCmdName()).equals("modem") && subCmdValues.containsKey("InOut")) {
				modemInOut=true;
			}

			/*
			 * transport input <inputType>
			 */
			else if ((subCmdValues.getCmdName()).equals("transport") && subCmdValues.containsKey("input")) {
				transportInputType = subCmdValues.getValue("inputType");
			}
		}
		
		line.setDialerScript(dialerScript);
		line.setModemInOut(modemInOut);
		line.setTransportInputType(transportInputType);
	}

}
