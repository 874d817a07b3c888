/*
 * Runs setup on a device's service module after its managed resources are read. Before the read it
 * downloads nothing. After the read, downloadAfterReadingManagedResource checks a chain of guards:
 * demo mode, an existing post-install record, the first stored module model, its service engine,
 * steady state and online state. Only when all of these pass and a cached "show run" output exists
 * does it hand that text to updateCUEPostRequestCMD. That helper compares the output with the
 * expected command patterns from CUEInitializationKey, builds one interactive command batch and
 * sends it over the module's CLI. Both entry points return an empty configlet array on every path,
 * so the work is done by the direct CLI send.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceDefaults;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/** This class will handles the functionality to download the configuration or control commands on CUE Module */
public class CUEInitializationDefaults implements DeviceDefaults, CUEInitializationKey {

    /**
     * Resolved once, when the class loads, from the fully qualified class name through
     * OrderingInfoUtil.
     */
    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(CUEInitializationDefaults.class
        .getName());
    /**
     * The logger is named with a literal class path, so it matches this class only while the
     * package and class name stay as they are.
     */
    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.CUEInitializationDefaults");

    /**
     * @param device
     * @param deviceConfig
     * @return DeviceConfiglet[]
     * @exception DataAccessException
     * @see com.cisco.cp.engine.dao.DeviceDefaults#downloadBeforeReadingManagedResource(com.cisco.cp.frwk.ne.CPNetworkEntity,
     *      com.cisco.cp.engine.util.DeviceConfig)
     */
    public DeviceConfiglet[] downloadBeforeReadingManagedResource(CPNetworkEntity device, DeviceConfig deviceConfig) throws
        DataAccessException {
        // No commands are needed before the read, so an empty array is returned rather than null.
        DeviceConfiglet[] conf = new DeviceConfiglet[0];
        return conf;
    }

    /**
     * Sends the CUE post initialization commands once the CUE module is in steady state and online. Nothing is done
     * when the device is in demo mode, when a CUE post install model already exists, or when no usable CUE model is
     * found. The returned configlet array is always empty.
     * 
     * @param device
     * @param dc
     * @return DeviceConfiglet[]
     * @exception DataAccessException
     */
    public DeviceConfiglet[] downloadAfterReadingManagedResource(CPNetworkEntity device, DeviceConfig dc) throws
        DataAccessException {

        // The host IP attribute serves only as the key for the demo-mode lookup below.
        String ip = (String) device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");

        // Nothing to do when the device is in demo mode

        if (CPDeviceHelper.getInstance().getDemoModeFlag(ip)) {

            DeviceConfiglet[] conf = new DeviceConfiglet[0];
            return conf;
        }

        // This query object carries only the device. If getAllObjects returns a list whose first
        // element is non-null, post-install has already been recorded and the method stops, so the
        // commands are not sent again on every read.
        CUEPostInstall postInstall = new CUEPostInstall();
        postInstall.setDevice(device);

        try {
            List piList = ServiceAccessInterface.getInstance().getAllObjects(postInstall);

            if (piList != null && !piList.isEmpty() && piList.get(0) != null) {
                logger.debug("Instance of CUE Post install model found on database");

                DeviceConfiglet[] config = new DeviceConfiglet[0];
                return config;
            }

        } catch (CPException e) {
            // A failed post-install lookup aborts with a localized DataAccessException, unlike a
            // failed module-model lookup below, which only logs and returns.
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
                "cuepostinstallmodelretrivefailed",
                null);
            throw new DataAccessException(errorMessage, e);
        }

        CUEModule cueModel = new CUEModule();
        cueModel.setDevice(device);
        List cueList;

