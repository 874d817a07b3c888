package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.model.assembler.GroupMemberAssembler;
import com.cisco.cp.gui.security.view.beans.GroupMemberBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Creates, edits and deletes GroupMembers on the device.
 */
public class GroupMemberManager {

	/** Constant for Create operation. */
	private final static int CREATE = 0;

	/** Constant for Edit operation. */
	private final static int EDIT = 1;

	/**
	 * Captured once, when the singleton is first built. No method uses this field; every
	 * method asks UIUtils for the current SAL on each call.
	 */
	private ServiceAccessInterface serAccInterface = UIUtils.getSALInf();

	private static CPNetworkEntity device = UIUtils.getDevice();

	// Retrieve the logger
	private final static CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.security.model.service.GroupMemberManager");

	static GroupMemberManager grpMemMgr = null; // storage for static

	GroupMemberAssembler grpMemAss = GroupMemberAssembler.getInstance();

	private GroupMemberManager() {
		super();

	}

	/**
	 * Retrieves a singleton instance.
	 * 
	 * @return singleton GroupMemberManager
	 */
	public static GroupMemberManager getInstance() {

		// Created on the first call and reused afterwards, so fields set in the constructor keep
		// their first values.
		if (null == grpMemMgr) {
			grpMemMgr = new GroupMemberManager();
		}
		return grpMemMgr;

	}
	
	/**
	 * @return groupMemBeanList - the GroupMember beans corresponding
	 *         to all GroupMembers present in the device.
	 */
	public List getAllGroupMembers() throws Exception {
		cpLogger.debug("getAllGroupMembers()");

		List<GroupMemberBean> groupMemBeanList = new ArrayList<GroupMemberBean>();
		// With no SAL there is no device to query. The result is an empty list, never null.
		if (null == UIUtils.getSALInf()) {
			cpLogger.debug("No Device set.");
			return groupMemBeanList;
		}
		cpLogger.debug("Group Member Query from the device "
				+ UIUtils.getDevice().getHostIPAddress());
		

		// This member is only a query prototype for getAllObjects. It must carry the current
		// device so the query reaches that device.
		GroupMember grpMem = new GroupMember(GroupMemberAssembler.getAvailableGroupMemberName());
		grpMem.setDevice(UIUtils.getDevice());
		List grpMemList = UIUtils.getSALInf().getAllObjects(grpMem);		
		grpMemAss.assembleGroupMemberBeanList(groupMemBeanList, grpMemList);
		return groupMemBeanList;
	}

	/**
	 * Handles deleting multiple(s) GroupMembers.
	 * 
	 * @param itemList
	 *            - the collection of groupmember to delete
	 * 
	 * @return "true" if succeeded; "false" otherwise
	 */
	public Object deleteGroupMembers(List itemList) throws Exception {
		return deleteGroupMembers(itemList, false);
	}

	/**
	 * Deletes the specified list of GroupMembers.
	 * 
	 * @param itemList
	 *            - the list of GroupMembers to delete
	 * @param isPreview
	 *            - true if this a preview operation, false otherwise
	 */
	@SuppressWarnings("unchecked")
	private Object deleteGroupMembers(List itemList, boolean isPreview)
			throws Exception {

		// A null list gives false. An empty list gives true without sending any command.
		if (itemList == null) {
			return false;
		} else {
			List<PreviewResult> results = new ArrayList<PreviewResult>();
			Object result = null;
			if (!itemList.isEmpty()) {
				for (Iterator itemIter = itemList.iterator(); itemIter.hasNext();) {
					// Each member is sent as its own command. When not previewing, members
					// processed before a failure stay deleted.
					result = deleteGroupMember(itemIter.next(), isPreview);
					if (isPreview && null != result
							&& result instanceof PreviewResult) {
						results.add((PreviewResult) result);
					}
				}
			}
			// Preview results are merged into one. If none were collected, true is returned even
			// in preview mode.
			if (isPreview && !results.isEmpty()) {
				return PreviewResultUtil.combineResults(results
						.toArray(new PreviewResult[0]));
			}
			return true;
		}
	}

	/**
	 * Deletes the specified GroupMember.
	 * 
	 * @param itm
	 *            - the GroupMember to delete
	 * @param isPreview
	 *            - true if this a preview operation, false otherwise
	 */
	private Object deleteGroupMember(Object itm, boolean isPreview)
			throws Exception {
		// The item must be a GroupMemberBean, and the member must already exist on the device
		// under the bean's oid.
		GroupMemberBean bean = (GroupMemberBean) itm;
		GroupMember grpMem = (GroupMember) UIUtils.getSALInf()
				.findByIDandType(bean.getOid(),
						GroupMember.class.getName());
		AbstractCommand cmd = getCommandManagedResource(grpMem,
				Command.OPERATION_TYPE.DELETE);

		if (isPreview) {
			return previewGrpMemItems(cmd);
		} else {
			persistGrpMemItems(cmd);
			return true;
		}

	}

