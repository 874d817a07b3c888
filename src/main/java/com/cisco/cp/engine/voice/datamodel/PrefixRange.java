/*
 * Holds a single prefix string as a Range and reports changes to it through a helper. setPrefix
 * first hands the new value to a PrefixRangeHelper, which getHelper creates lazily by reflection.
 * The helper compares that value with the current prefix and records a changeset, and only then is
 * the value stored. Equality and hashing both come from the prefix plus the Range hash. All field
 * access runs through $javassist_read_/write_ accessors that pass through a Hibernate FieldHandler
 * when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class PrefixRange extends Range implements FieldHandled {

   /**
    * The ordinals of these constants are the attribute keys passed to the helper, and PREFIX, the
    * only constant, is ordinal 0. Each enum constant is one shared instance, so a handler set on
    * PREFIX is seen by every user of it.
    */
   public enum ATTRIBUTE implements FieldHandled {
      PREFIX;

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
    * housekeeping fields.
    */
   public static final String PREFIX = "prefix";

   private String prefix;

   /**
    * Transient and filled lazily by getHelper, so after deserialization the helper is rebuilt on
    * the next setPrefix call.
    */
   private transient CounterPointObjectHelper PrefixRangeHelper = null;

   private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

   public PrefixRange() {
   }

   /**
    * This constructor writes the field directly and so records no changeset, unlike setPrefix.
    */
   public PrefixRange( String prefix ) {
      $javassist_write_prefix( prefix );
   }

   public String getPrefix() {
      return $javassist_read_prefix();
   }

   public void setPrefix( String prefix ) {
      // The helper must see the change before the field is written, because it reads the current
      // prefix as the old value. Example: changing prefix "9" to "8" records SimpleChangeset(0,
      // "9", "8"), and only then is "8" stored.
      getHelper().setAttribute(PrefixRange.ATTRIBUTE.PREFIX.ordinal(), prefix);
      $javassist_write_prefix( prefix );
   }

   @Override
   public boolean equals( Object obj ) {
      if( this == obj )
         return true;
      if( obj == null )
         return false;
      if( getClass() != obj.getClass() )
         return false;
      PrefixRange rhs = (PrefixRange) obj;

      // A null prefix matches only another null prefix; otherwise String.equals decides.
      if( $javassist_read_prefix() == null ) {
         if( rhs.$javassist_read_prefix() != null )
            return false;
      } else if( !$javassist_read_prefix().equals( rhs.$javassist_read_prefix() ) )
         return false;
      // Matching prefixes are not enough: the hash codes, which include super.hashCode(), must
      // also agree.
      return hashCode() == obj.hashCode();
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      final int PRIME = 31;
      int result = super.hashCode();
      // The usual multiply-by-31 fold: with a null prefix the result is 31 * super.hashCode().
      result = PRIME * result + ( ( $javassist_read_prefix() == null ) ? 0 : $javassist_read_prefix().hashCode() );
      return result;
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
      // The helper is created once per instance and cached, so later calls return the same object.
      if( $javassist_read_PrefixRangeHelper() == null ) {
         String helperClassName = "com.cisco.cp.engine.voice.datamodel.PrefixRangeHelper";

         Object hObj = null;
         try {
            // This needs a public helper constructor whose only parameter is exactly PrefixRange.
            // Passing this makes the helper's bridge wrap this range.
            hObj = Class.forName( helperClassName ).getConstructor( new Class[] { PrefixRange.class } ).newInstance( new Object[] { this } );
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

         // Each failure caught above leaves hObj null, so every lookup failure ends here as a
         // RuntimeException and never as a null helper.
         if( !( hObj instanceof CounterPointObjectHelper ) )
            throw new RuntimeException( "Could not find class " + helperClassName );

         $javassist_write_PrefixRangeHelper( (CounterPointObjectHelper) hObj );
      }

      return $javassist_read_PrefixRangeHelper();
   }

   @Override
   public FieldHandler getFieldHandler() {
      return $JAVASSIST_READ_WRITE_HANDLER;
   }

   @Override
   public void setFieldHandler( FieldHandler handler ) {
      $JAVASSIST_READ_WRITE_HANDLER = handler;
   }

   public String $javassist_read_prefix() {
      String value = this.prefix;
      if( getFieldHandler() == null ) {
         return value;
      }
      return (String) getFieldHandler().readObject( this, "prefix", value );
   }

   public void $javassist_write_prefix( String prefix ) {
      if( getFieldHandler() == null ) {
         this.prefix = prefix;
         return;
      }
      this.prefix = (String) getFieldHandler().writeObject( this, "prefix", this.prefix, prefix );
   }

public CounterPointObjectHelper $javassist_read_PrefixRangeHelper() {
   CounterPointObjectHelper helper = PrefixRangeHelper;
   if( getFieldHandler() == null ) {
      return helper;
   }
   return (CounterPointObjectHelper) getFieldHandler().readObject( this, "PrefixRangeHelper", helper );
}

public void $javassist_write_PrefixRangeHelper(CounterPointObjectHelper counterPointObjectHelper) {
   if( getFieldHandler() == null ) {
      PrefixRangeHelper = counterPointObjectHelper;
      return;
   }
   PrefixRangeHelper = (CounterPointObjectHelper) getFieldHandler().writeObject( this, "PrefixRangeHelper", PrefixRangeHelper, counterPointObjectHelper );
}

}
