package com.cisco.ipce.common.transport;

import com.cisco.ipce.exception.ExceptionConstants;

import java.util.Hashtable;

/**
 * CommunicatorManager is a singleton class that is used to hold instances of
 * DeviceCommunicator, keyed by their id.  It also provides a method that
 * creates new DeviceCommunicator instances, through CommunicatorFactory,
 * based on the specified CommunicatorType.
 */
public class CommunicatorManager {
    /**
     * Created eagerly when the class loads; getInstance always returns this one instance.
     */
    private static CommunicatorManager m_manager = new CommunicatorManager();

    /**
     * Maps communicator id to DeviceCommunicator. Hashtable locks each call, but a get followed by
     * an add is not atomic. Hashtable rejects null keys, hence the null-id checks below.
     */
    private Hashtable m_communicators;

    // Protect construct to force this to be a singleton class
    private CommunicatorManager() {
        m_communicators = new Hashtable();
    }

    /**
     * Returns null when nothing is registered under id. A null id throws TransportException rather
     * than letting Hashtable throw NullPointerException.
     */
    public DeviceCommunicator getCommunicator(String id) throws TransportException {
        if (id == null)
            throw new TransportException(
                ExceptionConstants.TRANSPORT_ILLEGAL_ARGUMENT_CODE,
                "Illegal argument Communicator ID is NULL.");

        return (DeviceCommunicator)m_communicators.get(id);
    }

    void removeCommunicator(String id)
        throws TransportException {
        // Null, empty and whitespace-only ids are rejected. The id is not trimmed for the lookup,
        // so " a " removes only the key " a ". An unknown id is ignored.
        if (id == null || id.trim().length() == 0)
            throw new TransportException(
                ExceptionConstants.TRANSPORT_ILLEGAL_ARGUMENT_CODE,
                "Illegal argument Communicator is NULL or Empty.");
        m_communicators.remove(id);

    }

    /**
     * Remove the managed DeviceCommunicator with the ID provided
     * by invoking getId()
     * @param devComm The Communicator to remove.
     */
    void removeCommunicator(DeviceCommunicator devComm)
        throws TransportException {
        if (devComm == null)
            throw new TransportException(
                ExceptionConstants.TRANSPORT_ILLEGAL_ARGUMENT_CODE,
                "Illegal argument Communicator is NULL.");

        // A communicator whose getId() returns null was never stored, so it is skipped without
        // error.
        String _key = devComm.getId();
        if (_key != null)
        	m_communicators.remove(_key);
    }

    /**
     * Add the Communicator to the manager
     * @param devComm The Communicator to manage
     */
    void addCommunicator(DeviceCommunicator devComm)
        throws TransportException {
        if (devComm == null)
            throw new TransportException(
                ExceptionConstants.TRANSPORT_ILLEGAL_ARGUMENT_CODE,
                "Illegal argument Communicator is NULL.");

        // Registering a second communicator with the same id silently replaces the first. A null
        // id is skipped without error.
        String _key = devComm.getId();
        if (_key != null)
        	m_communicators.put(_key, devComm);
    }

    /**
     * Create a new Communicator using the specified Communicator Type
     * and DeviceAccessPath.  The new Communicator is not added to the
     * manager.
     * @param commType The Communicator Type
     * @param devAccessPath The access path that is used to establish
     * the connection to the device.
     * @throws TransportException The following things cause this to be
     * thrown:
     * <ol>
     *  <li>commType is NULL</li>.
     *  <li>devAccessPath is NULL</li>
     *  <li>commType could not be found -- unknwon Communicator Type</li>
     * </ol>
     * @return Communicator The matching type of Communicator
     */
    public DeviceCommunicator getCommunicator(
        CommunicatorType commType, DeviceAccessPath devAccessPath)
        throws TransportException {
        if (commType == null)
            throw new TransportException(
                ExceptionConstants.TRANSPORT_ILLEGAL_ARGUMENT_CODE,
                "Illegal argument Communicator Type is NULL.");
        if (devAccessPath == null)
            throw new TransportException(
                ExceptionConstants.TRANSPORT_ILLEGAL_ARGUMENT_CODE,
                "Illegal argument DeviceAccessPath is NULL.");
        // The result is not registered. Call addCommunicator so getCommunicator(String) can find
        // it later.
        return CommunicatorFactory.createCommunicator(commType,
                    devAccessPath);
    }

    /**
     * Get the unique instance of the CommunicatorManager
     * @return CommunicatorManager The unique instance of the
     * CommunicatorManager
     */
    public static CommunicatorManager getInstance() {
        return m_manager;
    }
}
