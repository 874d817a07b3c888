/*
 * Turns proposed changes on a ModuleApplication into changeset entries, kept in a
 * BridgeCounterPointObject built around that object at construction. setAttribute takes an
 * attribute ordinal and the value about to be stored. It reads the current value through the
 * matching getter and records a SimpleChangeset only when the two differ, so it must run before
 * the field is assigned. addToCollection and removeFromCollection record ADD or DELETE entries for
 * the service engine module collection only. mergeChangeset does nothing here, and the two-object
 * equals always answers false.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * Class for synchronization for ModuleApplication
 * 
 */
public class ModuleApplicationHelper extends CounterPointObjectHelper {

    /**
     * The object whose getters supply every old value; set once in the constructor.
     */
    private ModuleApplication moduleApplication;
    /**
     * Wraps moduleApplication and owns the changeset that every recorded change is appended to.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Helper class for ModuleApplication
     * 
     * @param moduleApplication
     *            instance of ModuleApplication
     */
    public ModuleApplicationHelper(final ModuleApplication moduleApplication) {
        this.moduleApplication = moduleApplication;
        // The bridge is built from the same instance, so entries land in this module application's
        // own changeset.
        this.bridge = new BridgeCounterPointObject(this.moduleApplication);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Any other attribute key is ignored without error.
        if (ModuleApplication.ATTRIBUTE.SERVICEENGINEMODULE.ordinal() == attrKey) {
            // Forces Hibernate to load the module's service engine if it is still a lazy proxy, so
            // it is loaded before the module is kept in the changeset. The cast throws
            // ClassCastException for any value that is not a ServiceEngineModule.
            Hibernate.initialize(((ServiceEngineModule) value).getServiceEngine());
            // An addition records no old value and the added module as the new value.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }

    }

    /**
     * Left empty, so changes handed in here are not applied to cpObj.
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObj, Changeset[] changes) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        // Reports any two objects as unequal, whatever they hold.
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // Same key filter as addToCollection; other keys are dropped.
        if (ModuleApplication.ATTRIBUTE.SERVICEENGINEMODULE.ordinal() == attrKey) {
            Hibernate.initialize(((ServiceEngineModule) value).getServiceEngine());
            // The mirror of an addition: the removed module is the old value and the new value is
            // null.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }

    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        Object newValue;
        Object oldValue;

        // Each branch follows one pattern: compare the incoming value with the getter's current
        // value and record the old and new values only on a difference. For example, setting
        // APPLICATIONNAME to the name already stored records nothing. Changing it from one name to
        // another records one entry holding both names. A key matching none of the branches
        // changes nothing.
        if (ModuleApplication.ATTRIBUTE.APPLICATIONNAME.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getApplicationName();
            // A change is recorded only when isEquals reports a difference, so repeated calls with
            // the same value add no further entries.
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.APPLICATIONVERSION.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getApplicationVersion();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.PACKAGEFILE.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getPackageFile();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.DIRECTORY.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getDirectory();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.ALLLANGUAGEFILES.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getAllLanguageFiles();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.ALLLANGUAGEIDS.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getAllLanguageIds();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.ALLMANDATORYFILES.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getAllMandatoryFiles();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.REACHABLEHOSTIPADDRESS.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getReachableHostIPAddress();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.UNINSTALL.ordinal() == attrKey) {
            newValue = value;
            // Read like the other getters; the result is held as an Object only for the comparison
            // and the changeset entry.
            oldValue = this.moduleApplication.isUninstall();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.HARDDRIVECONFIGTYPE.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getHardDriveConfigType();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.INSTALLOPTION.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getInstallOption();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.URL.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getUrl();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.USERNAME.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getUsername();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        } else if (ModuleApplication.ATTRIBUTE.PASSWORD.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.moduleApplication.getPassword();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

            }
        }

    }

}
