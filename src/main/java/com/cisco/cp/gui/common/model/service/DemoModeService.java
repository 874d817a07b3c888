/*
 * Manages DemoMode records, which are stored demo and offline devices. It creates and updates
 * them, lists them, turns them back into real devices, places them in dedicated communities and
 * pushes their generated configuration through the shared service access layer. Most public
 * methods run their database work inside a sal transaction that is stopped on success and rolled
 * back, then rethrown, on any exception. createUpdateDemoModeDevices routes each bean to
 * createItem or updateItem by oid. createDemoDevices and createOfflineDevices flag stored records
 * and register them with DeviceDiscoveryService, and showCLI previews or persists a stored
 * device's configuration. Before a record is assembled, cached transport, rule-base and CLM
 * entries are stripped from the device and from selected modules.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.RollbackException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.ObjectTracker;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.gui.common.util.CPUICommunityUtils;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommunityBean;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.gui.common.view.beans.OfflineModeBean;
import com.cisco.cp.gui.common.view.beans.RollbackInfoBean;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Service Class for all Demo Mode Operations.
 */
public class DemoModeService implements UIServiceInterface {

	/**
	 * One static service access instance shared by every DemoModeService; all transaction calls,
	 * queries and persist calls go through it.
	 */
	private static final ServiceAccessInterface sal = ServiceAccessInterface
			.getInstance();

	private static final CPPLogger cpLogger = new CPPLogger(
			"com.cisco.cp.gui.common.model.service.DemoModeService");
	/**
	 * Stored value of the offlineMode column for offline records, used in HQL as "offlineMode =
	 * 1".
	 */
	private static final int TRUE = 1;
	/**
	 * Temp-cache key removed from an entity by updateDemoModeCache.
	 */
	private static final String RULE_BASE = "_cpec_RuleBase";

	/**
	 * The only instance field; it starts false and is read only by createItem to decide whether
	 * mailbox accounts are refreshed first.
	 */
	private boolean discoverMailbox = false;

	/**
	 * Community that createDemoDevices creates or activates for the fixed demo devices.
	 */
	public static final String DEMO_COMMUNITY = "Demo Community";
	/**
	 * Community used by createOfflineDevices and removed again by deleteOfflineCommunity.
	 */
	public static final String OFFLINE_COMMUNITY = "Offline Community";

	/**
	 * Creates a new Demo Mode Device.
	 * 
	 * @param itm
	 *            Offline Mode Bean Object
	 */
	public Object createItem(final Object itm) throws Exception {

		cpLogger.debug("DemoModeService.createItem: " + itm);

		// A null argument returns null before any transaction is opened.
		if (null == itm) {

			cpLogger.debug("DemoModeService.createItem: got null uibean.");

			return null;
		}

		DemoMode datamodelBean = null;

		try {

			// One transaction covers both the mailbox refresh and the persist, so a failure in
			// either rolls back both.
			sal.startTransaction();

			// Any argument that is not an OfflineModeBean throws ClassCastException here, which
			// the catch below turns into a rollback.
			final OfflineModeBean uiBean = (OfflineModeBean) itm;

			if (this.discoverMailbox) {

				// The host name must resolve to a known device, because its OID is concatenated
				// into the query.
				final CPNetworkEntity device = UIUtils.getDeviceByIP(uiBean
						.getHostName());
				// Concatenating null appends the text "null", so the clause reads "user.mailbox !=
				// null" and selects only non-deleted accounts that have a mailbox.
				final List users = sal
						.Query("from "
								+ CPUserAccount.class.getName()
								+ " as user where user.device = "
								+ device.getOID()
								+ " and user.isDeleted = false and user.mailbox != "
								+ null);
				cpLogger
						.debug("DemoModeService.createItem  number of users : "
								+ users.size());
				if (users != null) {
					final Iterator iter = users.iterator();
					CPUserAccount user = null;
					while (iter.hasNext()) {
						user = (CPUserAccount) iter.next();

						cpLogger.debug("DemoModeService.createItem user : "
								+ user);

						// Each matching account is passed to the service layer's refresh before
						// the device record is built.
						sal.refreshManagedResource(user);

					}
				}
			}

			// Besides building the record, this clears cached transport state on the live device
			// and its modules.
			datamodelBean = this.assembleDatamodelBean(uiBean);

			if (null != datamodelBean) {

				cpLogger
						.debug("DemoModeService.createItem: Persisting Demo mode device in the DB.");

				// The trailing argument 2 is also used by updateItem and createOfflineDevices,
				// while createDemoDevices passes 1.
				sal.persistDeviceInDemoMode(datamodelBean,
						Command.OPERATION_TYPE.CREATE, 2);
			}

			sal.stopTransaction();

		} catch (final Exception e) {

			// Rollback happens first, then the original exception is rethrown unchanged.
			sal.rollbackTransaction();
			throw e;
		}

		return datamodelBean;
	}

