package com.cisco.cp.engine.util.cliparser;

import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Provides utility methods which makes use of the cli parser entities.
 */
public class ParserUtils implements Serializable {
    /**
     * This constant value will be used every where specifying the index of the
     * first value.
     */
    private static final int FIRSTVAL = 0;
    
    /**
     * Internal direction for obtaining "ezvpn name" CLI in interface config, 
     * which has attribute "inside" as part of that CLI.
     */ 
    public static final int EZVPN_INSIDE = 0;
    
    /**
     * Internal direction for obtaining "ezvpn name" CLI in interface config, 
     * which does not have attribute "inside" as part of that CLI.
     */    
    public static final int EZVPN_OUTSIDE = 1;

    /**
     * This function is used to get the value of the keyword if there are one
     * keyword values. If there are multiple values for the keyword then the
     * function <getSubCommandValue> should be used.
     * 
     * @param configValues
     *            This represents all the commands and sub commands
     * @param keywordName
     *            For which the value needs to be searched.
     * @return String which represents the value of the keyword.
     */
    public static String getKeyWordValue(ConfigValues configValues,
                                         String keywordName) {
        if (configValues != null && keywordName != null) {
            // Only the first command in configValues is read. Later commands with the same name
            // are ignored.
            CmdValues cmdval = configValues.getCmdValues(FIRSTVAL);
            return cmdval.getValue(keywordName);
        }
        return null;
    }

    /**
     * This function is used to get the value of the keyword for the a subcommand
     * within a command.
     * 
     * @param cmdVal
     *            This represents the command from which we need to extract all
     *            the subcommands.
     * @param subcommandName
     *            The name of the subcommand for which we are searching.
     * @param keywordAlias
     *            The value of the keyword
     * @return String represents the value of the keyword. This function returns
     *         the first value if there are mulitple keywords
     */
    public static String getSubCommandValue(CmdValues cmdVal,
                                            String subcommandName,
                                            String keywordAlias) {
        // Unlike the overload below, this does not check cmdVal for null, so callers must pass a
        // non-null command.
        if ((cmdVal.getModeCmdsValues()) != null) {
            ConfigValues subcommands = cmdVal.getModeCmdsValues();
            return getCommandValue(subcommands, subcommandName, keywordAlias);
        }
        return null;
    }

    /**
     * This function is used to get the values for multiple keywords for a
     * command.
     * 
     * @param cmdVal
     *            This represents the command from which we need to extract all
     *            the subcommands.
     * @param subcommandName
     *            The name of the subcommand for which we are searching.
     * @param keywordAlias
     *            The value of the keyword
     * @return String represents the value of the keyword.
     */
    public static String[] getSubCommandValue(CmdValues cmdVal,
                                              String subcommandName,
                                              String keywordList[],
                                              String keywordAlias) {
        // Returns null for a null command or name, when there are no sub-mode commands, or when no
        // subcommand matches.
        if (cmdVal != null && subcommandName != null) {
            if ((cmdVal.getModeCmdsValues()) != null) {
                ConfigValues subcommands =
                    cmdVal.getModeCmdsValues();
                return getCommandValue(subcommands, subcommandName, keywordList,
                                       keywordAlias);
            }
        } else
            return null;
        return null;
    }

    /**
     * This function creates a valid command corresponding to the user
     * parameters.
     * 
     * @param cmdName
     *            Command which needs to be generated.
     * @param keywords
     *            List of keywords in the commands.
     * @param cmdType
     *            One of the following ADD, DEL, CHG
     * @param newValues
     *            Hashtable which contains the value of the keywords
     *            (keyword,value)
     * @param oldValues
     *            Hashtable which contains the old value of the keywords
     *            (keyword,value)
     * @return CmdValues Represents the command which was created.
     * 
     */

    public static CmdValues createCLICommand(String cmdName, String[] keywords,
                                             int cmdType, Hashtable newValues,
                                             Hashtable oldValues) {
        if (cmdName != null && keywords != null) {
            // Each keyword is first added with its own name as the value. populateValues runs
            // afterwards, so table entries are added after these placeholders.
            CmdValues cmdVal = new CmdValues(cmdName);

            if (keywords != null) {
                for (int count = 0; count < keywords.length; count++) {
                    cmdVal.addValue(keywords[count],
                                    keywords[count]); //values will be changed
                }
            }
            cmdVal.setAction(cmdType);
            if (newValues != null) {
                populateValues(cmdVal, newValues, true);
            }
            // Old values get the same placeholder step, but only when an old-values table is
            // given.
            if (oldValues != null) {
                for (int count = 0; count < keywords.length; count++) {
                    cmdVal.addOldValue(keywords[count],
                                       keywords[count]); //values will be changed
                }
                populateValues(cmdVal, oldValues, false);
            }
            return cmdVal;
        } else {
            return null;
        }
    }

    /**
     * A private function helper function which will populate the values used in
     * the <createCLICommand> above.
     * 
     * @param cmdVal
     *            Command which needs to be populated.
     * @param valuesTable
     *            The value of the keywords that should be set in the command.
     * @param areValuesNew
     *            New Values or the old values of the keywords.
     * 
     */
    private static void populateValues(CmdValues cmdVal, Hashtable valuesTable,
                                       boolean areValuesNew) {
        // Hashtable key order is unspecified, so values are not added in insertion order. Keys and
        // values must be Strings or the casts throw ClassCastException.
        Enumeration keys = valuesTable.keys();

        String key = null;
        while (keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            if (areValuesNew) {
                cmdVal.addValue(key, (String)valuesTable.get(key));
            } else {
                cmdVal.addOldValue(key, (String)valuesTable.get(key));

            }

        }
    }


