/*
 * Reads a device's parsed configuration and turns its "oer border" block into a PfRBrConfig. getBr
 * first narrows the configuration to commands named "oer" with the nested PfRFilter. It takes the
 * first one that carries a "border" keyword and passes that command's sub-mode to processBrValues.
 * processBrValues fills a config that starts from the default constants, and validateBr then marks
 * the result invalid if any value differs from those defaults.
 */
package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRBrConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

public class PfRBrUtil {
    /** Default PFR Border settings */
    public static final String 
                PFR_BR_LOCAL_INTF_NAME = "loopback100",
                PFR_BR_KEYCHAIN = "PFR_DM",
                PFR_BR_MC_IPADDR = "10.255.1.1";    
   
    /** PFR device */
    private CPNetworkEntity device;
    
    /** Common Logger */
    public static final CPLogger cpLogger = new CPLogger(
                "com.cisco.cp.engine.routing.pfr.dao.PfrPolicyUtil");
            /**
     * Constructor 
     * @param dev - PFR device
     * */
    public PfRBrUtil(CPNetworkEntity dev) {
        device = dev;
    }
    
    /**
     * common class for filtering out PFR Commands
     */
     public static class PfRFilter implements FilterIf {
        /**
         * A single shared instance, which getBr passes to getCmds; the filter keeps no state.
         */
        private static PfRFilter pfrFilter = new PfRFilter();
        public boolean accept(CmdValues cmdVals) {
            // The null checks make entries that have no name get rejected instead of throwing.
            return cmdVals != null && cmdVals.getCmdName() != null && cmdVals.getCmdName().equals(
                            PfRCLIKeys.OER);
        }
    }
     
    /** 
     * Checks whether the configValues passed is null, finds the "oer border" command
     * and returns the PFR Border configuration of the device 
     * @param deviceConfig
     * @return PfRBrConfig
     */
     public PfRBrConfig getBr(ConfigValues deviceConfig) throws DataAccessException {
        PfRBrConfig br = null;
        
        // A null configuration gives the same null result as having no border, so PfRBrReader then
        // returns an empty Command array.
        if (deviceConfig == null) {
            if (cpLogger.isDebugEnabled())
                cpLogger.debug("configValues is null");
            return null;
        }
        
        ConfigValues pfrConfigs = null;
        try {
            // The result holds only the top-level commands named "oer", so other features'
            // commands never reach the loop below.
            pfrConfigs = deviceConfig.getCmds(PfRFilter.pfrFilter);
        
            if (pfrConfigs == null)
                return null;
            // Every path inside the loop after the skips returns, so only the first "oer" command
            // with a border keyword is ever read.
            for (int i = 0; i < pfrConfigs.numCmds(); i ++) {
                CmdValues cmdValues = pfrConfigs.getCmdValues(i);
                if (cmdValues == null) {
                    if (cpLogger.isDebugEnabled())
                        cpLogger.debug("oer cmdValues is null."); 
                    continue;
                }
                // Skips other "oer" commands, for example an "oer master" entry, which has no
                // BORDER key.
                if (!cmdValues.containsKey(PfRCLIKeys.BORDER))
                    continue;
                
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                if (modeConfigValues == null) {
                    if (cpLogger.isDebugEnabled())
                        cpLogger.debug("oer border modeConfigValues is null.");                  
                    // A border with no sub-commands still counts as found: it is reported with the
                    // default values and flagged invalid.
                    br = createDefaultBrConfig();
                    br.setInvalidConfigDetected(true);
                    return br;
                }
                br = processBrValues(modeConfigValues);
                // processBrValues returns null for a null sub-command, and that null is returned
                // as is. An invalid flag already set there for an unknown sub-command is kept even
                // when validation passes.
                if ( br != null && !validateBr(br)) {
                    br.setInvalidConfigDetected(true);
                }
                return br;
            }
        } catch (Exception exception) {    
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed",new Object[]{ "oer border"  });
            cpLogger.error(errorMessage);
            return null;
        }
        // Reached when no "oer" command carries the border keyword, including when the filtered
        // list is empty.
        return null;
    }
    
   
    
