/*
 * Describes one registered transport implementation: the TransportFunctions object that does the
 * work, plus a secure flag, a protocol name, a port number and an operations string. The base
 * CPPluginInstance also receives the functions object, along with the function name and label.
 * This class keeps its own typed reference so callers can reach the TransportFunctions methods
 * without a cast. All values are set once in the constructor and exposed through getters.
 */
package com.cisco.cp.common.transport;

import com.cisco.cp.common.cpplugin.CPPluginInstance;

public class TransportPlugin
    extends CPPluginInstance
{
    private TransportFunctions _transportFunctions = null;

    private boolean _isSecure = false;
    private String _protocol = null;
    private int _portNumber = 0;
    private String _operationsCapable = null;

    public TransportPlugin(
        TransportFunctions transportFunctions,
        String functionName,
        String functionLabel,
        boolean isSecure,
        String protocol,
        int portNumber,
        String operationsCapable)
    {
        super (transportFunctions, functionName, functionLabel);

        _transportFunctions = transportFunctions;

        _isSecure = isSecure;
        _protocol = protocol;
        _portNumber = portNumber;
        _operationsCapable = operationsCapable;

    }

    public TransportFunctions getTransportFunctions()
    {
        return(_transportFunctions);
    }

    public boolean getIsSecure()
    {
        return(_isSecure);
    }

    public String getProtocol()
    {
        return(_protocol);
    }

    public int getPortNumber()
    {
        return(_portNumber);
    }

    public String getOperationsCapable()
    {
        return(_operationsCapable);
    }

    /**
     * Starts with the base class's text and adds each field on its own line for logging.
     */
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(super.toString());
        stringBuffer.append("TransportPlugin");
        stringBuffer.append("\n _transportFunctions=" + _transportFunctions);
        stringBuffer.append("\n _isSecure=" + _isSecure);
        stringBuffer.append("\n _protocol=" + _protocol);
        stringBuffer.append("\n _portNumber=" + _portNumber);
        stringBuffer.append("\n _operationsCapable=" + _operationsCapable);

        return(stringBuffer.toString());
    }

}
