/*
 * Links a Port to a LinkAggregation mode along with a numeric status. Each mutator first hands the
 * change to a helper, built lazily by reflection and then cached, which records a changeset; only
 * then does it update the field, so the helper still sees the old value. clearAllChangeset clears
 * this object's changes and then the mode's.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
This class represents a physical Port Association
*/
public class PortAssociation extends CounterPointObject {
	 
    /** The port member is working */
    public static final int WORKING = 0;

    /** The port member is suspended */
    public static final int SUSPENDED = 1;

    /** The port association is standalone. */
    public static final int STANDALONE = 2;

    /** The port member is down */
    public static final int DOWN = 3;

    /** Attribute for status */
    public static final String STATUS = "status";

    /** Attribute for port */
    public static final String PORT = "port";

    /** Attribute for mode */
    public static final String MODE = "mode";

    /** Attribute for EtherChannel */
    public static final String ETHERCHANNEL = "etherchannel";

    /**
     * Not range-checked: setStatus and the int constructor accept any int, not only the four
     * status constants.
     */
    private int status;

    /** port associate port */
    public Port port;

    /** port associate mode */
    public LinkAggregation mode;

    private transient CounterPointObjectHelper PortAssociationHelper;

    public PortAssociation() {

    }

    /**
     * Assigns the field directly, so unlike setStatus no changeset is recorded for the initial
     * status.
     */
    public PortAssociation(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // Must precede the assignment because the helper reads getStatus() as the old value: from
        // status 0, setStatus(1) records 0 to 1, while assigning first would make both values
        // equal and record nothing.
        getHelper().setAttribute(ATTRIBUTE.STATUS.ordinal(), status);
        this.status = status;
    }

    public Port getPort() {
        return port;
    }

    public void associatePort(Port port) {
        // Null is ignored, so use dissociatePort to clear the link; an ADD is recorded, but no
        // DELETE is recorded for a port already held.
        if (port != null) {
            getHelper().addToCollection(ATTRIBUTE.PORT.ordinal(), port);
            this.port = port;
        }
    }

    public void dissociatePort() {
        // Does nothing when no port is attached, so repeated calls record only one DELETE.
        if (port != null) {
            getHelper().removeFromCollection(ATTRIBUTE.PORT.ordinal(), port);
            port = null;
        }
    }

    public LinkAggregation getMode() {
        return mode;
    }

    public void associateMode(LinkAggregation mode) {
        if (mode != null) {
            getHelper().addToCollection(ATTRIBUTE.MODE.ordinal(), mode);
            this.mode = mode;
        }
    }

    public void dissociateMode() {
        if (mode != null) {
            getHelper().removeFromCollection(ATTRIBUTE.MODE.ordinal(), mode);
            mode = null;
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
        final PortAssociation rhs = (PortAssociation)obj;

        // Equality looks at status and port only; mode is not compared.
        if (status != rhs.status)
            return false;

        if (port == null) {
            if (rhs.port != null)
                return false;
        } else if (!port.equals(rhs.port))
            return false;

        // Also requires matching hash codes, which fold in super.hashCode(), so the superclass
        // hash takes part in equality.
        return hashCode() == obj.hashCode();

    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + status;
        result = PRIME * result + ((port == null) ? 0 : port.hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    
        // The mode keeps its own changes, reached through a bridge built over it; the port is not
        // cleared here.
        if (mode != null) {
            bridge = new BridgeCounterPointObject(mode);
            bridge.clearAllChangeset();
        }
    }

    private CounterPointObjectHelper getHelper() {
        if (PortAssociationHelper == null) {
            Object obj = null;
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.PortAssociationHelper";
   
            try {
                obj = Class.forName(helperName).getConstructor(new Class[]{PortAssociation.class}).newInstance(new Object[] {this});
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

            // Every catch above leaves obj null, so any reflection failure ends here as a
            // RuntimeException rather than a null helper.
            if ( ! (obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class "+helperName);
            }

            PortAssociationHelper = (CounterPointObjectHelper) obj;
        }
        return PortAssociationHelper;
    }  

    /**
     * The ordinals are the attribute keys sent to the helper, so reordering these constants
     * changes which key each mutator sends.
     */
    public enum ATTRIBUTE{
        STATUS,
        PORT,
        MODE,
        ETHERCHANNEL;
    }
}
