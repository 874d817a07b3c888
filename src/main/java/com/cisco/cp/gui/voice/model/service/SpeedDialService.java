/*
 * Connects the speed-dial screen to the service access layer. get and getItem load a user's phone
 * speed dials into a UserSpeedDialBean, and the updateItem paths write an edited list back. A
 * write compares the edited SpeedDialInfoBean list against beans rebuilt from the phone's stored
 * SpeedDial set, then splits it into added, deleted and same-slot modified entries. It applies
 * these to the Phone model and wraps the phone in one UPDATE Command, which is then either
 * previewed or persisted.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.SpeedDial;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateUIBean;
import com.cisco.cp.gui.voice.view.beans.SpeedDialInfoBean;
import com.cisco.cp.gui.voice.view.beans.UserSpeedDialBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class SpeedDialService implements UIServiceInterface,
		UIPreviewServiceInterface {

	private static final CPLogger cpLogger = new CPLogger(SpeedDialService.class.getName());
	/**
	 * Replaced on every update call by a one-element array holding that call's UPDATE command for
	 * the phone.
	 */
	AbstractCommand[] commands = null;
	/**
	 * Returns a fresh empty list whatever is passed in.
	 */
	@Override
	public List getAllItems(List itms) throws Exception {
		return new ArrayList();
	}

	/**
	 * Creates nothing and returns null.
	 */
	@Override
	public SCCPTemplateUIBean createItem(Object itm) throws Exception {
		return null;
	}

	@Override
	public boolean updateItem(Object itm) throws Exception {
		// Reports false when no phone was found and nothing was persisted.
		return (Boolean)this.updateItem(itm, false);
	}

	/**
	 * Saves speed dials from a user form. The phone comes from the stored user account when it has
	 * one, otherwise from the form's phone bean. Returns null when the form has no speed-dial
	 * list, and the SAL preview result when isPreview is true. Returns true after persisting, and
	 * false when the bean is null or no phone is found.
	 */
	public Object updateItem(UserUIBean bean, boolean isPreview) throws CPException {
		boolean flag = false;

		CPUserAccount user = null;
		ServiceAccessInterface sIface = null;
		try {
			if(bean != null) {
				Phone phone = null;

				sIface = UIUtils.getSALInf();
				user = (CPUserAccount)sIface.findByIDandType(bean.getOid(), CPUserAccount.class.getName());
				if(user != null && user.getPhone() != null) {
					phone = user.getPhone();
				} else {
					phone = bean.getPhoneBean().getPhone();
				}
				
				if(phone != null){
					if(bean.getUserSpeedDialBean().getSpeedDials() == null)
					  return null;
					
					List<SpeedDialInfoBean> newSpeedDials = bean.getUserSpeedDialBean().getSpeedDials();
					List<SpeedDialInfoBean> existingSpeedDial = getSpeedDialInfoBeans(phone.getSpeedDials());
					// CollectionUtils.subtract builds new lists using SpeedDialInfoBean equality:
					// entries only in the form become added, and entries only on the phone become
					// deleted.
					List<SpeedDialInfoBean> addedSpeedDials = (List<SpeedDialInfoBean>)CollectionUtils.subtract(newSpeedDials, existingSpeedDial);
					List<SpeedDialInfoBean> deletedSpeedDials =  (List<SpeedDialInfoBean>)CollectionUtils.subtract(existingSpeedDial, newSpeedDials);
					
					// Must run before the add and delete loops. It moves same-slot pairs out of
					// both lists, so an edited slot is updated in place rather than dropped and
					// re-created.
					List<SpeedDialInfoBean> modifiedSpeedDials = filterAndGetUpdatedSpeedDials(addedSpeedDials, deletedSpeedDials, existingSpeedDial);
				
					for(SpeedDialInfoBean modifiedBean : modifiedSpeedDials) {
						// Matches on the speed-dial number string; a slot with no stored match is
						// skipped.
						SpeedDial sd = getSpeedDialModel(modifiedBean, phone.getSpeedDials());
						if(null != sd){
							sd.setPhoneNumber(modifiedBean.getPhoneNum());
							String label = getLabelString(modifiedBean.getLabel());
							sd.setLabel(label);
						}
					}
					if(addedSpeedDials != null && addedSpeedDials.size() != 0) {
						
						Iterator it = addedSpeedDials.iterator();
						while(it.hasNext()){
							SpeedDialInfoBean infoBean = (SpeedDialInfoBean)it.next();
							SpeedDial sd = new SpeedDial();
							// Integer.valueOf throws NumberFormatException when the slot number is
							// null or not numeric, which ends the call before anything is
							// persisted.
							sd.setSpeedDialNumber(Integer.valueOf(infoBean.getSpeedDialNum()));
							sd.setPhoneNumber(infoBean.getPhoneNum());
							String label = getLabelString(infoBean.getLabel());
							sd.setLabel(label);
							phone.associateSpeedDials(sd);
						}
					}
					if(deletedSpeedDials != null && deletedSpeedDials.size() != 0){
						
						Iterator it = deletedSpeedDials.iterator();
						while(it.hasNext()) {
							SpeedDialInfoBean infoBean = (SpeedDialInfoBean)it.next();
							// Looks the stored model up again by slot number so the phone is
							// handed its own SpeedDial instance to drop.
							SpeedDial sd = getSpeedDialModel(infoBean, phone.getSpeedDials());
							phone.dissociateSpeedDials(sd);
						}
					}
					
					// The form's restart flag travels with the phone in the same command.
					phone.setRestart(bean.isRestart());
					Command cmd = new Command();
					cmd.setManagedResource(phone);
					cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					commands = new Command[1];
					commands[0] = cmd;
				
					// Returning here skips persist, so nothing is saved during a preview.
					if(isPreview)
						return sIface.preview(commands);
					
					sIface.persist(commands);
					flag = true;
				}
			}
		} catch (CPException ex) {
			// The message is logged only when debug logging is on; the exception is rethrown
			// unchanged either way.
			if(cpLogger.isDebugEnabled())
				cpLogger.error("Error while updating phones to template.");
			throw ex;
		} 

		return flag;
	}

	/**
	 * Same compare-and-apply flow as the UserUIBean overload, but the item must be a
	 * UserSpeedDialBean whose OID is a phone OID, as get and getItem set it. The phone is loaded
	 * directly by that OID. Any other item type causes a ClassCastException, which is rethrown.
	 * Returns false when the bean is null or no phone has that OID.
	 */
	private Object updateItem(Object itm, boolean isPreview) throws Exception{
		boolean flag = false;

		Phone phone = null;
		ServiceAccessInterface sIface = null;
		UserSpeedDialBean bean = null;

		try {
			bean = (UserSpeedDialBean)itm;
			if(bean != null) {

				sIface = UIUtils.getSALInf();
				phone = (Phone)sIface.findByIDandType(bean.getOid(), Phone.class.getName());
				if(phone != null){
					
					List<SpeedDialInfoBean> newSpeedDials = bean.getSpeedDials();
					List<SpeedDialInfoBean> existingSpeedDial = getSpeedDialInfoBeans(phone.getSpeedDials());
					List<SpeedDialInfoBean> addedSpeedDials = (List<SpeedDialInfoBean>)CollectionUtils.subtract(newSpeedDials, existingSpeedDial);
					List<SpeedDialInfoBean> deletedSpeedDials =  (List<SpeedDialInfoBean>)CollectionUtils.subtract(existingSpeedDial, newSpeedDials);
					
					List<SpeedDialInfoBean> modifiedSpeedDials = filterAndGetUpdatedSpeedDials(addedSpeedDials, deletedSpeedDials, existingSpeedDial);
					for(SpeedDialInfoBean modifiedBean : modifiedSpeedDials) {
						SpeedDial sd = getSpeedDialModel(modifiedBean, phone.getSpeedDials());
						if(null != sd){
							sd.setPhoneNumber(modifiedBean.getPhoneNum());
							String label = getLabelString(modifiedBean.getLabel());
							sd.setLabel(label);
						}
					}
					if(addedSpeedDials != null && addedSpeedDials.size() != 0) {
						
						Iterator it = addedSpeedDials.iterator();
						while(it.hasNext()){
							SpeedDialInfoBean infoBean = (SpeedDialInfoBean)it.next();
							SpeedDial sd = new SpeedDial();
							sd.setSpeedDialNumber(Integer.valueOf(infoBean.getSpeedDialNum()));
							sd.setPhoneNumber(infoBean.getPhoneNum());
							String label = getLabelString(infoBean.getLabel());
							sd.setLabel(label);
							phone.associateSpeedDials(sd);
						}
					}
					if(deletedSpeedDials != null && deletedSpeedDials.size() != 0){
						
						Iterator it = deletedSpeedDials.iterator();
						while(it.hasNext()) {
							SpeedDialInfoBean infoBean = (SpeedDialInfoBean)it.next();
							SpeedDial sd = getSpeedDialModel(infoBean, phone.getSpeedDials());
							phone.dissociateSpeedDials(sd);
						}
					}
					
					phone.setRestart(bean.isRestart());
					Command cmd = new Command();
					cmd.setManagedResource(phone);
					cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					commands = new Command[1];
					commands[0] = cmd;
				
					if(isPreview)
						return sIface.preview(commands);
					
					sIface.persist(commands);
					flag = true;
				}
			}
		} catch (Exception ex) {
			if(cpLogger.isDebugEnabled())
				cpLogger.error("Error while updating phones to template.");
			throw ex;
		} 

		return flag;

	}

	/**
	 * Deletes nothing and returns false.
	 */
	@Override
	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	/**
	 * Builds the form bean for the user with this OID. When there is a phone, the bean's OID is
	 * set to the phone's OID rather than the user's, so the update path can load the phone
	 * directly.
	 */
	public Object get(int oid) throws CPException {
		Object value = null;
		UserSpeedDialBean bean = null;
		List<SpeedDialInfoBean> infoBeans = null;
		List<SpeedDialInfoBean> dupInfoBeans = null;
		CPUserAccount user = null;
		Phone phone = null;
		String maxTagstr =null;
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPCommonDevice dev = UIUtils.getDevice();
		user = (CPUserAccount)sIface.findByIDandType(oid, CPUserAccount.class.getName());
		if(user != null && user.getPhone() != null) {
			phone = user.getPhone();
			bean = new UserSpeedDialBean();
			bean.setOid(phone.getOID());
			maxTagstr = getSpeedDialMaxTagValue(dev,sIface,phone);
			// The limit stays unset when the device lacks the attribute even after a refresh; a
			// non-numeric value throws NumberFormatException.
			if(maxTagstr != null)
				bean.setMaxSpeedDialTag(Integer.parseInt(maxTagstr));
			infoBeans = getSpeedDialInfoBeans(phone.getSpeedDials());
			// A second, separately built list keeps the stored state. Only the first is sorted and
			// handed out for editing, so edits to it leave the originals untouched.
			dupInfoBeans = getSpeedDialInfoBeans(phone.getSpeedDials());
			Collections.sort(infoBeans);
			bean.setSpeedDials(infoBeans);
			bean.setOrigSpeedDials(dupInfoBeans);
						
		} else {
			// Without a user or phone, one empty list serves as both current and original, and the
			// tag limit defaults to 33.
			bean = new UserSpeedDialBean();
			List<SpeedDialInfoBean> beanList = new ArrayList<SpeedDialInfoBean>();
			bean.setSpeedDials(beanList);
			bean.setOrigSpeedDials(beanList);
			maxTagstr = "33";
			bean.setMaxSpeedDialTag(Integer.parseInt(maxTagstr));
		}
		value = bean;
		return value;
	}
	/**
	 * Same result as get, but the OID is the value of the first entry the map's iterator yields,
	 * and that value must be an Integer. A null or empty map yields null.
	 */
	@Override
	public Object getItem(Map obj) throws Exception {
		Object value = null;
		UserSpeedDialBean bean = null;
		List<SpeedDialInfoBean> infoBeans = null;
		List<SpeedDialInfoBean> dupInfoBeans = null;
		CPUserAccount user = null;
		Map id = obj;
		if(id != null && !id.isEmpty()){
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			CPCommonDevice dev = UIUtils.getDevice();
			Set keys = id.entrySet();
			Integer oid = null;
			Iterator iter = keys.iterator();
			Phone phone = null;
			String maxTagstr =null;
			if(iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				oid = (Integer)entry.getValue();
			    user = (CPUserAccount)sIface.findByIDandType(oid, CPUserAccount.class.getName());
				if(user != null && user.getPhone() != null) {
					phone = user.getPhone();
					bean = new UserSpeedDialBean();
					bean.setOid(phone.getOID());
					maxTagstr = getSpeedDialMaxTagValue(dev,sIface,phone);
					if(maxTagstr != null) 
						bean.setMaxSpeedDialTag(Integer.parseInt(maxTagstr));
					infoBeans = getSpeedDialInfoBeans(phone.getSpeedDials());
					dupInfoBeans = getSpeedDialInfoBeans(phone.getSpeedDials());
					Collections.sort(infoBeans);
					bean.setSpeedDials(infoBeans);
					bean.setOrigSpeedDials(dupInfoBeans);
								
				} else {
					bean = new UserSpeedDialBean();
					List<SpeedDialInfoBean> beanList = new ArrayList<SpeedDialInfoBean>();
					bean.setSpeedDials(beanList);
					bean.setOrigSpeedDials(beanList);
					maxTagstr = "33";
					bean.setMaxSpeedDialTag(Integer.parseInt(maxTagstr));
				}
			}
			value = bean;
		}
		return value;
	}


	/**
	 * Ignores its arguments and returns false.
	 */
	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	/**
	 * Copies each stored SpeedDial into a new SpeedDialInfoBean, turning the slot number into its
	 * string form. The list follows the set's iteration order, and a null set gives an empty list.
	 */
	private List<SpeedDialInfoBean> getSpeedDialInfoBeans(Set<SpeedDial> speedDials){

		SpeedDialInfoBean bean = null;
		List<SpeedDialInfoBean> beanList = new ArrayList<SpeedDialInfoBean>();

		if(null != speedDials){
			for (SpeedDial sd : speedDials){

				bean = new SpeedDialInfoBean();
				bean.setOid(sd.getOID());
				bean.setSpeedDialNum(sd.getSpeedDialNumber().toString());
				bean.setPhoneNum(sd.getPhoneNumber());
				bean.setLabel(sd.getLabel());
				beanList.add(bean);
			}
		}
		return beanList;
	}

	/**
	 * Linear search for the stored SpeedDial whose number, as a string, equals the bean's; for
	 * slot 5 it compares "5" with each stored number's toString. Returns null when the set is
	 * null, the bean has no number, or nothing matches.
	 */
	private SpeedDial getSpeedDialModel(SpeedDialInfoBean infoBean, Set<SpeedDial> speedDials){

		if(null != speedDials) {
			for(SpeedDial sd : speedDials){
				if(infoBean.getSpeedDialNum()!= null){
					if(infoBean.getSpeedDialNum().equals(sd.getSpeedDialNumber().toString()))
						return sd;
				 }
			}
		}
		return null;
	}

	/**
	 * Trims the label, so "  Home " is stored as "Home"; null or blank input becomes an empty
	 * string.
	 */
	private String getLabelString(String label) {
		if(label != null && label.trim().length() > 0)
			return label.trim();
		else
			return "";
	}

	/**
	 * Finds edits to existing slots. Example: the phone stores slot 1 → 100, and the form has slot
	 * 1 → 200 and slot 2 → 300. If subtract put both form beans in added and the stored slot-1
	 * bean in deleted, this returns the slot-1 form bean, leaves only slot 2 in added and empties
	 * deleted. Both input lists are changed in place.
	 */
	private List<SpeedDialInfoBean> filterAndGetUpdatedSpeedDials(List<SpeedDialInfoBean> addedSpeedDials, List<SpeedDialInfoBean> deletedSpeedDials,
				List<SpeedDialInfoBean> existingSpeedDials ) {

		//Map of new speed dial list to hold bean as value and speed dial number as key
		Map<String, SpeedDialInfoBean> addedSpeedDialMap = new HashMap<String, SpeedDialInfoBean>();
		for(SpeedDialInfoBean newBean : addedSpeedDials) {
			// Beans without a slot number never enter the map, so they stay in added.
			if(newBean != null && newBean.getSpeedDialNum() != null) {
				// When several form beans share a number, the map keeps the last one.
				addedSpeedDialMap.put(newBean.getSpeedDialNum(), newBean);
			}
		}

		List<SpeedDialInfoBean> updatedBeanList = new ArrayList<SpeedDialInfoBean>();
		List<SpeedDialInfoBean> oldBeanList = new ArrayList<SpeedDialInfoBean>();

		for(SpeedDialInfoBean existingBean : existingSpeedDials) {
			String speedDialNum = existingBean.getSpeedDialNum();
			if(addedSpeedDialMap.containsKey(speedDialNum)) {
				updatedBeanList.add(addedSpeedDialMap.get(speedDialNum));
				oldBeanList.add(existingBean);
			}
		}

		// removeAll uses equals: it drops each stored bean matched above from deleted and each
		// chosen form bean from added.
		deletedSpeedDials.removeAll(oldBeanList);
		addedSpeedDials.removeAll(updatedBeanList);

		return updatedBeanList;
	}

	/**
	 * Reads the tag limit from the device attribute. If it is absent, the phone is refreshed
	 * through SAL once and the attribute is read again, which may still give null.
	 */
	private String getSpeedDialMaxTagValue(CPNetworkEntity device,
			ServiceAccessInterface sIface,
			Phone phone) throws CPException {

		String value = (String)device.getAttribute("_ATTR_SPEED_DIAL_TAG_LIMIT");
		if(value == null){
			sIface.refreshManagedResource(phone);
			value = (String)device.getAttribute("_ATTR_SPEED_DIAL_TAG_LIMIT");
		}
		return value;
	}
	@Override
	public Object preview(CommandBean []cmds) throws Exception {
		// Only a single non-null command with a bean object and operation type 2 is previewed,
		// through the UserSpeedDialBean update path. A null, empty or longer array, or any other
		// type, returns null.
		if(null != cmds && cmds.length <= 1){
			if(cmds.length == 1){
				for(CommandBean command : cmds){
					if(null != command){
						if(null != command.getBeanObj()){
							int opType = command.getOperationType();
							if(opType == 2){
								return updateItem(command.getBeanObj(), true);
							}
						}
					}
				}
			}
		}
		return null;
	}


}
