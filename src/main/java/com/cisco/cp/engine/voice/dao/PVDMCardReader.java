/*
 * Converts the PVDM entries in a device's stored hardware configuration into one CREATE command
 * per valid card. getManagedResources checks its input, then calls getPVDMCards, which maps each
 * PVDMInfo into a PVDMCard. It then sets the device on each card and wraps the card in a command.
 * Entries missing either slot number are logged and skipped, and any failure reaches the caller as
 * a DataAccessException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.router.base.HWConfig;
import com.cisco.cp.engine.router.parser.PVDMInfo;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
* This class has the implementation for reading PVDM cards.
*
*/
public class PVDMCardReader implements DeviceReader {
	 protected final static CPLogger CP_LOGGER = new CPLogger(PVDMCardReader.class.getName());
	 /**
	  * Attribute key under which the device holds its parsed HWConfig.
	  */
	 private static final String HARDWARE_CONFIG_ATTRIBUTE = "DiscoveryUtil._ATTR_HW_CONFIG";
	 
	 /**
     * This method will read the PVDM card information from the device. 
     * 
     * @param deviceConfig to get the CPVoiceDevice
     */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		 CP_LOGGER.debug("PVDMCardReader.getManagedResources:->"); //NOI18N
		 
		 try {
	            /**
	             * Check whether the input device config is null or not
	             * if null then no need to continue further; fail
	             */
	            if((deviceConfig == null) || (deviceConfig.getDevice() == null) || (deviceConfig.getConfigValues() == null)) {
	                CP_LOGGER.error("Device config or device or config values is null"); //NOI18N
	                // This generic exception is caught below and rewrapped as a
	                // DataAccessException with the PVDM parsing message, so callers see only
	                // DataAccessException.
	                throw new Exception("Device config or device or config values is null"); //NOI18N
	            }
	            
	            CPNetworkEntity device = deviceConfig.getDevice();
	            List<PVDMCard> pvdmCards = PVDMCardReader.getPVDMCards(device);
	            
	            int numOfPVDMCards = (pvdmCards == null) ? 0 : pvdmCards.size(); 
			    
			    Command[] commands = new Command[numOfPVDMCards];
			    
			    PVDMCard pvdmCard = null;
			    for(int i = 0; i < numOfPVDMCards; i++){
			    	pvdmCard = pvdmCards.get(i);
			    	// The device is attached here rather than in getPVDMCards, so cards returned
			    	// by that helper carry no device until this loop runs.
			    	pvdmCard.setDevice(device);
		            commands[i] = new Command();
		            commands[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		            commands[i].setManagedResource(pvdmCard);
			    }
			    
				CP_LOGGER.debug("PVDMCardReader.getManagedResources:<-"); //NOI18N
				return commands;
	        } catch (DataAccessException e) {
	        	CP_LOGGER.error(e.getMessage(),e);
	            throw e;
	        }
			catch (Exception e) {
				CP_LOGGER.error(e.getMessage(),e);
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
	                        "cliparsingfailed",new Object[]{"PVDM card"});
		    	throw new DataAccessException(errorMessage, e);            
			}
	}  

    /**
     * This method reads the PVDM cards from the device's hardware configuration attribute.
     */      
    private static List<PVDMCard> getPVDMCards(CPNetworkEntity device) throws Exception {
    	
        CP_LOGGER.debug("PVDMCardReader.getPVDMCards:->"); //NOI18N
        List<PVDMCard> pvdmCards = new ArrayList<PVDMCard>();
    	
    	// A missing HWConfig is treated as a device with no PVDM cards rather than as an error.
    	HWConfig hwConfig = (HWConfig)device.getAttribute(HARDWARE_CONFIG_ATTRIBUTE);

    	if (hwConfig == null) {
    		return pvdmCards; // Return without setting anything
    	}
    	    	
        Vector pvdmInfos = hwConfig._PVDMInfo;        
        int numOfPVDMCards = (pvdmInfos == null) ? 0 : pvdmInfos.size();
        
        // No PVDM cards exists. Nothing to do further return
        if(numOfPVDMCards == 0){
        	return pvdmCards;
        }

	    PVDMInfo pvdmInfo = null;
	    PVDMCard pvdmCard = null;
	    for(int i = 0; i < numOfPVDMCards; i++){
	    	pvdmInfo = (PVDMInfo)pvdmInfos.get(i);
	    	
	    	// Both slot numbers identify the card, so an entry lacking either is logged and left
	    	// out. The returned list can therefore be shorter than the vector: three entries with
	    	// one missing pvdmSlotNo give two cards.
	    	if ((pvdmInfo.slotNo == null) || (pvdmInfo.pvdmSlotNo == null)){
	    		CP_LOGGER.error("PVDM card has invalid information " + pvdmInfo.toString());
	    		continue;
	    	}
	    	
	        pvdmCard = new PVDMCard();
	        pvdmCard.setPvdmSlotNumber(pvdmInfo.pvdmSlotNo);
	        pvdmCard.setVoiceCardSlotNumber(pvdmInfo.slotNo);
	        pvdmCard.setChannel(pvdmInfo.channel);
	        
	        // The description is optional; without slot text it stays unset on the card.
	        if(pvdmInfo.slotText != null) {
	        	pvdmCard.setDescription(pvdmInfo.slotText.toString());
	        }
	        pvdmCard.setPartNumber(pvdmInfo.partNumber);
	        pvdmCards.add(pvdmCard);
	    }

        CP_LOGGER.debug("PVDMCardReader.getPVDMCards:<-"); //NOI18N
        return pvdmCards;
    	
    }
}
