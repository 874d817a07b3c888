/*
 * Manages the paging mode of the phones that belong to one paging extension. getItem loads the
 * phones that point to the extension's tag and turns each phone's unicast flag into a paging type,
 * where 0 means multicast and 1 means unicast. updateItem writes that choice back, but only for
 * beans the UI has marked as modified. Listing, create and delete are placeholders here: they
 * return an empty list, echo the bean back, or return false.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.PagingGroupBean;
import com.cisco.cp.gui.voice.view.beans.PhonePagingInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PagingGroupService implements UIServiceInterface, UIPreviewServiceInterface {

	private final static CPLogger cpLogger = new CPLogger(PagingGroupService.class.getName());

	private CPNetworkEntity device;
	private ServiceAccessInterface sInterface;

	public PagingGroupService() {
		super();
		device = UIUtils.getDevice();
		sInterface = UIUtils.getSALInf();
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
	 * getAllItems(java.util.List)
	 */
	public List getAllItems(List itms) throws CPException {
		cpLogger.info("Inside PagingGroupService.getAllItems(List itms)");

		List<PagingGroupBean> plist = new ArrayList<PagingGroupBean>();

		// Nothing is queried; the list is always empty.
		return plist;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#
	 * getItem(java.util.Map)
	 */
	public Object getItem(Map id) throws CPException {
		cpLogger.info("Inside PagingGroupService.getItem(Map id)");

		PagingGroupBean uiBean = null;

		if ((id == null) || id.isEmpty() == true) {
			return uiBean;
		}

		Set keys = id.keySet();
		Iterator iter = keys.iterator();
		// Only the first map entry is used, and its value must be an Integer oid of a
		// PagingExtension. An unknown oid returns null.
		if (iter.hasNext()) {
			Object key = iter.next();
			PagingExtension pagingExtension = (PagingExtension) sInterface.findByIDandType((Integer) id.get(key),
					PagingExtension.class.getName());
			if (pagingExtension == null) {
				return uiBean;
			}

			List<PhonePagingInfoBean> pgMemberPhoneList = new ArrayList<PhonePagingInfoBean>();
			// Phones are matched by the extension's tag, not its oid. Deleted phones, phones of
			// other devices and phones whose type is not 0 are left out.
			List tmpPhoneList = sInterface.Query("from " + Phone.class.getName() + " where device="
					+ device.getOID() + " and isDeleted=false and pagingExtension.tag="
					+ pagingExtension.getTag() + " and type =" + 0);

			if (tmpPhoneList != null) {
				Phone phone = null;
				PhonePagingInfoBean bean = null;
				for (Object obj : tmpPhoneList) {
					phone = ((Phone) obj);
					bean = new PhonePagingInfoBean();
					bean.setOid(phone.getOID());
					bean.setTag(phone.getTag());
					bean.setMac(phone.getMacAddress());
					CPUserAccount user = phone.getUserAccount();
					if (user != null) {
						bean.setUserName(user.getUserId());
					}
					// Beans start unmodified, so an update later changes only the phones the UI
					// has flagged.
					bean.setModified(false);
					if (phone.isUnicast() == false) {
						bean.setPagingType(0);
					} else {
						bean.setPagingType(1);
					}
					pgMemberPhoneList.add(bean);
				}
			}
            uiBean = new PagingGroupBean();
			uiBean.setOid(pagingExtension.getOID());
			uiBean.setMemberPhonesList(pgMemberPhoneList);
			return uiBean;
		} // >end of If Iterator hasNext

		return uiBean;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem
	 * (java.lang.Object)
	 */
	public PagingGroupBean createItem(Object itm) throws CPException {
		cpLogger.info("Inside PagingGroupService.createItem(Object itm)");
		return (PagingGroupBean) itm;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem
	 * (java.lang.Object)
	 */

	public boolean updateItem(Object itm) throws CPException {
		updateItem(itm, false);
		// The private result is dropped, so this reports true even when nothing was flagged.
		return true;
	}

	private Object updateItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside PagingGroupService.updateItem(Object itm)");
		boolean flag = false;
		PagingGroupBean pExtbean = (PagingGroupBean) itm;
		List phoneBeanList = pExtbean.getMemberPhonesList();
		List<Phone> selectedPhones = new ArrayList<Phone>();
		if (phoneBeanList != null) {
			Phone phone = null;
			PhonePagingInfoBean bean = null;
			for (Object obj : phoneBeanList) {
				bean = (PhonePagingInfoBean) obj;
				// Unmodified beans are skipped without loading their phone, so only flagged phones
				// become commands.
				if (bean.getModified()) {
					phone = (Phone) sInterface.findByIDandType(bean.getOid(), Phone.class.getName());
					// A paging type of 0 clears unicast. Any other value sets it.
					if (bean.getPagingType() == 0) {
						phone.setUnicast(false); // multicast physical phone
					} else {
						phone.setUnicast(true); // automatically enables unicast
					}
					selectedPhones.add(phone);
				}
			} // > end of for
		} // >end of if phoneBeanList

		// When no bean is flagged, nothing is persisted or previewed. The result is then false, or
		// null in preview mode.
		if (selectedPhones.size() < 1) {
		} else {
			int index = 0;
			Phone phone = null;
			// One UPDATE command is built per changed phone, and they are persisted or previewed
			// together.
			AbstractCommand[] commands = new Command[selectedPhones.size()];

			Iterator selectedIterator = selectedPhones.iterator();
			while (selectedIterator.hasNext()) {
				Object obj = (Phone) selectedIterator.next();
				phone = (Phone) obj;
				commands[index] = new Command();
				commands[index].setManagedResource(phone);
				commands[index].setOperationType(Command.OPERATION_TYPE.UPDATE);
				index++;
			}

			if(isPreview){
				return sInterface.preview(commands);
			} else {
				sInterface.persist(commands);
				flag = true;
			}
		}
		if(isPreview){
			return null;
		} else {
		return flag;
		}
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#updateItem
	 *      (Object, Object, java.util.List)
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
		cpLogger.info("Inside PagingGroupService.updateItem(Object newItm, Object oldItm, List changes)");
		return false;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface.deleteItem()
	 *
	 */
	public boolean deleteItem(Object itm) throws CPException {
		cpLogger.info("Inside PagingGroupService.deleteItem(Object itm)");
		// Deleting is not supported, and this always returns false.
		return false;
	}

	public Object preview(CommandBean[] commands) throws Exception {
		// Only a single update command (type 2) is previewed. Null input, several commands or any
		// other type gives null.
		if(null != commands && commands.length <= 1){
			if(commands.length == 1){
				for(CommandBean command : commands){
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();
						// 2 = update
						if (opType == 2) {
							return updateItem(command.getBeanObj(), true);
						}
					}
				}
			}
		}
		return null;
	}
}
