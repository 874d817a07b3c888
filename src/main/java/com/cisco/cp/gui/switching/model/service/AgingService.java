/*
 * Service that moves aging settings between engine Aging models and AgingBean UI beans for the
 * selected device. Reads query the service access layer for Aging rows whose device equals the
 * device OID, then copy each row into a new AgingBean. createItem and the single-argument
 * updateItem do not write anything themselves. They return a one-element Command array, CREATE or
 * UPDATE, with the Aging as its managed resource, for the caller to run. The other mutators return
 * null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.macaddress.datamodel.Aging;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.AgingBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AgingService implements UIServiceInterfaceEx {
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.switching.model.service.AgingService");

	/**
	 * Taken once when the service is constructed and used for every query and lookup.
	 */
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

	// Get the current selected device
	protected CPNetworkEntity device = UIUtils.getDevice();

	// array of commands
	AbstractCommand[] commands = null;

	public AgingService() {
	}

	/**
	 * The itms argument is ignored; the result is null when the query returns null.
	 */
	public List getAllItems(List itms) throws Exception {
		List<Aging> dataModelList = getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}

	/**
	 * Copies only the VLAN id, aging time and enable flag. Unlike getItem(Map), it does not copy
	 * the oid or apply-other-VLANs flag. Elements that are not Aging are skipped.
	 */
	private List assembleUIBeansFromEngineModels(List<Aging> dataModelList) {
		List<AgingBean> summaryBeans = new ArrayList();
		if (dataModelList == null) {
			return null;
		}

		Iterator it = dataModelList.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			if (element instanceof Aging) {
				Aging aging = (Aging) element;

				AgingBean uiBean = getBean();
				// Copy attributes from data model bean to UI bean
				uiBean.setAgingVlanId(aging.getVlanId());
				uiBean.setAgingTime(aging.getAgingTime());
				uiBean.setEnableAging(aging.isEnableaging());

				summaryBeans.add(uiBean);
			}
		}
		return summaryBeans;
	}

	private List<Aging> getAllItemsFromEngine() throws DatabaseException {

		// The HQL is built by string concatenation. For a device OID of 42 it reads "from <Aging
		// class name> where device = 42".
		List queryResult = sInterface.Query("from "
				+ Aging.class.getName() + " where device = " + device.getOID());

		// A null result is logged as an error and passed back as null.
		if (queryResult != null)
			return queryResult;
		else
			cpLogger
					.error("AgingService.getAllItemsFromEngine ---> Aging DB query returns null");
		return null;
	}

	/**
	 * Logs and returns null, so no command is produced for this overload.
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {

		cpLogger.debug("AgingService.updateItem:-> ");
		return null;
	}

	/**
	 * Produces no delete command.
	 */
	public AbstractCommand[] deleteItem(Object item) throws CPException {
		cpLogger.debug("AgingService.deleteItems:-> ");
		return null;
	}

	public AbstractCommand[] updateItem(Object item) throws Exception {
		cpLogger.debug("AgingService.updateItem:-> ");

		AgingBean bean = (AgingBean) item;
		// A null bean or an oid of zero or less skips the update and returns null. The oid must
		// refer to a stored Aging row.
		if (bean != null && bean.getOid() > 0) {
			// Load the data model bean for this oid and copy the UI values into it
			Aging aging = (Aging) sInterface.findByIDandType(bean.getOid(),
					Aging.class.getName());
			if (aging == null) {
				// A stored row is required; a missing oid fails with a NullPointerException that
				// names the oid.
				throw new NullPointerException(
						"No Aging exists corresponding to the oid: "
								+ bean.getOid());
			}

			// Create a CPCommand with operation set as Engine command
			Command cmdAging = new Command();
			Command[] command = null;
			command = new Command[1];
			// UI values overwrite the loaded entity's fields, and the device is reset to this
			// service's device before the UPDATE command wraps it.
			aging.setAgingTime(bean.getAgingTime());
			aging.setApplyothervlans(bean.getApplyOtherVlans());
			aging.setEnableaging(bean.getEnableAging());
			aging.setVlanId(bean.getAgingVlanId());
			aging.setDevice(device);
			cmdAging.setManagedResource(aging);

			cmdAging.setOperationType(Command.OPERATION_TYPE.UPDATE);
			command[0] = cmdAging;
			return command;
		}

		return null;
	}

	public AbstractCommand[] createItem(Object itm) throws Exception {

		cpLogger.debug("AgingService.createItem:-> ");
		try {
			// A non-AgingBean argument throws ClassCastException. It is caught and rethrown
			// unchanged below.
			AgingBean bean = (AgingBean) itm;

			Aging aging = new Aging();
			// With a null bean no command is built, and the method returns whatever the commands
			// field already holds: null on a fresh instance.
			if (bean != null) {
				// copying the UIBean data to Engine bean
				aging.setVlanId(bean.getAgingVlanId());
				aging.setAgingTime(bean.getAgingTime());
				aging.setApplyothervlans(bean.getApplyOtherVlans());
				aging.setEnableaging(bean.getEnableAging());
				aging.setDevice(device);

				Command agingCmd = new Command();
				agingCmd.setManagedResource(aging);
				agingCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
				commands = new Command[1];
				commands[0] = agingCmd;
			}
			return commands;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * This overload always returns null.
	 */
	public AbstractCommand[] getItem(Object itm) throws CPException {

		cpLogger.debug("AgingService.getItem:-> ");
		return null;
	}

	
	
	
	/**
	 * The map argument is ignored. Every Aging row for the device becomes an AgingBean that
	 * includes the oid and apply-other-VLANs flag. The list is empty when there are no rows.
	 */
	public Object getItem(Map itm) throws CPException {

		cpLogger.debug("AgingService.getItem:-> ");
		AgingBean agingUIBean = null;

		List coll = sInterface.Query("from " + Aging.class.getName()
				+ " where device = " + device.getOID());

		List<AgingBean> agingList = new ArrayList<AgingBean>();

		Iterator it = coll.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			if (element instanceof Aging) {
				Aging aging = (Aging) element;

				if (aging != null) {
					// Create instance of aging bean
					agingUIBean = getBean();
					// Copy aging attributes
					agingUIBean.setOid(aging.getOID());
					agingUIBean.setAgingTime(aging.getAgingTime());
					agingUIBean.setAgingVlanId(aging.getVlanId());
					agingUIBean.setApplyOtherVlans(aging.isApplyothervlans());
					agingUIBean.setEnableAging(aging.isEnableaging());
					agingList.add(agingUIBean);
				}
			}
		}
		return agingList;

	}

	/**
	 * Every bean creation here goes through this protected method, so a subclass can override it
	 * to supply a different AgingBean.
	 */
	protected AgingBean getBean() {
		return new AgingBean();
	}
	
	/**
	 * Produces no commands for bulk delete.
	 */
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		return null;
	}
}
