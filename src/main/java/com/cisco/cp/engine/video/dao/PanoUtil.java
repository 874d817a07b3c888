package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * Builds InteractiveCommandValues for the Pano module. Config mode sets are wrapped in "configure
 * terminal" and "exit"; exec mode sets are not. Each reply pair waits for a prompt and then sends
 * one command.
 */
public class PanoUtil implements PanoInitializationKey {

    private static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.PanoUtil");

    /**
     * This method will generate InteractiveCommandValues object with the commands which will be
     * executed in configuration mode.
     * 
     * @param commands
     * @return
     */
    public static InteractiveCommandValues generatePanoConfigCommands(List<String> commands) {

        InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);

        // set the max waiting time to execute each command
        command
                .setMaxWaitingTime(30);
        // Pairs are set in order: "configure terminal", each command, then "exit", all waiting for
        // PANO_PROMPT. Example: two commands give four pairs.
        command.setReplyPair(PANO_PROMPT, "configure terminal", 1);
        logger.info("######## Generating Pano Config commands object " + commands);

        for (int iCount = 0; iCount < commands.size(); iCount++) {
            command.setReplyPair(PANO_PROMPT, commands.get(iCount), 1);
        }

        command.setReplyPair(PANO_PROMPT, "exit", 1);
        return command;
    }

    /**
     * This method will set the commands and reply pari into the give interactive command values
     * object.
     * 
     * @param commands
     * @param updationCommandValues
     */
    public static void generatePanoConfigCommands(List<String> commands,
            InteractiveCommandValues updationCommandValues) {

        // A passed object keeps its own waiting time unless it is 0, in which case it gets 30.
        if (updationCommandValues == null) {
            updationCommandValues = new InteractiveCommandValues();
            updationCommandValues
                    .setMaxWaitingTime(30);
        } else if (updationCommandValues.getMaxWaitingTime() == 0) {
            updationCommandValues
                    .setMaxWaitingTime(30);
        }

        updationCommandValues.setCommandToExecuted(commands);
        updationCommandValues.setReplyPair(PANO_PROMPT, "configure terminal", 1);
        logger.info("######## Generating Pano Config commands object " + commands);

        for (int iCount = 0; iCount < commands.size(); iCount++) {
            updationCommandValues.setReplyPair(PANO_PROMPT, commands
                    .get(iCount), 1);
        }

        updationCommandValues.setReplyPair(PANO_PROMPT, "exit", 1);
    }

    /**
     * This method will set the commands and reply pari into the give interactive command values
     * object.
     * 
     * @param commands
     * @param updationCommandValues
     */
    public static void generatePanoConfigCommands(String commands, InteractiveCommandValues updationCommandValues) {

        // Same waiting time rule as the list form: only a value of 0 is replaced with 30.
        if (updationCommandValues == null) {
            updationCommandValues = new InteractiveCommandValues();

        } else if (updationCommandValues.getMaxWaitingTime() == 0) {
            updationCommandValues
                    .setMaxWaitingTime(30);
        }

        // Same sequence as the list form with a single command: "configure terminal", the command,
        // then "exit".
        updationCommandValues.setCommandToExecuted(commands);
        updationCommandValues.setReplyPair(PANO_PROMPT, "configure terminal", 1);
        logger.info("######## Generating Pano Config commands object " + commands);
        updationCommandValues.setReplyPair(PANO_PROMPT, commands, 1);
        updationCommandValues.setReplyPair(PANO_PROMPT, "exit", 1);
    }

    /**
     * This method will generate InteractiveCommandValues object with the commands which will be
     * executed in configuration mode.
     * 
     * @param commands
     * @return
     */
    public static InteractiveCommandValues generatePanoConfigCommands(String commands) {

        InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);

        // set the max waiting time to execute each command
        command
                .setMaxWaitingTime(30);
        command.setReplyPair(PANO_PROMPT, "configure terminal", 1);
        logger.info("######## Generating Pano Config commands object " + commands);
        command.setReplyPair(PANO_PROMPT, commands, 1);
        command.setReplyPair(PANO_PROMPT, "exit", 1);
        return command;
    }

    /**
     * This method will generate the InteractiveCommandValues object with the commands which will be
     * executed in exec mode.
     * 
     * @param commands
     * @param updationCommandValues
     * @param justReloaded boolean field which specifies whether the module has been just reloaded
     *            or not.
     */
    public static void generatePanoExecCommands(List<String> commands,
            InteractiveCommandValues updationCommandValues, boolean justReloaded) {

        // Exec mode adds no "configure terminal" or "exit", and each command gets one pair.
        // justReloaded makes every pair wait for PANO_PROMPT_ONLINE instead of PANO_PROMPT.
        if (updationCommandValues == null) {
            updationCommandValues = new InteractiveCommandValues();

        } else if (updationCommandValues.getMaxWaitingTime() == 0) {
            updationCommandValues
                    .setMaxWaitingTime(30);
        }

        updationCommandValues.setCommandToExecuted(commands);
        logger.info("######## Generating Pano Exec commands object for the commands = " + commands);

        for (int iCount = 0; iCount < commands.size(); iCount++) {
            if (justReloaded) {
                updationCommandValues.setReplyPair(PANO_PROMPT_ONLINE, commands.get(iCount), 1);
            } else {
                updationCommandValues.setReplyPair(PANO_PROMPT, commands.get(iCount), 1);
            }
        }

    }

    /**
     * This method will generate the InteractiveCommandValues object with the commands which will be
     * executed in exec mode.
     * 
     * @param commands
     * @param updationCommandValues
     * @param justReloaded boolean field which specifies whether the module has been just reloaded
     *            or not.
     */
    public static void generatePanoExecCommands(String commands,
            InteractiveCommandValues updationCommandValues, boolean justReloaded) {

        if (updationCommandValues == null) {
            updationCommandValues = new InteractiveCommandValues();

        } else if (updationCommandValues.getMaxWaitingTime() == 0) {
            updationCommandValues
                    .setMaxWaitingTime(30);
        }

        updationCommandValues.setCommandToExecuted(commands);
        logger.info("######## Generating Pano Exec commands object for the commands = " + commands);

        if (justReloaded) {
            updationCommandValues.setReplyPair(PANO_PROMPT_ONLINE, commands, 1);
        } else {
            updationCommandValues.setReplyPair(PANO_PROMPT, commands, 1);
        }

    }

    /**
     * This method will generate the InteractiveCommandValues object with the commands which will be
     * executed in exec mode.
     * 
     * @param commands
     * @param justReloaded boolean field which specifies whether the module has been just reloaded
     *            or not.
     */
    public static InteractiveCommandValues generatePanoExecCommands(List<String> commands, boolean justReloaded) {
        // A new object always gets a waiting time of 30, while the overloads that fill a passed
        // object keep any nonzero value.
        InteractiveCommandValues execCmdValues = new InteractiveCommandValues();

        execCmdValues.setCommandToExecuted(commands);
        // set the max waiting time to execute each command
        execCmdValues.setMaxWaitingTime(30);
        logger.info("######## Generating Pano Exec commands object for the commands = " + commands);

        for (int iCount = 0; iCount < commands.size(); iCount++) {
            if (justReloaded) {
                execCmdValues.setReplyPair(PANO_PROMPT_ONLINE, commands.get(iCount), 1);
            } else {
                execCmdValues.setReplyPair(PANO_PROMPT, commands.get(iCount), 1);
            }
        }

        return execCmdValues;
    }

    /**
     * This method will generate the InteractiveCommandValues object with the commands which will be
     * executed in exec mode.
     * 
     * @param commands
     * @param justReloaded boolean field which specifies whether the module has been just reloaded
     *            or not.
     */
    public static InteractiveCommandValues generatePanoExecCommands(String commands, boolean justReloaded) {
        InteractiveCommandValues execCmdValues = new InteractiveCommandValues();
        execCmdValues.setCommandToExecuted(commands);
        // set the max waiting time to execute each command
        execCmdValues.setMaxWaitingTime(30);
        logger.info("######## Generating Pano Exec commands object for the commands = " + commands);

        if (justReloaded) {
            logger.info("Module was just reloaded, so waiting for SYSTEM ONLINE prompt");
            execCmdValues.setReplyPair(PANO_PROMPT_ONLINE, commands, 1);
        } else {
            execCmdValues.setReplyPair(PANO_PROMPT, commands, 1);
        }

        return execCmdValues;
    }

    /**
     * This method will get the saved pano data model for the given location
     * 
     * @param device
     * @param location
     * @return
     */
    public static PanoModule getPanoDataModel(CPNetworkEntity device, String location)
            throws DataAccessException {

        // A model with only the device set serves as the query for getAllObjects.
        PanoModule panoModel = new PanoModule();
        panoModel.setDevice(device);
        ServiceAccessInterface saIntf = ServiceAccessInterface.getInstance();
        List panoModelList = null;

        try {
            panoModelList = saIntf.getAllObjects(panoModel);
        } catch (ImproperInputException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "panomodelmodelretrivefailed", null);
            throw new DataAccessException(errorMessage);
        }

        // No models, or a null first entry, is an error. Otherwise the first model whose service
        // engine slot number equals location is returned.
        if (panoModelList == null || panoModelList.isEmpty() || panoModelList.get(0) == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "panomodelmodelretrivefailed", null);
            throw new DataAccessException(errorMessage);
        } else {
            for (int i = 0; i < panoModelList.size(); i++) {
                panoModel = (PanoModule) panoModelList.get(i);

                // A null entry later in the list ends the search with null instead of being
                // skipped. No slot match also gives null.
                if (panoModel != null) {
                    ServiceEngine se = panoModel.getServiceEngine();

                    if (se.getSlotNumber().equals(location)) {
                        return panoModel;
                    }
                } else
                    return null;
            }

            return null;
        }
    }

}
