package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
This class represents a physical Port
*/
public class Port extends ManagedResource {
	    /** Flow control desired */
	    public static final int FLOW_CONTROL_DESIRED = 1;

	    /** Flow control on */
	    public static final int FLOW_CONTROL_ON = 2;

	    /** Flow control off */
	    public static final int FLOW_CONTROL_OFF = 0;

	    /** Access port static type */
	    public static final int STATIC_ACCESS = 0;

	    /** Trunk port type */
	    public static final int TRUNK_802_1Q = 1;

	    /** UNI port type */
	    public static final int PORT_TYPE_UNI = 0;

	    /** NNI port type */
	    public static final int PORT_TYPE_NNI = 1;

	    /** ENI port type */
	    public static final int PORT_TYPE_ENI = 2;

	    /** Access port tunnel type */
	    public static final int TUNNEL = 2;
	    
	    /** Layer 3 port type */
	    public static final int Routed = 3;

	    /** Port status disable */
	    public static final int DISABLE = 0;

	    /** Port status enable */
	    public static final int ENABLE = 1;

	    /** Port status enabled in static access mode */
	    public static final int ENABLE_IN_STATIC_ACCESS = 2;

	    /** Auto duplex mode */
	    public static final int AUTO_DUPLEX = 0;

	    /** Full duplex mode */
	    public static final int FULL_DUPLEX = 1;

	    /** Half duplex mode */
	    public static final int HALF_DUPLEX = 2;

	    /** Not applicable flow mode */
	    public static final int FLOW_CONTROL_NOT_APPLICABLE = 3;

	    /** Port type none */
	    public static final int PORT_TYPE_NONE = 3;

	    /** Attribute for Description */
	    public static final String DESCRIPTION = "description";

	    /** Attribute for Status */
	    public static final String STATUSENABLED = "statusEnabled";

	    /** Attribute for Flow control */
	    public static final String FLOWCONTROL = "flowControl";

	    /** Attribute for Administrative mode */
	    public static final String ADMINISTRATIVEMODE = "administrativeMode";

	    /** Attribute for Port type */
	    public static final String PORTTYPE = "portType";

	    /** Attribute for Interface Status */
	    public static final String RUNTIMESTATUS = "runtimeStatus";

	    /** Attribute for Portfast */
	    public static final String PORTFAST = "portFast";

	    /** Attribute for Duplex */
	    public static final String DUPLEX = "duplex";

	    /** Attribute for Speed */
	    public static final String SPEED = "speed";

	    /** Attribute for AUTO MDIX */
	    public static final String AUTOMDIXENABLED = "autoMDIXEnabled";

	    /** Attribute for Inbound ACL */
	    public static final String INBOUNDACL = "inboundAcl";

	    /** Attribute for Outbound ACL */
	    public static final String OUTBOUNDACL = "outboundAcl";

	    /**
	     * Each attribute-name constant has a same-named entry in ATTRIBUTE. The setters pass that
	     * entry's ordinal to the helper, not this string.
	     */
	    public static final String AUTOMDIXSUPPORTED = "autoMDIXSupported";

	    /**
	     * The value keeps the field's capital M ("MacinboundAcl"), so lookups by this name are
	     * case sensitive.
	     */
	    public static final String MACINBOUNDACL = "MacinboundAcl";

	    public static final String MACACLNAME = "macaclName";

	    public static final String ORDERINDEX = "orderIndex";

	    public static final String GROUPNO = "groupNo";

	    public static final String INTERFACENAME = "interfaceName";

	    public static final String SMARTPORTROLE = "smartPortRole";

	    private String interfaceName;

	    private String description;

	    /**
	     * The three booleans start true. The int settings start at 0, which is FLOW_CONTROL_OFF
	     * for flowControl and AUTO_DUPLEX for duplex.
	     */
	    private boolean statusEnabled = true;

	    private int flowControl = 0;

	    private int administrativeMode = 0;

