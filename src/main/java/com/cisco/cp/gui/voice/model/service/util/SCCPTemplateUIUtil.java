package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.engine.voice.datamodel.PhoneMiscellaneous;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * This class acts as the controller, interacts with the data model, maps the
 * data model object to the view objects.
 */
public class SCCPTemplateUIUtil {
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.voice.model.service.util.SCCPTemplateUIUtil");

	// Filter
	private static final int CONNECTED = 0;

	/**
	 * Selectors for filter(): the first four are line states, FLASH and HLOG are telephony
	 * switches; each value must stay distinct as a switch label.
	 */
	private static final int HOLD = 1;

	private static final int IDLE = 2;

	private static final int SEIZED = 3;

	private static final int FLASH = 4;

	private static final int HLOG = 5;

	/**
	 * Versions compared against the device's IOS version to decide whether line-state softkeys are
	 * filtered.
	 */
	private static final String IOS_124_15T = "12.4(15)T";

	private static final String IOS_124_11XJ = "12.4(11)XJ";
	
	private static final String IOS_124_11XV = "12.4(11)XV";
	
	private static final String IOS_124_11XW = "12.4(11)XW";
	
	/**
	 * locale object for the VoiceSCCPTemplate feature
	 */
	private static CPNELocaleModule featureLocale = new CPNELocaleModule(
			"VoiceSCCPTemplate");
	
	/**
	 * Softkeys removed by getCMEasSRSTSofkeysList when configured feature 4 (CME as SRST) is
	 * present.
	 */
	private static List<String> nonCMEasSRSTList = null;
	
	static{
		nonCMEasSRSTList = new ArrayList<String>();
		nonCMEasSRSTList.add("Acct");
		nonCMEasSRSTList.add("Flash");
	}

	/**
	 * This method creates a SCCPPhoneTemplate from the given UI bean.
	 * 
	 * @param bean
	 *            The UI data object containing the template properties.
	 * @return The instance of SCCPPhoneTemplate created in the memory.
	 * @throws Exception
	 */
	public static SCCPPhoneTemplate createPhoneTemplate(SCCPTemplateUIBean bean)
			throws Exception {
		SCCPPhoneTemplate phTemplate = new SCCPPhoneTemplate(bean
				.getTemplateId());
		// All five selected line-state lists on the bean must be non-null, since each is copied
		// into a new list.
		setCallStates(phTemplate, bean);

		if (bean.getBlockedFeatureList() != null)
			phTemplate.setBlockedFeatureList(new ArrayList<String>(bean
					.getBlockedFeatureList()));
		if (bean.getConferenceList() != null)
			phTemplate.setConferenceList(new ArrayList<String>(bean
					.getConferenceList()));
		// The codec is stored trimmed; a null codec leaves the template's codec unset.
		if (bean.getCodec() != null && !bean.getCodec().equals("None"))
			phTemplate.setCodec(bean.getCodec().trim());
		
		PhoneMiscellaneous phoneMiscellaneous = new PhoneMiscellaneous();
		// Every new template gets its own miscellaneous settings, filled from the bean flags
		// below.
		phTemplate.associatePhoneMiscellaneous(phoneMiscellaneous);
		phoneMiscellaneous.setAfterHoursExcept(bean.isAfterHoursExcept());
		phoneMiscellaneous.setBlockTransferPattern(bean.isBlockTransferPattern());
		phoneMiscellaneous.setMtp(bean.isMtp());
		phoneMiscellaneous.setMulticast(bean.isMulticast());
		phoneMiscellaneous.setNightService(bean.isNightService());
		
		return phTemplate;
	}

	/**
	 * Returns null when the bean is null or no template exists for its OID; otherwise the stored
	 * template is changed in memory and returned.
	 */
	public static SCCPPhoneTemplate updatePhoneTemplate(SCCPTemplateUIBean bean) throws Exception {
		if (null == bean) {
			return null;
		}

		SCCPPhoneTemplate template = null;
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		template = (SCCPPhoneTemplate) sIface.findByIDandType(bean.getOid(),
				SCCPPhoneTemplate.class
						.getName());
		String none = "None";
		if (template != null) {
			setCallStates(template, bean);
			// Unlike createPhoneTemplate, the blocked feature and conference lists must be
			// non-null here, since they are copied without a check.
			template.setBlockedFeatureList(new ArrayList<String>(bean
					.getBlockedFeatureList()));
			template.setConferenceList(new ArrayList<String>(bean
					.getConferenceList()));
			// A null codec or the "None" choice clears the codec; any other value is stored
			// trimmed.
			if (bean.getCodec() != null && !bean.getCodec().equals(none)) {
				template.setCodec(bean.getCodec().trim());
			} else {
				template.setCodec(null);
			}
			
			// The existing miscellaneous settings object is reused and overwritten; one is created
			// only when the template has none.
			PhoneMiscellaneous phoneMiscellaneous = template.getPhoneMiscellaneous();
			if (phoneMiscellaneous == null) {
				phoneMiscellaneous = new PhoneMiscellaneous();
			}
			phoneMiscellaneous.setAfterHoursExcept(bean.isAfterHoursExcept());
			phoneMiscellaneous.setBlockTransferPattern(bean.isBlockTransferPattern());
			phoneMiscellaneous.setMtp(bean.isMtp());
			phoneMiscellaneous.setMulticast(bean.isMulticast());
			phoneMiscellaneous.setNightService(bean.isNightService());
			
			template.associatePhoneMiscellaneous(phoneMiscellaneous);
			
			// The restart flag is carried over only on update, never on create.
			template.setRestart(bean.isRestart());
		}
		return template;

	}

