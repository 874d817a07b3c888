package com.cisco.cp.engine.video.common.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.engine.feature.CPEngineFeatureConsolidator;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.feature.CPFeatureHelper;
import com.cisco.cp.frwk.feature.CPFeatureManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPPStats;
import com.cisco.cp.logger.CPSPerformanceMonitor;

/**
 * Video feature discovery module. Only CPCommonIOSRouter entities get per-host stats and feature
 * work. Every other entity only has its stats started and aborted. The discovery phases always
 * return null.
 */
public class CPVideoFeatureDM implements CPFeatureDiscoveryModule {

	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.video.common.fdm.CPVideoFeatureDM");

	private CPPMonitor _newfeatureFeatureCPPMonitor = null;

	private static final String _DISCOVER_VIDEO_FEATURE_STATS = "CPVideoFeatureDM.discoverVideoFeature";

	private static final String FALSE_FLAG_STR = "false";

	public CPVideoFeatureDM() {
		if (null == _newfeatureFeatureCPPMonitor) {
			// This monitor name must match the one read in getReports, and the watch names must
			// match the stats keys passed to the logger below.
			_newfeatureFeatureCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Video Feature Discovery Performance");
			_newfeatureFeatureCPPMonitor.addWatch("CPVideoFeatureDM.load");
			_newfeatureFeatureCPPMonitor.addWatch("CPVideoFeatureDM.shutdown");
			_newfeatureFeatureCPPMonitor.addWatch("CPVideoFeatureDM.preDiscovery");
			_newfeatureFeatureCPPMonitor.addWatch("CPVideoFeatureDM.discoverFeature");
			_newfeatureFeatureCPPMonitor.addWatch("CPVideoFeatureDM.postDiscovery");
			_newfeatureFeatureCPPMonitor.addWatch("CPVideoFeatureDM.invalidateDiscovery");
			_newfeatureFeatureCPPMonitor.addWatch(_DISCOVER_VIDEO_FEATURE_STATS);
		}
	}

	/**
	 * Report of the monitor registered in the constructor; postDiscovery logs it at debug level
	 * for IOS routers.
	 */
	private String getReports() {
		String newfeatureFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport("Video Feature Discovery Performance");
		return newfeatureFeaturePerformance;
	}

	/**
	 * Load method to be invoked during plug-in startup.
	 */
	@Override
	public CPPluginConnector load(final CPPluginConfigs cppluginConfigs) throws Exception {
		_cpLogger.start("CPVideoFeatureDM.load");
		_cpLogger.stop("CPVideoFeatureDM.load");
		return null;
	}

	/**
	 * Shutdown method to be invoked during plug-in shutdown.
	 */
	@Override
	public boolean shutdown(final CPPluginConnector cppluginConnector) throws Exception {
		_cpLogger.start("CPVideoFeatureDM.shutdown");
		_cpLogger.stop("CPVideoFeatureDM.shutdown");
		return true;
	}

	/**
	 * True when the host has active feature failures. Each phase then aborts its own stats and
	 * returns null without touching the feature.
	 */
	private boolean mustAbortASAP(final String hostIPAddress) {
		// Check whether there was any feature failure operation reported
		// earlier for this network entity, if so no need to go
		// further for feature discovery.
		if (CPCommunityHelper.getInstance().hasActiveFeatureFailures(hostIPAddress)) {
			_cpLogger.debug("-X CPVideoFeatureDM.mustAbortASAP.failures=" + CPCommunityHelper.getInstance().getActiveFeatureFailures(hostIPAddress));
			return true;
		}
		return false;
	}

	/**
	 * This method disables the video feature or sets its state before
	 * discovering, depending on whether the given network entity supports it.
	 * 
	 * @param cpNetworkEntity
	 *            , <code>CPNetworkEntity</code>.
	 * @return null
	 */
	@Override
	public CPNEFeature preDiscovery(final CPNetworkEntity cpNetworkEntity) throws CPFDMException {
		// 1. Check the State of the video feature and choose to enable
		// 2. Start the logger for this discovery process
		try {
			// Only the text "false", in any case, marks video as unsupported: "FALSE" disables the
			// feature, while null, "no" or any other value sets state 301.
			String isVideoSupported = (String) cpNetworkEntity.getAttribute("_cpcir._ATTR_videofeature");
			if (FALSE_FLAG_STR.equalsIgnoreCase(isVideoSupported)) {
				CPFeatureHelper.disableVideoFeature(cpNetworkEntity);
			} else {
				CPFeatureHelper.setVideoFeatureState(cpNetworkEntity, 301);
			}
		} catch (Exception exp) {
			throw new CPFDMException(exp);
		}

		// The feature-state step above runs for every entity type, before this router check.
		if (null != cpNetworkEntity && (cpNetworkEntity instanceof CPCommonIOSRouter)) {
			final CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cpNetworkEntity;
			final String hostIPAddress = cpRouter.getHostIPAddress();

			_cpLogger.mstart(hostIPAddress, "CPVideoFeatureDM.preDiscovery");

			// Check whether there was any feature failure operation reported
			// earlier for this network entity, if so no need to go
			// further for feature discovery.
			if (mustAbortASAP(hostIPAddress)) {
				// Returning here means the overall discovery timer below is never started for this
				// host.
				_cpLogger.mabort(hostIPAddress, "CPVideoFeatureDM.preDiscovery");
				return null;
			}

			// Feature Discovery starts
			_cpLogger.mstart(hostIPAddress, _DISCOVER_VIDEO_FEATURE_STATS);

			// End of the pre-discovery of the network entity
			_cpLogger.mstop(hostIPAddress, "CPVideoFeatureDM.preDiscovery");
			return null;
		} else {
			// For other entity types the overall timer is only aborted, in postDiscovery's
			// non-router branch.
			_cpLogger.start(_DISCOVER_VIDEO_FEATURE_STATS);

			// Start of the pre-discovery of generic network entity
			_cpLogger.start("CPVideoFeatureDM.preDiscovery");

			// Abort of the pre-discovery of network entity
			_cpLogger.abort("CPVideoFeatureDM.preDiscovery");
			return null;
		}
	}

