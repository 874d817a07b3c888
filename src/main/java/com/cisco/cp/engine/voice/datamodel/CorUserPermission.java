/*
 * A CorPermission that adds a display name and reports each display-name change to a
 * change-tracking helper before storing the new value. The helper is built on first use by
 * reflection: the code looks up a CorUserPermissionHelper constructor that takes this class and
 * passes the object itself. equals and hashCode combine the display name with the superclass
 * result. Field access runs through accessor pairs that use a Hibernate FieldHandler when one is
 * set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CorUserPermission extends CorPermission implements FieldHandled {

    /**
     * Possible attributes for field attribute <code>ATTRIBUTE</code>
     */
    public enum ATTRIBUTE implements FieldHandled {
        /**
         * Ordinals are the attribute keys: NAME 0, CORCUSTOMS 1, DISPLAYNAME 2. The helper matches
         * on DISPLAYNAME's ordinal, so reordering these constants changes the key it records.
         */
        NAME,
        CORCUSTOMS,
        DISPLAYNAME;
        /**
         * Each enum constant is a single shared instance, so a handler set on a constant applies
         * wherever that constant is used.
         */
        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;

        }
    }

    /**
     * Constant for the attribute <code>displayName</code>
     */
    public static final String DISPLAYNAME = "displayName"; //$NON-NLS-1$

    /**
     * Read and written only through the accessors below, so a FieldHandler can intercept every
     * access.
     */
    protected String displayName;

    /**
     * Get the value of attribute displayName
     * @return the displayName
     */
    public String getDisplayName() {
        return $javassist_read_displayName();
    }

    /**
     * Set the value of attribute displayName
     * @param  displayName   The displayName to set.
     */
    public void setDisplayName(String displayName) {
        (getHelper()).setAttribute(CorUserPermission.ATTRIBUTE.DISPLAYNAME.ordinal(), displayName);
        // Runs after the helper call so the helper still sees the old value; in the reverse order
        // old and new would match and no change would be recorded.
        $javassist_write_displayName(displayName);
    }

    /**
     * Transient and unset until getHelper first runs; after deserialization it is rebuilt on the
     * next use.
     */
    private transient CounterPointObjectHelper CorUserPermissionHelper;

    public CorUserPermission() {
    }

    /**
     * Constructors.
     */
    public CorUserPermission(String name, String displayName) {
    	super(name);
    	// Written directly through the accessor and not through the helper, so the initial display
    	// name is not recorded as a change.
    	$javassist_write_displayName(displayName);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CorUserPermission rhs = (CorUserPermission) obj;

        // Two null display names count as equal; a null name against a non-null name does not.
        if ($javassist_read_displayName() == null) {
            if (rhs.$javassist_read_displayName() != null) {
                return false;
            }
        } else if (!$javassist_read_displayName().equals(rhs.$javassist_read_displayName())) {
            return false;
        }
        // The rest of the comparison is left to super.equals. Equal display names with
        // different parent fields therefore make the objects unequal.
        if (!super.equals(obj)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        final int PRIME = 31;
        // Folds the display name into the parent hash with multiplier 31, and a null name adds 0;
        // with a parent hash of 7 and no display name the result is 217.
        int result = super.hashCode();
        result = PRIME * result + (($javassist_read_displayName() == null) ? 0 : $javassist_read_displayName().hashCode());
        return result;

    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    /**
     * Lazily creates the change-tracking helper by reflection.
     */
    private CounterPointObjectHelper getHelper() {
        // Runs on the first setDisplayName call; later calls reuse the stored helper.
        if ($javassist_read_CorUserPermissionHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.CorUserPermissionHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(CorUserPermission.class).newInstance(this);
            } catch (InstantiationException e) {} catch (IllegalAccessException e) {} catch (ClassNotFoundException e) {} catch (IllegalArgumentException e) {

                e.printStackTrace();
            } catch (SecurityException e) {

                e.printStackTrace();
            } catch (InvocationTargetException e) {

                e.printStackTrace();
            } catch (NoSuchMethodException e) {

                e.printStackTrace();
            }

            // Each caught exception above leaves obj null, which fails this instanceof test, so a
            // caught lookup or construction failure ends in this RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            $javassist_write_CorUserPermissionHelper((CounterPointObjectHelper) obj);
        }
        return $javassist_read_CorUserPermissionHelper();

    }

    /**
     * Transient, so it is not serialized; while it is null every accessor uses the raw field.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public String $javassist_read_displayName() {
        if (getFieldHandler() == null) {
            return this.displayName;
        }
        // With a handler set, its readObject result for "displayName" is returned and the field is
        // left as it was.
        return (String) getFieldHandler().readObject(this, "displayName", this.displayName);
    }

    public void $javassist_write_displayName(String displayName) {
        if (getFieldHandler() == null) {
            this.displayName = displayName;
            return;
        }
        // Stores what the handler's writeObject returns, given the old and new value.
        this.displayName = (String) getFieldHandler().writeObject(this, "displayName", this.displayName, displayName);
    }

    public CounterPointObjectHelper $javassist_read_CorUserPermissionHelper() {
        if (getFieldHandler() == null) {
            return this.CorUserPermissionHelper;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "CorUserPermissionHelper",
                this.CorUserPermissionHelper);
    }

    public void $javassist_write_CorUserPermissionHelper(CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            this.CorUserPermissionHelper = helper;
            return;
        }
        this.CorUserPermissionHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this,
                "CorUserPermissionHelper", this.CorUserPermissionHelper, helper);
    }

}
