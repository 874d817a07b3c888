/*
 * Applies the outgoing or incoming dial plans gathered by a wizard. Each dial plan goes through
 * its dial plan service, and every outcome is sent to a progress notifier and written to a text
 * reporter. Each applyRecords overload reads the current device, hands the bean's list to the
 * matching create method, and logs and rethrows any exception that escapes. The create methods run
 * every bean in its own SAL transaction. A failing item is rolled back and reported as FAILURE,
 * and the loop moves on to the next item. The notifier and reporter are used on every path, so
 * only the two-argument constructor leaves the manager ready to apply records.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.SALExceptionBuilder;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.IncomingDialPlanService;
import com.cisco.cp.gui.voice.model.service.OutgoingDialPlanService;
import com.cisco.cp.gui.voice.view.beans.IncomingDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.IncomingDialPlanTableBean;
import com.cisco.cp.gui.voice.view.beans.IncomingDialPlanWizardBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanTableBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanWizardBean;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * Carries out the actual work of applying records into the database.
 * 
 */
public class DialPlanWizardManager {
	private static final CPLogger LOGGER = new CPLogger(DialPlanWizardManager.class.getName());
	/**
	 * Stays null with the default constructor. It is called on every create path, including the
	 * empty-list path.
	 */
	private DialPlanWizardProgressNotifier progressNotifier = null;
	/**
	 * Receives one summary line per dial plan, plus header lines. Like the notifier, it is set
	 * only by the two-argument constructor.
	 */
	private DialPlanWizardReporter reporter = null;

	private static final String SUCCESS_MESSAGE = "SUCCESS";
	private static final String FAILURE_MESSAGE = "FAILURE";
	/**
	 * Printed in place of a number length when the length is absent (table bean) or negative (raw
	 * bean).
	 */
	private static final String VARIABLE_NUMBER_LENGTH_STRING = "Variable";

	/**
	 * Default constructor
	 */
	public DialPlanWizardManager() {
	}

	/**
	 * Constructor that takes in progress notifier and reporter
	 * @param progNotifier Progress feedback gets sent to this class
	 * @param reportGen Report feedback is sent to this class
	 */
	public DialPlanWizardManager(DialPlanWizardProgressNotifier progNotifier, DialPlanWizardReporter reportGen) {
		progressNotifier = progNotifier;
		reporter = reportGen;
	}

	/**
	 * Creates the outgoing dial plans on the device
	 * @param wizardBean The entity to store all data that needs to be processed
	 * @throws Exception on any error during application or database transaction
	 */
	public void applyRecords(OutgoingDialPlanWizardBean wizardBean) throws Exception {
		LOGGER.debug("DialPlanWizardManager.applyRecords:OutgoingDialPlanWizardBean ->");
		// Read outside the try block, so a failure here propagates without the error log below.
		CPNetworkEntity device = getDevice();

		try {
			LOGGER.info("Configuring outgoing dial plans.");
		    createOutgoingDialPlans(wizardBean.getOutgoingDialPlans(), device);
		} catch (Exception e) {
		    LOGGER.error(e.getMessage(), e);
		    // Per-item failures are caught inside the create method. What reaches this point is
		    // failures outside that per-item handling, for example getting the SAL instance,
		    // logging the header lines, or errors raised while handling an item's failure.
		    throw(e);
		}
		LOGGER.debug("DialPlanWizardManager.applyRecords: OutgoingDialPlanWizardBean <-");
	}

