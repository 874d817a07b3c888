/*
 * Strips a firmware file extension from a phone load's name unless the device's CP mode is
 * READING. Loads for the ATA, 7905 and 7912 phone types, loads whose firmware type is not 1, and
 * loads with a null name keep their name, and a null name is logged as an error. Both helpers
 * compare the lower-cased name against the same six suffixes, while the stripped result keeps the
 * original case of the remaining text.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.PhoneLoad;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * The rule removes the file extension from the load name of a phone load.
 */
public class PhoneFirmwareRule extends BusinessLogicTask{

	/**
	 * Set only by the single-command constructor; runBusinessLogic reads its managed resource, so
	 * the other constructors leave it null.
	 */
	private AbstractCommand cmd = null;
	public PhoneFirmwareRule(AbstractCommand command)
	        throws BusinessLogicException {
		this.cmd = command;
	}

  public PhoneFirmwareRule(CPLogger cpLog)
          throws BusinessLogicException
  {
      super(cpLog);
  }

  public PhoneFirmwareRule(CPLogger cpLog, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine)
  {
      super(cpLog, cmdList, cpRuleEngine);

  }

	protected void runBusinessLogic() throws CPException {
		
		 PhoneLoad phoneLoad = (PhoneLoad)cmd.getManagedResource();
		
		 // In READING mode the load is left as it is.
		 if (!CPSettings.getInstance().getCPMode(phoneLoad.getDevice()).equals(CPSettings.CPMODE.READING)) {
		     String phoneModel = phoneLoad.getPhoneType();
		     // Load names of the following phone models are left unchanged.
		     if(phoneModel != null &&    
		                     ("ATA"	.equals(phoneModel) ||
		                      "7905".equals(phoneModel) ||
		                      "7912".equals(phoneModel)    
		                      )){
		        return;
		     }
		     	     
	       String loadName = phoneLoad.getLoadName();
	       // A missing load file is only logged.
	       if ( loadName != null ) {
	    	  int firmwareType = phoneLoad.getFirmwareType();
		      // Only firmware type 1 loads are renamed.
		      if(firmwareType == 1){
		    	  //remove the extension from load name if exists.
		    	  if(isLoadNameHasExtension(loadName)){
		    		  loadName = getLoadNameWithoutExtension(loadName);
		    		  phoneLoad.setLoadName(loadName);
		    	  }
		      }
	       } else { 
	    	  logger.error("Phone model " + phoneModel + " type (" + phoneLoad.getFirmwareType() + ") does not have load file configured.");
	       }
		}
		 return ;
	}

	/**
	 * Case-insensitive suffix check: "APP.SBN" counts, "app.tar" does not.
	 */
	private boolean  isLoadNameHasExtension(String fileName) {
		fileName = fileName.toLowerCase();
		if (    fileName.endsWith(".sbin") 
				|| fileName.endsWith(".loads") 
				|| fileName.endsWith(".zup") 
				|| fileName.endsWith(".sbn") 
				|| fileName.endsWith(".bin") 
				|| fileName.endsWith(".sb2")  
			   ){
			return true;
		}
		return false;
	}

	

	private String getLoadNameWithoutExtension(String fileName){
		String tempFileName = fileName.toLowerCase();
		if (    tempFileName.endsWith(".sbin") 
				|| tempFileName.endsWith(".loads") 
				|| tempFileName.endsWith(".zup") 
				|| tempFileName.endsWith(".sbn") 
				|| tempFileName.endsWith(".bin") 
				|| tempFileName.endsWith(".sb2")  
			   ){
			
			// Cuts at the last dot, which is the extension's own dot since the name ends with one
			// of the listed suffixes; "P0030.LOADS" becomes "P0030".
			return fileName.substring(0,fileName.lastIndexOf("."));
		}
		return fileName;
	}

	/**
	 * Returns the device attribute as a String; a value of another type makes the cast throw
	 * ClassCastException.
	 */
	private String getCMEVersion(CPNetworkEntity dev){
	  return  (String)dev.getAttribute("_cpcir._ATTR_CME_VERSION"); 
	}
	
	
}
