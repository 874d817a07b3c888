/*
 * Turns attribute changes on a PagingExtension into changeset entries stored on a
 * BridgeCounterPointObject that wraps the same extension. The owner calls setAttribute before
 * storing a new value, so the old value can still be read through the owner's getters.
 * addToCollection and removeFromCollection log ADD and DELETE entries for the linked extension
 * number. Keys are ordinals of PagingExtension.ATTRIBUTE, and a key with no branch here is
 * ignored.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 *
 * This class records changes of PagingExtension attributes in the changeset
 * of the PagingExtension object.
 *
 */
public class PagingExtensionHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * The extension whose getters supply the old values; it is set once, in the constructor.
     */
    private PagingExtension pagingExtension;
    /**
     * This object wraps the same extension, and every entry from this helper is added to its
     * getChangeset().
     */
    private BridgeCounterPointObject bridge;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * @param pagingExtension of the PagingExtensionHelper
     */
    public PagingExtensionHelper(final PagingExtension pagingExtension) {
        this.$javassist_write_pagingExtension(pagingExtension);
        this.$javassist_write_bridge(new BridgeCounterPointObject(pagingExtension));
    }

    /**
     * {@inheritDoc}
     */
    public void addToCollection(final int attrKey, final CounterPointObject value) {

        // Only the paging-extension-number key (ordinal 17) is treated as a collection; any other
        // key is dropped without logging.
        if (PagingExtension.ATTRIBUTE.PAGINGEXTENSIONNUMBER.ordinal() == attrKey) {
            // For an ADD, null goes in the second position and the added object in the third;
            // removeFromCollection swaps them and uses DELETE.
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    change);
        }

    }

    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){

    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(final CounterPointObject cpObj1, final CounterPointObject cpObj2) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public void removeFromCollection(final int attrKey, final CounterPointObject value) {

        if (PagingExtension.ATTRIBUTE.PAGINGEXTENSIONNUMBER.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                    change);
        }

    }

    /**
     * {@inheritDoc}
     */
    public void setAttribute(final int attrKey, final Object value) {
        Object newValue = null;
        Object oldValue = null;
        SimpleChangeset change = null;
        // Each branch compares the incoming value with the extension's current getter value and
        // records SimpleChangeset(key, old, new) only when DatamodelHelperUtil.isEquals reports a
        // difference. Keys without a branch, including PAGINGEXTENSIONNUMBER, record nothing.
        if (PagingExtension.ATTRIBUTE.UDPPORT.ordinal() == attrKey) {
            newValue = value;
            // Reading the old value here works only because PagingExtension stores the field after
            // this call returns.
            oldValue = this.$javassist_read_pagingExtension().getUdpPort();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        change);
            }
        }
        else if (PagingExtension.ATTRIBUTE.MULTICASTIP.ordinal() == attrKey) {
            newValue = value;
            // For example, setMulticastIP("x") on a fresh extension compares old null with new
            // "x".
            oldValue = this.$javassist_read_pagingExtension().getMulticastIP();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        change);
            }
        }
        else if (PagingExtension.ATTRIBUTE.GROUPMEMBERS.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.$javassist_read_pagingExtension().getGroupMembers();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        change);
            }
        }
        else if (PagingExtension.ATTRIBUTE.PAGINGGROUP.ordinal() == attrKey) {
            newValue = value;
            // Both sides are boxed Booleans here: isPagingGroup() is autoboxed, and setPagingGroup
            // passes its flag through the Object parameter.
            oldValue = this.$javassist_read_pagingExtension().isPagingGroup();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),
                        change);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public FieldHandler getFieldHandler() {
        return this.$JAVASSIST_READ_WRITE_HANDLER;
    }

    /**
     * {@inheritDoc}
     */
    public void setFieldHandler(final FieldHandler handler) {
        this.$JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field accessors below go through the field handler once one is set.

    public PagingExtension $javassist_read_pagingExtension() {
        // As in PagingExtension, with a handler set, the result is whatever its readObject returns
        // for the stored value.
        PagingExtension value = this.pagingExtension;
        if (this.getFieldHandler() == null) {
            return value;
        }
        return (PagingExtension) this.getFieldHandler()
                .readObject(this, "pagingExtension", value);
    }

    public void $javassist_write_pagingExtension(final PagingExtension pagingExtension) {
        if (this.getFieldHandler() == null) {
            this.pagingExtension = pagingExtension;
            return;
        }
        this.pagingExtension = (PagingExtension) this.getFieldHandler()
                .writeObject(this, "pagingExtension", this.pagingExtension, pagingExtension);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject value = this.bridge;
        if (this.getFieldHandler() == null) {
            return value;
        }
        return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", value);
    }

    public void $javassist_write_bridge(final BridgeCounterPointObject bridge) {
        if (this.getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) this.getFieldHandler()
                .writeObject(this, "bridge", this.bridge, bridge);
    }
}
