/*
 * Turns prompt and script collection changes on a device model into device commands and FTP
 * uploads. generateConfiguration reads the changeset, validates each file name and directory,
 * collects a forced delete CLI for each removed file and queues each added file for upload.
 * Deletions are pushed first as one exec configlet, then each queued file is uploaded: a local FTP
 * server is started, the target file is deleted, and a copy-from-FTP command is tried against each
 * local host address until the device output shows success. In preview mode nothing is uploaded,
 * and only a pending delete configlet is returned.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.engine.voice.datamodel.CPPromptsScripts;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.logger.CPLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BACDPromptAndScriptWriter implements DeviceWriter {
	/**
	 * Both the logger and FEATURE_NAME are keyed to CUESettingsWriter's class name, so log entries
	 * and error messages from this writer carry that name.
	 */
	public final static CPLogger logger = new CPLogger(CUESettingsWriter.class.getName());
    /**
     * Returned whenever this writer has already pushed its changes itself, leaving the caller
     * nothing more to send.
     */
    private final static DeviceConfiglet[] EMPTY_CMD = new DeviceConfiglet[0];
    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(CUESettingsWriter.class.getName());
    
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
    	
    	BACDPromptsAndScripts bacdPS = (BACDPromptsAndScripts) command.getManagedResource();
    	CPNetworkEntity device = bacdPS.getDevice();
    	
    	Changeset[] changes = null;
        try {
            // A changeset failure becomes a CommandGenerationException whose localized message
            // names the feature, the "updation" action and the cause.
            changes = ChangesetUtil.getChangeset(bacdPS);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfaileddueto", new Object[]{FEATURE_NAME,"updation",e.getMessage()});
             throw new CommandGenerationException(errorMessage,e);
        }
        List<String> cliList = new ArrayList<String>();
        List<CPPromptsScripts> uploadList = new ArrayList<CPPromptsScripts>();
    	for (Changeset change : changes) {
    		// Only PROMPTS and SCRIPTS changes are handled, and both are treated as collection
    		// changes; operations other than DELETE and ADD fall through untouched.
    		if((BACDPromptsAndScripts.ATTRIBUTE.PROMPTS.ordinal() == change.getAttrId()) || (BACDPromptsAndScripts.ATTRIBUTE.SCRIPTS.ordinal() == change.getAttrId())){
    			CollectionChangeset cChangeSet = (CollectionChangeset) change;
    			
	            if (cChangeSet.getOperation() == CollectionChangeset.OPERATION.DELETE) {
	            	
                	CPPromptsScripts oldPS = (CPPromptsScripts) cChangeSet.getOldValue();
                	// Validation runs before the delete CLI is built, so a name with whitespace or
                	// control characters stops the whole generation before anything reaches the
                	// device.
                	validateFileLocation(oldPS);
                	cliList.add(getFileDeleteCLI(oldPS));
                	
	            } else if (cChangeSet.getOperation() == CollectionChangeset.OPERATION.ADD) {
	            	
	            	// Upload the file to device once the collected deletions are pushed
	            	CPPromptsScripts newPS = (CPPromptsScripts) cChangeSet.getNewValue();
	            	validateFileLocation(newPS);
	            	uploadList.add(newPS);
	            	
	            }
    		}
    	}
    	
    	// Example: one deletion and two additions give a single configlet holding one delete line,
    	// pushed before both uploads; with only additions no configlet is built and the uploads
    	// run directly.
    	if(cliList.isEmpty()){
    		if (!command.isPreviewFlag()){
    			for (CPPromptsScripts newPS : uploadList) {
    				uploadPromptScriptFile(device,newPS);
    			}
    		}
    		return EMPTY_CMD;
    	} else {
    		
    		CLIDeviceConfiglet deviceConfig=new CLIDeviceConfiglet(device,cliList.toArray(new String[0]));
    		if (command.isPreviewFlag()){
                return new DeviceConfiglet[]{deviceConfig};
            }
            // Deletions go out before uploads, so a file removed and added in the same changeset
            // ends up present on the device.
            CPTransportUtil.pushExecConfigToDevice(device, deviceConfig);
            for (CPPromptsScripts newPS : uploadList) {
                uploadPromptScriptFile(device,newPS);
            }
            return EMPTY_CMD;
    	}
    }
    
    
    /**
     * Uploads one file by serving it from the local FTP parent directory and having the device
     * pull it; the server is stopped in the finally block whether the upload succeeds or throws.
     */
    private void uploadPromptScriptFile(CPNetworkEntity dev, CPPromptsScripts cpps) throws DataAccessException{
		
		FileTransferCommand ftpCommand=new FileTransferCommand();
		ftpCommand.setFileName(cpps.getName());
		ftpCommand.setDeviceType(1);
		ftpCommand.setUpload(true);
		ftpCommand.setArchive(false);
		ftpCommand.setParentDirectory(BACDPromptAndScriptUtil.getDirectoryPath());
		ftpCommand.setDriveName(cpps.getDirectoryName());
		
		try {
			CPProtocolHelper.startFTPServer(ftpCommand);
			logger.debug("FTP Server started successfully");
		} catch (TransportException e) {
			// The cause's message is preferred; if it mentions java.net.BindException, the
			// localized "FTP port in use" message replaces it.
			String message = (e.getCause() != null && e.getCause().getMessage() != null) ? e.getCause().getMessage() : e.getMessage();
			if (message != null && message.contains("java.net.BindException")) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "ftpportinuse", null);
				throw new DataAccessException(errorMessage);
			} else {
				throw new DataAccessException(message, e);
			}
		}
		
		try {
			
			Iterator<String> ipAddressItr = getAllIPAddress().iterator();
			
			//delete the file prior to upload
			String deleteCLI = getFileDeleteCLI(cpps);
			CLIDeviceConfiglet cliDevConf=new CLIDeviceConfiglet(dev,new String[]{deleteCLI});
            CPTransportUtil.pushExecConfigToDevice(dev, cliDevConf);
			
			
			boolean isUploadSuccess = false;
			while(ipAddressItr.hasNext()){
				String ip = ipAddressItr.next();
				logger.debug("Trying to upload the prompt/script file using the ip address = " + ip);
				InteractiveCommandValues ftpInvCmd = new InteractiveCommandValues();
				// A reply to a "?" prompt sends an empty string, and a reply to a "#" prompt sends
				// a newline.
				ftpInvCmd.setMaxWaitingTime(200);
				ftpInvCmd.setCommand(getUploadCLI(ip, cpps, ftpCommand));
				ftpInvCmd.setReplyPair(new String[]{"?"}, "", 1);
				ftpInvCmd.setReplyPair(new String[]{"#"}, "\n", 2);
				InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(dev);
				devConf.setInteractiveCommand(ftpInvCmd);
				TransportResult[] trpResults = CPTransportUtil.pushConfigToDevice(dev,new DeviceConfiglet[]{devConf});
				// Success means the lowercased raw output has no "%error: " and contains one of
				// the copy markers; for example "[OK - 5534 bytes]" matches on "[ok". Empty or
				// failed output moves on to the next address, and the first success ends the loop.
				if(trpResults != null && trpResults.length > 0 && trpResults[0] != null){
					InteractiveCommandResults[] invResults = trpResults[0].getInteractiveCommandResult();
					if(invResults != null && invResults.length > 0 && invResults[0] != null){
						String cliOp = invResults[0].getRawCommandOutput();
						logger.debug("Copy ftp command output = " + cliOp);
						if(cliOp != null && !cliOp.trim().equals("")){
							cliOp = cliOp.toLowerCase();
							if(!cliOp.contains("%error: ")){
								if(cliOp.contains("[ok") || cliOp.contains("bytes]") || cliOp.contains("bytes copied") || cliOp.contains("bytes/sec")){
									logger.debug("Prompt/Script file " + cpps.getName() + " upload successful");
									isUploadSuccess = true;
									break;
								}
							}
						}
					}
				}
			} 
			
			// Reached when every local address was tried without a success marker; the localized
			// error names the file.
			if(!isUploadSuccess){
				//Throw exception
				String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","bacdpromptscriptfileuploadfailed",new String[]{cpps.getName()});
				throw new DataAccessException(message);
			}
			
		} catch(DataAccessException e){
		logger.error("Exception occured while uploading a prompt/script file",e);
			throw e;
		} finally {
			CPProtocolHelper.stopFTPServer();
			logger.debug("FTP Server stoped successfully.");
		}
	}
    
    private static String getUploadCLI(String ipAddress, CPPromptsScripts cpps, FileTransferCommand ftpCommand){
		String uploadCLI = "copy ftp://" + ftpCommand.getUserName() + ":" + ftpCommand.getPassword() + "@" + ipAddress + "/" + cpps.getName() + " " + cpps.getDirectoryName() + "";
		return uploadCLI; 
	}
    
    /**
	 * Collects the non-empty IP addresses of the local host.
	 * 
	 * @return the list of local host IP addresses
	 * @throws DataAccessException if no IP address of the local host could be read
	 */
	public static List<String> getAllIPAddress() throws DataAccessException{
		InetAddress[] hostIPAddresses = null;
		try {
			// Resolves the local host name to all of its addresses; a lookup failure, an empty
			// result and a list with no usable entries all raise the same localized error.
			hostIPAddresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","couldnotreadhostipaddress",null);
			throw new DataAccessException(message);
		}
		
		if(hostIPAddresses == null || hostIPAddresses.length == 0){
			String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","couldnotreadhostipaddress",null);
			throw new DataAccessException(message);
		}
		
		List<String> ipAddressList = new ArrayList<String>();
		
		for(InetAddress iAddress : hostIPAddresses){
			String ip = iAddress.getHostAddress();
			logger.debug("Adding ip address "+ ip + " to the ip address list");
			// Blank host address strings are skipped, so the returned list holds only non-empty
			// entries.
			if(ip != null && !ip.trim().equals("")){
				ipAddressList.add(ip);
			}
		}
		
		if(ipAddressList.isEmpty()){
			String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","couldnotreadhostipaddress",null);
			throw new DataAccessException(message);
		}
		
		return ipAddressList;
	}
    
    private static void validateFileLocation(CPPromptsScripts ps) throws DataAccessException {
		checkCLIArgument(ps.getName());
		checkCLIArgument(ps.getDirectoryName());
	}
    
    /**
     * A null value passes unchecked; the first whitespace or ISO control character throws, and the
     * message shows the trimmed value.
     */
    private static void checkCLIArgument(String value) throws DataAccessException {
		if (value == null) {
			return;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isWhitespace(c) || Character.isISOControl(c)) {
				throw new DataAccessException("Invalid prompt/script file or directory name: " + value.trim());
			}
		}
	}
    
    private String getFileDeleteCLI(CPPromptsScripts ps){
		// Example: directory "flash:" and name "welcome.au" give "delete /force
		// flash:/welcome.au".
		String deleteCLI = "delete /force " + ps.getDirectoryName() + "/"+ ps.getName();
		return deleteCLI;
	}
}
