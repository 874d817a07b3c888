package com.cisco.nm.xms.cliparser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * An ordered list of CmdValues: the commands of a configuration, or of one mode of a command
 * (CmdValues.getModeCmdsValues). ConfigParser fills it; CliBuilder turns it back into CLI.
 */
public class ConfigValues implements Serializable
{
    static final long serialVersionUID = 1000L;

    public ConfigValues()
    {
    }

    public void addCmdValues(CmdValues cmdValues)
    {
        _cmdValues.addElement(cmdValues);
    }

    /**
     * Inserts cmdValues at index, moving the commands from index on one place down.
     */
    public void insertCmdValues(CmdValues cmdValues, int index)
    {
        _cmdValues.insertElementAt(cmdValues, index);
    }

    /**
     * An index at or past the end yields null, as CmdTree.getNode does.
     */
    public CmdValues getCmdValues(int index)
    {
        if (index < _cmdValues.size())
            return (CmdValues) _cmdValues.elementAt(index);
        else
            return null;
    }

    public CmdValues get(int index)
    {
        return getCmdValues(index);
    }

    public int numCmds()
    {
        return _cmdValues.size();
    }

    public int size()
    {
        return numCmds();
    }

    public boolean isEmpty()
    {
        return _cmdValues.isEmpty();
    }

    /**
     * Returns the top level commands the filter accepts, in order, or null when it accepts none.
     * The commands are shared, not copied.
     */
    public ConfigValues getCmds(FilterIf filter)
    {
        ConfigValues result = new ConfigValues();
        for (int i = 0; i < _cmdValues.size(); i++)
        {
            CmdValues cmdValues = (CmdValues) _cmdValues.elementAt(i);
            if (filter.accept(cmdValues))
                result.addCmdValues(cmdValues);
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * Returns the top level commands named cmdName that hold a value matching valueRegex (a
     * command with no values is matched as ""), or null when there are none. With
     * isSearchCaseSensitive false the name and the pattern ignore case.
     */
    public ConfigValues getCmds(String cmdName, String valueRegex, boolean isSearchCaseSensitive)
        throws CliGPBException
    {
        return getCmds(cmdName, null, valueRegex, isSearchCaseSensitive);
    }

    /**
     * Returns the top level commands named cmdName that hold a key matching keyRegex whose value
     * matches valueRegex, or null when there are none. getCmds("ip", "route", ".*", false) gives
     * every "ip route" command. Patterns must match the whole key or value.
     */
    public ConfigValues getCmds(String cmdName, String keyRegex, String valueRegex,
                                boolean isSearchCaseSensitive)
        throws CliGPBException
    {
        int flags = isSearchCaseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
        Pattern keyPattern = null;
        Pattern valuePattern;
        try
        {
            if (keyRegex != null)
                keyPattern = Pattern.compile(keyRegex, flags);
            valuePattern = Pattern.compile(valueRegex, flags);
        }
        catch (PatternSyntaxException e)
        {
            throw new CliGPBException("Bad search pattern: " + e.getMessage(), e);
        }

        ConfigValues result = new ConfigValues();
        for (int i = 0; i < _cmdValues.size(); i++)
        {
            CmdValues cmdValues = (CmdValues) _cmdValues.elementAt(i);
            String name = cmdValues.getCmdName();
            boolean bNameMatch = isSearchCaseSensitive ? name.equals(cmdName)
                                                       : name.equalsIgnoreCase(cmdName);
            if (bNameMatch && matchValues(cmdValues, keyPattern, valuePattern))
                result.addCmdValues(cmdValues);
        }
        return result.isEmpty() ? null : result;
    }

    private static boolean matchValues(CmdValues cmdValues, Pattern keyPattern,
                                       Pattern valuePattern)
    {
        if (keyPattern == null && cmdValues.numOfTokens() == 0)
            return valuePattern.matcher("").matches();

        Enumeration keys = cmdValues.keys();
        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();
            if (keyPattern != null && !keyPattern.matcher(key).matches())
                continue;
            if (valuePattern.matcher(cmdValues.getValue(key)).matches())
                return true;
        }
        return false;
    }

    public void print()
    {
        print(System.out, 0);
    }

    public void print(PrintStream out)
    {
        print(out, 0);
    }

    /**
     * Prints every command with CmdValues.print, its sub commands one level deeper.
     */
    public void print(PrintStream out, int nestedLevel)
    {
        for (int i = 0; i < _cmdValues.size(); i++)
            ((CmdValues) _cmdValues.elementAt(i)).print(out, nestedLevel);
    }

    public String toString()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        print(ps, 0);
        ps.flush();
        return baos.toString();
    }

    private Vector _cmdValues = new Vector();
}
