package com.cisco.cp.frwk.engine.service;

import com.cisco.cp.common.frwk.CPFrwkException;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPPLogger;

import java.util.List;

/**
 * <p>
 * Title: CPEngineDBService.java
 * </p>
 * <p>
 * Description: provides DB Services
 * </p>
 * 
 */
public class CPEngineDBService {
	
	/**
	 * CPPLogger
	 */
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.engine.service.CPEngineDBService");

	/**
	 * all communities restored flag
	 */
	private static boolean _allCommunitiesRestored = false;

	/**
	 * all devices restored flag
	 */
	private static boolean _allDevicesRestored = false;

	/**
	 * sIface.
	 */
	private static ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

	/**
	 * director.
	 */
	private static CPCommunityDirector director = CPCommunityDirector.getInstance();

	/**
	 * private constructor
	 */
	private CPEngineDBService() {
	}

	/**
	 * get all community members via sal
	 * 
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	private static List getAllCommunityMembersViaSAL() throws Exception {
		// log
		_cpLogger.start("CPEngineDBService.getAllCommunityMembersViaSAL");

		// members
		List<CPCommunityMember> list = null;

		// A failure is logged as an abort and rethrown unchanged, so the caller decides how to
		// wrap it.
		try {

			// get all community members via sal
			list = ServiceAccessInterface.getInstance().getAllCommunityMembers();

		} catch (Exception exp) {

			// log
			_cpLogger.abort("CPEngineDBService.getAllCommunityMembersViaSAL");

			// rethrow
			throw exp;
		}

		// log
		_cpLogger.stop("CPEngineDBService.getAllCommunityMembersViaSAL");

		// May be null; restoreAllCommunities treats null as nothing to restore.
		return list;
	}

	/**
	 * restore all communities.
	 */
	@SuppressWarnings("unchecked")
	public static boolean restoreAllCommunities() throws CPFrwkException {
		// log
		_cpLogger.start("CPEngineDBService.restoreAllCommunities");

		// init
		if (_allCommunitiesRestored) {
			// abort
			_cpLogger.abort("CPEngineDBService.restoreAllCommunities");

			// The flag is set only after a full successful pass. Repeated calls after success
			// return true without querying the SAL, while a failed pass can be retried.
			return _allCommunitiesRestored;
		}

		try {
			// get all community members via sal
			List<CPCommunityMember> list = getAllCommunityMembersViaSAL();
			if (list != null) {
				// Read once per restore. Credentials are blanked only when this resource equals
				// "false" (any case) and the engine is neither offline nor in demo mode; a missing
				// resource keeps them.
				String saveToDB = CPResourceManager.getInstance().getSystemResource("Save_Device_Credentials_To_PC");
				// iterate through members
				for (CPCommunityMember member : list) {
					// community name
					String communityName = member.getCommunityName();

					// log
					_cpLogger.debug("==> Community Name: " + communityName);

					// get community
					CPCommunityManager mgr = director.getCommunity(communityName);
					// An unknown community is created the first time one of its members is seen,
					// so all members of one community end up in the same manager.
					if (mgr == null) {
						director.addCommunity(communityName);
						mgr = director.getCommunity(communityName);
					}

					// clear stored credentials when they must not be saved
				    if ((saveToDB!=null)&&(saveToDB.equalsIgnoreCase("false"))&&(false==CPEngineUtil.isOffLineMode)&&(false==CPEngineUtil.isDemoMode))
				    {
				        // A failure while clearing one member's credentials is only logged; the
				        // member is still added afterwards.
				        try {
				          TransportConfList transportConfList=CPNEHelper.getTransportConfList(member);
				          transportConfList.changeAllCredentials("","","");
				        } catch (Exception e) {
				            e.printStackTrace();
				            _cpLogger.error("Can not clear credentials"+e.getMessage());
				        }
				    }
					// add community member
					mgr.addMember(member);
				}
			}

		} catch (Exception de) {

			// log
			_cpLogger.error(de);

			// abort
			_cpLogger.abort("CPEngineDBService.restoreAllCommunities");

			// rethrow
			throw new CPFrwkException(de);
		}

		// save flag
		_allCommunitiesRestored = true;

		// log
		_cpLogger.stop("CPEngineDBService.restoreAllCommunities");

		return _allCommunitiesRestored;
	}

	/**
	 * restore all devices to cpdevice manager.
	 * 
	 */
	public static boolean restoreAllDevices() throws CPFrwkException {
		// log
		_cpLogger.start("CPEngineDBService.restoreAllDevices");

		// init
		if (_allDevicesRestored) {
			// abort
			_cpLogger.abort("CPEngineDBService.restoreAllDevices");

			// Same once-only rule as restoreAllCommunities: true means a previous call already
			// succeeded.
			return _allDevicesRestored;
		}

		// get device manager
		CPDeviceManager deviceManager = CPDeviceManager.getInstance();

		// Only DatabaseException is wrapped; any other exception propagates as is and leaves the
		// flag unset.
		try {

			// get all devices
			@SuppressWarnings("unchecked")
			List<CPCommonIOSDevice> list = sIface.Query("from CPCommonIOSDevice");

			if (list != null) {
				// iterate through devices
				for (CPCommonIOSDevice device : list) {
					// cache device into CPDeviceManager
					deviceManager.addDevice(device);
				}
			}
		} catch (DatabaseException de) {

			// log
			_cpLogger.error(de);

			// abort
			_cpLogger.abort("CPEngineDBService.restoreAllDevices");

			// rethrow
			throw new CPFrwkException(de);
		}

		// save flag
		_allDevicesRestored = true;

		// log
		_cpLogger.stop("CPEngineDBService.restoreAllDevices");

		return _allDevicesRestored;
	}

	/**
	 * Deletes every stored CPCommonIOSDevice through the SAL. There is no done-flag, so each call
	 * queries and deletes again. Rows of any other type are logged and skipped. The
	 * CPDeviceManager cache is not touched here.
	 */
	public static void removeAllDevices() throws CPFrwkException {
		// log
		_cpLogger.start("CPEngineDBService.removeAllDevices");

		try {

			// get all devices
			@SuppressWarnings("unchecked")
			List<Object> list = sIface.Query("from CPCommonIOSDevice");

			if (list != null) {
				// iterate through devices
				for (Object o : list) {
					if (o instanceof CPCommonIOSDevice) {
						CPCommonIOSDevice device = (CPCommonIOSDevice) o;
						sIface.persistDevice(device, Command.OPERATION_TYPE.DELETE);
					} else {
						_cpLogger.error("Unhandled device type " + o.getClass().getName());
					}
				}
			}
		} catch (DatabaseException de) {

			// log
			_cpLogger.error(de);

			// abort
			_cpLogger.abort("CPEngineDBService.removeAllDevices");

			// rethrow
			throw new CPFrwkException(de);
		}

		// log
		_cpLogger.stop("CPEngineDBService.removeAllDevices");
	}
}