	/**
	 * Discover Feature.
	 * 
	 * @param cpNetworkEntity
	 *            , <code>CPNetworkEntity</code>.
	 * @return null
	 */
	@Override
	public CPNEFeature discoverFeature(final CPNetworkEntity cpNetworkEntity) throws CPFDMException {
		if (null != cpNetworkEntity && (cpNetworkEntity instanceof CPCommonIOSRouter)) {
			final CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cpNetworkEntity;
			final String hostIPAddress = cpRouter.getHostIPAddress();

			_cpLogger.mstart(hostIPAddress, "CPVideoFeatureDM.discoverFeature");

			// Check whether there was any feature failure operation reported
			// earlier for this network entity, if so no need to go
			// further for feature discovery.
			if (mustAbortASAP(hostIPAddress)) {
				_cpLogger.mabort(hostIPAddress, "CPVideoFeatureDM.discoverFeature");
				return null;
			}

			try {
				String isVideoSupported = (String) cpNetworkEntity.getAttribute("_cpcir._ATTR_videofeature");
				if (FALSE_FLAG_STR.equalsIgnoreCase(isVideoSupported)) {
					// Unsupported video concludes discovery here. postDiscovery returns early on
					// the same attribute, so the overall timer is not stopped twice.
					concludeVideoFeatureDiscovery(cpRouter, hostIPAddress, false);
					return null;
				}
			} catch (Exception exp) {
				throw new CPFDMException(exp);
			}

			final CPVideoEngineCallback cpVideoEngineCallback = new CPVideoEngineCallback();

			try {
				// A default consolidator is installed only when none is set, so an existing one is
				// kept.
				if (null == CPFeatureManager.getInstance().getFeatureConsolidator()) {
					CPFeatureManager.getInstance().setFeatureConsolidator(new CPEngineFeatureConsolidator());
				}
				cpVideoEngineCallback.addDefaultVideoEngineCallbackAttributes(cpNetworkEntity);
			} catch (Exception e) {
				// Exceptions that reach here abort this phase's stats and are rethrown as
				// CPFDMException.
				_cpLogger.error(e.getMessage(), e);
				_cpLogger.mabort(hostIPAddress, "CPVideoFeatureDM.discoverFeature");
				throw new CPFDMException(e.getMessage(), e);
			}

			// Called only after the rule file attributes have been added to the entity.
			cpVideoEngineCallback.registerIfSupported(cpNetworkEntity);

			// Terminate Stats for feature discovery
			_cpLogger.mstop(hostIPAddress, "CPVideoFeatureDM.discoverFeature");
			return null;
		} else {
			_cpLogger.start("CPVideoFeatureDM.discoverFeature");

			// Abort of the discoverFeature of network entity
			_cpLogger.abort("CPVideoFeatureDM.discoverFeature");

			return null;
		}
	}

	/**
	 * Stops the host's overall discovery timer and logs its last elapsed time. featureReady only
	 * selects which message is logged.
	 */
	public static void concludeVideoFeatureDiscovery(final CPCommonDevice cpDevice, final String hostIPAddress, final boolean featureReady) {
		_cpLogger.mstop(hostIPAddress, _DISCOVER_VIDEO_FEATURE_STATS);

		long elapsedTime = 0L;
		final CPPStats cppStats = _cpLogger.getCPPStats(hostIPAddress, _DISCOVER_VIDEO_FEATURE_STATS);
		// With no stats for this host and key, the elapsed time stays 0 and is not logged.
		if (null != cppStats) {
			elapsedTime = cppStats.getLastElapsedTime();
			_cpLogger.info("CPVideoFeatureDM.concludeVideoFeatureDiscovery: video feature discovery elapsed time = " + elapsedTime);
		}

		if (featureReady) {
			_cpLogger.info("CPVideoFeatureDM.concludeVideoFeatureDiscovery: video feature is ready.");
		} else {
			_cpLogger.info("CPVideoFeatureDM.concludeVideoFeatureDiscovery: video feature is disabled.");
		}
	}

