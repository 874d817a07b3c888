/*
 * Reads the voicemail mailbox defaults of a device's CUE module and returns them as one CREATE
 * command, or as an empty array when there is nothing to read. getManagedResources looks up the
 * device's stored CUEModule and, if that module is online, runs CLI commands on it through
 * readCUE. It first reads a license command, chosen by CUE version, then "show voicemail limits"
 * and "show voicemail usage". Each text output goes to its own parser, which matches known labels
 * or keywords and fills one MailboxDefaults. If the license output reports voicemail disabled, a
 * single disable-feature command is returned instead.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Class that implements Mailbox Defaults DeviceReader.
 */
public class MailboxDefaultsReader implements DeviceReader, 
MailboxDefaultsCLIKeys {
	  
    /**
     * Contains the number of seconds in a minute.
     */
    private static final int SECONDS_PER_MINUTE = 60;

    /*
     * The CPLogger instance used by this class
     */
    private static final CPLogger cpLogger
        = new CPLogger(MailboxDefaultsReader.class.getName());

    /**
     * This constant identifies this feature with the OrderingInfo manager.
     */
    static final String FEATURE_NAME
        = OrderingInfoUtil.getFeatureName(MailboxDefaultsReader.class.getName());

    /**
     * This is a zero-length array. Work around to avoid creating a new zero length array.
     */
     private static final Command[] EMPTY_ARRAY = new Command[0];

     /**
      * Used only inside log messages to start a new line, whatever the platform line separator is.
      */
     private static final String SLASH_N_CHAR = "\n";
   
    /**
     * Implements <code>DeviceReader.getManagedResources</code> to read
     * the mailbox defaults configuration from the device and return a 
     * <code>Command</code> object wrapping a list containing the 
     * <code>MailboxDefaults</code> managed resource object. 
     * 
     * @param deviceConfig the device configuration storage object.
     * @return list of <code>Command</code> objects.
     */
    public Command[] getManagedResources(
            DeviceConfig deviceConfig)  throws DataAccessException 
       {
        MailboxDefaults mailboxDefaults = null;
        Command[] cmds = null; 
        // Holds the raw output of whichever license command was run; the final check throws if it
        // is still null.
        String license = null;
        cpLogger.info("getManagedResources start");
        CPNetworkEntity device = deviceConfig.getDevice();
        CUEModule cueModel = new CUEModule();
        cueModel.setDevice(device);
        List cueList=null;
        try{
        	// Queries the service layer for the CUE modules of this device; only the first entry
        	// is used below.
        	cueList = ServiceAccessInterface.getInstance().getAllObjects(cueModel);
		}catch(ImproperInputException e){
			// Only ImproperInputException is turned into a DataAccessException with a localized
			// message; other exceptions from the query propagate unchanged.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
		       	 "cuemodelmodelretrivefailed",new Object [] {null});
         throw new DataAccessException(errorMessage);
		}
		// A missing module is not an error: the shared zero-length array is returned and the
		// device is never read.
		if(cueList ==null || cueList.size()==0 || cueList.get(0)==null)return EMPTY_ARRAY;
		
		// Replaces the query template with the stored module, so the online flag and application
		// version checked next come from the stored object.
		cueModel =(CUEModule)cueList.get(0);
		boolean isChristVersion = false;//indicate if the CUE version is Christi or above
		
	// An offline module is logged as an error and yields an empty array rather than an exception.
	if (cueModel.isOnline()) {
			 // This module object is needed only when building the disable-feature command below.
			 CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(device);
        	isChristVersion = CUEInitializationUtil.isChristiOrAboveVersion(cueModel.getApplicationVersion());
        	if(isChristVersion){
        		license = readCUE(cueModel, "show license status application");

        		// When the license text contains "voicemail disabled", the limits and usage are
        		// never read and the caller gets only the command from disableCUEFeature.
        		if (license.indexOf("voicemail disabled")> -1)
                {
                       	String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "voicemaildisabled",null);
                    	cmds = new Command[1];
                       	cmds[0] = CUEInitializationUtil.disableCUEFeature(cueModel, message, device, cueModule);
                       	return cmds;                	
                }
            } else{
            	// Older versions use a colon-separated, line-oriented license output, which is
            	// parsed by extractLicense and extractCueMaxPorts.
            	license = readCUE(cueModel, "show software licenses");//read for earlier CUE versions 
            }
        		
            // The limits output is required: if it is null, or none of its labels is known,
            // mailboxDefaults stays null and the method throws below.
            String voicemailLimits = readCUE(cueModel, "show voicemail limits");
            if (voicemailLimits != null)
            {
            	mailboxDefaults = extractDefaults(voicemailLimits);
                if (mailboxDefaults != null)
                {
                      
                    	if (license != null)
                    	{            
	                    	// The newer license output is scanned word by word rather than line by
	                    	// line, so it needs its own parser.
	                    	if (isChristVersion){/*Set the licensed mailbox and port values if the CUE version is Christi or above*/
	                    	    extractLicenseInfoFromChristiVersion(mailboxDefaults, license);
	                    	}else{
		                    		// Element 0 is the configurable mailbox count and element 1
		                    		// the personal mailbox count, the order extractLicense returns
		                    		// them in.
		                    		int[] softwareLicense = extractLicense(license);
		                    		mailboxDefaults.setDefNumConfigurableMbox(new Integer(softwareLicense[0]));
		                    		mailboxDefaults.setDefNumPersonalMbox(new Integer(softwareLicense[1]));
		                    		mailboxDefaults.setLicenseCueMaxPorts(extractCueMaxPorts(license));
	                    	}
                    	}
		                    	
	                    	// Usage is optional; if its output is null or has no known label, the
	                    	// capacity and usage fields are left as they were.
	                    	String voicemailUsage = readCUE(cueModel, "show voicemail usage");
	                    if (voicemailUsage != null)
	                    {
	                        int[] mailboxSizes = extractMBoxCapacity(voicemailUsage);
	                        if (mailboxSizes != null)
	                        {
	                            // Units differ per slot: capacity and greetings are in minutes,
	                            // while the allocated size stored as total used mailbox size is in
	                            // seconds.
	                            mailboxDefaults.setMailboxCapacity(new Integer(mailboxSizes[0]));
	                            mailboxDefaults.setTotalUsedMailboxSize(new Integer(mailboxSizes[1]));
	                            mailboxDefaults.setTotalUsedGreetingsSize(new Integer(mailboxSizes[2]));
	                            mailboxDefaults.setOrphanMailboxes(new Integer(mailboxSizes[3]));
	                        }
		                }
	                }
               
	             }
	        
	        
	        // Missing limits or a missing license both count as the device data not being found.
	        if (mailboxDefaults == null || license == null)
            {
              
               	 String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                	"devicedaonotfound", new Object[] {""});
                throw new DataAccessException(errorMessage);
            }

            logMboxDef(mailboxDefaults);

            // The result wraps exactly one MailboxDefaults, tagged with the device and marked for
            // creation.
            cmds = new Command[1];
            cmds[0] = new Command();
            mailboxDefaults.setDevice(deviceConfig.getDevice());
            cmds[0].setManagedResource(mailboxDefaults);
            cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        else{
        		cpLogger.error("Either CUE is not initialized or not available. Could not read default mailbox configuration.");
            cmds = new Command[0];
        }
        
        cpLogger.info("getManagedResources end");
        return cmds;
    } 
    /**
     * Get CUE CLI output, interface to CUE
     * 
     * @param cueModel
     * @param cueCommand
     * @return String
     * @exception CPTransportException
     */
    private String readCUE(CUEModule cueModel, String cueCommand)
            throws CPTransportException
    {
    	// Resolves the current module for the device on every call and asks CPModuleHelper for
    	// that module's output of the given command.
    	CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());
        return CPModuleHelper.getInstance(cueModule)
                .getCachedCLICommandOutput(cueModule, cueCommand);
    }
    
    /**
     * Given the output of 'show voicemail limits', extracts the MailboxDefaults data.
     * 
     * @param voicemailLimits the CLI output
     * @return MailboxDefaults, or null if no known value was found
     */
    private MailboxDefaults extractDefaults(String voicemailLimits)
    {
        String token = null;
        String left = null;
        String right = null;
        int columnIndex = -1;
        boolean success = false;
        MailboxDefaults mailboxDefaults = new MailboxDefaults();
     
        cpLogger.debug("extractDefaults start ");
        // StringTokenizer treats each character of the separator as a delimiter and skips empty
        // tokens, so both parts of a CR-LF pair split lines and blank lines are dropped.
        StringTokenizer st = new StringTokenizer(voicemailLimits, 
                System.getProperty("line.separator"));
       
        while (st.hasMoreTokens())
        {
            token = st.nextToken();
          
            // Only the first colon splits label from value; the label is not trimmed, so a line
            // with leading spaces before a known label does not match.
            columnIndex = token.indexOf(":");
            if (columnIndex != -1)
            {
                left = token.substring(0, columnIndex);
               
                right = token.substring(columnIndex + 1).trim();
               
                if (left.equals("Default Mailbox Size (seconds)")) {
                    // Success is set by any known label, even when its value fails to parse and
                    // getIntValue yields 0.
                    success = true;
                   
                    mailboxDefaults.setMaxMailboxSize(new Integer(getIntValue(right)));
                }
                else if (left.equals("Maximum Recording Size (seconds)")) {
                    success = true;
                   
                    mailboxDefaults.setMaxUserGreetingSize(new Integer(getIntValue(right)));
                }
                else if (left.equals("Default Caller Message Size (seconds)")) {
                    success = true;
                   
                    mailboxDefaults.setMaxCallerMessageSize(new Integer(getIntValue(right)));
                }
                else if (left.equals("System Capacity (minutes)")) {
                    success = true;
                   
                    mailboxDefaults.setLicenseMailboxCapacity(new Integer(getIntValue(right)));
                }
                else if (left.equals("Default Message Age (days)")) {
                    success = true;
                  
                    mailboxDefaults.setMessageExpiryTime(new Integer(getIntValue(right)));
                }
                else if (left.equals("Play Caller Id")) {
                    success = true;
                   
                    // Any value other than "enabled", ignoring case, turns caller ID playback off.
                    if (right.equalsIgnoreCase("enabled")) {
                        mailboxDefaults.setPlayCallerId(true);
                    }
                    else {
                        mailboxDefaults.setPlayCallerId(false);
                    }
                }
                else if (left.equals("Operator Telephone")) {
                    success = true;
                  
                    mailboxDefaults.setVoicemailOperatorExtension(right);
                }
            }
        }

        // Null signals that no known label was found, which makes the caller throw.
        if (success) {
            return mailboxDefaults;
        } else {
            return null;
        }
    }

    /**
     * Given the output of 'show voicemail usage', extracts the capacity and usage values.
     * 
     * @param voicemailUsage the CLI output
     * @return capacity, allocated capacity, greetings used and orphaned mailboxes,
     *         or null if no known value was found
     */
    private int[] extractMBoxCapacity(String voicemailUsage)
    {
        String token = null;
        String left = null;
        String right = null;
        int columnIndex = -1;
        boolean success = false;
        int capacity = 0;
        int allocatedCapacity = 0;
        int greetingsCapacityUsed = 0;
        int orphanedMailboxes = 0;

        cpLogger.debug("extractMBoxCapacity start ");
        StringTokenizer st = 
                new StringTokenizer(voicemailUsage, System.getProperty("line.separator"));

        while (st.hasMoreTokens())
        {
            // nextElement().toString() returns the same line nextToken would.
            token = st.nextElement().toString();
           
            columnIndex = token.indexOf(":");
            if (columnIndex != -1)
            {
                left = token.substring(0, columnIndex);
                
                right = token.substring(columnIndex + 1).trim();
                
                if (left.equals("capacity of voicemail (minutes)")) {
                    success = true;
                    
                    capacity = getIntValue(right);
                }
                else if (left.equals("allocated capacity (minutes)")) {
                    success = true;
                    
                    double value=0.0;
                   
                    try{
                   
    					// The value may carry a fraction and is converted to whole seconds; for
    					// example "12.5" minutes gives 12.5 * 60 = 750.0, floored to 750. A parse
    					// failure leaves it at 0.
    					value = Double.parseDouble(right);
                    	double minuteToSec = value*SECONDS_PER_MINUTE;
                    	allocatedCapacity = (int)Math.floor(minuteToSec);
                    	}catch(java.lang.NumberFormatException ex){
                     	  	if(cpLogger.isDebugEnabled())
                            	cpLogger.debug("Failed to parse value. Default value 0.0 will be used.");
                    	}
                    
                }
                else if (left.equals("greeting time used (seconds)")) {
                    success = true;
                   
                    // Integer division drops partial minutes: 150 seconds becomes 2 minutes and 59
                    // seconds becomes 0.
                    greetingsCapacityUsed = getIntValue(right)/ SECONDS_PER_MINUTE;
                }
                else if (left.equals("orphaned mailboxes")) {
                    success = true;
                   
                    orphanedMailboxes = getIntValue(right);
                }           
            }
        }
        
        if (success) {
            cpLogger.info("Values extracted from CUE Usage: "
            	    +SLASH_N_CHAR+
                    "number of orphaned mailboxes: " + orphanedMailboxes);
           
            // Slot order must match the indexes getManagedResources reads: capacity, allocated,
            // greetings, orphaned.
            return new int[] { capacity, // in minutes
                    allocatedCapacity, // in seconds
                    greetingsCapacityUsed, // in minutes
                    orphanedMailboxes }; // count
        } else {
            return null;
        }
    }

	 /**
	  * Scans the license text for words containing "ports", "sessions" or "mailboxes" and takes
	  * the word just before each as its count; for "... 8 ports ..." the port limit is 8. The
	  * mailbox count sets both the configurable and the personal default. Counts go through new
	  * Integer, so the preceding word must be a plain integer. The session count is only logged.
	  */
	 private void extractLicenseInfoFromChristiVersion(MailboxDefaults mailboxDefaults, String license) {
		 final String PORT_PATTERN = "ports";
		 final String SESSION_PATTERN = "sessions";
		 final String MAILBOX_PATTERN = "mailboxes";
		 
		 boolean hasPortsRed = false;
		 boolean hasSessionRed = false;
		 boolean hasMailboxesRed = false;
		 
		 // Splits on spaces only, so line breaks stay inside words; a keyword still matches
		 // because indexOf searches anywhere in the word.
		 StringTokenizer tocken = new StringTokenizer(license, " ");
		 String prvTocken = null;
		 String currentTocken = null;
		 
		 while (tocken.hasMoreElements())
		 {
			 currentTocken = tocken.nextToken();
			 if (currentTocken.indexOf(PORT_PATTERN) > -1)
			 {
       			hasPortsRed = true;
           		mailboxDefaults.setLicenseCueMaxPorts(new Integer(prvTocken));
           		cpLogger.debug("No of ports available = " + prvTocken);
			 } 
			 else if (currentTocken.indexOf(SESSION_PATTERN) > -1)
			 {
       			hasSessionRed = true;
           		cpLogger.debug("No of session available = " + prvTocken);		     
			 } 
			 else if (currentTocken.indexOf(MAILBOX_PATTERN) > -1)
			 {
				hasMailboxesRed = true;
		   		mailboxDefaults.setDefNumConfigurableMbox(new Integer(prvTocken));
		   		mailboxDefaults.setDefNumPersonalMbox(new Integer(prvTocken));
		   		cpLogger.debug("No of vm available = " + prvTocken);	
			 }
			 
			 // Stops once all three keywords have been seen, so later mentions are ignored; until
			 // then a repeated keyword overwrites the earlier value.
			 if (hasPortsRed && hasMailboxesRed && hasSessionRed) break;
			 // Remembering this word gives the next keyword match its count.
			 prvTocken = currentTocken;
		 }
		 
	 }

	/**
	 * Given the output of 'show software licenses', extracts the mailbox license data.
	 * 
	 * @param license the CLI output
	 * @return configurable and personal mailbox counts, or null if none was found
	 */
    private int[] extractLicense(String license) 
    {
        String token = null;
        String right = null;
        int columnIndex = -1;
        int numPersonalMboxes = 0;
        int numConfigurableMboxes = 0;
        boolean success = false;
    
        cpLogger.debug("extractLicense start ");
        StringTokenizer st = new StringTokenizer(license, 
                System.getProperty("line.separator"));
    
        while (st.hasMoreTokens()) 
        {
            token = st.nextToken();
            // The label may appear anywhere in the line; for "Max # of configurable mailboxes: 50"
            // the text after the colon parses to 50. A later matching line overwrites an earlier
            // one.
            if (token.indexOf("Max # of configurable mailboxes") > -1) {
                success = true;
    
                // Without a colon, indexOf returns -1, so substring(0) keeps the whole line, which
                // usually parses to 0.
                columnIndex = token.indexOf(":");
                right = token.substring(columnIndex + 1).trim();
    
                numConfigurableMboxes = getIntValue(right);
            } else if (token.indexOf("Default # of personal mailboxes") > -1) {
                success = true;
    
                columnIndex = token.indexOf(":");
                right = token.substring(columnIndex + 1).trim();
    
                numPersonalMboxes = getIntValue(right);
            } 
        }

		if(success)
		{
    		cpLogger.info("Values Extracted from Licence:" +SLASH_N_CHAR+
					 "------Default num of personal mailboxes: "+numPersonalMboxes);

    		// Order is configurable then personal, matching how the caller indexes the result.
    		return new int[] {numConfigurableMboxes, numPersonalMboxes};
    	}
    	
    	return null;
	}
    
	/**
	 * Method to Extract "CUE Max Ports" from "SHOW LICENSE" CLI.
	 * 
	 * @param String
	 * @return Integer
	 */
	private Integer extractCueMaxPorts(String license) {
		String token = null;
		String left = null;
		String right = null;
		int columnIndex = -1;
		cpLogger.debug("extractCueMaxPorts start ");
	
		StringTokenizer st = new StringTokenizer(license,
				System.getProperty("line.separator"));
		
		while (st.hasMoreTokens())

		{
			token = st.nextElement().toString();
			//If total usable system ports not found, corresponding value should be set to zero. In this way no error 
			columnIndex = token.indexOf(":");
			if (columnIndex != -1) {
				left = token.substring(0, columnIndex);
				right = token.substring(columnIndex + 1).trim();
				// The label must match exactly, including the leading " - "; the first match is
				// returned and any later lines are not examined.
				if (left.equals(" - Total usable system ports")) {
					return getIntValue(right);
				}
			}

		}

		// No matching line gives 0 ports rather than an error.
		return 0;
	}
	
	/**
	 * method to convert a String to int
	 * 
	 * @param String
	 * @return int
	 */
	private int getIntValue(String str){
		int value=0;
		// Cuts the string at the first dot without rounding: "12.9" gives 12, "-3.7" gives -3, and
		// ".5" gives an empty string, which fails to parse and yields 0.
		int n = str.indexOf('.');
		if(n != -1)	{
			str=str.substring(0,n);
		}
		try{
            value = Integer.parseInt(str);

   	    }catch(Exception ex){      	  	
   	    	if(cpLogger.isDebugEnabled()) {
   	    		cpLogger.debug("Failed to parse value. Default value 0 will be used.");
   	    	}
   	    } 
		
		return value;
		
	}
	
	 /**
     * Utility method to print logs for passed in mBoxdef Object
     * @param mBoxdef
     */
    private static final void logMboxDef(MailboxDefaults mBoxdef){
       // Builds one multi-line debug entry; unset Integer fields are printed as "null" by string
       // concatenation.
       StringBuffer buff = new StringBuffer();
       buff.append(System.getProperty("line.separator"));
       buff.append("mailboxCapacity: " +mBoxdef.getMailboxCapacity()+System.getProperty("line.separator"));
       buff.append("maxUserGreetingSize: " +mBoxdef.getMaxUserGreetingSize()+System.getProperty("line.separator"));
       buff.append("maxMailboxSize: " +mBoxdef.getMaxMailboxSize()+System.getProperty("line.separator"));
       buff.append("maxCallerMessageSize: " +mBoxdef.getMaxCallerMessageSize()+System.getProperty("line.separator"));
       buff.append("messageExpiryTime: " +mBoxdef.getMessageExpiryTime()+System.getProperty("line.separator"));
       buff.append("licenseMailboxCapacity: " +mBoxdef.getLicenseMailboxCapacity()+System.getProperty("line.separator"));
       buff.append("totalUsedMailboxSize: " +mBoxdef.getTotalUsedMailboxSize()+System.getProperty("line.separator"));
       buff.append("totalUsedGreetingsSize: " +mBoxdef.getTotalUsedGreetingsSize()+System.getProperty("line.separator"));
       buff.append("orphanedMailboxes: " +mBoxdef.getOrphanMailboxes()+System.getProperty("line.separator"));
       buff.append("defNumPersonalMboxes: " +mBoxdef.getDefNumPersonalMbox()+System.getProperty("line.separator"));
       buff.append("defNumConfigurableMboxes: " +mBoxdef.getDefNumConfigurableMbox()+System.getProperty("line.separator"));      
       
       buff.append("playCallerId: ");
       if(mBoxdef.isPlayCallerId()){
           buff.append("Enabled"+System.getProperty("line.separator"));
       }else{
           buff.append("Disabled"+System.getProperty("line.separator"));
       }
       
       cpLogger.debug(buff.toString());
    }

}
