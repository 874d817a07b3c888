/*
 * Records attribute changes for one ISSPostInstall object as change entries without altering the
 * object. The constructor binds the helper to that object and wraps it in a
 * BridgeCounterPointObject, whose changeset receives every entry. setAttribute turns an integer
 * key into one of the object's properties by matching it against ATTRIBUTE enum ordinals. It reads
 * that property's current value through the matching getter and compares it with the supplied
 * value using DatamodelHelperUtil.isEquals. Only when they differ does it build a SimpleChangeset
 * and hand it to DatamodelHelperUtil.addToChangeSet for the bridge's changeset.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper tied to a single ISSPostInstall instance chosen in the constructor; neither field is
 * reassigned anywhere in this class.
 */
public class ISSPostInstallHelper extends CounterPointObjectHelper {
	
	/**
	 * Source of the old value for every comparison in setAttribute; this helper only calls its
	 * getters and never writes to it.
	 */
	private ISSPostInstall iSSPostInstall;
	/**
	 * Wraps the same object; the changeset returned by its getChangeset() is where every entry
	 * recorded by setAttribute is added.
	 */
	private BridgeCounterPointObject bridge;
	/**
	 * The bridge is built from the same argument, so helper and bridge always refer to one object;
	 * the argument is not checked for null here.
	 */
	public ISSPostInstallHelper(ISSPostInstall iSSPostInstall) {
		this.iSSPostInstall = iSSPostInstall;
		this.bridge = new BridgeCounterPointObject(iSSPostInstall);
	}

	@Override
	public
	void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
	public
	void addToCollection(int attrKey, CounterPointObject value) {
		
	}

	@Override
	public
	void removeFromCollection(int attrKey, CounterPointObject value) {
		
	}