    /**
     * Creates a valid sub-mode command corresponding to the user parameters.
     * 
     * @param command
     *            Sub-mode command which needs to be generated.
     * @param alias
     *            key value of the keywords.
     * @param value
     *            value of the keyword.
     *            
     */

    public static void generateSubModeCli(String command, String alias,
                                          String value, ConfigValues subcfg) {
        CmdValues cmdVal = new CmdValues(command);
        cmdVal.addValue(alias, value);
        // The action is fixed at 1 here. The other overload takes the action as a parameter.
        cmdVal.setAction(1);
        subcfg.addCmdValues(cmdVal);
    }

     /**
      * This method constructs the command corresponding to parameters passed.
      * This method should be used if command has multiple parameters.
      * 
      * @param command
      * @param valuesTable
      * @param subcfg
      * @param action
      */
    public static void generateSubModeCli(String command,
                                          java.util.Hashtable valuesTable,
                                          ConfigValues subcfg, int action) {
        CmdValues cmdVal = new CmdValues(command);
        // Key order is unspecified, and keys and values must be Strings, as in populateValues.
        Enumeration keys = valuesTable.keys();

        String key = null;
        while (keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            cmdVal.addValue(key, (String)valuesTable.get(key));

        }

        cmdVal.setAction(action);
        subcfg.addCmdValues(cmdVal);
    }

    /**
     * This is a helper function which will extract sub commands from a command
     * to get the value for a keyword alias.
     * 
     * @param cfgVal
     *            This holds all the commands which is Supported.
     * @param subcommandName
     *            Name of the subcommand.
     * @param keywordAlias
     *            keyword name.
     * @return String represents the value of the keyword
     */
    public static String getCommandValue(ConfigValues cfgVal,
                                         String subcommandName,
                                         String keywordAlias) {
        // Filters by subcommand name only. The keyword value is then read from the first match.
        FilterIf subcommandFilter = FilterFactory.getCommandFilter(subcommandName);

        ConfigValues configValue = cfgVal.getCmds(subcommandFilter);

        if (configValue != null) {
            return getKeyWordValue(configValue, keywordAlias);
        } else
            return null;
    }
    
    /**
     * This is a helper function which will extract sub commands from a command
     * to get the values for multiple keywords.
     * 
     * @param cfgVal
     *            This holds all the commands which is Supported.
     * @param subcommandName
     *            Name of the subcommand.
     * @param keywordAlias
     *            keyword name.
     * @return String represents the value of the keyword
     */
    public static String[] getCommandValue(ConfigValues cfgVal,
                                           String subcommandName,
                                           String[] keywordList,
                                           String keywordAlias) {
        Vector subCommandVals = new Vector();
        // Unlike the single-value overload, keywordList narrows the match: every listed keyword
        // must be present. A null list matches on name only.
        FilterIf subcommandFilter = FilterFactory.getKeywordFilter(subcommandName,
                                                                   keywordList);
        CmdValues subCommandEntry = null;

        ConfigValues configValue = cfgVal.getCmds(subcommandFilter);

        if (configValue == null) {
            return null;
        }

        // Adds one entry per matching subcommand, in the order the parser holds them.
        for (int count = 0; count < configValue.numCmds(); count++) {
            subCommandEntry = configValue.getCmdValues(count);
            if (subCommandEntry != null)
                subCommandVals.addElement(subCommandEntry.getValue(keywordAlias));
        }
        // No matches gives null, never an empty array.
        if (subCommandVals.size() != 0) {
            String retVal[] = new String[subCommandVals.size()];
            subCommandVals.copyInto(retVal);
            subCommandVals = null;
            return retVal;
        }
        return null;
    }

    /**
     * Gets the position of the interface command whose sub-mode holds the
     * "crypto ipsec client ezvpn" command with the given name, direction and
     * "no" form.
     * @param cfgVal
     * @param ezVPN
     * @param dir
     * @param isNoCmd
     * @return index of the interface command, or -1 if none matches
     */
    public static int getInterfaceCmdPosition (ConfigValues cfgVal, String ezVPN, int dir, boolean isNoCmd) {
        
        // A null or empty config gives -1. The first interface whose sub-mode matches wins, and
        // later interfaces are not checked.
        if(cfgVal != null && !cfgVal.isEmpty()) {
            for (int count =0; count < cfgVal.numCmds(); count++)
            {
                CmdValues cmd = cfgVal.getCmdValues(count);
                
                if(cmd.getCmdName().equals("interface"))
                {
                    //Get the sub-mode commands of the interface
                    ConfigValues subCfg = cmd.getModeCmdsValues();
                    if(subCfg != null && !subCfg.isEmpty())
                    {
                        for (int i =0; i < subCfg.numCmds(); i++)
                        {
                            CmdValues subCmd = subCfg.getCmdValues(i);
                            // EZVPN_INSIDE needs dir "inside", while EZVPN_OUTSIDE accepts any
                            // other dir value. A dir argument other than these two never matches.
                            // The "no" form must equal isNoCmd, so a "no" line and a plain line
                            // for the same name are told apart.
                            if(subCmd.getCmdName().equals("crypto") && 
                                    subCmd.containsKey("client") && subCmd.containsKey("ezvpn") &&
                                    subCmd.getValue("name").equals(ezVPN) &&
                                    ((dir == EZVPN_INSIDE && subCmd.getValue("dir").equals("inside")) || 
                                            (dir == EZVPN_OUTSIDE && !subCmd.getValue("dir").equals("inside"))) &&
                                    subCmd.isNoCmd() == isNoCmd)
                                return count;
                            
                        }
                    }
                }
            }
        }
        // Also returned when no interface sub-mode matches.
        return -1;
    }
}
