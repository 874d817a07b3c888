package com.cisco.cp.transport.ext.ftpservice;

import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.FTPCommandGeneratorUtil;
import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPPLogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.SaltedPasswordEncryptor;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * This class is used to start and stop the FTP Service on the CP Host for
 * enabling the Archive and Deploy Operations Using FTP
 * 
 * @package com.cisco.cp.transport.ext.ftpservice
 * 
 */
public class FTPService {

	/*----------------------
	 * Class Attributes
	 *---------------------*/
	private final static CPPLogger cpLogger =
		new CPPLogger(FTPService.class.getName());
	private final static CPPLogger cpCLILogger =
		new CPPLogger("com.cisco.cp.engine.clilog");
	
	/*
	 * Error message constants
	 */
	private final static String NULL_TRANSPORT_CONTENT_ERROR_MSG =
		"Transport content is null";
	private final static String NULL_TRANSPORT_SERVICE_ERROR_MSG = 
		"Transport service is null";
	
	/*----------------------
	 * Instance Attributes
	 *---------------------*/
	private FtpServer ftpServer;
	
	/**
	 * Class defined as Singleton to ensure the the static variables are 
	 * not reinitialized for more than once.
	 */
	private static FTPService ftpService = null;
	private static final int FTP_PORT = 21;
	/**
	 * 2 * 60 * 1000 = 120000 ms, which is two minutes.
	 */
	private final int DEFAULT_FTP_SOCKET_TIMEOUT = 2 * 60 * 1000; 
	/**
	 * This timeout is instance state on the singleton, so it is shared by every caller until
	 * resetSocketTimeout runs.
	 */
	private int FTP_CUSTOM_SOCKET_TIMEOUT = DEFAULT_FTP_SOCKET_TIMEOUT;;
	
	/**
	 * Returns the singleton instance, creating it on first use.
	 * 
	 * @return the singleton instance of this class.
	 */
	public static synchronized FTPService getInstance() {
		if (ftpService == null) {
			ftpService = new FTPService();
		}
		return ftpService;
	}
	
	/**
	 * Class Default Constructor made Private to ensure that only one instance of this 
	 * class is created to maintain the FTPServer instance.
	 */
	private FTPService() {}
	
	/**
	 * This method is used to start the FTP Service.
	 * 
	 * @param ftpCommand
	 * @throws Transport Exception if the FTP Server could not be started
	 */
	public void startFTPService(FileTransferCommand ftpCommand) throws TransportException {
		
		// Lets create an FTP Server Factory Instance
		FtpServerFactory serverFactory = new FtpServerFactory();
		
		// since we have the password of the uer available in clear text, lets configure it to run with the salted password encryptor
		PropertiesUserManagerFactory userManagerFactory = new PropertiesUserManagerFactory();
		
		// setting the encryptor in the FTP User Manager Factory
		userManagerFactory.setPasswordEncryptor(new SaltedPasswordEncryptor());
		
		// Lets get the user manager instance
		UserManager userManager = userManagerFactory.createUserManager();
		
		// Create the base user object
		BaseUser baseUser = new BaseUser();
		baseUser.setName(ftpCommand.getUserName());
		baseUser.setPassword(ftpCommand.getPassword());
		// FTP logins are rooted at the command's parent directory.
		baseUser.setHomeDirectory(ftpCommand.getParentDirectory());
		
		// Adding the authority to access the file system to the user object
		List<Authority> auths = new ArrayList<Authority>();
		// Write permission lets the device upload files into the home directory as well as read
		// them.
		auths.add(new WritePermission());
		baseUser.setAuthorities(auths);
		
		// saving the configured user
		try {
			// A failure to save the user is only logged, and startup goes on with the user manager
			// as it is.
			userManager.save(baseUser);
		}
		catch(FtpException e) {
			cpLogger.fatal("Exception occured while saving the FTP Server user configuration",e);
		}
		
		// configuring the user manager in the server factory
		serverFactory.setUserManager(userManager);
		
		// A new server object replaces the field on every start, so stopFTPService always acts on
		// the most recently created server.
		stopFTPService();
		ftpServer = serverFactory.createServer();
		
		// stopping the server first if it is already running
		if (!ftpServer.isStopped()) {
			cpLogger.debug("FTP Server running. attempting to stop the FTP Server");
			stopFTPService();
		}
		
		// starting the FTP server instance on the default port - 21
		try {
			// The port check comes before start, so a port held by another program fails as a
			// TransportException with a clear message.
			checkForOtherServer(FTP_PORT);
			ftpServer.start();
		}
		catch (Exception e) {
			cpLogger.fatal("Exception occured while starting the FTP Server",e);
			throw new TransportException(e.toString(), e);
		}
		cpLogger.debug("FTP Server started successfully");
	}
	
