package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.DialPlanPattern;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.TransferPattern;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.AdvTelephonyBean;
import com.cisco.cp.gui.voice.view.beans.DialPlanPatternBean;
import com.cisco.cp.gui.voice.view.beans.TransferPatternBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * This is the AdvancedTelephony service class.
 * 
 */
public class AdvancedTelephonyService implements UIServiceInterface,
		UIPreviewServiceInterface {

	private static final CPLogger cpLogger = new CPLogger(
			AdvancedTelephonyService.class.getName());

	private static final String FLASH_STR = "flash";

	private static final String COLON = ":";

	private static final String MOH_NOT_SET = " ";

	private static final int FIRST_NAME_FIRST = 0;

	private static final int LAST_NAME_FIRST = 1;

	/**
	 * Holds the command array of the latest updateItem call; each call replaces it.
	 */
	AbstractCommand[] commands = null;

	/**
	 * UIServiceInterface's method. Not applicable here. Returns empty list.
	 * 
	 * @List itms
	 * @return List
	 */
	public List getAllItems(List itms) throws Exception {
		return new ArrayList();
	}

	/**
	 * UIServiceInterface's method. Not applicable here. Returns null.
	 * 
	 * @Object itm
	 * @return Object
	 */
	public Object createItem(Object itm) throws Exception {
		return createItem(itm, false);
	}

	/**
	 * Not applicable for this UI Bean.
	 * 
	 * Object itm
	 * 
	 * @param isPreview
	 * @return Object
	 * @throws Exception
	 */
	public Object createItem(Object itm, boolean isPreview) throws Exception {
		return null;
	}

	/**
	 * UIServiceInterface's method. Updates the item and always returns true.
	 * 
	 * @Object itm
	 * @return boolean
	 */
	public boolean updateItem(Object itm) throws Exception {
		// The result of the two-argument call is ignored. So this also returns true when the bean
		// is null or no TelephonySystem matches its OID.
		updateItem(itm, false);
		return true;
	}

	/**
	 * Updates the attribute values of TelephonySystem with the values set by
	 * the GUI user, then previews or persists the change.
	 * 
	 * @Object itm - AdvTelephonyBean
	 * @return Object - the preview result when previewing, else a Boolean
	 */
	public Object updateItem(Object itm, boolean isPreview) throws Exception {
		// Any item that is not an AdvTelephonyBean throws ClassCastException. If the bean is null
		// or no entity matches its OID, nothing is persisted and the result is false, or null when
		// previewing.
		boolean flag = false;
		AdvTelephonyBean bean = null;
		PreviewResult result = null;
		try {
			bean = (AdvTelephonyBean) itm;
			if (bean != null) {
				TelephonySystem telephony = null;
				ServiceAccessInterface sIface = UIUtils.getSALInf();
				telephony = (TelephonySystem) sIface.findByIDandType(bean
						.getOid(), TelephonySystem.class.getName());
				if (telephony != null) {

					// set the attribute values of the telephony object with
					// values set by the GUI user.

					// set the text message
					String sysMessage = bean.getSysMessage().trim();
					// A blank or whitespace-only message is stored as null, not as an empty
					// string.
					if (sysMessage.length() == 0) {
						sysMessage = null;
					}
					telephony.setSystemMessage(sysMessage);

					// set the directory schema type
					int schemaType = bean.getDirSchemaType();
					// Only LAST_NAME_FIRST (1) selects the second schema. Every other value falls
					// back to index 0, and populateBean maps the stored string back the same way.
					String schema = TelephonySystem.DIR_NAMING_SCHEMA[FIRST_NAME_FIRST];
					if (schemaType == LAST_NAME_FIRST) {
						schema = TelephonySystem.DIR_NAMING_SCHEMA[LAST_NAME_FIRST];
					}
					telephony.setDirNamingSchema(schema);

					// set the MOH
					String moh = bean.getMoh().trim();
					// The MOH_NOT_SET entry " " trims to empty, so picking it in the list clears
					// the stored MOH.
					if (moh.length() == 0) {
						moh = null;
					}
					telephony.setMoh(moh);

					// set the DefaultPIN and its override values
					String pin = bean.getDefaultPIN().trim();
					boolean pinOverride = bean.isPinOverride();
					// Clearing the PIN also forces override off, so an override is never stored
					// without a PIN.
					if (pin.length() == 0) {
						pin = null;
						pinOverride = false;
					}
					telephony.setDefaultPin(pin);
					telephony.setPinOverride(pinOverride);

					// set the Web Admin Configurations
					String webUser = bean.getWebSysUser();
					String webPass = bean.getWebSysPass();
					// Stored admin credentials change only when both the user and the password are
					// non-empty. An empty password keeps the old pair.
					if (null != webPass && webPass.length() != 0
							&& webUser.length() != 0) {
						telephony.setWebAdminUserName(webUser);
						telephony.setWebAdminPassword(webPass);
					}

					// set the Web Custom Account Configurations
					boolean isCustAccEnabled = bean.isEnableCustAccount();
					String custUser = null;
					String custPass = null;
					// When enabled with an empty user or password, the stored custom credentials
					// stay as they are. Disabling nulls both, and populateBean then reads a null
					// user name back as disabled.
					if (isCustAccEnabled) {
						custUser = bean.getWebCustUser();
						custPass = bean.getWebCustPass();
						if (null != custPass && custPass.length() != 0
								&& custUser.length() != 0) {
							telephony.setWebCustUserName(custUser);
							telephony.setWebCustPassword(custPass);
						}
					} else { // disabling
						telephony.setWebCustUserName(custUser);
						telephony.setWebCustPassword(custPass);
					}

					// set the various time out values
					telephony.setTimeoutInterdigit(getTimeOutIntValue(bean
							.getInterdigitTimeout(), 10));
					telephony.setTimeoutRinging(getTimeOutIntValue(bean
							.getRingingTimeout(), 180));
					telephony.setTimeoutBusy(getTimeOutIntValue(bean
							.getBusyTimeout(), 10));

					// set the URL values for Authentication, service,
					// directory, idle, info, message and proxy server
					String authURL = getModelValue(bean.getAuthenticationURL());
					telephony.setAuthenticationURL(authURL);
					// Clearing the authentication URL also clears its user name and password.
					if (null == authURL) {
						telephony.setAuthUserName(null);
						telephony.setAuthPassword(null);
					}
					telephony.setInformationURL(getModelValue(bean
							.getInformationURL()));
					telephony.setMessagesURL(getModelValue(bean
							.getMessagesURL()));
					telephony.setProxyServerURL(getModelValue(bean
							.getProxyServerURL()));

					String serviceURL = getModelValue(bean.getServicesURL());
					telephony.setServicesURL(serviceURL);
					// Clearing the services URL also clears its display name.
					if (null == serviceURL) {
						telephony.setServiceURLName(null);
					}
					telephony.setDirectoriesURL(getModelValue(bean
							.getDirectoriesURL()));
					telephony.setIdleURL(getModelValue(bean.getIdleURL()));
					telephony.setIdleURLTimeout(getTimeOutIntValue(bean
							.getIdleURLTimeout(), 0));

					// Creates the transfer pattern list to be associated with
					// the telephony.
					// Also removes the dissociated transfer pattern.
					List modifiedPatternList = bean.getTransferPatterns();
					List existingPatternList = getTransferPatternBeanList(telephony
							.getTransferPatternList());
					// CollectionUtils.subtract matches by the beans' equals. New holds beans in
					// the edited list but not the stored one; deleted holds the reverse.
					List newPatterns = (List) CollectionUtils.subtract(
							modifiedPatternList, existingPatternList);
					List deletedPatterns = (List) CollectionUtils.subtract(
							existingPatternList, modifiedPatternList);

					if (newPatterns != null && newPatterns.size() != 0) {
						Iterator it = newPatterns.iterator();
						while (it.hasNext()) {
							TransferPatternBean patternBean = (TransferPatternBean) it
									.next();
							TransferPattern pattern = new TransferPattern();
							pattern.setPattern(patternBean.getPattern());
							pattern.setIsBlindTransfer(patternBean.isBlindTransfer());
							telephony.associateTransferPatternList(pattern);
						}
					}
					if (deletedPatterns != null && deletedPatterns.size() != 0) {
						Iterator it = deletedPatterns.iterator();
						while (it.hasNext()) {
							TransferPatternBean patternBean = (TransferPatternBean) it
									.next();
							// The entity to drop is looked up by OID among those currently on the
							// telephony object.
							TransferPattern pattern = getDeletedTransferPattern(
									patternBean, telephony
											.getTransferPatternList());
							telephony.dissociateTransferPatternList(pattern);
						}
					}

					// Creates the dial plan pattern list to be associated with
					// the
					// telephony. Also removes the dissociated dial plan
					// pattern.
					List modifiedDPPatternList = bean.getDialPlanPatterns();
					List existingDPPatternList = getDialPlanPatternBeanList(telephony
							.getDialPlanPatternList());
					List newDPPatterns = (List) CollectionUtils.subtract(
							modifiedDPPatternList, existingDPPatternList);
					List deletedDPPatterns = (List) CollectionUtils.subtract(
							existingDPPatternList, modifiedDPPatternList);
					if (newDPPatterns != null && newDPPatterns.size() != 0) {
						Iterator it = newDPPatterns.iterator();
						while (it.hasNext()) {
							DialPlanPatternBean patternBean = (DialPlanPatternBean) it
									.next();
							DialPlanPattern pattern = new DialPlanPattern();
							// Tag and extension length arrive as strings and are parsed here, so
							// non-numeric text throws NumberFormatException. An empty extension
							// pattern is stored as null.
							pattern.setTag(new Integer(patternBean.getTag()));
							pattern.setPattern(patternBean.getPattern());
							pattern.setExtLength(new Integer(patternBean
									.getExtLength()));
							String extPattern = patternBean.getExtPattern();
							if (extPattern != null
									&& extPattern.length() == 0) {
								extPattern = null;
							}
							pattern.setExtPattern(extPattern);
							pattern.setNoReg(patternBean.isNoReg());
							telephony.associateDialPlanPatternList(pattern);
						}
					}
					if (deletedDPPatterns != null
							&& deletedDPPatterns.size() != 0) {
						Iterator it = deletedDPPatterns.iterator();
						while (it.hasNext()) {
							DialPlanPatternBean patternBean = (DialPlanPatternBean) it
									.next();
							DialPlanPattern pattern = getDeletedDialPlanPattern(
									patternBean, telephony
											.getDialPlanPatternList());
							telephony.dissociateDialPlanPatternList(pattern);
						}
					}

					// One UPDATE command carries the whole modified entity, pattern changes
					// included. Preview returns a PreviewResult without persisting.
					Command cmdTemplate = new Command();
					cmdTemplate.setManagedResource(telephony);
					cmdTemplate.setOperationType(Command.OPERATION_TYPE.UPDATE);
					commands = new Command[1];
					commands[0] = cmdTemplate;

					if (isPreview) {
						result = sIface.preview(commands);
					} else {
						sIface.persist(commands);
					}
					flag = true;
				}
			}
		} catch (Exception ex) {
			// The message is logged only when debug is enabled; the exception is always rethrown
			// unchanged.
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Error while updating Advanced Telephony Settings");
			}
			throw ex;
		}
		// The return type depends on the mode: a PreviewResult (possibly null) when previewing, a
		// Boolean otherwise.
		if (isPreview)
			return result;
		else
			return flag;
	}

	public boolean deleteItem(Object itm) throws Exception {

		return false;
	}

	/**
	 * Retrieves the TelephonySystem of the current device and returns it as
	 * an AdvTelephonyBean, including the router mode. Returns null if the
	 * incoming map is null or empty.
	 * 
	 * @param Map
	 *            - request parameters
	 * 
	 * @exception Exception
	 *                if caught
	 * @return Object
	 */
	public Object getItem(Map id) throws Exception {
		Object value = null;
		// The map's contents are never read; it only has to be non-null and non-empty. The first
		// non-deleted TelephonySystem and RouterMode of the current device are used.
		if (id != null && !id.isEmpty()) {
			AdvTelephonyBean bean = null;
			TelephonySystem telephony = null;
			try {
				ServiceAccessInterface sIface = UIUtils.getSALInf();
				CPCommonDevice dev = UIUtils.getDevice();
				List tmpList = sIface.Query("from "
						+ TelephonySystem.class.getName()
						+ " where device = " + dev.getOID()
						+ " and isDeleted = false");
				if (tmpList != null && tmpList.size() != 0) {
					telephony = (TelephonySystem) tmpList.get(0);
					bean = populateBean(telephony);
				}
				if (null != bean) {
					List modeList = sIface.Query("from "
							+ RouterMode.class.getName()
							+ " where device = " + dev.getOID()
							+ " and isDeleted = false");
					if (null != modeList && (modeList.size() != 0)) {
						RouterMode rtrMode = (RouterMode) modeList.get(0);
						if (null != rtrMode) {
							bean.setRtrMode(rtrMode.getRouterMode());
						}
					}
				}
			} catch (Exception ex) {
				if (cpLogger.isDebugEnabled()) {
					cpLogger.error("Error while retrieving advanced telephony service.");
				}
				throw ex;
			}
			value = bean;
		}
		return value;
	}

	/**
	 * UIServiceInterface's method. Not applicable here.
	 * 
	 * @Object newItem
	 * @Object oldItem
	 * @List changes
	 * 
	 * @return boolean
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	/**
	 * Preview method.
	 * 
	 * @CommandBean[] commands - array of CommandBean
	 * 
	 * @return Object - preview result, or null
	 * @throws Exception
	 */
	public Object preview(CommandBean[] cmds) throws Exception {
		Object result = null;
		// Only a single command is handled. Type 1 goes to createItem, which returns null here,
		// and type 3 also yields null.
		if (null != cmds && cmds.length == 1) {
			for (int i = 0; i < cmds.length; i++) {
				CommandBean command = cmds[0];
				if (null != command && null != command.getBeanObj()) {
					int opType = command.getOperationType();
					// 1 = add, 2 = edit, 3 = delete
					if (opType == 1) {
						result = createItem(command.getBeanObj(), true);
					} else if (opType == 2) {
						result = updateItem(command.getBeanObj(), true);
					} else if (opType == 3) {
						result = null;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Populates the AdvTelephonyBean with the TelephonySystem entity's
	 * description. The RouterMode setting is not set here and will be set in
	 * the calling sub-routine.
	 * 
	 * @TelephonySystem telephony - TelephonySystem entity
	 * @return AdvTelephonyBean bean
	 */
	private AdvTelephonyBean populateBean(TelephonySystem telephony)
			throws ImproperInputException, DatabaseException,
			TransportException {
		AdvTelephonyBean bean = null;

		// populate the bean if telephony system is not null.
		if (telephony == null) {
			return bean;
		} else {
			bean = new AdvTelephonyBean();
		}

		// set the id of the persisted object
		bean.setOid(telephony.getOID());

		// set the system message
		bean.setSysMessage(telephony.getSystemMessage());

		// set directory schema type
		int schemaType = 0;
		String schema = telephony.getDirNamingSchema();
		if ((schema != null)
				&& schema.equals(TelephonySystem.DIR_NAMING_SCHEMA[LAST_NAME_FIRST])) {
			schemaType = 1;
		}
		bean.setDirSchemaType(schemaType);

		// set the web admin configuration
		bean.setWebSysUser(telephony.getWebAdminUserName());
		bean.setWebSysPass(telephony.getWebAdminPassword());

		// set the web custom configuration
		String webCustUserName = telephony.getWebCustUserName();
		// The custom account shows as enabled only when a user name is stored.
		if (webCustUserName != null) {
			bean.setEnableCustAccount(true);
			bean.setWebCustUser(webCustUserName);
			bean.setWebCustPass(telephony.getWebCustPassword());
		}

		// set the MOH settings
		List mohFileList = getMohFileList();
		String mohFileName = telephony.getMoh();
		// A stored MOH file not found on flash, for example while offline, is appended so the
		// current value still appears among the choices.
		if ((null != mohFileName) && !mohFileList.contains(mohFileName)) {
			mohFileList.add(mohFileName);
		}
		bean.setMoh(mohFileName);
		bean.setMohFiles(mohFileList);

		// set the default PIN settings
		bean.setDefaultPIN(telephony.getDefaultPin());
		bean.setPinOverride(telephony.isPinOverride());

		// set the time out settings
		bean.setInterdigitTimeout(Integer.toString(telephony
				.getTimeoutInterdigit()));
		bean.setBusyTimeout(Integer.toString(telephony.getTimeoutBusy()));
		bean.setRingingTimeout(Integer.toString(telephony.getTimeoutRinging()));

		// set the authentication settings
		bean.setAuthenticationURL(telephony.getAuthenticationURL());

		// set the various URLs
		bean.setDirectoriesURL(telephony.getDirectoriesURL());
		bean.setInformationURL(telephony.getInformationURL());
		bean.setMessagesURL(telephony.getMessagesURL());
		bean.setProxyServerURL(telephony.getProxyServerURL());

		// set the service URLs
		bean.setServicesURL(telephony.getServicesURL());

		// set the idle URL setting
		String idleUrl = telephony.getIdleURL();
		bean.setIdleURL(idleUrl);

		// set the idle time out setting
		if ((null != idleUrl) && (idleUrl.trim().length() != 0)) {
			bean.setIdleURLTimeout(Integer
					.toString(telephony.getIdleURLTimeout()));
		}

		// set the transfer pattern list associated with the telephony system.
		bean.setTransferPatterns(getTransferPatternBeanList(telephony
				.getTransferPatternList()));

		// set dial plan pattern list
		bean.setDialPlanPatterns(getDialPlanPatternBeanList(telephony
				.getDialPlanPatternList()));

		return bean;
	}

	/**
	 * Returns a list of *.wav and *.au file list on all flash cards, which
	 * contains the MOH file list. The file list will be shown to the user for
	 * selecting one file if required.
	 * 
	 * The list always starts with a blank entry meaning no MOH is set. In
	 * offline mode only that entry is returned.
	 * 
	 * 
	 * @return List
	 */
	private List getMohFileList() throws ImproperInputException,
			DatabaseException, TransportException {
		List mohFilelist = new ArrayList();
		// This blank entry is always first, and it is the only entry in offline mode.
		mohFilelist.add(MOH_NOT_SET);
		CPNetworkEntity dev = UIUtils.getDevice();
		if (CPSettings.getInstance().getCPMode(dev) != CPSettings.CPMODE.OFFLINE) {
			CPFlashHelper flashHelper = new CPFlashHelper(dev);
			HashMap<Integer, List<String>> flashSlotAndFiles = null;
			flashSlotAndFiles = flashHelper.getAllFilesOnFlashCards(false);
			if (!flashSlotAndFiles.isEmpty()) {
				Set entrySet = flashSlotAndFiles.entrySet();
				Iterator it = entrySet.iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					Integer slot = (Integer) entry.getKey();
					List<String> fileList = (List<String>) entry.getValue();
					filterAndPopulateList(mohFilelist, fileList, slot);
				}
			}
		}
		return mohFilelist;
	}

	/**
	 * Filters the file names ending with "*.au" and "*.wav" and populates the
	 * mohFilelist. The incoming filelist denotes the list of files available
	 * under the flash card specified by the slot.
	 * 
	 * @List mohFilelist
	 * @List fileList
	 * @Integer slot
	 */
	private void filterAndPopulateList(List mohFilelist, List<String> fileList,
			Integer slot) {
		String slotStr = slot.toString();
		String flashPath = null;
		// Slot 0 gives "flash:/" and slot 2 gives "flash2:/". The extension match ignores case, so
		// "Hold.WAV" in slot 1 becomes "flash1:/Hold.WAV".
		if (slotStr.equals("0")) {
			flashPath = new StringBuilder().append(FLASH_STR).append(":/")
					.toString();
		} else {
			flashPath = new StringBuilder().append(FLASH_STR).append(slotStr)
					.append(COLON).append("/").toString();
		}

		Iterator fileIt = fileList.iterator();
		while (fileIt.hasNext()) {
			String fileName = (String) fileIt.next();
			String lowerCaseFileName = fileName.toLowerCase();
			if (lowerCaseFileName.endsWith(".au")
					|| lowerCaseFileName.endsWith(".wav")) {
				mohFilelist.add(new StringBuilder().append(flashPath).append(
						fileName).toString());
			}
		}
	}

	/**
	 * Returns the transfer pattern bean list from the set of TransferPattern
	 * object.
	 * 
	 * @Set<TransferPattern> transferPatternSet
	 * @return List<TransferPatternBean>
	 */
	private List<TransferPatternBean> getTransferPatternBeanList(
			Set<TransferPattern> transferPatternSet) {
		List<TransferPatternBean> patternList = new ArrayList<TransferPatternBean>();
		if (null != transferPatternSet) {
			Iterator<TransferPattern> tPIt = transferPatternSet.iterator();
			while (tPIt.hasNext()) {
				TransferPattern tPattern = tPIt.next();
				TransferPatternBean patternBean = new TransferPatternBean();
				patternBean.setOid(tPattern.getOID());
				patternBean.setPattern(tPattern.getPattern());
				patternBean.setBlindTransfer(tPattern.isIsBlindTransfer());
				patternList.add(patternBean);
			}
		}

		return patternList;
	}

	/**
	 * Returns the dial plan pattern list from the set of DialPlanPattern
	 * object.
	 * 
	 * @Set<DialPlanPattern> dialPlanPatternSet
	 * @return List<DialPlanPatternBean>
	 */
	private List<DialPlanPatternBean> getDialPlanPatternBeanList(
			Set<DialPlanPattern> dialPlanPatternSet) {
		List<DialPlanPatternBean> patternList = new ArrayList<DialPlanPatternBean>();
		if (null != dialPlanPatternSet) {
			Iterator<DialPlanPattern> dPIt = dialPlanPatternSet.iterator();
			while (dPIt.hasNext()) {
				DialPlanPattern dpPattern = dPIt.next();
				DialPlanPatternBean patternBean = new DialPlanPatternBean();
				patternBean.setOid(dpPattern.getOID());
				patternBean.setTag(dpPattern.getTag().toString());
				patternBean.setPattern(dpPattern.getPattern());
				patternBean.setExtLength(dpPattern.getExtLength().toString());
				patternBean.setExtPattern(dpPattern.getExtPattern());
				patternBean.setNoReg(dpPattern.isNoReg());
				patternList.add(patternBean);
			}
		}
		return patternList;
	}

	/**
	 * Returns time out int value. If timeoutStr is null or empty then the
	 * default value is returned. Else the time out value is converted to int
	 * and returned.
	 * 
	 * @param String
	 *            timeoutStr
	 * @int defaultValue
	 * @return int
	 */
	private int getTimeOutIntValue(String timeoutStr, int defaultValue) {
		// For example, "30" gives 30 and "" gives the default. Text that is not an int throws
		// NumberFormatException.
		int timeoutValue = defaultValue;
		if (null != timeoutStr && timeoutStr.length() != 0) {
			timeoutValue = Integer.parseInt(timeoutStr);
		}
		return timeoutValue;
	}

	/**
	 * Returns the trimmed bean value, or null if it is blank.
	 * 
	 * @String beanValue
	 * @return String
	 */
	private String getModelValue(String beanValue) {
		// For example, "  " gives null and " x " gives "x".
		String value = beanValue.trim();
		if (value.length() == 0) {
			value = null;
		}
		return value;
	}

	/**
	 * Retrieves the TransferPattern object from the set of TransferPattern
	 * object whose OID matches with the incoming TransferPatternBean's
	 * attribute.
	 * 
	 * @TransferPatternBean patternBean
	 * @Set<TransferPattern> transferPatterns
	 * @return TransferPattern
	 */
	private TransferPattern getDeletedTransferPattern(
			TransferPatternBean patternBean,
			Set<TransferPattern> transferPatterns) {
		// Matches the bean's int OID against each entity OID's intValue. Returns null when the set
		// is null or nothing matches.
		if (null != transferPatterns) {
			Iterator<TransferPattern> pIt = transferPatterns.iterator();
			while (pIt.hasNext()) {
				TransferPattern tPattern = pIt.next();
				if (tPattern.getOID() != null
						&& (patternBean.getOid() == tPattern.getOID()
								.intValue())) {
					return tPattern;
				}
			}
		}
		return null;
	}

	/**
	 * Retrieves the DialPlanPattern object from the set of DialPlanPattern
	 * object whose OID matches with the incoming DialPlanPatternBean's
	 * attribute.
	 * 
	 * @DialPlanPatternBean patternBean
	 * @Set<DialPlanPattern> dialPlanPatterns
	 * @return DialPlanPattern
	 */
	private DialPlanPattern getDeletedDialPlanPattern(
			DialPlanPatternBean patternBean,
			Set<DialPlanPattern> dialPlanPatterns) {
		// Matches the bean's int OID against each entity OID's intValue. Returns null when the set
		// is null or nothing matches.
		if (null != dialPlanPatterns) {
			Iterator<DialPlanPattern> dIt = dialPlanPatterns.iterator();
			while (dIt.hasNext()) {
				DialPlanPattern dpPattern = dIt.next();
				if (dpPattern.getOID() != null
						&& (patternBean.getOid() == dpPattern.getOID()
								.intValue())) {
					return dpPattern;
				}
			}
		}
		return null;
	}
}
