package com.cisco.ipce.common.transport;

import com.cisco.ipce.common.logging.DCSXLogger;
import com.cisco.ipce.common.transport.util.GeneralUtil;
import com.cisco.ipce.exception.ExceptionConstants;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class is used as the initialization parameters. It
 * stores the <code>DeviceInfo</code> to access to a <code>
 * Device</code>.
 */
public class DeviceAccessPath {

    /**
     * The list keeps insertion order. The table maps a device ID to the credential most recently
     * added under it. Two credentials with the same ID both stay in the list, but only the later
     * one is in the table.
     */
    private ArrayList  m_credentials;
    private Hashtable m_idMappings;

    /**
     * Constructor
     */
    public DeviceAccessPath() {
    	m_credentials = new ArrayList();
        m_idMappings = new Hashtable();
    }

    /**
     * Remove credential of <code>Device</code> from the path
     * @param deviceID    identity of <code>Device</code>
     * @return            true if successfully removed, false otherwise
     */
    public boolean removeDeviceCredential(String deviceID)
        throws TransportException {

        if (GeneralUtil.isNullOrEmpty(deviceID))
            throw new TransportException(
                ExceptionConstants.TRANSPORT_DEV_ID_NULL_CODE,
                "Device ID can not be NULL or empty.");

        // An unknown ID yields null, and removing null returns false because null credentials are
        // never added. ArrayList.remove calls equals(Object), which DeviceInfo does not override,
        // so only the identical object is removed.
        Object _credential = m_idMappings.remove(deviceID);
        return m_credentials.remove(_credential);
    }

    /**
     * Add <code>Device</code> credential to the path.
     * A null credential is ignored.
     * @param devCredential    credential of one backend <code>Device</code>
     */
    public void addDeviceCredential(DeviceInfo devCredential)
                throws TransportException {
        DCSXLogger.println("->DeviceAccessPath.addDeviceCredential");
        // A null credential is skipped without error. An empty ID throws before either collection
        // changes, so the list and table stay in step.
        if (devCredential != null) {
        	String _devId = devCredential.getDeviceID();

	        if (GeneralUtil.isNullOrEmpty(_devId)) {
	            throw new TransportException(
	                ExceptionConstants.TRANSPORT_DEV_ID_NULL_CODE,
	                "Device ID can not be NULL or empty.");
	        }

            m_idMappings.put(_devId, devCredential);
            m_credentials.add(devCredential);
        }
        DCSXLogger.println("<-DeviceAccessPath.addDeviceCredential");
    }

    /**
     * Get an array of all the <code>DeviceInfo</code> objects
     * contained in the DeviceAccessPath.
     *
     * @return    array of DeviceInfo objects
     */
    public DeviceInfo[] getDeviceCredentials() {
    	// A new array is built on each call, in insertion order. Changing the array does not
    	// change the path, but the DeviceInfo objects themselves are shared.
    	DeviceInfo[] _credentials = new DeviceInfo[m_credentials.size()];
        m_credentials.toArray(_credentials);
        return _credentials;
    }

    /**
     * @param deviceID - the deviceID of the DeviceInfo object to be retireved.
     *
     * @return    DeviceInfo object with the given deviceID or null if DeviceInfo is not found.
     */
    public DeviceInfo getDeviceCredential(String deviceID) {
    	DeviceInfo _cred = null;
    	// A null ID returns null rather than reaching Hashtable.get, which would throw.
    	if (deviceID != null) {
    		_cred = (DeviceInfo)m_idMappings.get(deviceID);
    	}
    	return _cred;
    }

    /**
     * Convenience method used for debugging
     */
    public String toString() {
        StringBuffer _strbuf = new StringBuffer();

        Iterator _iter = m_credentials.iterator();
        while (_iter.hasNext()) {
            // Each entry renders as "DeviceCredential=[<info>\n]". An empty path gives "".
            _strbuf.append("DeviceCredential=[").append(_iter.next());
            _strbuf.append("\n");
            _strbuf.append("]");
        }
        return _strbuf.toString();
    }
}
