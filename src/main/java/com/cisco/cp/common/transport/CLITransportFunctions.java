package com.cisco.cp.common.transport;

/**
 * Interface representing the functions that are specific to CLI
 * 
 */
public interface CLITransportFunctions extends TransportFunctions {
    
    /**
     * Interface field, so implicitly public static final and shared by every implementation.
     */
    int DEFAULT_SOCKET_TIMEOUT = 15000;
    
    /**
     * Takes the same connector and content pair as the do* methods. The effect of
     * cutSessionOnTimeOut is left to each implementation.
     */
    public TransportResult getRawResponses(TransportConnector connector,
            CLITransportContent content, boolean cutSessionOnTimeOut)
            throws TransportException;
    
    /**
     * Public function to send command to the device to amke the connection with
     * this method CLI device.
     * 
     * @param connector
     *            The connector to use to send the command
     * @param content
     *            Data required to form and send the command
     * @return The result of the command
     * @throws com.cisco.cp.common.transport.TransportException
     *             if there is a problem
     */
    public TransportResult doExec(TransportConnector connector,
            CLITransportContent content) throws TransportException;
    
    /**
     * Public function to send command to the device to open a connection with
     * this method can be used by the Engine components.
     * 
     * @param connector
     *            The connector to use to send the command
     * @param content
     *            Data required to form and send the command
     * @return The result of the command
     * @throws com.cisco.cp.common.transport.TransportException
     *             if there is a problem
     */
    public TransportResult doConfig(TransportConnector connector,
            CLITransportContent content) throws TransportException;
    
    /**
     * Public function to send command to the device.
     * 
     * @param connector
     *            The connector to use to send the command
     * @param content
     *            Data required to form and send the command
     * @return The result of the command
     * @throws com.cisco.cp.common.transport.TransportException
     *             if there is a problem
     */
    public TransportResult doInteractive(TransportConnector connector,
            CLITransportContent content) throws TransportException;
    
    /**
     * Public function to make FTP connection and executed the FTP server in
     * reverse mode.
     * 
     * @param connector
     *            The connector to use to send the command
     * @param content
     *            Data required to form and send the command
     * @return The result of the command
     * @throws com.cisco.cp.common.transport.TransportException
     *             if there is a problem
     */
    public TransportResult doFTP(TransportConnector connector,
            CLITransportContent content) throws TransportException;
    
    /**
     * Similar to doExec and doConfig except it uses the same session for all
     * commands instead of creating new session for doExec and locking the
     * session for config change.
     * 
     * @param connector
     *            The connector to use to send the command
     * @param content
     *            Data required to form and send the command
     * @return The result of the command
     * @throws TransportException
     *             if there is a problem
     */
    public TransportResult doExecAndConfigUsingSameSession(
            TransportConnector connector, CLITransportContent content,
            boolean isolatedConfig) throws TransportException;
    
    /**
     * No contract is given here beyond the shared connector and content parameters and
     * TransportException.
     */
    public TransportResult doIOSInteractive(TransportConnector connector,
            CLITransportContent content) throws TransportException;
    
    /**
     * module ftp-file transfer
     * 
     * @param connector
     *            The connector to use to send the command
     * @param content
     *            Data required to form and send the command
     * @return The result of the command
     * @throws com.cisco.cp.common.transport.TransportException
     *             if there is a problem
     */
    public TransportResult doModuleFTP(TransportConnector connector,
            CLITransportContent content) throws TransportException;
    
    /**
     * to allow override of default timeouts for read.
     * 
     * @param timeout
     * @throws TransportException
     */
    public void setSocketTimeout(int timeout) throws TransportException;
    
    /**
     * Declared to throw TransportException, so even a plain read needs handling.
     */
    public int getSocketTimeout() throws TransportException;
}
