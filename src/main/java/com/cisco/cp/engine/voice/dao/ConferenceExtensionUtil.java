package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
   *  Process ConfigValues cliParser results for Call conference extension. 
   * This class contains static functions to process the config results
   * from the reading of device config.
   *
   */
    
    public class ConferenceExtensionUtil {
    
    public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.dao.ConferenceExtensionUtil");
    /**
     * Command to retrieve phone-dn configuration
     */
    public static final String SH_TELEPHONY_SERVICE_EPHONEDN_CMD = "sh telephony-service ephone-dn";

    private static final String EPHONE_DN = "ephone-dn";
    private static final String CONFERENCE_AD_HOC = "conference ad-hoc";
    /**
     * Compared against the leading three characters of the device's CME version string.
     */
    private static final double CME_VERSION_4_3 = 4.3;
    
    /**
     * Overwritten by every getExtensions call, so it holds the entity from the most recent call.
     */
    private static CPNetworkEntity device;

    /**
     * cliparser read returns for ephone DN configuration
     */
    static ConfigValues readConferenceExtensionsConfig(ConfigValues deviceConfig) throws DataAccessException {

        ConfigValues ephoneDNConfigs = null;
        try {
            // The pattern ".*" matches every ephone-dn, whatever its tag.
            ephoneDNConfigs = deviceConfig.getCmds(EPHONE_DN, ".*", false);
            return ephoneDNConfigs;
        } catch (CliGPBException e) {
            if(cpLogger.isDebugEnabled()) {
                cpLogger.error(" ConferenceExtensionUtil - Error in reading sccp enable CLI from the device " + e.getMessage());
            }
            // Parse failures become a DataAccessException with a localized message and keep the
            // CliGPBException as cause.
            String error = ExceptionHandlerUtil.getL10NMessage(
                "DataAccess_ErrorMessages",
                "cliparsingfailed", 
                new Object[] { "ConferenceExtensionUtil" });
            throw new DataAccessException(error, e);    
                            
        }
         
    }
    
    /**
     * Retrieve CallConferenceExtension objects from Router
     * 
     */
    static CallConferenceExtension[] getExtensions(ConfigValues configValues, CPNetworkEntity cpne)
        throws DataAccessException {        
    
        device = cpne;
        // Create the info for phone-dns
        ConfigValues ephoneDNConfigs = readConferenceExtensionsConfig(configValues);
        Vector<CallConferenceExtension> extensions = getConferenceExtensions(ephoneDNConfigs);
        // Callers always get an array, never null; it is empty when nothing matched.
        if ((extensions == null) || (extensions.size() == 0)) {
            return(new CallConferenceExtension[0]);
        }
        CallConferenceExtension extList[] = 
            extensions.toArray(new CallConferenceExtension[0]);
        
        return(extList);
    }
    
    /**
     * cliparser result from ephone dn read for conference extensions
     * 
     * @param ephoneDNConfigs   ConfigValues
     * @return Vector of CallConferenceExtensions associated with Router, Vector can be empty
     */
    private static Vector<CallConferenceExtension> getConferenceExtensions(ConfigValues ephoneDNConfigs) {


        if (ephoneDNConfigs == null) {
            return(null);
        }
        Vector<CallConferenceExtension> extensionsVector = new Vector<CallConferenceExtension>();
        extensionsVector = processEphoneDNValues(ephoneDNConfigs);  
        return(extensionsVector);
    }
    
    /**
     * Helper Method for processing Ephone DN Config Values
     * returns the extensionsVector containing the CallConferenceExtension objects retrived 
     * from cliparser .
     * 
     * @param ephoneDNValues
     * @return Vector of CallConferenceExtensions
     */
    private static Vector<CallConferenceExtension> processEphoneDNValues (ConfigValues ephoneDNValues)
    {
        if (ephoneDNValues ==null)
            return null;

        CmdValues cmdValues = null;
        //primary and secondary number
        ExtensionNumber primaryExtensionNumber = null;
        ExtensionNumber secondaryExtensionNumber = null;
        //Vector of CallConferenceExtensions
        Vector<CallConferenceExtension> extensionsVector = new Vector<CallConferenceExtension>();
        
        String lineTypeStr= null;

        for (int i = 0; i < ephoneDNValues.numCmds(); i++) {
            cmdValues = ephoneDNValues.getCmdValues(i);
            // A fresh extension per entry keeps fields from carrying over between ephone-dns.
            CallConferenceExtension extension = new CallConferenceExtension();
            if (cmdValues == null || cmdValues.getCmdName() == null) {
                // A missing command or command name stops the whole read with null, discarding
                // extensions already gathered; getExtensions then returns an empty array.
                return null;
            }
            // get the mode command cmdvalues for ephone-dn
            ConfigValues  configValues = cmdValues.getModeCmdsValues();
            String ephoneDNTagStr = null;
                
            // Entries with no mode sub-commands or no tag are skipped without an extension being
            // built.
            if (configValues != null && cmdValues.containsKey("ephoneDNTag") ) {
                  
                  ephoneDNTagStr = cmdValues.getValue("ephoneDNTag");
                  if (ephoneDNTagStr != null) {
                      // A non-numeric tag throws NumberFormatException, which is unchecked and is
                      // not caught here.
                      int ephoneDNTag = Integer.parseInt(ephoneDNTagStr);
                      //Read the lineType 
                      lineTypeStr = cmdValues.getValue("lineType");
                      // lineType is optional and hence can be null
                      if (lineTypeStr == null) {
                          // Line type 1 is single line, 2 is dual-line and 3 is octo-line; an
                          // absent or unrecognised value falls back to 1.
                          extension.setLineType(1);
                          
                      } else if (lineTypeStr.equals("dual-line")) {
                          extension.setLineType(2);
                      } else if (lineTypeStr.equals("octo-line")){
                          extension.setLineType(3);
                      } else {
                          extension.setLineType(1);
                      }
                      
                      //Retrieve the sub mode commands for ephone-dn
                      for (int j = 0; j < configValues.numCmds(); j++) {
                          //Iterate over sub mode commands for ephone-dn                          
                          CmdValues subCmdValues = configValues.getCmdValues(j);
                          if(subCmdValues.getCmdName().equals("number")) {
                              primaryExtensionNumber = getPrimaryExtensionNumber(subCmdValues);
                              secondaryExtensionNumber = getSecondaryExtensionNumber(subCmdValues);
                              //Associate primary number, and PSTN number (another number for extension)
                              //with the CallConferenceExtension extension
                              extension.associateNumber(primaryExtensionNumber);
                              // The PSTN number is associated only when a secondary number was
                              // configured.
                              if(null != secondaryExtensionNumber)
                                  extension.associatePstnNumber(secondaryExtensionNumber);
                              //Set the tag for the extension line
                              extension.setTag(new Integer(ephoneDNTag));
                          }
                          else if (subCmdValues.getCmdName().equals(ConferenceKeys.CONFERENCE_KEY)) {
                            String confType = subCmdValues.getValue(ConferenceKeys.CONFERENCE_TYPE);
                            if (confType.equals(ConferenceKeys.CONFERENCE_TYPE_AD_HOC)) {
                                // ad-hoc maps to 1 and meetme to 2; any other type leaves the
                                // conference type unchanged.
                                extension.setConferenceType(1);
                            } else if (confType.equals(ConferenceKeys.CONFERENCE_TYPE_MEETME)) {
                                extension.setConferenceType(2);
                            }
                          }
                          else if(subCmdValues.getCmdName().equals(ConferenceKeys.HUNTSTOP)) {
                            //If no huntstop then set it to false
                            if(subCmdValues.isNoCmd()) {
                                // A "no huntstop" line marks huntstop false; a plain "huntstop"
                                // line marks it true.
                                extension.setHuntStop(false);
                            } else {
                                //The extension has huntstop so set it to true
                                extension.setHuntStop(true);
                            }
                          }
                          else if(subCmdValues.getCmdName().equals(ConferenceKeys.PREFERENCE_KEY) ){
                            String preference = subCmdValues.getValue(ConferenceKeys.PREFERENCE_VALUE);
                            if (preference != null) {
                                // A non-numeric preference throws NumberFormatException.
                                extension.setPreference((new Integer(preference)).intValue());
                            }
                          }
                      }
                      //Add only conference extensions.
                      //Could be possible that this may be a directory extension, so add only if it is an conference extension
                      if((extension.getConferenceType() == 1) || (extension.getConferenceType() == 2)) {
                          // Only types 1 and 2 are kept, so ephone-dns without a recognised
                          // conference command are dropped.
                          extensionsVector.add(extension);
                       }
                  }               
            }
        }
        return extensionsVector;
    }
    
    /**
     * Processes the Config values received for the primary phone number and converts into an Object
     * 
     * @param subCmdValues given config values received
     * @return ExtensionNumber 
     */
    private static ExtensionNumber getPrimaryExtensionNumber(CmdValues subCmdValues)
    {
        if(subCmdValues == null)
            return null;
        //Get the primary number
        if(!subCmdValues.containsKey("primaryNumber") )
            return null;
                              
        String primaryNumber = subCmdValues.getValue("primaryNumber");
        //Primary number must be present
        if(primaryNumber == null)
            return null;

        ExtensionNumber primaryExtensionNumber = new ExtensionNumber(primaryNumber, 6);
        return primaryExtensionNumber;

    }
    
    
    /**
     * Processes the Config values received for the secondary phone number and converts into an Object
     * 
     * @param subCmdValues given config values received
     * @return ExtensionNumber 
     */
    private static ExtensionNumber getSecondaryExtensionNumber(CmdValues subCmdValues)
    {
        if(subCmdValues == null)
            return null;
        if(!subCmdValues.containsKey("secondaryNumber") )
            return null;

        String secondaryNumber = subCmdValues.getValue("secondaryNumber");
        //Secondary number is optional
        if(null == secondaryNumber)
            return null;

        ExtensionNumber secondaryExtensionNumber = new ExtensionNumber(secondaryNumber, 6);
        return secondaryExtensionNumber;
    }
    
    /**
     * 
     * Populate the Call Conference Extension commands when creating the extensions
     */
    static void populateCallConferenceExtensions(ConfigValues configValues, Set newConfExtns, CPNetworkEntity device) {
        
        // A null or empty set adds nothing to configValues.
        if ((null == newConfExtns) || (newConfExtns.size() == 0))
            return;
        
        for(Iterator iter = newConfExtns.iterator(); iter.hasNext();) {
            // Every element must be a CallConferenceExtension, or the cast throws
            // ClassCastException.
            CallConferenceExtension confExtn = (CallConferenceExtension) iter.next();
            createCallConferenceExtension(configValues, confExtn, device);
        }
    }

    /**
     * Create the ephone-dn command for the passed in conference extension, with its
     * number, conference type, preference and huntstop sub commands, and put it into
     * the passed in configValues.
     *
     * @param configValues
     * @param confExtn
     * @param device
     */
    public static final void createCallConferenceExtension(ConfigValues configValues, CallConferenceExtension confExtn, 
            CPNetworkEntity device) {
        
        CmdValues cmd = populateExtensionTag(confExtn, device);
        // Action 1 adds the ephone-dn; its sub-commands are nested under it through subCfg.
        cmd.setAction(1);
        configValues.addCmdValues(cmd);
        
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        
        // phone number
        CmdValues subCmd = populateExtensionNumber(confExtn.getNumber());
        // Only the primary number is written; an associated PSTN number is not emitted.
        subCfg.addCmdValues(subCmd);
        
        // conference type
        subCmd = populateConferenceType(confExtn.getConferenceType());
        subCfg.addCmdValues(subCmd);
        
        // preferece value.
        if(confExtn.getPreference() != 0) {
            subCmd = populatePreferenceValue(confExtn.getPreference());
            subCfg.addCmdValues(subCmd);
        }
        
        // Huntstop true emits nothing; false emits "no huntstop".
        if(!confExtn.isHuntStop()) {
            subCmd = populateHuntStop();
            subCfg.addCmdValues(subCmd);
        }    
    }
    
    /**
     * Create the delete command for the ephone-dn of the passed in conference extension
     * and put it into the passed in configValues.
     *
     * @param configValues
     * @param confExtn
     * @param device
     */
    public static final void deleteCallConferenceExtension(ConfigValues configValues, CallConferenceExtension confExtn,
            CPNetworkEntity device) {
        
        CmdValues cmd = populateExtensionTag(confExtn, device);
        // Action 2 is the negated form, removing the whole ephone-dn with its sub-commands.
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
    }
    
    /**
     * Populate the ephone-dn tag value and line type. Octo-line extensions get "octo-line",
     * all others get "dual-line".
     * @param confExtn
     * @param device
     * @return
     */
    private static final CmdValues populateExtensionTag(CallConferenceExtension confExtn, CPNetworkEntity device) { 
        
        CmdValues  cmd = new CmdValues(EPHONE_DN);
        // getTag() must be non-null here, or toString() throws.
        cmd.addValue("ephoneDNTag", confExtn.getTag().toString());
        // Any line type other than 3, including the single-line 1 read back from the device, is
        // written as dual-line.
        if (confExtn.getLineType() == 3)
        {
                cmd.addValue("lineType", 
                                "octo-line");
        }    
        else
            cmd.addValue("lineType", 
                            "dual-line");
       
        return cmd;
    }
    
    /**
     * Create the phone line number command with the primary number.
     * 
     * @param num
     * @return
     */
    private static final CmdValues populateExtensionNumber(ExtensionNumber num) {
        
        CmdValues cmd = new CmdValues("number");
        // num must be non-null; the extension's number is dereferenced here.
        cmd.addValue("primaryNumber", num.getNumber());
        cmd.setAction(1);
        
        return cmd;
    }
    
    /**
     * Create the phone extension conference type command
     * @param confType
     * @return
     */
    private static final CmdValues populateConferenceType(int confType) {
        
               
        CmdValues cmd = new CmdValues(ConferenceKeys.CONFERENCE_KEY);
        // A type other than 1 or 2 yields a conference command with no type value.
        if (confType ==1){
            cmd.addValue(ConferenceKeys.CONFERENCE_TYPE, ConferenceKeys.CONFERENCE_TYPE_AD_HOC);
        }
         else if (confType==2) {
            cmd.addValue(ConferenceKeys.CONFERENCE_TYPE,ConferenceKeys.CONFERENCE_TYPE_MEETME);
         }                  
        cmd.setAction(1);
        
        return cmd;
    }
    
    /**
     * Create the phone extension preference value command
     * @param prefValue
     * @return
     */
    private static final CmdValues populatePreferenceValue(int prefValue) {
        
        CmdValues cmd = new CmdValues(ConferenceKeys.PREFERENCE_KEY);
        cmd.addValue(ConferenceKeys.PREFERENCE_VALUE, (new Integer(prefValue)).toString());
        cmd.setAction(1);
        
        return cmd;
    }
    
    /**
     * Create the "no huntstop" command - we have to set this so that its not
     * an implicit hunt stop operation every call gets cleared.
     * @return
     */
    private static final CmdValues populateHuntStop() {
        
        CmdValues cmd = new CmdValues(ConferenceKeys.HUNTSTOP);
        // Action 2 renders this as "no huntstop".
        cmd.setAction(2);
        
        return cmd;
    }


    private static String getCMEVersion(CPNetworkEntity dev)
    {
        String cmeVersion = null;
        cmeVersion = 
            (String)dev.getAttribute("_cpcir._ATTR_CME_VERSION");
        return cmeVersion;
    }
    
    /**
     * Octo-line needs CME 4.3 or later; a missing version attribute counts as unsupported. For
     * example "4.3.1" gives 4.3, which is supported, and "4.1" gives 4.1, which is not.
     */
    private static boolean isOctoLineSupported(CPNetworkEntity device)
    {
        String cmeVersion = getCMEVersion(device);
        
        if (cmeVersion == null)
        {
            cpLogger.error("Error while retrieving CME Version");
            return false;
        }
        
        // compares the first three characters of the version, e.g. "4.3"
        if (Double.parseDouble(cmeVersion.substring(0,3)) < CME_VERSION_4_3)
            return false;
        else
            return true;
    }
    
  
}
