package com.cisco.cp.common.transport;

import com.cisco.cp.logger.CPPLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * This will act as a helper class to figure out all the information which are required for
 * file upload and download operations on all supported devices.
 * 
 */
public class FTPCommandGeneratorUtil {

	public static final String SHOW_FLASH_CMD = "show flash:";
	public static final String NO_IP_FTP_PASSIVE_CLI = "no ip ftp passive";
	
	public static final String SHOW_FLASH_ERROR_MSG = "Either the show flash: command execution failed or the result might be null.";
	public static final String INVALID_DEVICE_MSG = "Invalid Device Specified in FTP Command Object";
	public static final String FTP_CMD_ARRAY_ERROR_MSG = "FTP Command object is either null or of zero length";
	public static final String FTP_CMD_OBJECT_ERROR_MSG = "FTP Command object is either null";
	public static final String FTP_PARENT_DIR_ERROR_MSG = "Parent directory is null or empty in FTP Command Object";
	public static final String FTP_FILE_ERROR_MSG = "File name is null or empty in FTP Command Object";	
	public static final String NOT_AVAILABLE_ERROR_MSG = " does not exist";
	public static final String ARCHIVE_CMD_ERROR_MSG = "Archive command execution failed.";
	public static final String ARCHIVE_FILE_ERROR_MSG = " is not a valid archive file";

	private static final String BACK_SLASH_CHAR = "/";
	private static final String COPY_CMD = "copy ";
	private static final String FTP_URL = "ftp://";
	private static final String QUESTION_PROMPT = "?";
	private static final String NEW_LINE_CHAR = "\n";
	private static final String ARCHIVE_CMD = "archive tar /xtract ";
	private static final String ARCHIVE_FILE_EXTENSION = ".tar";
	private static final String FREE_SPACE_PATTERN = "bytes available";
	private static final String FREE_SPACE_PATTERN_LEFS = "available,";
	private static final String NO_FREE_SPACE_MSG = "Flash doesn\u2019t have enough space to upload the file ";
	private static final String NO_FILE_AVA_ERR_MSG = "File not found in Flash memory";
	private static final String IO_EXCEPTION_MSG = "IO Exception or file not found exception occured while parsing the file ";
	private static final int COMMAND_TIMER = 100;
	private static final char COMMA_CHAR = ',';
	
	/* logger for this object */
	private static final CPPLogger cpLogger = new CPPLogger(
			FTPCommandGeneratorUtil.class.getName());
	
	/* Logger to print all cli's */
	private static final CPPLogger cpCLILogger = new CPPLogger(
			"com.cisco.cp.engine.clilog");
	
	/**
	 * all FTP interactive commands will use the device IP address at runtime to construct the FTP url 
	 */
	private FileTransferCommand ftpCommand;

	/**
	 * Call setFtpCommand and setShFlashOutput first. With either field still null,
	 * getFTPInteractiveCommand and validateFTPObject can throw NullPointerException.
	 */
	private String shFlashOutput;
	

	/**
	 * It is possible to have multiple IP addresses configured on a Server box. This method will be
	 * extensively used by all the devices FTP interactive command which uses the FTP reverse mode. 
	 * This method returns all the IP addresses configured on a BOX.
	 * @return String[] IP addresses configured on a BOX
	 */	
	public String[] readIPAddresses(){
		
		// Resolves the local host name to all its addresses. Returns null if the lookup fails, so
		// callers must check.
		InetAddress[] hostIPAddresses = null;
		String[] ipAddresses = null;
		 
		try{
			hostIPAddresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
		}catch(UnknownHostException e){
			cpLogger.error("UnknownHostException Exception occured while retriving IP Address of the Machine where the CCP is running. ", e);
			return ipAddresses;
		}
		
		ipAddresses = new String[hostIPAddresses.length];
		for(int i = 0; i< hostIPAddresses.length; i++){
			ipAddresses[i] = hostIPAddresses[i].getHostAddress();
		}
		
		return ipAddresses;
	}
	
	
	/**
	 * Returns all the FTP related interactive commands and the expected responses.
	 * This is generic method works for CUE and CME both.
	 * 
	 * @return Object FTP interactive commands and the expected responses.
	 */
	public Object getFTPInteractiveCommand(String ip) {

		// The result type varies: a String for archives, an InteractiveCommandValues otherwise,
		// and null for a null ip. The archive check comes first, so archives use the CME tar
		// command for either device type.
		Object command = null;
		
		if(ip == null) return command;

		if (ftpCommand.isArchive()) {
			command = constructCMEArchiveCLI(ip);
		} else {
			// device type 1 is CME, anything else is handled as CUE
			if (ftpCommand.getDeviceType() == 1) {
				command = constructCMEClis(ip);
			} else {
				command = constructCUEClis();
			}
		}

		// Log the CLI
		logCommand(command);
		return command;
	}
	