	/**
	 * This method queries the database for specific softkey template
	 * information, maps the retrieved data model object to a view object.
	 * 
	 * @param id
	 *            The OID value to be used for query.
	 * @return The softkey template information in the form of a view object.
	 */
	public static SCCPTemplateUIBean getPhoneTemplate(Integer id)
			throws Exception {
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		SCCPTemplateUIBean bean = null;

		//Mappings for the list of softkeys to be added to CM
		List availableAlertingList = Arrays
				.asList(SCCPPhoneTemplate.ALERTING_LIST_ALL);
		List availableConnectedList = Arrays
				.asList(SCCPPhoneTemplate.CONNECTED_LIST_ALL);
		List availableHoldList = Arrays.asList(SCCPPhoneTemplate.HOLD_LIST_ALL);
		List availableIdleList = Arrays.asList(SCCPPhoneTemplate.IDLE_LIST_ALL);
		List availableSeizedList = Arrays
				.asList(SCCPPhoneTemplate.SEIZED_LIST_ALL);

		//List of softkeys to be added on CM
		List<String> selectedAlertingList = null;
		List selectedConnectedList = null;
		List selectedHoldList = null;
		List selectedIdleList = null;
		List selectedSeizedList = null;

		Integer oid = id;
		// create a new phone template with default values if oid is -1
		if (oid.intValue() == -1) {
			bean = new SCCPTemplateUIBean();
			bean.setOid(-1);
			selectedAlertingList = Arrays
					.asList(SCCPPhoneTemplate.ALERTING_LIST_DEFAULT);
			// Default selections for a new template are also cut down for CME as SRST; selections
			// read from a stored template are not.
			selectedAlertingList = getCMEasSRSTSofkeysList(selectedAlertingList);
	
			selectedConnectedList = Arrays
					.asList(SCCPPhoneTemplate.CONNECTED_LIST_DEFAULT);
			selectedConnectedList = getCMEasSRSTSofkeysList(selectedConnectedList);

			selectedHoldList = Arrays
					.asList(SCCPPhoneTemplate.HOLD_LIST_DEFAULT);
			selectedHoldList = getCMEasSRSTSofkeysList(selectedHoldList);
	
			selectedIdleList = Arrays
					.asList(SCCPPhoneTemplate.IDLE_LIST_DEFAULT);
			selectedIdleList = getCMEasSRSTSofkeysList(selectedIdleList);

			selectedSeizedList = Arrays
					.asList(SCCPPhoneTemplate.SEIZED_LIST_DEFAULT);
			selectedSeizedList = getCMEasSRSTSofkeysList(selectedSeizedList);

			bean.setMulticast(true); 
		} else {
			SCCPPhoneTemplate phTemplate = 
				(SCCPPhoneTemplate) sIface.findByIDandType(oid,
						SCCPPhoneTemplate.class.getName());
			
			//check if the template is null before creating a new SCCPTemplateUIBean
			if (phTemplate == null) {
				if(cpLogger.isDebugEnabled()){
					cpLogger.error("Error while retrieving template.");
				}
				
				String errorMessage = ExceptionHandlerUtil
						.getLocalizedErrorMessage("CP_GUI_ErrorMessages",
								"softkeytemplateisnull", null);
				// An OID other than -1 with no stored template is an error, not a new template.
				throw new CPException(errorMessage);
			}
			
			bean = new SCCPTemplateUIBean();
			bean.setOid(phTemplate.getOID());
			bean.setTemplateId(phTemplate.getTemplateId());
			Set phoneSet = phTemplate.getPhone();
			// Marks the template as in use when at least one phone refers to it.
			if( phoneSet!=null && phoneSet.size()>0 )
				bean.setPhoneAssoc(true);

			selectedAlertingList = phTemplate.getAlertingList();
			selectedConnectedList = phTemplate.getConnectedList();
			selectedHoldList = phTemplate.getHoldList();
			selectedIdleList = phTemplate.getIdleList();
			selectedSeizedList = phTemplate.getSeizedList();
			bean.setBlockedFeatureList(phTemplate.getBlockedFeatureList());
			bean.setConferenceList(phTemplate.getConferenceList());
			if(phTemplate.getCodec() != null)
				bean.setCodec(phTemplate.getCodec());
			if(phTemplate.getPhoneMiscellaneous() != null) {
				bean.setAfterHoursExcept(phTemplate.getPhoneMiscellaneous().isAfterHoursExcept());
				bean.setMtp(phTemplate.getPhoneMiscellaneous().isMtp());
				bean.setBlockTransferPattern(phTemplate.getPhoneMiscellaneous().isBlockTransferPattern());
				bean.setNightService(phTemplate.getPhoneMiscellaneous().isNightService());
				bean.setMulticast(phTemplate.getPhoneMiscellaneous().isMulticast());
			}
		}
		

		IOSVersion currentIOS = IOSVersion.getInstance((String)UIUtils.getDevice().getAttribute("_cpcid._ATTR_IOS_VERSION"));
		// Releases older than 12.4(15)T, other than the 12.4(11)XJ, XV and XW trains, get
		// ConfList, Join, RmLstC, Select and Meetme stripped per line state, from both the
		// available and the selected lists, so a stored template never shows keys that release
		// cannot take.
		if(currentIOS.compareWith(IOS_124_15T) < 0  && !currentIOS.getName().startsWith(IOS_124_11XJ) && 
				!currentIOS.getName().startsWith(IOS_124_11XV) && !currentIOS.getName().startsWith(IOS_124_11XW)){
			availableConnectedList = filter(availableConnectedList, CONNECTED);
			selectedConnectedList = filter(selectedConnectedList, CONNECTED);
	
			availableHoldList = filter(availableHoldList, HOLD);
			selectedHoldList = filter(selectedHoldList, HOLD);
	
			availableIdleList = filter(availableIdleList, IDLE);
			selectedIdleList = filter(selectedIdleList, IDLE);
	
			availableSeizedList = filter(availableSeizedList, SEIZED);
			selectedSeizedList = filter(selectedSeizedList, SEIZED);
		}
		
		List telephonyList = sIface.Query("from "
				+ TelephonySystem.class.getName() + " where device = "
				+ UIUtils.getDevice().getOID() + " and isDeleted = false");
		if (null != telephonyList && telephonyList.size() > 0) {

			// Only the first non-deleted telephony system of the current device decides the Flash
			// and HLog filtering.
			TelephonySystem telephony = (TelephonySystem) telephonyList.get(0);
			if (telephony != null && !telephony.isEnableFlash()) {
				availableConnectedList = filter(availableConnectedList, FLASH);				
				
				// Flash is dropped from the selected connected keys only for a new template; an
				// existing template keeps the Flash selection it already stores, and only the
				// available list loses it.
				if(oid.intValue() ==-1) {
					selectedConnectedList = filter(selectedConnectedList, FLASH);
				}
				
			}
			// HLog is dropped only from the available lists and never from the hold list; selected
			// HLog keys stay as stored.
			if (telephony != null && !telephony.isEnableHlog()) {
				availableConnectedList = filter(availableConnectedList, HLOG);
				availableIdleList = filter(availableIdleList, HLOG);
				availableSeizedList = filter(availableSeizedList, HLOG);
			}
		}

		// filter out already selected keys from available key list
		if (selectedAlertingList != null) {
			// Available keys exclude keys already selected, e.g. available [A, B, C] with selected
			// [B] gives [A, C]; when the selected list is null, the available list is left as is.
			availableAlertingList = (List) CollectionUtils.subtract(
					availableAlertingList, selectedAlertingList);
			availableAlertingList = getCMEasSRSTSofkeysList(availableAlertingList);
		}

		if (selectedConnectedList != null) {
			availableConnectedList = (List) CollectionUtils.subtract(
					availableConnectedList, selectedConnectedList);
			availableConnectedList = getCMEasSRSTSofkeysList(availableConnectedList);
		}

		if (selectedHoldList != null) {
			availableHoldList = (List) CollectionUtils.subtract(
					availableHoldList, selectedHoldList);
			availableHoldList = getCMEasSRSTSofkeysList(availableHoldList);

		}

		if (selectedIdleList != null) {
			availableIdleList = (List) CollectionUtils.subtract(
					availableIdleList, selectedIdleList);
			availableIdleList = getCMEasSRSTSofkeysList(availableIdleList);
		}

		if (selectedSeizedList != null) {
			availableSeizedList = (List) CollectionUtils.subtract(
					availableSeizedList, selectedSeizedList);
			availableSeizedList = getCMEasSRSTSofkeysList(availableSeizedList);
		}

		//fill up the view object
		bean.setAvailableAlertingList(availableAlertingList);
		bean.setSelectedAlertingList(selectedAlertingList);
		bean.setAvailableConnectedList(availableConnectedList);
		bean.setSelectedConnectedList(selectedConnectedList);
		bean.setAvailableHoldList(availableHoldList);
		bean.setSelectedHoldList(selectedHoldList);
		bean.setAvailableIdleList(availableIdleList);
		bean.setSelectedIdleList(selectedIdleList);
		bean.setAvailableSeizedList(availableSeizedList);
		bean.setSelectedSeizedList(selectedSeizedList);

		return bean;
	}

