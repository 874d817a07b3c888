/*
 * Supplies device defaults for the Argus feature. Nothing is pushed before managed resources are
 * read. Afterwards, configuration is pushed to the module only when the device has no post-install
 * record and its stored ArgusModule is online. Control passes from
 * downloadAfterReadingManagedResource to updateArgusWithPostCommands, which reads the module's
 * cached "show run" output. It then passes to updateArgusPostRequestCMD, which builds exec and
 * config command lists and sends them as one interactive batch. Each public method returns an
 * empty configlet array; all the work is done as a side effect through CPModuleHelper.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceDefaults;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.video.datamodel.ArgusPostInstall;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class ArgusInitializationDefaults implements DeviceDefaults, ArgusInitializationKey {

    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(ArgusInitializationDefaults.class.getName());
    public static final CPLogger logger=new CPLogger("com.cisco.cp.engine.voice.dao.ArgusInitializationDefaults");

    /**
     *
     * @param device
     *            CPNetworkEntity
     * @param deviceConfig
     *            DeviceConfig
     * @return DeviceConfiglet[]
     */
    @Override
    public DeviceConfiglet[] downloadBeforeReadingManagedResource(
            CPNetworkEntity device, DeviceConfig deviceConfig) throws DataAccessException {

        //No-Op
        DeviceConfiglet []conf = new DeviceConfiglet[0];
        // An empty array means nothing is downloaded before the read.
        return conf;
    }

    /**
     * This method sends the ARGUS post install configuration when no post install
     * model exists and the ARGUS module is already online.
     *
     * @param device
     *            CPNetworkEntity
     * @param deviceConfig
     *            DeviceConfig
     * @return DeviceConfiglet[]
     * @throws DataAccessException
     */
    @Override
    public DeviceConfiglet[] downloadAfterReadingManagedResource(
            CPNetworkEntity device, DeviceConfig deviceConfig) throws DataAccessException {

        // The probe record carries only the device and is passed as the lookup argument for
        // existing post-install records.
        ArgusPostInstall postInstall = new ArgusPostInstall();
        postInstall.setDevice(device);
        List piList;
        try
        {
            piList = ServiceAccessInterface.getInstance().getAllObjects(postInstall);
            // Any non-null first record means post-install has already been handled, so no
            // commands are pushed.
            if ((piList != null) && !piList.isEmpty() && (piList.get(0) != null))
            {
                logger.debug("Instance of Argus Post install model found in database");
                DeviceConfiglet[] config = new DeviceConfiglet[0];
                return config;
            }
        } catch (CPException e)
        {
            // A lookup failure is turned into DataAccessException with a localized message, and
            // the original exception is kept as the cause.
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "arguspostinstallmodelretrivefailed", null);
            throw new DataAccessException(errorMessage, e);
        }

        // get the Module Model for the ARGUS router.
        ArgusModule argusModel = new ArgusModule();
        argusModel.setDevice(device);

        List argusList;
        try
        {
            argusList = ServiceAccessInterface.getInstance().getAllObjects(argusModel);
            // The count is logged as 0 when the result list is null.
            logger.info("# of ARGUS Model object retrived from Database = " + (argusList == null ? 0 : argusList.size()));
            if (argusList == null || argusList.isEmpty() || argusList.get(0) == null)
            {
                //No Post install and also the argus module is not present in Deployment Model.
                DeviceConfiglet[] conf = new DeviceConfiglet[0];
                return conf;
            }
            // Only the first stored module is used.
            argusModel = (ArgusModule) argusList.get(0);
        } catch (CPException e1)
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "argusmodelmodelretrivefailed", null);
            throw new DataAccessException(errorMessage, e1);
        }

        //If module is online, then send the post install commands.
        if (argusModel.isOnline())
        {
            ArgusInitializationUtil.logArgusModel(argusModel, "ARGUS is already initialized");
            // The push result is always an empty array, so the configuration reaches the module
            // only through the CLI batch.
            return updateArgusWithPostCommands(argusModel);
        }
        // An offline module gets no push.
        DeviceConfiglet[] config = new DeviceConfiglet[0];
        return config;
    }

    /**
     * This method will generate the commands and send them to the ARGUS module
     * @param shRunOutput
     * @param model
     * @throws CPTransportException
     * @throws DataAccessException
     */
    private void updateArgusPostRequestCMD(String shRunOutput,ArgusModule model) throws CPTransportException, DataAccessException
    {
        // Exec commands are sent at the prompt directly, while config commands are wrapped in a
        // configure-terminal block.
        ArrayList<String> configCommands = new ArrayList<String>();
        ArrayList<String> execCommands   = new ArrayList<String>();
        /**
         * check if time zone already there.
         */

        if(shRunOutput.indexOf("clock timezone ") >-1)
        {
            // The time-zone check only logs; no command is added in either case.
            logger.debug("Time zone already configured on Module.");
        }
        /**
         * check if already ip name server configured.
         * if not add DNS command to config.
         */
        if(shRunOutput.indexOf("ip name-server ") >-1)
        {
            logger.debug("ip name server already configured on Module.");
        }
        else{
            // Only the first non-null DNS address is used. For example, {null, X, Y} adds just "ip
            // name-server X". A null or empty array adds nothing.
            String[] dnsIPs = model.getDnsIPAddress();
            if(dnsIPs!=null && dnsIPs.length>0)
            {
                for(int dnsCount=0;dnsCount<dnsIPs.length;dnsCount++)
                {
                    if(dnsIPs[dnsCount]!=null){
                        configCommands.add("ip name-server " + dnsIPs[dnsCount]);
                        break;
                    }
                }
            }
        }

        /**
         * check if already ntp server configured.
         * if not add NTP command pointing to the device to config.
         */
        if(shRunOutput.indexOf("ntp server ") >-1)
        {
            logger.debug("NTP server already configured on Module.");
        }
        else
        {
            // The module's NTP server is pointed at the device's own host IP address, which
            // requires the device to be a CPCommonDevice.
            configCommands.add("ntp server "+((CPCommonDevice)model.getDevice()).getHostIPAddress());
        }

        /**
         * adds ARGUS_EXEC_COMMAND in exec list.
         */
        for(int iCount=0;iCount<ARGUS_EXEC_COMMANDS.length;iCount++)
        {
            // Every entry of the inherited ARGUS_EXEC_COMMANDS constant is copied in order.
            execCommands.add(ARGUS_EXEC_COMMANDS[iCount]);
        }

        TransportResult result;
        InteractiveCommandValues argusCommands=new InteractiveCommandValues();
        // The batch-wide waiting limit is set once and applies to every reply pair added below.
        argusCommands.setMaxWaitingTime(30);
        boolean isNeedToSent = false;

        logger.debug("Exec Command list "+execCommands);
        if(!execCommands.isEmpty())
        {
            for(int iCount=0; iCount< execCommands.size();iCount++)
            {
                // Each exec command is paired with the prompt to expect, in list order.
                argusCommands.setReplyPair(ARGUS_PROMPT, execCommands.get(iCount),1);
            }
            isNeedToSent = true;
        }

        logger.debug("Config Command list "+configCommands);
        if(configCommands.size()>0)
        {
            // The config block is added after the exec pairs, between "configure terminal" and
            // "exit", so config mode is entered and left within the same batch.
            argusCommands.setReplyPair(ARGUS_PROMPT, "configure terminal",1);
            for(int iCount=0; iCount< configCommands.size();iCount++)
            {
                argusCommands.setReplyPair(ARGUS_PROMPT, configCommands.get(iCount),1);
            }
            argusCommands.setReplyPair(ARGUS_PROMPT, "exit",1);
            isNeedToSent = true;
        }

        // The batch is sent only if at least one list is non-empty. With no exec commands and
        // everything already configured, nothing is sent.
        if(isNeedToSent)
        {
            InteractiveCommandValues[] cmdArray= {argusCommands};
            CPCommonModule argusModule = null;
            // The module is resolved again from the device, because the batch is addressed to the
            // CPCommonModule rather than the ArgusModule model.
            argusModule = ArgusInitializationUtil.getCurrentArgusModule(model.getDevice()) ;

            //Send Batch Commands.
            result= CPModuleHelper.getInstance(argusModule).sendCLIConfigCommands(argusModule,cmdArray,false, true);
            // A result code of 0 counts as success. A null result or any other code is only logged
            // at debug level, and no exception is raised.
            if(result!=null && result.getResultCode() == 0)
                logger.debug("ARGUS Post init Commands updated successfully "+result.getResultDescription());
            else
                logger.debug("ARGUS Post init Commands update failed");
        }
    }


    /**
     * This method will sent the post install configuration to ARGUS
     * @param argusModel
     * @throws DataAccessException
     */
    private DeviceConfiglet[] updateArgusWithPostCommands(ArgusModule argusModel) throws DataAccessException
    {
        CPCommonModule argusModule;
        argusModule = ArgusInitializationUtil.getCurrentArgusModule(argusModel.getDevice()) ;
        // The push depends on cached "show run" output. A null or empty cache skips it entirely,
        // because the duplicate checks need that text.
        String argusSHRunCache = CPModuleHelper.getInstance(argusModule).getCachedCLICommandOutput(argusModule,"show run");
        if(argusSHRunCache !=null && !argusSHRunCache.equals(""))
        {
            updateArgusPostRequestCMD(argusSHRunCache,argusModel);
        }
        // The empty array is returned whether or not commands were sent.
        DeviceConfiglet[] config = new DeviceConfiglet[0];
        return config;
    }
}