	/**
	 * This method is used for stopping the FTP Server
	 */
	public void stopFTPService() {
		if (ftpServer != null && !ftpServer.isStopped()) {
			ftpServer.stop();
			// The listener's acceptor thread closes the port after stop returns: the stop is complete
			// once the port refuses connections (within a second), so a port check after it finds no server.
			for (int i = 0; i < 20 && isListening(FTP_PORT); i++) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
			cpLogger.debug("FTP Server stopped successfully.");
		}
	}
	
	/**
	 * This method is used for Doing the FTP Operation
	 * @param transportService
	 * @param transportConnector
	 * @param transportContent
	 * @return {@link TransportResult}
	 * @throws TransportException
	 */
	public TransportResult performFTPOperation(CLITransportFunctions transportService, TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
		
		// checking whethere transport service is null or not
		if (transportService == null) {
			cpLogger.error(NULL_TRANSPORT_SERVICE_ERROR_MSG);
			return new TransportResult(1,
				NULL_TRANSPORT_SERVICE_ERROR_MSG, transportContent);
		}
		
		// checking whethere transport connector is null or not
		if (transportConnector == null) {
			cpLogger.error(NULL_TRANSPORT_CONTENT_ERROR_MSG);
			return new TransportResult(1,
				NULL_TRANSPORT_CONTENT_ERROR_MSG, transportContent);
		}
		
		// accessing FTP Command object from transport content object
		FileTransferCommand ftpCommand = transportContent.getFileTransferCommand();
		
		// checking whethere FTP Command object is null
		if (ftpCommand == null) {
			cpLogger.error("FTP Command object is either null or of zero length");
			return new TransportResult(1, "FTP Command object is either null or of zero length", transportContent);
		}
		
		String showFlash = null,query = "no ip ftp passive";
		Object commandObject = null;
		CLITransportContent execContent = null;
		TransportResult ftpCommandResult;
		FTPCommandGeneratorUtil util = null;
		String[] ipAddresses = null;
		short ipIndex = 0;
		short totalHostIPAvailable = 0;
		
		try {
			
			String flash = ftpCommand.getDriveName();
			if (flash != null) {
	            // The drive name is cut just after its first colon, so "flash:dir/a.cfg" gives
	            // "show flash:". A name with no colon is used whole, and a null name falls back to
	            // "show flash:".
	            if(flash.indexOf(":") != -1) {
	                flash = flash.substring(0, flash.indexOf(":")+1);
	            }
				execContent = new CLITransportContent("show " + flash);
			}
			else {
				execContent = new CLITransportContent("show flash:");
			}
			
    		TransportResult showFlashResult = transportService.doExec(transportConnector, execContent);
			// Stops with code 1 before the FTP server is started, so nothing needs stopping here.
			if((showFlashResult.getResultCode() != 0) || (showFlashResult.getReturnedTransportContent() == null)){
				cpLogger.error("Either the show flash: command execution failed or the result might be null.");
				return new TransportResult(1, "Either the show flash: command execution failed or the result might be null.", transportContent);
			}
			util = new FTPCommandGeneratorUtil();
			util.setFtpCommand(ftpCommand);
			if (flash != null) cpLogger.debug(flash+" command result");
			else cpLogger.debug("show flash: command result");
			showFlash = (String)showFlashResult.getReturnedTransportContent().getRecvData();
			cpLogger.debug(showFlash);
			util.setShFlashOutput(showFlash);
			
			util.validateFTPObject();
			cpLogger.debug("File validation successfull");
			
			ipAddresses = util.readIPAddresses();
			if (ipAddresses == null) {
				throw new TransportException("Unable to get Host IP Address");
			}
			else {
				totalHostIPAvailable = (short) ipAddresses.length;
			}
			
			// The first attempt always uses the first address returned; later addresses are used
			// only by the timeout retry below.
			commandObject = util.getFTPInteractiveCommand(ipAddresses[ipIndex]);
			// The server is started only after the show output validated and a command was built
			// from it.
			startFTPService(ftpCommand);
			
			ftpCommandResult = null;
		}
		catch(TransportException ex) {
			cpLogger.error("Error - "+ex);
			throw ex;
		}
		
		try {
			// checking interactive command is set or not
			if (commandObject instanceof InteractiveCommandValues) {
				InteractiveCommandValues[] invCommand = new InteractiveCommandValues[1];
				invCommand[0] =(InteractiveCommandValues) commandObject;
				CLITransportContent ftpCommandContent = new CLITransportContent(invCommand);
				ftpCommandContent.setModuleInteractive(false);
				cpLogger.debug(ftpCommandContent.getCommand());
				ftpCommandResult = transportService.doIOSInteractive(transportConnector, ftpCommandContent);
				InteractiveCommandResults[] cmdValue = ftpCommandResult.getInteractiveCommandResult();
				
				List<String> executedCOmmand = invCommand[0].getCommandToExecuted();
				
				// The result is always code 0 and carries the output of the first command of the
				// first interactive result.
				ftpCommandResult = new TransportResult(0, cmdValue[0].getCommandOutput(executedCOmmand.get(0)), transportContent);
				cpLogger.debug("FTP Command Result Code = "+ftpCommandResult.getResultCode());
				cpLogger.debug("FTP Command Result Desc = "+ftpCommandResult.getResultDescription());
			}
			// checking whether shell command is set or not
			else if (commandObject instanceof String) {
				// The shell-command path first sends "no ip ftp passive" as configuration, then
				// runs the transfer command in exec mode.
				ftpCommandResult = transportService.doConfig(transportConnector, new CLITransportContent(query));
				cpCLILogger.debug(query);
				cpLogger.debug("'"+query+"' Command Result Code = "+ftpCommandResult.getResultCode());
				cpLogger.debug("'"+query+"' Command Result Desc = "+(ftpCommandResult.getReturnedTransportContent() == null ? null : ftpCommandResult.getReturnedTransportContent().getRecvData()));
				
				while(true) {
					// The timeout is reapplied before every attempt. The finally block puts it
					// back to the default, so a custom value set with setSocketTimeout lasts for
					// one performFTPOperation call only.
					transportService.setSocketTimeout(getSocketTimeout());
					
					execContent = new CLITransportContent((String)commandObject);
					ftpCommandResult = transportService.doExec(transportConnector, execContent);
					
					cpLogger.debug("FTP Command Result Code = "+ftpCommandResult.getResultCode());
					cpLogger.debug("FTP Command Result Desc = "+(ftpCommandResult.getReturnedTransportContent() == null ? null : ftpCommandResult.getReturnedTransportContent().getRecvData()));
					
					if((ftpCommandResult.getResultCode() == 0) && (ftpCommandResult.getReturnedTransportContent() != null)){
						String transportContentString = ftpCommandResult.getReturnedTransportContent().toString();
						// on a timeout, retry with the next available host IP address
						if((transportContentString.indexOf("%Error opening") != -1) 
								&& (transportContentString.indexOf("(Timed out)") != -1)) {
							cpLogger.error("Archive command execution failed.");
							ipIndex = (short)(ipIndex + 1);
							if (totalHostIPAvailable > ipIndex) {
								commandObject = util.getFTPInteractiveCommand(ipAddresses[ipIndex]);
						        execContent = new CLITransportContent((String)commandObject);
	            				continue;
							}
						}
					}
					else{
						cpLogger.error("Archive command execution failed.");
						return new TransportResult(1, "Archive command execution failed.", transportContent);
				 	}
					break;
				}
				
			}
		}
		catch(TransportException ex) {
			cpLogger.error("Error - "+ex);
			throw ex;	
		}
		finally {
			// This runs on success, early return and exception alike, so the server is stopped and
			// the timeout reset after every transfer attempt.
			stopFTPService();
			resetSocketTimeout();
		}
		
		return ftpCommandResult;
	}
	
