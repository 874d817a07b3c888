package com.cisco.vpnsc.dcs;

import java.io.IOException;

/**
 * Telnet session over a SocketIO connection. Incoming bytes pass through inputfeed() and
 * negotiate() from TelnetProtocolHandler before callers see them.
 */
public class TelnetImpl extends TelnetProtocolHandler implements DeviceTransportProvider
{
    //---------------------------------------------------------------------------------
    // INSTANCE ATTRIBUTES
    //---------------------------------------------------------------------------------
    private SocketIO sockComm = null;
    private boolean sessionOpen = false;

    //---------------------------------------------------------------------------------
    // CONSTRUCTORS
    //---------------------------------------------------------------------------------

    public TelnetImpl()
    {
        sockComm = new SocketIO();
    }

    //---------------------------------------------------------------------------------
    // IMPLEMENTATION OF DeviceTransportProvider
    //---------------------------------------------------------------------------------

    public void openSession(String ipAddress, int portNum, Object devHelper) throws IOException
    {
        sockComm.OpenSession(ipAddress, portNum);
        sessionOpen = true;
        // Handler state is reset only after the connection succeeds; a failed open leaves it as it
        // was.
        super.reset();
    }

    public void closeSession() throws IOException
    {
        sessionOpen = false;
        sockComm.CloseSession();
    }
     
    /**
     * The loop treats negotiate() this way: above 0 means that many data bytes are in data[], 0
     * means call it again, and below 0 means more socket input is needed. Data still left from an
     * earlier call is returned before the socket is read again.
     */
    public int readData(byte data[], int blockingTime) throws IOException
    {
        // Note: the result of a negotiation command could well be data; hence
        // the repeated negotiates, and in read().
        int n = 0;

        n = this.negotiate(data); // In case something is left in data[]
        if (n > 0)
            return n;

        while (n <= 0)
        {
            do
            {
                n = this.negotiate(data);
                if (n > 0)
                    return n;
            } while (n == 0);

            // otherwise, negotiate() must be < 0.
            n = sockComm.read(data, blockingTime);
            if (n < 0)
                return n;
            this.inputfeed(data, n);

            // pick up what inputfeed() left in data[]
            n = this.negotiate(data);
        }
        return n;
        
    }

    /**
     * Bytes go to the socket as given; no telnet escaping is added here.
     */
    public void writeData(byte data[]) throws IOException
    {
        this.write(data);
    }

    public boolean isSessionOpen()
    {
        if (sessionOpen)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    //---------------------------------------------------------------------------------
    // IMPLEMENTATION OF TelnetProtocolHandler ABSTRACT METHODS
    //---------------------------------------------------------------------------------

    public void notifyEndOfRecord() 
    {
    }

    protected void write(byte[] data) throws IOException {
        sockComm.write(data);
    }

    /**
     * Same loop as readData(), but with blockingTime 0, so the socket's configured read timeout
     * applies.
     */
    protected int read(byte[] b) throws IOException {
        // Note: the result of a negotiation command could well be data; hence
        // the repeated negotiates, and in readData().
        int n = 0;

        n = this.negotiate(b); // In case something is left in b[].
        if (n > 0)
            return n;

        while (n <= 0)
        {
            do
            {
                n = this.negotiate(b);
                if (n > 0)
                    return n;
            } while (n == 0);

            // otherwise, negotiate() must be < 0.
            n = sockComm.read(b, 0);
            if (n < 0)
                return n;
            this.inputfeed(b, n);

            // pick up what inputfeed() left in b[]
            n = this.negotiate(b);
        }
        return n;
    }
    
}
