package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * This is CUE Util class. This Utility class provides
 * interactive configuration utility and interactive exec
 * command utility for CUE devices.
 */


public class CUEUtil implements CUEInitializationKey
{
    /**
     * Every overload builds reply pairs against CUE_PROMPT, so each command is sent only after
     * that prompt appears. Config variants place the user commands between entering and leaving
     * configuration mode. Exec variants send the commands as given.
     */
    private static final CPLogger logger
        = new CPLogger("com.cisco.cp.engine.voice.dao.CUEUtil");

    /**
     * For CUE Configuration, it will generate customer interactive
     * command configuration which is wired to cli write device
     * configuration.
     * @param commands
     * @param command
     */
    public static void generateCUEConfigCommands(List<String> commands,
                                                 InteractiveCommandValues command)
    {
        // A waiting time of 0 counts as unset and becomes 30 seconds. Any other value the caller
        // set is kept.
        if (command == null)
        {
            command = new InteractiveCommandValues();
           command.setMaxWaitingTime(30);
        }
        else
        {
            // set the waiting time to 30 seconds
            // if the waiting time is not set already.
            if (command.getMaxWaitingTime() == 0)
            {
                command.
                    setMaxWaitingTime(30);
            }
        }
        // Reply pairs are added in send order: configure terminal, each user command, then exit.
        // This order makes the user commands run in configuration mode and leaves that mode
        // afterwards.
        command.setCommandToExecuted(commands);

        // Following configuration required from CUE for entering into
        // configuration mode

        // if the device is already in enable mode. It will go into
        // global configuration mode.
        command.setReplyPair(CUE_PROMPT, "configure terminal",
                             1);

        // An empty list still yields the configure terminal and exit pairs. A null list fails at
        // the loop below, after this line has logged.
        logger.info("######## Generating CUE Config commands object "
                       + commands);
        // add user specified commands.
        for(int iCount = 0; iCount < commands.size(); iCount++)
        {
            command.setReplyPair(CUE_PROMPT,
                                 commands.get(iCount),
                                 1);
        }
        // exit must stay after the loop so that it follows every user command.
        command.setReplyPair(CUE_PROMPT, "exit",
                             1);
    }

    /**
     * This function will generate CUE config interactive commands. If interactive
     * command object is not passed, it will create one.
     * @param commands
     * @param command
     */
    public static void generateCUEConfigCommands(String commands,
                                                InteractiveCommandValues command)
    {
        // A null command here gets no 30 second default, unlike the list overload. Only a caller
        // object whose waiting time is 0 is changed.
        if (command == null)
        {
            command = new InteractiveCommandValues();
        }
        else
        {
            // set the waiting time to 30 seconds if
            // the waiting time is not set already
            if (command.getMaxWaitingTime() == 0)
            {
                command.
                    setMaxWaitingTime(30);
            }
        }
        // The whole string is added as a single reply pair and is not split into lines here.
        command.setCommandToExecuted(commands);

        // Following configuration required from CUE for entering into
        // configuration mode

        // if the device is already in enable mode. It will go into
        // global configuration mode.
        command.setReplyPair(CUE_PROMPT,
                             "configure terminal",
                             1);

        logger.info("######## Generating CUE Config commands object "
                       + commands);
        // add user specified commands.
        command.setReplyPair(CUE_PROMPT,
                             commands,
                             1);
        command.setReplyPair(CUE_PROMPT, "exit",
                             1);
    }

    /**
     * If the telnet session is in enable mode. This function will generate
     * enable mode exec commands.
     * @param commands
     * @param command
     */

    public static void generateCUEExecCommands(String commands,
                                               InteractiveCommandValues command)
    {
        // Exec variants add no configure terminal or exit. They are meant for a session already in
        // enable mode.
        if (command == null)
        {
            command = new InteractiveCommandValues();
        }
        else
        {
            // set the time to 30 seconds if not set already
            if (command.getMaxWaitingTime() == 0)
            {

                command.setMaxWaitingTime(30);
            }
        }

        // set the commands.
        command.setCommandToExecuted(commands);

        logger.info("######## Generating CUE Exec commands object for "
                       + "the commands = " + commands);
        // One reply pair for the whole string, sent at the prompt as given.
        command.setReplyPair(CUE_PROMPT,commands,
                             1);

    }


    /**
     * For CUE Configuration, it will generate customer interactive
     * command configuration which is wired to cli write device
     * configuration.
     * @param commands
     * @return InteractiveCommandValues
     */
    public static InteractiveCommandValues
        generateCUEConfigCommands(List<String> commands)
    {
        // A new object always gets 30 seconds. The overloads that take an object keep any nonzero
        // value the caller set.
        InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);

        // Following configuration required from CUE for entering into
        // configuration mode

        // if the device is already in enable mode. It will go into
        // global configuration mode.
        command.setReplyPair(CUE_PROMPT, "configure terminal",
                             1);

