/*
 * Holds one Integer tag for a managed resource and records each change to it in a changeset.
 * setTag first hands the new value to a helper, which compares it with the current tag and logs
 * the old and new pair, and only then stores the value. The helper is built by reflection on first
 * use and cached in a transient field. Reads and writes of the tag and of the cached helper go
 * through accessors that defer to a field handler when one is set, and equals and hashCode read
 * the tag through those same accessors.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class OrphanVoiceHuntGroupTags extends ManagedResource implements FieldHandled {

	    public final static String TAG = "tag";
	    /**
	     * Null until set; a null tag adds 0 to the hash.
	     */
	    private Integer tag = null;

        public Integer getTag() {
            return $javassist_read_tag();
        }

        public void setTag(final Integer value) {
            // Must run before the write below: the helper reads the still-current tag through
            // getTag as the old value, so swapping these two lines would compare the new value
            // with itself and record nothing.
            getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), value);
            $javassist_write_tag(value);
        }

        public boolean equals(final Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (this.getClass() != obj.getClass()) return false;
            final OrphanVoiceHuntGroupTags rhs = (OrphanVoiceHuntGroupTags)obj;
            // Two null tags match; a null tag never matches a non-null one.
            if ($javassist_read_tag() == null) {
                if (rhs.$javassist_read_tag() != null) return false;
            } else if (!$javassist_read_tag().equals(rhs.$javassist_read_tag())) return false;
            // With equal tags the result still depends on hashCode, which mixes in
            // super.hashCode(), so objects whose inherited hash differs are unequal.
            return (hashCode() == obj.hashCode());
        }

        public int hashCode() {
            final int PRIME = 31;
            int result = super.hashCode();
            // For example, an inherited hash h and a tag of 5 give 31 * h + 5, since an Integer
            // hashes to its own value.
            result = PRIME * result + (($javassist_read_tag() == null) ? 0 : $javassist_read_tag().hashCode());
            return result;
        }

        protected void clearAllChangeset() {
            BridgeCounterPointObject bridge = null;
            super.clearAllChangeset();
        }

        // The helper class is loaded by name on first use.
        private CounterPointObjectHelper getHelper() {
            // Built only once per instance; later calls return the cached helper.
            if ($javassist_read_OrphanVoiceHuntGroupTagsHelper() == null) {
              String helperName =
            "com.cisco.cp.engine.voice.datamodel.OrphanVoiceHuntGroupTagsHelper";
                    
		          Object obj = null;
		          try {
		            // Needs a public constructor taking exactly this class; the new helper is
		            // bound to this object.
		            obj = Class
		            .forName(helperName).getConstructor(OrphanVoiceHuntGroupTags.class)
		            .newInstance(this);
		          }
		          catch (InstantiationException e) {}
		          catch (IllegalAccessException e) {}
		          catch (ClassNotFoundException e) {}
		          catch (IllegalArgumentException e) {
			            e.printStackTrace();
		          }
		          catch (SecurityException e) {
			             e.printStackTrace();
		          }
		          catch (InvocationTargetException e) {
			            e.printStackTrace();
		          }
		          catch (NoSuchMethodException e) {
			            e.printStackTrace();
		          }
              
      
      
              // Any failure above leaves obj null, so a missing class, a missing constructor or an
              // exception in the constructor all end here with a RuntimeException.
              if (!(obj instanceof CounterPointObjectHelper)) {
                  throw new RuntimeException("Could not find class " + helperName);
              }
              $javassist_write_OrphanVoiceHuntGroupTagsHelper(((CounterPointObjectHelper)obj));
            }
            return $javassist_read_OrphanVoiceHuntGroupTagsHelper();
        }

        /**
         * TAG has ordinal 0, and that ordinal is the attribute key passed to the helper's
         * setAttribute; adding constants before TAG would change the key.
         */
        public static enum ATTRIBUTE implements FieldHandled
        {
    
          TAG 
          ;
    
          private transient FieldHandler fieldHandler;
    
          public FieldHandler getFieldHandler()
          {
            return this.fieldHandler;
          }
    
          public void setFieldHandler(FieldHandler fieldHandler)
          {
            this.fieldHandler = fieldHandler;
          }
    
        };
      
        /**
         * Cached helper, null until getHelper first runs; being transient, it is skipped by Java
         * serialization and rebuilt on demand.
         */
        private transient CounterPointObjectHelper OrphanVoiceHuntGroupTagsHelper;
    
        private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
    
        public FieldHandler getFieldHandler()
        {
          return this.fieldHandler;
        }
    
        public void setFieldHandler(FieldHandler fieldHandler)
        {
          this.fieldHandler = fieldHandler;
        }
    
        /**
         * Returns the raw field when no field handler is set; otherwise the handler gets the field
         * name and current value, and its return is used instead.
         */
        public Integer $javassist_read_tag()
        {
          Integer tag = this.tag;
          if (getFieldHandler() == null) {
            return tag;
          }
          return (Integer)getFieldHandler().readObject(this, "tag", tag);
        }
    
        /**
         * With a field handler set, the handler receives the old and new values and whatever it
         * returns is what gets stored.
         */
        public void $javassist_write_tag(Integer tag)
        {
          if (getFieldHandler() == null)
          {
            this.tag = tag;
            return;
          }
          this.tag = (Integer) getFieldHandler().writeObject(this, "tag", this.tag, tag);
        }
    
        /**
         * Same handler rule as the tag accessors, applied to the cached helper field.
         */
        public CounterPointObjectHelper $javassist_read_OrphanVoiceHuntGroupTagsHelper()
        {
          CounterPointObjectHelper OrphanVoiceHuntGroupTagsHelper = this.OrphanVoiceHuntGroupTagsHelper;
          if (getFieldHandler() == null) {
            return OrphanVoiceHuntGroupTagsHelper;
          }
          return (CounterPointObjectHelper)getFieldHandler().readObject(this, "OrphanVoiceHuntGroupTagsHelper", OrphanVoiceHuntGroupTagsHelper);
        }
    
        public void $javassist_write_OrphanVoiceHuntGroupTagsHelper(CounterPointObjectHelper OrphanVoiceHuntGroupTagsHelper)
        {
          if (getFieldHandler() == null)
          {
            this.OrphanVoiceHuntGroupTagsHelper = OrphanVoiceHuntGroupTagsHelper;
            return;
          }
          this.OrphanVoiceHuntGroupTagsHelper = ((CounterPointObjectHelper)getFieldHandler().writeObject(this, "OrphanVoiceHuntGroupTagsHelper", this.OrphanVoiceHuntGroupTagsHelper, OrphanVoiceHuntGroupTagsHelper));
        }

}
