/*
 * Moves the voice settings screen's bean for the current device into datamodels and back again:
 * telephony settings, router mode, an SCCP phone softkey template, an extension template and the
 * CME-as-SRST record. createItem and updateItem open a transaction and build a one-element Command
 * array per datamodel. Each array is either persisted or, in preview mode, previewed with the
 * results combined, and the transaction is rolled back at the end. getItem starts from the
 * defaults built by getCMESRSTBean and overlays stored records, found by query strings filtered on
 * device OID and a false isDeleted flag. Mode strings in the bean and integer codes in the
 * datamodel are converted by paired static helpers.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.ExtensionTemplateUIUtil;
import com.cisco.cp.gui.voice.model.service.util.SCCPTemplateUIUtil;
import com.cisco.cp.gui.voice.model.service.util.TelephonySystemUIUtil;
import com.cisco.cp.gui.voice.view.beans.CMEasSRSTUIBean;
import com.cisco.cp.gui.voice.view.beans.ExtensionTemplateBean;
import com.cisco.cp.gui.voice.view.beans.RouterModeBean;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateUIBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * preview routes a single CommandBean to createItem, updateItem or deleteItem with isPreview set
 * to true, so the same code paths serve both previewing and persisting.
 */
public class CMEasSRSTUIService implements UIServiceInterface,UIPreviewServiceInterface {
	
	/**
	 * Softkey names removed from every available and selected phone-template list shown on this
	 * screen. The static block fills it once; afterwards it is only read, by
	 * getCMESRSTPhoneTemplateBean.
	 */
	private static List<String> nonCMEasSRSTList = null;
	
	static {
		nonCMEasSRSTList = new ArrayList<String>();
		nonCMEasSRSTList.add("Acct");
		nonCMEasSRSTList.add("Flash");
	}
	private static final CPLogger cpLogger= new CPLogger("com.cisco.cp.gui.voice.model.service.CMEasSRSTUIService");
	private static final String SINGLE = "SINGLE";
	private static final String DUAL = "DUAL";
	private static final String OCTO = "OCTO";
	private static final String DUAL_OCTO = "DUAL_OCTO";
	private static final String MODE_DN = "DN";
	private static final String MODE_ALL = "ALL";
	private static final String MODE_NONE = "NONE";
	/**
	 * Code returned by getSelectedSrstLineMode and getSelectedSrstMode for any string they do not
	 * recognise, including null.
	 */
	private static final int INVALID_MODE = 0;

	/**
	 * Non-preview create, so on success the result is the same bean that was passed in.
	 */
	public Object createItem(Object itm) throws Exception {
		return createItem(itm,false);
	}
	
	/**
	 * A null bean returns null without reaching createItem; otherwise this is a plain non-preview
	 * create.
	 */
	public Object createCMESRSTBean(Object cmesrstUIBean) throws Exception {
		if (null != cmesrstUIBean) {
			return this.createItem(cmesrstUIBean,false);
		}
		return null;
	}
	
