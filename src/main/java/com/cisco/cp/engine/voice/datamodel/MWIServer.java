/*
 * Keeps fourteen configuration values of a managed resource and reports every change to a
 * per-object helper before storing it. Each public setter passes its ATTRIBUTE ordinal and the new
 * value to a CounterPointObjectHelper, which getHelper builds on first use by reflection, and then
 * stores the value through the matching $javassist_write method. Each getter reads through the
 * matching $javassist_read method. Those readers and writers consult the FieldHandler attached
 * through Hibernate's FieldHandled contract, so when one is set it sees, and may replace, every
 * value read or stored, the cached helper included. equals and hashCode are built from the same
 * fourteen values, read the same way.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implementing FieldHandled lets an outside FieldHandler be attached with setFieldHandler; until
 * that happens every $javassist_ method below falls back to plain field access.
 */
public class MWIServer extends ManagedResource implements org.hibernate.bytecode.javassist.FieldHandled{

    public static final String TRANSPORT_UDP = "udp";
    public static final String TRANSPORT_TCP = "tcp";
    public static final String IPV4 = "ipv4";
    public static final String CUE_NOTIFICATION_OUTCALL = "outcall";
    public static final String CUE_NOTIFICATION_SUB_NOTIFY = "sub-notify";
    public static final String CUE_NOTIFICATION_UNSOLICITED = "unsolicited";
    public static final String DNS = "dns";
    public static final int EXPIRES_TIMER = 3600;
    public static final int DEFAULT_PORT = 5060;

    /**
     * The declaration order of these constants matters because each setter passes its constant's
     * ordinal to the helper's setAttribute: CUECONFIGURED is 0, PORT is 4 and DELETEMWI is 13.
     * Inserting or reordering constants shifts the index that every later setter reports.
     */
    public enum ATTRIBUTE implements FieldHandled {
         CUECONFIGURED,
         CMECONFIGURED,
         EXPIRESTIMER,
         TRANSPORT,
         PORT,
         CUENOTIFICATIONTYPE,
         CONFIGUREEPHONEDN,
         SERVERIPADDRESS,
         CMEUNSOLICITED,
         DEFAULTGATEWAY,
         ALLOWMWICONFIGURATION,
         SERVERPREFIX,
         CONFIGUREMWI,
         DELETEMWI;

         /**
          * Enum constants exist once per class loader, so a handler set on one constant is shared
          * by every place that uses that constant.
          */
         private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

         /**
          * Returns null until setFieldHandler has been called on this constant.
          */
         @Override
         public FieldHandler getFieldHandler() {
             return $JAVASSIST_READ_WRITE_HANDLER;
         }

         public void setFieldHandler(FieldHandler handler) {
             $JAVASSIST_READ_WRITE_HANDLER = handler;
         }
     }

    /** The Constant CUECONFIGURED. */
    public static final String CUECONFIGURED = "cueConfigured";

    /** The Constant CMECONFIGURED. */
    public static final String CMECONFIGURED = "cmeConfigured";

    /** The Constant EXPIRESTIMER. */
    public static final String EXPIRESTIMER = "expiresTimer";

    /** The Constant TRANSPORT. */
    public static final String TRANSPORT = "transport";

    /** The Constant PORT. */
    public static final String PORT = "port";

    /** The Constant CUENOTIFICATIONTYPE. */
    public static final String CUENOTIFICATIONTYPE = "cueNotificationType";

    /** The Constant CONFIGUREEPHONEDN. */
    public static final String CONFIGUREEPHONEDN = "configureEphoneDN";

    /** The Constant SERVERIPADDRESS. */
    public static final String SERVERIPADDRESS  = "serverIPAddress";

    /** The Constant CMEUNSOLICITED. */
    public static final String CMEUNSOLICITED = "cmeUnsolicited";

    /** The Constant DEFAULTGATEWAY. */
    public static final String DEFAULTGATEWAY = "defaultGateway";