	/**
	 * This method checks whether the video feature is ready?, if not bring
	 * it to the ready state.
	 * 
	 * @param cpNetworkEntity
	 *            , <code>CPNetworkEntity</code>.
	 * @return null
	 */
	@Override
	public CPNEFeature postDiscovery(final CPNetworkEntity cpNetworkEntity) throws CPFDMException {
		if (null != cpNetworkEntity && (cpNetworkEntity instanceof CPCommonIOSRouter)) {
			final CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cpNetworkEntity;
			final String hostIPAddress = cpRouter.getHostIPAddress();

			// Stats gathering starts for the end of the discovery
			_cpLogger.mstart(hostIPAddress, "CPVideoFeatureDM.postDiscovery");

			// Check whether there was any feature failure operation reported
			// earlier for this network entity, if so no need to go further for
			// feature discovery to be declared as ready.
			if (mustAbortASAP(hostIPAddress)) {
				_cpLogger.mabort(hostIPAddress, "CPVideoFeatureDM.postDiscovery");
				return null;
			}

			try {
				String isVideoSupported = (String) cpNetworkEntity.getAttribute("_cpcir._ATTR_videofeature");
				if (FALSE_FLAG_STR.equalsIgnoreCase(isVideoSupported)) {
					// Discovery was already concluded in discoverFeature for this case.
					return null;
				}
			} catch (Exception exp) {
				throw new CPFDMException(exp);
			}

			// Feature ready is seen as a success in the perfmon record
			boolean newfeatureFeatureReady = false;
			// Held until after concludeVideoFeatureDiscovery, so the overall timer is stopped
			// before the failure is rethrown.
			Exception newfeatureExp = null;
			try {
				if (CPFeatureHelper.videoFeatureUnavailable(cpRouter)) {
					CPFeatureHelper.enableVideoFeature(cpRouter);
				}
				// Check for the feature ready state
				newfeatureFeatureReady = CPFeatureHelper.videoFeatureReady(cpRouter);
				// Sync all feature states of the router
				CPCommunityHelper.getInstance().syncAllFeatureStates(cpRouter);
			} catch (Exception exp) {
				newfeatureExp = exp;
			}

			concludeVideoFeatureDiscovery(cpRouter, hostIPAddress, newfeatureFeatureReady);

			// Feature not ready or a failure caught: abort the stats and rethrow any failure
			if (!newfeatureFeatureReady || null != newfeatureExp) {
				// Stats gathering abort for the Post discovery of the network
				// entity
				_cpLogger.mabort(hostIPAddress, "CPVideoFeatureDM.postDiscovery");
				_cpLogger.debug(getReports());
				// A feature that is not ready without an exception still returns null normally;
				// only a caught exception is rethrown.
				if (null != newfeatureExp) {
					throw new CPFDMException(newfeatureExp);
				}
			} else {
				// Stats gathering stopped for the Post discovery of the network
				// entity
				_cpLogger.mstop(hostIPAddress, "CPVideoFeatureDM.postDiscovery");
				_cpLogger.debug(getReports());
			}
			return null;
		} else {
			_cpLogger.start("CPVideoFeatureDM.postDiscovery");

			// Abort of the PostDiscovery of network entity
			_cpLogger.abort("CPVideoFeatureDM.postDiscovery");

			// Closes the overall timer started in preDiscovery's non-router branch.
			_cpLogger.abort(_DISCOVER_VIDEO_FEATURE_STATS);
			return null;
		}
	}

	/**
	 * This method invalidates the end result of this discovery.
	 * 
	 * @param cpNetworkEntity
	 *            , <code>CPNetworkEntity</code>.
	 * @return true for an IOS router, otherwise false.
	 */
	@Override
	public boolean invalidateDiscovery(final CPNetworkEntity cpNetworkEntity) throws CPFDMException {
		// Changes no feature state; only records stats and reports whether the entity is an IOS
		// router.
		if (null != cpNetworkEntity && (cpNetworkEntity instanceof CPCommonIOSRouter)) {
			final CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cpNetworkEntity;
			final String hostIPAddress = cpRouter.getHostIPAddress();

			// Stats gathering starts for the invalidateDiscovery of the network
			// entity
			_cpLogger.mstart(hostIPAddress, "CPVideoFeatureDM.invalidateDiscovery");

			// Stats gathering stopped for the invalidateDiscovery of the
			// network entity
			_cpLogger.mstop(hostIPAddress, "CPVideoFeatureDM.invalidateDiscovery");
			return true;
		} else {
			_cpLogger.start("CPVideoFeatureDM.invalidateDiscovery");

			// Abort of the invalidateDiscovery of network entity
			_cpLogger.abort("CPVideoFeatureDM.invalidateDiscovery");

			return false;
		}
	}
}