	    /**
	     * This field is public, so assigning it directly bypasses the helper and records no
	     * change. Only setPortType records one.
	     */
	    public int portType;

	    private String runtimeStatus;

	    private int portFast = 0;

	    private int duplex = 0;

	    private int speed = 0;

	    private boolean autoMDIXEnabled = true;

	    private String inboundAcl;

	    private String outboundAcl;

	    private boolean autoMDIXSupported = true;

	    private String MacinboundAcl;

	    private String macaclName;

	    private int orderIndex;

	    private int groupNo;

	    /**
	     * Transient, so it is null after deserialization, and getHelper builds a new one on first
	     * use.
	     */
	    private transient CounterPointObjectHelper PortHelper;

	    /**
	     * Creates a port with default values and records no changes.
	     */
	    public Port() {

	    }

	    /**
	    * Init Port with given interfaceName
	    * @param interfaceName The InterfaceName
	    */
	    public Port(String interfaceName) {
	        // Assigned directly, so the initial name is not reported to the helper as a change.
	        this.interfaceName = interfaceName;
	    }

	    /**
	    * Gets the Interfacename
	    * @return The Interfacename
	    */
	    public String getInterfaceName() {
	        return interfaceName;
	    }

	    /**
	    * Sets the Interfacename
	    * @param interfaceName The Interfacename
	    */
	    public void setInterfaceName(String interfaceName) {
	        // Every setter calls the helper first and assigns the field second. If getHelper
	        // throws, the field keeps its old value. Primitive values are boxed when passed as
	        // Object.
	        getHelper().setAttribute(ATTRIBUTE.INTERFACENAME.ordinal(), interfaceName);
	        this.interfaceName = interfaceName;
	    }

	    /**
	    * Gets the description
	    * @return The description
	    */
	    public String getDescription() {
	        return description;
	    }

	    /**
	    * Sets the description
	    * @param description The description
	    */
	    public void setDescription(String description) {
	        getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
	        this.description = description;
	    }

	    /**
	    * Get Port Status enabled
	    * @return the Port Status enabled
	    */
	    public boolean isStatusEnabled() {
	        return statusEnabled;
	    }

	    /**
	    * Set Port Status enabled
	    * @param statusEnabled the Port Status enabled
	    */
	    public void setStatusEnabled(boolean statusEnabled) {
	        getHelper().setAttribute(ATTRIBUTE.STATUSENABLED.ordinal(), statusEnabled);
	        this.statusEnabled = statusEnabled;
	    }

	    /**
	    * Get the flow control number
	    * @return the flow control number
	    */
	    public int getFlowControl() {
	        return flowControl;
	    }

	    /**
	    * Set the flow control number
	    * @param flowControl the flow control number
	    */
	    public void setFlowControl(int flowControl) {
	        getHelper().setAttribute(ATTRIBUTE.FLOWCONTROL.ordinal(), flowControl);
	        this.flowControl = flowControl;
	    }

	    /**
	    * Get the Administrative number
	    * @return the Administrative number
	    */
	    public int getAdministrativeMode() {
	        return administrativeMode;
	    }

	    /**
	    * Set the Administrative number
	    * @param administrativeMode the Administrative number
	    */
	    public void setAdministrativeMode(int administrativeMode) {
	        getHelper().setAttribute(ATTRIBUTE.ADMINISTRATIVEMODE.ordinal(), administrativeMode);
	        this.administrativeMode = administrativeMode;
	    }

	    /**
	    * Get the portType number
	    * @return the portType number
	    */
	    public int getPortType() {
	        return portType;
	    }

	    /**
	    * Set the portType number
	    * @param portType the portType number
	    */
	    public void setPortType(int portType) {
	        getHelper().setAttribute(ATTRIBUTE.PORTTYPE.ordinal(), portType);
	        this.portType = portType;
	    }

	    /**
	    * Get the running status
	    * @return the running status
	    */
	    public String getRuntimeStatus() {
	        return runtimeStatus;
	    }

