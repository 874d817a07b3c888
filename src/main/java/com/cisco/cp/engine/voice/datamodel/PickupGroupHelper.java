/*
 * Records changes to a PickupGroup as changesets on a BridgeCounterPointObject built around that
 * group. The constructor stores the group and wraps it in a new bridge. After that, setAttribute
 * and the two collection methods append SimpleChangeset or CollectionChangeset entries to the
 * bridge's changeset through DatamodelHelperUtil.addToChangeSet. Only the group-number attribute
 * and the pickup-group extensions collection are tracked, and any other attribute key is ignored.
 * Every field access goes through the $javassist_read_/write_ pairs, which pass through a
 * Hibernate FieldHandler when one is set.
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

public class PickupGroupHelper extends CounterPointObjectHelper implements FieldHandled {

    
    private PickupGroup pickupGroup;
    private BridgeCounterPointObject bridge;
    /**
     * Per-instance handler for field reads and writes. It is transient, so it is not serialized,
     * and while it is null the accessors below use the fields directly.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    
    public PickupGroupHelper( PickupGroup pickupGroup ) {
        $javassist_write_pickupGroup( pickupGroup );
        // The bridge is built from the group passed in here, so every entry this helper records
        // goes to that group's changeset.
        $javassist_write_bridge( new BridgeCounterPointObject( pickupGroup ) );
    }

    
    @Override
    public void addToCollection(final int attrKey, final CounterPointObject cpo) {
        // Attribute keys are enum ordinals, so attrKey has to come from PickupGroup.ATTRIBUTE for
        // this comparison to match the intended field.
        final int field = PickupGroup.ATTRIBUTE.PICKUPGRPEXTNS.ordinal();
        if( field == attrKey ) {
            // Hibernate.initialize loads these lazy associations now, so the extension placed in
            // the changeset already carries its number and permission. cpo must be a
            // RegularExtension or the cast throws ClassCastException.
            Hibernate.initialize( ( (RegularExtension)cpo ).getPrimaryExtensionNumber() );
            Hibernate.initialize( ((RegularExtension)cpo).getIncomingCORPermission() );
            // An ADD entry has no old value and the added extension as its new value;
            // removeFromCollection builds the mirror image, with the extension as the old value
            // and null as the new one.
            final CollectionChangeset cc = new CollectionChangeset(attrKey, null, cpo, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), cc);
        }
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] change) {
        // Merge not supported yet
    }
    
    @Override
    public boolean equals( final CounterPointObject cpObj1, final CounterPointObject cpObj2 ) {
        return false;
    }

    @Override
    public void removeFromCollection(final int attrKey, final CounterPointObject cpo) {
        final int field = PickupGroup.ATTRIBUTE.PICKUPGRPEXTNS.ordinal();
        if( field == attrKey ) {
            Hibernate.initialize( ((RegularExtension)cpo).getPrimaryExtensionNumber() );
            Hibernate.initialize( ((RegularExtension)cpo).getIncomingCORPermission() );
            final CollectionChangeset cc = new CollectionChangeset(attrKey, cpo, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), cc);
        }
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        final int field = PickupGroup.ATTRIBUTE.GROUPNUMBER.ordinal();
        if( field == attrKey ) {
            final Object nValue = value;
            // The old value is read from the group itself, so a caller must call this before it
            // stores the new value. Example: group number 5 being set to 7 records
            // SimpleChangeset(attrKey, 5, 7).
            final Object oValue = $javassist_read_pickupGroup().getGroupNumber();
            // When isEquals reports the values as equal, no entry is added, so setting the same
            // value again leaves the changeset as it was.
            if( !DatamodelHelperUtil.isEquals( nValue, oValue ) ) {
                final SimpleChangeset change = new SimpleChangeset( attrKey, oValue, nValue);
                DatamodelHelperUtil.addToChangeSet( $javassist_read_bridge().getChangeset(), change );
            }
        }
    }

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler( FieldHandler handler ) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    public PickupGroup $javassist_read_pickupGroup() {
        PickupGroup pickupGroup1 = this.pickupGroup;
        if( getFieldHandler() == null ) {
            return pickupGroup1;
        }
        // With a handler set, the handler receives the current field value, and whatever it
        // returns is used in place of that value.
        return (PickupGroup) getFieldHandler().readObject( this, "pickupGroup", pickupGroup1 );
    }

    public void $javassist_write_pickupGroup( PickupGroup pickupGroup1 ) {
        if( getFieldHandler() == null ) {
            this.pickupGroup = pickupGroup1;
            return;
        }
        // writeObject receives both the old and the new value, and its return value is what
        // actually gets stored in the field.
        this.pickupGroup = (PickupGroup) getFieldHandler().writeObject( this, "pickupGroup", this.pickupGroup, pickupGroup1 );
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge1 = this.bridge;
        if( getFieldHandler() == null ) {
            return bridge1;
        }
        return (BridgeCounterPointObject) getFieldHandler().readObject( this, "bridge", bridge1 );
    }

    public void $javassist_write_bridge( BridgeCounterPointObject bridge ) {
        if( getFieldHandler() == null ) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject( this, "bridge", this.bridge, bridge );
    }

}
