/*
 * Builds a DialPlanSettings managed resource for a device from data already stored for it.
 * getManagedResources checks the DeviceConfig and then calls getDialPlanSettings. That method
 * takes the PSTN access digit from the device's translation profile named
 * PSTN_ACCESS_DIGIT_PROFILE, loaded through a database query rather than from the parsed config
 * values. The digit comes from the first called-number sub rule when it has the form "/^d/" with
 * replacement "//". The result is wrapped in a single CREATE command.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.DialPlanSettings;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.List;

/**
 * This class is responsible for reading the device configuration and creating the
 * DialPlanSettings MR from it 
 *
 */
public class DialPlanSettingsReader 
    implements DeviceReader
{
    /**
     * Used for start, stop and abort tracing around getManagedResources and for error logging.
     */
    protected static final CPPLogger CP_LOGGER =
        new CPPLogger(DialPlanSettingsReader.class.getName());

    /**
     * getDialPlanSettings always returns a new object, so a call without exceptions yields a
     * one-element CREATE array even when no digit was found; the digit is then null.
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig)
        throws DataAccessException
    {
        CP_LOGGER.start("DialPlanSettingsReader.getManagedResources");

        try
        {
            // All three must be non-null, though the digit lookup below reads only the device.
            if(deviceConfig == null || deviceConfig.getDevice() == null ||
               deviceConfig.getConfigValues() == null)
            {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }

            CPNetworkEntity device = deviceConfig.getDevice();
            DialPlanSettings dialPlanSettings = getDialPlanSettings(
                deviceConfig.getConfigValues(), device);

            Command cmd[] = null;
            if(dialPlanSettings != null)
            {
                cmd = new Command[1];
                // The device is attached so that a writer later reading this command can reach the
                // device through the managed resource.
                dialPlanSettings.setDevice(device);
                cmd[0] = new Command();
                cmd[0].setManagedResource(dialPlanSettings);
                cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
            }

            CP_LOGGER.stop("DialPlanSettingsReader.getManagedResources");
            return cmd;
        }
        catch(DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            CP_LOGGER.abort("DialPlanSettingsReader.getManagedResources");
            throw e;
        }
        catch(Exception e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            CP_LOGGER.abort("DialPlanSettingsReader.getManagedResources");

            // Failures other than DataAccessException are rewrapped with the localized
            // cliparsingfailed message.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "DataAccess_ErrorMessages", 
                "cliparsingfailed",
                new Object[]{"voice-translation-rule"});

            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * The digit comes only from the stored translation profile, looked up by device, and may be
     * null.
     */
    private static DialPlanSettings getDialPlanSettings(
        ConfigValues configValues, CPNetworkEntity device)
        throws Exception
    {
        DialPlanSettings dialPlanSettings = new DialPlanSettings();

        Integer pstnAccessDigit = 
            getPstnAccessDigitFromProfile(device);

        dialPlanSettings.setPstnAccessDigit(pstnAccessDigit);
        return dialPlanSettings;
    }

    /**
     * Get the PSTN_ACCESS_DIGIT_PROFILE and use the translation rules
     * within the profiles to get the Pstn access digit
     * Its first called-number sub rule would look like:
     *      /^1/  //
     * i.e. the matching pattern is '^' followed by a single digit and the
     * replacement pattern is empty.
     * So the pstn-access-digit would be 1
     */
    private static Integer getPstnAccessDigitFromProfile(CPNetworkEntity device)
        throws CPException
    {
        Integer pstnAccessDigit = null;

        VoiceTranslationProfile profile = 
            getVoiceTranslationProfile("PSTN_ACCESS_DIGIT_PROFILE", device);
        Iterator subRulesIter = null;
        VoiceTranslationSubRule subRule = null;

        //the profile should have just one rule to have the PSTN access digit
        if(profile == null || profile.getCalledTranslationRule() == null || 
           profile.getCalledTranslationRule().getSubRules() == null ||
           profile.getCalledTranslationRule().getSubRules().size() <= 0)
        {
            return null;
        }
        subRulesIter = 
            profile.getCalledTranslationRule().getSubRules().iterator();

        //we are interested in the first rule which should ideally be the only 
        //rule available
        subRule = (VoiceTranslationSubRule)subRulesIter.next();
        // matches() tests the whole string. For "/^7/" the characters are '/', '^', '7', '/', so
        // substring(2, 3) is "7" and the digit is 7. A replacement other than exactly "//" leaves
        // the digit null.
        if(subRule.getMatchingPattern() != null &&
           subRule.getMatchingPattern().matches("/\\^[0-9]/") && 
           subRule.getReplacementPattern() != null &&
           subRule.getReplacementPattern().equals("//"))
        {
            pstnAccessDigit = Integer.valueOf(subRule.getMatchingPattern().substring(2, 3));
        }
        
        return pstnAccessDigit;
    }

    /**
     * Get the pstn access digit from the secondary-dialtone CLI
     * under telephony-service
     */
    private static Integer getPstnAccessDigitFromSecondaryDialTone(
        ConfigValues telephonyServiceConfigValues)
    {
        // Reads only the first command of the given values and walks its mode subcommands. Each
        // secondary-dialtone entry overwrites the previous one, so the last wins, and a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        Integer pstnAccessDigit = null;

        if(telephonyServiceConfigValues == null)
        {
            return pstnAccessDigit;
        }

        //config values under telephony-service has just one cmd
        CmdValues telephonyServiceCmdValues = 
            telephonyServiceConfigValues.getCmdValues(0);
        ConfigValues modeConfigValues = telephonyServiceCmdValues.getModeCmdsValues();
        CmdValues subCmdValues = null;
        int numCmds = modeConfigValues.numCmds();

        for(int i = 0; i < numCmds; i++)
        {
            subCmdValues = modeConfigValues.getCmdValues(i);
            if(subCmdValues.getCmdName().equals("secondary-dialtone"))
            {
                pstnAccessDigit = Integer.valueOf(subCmdValues.getValue("secondaryDialTone"));
            }
        }

        return pstnAccessDigit;
    }
    
    /**
     * A null name gives null. The query filters on both the name and the device OID, and when
     * several rows match, the first one returned is used.
     */
    private static VoiceTranslationProfile getVoiceTranslationProfile(
        String profileName, CPNetworkEntity device) throws CPException 
    {
        if(profileName == null)
        {
            return null;
        }
        
        List voiceTranslationProfiles = CounterPointDBDAO
            .executeQueryInCurrentSession("FROM VoiceTranslationProfile WHERE NAME='"
                                          + profileName + "' AND DEVICEID="
                                          + device.getOID());
        
        if(voiceTranslationProfiles != null && voiceTranslationProfiles.size() != 0)
        {
            return (VoiceTranslationProfile)voiceTranslationProfiles.get(0);
        }
        
        return null;
    }
    
    /**
     * Returns a RouterMode only when exactly one row exists for the device's OID; zero or several
     * rows give null.
     */
    private static RouterMode getRouterMode(CPNetworkEntity device)
        throws CPException 
    {
        List routerModes = CounterPointDBDAO.executeQueryInCurrentSession(
            "FROM RouterMode WHERE DEVICEID=" + device.getOID());
        if(routerModes != null && routerModes.size() == 1)
        {
            return (RouterMode)routerModes.get(0);
        }

        return null;
    }
}
