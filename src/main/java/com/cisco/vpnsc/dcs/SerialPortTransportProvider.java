/*
 * Adapts a serial-port handler to the device transport interface. The constructor reads the port
 * name, baud rate, data bits, stop bits and parity from application configuration, falling back to
 * the class defaults. openSession may take its baud rate from a DeviceHelper and then opens the
 * port through the superclass. Close, read, write and the open-state check all pass straight to
 * the superclass. The IP address and port number given to openSession are not used; the port name
 * comes from _port, which setPort can change before opening.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.vpnsc.conf.AppConfiguration;

import java.io.IOException;

public class SerialPortTransportProvider extends SerialPortHandler implements DeviceTransportProvider {

    //---------------------------------------------------------------------------------
    // CLASS ATTRIBUTES
    //---------------------------------------------------------------------------------
    public static final String DEFAULT_PORT      = "COM3";
    public static final int DEFAULT_BAUD      = 9600;
    public static final int DEFAULT_DATABITS  = 8;
    public static final int DEFAULT_STOPBITS  = 1;
    public static final String DEFAULT_PARITY = "none";

    //---------------------------------------------------------------------------------
    // INSTANCE ATTRIBUTES
    //---------------------------------------------------------------------------------

    protected String _port;
    protected int _baud;
    protected int _dataBits;
    protected int _stopBits;
    /**
     * Numeric parity code: 0 none, 1 odd, 2 even, 3 mark, 4 space. If the configured label is not
     * recognized, the field keeps its prior value, which is 0 on the first load.
     */
    protected int _parity;

    //---------------------------------------------------------------------------------
    // CONSTRUCTORS
    //---------------------------------------------------------------------------------

    public SerialPortTransportProvider()
    {
        // Settings are read once, at construction, so each instance keeps the configuration values
        // present when it was created.
        loadPortProperties();
    }

    //---------------------------------------------------------------------------------
    // INSTANCE METHODS
    //---------------------------------------------------------------------------------
    public void setPort(final String portName) { _port = portName; }

    /**
     * Each lookup falls back to its default. With nothing configured, this yields COM3, 9600 baud,
     * 8 data bits, 1 stop bit and parity code 0.
     */
    protected void loadPortProperties() {

        _port = AppConfiguration.getProperty("DCS.SerialPort.port", DEFAULT_PORT);
        _baud = AppConfiguration.getIntProperty("DCS.SerialPort.baud", DEFAULT_BAUD);
        _dataBits = AppConfiguration.getIntProperty("DCS.SerialPort.dataBits", DEFAULT_DATABITS);
        _stopBits = AppConfiguration.getIntProperty("DCS.SerialPort.stopBits", DEFAULT_STOPBITS);

        // The label comparisons below ignore case, so "Even" and "EVEN" both map to 2.
        String parityLabel = AppConfiguration.getProperty("DCS.SerialPort.parity", DEFAULT_PARITY);

        // Convert parity label to its numeric code
        if ( "none".equalsIgnoreCase(parityLabel) )
        {
            _parity = 0;
        }
        else if ( "even".equalsIgnoreCase(parityLabel) )
        {
            _parity = 2;
        }
        else if ( "odd".equalsIgnoreCase(parityLabel) )
        {
            _parity = 1;
        }
        else if ( "mark".equalsIgnoreCase(parityLabel) )
        {
            _parity = 3;
        }
        else if ( "space".equalsIgnoreCase(parityLabel) )
        {
            _parity = 4;
        }
        else
        {
            // Invalid property value encountered
            DCSLogger.error("Invalid parity specified in property DCS.SerialPort.parity");
        }

    }

    //---------------------------------------------------------------------------------
    // IMPLEMENTATION OF DeviceTransportProvider INTERFACE METHODS
    //---------------------------------------------------------------------------------
    public void openSession(String ipAddress, int portNum, Object devHelper) throws IOException
    {
        // use the baud rate of the passed in DeviceHelper object if and only if
        // it is not -1; otherwise keep the configured one

        if ( devHelper instanceof DeviceHelper )
        {
            // -1 means the helper gives no baud rate. Any other value, such as 19200, overwrites
            // _baud, so later opens on this instance also use it.
            int devHelperBaud = ((DeviceHelper) devHelper).getSerialPortBaud();
            if ( devHelperBaud != -1 )
            {
                _baud = devHelperBaud;
            }
        }

        // The port name comes from _port rather than from the ipAddress and portNum arguments.
        super.openSession(_port, _baud, _dataBits, _stopBits, _parity);

    }

    public void closeSession()
    {
        super.closeSession();
    }

    public int readData(byte[] data, int blockingTime) throws IOException
    {
        // blockingTime is not passed on; the superclass read is called without a timeout argument.
        return super.readData(data);
    }

    public void writeData(byte[] data) throws IOException
    {
        super.writeData(data);
    }


    public boolean isSessionOpen()
    {
        return super.isSessionOpen();
    }
}
