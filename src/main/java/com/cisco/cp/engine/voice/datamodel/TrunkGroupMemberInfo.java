/*
 * Holds one member entry of a trunk group: a numeric preference and an optional link to a
 * DialPlanEndPoint. Each public setter first reports the change to a companion helper object,
 * keyed by an ATTRIBUTE ordinal, and only then stores the value. Every field read and write goes
 * through a pair of accessors that hand the value to an installed Hibernate FieldHandler when one
 * is set. The helper is created on first use by reflection and then cached, so any mutator can
 * fail with a RuntimeException if that helper class cannot be built.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class TrunkGroupMemberInfo extends CounterPointObject implements FieldHandled {

    /**
     * Nullable; equals and hashCode treat null as a distinct value that hashes to 0.
     */
    private Integer preference;
    private DialPlanEndPoint dialPlanEndPoint;

    /**
     * Inclusive bounds for a preference, 1 through 64; setPreference itself does not test them.
     */
    public static final int END_POINT_PREFERENCE_MIN = 1;
    public static final int END_POINT_PREFERENCE_MAX = 64;

    /**
     * Property names that match the field names; TRUNKGROUP has no field in this class.
     */
    public static final String PREFERENCE = "preference";
    public static final String DIALPLANENDPOINT = "dialPlanEndPoint";
    public static final String TRUNKGROUP = "trunkGroup";

    public Integer getPreference() {
        return $javassist_read_preference();
    }

    public void setPreference(Integer preference) {
        // The helper records the change before the field is written, so if building the helper
        // throws, the stored preference is left unchanged.
        getHelper().setAttribute(ATTRIBUTE.PREFERENCE.ordinal(), preference);
        $javassist_write_preference(preference);
    }

    public DialPlanEndPoint getDialPlanEndPoint() {
        return $javassist_read_dialPlanEndPoint();
    }

    public void associateDialPlanEndPoint(DialPlanEndPoint aDialPlanEndPoint) {
        // A null endpoint is ignored; clearing the link is done only through
        // dissociateDialPlanEndPoint.
        if(aDialPlanEndPoint != null) {
            // The endpoint is added under the DIALPLANENDPOINT ordinal (1) before the field is
            // set.
            getHelper().addToCollection(ATTRIBUTE.DIALPLANENDPOINT.ordinal(), aDialPlanEndPoint);
            $javassist_write_dialPlanEndPoint(aDialPlanEndPoint);
        }
    }

    public void dissociateDialPlanEndPoint() {
        // Does nothing when no endpoint is linked; otherwise the helper removes the exact object
        // that is currently stored.
        if($javassist_read_dialPlanEndPoint() != null) {
            getHelper().removeFromCollection(ATTRIBUTE.DIALPLANENDPOINT.ordinal(), $javassist_read_dialPlanEndPoint());
            $javassist_write_dialPlanEndPoint(null);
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

        final TrunkGroupMemberInfo rhs = (TrunkGroupMemberInfo) obj;

        // Null-safe comparison: two null preferences match, while a null and a non-null preference
        // do not.
        if ($javassist_read_preference() == null) {
            if (rhs.$javassist_read_preference() != null)
                return false;
        }
        else if (!$javassist_read_preference().equals(rhs.$javassist_read_preference()))
            return false;

        if ($javassist_read_dialPlanEndPoint() == null) {
            if (rhs.$javassist_read_dialPlanEndPoint() != null)
                return false;
        }
        else if (!$javassist_read_dialPlanEndPoint().equals(rhs.$javassist_read_dialPlanEndPoint()))
            return false;

        // The hash includes super.hashCode(), so matching preference and endpoint are not enough;
        // base-class state must also give the same hash. For example, two members with preference
        // 5 and the same endpoint are unequal if their super hashes differ.
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();

        // Example: with a super hash of 7, preference 3 and no endpoint, this gives 31*7+3=220,
        // and the next line gives 31*220+0=6820.
        result = PRIME * result + (($javassist_read_preference() == null) ? 0 : $javassist_read_preference().hashCode());
        result = PRIME * result + (($javassist_read_dialPlanEndPoint() == null) ? 0 : $javassist_read_dialPlanEndPoint().hashCode());

        return result;
    }

    //Start of Changeset related code
    @SuppressWarnings("unused")
    private transient CounterPointObjectHelper TrunkGroupMemberInfoHelper;

    /**
     * Clears recorded changes through the base-class implementation only.
     */
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Builds the helper lazily by loading the named class and calling its constructor that takes
     * this TrunkGroupMemberInfo, then caches it for later calls.
     */
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_TrunkGroupMemberInfoHelper() == null) {
        	String helperName = "com.cisco.cp.engine.voice.datamodel.TrunkGroupMemberInfoHelper";
            Object obj = null;
            try {
                // Any reflective failure leaves obj null, which the instanceof test below turns
                // into a RuntimeException.
                obj = Class.forName(helperName).getConstructor(TrunkGroupMemberInfo.class).newInstance(this);
            }
            catch (InstantiationException e) {

            }
            catch (IllegalAccessException e) {

            }
            catch (ClassNotFoundException e) {

            }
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

            if (obj instanceof CounterPointObjectHelper)
                this.$javassist_write_TrunkGroupMemberInfoHelper((CounterPointObjectHelper) obj);
            else{
                // Reached both when construction failed and when the built object is not a
                // CounterPointObjectHelper.
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        // Read back through the accessor, so an installed field handler can supply the returned
        // value.
        return $javassist_read_TrunkGroupMemberInfoHelper();
    }

    /**
     * Generated By Java Assist Enhancement Plugin
     */
    private transient FieldHandler fieldHandler;

    /**
     * Generated By Java Assist Enhancement Plugin
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /**
     * Generated By Java Assist Enhancement Plugin
     */
    public void setFieldHandler(FieldHandler handler) {
        fieldHandler = handler;
    }

    /**
     * Generated By Java Assist Enhancement Plugin
     * Read field preference
     * The reader returns the value in the field if there is no field handler, otherwise delegates the work to the injected field interceptor.
     */
    public Integer $javassist_read_preference() {
        // The raw field value is passed to the handler as the current value, and the handler
        // decides what is returned.
        Integer returnValue = this.preference;
        if (this.getFieldHandler() == null) return returnValue;
        else
        return (java.lang.Integer) this.getFieldHandler().readObject(this, "preference", returnValue);
    }

    /**
     * Generated By Java Assist Enhancement Plugin
     * Write field preference
     */
    public void $javassist_write_preference(Integer newValue) {
        // Without a handler the new value is stored directly; with one, the handler gets the old
        // and new values and its result is what gets stored.
        if (this.getFieldHandler() == null) {
            this.preference = newValue;
            return;
        }
        else
        this.preference = (java.lang.Integer) this.getFieldHandler().writeObject(this, "preference", this.preference, newValue);
    }

    /**
     * Generated By Java Assist Enhancement Plugin
     * Read field dialPlanEndPoint
     * The reader returns the value in the field if there is no field handler, otherwise delegates the work to the injected field interceptor.
     */
    public DialPlanEndPoint $javassist_read_dialPlanEndPoint() {
        // Same read pattern as preference; the handler's result is cast back to DialPlanEndPoint.
        DialPlanEndPoint returnValue = this.dialPlanEndPoint;
        if (this.getFieldHandler() == null) return returnValue;
        else
        return (com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint) this.getFieldHandler().readObject(this, "dialPlanEndPoint", returnValue);
    }

    /**
     * Generated By Java Assist Enhancement Plugin
     * Write field dialPlanEndPoint
     */
    public void $javassist_write_dialPlanEndPoint(DialPlanEndPoint newValue) {
        // Same write pattern as preference; dissociation passes null through here.
        if (this.getFieldHandler() == null) {
            this.dialPlanEndPoint = newValue;
            return;
        }
        else
        this.dialPlanEndPoint = (com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint) this.getFieldHandler().writeObject(this, "dialPlanEndPoint", this.dialPlanEndPoint, newValue);
    }

    /**
     * Generated By Java Assist Enhancement Plugin
     * Read field TrunkGroupMemberInfoHelper
     * The reader returns the value in the field if there is no field handler, otherwise delegates the work to the injected field interceptor.
     */
    public CounterPointObjectHelper $javassist_read_TrunkGroupMemberInfoHelper() {
        // Used by getHelper to test whether the helper has been built yet.
        CounterPointObjectHelper returnValue = TrunkGroupMemberInfoHelper;
        if (this.getFieldHandler() == null) return returnValue;
        else 
        return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) this.getFieldHandler().readObject(this, "TrunkGroupMemberInfoHelper", returnValue);
    }

    /**
     * Generated By Java Assist Enhancement Plugin
     * Write field TrunkGroupMemberInfoHelper
     */
    public void $javassist_write_TrunkGroupMemberInfoHelper(CounterPointObjectHelper newValue) {
        // Called once by getHelper after a successful reflective construction.
        if (this.getFieldHandler() == null) {
            TrunkGroupMemberInfoHelper = newValue;
            return;
        }
        else
        TrunkGroupMemberInfoHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "TrunkGroupMemberInfoHelper", TrunkGroupMemberInfoHelper, newValue);
    }

    /**
     * Ordinals identify attributes to the helper: PREFERENCE is 0, DIALPLANENDPOINT is 1 and
     * TRUNKGROUP is 2, so reordering the constants changes the keys.
     */
    public static enum ATTRIBUTE implements FieldHandled {
        PREFERENCE, DIALPLANENDPOINT, TRUNKGROUP;

        /**
         * Each constant holds its own handler, which is shared by every use of that constant.
         */
        private transient FieldHandler fieldHandler;

        /**
         * Generated By Java Assist Enhancement Plugin
         */
        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        /**
         * Generated By Java Assist Enhancement Plugin
         */
        public void setFieldHandler(FieldHandler handler) {
            fieldHandler = handler;
        }
    }
}
