/*
 * Loads the current spanning-tree root entries for one device as table beans, and asks the service
 * layer to re-read those entries. getAllItems queries non-deleted CurrentRoots rows through
 * CounterPointDBDAO in the current session and maps each row to a CurrentRootsTableBean.
 * refreshTable and refreshTableForModule instead query through the service-access interface and
 * call refreshManagedResource on every row found. refreshTable uses the main device and
 * refreshTableForModule uses the selected module. The two query paths name the device differently:
 * the DAO query filters on deviceID, and the interface queries filter on device.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.stp.datamodel.CurrentRoots;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.CurrentRootsTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CurrentRootsService implements UIServiceInterfaceEx{
	private static final CPLogger cpLogger = new CPLogger(CurrentRootsService.class.getName());
	/**
	 * This is fixed when the instance is built and is used only by getAllItems. refreshTable looks
	 * the device up again through UIUtils on each call.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

	@Override
	public List getAllItems(List params) throws Exception {

		List<CurrentRoots> dataModelList=getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}

	/**
	 * A null list gives null. Rows of other types are dropped, and the order of the rest is kept.
	 */
	private List assembleUIBeansFromEngineModels(List<CurrentRoots> dataModelList) 
	{
		List<CurrentRootsTableBean> summaryBeans = new ArrayList<CurrentRootsTableBean>();
		CurrentRootsTableBean uiBean;
		if(dataModelList == null)
			return null;
		for(Iterator it= dataModelList.iterator(); it.hasNext();) 
		{
			Object element = it.next();
			if(element instanceof CurrentRoots) 
			{
				CurrentRoots root = (CurrentRoots) element;
				uiBean = getBean();
				uiBean.setVlanId(root.getVlanId());
				uiBean.setPriority(root.getPriority());
				uiBean.setMacAddress(root.getMacAddress());
				// The bean's age, time, delay and path fields take the root's max age, hello time,
				// forward delay and root path.
				uiBean.setAge(root.getMaxAge());
				uiBean.setTime(root.getHelloTime());
				uiBean.setDelay(root.getFwdDelay());
				uiBean.setPath(root.getRootPath());
				uiBean.setRootPort(root.getRootPort());
				uiBean.setRootBridge(root.isRootBridge());
				// A null OID is not copied, so that bean keeps whatever OID it had when getBean
				// created it.
				if(root.getOID()!=null)
					uiBean.setOid(root.getOID());
				
				summaryBeans.add(uiBean);

			}
		} 

		return summaryBeans;
	}

	private List<CurrentRoots> getAllItemsFromEngine() throws DatabaseException {
		// This uses the short entity name and the deviceID property in HQL. For device OID 5, the
		// string is "from  CurrentRoots where isDeleted=false and deviceID = 5 ".
		String query="from  CurrentRoots where isDeleted=false and deviceID = "+device.getOID()+" ";
		
		List<CurrentRoots> queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
		return queryResult;
	}
	@Override
	public Object getItem(Map itm) throws Exception {
		cpLogger.debug("CurrentRootsService.updateItem:-> ");

		return null;
	}
	@Override
	public AbstractCommand[] updateItem(Object newItm, Object oldItm,
			List itms) throws Exception {
		cpLogger.debug("CurrentRootsService.updateItem:-> ");

		return null;
	}

	@Override
	public AbstractCommand[] updateItem(Object item) throws Exception {
		cpLogger.debug("CurrentRootsService.updateItem:-> ");

		return null;
	}

	@Override
	public AbstractCommand[] deleteItem(Object itms) throws CPException {
		cpLogger.debug("CurrentRootsService.deleteItem:-> ");

		return null;
	}

	@Override
	public AbstractCommand[] createItem(Object item) throws CPException {
		cpLogger.debug("CurrentRootsService.createItem:-> ");

		return null;
	}

	protected CurrentRootsTableBean getBean() 
	{
		return new CurrentRootsTableBean();
	}

	@Override
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		cpLogger.debug("CurrentRootsService.deleteItems:-> ");

		return null;
	}

	@SuppressWarnings("unchecked")
	public void refreshTable() throws Exception {
		List<CurrentRoots> rootDBList = new ArrayList<CurrentRoots>();
		// Rows flagged as deleted are left out, so only live roots are refreshed, with one
		// refreshManagedResource call per row in query order.
		rootDBList = sInterface.Query("from "+ CurrentRoots.class.getName() +" where isDeleted=false and device ="+UIUtils.getDevice().getOID());
		for (CurrentRoots m : rootDBList) {
			this.sInterface.refreshManagedResource(m);
		}
	}


	/**
	 * Runs the same query as refreshTable, against UIUtils.getSelectedModuleCPNE().
	 */
	public void refreshTableForModule() throws Exception {
		List<CurrentRoots> rootDBList = new ArrayList<CurrentRoots>();
		rootDBList = sInterface.Query("from "+ CurrentRoots.class.getName() +" where isDeleted=false and device ="+UIUtils.getSelectedModuleCPNE().getOID());
		for (CurrentRoots m : rootDBList) {
			this.sInterface.refreshManagedResource(m);
		}
	}

}
