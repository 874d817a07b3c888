package com.cisco.cp.engine.common.util;

import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

/**
 * ApplicationModuleInstanceFactory is a util class for all the info related to
 * application module data
 * 
 * 
 */
public final class ApplicationModuleInstanceFactory {

	/**
	 * Copies the properties of a ServiceEngineModule to another one
	 * 
	 * @param parentObject
	 *            the ServiceEngineModule to copy from
	 * @param childObject
	 *            the ServiceEngineModule to copy to
	 */
	public static synchronized void constructServiceEngineModule(
			ServiceEngineModule parentObject, ServiceEngineModule childObject) {
		// If either argument is null, the call does nothing. Properties not listed below keep the
		// child's own values.
		if (parentObject != null && childObject != null) {

			// Values are handed over by reference from the getters. Device and service engine
			// objects end up shared between the two modules.
			childObject.setDevice(parentObject
					.getDevice());
			childObject
					.associateServiceEngine(parentObject.getServiceEngine());
			childObject
					.setCurrentStatusCode(parentObject.getCurrentStatusCode());
			childObject.setOnline(parentObject
					.isOnline());
			childObject
					.setApplicationName(parentObject.getApplicationName());
			childObject
					.setApplicationVersion(parentObject
							.getApplicationVersion());
			childObject
					.setApplicationOtherName(parentObject
							.getApplicationOtherName());
			childObject.setDisaplyName(parentObject
					.getDisaplyName());
			childObject.setDnsIPAddress(parentObject
					.getDnsIPAddress());
			childObject.setErrorMessage(parentObject
					.getErrorMessage());
			childObject.setPerformReload(parentObject
					.isPerformReload());
			childObject.setRouteAddress(parentObject
					.getRouteAddress());
			childObject.setSteadyState(parentObject
					.isSteadyState());
		}
	}

	/** this is an util method to get the module data based on interfaceName */
	public static synchronized ServiceEngineModule getServiceEngineModuleInstance(
			CPNetworkEntity device, String interfaceName)
			throws DatabaseException {
		// All methods here are static synchronized, so they take the class lock and calls are
		// serialized across threads.
		ServiceEngineModule semModule = null;
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

		// quotes are doubled so the name stays inside the query literal
		String safeInterfaceName = interfaceName == null ? null
				: interfaceName.replace("'", "''");
		List semList = sal
				.Query("from "
						+ ServiceEngineModule.class.getName()
						+ " as sem "
						+ "where sem.device = "
						+ device.getOID()
						+ " and sem.isDeleted = false "
						+ "and sem.serviceEngine.interfaceName = '"
						+ safeInterfaceName + "'");
		// Only the first matching non-deleted module is returned. The result is null when none
		// matches or the first row is null.
		if (semList != null && !semList.isEmpty()) {
			if (semList.get(0) != null) {
				semModule = (ServiceEngineModule) semList.get(0);
			}
		}
		return semModule;
	}

	/**
	 * moduleClassName is placed verbatim as the entity name in the query. Only online=true rows
	 * for the device match, with no isDeleted condition.
	 */
	public static synchronized List getActiveModule(String moduleClassName,
			CPNetworkEntity device) throws DatabaseException {

		List moduleList = null;
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		moduleList = sal.Query("from " + moduleClassName
				+ " where online=true and device = " + device.getOID());

		return moduleList;
	}

}