	/**
	 * Perform all the validations of FTP object against the show flash output.
	 * @throws TransportException is thrown when some sort of validation falis
	 */
	public void validateFTPObject() throws TransportException{
		
		StringTokenizer lineTocken = new StringTokenizer(shFlashOutput, NEW_LINE_CHAR);
	
		// Perform validations for the download operation.
		if (!(ftpCommand.isUpload())) {

			// A file counts as present if its name appears as a whole whitespace-separated
			// token in a line, so a.cfg does not match a line listing backup_a.cfg.
			boolean isFileAvailable = false;

			while (lineTocken.hasMoreElements()) {

				String bytesTocken = lineTocken.nextToken();

				if (lineListsFile(bytesTocken, ftpCommand.getFileName())) {
					isFileAvailable = true;
					break;
				}
			}

			if (!isFileAvailable)
				throw new TransportException(NO_FILE_AVA_ERR_MSG);
			
			return;
		}

		// Perform validation for the upload operation
		File file = new File(ftpCommand.getParentDirectory(), ftpCommand
				.getFileName());

		// Stays 0 when no free-space line is found or the LEFS value fails to parse, so any
		// non-empty upload is then rejected.
		long flashFreeSpace = 0;

		while (lineTocken.hasMoreElements()) {

			String bytesTocken = lineTocken.nextToken();

			// The byte count is the line's first token: 123456 bytes available gives 123456. A
			// non-numeric token throws NumberFormatException out of this method.
			if (bytesTocken.indexOf(FREE_SPACE_PATTERN) > -1) {

				StringTokenizer tocken = new StringTokenizer(bytesTocken, " ");
				String bytesAvailable = tocken.nextToken().trim();
				flashFreeSpace = Long.parseLong(bytesAvailable);
				
				cpLogger.debug("Total Bytes available in Flash = " + flashFreeSpace);
				
				break;
			} else if (shFlashOutput.indexOf(FREE_SPACE_PATTERN_LEFS) != -1) {
				
				// This branch tests the whole output, not the current line, so it fires on the
				// first line lacking bytes available whenever available, appears anywhere. The
				// number is read between the output's first comma and available,: 8192 bytes
				// total, 4096 available, gives 4096.
				try {
					
					flashFreeSpace = Long.parseLong(shFlashOutput.substring(shFlashOutput.indexOf(COMMA_CHAR) + 1,
									shFlashOutput.indexOf(FREE_SPACE_PATTERN_LEFS)).trim());
				} catch (NumberFormatException ex) {
					cpLogger.error("FTPCommandGeneratorUtil.validateFTPObject() :: " + ex.toString());
				}
				
				cpLogger.debug("Total Bytes available in LEFS Flash = " + flashFreeSpace);
				
				break;
			}
		}

		FileInputStream stream = null;

		try {

			stream = new FileInputStream(file);
			
			cpLogger.debug("File size needs to be uploaded = " + stream.available());
			
			// available() on the just-opened stream is used as the file size for the space check.
			if (flashFreeSpace < stream.available())
				throw new TransportException(NO_FREE_SPACE_MSG + file.getName());
		} catch (IOException exception) {
			throw new TransportException(IO_EXCEPTION_MSG + file.getAbsolutePath());
		} finally {
			
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					
					cpLogger.debug("Exception occured while closing the file :: " + e.toString());
				}
		}
	}

	/**
	 * This private method builds the CME specific cli's. In order to build the cli it rely
	 * on given IP and class variables which are assigned during object creation. This method 
	 * will be called internally by getFTPInteractiveCommand method to get the FTP interactive commands.
	 * @return Object interactive CME commands
	 */
	private InteractiveCommandValues constructCMEClis(String ip){
		
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setMaxWaitingTime(COMMAND_TIMER);
		
		if (ftpCommand.isUpload()) {
			
			cpLogger.debug("Constructing FTP Upload command");
			
			// getFTPUrl ends in a space that separates the destination. Drive name and file name
			// are joined directly, so the drive name must carry its own separator, as in flash:
			// plus a.cfg.
			String CMD = COPY_CMD
					+ getFTPUrl(ip) // transfer URL
					+ ftpCommand.getDriveName()
					+ ftpCommand.getFileName();

			command.setCommand(CMD);
			command.setCommandToExecuted(CMD);
			
			cpLogger.debug("Constructed Command = " + maskCredentials(command.getCommand()));
			// Add the first prompt
			command.setReplyPair(new String[] { QUESTION_PROMPT }, "", 1);
			String line;
			
			// If the file name already appears in the show flash output, a reply for the overwrite
			// Confirm prompt is added. The match is by substring.
			StringTokenizer tocken = new StringTokenizer(shFlashOutput,
					NEW_LINE_CHAR);
			
			while (tocken.hasMoreTokens()) {
				
				line = tocken.nextToken();
				
				if (line.indexOf(ftpCommand.getFileName()) > -1) {
					
					cpLogger.debug("Adding conformation prompt to FTP interactive Command");
					
					// Reply to confirmation on overwriting existing file
					command.setReplyPair(new String[] { "Confirm" }, "", 1);
					break;
				}
			}
			
		} else {
			
			cpLogger.debug("Constructing FTP download command");
			
			// Build interactive command for downloading from CME
			String CMD = COPY_CMD
					+ ftpCommand.getDriveName()
					+ ftpCommand.getFileName() + " "
					+ getFTPUrl(ip);
			// Download registers two ? replies and, unlike upload, sets no commandToExecuted.
			command.setCommand(CMD);
			
			cpLogger.debug("Constructed Command = " + maskCredentials(command.getCommand()));
			// Add the first prompt
			command.setReplyPair(new String[] { QUESTION_PROMPT }, "", 1);
			// Add the second prompt
			command.setReplyPair(new String[] { QUESTION_PROMPT }, "", 1);
		}
		
		return command;
	}
	
	/**
	 * This private method is responsible to build the CME specific cli for TAR file. In order 
	 * to build the cli it rely on given IP and class variables which are assigned during object 
	 * creation. This method will be called internally by getFTPInteractiveCommand method to get the TAR FTP 
	 * interactive commands.
	 * @return String CME archive command
	 */
	private String constructCMEArchiveCLI(String ip){

		return (ARCHIVE_CMD + getFTPUrl(ip)
				+ ftpCommand.getDriveName());	
	}
	
	
	/**
	 * This private method builds the CUE specific cli's. This method 
	 * will be called internally by getFTPInteractiveCommand method to get the FTP interactive commands.
	 * @return InteractiveCommandValues object will empty set of data.
	 */	
	private InteractiveCommandValues constructCUEClis(){
		
		cpLogger.debug("Place holder method wich will be enhanced to supprt CUE later");
		
		// Place holder method wich will be enhanced to supprt CUE later
		return new InteractiveCommandValues();
	}

	/**
	 * Log the interactive cli of both CME and CUE
	 * @param command
	 */
	private void logCommand(Object command) {

		/* if logging is not debug skip the logging */
		if (cpCLILogger.isDebugEnabled() && (command != null)) {

			// Log the command
			if (command instanceof java.lang.String) {

				/* log the command */
				cpCLILogger.debug(maskCredentials((String) command));

			} else {

				String LINE_SEPERATOR = System
						.getProperty("line.separator");

				StringBuffer strBuf = new StringBuffer(LINE_SEPERATOR);

				// Non-String commands are cast to InteractiveCommandValues. Only the command text
				// goes through maskCredentials.
				InteractiveCommandValues icv = (InteractiveCommandValues) command;
				strBuf.append("###### Command : " + maskCredentials(icv.getCommand())
						+ LINE_SEPERATOR);

				ArrayList<InteractiveCommandValues.CommandReplyPair> list = icv.getExpectPairList();

				for (int iCount = 0; iCount < list.size(); iCount++) {

					InteractiveCommandValues.CommandReplyPair pair = list.get(iCount);

					strBuf.append(iCount + "= Reply    = "
							+ Arrays.asList(pair.getReply())
							+ LINE_SEPERATOR);
					strBuf.append(iCount + "= Response = "
							+ pair.getRespond() + LINE_SEPERATOR);
				}

				cpCLILogger.debug(strBuf.toString());
			}
		}
	}

	/**
	 * Hides the FTP password embedded in a cli before it is logged.
	 * @param cli the cli text
	 * @return the cli with the password replaced
	 */
	private String maskCredentials(String cli) {
		// Replaces every occurrence of the exact :password@ form only. A null or empty password
		// leaves the text unchanged.
		String password = ftpCommand.getPassword();
		if (cli == null || password == null || password.length() == 0)
			return cli;
		return cli.replace(":" + password + "@", ":****@");
	}

	/**
	 * Tells whether a show flash line lists the given file name as a whole token.
	 * @param line one line of the show flash output
	 * @param fileName the file name to look for
	 * @return true when a whitespace-separated token of the line equals the file name
	 */
	private static boolean lineListsFile(String line, String fileName) {
		StringTokenizer tocken = new StringTokenizer(line);
		while (tocken.hasMoreTokens()) {
			if (tocken.nextToken().equals(fileName))
				return true;
		}
		return false;
	}

	/**
	 * This private method returns the FTPURl based upon ip and user credential.
	 * @return String
	 */
	private String getFTPUrl(String ip) {

		return (FTP_URL + ftpCommand.getUserName() + ":" 
				+ ftpCommand.getPassword() + "@" + ip + BACK_SLASH_CHAR
				+ ftpCommand.getFileName() + " ");
	}
	
	/**
	 * A set method to be used by caller to set the FTP command filters. This method call will
	 * set various attributes of this class and makes it eligible for other operations.
	 * @param ftpCommand FileTransferCommand object which has all the info like file name and its parent directory
	 * @throws TransportException when some sort of validation fails 
	 */
	public void setFtpCommand(FileTransferCommand ftpCommand) throws TransportException{

		// Checks run in order and the field is set only at the end, so a rejected command leaves
		// the previous one in place. Download needs only the parent directory to exist. Upload and
		// archive also need the local file, and archive needs a .tar name in any letter case.
		if(ftpCommand == null)
			throw new TransportException(FTP_CMD_OBJECT_ERROR_MSG);
		// only device types 1 (CME) and 2 (CUE) are supported
		else if((ftpCommand.getDeviceType() != 1) &&
					(ftpCommand.getDeviceType() != 2))
			throw new TransportException(INVALID_DEVICE_MSG);
		else if(ftpCommand.getParentDirectory() == null || ftpCommand.getParentDirectory().equals(""))
			throw new TransportException(FTP_PARENT_DIR_ERROR_MSG);

		File parentDir = new File(ftpCommand.getParentDirectory());

		if(!parentDir.exists())
			throw new TransportException(parentDir.getAbsolutePath() + NOT_AVAILABLE_ERROR_MSG);
		else if(ftpCommand.getFileName() == null || ftpCommand.getFileName().equals(""))
			throw new TransportException(FTP_FILE_ERROR_MSG);

		File file = new File(parentDir, ftpCommand.getFileName());

		cpLogger.debug("Constructed file name = " + file.getAbsolutePath());

		if(ftpCommand.isArchive() && (!file.getName().toLowerCase().endsWith(ARCHIVE_FILE_EXTENSION)))
			throw new TransportException(file.getName() + ARCHIVE_FILE_ERROR_MSG);
		else if((ftpCommand.isUpload() || ftpCommand.isArchive()) && (!file.exists()))
			throw new TransportException(file.getName() + NOT_AVAILABLE_ERROR_MSG);

		cpLogger.debug("FTP Command object validation successfull");
		
		this.ftpCommand = ftpCommand;
	}
	

	/**
	 * A set method to be used to set show flash output. This method call will perform some basic
	 * validation on the flash command execution result.
	 * @param shFlashOutput String flash result 
	 * @throws TransportException when some sort of validation fails 
	 */
	public void setShFlashOutput(String shFlashOutput) throws TransportException{

		// Only null is rejected. An empty output passes, which makes download checks fail and
		// leaves upload free space at 0.
		if(shFlashOutput == null)
			throw new TransportException("Could not parse the show flash: output");

		cpLogger.debug("Flash command output validation successfull");
		this.shFlashOutput = shFlashOutput;
	}	
}
