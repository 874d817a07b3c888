/*
 * Turns attribute updates on a ServiceEngineModule into changeset entries stored through a
 * BridgeCounterPointObject wrapped around that module. The module calls setAttribute for its
 * scalar and array fields, and addToCollection or removeFromCollection for its linked
 * ServiceEngine. Each of these calls comes before the module updates its own field, so values read
 * back through the module's getters are the old ones. Keys are ordinals of
 * ServiceEngineModule.ATTRIBUTE, and keys a method does not handle are ignored.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ServiceEngineModuleHelper extends CounterPointObjectHelper {

	/**
	 * The module's getHelper looks this constructor up by its exact parameter type, so changing
	 * the signature makes helper creation fail at run time.
	 */
	public ServiceEngineModuleHelper(ServiceEngineModule serviceEngineModule) {
		this.serviceEngineModule = serviceEngineModule;
		bridge = new BridgeCounterPointObject(serviceEngineModule);
	}

	private ServiceEngineModule serviceEngineModule;

	/**
	 * Every entry this helper records goes into the changeset obtained from this one bridge.
	 */
	private BridgeCounterPointObject bridge;


	/**
	 * Only the SERVICEENGINE key (ordinal 14) records anything: an ADD entry with no old value and
	 * the engine as the new value. Any other key returns without effect.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {

		if (ServiceEngineModule.ATTRIBUTE.SERVICEENGINE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
		}

		return;
	}


	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}



	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}


	/**
	 * Records a DELETE entry with the engine as the old value and null as the new one, only for
	 * the SERVICEENGINE key. The module passes the engine it still holds, since it clears its
	 * field only after this call.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (ServiceEngineModule.ATTRIBUTE.SERVICEENGINE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

		return;
	}


	/**
	 * Picks the branch whose ordinal equals attrKey and reads the current value from the module's
	 * getter. It records a SimpleChangeset of key, old and new only when
	 * DatamodelHelperUtil.isEquals reports them different. SERVICEENGINE and unknown keys match no
	 * branch and are ignored. For example, with applicationName "X", key 1 with "Y" records (1,
	 * "X", "Y"); the module then stores "Y", so a later call compares against "Y".
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		if (ServiceEngineModule.ATTRIBUTE.DISAPLYNAME.ordinal() == attrKey) {
			Object newDisaplyName = value;
			Object oldDisaplyName = serviceEngineModule.getDisaplyName();

			if (!(DatamodelHelperUtil.isEquals(newDisaplyName, oldDisaplyName))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDisaplyName,
						newDisaplyName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.APPLICATIONNAME.ordinal() == attrKey) {
			Object newApplicationName = value;
			Object oldApplicationName = serviceEngineModule.getApplicationName();

			if (!(DatamodelHelperUtil.isEquals(newApplicationName, oldApplicationName))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldApplicationName,
						newApplicationName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.APPLICATIONOTHERNAME.ordinal() == attrKey) {
			Object newApplicationOtherName = value;
			Object oldApplicationOtherName = serviceEngineModule.getApplicationOtherName();

			if (!(DatamodelHelperUtil.isEquals(newApplicationOtherName, oldApplicationOtherName))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldApplicationOtherName,
						newApplicationOtherName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.APPLICATIONVERSION.ordinal() == attrKey) {
			Object newApplicationVersion = value;
			Object oldApplicationVersion = serviceEngineModule.getApplicationVersion();

			if (!(DatamodelHelperUtil.isEquals(newApplicationVersion, oldApplicationVersion))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldApplicationVersion,
						newApplicationVersion);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.STEADYSTATE.ordinal() == attrKey) {
			Object newSteadyState = value;
			// isSteadyState returns a primitive that is boxed here, so both sides reach isEquals
			// as Boolean objects.
			Object oldSteadyState = serviceEngineModule.isSteadyState();

			if (!(DatamodelHelperUtil.isEquals(newSteadyState, oldSteadyState))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSteadyState,
						newSteadyState);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.ERRORMESSAGE.ordinal() == attrKey) {
			Object newErrorMessage = value;
			Object oldErrorMessage = serviceEngineModule.getErrorMessage();

			if (!(DatamodelHelperUtil.isEquals(newErrorMessage, oldErrorMessage))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldErrorMessage,
						newErrorMessage);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.ONLINE.ordinal() == attrKey) {
			Object newOnline = value;
			Object oldOnline = serviceEngineModule.isOnline();

			if (!(DatamodelHelperUtil.isEquals(newOnline, oldOnline))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOnline,
						newOnline);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.PERFORMRELOAD.ordinal() == attrKey) {
			Object newPerformReload = value;
			Object oldPerformReload = serviceEngineModule.isPerformReload();

			if (!(DatamodelHelperUtil.isEquals(newPerformReload, oldPerformReload))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPerformReload,
						newPerformReload);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.SAVECONFIG.ordinal() == attrKey) {
			Object newSaveConfig = value;
			Object oldSaveConfig = serviceEngineModule.isSaveConfig();

			if (!(DatamodelHelperUtil.isEquals(newSaveConfig, oldSaveConfig))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSaveConfig,
						newSaveConfig);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.ROUTEADDRESS.ordinal() == attrKey) {
			Object newRouteAddress = value;
			Object oldRouteAddress = serviceEngineModule.getRouteAddress();

			if (!(DatamodelHelperUtil.isEquals(newRouteAddress, oldRouteAddress))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRouteAddress,
						newRouteAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.DNSIPADDRESS.ordinal() == attrKey) {
			Object newDnsIPAddress = value;
			// Old and new are array references; whether arrays with equal elements count as equal
			// depends on DatamodelHelperUtil.isEquals.
			Object oldDnsIPAddress = serviceEngineModule.getDnsIPAddress();

			if (!(DatamodelHelperUtil.isEquals(newDnsIPAddress, oldDnsIPAddress))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDnsIPAddress,
						newDnsIPAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.CURRENTSTATUSCODE.ordinal() == attrKey) {
			Object newCurrentStatusCode = value;
			// The int is boxed to Integer, matching the boxed value the module's setter passes in.
			Object oldCurrentStatusCode = serviceEngineModule.getCurrentStatusCode();

			if (!(DatamodelHelperUtil.isEquals(newCurrentStatusCode, oldCurrentStatusCode))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentStatusCode,
						newCurrentStatusCode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.PERFORMRESET.ordinal() == attrKey) {
			Object newPerformReset = value;
			Object oldPerformReset = serviceEngineModule.isPerformReset();

			if (!(DatamodelHelperUtil.isEquals(newPerformReset, oldPerformReset))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPerformReset,
						newPerformReset);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ServiceEngineModule.ATTRIBUTE.STATUSDETAILS.ordinal() == attrKey) {
			Object newStatusDetails = value;
			Object oldStatusDetails = serviceEngineModule.getStatusDetails();

			if (!(DatamodelHelperUtil.isEquals(newStatusDetails, oldStatusDetails))) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStatusDetails,
						newStatusDetails);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
}}
