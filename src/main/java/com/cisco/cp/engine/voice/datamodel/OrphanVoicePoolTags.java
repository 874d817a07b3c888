/*
 * Keeps one String tag for a managed resource and logs every change to it in a changeset. setTag
 * passes the new value to a lazily built helper, which compares it with the tag still held here
 * and records the old and new pair, and only after that writes the field. The helper is created by
 * reflection on first use and kept in a transient field. All access to the tag and the helper goes
 * through accessors that defer to a field handler when one is present, and equality is based on
 * the tag plus the hash code.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class OrphanVoicePoolTags extends ManagedResource implements FieldHandled {

	    public final static String TAG = "tag";
	    /**
	     * Null until set; a null tag adds 0 to the hash.
	     */
	    private String tag = null;

        public String getTag() {
            return $javassist_read_tag();
        }

        public void setTag(final String value) {
            // Has to come before the write: the helper takes the old value from getTag, which
            // would already return the new value if the order were reversed.
            getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), value);
            $javassist_write_tag(value);
        }

        public boolean equals(final Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (this.getClass() != obj.getClass()) return false;
            final OrphanVoicePoolTags rhs = (OrphanVoicePoolTags)obj;
            // Two null tags match; a null tag never matches a non-null one.
            if ($javassist_read_tag() == null) {
                if (rhs.$javassist_read_tag() != null) return false;
            } else if (!$javassist_read_tag().equals(rhs.$javassist_read_tag())) return false;
            // Even with equal tags, a different inherited hash from super.hashCode() makes the
            // objects unequal.
            return (hashCode() == obj.hashCode());
        }

        public int hashCode() {
            final int PRIME = 31;
            int result = super.hashCode();
            // For example, an inherited hash h and tag "a" give 31 * h + 97, the hash of the
            // one-character string "a".
            result = PRIME * result + (($javassist_read_tag() == null) ? 0 : $javassist_read_tag().hashCode());
            return result;
        }

        protected void clearAllChangeset() {
            BridgeCounterPointObject bridge = null;
            super.clearAllChangeset();
        }

        // The helper class is loaded by name on first use.
        private CounterPointObjectHelper getHelper() {
            // The helper is created only once per instance and then reused.
            if ($javassist_read_OrphanVoicePoolTagsHelper() == null) {
              String helperName =
            "com.cisco.cp.engine.voice.datamodel.OrphanVoicePoolTagsHelper";
                    
		          Object obj = null;
		          try {
		            // Looks up a public constructor taking exactly this class and passes this
		            // object to it.
		            obj = Class
		            .forName(helperName).getConstructor(OrphanVoicePoolTags.class)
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
              
      
      
              // Every caught failure leaves obj null, so any problem building the helper surfaces
              // here as a RuntimeException naming the class.
              if (!(obj instanceof CounterPointObjectHelper)) {
                  throw new RuntimeException("Could not find class " + helperName);
              }
              $javassist_write_OrphanVoicePoolTagsHelper(((CounterPointObjectHelper)obj));
            }
            return $javassist_read_OrphanVoicePoolTagsHelper();
        }

        /**
         * TAG's ordinal, 0, is the attribute key the helper's setAttribute checks for; reordering
         * or inserting constants before it changes that key.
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
    
        }
        
        /**
         * Null until getHelper first runs; transient, so Java serialization skips it and it is
         * recreated when next needed.
         */
        private transient CounterPointObjectHelper OrphanVoicePoolTagsHelper;
    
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
         * Without a field handler the raw field is returned; with one, the handler's readObject
         * result is returned instead.
         */
        public String $javassist_read_tag()
        {
          String tag = this.tag;
          if (getFieldHandler() == null) {
            return tag;
          }
          return (String)getFieldHandler().readObject(this, "tag", tag);
        }
    
        /**
         * With a field handler, the stored value is whatever writeObject returns for the old and
         * new tag.
         */
        public void $javassist_write_tag(String tag)
        {
          if (getFieldHandler() == null)
          {
            this.tag = tag;
            return;
          }
          this.tag = (String) getFieldHandler().writeObject(this, "tag", this.tag, tag);
        }
    
        /**
         * Same handler rule as the tag accessors, applied to the cached helper.
         */
        public CounterPointObjectHelper $javassist_read_OrphanVoicePoolTagsHelper()
        {
          CounterPointObjectHelper OrphanVoicePoolTagsHelper = this.OrphanVoicePoolTagsHelper;
          if (getFieldHandler() == null) {
            return OrphanVoicePoolTagsHelper;
          }
          return (CounterPointObjectHelper)getFieldHandler().readObject(this, "OrphanVoicePoolTagsHelper", OrphanVoicePoolTagsHelper);
        }
    
        public void $javassist_write_OrphanVoicePoolTagsHelper(CounterPointObjectHelper OrphanVoicePoolTagsHelper)
        {
          if (getFieldHandler() == null)
          {
            this.OrphanVoicePoolTagsHelper = OrphanVoicePoolTagsHelper;
            return;
          }
          this.OrphanVoicePoolTagsHelper = ((CounterPointObjectHelper)getFieldHandler().writeObject(this, "OrphanVoicePoolTagsHelper", this.OrphanVoicePoolTagsHelper, OrphanVoicePoolTagsHelper));
        }

}
