/*
 * Turns DialerInterface edits into changeset entries. setAttribute records old/new pairs for the
 * eight string attributes, and addToCollection and removeFromCollection record ADD and DELETE
 * entries for the linked dialer config. Every entry goes into the changeset of a bridge wrapped
 * around the interface given at construction. Keys are ATTRIBUTE ordinals, and a key no branch
 * handles records nothing.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class DialerInterfaceHelper extends CounterPointObjectHelper {
    private DialerInterface dialerInterface;
    /**
     * Wraps the interface to reach its changeset; every entry from this helper is added through
     * it.
     */
    private BridgeCounterPointObject bridge;

    public DialerInterfaceHelper(DialerInterface dialerInterface) {
        this.dialerInterface = dialerInterface;
        this.bridge = new BridgeCounterPointObject(dialerInterface);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only the dialer-config key is handled; other keys, including inherited collection keys,
        // record nothing.
        if (DialerInterface.ATTRIBUTE.DIALERCONFIG.ordinal() == attrKey) {
            // An ADD entry carries no old value and the added config as the new one.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }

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
        if (DialerInterface.ATTRIBUTE.DIALERCONFIG.ordinal() == attrKey) {
            // A DELETE mirrors the ADD: the removed config is the old value and the new value is
            // null.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }

    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        Object newEncapsulationType;
        Object oldEncapsulationType;
        Object newIpcpDnsOption;
        Object oldIpcpDnsOption;
        Object newPppChapHostname;
        Object oldPppChapHostname;
        Object newPppChapPassword;
        Object oldPppChapPassword;
        Object newPppChapEncryptionType;
        Object oldPppChapEncryptionType;
        Object newPapUserName;
        Object oldPapUserName;
        Object newPapPassword;
        Object oldPapPassword;
        Object newPapEncryptionType;
        Object oldPapEncryptionType;
        // Each branch works the same way: take the incoming value as new, read the current one
        // through the interface's getter, and record a change only if DatamodelHelperUtil.isEquals
        // says they differ. DialerInterface calls this before assigning its field, so the getter
        // still returns the prior value. For example, with encapsulationType null, a call with key
        // 84 and "ppp" records (84, null, "ppp"), and repeating it records nothing. Keys of
        // inherited attributes such as DESCRIPTION fall through every branch and record nothing.
        if (DialerInterface.ATTRIBUTE.ENCAPSULATIONTYPE.ordinal() == attrKey) {
            newEncapsulationType = value;
            oldEncapsulationType = this.dialerInterface.getEncapsulationType();
            if (!DatamodelHelperUtil.isEquals(newEncapsulationType, oldEncapsulationType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEncapsulationType, newEncapsulationType);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialerInterface.ATTRIBUTE.IPCPDNSOPTION.ordinal() == attrKey) {
            newIpcpDnsOption = value;
            oldIpcpDnsOption = this.dialerInterface.getIpcpDnsOption();
            if (!DatamodelHelperUtil.isEquals(newIpcpDnsOption, oldIpcpDnsOption)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIpcpDnsOption, newIpcpDnsOption);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialerInterface.ATTRIBUTE.PPPCHAPHOSTNAME.ordinal() == attrKey) {
            newPppChapHostname = value;
            oldPppChapHostname = this.dialerInterface.getPppChapHostname();
            if (!DatamodelHelperUtil.isEquals(newPppChapHostname, oldPppChapHostname)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPppChapHostname, newPppChapHostname);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialerInterface.ATTRIBUTE.PPPCHAPPASSWORD.ordinal() == attrKey) {
            newPppChapPassword = value;
            oldPppChapPassword = this.dialerInterface.getPppChapPassword();
            if (!DatamodelHelperUtil.isEquals(newPppChapPassword, oldPppChapPassword)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPppChapPassword, newPppChapPassword);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialerInterface.ATTRIBUTE.PPPCHAPENCRYPTIONTYPE.ordinal() == attrKey) {
            newPppChapEncryptionType = value;
            // The prior value here defaults to "0", so the first change on a fresh object is
            // recorded with "0" as the old value, not null.
            oldPppChapEncryptionType = this.dialerInterface.getPppChapEncryptionType();
            if (!DatamodelHelperUtil.isEquals(newPppChapEncryptionType, oldPppChapEncryptionType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPppChapEncryptionType, newPppChapEncryptionType);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialerInterface.ATTRIBUTE.PAPUSERNAME.ordinal() == attrKey) {
            newPapUserName = value;
            oldPapUserName = this.dialerInterface.getPapUserName();
            if (!DatamodelHelperUtil.isEquals(newPapUserName, oldPapUserName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPapUserName, newPapUserName);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialerInterface.ATTRIBUTE.PAPPASSWORD.ordinal() == attrKey) {
            newPapPassword = value;
            oldPapPassword = this.dialerInterface.getPapPassword();
            if (!DatamodelHelperUtil.isEquals(newPapPassword, oldPapPassword)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPapPassword, newPapPassword);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialerInterface.ATTRIBUTE.PAPENCRYPTIONTYPE.ordinal() == attrKey) {
            newPapEncryptionType = value;
            oldPapEncryptionType = this.dialerInterface.getPapEncryptionType();
            if (!DatamodelHelperUtil.isEquals(newPapEncryptionType, oldPapEncryptionType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPapEncryptionType, newPapEncryptionType);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }

    }
}
