/*
 * Turns a CallConference change command into device CLI configlets. generateConfiguration loads
 * the CliBuilder for the command's device into an instance field and then calls create, update or
 * delete based on the operation type. Each of those builds a ConfigValues tree rooted at the
 * telephony-service command, with sub-mode commands attached beneath it. getCLICommands renders
 * that tree with the stored builder, and the result is wrapped in one CLIDeviceConfiglet. Because
 * getCLICommands reads the field, generateConfiguration has to run before the builder-using
 * methods.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CallConference;
import com.cisco.cp.engine.voice.datamodel.SoftwareConference;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This is the DeviceDAO class for CallConference class. It generates the CLI for
 * the set of opperations performed on call conference.
 */

public abstract class CallConferenceDeviceDAO implements DeviceWriter
{

    /**
     * Set at the start of every generateConfiguration call for that command's device and read only
     * by getCLICommands; it stays null until the first generateConfiguration call, so calling
     * create, update or delete directly before then reaches getCLICommands with no builder.
     */
    private CliBuilder cliBuilder = null;

    /**
      * CPLogger instance
      */

     private static final CPLogger cpLogger =
             new CPLogger("com.cisco.cp.engine.voice.dao.CallConferenceDeviceDAO");



    public CallConferenceDeviceDAO()
    {
    }

    /**
     * This method provides implementation for
     * <code>generateConfiguration</code> method in <code>DeviceWriter</code>
     * interface. This method generates the CLI conversion of operation
     * performed.
     * @param command
             Contains Modelbean,class name and the operation that is performed
             on the modelbean instance.
     * @throws DataAccessException
     * @return DeviceConfiglet[]
     */

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException
    {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        // The builder is fetched before dispatching because every operation path ends in
        // getCLICommands, which renders with this device-specific builder.
        cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        // The managed resource supplies both the device and the conference model; if it is not a
        // CallConference the cast throws, and the generic catch below wraps that in a
        // CommandGenerationException.
        CallConference callConf = (CallConference)command.getManagedResource();
        cpLogger.debug("CallConferenceDeviceDAO.generateConfiguration:"
                       + command.getManagedResource().getOID());
        DeviceConfiglet[] config = null;

        try
        {
            // Operation types other than CREATE, DELETE and UPDATE fall to default, leaving config
            // null, so this method then returns null rather than an empty array.
            switch (command.getOperationType())
            {
            case CREATE:
                config = create(callConf, device);
                break;

            case DELETE:
                config = delete(callConf,device);
                break;

            case UPDATE:
                config = update(callConf,device);
                break;
            default:
                break;
            }
        }
        catch (DataAccessException e)
        {
            // DataAccessException is rethrown unchanged so its original message reaches the
            // caller; only other exception types get wrapped.
            throw e;
        }
        catch (Exception e)
        {
            String errorMessage =
                ExceptionHandlerUtil
                   .getL10NMessage(
                       "DataAccess_ErrorMessages",
                       "dacommandfaileddueto",
       new Object[]
                         {"Creation","CallConference","ChangesetProcessException"});
            // The original exception is kept as the cause so the stack trace survives the
            // wrapping.
            throw new CommandGenerationException(errorMessage,e);

        }
        cpLogger.debug("CallConferenceDeviceDAO.generateConfiguration: end"
                       + command.getManagedResource().getOID());
        return config;
    }

    /**
     * @param conf
     * @param device
     * @return DeviceConfiglet[]
     * @throws DataAccessException
     */
    protected DeviceConfiglet[] create(CallConference conf,
                                       CPNetworkEntity device)
            throws DataAccessException
    {
        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();

        // handle the software conference
        cpLogger.debug("CallConferenceDeviceDAO.create Software conf: ");
        // Only the software conference variant is handled; any other CallConference subtype fails
        // this cast.
        SoftwareConference swConf = (SoftwareConference)conf;
        ConfigValues configValues = new ConfigValues();
        // Everything is nested under telephony-service: the sub-commands go into its mode config,
        // so the builder emits them inside that mode.
        CmdValues cmd = new CmdValues("telephony-service");
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = null;

        // Hardware conferencing is removed before max-conferences is set, and sub-commands are
        // added in that order.
        subCmd = disableHardwareConference();
        subCfg.addCmdValues(subCmd);

        subCmd = populateMaxConferences(swConf);
        subCfg.addCmdValues(subCmd);

        String[] commands = null;
        try
        {
            // A CliGPBException from rendering is turned into a localized
            // CommandGenerationException and logged along with its cause.
            commands = getCLICommands(configValues);
        }
        //throw commandGenerationException

        catch (CliGPBException ce)
        {
            String errorMessage =
                ExceptionHandlerUtil
                   .getL10NMessage(
                       "DataAccess_ErrorMessages",
                       "clicomgenfailed",
                       new Object[]
                         {"SoftwareConference","Creation"});
            cpLogger.error("SoftwareConference.Create:"
                           +"Error in generating CLI."
                           + ce.getMessage(), ce);
            throw new CommandGenerationException(errorMessage,ce);
        }
        // The configlet targets the conference model's own device, not the device parameter, which
        // this method does not use.
        configList.add(
                new CLIDeviceConfiglet(swConf.getDevice(),
                                              commands));
        cpLogger.debug("CallConferenceDeviceDAO.create: end");
        return configList.toArray(new DeviceConfiglet[0]);
    }

