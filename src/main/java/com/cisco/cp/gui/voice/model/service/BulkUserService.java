/*
 * Receives an uploaded CSV of user records from a servlet request and later commits the records
 * the UI sends back, pushing progress to the client through a message destination. importFile
 * takes the first non-form part of the request and stores the upload factory in the static factory
 * field. It then hands the file stream to a BulkUserManager wired to a BulkImportReport and a
 * ClientNotifier. applyImportedRecords builds its report under that same factory's repository, so
 * it expects importFile to have run earlier in the same process. While applying, it switches the
 * device to the bulk-import sub mode and sets flags that its finally block restores, and when any
 * SIP record succeeded it persists a telephony-system update.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.gui.common.model.service.FileServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.BulkImportInfoBean;
import com.cisco.cp.gui.voice.view.beans.BulkUserDataRecord;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;
import flex.messaging.util.UUIDUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/***
 * Bulk user import controller. This class is responsible
 * for receiving notifications of CSV import progress and 
 * marshal the data to and from the UI.
 *
 */
public class BulkUserService implements FileServiceInterface {
    
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceBulkUser");
    private static final CPLogger cpLogger = new 
        CPLogger("com.cisco.cp.gui.voice.model.service.BulkUserService");

    /**
     * Resolved once when the class loads; each one is put in front of the cause's message when an
     * exception is rethrown as a CPCommonException.
     */
    private static final String ERROR_CREATING_FILE = featureLocale.getI18NString("BULK_22_ERROR_CREATING_REPORT");
    private static final String CANNOT_OPEN_FILE = featureLocale.getI18NString("BULK_24_ERROR_CANNOT_OPEN");
    /**
     * Shared by every instance and caller: it is null until the first importFile call, overwritten
     * by each later one, and read by processUploadedFile and applyImportedRecords to find the
     * report repository directory.
     */
    public static DiskFileItemFactory factory = null;
    
    /***
     * <p>Handles the request to import a CSV file from the UI
     *
     * @param fileHandler the file reading handler
     * @param request the request to catch the file(s) in from the UI
     * @param response the response to write messages to the UI
     */
    @Override
    public void importFile(ServletFileUpload fileHandler, 
            HttpServletRequest request,
            HttpServletResponse response) 
    throws Exception {
        cpLogger.info("BulkUserService.createFile");
        
        // Kept so later calls can write report files into the same repository directory the upload
        // parser uses; the cast assumes the handler was built with a DiskFileItemFactory.
        factory = (DiskFileItemFactory) fileHandler.getFileItemFactory();
    
        /* Only the first uploaded file is processed */
        List<FileItem> items   = fileHandler.parseRequest(request);
        Iterator<FileItem>iter = items.iterator();
        
        while (iter.hasNext()) {
            FileItem item = iter.next();
            // Form fields that come before the file are only logged, and fields after it are never
            // looked at because of the break below.
            if(!item.isFormField()) {
                // We're assuming that any file that has getting through
                // here is the one that we're looking for, so report it and 
                // return.
                
                processUploadedFile(fileHandler, item);
                break;

            } else {
                cpLogger.info("Field name = " + item.getFieldName()
                            + ", Value = " + item.getString());
            }
        } // end while
    }

    /**
     * Builds a fresh notifier, report and manager for each upload, so progress totals and report
     * content start empty for every file. Any failure, including a null factory or an unreadable
     * stream, is logged and rethrown as a CPCommonException whose message is the localized
     * cannot-open text followed by the cause's message.
     */
    private void processUploadedFile(ServletFileUpload fileHandler, FileItem fileItem)
    throws CPCommonException {

        try {
            String fileName     = fileItem.getName();
            String contentType  = fileItem.getContentType();
            long sizeInBytes    = fileItem.getSize();
            
            cpLogger.info("Uploaded file name = " + fileName);
            cpLogger.info("Uploaded file size = " + sizeInBytes);
            cpLogger.info("Uploaded file contentType = " + contentType);

            /* Create an instance of the Importer class.
             * The ClientNotifier will listen for errors and keep 
             * track of records imported so far as they get committed to the database.
             */
            ClientNotifier notifier = new ClientNotifier();
            // Built with the repository alone here, while the apply path also passes "report";
            // both write under the shared factory's repository.
            BulkImportReport bulkReporter = new BulkImportReport(factory.getRepository());
            BulkUserManager uiManager = new BulkUserManager(bulkReporter, notifier);
    
            // First, import the file
            cpLogger.info("Importing file: " + fileItem.getName());
            // Written to the report as well as the log, so the report records which file was read.
            bulkReporter.log("Importing bulk user data CSV file: " + fileItem.getName());

            // Parsing and per-record notifications happen inside the manager; results reach the UI
            // through the notifier's messages rather than through a return value.
            uiManager.importFile(fileItem.getInputStream());
            
        } catch (Exception any) {
            cpLogger.error(any.getStackTrace());

            throw new CPCommonException(CANNOT_OPEN_FILE + any.getMessage());
        } 
        
    }


