/*
 * Turns a pending setter call on an RSAKeyConfig into a change entry. setAttribute picks the
 * attribute by comparing the key with each ATTRIBUTE ordinal and reads the current value through
 * the matching getter. When DatamodelHelperUtil.isEquals finds the old and new values different,
 * it adds a SimpleChangeset of key, old value and new value to the changeset of a
 * BridgeCounterPointObject wrapping the config. It depends on being called before the config
 * stores the new value, as every RSAKeyConfig setter does.
 */
package com.cisco.cp.engine.security.vpn.rsakeys.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Records attribute changes of an RSAKeyConfig in its changeset.
 */
public class RSAKeyConfigHelper extends CounterPointObjectHelper {

    /**
     * The tracked config; its getters supply the old values.
     */
    private RSAKeyConfig rSAKeyConfig;
    private BridgeCounterPointObject bridge;

    public RSAKeyConfigHelper(RSAKeyConfig rSAKeyConfig) {
		this.rSAKeyConfig = rSAKeyConfig;
        // One bridge per helper, created here around the config; setAttribute adds to the
        // changeset it returns. RSAKeyConfig caches the helper, so repeated setter calls reuse
        // this bridge.
        bridge = new BridgeCounterPointObject(rSAKeyConfig);
	}

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Keys are matched in ATTRIBUTE order; a key matching none of the ten ordinals falls
        // through every branch and records nothing.
        if (RSAKeyConfig.ATTRIBUTE.MODULUS.ordinal() == attrKey) {
            Object newModulus = value;
            // The int getter result is autoboxed to Integer, and the setter's int argument arrived
            // boxed as Integer too, so isEquals compares two Integer objects, for example 1024
            // against 2048.
            Object oldModulus = rSAKeyConfig.getModulus();
            if (!DatamodelHelperUtil.isEquals(newModulus, oldModulus)) {
                // Entry order is key, old, new: setModulus(2048) on a default config gives key 0,
                // old 1024, new 2048.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldModulus, newModulus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.PURPOSE.ordinal() == attrKey) {
            Object newPurpose = value;
            Object oldPurpose = rSAKeyConfig.getPurpose();
            if (!DatamodelHelperUtil.isEquals(newPurpose, oldPurpose)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPurpose, newPurpose);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.EXPORT.ordinal() == attrKey) {
            Object newExport = value;
            // The boolean getter result boxes to Boolean, matching the boxed argument passed in by
            // setExport.
            Object oldExport = rSAKeyConfig.isExport();
            if (!DatamodelHelperUtil.isEquals(newExport, oldExport)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldExport, newExport);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.SUCCESS.ordinal() == attrKey) {
            Object newSuccess = value;
            Object oldSuccess = rSAKeyConfig.isSuccess();
            if (!DatamodelHelperUtil.isEquals(newSuccess, oldSuccess)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSuccess, newSuccess);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.USBTOKEN.ordinal() == attrKey) {
            Object newUsbtoken = value;
            // String fields may be null on either side; whether a null and a non-null count as
            // equal is decided by DatamodelHelperUtil.isEquals.
            Object oldUsbtoken = rSAKeyConfig.getUsbtoken();
            if (!DatamodelHelperUtil.isEquals(newUsbtoken, oldUsbtoken)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldUsbtoken, newUsbtoken);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.TIME.ordinal() == attrKey) {
            Object newTime = value;
            Object oldTime = rSAKeyConfig.getTime();
            if (!DatamodelHelperUtil.isEquals(newTime, oldTime)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTime, newTime);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.ENCRYPTED.ordinal() == attrKey) {
            Object newEncrypted = value;
            Object oldEncrypted = rSAKeyConfig.isEncrypted();
            if (!DatamodelHelperUtil.isEquals(newEncrypted, oldEncrypted)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEncrypted, newEncrypted);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.LOCKED.ordinal() == attrKey) {
            Object newLocked = value;
            Object oldLocked = rSAKeyConfig.isLocked();
            if (!DatamodelHelperUtil.isEquals(newLocked, oldLocked)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLocked, newLocked);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.CERTIFICATESTORAGE.ordinal() == attrKey) {
            Object newCertificateStorage = value;
            Object oldCertificateStorage = rSAKeyConfig.getCertificateStorage();
            if (!DatamodelHelperUtil.isEquals(newCertificateStorage, oldCertificateStorage)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCertificateStorage, newCertificateStorage);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (RSAKeyConfig.ATTRIBUTE.NAME.ordinal() == attrKey) {
            Object newName = value;
            // Read before RSAKeyConfig.setName assigns the field, so this is still the previous
            // name; calling setName with the current name adds no entry.
            Object oldName = rSAKeyConfig.getName();
            if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
