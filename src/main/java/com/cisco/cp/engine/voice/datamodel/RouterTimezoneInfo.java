/*
 * Holds a timezone string as a ManagedResource whose changes are tracked by a separate helper.
 * setTimezone first passes the new value to that helper and only then stores it, so the helper can
 * compare against the old value. The helper is found by class name, built by reflection with this
 * object as its argument on first use, and cached in a transient field. equals and hashCode
 * combine the timezone with the inherited versions. Every field access goes through an optional
 * Hibernate FieldHandler.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;

public class RouterTimezoneInfo 
     extends ManagedResource
     implements FieldHandled
{
     public static final String TIMEZONE = "timezone";

     private String timezone;

     /**
      * Filled lazily by getHelper; being transient, it is left out of Java serialization and
      * rebuilt on the next getHelper call.
      */
     private transient CounterPointObjectHelper RouterTimezoneInfoHelper;

     public String getTimezone() {
          return $javassist_read_timezone();
     }
     public void setTimezone(String timezone) {
          
          // Must precede the write: the helper reads the old timezone through getTimezone to
          // decide whether to record a change. For example, "UTC" to "GMT" yields one entry, while
          // writing first would make both sides equal and record nothing.
          getHelper().setAttribute(ATTRIBUTE.TIMEZONE.ordinal(), timezone);
          $javassist_write_timezone(timezone);
          
     }

 	/* (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object) */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final RouterTimezoneInfo rhs = (RouterTimezoneInfo) obj;
		
		// Null-safe comparison: two null timezones match, while a null and a non-null do not.
		if ($javassist_read_timezone() == null) {
		    if (rhs.$javassist_read_timezone() != null) {
			return false;
		    }
		} else if (!$javassist_read_timezone().equals(rhs.$javassist_read_timezone())) {
		    return false;
		}
		// ManagedResource keeps Object.equals, so besides matching timezones only the same instance
		// is equal.
		return super.equals(obj);
	}

	/* (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode() */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		
		// Example: with inherited hash h, a null timezone gives 31*h, and "UTC" gives 31*h plus
		// "UTC".hashCode().
		result = PRIME * result + (($javassist_read_timezone() == null) ? 0 : $javassist_read_timezone().hashCode());
		return result;
	}

	    
    
   @Override
   protected void clearAllChangeset() {
       BridgeCounterPointObject bridge = null;
       super.clearAllChangeset();
   }

   private CounterPointObjectHelper getHelper() {

		String className = null;
		Object obj = null;
		// The helper is built only on first use; later calls return the cached one.
		if($javassist_read_RouterTimezoneInfoHelper() == null) {
			className = "com.cisco.cp.engine.voice.datamodel.RouterTimezoneInfoHelper";
			try {
				// Looks up RouterTimezoneInfoHelper's constructor that takes a RouterTimezoneInfo
				// and passes this object, so the helper tracks this instance.
				obj = (Class.forName(className).getConstructor(new Class[] { RouterTimezoneInfo.class })).newInstance(new Object[] {this});
			} catch (InstantiationException e) {
				
			} catch (IllegalAccessException e) {
				
			} catch (ClassNotFoundException e) {
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}


			// Any failure above leaves obj null, so this check turns every failed construction
			// into a RuntimeException naming the class.
			if(!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + className);
			}

			$javassist_write_RouterTimezoneInfoHelper((CounterPointObjectHelper)obj);
		}



		return $javassist_read_RouterTimezoneInfoHelper();
	}


    /**
     * Each constant's ordinal is the attribute id passed to the helper, with TIMEZONE being 0. The
     * helper matches on the same ordinal, so reordering the constants changes the ids.
     */
    public static enum ATTRIBUTE implements FieldHandled {

			TIMEZONE;

			private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

			public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
				return this.$JAVASSIST_READ_WRITE_HANDLER;
			}

			public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
				this.$JAVASSIST_READ_WRITE_HANDLER = handler;
			}
		}



    private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler()
    {
        return this.$JAVASSIST_READ_WRITE_HANDLER;

    }

    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler)
    {
        this.$JAVASSIST_READ_WRITE_HANDLER = handler;

    }

    /**
     * Reads go through the FieldHandler when one is set, and otherwise return the plain field.
     */
    public java.lang.String $javassist_read_timezone()
    {
        if (getFieldHandler() == null)
        {
            return this.timezone;
        }
        return ((java.lang.String)getFieldHandler().readObject(this, "timezone", this.timezone));

    }

    /**
     * With a handler set, the value returned by writeObject is stored in place of the argument.
     */
    public void $javassist_write_timezone(java.lang.String timezone)
    {
        if (getFieldHandler() == null)
        {
            this.timezone = timezone;

        }
        else
        {
            this.timezone = ((java.lang.String)getFieldHandler().writeObject(this, "timezone", this.timezone, timezone));

        }
    }

    public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_RouterTimezoneInfoHelper()
    {
        if (getFieldHandler() == null)
        {
            return this.RouterTimezoneInfoHelper;
        }
        return ((com.cisco.cp.engine.datamodel.CounterPointObjectHelper)getFieldHandler().readObject(this, "RouterTimezoneInfoHelper", this.RouterTimezoneInfoHelper));

    }

    public void $javassist_write_RouterTimezoneInfoHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper RouterTimezoneInfoHelper)
    {
        if (getFieldHandler() == null)
        {
            this.RouterTimezoneInfoHelper = RouterTimezoneInfoHelper;

        }
        else
        {
            this.RouterTimezoneInfoHelper = ((com.cisco.cp.engine.datamodel.CounterPointObjectHelper)getFieldHandler().writeObject(this, "RouterTimezoneInfoHelper", this.RouterTimezoneInfoHelper, RouterTimezoneInfoHelper));

        }
    }
}
