/*
 * Handles a firmware file upload for a cellular modem. importFile parses the multipart request,
 * reads cellPort and currentFWVer from the request parameters, and passes the first non-form item
 * to processUploadedFile. That method saves the file under the upload factory's repository
 * directory, pushes it to the device as an archive through an FTP configlet, deletes the local
 * copy, and reads the device's response text to judge the result. Each failure path sends a
 * message through CellularFirmwareProcessUtil.createAndSendMessage and then throws CPException. On
 * success it sends UPLOAD_COMPLETE and then calls CellularFirmwareProcessUtil.process with the
 * port location.
 */
package com.cisco.cp.gui.routing.cellular.model.service;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.FTPDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.gui.common.model.service.FileServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class CellularFirmwareUploadService implements FileServiceInterface {

    public static final String CDMA = "cdma ";
    public static final String GSM = "gsm ";
    private static final CPLogger cpLogger =
        new CPLogger(CellularFirmwareUploadService.class.getName());

    /* (non-Javadoc)
     * @see com.cisco.cp.gui.common.model.service.FileServiceInterface#importFile(org.apache.commons.fileupload.servlet.ServletFileUpload, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public void importFile(ServletFileUpload fileHandler,
                           HttpServletRequest request,
                           HttpServletResponse response) throws Exception {
        // getParameter returns null when the client leaves these out, and a null port location is
        // passed on unchecked to the firmware update step.
        String portLocation = request.getParameter("cellPort");
        String currentFWVersion = request.getParameter("currentFWVer");
        // Parses every part of the multipart body, and any parse failure leaves this method as the
        // declared Exception.
        List<FileItem> items = fileHandler.parseRequest(request);
        FileItem item = null;
        Iterator<FileItem> iter = items.iterator();
        while (iter.hasNext()) {
            item = iter.next();
            // Only the first file part is handled, because the break ends the loop, so any further
            // file parts are never uploaded.
            if (!(item.isFormField())) {
                //Got the file, call the actual upload and break
                processUploadedFile(fileHandler, item, portLocation,
                                    currentFWVersion);
                break;
            } else {
                // Form fields are only logged, at info level and only while debug is enabled.
                if (cpLogger.isDebugEnabled())
                    cpLogger.info("Field name = " + item.getFieldName() +
                                  ", Value = " + item.getString());
            }
        }
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.gui.common.model.service.FileServiceInterface#notifyClient(java.lang.Object)
     */
    public void notifyClient(Object message) throws Exception {
        // Every notification becomes a CPException carrying the message text, so calling this
        // always throws.
        throw new CPException(message.toString());
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.gui.common.model.service.FileServiceInterface#exportFile(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public void exportFile(HttpServletRequest request,
                           HttpServletResponse response) throws Exception {
    }

    /**
     * Writes the uploaded file to the repository, pushes it to the device over FTP as an archive
     * and then starts the firmware update.
     * @param fileHandler
     * @param fileItem
     * @param portLocation
     * @param currentFWVersion
     * @throws Exception
     */
    private void processUploadedFile(ServletFileUpload fileHandler,
                                     FileItem fileItem, String portLocation,
                                     String currentFWVersion) throws Exception {
        // Keeps only the last path element, so "fw/image.tar" becomes "image.tar", and that name
        // is used both for the local file and for the FTP command.
        String fileName = new File(fileItem.getName()).getName();
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("Uploaded file name = " + fileName);
            cpLogger.debug("currentFWVersion = " + currentFWVersion);
        }
        // The cast assumes the upload handler was built with a DiskFileItemFactory, and any other
        // factory causes a ClassCastException here.
        DiskFileItemFactory factory =
            (DiskFileItemFactory)fileHandler.getFileItemFactory();
        factory.getRepository();
        File uploadedFile = new File(factory.getRepository(), fileName);
        // A file of the same name left in the repository is removed first, so write() starts from
        // a fresh file.
        if (uploadedFile.exists())
            uploadedFile.delete();
        fileItem.write(uploadedFile);

        CPNetworkEntity dev = UIUtils.getDevice();
        FTPDeviceConfiglet ftpConf = new FTPDeviceConfiglet(dev);
        FileTransferCommand command = new FileTransferCommand();
        command.setDeviceType(1);
        // Upload, archive, directory and file name must together point at the file written above,
        // because the transfer reads it from the repository under that name.
        command.setUpload(true);
        command.setArchive(true);
        command.setParentDirectory(factory.getRepository().getAbsolutePath());
        command.setFileName(fileName);
        ftpConf.addFTPCommand(command);

        DeviceConfiglet[] conf = { ftpConf };
        boolean flag = false;
        TransportResult[] result = null;
        try {
            // The push runs inside try so that the finally block deletes the local copy whether
            // the push succeeds or throws.
            result = CPTransportUtil.pushConfigToDevice(dev, conf);
        } catch (Exception ex) {
            // The FTP server is stopped on every push failure before the error is classified.
            CPProtocolHelper.stopFTPServer();
            // Only the cause's message is examined: two known texts are mapped to localized
            // messages that are sent and thrown, and any other failure is rethrown unchanged.
            if (ex.getCause() != null && ex.getCause().getMessage() != null) {
                String message = ex.getCause().getMessage();
                String errorMessage = null;
                if (message.contains("not a valid archive file")) {
                    errorMessage =
                            ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                "invalidtarextension",
                                                                new String[] { fileName });
                    cpLogger.debug("Invalid Tar Extension = " + message);
                    CellularFirmwareProcessUtil.createAndSendMessage(errorMessage);
                    throw new CPException(errorMessage);
                } else if (message.contains("Address already in use")) {
                    errorMessage =
                            ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                "ftpportinuse",
                                                                null);
                    cpLogger.debug("FTP Port in use = " + message);
                    CellularFirmwareProcessUtil.createAndSendMessage(errorMessage);
                    throw new CPException(errorMessage);
                }
            }
            throw ex;

        } finally {
            if (uploadedFile.exists())
                uploadedFile.delete();
        }
        String errorMessage = null;
        String errorMessageLog = null;
        // Only the first TransportResult is read, and only when its result code is 0 and it
        // returned data.
        if (result != null && result.length > 0) {
            TransportResult res = result[0];
            if (res.getResultCode() == 0) {
                TransportContent content = res.getReturnedTransportContent();
                if (content != null && content.getRecvData() != null) {
                    String resStr = ((String)content.getRecvData()).trim();
                    // Success needs an "[OK - " marker with no % anywhere after it, so "[OK - 1024
                    // bytes]" passes while "[OK - 1024 bytes] %Error" does not.
                    if (resStr.contains("[OK - ") &&
                        !resStr.substring(resStr.indexOf("[OK - ")).contains("%")) {
                        flag = true;
                        if (cpLogger.isDebugEnabled())
                            cpLogger.debug("Upload completed successfully.");
                    } else if (resStr.contains("%Tar checksum error")) {
                        errorMessage =
                                ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                    "uploadfailinvalidtar",
                                                                    new String[] { fileName });
                        errorMessageLog =
                                ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                                       "uploadfailinvalidtar",
                                                                       new String[] { fileName });
                        CellularFirmwareProcessUtil.createAndSendMessage(errorMessage);
                        throw new CPException(errorMessage);
                    } else if (resStr.contains("%Error opening") ||
                               resStr.contains("(Timed out)")) {
                        errorMessage =
                                ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                    "uploadfailtimeout",
                                                                    null);
                        errorMessageLog =
                                ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                                       "uploadfailtimeout",
                                                                       null);
                        CellularFirmwareProcessUtil.createAndSendMessage(errorMessage);
                        throw new CPException(errorMessage);
                    }
                }
            }
        }
        // flag stays false when there is no result, the code is nonzero, no data came back, or the
        // text matched none of the branches above, and a generic upload error is then sent and
        // thrown.
        if (!flag) {
            if (errorMessage == null)
                errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                            "fileuploaderror",
                                                            null);
            if (errorMessageLog == null)
                errorMessageLog =
                        ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                               "fileuploaderror",
                                                               null);
            // The log text goes out at error level, but only while debug logging is enabled.
            if (cpLogger.isDebugEnabled())
                cpLogger.error(errorMessageLog);
            CellularFirmwareProcessUtil.createAndSendMessage(errorMessage);
            throw new CPException(errorMessage);
        }
        /**
         * Once the upload is done the client is notified and the firmware update request is created.
         */
        CellularFirmwareProcessUtil.createAndSendMessage("UPLOAD_COMPLETE");
        CellularFirmwareProcessUtil util = new CellularFirmwareProcessUtil();
        util.process(portLocation);
    }

    /**
     * Stops any running FTP server and then starts one for the given command.
     */
    private void startFTPServer(FileTransferCommand ftpCommand) throws CPException {
        cpLogger.debug("Entered  startFTPService() ");
        try {
            CPProtocolHelper.stopFTPServer();
            CPProtocolHelper.startFTPServer(ftpCommand);
        } catch (TransportException tException) {
            cpLogger.fatal("Could not start FTP Server.", tException);
            // A bind failure sends the port-in-use message, waits one second and throws
            // CPTransportException, while any other TransportException is wrapped in CPException
            // with its cause.
            if (tException.getMessage()
                          .indexOf("java.net.BindException: Address already in use: JVM_Bind") >
                -1) {
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                        "ftpportinuse", null);
                CellularFirmwareProcessUtil.createAndSendMessage(errorMessage);
                try {
                    // An interrupted or failed sleep is only logged at debug level, and the
                    // exception below is still thrown.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    cpLogger.debug(e.getMessage(), e);
                }
                throw new CPTransportException(errorMessage);
            } else {
                throw new CPException(tException.getMessage(), tException);
            }
        }
        cpLogger.debug("Successfully  started FTPService ");
    }

}
