package com.cisco.cmdsvcx;

public interface IOSCmdService {
/**
 * Establishes a connection to an IOS (or IOS-like) device.
 * @param ipAddress the ip address of the device to establish a connection to
 * @param protocol the method to use to connect to the device
 * @param port 0 to use the default port for the protocol, any other integer value indicates the port to use to connect with.
 * @param credRep the crediential repository object to use when credential information is required by the service.
 */
	public void connect(String ipAddress, String protocol, int port, CredentialRepository credRep) throws IOSCmdServiceException;
	public void close() throws IOSCmdServiceException;

	public IOSCmdResponse[] config(String[] cmds) throws IOSCmdServiceException;
	public IOSCmdResponse[] exec(String[] cmds) throws IOSCmdServiceException;
	public IOSCmdResponse[] getRawResponses(String[] cmds, boolean exec) throws IOSCmdServiceException;
	public IOSCmdResponse[] config(String[] cmds, PromptHandlerIf promptHandler) throws IOSCmdServiceException;
	public IOSCmdResponse[] exec(String[] cmds, PromptHandlerIf promptHandler) throws IOSCmdServiceException;
		
	public void setTimeout(int timeout) throws IOSCmdServiceException;
	public int getTimeout() throws IOSCmdServiceException;

	public boolean isSecure();
	
	public CredentialRepository getCredentialRepository();
	public String getProtocol();
	public int getPort();
	public String getIPAddress();

	public void addIOSCmdServiceExpListener(IOSCmdServiceExpListener l);
	public void removeIOSCmdServiceExpListener(IOSCmdServiceExpListener l);
	public IOSCmdServiceExpListener getFirstExpListener();
}
