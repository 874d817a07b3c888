package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.model.service.FileServiceInterface;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;

/**
 * 
 * File name    : PhoneFirmwareUploadService.java
 * Description  : Implementation of {@link FileServiceInterface} for PhoneFirmware
 *
 */
public class PhoneFirmwareUploadService implements FileServiceInterface {
    
    private static final CPLogger cpLogger = new CPLogger(PhoneFirmwareUploadService.class.getName());

    /**
     * Export is not supported and does nothing.
     */
    @Override
    public void exportFile(HttpServletRequest request, HttpServletResponse response) throws Exception {
    }

    @Override
    public void importFile(ServletFileUpload fileHandler, HttpServletRequest request, HttpServletResponse response) throws Exception {
        int flashSlotNumber = 0;
        
        // A non-numeric value throws NumberFormatException before the body is parsed.
        String flashSlot = request.getParameter("flashSlot");
        if (flashSlot != null) {
            flashSlotNumber = Integer.parseInt(flashSlot);
        }
        
        List<FileItem> items = fileHandler.parseRequest(request);
        // Form fields are only logged. Fields that come after the first file are never seen.
        for (FileItem item : items) {
            if (!item.isFormField()) {
                processUploadedFile(fileHandler, item, flashSlotNumber);

                //Breaking here, because we are always looking for a one file upload at a time here
                break;
            } else if (cpLogger.isDebugEnabled()) {
                cpLogger.info("Field name = " + item.getFieldName() +
                          ", Value = " + item.getString());
            }
        }
    }

    private void processUploadedFile(ServletFileUpload fileHandler, FileItem fileItem, int flashSlotNumber) throws Exception {
        // keep only the base name so a client supplied path cannot leave the folder
        String fileName = FilenameUtils.getName(fileItem.getName());
        
        // The firmware goes to the local folder PhoneFirmwareService extracts and tars it from.
        File uploadedFile = new File(PhoneFirmwareService.FIRMWARE_DIRECTORY, fileName);
        uploadedFile.getParentFile().mkdirs();
        fileItem.write(uploadedFile);
    }

    @Override
    public void notifyClient(Object msg) throws Exception {
        // Always throws, carrying msg's text. A null msg gives NullPointerException.
        throw new CPException(msg.toString());
    }
}