	/**
	 * Delete a given demo mode device.
	 * 
	 * @param itm
	 *            Demo Mode Bean object
	 * @return whether deletion was successful or not.
	 */
	public boolean deleteItem(final Object itm) throws Exception {

		// Single-device deletion is not supported: the method returns false without touching the
		// database. Bulk removal goes through deleteAllDemoModeDevices.
		return false;
	}

	/**
	 * Fetch all the demo mode devices in the system which are not filter out.
	 */
	public List getAllItems(final List args) throws Exception {

		cpLogger.debug("DemoModeService.getAllItems: Inside getAllItems.");

		final List<OfflineModeBean> plist = new ArrayList<OfflineModeBean>();

		try {

			sal.startTransaction();

			// Selects the oid of every DemoMode record except the three fixed host names that
			// createDemoDevices manages, so only user-added devices are listed.
			final List list = sal.Query(" SELECT OID from "
					+ DemoMode.class.getName() + " where hostname NOT IN ("
					+ "'CISCO-887-1', 'CISCO-2921-1', 'CISCO-1861-W'"
					+ " )");

			if (null != list && !list.isEmpty()) {

				for (int x = 0; x < list.size(); x++) {

					final Integer oid = (Integer) list.get(x);

					if (null != oid) {

						// Host name and connection type are each read by a separate per-oid query,
						// so every record costs two extra queries.
						final List listHostNames = sal
								.Query(" SELECT hostName from "
										+ DemoMode.class.getName()
										+ " where OID = " + oid);

						final List listConnectionTypes = sal
								.Query(" SELECT connectionType from "
										+ DemoMode.class.getName()
										+ " where OID = " + oid);

						// A record is skipped when its host-name query returns nothing. The
						// connection-type list is read at index 0 without its own check.
						if (null != listHostNames && !listHostNames.isEmpty()) {

							final OfflineModeBean bean = new OfflineModeBean();
							bean.setOid(oid.intValue());
							bean.setConnectionType((String) listConnectionTypes
									.get(0));

							final String hostName = (String) listHostNames
									.get(0);

							bean.setHostName(hostName);

							// getDeviceDiscoverState scans the whole discovery list for each
							// record and gives null when the host is not in it.
							bean.setDiscoveryStatus(getDeviceDiscoverState(hostName));

							plist.add(bean);
						}
					}
				}

			}

			sal.stopTransaction();

		} catch (final Exception e) {

			sal.rollbackTransaction();
			throw e;
		}

		cpLogger.debug("DemoModeService: exit getAllItems");

		return plist;
	}

	/**
	 * Fetch all the demo mode devices which are marked as offline mode.
	 * 
	 * @param args
	 *            not used.
	 * @return List of All Offline mode devices.
	 * @throws Exception
	 *             if the engine throws an exception.
	 */
	public List getAllOfflineItems(final List args) throws Exception {
		cpLogger
				.debug("DemoModeService.getAllOfflineItems: Inside getAllOfflineItems.");

		final List<OfflineModeBean> plist = new ArrayList<OfflineModeBean>();

		try {
			sal.startTransaction();

			// Loads full records whose offlineMode equals TRUE. Unlike getAllItems, it does not
			// exclude the fixed demo host names.
			final List list = sal.Query(" from " + DemoMode.class.getName()
					+ " where offlineMode = " + TRUE);

			DemoMode demoMode = null;

			if (null != list && !list.isEmpty()) {

				for (int x = 0; x < list.size(); x++) {

					demoMode = (DemoMode) list.get(x);

					if (null != demoMode) {

						final OfflineModeBean bean = new OfflineModeBean();

						// Copies the stored fields and also looks up the current discovery status.
						this.assembleUIBean(bean, demoMode);

						plist.add(bean);

					}
				}

			}
			sal.stopTransaction();

		} catch (final Exception e) {

			sal.rollbackTransaction();
			throw e;
		}

		cpLogger.debug("DemoModeService: exit getAllOfflineItems");

		return plist;
	}

