package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Extended UDP ACE belongs to an Extended ACL. Extended UDP ACE has a Source port, destination port and the attributes
 * of its parent Extended ACE filled up.
 */

public class ExtUdpACE extends ExtendedACE
{

    /**
     * Constant for source port attribute name.
     */
    public static final String SOURCEPORT = "sourcePort";
    /**
     * Constant for Destination port attribute name.
     */
    public static final String DESTPORT = "destPort";
    /**
     * Source Port attribute.
     */
    private ACEPort sourcePort;
    /**
     * Destination Port attribute.
     */
    private ACEPort destPort;

    /**
     * Helper object for this class.
     */
    private transient CounterPointObjectHelper ExtUdpACEHelper;

    /**
     * Default Constructor.
     */
    public ExtUdpACE() {
    }

    /**
     * Parameterized Constructor. Sets the Access Control Entry type and protocol.
     *
     * @param aceType
     *            ACE Type - Deny or Permit
     * @param strProtocol
     *            Protocol Name.
     */
    public ExtUdpACE(int aceType, String strProtocol) {
        // The protocol is stored directly by the superclass constructor, so construction records
        // no changeset entry for it.
        super(aceType, strProtocol);
    }

    /**
     * Gets the Source Port.
     *
     * @return the sourcePort
     */
    public ACEPort getSourcePort() {
        return sourcePort;
    }

    /**
     * Associates the given source port with this ACE.
     *
     * @param sourcePort
     *            the source port to assign; a null value is ignored.
     */
    public void associateSourcePort(ACEPort sourcePort) {
        if (sourcePort != null) {
            // The ADD entry is recorded before the field changes. Calling again replaces the held
            // port and records only an ADD for the new one.
            getHelper().addToCollection(ATTRIBUTE.SOURCEPORT.ordinal(), sourcePort);
            this.sourcePort = sourcePort;
        }
    }

    /**
     * Destroys the associated source port.
     */
    public void dissociateSourcePort() {
        if (sourcePort != null) {
            // The DELETE entry carries the port being removed, so it must be recorded while the
            // field still holds it. With no port held nothing is recorded.
            getHelper().removeFromCollection(ATTRIBUTE.SOURCEPORT.ordinal(), sourcePort);
            this.sourcePort = null;
        }
    }

    /**
     * Gets the Destination Port.
     *
     * @return the destPort
     */
    public ACEPort getDestPort() {
        return destPort;
    }

    /**
     * Associates the given destination port with this ACE.
     *
     * @param destPort
     *            the destination port to assign; a null value is ignored.
     */
    public void associateDestPort(ACEPort destPort) {
        if (destPort != null) {
            getHelper().addToCollection(ATTRIBUTE.DESTPORT.ordinal(), destPort);
            this.destPort = destPort;
        }
    }

    /**
     * Destroys the associated destination port.
     */
    public void dissociateDestPort() {
        if (destPort != null) {
            getHelper().removeFromCollection(ATTRIBUTE.DESTPORT.ordinal(), destPort);
            this.destPort = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.cp.engine.security.acl.datamodel.ExtendedACE#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class match: an ExtUdpACE is never equal to a plain ExtendedACE or another
        // subclass, even with the same field values.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ExtUdpACE rhs = (ExtUdpACE) obj;

        // Only the two ports are compared field by field here. Inherited attributes are compared
        // by the superclass check at the end.
        if (sourcePort == null) {
            if (rhs.sourcePort != null) {
                return false;
            }
        } else if (!sourcePort.equals(rhs.sourcePort)) {
            return false;
        }
        if (destPort == null) {
            if (rhs.destPort != null) {
                return false;
            }
        } else if (!destPort.equals(rhs.destPort)) {
            return false;
        }
        // Equal ports alone do not make two entries equal. Any inherited field that differs
        // also separates them.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the ExtendedACE hash and folds in each port, with 0 for a null port.
        // Example: a super hash of 7 with both ports null gives 31*7 = 217, then 31*217 = 6727.
        // The int arithmetic wraps on overflow.
        int result = super.hashCode();
        result = PRIME * result + ((sourcePort == null) ? 0 : sourcePort.hashCode());
        result = PRIME * result + ((destPort == null) ? 0 : destPort.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    @Override
    protected void clearAllChangeset() {
        // Own and inherited changesets are cleared first. Then each held port's own changeset is
        // cleared through a fresh bridge, and absent ports are skipped.
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        if (sourcePort != null) {
            bridge = new BridgeCounterPointObject(sourcePort);
            bridge.clearAllChangeset();
        }
        if (destPort != null) {
            bridge = new BridgeCounterPointObject(destPort);
            bridge.clearAllChangeset();
        }
    }

    /**
     * A helper method to get the helper for this class. The helper is created lazily via reflection.
     *
     * @return the helper.
     * @throws RuntimeException
     *             if the helper could not be created.
     */
    private CounterPointObjectHelper getHelper() {
        // The field is transient, so after deserialization it is null and is rebuilt here on first
        // use. Setters inherited from ExtendedACE use that class's own helper, not this one.
        if (ExtUdpACEHelper == null) {
            final String helperName = "com.cisco.cp.engine.security.acl.datamodel.ExtUdpACEHelper";
            Object obj = null;
            try {
                // Needs a public constructor taking exactly ExtUdpACE. The helper receives this
                // entry, so its changes land in this entry's changeset.
                obj = Class.forName(helperName).getConstructor(new Class[] { ExtUdpACE.class }).newInstance(
                        new Object[] { this });
            } catch (InstantiationException ignore) {
                // Ignored; handled by the check below.
            } catch (IllegalAccessException ignore) {
                // Ignored; handled by the check below.
            } catch (ClassNotFoundException ignore) {
                // Ignored; handled by the check below.
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Every caught failure leaves obj null and ends in the RuntimeException below. A class
            // that loads but is not a CounterPointObjectHelper fails the same way.
            if (obj instanceof CounterPointObjectHelper) {
                ExtUdpACEHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }

        }
        return ExtUdpACEHelper;
    }

    /**
     * Enumerators for the attributes of this class. The attributes' ordinals are set to those of the superclass
     * attributes.
     */
    public enum ATTRIBUTE {
        /*
         * NOTE: All attributes from the superclass should be in the following line:
         */BGRANT, BLOG, STRREMARK, ACETYPE, INDEX, PARENT, SOURCEADDRESS, STRPROTOCOL, STRDSCP, STRPRECEDENCE, STRTOS, BFRAGMENTS, BLOGINPUT, STRTIMERANGE, STRREFLECTACLNAME, DESTADDRESS,
        /*
         * Attributes of this class.
         */
        SOURCEPORT, DESTPORT
    }
}
