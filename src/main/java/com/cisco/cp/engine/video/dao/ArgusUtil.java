/*
 * Builds InteractiveCommandValues scripts for Argus devices and looks up per-device Argus module
 * data. Config builders place the commands between configure terminal and exit reply pairs, while
 * exec builders send the commands bare. Every reply pair waits for ARGUS_PROMPT, which comes from
 * the ArgusInitializationKey interface this class implements. Each builder has one form that
 * returns a new object with a wait time of 30 and another that fills a caller-supplied object. The
 * second form lets a caller pass one object through a config builder and then an exec builder, as
 * the SNMP writer does with write memory.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class ArgusUtil implements ArgusInitializationKey {

    private static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.ArgusUtil");

    /**
     * Returns a new object with a wait time of 30, then adds reply pairs in this order: configure
     * terminal, each command in list order, exit. For example, the list a, b yields the pairs
     * configure terminal, a, b, exit.
     */
    public static InteractiveCommandValues generateArgusConfigCommands(List<String> commands) {
    	InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);
        
        command.setReplyPair(ARGUS_PROMPT,
                "configure terminal",
                1);
        logger.info("######## Generating Argus Config commands object " + commands);
        for (int iCount = 0; iCount < commands.size(); iCount++) {
            command.setReplyPair(ARGUS_PROMPT,
                    commands.get(iCount),
                    1);
        }

        command.setReplyPair(ARGUS_PROMPT,
                "exit",
                1);
        return command;
    }

    
    /**
     * Fills the given object in the same order as the returning variant. A wait time already set
     * to a nonzero value is kept, and only 0 is replaced by 30.
     */
    public static void generateArgusConfigCommands(List<String> commands, InteractiveCommandValues command) {
    	if(command == null) {
    		command = new InteractiveCommandValues();
    		command.setMaxWaitingTime(30);
    	} else if(command.getMaxWaitingTime() == 0) {
    		command.setMaxWaitingTime(30);
    	}
        command.setCommandToExecuted(commands);
        command.setReplyPair(ARGUS_PROMPT,
                "configure terminal",
                1);
        logger.info("######## Generating Argus Config commands object " + commands);
        for (int iCount = 0; iCount < commands.size(); iCount++) {
            command.setReplyPair(ARGUS_PROMPT,
                    commands.get(iCount),
                    1);
        }
        command.setReplyPair(ARGUS_PROMPT,
                "exit",
                1);
    }

    
    /**
     * Single-string form of the config builder: one command placed between configure terminal and
     * exit, with the same rule for a zero wait time.
     */
    public static void generateArgusConfigCommands(String commands, InteractiveCommandValues command) {
    	if(command == null) {
    		command = new InteractiveCommandValues();
    	} else if(command.getMaxWaitingTime() == 0) {
    		command.setMaxWaitingTime(30);
    	}
        command.setCommandToExecuted(commands);
        command.setReplyPair(ARGUS_PROMPT,
                "configure terminal",
                1);
        logger.info("######## Generating Argus Config commands object " + commands);
        command.setReplyPair(ARGUS_PROMPT,
                commands,
                1);
        command.setReplyPair(ARGUS_PROMPT,
                "exit",
                1);
    }

    
    /**
     * Returns a new object with a wait time of 30 and the single command placed between configure
     * terminal and exit.
     */
    public static InteractiveCommandValues generateArgusConfigCommands(String commands) {
    	InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);
        command.setReplyPair(ARGUS_PROMPT,
                "configure terminal",
                1);
        logger.info("######## Generating Argus Config commands object " + commands);
        command.setReplyPair(ARGUS_PROMPT,
                commands,
                1);
        command.setReplyPair(ARGUS_PROMPT,
                "exit",
                1);
        return command;
    }

    /**
     * Exec form: reply pairs are added only for the commands themselves, with no configure
     * terminal or exit around them. Only a zero wait time is replaced by 30, as in the config
     * builders.
     */
    public static void generateArgusExecCommands(List<String> commands, InteractiveCommandValues command) {
    	if(command == null) {
    		command = new InteractiveCommandValues();
    	} else if(command.getMaxWaitingTime() == 0) {
    		command.setMaxWaitingTime(30);
    	}
        command.setCommandToExecuted(commands);
        logger.info("######## Generating Argus Exec commands object for the commands = " + commands);
        for (int iCount = 0; iCount < commands.size(); iCount++) {
            command.setReplyPair(ARGUS_PROMPT,
                    commands.get(iCount),
                    1);
        }
    }

    public static void generateArgusExecCommands(String commands, InteractiveCommandValues command) {
    	if(command == null) {
    		command = new InteractiveCommandValues();
    	} else if(command.getMaxWaitingTime() == 0) {
    		command.setMaxWaitingTime(30);
    	}
    	command.setCommandToExecuted(commands);
        logger.info("######## Generating Argus Exec commands object for the commands = " + commands);
        command.setReplyPair(ARGUS_PROMPT,
        		commands,
                1);
    }

    /**
     * Returning exec variant: a new object with a wait time of 30 and one reply pair for each
     * command, in list order.
     */
    public static InteractiveCommandValues generateArgusExecCommands(List<String> commands) {
    	InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);
        logger.info("######## Generating Argus Exec commands object for the commands = " + commands);
        for (int iCount = 0; iCount < commands.size(); iCount++) {
            command.setReplyPair(ARGUS_PROMPT,
                    commands.get(iCount),
                    1);
        }
        return command;
    }
    
    public static InteractiveCommandValues generateArgusExecCommands(String commands) {
    	InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);
        logger.info("######## Generating Argus Exec commands object for the commands = " + commands);
        command.setReplyPair(ARGUS_PROMPT,
        		commands,
                1);
        return command;
    }

    /**
     * Queries with a probe ArgusModule that carries only the device. The first result is returned
     * and any others are ignored. A null or empty result is logged as an error and gives null, so
     * callers must handle a null return.
     */
    public final static ArgusModule getArgusDataModel(CPNetworkEntity device)throws DatabaseException {

    	ArgusModule argusInit = new ArgusModule();
    	argusInit.setDevice(device);
        List argusInitList = CounterPointDBDAO.getAllObjects(argusInit);
       if (argusInitList != null && !argusInitList.isEmpty()) {
          argusInit = (ArgusModule) argusInitList.get(0);
            	return argusInit;
        } else {
            logger.error("Error in reading Argus configuration from device. "
                    + "ArgusInitialization instance not found.");
        }
        return null;
    }
    
    /**
     * Builds a new configlet on each call, pairing the device with the module that
     * ArgusInitializationUtil reports as current for it.
     */
    public final static InteractiveDeviceConfiglet getDeviceConfiglet(CPNetworkEntity device)
    		throws DataAccessException {
    	InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(device, 
                ArgusInitializationUtil.getCurrentArgusModule(device));
    	return deviceConfiglet;
    }
}