    /** The Constant ALLOWMWICONFIGURATION. */
    public static final String ALLOWMWICONFIGURATION = "allowMWIConfiguration";

    /** The Constant SERVERPREFIX. */
    public static final String SERVERPREFIX = "serverPrefix";

    /** The Constant CONFIGUREMWI. */
    public static final String CONFIGUREMWI  = "configureMWI";

    /** The Constant DELETEMWI. */
    public static final String DELETEMWI = "deleteMWI";

    /** cueConfigured bit. */
    private boolean cueConfigured;

    /** cmeConfigured bit. */
    private boolean cmeConfigured;


    /** expiresTimer time */
    private int expiresTimer;

    /** transport. */
    private String transport;

    /** port */
    private int port;

    /** cueNotificationType. */
    private String cueNotificationType;

    /** configureEphoneDn bit */
    private boolean configureEphoneDN;

    /** serverIPAddress. */
    private String serverIPAddress;

    /** cmeUnsolicited bit */
    private boolean cmeUnsolicited;

    /** defaultGateway. */
    private String defaultGateway;

    /** allowMWIConfiguration. */
    private boolean allowMWIConfiguration;

    /** serverPrefix. */
    private String serverPrefix;

    /** configureMWI. */
    private boolean configureMWI;

    /** deleteMWI. */
    private boolean deleteMWI;

    /** The lazily created helper. */
    private transient CounterPointObjectHelper MWIServerHelper;

    /**
     * Gets the cueConfigured.
     * @return the boolean
     */
    public boolean isCueConfigured()
    {
        // Reads through the handler-aware reader rather than the field, so an installed
        // FieldHandler can supply or replace the value returned; every other getter here works the
        // same way.
        return $javassist_read_cueConfigured();
    }

    /**
     * Sets the cueConfigured.
     * @param cueConfigured the cueConfigured to set
     */
    public void setCueConfigured(boolean cueConfigured)
    {
        // The helper is told first, so if creating it fails, getHelper throws and the field keeps
        // its old value. The ordinal, here 0, is how the helper tells this attribute apart from
        // the others.
        getHelper().setAttribute(ATTRIBUTE.CUECONFIGURED.ordinal(), cueConfigured);
        // Storing goes through the writer, so an installed FieldHandler receives both the old and
        // the new value and decides what actually lands in the field.
        $javassist_write_cueConfigured(cueConfigured);
    }

    /**
     * Gets the cmeConfigured.
     * @return the boolean
     */
    public boolean isCmeConfigured()
    {
        return $javassist_read_cmeConfigured();
    }

    /**
     * Sets the cmeConfigured.
     * @param cmeConfigured the cmeConfigured to set
     */
    public void setCmeConfigured(boolean cmeConfigured)
    {
        // Reports index 1 and keeps the same order as every setter here: helper first, field
        // second.
        getHelper().setAttribute(ATTRIBUTE.CMECONFIGURED.ordinal(), cmeConfigured);
        $javassist_write_cmeConfigured(cmeConfigured);
    }

    /**
     * Gets the expires timer.
     * @return the integer
     */
    public int getExpiresTimer()
    {
        return $javassist_read_expiresTimer();
    }

    /**
     * Sets the expiresTimer.
     * @param expiresTimer the expiresTimer to set
     */
    public void setExpiresTimer(int expiresTimer)
    {
        // No range check is made here: any int, zero or negative included, reaches both the helper
        // and the field unchanged.
        getHelper().setAttribute(ATTRIBUTE.EXPIRESTIMER.ordinal(), expiresTimer);
        $javassist_write_expiresTimer(expiresTimer);
    }

    /**
     * Gets the transport.
     * @return the string
     */
    public String getTransport()
    {
        return $javassist_read_transport();
    }

    /**
     * Sets the transport.
     * @param transport the transport to set
     */
    public void setTransport(String transport)
    {
        // A null transport is passed on as it is. equals and hashCode treat a null string as equal
        // only to another null and hash it as 0.
        getHelper().setAttribute(ATTRIBUTE.TRANSPORT.ordinal(), transport);
        $javassist_write_transport(transport);
    }