	/**
	 * Method is used to execute a set of interactive commands on the device.
	 * 
     * <p><b>PRE-REQUISITES</b><br>
     * <ul>
     * <li>The Following should be set while creating the FTPCommand Object. They are :
     * <ul>
     * <li>FTP Server Host</li>
     * <li>FTP user name</li>
     * <li>FTP Password</li>
     * <li>Command to be executed (atleast one is needed)</li>
     * </ul>
     * </li>
     * </ul>
     * </p>
     * Note : There is no validation that is done on the FTP Command Object in this method. So atleast ensure that all the above required attributes are set.
     * 
	 * @param transportService
	 * @param transportConnector
	 * @param transportContent
	 * @return
	 * @throws TransportException
	 */
	public TransportResult performModuleFTPOperation(CLITransportFunctions transportService, TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
		
		// checking whethere transport service is null or not
		if (transportService == null) {
			cpLogger.error(NULL_TRANSPORT_SERVICE_ERROR_MSG);
			return new TransportResult(1,
					NULL_TRANSPORT_SERVICE_ERROR_MSG, transportContent);
		}
		
		// checking whethere transport connector is null or not
		if (transportConnector == null) {
			cpLogger.error(NULL_TRANSPORT_CONTENT_ERROR_MSG);
			return new TransportResult(1,
					NULL_TRANSPORT_CONTENT_ERROR_MSG, transportContent);
		}
		
		// accessing FTP Command object from transport content object
		FileTransferCommand ftpCommand = transportContent.getFileTransferCommand();
		
		// checking whethere FTP Command object is null
		if (ftpCommand == null) {
			cpLogger.error("FTP Command object is either null or of zero length");
			return new TransportResult(1, "FTP Command object is either null or of zero length", transportContent);
		}
		
		InteractiveCommandValues[] invCommands = ftpCommand.getInteractiveCommand();

		// A null or empty command list is rejected before the FTP server is started.
		if((invCommands == null) || (invCommands.length == 0)){
			cpLogger.error("FTP Command object is either null or of zero length");
			return new TransportResult(1, "FTP Command object is either null or of zero length", transportContent);
		}
		
		// Starting FTP Server
		startFTPService(ftpCommand);
		CLITransportContent invFTPCommands = new CLITransportContent(invCommands);
        TransportResult ftpCommandResult = null;
        
        try {
            // This path leaves the socket timeout untouched and relies on the caller to have set
            // every required field of the FTP command.
            ftpCommandResult = transportService.doInteractive(transportConnector,invFTPCommands);
        }
        catch(TransportException e){
        	cpLogger.error("Module FTP command execution failed",e);
            throw e;
        }
        finally {
        	// The server is stopped whether the interactive run returns or throws.
        	stopFTPService();
        }
        
        return ftpCommandResult;
        
	}
	
