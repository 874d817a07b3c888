/*
 * Holds one port's spanning-tree settings in nine fields and reports each change through a helper.
 * Each setter first passes the ATTRIBUTE ordinal and the new value to the helper, then assigns the
 * field, so the helper can still read the old value through the getter. The helper is created
 * lazily by reflection from a fixed class name, with this object as the constructor argument, and
 * is cached in a transient field. equals and hashCode cover all nine fields plus the superclass
 * hash.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class PortParameter extends ManagedResource {
    // Attribute values
    public static final String PORT = "port";
    public static final String STATE = "state";
    public static final String PORTFAST = "portFast";
    public static final String PATHCOST = "pathCost";
    public static final String PRIORITY = "priority";
    public static final String VLANID = "vlanID";
    public static final String GUARD = "guard";
    public static final String LINKTYPE = "linkType";
    public static final String UDLD = "udld";

    private String port;
    private String state;
    private String portFast;
    private String pathCost;
    private String priority;
    private String vlanID;
    private String guard;
    private String linkType;
    /**
     * Primitive, so it defaults to false and is boxed to Boolean when passed to the helper.
     */
    private boolean udld;

    // Helper Class variable
    private transient CounterPointObjectHelper PortParameterHelper;

    /**
     * Leaves every String field null and udld false; values set afterwards through the setters are
     * reported as changes.
     */
    public PortParameter() {
    }

    /**
     * Assigns fields directly without going through the helper, so these starting values produce
     * no change entries; guard, linkType and udld stay null, null and false.
     */
    public PortParameter(String port, String state, String portFast,
    		String pathCost, String priority, String vlanID) {
        this.port = port;
        this.state = state;
        this.portFast = portFast;
        this.pathCost = pathCost;
        this.priority = priority;
        this.vlanID = vlanID;
    }

    public String getPort() {
        return port;
    }

    /**
     * The helper call must come before the assignment. The helper reads the old value through
     * getPort, and reversing the order would make old and new match, so no entry would be
     * recorded. If the helper cannot be built, the exception leaves port unchanged.
     */
    public void setPort(String port) {
        getHelper().setAttribute(ATTRIBUTE.PORT.ordinal(), port);
        this.port = port;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        getHelper().setAttribute(ATTRIBUTE.STATE.ordinal(), state);
        this.state = state;
    }

    public String getPortFast() {
        return portFast;
    }

    public void setPortFast(String portFast) {
        getHelper().setAttribute(ATTRIBUTE.PORTFAST.ordinal(), portFast);
        this.portFast = portFast;
    }

    public String getPathCost() {
        return pathCost;
    }

    public void setPathCost(String pathCost) {
        getHelper().setAttribute(ATTRIBUTE.PATHCOST.ordinal(), pathCost);
        this.pathCost = pathCost;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        getHelper().setAttribute(ATTRIBUTE.PRIORITY.ordinal(), priority);
        this.priority = priority;
    }

    public String getVlanID() {
        return vlanID;
    }

    public void setVlanID(String vlanID) {
        getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), vlanID);
        this.vlanID = vlanID;
    }

    public String getGuard() {
        return guard;
    }

    public void setGuard(String guard) {
        getHelper().setAttribute(ATTRIBUTE.GUARD.ordinal(), guard);
        this.guard = guard;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        getHelper().setAttribute(ATTRIBUTE.LINKTYPE.ordinal(), linkType);
        this.linkType = linkType;
    }

    public boolean isUdld() {
        return udld;
    }

    /**
     * The boolean is autoboxed for setAttribute, and the helper compares it with the boxed result
     * of isUdld.
     */
    public void setUdld(boolean udld) {
        getHelper().setAttribute(ATTRIBUTE.UDLD.ordinal(), udld);
        this.udld = udld;
    }

    /**
     * Requires the exact same class, so a subclass instance never compares equal. It then compares
     * each String field null-safely, treating two nulls as a match, and then udld. Any difference
     * returns false at once.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final PortParameter rhs = (PortParameter) obj;
        if (this.port == null) {
            if (rhs.port != null)
                return false;
        } else if (!this.port.equals(rhs.port))
            return false;
        if (this.state == null) {
            if (rhs.state != null)
                return false;
        } else if (!this.state.equals(rhs.state))
            return false;
        if (this.portFast == null) {
            if (rhs.portFast != null)
                return false;
        } else if (!this.portFast.equals(rhs.portFast))
            return false;
        if (this.pathCost == null) {
            if (rhs.pathCost != null)
                return false;
        } else if (!this.pathCost.equals(rhs.pathCost))
            return false;
        if (this.priority == null) {
            if (rhs.priority != null)
                return false;
        } else if (!this.priority.equals(rhs.priority))
            return false;
        if (this.vlanID == null) {
            if (rhs.vlanID != null)
                return false;
        } else if (!this.vlanID.equals(rhs.vlanID))
            return false;
        if (this.guard == null) {
            if (rhs.guard != null)
                return false;
        } else if (!this.guard.equals(rhs.guard))
            return false;
        if (this.linkType == null) {
            if (rhs.linkType != null)
                return false;
        } else if (!this.linkType.equals(rhs.linkType))
            return false;
        if (this.udld != rhs.udld)
            return false;
        // Hash codes include the superclass state
        if (this.hashCode() != obj.hashCode())
            return false;

        return true;
    }

    /**
     * Starts from super.hashCode() and folds in each field as result = 31 * result + fieldHash,
     * with null counting 0 and udld as 1231 for true or 1237 for false. Example: with super hash
     * h, every field null and udld false, the result is 31^9·h + 1237 in int arithmetic, which
     * wraps on overflow.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((this.port == null) ? 0 : this.port.hashCode());
        result = PRIME * result + ((this.state == null) ? 0 : this.state.hashCode());
        result = PRIME * result + ((this.portFast == null) ? 0 : this.portFast.hashCode());
        result = PRIME * result + ((this.pathCost == null) ? 0 : this.pathCost.hashCode());
        result = PRIME * result + ((this.priority == null) ? 0 : this.priority.hashCode());
        result = PRIME * result + ((this.vlanID == null) ? 0 : this.vlanID.hashCode());
        result = PRIME * result + ((this.guard == null) ? 0 : this.guard.hashCode());
        result = PRIME * result + ((this.linkType == null) ? 0 : this.linkType.hashCode());
        result = PRIME * result + (this.udld ? 1231 : 1237);
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Creates the helper on first use by loading the named class and invoking its constructor that
     * takes a PortParameter, passing this; later calls return the cached instance. Because the
     * field is transient, a deserialized object starts with null and builds a fresh helper on its
     * next setter call.
     */
    private CounterPointObjectHelper getHelper() {
        if (PortParameterHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.stpconfiguration.datamodel.PortParameterHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(PortParameter.class).newInstance(this);
            } catch (InstantiationException ex) {
            } catch (IllegalAccessException ex) {
            } catch (java.lang.ClassNotFoundException ex1) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Any caught reflection failure leaves obj null, so this test fails and a
            // RuntimeException naming the class is thrown; a loaded class that is not a
            // CounterPointObjectHelper fails the same way.
            if (obj instanceof CounterPointObjectHelper) {
                PortParameterHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return PortParameterHelper;

    }

    /**
     * Ordinals are the integer keys the helper matches on and stores in change entries, PORT 0
     * through UDLD 8, so reordering or inserting constants changes those keys.
     */
    public static enum ATTRIBUTE {
        PORT, STATE, PORTFAST, PATHCOST, PRIORITY, VLANID, GUARD, LINKTYPE, UDLD
    }
}
