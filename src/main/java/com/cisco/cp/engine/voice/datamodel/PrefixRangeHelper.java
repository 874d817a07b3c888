/*
 * Turns changes to a PrefixRange's prefix into SimpleChangeset entries on a
 * BridgeCounterPointObject that wraps that range. PrefixRange.setPrefix calls setAttribute with
 * the new value before storing it, so the prefix read here is still the old value. The collection
 * callbacks and mergeChangeset have empty bodies and record nothing. Fields are reached through
 * $javassist_read_/write_ accessors that pass through a Hibernate FieldHandler when one is set.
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

public class PrefixRangeHelper extends CounterPointObjectHelper implements FieldHandled {

   private PrefixRange prefixRange;
   private BridgeCounterPointObject bridge;
   /**
    * Transient per-instance field handler; while it is null the accessors below read and write the
    * fields directly.
    */
   private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
   
   /**
    * This constructor must stay public with exactly this parameter type, because
    * PrefixRange.getHelper finds it by reflection with getConstructor(PrefixRange.class).
    */
   public PrefixRangeHelper( final PrefixRange prefixRange ) {
      $javassist_write_prefixRange( prefixRange );
      // The bridge wraps the same range stored above, so the entries recorded later belong to that
      // range.
      $javassist_write_bridge( new BridgeCounterPointObject( prefixRange ) );
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection
    * (int, com.cisco.cp.engine.datamodel.CounterPointObject)
    */
   @Override
   public void addToCollection(int attrKey, CounterPointObject compositeObject ) {
      
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset
    * (com.cisco.cp.engine.datamodel.CounterPointObject,
    * com.cisco.cp.frwk.common.dmchangeset.Changeset[])
    */
   @Override
   public void mergeChangeset( CounterPointObject cpObject, Changeset[] change ) {
      // Merge not supported yet
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco
    * .cp.engine.datamodel.CounterPointObject,
    * com.cisco.cp.engine.datamodel.CounterPointObject)
    */
   @Override
   public boolean equals( CounterPointObject cpObj1, CounterPointObject cpObj2 ) {
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection
    * (int, com.cisco.cp.engine.datamodel.CounterPointObject)
    */
   @Override
   public void removeFromCollection( int attrKey, CounterPointObject compositeObject ) {
      
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
    * java.lang.Object)
    */
   @Override
   public void setAttribute( int attrKey, Object value ) {
     // PREFIX is the only attribute and has ordinal 0, so any other key falls through and nothing
     // is recorded.
     final int field = PrefixRange.ATTRIBUTE.PREFIX.ordinal();
     if( field == attrKey ) {
        final Object nValue = value;
        // getPrefix reads through the range's own accessor, so a FieldHandler set on the range
        // also sees this read.
        final Object oValue = $javassist_read_prefixRange().getPrefix();
        if( !DatamodelHelperUtil.isEquals( nValue, oValue ) ) {
           // Example: changing "9" to "8" records old "9" and new "8" under key 0. An entry is
           // added only when isEquals reports the two values as different.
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
   
   public PrefixRange $javassist_read_prefixRange() {
      PrefixRange prefixRange1 = this.prefixRange;
      if( getFieldHandler() == null ) {
         return prefixRange1;
      }
      // The handler receives the current field value, and its return value is used in place of
      // that value.
      return (PrefixRange) getFieldHandler().readObject( this, "prefixRange", prefixRange1 );
   }

   
   public void $javassist_write_prefixRange( final PrefixRange prefixRange1 ) {
      if( getFieldHandler() == null ) {
         this.prefixRange = prefixRange1;
         return;
      }
      // The stored value is whatever writeObject returns after it is given both the old and the
      // new range.
      this.prefixRange = (PrefixRange) getFieldHandler().writeObject( this, "prefixRange", this.prefixRange, prefixRange1 );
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
