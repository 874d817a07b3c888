/*
 * Holds one string tag as a ManagedResource and records each change to it through a companion
 * helper. setTag first passes the new value to the helper, which is created by reflection on first
 * use from a fixed class name, with this object as the constructor argument. Only after that does
 * setTag store the value, so the helper can still read the old tag. Equality and hashing combine
 * the tag with the superclass hash. The tag and helper fields go through accessors that defer to a
 * FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class OrphanSDSPFarmTags extends ManagedResource implements FieldHandled {

    /**
     * Ordinals act as attribute keys, so TAG is key 0; inserting a constant before it would change
     * the key that setTag sends and the helper checks for.
     */
    public enum ATTRIBUTE implements FieldHandled {
        TAG;

        /**
         * An enum constant is a single shared instance, so a handler set here is seen by every
         * user of TAG.
         */
        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        public void setFieldHandler( FieldHandler handler ) {
            this.fieldHandler = handler;

        }
    }


    /**
     * Matches the field name that the tag accessors pass to the FieldHandler.
     */
    public static final String TAG = "tag";

	private String tag;

	/**
	 * Transient and filled in by getHelper on first use; after deserialization it is null and is
	 * rebuilt on the next setTag.
	 */
	private transient CounterPointObjectHelper OrphanSDSPFarmTagsHelper;

    public String getTag() {
        return $javassist_read_tag();
    }

    public void setTag(String tag) {
        // Must run before the write below, because the helper reads the old value through
        // getTag(), which still returns the previous tag at this point.
        getHelper().setAttribute( ATTRIBUTE.TAG.ordinal(), tag );
        $javassist_write_tag(tag);
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        OrphanSDSPFarmTags rhs = (OrphanSDSPFarmTags)obj;

        // A null tag equals only another null tag; otherwise String.equals decides.
        if ( this.$javassist_read_tag() == null ) {
            if ( rhs.$javassist_read_tag() != null )
                return false;
        } else if ( !this.$javassist_read_tag().equals(rhs.$javassist_read_tag()) )
            return false;

        // With equal tags, the objects must also have equal hash codes, which brings in the
        // superclass hash; the same tag with different superclass hashes compares unequal.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // A null tag adds 0; for example, a superclass hash of 1 with a null tag gives 31*1+0 =
        // 31.
        result = PRIME * result + (( this.$javassist_read_tag() == null ) ? 0 : this.$javassist_read_tag().hashCode());
        return result;

    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }


    private CounterPointObjectHelper getHelper() {
        // Built at most once while the field stays set; later calls reuse the cached helper.
        if ( $javassist_read_OrphanSDSPFarmTagsHelper() == null ) {
            final String helperName = "com.cisco.cp.engine.voice.datamodel.OrphanSDSPFarmTagsHelper";
            Object obj = null;
            // Any caught exception leaves obj null: the first three catches do nothing and the
            // others print a stack trace, and in every case the check below then throws.
            try {
                obj = Class.forName( helperName ).getConstructor( new Class[]{ OrphanSDSPFarmTags.class } )
                            .newInstance( new Object[]{ this } );
            } catch ( InstantiationException e ) {
            } catch ( IllegalAccessException e ) {
            } catch ( ClassNotFoundException e ) {
            } catch ( IllegalArgumentException e ) {
                e.printStackTrace();
            } catch ( SecurityException e ) {
                e.printStackTrace();
            } catch ( InvocationTargetException e ) {
                e.printStackTrace();
            } catch ( NoSuchMethodException e ) {
                e.printStackTrace();
            }

            // A null or non-helper result ends in a RuntimeException naming the class, so setTag
            // fails before the tag is stored.
            if ( obj instanceof CounterPointObjectHelper ) {
                $javassist_write_OrphanSDSPFarmTagsHelper( (CounterPointObjectHelper)obj );
            } else {
                throw new RuntimeException( "Could not find class " + helperName );
            }
        }
        return $javassist_read_OrphanSDSPFarmTagsHelper();
    }

    /**
     * Returns the raw field when no handler is set; otherwise the handler's readObject result,
     * computed from the stored value, is returned.
     */
    public String $javassist_read_tag() {
        String value = tag;
        if( getFieldHandler() == null) {
            return value;
        }
        return (String) this.getFieldHandler().readObject(this, "tag", value);
    }

    public void $javassist_write_tag(String value) {
        if( getFieldHandler() == null) {
            this.tag = value;
        } else {
            this.tag = (String) this.getFieldHandler().writeObject(this, "tag", tag, value);
        }
    }

    public CounterPointObjectHelper $javassist_read_OrphanSDSPFarmTagsHelper() {
        CounterPointObjectHelper value = OrphanSDSPFarmTagsHelper;
        if( getFieldHandler() == null) {
            return value;
        }
        return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "OrphanSDSPFarmTagsHelper", value);
    }

    /**
     * With a handler, the value returned by writeObject, given the old and new helper, is what
     * gets stored.
     */
    public void $javassist_write_OrphanSDSPFarmTagsHelper(CounterPointObjectHelper value) {
        if( getFieldHandler() == null) {
            this.OrphanSDSPFarmTagsHelper = value;
        } else {
            this.OrphanSDSPFarmTagsHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "OrphanSDSPFarmTagsHelper", OrphanSDSPFarmTagsHelper, value);
        }
    }

    /**
     * Transient, so Java serialization skips it and it is null afterwards, leaving all accessors
     * to use the fields directly.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }
}
