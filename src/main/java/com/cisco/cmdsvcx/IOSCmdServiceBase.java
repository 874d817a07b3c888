package com.cisco.cmdsvcx;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public abstract class IOSCmdServiceBase implements IOSCmdService {
	protected String _protocol = "";
	protected String _ipAddress = "";
	protected int _port = -1;

	protected CredentialRepository _credRep;
	protected Vector				_cmdExpListener	= new Vector();
    protected boolean _communicationLost = false;
    protected boolean _trustedHost = false;

    Map _cli_cache;
	
	public abstract void connect(String ipAddress, String protocol, int port, CredentialRepository credRep) throws IOSCmdServiceException;
	public abstract void close() throws IOSCmdServiceException;

	public abstract IOSCmdResponse[] config(String[] cmds) throws IOSCmdServiceException;
	public abstract IOSCmdResponse[] exec(String[] cmds) throws IOSCmdServiceException;
	public abstract IOSCmdResponse[] config(String[] cmds, PromptHandlerIf promptHandler) throws IOSCmdServiceException;
	public abstract IOSCmdResponse[] exec(String[] cmds, PromptHandlerIf promptHandler) throws IOSCmdServiceException;

	public abstract void setTimeout(int secs) throws IOSCmdServiceException;
	public abstract int getTimeout() throws IOSCmdServiceException;
	/**
	 * Allows a client to specify an internal timeout for long-waiting commands. By default, this is no-op. The
	 * implementation class of IOSCmdService has to override it to make use of the timeout.
	 * 
	 * @param timeout
	 */
	public void setInternalTimeout(int timeout){}

	/**
	 * Get the internal timeout if it has been set by caller
	 */
	public int getInternalTimeout(){
		return 0;
	}
	
	public void setSecondaryInternalTimeout(int timeout){}
	
	public int getSecondaryInternalTimeout(){
		return 0;
	}
	
	/**
	 * This method controls the security level of the information passed over the link. If true, values of
	 * network information, username and password should be encrypted and authentication should verify network
	 * entities.
	 * 
	 * @return true if protocol transports network data across unsecure networks
	 */
	public abstract boolean isSecure();
	
	public IOSCmdResponse[] getRawResponses(String[] cmds, boolean isExec) throws IOSCmdServiceException {
		if(isExec)
			return exec(cmds);
		else
			return config(cmds);
	}
		
	public CredentialRepository getCredentialRepository() {
		return _credRep;
	}
	
	public String getProtocol() {
		return _protocol;
	}
	
	public int getPort() {
		return _port;
	}
	
	public String getIPAddress() {
		return _ipAddress;
	}
	
	public synchronized void addIOSCmdServiceExpListener(IOSCmdServiceExpListener l) {
		_cmdExpListener.addElement(l);
	}
	
	public synchronized void removeIOSCmdServiceExpListener(IOSCmdServiceExpListener l) {
		_cmdExpListener.removeElement(l);
	}
	
	/**
	 * 	The exception listener that was attached will receive all IOSCmdServiceException events that occur.
	 * @return the first IOSCmdServiceExpListener registered for this service.
	 */
	public synchronized IOSCmdServiceExpListener getFirstExpListener() {
		if (_cmdExpListener.size() < 1) {
			return null;
		}
		else {
			return (IOSCmdServiceExpListener)_cmdExpListener.firstElement();
		}
	}
		
	protected IOSCmdServiceException processIOSCmdServiceException(String msg) {
		IOSCmdServiceException e = new IOSCmdServiceException(msg);
		Enumeration en = _cmdExpListener.elements();
		while (en.hasMoreElements()) {
			((IOSCmdServiceExpListener)en.nextElement()).exceptionOccurred(e);
		}
		return e;
	}

	protected IOSCmdServiceException processIOSCmdServiceException(Exception ke) {
		IOSCmdServiceException e = new IOSCmdServiceException(ke);
		Enumeration en = _cmdExpListener.elements();
		while (en.hasMoreElements()) {
			try {
				((IOSCmdServiceExpListener)en.nextElement()).exceptionOccurred(e);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return e;
	}

    /**
     * <p>Gets the current CLI cache for this connection.</p>
     */
    public Map get_cli_cache() {
        return _cli_cache;
    }

    /**
     * <p>Sets the CLI cache for this connection.</p>
     */
    public void set_cli_cache(
            Map cache) {
        _cli_cache = cache;
    }

    /**
     * <p>Clears the CLI cache for this connection.</p>
     */
    public void empty_cli_cache() {
        if (null != _cli_cache) {
            try {
                _cli_cache.clear();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <p>Gets a Hashtable containing any Command Responses from this
     * connection's CLI cache.</p>
     * @return A <code>Hashtable</code> object containing Command Responses
     * from this connection's CLI cache corresponding to the <code>cmd</code>.
     */
    protected Hashtable get_cached_cmd_response(String[] cmd) {
        Hashtable cache = new Hashtable();

        if (null == _cli_cache) {
            return cache;
        }

        for (int i = 0; i < cmd.length; i++) {
            String output = (String)_cli_cache.get(cmd[i]);
            if (null != output) {
                cache.put(cmd[i],
                          new IOSCmdResponse(cmd[i], output,
                                             IOSCmdResponse.STATUS_OK));
            }
        }

        return cache;
    }

    public synchronized void removeAllListeners() {
        _cmdExpListener.removeAllElements();
    }
    
    /**
     * Records whether communication with the device is still intact; false marks the communication as lost.
     */
    public void setCommunicationStatus(boolean status)
    {
    	_communicationLost = !status;
    }
    
    /**
     * This is to let the command service that the target host can be trusted. Overriding method should respect the
     * flag and should not check for the host certificate.
     */
    public void setHostTrusted(boolean isTrusted){
    	_trustedHost = isTrusted;
    }
    
    public boolean isTrustedHost(){
    	return _trustedHost;
    }
}