	@Override
	public
	boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	// Does not modify the object; only records a change entry when the new value differs from the current one.
	@Override
	public
	void setAttribute(int attrKey, Object value) {
		if (ISSPostInstall.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {
			// value is typed Object and is not checked against the attribute's type; whatever the
			// caller passes is compared and stored as the new value.
			Object newIpAddress = value;
			// The old value is read from the object at call time, so setAttribute has to run
			// before the object's own field is updated; if it runs afterwards, old and new match
			// and no entry is recorded.
			Object oldIpAddress = iSSPostInstall.getIpAddress();
			if(!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress))
			{
				
				// Arguments are key, then old, then new, and every branch below builds its entry
				// in this same order.
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpAddress, newIpAddress);
				// The entry goes to the bridge's changeset, not to any field of this helper or of
				// the object.
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.SUBNETMASKADDRESS.ordinal() == attrKey) {
			Object newSubnetMaskAddress = value;
			Object oldSubnetMaskAddress = iSSPostInstall.getSubnetMaskAddress();
			if(!DatamodelHelperUtil.isEquals(newSubnetMaskAddress, oldSubnetMaskAddress))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSubnetMaskAddress, newSubnetMaskAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACE.ordinal() == attrKey) {
			Object newIpUnnumberedInterface = value;
			Object oldIpUnnumberedInterface = iSSPostInstall.getIpUnnumberedInterface();
			if(!DatamodelHelperUtil.isEquals(newIpUnnumberedInterface, oldIpUnnumberedInterface))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnnumberedInterface, newIpUnnumberedInterface);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.SERVICEENGINEMODULE.ordinal() == attrKey) {
			Object newServiceEngineModule = value;
			Object oldServiceEngineModule = iSSPostInstall.getServiceEngineModule();
			if(!DatamodelHelperUtil.isEquals(newServiceEngineModule, oldServiceEngineModule))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceEngineModule, newServiceEngineModule);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACESHUTDOWN.ordinal() == attrKey) {
			Object newIpUnnumberedInterfaceShutdown = value;
			// Flag attributes are read through is-prefixed getters and assigned to Object, so a
			// primitive boolean result would be autoboxed before being compared with value.
			Object oldIpUnnumberedInterfaceShutdown = iSSPostInstall.isIpUnnumberedInterfaceShutdown();
			if(!DatamodelHelperUtil.isEquals(newIpUnnumberedInterfaceShutdown, oldIpUnnumberedInterfaceShutdown))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnnumberedInterfaceShutdown, newIpUnnumberedInterfaceShutdown);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {
			Object newHostName = value;
			Object oldHostName = iSSPostInstall.getHostName();
			if(!DatamodelHelperUtil.isEquals(newHostName, oldHostName))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHostName, newHostName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.DOMAINNAME.ordinal() == attrKey) {
			Object newDomainName = value;
			Object oldDomainName = iSSPostInstall.getDomainName();
			if(!DatamodelHelperUtil.isEquals(newDomainName, oldDomainName))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDomainName, newDomainName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.COUNTRY.ordinal() == attrKey) {
			Object newCountry = value;
			Object oldCountry = iSSPostInstall.getCountry();
			if(!DatamodelHelperUtil.isEquals(newCountry, oldCountry))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCountry, newCountry);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.CONTINENT.ordinal() == attrKey) {
			Object newContinent = value;
			Object oldContinent = iSSPostInstall.getContinent();
			if(!DatamodelHelperUtil.isEquals(newContinent, oldContinent))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldContinent, newContinent);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ISSONPOSTINSTALLPROMPT.ordinal() == attrKey) {
			Object newIssOnPostInstallPrompt = value;
			Object oldIssOnPostInstallPrompt = iSSPostInstall.isIssOnPostInstallPrompt();
			if(!DatamodelHelperUtil.isEquals(newIssOnPostInstallPrompt, oldIssOnPostInstallPrompt))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIssOnPostInstallPrompt, newIssOnPostInstallPrompt);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.DNSSERVER.ordinal() == attrKey) {
			Object newDnsServer = value;
			Object oldDnsServer = iSSPostInstall.getDnsServer();
			if(!DatamodelHelperUtil.isEquals(newDnsServer, oldDnsServer))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDnsServer, newDnsServer);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.PRIMARYNTPSERVER.ordinal() == attrKey) {
			Object newPrimaryNTPServer = value;
			Object oldPrimaryNTPServer = iSSPostInstall.getPrimaryNTPServer();
			if(!DatamodelHelperUtil.isEquals(newPrimaryNTPServer, oldPrimaryNTPServer))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryNTPServer, newPrimaryNTPServer);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.SECONDARYNTPSERVER.ordinal() == attrKey) {
			Object newSecondaryNTPServer = value;
			Object oldSecondaryNTPServer = iSSPostInstall.getSecondaryNTPServer();
			if(!DatamodelHelperUtil.isEquals(newSecondaryNTPServer, oldSecondaryNTPServer))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryNTPServer, newSecondaryNTPServer);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.SERVICEENGINECONFIGURED.ordinal() == attrKey) {
			Object newServiceEngineConfigured = value;
			Object oldServiceEngineConfigured = iSSPostInstall.isServiceEngineConfigured();
			if(!DatamodelHelperUtil.isEquals(newServiceEngineConfigured, oldServiceEngineConfigured))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceEngineConfigured, newServiceEngineConfigured);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ACTIONSERVICEENGINECONFIG.ordinal() == attrKey) {
			Object newActionServiceEngineConfig = value;
			Object oldActionServiceEngineConfig = iSSPostInstall.isActionServiceEngineConfig();
			if(!DatamodelHelperUtil.isEquals(newActionServiceEngineConfig, oldActionServiceEngineConfig))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActionServiceEngineConfig, newActionServiceEngineConfig);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.INTERFACEIPADDRESS.ordinal() == attrKey) {
			Object newInterfaceIPAddress = value;
			Object oldInterfaceIPAddress = iSSPostInstall.getInterfaceIPAddress();
			if(!DatamodelHelperUtil.isEquals(newInterfaceIPAddress, oldInterfaceIPAddress))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldInterfaceIPAddress, newInterfaceIPAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ISSONLINE.ordinal() == attrKey) {
			Object newIssOnline = value;
			Object oldIssOnline = iSSPostInstall.isIssOnline();
			if(!DatamodelHelperUtil.isEquals(newIssOnline, oldIssOnline))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIssOnline, newIssOnline);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ISSRELOADING.ordinal() == attrKey) {
			Object newIssReloading = value;
			Object oldIssReloading = iSSPostInstall.isIssReloading();
			if(!DatamodelHelperUtil.isEquals(newIssReloading, oldIssReloading))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIssReloading, newIssReloading);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.NTPONSYNC.ordinal() == attrKey) {
			Object newNtpOnSync = value;
			Object oldNtpOnSync = iSSPostInstall.isNtpOnSync();
			if(!DatamodelHelperUtil.isEquals(newNtpOnSync, oldNtpOnSync))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNtpOnSync, newNtpOnSync);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ACTIONPOSTINSTALLCONFIG.ordinal() == attrKey) {
			Object newActionPostInstallConfig = value;
			Object oldActionPostInstallConfig = iSSPostInstall.isActionPostInstallConfig();
			if(!DatamodelHelperUtil.isEquals(newActionPostInstallConfig, oldActionPostInstallConfig))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActionPostInstallConfig, newActionPostInstallConfig);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.SYSTEMTIME.ordinal() == attrKey) {
			Object newSystemTime = value;
			Object oldSystemTime = iSSPostInstall.getSystemTime();
			if(!DatamodelHelperUtil.isEquals(newSystemTime, oldSystemTime))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSystemTime, newSystemTime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.SELECTEDTIMEZONE.ordinal() == attrKey) {
			Object newSelectedTimeZone = value;
			Object oldSelectedTimeZone = iSSPostInstall.getSelectedTimeZone();
			if(!DatamodelHelperUtil.isEquals(newSelectedTimeZone, oldSelectedTimeZone))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSelectedTimeZone, newSelectedTimeZone);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ACTIONVALIDATEPOSTINSTALLCONFIG.ordinal() == attrKey) {
			Object newActionValidatePostInstallConfig = value;
			Object oldActionValidatePostInstallConfig = iSSPostInstall.isActionValidatePostInstallConfig();
			if(!DatamodelHelperUtil.isEquals(newActionValidatePostInstallConfig, oldActionValidatePostInstallConfig))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActionValidatePostInstallConfig, newActionValidatePostInstallConfig);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ISSVERSION.ordinal() == attrKey) {
			Object newIssVersion = value;
			Object oldIssVersion = iSSPostInstall.getIssVersion();
			if(!DatamodelHelperUtil.isEquals(newIssVersion, oldIssVersion))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIssVersion, newIssVersion);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.SUPPORTEDISSVERSION.ordinal() == attrKey) {
			Object newSupportedISSVersion = value;
			Object oldSupportedISSVersion = iSSPostInstall.isSupportedISSVersion();
			if(!DatamodelHelperUtil.isEquals(newSupportedISSVersion, oldSupportedISSVersion))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSupportedISSVersion, newSupportedISSVersion);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ADMINUSERNAME.ordinal() == attrKey) {
			Object newAdminUserName = value;
			Object oldAdminUserName = iSSPostInstall.getAdminUserName();
			if(!DatamodelHelperUtil.isEquals(newAdminUserName, oldAdminUserName))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAdminUserName, newAdminUserName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.ADMINPASSWORD.ordinal() == attrKey) {
			// The password follows the same path as every other attribute, so the entry holds the
			// old and new values exactly as read and passed.
			Object newAdminPassword = value;
			Object oldAdminPassword = iSSPostInstall.getAdminPassword();
			if(!DatamodelHelperUtil.isEquals(newAdminPassword, oldAdminPassword))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAdminPassword, newAdminPassword);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}else if (ISSPostInstall.ATTRIBUTE.LOCATION.ordinal() == attrKey) {
			Object newLocation = value;
			Object oldLocation = iSSPostInstall.getLocation();
			if(!DatamodelHelperUtil.isEquals(newLocation, oldLocation))
			{
				
				SimpleChangeset change = new SimpleChangeset(attrKey, oldLocation, newLocation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
