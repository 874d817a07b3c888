/*
 * Holds one segment record made of a segment id, bridge name, edge code, role code and port name,
 * as a ManagedResource. Each setter first reports the new value and the attribute's ordinal in
 * RepSegment.ATTRIBUTE to a helper, and only then stores the value, so the helper can still read
 * the old value through the getter. The helper is found by class name through reflection on first
 * use and cached per instance.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class RepSegment extends ManagedResource
{
    /**
     * These are the edge codes for the edge field; setEdge does not check that a value is one of
     * them.
     */
    public static final int EDGE_PRIMARY = 0;
    public static final int EDGE_SECONDARY = 1;
    public static final int EDGE_INTERMEDIATE = 2;
    /**
     * The role codes also start at 0, so a freshly built RepSegment reads as EDGE_PRIMARY and
     * ROLE_FAIL until its setters run.
     */
    public static final int ROLE_FAIL = 0;
    public static final int ROLE_OPEN = 1;
    public static final int ROLE_ALTERNATE = 2;
    public static final String SEGMENTID = "segmentId";
    public static final String BRIDGENAME = "bridgeName";
    public static final String EDGE = "edge";
    public static final String ROLE = "role";
    public static final String PORTNAME = "portName";

    /**
     * The ordinal order is the key passed to the helper, so inserting a constant before PORTNAME
     * changes the keys of the later constants.
     */
    public static enum ATTRIBUTE
    {
        SEGMENTID, BRIDGENAME, EDGE, ROLE, PORTNAME;
    }


    public RepSegment()
    {
    }

    public int getSegmentId()
    {
        return segmentId;
    }

    public void setSegmentId(int segmentId)
    {
		// Reported before assignment so the helper still sees the previous segmentId through
		// getSegmentId; the int is boxed to Integer when passed as Object.
		getHelper().setAttribute(RepSegment.ATTRIBUTE.SEGMENTID.ordinal(), segmentId);
        this.segmentId = segmentId;
    }

    public String getBridgeName()
    {
        return bridgeName;
    }

    public void setBridgeName(String bridgeName)
    {
		getHelper().setAttribute(RepSegment.ATTRIBUTE.BRIDGENAME.ordinal(), bridgeName);
        this.bridgeName = bridgeName;
    }

    public int getEdge()
    {
        return edge;
    }

    public void setEdge(int edge)
    {
		getHelper().setAttribute(RepSegment.ATTRIBUTE.EDGE.ordinal(), edge);
        this.edge = edge;
    }

    public int getRole()
    {
        return role;
    }

    public void setRole(int role)
    {
		getHelper().setAttribute(RepSegment.ATTRIBUTE.ROLE.ordinal(), role);
        this.role = role;
    }

    public String getPortName()
    {
        return portName;
    }

    public void setPortName(String portName)
    {
		getHelper().setAttribute(RepSegment.ATTRIBUTE.PORTNAME.ordinal(), portName);
        this.portName = portName;
    }

    /**
     * Compares the fields in declaration order, with null-safe checks on the two strings; even
     * after every field matches, the result still depends on equal hashCode() values.
     */
    public boolean equals(Object obj)
    {
        if(this == obj) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        if(getClass() != obj.getClass()) {
            return false;
        }
        RepSegment rhs = (RepSegment)obj;
        if(segmentId != rhs.segmentId) {
            return false;
        }
        if(bridgeName == null) {
            if(rhs.bridgeName != null) {
                return false;
            }
        } else
        if(!bridgeName.equals(rhs.bridgeName)) {
            return false;
        }
        if(edge != rhs.edge) {
            return false;
        }
        if(role != rhs.role) {
            return false;
        }
        if(portName == null) {
            if(rhs.portName != null) {
                return false;
            }
        } else
        if(!portName.equals(rhs.portName)) {
            return false;
        }
        return hashCode() == obj.hashCode();
    }

    /**
     * Example: with super.hashCode() equal to h, segmentId 5, both names null, edge 1 and role 2,
     * the result is 31*(31*(31*(31*(31h+5)+0)+1)+2)+0, and int overflow wraps silently.
     */
    public int hashCode()
    {
        int PRIME = 31;
        int result = super.hashCode();
        result = 31 * result + segmentId;
        result = 31 * result + (bridgeName != null ? bridgeName.hashCode() : 0);
        result = 31 * result + edge;
        result = 31 * result + role;
        result = 31 * result + (portName != null ? portName.hashCode() : 0);
        return result;
    }

    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Creates the helper on the first setter call by loading the named class and invoking its
     * RepSegment constructor with this; later calls reuse the cached instance.
     */
    private CounterPointObjectHelper getHelper()
    {
        if(RepSegmentHelper == null)
        {
            String helperName = "com.cisco.cp.engine.switching.monitor.datamodel.RepSegmentHelper";
            Object obj = null;
            try
            {
				obj = Class.forName(helperName).getConstructor(com.cisco.cp.engine.switching.monitor.datamodel.RepSegment.class).newInstance(this);
            }
            catch(InstantiationException e) { }
            catch(IllegalAccessException e) { }
            catch(ClassNotFoundException e) { }
            catch(IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch(SecurityException e)
            {
                e.printStackTrace();
            }
            catch(InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch(NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            // Every caught failure leaves obj null, and this check turns that into a
            // RuntimeException naming the class, so a setter fails rather than running without a
            // helper.
            if(!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);
			RepSegmentHelper = (CounterPointObjectHelper)obj;
        }
        return RepSegmentHelper;
    }
    // Data Attributes

    private int segmentId;
    private String bridgeName;
    private int edge;
    private int role;
    private String portName;
    
    // Helpers
    private transient CounterPointObjectHelper RepSegmentHelper;
}
