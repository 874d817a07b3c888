/*
 * Models a service that matches both TCP and UDP traffic, with an optional source port and an
 * optional destination port. Ports are set only through the associate methods, which first hand
 * the port to a helper under its ATTRIBUTE ordinal and only then store it. The helper is built by
 * reflection on first use and held in a transient field, so an object read back from serialization
 * builds it again. Equality and the hash code both fold in the two ports and the superclass hash
 * code, and clearAllChangeset clears this object and then each port that is set.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Service matching both TCP and UDP (object-group "tcp-udp") with optional source and
 * destination ports. Each port change is recorded in the changeset through a helper that is
 * loaded by name.
 */
public class TcpUdpService extends ServiceObject
{
    public static final String SOURCEPORT = "sourcePort";
    public static final String DESTPORT = "destPort";

    private ServicePort sourcePort;
    private ServicePort destPort;
    /**
     * Transient, so serialization skips it and getHelper rebuilds it on the next port change after
     * the object is read back.
     */
    private transient CounterPointObjectHelper TcpUdpServiceHelper = null;

    /**
     * The ordinals are the attribute indexes passed to the helper: SOURCEPORT is 2 and DESTPORT is
     * 3, so inserting or reordering constants changes the index each port is recorded under.
     */
    public enum ATTRIBUTE { INDEX, PARENT, SOURCEPORT, DESTPORT }

    public ServicePort getSourcePort()
    {
        return sourcePort;
    }

    public void associateSourcePort(ServicePort sourcePort)
    {
        if (sourcePort != null)
        {
            // A null port is ignored and the current one is kept. The helper is called before the
            // field is set, so if the helper cannot be built the field keeps its old value.
            getHelper().addToCollection(ATTRIBUTE.SOURCEPORT.ordinal(), sourcePort);
            this.sourcePort = sourcePort;
        }
    }

    
    public ServicePort getDestPort()
    {
        return destPort;
    }

    public void associateDestPort(ServicePort destPort)
    {
        if (destPort != null)
        {
            getHelper().addToCollection(ATTRIBUTE.DESTPORT.ordinal(), destPort);
            this.destPort = destPort;
        }
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TcpUdpService rhs = (TcpUdpService) obj;
        if (this.sourcePort == null)
        {
            if (rhs.sourcePort != null)
                return false;
        }
        else if (!this.sourcePort.equals(rhs.sourcePort))
            return false;
        if (this.destPort == null)
        {
            if (rhs.destPort != null)
                return false;
        }
        else if (!this.destPort.equals(rhs.destPort))
            return false;
        
        // This is reached only when both ports match. The hash code also folds in
        // super.hashCode(), so superclass state decides the result as well.
        return hashCode() == obj.hashCode();
    }

    public int hashCode()
    {
        final int PRIME = 31;

        int result = super.hashCode();
        result = PRIME * result + ((this.sourcePort == null) ? 0 : this.sourcePort.hashCode());
        // Example: with a superclass hash of 1, a source port hash of 5 and no destination port,
        // result is 31*(31*1+5)+0 = 1116.
        result = PRIME * result + ((this.destPort == null) ? 0 : this.destPort.hashCode());
        
        return result;
    }
    
    @Override
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();

        if (sourcePort != null)
        {
            // Each port's changeset is cleared through a BridgeCounterPointObject wrapped around
            // it, after this object's own changeset.
            bridge = new BridgeCounterPointObject(sourcePort);
            bridge.clearAllChangeset();
        }

        if (destPort != null)
        {
            bridge = new BridgeCounterPointObject(destPort);
            bridge.clearAllChangeset();
        }
    }
    
    /**
     * Creates the helper lazily on first use, through its one-argument TcpUdpService constructor. If
     * reflection yields no helper instance, it throws a RuntimeException that names the class.
     */
    private CounterPointObjectHelper getHelper()
    {
        if (null == TcpUdpServiceHelper)
        {
            String helperName = "com.cisco.cp.engine.security.acl.datamodel." + "TcpUdpServiceHelper";
            Object obj = null;
            try
            {
                // Looks up a public constructor that takes a TcpUdpService and passes this object
                // to it. Any reflection failure leaves obj null, some after printing a stack trace
                // and some silently.
                obj = Class.forName(helperName).getConstructor(new Class[]
                                                                  {TcpUdpService.class}).newInstance(
                                                                                                  new Object[]
                                                                                                             {this});
            }
            catch (InstantiationException e)
            {}
            catch (IllegalAccessException e)
            {}
            catch (ClassNotFoundException e)
            {}
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }

            if (obj instanceof CounterPointObjectHelper)
            {
                TcpUdpServiceHelper = (CounterPointObjectHelper)obj;
            }
            else
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }

        return TcpUdpServiceHelper;
    }

}
