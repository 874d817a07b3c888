/*
 * Adapts GDOI crypto map set beans to the UI service and preview interfaces by delegating to a
 * GDOICryptoMapManager. Create and update take the command array that the manager returns and send
 * it to the SAL from UIUtils, which either previews or persists it. Delete, list and lookup return
 * what the manager does. Each method rethrows CPException unchanged, and logs and wraps any other
 * exception in a RuntimeException. preview routes a single CommandBean to the preview form of
 * create or update according to its operation type.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.security.view.beans.GDOICryptoMapSetBean;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.Map;

public class GDOICryptoMapService implements ExtendedUIServiceInterface,
		UIPreviewServiceInterface {

	/**
	 * Each service object builds its own manager with new, so no manager state is shared between
	 * service instances.
	 */
	GDOICryptoMapManager gdoiCryptoMgr = new GDOICryptoMapManager();

	// Retrieve the logger
	private final static CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.security.model.service.GDOICryptoMapService");

	/**
	 * Deletes the GDOI crypto maps from the device.
	 */
	@Override
	public boolean deleteItems(List itemList) throws Exception {
		cpLogger.info("Inside GDOICryptoMapService.deleteItems");
		boolean flag = false;
		try {
			// Call the manager for the task
			flag = Boolean.TRUE.equals(gdoiCryptoMgr.deleteGDOICryptoMap(itemList));

		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error(
					"ERROR: GDOICryptoMapService.deleteItems: "
							+ ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}

		// The result is the manager's: true once it has deleted the items, false for a null
		// list. Failures are reported by the exception that is thrown.
		return flag;

	}

	@Override
	public boolean deleteItem(Object itm) throws Exception {
		cpLogger.info("Inside GDOICryptoMapService.deleteItem ");
		AbstractCommand[] cmd = null;

		boolean flag = false;
		try {
			// Only a GDOICryptoMapSetBean is accepted. Any other object, including null, fails
			// instanceof and raises a CPException, which the catch below passes through unchanged.
			if (itm instanceof GDOICryptoMapSetBean) {				
					// Call the manager for the task.
					gdoiCryptoMgr.deleteGDOICryptoMap(itm);
				// This returns true whenever the manager call returns without throwing; the
				// manager's return value is not examined.
				return true;
			} else {
				throw new CPException("ERROR: Invalid object to deleteItem "
						+ itm);
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error(
					"ERROR: GDOICryptoMapService.deleteItem: " + ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}

	}

	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		return null;
	}

	@Override
	public Object createItem(Object itm) throws Exception {
		return createItem(itm, false);
	}

	/**
	 * The same path serves create and its preview; isPreview only selects which SAL call receives
	 * the commands.
	 */
	public Object createItem(Object itm, boolean isPreview) throws Exception {
		cpLogger.info("Inside GDOICryptoMapService.createItem ");
		AbstractCommand[] gdoiCryptoCmd = null;

		try {
			if (itm instanceof GDOICryptoMapSetBean) {
				// Call the manager for the task.
				gdoiCryptoCmd = gdoiCryptoMgr.createGDOICryptoMap(itm);
			} else {
				throw new CPException("ERROR: Invalid object to createItem "
						+ itm);
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error(
					"ERROR: GDOICryptoMapService.createItem: " + ex.getMessage(), ex);
			throw new RuntimeException(ex);
		} 

		// The SAL call sits outside the try, so an exception from preview or persist reaches the
		// caller as is, without being logged or wrapped.
		if (isPreview) {
			return UIUtils.getSALInf().preview(gdoiCryptoCmd);
		} else {
			return UIUtils.getSALInf().persist(gdoiCryptoCmd);
		}

	}

	@Override
	public List getAllItems(List args) throws Exception {
		cpLogger.debug("GDOICryptoMapService.getAllItems: ");
		try {

			// The first argument only acts as a type marker, and its contents are ignored. For
			// example, an empty list or a list whose first element is a String raises a
			// CPException; any GDOICryptoMapSetBean returns every map the manager reports.
			if (args == null || args.size() == 0
					|| (!(args.get(0) instanceof GDOICryptoMapSetBean))) {
				throw new CPException("Invalid arguments to getAllItems");
			} else {
				return gdoiCryptoMgr.getAllGDOICryptoMap();
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error("ERROR: GDOICryptoMapService.getAllItems: "
					+ ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}

	}

	@Override
	public Object getItem(Map id) throws Exception {
		cpLogger.debug("GDOICryptoMapService.getItem: ");
		try {
			return gdoiCryptoMgr.getItem(id);
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error("ERROR: GDOICryptoMapService.getItem: "
					+ ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
	}

	@Override
	public boolean updateItem(Object itm) throws Exception {
		// The SAL result is discarded, so this returns true unless the update throws.
		updateItem(itm, false);
		return true;
	}

	/**
	 * Unlike createItem, there is no type check here; the item goes to the manager as it is.
	 */
	public Object updateItem(Object itm, boolean isPreview) throws Exception {
		cpLogger.debug("GDOICryptoMapService.updateItem: ");
		AbstractCommand[] cmds = null;

		try {

			// Call the manager for update
			cmds = gdoiCryptoMgr.updateItem(itm);
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error("ERROR: GDOICryptoMapService.updateItem: "
					+ ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}

		if (isPreview) {
			return UIUtils.getSALInf().preview(cmds);
		} else {
			return UIUtils.getSALInf().persist(cmds);
		}

	}

	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		// Only a one-element array is handled. For example, null or two commands return null and
		// nothing is previewed.
		if (null == commands || commands.length > 1) {
			return null;
		} else if (commands.length == 1) {
			for (CommandBean command : commands) {
				// With a single element, skipping a null command or bean ends the loop and falls
				// through to the final null.
				if (null == command || null == command.getBeanObj()) {
					continue;
				}
				// operation types: 1 = create, 2 = edit, 3 = delete
				if (command.getOperationType() == 1) {
					// Passing true makes the SAL preview the commands and return that result
					// instead of persisting them.
					return createItem(command.getBeanObj(), true);
				} else if (command.getOperationType() == 2) {
					return updateItem(command.getBeanObj(), true);
				} else if (command.getOperationType() == 3) {
					// TODO implement delete preview
					return null;
				}
			}
		}
		// Any other operation type ends here as well and returns null.
		return null;
	}

}