	/**
	 * Returns one "address,flag" string per DeviceBean in args. A status of "Not discovered" or
	 * "Discovery failed" triggers a lookup, and the flag tells whether a DemoMode record has that
	 * host name. Any other status yields true with no query. For example, a bean with ip R1,
	 * status "Discovery failed" and no record gives "R1,false". Null or empty args give an empty
	 * list.
	 */
	public List getDevicesNotDiscovered(final List args) throws Exception {

		cpLogger
				.debug("DemoModeService.getDevicesNotDiscovered: Inside getDevicesNotDiscovered.");

		DeviceBean devBean = null;
		DemoMode demoMode = null;
		OfflineModeBean bean = null;
		bean = new OfflineModeBean();

		final List plist = new ArrayList<String>();

		if (null != args && !args.isEmpty()) {

			final Iterator itr = args.iterator();

			String msg = null;

			while (itr.hasNext()) {

				devBean = (DeviceBean) itr.next();

				cpLogger
						.debug("DemoModeService.getDevicesNotDiscovered : "
								+ devBean);

				// The status is compared as exact text, so a bean with a null status throws
				// NullPointerException.
				if (devBean.getDiscoverStatus().equals("Not discovered")
						|| devBean.getDiscoverStatus().equals(
								"Discovery failed")) {

					try {

						// Each looked-up device gets its own transaction. A failure rolls back
						// only that one and ends the loop by rethrowing, so no list is returned.
						sal.startTransaction();

						// escapeLiteral doubles any single quote, so an address containing one
						// stays inside the quoted literal.
						final List list = sal.Query(" from "
								+ DemoMode.class.getName() + " where hostName = '"
								+ escapeLiteral(devBean.getIp()) + "'");

						if (null != list && !list.isEmpty()) {

							msg = devBean.getIp() + ",true";

							plist.add(msg);

						} else {

							msg = devBean.getIp() + ",false";
							plist.add(msg);
						}

						sal.stopTransaction();

					} catch (final Exception e) {

						sal.rollbackTransaction();
						throw e;
					}

				} else {

					msg = devBean.getIp() + ",true";
					plist.add(msg);
				}

			}

		}
		return plist;
	}

	/**
	 * Not supported; always returns null.
	 */
	public Object getItem(final Map id) throws Exception {

		return null;
	}

	/**
	 * Update a Offline device.
	 */
	public boolean updateItem(final Object itm) throws Exception {

		cpLogger.debug("DemoModeService.updateItem: " + itm);

		// A null argument returns false before any transaction is opened.
		if (null == itm) {

			cpLogger.debug("DemoModeService.updateItem: got null uibean.");

			return false;
		}

		boolean updateFlag = false;

		try {

			sal.startTransaction();

			final OfflineModeBean uiBean = (OfflineModeBean) itm;

			DemoMode datamodelBean = null;

			// The record is found by oid. If nothing matches, nothing is persisted and the method
			// returns false.
			final List list = sal.Query(" from " + DemoMode.class.getName()
					+ " where oid=" + uiBean.getOid());

			if (null != list && !list.isEmpty()) {

				datamodelBean = (DemoMode) list.get(0);

				// Only offlineMode is taken from the UI bean; all other stored fields keep their
				// values.
				datamodelBean.setOfflineMode(uiBean.isOfflineMode());

				// With no active community, a "New Community" is created and made active, and the
				// device is placed in it.
				final String comm = UIUtils.getActiveCommunity();
				if (null == comm) {
					this.createNewCommunityForDemoOrOfflineMode(this
							.getDefaultEmptyCommunity());
					// assign this device to the default community created
					// in prev step
					datamodelBean
							.setCommunityName(this.getDefaultEmptyCommunity()
									.getName());
				} else {
					// assign the device to the active community
					datamodelBean.setCommunityName(comm);
				}

				// Stored as an UPDATE of the existing record, with the same trailing argument 2 as
				// createItem.
				sal.persistDeviceInDemoMode(datamodelBean,
						Command.OPERATION_TYPE.UPDATE, 2);

				// True only when a record was found and persisted.
				updateFlag = true;
			}

			sal.stopTransaction();

		} catch (final Exception e) {

			sal.rollbackTransaction();
			throw e;
		}

		return updateFlag;
	}

	/**
	 * Stub method for Inherited interface methods from UIServiceInterface.
	 */
	public boolean updateItem(final Object newItm, final Object oldItm,
			final List changes) throws Exception {

		// No changes are applied; the method always returns false.
		return false;
	}

