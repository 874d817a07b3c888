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

/**
 * Stores the first uploaded file of a multipart request in the repository directory of the
 * handler's DiskFileItemFactory.
 */
public class FlashManagementUploadService implements FileServiceInterface {

    private static final CPLogger logger = new CPLogger(BACDPackageUploadService.class.getName());

    /**
     * Imports / uploads the first file of the request
     * @param fileHandler ServletFileUpload
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    @Override
    public void importFile(ServletFileUpload fileHandler,
                           HttpServletRequest request,
                           HttpServletResponse response) throws Exception {
        List /* FileItem */fileItems = fileHandler.parseRequest(request);

        Iterator /* FileItem */fileItemIter = fileItems.iterator();
        FileItem fileItem;
        while(fileItemIter.hasNext()) {
           fileItem = (FileItem)	fileItemIter.next();
            // Only the first non-form-field item is stored; form fields and any later files in the
            // request are ignored.
            if (!fileItem.isFormField()) {
                // Receive file
                processUploadedFile(fileHandler, fileItem);
                break;
            }
        }
        
    }
    /**
     * Writes the uploaded file into the repository directory of the file item factory.
     * @param fileHandler ServletFileUpload
     * @param fileItem FileItem
     * @throws Exception
     */
    private void processUploadedFile(ServletFileUpload fileHandler,
                                     FileItem fileItem
             				 		) throws Exception {
        String fileName = fileItem.getName();
        logger.error("Uploaded file name = " + fileName);

        File uploadedFile = null;

        // The cast requires the handler to have been built with a DiskFileItemFactory.
        DiskFileItemFactory factory = (DiskFileItemFactory)fileHandler.getFileItemFactory();
        factory.getRepository();

        // only the last path segment of the client-supplied name is used
        if (new File(fileName).getName().length() == 0) {
            return;
        }
        uploadedFile = new File(factory.getRepository(), new File(fileName).getName());

        // An existing file with the same name is removed first, so the new upload replaces it.
        if(uploadedFile.exists()){
        	uploadedFile.delete();
        }
        // Any exception from the write reaches the caller of importFile.
        fileItem.write(uploadedFile);
		}
    
    /**
     * Returns the directory two levels above the engine resource root directory.
     */
    public String getResourcePath(){
    	// For example, a resource root of "/a/b/c" gives "/a"; the result is null when the
    	// resource root is not set.
    	String filePath = null;
    	String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
    	if(engrespath != null){
    		File resFile = new File(engrespath);
    		if(resFile != null){
    			String newResFile = resFile.getParent();
    			File outFileParent = new File(newResFile);
    			if(outFileParent != null){
    				filePath = outFileParent.getParent();
    			}
    		}
    	}
    	return filePath;
    }
    
    /**
     * Exports a file; not implemented.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    @Override
    public void exportFile(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    }
    
    
    /**
     * Notifies the client; not implemented.
     * @param msg
     */
    @Override
    public void notifyClient(Object msg) throws Exception{
    	
    }
}
