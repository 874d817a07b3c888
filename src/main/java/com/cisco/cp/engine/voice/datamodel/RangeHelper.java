/*
 * Helper for a Range that keeps the range and a BridgeCounterPointObject wrapping it, but records
 * no changes. setAttribute, addToCollection, removeFromCollection and mergeChangeset all return
 * without effect, so nothing here ever adds to the bridge's changeset. Range.getHelper constructs
 * it by reflection through its one-argument constructor. The range and bridge fields are read and
 * written only through $javassist_read_/write_ accessors that pass through a Hibernate
 * FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class RangeHelper extends CounterPointObjectHelper implements FieldHandled {

   private Range range;
   private BridgeCounterPointObject bridge;
   /**
    * Transient per-instance field handler; while it is null the accessors use the fields directly.
    */
   private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
   
   /**
    * This constructor must remain public with a Range parameter, because Range.getHelper looks it
    * up with getConstructor(Range.class).
    */
   public RangeHelper( final Range range ) {
      $javassist_write_range( range );
      // The bridge is built from the same argument that was just stored, so both fields refer to
      // one range.
      $javassist_write_bridge( new BridgeCounterPointObject( range ) );

   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection
    * (int, com.cisco.cp.engine.datamodel.CounterPointObject)
    */
   @Override
   public void addToCollection( int attrKey, CounterPointObject compositeObject ) {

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

   }

   @Override
   public FieldHandler getFieldHandler() {
      return $JAVASSIST_READ_WRITE_HANDLER;
   }

   @Override
   public void setFieldHandler( FieldHandler handler ) {
      $JAVASSIST_READ_WRITE_HANDLER = handler;
   }

   public Range $javassist_read_range() {
      Range value = this.range;
      if( getFieldHandler() == null ) {
         return value;
      }
      // The handler receives the stored range, and its return value is used in place of it.
      return (Range) getFieldHandler().readObject( this, "range", value );
   }

   public void $javassist_write_range( Range range ) {
      if( getFieldHandler() == null ) {
         this.range = range;
         return;
      }
      // The stored value is whatever writeObject returns after it is given both the old and the
      // new range.
      this.range = (Range) getFieldHandler().writeObject( this, "range", this.range, range );
   }

   
   public BridgeCounterPointObject $javassist_read_bridge() {
      BridgeCounterPointObject bridge1 = this.bridge;
      if( getFieldHandler() == null ) {
         return bridge1;
      }
      // With a handler present, its readObject result replaces the stored bridge.
      return (BridgeCounterPointObject) getFieldHandler().readObject( this, "bridge", bridge1 );
   }

   
   public void $javassist_write_bridge( BridgeCounterPointObject bridge ) {
      if( getFieldHandler() == null ) {
         this.bridge = bridge;
         return;
      }
      // The field takes the return value of writeObject, which is given both the old and the new
      // bridge.
      this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject( this, "bridge", this.bridge, bridge );
   }
}
