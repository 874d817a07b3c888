/*
 * Turns attribute updates on one ArgusPostInstall object into recorded changes. setAttribute
 * compares the integer key with the ordinals of ArgusPostInstall.ATTRIBUTE and reads the current
 * value through the matching getter or is-method. When DatamodelHelperUtil.isEquals reports a
 * difference, it adds a SimpleChangeset holding key, old value and new value to the changeset of a
 * BridgeCounterPointObject built around the same object. setAttribute calls no setter on
 * ArgusPostInstall, so the object keeps its old value and only the changeset carries the new one.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * This class is to set the attribute of an object and record the changes to
 * ArgusPostInstall. Inherited from CounterPointObjectHelper.
 * 
 */
public class ArgusPostInstallHelper extends CounterPointObjectHelper {

	/**
	 * The object whose current values supply the old side of every recorded change; it is set once
	 * in the constructor and never reassigned.
	 */
	private ArgusPostInstall argusPostInstall;
	/**
	 * Wraps the same ArgusPostInstall; each change found in setAttribute goes into whatever this
	 * bridge's getChangeset returns.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * Constructor for the ArgusPostInstallHelper class.
	 * 
	 * @param argusPostInstall
	 *            the ArgusPostInstall argusPostInstall that is extended to
	 *            CounterPointObject.
	 */
	public ArgusPostInstallHelper(ArgusPostInstall argusPostInstall) {
		this.argusPostInstall = argusPostInstall;
		// One bridge is built per helper over the same object passed in, so changes recorded
		// through this helper belong to that one instance.
		this.bridge = new BridgeCounterPointObject(argusPostInstall);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changes) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	/**
	 * This method set the attribute of an object and record the changes to
	 * bridge that references to ArgusPostInstall.
	 * 
	 * @param attrKey
	 *            the keys of the attributes of the class
	 *            ArgusPostInstall.ATTRIBUTE
	 * @param value
	 *            the new value to be set.
	 */
	public void setAttribute(int attrKey, Object value) {
		// The key must be an ATTRIBUTE ordinal, that is, the constant's position in the enum.
		// Distinct constants have distinct ordinals, so at most one branch matches. A key that
		// matches none of the listed constants falls through the whole chain, and nothing is
		// recorded.
		if (ArgusPostInstall.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {
			// The value is used exactly as passed: no cast, conversion or type check. Whatever
			// object the caller supplies becomes the new side of the change.
			Object newIpAddress = value;
			// The old value is read before anything is recorded, so the change captures the state
			// of the object at the time of this call.
			Object oldIpAddress = this.argusPostInstall.getIpAddress();
			if (!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress)) {
				// The constructor takes the key first, then the old value, then the new one;
				// swapping the last two would invert the recorded change.
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldIpAddress, newIpAddress);
				// Recording goes through DatamodelHelperUtil rather than a direct add, so how the
				// new change is combined with earlier ones is left to that utility.
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		} else if (ArgusPostInstall.ATTRIBUTE.SUBNETMASKADDRESS.ordinal() == attrKey) {
			Object newSubnetMaskAddress = value;
			// The subnet mask follows the same read, compare and record steps as the IP address,
			// under its own key.
			Object oldSubnetMaskAddress = this.argusPostInstall
					.getSubnetMaskAddress();
			if (!DatamodelHelperUtil.isEquals(newSubnetMaskAddress,
					oldSubnetMaskAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSubnetMaskAddress, newSubnetMaskAddress);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		else if (ArgusPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACE.ordinal() == attrKey) {
			Object newIpUnnumberedInterface = value;
			// The unnumbered interface is tracked under its own key, separate from
			// INTERFACEIPADDRESS further down, so a change to one never records a change to the
			// other.
			Object oldIpUnnumberedInterface = this.argusPostInstall
					.getIpUnnumberedInterface();
			if (!DatamodelHelperUtil.isEquals(newIpUnnumberedInterface,
					oldIpUnnumberedInterface)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldIpUnnumberedInterface, newIpUnnumberedInterface);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.SERVICEENGINEMODULE.ordinal() == attrKey) {
			Object newServiceEngineModule = value;
			Object oldServiceEngineModule = this.argusPostInstall
					.getServiceEngineModule();
			if (!DatamodelHelperUtil.isEquals(newServiceEngineModule,
					oldServiceEngineModule)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldServiceEngineModule, newServiceEngineModule);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		else if (ArgusPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACESHUTDOWN.ordinal() == attrKey) {
			Object newIpUnnumberedInterfaceShutdown = value;
			// Flag attributes are read through is-methods. If such a method returns a primitive
			// boolean, it is boxed here, so the caller should pass a Boolean for the comparison to
			// see equal values as equal.
			Object oldIpUnnumberedInterfaceShutdown = this.argusPostInstall
					.isIpUnnumberedInterfaceShutdown();
			if (!DatamodelHelperUtil.isEquals(newIpUnnumberedInterfaceShutdown,
					oldIpUnnumberedInterfaceShutdown)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldIpUnnumberedInterfaceShutdown,
						newIpUnnumberedInterfaceShutdown);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		
		else if (ArgusPostInstall.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {
			Object newHostName = value;
			// Host name and domain name are separate keys, so changing both in two calls records
			// two independent changes.
			Object oldHostName = this.argusPostInstall.getHostName();
			if (!DatamodelHelperUtil.isEquals(newHostName, oldHostName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldHostName, newHostName);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		
		else if (ArgusPostInstall.ATTRIBUTE.DOMAINNAME.ordinal() == attrKey) {
			Object newDomainName = value;
			Object oldDomainName = this.argusPostInstall.getDomainName();
			if (!DatamodelHelperUtil.isEquals(newDomainName, oldDomainName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldDomainName, newDomainName);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.COUNTRY.ordinal() == attrKey) {
			Object newCountry = value;
			// Country and continent are compared and recorded independently; nothing here checks
			// that the two values agree with each other.
			Object oldCountry = this.argusPostInstall.getCountry();
			if (!DatamodelHelperUtil.isEquals(newCountry, oldCountry)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldCountry, newCountry);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.CONTINENT.ordinal() == attrKey) {
			Object newContinent = value;
			Object oldContinent = this.argusPostInstall.getContinent();
			if (!DatamodelHelperUtil.isEquals(newContinent, oldContinent)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldContinent, newContinent);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.ARGUSONPOSTINSTALLPROMPT.ordinal() == attrKey) {
			Object newArgusOnPostInstallPrompt = value;
			// The prompt flag is recorded like any other flag; any reaction to the change happens
			// wherever the bridge's changeset is consumed, not in this helper.
			Object oldArgusOnPostInstallPrompt = this.argusPostInstall
					.isArgusOnPostInstallPrompt();
			if (!DatamodelHelperUtil.isEquals(newArgusOnPostInstallPrompt,
					oldArgusOnPostInstallPrompt)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldArgusOnPostInstallPrompt, newArgusOnPostInstallPrompt);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.DNSSERVER.ordinal() == attrKey) {
			Object newDnsServer = value;
			// The DNS server value is passed through as given; no address format is checked before
			// it is compared or recorded.
			Object oldDnsServer = this.argusPostInstall.getDnsServer();
			if (!DatamodelHelperUtil.isEquals(newDnsServer, oldDnsServer)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldDnsServer, newDnsServer);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		
		else if (ArgusPostInstall.ATTRIBUTE.PRIMARYNTPSERVER.ordinal() == attrKey) {
			Object newPrimaryNTPServer = value;
			// The primary and secondary NTP servers use different keys, so swapping the two
			// servers takes two calls and records two changes.
			Object oldPrimaryNTPServer = this.argusPostInstall.getPrimaryNTPServer();
			if (!DatamodelHelperUtil.isEquals(newPrimaryNTPServer, oldPrimaryNTPServer)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldPrimaryNTPServer, newPrimaryNTPServer);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		
		else if (ArgusPostInstall.ATTRIBUTE.SECONDARYNTPSERVER.ordinal() == attrKey) {
			Object newSecondaryNTPServer = value;
			// The secondary server is compared only with its own old value, never with the primary
			// one, so both may be set to the same server.
			Object oldSecondaryNTPServer = this.argusPostInstall.getSecondaryNTPServer();
			if (!DatamodelHelperUtil.isEquals(newSecondaryNTPServer, oldSecondaryNTPServer)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSecondaryNTPServer, newSecondaryNTPServer);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		
		else if (ArgusPostInstall.ATTRIBUTE.SERVICEENGINECONFIGURED.ordinal() == attrKey) {
			Object newServiceEngineConfigured = value;
			Object oldServiceEngineConfigured = this.argusPostInstall
					.isServiceEngineConfigured();
			if (!DatamodelHelperUtil.isEquals(newServiceEngineConfigured,
					oldServiceEngineConfigured)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldServiceEngineConfigured, newServiceEngineConfigured);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.ACTIONSERVICEENGINECONFIG.ordinal() == attrKey) {
			Object newActionServiceEngineConfig = value;
			// Action flags are recorded as value changes like any other attribute; this helper
			// does not run the action they name.
			Object oldActionServiceEngineConfig = this.argusPostInstall
					.isActionServiceEngineConfig();
			if (!DatamodelHelperUtil.isEquals(newActionServiceEngineConfig,
					oldActionServiceEngineConfig)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldActionServiceEngineConfig, newActionServiceEngineConfig);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.INTERFACEIPADDRESS.ordinal() == attrKey) {
			Object newInterfaceIPAddress = value;
			Object oldInterfaceIPAddress = this.argusPostInstall
					.getInterfaceIPAddress();
			if (!DatamodelHelperUtil.isEquals(newInterfaceIPAddress,
					oldInterfaceIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldInterfaceIPAddress, newInterfaceIPAddress);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.ARGUSONLINE.ordinal() == attrKey) {
			Object newArgusOnline = value;
			// Online and reloading are separate flags, so both can be recorded as true; this
			// method does not enforce any link between them.
			Object oldArgusOnline = this.argusPostInstall
					.isArgusOnline();
			if (!DatamodelHelperUtil.isEquals(newArgusOnline,
					oldArgusOnline)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldArgusOnline, newArgusOnline);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.ARGUSRELOADING.ordinal() == attrKey) {
			Object newArgusReloading = value;
			Object oldArgusReloading = this.argusPostInstall
					.isArgusReloading();
			if (!DatamodelHelperUtil.isEquals(newArgusReloading,
					oldArgusReloading)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldArgusReloading, newArgusReloading);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		
		else if (ArgusPostInstall.ATTRIBUTE.NTPONSYNC.ordinal() == attrKey) {
			Object newNtpOnSync = value;
			// The NTP sync flag is compared with its old value only, independent of the NTP server
			// keys above.
			Object oldNtpOnSync = this.argusPostInstall
					.isNtpOnSync();
			if (!DatamodelHelperUtil.isEquals(newNtpOnSync,
					oldNtpOnSync)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldNtpOnSync, newNtpOnSync);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.ACTIONPOSTINSTALLCONFIG.ordinal() == attrKey) {
			Object newActionPostInstallConfig = value;
			Object oldActionPostInstallConfig = this.argusPostInstall
					.isActionPostInstallConfig();
			if (!DatamodelHelperUtil.isEquals(newActionPostInstallConfig,
					oldActionPostInstallConfig)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldActionPostInstallConfig, newActionPostInstallConfig);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.SYSTEMTIME.ordinal() == attrKey) {
			Object newSystemTime = value;
			// The system time is compared by value through isEquals, so passing a value equal to
			// the stored one records nothing, even when it is set again.
			Object oldSystemTime = this.argusPostInstall
					.getSystemTime();
			if (!DatamodelHelperUtil.isEquals(newSystemTime,
					oldSystemTime)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSystemTime, newSystemTime);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.SELECTEDTIMEZONE.ordinal() == attrKey) {
			Object newSelectedTimeZone = value;
			// The selected time zone is recorded separately from the system time; changing one
			// never records a change to the other.
			Object oldSelectedTimeZone = this.argusPostInstall
					.getSelectedTimeZone();
			if (!DatamodelHelperUtil.isEquals(newSelectedTimeZone,
					oldSelectedTimeZone)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSelectedTimeZone, newSelectedTimeZone);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}

		else if (ArgusPostInstall.ATTRIBUTE.ACTIONVALIDATEPOSTINSTALLCONFIG.ordinal() == attrKey) {
			Object newActionValidatePostInstallConfig = value;
			// The validate action flag is tracked apart from ACTIONPOSTINSTALLCONFIG, so each
			// keeps its own old and new values in the changeset.
			Object oldActionValidatePostInstallConfig = this.argusPostInstall
					.isActionValidatePostInstallConfig();
			if (!DatamodelHelperUtil.isEquals(newActionValidatePostInstallConfig,
					oldActionValidatePostInstallConfig)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldActionValidatePostInstallConfig, newActionValidatePostInstallConfig);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		
		else if (ArgusPostInstall.ATTRIBUTE.ARGUSVERSION.ordinal() == attrKey) {
			Object newArgusVersion = value;
			// The version value is recorded as passed; no parsing or ordering of versions takes
			// place here.
			Object oldArgusVersion = this.argusPostInstall
					.getArgusVersion();
			if (!DatamodelHelperUtil.isEquals(newArgusVersion,
					oldArgusVersion)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldArgusVersion, newArgusVersion);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		
		else if (ArgusPostInstall.ATTRIBUTE.SUPPORTEDARGUSVERSION.ordinal() == attrKey) {
			Object newSupportedArgusVersion = value;
			// SUPPORTEDARGUSVERSION is read through an is-method, so its old value is a flag
			// rather than a version value like the one from getArgusVersion.
			Object oldSupportedArgusVersion = this.argusPostInstall
					.isSupportedArgusVersion();
			if (!DatamodelHelperUtil.isEquals(newSupportedArgusVersion,
					oldSupportedArgusVersion)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSupportedArgusVersion, newSupportedArgusVersion);
				// This is the last branch; any key past it in the chain matches nothing and leaves
				// the changeset unchanged.
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
	}
}
