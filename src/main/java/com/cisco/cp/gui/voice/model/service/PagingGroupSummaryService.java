/*
 * Builds the paging-number screens' data and applies their changes for the device current when the
 * service is created. Reads run SAL queries and copy paging extensions and phones into summary
 * beans, with phone counts and free and assigned phone lists. Each write builds an array of
 * Command objects (CREATE, UPDATE or DELETE). The public create, update and delete methods pass it
 * to persist, while preview() sends CommandBeans to the same private variants, which pass it to
 * preview and return the result. The SAL interface and device fields are shared by every method,
 * and all queries filter on that device.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.PagingGroupSummaryBean;
import com.cisco.cp.gui.voice.view.beans.PagingPhoneMembersInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class PagingGroupSummaryService implements ExtendedUIServiceInterface,UIPreviewServiceInterface{

	private static final CPLogger cpLogger = new CPLogger(PagingGroupSummaryService.class.getName());

	/**
	 * Taken once at construction; every query, lookup, persist and preview call goes through this
	 * instance.
	 */
	private ServiceAccessInterface sInterface = UIUtils.getSALInf();

	/**
	 * Fixed at construction, so an instance stays bound to the device current at that moment; only
	 * getAllItems checks it for null.
	 */
	private CPNetworkEntity device = UIUtils.getDevice();

	/**
	 * This creates the list of Paging Number-Phone bean object and returns them.
	 * 
	 */
	public List getAllItems(List itms) throws CPException {

		cpLogger.info("Inside PagingGroupSummaryService.getAllItems(List itms)");

		List<PagingGroupSummaryBean> plist = new ArrayList<PagingGroupSummaryBean>();

		// Without a device an empty list is returned and no query is run.
		if (device == null)
			return plist;

		Integer phoneCount = null; // count of phones in member list
		PagingGroupSummaryBean bean = null;
		HashMap extTagPhoneCount = null; //phone count for each paging-number
		boolean isExtTagPhoneCountMapNotNull = false;

		// Ordering by the extension tag is required: countMemberPhones counts runs of equal
		// consecutive tags, so unsorted input would split one tag's count.
		List<Phone> tmpPhoneList = sInterface.Query("from " + Phone.class.getName() + " where device.OID=" + device.getOID() + " and isDeleted=false and pagingExtension is not null order by pagingExtension.tag");

		// The tag-to-count map exists only when at least one phone was found; the flag tells the
		// loop whether it can be consulted.
		if (tmpPhoneList != null && tmpPhoneList.size() != 0) {
			extTagPhoneCount = countMemberPhones(tmpPhoneList);
			isExtTagPhoneCountMapNotNull = true;
		}

		// This returns every non-deleted extension on the device, paging groups included; the loop
		// below decides which are shown.
		List<PagingExtension> tmpExtList = sInterface.Query("from " + PagingExtension.class.getName() + " where device.OID=" + device.getOID() + " and isDeleted=false");

		if (tmpExtList != null) {
			Integer port = null;
			String multicastIP = null;
			String defaultPort = PagingExtension.DEFAULT_UDP_PORT.toString();

			// An extension that is a paging group and has no member phones is skipped; any other
			// extension without members is listed with count 0. For example, a group with no
			// phones is dropped, while a plain paging number with no phones shows 0.
			for (PagingExtension pExt : tmpExtList) {
				// Below the number of phones for each paging number is looked up in the precomputed map

				if (isExtTagPhoneCountMapNotNull) { // if Paging Extension already used by phones then 
					// A null lookup means no phone on the device uses this extension's tag.
					phoneCount = (Integer) extTagPhoneCount.get(pExt.getTag());
					if (phoneCount == null) { // if Paging Group not used by phones
						if (pExt.isPagingGroup()) //hide paging group from UI list
							continue;
						phoneCount = new Integer(0);
					}
				} else { // no Paging lines across phones in this device
					if (pExt.isPagingGroup()) //hide paging group from UI list
						continue;
					phoneCount = new Integer(0);
				}

				bean = new PagingGroupSummaryBean();
				bean.setOid(pExt.getOID());
				bean.setPagingName(pExt.getDisplayName());
				bean.setExtNumber(pExt.getPagingExtensionNumber().getNumber());

				multicastIP = pExt.getMulticastIP();
				// The UDP port is only filled in when a multicast IP exists, falling back to
				// DEFAULT_UDP_PORT when the stored port is null; without an IP the bean carries
				// neither value.
				if (multicastIP != null) {
					bean.setMulticastIP(multicastIP);

					port = pExt.getUdpPort();
					if (port != null) {
						bean.setUdpPort(pExt.getUdpPort().toString());
					} else {
						bean.setUdpPort(defaultPort);
					}
				}

				bean.setMemberPhones(phoneCount);
				plist.add(bean);
			}
		}

		return plist;
	}

	/**
	 * This fetches the paging number details and assigned phones as ui bean object and returns them.
	 * if paging number not found, then it returns all free phones <p/>
	 */
	public Object getItem(Map id) throws CPException {

		cpLogger.info("Inside PagingGroupSummaryService.getItem(Map id)");

		PagingGroupSummaryBean uiBean = null;

		// Only the first key of the map is read, and its value is cast to Integer and used as the
		// extension OID.
		if (id != null && !id.isEmpty()) {
			Iterator iter = id.keySet().iterator();

			if (iter.hasNext()) {
				Object key = iter.next();

				List<Phone> freePhonesList, assignedPhonesList;
				PagingPhoneMembersInfoBean bean = null;
				List<PagingPhoneMembersInfoBean> availablePhonesList = new ArrayList<PagingPhoneMembersInfoBean>();
				List<PagingPhoneMembersInfoBean> selectedPhonesList = new ArrayList<PagingPhoneMembersInfoBean>();

				PagingExtension pagingExtension = (PagingExtension) sInterface.findByIDandType((Integer) id.get(key), PagingExtension.class.getName());

				// A null lookup is treated as the create case and returns a blank bean instead of
				// null.
				if (pagingExtension == null) { //creation case
					//get phones which are not yet configured for paging
					List<Phone> tmpPhoneList = sInterface.Query(new StringBuilder().append("from ").append(Phone.class.getName()).append(" where device=").append(device.getOID()).append(" and isDeleted=false and pagingConfigured=false").append(" and phoneModel not in ('Analog','ATA')").toString());

					CPUserAccount user = null;
					// prepare a list of available phone object as bean objects
					String defaultPort = PagingExtension.DEFAULT_UDP_PORT.toString();
					if (tmpPhoneList != null) {
						for (Phone phone : tmpPhoneList) {
							if (phone.getType() == 0) { // filter out phones not supporting paging
								bean = new PagingPhoneMembersInfoBean();
								bean.setOid(phone.getOID());
								bean.setTag(phone.getTag());
								bean.setMac(phone.getMacAddress());

								user = phone.getUserAccount();
								if (user != null) {
									bean.setUserName(user.getUserId());
								}
								availablePhonesList.add(bean);
							}
						}
					}
					uiBean = new PagingGroupSummaryBean();
					// The new-group form is pre-filled with the next unused 239.0.x.y address and
					// the default port, and starts with no selected phones.
					uiBean.setMulticastIP(getNextDefaultIP());
					uiBean.setUdpPort(defaultPort);
					uiBean.setAllPhonesList(availablePhonesList);
					uiBean.setSelectedPhonesList(selectedPhonesList);
					return uiBean;
				}

				//paging number exists, so edit case

				//get phones which are not yet configured for paging
				freePhonesList = sInterface.Query(new StringBuilder().append("from ").append(Phone.class.getName()).append(" where device=").append(device.getOID()).append(" and isDeleted=false and pagingConfigured=false").append(" and phoneModel not in ('Analog','ATA')").toString());

				CPUserAccount user = null;

				// prepare a list of available phone object as bean objects
				if (freePhonesList != null) {
					for (Phone phone : freePhonesList) {
						if (phone.getType() == 0) { // filter out phones not supporting paging
							bean = new PagingPhoneMembersInfoBean();
							bean.setOid(phone.getOID());
							bean.setTag(phone.getTag());
							bean.setMac(phone.getMacAddress());

							user = phone.getUserAccount();
							if (user != null) {
								bean.setUserName(user.getUserId());
							}
							availablePhonesList.add(bean);
						}
					}
				}

				//get assigned phones list 
				assignedPhonesList = sInterface.Query("from " + Phone.class.getName() + " where device=" + device.getOID() + " and isDeleted=false and pagingExtension.tag=" + pagingExtension.getTag());

				// prepare a list of assigned Phone objects as bean objects
				if (assignedPhonesList != null) {
					for (Phone phone : assignedPhonesList) {
						bean = new PagingPhoneMembersInfoBean();
						bean.setOid(phone.getOID());
						bean.setTag(phone.getTag());
						bean.setMac(phone.getMacAddress());
						user = phone.getUserAccount();
						if (user != null) {
							bean.setUserName(user.getUserId());
						}
						selectedPhonesList.add(bean);
					}
				}

				uiBean = new PagingGroupSummaryBean();
				uiBean.setOid(pagingExtension.getOID());
				uiBean.setPagingName(pagingExtension.getDisplayName());
				uiBean.setExtNumber(pagingExtension.getPagingExtensionNumber().getNumber());
				uiBean.setDescription(pagingExtension.getDescription());

				// Same IP and port rule as getAllItems: the port is only set when an IP is stored,
				// defaulting when the stored port is null.
				String multicastIP = pagingExtension.getMulticastIP();
				if (multicastIP != null) {
					uiBean.setMulticastIP(multicastIP);
					Integer port = pagingExtension.getUdpPort();
					uiBean.setUdpPort(port != null ? port.toString() : PagingExtension.DEFAULT_UDP_PORT.toString());
				}

				uiBean.setAllPhonesList(availablePhonesList);
				uiBean.setSelectedPhonesList(selectedPhonesList);
			}
			// Reached only when the map was non-empty; a null or empty map returns null below.
			return uiBean;
		}
		return uiBean;
	}

	/**
	 * This creates a new Paging-Phone group as datamodel objects and persist the results in SAL.
	 * 
	 */
	public PagingGroupSummaryBean createItem(Object itm) throws CPException {
		// The caller receives the same bean it passed in, not the persisted extension.
		createItem(itm, false);
		return (PagingGroupSummaryBean) itm;
	}
	
	/**
	 * The new extension is built from the bean and submitted as one CREATE command; member phones
	 * follow in a second, separate batch of UPDATE commands.
	 */
	private Object createItem(Object itm, boolean isPreview) throws CPException {
		
		cpLogger.info("Inside PagingGroupSummaryService.createItem(Object itm)");
		
		PreviewResult result=null;
		
		PagingGroupSummaryBean pExtBean = (PagingGroupSummaryBean) itm;
		PagingExtension pExt = new PagingExtension();
		pExt.setDisplayName(pExtBean.getPagingName());
		pExt.associatePagingExtensionNumber(new ExtensionNumber(pExtBean.getExtNumber(), 0));

		String description = pExtBean.getDescription();
		// A description that is null or only whitespace is stored as null; otherwise the trimmed
		// text is stored. updateItem applies the same rule.
		if (description != null) {
			description = description.trim();
			if (description.length() != 0) { //set description only if not empty
				pExt.setDescription(description);
			} else {
				pExt.setDescription(null);
			}
		} else {
			pExt.setDescription(null);
		}

		String multicastIP = pExtBean.getMulticastIP();
		// The port is only read when the IP is non-blank; a blank port leaves the new extension's
		// own value untouched, and a non-numeric port makes Integer.valueOf throw
		// NumberFormatException.
		if (multicastIP != null && !multicastIP.trim().equals("")) {
			pExt.setMulticastIP(multicastIP);
			String udpPort = pExtBean.getUdpPort();
			if (udpPort != null && !udpPort.trim().equals("")) {
				pExt.setUdpPort(Integer.valueOf(udpPort));
			}
		}
		pExt.setDevice(device);

		AbstractCommand[] commands = new Command[1]; //create
		commands[0] = new Command();
		commands[0].setManagedResource(pExt);
		commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);

		// In preview mode the extension is not persisted; its preview result is kept so it can be
		// merged with the phone result later.
		if(isPreview){
			result = sInterface.preview(commands);
		}else{
			sInterface.persist(commands);
		}

		List<PagingPhoneMembersInfoBean> memberPhonesList = pExtBean.getSelectedPhonesList();

		if (memberPhonesList != null && !memberPhonesList.isEmpty()) {
			int i = 0;
			commands = new Command[memberPhonesList.size()];

			Phone phone = null;
			for (PagingPhoneMembersInfoBean obj : memberPhonesList) {
				// Each selected phone is reloaded by OID, linked to the new extension and flagged
				// pagingConfigured, which removes it from the free-phone queries used by getItem.
				phone = (Phone) sInterface.findByIDandType(obj.getOid(), Phone.class.getName());
				phone.associatePagingExtension(pExt);
				phone.setPagingConfigured(true);

				commands[i] = new Command();
				commands[i].setManagedResource(phone);
				commands[i].setOperationType(Command.OPERATION_TYPE.UPDATE);
				i++;
			}

			if(isPreview){
				PreviewResult pResult = sInterface.preview(commands);
				// Both preview results are merged so the caller sees one result covering the
				// extension and its phones.
				result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
			}else{
				sInterface.persist(commands);
			}
		}

		if(isPreview){
			return result;
		}else{
			return pExtBean;
		}
	}

	/**
	 * This updates an existing Paging-Phone group and the corresponding datamodel objects in SAL.
	 *
	 */
	public boolean updateItem(Object itm) throws CPException {
		// Returns true whenever no exception escapes, including when the bean is null or its OID
		// resolves to no extension.
		updateItem(itm, false);
		return true;
	}
	
	/**
	 * Returns false when the bean or extension is missing, true after a persist, or the preview
	 * result in preview mode.
	 */
	private Object updateItem(Object itm, boolean isPreview) throws CPException {

		cpLogger.info("Inside PagingGroupSummaryService.updateItem(Object itm)");

		boolean flag = false;

		PagingGroupSummaryBean pExtbean = (PagingGroupSummaryBean) itm;

		if (pExtbean != null) {
			PagingExtension pExt = (PagingExtension) sInterface.findByIDandType(pExtbean.getOid(), PagingExtension.class.getName());

			if (pExt != null) {

				String description = pExtbean.getDescription();
				if (description != null) {
					description = description.trim();
					if (description.length() != 0) { //set description only if not empty
						pExt.setDescription(description);
					} else {
						pExt.setDescription(null);
					}
				} else {
					pExt.setDescription(null);
				}

				String newIP = pExtbean.getMulticastIP();
				if (newIP != null && !newIP.trim().equals("")) {

					pExt.setMulticastIP(newIP);

					String udpPort = pExtbean.getUdpPort();
					if (udpPort != null && !udpPort.trim().equals("")) {
						pExt.setUdpPort(Integer.valueOf(udpPort));
					} else {
						pExt.setUdpPort(PagingExtension.DEFAULT_UDP_PORT);
					}
				} else {
					pExt.setMulticastIP(null);
					pExt.setUdpPort(PagingExtension.DEFAULT_UDP_PORT);
				}

				List modifiedPhoneBeansList = pExtbean.getSelectedPhonesList();
				// The current members are rebuilt from the store by tag, giving the before side of
				// the membership comparison.
				List oldPhoneBeansList = getOldPhoneBeanList(pExt.getTag());

				// CollectionUtils.subtract removes elements by equals, so this split depends on
				// how PagingPhoneMembersInfoBean defines equality. For old {A,B} and selected
				// {B,C}, new is {C} and deleted is {A}.
				List newPhonesBeansList = (List) CollectionUtils.subtract(modifiedPhoneBeansList, oldPhoneBeansList);
				List deletedPhonesBeansList = (List) CollectionUtils.subtract(oldPhoneBeansList, modifiedPhoneBeansList);

				//initially take UPDATE operation command for Paging-Number object
				int commandCount = 1;

				if (newPhonesBeansList != null && newPhonesBeansList.size() != 0) { //for new Phones UPDATE operation command
					commandCount += newPhonesBeansList.size();
				}

				if (deletedPhonesBeansList != null && deletedPhonesBeansList.size() != 0) { //for deleted Phones UPDATE operation command 
					commandCount += deletedPhonesBeansList.size();
				}

				int index = 0;
				AbstractCommand[] commands = new Command[commandCount]; //just use update command 
				commands[index] = new Command();
				commands[index].setManagedResource(pExt);
				commands[index].setOperationType(Command.OPERATION_TYPE.UPDATE);

				PagingPhoneMembersInfoBean tempbean = null;
				Phone phone = null;

				for (Object obj : newPhonesBeansList) {
					tempbean = (PagingPhoneMembersInfoBean) obj;
					phone = (Phone) sInterface.findByIDandType(tempbean.getOid(), Phone.class.getName());
					phone.associatePagingExtension(pExt);
					phone.setPagingConfigured(true);
					// The index is incremented before writing, so slot 0 keeps the extension
					// command and phone commands fill the slots after it in order.
					index++;

					commands[index] = new Command();
					commands[index].setManagedResource(phone);
					commands[index].setOperationType(Command.OPERATION_TYPE.UPDATE);
				}
				for (Object obj : deletedPhonesBeansList) {
					tempbean = (PagingPhoneMembersInfoBean) obj;
					phone = (Phone) sInterface.findByIDandType(tempbean.getOid(), Phone.class.getName());
					// Removed phones lose their extension link and the pagingConfigured flag,
					// which makes them appear in the free list again.
					phone.dissociatePagingExtension();
					phone.setPagingConfigured(false);
					index++;

					commands[index] = new Command();
					commands[index].setManagedResource(phone);
					commands[index].setOperationType(Command.OPERATION_TYPE.UPDATE);
				}


				if(isPreview){
					return sInterface.preview(commands);
				}else{
					sInterface.persist(commands);
					flag = true;
				}
			}
		}		
		return flag;
	}

	/**
	 * Converts the stored member phones of one tag into beans, with the same fields that getItem
	 * puts in its selected list.
	 */
	private List getOldPhoneBeanList(Integer tag) throws CPException {
		List tmpPhoneList = sInterface.Query("from " + Phone.class.getName() + " where device.OID=" + device.getOID() + " and isDeleted=false and pagingExtension.tag=" + tag);

		List<PagingPhoneMembersInfoBean> selectedPhonesList = new ArrayList<PagingPhoneMembersInfoBean>();

		// prepare a list of assigned Phone objects as bean objects
		Phone phone = null;
		PagingPhoneMembersInfoBean bean = null;

		for (Object obj : tmpPhoneList) {
			phone = (Phone) obj;
			bean = new PagingPhoneMembersInfoBean();
			bean.setOid(phone.getOID());
			bean.setTag(phone.getTag());
			bean.setMac(phone.getMacAddress());
			CPUserAccount user = phone.getUserAccount();
			if (user != null) {
				bean.setUserName(user.getUserId());
			}
			selectedPhonesList.add(bean);
		}

		return selectedPhonesList;
	}

	/**
	 * Not implemented; always returns false.
	 * 
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
		cpLogger.info("Inside PagingGroupSummaryService.updateItem(Object newItm, Object oldItm, List changes)");
		return false;
	}

	/**
	 * This deletes the given Paging-Phone group.<br>
	 * The corresponding datamodel objects are removed from SAL.<br>
	 * Please consider using the operation deleteItems().
	 * 
	 */
	public boolean deleteItem(Object itm) throws CPException {
		// Returns true regardless of what persist reports; failures only surface as exceptions.
		deleteItem(itm, false);
		return true;
	}
	
	private Object deleteItem(Object itm, boolean isPreview) throws CPException {

		List<Phone> memberPhoneList = null;

		// An OID that resolves to no extension raises a CPException with a localized message
		// before any command is built.
		PagingExtension pagingExtension = (PagingExtension) sInterface.findByIDandType(((PagingGroupSummaryBean) itm).getOid(), PagingExtension.class.getName());

		if (pagingExtension == null) {
			cpLogger.error("Paging Number is null.");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "datamodelobjectnotexists", new Object[] { "Paging Number", "oid", ((PagingGroupSummaryBean) itm).getOid() });
			throw new CPException(errorMessage);
		}
		memberPhoneList = sInterface.Query("from " + Phone.class.getName() + " where device=" + device.getOID() + " and isDeleted=false and pagingExtension.tag=" + pagingExtension.getTag());

		AbstractCommand[] commands = null;

		// The extension's DELETE command goes first, followed by one UPDATE per member phone; on
		// each phone only the pagingConfigured flag is reset here.
		if (memberPhoneList != null && !memberPhoneList.isEmpty()) {
			commands = new Command[1 + memberPhoneList.size()];

			int index = 0;
			commands[index] = new Command();
			commands[index].setManagedResource(pagingExtension);
			commands[index].setOperationType(Command.OPERATION_TYPE.DELETE);

			for (Phone obj : memberPhoneList) {
				index++;
				obj.setPagingConfigured(false);

				commands[index] = new Command();
				commands[index].setManagedResource(obj);
				commands[index].setOperationType(Command.OPERATION_TYPE.UPDATE);
			}
		} else {
			// With no member phones, the batch is a single DELETE.
			commands = new Command[1];
			commands[0] = new Command();
			commands[0].setManagedResource(pagingExtension);
			commands[0].setOperationType(Command.OPERATION_TYPE.DELETE);
		}

		if(isPreview){
			return sInterface.preview(commands);
		}else{
			return sInterface.persist(commands);
		}

	}

	/**
	 * This deletes the paging-phone groups from the list of beans provided.<br>
	 * Please use this method instead of deleteItem().
	 * 
	 */
	public boolean deleteItems(List itemList) throws Exception {
		// Returns true regardless of the persist result.
		deleteItems(itemList, false);
		return true;
	}
	
	/**
	 * Commands for all groups are collected into one list and sent in a single persist or preview
	 * call, so a missing OID throws before anything is submitted. For two groups, the first with
	 * two phones and the second with none, the list is DELETE, UPDATE, UPDATE, DELETE. A null or
	 * empty list returns false without touching SAL.
	 */
	private Object deleteItems(List itemList, boolean isPreview) throws Exception {

		cpLogger.info("Inside PagingGroupSummaryService.deleteItem(Object itm)");

		if (itemList != null && !itemList.isEmpty()) {
			List<Phone> memberPhoneList = null;
			List<AbstractCommand> commandList = new ArrayList<AbstractCommand>();
			Command command = null;
			for (Object itm : itemList) {
				memberPhoneList = null;
				PagingExtension pagingExtension = (PagingExtension) sInterface.findByIDandType(((PagingGroupSummaryBean) itm).getOid(), PagingExtension.class.getName());

				if (pagingExtension == null) {
					cpLogger.error("Paging Number is null.");
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "datamodelobjectnotexists", new Object[] { "Paging Number", "oid", ((PagingGroupSummaryBean) itm).getOid() });
					throw new CPException(errorMessage);
				}
				memberPhoneList = sInterface.Query("from " + Phone.class.getName() + " where device=" + device.getOID() + " and isDeleted=false and pagingExtension.tag=" + pagingExtension.getTag());
				if (memberPhoneList != null && !memberPhoneList.isEmpty()) {
					command = new Command();
					command.setManagedResource(pagingExtension);
					command.setOperationType(Command.OPERATION_TYPE.DELETE);
					commandList.add(command);

					for (Phone obj : memberPhoneList) {
						obj.setPagingConfigured(false);
						command = new Command();
						command.setManagedResource(obj);
						command.setOperationType(Command.OPERATION_TYPE.UPDATE);
						commandList.add(command);
					}
				} else {
					command = new Command();
					command.setManagedResource(pagingExtension);
					command.setOperationType(Command.OPERATION_TYPE.DELETE);
					commandList.add(command);
				}
			}
			AbstractCommand[] commands = new AbstractCommand[commandList.size()];
			commandList.toArray(commands);

			if(isPreview){
				return sInterface.preview(commands);
			}else{
				return sInterface.persist(commands);
			}
		}
		return false;
	}

	/**
	 * Counts runs of consecutive equal tags, so the input must be sorted by tag. previousTag
	 * starts at 0, so the first tag change writes key 0. Tags [4,4,9] give put(0,0), then put(4,2)
	 * when 9 appears, then the final put(9,1).
	 */
	private HashMap countMemberPhones(List<Phone> phoneList) {
		Phone obj = null;
		Integer currentTag = 0;
		Integer previousTag = 0;
		int currentTagPhoneCount = 0;
		HashMap<Integer, Integer> phonesPerTagMap = new HashMap<Integer, Integer>();
		//Map Tag(key)-Phone Count(value)

		for (Iterator itr = phoneList.iterator(); itr.hasNext();) {
			obj = (Phone) itr.next();
			currentTag = obj.getPagingExtension().getTag();

			if (currentTag.equals(previousTag)) {
				currentTagPhoneCount++;
			} else {
				phonesPerTagMap.put(previousTag, currentTagPhoneCount);
				previousTag = currentTag;
				currentTagPhoneCount = 1;
			}
		}
		// The last run is never closed inside the loop, so it is written here.
		phonesPerTagMap.put(previousTag, currentTagPhoneCount);
		return phonesPerTagMap;
	}

	private String getNextDefaultIP() throws CPException {
		String temp = null;
		String partialIP = "239.0.";
		List<PagingExtension> pExtList;
		List<TelephonySystem> tsList;
		List<String> ipList = new ArrayList<String>();

		// Get Multicast-IPs from the telephony system's music on hold
		tsList = sInterface.Query(new StringBuilder().append("from ").append(TelephonySystem.class.getName()).append(" where isDeleted=false and device=").append(device.getOID()).append(" and mohMulticastIP like '").append(partialIP).append("%'").toString());

		if (tsList.size() != 0) {
			ipList.add(tsList.get(0).getMohMulticastIP());
		}

		// Get Multicast-IPs from Paging-Groups
		pExtList = sInterface.Query(new StringBuilder().append("from ").append(PagingExtension.class.getName()).append(" where isDeleted=false and device=").append(device.getOID()).append(" and multicastIP like '").append(partialIP).append("%'").toString());

		if (pExtList.size() != 0) {
			for (PagingExtension pExt : pExtList) {
				temp = pExt.getMulticastIP();
				// The prefix is checked again in Java on each value returned by the LIKE query,
				// and null addresses are skipped.
				if (temp != null && temp.indexOf(partialIP) == 0) {
					ipList.add(temp);
				}
			}
		}

		String partialPEIP = "239.0.0."; //Paging Extension IP 
		StringBuffer strbffr = new StringBuffer(partialPEIP);

		int thirdOctect = 0;
		int fourthOctect = 1;
		int partialPEIPLength = partialPEIP.length();

		while (true) {
			strbffr.append(fourthOctect);
			temp = strbffr.toString();

			if (!ipList.contains(temp)) {
				break;
			} else {
				if (fourthOctect == 255) {
					thirdOctect++;
					partialPEIP = partialIP + thirdOctect + ".";
					partialPEIPLength = partialPEIP.length();
					// The whole buffer is cleared and refilled with the new prefix, for example
					// "239.0.1.".
					strbffr.delete(0, temp.length());
					strbffr.append(partialPEIP);
					fourthOctect = 0;
				} else {
					fourthOctect++;
					strbffr.delete(partialPEIPLength, temp.length());
				}
			}
		}
		return strbffr.toString();
	}

	/**
	 * With several commands, only the deletes are previewed, as one batch, and other operation
	 * types are ignored. A single command is routed by its type to the create, update or delete
	 * preview. Anything else, including a batch with no deletes, returns null.
	 */
	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		if (null != commands) {
			if (commands.length > 1) {
				List objects = new ArrayList();
				int opType;
				for (CommandBean command : commands) {
					if (null != command) {
						opType = command.getOperationType();
						if (opType == 3) { // delete
							objects.add(command.getBeanObj());
						}
					}
				}
				if (!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
			} else {
				if (commands.length == 1) {
					int opType;
					for (CommandBean command : commands) {
						if (null != command && null != command.getBeanObj()) {
							opType = command.getOperationType();
							if (opType == 1) { // create
								return createItem(command.getBeanObj(), true);
							} else if (opType == 2) { // update
								return updateItem(command.getBeanObj(), true);
							} else if (opType == 3) { // delete
								return deleteItem(command.getBeanObj(), true);
							}
						}
					}
				}
			}
		}
		return null;
	}

}
