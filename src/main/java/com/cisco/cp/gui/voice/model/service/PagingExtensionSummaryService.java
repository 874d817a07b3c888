/*
 * Reads and writes paging groups for the device held by UIUtils. A paging group is a
 * PagingExtension with pagingGroup set, and it records its members as a comma-separated string of
 * extension tags. getAllItems and getItem turn stored extensions into summary beans. getItem also
 * splits the device's other extensions into selected members and available extensions. Create,
 * update and delete each build SAL commands from a bean, and a flag decides whether they are
 * persisted or only previewed; preview(CommandBean[]) routes UI command beans to those same
 * private methods with that flag set.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.PagingExtensionSummaryBean;
import com.cisco.cp.gui.voice.view.beans.PagingGroupMembersInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class PagingExtensionSummaryService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

	private final static CPLogger cpLogger = new CPLogger(PagingExtensionSummaryService.class.getName());
	/**
	 * Both fields are set once in the constructor. All later queries and commands use them, so an
	 * instance stays tied to the device that was current when it was built.
	 */
	private ServiceAccessInterface sInterface;
	private CPNetworkEntity device = null;

	/**
	 * Constructor
	 */
	public PagingExtensionSummaryService() {
		sInterface = UIUtils.getSALInf();
		device = UIUtils.getDevice();
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
	 * getAllItems(java.util.List)
	 */
	public List getAllItems(List itms) throws CPException {
		cpLogger.info("Inside PagingExtensionSummaryService.getAllItems(List itms)");

		List<PagingExtensionSummaryBean> plist = new ArrayList<PagingExtensionSummaryBean>();
		// Without a device there is nothing to query, so the caller gets an empty list instead of
		// an exception.
		if (device == null) {
			return plist;
		}
		// Only paging groups of this device that are not deleted are listed; plain extensions are
		// left out.
		List<PagingExtension> tmpExtList = sInterface.Query("from " + PagingExtension.class.getName()
				+ " where device.OID=" + device.getOID() + " and isDeleted=false and pagingGroup=true");
		if (tmpExtList != null) {
			PagingExtensionSummaryBean bean = null;
			String defaultPort = PagingExtension.DEFAULT_UDP_PORT.toString();
			for (PagingExtension pExt : tmpExtList) {
				bean = new PagingExtensionSummaryBean();
				bean.setOid(pExt.getOID());
				bean.setPagingName(pExt.getDisplayName());
				bean.setExtNumber(pExt.getPagingExtensionNumber().getNumber());
				String multicastIP = pExt.getMulticastIP();
				// The UDP port is shown only when a multicast IP exists. A stored null port shows
				// as the class default.
				if (multicastIP != null) {
					bean.setMulticastIP(multicastIP);
					Integer port = pExt.getUdpPort();
					if (port != null) {
						bean.setUdpPort(pExt.getUdpPort().toString());
					} else {
						bean.setUdpPort(defaultPort);
					}
				}
				String memberExts = pExt.getGroupMembers();
				if (memberExts != null) {
					// The member count comes from the stored tag string. For example, "12,15,20"
					// gives 3; a group with no members leaves the field unset.
					bean.setMemberExtensions(countExtensionMembers(memberExts));
				}
				plist.add(bean);
			}
		}
		return plist;

	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
	 * getItem(java.util.Map)
	 */
	public Object getItem(Map id) throws CPException {
		cpLogger.info("Inside PagingExtensionSummaryService.getItem(Map id)");

		PagingExtensionSummaryBean uiBean = null;

		// A null or empty id map returns null, and nothing is queried.
		if ((id == null) || id.isEmpty() == true) {
			return uiBean;
		}

		List<PagingGroupMembersInfoBean> availableExtensionsList = new ArrayList<PagingGroupMembersInfoBean>();
		List<PagingGroupMembersInfoBean> selectedExtensionsList = new ArrayList<PagingGroupMembersInfoBean>();


		Set keys = id.keySet();
		Iterator iter = keys.iterator();
		// Only the first entry of the map is used. Its value must be an Integer oid, or the cast
		// fails.
		if (iter.hasNext()) {
			Object key = iter.next();
			PagingExtension pagingExtension = (PagingExtension) sInterface.findByIDandType((Integer) id.get(key),
					PagingExtension.class.getName());
			// When no stored group matches the oid, the method builds the form for a new group.
			// Every non-group extension of the device is available, none is selected, and defaults
			// are filled in for the IP and port.
			if (pagingExtension == null) {
				List<PagingExtension> tmpList = sInterface.Query("from " + PagingExtension.class.getName()
						+ " where device=" + device.getOID() + " and isDeleted=false");
				String defaultPort = PagingExtension.DEFAULT_UDP_PORT.toString();
				if (tmpList != null) {
					// fetching and adding all the Extensions to available
					// Extensions
					// except Paging groups
					PagingGroupMembersInfoBean bean = null;
					for (PagingExtension obj : tmpList) {
						if (!(obj.isPagingGroup())) {
							bean = new PagingGroupMembersInfoBean();
							bean.setOid(obj.getOID());
							bean.setTag(obj.getTag());
							bean.setPagingName(obj.getDisplayName());
							bean.setPagingNumber(obj.getPagingExtensionNumber().getNumber());
							availableExtensionsList.add(bean);
						}
					} // >end of for
				} // >end of if

                uiBean = new PagingExtensionSummaryBean();
				// setting default multicastip and UDP port

                uiBean.setMulticastIP(getNextDefaultIP(tmpList));

				uiBean.setUdpPort(defaultPort);
				// setting Available Extensionlist and selected Extension List
				uiBean.setAllExtensionsList(availableExtensionsList);
				uiBean.setSelectedExtensionsList(selectedExtensionsList);
				return uiBean;
			} // >end of IF PagingExtension==null
			else {
				// fetching and adding all the Extensions to available
				// Extensions
				// except Paging groups
				List<PagingExtension> tmpList = sInterface.Query("from " + PagingExtension.class.getName()
						+ " where device=" + device.getOID() + " and isDeleted=false");

				String memberExts = pagingExtension.getGroupMembers();
				ArrayList tagsList = null;
				boolean isgroupTagsAvailable = false;
				if (memberExts != null) {
					// The stored tags, for example "12,15", become Integers [12, 15], and these
					// decide which extensions count as selected.
					tagsList = parseGroupMembers(memberExts);
					if (tagsList != null) {
						isgroupTagsAvailable = true;
					}
				}

				if (tmpList != null) {
					PagingGroupMembersInfoBean bean = null;
					int tagsLength =0;
					int count=0;
					if(isgroupTagsAvailable){
						tagsLength = tagsList.size();
					}
					for (PagingExtension pExtension : tmpList) {
						// An extension whose tag is in the member list is selected even if it is
						// itself a group. Once as many matches have been made as there are tags,
						// matching stops and the remaining non-group extensions go to available.
						if (isgroupTagsAvailable && tagsLength != count && tagsList.contains(pExtension.getTag())) {
							bean = new PagingGroupMembersInfoBean();
							bean.setOid(pExtension.getOID());
							bean.setTag(pExtension.getTag());
							bean.setPagingName(pExtension.getDisplayName());
							bean.setPagingNumber(pExtension.getPagingExtensionNumber().getNumber());
							selectedExtensionsList.add(bean);
							count++;
						} else {
							if (!(pExtension.isPagingGroup())) {
								bean = new PagingGroupMembersInfoBean();
								bean.setOid(pExtension.getOID());
								bean.setTag(pExtension.getTag());
								bean.setPagingName(pExtension.getDisplayName());
								bean.setPagingNumber(pExtension.getPagingExtensionNumber().getNumber());
								availableExtensionsList.add(bean);
							}
						}
					}
				}

                uiBean = new PagingExtensionSummaryBean();
				uiBean.setOid(pagingExtension.getOID());
				uiBean.setPagingName(pagingExtension.getDisplayName());
				uiBean.setExtNumber(pagingExtension.getPagingExtensionNumber().getNumber());
				String multicastIP = pagingExtension.getMulticastIP();
				if (multicastIP != null) {
					uiBean.setMulticastIP(multicastIP);
					Integer port = pagingExtension.getUdpPort();
					uiBean.setUdpPort(port != null ? port.toString() : PagingExtension.DEFAULT_UDP_PORT.toString());
				}

				// deleting all the selectedExts frm available Exts
				if (selectedExtensionsList != null && selectedExtensionsList.size() != 0) {
					Iterator selectedIterator = selectedExtensionsList.iterator();
					while (selectedIterator.hasNext()) {
						Object obj = (PagingGroupMembersInfoBean) selectedIterator.next();
						availableExtensionsList.remove(obj);
					} // >end of While
				} // >end of If
				uiBean.setAllExtensionsList(availableExtensionsList);
				uiBean.setSelectedExtensionsList(selectedExtensionsList);
			} // >end of IF PagingExtension!=null
		} // >end of If Iterator hasNext
		return uiBean;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem
	 * (java.lang.Object)
	 */
	public PagingExtensionSummaryBean createItem(Object itm) throws CPException {
		PagingExtensionSummaryBean pExtBean = (PagingExtensionSummaryBean)itm;
		return (PagingExtensionSummaryBean)createItem(itm, false);
	}

	/**
	 * Builds a new paging group from the bean and either previews or persists it.
	 */
	private Object createItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside PagingExtensionSummaryService.createItem(Object itm)");

		PagingExtensionSummaryBean pExtBean = (PagingExtensionSummaryBean) itm;

		PagingExtension pExt = new PagingExtension();
		pExt.setDisplayName(pExtBean.getPagingName());
		pExt.associatePagingExtensionNumber(new ExtensionNumber(pExtBean.getExtNumber(), 0));
		String multicastIP = pExtBean.getMulticastIP();
		// A blank multicast IP leaves both IP and port unset on the new extension. A port is read
		// only when an IP is given, and a non-numeric port throws NumberFormatException.
		if (multicastIP == null || multicastIP.trim().equals("")) {
		} else {
			pExt.setMulticastIP(multicastIP);
			String udpPort = pExtBean.getUdpPort();
			if (udpPort == null || udpPort.trim().equals("")) {
			} else {
				pExt.setUdpPort(Integer.valueOf(udpPort));
			}
		}
		List memberExtsList = pExtBean.getSelectedExtensionsList();
		if (memberExtsList == null || memberExtsList.size() < 1) {
			pExt.setGroupMembers(null);
		} else {
			// Selected member tags are joined with commas, and the trailing comma is then
			// stripped. For example, tags 12 and 15 give "12,15," and then "12,15".
			StringBuffer strbffr = new StringBuffer();
			for (Object obj : memberExtsList) {
				strbffr.append(((PagingGroupMembersInfoBean) obj).getTag() + ",");
			}
			pExt.setGroupMembers(removeExtraComma(strbffr));
		}
		pExt.setPagingGroup(true);
		pExt.setDevice(device);

		// One CREATE command carries the whole new group, and the device is set on it just above.
		AbstractCommand[] commands = new Command[1];
		commands[0] = new Command();
		commands[0].setManagedResource(pExt);
		commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);

		// A preview returns whatever the SAL preview returns. A real create returns the caller's
		// own bean, which holds no new oid.
		if(isPreview){
			return sInterface.preview(commands);
		} else {
			sInterface.persist(commands);

			return pExtBean;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem
	 * (java.lang.Object)
	 */

	public boolean updateItem(Object itm) throws CPException {
		// The private result is ignored, so this returns true even when the group was not found.
		updateItem(itm, false);
		return true;
	}

	private Object updateItem(Object itm, boolean isPreview) throws CPException {


		cpLogger.info("Inside PagingExtensionSummaryService.updateItem(Object itm)");

		boolean flag = false;
		PagingExtensionSummaryBean pExtbean = (PagingExtensionSummaryBean) itm;
		if (pExtbean != null) {
			PagingExtension pExt = (PagingExtension) sInterface.findByIDandType(pExtbean.getOid(),
					PagingExtension.class.getName());
			if (pExt != null) {
				Integer defaultPort = PagingExtension.DEFAULT_UDP_PORT;
				String multicastIP = pExtbean.getMulticastIP();
				// Unlike create, a blank IP here clears any stored IP and resets the port to the
				// default. A blank port with an IP also falls back to the default.
				if (multicastIP == null || multicastIP.trim().equals("")) {
					pExt.setMulticastIP(null);
					pExt.setUdpPort(defaultPort);
				} else {
					pExt.setMulticastIP(multicastIP);
					String udpPort = pExtbean.getUdpPort();
					if (udpPort == null || udpPort.trim().equals("")) {
						pExt.setUdpPort(defaultPort);
					} else {
						pExt.setUdpPort(Integer.valueOf(udpPort));
					}
				}
				List memberExtsList = pExtbean.getSelectedExtensionsList();
				if (memberExtsList == null || memberExtsList.size() < 1) {
					pExt.setGroupMembers(null);
				} else {
					StringBuffer strbffr = new StringBuffer();
					for (Object obj : memberExtsList) {
						strbffr.append(((PagingGroupMembersInfoBean) obj).getTag() + ",");
					}
					pExt.setGroupMembers(removeExtraComma(strbffr));
				}
				AbstractCommand[] commands = new Command[1];
				commands[0] = new Command();
				commands[0].setManagedResource(pExt);
				commands[0].setOperationType(Command.OPERATION_TYPE.UPDATE);

				if(isPreview){
					return sInterface.preview(commands);
				} else {
					sInterface.persist(commands);

					flag = true;
				}
			}
		}
		// The result is false when the bean is null or the oid is unknown. It is true only after a
		// persist.
		return flag;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#updateItem
	 *      (Object, Object, java.util.List)
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
		cpLogger.info("Inside PagingExtensionSummaryService.updateItem(Object newItm, Object oldItm, List changes)");
		// This does nothing and always reports false.
		return false;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface.deleteItem()
	 *
	 */
	public boolean deleteItem(Object itm) throws CPException {
		deleteItem(itm, false);
		return true;
	}

	private Object deleteItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside PagingExtensionSummaryService.deleteItem(Object itm)");
		boolean flag = false;
		PagingExtensionSummaryBean uiBean = (PagingExtensionSummaryBean) itm;
		PagingExtension pagingExtension = (PagingExtension) sInterface.findByIDandType(uiBean.getOid(),
				PagingExtension.class.getName());
		// A missing group fails with a localized "object does not exist" message that names the
		// oid.
		if (pagingExtension == null) {
			cpLogger.error("Paging Group is null.");

			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
					"datamodelobjectnotexists",
					new Object[] { "Paging Group", "oid",
							((PagingExtensionSummaryBean) itm).getOid() });

			throw new CPException(errorMessage);
		}
		AbstractCommand[] commands = new Command[1];
		commands[0] = new Command();
		commands[0].setManagedResource(pagingExtension);
		commands[0].setOperationType(Command.OPERATION_TYPE.DELETE);
		if(isPreview){
			return sInterface.preview(commands);
		}else{
			sInterface.persist(commands);
			flag = true;
		}
		return flag;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#deleteItems
	 *      (java.util.List)
	 */
	public boolean deleteItems(List itemList) throws Exception {
		deleteItems(itemList, false);
		return true;
	}

	private Object deleteItems(List itemList, boolean isPreview) throws Exception{
		if (itemList != null && !itemList.isEmpty()) {

			// One DELETE command is built per item, in list order. A missing group throws before
			// any command is persisted, so the batch is all or nothing at this stage.
			AbstractCommand[] commands = new Command[itemList.size()];

			int index = 0;

			for (Object itm : itemList) {
				PagingExtension pagingExtension = (PagingExtension) sInterface.findByIDandType(((PagingExtensionSummaryBean) itm).getOid(),
						PagingExtension.class.getName());
				if (pagingExtension == null) {
					cpLogger.error("Paging Group is null.");
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
							"datamodelobjectnotexists",
							new Object[] { "Paging Group", "oid",
									((PagingExtensionSummaryBean) itm).getOid() });
					throw new CPException(errorMessage);
				}

				commands[index] = new Command();
				commands[index].setManagedResource(pagingExtension);
				commands[index].setOperationType(Command.OPERATION_TYPE.DELETE);

				index++;
			}

			if(isPreview){
				return sInterface.preview(commands);
			}else{
				// The persist result is returned as is. A null or empty list returns false without
				// calling SAL.
				return sInterface.persist(commands);
			}
		}
		return false;
	}

	/**
	 * The count is commas plus one. Each found comma moves the search start past it, and an empty
	 * string still counts 1.
	 */
	private int countExtensionMembers(String members) {
		int count = 0;
		int temp = 0;
		while (true) {
			temp = members.indexOf(',', temp);
			if (temp == -1) {
				break;
			} else {
				count++;
				temp++;
			}

		}
		return count + 1;
	}

	/**
	 * The buffer must hold at least one character, because charAt(-1) would throw on an empty one.
	 * Callers call this only after appending a tag.
	 */
	private String removeExtraComma(StringBuffer memberGroup) {
		int temLength = memberGroup.length() - 1;
		if (memberGroup.charAt(temLength) == ',') {
			memberGroup.deleteCharAt(temLength);
		}
		return memberGroup.toString();
	}

	/**
	 * StringTokenizer skips empty tokens such as ",,". Integer.decode throws NumberFormatException
	 * on a token that is not a number.
	 */
	private ArrayList parseGroupMembers(String memberTags) {

		ArrayList<Integer> tagArray = new ArrayList();
		StringTokenizer st = new StringTokenizer(memberTags, ",");
		while (st.hasMoreTokens()) {
			tagArray.add(Integer.decode(st.nextToken()));

		}
		return tagArray;
	}

	/**
	 * Returns the first multicast IP, counting up from 239.1.1.1, that is used
	 * neither by the telephony system's MOH nor by any of the given paging extensions.
	 *
	 * @param pExtList
	 * @return String
	 * @throws com.cisco.cp.engine.exception.CPException
	 */
	private String getNextDefaultIP(List<PagingExtension> pExtList) throws CPException {
		// Used IPs are collected only when they start with "239.1.". These are the MOH IP of the
		// first matching telephony system and the IPs of the given extensions. The list must not
		// be null.
		String partialIP = "239.1.";
		List<String> ipList = new ArrayList();
		List<TelephonySystem> tsList = sInterface.Query("from " + TelephonySystem.class.getName()
				+ " where isDeleted=false and device=" + (device).getOID() + " and mohMulticastIP like '"
				+ "239.1." + "%'");
		if (tsList.size() != 0) {
			ipList.add(tsList.get(0).getMohMulticastIP());
		}
		if (pExtList.size() != 0) {
			for (PagingExtension pExt : pExtList) {
				String temp = pExt.getMulticastIP();
				if (temp != null) {
					if (temp.indexOf("239.1.") == 0) {
						ipList.add(temp);
					}
				}
			}
		}
		String partialPEIP = "239.1.1.";
		StringBuffer strbffr = new StringBuffer(partialPEIP);
		int thirdOctect = 1;
		int fourthOctect = 1;
		int partialPEIPLength = partialPEIP.length();
		while (true) {
			strbffr.append(fourthOctect);
			String temp = strbffr.toString();
			if (!ipList.contains(temp)) {
				return strbffr.toString();
			} else {
				if (fourthOctect != 255) {
					fourthOctect++;
					// Only the last octet is cut off, so the "239.1.x." prefix is kept for the
					// next candidate.
					strbffr.delete(partialPEIPLength, temp.length());
				} else {
					thirdOctect++;
					partialPEIP = "239.1." + thirdOctect + ".";
					partialPEIPLength = partialPEIP.length();
					strbffr.delete(0, temp.length());
					strbffr.append(partialPEIP);
					fourthOctect = 0;
				}
			}
		}

	}

	/**
	 * Method to preview
	 *
	 * @param commands
	 */
	public Object preview(CommandBean[] commands) throws Exception{
		if(null != commands){
			// With several commands, only the delete beans (type 3) are gathered into one batch
			// delete preview. Creates and updates in such a batch are ignored, and null is
			// returned if no deletes are found.
			if(commands.length > 1){
				List objects = new ArrayList();
				for(CommandBean command : commands){
					if(null != command){
						int opType = command.getOperationType();
						// 3 = delete
						if (opType == 3) {
							objects.add(command.getBeanObj());
						}
					}
				}
				if (!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
			}
			else if(commands.length == 1){
				// A single command is sent to the create, update or delete preview by its type.
				// Any other type, a null command or a null bean gives null.
				for(CommandBean command : commands){
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();
						// 1 = create, 2 = update, 3 = delete
						if (opType == 1) {
							return createItem(command.getBeanObj(), true);
						} else if (opType == 2) {
							return updateItem(command.getBeanObj(), true);
						} else if (opType == 3) {
							return deleteItem(command.getBeanObj(), true);
						}
					}
				}
			}
		}
		return null;
	}
}
