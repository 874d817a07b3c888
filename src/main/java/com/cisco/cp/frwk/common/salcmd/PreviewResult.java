/*
 * Holds a preview's commands and the configlet arrays made for them, and joins every configlet's
 * CLI lines into one text block.
 */
package com.cisco.cp.frwk.common.salcmd;

import java.util.List;

public abstract class PreviewResult {

    private AbstractCommand[] commands;

    private List<Configlet[]> configlets; // collection of configlets

    protected PreviewResult(AbstractCommand[] commands, List<Configlet[]> configlets) {
        this.commands = commands;
        this.configlets = configlets;
    }

    public AbstractCommand[] getCommands() {
        return commands;
    }

    public List<Configlet[]> getConfiglets() {
        return configlets;
    }

    /**
     * Each line is followed by a newline, and each configlet with commands adds a blank line; null
     * lists, arrays, configlets and command arrays are skipped. Example: configlets with lines a,
     * b and c give "a\nb\n\nc\n\n", which becomes "a\nb\n\nc".
     */
    public String getClis() {
        StringBuffer clis = new StringBuffer();

        if (null != configlets) {
            for (Configlet[] configletArray : configlets) {
                if (null != configletArray) {
                    for (Configlet configlet : configletArray) {
                        if (null != configlet) {
                            String[] commands = configlet.getCLICommands();
                            if (null != commands) {
                                for (String command : commands) {
                                    clis.append(command);
                                    clis.append("\n");
                                }

                                clis.append("\n");

                            }
                        }

                    }
                }
            }
        }
        // trim drops the trailing blank lines and any whitespace at the two ends; no lines at all
        // gives an empty string.
        return clis.toString().trim();
    }
}
