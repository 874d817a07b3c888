/*
 * Models a persisted resource with a name, a nullable external-transfer flag and an enabled flag.
 * Each setter first passes the new value to a helper class that is loaded by name and built
 * lazily. The helper compares that value with the current one and records any difference. Only
 * after that does the setter store the value. Every field read or write goes through an accessor
 * pair that defers to a Hibernate FieldHandler once one is installed, and touches the field
 * directly otherwise.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CueApplication extends ManagedResource implements org.hibernate.bytecode.javassist.FieldHandled {
    private transient CounterPointObjectHelper CueApplicationHelper;
    /**
     * The ordinals of these constants are the attribute ids passed to setAttribute and stored in
     * each changeset entry, so inserting or reordering constants changes those ids.
     */
    public enum ATTRIBUTE implements FieldHandled {
        NAME,
        ALLOWEXTERNALTRANSFERS,
        ENABLED;

        private transient FieldHandler readWriteHandler;

        @Override
        public FieldHandler getFieldHandler() {
            return this.readWriteHandler;
        }

        public void setFieldHandler(final FieldHandler handler) {
            this.readWriteHandler = handler;
        }
    }

    /**
     * These strings match the field names that the accessors pass to the field handler.
     */
    public static final String NAME = "name";
    public static final String ALLOWEXTERNALTRANSFERS = "allowExternalTransfers";
    public static final String ENABLED = "enabled";

    private String name;
    /**
     * Can be null, unlike enabled; in equals, null equals only null, and in hashCode it
     * contributes 0.
     */
    private Boolean allowExternalTransfers;
    private boolean enabled;

    private transient FieldHandler readWriteHandler;

    public CueApplication() {
        // Writes through the accessor and not the setter, so this default is stored without
        // creating the helper or recording a changeset entry.
        this.$javassist_write_enabled(true);
    }

    public String getName() {
        return this.$javassist_read_name();
    }

    public void setName(String name) {
        // The helper must run before the write because it reads the old value through getName; if
        // the order were swapped, old and new would always match and nothing would be recorded.
        this.getHelper().setAttribute(CueApplication.ATTRIBUTE.NAME.ordinal(), name);
        this.$javassist_write_name(name);
    }

    public Boolean getAllowExternalTransfers() {
        return this.$javassist_read_allowExternalTransfers();
    }

    public void setAllowExternalTransfers(Boolean allowExternalTransfers) {
        this.getHelper().setAttribute(CueApplication.ATTRIBUTE.ALLOWEXTERNALTRANSFERS.ordinal(), allowExternalTransfers);
        this.$javassist_write_allowExternalTransfers(allowExternalTransfers);
    }

    public boolean isEnabled() {
        return this.$javassist_read_enabled();
    }

    public void setEnabled(final boolean enabled) {
        this.getHelper().setAttribute(CueApplication.ATTRIBUTE.ENABLED.ordinal(), enabled);
        this.$javassist_write_enabled(enabled);
    }

    /**
     * Requires the exact same runtime class, then compares each field null-safely. Finally it
     * requires equal hash codes, and those include super.hashCode(), so objects with equal fields
     * still differ if their inherited hashes differ.
     */
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            final CueApplication rhs = (CueApplication) obj;
            if (this.$javassist_read_name() == null) {
                if (rhs.$javassist_read_name() != null) {
                    return false;
                }
            } else if (!this.$javassist_read_name().equals(rhs.$javassist_read_name())) {
                return false;
            }

            if (this.$javassist_read_allowExternalTransfers() == null) {
                if (rhs.$javassist_read_allowExternalTransfers() != null) {
                    return false;
                }
            } else if (!this.$javassist_read_allowExternalTransfers().equals(rhs.$javassist_read_allowExternalTransfers())) {
                return false;
            }
            
            if (this.$javassist_read_enabled() != rhs.$javassist_read_enabled()) {
                return false;
            }
            
            return this.hashCode() == obj.hashCode();
        }
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + (this.$javassist_read_name() == null ? 0 : this.$javassist_read_name().hashCode());
        result = PRIME * result + (this.$javassist_read_allowExternalTransfers() == null ? 0 : this.$javassist_read_allowExternalTransfers().hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses. For example, with both objects null,
        // enabled true and an inherited hash h, the result is 31*(31*(31*h)) + 1231 = 29791h +
        // 1231.
        result = PRIME * result + (this.$javassist_read_enabled() ? 1231 : 1237);
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    // The helper is created reflectively on first use and cached.
    private CounterPointObjectHelper getHelper() {
        // The cache is read and written through the handler-aware accessors, like every other
        // field.
        if (this.$javassist_read_CueApplicationHelper() == null) {
            Object helper = null;
            String helperName = "com.cisco.cp.engine.voice.datamodel.CueApplicationHelper";
            try {
                // The loaded class must have a public constructor that takes a single
                // CueApplication, and it receives this instance.
                helper = Class.forName(helperName).getConstructor(new Class[]{CueApplication.class}).newInstance(new Object[]{this});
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
            // Each caught failure leaves helper null, and null fails this instanceof check, so any
            // failure to build the helper ends here with an exception rather than a null return.
            if (!(helper instanceof CounterPointObjectHelper)) {
                throw new RuntimeException(new StringBuilder().append("Could not find class ").append(helperName).toString());
            }
            this.$javassist_write_CueApplicationHelper((CounterPointObjectHelper) helper);
        }
        return this.$javassist_read_CueApplicationHelper();
    }

    public FieldHandler getFieldHandler()
    {
        // Stays null until setFieldHandler is called, and while it is null every accessor below
        // reads and writes the raw field.
        return this.readWriteHandler;
    }

    public void setFieldHandler(final FieldHandler handler)
    {
        this.readWriteHandler = handler;
    }

    // Field accessors go through the field handler when one is set.
    public String $javassist_read_name()
    {
        final String name = this.name;
        if (this.getFieldHandler() == null) {
            return name;
        }
        // Whatever the handler returns is passed back to the caller, and the stored field is left
        // unchanged.
        return (String) this.getFieldHandler().readObject(this, "name", name);
    }

    public void $javassist_write_name(final String name)
    {
        if (this.getFieldHandler() == null) {
            this.name = name;
            return;
        }
        // The field takes the handler's return value, which need not be the argument that was
        // passed in.
        this.name = ((String) this.getFieldHandler().writeObject(this, "name", this.name, name));
    }

    public Boolean $javassist_read_allowExternalTransfers()
    {
    	final Boolean allowExternalTransfers = this.allowExternalTransfers;
        if (this.getFieldHandler() == null) {
            return allowExternalTransfers;
        }
        return (Boolean) this.getFieldHandler().readObject(this, "allowExternalTransfers", allowExternalTransfers);
    }

    public void $javassist_write_allowExternalTransfers(final Boolean allowExternalTransfers)
    {
        if (this.getFieldHandler() == null) {
            this.allowExternalTransfers = allowExternalTransfers;
            return;
        }
        this.allowExternalTransfers = ((Boolean) this.getFieldHandler().writeObject(this, "allowExternalTransfers",
                this.allowExternalTransfers, allowExternalTransfers));
    }

    public boolean $javassist_read_enabled()
    {
        final boolean enabled = this.enabled;
        if (this.getFieldHandler() == null) {
            return enabled;
        }
        // Uses the primitive boolean handler method, so no boxing takes place.
        return this.getFieldHandler().readBoolean(this, "enabled", enabled);
    }

    public void $javassist_write_enabled(final boolean enabled)
    {
        if (this.getFieldHandler() == null) {
            this.enabled = enabled;
            return;
        }
        this.enabled = this.getFieldHandler().writeBoolean(this, "enabled", this.enabled, enabled);
    }

    public CounterPointObjectHelper $javassist_read_CueApplicationHelper()
    {
        final CounterPointObjectHelper CueApplicationHelper = this.CueApplicationHelper;
        if (this.getFieldHandler() == null) {
            return CueApplicationHelper;
        }
        return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "CueApplicationHelper", CueApplicationHelper);
    }

    public void $javassist_write_CueApplicationHelper(final CounterPointObjectHelper CueApplicationHelper)
    {
        if (this.getFieldHandler() == null) {
            this.CueApplicationHelper = CueApplicationHelper;
            return;
        }
        this.CueApplicationHelper = ((CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "CueApplicationHelper",
                this.CueApplicationHelper, CueApplicationHelper));
    }
}
