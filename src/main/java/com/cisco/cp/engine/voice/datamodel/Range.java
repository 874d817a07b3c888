/*
 * Abstract base for ranges such as PrefixRange that adds no data fields of its own on top of
 * CounterPointObject. Its ATTRIBUTE enum has no constants, so it defines no attribute keys. equals
 * and hashCode pass to the superclass after a same-class check, and subclasses fold
 * super.hashCode() into their own hashes. It can also build a RangeHelper by reflection and cache
 * it. The cached helper field is reached through accessors that pass through a Hibernate
 * FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

abstract public class Range extends CounterPointObject implements FieldHandled {

   public enum ATTRIBUTE implements FieldHandled {
      /**
       * The lone semicolon ends an enum that has no constants, and it is required before the
       * members that follow.
       */
      ;

      private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

      @Override
      public FieldHandler getFieldHandler() {
         return $JAVASSIST_READ_WRITE_HANDLER;
      }

      public void setFieldHandler( FieldHandler handler ) {
         $JAVASSIST_READ_WRITE_HANDLER = handler;
      }
   }

   /**
    * Transient cache for the helper that getHelper builds; it stays null until the first call.
    */
   private transient CounterPointObjectHelper RangeHelper = null;

   private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals( Object obj ) {
      if( this == obj )
         return true;
      if( obj == null )
         return false;
      // The exact class comparison means two different Range subclasses never compare equal, even
      // when their contents match.
      if( getClass() != obj.getClass() )
         return false;
      Range rhs = (Range) obj;

      // Range adds no fields, and CounterPointObject keeps Object.equals, so only the same
      // instance is equal.
      return super.equals( obj );
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      final int PRIME = 31;
      // Subclasses such as PrefixRange start their own hash from this value.
      return super.hashCode();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
    */
   @Override
   protected void clearAllChangeset() {
      BridgeCounterPointObject bridge = null;
      super.clearAllChangeset();
   }

   private CounterPointObjectHelper getHelper() {
      if( $javassist_read_RangeHelper() == null ) {
         String helperClassName = "com.cisco.cp.engine.voice.datamodel.RangeHelper";

         Object hObj = null;
         try {
            // Needs a public RangeHelper constructor that takes exactly a Range. Passing this
            // makes the helper's bridge wrap this range.
            hObj = Class.forName( helperClassName ).getConstructor( new Class[] { Range.class } ).newInstance( new Object[] { this } );
         } catch( InstantiationException e ) {
            // Ignore
         } catch( IllegalAccessException e ) {
            // Ignore
         } catch( ClassNotFoundException e ) {
            // Ignore
         } catch( IllegalArgumentException e ) {
            e.printStackTrace();
         } catch( SecurityException e ) {
            e.printStackTrace();
         } catch( InvocationTargetException e ) {
            e.printStackTrace();
         } catch( NoSuchMethodException e ) {
            e.printStackTrace();
         }

         // Any exception caught above leaves hObj null, so every failure surfaces here as a
         // RuntimeException naming the helper class.
         if( !( hObj instanceof CounterPointObjectHelper ) )
            throw new RuntimeException( "Could not find class " + helperClassName );

         $javassist_write_RangeHelper( (CounterPointObjectHelper) hObj );
      }

      return $javassist_read_RangeHelper();
   }

   @Override
   public FieldHandler getFieldHandler() {
      return $JAVASSIST_READ_WRITE_HANDLER;
   }

   @Override
   public void setFieldHandler( FieldHandler handler ) {
      $JAVASSIST_READ_WRITE_HANDLER = handler;
   }

public CounterPointObjectHelper $javassist_read_RangeHelper() {
   CounterPointObjectHelper helper = RangeHelper;
   if( getFieldHandler() == null ) {
      return helper;
   }
   // With a handler present, its readObject result replaces the cached helper value.
   return (CounterPointObjectHelper) getFieldHandler().readObject( this, "RangeHelper", helper );
}

public void $javassist_write_RangeHelper(CounterPointObjectHelper counterPointObjectHelper) {
   if( getFieldHandler() == null ) {
      RangeHelper = counterPointObjectHelper;
      return;
   }
   // The field takes whatever writeObject returns, given the old and the new helper.
   RangeHelper = (CounterPointObjectHelper) getFieldHandler().writeObject( this, "RangeHelper", RangeHelper, counterPointObjectHelper );
}

}
