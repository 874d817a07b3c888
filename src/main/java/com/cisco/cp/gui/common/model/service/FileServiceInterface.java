package com.cisco.cp.gui.common.model.service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * A UI service that takes file uploads and serves file downloads through the file servlet, and
 * tells the client about the progress of the work it starts.
 */
public interface FileServiceInterface {

	public void importFile(ServletFileUpload upload, HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	public void exportFile(HttpServletRequest request, HttpServletResponse response) throws Exception;

	public void notifyClient(Object msg) throws Exception;
}