	/**
	 * Deletes a single GroupMember.
	 * 
	 * @param itm
	 *            - the GroupMember to delete
	 * 
	 * @return "true" if succeeded
	 */
	public Object deleteGroupMember(Object itm) throws Exception {
		return deleteGroupMember(itm, false);
	}

	public Object createGroupMember(Object grpMemBean) throws Exception {
		return createGroupMember(grpMemBean, false);
	}

	/**
	 * Creates the specified GroupMember.
	 * 
	 * @param itm
	 *            - the GroupMember to create
	 * @param isPreview
	 *            - true if this a preview operation, false otherwise
	 */
	private Object createGroupMember(Object itm, boolean isPreview)
			throws Exception {
		// A new GroupMember is filled from the bean by the assembler before the CREATE command is
		// built.
		GroupMember grpMem = new GroupMember();

		GroupMemberBean grpMemBean = (GroupMemberBean) itm;
		grpMemAss.assembleGroupMember(grpMem, grpMemBean);

		AbstractCommand cmd = getCommandManagedResource(grpMem,
				Command.OPERATION_TYPE.CREATE);

		if (isPreview) {
			return previewGrpMemItems(cmd);
		} else {
			persistGrpMemItems(cmd);
			return true;
		}

	}

	/**
	 * Retrieves the specified GroupMember; throws if it does not exist.
	 */
	public GroupMemberBean getItem(Map oidKey) throws Exception {
		GroupMemberBean bean = null;
		GroupMember grpMem = null;
		// A missing "oid" key returns null, while an oid that is not on the device throws
		// CPException.
		if (!oidKey.containsKey("oid")) {
			cpLogger.debug("oid is empty!!");
			return null;
		}
		// The value must be an Integer. Any other type fails the cast, and null fails the
		// unboxing.
		int oid = (Integer) oidKey.get("oid");
		grpMem = (GroupMember) UIUtils.getSALInf()
				.findByIDandType(oid,
						GroupMember.class.getName());

		if (grpMem != null) {
			bean = new GroupMemberBean();
			grpMemAss.assembleGroupMemberBean(bean, grpMem);
		} else {
			throw new CPException("GroupMember with oid " + oid
					+ " does not exist!");
		}
		return bean;
	}

	public boolean updateItem(Object itm) throws Exception {
		return updateItem(itm, false);
	}

	/**
	 * Updates the GroupMember.
	 * 
	 * @param itm
	 *            - the GroupMember to update
	 * @param isPreview
	 *            - true if this a preview operation, false otherwise
	 */
	private boolean updateItem(Object itm, boolean isPreview)
			throws Exception {
		GroupMemberBean grpMemBean = (GroupMemberBean) itm;

		
		List<String> newSerIPList = new ArrayList<String>(8);
		
		GroupMember grpMem = null;

		// Only the group ID and the server address list are copied onto the existing member. Its
		// other fields are kept.
		if (grpMemBean != null) {
			grpMem = (GroupMember) UIUtils.getSALInf()
					.findByIDandType(grpMemBean.getOid(),
							GroupMember.class.getName());
			
			newSerIPList = grpMemBean.getServerIPAddress();
			grpMem.setGroupID(grpMemBean.getGroupvalue());
			grpMem.setServerAddressList(newSerIPList);
			
		}

		AbstractCommand cmd = getCommandManagedResource(grpMem,
				Command.OPERATION_TYPE.UPDATE);
		// The preview result is discarded. Both paths return true once the command has been sent.
		if (isPreview) {
			previewGrpMemItems(cmd);
		} else {
			persistGrpMemItems(cmd);
		}
		return true;
	}

	/**
	 * This overwrites the resource's device with the current one, so the command always targets
	 * the device selected now.
	 */
	private AbstractCommand getCommandManagedResource(
			ManagedResource mrInstance, Command.OPERATION_TYPE type)
			throws Exception {
		Command cmdOne = new Command();
		mrInstance.setDevice(UIUtils.getDevice());
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);

		return cmdOne;
	}

	private void persistGrpMemItems(AbstractCommand... commands)
			throws Exception {

		UIUtils.getSALInf().persist(commands);
	}

	private Object previewGrpMemItems(AbstractCommand... commands)
			throws Exception {
		return UIUtils.getSALInf().preview(commands);
	}

}