	/**
	 * Builds the datamodels from the bean and then issues commands in a fixed order: RouterMode
	 * UPDATE, TelephonySystem CREATE, phone template CREATE, extension template CREATE, and the
	 * CMESRST CREATE last. The CMESRST goes last because it carries the template IDs and
	 * associations set in the earlier steps. The result is a combined PreviewResult when isPreview
	 * is true, otherwise the bean itself.
	 */
	public Object createItem(Object itm, boolean isPreview) throws Exception {
		if (null == itm) {
			cpLogger.debug("CMEasSRSTUIService.createItem: Received null object.");
			return null;
		}
		cpLogger.debug("CMEasSRSTUIService.createItem: Processing uibean.");
		CMEasSRSTUIBean uiBean = null;
		TelephonySystemBean telephonyBean = null;
		try{
			uiBean = (CMEasSRSTUIBean) itm;
			CMESRST cmesrst = new CMESRST();
			Command cmd = null;
			RouterMode routerMode = null;
			TelephonySystem telephony = null;
			SCCPPhoneTemplate phoneTemplate = null;
			ExtensionTemplate extensionTemplate = null;
			CPNetworkEntity dev = UIUtils.getDevice();	
			ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
			PreviewResult result = null;
			
			telephonyBean = uiBean.getTelephonySettings();
			// The telephony datamodel always starts from a new TelephonySystem. Reset and restart
			// flags are copied only when the bean holds telephony settings.
			telephony = TelephonySystemUIUtil.updateTelephonySystem(new TelephonySystem(), uiBean.getTelephonySettings());
			if(null != telephonyBean){
				telephony.setReset(telephonyBean.isReset());
				telephony.setRestart(telephonyBean.isRestart());
			}
	
			// creating template datamodels if any 
			if(null != uiBean.getPhoneSoftkeyTemplate() &&  uiBean.getPhoneSoftkeyTemplate().getTemplateId() > 0){
				// A template ID of zero or less means no softkey template was chosen, and
				// phoneTemplate then stays null and is never persisted.
				phoneTemplate = SCCPTemplateUIUtil.createPhoneTemplate(uiBean.getPhoneSoftkeyTemplate());
			}
			
			if(null != uiBean.getExtensionTemplate()){
				ExtensionTemplateBean extnTemplateBean = uiBean.getExtensionTemplate();
				// Any non-empty pickup group, call-forward-busy extension, call-forward-no-answer
				// extension or no-answer timeout requires a positive template ID. For example,
				// pickup group "5" with template ID 0 throws a CPException, which the catch block
				// below rolls back and rethrows.
				if((((null != extnTemplateBean.getPickupGroupNumber() && extnTemplateBean.getPickupGroupNumber().length()>0)||
						(null != extnTemplateBean.getCallFwdBusyExt() && extnTemplateBean.getCallFwdBusyExt().length()>0) ||
						(null != extnTemplateBean.getCallFwdNoAnsExt() && extnTemplateBean.getCallFwdNoAnsExt().length()>0) ||
						(null != extnTemplateBean.getCallFwdNoAnsTimeout() &&	extnTemplateBean.getCallFwdNoAnsTimeout().length()>0)) 
						) && (extnTemplateBean.getTemplateId() <= 0)){
					cpLogger.error("CMEasSRSTUIService.createItem: Template ID cannot be null.");
					String strTemplateIdReqd = "Extension Template ID cannot be null.";
					throw new CPException(strTemplateIdReqd);
				}
				 
				 
				// With all four fields empty and ID 0, the check above passes but no template is
				// built here, so no extension template command is issued.
				if((extnTemplateBean).getTemplateId() > 0){
					extensionTemplate = ExtensionTemplateUIUtil.createExtensionTemplate(uiBean.getExtensionTemplate());
				}
			}// end of template datamodels creation
			
			// persist	data model using transaction
			UIUtils.getSALInf().startTransaction();
			
			// update the routerMode datamodel				
			routerMode = getRouterMode(uiBean.getRouterMode());
			// The router mode is only updated, never created. getRouterMode loads the stored
			// record by the bean's OID and copies in just the mode value.
			if (null != routerMode) {
				cmesrst.associateRouterMode(routerMode);
				cpLogger.debug("CMEasSRSTUIService.createItem: Persisting RouterMode datamodel.");
				cmd = new Command();
				cmd.setManagedResource(routerMode);
				cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				Command[] commands = new Command[1];
				commands[0] = cmd;
				
				// As the first possible preview, this step assigns result directly; later steps
				// combine their own result into it.
				if(isPreview){
					result = sIface.preview(commands);
				}else{
					sIface.persist(commands);
				}
			}
						
			//create the TelephonySystem datamodel
			if(null != telephony){
					cpLogger.debug("CMEasSRSTUIService.createItem: Persisting Telephony datamodel.");
					// Auto-registration is switched on for every telephony system created here,
					// whatever the bean holds.
					telephony.setAutoRegEphone(true);
					telephony.setDevice(dev);
					cmd = new Command();
					cmd.setManagedResource(telephony);
					cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
					Command[] commands = new Command[1];
					commands[0] = cmd;
					if(isPreview){
						PreviewResult pResult = sIface.preview(commands);
						// When the router-mode step was skipped, result is still null at this
						// point and is passed to combineResults as it is.
						result = PreviewResultUtil.combineResults(new PreviewResult[] { result,pResult });
					}else{
						sIface.persist(commands);
					}
			}
			
			if(null != phoneTemplate){
				cpLogger.debug("CMEasSRSTUIService.createItem: Persisting phonetemplate datamodel.");
				// The template ID and association go onto the CMESRST before its own command is
				// built at the end, so the created record refers to this template.
				cmesrst.setPhoneTemplateID(phoneTemplate.getTemplateId());
				cmesrst.associatePhoneTemplate(phoneTemplate);
				phoneTemplate.setDevice(dev);
				cmd = new Command();
				cmd.setManagedResource(phoneTemplate);
				cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
				Command[] commands = new Command[1];
				commands[0] = cmd;
				if(isPreview){
					PreviewResult pResult = sIface.preview(commands);
					result = PreviewResultUtil.combineResults(new PreviewResult[] { result,pResult });
				}else{
					sIface.persist(commands);
				}
			}
			
			if(null != extensionTemplate){
				cpLogger.debug("CMEasSRSTUIService.createItem: Persisting extension template datamodel.");
				 // Same linking as for the phone template: the ID and association are stored on
				 // the CMESRST before it is created.
				 cmesrst.setExtensionTemplateID(extensionTemplate.getTemplateId());
				 cmesrst.associateExtensionTemplate(extensionTemplate);
				 extensionTemplate.setDevice(dev);
				 cmd = new Command();
				 cmd.setManagedResource(extensionTemplate);
				 cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
				 Command[] commands = new Command[1];
					commands[0] = cmd;
					if(isPreview){
						PreviewResult pResult = sIface.preview(commands);
						result = PreviewResultUtil.combineResults(new PreviewResult[] { result,pResult });
					}else{
						sIface.persist(commands);
					}
			}
			
			// create cmesrst datamodel
			cmesrst.setSrstMode(CMEasSRSTUIService.getSelectedSrstMode(uiBean.getSrstMode()));
			// Modes become integer codes here. For example, line mode "DUAL" becomes 2 and mode
			// "DN" becomes 2, while an unrecognised string becomes INVALID_MODE (0).
			cmesrst.setSrstLineMode(CMEasSRSTUIService.getSelectedSrstLineMode(uiBean.getSrstLineMode()));
			cmesrst.setSrstPhoneDescription(uiBean.getSrstDescription().trim());
			cmesrst.setDevice(dev);
			cmd = new Command();
			cmd.setManagedResource(cmesrst);
			cmd.setOperationType(Command.OPERATION_TYPE.CREATE);				
			Command[] commands = new Command[1];
			commands[0] = cmd;
			// Preview rolls the transaction back, so nothing issued while previewing is left in
			// place. The persist path ends with stopTransaction and returns the bean as the
			// success value.
			if(isPreview){
				PreviewResult pResult = sIface.preview(commands);
				result = PreviewResultUtil.combineResults(new PreviewResult[] { result,pResult });
				UIUtils.getSALInf().rollbackTransaction();
				return result;
			}else{
				sIface.persist(commands);
				UIUtils.getSALInf().stopTransaction();
				return uiBean;
			}
		}catch(Exception ex){
			// Every failure, including the template-ID validation, reaches this rollback before
			// being rethrown to the caller.
			UIUtils.getSALInf().rollbackTransaction();
			cpLogger.error("CMEasSRSTUIService.createItem: Error while creating cmesrst.");
			throw ex;
		}		
	}
	
	