    /**
     * Gets the port.
     * @return the integer
     */
    public int getPort()
    {
        return $javassist_read_port();
    }

    /**
     * Sets the port.
     * @param port the port to set
     */
    public void setPort(int port)
    {
        // As with the timer, the port is not checked here; the helper receives the PORT ordinal,
        // 4.
        getHelper().setAttribute(ATTRIBUTE.PORT.ordinal(), port);
        $javassist_write_port(port);
    }

    /**
     * Gets the cueNotificationType.
     * @return the string
     */
    public String getCueNotificationType()
    {
        return $javassist_read_cueNotificationType();
    }

    /**
     * Sets the cueNotificationType.
     * @param cueNotificationType the cueNotificationType to set
     */
    public void setCueNotificationType(String cueNotificationType)
    {
        // Any string may be stored; nothing in this setter limits it to the CUE_NOTIFICATION_
        // constants declared above.
        getHelper().setAttribute(ATTRIBUTE.CUENOTIFICATIONTYPE.ordinal(), cueNotificationType);
        $javassist_write_cueNotificationType(cueNotificationType);
    }

    /**
     * Gets the configureEphoneDN.
     * @return the boolean
     */
    public boolean isConfigureEphoneDN()
    {
        return $javassist_read_configureEphoneDN();
    }

    /**
     * Sets the configureEphoneDN.
     * @param configureEphoneDN the configureEphoneDN to set
     */
    public void setConfigureEphoneDN(boolean configureEphoneDN)
    {
        getHelper().setAttribute(ATTRIBUTE.CONFIGUREEPHONEDN.ordinal(), configureEphoneDN);
        $javassist_write_configureEphoneDN(configureEphoneDN);
    }

    /**
     * Gets the serverIPAddress.
     * @return the string
     */
    public String getServerIPAddress()
    {
        return $javassist_read_serverIPAddress();
    }

    /**
     * Sets the serverIPAddress.
     * @param serverIPAddress the serverIPAddress to set
     */
    public void setServerIPAddress(String serverIPAddress)
    {
        // The address string is stored as given, with no format check in this class.
        getHelper().setAttribute(ATTRIBUTE.SERVERIPADDRESS.ordinal(), serverIPAddress);
        $javassist_write_serverIPAddress(serverIPAddress);
    }

    /**
     * Gets the cmeUnsolicited .
     * @return the boolean
     */
    public boolean isCmeUnsolicited ()
    {
        return $javassist_read_cmeUnsolicited();
    }

    /**
     * Sets the cmeUnsolicited 
     * @param cmeUnsolicited  the cmeUnsolicited  to set
     */
    public void setCmeUnsolicited (boolean cmeUnsolicited )
    {
        // Reports index 8, the position of CMEUNSOLICITED in ATTRIBUTE.
        getHelper().setAttribute(ATTRIBUTE.CMEUNSOLICITED.ordinal(), cmeUnsolicited );
        $javassist_write_cmeUnsolicited(cmeUnsolicited );
    }

    /**
     * Gets the defaultGateway.
     * @return the string
     */
    public String getDefaultGateway()
    {
        return $javassist_read_defaultGateway();
    }

    /**
     * Sets the defaultGateway.
     * @param defaultGateway the defaultGateway to set
     */
    public void setDefaultGateway(String defaultGateway)
    {
        getHelper().setAttribute(ATTRIBUTE.DEFAULTGATEWAY.ordinal(), defaultGateway);
        $javassist_write_defaultGateway(defaultGateway);
    }

    /**
     * Gets the allowMWIConfiguration .
     * @return the boolean
     */
    public boolean isAllowMWIConfiguration ()
    {
        return $javassist_read_allowMWIConfiguration();
    }

