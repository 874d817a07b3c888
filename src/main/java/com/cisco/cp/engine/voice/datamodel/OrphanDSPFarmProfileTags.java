/*
 * Keeps a single tag string on a ManagedResource and reports each tag change to a helper before
 * storing it. setTag passes the new value to a CounterPointObjectHelper, which compares it with
 * the tag still stored and records the change; then the field is written. The helper is found by
 * class name, built by reflection on first use and kept in a transient field. Reads and writes of
 * the tag and the helper go through accessor pairs that defer to a Hibernate FieldHandler when one
 * is set. Equality and hash codes use the tag and the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Orphan DSPFarmProfileTags object
 */
 public class OrphanDSPFarmProfileTags extends ManagedResource implements
FieldHandled {

    /**
     * Matches the field name handed to the FieldHandler for tag.
     */
    public static final String TAG = "tag";

    private String tag;
    
    /**
     * Built lazily by getHelper; transient, so it is null after deserialization and rebuilt on the
     * next setTag.
     */
    private transient CounterPointObjectHelper	OrphanDSPFarmProfileTagsHelper;
    
    /**
     * While null, the read and write methods use the plain fields directly.
     */
    private transient FieldHandler fieldHandler;

    public String getTag() {
        return $javassist_read_tag();
    }

	public void setTag(String tag) {

	        // Must come before the write because the helper reads the current tag as the old
	        // value; writing first would hide the change.
	        this.getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);

	        this.$javassist_write_tag(tag);
	}
	
	public enum ATTRIBUTE implements FieldHandled
	{
		/**
		 * TAG's ordinal, 0, is the attribute key the helper matches on and stores in each
		 * SimpleChangeset.
		 */
		TAG,
		;

		/**
		 * Enum constants are single shared instances, so this handler is shared by every use of
		 * TAG.
		 */
		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	}
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so subclass instances never match.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final OrphanDSPFarmProfileTags rhs = (OrphanDSPFarmProfileTags) obj;

        // Null-safe: two null tags match, while null against non-null does not.
        if (this.$javassist_read_tag() == null) {
            if (rhs.$javassist_read_tag() != null) {
                return false;
            }
        } else if (!this.$javassist_read_tag().equals(rhs.$javassist_read_tag())) {
            return false;
        }
	// Equal tags are not enough; the hash codes, which include super.hashCode(), must also agree.
	return (this.hashCode() == obj.hashCode());
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // With superclass hash h, a null tag gives 31 * h, and a non-null tag adds its String hash
        // to that.
        int result = super.hashCode();
        result = PRIME * result + ((this.$javassist_read_tag() == null) ? 0 : this.$javassist_read_tag().hashCode());
        return result;
    }
    
    @Override
	protected void clearAllChangeset()
{
	BridgeCounterPointObject	bridge=null;
	
	super.clearAllChangeset();
}

	private CounterPointObjectHelper getHelper()
	{
		// Only the first call builds the helper; later calls reuse it.
		if ($javassist_read_OrphanDSPFarmProfileTagsHelper() == null)
		{
    		String		helperName = "com.cisco.cp.engine.voice.datamodel.OrphanDSPFarmProfileTagsHelper";
    		
    		Object		obj = null;
    		
    		try
    		{
    			// Finds OrphanDSPFarmProfileTagsHelper by name and invokes its constructor taking
    			// an OrphanDSPFarmProfileTags, passing this object.
    			obj = Class.forName(helperName).getConstructor(OrphanDSPFarmProfileTags.class).newInstance(this);

    		}
    		catch (InstantiationException e)
    		{
    		}
    		catch (IllegalAccessException e)
    		{
    		}
    		catch (ClassNotFoundException e)
    		{
    		}
    		catch (IllegalArgumentException e)
    		{
    			e.printStackTrace();
    		}
    		catch (SecurityException e)
    		{
    			e.printStackTrace();
    		}
    		catch (InvocationTargetException e)
    		{
    			e.printStackTrace();
    		}
    		catch (NoSuchMethodException e)
    		{
    			e.printStackTrace();
    		}
    		// A caught reflection failure leaves obj null, so any such failure ends in this
    		// RuntimeException, some after a printed stack trace.
    		if(obj instanceof CounterPointObjectHelper)
	   		{
	   			this.$javassist_write_OrphanDSPFarmProfileTagsHelper((CounterPointObjectHelper)obj);
	   		}
	   		else
	   		{
	   			throw new RuntimeException("Could not find class " + helperName);
	   		}
		}
		return $javassist_read_OrphanDSPFarmProfileTagsHelper();
	}


    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }


        public String $javassist_read_tag() {
                 String result = tag;
                 if (this.getFieldHandler() == null) {
                         return result;
                 }
                 // With a handler set, its readObject result replaces the stored tag.
                 return (String)this.getFieldHandler().readObject(this, "tag", result);
         }

        public void $javassist_write_tag( String value) {
                 if (this.getFieldHandler() == null) {
                         tag = value;
                         return;
                 }
         // The handler sees the old and new tag, and the field stores what it returns.
         tag = (String)this.getFieldHandler().writeObject(this, "tag", tag, value);
         }

        public CounterPointObjectHelper $javassist_read_OrphanDSPFarmProfileTagsHelper() {
                 CounterPointObjectHelper result = OrphanDSPFarmProfileTagsHelper;
                 if (this.getFieldHandler() == null) {
                         return result;
                 }
                 return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, "OrphanDSPFarmProfileTagsHelper", result);
         }

        public void $javassist_write_OrphanDSPFarmProfileTagsHelper( CounterPointObjectHelper value) {
                 if (this.getFieldHandler() == null) {
                         OrphanDSPFarmProfileTagsHelper = value;
                         return;
                 }
         OrphanDSPFarmProfileTagsHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, "OrphanDSPFarmProfileTagsHelper", OrphanDSPFarmProfileTagsHelper, value);
         }
}