    /**
     * @param conf
     * @param device
     * @return DeviceConfiglet[]
     * @throws DataAccessException
     */
    protected DeviceConfiglet[] update(CallConference conf,
                                       CPNetworkEntity device)
            throws DataAccessException
    {
    List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();

        // handle the software conference
        cpLogger.debug("CallConferenceDeviceDAO.update Software conf: ");
        // Update builds exactly the same command tree as create, so an update re-sends the full
        // max-conferences and gain settings instead of a difference.
        SoftwareConference swConf = (SoftwareConference)conf;
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("telephony-service");
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = null;

        subCmd = disableHardwareConference();
        subCfg.addCmdValues(subCmd);

        subCmd = populateMaxConferences(swConf);
        subCfg.addCmdValues(subCmd);

        String[] commands = null;

        try
        {
            commands = getCLICommands(configValues);
        }
        //throw commandGenerationException
        catch (CliGPBException ce)
        {
            String errorMessage =
                ExceptionHandlerUtil
                   .getL10NMessage(
                       "DataAccess_ErrorMessages",
                       "clicomgenfailed",
                       new Object[]
                         {"SoftwareConference","Updation"});
            cpLogger.error("SoftwareConference.Update:"
                           +"Error in generating CLI."
                           + ce.getMessage(), ce);
            throw new CommandGenerationException(errorMessage,ce);
        }

        configList.add(
                new CLIDeviceConfiglet(swConf.getDevice(),
                                              commands));
        cpLogger.debug("CallConferenceDeviceDAO.update: end");
        return configList.toArray(new DeviceConfiglet[0]);
    }

    /**
     * @param conf
     * @param device
     * @return DeviceConfiglet[]
     * @throws DataAccessException
     */
    protected DeviceConfiglet[] delete(CallConference conf,
                                       CPNetworkEntity device)
            throws DataAccessException
    {
        cpLogger.debug("CallConferenceDeviceDAO.delete: ");
        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();

        SoftwareConference swConf = (SoftwareConference)conf;

        // Deletion yields one configlet that only removes max-conferences inside
        // telephony-service; the hardware conference line removed during create or update is not
        // added back.
        configList.add(deleteSoftwareConfDetails(swConf));

        cpLogger.debug("CallConferenceDeviceDAO.delete: end");
        return configList.toArray(new DeviceConfiglet[0]);

    }


    /**
     * @param conf
     * @return CmdValues
     */
    private final static CmdValues populateMaxConferences
        (SoftwareConference conf)
    {
        CmdValues cmd = new CmdValues("max-conferences");
        // The maximum is rendered with toString, so the model must hold a non-null value here.
        cmd.addValue("maxConference", conf.getMaxConference().toString());

        // Gain is sent only when it is at least -6: a gain of -6 adds the gain keyword with value
        // -6, while -7 leaves both gain values out and sends max-conferences alone.
        if (conf.getGain()>=-6)
        {
            cmd.addValue("gain", "gain");
            cmd.addValue("gainValue", new Integer(conf.getGain()).toString());
        }
        // This uses the same action value as the telephony-service parent, while the removal
        // commands below use 2.
        cmd.setAction(3);
        return cmd;
    }


    /**
     * @param conf
     * @return DeviceConfiglet
     * @throws DataAccessException
     */

    private DeviceConfiglet deleteSoftwareConfDetails(SoftwareConference conf)
        throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("telephony-service");
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = null;
        // The delete tree has a single sub-command with no values, so the rendered CLI names only
        // max-conferences under telephony-service.
        subCmd = deleteMaxConferences(conf);
        subCfg.addCmdValues(subCmd);

        String[] commands = null;
        try
        {
            //generate the CLI form the cliBuilder.
            commands = getCLICommands(configValues);
        }
        //throw commandGenerationException
        catch (CliGPBException ce)
        {
            String errorMessage =
                ExceptionHandlerUtil
                   .getL10NMessage(
                       "DataAccess_ErrorMessages",
                       "clicomgenfailed",
                       new Object[]
                         {"SoftwareConference","Deletion"});
            cpLogger.error("SoftwareConference.Delete:"
                           +"Error in generating CLI."
                           + ce.getMessage(), ce);
            throw new CommandGenerationException(errorMessage,ce);

        }
            return new CLIDeviceConfiglet(conf.getDevice(), commands);
    }

    /**
     * @param conf
     * @return CmdValues
     */
    private final static CmdValues deleteMaxConferences(SoftwareConference conf)
    {
        CmdValues cmd = new CmdValues("max-conferences");
        // Action 2 with no values is the same form disableHardwareConference uses to remove its
        // line; conf is not read here.
        cmd.setAction(2);

        return cmd;
    }

    /**
     * @return CmdValues
     */
    private final static CmdValues disableHardwareConference()
    {
        CmdValues cmd = new CmdValues("conference");
        // The hardware keyword is the only value set, so only the hardware form of the conference
        // command is targeted.
        cmd.addValue("hardware", "hardware");
        cmd.setAction(2);
        return cmd;
    }


    /**
     * @param configValues
     * @return String[]
     * @throws CliGPBException
     */
    protected String[] getCLICommands(ConfigValues configValues)
        throws CliGPBException
    {
        // The builder returns a raw Vector; it is copied into a String array, so every element
        // must be a String or toArray throws ArrayStoreException.
        Vector clis = cliBuilder.getClis(configValues,false);
        String[] commands = (String[])clis.toArray(new String[0]);
        return commands;
     }

    /**
     * Returns the datamodel class supported by this DAO.
     *
     * @return Class
     */

    public Class getSupportedDatamodel()
    {
        // Reports CallConference as the handled model, matching the cast in generateConfiguration.
        return CallConference.class;
    }
}
