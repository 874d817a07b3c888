/*
 * Binds a CPPluginFunctions implementation to the function name and label it was registered under;
 * CPPluginManager groups instances by that name and refuses an instance whose name is null.
 */
package com.cisco.cp.common.cpplugin;

public class CPPluginInstance
{
    private CPPluginFunctions _cppluginFunctions = null;
    private String            _functionName      = null;
    private String            _functionLabel     = null;

    /**
     * - constructor
     */
    public CPPluginInstance(CPPluginFunctions cppluginFunctions, String functionName, String functionLabel)
    {
        // The references are stored as given, with no null checks or copying, so the getters
        // return these same objects.
        _cppluginFunctions = cppluginFunctions;
        _functionName      = functionName;
        _functionLabel     = functionLabel;
    }

    public CPPluginFunctions getCPPluginFunctions()
    {
        return _cppluginFunctions;
    }

    public String getFunctionName()
    {
        return _functionName;
    }

    public String getFunctionLabel()
    {
        return _functionLabel;
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CPPluginInstance");
        stringBuffer.append("\n _cppluginFunctions=" + _cppluginFunctions);
        stringBuffer.append("\n _functionName="      + _functionName);
        stringBuffer.append("\n _functionLabel="     + _functionLabel);
        return stringBuffer.toString();
    }
}