	/**
	 * Filters the softkeys based on status of HLog/Flash and support of feature
	 * by certain IOS version as per Line States.
	 * 
	 * @param list
	 *            List of selected and unselected softkeys.
	 * @param state
	 *            Line State CONNECTED/HOLD/IDLE/SEIZED or FLASH/HLOG
	 * @return List of keys filtered as per HLog/Flash state and IOS version support.
	 */
	private static List filter(List list, int state) {
		// A null input list, or a state with no case below, yields an empty list rather than null,
		// so a null selected list becomes empty after filtering.
		List newList = new ArrayList();

		switch (state) {

		case CONNECTED:
			// Filter if state is connected.
			if (list != null) {
				List temp = new ArrayList();
				temp.add("ConfList");
				temp.add("Join");
				temp.add("RmLstC");
				temp.add("Select");
				// Removes one occurrence per entry and returns a new list, e.g. [Answer, Join,
				// Select] minus [ConfList, Join, RmLstC, Select] gives [Answer].
				newList = (List) CollectionUtils.subtract(list, temp);
			}
			break;

		case HOLD:
			// Filter if state is Hold.
			if (list != null) {
				List temp = new ArrayList();
				temp.add("Join");
				temp.add("Select");
				newList = (List) CollectionUtils.subtract(list, temp);
			}
			break;

		case IDLE:
			// Filter if state is Idle.
			if (list != null) {
				List temp = new ArrayList();
				temp.add("ConfList");
				temp.add("Join");
				temp.add("RmLstC");
				newList = (List) CollectionUtils.subtract(list, temp);
			}
			break;

		case SEIZED:
			// Filter if state is Seized.
			if (list != null) {
				List temp = new ArrayList();
				temp.add("Meetme");
				newList = (List) CollectionUtils.subtract(list, temp);
			}
			break;

		case FLASH:
			// Filter if Flash is disabled in the telephony system
			if (list != null) {
				List temp = new ArrayList();
				temp.add("Flash");
				newList = (List) CollectionUtils.subtract(list, temp);
			}
			break;

		case HLOG:
			// Filter if Hlog is disabled in the telephony system
			if (list != null) {
				List temp = new ArrayList();
				temp.add("HLog");
				newList = (List) CollectionUtils.subtract(list, temp);
			}
			break;
		}

		return newList;
	}