        try {
            cueList = ServiceAccessInterface.getInstance().getAllObjects(cueModel);
            // A null list is logged as a count of 0 instead of failing on size().
            logger.info("# of CUE Model object retrived from Database = " + (cueList == null ? 0 : cueList.size()));
            // A null list, an empty list and a null first entry are all treated as having no
            // module to initialize.
            if (cueList == null || cueList.size() == 0 || cueList.get(0) == null) {
                DeviceConfiglet[] conf = new DeviceConfiglet[0];
                return conf;
            } else {
                // Use the first CUE model found for this device
                cueModel = (CUEModule) cueList.get(0);
            }

        } catch (CPException e) {

            // This failure is logged as fatal but not rethrown, so the read goes on with an empty
            // result.
            logger.fatal("Exception occured while retriving the CUE model list", e);
            DeviceConfiglet[] conf = new DeviceConfiglet[0];
            return conf;
        }

        // Checking the service engine is present or not
        if (cueModel.getServiceEngine() == null) {

            logger.info("No valid service engine found. not proceeding to initialize the CUE.");
            DeviceConfiglet[] config = new DeviceConfiglet[0];
            return config;
        }

        if (!cueModel.isSteadyState()) {

            logger.info("CUE is not on Stady state. No proceeding any further POST RFR Operation");
            ServiceEngineUtil.logServiceEngineModuleDataModel(cueModel, cueModel.getErrorMessage());
            DeviceConfiglet[] config = new DeviceConfiglet[0];
            return config;
        }

        // Only an online module gets commands; a module that is steady but offline falls through
        // to the empty result and nothing is sent.
        if (cueModel.isOnline()) {

            ServiceEngineUtil.logServiceEngineModuleDataModel(cueModel, "CUE is already initialized");

            // The cached "show run" text is read from the device's current module object, not from
            // the stored model.
            CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(device);
            String cueSHRunCache = CPModuleHelper
                .getInstance(cueModule)
                .getCachedCLICommandOutput(cueModule, SHOW_RUN);

            // An absent or empty cache skips the update, because with no text to compare every
            // pattern would look missing and all commands would be sent.
            if (cueSHRunCache != null && !cueSHRunCache.equals("")) {

                updateCUEPostRequestCMD(cueSHRunCache, cueModel);
            }

        }

