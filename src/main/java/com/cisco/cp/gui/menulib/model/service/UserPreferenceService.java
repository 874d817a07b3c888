/*
 * Moves user preferences between a UserPreferenceBean and the application's system resources.
 * getItem builds a bean from stored resource strings, parsing each flag with Boolean.parseBoolean.
 * updateItem writes the bean back, sending each setting both to the in-memory resources and to the
 * XML resource file. It also applies the log level to the live CPLogger and the CLI preview flag
 * to the SDMStealth preference. The create, delete, property-diff update and list methods are
 * stubs that return null or false.
 */
package com.cisco.cp.gui.menulib.model.service;

import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.menulib.view.beans.UserPreferenceBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;
import com.cisco.xdm.SDMStealth;

import java.util.List;
import java.util.Map;

/**
 * <code>UserPreferenceService</code> is the class for saving
 * and loading user preference changes to/from resources
 */
public class UserPreferenceService implements UIServiceInterface
{
    private static final CPLogger CP_LOGGER = new CPLogger(UserPreferenceService.class.getName());
    /**
     * Preference key handed to SDMStealth, separate from the Show_CLI_Preview resource key that is
     * written alongside it.
     */
    private static final String SDM_CLI_PREVIEW_PREFERENCE = "preview_cli_guide";

    public Object createItem(Object itm) throws Exception
    {
        return null;
    }

    public boolean deleteItem(Object itm) throws Exception
    {
        return false;
    }

    /**
     * This three-argument form ignores its arguments and returns false; only the single-argument
     * updateItem saves anything.
     */
    public boolean updateItem(Object newItm, Object oldItm, List changedProps) throws Exception
    {
        return false;
    }

    /**
     * Returns true without writing anything when itm is null or not a UserPreferenceBean, and also
     * after a full save. It returns false only when the CLI preview or feature-track block throws.
     * Calls outside that block are not caught, so their exceptions reach the caller.
     */
    public boolean updateItem(Object itm) throws Exception
    {
        CP_LOGGER.trace("UserPreferenceService.updateItem:->");
        if (itm != null && itm instanceof UserPreferenceBean)
        {
            UserPreferenceBean bean = (UserPreferenceBean) itm;
            CPResourceManager resourceMgr = CPResourceManager.getInstance();
            String logLevel = bean.getLogLevel();
            // Only the exact string "error" selects error-only logging with trace off; any other
            // value, such as "debug", turns on debug logging and tracing. Each branch sets the
            // level and trace flag twice: on the resource manager and on the static CPLogger.
            if(logLevel.equals("error"))//Error
            {
                resourceMgr.setCPLoggingMinLevel("error");
                resourceMgr.setCPTraceEnabled("false");
                CPLogger.setLoggingMinLevel("error");
                CPLogger.setTraceEnabled("false");
            }
            else
            {
                resourceMgr.setCPLoggingMinLevel("debug");
                resourceMgr.setCPTraceEnabled("true");
                CPLogger.setLoggingMinLevel("debug");
                CPLogger.setTraceEnabled("true");
            }             
            // Booleans are stored as the strings "true" or "false", which getItem parses back with
            // Boolean.parseBoolean.
            String tmp = bean.isSaveCredentials() ? 
                            "true" : "false";
            // Every setting written here goes to addSystemResource and updateResourceInXMLFile as
            // a pair, with the same key and value for both.
            resourceMgr.addSystemResource(
                            "Save_Device_Credentials_To_PC", tmp);
            resourceMgr.updateResourceInXMLFile("Save_Device_Credentials_To_PC", tmp);
            CP_LOGGER.trace("UserPreferenceService.updateItem: Save Device Credentails to PC:"+tmp);
            if (bean.isCommunityAtStartup())
            {
                resourceMgr.addSystemResource("Show_Community_At_Startup", "true");
                resourceMgr.updateResourceInXMLFile("Show_Community_At_Startup", "true");
                CP_LOGGER.trace("UserPreferenceService.updateItem: Show Community At Startup : true");
            }
            else
            {
                resourceMgr.addSystemResource("Show_Community_At_Startup", "false");
                resourceMgr.updateResourceInXMLFile("Show_Community_At_Startup", "false");
                CP_LOGGER.trace("UserPreferenceService.updateItem: Show Community At Startup : false");
            }
            // A failure in this block is logged with its details, and the method returns false.
            // By then the log level, credential and community settings are already written. If the
            // CLI preview step throws, the feature-track setting is not written.
            try
            {
                SDMStealth stealth = SDMStealth.getInstance();
                if (bean.isCliPreview())
                {
                    resourceMgr.addSystemResource("Show_CLI_Preview", "true");
                    resourceMgr.updateResourceInXMLFile("Show_CLI_Preview", "true");
                    stealth.setPreference(SDM_CLI_PREVIEW_PREFERENCE, "true");
                    CP_LOGGER.trace("UserPreferenceService.updateItem: Show CLI Preview : true");
                }
                else
                {
                    resourceMgr.addSystemResource("Show_CLI_Preview", "false");
                    resourceMgr.updateResourceInXMLFile("Show_CLI_Preview", "false");
                    stealth.setPreference(SDM_CLI_PREVIEW_PREFERENCE, "false");
                    CP_LOGGER.trace("UserPreferenceService.updateItem: Show CLI Preview : false");
                }
                if (bean.isFeatureTrackChecked())
                {
                    resourceMgr.addSystemResource("CP_Feature_Use_Tracker_Checked", "true");
                    resourceMgr.updateResourceInXMLFile("CP_Feature_Use_Tracker_Checked", "true");
                    CP_LOGGER.trace("UserPreferenceService.updateItem: Feature Track Checked  : true");
                }
                else
                {
                    resourceMgr.addSystemResource("CP_Feature_Use_Tracker_Checked", "false");
                    resourceMgr.updateResourceInXMLFile("CP_Feature_Use_Tracker_Checked", "false");
                    CP_LOGGER.trace("UserPreferenceService.updateItem: Feature Track Checked : false");
                }    
            }
            catch (Exception exp) {
                CP_LOGGER.error("Exception on setting SDM CLIPreview: " + exp);
                return false;
            }                              
        }
        return true;
    }

