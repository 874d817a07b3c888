package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * It is a util class for SCCP related configuration. This class have methods to
 * 1) Read sccp ccm configuration from the device. 2) Modify sccp ccm
 * configuration to add new group and its associated DSPFarm profiles to the
 * device.
 */
public class CallConferenceSCCPUtil {

    public static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.engine.voice.dao.CallConferenceSCCPUtil");

    private CPNetworkEntity cpne;

    /**
     * CallConferenceSCCPUtil
     * 
     * @param cpne
     */
    public CallConferenceSCCPUtil(CPNetworkEntity cpne) {
        this.cpne = cpne;
    }

    /**
     * readSCCPConfig
     * 
     * @param sccpConfig
     * @param dspFarmProfile
     * @throws DatabaseException
     */
    void readSCCPConfig(ConfigValues sccpConfig,
            DSPFarmProfile dspFarmProfile) throws DatabaseException {

        // Links the profile to the stored group whose sccp ccm group block has an associate ccm
        // profile entry with the profile's tag, and copies the profile name from that entry.
        if (sccpConfig == null) {
            return;
        }

        ServiceAccessInterface saI = ServiceAccessInterface
                .getInstance();
        List result = saI
                .Query("from "
                        + CallManagerServerGroup.class.getName()
                        + " where isDeleted = false and device = "
                        + cpne.getOID());

        // Returning before parsing leaves the profile name unset when the device has no stored
        // groups.
        if (result == null || result.size() == 0) {

            // there are no existing CallManagerServerGroups on Router.
            return;
        }

        Integer grpTag = null;
        // Retrieve the Callmanagerserver group from SCCP configuration
        // of router and associate it to the DSP farm profile.
        for (int i = 0; i < sccpConfig.numCmds(); i++) {
            CmdValues subCmdValues = sccpConfig.getCmdValues(i);
            if (subCmdValues != null
                    && subCmdValues.getCmdName() != null
                    && subCmdValues.getCmdName().equals("sccp")
                    && subCmdValues.containsKey("group")
                    && subCmdValues.containsKey("tagValue")) {

                // found group, loop in and find profile for it.
                String tag = subCmdValues.getValue("tagValue");
                ConfigValues modeConfigValues = subCmdValues
                        .getModeCmdsValues();
                for (int j = 0; j < modeConfigValues.numCmds(); j++) {
                    CmdValues modeCmdValue = modeConfigValues
                            .getCmdValues(j);
                    if (null != modeCmdValue
                            && modeCmdValue.getValue("ccm") != null
                            && modeCmdValue.getValue("ccm")
                                    .equals("profile")) {
                        // A non-numeric identifier throws NumberFormatException out of this
                        // method.
                        int identifier = new Integer(modeCmdValue
                                .getValue("ccmIdentifier")).intValue();

                        if (identifier == dspFarmProfile.getTag()
                                .intValue()) {

                            grpTag = new Integer(tag);
                            dspFarmProfile.setProfileName(modeCmdValue
                                    .getValue("profileName"));

                            // This leaves only the inner loop; the outer loop continues, so a
                            // later group that also references the profile overrides the group tag
                            // and profile name.
                            break;
                        }
                    }
                }// end of inner for
            } // end of if
        } // end of for

        if (null == grpTag) {
            return;
        }

        CallManagerServerGroup callManagerServerGroup = null;
        Iterator itr = result.iterator();

        while (itr.hasNext()) {
            callManagerServerGroup = (CallManagerServerGroup) itr.next();
            // Every stored group with a matching tag is associated, not just the first.
            if (callManagerServerGroup.getTag() == grpTag.intValue()) {
                dspFarmProfile
                        .associateCallManagerServerGroup(callManagerServerGroup);
            }
        }
    }

