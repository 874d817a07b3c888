package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.engine.voice.dao.BACDPromptAndScriptUtil;
import com.cisco.cp.gui.voice.model.service.BACDPackageUploadService;
import com.cisco.cp.gui.voice.model.service.CUELanguagePackageFileUpload;
import com.cisco.cp.gui.voice.model.service.FlashManagementUploadService;
import com.cisco.cp.gui.voice.model.service.FlashManagementUtil;
import com.cisco.cp.gui.voice.model.service.SoftwareUpgradeUploadService;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Hands file uploads and downloads to the FileServiceInterface services. The "service" request
 * parameter names the service class (fully qualified); the service's own parameters travel in the
 * query string too. A multipart POST goes to importFile, any other request to exportFile.
 */
public class FileServiceServlet extends HttpServlet {

	private static final CPLogger cpLogger = new CPLogger(FileServiceServlet.class.getName());

	public static final String SERVICE = "service";

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		FileServiceInterface service = getService(request, response);
		if (service == null) {
			return;
		}
		try {
			if (ServletFileUpload.isMultipartContent(request)) {
				// The services write their reports beside the upload, so the factory names its directory;
				// the flash manager reads the uploads of its two services from its flash folder, B-ACD and
				// the voicemail module's language packs from the FTP home the router and the module fetch from.
				String folder = System.getProperty("java.io.tmpdir");
				if (service instanceof FlashManagementUploadService || service instanceof SoftwareUpgradeUploadService) {
					folder = FlashManagementUtil.getFilePath("");
				} else if (service instanceof BACDPackageUploadService || service instanceof CUELanguagePackageFileUpload) {
					folder = BACDPromptAndScriptUtil.getDirectoryPath();
				}
				new File(folder).mkdirs();
				service.importFile(new ServletFileUpload(new DiskFileItemFactory(DiskFileItemFactory.DEFAULT_SIZE_THRESHOLD,
						new File(folder))), request, response);
			} else {
				service.exportFile(request, response);
			}
		} catch (Exception e) {
			cpLogger.error("FileServiceServlet: " + e.getMessage(), e);
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			}
		}
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		doPost(request, response);
	}

	/**
	 * Loads the named class without initializing it, so only FileServiceInterface classes get
	 * instantiated; anything else is answered with 400.
	 */
	private FileServiceInterface getService(HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		String className = request.getParameter(SERVICE);
		try {
			Class sClass = Class.forName(className, false, FileServiceServlet.class.getClassLoader());
			if (FileServiceInterface.class.isAssignableFrom(sClass)) {
				return (FileServiceInterface) sClass.newInstance();
			}
		} catch (Exception e) {
			cpLogger.error("FileServiceServlet: cannot load " + className, e);
		}
		response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No file service " + className);
		return null;
	}
}
