/*
 * Saves an uploaded file from a multipart request into the repository directory of the upload
 * handler's DiskFileItemFactory. importFile parses the request and hands only the first
 * non-form-field part to processUploadedFile, which strips any directory from the client-supplied
 * name and replaces an existing file of that name. getResourcePath derives a directory two levels
 * above the engine resource root; exportFile and notifyClient do nothing.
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

public class BACDPackageUploadService implements FileServiceInterface {

    private static final CPLogger logger = new CPLogger(
            BACDPackageUploadService.class.getName());

    /**
     * If the request has no file part nothing is written; later file parts are skipped by the
     * break.
     */
    @Override
    public void importFile(final ServletFileUpload fileHandler,
                           final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        final List<FileItem> fileItems = fileHandler.parseRequest(request);
        final Iterator<FileItem> fileItemIter = fileItems.iterator();
        while (fileItemIter.hasNext()) {
            final FileItem fileItem = fileItemIter.next();
            if (!fileItem.isFormField()) {
                processUploadedFile(fileHandler, fileItem);
                break;
            }
        }
    }

    /**
     * The handler's factory must be a DiskFileItemFactory or the cast throws ClassCastException.
     */
    private void processUploadedFile(final ServletFileUpload fileHandler,
                                     final FileItem fileItem) throws Exception {

        final String fileName = fileItem.getName();
        logger.error("Uploaded file name = " + fileName);
        final DiskFileItemFactory factory = (DiskFileItemFactory) fileHandler
                .getFileItemFactory();
        factory.getRepository();
        // keep only the last name element so the file stays inside the repository
        final String baseName = new File(fileName).getName();
        // An empty base name, for example from an empty part name, ends the call without writing
        // anything.
        if (baseName.length() == 0) {
            return;
        }
        final File uploadedFile = new File(factory.getRepository(), baseName);

        // The old file is removed first so the write replaces it rather than meeting an existing
        // target.
        if (uploadedFile.exists()) {
            uploadedFile.delete();
        }

        fileItem.write(uploadedFile);

    }

    /**
     * Returns the grandparent of the engine resource root, for example /opt/a/b/res gives /opt/a,
     * and null when the root is null.
     */
    public String getResourcePath() {

        String filePath = null;

        final String engrespath = CPResourceManager.getInstance()
                .getCPEngineResourceRootDir();
        if (engrespath != null) {
            final File resFile = new File(engrespath);
            if (resFile != null) {
                final String newResFile = resFile.getParent();
                final File outFileParent = new File(newResFile);
                if (outFileParent != null) {
                    filePath = outFileParent.getParent();
                }
            }
        }

        return filePath;
    }

    @Override
    public void exportFile(final HttpServletRequest request,
                           final HttpServletResponse response) throws Exception {
    }

    @Override
    public void notifyClient(final Object msg) throws Exception {
    }
}