	    /**
	    * Set the running status
	    * @param runtimeStatus the running status
	    */
	    public void setRuntimeStatus(String runtimeStatus) {
	        getHelper().setAttribute(ATTRIBUTE.RUNTIMESTATUS.ordinal(), runtimeStatus);
	        this.runtimeStatus = runtimeStatus;
	    }

	    /**
	    * Get the port fast number
	    * @return the port fast number
	    */
	    public int getPortFast() {
	        return portFast;
	    }

	    /**
	    * Set the port fast number
	    * @param portFast port fast number
	    */
	    public void setPortFast(int portFast) {
	        getHelper().setAttribute(ATTRIBUTE.PORTFAST.ordinal(), portFast);
	        this.portFast = portFast;
	    }

	    /**
	    * Get the duplex number
	    * @return duplex number
	    */
	    public int getDuplex() {
	        return duplex;
	    }

	    /**
	    * Set the duplex number
	    * @param duplex duplex number
	    */
	    public void setDuplex(int duplex) {
	        getHelper().setAttribute(ATTRIBUTE.DUPLEX.ordinal(), duplex);
	        this.duplex = duplex;
	    }

	    /**
	    * Get the speed number
	    * @return speed number
	    */
	    public int getSpeed() {
	        return speed;
	    }

	    /**
	    * Set the speed number
	    * @param speed speed number
	    */
	    public void setSpeed(int speed) {
	        getHelper().setAttribute(ATTRIBUTE.SPEED.ordinal(), speed);
	        this.speed = speed;
	    }

	    /**
	    * Get true if the port auto mdix enabled
	    * @return if the port auto mdix enabled
	    */
	    public boolean isAutoMDIXEnabled() {
	        return autoMDIXEnabled;
	    }

	    /**
	    * Set the port auto mdix
	    * @param autoMDIXEnabled if auto mdix enabled
	    */
	    public void setAutoMDIXEnabled(boolean autoMDIXEnabled) {
	        getHelper().setAttribute(ATTRIBUTE.AUTOMDIXENABLED.ordinal(), autoMDIXEnabled);
	        this.autoMDIXEnabled = autoMDIXEnabled;
	    }

	    /**
	    * Get the string of inbounding Acl
	    * @return The string of Acl
	    */
	    public String getInboundAcl() {
	        return inboundAcl;
	    }

	    /**
	    * set the string of inbounding Acl
	    * @param inboundAcl The string of Acl
	    */
	    public void setInboundAcl(String inboundAcl) {
	        getHelper().setAttribute(ATTRIBUTE.INBOUNDACL.ordinal(), inboundAcl);
	        this.inboundAcl = inboundAcl;
	    }

	    /**
	    * Get the string of outbounding Acl
	    * @return The string of Acl
	    */
	    public String getOutboundAcl() {
	        return outboundAcl;
	    }

	    /**
	    * Set the string of outbounding Acl
	    * @param outboundAcl the string of Acl
	    */
	    public void setOutboundAcl(String outboundAcl) {
	        getHelper().setAttribute(ATTRIBUTE.OUTBOUNDACL.ordinal(), outboundAcl);
	        this.outboundAcl = outboundAcl;
	    }

	    public boolean isAutoMDIXSupported() {
	        return autoMDIXSupported;
	    }

	    public void setAutoMDIXSupported(boolean autoMDIXSupported) {
	        getHelper().setAttribute(ATTRIBUTE.AUTOMDIXSUPPORTED.ordinal(),
	                                  autoMDIXSupported);
	        this.autoMDIXSupported = autoMDIXSupported;
	    }

	    public String getMacinboundAcl() {
	        return MacinboundAcl;
	    }

	    public void setMacinboundAcl(String MacinboundAcl) {
	        getHelper().setAttribute(ATTRIBUTE.MACINBOUNDACL.ordinal(),
	                                  MacinboundAcl);
	        this.MacinboundAcl = MacinboundAcl;
	    }

