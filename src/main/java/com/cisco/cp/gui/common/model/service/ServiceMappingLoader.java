/*
 * Fills a caller-supplied map from the service-config.xml resource, read through the thread's
 * context class loader, keying each child of the root element by its bean attribute with its name
 * attribute as the value. A single shared instance does the loading.
 */
package com.cisco.cp.gui.common.model.service;

import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ServiceMappingLoader {
	private static ServiceMappingLoader serviceLoader = new ServiceMappingLoader();

	private SAXBuilder builder = new SAXBuilder();

	public static ServiceMappingLoader getInstance() {
		return serviceLoader;
	}

	/**
	 * Loads Service Config Data and save it in to a Map
	 * 
	 * @param serviceMap
	 * @throws Exception
	 */
	public void loadConfigData(HashMap<String, String> serviceMap)
			throws Exception {

		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Element serviceRoot = builder.build(
				loader
						.getResourceAsStream("com/cisco/cp/gui/common/model/service/service-config.xml"))
				.getRootElement();

		@SuppressWarnings("unchecked")
		Iterator<Element> childEnum = serviceRoot.getChildren().iterator();
		Element child = null;
		while (childEnum.hasNext()) {
			child = childEnum.next();
			// A later element with the same bean value overwrites an earlier one, and a missing
			// attribute is stored as a null key or value.
			serviceMap.put(child.getAttributeValue("bean"), child
					.getAttributeValue("name"));
		}

	}
}