        DeviceConfiglet[] config = new DeviceConfiglet[0];
        return config;
    }

    /**
     * Sends the CUE commands for time zone, user account, admin group membership and web admin that are missing from
     * the given "show run" output.
     * 
     * @param shRunOutput cached "show run" output of the CUE module
     * @param model CUE model of the device
     */
    private void updateCUEPostRequestCMD(String shRunOutput, CUEModule model) throws CPTransportException,
        DataAccessException {

        // execCommands run at the module prompt, while configCommands are later wrapped in
        // configure terminal and exit.
        ArrayList<String> configCommands = new ArrayList<String>();
        ArrayList<String> execCommands = new ArrayList<String>();

        // Any "clock timezone " line counts as configured, whatever zone it names. Otherwise a
        // line is added only when the model has a zone, e.g. zone Z gives "clock timezone Z".
        if (shRunOutput.indexOf(CLOCK_PATTERN) > -1) {

            logger.debug("Time zone already configured on CUE.");

        } else if (model.getTimeZone() != null) {

            configCommands.add(CLOCK_PATTERN + model.getTimeZone());
        }

        // The username and password come from the first transport config of the model's device.
        TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(model.getDevice());
        String cpUsername = transportConfigs.getUsername();
        String cpPassword = transportConfigs.getPassword();

        // Membership is found by a plain substring search for the group line plus the username in
        // the show run text.
        if (shRunOutput.indexOf(USERNAME_ADMIN_GROUP_PATTERN + cpUsername) > -1) {

            logger.debug("username already belongs to admin group");
        } else {

            configCommands.add(USERNAME_ADMIN_GROUP_PATTERN + cpUsername);

        }

        // The check joins the two USER_ACCOUNT_PATTERN parts around the name, e.g. user op1 gives
        // "username op1 create". If that text is missing, the account is created and its password
        // is set in exec mode, and group membership is queued.
        if (shRunOutput.indexOf(USER_ACCOUNT_PATTERN[0] + cpUsername + USER_ACCOUNT_PATTERN[1]) > -1) {

            logger.debug("username exists in this CUE");
        } else {

            execCommands.add(USER_ACCOUNT_PATTERN[0] + cpUsername + USER_ACCOUNT_PATTERN[1]);
            execCommands.add("username " + cpUsername + " password " + cpPassword);

            // Prevents a duplicate when the check above already queued the same group line. If
            // show run already had the membership but not the account, the membership line is
            // queued here again.
            if (!configCommands.contains(USERNAME_ADMIN_GROUP_PATTERN + cpUsername)) {
                configCommands.add(USERNAME_ADMIN_GROUP_PATTERN + cpUsername);
            }

        }

        // Web admin is set up by default. For versions that pass isChristiOrAboveVersion, it is
        // set up only when the cached "show call-agent" output contains the marker text, and a
        // missing cache counts as not containing it.
        boolean isConfigureWebAdmin = true;
        if (CUEInitializationUtil.isChristiOrAboveVersion(model.getApplicationVersion())) {

            CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(model.getDevice());
            String callAgent = CPModuleHelper.getInstance(cueModule).getCachedCLICommandOutput(cueModule,
                "show call-agent");

            if (callAgent == null || callAgent.indexOf("CUCME") == -1) {

                isConfigureWebAdmin = false;
            }
        }

        if (isConfigureWebAdmin) {

            // The fixed exec commands go first, then the device-specific web admin line from
            // CUEInitializationUtil.
            for (int iCount = 0; iCount < CUE_EXEC_COMMANDS.length; iCount++) {

                execCommands.add(CUE_EXEC_COMMANDS[iCount]);
            }

            execCommands.add(CUEInitializationUtil.getWebAdminCLI(model.getDevice()));

        }

        // All commands go into one InteractiveCommandValues batch; each reply pair waits for a
        // module prompt and is retried COMMAND_RETRY times.
        InteractiveCommandValues cueCommands = new InteractiveCommandValues();
        cueCommands.setMaxWaitingTime(CUE_COMMAND_TIME_OUT);

        boolean isNeedToSent = false;

        // The exec commands may contain the password, so only their count is logged
        logger.debug("Exec Command list size " + execCommands.size());

        // Exec commands are queued before the config block, so a newly created account exists
        // before the group line names it.
        if (!execCommands.isEmpty()) {

            for (int iCount = 0; iCount < execCommands.size(); iCount++) {
                cueCommands.setReplyPair(CUE_PROMPT, execCommands.get(iCount), COMMAND_RETRY);
            }

            isNeedToSent = true;
        }

        logger.debug("Config Command list " + configCommands);

        if (configCommands.size() > 0) {

            // Config commands are bracketed by configure terminal and exit. For example, a single
            // missing time zone gives three pairs: configure terminal, clock timezone Z, exit.
            cueCommands.setReplyPair(CUE_PROMPT, CUE_CONF_COMMAND, COMMAND_RETRY);

            for (int iCount = 0; iCount < configCommands.size(); iCount++) {
                cueCommands.setReplyPair(CUE_PROMPT, configCommands.get(iCount), COMMAND_RETRY);
            }

            cueCommands.setReplyPair(CUE_PROMPT, CUE_EXIT_COMMAND, COMMAND_RETRY);

            isNeedToSent = true;
        }

        // Nothing is sent when both queues are empty, e.g. when show run already has every
        // expected line and web admin is skipped.
        if (isNeedToSent) {
            InteractiveCommandValues[] cmdArray = new InteractiveCommandValues[] { cueCommands };

            // The module is looked up again for the send, and a null module raises a localized
            // DataAccessException instead of skipping the send.
            CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule((CPCommonDevice) model.getDevice());

            if (cueModule == null) {

                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "couldnotretrivecuemodule",
                    null);
                throw new DataAccessException(errorMessage);
            }

            TransportResult result = CPModuleHelper.getInstance(cueModule).sendCLIConfigCommands(cueModule,
                cmdArray,
                false,
                true);

            // A result code of 0 means success. Any other code, or a null result, is only logged,
            // so a failed send does not fail the read.
            if (result != null && result.getResultCode() == 0) {
                logger.debug("CUE Post init Commands updated successfully " + result.getResultDescription());
            } else {
                logger.debug("CUE Post init Commands update failed");
            }
        }

    }

}
