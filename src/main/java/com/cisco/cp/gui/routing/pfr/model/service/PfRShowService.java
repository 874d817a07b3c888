/*
 * Reads live master-controller state and running-config lines for the current device by having the
 * SAL refresh a data-model object, then turns the result into display beans. retrieveMcMonitor
 * fills monList with a single status bean and intfList with one bean per interface. retrieveCLI
 * fills cliList with one string per config line.
 */
package com.cisco.cp.gui.routing.pfr.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShow;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowIntf;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowRun;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowRunLines;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRMcShowBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRMcShowIntfBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Results are kept in instance lists; each retrieve call replaces the contents of the lists it fills.
 */
public class PfRShowService {

	public static final String PFR_MC_MAP_NAME = "PfR_DM_MAP";
	public static final String PFR_CODEC_G729A = "g729a";

	public static final long PFR_VOIP_POL_SEQ = 100;

	Command cmd = null;

	Command[] commands = null;

	ArrayList<String> cliList = new ArrayList<String>();
	ArrayList<PfRMcShowBean> monList = new ArrayList<PfRMcShowBean>();
	ArrayList<PfRMcShowIntfBean> intfList = new ArrayList<PfRMcShowIntfBean>();

	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.routing.pfr.model.service.PfRShowService");

	/**
	 * The SAL command for retreving the monitor data. Commands used <br>
	 * REFRESH <br>
	 * 
	 */

	public void retrieveMcMonitor() throws CPException {
		// The SAL refresh fills mcShow from the device; if it throws a CPException, the lists keep
		// their earlier contents, because clearing happens only afterwards.
		PfRMcShow mcShow = new PfRMcShow();
		PfRMcShowBean mcShowBean = new PfRMcShowBean();
		
		mcShow.setDevice(UIUtils.getDevice());
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		serviceInterface.refreshManagedResource(mcShow);
		mcShowBean.setStatus(mcShow.getMcStatus());
		
		try {
			// The counts arrive as strings. A null or non-numeric value throws, the error is
			// logged, and the bean is still added; if the first parse fails, the second is not
			// tried.
			mcShowBean.setTcInpolicy(Integer.valueOf(mcShow.getTcInpolicy()));
			mcShowBean.setTcOther(Integer.valueOf(mcShow.getTcOther()));
		} catch (Exception exp) {
			cpLogger.error(exp.getMessage());
		}
		monList.clear();
		intfList.clear();
		populateIntfStats(mcShow);
		monList.add(mcShowBean);
	}

	private void populateIntfStats(PfRMcShow mcShow) throws CPException {
		PfRMcShowIntfBean intfBean = null;
		Set ifStats = mcShow.getIfStats();
		// A null set leaves intfList empty, since it was cleared just before.
		if (ifStats == null)
			return;
		PfRMcShowIntf intf = null;
		Iterator iter = ifStats.iterator();
		while (iter.hasNext()) {
			intf = (PfRMcShowIntf) iter.next();
			intfBean = new PfRMcShowIntfBean();
			intfBean.setName(intf.getIfName());
			// A parse failure keeps the bean with only its name set; if txUtil fails, maxTxUtil is
			// not read.
			try {
				intfBean.setTxUtil(Integer.valueOf(intf.getTxUtil()));
				intfBean.setMaxTxUtil(Integer.valueOf(intf.getTxMaxUtil()));
			} catch (Exception exp) {
				cpLogger.error(exp.getMessage());
			}
			intfList.add(intfBean);
		}
	}

	/**
	 * Refills cliList with one string per running-config line in set iteration order. A null set leaves cliList
	 * empty.
	 */
	public void retrieveCLI() throws CPException {

		PfRMcShowRun mcCLI = new PfRMcShowRun();
		String strLine = null;
		mcCLI.setDevice(UIUtils.getDevice());
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		// The refresh runs before cliList is cleared, so a failed refresh leaves the previous
		// lines in place.
		serviceInterface.refreshManagedResource(mcCLI);

		Set lineSet = mcCLI.getRunLines();
		cliList.clear();
		if (lineSet == null)
			return;
		PfRMcShowRunLines lines = null;
		Iterator iter = lineSet.iterator();
		while (iter.hasNext()) {
			lines = (PfRMcShowRunLines) iter.next();
			strLine = new String(lines.getLine());
			cliList.add(strLine);
		}
	}
}
