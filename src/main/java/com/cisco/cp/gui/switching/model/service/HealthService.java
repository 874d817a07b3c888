/*
 * Presents the health readings stored for one device as table beans and starts a re-read of them:
 * bandwidth use, packet error rate, temperature, and CPU and memory use. getAllItems runs an HQL
 * query for non-deleted Health rows in the current session through CounterPointDBDAO and maps each
 * row to a HealthTableBean. refreshTable and refreshTableForModule both go through
 * refreshTableForDevice. They differ only in the network entity they pass: the main device or the
 * selected module.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.monitor.datamodel.Health;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.HealthTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HealthService implements UIServiceInterfaceEx
{
	private static final CPLogger cpLogger = new CPLogger(HealthService.class.getName());
	/**
	 * This is read once per instance and is used only by getAllItems. The refresh methods fetch
	 * their entity from UIUtils on every call.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

	@Override
	public List getAllItems(List params) throws Exception {
		List<Health> dataModelList=getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}
	protected HealthTableBean getBean() 
	{
		return new HealthTableBean();
	}

	/**
	 * A null input gives null output. Elements that are not Health are skipped, and for a Health
	 * with a null OID no OID is copied into the bean.
	 */
	private List assembleUIBeansFromEngineModels(List<Health> dataModelList)
	{
		List<HealthTableBean> summaryBeans = new ArrayList<HealthTableBean>();
		HealthTableBean uiBean;
		if(dataModelList == null)
			return null;
		for(Iterator it= dataModelList.iterator(); it.hasNext();) 
		{
			Object element = it.next();
			if(element instanceof Health) 
			{
				Health health = (Health) element;
				uiBean = getBean();
				uiBean.setBandWidthUtil(health.getBandWidthUtil());
				uiBean.setPacketErrRate(health.getPackErrRate());
				uiBean.setTemperature(health.getTemperature());
				uiBean.setCpuUtilization(health.getCpuUtilization());
				uiBean.setMemUtilization(health.getMemUtilization());

				if(health.getOID()!=null)
					uiBean.setOid(health.getOID());

				summaryBeans.add(uiBean);
			}
		}
		return summaryBeans;
	}

	private List<Health> getAllItemsFromEngine() throws DatabaseException {
		// With device OID 9, the query is "from  Health where isDeleted=false and deviceID = 9 ".
		// The result list is returned as it is, including null.
		String query="from  Health where isDeleted=false and deviceID = "+device.getOID()+" ";
		List<Health> queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
		return queryResult;
	}

	@Override
	public Object getItem(Map itm) throws CPException {
		cpLogger.debug("HealthService.updateItem:-> ");
		return null;
	}

	@Override
	public AbstractCommand[] updateItem(Object itms) throws Exception {
		cpLogger.debug("HealthService.updateItem:-> ");
		return null;
	}

	@Override
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List params)
			throws Exception {
		cpLogger.debug("HealthService.updateItem:-> ");
		return null;
	}

	@Override
	public AbstractCommand[] deleteItem(Object itm) throws CPException {
		cpLogger.debug("HealthService.deleteItem:-> ");
		return null;
	}

	@Override
	public AbstractCommand[] createItem(Object itm) throws CPException {
		cpLogger.debug("HealthService.createItem:-> ");
		return null;
	}

	@Override
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		cpLogger.debug("HealthService.deleteItems:-> ");
		return null;
	}

	@SuppressWarnings("unchecked")
	private void refreshTableForDevice(CPNetworkEntity cpne) throws CPException {
		List<Health> healthDBList = new ArrayList<Health>();
		healthDBList = sInterface.Query("from "+ Health.class.getName() +" where isDeleted=false and device ="+cpne.getOID());
		for (Health m : healthDBList) {
			this.sInterface.refreshManagedResource(m);
		}
		
	}
	
	public void refreshTable() throws CPException {
		refreshTableForDevice(UIUtils.getDevice());
	}
	
	public void refreshTableForModule() throws CPException {
		refreshTableForDevice(UIUtils.getSelectedModuleCPNE());

	}
}
