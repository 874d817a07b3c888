/*
 * Holds a raw List of tags as a ManagedResource and records each replacement of the whole list
 * through a companion helper. A new object starts with an empty ArrayList. setTags gives the new
 * list to the helper, which compares it with the current list, and only then stores it. The helper
 * is built by reflection on first use. Equality and hashing combine the list with the superclass
 * hash. Fields go through accessors that defer to a FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class OrphanVoiceDnTags extends ManagedResource implements FieldHandled {

    /**
     * Ordinals are the attribute keys, so TAGS is key 0 and must stay in that position for setTags
     * and the helper to agree.
     */
    public enum ATTRIBUTE implements FieldHandled {
        TAGS;

        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        public void setFieldHandler( FieldHandler handler ) {
            this.fieldHandler = handler;

        }
    }


    /**
     * Matches the field name that the tags accessors pass to the FieldHandler.
     */
    public static final String TAGS = "tags";

	private List tags;

	/**
	 * Transient and filled in on first use by getHelper; it is rebuilt after deserialization.
	 */
	private transient CounterPointObjectHelper OrphanVoiceDnTagsHelper;

	public OrphanVoiceDnTags() {
	    // Starting with an empty list means getTags on a new object returns a list, not null;
	    // setTags(null) can still store null later.
	    $javassist_write_tags(new ArrayList());
	}

    /**
     * Without a handler this is the stored list itself, so changing its contents alters the tags
     * without going through setTags and without any changeset entry from this class.
     */
    public List getTags() {
        return $javassist_read_tags();

    }

    public void setTags(List tags) {
        // Must precede the write, because the helper reads the old list through getTags(), which
        // still returns the previous list here.
        getHelper().setAttribute( ATTRIBUTE.TAGS.ordinal(), tags );
        $javassist_write_tags(tags);

    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        OrphanVoiceDnTags rhs = (OrphanVoiceDnTags)obj;

        // A null list equals only another null list; otherwise List.equals compares elements in
        // order.
        if ( this.$javassist_read_tags() == null ) {
            if ( rhs.$javassist_read_tags() != null )
                return false;
        } else if ( !this.$javassist_read_tags().equals(rhs.$javassist_read_tags()) )
            return false;

        // Equal lists are not enough: the hash codes must match too, which also brings in the
        // superclass hash.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // The list hash depends on its contents, so this value changes whenever the list is
        // modified; for example, a superclass hash of 1 with an empty ArrayList (hash 1) gives
        // 31*1+1 = 32.
        result = PRIME * result + (( this.$javassist_read_tags() == null ) ? 0 : this.$javassist_read_tags().hashCode());
        return result;

    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }


    private CounterPointObjectHelper getHelper() {
        // Creates the helper at most once while the field stays set, passing this object to the
        // helper's constructor.
        if ( $javassist_read_OrphanVoiceDnTagsHelper() == null ) {
            final String helperName = "com.cisco.cp.engine.voice.datamodel.OrphanVoiceDnTagsHelper";
            Object obj = null;
            // Each caught exception leaves obj null; some catches do nothing and others print a
            // stack trace, and the check below then throws either way.
            try {
                obj = Class.forName( helperName ).getConstructor( new Class[]{ OrphanVoiceDnTags.class } )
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

            // A null or non-helper result throws a RuntimeException naming the class, so setTags
            // stops before the list is stored.
            if ( obj instanceof CounterPointObjectHelper ) {
                $javassist_write_OrphanVoiceDnTagsHelper( (CounterPointObjectHelper)obj );
            } else {
                throw new RuntimeException( "Could not find class " + helperName );
            }
        }
        return $javassist_read_OrphanVoiceDnTagsHelper();
    }

    /**
     * Returns the field when no handler is set, or else the result of readObject applied to the
     * stored list.
     */
    public List $javassist_read_tags() {
        List value = tags;
        if( getFieldHandler() == null) {
            return value;
        }
        return (List) this.getFieldHandler().readObject(this, "tags", value);
    }

    public void $javassist_write_tags(List value) {
        if( getFieldHandler() == null) {
            this.tags = value;
        } else {
            this.tags = (List) this.getFieldHandler().writeObject(this, "tags", tags, value);
        }
    }

    public CounterPointObjectHelper $javassist_read_OrphanVoiceDnTagsHelper() {
        CounterPointObjectHelper value = OrphanVoiceDnTagsHelper;
        if( getFieldHandler() == null) {
            return value;
        }
        return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "OrphanVoiceDnTagsHelper", value);
    }

    /**
     * With a handler, the stored value is whatever writeObject returns for the old and new helper.
     */
    public void $javassist_write_OrphanVoiceDnTagsHelper(CounterPointObjectHelper value) {
        if( getFieldHandler() == null) {
            this.OrphanVoiceDnTagsHelper = value;
        } else {
            this.OrphanVoiceDnTagsHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "OrphanVoiceDnTagsHelper", OrphanVoiceDnTagsHelper, value);
        }
    }

    /**
     * Transient, so it is null after deserialization and the accessors then use the fields
     * directly.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }
}
