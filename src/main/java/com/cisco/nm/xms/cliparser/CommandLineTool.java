package com.cisco.nm.xms.cliparser;

/**
 * Reads "-name value" options from a command line.
 */
public class CommandLineTool
{
    /**
     * Returns the argument that follows "-paramName", or null when the option is absent or is the
     * last argument.
     */
    public static String getParamFromArgs(String paramName, String[] args)
    {
        String option = "-" + paramName;
        for (int i = 0; i < args.length - 1; i++)
        {
            if (args[i].equals(option))
                return args[i + 1];
        }
        return null;
    }
}
