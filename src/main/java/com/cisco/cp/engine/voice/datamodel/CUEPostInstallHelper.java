/*
 * Records attribute edits on a CUEPostInstall model object as changesets: differences between its
 * current values and the requested values are collected, not applied. The constructor stores the
 * model object and wraps it in a BridgeCounterPointObject, whose changeset receives each change
 * that setAttribute detects. setAttribute maps an integer key to one ATTRIBUTE enum constant by
 * ordinal and reads the current value through the matching getter. It appends a SimpleChangeset
 * only when the current and requested values differ. Both state fields are accessed through
 * accessor methods that go through a Hibernate FieldHandler once one is installed, so code should
 * use those accessors rather than the fields.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implements Hibernate's FieldHandled, so the persistence layer can install a FieldHandler through
 * setFieldHandler and intercept access to the two state fields.
 */
public class CUEPostInstallHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * Model object whose current attribute values become the old side of each changeset;
     * setAttribute only reads it and never assigns new values to it.
     */
    private CUEPostInstall cUEPostInstall;
    /**
     * Wrapper around the same CUEPostInstall instance; its changeset is the single place where
     * setAttribute accumulates the differences it detects.
     */
    private BridgeCounterPointObject bridge;

    /**
     * The bridge is built around the same instance passed here, so both fields refer to one
     * underlying model object; no null check is made.
     */
    public CUEPostInstallHelper(CUEPostInstall cUEPostInstall) {

        // Stored before the bridge is built; while no handler is installed, the write assigns the
        // field directly.
        $javassist_write_cUEPostInstall(cUEPostInstall);
        // A fresh bridge is created for each helper instance, and setAttribute obtains its
        // changeset through the accessor on every change rather than caching it.
        $javassist_write_bridge(new BridgeCounterPointObject(cUEPostInstall));

    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    	
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    	
    }

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		
	}

	/**
	 * Compares the incoming value with the model's current value for the attribute identified by
	 * attrKey, and records the pair in the bridge's changeset when they differ. attrKey must equal
	 * the ordinal of a CUEPostInstall.ATTRIBUTE constant. The branches test ordinals in sequence,
	 * and because ordinals within one enum are distinct, at most one branch runs. A key that
	 * matches no listed constant falls through every branch, records nothing and throws nothing.
	 */
	@Override
    public void setAttribute(int attrKey, Object value) {

     if (CUEPostInstall.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {

            Object newIpAddress = value;
            // The old value is read through the accessor so an installed field handler sees the
            // access; typing it as Object lets every attribute type flow into the same comparison
            // and changeset call.
            Object oldIpAddress = $javassist_read_cUEPostInstall().getIpAddress();

            // Equality is judged by DatamodelHelperUtil.isEquals rather than ==, so the
            // comparison, including how nulls are treated, follows that utility.
            if (!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress)) {

                // The changeset holds the key, then the old value, then the new value; the model
                // object itself is left unchanged.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIpAddress, newIpAddress);
                // The change is added through DatamodelHelperUtil.addToChangeSet, not directly to
                // the changeset, and the bridge is re-read through its accessor for each change.
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.SUBNETMASKADDRESS.ordinal() == attrKey) {

            Object newSubnetMaskAddress = value;
            Object oldSubnetMaskAddress = $javassist_read_cUEPostInstall().getSubnetMaskAddress();

            if (!DatamodelHelperUtil.isEquals(newSubnetMaskAddress, oldSubnetMaskAddress)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldSubnetMaskAddress, newSubnetMaskAddress);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACE.ordinal() == attrKey) {

            Object newIpUnnumberedInterface = value;
            Object oldIpUnnumberedInterface = $javassist_read_cUEPostInstall().getIpUnnumberedInterface();

            if (!DatamodelHelperUtil.isEquals(newIpUnnumberedInterface, oldIpUnnumberedInterface)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnnumberedInterface,
                        newIpUnnumberedInterface);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.SERVICEENGINEMODULE.ordinal() == attrKey) {

            Object newServiceEngineModule = value;
            Object oldServiceEngineModule = $javassist_read_cUEPostInstall().getServiceEngineModule();

            if (!DatamodelHelperUtil.isEquals(newServiceEngineModule, oldServiceEngineModule)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceEngineModule, newServiceEngineModule);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACESHUTDOWN.ordinal() == attrKey) {

            Object newIpUnnumberedInterfaceShutdown = value;
            // Flag-style attributes use an is-prefixed getter; its result is boxed if primitive
            // when assigned to Object, and isEquals then compares that object with value.
            Object oldIpUnnumberedInterfaceShutdown = $javassist_read_cUEPostInstall().isIpUnnumberedInterfaceShutdown();

            if (!DatamodelHelperUtil.isEquals(newIpUnnumberedInterfaceShutdown, oldIpUnnumberedInterfaceShutdown)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnnumberedInterfaceShutdown,
                        newIpUnnumberedInterfaceShutdown);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {

            // Example: if the current host name is r1 and value is r2, isEquals reports a
            // difference and SimpleChangeset(attrKey, r1, r2) goes to the changeset. Because the
            // model is never updated here, a second call with r2 compares against r1 again and
            // passes another change to addToChangeSet, which decides how repeated keys are kept.
            Object newHostName = value;
            Object oldHostName = $javassist_read_cUEPostInstall().getHostName();

            if (!DatamodelHelperUtil.isEquals(newHostName, oldHostName)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldHostName, newHostName);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.DOMAINNAME.ordinal() == attrKey) {

            Object newDomainName = value;
            Object oldDomainName = $javassist_read_cUEPostInstall().getDomainName();

            if (!DatamodelHelperUtil.isEquals(newDomainName, oldDomainName)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldDomainName, newDomainName);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.CONFIGUREINITWIZARD.ordinal() == attrKey) {

            Object newConfigureInitWizard = value;
            Object oldConfigureInitWizard = $javassist_read_cUEPostInstall().isConfigureInitWizard();

            if (!DatamodelHelperUtil.isEquals(newConfigureInitWizard, oldConfigureInitWizard)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldConfigureInitWizard, newConfigureInitWizard);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.CONFIGUREMWI.ordinal() == attrKey) {

            Object newConfigureMWI = value;
            Object oldConfigureMWI = $javassist_read_cUEPostInstall().isConfigureMWI();

            if (!DatamodelHelperUtil.isEquals(newConfigureMWI, oldConfigureMWI)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldConfigureMWI, newConfigureMWI);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.COUNTRY.ordinal() == attrKey) {

            Object newCountry = value;
            Object oldCountry = $javassist_read_cUEPostInstall().getCountry();

            if (!DatamodelHelperUtil.isEquals(newCountry, oldCountry)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldCountry, newCountry);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.CONTINENT.ordinal() == attrKey) {

            Object newContinent = value;
            Object oldContinent = $javassist_read_cUEPostInstall().getContinent();

            if (!DatamodelHelperUtil.isEquals(newContinent, oldContinent)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldContinent, newContinent);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.CUEONPOSTINSTALLPROMPT.ordinal() == attrKey) {

            Object newCueOnPostInstallPrompt = value;
            Object oldCueOnPostInstallPrompt = $javassist_read_cUEPostInstall().isCueOnPostInstallPrompt();

            if (!DatamodelHelperUtil.isEquals(newCueOnPostInstallPrompt, oldCueOnPostInstallPrompt)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldCueOnPostInstallPrompt,
                        newCueOnPostInstallPrompt);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.DNSSERVER.ordinal() == attrKey) {

            Object newDnsServer = value;
            Object oldDnsServer = $javassist_read_cUEPostInstall().getDnsServer();

            if (!DatamodelHelperUtil.isEquals(newDnsServer, oldDnsServer)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldDnsServer, newDnsServer);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.PRIMARYNTPSERVER.ordinal() == attrKey) {

            Object newPrimaryNTPServer = value;
            Object oldPrimaryNTPServer = $javassist_read_cUEPostInstall().getPrimaryNTPServer();

            if (!DatamodelHelperUtil.isEquals(newPrimaryNTPServer, oldPrimaryNTPServer)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryNTPServer, newPrimaryNTPServer);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.SECONDARYNTPSERVER.ordinal() == attrKey) {

            Object newSecondaryNTPServer = value;
            Object oldSecondaryNTPServer = $javassist_read_cUEPostInstall().getSecondaryNTPServer();

            if (!DatamodelHelperUtil.isEquals(newSecondaryNTPServer, oldSecondaryNTPServer)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryNTPServer, newSecondaryNTPServer);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.ADMINUSERNAME.ordinal() == attrKey) {

            Object newAdminUsername = value;
            Object oldAdminUsername = $javassist_read_cUEPostInstall().getAdminUsername();

            if (!DatamodelHelperUtil.isEquals(newAdminUsername, oldAdminUsername)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldAdminUsername, newAdminUsername);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.ADMINPASSWORD.ordinal() == attrKey) {

            Object newAdminPassword = value;
            Object oldAdminPassword = $javassist_read_cUEPostInstall().getAdminPassword();

            if (!DatamodelHelperUtil.isEquals(newAdminPassword, oldAdminPassword)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldAdminPassword, newAdminPassword);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.CUEVERSION.ordinal() == attrKey) {

            Object newCueVersion = value;
            Object oldCueVersion = $javassist_read_cUEPostInstall().getCueVersion();

            if (!DatamodelHelperUtil.isEquals(newCueVersion, oldCueVersion)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldCueVersion, newCueVersion);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.SERVICEENGINECONFIGURED.ordinal() == attrKey) {

            Object newServiceEngineConfigured = value;
            Object oldServiceEngineConfigured = $javassist_read_cUEPostInstall().isServiceEngineConfigured();

            if (!DatamodelHelperUtil.isEquals(newServiceEngineConfigured, oldServiceEngineConfigured)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceEngineConfigured,
                        newServiceEngineConfigured);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.ACTIONSERVICEENGINECONFIG.ordinal() == attrKey) {

            Object newActionServiceEngineConfig = value;
            Object oldActionServiceEngineConfig = $javassist_read_cUEPostInstall().isActionServiceEngineConfig();

            if (!DatamodelHelperUtil.isEquals(newActionServiceEngineConfig, oldActionServiceEngineConfig)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldActionServiceEngineConfig,
                        newActionServiceEngineConfig);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.INTERFACEIPADDRESS.ordinal() == attrKey) {

            // INTERFACEIPADDRESS is a separate key from IPADDRESS, with its own ordinal test and
            // getter, so changes to one are recorded independently of the other.
            Object newInterfaceIPAddress = value;
            Object oldInterfaceIPAddress = $javassist_read_cUEPostInstall().getInterfaceIPAddress();

            if (!DatamodelHelperUtil.isEquals(newInterfaceIPAddress, oldInterfaceIPAddress)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldInterfaceIPAddress, newInterfaceIPAddress);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.CUEONLINE.ordinal() == attrKey) {

            Object newCueOnline = value;
            Object oldCueOnline = $javassist_read_cUEPostInstall().isCueOnline();

            if (!DatamodelHelperUtil.isEquals(newCueOnline, oldCueOnline)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldCueOnline, newCueOnline);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.CUERELOADING.ordinal() == attrKey) {

            Object newCueReloading = value;
            Object oldCueReloading = $javassist_read_cUEPostInstall().isCueReloading();

            if (!DatamodelHelperUtil.isEquals(newCueReloading, oldCueReloading)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldCueReloading, newCueReloading);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.NTPONSYNC.ordinal() == attrKey) {

            Object newNtpOnSync = value;
            Object oldNtpOnSync = $javassist_read_cUEPostInstall().isNtpOnSync();

            if (!DatamodelHelperUtil.isEquals(newNtpOnSync, oldNtpOnSync)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldNtpOnSync, newNtpOnSync);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.ACTIONPOSTINSTALLCONFIG.ordinal() == attrKey) {

            Object newActionPostInstallConfig = value;
            Object oldActionPostInstallConfig = $javassist_read_cUEPostInstall().isActionPostInstallConfig();

            if (!DatamodelHelperUtil.isEquals(newActionPostInstallConfig, oldActionPostInstallConfig)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldActionPostInstallConfig,
                        newActionPostInstallConfig);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.SYSTEMTIME.ordinal() == attrKey) {

            Object newSystemTime = value;
            Object oldSystemTime = $javassist_read_cUEPostInstall().getSystemTime();

            if (!DatamodelHelperUtil.isEquals(newSystemTime, oldSystemTime)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldSystemTime, newSystemTime);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.SELECTEDTIMEZONE.ordinal() == attrKey) {

            Object newSelectedTimeZone = value;
            Object oldSelectedTimeZone = $javassist_read_cUEPostInstall().getSelectedTimeZone();

            if (!DatamodelHelperUtil.isEquals(newSelectedTimeZone, oldSelectedTimeZone)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldSelectedTimeZone, newSelectedTimeZone);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.ACTIONVALIDATEPOSTINSTALLCONFIG.ordinal() == attrKey) {

            Object newActionValidatePostInstallConfig = value;
            Object oldActionValidatePostInstallConfig = $javassist_read_cUEPostInstall().isActionValidatePostInstallConfig();

            if (!DatamodelHelperUtil.isEquals(newActionValidatePostInstallConfig,
                    oldActionValidatePostInstallConfig)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldActionValidatePostInstallConfig,
                        newActionValidatePostInstallConfig);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.SUPPORTEDCUEVERSION.ordinal() == attrKey) {

            Object newSupportedCUEVersion = value;
            Object oldSupportedCUEVersion = $javassist_read_cUEPostInstall().isSupportedCUEVersion();

            if (!DatamodelHelperUtil.isEquals(newSupportedCUEVersion, oldSupportedCUEVersion)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldSupportedCUEVersion, newSupportedCUEVersion);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        } else if (CUEPostInstall.ATTRIBUTE.SELECTEDLICENSEID.ordinal() == attrKey) {

            // Last branch: a new ATTRIBUTE constant needs another else-if that follows the same
            // read, compare and record steps. Without one, keys for it fall through and are
            // ignored.
            Object newSelectedLicenseId = value;
            Object oldSelectedLicenseId = $javassist_read_cUEPostInstall().getSelectedLicenseId();

            if (!DatamodelHelperUtil.isEquals(newSelectedLicenseId, oldSelectedLicenseId)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldSelectedLicenseId, newSelectedLicenseId);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

            }

        }

    }

	/**
	 * Handler installed through setFieldHandler; it stays null until then, and while it is null
	 * every accessor below touches the fields directly. Being transient, it is left out of Java
	 * serialization.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * Returns the installed handler, or null when none is set; the accessors call this on every
	 * read and write to choose their path.
	 */
	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * Replacing or clearing the handler takes effect on the next field access, because no accessor
	 * keeps its own copy of it.
	 */
	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field reads and writes go through the Hibernate field handler when one is set.
	public CUEPostInstall $javassist_read_cUEPostInstall() {
		CUEPostInstall cUEPostInstall = this.cUEPostInstall;
		if (getFieldHandler() == null) {
			return cUEPostInstall;
		}
		// The string literal is what identifies the field to the handler, so it has to track the
		// declared field name if the field is renamed.
		return (CUEPostInstall) getFieldHandler().readObject(this, "cUEPostInstall", cUEPostInstall);
	}

	/**
	 * With no handler, assigns the argument directly; otherwise the handler receives the current
	 * and proposed values, and its return value is what gets stored.
	 */
	public void $javassist_write_cUEPostInstall(CUEPostInstall cUEPostInstall) {
		if (getFieldHandler() == null) {
			this.cUEPostInstall = cUEPostInstall;
			return;
		}
		// The cast expects the handler to return a CUEPostInstall; any other type fails here with
		// ClassCastException.
		this.cUEPostInstall = (CUEPostInstall) getFieldHandler()
				.writeObject(this, "cUEPostInstall", this.cUEPostInstall, cUEPostInstall);
	}

	/**
	 * Same read path as for the model object, applied to the bridge; setAttribute calls this each
	 * time it records a change.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (getFieldHandler() == null) {
			return bridge;
		}
		// The handler may return a different bridge than the stored one, and setAttribute works
		// with whatever this method returns.
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
	}

	/**
	 * Called from the constructor; follows the same handler rules as the model-object writer.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		// The stored bridge is the handler's return value, not necessarily the argument passed in.
		this.bridge = (BridgeCounterPointObject) getFieldHandler()
				.writeObject(this, "bridge", this.bridge, bridge);
	}

}