    /**
     * Search for CallManager server group and its 1st preference
     * CallManagerServer on the router. It will search for right
     * CallManagerServer through TelephonySystem,SCCPLocal,InterfaceAddress
     * 
     * @param dspFarmProfile
     * @throws DatabaseException
     */
    public boolean sccpConfigExists(DSPFarmProfile dspFarmProfile)
            throws DatabaseException {
        // True only when the profile's group has a member server whose IP equals the telephony
        // source address, that address is an interface address on this device, and SCCP local is
        // enabled.
        boolean sccpExists = false;

        ServiceAccessInterface saI = ServiceAccessInterface.getInstance();
        CallManagerServerGroup callManagerServerGroup = dspFarmProfile
                .getCallManagerServerGroup();
        if (null == callManagerServerGroup) {
            // A profile without a group never has SCCP config.
            return sccpExists;
        }

        StringBuilder sb = new StringBuilder();
        // Query for CCM Server
        sb.append("select cs from InterfaceAddress as ia, ");
        sb.append("TelephonySystem as ts, ");
        sb.append("SCCPLocal as sl, ");
        sb.append("CallManagerServer as cs where ");
        sb.append("ia.isDeleted = false and ia.device = " + cpne.getOID());
        sb.append(" and ts.isDeleted = false and ts.device = " + cpne.getOID());
        sb.append(" and sl.isDeleted = false and sl.device = " + cpne.getOID());
        sb.append(" and cs.isDeleted = false and cs.device = " + cpne.getOID());
        sb.append(" and ts.sourceIPAddress = ia.IPAddress");
        sb.append(" and cs.ipAddress = ts.sourceIPAddress");
        sb.append(" and sl.enable = true");
        List result = saI.Query(sb.toString());

        if (result == null || result.size() == 0) {
            // there is no matching CallManagerServer on Router.
            return sccpExists;
        }

        CallManagerServer ccmServer = null;
        Set ccmAssocs = null;
        CCMAssociation ccmAssoc = null;
        Iterator itr = result.iterator();

        while (itr.hasNext()) {
            ccmServer = (CallManagerServer) itr.next();
            ccmAssocs = callManagerServerGroup.getCcmAssociations();

            if (null != ccmAssocs && ccmAssocs.size() > 0) {
                Iterator ccntr = ccmAssocs.iterator();
                while (ccntr.hasNext()) {
                    ccmAssoc = (CCMAssociation) ccntr.next();
                    // Servers are matched by tag, not by object identity.
                    if (ccmAssoc.getCallManagerServer().getTag() == ccmServer
                            .getTag()) {

                        sccpExists = true;
                        break;
                    }
                }

                if (sccpExists) {
                    break;
                }

            }
        }

        return sccpExists;
    }

    /**
     * Reads the SCCP ccm configuration from the router
     * 
     * @param configValues
     * @return ConfigValues
     * @throws DataAccessException
     */
    static ConfigValues getSCCPCcmConfig(ConfigValues configValues)
            throws DataAccessException {
        try {
            // get sccp configurations
            ConfigValues sccpConfigs = configValues.getCmds("sccp", "ccm",
                    ".*", false);
            return sccpConfigs;
        } catch (CliGPBException exception) {
            // The parse error is logged only when debug is enabled, but the DataAccessException is
            // always thrown.
            if (cpLogger.isDebugEnabled()) {
                cpLogger
                        .error(" SCCPUtil - Error in reading sccp ccm CLI from the device "
                                + exception.getMessage());
            }
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "cliparsingfailed",
                    new Object[] { "CallConferenceSCCPUtil" });

            throw new DataAccessException(errorMessage, exception);
        }

    }

    /**
     * Adds the sccp ccm group command of the call manager server group
     * associated to the passed dspFarm Profile, with the profile association
     * as its sub command.
     * 
     * @param configValues
     * @param dspProfile
     */
    static void associateDSPFarmConfiguration(ConfigValues configValues,
            DSPFarmProfile dspProfile) {

        // Without a call manager server group nothing is added to configValues.
        if (null == dspProfile.getCallManagerServerGroup()) {
            return;
        }

        // 1. add the profile command if it is not already.
        CmdValues cmd = new CmdValues("sccp");
        cmd.addValue("ccm", "ccm");
        cmd.addValue("group", "group");
        cmd.addValue("tagValue", new Integer(dspProfile
                .getCallManagerServerGroup().getTag()).toString());
        cmd.setAction(3);

        // The group command is added before its sub-configuration is attached and filled.
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        CmdValues subCmd = null;
        if (dspProfile != null) {
            subCmd = populateAssociateDSPFarmProfile(dspProfile);
            subCmd.setAction(1);
            subCfg.addCmdValues(subCmd);
        }
    }

    /**
     * Builds the "associate ccm profile" command for the given DSP farm
     * profile.
     * 
     * @param dspfarmProfile
     * @return
     */
    private static final CmdValues populateAssociateDSPFarmProfile(
            DSPFarmProfile dspfarmProfile) {

        // Writes the same keys readSCCPConfig reads ("ccm" = "profile", "ccmIdentifier",
        // "profileName"), so both must change together.
        CmdValues cmd = new CmdValues("associate");
        cmd.addValue("ccm", "profile");
        cmd.addValue("ccmIdentifier", new Integer(dspfarmProfile.getTag()
                .intValue()).toString());
        cmd.addValue("register", "register");
        cmd.addValue("profileName", dspfarmProfile.getProfileName());

        return cmd;
    }

    /**
     * Gets the sccp local configuration
     * 
     * @param device
     * @return
     * @throws DataAccessException
     */
    public static SCCPLocal getSCCPLocal(CPNetworkEntity device)
            throws DataAccessException {
        List query = ServiceAccessInterface.getInstance().Query(
                "FROM " + SCCPLocal.class.getName() + " WHERE device="
                        + device.getOID() + " AND isDeleted=false");
        // Returns the first row when several exist and null when none do.
        SCCPLocal local = null;
        if (query != null && query.size() != 0) {
            local = (SCCPLocal) query.get(0);
        }
        return local;
    }

    /**
     * Gets the sccp command
     * 
     * @param isNoCmd
     * @return
     */
    public static CmdValues getSCCPCommand(boolean isNoCmd) {
        CmdValues cmd = new CmdValues("sccp");
        cmd.setAction(isNoCmd ? 2 : 1);
        return cmd;
    }
}