	/**
	 * Creates the incoming dial plans on the device
	 * @param wizardBean The entity to store all data that needs to be processed
	 * @throws Exception on any error during application or database transaction
	 */
	public void applyRecords(IncomingDialPlanWizardBean wizardBean) throws Exception {
		LOGGER.debug("DialPlanWizardManager.applyRecords: IncomingDialPlanWizardBean ->");
		CPNetworkEntity device = getDevice();

		// Transactions are actually opened and closed per item inside createIncomingDialPlans.
		// These debug lines only mark the span.
		LOGGER.debug("Starting DB transaction.");
		try {
			LOGGER.info("Configuring incoming dial plans.");
			createIncomingDialPlans(wizardBean.getIncomingDialPlans(), device);

			LOGGER.debug("Stopping DB transaction.");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw(e);
		}
		LOGGER.debug("DialPlanWizardManager.applyRecords: IncomingDialPlanWizardBean <-");
	}
    

	private void createOutgoingDialPlans(List outgoingDialPlanBeans, CPNetworkEntity device) throws Exception {
	    LOGGER.debug("DialPlanWizardManager.createOutgoingDialPlans:->");

	    // A null or empty list still sends one success tick and a SUCCESS report line, so the
	    // wizard records this step as done.
	    if ((outgoingDialPlanBeans == null) || (outgoingDialPlanBeans.size() == 0))	{
	        LOGGER.info("Creation of 0 outgoing dial plan was successful.");
            progressNotifier.sendSuccessMessage("messageConfigureOutgoingDialPlan");
            reporter.log("Configure outgoing dial plans: " + SUCCESS_MESSAGE);
	        return;
	    }

	    OutgoingDialPlanService outgoingDialPlanService = new OutgoingDialPlanService();

		//make the following report only if there is at least one item to configure
		reporter.log("Configure outgoing dial plans: ");
		// For example, three beans give "Total number of outgoing dial plans being configured: 3".
		reporter.log("Total number of outgoing dial plans being configured: " + outgoingDialPlanBeans.size());

		// Declared outside the loop so the catch block can describe the bean being processed. If
		// fetching or casting an item fails, it still holds the previous item, or null on the
		// first pass.
		OutgoingDialPlanBean outgoingDialPlanBean = null;

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

		// each dial plan is applied in its own transaction; a failure is reported and rolled back
		for (int i = 0; i < outgoingDialPlanBeans.size(); i++){
			try {
			    outgoingDialPlanBean = (OutgoingDialPlanBean) outgoingDialPlanBeans.get(i);

				// Each item opens its own transaction, so a rollback undoes only that item's
				// changes.
				sal.startTransaction();
				
			    outgoingDialPlanService.updateItem(outgoingDialPlanBean, false);
			    // The summary is built while the transaction is still open. It asks the service
			    // for a table bean and falls back to the raw bean on error.
			    String strDialPlanBean = toStringOutgoingDialPlanBean(outgoingDialPlanBean);

			    LOGGER.info("Creation of outgoing dial plan " + strDialPlanBean + " was successful.");

			    //Update the progress indicator by one notch
			    progressNotifier.sendSuccessMessage("messageConfigureOutgoingDialPlan");

			    //Add it to the report
			    reporter.log("    " + strDialPlanBean + " - " + SUCCESS_MESSAGE);

			    //Stop transaction
				sal.stopTransaction();
			} catch (Exception e) {
				// Uses the same formatter as the success path, so success and failure report lines
				// look alike.
				String strDialPlanBean = toStringOutgoingDialPlanBean(outgoingDialPlanBean);
				LOGGER.error("Creation of outgoing dial plan " + strDialPlanBean + " failed.");
				LOGGER.error(e.getMessage(), e);

				progressNotifier.sendFailureMessage("messageConfigureOutgoingDialPlan");

				// The line reads, for example, "    Description: Local, ... - FAILURE - <cause
				// message>".
				reporter.log("    " + strDialPlanBean + " - " + DialPlanWizardManager.getErrorString(e));

				LOGGER.debug("Rolling back DB transaction.");
				// After the rollback the loop continues, so one bad dial plan does not stop the
				// rest.
				sal.rollbackTransaction();
			}
		}

		LOGGER.debug("DialPlanWizardManager.createOutgoingDialPlans:<-");
	}

