/*
 * Records attribute edits on a PanoPostInstall object as change entries instead of writing them to
 * the object. A BridgeCounterPointObject is built around that same object in the constructor, and
 * its changeset collects the entries. setAttribute matches the integer key against the ordinal of
 * each PanoPostInstall.ATTRIBUTE constant and reads the current value through the matching getter.
 * It compares that value with the incoming one and, if they differ, adds a SimpleChangeset holding
 * the key, the old value and the new value to the bridge's changeset.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Per-object helper for PanoPostInstall. Attribute keys passed to its methods are plain ints, so
 * callers must pass PanoPostInstall.ATTRIBUTE ordinals for setAttribute to recognise them.
 */
public class PanoPostInstallHelper extends CounterPointObjectHelper {

	/**
	 * The object whose getters supply the old values for comparison; setAttribute reads it but
	 * never writes to it.
	 */
	private PanoPostInstall panoPostInstall;
	/**
	 * Owner of the changeset that every recorded edit is appended to.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * The bridge wraps the same PanoPostInstall passed in here, so edits and current values both
	 * refer to that one object.
	 */
	public PanoPostInstallHelper(PanoPostInstall panoPostInstall) {
		this.panoPostInstall = panoPostInstall;
		this.bridge = new BridgeCounterPointObject(panoPostInstall);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {

	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	/**
	 * Takes the key and the proposed value, fetches the current value for that key and queues a
	 * change only when the two differ. No branch changes panoPostInstall. The queued entry stays
	 * in the bridge's changeset for later processing. A key that matches no ATTRIBUTE ordinal
	 * falls past every branch and nothing is recorded.
	 */
	public void setAttribute(int attrKey, Object value) {

		// Each branch tests one enum constant's ordinal. Distinct constants have distinct
		// ordinals, so at most one branch runs per call, and the order of the branches does not
		// change the result.
		if (PanoPostInstall.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {

			Object newIpAddress = value;
			// Captured before any change is queued, so the entry carries the value that was
			// current at the time of this call.
			Object oldIpAddress = panoPostInstall.getIpAddress();

			// Equal values queue nothing. Setting IPADDRESS to the value it already holds
			// therefore leaves the changeset as it was.
			if(!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress)){
				// Argument order is key, old value, new value. Every branch below builds its entry
				// in this same order.
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpAddress, newIpAddress);
				// The entry goes into the bridge's changeset. How entries are stored or merged
				// there is decided by DatamodelHelperUtil.addToChangeSet.
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.SUBNETMASKADDRESS.ordinal() == attrKey) {

			Object newSubnetMaskAddress = value;
			// Same read, compare and record steps as the IP address branch, applied to the subnet
			// mask value.
			Object oldSubnetMaskAddress = panoPostInstall.getSubnetMaskAddress();

			if(!DatamodelHelperUtil.isEquals(newSubnetMaskAddress, oldSubnetMaskAddress)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSubnetMaskAddress, newSubnetMaskAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACE.ordinal() == attrKey) {

			Object newIpUnnumberedInterface = value;
			Object oldIpUnnumberedInterface = panoPostInstall.getIpUnnumberedInterface();

			if(!DatamodelHelperUtil.isEquals(newIpUnnumberedInterface, oldIpUnnumberedInterface)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnnumberedInterface, newIpUnnumberedInterface);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.SERVICEENGINEMODULE.ordinal() == attrKey) {

			Object newServiceEngineModule = value;
			// The incoming value is typed Object, so the new value is passed to the comparison and
			// to the entry exactly as the caller supplied it.
			Object oldServiceEngineModule = panoPostInstall.getServiceEngineModule();

			if(!DatamodelHelperUtil.isEquals(newServiceEngineModule, oldServiceEngineModule)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceEngineModule, newServiceEngineModule);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACESHUTDOWN.ordinal() == attrKey) {

			Object newIpUnnumberedInterfaceShutdown = value;
			// Flag-style attributes are read through is-prefixed getters. The result is assigned
			// to Object, so a primitive boolean would be boxed before the comparison.
			Object oldIpUnnumberedInterfaceShutdown = panoPostInstall.isIpUnnumberedInterfaceShutdown();

			if(!DatamodelHelperUtil.isEquals(newIpUnnumberedInterfaceShutdown, oldIpUnnumberedInterfaceShutdown)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnnumberedInterfaceShutdown, newIpUnnumberedInterfaceShutdown);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {

			Object newHostName = value;
			// Example: if getHostName() returns "a" and value is "b", an entry (attrKey, "a", "b")
			// is queued. If value is "a", nothing is queued.
			Object oldHostName = panoPostInstall.getHostName();

			if(!DatamodelHelperUtil.isEquals(newHostName, oldHostName)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHostName, newHostName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.DOMAINNAME.ordinal() == attrKey) {

			Object newDomainName = value;
			Object oldDomainName = panoPostInstall.getDomainName();

			if(!DatamodelHelperUtil.isEquals(newDomainName, oldDomainName)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDomainName, newDomainName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.COUNTRY.ordinal() == attrKey) {

			// Country and continent are checked as separate keys, and each one only produces an
			// entry for its own change.
			Object newCountry = value;
			Object oldCountry = panoPostInstall.getCountry();

			if(!DatamodelHelperUtil.isEquals(newCountry, oldCountry)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCountry, newCountry);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.CONTINENT.ordinal() == attrKey) {

			Object newContinent = value;
			Object oldContinent = panoPostInstall.getContinent();

			if(!DatamodelHelperUtil.isEquals(newContinent, oldContinent)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldContinent, newContinent);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.PANOONPOSTINSTALLPROMPT.ordinal() == attrKey) {

			Object newPanoOnPostInstallPrompt = value;
			// Another is-getter, so this branch compares the caller's object against a boxed flag
			// in the same way as the other flag branches.
			Object oldPanoOnPostInstallPrompt = panoPostInstall.isPanoOnPostInstallPrompt();

			if(!DatamodelHelperUtil.isEquals(newPanoOnPostInstallPrompt, oldPanoOnPostInstallPrompt)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPanoOnPostInstallPrompt, newPanoOnPostInstallPrompt);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.DNSSERVER.ordinal() == attrKey) {

			// The DNS server value is compared as one object, and any difference yields a single
			// entry for this key.
			Object newDnsServer = value;
			Object oldDnsServer = panoPostInstall.getDnsServer();

			if(!DatamodelHelperUtil.isEquals(newDnsServer, oldDnsServer)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDnsServer, newDnsServer);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.PRIMARYNTPSERVER.ordinal() == attrKey) {

			Object newPrimaryNTPServer = value;
			// The primary and secondary NTP servers are handled by separate branches, so changing
			// both needs two calls and produces two entries.
			Object oldPrimaryNTPServer = panoPostInstall.getPrimaryNTPServer();

			if(!DatamodelHelperUtil.isEquals(newPrimaryNTPServer, oldPrimaryNTPServer)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryNTPServer, newPrimaryNTPServer);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.SECONDARYNTPSERVER.ordinal() == attrKey) {

			Object newSecondaryNTPServer = value;
			Object oldSecondaryNTPServer = panoPostInstall.getSecondaryNTPServer();

			if(!DatamodelHelperUtil.isEquals(newSecondaryNTPServer, oldSecondaryNTPServer)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryNTPServer, newSecondaryNTPServer);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.SERVICEENGINECONFIGURED.ordinal() == attrKey) {

			Object newServiceEngineConfigured = value;
			// Reads the configured flag through its is-getter and records an entry only when the
			// supplied value differs from it.
			Object oldServiceEngineConfigured = panoPostInstall.isServiceEngineConfigured();

			if(!DatamodelHelperUtil.isEquals(newServiceEngineConfigured, oldServiceEngineConfigured)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceEngineConfigured, newServiceEngineConfigured);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.ACTIONSERVICEENGINECONFIG.ordinal() == attrKey) {

			Object newActionServiceEngineConfig = value;
			// Action-style keys go through the same old-versus-new comparison as data fields.
			// Passing a value equal to the current one queues no entry.
			Object oldActionServiceEngineConfig = panoPostInstall.isActionServiceEngineConfig();

			if(!DatamodelHelperUtil.isEquals(newActionServiceEngineConfig, oldActionServiceEngineConfig)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActionServiceEngineConfig, newActionServiceEngineConfig);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.INTERFACEIPADDRESS.ordinal() == attrKey) {

			Object newInterfaceIPAddress = value;
			// This is a separate key from IPADDRESS, so an entry made here never replaces or
			// matches an IPADDRESS entry.
			Object oldInterfaceIPAddress = panoPostInstall.getInterfaceIPAddress();

			if(!DatamodelHelperUtil.isEquals(newInterfaceIPAddress, oldInterfaceIPAddress)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldInterfaceIPAddress, newInterfaceIPAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.PANOONLINE.ordinal() == attrKey) {

			Object newPanoOnline = value;
			// The status flags in this and the next few branches are all read through is-getters
			// and follow the same compare-then-record step.
			Object oldPanoOnline = panoPostInstall.isPanoOnline();

			if(!DatamodelHelperUtil.isEquals(newPanoOnline, oldPanoOnline)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPanoOnline, newPanoOnline);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.PANORELOADING.ordinal() == attrKey) {

			Object newPanoReloading = value;
			Object oldPanoReloading = panoPostInstall.isPanoReloading();

			if(!DatamodelHelperUtil.isEquals(newPanoReloading, oldPanoReloading)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPanoReloading, newPanoReloading);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.NTPONSYNC.ordinal() == attrKey) {

			Object newNtpOnSync = value;
			Object oldNtpOnSync = panoPostInstall.isNtpOnSync();

			if(!DatamodelHelperUtil.isEquals(newNtpOnSync, oldNtpOnSync)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNtpOnSync, newNtpOnSync);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.ACTIONPOSTINSTALLCONFIG.ordinal() == attrKey) {

			Object newActionPostInstallConfig = value;
			// Reads the current action flag before the comparison so the queued entry holds both
			// its old and new state.
			Object oldActionPostInstallConfig = panoPostInstall.isActionPostInstallConfig();

			if(!DatamodelHelperUtil.isEquals(newActionPostInstallConfig, oldActionPostInstallConfig)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActionPostInstallConfig, newActionPostInstallConfig);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.SYSTEMTIME.ordinal() == attrKey) {

			Object newSystemTime = value;
			// The system time is compared as an Object using DatamodelHelperUtil.isEquals, like
			// every other branch.
			Object oldSystemTime = panoPostInstall.getSystemTime();

			if(!DatamodelHelperUtil.isEquals(newSystemTime, oldSystemTime)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSystemTime, newSystemTime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.SELECTEDTIMEZONE.ordinal() == attrKey) {

			Object newSelectedTimeZone = value;
			// Records a time zone entry only when the supplied selection differs from the one the
			// object currently reports.
			Object oldSelectedTimeZone = panoPostInstall.getSelectedTimeZone();

			if(!DatamodelHelperUtil.isEquals(newSelectedTimeZone, oldSelectedTimeZone)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSelectedTimeZone, newSelectedTimeZone);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.ACTIONVALIDATEPOSTINSTALLCONFIG.ordinal() == attrKey) {

			Object newActionValidatePostInstallConfig = value;
			// Same flag pattern as the other action keys, matched by its own ordinal.
			Object oldActionValidatePostInstallConfig = panoPostInstall.isActionValidatePostInstallConfig();

			if(!DatamodelHelperUtil.isEquals(newActionValidatePostInstallConfig, oldActionValidatePostInstallConfig)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActionValidatePostInstallConfig, newActionValidatePostInstallConfig);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.PANOVERSION.ordinal() == attrKey) {

			Object newPanoVersion = value;
			// The version value and the supported-version flag below are separate keys and are
			// compared separately.
			Object oldPanoVersion = panoPostInstall.getPanoVersion();

			if(!DatamodelHelperUtil.isEquals(newPanoVersion, oldPanoVersion)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPanoVersion, newPanoVersion);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.SUPPORTEDPANOVERSION.ordinal() == attrKey) {

			Object newSupportedPanoVersion = value;
			// Is-getter branch, so the old value is the boxed flag that the object reports.
			Object oldSupportedPanoVersion = panoPostInstall.isSupportedPanoVersion();

			if(!DatamodelHelperUtil.isEquals(newSupportedPanoVersion, oldSupportedPanoVersion)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSupportedPanoVersion, newSupportedPanoVersion);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.ADMINUSERNAME.ordinal() == attrKey) {

			Object newAdminUserName = value;
			// Queues an entry only when the supplied user name differs from the object's current
			// one.
			Object oldAdminUserName = panoPostInstall.getAdminUserName();

			if(!DatamodelHelperUtil.isEquals(newAdminUserName, oldAdminUserName)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAdminUserName, newAdminUserName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.ADMINPASSWORD.ordinal() == attrKey) {

			Object newAdminPassword = value;
			// Both the old and new values are stored in the queued entry unchanged.
			Object oldAdminPassword = panoPostInstall.getAdminPassword();

			if(!DatamodelHelperUtil.isEquals(newAdminPassword, oldAdminPassword)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAdminPassword, newAdminPassword);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else 		if (PanoPostInstall.ATTRIBUTE.LOCATION.ordinal() == attrKey) {

			Object newLocation = value;
			// Final branch. A key beyond LOCATION that matches no constant above leaves both the
			// changeset and the object unchanged.
			Object oldLocation = panoPostInstall.getLocation();

			if(!DatamodelHelperUtil.isEquals(newLocation, oldLocation)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldLocation, newLocation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
