/*
 * Serves the incoming dial plan screens for the current device. It reads the device's dial plans
 * through IncomingDialPlanAssembler and turns them into table rows or editable form beans. Edited
 * beans go the other way: they are rebuilt as IncomingDialPlan models and handed to
 * IncomingDialPlanDissembler to create, update or delete plans. Each write path carries an
 * isPreview flag through to the dissembler, and preview() dispatches CommandBeans to the same
 * write methods with that flag set. Number translations are converted between DialPlanRangeBean
 * type codes and DialPlanNumber subclasses in both directions. No state is kept between calls; the
 * device is fetched from UIUtils each time.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanEndPointUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.IncomingDialPlanAssembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.IncomingDialPlanDissembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanEndPointInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPrefixNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanRangeNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.IncomingDialPlan;
import com.cisco.cp.gui.voice.view.beans.DialPlanEndPointInfoBean;
import com.cisco.cp.gui.voice.view.beans.DialPlanRangeBean;
import com.cisco.cp.gui.voice.view.beans.IncomingDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.IncomingDialPlanTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The boolean-returning CRUD methods call their Object-returning twins with isPreview false and
 * report only whether that result was non-null. Public methods rethrow a CPException as it is and
 * wrap any other exception in the localized generic CPException.
 */
public class IncomingDialPlanService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
	
	private static final CPLogger LOGGER = new CPLogger(IncomingDialPlanService.class.getName());
	/**
	 * Is null, so deleteItems(List) reports false when it is given a null or empty list.
	 */
	private static final Command[] EMPTY_COMMAND = null;
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface#preview(com.cisco.cp.gui.common.view.beans.CommandBean[])
	 */
	public Object preview(CommandBean[] commandBeans) throws Exception {
		// A null or empty command array falls through and previews nothing, returning null.
		if (commandBeans != null && commandBeans.length != 0){
			// With several commands, only the deletes are collected; creates and updates in the
			// same array are ignored, and if there are no deletes the method returns null.
			if (commandBeans.length > 1){
				List<CPUIBean> beans = new ArrayList<CPUIBean>();					
				for (CommandBean command : commandBeans){
					// operation type 3 is delete
					if(null != command && command.getOperationType() == 3){
						beans.add(command.getBeanObj());
					}
				}
				if(!beans.isEmpty()){
					// All deletes are previewed as one batch, so their dial peer OIDs and caller
					// ID tags are merged into a single dissembler call.
					return deleteItems(beans, true);
				}				
			}else if(commandBeans.length == 1){
				CommandBean command = commandBeans[0];
				// A single command with no bean object yields null, as does any operation type
				// other than 1, 2 or 3.
				if(null != command && null != command.getBeanObj()){
					int opType = command.getOperationType();
					// operation types: 1 create, 2 update, 3 delete
					if(opType == 1){
						// createItem always throws the generic exception, so previewing a create
						// fails; new plans are previewed through updateItem with an oid of 0 or
						// less.
						return createItem(command.getBeanObj(), true);
					}else if(opType == 2){
						return updateItem(command.getBeanObj(), true);
					}else if(opType == 3){
						return deleteItem(command.getBeanObj(), true);
					}
				}			
			}
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#getAllItems(java.util.List)
	 */
	public List getAllItems(List args) throws Exception {
		LOGGER.trace("IncomingDialPlanService.getAllItems:->");
		try{		
			// Exactly one argument of type IncomingDialPlanTableBean is required. Its contents are
			// never read; it only selects this listing.
			if(args == null || args.size() != 1 || (!(args.get(0) instanceof IncomingDialPlanTableBean))){
				LOGGER.error("Invalid argument to getAllItems in IncomingDialPlanService");
				throw getGenericUIException(null);
			}		
			return getIncomingDialPlanTableBeans();
		} catch (CPException e){
			// CPExceptions, including the generic one thrown above, are logged and rethrown
			// unchanged, so they are not wrapped a second time by the catch below.
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e){
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("IncomingDialPlanService.getAllItems:<-");
		}
	}

	/**
	 * Reads "oid", "dialPeerOids" and "callerIdTags" from the map. A missing map or a value of the
	 * wrong type fails with a runtime exception, which the catch below turns into the generic
	 * CPException.
	 */
	public Object getItem(Map id) throws Exception {
		LOGGER.trace("IncomingDialPlanService.getItem:->");
		try{
			Integer oid = null;
			oid = (Integer)id.get("oid");
			if(oid == null || oid.intValue() < 0){
				LOGGER.error("OID value is invalid in the map passed to getItem");
				throw getGenericUIException(null);
			}	
			// OID 0 asks for a blank form for a new plan, so no dial peer lists are needed in this
			// case.
			if (oid.intValue() == 0){
				return getNewIncomingDialPlanBean();
			}
			List<Integer> dialPeerOids = (List<Integer>)id.get("dialPeerOids");
			// Caller ID tags may be absent; in that case getIncomingDialPlanBean shows caller ID
			// as disabled.
			List<Integer> callerIDTags = (List<Integer>)id.get("callerIdTags");
			if(dialPeerOids == null || dialPeerOids.size() == 0){
				LOGGER.error("dialPeerOids value is invalid in the map passed to getItem");
				throw getGenericUIException(null);
			}
			return getIncomingDialPlanBean(oid, dialPeerOids, callerIDTags);
		} catch (CPException e){
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e){
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("IncomingDialPlanService.getItem:<-");
		}		
	}

	/**
	 * Always fails; a new plan is created by passing a bean with oid 0 or less to updateItem.
	 */
	public Object createItem(Object bean) throws Exception {
		LOGGER.error("IncomingDialPlanService.createItem: not supported");
		throw getGenericUIException(null);
	}

	public Object createItem(Object bean, boolean isPreview) throws Exception {
		LOGGER.error("IncomingDialPlanService.createItem: not supported");
		throw getGenericUIException(null);
	}

	public boolean deleteItems(List beanList) throws Exception {
		// False both when the dissembler returns null and when the list is empty, because
		// EMPTY_COMMAND is null.
		return null != deleteItems(beanList, false);
	}
	
	public Object deleteItems(List beanList, boolean isPreview) throws Exception {
		LOGGER.trace("IncomingDialPlanService.deleteItems:<-");
		try{			
			return deleteIncomingDialPlanTableBeans(beanList, isPreview);
		} catch (CPException e){
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e){
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("IncomingDialPlanService.deleteItems:<-");
		}
	}

	public boolean deleteItem(Object bean) throws Exception {
		return null != deleteItem(bean, false);
	}
	
	public Object deleteItem(Object bean, boolean isPreview) throws Exception {
		LOGGER.trace("IncomingDialPlanService.deleteItem:->");
		try{
			if(bean == null || !(bean instanceof IncomingDialPlanTableBean)){
				LOGGER.error("Invalid argument to deleteItem in IncomingDialPlanService");
				throw getGenericUIException(null);
			}
			return deleteIncomingDialPlanTableBean((IncomingDialPlanTableBean)bean, isPreview);
		} catch (CPException e){
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e){
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("IncomingDialPlanService.deleteItem:<-");
		}
	}	

	public boolean updateItem(Object itm) throws Exception {
		return null != updateItem(itm, false);
	}
	
	public Object updateItem(Object bean, boolean isPreview) throws Exception {
		LOGGER.trace("IncomingDialPlanService.updateItem:->");
		try{
			if(bean == null || !(bean instanceof IncomingDialPlanBean)){
				LOGGER.error("Invalid argument to updateItem in IncomingDialPlanService");
				throw getGenericUIException(null);
			}
			IncomingDialPlanBean incomingDialPlanBean = (IncomingDialPlanBean)bean;
			// An oid of 0 or less means the form was never saved. For example, the blank bean from
			// getNewIncomingDialPlanBean has oid 0, so saving it creates a plan, while a bean
			// loaded through getItem keeps its positive oid and is edited.
			return (incomingDialPlanBean.getOid() <= 0 ?
			  createIncomingDialPlanBean(incomingDialPlanBean, isPreview) : editIncomingDialPlanBean(incomingDialPlanBean, isPreview));
		} catch (CPException e){
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e){
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			LOGGER.trace("IncomingDialPlanService.updateItem:<-");
		}
	}

	/**
	 * Always fails; only whole-bean updates are handled.
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		LOGGER.error("IncomingDialPlanService.updateItem: with changes not supported");
		throw getGenericUIException(null);
	}
	
	/**
	 * Builds one table row per dial plan on the device, in the order the assembler returns them.
	 */
	private static List<IncomingDialPlanTableBean> getIncomingDialPlanTableBeans() throws CPException{
		LOGGER.trace("IncomingDialPlanService.getIncomingDialPlanTableBeans:->");
		final List<IncomingDialPlanTableBean> dialPlanTableBeans = new ArrayList<IncomingDialPlanTableBean>();
		final IncomingDialPlanAssembler desssembler = new IncomingDialPlanAssembler(getDevice());
		final List<DialPlan> dialPlans = desssembler.getDialPlans();
		if(dialPlans == null || dialPlans.size() == 0){
			return dialPlanTableBeans;
		}
		IncomingDialPlan dialPlan = null;
		IncomingDialPlanTableBean dialPlanTableBean = null;
		List<DialPlanEndPointInfo> endPointInfos = null;
		DialPlanEndPointInfo endPointInfo = null;
		String endPointName = null, endPointStr = null;
		for(int i=0; i < dialPlans.size(); i++){
			// Assumes every plan from the assembler is an IncomingDialPlan; any other type raises
			// ClassCastException, which getAllItems wraps.
			dialPlan = (IncomingDialPlan)dialPlans.get(i);
			dialPlanTableBean = new IncomingDialPlanTableBean();
			// The row oid is just the 1-based position in this read, for example the third plan
			// gets oid 3. It is not an identity stored on the device.
			dialPlanTableBean.setOid(i+1);
			LOGGER.debug("Creating table bean for incoming dial plan " + dialPlan.getDescription());
			dialPlanTableBean.setName(dialPlan.getDescription());
			// The number translation and both of its numbers must be non-null here; their toString
			// forms become the displayed strings.
			dialPlanTableBean.setMatchingNumberString(dialPlan.getNumberTranslation().getMatchingNumber().toString());
			dialPlanTableBean.setReplacementNumberString(dialPlan.getNumberTranslation().getReplacementNumber().toString());
			endPointInfos = dialPlan.getEndPointInfos();
			// A plan without end points leaves the row's end point string unset rather than empty.
			if(endPointInfos != null && !endPointInfos.isEmpty()){
				endPointStr = "";
				endPointName = null;
				endPointInfo = null;
				for (int j=0; j < endPointInfos.size(); j++){
					endPointInfo = endPointInfos.get(j);
					endPointName = DialPlanEndPointUtil.getDialPlanEndPointName(endPointInfo.getEndPoint());
					// ", " follows each non-null name except at the last index. For names A, B and
					// C this builds "A, ", then "A, B, ", then "A, B, C". A null name adds
					// nothing, not even a separator.
					endPointStr = endPointStr + (endPointName == null ? "" : endPointName + (j >= endPointInfos.size() - 1 ? "" : ", "));
				}
				LOGGER.debug("End point list " + endPointStr);
				dialPlanTableBean.setEndPointListString(endPointStr);
			}
			// The row keeps the dial peer OIDs and caller ID tags because the delete methods pass
			// exactly these lists to the dissembler.
			dialPlanTableBean.setDialPeerOids(IncomingDialPlanAssembler.getDialPeerOids(dialPlan));
			dialPlanTableBean.setCallerIdTags(IncomingDialPlanAssembler.getCallerIDTags(dialPlan));
			dialPlanTableBeans.add(dialPlanTableBean);
		}
		LOGGER.trace("IncomingDialPlanService.getIncomingDialPlanTableBeans:<-");
		return dialPlanTableBeans;
	}
	
	/**
	 * Builds a table row from an edited form bean without reading the device. The matching and
	 * replacement strings come from the same conversion used when saving, so they show what would
	 * be written.
	 */
	public IncomingDialPlanTableBean getIncomingDialPlanTableBean(IncomingDialPlanBean uiBean) throws CPException {
		LOGGER.trace("IncomingDialPlanService.getIncomingDialPlanTableBean:->");
		final IncomingDialPlanTableBean dialPlanTableBean = new IncomingDialPlanTableBean();
		// Runs first, so an unknown type code throws CPException before any row field is set.
		final DialPlanNumberTranslation dialPlanNumberTranslation = getDialPlanNumberTranslation(uiBean.getDialPlanRangeBean());
		String endPointStr = "";
		dialPlanTableBean.setOid(uiBean.getOid());
		dialPlanTableBean.setName(uiBean.getName());
		dialPlanTableBean.setMatchingNumberString(dialPlanNumberTranslation.getMatchingNumber().toString());
		dialPlanTableBean.setReplacementNumberString(dialPlanNumberTranslation.getReplacementNumber().toString());
		List endPointList = uiBean.getAssociatedDialPlanEndPointInfos();
		DialPlanEndPointInfoBean endPointInfo = null;
		if(null != endPointList && endPointList.size() > 0){
			for(int i =0;i < endPointList.size(); i++){
				endPointInfo = (DialPlanEndPointInfoBean)endPointList.get(i);
				// Names are used as stored on the bean, which for beans from this service already
				// include the " (type)" suffix.
				endPointStr = endPointStr + endPointInfo.getName() +
				  (i >= endPointList.size() - 1 ? "" : ", ");
			}
		}
		dialPlanTableBean.setEndPointListString(endPointStr);
		LOGGER.trace("IncomingDialPlanService.getIncomingDialPlanTableBean:<-");
		return dialPlanTableBean;	
	}
	
	/**
	 * Blank form for a new plan. Oid 0 makes updateItem take the create path.
	 */
	private static IncomingDialPlanBean getNewIncomingDialPlanBean() throws CPException {
		LOGGER.trace("IncomingDialPlanService.getNewIncomingDialPlanBean:->");
		final CPNetworkEntity device = getDevice();
		final IncomingDialPlanBean incomingDialPlanBean = new IncomingDialPlanBean();
		incomingDialPlanBean.setOid(0);
		incomingDialPlanBean.setName(null);
		final DialPlanRangeBean dialPlanRangeBean = new DialPlanRangeBean();
		// Both codes default to 3 (range), the same default getDialPlanRangeBean uses when a
		// translation is missing.
		dialPlanRangeBean.setMatchingType(3);
		dialPlanRangeBean.setReplacementType(3);
		incomingDialPlanBean.setDialPlanRangeBean(dialPlanRangeBean);
		incomingDialPlanBean.setAssociatedDialPlanEndPointInfos(new ArrayList<DialPlanEndPointInfoBean>());
		// Nothing is associated yet, so every supported incoming end point on the device is
		// offered as available.
		incomingDialPlanBean.setAvailableDialPlanEndPointInfos(getAvailableDialPlanEndPointInfoBeans(new ArrayList<DialPlanEndPointInfo>(), device));
		incomingDialPlanBean.setCallerIDEnabled(false);
		LOGGER.trace("IncomingDialPlanService.getNewIncomingDialPlanBean:<-");
		return incomingDialPlanBean;
	}
	
	private static IncomingDialPlanBean getIncomingDialPlanBean(Integer oid, List<Integer> dialPeerOids, List<Integer> callerIDTags) throws CPException {
		LOGGER.trace("IncomingDialPlanService.getIncomingDialPlanBean:->");
		final CPNetworkEntity device = getDevice();
		final IncomingDialPlanAssembler desssembler = new IncomingDialPlanAssembler(getDevice());		
		// Build the dial plan from the dial peers with the given OIDs
		final List<DialPlan> dialPlans = desssembler.getDialPlans(DialPlanUtil.getDialPeers(dialPeerOids));
		// These dial peers must form exactly one plan; zero plans or several plans raise
		// CPException.
		if(dialPlans == null || dialPlans.size() != 1){
			LOGGER.error("Cannot construct incoming dial plan from " + dialPeerOids);
			throw new CPException("Unable to get incoming dial plan");
		}
		final IncomingDialPlan incomingDialPlan = (IncomingDialPlan)dialPlans.get(0);
		final IncomingDialPlanBean incomingDialPlanBean = new IncomingDialPlanBean();
		// The oid is echoed from the request so a later updateItem takes the edit path and carries
		// the same dial peer OIDs.
		incomingDialPlanBean.setOid(oid);
		incomingDialPlanBean.setDialPeerOids(dialPeerOids);
		incomingDialPlanBean.setCallerIdTags(callerIDTags);
		incomingDialPlanBean.setName(incomingDialPlan.getDescription());
		incomingDialPlanBean.setAssociatedDialPlanEndPointInfos(getDialPlanEndPointInfoBeans(incomingDialPlan.getEndPointInfos()));
		// Available end points exclude those already associated with this plan, matched by end
		// point OID.
		incomingDialPlanBean.setAvailableDialPlanEndPointInfos(getAvailableDialPlanEndPointInfoBeans(incomingDialPlan.getEndPointInfos(), device));
		incomingDialPlanBean.setDialPlanRangeBean(getDialPlanRangeBean(incomingDialPlan.getNumberTranslation()));
		// Caller ID is shown as enabled only when the plan reports it and at least one caller ID
		// tag was passed in.
		incomingDialPlanBean.setCallerIDEnabled(incomingDialPlan.isCallerIdEnabled() && callerIDTags != null && !callerIDTags.isEmpty());
		LOGGER.trace("IncomingDialPlanService.getIncomingDialPlanBean:<-");
		return incomingDialPlanBean;
	}
		
	/**
	 * Merges the dial peer OIDs and caller ID tags of every selected row into two flat lists and
	 * deletes them in one dissembler call. Duplicates are kept, and rows with null or empty lists
	 * add nothing.
	 */
	private static Object deleteIncomingDialPlanTableBeans(List beanList, boolean isPreview) throws CPException {
		LOGGER.trace("IncomingDialPlanService.deleteIncomingDialPlanTableBeans:->");
		try {
			if(beanList == null || beanList.size() == 0){
				return EMPTY_COMMAND;
			}		
			final List<Integer> dialPeerOids = new ArrayList<Integer>();
			final List<Integer> callerIDTags = new ArrayList<Integer>();
			List<Integer> oids = null;
			List<Integer> tags = null;
			IncomingDialPlanTableBean bean = null;
			for(int i=0; i < beanList.size(); i++){
				// Every element must be an IncomingDialPlanTableBean; any other type raises
				// ClassCastException, which deleteItems wraps.
				bean = (IncomingDialPlanTableBean)beanList.get(i);
				oids = bean.getDialPeerOids();
				tags = bean.getCallerIdTags();
				if(oids != null && !oids.isEmpty()){
					dialPeerOids.addAll(oids);
				}
				if(tags != null && !tags.isEmpty()){
					callerIDTags.addAll(tags);
				}
			}
			final CPNetworkEntity device = getDevice();
			final IncomingDialPlanDissembler dialPlanDissembler = new IncomingDialPlanDissembler(device);
			return dialPlanDissembler.deleteDialPlans(dialPeerOids, callerIDTags, isPreview);
		} finally {
			LOGGER.trace("IncomingDialPlanService.deleteIncomingDialPlanTableBeans:<-");
		}
	}
	
	private static Object deleteIncomingDialPlanTableBean(IncomingDialPlanTableBean bean, boolean isPreview) throws CPException{
		LOGGER.trace("IncomingDialPlanService.deleteIncomingDialPlanTableBean:->");
		try {
			final CPNetworkEntity device = getDevice();
			final IncomingDialPlanDissembler dialPlanDissembler = new IncomingDialPlanDissembler(device);
			// The row's lists are passed on as they are, without the null and empty checks the
			// batch delete applies.
			return dialPlanDissembler.deleteDialPlans(bean.getDialPeerOids(), bean.getCallerIdTags(), isPreview);
		} finally {
			LOGGER.trace("IncomingDialPlanService.deleteIncomingDialPlanTableBean:<-");
		}
	}	

	/**
	 * Builds a new IncomingDialPlan model from the form and asks the dissembler to create it, or
	 * only to preview the create.
	 */
	private static Object createIncomingDialPlanBean(IncomingDialPlanBean incomingDialPlanBean, boolean isPreview) throws CPException {
		LOGGER.trace("IncomingDialPlanService.createIncomingDialPlanBean:->");
		try{
			final IncomingDialPlan incomingDialPlan = new IncomingDialPlan();
			// A null or empty name leaves the description unset.
			if(incomingDialPlanBean.getName() != null && incomingDialPlanBean.getName().length() > 0){
				incomingDialPlan.setDescription(incomingDialPlanBean.getName());
			}
			incomingDialPlan.setNumberTranslation(getDialPlanNumberTranslation(incomingDialPlanBean.getDialPlanRangeBean()));
			List associatedEndPointInfoBeans = incomingDialPlanBean.getAssociatedDialPlanEndPointInfos();
			// A null list is rejected, but an empty list is accepted and produces a plan with no
			// end points.
			if(associatedEndPointInfoBeans == null){
				throw new CPException("No trunk associated with dial plan " + incomingDialPlanBean.getName());
			}
			int totalAssociated = associatedEndPointInfoBeans.size();
			for(int i=0; i < totalAssociated; i++){
				// Each associated end point is looked up in the DB by its OID, so a single missing
				// trunk aborts the whole create before the dissembler is called.
				incomingDialPlan.addEndPointInfo(getDialPlanEndPointInfo((DialPlanEndPointInfoBean)associatedEndPointInfoBeans.get(i)));
			}
			incomingDialPlan.setCallerIdEnabled(incomingDialPlanBean.isCallerIDEnabled());
			final CPNetworkEntity device = getDevice();
			final IncomingDialPlanDissembler dialPlanDissembler = new IncomingDialPlanDissembler(device);
			return dialPlanDissembler.createDialPlan(incomingDialPlan, isPreview);
		} finally {
			LOGGER.trace("IncomingDialPlanService.createIncomingDialPlanBean:<-");
		}
	}
	
	/**
	 * Builds the model the same way createIncomingDialPlanBean does, then passes it with the
	 * bean's dial peer OIDs to updateDialPlan. Caller ID tags are not passed on this path.
	 */
	private static Object editIncomingDialPlanBean(IncomingDialPlanBean incomingDialPlanBean, boolean isPreview) throws CPException {
		LOGGER.trace("IncomingDialPlanService.editIncomingDialPlanBean:->");
		try{
			final IncomingDialPlan incomingDialPlan = new IncomingDialPlan();
			if(incomingDialPlanBean.getName() != null && incomingDialPlanBean.getName().length() > 0){
				incomingDialPlan.setDescription(incomingDialPlanBean.getName());
			}
			incomingDialPlan.setNumberTranslation(getDialPlanNumberTranslation(incomingDialPlanBean.getDialPlanRangeBean()));
			List associatedEndPointInfoBeans = incomingDialPlanBean.getAssociatedDialPlanEndPointInfos();
			if(associatedEndPointInfoBeans == null){
				throw new CPException("No trunk associated with dial plan " + incomingDialPlanBean.getName());
			}
			int totalAssociated = associatedEndPointInfoBeans.size();
			for(int i=0; i < totalAssociated; i++){
				incomingDialPlan.addEndPointInfo(getDialPlanEndPointInfo((DialPlanEndPointInfoBean)associatedEndPointInfoBeans.get(i)));
			}
			incomingDialPlan.setCallerIdEnabled(incomingDialPlanBean.isCallerIDEnabled());
			final CPNetworkEntity device = getDevice();
			final IncomingDialPlanDissembler dialPlanDissembler = new IncomingDialPlanDissembler(device);
			return dialPlanDissembler.updateDialPlan(incomingDialPlan, incomingDialPlanBean.getDialPeerOids(), isPreview);
		} finally {
			LOGGER.trace("IncomingDialPlanService.editIncomingDialPlanBean:<-");
		}
	}	
	
	// Type codes: 1 no translation, 2 single, 3 range, 4 pattern, 5 no transformation (matching), 6 prefix (matching)
	private static DialPlanRangeBean getDialPlanRangeBean(DialPlanNumberTranslation numberTranslation) throws CPException{
		// Converts a model number translation into form type codes, following the code list above.
		final DialPlanRangeBean rangeBean = new DialPlanRangeBean();
		// A missing translation, or a missing matching or replacement number, gives the
		// range/range default used for new plans.
		if(numberTranslation == null || numberTranslation.getMatchingNumber() == null || numberTranslation.getReplacementNumber() == null){
			rangeBean.setMatchingType(3);
			rangeBean.setReplacementType(3);
			return rangeBean;
		}
		DialPlanNumber dialPlanNumber = numberTranslation.getMatchingNumber();
		if(dialPlanNumber instanceof DialPlanSingleNumber){
			rangeBean.setMatchingType(2);
			rangeBean.setMatchingStart(((DialPlanSingleNumber)dialPlanNumber).getNumber());
		} else if (dialPlanNumber instanceof DialPlanRangeNumber){
			rangeBean.setMatchingType(3);
			rangeBean.setMatchingStart(((DialPlanRangeNumber)dialPlanNumber).getStartNumber());
			rangeBean.setMatchingEnd(((DialPlanRangeNumber)dialPlanNumber).getEndNumber());
		} else if(dialPlanNumber instanceof DialPlanPatternNumber){
			// With a pattern match, the replacement decides the code. A prefix replacement gives 6
			// with only the prefix stored, and no translation gives 5. Both return early, so the
			// replacement type and the oid stay unset.
			if(numberTranslation.getReplacementNumber() instanceof DialPlanPrefixNumber){
				rangeBean.setMatchingType(6);
				rangeBean.setPrefix(((DialPlanPrefixNumber)numberTranslation.getReplacementNumber()).getPrefix());
				return rangeBean;
			} else if(numberTranslation.getReplacementNumber() instanceof DialPlanNoTranslationNumber){
				rangeBean.setMatchingType(5);
				return rangeBean;
			} else {
				// Any other pattern match is code 4, with the pattern text in matchingStart and
				// the replacement decoded below.
				rangeBean.setMatchingType(4);
				rangeBean.setMatchingStart(((DialPlanPatternNumber)dialPlanNumber).getPattern());
			}
		} else {
			throw new CPException("Matching input type " + dialPlanNumber.getClass().getCanonicalName() + " for dial plan was not recognized or supported");
		}
		// Full path example: a range match replaced by a single number gives matchingType 3 with
		// start and end, and replacementType 2 with replacementStart.
		dialPlanNumber = numberTranslation.getReplacementNumber();
		if(dialPlanNumber instanceof DialPlanNoTranslationNumber){
			rangeBean.setReplacementType(1);
		} else if(dialPlanNumber instanceof DialPlanSingleNumber){
			rangeBean.setReplacementType(2);
			rangeBean.setReplacementStart(((DialPlanSingleNumber)dialPlanNumber).getNumber());
		} else if (dialPlanNumber instanceof DialPlanRangeNumber){
			rangeBean.setReplacementType(3);
			rangeBean.setReplacementStart(((DialPlanRangeNumber)dialPlanNumber).getStartNumber());
			rangeBean.setReplacementEnd(((DialPlanRangeNumber)dialPlanNumber).getEndNumber());
		} else if(dialPlanNumber instanceof DialPlanPatternNumber){
			rangeBean.setReplacementType(4);
			rangeBean.setReplacementStart(((DialPlanPatternNumber)dialPlanNumber).getPattern());
		} else {
			throw new CPException("Replacement type " + dialPlanNumber.getClass().getCanonicalName() + " for dial plan was not recognized");
		}		
		// The oid is set to 1 only on this full path.
		rangeBean.setOid(1);
		return rangeBean;
	}	
	
	/**
	 * Converts form type codes back into a model number translation. Unknown matching or
	 * replacement codes raise CPException.
	 */
	private static DialPlanNumberTranslation getDialPlanNumberTranslation(DialPlanRangeBean rangeBean) throws CPException {
		final DialPlanNumberTranslation numberTranslation = new DialPlanNumberTranslation();
		DialPlanNumber dialPlanNumber = null;
		if(rangeBean.getMatchingType() == 2){
			dialPlanNumber = new DialPlanSingleNumber();
			((DialPlanSingleNumber)dialPlanNumber).setNumber(rangeBean.getMatchingStart());
		} else if(rangeBean.getMatchingType() == 3){
			dialPlanNumber = new DialPlanRangeNumber();
			((DialPlanRangeNumber)dialPlanNumber).setStartNumber(rangeBean.getMatchingStart());
			((DialPlanRangeNumber)dialPlanNumber).setEndNumber(rangeBean.getMatchingEnd());
		} else if(rangeBean.getMatchingType() == 4){
			dialPlanNumber = new DialPlanPatternNumber();
			((DialPlanPatternNumber)dialPlanNumber).setPattern(rangeBean.getMatchingStart());
		} else if(rangeBean.getMatchingType() == 5 || rangeBean.getMatchingType() == 6){
			// Codes 5 and 6 both match any number with the pattern ".*". A plan read back as 5 or
			// 6 is therefore written with ".*", whatever its stored pattern was.
			dialPlanNumber = new DialPlanPatternNumber();
			((DialPlanPatternNumber)dialPlanNumber).setPattern(".*");
		} else {
			throw new CPException("Matching input type " + rangeBean.getMatchingType() + " for dial plan was not recognized or supported");
		}
		numberTranslation.setMatchingNumber(dialPlanNumber);
		// For matching codes 5 and 6 the replacement is fixed by the matching code and
		// replacementType is ignored. For example, code 6 with prefix "9" gives pattern ".*" with
		// a prefix replacement of "9", which getDialPlanRangeBean reads back as code 6.
		if(rangeBean.getMatchingType() == 5){
			dialPlanNumber = new DialPlanNoTranslationNumber();
		} else if(rangeBean.getMatchingType() == 6){
			dialPlanNumber = new DialPlanPrefixNumber();
			((DialPlanPrefixNumber)dialPlanNumber).setPrefix(rangeBean.getPrefix());
		} else if(rangeBean.getReplacementType() == 2){
			dialPlanNumber = new DialPlanSingleNumber();
			((DialPlanSingleNumber)dialPlanNumber).setNumber(rangeBean.getReplacementStart());
		} else if(rangeBean.getReplacementType() == 3){
			dialPlanNumber = new DialPlanRangeNumber();
			((DialPlanRangeNumber)dialPlanNumber).setStartNumber(rangeBean.getReplacementStart());
			((DialPlanRangeNumber)dialPlanNumber).setEndNumber(rangeBean.getReplacementEnd());
		} else if(rangeBean.getReplacementType() == 4){
			dialPlanNumber = new DialPlanPatternNumber();
			((DialPlanPatternNumber)dialPlanNumber).setPattern(rangeBean.getReplacementStart());
		} else if(rangeBean.getReplacementType() == 1){
			// Code 1 keeps the matched number unchanged.
			dialPlanNumber = new DialPlanNoTranslationNumber();
		} else {
			throw new CPException("Replacement type " + rangeBean.getReplacementType() + " for dial plan was not recognized or supported");
		}
		numberTranslation.setReplacementNumber(dialPlanNumber);
		return numberTranslation;
	}
	
	/**
	 * Turns one form end point back into a model end point. A null bean gives null.
	 */
	private static DialPlanEndPointInfo getDialPlanEndPointInfo(DialPlanEndPointInfoBean dialPlanEndPointInfoBean) throws CPException {
		if(dialPlanEndPointInfoBean == null){
			return null;
		}
		// Looks the end point up by OID so the model holds the stored end point object; if none is
		// found, CPException names the trunk and OID.
		final DialPlanEndPoint dialPlanEndPoint = DialPlanEndPointUtil.getDialPlanEndPointFromDB(dialPlanEndPointInfoBean.getDialPlanEndPointOid());
		if(dialPlanEndPoint == null){
			throw new CPException("Could not find trunk " + dialPlanEndPointInfoBean.getName() + " with OID " +
					dialPlanEndPointInfoBean.getDialPlanEndPointOid() + " in DB.");
		}
		final DialPlanEndPointInfo dialPlanEndPointInfo = new DialPlanEndPointInfo();
		dialPlanEndPointInfo.setPreference(dialPlanEndPointInfoBean.getPreference());
		dialPlanEndPointInfo.setEndPoint(dialPlanEndPoint);
		return dialPlanEndPointInfo;
	}
	
	/**
	 * Converts the plan's associated end points into form beans. A null or empty input gives an
	 * empty list.
	 */
	private static List<DialPlanEndPointInfoBean> getDialPlanEndPointInfoBeans(List<DialPlanEndPointInfo> dialPlanEndPointInfos){
		final List<DialPlanEndPointInfoBean> dialPlanEndPointInfoBeans = new ArrayList<DialPlanEndPointInfoBean>();
		if(dialPlanEndPointInfos == null || dialPlanEndPointInfos.size() == 0){
			return dialPlanEndPointInfoBeans;
		}
		Iterator<DialPlanEndPointInfo> endPointInfosIter = dialPlanEndPointInfos.iterator();
		DialPlanEndPointInfo dialPlanEndPointInfo = null;
		DialPlanEndPoint dialPlanEndPoint = null;
		DialPlanEndPointInfoBean dialPlanEndPointInfoBean = null;
		String endPointType = null;
		// i counts every entry, including those skipped for a null end point, so bean oids can
		// have gaps: entries A, no end point, B give oids 1 and 3.
		for (int i=1; endPointInfosIter.hasNext();  i++){
			dialPlanEndPointInfo = endPointInfosIter.next();
			dialPlanEndPoint = dialPlanEndPointInfo.getEndPoint();
			if(dialPlanEndPoint != null){
				dialPlanEndPointInfoBean = new DialPlanEndPointInfoBean();
				dialPlanEndPointInfoBean.setOid(i);
				dialPlanEndPointInfoBean.setDialPlanEndPointOid(dialPlanEndPoint.getOID());
				endPointType = DialPlanEndPointUtil.getDialPlanEndPointType(dialPlanEndPoint);
				// The display name is "<name> (<type>)", with the type also stored on its own.
				dialPlanEndPointInfoBean.setName(DialPlanEndPointUtil.getDialPlanEndPointName(dialPlanEndPoint) + " (" + endPointType + ")");
				dialPlanEndPointInfoBean.setType(endPointType);
				dialPlanEndPointInfoBean.setPreference(dialPlanEndPointInfo.getPreference());
				dialPlanEndPointInfoBeans.add(dialPlanEndPointInfoBean);
			}
		}
		return dialPlanEndPointInfoBeans;		
	}

	/**
	 * Lists the device's incoming end points that are supported and not already associated with
	 * the plan.
	 */
	private static List<DialPlanEndPointInfoBean> getAvailableDialPlanEndPointInfoBeans(List<DialPlanEndPointInfo> associatedDialPlanEndPointInfos,
			CPNetworkEntity device) throws CPException {
		final List<DialPlanEndPointInfoBean> dialPlanEndPointInfoBeans = new ArrayList<DialPlanEndPointInfoBean>();
		final List<DialPlanEndPoint> dialPlanEndPoints = DialPlanEndPointUtil.getIncomingDialPlanEndPointsFromDB(device);	
		if(dialPlanEndPoints == null || dialPlanEndPoints.size() == 0){
			return dialPlanEndPointInfoBeans;
		}
		DialPlanEndPoint dialPlanEndPoint = null;
		DialPlanEndPointInfoBean dialPlanEndPointInfoBean = null;
		String endPointType = null;
		int numOfDialPlanEndPoints = dialPlanEndPoints.size();
		for (int i=0; i < numOfDialPlanEndPoints; i++){
			dialPlanEndPoint = dialPlanEndPoints.get(i);
			if(DialPlanEndPointUtil.isIncomingDialPlanEndPointSupported(dialPlanEndPoint) &&
					isDialPlanEndPointAvailable(dialPlanEndPoint, associatedDialPlanEndPointInfos)){
				dialPlanEndPointInfoBean = new DialPlanEndPointInfoBean();
				// Available candidates get oid 0 and preference 0 because they are not yet part of
				// the plan.
				dialPlanEndPointInfoBean.setOid(0);
				dialPlanEndPointInfoBean.setDialPlanEndPointOid(dialPlanEndPoint.getOID());
				endPointType = DialPlanEndPointUtil.getDialPlanEndPointType(dialPlanEndPoint);
				dialPlanEndPointInfoBean.setName(DialPlanEndPointUtil.getDialPlanEndPointName(dialPlanEndPoint) + " (" + endPointType + ")");
				dialPlanEndPointInfoBean.setType(endPointType);
				dialPlanEndPointInfoBean.setPreference(0);
				dialPlanEndPointInfoBeans.add(dialPlanEndPointInfoBean);
			}
		}
		return dialPlanEndPointInfoBeans;
	}
	
	/**
	 * Linear scan over the associated list. Entries without an end point are ignored, and a null
	 * or empty list makes every end point available.
	 */
	private static boolean isDialPlanEndPointAvailable(DialPlanEndPoint dialPlanEndPoint, List<DialPlanEndPointInfo> associatedDialPlanEndPointInfos) throws CPException {
		if(associatedDialPlanEndPointInfos == null || associatedDialPlanEndPointInfos.size() == 0){
			return true;
		}
		DialPlanEndPointInfo dialPlanEndPointInfo = null;
		Iterator<DialPlanEndPointInfo> associatedEndPointsIter = associatedDialPlanEndPointInfos.iterator();
		while(associatedEndPointsIter.hasNext()){
			dialPlanEndPointInfo = associatedEndPointsIter.next();
			// OIDs are compared with intValue because == on two Integer objects compares
			// references, not values.
			if((dialPlanEndPointInfo.getEndPoint() != null) &&	(dialPlanEndPointInfo.getEndPoint().getOID().intValue() == dialPlanEndPoint.getOID().intValue())){
				return false;
			}	
		}
		return true;
	}

	
	private static CPException getGenericUIException(Exception e) {
		// The message comes from key "genericguierror" in bundle "CP_GUI_ErrorMessages". The cause
		// is attached only when one is given.
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "genericguierror", null);
		if(e == null){
			return new CPException(errorMessage);
		} else {
			return new CPException(errorMessage, e);			
		}
	}
	
	/**
	 * Reads the current device from UIUtils on every call rather than caching it.
	 */
	private static CPNetworkEntity getDevice() {
		return UIUtils.getDevice();
	}	

}