	private void createIncomingDialPlans(List incomingDialPlanBeans, CPNetworkEntity device) throws Exception {
	    LOGGER.debug("DialPlanWizardManager.createIncomingDialPlans:->");

	    if ((incomingDialPlanBeans == null) || (incomingDialPlanBeans.size() == 0)) {
			LOGGER.info("Creation of 0 incoming dial plan was successful.");
            progressNotifier.sendSuccessMessage("messageConfigureIncomingDialPlan");
            reporter.log("Configure incoming dial plans: " + SUCCESS_MESSAGE);
			return;
	    }

	    IncomingDialPlanService incomingDialPlanService = new IncomingDialPlanService();

		//make the following report only if there is at least one item to configure
		reporter.log("Configure incoming dial plans: ");
		// Printed only when at least one incoming bean exists. An empty list takes the early
		// return above.
		reporter.log("Total number of incoming dial plans being configured: " + incomingDialPlanBeans.size());

		IncomingDialPlanBean incomingDialPlanBean = null;

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

		// each dial plan is applied in its own transaction; a failure is reported and rolled back
		for (int i = 0; i < incomingDialPlanBeans.size(); i++){
			try {	
				incomingDialPlanBean = (IncomingDialPlanBean) incomingDialPlanBeans.get(i);

				sal.startTransaction();	

				// Same per-item pattern as the outgoing loop: fetch, start a transaction, update,
				// report, then stop the transaction.
				incomingDialPlanService.updateItem(incomingDialPlanBean, false);
			    String strDialPlanBean = toStringIncomingDialPlanBean(incomingDialPlanBean);

			    LOGGER.info("Creation of incoming dial plan " + strDialPlanBean + " was successful.");

					//Update the progress indicator by one notch
					progressNotifier.sendSuccessMessage("messageConfigureIncomingDialPlan");

					//Add it to the report
					reporter.log("    " + strDialPlanBean + " - " + SUCCESS_MESSAGE);

					//Stop transaction
					sal.stopTransaction();
			} catch (Exception e) {
				String strDialPlanBean = toStringIncomingDialPlanBean(incomingDialPlanBean);
				LOGGER.error("Creation of incoming dial plan " + strDialPlanBean + " failed.");
				LOGGER.error(e.getMessage(), e);

				progressNotifier.sendFailureMessage("messageConfigureIncomingDialPlan");

				//Add it to the report
				reporter.log("    " + strDialPlanBean + " - " + DialPlanWizardManager.getErrorString(e));

				//Rollback transaction
				LOGGER.debug("Rolling back DB transaction.");
				// Undoes only this item's transaction, and the loop goes on with the next bean.
				sal.rollbackTransaction();
			}
		}

		LOGGER.debug("DialPlanWizardManager.createIncomingDialPlans:<-");
	}