    public Object getItem(Map id) throws Exception
    {
        CP_LOGGER.trace("UserPreferenceService.getItem:->");
        UserPreferenceBean bean = new UserPreferenceBean();
        CPResourceManager resourceMgr = CPResourceManager.getInstance();
        // Boolean.parseBoolean gives false for a null resource or for any text other than "true"
        // (ignoring case), so unset flags load as false, not as the bean's default of true.
        boolean community_choice = Boolean.parseBoolean(resourceMgr.getSystemResource("Show_Community_At_Startup"));
        boolean cliPreview_choice = Boolean.parseBoolean(resourceMgr
                        .getSystemResource("Show_CLI_Preview"));
        // featureUseTrack is read from CP_Feature_Use_Tracker_Enabled, a key updateItem never
        // writes; only featureTrackChecked round-trips, through CP_Feature_Use_Tracker_Checked.
        boolean featureTrack_choice = Boolean.parseBoolean(resourceMgr
                        .getSystemResource("CP_Feature_Use_Tracker_Enabled"));
        // The log level is kept as the unparsed resource string; updateItem later treats any value
        // but "error" as debug.
        bean.setLogLevel(resourceMgr
                        .getSystemResource("CP_Min_Logging_Level"));
        bean.setCommunityAtStartup(community_choice);
        bean.setCliPreview(cliPreview_choice);
        bean.setSaveCredentials(Boolean.parseBoolean(resourceMgr
                        .getSystemResource("Save_Device_Credentials_To_PC")));
        bean.setFeatureUseTrack(featureTrack_choice);
        bean.setFeatureTrackChecked(Boolean.parseBoolean(resourceMgr
                        .getSystemResource("CP_Feature_Use_Tracker_Checked")));
        CP_LOGGER.trace("UserPreferenceService.getItem:<-");
        return bean;
    }

    public List getAllItems(List itms) throws Exception
    {
        return null;
    }
}