	public boolean deleteItem(Object itm) throws Exception {
		return deleteItem(itm,false);
	}
	
	public boolean deleteItem (Object itm, boolean isPreview) throws Exception {		
		return false;
	}

	public List getAllItems(List args) throws Exception {
		return null;
	}

	/**
	 * Returns a CMEasSRSTUIBean filled from stored data for the current device. The id map is not
	 * read; the device alone selects the records.
	 */
	public Object getItem (Map id) throws Exception {
		cpLogger.debug("CMEasSRSTUIService.getItem: getting UI Bean.");
		CMEasSRSTUIBean bean = new CMEasSRSTUIBean();		
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		CPNetworkEntity dev = UIUtils.getDevice();
		List list = null;
		TelephonySystemBean telephonyBean = null;
		SCCPTemplateUIBean phoneTemplateBean =  null;
		ExtensionTemplateBean extensionTemplateBean = null;
		
		// Defaults come first: OID -1, mode NONE, line mode SINGLE, day-0 telephony settings and
		// the router mode. Stored values then overwrite them. This call finishes its own
		// router-mode transaction before this method opens one.
		bean = getCMESRSTBean();
		sIface.startTransaction();
		list = sIface.Query(" from " + CMESRST.class.getName() + " where isDeleted = false and " +
			" device = " + dev.getOID());		
		if ((null != list) && list.size() > 0) {
			// Only the first non-deleted CMESRST for the device is used. Its integer codes are
			// turned back into mode strings, falling back to NONE and SINGLE for unknown codes.
			CMESRST cmesrst = (CMESRST) list.get(0);						
			bean.setOid(cmesrst.getOID());			
			bean.setSrstDescription(cmesrst.getSrstPhoneDescription());		
			bean.setSrstLineMode(CMEasSRSTUIService.setSelectedSrstLineMode(cmesrst));
			bean.setSrstMode(CMEasSRSTUIService.setSelectedSrstMode(cmesrst));
			
			if (null != cmesrst.getPhoneTemplate()) {
				phoneTemplateBean = SCCPTemplateUIUtil.getPhoneTemplate(cmesrst.getPhoneTemplate().getOID());
			} 
			
			if (null != cmesrst.getExtensionTemplate()) {
				extensionTemplateBean = ExtensionTemplateUIUtil.getExtensionTemplate(cmesrst.getExtensionTemplate().getOID());
			}
			
			// Stored telephony settings are loaded only when a CMESRST record exists. Otherwise
			// the day-0 telephony bean from getCMESRSTBean stays in place.
			telephonyBean = TelephonySystemUIUtil.getTelephonySystemBean();			
		}		
		if (null != telephonyBean) {
			bean.setTelephonySettings(telephonyBean);
		} 			
		if (null != phoneTemplateBean) {
			// The stored phone template goes through the same Acct/Flash filtering as the default
			// one before it reaches the bean.
			bean.setPhoneSoftkeyTemplate(getCMESRSTPhoneTemplateBean(phoneTemplateBean));
		} 			
		if (null != extensionTemplateBean) {
			bean.setExtensionTemplate(extensionTemplateBean);
		}
        
        /*Get Extension TemplateList and set it in UIBean*/
        List extnTempList = sIface.Query("from "+ExtensionTemplate.class.getName() + 
                                         " where device = "+ dev.getOID() + " and isDeleted = false");
        // Collects the template ID of every non-deleted extension template on the device as the
        // list of choices, skipping null rows. The list is set on the bean only when the query
        // returned a list.
        List extnList = new ArrayList();
        if (extnTempList != null) {
            for(int x =0; x<extnTempList.size(); x++) {
                ExtensionTemplate template = (ExtensionTemplate)extnTempList.get(x);
                if (template != null) {
                    extnList.add(template.getTemplateId());
                }
            }
            bean.setExtensionTemplateList(extnList);
        }
        
        /*Get Phone TemplateList and set it in UIBean*/
        List phoneTempList = sIface.Query("from "+SCCPPhoneTemplate.class.getName() + 
                                            " where device = "+ dev.getOID() + " and isDeleted = false");
        // Same collection for SCCP phone templates; a null query result leaves the bean's phone
        // template list untouched.
        List phoneList = new ArrayList();
        if (phoneTempList != null) {
           for(int x =0; x<phoneTempList.size(); x++) {
               SCCPPhoneTemplate template = (SCCPPhoneTemplate)phoneTempList.get(x);
               if (template != null) {
                   phoneList.add(template.getTemplateId());
               }
           }
           bean.setPhoneTemplateList(phoneList);
       }
         
		sIface.stopTransaction();

		return bean;
	}
	
