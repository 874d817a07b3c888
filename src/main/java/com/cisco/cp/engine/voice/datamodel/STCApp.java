/*
 * Holds an app's enabled flag and its one associated call manager server group, and routes each
 * change through a helper that records a changeset before the field itself is written. Every field
 * read and write goes through accessor pairs. These use the field directly when no FieldHandler is
 * installed and otherwise let the handler supply or store the value. The helper is found by class
 * name through reflection, built on first use and cached in a transient field, so it is rebuilt on
 * first use after deserialization. Changes are recorded only when they go through setEnabled or
 * the associate and dissociate methods.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * STC Configuration
 */
public class STCApp extends ManagedResource implements FieldHandled {

    /**
     * Attributes
     */
    private boolean enabled;

    /**
     * Holds at most one group; associating another one replaces this reference.
     */
    private CallManagerServerGroup callManagerServerGroup;

    // ****************** Helper ***************
    private transient CounterPointObjectHelper STCAppHelper;

    // ****************** Inner classes ***************
    public enum ATTRIBUTE implements FieldHandled {
        /**
         * The ordinals are the attribute keys handed to the helper, so ENABLED is 0 and
         * CALLMANAGERSERVERGROUP is 1. The helper compares against the same ordinals, so
         * reordering the constants changes the keys on both sides at once.
         */
        ENABLED, CALLMANAGERSERVERGROUP;

        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return this.fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    }

    /**
     * These strings equal the field names that the accessors below pass to the FieldHandler.
     */
    public static final String ENABLED = "enabled";
    public static final String CALLMANAGERSERVERGROUP = "callManagerServerGroup";

    /**
     * Creates a new, disabled app
     */
    public STCApp() {
        // Written through the accessor rather than setEnabled, so a new app starts disabled
        // without recording a changeset.
        $javassist_write_enabled(false);
    }

    /**
     * Whether the app is enabled
     * 
     * @return
     */
    public boolean isEnabled() {
        return this.$javassist_read_enabled();
    }

    public void setEnabled(boolean enabled) {

        // The change is recorded before the field is written because the helper reads the current
        // value through isEnabled as the old value. Writing first would make old and new equal,
        // and no changeset would be recorded.
        getHelper().setAttribute(ATTRIBUTE.ENABLED.ordinal(), enabled);

        // update the current object
        $javassist_write_enabled(enabled);
    }         

    /**
     * The call manager server group
     * 
     * @return
     */
    public CallManagerServerGroup getCallManagerServerGroup() {
        return this.$javassist_read_callManagerServerGroup();
    }

    /**
     * Associates a Call Manager Server Group with this app
     * 
     * @param callManagerServerGroup
     */
    public void associateCallManagerServerGroup(CallManagerServerGroup callManagerServerGroup) {
        // A null group is ignored, so this cannot clear the association;
        // dissociateCallManagerServerGroup does that.
        if (callManagerServerGroup != null) {
            // Records an ADD changeset for the group, then stores it as the single associated
            // group.
            getHelper().addToCollection(ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal(), callManagerServerGroup);
            // update the current object
            this.$javassist_write_callManagerServerGroup(callManagerServerGroup);
        }
    }

