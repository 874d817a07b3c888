/*
 * Imports and exports outgoing-call locale data as a CSV file, delegating parsing, applying and
 * writing to OutgoingCallsLocaleManager. importFile parses the multipart request, logs the plain
 * form fields, and passes the first uploaded file together with the deleteExistingConfig flag to
 * processUploadedFile. That method builds a manager with a fresh progress notifier and a reporter
 * rooted at the upload factory's repository. exportFile streams a template or the current data as
 * a download, and applyRecords applies the records held by a wizard bean. notifyClient sends a
 * failure message through a new progress notifier.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.model.service.FileServiceInterface;
import com.cisco.cp.gui.voice.model.service.util.OutgoingCallsLocaleManager;
import com.cisco.cp.gui.voice.model.service.util.OutgoingCallsLocaleProgressNotifier;
import com.cisco.cp.gui.voice.model.service.util.OutgoingCallsLocaleReporter;
import com.cisco.cp.gui.voice.view.beans.OutgoingCallsLocaleWizardBean;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class OutgoingCallsLocaleService implements FileServiceInterface {
	private static final CPLogger LOGGER = new CPLogger(OutgoingCallsLocaleService.class.getName());
	/**
	 * Deletion of the existing configuration is requested only when this parameter equals "true"
	 * exactly; a missing parameter or any other value means false.
	 */
	private static final String URL_DELETE_EXISTING_CONFIG_PARAM_NAME = "deleteExistingConfig";
	private static final String EMPTY_TEMPLATE_PARAM_NAME = "emptyTemplate";
	/**
	 * Name offered in the Content-Disposition header of the export download.
	 */
	private static final String DOWNLOAD_FILE_NAME = "OutgoingDialPlanTemplate.csv";
	private static final String FILE_OPEN_ERROR = "Could not open file";
	// Factory of the last import; its repository is used by the reporter
	private static DiskFileItemFactory diskFileItemFactory = null;
	
	public OutgoingCallsLocaleService() {
		
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void importFile(ServletFileUpload fileHandler, HttpServletRequest request, HttpServletResponse response) throws Exception {
	    LOGGER.debug("OutgoingCallsLocaleService.importFile: ->");
		// The factory is kept in a static field shared by all instances. processUploadedFile and
		// applyRecords read its repository; until an import has run, applyRecords uses the
		// temporary directory instead.
		diskFileItemFactory = (DiskFileItemFactory)fileHandler.getFileItemFactory();
        List<FileItem> fileItems = fileHandler.parseRequest(request);
        String deleteAllExistingConfigStr = request.getParameter(URL_DELETE_EXISTING_CONFIG_PARAM_NAME);
        boolean deleteAllExistingConfig = (deleteAllExistingConfigStr != null && deleteAllExistingConfigStr.equals("true"));
        Iterator<FileItem> fileItemIter = fileItems.iterator();
        while (fileItemIter.hasNext()) 
        {
        	FileItem fileItem = fileItemIter.next();
 
			// Form fields are only logged and do not change the import.
			if(fileItem.isFormField()) 
			{
				String name = fileItem.getFieldName();
				String value = fileItem.getString();
				LOGGER.info("Field = " + name + ", Value = " + value);
			}
			else
			{

	        	// Only process the first file
	            processUploadedFile(fileHandler, fileItem, deleteAllExistingConfig);
	            // Stops after the first file part, so later files and later form fields are
	            // neither processed nor logged.
	            break;
  			}
        }  

	    LOGGER.debug("OutgoingCallsLocaleService.importFile: <-");
    }
	
	private void processUploadedFile(ServletFileUpload fileHandler, FileItem fileItem, 
        boolean deleteAllExistingConfig) throws CPCommonException
	{
	    LOGGER.debug("OutgoingCallsLocaleService.processUploadedFile: ->");
        try 
        {
        	String fileName = fileItem.getName();

        	String contentType = fileItem.getContentType();
        	long sizeInBytes = fileItem.getSize();
        	LOGGER.info("Uploading file name: " + fileName);
        	LOGGER.info("Uploading file size: " + sizeInBytes);
        	LOGGER.info("Uploading file contentType: " + contentType);
		
			OutgoingCallsLocaleProgressNotifier progressNotifier = new
					OutgoingCallsLocaleProgressNotifier();
			// The reporter is given the upload factory's repository directory, which importFile
			// set before calling this method.
			OutgoingCallsLocaleReporter reporter = new OutgoingCallsLocaleReporter(diskFileItemFactory.getRepository());
			
			OutgoingCallsLocaleManager outgoingCallsLocaleManager = new
					OutgoingCallsLocaleManager(progressNotifier, reporter);
			
			LOGGER.info("Importing file: " + fileItem.getName());
			outgoingCallsLocaleManager.importFile(fileItem.getInputStream(), deleteAllExistingConfig);
		}
		
		catch(Exception e) 
		{
			LOGGER.error(e.getStackTrace());
			// Any failure while reading or importing is rethrown as a CPCommonException whose
			// message starts with FILE_OPEN_ERROR.
			throw new CPCommonException(FILE_OPEN_ERROR + " " + e.getMessage());

		}
	    LOGGER.debug("OutgoingCallsLocaleService.processUploadedFile: <-");
	}
	
	@Override
	public void exportFile(HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
	    LOGGER.debug("OutgoingCallsLocaleService.exportFile: ->");
		ServletOutputStream outputStream = response.getOutputStream();
	    String emptyTemplateStr = request.getParameter(EMPTY_TEMPLATE_PARAM_NAME);
	    // The template is requested only when "emptyTemplate" equals "true" exactly; otherwise the
	    // current data is exported.
	    boolean emptyTemplate = (emptyTemplateStr != null && emptyTemplateStr.equals("true"));
	    OutgoingCallsLocaleManager outgoingCallsLocaleManager = new OutgoingCallsLocaleManager();
	    LOGGER.info("Exporting file, empty template = " + (emptyTemplate ? "true" : "false"));
	    response.setContentType("application/octet-stream");
	    // Content type and attachment headers are set before the manager writes to the output
	    // stream.
	    response.setHeader ("Content-Disposition", "attachment; filename=\"" + DOWNLOAD_FILE_NAME + "\"");
	    int fileLength = outgoingCallsLocaleManager.exportFile(outputStream, emptyTemplate);
	    // The length is the value returned by the manager's export.
	    response.setContentLength(fileLength);
	    LOGGER.debug("OutgoingCallsLocaleService.exportFile: <-");

	}
	
	public void applyRecords(Object wizardBean) throws Exception
	{
		// A null argument also fails the instanceof test and throws this CPException.
		if(!(wizardBean instanceof OutgoingCallsLocaleWizardBean))
		{
			throw new CPException ("Incorrect argument to apply records");
		}
		
		OutgoingCallsLocaleProgressNotifier progressNotifier = new
				OutgoingCallsLocaleProgressNotifier();
		OutgoingCallsLocaleReporter reporter = 
				new OutgoingCallsLocaleReporter(diskFileItemFactory != null ? diskFileItemFactory.getRepository() : new File(System.getProperty("java.io.tmpdir")));		
		OutgoingCallsLocaleManager outgoingCallsLocaleManager = new
				OutgoingCallsLocaleManager(progressNotifier, reporter);
		
		outgoingCallsLocaleManager.applyRecords((OutgoingCallsLocaleWizardBean)wizardBean);
        
	}
	
	@Override
	public void notifyClient(Object msg) throws Exception {
		OutgoingCallsLocaleProgressNotifier progressNotifier = new
				OutgoingCallsLocaleProgressNotifier();
		// The message is cast to String, so a non-String argument throws ClassCastException.
		progressNotifier.sendFailureMessage((String) msg);
	}

}
