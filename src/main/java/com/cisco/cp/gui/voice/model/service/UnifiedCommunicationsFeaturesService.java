/*
 * Turns the current device's single UnifiedCommunicationsFeatures record into a UCFeaturesBean for
 * the GUI, with one boolean flag per feature code and a list of summary rows. It writes bean edits
 * back as an UPDATE command through the service access layer, which either previews or persists
 * it. When an edit switches CUCME off under the conditions in isSIPDeletionRequired, deleteSIPData
 * first issues delete commands for the device's type 1 user accounts, phones, extensions and
 * orphan tag records, and previews are merged into one result. Every data-model query is scoped to
 * UIUtils.getDevice(), so a device must be selected before any call. It also checks a set of
 * device IPs for matching configured features and for existing profile files.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceDnTags;
import com.cisco.cp.engine.voice.datamodel.OrphanVoicePoolTags;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeaturesAvailability;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.UCFeaturesBean;
import com.cisco.cp.gui.voice.view.beans.UCFeaturesSummaryBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UnifiedCommunicationsFeaturesService implements UIServiceInterface,
															UIPreviewServiceInterface {

	protected final static CPLogger CP_LOGGER = new CPLogger(UnifiedCommunicationsFeaturesService.class.getName());

	/**
	 * Summary row labels: each UCFeaturesSummaryBean built in generateSummaryBean pairs one of
	 * these names with a value such as a feature name, a version or a hardware description.
	 */
	private static final String _CONFIGURED_FEATURES_SUMMARY_TEXT = "Configured Unified Communications Feature(s)";

	private static final String _CONFIGURED_CUCME_SUMMARY_TEXT = "Cisco Unified Call Manager Express Version ";
	private static final String _CONFIGURED_CUBE_SUMMARY_TEXT = "Cisco Unified Border Element Version ";
	private static final String _AVAILALBE_TRUNKS_SUMMARY_TEXT = "Available Trunk Hardware";
	private static final String _AVAILALBE_PVDM_SUMMARY_TEXT = "Available Media Resources(PVDM) Hardware";

	/**
	 * Holds the same entity name as _DATA_MODEL; getItem queries with this constant, while
	 * getAllItems and updateItem use _DATA_MODEL.
	 */
	private static final String _UC_DATA_MODEL = "UnifiedCommunicationsFeatures";
	private static final String _UC_MODEL_AVAILABILITY = "UnifiedCommunicationsFeaturesAvailability";

	/**
	 * Voice ports whose hardware model equals this value are left out of the trunk hardware list.
	 */
	private static final String _LOGICAL_PORT = "Logical Port";
	/**
	 * Entity name queried for the PVDM rows of the summary.
	 */
	private static final String _PVDM_CARD = "PVDMCard";

	/**
	 * Suffix of the profile file names built by getUserProfileFile.
	 */
	public static final String XMLEXTENSION = ".xml";
    /**
     * Typed empty array handed to toArray so each command list becomes the Command[] that preview
     * and persist take.
     */
    private static final Command[] EMPTY_COMMANDS = {};

    /**
     * 5 * 60 * 1000 = 300000 ms, that is five minutes; set as the non-interactive device timeout
     * just before the persist in updateItem.
     */
    private static final int CUSTOM_SOCKET_TIMEOUT = 5*60*1000;

	/**
	 * Shared by callPersist and callPreview; each call replaces it with a new one-element array,
	 * so it only holds the most recent command.
	 */
	AbstractCommand[] commands = null;
	CPCommonDevice cpDevice = null;


	List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();

	private final static String _DATA_MODEL = "UnifiedCommunicationsFeatures";

	/**
	 * Delegates to the non-preview overload and returns the incoming item itself, whatever that
	 * overload produced.
	 */
	public Object createItem(Object itm) throws CPException {

		createItem(itm,false);
		return itm;
	}

	/**
	 * Preview mode returns the preview result of a one-command array; persist mode commits that
	 * array and returns null.
	 */
	public Object createItem(Object itm,boolean isPreview) throws CPException {
		if(isPreview)
		{
			return callPreview(null);
		}
		else
		{
			callPersist(null);
		}

		return null;
	}

	public boolean deleteItem(Object itm) throws Exception {
		return (null != deleteItem(itm,false));
	}

	private Object deleteItem(Object itm, boolean isPreview) throws Exception
	{
		CP_LOGGER.trace("DSPResourceService.deleteItem:->");

		return null;
	}


	private Object deleteItems (List beans ,boolean isPreview) throws Exception
	{
		CP_LOGGER.trace("DSPResourceService.deleteItems:->");
		return null;
	}

	/**
	 * Get all Unified Communications Features associated with the device
	 */

	public List getAllItems(List args) throws Exception {
		CP_LOGGER.debug(".->UnifiedCommunicationsFeaturesService.getAllItems");

		List<UCFeaturesBean> beans = new ArrayList<UCFeaturesBean>();
		UnifiedCommunicationsFeatures ucFeatures = null;

		try
		{
			// Only the first record is used; with no record the method returns null rather than an
			// empty list, so callers must handle both.
			List dataModelList = getDataModel(_DATA_MODEL);

			if(null != dataModelList && dataModelList.size() > 0)
			{
				ucFeatures = (UnifiedCommunicationsFeatures) dataModelList.get(0);
			}

			if(null == ucFeatures)
			{
				return null;
			}

			// generateUIBean must run before generateSummaryBean, because the summary is built
			// from the configured feature list the bean receives here.
			UCFeaturesBean ucBean = generateUIBean(ucFeatures);

			generateSummaryBean(ucBean);

			beans.add(ucBean);
		}
		catch (Exception e)
		{
			// The exception is logged and rethrown unchanged, so callers see the original failure.
			CP_LOGGER.error("X .<- UnifiedCommunicationsFeaturesService.getAllItems"+e);
			e.printStackTrace();

			throw e;
		}

		CP_LOGGER.debug(".<-UnifiedCommunicationsFeaturesService.getAllItems");

		return beans;
	}

	/**
	 * Get the Unified Communications Features of the device for the passed ID
	 * @exception Exception
	 * @return Object UCFeaturesBean
	 */

	public Object getItem(Map id) throws Exception {

		CP_LOGGER.debug(".->UnifiedCommunicationsFeaturesService.getItem");

		UCFeaturesBean ucBean = null;
		// This has the oid and beanClass name passed earlier.

		UnifiedCommunicationsFeatures ucFeatures = null;

		// The map must hold an Integer under "oid"; a missing or negative value goes to the error
		// branch. The oid only gates the lookup: the record read is the device's first feature
		// record.
		Integer oid = (Integer) id.get("oid");

		if (oid != null && oid.intValue() >= 0)
		{
			List list = getDataModel(_UC_DATA_MODEL);

			if(null != list && list.size() > 0)
			{
				ucFeatures = (UnifiedCommunicationsFeatures) list.get(0);

				ucBean = generateUIBean(ucFeatures);

				// Unlike generateUIBean, which reads availability only from the database,
				// getUCAvailability refreshes it from the device when no row exists, so this call
				// may contact the device.
				UnifiedCommunicationsFeaturesAvailability avail = getUCAvailability(getDevice());

				if(null != avail && avail.isModeBorderElementConfigured()){
					ucBean.setISRG2(true);
				}
			}

			CP_LOGGER.debug(".<-UnifiedCommunicationsFeaturesService.getItem");

			// Null when the device has no feature record.
			return ucBean;
		}
		else
		{
			CP_LOGGER.error("OID or bean value is invalid in the map passed to getItem");
			throw UISALUtil.getGenericUIException(null);

		}
	}

	/**
	 * Update the Unified Communications Features of the device
	 * @return boolean flag
	 * @throws Exception
	 */
	public boolean updateItem(Object itm) throws Exception {

		// Runs a real update; the result is true whenever the overload returns non-null, which for
		// a non-null item is the Boolean flag.
		return (null != updateItem(itm, false));
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		return false;
	}


	/**
	 * Update all Unified Communications Features associated with device
	 */

	public Object updateItem(Object itm,boolean isPreview) throws CPException {

		CP_LOGGER.debug(" .-> UnifiedCommunicatrionsFeaturesService.updateItem");

		boolean isSIPDeletionRequired = false;

		// DataModel object to update
		UnifiedCommunicationsFeatures ucFeatures = null;

		// return value for persist
		boolean flag = true;

		// bean object
		UCFeaturesBean bean = null;

		// List of objects to persist
		List<AbstractCommand> persistList = new ArrayList<AbstractCommand>();

		PreviewResult result = null;
		PreviewResult pResult = null;

		// Get the device handle
		CPCommonDevice device = getDevice();

		// Built with the same preview mode and device as the call; it supplies the UPDATE command
		// added to persistList below.
		UISALUtil salUtil = new UISALUtil(isPreview,true,device);

		// A null item returns null, which updateItem(Object) reports as false.
		if(null == itm)
		{
			return null;
		}

		// Cast to UCatureBean object

		bean = (UCFeaturesBean)itm;

		// Get The dataModel object
		List dataModelList = getDataModel(_DATA_MODEL);

		// Only the device's first feature record is edited.
		if(null != dataModelList && dataModelList.size() > 0)
		{
			ucFeatures = (UnifiedCommunicationsFeatures) dataModelList.get(0);
		}

		//  update the DataModel object with the incoming values.
		updateUnifiedCommunicationsFeatures(ucFeatures, bean);

		// Determine if SIP profile deletion required and add the command accordingly.
		isSIPDeletionRequired = isSIPDeletionRequired(ucFeatures);

		// The check reads the changeset of the values just copied from the bean, so it must follow
		// updateUnifiedCommunicationsFeatures. The cascaded deletes are issued before the update
		// command; in persist mode they are committed before it.
		if(isSIPDeletionRequired)
		{
			// do the deletion in another API by checking the Configured Features.
			result = deleteSIPData(result,isPreview);
		}

		persistList.add(salUtil.getCommand(ucFeatures, Command.OPERATION_TYPE.UPDATE, device));

		// Call The preview or the persist here
		if(isPreview)
		{
			// result is null when no cascade ran, and then only the update preview is returned;
			// otherwise combineResults folds the cascade preview and the update preview into one.
			pResult = ServiceAccessInterface.getInstance().preview(persistList.toArray(EMPTY_COMMANDS));
			if(null != result)
			{
				pResult = PreviewResultUtil.combineResults(new PreviewResult[]{result,pResult});
			}
		}
		else
		{
			// Set the socket timeout to a larger value (5 min).
			CPDeviceHelper.setNonInteractiveDeviceTimeout(CUSTOM_SOCKET_TIMEOUT);
			// In persist mode the value returned by deleteSIPData is not used; failures surface
			// only as exceptions.
			ServiceAccessInterface.getInstance().persist(persistList.toArray(EMPTY_COMMANDS));
		}

		CP_LOGGER.debug(" .<- UnifiedCommunicatrionsFeaturesService.updateItem");

		if(isPreview)
		{
			return pResult;
		}
		// Non-preview calls with a non-null item always return true.
		return flag;
	}

	/**
	 * This function returns the UIBean from the UnifiedCommunicationsFeatures object
	 * @param  UnifiedCommunicationsFeatures ucFeatures
	 * @return UCFeaturesBean bean
	 * @exception Exception
	 */

	private UCFeaturesBean generateUIBean(UnifiedCommunicationsFeatures ucFeatures) throws Exception{

		CP_LOGGER.debug(" .-> UnifiedCommunicatrionsFeaturesService.generateUIBean");

		UCFeaturesBean bean = new UCFeaturesBean();

		List featuresList = ucFeatures.getConfiguredFeatures();

		// Each flag below is true only when the list is non-null and contains the code: 1 CUBE, 2
		// CUCME, 3 SRST, 4 CUCME as SRST, 5 TDM gateway, 6 media resources.
		// updateUnifiedCommunicationsFeatures writes the same codes back.
		if(null != featuresList)
		{
			bean.setConfiguredFeatures(featuresList);
		}

		// Update the individual feature specific values for the bean
		bean.setCUCMEConfigured(null != featuresList && featuresList.contains(2));
		bean.setCUBEConfgirued(null != featuresList && featuresList.contains(1));
		bean.setCUCMEAsSRSTConfigured(null != featuresList && featuresList.contains(4));
		bean.setTDMGatewayConfigured(null != featuresList && featuresList.contains(5));
		bean.setMediaResourcesConfigured(null != featuresList && featuresList.contains(6));
		bean.setSRSTConfigured(null != featuresList && featuresList.contains(3));

		// Update the bean with the other informatoin that needs to be displayed on the GUI
		bean.setCmeSupported(ucFeatures.isIsCmeSupported());
		bean.setMgcpSupported(ucFeatures.isIsMgcpSupported());
		bean.setTrunksHWPresent(ucFeatures.isIsTrunksHWPresent());
		bean.setPVDMHWPresent(ucFeatures.isIsPVDMHWPresent());

		// check if the router is a Helium or Sage. If so call the appropriate setters on the Bean
		// after checking Helium
		bean.setHeliumDevice(isHeliumDevice(ucFeatures.getDevice()));
		// after checking Sage
		bean.setSageDevice(isSageDevice(ucFeatures.getDevice()));

		// Helium, Sage and overload flags come from the model string of the record's device; see
		// the three checks further down.
		bean.setOverLoadDevice(isOverLoadDevice(ucFeatures.getDevice()));

		// Availability is read from the database only, never refreshed from the device; a missing
		// row leaves ISRG2 at its default.
		UnifiedCommunicationsFeaturesAvailability avail = getUCAvailabilityFromDB(getDevice());

		if(null != avail && avail.isModeBorderElementConfigured()){
			bean.setISRG2(true);
		}

		CP_LOGGER.debug(" .<- UnifiedCommunicatrionsFeaturesService.generateUIBean");

		return bean;
	}

	/**
	 * Method to call persist method From SAL
	 * @param cmd
	 * @throws CPException
	 */

	private void callPersist(AbstractCommand cmd) throws CPException {

		// Wraps the single command in a one-element array, keeps it in the commands field and
		// hands it to the service access layer.
		commands = new Command[1];
		commands[0] = cmd;
		UIUtils.getSALInf().persist(commands);
	}

	/** Method to call preview method From SAL
	 * @param cmd
	 * @return
	 * @throws CPException
	 */
	private Object callPreview(AbstractCommand cmd) throws CPException {
		// Same wrapping as callPersist, but returns the preview result instead of committing.
		commands = new Command[1];
		commands[0] = cmd;
		return UIUtils.getSALInf().preview(commands);
	}

	public Object preview(CommandBean[] commands) throws Exception {
		CP_LOGGER.trace("DSPResourceService.preview:");

		Object object = null;

		// Operation types: 1 create, 2 update, 3 delete
		if (commands == null || commands.length == 0) {
			return object;
		} else if (commands.length > 1) {
			List beans = new ArrayList();
			for (CommandBean command : commands) {
				if (command != null && command.getOperationType() == 3) {
					beans.add(command.getBeanObj());
				}
			}
			if (!beans.isEmpty()) {
				return deleteItems(beans, true);
			}
		} else if (commands.length == 1) {
			// A single command dispatches on its code: create returns null, update returns
			// updateItem's preview result, delete goes to deleteItem. A null command or bean gives
			// null.
			CommandBean command = commands[0];
			if (null != command && null != command.getBeanObj()) {
				int opType = command.getOperationType();
				if (opType == 1) {
					return null;
				} else if (opType == 2) {
					return updateItem(command.getBeanObj(), true);
				} else if (opType == 3) {
					return deleteItem(command.getBeanObj(), true);
				}
			}
		}
		return null;

	}


	private void generateSummaryBean(UCFeaturesBean bean) throws Exception
	{
		List<UCFeaturesSummaryBean> list = new ArrayList<UCFeaturesSummaryBean>();

		List<Integer> featuresList = bean.getConfiguredFeatures();

		UCFeaturesSummaryBean summaryBean;

		// Every row, trunk and PVDM rows included, is added only when the configured list is
		// non-null; otherwise the bean gets an empty summary list. Rows keep a fixed order:
		// features, CUCME version, CUBE version, trunk hardware, PVDM cards.
		if(null != featuresList)
		{
			for(int index = 0; index < featuresList.size(); index++)
			{
				summaryBean = new UCFeaturesSummaryBean();

				summaryBean.setName(_CONFIGURED_FEATURES_SUMMARY_TEXT);
				// One row per feature code, named by UCFeaturesUtil; for the list [1, 2] this adds
				// two rows sharing the configured-features label.
				summaryBean.setValue(UCFeaturesUtil.getInstance().getUCFeatureName(featuresList.get(index)));

				list.add(summaryBean);
			}

			// CUCM Data
			if (featuresList.contains(2))
			{
				CPNetworkEntity cpne = UIUtils.getDevice();

				// The version comes from an attribute of the selected device; if it is absent the
				// version row is skipped.
				if(null != ((String)cpne.getAttribute("_cpcir._ATTR_CME_VERSION")))
				{
					String  cmeVersion = (String)cpne.getAttribute("_cpcir._ATTR_CME_VERSION");

					summaryBean = new UCFeaturesSummaryBean();

					summaryBean.setName(_CONFIGURED_CUCME_SUMMARY_TEXT);
					summaryBean.setValue(cmeVersion);
					list.add(summaryBean);
				}
			}

			// CUBE Data

			if (featuresList.contains(1))
			{
				CPNetworkEntity cpne = UIUtils.getDevice();

				if(null != ((String)cpne.getAttribute("_cpcir._ATTR_CUBE_VERSION")))
				{
					String  cubeVersion = (String)cpne.getAttribute("_cpcir._ATTR_CUBE_VERSION");

					summaryBean = new UCFeaturesSummaryBean();

					summaryBean.setName(_CONFIGURED_CUBE_SUMMARY_TEXT);
					summaryBean.setValue(cubeVersion);
					list.add(summaryBean);
				}
			}

			// List of Available Trunk Modules

			List<String> hwList = getTruknsHardwareList();

			// Trunk rows come from getTruknsHardwareList, which may query the device's interfaces
			// or run a CLI command on it.
			if(null != hwList)
			{
				for(int i = 0; i < hwList.size();i++)
				{
					UCFeaturesSummaryBean sBean = new UCFeaturesSummaryBean();

					sBean.setName(_AVAILALBE_TRUNKS_SUMMARY_TEXT);
					sBean.setValue(hwList.get(i));

					list.add(sBean);
				}
			}

			//List of Available PVDM cards

			List pvdmCards = getDataModel(_PVDM_CARD);

			// PVDM rows show each card's description; null entries in the query result are
			// skipped.
			if(null != pvdmCards	&&	pvdmCards.size() > 0)
			{
				for(int i = 0 ; i < pvdmCards.size(); i++)
				{
					PVDMCard card = (PVDMCard)pvdmCards.get(i);

					if(null != card )
					{
						UCFeaturesSummaryBean sBean = new UCFeaturesSummaryBean();

						sBean.setName(_AVAILALBE_PVDM_SUMMARY_TEXT);
						sBean.setValue(card.getDescription());

						list.add(sBean);
					}
				}
			}

		}

		bean.setSummaryList(list);
	}


	private void updateUnifiedCommunicationsFeatures(UnifiedCommunicationsFeatures ucFeatures, UCFeaturesBean bean)
	throws CPException {

		CP_LOGGER.debug(".-> UnifiedCommunicationsService.updateUnifiedCommunicationsFeatures");

		// The list is rebuilt from scratch, so a feature switched off in the bean drops out. Codes
		// are appended in the order 1, 2, 3, 5, 6, 4; a bean with CUBE and media resources on
		// yields [1, 6].
		List<Integer> ucFeaturesList = new ArrayList<Integer>();

		// CUBE
		if(bean.isCUBEConfgirued())
		{
			ucFeatures.setIsCUBEConfigured(true);
			ucFeaturesList.add(Integer.valueOf(1));
		}
		else
		{
			ucFeatures.setIsCUBEConfigured(false);
		}

		// CUCME
		if(bean.isCUCMEConfigured())
		{
			ucFeatures.setIsCUCMEConfigured(true);
			ucFeaturesList.add(Integer.valueOf(2));
		}
		else
		{
			ucFeatures.setIsCUCMEConfigured(false);
		}

		// SRST
		if(bean.isSRSTConfigured())
		{
			ucFeatures.setIsSRSTConfigured(true);
			ucFeaturesList.add(Integer.valueOf(3));
		}
		else
		{
			ucFeatures.setIsSRSTConfigured(false);
		}

		// TDM Gateway
		if(bean.isTDMGatewayConfigured())
		{
			ucFeatures.setIsTDMGateWayConfigured(true);
			ucFeaturesList.add(Integer.valueOf(5));
		}
		else
		{
			ucFeatures.setIsTDMGateWayConfigured(false);
		}

		// Media Resources
		if(bean.isMediaResourcesConfigured())
		{
			ucFeatures.setIsMediaResourceConfigured(true);
			ucFeaturesList.add(Integer.valueOf(6));
		}
		else
		{
			ucFeatures.setIsMediaResourceConfigured(false);
		}

		// CUCME As SRST
		if(bean.isCUCMEAsSRSTConfigured())
		{
			ucFeatures.setIsCUCMEAsSRSTConfigured(true);
			ucFeaturesList.add(Integer.valueOf(4));
		}
		else
		{
			ucFeatures.setIsCUCMEAsSRSTConfigured(false);
		}

		// isSIPDeletionRequired reads the changeset of this record right after these setters run.
		ucFeatures.setConfiguredFeatures(ucFeaturesList);

		CP_LOGGER.debug(".<- UnifiedCommunicationsService.updateUnifiedCommunicationsFeatures");
	}

	/**
	 * Default method to determine if the SIP deletion is necessary.
	 * @param  UnifiedCommunicationsFeatures ucFeatures
	 * @return boolean isSIPDeletionRequired
	 * @throws CPException
	 */

	private boolean isSIPDeletionRequired(UnifiedCommunicationsFeatures ucFeatures) throws CPException
	{
		CP_LOGGER.debug(".-> UnifiedCommunicationsService.isSIPDeletionRequired");

		boolean flag = false;

		// Every changeset entry is scanned; any matching entry can set the flag, and later entries
		// never clear it.
		Changeset[] changes = ChangesetUtil.getChangeset(ucFeatures);

		for(Changeset change : changes)
		{
			// Check for the preferences which are sip unsupported.
			if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMECONFIGURED.ordinal() == change.getAttrId() && !ucFeatures.isIsCUCMEAsSRSTConfigured())
			{
				// Reached only for a change of the ISCUCMECONFIGURED attribute while CUCME as SRST
				// is off; the old and new values are unboxed from Booleans.
				boolean oldValue = (Boolean)change.getOldValue();
				boolean newValue = (Boolean)change.getNewValue();

				// Check for deletion condition.
				// Moving from configured(True) to unconfigured(False)
				if(oldValue && !newValue)
				{
					// check for if the voice register global is configured
					if(ucFeatures.isIsVoiceRegisterGlobalConfigured())
					{
						// Check for CME version
						String cmeVersion = (String)UIUtils.getDevice().getAttribute("_cpcir._ATTR_CME_VERSION");

						// The version decides the outcome only when voice register global is
						// configured and CUCME went from true to false; with no version attribute
						// the flag stays false.
						if(null != cmeVersion)
						{
							// A version with "(" is cut at its last dot before parsing: "8.6(2)"
							// becomes "8", parsed as 8.0, so deletion is required. "9.0" has no
							// "(" and parses as 9.0, so it is not; nor is "8.6", which parses as
							// 8.6.
							if((cmeVersion.length() > 2) && (cmeVersion.indexOf("(") != -1))
							{
								cmeVersion = cmeVersion.substring(0,cmeVersion.lastIndexOf("."));
							}

							if(Float.parseFloat(cmeVersion) <= 8)
							{
								flag = true;
							}
						}

					}
				}
			}
		}

		CP_LOGGER.debug(".<- UnifiedCommunicationsService.isSIPDeletionRequired");

		return flag;
	}

	/**
	 * Method that does cascaded delete operation on SIP objects,if required.
	 * @param result
	 * @param isPreview
	 * @throws DatabaseException
	 * @throws CPException
	 */

	private PreviewResult deleteSIPData(PreviewResult result, boolean isPreview)
	throws DatabaseException, CPException
	{
		CP_LOGGER.debug(".-> UnifiedCommunicationsService.deleteSIPData");
		List<Command> delUserCmdArray = new ArrayList<Command>();
		List<Command> delPhoneCmdArray = new ArrayList<Command>();
		List<Command> delExtnCmdArray = new ArrayList<Command>();
		CPUserAccount userConf = null;
		List usrList = new ArrayList();
		List usrPhoneList = new ArrayList();

		//Getting the list of SIP (type 1) objects to be deleted.
		List userList = CounterPointDBDAO.executeQueryInCurrentSession
		("from "+CPUserAccount.class.getName()+" as user,"+Phone.class.getName()+
		" as phone where isDeleted=false and deviceID = "+
		UIUtils.getDevice().getOID()+"and user.phone = phone.OID and phone.type = "+1);
		// Like the user-account query above, these filter on the current device, non-deleted rows
		// and type 1: one loads extensions, the other phones.
		List extensionList = CounterPointDBDAO.executeQueryInCurrentSession
		("from "+Extension.class.getName()+" as extension" +
				" where isDeleted=false and deviceID = "+
		UIUtils.getDevice().getOID()+" and extension.type = "+1);
		List<Phone> phList = CounterPointDBDAO.executeQueryInCurrentSession
		("from "+Phone.class.getName()+" as phone" +
				" where isDeleted=false and deviceID = "+
		UIUtils.getDevice().getOID()+" and phone.type = "+1);

		//To get CPUserAccount and Phone object from the join query.
		for (Iterator userIter = userList.iterator(); userIter.hasNext();){
			// The join query returns each row as an Object[]; only the CPUserAccount element is
			// used, and its phone is taken from the account itself.
			Object[] listuser = (Object[]) userIter.next();
			for (int i = 0; i < listuser.length; i++) {
				Object user = listuser[i];
				if ((user instanceof CPUserAccount)) {
					userConf = (CPUserAccount) user;
					Phone phone = userConf.getPhone();
					if (userConf != null) {
						usrList.add(userConf);
					}
					// Each phone reached through an account has its user accounts dissociated
					// before any delete command is built.
					if (phone != null) {
						//Dissociate all the user accounts from the phone.
						phone.dissociateUserAccount();
						usrPhoneList.add(phone);
					}
				}
			}
		}

		// Phones without an account are added too; contains relies on Phone's equals to skip those
		// already collected, so each phone gets one delete command.
		for (Phone phone : phList )
		{
			if(!usrPhoneList.contains(phone))
			{
				usrPhoneList.add(phone);
			}
		}

		// Generatiing delete commands for CPUserAccount and Phone objects.
		Command cmdDelUser = null;
		Command cmdDelExtension = null;

		for (Iterator it = usrList.iterator(); it.hasNext();)
		{
			CPUserAccount user = (CPUserAccount) it.next();

			cmdDelUser = new Command();
			cmdDelUser.setManagedResource(user);
			cmdDelUser.setOperationType(Command.OPERATION_TYPE.DELETE);
			delUserCmdArray.add(cmdDelUser);
		}

		for (Iterator it = usrPhoneList.iterator(); it.hasNext();)
		{
			Phone phone = (Phone) it.next();

			cmdDelUser = new Command();
			cmdDelUser.setManagedResource(phone);
			cmdDelUser.setOperationType(Command.OPERATION_TYPE.DELETE);
			delPhoneCmdArray.add(cmdDelUser);
		}

		// Groups are sent in the order user accounts, phones, extensions, orphan tags; in persist
		// mode each group is committed by its own call before the next is built.
		if (delUserCmdArray.size()>0){
			if(isPreview)
			{
				PreviewResult pResult = ServiceAccessInterface.getInstance().preview(delUserCmdArray.toArray(EMPTY_COMMANDS));
				result = PreviewResultUtil.combineResults(new PreviewResult[]{result,pResult});
			}
			else
			{
				ServiceAccessInterface.getInstance().persist(delUserCmdArray.toArray(EMPTY_COMMANDS));
			}
		}

		if (delPhoneCmdArray.size()>0){
			if(isPreview)
			{
				PreviewResult pResult = ServiceAccessInterface.getInstance().preview(delPhoneCmdArray.toArray(EMPTY_COMMANDS));
				result = PreviewResultUtil.combineResults(new PreviewResult[]{result,pResult});
			}
			else
			{
				ServiceAccessInterface.getInstance().persist(delPhoneCmdArray.toArray(EMPTY_COMMANDS));
			}
		}


		// Each extension gets its own one-command batch and its own preview or persist call; in
		// preview mode each result is folded into result.
		for (Iterator it = extensionList.iterator(); it.hasNext();)
		{
			delExtnCmdArray = new ArrayList<Command>();
			Extension extn = (Extension) it.next();
			cmdDelExtension = new Command();
			cmdDelExtension.setManagedResource(extn);
			cmdDelExtension.setOperationType(Command.OPERATION_TYPE.DELETE);
			delExtnCmdArray.add(cmdDelExtension);

			if(isPreview)
			{
				PreviewResult pResult = ServiceAccessInterface.getInstance().preview(delExtnCmdArray.toArray(EMPTY_COMMANDS));
				result = PreviewResultUtil.combineResults(new PreviewResult[]{result,pResult});
			}
			else
			{
				ServiceAccessInterface.getInstance().persist(delExtnCmdArray.toArray(EMPTY_COMMANDS));
			}

		}

		List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();

		// Delete all OrphanVoicePoolTag Objects
		OrphanVoicePoolTags orphanPoolTag = new OrphanVoicePoolTags();
		// A template carrying only the device is handed to getAllObjects to load the device's
		// orphan pool tags; the same pattern loads DN tags below.
		orphanPoolTag.setDevice(UIUtils.getDevice());
		List orphanPoolList = CounterPointDBDAO.getAllObjects(orphanPoolTag);
		if(null != orphanPoolList && orphanPoolList.size() > 0)
		{
			for(Object obj : orphanPoolList)
			{
				orphanPoolTag = (OrphanVoicePoolTags) obj;
				AbstractCommand internalCmd = new Command();
				internalCmd.setManagedResource(orphanPoolTag);
				internalCmd.setOperationType(com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE.DELETE);
				cmdList.add(internalCmd);
			}
		}

		// Delete all OrphanVoiceDnTags Objects

		OrphanVoiceDnTags orphanDNTag = new OrphanVoiceDnTags();
		orphanDNTag.setDevice(UIUtils.getDevice());
		List orphanDNList = CounterPointDBDAO.getAllObjects(orphanDNTag);
		if(null != orphanDNList && orphanDNList.size() > 0)
		{
			for(Object obj : orphanDNList)
			{
				orphanDNTag = (OrphanVoiceDnTags) obj;
				AbstractCommand internalCmd = new Command();
				internalCmd.setManagedResource(orphanDNTag);
				internalCmd.setOperationType(com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE.DELETE);
				cmdList.add(internalCmd);
			}
		}

		// Pool and DN tag deletes go out together in one batch, sent only when at least one of the
		// two lists is non-empty.
		if((null != orphanPoolList && orphanPoolList.size() > 0)	||
				(null != orphanDNList && orphanDNList.size() > 0))
		{
			if(isPreview)
			{
				PreviewResult pResult = ServiceAccessInterface.getInstance().preview(cmdList.toArray(EMPTY_COMMANDS));
				result = PreviewResultUtil.combineResults(new PreviewResult[]{result,pResult});
			}
			else
			{
				ServiceAccessInterface.getInstance().persist(cmdList.toArray(EMPTY_COMMANDS));
			}
		}

		CP_LOGGER.debug(".<- UnifiedCommunicationsService.deleteSIPData");

		// In preview mode this is the caller's result merged with every preview made here; in
		// persist mode it is returned as passed in.
		return result;

	}

	protected static List getDataModel(String dataModel) throws CPException {

		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.getDataModel");

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

		CPNetworkEntity cpne = (CPNetworkEntity) UIUtils.getDevice();

		// The entity name is joined into the query text; for "VoicePort" and device OID 42 it
		// reads FROM VoicePort WHERE DEVICEID=42 AND ISDELETED != 1.
		String query = "FROM " + dataModel + " WHERE DEVICEID="
		+ cpne.getOID() + " AND ISDELETED != 1";

		return sal.Query(query);
	}

	/*
	 * Method to get the list of trunk hardware models present in the router,
	 * taken from the voice ports and from the controllers (or the inventory on ISR44xx devices)
	 */
	private List getTruknsHardwareList() throws Exception, CPException, CPTransportException
	{
		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.getTruknsHardwareList");

		List trunksHwlist = new ArrayList();

		// Get List of Controllers present in the router
		List list = CPNEHelper.getAllInterface(UIUtils.getDevice(),null);

		String hwModel = null;

		// Voice port models are collected first, skipping null, "NA", the logical-port value and
		// duplicates.
		List<VoicePort> vpList = getDataModel("VoicePort");

		// used for ISR44xx devices
		String response = null;
		String trunkName = null;

		if(null != vpList)
		{
			for(int index = 0; index < vpList.size(); index ++)
			{
				VoicePort vp = vpList.get(index);
				if(null != vp.getHardwareModel() &&
						!"NA".equals(vp.getHardwareModel()) &&
						!(vp.getHardwareModel()).equals(_LOGICAL_PORT) &&
						!trunksHwlist.contains(vp.getHardwareModel()))
				{
					trunksHwlist.add(vp.getHardwareModel());
				}
			}
		}

		// This list will have the location of the parent controllers
		List<String> cntlLocation = CPNEHelper.checkForControllers(list);

		// ISR44xx devices: read the trunk modules from the inventory
		if((UIUtils.getDevice().getDeviceType()).indexOf("ISR44") != -1 )
		{

			// Device types containing "ISR44" take only this branch, so controller locations are
			// ignored for them. Lines of the inventory output are matched by substring and each
			// matching line adds an entry, so two modules of one kind give two entries.
			try
			{
				response = CPDeviceHelper.getInstance().getCLICommandOutput(UIUtils.getDevice(), "sh inventory | include subslot");
			}
			catch(Exception te)
			{
				// Any failure of the CLI call is rethrown as CPTransportException carrying the
				// original cause.
				throw new CPTransportException(te.getMessage(), te);
			}

			String line[] = response.split("\n");

			for(int i = 0; i < line.length; i++)
			{
				if(line[i].contains("NIM-2CE1T1-PRI"))
				{
					trunkName = "NIM-2CE1T1-PRI";
					trunksHwlist.add(trunkName);
				}
				else if(line[i].contains("SM-X-1T3/E3"))
				{
					trunkName = "SM-X-1T3/E3";
					trunksHwlist.add(trunkName);
				}
			}
		}
		else if(null != cntlLocation)
		{
			// On other devices each controller location is mapped to a hardware model, and only
			// new, non-null models are added.
			for(int index = 0; index < cntlLocation.size(); index++)
			{
				hwModel = CPNEHelper.getHardwareModelByLocation(list,cntlLocation.get(index));

				if(null != hwModel && !trunksHwlist.contains(hwModel))
				{
					trunksHwlist.add(hwModel);
				}
			}

		}

		CP_LOGGER.debug(".<- UnifiedCommunicationsFeaturesService.getTruknsHardwareList");

		return trunksHwlist;
	}

	/**
	 * Get Command object to persist or preview
	 *
	 * @param mr
	 * @param opType
	 * @return
	 * @throws Exception
	 */
	public Command getCommand(ManagedResource mr, Command.OPERATION_TYPE opType) throws Exception
	{
		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.getCommand");

		Command cmd = new Command();

		// With a null resource the returned Command is empty: neither the resource nor the
		// operation type is set.
		if(null != mr)
		{
			cmd.setManagedResource(mr);
			cmd.setOperationType(opType);
		}

		CP_LOGGER.debug(".<- UnifiedCommunicationsFeaturesService.getCommand");

		return cmd;
	}

	/**
	 * Get CPCommonDevice Object
	 * @return
	 */

	private static CPCommonDevice getDevice()
	{
		return UIUtils.getDevice();
	}

	/**
	 * Returns the Unified Communications features availability of the specified
	 * CPNetworkEntity, refreshing it from the device if it is not in the database yet
	 *
	 * @param device
	 * @return UnifiedCommunicationsFeaturesAvailability
	 * @throws CPException
	 */

	private static UnifiedCommunicationsFeaturesAvailability getUCAvailability(CPNetworkEntity device) throws CPException {

		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.getUCAvailability");

		UnifiedCommunicationsFeaturesAvailability avail = getUCAvailabilityFromDB(device);

		// A missing row triggers one refresh of a new availability object for the device, then the
		// database is read again; the result can still be null if nothing was stored.
		if(avail == null)
		{
			avail = new UnifiedCommunicationsFeaturesAvailability();
			avail.setDevice(device);

			ServiceAccessInterface.getInstance().refreshManagedResource(avail);

			avail = getUCAvailabilityFromDB(device);
		}

		CP_LOGGER.debug(".<- UnifiedCommunicationsFeaturesService.getUCAvailability");

		return avail;
	}

	/*
	 * Method to get the UC features availability object from the Database
	 */
	private static UnifiedCommunicationsFeaturesAvailability getUCAvailabilityFromDB(CPNetworkEntity device) throws CPException{

		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.getUCAvailabilityFromDB");

		UnifiedCommunicationsFeaturesAvailability avail = new UnifiedCommunicationsFeaturesAvailability();

		avail.setDevice(device);

		// The row is picked by getDataModel, which filters on UIUtils.getDevice() rather than on
		// the device argument; the first match wins and an empty result gives null.
		List queryList = getDataModel(_UC_MODEL_AVAILABILITY);

		if(queryList == null ||  queryList.size() == 0)
		{
			return null;
		}

		return (UnifiedCommunicationsFeaturesAvailability)queryList.get(0);
	}


	/**
	 * Reload the device info.
	 */

	public void reloadDevice() throws CPTransportException, CPException
	{
		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.reloadDevice");

		ConfigEditorService service = new ConfigEditorService();

		// Delegates the reload to ConfigEditorService for the selected device, passing true.
		service.reloadDeviceAndMarkNotDiscovered(UIUtils.getSelectedDevice(),true);

		CP_LOGGER.debug(".<- UnifiedCommunicationsFeaturesService.reloadDevice");

	}


	/**
	 * Method to Check if the Router is Helium or not
	 */

	private boolean isHeliumDevice(CPNetworkEntity cpne) throws Exception
	{
		boolean flag = false;

		CPCommonDevice device = (CPCommonDevice) cpne;

		String deviceType = null;

		if(null != device)
		{
			deviceType = device.getDeviceType();

			// Exact match against six model strings; a null device or null type yields false.
			if((null != deviceType) &&
					(deviceType.equals("881") ||
							deviceType.equals("886VA") ||
							deviceType.equals("887VA") ||
							deviceType.equals("888") ||
							deviceType.equals("C888E") ||
							deviceType.equals("892F")))
			{
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * Method to Check if the Router is Sage or not
	 */

	private boolean isSageDevice(CPNetworkEntity cpne) throws Exception
	{
		boolean flag = false;

		CPCommonDevice device = (CPCommonDevice) cpne;

		String deviceType = null;

		if(null != device)
		{
			deviceType = device.getDeviceType();

			// Substring match, so any type containing either string counts.
			if((null != deviceType) && (deviceType.contains("1841VE") || deviceType.contains("2811VE") ))
			{
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * Method to Check if the Router is OverLoad device (ISR44xx) or not
	 */

	private boolean isOverLoadDevice(CPNetworkEntity cpne) throws Exception
	{
		boolean flag = false;

		CPCommonDevice device = (CPCommonDevice) cpne;

		String deviceType = null;

		if(null != device)
		{
			deviceType = device.getDeviceType();

			// Prefix match, while getTruknsHardwareList tests "ISR44" anywhere in the type.
			if((null != deviceType) && (deviceType.startsWith("ISR44")))
			{
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * Checks that the devices with the given IP addresses have the same configured UC features
	 * and that no user profile exists for them yet.
	 *
	 * @param args device IP addresses
	 * @return the error message, or an empty string if the check passes
	 */

	public String areDevicesInTheSameVoiceMode(List args) throws CPException {

		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.areDevicesInTheSameVoiceMode");

		UnifiedCommunicationsFeatures ucFeatures = null;
		
		// Null or empty args skip both checks and return the empty string.
		if(args != null && !args.isEmpty()){
	
			for(int i=0;i<args.size();i++)
			{
	
				String deviceIp = (String)args.get(i);
	
				CPNetworkEntity device = CPDeviceManager.getInstance().getDeviceByIPAddress(deviceIp);
	
				StringBuilder tmpQuery = new StringBuilder("from ").append(UnifiedCommunicationsFeatures.class.getName()).append(" as ucFeature where ucFeature.device=")
											 .append(device.getOID()).append(" and ucFeature.isDeleted=false");
	
				List tmpList =  UIUtils.getSALInf().Query(tmpQuery.toString());
				for(int j=0;j<tmpList.size();j++)
				{
					// The first feature record found across all devices becomes the reference;
					// every later record must have an equal configured list. List equality is
					// order-sensitive, so [1, 2] and [2, 1] count as different.
					if(null ==  ucFeatures)
					{
						ucFeatures = (UnifiedCommunicationsFeatures)tmpList.get(j);
					}
					else
					{
						List<Integer> configuredFeatures = ((UnifiedCommunicationsFeatures)tmpList.get(j)).getConfiguredFeatures();
						
						if (!configuredFeatures.equals(ucFeatures.getConfiguredFeatures())){
							String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "cannotcreateprofilesamevoicemode", new Object[0]);
							CP_LOGGER.error(errorMessage);
							return errorMessage;
						}
					}
				}
	
			}
		
	
			// Check if userProfiles with same file name already exist.
			@SuppressWarnings("rawtypes")
			List tmpList = UIUtils.getSALInf().Query("from "+CPCommunityMember.class.getName());
			// Second pass: every community member is compared with each IP, and only members of
			// the active community count; the first existing profile file ends the check.
			for(Object obj : tmpList){
				
				CPCommunityMember member = (CPCommunityMember)obj;
			
				for(int j=0;j<args.size();j++)
				{
					
					String deviceIp = (String)args.get(j);
					String memberCommunityName = member.getCommunityName();
					String activeCommunityName = UIUtils.getActiveCommunity();
					
					if(deviceIp.equals(member.getHostIPAddress()) && activeCommunityName.equals(memberCommunityName)){
	
						// Poupulate the hostname if not null.
						String deviceName = member.getHostname();
						// A null or empty hostname falls back to the member's IP address, which
						// then forms part of the profile file name.
						if(deviceName == null || "".equals(deviceName)){
							deviceName = member.getHostIPAddress();
						}
						File userProfile = getUserProfileFile(memberCommunityName, deviceName);
	
						// Check if UserProfile exists.
						if(userProfile.exists()){
							String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "cannotcreateprofilesincealreadyexists"
									                                                  													   , new Object[]{deviceName});
							CP_LOGGER.error(errorMessage);
							return errorMessage;
						}
					}
				}
			}
		}

		CP_LOGGER.debug(".<- UnifiedCommunicationsFeaturesService.areDevicesInTheSameVoiceMode");

		// The empty string means both checks passed; any other value is a localized error message.
		return "";
	}
	
	/**
	 * Generate the userProfile filename given the 'communityname' and the 'deviceName'
	 * @param communityName
	 * @param deviceName
	 * @return
	 */
	private File getUserProfileFile(String communityName, String deviceName){
		
		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.getUserProfileFile");
		
		String outputFilePath = getResourcePath() + File.separator + "Counterpoint" + File.separator + "assets" + File.separator + "data";
		// Dots in the device name become underscores: community "home" and device "rtr.lab" give
		// <resource path>/Counterpoint/assets/data/home_rtr_lab.xml.
		String filePath = outputFilePath+File.separator + communityName + "_" +(deviceName.replace(".", "_")) +XMLEXTENSION ;
		File outputFile = new File(filePath);

		CP_LOGGER.debug(".<- UnifiedCommunicationsFeaturesService.getUserProfileFile");
		
		return outputFile;
	}
	
	/**
	 * Gets the output path-name. Just utilize the CP resource directory.
	 *
	 */

	public String getResourcePath(){

		CP_LOGGER.debug(".-> UnifiedCommunicationsFeaturesService.getResourcePath");

		String filePath = null;
		try{

			// The result is the grandparent of the engine resource root directory; for a root of
			// /a/b/c it returns /a.
			String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();

			// A null root or any exception leaves filePath null, and null is returned.
			if(engrespath != null){

				File resFile = new File(engrespath);
				if(resFile != null){
					String newResFile = resFile.getParent();

					File outFileParent = new File(newResFile);
					if(outFileParent != null){
						filePath = outFileParent.getParent();
					}
				}
				return filePath;
			}

		} catch(Exception ex){
			CP_LOGGER.error("UnifiedCommunicationsFeaturesService.getResourcePath: Exception caught, msg =  ", ex);
		}

		CP_LOGGER.debug(".<- UnifiedCommunicationsFeaturesService.getResourcePath");

		return filePath;

	}

}
