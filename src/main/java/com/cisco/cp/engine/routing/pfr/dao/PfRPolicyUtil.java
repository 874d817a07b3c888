/*
 * Reads a device's parsed CLI configuration and turns its supported oer-map entries into
 * PfRMcPolicy objects. getPolicy keeps only the oer-map commands through PfRMapFilter, and
 * retrieveAllPfrPolicies walks each map entry. processPolicyValues then hands each "set" or
 * "match" line to a handler that fills in the policy's set, match, priority or probe part. Those
 * handlers mark the policy invalid instead of rejecting it when a line is unsupported or does not
 * fit the entry's sequence. Enum ordinals are the int and long codes stored in the data model, and
 * the isXxx helpers compare stored codes against those ordinals.
 */
package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicy;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyMatch;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyPriority;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyProbe;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicySet;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PfRPolicyUtil {
    
    /**
     * Ordinals are the stored threshold-type codes for delay and unreachable: NONE 0, REL 1, ABS
     * 2; reordering the constants changes every stored code.
     */
    public enum pfrDelTypes
    {
        PFR_DEL_NONE, 
        PFR_DEL_REL,
        PFR_DEL_ABS;
    
    }
    /**
     * Codes for the policy set's modeMonitor: NONE 0, BOTH 1, FAST 2, ACTIVE 3, PASSIVE 4; the
     * set-line handler only ever assigns FAST or BOTH.
     */
    public enum pfrModMonTypes
    {
        PFR_MON_MOD_NONE,
        PFR_MOD_MON_BOTH, 
        PFR_MOD_MON_FAST,
        PFR_MOD_MON_ACTIVE,
        PFR_MOD_MON_PASSIVE;
    }
    /**
     * Codes for the policy set's modeRoute; the set-line handler only ever assigns CTRL.
     */
    public enum pfrModRouteTypes
    {
        PFR_MON_RT_NONE,
        PFR_MOD_RT_CTRL, 
        PFR_MOD_RT_OBSERVE;
    }
    /**
     * Codes for the match type; a policy still at NONE (0) after parsing is flagged invalid.
     */
    public enum pfrMatchTypes
    {
        PFR_MATCH_NONE, 
        PFR_MATCH_TT, 
        PFR_MATCH_LL;
    }

    /**
     * The only learn-list name a sequence-100 entry may match; the comparison is exact and
     * case-sensitive.
     */
    public final String  PFR_LEARN_LIST_VOIP = "VoIP";
    /**
     * Default primed into each new policy set before its set lines are read; a "set mos" line with
     * a threshold value replaces it.
     */
    public final String  DEF_MOS_THR = "3.75";
    /**
     * Upper bound on jitter probes per policy; a probe line arriving when the set already holds
     * this many flags the policy invalid and is not added.
     */
    public  static final int PFR_NUM_PROBE_PER_POLICY = 5;
    /**
     * Sequence of the VoIP entry, which must match learn list "VoIP" and may not match throughput.
     */
    public  static final long PFR_VOIP_POL_SEQ  = 100;
    /**
     * The only other accepted sequence; a learn-list match flags it invalid, so only a throughput
     * match leaves it valid.
     */
    public  static final long PFR_PERF_POL_SEQ  = 200;
    public  static final CPLogger cpLogger   =  new CPLogger("com.cisco.cp.engine.routing.pfr.dao.PfrPolicyUtil");
    /**
     * The only oer-map name whose entries are turned into policies.
     */
    public  static final String PFR_MC_MAP_NAME = "PfR_DM_MAP";
  
    private CPNetworkEntity device;
    
    /**
     *
     * @param dev
     */
    public PfRPolicyUtil(CPNetworkEntity dev) {
        device = dev;
    }
    

    /**
     * True for any code other than 0, including codes outside the enum such as 7.
     */
    public boolean isMatchTypeCfgd (int matchType) {
        
        if(matchType == pfrMatchTypes.PFR_MATCH_NONE.ordinal())
            return false;
        else 
            return true;
    
    }    
    public boolean isMatchTypeTT (int matchType) {
        
        if(matchType == pfrMatchTypes.PFR_MATCH_TT.ordinal())
            return true;
        else 
            return false;
    
    }
    public boolean isMatchTypeLL (int matchType) {
        
        if(matchType == pfrMatchTypes.PFR_MATCH_LL.ordinal())
            return true;
        else 
            return false;
    
    }
     /**
      * Same rule as isMatchTypeCfgd: any non-zero code counts as configured.
      */
     public boolean isDelayTypeCfgd (int delType) {
        
        if(delType == pfrDelTypes.PFR_DEL_NONE.ordinal())
            return false;
        else 
            return true;
    
    }
     /**
      * The long argument is compared with the int ordinal widened to long, so 2 matches ABS.
      */
     public boolean isDelayTypeABS (long delayType) {
        
        if(delayType == pfrDelTypes.PFR_DEL_ABS.ordinal())
            return true;
        else 
            return false;
    
    }
     public boolean isDelayTypeREL (long delayType) {
        
        if(delayType == pfrDelTypes.PFR_DEL_REL.ordinal())
            return true;
        else 
            return false;
    
    }  
     
    /**
     * Any non-zero code counts as configured, so ACTIVE and PASSIVE count even though the parser
     * never sets them.
     */
    public boolean isModMonTypeCfgd (int monMod) {
        
        if(monMod == pfrModMonTypes.PFR_MON_MOD_NONE.ordinal())
            return false;
        else 
            return true;
    
    }           
    public boolean isModMonTypeFast (long modMon) {
        
        if(modMon == pfrModMonTypes.PFR_MOD_MON_FAST.ordinal())
            return true;
        else 
            return false;
    
    }        
    public boolean isModMonTypeBoth (long modMon) {
        
        if(modMon == pfrModMonTypes.PFR_MOD_MON_BOTH.ordinal())
            return true;
        else 
            return false;
    
    }        
    public boolean isModMonTypeAct (long modMon) {
        
        if(modMon == pfrModMonTypes.PFR_MOD_MON_ACTIVE.ordinal())
            return true;
        else 
            return false;
    
    } 
    
    public boolean isModMonTypePas (long modMon) {
        
        if(modMon == pfrModMonTypes.PFR_MOD_MON_PASSIVE.ordinal())
            return true;
        else 
            return false;
    
    }          
          
        /**
         * Class PfRMapFilter
         */
        public static class PfRMapFilter implements FilterIf {

            /**
             * One shared instance is passed to every getCmds call; the filter has no fields, so
             * sharing it carries no state between calls.
             */
            private static PfRMapFilter pfrMapFilter = new PfRMapFilter();

            public PfRMapFilter() {
            }

            /**
             * accepts oer-map command values only.
             * @param cmdVals
             * @return true if the command is oer-map
             */
             public boolean accept(CmdValues cmdVals) {
                 // A null command or null name is rejected rather than dereferenced; the name
                 // match is exact and case-sensitive.
                 if (null != cmdVals && null != cmdVals.getCmdName() )
                     return cmdVals.getCmdName().equals("oer-map");
                 else
                     return false;
             }
        }
    /**
     * Returns null when the configuration is null or filtering throws; otherwise it returns the
     * array from retrieveAllPfrPolicies, which may be empty.
     */
    public PfRMcPolicy[] getPolicy(ConfigValues deviceConfig)
            throws DataAccessException {

        //checking the configvalues existence
        if (null == deviceConfig) {
            if (cpLogger.isDebugEnabled())
            {
                cpLogger.debug("configValues is null");
            }
               return null;
        }
        
            // filter the oer-map command values
            ConfigValues pfrMapConfigs = null;
            try {
                    pfrMapConfigs = deviceConfig.getCmds(PfRMapFilter.pfrMapFilter);
            } catch (Exception exception) {
                
            // The localized message is built before the check, but it is logged only when debug is
            // enabled, so a parse failure can pass silently.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "cliparsingfailed",
                    new Object[] { "oer-map" });                
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error(errorMessage);
                }
                return null;
            }
            
           PfRMcPolicy[] allPolicy  = retrieveAllPfrPolicies(pfrMapConfigs);
           
           return allPolicy;
                      
    
    }
    
    /**
     * Returns null only for a null argument. Otherwise it returns an array, possibly empty,
     * holding one policy per map entry that has mode lines, a non-zero sequence of 100 or 200 and
     * the name PfR_DM_MAP, and that builds without error.
     */
    public PfRMcPolicy[] retrieveAllPfrPolicies (ConfigValues pfrMapConfigs)  throws DataAccessException{
        List  pfrPolicyList = new ArrayList();
        //check and iterate through the oer-map command values
        if (null == pfrMapConfigs) {
            if (cpLogger.isDebugEnabled())
            {
                cpLogger.debug("oer-map configValues is null.");
            }
           return null;
        }
       
        for (int i = 0; i < pfrMapConfigs.numCmds(); i++) {
    
            CmdValues cmdValues = pfrMapConfigs.getCmdValues(i);
            if (null == cmdValues) {
                if (cpLogger.isDebugEnabled())
                {
                    cpLogger.debug("oer-map cmdValues is null.");
                }
            } else {

                // The mode commands are the lines nested under the oer-map entry, which hold its
                // set and match clauses.
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                if (null == modeConfigValues){
                    if (cpLogger.isDebugEnabled())
                    {
                        cpLogger.debug("oer-map modeConfigValues is null.");
                    }
                }
                else {
                    //walk the pfr map values of supported maps and store them as policies
                    long policySeq = getPolSeq(cmdValues);
                    // Null when the entry has no name; polNameSupported then rejects it.
                    String policyName = getPolName(cmdValues);
                    // getPolSeq returns 0 when the sequence is missing, so 0 means unreadable here
                    // rather than a real sequence.
                    if (policySeq == 0) {
                        if (cpLogger.isDebugEnabled()) {
                            cpLogger.error("Error while reading oer-map sequence");
                        }
                    } else if ((polSeqSupported(policySeq)) && polNameSupported(policyName)) {
                        // A DataAccessException from the build is logged when debug is enabled,
                        // and the entry is dropped without stopping the loop.
                        PfRMcPolicy policy = null;
                        try {
                            policy = processPolicyValues(policyName, policySeq, modeConfigValues);
                        } catch (DataAccessException ex) {
                            if (cpLogger.isDebugEnabled()) {
                                cpLogger.error("Exception while processing ephone config: " + ex);
                            }
                        }
                        // The policy is null when the build threw or hit a null sub-command, so
                        // such entries never reach the result.
                        if (null != policy) {
                            pfrPolicyList.add(policy);
                        }
                    }

                }
            }
        }// outer for loop
        // The raw list holds only PfRMcPolicy objects, which makes the typed toArray safe to cast.
        return (PfRMcPolicy[])pfrPolicyList.toArray(new PfRMcPolicy[pfrPolicyList.size()]);
    
     }
    
    /**
     * Builds one policy in the order its lines appear, so a later line of the same kind overwrites
     * an earlier one. Lines other than set and match are ignored without flagging anything. A null
     * sub-command discards the partly built policy by returning null.
     */
    private PfRMcPolicy  processPolicyValues(String polName, long polSeq, ConfigValues policyValues) throws DataAccessException {
    
        PfRMcPolicy  policy = new PfRMcPolicy ();
        policy.setPolName(polName);
        policy.setSeq(polSeq); 
        //prime the default settings
        PfRMcPolicySet  polSet = new PfRMcPolicySet ();
        PfRMcPolicyMatch  polMatch = new PfRMcPolicyMatch ();
        PfRMcPolicyPriority polPri = new PfRMcPolicyPriority (); 
        // Match, priority and set objects are attached before any line is read, so the handlers
        // fetch them through getters without null checks.
        policy.associatePolMatch(polMatch);
        policy.associatePolPri(polPri);
        policy.associatePolSet(polSet);
        // Only the MOS threshold gets an explicit default here; the other set fields keep whatever
        // the data model initializes them to.
        polSet.setMosThreshold(new String(DEF_MOS_THR));
          
        for (int i = 0; i < policyValues.numCmds(); i++) {
            CmdValues subCmdValues = policyValues.getCmdValues(i);
            if (null == subCmdValues) {
                if (cpLogger.isDebugEnabled())
                {
                    cpLogger.error("oer-map subCmdValues is null");
                }
                return null;
            }
            // Dispatch is on the exact command name: "set" and "match" go to their handlers.
            if(subCmdValues.getCmdName().equals("set"))  
                processSetValues(policy, subCmdValues);
            else 
                if(subCmdValues.getCmdName().equals("match"))  
                  processMatchValues(policy, subCmdValues);                  
        
        } //set and match loop
       // a policy without a match clause is invalid
       if((policy.getPolMatch().matchType == pfrMatchTypes.PFR_MATCH_NONE.ordinal())) {
           // For example, an entry with only set lines ends with matchType still 0 and is returned
           // but marked invalid.
           policy.setInvalidConfigDetected(true);
       }
    
       return policy;
    
    }
    
    /**
     * Chooses one branch by the first keyword present, in the order resolve, active-probe, delay,
     * unreachable, mos, mode, frequency. A line holding both "resolve" and "delay" is therefore
     * treated only as resolve, and a line with none of these keywords flags the policy invalid.
     */
    private void  processSetValues (PfRMcPolicy policy,  CmdValues setValues) throws DataAccessException {
    
        PfRMcPolicySet policySet  = null;
        policySet = policy.getPolSet();
        if(setValues.containsKey("resolve")){
           processResolveValues(policy, setValues);
        } else if(setValues.containsKey("active-probe"))
           processActiveProbeValues(policy, setValues);
           else if(setValues.containsKey("delay")) {
                  //process delay
                   if(setValues.containsKey("relative")) {
                        // "relative" is checked before "threshold", so a line carrying both
                        // records a relative delay; a line with neither records nothing.
                        policySet.delayThresholdType = pfrDelTypes.PFR_DEL_REL.ordinal();
                        String delValStr = setValues.getValue("PfRMapDelayRel");
                        // When the value is absent, the type still changes but the previous value
                        // is kept. A present value is parsed as a long, so "50" stores 50.
                        if(null != delValStr)
                            policySet.delayThresholdValue = Long.valueOf(delValStr);
                   }
                   else {
                        if(setValues.containsKey("threshold")) {
                            policySet.delayThresholdType = pfrDelTypes.PFR_DEL_ABS.ordinal();
                            String delValStr = setValues.getValue("PfRMapDelayAbs");
                            if(null != delValStr)                          
                               policySet.delayThresholdValue = Long.valueOf(delValStr);
                        }
                   }    
                 
            } else if(setValues.containsKey("unreachable")) {
                  if(setValues.containsKey("relative")) {
                        // Follows the same relative-before-threshold rule as delay, storing into
                        // the unreachable fields under their own value keys.
                        policySet.unreachThresholdType = pfrDelTypes.PFR_DEL_REL.ordinal();
                        String unreachValStr = setValues.getValue("unreach_rel");
                        if(null != unreachValStr)                          
                            policySet.unreachThresholdValue = Long.valueOf(unreachValStr);
                   }
                   else {
                        if(setValues.containsKey("threshold")) {
                            policySet.unreachThresholdType = pfrDelTypes.PFR_DEL_ABS.ordinal();
                            String unreachValStr = setValues.getValue("unreach_abs");
                            if(null != unreachValStr)                             
                              policySet.unreachThresholdValue = Long.valueOf(unreachValStr);
                        }
                   } 
                 
            } else  if(setValues.containsKey("mos")) {
                 //process mos threshold and percentage
                String mosThr = setValues.getValue("PfRMapMosThr");
                // Threshold and percentage are each optional. The threshold stays a string, such
                // as "4.0", while the percentage is parsed to an int.
                String mosPct = setValues.getValue("PfRMapMosPercent");  
                
                if(null != mosThr)
                    policySet.mosThreshold = mosThr;
                if(null != mosPct)
                    policySet.mosPercentage = Integer.valueOf(mosPct);
            }  
            else  if(setValues.containsKey("mode")) {
                  
                          //process mode monitor fast or mode monitor both or mode route control
                   if(setValues.containsKey("monitor")) {     
                        // Compared case-insensitively, so "FAST" and "fast" both set FAST; any
                        // other value leaves modeMonitor unchanged without flagging the policy.
                        String modMon = setValues.getValue("modMonValue");
                        if(null != modMon) {
                            if (modMon.equalsIgnoreCase("fast"))  {
                                policySet.modeMonitor  = pfrModMonTypes.PFR_MOD_MON_FAST.ordinal();
                            }
                            else if (modMon.equalsIgnoreCase("both")) {
                                        policySet.modeMonitor  = pfrModMonTypes.PFR_MOD_MON_BOTH.ordinal();
                                }
                        }
                   }   else if(setValues.containsKey("route")) {     
                                        String route = setValues.getValue("PfRMapModRoute");                   
                                        String control = new String("control");
                                        // The match with "control" is case-sensitive; any other
                                        // route value, such as "observe", leaves modeRoute
                                        // unchanged.
                                        if(route.equals(control)) {
                                            policySet.modeRoute  = pfrModRouteTypes.PFR_MOD_RT_CTRL.ordinal();
                                        }
                        }            
            }
            else  if(setValues.containsKey("frequency")) {
    
                       //process probe frequency
                String freqStr = setValues.getValue("PfRMapProbeFreq");                  
                  // The frequency is stored only when present, parsed as a long.
                  if(null != freqStr)
                      policySet.probeFreq =  Long.valueOf(freqStr);
            } else {
                    // A set line with none of the handled keywords makes the whole policy invalid,
                    // though parsing continues.
                    policy.setInvalidConfigDetected(true);
            }
    }
    
    /**
     * Records the match type from the line and checks it against the entry's sequence. Throughput
     * is valid only outside sequence 100, and a learn list is valid only for sequence 100 with
     * list "VoIP". So sequence 200 with a learn list, or sequence 100 with throughput, is flagged
     * invalid, though the match type is still stored.
     */
    private void processMatchValues (PfRMcPolicy policy,  CmdValues matchValues) throws DataAccessException {
    
        PfRMcPolicyMatch policyMatch  = null;
        policyMatch = policy.getPolMatch();
        if(matchValues.containsKey("throughput")) {
               //process throughput
               policyMatch.setMatchType(pfrMatchTypes.PFR_MATCH_TT.ordinal());
               if(policy.getSeq() == PFR_VOIP_POL_SEQ)
                   policy.setInvalidConfigDetected(true);           
        } else if(matchValues.containsKey("list")) {
                //process learn list
               policyMatch.setMatchType(pfrMatchTypes.PFR_MATCH_LL.ordinal());
                // Read only in the list branch; it is compared only when the sequence is 100.
                String listName = matchValues.getValue("PfRMapLrnListName");
                if(policy.getSeq() ==  PFR_VOIP_POL_SEQ) {
                    if(!listName.equals(PFR_LEARN_LIST_VOIP ))
                       policy.setInvalidConfigDetected(true);
                } else 
                       policy.setInvalidConfigDetected(true);
        }
        else { policy.setInvalidConfigDetected(true);}
     }
    
    /**
     * Fills the priority object from a resolve line. A range line takes one priority value, while
     * delay and mos take a priority and a variance. An unknown name or a missing name flags the
     * policy invalid. A line whose action code is 2 is ignored entirely, leaving any earlier
     * values for that priority in place.
     */
    private void processResolveValues (PfRMcPolicy policy,  CmdValues setValues) throws DataAccessException {
    
        PfRMcPolicyPriority polPri  = null;
        polPri = policy.getPolPri();
        String priName = setValues.getValue("PfRMapPriName");
        if(null !=  priName){
                if(setValues.getAction() != 2)
                {
                    if(priName.equals("range")){
                                String priVal = setValues.getValue("PfRMapPriVal");
                                polPri.setRangePri(Integer.valueOf(priVal));
                    } else if(priName.equals("delay")){
                                String priVal = setValues.getValue("PfRMapPriVal");
                                polPri.setDelPri(Integer.valueOf(priVal));
                                String priVar = setValues.getValue("PfRMapPriVar");
                                polPri.setDelVar(Integer.valueOf(priVar));                            
                      }else if(priName.equals("mos")){
                                String priVal = setValues.getValue("PfRMapPriVal");
                                polPri.setMosPri(Integer.valueOf(priVal));
                                String priVar = setValues.getValue("PfRMapPriVar");
                                polPri.setMosVar(Integer.valueOf(priVar));                              
                           }  
                    else    
                      policy.setInvalidConfigDetected(true);
               }
        } else
              policy.setInvalidConfigDetected(true);
    }
    /**
     * Only jitter probes are accepted, and any other active-probe line flags the policy invalid.
     * The codec, responder address and port, parsed as a long, are copied into a new probe.
     */
    private void processActiveProbeValues (PfRMcPolicy policy,  CmdValues setValues) throws DataAccessException {
    
        Set  polProbeSet  = null;
        polProbeSet = policy.getPolPrb();
        if(setValues.containsKey("jitter")) {
            PfRMcPolicyProbe  tmpProbe = new PfRMcPolicyProbe ();
             String codec  =  setValues.getValue("PfRMapProbeCodec");
             String tgtIP  =  setValues.getValue("PfRMapProbeTgtIpaddr");
             String tgtPort  =  setValues.getValue("PfRMapProbeTgtPort");  
             tmpProbe.setResponderIP(tgtIP);
             tmpProbe.tgtPort = Long.valueOf(tgtPort);
             tmpProbe.setCodec(codec);
              
                // The size is read before adding: with 5 probes already held, a sixth is refused
                // and flagged. A null set skips the limit check, and the probe is associated
                // anyway.
                if(null  !=  polProbeSet && polProbeSet.size() >=  PFR_NUM_PROBE_PER_POLICY)
                {
                       policy.setInvalidConfigDetected(true);  
               }else
                   policy.associatePolPrb(tmpProbe);
        } else
              policy.setInvalidConfigDetected(true);
    }
    
    /**
     * Returns 0 as a sentinel when the key or its value is missing; otherwise the value is parsed,
     * so "100" gives 100.
     */
    private long getPolSeq(CmdValues cmdValues) {
    
        
        if (!cmdValues.containsKey("PfRMapSeq")) {
            return 0;
        }

        String seqStr = cmdValues.getValue("PfRMapSeq");
        if (null == seqStr) {
            return 0;
        }
        long seq = Long.parseLong(seqStr);
        return seq;
      
    }
    /**
     * Returns null when the name key is absent, and otherwise the stored value as is.
     */
    private String getPolName(CmdValues cmdValues) {
    
        String polName;
        if (!cmdValues.containsKey("PfRMapName")) {
            return null;
        }

         polName = cmdValues.getValue("PfRMapName");
        return polName;
    }
    
        /**
         * Only sequences 100 and 200 pass; for example, 150 returns false and that entry is
         * skipped.
         */
        private boolean polSeqSupported(long polSeq) {
    
          if((polSeq != PFR_VOIP_POL_SEQ) && (polSeq != PFR_PERF_POL_SEQ))
          {
            return false;
        }

        return true;
    
    }
    /**
     * The name must equal PfR_DM_MAP exactly, with case respected; a null name is rejected before
     * equals is called.
     */
    private boolean polNameSupported(String polName) {
    
      if((polName == null) || (!polName.equals(PFR_MC_MAP_NAME)))
      {
            return false;
        }

        return true;
    
    }

}
