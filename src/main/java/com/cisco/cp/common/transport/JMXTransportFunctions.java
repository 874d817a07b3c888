package com.cisco.cp.common.transport;

/**
 * JMX-specific operations added to TransportFunctions. Each call is given the connector to use,
 * and each declares TransportException for low-level transport failures.
 */
public interface JMXTransportFunctions
        extends TransportFunctions
{
    /**
     * Method to retrieve all the items (tree) defined by the connector beyond the
     * node.
     * @param conn  reference to connector information to use
     * @return TransportResult containing all nodes
     * @throws TransportException for low level transport errors
     */
    public TransportResult getAllConfigs( TransportConnector conn )
            throws TransportException;

    /**
     * Method to retrieve a specific item (leaf or tree) described by the content.
     * @param conn  reference to connector information to use
     * @param content additional information, the remaining object path
     *        based on the OID wanted.
     * @return TransportResult containing the retrieved nodes
     * @throws TransportException for low level transport errors
     */
    public TransportResult get( TransportConnector conn, JMXTransportContent content )
            throws TransportException;

    /**
     * Method to set a specific item (leaf or tree) described by the content.
     * @param conn  reference to connector information to use
     * @param content additional information, the remaining object path
     *        based on the OID wanted.
     *
     * @return TransportResult of the operation
     * @throws TransportException for low level transport errors
     */
    public TransportResult set( TransportConnector conn, JMXTransportContent content )
            throws TransportException;
}
