package com.cisco.cp.engine.security.util;

import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a utility class which implements the utility methods related to
 * Cli Parser functions.
 */
public class ParserUtils {

    // static constants
    /**
     * Constant <code>EZVPN_INSIDE=0</code>
     */
    public static final int EZVPN_INSIDE = 0;

    /**
     * Constant <code>EZVPN_OUTSIDE=1</code>
     */
    public static final int EZVPN_OUTSIDE = 1;

    /**
     * Index of the first command; getKeyWordValue reads only the entry at this position.
     */
    private static final int FIRSTVAL = 0;

    /**
     * Returns the keyword value of the first command in configValues, or null if either argument
     * is null. Any later commands in configValues are ignored.
     */
    public static String getKeyWordValue(
            ConfigValues configValues,
            String keywordName) {
        CmdValues cmdval;
        if ((configValues == null) || (keywordName == null)) return null;
        // Only the first matching command is consulted, so when a filter matched several commands
        // the value comes from the earliest one.
        cmdval = configValues.getCmdValues(FIRSTVAL);
        return cmdval.getValue(keywordName);
    }

    /**
     * @param cmdVal the command values
     * @param subcommandName the name of the sub command
     * @param keywordAlias the name of the keyword
     * @return a value of this submode command's keyword
     */
    public static String getSubCommandValue(
            CmdValues cmdVal,
            String subcommandName,
            String keywordAlias) {
        ConfigValues subcommands;
        // Unlike the four-argument overload, cmdVal is not checked for null here, so callers must
        // pass a non-null value. A command with no submode yields null.
        if (cmdVal.getModeCmdsValues() != null) {
            subcommands = cmdVal.getModeCmdsValues();
            return getCommandValue(subcommands, subcommandName, keywordAlias);
        }
        return null;
    }

    /**
     * @param cmdVal the command values
     * @param subcommandName the name of the sub command
     * @param keywordList a list of keywords
     * @param keywordAlias the name of the keyword alias
     * @return an array of this submode command's keyword values
     */
    public static String[] getSubCommandValue(
            CmdValues cmdVal,
            String subcommandName,
            String[] keywordList,
            String keywordAlias) {
        ConfigValues subcommands;
        // A null command or sub-command name yields null rather than an empty array.
        if ((cmdVal == null) || (subcommandName == null)) return null;
        if (cmdVal.getModeCmdsValues() != null) {
            subcommands = cmdVal.getModeCmdsValues();
            return getCommandValue(subcommands, subcommandName, 
                                   keywordList, keywordAlias);
        }
        return null;
    }

    /**
     * creates a cli command based on cmdName and keywords
     * @param cmdName the CommandName
     * @param keywords the Keywords
     * @param cmdType type of command (no, add, update and so on)
     * @param newValues new values
     * @param oldValues old values
     * @return a CmdValues object.
     */
    public static CmdValues createCLICommand(String cmdName,
                                             String[] keywords, int cmdType,
                                             Hashtable newValues,
                                             Hashtable oldValues) {
        int count;
        CmdValues cmdVal;
        // A null name or keyword list yields null rather than a command with no keywords.
        if (cmdName == null || keywords == null) return null;
        cmdVal = new CmdValues(cmdName);
        if (null != keywords) {
            for (count = 0; count < keywords.length; count++) {
                // Each fixed keyword is stored with itself as its value, for example "gdoi" to
                // "gdoi", the same form the writers use when building commands by hand.
                cmdVal.addValue(keywords[count], keywords[count]);
            }
        }
        cmdVal.setAction(cmdType);
        if (newValues != null) populateValues(cmdVal, newValues, true);
        // The old side repeats the same fixed keywords before the old table entries, so the old
        // command has the same shape as the new one.
        if (null != oldValues) {
            for (count = 0; count < keywords.length; count++) {
                cmdVal.addOldValue(keywords[count], keywords[count]);
            }
            populateValues(cmdVal, oldValues, false);
        }
        return cmdVal;
    }

    /**
     * This method populates the values for command based on the hashtable
     * @param cmdVal the command Values
     * @param valuesTable a hashtable object holding key-value pairs
     * @param areValuesNew indicates if the values are new (useful while
     * update and no-commands)
     */
    private static void populateValues(CmdValues cmdVal, Hashtable valuesTable,
                                       boolean areValuesNew) {
        // Hashtable enumeration order is unspecified, so values are added in no fixed order. Every
        // key and value must be a String, or the casts throw ClassCastException.
        Enumeration keys = valuesTable.keys();
        String key = null;
        while (keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            if (areValuesNew)
                cmdVal.addValue(key, (String)valuesTable.get(key));
            else 
                cmdVal.addOldValue(key, (String)valuesTable.get(key));
        }
    }

    /**
     * This method fills the cmdVal object based on the given alias and
     * value and adds it to the submode values
     * @param command    the command
     * @param alias      the command alias
     * @param value      the command value
     * @param subcfg     the submode values
     */
    public static void generateSubModeCli(String command, String alias,
                                          String value, ConfigValues subcfg) {
        CmdValues cmdVal = new CmdValues(command);
        cmdVal.addValue(alias, value);
        // The action is always 1 here, the same value the group member writer uses when creating
        // commands.
        cmdVal.setAction(1);

        subcfg.addCmdValues(cmdVal);
    }

