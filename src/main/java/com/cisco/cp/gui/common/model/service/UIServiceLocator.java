package com.cisco.cp.gui.common.model.service;

import java.util.HashMap;

/**
 * Finds the UI service for a bean: service-config.xml, read once through ServiceMappingLoader,
 * maps each bean class name to the class name of its service. Every lookup makes a new service
 * instance, since services take the selected device when they are constructed.
 */
public class UIServiceLocator {

	private static UIServiceLocator instance = null;

	private HashMap<String, String> serviceMap = new HashMap<String, String>();

	private UIServiceLocator() throws Exception {
		ServiceMappingLoader.getInstance().loadConfigData(serviceMap);
	}

	public static synchronized UIServiceLocator getInstance() throws Exception {
		if (instance == null) {
			instance = new UIServiceLocator();
		}
		return instance;
	}

	public UIServiceInterface lookupService(Object bean) throws Exception {
		return lookupService(bean.getClass().getName());
	}

	/**
	 * @throws ClassCastException when the service is not a UIServiceInterface
	 */
	public UIServiceInterface lookupService(String className) throws Exception {
		return (UIServiceInterface) newService(className);
	}

	public UIServiceInterfaceEx lookupServiceEx(Object bean) throws Exception {
		return lookupServiceEx(bean.getClass().getName());
	}

	/**
	 * @throws ClassCastException when the service is not a UIServiceInterfaceEx
	 */
	public UIServiceInterfaceEx lookupServiceEx(String className) throws Exception {
		return (UIServiceInterfaceEx) newService(className);
	}

	private Object newService(String beanClassName) throws Exception {
		String serviceClassName = serviceMap.get(beanClassName);
		if (serviceClassName == null) {
			throw new ClassNotFoundException("No service for bean " + beanClassName);
		}
		return Class.forName(serviceClassName).newInstance();
	}
}
