/*
 * Routes UI beans for ad hoc and software conference settings to a shared
 * AdhocConferenceUIManager, either to save them or to build a preview. createItem and updateItem
 * dispatch on the bean's runtime type, and preview calls them with the preview flag set according
 * to the command's operation type. getItem picks which settings to load from the "className" entry
 * of the request map. Delete, list and three-argument update do no work.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.AdhocConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.SoftwareConferenceUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdhocConferenceUIService implements UIServiceInterface,
		UIPreviewServiceInterface {

	private static final CPLogger LOGGER = new CPLogger(
			AdhocConferenceUIService.class.getName());

	/**
	 * Created once in the constructor and shared by every call on this instance; all create,
	 * update and get requests go through it.
	 */
	private AdhocConferenceUIManager uiManager = null;

	public AdhocConferenceUIService() {
		uiManager = new AdhocConferenceUIManager();
	}

	public Object createItem(Object itm) throws CPException {
		return createItem(itm, false);
	}

	/**
	 * A null bean throws, while a bean of neither handled type returns null without reaching the
	 * manager.
	 */
	public Object createItem(Object itm, boolean isPreview) throws CPException {
		Object item = null;

		if (itm != null) {
			if (itm instanceof AdhocConferenceUIBean) {
				AdhocConferenceUIBean uiBean = (AdhocConferenceUIBean) itm;
				item = uiManager.create(uiBean, isPreview);
			}
			if (itm instanceof SoftwareConferenceUIBean) {
				SoftwareConferenceUIBean scUIBean = (SoftwareConferenceUIBean) itm;
				item = uiManager.create(scUIBean, isPreview);
			}
		} else {
			throw new CPException("In createItem: UIBean cannot be null.");
		}

		return item;
	}

	public boolean deleteItem(Object itm) throws Exception {
		// No implementation
		return false;
	}

	/**
	 * Returns null for a null or empty map. Any className other than the AdhocConferenceUIBean
	 * class name, including a missing one, loads the software conference settings instead.
	 */
	public Object getItem(Map id) throws CPException {
		Object value = null;
		if (id != null && !id.isEmpty()) {

			try {
				if (AdhocConferenceUIBean.class.getName().equals(
						id.get("className"))) {
					value = uiManager.get();
				} else {
					value = uiManager.getSoftwareConference();
				}

			} catch (CPException e) {
				LOGGER.error(e.getMessage(), e);
				throw e;
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				// Non-CPException failures are logged and then rethrown wrapped as a generic UI
				// exception, so callers only see CPException-style errors.
				throw UISALUtil.getGenericUIException(e);
			} finally {
				// Runs on success and on failure alike, marking the method's exit in the trace
				// log.
				LOGGER.trace("AdhocConferenceUIService.getItem:<-");
			}
		}
		return value;
	}

	public List getAllItems(List itms) throws Exception {
		return new ArrayList();
	}

	/**
	 * Gives true only when the two-argument update returns non-null, so a bean of an unhandled
	 * type yields false.
	 */
	public boolean updateItem(Object itm) throws CPException {
		if (null != updateItem(itm, false))
			return true;
		return false;
	}

	public Object updateItem(Object itm, boolean isPreview) throws CPException {
		Object result = null;
		if (itm != null) {
			if (itm instanceof AdhocConferenceUIBean) {
				AdhocConferenceUIBean uiBean = (AdhocConferenceUIBean) itm;
				if (uiBean != null) {
					result = uiManager.update(uiBean, isPreview);
				}
			}
			if (itm instanceof SoftwareConferenceUIBean) {
				SoftwareConferenceUIBean scUIBean = (SoftwareConferenceUIBean) itm;
				if (scUIBean != null) {
					result = uiManager.update(scUIBean, isPreview);
				}
			}
		} else {
			throw new CPException("In updateItem: UIBean cannot be null.");
		}

		return result;
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		// No implementation for this. So returning false.
		return false;
	}

	/**
	 * Only arrays of length zero or one pass, so the loop body runs at most once. Example: one
	 * command with operation type 2 holding an AdhocConferenceUIBean leads to updateItem(bean,
	 * true) and then uiManager.update(bean, true). Any type other than 1 or 2 leaves the result
	 * null.
	 */
	public Object preview(CommandBean[] commands) throws Exception {
		Object result = null;
		if (null != commands && commands.length <= 1) {
			for (int i = 0; i < commands.length; i++) {
				if (commands.length == 1) {
					// Always do preview for only one bean at a time.
					CommandBean command = commands[0];
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();
						// 1 = add, 2 = edit
						if (opType == 1) {
							result = createItem(command.getBeanObj(), true);
						} else if (opType == 2) {
							result = updateItem(command.getBeanObj(), true);
						}
					}
				}
			}
		}
		return result;
	}
}
