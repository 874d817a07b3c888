package com.cisco.cp.common.transport;

/**
 * JMX related transport content
 */
public class JMXTransportContent
        extends TransportContent
{

    /**
     * Constructor
     *
     * @param sendData The object to be sent via the transport
     */
    public JMXTransportContent( Object sendData )
    {
        // Every constructor only forwards to TransportContent. This subclass adds no state; it
        // gives JMXTransportFunctions.get and set their own parameter type.
        super( sendData );
    }

   /**
     * Constructor
     *
     * @param sendData The object to be sent via the transport
     * @param recvData The object received from the transport
     */
    public JMXTransportContent( Object sendData, Object recvData )
    {
        super( sendData, recvData );
    }

    /**
     * Constructor
     *
     * @param sendData  The object to be sent via the  transport
     * @param operation The command to be executed
     */
    public JMXTransportContent( Object sendData, int operation )
    {
        super( sendData, operation );
    }

    /**
     * Constructor
     *
     * @param sendData The object to be sent via the transport
     * @param recvData The object received from the transport
     * @param operation  The command to be executed
     */
    public JMXTransportContent( Object sendData, Object recvData, int operation )
    {
        super( sendData, recvData, operation );
    }


    @Override
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        // Begins with a newline and labels the superclass text, so the content stands out when
        // nested in multi-line dumps.
        stringBuffer.append( "\n JMXTransportContent.super=" + super.toString() );
        
        return stringBuffer.toString();
    }
}
