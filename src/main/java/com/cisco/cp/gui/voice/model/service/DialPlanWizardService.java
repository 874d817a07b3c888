/*
 * Runs the server side of the dial plan wizard. applyRecords accepts only an incoming or outgoing
 * wizard bean and hands it to a DialPlanWizardManager, together with a new progress notifier and a
 * reporter that writes to a report file chosen by direction. The report directory is worked out
 * once from the engine resource root and kept in a static field shared by every instance. The
 * other methods build table beans through the per-direction dial plan services, send failure
 * messages through a notifier, and check two CUCME configuration flags of the current device.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.DialPlanWizardManager;
import com.cisco.cp.gui.voice.model.service.util.DialPlanWizardProgressNotifier;
import com.cisco.cp.gui.voice.model.service.util.DialPlanWizardReporter;
import com.cisco.cp.gui.voice.view.beans.IncomingDialPlanTableBean;
import com.cisco.cp.gui.voice.view.beans.IncomingDialPlanWizardBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanTableBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanWizardBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;

/**
 * service layer for Dial Plan Wizard                       
 */
public class DialPlanWizardService {

    private static final CPLogger LOGGER = new CPLogger("com.cisco.cp.gui.voice.model.service.DialPlanWizardService");
	private static final String EMPTY_TEMPLATE_PARAM_NAME = "emptyTemplate";
	private static final String DOWNLOAD_FILE_NAME = "OutgoingDialPlans.csv";
	private static final String OUTGOING_DIAL_PLAN_REPORT_FILE_NAME = "outgoing_dial_plan_creation_report.txt";
	private static final String INCOMING_DIAL_PLAN_REPORT_FILE_NAME = "incoming_dial_plan_creation_report.txt";
	private static final String FILE_OPEN_ERROR = "Could not open file";
	/**
	 * Report directory shared by all instances. It is set on the first applyRecords call and never
	 * reset, so later calls reuse the same location.
	 */
	private static File fileItemFactory = null;	
	
	/**
     * applies the import records 
     * @param wizardBean
     * @throws Exception
     */
	public void applyRecords(Object wizardBean) throws Exception {
	
		// Any other type, including null, is rejected here, before the directory, notifier or
		// reporter is created.
		if( !(wizardBean instanceof OutgoingDialPlanWizardBean) &&
			!(wizardBean instanceof IncomingDialPlanWizardBean)	) {
			throw new CPException("Incorrect argument to apply records");
		}
		
		// Computed only on the first call; every later call reuses the stored directory.
		if(null == fileItemFactory) {
			fileItemFactory = new File(getResourcePath());
		}
		
		// A new notifier for each run, which the manager receives so it can report this run's
		// progress.
		DialPlanWizardProgressNotifier progressNotifier = new DialPlanWizardProgressNotifier();
		
		DialPlanWizardReporter reporter = null;
		DialPlanWizardManager dialPlanWizardManager = null;
	
		if(wizardBean instanceof IncomingDialPlanWizardBean) {
		
			// Incoming and outgoing runs write to different report files inside the same shared
			// directory.
			reporter = new DialPlanWizardReporter(fileItemFactory, INCOMING_DIAL_PLAN_REPORT_FILE_NAME);
			dialPlanWizardManager = new DialPlanWizardManager(progressNotifier, reporter);
			dialPlanWizardManager.applyRecords((IncomingDialPlanWizardBean)wizardBean);
	
		} else if (wizardBean instanceof OutgoingDialPlanWizardBean) {
		
			reporter = new DialPlanWizardReporter(fileItemFactory, OUTGOING_DIAL_PLAN_REPORT_FILE_NAME);
			dialPlanWizardManager = new DialPlanWizardManager(progressNotifier, reporter);
			dialPlanWizardManager.applyRecords((OutgoingDialPlanWizardBean)wizardBean);
		}
	
	}
	
	/**
	 * Builds the table bean through IncomingDialPlanService, then stores the caller's dial plan
	 * bean on the result, so the returned bean holds the same instance it was built from. uiBean
	 * must not be null.
	 */
	public IncomingDialPlanTableBean createIncomingDialPlanTableBean(IncomingDialPlanTableBean uiBean) throws CPException {
		IncomingDialPlanTableBean tableBean = null;

		tableBean = new IncomingDialPlanService().getIncomingDialPlanTableBean(uiBean.getIncomingDialPlanBean());

		tableBean.setIncomingDialPlanBean(uiBean.getIncomingDialPlanBean());

		return tableBean;
	}

	/**
	 * Outgoing counterpart of the incoming method above: same two steps, same non-null requirement
	 * on uiBean.
	 */
	public OutgoingDialPlanTableBean createOutgoingDialPlanTableBean(OutgoingDialPlanTableBean uiBean) throws Exception
	{
		OutgoingDialPlanTableBean tableBean = null;

		tableBean = new OutgoingDialPlanService().getOutgoingDialPlanTableBean(uiBean.getOutgoingDialPlanBean());

		tableBean.setOutgoingDialPlanBean(uiBean.getOutgoingDialPlanBean());

		return tableBean;
	}

	/**
	 * Walks two levels up from the engine resource root. For a root of /opt/app/lib/res the parent
	 * is /opt/app/lib, and /opt/app is returned. Returns null when no root is configured.
	 */
	private String getResourcePath()
	{
		String filePath = null;
		
		try
		{
			String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
			
			if (engrespath == null)
			{
				return filePath;
			}
			
			File resFile = new File(engrespath);
			
			if (resFile != null)
			{
				String newResFile = resFile.getParent();
				File outFileParent = new File(newResFile);
				if (outFileParent != null)
				{
					filePath = outFileParent.getParent();
				}
			}
			

		}
		catch (Exception ex)
		{
			// Any failure, such as a relative root with no parent, is only logged at debug level
			// and leaves the result null.
			LOGGER.debug( "DailPlanWizardService.getResourcePath: Exception caught, msg =  " + ex.getMessage());		
		}
		
		return filePath;
		
	}

	/**
     * Notifies client with messages 
     * @param msg
     * @throws Exception
     */
	public void notifyClient(Object msg) throws Exception {
		// msg must be a String, or the cast throws ClassCastException.
		DialPlanWizardProgressNotifier progressNotifier = new DialPlanWizardProgressNotifier();
        progressNotifier.sendFailureMessage((String) msg);
	}

	public boolean isCMEMode() throws CPException {
		
		UCFeaturesUtil.getInstance();
		UnifiedCommunicationsFeatures ucFeatures = UCFeaturesUtil.getUCFeaturesFromDB(UIUtils.getDevice());
		// True when either CUCME or CUCME-as-SRST is configured in the features read from the
		// database for the current device.
		boolean cmeMode = ucFeatures.isIsCUCMEConfigured() || ucFeatures.isIsCUCMEAsSRSTConfigured();
		return cmeMode;
	}
	
}