    /**
     * Sets the allowMWIConfiguration 
     * @param allowMWIConfiguration  the allowMWIConfiguration  to set
     */
    public void setAllowMWIConfiguration (boolean allowMWIConfiguration )
    {
        // Reports index 10, the position of ALLOWMWICONFIGURATION in ATTRIBUTE.
        getHelper().setAttribute(ATTRIBUTE.ALLOWMWICONFIGURATION.ordinal(), allowMWIConfiguration );
        $javassist_write_allowMWIConfiguration(allowMWIConfiguration );
    }

    /**
     * Gets the serverPrefix.
     * @return the string
     */
    public String getServerPrefix()
    {
        return $javassist_read_serverPrefix();
    }

    /**
     * Sets the serverPrefix.
     * @param serverPrefix the serverPrefix to set
     */
    public void setServerPrefix(String serverPrefix)
    {
        getHelper().setAttribute(ATTRIBUTE.SERVERPREFIX.ordinal(), serverPrefix);
        $javassist_write_serverPrefix(serverPrefix);
    }

    /**
     * Gets the configureMWI .
     * @return the boolean
     */
    public boolean isConfigureMWI ()
    {
        return $javassist_read_configureMWI();
    }

    /**
     * Sets the configureMWI 
     * @param configureMWI  the configureMWI  to set
     */
    public void setConfigureMWI (boolean configureMWI )
    {
        getHelper().setAttribute(ATTRIBUTE.CONFIGUREMWI.ordinal(), configureMWI );
        $javassist_write_configureMWI(configureMWI );
    }

    /**
     * Gets the deleteMWI .
     * @return the boolean
     */
    public boolean isDeleteMWI ()
    {
        return $javassist_read_deleteMWI();
    }

    /**
     * Sets the deleteMWI 
     * @param deleteMWI  the deleteMWI  to set
     */
    public void setDeleteMWI (boolean deleteMWI )
    {
        // DELETEMWI is the last constant, ordinal 13. An attribute appended after it would take 14
        // and leave every earlier index unchanged.
        getHelper().setAttribute(ATTRIBUTE.DELETEMWI.ordinal(), deleteMWI );
        $javassist_write_deleteMWI(deleteMWI );
    }

