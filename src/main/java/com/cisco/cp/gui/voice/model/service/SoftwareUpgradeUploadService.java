/*
 * Saves the first uploaded file of a multipart request into the repository directory of the upload
 * handler's DiskFileItemFactory, replacing any existing file of the same name. importFile parses
 * the request and passes the first non-form-field part to processUploadedFile. getResourcePath
 * separately derives a directory two levels above the engine resource root. notifyClient and
 * exportFile do nothing.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.gui.common.model.service.FileServiceInterface;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SoftwareUpgradeUploadService implements FileServiceInterface {
    private final static CPLogger logger = new CPLogger(SoftwareUpgradeUploadService.class.getName());
    
    @Override
    public void importFile(ServletFileUpload fileHandler,
            HttpServletRequest request, HttpServletResponse response) 
        throws Exception {
        // Parsing consumes the request body, so this can run only once per request.
        List<FileItem> fileItems = fileHandler.parseRequest(request);
        Iterator<FileItem> fileItemIter = fileItems.iterator();
        while (fileItemIter.hasNext()) {
            FileItem fileItem = fileItemIter.next();
            if (!fileItem.isFormField()) {
                processUploadedFile(fileHandler, fileItem);
                // Stops after the first file part, so any further uploaded files in the same
                // request are not saved.
                break;
            }
        }
    }

    @Override
    public void notifyClient(Object msg) throws Exception {
    }
    
    private void processUploadedFile(ServletFileUpload fileHandler, FileItem fileItem) 
        throws Exception {
        String fileName = fileItem.getName();
        logger.debug("Uploaded file name = " + fileName);
        // The handler must have been built with a DiskFileItemFactory, or this cast fails.
        DiskFileItemFactory factory = (DiskFileItemFactory) fileHandler.getFileItemFactory();
        factory.getRepository(); 
        // only the base name is used so the upload stays inside the repository
        if (new File(fileName).getName().isEmpty()) {
            // A name with no base part, such as the empty name sent for a blank file input, saves
            // nothing.
            return;
        }
        File uploadedFile = new File(factory.getRepository(), new File(fileName).getName());
        // The old file is removed first so write() creates it afresh; the result of delete() is
        // not checked.
        if (uploadedFile.exists()) {
            uploadedFile.delete();
        }
        fileItem.write(uploadedFile);
    }
    
    @Override
    public void exportFile(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
    }
    
    /**
     * Walks two parent levels up from the engine resource root; for example, a root of
     * /opt/app/engine/resources yields /opt/app. Returns null when the resource root is not set.
     */
    public String getResourcePath() {
    	String engrespath   = CPResourceManager.getInstance().getCPEngineResourceRootDir();
		String filePath = null;
		if (engrespath!= null) {
			File resFile = new File(engrespath);
			if (resFile != null) {					
				String newResFile = resFile.getParent();
				File outFileParent = new File(newResFile);
				if (outFileParent != null)
				filePath = outFileParent.getParent();
			}
		}
		return filePath;
	}

}
