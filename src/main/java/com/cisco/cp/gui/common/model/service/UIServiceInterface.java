package com.cisco.cp.gui.common.model.service;

import java.util.List;
import java.util.Map;

/**
 * The CRUD operations a UI service offers to ControllerAssembler. The service is found from the
 * bean class through UIServiceLocator and works on the beans directly.
 */
public interface UIServiceInterface {

	public List getAllItems(List args) throws Exception;

	public Object getItem(Map id) throws Exception;

	public Object createItem(Object itm) throws Exception;

	public boolean updateItem(Object itm) throws Exception;

	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception;

	public boolean deleteItem(Object itm) throws Exception;
}
