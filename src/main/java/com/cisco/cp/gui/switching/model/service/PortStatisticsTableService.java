/*
 * Serves a read-only port-statistics table for the GUI. It queries the stored PortStatistics rows
 * for the device and copies their counters and rate figures into PortStatisticsTableBean objects.
 * getAllItems and getItem only read what is stored, while refreshTable and refreshTableForModule
 * re-query the records and pass each one to refreshManagedResource on the service-access
 * interface. The refresh methods store the queried list in the shared field statisticsDBList,
 * overwriting it on each call. All the update, create and delete methods return null, so this
 * service never produces commands.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.monitor.datamodel.PortStatistics;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortStatisticsTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PortStatisticsTableService implements  UIServiceInterfaceEx
{

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.switching.model.service.PortStatisticsTransmitPacketsService");
	
	
	/**
	 * Read once when the instance is created; getAllItems filters on this entity's OID, while
	 * refreshTable and refreshTableForModule look up their own entity at call time.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface=UIUtils.getSALInf();
	/**
	 * Overwritten by each refresh method with the list it queried, and read only by the loop that
	 * follows each assignment.
	 */
	private List<PortStatistics> statisticsDBList = null;
	
	AbstractCommand[] commands =null;
	
	/** 
	 * Constructor
	 */
	
	
	public PortStatisticsTableService()
	{
	}
	public List getAllItems(List itms) throws Exception 
	{
		// The itms argument is ignored; the result is null when the database query returned null,
		// and otherwise has one bean per row.
		List<Port> dataModelList = getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}
	
	/**
	 * Null input gives null rather than an empty list, and row order follows the query result.
	 */
	private List assembleUIBeansFromEngineModels(List<Port> dataModelList)
	{
		List<PortStatisticsTableBean> statisticsBeans = new ArrayList<PortStatisticsTableBean>();
		
		if(null == dataModelList)
		{
			return null;
		}
		
		for (Iterator it = dataModelList.iterator(); it.hasNext(); )
		{
			// Generics are erased, so the PortStatistics rows typed as List<Port> reach this cast
			// intact; any other element type would throw ClassCastException.
			PortStatistics portstatistics = (PortStatistics)it.next();
			PortStatisticsTableBean uiBean  = getBean();
			
			uiBean.setOid(portstatistics.getOID());
			// Every row needs a non-null getPort(), otherwise this line throws
			// NullPointerException.
			uiBean.setInterfaceName(portstatistics.getPort().getInterfaceName());
			uiBean.setPortDescription(portstatistics.getPortDescription());
			
			
			uiBean.setOverviewDiscardedPackets(portstatistics.getOverviewDiscardedPackets());
			uiBean.setOverviewErroredPackets(portstatistics.getOverviewErroredPackets());	
			uiBean.setOverviewRxBandwithUsage(portstatistics.getOverviewRxBandwidthUsage());
			uiBean.setOverviewRxMulticastBroadcastRatePps(portstatistics.getOverviewRxMulticastBroadcastRatePps());
			uiBean.setOverviewRxRateMbps(portstatistics.getOverviewRxRateMbps());
			uiBean.setOverviewRxRatePps(portstatistics.getOverviewRxRatePps());
			uiBean.setOverviewTxBandwithUsage(portstatistics.getOverviewTxBandwithUsage());
			uiBean.setOverviewTxMulticastBroadcastRatePps(portstatistics.getOverviewTxMulticastBroadcastRatePps());
			uiBean.setOverviewTxRateMbps(portstatistics.getOverviewTxRateMbps());
			uiBean.setOverviewTxRatePps(portstatistics.getOverviewTxRatePps());
			
			uiBean.setRecieveAlignmentErrors(portstatistics.getRecieveAlignmentErrors());
			uiBean.setRecieveBroadcast(portstatistics.getRecieveBroadcast());
			uiBean.setRecieveCollisionFragments(portstatistics.getRecieveCollisionFragments());
			uiBean.setRecieveDiscarded(portstatistics.getRecieveDiscarded());
			uiBean.setRecieveFcsErrors(portstatistics.getRecieveFcsErrors());
			uiBean.setRecieveMulticast(portstatistics.getRecieveMulticast());
			uiBean.setRecieveOversized(portstatistics.getRecieveOversized());
			uiBean.setRecieveUndersized(portstatistics.getRecieveUndersized());
			uiBean.setRecieveUnicast(portstatistics.getRecieveUnicast());
			
			uiBean.setTransmitBroadcast(portstatistics.getTransmitBroadcast());
			uiBean.setTransmitExcessiveCollisions(portstatistics.getTransmitExcessiveCollisions());
			uiBean.setTransmitLateCollisions(portstatistics.getTransmitLateCollisions());
			uiBean.setTransmitMulticast(portstatistics.getTransmitMulticast());
			uiBean.setTransmitTotalCollisions(portstatistics.getTransmitTotalCollisions());
			uiBean.setTransmitUnicast(portstatistics.getTransmitUnicast());
			
			statisticsBeans.add(uiBean);
		}
		
		return(statisticsBeans);
	}
	
	private List<Port> getAllItemsFromEngine() throws DatabaseException 
	{
		// For example, device OID 42 produces "from <PortStatistics class name> where device =
		// 42".
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("from " + PortStatistics.class.getName()+
				" where device = "+device.getOID());

		// An empty list passes through unchanged; only a null result is logged before null is
		// returned.
		if(null != queryResult) 
		{
			return (queryResult);
		}
		else 
		{
			cpLogger.error("PortStatisticsTableService.getAllItemsFromEngine ---> PortStatistics DB query returns null");
			return (null);
		}
	}

	/**
	 * Re-queries all statistics for the captured device and calls refreshManagedResource on each
	 * one; the ps argument is not consulted and nothing is returned.
	 */
	private void refreshUIBeansFromEngineModels(PortStatistics ps) throws Exception
	{
		List<PortStatisticsTableBean> statisticsBeans = new ArrayList<PortStatisticsTableBean>();
		
		statisticsDBList =sInterface.Query("from " + PortStatistics.class.getName() + " where device ="+device.getOID());
		
		
		
		// A null query result would throw NullPointerException when this loop starts, and an empty
		// list does nothing.
		for(PortStatistics m:statisticsDBList)
		{
			sInterface.refreshManagedResource(m);			
		}
		
		return;
	}
	
	protected PortStatisticsTableBean getBean() 
	{
		return (new PortStatisticsTableBean());
	}

	/**
	 * A null or empty map yields null. Each key is an Integer OID and its value is ignored; the
	 * bean is replaced for every key, so only the last key iterated determines the result, and an
	 * unknown OID gives an empty bean rather than null.
	 */
	public Object getItem(Map id) throws CPException
	{
		PortStatisticsTableBean uiBean = null;
		
		if(id!=null&&!id.isEmpty())
		{
			Set entries = id.entrySet();
			Iterator entryIter = entries.iterator();
			while(entryIter.hasNext())
			{
				Map.Entry entry = (Map.Entry)entryIter.next();
				// A non-Integer key throws ClassCastException here.
				PortStatistics portstatistics = (PortStatistics)sInterface.findByIDandType((Integer)entry.getKey(), PortStatistics.class.getName());
				uiBean  = getBean();
				if(portstatistics!=null)
				{
					uiBean.setOid(portstatistics.getOID());
					// A found record whose getPort() is null throws NullPointerException here.
					uiBean.setInterfaceName(portstatistics.getPort().getInterfaceName());
					uiBean.setPortDescription(portstatistics.getPortDescription());
					
					uiBean.setOverviewDiscardedPackets(portstatistics.getOverviewDiscardedPackets());
					uiBean.setOverviewErroredPackets(portstatistics.getOverviewErroredPackets());	
					uiBean.setOverviewRxBandwithUsage(portstatistics.getOverviewRxBandwidthUsage());
					uiBean.setOverviewRxMulticastBroadcastRatePps(portstatistics.getOverviewRxMulticastBroadcastRatePps());
					uiBean.setOverviewRxRateMbps(portstatistics.getOverviewRxRateMbps());
					uiBean.setOverviewRxRatePps(portstatistics.getOverviewRxRatePps());
					uiBean.setOverviewTxBandwithUsage(portstatistics.getOverviewTxBandwithUsage());
					uiBean.setOverviewTxMulticastBroadcastRatePps(portstatistics.getOverviewTxMulticastBroadcastRatePps());
					uiBean.setOverviewTxRateMbps(portstatistics.getOverviewTxRateMbps());
					uiBean.setOverviewTxRatePps(portstatistics.getOverviewTxRatePps());
					
					uiBean.setRecieveAlignmentErrors(portstatistics.getRecieveAlignmentErrors());
					uiBean.setRecieveBroadcast(portstatistics.getRecieveBroadcast());
					uiBean.setRecieveCollisionFragments(portstatistics.getRecieveCollisionFragments());
					uiBean.setRecieveDiscarded(portstatistics.getRecieveDiscarded());
					uiBean.setRecieveFcsErrors(portstatistics.getRecieveFcsErrors());
					uiBean.setRecieveMulticast(portstatistics.getRecieveMulticast());
					uiBean.setRecieveOversized(portstatistics.getRecieveOversized());
					uiBean.setRecieveUndersized(portstatistics.getRecieveUndersized());
					uiBean.setRecieveUnicast(portstatistics.getRecieveUnicast());
					
					uiBean.setTransmitBroadcast(portstatistics.getTransmitBroadcast());
					uiBean.setTransmitExcessiveCollisions(portstatistics.getTransmitExcessiveCollisions());
					uiBean.setTransmitLateCollisions(portstatistics.getTransmitLateCollisions());
					uiBean.setTransmitMulticast(portstatistics.getTransmitMulticast());
					uiBean.setTransmitTotalCollisions(portstatistics.getTransmitTotalCollisions());
					uiBean.setTransmitUnicast(portstatistics.getTransmitUnicast());
				
				}
				
			}
			return(uiBean);			
		}
		else
		{
			return(uiBean);
		}
	}
	
	public void refreshTable() throws Exception
	{
		
		List<PortStatisticsTableBean> statisticsBeans = new ArrayList<PortStatisticsTableBean>();
		// This local shadows the field, so the refresh uses whatever UIUtils.getDevice() returns
		// now rather than the entity captured at construction.
		CPNetworkEntity device = UIUtils.getDevice();
 		statisticsDBList = sInterface.Query("from " + PortStatistics.class.getName() + " where device ="+ device.getOID());
 		for(PortStatistics m:statisticsDBList){
			sInterface.refreshManagedResource(m);			
		}
		
	}
	public void refreshTableForModule() throws Exception
	{
		
		List<PortStatisticsTableBean> statisticsBeans = new ArrayList<PortStatisticsTableBean>();
		// Same steps as refreshTable, but filtered on the OID of the entity from
		// UIUtils.getSelectedModuleCPNE(), so only rows stored under that module's OID are
		// refreshed.
		CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();
		statisticsDBList =sInterface.Query("from " + PortStatistics.class.getName() + " where device ="+device.getOID());
		for(PortStatistics m:statisticsDBList){
			sInterface.refreshManagedResource(m);			
		}
		
	}
	
	public AbstractCommand[] updateItem(Object itm) throws Exception
	{
		
		Object result = null;
		PortStatistics portstatistics=null;
		// Runs the database query, which logs when it returns null, and then returns null
		// regardless of the result.
		List<Port> dataModelList = getAllItemsFromEngine();
		
		return (null);
		
		
		
	}
	
	public AbstractCommand[] updateItem(Object itm,boolean isPreview) throws CPException 
	{
		
		// The preview variant builds nothing and returns null.
		return null;
		
		
		
	}
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		
		// Only logs and returns null; deleteItem, createItem and deleteItems below do the same.
		cpLogger.debug("PowerManagementService.updateItem:-> ");
		return null;
	}

	public AbstractCommand[] deleteItem(Object itm) throws CPException {
		cpLogger.debug("PowerManagementService.deleteItem:-> ");
		
		
		return null;
	}

	public AbstractCommand[] createItem(Object itm) throws CPException {
		cpLogger.debug("PowerManagementService.createItem:-> ");
		return null;
	}

	public AbstractCommand[] deleteItems(Object[] items)throws Exception {
		
	 // Callers receive null here, not an empty array.
	 cpLogger.debug("PowerManagementService.deleteItems:-> ");
	 
	 return null;
	}


	
}