	    public String getMacaclName() {
	        return macaclName;
	    }

	    public void setMacaclName(String macaclName) {
	        getHelper().setAttribute(ATTRIBUTE.MACACLNAME.ordinal(),
	                                  macaclName);
	        this.macaclName = macaclName;
	    }

	    public int getOrderIndex() {
	        return orderIndex;
	    }

	    public void setOrderIndex(int orderIndex) {
	        getHelper().setAttribute(ATTRIBUTE.ORDERINDEX.ordinal(),
	                                  orderIndex);
	        this.orderIndex = orderIndex;
	    }

	    public int getGroupNo() {
	        return groupNo;
	    }

	    public void setGroupNo(int groupNo) {
	        getHelper().setAttribute(ATTRIBUTE.GROUPNO.ordinal(),
	                                  groupNo);
	        this.groupNo = groupNo;
	    }

	    @Override
	    public boolean equals(Object obj) {
	        // Compares every field declared here, then ends with a hash check that also brings in
	        // the inherited state.
	        if (this == obj)
	            return true;
	        if (obj == null)
	            return false;
	        if (getClass() != obj.getClass())
	            return false;
	        final Port rhs = (Port)obj;

	        // Null-safe: two null names count as equal, while a null and a non-null name do not.
	        if (interfaceName == null) {
	            if (rhs.interfaceName != null)
	                return false;
	        } else if (!interfaceName.equals(rhs.interfaceName))
	            return false;

	        if (description == null) {
	            if (rhs.description != null)
	                return false;
	        } else if (!description.equals(rhs.description))
	            return false;

	        if (statusEnabled != rhs.statusEnabled)
	            return false;

	        if (flowControl != rhs.flowControl)
	            return false;

	        if (administrativeMode != rhs.administrativeMode)
	            return false;

	        if (portType != rhs.portType)
	            return false;

	        if (runtimeStatus == null) {
	            if (rhs.runtimeStatus != null)
	                return false;
	        } else if (!runtimeStatus.equals(rhs.runtimeStatus))
	            return false;

	        if (portFast != rhs.portFast)
	            return false;

	        if (duplex != rhs.duplex)
	            return false;

	        if (speed != rhs.speed)
	            return false;

	        if (autoMDIXEnabled != rhs.autoMDIXEnabled)
	            return false;

	        if (inboundAcl == null) {
	            if (rhs.inboundAcl != null)
	                return false;
	        } else if (!inboundAcl.equals(rhs.inboundAcl))
	            return false;

	        if (outboundAcl == null) {
	            if (rhs.outboundAcl != null)
	                return false;
	        } else if (!outboundAcl.equals(rhs.outboundAcl))
	            return false;

	        if (autoMDIXSupported != rhs.autoMDIXSupported)
	            return false;

	        if (MacinboundAcl == null) {
	            if (rhs.MacinboundAcl != null)
	                return false;
	        } else if (!MacinboundAcl.equals(rhs.MacinboundAcl))
	            return false;

	        if (macaclName == null) {
	            if (rhs.macaclName != null)
	                return false;
	        } else if (!macaclName.equals(rhs.macaclName))
	            return false;

	        if (orderIndex != rhs.orderIndex)
	            return false;

	        if (groupNo != rhs.groupNo)
	            return false;

	        // Every field has matched by this point, so this returns false only when
	        // super.hashCode() differs.
	        return hashCode() == obj.hashCode();
	    }

