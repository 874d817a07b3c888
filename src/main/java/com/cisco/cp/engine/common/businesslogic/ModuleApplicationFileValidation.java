/*
 * Checks that a module application's installation files are present in its directory before the
 * command proceeds. Nothing is checked in READING mode. A DELETE detaches the service engine
 * module and returns, and an application flagged for uninstall is skipped. Otherwise the directory
 * must exist, and the package file and every mandatory installer file must be non-empty regular
 * files. For one named application, every language file must also be present. Missing installer or
 * language files are gathered into a single CPException message.
 */
package com.cisco.cp.engine.common.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.ModuleApplication;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The <code> ModuleApplicationFileValidation </code> class provides logic to validate application files exists.  
 * 
 */
public class ModuleApplicationFileValidation extends BusinessLogicTask {
	/**
	 * Command whose ModuleApplication resource is checked.
	 */
	private AbstractCommand command = null;
	
	public ModuleApplicationFileValidation(AbstractCommand initCommand) throws
			BusinessLogicException {
		command = initCommand;
	    logger.debug("Service Engine IP address validation rule instance created...");
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		ModuleApplication mApplication = (ModuleApplication)command.getManagedResource();
		if (CPSettings.getInstance().getCPMode(mApplication.getDevice()).equals(CPSettings.CPMODE.READING))
			return;
		
		//While deletion, no need to validate any files
		if(command.getOperationType() == Command.OPERATION_TYPE.DELETE){
			// The delete path needs no file checks, but the application is detached from its
			// service engine module before returning.
			mApplication.dissociateServiceEngineModule();
			return;
		}
		//If uninstall flag set for application ignore further processing
		if(mApplication.isUninstall())
			return;
		String dirName = mApplication.getDirectory();
		File file = new File(dirName);
		if(file.exists() && file.isDirectory()){
		    // Get package file and verify if its exists in the specified path.
		    if(!isFileExists(file, mApplication.getPackageFile())){
				String message = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "packageiledoesnotexists",
						new Object[]{mApplication.getPackageFile(), dirName});
				// A missing package file fails at once, before any installer file is examined.
				throw new CPException(message);
		    }
		    
		    //Get mandatory installer files and verify each of them exists
		    List<String> allMandatoryFiles = mApplication.getAllMandatoryFiles();
		    // Every missing installer file is collected, so one error lists them all instead of
		    // stopping at the first.
		    List<String> filesNotAvailable = new ArrayList<String>();
		    for(String fileName : allMandatoryFiles){
		    	if(!isFileExists(file, fileName)){
		    		filesNotAvailable.add(fileName);
		    	}
		    }
		    if(!filesNotAvailable.isEmpty()){
		    	String message = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "installerlanguagefilesnotavailable",
		    			new Object[]{"installer",dirName});
		    	// Each missing name goes on its own indented bullet line. Example: a.bin gives the
		    	// message followed by a newline, two tabs and " *  a.bin".
		    	for(String fileName : filesNotAvailable)
		    		message += FILE_ERROR_MSG_APPENDER + fileName;
		    	throw new CPException(message);
		    }
		    
		    //Get mandatory language files for CUE application and verify each of them exists
		    if(mApplication.getApplicationName().equals("Cisco Unity Express")){
			    List<String> allLanguageFiles = mApplication.getAllLanguageFiles();
			    // Language files are required only when the application name matches exactly
			    // (case-sensitive); the list is reset so installer results do not carry over.
			    filesNotAvailable = new ArrayList<String>();
			    for(String fileName : allLanguageFiles){
			    	if(!isFileExists(file, fileName)){
			    		filesNotAvailable.add(fileName);
			    	}
			    }
			    if(!filesNotAvailable.isEmpty()){
			    	String message = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "installerlanguagefilesnotavailable",
			    			new Object[]{"language",dirName});
			    	for(String fileName : filesNotAvailable)
			    		message += FILE_ERROR_MSG_APPENDER + fileName;
			    	throw new CPException(message);
			    }
		    }
		}else{
			String message = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "packagedirdoesnotexists",
					new Object[]{dirName});
			throw new CPException(message);
		}
	}
	
	/**
	 * Returns true only for an existing regular file longer than zero bytes. An empty file, or a
	 * directory with that name, counts as missing.
	 */
	private boolean isFileExists(File parentDirectory, String fileName){
		File file = new File(parentDirectory, fileName);
		if(file.exists() && file.isFile()){
			if(file.length() == 0){
				return false;
			}else{
				return true;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * Prefix put before each missing file name in the error text.
	 */
	private static final String FILE_ERROR_MSG_APPENDER = "\n\t\t *  ";
	private static final String INSTALLER_FILES = "installer";
	private static final String LANGUAGE_FILES = "language";
}
