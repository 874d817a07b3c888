package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.monitor.dao.QosReportReader;
import com.cisco.cp.engine.switching.monitor.datamodel.CosStatistics;
import com.cisco.cp.engine.switching.monitor.datamodel.DSCPStatistics;
import com.cisco.cp.engine.switching.monitor.datamodel.InterfaceInfo;
import com.cisco.cp.engine.switching.monitor.datamodel.PolicerStatistics;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.COSBean;
import com.cisco.cp.gui.switching.view.beans.DSCPBean;
import com.cisco.cp.gui.switching.view.beans.InterfaceInfoBean;
import com.cisco.cp.gui.switching.view.beans.PolicerBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QosReportService implements UIServiceInterfaceEx {

	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.switching.model.service.QosReportService");

	/**
	 * Set once from UIUtils.getDevice() when the service is built, and replaced by
	 * readInterfaceInfoForModule. getAllItemsFromEngine reads it on every call.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
	AbstractCommand commands[] = null; // This service is read only and
										// builds no commands

	/**
	 * Return the list of com.cisco.cp.gui.switching.view.beans.InterfaceInfoBean.
	 *
	 * @param itms
	 *            not used
	 * @return List --> A list of com.cisco.cp.gui.switching.view.beans.InterfaceInfoBean.
	 *         If the DB query returns null, return null.
	 * @throws Exception
	 */
	@Override
	public List getAllItems(List itms) throws Exception {
		List<InterfaceInfo> dataModelList = getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}

	/**
	 * This method contains the logic to map the data retrieved from DB
	 * to the UI Beans (UI Models).
	 *
	 * @param dataModelList
	 *            If null, return null, else construct the UI beans
	 * @return List if dataModelList is not null, return non null list.
	 */
	private List assembleUIBeansFromEngineModels(
			List<InterfaceInfo> dataModelList) {
		InterfaceInfo interfaceInfo = null;
		Iterator it = null;
		InterfaceInfoBean uiBean = null;
		List<InterfaceInfoBean> summaryBeans = new ArrayList<InterfaceInfoBean>();
		try {
			// Null input gives null output, but an empty list gives an empty list. Callers can
			// tell "query failed" from "no interfaces".
			if (dataModelList == null) {
				return null;
			}
			it = dataModelList.iterator();
			while (it.hasNext()) {
				Object element = it.next();
				// Elements of any other type are skipped, so the result may be shorter than the
				// input. Only the interface name is copied into each bean.
				if (element instanceof InterfaceInfo) {
					interfaceInfo = (InterfaceInfo) element;
					uiBean = getInterfaceInfoBean();
					uiBean.setInterfaceName(interfaceInfo.getInterfaceName());
					summaryBeans.add(uiBean);
				}
			}
		} finally {
			interfaceInfo = null;
			it = null;
			uiBean = null;
		}
		return summaryBeans;
	}

	/**
	 * Retrieve the list of InterfaceInfo entries of the device from the DB
	 *
	 * @return returns the list of com.cisco.cp.engine.switching.monitor.datamodel.InterfaceInfo.
	 *         If the DB query returns null, return null.
	 * @throws DatabaseException
	 *             Exceptions thrown from the DB level is propagated to the
	 *             parent flow
	 */
	private List<InterfaceInfo> getAllItemsFromEngine() throws DatabaseException {
		// The device OID goes straight into the query text, so the result depends on whichever
		// entity the field holds at call time.
		final List queryResult = sInterface.Query("from "
						+ InterfaceInfo.class.getName() + " where device = "
						+ device.getOID());
		// A null result is logged and passed on as null, so the caller sees null rather than an
		// empty list.
		if (queryResult != null) {
			return queryResult;
		}
		cpLogger
				.error("QosReportService.getAllItemsFromEngine ---> Interface Info DB query returns null");
		return null;
	}

	/**
	 * The write-side methods of the interface only log and return null, which matches the
	 * read-only commands field.
	 */
	@Override
	public AbstractCommand[] updateItem(Object newBeanToBeUpdated,
			Object previousBeanStoredInDB, List cpCols) throws Exception {
		cpLogger.debug("QoSReportService.updateItem:-> ");
		return null;
	} // No use at present

	@Override
	public AbstractCommand[] deleteItem(Object itm) throws CPException {
		cpLogger.debug("QoSReportService.deleteItems:-> ");
		return null;
	} // No use at present

	@Override
	public AbstractCommand[] updateItem(Object item) throws Exception {
		cpLogger.debug("QoSReportService.updateItem:-> ");
		return null;
	} // No use at present

	@Override
	public AbstractCommand[] createItem(Object itm) throws CPException {
		cpLogger.debug("QoSReportService.createItem:-> ");
		return null;
	}// No use at present

	public AbstractCommand[] getItem(Object itm) throws CPException {
		cpLogger.debug("QoSReportService.getItem:-> ");
		return null;
	}

	@Override
	public AbstractCommand[] getItem(Map itm) throws CPException {
		cpLogger.debug("QoSReportService.getItem:-> ");
		return null;
	}

	@Override
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		cpLogger.debug("QoSReportService.deleteItems:-> ");
		return null;
	}// No use at present

	public List<InterfaceInfoBean> readInterfaceInfo() {
		// This local shadows the field, so the device is fetched fresh here and the field is left
		// alone.
		CPNetworkEntity device = UIUtils.getDevice();
		QosReportReader dscpReader = new QosReportReader();
		List<InterfaceInfo> interfaceList = dscpReader.getAllInterfaceNames(device);		
		return assembleUIBeansFromEngineModels(interfaceList);
	}
	
	public List<DSCPBean> readDSCPStatistics(String interfaceName) throws Exception{
		CPNetworkEntity device = UIUtils.getDevice();
		QosReportReader dscpReader = new QosReportReader();
		return constructDSCPBean(dscpReader.getDSCPStatistics(device,interfaceName));
	}

	private List<DSCPBean> constructDSCPBean(
			List<DSCPStatistics> dataModelList) {
		DSCPStatistics dscpStatistics = null;
		Iterator it = null;
		DSCPBean uiBean = null;
		List<DSCPBean> summaryBeans = new ArrayList<DSCPBean>();
		// Same contract as the interface mapping: null in gives null out, elements of other types
		// are dropped, and each bean carries the DSCP value and both packet counts.
		if (dataModelList == null) {
			return null;
		}
		it = dataModelList.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			if (element instanceof DSCPStatistics) {
				dscpStatistics = (DSCPStatistics) element;
				uiBean = getDSCPBean();
				uiBean.setDscp(dscpStatistics.getDscp());
				uiBean.setIncomingPackets(dscpStatistics.getIncomingPacket());
				uiBean.setOutgoingPackets(dscpStatistics.getOutgoingPacket());
				summaryBeans.add(uiBean);
			}
		}

		return summaryBeans;				
		
	}

	public List<InterfaceInfoBean> readInterfaceInfoForModule() throws InterruptedException, CPException {
		// Wait up to 20 seconds for the selected module to become available
		int count=0;
		CPNetworkEntity module = null;
		// Polls up to 20 times, sleeping one second before each check, so this call always takes
		// at least one second and gives up after about 20 seconds. A module that is found is
		// stored in the field, so later getAllItems calls query the selected module instead of the
		// device.
		while(count<20){
		try
		 {
		Thread.sleep(1000);
		module = UIUtils.getSelectedModuleCPNE();		
		if(module!=null){
			break;
		}
		}
		catch (InterruptedException ie) {
			// Interruption ends the wait at once and reaches the caller, instead of being counted
			// as another failed attempt.
			throw ie;
	}
		count++;
	}
	// Null here means all 20 lookups returned null.
	if(module == null){
		throw new CPException("Unable to Refresh");
	}
	device = module;
	
		QosReportReader dscpReader = new QosReportReader();
		List<InterfaceInfo> interfaceList = dscpReader.getAllInterfaceNames(device);		
		return assembleUIBeansFromEngineModels(interfaceList);
	}
	
	public List<DSCPBean> readDSCPStatisticsForModule(String interfaceName) throws Exception{
	// Uses the selected module with no wait, unlike readInterfaceInfoForModule. The lookup result
	// goes to the reader as returned.
	CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();
	QosReportReader dscpReader = new QosReportReader();
	return constructDSCPBean(dscpReader.getDSCPStatistics(device,interfaceName));
			
}
	
	public List<COSBean> readCOSStatistics(String interfaceName) throws Exception{
		CPNetworkEntity device = UIUtils.getDevice();
		QosReportReader dscpReader = new QosReportReader();
		return constructCOSBean(dscpReader.getCOSStatistics(device,interfaceName));
	}
	
	private List<COSBean> constructCOSBean(
			List<CosStatistics> dataModelList) {
		CosStatistics cosStatistics = null;
		Iterator it = null;
		COSBean uiBean = null;
		List<COSBean> summaryBeans = new ArrayList<COSBean>();
		// Same null and type-filter rules as the DSCP mapping, with the CoS value in place of
		// DSCP.
		if (dataModelList == null) {
			return null;
		}
		it = dataModelList.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			if (element instanceof CosStatistics) {
				cosStatistics = (CosStatistics) element;
				uiBean = getCOSBean();
				uiBean.setCos(cosStatistics.getCos());
				uiBean.setIncomingPackets(cosStatistics.getIncomingPacket());
				uiBean.setOutgoingPackets(cosStatistics.getOutgoingPacket());
				summaryBeans.add(uiBean);
			}
		}

		return summaryBeans;				
		
	}
	
	public List<COSBean> readCOSStatisticsForModule(String interfaceName) throws Exception{
		CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();
		QosReportReader dscpReader = new QosReportReader();
		return constructCOSBean(dscpReader.getCOSStatistics(device,interfaceName));
	}
	
	public List<PolicerBean> readPolicerStatistics(String interfaceName) throws Exception{
		CPNetworkEntity device = UIUtils.getDevice();
		QosReportReader dscpReader = new QosReportReader();
		return constructPolicerBean(dscpReader.getPolicerStatistics(device,interfaceName));
	}
	
	private List<PolicerBean> constructPolicerBean(
			List<PolicerStatistics> dataModelList) {
		PolicerStatistics policerStatistics = null;
		Iterator it = null;
		PolicerBean uiBean = null;
		List<PolicerBean> summaryBeans = new ArrayList<PolicerBean>();
		// Same null and type-filter rules. Only the in-profile and out-profile counts are copied,
		// so each bean carries no interface or class key.
		if (dataModelList == null) {
			return null;
		}
		it = dataModelList.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			if (element instanceof PolicerStatistics) {
				policerStatistics = (PolicerStatistics) element;
				uiBean = getPolicerBean();
				uiBean.setInProfilePackets(policerStatistics.getInProfilePacket());
				uiBean.setOutProfilePackets(policerStatistics.getOutProfilePacket());
				summaryBeans.add(uiBean);
			}
		}

		return summaryBeans;				
		
	}
	
public List<PolicerBean> readPolicerStatisticsForModule(String interfaceName) throws Exception{
	CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();
	QosReportReader dscpReader = new QosReportReader();
	return constructPolicerBean(dscpReader.getPolicerStatistics(device,interfaceName));
}
	/**
	 * Return an Instance of the specific InterfaceInfoBean
	 *
	 * @return {@link InterfaceInfoBean}
	 */
	protected InterfaceInfoBean getInterfaceInfoBean() {
		return new InterfaceInfoBean();
	}
	
	protected DSCPBean getDSCPBean(){
		return new DSCPBean();
	}
	
	protected COSBean getCOSBean(){
		return new COSBean();
	}
	
	protected PolicerBean getPolicerBean(){
		return new PolicerBean();
	}
	
}