	    @Override
	    public int hashCode(){
	        final int PRIME = 31;
	        // Starts from the inherited hash. The terms are order-sensitive, so reordering these
	        // lines changes every hash value.
	        int result = super.hashCode();
	        result = PRIME * result + ((interfaceName == null) ? 0 : interfaceName.hashCode());
	        result = PRIME * result + ((description == null) ? 0 : description.hashCode());
	        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
	        result = PRIME * result + ((statusEnabled) ? 1231 : 1237);
	        // Overflow wraps silently. For example, 31 * 100000000 wraps to a negative int, which
	        // is harmless for a hash.
	        result = PRIME * result + flowControl;
	        result = PRIME * result + administrativeMode;
	        result = PRIME * result + portType;
	        result = PRIME * result + ((runtimeStatus == null) ? 0 : runtimeStatus.hashCode());
	        result = PRIME * result + portFast;
	        result = PRIME * result + duplex;
	        result = PRIME * result + speed;
	        result = PRIME * result + ((autoMDIXEnabled) ? 1231 : 1237);
	        result = PRIME * result + ((inboundAcl == null) ? 0 : inboundAcl.hashCode());
	        result = PRIME * result + ((outboundAcl == null) ? 0 : outboundAcl.hashCode());
	        result = PRIME * result + ((autoMDIXSupported) ? 1231 : 1237);
	        result = PRIME * result + ((MacinboundAcl == null) ? 0 : MacinboundAcl.hashCode());
	        result = PRIME * result + ((macaclName == null) ? 0 : macaclName.hashCode());
	        result = PRIME * result + orderIndex;
	        result = PRIME * result + groupNo;
	        return result;
	    }

	    @Override
	    protected void clearAllChangeset(){
	        BridgeCounterPointObject bridge = null;
	        // Port holds no associated objects, so unlike PortAssociation, only the inherited
	        // changeset is cleared.
	        super.clearAllChangeset();
	    }

	    /**
	     * Builds the helper lazily on first use and reuses it afterwards.
	     */
	    private CounterPointObjectHelper getHelper() {
	        if (PortHelper == null) {
	            Object obj = null;
	            String helperName = "com.cisco.cp.engine.switching.port.datamodel.PortHelper";
	   
	            try {
	                // Loaded by name. The class must have a public constructor that takes a Port,
	                // and the new helper is bound to this port.
	                obj = Class.forName(helperName).getConstructor(new Class[]{Port.class}).newInstance(new Object[] {this});
	            } catch (InstantiationException e) {
	            } catch (IllegalAccessException e) {
	            } catch (ClassNotFoundException e) {
	            } catch (IllegalArgumentException e) {
	                // The first three exceptions are dropped without output and these four are
	                // printed. Every failure leaves obj null.
	                e.printStackTrace();
	            } catch (SecurityException e) {
	                e.printStackTrace();
	            } catch (InvocationTargetException e) {
	                e.printStackTrace();
	            } catch (NoSuchMethodException e) {
	                e.printStackTrace();
            }

	            // Catches both a failed load (null) and an object of the wrong type. PortHelper
	            // stays null, so every later setter call retries the load and throws again.
	            if ( ! (obj instanceof CounterPointObjectHelper)) {
	                throw new RuntimeException("Could not find class "+helperName);
	            }

	            PortHelper = (CounterPointObjectHelper)obj;
	        }
	        return PortHelper;
	    }

	    /**
	     * Ordinals serve as attribute keys in changesets. Inserting or reordering entries changes
	     * the key of every entry after that point, so add new ones at the end.
	     */
	    public enum ATTRIBUTE {
	    	INTERFACENAME,
	    	DESCRIPTION,
	        STATUSENABLED,
	        FLOWCONTROL,
	        ADMINISTRATIVEMODE,
	        PORTTYPE,
	        RUNTIMESTATUS,
	        PORTFAST,
	        DUPLEX,
	        SPEED,
	        AUTOMDIXENABLED,
	        INBOUNDACL,
	        OUTBOUNDACL,
	        AUTOMDIXSUPPORTED,
	        MACINBOUNDACL,
	        MACACLNAME,
	        ORDERINDEX,
	        GROUPNO,
	        /**
	         * There is a name constant for this entry, but this class has no field or setter for
	         * it.
	         */
	        SMARTPORTROLE;
	    }
}
