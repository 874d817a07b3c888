/*
 * Reads a multipart upload request and copies the first file part into a fixed temporary file
 * under a path derived from the engine resource root. Form fields ahead of it are only logged, and
 * the path comes from getResourcePath.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.gui.common.model.service.FileServiceInterface;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * ConfigEditorFileService - Class to handle import of an uploaded file
 * into a temporary file under the resource path.
 * 
 */
public class ConfigEditorFileService implements FileServiceInterface {

	private static final CPLogger LOGGER = new CPLogger(
			ConfigEditorFileService.class.getName());
	/**
	 * Fixed name, so each import overwrites the previous temporary file.
	 */
	private static final String tempFileName = "ccp_import_pc.tmp";
	private static final int BUFFER_SIZE = 1024;
	
	public void importFile(ServletFileUpload fileHandler, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// Form fields before the first file part are logged; the loop stops after that file, so
		// later parts are not read.
		List<FileItem> fileItems = fileHandler.parseRequest(request);
		Iterator<FileItem> fileItemIter = fileItems.iterator();
		while (fileItemIter.hasNext()) {
			FileItem fileItem = fileItemIter.next();
			if (fileItem.isFormField()) {
				LOGGER.info("Field = " + fileItem.getFieldName() + ", Value = " +
						fileItem.getString());
			}
			else {
				processUploadedFile(fileItem);
				break;
			}
      
		}
	}
	
	private void processUploadedFile(FileItem fileItem) throws CPCommonException {
		
		InputStream streamIn = null;
	    OutputStream streamOut = null;
		
		try {
			
			// The target path is the directory returned by getResourcePath plus the fixed
			// temporary name.
			String filePath = getResourcePath() + "/" + tempFileName;
			File fileOut = new File(filePath);
			streamIn = fileItem.getInputStream();
			streamOut = new FileOutputStream(fileOut);

			byte[] buf = new byte[BUFFER_SIZE];
			int len = 0;
			// Copies at most 1024 bytes per read until read returns -1; for example, a 2500-byte
			// upload is usually written as 1024, 1024 and 452 bytes.
			while ((len = streamIn.read(buf)) > 0) {
				streamOut.write(buf, 0, len);
			}
      
		} catch (Exception e) {
			LOGGER.error(e.getStackTrace());
			String message = "An error has occurred while transferring imported file. " +
					"Re-discover and try again.";
			throw new CPCommonException(message);
		}
		finally {
			
			// Both streams are closed in one try, so a failure closing the input leaves the output
			// unclosed.
			try {
				if (streamIn != null) {
					streamIn.close();
					streamIn = null;
				}
				if (streamOut != null) {
					streamOut.close();
					streamOut = null;
				}
      } catch (Exception ex) {
        LOGGER.error(ex.getStackTrace());
      }
    }
	}

	public void exportFile(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

	}

  /**
   * Returns the grandparent of the engine resource root, e.g. "/opt/cp/engine/res" gives
   * "/opt/cp"; null if the root is unset.
   */
  public String getResourcePath() {

		String engrespath = null;
		File fileIN;
		String filePath = null;

		engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
		if (engrespath != null) {
			fileIN = new File(engrespath);
			if (fileIN != null) {
        String newResFile = fileIN.getParent();
        File outFileParent = new File(newResFile);
        if (outFileParent != null) {
          filePath = outFileParent.getParent();
        }
      }
    }
		return filePath;
  }

	public void notifyClient(Object msg) throws Exception {
		
	}
}