	/**
	 * Builds the report text from the service's table bean. Every field after the description is
	 * prefixed with ", ", so a missing description leaves a leading comma. Example: description
	 * "Local", call type "", access digits "9", prefix "555", length null gives "Description:
	 * Local, Access Digit: 9, Number/Prefix: 555, Number Length: Variable".
	 */
	private static String toStringOutgoingDialPlanBean(OutgoingDialPlanBean outgoingDialPlanBean) {
		String str = "";

		OutgoingDialPlanTableBean bean = null;
		try {
			bean = new OutgoingDialPlanService().getOutgoingDialPlanTableBean(outgoingDialPlanBean);
		} catch (Exception e) {
			LOGGER.debug("DialPlanWizardManager.toStringOutgoingDialPlanBean: could not get table bean.");
			// If the table bean cannot be built, the raw bean's own fields are formatted instead.
			return(toStringOutgoingDialPlan(outgoingDialPlanBean));
		}

		// A null table bean yields an empty summary, not the fallback.
		if (bean == null) {
			return str;
		}

		if (bean.getDescription() != null) {
			str = str + "Description: " + bean.getDescription();
		}

		// Call type, caller ID and destination trunks are skipped when empty. Description, access
		// digits and prefix are printed even if empty.
		if ((bean.getCallType() != null) && (bean.getCallType().length() > 0)) {
			str = str + ", Call Type: " + bean.getCallType();
		}

		if (bean.getAccessDigits() != null) {
			str = str + ", Access Digit: " + bean.getAccessDigits();
		}

		if (bean.getNumberPrefix() != null) {
			str = str + ", Number/Prefix: " + bean.getNumberPrefix();
		}

		// In the table bean the number length is an object, and null means variable length.
		if (bean.getNumberLength() == null) {
			str = str + ", Number Length: "  + VARIABLE_NUMBER_LENGTH_STRING;
		} else {
			str = str + ", Number Length: " + bean.getNumberLength();
		}

		if ((bean.getCallerIdNumber() != null) && (bean.getCallerIdNumber().length() > 0)){
			str = str + ", Caller ID Number: " + bean.getCallerIdNumber();
		}

		if ((bean.getDestinationTrunks() != null) && (bean.getDestinationTrunks().length() > 0)){
			str = str + ", Destination Trunks: " + bean.getDestinationTrunks();
		}

		return str;
	}
	
	/**
	 * Fallback formatter. It reads the raw bean, has no destination trunks, and returns "" for a
	 * null bean.
	 */
	private static String toStringOutgoingDialPlan(OutgoingDialPlanBean outgoingDialPlanBean) {
		String str = "";

		if (outgoingDialPlanBean == null) {
			return str;
		}

		if (outgoingDialPlanBean.getDescription() != null) {
			str = str + "Description: " + outgoingDialPlanBean.getDescription();
		}

		if (outgoingDialPlanBean.getCallType() != null) {
			str = str + ", Call Type: " + outgoingDialPlanBean.getCallType();
		}

		if (outgoingDialPlanBean.getAccessDigits() != null) {
			str = str + ", Access Digit: " + outgoingDialPlanBean.getAccessDigits();
		}

		if (outgoingDialPlanBean.getNumberPrefix() != null) {
			str = str + ", Number/Prefix: " + outgoingDialPlanBean.getNumberPrefix();
		}

		// The raw bean stores the length as a number, and negative means variable. For example, -1
		// prints "Variable" and 7 prints "7".
		if (outgoingDialPlanBean.getNumberLength() < 0) {
			str = str + ", Number Length: "  + VARIABLE_NUMBER_LENGTH_STRING;
		} else {
			str = str + ", Number Length: " + outgoingDialPlanBean.getNumberLength();
		}

		if (outgoingDialPlanBean.getCallerIdNumber() != null) {
			str = str + ", Caller ID Number: " + outgoingDialPlanBean.getCallerIdNumber();
		}

		return str;
	}

	/**
	 * Same scheme as the outgoing formatter. The table bean's name is labelled "Description",
	 * followed by the two number-translation strings and the source trunk list.
	 */
	private static String toStringIncomingDialPlanBean(IncomingDialPlanBean incomingDialPlanBean) {
		String str = "";

		IncomingDialPlanTableBean bean = null;
		try {
			bean = new IncomingDialPlanService().getIncomingDialPlanTableBean(incomingDialPlanBean);
		} catch (Exception e) {
			LOGGER.debug("DialPlanWizardManager.toStringIncomingDialPlanBean: could not get table bean.");
			return(toStringIncomingDialPlan(incomingDialPlanBean));
		}

		if (bean == null) {
			return str;
		}

		if (bean.getName() != null) {
			str = str + "Description: " + bean.getName();
		}

		if (bean.getMatchingNumberString() != null) {
			str = str + ", Incoming Number Translation: " + bean.getMatchingNumberString();
		}

		if (bean.getReplacementNumberString() != null) {
			str = str + ", Internal Number Translation: " + bean.getReplacementNumberString();
		}

		if (bean.getEndPointListString() != null){
			str = str + ", Source Trunks: " + bean.getEndPointListString();
		}

		return str;
	}
	
