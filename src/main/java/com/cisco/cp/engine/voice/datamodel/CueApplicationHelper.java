/*
 * Records attribute changes for the single CueApplication it is built with. It keeps them in the
 * changeset of a BridgeCounterPointObject that it creates around that application. CueApplication
 * calls setAttribute from each setter before storing the new value, so the getter read here still
 * returns the old one. The fields use the same handler-aware accessor pairs as CueApplication.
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

public class CueApplicationHelper extends CounterPointObjectHelper implements org.hibernate.bytecode.javassist.FieldHandled {
    
    private CueApplication cueApplication;
    private BridgeCounterPointObject bridge;
    
    public CueApplicationHelper(final CueApplication cueApplication) {
        this.$javassist_write_cueApplication(cueApplication);
        // The bridge wraps the same application, and its changeset is where setAttribute adds
        // entries.
        this.$javassist_write_bridge(new BridgeCounterPointObject(cueApplication));
    }
    
    @Override
    public void addToCollection(final int attributeId, final CounterPointObject cpObject) {
        
    }

    @Override
    public void mergeChangeset(final CounterPointObject cpObject, final Changeset[] changes) {
        
    }

    @Override
    public boolean equals(final CounterPointObject cpObj1, final CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(final int attributeId, final CounterPointObject cpObject) {
        
    }

    // Records a changeset entry when the attribute's value actually changes.
    @Override
    public void setAttribute(final int attributeId, final Object value) {
        // Ids are matched against CueApplication.ATTRIBUTE ordinals. An id that matches none of
        // them records nothing.
        if (CueApplication.ATTRIBUTE.NAME.ordinal() == attributeId) {
            final Object newVal = value;
            final Object oldVal = this.$javassist_read_cueApplication().getName();
            // For example, setName("x") when the name is already "x" adds nothing, while a change
            // from null to "x" adds the entry (0, null, "x"), since NAME has ordinal 0.
            if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
                final SimpleChangeset simpleChangeset = new SimpleChangeset(attributeId, oldVal, newVal);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), simpleChangeset);
            }
        } else if (CueApplication.ATTRIBUTE.ALLOWEXTERNALTRANSFERS.ordinal() == attributeId) {
            final Object newVal = value;
            final Object oldVal = this.$javassist_read_cueApplication().getAllowExternalTransfers();
            if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
                final SimpleChangeset simpleChangeset = new SimpleChangeset(attributeId, oldVal, newVal);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), simpleChangeset);
            }
        } else if (CueApplication.ATTRIBUTE.ENABLED.ordinal() == attributeId) {
            final Object newVal = value;
            // The primitive returned by isEnabled is boxed to a Boolean here, and the setter's
            // boolean argument is boxed when it is passed as value, so isEquals compares two
            // Boolean objects.
            final Object oldVal = this.$javassist_read_cueApplication().isEnabled();
            if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
                final SimpleChangeset simpleChangeset = new SimpleChangeset(attributeId, oldVal, newVal);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), simpleChangeset);
            }
        }
    }
    
    private transient org.hibernate.bytecode.javassist.FieldHandler readWriteHandler;
    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
        return readWriteHandler;
    }
    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
        readWriteHandler = handler;
    }

    /**
     * Reads the application through the handler when one is set, so the object used for old-value
     * lookups can be the one the handler returns.
     */
    public CueApplication $javassist_read_cueApplication() {
        CueApplication cueApplication = this.cueApplication;
        if (getFieldHandler() == null) {
            return cueApplication;
        }
        return (CueApplication) getFieldHandler().readObject(this, "cueApplication", cueApplication);
    }
    public void $javassist_write_cueApplication(CueApplication cueApplication) {
        if (getFieldHandler() == null) {
            this.cueApplication = cueApplication;
            return;
        }
        this.cueApplication = ((CueApplication)getFieldHandler().writeObject(this, "cueApplication", this.cueApplication, cueApplication));
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        if (getFieldHandler() == null) {
            return bridge;
        }
        return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
    }
    /**
     * Called once in the constructor, and after that the bridge is only read.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = ((BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge));
    }
}