	/**
	 * Builds the default bean for a device with no stored CME-as-SRST record. It reads the CME
	 * version from a device attribute and requests both templates with OID -1. It also loads the
	 * router mode, which needs its own transaction.
	 */
	public CMEasSRSTUIBean getCMESRSTBean() throws Exception {
		cpLogger.debug("CMEasSRSTUIService.getCMESRSTBean: getting UI Bean.");
		CMEasSRSTUIBean bean = new CMEasSRSTUIBean();	
		ServiceAccessInterface.getInstance();
		CPNetworkEntity dev = UIUtils.getDevice();
		String cmeVersion = getCMEVersion(dev);
		TelephonySystemBean telephonyBean = TelephonySystemUIUtil.getDay0TelephonySystemBean();
		SCCPTemplateUIBean phoneTemplateBean =  SCCPTemplateUIUtil.getPhoneTemplate(-1);
		ExtensionTemplateBean extensionTemplateBean = ExtensionTemplateUIUtil.getExtensionTemplate(-1);
		
		bean.setOid(-1);
		bean.setSrstMode(CMEasSRSTUIService.MODE_NONE);	
		bean.setSrstLineMode(CMEasSRSTUIService.SINGLE);
		bean.setTelephonySettings(telephonyBean);
		bean.setPhoneSoftkeyTemplate(getCMESRSTPhoneTemplateBean(phoneTemplateBean));
		bean.setExtensionTemplate(extensionTemplateBean);
		bean.setCmeVersion(cmeVersion);
		bean.setRouterMode(getRouterModeBean());
		return bean;
	}	
	
	/**
	 * Loads the stored RouterMode by the bean's OID and copies only the mode value onto it. The
	 * caller issues the UPDATE. A null routerModeBean returns null.
	 */
	private RouterMode getRouterMode(RouterModeBean routerModeBean) throws Exception {
		RouterMode routerMode = null;
		if (null == routerModeBean) {
			return null;
		}
		
		routerMode = (RouterMode)UIUtils.getSALInf().findByIDandType(routerModeBean.getOid(), RouterMode.class.getName());
		routerMode.setRouterMode(routerModeBean.getRouterMode());
		return routerMode;
	}
	
