/*
 * Serves the outgoing dial plan screens. It lists the dial plans read from the current device,
 * builds editable beans for new or existing plans, and turns edited or selected beans back into
 * create, update or delete requests. Reads go through OutgoingDialPlanAssembler, which returns
 * DialPlan objects for the whole device or for a given set of dial peers. Writes go through
 * OutgoingDialPlanDissembler, which receives an OutgoingDialPlan model and the dial peer OIDs that
 * name an existing plan. A plan carries no ID of its own here: table rows and edit beans carry
 * their list of dial peer OIDs, and that list is what later calls pass back. getAllItems, getItem
 * and the delete and update overloads that take isPreview log failures, rethrow CPException
 * unchanged and wrap any other exception in a localized generic error.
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
import com.cisco.cp.gui.voice.model.service.util.dialplan.CorUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanEndPointUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.OutgoingDialPlanAssembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.OutgoingDialPlanDissembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanAccessDigitTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanEndPointInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.OutgoingDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.OutgoingDialPlanEndPointInfo;
import com.cisco.cp.gui.voice.view.beans.DialPlanEndPointInfoBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OutgoingDialPlanService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
	private static final CPLogger LOGGER = new CPLogger(OutgoingDialPlanService.class.getName());
	
	/**
	 * Holds null, so an empty or null delete list makes deleteOutgoingDialPlanTableBeans return
	 * null, and the boolean deleteItems then reports false.
	 */
	private static final Command[] EMPTY_COMMAND = null;
	
    /**
     * Table text that replaces a number length of -1 in listed rows.
     */
    private static final String VARIABLE_LENGTH_STRING = "Variable";
    
	@Override
	public Object preview(CommandBean[] beans) throws Exception {
		LOGGER.trace("OutgoingDialPlanService.preview:");
		
        if (beans == null || beans.length == 0) {
            return null;
        }
        // operation types: 1 = add, 2 = modify, 3 = delete
        if (beans.length > 1) {
            List<CPUIBean> deleteBeans = new ArrayList<CPUIBean>();
            for (CommandBean bean : beans) {
                // Null entries are skipped rather than failing the whole preview.
                if (null == bean) {
                    continue;
                }
                int cmdType = bean.getOperationType();
                if (cmdType == 3) {
                    deleteBeans.add(bean.getBeanObj());
                }
            }
            if (!deleteBeans.isEmpty()) {
                return deleteItems(deleteBeans, true);
            }
        }else if (beans.length == 1) {
            CommandBean bean = beans[0];
            // A single bean without a bean object yields null instead of an exception.
            if (null == bean || null == bean.getBeanObj()) {
                return null;
            }
            int cmdType = bean.getOperationType();
            // Type 1 reaches createItem, which throws the generic error; the create path is still
            // reachable through type 2, because updateItem creates when the bean OID is 0 or less.
            if (cmdType == 1) {
                return createItem(bean.getBeanObj(), true);
            }else if (cmdType == 2) {
                return updateItem(bean.getBeanObj(), true);
            }else if (cmdType == 3) {
                return deleteItem(bean.getBeanObj(), true);
            }
        }
        return null;
	}
	
	@Override
	public List getAllItems(List conditions) throws Exception {
		LOGGER.trace("OutgoingDialPlanService.getAllItems:->");
		
        try {
    		if (conditions == null || conditions.size() != 1 || !(conditions.get(0) instanceof OutgoingDialPlanTableBean)) {
    			LOGGER.error("Invalid argument to getAllItems in OutgoingDialPlanService");
    			// The generic error is a CPException, so the first catch below logs it and
    			// rethrows it unchanged instead of wrapping it again.
    			throw getGenericUIException(null);
    		}
    		
    		return getOutgoingDialPlanTableBeans();
        }catch (CPException e) {
        	LOGGER.error(e.getMessage(), e);
            throw e;
        }catch (Exception e) {
        	LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.getAllItems:<-");
        }
	}
	
	@Override
	public Object getItem(Map conditions) throws Exception {
		LOGGER.trace("OutgoingDialPlanService.getItem:->");
		
        try {
        	Integer oid = (Integer) conditions.get("oid");
            if (oid == null || oid.intValue() < 0) {
                LOGGER.error("OID value is invalid in the map passed to getItem");
                throw getGenericUIException(null);
            }
            
            // OID 0 asks for a blank bean for a new plan, and no dial peer OIDs are needed;
            // negative values were already rejected above.
            if (oid.intValue() == 0) {
            	return getNewOutgoingDialPlanBean();
            }
            
            // An existing plan is found only through its dial peer OIDs; the oid is just copied
            // onto the returned bean.
            List<Integer> dialPeerOids = (List) conditions.get("dialPeerOids");
            if (dialPeerOids == null || dialPeerOids.size() == 0) {
                LOGGER.error("dialPeerOids value is invalid in the map passed to getItem");
                throw getGenericUIException(null);
            }
            
            return getOutgoingDialPlanBean(oid, dialPeerOids);
        }catch (CPException e) {
        	LOGGER.error(e.getMessage(), e);
            throw e;
        }catch (Exception e) {
        	LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.getItem:<-");
        }
	}
	
	@Override
	public Object createItem(Object item) throws Exception {
		LOGGER.error("OutgoingDialPlanService.createItem: not supported");
		
		throw getGenericUIException(null);
	}

	public Object createItem(Object item, boolean isPreview) throws Exception {
        LOGGER.error("OutgoingDialPlanService.createItem: not supported");
        
        throw getGenericUIException(null);
	}
	
	@Override
	public boolean deleteItems(List beans) throws Exception {
        return (null != deleteItems(beans, false));
	}

	/**
	 * Used by preview with isPreview true and by deleteItems(List) with false; both share the same
	 * grouping into one delete call.
	 */
	public Object deleteItems(List beans, boolean isPreview) throws Exception {
	    LOGGER.trace("OutgoingDialPlanService.deleteItems:<-");
	    
	    try {
	        return deleteOutgoingDialPlanTableBeans(beans, isPreview);
	    }catch (CPException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }catch (Exception e) {
        	LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.deleteItems:<-");
        }
	}
	
	@Override
	public boolean deleteItem(Object id) throws Exception {
        return (null != deleteItem(id, false));
	}
	
    public Object deleteItem(Object id, boolean isPreview) throws Exception {
        LOGGER.trace("OutgoingDialPlanService.deleteItem:->");
        
        try {
            // Only table rows are accepted, because the row's dial peer OID list is what names the
            // plan on the device.
            if (id == null || !(id instanceof OutgoingDialPlanTableBean)) {
                LOGGER.error("Invalid argument to deleteItem in OutgoingDialPlanService");
                throw getGenericUIException(null);
            }
            return deleteOutgoingDialPlanTableBean(
                            (OutgoingDialPlanTableBean) id, isPreview);
        }catch (CPException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }catch (Exception e) {
        	LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.deleteItem:<-");
        }
	}
	
	@Override
	public boolean updateItem(Object item) throws Exception {
        return (null != updateItem(item, false));
    }
    
    public Object updateItem(Object item, boolean isPreview) throws Exception {
        LOGGER.trace("OutgoingDialPlanService.updateItem:->");
        
        try {
            if (item == null || !(item instanceof OutgoingDialPlanBean)) {
                LOGGER.error("Invalid argument to updateItem in OutgoingDialPlanService");
                throw getGenericUIException(null);
            }
            
            OutgoingDialPlanBean outgoingDialPlanBean = (OutgoingDialPlanBean) item;
            
            // OID 0 or less marks a bean built by getNewOutgoingDialPlanBean, so it is created; a
            // positive OID means an existing plan, whose dial peer OIDs are passed to the edit
            // path.
            return (outgoingDialPlanBean.getOid() <= 0)
            			? createOutgoingDialPlanBean(outgoingDialPlanBean, isPreview)
            			: editOutgoingDialPlanBean(outgoingDialPlanBean, isPreview);
        }catch (CPException e) {
        	LOGGER.error(e.getMessage(), e);
            throw e;
        }catch (Exception e) {
        	LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.updateItem:<-");
        }
    }

	@Override
	public boolean updateItem(Object newItem, Object oldItem, List changes)
		throws Exception {
		LOGGER.error("OutgoingDialPlanService.updateItem: with changes not supported");
		
		throw getGenericUIException(null);
	}
		
	/**
	 * Builds one table row per dial plan the assembler reads from the device, in the assembler's
	 * order; a null or empty result gives an empty list, never null.
	 */
	private static List getOutgoingDialPlanTableBeans() throws CPException {
		List dialPlanTableBeans = new ArrayList();
		
	    OutgoingDialPlanAssembler assembler = 
	    	new OutgoingDialPlanAssembler(getDevice());
	    List<DialPlan> dialPlans = assembler.getDialPlans();
        
        if (dialPlans == null || dialPlans.size() == 0) {
            return dialPlanTableBeans;
        }
        
        OutgoingDialPlan dialPlan = null;
        DialPlanAccessDigitTranslation translation = null;
        
        int numberLength = -1;
        
        OutgoingDialPlanTableBean dialPlanTableBean = null;
        
        for (int i = 0; i < dialPlans.size(); i++) {
            dialPlan = (OutgoingDialPlan) dialPlans.get(i);
            translation = dialPlan.getAccessDigitTranslation();
            
            dialPlanTableBean = new OutgoingDialPlanTableBean();
            // Row OIDs are 1-based positions in this listing, not device identifiers; the second
            // plan gets 2, and the dial peer OIDs set below are what later calls use to find the
            // plan again.
            dialPlanTableBean.setOid(i + 1);
            dialPlanTableBean.setDescription(dialPlan.getDescription());
            dialPlanTableBean.setCallType(dialPlan.getPermissionDisplayName());
            dialPlanTableBean.setAccessDigits(translation.getAccessDigits());
            dialPlanTableBean.setNumberPrefix(translation.getNumberPrefix());
            
            // A length of -1 becomes the "Variable" text; any other value is shown as its decimal
            // string, so 10 becomes "10".
            numberLength = translation.getNumberLength();
            dialPlanTableBean.setNumberLength(
            	(numberLength == -1) 
            		? VARIABLE_LENGTH_STRING : Integer.toString(numberLength));
            
            dialPlanTableBean.setDialPattern(translation.getDialPattern());
            
            List<DialPlanEndPointInfo> endPointInfos = dialPlan.getEndPointInfos();
            // Plans without end points leave the destination trunks unset on the row.
            if (endPointInfos != null && !endPointInfos.isEmpty()) {
                String endPointStr = "";
                String endPointName = null;
                
                DialPlanEndPointInfo endPointInfo = null;
                
                // Names are joined with ", " after each entry except the one at the last index; an
                // end point whose name is null adds nothing, not even a separator, so names A,
                // null, C give "A, C".
                for (int j = 0; j < endPointInfos.size(); j++) {
                    endPointInfo = endPointInfos.get(j);
                    endPointName = DialPlanEndPointUtil
                                       .getDialPlanEndPointName(endPointInfo.getEndPoint());
                    
                    endPointStr += 
                    	(endPointName == null) 
                        	? "" 
                        	: endPointName + ((j >= endPointInfos.size() - 1) ? "" : ", ");
                }
                
                dialPlanTableBean.setDestinationTrunks(endPointStr);
            }
            
            // The row keeps every dial peer OID of the plan, which getItem and the delete methods
            // need to address the same plan again.
            dialPlanTableBean.setDialPeerOids(OutgoingDialPlanAssembler
                                                  .getDialPeerOids(dialPlan));
            
            dialPlanTableBeans.add(dialPlanTableBean);
        }
        
        return dialPlanTableBeans;
	}
	
	/**
	 * Converts an edited bean into a table row without reading the device. The prefix and length
	 * pass through the same translation built for writes, so an empty prefix becomes null; the
	 * caller ID number is copied, while the dial pattern and dial peer OIDs stay unset on the row.
	 */
	public OutgoingDialPlanTableBean getOutgoingDialPlanTableBean(
		OutgoingDialPlanBean outgoingDialPlanBean) throws CPException {
        OutgoingDialPlanTableBean dialPlanTableBean = new OutgoingDialPlanTableBean();
        String endPointStr = "";
        int numberLength = -1;
        
        DialPlanAccessDigitTranslation translation = getDialPlanAccessDigitTranslation(outgoingDialPlanBean);
        
        dialPlanTableBean.setOid(outgoingDialPlanBean.getOid());
        dialPlanTableBean.setDescription(outgoingDialPlanBean.getDescription());
        dialPlanTableBean.setCallType(outgoingDialPlanBean.getCallType());
        dialPlanTableBean.setAccessDigits(outgoingDialPlanBean.getAccessDigits());
        dialPlanTableBean.setNumberPrefix(translation.getNumberPrefix());
        
        numberLength = translation.getNumberLength();
        dialPlanTableBean.setNumberLength(
        	(numberLength == -1) 
        		? VARIABLE_LENGTH_STRING
        		: Integer.toString(numberLength));
        
        dialPlanTableBean.setCallerIdNumber(outgoingDialPlanBean.getCallerIdNumber());
        
        List endPointList = outgoingDialPlanBean.getAssociatedDialPlanEndPointInfos();
        // Every associated entry's name is appended, with ", " after all but the last, so A, B, C
        // give "A, B, C"; with no associated end points the trunks text stays empty.
        if (endPointList != null && endPointList.size() > 0) {
            DialPlanEndPointInfoBean endPointInfo = null;
            for (int i = 0; i < endPointList.size(); i++) {
                endPointInfo = (DialPlanEndPointInfoBean) endPointList.get(i);
                endPointStr += endPointInfo.getName() + 
                	((i >= endPointList.size() - 1) ? "" : ", ");
            }
        }
        
        dialPlanTableBean.setDestinationTrunks(endPointStr);
        
        return dialPlanTableBean;
	}

	/**
	 * Builds the blank form for a new plan: OID 0 so that updateItem later takes the create path,
	 * no description or call type, every call type the device offers, no associated end points,
	 * and all supported end points listed as available.
	 */
	private static OutgoingDialPlanBean getNewOutgoingDialPlanBean() throws CPException {
        CPNetworkEntity device = getDevice();
        
        OutgoingDialPlanBean outgoingDialPlanBean = new OutgoingDialPlanBean();
        
        outgoingDialPlanBean.setOid(0);
        outgoingDialPlanBean.setDescription(null);

        outgoingDialPlanBean.setCallType(null);
        outgoingDialPlanBean.setAvailableCallTypes(
            CorUtil.getCorCustomDisplayNameList(device));
        
        outgoingDialPlanBean.setAssociatedDialPlanEndPointInfos(
            new ArrayList<DialPlanEndPointInfoBean>());
        outgoingDialPlanBean.setAvailableDialPlanEndPointInfos(
            getAvailableDialPlanEndPointInfoBeans(new ArrayList<DialPlanEndPointInfo>(), 
                device));
        
        // The device's PSTN access digit is offered as the default only when it is a single digit
        // from 0 to 9; for example 9 becomes "9", while null, -1 or 12 leave the access digits
        // unset.
        Integer pstnAccessDigit = DialPlanUtil.getPstnAccessDigit(device);
        
        outgoingDialPlanBean.setAccessDigits(
            ((pstnAccessDigit != null) && (pstnAccessDigit >= 0) && 
                (pstnAccessDigit <= 9))
            	? pstnAccessDigit.toString() : null);
            
        // -1 starts the form with a variable number length.
        outgoingDialPlanBean.setNumberLength(-1);
        
        return outgoingDialPlanBean;
	}

    /**
     * Rebuilds one plan for editing from the given dial peer OIDs alone; the assembler must yield
     * exactly one plan from those peers, and zero or several plans end in a CPException.
     */
    private static OutgoingDialPlanBean getOutgoingDialPlanBean(Integer oid,
        List<Integer> dialPeerOids) throws CPException {
        CPNetworkEntity device = getDevice();
        
        OutgoingDialPlanAssembler assembler = new OutgoingDialPlanAssembler(device);
        
        List<DialPlan> dialPlans = assembler.getDialPlans(
                                       DialPlanUtil.getDialPeers(dialPeerOids));
        if (dialPlans == null || dialPlans.size() != 1) {
            LOGGER.error("Cannot construct outgoing dial plan from " +
                dialPeerOids);
            throw new CPException("Unable to get outgoing dial plan");
        }

        OutgoingDialPlan outgoingDialPlan = (OutgoingDialPlan) dialPlans.get(0);
        
        OutgoingDialPlanBean outgoingDialPlanBean = new OutgoingDialPlanBean();
        
        outgoingDialPlanBean.setOid(oid);
        outgoingDialPlanBean.setDialPeerOids(dialPeerOids);
        
        outgoingDialPlanBean.setDescription(outgoingDialPlan.getDescription());
        
        outgoingDialPlanBean.setAvailableCallTypes(
            CorUtil.getCorCustomDisplayNameList(device));
        outgoingDialPlanBean.setCallType(
            outgoingDialPlan.getPermissionDisplayName());
        
        DialPlanAccessDigitTranslation translation = 
        	outgoingDialPlan.getAccessDigitTranslation();
        
        outgoingDialPlanBean.setAccessDigits(translation.getAccessDigits());
        outgoingDialPlanBean.setNumberPrefix(translation.getNumberPrefix());
        outgoingDialPlanBean.setNumberLength(translation.getNumberLength());
        
        // Associated end points keep their stored preference and forward flag, while the available
        // list leaves out any end point already associated, so no end point appears in both lists.
        outgoingDialPlanBean.setAssociatedDialPlanEndPointInfos(
            getDialPlanEndPointInfoBeans(outgoingDialPlan.getEndPointInfos()));
            
        outgoingDialPlanBean.setAvailableDialPlanEndPointInfos(
            getAvailableDialPlanEndPointInfoBeans(
                outgoingDialPlan.getEndPointInfos(), device));
        
        return outgoingDialPlanBean;        
    }
    
    /**
     * Collects the dial peer OIDs of all selected rows into one list and deletes them in a single
     * dissembler call, so a multi-row delete or preview produces one result. Rows without dial
     * peer OIDs add nothing; a list element that is not a table row fails the cast and surfaces as
     * the generic error from deleteItems.
     */
    private static Object deleteOutgoingDialPlanTableBeans(List beans,
            boolean isPreview) throws CPException {
        LOGGER.trace("OutgoingDialPlanService.deleteOutgoingDialPlanTableBeans:->");
        try {
            if(beans == null || beans.size() == 0) {
                return EMPTY_COMMAND;
            }
            
            List<Integer> dialPeerOids = new ArrayList<Integer>();
            
            List<Integer> oids = null;
            OutgoingDialPlanTableBean bean = null;
            
            for (int i = 0; i < beans.size(); i++) {
                bean = (OutgoingDialPlanTableBean) beans.get(i);
                oids = bean.getDialPeerOids();
                if (oids != null && oids.size() > 0) {
                    // Duplicates are kept, so two rows naming the same dial peer pass that OID
                    // twice.
                    dialPeerOids.addAll(oids);
                }
            }
            
            CPNetworkEntity device = getDevice();
            OutgoingDialPlanDissembler dialPlanDissembler = 
                new OutgoingDialPlanDissembler(device);
            
            return dialPlanDissembler.deleteDialPlans(dialPeerOids, isPreview);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.deleteOutgoingDialPlanTableBeans:<-");
        }
    }
    
    /**
     * Passes the row's dial peer OID list straight to the dissembler, unlike the multi-row path,
     * which skips null or empty lists.
     */
    private static Object deleteOutgoingDialPlanTableBean(
		OutgoingDialPlanTableBean outgoingDialPlanTableBean, boolean isPreview) 
		throws CPException {
        LOGGER.trace("OutgoingDialPlanService.deleteOutgoingDialPlanTableBean:->");
        try {
            CPNetworkEntity device = getDevice();
            OutgoingDialPlanDissembler dialPlanDissembler = 
                new OutgoingDialPlanDissembler(device);
                
            return dialPlanDissembler.deleteDialPlans(
                        outgoingDialPlanTableBean.getDialPeerOids(), isPreview);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.deleteOutgoingDialPlanTableBean:<-");
        }
    }
    
    /**
     * Translates the form bean into a new OutgoingDialPlan model and asks the dissembler to create
     * it, or only to preview the creation when isPreview is true.
     */
    private static Object createOutgoingDialPlanBean(
        OutgoingDialPlanBean outgoingDialPlanBean, boolean isPreview) 
    	throws CPException {
        LOGGER.trace("OutgoingDialPlanService.createOutgoingDialPlanBean:->");
        try {
            OutgoingDialPlan outgoingDialPlan = new OutgoingDialPlan();
            
            // An empty description is handled like a missing one, leaving the model's description
            // unset.
            if (outgoingDialPlanBean.getDescription() != null && 
                outgoingDialPlanBean.getDescription().length() > 0) {
                    outgoingDialPlan.setDescription(
                        outgoingDialPlanBean.getDescription());
            }
            
            outgoingDialPlan.setPermissionDisplayName(
                outgoingDialPlanBean.getCallType());
            // Empty access digits or an empty prefix become null in the translation.
            outgoingDialPlan.setAccessDigitTranslation(
                getDialPlanAccessDigitTranslation(outgoingDialPlanBean));
            
            List associatedEndPointInfoBeans = 
            	outgoingDialPlanBean.getAssociatedDialPlanEndPointInfos();
            
            // Each associated bean is resolved against the database in list order; one OID that is
            // no longer found aborts the whole create with a CPException.
            if (associatedEndPointInfoBeans != null 
            	&& associatedEndPointInfoBeans.size() > 0) {
                int totalAssociated = associatedEndPointInfoBeans.size();
                
                for (int i = 0; i < totalAssociated; i++) {
                    outgoingDialPlan.addEndPointInfo(
                        getDialPlanEndPointInfo((DialPlanEndPointInfoBean) 
                            associatedEndPointInfoBeans.get(i)));
                }
                
            }else {
                // With no associated end points the plan still gets one end point info, which
                // holds no end point and has forwarding of access digits turned off.
                outgoingDialPlan.addEndPointInfo(getDialPlanEndPointInfo(null));
            }
            
            // Creation and the edit path below both pass the caller ID number.
            outgoingDialPlan.setCallerIDNumber(
                outgoingDialPlanBean.getCallerIdNumber());
            
            CPNetworkEntity device = getDevice();
            OutgoingDialPlanDissembler dialPlanDissembler = 
                new OutgoingDialPlanDissembler(device);
            
            return dialPlanDissembler.createDialPlan(outgoingDialPlan, isPreview);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.createOutgoingDialPlanBean:<-");
        }
    }
    
    /**
     * Builds the model the same way the create path does, then asks the dissembler to update the
     * plan named by the bean's dial peer OIDs.
     */
    private static Object editOutgoingDialPlanBean(
        OutgoingDialPlanBean outgoingDialPlanBean, boolean isPreview) 
    	throws CPException {
        LOGGER.trace("OutgoingDialPlanService.editOutgoingDialPlanBean:->");
        try {
            OutgoingDialPlan outgoingDialPlan = new OutgoingDialPlan();
            
            if (outgoingDialPlanBean.getDescription() != null 
            	&& outgoingDialPlanBean.getDescription().length() > 0) {
                outgoingDialPlan.setDescription(
                    outgoingDialPlanBean.getDescription());
            }
            
            outgoingDialPlan.setPermissionDisplayName(
                outgoingDialPlanBean.getCallType());
            outgoingDialPlan.setAccessDigitTranslation(
                getDialPlanAccessDigitTranslation(outgoingDialPlanBean));
            
            List associatedEndPointInfoBeans = 
            	outgoingDialPlanBean.getAssociatedDialPlanEndPointInfos();
            
            if (associatedEndPointInfoBeans != null 
            	&& associatedEndPointInfoBeans.size() > 0) {
                int totalAssociated = associatedEndPointInfoBeans.size();
                
                for (int i = 0; i < totalAssociated; i++) {
                    outgoingDialPlan.addEndPointInfo(
                        getDialPlanEndPointInfo((DialPlanEndPointInfoBean) 
                            associatedEndPointInfoBeans.get(i)));
                }
                
            }else {
                outgoingDialPlan.addEndPointInfo(getDialPlanEndPointInfo(null));
            }
            
            outgoingDialPlan.setCallerIDNumber(
                outgoingDialPlanBean.getCallerIdNumber());
            
            CPNetworkEntity device = getDevice();
            OutgoingDialPlanDissembler dialPlanDissembler = 
                new OutgoingDialPlanDissembler(device);
            
            // The new model is built fresh from the form, and the old plan is named only by the
            // bean's dial peer OIDs.
            return dialPlanDissembler.updateDialPlan(
                outgoingDialPlan, 
                outgoingDialPlanBean.getDialPeerOids(),
                isPreview);
        }finally {
        	LOGGER.trace("OutgoingDialPlanService.editOutgoingDialPlanBean:<-");
        }
    }
    
    /**
     * Returns null for a null bean. Access digits and number prefix that are empty strings become
     * null, and other values, null included, pass unchanged, so "" becomes null and "9" stays "9";
     * the number length is copied as is, -1 included.
     */
    private static DialPlanAccessDigitTranslation getDialPlanAccessDigitTranslation(
        OutgoingDialPlanBean outgoingDialPlanBean) {
        if (outgoingDialPlanBean == null) {
            return null;
        }
        
        return new DialPlanAccessDigitTranslation(
            (outgoingDialPlanBean.getAccessDigits() != null && 
                outgoingDialPlanBean.getAccessDigits().length() == 0) 
                ? null : outgoingDialPlanBean.getAccessDigits(),
            (outgoingDialPlanBean.getNumberPrefix() != null && 
                outgoingDialPlanBean.getNumberPrefix().length() == 0)
                ? null : outgoingDialPlanBean.getNumberPrefix(),
            outgoingDialPlanBean.getNumberLength());
    }
    
    /**
     * Lists end points from the database that the dial plan code supports and that are not already
     * associated, each as a new bean; when the association list is null or empty, every supported
     * end point is available.
     */
    private static List<DialPlanEndPointInfoBean> getAvailableDialPlanEndPointInfoBeans(
        List<DialPlanEndPointInfo> associatedDialPlanEndPointInfos, CPNetworkEntity device)
    	throws CPException {
        List<DialPlanEndPointInfoBean> dialPlanEndPointInfoBeans = 
            new ArrayList<DialPlanEndPointInfoBean>();
        
        List<DialPlanEndPoint> dialPlanEndPoints =
            DialPlanEndPointUtil.getOutgoingDialPlanEndPointsFromDB(device);
            
        if (dialPlanEndPoints == null || dialPlanEndPoints.size() == 0) {
            return dialPlanEndPointInfoBeans;
        }
        
        DialPlanEndPoint dialPlanEndPoint = null;
        DialPlanEndPointInfoBean dialPlanEndPointInfoBean = null;
        
        String endPointType = null;
        
        int numOfDialPlanEndPoints = dialPlanEndPoints.size();
        for (int i = 0; i < numOfDialPlanEndPoints; i++) {
            dialPlanEndPoint = dialPlanEndPoints.get(i);
            
            if (!DialPlanEndPointUtil
                     .isOutgoingDialPlanEndPointSupported(dialPlanEndPoint)) {
                continue;
            }
            
            if (!isDialPlanEndPointAvailable(dialPlanEndPoint, 
                    associatedDialPlanEndPointInfos)) {
                continue;
            }
            
            dialPlanEndPointInfoBean = new DialPlanEndPointInfoBean();
            
            // OID 0 marks these beans as not yet associated, unlike the 1-based position OIDs
            // given to associated beans; the shown name takes the form name (type).
            dialPlanEndPointInfoBean.setOid(0);
            dialPlanEndPointInfoBean.setDialPlanEndPointOid(
                dialPlanEndPoint.getOID());
            
            endPointType = 
            	DialPlanEndPointUtil.getDialPlanEndPointType(dialPlanEndPoint);
            
            dialPlanEndPointInfoBean.setName(
                DialPlanEndPointUtil.getDialPlanEndPointName(dialPlanEndPoint) + 
                    " (" + endPointType + ")");
            dialPlanEndPointInfoBean.setType(endPointType);
            dialPlanEndPointInfoBean.setPreference(0);
            
            dialPlanEndPointInfoBeans.add(dialPlanEndPointInfoBean);
        }
        
        return dialPlanEndPointInfoBeans;
    }
    
    /**
     * Resolves a form end point bean to a model end point info by reloading the end point from the
     * database by OID, so only the bean's end point OID, preference and forward flag are used.
     */
    private static DialPlanEndPointInfo getDialPlanEndPointInfo(
        DialPlanEndPointInfoBean dialPlanEndPointInfoBean)
        throws CPException {
        DialPlanEndPoint dialPlanEndPoint = null;
        
        if (dialPlanEndPointInfoBean != null) {
            dialPlanEndPoint = DialPlanEndPointUtil.getDialPlanEndPointFromDB(
                dialPlanEndPointInfoBean.getDialPlanEndPointOid());
            
            // A bean whose end point OID is no longer in the database stops the write with a
            // CPException naming it.
            if (dialPlanEndPoint == null) {
                throw new CPException("Could not find end point " +
                    dialPlanEndPointInfoBean.getName() + " with OID " + 
                    dialPlanEndPointInfoBean.getDialPlanEndPointOid() + 
                        " in DB.");
            }
        }
        
        OutgoingDialPlanEndPointInfo dialPlanEndPointInfo = new OutgoingDialPlanEndPointInfo();
                
        dialPlanEndPointInfo.setEndPoint(dialPlanEndPoint);
        
        // A null bean yields an info with a null end point; only the forward flag is set
        // explicitly, and the preference is left as the new object holds it.
        if (dialPlanEndPointInfoBean != null) {
            dialPlanEndPointInfo.setPreference(dialPlanEndPointInfoBean.getPreference());
            dialPlanEndPointInfo.setForwardAccessDigits(dialPlanEndPointInfoBean.isForwardAccessDigit());
        }else {
            dialPlanEndPointInfo.setForwardAccessDigits(false);
        }
        
        return dialPlanEndPointInfo;
    }
    
    /**
     * Turns stored end point infos into form beans and skips infos that have no end point. Each
     * bean's OID is its 1-based position in the source list, and the counter still advances for
     * skipped entries, so infos A, none, B give OIDs 1 and 3. Every entry must be an
     * OutgoingDialPlanEndPointInfo, or the cast fails.
     */
    private static List<DialPlanEndPointInfoBean> getDialPlanEndPointInfoBeans(
        List<DialPlanEndPointInfo> dialPlanEndPointInfos) {
        List<DialPlanEndPointInfoBean> dialPlanEndPointInfoBeans = 
            new ArrayList<DialPlanEndPointInfoBean>();
            
        if (dialPlanEndPointInfos == null || dialPlanEndPointInfos.size() == 0) {
            return dialPlanEndPointInfoBeans;
        }
        
        Iterator<DialPlanEndPointInfo> endPointInfosIter = dialPlanEndPointInfos.iterator();
        
        OutgoingDialPlanEndPointInfo dialPlanEndPointInfo = null;
        DialPlanEndPoint dialPlanEndPoint = null;
        DialPlanEndPointInfoBean dialPlanEndPointInfoBean = null;
        
        String endPointType = null;
        
        int i = 1;
        
        while (endPointInfosIter.hasNext()) {
            dialPlanEndPointInfo = (OutgoingDialPlanEndPointInfo) endPointInfosIter.next();
            dialPlanEndPoint = dialPlanEndPointInfo.getEndPoint();
            
            if (dialPlanEndPoint != null) {
                dialPlanEndPointInfoBean = new DialPlanEndPointInfoBean();
                dialPlanEndPointInfoBean.setOid(i);
                dialPlanEndPointInfoBean.setDialPlanEndPointOid(dialPlanEndPoint.getOID());
                
                endPointType = 
                    DialPlanEndPointUtil.getDialPlanEndPointType(dialPlanEndPoint);
                
                dialPlanEndPointInfoBean.setName(
                    DialPlanEndPointUtil.getDialPlanEndPointName(dialPlanEndPoint) + " (" + endPointType + ")");
                dialPlanEndPointInfoBean.setType(endPointType);
                dialPlanEndPointInfoBean.setPreference(dialPlanEndPointInfo.getPreference());
                dialPlanEndPointInfoBean.setForwardAccessDigit(dialPlanEndPointInfo.isForwardAccessDigits());
                
                dialPlanEndPointInfoBeans.add(dialPlanEndPointInfoBean);
            }
            i++;
        }
        
        return dialPlanEndPointInfoBeans;
    }
    
    /**
     * Returns false when the end point's OID matches that of any associated end point. The OIDs
     * are compared by int value, so equal Integer objects from different sources still match, and
     * associations without an end point are ignored.
     */
    private static boolean isDialPlanEndPointAvailable(DialPlanEndPoint dialPlanEndPoint, 
        List<DialPlanEndPointInfo> associatedDialPlanEndPointInfos)
        throws CPException {
        if (associatedDialPlanEndPointInfos == null || associatedDialPlanEndPointInfos.size() == 0) {
            return true;
        }
        
        DialPlanEndPointInfo dialPlanEndPointInfo = null;
        
        Iterator<DialPlanEndPointInfo> associatedEndPointsIter = associatedDialPlanEndPointInfos.iterator();
        
        while (associatedEndPointsIter.hasNext()) {
            dialPlanEndPointInfo = associatedEndPointsIter.next();
            
            if (dialPlanEndPointInfo.getEndPoint() == null) {
                continue;
            }
            
            if (dialPlanEndPointInfo.getEndPoint().getOID()
                                    .intValue() == dialPlanEndPoint.getOID().intValue()) {
                return false;
            }
        }
        
        return true;
    }

	/**
	 * Builds, but does not throw, the localized generic error from the CP_GUI_ErrorMessages bundle
	 * key genericguierror, keeping the given exception as its cause when one is passed.
	 */
	private static CPException getGenericUIException(Exception e) {
		String errorMessage =
			ExceptionHandlerUtil.getL10NMessage(
				"CP_GUI_ErrorMessages", "genericguierror", null);
				
		return (e == null) 
			? new CPException(errorMessage) : new CPException(errorMessage, e);
	}
    
    /**
     * Every helper calls this afresh instead of keeping the device, so each operation uses
     * whatever device UIUtils reports at that moment.
     */
    private static CPNetworkEntity getDevice() {
        return UIUtils.getDevice();
    }    
}
