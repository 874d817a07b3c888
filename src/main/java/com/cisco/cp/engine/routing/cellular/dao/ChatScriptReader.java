/*
 * Turns the chat-script entries of a parsed device configuration into ChatScript resources, each
 * wrapped in a CREATE Command. getManagedResources takes the device and ConfigValues from the
 * DeviceConfig and hands the values to getScripts. getScripts builds one ChatScript per entry from
 * its scriptName and script values, and getTimeout pulls the TIMEOUT figure out of the script
 * text. Entries lacking a name or script are skipped, so the result can hold fewer Commands than
 * there are parsed entries.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class used for reading the CHAT Scripts present on a Device
 *
 *
 */

public class ChatScriptReader implements DeviceReader {
    /**
     * Cisco Provisioning Logger
     */
    public static final CPLogger cpLogger = new CPLogger(
            ChatScriptReader.class.getName());


    /**
     * Construct the ChatScriptReader object.
     */
    public ChatScriptReader() {
    }


    /**
     * The getManagedResources method takes device configuration and creates Command
     * object for each chat-script configured in the device
     *
     * @param deviceConfig The reader saves config virtual and actual config
     *                     CLIs in this object. DeviceConfig object is the wrapper of
     *                     physical telnetDevice
     * @return commands It holds the Command object for each chat-script in the given
     *         telnet device.
     * @throws DataAccessException The chat script reading operation failure notice.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        Command[] cmdArray = null;
        CPNetworkEntity device = deviceConfig.getDevice();
        // A null list, which getScripts returns only when the parser gives no chat-script values
        // at all, makes this method return null instead of an empty array.
        List<ChatScript> scriptList = getScripts(deviceConfig.getConfigValues());
        if (scriptList != null) {
            int size = scriptList.size();
            cmdArray = new Command[size];
            for (int i = 0; i < size; i++) {
                ChatScript script = scriptList.get(i);
                // ChatScriptDeviceDAO reads the device back from the script to pick its CLI
                // builder, so every script must carry the device before it is wrapped.
                script.setDevice(device);
                cmdArray[i] = new Command();
                cmdArray[i].setManagedResource(script);
                // The writer treats CREATE and UPDATE the same way, emitting the full chat-script
                // line for either.
                cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            }
        }
        return cmdArray;
    }


    private List<ChatScript> getScripts(ConfigValues configValues) throws DataAccessException {
        List<ChatScript> scriptList = null;
        ConfigValues chatScriptConfigs = null;
        try {
            // Both ".*" patterns match any value, so every chat-script entry in the configuration
            // is returned.
            chatScriptConfigs = configValues.getCmds("chat-script", ".*", ".*", false);
        } catch (CliGPBException exception) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error in reading chat-script from device.");
            }
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"chat-script"});
            // A parser failure stops the whole read; no partial list is returned.
            throw new DataAccessException(errorMessage, exception);
        }
        if (chatScriptConfigs == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("chat-script configValues is null.");
            }
            return scriptList;
        }
        scriptList = new ArrayList<ChatScript>();
        for (int i = 0; i < chatScriptConfigs.numCmds(); i++) {
            CmdValues cmdValues = chatScriptConfigs.getCmdValues(i);
            // Bad entries are skipped one by one with continue, so a single unusable entry does
            // not abort the rest.
            if (cmdValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("chat-script cmdValues is null.");
                }
                continue;
            }
            String scriptName = cmdValues.getValue("scriptName");
            if (scriptName == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error("script name is null.");
                }
                continue;
            }
            String script = cmdValues.getValue("script");
            if (script == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error("script expect send string is null.");
                }
                continue;
            }
            // replace ? with space
            script = script.replace('?', ' ');
            ChatScript chatScript = new ChatScript();
            chatScript.setName(scriptName);
            chatScript.setScript(script);
            // The timeout is taken from the script after the '?' replacement, so a '?' next to
            // TIMEOUT or its number already reads as a space here.
            chatScript.setTimeOut(getTimeout(script, scriptName));
            scriptList.add(chatScript);
        }
        return scriptList;
    }

    /**
     * Returns the digits that follow the last "TIMEOUT " in the script, or null when there are
     * none. The trailing space appended to config lets a TIMEOUT at the very end still satisfy the
     * " .*" after the number. Example: "ABORT ERROR TIMEOUT 30" becomes "ABORT ERROR TIMEOUT 30 "
     * and yields "30". Because the leading .* is greedy, "TIMEOUT 5 x TIMEOUT 60" yields "60".
     * Since [0-9]* may match nothing, "TIMEOUT  x" yields an empty string, not null. Without
     * DOTALL, a script containing a line break does not match.
     */
    private String getTimeout(String script, String scriptName) {
        String timeout = null;
        String config = script + " ";
        Pattern pattern = Pattern.compile(".*TIMEOUT ([0-9]*) .*");
        Matcher matcher = pattern.matcher(config);
        if (matcher.matches()) {
            timeout = matcher.group(1);
        } else {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("TIMEOUT value is not found in chat-script:" + scriptName);
            }
        }
        return timeout;
    }

}