	/**
	 * Reads the first non-deleted RouterMode of the current device inside its own start/stop
	 * transaction pair. The record is converted with RouterModeAssembler; the result is null when
	 * the device has none.
	 */
	private RouterModeBean getRouterModeBean() throws Exception {
		RouterModeBean routerModeBean = null;
		
		UIUtils.getSALInf().startTransaction();
		List list = UIUtils.getSALInf().Query(" from " + RouterMode.class.getName() + " where isDeleted = false and " +
				" device = " + UIUtils.getDevice().getOID());

	if ((null != list) && list.size() > 0) {
		RouterMode routerMode = (RouterMode) list.get(0);
		RouterModeAssembler assembler = new RouterModeAssembler();
		routerModeBean = assembler.modeToBean(routerMode);			
	}

	UIUtils.getSALInf().stopTransaction();
	return routerModeBean;
	}
	
	/**
	 * Filters the given bean in place and returns that same reference, or null for null input.
	 * Each of the ten available and selected softkey lists is replaced by a new list from
	 * CollectionUtils.subtract without the nonCMEasSRSTList entries. For example, an idle list of
	 * "Acct", "Hold", "Flash" becomes just "Hold".
	 */
	private SCCPTemplateUIBean getCMESRSTPhoneTemplateBean(SCCPTemplateUIBean phoneTemplate) {
		SCCPTemplateUIBean bean = null;
		if (null != phoneTemplate) {
			bean = phoneTemplate;
			bean.setAvailableAlertingList((List) CollectionUtils
					.subtract(bean.getAvailableAlertingList(), nonCMEasSRSTList));
			bean.setAvailableConnectedList((List) CollectionUtils
					.subtract(bean.getAvailableConnectedList(), nonCMEasSRSTList));
			bean.setAvailableHoldList((List) CollectionUtils
					.subtract(bean.getAvailableHoldList(), nonCMEasSRSTList));
			bean.setAvailableIdleList((List) CollectionUtils
					.subtract(bean.getAvailableIdleList(), nonCMEasSRSTList));
			bean.setAvailableSeizedList((List) CollectionUtils
					.subtract(bean.getAvailableSeizedList(), nonCMEasSRSTList));
			bean.setSelectedAlertingList((List) CollectionUtils
					.subtract(bean.getSelectedAlertingList(), nonCMEasSRSTList));
			bean.setSelectedConnectedList((List) CollectionUtils
					.subtract(bean.getSelectedConnectedList(), nonCMEasSRSTList));
			bean.setSelectedHoldList((List) CollectionUtils
					.subtract(bean.getSelectedHoldList(), nonCMEasSRSTList));
			bean.setSelectedIdleList((List) CollectionUtils
					.subtract(bean.getSelectedIdleList(), nonCMEasSRSTList));
			bean.setSelectedSeizedList((List) CollectionUtils
					.subtract(bean.getSelectedSeizedList(), nonCMEasSRSTList));
		}
		return bean;
	}


	/**
	 * True only when the non-preview update returns the bean. A null bean, or a device with no
	 * stored CMESRST, gives false.
	 */
	public boolean updateItem(Object itm) throws Exception {
		if(null != updateItem(itm,false)){
			return true;
		}
		return false;		
	}
	
	/**
	 * Same as updateItem(Object), with an extra null check before the call.
	 */
	public boolean updateCMESRSTBean(Object cmesrstUIBean) throws Exception {
		if(null != cmesrstUIBean){
			if(null != updateItem(cmesrstUIBean,false)){
				return true;
			}
		}			
		return false;		
	}
	