	/**
	 * Creates the named community and makes it active in both the community director and the UI
	 * community utilities. A null bean raises CPException. A CPCommonException is logged and
	 * rethrown as is, and any other exception is replaced by a CPCommonException carrying the
	 * localized generic GUI error message. Every exception that leaves the method is therefore a
	 * CPCommonException.
	 */
	private void createNewCommunityForDemoOrOfflineMode(final CommunityBean bean)
			throws Exception {
		try {

			if (bean == null) {
				cpLogger
						.error("ERROR: DemoModeService.createNewCommunityForOffline: Null Community. Cannot Process");
				throw new CPException("Null Community. Cannot process");
			}

			CPCommunityManager cman = null;

			cman = CPCommunityDirector.getInstance().addCommunity(
					bean.getName());
			CPCommunityDirector.getInstance().setActiveCommunity(cman);
			CPUICommunityUtils.setActiveCommunity(bean.getName());

		} catch (final CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage());
			cpLogger.error(e.getStackTrace());
			throw e;
		} catch (final Exception e) {
			cpLogger.debug("ERROR: DemoModeService.createNewCommunityForOffline "
					+ e.getMessage());
			e.printStackTrace();
			final String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_GUI_ErrorMessages", "genericguierror", null);
			throw new CPCommonException(errorMessage);
		}
	}

	/**
	 * Builds a fresh bean on every call, with name and old name both "New Community". updateItem
	 * calls it twice and gets the same name both times.
	 */
	private CommunityBean getDefaultEmptyCommunity() {
		final CommunityBean bean = new CommunityBean();

		final String name = "New Community";

		bean.setName(name);
		bean.setOldName(name);
		return bean;
	}

	/**
	 * Down-moded all Demo Mode devices back to REAL.
	 * 
	 * @param item
	 *            List of the Demo Devices.
	 */
	public void deleteAllDemoModeDevices(final List item) throws Exception {

		cpLogger
				.debug("DemoModeService.deleteAllDemoModeDevices: Called");

		// The item argument is not read; the method works from every record with offlineMode TRUE.
		// Records not flagged as demo devices are deleted and their members reset to not
		// discovered. Demo-flagged records are collected by host name and removed as members only
		// after the transaction commits.
		final List realDevicesList = new ArrayList();
		DemoMode datamodelBean = null;
		try {

			sal.startTransaction();

			final List list = sal.Query(" from " + DemoMode.class.getName()
					+ " where offlineMode = " + TRUE);

			cpLogger
					.debug("DemoModeService.deleteAllDemoModeDevices: Currently available demomode devices = "
							+ list.size());

			if (null != list && !list.isEmpty()) {

				final Iterator itr = list.iterator();

				while (itr.hasNext()) {

					datamodelBean = (DemoMode) itr.next();

					// Removing the non-demo devices from the DB.
					if (!datamodelBean.isDemoDevice()) {

						cpLogger
								.debug("DemoModeService.deleteAllDemoModeDevices: Deleting demo device with oid = "
										+ datamodelBean.getOID());

						sal.persistDeviceInDemoMode(datamodelBean,
								Command.OPERATION_TYPE.DELETE, 2);

						// reset members to not discovered state
						CPDiscoveryUtil.resetMemberToNotDiscovered(datamodelBean
								.getHostName());

					} else { // collect demo devices for member deletion

						cpLogger
								.debug("DemoModeService.deleteAllDemoModeDevices: Updating demo device with oid = "
										+ datamodelBean.getOID());

						// Only the host name is copied, into the bean's ip field, for the later
						// member deletion.
						final DeviceBean itm = new DeviceBean();
						itm.setIp(datamodelBean.getHostName());
						realDevicesList.add(itm);

					}
				}
			}

			// A bulk HQL delete of every ObjectTracker row, run in the current session so it
			// commits or rolls back with the DemoMode deletions above.
			final String stmt = " delete from " + ObjectTracker.class.getName();

			CounterPointDBDAO.executeStatementInCurrentSession(stmt);

			sal.stopTransaction();

		} catch (final Exception e) {

			sal.rollbackTransaction();
			throw e;
		}

		// Member deletion and the community changes below run after the commit, so a failure here
		// does not undo the database changes.
		if ((null != realDevicesList) && (realDevicesList.size() > 0)) {

			UIUtils.deleteMemberList(realDevicesList);
		}
		// delete the offlinecommunity
		this.deleteOfflineCommunity();
		// Once the Offline Community is gone, the first remaining community becomes active.
		this.setActiveCommunity();
	}

	/**
	 * Makes the first entry of getAllCommunities active. With no communities, the active community
	 * is left as it was.
	 */
	private void setActiveCommunity() {

		final List comList = CPCommunityDirector.getInstance()
				.getAllCommunities();

		if ((comList != null) && (comList.size() > 0)) {
			final CPCommunityManager mgr = (CPCommunityManager) comList.get(0);
			// set active community to this
			CPCommunityDirector.getInstance().setActiveCommunity(mgr);
		}

	}

	/**
	 * Only the community named OFFLINE_COMMUNITY is removed, through CommunityService. If it does
	 * not exist, nothing happens.
	 */
	private void deleteOfflineCommunity() throws Exception {
		final CPCommunityManager cman = CPCommunityDirector.getInstance()
				.getCommunity(OFFLINE_COMMUNITY);

		if (cman != null) {
			final CommunityService comunityService = new CommunityService();
			comunityService.deleteCommunity(cman);
		}
	}

	/**
	 * Creates or updates the given demo mode devices.
	 * 
	 * @param item
	 *            List of the Demo Devices.
	 */
	public void createUpdateDemoModeDevices(final List item) throws Exception {

		cpLogger.debug("DemoModeService.createUpdateDemoModeDevices: " + item);

		// A null or empty list is only logged.
		if ((null != item) && !item.isEmpty()) {

			try {

				Iterator itr = item.iterator();
				OfflineModeBean uibean = null;

				while (itr.hasNext()) {

					uibean = (OfflineModeBean) itr.next();

					if (null != uibean) {

						// An oid above zero marks a stored record and goes to updateItem; zero or
						// below creates a new record. Each call runs its own transaction, so items
						// handled before a failing one stay committed.
						if (uibean.getOid() > 0) {

							this.updateItem(uibean);

						} else {

							this.createItem(uibean);
						}
					}
				}

			} catch (final Exception e) {

				throw e;
			}

		} else {

			cpLogger
					.debug("DemoModeService.createUpdateDemoModeDevices: Got empty list of demomode items.");
		}

	}

	/**
	 * Runs the non-preview path and discards its result.
	 */
	public void showCLI(final List list) throws Exception {

		cpLogger.debug("Into showCLI with 1 argument.");

		this.showCLI(list, false);
	}

	public Object showCLI(final List item, final boolean isPreview)
			throws Exception {

		cpLogger.debug("DemoModeService.showCLI: Called.");

		if ((null != item) && !item.isEmpty()) {
			try {

				// Only the first element of the list is used; any others are ignored.
				final OfflineModeBean uiBean = (OfflineModeBean) item.get(0);

				if (null != uiBean) {

					final List list = sal.Query(" from "
							+ DemoMode.class.getName() + " where oid = "
							+ uiBean.getOid());
					if (null != list && !list.isEmpty()) {

						cpLogger
								.debug("DemoModeService. showCLI: Got the device for which clis should be generated.");

						final DemoMode demoMode = (DemoMode) list.get(0);

						// The stored host name is resolved to a live device. If none matches,
						// nothing is sent and the method falls through to return true.
						final CPNetworkEntity device = UIUtils
								.getDeviceByIP(demoMode.getHostName());

						if (null != device) {

							// This is a real device and not an offline device -
							// it might have been
							// previously discovered and stored in cache - reset
							// transport functions
							if (!demoMode.isDemoDevice() && !isPreview) {
								cpLogger
										.debug("DemoModeService. showCLI: Restoring the Transport configurations");
								CPDiscoveryUtil.setTransportFunctions(device);

								// Modules passing any of the four CPModuleHelperUtil checks get
								// the device's cached transport functions copied into their own
								// temp cache before their transport functions are set.
								List modulesList = CPModuleHelper
										.getAllModules((CPCommonDevice) device);

								Iterator modulesIterator = modulesList
										.iterator();

								while (modulesIterator.hasNext()) {
									CPCommonModule module = (CPCommonModule) modulesIterator
											.next();

									if (CPModuleHelperUtil
											.isArgusModule(module)
											|| CPModuleHelperUtil
													.isCUEModule(module)
											|| CPModuleHelperUtil
													.isNCEModule(module)
											|| CPModuleHelperUtil
													.isPanoModule(module)) {

										module
												.addTempCache(
														"_cpcd._CACHE_TRANSPORT_FUNCTIONS",
														(CLITransportFunctions) device
																.getTempCache("_cpcd._CACHE_TRANSPORT_FUNCTIONS"));

										CPDiscoveryUtil
												.setTransportFunctions(module);
									}

								}

							}

							Object result = null;

							if (isPreview) {
								result = sal.previewInDemoMode(null != demoMode ? device
										: null);

							} else {
								// When rollback is enabled, the configuration is backed up first
								// and the connector is left open for the caller to close.
								boolean connectionClose = true;
								if ((uiBean.getRollbackInfoBean() != null)
										&& uiBean.getRollbackInfoBean()
												.isRollbackEnabled()) {
									this.processRollbackOperations(uiBean
											.getRollbackInfoBean(), device);
									// Do not close the connector - calling
									// method should close it.
									connectionClose = false;
								}
								result = sal.persistInDemoMode(null != demoMode ? device
										: null, connectionClose);
							}

							// Returns whatever the service layer gives for the preview or persist.
							// A null or empty list returns null, and a missing record or device
							// returns Boolean true.
							return result;

						}

					}
				}

			} catch (final Exception e) {
				throw e;
			}

		} else {

			cpLogger
					.debug("DemoModeService.showCLI: Got empty list of demomode items.");

			return null;
		}

		return true;
	}

	/**
	 * Sets the device's demo mode flag to false, keyed by its host IP, then closes the pooled CLI
	 * connector and runs the rollback support check and backup. The finally block sets the flag
	 * back to true whether or not the backup succeeded. The device must be a CPCommonIOSDevice for
	 * either cast to work.
	 */
	private void processRollbackOperations(final RollbackInfoBean rbib,
			final CPNetworkEntity device) throws RollbackException {

		try {
			// Rollback support needs to be checked only when it is enabled or
			// selected.
			if (rbib.isRollbackEnabled()) {
				CPDeviceHelper.addDemoModeFlag(((CPCommonIOSDevice) device)
						.getHostIPAddress(), false);
				// Reset the CLI connector so that the set of commands are not
				// executed on the pooled connection - thereby leading to an
				// exception
				CPDeviceHelper.getInstance().closeCLITransportConnector(
						(CPCommonDevice) device);

				final RollbackService rbService = new RollbackService();
				// A RollbackException from either call propagates only after the finally block has
				// restored the demo mode flag.
				rbService.isRollbackSupported(rbib);
				rbService.backupConfiguration(rbib);
			}
		} catch (final RollbackException rbe) {

			throw rbe;
		} finally {
			// Reset the demo mode flag.
			CPDeviceHelper.addDemoModeFlag(((CPCommonIOSDevice) device)
					.getHostIPAddress(), true);

		}
	}

	/**
	 * Copies the UI bean's fields into a new DemoMode and attaches the live device found by host
	 * name. It strips cached transport, rule-base and CLM entries from that device and from
	 * modules passing the four module checks. The record gets the active community, which may be
	 * null when none is active.
	 */
	private DemoMode assembleDatamodelBean(final OfflineModeBean bean)
			throws CPException {

		cpLogger
				.debug("DemoModeService.assembleDatamodelBean: " + bean);

		final DemoMode demoMode = new DemoMode();

		demoMode.setHostName(bean.getHostName());
		demoMode.setConnectionType(bean.getConnectionType());
		demoMode.setOfflineMode(bean.isOfflineMode());
		demoMode.setDemoDevice(bean.isDemoDevice());

		// The host name must match a known device, because dev is dereferenced right after this
		// lookup.
		final CPNetworkEntity dev = UIUtils.getDeviceByIP(bean.getHostName());

		demoMode.setTempCPNetworkEntity(dev);
		
		cpLogger
		.debug("DemoModeService.assembleDatamodelBean:  dev"
				+ dev.getDisplayName());

		this.updateDemoModeCache(dev, bean.getHostName());

		demoMode.setCommunityName(UIUtils.getActiveCommunity());

		List modulesList = CPModuleHelper.getAllModules((CPCommonDevice) dev);

		Iterator modulesIterator = modulesList.iterator();

		while (modulesIterator.hasNext()) {
			CPCommonModule module = (CPCommonModule) modulesIterator.next();

			if (CPModuleHelperUtil.isArgusModule(module)
					|| CPModuleHelperUtil.isCUEModule(module)
					|| CPModuleHelperUtil.isNCEModule(module)
					|| CPModuleHelperUtil.isPanoModule(module)) {

				this.updateDemoModeCache(module, bean.getHostName());
			}

		}
		return demoMode;
	}

	// Looks up the discovery status of the device with the given address.
	private static String getDeviceDiscoverState(final String ip)
			throws CPException {

		final List args = new ArrayList();
		String discState = null;

		final DeviceDiscoveryService ds = new DeviceDiscoveryService();
		// The full discovery list is fetched on every call. The first bean whose ip equals the
		// argument exactly wins, and no match returns null.
		final List allDeviceList = ds.getAllItems(args);

		for (int i = 0; i < allDeviceList.size(); i++) {

			final DeviceBean bean = (DeviceBean) allDeviceList.get(i);

			if (ip.equals(bean.getIp())) {

				discState = bean.getDiscoverStatus();
				break;
			}
		}

		return discState;
	}

	/**
	 * Removes the transport-functions entry, the RULE_BASE entry and the "CLM-" key for the
	 * address from the entity's temp cache, then hands the map back through
	 * setDemoModeTempCacheMap. For address R1 the CLM key is "CLM-R1".
	 */
	private void updateDemoModeCache(final CPNetworkEntity entity,
			final String ipAddress) {

		final Map tempCahceMap = entity.getTempCacheMap();

		if (tempCahceMap
				.containsKey("_cpcd._CACHE_TRANSPORT_FUNCTIONS")) {

			tempCahceMap
					.remove("_cpcd._CACHE_TRANSPORT_FUNCTIONS");
		}

		if (tempCahceMap.containsKey(RULE_BASE)) {
			tempCahceMap.remove(RULE_BASE);
		}

		if (tempCahceMap.containsKey(this.getCLMKey(ipAddress))) {
			cpLogger
					.debug("DemoModeService.updateDemoModeCache:  ipAddress present "
							+ ipAddress);
			tempCahceMap.remove(this.getCLMKey(ipAddress));
		}

		entity.setDemoModeTempCacheMap(tempCahceMap);
	}

	/**
	 * Fills the UI bean from the stored record and adds a discovery status that is looked up
	 * fresh, not stored.
	 */
	private void assembleUIBean(final OfflineModeBean bean, final DemoMode dBean)
			throws CPException {

		cpLogger
				.debug("DemoModeService.assembleUIBean: " + dBean);

		bean.setOid(dBean.getOID());

		bean.setHostName(dBean.getHostName());

		bean.setDiscoveryStatus(getDeviceDiscoverState(dBean.getHostName()));

		bean.setConnectionType(dBean.getConnectionType());

		bean.setOfflineMode(dBean.isOfflineMode());

		bean.setDemoDevice(dBean.isDemoDevice());
	}

	// Doubles single quotes so the value stays inside an HQL string literal.
	private static String escapeLiteral(final String value) {

		// Null stays null; for example, a'b becomes a''b.
		return (null == value) ? null : value.replace("'", "''");
	}

	private String getCLMKey(final String ip) {

		String key = null;
		final String selectedIp = ip;

		// A null ip gives the key "CLM-null".
		key = "CLM-" + selectedIp;

		return key;
	}

	/**
	 * Inside one transaction, ensures the Demo Community exists and is active, then loads the
	 * records with the three fixed host names. Each gets offlineMode false and the Demo Community,
	 * and is persisted as an UPDATE with trailing argument 1. Each also becomes a DeviceBean
	 * marked Discovered with a Hostname name type, and DeviceDiscoveryService.createItems
	 * registers them all.
	 */
	public boolean createDemoDevices() throws Exception {

		cpLogger.debug("DemoModeService.createDemoDevices: ");

		boolean updateFlag = false;
		final String DEMODEVICE_ROUTER_LOGIN_PW = "<DEMO_DEVICE_PASSWORD>";
		final List demoDeviceCollection = new ArrayList();

		try {

			sal.startTransaction();
			DemoMode datamodelBean = null;

			final CPCommunityManager cman = CPCommunityDirector.getInstance()
					.getCommunity(DEMO_COMMUNITY);
			
			// A missing community is created and activated through the helper. An existing one is
			// activated in the director only, not in CPUICommunityUtils.
			if (cman == null) {
				this.createNewCommunityForDemoOrOfflineMode(this
						.getDemoCommunity());
			} else {
				CPCommunityDirector.getInstance().setActiveCommunity(cman);
			}
			
			final List list = sal.Query(" from "
					+ DemoMode.class.getName() + " where hostname IN ("
					+ "'CISCO-887-1', 'CISCO-2921-1', 'CISCO-1861-W'" + " )");

			if (null != list && !list.isEmpty()) {

				final Iterator itr = list.iterator();

				while (itr.hasNext()) {

					datamodelBean = (DemoMode) itr.next();

					datamodelBean.setOfflineMode(false);

					datamodelBean.setCommunityName(getDemoCommunity().getName());

					final DeviceBean deviceBean = new DeviceBean();
					deviceBean.setNameType("Hostname");

					deviceBean.setDiscoverStatus("Discovered");

					deviceBean.setIp(datamodelBean.getHostName());
					// The same constant is used as both login and password of every registered
					// demo device.
					deviceBean.setRouterLogin(DEMODEVICE_ROUTER_LOGIN_PW);
					deviceBean.setRouterPW(DEMODEVICE_ROUTER_LOGIN_PW);
					deviceBean.setSecureConnect(false);

					demoDeviceCollection.add(deviceBean);

					sal
							.persistDeviceInDemoMode(datamodelBean,
									Command.OPERATION_TYPE.UPDATE, 1);
				}

				// Registration runs only when the query returned records.
				final DeviceDiscoveryService discoveryService = new DeviceDiscoveryService();

				discoveryService.createItems(demoDeviceCollection);
			}

			sal.stopTransaction();

		} catch (final Exception e) {

			sal.rollbackTransaction();
			throw e;
		}

		return updateFlag;
	}

	/**
	 * Mirrors createDemoDevices for the given beans: the Offline Community is used, and a record
	 * is matched per bean by host name. Matches get offlineMode true and are persisted with
	 * trailing argument 2. Beans with no matching record are skipped. createItems still runs, with
	 * a possibly empty collection, whenever the input list is non-empty.
	 */
	public void createOfflineDevices(final List devices) throws Exception {

		cpLogger
				.debug("DemoModeService.createOfflineDevices: ");

		final String DEMODEVICE_ROUTER_LOGIN_PW = "<DEMO_DEVICE_PASSWORD>";
		final List demoDeviceCollection = new ArrayList();
		try {

			sal.startTransaction();
			DemoMode datamodelBean = null;

			// Check if Offline Community is available and if not create it.

			final CPCommunityManager cman = CPCommunityDirector.getInstance()
					.getCommunity(OFFLINE_COMMUNITY);
			
			if (cman == null) {
				this.createNewCommunityForDemoOrOfflineMode(this
						.getOfflineCommunity());
			} else {
				// An existing Offline Community is made active only through CPUICommunityUtils,
				// not through the community director.
				CPUICommunityUtils.setActiveCommunity(getOfflineCommunity()
						.getName());
			}

			if (null != devices && !devices.isEmpty()) {

				final Iterator itr = devices.iterator();
				while (itr.hasNext()) {

					final OfflineModeBean offlineBean = (OfflineModeBean) itr
							.next();

					final List list = sal.Query(" from "
							+ DemoMode.class.getName() + " where hostname='"
							+ escapeLiteral(offlineBean.getHostName()) + "'");
					if (list != null && list.size() > 0) {
						datamodelBean = (DemoMode) list.get(0);

						datamodelBean.setOfflineMode(true);

						datamodelBean.setCommunityName(getOfflineCommunity()
								.getName());

						final DeviceBean deviceBean = new DeviceBean();
						deviceBean.setNameType("Hostname");

						deviceBean.setDiscoverStatus("Discovered");

						deviceBean.setIp(datamodelBean.getHostName());
						deviceBean.setRouterLogin(DEMODEVICE_ROUTER_LOGIN_PW);
						deviceBean.setRouterPW(DEMODEVICE_ROUTER_LOGIN_PW);
						deviceBean.setSecureConnect(false);

						demoDeviceCollection.add(deviceBean);

						sal
								.persistDeviceInDemoMode(datamodelBean,
										Command.OPERATION_TYPE.UPDATE, 2);
					}
				}

				final DeviceDiscoveryService discoveryService = new DeviceDiscoveryService();

				discoveryService.createItems(demoDeviceCollection);
			}

			sal.stopTransaction();

		} catch (final Exception e) {

			sal.rollbackTransaction();
			throw e;
		}

	}

	/**
	 * A fresh bean whose name and old name are both DEMO_COMMUNITY, used to create the community
	 * and to name it on each record.
	 */
	private CommunityBean getDemoCommunity() {
		final CommunityBean bean = new CommunityBean();

		final String name = DEMO_COMMUNITY;
		bean.setName(name);
		bean.setOldName(name);

		return bean;
	}

	/**
	 * A fresh bean whose name and old name are both OFFLINE_COMMUNITY, used the same way by
	 * createOfflineDevices.
	 */
	private CommunityBean getOfflineCommunity() {
		final CommunityBean bean = new CommunityBean();

		final String name = OFFLINE_COMMUNITY;
		bean.setName(name);
		bean.setOldName(name);

		return bean;
	}
}
