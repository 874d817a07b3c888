package com.cisco.vpnsc.dcs;

import java.io.IOException;

/**
 * Very minimalist RSH implementation.  Only implements a subset of RSH.
 *
 * Sends a block of bytes to an RSH service on a host, opening a new
 * connection for each request.
 */
public class RSHProtocolHandler {
    protected String _host;
    protected int _port;
    protected String _deviceUser;
    protected String _iscUser;

    private SocketIO _socket = null;

    public RSHProtocolHandler() { super(); }

    protected void initRSH(String ipAddress, int port, Object deviceHelper) throws IOException {
            _host = ipAddress; _port = port;
            _iscUser = System.getProperty("user.name");
            _deviceUser = ((DeviceHelper)deviceHelper).getDeviceUserName();
            
            DCSLogger.debug("RSHProtocolHandler.initRSH, isc username="+_iscUser+", device username= "+_deviceUser);
    }

    public void writeData(byte [] data) throws IOException {
        DCSLogger.debug("RSHProtocolHandler.writeData, open conn to host="+_host+", port="+_port);

        _socket = new SocketIO();
        _socket.OpenSession(_host, _port);

        data = constructRshPdu(data);

        DCSLogger.debug("RSHProtocolHandler.writeData writing to device");
        _socket.write(data);
    }

    public void writeDataToExistingConnection(byte [] data) throws IOException {
        DCSLogger.debug("RSHProtocolHandler.writeDataToExistingConnection, writing to device");

        _socket.write(data);
    }

    private byte [] constructRshPdu(byte [] cmd) { 
        final char stdErrPort='0';
        final char nullChar='\u0000';
/*

          PDU Format:
           stderr port number [ascii text, ends with NULL character]
           client local user [ascii, ends with a NULL character]
           server remote user [ascii, ends with a NULL character]
           command string [ascii text, ends with NULL character]

 */

           StringBuffer sb = new StringBuffer();

           sb.append(stdErrPort);
           sb.append(nullChar);
           sb.append(_iscUser);
           sb.append(nullChar);
           sb.append(_deviceUser);
           sb.append(nullChar);
           sb.append(new String(cmd));
           sb.append(nullChar);
                   
           return (sb.toString()).getBytes();
    }

    public int readData(byte [] data) throws IOException {
        return(readData(data,0));
    }

    public int readData(byte [] data, int timeout) throws IOException {
        if(_socket == null) { return 0; }

        return _socket.read(data,timeout,true);
    }

}
