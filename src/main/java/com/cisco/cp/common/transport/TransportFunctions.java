/*
 * Contract a transport plugin implements on top of CPPluginFunctions: connect from a
 * TransportConfList to get a TransportConnector, send and receive TransportContent through it,
 * then close it. Each of these returns a TransportResult or throws TransportException.
 * Service-module variants mirror connect and close, a console-status check takes a command array
 * with a count, and getConsoleBuffer returns a StringBuffer.
 */
package com.cisco.cp.common.transport;

import com.cisco.cp.common.cpplugin.CPPluginFunctions;

public interface TransportFunctions
 extends CPPluginFunctions
{
    public TransportConnector connect(
        TransportConfList confList)
        throws TransportException;

    public TransportResult send(
        TransportConnector connector,
        TransportContent content)
        throws TransportException;

    public TransportResult receive(
        TransportConnector connector,
        TransportContent content)
        throws TransportException;

    public TransportResult close(
        TransportConnector connector)
        throws TransportException;

    public TransportConnector connectServiceModule(
        TransportConfList confList)
        throws TransportException;

    public boolean connectServiceModuleForconsoleStatus(
        TransportConfList confList ,
       String[] commands, int count)
        throws TransportException;

    public StringBuffer getConsoleBuffer();


    public TransportResult closeServiceModule(
        TransportConnector connector)
        throws TransportException;

    public TransportResult invalidate()
        throws TransportException;

}