	/**
	 * Method to check whether some other extrernal FTP Servers are running on the machine
	 * 
	 * @param port port to check for the server
	 * @throws FtpException if some other server is already listening on the port
	 */
	private void checkForOtherServer(int port) throws FtpException {
		
		Socket socket = null;
		try {
		    socket = new Socket();
		    // Binding to null picks an ephemeral local port and address before the connect.
		    socket.bind(null);        
		    // A successful connect within 200 ms means something already listens on the port, so
		    // this method throws and the embedded server is never started. A refused or timed-out
		    // connect raises IOException, which is only logged, and the method returns so startup
		    // can go on.
		    socket.connect(new InetSocketAddress("localhost", port), 200);
		    cpLogger.error("FTP port 21 already in use. Throwing bind exception");
		    throw new FtpException("java.net.BindException: Address already in use: JVM_Bind");
		} catch (UnknownHostException e) {
			cpLogger.error("Could not get the host name. Unknown Host Exception occured");
			// An unresolvable "localhost" is logged and treated like a free port, so startup still
			// goes ahead.
			return;
		} catch (IOException e) {
			cpLogger.debug("IOException occured",e);
		} finally {
			// The probe socket is always closed here, connected or not.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					cpLogger.fatal("Could not close the socket", e);
				}		
				socket = null;
			}
		}
	}
	
	/** True when something accepts connections on the local port. */
	private static boolean isListening(int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("localhost", port), 200);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Methods to set the socket timeout value for the tcl session to execute the archive 
	 * command over FTP
	 * @param msecs
	 */
	public void setSocketTimeout(int msecs) {
		FTP_CUSTOM_SOCKET_TIMEOUT = msecs;
	}
	
	/**
	 * Method to get the socket timeout value for the tcl session to execute the archive
	 * command over FTP
	 * @return
	 */
	public int getSocketTimeout() {
		return FTP_CUSTOM_SOCKET_TIMEOUT;
	}
	
	/**
	 * reset the socket timeout to the default value.
	 */
	public void resetSocketTimeout() {
		FTP_CUSTOM_SOCKET_TIMEOUT = DEFAULT_FTP_SOCKET_TIMEOUT;
	}
}
