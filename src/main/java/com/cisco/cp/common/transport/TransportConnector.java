/*
 * Wraps the connection settings held by TransportConfigs with runtime state: an enabled flag, the
 * last error text and the time of last access. Each of the three constructors passes its arguments
 * straight to the matching TransportConfigs constructor. validate fails while the connector is
 * disabled and otherwise defers to the inherited check. getIdleTime reports how long it has been
 * since updateLastAccessTime was last called.
 */
package com.cisco.cp.common.transport;

public class TransportConnector extends TransportConfigs
{
    private boolean _enabled = true;
    private String _lastError = null;
    private long _lastAccessTime = 0l;

    public TransportConnector(
        String host,
        boolean isSecure,
        String protocol,
        int port,
        String username,
        String password,
        String enablePassword)
    {
        super(host, isSecure, protocol, port, username, password, enablePassword);
    }

    public TransportConnector(
        String host,
        String namingHost,
        boolean isSecure,
        String protocol,
        int port,
        String username,
        String password)
    {
        super(host, namingHost, isSecure, protocol, port, username, password);
    }


    public TransportConnector(
        InteractiveCommandValues sessionClear,
        InteractiveCommandValues session)
    {
            super(sessionClear, session);

    }

    public void enable()
    {
        _enabled = true;
    }

    public void disable()
    {
        _enabled = false;
    }

    public String getLastError()
    {
        return(_lastError);
    }

    public void setLastError(
        String lastError)
    {
        _lastError = lastError;
    }

    public synchronized void updateLastAccessTime()
    {
        _lastAccessTime = System.currentTimeMillis();
    }

    public synchronized void resetLastAccessTime()
    {
        _lastAccessTime = 0l;
    }

    public synchronized long getIdleTime()
    {
        // A zero stamp, as set at start and by resetLastAccessTime, means no access is recorded,
        // so idle time reads 0 rather than the whole time since the epoch.
        if( _lastAccessTime <= 0l )
        {
            return(0l);
        }

        return(System.currentTimeMillis() - _lastAccessTime);
    }

    public boolean validate()
        throws TransportException
    {
        if( !(_enabled) )
        {
            throw new TransportException("Invalid " +
                "TransportConnector");
        }

        return(super.validate());
    }

}