	/**
	 * Updates the device's existing CMESRST record and creates or updates its telephony and
	 * template datamodels. Commands go out in the order telephony, phone template, extension
	 * template, then CMESRST. The transaction opens first because the stored records are read
	 * inside it. Returns the combined PreviewResult in preview mode, the bean after persisting, or
	 * null when no CMESRST record exists.
	 */
	public Object updateItem(Object itm, boolean isPreview) throws Exception {
		if (null == itm) {
			cpLogger.debug("CMEasSRSTUIService.updateItem: Received null object.");
			return null;
		}
		cpLogger.debug("CMEasSRSTUIService.updateItem: Processing uibean.");
		CMEasSRSTUIBean uiBean = null;
		TelephonySystemBean telephonyBean = null;
		try{
			UIUtils.getSALInf().startTransaction();
			uiBean = (CMEasSRSTUIBean) itm;
			ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();	
			CPNetworkEntity dev = UIUtils.getDevice();
			List list = sIface.Query(" from " + CMESRST.class.getName() + " where isDeleted = false and device = " +
					dev.getOID());
			if ((null != list) && list.size() > 0 ) {
				CMESRST cmesrst = (CMESRST) list.get(0);
				Command cmd = null;
				TelephonySystem telephony = null;
				SCCPPhoneTemplate phoneTemplate = null;
				ExtensionTemplate extensionTemplate = null;
				PreviewResult result = null; 
				
				telephonyBean = uiBean.getTelephonySettings();		
				
				//either create/ or update telephony datamodel
				list = sIface.Query(" from " + TelephonySystem.class.getName()+
						" where isDeleted = false and " +
						"device = " + dev.getOID());
				// When no telephony record exists yet, a new one is built for this device. The
				// flag chooses CREATE instead of UPDATE for its command below.
				boolean newTelephony = (null == list) || list.size() == 0;
				if(newTelephony){
					telephony = new TelephonySystem();
					telephony.setDevice(dev);
				}else{
					telephony =(TelephonySystem) list.get(0);
				}
				// The auto-registration flag set here by the UC feature check is overridden later:
				// the step just before the telephony command sets it to true whenever it is false.
				if (UCFeaturesUtil.getInstance().isUCFeatureConfigured(
						4,UIUtils.getDevice()))
					telephony.setAutoRegEphone(true);
				else
					telephony.setAutoRegEphone(false);
				
				if(null != telephonyBean){
					telephony.setReset(telephonyBean.isReset());
					telephony.setRestart(telephonyBean.isRestart());
				}
									
				//create/ or update template datamodels as required
				if(null != uiBean.getPhoneSoftkeyTemplate() && uiBean.getPhoneSoftkeyTemplate().getTemplateId() > 0){
					// An OID above zero means the template already exists in storage and is
					// updated through the helper; otherwise a new one is built.
					if(uiBean.getPhoneSoftkeyTemplate().getOid() > 0){
						phoneTemplate = SCCPTemplateUIUtil.updatePhoneTemplate(uiBean.getPhoneSoftkeyTemplate());
					}else{
						phoneTemplate = SCCPTemplateUIUtil.createPhoneTemplate(uiBean.getPhoneSoftkeyTemplate());
					}					
				}
				if(null != uiBean.getExtensionTemplate()){
					ExtensionTemplateBean extnTemplateBean = uiBean.getExtensionTemplate();
					// The same rule as in createItem: template fields filled in without a positive
					// template ID abort the whole update through the catch block.
					if((((null != extnTemplateBean.getPickupGroupNumber() && extnTemplateBean.getPickupGroupNumber().length()>0)||
							(null != extnTemplateBean.getCallFwdBusyExt() && extnTemplateBean.getCallFwdBusyExt().length()>0) ||
							(null != extnTemplateBean.getCallFwdNoAnsExt() && extnTemplateBean.getCallFwdNoAnsExt().length()>0) ||
							(null != extnTemplateBean.getCallFwdNoAnsTimeout() &&	extnTemplateBean.getCallFwdNoAnsTimeout().length()>0)) 
							) && (extnTemplateBean.getTemplateId() <= 0)){
						cpLogger.error("CMEasSRSTUIService.createItem: Template ID cannot be null.");
						String strTemplateIdReqd = "Extension Template ID cannot be null or zero.";
						throw new CPException(strTemplateIdReqd);
					}
					 
					 
					if((extnTemplateBean).getTemplateId() > 0){
						if((extnTemplateBean).getOid() > 0){
							extensionTemplate = ExtensionTemplateUIUtil.updateExtensionTemplate(extnTemplateBean);
						}else{
							extensionTemplate = ExtensionTemplateUIUtil.createExtensionTemplate(extnTemplateBean);
						}						
					}				
				}
				
				
				
				//persist telephony datamodel
				if(null != telephony){
						// By this point auto-registration is forced on, so every telephony system
						// persisted by this method has it enabled.
						if(!telephony.isAutoRegEphone()){
							telephony.setAutoRegEphone(true);
						}
						cpLogger.debug("CMEasSRSTUIService.updateItem: updating telephony command");
						cmd = new Command();
						cmd.setManagedResource(telephony);
						cmd.setOperationType(newTelephony ? Command.OPERATION_TYPE.CREATE : Command.OPERATION_TYPE.UPDATE);
						Command[] commands = new Command[1];
						commands[0] = cmd;
						if(isPreview){
							result = sIface.preview(commands);
						}else{
							sIface.persist(commands);
						}						
				}
				
				
				if(null != phoneTemplate){
					// CREATE or UPDATE depends on whether the stored CMESRST already has a phone
					// template associated, not on the template bean's OID.
					if(null == cmesrst.getPhoneTemplate()){
						cpLogger.debug("CMEasSRSTUIService.updateItem: phone template command with create operation");
						phoneTemplate.setDevice(dev);
						cmd = new Command();
						cmd.setManagedResource(phoneTemplate);
						cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
					}else{
						cpLogger.debug("CMEasSRSTUIService.updateItem: phoneTemplate with update operation");
						cmd = new Command();
						cmd.setManagedResource(phoneTemplate);
						cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					}
					Command[] commands = new Command[1];
					commands[0] = cmd;
					if(isPreview){
						PreviewResult pResult = sIface.preview(commands);
						result = PreviewResultUtil.combineResults(new PreviewResult[] { result,pResult });
					}else{
						sIface.persist(commands);
					}
					// Unlike createItem, the ID and association are set after the template command
					// has been issued. They still take effect because the CMESRST command is built
					// last.
					cmesrst.setPhoneTemplateID(phoneTemplate.getTemplateId());
					cmesrst.associatePhoneTemplate(phoneTemplate);
				}
				
				
				
				if(null != extensionTemplate){
					// With no extension template linked yet, the template is tied to this device
					// and created.
					if(null == cmesrst.getExtensionTemplate()){
						cpLogger.debug("CMEasSRSTUIService.updateItem: extensiontemplate with create operation");
						extensionTemplate.setDevice(dev);
						cmd = new Command();
						cmd.setManagedResource(extensionTemplate);
						cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
					}else{
						// check if extension template needs to be dissociated
						if(cmesrst.getExtensionTemplateID().intValue() != extensionTemplate.getTemplateId().intValue() &&
								null != cmesrst.getExtensionTemplate()){
							// When the stored template ID differs from the chosen one, the old
							// association is dropped first. The new template is associated after
							// its command has been issued.
							cmesrst.dissociateExtensionTemplate();
						}
						
						cpLogger.debug("CMEasSRSTUIService.updateItem: extensionTemplate with update operation");
						cmd = new Command();
						cmd.setManagedResource(extensionTemplate);
						cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					}
					Command[] commands = new Command[1];
					commands[0] = cmd;
					if(isPreview){
						PreviewResult pResult = sIface.preview(commands);
						result = PreviewResultUtil.combineResults(new PreviewResult[] { result,pResult });
					}else{
						sIface.persist(commands);
					}
					cmesrst.setExtensionTemplateID(extensionTemplate.getTemplateId());
					cmesrst.associateExtensionTemplate(extensionTemplate);
				}
				
				// assemble cmesrst datamodel and persist it
				cmesrst.setSrstMode(CMEasSRSTUIService.getSelectedSrstMode(uiBean.getSrstMode()));
				// The same string-to-code mapping as in createItem. An unrecognised line mode is
				// stored as 0 and later reads back as SINGLE in getItem.
				cmesrst.setSrstLineMode(CMEasSRSTUIService.getSelectedSrstLineMode(uiBean.getSrstLineMode()));
				cmesrst.setSrstPhoneDescription(uiBean.getSrstDescription().trim());
				
				cpLogger.debug("CMEasSRSTUIService.updateItem: updating CMESRST command");
				cmd = new Command();
				cmd.setManagedResource(cmesrst);
				cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);				
				Command[] commands = new Command[1];
				commands[0] = cmd;
				// Preview leaves no trace because the transaction is rolled back. Persisting ends
				// it with stopTransaction.
				if(isPreview){
					PreviewResult pResult = sIface.preview(commands);
					result = PreviewResultUtil.combineResults(new PreviewResult[] { result,pResult });
					UIUtils.getSALInf().rollbackTransaction();
					return result;
				}else{
					sIface.persist(commands);
					UIUtils.getSALInf().stopTransaction();
					return uiBean;
				}	
				
				
			}else{
				// Nothing was changed, so the transaction is ended normally. The null result makes
				// the boolean update methods return false.
				cpLogger.debug("CMEasSRSTUIService.updateItem: failed to get cmesrst datamodel");
				UIUtils.getSALInf().stopTransaction();
				return null;
			}			
		}catch(Exception ex){
			// The rollback covers the validation CPException as well as any failure from the
			// helpers or from persist.
			UIUtils.getSALInf().rollbackTransaction();
			cpLogger.error("CMEasSRSTUIService.updateItem: Error while creating cmesrst.");
			throw ex;
		}
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	/**
	 * Only a null array or one of length 0 or 1 is considered; a longer array, a null entry or a
	 * null bean object returns null. For example, one command with operation type 2 returns
	 * updateItem's preview result.
	 */
	public Object preview(CommandBean[] commands) throws Exception {		
		if(null != commands && commands.length <= 1){
			if(commands.length == 1){
				for(CommandBean command:commands){
					if(null != command && null != command.getBeanObj()){
						int opType = command.getOperationType();
						// 1 = create, 2 = update, 3 = delete
						if(opType == 1){
							return createItem(command.getBeanObj(),true);
						}else if(opType == 2){
							return updateItem(command.getBeanObj(),true);
						}else if(opType == 3){
							return deleteItem(command.getBeanObj(),true);
						}
					}
				}
			}		
		}		
		return null;
	}
	
	
	/**
	 * The version is read as a device attribute and cast to String; it is null when the device
	 * does not hold that attribute.
	 */
	private String getCMEVersion(CPNetworkEntity dev) {

		String cmeVersion = null;
		cmeVersion = (String) dev.getAttribute("_cpcir._ATTR_CME_VERSION");
	    return cmeVersion;
	}
	