    /*##########################################################
     * Callback function when the user clicks the "Apply" 
     * button for the list of records that was read
     */
    public void applyImportedRecords(BulkImportInfoBean biInfoBean)
        throws CPCommonException {
        Collection list = biInfoBean.getBulkImportRecordsList();
        
        // A missing or empty list returns before the try, so no sub mode or flag is changed and
        // the finally block has nothing to undo.
        if(list == null || list.size() == 0) {
            return;
        }

        CPCommonDevice dev = UIUtils.getDevice();
        // Saved so the finally block can put the device back into the sub mode it had before the
        // import, even when applying fails.
        CPSettings.CPSUBMODE currentSubMode = CPSettings.getInstance().getCPSubMode(dev);

        try {
            
            // First, instantiate a report.
            ClientNotifier notifier = new ClientNotifier();
            BulkImportReport bulkReporter = new BulkImportReport(
                                                factory.getRepository(),
                                                "report");
            BulkUserManager uiManager = new BulkUserManager(bulkReporter, notifier);

            // Commit the records to the database.
            if(list != null) {
                boolean isCreateProfileCmdReqd = false;

                // remaining licenses: 0 = SCCP phones, 1 = SIP phones
                int remSccpLicense = UIUtils.checkRemainingPhoneLicense(0);
                // Both counts are read once before the loop and then tracked locally: each
                // successful record lowers the matching counter, and the updated values go to the
                // next applyRecord call. Example: with 3 SCCP and 1 SIP licence left, a successful
                // SIP record followed by a successful SCCP record leaves 2 SCCP and 0 SIP for the
                // third record.
                int remSipLicense = UIUtils.checkRemainingPhoneLicense(1);

                BulkUserDataRecord record = null;
                Iterator iter = list.iterator();
                // Set just before the loop; the finally block restores the saved sub mode and
                // clears isBulkImporting on every exit from the try, including exceptions.
                CPSettings.getInstance().setCPSubMode(dev, CPSettings.CPSUBMODE.BULK_IMPORT);
                UIUtils.getSALInf().isBulkImporting = true;
                
                cpLogger.debug("---> START BULK IMPORT APPLY OF " + list.size() + " RECORDS <---");

                while(iter.hasNext()) {
	                record = (BulkUserDataRecord)iter.next();
		        if(record != null) {
                    // applyRecord sets the record's status, which the check below reads to decide
                    // whether a licence was used up.
                    uiManager.applyRecord(record, remSccpLicense, remSipLicense);

                    if(record.getRecordStatus().equalsIgnoreCase(BulkUserParser.SUCCESS)) {
                        String protocol = record.getProtocol();
                        // The match is exact and case-sensitive, so any other protocol value,
                        // including null, is counted against the SCCP licences.
                        if(null != protocol && "SIP".equals(protocol)) {
                            isCreateProfileCmdReqd = true;
                            remSipLicense--;
                        }else {
                            remSccpLicense--;
                        }
                        // Cleared after the first successful record, so it stays false for the
                        // rest of the loop; the finally block sets it back to true.
                        if(InteractiveCommandValues.MODULE_CONNECTION_CHECK_REQUIRED){
                             InteractiveCommandValues.MODULE_CONNECTION_CHECK_REQUIRED = false;
                        }
                    }

                    /* Sleep for a half second if this record is a mailbox */
                   	if(record.isMailbox()) {
                       Thread.sleep(500);
                	}
                   } // if record
                } // while - commit successfully-parsed records

                cpLogger.debug("---> END BULK IMPORT APPLY OF " + list.size() + " RECORDS <---");

                // Runs once after the loop rather than once per record, so a batch with several
                // SIP users leads to a single telephony-system update.
                if(isCreateProfileCmdReqd) {
                    configureTelephonySystem();
                    cpLogger.debug("Sent 'create profile command' successfully.");
                }
                // After the bulk import is done, report the status and log file.
                bulkReporter.generateReport();

            }// applied records

        } //try
        catch (FileNotFoundException ioError) {
            // This branch must stay before the generic catch. It is the only failure reported with
            // the report-creation message; every other one, including a RuntimeException from
            // configureTelephonySystem, gets the generic localized GUI error.
            cpLogger.error(ioError.getStackTrace());
            // Could not create a report file
            // notify GUI
            throw new CPCommonException(ERROR_CREATING_FILE + ioError.getMessage());
        } // generate report
        catch(Exception e) {
			cpLogger.debug("ERROR: BulkUserService.applyImportedRecords: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("CP_GUI_ErrorMessages", "genericguierror", null);
			throw new CPCommonException(errorMessage);
        } finally {
            // Runs on success and failure alike, and MODULE_CONNECTION_CHECK_REQUIRED ends up true
            // whatever value it had before the call.
            CPSettings.getInstance().setCPSubMode(dev, currentSubMode);
            UIUtils.getSALInf().isBulkImporting = false;
            InteractiveCommandValues.MODULE_CONNECTION_CHECK_REQUIRED = true;
        }

    } // applies records
    
	/**
	 * Left empty, so an export through this service writes nothing to the response.
	 */
	@Override
	public void exportFile(HttpServletRequest request,
	        HttpServletResponse response) throws Exception {
		// NOT USED, OVERRIDING ABSTRACT METHOD
	}
    
    @Override
    public void notifyClient(Object obj) throws Exception {
        
        // Creates a new notifier, and so a new client id, on every call. obj must be a String or
        // the cast throws ClassCastException; the text is sent as a FAILURE-status message
        // payload.
        ClientNotifier notifier = new ClientNotifier();
        notifier.notifyGUI((String)obj);
        
    }
        
    /**
     * Turns manager callbacks into asynchronous messages on the bulk-import destination. Each
     * instance keeps its own success and failure lists, which only feed the running totals written
     * to the log.
     */
    class ClientNotifier implements BulkUserManager.ProgressNotifier {

        /* for MessageService */
        private String clientID;
        private MessageBroker broker;

        /* Records processed so far */
        private List<BulkUserDataRecord> recordsImported;
        private List<BulkUserDataRecord> recordsNotImported;

        /* Message keys and values */
        private final static String CURRENT_RECORD_NUMBER_KEY   = "recordNumber";
        private final static String STATUS_KEY                  = "status";
        private final static String TOTAL_SUCCESS_KEY           = "totalSuccess";
        private final static String TOTAL_FAILURE_KEY           = "totalFailure";
        private final static String CURRENT_RECORD              = "currentRecord";

        private final static String BULK_IMPORT_DESTINATION     = "bulk-import-feed";

        /**
         * resultType tells the client which body shape it received: list_type carries the record
         * list under currentRecord, record_type carries the record number and user id, and
         * message_type carries a text payload.
         */
        private final static String RESULT_TYPE         = "resultType";
        private final static String RESULT_TYPE_LIST    = "list_type";
        private final static String RESULT_TYPE_RECORD  = "record_type";
        private final static String RESULT_TYPE_MESSAGE = "message_type";
        private final static String MESSAGE_PAYLOAD     = "payload";
        
        ClientNotifier() {
            broker = MessageBroker.getMessageBroker(null);
            // One random client id marks every message this notifier sends, while each message
            // also gets its own random message id.
            clientID = UUIDUtils.createUUID(false);

            recordsImported = new ArrayList<BulkUserDataRecord>();
            recordsNotImported = new ArrayList<BulkUserDataRecord>();
        }
          
        @Override
        public void notifyFailure(BulkUserDataRecord record){
            // The record is added before sending, so the totals logged in sendMessage already
            // include it.
            recordsNotImported.add(record);
            sendMessage(record, BulkUserParser.FAILURE);
        }

        @Override
        public void notifySuccess(BulkUserDataRecord record) {
            recordsImported.add(record);
            sendMessage(record, BulkUserParser.SUCCESS);
        }

        @Override
        public void notifyGUI(ArrayList records) {            
            // Always sent with SUCCESS status, whatever the list holds.
            sendResultMessage(records, BulkUserParser.SUCCESS);
        }
        
        public void notifyGUI(String obj) {
            // Text messages from this path always carry FAILURE status.
            sendMessage(obj, BulkUserParser.FAILURE);
        }
        
        private void sendResultMessage(ArrayList records, String status) {

            AsyncMessage msg = new AsyncMessage();
            msg.setDestination(BULK_IMPORT_DESTINATION);
            msg.setClientId(clientID);
            msg.setMessageId(UUIDUtils.createUUID(false));
            msg.setTimestamp(System.currentTimeMillis());

            java.util.HashMap body = new java.util.HashMap();

            // A null list still produces a message, holding only status and result type.
            if(records != null ) {    
                cpLogger.info("Status:"+status +", Total success:" + records.size());
                body.put(CURRENT_RECORD, records);
            }

            body.put(STATUS_KEY, status);
            body.put(RESULT_TYPE, RESULT_TYPE_LIST);

            msg.setBody(body);
            cpLogger.info("Sending message: " + body);
            broker.routeMessageToService(msg, null);
        }

        private void sendMessage(BulkUserDataRecord record, String status) {

            AsyncMessage msg = new AsyncMessage();
            msg.setDestination(BULK_IMPORT_DESTINATION);
            msg.setClientId(clientID);
            msg.setMessageId(UUIDUtils.createUUID(false));
            msg.setTimestamp(System.currentTimeMillis());

            java.util.HashMap body = new java.util.HashMap();

            // For a null record only status and result type are sent, and the totals are not
            // logged.
            if(record != null ) {    
                cpLogger.info("Record:"+record.getRecordNumber() + ", Status:"+status +
                    ", Total success:" + recordsImported.size() + 
                    ", Total failure:"+ recordsNotImported.size());
                body.put(CURRENT_RECORD_NUMBER_KEY, record.getRecordNumber());
                body.put(CURRENT_RECORD, record.getUserId());
            }

            body.put(STATUS_KEY, status);
            body.put(RESULT_TYPE, RESULT_TYPE_RECORD);

            msg.setBody(body);
            cpLogger.info("Sending message: " + body);
            broker.routeMessageToService(msg, null);
        }

        private void sendMessage(String msg, String status) {

            AsyncMessage msgAsync = new AsyncMessage();
            msgAsync.setDestination(BULK_IMPORT_DESTINATION);
            msgAsync.setClientId(clientID);
            msgAsync.setMessageId(UUIDUtils.createUUID(false));
            msgAsync.setTimestamp(System.currentTimeMillis());

            java.util.HashMap body = new java.util.HashMap();

            if(msg != null ) {    
                cpLogger.info("Status:"+status);
                body.put(MESSAGE_PAYLOAD, msg);
            }

            body.put(STATUS_KEY, status);
            body.put(RESULT_TYPE, RESULT_TYPE_MESSAGE);

            msgAsync.setBody(body);
            cpLogger.info("Sending message: " + body);
            broker.routeMessageToService(msgAsync, null);
        }

    }
    
    /**
    * Updates the telephony system so that cnf-file creation and the
    * 'create profile' commands are sent after the bulk import.
    * */
    private void configureTelephonySystem() throws CPException {
        List<TelephonySystem> tsList = null;
        ServiceAccessInterface sInterface = UIUtils.getSALInf();
        try{
            // The query, the update and the persist all run inside one transaction; when no row
            // matches, the transaction is still stopped with nothing persisted.
            sInterface.startTransaction();
              
            tsList = sInterface.Query("from " + TelephonySystem.class.getName() +
              " where device.OID=" + UIUtils.getDevice().getOID() + " and isDeleted=false");
            if(!tsList.isEmpty()) {
                // If several rows match, only the first one is updated.
                TelephonySystem ts = tsList.get(0);
                ts.setDummyChange(!ts.isDummyChange());//toggled so that the TS update gets persisted.
                ts.setCnfCreation(true);
                
                Command telCmdTS = new Command();
                telCmdTS.setManagedResource(ts);
                telCmdTS.setOperationType(Command.OPERATION_TYPE.UPDATE);
                sInterface.persist(new Command[]{telCmdTS});
             } else {
                cpLogger.error("Unable to get TelephonySystem DM from DB. Failed to send 'create profile' commands after bulk import.");
            }
            sInterface.stopTransaction();  
        } catch (Exception exception) {
            // Failures are rolled back and rethrown, so applyImportedRecords reports the error.
            sInterface.rollbackTransaction();
            cpLogger.error(exception.getStackTrace());
            // A CPException passes through unchanged to match the throws clause, and any other
            // exception is wrapped in a RuntimeException.
            if (exception instanceof CPException) {
                throw (CPException) exception;
            }
            throw new RuntimeException(exception);
        } 
    }

}