        logger.info("######## Generating CUE Config commands object "
                       + commands);
                // add user specified commands.
        for(int iCount = 0; iCount < commands.size(); iCount++)
        {
            command.setReplyPair(CUE_PROMPT, commands.get(iCount),
                                 1);
        }
        // exit is added last so that it closes the configuration mode entered above.
        command.setReplyPair(CUE_PROMPT, "exit",
                             1);
        return command;
    }

    /**
     * This function will generate CUE config interactive commands.
     * @param commands
     * @return InteractiveCommandValues
     */
    public static InteractiveCommandValues
        generateCUEConfigCommands(String commands)
    {
        // Same sequence as the list version, with the string sent as one command.
        InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);

        // Following configuration required from CUE for entering into
        // configuration mode
        // if the device is already in enable mode. It will go into
        // global configuration mode.
        command.setReplyPair(CUE_PROMPT, "configure terminal",
                             1);
        logger.info("######## Generating CUE Config commands object "
                       + commands);
        // add user specified commands.
        command.setReplyPair(CUE_PROMPT, commands,
                             1);
        command.setReplyPair(CUE_PROMPT, "exit",
                             1);
        return command;
    }

    /**
     * If the telnet session is in enable mode. This function will generate
     * enable mode exec commands.
     * @param commands
     * @param command
     */

    public static void
        generateCUEExecCommands(List<String> commands,
                                InteractiveCommandValues command)
    {
        if (command == null)
        {
            command = new InteractiveCommandValues();
        }
        else
        {
            // set the time to 30 seconds if not set already
            if (command.getMaxWaitingTime() == 0)
            {
                command.setMaxWaitingTime(30);
            }
        }
        // set the commands.
        command.setCommandToExecuted(commands);

        logger.info("######## Generating CUE Exec commands object for "
                       + "the commands = " + commands);
        // One reply pair per command, in list order. An empty list adds none, and a null list
        // fails here.
        for(int iCount = 0; iCount < commands.size(); iCount++)
        {
            command.setReplyPair(CUE_PROMPT, commands.get(iCount),
                                 1);
        }

    }


    /**
     * If the telnet session is in enable mode. This function will generate
     * enable mode exec commands.
     * @param commands
     * @return InteractiveCommandValues
     */

    public static InteractiveCommandValues
        generateCUEExecCommands(List<String> commands)
    {
        InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);
        logger.info("######## Generating CUE Exec commands object for "
                       + "the commands = " + commands);
        // No mode change is added, so each command runs at the current prompt.
        for (int iCount = 0; iCount < commands.size(); iCount++)
        {
            command.setReplyPair(CUE_PROMPT,commands.get(iCount),
                                 1);
        }
        return command;
    }

    /**
     * If the telnet session is in enable mode. This function will generate
     * enable mode exec commands.
     * @param commands
     * @return InteractiveCommandValues
     */

    public static InteractiveCommandValues
        generateCUEExecCommands(String commands)
    {
        InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);
        logger.info("######## Generating CUE Exec commands object for "
                       + "the commands = " + commands);
        command.setReplyPair(CUE_PROMPT,commands,
                             1);
        return command;
    }

    /**
     * The function will retrive cue voice initialization cli model for a
     * given network entity.
     * @param device
     *         the target device
     * @return <code>CUEModule</code>
     *         the CUE module model stored for the device.
     * @throws DatabaseException
     *         if an error occurs when interacting with the database
     * @throws DataAccessException
     *         if no such cue voice initialization model exists.
     */
    public static final CUEModule
        getCUEModel(CPNetworkEntity device)
        throws DatabaseException, DataAccessException
    {
        // Only the device is set on this template, so the lookup matches on device alone.
        CUEModule cueInit = new CUEModule();
        //set device
        cueInit.setDevice(device);
        //get all cue voice intitialization using searching conditions
        List cueInitList = CounterPointDBDAO.getAllObjects(cueInit);
        // Null and empty are both treated as no stored model and reported as a
        // DataAccessException, never as a null return.
        if (cueInitList == null || cueInitList.isEmpty())
        {
            logger.error("Error in reading CUE configuration from device. "
                            + "CUEInitialization instance not found.");
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage
                ("DataAccess_ErrorMessages",
                 "cliparsingfailed", new Object[] {"CUE "});
            throw new DataAccessException(errorMessage);
        }
        // Only the first match is used, and any further rows for the same device are ignored. The
        // cast expects getAllObjects to return CUEModule instances for a CUEModule template.
        cueInit = (CUEModule)cueInitList.get(0);
        return cueInit;
    }

    /**
     * The function gets the CUE(IVR) device configlet as interactive configlet
     * for the given device.
     *
     * @param device
     *        The device entity representing the CUE device.
     * @return <code>InteractiveDeviceConfiglet</code>
     *        the interactive configlet for the device's current CUE module
     * @throws DataAccessException
     *        if the current CUE module cannot be determined.
     */
    public static final InteractiveDeviceConfiglet
        getDeviceConfiglet(CPNetworkEntity device)
        throws DataAccessException
    {
        // A DataAccessException from this lookup is not caught here, so no configlet is built and
        // the exception reaches the caller.
        CPCommonModule cueModule = CUEInitializationUtil.
            getCurrentCUEModule(device);
         //construct the device configlet
        InteractiveDeviceConfiglet deviceConfiglet =
            new InteractiveDeviceConfiglet(device, cueModule);
        return deviceConfiglet;
   }

}