    /**
     * Determines equality 
     * @param obj the obj
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // This same-instance shortcut returns before any reader is called, so x.equals(x) causes
        // no FieldHandler read.
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requires an exact class match rather than instanceof, so an instance of a subclass never
        // equals an MWIServer, even with identical values, and the comparison stays symmetric.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        MWIServer  rhs = (MWIServer ) obj;
        // Fields are compared in declaration order through the readers on both sides, so each
        // object's own FieldHandler, if any, supplies its values. The first difference returns
        // false.
        if ($javassist_read_cueConfigured() != rhs.$javassist_read_cueConfigured())
        {
            return false;
        }
        if ($javassist_read_cmeConfigured() != rhs.$javassist_read_cmeConfigured())
        {
            return false;
        }
        if ($javassist_read_expiresTimer() != rhs.$javassist_read_expiresTimer())
        {
            return false;
        }
        // Null-safe string comparison: two nulls match, null against non-null fails, and otherwise
        // String.equals decides. The same pattern repeats for every string field.
        if ($javassist_read_transport() == null)
        {
            if (rhs.$javassist_read_transport() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_transport().equals(rhs.$javassist_read_transport()))
        {
            return false;
        }
        if ($javassist_read_port()!= rhs.$javassist_read_port())
        {
            return false;
        }
        if ($javassist_read_cueNotificationType() == null)
        {
            if (rhs.$javassist_read_cueNotificationType() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_cueNotificationType().equals(rhs.$javassist_read_cueNotificationType()))
        {
            return false;
        }
        if ($javassist_read_configureEphoneDN()!= rhs.$javassist_read_configureEphoneDN())
        {
            return false;
        }
        if ($javassist_read_serverIPAddress() == null)
        {
            if (rhs.$javassist_read_serverIPAddress() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_serverIPAddress().equals(rhs.$javassist_read_serverIPAddress()))
        {
            return false;
        }
        if ($javassist_read_cmeUnsolicited()!= rhs.$javassist_read_cmeUnsolicited())
        {
            return false;
        }
        if ($javassist_read_defaultGateway() == null)
        {
            if (rhs.$javassist_read_defaultGateway() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_defaultGateway().equals(rhs.$javassist_read_defaultGateway()))
        {
            return false;
        }
        if ($javassist_read_allowMWIConfiguration()!= rhs.$javassist_read_allowMWIConfiguration())
        {
            return false;
        }
        if ($javassist_read_serverPrefix() == null)
        {
            if (rhs.$javassist_read_serverPrefix() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_serverPrefix().equals(rhs.$javassist_read_serverPrefix()))
        {
            return false;
        }
        if ($javassist_read_configureMWI()!= rhs.$javassist_read_configureMWI())
        {
            return false;
        }
        if ($javassist_read_deleteMWI()!= rhs.$javassist_read_deleteMWI())
        {
            return false;
        }
        // Even after all fourteen values match, the result still depends on hashCode, which is
        // seeded with super.hashCode(). Two objects with identical values are therefore equal only
        // if their inherited hashes are also the same.
        if (hashCode() == obj.hashCode())
        {
            return true;
        }

        return false;
    }

    /**
     * Determines the hash code
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        // Seeding with the inherited hash folds ManagedResource's own contribution into the
        // result, and equals relies on this in its last step.
        int result = super.hashCode();
        // Booleans map to 1231 for true and 1237 for false. Example: with seed h, a true
        // cueConfigured gives 31*h + 1231, and a false cmeConfigured then gives 31*(31*h + 1231) +
        // 1237. The int arithmetic wraps silently on overflow.
        result = PRIME * result + ($javassist_read_cueConfigured() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_cmeConfigured() ? 1231 : 1237);
        // Int fields are added as they are; an expiresTimer of 3600 adds 3600 to 31 times the
        // running value.
        result = PRIME * result + $javassist_read_expiresTimer();
        // A null string contributes 0 and a non-null one contributes String.hashCode, matching the
        // null rule in equals.
        result = PRIME * result + (($javassist_read_transport() == null) ? 0 : $javassist_read_transport().hashCode());
        result = PRIME * result + $javassist_read_port();
        result = PRIME * result + (($javassist_read_cueNotificationType() == null) ? 0 : $javassist_read_cueNotificationType().hashCode());
        result = PRIME * result + ($javassist_read_configureEphoneDN() ? 1231 : 1237);
        result = PRIME * result + (($javassist_read_serverIPAddress() == null) ? 0 : $javassist_read_serverIPAddress().hashCode());
        result = PRIME * result + ($javassist_read_cmeUnsolicited()  ? 1231 : 1237);
        result = PRIME * result + (($javassist_read_defaultGateway()  == null) ? 0 : $javassist_read_defaultGateway() .hashCode());
        result = PRIME * result + ($javassist_read_allowMWIConfiguration() ? 1231 : 1237);
        result = PRIME * result + (($javassist_read_serverPrefix() == null) ? 0 : $javassist_read_serverPrefix().hashCode());
        result = PRIME * result + ($javassist_read_configureMWI() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_deleteMWI() ? 1231 : 1237);
        return result;
    }


    /**
     * Clear our any changesets
     */
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        // Only delegates to the inherited reset. No field of this class, including the cached
        // helper, is touched here.
        super.clearAllChangeset();
    }

    /**
     * Gets the helper.
     * @return the helper
     */
    private CounterPointObjectHelper getHelper()
    {
        // The helper is built once and cached, and later calls return the cached one. The field is
        // transient, so a deserialized object starts with no helper and builds a new one on its
        // next setter call.
        if ($javassist_read_MWIServerHelper() == null)
        {
            // The class is found by its full name at run time, so renaming or moving it fails only
            // at the first setter call, not at compile time.
            String helperName = "com.cisco.cp.engine.voice.datamodel.MWIServerHelper";
            Object obj = null;
            Exception failure = null;
            try
            {
                // getConstructor finds only public constructors, so the helper class needs a
                // public constructor taking an MWIServer. This object is passed in, which binds
                // the helper to the instance that created it.
                obj = Class.forName(helperName).getConstructor(MWIServer.class).newInstance(this);
            }
            catch (InstantiationException ie)
            {
                failure = ie;
            }
            catch (IllegalAccessException iae)
            {
                failure = iae;
            }
            catch (ClassNotFoundException cnfe)
            {
                failure = cnfe;
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
                failure = e;
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
                failure = e;
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
                failure = e;
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
                failure = e;
            }

            // Every caught failure leaves obj null, so each one ends in the same RuntimeException
            // below, which carries the caught exception as its cause. Only some causes print a stack trace
            // first; instantiation, access and class-not-found failures print nothing.
            if (obj instanceof CounterPointObjectHelper)
            {
                // The helper is cached through the writer, so the FieldHandler, when one is set,
                // sees this store as well.
                $javassist_write_MWIServerHelper((CounterPointObjectHelper) obj);
            }
            else
            {
                // This line is also reached with no exception caught, when construction succeeds
                // but the object is not a CounterPointObjectHelper. The thrown exception then has
                // a null cause.
                throw new RuntimeException("Could not create helper " + helperName, failure);
            }
        }
        // Returns through the reader rather than the local obj, so an installed handler has the
        // final say on which helper is handed back.
        return $javassist_read_MWIServerHelper();
    }

    /**
     * Null until setFieldHandler is called, and every reader and writer below falls back to direct
     * field access while it is null. Because it is transient it is not serialized, so a
     * deserialized object starts without a handler.
     */
    private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
    	return this.$JAVASSIST_READ_WRITE_HANDLER;
    }
    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER) {
    	this.$JAVASSIST_READ_WRITE_HANDLER = $JAVASSIST_READ_WRITE_HANDLER;
    }
    /**
     * Each reader copies the field first. When a handler is present, it passes the object, the
     * field name and that current value to the handler and returns whatever the handler gives
     * back.
     */
    public boolean $javassist_read_cueConfigured() {
    	boolean $javassist_temp_cueConfigured = this.cueConfigured;
    	if ( getFieldHandler() == null ) return $javassist_temp_cueConfigured;
    	// The name string is the only thing that tells the handler which field is being read, so
    	// it has to match the field it guards.
    	return getFieldHandler().readBoolean(this,"cueConfigured",$javassist_temp_cueConfigured);
    }
    public void $javassist_write_cueConfigured(boolean arg) {
    	// Without a handler the argument is stored directly. With one, the handler receives the
    	// old and new values, and its return value is what gets stored, so it may keep, replace or
    	// alter the write.
    	if ( getFieldHandler() == null ) {	this.cueConfigured = arg; return; } this.cueConfigured=getFieldHandler().writeBoolean(this,"cueConfigured",this.cueConfigured,arg);
    }
    public boolean $javassist_read_cmeConfigured() {
    	boolean $javassist_temp_cmeConfigured = this.cmeConfigured;
    	if ( getFieldHandler() == null ) return $javassist_temp_cmeConfigured;
    	return getFieldHandler().readBoolean(this,"cmeConfigured",$javassist_temp_cmeConfigured);
    }
    public void $javassist_write_cmeConfigured(boolean arg) {
    	if ( getFieldHandler() == null ) {	this.cmeConfigured = arg; return; } this.cmeConfigured=getFieldHandler().writeBoolean(this,"cmeConfigured",this.cmeConfigured,arg);
    }
    /**
     * The int variant uses readInt, so the value stays a primitive through the handler call.
     */
    public int $javassist_read_expiresTimer() {
    	int $javassist_temp_expiresTimer = this.expiresTimer;
    	if ( getFieldHandler() == null ) return $javassist_temp_expiresTimer;
    	return getFieldHandler().readInt(this,"expiresTimer",$javassist_temp_expiresTimer);
    }
    public void $javassist_write_expiresTimer(int arg) {
    	if ( getFieldHandler() == null ) {	this.expiresTimer = arg; return; } this.expiresTimer=getFieldHandler().writeInt(this,"expiresTimer",this.expiresTimer,arg);
    }
    public String $javassist_read_transport() {
    	String $javassist_temp_transport = this.transport;
    	if ( getFieldHandler() == null ) return $javassist_temp_transport;
    	// Object-typed fields go through readObject, and the result is cast back to String, so a
    	// handler returning any other type fails here with a ClassCastException.
    	return (java.lang.String)getFieldHandler().readObject(this,"transport",$javassist_temp_transport);
    }
    public void $javassist_write_transport(java.lang.String arg) {
    	if ( getFieldHandler() == null ) {	this.transport = arg; return; } this.transport=(String)getFieldHandler().writeObject(this,"transport",this.transport,arg);
    }
    public int $javassist_read_port() {
    	int $javassist_temp_port = this.port;
    	if ( getFieldHandler() == null ) return $javassist_temp_port;
    	return getFieldHandler().readInt(this,"port",$javassist_temp_port);
    }
    public void $javassist_write_port(int arg) {
    	if ( getFieldHandler() == null ) {	this.port = arg; return; } this.port=getFieldHandler().writeInt(this,"port",this.port,arg);
    }
    public String $javassist_read_cueNotificationType() {
    	String $javassist_temp_cueNotificationType = this.cueNotificationType;
    	if ( getFieldHandler() == null ) return $javassist_temp_cueNotificationType;
    	return (java.lang.String)getFieldHandler().readObject(this,"cueNotificationType",$javassist_temp_cueNotificationType);
    }
    public void $javassist_write_cueNotificationType(java.lang.String arg) {
    	if ( getFieldHandler() == null ) {	this.cueNotificationType = arg; return; } this.cueNotificationType=(String)getFieldHandler().writeObject(this,"cueNotificationType",this.cueNotificationType,arg);
    }
    public boolean $javassist_read_configureEphoneDN() {
    	boolean $javassist_temp_configureEphoneDN = this.configureEphoneDN;
    	if ( getFieldHandler() == null ) return $javassist_temp_configureEphoneDN;
    	return getFieldHandler().readBoolean(this,"configureEphoneDN",$javassist_temp_configureEphoneDN);
    }
    public void $javassist_write_configureEphoneDN(boolean arg) {
    	if ( getFieldHandler() == null ) {	this.configureEphoneDN = arg; return; } this.configureEphoneDN=getFieldHandler().writeBoolean(this,"configureEphoneDN",this.configureEphoneDN,arg);
    }
    public String $javassist_read_serverIPAddress() {
    	String $javassist_temp_serverIPAddress = this.serverIPAddress;
    	if ( getFieldHandler() == null ) return $javassist_temp_serverIPAddress;
    	return (java.lang.String)getFieldHandler().readObject(this,"serverIPAddress",$javassist_temp_serverIPAddress);
    }
    public void $javassist_write_serverIPAddress(java.lang.String arg) {
    	if ( getFieldHandler() == null ) {	this.serverIPAddress = arg; return; } this.serverIPAddress=(String)getFieldHandler().writeObject(this,"serverIPAddress",this.serverIPAddress,arg);
    }
    public boolean $javassist_read_cmeUnsolicited() {
    	boolean $javassist_temp_cmeUnsolicited = this.cmeUnsolicited;
    	if ( getFieldHandler() == null ) return $javassist_temp_cmeUnsolicited;
    	return getFieldHandler().readBoolean(this,"cmeUnsolicited",$javassist_temp_cmeUnsolicited);
    }
    public void $javassist_write_cmeUnsolicited(boolean arg) {
    	if ( getFieldHandler() == null ) {	this.cmeUnsolicited = arg; return; } this.cmeUnsolicited=getFieldHandler().writeBoolean(this,"cmeUnsolicited",this.cmeUnsolicited,arg);
    }
    public String $javassist_read_defaultGateway() {
    	String $javassist_temp_defaultGateway = this.defaultGateway;
    	if ( getFieldHandler() == null ) return $javassist_temp_defaultGateway;
    	return (java.lang.String)getFieldHandler().readObject(this,"defaultGateway",$javassist_temp_defaultGateway);
    }
    public void $javassist_write_defaultGateway(java.lang.String arg) {
    	if ( getFieldHandler() == null ) {	this.defaultGateway = arg; return; } this.defaultGateway=(String)getFieldHandler().writeObject(this,"defaultGateway",this.defaultGateway,arg);
    }
    public boolean $javassist_read_allowMWIConfiguration() {
    	boolean $javassist_temp_allowMWIConfiguration = this.allowMWIConfiguration;
    	if ( getFieldHandler() == null ) return $javassist_temp_allowMWIConfiguration;
    	return getFieldHandler().readBoolean(this,"allowMWIConfiguration",$javassist_temp_allowMWIConfiguration);
    }
    public void $javassist_write_allowMWIConfiguration(boolean arg) {
    	if ( getFieldHandler() == null ) {	this.allowMWIConfiguration = arg; return; } this.allowMWIConfiguration=getFieldHandler().writeBoolean(this,"allowMWIConfiguration",this.allowMWIConfiguration,arg);
    }
    public String $javassist_read_serverPrefix() {
    	String $javassist_temp_serverPrefix = this.serverPrefix;
    	if ( getFieldHandler() == null ) return $javassist_temp_serverPrefix;
    	return (java.lang.String)getFieldHandler().readObject(this,"serverPrefix",$javassist_temp_serverPrefix);
    }
    public void $javassist_write_serverPrefix(java.lang.String arg) {
    	if ( getFieldHandler() == null ) {	this.serverPrefix = arg; return; } this.serverPrefix=(String)getFieldHandler().writeObject(this,"serverPrefix",this.serverPrefix,arg);
    }
    public boolean $javassist_read_configureMWI() {
    	boolean $javassist_temp_configureMWI = this.configureMWI;
    	if ( getFieldHandler() == null ) return $javassist_temp_configureMWI;
    	return getFieldHandler().readBoolean(this,"configureMWI",$javassist_temp_configureMWI);
    }
    public void $javassist_write_configureMWI(boolean arg) {
    	if ( getFieldHandler() == null ) {	this.configureMWI = arg; return; } this.configureMWI=getFieldHandler().writeBoolean(this,"configureMWI",this.configureMWI,arg);
    }
    public boolean $javassist_read_deleteMWI() {
    	boolean $javassist_temp_deleteMWI = this.deleteMWI;
    	if ( getFieldHandler() == null ) return $javassist_temp_deleteMWI;
    	return getFieldHandler().readBoolean(this,"deleteMWI",$javassist_temp_deleteMWI);
    }
    public void $javassist_write_deleteMWI(boolean arg) {
    	if ( getFieldHandler() == null ) {	this.deleteMWI = arg; return; } this.deleteMWI=getFieldHandler().writeBoolean(this,"deleteMWI",this.deleteMWI,arg);
    }
    /**
     * The helper cache is itself routed through the handler, so while one is installed, both
     * getHelper's null test and the helper it returns depend on that handler.
     */
    public CounterPointObjectHelper $javassist_read_MWIServerHelper() {
    	CounterPointObjectHelper $javassist_temp_MWIServerHelper = this.MWIServerHelper;
    	if ( getFieldHandler() == null ) return $javassist_temp_MWIServerHelper;
    	return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper)getFieldHandler().readObject(this,"MWIServerHelper",$javassist_temp_MWIServerHelper);
    }
    public void $javassist_write_MWIServerHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper arg) {
    	if ( getFieldHandler() == null ) {	this.MWIServerHelper = arg; return; } this.MWIServerHelper=(CounterPointObjectHelper)getFieldHandler().writeObject(this,"MWIServerHelper",this.MWIServerHelper,arg);
    }

}
