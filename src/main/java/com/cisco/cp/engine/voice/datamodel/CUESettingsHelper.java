/*
 * Tracks proposed attribute changes on a CUESettings object without applying them. The constructor
 * keeps the settings and wraps them in a BridgeCounterPointObject. setAttribute then reads the
 * current value through the matching getter and compares it with the incoming value using
 * DatamodelHelperUtil.isEquals. When they differ, it appends a SimpleChangeset holding the key,
 * the old value and the new value to the bridge's changeset. The constructor and setAttribute
 * reach both fields through read/write accessor pairs, which pass through a Hibernate FieldHandler
 * when one is installed and use the plain field otherwise.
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

public class CUESettingsHelper extends CounterPointObjectHelper implements FieldHandled {
    
    /**
     * The settings whose getters supply the "old" side of every recorded change; setAttribute
     * never writes to it.
     */
    private CUESettings cUESettings;
    /**
     * Owns the changeset that setAttribute appends to; it is built around the same settings object
     * in the constructor.
     */
    private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;


    /**
     * Writes the settings before building the bridge, because the bridge is created from the same
     * argument.
     */
    public CUESettingsHelper(CUESettings cUESettings) {
        $javassist_write_cUESettings(cUESettings);
        $javassist_write_bridge(new BridgeCounterPointObject(cUESettings));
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

    @Override
    public void setAttribute(int attrKey, Object value) {
        // The key is matched against CUESettings.ATTRIBUTE ordinals; a key that matches none of
        // the branches leaves the changeset untouched.
        if (CUESettings.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {
            java.lang.Object newHostName = value;
            java.lang.Object oldHostName = $javassist_read_cUESettings().getHostName();
            // A change is recorded only when old and new differ, e.g. old host name "x" and value
            // "y" yields SimpleChangeset(HOSTNAME ordinal, "x", "y"), while "x" to "x" adds
            // nothing.
            if (!DatamodelHelperUtil.isEquals(newHostName, oldHostName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHostName, newHostName);
                // The changeset is fetched through the bridge accessor, so an installed
                // FieldHandler decides which bridge receives the entry.
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (CUESettings.ATTRIBUTE.DOMAINNAME.ordinal() == attrKey) {
            java.lang.Object newDomainName = value;
            java.lang.Object oldDomainName = $javassist_read_cUESettings().getDomainName();
            if (!DatamodelHelperUtil.isEquals(newDomainName, oldDomainName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDomainName, newDomainName);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (CUESettings.ATTRIBUTE.CALLAGENT.ordinal() == attrKey) {
            java.lang.Object newCallAgent = value;
            java.lang.Object oldCallAgent = $javassist_read_cUESettings().getCallAgent();
            if (!DatamodelHelperUtil.isEquals(newCallAgent, oldCallAgent)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCallAgent, newCallAgent);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (CUESettings.ATTRIBUTE.DNSSERVERS.ordinal() == attrKey) {
            java.lang.Object newDnsServers = value;
            java.lang.Object oldDnsServers = $javassist_read_cUESettings().getDnsServers();
            if (!DatamodelHelperUtil.isEquals(newDnsServers, oldDnsServers)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDnsServers, newDnsServers);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (CUESettings.ATTRIBUTE.NTPSERVERS.ordinal() == attrKey) {
            java.lang.Object newNtpServers = value;
            java.lang.Object oldNtpServers = $javassist_read_cUESettings().getNtpServers();
            if (!DatamodelHelperUtil.isEquals(newNtpServers, oldNtpServers)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNtpServers, newNtpServers);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (CUESettings.ATTRIBUTE.PREFEREDNTPSERVER.ordinal() == attrKey) {
            java.lang.Object newPreferedNTPServer = value;
            java.lang.Object oldPreferedNTPServer = $javassist_read_cUESettings().getPreferedNTPServer();
            if (!DatamodelHelperUtil.isEquals(newPreferedNTPServer, oldPreferedNTPServer)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPreferedNTPServer, newPreferedNTPServer);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (CUESettings.ATTRIBUTE.LANGUAGES.ordinal() == attrKey) {
            java.lang.Object newLanguages = value;
            java.lang.Object oldLanguages = $javassist_read_cUESettings().getLanguages();
            if (!DatamodelHelperUtil.isEquals(newLanguages, oldLanguages)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLanguages, newLanguages);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (CUESettings.ATTRIBUTE.DIRECTORY.ordinal() == attrKey) {
            java.lang.Object newDirectory = value;
            java.lang.Object oldDirectory = $javassist_read_cUESettings().getDirectory();
            if (!DatamodelHelperUtil.isEquals(newDirectory, oldDirectory)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDirectory, newDirectory);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (CUESettings.ATTRIBUTE.PREFERREDLANGUAGE.ordinal() == attrKey) {
            java.lang.Object newPreferredLanguage = value;
            java.lang.Object oldPreferredLanguage = $javassist_read_cUESettings().getPreferredLanguage();
            if (!DatamodelHelperUtil.isEquals(newPreferredLanguage, oldPreferredLanguage)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPreferredLanguage, newPreferredLanguage);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    /**
     * Transient, so it is not serialized with the helper; while it is null every accessor below
     * uses the raw fields.
     */
    private transient FieldHandler fieldHandler;
    @Override
    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
        return fieldHandler;
    }
    @Override
    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
        fieldHandler = handler;
    }
    /**
     * The handler's readObject receives the current field value and may return a different object,
     * which is what callers get; the field itself is not updated by a read.
     */
    public CUESettings $javassist_read_cUESettings() {
        CUESettings cUESettings = this.cUESettings;
        if (getFieldHandler() == null)
        return cUESettings;
        return (CUESettings) getFieldHandler().readObject(this, "cUESettings", cUESettings );
    }

    /**
     * With a handler installed, its writeObject gets both the old and the new value, and whatever
     * it returns is what gets stored.
     */
    public void $javassist_write_cUESettings(CUESettings cUESettings) {
        if (getFieldHandler() == null) {
        this.cUESettings = cUESettings;
        return;
        }
        this.cUESettings = (CUESettings) getFieldHandler().writeObject(this, "cUESettings", this.cUESettings, cUESettings );
    }
    /**
     * Same read pattern as for the settings: the raw field when no handler is set, otherwise the
     * handler's result.
     */
    public com.cisco.cp.engine.datamodel.BridgeCounterPointObject $javassist_read_bridge() {
        com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = this.bridge;
        if (getFieldHandler() == null)
        return bridge;
        return (com.cisco.cp.engine.datamodel.BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge );
    }

    /**
     * Same write pattern: the handler's return value, not necessarily the argument, ends up in the
     * field.
     */
    public void $javassist_write_bridge(com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge) {
        if (getFieldHandler() == null) {
        this.bridge = bridge;
        return;
        }
        this.bridge = (com.cisco.cp.engine.datamodel.BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge );
    }
}
