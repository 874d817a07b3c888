/*
 * Wraps a TCP socket for device sessions. The constructor takes the connect and read timeouts from
 * DCSConfigParams. One of the open methods then connects and builds raw, data and buffered streams
 * over the socket, and read, write, available and flush work on the raw streams until CloseSession
 * closes them all. Socket and streams stay null until an open succeeds, so every other call needs
 * an open first. A single read can swap in its own socket timeout and restores the configured one
 * afterward. main is a command-line check of the connect paths.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.logger.CPPLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SocketIO {

    private String deviceName = null;
    private String deviceIPAddress = null;

    /**
     * Set by whichever open method ran last; every read-timeout change and CloseSession act on it.
     */
    private Socket sockId = null;

    /**
     * The data and buffered wrappers below share these raw streams; read, write, available and
     * flush use only the raw streams.
     */
    protected InputStream is = null;
    protected OutputStream os = null;
    protected DataInputStream dis = null;
    protected DataOutputStream dos = null;
    protected BufferedInputStream bis = null;
    protected BufferedOutputStream bos = null;

    /**
     * Connect timeout in milliseconds, passed to Socket.connect; 0 waits indefinitely.
     */
    protected int socketConnectTimeout;
    /**
     * Default read timeout in milliseconds; when it expires, a read throws SocketTimeoutException,
     * a kind of InterruptedIOException.
     */
    protected int socketReadTimeout;

    /**
     * Buffer size for the BufferedInputStream in OpenSessionByName and oldOpenSessionByName;
     * OpenSession uses the default buffer size.
     */
    public static final int TCP_WINDOW_SIZE = 8192;
    /**
     * Shared by all instances: each successful open adds one and each completed CloseSession
     * subtracts one.
     */
    public static int numConnections = 0;
    private static final CPPLogger _cpLogger = new CPPLogger(SocketIO.class.getName());

    public SocketIO() {

        DCSConfigParams dcp = DCSConfigParams.getInstance();
        socketConnectTimeout = dcp.getMaxDeviceConnectCompleteTime();
        socketReadTimeout = dcp.getSocketReadTimeout();

        DCSLogger.debug("SocketIO ctor: socketConnectTimeout=" +
                socketConnectTimeout + ", socketReadTimeout= " +
                socketReadTimeout);
    }

