package com.cisco.vpnsc.dcs;

import java.util.Vector;

/**
 * The <code>CLISession</code> interface defines the requirements for a
 * CLI for cisco devices. It is part of
 * the DCS package which provides the
 * entry point for client applications to interact with Cisco devices.
 * <p>
 * The <code>CLISession</code> abstracts the CLI interface from the underlying
 * transport used in connection management (i.e., SSH or Telnet).
 */
public interface CLISession extends CLIConstants,DCSConstants
{
    /**
     * Opens a session to a CAT etc., device and logs into the device.
     * @param host hostname to connect to
     * @param port port number to connect to on host
     * @param timeout the timeout to use while attempting to establish the session
     * @param login <PRE>
     *   if port == TELNET
     *     login is a String[2]. login[0] will be the username
     *     and login[1] will be the password.
     *   If port == SSH
     *     login is a String. It will contain the username.
     *     The password must have been previously set.
     * </PRE>
     * @exception DCSException if the open operation failed
     */

    public void openSession(String host, int port, int timeout, Object login)
    throws DCSException;

    /**
     * Closes the session and logs out of the device if prompt was previously set.  The prompt
     * can be set via the setPrompt operation.  If the prompt is set to null or "", then the
     * terminal is closed but no other action is taken.
     * @exception DCSException <PRE> - if the close operation failed
     *   Possible Values of DCSError.getErrorCode()
     *   NULL_PARAM - one of the fields in the Device is not set
     *   INVALID_INPUT - host or protocol is not supported
     *   IO_ERROR - if an I/O error occurs
     */

    public void closeSession() throws DCSException;

    /**
     * Sets the transport for use with this CLI.  The transport provider must implement the @see com.cisco.vpnsc.dcs.Transport
     * interface with properly implemented behavior for getInputStream, getOutputStream, and close.
     * @param transportProvider the class name of the transport provider which implements the @see com.cisco.vpnsc.dcs.Transport interface
     */

    public void setTransportProvider(String transportProvider);

    /**
     * Sets a byte sequence to be written when a session is first opened after the transport is connected.
     * The bytes in the input byte[] parameter will be written to the OutputStream as the first action after
     * creating the buffered I/O streams.  This is to support controller such a IE2100 which needs to have
     * sequence of ASCII chars sent just after connecting.
     * @param initialCharSequence byte[] containing the ASCII char sequence that is to be written to the session.
     */

    public void setInitialCharSequence(byte[] initialCharSequence);

    /**
     * Getter method for initial char sequence.
     * @return byte[] containing the initial char sequence
     */

    public byte[] getInitialCharSequence();

    /**
     * Setter method for primary prompt for this CLI.  If the input parameter is null, no primary prompt will be set.  If
     * the primary prompt is set, an attempt will be made to log out of the CLI when the session is closed.
     * @param prompt the primary prompt for this CLI
     */

    public void setPrompt(String prompt);

    /**
     * Getter method for the primary prompt for the CLI session
     * @return the primary prompt for this CLI session.
     * @see setPrompt(String)
     */

    public String getPrompt();

    /**
     * Indicates the status of the underlying transport.  Please not that this method does no probe the transport to detemine
     * true status.  This method will always return the assumed state.
     * @return true if the session is open, false if the session is not open or closed.
     */

    public boolean isSessionOpen();

    /**
     * Sends a buffer of bytes witout a newline or carriage return
     * @param b the bytes to be sent
     */

    public void sendByteBuffer(byte[] b) throws DCSException;

    /**
     * Sends a Character witout a newline or carriage return
     * @param c the character to be sent
     */

    public void sendChar(char c) throws DCSException;

    /**
     * Sends an arbitrary string without a new line character.
     * @param s the String of text to send without a newline character.
     * @exception DCSException if the operation fails
     */

    public void send(String s) throws DCSException;

    /**
     * Sends a carriage return.
     * @exception DCSException if the operation fails
     */

    public void sendCarriageReturn() throws DCSException;

    /**
     * Sends a command and returns the text found between the end of the last line and the next prompt
     * @param command the string of text to send as a command sequence. A new character is appended
     * to the end of the string for transmission.
     * @param prompt the expected prompt which terminates the command response
     * @param timeout timeout value to wait for prompt
     * @exception DCSException if the operation fails
     *
     *Possible Values of DCSError.getErrorCode() include:
     *DCSError.INVALID_INPUT
     *DCSError.CONNECTION_CLOSED
     *DCSError.READ_TIMEOUT
     *DCSError.IO_ERROR
     */
    public String executeCommand(String command,String prompt,int timeout) throws DCSException;

    /**
     * Reads the available bytes from the session.
     * @exception DCSException if the operation fails
     */

    public byte[] readBytes() throws DCSException;

    /**
     * Reads the available text from the session.
     * @exception DCSException if the operation fails
     */

    public String readString() throws DCSException;

    /**
     * Reads from the session until the given text is found.
     * @param match the text which terminates the read
     * @exception DCSException if the operation fails
     */

    public String readTillMatch(String match) throws DCSException;

    /**
     * Reads from the session until the given text is found or the timeout expires.
     * @param match the text which terminates the read
     * @param timeOut timeout value to wait for the match
     * @exception DCSException if the operation fails
     */

    public String readTillMatch(String match, long timeOut) throws DCSException;

    /**
     * Waits for the session prompt instead of caller-given text. The prompt is the one managed
     * through setPrompt and getPrompt. Like the other read methods, it throws DCSException on
     * failure.
     */
    public String readTillPrompt(int timeout) throws DCSException;

    /**
     * The expression is a regular expression, such as the *_PROMPT_EXPRESSION constants in
     * CATConstants, not literal text as in readTillMatch.
     */
    public String readTillRegularExpression(String expression,int timeout) throws DCSException;

    /**
     * Each element of expressions is a regular expression String. This is the same form in which
     * DCSConfigParams supplies its warning and error expression Vectors.
     */
    public String readTillMatchFromExpressionList(Vector expressions,int timeout) throws DCSException;

    /**
     * Reads from the session until one of the given texts is found or the timeout expires.
     * @param matches the texts which terminate the read
     * @param timeout timeout value to wait for a match
     * @exception DCSException if the operation fails
     */

    public int readTillMatch(String[] matches, StringBuffer sb, StringBuffer buffer, int timeout) throws DCSException;
}