	/**
	 * Sets the key(for the given line state) selected to template.
	 * 
	 * @param template
	 *            The phonetemplate.
	 * @param bean
	 *            The UI data object containing properties.
	 */
	private static void setCallStates(SCCPPhoneTemplate template,
			SCCPTemplateUIBean bean) {
		template.setAlertingList(new ArrayList<String>(bean
				.getSelectedAlertingList()));
		template.setConnectedList(new ArrayList<String>(bean
				.getSelectedConnectedList()));
		template.setHoldList(new ArrayList<String>(bean.getSelectedHoldList()));
		template.setIdleList(new ArrayList<String>(bean.getSelectedIdleList()));
		template
				.setSeizedList(new ArrayList<String>(bean.getSelectedSeizedList()));
	}
	
	// Removes the softkeys not supported when configured feature 4 (CME as SRST) is present
	private static List getCMEasSRSTSofkeysList(List tmp) throws Exception{
		List newList = null;
		UCFeaturesUtil.getInstance();
		List<Integer> confFeatureList = UCFeaturesUtil.getConfiguredFeatures(UIUtils.getDevice());
		// Feature 4 is CME as SRST; when configured, a new list without Acct and Flash is
		// returned, otherwise the same list object comes back unchanged.
		if(confFeatureList.contains(4)){
			newList = (List) CollectionUtils.subtract(tmp, nonCMEasSRSTList);
		}else{
			newList = tmp;
		}
		return newList;
	}
}
