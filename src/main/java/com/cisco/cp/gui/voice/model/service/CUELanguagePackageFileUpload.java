/*
 * Stores an uploaded language package on disk. importFile parses the multipart request with the
 * supplied handler and picks the first part that is a file rather than a form field.
 * processUploadedFile then writes that part into the repository directory of the handler's
 * DiskFileItemFactory. getResourcePath separately derives a directory two levels above the engine
 * resource root, and export and client notification do nothing.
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

/**
 * This class provide functionality for uploading language package file
 * for CUE device.
 */
public class CUELanguagePackageFileUpload implements FileServiceInterface {
  private static final CPLogger logger = new CPLogger(CUELanguagePackageFileUpload.class.getName());

	public void importFile(ServletFileUpload fileHandler, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	
		 // Parse the request
		 List<FileItem> fileItems = fileHandler.parseRequest(request);
		 Iterator<FileItem> fileItemIter = fileItems.iterator();
		 
		 // Only the first file part is handled; the loop breaks after it, so any later file parts
		 // in the same request are ignored.
		 while (fileItemIter.hasNext()) {
			 FileItem fileItem = fileItemIter.next();
			 if (!fileItem.isFormField()) {
				 processUploadedFile(fileHandler, fileItem);
				 break;
			 }
		 }

	}

	private void processUploadedFile(ServletFileUpload fileHandler,
			FileItem fileItem) throws Exception {
	
		String fileName = fileItem.getName();
		logger.error("Uploaded file name = "+fileName);
		// The cast requires the handler to have been built with a DiskFileItemFactory; any other
		// factory type raises ClassCastException.
		DiskFileItemFactory factory = (DiskFileItemFactory)fileHandler.getFileItemFactory();
		factory.getRepository();
		// keep only the base name so the file stays inside the repository
		String baseName = new File(fileName).getName();
		// An empty base name, for example from a part that carries no file name, writes nothing.
		if (baseName.length() == 0) {
			return;
		}
		File uploadedFile = new File(factory.getRepository() , baseName);
		// Deleting any existing file first means an upload with the same name replaces the older
		// file.
		if (uploadedFile.exists()) {
			uploadedFile.delete();
		}
		fileItem.write(uploadedFile);
		
	}

	 public String getResourcePath () {
		 
		 String filePath = null;
		 // For an engine root of /a/b/c the result is /a (parent of the parent); when the root is
		 // not set the method returns null.
		 String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
		 if (engrespath != null) {
			 File resFile = new File(engrespath);
			 if (resFile != null) {
				String newResFile = resFile.getParent();
				 File outFileParent = new File(newResFile);
				if(outFileParent != null) {
					filePath = outFileParent.getParent();
				}
			 }
		 }
		
		 return filePath;
	 }
	 
	public void exportFile(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
	}

	public void notifyClient(Object msg) throws Exception {
		
	}

}