	/**
	 * Fallback used when the table bean cannot be built. Only the name is shown, as "Description:
	 * <name>", or "" for a null bean.
	 */
	private static String toStringIncomingDialPlan(IncomingDialPlanBean incomingDialPlanBean) {
		String str = "";

		if (incomingDialPlanBean == null) {
			return str;
		}

		if (incomingDialPlanBean.getName() != null) {
			str = str + "Description: " + incomingDialPlanBean.getName();
		}


		return str;
	}
	
	/**
	 * Always starts with "FAILURE". Field-validation errors add their field details. Otherwise the
	 * message is taken from the deepest level found, up to two causes down. Example: an exception
	 * whose cause's cause has the message "timeout" gives "FAILURE - timeout". With no message at
	 * any level, the result is "FAILURE".
	 */
	private static String getErrorString(Exception e) throws Exception{
		String error = "FAILURE";
		if(e instanceof FieldValidationException){
			FieldValidationException fve = (FieldValidationException)e;
			String validationError = SALExceptionBuilder.generateString(fve.getErrorFieldInfo());
			error = error + " - " + validationError;
		}
		else if(e!=null && e.getCause()!=null && e.getCause().getCause()!=null 
				&& e.getCause().getCause().getMessage()!=null){
			error = error + " - " + e.getCause().getCause().getMessage();
		}
		else if(e!=null && e.getCause()!=null && e.getCause().getMessage()!=null){
			error = error + " - " + e.getCause().getMessage();
		}
		else if(e!=null && e.getMessage()!=null){
			error = error + " - " + e.getMessage();
		}
		return error;
	}

	/*
	 * Returns the router mode of the device, or null if there is not exactly one.
	 */
	private static RouterMode getRouterMode(CPNetworkEntity device) throws CPException{
        ServiceAccessInterface accessInterface = ServiceAccessInterface.getInstance();
        // Matches rows by the device's OID. One row returns that row, and zero or several rows
        // return null.
        List queryResult = accessInterface.Query("FROM RouterMode WHERE DEVICEID=" + device.getOID());
        if(queryResult!=null && queryResult.size()==1)
        	return (RouterMode)queryResult.get(0);
        else
        	return null;
	}
	
	/******
	 * Encapsulates creation of a command for SAL,
	 * This method creates a command from managed resource and
	 * sets the device and operation. Both the arguments
	 * must be non empty
	 *
	 * @param mrInstance  ManagedResource
	 * @param type Operation
	 * @param device CPNetworkEntity
	 * @return Command
	 */
	private static Command getCommand(ManagedResource mrInstance,
	            Command.OPERATION_TYPE type, CPNetworkEntity device) {
		// Returns null when either the resource or the device is null. An existing device on the
		// resource is kept and never overwritten.
		if(mrInstance != null && device != null) {
			if(mrInstance.getDevice() == null) {
				mrInstance.setDevice(device);
			}
			Command cmd = new Command();
			cmd.setManagedResource(mrInstance);
			cmd.setOperationType(type);
			return cmd;
		}else {
			return null;
		}
	}
	
	/***
	 * Method persists the given commands to SAL.
	 * @param commands AbstractCommand[]
	 * @throws CPException on error
	 */
	private static boolean persistCommands(AbstractCommand [] commands)
	throws CPException{
		// A null or empty array returns true without contacting SAL. Otherwise the result of
		// persist is returned unchanged.
		if(commands != null && commands.length != 0) {
			ServiceAccessInterface sInterface =
			    ServiceAccessInterface.getInstance();

			return (sInterface.persist(commands));
		}
		return true;
	}

	private static CPNetworkEntity getDevice() {
		// The device is taken from UI state through UIUtils, not passed in by the caller.
		return UIUtils.getDevice();
	}
}
