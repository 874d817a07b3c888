package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;
import java.util.Map;

/**
 * A UI service whose changes come back as commands; ControllerAssembler persists or previews
 * them through the service access interface.
 */
public interface UIServiceInterfaceEx {

	public List getAllItems(List args) throws Exception;

	public Object getItem(Map id) throws Exception;

	public AbstractCommand[] createItem(Object itm) throws Exception;

	public AbstractCommand[] updateItem(Object itm) throws Exception;

	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception;

	public AbstractCommand[] deleteItem(Object itm) throws Exception;

	public AbstractCommand[] deleteItems(Object[] items) throws Exception;
}