	/**
	 * Maps a line-mode string to its code: SINGLE 1, DUAL 2, OCTO 3, DUAL_OCTO 4. Anything else,
	 * null included, gives INVALID_MODE. getItem reverses this mapping through
	 * setSelectedSrstLineMode.
	 */
	private static int getSelectedSrstLineMode(String srstLineMode) {		
		if (CMEasSRSTUIService.SINGLE.equals(srstLineMode)) {
			return 1;
		} else if (CMEasSRSTUIService.DUAL.equals(srstLineMode)) {
			return 2;
		} else if (CMEasSRSTUIService.OCTO.equals(srstLineMode)) {
			return 3;
		} else if (CMEasSRSTUIService.DUAL_OCTO.equals(srstLineMode)) {
			return 4;
		} else {
			return CMEasSRSTUIService.INVALID_MODE;
		}		
	}
	
	/**
	 * Maps the mode string to its code: NONE 1, DN 2, ALL 3. Other strings give INVALID_MODE. Note
	 * the order differs from the line modes, so "ALL" is 3 here.
	 */
	private static int getSelectedSrstMode(String srstMode) {
		if (CMEasSRSTUIService.MODE_ALL.equals(srstMode)) {
			return 3;
		} else if (CMEasSRSTUIService.MODE_DN.equals(srstMode)) {
			return 2;
		} else if (CMEasSRSTUIService.MODE_NONE.equals(srstMode)) {
			return 1;
		} else {
			return CMEasSRSTUIService.INVALID_MODE;
		}		
	}
	
	
	/**
	 * Reverse of getSelectedSrstMode. Codes 1 to 3 give NONE, DN and ALL; any other code, such as
	 * a stored 0, is logged and shown as NONE.
	 */
	private static String setSelectedSrstMode(CMESRST cmesrst) {
		String srstMode = null;		
		switch(cmesrst.getSrstMode()) {			
			case 1: {
				srstMode = MODE_NONE;
				break;
			}				
			case 2: {
				srstMode = MODE_DN;
				break;
			}				
			case 3: {
				srstMode = MODE_ALL;
				break;
			}				
			default: 			
					cpLogger.debug("Unkown Line mode - " + cmesrst.getSrstMode());				
		}
				
		if (null == srstMode) {
			srstMode = MODE_NONE;
		}		
		return srstMode;		
	}
	
	/**
	 * Reverse of getSelectedSrstLineMode. Codes 1 to 4 give SINGLE, DUAL, OCTO and DUAL_OCTO; any
	 * other code is logged and falls back to SINGLE.
	 */
	private static String setSelectedSrstLineMode(CMESRST cmesrst) {
		String srstLineMode = null;		
		switch(cmesrst.getSrstLineMode()) {			
			case 1: {
				srstLineMode = SINGLE;
				break;
			}				
			case 2: {
				srstLineMode = DUAL;
				break;
			}				
			case 3: {
				srstLineMode = OCTO;
				break;
			}				
			case 4: {
				srstLineMode = DUAL_OCTO;
				break;
			}				
			default: 			
					cpLogger.debug("Unkown Line mode - " + cmesrst.getSrstLineMode());				
		}
				
		if (null == srstLineMode) {
			srstLineMode = SINGLE;
		}		
		return srstLineMode;		
	}
	
		
}
