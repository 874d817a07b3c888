/*
 * Lists the current device's hunt groups as summary beans and deletes them one at a time or in
 * batches, by persisting or previewing DELETE commands. The SAL interface and device are captured
 * once per instance, and every query and command uses them. getAllItems turns each non-deleted
 * HuntGroup into a bean with a type label, an optional description and a member count. The create,
 * get and update methods only log and return null or false. preview chooses the single or batch
 * delete path by the number of commands.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.HuntGroupSummaryBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <b>Service method implementation for the </b> Hunt Group summary. 
 * Class implements<code>ExtendedUIServiceInterface</code> to 
 * implement <code>deleteItems</code> method.
 */
public class HuntGroupSummaryService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.HuntGroupSummaryService");
	
	/**
	 * Fetched once when the instance is created; every later call on this instance uses this
	 * interface.
	 */
	private ServiceAccessInterface sInterface = UIUtils.getSALInf();
	
	/**
	 * Captured at construction, so all queries and deletes of this instance target that device.
	 */
	private CPNetworkEntity device = UIUtils.getDevice();
	
	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#getAllItems
	 * (java.util.List)
	 */
	public List getAllItems(List itms) throws CPException {
		cpLogger.info("Inside HuntGroupSummaryService.getAllItems(List itms)");
		List<HuntGroupSummaryBean> plist = new ArrayList<HuntGroupSummaryBean>();
		// With no device there is nothing to query, so an empty list is returned.
		if(device == null)
			return plist;
		List<HuntGroup> hgList = sInterface.Query("from " + HuntGroup.class.getName() +
				" where device.OID=" + device.getOID() + " and isDeleted=false");
		if(hgList != null){		
			HuntGroupSummaryBean hgBean = null;
			for(HuntGroup huntgroup : hgList){
				hgBean = new HuntGroupSummaryBean();
				hgBean.setOid(huntgroup.getOID());
				hgBean.setPilotNumber(huntgroup.getPilotNumber());
				// Types 0 to 3 map to display labels. Any other value throws, so the caller gets
				// an exception rather than a partial list.
				int type = huntgroup.getHuntGroupType();
				if(type == 0){
					hgBean.setType("Sequential");
				}else if(type == 1){
					hgBean.setType("Peer");
				}else if(type== 2){
					hgBean.setType("Longest Idle");
				}else if(type==3){
					hgBean.setType("Parallel");
				}else {
					cpLogger.error("Unkown Hunt Group type found.");
					throw new CPException("Unkown Hunt Group type");
				}
				// Only EphoneHuntGroup carries a description; for other hunt groups it stays
				// unset.
				if(huntgroup instanceof EphoneHuntGroup){
					hgBean.setDescription(((EphoneHuntGroup)huntgroup).getDescription());
				}	
				
				// Members are counted as regular extension associations plus non-extension
				// numbers. For example, 3 extensions and 2 external numbers give 5. A null
				// collection counts as 0.
				int numberInList = 0;
				Set temp  = huntgroup.getHuntGroupRegularExtensionAssoc();
				if(temp != null){
					numberInList = temp.size();
				}
				List nonExtensionNumbersList = huntgroup.getNonExtensionNumbers();
				if(nonExtensionNumbersList != null){
					numberInList += nonExtensionNumbersList.size();
				}
				hgBean.setMemberExtCount(numberInList);
				plist.add(hgBean);
			}
		}
		return plist;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#getItem(java
	 * .util.Map)
	 */
	public Object getItem(Map id) throws CPException {
		cpLogger.info("Inside HuntGroupSummaryService.getItem(Map id)");
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(java
	 * .lang.Object)
	 */
	public HuntGroupSummaryBean createItem(Object itm) throws CPException {
		cpLogger.info("Inside HuntGroupSummaryService.createItem(Object itm)");
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java
	 * .lang.Object)
	 */
	public boolean updateItem(Object itm) throws CPException {
		cpLogger.info("Inside HuntGroupSummaryService.updateItem(Object itm)");
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java
	 * .lang.Object, java.lang.Object, java.util.List)
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes)throws CPException {
		cpLogger.info("Inside HuntGroupSummaryService.updateItem(Object newItm, Object oldItm, List changes)");
		return false;
	}

	
	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem
	 * (java.lang.Object)
	 */

	public boolean deleteItem(Object itm) throws CPException {
		// The persist result is discarded; this returns true whenever no exception is thrown.
		deleteItem(itm, false);
		return true;
	}
	
	private Object deleteItem(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside HuntGroupSummaryService.deleteItem(Object itm)");
		// The item must be a HuntGroupSummaryBean. Its oid is looked up as a HuntGroup, and a
		// missing row raises a localized CPException that names the oid.
		HuntGroup huntGroup = (HuntGroup)sInterface.findByIDandType(   
				((HuntGroupSummaryBean)itm).getOid(), HuntGroup.class.getName());
		if(huntGroup == null) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("Hunt Group object should be null but found null.");				
			}
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "datamodelobjectnotexists",
					new Object[]{"Hunt Group" ,"oid", ((HuntGroupSummaryBean)itm).getOid()});
			throw new CPException(errorMessage);
		}
		// There is only one object to delete
        AbstractCommand[] commands = new Command[1];
        commands[0] = new Command();
        commands[0].setManagedResource(huntGroup);
        commands[0].setOperationType(Command.OPERATION_TYPE.DELETE);

        // The same one-command array is either previewed or persisted, and the SAL result is
        // returned.
        if(isPreview){
        	return sInterface.preview(commands);
        }else{
        	return sInterface.persist(commands);
        }
      
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#deleteItems
	 * (java.util.List)
	 */
	public boolean deleteItems(List itemList) throws Exception {
		deleteItems(itemList, false);
		return true;
	}

	/**
	 * Every lookup finishes before the SAL is called, so one missing oid throws and no command in
	 * the batch is sent. A null or empty list returns false.
	 */
	private Object deleteItems(List itemList, boolean isPreview) throws Exception {
		if (itemList != null && !itemList.isEmpty()) {
			// The array is sized to the list, and index fills each slot in list order.
			AbstractCommand[] commands = new Command[itemList.size()];
			int index = 0;
			for (Object itm : itemList) {
				HuntGroup huntGroup = (HuntGroup)sInterface.findByIDandType(   
						((HuntGroupSummaryBean)itm).getOid(), HuntGroup.class.getName());
				if(huntGroup == null) {
					cpLogger.error("Hunt Group object is null.");
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "datamodelobjectnotexists",
							new Object[]{"Hunt Group" ,"oid", ((HuntGroupSummaryBean)itm).getOid()});
					throw new CPException(errorMessage);
				}
				commands[index] = new Command();
		        commands[index].setManagedResource(huntGroup);
		        commands[index].setOperationType(Command.OPERATION_TYPE.DELETE);
		        ++index;
			}
			if(isPreview){
	        	return sInterface.preview(commands);
	        }else{
	        	return sInterface.persist(commands);
	        }
		}
		return false;
	}

	public Object preview(CommandBean[] commands) throws Exception {
		if(null != commands){
			if(commands.length > 1){
				// With more than one command, only those with code 3 (delete) are gathered. If
				// none are deletes, null is returned.
				List objects = new ArrayList();
				for(CommandBean command : commands){
					if(null != command){
						int opType = command.getOperationType();
						// 3 = delete
						if(opType == 3){
							objects.add(command.getBeanObj());
						}
					}
				}
				if(!objects.isEmpty())
					return deleteItems(objects,true);
			}else if(commands.length == 1){
				// With exactly one command, it is previewed as a single delete only if its code is
				// 3 and its bean is non-null.
				for(CommandBean command : commands){
					if(null != command && null != command.getBeanObj()){
						int opType = command.getOperationType();
						if(opType == 3){
							return deleteItem(command.getBeanObj(),true);
						}
					}
				}
			}
		}
		return null;
	}
}
