/*
 * Builds FilterIf predicates for the CLI parser as anonymous classes that capture their arguments.
 * Each filter accepts a CmdValues only when its command name equals cmdName. The keyword filter
 * also needs every listed keyword to be present, and the keyword-value filter further needs the
 * value under the given alias to equal the expected value. The public methods only delegate to the
 * private builders.
 */
package com.cisco.cp.engine.util.cliparser;

import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.io.Serializable;

/**
 * Class of static methods that provide the interface through which all user
 * defined filters for CLI parser are accessed.
 */
public class FilterFactory implements Serializable {
    /**
     * Interface used by a client class to accept command node
     */
    public static FilterIf getCommandFilter(String cmdName) {
        return getCommandFilterImpl(cmdName);
    }

    /**
     * Returns a FilterIf Object which filters based on keyword value
     */
    public static FilterIf getKeywordValueFilter(String cmdName, String[] keywordList,
                                                               String alias, String value)

    {
        return getKeywordValueFilterImpl(cmdName, keywordList, alias, value);

    }

    /**
     * Returns a FilterIf Object which filters based on keyword
     */
    public static FilterIf getKeywordFilter(String cmdName, String[] keywordList){
        return getKeywordFilterImpl(cmdName, keywordList);
    }
    
    private static FilterIf getKeywordFilterImpl(final String cmdName, final String[] keywordList) {

        return new FilterIf() {

            // A null keywordList accepts any command with the right name, and so does an empty
            // array, since the loop finds nothing missing.
            public boolean accept(CmdValues cmdVals) {
                if (cmdVals.getCmdName().equals(cmdName)) {

                    if (keywordList == null)
                        return true;
                    // Stops at the first keyword the command lacks, so keywords {"a","b"} reject a
                    // command that holds only "a".
                    for (int count = 0; count < keywordList.length; count++) {
                        if (!cmdVals.containsKey(keywordList[count])) {
                            return false;
                        }

                    }
                    return true;
                } else {
                    return false;
                }
            }
        };
    }
    private static FilterIf getKeywordValueFilterImpl(final String cmdName,
                                                      final String[] keywordList,
                                                      final String alias,
                                                      final String value) {

        return new FilterIf() {

            public boolean accept(CmdValues cmdVals) {
                String mapName = null;
                if (cmdVals.getCmdName().equals(cmdName)) {

                    // Unlike getKeywordFilter, a null keywordList here skips only the presence
                    // check, and the alias value is still compared.
                    if (keywordList != null) {
                        for (int count = 0; count < keywordList.length;
                             count++) {
                            if (!cmdVals.containsKey(keywordList[count])) {
                                return false;
                            }

                        }
                    }
                    mapName = cmdVals.getValue(alias);

                    // A command named cmdName whose alias value is "x" passes only when the
                    // expected value is "x".
                    if (mapName.equals(value)) {
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }
            }

        };

    }

    private static FilterIf getCommandFilterImpl(final String cmdName) {
        return new FilterIf() {

            public boolean accept(CmdValues cmdVals) {
                // Matches on the command name alone, ignoring keywords and values.
                if (cmdVals.getCmdName().equals(cmdName)) {
                    return true;
                } else {
                    return false;
                }

            }
        };

    }

}
