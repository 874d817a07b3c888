/*
 * Adapts group member beans to the UI service interfaces by delegating to the shared
 * GroupMemberManager, which builds commands and persists them itself. Create and delete first
 * check that the item is a GroupMemberBean. Each method rethrows CPException unchanged and logs
 * and wraps any other exception in a RuntimeException.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.security.view.beans.GroupMemberBean;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.Map;

public class GroupMemberService implements ExtendedUIServiceInterface,
		UIPreviewServiceInterface {

	/**
	 * getInstance hands every service object the same lazily created manager.
	 */
	GroupMemberManager groupMemMgr = GroupMemberManager.getInstance();

	// Retrieve the logger
	private final static CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.security.model.service.GroupMemberService");

	/**
	 * Deletes the GroupMembers from the device.
	 */
	public boolean deleteItems(List itemList) throws Exception {
		cpLogger.info("Inside GroupMemberService.deleteItems");
		boolean flag = false;
		try {
			// The manager casts each element to GroupMemberBean, so a list holding another type
			// fails with a ClassCastException, which is wrapped here. An empty list still yields
			// true, because the manager rejects only null.
			flag = Boolean.TRUE.equals(groupMemMgr.deleteGroupMembers(itemList));

		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error(
					"ERROR: GroupMemberService.deleteItems: " + ex.getMessage(),
					ex);
			throw new RuntimeException(ex);
		}

		// The result is the manager's: true once it has deleted the items, false for a null
		// list. Failures are reported by the exception that is thrown.
		return flag;

	}

	public Object createItem(Object itm) throws Exception {

		cpLogger.info("Inside GroupMemberService.createItem ");
		boolean flag = false;
		try {
			// The manager assembles a new GroupMember from the bean and persists a CREATE command
			// immediately; null fails instanceof and gives a CPException.
			if (itm instanceof GroupMemberBean) {
				groupMemMgr.createGroupMember(itm);
			} else {
				throw new CPException("ERROR: Invalid object to createItem "
						+ itm);
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error(
					"ERROR: GroupMemberService.createItem: " + ex.getMessage(),
					ex);
			throw new RuntimeException(ex);
		}
		return flag;
	}

	public boolean deleteItem(Object itm) throws Exception {
		cpLogger.info("Inside GroupMemberService.deleteItem ");
		boolean flag = false;
		
		try {
			if (itm instanceof GroupMemberBean) {
				// The manager finds the device object by the bean's oid and persists a DELETE
				// command for it.
				groupMemMgr.deleteGroupMember(itm);
			} else {
				throw new CPException("ERROR: Invalid object to deleteItem "
						+ itm);
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error(
					"ERROR: GroupMemberService.deleteItem: " + ex.getMessage(),
					ex);
			throw new RuntimeException(ex);
		}

		return flag;

	}

	public List getAllItems(List args) throws Exception {
		cpLogger.debug("GroupMemberService.getAllItems: ");
		try {

			// Only the type of the first element is checked; the manager then returns beans for
			// every group member, or an empty list when no SAL is set.
			if (args == null || args.size() == 0
					|| (!(args.get(0) instanceof GroupMemberBean))) {
				throw new CPException("Invalid arguments to getAllItems");
			} else {
				return groupMemMgr.getAllGroupMembers();
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error("ERROR: GroupMemberService.getAllItems: "
					+ ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}

	}

	public Object getItem(Map id) throws Exception {
		cpLogger.debug("GroupMemberService.getItem: ");
		try {
			// The manager returns null when the map has no "oid" key and throws a CPException for
			// an unknown oid, which passes through unchanged. A non-Integer oid value fails the
			// cast and is wrapped.
			return groupMemMgr.getItem(id);
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error("ERROR: GroupMemberService.getItem: "
					+ ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}

	}

	public boolean updateItem(Object itm) throws Exception {

		cpLogger.debug("GroupMemberService.updateItem: ");
		boolean flag = false;
		try {

			// There is no type check here; the manager casts to GroupMemberBean, persists an
			// UPDATE command and returns true.
			flag = groupMemMgr.updateItem(itm);

		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error(
					"ERROR: GroupMemberService.updateItem: " + ex.getMessage(),
					ex);
			throw new RuntimeException(ex);
		}

		return flag;
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {

		cpLogger.info("Inside GroupMemberService.updateItem(Object newItm, Object oldItm, List changes)");
		
		return false;
	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		// FIXME implement me
		return null;
	}

}