    /** 
     * Creates a default BR configuration
     * @return PfRBrConfig - Br Configuration
     */
    private PfRBrConfig createDefaultBrConfig() {
        PfRBrConfig br = new PfRBrConfig();
        // These are the same constants that validateBr compares against, so changing one changes
        // both what fills a missing value and what counts as valid.
        br.setKeyChainName(PFR_BR_KEYCHAIN);
        br.setLocalIfName(PFR_BR_LOCAL_INTF_NAME);
        br.setMcIPAddress(PFR_BR_MC_IPADDR);
        return br;
    }
    
    /**
     *  Processes the PFR Border Command and return the PfrBrConfig
     *  @param brValues
     *  @return PfRBrConfig
     */
    private PfRBrConfig processBrValues(ConfigValues brValues) 
                throws DataAccessException {
        // Starting from the defaults means a missing "local" or "master" line keeps the default
        // value. For example, a border mode that holds only "shutdown" yields the defaults with
        // shutdown set to true, and it passes validateBr.
        PfRBrConfig br = createDefaultBrConfig();
        
        for (int i = 0; i < brValues.numCmds(); i ++) {
            CmdValues subCmdValues = brValues.getCmdValues(i);
            if (subCmdValues == null) {
                if (cpLogger.isDebugEnabled())
                    cpLogger.error("oer border subCmdValues is null");
                return null;
            }           
            if (subCmdValues.getCmdName().equals(
                    PfRCLIKeys.LOCAL)) {
                String localIntf = 
                    subCmdValues.getValue(PfRCLIKeys.LOCAL_INTERFACE);
                br.setLocalIfName(localIntf);
            } 
            else if (subCmdValues.getCmdName().equals(
                    PfRCLIKeys.MASTER)) {
                String mcIPAddress = 
                    subCmdValues.getValue(PfRCLIKeys.MC_IPADDR);
                // One "master" line supplies both the controller address and the key-chain name,
                // matching how PfRBrDAO writes them into a single command.
                br.setMcIPAddress(mcIPAddress);
            
                String keyChainName = 
                    subCmdValues.getValue(PfRCLIKeys.BR_KEYCHAIN);
                br.setKeyChainName(keyChainName);
            }
            else if (subCmdValues.getCmdName().equals(PfRCLIKeys.SHUTDOWN)) {
                br.setShutdown(true);
            }
            else{
                // Any sub-command other than local, master or shutdown marks the config invalid,
                // but reading still goes on.
                br.setInvalidConfigDetected(true);
            }
         
        }
        return br;
    }
    
    /** 
     * Checks whether the PfrBrConfig has default value in every attribute for a valid
     * configuration 
     * @param br
     * @return boolean - return true if valid else false
     */
    private boolean validateBr(PfRBrConfig br) {
        // A null attribute is treated as matching, and the comparison ignores case, so
        // "Loopback100" passes while "loopback101" fails.
        if (br.getLocalIfName()!=null && !br.getLocalIfName()
                        .equalsIgnoreCase(PFR_BR_LOCAL_INTF_NAME)) {
            return false;
        }
        if (br.getKeyChainName()!=null && !br.getKeyChainName()
                        .equalsIgnoreCase(PFR_BR_KEYCHAIN)) {
            return false;
        }
        if (br.getMcIPAddress()!=null && !br.getMcIPAddress()
                        .equalsIgnoreCase(PFR_BR_MC_IPADDR)) {
            return false;
        }
        return true;
    }
  public enum pfrDelTypes {
        PFR_DEL_NONE,
        PFR_DEL_REL,
        PFR_DEL_ABS
    }
    public enum pfrModMonTypes {
        PFR_MON_MOD_NONE,
        PFR_MOD_MON_BOTH,
        PFR_MOD_MON_FAST,
        PFR_MOD_MON_ACTIVE,
        PFR_MOD_MON_PASSIVE
    }
    public enum pfrModRouteTypes {
        PFR_MON_RT_NONE,
        PFR_MOD_RT_CTRL,
        PFR_MOD_RT_OBSERVE
    }
    public enum pfrMatchTypes {
        PFR_MATCH_NONE,
        PFR_MATCH_TT,
        PFR_MATCH_LL
    }

    public static final int PFR_NUM_PROBE_PER_POLICY = 5;
}
