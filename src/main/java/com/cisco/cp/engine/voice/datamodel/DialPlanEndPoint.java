/*
 * Models a dial-plan end point with an int type and a name, and passes each change made through
 * its setters to a change-tracking helper. Each setter hands the new value to the helper before
 * assigning the field, so the helper can still read the old value. The helper is created by
 * reflection on first use. Equality and hashing cover both fields plus the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class DialPlanEndPoint extends ManagedResource {
    /**
     * Known values for endPointType; the field is a plain int and nothing here checks it against
     * these constants.
     */
    public static final int VOIP_END_POINT = 1;
    public static final int POTS_END_POINT = 2;
    
    private int endPointType;
    public static final String ENDPOINTTYPE = "endPointType";
    
    private String name;
    public static final String NAME = "name";
    
    private static final int ENDPOINT_NAME = 2;
    
    /**
     * Transient, so it is skipped by serialization and rebuilt by getHelper on the next setter
     * call after deserializing.
     */
    private transient CounterPointObjectHelper DialPlanEndPointHelper;

    /**
     * Setters pass ordinal() as the attribute id (ENDPOINTTYPE 0, NAME 1), so reordering these
     * constants changes the ids the helper matches on.
     */
    public enum ATTRIBUTE {
        ENDPOINTTYPE, NAME
    }

    public DialPlanEndPoint() {
        super();
    }

    /**
     * Assigns the field directly and bypasses the helper, so the initial type is not recorded as a
     * change.
     */
    public DialPlanEndPoint(int endPointType) {
        super();
        this.endPointType = endPointType;
    }

    public int getEndPointType() {
        return endPointType;
    }

    public void setEndPointType(int endPointType) {
        // Must run before the assignment: the helper reads the old value through getEndPointType
        // to build its change record.
        this.getHelper().setAttribute(DialPlanEndPoint.ATTRIBUTE.ENDPOINTTYPE.ordinal(), endPointType);
        this.endPointType = endPointType;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.getHelper().setAttribute(DialPlanEndPoint.ATTRIBUTE.NAME.ordinal(), name);
        this.name = name;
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

        final DialPlanEndPoint rhs = (DialPlanEndPoint) obj;

        if (this.endPointType != rhs.endPointType) {
            return false;
        }
        
        if(this.name == null) {
            if(rhs.name != null) {
                return false;
            }
        } else if(!this.name.equals(rhs.name)) {
            return false;
        }
        
        // Reached only when both fields match; this hash check also brings in super.hashCode(), so
        // objects whose superclass hashes differ compare unequal.
        return hashCode() == obj.hashCode();
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + endPointType;
        // Example with super hash h, type 2 and a null name: 31*(31*h+2)+0.
        result = PRIME * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject e = null;
        super.clearAllChangeset();
    }

    /** 
     * Lazily creates the change-tracking helper by reflection.
     */
    private CounterPointObjectHelper getHelper() {
        String helperName = "com.cisco.cp.engine.voice.datamodel.DialPlanEndPointHelper";
        
        // Every caught exception leaves obj null, so any reflection failure ends in the
        // RuntimeException below; the first three catches print nothing.
        if(DialPlanEndPointHelper == null) {
            Object obj = null;
            try {
                // Requires a public constructor taking exactly a DialPlanEndPoint, which the
                // helper's constructor provides.
                obj = Class.forName(helperName).getConstructor(DialPlanEndPoint.class).newInstance(this);
            } catch (InstantiationException exception) {
            } catch (IllegalAccessException exception) {
            } catch (ClassNotFoundException exception) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (obj instanceof CounterPointObjectHelper) {
                DialPlanEndPointHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return DialPlanEndPointHelper;
    }
}
