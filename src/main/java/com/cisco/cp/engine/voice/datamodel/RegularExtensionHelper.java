/*
 * Records pending edits to a RegularExtension as changesets instead of applying them. Collection
 * additions and removals become CollectionChangeset entries, and scalar attribute updates become
 * SimpleChangeset entries that hold the old and new values. Every entry is appended through
 * DatamodelHelperUtil.addToChangeSet to the changeset of the BridgeCounterPointObject that the
 * constructor builds around the same extension. The attribute is chosen by comparing the int
 * argument with RegularExtension.ATTRIBUTE ordinals, so an int that matches none records nothing.
 * Both fields are read and written only through accessors, which defer to an installed
 * FieldHandler and otherwise use the fields directly.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Datamodel Helper class for RegularExtension
 *
 */
public class RegularExtensionHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * Extension whose current values setAttribute reads as the old side of each SimpleChangeset;
     * it is assigned in the constructor and never reassigned in this class.
     */
    private RegularExtension regularExtension;

    /**
     * Holds common Datamodel Properties
     */
    private BridgeCounterPointObject bridge;

    /**
     * Constructor.
     */
    public RegularExtensionHelper(RegularExtension extension) {
        // The extension is stored first and the bridge then wraps that same instance, so every
        // changeset collected by this helper is attached to the bridge for that extension.
        this.$javassist_write_regularExtension(extension);
        this.$javassist_write_bridge(new BridgeCounterPointObject(extension));
    }
    
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changeList) {

    }

    /**
     * Each recognized collection attribute yields a CollectionChangeset with null as the old
     * value, value as the new value and operation ADD. Eight names are recognized, and the
     * branches differ only in the Hibernate.initialize call that some of them make first. The
     * collection itself is not modified here.
     */
    @Override
    public void addToCollection(int name, CounterPointObject value) {

        
        // For example, when name equals PRIMARYEXTENSIONNUMBER.ordinal(), the entry (name, null,
        // value, ADD) is appended to the bridge's changeset, and no other branch is tested.
        if (RegularExtension.ATTRIBUTE.PRIMARYEXTENSIONNUMBER.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, null, value,
                    CollectionChangeset.OPERATION.ADD);
            // The bridge is fetched through its read accessor on every use, so an installed
            // FieldHandler sees each access.
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.SECONDARYEXTENSIONNUMBER.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.CALLFORWARD.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.PICKUPGROUP.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.HUNTGROUPREGULAREXTENSION.ordinal() == name) {
            // Hibernate.initialize forces the association's extension to load, so the recorded
            // value carries a loaded object rather than an uninitialized proxy. The cast requires
            // value to be a HuntGroupRegularExtensionAssociation; any other type throws
            // ClassCastException, and null throws NullPointerException.
            Hibernate.initialize(((HuntGroupRegularExtensionAssociation) value)
                    .getRegularExtension());
            
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == name) {
            // The CorPermission's corCustoms are loaded before the permission is recorded. value
            // must be a CorPermission for this cast to succeed.
            Hibernate.initialize(((CorPermission) value).getCorCustoms());

            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.SNR.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == name) {
            // Loads corCustoms in the same way as the incoming-permission branch, so both
            // permission kinds reach the changeset in the same loaded state.
            Hibernate.initialize(((CorPermission) value).getCorCustoms());

            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        }
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){
        return false;
    }

    /**
     * Mirrors addToCollection for the same eight attributes and with the same initialize calls.
     * Here value goes on the old side, null on the new side, and the operation is DELETE, so a
     * consumer can tell removals from additions.
     */
    @Override
    public void removeFromCollection(int name, CounterPointObject value) {

        // For example, removing a primary extension number appends (name, value, null, DELETE); an
        // unrecognized name appends nothing.
        if (RegularExtension.ATTRIBUTE.PRIMARYEXTENSIONNUMBER.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.SECONDARYEXTENSIONNUMBER.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.CALLFORWARD.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.PICKUPGROUP.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.HUNTGROUPREGULAREXTENSION.ordinal() == name) {
            // The association's extension is loaded before the deletion is recorded, just as on
            // the add path, so both kinds of entry hold comparable objects.
            Hibernate.initialize(((HuntGroupRegularExtensionAssociation) value)
                    .getRegularExtension());

            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == name) {
            // The same cast and corCustoms load as on the add path; value must be a CorPermission.
            Hibernate.initialize(((CorPermission) value).getCorCustoms());

            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.SNR.ordinal() == name) {
            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        } else if (RegularExtension.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == name) {
            // Mirrors the incoming branch for outgoing permissions.
            Hibernate.initialize(((CorPermission) value).getCorCustoms());

            // Add Override Changeset to Changeset list
            CollectionChangeset changeset = new CollectionChangeset(name, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    changeset);
        }
    }

    /**
     * For each of the ten recognized scalar attributes, the current value is read from the
     * extension and compared with value using DatamodelHelperUtil.isEquals. A
     * SimpleChangeset(name, old, new) is appended only when the two differ. This method never
     * writes to the extension, so repeating the same call after the extension has been updated
     * records nothing.
     */
    @Override
    public void setAttribute(int name, Object value) {

        if (RegularExtension.ATTRIBUTE.CALLERIDOPTION.ordinal() == name)
        {
            Object newCallerIdOption = value;
            // The old value is taken from the extension at call time, so a change is detected only
            // if this runs before the extension field is overwritten.
            Object oldCallerIdOption = this.$javassist_read_regularExtension().getCallerIdOption();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newCallerIdOption, oldCallerIdOption)) {
                SimpleChangeset changeset = new SimpleChangeset(name, oldCallerIdOption,
                        newCallerIdOption);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } 
        else if (RegularExtension.ATTRIBUTE.MWITYPE.ordinal() == name) {
            Object newMwiType = value;
            Object oldMwiType = this.$javassist_read_regularExtension().getMwiType();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newMwiType, oldMwiType)) {
                SimpleChangeset changeset = new SimpleChangeset(name, oldMwiType,
                        newMwiType);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } else if (RegularExtension.ATTRIBUTE.HOLDTIMEOUT.ordinal() == name) {
            Object newHoldTimeout = value;
            // For example, if the extension's hold timeout is 30 and value is 30, isEquals matches
            // and nothing is recorded; if value is 60, the entry (name, 30, 60) is appended.
            Object oldHoldTimeout = this.$javassist_read_regularExtension().getHoldTimeout();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newHoldTimeout, oldHoldTimeout)) {
                SimpleChangeset changeset = new SimpleChangeset(name, oldHoldTimeout,
                        newHoldTimeout);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } else if (RegularExtension.ATTRIBUTE.HOLDALERTOPTION.ordinal() == name) {
            Object newHoldAlertOption = value;
            Object oldHoldAlertOption = this.$javassist_read_regularExtension().getHoldAlertOption();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newHoldAlertOption, oldHoldAlertOption)) {
                SimpleChangeset changeset = new SimpleChangeset(name,
                        oldHoldAlertOption, newHoldAlertOption);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } else if (RegularExtension.ATTRIBUTE.HUNTSTOP.ordinal() == name) {
            Object newHuntstop = value;
            // The getter result is held as an Object, so isEquals compares it with value as
            // objects, as in every other branch.
            Object oldHuntstop = this.$javassist_read_regularExtension().isHuntstop();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newHuntstop, oldHuntstop)) {
                SimpleChangeset changeset = new SimpleChangeset(name, oldHuntstop,
                        newHuntstop);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } else if (RegularExtension.ATTRIBUTE.HUNTSTOPCHANNEL.ordinal() == name) {
            Object newHuntstopChannel = value;
            // The old value is read from the extension before the comparison, exactly as in the
            // other scalar branches.
            Object oldHuntstopChannel = this.$javassist_read_regularExtension()
                    .isHuntstopChannel();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newHuntstopChannel, oldHuntstopChannel)) {
                SimpleChangeset changeset = new SimpleChangeset(name,
                        oldHuntstopChannel, newHuntstopChannel);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } else if (RegularExtension.ATTRIBUTE.HUNTCHANNELNUM.ordinal() == name) {
            Object newHuntChannelNum = value;
            // The same pattern as the other branches: read the current value, compare it with the
            // new one, and record a change only on a difference.
            Object oldHuntChannelNum = this.$javassist_read_regularExtension().getHuntChannelNum();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newHuntChannelNum, oldHuntChannelNum)) {
                SimpleChangeset changeset = new SimpleChangeset(name,
                        oldHuntChannelNum, newHuntChannelNum);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } else if (RegularExtension.ATTRIBUTE.PRIPREFERENCE.ordinal() == name) {
            Object newPriPreference = value;
            Object oldPriPreference = this.$javassist_read_regularExtension().getPriPreference();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newPriPreference, oldPriPreference)) {
                SimpleChangeset changeset = new SimpleChangeset(name, oldPriPreference,
                        newPriPreference);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } else if (RegularExtension.ATTRIBUTE.SECPREFERENCE.ordinal() == name) {
            Object newSecPreference = value;
            Object oldSecPreference = this.$javassist_read_regularExtension().getSecPreference();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newSecPreference, oldSecPreference)) {
                SimpleChangeset changeset = new SimpleChangeset(name, oldSecPreference,
                        newSecPreference);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        } else if (RegularExtension.ATTRIBUTE.ALLOWWATCH.ordinal() == name) {
            Object newAllowWatch = value;
            // The last recognized attribute; any name not matched by these ten branches leaves the
            // changeset unchanged.
            Object oldAllowWatch = this.$javassist_read_regularExtension().isAllowWatch();

            // Record a change only if the old and new value differ
            if (!DatamodelHelperUtil.isEquals(newAllowWatch, oldAllowWatch)) {
                SimpleChangeset changeset = new SimpleChangeset(name, oldAllowWatch,
                        newAllowWatch);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        changeset);
            }
        }
    }

    /**
     * Field interceptor installed by the bytecode instrumentation.
     */
    transient private FieldHandler fieldHandler;

    /**
     * While this returns null, every read and write accessor below accesses its field directly.
     */
    @Override
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }
    /**
     * Installing a handler reroutes all later accesses to regularExtension and bridge through it.
     */
    @Override
    public void setFieldHandler(FieldHandler fh) {
        this.fieldHandler = fh;
    }
         

    /**
     * @return the regularExtension
     */
    public RegularExtension $javassist_read_regularExtension() {
        // With no handler, the stored field value is returned. Otherwise the handler's readObject
        // receives this object, the field name and the stored value, and its return value is used
        // instead, so a handler may substitute a different value.
        RegularExtension result = regularExtension ;
        if ( this.getFieldHandler ( )  == null )
		    return result ;
        return (RegularExtension) this.getFieldHandler ( ) .readObject(this, "regularExtension", result) ;
    }

    /**
     * @param value the regularExtension to set
     */
    public void $javassist_write_regularExtension(RegularExtension value) {
        // Without a handler the new value is assigned directly. With one, the field receives
        // whatever writeObject returns when given the old and new values, which need not equal
        // value.
        if ( this.getFieldHandler ( )  == null ) {
            regularExtension = value ;
            return ;
        }
        this .regularExtension = (RegularExtension) this.getFieldHandler ( ) .writeObject(this, "regularExtension", this .regularExtension , value); 
    }

    /**
     * @return the bridge
     */
    public BridgeCounterPointObject $javassist_read_bridge() {
        // The same read path as for regularExtension, applied to the bridge that every changeset
        // is appended to.
        BridgeCounterPointObject result = bridge ;
        if ( this.getFieldHandler ( )  == null )
		    return result ;
        return (BridgeCounterPointObject) this.getFieldHandler ( ) .readObject(this, "bridge", result) ;
    }

    /**
     * @param value the bridge to set
     */
    public void $javassist_write_bridge(BridgeCounterPointObject value) {
        // The same write path as for regularExtension: the handler's result, not value itself, is
        // what gets stored.
        if ( this.getFieldHandler ( )  == null ) {
            bridge = value ;
            return ;
        }
        this .bridge = (BridgeCounterPointObject) this.getFieldHandler ( ) .writeObject(this, "bridge", this .bridge , value); 
    }
}