    /**
     * This method fills the cmdVal object based on the hashtable containing
     * key-value pairs and generates the cli
     * @param command        the cli
     * @param valuesTable    a hashtable object holding key-value pairs
     * @param subcfg        the SubModes
     * @param action        the type of action
     */
    public static void generateSubModeCli(String command, Hashtable valuesTable,
                                          ConfigValues subcfg, int action) {
        CmdValues cmdVal = new CmdValues(command);
        // Keys and values must be Strings. The enumeration order of the Hashtable is unspecified.
        Enumeration keys = valuesTable.keys();
        String key = null;

        // get all keys from the table and populate cmdval object
        while (keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            cmdVal.addValue(key, (String)valuesTable.get(key));
        }
        cmdVal.setAction(action);

        subcfg.addCmdValues(cmdVal);
    }

    /**
     * Utility method to return a value based on a specific keyword alias.
     * @param cfgVal      A config values object to lokk into
     * @param subcommandName  The name of the command to be matched
     * @param keywordAlias    The keyword alias to be used
     * @return A string representing the value of the target value
     */
    public static String getCommandValue(ConfigValues cfgVal,
                                         String subcommandName,
                                         String keywordAlias) {        
        // The filter matches on command name only, and only the first matched command's keyword
        // value is returned.
        FilterIf subcommandFilter =
            FilterFactory.getCommandFilter(subcommandName);
        ConfigValues configValue = cfgVal.getCmds(subcommandFilter);
        if (configValue != null)
            return getKeyWordValue(configValue, keywordAlias);
        return null;
    }

    /**
     * Utility method to return a set of values based on a specific keyword
     * alias and a list of keywords to be matched.

     * @param cfgVal          A config values object to lokk into
     * @param subcommandName  The name of the command to be matched
     * @param keywordList     The list of keywords
     * @param keywordAlias    The keyword alias to be used
     * @return An array of string representing the matched values
     */
    public static String[] getCommandValue(ConfigValues cfgVal,
                                           String subcommandName,
                                           String[] keywordList,
                                           String keywordAlias) {
        Vector subCommandVals = new Vector();
        FilterIf subcommandFilter = null;
        CmdValues subCommandEntry = null;
        String[] retVal;

        // The filter narrows on both command name and keywords. One value is collected per matched
        // command, and it can be null when that command lacks the keyword.
        subcommandFilter =
            FilterFactory.getKeywordFilter(subcommandName, keywordList);
        ConfigValues configValue = cfgVal.getCmds(subcommandFilter);
        if ( configValue == null ) {
            return null;
        }
        for (int count = 0; count < configValue.numCmds(); count++) {
            subCommandEntry = configValue.getCmdValues(count);
            if (subCommandEntry != null)
                subCommandVals.addElement(subCommandEntry.getValue(keywordAlias));
        }

        // No match returns null rather than an empty array, so callers must check for null.
        if (subCommandVals.size() != 0) {
            retVal = new String[subCommandVals.size()];
            subCommandVals.copyInto(retVal);
            subCommandVals = null;
            return retVal;
        }
        // none found
        return null;
    }

    /**
     * Utility method to find out the position of the interface CmdValues
     * holding a given client or negation command. The interface CmdValues
     * object has the "crypto ... client ezvpn ..." commands under it.
     *
     * @param cfgVal the ConfigValues
     * @param ezVPN  the ezVPN profile name
     * @param dir    direction (inside or outside)
     * @param isNoCmd is it a no command
     * @return an int containing position of the interface
     * CmdValues object
     */
    public static int getInterfaceCmdPosition (ConfigValues cfgVal,
                                               String ezVPN, int dir,
                                               boolean isNoCmd) {
        // The result is the index of the enclosing interface command within cfgVal, not the index
        // of the crypto sub-command. It is -1 when cfgVal is null or empty or when nothing
        // matches.
        ConfigValues subCfg;
        CmdValues cmd, subCmd;

        if (cfgVal == null || cfgVal.isEmpty()) {
            return -1;
        }
        for (int count = 0; count < cfgVal.numCmds(); count++) {
            cmd = cfgVal.getCmdValues(count);
            if (cmd.getCmdName().equals("interface")) {
                subCfg = cmd.getModeCmdsValues();
                if (subCfg == null || subCfg.isEmpty()) {
                    continue;
                }
                for (int i = 0; i < subCfg.numCmds(); i++) {
                    subCmd = subCfg.getCmdValues(i);
                    // Every condition must hold. The "name" and "dir" values are dereferenced
                    // directly, so a matching crypto client ezvpn command must carry both. OUTSIDE
                    // matches any dir other than "inside". isNoCmd must match exactly, so the
                    // positive and negated forms are found separately.
                    if (subCmd.getCmdName().equals("crypto") &&
                        subCmd.containsKey("client") &&
                        subCmd.containsKey("ezvpn") &&
                        subCmd.getValue("name").equals(ezVPN) &&
                        ((dir == EZVPN_INSIDE &&
                          subCmd.getValue("dir").equals("inside")) ||
                         (dir == EZVPN_OUTSIDE &&
                          !subCmd.getValue("dir").equals("inside"))) &&
                        subCmd.isNoCmd() == isNoCmd) {
                        // The first matching interface in command order wins.
                        return count;
                    }
                }
            }
        }
        // not found return -1
        return -1;
    }

}