/*
 * OpenSessionByName 
 * This routine will take the <hostName, portNum> and use the new Java call with the SocketAddress/InetSocketAddress and
 * Socket.connect (interface) with timeout.
 */
    public void OpenSessionByName(final String hostName, final int portNum) throws UnknownHostException, IOException {

        DCSLogger.debug("SocketIO.OpenSession, trying: host=" + hostName + ", Port=" + portNum);

        // A host name is resolved here; if it cannot be resolved, connect throws
        // UnknownHostException.
        InetSocketAddress sa = new InetSocketAddress(hostName, portNum);
        sockId = new Socket();
        // Blocks for at most socketConnectTimeout milliseconds and throws SocketTimeoutException
        // when that time runs out.
        sockId.connect(sa, socketConnectTimeout);

        sockId.setSoTimeout(socketReadTimeout); // Set the socket timeout. 
        is = sockId.getInputStream();
        os = sockId.getOutputStream();

        dis = new DataInputStream(is);
        dos = new DataOutputStream(os);

        // input buffer sized to the TCP window size
        bis = new BufferedInputStream(is, TCP_WINDOW_SIZE);

        bos = new BufferedOutputStream(os);

        // Incremented only after every stream is built, so a failure earlier leaves the count
        // unchanged.
        numConnections = numConnections + 1;

        DCSLogger.info("SocketIO.OpenSession connection succeeded for host=" + hostName +
                ", Port=" + portNum);

    }

    /*
    * OpenSession
    * This routine will take the <ipAddress, portNum> and use the new Java call with the SocketAddress/InetSocketAddress and
    * Socket.connect (interface) with timeout.
    */
    public void OpenSession(final String ipAddress, final int portNum) throws UnknownHostException, IOException {

        DCSLogger.debug("SocketIO.OpenSession, trying: host=" + ipAddress + ", Port=" + portNum);

        try {
            // Accepts a literal IP address or a host name. An unknown host raises
            // UnknownHostException, which the catch below logs and rethrows like any other
            // IOException.
            InetAddress ipAddr = InetAddress.getByName(ipAddress);
            InetSocketAddress sa = new InetSocketAddress(ipAddr, portNum);

            sockId = new Socket();

            sockId.connect(sa, socketConnectTimeout);

            sockId.setSoTimeout(socketReadTimeout); // Set the socket timeout.

            DCSLogger.info("SocketIO.OpenSession connection succeeded for host=" + ipAddress +
                    ", Port=" + portNum);

            is = sockId.getInputStream();
            os = sockId.getOutputStream();
            dis = new DataInputStream(is);
            dos = new DataOutputStream(os);

            // Uses the default buffer size, unlike the other open paths, which use
            // TCP_WINDOW_SIZE.
            bis = new BufferedInputStream(is);

            bos = new BufferedOutputStream(os);

            numConnections = numConnections + 1;
        } catch (IOException ioe) {
            DCSLogger.warning("SocketIO.OpenSession, open failed: " + ioe);
            // Rethrows the same exception object, so callers can still tell a connect timeout from
            // an unresolved host.
            throw ioe;
        }
    }

    public void CloseSession() throws IOException {
        DCSLogger.debug("SocketIO: CloseSession trying...");

        // Wrappers close before the raw streams and the socket. If any close throws, the later
        // closes and the counter decrement are skipped; called before an open, it fails on the
        // null fields.
        bis.close();
        bos.close();
        dis.close();
        dos.close();
        is.close();
        os.close();
        sockId.close();

        numConnections = numConnections - 1;

        DCSLogger.info("SocketIO: CloseSession Complete");
    }

    public int available() throws IOException {
        // Reports the estimate from the raw socket stream only; bytes already held in bis or dis
        // are not counted.
        return is.available();
    }

    /**
     * Passes eofOK as false, so reaching the end of the stream raises EOFException instead of
     * returning -1.
     */
    public int read(byte b[], int blockingTime) throws IOException {

        return read(b, blockingTime, false);

    }

    /**
     * A blockingTime above 0 replaces the socket timeout for this call only; 0 or less keeps
     * socketReadTimeout. Example: blockingTime 2000 with a configured 30000 waits up to 2000 ms,
     * then the finally block sets 30000 again. Returns the byte count, or -1 at end of stream when
     * eofOK is true.
     */
    public int read(byte b[], int blockingTime, boolean eofOK) throws IOException {

        int dataSize = 0;

        if (blockingTime > 0)
            sockId.setSoTimeout(blockingTime);

        try {

            // Reads straight from the raw stream, bypassing bis, and may fill only part of b.
            dataSize = is.read(b);
            if (dataSize == -1 && !eofOK) {
                DCSLogger.warning("SocketIO: EOF Detected");
                throw new EOFException("EOF Detected");
            }

        } catch (InterruptedIOException iioe) {
            // A timeout is rethrown without logging. The EOFException thrown above is an
            // IOException, so it reaches the next catch and gets logged there.
            throw iioe;
        } catch (IOException ioe) {
            _cpLogger.error("SocketIO: IOException", ioe);
            throw ioe;
        } finally {
            if (blockingTime > 0) {
                try {
                    // Restored in finally so a timeout or error still resets the default. A
                    // SocketException here is swallowed so it cannot replace the exception already
                    // in flight.
                    sockId.setSoTimeout(socketReadTimeout);
                } catch (SocketException se) {
                    // failing to restore the default read timeout is ignored
                }
            }
        }

        return dataSize;
    }

    public void write(byte b[]) throws IOException {

        try {
            // Writes to the raw stream, not through bos.
            os.write(b);
        } catch (IOException ioe) {
            _cpLogger.error("SocketIO: write failed", ioe);
            throw ioe;
        }
    }


    public void flush() throws IOException {
        // Flushes only the raw output stream, the one write uses.
        os.flush();
    }

    // getters for this class
    public Socket getSocket() {
        return sockId;
    }

    public DataInputStream getDataInputStream() {
        return dis;
    }

    public DataOutputStream getDataOutputStream() {
        return dos;
    }

    // added for debugging to check on values
    // being requested
    public void printSocketProperties() {

        try {
            java.net.InetAddress localAddress = sockId.getLocalAddress();
            java.net.InetAddress remoteAddress = sockId.getInetAddress();

            DCSLogger.info("Local Address: " + localAddress);
            DCSLogger.info("Local Port: " + sockId.getLocalPort());
            DCSLogger.info("Remote Address: " + remoteAddress);
            DCSLogger.info("Remote Port: " + sockId.getPort());

            DCSLogger.info("Socket Timeout: " + sockId.getSoTimeout());

            DCSLogger.info("Socket Receive Buffer Size: " + sockId.getReceiveBufferSize());
            DCSLogger.info("Socket Send Buffer Size: " + sockId.getSendBufferSize());

            DCSLogger.info("Lingering:" + sockId.getSoLinger());

            DCSLogger.info("TCP NO Delay: " + sockId.getTcpNoDelay());
        } catch (SocketException e) {
            _cpLogger.error("SocketIO: printSocketProperties: ", e);
        }

    }

/* Main routine 
 * This will be used for testing the Socket connect 
 */
    public static void main(String args[]) {

        // Stays 0 if the failure happens before the connect starts, so the logged elapsed time is
        // then the current epoch milliseconds.
        long start = 0;

        try {

            // check the input parms
            if (args.length < 3) {
                DCSLogger.debug("Usage: SocketIO <hostName> <port> [new|old]");
                return;
            }

            String host = args[0];
            int port = Integer.parseInt(args[1]);

            DCSLogger.debug("Opening a connection to host: " + host + ", on port=" + port);

            SocketIO sio = new SocketIO();

            start = System.currentTimeMillis();
            // "new", in any case, selects the timed connect; any other third argument uses the
            // untimed constructor path.
            if ("new".equalsIgnoreCase(args[2])) {
                sio.OpenSessionByName(host, port);
            } else {
                sio.oldOpenSessionByName(host, port);
            }
            DCSLogger.debug("Session now open");

            // Holds the connection open for five seconds before closing it.
            Thread.sleep(5000);

            DCSLogger.debug(" Closing session");
            sio.CloseSession();
        } catch (Exception e) {
            DCSLogger.debug("Exception: Elapsed time from openSession() call=" + (System.currentTimeMillis() - start) + e);
        }

    }

    // non-timeout socket connect using old code 
    private void oldOpenSessionByName(final String hostName, final int portNum) throws UnknownHostException, IOException {

        // This constructor resolves and connects with no connect timeout of its own.
        sockId = new Socket(hostName, portNum);

        // Uses a fixed 5000 ms read timeout instead of socketReadTimeout.
        sockId.setSoTimeout(5000); // Set the socket timeout.

        is = sockId.getInputStream();
        os = sockId.getOutputStream();
        dis = new DataInputStream(is);
        dos = new DataOutputStream(os);

        // input buffer sized to the TCP window size
        bis = new BufferedInputStream(is, TCP_WINDOW_SIZE);

        bos = new BufferedOutputStream(os);

        numConnections = numConnections + 1;

        DCSLogger.info("SocketIO: OpenSession to host " + hostName + " Port " + portNum);

    }

}