    /**
     * Dissociates the Call Manager Server Group from this app
     * 
     */
    public void dissociateCallManagerServerGroup() {
        // With no group associated, nothing is recorded and the call does nothing.
        if (this.$javassist_read_callManagerServerGroup() != null) {
            // The DELETE changeset names the group being removed, so it must be recorded while the
            // field still holds it, before the field is set to null.
            getHelper().removeFromCollection(ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal(), this.$javassist_read_callManagerServerGroup());
            // update the current object
            this.$javassist_write_callManagerServerGroup(null);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final STCApp rhs = (STCApp) obj;

        // Both sides are read through the accessors, so any installed FieldHandler supplies the
        // values being compared.
        final boolean isEknabledEqual = this.$javassist_read_enabled() == rhs.$javassist_read_enabled();
        if (!isEknabledEqual)
            return false;

        final CallManagerServerGroup group = this.$javassist_read_callManagerServerGroup();
        final CallManagerServerGroup rhsGroup = rhs.$javassist_read_callManagerServerGroup();
        // Two null groups count as equal; otherwise the group's own equals decides.
        if (group == null ? rhsGroup != null : !group.equals(rhsGroup))
            return false;

        // Past enabled and the server group, ManagedResource keeps Object.equals, so only the same
        // instance is equal.
        return super.equals(obj);
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Example: with a
        // super hash of 10, an enabled app hashes to 31 * 10 + 1231 = 1541 and a disabled one to
        // 1547.
        result = PRIME * result + (this.$javassist_read_enabled() ? 1231 : 1237);
        return result;
    }

    protected void clearAllChangeset() {
	BridgeCounterPointObject b = null;
        super.clearAllChangeset();
    }

    private CounterPointObjectHelper getHelper() {
        // The helper is built once and cached; later calls return the cached instance.
        if ($javassist_read_STCAppHelper() == null) {
            // get instance using reflection
            final String helperName = "com.cisco.cp.engine.voice.datamodel.STCAppHelper";
            Object obj = null;
            try {
                // Looks up the public helper constructor that takes an STCApp and passes this app
                // to it, so the helper is bound to this instance.
                obj = Class.forName(helperName).getConstructor(new Class[] { STCApp.class })
                        .newInstance(new Object[] { this });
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

            // Every caught exception leaves obj null, which fails this check and ends in the
            // RuntimeException, so a caller never receives a null helper.
            if (obj instanceof CounterPointObjectHelper) {
                $javassist_write_STCAppHelper((CounterPointObjectHelper) obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return $javassist_read_STCAppHelper();
    }

    /**
     * Consulted by every accessor below; while it is null the accessors use the fields directly.
     * It is transient, so it is not kept across serialization.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    /**
     * With a handler installed, the handler receives the stored value, and its result is what the
     * caller sees, so the handler may substitute a different value.
     */
    public boolean $javassist_read_enabled() {
        boolean successful = this.enabled;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return successful;
        }
        return ((FieldHandled) this).getFieldHandler().readBoolean(this, "enabled", successful);
    }

    /**
     * With a handler installed, the field is set to whatever writeBoolean returns when given the
     * old and proposed values, not necessarily to the argument.
     */
    public void $javassist_write_enabled(boolean enabled) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.enabled = enabled;
            return;
        }
        this.enabled = ((FieldHandled) this).getFieldHandler().writeBoolean(this, "enabled", this.enabled,
                enabled);
    }

    /**
     * Same pattern as the enabled accessors, using readObject with the field name and the current
     * reference.
     */
    public CallManagerServerGroup $javassist_read_callManagerServerGroup() {
        CallManagerServerGroup callManagerServerGroup = this.callManagerServerGroup;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return callManagerServerGroup;
        }
        return (CallManagerServerGroup) ((FieldHandled) this).getFieldHandler().readObject(this,
                "callManagerServerGroup", callManagerServerGroup);
    }

    public void $javassist_write_callManagerServerGroup(CallManagerServerGroup callManagerServerGroup) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.callManagerServerGroup = callManagerServerGroup;
            return;
        }
        this.callManagerServerGroup = (CallManagerServerGroup) ((FieldHandled) this).getFieldHandler().writeObject(this,
                "callManagerServerGroup", this.callManagerServerGroup, callManagerServerGroup);
    }

    /**
     * The cached helper itself is read and written through the handler like any other field.
     */
    public CounterPointObjectHelper $javassist_read_STCAppHelper() {
        CounterPointObjectHelper STCAppHelper = this.STCAppHelper;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return STCAppHelper;
        }
        return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler().readObject(this, "STCAppHelper",
                STCAppHelper);
    }

    public void $javassist_write_STCAppHelper(CounterPointObjectHelper STCAppHelper) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.STCAppHelper = STCAppHelper;
            return;
        }
        this.STCAppHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler().writeObject(this,
                "STCAppHelper", this.STCAppHelper, STCAppHelper);
    }
}
